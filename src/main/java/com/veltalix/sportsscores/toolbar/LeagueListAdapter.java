/*
 * Feeds an ExpandableListView with leagues split into up to three groups: new leagues (shown only
 * when that list is non-empty), main leagues and other leagues, and lets the user reorder them in
 * edit mode. Every row has a flat position counting headers and children in order, and that
 * position doubles as the row's id, so positionToSection, getChildId, getGroupId and
 * getItemIdAtPosition are built on the same offsets. Drags and taps on a row's add/remove button
 * both change the LeaguesModel held by MainActivity, the sort-id lists in AppPrefs and the saved
 * LeagueCache, then call setLeagues to reload the lists. setLeagues must run before the list
 * queries the adapter, since nearly every method reads the three lists.
 */
package com.veltalix.sportsscores.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.main.MainActivity;
import com.veltalix.sportsscores.json.objects.League;
import com.veltalix.sportsscores.json.objects.LeaguesModel;
import com.veltalix.sportsscores.widgets.dragdroplist.DragDropListAdapter;

import app.core.common.resources.LeagueImageResolver;
import app.storage.AppPrefs;
import app.storage.LeagueCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LeagueListAdapter
extends DragDropListAdapter
implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private ExpandableListView listView;
    /**
     * Group 0 holds these only when the list is non-empty; otherwise main leagues become group 0
     * and other leagues group 1, which is why most methods branch on its size.
     */
    private List<League> newLeagues;
    private List<League> mainLeagues;
    private List<League> otherLeagues;
    /**
     * {group, child} of the row being dragged, which is drawn invisible so it leaves a gap; null
     * when no drag is in progress.
     */
    private int[] dragPosition;
    private boolean editMode;
    /**
     * Filled lazily, keyed by league image name and by the keys icon_add and icon_delete, so each
     * drawable is loaded once per adapter.
     */
    private HashMap<String, Drawable> drawableCache = new HashMap<>();
    private View.OnClickListener editClickListener;
    /**
     * Index counted over children only: new, then main, then other leagues, with no headers.
     * getSelectedSectionPosition maps null or -1 to {0, 0}.
     */
    private Integer selectedIndex;

    /**
     * Starts outside edit mode with no lists; setLeagues has to supply them before the adapter is
     * queried.
     */
    public LeagueListAdapter(Context context, ExpandableListView expandableListView, View.OnClickListener onClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listView = expandableListView;
        this.editClickListener = onClickListener;
        this.editMode = false;
    }

    /**
     * When new leagues are shown, their group 0 rows get no add/remove button; every other row in
     * edit mode does.
     */
    private boolean isButtonVisible(int groupPosition) {
        if (!this.editMode) {
            return false;
        }
        if (this.newLeagues.size() <= 0) return true;
        if (groupPosition == 0) return false;
        return true;
    }

    /**
     * Only child rows in edit mode can be dragged. Headers (child -1) never can, and new-league
     * rows never can when that group exists.
     */
    private boolean isDraggable(int groupPosition, int childPosition) {
        if (!this.editMode) {
            return false;
        }
        if (this.newLeagues.size() <= 0) return childPosition != -1;
        if (groupPosition == 0) return false;
        if (childPosition == -1) return false;
        return true;
    }

    // True for rows of the other-leagues group, whose button moves them into the main leagues.
    private boolean isAddAction(boolean hasNewLeagues, int groupPosition) {
        if (!hasNewLeagues) return groupPosition == 1;
        if (groupPosition != 2) return false;
        return true;
    }

    // Maps a flat list position to {group, child}; a child of -1 marks a group header.
    private int[] positionToSection(int position) {
        // Example with 2 new and 3 main leagues: 0 is the new header, 1 and 2 its children, 3 the
        // main header, and 4 to 6 main children 0 to 2. 7 is the other header, and 8 gives other
        // child 8 - (3 + 2 + 3) = 0.
        int[] section = new int[]{0, 0};
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        if (hasNewLeagues) {
            if (position == 0) {
                section[0] = 0;
                section[1] = -1;
                return section;
            } else if (position < this.newLeagues.size() + 1) {
                section[0] = 0;
                section[1] = position - 1;
                return section;
            } else if (position == 1 + this.newLeagues.size()) {
                section[0] = 1;
                section[1] = -1;
                return section;
            } else if (position < 2 + this.newLeagues.size() + this.mainLeagues.size()) {
                section[0] = 1;
                section[1] = position - (2 + this.newLeagues.size());
                return section;
            } else if (position == 2 + this.newLeagues.size() + this.mainLeagues.size()) {
                section[0] = 2;
                section[1] = -1;
                return section;
            } else {
                section[0] = 2;
                section[1] = position - (3 + this.newLeagues.size() + this.mainLeagues.size());
                return section;
            }
        }
        if (position == 0) {
            section[0] = 0;
            section[1] = -1;
            return section;
        } else if (position < 1 + this.mainLeagues.size()) {
            section[0] = 0;
            section[1] = position - 1;
            return section;
        } else if (position == 1 + this.mainLeagues.size()) {
            section[0] = 1;
            section[1] = -1;
            return section;
        } else {
            section[0] = 1;
            section[1] = position - (2 + this.mainLeagues.size());
            return section;
        }
    }

    /**
     * Both icons share drawableCache with the league images under fixed keys and are loaded on
     * first use.
     */
    private Drawable getAddRemoveIcon(int groupPosition) {
        boolean isAdd = this.isAddAction(this.newLeagues.size() > 0, groupPosition);
        String key = isAdd ? "icon_add" : "icon_delete";
        Drawable drawable = this.drawableCache.get(key);
        if (drawable != null) {
            return drawable;
        }
        drawable = ContextCompat.getDrawable(this.inflater.getContext(), isAdd ? R.drawable.icon_add : R.drawable.icon_delete);
        this.drawableCache.put(key, drawable);
        return drawable;
    }

    /**
     * A name the resolver doesn't know (-1) returns null without caching, so the row shows no icon
     * and the lookup repeats on each bind.
     */
    private Drawable getLeagueIcon(String imageName) {
        Drawable drawable = this.drawableCache.get(imageName);
        if (drawable != null) return drawable;
        int drawableId = LeagueImageResolver.getDrawableId(imageName);
        if (drawableId == -1) {
            return null;
        }
        drawable = ContextCompat.getDrawable(this.inflater.getContext(), drawableId);
        this.drawableCache.put(imageName, drawable);
        return drawable;
    }

    // Maps the stored flat selection index to {group, child}.
    private int[] getSelectedSectionPosition() {
        // Example with 2 new and 3 main leagues: index 6 is past 2 + 3, so it maps to group 2,
        // child 6 - 2 - 3 = 1.
        int[] section = new int[]{0, 0};
        if (this.selectedIndex == null || this.selectedIndex == -1) return section;
        Integer index = this.selectedIndex;
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        if (hasNewLeagues) {
            if (index < this.newLeagues.size()) {
                section[0] = 0;
                section[1] = index;
                return section;
            } else if (index < this.newLeagues.size() + this.mainLeagues.size()) {
                section[0] = 1;
                section[1] = index - this.newLeagues.size();
                return section;
            } else {
                section[0] = 2;
                section[1] = index - this.newLeagues.size() - this.mainLeagues.size();
                return section;
            }
        }
        if (index < this.mainLeagues.size()) {
            section[0] = 0;
            section[1] = index;
            return section;
        } else {
            section[0] = 1;
            section[1] = index - this.mainLeagues.size();
            return section;
        }
    }

    /**
     * Subtracts the sizes of earlier groups from selectedIndex and compares the result with the
     * child. An index belonging to another group falls outside this group's 0 to size - 1 and so
     * never matches.
     */
    private boolean isSelectedItem(int groupPosition, int childPosition) {
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        if (hasNewLeagues) {
            if (groupPosition == 0) {
                if (this.selectedIndex == childPosition) return true;
                return false;
            }
            if (groupPosition == 1) {
                if (this.selectedIndex - this.newLeagues.size() == childPosition) return true;
                return false;
            }
            if (groupPosition != 2) return false;
            if (this.selectedIndex - this.newLeagues.size() - this.mainLeagues.size() == childPosition) return true;
            return false;
        }
        if (groupPosition == 0) {
            if (this.selectedIndex == childPosition) return true;
            return false;
        }
        if (groupPosition != 1) return false;
        if (this.selectedIndex - this.mainLeagues.size() == childPosition) return true;
        return false;
    }

    @Override
    public boolean isDraggablePosition(int position) {
        int[] section = this.positionToSection(position);
        return this.isDraggable(section[0], section[1]);
    }

    @Override
    public void clearDraggedItem() {
        // Dropping the stored position makes the hidden row visible again on the redraw.
        this.dragPosition = null;
        this.notifyDataSetChanged();
    }

    @Override
    public int getDropTargetId(int position, int target, Direction direction) {
        // When new leagues are shown, any target in their group resolves to the first main league,
        // so drops never land there. Without them, the top header resolves to group 0's first
        // child. Example with 3 main leagues and no new ones: target 4 is the other header, and
        // moving up gives getChildId(0, 2) = 3.
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        int[] targetSection = this.positionToSection(target);
        // A child's id is its flat position, so a child target returns target itself. A header taken
        // moving down resolves to its group's first child; moving up, to the previous group's last
        // child.
        long id = hasNewLeagues && targetSection[0] == 0 ? this.getChildId(1, 0) : (targetSection[1] != -1 ? target : (targetSection[0] == 0 ? this.getChildId(targetSection[0], 0) : (direction == Direction.DOWN ? this.getChildId(targetSection[0], 0) : this.getChildId(targetSection[0] - 1, this.getChildrenCount(targetSection[0] - 1) - 1))));
        return (int)id;
    }

    @Override
    public long getItemIdAtPosition(int position) {
        // Each branch rebuilds the flat position from group and child ids, so for any position
        // inside the list the result equals the position itself. For example, with 3 main leagues
        // and none new, position 6 gives getChildId(1, 1) = 1 + 3 + 1 + 1 = 6.
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        if (!hasNewLeagues) {
            if (position == 0) {
                return this.getGroupId(0);
            }
            if (position < this.mainLeagues.size() + 1) {
                return this.getChildId(0, position - 1);
            }
            if (position == 1 + this.mainLeagues.size()) {
                return this.getGroupId(1);
            }
            return this.getChildId(1, position - (2 + this.mainLeagues.size()));
        }
        if (position == 0) {
            return this.getGroupId(0);
        }
        if (position < this.newLeagues.size() + 1) {
            return this.getChildId(0, position - 1);
        }
        if (position == 1 + this.newLeagues.size()) {
            return this.getGroupId(1);
        }
        if (position < 2 + this.newLeagues.size() + this.mainLeagues.size()) {
            return this.getChildId(1, position - (2 + this.newLeagues.size()));
        }
        if (position != 2 + this.newLeagues.size() + this.mainLeagues.size()) return this.getChildId(2, position - (3 + this.newLeagues.size() + this.mainLeagues.size()));
        return this.getGroupId(2);
    }

    @Override
    public long moveItem(int from, int to) {
        // Header positions come back with child -1; setting them to 0 below makes a header stand
        // for its group's first row.
        int[] fromSection = this.positionToSection(from);
        int[] toSection = this.positionToSection(to);
        if (fromSection[1] == -1) {
            fromSection[1] = 0;
        }
        if (toSection[1] == -1) {
            toSection[1] = 0;
        }
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        AppPrefs appPrefs = new AppPrefs(this.context);
        LeagueCache leagueCache = new LeagueCache(this.context);
        // The selection is read before the lists change, so its group and child refer to the
        // layout before the move.
        int[] selectedSection = this.getSelectedSectionPosition();
        boolean wasSelected = selectedSection[0] == fromSection[0] && selectedSection[1] == fromSection[1];
        // The sort array holds main-league ids at index 0 and other-league ids at index 1, and
        // each branch below edits them alongside the model's lists.
        ArrayList<ArrayList<String>> sortArray = appPrefs.getLeagueSortArray();
        ArrayList<String> mainSortIds = sortArray.get(0);
        ArrayList<String> otherSortIds = sortArray.get(1);
        if (fromSection[0] == toSection[0]) {
            // && binds tighter than ||, so this is true for group 1 when new leagues are shown and
            // for group 0 in either layout.
            boolean isMainGroup = hasNewLeagues && fromSection[0] == 1 || fromSection[0] == 0;
            if (isMainGroup) {
                ((MainActivity)this.context).getLeaguesModel().moveMainLeague(fromSection[1], toSection[1]);
                Collections.swap(mainSortIds, fromSection[1], toSection[1]);
            } else {
                ((MainActivity)this.context).getLeaguesModel().moveOtherLeague(fromSection[1], toSection[1]);
                Collections.swap(otherSortIds, fromSection[1], toSection[1]);
            }
            appPrefs.setLeagueSortArray(sortArray);
        } else if (fromSection[0] < toSection[0]) {
            // Moving to a later group takes the league out of the main leagues and inserts it into
            // the other leagues at the drop child's index; its sort id is moved the same way.
            League league = ((MainActivity)this.context).getLeaguesModel().removeMainLeagueAtIndex(fromSection[1]);
            ((MainActivity)this.context).getLeaguesModel().addOtherLeague(league, toSection[1]);
            String sortId = mainSortIds.remove(fromSection[1]);
            otherSortIds.add(toSection[1], sortId);
            appPrefs.setLeagueSortArray(sortArray);
        } else {
            // Otherwise the league goes from the other leagues into the main leagues at the drop
            // index.
            League league = ((MainActivity)this.context).getLeaguesModel().removeOtherLeagueAtIndex(fromSection[1]);
            ((MainActivity)this.context).getLeaguesModel().addMainLeague(league, toSection[1]);
            String sortId = otherSortIds.remove(fromSection[1]);
            mainSortIds.add(toSection[1], sortId);
            appPrefs.setLeagueSortArray(sortArray);
        }
        // A selected league follows its row. A selection between the two positions shifts by one:
        // moving child 4 to child 1 in one group moves a selected child 2 to 3. Across groups, a
        // later selection in the group left moves up by one, and one at or after the drop in the
        // group joined moves down by one.
        if (wasSelected) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(toSection[0], toSection[1]);
        } else if (fromSection[0] == toSection[0] && selectedSection[0] == toSection[0] && selectedSection[1] < fromSection[1] && selectedSection[1] >= toSection[1]) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(selectedSection[0], selectedSection[1] + 1);
        } else if (fromSection[0] == toSection[0] && selectedSection[0] == toSection[0] && selectedSection[1] > fromSection[1] && selectedSection[1] <= toSection[1]) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(selectedSection[0], selectedSection[1] - 1);
        } else if (fromSection[0] != toSection[0] && selectedSection[0] == fromSection[0] && selectedSection[1] > fromSection[1]) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(selectedSection[0], selectedSection[1] - 1);
        } else if (fromSection[0] != toSection[0] && selectedSection[0] == toSection[0] && selectedSection[1] >= toSection[1]) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(selectedSection[0], selectedSection[1] + 1);
        } else {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(selectedSection[0], selectedSection[1]);
        }
        // Saves the updated model, then reloads the adapter's lists and selection from it.
        leagueCache.saveLeagues(((MainActivity)this.context).getLeaguesModel());
        this.setLeagues(((MainActivity)this.context).getLeaguesModel());
        // hasNewLeagues still holds because moves never touch the new-league list. Index 2 or 1 is
        // the other-leagues group, which is expanded after the reload.
        if (hasNewLeagues) {
            this.listView.expandGroup(2);
        } else {
            this.listView.expandGroup(1);
        }
        // The dropped row stays hidden until clearDraggedItem runs; the returned id is its new
        // flat position.
        this.dragPosition = toSection;
        return this.getChildId(toSection[0], toSection[1]);
    }

    @Override
    public void setDraggedItem(int position) {
        // Records the {group, child} of the dragged row so it is drawn hidden on the next redraw.
        this.dragPosition = this.positionToSection(position);
        this.notifyDataSetChanged();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Returns the child's flat position: every header and child of earlier groups, plus its
        // own header. Example with 2 new and 3 main: other child 0 gets 2 + 3 + 3 + 0 = 8,
        // matching positionToSection(8). Unknown groups give -1.
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        if (!hasNewLeagues) {
            if (groupPosition != 0) {
                if (groupPosition != 1) {
                    return -1;
                }
                return 1 + this.mainLeagues.size() + 1 + (long)childPosition;
            }
            return childPosition + 1;
        }
        if (groupPosition == 0) {
            return childPosition + 1;
        }
        if (groupPosition == 1) {
            return 1 + this.newLeagues.size() + 1 + (long)childPosition;
        }
        if (groupPosition != 2) return -1;
        return this.newLeagues.size() + 3 + this.mainLeagues.size() + (long)childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // Recycled rows are reused as they are, so every visible part below is set explicitly in
        // both branches.
        if (view == null) {
            view = this.inflater.inflate(R.layout.listitem_child_label, viewGroup, false);
        }
        League league = this.getChild(groupPosition, childPosition);
        ImageButton addRemoveButton = view.findViewById(R.id.btn_add_remove);
        ImageView sportIcon = view.findViewById(R.id.img_sport_icon);
        TextView nameText = view.findViewById(R.id.list_item_text_child);
        ImageView offseasonIcon = view.findViewById(R.id.img_offseason);
        ImageView dragHandle = view.findViewById(R.id.img_draganddrop);
        nameText.setText(league.getExtendedName());
        sportIcon.setImageDrawable(this.getLeagueIcon(league.getImageName()));
        if ("Y".equalsIgnoreCase(league.getIsOffseason())) {
            offseasonIcon.setVisibility(View.VISIBLE);
        } else {
            offseasonIcon.setVisibility(View.GONE);
        }
        if (this.editMode) {
            if (this.isButtonVisible(groupPosition)) {
                addRemoveButton.setImageDrawable(this.getAddRemoveIcon(groupPosition));
                addRemoveButton.setVisibility(View.VISIBLE);
                // The tag carries {group, child} to onClick, which reads it back to know which
                // league to move.
                addRemoveButton.setTag(new int[]{groupPosition, childPosition});
                addRemoveButton.setOnClickListener(this);
            } else {
                addRemoveButton.setVisibility(View.GONE);
            }
            if (this.isDraggable(groupPosition, childPosition)) {
                dragHandle.setVisibility(View.VISIBLE);
            } else {
                dragHandle.setVisibility(View.GONE);
            }
        } else {
            addRemoveButton.setVisibility(View.GONE);
            dragHandle.setVisibility(View.GONE);
        }
        if (this.isSelectedItem(groupPosition, childPosition)) {
            view.setBackgroundColor(ContextCompat.getColor(this.context, R.color.table_selected_bg));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(this.context, R.color.listitem_row_bg_color));
        }
        // INVISIBLE, not GONE, keeps the row's height, so the dragged league leaves a gap at its
        // slot.
        if (this.dragPosition != null && this.dragPosition[0] == groupPosition && this.dragPosition[1] == childPosition) {
            view.setVisibility(View.INVISIBLE);
            return view;
        }
        view.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group numbering follows the same rule as getChild and getGroupType: group 0 is new
        // leagues only when they exist.
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        if (groupPosition == 0 && hasNewLeagues) {
            return this.newLeagues.size();
        } else if (groupPosition == 0 || groupPosition == 1 && hasNewLeagues) {
            return this.mainLeagues.size();
        } else {
            return this.otherLeagues.size();
        }
    }

    @Override
    public int getGroupCount() {
        // Zero groups until setLeagues has supplied the lists.
        if (this.mainLeagues == null) return 0;
        if (this.newLeagues.size() <= 0) return 2;
        return 3;
    }

    @Override
    public long getGroupId(int groupPosition) {
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        if (!hasNewLeagues) {
            if (groupPosition == 0) {
                return 0;
            }
            if (groupPosition != 1) return -1;
            return this.mainLeagues.size() + 1;
        }
        if (groupPosition == 0) {
            return 0;
        }
        if (groupPosition == 1) {
            return this.newLeagues.size() + 1;
        }
        if (groupPosition != 2) return -1;
        return this.newLeagues.size() + 1 + this.mainLeagues.size() + 1;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Types are 0 for the new-leagues header, 1 for the main-leagues header and 2 for the
        // other-leagues header. These match the three types from getGroupTypeCount, so recycled
        // views fit their layout.
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        if (groupPosition == 0 && hasNewLeagues) {
            return 0;
        } else if (groupPosition == 0 || groupPosition == 1 && hasNewLeagues) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        int groupType = this.getGroupType(groupPosition);
        if (view == null) {
            // Header groups are expanded once, when their view is first inflated.
            if (groupType == 0 || groupType == 1) {
                view = this.inflater.inflate(R.layout.listitem_header, viewGroup, false);
                if (this.listView != null) {
                    this.listView.expandGroup(groupPosition);
                }
            }
            if (groupType == 2) {
                view = this.inflater.inflate(R.layout.listitem_parent, viewGroup, false);
            }
        }
        // Only the other-leagues header shows an expand indicator, pointing down when the group is
        // open.
        if (groupType == 2) {
            ImageView indicator = view.findViewById(R.id.explist_indicator);
            if (isExpanded) {
                indicator.setImageResource(R.drawable.tbl_dropdown_down);
            } else {
                indicator.setImageResource(R.drawable.tbl_dropdown_up);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            TextView headerText = view.findViewById(R.id.list_item_text);
            Button editButton = view.findViewById(R.id.btn_edit);
            if (groupType == 0) {
                headerText.setText(R.string.new_leagues);
                editButton.setVisibility(View.GONE);
                // 20 dp is 40 px at density 2.0.
                layoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, this.context.getResources().getDisplayMetrics());
            } else {
                headerText.setText(R.string.leagues);
                editButton.setVisibility(View.VISIBLE);
                layoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26.0f, this.context.getResources().getDisplayMetrics());
                // The edit button reads Done while editing; its clicks go to the listener given to
                // the constructor.
                if (this.editMode) {
                    editButton.setText(R.string.done);
                } else {
                    editButton.setText(R.string.edit);
                }
                editButton.setOnClickListener(this.editClickListener);
            }
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public League getChild(int groupPosition, int childPosition) {
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        if (groupPosition == 0 && hasNewLeagues) {
            return this.newLeagues.get(childPosition);
        } else if (groupPosition == 0 || groupPosition == 1 && hasNewLeagues) {
            return this.mainLeagues.get(childPosition);
        } else {
            return this.otherLeagues.get(childPosition);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag was set in getChildView, so only add/remove buttons reach this listener.
        int[] clickedSection = (int[])view.getTag();
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        boolean isAdd = this.isAddAction(hasNewLeagues, clickedSection[0]);
        AppPrefs appPrefs = new AppPrefs(this.context);
        LeagueCache leagueCache = new LeagueCache(this.context);
        int[] selectedSection = this.getSelectedSectionPosition();
        boolean wasSelected = selectedSection[0] == clickedSection[0] && selectedSection[1] == clickedSection[1];
        ArrayList<ArrayList<String>> sortArray = appPrefs.getLeagueSortArray();
        ArrayList<String> mainSortIds = sortArray.get(0);
        ArrayList<String> otherSortIds = sortArray.get(1);
        int[] targetSection = new int[2];
        // Removal appends the main league to the end of the other leagues, which sit one group
        // later. Adding appends an other league to the end of the main leagues, one group earlier.
        // The target child is the new last index of the list it joined.
        if (!isAdd) {
            League league = ((MainActivity)this.context).getLeaguesModel().removeMainLeagueAtIndex(clickedSection[1]);
            ((MainActivity)this.context).getLeaguesModel().addOtherLeague(league);
            targetSection[0] = clickedSection[0] + 1;
            targetSection[1] = ((MainActivity)this.context).getLeaguesModel().getOtherLeaguesList().size() - 1;
            // Sort ids move the same way, appended at the end.
            otherSortIds.add(mainSortIds.remove(clickedSection[1]));
        } else {
            League league = ((MainActivity)this.context).getLeaguesModel().removeOtherLeagueAtIndex(clickedSection[1]);
            ((MainActivity)this.context).getLeaguesModel().addMainLeague(league);
            targetSection[0] = clickedSection[0] - 1;
            targetSection[1] = ((MainActivity)this.context).getLeaguesModel().getMainLeaguesList().size() - 1;
            mainSortIds.add(otherSortIds.remove(clickedSection[1]));
        }
        appPrefs.setLeagueSortArray(sortArray);
        // A selected league follows to its new slot, and a selection later in the same group moves
        // up by one. Example: removing main child 1 while main child 3 is selected leaves the
        // selection on main child 2. A selection in the group being joined needs no shift, since
        // the league goes to its end.
        if (wasSelected) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(targetSection[0], targetSection[1]);
        } else if (selectedSection[0] == clickedSection[0] && selectedSection[1] > clickedSection[1]) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(selectedSection[0], selectedSection[1] - 1);
        } else {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(selectedSection[0], selectedSection[1]);
        }
        leagueCache.saveLeagues(((MainActivity)this.context).getLeaguesModel());
        // As in moveItem, reloads lists and selection, then expands the other-leagues group.
        this.setLeagues(((MainActivity)this.context).getLeaguesModel());
        if (hasNewLeagues) {
            this.listView.expandGroup(2);
        } else {
            this.listView.expandGroup(1);
        }
    }

    public void setLeagues(LeaguesModel leaguesModel) {
        // Takes the three lists and the selected index from the model; notifyDataSetChanged
        // redraws every row and header.
        this.newLeagues = leaguesModel.getNewLeaguesList();
        this.mainLeagues = leaguesModel.getMainLeaguesList();
        this.otherLeagues = leaguesModel.getOtherLeaguesList();
        this.selectedIndex = leaguesModel.getLeagueIndex();
        this.notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        // The redraw shows or hides buttons and drag handles and switches the header button
        // between Edit and Done.
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    public void setSelectedPosition(int groupPosition, int childPosition) {
        // Converts {group, child} into the child-only index used by selectedIndex, the inverse of
        // getSelectedSectionPosition. Example with no new leagues and 3 main: group 1, child 2
        // gives 3 + 2 = 5. An unknown group gives 0.
        boolean hasNewLeagues = this.newLeagues.size() > 0;
        if (groupPosition != 0) {
            if (groupPosition != 1) {
                if (groupPosition != 2) {
                    this.selectedIndex = 0;
                } else {
                    this.selectedIndex = this.newLeagues.size() + this.mainLeagues.size() + childPosition;
                }
            } else if (hasNewLeagues) {
                this.selectedIndex = this.newLeagues.size() + childPosition;
            } else {
                this.selectedIndex = this.mainLeagues.size() + childPosition;
            }
        } else {
            this.selectedIndex = childPosition;
        }
        this.notifyDataSetChanged();
    }
}
