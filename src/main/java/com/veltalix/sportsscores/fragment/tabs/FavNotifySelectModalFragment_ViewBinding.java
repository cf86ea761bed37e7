/*
 * Looks up each of the fragment's ten annotated views by id in the inflated layout and assigns it
 * to the matching field, then clears those fields again on unbind.
 */
package com.veltalix.sportsscores.fragment.tabs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.textview.AutoResizeTextView;

public class FavNotifySelectModalFragment_ViewBinding implements Unbinder {
  private FavNotifySelectModalFragment target;

  public FavNotifySelectModalFragment_ViewBinding(FavNotifySelectModalFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout that drops one of these views fails at bind time.
    target.visitorBackground = Utils.findRequiredViewAsType(source, R.id.visitor_background_view, "field 'visitorBackground'", RelativeLayout.class);
    target.visitorBottomLine = Utils.findRequiredViewAsType(source, R.id.visitor_bottom_line, "field 'visitorBottomLine'", RelativeLayout.class);
    target.visitorFavBtn = Utils.findRequiredViewAsType(source, R.id.visitor_fav_btn, "field 'visitorFavBtn'", ImageButton.class);
    target.visitorFollowBtn = Utils.findRequiredViewAsType(source, R.id.visitor_follow_btn, "field 'visitorFollowBtn'", ImageButton.class);
    target.visitorNameLabel = Utils.findRequiredViewAsType(source, R.id.visitor_name_lbl, "field 'visitorNameLabel'", AutoResizeTextView.class);
    target.homeBackground = Utils.findRequiredViewAsType(source, R.id.home_background_view, "field 'homeBackground'", RelativeLayout.class);
    target.homeBottomLine = Utils.findRequiredViewAsType(source, R.id.home_bottom_line, "field 'homeBottomLine'", RelativeLayout.class);
    target.homeFavBtn = Utils.findRequiredViewAsType(source, R.id.home_fav_btn, "field 'homeFavBtn'", ImageButton.class);
    target.homeFollowBtn = Utils.findRequiredViewAsType(source, R.id.home_follow_btn, "field 'homeFollowBtn'", ImageButton.class);
    target.homeNameLabel = Utils.findRequiredViewAsType(source, R.id.home_name_lbl, "field 'homeNameLabel'", AutoResizeTextView.class);
  }

  @Override
  public void unbind() {
    FavNotifySelectModalFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the views, so this binding no longer holds the fragment.
    this.target = null;

    // Nulling every view field lets the fragment drop the old view tree; code that touches these
    // fields before the next bind would meet null.
    target.visitorBackground = null;
    target. visitorBottomLine = null;
    target. visitorFavBtn = null;
    target. visitorFollowBtn = null;
    target. visitorNameLabel = null;
    target. homeBackground = null;
    target. homeBottomLine = null;
    target. homeFavBtn = null;
    target. homeFollowBtn = null;
    target.homeNameLabel = null;
  }
}
