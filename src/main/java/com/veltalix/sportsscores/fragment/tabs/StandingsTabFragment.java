/*
 * Shows a league's standings table in a tab, driven by a StandingsDAO presenter that calls back
 * into the StandingsView methods here. Each time the tab appears, loadTabContent rereads the
 * cached leagues. With leagues known it asks the presenter for standings filters; otherwise it
 * first loads sports filters. The callbacks chain downward: showStandingsSportsFilters feeds
 * showStandingsFilters, which stores the selected sport, league, conference and offseason flag in
 * AppPrefs and then calls showStandings to fill the adapter and choose between the table and the
 * not-found view. League and conference picks restart parts of this chain, and each load path
 * cancels the presenter's pending calls before starting.
 */
package com.veltalix.sportsscores.fragment.tabs;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.dao.StandingsDAO;
import sports.base.app.standings.StandingsAdapter;
import app.storage.AppPrefs;
import app.storage.LeagueCache;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.ConferencesModel;
import com.veltalix.sportsscores.json.objects.Filter;
import com.veltalix.sportsscores.json.objects.League;
import com.veltalix.sportsscores.json.objects.StandingsModel;
import com.veltalix.sportsscores.json.objects.StandingsModelInt;
import com.veltalix.sportsscores.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsscores.widgets.notFound.NotFoundView;

/**
 * The host activity (mainActivity) owns the leagues model and the toolbar; this fragment keeps
 * only the standings model and the ids of the league it last drew.
 */
public class StandingsTabFragment extends FragmentTab implements StandingsDAO.StandingsView {
    private static final String TAG = "StandingsTabFragment";
    private StandingsDAO presenter;
    private Unbinder unbinder;
    private StandingsAdapter adapter;
    private AppPrefs selectionStore;
    private LeagueCache leagueTracker;
    /**
     * Null until the first non-null model arrives, so getConferencesModel returns null before
     * then; afterwards it is updated in place except in showStandingsSportsFilters, which replaces
     * it.
     */
    private StandingsModel standingsModel;
    /**
     * Sport and league of the last rendered standings; loadTabContent compares them with the
     * current selection to hide a table that belongs to another league.
     */
    private Integer lastSportId;
    private Integer lastLeagueId;
    /**
     * Taken from the inflater's context in onCreateView and used to resolve the not-found
     * drawable.
     */
    private Resources.Theme theme;

    @BindView(R.id.standings_table) ListView standingsTable;
    @BindView(R.id.swiperefresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.pageLoadingOverlay) LoadingOverlay loadingOverlay;
    @BindView(R.id.not_found_view) NotFoundView notFoundView;

    @Override
    public void reload() {
        // Only scrolls the list back to the top; no data is requested.
        standingsTable.smoothScrollToPosition(0);
    }

    @Override
    public void showError(String msg) {
        // Both loading indicators are cleared before the dialog, so a failed request does not
        // leave the overlay covering the tab.
        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.GONE);
        mainActivity.showTimedDialog("Error", msg);
    }

    @Override
    public void setFollowing(boolean following) { }

    @Override
    public boolean isFollowing() {
        return false;
    }

    @Override
    public void prepareTab() {
        mainActivity.applyToolbarSettings(null,true,false,false, true, true, false);
    }

    @Override
    public void setFavorites(boolean favorites) { }

    @Override
    public void onTabHidden() { //viewDidDisappear
        Log.d(TAG, "inside didDisappear");
        // Pending presenter requests are dropped, so none of their callbacks redraw the tab after
        // it is hidden.
        presenter.cancelAllCalls();
    }

    /**
     * The tab reports itself enabled only once the host says its ad has loaded.
     */
    @Override
    public boolean isEnabled() { return mainActivity.isAdLoaded(); }

    @Override
    public boolean isFavorites() { return false; }

    @Override
    public ConferencesModel getConferencesModel() { return standingsModel; }

    @Override
    public void showStandings(StandingsModelInt model, boolean refreshing) {
        // A null model keeps the current standings, which lets the filter callbacks reuse this
        // method to redraw without new data; the first non-null model creates the StandingsModel
        // and later ones update it.
        if(model != null) { if(standingsModel == null) { standingsModel = new StandingsModel(model); } else { standingsModel.update(model); } }
        // Recorded here so a later loadTabContent can tell whether the selection changed while the
        // tab was hidden.
        lastLeagueId = mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId();
        lastSportId = mainActivity.getLeaguesModel().getSelectedLeague().getSportId();
        adapter.setModel(standingsModel);
        // Missing or empty rows switch to the not-found view; for example, zero rows leaves the
        // table GONE and notFoundView VISIBLE.
        if(standingsModel.getRows() != null && standingsModel.getRows().size() > 0) {
            standingsTable.setVisibility(View.VISIBLE);
            notFoundView.setVisibility(View.GONE);
        } else {
            standingsTable.setVisibility(View.GONE);
            notFoundView.setVisibility(View.VISIBLE);
        }
        // With isLoaded set, loadTabContent passes false to loadTab on later appearances unless
        // needsRefresh is set.
        isLoaded = true;
        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.GONE);
    }

    @Override
    public void showStandingsFilters(StandingsModelInt model, boolean refreshing) {
        if(model != null) { if(standingsModel == null) { standingsModel = new StandingsModel(model); } else { standingsModel.update(model); } }
        mainActivity.refreshToolbarMenu();
        // The stored sport, league and conference are brought in line with the selection the
        // toolbar now shows.
        selectionStore.setLeagueId(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId());
        selectionStore.setSportId(mainActivity.getLeaguesModel().getSelectedLeague().getSportId());
        Filter filter = standingsModel.getSelectedFilter();
        // When there is no selected filter, the stored conference is cleared rather than left over
        // from an earlier league.
        if(filter != null) {
            selectionStore.setConferenceId(filter.getFilterId());
        } else {
            selectionStore.setConferenceId(null);
        }
        // Only "Y" in any case counts as offseason; null or any other value stores false.
        selectionStore.setOffseason("Y".equalsIgnoreCase(mainActivity.getLeaguesModel().getSelectedLeague().getIsOffseason()));
        // The model was merged above, so null tells showStandings to redraw only.
        showStandings(null,refreshing);
    }

    @Override
    public void showStandingsSportsFilters(StandingsModelInt model, boolean refreshing) {
        // The league model is reloaded from the cache before refreshToolbar. standingsModel is
        // replaced outright here, not updated.
        mainActivity.setLeagues(leagueTracker.getLeagueModel());
        standingsModel = new StandingsModel(model);
        mainActivity.refreshToolbar();
        showStandingsFilters(null, refreshing);
    }

    @Override
    public void selectLeague(int groupIndex, int childIndex) {
        mainActivity.getLeaguesModel().setSelectedLeague(groupIndex, childIndex);
        League league = mainActivity.getLeaguesModel().getSelectedLeague();
        // The updated selection is written back to LeagueCache only while the cache is not
        // expired.
        if(!leagueTracker.isExpired()) { leagueTracker.saveLeagues(mainActivity.getLeaguesModel()); }
        selectionStore.setSportId(league.getSportId());
        selectionStore.setLeagueId(league.getLeagueId());
        selectionStore.setOffseason("Y".equalsIgnoreCase(league.getIsOffseason()));
        // Both views are hidden so neither the old table nor the not-found message shows while
        // filters for the new league load.
        standingsTable.setVisibility(View.GONE);
        notFoundView.setVisibility(View.GONE);
        showLoadingAndRefresh();
    }

    @Override
    public void selectConference(int groupIndex, int filterIndex) {
        // setFilterIndex has to run before getSelectedFilter so the stored conference id is the
        // newly chosen one.
        standingsModel.setFilterIndex(filterIndex);
        selectionStore.setConferenceId(standingsModel.getSelectedFilter().getFilterId());
        standingsTable.setVisibility(View.GONE);
        notFoundView.setVisibility(View.GONE);
        // Only the standings are requested again, with force on; the filter list stays as it is.
        reloadTab(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "inside onCreateView");
        View rootView = inflater.inflate(R.layout.standings_tab, container, false);
        // Binding has to come before any use of the @BindView fields below; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        theme = inflater.getContext().getTheme();
        selectionStore = new AppPrefs(inflater.getContext());
        leagueTracker = new LeagueCache(inflater.getContext());
        adapter = new StandingsAdapter(mainActivity);
        standingsTable.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.primary);
        // A swipe requests standings without forcing and stops the swipe spinner at once, leaving
        // loadingOverlay to show progress.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                reloadTab(false);
                refreshLayout.setRefreshing(false);
            }
        });
        // The not-found view is configured and shown at creation; loadTabContent hides it again
        // when the tab appears.
        showNoStandingsFound();
        try {
            // The presenter receives this fragment as its view and the PackageInfo of the app's
            // own package.
            presenter = new StandingsDAO(this, inflater.getContext(), inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException ex) {}
        markViewCreated();
        return  rootView;
    }

    @Override
    public void loadTabContent() { //viewDidAppear
        Log.d(TAG, "inside viewDidAppear");
        notFoundView.setVisibility(View.GONE);
        mainActivity.setLeagues(leagueTracker.getLeagueModel());
        if(mainActivity.getLeaguesModel() != null) {
            // The table is hidden only when a previous render exists and its league or sport
            // differs; for example, last league 5 and sport 1 against selected league 7 and sport
            // 1 hides it. On first load both last ids are null and nothing is hidden.
            if(lastLeagueId != null && lastSportId != null && !(lastLeagueId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId()) && lastSportId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getSportId()))) { standingsTable.setVisibility(View.GONE); }
            mainActivity.refreshToolbar();
        } else { standingsTable.setVisibility(View.GONE); }
        // A refresh is forced on first appearance or when needsRefresh is set.
        loadTab(!isLoaded || needsRefresh);
    }

    /**
     * forceRefresh is used only on the sports-filter branch; the branch with leagues always forces
     * the filter load through showLoadingAndRefresh.
     */
    private void loadTab(boolean forceRefresh) {
        Log.d(TAG, "inside loadTab");
        if(mainActivity.getLeaguesModel() != null) {
            showLoadingAndRefresh();
        } else {
            // Here the host's loading indicator replaces the tab overlay while sports filters
            // load.
            loadingOverlay.setVisibility(View.GONE);
            mainActivity.setLoadingVisible(true);
            presenter.cancelAllCalls();
            presenter.loadSportsFilters(forceRefresh);
        }
    }

    /**
     * Serves the league-change path: it cancels pending calls and force-loads standings filters,
     * whose callback then redraws through showStandings.
     */
    private void showLoadingAndRefresh() {
        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.VISIBLE);
        presenter.cancelAllCalls();
        presenter.loadStandingsFilters(true);
    }

    /**
     * Reloads the standings only, keeping the current filters; forceRefresh comes from the caller
     * (true for a conference pick, false for a swipe).
     */
    private void reloadTab(boolean forceRefresh) {
        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.VISIBLE);
        presenter.cancelAllCalls();
        presenter.loadStandings(forceRefresh);
    }

    private void showNoStandingsFound() {
        notFoundView.setImage(getResources().getDrawable(R.drawable.standings_lrg, theme));
        notFoundView.setLineOneText(getString(R.string.no_standings_found));
        notFoundView.setLineTwoText(null);
        notFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "inside onDestroyView");
        super.onDestroyView();
        // unbind nulls the bound view fields, so no view may be touched after this, and a second
        // call throws.
        unbinder.unbind();
    }
}
