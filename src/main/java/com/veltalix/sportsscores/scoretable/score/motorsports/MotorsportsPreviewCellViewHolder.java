/*
 * Holds the start-time label of a motorsports preview cell; the constructor binds it from the cell
 * view, and the preview binder reads the holder back from that view's tag.
 */
package com.veltalix.sportsscores.scoretable.score.motorsports;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;

public class MotorsportsPreviewCellViewHolder {
    @BindView(R.id.listitem_motorsports_preview_label)
    TextView startTimeLbl;

    public MotorsportsPreviewCellViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
