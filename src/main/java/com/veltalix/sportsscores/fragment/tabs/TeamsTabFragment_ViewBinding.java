/*
 * Connects the four @BindView fields of the teams fragment to views in the inflated layout and
 * clears them again. The constructor looks up each id in source and fails if a view is missing or
 * of the wrong type. unbind nulls the fields once and throws IllegalStateException when called
 * again.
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

public class TeamsTabFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, so it also serves as the
     * already-unbound check.
     */
    private TeamsTabFragment target;

    public TeamsTabFragment_ViewBinding(TeamsTabFragment target, View source) {
        this.target = target;

        target.notFoundView = Utils.findRequiredViewAsType(source, R.id.not_found_view, "field 'notFoundView'", NotFoundView.class);
        target.teamsTable = Utils.findRequiredViewAsType(source, R.id.teams_table, "field 'teamsTable'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.pageLoadingOverlay, "field 'loadingOverlay'", LoadingOverlay.class);
    }

    @Override
    public void unbind() {
        TeamsTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any further unbind call throws instead of clearing twice.
        this.target = null;

        target.notFoundView = null;
        target.teamsTable = null;
        target.refreshLayout = null;
        target.loadingOverlay = null;
    }
}
