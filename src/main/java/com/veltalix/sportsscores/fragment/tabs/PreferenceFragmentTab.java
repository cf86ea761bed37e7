/*
 * Gives preference-screen tabs the same appear and hide handling as FragmentTab. markViewCreated
 * plus onStart and onResume together trigger setTabFragment, prepareTab and loadTabContent once,
 * and onPause triggers onTabHidden once. It also supplies do-nothing versions of the
 * TabFragmentCallbacks members, so subclasses only implement the three abstract hooks.
 */
package com.veltalix.sportsscores.fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceFragmentCompat;

import com.veltalix.sportsscores.activity.main.MainActivity;
import com.veltalix.sportsscores.json.objects.ConferencesModel;

public abstract class PreferenceFragmentTab extends PreferenceFragmentCompat implements TabFragmentCallbacks {

    MainActivity mainActivity;
    private boolean viewCreated;
    private boolean resumed;
    private boolean started;
    /**
     * Moves between APPEARED and DISAPPEARED so that repeated onStart, onResume or onPause calls
     * do not repeat the tab callbacks.
     */
    private ViewState tabState;

    public PreferenceFragmentTab() {
        Log.d("PreferenceFragmentTab","inside constructor");
        viewCreated = false;
        resumed = false;
        started = false;
        tabState = ViewState.NONE;
    }

    public void markViewCreated() {
        Log.d("PreferenceFragmentTab", "inside viewCreated");
        // Subclasses must call this once their preferences view exists, because no lifecycle
        // method here sets viewCreated to true.
        viewCreated = true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast in both overloads, so any host other than MainActivity fails with
        // ClassCastException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDestroyView() {
        Log.d("PreferenceFragmentTab","inside onDestroyView");
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onPause() {
        Log.d("PreferenceFragmentTab","inside onPause");
        if (viewCreated && resumed) {
            if (tabState != ViewState.DISAPPEARED) {
                // the app was paused while the tab was showing: hide it as if it was tabbed away
                resumed = false;
                onTabHidden();
                tabState = ViewState.DISAPPEARED;
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("PreferenceFragmentTab", "inside onResume");
        super.onResume();
        resumed = true;
        // Appear needs the view marked, onStart done and onResume done. This check covers onResume
        // arriving after onStart, and the one in onStart covers the reverse order.
        if (viewCreated && started) {
            if (tabState != ViewState.APPEARED) {
                mainActivity.setTabFragment(this);
                prepareTab();
                loadTabContent();
                tabState = ViewState.APPEARED;
            }
        }
    }

    @Override
    public void onStart() {
        Log.d("PreferenceFragmentTab","inside onStart");
        super.onStart();
        started = true;
        if (viewCreated && resumed) {
            if (tabState != ViewState.APPEARED) {
                mainActivity.setTabFragment(this);
                prepareTab();
                loadTabContent();
                tabState = ViewState.APPEARED;
            }
        }
    }

    protected abstract void prepareTab();
    public abstract void loadTabContent();
    public abstract void onTabHidden();

    /**
     * The callbacks from here down ignore their arguments. The queries report false and null, so
     * preference tabs present no favorites, no following state and no conferences model.
     */
    @Override
    public void reload() {

    }

    @Override
    public void setFavorites(boolean favorites) {

    }

    @Override
    public void selectConference(int groupIndex, int childIndex) {

    }

    @Override
    public boolean isFavorites() {
        return false;
    }

    @Override
    public void setFollowing(boolean following) {

    }

    @Override
    public boolean isFollowing() {
        return false;
    }

    @Override
    public ConferencesModel getConferencesModel() {
        return null;
    }

    @Override
    public void selectLeague(int groupIndex, int childIndex) {

    }
}
