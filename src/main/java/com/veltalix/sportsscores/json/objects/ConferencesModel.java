/*
 * Copies the filter index and filter list out of a scores, standings or teams model through
 * matching constructors and update overloads. Each update copies only non-null values, so any
 * value the source leaves null keeps its earlier one.
 */
package com.veltalix.sportsscores.json.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Model fields associated with filterIndex and filters, which are shared across ScoresModel, StandingsModel, and
 * TeamsModel.</p>
 */
public class ConferencesModel {

  private Integer filterIndex;

  private List<Filter> filters = new ArrayList<>();

  public ConferencesModel(final ScoresModelInt smi) {
    update(smi);
  }

  /**
   * A null index is replaced with -1 and stored, so later reads of the field also see -1.
   */
  public Integer getFilterIndex() {
    if (filterIndex == null) {
      filterIndex = -1;
    }
    return filterIndex;
  }

  public List<Filter> getFilters() {
    if (filters == null) {
      filters = new ArrayList<>();
    }
    return filters;
  }

  /**
   * Reads the field directly and returns null unless the index lies within the list. For example,
   * an index of 2 with two filters, or the value -1, gives null.
   */
  public Filter getSelectedFilter() {
    if (filterIndex != null &&
        filterIndex >= 0 &&
        filterIndex < filters.size()) {
      return filters.get(filterIndex);
    }
    else {
      return null;
    }
  }

  public void setFilterIndex(Integer filterIndex) {
    this.filterIndex = filterIndex;
  }

  /**
   * The list is stored as given, so the model shares it with the source model it came from.
   */
  public void setFilters(List<Filter> filters) {
    this.filters = filters;
  }

  public void update(final ScoresModelInt smi) {
    if (smi.getFilterIndex() != null) {
      setFilterIndex(smi.getFilterIndex());
    }
    if (smi.getFilters() != null) {
      setFilters(smi.getFilters());
    }
  }

  public ConferencesModel(final StandingsModelInt smi) {
    update(smi);
  }

  public void update(final StandingsModelInt smi) {
    if (smi.getFilterIndex() != null) {
      setFilterIndex(smi.getFilterIndex());
    }
    if (smi.getFilters() != null) {
      setFilters(smi.getFilters());
    }
  }

  public ConferencesModel(final TeamsModelInt tmi) {
    update(tmi);
  }

  public void update(final TeamsModelInt tmi) {
    if (tmi.getFilterIndex() != null) {
      setFilterIndex(tmi.getFilterIndex());
    }
    if (tmi.getFilters() != null) {
      setFilters(tmi.getFilters());
    }
  }
}
