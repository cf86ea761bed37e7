/*
 * Holds the label view of a plain section header, which ButterKnife binds in the constructor.
 */
package com.veltalix.sportsscores.scoretable.scorecell.header;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;

public class SectionHeaderViewHolder {
    @BindView(R.id.section_header_label)
    TextView sectionLabel;

    public SectionHeaderViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
