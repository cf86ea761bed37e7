/*
 * Shows a league's teams in a tab, with per-team favorite and follow toggles and modes that list
 * only favorite or only followed teams. Each appearance rereads the cached leagues; the TeamsDAO
 * presenter then loads teams filters, or sports filters when no leagues exist. Its callbacks chain
 * showTeamsSportsFilters into showTeamsFilters into showTeams. Favorite and follow choices go
 * through TeamListUtil into AppPrefs, which also holds the two mode flags. Follow changes are only
 * flagged while the tab is shown and are passed to PushNotificationsDao when the tab is hidden.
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

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.dao.PushNotificationsDao;
import app.dao.TeamsDAO;
import app.storage.AppPrefs;
import app.storage.LeagueCache;
import app.storage.TeamListUtil;
import sports.base.app.teams.TeamsAdapter;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.ConferencesModel;
import com.veltalix.sportsscores.json.objects.Filter;
import com.veltalix.sportsscores.json.objects.League;
import com.veltalix.sportsscores.json.objects.Team;
import com.veltalix.sportsscores.json.objects.TeamsModel;
import com.veltalix.sportsscores.json.objects.TeamsModelInt;
import com.veltalix.sportsscores.teamtable.cell.TeamsCellViewHolder;
import com.veltalix.sportsscores.teamtable.cell.TeamsCellBinder.TeamsCellActionListener;
import com.veltalix.sportsscores.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsscores.widgets.notFound.NotFoundView;

/**
 * The fragment is also the cell action listener handed to TeamsAdapter, so favorite and follow
 * taps in list rows arrive in onFavoriteClick and onFollowClick.
 */
public class TeamsTabFragment extends FragmentTab implements TeamsCellActionListener, TeamsDAO.TeamsView, PushNotificationsDao.EnabledChecker {
    private static final String TAG = "TeamsTabFragment";
    private TeamsDAO presenter;
    private PushNotificationsDao followPresenter;
    private Unbinder unbinder;
    private TeamsAdapter adapter;
    private AppPrefs selectionStore;
    LeagueCache leagueTracker;
    /**
     * Null until the first non-null model arrives; updated in place afterwards except in
     * showTeamsSportsFilters, which replaces it.
     */
    private TeamsModel teamsModel;
    /**
     * Sport and league of the last rendered list; loadTabContent uses them to hide a table drawn
     * for another league.
     */
    private Integer lastSportId;
    private Integer lastLeagueId;
    /**
     * Set by a successful follow toggle and reset on each appearance; onTabHidden calls
     * updateFollowedTeams only when it is true.
     */
    private boolean followChanged = false;
    private Resources.Theme theme;
    /**
     * The most recent follow-limit dialog, kept so onTabHidden can dismiss it.
     */
    private AlertDialog followDialog;

    @BindView(R.id.not_found_view) NotFoundView notFoundView;
    @BindView(R.id.teams_table) ListView teamsTable;
    @BindView(R.id.swiperefresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.pageLoadingOverlay) LoadingOverlay loadingOverlay;

    @Override
    public void reload() {
        teamsTable.smoothScrollToPosition(0);
    }

    @Override
    public void showError(String msg) {
        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.GONE);
        mainActivity.showTimedDialog("Error", msg);
    }

    @Override
    public boolean isFavorites() {
        // Favorites mode is read from AppPrefs, so it holds across visits.
        return selectionStore.isTeamsFavoritesShowing();
    }

    @Override
    public ConferencesModel getConferencesModel() {
        return teamsModel;
    }

    @Override
    public void prepareTab() {
        mainActivity.applyToolbarSettings(null,true,true,true, true, false, false);
    }

    @Override
    public boolean isEnabled() {
        return mainActivity.isAdLoaded();
    }

    @Override
    public void loadTabContent() { //viewDidAppear
        Log.d(TAG, "inside viewDidAppear");
        // Reset so only follow changes made during this visit trigger an update on hide.
        followChanged = false;
        notFoundView.setVisibility(View.GONE);
        mainActivity.setLeagues(leagueTracker.getLeagueModel());
        if(mainActivity.getLeaguesModel() != null) {
            // The table is hidden only when a previous render exists and its league or sport
            // differs from the current selection; on first load both ids are null.
            if(lastLeagueId != null && lastSportId != null && !(lastLeagueId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId()) && lastSportId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getSportId()))) { teamsTable.setVisibility(View.GONE); }
            mainActivity.refreshToolbar();
        } else { teamsTable.setVisibility(View.GONE); }
        // A refresh is forced on first appearance or when needsRefresh is set.
        loadTab(!isLoaded || needsRefresh);
    }

    @Override
    public void onTabHidden() { //viewDidDisappear
        Log.d(TAG, "inside viewDidDisappear");
        presenter.cancelAllCalls();
        // Follow changes are sent once per visit here rather than on every tap.
        if(followDialog != null) { followDialog.dismiss(); }
        if(followChanged) { followPresenter.updateFollowedTeams(); }
    }

    /**
     * forceRefresh matters only on the sports-filter branch; the branch with leagues always forces
     * the filter load.
     */
    private void loadTab(boolean forceRefresh) {
        Log.d(TAG, "inside loadTab");
        if(mainActivity.getLeaguesModel() != null) {
            showLoadingAndRefresh();
        } else {
            loadingOverlay.setVisibility(View.GONE);
            mainActivity.setLoadingVisible(true);
            presenter.cancelAllCalls();
            presenter.loadTeamsSportsFilters(forceRefresh);
        }
    }

    /**
     * Used on league change, mode change and normal appearance; it cancels pending calls and
     * force-loads teams filters.
     */
    private void showLoadingAndRefresh() {
        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.VISIBLE);
        presenter.cancelAllCalls();
        presenter.loadTeamsFilters(true);
    }

    /**
     * Reloads teams only, keeping the current filters; it is used by the toggles, swipe and
     * conference picks.
     */
    private void loadTeamsTab(boolean forceRefresh) {
        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.VISIBLE);
        presenter.cancelAllCalls();
        presenter.loadTeams(forceRefresh);
    }

    private void showNoFavoritesFound() {
        notFoundView.setImage(getResources().getDrawable(R.drawable.fav_lrg, theme));
        notFoundView.setLineOneText(getString(R.string.teams_no_favorites_found));
        notFoundView.setLineTwoText(getString(R.string.favorites_instructions));
        notFoundView.setVisibility(View.VISIBLE);
    }

    private void showNoFollowedFound() {
        notFoundView.setImage(getResources().getDrawable(R.drawable.bell_lrg, theme));
        notFoundView.setLineOneText(getString(R.string.teams_no_followed_teams_found));
        notFoundView.setLineTwoText(getString(R.string.following_instructions));
        notFoundView.setVisibility(View.VISIBLE);
    }

    private void showNoTeamsFound() {
        notFoundView.setImage(getResources().getDrawable(R.drawable.teams_lrg, theme));
        notFoundView.setLineOneText(getString(R.string.no_teams_found));
        notFoundView.setLineTwoText(null);
        notFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFavoriteClick(TeamsCellViewHolder viewHolder, int sectionNum, int cellNum, boolean isFavorite) {
        // Section and cell indexes from the adapter locate the team in teamsModel; league and
        // sport ids are narrowed to Integer while the team id stays Long.
        Team team = teamsModel.getTeamAt(sectionNum,cellNum);
        Integer leagueId = team.getLeagueId().intValue();
        Integer sportId = team.getSportId().intValue();
        Long teamId = team.getTeamId();
        TeamListUtil.toggleFavorite(selectionStore, teamId, leagueId, sportId);
        // In favorites mode the list is fetched again because the toggled team may leave it;
        // otherwise cells are only redrawn, since the adapter reads the same AppPrefs.
        if(selectionStore.isTeamsFavoritesShowing()) {
            loadTeamsTab(false);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowClick(TeamsCellViewHolder viewHolder, int sectionNum, int cellNum, boolean isFollowed) {
        Team team = teamsModel.getTeamAt(sectionNum,cellNum);
        Integer leagueId = team.getLeagueId().intValue();
        Integer sportId = team.getSportId().intValue();
        Long teamId = team.getTeamId();
        // When canAddFollow refuses, nothing stored changes and only the limit dialog is shown.
        if(TeamListUtil.canAddFollow(selectionStore, teamId, leagueId, sportId)) {
            TeamListUtil.toggleFollowed(selectionStore, teamId, leagueId, sportId);
            if(selectionStore.isTeamsFollowingShowing()) {
                loadTeamsTab(false);
            } else {
                adapter.notifyDataSetChanged();
            }
            followChanged = true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.follow_limit_modal_message));
            builder.setTitle(getString(R.string.follow_limit_modal_title));
            builder.setPositiveButton(getString(R.string.ok), null);
            // Kept in followDialog so onTabHidden can close it if the tab is hidden while it is
            // open.
            followDialog = builder.create();
            followDialog.show();
        }
    }

    @Override
    public void setFollowing(boolean following) {
        // The modes are exclusive: following true turns favorites off and following on, while
        // false turns both off and the full team list returns.
        selectionStore.setTeamsFavoritesShowing(false);
        selectionStore.setTeamsFollowingShowing(following);

        notFoundView.setVisibility(View.GONE);
        teamsTable.setVisibility(View.GONE);

        // The filters and team list are reloaded under the new mode.
        loadTab(true);
    }

    @Override
    public boolean isFollowing() {
        return selectionStore.isTeamsFollowingShowing();
    }

    @Override
    public void setFavorites(boolean favorites) {
        // Mirror of setFollowing: favorites take the flag and following is switched off.
        selectionStore.setTeamsFavoritesShowing(favorites);
        selectionStore.setTeamsFollowingShowing(false);

        notFoundView.setVisibility(View.GONE);
        teamsTable.setVisibility(View.GONE);

        loadTab(true);
    }

    @Override
    public void showTeams(TeamsModelInt model, boolean refreshing) {
        // A null model keeps the current teams, letting the filter callbacks reuse this method to
        // redraw; the first non-null model creates the TeamsModel and later ones update it.
        if(model != null) { if(teamsModel == null) { teamsModel = new TeamsModel(model); } else { teamsModel.update(model); } }
        lastLeagueId = mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId();
        lastSportId = mainActivity.getLeaguesModel().getSelectedLeague().getSportId();
        adapter.setModel(teamsModel);
        if(teamsModel.getTeamSections() != null && teamsModel.getTeamSections().size() > 0) {
            teamsTable.setVisibility(View.VISIBLE);
            notFoundView.setVisibility(View.GONE);
        } else {
            // The empty message depends on the mode, with favorites checked first; for example,
            // favorites on and zero sections shows the no-favorites message.
            if(selectionStore.isTeamsFavoritesShowing()) {
                showNoFavoritesFound();
            } else if(selectionStore.isTeamsFollowingShowing()) {
                showNoFollowedFound();
            } else {
                showNoTeamsFound();
            }
            teamsTable.setVisibility(View.GONE);
            notFoundView.setVisibility(View.VISIBLE);
        }
        isLoaded = true;
        mainActivity.setLoadingVisible(false);
        loadingOverlay.setVisibility(View.GONE);
    }

    @Override
    public void showTeamsFilters(TeamsModelInt model, boolean refreshing) {
        if(model != null) { if(teamsModel == null) { teamsModel = new TeamsModel(model); } else { teamsModel.update(model); } }
        mainActivity.refreshToolbarMenu();
        selectionStore.setLeagueId(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId());
        selectionStore.setSportId(mainActivity.getLeaguesModel().getSelectedLeague().getSportId());
        // When there is no selected filter, the stored conference is cleared rather than left over
        // from an earlier league.
        Filter filter = teamsModel.getSelectedFilter();
        if(filter != null) {
            selectionStore.setConferenceId(filter.getFilterId());
        } else {
            selectionStore.setConferenceId(null);
        }
        // Only "Y" in any case counts as offseason; null or any other value stores false.
        selectionStore.setOffseason("Y".equalsIgnoreCase(mainActivity.getLeaguesModel().getSelectedLeague().getIsOffseason()));
        showTeams(null,refreshing);
    }

    @Override
    public void showTeamsSportsFilters(TeamsModelInt model, boolean refreshing) {
        // Unlike the other callbacks, this one replaces teamsModel outright, and it reapplies the
        // cached leagues before refreshing the toolbar.
        mainActivity.setLeagues(leagueTracker.getLeagueModel());
        teamsModel = new TeamsModel(model);
        mainActivity.refreshToolbar();
        showTeamsFilters(null, refreshing);
    }

    @Override
    public void selectLeague(int groupIndex, int childIndex) {
        mainActivity.getLeaguesModel().setSelectedLeague(groupIndex, childIndex);
        League league = mainActivity.getLeaguesModel().getSelectedLeague();
        // The new selection is written back to LeagueCache only while the cache is not expired.
        if(!leagueTracker.isExpired()) { leagueTracker.saveLeagues(mainActivity.getLeaguesModel()); }
        selectionStore.setSportId(league.getSportId());
        selectionStore.setLeagueId(league.getLeagueId());
        // The conference and both modes are reset, so a new league opens on its full list and no
        // conference is stored until showTeamsFilters records the selected filter.
        selectionStore.setConferenceId(null);
        selectionStore.setOffseason("Y".equalsIgnoreCase(league.getIsOffseason()));
        selectionStore.setTeamsFollowingShowing(false);
        selectionStore.setTeamsFavoritesShowing(false);
        notFoundView.setVisibility(View.GONE);
        teamsTable.setVisibility(View.GONE);
        showLoadingAndRefresh();
    }

    @Override
    public void selectConference(int groupIndex, int filterIndex) {
        // setFilterIndex has to run before getSelectedFilter so the stored conference id is the
        // new one.
        teamsModel.setFilterIndex(filterIndex);
        selectionStore.setConferenceId(teamsModel.getSelectedFilter().getFilterId());
        notFoundView.setVisibility(View.GONE);
        teamsTable.setVisibility(View.GONE);
        loadTeamsTab(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "inside onCreateView");
        View rootView = inflater.inflate(R.layout.teams_tab, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        theme = inflater.getContext().getTheme();
        selectionStore = new AppPrefs(inflater.getContext());
        leagueTracker = new LeagueCache(inflater.getContext());
        // The adapter receives the same AppPrefs and this fragment as its listener, so row taps
        // and stored favorite and follow state share one store.
        adapter = new TeamsAdapter(mainActivity, selectionStore, this);
        teamsTable.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.primary);
        // A swipe reloads teams without forcing and stops the swipe spinner at once, leaving
        // loadingOverlay to show progress.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadTeamsTab(false);
                refreshLayout.setRefreshing(false);
            }
        });
        try {
            // Both presenters take this fragment: TeamsDAO as its TeamsView and
            // PushNotificationsDao as its EnabledChecker, along with the app's own PackageInfo.
            presenter = new TeamsDAO(this, inflater.getContext(), inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0));
            followPresenter = new PushNotificationsDao(this, inflater.getContext(), inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException ex) {}
        markViewCreated();
        return  rootView;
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
