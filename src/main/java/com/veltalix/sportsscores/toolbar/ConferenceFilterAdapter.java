/*
 * Supplies the rows of the conference filter list. Each Filter in a ConferencesModel becomes a
 * text row, and the row at selectedIndex gets the selected background. setConferences reloads the
 * items and the selection from the model, and setSelectedFilter moves the highlight after a tap.
 * Both call notifyDataSetChanged so the list redraws.
 */
package com.veltalix.sportsscores.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.ConferencesModel;
import com.veltalix.sportsscores.json.objects.Filter;

public class ConferenceFilterAdapter extends ArrayAdapter<Filter> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * A null index or -1 leaves every row unhighlighted.
     */
    private Integer selectedIndex;

    public ConferenceFilterAdapter(Context context) {
        super(context, R.layout.listitem_label);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setConferences(ConferencesModel conferences) {
        this.clear();
        // With a null model the list ends up empty with index -1.
        this.selectedIndex = -1;

        if(conferences != null) {
            if (conferences.getFilters() != null) {
                for (Filter filter : conferences.getFilters()) {
                    this.add(filter);
                }
            }

            this.selectedIndex = conferences.getFilterIndex();
            // A model index of -1 with at least one filter becomes 0, so the first row is
            // highlighted. A null index stays null.
            if (this.selectedIndex != null && this.selectedIndex == -1 && this.getCount() > 0) {
                this.selectedIndex = 0;
            }
        }

        this.notifyDataSetChanged();
    }

    public void setSelectedFilter(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listitem_label, parent, false);
        }

        Filter filter = getItem(position);
        TextView text = convertView.findViewById(R.id.list_item_text_child);
        text.setText(filter.getName());

        // The background is set on both branches so a recycled row does not keep another row's
        // highlight.
        if (this.selectedIndex != null && position == this.selectedIndex) {
            convertView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.table_selected_bg));
        } else {
            convertView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.listitem_row_bg_color));
        }

        return convertView;
    }


}
