/*
 * Assigns the preview holder's start-time label from the cell view and sets it back to null on
 * unbind. Because the first unbind clears the target reference, a second call throws
 * IllegalStateException.
 */
package com.veltalix.sportsscores.scoretable.score.motorsports;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;

public class MotorsportsPreviewCellViewHolder_ViewBinding implements Unbinder {
  private MotorsportsPreviewCellViewHolder target;

  public MotorsportsPreviewCellViewHolder_ViewBinding(MotorsportsPreviewCellViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view there is not a TextView.
    target.startTimeLbl = Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_preview_label, "field 'startTimeLbl'", TextView.class);
  }

  @Override
  public void unbind() {
    MotorsportsPreviewCellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeLbl = null;
  }
}
