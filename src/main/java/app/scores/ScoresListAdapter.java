/*
 * Flattens a ScoresModel into the rows of an Android ListView: an optional top row (a filter
 * spinner or a score page header), then, for each section, a header row followed by its event or
 * team rows. updateModel stores the sections, picks the filter and header, clears every cache and
 * notifies the list. getCount, getItem and resolvePosition each walk the sections with the same
 * row arithmetic, so a change to one must be mirrored in the other two. getItem and
 * getItemViewType memoize their results per position. getView uses the row type to inflate a
 * layout with its view holder, then binds the item through the matching binder.
 */
package app.scores;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.Event;
import com.veltalix.sportsscores.json.objects.EventSection;
import com.veltalix.sportsscores.json.objects.Filter;
import com.veltalix.sportsscores.json.objects.ScorePage;
import com.veltalix.sportsscores.json.objects.ScoresModel;
import com.veltalix.sportsscores.json.objects.Team;
import com.veltalix.sportsscores.scoretable.score.motorsports.MotorsportsPreviewBinder;
import com.veltalix.sportsscores.scoretable.score.motorsports.MotorsportsPreviewCellViewHolder;
import com.veltalix.sportsscores.scoretable.score.motorsports.MotorsportsScoreBinder;
import com.veltalix.sportsscores.scoretable.score.motorsports.MotorsportsScoreCellViewHolder;
import com.veltalix.sportsscores.scoretable.scorecell.header.MotorsportsSectionHeaderBinder;
import com.veltalix.sportsscores.scoretable.scorecell.header.MotorsportsSectionHeaderViewHolder;
import com.veltalix.sportsscores.scoretable.scorecell.header.SectionHeaderBinder;
import com.veltalix.sportsscores.scoretable.scorecell.header.SectionHeaderViewHolder;
import com.veltalix.sportsscores.scoretable.twoteams.TwoTeamsRowBinder;
import com.veltalix.sportsscores.scoretable.twoteams.TwoTeamsTabletViewHolder;
import com.veltalix.sportsscores.scoretable.twoteams.TwoTeamsViewHolder;
import com.veltalix.sportsscores.widgets.twoTeamCell.TwoTeamsScoreView;

import app.storage.AppPrefs;
import app.util.DeviceUtils;

import java.util.List;

public class ScoresListAdapter extends BaseAdapter {
    /**
     * Non-null only when the model's selected filter has an id above zero; the list then gets one
     * top row for the spinner.
     */
    private Filter filter = null;
    private ScorePage scorePage;
    /**
     * Set in updateModel. When true, the top row is a date header built for the current score
     * page. It shares the single top row with the filter, so having both still adds only one row.
     */
    private boolean hasScorePageHeader = false;

    private List<EventSection> sections;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Items are keyed by the position after the top row is removed, while viewTypeCache is keyed
     * by the raw adapter position. Both hold only for the model they were filled from, which is
     * why updateModel clears them.
     */
    SparseArray<Object> itemCache = new SparseArray<>();
    SparseIntArray viewTypeCache = new SparseIntArray();
    /**
     * Null means the count must be recomputed; getCount fills it and updateModel resets it.
     */
    private Integer cachedCount;

    private AppPrefs prefs;
    private TwoTeamsScoreView.TeamCellListener teamClickListener;

    /**
     * Until updateModel is called, sections stays null and getCount reports zero rows.
     */
    public ScoresListAdapter(Context context, AppPrefs prefs, TwoTeamsScoreView.TeamCellListener teamClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.prefs = prefs;
        this.teamClickListener = teamClickListener;
    }

    /**
     * On tablets two events share a row, except in a section of previews (cell type 3), whose row
     * binds one event.
     */
    private boolean pairsEvents(EventSection section) {
        // An empty section counts as paired because there is no first event to test; its row count
        // is zero either way.
        return DeviceUtils.isTablet(context) && (section.getEventsList().isEmpty()
                || !Integer.valueOf(3).equals(section.getEventsList().get(0).getCellTypeId()));
    }

    private int getSectionRowCount(EventSection section) {
        if (pairsEvents(section)) {
            // Paired, 5 events take ceil(5 / 2.0) = 3 rows, the last holding one event.
            return (int) Math.ceil(section.getEventsList().size() / 2.0);
        } else {
            // Unpaired, each event gets its own row, so 5 events take 5 rows.
            return section.getEventsList().size();
        }
    }

    /**
     * Maps an adapter position to {section index, row within that section}. Returns null for the
     * top row or a section header row, since neither belongs to an event row.
     */
    private int[] resolvePosition(int position) {
        int[]positions = new int[2];

        /*
         * Skip the filter or score page header row if there is one.  That way we
         * don't have to deal with it later.
         */
        if (filter != null || hasScorePageHeader) {
            --position;
        }

        /*
         * Rows are counted starting at position -1, which is the filter or
         * score page header row.
         */
        int row = -1;
        if (filter != null && position == row) {
            /*
             * The filter is the spinner, so we don't need to return anything for
             * it.
             */
            return null;
        } else if (hasScorePageHeader && position == row) {
            /*
             * The score page header row has no section or event index.
             */
            return null;
        }

        for (int i = 0; i < sections.size(); ++i) {
            ++row;
            EventSection section = sections.get(i);
            if (row != position) {
                // A motorsports section spans one row per team of its first event, and all of
                // those rows belong to event 0, so the row index returned is always 0. For
                // example, a header at row 3 with 4 teams covers positions 4 to 7.
                if (section.getType() != null && section.getType() == 2 && section.getEventsList().get(0).getTeamsList().size() > 0) {
                    if (position <= row + section.getEventsList().get(0).getTeamsList().size()) {
                        positions[0] = i;
                        positions[1] = 0;
                        return positions;
                    } else {
                        row += section.getEventsList().get(0).getTeamsList().size();
                    }
                } else {
                    if (position <= row + getSectionRowCount(section)) {
                        positions[0] = i;
                        // The row index is counted from just after the section header. With the
                        // header at row 3, position 5 gives 5 - 1 - 3 = 1, the section's second
                        // row.
                        positions[1] = position - 1 - row;
                        return positions;
                    } else {
                        row += getSectionRowCount(section);
                    }
                }
            } else {
                // The position is the section's own header row.
                return null;
            }
        }

        // A position past the last row ends up here and yields one past the last section index,
        // with row -1.
        positions[0] = sections.size();
        positions[1] = -1;
        return positions;
    }

    private boolean isLastRowInGroup(int position) {
        // The final row always closes its group.
        if (position == getCount() - 1) {
            return true;
        } else {
            // Asking for the next row's type may compute and cache it before that row's own
            // getView runs. The result is passed to the two-team row binders.
            int viewType = getItemViewType(position + 1); // get type of next row
            return (viewType == ROW_TYPE_SPORT_SECTION_HEADER || viewType == ROW_TYPE_EVENT_SECTION_HEADER
                    || viewType == ROW_TYPE_MOTORSPORTS_LABEL_SECTION_HEADER || viewType == ROW_TYPE_LABEL_SECTION_HEADER
                    || viewType == ROW_TYPE_EVENT_SECTION_FILTER_SPINNER);
        }
    }

    public void updateModel(ScoresModel scoresModel) {
        // Positions map to different items once the sections change, so all three caches are
        // dropped before the new model is read.
        itemCache.clear();
        viewTypeCache.clear();
        cachedCount = null;

        sections = scoresModel.getSections();
        Integer filterIndex = scoresModel.getFilterIndex();

        // A filter id of zero or less leaves the list without a filter row, even when a filter
        // index is set.
        if (filterIndex != null && filterIndex >= 0 && scoresModel.getFilters().get(filterIndex).getFilterId() > 0) {
            filter =  scoresModel.getFilters().get(filterIndex);
        } else {
            filter = null;
        }

        // The preference is read only here, so a later change shows only after the next
        // updateModel. The header is built from the first section, so a model without sections
        // has none.
        hasScorePageHeader = prefs.isFavoritesEnabled() && !sections.isEmpty();
        if (hasScorePageHeader) {
            // The page at the model's current score page index supplies the begin time shown in
            // the header row.
            scorePage = scoresModel.getScorePages().get(scoresModel.getScorePageIndex());
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The memoized count stays fixed until updateModel resets it, so the model must not change
        // without going through updateModel.
        if (cachedCount != null) {
            return cachedCount;
        }

        if (sections == null) {
            return 0;
        }

        int count = 0;

        /*
         * Add 1 for the filter spinner or the score page header row.
         */
        if (filter != null || hasScorePageHeader) {
            ++count;
        }

        for (EventSection section : sections) {
            /*
             * One row for the section header.
             */
            ++count;

            if (section.getType() != null && section.getType() == 2 && section.getEventsList().get(0).getTeamsList().size() > 0) {
                // One row per team of the first event, as getItem maps them; without teams its
                // events take rows as in any other section.
                count += section.getEventsList().get(0).getTeamsList().size();
            } else {
                count += getSectionRowCount(section);
            }
        }
        // For example, a filter, one tablet date section of 3 paired events and one motorsports
        // section whose first event has 4 teams give 1 + (1 + 2) + (1 + 4) = 9 rows.
        cachedCount = count;

        return count;
    }

    @Override
    public Object getItem(int position) {
        // count follows the same scheme as resolvePosition's row: it starts at -1, which is the
        // top row after the shift.
        int count = -1;

        if (filter != null || hasScorePageHeader) {
            --position;
        }

        // Only non-null items are cached, so a position past the end is walked again on every
        // call.
        Object cachedItem = itemCache.get(position);
        if (cachedItem != null) {
            return cachedItem;
        }

        // The score page header is checked before the filter, so it wins when both are present. It
        // is built from the first section's type and date format plus the page's start time in
        // seconds, which needs at least one section. A motorsports type (2) would need a race's
        // column config and events, so the header then takes the date header's type (1).
        if (hasScorePageHeader && position == count) {
            EventSection header = new EventSection();
            header.setType(Integer.valueOf(2).equals(sections.get(0).getType()) ? Integer.valueOf(1) : sections.get(0).getType());
            header.setDatetimeFormat(sections.get(0).getDatetimeFormat());
            header.setHeaderDatetime(scorePage.getBeginMilli() / 1000);
            itemCache.put(position, header);

            return header;
        }


        if (filter != null && position == count) {
            itemCache.put(position, filter);
            return filter;
        }

        for (int i = 0; i < sections.size(); ++i) {
            ++count;
            EventSection section = sections.get(i);
            if (count == position) {
                // section header row
                itemCache.put(position, section);
                return section;
            }

            if (section.getType() != null && section.getType() == 2 && section.getEventsList().get(0).getTeamsList().size() > 0) {
                if (position <= count + section.getEventsList().get(0).getTeamsList().size()) {
                    // position - 1 - count is the team's index in the first event's team list;
                    // with the header at count 3, position 6 picks team 2.
                    Team team = section.getEventsList().get(0).getTeamsList().get(position - 1 - count);
                    // These indices are written onto the model's own Team object so getView can
                    // find the section and its column config later.
                    team.setEventSectionIndex(i);
                    team.setTeamIndex(position - 1 - count);
                    itemCache.put(position, team);

                    return team;
                } else {
                    count += section.getEventsList().get(0).getTeamsList().size();
                }
            } else {
                if (position <= count + getSectionRowCount(section)) {
                    int eventIndex;

                    if (pairsEvents(section)) {
                        // Paired rows hold events 0-1, 2-3 and so on, so row 2 returns event 4.
                        // The row's second event is fetched in getView.
                        eventIndex = (position - 1 - count) * 2;

                    } else {
                        eventIndex = position - 1 - count;
                    }

                    Event event = section.getEventsList().get(eventIndex);
                    itemCache.put(position, event);

                    return event;
                } else {
                    count += getSectionRowCount(section);
                }
            }
        }

        // Reached only for positions past the last row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not identify the same item across model updates.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The ten types are the constants 0 to 9. ROW_TYPE_NONE is -1, which equals
        // Adapter.IGNORE_ITEM_VIEW_TYPE, so ListView does not recycle those views.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        // we hit the cache to avoid further computation
        int type = viewTypeCache.get(position, -100);
        if (type != -100) {
            return type;
        }

        Object item = getItem(position);

        if (item instanceof EventSection) {
            EventSection section = (EventSection) item;
            if (section.getType() != null) {
                switch (section.getType()) {
                    case 1:
                        // A type 1 section with neither a header time nor a sport name falls
                        // through to ROW_TYPE_NONE.
                        if (section.getHeaderDatetime() != null) {
                            viewTypeCache.put(position, ROW_TYPE_EVENT_SECTION_HEADER);
                            return ROW_TYPE_EVENT_SECTION_HEADER;
                        } else if (section.getSportDisplayName() != null) {
                            viewTypeCache.put(position, ROW_TYPE_SPORT_SECTION_HEADER);
                            return ROW_TYPE_SPORT_SECTION_HEADER;
                        }
                        break;
                    case 2:
                        viewTypeCache.put(position, ROW_TYPE_MOTORSPORTS_LABEL_SECTION_HEADER);
                        return ROW_TYPE_MOTORSPORTS_LABEL_SECTION_HEADER;

                    case 3:
                        viewTypeCache.put(position, ROW_TYPE_LABEL_SECTION_HEADER);
                        return ROW_TYPE_LABEL_SECTION_HEADER;
                }
            }
        } else if (item instanceof Event) {
            Event event = (Event) item;
            Integer cellTypeId = event.getCellTypeId();
            // Event status ids 4 and 5 count as complete. A preview cell type (3) still wins over
            // completion, because it is tested first.
            boolean eventComplete = event.getEventStatusId() == 4 || event.getEventStatusId() == 5;

            if (cellTypeId != null) {
                if (cellTypeId == 3) {
                    viewTypeCache.put(position, ROW_TYPE_MOTORSPORTS_PREVIEW);
                    return ROW_TYPE_MOTORSPORTS_PREVIEW;
                } else if (eventComplete) {
                    viewTypeCache.put(position, ROW_TYPE_TWO_TEAM_EVENT_COMPLETE);
                    return ROW_TYPE_TWO_TEAM_EVENT_COMPLETE;
                } else if (cellTypeId == 1) {
                    viewTypeCache.put(position, ROW_TYPE_CELL_TYPE_ONE);
                    return ROW_TYPE_CELL_TYPE_ONE;
                } else if (cellTypeId == 2) {
                    viewTypeCache.put(position, ROW_TYPE_CELL_TYPE_TWO);
                    return ROW_TYPE_CELL_TYPE_TWO;
                }
            }
        } else if (item instanceof Team) {
            // Every team row uses the motorsports score cell.
            viewTypeCache.put(position, ROW_TYPE_CELL_TYPE_MOTORSPORTS_TEAM);
            return ROW_TYPE_CELL_TYPE_MOTORSPORTS_TEAM;
        } else if (item instanceof Filter) {
            viewTypeCache.put(position, ROW_TYPE_EVENT_SECTION_FILTER_SPINNER);
            return ROW_TYPE_EVENT_SECTION_FILTER_SPINNER;
        }

        return ROW_TYPE_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check the cache without iterating the sections/events/teams

        int rowType = getItemViewType(position);
        View view = convertView;

        // ListView passes back a recycled view only of the same type. So a view is inflated, with
        // its holder attached as the tag, only when none is given.
        if (view == null) {
            switch (rowType) {
                case ROW_TYPE_EVENT_SECTION_HEADER:
                case ROW_TYPE_SPORT_SECTION_HEADER:
                case ROW_TYPE_LABEL_SECTION_HEADER:
                // The filter spinner reuses the section header layout and holder.
                case ROW_TYPE_EVENT_SECTION_FILTER_SPINNER: {
                    view = inflater.inflate(R.layout.listitem_section_header, parent, false);
                    SectionHeaderViewHolder row = new SectionHeaderViewHolder(view);
                    view.setTag(row);
                    break;
                }
                case ROW_TYPE_MOTORSPORTS_LABEL_SECTION_HEADER: {
                    view = inflater.inflate(R.layout.listitem_section_motorsports_header, parent, false);
                    MotorsportsSectionHeaderViewHolder row = new MotorsportsSectionHeaderViewHolder(view);
                    view.setTag(row);
                    break;
                }
                case ROW_TYPE_CELL_TYPE_ONE:
                case ROW_TYPE_CELL_TYPE_TWO:
                case ROW_TYPE_TWO_TEAM_EVENT_COMPLETE: {
                    // The tablet layout holds two events per row, matching the pairing that
                    // getSectionRowCount applies to these sections.
                    if (DeviceUtils.isTablet(context)) {
                        view = inflater.inflate(R.layout.listitem_scores_two_team_tablet, parent, false);
                        TwoTeamsTabletViewHolder row = new TwoTeamsTabletViewHolder(view);
                        view.setTag(row);
                    } else {
                        view = inflater.inflate(R.layout.listitem_scores_two_team, parent, false);
                        TwoTeamsViewHolder row = new TwoTeamsViewHolder(view);
                        view.setTag(row);
                    }
                    break;
                }
                case ROW_TYPE_CELL_TYPE_MOTORSPORTS_TEAM: {
                    view = inflater.inflate(R.layout.listitem_scores_motorsports, parent, false);
                    MotorsportsScoreCellViewHolder row = new MotorsportsScoreCellViewHolder(view);
                    view.setTag(row);
                    break;
                }
                case ROW_TYPE_MOTORSPORTS_PREVIEW: {
                    view = inflater.inflate(R.layout.listitem_scores_motorsports_preview, parent, false);
                    MotorsportsPreviewCellViewHolder row = new MotorsportsPreviewCellViewHolder(view);
                    view.setTag(row);
                    break;
                }
                case ROW_TYPE_NONE: {
                    // A row of no known type shows as an empty view; ListView needs a view for it.
                    view = new View(context);
                    break;
                }
            }
        }

        switch (rowType) {
            case ROW_TYPE_EVENT_SECTION_HEADER: {
                // The date header binder is also told whether a score page header is in use.
                SectionHeaderBinder.bindDateSection(view, (EventSection) getItem(position), hasScorePageHeader);
                break;
            }
            case ROW_TYPE_SPORT_SECTION_HEADER: {
                SectionHeaderBinder.bindSportName(view, (EventSection) getItem(position));
                break;
            }
            case ROW_TYPE_LABEL_SECTION_HEADER: {
                SectionHeaderBinder.bindHeaderLabel(view, (EventSection) getItem(position));
                break;
            }
            case ROW_TYPE_EVENT_SECTION_FILTER_SPINNER: {
                SectionHeaderBinder.bindFilter(view, (Filter) getItem(position));
                break;
            }
            case ROW_TYPE_MOTORSPORTS_LABEL_SECTION_HEADER: {
                EventSection eventSection = (EventSection) getItem(position);
                // Motorsports headers take their labels, widths, width types and aligns from the
                // section's column config.
                MotorsportsSectionHeaderBinder.bindSection(context, view, eventSection.getColumnConfig().getHeaderLabels(), eventSection.getColumnConfig().getHeaderWidths(), eventSection.getColumnConfig().getHeaderWidthTypes(), eventSection.getColumnConfig().getRowAligns(), eventSection);
                break;
            }
            case ROW_TYPE_CELL_TYPE_ONE:
            case ROW_TYPE_CELL_TYPE_TWO:
            case ROW_TYPE_TWO_TEAM_EVENT_COMPLETE: {
                if (DeviceUtils.isTablet(context)) {
                    // iterate the events in sections.eventsList to find the indexes
                    Event event1 = (Event) getItem(position);
                    // This position holds an event rather than a header, so resolvePosition
                    // returns a section and row here.
                    int[] positions = resolvePosition(position);
                    // The row's first event sits at index row * 2, so its partner is at row * 2 +
                    // 1. With 5 events, row 2 holds event 4 and has no partner, which leaves
                    // event2 null.
                    int event1Row = (positions[1] * 2) + 1;
                    EventSection section = sections.get(positions[0]);

                    Event event2 = null;
                    if (section.getEventsList().size() > event1Row) {
                        event2 = section.getEventsList().get(event1Row);
                    }
                    // The binder receives both events and whether this row closes its section.
                    new TwoTeamsRowBinder().bindTabletRow(context, view, teamClickListener, event1, event2, isLastRowInGroup(position));
                } else {
                    new TwoTeamsRowBinder().bindSingleRow(context, view, (Event) getItem(position), teamClickListener, isLastRowInGroup(position));
                }
                break;
            }
            case ROW_TYPE_CELL_TYPE_MOTORSPORTS_TEAM: {
                Team team = (Team) getItem(position);
                // The section index was stored on the team by getItem.
                EventSection section = sections.get(team.getEventSectionIndex());
                MotorsportsScoreBinder.bindScoreRow(context.getResources(), view, section.getColumnConfig().getRowWidths(), section.getColumnConfig().getRowWidthTypes(), section.getColumnConfig().getRowAligns(), team, section, true);
                break;
            }
            case ROW_TYPE_MOTORSPORTS_PREVIEW: {
                // Previews bind a single event per row, on phones and tablets alike.
                MotorsportsPreviewBinder.bindPreview(view, (Event) getItem(position), context);
                break;
            }
        }

        return view;
    }

    /**
     * getItemViewType returns these values and getView switches on them. Apart from ROW_TYPE_NONE,
     * they must stay within 0 to getViewTypeCount() - 1.
     */
    private static final int ROW_TYPE_NONE = -1;
    private static final int ROW_TYPE_EVENT_SECTION_HEADER = 0;
    private static final int ROW_TYPE_SPORT_SECTION_HEADER = 1;
    private static final int ROW_TYPE_LABEL_SECTION_HEADER = 2;
    private static final int ROW_TYPE_MOTORSPORTS_LABEL_SECTION_HEADER = 3;
    private static final int ROW_TYPE_EVENT_SECTION_FILTER_SPINNER = 4;
    private static final int ROW_TYPE_CELL_TYPE_ONE = 5;
    private static final int ROW_TYPE_CELL_TYPE_TWO = 6;
    private static final int ROW_TYPE_TWO_TEAM_EVENT_COMPLETE = 7;
    private static final int ROW_TYPE_CELL_TYPE_MOTORSPORTS_TEAM = 8;
    private static final int ROW_TYPE_MOTORSPORTS_PREVIEW = 9;
}
