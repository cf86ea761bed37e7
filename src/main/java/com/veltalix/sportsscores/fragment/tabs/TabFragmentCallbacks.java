package com.veltalix.sportsscores.fragment.tabs;

import com.veltalix.sportsscores.json.objects.ConferencesModel;

/**
 * Hooks a tab fragment provides for reloading, favorites and following state, league and
 * conference selection, and filters.
 */
public interface TabFragmentCallbacks {

  public enum ViewState {
    NONE,
    APPEARED,
    DISAPPEARED
  }

  void reload();

  void setFavorites(boolean favorites);

  void selectConference(int groupIndex, int childIndex);

  boolean isFavorites();

  void setFollowing(boolean following);

  boolean isFollowing();

  void selectLeague(int groupIndex, int childIndex);

  ConferencesModel getConferencesModel();

}
