/*
 * Looks up the four child views of a StatusView by id and stores them in its package-visible
 * fields. unbind clears those fields again.
 */
package com.veltalix.sportsscores.widgets.twoTeamCell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;

public class StatusView_ViewBinding implements Unbinder {
	private StatusView target;

	public StatusView_ViewBinding(StatusView target, View source) {
		this.target = target;

		// Each lookup throws when the id is missing from source or the view is not of the given
		// class, so a layout that drops one of these views fails at bind time.
		target.status3 = Utils.findRequiredViewAsType(source, R.id.twoteams_status3_lbl, "field 'status3'",
				TextView.class);
		target.status4 = Utils.findRequiredViewAsType(source, R.id.twoteams_status4_lbl, "field 'status4'",
				TextView.class);
		target.status5 = Utils.findRequiredViewAsType(source, R.id.twoteams_status5_lbl, "field 'status5'",
				TextView.class);
		target.baseballInfo = Utils.findRequiredViewAsType(source, R.id.twoteams_baseball_status_view,
				"field 'baseballInfo'", BaseballInfo.class);
	}

	@Override
	public void unbind() {
		StatusView target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields makes a second unbind throw instead of running again.
		this.target = null;

		target.status3 = null;
		target.status4 = null;
		target.status5 = null;
		target.baseballInfo = null;
	}
}
