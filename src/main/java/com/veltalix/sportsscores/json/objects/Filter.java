/*
 * Gson maps one selectable filter, holding a display name and a numeric id, onto this class. Its
 * JSON keys are kept in constants used by the annotations.
 */
package com.veltalix.sportsscores.json.objects;

import com.google.gson.annotations.SerializedName;

public class Filter {

  private static final String FILTER_NAME = "name";

  private static final String FILTER_ID = "filter_id";

  @SerializedName(FILTER_NAME)
  private String name;

  @SerializedName(FILTER_ID)
  private Integer filterId;

  public Integer getFilterId() {
    return filterId;
  }

  public String getName() {
    return name;
  }

  public void setFilterId(Integer filterId) {
    this.filterId = filterId;
  }

  public void setName(String name) {
    this.name = name;
  }
}
