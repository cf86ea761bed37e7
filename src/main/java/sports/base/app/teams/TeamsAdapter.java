/*
 * Backs a ListView of team sections. Each section takes one header position followed by one
 * position per team, so the total count is the sum of team counts plus the number of sections.
 * resolvePosition maps a flat position to a section index and a cell index by walking the sections
 * in order, and getItem, getItemViewType and getView all go through it. Headers are bound with the
 * section's name. Each cell gets a new TeamsCellBinder, the shared prefs and listener, and its two
 * indices.
 */
package sports.base.app.teams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.TeamSection;
import com.veltalix.sportsscores.json.objects.TeamsModel;
import com.veltalix.sportsscores.scoretable.scorecell.header.SectionHeaderBinder;
import com.veltalix.sportsscores.teamtable.cell.TeamsCellBinder;
import com.veltalix.sportsscores.teamtable.cell.TeamsCellBinder.TeamsCellActionListener;
import com.veltalix.sportsscores.teamtable.cell.TeamsCellViewHolder;

import app.storage.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens team sections into list rows: a header row per section, then one cell per team. Cells
 * report their section and cell index, as TeamsModel.getTeamAt takes them.
 */
public class TeamsAdapter extends BaseAdapter {
    /**
     * View type ids must stay within 0 to getViewTypeCount() - 1, which is 0 and 1 here.
     */
    private static final int ROW_TYPE_SECTION_HEADER = 0;
    private static final int ROW_TYPE_TEAM_CELL = 1;

    /**
     * Holds whatever list the model's getTeamSections returns; it is read again on every count and
     * lookup.
     */
    private List<TeamSection> sections = new ArrayList<TeamSection>();
    private LayoutInflater inflater;
    private AppPrefs prefs;
    private TeamsCellActionListener listener;

    public TeamsAdapter(Context context, AppPrefs prefs, TeamsCellActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.prefs = prefs;
        this.listener = listener;
    }

    public void setModel(TeamsModel teamsModel) {
        sections = teamsModel.getTeamSections();
        notifyDataSetChanged();
    }

    /**
     * Returns {section index, cell index}; the cell index is -1 for a section header.
     */
    private int[] resolvePosition(int position) {
        // Worked example with sections of 2 and 3 teams (count 7): position 4 fails 4 <= 2, drops
        // by 3 to 1 in section 1, then 1 <= 3 gives {1, 0}. Position 3 drops to 0 in section 1 and
        // gives {1, -1}, that section's header.
        int sectionIndex = 0;
        for (TeamSection section : sections) {
            // Within a section, offset 0 is the header (cell -1), and offsets 1 to size are teams
            // 0 to size - 1.
            if (position <= section.getTeams().size()) {
                return new int[] {sectionIndex, position - 1};
            }
            position -= section.getTeams().size() + 1;
            sectionIndex++;
        }
        // Only positions at or past getCount reach here, and they return sections.size() as the
        // section index, which sections.get does not accept.
        return new int[] {sectionIndex, -1};
    }

    @Override
    public int getCount() {
        int count = 0;
        for (TeamSection section : sections) {
            // The +1 is the section's header row.
            count += section.getTeams().size() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] positions = resolvePosition(position);
        TeamSection section = sections.get(positions[0]);
        // A header position yields the TeamSection itself, and a cell position yields that
        // section's team object.
        return positions[1] < 0 ? section : section.getTeams().get(positions[1]);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and are not stable across setModel.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return resolvePosition(position)[1] < 0 ? ROW_TYPE_SECTION_HEADER : ROW_TYPE_TEAM_CELL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] positions = resolvePosition(position);
        TeamSection section = sections.get(positions[0]);
        View view = convertView;

        // Header views carry no tag; SectionHeaderBinder is given the view itself.
        if (positions[1] < 0) {
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_section_header, parent, false);
            }
            SectionHeaderBinder.bindTeamSectionName(view, section);
        } else {
            // A recycled cell already carries its view holder.
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_teams_cell, parent, false);
                view.setTag(new TeamsCellViewHolder(view));
            }
            // The last cell of a section shows the divider.
            boolean isLast = positions[1] == section.getTeams().size() - 1;
            // isLast holds only for cell index size - 1; for example, it is true for cell 2 of a
            // three-team section.
            new TeamsCellBinder().bind(view, positions[0], positions[1], section.getTeams().get(positions[1]), prefs, listener, isLast);
        }
        return view;
    }
}
