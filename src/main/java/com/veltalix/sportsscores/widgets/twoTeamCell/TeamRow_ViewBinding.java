/*
 * Looks up every child view that a TeamRow uses by id and stores each one in its field. It also
 * gathers the twelve period and stat labels into the teamPeriods list, and unbind clears all of
 * these fields again.
 */
package com.veltalix.sportsscores.widgets.twoTeamCell;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.textview.AutoResizeTextView;

public class TeamRow_ViewBinding implements Unbinder {
	/**
	 * Holds the bound row until unbind and is null afterwards.
	 */
	private TeamRow target;

	/**
	 * In TeamRow.init, source is the view returned by inflate with this as root, which is the row
	 * itself.
	 */
	public TeamRow_ViewBinding(TeamRow target, View source) {
		this.target = target;

		// Each lookup throws when its id is missing from source or its view is not of the given
		// class, so binding fails at once rather than leaving a field null.
		target.rowView = Utils.findRequiredViewAsType(source, R.id.row_view, "field 'rowView'",
				FrameLayout.class);
		target.notStartedView = Utils.findRequiredViewAsType(source, R.id.not_started_view,
				"field 'notStartedView'", LinearLayout.class);
		target.notStartedFavBtn = Utils.findRequiredViewAsType(source, R.id.not_started_fav_btn,
				"field 'notStartedFavBtn'", ImageButton.class);
		target.notStartedFollowBtn = Utils.findRequiredViewAsType(source, R.id.not_started_follow_btn,
				"field 'notStartedFollowBtn'", ImageButton.class);
		target.notStartedRankLbl = Utils.findRequiredViewAsType(source, R.id.notstarted_rank_lbl,
				"field 'notStartedRankLbl'", TextView.class);
		target.notStartedNameLbl = Utils.findRequiredViewAsType(source, R.id.notstarted_name_lbl,
				"field 'notStartedNameLbl'", AutoResizeTextView.class);
		target.notStartedRecordLbl = Utils.findRequiredViewAsType(source, R.id.notstarted_record_lbl,
				"field 'notStartedRecordLbl'", TextView.class);
		target.startedView = Utils.findRequiredViewAsType(source, R.id.started_view,
				"field 'startedView'", LinearLayout.class);
		target.startedFavIcon = Utils.findRequiredViewAsType(source, R.id.inprogress_fav_icon,
				"field 'startedFavIcon'", ImageView.class);
		target.startedFollowIcon = Utils.findRequiredViewAsType(source, R.id.inprogress_follow_icon,
				"field 'startedFollowIcon'", ImageView.class);
		target.startedWinIconFrame = Utils.findRequiredViewAsType(source, R.id.inprogress_win_icon_frame,
				"field 'startedWinIconFrame'", FrameLayout.class);
		target.startedWinIcon = Utils.findRequiredViewAsType(source, R.id.inprogress_win_icon,
				"field 'startedWinIcon'", ImageView.class);
		target.startedPossessionIconFrame = Utils.findRequiredViewAsType(source,
				R.id.inprogress_possesion_icon_frame,
				"field 'startedPossessionIconFrame'", FrameLayout.class);
		target.startedPossessionIcon = Utils.findRequiredViewAsType(source,
				R.id.inprogress_possesion_icon, "field 'startedPossessionIcon'",
				ImageView.class);
		target.startedRankLbl = Utils.findRequiredViewAsType(source, R.id.inprogress_rank_lbl,
				"field 'startedRankLbl'", TextView.class);
		target.startedNameLbl = Utils.findRequiredViewAsType(source, R.id.inprogress_name_lbl,
				"field 'startedNameLbl'", AutoResizeTextView.class);
		target.startedRecordLbl = Utils.findRequiredViewAsType(source, R.id.inprogress_record_lbl,
				"field 'startedRecordLbl'", TextView.class);
		// The array order (nine periods, then total, hits and errors) becomes the list order that
		// TeamRow indexes by position. Reordering or adding ids here shifts which label bindStats
		// treats as the total. listFilteringNull drops null entries, though each required lookup
		// here returns a view or throws.
		target.teamPeriods = Utils.listFilteringNull(new TextView[]{
				Utils.findRequiredViewAsType(source, R.id.period1_lbl, "field 'teamPeriods'",
						TextView.class),
				Utils.findRequiredViewAsType(source, R.id.period2_lbl, "field 'teamPeriods'",
						TextView.class),
				Utils.findRequiredViewAsType(source, R.id.period3_lbl, "field 'teamPeriods'",
						TextView.class),
				Utils.findRequiredViewAsType(source, R.id.period4_lbl, "field 'teamPeriods'",
						TextView.class),
				Utils.findRequiredViewAsType(source, R.id.period5_lbl, "field 'teamPeriods'",
						TextView.class),
				Utils.findRequiredViewAsType(source, R.id.period6_lbl, "field 'teamPeriods'",
						TextView.class),
				Utils.findRequiredViewAsType(source, R.id.period7_lbl, "field 'teamPeriods'",
						TextView.class),
				Utils.findRequiredViewAsType(source, R.id.period8_lbl, "field 'teamPeriods'",
						TextView.class),
				Utils.findRequiredViewAsType(source, R.id.period9_lbl, "field 'teamPeriods'",
						TextView.class),
				Utils.findRequiredViewAsType(source, R.id.total_lbl, "field 'teamPeriods'",
						TextView.class),
				Utils.findRequiredViewAsType(source, R.id.hits_lbl, "field 'teamPeriods'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.errors_lbl, "field 'teamPeriods'",
						TextView.class)});
	}

	@Override
	public void unbind() {
		TeamRow target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields makes a repeated unbind throw IllegalStateException
		// instead of running twice.
		this.target = null;

		// Afterwards every bound field of the row is null, so TeamRow methods that read them
		// cannot run until the row is bound again.
		target.rowView = null;
		target.notStartedView = null;
		target.notStartedFavBtn = null;
		target.notStartedFollowBtn = null;
		target.notStartedRankLbl = null;
		target.notStartedNameLbl = null;
		target.notStartedRecordLbl = null;
		target.startedView = null;
		target.startedFavIcon = null;
		target.startedFollowIcon = null;
		target.startedWinIconFrame = null;
		target.startedWinIcon = null;
		target.startedPossessionIconFrame = null;
		target.startedPossessionIcon = null;
		target.startedRankLbl = null;
		target.startedNameLbl = null;
		target.startedRecordLbl = null;
		target.teamPeriods = null;
	}
}
