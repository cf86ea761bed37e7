/*
 * Connects ScorePageFragment's annotated view fields to the views of its inflated layout and
 * clears them again. The constructor looks up each id in the source view and assigns it to the
 * matching field, throwing if a view is missing or of another type. unbind sets every field to
 * null and may run only once; a second call throws IllegalStateException. ScorePageFragment
 * triggers it from onDestroyView.
 */
package com.veltalix.sportsscores.scorepage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.loadingOverlay.LoadingOverlay;

public class ScorePageFragment_ViewBinding implements Unbinder {
  private ScorePageFragment target;

  public ScorePageFragment_ViewBinding(ScorePageFragment target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.pageLabel = Utils.findRequiredViewAsType(source, R.id.page_label, "field 'pageLabel'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.pageLoadingOverlay, "field 'loadingOverlay'", LoadingOverlay.class);
  }

  @Override
  public void unbind() {
    ScorePageFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails at once instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.pageLabel = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.refreshLayout = null;
    target.loadingOverlay = null;
  }
}
