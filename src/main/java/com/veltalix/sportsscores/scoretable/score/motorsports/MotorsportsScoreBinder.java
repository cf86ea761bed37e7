/*
 * Fills one row of a motorsports standings table from a Team: position, car number with team
 * colors, driver name and up to five status texts. Each of the holder's eight columns shows only
 * if colWidths has an entry at its index, and the rest are hidden with GONE. Widths come from
 * colTypes, either fixed dp or a weighted share, and alignment comes from colAlignments; the
 * divider follows showDivider. The holder must already sit in the view's tag.
 */
package com.veltalix.sportsscores.scoretable.score.motorsports;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.utils.ColorUtils;
import app.core.common.utils.DisplayUtils;

import com.veltalix.sportsscores.json.objects.EventSection;
import com.veltalix.sportsscores.json.objects.Team;

import java.util.List;

public class MotorsportsScoreBinder {
    public static void bindScoreRow(Resources res, View view, List<Integer> colWidths,
                                    List<String> colTypes, List<String> colAlignments,
                                    Team team, EventSection section, boolean showDivider) {

        MotorsportsScoreCellViewHolder holder = (MotorsportsScoreCellViewHolder) view.getTag();

        holder.dividerLine.setVisibility(showDivider ? View.VISIBLE : View.GONE);

        // j indexes labels and resizeViews in parallel; both follow the same column order, except
        // that column 1 resizes the car-color frame rather than its label.
        for (int j = 0; j < holder.labels.size(); j++) {
            TextView label = null;
            String text = null;
            View resizeView = holder.resizeViews.get(j);

            // The size of colWidths sets how many columns show: with three widths, columns 0 to 2
            // appear and columns 3 to 7 are gone.
            if (j < colWidths.size()) {
                label = holder.labels.get(j);
                resizeView.setVisibility(View.VISIBLE);

                switch(j) {
                    // The team index is zero-based, so index 0 shows "1.".
                    case 0: text = (team.getTeamIndex() + 1) + ".";
                        break;
                    case 1:
                        text = team.getSecondaryName();

                        //reset the cell to default colors
                        holder.carColor.setBackgroundColor(Color.BLACK);
                        label.setTextColor(Color.WHITE);
                        label.setShadowLayer(0f, 0f, 0f, Color.BLACK);

                        //set the cell to proper colors
                        if (team.getColor()!=null) {
                            // A color is a comma-separated string of exactly four parts; any other
                            // count leaves the default in place.
                            String[] comps = team.getColor().split(",");
                            if (comps.length == 4)
                                holder.carColor.setBackgroundColor(ColorUtils.parseColor(comps));
                        }

                        if (team.getSecondColor()!=null) {
                            String[] comps = team.getSecondColor().split(",");
                            if (comps.length == 4)
                                label.setTextColor(ColorUtils.parseColor(comps));
                        }

                        if (team.getShadowColor()!=null) {
                            String[] comps = team.getShadowColor().split(",");
                            if (comps.length == 4)
                                label.setShadowLayer(1f, 1f, 1f, ColorUtils.parseColor(comps));
                        }
                        break;
                    case 2: text = team.getName();
                        break;
                    case 3: text = team.getStatusText1();
                        break;
                    case 4: text = team.getStatusText2();
                        break;
                    case 5: text = team.getStatusText3();
                        break;
                    case 6: text = team.getStatusText4();
                        break;
                    case 7: text = team.getStatusText5();
                        break;
                }
                //resize the column
                if (j < colWidths.size() && j < colTypes.size()) {
                    // A "constant" type, in any case, gives a fixed width of colWidths.get(j) dp;
                    // any other type uses the value as a layout weight with a base width of 0. For
                    // example, widths [20, 40] with types ["constant", "weight"] give column 0 a
                    // fixed 20 dp and column 1 all the remaining space.
                    if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("constant", colTypes.get(j))) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                DisplayUtils.dpToPx(colWidths.get(j), res), LinearLayout.LayoutParams.MATCH_PARENT);
                        // Every column except the first gets a 2 dp start gap, and column 1 also
                        // gets 1 dp at top and bottom, which insets the car-color frame.
                        params.setMargins(j == 0 ? 0 : DisplayUtils.dpToPx(2, res), j == 1 ? DisplayUtils.dpToPx(1, res) : 0, 0, j == 1 ? DisplayUtils.dpToPx(1, res) : 0);
                        resizeView.setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, colWidths.get(j));
                        params.setMargins(j == 0 ? 0 : DisplayUtils.dpToPx(2, res), j == 1 ? DisplayUtils.dpToPx(1, res) : 0, 0, j == 1 ? DisplayUtils.dpToPx(1, res) : 0);
                        resizeView.setLayoutParams(params);
                    }
                } else {
                    // use a default evenly distributed width
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 10);
                    params.setMargins(j == 0 ? 0 : DisplayUtils.dpToPx(2, res), j == 1 ? DisplayUtils.dpToPx(1, res) : 0, 0, j == 1 ? DisplayUtils.dpToPx(1, res) : 0);
                    resizeView.setLayoutParams(params);
                }

                //set the column alignment
                if (j < colAlignments.size()) {
                    // "left" and "right" match in any case; any other value, or a missing entry,
                    // centers the text.
                    if ("left".equalsIgnoreCase(colAlignments.get(j)))
                        label.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                    else if ("right".equalsIgnoreCase(colAlignments.get(j)))
                        label.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
                    else
                        label.setGravity(Gravity.CENTER);
                } else
                    label.setGravity(Gravity.CENTER);

                label.setText(text);

            } else {
                // A hidden column keeps its previous text and gravity; only its visibility
                // changes.
                resizeView.setVisibility(View.GONE);
            }
        }
    }
}
