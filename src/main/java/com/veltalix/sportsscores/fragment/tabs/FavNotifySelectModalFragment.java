/*
 * Shows a modal dialog with one row per team of a game, visitor and home, where the user can
 * toggle each team as a favorite and as followed, with both flags kept in AppPrefs through
 * TeamListUtil. The caller must call setTeams before the dialog is created, because onCreateDialog
 * binds the views, opens the store and then calls refreshTeams, which snapshots each team's flags
 * and styles its row. Clicks change the store at once and only dim or brighten the button. When
 * Close is pressed, notifyIfChanged compares the store with the snapshot and calls the listener
 * once if any flag differs.
 */
package com.veltalix.sportsscores.fragment.tabs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core.common.utils.ColorUtils;
import app.storage.AppPrefs;
import app.storage.TeamListUtil;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.Team;
import com.veltalix.sportsscores.widgets.textview.AutoResizeTextView;

public class FavNotifySelectModalFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Store read and written for favorites and follows; it is created in onCreateDialog, so it is
     * null before then.
     */
    private AppPrefs followStore;
    /**
     * Handle returned by ButterKnife.bind in onCreateDialog and released in onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R.id.visitor_background_view)
    RelativeLayout visitorBackground;
    @BindView(R.id.visitor_bottom_line)
    RelativeLayout visitorBottomLine;
    @BindView(R.id.visitor_fav_btn)
    ImageButton visitorFavBtn;
    @BindView(R.id.visitor_follow_btn)
    ImageButton visitorFollowBtn;
    @BindView(R.id.visitor_name_lbl)
    AutoResizeTextView visitorNameLabel;

    @BindView(R.id.home_background_view)
    RelativeLayout homeBackground;
    @BindView(R.id.home_bottom_line)
    RelativeLayout homeBottomLine;
    @BindView(R.id.home_fav_btn)
    ImageButton homeFavBtn;
    @BindView(R.id.home_follow_btn)
    ImageButton homeFollowBtn;
    @BindView(R.id.home_name_lbl)
    AutoResizeTextView homeNameLabel;

    private Team visitorTeam;
    private Team homeTeam;

    private Integer leagueId;
    private Integer sportId;

    private SelectionListener listener;

    /**
     * Snapshot of each team's flags taken in refreshTeams when the dialog opens; clicks do not
     * update these, so notifyIfChanged can compare them with the store.
     */
    private boolean visitorFav = false;
    private boolean visitorFollowed = false;
    private boolean homeFav = false;
    private boolean homeFollowed = false;

    /**
     * The favorite button is shown only when the team has an id. The follow button also needs
     * canFollow equal to Y in any case, so y works too. Each shown button is tinted with the text
     * color and drawn at alpha 1 when its flag is set and 0.35 when not.
     */
    private void styleTeamRow(Team team, RelativeLayout background, AutoResizeTextView nameLabel, ImageButton favBtn, ImageButton followBtn) {
        // team colors are four comma-separated components
        int backgroundColor = Color.WHITE;
        if (team.getColor() != null) {
            String[] colorRgba = team.getColor().split(",");
            // A color value with three commas splits into four parts and is parsed; any other
            // count keeps the white default, and the second color likewise keeps black.
            if (colorRgba.length == 4) {
                backgroundColor = ColorUtils.parseColor(colorRgba);
            }
        }
        int textColor = Color.BLACK;
        if (team.getSecondColor() != null) {
            String[] colorRgba = team.getSecondColor().split(",");
            if (colorRgba.length == 4) {
                textColor = ColorUtils.parseColor(colorRgba);
            }
        }

        background.setBackgroundColor(backgroundColor);
        nameLabel.setTextColor(textColor);
        nameLabel.setText(team.getName());

        boolean canFav = (team.getTeamId() != null);
        boolean canFollow = (canFav && "Y".equalsIgnoreCase(team.getCanFollow()));

        favBtn.setVisibility(canFav ? View.VISIBLE : View.GONE);
        followBtn.setVisibility(canFollow ? View.VISIBLE : View.GONE);

        if (canFav) {
            favBtn.setColorFilter(textColor);
            boolean favored = TeamListUtil.isInFavorites(followStore, team.getTeamId(), leagueId, sportId);
            favBtn.setAlpha(favored ? 1f : 0.35f);
        }

        if (canFollow) {
            followBtn.setColorFilter(textColor);
            boolean followed = TeamListUtil.isFollowed(followStore, team.getTeamId(), leagueId, sportId);
            followBtn.setAlpha(followed ? 1f : 0.35f);
        }
    }

    private void showFollowLimitDialog() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
        dlg.setMessage(getString(R.string.follow_limit_modal_message));
        dlg.setTitle(getString(R.string.follow_limit_modal_title));
        dlg.setPositiveButton(getString(R.string.ok), null);
        dlg.create().show();
    }

    private void toggleRowVisibility(boolean rowOn, RelativeLayout row, RelativeLayout line) {
        row.setVisibility(rowOn ? View.VISIBLE : View.GONE);
        line.setVisibility(rowOn ? View.VISIBLE : View.GONE);
    }

    /**
     * The visitor is checked first, and once a change is found the home team is not read, so the
     * listener fires at most once per close; with no listener nothing is compared. Example:
     * visitor favorite false at open and true now makes somethingChanged true.
     */
    private void notifyIfChanged() {
        boolean somethingChanged = false;
        if (this.listener != null && visitorTeam != null) {
            somethingChanged = visitorFollowed != TeamListUtil.isFollowed(followStore, visitorTeam.getTeamId(), leagueId, sportId)
                    || visitorFav != TeamListUtil.isInFavorites(followStore, visitorTeam.getTeamId(), leagueId, sportId);
        }
        if (this.listener != null && !somethingChanged && homeTeam != null) {
            somethingChanged = homeFollowed != TeamListUtil.isFollowed(followStore, homeTeam.getTeamId(), leagueId, sportId)
                    || homeFav != TeamListUtil.isInFavorites(followStore, homeTeam.getTeamId(), leagueId, sportId);
        }
        if (somethingChanged) {
            this.listener.onSelectionChanged();
        }
    }

    private void refreshTeams() {
        // A row is shown only for a team that exists and has an id; for any other team its
        // snapshot flags are not read.
        boolean visitorOn = (visitorTeam != null && visitorTeam.getTeamId() != null);
        boolean homeOn = (homeTeam != null && homeTeam.getTeamId() != null);

        if (visitorOn) {
            visitorFav = TeamListUtil.isInFavorites(followStore, visitorTeam.getTeamId(), leagueId, sportId);
            visitorFollowed = TeamListUtil.isFollowed(followStore, visitorTeam.getTeamId(), leagueId, sportId);
        }
        if (homeOn) {
            homeFav = TeamListUtil.isInFavorites(followStore, homeTeam.getTeamId(), leagueId, sportId);
            homeFollowed = TeamListUtil.isFollowed(followStore, homeTeam.getTeamId(), leagueId, sportId);
        }

        // Only rows that are turned on are styled, so styleTeamRow never receives a null team.
        toggleRowVisibility(visitorOn, this.visitorBackground, this.visitorBottomLine);
        toggleRowVisibility(homeOn, this.homeBackground, this.homeBottomLine);

        if (visitorOn) {
            styleTeamRow(visitorTeam, this.visitorBackground, this.visitorNameLabel, this.visitorFavBtn, this.visitorFollowBtn);
        }
        if (homeOn) {
            styleTeamRow(homeTeam, this.homeBackground, this.homeNameLabel, this.homeFavBtn, this.homeFollowBtn);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, which sets each view field back to null.
        unbinder.unbind();
    }

    /**
     * Each toggle writes to the store right away and uses the returned state for the alpha: true
     * gives 1 and false gives 0.35.
     */
    @Override
    public void onClick(View view) {
        if (view == this.visitorFavBtn) {
            float alpha = 1f;
            boolean favored = TeamListUtil.toggleFavorite(followStore, visitorTeam.getTeamId(), leagueId, sportId);
            if (!favored) {
                alpha = .35f;
            }
            visitorFavBtn.setAlpha(alpha);
        }
        else if (view == this.visitorFollowBtn) {
            // When canAddFollow returns false, the follow state is left as it is and the limit
            // dialog is shown instead.
            if (TeamListUtil.canAddFollow(followStore, visitorTeam.getTeamId(), leagueId, sportId)) {
                float alpha = 1f;
                boolean following = TeamListUtil.toggleFollowed(followStore, visitorTeam.getTeamId(), leagueId, sportId);
                if (!following) {
                    alpha = .35f;
                }
                visitorFollowBtn.setAlpha(alpha);
            } else {
                showFollowLimitDialog();
            }

        }
        else if (view == this.homeFavBtn) {
            float alpha = 1f;
            boolean favored = TeamListUtil.toggleFavorite(followStore, homeTeam.getTeamId(), leagueId, sportId);
            if (!favored) {
                alpha = .35f;
            }
            homeFavBtn.setAlpha(alpha);
        }
        else if (view == this.homeFollowBtn) {
            if (TeamListUtil.canAddFollow(followStore, homeTeam.getTeamId(), leagueId, sportId)) {
                float alpha = 1f;
                boolean following = TeamListUtil.toggleFollowed(followStore, homeTeam.getTeamId(), leagueId, sportId);
                if (!following) {
                    alpha = .35f;
                }
                homeFollowBtn.setAlpha(alpha);
            } else {
                showFollowLimitDialog();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.modal_fav_teams, null, false);
        builder.setView(layout);
        // Binding has to come before the listeners are attached and before refreshTeams, since
        // both use the bound view fields.
        this.unbinder = ButterKnife.bind(this, layout);

        this.visitorFavBtn.setOnClickListener(this);
        this.visitorFollowBtn.setOnClickListener(this);
        this.homeFavBtn.setOnClickListener(this);
        this.homeFollowBtn.setOnClickListener(this);

        // The store is created before refreshTeams, which reads it for every shown team.
        followStore = new AppPrefs(getActivity());

        // Changes are reported only from this button's handler.
        builder.setPositiveButton(getActivity().getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                notifyIfChanged();
            }
        });

        refreshTeams();

        return builder.create();
    }

    /**
     * Stores the ids, the teams and the listener read later by onCreateDialog, so it has to be
     * called before the dialog is created. Either team may be null, which hides its row.
     */
    public void setTeams(Integer leagueId, Integer sportId, Team visitorTeam, Team homeTeam, SelectionListener listener) {
        this.leagueId = leagueId;
        this.sportId = sportId;
        this.visitorTeam = visitorTeam;
        this.homeTeam = homeTeam;
        this.listener = listener;
    }

    /**
     * Called with no arguments when at least one favorite or follow flag differs from its state
     * when the dialog opened.
     */
    public interface SelectionListener {
        public void onSelectionChanged();
    }
}
