package com.veltalix.sportsscores.widgets.twoTeamCell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.Event;

import app.core.common.resources.LeagueImageResolver;

/**
 * Baseball status of a game under way: the infield picture the event names, over the ball, strike
 * and out counts.
 */
public class BaseballInfo extends LinearLayout {

	private ImageView infieldImg;
	private TextView countLbl;

	public BaseballInfo(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_baseball_info, this);
		infieldImg = findViewById(R.id.baseball_infield_img);
		countLbl = findViewById(R.id.baseball_count_lbl);
	}

	/**
	 * A missing count shows as 0. An infield picture name with no drawable of that name hides the
	 * picture.
	 */
	public void updateInfo(Context context, Event event) {
		countLbl.setText(context.getString(R.string.baseball_count, count(event.getBallCount()),
				count(event.getStrikeCount()), count(event.getOutCount())));

		int infieldResId = LeagueImageResolver.getDrawableId(event.getInfieldPicName());
		if (infieldResId != -1) {
			infieldImg.setImageResource(infieldResId);
			infieldImg.setVisibility(VISIBLE);
		} else {
			infieldImg.setVisibility(GONE);
		}
	}

	private static int count(Integer value) {
		return value == null ? 0 : value;
	}
}
