/*
 * Holds the views of one motorsports score row: the car-color frame, a divider line and two
 * parallel lists of eight views each, which MotorsportsScoreBinder reads by column index. labels
 * holds the text views to fill. resizeViews holds the views to size and hide and matches labels
 * except at index 1, where the car-color frame replaces the car-number label so the whole colored
 * cell is sized.
 */
package com.veltalix.sportsscores.scoretable.score.motorsports;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;

import java.util.List;

public class MotorsportsScoreCellViewHolder {
    @BindView(R.id.listitem_motorsports_car_color_view)
    FrameLayout carColor;

    @BindView(R.id.section_header_divider_line)
    View dividerLine;

    @BindViews({R.id.listitem_motorsports_pos_lbl, R.id.listitem_motorsports_car_number_lbl,
            R.id.listitem_motorsports_driver_name_lbl,R.id.listitem_motorsports_status1_lbl,
            R.id.listitem_motorsports_status2_lbl, R.id.listitem_motorsports_status3_lbl,
            R.id.listitem_motorsports_status4_lbl, R.id.listitem_motorsports_status5_lbl})
    List<TextView> labels;

    /**
     * The order must match labels index for index, since the binder pairs the two lists by the
     * same j.
     */
    @BindViews({R.id.listitem_motorsports_pos_lbl,
                R.id.listitem_motorsports_car_color_view, R.id.listitem_motorsports_driver_name_lbl,
            R.id.listitem_motorsports_status1_lbl,
            R.id.listitem_motorsports_status2_lbl, R.id.listitem_motorsports_status3_lbl,
            R.id.listitem_motorsports_status4_lbl, R.id.listitem_motorsports_status5_lbl})
    List<View> resizeViews;

    public MotorsportsScoreCellViewHolder(View v) {
        ButterKnife.bind(this, v);
    }

}
