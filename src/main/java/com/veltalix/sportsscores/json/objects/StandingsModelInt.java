/*
 * Input for StandingsModel.update, which reads rows, column settings, time format and update value
 * but not the filter getters.
 */
package com.veltalix.sportsscores.json.objects;

import java.util.List;

public interface StandingsModelInt extends LeaguesModelInt{
    public ColumnConfig getColumnConfig();
    public Integer getFilterIndex();
    public List<Filter> getFilters();
    public List<StandingsRow> getRows();
    public String getTimeFormat();
    public Long getUpdateDate();
}
