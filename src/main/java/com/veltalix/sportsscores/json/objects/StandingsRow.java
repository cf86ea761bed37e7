/*
 * One standings row as Gson reads it: a type text, its column values in order, and child rows of
 * this same class, so rows nest to any depth. Both lists start empty, so a row read without those
 * keys has no values or children rather than null.
 */
package com.veltalix.sportsscores.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StandingsRow {
    @SerializedName("type")
    private String            type;
    @SerializedName("col_values")
    private List<String>      colValues = new ArrayList<String>();
    @SerializedName("rows")
    private List<StandingsRow> rows = new ArrayList<StandingsRow>();
    
    public List<String> getColValues() {
        return colValues;
    }
    public List<StandingsRow> getRows() {
        return rows;
    }
    public String getType() {
        return type;
    }
    public void setColValues(List<String> colValues) {
        this.colValues = colValues;
    }
    public void setRows(List<StandingsRow> rows) {
        this.rows = rows;
    }
    public void setType(String type) {
        this.type = type;
    }      
}
