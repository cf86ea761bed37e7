/*
 * Holds the views of one team cell; the constructor fills the annotated fields through ButterKnife
 * and keeps the root view, which must be a LinearLayout.
 */
package com.veltalix.sportsscores.teamtable.cell;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.textview.AutoResizeTextView;

public class TeamsCellViewHolder {
    @BindView(R.id.fav_btn)
    ImageButton favBtn;

    @BindView(R.id.follow_btn)
    ImageButton followBtn;

    @BindView(R.id.team_name_lbl)
    AutoResizeTextView teamNameLbl;

    @BindView(R.id.divider_line)
    View dividerLine;

    /**
     * Not annotated, so only the constructor's cast sets it.
     */
    LinearLayout rootLayout;

    public TeamsCellViewHolder(View view) {
        ButterKnife.bind(this, view);
        rootLayout = (LinearLayout)view;
    }
}
