/*
 * Looks up each holder view by id in the row view and assigns it, building labels and resizeViews
 * as lists of eight in the order of their ids. Every lookup is required, so a missing id or a
 * wrong type throws during construction. unbind sets all four fields to null and clears the
 * target, so a second call throws IllegalStateException.
 */
package com.veltalix.sportsscores.scoretable.score.motorsports;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;

public class MotorsportsScoreCellViewHolder_ViewBinding implements Unbinder {
  private MotorsportsScoreCellViewHolder target;

  public MotorsportsScoreCellViewHolder_ViewBinding(MotorsportsScoreCellViewHolder target,
      View source) {
    this.target = target;

    target.carColor = Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_car_color_view, "field 'carColor'", FrameLayout.class);
    // dividerLine is a plain View, so this lookup checks only that the id exists, not its type.
    target.dividerLine = Utils.findRequiredView(source, R.id.section_header_divider_line, "field 'dividerLine'");
    // listFilteringNull drops null entries, but each required lookup throws when its view is
    // absent, so the list holds all eight labels in binding order.
    target.labels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_pos_lbl, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_car_number_lbl, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_driver_name_lbl, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_status1_lbl, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_status2_lbl, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_status3_lbl, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_status4_lbl, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_status5_lbl, "field 'labels'", TextView.class));
    // The car-color id sits at index 1 here, so this list shares that view with carColor, while
    // labels holds the car-number label at the same index.
    target.resizeViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.listitem_motorsports_pos_lbl, "field 'resizeViews'"), Utils.findRequiredView(source, R.id.listitem_motorsports_car_color_view, "field 'resizeViews'"), Utils.findRequiredView(source, R.id.listitem_motorsports_driver_name_lbl, "field 'resizeViews'"), Utils.findRequiredView(source, R.id.listitem_motorsports_status1_lbl, "field 'resizeViews'"), Utils.findRequiredView(source, R.id.listitem_motorsports_status2_lbl, "field 'resizeViews'"), Utils.findRequiredView(source, R.id.listitem_motorsports_status3_lbl, "field 'resizeViews'"), Utils.findRequiredView(source, R.id.listitem_motorsports_status4_lbl, "field 'resizeViews'"), Utils.findRequiredView(source, R.id.listitem_motorsports_status5_lbl, "field 'resizeViews'"));
  }

  @Override
  public void unbind() {
    MotorsportsScoreCellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carColor = null;
    target.dividerLine = null;
    target.labels = null;
    target.resizeViews = null;
  }
}
