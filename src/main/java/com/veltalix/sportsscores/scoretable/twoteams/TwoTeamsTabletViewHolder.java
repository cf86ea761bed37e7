/*
 * Holds the parent layout and the two score cells of a tablet row, looked up once so
 * TwoTeamsRowBinder can reuse them on each rebind.
 */
package com.veltalix.sportsscores.scoretable.twoteams;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.twoTeamCell.TwoTeamsScoreView;

public class TwoTeamsTabletViewHolder {

    @BindView(R.id.parentView)
    LinearLayout parentView;

    @BindView(R.id.scoreView1)
    TwoTeamsScoreView scoreView1;

    @BindView(R.id.scoreView2)
    TwoTeamsScoreView scoreView2;

    /**
     * The view must contain all three ids.
     */
    public TwoTeamsTabletViewHolder (View view) {
        ButterKnife.bind(this, view);
    }

}
