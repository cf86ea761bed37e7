/*
 * Holds the header and row column descriptions of a table as two Gson-filled lists. The projection
 * getters each build a new list on every call by reading one attribute from each Column. Entries
 * keep their order, so index i in the aligns, labels, widths and width-type lists refers to the
 * same column. When a source list is null, the projection returns an empty list, while the raw
 * list getters return null.
 */
package com.veltalix.sportsscores.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ColumnConfig {

    @SerializedName("header_columns")
    private List<Column> headerColumnsList;

    @SerializedName("row_columns")
    private List<Column> rowColumnsList;

    /**
     * For example, header columns aligned "left" and "right" give ["left", "right"]; a column with
     * no align contributes a null entry instead of being skipped.
     */
    public List<String> getHeaderAligns() {
        List<String> headerAligns = new ArrayList<String>();
        if (headerColumnsList != null) {
            for (Column c : headerColumnsList) {
                headerAligns.add(c.getAlign());
            }
        }
        return headerAligns;
    }

    public List<Column> getHeaderColumnsList() {
        return headerColumnsList;
    }

    public List<String> getHeaderLabels() {
        List<String> headerLabels = new ArrayList<String>();
        if (headerColumnsList != null) {
            for (Column c : headerColumnsList) {
                headerLabels.add(c.getLabel());
            }
        }
        return headerLabels;
    }

    public List<String> getHeaderWidthTypes() {
        List<String> headerWidthTypes = new ArrayList<String>();
        if (headerColumnsList != null) {
            for (Column c : headerColumnsList) {
                headerWidthTypes.add(c.getWidthType());
            }
        }
        return headerWidthTypes;
    }

    /**
     * Widths are boxed, so a column without a width adds null; for two columns with widths 40 and
     * missing, the result is [40, null].
     */
    public List<Integer> getHeaderWidths() {
        List<Integer> headerWidths = new ArrayList<Integer>();
        if (headerColumnsList != null) {
            for (Column c : headerColumnsList) {
                headerWidths.add(c.getWidth());
            }
        }
        return headerWidths;
    }

    /**
     * Reads rowColumnsList, which is independent of the header list and may have a different
     * length.
     */
    public List<String> getRowAligns() {
        List<String> rowAligns = new ArrayList<String>();
        if (rowColumnsList != null) {
            for (Column c : rowColumnsList) {
                rowAligns.add(c.getAlign());
            }
        }
        return rowAligns;
    }

    public List<Column> getRowColumnsList() {
        return rowColumnsList;
    }

    public List<String> getRowWidthTypes() {
        List<String> rowWidthTypes = new ArrayList<String>();
        if (rowColumnsList != null) {
            for (Column c : rowColumnsList) {
                rowWidthTypes.add(c.getWidthType());
            }
        }
        return rowWidthTypes;
    }

    public List<Integer> getRowWidths() {
        List<Integer> rowWidths = new ArrayList<Integer>();
        if (rowColumnsList != null) {
            for (Column c : rowColumnsList) {
                rowWidths.add(c.getWidth());
            }
        }
        return rowWidths;
    }

    public void setHeaderColumnsList(List<Column> headerColumnsList) {
        this.headerColumnsList = headerColumnsList;
    }

    public void setRowColumnsList(List<Column> rowColumnsList) {
        this.rowColumnsList = rowColumnsList;
    }
}
