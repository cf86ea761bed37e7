/*
 * Hosts the app's four main tabs in a ViewPager with a TabLayout and serves as the toolbar's host.
 * The active tab fragment registers itself through setTabFragment, and the toolbar calls are
 * forwarded to it. onCreate wires the pager, restores the last tab from AppPrefs, sets up the
 * banner ad, and may launch the instructions screen. It also refreshes the league cache, checks
 * the stored app version and starts billing. Purchase results come back through
 * onPurchasesProcessed, which decides again whether ads show and updates the settings tab.
 */
package com.veltalix.sportsscores.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.instructions.InstructionsActivity;
import com.veltalix.sportsscores.fragment.tabs.SettingsTabFragment;
import com.veltalix.sportsscores.fragment.tabs.TabFragmentCallbacks;
import com.veltalix.sportsscores.json.objects.ConferencesModel;
import com.veltalix.sportsscores.json.objects.LeaguesModel;
import com.veltalix.sportsscores.toolbar.AppToolbarUtility;
import com.veltalix.sportsscores.widgets.loadingOverlay.LoadingOverlay;

import app.orientation.LockedOrientationActivity;
import app.billing.BillingManager;
import app.core.common.rating.prompt.AppRater;
import app.storage.AppPrefs;
import app.storage.LeagueCache;
import app.core.common.util.AppVersion;

import java.util.Collections;

public class MainActivity extends LockedOrientationActivity
		implements AppToolbarUtility.AppToolbarUtilityInt, BillingManager.BillingListener, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

	@BindView(R.id.toolbar)	Toolbar toolbar;

	@BindView(R.id.view_pager) ViewPager mViewPager;
	MainPagerAdapter pagerAdapter;

	@BindView(R.id.tab_layout) TabLayout tabLayout;

	@BindView(R.id.adContainer) FrameLayout adViewContainer;
	AdView adView;


	@BindView(R.id.mainLoadingOverlay) LoadingOverlay loadingOverlay;

	private AppToolbarUtility toolbarUtility;

	/**
	 * Set by setTabFragment; isFavorites, setFavorites, isFollowing, setFollowing and the select
	 * methods dereference it without a check, so a tab must be registered before they are called.
	 */
	private TabFragmentCallbacks tabFragment;
	private BillingManager billingHelper;
	private AppPrefs prefs;

	/**
	 * Null until setLeagues is called.
	 */
	private LeaguesModel leagues;

	/**
	 * True only between a successful ad load and the next failure or hide.
	 */
	private boolean adLoaded;

	/**
	 * Created once by showTimedDialog and reused for every later timed message.
	 */
	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("MainActivity", "Entering onCreate...");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.addOnPageChangeListener(this);

		tabLayout.setupWithViewPager(mViewPager);
		tabLayout.addOnTabSelectedListener(this);

		prefs = new AppPrefs(this);
		toolbarUtility = new AppToolbarUtility(this);

		// The page listener is added above, so restoring the tab here also passes through
		// onPageSelected and saves the same index again.
		Integer selectedTab = prefs.getSelectedTab();
		if (selectedTab != null) {
			mViewPager.setCurrentItem(selectedTab, false);
		}

		// The test device configuration is set before MobileAds.initialize so it applies to every
		// request from this activity.
		RequestConfiguration.Builder requestBuilder = new RequestConfiguration.Builder();
		requestBuilder.setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB"));

		MobileAds.setRequestConfiguration(requestBuilder.build());
		MobileAds.initialize(this);

		// The AdView is created in code with no size; updateAdVisibility sets the size when it
		// first loads an ad.
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		adViewContainer.addView(adView);
		adLoaded = false;
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);
				adLoaded = false;
			}
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adLoaded = true;
			}
		});

		// Ads are requested only when the user has not bought ad removal.
		updateAdVisibility(!prefs.hasRemovedAds());

		if (!prefs.isInstructionsSeen()) {
			startActivity(new Intent(this, InstructionsActivity.class));
		}

		FirebaseAnalytics.getInstance(this);

		AppRater.configure(new AppRater.RaterConfig(
			getResources().getInteger(R.integer.rater_days_until_prompt),
			getResources().getInteger(R.integer.rater_uses_until_prompt))
		);

		LeagueCache leagueCache = new LeagueCache(this);
		leagueCache.refresh();

		checkAppVersion();

		BroadcastReceiver registrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				boolean sentToken = prefs.isSentTokenToServer();
				if (sentToken) {
					Log.d("MainActivity", "GCM token sent...");
				}
				else {
					Log.e("MainActivity", "GCM error sending token...");
				}
			}
		};

		Log.d("MainActivity", "Creating IAB helper.");
		// The listener is set before initialize so purchase results reported during setup reach
		// onPurchasesProcessed.
		billingHelper = new BillingManager();
		billingHelper.setListener(this);
		billingHelper.initialize(this, prefs);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		dismissDialog();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Purchases are queried again on every resume, so one made while the activity was paused
		// removes the ads on return.
		if (billingHelper != null) {
			billingHelper.queryPurchases();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppRater.onStart(this);
		AppRater.showPromptIfNeeded(this);
	}

	@Override
	public boolean isFavorites()
	{
		return tabFragment.isFavorites();
	}

	@Override
	public void setFavorites(boolean favorites) {
		// The preference is saved before the change goes to the tab, so it holds even if the tab
		// reloads from prefs.
		prefs.setFavoritesEnabled(favorites);
		tabFragment.setFavorites(favorites);
	}

	@Override
	public boolean isFollowing()
	{
		return tabFragment.isFollowing();
	}

	@Override
	public void setFollowing(boolean following) {
		prefs.setTeamsFollowingShowing(following);
		tabFragment.setFollowing(following);
	}

	@Override
	public LeaguesModel getLeaguesModel() {
		return leagues;
	}

	@Override
	public ConferencesModel getConferencesModel() {
		if (tabFragment != null) {
			return tabFragment.getConferencesModel();
		}
		return null;
	}

	@Override
	public void selectLeague(int groupIndex, int childIndex) {
		tabFragment.selectLeague(groupIndex, childIndex);
	}

	@Override
	public void selectConference(int groupIndex, int childIndex) {
		tabFragment.selectConference(groupIndex, childIndex);
	}

	public boolean isAdLoaded() {
		return adLoaded;
	}

	/**
	 * Returns the helper only once it reports ready; otherwise callers get a checked Exception and
	 * must handle billing as unavailable.
	 */
	public BillingManager getBillingHelper() throws Exception
	{
		if (billingHelper != null && billingHelper.isReady()) {
			return billingHelper;
		}

		throw new Exception("Error setting up in-app billing");
	}

	@Override
	public void onPurchasesProcessed() {
		updateAdVisibility(!prefs.hasRemovedAds());
		// Only the settings tab has purchase state to refresh; other tabs are left alone.
		if (tabFragment instanceof SettingsTabFragment) {
			((SettingsTabFragment)tabFragment).refreshPurchaseState();
		}
	}

	public void setLeagues(LeaguesModel leagues) {
		this.leagues = leagues;
	}

	public void setTabFragment(TabFragmentCallbacks tab) {
		this.tabFragment = tab;
	}

	public void refreshToolbar() {
		toolbarUtility.loadLeagues();
	}

	public void refreshToolbarMenu() {
		toolbarUtility.updateFilterButton();
	}

	/**
	 * Each flag is applied to the toolbar in turn, and then the league list is reloaded so the
	 * dropdown matches the new settings.
	 */
	public void applyToolbarSettings(String title, boolean useLeagues, boolean useFavorites, boolean useFollowing, boolean filtersAvailable, boolean conferenceButtonEnabled, boolean refreshVisible) {
		toolbarUtility.setLabelText(title);
		toolbarUtility.setLeagueDropdownEnabled(useLeagues);
		toolbarUtility.setFavoritesEnabled(useFavorites);
		toolbarUtility.setFollowingEnabled(useFollowing);
		toolbarUtility.setFiltersAvailable(filtersAvailable);
		toolbarUtility.setConferenceButtonEnabled(conferenceButtonEnabled);
		toolbarUtility.loadLeagues();
	}

	public void showTimedDialog(String title, String message) {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}

		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.show();

		// The delay is the integer resource error_dialog_display_time, in milliseconds; the
		// isDestroyed check skips the dismiss if the activity has gone by then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isDestroyed()) {
					return;
				}
				dismissDialog();
			}
		}, getResources().getInteger(R.integer.error_dialog_display_time));
	}

	@Override
	public void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(getString(R.string.error));
		builder.setPositiveButton(getString(R.string.ok), null);
		builder.create().show();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		if (tabFragment != null) {
			// Positions 0 to 2 are the data tabs that reload; position 3, settings, does not.
			if (tab.getPosition() < 3) {
				tabFragment.reload();
			}
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) { }

	@Override
	public void onTabReselected(TabLayout.Tab tab) { }

	public void updateAdVisibility(boolean attemptVisible) {
		if (adView == null) {
			return;
		}

		if (attemptVisible) {
			// An AdView's size can be set only once, so it is set just on the first visible load
			// and later calls reuse it.
			if (adView.getAdSize() == null) {
				AdSize adSize = createAdSize();
				adView.setAdSize(adSize);
			}

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		else {
			// Hiding destroys the ad, collapses its space with GONE and clears adLoaded so
			// isAdLoaded reports false.
			adView.destroy();
			adView.setVisibility(View.GONE);
			adLoaded = false;
		}
	}

	public void setLoadingVisible(boolean visible) {
		loadingOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	@Override
	public void onPageSelected(int position) {
		saveSelectedTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) { }

	private void dismissDialog()
	{
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private AdSize createAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts the screen width to dp for the adaptive banner; for example, 1080 px at density
		// 2.625 gives 411.43, which truncates to 411.
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	private void saveSelectedTab(int tab) {
		prefs.setSelectedTab(tab);
	}

	private void checkAppVersion() {
		AppVersion savedVersion = prefs.getSavedVersion();
		AppVersion currentVersion = null;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			currentVersion = new AppVersion(info.versionName);
		} catch (PackageManager.NameNotFoundException e) { }
		// Runs on first run (no saved version) or when the installed version compares higher than
		// the saved one, for example saved 1.2 and current 1.3. First-run defaults are reset only
		// when nothing was saved; upgrades just store the new version.
		if (savedVersion == null || savedVersion.compareTo(currentVersion) < 0) {
			// No version stored yet: first run
			if (savedVersion == null) {
				prefs.setFirstRunData(null);
				prefs.initFirstRunDefaults();
			}
			prefs.setSavedVersion(currentVersion);
		}
	}
}
