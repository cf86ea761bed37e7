/*
 * Robolectric tests that drive SportsScoresDao, StandingsDAO, TeamsDAO and PushNotificationsDao
 * against a local ScoresService, which is started before each test and stopped after it with its
 * clock reset. Each test writes its selection into AppPrefs, builds a DAO with the Recorder as its
 * listener or view, and starts a load. It then waits with await until the recorder or prefs show
 * the outcome, and checks that model or message. The cases cover league and favorites modes,
 * standings, the teams favorites list, follow enrollment, an expired token, an unreachable service
 * and no network.
 */
package app.dao;

import static com.veltalix.sportsscores.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.Event;
import com.veltalix.sportsscores.json.objects.EventSection;
import com.veltalix.sportsscores.json.objects.ScoresModelInt;
import com.veltalix.sportsscores.json.objects.StandingsModelInt;
import com.veltalix.sportsscores.json.objects.StandingsRow;
import com.veltalix.sportsscores.json.objects.TeamsModelInt;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.storage.AppPrefs;
import app.storage.TeamListUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.scores.ScoresService;

/**
 * The DAOs as the tabs call them, against the scores service stand-in on the loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresServiceDaoTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final AppPrefs prefs = new AppPrefs(context);
  /**
   * Read in setUp and passed to every DAO constructor.
   */
  private PackageInfo packageInfo;

  /** Records what a DAO hands to its scores listener or standings / teams view. */
  private static class Recorder implements SportsScoresDao.SportsScoresListener, StandingsDAO.StandingsView,
      TeamsDAO.TeamsView {
    /**
     * Each field starts null and is set by its matching callback; tests poll them with await to
     * know a load has finished.
     */
    Object filters, headers, scores, standings, teams;
    String error;

    public void onFiltersLoaded(ScoresModelInt response, boolean showError) { filters = response; }
    public void onHeadersLoaded(ScoresModelInt response, boolean showError) { headers = response; }
    public void onScoresLoaded(ScoresModelInt response, boolean showError) { scores = response; }
    /**
     * Fixed answers to the listener's queries: isEnabled returns false and isActive returns true.
     */
    public boolean isEnabled() { return false; }
    public boolean isActive() { return true; }
    /**
     * onError and showError both write error, so either failure path is caught by the same checks.
     */
    public void onError(String errorMessage) { error = errorMessage; }
    public void showError(String errorMessage) { error = errorMessage; }
    /**
     * The filter callbacks keep nothing; only final standings and teams models are recorded.
     */
    public void showStandingsFilters(StandingsModelInt standings, boolean backAction) { }
    public void showStandings(StandingsModelInt model, boolean backAction) { standings = model; }
    public void showStandingsSportsFilters(StandingsModelInt standings, boolean backAction) { }
    public void showTeamsFilters(TeamsModelInt teams, boolean backAction) { }
    public void showTeams(TeamsModelInt model, boolean backAction) { teams = model; }
    public void showTeamsSportsFilters(TeamsModelInt teams, boolean backAction) { }
  }

  private final Recorder recorder = new Recorder();

  @Before
  public void setUp() throws Exception {
    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    ScoresService.start();
  }

  @After
  public void tearDown() {
    ScoresService.stop();
    // Some tests move the service clock forward; resetting it here keeps that shift out of later
    // tests.
    ScoresService.clock = Clock.systemUTC();
  }

  /**
   * Lists event ids section by section in order, giving for example [f4, f5] for the league
   * filters load.
   */
  private static List<String> eventIds(ScoresModelInt model) {
    List<String> ids = new ArrayList<>();
    for (EventSection section : model.getSections()) {
      for (Event event : section.getEventsList()) {
        ids.add(event.getScoresEventId());
      }
    }
    return ids;
  }

  @Test
  public void leagueModeLoadsFiltersHeadersThenScoresAndServesARepeatFromCache() throws Exception {
    // League mode: sport 1 and league 10 are chosen before the DAO is built.
    prefs.setSportId(1);
    prefs.setLeagueId(10);
    SportsScoresDao dao = new SportsScoresDao(recorder, context, packageInfo);

    // The combined filters, headers and scores load reports through onFiltersLoaded, so the result
    // lands in recorder.filters.
    dao.loadSportsFiltersHeadersScores(false);
    await(() -> recorder.filters != null);
    ScoresModelInt filters = (ScoresModelInt) recorder.filters;
    // Expected: league index 0 of 4 leagues, filter 1 named East, score page index 2 and events f4
    // and f5; the selected league is also written to LeagueCache.
    assertEquals(Integer.valueOf(0), filters.getLeagueIndex());
    assertEquals(4, filters.getLeagues().size());
    assertEquals("East", filters.getFilters().get(1).getName());
    assertEquals(Integer.valueOf(2), filters.getScorePageIndex());
    assertEquals(Arrays.asList("f4", "f5"), eventIds(filters));
    assertEquals("PFL", new app.storage.LeagueCache(context).getLeagueModel().getSelectedLeague().getName());

    // Conference 2 and page 0 make the headers reload select filter index 2, which holds only
    // event f2.
    prefs.setConferenceId(2);
    prefs.setLeaguePageIndex(0);
    dao.loadSportsHeadersScores(true);
    await(() -> recorder.headers != null);
    assertEquals(Integer.valueOf(2), ((ScoresModelInt) recorder.headers).getFilterIndex());
    assertEquals(Arrays.asList("f2"), eventIds((ScoresModelInt) recorder.headers));

    // Page 1 with the West filter loads another page whose first section starts with f3, status 3,
    // and its second team scored 17.
    prefs.setLeaguePageIndex(1);
    dao.loadSportsScores(filters.getScorePages().get(1), "West", false);
    await(() -> recorder.scores != null);
    EventSection yesterday = ((ScoresModelInt) recorder.scores).getSections().get(0);
    assertEquals("f3", yesterday.getEventsList().get(0).getScoresEventId());
    assertEquals(Integer.valueOf(3), yesterday.getEventsList().get(0).getEventStatusId());
    assertEquals(Integer.valueOf(17), yesterday.getEventsList().get(0).getTeamsList().get(1).getScore());

    // With the service stopped and no await, the repeat must be served synchronously from the
    // cache, and no error is recorded.
    ScoresService.stop();
    recorder.scores = null;
    dao.loadSportsScores(filters.getScorePages().get(1), "West", false);
    assertEquals(Arrays.asList("f3"), eventIds((ScoresModelInt) recorder.scores));
    assertNull(recorder.error);
  }

  @Test
  public void favoritesModeListsTheFavoriteTeamsGamesBySport() throws Exception {
    // Marks two teams as favorites, which the sections below show to be in different sports.
    prefs.setFavoritesEnabled(true);
    TeamListUtil.toggleFavorite(prefs, 101L, 10, 1);
    TeamListUtil.toggleFavorite(prefs, 203L, 20, 2);
    SportsScoresDao dao = new SportsScoresDao(recorder, context, packageInfo);

    dao.loadSportsFiltersHeadersScores(false);
    await(() -> recorder.filters != null);
    List<EventSection> sections = ((ScoresModelInt) recorder.filters).getSections();
    // One section per sport, Football before Baseball, each holding that favorite's game.
    assertEquals("Football", sections.get(0).getSportDisplayName());
    assertEquals("Baseball", sections.get(1).getSportDisplayName());
    assertEquals(Arrays.asList("f4", "b2"), eventIds((ScoresModelInt) recorder.filters));

    // Clearing the favorites gives an empty sections list rather than an error.
    prefs.setFavoriteTeams(new ArrayList<String>());
    dao.loadSportsHeadersScores(false);
    await(() -> recorder.headers != null);
    assertTrue(((ScoresModelInt) recorder.headers).getSections().isEmpty());
  }

  @Test
  public void standingsOfAConferenceComeFromItsFinishedGames() throws Exception {
    prefs.setSportId(1);
    prefs.setLeagueId(10);
    prefs.setConferenceId(2);
    // Sport 1, league 10 and conference 2 select which standings the service builds.
    new StandingsDAO(recorder, context, packageInfo).loadStandings(false);
    await(() -> recorder.standings != null);

    StandingsModelInt standings = (StandingsModelInt) recorder.standings;
    assertEquals(Arrays.asList("TEAM", "W", "L", "T", "PCT"), standings.getColumnConfig().getHeaderLabels());
    assertEquals(1, standings.getRows().size());
    StandingsRow west = standings.getRows().get(0);
    assertEquals("West", west.getColValues().get(0));
    // West is a group row whose first column holds its name; its team rows are its children, with
    // team, W, L, T and PCT values.
    assertEquals(Arrays.asList("Red Mesa Hawks", "1", "0", "1", ".750"), west.getRows().get(0).getColValues());
  }

  @Test
  public void teamsFavoritesListShowsOnlyTheFavoritesBySport() throws Exception {
    prefs.setSportId(1);
    prefs.setLeagueId(10);
    // With the favorites list showing, teams from both sports appear even though league 10 is
    // selected, each in its own sport's section.
    prefs.setTeamsFavoritesShowing(true);
    TeamListUtil.toggleFavorite(prefs, 201L, 20, 2);
    TeamListUtil.toggleFavorite(prefs, 102L, 10, 1);
    new TeamsDAO(recorder, context, packageInfo).loadTeams(false);
    await(() -> recorder.teams != null);

    TeamsModelInt teams = (TeamsModelInt) recorder.teams;
    assertEquals(2, teams.getTeamSections().size());
    assertEquals("Football", teams.getTeamSections().get(0).getSportDisplayName());
    assertEquals("Pine Valley Bears", teams.getTeamSections().get(0).getTeams().get(0).getName());
    assertEquals("Lakeside Lanterns", teams.getTeamSections().get(1).getTeams().get(0).getName());
  }

  @Test
  public void enrollSavesTheFollowedTeamsTheServiceAnswers() throws Exception {
    // Two followed teams are stored; after enrollment the prefs keep only the one the service
    // answers with.
    prefs.setFollowedTeams(new ArrayList<>(Arrays.asList("101|10|1", "104|10|1")));
    new PushNotificationsDao(() -> false, context, packageInfo).enroll(true);
    await(() -> prefs.getFollowedTeams().size() == 1);
    assertEquals(Arrays.asList("101|10|1"), prefs.getFollowedTeams());
  }

  @Test
  public void anExpiredTokenShowsTheServicesMessage() throws Exception {
    // Running the service clock 16 minutes ahead makes it treat the request's token as expired.
    ScoresService.clock = Clock.offset(Clock.systemUTC(), Duration.ofMinutes(16));
    new StandingsDAO(recorder, context, packageInfo).loadStandings(false);
    await(() -> recorder.error != null);
    assertTrue(recorder.error, recorder.error.startsWith("Your session has expired."));
    // The error path leaves standings unset.
    assertNull(recorder.standings);
  }

  @Test
  public void anUnreachableServiceShowsTheRequestError() throws Exception {
    // With the service stopped the connection fails, which reports the generic request error
    // string.
    ScoresService.stop();
    new SportsScoresDao(recorder, context, packageInfo).loadSportsFiltersHeadersScores(false);
    await(() -> recorder.error != null);
    assertEquals(context.getString(R.string.request_error_message), recorder.error);
  }

  @Test
  public void noNetworkShowsTheOfflineMessage() throws Exception {
    // With all networks removed, the DAO reports the offline message at once, so the assert needs
    // no await.
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
    new SportsScoresDao(recorder, context, packageInfo).loadSportsFiltersHeadersScores(false);
    assertEquals(context.getString(R.string.internet_offline_error_message), recorder.error);
  }
}
