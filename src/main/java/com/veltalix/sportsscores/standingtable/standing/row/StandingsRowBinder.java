/*
 * Sets the size, alignment and text of each cell in one standings table row, and shows or hides
 * its divider line. bindRow pairs label i with entry i of the width, width type and alignment
 * lists and of the row's column values, using a default when an entry is missing. It follows the
 * same steps as the header binder, except that cells fill the row's height.
 */
package com.veltalix.sportsscores.standingtable.standing.row;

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

public class StandingsRowBinder {

    public static void bindRow (Resources resources,
                                View rowView,
                                List<Integer> listOfWidths,
                                List<String> listOfWidthTypes,
                                List<String> listOfAlignments,
                                StandingsRow standingsRow,
                                boolean showDividerLine) {

        StandingsRowViewHolder viewHolder = (StandingsRowViewHolder) rowView.getTag();
        // The divider is set before the loop and whatever the data, so recycled rows are reset
        // too.
        viewHolder.dividerLine.setVisibility(showDividerLine ? View.VISIBLE : View.GONE);

        // Hiding extra labels needs all four inputs. If any of them is null, all eight labels stay
        // visible and the unused ones get defaults.
        boolean hasCorrectData = listOfWidths != null && listOfAlignments != null && listOfWidthTypes != null && standingsRow.getColValues() != null;

        int index = 0;
        for (TextView label : viewHolder.labels) {
            if (hasCorrectData && index >= listOfWidths.size()) {
                label.setVisibility(View.GONE);
                index++;
                continue;
            } else {
                label.setVisibility(View.VISIBLE);
            }

            if (listOfWidths != null && listOfWidthTypes != null && index < listOfWidths.size() && index < listOfWidthTypes.size()) {
                if (StringUtils.equalsIgnoreCase("constant", listOfWidthTypes.get(index))) {

                    // MATCH_PARENT height makes every cell take the row's full height, where the
                    // header uses WRAP_CONTENT.
                    label.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(listOfWidths.get(index), resources), ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, listOfWidths.get(index)));
                }
            } else {
                // otherwise set weight to default
                label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 10));
            }

            // Example: alignments ["left","center"] start-align label 0, centre label 1, and
            // centre labels 2 onward, which have no entry.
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
                // Null text clears values left from a previous row when this row's column list is
                // shorter.
                label.setText(null);
            }

            index++;
        }
    }

}
