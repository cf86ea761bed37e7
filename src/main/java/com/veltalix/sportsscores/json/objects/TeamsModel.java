/*
 * Adds team sections on top of ConferencesModel; the constructor passes the input to the
 * superclass, then update copies the sections when they are non-null.
 */
package com.veltalix.sportsscores.json.objects;

import java.util.ArrayList;
import java.util.List;

public class TeamsModel extends ConferencesModel {
    private List<TeamSection>   teamSections = new ArrayList<TeamSection>();

    public TeamsModel(TeamsModelInt teamsStandings) {
        super(teamsStandings);

        update(teamsStandings);
    }
    
    /**
     * Returns null for a negative index; an index past the end throws from get, and a section
     * whose team list was set to null throws NullPointerException.
     */
    public Team getTeamAt(int sectionIndex, int rowIndex) {
        Team team = null;
        if (sectionIndex >= 0 && rowIndex >= 0) {
            team = getTeamSections().get(sectionIndex).getTeams().get(rowIndex);
        }
        return team;
    }

    public List<TeamSection> getTeamSections() {
        return teamSections;
    }

    public void setTeamSections(List<TeamSection> teamSections) {
        this.teamSections = teamSections;
    }
    
    @Override
    public void update(TeamsModelInt teamsStandings) {
        super.update(teamsStandings);
        
        if (teamsStandings.getTeamSections() != null) {
            setTeamSections(teamsStandings.getTeamSections());
        }
    }
}
