/*
 * Adds standings rows, column settings, a time format text and an update value on top of
 * ConferencesModel. The constructor hands the input to the superclass, then update calls the
 * superclass update and copies each non-null field, so a refresh that omits a part keeps the
 * earlier one.
 */
package com.veltalix.sportsscores.json.objects;

import java.util.ArrayList;
import java.util.List;

public class StandingsModel extends ConferencesModel {
    private ColumnConfig        columnConfig;
    private List<StandingsRow>  rows = new ArrayList<StandingsRow>();
    private String              timeFormat;
    private Long                updateDate;
    
    public StandingsModel(StandingsModelInt standings) {
        super(standings);
        
        update(standings);
    }

    public ColumnConfig getColumnConfig() {
        return columnConfig;
    }
    public List<StandingsRow> getRows() {
        return rows;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setColumnConfig(ColumnConfig columnConfig) {
        this.columnConfig = columnConfig;
    }

    /**
     * The list given is stored as is, not copied; null can reach here only through a direct call,
     * since update skips null rows.
     */
    public void setRows(List<StandingsRow> rows) {
        this.rows = rows;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }
    
    @Override
    public void update(StandingsModelInt standings) {
        super.update(standings);
        
        if (standings.getTimeFormat() != null) {
            setTimeFormat(standings.getTimeFormat());
        }
        if (standings.getUpdateDate() != null) {
            setUpdateDate(standings.getUpdateDate());
        }
        if (standings.getColumnConfig() != null ) {
            setColumnConfig(standings.getColumnConfig());
        }
        if (standings.getRows() != null) {
            setRows(standings.getRows());
        }
    }
}
