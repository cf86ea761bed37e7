/*
 * Holds the views of a motorsports section header: three status lines, a pair of flag images, the
 * sub-header row with its divider, and eight sub-header labels. ButterKnife fills the fields in
 * the constructor, and MotorsportsSectionHeaderBinder reads them later through the view's tag.
 */
package com.veltalix.sportsscores.scoretable.scorecell.header;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;

import java.util.List;

public class MotorsportsSectionHeaderViewHolder {

    @BindView(R.id.motorsports_section_status1)
    TextView status1;
    @BindView(R.id.motorsports_section_status2)
    TextView status2;
    @BindView(R.id.motorsports_section_status3)
    TextView status3;
    @BindView(R.id.listennow_button)
    Button btnListenNow;

    @BindView(R.id.img_flag_left)
    ImageView flagLeft;
    @BindView(R.id.img_flag_right)
    ImageView flagRight;
    @BindView(R.id.section_header_divider_line)
    View subHeaderDivider;

    @BindView(R.id.motorsports_section_subheader)
    LinearLayout subHeader;


    /**
     * The order of these ids sets list order, and MotorsportsSectionHeaderBinder matches label i
     * to entry i of its configuration lists.
     */
    @BindViews({
            R.id.motorsports_section_subheader_lbl1,
            R.id.motorsports_section_subheader_lbl2,
            R.id.motorsports_section_subheader_lbl3,
            R.id.motorsports_section_subheader_lbl4,
            R.id.motorsports_section_subheader_lbl5,
            R.id.motorsports_section_subheader_lbl6,
            R.id.motorsports_section_subheader_lbl7,
            R.id.motorsports_section_subheader_lbl8})
    List<TextView> subHeaderLabels;

    public MotorsportsSectionHeaderViewHolder(View view) {
        // Binding in the constructor means every field is set once a holder exists.
        ButterKnife.bind(this, view);
    }

}
