/*
 * Connects a MotorsportsSectionHeaderViewHolder to its layout. The constructor looks up each
 * annotated view by id and assigns it to the holder's package-private fields. unbind then sets the
 * same fields back to null. Each lookup is "required", so a missing view or one of the wrong type
 * fails binding at once rather than leaving a null field. The quoted field names appear in those
 * failure messages. A binding can be cleared only once: after unbind the stored target is null,
 * and a second call throws.
 */
package com.veltalix.sportsscores.scoretable.scorecell.header;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.veltalix.sportsscores.R;

public class MotorsportsSectionHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null only between construction and the first unbind, and unbind uses it to detect a
   * repeated call.
   */
  private MotorsportsSectionHeaderViewHolder target;

  public MotorsportsSectionHeaderViewHolder_ViewBinding(MotorsportsSectionHeaderViewHolder target,
      View source) {
    this.target = target;

    target.status1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_status1, "field 'status1'", TextView.class);
    target.status2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_status2, "field 'status2'", TextView.class);
    target.status3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_status3, "field 'status3'", TextView.class);
    target.flagLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_flag_left, "field 'flagLeft'", ImageView.class);
    target.flagRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_flag_right, "field 'flagRight'", ImageView.class);
    target.subHeaderDivider = butterknife.internal.Utils.findRequiredView(source, R.id.section_header_divider_line, "field 'subHeaderDivider'");
    target.subHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader, "field 'subHeader'", LinearLayout.class);
    target.btnListenNow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.listennow_button, "field 'btnListenNow'", Button.class);
    // The eight labels are collected in lbl1 to lbl8 order, which the binder relies on for column
    // indexing. Each lookup is required, so none is null and the list keeps all eight.
    target.subHeaderLabels = butterknife.internal.Utils.listFilteringNull(new TextView[]{
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl1, "field 'subHeaderLabels'", TextView.class),
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl2, "field 'subHeaderLabels'", TextView.class),
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl3, "field 'subHeaderLabels'", TextView.class),
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl4, "field 'subHeaderLabels'", TextView.class),
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl5, "field 'subHeaderLabels'", TextView.class),
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl6, "field 'subHeaderLabels'", TextView.class),
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl7, "field 'subHeaderLabels'", TextView.class),
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl8, "field 'subHeaderLabels'", TextView.class)});
  }

  @Override
  public void unbind() {
    MotorsportsSectionHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so a second unbind throws instead of
    // touching the holder again.
    this.target = null;

    target.status1 = null;
    target.status2 = null;
    target.status3 = null;
    target.flagLeft = null;
    target.flagRight = null;
    target.subHeaderDivider = null;
    target.subHeader = null;
    target.btnListenNow = null;
    target.subHeaderLabels = null;
  }
}
