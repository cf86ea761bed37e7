/*
 * Binds plain section headers, each of which shows one label and an optional divider line. Every
 * public method picks a label source (sport name, formatted date, header label or filter name) and
 * a divider visibility. Both views are looked up by id and skipped when absent, so a layout may
 * lack either one.
 */
package com.veltalix.sportsscores.scoretable.scorecell.header;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.EventSection;
import com.veltalix.sportsscores.json.objects.Filter;
import com.veltalix.sportsscores.json.objects.TeamSection;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SectionHeaderBinder {

    private static void setLabelText(View view, String labelText) {
        TextView sectionLabel = view.findViewById(R.id.section_header_label);
        if (sectionLabel != null) {
            sectionLabel.setText(labelText);
        }
    }

    private static void setDividerVisibility(View view, int visibility) {
        View sectionDivider = view.findViewById(R.id.section_header_divider_line);
        if (sectionDivider != null) {
            sectionDivider.setVisibility(visibility);
        }
    }

    /**
     * Team and sport headers never show the divider.
     */
    public static void bindTeamSectionName(View view, TeamSection teamSection) {
        setLabelText(view, teamSection.getSportDisplayName());
        setDividerVisibility(view, View.GONE);
    }

    public static void bindSportName(View view, EventSection eventSection) {
        setLabelText(view, eventSection.getSportDisplayName());
        setDividerVisibility(view, View.GONE);
    }

    @SuppressLint("SimpleDateFormat")
    public static void bindDateSection(View view, EventSection eventSection, boolean firstSection) {
        String datetimeFormat = eventSection.getDatetimeFormat();
        // SimpleDateFormat with only a pattern uses the default locale and time zone, which is the
        // lint warning suppressed above.
        SimpleDateFormat dateFormat = new SimpleDateFormat(datetimeFormat);
        // header datetime is given in seconds
        setLabelText(view, dateFormat.format(new Date(eventSection.getHeaderDatetime() * 1000L)));
        setDividerVisibility(view, firstSection ? View.VISIBLE : View.GONE);
    }

    public static void bindHeaderLabel(View view, EventSection eventSection) {
        setLabelText(view, eventSection.getHeaderLabel());
        setDividerVisibility(view, View.GONE);
    }

    /**
     * Filter headers always show the divider.
     */
    public static void bindFilter(View view, Filter filter) {
        setLabelText(view, filter.getName());
        setDividerVisibility(view, View.VISIBLE);
    }
}
