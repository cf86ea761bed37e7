/*
 * Opens MainActivity on the standings tab (1) or the teams tab (2) for sport 1, league 10, with
 * ScoresService running, and checks what the lists show. open stores the tab, builds the activity
 * and waits through MainLooperWait.await until the list is visible and has rows. awaitMessage
 * waits for the not-found view to show a given string. The tests cover the standings columns and
 * conference filter, the teams list's favorite and follow buttons, the favorites-only and
 * following-only modes, the bell when no leagues are loaded, and the follow limit dialog.
 */
package com.veltalix.sportsscores.fragment.tabs;

import static com.veltalix.sportsscores.MainLooperWait.await;
import static com.veltalix.sportsscores.MainLooperWait.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.storage.AppPrefs;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stub.scores.ScoresService;

/**
 * The standings and teams tabs as MainActivity hosts them, against the scores service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StandingsTeamsTabsTest {

  /**
   * Shares the application's preferences with the activity, so values set here are what the tabs
   * read and what clicks write.
   */
  private final AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
  private MainActivity activity;

  @Before
  public void setUp() throws Exception {
    ScoresService.start();
    prefs.setInstructionsSeen(true);
    // Every test starts on sport 1, league 10, whose teams the assertions below name.
    prefs.setSportId(1);
    prefs.setLeagueId(10);
  }

  @After
  public void tearDown() {
    ScoresService.stop();
  }

  /** Opens MainActivity on the given tab and waits for its list. */
  private ListView open(int tab, int listId) throws InterruptedException {
    prefs.setSelectedTab(tab);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ListView list = activity.findViewById(listId);
    // Waits until the list is visible and its adapter has at least one row, since replies arrive
    // on the main looper.
    await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
    return list;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /** Waits for the tab's not-found view to show the given line. */
  private void awaitMessage(int stringId) throws InterruptedException {
    String message = activity.getString(stringId);
    // The not-found view must be shown and must carry this message, so a hidden view or a
    // different message does not end the wait.
    await(() -> {
      View notFound = activity.findViewById(R.id.not_found_view);
      return notFound.isShown() && shows(notFound, message);
    });
  }

  @Test
  public void standingsShowTheLeagueTableByItsColumnsAndReloadForAConference() throws Exception {
    ListView list = open(1, R.id.standings_table);
    ListAdapter adapter = list.getAdapter();
    // East and West headers, each with its two teams
    assertEquals(6, adapter.getCount());
    View header = adapter.getView(0, null, list);
    assertEquals(Arrays.asList("East", "W", "L", "T", "PCT"), Arrays.asList(text(header, R.id.header_label1),
        text(header, R.id.header_label2), text(header, R.id.header_label3), text(header, R.id.header_label4),
        text(header, R.id.header_label5)));
    // With four column values after the section name, the sixth label is hidden.
    assertEquals(View.GONE, header.findViewById(R.id.header_label6).getVisibility());
    View first = adapter.getView(1, null, list);
    // The first team under a header hides its divider line, while the second shows it.
    assertEquals(View.GONE, first.findViewById(R.id.section_header_divider_line).getVisibility());
    assertEquals(View.VISIBLE, adapter.getView(2, null, list).findViewById(R.id.section_header_divider_line).getVisibility());

    // the toolbar's conference filter dropdown
    activity.findViewById(R.id.btnFilterDropdown).performClick();
    ((ListView) activity.findViewById(R.id.filter_list)).performItemClick(null, 2, 2);
    await(() -> list.getVisibility() == View.VISIBLE && adapter.getCount() == 3);
    assertEquals("West", text(adapter.getView(0, null, list), R.id.header_label1));
    assertEquals("Red Mesa Hawks", text(adapter.getView(1, null, list), R.id.label1));
    assertEquals(Integer.valueOf(2), prefs.getConferenceId());
  }

  @Test
  public void teamsListBySectionAndAFavoriteToggleRedrawsItsButton() throws Exception {
    ListView list = open(2, R.id.teams_table);
    ListAdapter adapter = list.getAdapter();
    assertEquals(6, adapter.getCount());
    // Row 0 is the East section header and row 1 is its first team.
    assertEquals("East", text(adapter.getView(0, null, list), R.id.section_header_label));
    View cell = adapter.getView(1, null, list);
    assertEquals("Harbor City Gulls", text(cell, R.id.team_name_lbl));
    // A team that is not a favorite has its button drawn at alpha 0.35; after the click the button
    // is at 1.0 and the favorite is saved as "101|10|1".
    assertEquals(0.35f, cell.findViewById(R.id.fav_btn).getAlpha(), 0.001f);

    cell.findViewById(R.id.fav_btn).performClick();
    assertEquals(Arrays.asList("101|10|1"), prefs.getFavoriteTeams());
    assertEquals(1.0f, adapter.getView(1, null, list).findViewById(R.id.fav_btn).getAlpha(), 0.001f);
    // Silver Bay Storm cannot be followed
    assertEquals(View.GONE, adapter.getView(5, null, list).findViewById(R.id.follow_btn).getVisibility());
  }

  @Test
  public void favoritesOnlyAndFollowingOnlyListsShowTheirTeamsOrEmptyMessages() throws Exception {
    prefs.setFavoriteTeams(new ArrayList<>(Arrays.asList("201|20|2")));
    ListView list = open(2, R.id.teams_table);

    // Favorites mode lists only the favored team's section: a header and Lakeside Lanterns.
    activity.setFavorites(true);
    await(() -> list.isShown() && list.getAdapter().getCount() == 2);
    assertEquals("Lakeside Lanterns", text(list.getAdapter().getView(1, null, list), R.id.team_name_lbl));

    // the toolbar star again: the whole league list, not the favorites reply cached in its place
    activity.findViewById(R.id.btnFav).performClick();
    await(() -> list.isShown() && list.getAdapter().getCount() == 6);

    activity.setFollowing(true);
    // No team is followed, so following mode shows the no-followed message.
    awaitMessage(R.string.teams_no_followed_teams_found);

    prefs.setFavoriteTeams(new ArrayList<String>());
    // With favorites emptied, favorites mode shows its own empty message.
    activity.setFavorites(true);
    awaitMessage(R.string.teams_no_favorites_found);
  }

  @Test
  public void leavingFollowingModeWithNoLeaguesLoadedTurnsTheBellOff() throws Exception {
    // offline: no leagues reach the toolbar
    ScoresService.stop();
    prefs.setSelectedTab(2);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The service is stopped before the build, so no leagues model arrives.
    assertNull(activity.getLeaguesModel());
    activity.findViewById(R.id.btnFollow).performClick();
    // Two clicks enter and then leave following mode; with no leagues loaded, the bell ends up off
    // in prefs.
    activity.findViewById(R.id.btnFollow).performClick();
    assertFalse(prefs.isTeamsFollowingShowing());
  }

  @Test
  public void followingPastTheLimitShowsTheLimitDialogInstead() throws Exception {
    // Three follows are already stored, so the next follow from the teams list hits the limit.
    prefs.setFollowedTeams(new ArrayList<>(Arrays.asList("201|20|2", "202|20|2", "203|20|2")));
    ListView list = open(2, R.id.teams_table);

    list.getAdapter().getView(1, null, list).findViewById(R.id.follow_btn).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertTrue(shows(dialog.getWindow().getDecorView(), activity.getString(R.string.follow_limit_modal_message)));
    assertEquals(3, prefs.getFollowedTeams().size());

    prefs.setHasUnlockedFollowedLimit(true);
    // Once the unlimited-follows flag is set, the same button adds team 101.
    list.getAdapter().getView(1, null, list).findViewById(R.id.follow_btn).performClick();
    assertTrue(prefs.getFollowedTeams().contains("101|10|1"));
  }
}
