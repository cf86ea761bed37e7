/*
 * Binds MainActivity's toolbar, pager, tab strip, ad container and loading overlay to their
 * annotated fields by id, and nulls them again on unbind so the activity drops its references to
 * the views.
 */
package com.veltalix.sportsscores.activity.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.loadingOverlay.LoadingOverlay;

public class MainActivity_ViewBinding implements Unbinder {
	private MainActivity target;

	/**
	 * Each lookup is required and checked against the field's type, so a layout without one of
	 * these ids fails during binding.
	 */
	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adViewContainer'", FrameLayout.class);
		target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.mainLoadingOverlay, "field 'loadingOverlay'", LoadingOverlay.class);
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewPager = null;
		target.toolbar = null;
		target.tabLayout = null;
		target.adViewContainer = null;
		target.loadingOverlay = null;
	}
}
