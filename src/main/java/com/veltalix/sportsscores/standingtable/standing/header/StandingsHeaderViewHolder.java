/*
 * Holds the eight header label TextViews of a standings table, which StandingsHeaderBinder matches
 * to column data by their index.
 */
package com.veltalix.sportsscores.standingtable.standing.header;

import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;

import java.util.List;

public class StandingsHeaderViewHolder {

    /**
     * The order of these ids sets each label's column index.
     */
    @BindViews({R.id.header_label1, R.id.header_label2, R.id.header_label3, R.id.header_label4,
            R.id.header_label5, R.id.header_label6, R.id.header_label7, R.id.header_label8})
    List<TextView> headerLabels;

    public StandingsHeaderViewHolder (View view) {
        ButterKnife.bind(this, view);
    }

}
