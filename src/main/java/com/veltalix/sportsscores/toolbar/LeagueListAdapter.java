package com.veltalix.sportsscores.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.main.MainActivity;
import com.veltalix.sportsscores.json.objects.League;
import com.veltalix.sportsscores.json.objects.LeaguesModel;
import com.veltalix.sportsscores.widgets.dragdroplist.DragDropListAdapter;

import app.core.common.resources.LeagueImageResolver;
import app.storage.AppPrefs;
import app.storage.LeagueCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of leagues that can be reordered by drag and drop. With new leagues the groups
 * are new (0), main (1) and other (2); without them, main (0) and other (1).
 */
public class LeagueListAdapter
extends DragDropListAdapter
implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private ExpandableListView listView;
    private List<League> newLeagues;
    private List<League> mainLeagues;
    private List<League> otherLeagues;
    private int[] dragPosition;
    private boolean editMode;
    private HashMap<String, Drawable> drawableCache = new HashMap<>();
    private View.OnClickListener editClickListener;
    private Integer selectedIndex;

    public LeagueListAdapter(Context context, ExpandableListView expandableListView, View.OnClickListener onClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listView = expandableListView;
        this.editClickListener = onClickListener;
        this.editMode = false;
    }

    /**
     * Edit-mode rows show an add or remove button, except rows of the new-leagues group.
     */
    private boolean isButtonVisible(int n) {
        boolean bl = false;
        if (!this.editMode) {
            return false;
        }
        if (this.newLeagues.size() <= 0) return true;
        if (n == 0) return bl;
        return true;
    }

    /**
     * Headers (child -1) and new-league rows are never draggable, and nothing is draggable outside
     * edit mode.
     */
    private boolean isDraggable(int n, int n2) {
        boolean bl = false;
        if (!this.editMode) {
            return false;
        }
        if (this.newLeagues.size() <= 0) return n2 != -1;
        if (n == 0) return bl;
        if (n2 == -1) return bl;
        return true;
    }

    // True for rows of the other-leagues group, whose button moves them into the main leagues.
    private boolean isAddAction(boolean bl, int n) {
        // Other leagues are group 1 without new leagues and group 2 with them.
        if (!bl) return n == 1;
        if (n != 2) return false;
        return true;
    }

    // Maps a flat list position to {group, child}; a child of -1 marks a group header.
    private int[] positionToSection(int n) {
        int[] arrn = new int[]{0, 0};
        // Example with 2 new and 3 main leagues: 0 → {0,-1}, 2 → {0,1}, 3 → {1,-1}, 4 → {1,0}, 7 →
        // {2,-1}.
        boolean bl = this.newLeagues.size() > 0;
        if (bl) {
            if (n == 0) {
                arrn[0] = 0;
                arrn[1] = -1;
                return arrn;
            } else if (n < this.newLeagues.size() + 1) {
                arrn[0] = 0;
                arrn[1] = n - 1;
                return arrn;
            } else if (n == 1 + this.newLeagues.size()) {
                arrn[0] = 1;
                arrn[1] = -1;
                return arrn;
            } else if (n < 2 + this.newLeagues.size() + this.mainLeagues.size()) {
                arrn[0] = 1;
                arrn[1] = n - (2 + this.newLeagues.size());
                return arrn;
            } else if (n == 2 + this.newLeagues.size() + this.mainLeagues.size()) {
                arrn[0] = 2;
                arrn[1] = -1;
                return arrn;
            } else {
                arrn[0] = 2;
                arrn[1] = n - (3 + this.newLeagues.size() + this.mainLeagues.size());
                return arrn;
            }
        }
        if (n == 0) {
            arrn[0] = 0;
            arrn[1] = -1;
            return arrn;
        } else if (n < 1 + this.mainLeagues.size()) {
            arrn[0] = 0;
            arrn[1] = n - 1;
            return arrn;
        } else if (n == 1 + this.mainLeagues.size()) {
            arrn[0] = 1;
            arrn[1] = -1;
            return arrn;
        } else {
            arrn[0] = 1;
            arrn[1] = n - (2 + this.mainLeagues.size());
            return arrn;
        }
    }

    /**
     * The two icons are cached under fixed keys in the same map that holds league icons by image
     * name.
     */
    private Drawable getAddRemoveIcon(int n) {
        boolean bl = this.isAddAction(this.newLeagues.size() > 0, n);
        String string = bl ? "icon_add" : "icon_delete";
        Drawable drawable = this.drawableCache.get(string);
        if (drawable != null) {
            return drawable;
        }
        n = bl ? R.drawable.icon_add : R.drawable.icon_delete;
        drawable = ContextCompat.getDrawable(this.inflater.getContext(), n);
        this.drawableCache.put(string, drawable);
        return drawable;
    }

    private Drawable getLeagueIcon(String object) {
        Drawable drawable = this.drawableCache.get(object);
        if (drawable != null) return drawable;
        int n = LeagueImageResolver.getDrawableId(object);
        // A name with no resource gives null and is not cached, so it is resolved again on each
        // bind.
        if (n == -1) {
            return null;
        }
        drawable = ContextCompat.getDrawable(this.inflater.getContext(), n);
        this.drawableCache.put(object, drawable);
        return drawable;
    }

    // Maps the stored flat selection index to {group, child}.
    private int[] getSelectedSectionPosition() {
        // The selection is a flat index over children only, with no header slots. Null or -1 gives
        // {0,0}.
        int[] arrn = new int[]{0, 0};
        if (this.selectedIndex == null || this.selectedIndex == -1) return arrn;
        Integer n = this.selectedIndex;
        // Example with 2 new and 3 main leagues: index 1 → {0,1}, index 4 → {1,2}, index 5 →
        // {2,0}.
        boolean bl = this.newLeagues.size() > 0;
        if (bl) {
            if (n < this.newLeagues.size()) {
                arrn[0] = 0;
                arrn[1] = n;
                return arrn;
            } else if (n < this.newLeagues.size() + this.mainLeagues.size()) {
                arrn[0] = 1;
                arrn[1] = n - this.newLeagues.size();
                return arrn;
            } else {
                arrn[0] = 2;
                arrn[1] = n - this.newLeagues.size() - this.mainLeagues.size();
                return arrn;
            }
        }
        if (n < this.mainLeagues.size()) {
            arrn[0] = 0;
            arrn[1] = n;
            return arrn;
        } else {
            arrn[0] = 1;
            arrn[1] = n - this.mainLeagues.size();
            return arrn;
        }
    }

    private boolean isSelectedItem(int n, int n2) {
        // Mirrors getSelectedSectionPosition, subtracting the sizes of earlier groups from the
        // flat index.
        boolean bl = this.newLeagues.size() > 0;
        if (bl) {
            if (n == 0) {
                if (this.selectedIndex == n2) return true;
                return false;
            }
            if (n == 1) {
                if (this.selectedIndex - this.newLeagues.size() == n2) return true;
                return false;
            }
            if (n != 2) return false;
            if (this.selectedIndex - this.newLeagues.size() - this.mainLeagues.size() == n2) return true;
            return false;
        }
        if (n == 0) {
            if (this.selectedIndex == n2) return true;
            return false;
        }
        if (n != 1) return false;
        if (this.selectedIndex - this.mainLeagues.size() == n2) return true;
        return false;
    }

    @Override
    public boolean isDraggablePosition(int n) {
        int[] arrn = this.positionToSection(n);
        return this.isDraggable(arrn[0], arrn[1]);
    }

    @Override
    public void clearDraggedItem() {
        this.dragPosition = null;
        this.notifyDataSetChanged();
    }

    @Override
    public int getDropTargetId(int n, int n2, Direction direction) {
        // Drops onto the new-leagues group go to the first main league, since new leagues cannot
        // be reordered.
        boolean bl = this.newLeagues.size() > 0;
        int[] arrn = this.positionToSection(n2);
        // A child's id is its flat position, so a child target returns n2 itself. A header taken
        // moving down resolves to its group's first child; moving up, to the previous group's last
        // child.
        long l = bl && arrn[0] == 0 ? this.getChildId(1, 0) : (arrn[1] != -1 ? (long)n2 : (arrn[0] == 0 ? this.getChildId(arrn[0], 0) : (direction == Direction.DOWN ? this.getChildId(arrn[0], 0) : this.getChildId(arrn[0] - 1, this.getChildrenCount(arrn[0] - 1) - 1))));
        return (int)l;
    }

    @Override
    public long getItemIdAtPosition(int n) {
        boolean bl = this.newLeagues.size() > 0;
        if (!bl) {
            if (n == 0) {
                return this.getGroupId(0);
            }
            if (n < this.mainLeagues.size() + 1) {
                return this.getChildId(0, n - 1);
            }
            if (n == 1 + this.mainLeagues.size()) {
                return this.getGroupId(1);
            }
            return this.getChildId(1, n - (2 + this.mainLeagues.size()));
        }
        if (n == 0) {
            return this.getGroupId(0);
        }
        if (n < this.newLeagues.size() + 1) {
            return this.getChildId(0, n - 1);
        }
        if (n == 1 + this.newLeagues.size()) {
            return this.getGroupId(1);
        }
        if (n < 2 + this.newLeagues.size() + this.mainLeagues.size()) {
            return this.getChildId(1, n - (2 + this.newLeagues.size()));
        }
        if (n != 2 + this.newLeagues.size() + this.mainLeagues.size()) return this.getChildId(2, n - (3 + this.newLeagues.size() + this.mainLeagues.size()));
        return this.getGroupId(2);
    }

    @Override
    public long moveItem(int n, int n2) {
        // A header has child -1; it is treated as child 0 so it can be used as a list index.
        int[] arrn = this.positionToSection(n);
        int[] arrn2 = this.positionToSection(n2);
        if (arrn[1] == -1) {
            arrn[1] = 0;
        }
        if (arrn2[1] == -1) {
            arrn2[1] = 0;
        }
        boolean bl = this.newLeagues.size() > 0;
        AppPrefs appPrefs = new AppPrefs(this.context);
        LeagueCache leagueCache = new LeagueCache(this.context);
        // Read before the move, since the move shifts the positions it refers to.
        int[] arrn3 = this.getSelectedSectionPosition();
        boolean bl2 = arrn3[0] == arrn[0] && arrn3[1] == arrn[1];
        // List 0 of the saved order holds main league names and list 1 other league names; each
        // model change is mirrored there.
        ArrayList<ArrayList<String>> arrayList = appPrefs.getLeagueSortArray();
        ArrayList<String> arrayList2 = arrayList.get(0);
        ArrayList<String> arrayList3 = arrayList.get(1);
        if (arrn[0] == arrn2[0]) {
            // The main leagues are group 1 when new leagues exist and group 0 otherwise.
            boolean bl3 = bl && arrn[0] == 1 || arrn[0] == 0;
            if (bl3) {
                ((MainActivity)this.context).getLeaguesModel().moveMainLeague(arrn[1], arrn2[1]);
                Collections.swap(arrayList2, arrn[1], arrn2[1]);
            } else {
                ((MainActivity)this.context).getLeaguesModel().moveOtherLeague(arrn[1], arrn2[1]);
                Collections.swap(arrayList3, arrn[1], arrn2[1]);
            }
            appPrefs.setLeagueSortArray(arrayList);
        } else if (arrn[0] < arrn2[0]) {
            League league = ((MainActivity)this.context).getLeaguesModel().removeMainLeagueAtIndex(arrn[1]);
            ((MainActivity)this.context).getLeaguesModel().addOtherLeague(league, arrn2[1]);
            String string = arrayList2.remove(arrn[1]);
            arrayList3.add(arrn2[1], string);
            appPrefs.setLeagueSortArray(arrayList);
        } else {
            League league = ((MainActivity)this.context).getLeaguesModel().removeOtherLeagueAtIndex(arrn[1]);
            ((MainActivity)this.context).getLeaguesModel().addMainLeague(league, arrn2[1]);
            String string = arrayList3.remove(arrn[1]);
            arrayList2.add(arrn2[1], string);
            appPrefs.setLeagueSortArray(arrayList);
        }
        // A selected league follows its row. A selection between the two positions shifts by one:
        // moving child 4 to child 1 in one group moves a selected child 2 to 3. Across groups, a
        // later selection in the group left moves up by one, and one at or after the drop in the
        // group joined moves down by one.
        if (bl2) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(arrn2[0], arrn2[1]);
        } else if (arrn[0] == arrn2[0] && arrn3[0] == arrn2[0] && arrn3[1] < arrn[1] && arrn3[1] >= arrn2[1]) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(arrn3[0], arrn3[1] + 1);
        } else if (arrn[0] == arrn2[0] && arrn3[0] == arrn2[0] && arrn3[1] > arrn[1] && arrn3[1] <= arrn2[1]) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(arrn3[0], arrn3[1] - 1);
        } else if (arrn[0] != arrn2[0] && arrn3[0] == arrn[0] && arrn3[1] > arrn[1]) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(arrn3[0], arrn3[1] - 1);
        } else if (arrn[0] != arrn2[0] && arrn3[0] == arrn2[0] && arrn3[1] >= arrn2[1]) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(arrn3[0], arrn3[1] + 1);
        } else {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(arrn3[0], arrn3[1]);
        }
        // Saved before the adapter is rebuilt from the same model.
        leagueCache.saveLeagues(((MainActivity)this.context).getLeaguesModel());
        this.setLeagues(((MainActivity)this.context).getLeaguesModel());
        // The other-leagues group is collapsible, so it is expanded again after the rebuild.
        if (bl) {
            this.listView.expandGroup(2);
        } else {
            this.listView.expandGroup(1);
        }
        // Keeps the dragged row hidden at its new place until clearDraggedItem.
        this.dragPosition = arrn2;
        // Ids equal flat positions after the rebuild, so this is where the dragged row now sits.
        return this.getChildId(arrn2[0], arrn2[1]);
    }

    @Override
    public void setDraggedItem(int n) {
        this.dragPosition = this.positionToSection(n);
        this.notifyDataSetChanged();
    }

    /**
     * Ids equal flat positions, counting headers. With 2 new and 3 main leagues: new child 0 → 1,
     * main child 0 → 4, other child 0 → 8.
     */
    @Override
    public long getChildId(int n, int n2) {
        boolean bl = this.newLeagues.size() > 0;
        if (!bl) {
            if (n != 0) {
                if (n != 1) {
                    return -1;
                }
                return 1 + this.mainLeagues.size() + 1 + (long)n2;
            }
            return (long)(n2 + 1);
        }
        if (n == 0) {
            return (long)(n2 + 1);
        }
        if (n == 1) {
            return 1 + this.newLeagues.size() + 1 + (long)n2;
        }
        if (n != 2) return -1;
        return this.newLeagues.size() + 3 + this.mainLeagues.size() + (long)n2;
    }

    @Override
    public View getChildView(int n, int n2, boolean bl, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.listitem_child_label, viewGroup, false);
        }
        League league = this.getChild(n, n2);
        ImageButton imageButton = (ImageButton)view.findViewById(R.id.btn_add_remove);
        ImageView imageView = (ImageView)view.findViewById(R.id.img_sport_icon);
        TextView textView = (TextView)view.findViewById(R.id.list_item_text_child);
        ImageView imageView2 = (ImageView)view.findViewById(R.id.img_offseason);
        ImageView imageView3 = (ImageView)view.findViewById(R.id.img_draganddrop);
        // Visibility is set on every bind, because a recycled view may carry the state of another
        // row.
        textView.setText(league.getExtendedName());
        imageView.setImageDrawable(this.getLeagueIcon(league.getImageName()));
        if ("Y".equalsIgnoreCase(league.getIsOffseason())) {
            imageView2.setVisibility(0);
        } else {
            imageView2.setVisibility(8);
        }
        if (this.editMode) {
            if (this.isButtonVisible(n)) {
                imageButton.setImageDrawable(this.getAddRemoveIcon(n));
                ImageButton imageButton2 = imageButton;
                imageButton2.setVisibility(0);
                // The {group, child} tag is what onClick reads to find the league.
                imageButton2.setTag(new int[]{n, n2});
                imageButton2.setOnClickListener(this);
            } else {
                imageButton.setVisibility(8);
            }
            if (this.isDraggable(n, n2)) {
                imageView3.setVisibility(0);
            } else {
                imageView3.setVisibility(8);
            }
        } else {
            imageButton.setVisibility(8);
            imageView3.setVisibility(8);
        }
        if (this.isSelectedItem(n, n2)) {
            view.setBackgroundColor(ContextCompat.getColor(this.context, R.color.table_selected_bg));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(this.context, R.color.listitem_row_bg_color));
        }
        // The dragged row stays in the layout but invisible, leaving a gap while it is dragged.
        if (this.dragPosition != null && this.dragPosition[0] == n && this.dragPosition[1] == n2) {
            view.setVisibility(4);
            return view;
        }
        view.setVisibility(0);
        return view;
    }

    @Override
    public int getChildrenCount(int n) {
        boolean bl = this.newLeagues.size() > 0;
        if (n == 0 && bl) {
            return this.newLeagues.size();
        } else if (n == 0 || n == 1 && bl) {
            return this.mainLeagues.size();
        } else {
            return this.otherLeagues.size();
        }
    }

    @Override
    public int getGroupCount() {
        // Zero groups until setLeagues has run; the other methods read the league lists without
        // checks.
        if (this.mainLeagues == null) return 0;
        if (this.newLeagues.size() <= 0) return 2;
        return 3;
    }

    @Override
    public long getGroupId(int n) {
        boolean bl = this.newLeagues.size() > 0;
        if (!bl) {
            if (n == 0) {
                return 0;
            }
            if (n != 1) return -1;
            return this.mainLeagues.size() + 1;
        }
        if (n == 0) {
            return 0;
        }
        if (n == 1) {
            return this.newLeagues.size() + 1;
        }
        if (n != 2) return -1;
        return this.newLeagues.size() + 1 + this.mainLeagues.size() + 1;
    }

    @Override
    public int getGroupType(int n) {
        // Types: 0 new-leagues header, 1 main header, 2 collapsible other-leagues header.
        boolean bl = this.newLeagues.size() > 0;
        if (n == 0 && bl) {
            return 0;
        } else if (n == 0 || n == 1 && bl) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public View getGroupView(int n, boolean bl, View view, ViewGroup viewGroup) {
        int n2 = this.getGroupType(n);
        if (view == null) {
            // Header types 0 and 1 are expanded when first inflated, so these groups stay open and
            // have no indicator.
            if (n2 == 0 || n2 == 1) {
                view = this.inflater.inflate(R.layout.listitem_header, viewGroup, false);
                ExpandableListView expandableListView = this.listView;
                if (expandableListView != null) {
                    expandableListView.expandGroup(n);
                }
            }
            if (n2 == 2) {
                view = this.inflater.inflate(R.layout.listitem_parent, viewGroup, false);
            }
        }
        if (n2 == 2) {
            ImageView imageView = (ImageView)view.findViewById(R.id.explist_indicator);
            // The arrow shows the expanded or collapsed state of the other-leagues group.
            if (bl) {
                imageView.setImageResource(R.drawable.tbl_dropdown_down);
            } else {
                imageView.setImageResource(R.drawable.tbl_dropdown_up);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            TextView textView = (TextView)view.findViewById(R.id.list_item_text);
            Button button = (Button)view.findViewById(R.id.btn_edit);
            if (n2 == 0) {
                textView.setText(R.string.new_leagues);
                button.setVisibility(8);
                Context context = this.context;
                // Unit 1 is dp: 20 dp is 40 px at density 2.0.
                n = (int)TypedValue.applyDimension(1, 20.0f, context.getResources().getDisplayMetrics());
                layoutParams.height = n;
            } else {
                textView.setText(R.string.leagues);
                // Only the main header carries the edit button, whose label shows the current
                // mode.
                button.setVisibility(0);
                Context context = this.context;
                // 26 dp is 52 px at density 2.0.
                n = (int)TypedValue.applyDimension(1, 26.0f, context.getResources().getDisplayMetrics());
                layoutParams.height = n;
                if (this.editMode) {
                    button.setText(R.string.done);
                } else {
                    button.setText(R.string.edit);
                }
                button.setOnClickListener(this.editClickListener);
            }
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public int getChildType(int n, int n2) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public Object getGroup(int n) {
        return null;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int n, int n2) {
        return true;
    }

    @Override
    public League getChild(int n, int n2) {
        boolean bl = this.newLeagues.size() > 0;
        if (n == 0 && bl) {
            return this.newLeagues.get(n2);
        } else if (n == 0 || n == 1 && bl) {
            return this.mainLeagues.get(n2);
        } else {
            return this.otherLeagues.get(n2);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is the {group, child} pair set in getChildView; only main and other rows carry a
        // button.
        int[] arrn = (int[])view.getTag();
        boolean bl = this.newLeagues.size() > 0;
        boolean bl2 = this.isAddAction(bl, arrn[0]);
        AppPrefs appPrefs = new AppPrefs(this.context);
        LeagueCache leagueCache = new LeagueCache(this.context);
        // Read before the lists change, while it still points at the old positions.
        int[] arrn2 = this.getSelectedSectionPosition();
        boolean bl3 = arrn2[0] == arrn[0] && arrn2[1] == arrn[1];
        ArrayList<ArrayList<String>> arrayList = appPrefs.getLeagueSortArray();
        ArrayList<String> arrayList2 = arrayList.get(0);
        ArrayList<String> arrayList3 = arrayList.get(1);
        int[] arrn3 = new int[2];
        // Removal appends the league to the end of the other leagues; adding appends it to the end
        // of the main leagues. Either way the target group is one after or one before the clicked
        // one.
        if (!bl2) {
            League league = ((MainActivity)this.context).getLeaguesModel().removeMainLeagueAtIndex(arrn[1]);
            ((MainActivity)this.context).getLeaguesModel().addOtherLeague(league);
            arrn3[0] = arrn[0] + 1;
            arrn3[1] = ((MainActivity)this.context).getLeaguesModel().getOtherLeaguesList().size() - 1;
            arrayList3.add(arrayList2.remove(arrn[1]));
        } else {
            League league = ((MainActivity)this.context).getLeaguesModel().removeOtherLeagueAtIndex(arrn[1]);
            ((MainActivity)this.context).getLeaguesModel().addMainLeague(league);
            arrn3[0] = arrn[0] - 1;
            arrn3[1] = ((MainActivity)this.context).getLeaguesModel().getMainLeaguesList().size() - 1;
            arrayList2.add(arrayList3.remove(arrn[1]));
        }
        appPrefs.setLeagueSortArray(arrayList);
        // A selected league follows to its new place. A selection later in the same group moves up
        // by one to fill the gap.
        if (bl3) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(arrn3[0], arrn3[1]);
        } else if (arrn2[0] == arrn[0] && arrn2[1] > arrn[1]) {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(arrn2[0], arrn2[1] - 1);
        } else {
            ((MainActivity)this.context).getLeaguesModel().setSelectedLeague(arrn2[0], arrn2[1]);
        }
        // Saved before the adapter is rebuilt from the same model.
        leagueCache.saveLeagues(((MainActivity)this.context).getLeaguesModel());
        this.setLeagues(((MainActivity)this.context).getLeaguesModel());
        // Keeps the other-leagues group open after the rebuild.
        if (bl) {
            this.listView.expandGroup(2);
        } else {
            this.listView.expandGroup(1);
        }
    }

    /**
     * Must run before the list is shown; the lists are used without copying.
     */
    public void setLeagues(LeaguesModel object) {
        this.newLeagues = object.getNewLeaguesList();
        this.mainLeagues = object.getMainLeaguesList();
        this.otherLeagues = object.getOtherLeaguesList();
        this.selectedIndex = object.getLeagueIndex();
        this.notifyDataSetChanged();
    }

    public void setEditMode(boolean bl) {
        this.editMode = bl;
        this.notifyDataSetChanged();
    }

    /**
     * Inverse of getSelectedSectionPosition: {group, child} to a flat child index. With 2 new and
     * 3 main leagues, (2,1) → 6. An unknown group gives 0.
     */
    public void setSelectedPosition(int n, int n2) {
        boolean bl = this.newLeagues.size() > 0;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    this.selectedIndex = 0;
                } else {
                    this.selectedIndex = this.newLeagues.size() + this.mainLeagues.size() + n2;
                }
            } else if (bl) {
                this.selectedIndex = this.newLeagues.size() + n2;
            } else {
                this.selectedIndex = this.mainLeagues.size() + n2;
            }
        } else {
            this.selectedIndex = n2;
        }
        this.notifyDataSetChanged();
    }
}
