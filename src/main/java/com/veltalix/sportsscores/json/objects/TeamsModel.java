package com.veltalix.sportsscores.json.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Team sections added to the ConferencesModel data.
 */
public class TeamsModel extends ConferencesModel {
    private List<TeamSection>   teamSections = new ArrayList<TeamSection>();

    public TeamsModel(TeamsModelInt teamsStandings) {
        super(teamsStandings);

        update(teamsStandings);
    }
    
    /**
     * A negative index gives null; an index past either list throws from List.get.
     */
    public Team getTeamAt(int section0Index, int section1Index) {
        Team team = null;
        if (section0Index >= 0 && section1Index >= 0) {
            team = getTeamSections().get(section0Index).getTeams().get(section1Index);
        }
        return team;
    }

    public List<TeamSection> getTeamSections() {
        return teamSections;
    }

    public void setTeamSections(List<TeamSection> teamSections) {
        this.teamSections = teamSections;
    }
    
    /**
     * A null section list from the source keeps the current sections.
     */
    @Override
    public void update(TeamsModelInt teamsStandings) {
        super.update(teamsStandings);
        
        if (teamsStandings.getTeamSections() != null) {
            setTeamSections(teamsStandings.getTeamSections());
        }
    }
}
