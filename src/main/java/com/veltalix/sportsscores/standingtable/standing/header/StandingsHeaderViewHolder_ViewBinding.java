/*
 * Fills the label list of a StandingsHeaderViewHolder from the view tree and clears it on unbind.
 * The constructor looks up all eight header labels by id, each required to exist and be a
 * TextView, and stores them as a list in the same order. unbind nulls the list and may be called
 * only once per instance.
 */
package com.veltalix.sportsscores.standingtable.standing.header;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;

public class StandingsHeaderViewHolder_ViewBinding implements Unbinder {
  private StandingsHeaderViewHolder target;

  public StandingsHeaderViewHolder_ViewBinding(StandingsHeaderViewHolder target, View source) {
    this.target = target;

    // listFilteringNull drops null entries, but each required lookup throws rather than return
    // null, so the list holds all eight labels in id order.
    target.headerLabels = Utils.listFilteringNull(new TextView[] {
        Utils.findRequiredViewAsType(source, R.id.header_label1, "field 'headerLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.header_label2, "field 'headerLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.header_label3, "field 'headerLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.header_label4, "field 'headerLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.header_label5, "field 'headerLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.header_label6, "field 'headerLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.header_label7, "field 'headerLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.header_label8, "field 'headerLabels'", TextView.class)
    });
  }

  @Override
  public void unbind() {
    StandingsHeaderViewHolder target = this.target;
    // A second unbind reaches this throw because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLabels = null;
  }
}
