/*
 * Binds the instructions screen's views into InstructionsActivity's annotated fields and clears
 * them again. The constructor looks up each view by id in the given root, and unbind nulls the
 * same fields so the activity no longer holds them.
 */
package com.veltalix.sportsscores.activity.instructions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;

public class InstructionsActivity_ViewBinding implements Unbinder {
	private InstructionsActivity target;

	/**
	 * Every lookup is required and typed, so a missing id or a view of the wrong class fails at
	 * bind time rather than later. The five page images are added in id order, which fixes the
	 * index-to-page mapping that onPageSelected uses.
	 */
	public InstructionsActivity_ViewBinding(InstructionsActivity target, View source) {
		this.target = target;

		target.bgImageView = Utils.findRequiredViewAsType(source, R.id.instructions_bg_image, "field 'bgImageView'", ImageView.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		target.skipBtn = Utils.findRequiredViewAsType(source, R.id.skip_btn, "field 'skipBtn'", Button.class);
		target.prevBtn = Utils.findRequiredViewAsType(source, R.id.prev_btn, "field 'prevBtn'", Button.class);
		target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
		target.imageList = Utils.listFilteringNull(
			Utils.findRequiredViewAsType(source, R.id.img_page_1, "field 'imageList'", ImageView.class),
			Utils.findRequiredViewAsType(source, R.id.img_page_2, "field 'imageList'", ImageView.class),
			Utils.findRequiredViewAsType(source, R.id.img_page_3, "field 'imageList'", ImageView.class),
			Utils.findRequiredViewAsType(source, R.id.img_page_4, "field 'imageList'", ImageView.class),
			Utils.findRequiredViewAsType(source, R.id.img_page_5, "field 'imageList'", ImageView.class));
	}

	@Override
	public void unbind() {
		InstructionsActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bgImageView = null;
		target.viewPager = null;
		target.skipBtn = null;
		target.prevBtn = null;
		target.nextBtn = null;
		target.imageList = null;
	}
}
