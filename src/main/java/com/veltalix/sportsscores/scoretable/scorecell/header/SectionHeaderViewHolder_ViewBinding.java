/*
 * Assigns the header label view to a SectionHeaderViewHolder and clears it again on unbind. The
 * lookup is required, so a layout without the label fails at once. A second unbind throws because
 * the stored target is already null.
 */
package com.veltalix.sportsscores.scoretable.scorecell.header;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.veltalix.sportsscores.R;

public class SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private SectionHeaderViewHolder target;

  public SectionHeaderViewHolder_ViewBinding(SectionHeaderViewHolder target, View source) {
    this.target = target;

    target.sectionLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.section_header_label, "field 'sectionLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionLabel = null;
  }
}
