/*
 * Turns the fragment lifecycle into tab appear and hide events for tabs hosted by MainActivity.
 * Three private flags record whether the subclass has called markViewCreated and whether onStart
 * and onResume have run. Whichever of onStart or onResume completes that set registers the tab
 * with setTabFragment, calls prepareTab and then loadTabContent, and records APPEARED. onPause
 * calls onTabHidden and records DISAPPEARED when the view exists and the tab is resumed. tabState
 * keeps each of these events from firing twice in a row.
 */
package com.veltalix.sportsscores.fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.veltalix.sportsscores.activity.main.MainActivity;

public abstract class FragmentTab extends Fragment implements TabFragmentCallbacks {

    MainActivity mainActivity;
    boolean isLoaded;
    boolean needsRefresh;
    boolean isEnabled;
    private boolean viewCreated;
    private boolean resumed;
    private boolean started;
    /**
     * Starts at NONE. The APPEARED and DISAPPEARED checks below stop a second onStart or onResume
     * from reloading a tab that is already showing.
     */
    private ViewState tabState;

    public FragmentTab() {
        Log.d("FragmentTab","inside constructor");
        isLoaded = false;
        isEnabled = true;
        viewCreated = false;
        resumed = false;
        started = false;
        tabState = ViewState.NONE;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        Log.d("FragmentTab","inside deprecated onAttach");
        super.onAttach(activity);
        // Both overloads cast the host, so attaching to anything other than MainActivity throws
        // ClassCastException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        Log.d("FragmentTab","inside onAttach");
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDestroyView() {
        Log.d("FragmentTab","inside onDestroyView");
        super.onDestroyView();
            viewCreated = false;
    }

    /**
     * True from markViewCreated until onDestroyView. Subclasses must call markViewCreated, because
     * no lifecycle method here sets the flag to true.
     */
    public boolean isActive() {
        return viewCreated;
    }

    @Override
    public void onPause() {
        Log.d("FragmentTab", "inside onPause");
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

    public void markViewCreated() {
        Log.d("FragmentTab", "inside viewCreated");
        viewCreated = true;
    }

    @Override
    public void onResume() {
        Log.d("FragmentTab", "inside onResume");
        super.onResume();
        resumed = true;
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
        Log.d("FragmentTab","inside onStart");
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
}
