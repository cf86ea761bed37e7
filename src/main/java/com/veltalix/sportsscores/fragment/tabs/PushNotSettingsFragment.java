/*
 * Shows the push notification checkboxes for six sports and sends the changed choices through
 * PushNotificationsDao when the screen pauses. onCreatePreferences inflates the preference XML,
 * creates AppPrefs, and registers this fragment as change listener on each checkbox and as click
 * listener on the reset item. It then builds the DAO with this fragment as its EnabledChecker. Any
 * checkbox change, or a confirmed reset, sets settingsChanged, and onPause then asks the DAO to
 * update. The reset item opens a yes/no dialog; Yes persists the flags in AppPrefs and sets the
 * listed checkboxes from them.
 */
package com.veltalix.sportsscores.fragment.tabs;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.veltalix.sportsscores.R;

import app.dao.PushNotificationsDao;
import app.storage.AppPrefs;

/**
 * The fragment is its own change listener, its own click listener and the EnabledChecker handed to
 * the DAO, so all of these callbacks share the fields below.
 */
public class PushNotSettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, PushNotificationsDao.EnabledChecker {

    private AppPrefs notificationSettings;
    /**
     * Stays null if the package lookup in onCreatePreferences throws NameNotFoundException.
     */
    private PushNotificationsDao pushManager;
    /**
     * Once true, every later onPause asks pushManager to update. A visit with no toggles and no
     * reset sends nothing.
     */
    private boolean settingsChanged = false;
    /**
     * Kept so onPause can dismiss the reset confirmation instead of leaving it on a paused screen.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme goes on the host activity before super.onCreate, because
        // PreferenceFragmentCompat.onCreate reads the preference theme from it and then calls
        // onCreatePreferences.
        getActivity().setTheme(R.style.PreferenceFragmentTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        Log.d("PushNotSettingsFragment", "inside onPause");
        // Only a changed screen triggers updatePushNotifications, and the update runs before
        // super.onPause.
        if (settingsChanged) {
            pushManager.updatePushNotifications();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.d("PushNotSettingsFragment", "Inside onCreatePreferences");
        // The preferences must be inflated first, because each findPreference call below looks up
        // a key defined in this XML.
        setPreferencesFromResource(R.xml.pref_push_notifications, rootKey);

        notificationSettings = new AppPrefs(getActivity());
        addPreferenceListeners();

        Preference resetDefaultNotifications = findPreference(getString(R.string.preference_key_reset_default_notifications));
        // The reset item is an action rather than a setting, so it gets a click listener instead
        // of a change listener.
        resetDefaultNotifications.setOnPreferenceClickListener(this);

        try {
            // Flags 0 asks PackageManager for the basic PackageInfo of this app. The DAO receives
            // it together with the activity and this checker.
            pushManager = new PushNotificationsDao(this, getActivity(), getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException nnfe) {
            // pushManager stays null
        }
    }

    @Override
    public boolean isEnabled() {
        // Answers the DAO's EnabledChecker query with a constant false.
        return false;
    }

    /**
     * Registers the change listener on 23 checkbox keys: five for baseball, four each for
     * basketball, football, hockey and soccer, and two for lacrosse. syncCheckBoxes reads the same
     * keys back, so a key added or removed in one list belongs in the other. A key missing from
     * the XML makes findPreference return null, and the call then throws NullPointerException.
     */
    private void addPreferenceListeners() {
        findPreference(getString(R.string.push_baseball_started)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_baseball_every_inning)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_baseball_third_inning)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_baseball_close)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_baseball_final)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_basketball_started)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_basketball_every_quarter)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_basketball_close)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_basketball_final)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_football_started)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_football_every_quarter)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_football_close)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_football_final)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_hockey_started)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_hockey_every_period)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_hockey_close)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_hockey_final)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_lacrosse_started)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_lacrosse_final)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_soccer_started)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_soccer_every_half)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_soccer_close)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.push_soccer_final)).setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the checkbox save the new value. The only extra work is marking the
        // screen changed so that onPause sends it.
        settingsChanged = true;
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // StringUtils.equals returns false for a preference with no key rather than throwing.
        if (org.apache.commons.lang3.StringUtils.equals(getString(R.string.preference_key_reset_default_notifications), preference.getKey())) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only Yes resets. No falls through, and the dialog just closes.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        syncCheckBoxes();
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.push_notification_modal_message));
            builder.setTitle(getString(R.string.are_you_sure));
            builder.setPositiveButton(getString(R.string.yes), dialogClickListener);
            builder.setNegativeButton(getString(R.string.no), dialogClickListener);
            // The dialog is stored before it is shown, so onPause can dismiss it if the screen
            // pauses while it is open.
            dialog = builder.create();
            dialog.show();
        }
        // Every click is reported as handled, including clicks on preferences other than the reset
        // item.
        return true;
    }

    /**
     * Runs only from the Yes button of the reset dialog.
     */
    private void syncCheckBoxes() {
        // persistFlags runs before the isFlagSet reads below, so the checkboxes show the state it
        // leaves in AppPrefs.
        notificationSettings.persistFlags();
        // setChecked does not call the change listener. Without this line the reset would never
        // mark the screen changed, and onPause would skip the update.
        settingsChanged = true;

        ((CheckBoxPreference) findPreference(getString(R.string.push_baseball_started))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_baseball_started)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_baseball_every_inning))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_baseball_every_inning)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_baseball_third_inning))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_baseball_third_inning)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_baseball_close))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_baseball_close)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_baseball_final))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_baseball_final)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_basketball_started))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_basketball_started)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_basketball_every_quarter))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_basketball_every_quarter)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_basketball_close))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_basketball_close)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_basketball_final))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_basketball_final)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_football_started))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_football_started)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_football_every_quarter))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_football_every_quarter)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_football_close))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_football_close)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_football_final))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_football_final)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_hockey_started))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_hockey_started)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_hockey_every_period))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_hockey_every_period)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_hockey_close))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_hockey_close)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_hockey_final))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_hockey_final)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_lacrosse_started))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_lacrosse_started)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_lacrosse_final))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_lacrosse_final)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_soccer_started))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_soccer_started)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_soccer_every_half))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_soccer_every_half)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_soccer_close))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_soccer_close)));
        ((CheckBoxPreference) findPreference(getString(R.string.push_soccer_final))).setChecked(notificationSettings.isFlagSet(getString(R.string.push_soccer_final)));
    }
}
