/*
 * Connects a TwoTeamsTabletViewHolder to its view tree. The constructor looks up each of the three
 * views by id and stores it in the holder, and unbind sets them back to null. unbind may run once
 * per instance; a second call throws.
 */
package com.veltalix.sportsscores.scoretable.twoteams;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.twoTeamCell.TwoTeamsScoreView;

public class TwoTeamsTabletViewHolder_ViewBinding implements Unbinder {
  private TwoTeamsTabletViewHolder target;

  public TwoTeamsTabletViewHolder_ViewBinding(TwoTeamsTabletViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view has
    // the wrong type, so a layout mismatch shows up at bind time.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.scoreView1 = Utils.findRequiredViewAsType(source, R.id.scoreView1, "field 'scoreView1'", TwoTeamsScoreView.class);
    target.scoreView2 = Utils.findRequiredViewAsType(source, R.id.scoreView2, "field 'scoreView2'", TwoTeamsScoreView.class);
  }

  @Override
  public void unbind() {
    TwoTeamsTabletViewHolder target = this.target;
    // The first unbind nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.scoreView1 = null;
    target.scoreView2 = null;
  }
}
