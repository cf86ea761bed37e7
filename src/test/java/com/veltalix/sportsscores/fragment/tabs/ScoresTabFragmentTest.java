package com.veltalix.sportsscores.fragment.tabs;

import static com.veltalix.sportsscores.MainLooperWait.await;
import static com.veltalix.sportsscores.MainLooperWait.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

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
 * The scores tab as MainActivity hosts it, against the scores service stand-in. Football (league
 * 10) plays f4 (Gulls at Hawks, under way) and f5 (Storm at Bears, not started) today, and f6
 * tomorrow; team 104 (Storm) cannot be followed, so the service drops it from a followed list.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTabFragmentTest {

  private final AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
  private MainActivity activity;
  private ScoresTabFragment tab;

  @Before
  public void setUp() throws Exception {
    ScoresService.start();
    prefs.setInstructionsSeen(true);
    prefs.setSelectedTab(0);
    league(1, 10);
  }

  @After
  public void tearDown() {
    ScoresService.stop();
  }

  private void league(int sportId, int leagueId) {
    prefs.setSportId(sportId);
    prefs.setLeagueId(leagueId);
  }

  private void open() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof ScoresTabFragment) {
        tab = (ScoresTabFragment) fragment;
      }
    }
  }

  /** Opens the tab and waits until the day's list shows the given number of rows. */
  private ListView openList(int rows) throws InterruptedException {
    open();
    ListView list = tab.scoresTable;
    await(() -> list.isShown() && list.getAdapter().getCount() == rows);
    return list;
  }

  private void awaitMessage(int lineOne) throws InterruptedException {
    String message = activity.getString(lineOne);
    await(() -> tab.notFoundView.isShown() && shows(tab.notFoundView, message));
  }

  /** The page holding the list: its label and arrow buttons sit beside it in content_view. */
  private static View page(ListView list) {
    return (View) list.getParent().getParent();
  }

  /** The favorite or follow button of a team of the not-started game at row. */
  private static View button(ListView list, int row, int teamRowId, int buttonId) {
    return list.getAdapter().getView(row, null, list).findViewById(teamRowId).findViewById(buttonId);
  }

  /** Hides the tab by moving MainActivity to the standings tab. */
  private void hideTab() {
    ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void leagueModeShowsTheDaysGamesAndTheRightButtonMovesADay() throws Exception {
    // a date header, then f4 and f5
    ListView list = openList(3);
    assertTrue(shows(page(list), "TODAY"));
    assertTrue(shows(list.getAdapter().getView(1, null, list), "Harbor City Gulls"));
    assertTrue(shows(list.getAdapter().getView(2, null, list), "Silver Bay Storm"));

    page(list).findViewById(R.id.btnRight).performClick();
    await(() -> list.isShown() && shows(page(list), "TOMORROW") && list.getAdapter().getCount() == 2);
    assertTrue(shows(list.getAdapter().getView(1, null, list), "Red Mesa Hawks"));
    assertEquals(Integer.valueOf(3), prefs.getLeaguePageIndex());
  }

  @Test
  public void anOffseasonLeagueShowsTheOffseasonMessageAlsoWhenReopened() throws Exception {
    league(3, 30);
    open();
    awaitMessage(R.string.sport_in_offseason);

    // with the leagues cached, the offseason answer comes before the day pages exist
    open();
    awaitMessage(R.string.sport_in_offseason);
  }

  @Test
  public void aDayWithoutGamesShowsTheNoGamesMessage() throws Exception {
    // baseball has no game in two days
    league(2, 20);
    prefs.setLeaguePageIndex(4);
    open();
    awaitMessage(R.string.no_games_found);
  }

  @Test
  public void favoritesModeShowsTheFavoriteTeamsGamesOrTheNoFavoritesMessage() throws Exception {
    prefs.setFavoriteTeams(new ArrayList<>(Arrays.asList("201|20|2")));
    ListView list = openList(3);

    activity.setFavorites(true);
    // the page's date, the baseball header and b3
    await(() -> list.isShown() && list.getAdapter().getCount() == 3
        && shows(list.getAdapter().getView(1, null, list), "Baseball"));
    assertTrue(shows(list.getAdapter().getView(2, null, list), "Lakeside Lanterns"));

    // a driver's race table comes first: the page's date stays a date header
    prefs.setFavoriteTeams(new ArrayList<>(Arrays.asList("402|40|4")));
    activity.setFavorites(true);
    await(() -> list.isShown() && list.getAdapter().getCount() == 5
        && shows(list.getAdapter().getView(1, null, list), "Harbor 400"));
    assertTrue(shows(list.getAdapter().getView(0, null, list), new SimpleDateFormat("EEEE, MMMM d").format(new Date())));

    prefs.setFavoriteTeams(new ArrayList<String>());
    activity.setFavorites(true);
    awaitMessage(R.string.no_favorites_found);
  }

  @Test
  public void followingFromACellIsSentToTheServiceWhenTheTabHides() throws Exception {
    prefs.setFollowedTeams(new ArrayList<>(Arrays.asList("104|10|1")));
    ListView list = openList(3);

    button(list, 2, R.id.twoteams_home_row, R.id.not_started_follow_btn).performClick();
    assertEquals(Arrays.asList("104|10|1", "102|10|1"), prefs.getFollowedTeams());
    assertEquals(1f, button(list, 2, R.id.twoteams_home_row, R.id.not_started_follow_btn).getAlpha(), 0.001f);

    hideTab();
    await(() -> prefs.getFollowedTeams().equals(Arrays.asList("102|10|1")));
  }

  @Test
  public void followingPastTheLimitShowsTheLimitDialogUnlessUnlimitedFollowsWereBought() throws Exception {
    prefs.setFollowedTeams(new ArrayList<>(Arrays.asList("201|20|2", "202|20|2", "203|20|2")));
    ListView list = openList(3);

    button(list, 2, R.id.twoteams_home_row, R.id.not_started_follow_btn).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertTrue(shows(dialog.getWindow().getDecorView(), activity.getString(R.string.follow_limit_modal_title)));
    assertEquals(3, prefs.getFollowedTeams().size());

    prefs.setHasUnlockedFollowedLimit(true);
    button(list, 2, R.id.twoteams_home_row, R.id.not_started_follow_btn).performClick();
    assertEquals(4, prefs.getFollowedTeams().size());
  }

  @Test
  public void theTeamsDialogReportsAChangeOnClose() throws Exception {
    prefs.setFollowedTeams(new ArrayList<>(Arrays.asList("104|10|1")));
    ListView list = openList(3);

    list.getAdapter().getView(2, null, list).findViewById(R.id.scoreView).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.visitor_fav_btn).performClick();
    assertEquals(Arrays.asList("104|10|1"), prefs.getFavoriteTeams());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // the reported change makes the tab send the followed teams when it hides
    hideTab();
    await(() -> prefs.getFollowedTeams().isEmpty());
  }
}
