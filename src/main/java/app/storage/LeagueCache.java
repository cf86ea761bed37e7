package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veltalix.sportsscores.json.objects.LeaguesModel;

/**
 * The league list and the cached service replies, as Gson JSON in their own SharedPreferences
 * file. Each expires at a time in epoch milliseconds, from a TTL in seconds.
 */
public class LeagueCache {

  private static final String LEAGUES = "leagues";
  private static final String EXPIRES = "expires|";
  private static final String JSON = "json|";

  private final SharedPreferences cache;

  public LeagueCache(Context context) {
    cache = context.getSharedPreferences("league_cache", Context.MODE_PRIVATE);
  }

  private boolean isExpired(String key) {
    return System.currentTimeMillis() >= cache.getLong(EXPIRES + key, 0);
  }

  /** Stores the leagues and keeps their current expiry. */
  public void saveLeagues(LeaguesModel model) {
    cache.edit().putString(LEAGUES, new Gson().toJson(model)).apply();
  }

  /** Stores the leagues to expire ttl seconds from now; a null ttl keeps the current expiry. */
  public void saveLeagues(LeaguesModel model, Long ttl) {
    if (ttl != null) {
      cache.edit().putLong(EXPIRES + LEAGUES, System.currentTimeMillis() + ttl * 1000).apply();
    }
    saveLeagues(model);
  }

  /** The stored leagues, expired or not; null when none are stored. */
  public LeaguesModel getLeagueModel() {
    return new Gson().fromJson(cache.getString(LEAGUES, null), LeaguesModel.class);
  }

  public boolean isExpired() {
    return isExpired(LEAGUES);
  }

  /** The reply stored under key, or null when there is none or it has expired. */
  public String getCachedJson(String key) {
    return isExpired(key) ? null : cache.getString(JSON + key, null);
  }

  public void putCachedJson(String json, String key, Long ttl) {
    cache.edit().putString(JSON + key, json).putLong(EXPIRES + key, System.currentTimeMillis() + ttl * 1000).apply();
  }

  /** Drops every expired entry, the leagues included. */
  public void refresh() {
    SharedPreferences.Editor editor = cache.edit();
    for (String name : cache.getAll().keySet()) {
      if (name.startsWith(EXPIRES)) {
        String key = name.substring(EXPIRES.length());
        if (isExpired(key)) {
          editor.remove(name).remove(LEAGUES.equals(key) ? LEAGUES : JSON + key);
        }
      }
    }
    editor.apply();
  }
}
