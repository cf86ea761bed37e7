/*
 * Gson model for favorites score replies. It is exposed through ScoresModelInt, so screens can
 * read it the same way as a regular scores reply. It differs from SportsScoresResponse only in
 * where its sections come from: here they come from sport_sections rather than days.
 */
package com.veltalix.sportsscores.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsscores.json.objects.EventSection;
import com.veltalix.sportsscores.json.objects.Filter;
import com.veltalix.sportsscores.json.objects.League;
import com.veltalix.sportsscores.json.objects.ScorePage;
import com.veltalix.sportsscores.json.objects.ScoresModelInt;

import java.util.List;

public class SportsScoresFavoritesResponse implements ScoresModelInt {

    /**
     * The index fields are boxed Integers, so a key missing from the JSON gives null rather than
     * 0.
     */
    @SerializedName("filter_index")
    private Integer filterIndex;

    @SerializedName("filters")
    private List<Filter> filters;

    /**
     * The JSON key is sport_index, but the field and getter use the league name. Likewise the
     * sports list fills leagues.
     */
    @SerializedName("sport_index")
    private Integer leagueIndex;

    /**
     * Boxed Long that stays null when league_ttl is absent. The same holds for ttl below.
     */
    @SerializedName("league_ttl")
    private Long leagueTtl;

    @SerializedName("sports")
    private List<League> leagues;

    @SerializedName("refreshpage_index")
    private Integer refreshPageIndex;

    @SerializedName("scorepage_index")
    private Integer scorePageIndex;

    @SerializedName("pages")
    private List<ScorePage> scorePages;

    /**
     * Filled from sport_sections. SportsScoresResponse fills the same field from days.
     */
    @SerializedName("sport_sections")
    private List<EventSection> sections;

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
    public Integer getRefreshPageIndex() {
        return refreshPageIndex;
    }

    @Override
    public Integer getScorePageIndex() {
        return scorePageIndex;
    }

    @Override
    public List<ScorePage> getScorePages() {
        return scorePages;
    }

    @Override
    public List<EventSection> getSections() {
        return sections;
    }

    public Long getTtl() {
        return ttl;
    }

    /**
     * The setters only assign, with no checks, so a hand-built instance holds whatever the caller
     * supplies.
     */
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

    /**
     * Keeps a reference to the caller's list, not a copy.
     */
    public void setLeagues(List<League> leagues) {
        this.leagues = leagues;
    }

    public void setRefreshPageIndex(Integer refreshPageIndex) {
        this.refreshPageIndex = refreshPageIndex;
    }

    public void setScorePageIndex(Integer scorePageIndex) {
        this.scorePageIndex = scorePageIndex;
    }

    public void setScorePages(List<ScorePage> scorePages) {
        this.scorePages = scorePages;
    }

    public void setSections(List<EventSection> sections) {
        this.sections = sections;
    }

    public void setTtl(Long ttl) {
        this.ttl = ttl;
    }
}
