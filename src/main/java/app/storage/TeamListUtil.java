package app.storage;

import com.veltalix.sportsscores.R;

import java.util.ArrayList;

/**
 * Favorite and followed teams, kept in AppPrefs as keys "teamId|leagueId|sportId" (team 5 of
 * league 4 in sport 2 gives "5|4|2"), the form the services receive them in.
 */
public class TeamListUtil {

  private static String key(Long teamId, Integer leagueId, Integer sportId) {
    return teamId + "|" + leagueId + "|" + sportId;
  }

  public static boolean isInFavorites(AppPrefs prefs, Long teamId, Integer leagueId, Integer sportId) {
    return prefs.getFavoriteTeams().contains(key(teamId, leagueId, sportId));
  }

  public static boolean isFollowed(AppPrefs prefs, Long teamId, Integer leagueId, Integer sportId) {
    return prefs.getFollowedTeams().contains(key(teamId, leagueId, sportId));
  }

  /** Adds or removes the team and returns whether it is now a favorite. */
  public static boolean toggleFavorite(AppPrefs prefs, Long teamId, Integer leagueId, Integer sportId) {
    ArrayList<String> teams = prefs.getFavoriteTeams();
    boolean added = toggle(teams, key(teamId, leagueId, sportId));
    prefs.setFavoriteTeams(teams);
    return added;
  }

  /** Adds or removes the team and returns whether it is now followed. */
  public static boolean toggleFollowed(AppPrefs prefs, Long teamId, Integer leagueId, Integer sportId) {
    ArrayList<String> teams = prefs.getFollowedTeams();
    boolean added = toggle(teams, key(teamId, leagueId, sportId));
    prefs.setFollowedTeams(teams);
    return added;
  }

  private static boolean toggle(ArrayList<String> teams, String key) {
    if (teams.remove(key)) {
      return false;
    }
    teams.add(key);
    return true;
  }

  /**
   * True to unfollow a followed team, or to follow one while fewer than follow_limit teams are
   * followed, or at any count once unlimited follows were bought.
   */
  public static boolean canAddFollow(AppPrefs prefs, Long teamId, Integer leagueId, Integer sportId) {
    return isFollowed(prefs, teamId, leagueId, sportId)
        || prefs.getFollowedTeams().size() < prefs.context.getResources().getInteger(R.integer.follow_limit)
        || prefs.hasUnlockedFollowedLimit();
  }
}
