/*
 * Typed getters and setters over the default SharedPreferences. Private helpers turn a key into an
 * Integer, boolean, String or Gson list, and each public accessor only names its key. Every write
 * goes through apply, so it is seen at once in memory and reaches disk later. Push flags follow
 * the string arrays push_keys and push_default_keys: initFirstRunDefaults calls persistFlags,
 * which calls applyFlagsFromList, and getFlaggedKeys reads the flags back.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltalix.sportsscores.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import app.core.common.util.AppVersion;

/**
 * The app's stored settings, one value per key in the default SharedPreferences, which the push
 * CheckBoxPreferences share: a push key's flag is that checkbox's boolean. Integer values read
 * null until set; lists are kept as Gson JSON.
 */
public class AppPrefs {

  /**
   * Kept for the resource arrays and integers; it is package-visible so TeamListUtil can read
   * follow_limit through it.
   */
  final Context context;
  private final SharedPreferences prefs;

  public AppPrefs(Context context) {
    this.context = context;
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * The contains check is what makes an unset key read as null rather than 0, so a stored 0 and
   * "never set" stay different.
   */
  private Integer getInteger(String key) {
    return prefs.contains(key) ? prefs.getInt(key, 0) : null;
  }

  private void setInteger(String key, Integer value) {
    // Null removes the key, so the next getInteger returns null again instead of a stale number.
    if (value == null) {
      prefs.edit().remove(key).apply();
    } else {
      prefs.edit().putInt(key, value).apply();
    }
  }

  /**
   * An unset key reads as false.
   */
  private boolean getBoolean(String key) {
    return prefs.getBoolean(key, false);
  }

  private void setBoolean(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }

  /**
   * Null when the key is unset; setString with null removes the key.
   */
  private String getString(String key) {
    return prefs.getString(key, null);
  }

  private void setString(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  private ArrayList<String> getList(String key) {
    // Gson gives null for a null string, which becomes an empty list. Each call builds a new list,
    // so changes to it are lost unless passed back to setList, as TeamListUtil does.
    ArrayList<String> list = new Gson().fromJson(getString(key), new TypeToken<ArrayList<String>>() { }.getType());
    return list == null ? new ArrayList<String>() : list;
  }

  private void setList(String key, ArrayList<String> list) {
    // A null list is stored as an empty JSON array, not removed.
    setString(key, new Gson().toJson(list == null ? new ArrayList<String>() : list));
  }

  // Scores, standings and teams selection

  public Integer getSportId() { return getInteger("sport_id"); }
  /**
   * Like every Integer setter here, a null id removes the key.
   */
  public void setSportId(Integer sportId) { setInteger("sport_id", sportId); }

  public Integer getLeagueId() { return getInteger("league_id"); }
  public void setLeagueId(Integer leagueId) { setInteger("league_id", leagueId); }

  public boolean isOffseason() { return getBoolean("offseason"); }
  public void setOffseason(boolean offseason) { setBoolean("offseason", offseason); }

  public Integer getConferenceId() { return getInteger("conference_id"); }
  public void setConferenceId(Integer conferenceId) { setInteger("conference_id", conferenceId); }

  public Integer getFavConferenceId() { return getInteger("fav_conference_id"); }
  public void setFavConferenceId(Integer conferenceId) { setInteger("fav_conference_id", conferenceId); }

  public void setLastFilterId(Integer filterId) { setInteger("last_filter_id", filterId); }

  public Integer getLeaguePageIndex() { return getInteger("league_page_index"); }
  public void setLeaguePageIndex(Integer index) { setInteger("league_page_index", index); }

  public Integer getFavoritesPageIndex() { return getInteger("favorites_page_index"); }
  public void setFavoritesPageIndex(Integer index) { setInteger("favorites_page_index", index); }

  public boolean isFavoritesEnabled() { return getBoolean("favorites_enabled"); }
  public void setFavoritesEnabled(boolean enabled) { setBoolean("favorites_enabled", enabled); }

  public boolean isTeamsFavoritesShowing() { return getBoolean("teams_favorites_showing"); }
  public void setTeamsFavoritesShowing(boolean showing) { setBoolean("teams_favorites_showing", showing); }

  public boolean isTeamsFollowingShowing() { return getBoolean("teams_following_showing"); }
  public void setTeamsFollowingShowing(boolean showing) { setBoolean("teams_following_showing", showing); }

  public Integer getSelectedTab() { return getInteger("selected_tab"); }
  public void setSelectedTab(Integer tab) { setInteger("selected_tab", tab); }

  // Team lists, as TeamListUtil keys

  public ArrayList<String> getFavoriteTeams() { return getList("favorite_teams"); }
  public void setFavoriteTeams(ArrayList<String> teams) { setList("favorite_teams", teams); }

  public ArrayList<String> getFollowedTeams() { return getList("followed_teams"); }
  public void setFollowedTeams(ArrayList<String> teams) { setList("followed_teams", teams); }

  /**
   * [0] the main and [1] the other league ids, each "leagueId|sportId", in their saved order. Two
   * empty lists until an order is saved.
   */
  public ArrayList<ArrayList<String>> getLeagueSortArray() {
    // Stored as one JSON array of two string arrays.
    ArrayList<ArrayList<String>> sortArray = new Gson().fromJson(getString("league_sort_array"),
        new TypeToken<ArrayList<ArrayList<String>>>() { }.getType());
    // Reached when nothing is stored, including after setLeagueSortArray(null), so callers can
    // always index [0] and [1].
    if (sortArray == null) {
      sortArray = new ArrayList<>(Arrays.asList(new ArrayList<String>(), new ArrayList<String>()));
    }
    return sortArray;
  }

  public void setLeagueSortArray(ArrayList<ArrayList<String>> sortArray) {
    // Null removes the key instead of storing "null".
    setString("league_sort_array", sortArray == null ? null : new Gson().toJson(sortArray));
  }

  // App state

  public boolean isInstructionsSeen() { return getBoolean("instructions_seen"); }
  public void setInstructionsSeen(boolean seen) { setBoolean("instructions_seen", seen); }

  public AppVersion getSavedVersion() {
    String version = getString("saved_version");
    // Null when no version was ever saved; AppVersion.compareTo counts a null argument as older.
    return version == null ? null : new AppVersion(version);
  }

  public void setSavedVersion(AppVersion version) {
    setString("saved_version", version == null ? null : version.toString());
  }

  /** A random id, made on first use and kept. */
  public String getSavedUuid() {
    // Only the first call finds no uuid; it stores a new one so later calls return the same text.
    String uuid = getString("uuid");
    if (uuid == null) {
      uuid = UUID.randomUUID().toString();
      setString("uuid", uuid);
    }
    return uuid;
  }

  /** The install's first-run data is its uuid; null drops it, so getSavedUuid makes a new one. */
  public void setFirstRunData(String uuid) {
    // Null removes the key; a non-null value replaces the uuid outright.
    setString("uuid", uuid);
  }

  /** A first run starts with every push key at its default. */
  public void initFirstRunDefaults() {
    // Every push key is written, set or cleared, so no earlier flag survives.
    persistFlags();
  }

  // Push notifications

  public String getPushNotificationDeviceId() { return getString("push_device_id"); }
  public void setPushNotificationDeviceId(String token) { setString("push_device_id", token); }

  public boolean isSentTokenToServer() { return getBoolean("sent_token_to_server"); }
  public void setSentTokenToServer(boolean sent) { setBoolean("sent_token_to_server", sent); }

  /**
   * Any key not stored reads as false.
   */
  public boolean isFlagSet(String key) {
    return getBoolean(key);
  }

  /** The push keys whose flag is set, in push_keys order. */
  public ArrayList<String> getFlaggedKeys() {
    ArrayList<String> keys = new ArrayList<>();
    // Only keys in the push_keys array are looked at, so a flag stored under any other key is
    // never returned.
    for (String key : context.getResources().getStringArray(R.array.push_keys)) {
      if (isFlagSet(key)) {
        keys.add(key);
      }
    }
    return keys;
  }

  /** Sets every push key that is in the list and clears every other one. */
  public void applyFlagsFromList(ArrayList<String> flaggedKeys) {
    // One editor and one apply, so all flags change together.
    SharedPreferences.Editor editor = prefs.edit();
    for (String key : context.getResources().getStringArray(R.array.push_keys)) {
      // A null list clears every push key; list entries missing from push_keys are not written.
      editor.putBoolean(key, flaggedKeys != null && flaggedKeys.contains(key));
    }
    editor.apply();
  }

  /** Resets every push key to its default: set when it is in push_default_keys. */
  public void persistFlags() {
    // For example, with push_keys {a, b, c} and push_default_keys {b}, b is set and a and c are
    // cleared.
    applyFlagsFromList(new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.push_default_keys))));
  }

  // Purchases, written by BillingManager

  public boolean hasRemovedAds() { return getBoolean("removed_ads"); }
  /**
   * A purchase that is owned and one that is pending are separate flags, each false until written.
   */
  public void setHasRemovedAds(boolean removed) { setBoolean("removed_ads", removed); }

  public boolean hasRemovedAdsPending() { return getBoolean("removed_ads_pending"); }
  public void setHasRemovedAdsPending(boolean pending) { setBoolean("removed_ads_pending", pending); }

  public boolean hasUnlockedFollowedLimit() { return getBoolean("unlocked_followed_limit"); }
  public void setHasUnlockedFollowedLimit(boolean unlocked) { setBoolean("unlocked_followed_limit", unlocked); }

  public boolean hasUnlockedFollowedLimitPending() { return getBoolean("unlocked_followed_limit_pending"); }
  public void setHasUnlockedFollowedLimitPending(boolean pending) { setBoolean("unlocked_followed_limit_pending", pending); }

  /**
   * Store item text kept as plain strings; each is null until first saved.
   */
  public String getRemoveAdsItemTitle() { return getString("remove_ads_title"); }
  public void setRemoveAdsItemTitle(String title) { setString("remove_ads_title", title); }

  public String getRemoveAdsItemDescription() { return getString("remove_ads_description"); }
  public void setRemoveAdsItemDescription(String description) { setString("remove_ads_description", description); }

  public String getFollowedLimitItemTitle() { return getString("followed_limit_title"); }
  public void setFollowedLimitItemTitle(String title) { setString("followed_limit_title", title); }

  public String getFollowedLimitItemDescription() { return getString("followed_limit_description"); }
  public void setFollowedLimitItemDescription(String description) { setString("followed_limit_description", description); }
}
