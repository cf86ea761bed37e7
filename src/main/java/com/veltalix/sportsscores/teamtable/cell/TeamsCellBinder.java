/*
 * Binds one Team to a reusable table cell and reports taps on its favourite and follow buttons.
 * bind colours the cell and sets the buttons from the saved lists. It stores the holder, indices
 * and listener that onClick reports, so a click refers to the latest bind. Button alpha doubles as
 * on/off state.
 */
package com.veltalix.sportsscores.teamtable.cell;

import android.graphics.Color;
import android.view.View;

import com.veltalix.sportsscores.json.objects.Team;

import app.storage.AppPrefs;
import app.storage.TeamListUtil;
import app.core.common.utils.ColorUtils;

public class TeamsCellBinder implements View.OnClickListener {
    /**
     * Receives taps; enabled is the state the tap asks for, the reverse of what the button showed.
     */
    public interface TeamsCellActionListener {
        void onFavoriteClick(TeamsCellViewHolder holder, int rowIdx, int colIdx, boolean enabled);
        void onFollowClick(TeamsCellViewHolder holder, int rowIdx, int colIdx, boolean enabled);
    }
    private TeamsCellViewHolder holder;
    private int rowIndex;
    private int columnIndex;
    private TeamsCellActionListener actionListener;

    public void bind(View rowView, int rowIndex, int columnIndex, Team team, AppPrefs prefs, TeamsCellActionListener listener, boolean showDividers) {
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        // The row view's tag must already hold a TeamsCellViewHolder, or this cast fails.
        this.holder = (TeamsCellViewHolder)rowView.getTag();
        this.actionListener = listener;

        this.holder.dividerLine.setVisibility(showDividers ? View.VISIBLE : View.GONE);
        this.holder.favBtn.setOnClickListener(this);
        this.holder.followBtn.setOnClickListener(this);

        // Colours stay white and black unless a colour string splits into exactly four
        // comma-separated parts.
        int bgColor = Color.WHITE;
        int fgColor = Color.BLACK;
        if (team.getColor() != null) {
            String[] rgb = team.getColor().split(",");
            if (rgb.length == 4) {
                bgColor = ColorUtils.parseColor(rgb);
            }
        }
        if (team.getSecondColor() != null) {
            String[] rgb = team.getSecondColor().split(",");
            if (rgb.length == 4) {
                fgColor = ColorUtils.parseColor(rgb);
            }
        }
        this.holder.rootLayout.setBackgroundColor(bgColor);
        this.holder.teamNameLbl.setTextColor(fgColor);
        this.holder.teamNameLbl.setText(team.getName());
        // Both buttons need a team id; follow also needs canFollow equal to "Y" in any case, and a
        // null canFollow counts as no.
        boolean enableFav = team.getTeamId() != null;
        boolean enableFollow = enableFav && "Y".equalsIgnoreCase(team.getCanFollow());
        this.holder.favBtn.setVisibility(enableFav ? View.VISIBLE : View.GONE);
        this.holder.followBtn.setVisibility(enableFollow ? View.VISIBLE : View.GONE);

        if (enableFav) {
            this.holder.favBtn.setColorFilter(fgColor);
            // League and sport ids are unboxed here, so they must be non-null whenever the team id
            // is.
            boolean isFav = TeamListUtil.isInFavorites(prefs, team.getTeamId(), team.getLeagueId().intValue(), team.getSportId().intValue());
            this.holder.favBtn.setAlpha(isFav ? 1.0f : 0.35f);
        }
        if (enableFollow) {
            this.holder.followBtn.setColorFilter(fgColor);
            boolean isFollow = TeamListUtil.isFollowed(prefs, team.getTeamId(), team.getLeagueId().intValue(), team.getSportId().intValue());
            this.holder.followBtn.setAlpha(isFollow ? 1.0f : 0.35f);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.holder.favBtn) {
            if (this.actionListener != null) {
                // Alpha 1.0 means on: a dimmed button at 0.35 gives enabled true, asking to add,
                // while one at 1.0 gives false; a null listener drops the tap.
                this.actionListener.onFavoriteClick(this.holder, this.rowIndex, this.columnIndex, this.holder.favBtn.getAlpha() != 1.0);
            }
        } else if (view == this.holder.followBtn) {
            if (this.actionListener != null) {
                this.actionListener.onFollowClick(this.holder, this.rowIndex, this.columnIndex, this.holder.followBtn.getAlpha() != 1.0);
            }
        }
    }
}
