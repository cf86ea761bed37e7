/*
 * Gson model for team listing replies, exposed through TeamsModelInt. It carries teams grouped
 * into sections alongside the filter, league and TTL fields that the other reply models also have.
 * Every field is boxed or an object, so keys missing from the JSON leave null values.
 */
package com.veltalix.sportsscores.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsscores.json.objects.Filter;
import com.veltalix.sportsscores.json.objects.League;
import com.veltalix.sportsscores.json.objects.TeamSection;
import com.veltalix.sportsscores.json.objects.TeamsModelInt;

import java.util.List;

public class TeamsResponse implements TeamsModelInt {

    @SerializedName("filter_index")
    private Integer filterIndex;

    @SerializedName("filters")
    private List<Filter> filters;

    /**
     * The sport_index key fills leagueIndex, as in the other reply models.
     */
    @SerializedName("sport_index")
    private Integer leagueIndex;

    @SerializedName("league_ttl")
    private Long leagueTtl;

    @SerializedName("sports")
    private List<League> leagues;

    /**
     * Null, not empty, when the reply omits team_sections.
     */
    @SerializedName("team_sections")
    private List<TeamSection> teamSections;

    /**
     * Boxed Long, so a missing ttl key gives null rather than 0.
     */
    @SerializedName("ttl")
    private Long ttl;

    @Override
    public Integer getFilterIndex() {
        return filterIndex;
    }

    @Override
    public List<Filter> getFilters() {
        return filters;
    }

    @Override
    public Integer getLeagueIndex() {
        return leagueIndex;
    }

    public Long getLeagueTtl() {
        return leagueTtl;
    }

    @Override
    public List<League> getLeagues() {
        return leagues;
    }

    @Override
    public List<TeamSection> getTeamSections() {
        return teamSections;
    }

    public Long getTtl() {
        return ttl;
    }

    public void setFilterIndex(Integer filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public void setLeagueIndex(Integer leagueIndex) {
        this.leagueIndex = leagueIndex;
    }

    public void setLeagueTtl(Long leagueTtl) {
        this.leagueTtl = leagueTtl;
    }

    public void setLeagues(List<League> leagues) {
        this.leagues = leagues;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getTeamSections.
     */
    public void setTeamSections(List<TeamSection> teamSections) {
        this.teamSections = teamSections;
    }

    public void setTtl(Long ttl) {
        this.ttl = ttl;
    }
}
