/*
 * Drives TeamListUtil's follow and favorite helpers against a real AppPrefs, then reads the
 * results back from the same preferences.
 */
package app.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamListUtilTest {

  private final AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());

  @Test
  public void followLimitHoldsUntilUnlimitedFollowsAreBought() {
    for (long team = 1; team <= 3; team++) {
      // Each of teams 1 to 3 may still be added, and toggling it on returns true.
      assertTrue(TeamListUtil.canAddFollow(prefs, team, 4, 2));
      assertTrue(TeamListUtil.toggleFollowed(prefs, team, 4, 2));
    }
    // After three follows a new team is refused, so the limit reached here is three.
    assertFalse(TeamListUtil.canAddFollow(prefs, 9L, 4, 2));
    // a followed team can always be unfollowed
    assertTrue(TeamListUtil.canAddFollow(prefs, 2L, 4, 2));

    prefs.setHasUnlockedFollowedLimit(true);
    assertTrue(TeamListUtil.canAddFollow(prefs, 9L, 4, 2));
  }

  @Test
  public void toggleFavoriteKeysOnTeamLeagueAndSport() {
    assertTrue(TeamListUtil.toggleFavorite(prefs, 5L, 4, 2));
    assertTrue(TeamListUtil.isInFavorites(prefs, 5L, 4, 2));
    assertFalse(TeamListUtil.isInFavorites(prefs, 5L, 4, 3));
    // The stored favorite entry joins team, league and sport with '|' in the order they were
    // passed.
    assertTrue(prefs.getFavoriteTeams().contains("5|4|2"));
    assertFalse(TeamListUtil.toggleFavorite(prefs, 5L, 4, 2));
    assertFalse(TeamListUtil.isInFavorites(prefs, 5L, 4, 2));
  }
}
