package com.veltalix.sportsscores.widgets.twoTeamCell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.Event;

import org.apache.commons.lang3.StringUtils;

/**
 * The two-team score cell: status texts 1 and 2, the visitor row, the home row and the status
 * block. A game in progress or final (status 2 or 3) shows the started rows with the period
 * scores; any other shows the not-started rows with their favorite and follow buttons.
 */
public class TwoTeamsScoreView extends LinearLayout implements View.OnClickListener {

	/**
	 * Width of one period column in dp. Nine periods fit; with more, the last nine are shown.
	 */
	private static final int PERIOD_COLUMN_DP = 20;
	private static final int MAX_PERIODS = 9;

	private TextView status1;
	private TextView status2;
	private TeamRow visitorRow;
	private TeamRow homeRow;
	private StatusView statusView;

	private Event event;
	private TeamCellListener listener;

	public TwoTeamsScoreView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_scores_two_team, this);
		status1 = findViewById(R.id.twoteams_status1_lbl);
		status2 = findViewById(R.id.twoteams_status2_lbl);
		visitorRow = findViewById(R.id.twoteams_visitor_row);
		homeRow = findViewById(R.id.twoteams_home_row);
		statusView = findViewById(R.id.twoteams_status_view);

		// The rows pass on only their buttons' clicks; a click anywhere else on the cell asks for
		// the dialog.
		visitorRow.setOnClickListener(this);
		homeRow.setOnClickListener(this);
		setOnClickListener(this);
	}

	public void bindEvent(Event event, Context context, TeamCellListener listener) {
		this.event = event;
		this.listener = listener;

		Integer statusId = event.getEventStatusId();
		boolean isStarted = statusId != null && (statusId == 2 || statusId == 3);

		setStatusText(status1, event.getStatusText1());
		setStatusText(status2, event.getStatusText2());

		bindRow(context, visitorRow, TeamRow.Winner.VISITOR, isStarted);
		bindRow(context, homeRow, TeamRow.Winner.HOME, isStarted);

		// Counts come only with a baseball game under way.
		statusView.updateStatus(context, event, isStarted && event.getOutCount() != null);
	}

	private void bindRow(Context context, TeamRow row, TeamRow.Winner side, boolean isStarted) {
		row.setVisibility(isStarted);
		if (isStarted) {
			row.bindStarted(event, side);
			row.bindPeriods(context, event, Math.max(0, event.getPeriodsList().size() - MAX_PERIODS), PERIOD_COLUMN_DP,
					true, side);
		} else {
			row.bindNotStarted(event, side);
		}
		row.updateFavButtons(context, event, event.getTeamsList().get(side == TeamRow.Winner.HOME ? 1 : 0), isStarted);
	}

	private void setStatusText(TextView label, String text) {
		label.setText(text);
		label.setVisibility(StringUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	/**
	 * A favorite button toggles the favorite (onFavoriteToggled), a follow button the follow
	 * (onFollowToggled), with the team index 0 for the visitor and 1 for home.
	 */
	@Override
	public void onClick(View view) {
		if (view == visitorRow.notStartedFavBtn) {
			listener.onFavoriteToggled(event, 0);
		} else if (view == visitorRow.notStartedFollowBtn) {
			listener.onFollowToggled(event, 0);
		} else if (view == homeRow.notStartedFavBtn) {
			listener.onFavoriteToggled(event, 1);
		} else if (view == homeRow.notStartedFollowBtn) {
			listener.onFollowToggled(event, 1);
		} else {
			listener.onNotifyRequested(event);
		}
	}

	public interface TeamCellListener {
		void onFollowToggled(Event event, int index);

		void onNotifyRequested(Event event);

		void onFavoriteToggled(Event event, int index);
	}
}
