/*
 * Fills the two fields of a TwoTeamsViewHolder from the view tree by id and type in the
 * constructor. unbind sets them back to null and may be called only once.
 */
package com.veltalix.sportsscores.scoretable.twoteams;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.twoTeamCell.TwoTeamsScoreView;

public class TwoTeamsViewHolder_ViewBinding implements Unbinder {
  private TwoTeamsViewHolder target;

  public TwoTeamsViewHolder_ViewBinding(TwoTeamsViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong view type throws here, naming the field in the message.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TwoTeamsScoreView.class);
  }

  @Override
  public void unbind() {
    TwoTeamsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.parentView = null;
    target.scoreView = null;
  }
}
