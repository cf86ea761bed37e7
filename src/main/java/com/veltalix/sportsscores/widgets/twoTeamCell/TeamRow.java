/*
 * Draws one team's line in a two-team score cell, in either a not-started layout (rank, name,
 * record, fav and follow buttons) or a started layout (the same labels plus fav, follow, win and
 * possession icons and a row of period and stat columns). setVisibility(boolean) switches the
 * mode, and bindNotStarted or bindStarted, bindPeriods and updateFavButtons fill it. Each of these
 * reads the team from event.getTeamsList() at index 1 for HOME and index 0 otherwise. Team colors
 * come from comma-separated strings with exactly four parts, falling back to a white background
 * and black text.
 */
package com.veltalix.sportsscores.widgets.twoTeamCell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.Event;
import com.veltalix.sportsscores.json.objects.Team;
import com.veltalix.sportsscores.widgets.textview.AutoResizeTextView;

import app.storage.AppPrefs;
import app.storage.TeamListUtil;
import app.core.common.utils.ColorUtils;
import app.core.common.utils.DisplayUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is a special two-team row. It can swap "not started" and "started"
 * modes.
 */

public class TeamRow extends FrameLayout {
	/**
	 * Order matters: indices 0 to 8 are the nine period columns, and 9, 10 and 11 are total, hits
	 * and errors. bindStats and bindPeriods reach the last three as size() - 3 onward.
	 */
	@BindViews({R.id.period1_lbl, R.id.period2_lbl, R.id.period3_lbl, R.id.period4_lbl,
			R.id.period5_lbl, R.id.period6_lbl, R.id.period7_lbl, R.id.period8_lbl, R.id.period9_lbl,
			R.id.total_lbl, R.id.hits_lbl, R.id.errors_lbl})
	List<TextView> teamPeriods;

	/**
	 * HOME selects team index 1 and any other value selects index 0. NONE is what getWinner
	 * returns when no side has won.
	 */
	public enum Winner {
		VISITOR,
		HOME,
		NONE
	}

	@BindView(R.id.row_view)
	FrameLayout rowView;

	@BindView(R.id.not_started_view)
	LinearLayout notStartedView;
	@BindView(R.id.not_started_fav_btn)
	public ImageButton notStartedFavBtn;
	@BindView(R.id.not_started_follow_btn)
	public ImageButton notStartedFollowBtn;
	@BindView(R.id.notstarted_rank_lbl)
	TextView notStartedRankLbl;
	@BindView(R.id.notstarted_name_lbl)
	AutoResizeTextView notStartedNameLbl;
	@BindView(R.id.notstarted_record_lbl)
	TextView notStartedRecordLbl;

	@BindView(R.id.started_view)
	LinearLayout startedView;
	@BindView(R.id.inprogress_fav_icon)
	ImageView startedFavIcon;
	@BindView(R.id.inprogress_follow_icon)
	ImageView startedFollowIcon;
	@BindView(R.id.inprogress_win_icon_frame)
	FrameLayout startedWinIconFrame;
	@BindView(R.id.inprogress_win_icon)
	ImageView startedWinIcon;
	@BindView(R.id.inprogress_possesion_icon_frame)
	FrameLayout startedPossessionIconFrame;
	@BindView(R.id.inprogress_possesion_icon)
	ImageView startedPossessionIcon;
	@BindView(R.id.inprogress_rank_lbl)
	TextView startedRankLbl;
	@BindView(R.id.inprogress_name_lbl)
	AutoResizeTextView startedNameLbl;
	@BindView(R.id.inprogress_record_lbl)
	TextView startedRecordLbl;

	public TeamRow(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(attributeSet);
	}

	private void init(AttributeSet attributeSet) {
		View view = inflate(getContext(), R.layout.view_scores_two_team_row, this);
		ButterKnife.bind(this, view);
	}

	/**
	 * Visibility is set first, and size, layout, color and text change only when VISIBLE, so a
	 * hidden label keeps its old content. A null layout or textColor leaves that property
	 * unchanged.
	 */
	private void setPeriodText(Context context, TextView label, String text, int visibility, LinearLayout.LayoutParams layout, int columnWidth,
			Integer textColor) {
		label.setVisibility(visibility);

		if (visibility == View.VISIBLE) {
			// auto-size the period text
			int newSize = DisplayUtils.fitTextSize(columnWidth, text, context);

			// android seems to always set the new size to an int. if the old size
			// isn't an int, we'll keep setting it forever when it's not needed.
			// rounding before the check takes care of this APIs weirdness
			if (newSize != Math.round(label.getTextSize())) {
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
			}
			if (layout != null) {
				label.setLayoutParams(layout);
			}

			// then set the rest of the params
			if (textColor != null) {
				label.setTextColor(textColor);
			}
			label.setText(text);
		}
	}

	/**
	 * Returns VISITOR or HOME only when the status id is 2 or 3 and both scores are present and
	 * unequal. For example, status 3 with scores 4 to 2 gives VISITOR, while 3 to 3 or a null
	 * score gives NONE.
	 */
	private Winner getWinner(Event event) {
		Integer statusId = event.getEventStatusId();
		Integer visitorScore = event.getTeamsList().get(0).getScore();
		Integer homeScore = event.getTeamsList().get(1).getScore();

		if ((statusId == 2 || statusId == 3) && visitorScore != null && homeScore != null) {
			// away wins
			if (visitorScore > homeScore) {
				return Winner.VISITOR;
			}

			// home wins
			if (homeScore > visitorScore) {
				return Winner.HOME;
			}
		}

		// tie or nobody scored
		return Winner.NONE;
	}

	/**
	 * Fills one team's labels and colors. Possession takes precedence: a team whose possession
	 * flag is exactly "Y" shows that icon and hides the win icon; otherwise the win icon shows
	 * when teamType equals getWinner's result. The icon frames are null in not-started mode, so
	 * each frame is checked before use. A rank of 5 is shown as (5), and the rank and record
	 * labels go GONE when their values are null.
	 */
	private void bindTeam(Event event, Team team, Winner teamType, FrameLayout teamInfoBgView, TextView rankLbl, AutoResizeTextView nameLbl,
						  TextView recordLbl, FrameLayout winIconFrame, ImageView winIcon, FrameLayout possessionIconFrame,
						  ImageView possessionIcon) {
		int colorBg = Color.WHITE;
		int colorFg = Color.BLACK;

		// Only a value that splits into exactly four comma-separated parts is parsed; anything
		// else keeps the black foreground.
		if (StringUtils.isNotEmpty(team.getSecondColor())) {
			String[] parts = team.getSecondColor().split(",");
			if (parts.length == 4) {
				colorFg = ColorUtils.parseColor(parts);
			}
		}

		// The same rule applies to the background, which otherwise stays white.
		if (StringUtils.isNotEmpty(team.getColor())) {
			String[] parts = team.getColor().split(",");
			if (parts.length == 4) {
				colorBg = ColorUtils.parseColor(parts);
			}
		}

		if (team.getRank() != null) {
			rankLbl.setText("(" + team.getRank() + ")");
		} else {
			rankLbl.setText(null);
		}

		nameLbl.setText(team.getName());
		recordLbl.setText(team.getRecord());

		rankLbl.setVisibility(team.getRank() == null ? View.GONE : View.VISIBLE);
		recordLbl.setVisibility(team.getRecord() == null ? View.GONE : View.VISIBLE);

		// for not-started the icon frames are null
		if ("Y".equals(team.getHasPossession())) {
			if (possessionIconFrame != null) {
				possessionIcon.setColorFilter(colorFg);
				possessionIconFrame.setVisibility(View.VISIBLE);
			}

			if (winIconFrame != null) {
				winIconFrame.setVisibility(View.GONE);
			}
		} else if (teamType == getWinner(event)) {
			if (winIconFrame != null) {
				winIcon.setColorFilter(colorFg);
				winIconFrame.setVisibility(View.VISIBLE);
			}

			if (possessionIconFrame != null) {
				possessionIconFrame.setVisibility(View.GONE);
			}
		} else {
			if (winIconFrame != null) {
				winIconFrame.setVisibility(View.GONE);
			}
			if (possessionIconFrame != null) {
				possessionIconFrame.setVisibility(View.GONE);
			}
		}

		teamInfoBgView.setBackgroundColor(colorBg);
		rankLbl.setTextColor(colorFg);
		nameLbl.setTextColor(colorFg);
		recordLbl.setTextColor(colorFg);
	}

	/**
	 * Fills the last three columns: index 9 gets the score, and indices 10 and 11 get hits and
	 * errors. Hits and errors are visible only when the cell type id is 2 and are hidden
	 * otherwise.
	 */
	private void bindStats(Context context, Event event, int columnWidth, LinearLayout.LayoutParams params, int teamPos, int textColor) {
		boolean isBaseball = event.getCellTypeId() == 2;

		// this works for the stats because they're always at the end
		for (int i = teamPeriods.size() - 3, statIndex = 0; i < teamPeriods.size(); i++, statIndex++) {
			switch (statIndex) {
				case 0:
					setPeriodText(context, teamPeriods.get(i), String.valueOf(event.getTeamsList().get(teamPos).getScore()), View.VISIBLE, params,
							columnWidth, textColor);
					break;
				case 1:
					setPeriodText(context, teamPeriods.get(i), String.valueOf(event.getTeamsList().get(teamPos).getHits()),
							isBaseball ? View.VISIBLE : View.GONE, params, columnWidth, textColor);
					break;
				case 2:
					setPeriodText(context, teamPeriods.get(i), String.valueOf(event.getTeamsList().get(teamPos).getErrors()),
							isBaseball ? View.VISIBLE : View.GONE, params, columnWidth, textColor);
					break;
			}
		}
	}

	/**
	 * Shows the current mode's fav and follow controls. Each control is dimmed to 0.35 alpha
	 * unless TeamListUtil reports the team as favorited or followed, which gives 1.0. Fav needs a
	 * non-null team id, and follow needs that plus a canFollow of "Y" in any case. The other
	 * mode's controls keep their previous state.
	 */
	public void updateFavButtons(Context context, Event event, Team team, boolean isStarted) {
		AppPrefs prefs = new AppPrefs(context);

		int colorFg = Color.BLACK;

		if (StringUtils.isNotEmpty(team.getSecondColor())) {
			String[] parts = team.getSecondColor().split(",");
			if (parts.length == 4) {
				colorFg = ColorUtils.parseColor(parts);
			}
		}

		Integer leagueId = event.getLeagueId();
		Integer sportId = event.getSportId();
		boolean canFav = team.getTeamId() != null;
		boolean canFollow = canFav && "Y".equalsIgnoreCase(team.getCanFollow());

		if (isStarted) {
			// if we can fave this team, show the fav button
			startedFavIcon.setVisibility(canFav ? View.VISIBLE : GONE);
			// if we can follow this team, show the follow button
			startedFollowIcon.setVisibility(canFollow ? VISIBLE : GONE);

			if (canFav) {
				startedFavIcon.setColorFilter(colorFg);
				startedFavIcon.setAlpha(TeamListUtil.isInFavorites(prefs, team.getTeamId(), leagueId, sportId) ? 1.0f : .35f);
			}

			if (canFollow) {
				startedFollowIcon.setColorFilter(colorFg);
				startedFollowIcon
						.setAlpha(TeamListUtil.isFollowed(prefs, team.getTeamId(), leagueId, sportId) ? 1.0f : .35f);
			}
		} else {
			// if we can fave this team, show the fav button
			notStartedFavBtn.setVisibility(canFav ? VISIBLE : GONE);
			// if we can follow this team, show the follow button
			notStartedFollowBtn.setVisibility(canFollow ? VISIBLE : GONE);

			if (canFav) {
				notStartedFavBtn.setColorFilter(colorFg);
				notStartedFavBtn.setAlpha(TeamListUtil.isInFavorites(prefs, team.getTeamId(), leagueId, sportId) ? 1.0f : .35f);
			}
			if (canFollow) {
				notStartedFollowBtn.setColorFilter(colorFg);
				notStartedFollowBtn
						.setAlpha(TeamListUtil.isFollowed(prefs, team.getTeamId(), leagueId, sportId) ? 1.0f : .35f);
			}
		}
	}

	/**
	 * rowView receives the team's background color, shared with bindNotStarted.
	 */
	public void bindStarted(Event event, Winner teamType) {
		int teamPos = teamType == Winner.HOME ? 1 : 0;
		Team team = event.getTeamsList().get(teamPos);

		bindTeam(event, team, teamType, rowView, startedRankLbl, startedNameLbl, startedRecordLbl, startedWinIconFrame, startedWinIcon,
				startedPossessionIconFrame, startedPossessionIcon);
	}

	public void bindNotStarted(Event event, Winner teamType) {
		int teamPos = teamType == Winner.HOME ? 1 : 0;
		Team team = event.getTeamsList().get(teamPos);

		// Passing null icon frames and icons makes bindTeam skip the win and possession icons in
		// this mode.
		bindTeam(event, team, teamType, rowView, notStartedRankLbl, notStartedNameLbl, notStartedRecordLbl, null, null, null, null);
	}

	/**
	 * Writes one team's period scores, taken from event.getPeriodsList() starting at
	 * firstTotalCol, into labels from index 0 onward. It then fills or hides the stats and hides
	 * the unused period labels. Example: firstTotalCol 2 with 7 periods fills labels 0 to 4 and
	 * hides labels 5 to 8. columnWidth is in dp; a value of 0 or less keeps the current widths and
	 * passes 0 as the fitting width.
	 */
	public void bindPeriods(Context context, Event event, int firstTotalCol, int columnWidth, boolean showStats, Winner teamType) {
		// measure the column widths
		int colWidth = 0;
		LinearLayout.LayoutParams colLayout = null;

		if (columnWidth > 0) {
			colWidth = DisplayUtils.dpToPx(columnWidth, context.getResources());
			// only set parms if we have to
			if (colWidth != teamPeriods.get(0).getLayoutParams().width) {
				colLayout = new LinearLayout.LayoutParams(colWidth, teamPeriods.get(0).getLayoutParams().height);
			}
		}

		// see which team info we're binding (home/away)
		int teamPos = teamType == Winner.HOME ? 1 : 0;
		int textColor = Color.BLACK;

		if (StringUtils.isNotEmpty(event.getTeamsList().get(teamPos).getSecondColor())) {
			String[] parts = event.getTeamsList().get(teamPos).getSecondColor().split(",");
			if (parts.length == 4) {
				textColor = ColorUtils.parseColor(parts);
			}
		}

		int periodPos = 0;

		for (int i = firstTotalCol; i < event.getPeriodsList().size(); i++, periodPos++) {
			String scoreValue = teamType == Winner.HOME ? event.getPeriodsList().get(i).getHomeScore() : event.getPeriodsList().get(i).getVisitorScore();
			setPeriodText(context, teamPeriods.get(periodPos), scoreValue, View.VISIBLE, colLayout, colWidth, textColor);
		}

		if (showStats) {
			// show the total, plus hits & errors for baseball
			bindStats(context, event, colWidth, colLayout, teamPos, textColor);
		} else {
			// we know we always have 3 columns for stats
			for (int i = teamPeriods.size() - 3; i < teamPeriods.size(); i++) {
				teamPeriods.get(i).setVisibility(View.GONE);
			}
		}

		// hide the period labels that weren't filled
		for (int i = periodPos; i < teamPeriods.size() - 3; i++) {
			setPeriodText(context, teamPeriods.get(i), null, View.GONE, null, colWidth, null);
		}
	}

	/**
	 * Forwards the listener only to the not-started fav and follow buttons. super is not called,
	 * so the row itself gets no click listener.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		notStartedFavBtn.setOnClickListener(listener);
		notStartedFollowBtn.setOnClickListener(listener);
	}

	/**
	 * This overload of View.setVisibility(int) switches between the two modes and keeps exactly
	 * one of the two layouts visible.
	 */
	public void setVisibility(boolean isStarted) {
		notStartedView.setVisibility(isStarted ? GONE : VISIBLE);
		startedView.setVisibility(isStarted ? VISIBLE : GONE);
	}

}
