/*
 * Fills a StandingsRowViewHolder from the view tree. The constructor looks up the divider as a
 * plain View and the eight cell labels as TextViews, storing the labels as a list in id order.
 * unbind nulls both fields and throws if called a second time.
 */
package com.veltalix.sportsscores.standingtable.standing.row;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;

public class StandingsRowViewHolder_ViewBinding implements Unbinder {
  private StandingsRowViewHolder target;

  public StandingsRowViewHolder_ViewBinding(StandingsRowViewHolder target, View source) {
    this.target = target;

    // The divider lookup does no type check, which matches the field's plain View type. A missing
    // id still throws with the field name in the message.
    target.dividerLine = Utils.findRequiredView(source, R.id.section_header_divider_line, "field 'dividerLine'");
    // Each label lookup throws on a missing id or a view that is not a TextView, so after null
    // filtering the list still has eight labels in order.
    target.labels = Utils.listFilteringNull(new TextView[] {
        Utils.findRequiredViewAsType(source, R.id.label1, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label2, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label3, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label4, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label5, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label6, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label7, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label8, "field 'labels'", TextView.class)
    });
  }

  @Override
  public void unbind() {
    StandingsRowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind fail the check above.
    this.target = null;

    target.dividerLine = null;
    target.labels = null;
  }
}
