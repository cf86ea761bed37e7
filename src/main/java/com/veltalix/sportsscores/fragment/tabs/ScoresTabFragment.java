/*
 * Drives a scores tab in which a ViewPager of score pages shows one shared ListView of game
 * sections, or a not-found view, in its current page. Loads go through SportsScoresDao and return
 * through the listener callbacks. onFiltersLoaded rebuilds the model and falls through to
 * onHeadersLoaded, which saves league, conference and page index to AppPrefs and then calls
 * onScoresLoaded to render through updateScoresView. Page swipes, conference or league picks,
 * favorite changes and a 60-second Handler timer each start a new load. onCreateView must run
 * first, because it creates the adapters, preferences and DAOs. scoresModel stays null until the
 * first filters or scores callback.
 */
package com.veltalix.sportsscores.fragment.tabs;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.ConferencesModel;
import com.veltalix.sportsscores.json.objects.Event;
import com.veltalix.sportsscores.json.objects.Filter;
import com.veltalix.sportsscores.json.objects.League;
import com.veltalix.sportsscores.json.objects.ScoresModel;
import com.veltalix.sportsscores.json.objects.ScoresModelInt;
import com.veltalix.sportsscores.scorepage.ScorePageFragment;
import com.veltalix.sportsscores.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsscores.widgets.notFound.NotFoundView;
import com.veltalix.sportsscores.widgets.twoTeamCell.TwoTeamsScoreView;

import app.dao.PushNotificationsDao;
import app.dao.SportsScoresDao;
import app.scorepage.ScorePageAdapter;
import app.scores.ScoresListAdapter;
import app.storage.AppPrefs;
import app.storage.LeagueCache;
import app.storage.TeamListUtil;

public class ScoresTabFragment extends FragmentTab implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        SportsScoresDao.SportsScoresListener,
        PushNotificationsDao.EnabledChecker,
        TwoTeamsScoreView.TeamCellListener,
        FavNotifySelectModalFragment.SelectionListener,
        ScorePageFragment.PageRefreshListener {

    private static final String TAG = "ScoresTabFragment";

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbinder in onDestroyView, as
     * are the three views below.
     */
    @BindView(R.id.viewPager) ViewPager viewPager;

    @BindView(R.id.not_found_view) NotFoundView notFoundView;
    /**
     * Detached from the layout in onCreateView and later placed inside whichever score page is
     * current by updateScoresView.
     */
    @BindView(R.id.scores_table) ListView scoresTable;
    @BindView(R.id.mainLoadingOverlay) LoadingOverlay loadingOverlay;

    private Unbinder unbinder;
    private SportsScoresDao scoresLoader;
    private PushNotificationsDao followPresenter;

    /**
     * Null until the first load callback; onFiltersLoaded replaces it outright, while the other
     * callbacks merge new data into it through update.
     */
    private ScoresModel scoresModel;

    private ScoresListAdapter scoresAdapter;
    private ScorePageAdapter pagerAdapter;
    private AlertDialog followDialog;
    private FavNotifySelectModalFragment favNotifyDialog;

    /**
     * Recorded on each scores load; loadTabContent compares them with the currently selected
     * league to decide whether the shown page is stale.
     */
    private Integer lastLeagueId, lastSportId;
    /**
     * The page index last applied; onPageSelected ignores a position equal to it, so the
     * setCurrentItem call in updateScoresView does not trigger another load.
     */
    private Integer scorePageIndex;

    private AppPrefs preferences;
    LeagueCache leagueStore;
    private android.content.res.Resources.Theme theme;

    /**
     * The view last handed to a page; updateScoresView detaches it from its parent when a
     * different view takes its place.
     */
    private View shownView = null;

    /**
     * Set when follows or notification choices change; onTabHidden then calls updateFollowedTeams
     * once instead of on every toggle.
     */
    private boolean favoritesChanged = false;
    /**
     * Stays false until the adapter is set and the start page chosen, so onPageSelected ignores
     * selections made during setup.
     */
    private boolean pagerReady = false;

    /**
     * 60 * 1000 = 60000 ms between automatic reloads of the current page.
     */
    private int refreshIntervalMs = 60 * 1000;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "inside onCreateView");
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.scores_tab, container, false);

        unbinder = ButterKnife.bind(this, view);
        viewPager.addOnPageChangeListener(this);

        theme = inflater.getContext().getTheme();
        preferences = new AppPrefs(inflater.getContext());
        leagueStore = new LeagueCache(inflater.getContext());

        scoresAdapter = new ScoresListAdapter(mainActivity, preferences, this);
        scoresTable.setAdapter(scoresAdapter);
        // The list is taken out of the layout because a view can have only one parent, and
        // updateScoresView adds it to a page later; it is made visible here so it shows once
        // placed.
        view.removeView(scoresTable);
        scoresTable.setVisibility(View.VISIBLE);

        pagerAdapter = new ScorePageAdapter(getChildFragmentManager(), inflater.getContext(), this, this);
        viewPager.setAdapter(pagerAdapter);

        // Opens on page 2 without animation, the same default getCurrentPage falls back to;
        // pagerReady is set only afterwards so this selection starts no load.
        viewPager.setCurrentItem(2, false);
        pagerReady = true;

        try {
            // Both DAOs receive this app's own PackageInfo; if the lookup throws, the catch leaves
            // them null.
            scoresLoader = new SportsScoresDao(this, inflater.getContext(), inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0));
            followPresenter = new PushNotificationsDao(this, inflater.getContext(), inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0));

        } catch (PackageManager.NameNotFoundException ex) {
            // this should never happen
        }

        markViewCreated();

        return view;
    }

    @Override
    public void onDestroyView() {
        // this is logically created in onCreateView, so destroy it in onDestroyView
        Log.d(TAG, "inside onDestroyView");
        super.onDestroyView();
        // From here on, the four bound view fields are null.
        unbinder.unbind();
    }

    @Override
    public boolean isEnabled() {
        // The tab counts as enabled only once the activity reports its ad as loaded.
        return mainActivity.isAdLoaded();
    }

    @Override
    public void selectConference(int groupIndex, int filterIndex) {

        // Selects a filter, saves it and reloads the current page as a first load.
        scoresModel.setFilterIndex(filterIndex);

        // save preferences
        if (isFavorites()) {
            // In favorites mode only the favorites conference is saved; in league mode the id is
            // saved as both conference and last filter.
            preferences.setFavConferenceId(scoresModel.getSelectedFilter().getFilterId());

        } else {
            preferences.setConferenceId(scoresModel.getSelectedFilter().getFilterId());
            preferences.setLastFilterId(scoresModel.getSelectedFilter().getFilterId());
        }

        refreshCurrentPage();
        // Passes true so the load counts as a first load of the page.
        loadCurrentScorePage(true);
    }

    @Override
    public boolean isFavorites() {
        return preferences.isFavoritesEnabled();
    }

    @Override
    public void selectLeague(int groupIndex, int childIndex) {

        mainActivity.getLeaguesModel().setSelectedLeague(groupIndex, childIndex);
        League selectedLeague = mainActivity.getLeaguesModel().getSelectedLeague();

        // a cached league model that is still valid gets the new selection, as on the other tabs
        if (!leagueStore.isExpired()) {
            // The cache is rewritten only while it is unexpired, so the new selection is kept
            // without reviving an expired entry.
            leagueStore.saveLeagues(mainActivity.getLeaguesModel());
        }

        // save preferences
        preferences.setSportId(selectedLeague.getSportId());
        preferences.setLeagueId(selectedLeague.getLeagueId());
        preferences.setConferenceId(null);
        // Only "Y" or "y" marks offseason; any other value, including null, gives false because
        // equalsIgnoreCase returns false for null.
        preferences.setOffseason("Y".equalsIgnoreCase(selectedLeague.getIsOffseason()));

        // Picking a league always leaves favorites mode, so the following fetch loads league
        // scores.
        preferences.setFavoritesEnabled(false);

        refreshCurrentPage();
        // Blanks every page label before headers arrive for the new league.
        resetAllPages();
        showLoadingAndFetch();
    }

    @Override
    public ConferencesModel getConferencesModel() {
        return scoresModel;
    }

    @Override
    public void prepareTab() {
        mainActivity.applyToolbarSettings(null, true, true, false,
                true, false, true);
    }

    @Override
    public boolean isFollowing() {
        return false;
    }

    @Override
    public void loadTabContent() {
        Log.d(TAG, "inside viewDidAppear");

        favoritesChanged = false;
        notFoundView.setVisibility(View.INVISIBLE);

        // lastLeagueId and lastSportId are null until the first scores arrive, so the league-change
        // check is skipped before then.
        mainActivity.setLeagues(leagueStore.getLeagueModel());

        if (mainActivity.getLeaguesModel() != null) {

            // For example, if the last scores came for league 5 and league 7 is now selected, the
            // current page is cleared before reloading.
            if (lastLeagueId != null && lastSportId != null && (!lastLeagueId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId()) ||
                    !lastSportId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getSportId()))) {
                refreshCurrentPage();
            }

            mainActivity.refreshToolbar();

        } else {
            refreshCurrentPage();
        }

        // isLoaded and needsRefresh come from the parent class; the force flag is used only on the
        // filters path of loadTab.
        loadTab(!isLoaded || needsRefresh);
    }

    @Override
    public void onTabHidden() {
        Log.d(TAG, "inside viewDidDisappear");

        // Dropping pending requests keeps callbacks for this tab from running while it is hidden.
        scoresLoader.cancelAllCalls();

        if (favoritesChanged) {
            followPresenter.updateFollowedTeams();
        }

        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }

        if (favNotifyDialog != null) {
            favNotifyDialog.dismiss();
        }

        if (followDialog != null) {
            followDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnLeft) {
            // Moving the pager fires onPageSelected, which saves the new index and loads that
            // page.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

        } else if (view.getId() == R.id.btnRight) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void setFollowing(boolean following) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer so no automatic reload runs while stopped; the next onScoresLoaded posts
        // it again.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onFollowToggled(Event event, int index) {

        Integer leagueId = event.getLeagueId();
        Integer sportId = event.getSportId();
        // index selects which of the event's teams was tapped.
        Long teamId = event.getTeamsList().get(index).getTeamId();

        // When the follow limit is reached, nothing is toggled and a limit dialog is shown; the
        // dialog is kept so onTabHidden can dismiss it.
        if (TeamListUtil.canAddFollow(preferences, teamId, leagueId, sportId)) {

            // update local list
            TeamListUtil.toggleFollowed(preferences, teamId, leagueId, sportId);
            // Only a redraw is needed here, since following changes how rows look, not which rows
            // exist.
            this.notifyListChanged();

            favoritesChanged = true;

        } else {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            alertDialogBuilder.setMessage(getString(R.string.follow_limit_modal_message));
            alertDialogBuilder.setTitle(getString(R.string.follow_limit_modal_title));
            alertDialogBuilder.setPositiveButton(getString(R.string.ok), null);
            followDialog = alertDialogBuilder.create();

            followDialog.show();
        }
    }

    @Override
    public void onNotifyRequested(final Event event) {
        favNotifyDialog = new FavNotifySelectModalFragment();
        // Always passes the event's first two teams; the dialog reports back through
        // onSelectionChanged on this fragment.
        favNotifyDialog.setTeams(event.getLeagueId(), event.getSportId(), event.getTeamsList().get(0),
                event.getTeamsList().get(1), this);
        favNotifyDialog.show(getChildFragmentManager(), "FavNotifySelectModalFragment");
    }

    @Override
    public void onFavoriteToggled(Event event, final int index) {

        Integer leagueId = event.getLeagueId();
        Integer sportId = event.getSportId();
        Long teamId = event.getTeamsList().get(index).getTeamId();

        TeamListUtil.toggleFavorite(preferences, teamId, leagueId, sportId);

        // In favorites mode the set of rows depends on favorites, so the page is fetched again;
        // otherwise only the rows need redrawing.
        if (preferences.isFavoritesEnabled()) {
            this.loadCurrentScorePage(false);

        } else {
            this.notifyListChanged();
        }
    }

    @Override
    public void onSelectionChanged() {
        // The change is marked so onTabHidden sends the followed teams when the tab is left.
        favoritesChanged = true;

        if (preferences.isFavoritesEnabled()) {
            loadCurrentScorePage(false);

        } else {
            notifyListChanged();
        }
    }

    public void notifyListChanged() {
        scoresAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageSelected(int position) {

        // Position 3 after page 2 passes this check; reselecting 2 returns early without a load.
        if (!pagerReady || position == scorePageIndex) {
            return;
        }

        // Clears the page the pager now shows before its new data arrives.
        ScorePageFragment currentPage = pagerAdapter.getScorePage(viewPager.getCurrentItem());
        if (currentPage != null) {
            currentPage.clearContent();
        }

        if (pagerReady) {
            scorePageIndex = position;
            scoresModel.setScorePageIndex(position);

            // The index is saved under the key for the current mode, which loadCurrentScorePage
            // and getCurrentPage read back.
            if (preferences.isFavoritesEnabled()) {
                preferences.setFavoritesPageIndex(position);

            } else {
                preferences.setLeaguePageIndex(position);
            }
        }

        loadCurrentScorePage(true);
    }

    @Override
    public void onScoresLoaded(ScoresModelInt model, boolean keepScrollPosition) {

        // A null model means the caller already merged its data, so only rendering follows.
        if (model != null) {
            if (scoresModel == null) {
                scoresModel = new ScoresModel(model);

            } else {
                scoresModel.update(model);
            }
        }

        lastLeagueId = mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId();
        lastSportId = mainActivity.getLeaguesModel().getSelectedLeague().getSportId();

        if (handler != null) {

            // Removing before posting leaves at most one pending refresh, even when loads finish
            // back to back.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, refreshIntervalMs);
        }

        updateScoresView(scoresModel, keepScrollPosition);
        // Later loadTabContent calls reload only when needsRefresh is set.
        isLoaded = true;

        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.GONE);

        // Picks the page by the saved index, not by the pager, and hides its overlay.
        ScorePageFragment page = getCurrentPage();
        if (page != null) {
            page.setOverlayVisibility(View.GONE);
        }
    }

    public void updateScoresView(ScoresModel model, boolean keepScrollPosition) {

        // The adapter gets the model before the pager is moved, so the pages match the new data.
        pagerAdapter.setScoresModel(model);

        scorePageIndex = model.getScorePageIndex();
        viewPager.setCurrentItem(scorePageIndex, false);

        View newView;
        // Non-empty sections show the list; otherwise favorites mode shows the no-favorites
        // message, and league mode shows the offseason or no-games message.
        if (model.getSections().size() > 0) {
            newView = scoresTable;

            ScorePageFragment currentPage = pagerAdapter.getScorePage(viewPager.getCurrentItem());
            if (currentPage != null) {
                currentPage.setPageView(newView);
            } else {
                // If the page fragment does not exist yet, the adapter holds the view until it
                // does.
                pagerAdapter.setPendingView(viewPager.getCurrentItem(), newView);
            }

            scoresAdapter.updateModel(model);

            if (keepScrollPosition) {
                // When true, the list jumps to its first row after any header views.
                scoresTable.setSelectionAfterHeaderView();
            }

        } else if (preferences.isFavoritesEnabled()) {
            showNoFavorites();
            newView = notFoundView;

            ScorePageFragment currentPage = pagerAdapter.getScorePage(viewPager.getCurrentItem());
            if (currentPage != null) {
                currentPage.setPageView(newView);
            } else {
                pagerAdapter.setPendingView(viewPager.getCurrentItem(), newView);
            }

        } else {
            if (preferences.isOffseason()) {
                showOffseason();

            } else {
                showNoGamesFound();
            }

            newView = notFoundView;

            ScorePageFragment currentPage = pagerAdapter.getScorePage(viewPager.getCurrentItem());
            if (currentPage != null) {
                currentPage.setPageView(newView);
            } else {
                pagerAdapter.setPendingView(viewPager.getCurrentItem(), newView);
            }
        }


        // A view can have only one parent, so the old view is removed before a different one is
        // used; without this, re-adding it elsewhere would fail.
        if (shownView != null && newView != shownView) {
            ViewGroup parent = (ViewGroup) shownView.getParent();
            if (parent != null) {
                parent.removeView(shownView);
            }
        }

        shownView = newView;
    }

    @Override
    public void onHeadersLoaded(ScoresModelInt model, boolean keepScrollPosition) {

        if (model != null) {
            if (scoresModel == null) {
                scoresModel = new ScoresModel(model);

            } else {
                scoresModel.update(model);
            }
        }

        mainActivity.refreshToolbarMenu();

        boolean favoritesEnabled = preferences.isFavoritesEnabled();
        // League choices are saved only in league mode, so favorites mode does not overwrite them.
        if (!favoritesEnabled) {

            preferences.setLeagueId(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId());
            preferences.setSportId(mainActivity.getLeaguesModel().getSelectedLeague().getSportId());

            Filter selectedFilter = scoresModel.getSelectedFilter();
            if (selectedFilter != null) {
                preferences.setConferenceId(selectedFilter.getFilterId());

            } else {
                // A missing selected filter clears the saved conference.
                preferences.setConferenceId(null);
            }

            preferences.setOffseason("Y".equalsIgnoreCase(mainActivity.getLeaguesModel().getSelectedLeague().getIsOffseason()));
        }

        // Saved under the mode-specific key, which getCurrentPage and loadCurrentScorePage read.
        Integer index = scoresModel.getScorePageIndex();

        if (favoritesEnabled) {
            preferences.setFavoritesPageIndex(index);

        } else {
            preferences.setLeaguePageIndex(index);
        }

        // Passes null because the model is already merged above; onScoresLoaded then only renders
        // it and restarts the timer.
        onScoresLoaded(null, keepScrollPosition);
    }

    @Override
    public void onFiltersLoaded(ScoresModelInt model, boolean keepScrollPosition) {

        // Reloads leagues from the cache before the toolbar is refreshed.
        mainActivity.setLeagues(leagueStore.getLeagueModel());

        // Replaces the model instead of merging it, so filters from an earlier league do not
        // linger.
        scoresModel = new ScoresModel(model);
        mainActivity.refreshToolbar();

        onHeadersLoaded(null, keepScrollPosition);
    }

    @Override
    public void onError(String message) {

        // Every loading indicator is hidden, whichever load path showed it.
        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.GONE);

        ScorePageFragment page = getCurrentPage();
        if (page != null) {
            page.setOverlayVisibility(View.GONE);
        }

        mainActivity.showTimedDialog("Error", message);
    }

    @Override
    public void setFavorites(boolean favorites) {
        preferences.setFavoritesEnabled(favorites);

        refreshCurrentPage();
        resetAllPages();
        // Forces a full load for the newly chosen mode.
        loadTab(true);
    }

    private void refreshCurrentPage() {
        // Guarded because it can run before onCreateView sets the adapter or after unbind nulls
        // viewPager.
        if (pagerAdapter != null && viewPager != null) {
            ScorePageFragment currentPage = pagerAdapter.getScorePage(viewPager.getCurrentItem());
            if (currentPage != null) {
                currentPage.clearContent();
            }
        }
    }

    private void resetAllPages() {
        for (ScorePageFragment page : pagerAdapter.getScorePageFragments()) {
            page.setPageLabel("");
        }
    }

    private ScorePageFragment getCurrentPage() {
        Integer index;
        if (preferences.isFavoritesEnabled()) {
            index = preferences.getFavoritesPageIndex();

        } else {
            index = preferences.getLeaguePageIndex();
        }

        if (index == null) {
            // Falls back to 2, the page the pager opens on.
            index = 2;
        }

        return pagerAdapter.getScorePage(index);
    }

    @Override
    public void onPageRefresh() {
        Log.d(TAG, "inside refreshScorePage");
        loadCurrentScorePage(false);
    }

    @Override
    public void reload() {
        scoresTable.smoothScrollToPosition(0);
    }

    /**
     * Shows only the page's own overlay, cancels outstanding calls so that only this request
     * answers, and loads the scores page at the saved index.
     */
    private void loadCurrentScorePage(boolean isFirst) {

        mainActivity.setLoadingVisible(false);

        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }

        Integer index;
        if (preferences.isFavoritesEnabled()) {
            index = preferences.getFavoritesPageIndex();

        } else {
            index = preferences.getLeaguePageIndex();
        }

        String selectedFilterName = null;
        // A negative filter index means no filter is selected, so null is passed; for example,
        // index 1 passes the name of the second filter.
        if (scoresModel.getFilterIndex() >= 0) {
            selectedFilterName = scoresModel.getFilters().get(scoresModel.getFilterIndex()).getName();
        }

        ScorePageFragment currentPage = pagerAdapter.getScorePage(index);
        if (currentPage != null) {
            currentPage.setOverlayVisibility(View.VISIBLE);
        }

        scoresLoader.cancelAllCalls();
        // The same saved index selects both the overlay's page and the scores page entry in the
        // model.
        scoresLoader.loadSportsScores(scoresModel.getScorePages().get(index), selectedFilterName, isFirst);
    }

    /**
     * Shows the tab-wide overlay instead of the page overlay and asks for headers and scores
     * together, always forcing.
     */
    private void showLoadingAndFetch() {

        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.VISIBLE);

        ScorePageFragment currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.setOverlayVisibility(View.GONE);
        }

        scoresLoader.cancelAllCalls();
        scoresLoader.loadSportsHeadersScores(true);
    }

    /**
     * Leagues already known: fetch headers only. Otherwise show progress and fetch filters first,
     * passing forceRefresh through.
     */
    private void loadTab(boolean forceRefresh) {

        Log.d(TAG, "inside loadTab");

        if (mainActivity.getLeaguesModel() != null) {
            showLoadingAndFetch();

        } else {
            loadingOverlay.setVisibility(View.GONE);

            // With no leagues known yet, the activity's indicator is used instead of the tab
            // overlay.
            mainActivity.setLoadingVisible(true);

            ScorePageFragment currentPage = getCurrentPage();
            if (currentPage != null) {
                currentPage.setOverlayVisibility(View.GONE);
            }

            scoresLoader.cancelAllCalls();
            // Only this path passes forceRefresh through; showLoadingAndFetch always passes true.
            scoresLoader.loadSportsFiltersHeadersScores(forceRefresh);
        }
    }

    private void autoRefresh() {
        // loadingOverlay becomes null after unbind, so the refresh chain ends once the view is
        // destroyed.
        if (loadingOverlay != null) {
            loadCurrentScorePage(false);
            // onScoresLoaded also removes and reposts this runnable, so at most one stays pending.
            handler.postDelayed(refreshRunnable, refreshIntervalMs);
        }
    }

    /**
     * One shared instance, so removeCallbacks can find and cancel it.
     */
    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            autoRefresh();
        }
    };

    /**
     * The three show methods fill the shared notFoundView; the drawables are resolved with the
     * theme taken in onCreateView.
     */
    private void showNoGamesFound() {
        notFoundView.setImage(getResources().getDrawable(R.drawable.scores_lrg, theme));
        notFoundView.setLineOneText(getString(R.string.no_games_found));
        notFoundView.setLineTwoText(null);
        notFoundView.setVisibility(View.VISIBLE);
    }

    private void showOffseason() {
        notFoundView.setImage(getResources().getDrawable(R.drawable.scores_lrg, theme));
        notFoundView.setLineOneText(getString(R.string.sport_in_offseason));
        notFoundView.setLineTwoText(null);
        notFoundView.setVisibility(View.VISIBLE);
    }

    private void showNoFavorites() {
        notFoundView.setImage(getResources().getDrawable(R.drawable.fav_lrg, theme));
        notFoundView.setLineOneText(getString(R.string.no_favorites_found));
        // Only the no-favorites message uses a second line, which holds the instructions.
        notFoundView.setLineTwoText(getString(R.string.favorites_instructions));
        notFoundView.setVisibility(View.VISIBLE);
    }
}
