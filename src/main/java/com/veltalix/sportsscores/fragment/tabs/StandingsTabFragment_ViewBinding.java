/*
 * Connects the fragment's four @BindView fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in source and fails if a view is missing or of the wrong
 * type. unbind nulls the fields and works only once: a second call finds target already null and
 * throws IllegalStateException.
 */
package com.veltalix.sportsscores.fragment.tabs;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsscores.widgets.notFound.NotFoundView;

public class StandingsTabFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, so it also serves as the
     * already-unbound check.
     */
    private StandingsTabFragment target;

    public StandingsTabFragment_ViewBinding(StandingsTabFragment target, View source) {
        this.target = target;

        // The quoted field description goes into the error raised when the id is absent or has the
        // wrong type.
        target.standingsTable = Utils.findRequiredViewAsType(source, R.id.standings_table, "field 'standingsTable'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.pageLoadingOverlay, "field 'loadingOverlay'", LoadingOverlay.class);
        target.notFoundView = Utils.findRequiredViewAsType(source, R.id.not_found_view, "field 'notFoundView'", NotFoundView.class);
    }

    @Override
    public void unbind() {
        StandingsTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even a failure partway through cannot lead to a second
        // clearing.
        this.target = null;

        target.standingsTable = null;
        target.refreshLayout = null;
        target.loadingOverlay = null;
        target.notFoundView = null;
    }
}
