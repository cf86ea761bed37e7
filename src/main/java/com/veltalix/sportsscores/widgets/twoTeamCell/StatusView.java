/*
 * Shows up to three optional status lines of an Event, plus an optional BaseballInfo panel, inside
 * a RelativeLayout. The constructor inflates the layout and binds the four child views, and
 * updateStatus then decides on each call which children are visible and fills them. Each line
 * appears only when its text is non-empty, stacked under the line before it and kept to the start
 * side of the baseball panel. The whole view collapses to GONE when it has nothing to show.
 */
package com.veltalix.sportsscores.widgets.twoTeamCell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.Event;

import org.apache.commons.lang3.StringUtils;

public class StatusView extends RelativeLayout {
	@BindView(R.id.twoteams_status3_lbl)
	TextView status3;
	@BindView(R.id.twoteams_status4_lbl)
	TextView status4;
	@BindView(R.id.twoteams_status5_lbl)
	TextView status5;
	@BindView(R.id.twoteams_baseball_status_view)
	BaseballInfo baseballInfo;

	public StatusView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(attributeSet);
	}

	private void init(AttributeSet attributeSet) {
		// Inflating with this as root attaches the layout's children directly to this view.
		// ButterKnife.bind must follow so the four fields are non-null before updateStatus runs.
		View view = inflate(getContext(), R.layout.view_scores_two_team_status, this);
		ButterKnife.bind(this, view);
	}

	public void updateStatus(Context context, Event event, boolean showBaseballInfo) {
		// if we don't have any info for this section, hide it
		if (StringUtils.isEmpty(event.getStatusText3()) && StringUtils.isEmpty(event.getStatusText4()) && StringUtils.isEmpty(event.getStatusText5()) && !showBaseballInfo) {
			// The view collapses only when all three texts are null or empty and showBaseballInfo
			// is false. A single non-empty line, or showBaseballInfo true, keeps it visible.
			setVisibility(GONE);
			return;
		}
		// otherwise, make sure we can see it
		setVisibility(VISIBLE);
		// and if line 3 exists, show it
		if (StringUtils.isNotEmpty(event.getStatusText3())) {
			// Fresh params replace the current ones on every call. Width matches the parent,
			// height is copied from the existing params, and START_OF keeps the text beside
			// baseballInfo.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					status3.getLayoutParams().height);
			params.addRule(RelativeLayout.START_OF, baseballInfo.getId());
			status3.setLayoutParams(params);
			status3.setText(event.getStatusText3());
			status3.setVisibility(VISIBLE);
		} else {
			status3.setVisibility(GONE);
		}
		// and if line 4 exists, show it
		if (StringUtils.isNotEmpty(event.getStatusText4())) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					status4.getLayoutParams().height);
			params.addRule(RelativeLayout.BELOW, status3.getId());
			params.addRule(RelativeLayout.START_OF, baseballInfo.getId());
			status4.setLayoutParams(params);
			status4.setText(event.getStatusText4());
			status4.setVisibility(VISIBLE);
		} else {
			status4.setVisibility(GONE);
		}
		// and if line 5 exists, show it
		if (StringUtils.isNotEmpty(event.getStatusText5())) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					status5.getLayoutParams().height);
			params.addRule(RelativeLayout.BELOW, status4.getId());
			params.addRule(RelativeLayout.START_OF, baseballInfo.getId());
			status5.setLayoutParams(params);
			status5.setText(event.getStatusText5());
			status5.setVisibility(VISIBLE);
		} else {
			status5.setVisibility(GONE);
		}

		// this is for when we have baseball info
		if (showBaseballInfo) {
			// The panel is filled before it is made visible. When hidden, its contents stay as an
			// earlier call left them.
			baseballInfo.updateInfo(context, event);
			baseballInfo.setVisibility(VISIBLE);
		} else {
			baseballInfo.setVisibility(GONE);
		}
	}

}
