/*
 * Adapts a standings model for a ListView. setModel flattens the model's row tree into one list in
 * depth-first order and refreshes the list. getView then inflates or reuses one of two layouts for
 * each position and hands the row to a header binder or a row binder, along with the matching
 * column set from the column config. A position's view type depends only on its row's type string,
 * so header and ordinary rows are recycled separately. isLastRowInGroup looks one position ahead
 * to decide whether an ordinary row closes its group.
 */
package sports.base.app.standings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.ColumnConfig;
import com.veltalix.sportsscores.json.objects.StandingsModel;
import com.veltalix.sportsscores.json.objects.StandingsRow;
import com.veltalix.sportsscores.standingtable.standing.header.StandingsHeaderBinder;
import com.veltalix.sportsscores.standingtable.standing.header.StandingsHeaderViewHolder;
import com.veltalix.sportsscores.standingtable.standing.row.StandingsRowBinder;
import com.veltalix.sportsscores.standingtable.standing.row.StandingsRowViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens the standings tree into list rows, depth first: every row is followed by its child
 * rows. A row of type "header" is laid out by the header columns of the column config, any other
 * row by the row columns.
 */
public class StandingsAdapter extends BaseAdapter {
    /**
     * View type ids must stay within 0 to getViewTypeCount() - 1, which is 0 and 1 here, for
     * ListView recycling to work.
     */
    private static final int ROW_TYPE_HEADER = 0;
    private static final int ROW_TYPE_ROW = 1;

    /**
     * Replaced by a new list on each setModel and filled only during that call.
     */
    private List<StandingsRow> rows = new ArrayList<StandingsRow>();
    /**
     * Set by setModel together with rows; getView reads the header or row column lists from it on
     * every bind.
     */
    private ColumnConfig columnConfig;
    private LayoutInflater inflater;
    private Context context;

    public StandingsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The old rows are always dropped; a model whose rows are null leaves the adapter empty.
     */
    public void setModel(StandingsModel standingsModel) {
        columnConfig = standingsModel.getColumnConfig();
        rows = new ArrayList<StandingsRow>();
        if (standingsModel.getRows() != null) {
            addRows(standingsModel.getRows());
        }
        notifyDataSetChanged();
    }

    /**
     * Recursive pre-order walk: rows [A with children A1 and A2, B] flatten to A, A1, A2, B. A
     * row's own children come before its next sibling at any depth.
     */
    private void addRows(List<StandingsRow> treeRows) {
        for (StandingsRow row : treeRows) {
            rows.add(row);
            if (row.getRows() != null) {
                addRows(row.getRows());
            }
        }
    }

    /**
     * The final row, and any row followed by a header, closes a group and shows its divider.
     */
    private boolean isLastRowInGroup(int position) {
        // The last-position test runs first, so getItemViewType(position + 1) never reads past the
        // end. Example: for header, r1, r2, header, r3, both r2 and r3 close a group, while r1
        // does not.
        return position == getCount() - 1 || getItemViewType(position + 1) == ROW_TYPE_HEADER;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not survive setModel as identities.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so "Header" also counts; a null type falls to ROW_TYPE_ROW
        // because equalsIgnoreCase(null) returns false.
        return "header".equalsIgnoreCase(rows.get(position).getType()) ? ROW_TYPE_HEADER : ROW_TYPE_ROW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int rowType = getItemViewType(position);
        View view = convertView;

        // A recycled convertView already carries the view holder for its row type.
        if (view == null) {
            if (rowType == ROW_TYPE_HEADER) {
                view = inflater.inflate(R.layout.listitem_standings_header, parent, false);
                view.setTag(new StandingsHeaderViewHolder(view));
            } else {
                view = inflater.inflate(R.layout.listitem_standings_row, parent, false);
                view.setTag(new StandingsRowViewHolder(view));
            }
        }

        StandingsRow row = rows.get(position);
        if (rowType == ROW_TYPE_HEADER) {
            // Headers use the header widths, width types and aligns, and ordinary rows use the row
            // set, so the two can differ column by column.
            StandingsHeaderBinder.bindHeader(context.getResources(), view, columnConfig.getHeaderWidths(), columnConfig.getHeaderWidthTypes(), columnConfig.getHeaderAligns(), row);
        } else {
            StandingsRowBinder.bindRow(context.getResources(), view, columnConfig.getRowWidths(), columnConfig.getRowWidthTypes(), columnConfig.getRowAligns(), row, isLastRowInGroup(position));
        }
        return view;
    }
}
