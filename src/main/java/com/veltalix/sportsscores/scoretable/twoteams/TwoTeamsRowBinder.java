/*
 * Fills a recycled score list row with one or two match cells and sets the row's bottom spacing.
 * Each method reads the holder stored in the view's tag, hands each event and the shared cell
 * listener to a score view, and then pads the row's parent layout. The last row gets no bottom
 * gap.
 */
package com.veltalix.sportsscores.scoretable.twoteams;

import android.content.Context;
import android.view.View;

import com.veltalix.sportsscores.json.objects.Event;
import com.veltalix.sportsscores.widgets.twoTeamCell.TwoTeamsScoreView;

import app.core.common.utils.DisplayUtils;

public class TwoTeamsRowBinder {

    public void bindSingleRow (Context context,
                               View view,
                               Event event,
                               TwoTeamsScoreView.TeamCellListener listener,
                               boolean isLast) {

        // The tag must already hold a TwoTeamsViewHolder; any other tag type throws
        // ClassCastException here.
        TwoTeamsViewHolder viewHolder = (TwoTeamsViewHolder) view.getTag();
        viewHolder.scoreView.bindEvent(event, context, listener);

        // A row that is not last gets 8 dp below it, converted to pixels for the screen density;
        // the last row gets zero.
        int bottomPadding = isLast ? 0 : 8;

        viewHolder.parentView.setPadding(0, 0, 0, DisplayUtils.dpToPx(bottomPadding, context.getResources()));
    }

    public void bindTabletRow (Context context, View view, TwoTeamsScoreView.TeamCellListener listener,
                               Event event1,
                               Event event2,
                               boolean isLast) {

        TwoTeamsTabletViewHolder viewHolder = (TwoTeamsTabletViewHolder) view.getTag();
        viewHolder.scoreView1.bindEvent(event1, context, listener);
        // A null second event hides the second cell with INVISIBLE, which keeps its space in the
        // layout instead of collapsing it.
        if (event2 == null) {
            viewHolder.scoreView2.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.scoreView2.bindEvent(event2, context, listener);
            // Visibility is reset because a recycled row may have hidden this cell on an earlier
            // bind.
            viewHolder.scoreView2.setVisibility(View.VISIBLE);
        }

        // Tablet rows use 12 dp of spacing instead of 8.
        int bottomPadding = isLast ? 0 : 12;

        viewHolder.parentView.setPadding(0, 0, 0, DisplayUtils.dpToPx(bottomPadding, context.getResources()));
    }

}
