package com.veltalix.sportsscores.fragment.tabs;

import com.veltalix.sportsscores.json.objects.ConferencesModel;

/**
 * Hooks a tab fragment provides for reloading, loading and refresh state, scrolling, column widths
 * and filters.
 */
public interface TabFragmentCallbacks {

  public enum ViewState {
    NONE,
    APPEARED,
    DISAPPEARED
  }

  void reload();

  void setLoading(boolean loading);

  void scrollToPosition(int position, int offset);

  boolean hasFilters();

  void setRefreshing(boolean refreshing);

  boolean isRefreshing();

  void setColumnWidths(int position, int width);

  ConferencesModel getConferencesModel();

}
