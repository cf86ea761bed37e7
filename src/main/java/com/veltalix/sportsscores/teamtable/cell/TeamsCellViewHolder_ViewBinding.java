/*
 * Fills a TeamsCellViewHolder's annotated fields by looking up each id under the source view, and
 * clears them again on unbind.
 */
package com.veltalix.sportsscores.teamtable.cell;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.textview.AutoResizeTextView;

public class TeamsCellViewHolder_ViewBinding implements Unbinder {
  private TeamsCellViewHolder target;

  public TeamsCellViewHolder_ViewBinding(TeamsCellViewHolder target, View source) {
    this.target = target;

    // Required lookups fail when an id is missing or of the wrong type; the quoted field name goes
    // into that error.
    target.favBtn = Utils.findRequiredViewAsType(source, R.id.fav_btn, "field 'favBtn'", ImageButton.class);
    target.followBtn = Utils.findRequiredViewAsType(source, R.id.follow_btn, "field 'followBtn'", ImageButton.class);
    target.teamNameLbl = Utils.findRequiredViewAsType(source, R.id.team_name_lbl, "field 'teamNameLbl'", AutoResizeTextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  public void unbind() {
    TeamsCellViewHolder target = this.target;
    // A second unbind throws because the first cleared target; rootLayout is never touched here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favBtn = null;
    target.followBtn = null;
    target.teamNameLbl = null;
    target.dividerLine = null;
  }
}
