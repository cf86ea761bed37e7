/*
 * Runs a five-page walkthrough in a ViewPager and keeps its chrome in step with the page shown.
 * Skip, Previous and Next clicks go to onClick, which either moves the pager one page or finishes
 * the activity. Each page change goes to onPageSelected, which sets the buttons, the dot images
 * and the background for that page. Leaving through Skip or Done stores a flag in AppPrefs before
 * finishing, so the main screen stops launching this walkthrough.
 */
package com.veltalix.sportsscores.activity.instructions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;

import app.orientation.LockedOrientationActivity;
import app.storage.AppPrefs;
import app.ui.instructions.InstructionsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InstructionsActivity extends LockedOrientationActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	@BindView(R.id.instructions_bg_image) ImageView bgImageView;

	@BindView(R.id.view_pager) ViewPager viewPager;

	@BindView(R.id.skip_btn) Button skipBtn;
	@BindView(R.id.prev_btn) Button prevBtn;
	@BindView(R.id.next_btn) Button nextBtn;

	/**
	 * Page indicator images in page order; index i is highlighted when page i is selected.
	 */
	@BindViews({
		R.id.img_page_1, R.id.img_page_2, R.id.img_page_3,
		R.id.img_page_4, R.id.img_page_5
	}) List<ImageView> imageList;

	/**
	 * Background drawables indexed by page position, filled in onCreate.
	 */
	private ArrayList<Integer> helpImages = new ArrayList<>();
	private AppPrefs prefs;

	/**
	 * Must equal the sizes of imageList and helpImages, since onPageSelected indexes both lists
	 * from 0 to pageCount-1.
	 */
	private int pageCount = 5;

	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructions);
		ButterKnife.bind(this);

		prefs = new AppPrefs(this);

		viewPager.addOnPageChangeListener(this);
		viewPager.setAdapter(new InstructionsPagerAdapter(getSupportFragmentManager(), this));

		skipBtn.setOnClickListener(this);
		prevBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		helpImages.add(R.drawable.help_bg1);
		helpImages.add(R.drawable.help_bg2);
		helpImages.add(R.drawable.help_bg3);
		helpImages.add(R.drawable.help_bg4);
		helpImages.add(R.drawable.help_bg5);
	}

	@Override
	public void onClick(View view) {
		if (view == skipBtn) {
			finishAndMarkSeen();
		}
		else if (view == prevBtn) {
			showPreviousPage();
		}
		else if (view == nextBtn) {
			// Relies on onPageSelected labelling the button "Done" on the last page (position 4
			// when pageCount is 5), so Next finishes there instead of paging on.
			if ("done".equalsIgnoreCase(nextBtn.getText().toString())) {
				finishAndMarkSeen();
			}
			else {
				showNextPage();
			}
		}
	}

	@Override
	public void onPageSelected(int position) {

		// Hiding Previous on page 0 and turning Next into Done on the last page keeps the arrow
		// buttons from paging past either end.
		prevBtn.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		nextBtn.setText(position == pageCount-1 ? "Done" : "Next");

		// The selected dot gets the primary colour at full opacity; every other dot is tinted with
		// the light window background at 35% opacity.
		for (int i=0; i<pageCount; i++) {
			if (i == position) {
				imageList.get(i).setColorFilter(ContextCompat.getColor(this, R.color.primary));
				imageList.get(i).setAlpha(1f);
			}
			else {
				imageList.get(i).setColorFilter(ContextCompat.getColor(this, R.color.window_background_light));
				imageList.get(i).setAlpha(.35f);
			}
		}

		bgImageView.setImageDrawable(ContextCompat.getDrawable(this, helpImages.get(position)));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	@Override
	public void onPageScrollStateChanged(int state) { }

	/**
	 * The flag is written before finish so it is stored even though the activity is closing.
	 */
	private void finishAndMarkSeen() {
		prefs.setInstructionsSeen(true);
		finish();
	}

	private void showNextPage() {
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
	}

	private void showPreviousPage() {
		viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
	}
}
