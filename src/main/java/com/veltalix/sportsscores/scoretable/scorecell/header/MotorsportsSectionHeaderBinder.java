/*
 * Fills a motorsports section header from the first event of an EventSection, using the
 * MotorsportsSectionHeaderViewHolder stored as the view's tag. bindSection sets three status
 * lines, then either shows the sub-header row or hides it. To show it, bindSubHeaderLabels sizes,
 * aligns and labels up to eight columns from four parallel lists indexed by column. bindFlags then
 * picks a pair of flag drawables and a tint from the event's flag string. Every path sets
 * visibility explicitly, so a reused header view keeps no sub-header or flags from an earlier
 * section.
 */
package com.veltalix.sportsscores.scoretable.scorecell.header;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.Event;
import com.veltalix.sportsscores.json.objects.EventSection;

import app.core.common.utils.DisplayUtils;

import java.util.List;

public class MotorsportsSectionHeaderBinder {

    /**
     * The four sub-header lists are read in parallel by column index, and only the section's first
     * event drives the header. The holder must already be attached to the view as its tag.
     */
    public static void bindSection(Context context, View view, List<String> subheaderLabels, List<Integer> subheaderLengths, List<String> subheaderTypes, List<String> subheaderGravities, EventSection section) {
        // A tag that is missing or of another type makes this cast fail, so the header view must
        // be created with this holder set as its tag.
        MotorsportsSectionHeaderViewHolder viewHolder = (MotorsportsSectionHeaderViewHolder) view.getTag();
        // An empty events list makes get(0) throw, so callers must pass a section with at least
        // one event.
        Event firstEvent = section.getEventsList().get(0);

        viewHolder.status1.setText(firstEvent.getStatusText1());
        viewHolder.status2.setText(firstEvent.getStatusText2());
        viewHolder.status3.setText(firstEvent.getStatusText3());
        // A null or empty third status hides its line entirely (GONE), so it takes no space in the
        // header.
        viewHolder.status3.setVisibility(org.apache.commons.lang3.StringUtils.isNotEmpty(firstEvent.getStatusText3()) ? View.VISIBLE : View.GONE);

        // The sub-header and flags are bound only when the first event has teams; otherwise both
        // are hidden.
        if (firstEvent.getTeamsList().size() > 0) {
            bindSubHeaderLabels(context, viewHolder, subheaderLabels, subheaderLengths, subheaderTypes, subheaderGravities, section);
            bindFlags(context, viewHolder, section);

            viewHolder.subHeader.setVisibility(View.VISIBLE);
            viewHolder.subHeaderDivider.setVisibility(View.VISIBLE);

        } else {
            // The flags are hidden here directly because bindFlags is not called on this path.
            viewHolder.subHeader.setVisibility(View.GONE);
            viewHolder.subHeaderDivider.setVisibility(View.GONE);
            viewHolder.flagLeft.setVisibility(View.GONE);
            viewHolder.flagRight.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the flag string of the first event and shows both flag images with a shared tint when
     * the string matches a known name. It hides both images when the string is empty or unknown.
     */
    private static void bindFlags(Context context, MotorsportsSectionHeaderViewHolder viewHolder, EventSection section) {
        Event firstEvent = section.getEventsList().get(0);
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(firstEvent.getFlag())) {
            Integer flagLeftResId = null;
            Integer flagRightResId = null;
            // Passed straight to setColorFilter.
            Integer tintColor;

            // Matching ignores case. Only "checkered" has its own drawables, and its tint is plain
            // black.
            if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("checkered", firstEvent.getFlag())) {
                flagLeftResId = R.drawable.checkered_flag_left;
                flagRightResId = R.drawable.checkered_flag_right;
                tintColor = Color.BLACK;
            } else if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("white", firstEvent.getFlag())) {
                // White, red, yellow and green all reuse the green drawables and differ only by
                // tint colour.
                flagLeftResId = R.drawable.green_flag_left;
                flagRightResId = R.drawable.green_flag_right;
                tintColor = Color.WHITE;
            } else if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("red", firstEvent.getFlag())) {
                flagLeftResId = R.drawable.green_flag_left;
                flagRightResId = R.drawable.green_flag_right;
                tintColor = androidx.core.content.ContextCompat.getColor(context, R.color.red_flag_color_color);
            } else if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("yellow", firstEvent.getFlag())) {
                flagLeftResId = R.drawable.green_flag_left;
                flagRightResId = R.drawable.green_flag_right;
                tintColor = androidx.core.content.ContextCompat.getColor(context, R.color.yellow_flag_color_color);
            } else if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("green", firstEvent.getFlag())) {
                flagLeftResId = R.drawable.green_flag_left;
                flagRightResId = R.drawable.green_flag_right;
                tintColor = androidx.core.content.ContextCompat.getColor(context, R.color.green_flag_color);
            } else {
                Log.e("MotorsportsSectionUtil", "No string value found for [" + firstEvent.getFlag() + "]");
                // tintColor stays null only when no drawable was chosen. The check on
                // flagLeftResId below skips the tint in that case, so it is never unboxed.
                tintColor = null;
            }

            // A null left drawable id means the flag name matched none of the branches. The right
            // id is set in the same branches, so checking the left one is enough.
            if (flagLeftResId != null) {
                viewHolder.flagLeft.setVisibility(View.VISIBLE);
                viewHolder.flagRight.setVisibility(View.VISIBLE);
                // setColorFilter with a single colour tints the drawable with that colour, so both
                // images share the tint chosen above.
                viewHolder.flagLeft.setColorFilter(tintColor);
                viewHolder.flagRight.setColorFilter(tintColor);
                viewHolder.flagLeft.setImageResource(flagLeftResId);
                viewHolder.flagRight.setImageResource(flagRightResId);
            } else {
                viewHolder.flagLeft.setVisibility(View.GONE);
                viewHolder.flagRight.setVisibility(View.GONE);
            }
        } else {
            // A null or empty flag string hides both flag images.
            viewHolder.flagLeft.setVisibility(View.GONE);
            viewHolder.flagRight.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the holder's eight labels, so configuration entries past the eighth are ignored.
     * Example: lengths [40, 3] and types ["constant", "flex"] give label 0 a fixed 40dp width and
     * label 1 a weight of 3. Labels 2 to 7 are hidden.
     */
    private static void bindSubHeaderLabels(Context context, MotorsportsSectionHeaderViewHolder viewHolder, List<String> subheaderLabels, List<Integer> subheaderLengths, List<String> subheaderTypes, List<String> subheaderGravities, EventSection section) {
        for (int i = 0; i < viewHolder.subHeaderLabels.size(); i++) {
            TextView headerLabel = viewHolder.subHeaderLabels.get(i);

            // The lengths list alone decides how many labels are shown. The types, gravities and
            // labels lists only change how a shown label looks.
            if (i < subheaderLengths.size()) {
                headerLabel.setVisibility(View.VISIBLE);

                if (i < subheaderLengths.size() && i < subheaderTypes.size()) {
                    if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("constant", subheaderTypes.get(i))) {
                        // A "constant" type treats the length as a width in dp and converts it to
                        // pixels.
                        int fixedLength = DisplayUtils.dpToPx(subheaderLengths.get(i), context.getResources());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(fixedLength, LinearLayout.LayoutParams.MATCH_PARENT);
                        // Every label except the first gets a 2dp left margin, which spaces the
                        // columns apart.
                        layoutParams.setMargins(i == 0 ? 0 : DisplayUtils.dpToPx(2, context.getResources()), 0, 0, 0);
                        headerLabel.setLayoutParams(layoutParams);
                    } else {
                        // For any other type the length becomes a LinearLayout weight. The width
                        // is 0 so that the weights share out the free space.
                        int flexibleLength = subheaderLengths.get(i);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, flexibleLength);
                        layoutParams.setMargins(i == 0 ? 0 : DisplayUtils.dpToPx(2, context.getResources()), 0, 0, 0);
                        headerLabel.setLayoutParams(layoutParams);
                    }
                } else {
                    // With no type for this column, the label falls back to a weight of 10.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,  LinearLayout.LayoutParams.MATCH_PARENT, 10.0f);
                    layoutParams.setMargins(i == 0 ? 0 : DisplayUtils.dpToPx(2, context.getResources()), 0, 0, 0);
                    headerLabel.setLayoutParams(layoutParams);
                }

                // Only "left" and "right" (in any case) change alignment, and both centre the text
                // vertically. Any other value or a missing entry centres the text.
                if (i < subheaderGravities.size()) {
                    if ("left".equalsIgnoreCase(subheaderGravities.get(i))) {
                        headerLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    } else if ("right".equalsIgnoreCase(subheaderGravities.get(i))) {
                        headerLabel.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    } else {
                        headerLabel.setGravity(Gravity.CENTER);
                    }
                } else {
                    headerLabel.setGravity(Gravity.CENTER);
                }

                if (i < subheaderLengths.size() && i < subheaderTypes.size()) {
                    headerLabel.setText(subheaderLabels.get(i));
                } else {
                    // Without both a length and a type, the label is cleared so that no text from
                    // an earlier section remains.
                    headerLabel.setText(null);
                }
            } else {
                // Labels beyond the configured columns are removed from the layout, not just made
                // invisible.
                headerLabel.setVisibility(View.GONE);
            }
        }
    }
}
