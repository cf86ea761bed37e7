/*
 * Gson model for score replies, readable through ScoresModelInt. Two static factories build
 * placeholder replies without a network call. The first supplies only an empty section list. The
 * second also fills in an empty filter list, fixed indexes and five day pages, so a paged view has
 * headers to show.
 */
package com.veltalix.sportsscores.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsscores.json.objects.EventSection;
import com.veltalix.sportsscores.json.objects.Filter;
import com.veltalix.sportsscores.json.objects.League;
import com.veltalix.sportsscores.json.objects.ScorePage;
import com.veltalix.sportsscores.json.objects.ScoresModelInt;

import java.util.ArrayList;
import java.util.List;

public class SportsScoresResponse implements ScoresModelInt {

    @SerializedName("filter_index")
    private Integer filterIndex;

    @SerializedName("filters")
    private List<Filter> filters;

    @SerializedName("sport_index")
    private Integer leagueIndex;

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
     * Sections come from the days key here, while the favorites model reads sport_sections.
     */
    @SerializedName("days")
    private List<EventSection> sections;

    @SerializedName("ttl")
    private Long ttl;

    /**
     * Sets only sections to an empty list. Every other field, including scorePages, filters and
     * all indexes, stays null, so callers must null-check them before unboxing or iterating.
     */
    public static SportsScoresResponse getOffseasonScorePageRequest() {
        SportsScoresResponse ret = new SportsScoresResponse();
        ret.setSections(new ArrayList<>());
        return ret;
    }

    /**
     * Builds a reply for a sport with nothing to show. scorePageIndex is passed through unchanged.
     * With the five pages built below, index 0 is 2 DAYS AGO and index 4 is IN 2 DAYS, so passing
     * 2 selects TODAY. leagues, leagueIndex and both TTLs are left null.
     */
    public static SportsScoresResponse getOffseasonSportRequest(Integer scorePageIndex) {
        SportsScoresResponse ret = new SportsScoresResponse();
        ret.setSections(new ArrayList<>());
        ret.setFilters(new ArrayList<>());
        // -1 lies outside the empty filter list, so it cannot select any filter.
        ret.setFilterIndex(-1);
        // Index 2 is the third page in the list below, the TODAY page.
        ret.setRefreshPageIndex(2);
        ret.setScorePageIndex(scorePageIndex);
        // Five empty day pages with zero time bounds
        ArrayList<ScorePage> pages = new ArrayList<>();
        // One boxed zero is shared by every page's begin and end, so each page gets a zero-length
        // range with both bounds 0 instead of real day bounds.
        Long zero = 0L;
        ScorePage twoDaysAgo = new ScorePage();
        twoDaysAgo.setBeginMilli(zero);
        twoDaysAgo.setEndMilli(zero);
        twoDaysAgo.setHeader("2 DAYS AGO");
        pages.add(twoDaysAgo);
        ScorePage yesterday = new ScorePage();
        yesterday.setBeginMilli(zero);
        yesterday.setEndMilli(zero);
        yesterday.setHeader("YESTERDAY");
        pages.add(yesterday);
        ScorePage today = new ScorePage();
        today.setBeginMilli(zero);
        today.setEndMilli(zero);
        today.setHeader("TODAY");
        pages.add(today);
        ScorePage tomorrow = new ScorePage();
        tomorrow.setBeginMilli(zero);
        tomorrow.setEndMilli(zero);
        tomorrow.setHeader("TOMORROW");
        pages.add(tomorrow);
        ScorePage inTwoDays = new ScorePage();
        inTwoDays.setBeginMilli(zero);
        inTwoDays.setEndMilli(zero);
        inTwoDays.setHeader("IN 2 DAYS");
        pages.add(inTwoDays);
        // The order in which pages were added fixes the indexes used above, so reordering them
        // changes which header the refresh and score page indexes point at.
        ret.setScorePages(pages);
        return ret;
    }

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

    public void setRefreshPageIndex(Integer refreshPageIndex) {
        this.refreshPageIndex = refreshPageIndex;
    }

    public void setScorePageIndex(Integer scorePageIndex) {
        this.scorePageIndex = scorePageIndex;
    }

    /**
     * Stores the caller's list itself, so changes made to it later are visible through
     * getScorePages.
     */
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
