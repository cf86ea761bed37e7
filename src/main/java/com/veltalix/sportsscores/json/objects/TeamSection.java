/*
 * Groups teams under a sport display name, read by Gson from the sport_display_name and teams
 * keys; TeamsModel.getTeamAt indexes first into a list of these and then into teams, which starts
 * empty.
 */
package com.veltalix.sportsscores.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeamSection {
    @SerializedName("sport_display_name")
    private String  sportDisplayName;
    @SerializedName("teams")
    private List<Team> teams = new ArrayList<Team>();
 
    public String getSportDisplayName() {
        return sportDisplayName;
    }
    
    public List<Team> getTeams() {
        return teams;
    }
    
    public void setSportDisplayName(String sportDisplayName) {
        this.sportDisplayName = sportDisplayName;
    }
    
    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }
}
