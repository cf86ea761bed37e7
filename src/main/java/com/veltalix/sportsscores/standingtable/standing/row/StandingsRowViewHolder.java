/*
 * Holds a standings row's divider line and its eight cell labels, which StandingsRowBinder matches
 * to column data by their index.
 */
package com.veltalix.sportsscores.standingtable.standing.row;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;

import java.util.List;

public class StandingsRowViewHolder {

    /**
     * Any view type is accepted here; only its visibility is changed.
     */
    @BindView(R.id.section_header_divider_line)
    View dividerLine;

    @BindViews({R.id.label1, R.id.label2, R.id.label3, R.id.label4,
            R.id.label5, R.id.label6, R.id.label7, R.id.label8})
    List<TextView> labels;

    public StandingsRowViewHolder (View view) {
        ButterKnife.bind(this, view);
    }

}
