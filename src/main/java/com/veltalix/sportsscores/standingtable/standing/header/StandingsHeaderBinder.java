/*
 * Sets the size, alignment and text of each header label in a standings table. bindHeader pairs
 * label i with entry i of the width, width type and alignment lists and of the row's column
 * values. It falls back to a default for any list that is null or too short.
 */
package com.veltalix.sportsscores.standingtable.standing.header;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsscores.json.objects.StandingsRow;

import app.core.common.utils.DisplayUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StandingsHeaderBinder {

    public static void bindHeader (Resources resources,
                                   View headerView,
                                   List<Integer> listOfWidths,
                                   List<String> listOfWidthTypes,
                                   List<String> listOfAlignments,
                                   StandingsRow standingsRow) {

        StandingsHeaderViewHolder viewHolder = (StandingsHeaderViewHolder) headerView.getTag();

        // standingsRow must not be null. Only when all four inputs exist does the width list's
        // length decide how many labels show.
        boolean hasCorrectData = listOfWidths != null && listOfWidthTypes != null && listOfAlignments != null && standingsRow.getColValues() != null;

        int index = 0;
        for (TextView label : viewHolder.headerLabels) {
            // Example: 8 labels and 5 widths hide the labels at index 5 to 7. Index is advanced
            // here because continue skips the increment below.
            if (hasCorrectData && index >= listOfWidths.size()) {
                label.setVisibility(View.GONE);
                index++;
                continue;
            } else {
                label.setVisibility(View.VISIBLE);
            }

            if (listOfWidths != null && listOfWidthTypes != null && index < listOfWidths.size() && index < listOfWidthTypes.size()) {
                // "constant" in any case means a fixed width in dp, so 40 becomes 40 dp in pixels.
                // Other types use the value as a weight with zero width, so weights 2 and 1 split
                // the space two to one.
                if (StringUtils.equalsIgnoreCase("constant", listOfWidthTypes.get(index))) {
                    label.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(listOfWidths.get(index), resources), ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, listOfWidths.get(index)));
                }
            } else {
                // otherwise set weight to default
                label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 10));
            }

            if (listOfAlignments != null && index < listOfAlignments.size()) {
                if ("left".equalsIgnoreCase(listOfAlignments.get(index))) {
                    label.setGravity(Gravity.START | Gravity.CENTER);
                } else if ("right".equalsIgnoreCase(listOfAlignments.get(index))) {
                    label.setGravity(Gravity.END | Gravity.CENTER);
                } else {
                    label.setGravity(Gravity.CENTER);
                }
            } else {
                label.setGravity(Gravity.CENTER);
            }

            if (standingsRow.getColValues() != null && index < standingsRow.getColValues().size()) {
                label.setText(standingsRow.getColValues().get(index));
            } else {
                // Clearing the text keeps a recycled label from showing an earlier value.
                label.setText(null);
            }

            index++;
        }
    }

}
