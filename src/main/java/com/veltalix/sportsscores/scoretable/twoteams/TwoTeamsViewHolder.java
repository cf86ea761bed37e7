/*
 * Caches the parent layout and the single score cell of a phone row so TwoTeamsRowBinder can
 * rebind a recycled view without looking them up again.
 */
package com.veltalix.sportsscores.scoretable.twoteams;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.twoTeamCell.TwoTeamsScoreView;

public class TwoTeamsViewHolder {

    @BindView(R.id.parentView)
    LinearLayout parentView;

    @BindView(R.id.scoreView)
    TwoTeamsScoreView scoreView;

    /**
     * The view must contain both ids.
     */
    public TwoTeamsViewHolder (View view) {
        ButterKnife.bind(this, view);
    }

}
