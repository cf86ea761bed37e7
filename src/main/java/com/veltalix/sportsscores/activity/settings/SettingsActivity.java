/*
 * Hosts the push-notification settings fragment in the settings_fragment container and makes the
 * action bar's Up button act like Back. The fragment is added only on a fresh start. After
 * recreation the fragment manager has already restored it, so the activity looks it up instead of
 * adding a second copy.
 */
package com.veltalix.sportsscores.activity.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.fragment.tabs.PushNotSettingsFragment;

public class SettingsActivity extends AppCompatActivity {

    private PushNotSettingsFragment settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (savedInstanceState == null) {
            settingsFragment = new PushNotSettingsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.settings_fragment, settingsFragment);
            transaction.commit();
        } else {
            // Reuse the fragment restored by the fragment manager
            settingsFragment = (PushNotSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        }
        // getSupportActionBar returns null if the theme supplies no action bar, so this line needs
        // one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up leaves the screen as Back does
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
