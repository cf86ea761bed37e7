/*
 * Fills each toolbar view field of AppToolbarUtility by finding its id under a source view,
 * checking that it is present and of the expected type. unbind clears the same seven fields, and
 * it can run once per binding.
 */
package com.veltalix.sportsscores.toolbar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.dragdroplist.DragNDropExpandableListView;

public class AppToolbarUtility_ViewBinding implements Unbinder {

	private AppToolbarUtility target;

	public AppToolbarUtility_ViewBinding(AppToolbarUtility target, View source) {
		this.target = target;

		// The quoted description names the field in the error raised when the view is missing or
		// has another type.
		target.buttonFav = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnFav, "field 'buttonFav'", ImageButton.class);
		target.buttonFollow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'buttonFollow'", ImageButton.class);
		target.buttonLeague = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnLeagueDropdown, "field 'buttonLeague'", Button.class);
		target.buttonConference = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnFilterDropdown, "field 'buttonConference'", ImageButton.class);
		target.labelToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.labelToolbar, "field 'labelToolbar'", TextView.class);
		target.tableLeague = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.expandable_list_league, "field 'tableLeague'", DragNDropExpandableListView.class);
		target.tableConference = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'tableConference'", ListView.class);


	}

	/**
	 * The target reference is cleared first, so a second unbind call finds null and throws.
	 */
	@Override
	public void unbind() {
		AppToolbarUtility target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops this binding's references to the views.
		target.buttonFav = null;
		target.buttonFollow = null;
		target.buttonLeague = null;
		target.buttonConference = null;
		target.labelToolbar = null;
		target.tableLeague = null;
		target.tableConference = null;

	}
}
