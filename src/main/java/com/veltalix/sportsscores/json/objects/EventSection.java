/*
 * Gson maps a titled group of events onto this holder. It carries a header label and time, sport
 * display name, section type, a datetime format string, the column layout and the events
 * themselves. Only the events list starts non-null; a missing column_config leaves getColumnConfig
 * returning null.
 */
package com.veltalix.sportsscores.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Section of events with a header
 */
public class EventSection {

  @SerializedName("header_label")
  private String headerLabel;

  /** The date of the header */
  @SerializedName("header_datetime")
  private Long headerDatetime;

  @SerializedName("sport_display_name")
  private String sportDisplayName;

  /**
   * A raw numeric type code from the JSON, not interpreted in this class.
   */
  @SerializedName("type")
  private Integer type;

  @SerializedName("datetime_format")
  private String datetimeFormat;

  /** Data fields and other info for the columns */
  @SerializedName("column_config")
  private ColumnConfig columnConfig;

  /**
   * Starts empty, so a section without an events key yields an empty list rather than null.
   */
  @SerializedName("events")
  private List<Event> eventsList = new ArrayList<>();

  public ColumnConfig getColumnConfig() {
    return columnConfig;
  }

  public String getDatetimeFormat() {
    return datetimeFormat;
  }

  /**
   * Returns the stored list itself; changes made through it change this section.
   */
  public List<Event> getEventsList() {
    return eventsList;
  }

  /** The date of the header */
  public Long getHeaderDatetime() {
    return headerDatetime;
  }

  /** Section header */
  public String getHeaderLabel() {
    return headerLabel;
  }

  public String getSportDisplayName() {
    return sportDisplayName;
  }

  public Integer getType() {
    return type;
  }

  public void setColumnConfig(ColumnConfig columnConfig) {
    this.columnConfig = columnConfig;
  }

  public void setDatetimeFormat(String datetimeFormat) {
    this.datetimeFormat = datetimeFormat;
  }

  public void setEventsList(final List<Event> eventsList) {
    this.eventsList = eventsList;
  }

  public void setHeaderDatetime(final Long headerDatetime) {
    this.headerDatetime = headerDatetime;
  }

  public void setHeaderLabel(final String headerLabel) {
    this.headerLabel = headerLabel;
  }

  public void setSportDisplayName(String sportDisplayName) {
    this.sportDisplayName = sportDisplayName;
  }

  public void setType(Integer type) {
    this.type = type;
  }
}
