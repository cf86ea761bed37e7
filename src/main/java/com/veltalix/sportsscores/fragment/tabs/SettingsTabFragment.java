/*
 * Builds and drives the app's settings tab, a preference screen whose rows can rate the app,
 * contact support, open the privacy policy, or buy the remove-ads and follow-teams items.
 * onCreatePreferences inflates the screen, creates the AppPrefs store and routes every listed
 * row's clicks to onPreferenceClick. Each time the tab loads, refreshPurchaseState rewrites the
 * two purchase rows' titles and summaries from the stored purchase state. onPreferenceClick then
 * reads those summaries back to choose a dialog or start the billing flow. The last dialog shown
 * is kept in one field so that hiding the tab can dismiss it.
 */
package com.veltalix.sportsscores.fragment.tabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.main.MainActivity;

import org.apache.commons.lang3.StringUtils;

import sports.shared.core.contact.ContactUtils;
import app.storage.AppPrefs;
import app.dao.PushNotificationsDao;
import app.core.common.rating.prompt.AppRater;

/**
 * Acts as the click listener for its own preference rows and as a
 * PushNotificationsDao.EnabledChecker whose answer comes from the hosting activity.
 */
public class SettingsTabFragment extends PreferenceFragmentTab implements Preference.OnPreferenceClickListener,
                                                                         PushNotificationsDao.EnabledChecker {

  private static final String TAG = "SettingsTabFragment";

  private AppPrefs     prefs;
  /**
   * Holds only the most recently created dialog, since every branch that builds one overwrites it;
   * it stays null until the first dialog is shown.
   */
  private AlertDialog  dialog;

  /**
   * Runs from onCreatePreferences after the XML has been inflated, so every lookup key must exist
   * in that layout; all five rows share one listener and are told apart by key in
   * onPreferenceClick.
   */
  private void setPreferenceListeners() {
    Preference removeAdsPref =
      findPreference(getString(R.string.preference_key_remove_ads));
    removeAdsPref.setOnPreferenceClickListener(this);

    Preference followTeamsPref =
      findPreference(getString(R.string.preference_key_follow_teams));
    followTeamsPref.setOnPreferenceClickListener(this);

    Preference rateApp       =
      findPreference(getString(R.string.preference_key_rate_app));
    rateApp.setOnPreferenceClickListener(this);

    Preference contact =
      findPreference(getString(R.string.preference_key_contact_us));
    contact.setOnPreferenceClickListener(this);

    Preference privacy =
      findPreference(getString(R.string.preference_key_privacy_policy));
    privacy.setOnPreferenceClickListener(this);

  }

  /**
   * Hands the policy address from resources to whatever app handles ACTION_VIEW for that URI; this
   * is reached only through the Yes button of the confirmation dialog.
   */
  private void openPrivacyPolicy() {
    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                      Uri.parse(getString(R.string.privacy_policy_link)));
    startActivity(browserIntent);
  }

  @Override
  public void prepareTab() {
    mainActivity.applyToolbarSettings(getString(R.string.title_tab4), false, false, false, false, false, false);
  }

  @Override
  public void loadTabContent() {
    Log.d(TAG, "inside viewDidAppear");
    // Refreshing on every load lets the summaries follow purchase state stored while the tab was
    // out of view.
    refreshPurchaseState();
  }

  @Override
  public void onTabHidden() {
    Log.d(TAG, "inside viewDidDisappear");
    // Only the last dialog can be dismissed here, because the field keeps no earlier ones.
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public void refreshPurchaseState() {
    // getString and findPreference need an attached fragment, so the method does nothing while the
    // fragment is detached.
    if (getActivity() == null || !isAdded()) {
      return;
    }

    Preference removeAds =
      findPreference(getString(R.string.preference_key_remove_ads));
    removeAds.setTitle(prefs.getRemoveAdsItemTitle());
    // The summary is chosen in a fixed order: purchased, then pending, then the item description
    // from prefs. For example, with hasRemovedAds false and hasRemovedAdsPending true the row
    // reads pending_purchase, so a click shows the pending dialog instead of starting billing.
    if (prefs.hasRemovedAds()) {
      removeAds.setSummary(getString(R.string.already_purchased));
    }
    else {
      if (prefs.hasRemovedAdsPending()) {
        removeAds.setSummary(getString(R.string.pending_purchase));
      }
      else {
        removeAds.setSummary(prefs.getRemoveAdsItemDescription());
      }
    }

    Preference followTeams =
      findPreference(getString(R.string.preference_key_follow_teams));
    // The follow-teams row uses the same three-step order as remove ads, taking its title and
    // description from its own prefs values.
    followTeams.setTitle(prefs.getFollowedLimitItemTitle());
    if (prefs.hasUnlockedFollowedLimit()) {
      followTeams.setSummary(getString(R.string.already_purchased));
    }
    else {
      if (prefs.hasUnlockedFollowedLimitPending()) {
        followTeams.setSummary(getString(R.string.pending_purchase));
      }
      else {
        followTeams.setSummary(prefs.getFollowedLimitItemDescription());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The theme is set on the activity before super.onCreate, so the preference screen built
    // afterwards picks up its attributes.
    getActivity().setTheme(R.style.PreferenceFragmentTheme);
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    markViewCreated();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public boolean isEnabled() {
    // Answers the EnabledChecker by passing on the main activity's ad-loaded state unchanged.
    return mainActivity.isAdLoaded();
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Keys are compared with StringUtils.equals, which returns false rather than throwing when a
    // row has no key.
    if (StringUtils.equals(getString(R.string.preference_key_rate_app), preference.getKey())) {
      AppRater.rateApp(getActivity());
    }
    else if (StringUtils.equals(getString(R.string.preference_key_contact_us),
                               preference.getKey())) {

      Intent i = ContactUtils.buildContactIntent(getActivity(), prefs);

      getActivity().startActivity(i);
    }
    else if (StringUtils.equals(getString(R.string.preference_key_remove_ads),
                               preference.getKey())) {

      // The branch is picked by comparing the row's current summary, a CharSequence, with the
      // resource strings that refreshPurchaseState wrote. Both methods must therefore use the same
      // resources, or a purchased item would fall through to the billing flow.
      if (StringUtils.equals(preference.getSummary(), getString(R.string.already_purchased))) {
        AlertDialog.Builder builder =
          new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.already_purchased_modal_message));
        builder.setTitle(getString(R.string.already_purchased_modal_title));
        builder.setPositiveButton(getString(R.string.ok), null);
        dialog = builder.create();
        dialog.show();
      }
      else if (StringUtils.equals(preference.getSummary(), getString(R.string.pending_purchase))) {
        AlertDialog.Builder builder =
          new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.pending_purchase_modal_message));
        builder.setTitle(getString(R.string.pending_purchase_modal_title));
        builder.setPositiveButton(getString(R.string.ok), null);
        dialog = builder.create();
        dialog.show();
      }
      else {
        // The cast needs the hosting activity to be MainActivity. Any exception from the cast, the
        // helper or the launch is caught and its message is shown in an error dialog.
        try {
          Log.d(TAG, "Upgrade button clicked for Remove Ads: launching purchase flow for upgrade.");
          ((MainActivity) getActivity()).getBillingHelper()
                              .launchBillingFlow(getActivity(),
                                        getString(R.string.iap_remove_ads_prod_id));
        }
        catch (Exception e) {
          AlertDialog.Builder builder =
            new AlertDialog.Builder(getActivity());
          builder.setMessage(e.getMessage());
          builder.setTitle(getString(R.string.error));
          builder.setPositiveButton(getString(R.string.ok), null);
          dialog = builder.create();
          dialog.show();
        }
      }

    }
    else if (StringUtils.equals(getString(R.string.preference_key_follow_teams),
                                preference.getKey())) {
      // Follows the same summary-driven branching as remove ads, but launches billing with the
      // follow-unlimited-teams product id.
      if (StringUtils.equals(preference.getSummary(), getString(R.string.already_purchased))) {
        AlertDialog.Builder builder =
          new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.already_purchased_modal_message));
        builder.setTitle(getString(R.string.already_purchased_modal_title));
        builder.setPositiveButton(getString(R.string.ok), null);
        dialog = builder.create();
        dialog.show();
      }
      else if (StringUtils.equals(preference.getSummary(), getString(R.string.pending_purchase))) {
        AlertDialog.Builder builder =
          new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.pending_purchase_modal_message));
        builder.setTitle(getString(R.string.pending_purchase_modal_title));
        builder.setPositiveButton(getString(R.string.ok), null);
        dialog = builder.create();
        dialog.show();
      }
      else {
        try {
          Log.d(TAG, "Upgrade button clicked for Following Unlimited Teams: launching purchase flow for upgrade.");
          ((MainActivity) getActivity()).getBillingHelper()
                              .launchBillingFlow(getActivity(),
                                        getString(R.string.iap_follow_unl_teams_prod_id));
        }
        catch (Exception e) {
          AlertDialog.Builder builder =
            new AlertDialog.Builder(getActivity());
          builder.setMessage(e.getMessage());
          builder.setTitle(getString(R.string.error));
          builder.setPositiveButton(getString(R.string.ok), null);
          dialog = builder.create();
          dialog.show();
        }
      }
    }
    else if (StringUtils.equals(getString(R.string.preference_key_privacy_policy),
                                preference.getKey())) {

      // One listener serves both buttons; only the positive button opens the policy, and No simply
      // closes the dialog.
      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (which == DialogInterface.BUTTON_POSITIVE) {
            openPrivacyPolicy();
          }
        }
      };
      AlertDialog.Builder builder =
        new AlertDialog.Builder(getActivity());
      builder.setMessage(getString(R.string.brady_software_redirect_message));
      builder.setTitle(getString(R.string.are_you_sure));
      builder.setPositiveButton(getString(R.string.yes), listener);
      builder.setNegativeButton(getString(R.string.no), listener);
      dialog = builder.create();
      dialog.show();
    }
    // Returns false for every key, so no click is reported to the preference framework as handled.
    return false;
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // The screen must be inflated before setPreferenceListeners, because findPreference searches
    // only this hierarchy.
    setPreferencesFromResource(R.xml.pref_settings, rootKey);

    // prefs is created only here, so refreshPurchaseState and the contact intent depend on
    // onCreatePreferences having run first.
    prefs = new AppPrefs(getActivity());

    setPreferenceListeners();

  }

}
