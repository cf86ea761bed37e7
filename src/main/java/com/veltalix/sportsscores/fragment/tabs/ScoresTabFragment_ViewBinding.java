/*
 * Assigns the fragment's four bound view fields from the inflated layout by resource id, using
 * required lookups that also check each view's type. unbind sets the same fields back to null.
 * ScoresTabFragment gets this class through ButterKnife.bind in onCreateView and calls unbind from
 * onDestroyView.
 */
package com.veltalix.sportsscores.fragment.tabs;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsscores.widgets.notFound.NotFoundView;

public class ScoresTabFragment_ViewBinding implements Unbinder {
    private ScoresTabFragment target;

    public ScoresTabFragment_ViewBinding(ScoresTabFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.notFoundView = Utils.findRequiredViewAsType(source, R.id.not_found_view, "field 'notFoundView'", NotFoundView.class);
        target.scoresTable = Utils.findRequiredViewAsType(source, R.id.scores_table, "field 'scoresTable'", ListView.class);
        target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.mainLoadingOverlay, "field 'loadingOverlay'", LoadingOverlay.class);
    }

    @Override
    public void unbind() {
        ScoresTabFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.notFoundView = null;
        target.scoresTable = null;
        target.loadingOverlay = null;
    }
}
