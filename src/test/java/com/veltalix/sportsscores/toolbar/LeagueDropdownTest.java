/*
 * Drives the real MainActivity under Robolectric, fed by ScoresService, through the toolbar's
 * league dropdown. Choosing a row must update the button label, the saved league id and the
 * activity's LeaguesModel, and survive a switch to the Standings page; in edit mode the remove
 * button and touch drags on a row's handle must move leagues within and between the main and other
 * groups, checked through a fresh LeagueCache and the saved sort array. setUp leaves the dropdown
 * open with its rows laid out, which both tests rely on.
 */
package com.veltalix.sportsscores.toolbar;

import static com.veltalix.sportsscores.MainLooperWait.await;
import static com.veltalix.sportsscores.MainLooperWait.shows;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.main.MainActivity;
import com.veltalix.sportsscores.json.objects.League;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.storage.AppPrefs;
import app.storage.LeagueCache;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.scores.ScoresService;

/**
 * The toolbar's league dropdown over the scores tab, with the leagues of the scores service
 * stand-in: main PFL, NBL, CBA and other SCS. List rows: 0 header, 1-3 main, 4 header, 5 other.
 */
@RunWith(RobolectricTestRunner.class)
public class LeagueDropdownTest {

  private final AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
  private MainActivity activity;
  private ExpandableListView list;

  @Before
  public void setUp() throws Exception {
    ScoresService.start();
    prefs.setInstructionsSeen(true);
    // Set before the activity is built so it starts on sport 1, league 10, which the saved keys
    // later show to be PFL.
    prefs.setSportId(1);
    prefs.setLeagueId(10);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    list = activity.findViewById(R.id.expandable_list_league);
    // League groups arrive from the service after startup, so the dropdown is opened only once the
    // adapter has them.
    await(() -> list.getExpandableListAdapter().getGroupCount() > 0);
    activity.findViewById(R.id.btnLeagueDropdown).performClick();
    // More than three children means the header and main rows are laid out, as the row indexes
    // below assume.
    await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 3);
  }

  @After
  public void tearDown() {
    ScoresService.stop();
  }

  private static List<String> names(List<League> leagues) {
    List<String> names = new ArrayList<>();
    for (League league : leagues) {
      names.add(league.getName());
    }
    return names;
  }

  @Test
  public void choosingALeagueSelectsItInTheTab() throws Exception {
    // Row 2 is the second main league, NBL, saved as league 20 of sport 2.
    list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));

    assertEquals("NBL", ((Button) activity.findViewById(R.id.btnLeagueDropdown)).getText().toString());
    assertEquals(Integer.valueOf(20), prefs.getLeagueId());
    assertEquals("NBL", activity.getLeaguesModel().getSelectedLeague().getName());

    // the Standings tab keeps the league chosen on the Scores tab
    ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
    ListView standings = activity.findViewById(R.id.standings_table);
    await(() -> standings.isShown() && standings.getAdapter() != null && standings.getAdapter().getCount() > 0);
    assertEquals("NBL", ((Button) activity.findViewById(R.id.btnLeagueDropdown)).getText().toString());
    assertEquals(Integer.valueOf(20), prefs.getLeagueId());
  }

  @Test
  public void editModeMovesALeagueToOtherAndDragReordersBothSaved() throws Exception {
    list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
    // Edit mode changes the rows, so wait for the remove button to show on NBL's row.
    await(() -> list.getChildCount() > 5 && list.getChildAt(2).findViewById(R.id.btn_add_remove).isShown());

    // NBL's remove button moves it to the end of the other leagues
    list.getChildAt(2).findViewById(R.id.btn_add_remove).performClick();
    assertEquals(Arrays.asList("SCS", "NBL"), names(new LeagueCache(activity).getLeagueModel().getOtherLeaguesList()));
    assertEquals(Arrays.asList("40|4", "20|2"), prefs.getLeagueSortArray().get(1));

    // CBA, now row 2, dragged by its handle onto PFL's row
    drag(2, "City Basketball Association", 1);
    assertEquals(Arrays.asList("CBA", "PFL"), names(new LeagueCache(activity).getLeagueModel().getMainLeaguesList()));
    assertEquals(Arrays.asList("30|3", "10|1"), prefs.getLeagueSortArray().get(0));

    // CBA dragged on into the other leagues, onto SCS's row 4: PFL, below it, stays selected
    drag(1, "City Basketball Association", 4);
    assertEquals(Arrays.asList("CBA", "SCS", "NBL"), names(new LeagueCache(activity).getLeagueModel().getOtherLeaguesList()));
    assertEquals("PFL", new LeagueCache(activity).getLeagueModel().getSelectedLeague().getName());

    // and back, from row 3 onto PFL's row 1: PFL, pushed down, stays selected
    drag(3, "City Basketball Association", 1);
    assertEquals(Arrays.asList("CBA", "PFL"), names(new LeagueCache(activity).getLeagueModel().getMainLeaguesList()));
    assertEquals("PFL", new LeagueCache(activity).getLeagueModel().getSelectedLeague().getName());
  }

  /** Drags the row showing the league by its handle onto another row. */
  private void drag(int row, String league, int onto) throws InterruptedException {
    // Waits until that row shows the league, so indexes refer to the list as re-laid out after the
    // last change.
    await(() -> shows(list.getChildAt(row), league));
    View handle = list.getChildAt(row).findViewById(R.id.img_draganddrop);
    Rect from = new Rect(0, 0, handle.getWidth(), handle.getHeight());
    // Converts the handle's bounds to list coordinates, where the touch events below are
    // dispatched.
    list.offsetDescendantRectToMyCoords(handle, from);
    View target = list.getChildAt(onto);
    float y = (target.getTop() + target.getBottom()) / 2f;
    long t = SystemClock.uptimeMillis();
    // DOWN, MOVE and UP share one down time; x stays on the handle while y moves to the target's
    // middle.
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY(), 0));
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, from.centerX(), y, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, from.centerX(), y, 0));
  }
}
