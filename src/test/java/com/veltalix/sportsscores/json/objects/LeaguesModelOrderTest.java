/*
 * Checks that LeaguesModel, built from a Gson-parsed reply and the league order saved in AppPrefs,
 * splits leagues into main, other and new lists, keeps the selected league under its new index and
 * saves the cleaned order back.
 */
package com.veltalix.sportsscores.json.objects;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.veltalix.sportsscores.dao.responses.SportsScoresResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class LeaguesModelOrderTest {

  /**
   * Joins leagues as "leagueId|sportId" keys, the form the saved sort array uses, so each list is
   * checked by one string.
   */
  private static String ids(List<League> leagues) {
    StringBuilder sb = new StringBuilder();
    for (League league : leagues) {
      sb.append(sb.length() > 0 ? "," : "").append(league.getLeagueId()).append("|").append(league.getSportId());
    }
    return sb.toString();
  }

  @Test
  public void savedOrderPlacesMainOtherAndNewLeaguesAndTheSelectionFollows() {
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    // First list: saved main order; second: saved other order. "9|9" matches no league in the
    // reply.
    prefs.setLeagueSortArray(new ArrayList<>(Arrays.asList(
        new ArrayList<>(Arrays.asList("3|1", "9|9", "1|1")), new ArrayList<>(Arrays.asList("5|2")))));
    // sport_index 2 selects the third entry, league 5; league 7 is in no saved list.
    SportsScoresResponse reply = new Gson().fromJson("{\"sport_index\":2,\"sports\":["
        + "{\"league_id\":1,\"sport_id\":1,\"is_main_league\":\"Y\"},"
        + "{\"league_id\":3,\"sport_id\":1,\"is_main_league\":\"Y\"},"
        + "{\"league_id\":5,\"sport_id\":2,\"is_main_league\":\"Y\"},"
        + "{\"league_id\":7,\"sport_id\":2,\"is_main_league\":\"N\",\"is_new\":\"Y\"}]}", SportsScoresResponse.class);

    // as the DAOs build it from a reply
    LeaguesModel model = new LeaguesModel(reply, prefs);

    // Saved order wins: 3 before 1, though the reply lists 1 first.
    assertEquals("3|1,1|1", ids(model.getMainLeaguesList()));
    // a saved other id wins over the main flag; the unsorted league goes by its flag
    assertEquals("5|2,7|2", ids(model.getOtherLeaguesList()));
    assertEquals("7|2", ids(model.getNewLeaguesList()));
    // league 5 (reply position 2) is now other[0]: 1 new + 2 main + 0
    assertEquals(Integer.valueOf(3), model.getLeagueIndex());
    assertEquals(Integer.valueOf(5), model.getSelectedLeague().getLeagueId());
    // "9|9" is dropped and league 7 is appended to the saved other group.
    assertEquals(Arrays.asList(Arrays.asList("3|1", "1|1"), Arrays.asList("5|2", "7|2")), prefs.getLeagueSortArray());
  }
}
