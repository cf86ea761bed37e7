/*
 * Gson model for standings replies, exposed to callers through StandingsModelInt. Fields map from
 * snake_case JSON keys. Every field is a boxed or object type, so any key the server leaves out
 * becomes null rather than 0 or an empty list.
 */
package com.veltalix.sportsscores.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsscores.json.objects.ColumnConfig;
import com.veltalix.sportsscores.json.objects.Filter;
import com.veltalix.sportsscores.json.objects.League;
import com.veltalix.sportsscores.json.objects.StandingsModelInt;
import com.veltalix.sportsscores.json.objects.StandingsRow;

import java.util.List;

public class StandingsResponse implements StandingsModelInt {

    /**
     * A single object, not a list, and null when column_config is absent.
     */
    @SerializedName("column_config")
    private ColumnConfig columnConfig;

    @SerializedName("filter_index")
    private Integer filterIndex;

    @SerializedName("filters")
    private List<Filter> filters;

    /**
     * The sport_index key fills leagueIndex, and the sports key fills leagues.
     */
    @SerializedName("sport_index")
    private Integer leagueIndex;

    @SerializedName("league_ttl")
    private Long leagueTtl;

    @SerializedName("sports")
    private List<League> leagues;

    @SerializedName("rows")
    private List<StandingsRow> rows;

    /**
     * The time format string and the update timestamp are stored separately, and this class does
     * not combine them into formatted text.
     */
    @SerializedName("time_format")
    private String timeFormat;

    @SerializedName("ttl")
    private Long ttl;

    /**
     * Boxed Long that is null when update_date is missing, so it needs a null check before
     * unboxing.
     */
    @SerializedName("update_date")
    private Long updateDate;

    @Override
    public ColumnConfig getColumnConfig() {
        return columnConfig;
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
    public List<StandingsRow> getRows() {
        return rows;
    }

    @Override
    public String getTimeFormat() {
        return timeFormat;
    }

    public Long getTtl() {
        return ttl;
    }

    @Override
    public Long getUpdateDate() {
        return updateDate;
    }

    /**
     * The setters only assign. Any list passed in is kept by reference, not copied.
     */
    public void setColumnConfig(ColumnConfig columnConfig) {
        this.columnConfig = columnConfig;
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

    public void setRows(List<StandingsRow> rows) {
        this.rows = rows;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTtl(Long ttl) {
        this.ttl = ttl;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }
}
