/*
 * Gson maps one table column's JSON description onto this holder: its width type, width, alignment
 * and label. ColumnConfig projects these fields into per-attribute lists. Every field is a
 * reference type, so a key missing from the JSON leaves its value null rather than a default.
 */
package com.veltalix.sportsscores.json.objects;

import com.google.gson.annotations.SerializedName;

public class Column {

    @SerializedName("width_type")
    private String widthType;

    @SerializedName("width")
    private Integer width;

    @SerializedName("align")
    private String align;

    @SerializedName("label")
    private String label;

    public String getAlign() {
        return align;
    }

    public String getLabel() {
        return label;
    }

    public Integer getWidth() {
        return width;
    }

    public String getWidthType() {
        return widthType;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setWidthType(String widthType) {
        this.widthType = widthType;
    }
}
