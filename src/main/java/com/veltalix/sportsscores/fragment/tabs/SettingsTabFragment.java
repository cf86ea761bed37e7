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
 * Settings tab with the two purchase rows, rate app, contact us and privacy policy. Every row
 * registered in setPreferenceListeners is handled in onPreferenceClick.
 */
public class SettingsTabFragment extends PreferenceFragmentTab implements Preference.OnPreferenceClickListener,
                                                                         PushNotificationsDao.EnabledChecker {

  private static final String TAG = "SettingsTabFragment";

  /**
   * Holds an AppPrefs instance. It is created in onCreatePreferences and stays null until then.
   */
  private AppPrefs     billingHelper;
  /**
   * Only the most recently shown dialog is kept, so onTabHidden can dismiss only that one.
   */
  private AlertDialog  dialog;

  /**
   * Every key registered here needs a matching branch in onPreferenceClick, or its click does
   * nothing. This must run after setPreferencesFromResource, because the rows come from that XML.
   */
  private void setPreferenceListeners() {
    Preference removeAdsPref =
      s(w0(R.string.preference_key_remove_ads));
    removeAdsPref.setOnPreferenceClickListener(this);

    Preference followTeamsPref =
      s(w0(R.string.preference_key_follow_teams));
    followTeamsPref.setOnPreferenceClickListener(this);

    Preference rateApp       =
      s(w0(R.string.preference_key_rate_app));
    rateApp.setOnPreferenceClickListener(this);

    Preference contact =
      s(w0(R.string.preference_key_contact_us));
    contact.setOnPreferenceClickListener(this);

    Preference privacy =
      s(w0(R.string.preference_key_privacy_policy));
    privacy.setOnPreferenceClickListener(this);

  }

  /**
   * Opens the link with ACTION_VIEW. startActivity throws ActivityNotFoundException when no app
   * can handle the URI.
   */
  private void openPrivacyPolicy() {
    StringBuilder url = new StringBuilder();
    url.append(w0(R.string.privacy_policy_link));
    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                      Uri.parse(url.toString()));
    startActivity(browserIntent);
  }

  @Override
  public void prepareTab() {
    mainActivity.applyToolbarSettings(w0(R.string.title_tab4), false, false, false, false, false, false);
  }

  @Override
  public void loadTabContent() {
    Log.d(TAG, "inside viewDidAppear");
    refreshPurchaseState();
  }

  @Override
  public void onTabHidden() {
    Log.d(TAG, "inside viewDidDisappear");
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * The status text for each product follows this order: purchased, then pending, then the product
   * description. onPreferenceClick checks for the same two resource texts.
   */
  public void refreshPurchaseState() {
    if (V() == null || !C0()) {
      return;
    }

    Preference removeAds =
      s(w0(R.string.preference_key_remove_ads));
    removeAds.K0(billingHelper.getRemoveAdsItemTitle());
    if (billingHelper.hasRemovedAds()) {
      removeAds.H0(w0(R.string.already_purchased));
    }
    else {
      if (billingHelper.hasRemovedAdsPending()) {
        removeAds.H0(w0(R.string.pending_purchase));
      }
      else {
        removeAds.H0(billingHelper.getRemoveAdsItemDescription());
      }
    }

    Preference followTeams =
      s(w0(R.string.preference_key_follow_teams));
    followTeams.K0(billingHelper.getFollowedLimitItemTitle());
    if (billingHelper.hasUnlockedFollowedLimit()) {
      followTeams.H0(w0(R.string.already_purchased));
    }
    else {
      if (billingHelper.hasUnlockedFollowedLimitPending()) {
        followTeams.H0(w0(R.string.pending_purchase));
      }
      else {
        followTeams.H0(billingHelper.getFollowedLimitItemDescription());
      }
    }
  }

  @Override
  public void R0(Bundle savedInstanceState) {
    // Kept before the super call so the theme is set first.
    V().setTheme(R.style.PreferenceFragmentTheme);
    super.R0(savedInstanceState);
  }

  @Override
  public View V0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    markViewCreated();
    return super.V0(inflater, container, savedInstanceState);
  }

  /**
   * Answers the PushNotificationsDao check with the activity's ad-loaded state.
   */
  @Override
  public boolean isEnabled() {
    return mainActivity.isAdLoaded();
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Rows are told apart by key. The key resources must match the keys in pref_settings.
    if (StringUtils.equals(w0(R.string.preference_key_rate_app), preference.C())) {
      AppRater.rateApp(V());
    }
    else if (StringUtils.equals(w0(R.string.preference_key_contact_us),
                               preference.C())) {

      Intent i = ContactUtils.buildContactIntent(V(), billingHelper);

      V().startActivity(i);
    }
    else if (StringUtils.equals(w0(R.string.preference_key_remove_ads),
                               preference.C())) {

      // Compares against the same already_purchased and pending_purchase resources that
      // refreshPurchaseState uses, so a change to either resource affects both places.
      if (StringUtils.equals(preference.N(), w0(R.string.already_purchased))) {
        AlertDialog.Builder builder =
          new AlertDialog.Builder(V());
        builder.f(w0(R.string.already_purchased_modal_message));
        builder.q(w0(R.string.already_purchased_modal_title));
        builder.n(w0(R.string.ok), null);
        dialog = builder.a();
        dialog.show();
      }
      else if (StringUtils.equals(preference.N(), w0(R.string.pending_purchase))) {
        AlertDialog.Builder builder =
          new AlertDialog.Builder(V());
        builder.f(w0(R.string.pending_purchase_modal_message));
        builder.q(w0(R.string.pending_purchase_modal_title));
        builder.n(w0(R.string.ok), null);
        dialog = builder.a();
        dialog.show();
      }
      else {
        // Any exception from starting the purchase is shown in an error dialog with its message.
        // Nothing is retried.
        try {
          Log.d(TAG, "Upgrade button clicked for Remove Ads: launching purchase flow for upgrade.");
          ((MainActivity) V()).getBillingHelper()
                              .launchBillingFlow(V(),
                                        w0(R.string.iap_remove_ads_prod_id));
        }
        catch (Exception e) {
          AlertDialog.Builder builder =
            new AlertDialog.Builder(V());
          builder.f(e.getMessage());
          builder.q(w0(R.string.error));
          builder.n(w0(R.string.ok), null);
          dialog = builder.a();
          dialog.show();
        }
      }

    }
    else if (StringUtils.equals(w0(R.string.preference_key_follow_teams),
                                preference.C())) {
      if (StringUtils.equals(preference.N(), w0(R.string.already_purchased))) {
        AlertDialog.Builder builder =
          new AlertDialog.Builder(V());
        builder.f(w0(R.string.already_purchased_modal_message));
        builder.q(w0(R.string.already_purchased_modal_title));
        builder.n(w0(R.string.ok), null);
        dialog = builder.a();
        dialog.show();
      }
      else if (StringUtils.equals(preference.N(), w0(R.string.pending_purchase))) {
        AlertDialog.Builder builder =
          new AlertDialog.Builder(V());
        builder.f(w0(R.string.pending_purchase_modal_message));
        builder.q(w0(R.string.pending_purchase_modal_title));
        builder.n(w0(R.string.ok), null);
        dialog = builder.a();
        dialog.show();
      }
      else {
        // Same flow as Remove Ads, but with the unlimited-teams product id.
        try {
          Log.d(TAG, "Upgrade button clicked for Following Unlimited Teams: launching purchase flow for upgrade.");
          ((MainActivity) V()).getBillingHelper()
                              .launchBillingFlow(V(),
                                        w0(R.string.iap_follow_unl_teams_prod_id));
        }
        catch (Exception e) {
          AlertDialog.Builder builder =
            new AlertDialog.Builder(V());
          builder.f(e.getMessage());
          builder.q(w0(R.string.error));
          builder.n(w0(R.string.ok), null);
          dialog = builder.a();
          dialog.show();
        }
      }
    }
    else if (StringUtils.equals(w0(R.string.preference_key_privacy_policy),
                                preference.C())) {

      // Both buttons share this listener. Only the positive "yes" button opens the link; "no" just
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
        new AlertDialog.Builder(V());
      builder.f(w0(R.string.brady_software_redirect_message));
      builder.q(w0(R.string.are_you_sure));
      builder.n(w0(R.string.yes), listener);
      builder.i(w0(R.string.no), listener);
      dialog = builder.a();
      dialog.show();
    }
    // Returns false for every row, including keys that match no branch.
    return false;
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.pref_settings, rootKey);

    // Must be created before the listeners are set, since clicks and refreshPurchaseState use it.
    billingHelper = new AppPrefs(V());

    setPreferenceListeners();

  }

}
