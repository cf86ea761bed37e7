/*
 * Drives the scores toolbar: a favorites button, a following button, a league dropdown backed by
 * an expandable list, a conference filter button with its own list, and a static label that stands
 * in when the dropdown is hidden. The host Activity must implement AppToolbarUtilityInt. The class
 * reads the favorites and following state and the league and conference models from the host, and
 * reports taps back through setFavorites, setFollowing, selectLeague and selectConference. Private
 * flags record which controls are enabled and whether each list is open, and the toggle and
 * animate methods keep those flags in step with view visibility and arrow icons. The host calls
 * loadLeagues and updateFilterButton after its models change, and collapseDropdowns to close an
 * open list.
 */
package com.veltalix.sportsscores.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.ConferencesModel;
import com.veltalix.sportsscores.json.objects.League;
import com.veltalix.sportsscores.json.objects.LeaguesModel;
import com.veltalix.sportsscores.widgets.dragdroplist.DragNDropExpandableListView;

import app.core.common.resources.LeagueImageResolver;

/**
 * One object serves as the click listener for the four toolbar buttons, the league list's group
 * and child rows, and the conference list's rows, and onClick and the other callbacks route each
 * event to its handler.
 */
public class AppToolbarUtility implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener  {

    /**
     * Callbacks the host must supply. The constructor rejects a context that does not implement
     * this interface, and the casts of context throughout the class depend on that check.
     */
    public interface AppToolbarUtilityInt {
        void setFavorites(boolean isFavorites);
        void setFollowing(boolean isFollowing);
        boolean isFavorites();
        boolean isFollowing();
        LeaguesModel getLeaguesModel();
        ConferencesModel getConferencesModel();
        /**
         * Receives the group and child positions of the tapped row in the league list.
         */
        void selectLeague(int groupIndex, int childIndex);
        /**
         * onItemClick passes 0 as the group and the tapped row position as the child.
         */
        void selectConference(int groupIndex, int childIndex);
    }

    /**
     * These fields are filled by ButterKnife.bind in the constructor and stay null until that
     * call.
     */
    @BindView(R.id.btnFav)
    ImageButton buttonFav;
    @BindView(R.id.btnFollow)
    ImageButton buttonFollow;
    @BindView(R.id.btnLeagueDropdown) Button buttonLeague;
    @BindView(R.id.btnFilterDropdown) ImageButton buttonConference;
    @BindView(R.id.labelToolbar) TextView labelToolbar;
    @BindView(R.id.expandable_list_league) DragNDropExpandableListView tableLeague;
    @BindView(R.id.filter_list) ListView tableConference;

    /**
     * This context doubles as the host callback object, and the constructor also casts it to
     * Activity to find the root layout.
     */
    Context context;
    private LeagueListAdapter leagueAdapter;
    private ConferenceFilterAdapter conferenceAdapter;

    /**
     * Defaults: the favorites button and league dropdown are shown, and the following and filter
     * buttons are hidden until their setters enable them.
     */
    private boolean favoritesEnabled = true;
    private boolean followingEnabled = false;
    private boolean leagueDropdownEnabled = true;
    private boolean filtersAvailable = false;
    /**
     * Set by setFilterSelected. It forces the selected filter icon even when the model's filter
     * index is 0 or below.
     */
    private boolean conferenceFilterSelected = false;
    /**
     * Lets updateFilterButton show the filter button while favorites mode is on. In every other
     * case favorites mode hides it.
     */
    private boolean conferenceButtonEnabled = false;
    /**
     * True when the dropdown button carries the league text and false when the static label does.
     * It is recomputed by loadLeagues and setLeagueDropdownEnabled.
     */
    private boolean leagueDropdownVisible = true;
    /**
     * On the animated path these open flags flip in onAnimationStart, not at the moment the toggle
     * is called.
     */
    private boolean leagueListExpanded = false;
    private boolean conferenceListExpanded = false;


    /**
     * Validates the context, binds the views under R.id.mainLayout, attaches both adapters and all
     * listeners, and then applies the default flags to visibility. A context that is not an
     * Activity fails at the cast.
     */
    public AppToolbarUtility(Context context){
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        if (!(context instanceof AppToolbarUtilityInt)) {
            throw new IllegalArgumentException("context is not an instance of AppToolbarUtilityInt");
        }

        this.context = context;

        // identify the bound elements using butterknife framework
        ButterKnife.bind(this, ((Activity) context).findViewById(R.id.mainLayout));

        leagueAdapter = new LeagueListAdapter(context, tableLeague, this);
        tableLeague.setAdapter(leagueAdapter);
        tableLeague.setOnChildClickListener(this);
        tableLeague.setOnGroupClickListener(this);

        conferenceAdapter = new ConferenceFilterAdapter(context);
        tableConference.setAdapter(conferenceAdapter);
        tableConference.setOnItemClickListener(this);

        buttonFav.setOnClickListener(this);
        buttonFollow.setOnClickListener(this);
        buttonLeague.setOnClickListener(this);
        buttonConference.setOnClickListener(this);

        // No setter can have run yet, so these lines apply only the field defaults, and the filter
        // button starts out gone.
        buttonFav.setVisibility(favoritesEnabled ? View.VISIBLE : View.GONE);
        buttonFollow.setVisibility(followingEnabled ? View.VISIBLE : View.GONE);
        buttonLeague.setVisibility(leagueDropdownEnabled ? View.VISIBLE : View.GONE);
        buttonConference.setVisibility(filtersAvailable ? View.VISIBLE : View.GONE);
    }


    /**
     * Closes whichever list is open using the animated toggles, so each flag flips when its close
     * animation starts.
     */
    public void collapseDropdowns() {
        if(leagueListExpanded) {
            toggleLeagueList();
        }
        if(conferenceListExpanded) {
            toggleConferenceList();
        }
    }

    /**
     * Reloads the filter rows, then decides the filter button's visibility and icon. The icon is
     * unselected only outside favorites mode, with no explicit selection and a filter index of 0
     * or less. The arrow points up while the list is open. Example: neither mode is on, filters
     * are available, there are 3 filters with index 0, and the list is closed, so the button shows
     * filter_unselected_down. With index 2 it shows filter_selected_down.
     */
    public void updateFilterButton() {
        conferenceAdapter.setConferences(((AppToolbarUtilityInt) context).getConferencesModel());

        ConferencesModel conferences = ((AppToolbarUtilityInt) context).getConferencesModel();
        boolean isFavorites = favoritesEnabled && ((AppToolbarUtilityInt) context).isFavorites();
        boolean isFollowing = followingEnabled && ((AppToolbarUtilityInt) context).isFollowing();
        // The button shows only when filters are allowed and the model holds at least one filter.
        boolean showButton = filtersAvailable && conferences != null && !conferences.getFilters().isEmpty();

        // In following mode, or in favorites mode without conferenceButtonEnabled, the button is
        // left as it is. The toggles and loadLeagues hide it in those modes.
        if ((conferenceButtonEnabled || !isFavorites) && !isFollowing) {
            setConferenceButtonVisible(showButton);

            if(showButton) {
                // The conferences model is non-null here because showButton already required it.
                if (!isFavorites && !conferenceFilterSelected && conferences.getFilterIndex() <= 0) {
                    if (conferenceListExpanded) {
                        buttonConference.setImageResource(R.drawable.filter_unselected_up);
                    } else {
                        buttonConference.setImageResource(R.drawable.filter_unselected_down);
                    }
                } else {
                    if (conferenceListExpanded) {
                        buttonConference.setImageResource(R.drawable.filter_selected_up);
                    } else {
                        buttonConference.setImageResource(R.drawable.filter_selected_down);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the league area from the host's model: dropdown or label, the favorites and
     * following icons, and the text. Favorites mode takes priority over following mode, and
     * following mode takes priority over the selected league's name. Example: the dropdown is
     * enabled, the model has one league, and neither mode is on, so the label shows that league's
     * name with its icon on the left.
     */
    public void loadLeagues() {
        Log.d("AppToolbarUtility", "inside loadLeaguesFromModel");

        LeaguesModel leagues = ((AppToolbarUtilityInt) context).getLeaguesModel();
        // With the dropdown disabled, or zero or one league, the static label replaces the
        // dropdown.
        leagueDropdownVisible = leagueDropdownEnabled && leagues != null && leagues.getNumberOfLeagues() > 1;

        boolean favoritesShowing = favoritesEnabled && ((AppToolbarUtilityInt) context).isFavorites();
        boolean followingShowing = followingEnabled && ((AppToolbarUtilityInt) context).isFollowing();

        buttonLeague.setVisibility(leagueDropdownVisible ? View.VISIBLE : View.GONE);
        labelToolbar.setVisibility(leagueDropdownVisible ? View.GONE : View.VISIBLE);

        // The adapter is refilled only when the dropdown is shown, so a hidden dropdown keeps its
        // earlier rows.
        if (leagueDropdownEnabled && leagueDropdownVisible) {
            leagueAdapter.setLeagues(leagues);
        }

        // In favorites mode the dropdown keeps only its down arrow with no league icon, and the
        // filter button is hidden.
        if (favoritesShowing) {
            Log.d("AppToolbarUtility", "favoritesShowing == true");
            buttonFav.setImageResource(R.drawable.fav_selected);
            buttonFollow.setImageResource(R.drawable.bell_unselected);

            if (leagueDropdownEnabled) {
                if(leagueDropdownVisible) {
                    // A null left drawable removes any league icon, and the right drawable is the
                    // closed arrow.
                    buttonLeague.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(R.drawable.league_dropdown_bg_down, this.context.getTheme()), null);
                    buttonLeague.setText(this.context.getString(R.string.fav_teams));
                } else {
                    labelToolbar.setText(this.context.getString(R.string.fav_teams));
                }
            }

            setConferenceButtonVisible(false);

        } else if (followingShowing) {
            Log.d("AppToolbarUtility", "followingShowing == true");
            buttonFav.setImageResource(R.drawable.fav_unselected);
            buttonFollow.setImageResource(R.drawable.bell_selected);

            if (leagueDropdownEnabled) {

                if(leagueDropdownVisible) {
                    buttonLeague.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(R.drawable.league_dropdown_bg_down, this.context.getTheme()), null);
                    buttonLeague.setText(this.context.getString(R.string.following));
                } else {
                    labelToolbar.setText(this.context.getString(R.string.following));
                }
            }

            setConferenceButtonVisible(false);

        } else {
            Log.d("AppToolbarUtility", "else");
            buttonFav.setImageResource(R.drawable.fav_unselected);
            buttonFollow.setImageResource(R.drawable.bell_unselected);

            // With neither mode on, the selected league's name and icon are shown. Both are empty
            // when the model has no selected league. The label gets the icon on its left but no
            // arrow.
            if (leagueDropdownEnabled && leagues != null) {
                League selectedLeague = leagues.getSelectedLeague();
                if(leagueDropdownVisible) {
                    buttonLeague.setText(selectedLeague != null ? selectedLeague.getName() : "");
                    // LeagueImageResolver turns the league's image name into a drawable id for the
                    // left icon.
                    buttonLeague.setCompoundDrawablesWithIntrinsicBounds(selectedLeague != null ? this.context.getResources().getDrawable(LeagueImageResolver.getDrawableId(selectedLeague.getImageName()), this.context.getTheme()) : null, null, this.context.getResources().getDrawable(R.drawable.league_dropdown_bg_down, this.context.getTheme()), null);
                } else {
                    labelToolbar.setText(selectedLeague != null ? selectedLeague.getName() : "");
                    labelToolbar.setCompoundDrawablesWithIntrinsicBounds(selectedLeague != null ? this.context.getResources().getDrawable(LeagueImageResolver.getDrawableId(selectedLeague.getImageName()), this.context.getTheme()) : null, null, null, null);
                }
            }
        }
    }


    /**
     * Every toggle goes through the animated path.
     */
    private void toggleConferenceList() {
        animateConferenceList(true);
    }

    /**
     * Closes any open list, then flips favorites mode based on the host's current state. It
     * updates the icons and text, hides the filter button, and tells the host. When
     * favoritesEnabled is false the host's state is ignored and this always switches favorites on.
     */
    private void toggleFavorites() {
        if(leagueListExpanded) {
            toggleLeagueList();
        }
        if(conferenceListExpanded) {
            toggleConferenceList();
        }

        boolean isFavorites = favoritesEnabled && ((AppToolbarUtilityInt) context).isFavorites();

        if (!isFavorites) {

            // Turning favorites on also shows the bell as unselected, so only one mode looks
            // active.
            buttonFav.setImageResource(R.drawable.fav_selected);
            buttonFollow.setImageResource(R.drawable.bell_unselected);
            if(leagueDropdownVisible) {
                buttonLeague.setText(this.context.getString(R.string.fav_teams));
                buttonLeague.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(R.drawable.league_dropdown_bg_down, this.context.getTheme()), null);
            } else {
                labelToolbar.setText(this.context.getString(R.string.fav_teams));
                // The label's icon is cleared so no league icon stays beside the favorites text.
                labelToolbar.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // The views change before the host is told about the new mode.
            setConferenceButtonVisible(false);
            ((AppToolbarUtilityInt) context).setFavorites(true);


        } else {

            LeaguesModel leagues = ((AppToolbarUtilityInt) context).getLeaguesModel();

            buttonFav.setImageResource(R.drawable.fav_unselected);
            // The null check comes first because the league index is an object that is unboxed for
            // the comparison. When no league is chosen, the favorites text stays in place.
            if (leagues != null && leagues.getLeagueIndex() != null && leagues.getLeagueIndex() > -1) {
                League selectedLeague = leagues.getSelectedLeague();
                if(leagueDropdownVisible) {
                    buttonLeague.setCompoundDrawablesWithIntrinsicBounds(selectedLeague != null ? this.context.getResources().getDrawable(LeagueImageResolver.getDrawableId(selectedLeague.getImageName()), this.context.getTheme()) : null, null, this.context.getResources().getDrawable(R.drawable.league_dropdown_bg_down, this.context.getTheme()), null);
                    buttonLeague.setText(selectedLeague != null ? selectedLeague.getName() : "");
                } else {
                    labelToolbar.setText(selectedLeague != null ? selectedLeague.getName() : "");
                    labelToolbar.setCompoundDrawablesWithIntrinsicBounds(selectedLeague != null ? this.context.getResources().getDrawable(LeagueImageResolver.getDrawableId(selectedLeague.getImageName()), this.context.getTheme()) : null, null, null, null);
                }
            }

            // The filter button is hidden when favorites mode goes off as well, and
            // updateFilterButton can show it again.
            setConferenceButtonVisible(false);
            ((AppToolbarUtilityInt) context).setFavorites(false);

        }
    }

    /**
     * Works like toggleFavorites for the following mode. Switching following off does not touch
     * the filter button's visibility.
     */
    private void toggleFollowing() {
        if(leagueListExpanded) {
            toggleLeagueList();
        }
        if(conferenceListExpanded) {
            toggleConferenceList();
        }

        boolean isFollowing = followingEnabled && ((AppToolbarUtilityInt) context).isFollowing();

        if (!isFollowing) {

            buttonFollow.setImageResource(R.drawable.bell_selected);
            buttonFav.setImageResource(R.drawable.fav_unselected);
            if(leagueDropdownVisible) {
                buttonLeague.setText(this.context.getString(R.string.following));
                buttonLeague.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(R.drawable.league_dropdown_bg_down, this.context.getTheme()), null);
            } else {
                labelToolbar.setText(this.context.getString(R.string.following));
                labelToolbar.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            setConferenceButtonVisible(false);
            ((AppToolbarUtilityInt) context).setFollowing(true);


        } else {

            LeaguesModel leagues = ((AppToolbarUtilityInt) context).getLeaguesModel();

            buttonFollow.setImageResource(R.drawable.bell_unselected);
            // League name and icon are restored only when a model is loaded and its index is 0 or
            // more. Otherwise the following text stays on the button or label.
            if (leagues != null && leagues.getLeagueIndex() > -1) {
                League selectedLeague = leagues.getSelectedLeague();
                if(leagueDropdownVisible) {
                    buttonLeague.setCompoundDrawablesWithIntrinsicBounds(selectedLeague != null ? this.context.getResources().getDrawable(LeagueImageResolver.getDrawableId(selectedLeague.getImageName()), this.context.getTheme()) : null, null, this.context.getResources().getDrawable(R.drawable.league_dropdown_bg_down, this.context.getTheme()), null);
                    buttonLeague.setText(selectedLeague != null ? selectedLeague.getName() : "");
                } else {
                    labelToolbar.setText(selectedLeague != null ? selectedLeague.getName() : "");
                    labelToolbar.setCompoundDrawablesWithIntrinsicBounds(selectedLeague != null ? this.context.getResources().getDrawable(LeagueImageResolver.getDrawableId(selectedLeague.getImageName()), this.context.getTheme()) : null, null, null, null);
                }
            }

            ((AppToolbarUtilityInt) context).setFollowing(false);

        }
    }

    /**
     * Every league toggle goes through the animated path.
     */
    private void toggleLeagueList() {
        animateLeagueList(true);
    }

    /**
     * Compares the tapped button's text with R.string.edit, ignoring case. On a match it expands
     * the last group, at index getGroupCount() - 1 (4 when there are five groups), and turns edit
     * mode on. Otherwise it collapses that group and turns edit mode off. The button's own text is
     * not changed here.
     */
    private void updateEditMode(Button btnEdit) {
        if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase(this.context.getString(R.string.edit), btnEdit.getText())) {
            this.tableLeague.expandGroup(this.leagueAdapter.getGroupCount() - 1);
            this.leagueAdapter.setEditMode(true);
        } else {
            this.tableLeague.collapseGroup(this.leagueAdapter.getGroupCount() - 1);
            this.leagueAdapter.setEditMode(false);
        }
    }



    /// ANIMATIONS

    private void animateConferenceList(boolean animated) {
        // Opening the conference list first closes an open league list, so at most one dropdown is
        // open after the call.
        if(!conferenceListExpanded && leagueListExpanded) {
            toggleLeagueList();
        }

        // The animated path scales the list vertically over 250 ms and defers the flag flip to
        // onAnimationStart. Both callers in this class pass true.
        if (animated) {

            final boolean isFavorites =  this.favoritesEnabled && ((AppToolbarUtilityInt) this.context).isFavorites();
            // X stays at 1. Y runs from 1 to 0 when closing and from 0 to 1 when opening, about
            // the default top-left pivot.
            ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, conferenceListExpanded ? 1 : 0, conferenceListExpanded ? 0 : 1);
            anim.setDuration(250);
            this.tableConference.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                // The flag was already flipped at start, so false here means a close just
                // finished. The list is then set to GONE and takes no space.
                public void onAnimationEnd(Animation animation) {
                    if (!conferenceListExpanded) {
                        tableConference.setVisibility(View.GONE);
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }

                // The flag still holds the state before the toggle here: false means the list is
                // opening, so it is made visible and the arrow turns up. isFavorites was captured
                // when the toggle was called.
                public void onAnimationStart(Animation animation) {

                    ConferencesModel conferences = ((AppToolbarUtilityInt) context).getConferencesModel();

                    if (!conferenceListExpanded) {
                        tableConference.setVisibility(View.VISIBLE);

                        // The selected icon is used in favorites mode, with an explicit selection,
                        // or when the filter index is above 0. Because && binds tighter than ||,
                        // the null check guards only the index test.
                        if (isFavorites || conferenceFilterSelected || conferences != null && conferences.getFilterIndex() > 0) {
                            buttonConference.setImageResource(R.drawable.filter_selected_up);
                        } else {
                            buttonConference.setImageResource(R.drawable.filter_unselected_up);
                        }
                    } else {
                        if (isFavorites || conferenceFilterSelected || conferences != null && conferences.getFilterIndex() > 0) {
                            buttonConference.setImageResource(R.drawable.filter_selected_down);
                        } else {
                            buttonConference.setImageResource(R.drawable.filter_unselected_down);
                        }
                    }

                    // Flipping here makes the flag describe the target state while the animation
                    // runs and when onAnimationEnd reads it.
                    conferenceListExpanded = !conferenceListExpanded;
                }
            });
        } else {

            // Without animation, visibility and icon change at once and the flag flips
            // immediately. This path ignores favorites mode when choosing the icon.
            ConferencesModel conferences = ((AppToolbarUtilityInt) context).getConferencesModel();

            if (conferenceListExpanded) {
                tableConference.setVisibility(View.GONE);

                if (conferenceFilterSelected || conferences.getFilterIndex() > 0) {
                    buttonConference.setImageResource(R.drawable.filter_selected_down);
                } else {
                    buttonConference.setImageResource(R.drawable.filter_unselected_down);
                }

            } else {
                tableConference.setVisibility(View.VISIBLE);

                if (conferenceFilterSelected || conferences.getFilterIndex() > 0) {
                    buttonConference.setImageResource(R.drawable.filter_selected_up);
                } else {
                    buttonConference.setImageResource(R.drawable.filter_unselected_up);
                }
            }

            conferenceListExpanded = !conferenceListExpanded;
        }
    }

    /**
     * Mirrors animateConferenceList for the league list. It reads the duration from a resource and
     * keeps the league icon while swapping only the right-hand arrow.
     */
    private void animateLeagueList(boolean animate) {

        // Opening the league list first closes an open conference list.
        if(!leagueListExpanded && conferenceListExpanded) {
            toggleConferenceList();
        }

        if (animate) {

            int duration = this.context.getResources().getInteger(R.integer.dropdown_open_close_duration);
            // Same vertical scale as the conference list: 1 to 0 when closing, 0 to 1 when
            // opening.
            ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, leagueListExpanded ? 1 : 0, leagueListExpanded ? 0 : 1);
            anim.setDuration(duration);

            this.tableLeague.startAnimation(anim);

            anim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationEnd(Animation animation) {
                    if (!leagueListExpanded) {
                        // INVISIBLE keeps the league list's layout space, unlike the conference
                        // list, which becomes GONE.
                        tableLeague.setVisibility(View.INVISIBLE);
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {

                    if (!leagueListExpanded) {

                        tableLeague.setVisibility(View.VISIBLE);

                        // Index 0 is the left drawable, the league icon. It is passed back so only
                        // the arrow on the right changes.
                        Drawable[] drawables = buttonLeague.getCompoundDrawables();
                        buttonLeague.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, context.getResources().getDrawable(R.drawable.league_dropdown_bg_up, context.getTheme()), null);

                    } else {

                        Drawable[] drawables = buttonLeague.getCompoundDrawables();
                        buttonLeague.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, context.getResources().getDrawable(R.drawable.league_dropdown_bg_down, context.getTheme()), null);

                    }

                    leagueListExpanded = !leagueListExpanded;
                }
            });

        } else {

            // The immediate path uses the same INVISIBLE and VISIBLE states and flips the flag at
            // once.
            if(leagueListExpanded) {
                tableLeague.setVisibility(View.INVISIBLE);
            } else {
                tableLeague.setVisibility(View.VISIBLE);
            }

            leagueListExpanded = !leagueListExpanded;
        }
    }




    /// LISTENERS

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Records the selection in the adapter and shows the league's name and icon with the open
        // arrow. The close animation started below then swaps in the down arrow at its start. The
        // filter button is hidden and both mode icons are reset before the host receives the
        // positions. Returning true marks the click as handled.
        leagueAdapter.setSelectedPosition(groupPosition, childPosition);

        League league = this.leagueAdapter.getChild(groupPosition, childPosition);
        this.buttonLeague.setText(league.getName());
        Drawable leagueIcon = this.context.getResources().getDrawable(LeagueImageResolver.getDrawableId(league.getImageName()), context.getTheme());
        Drawable upArrow = this.context.getResources().getDrawable(R.drawable.league_dropdown_bg_up, context.getTheme());
        this.buttonLeague.setCompoundDrawablesWithIntrinsicBounds(leagueIcon, null, upArrow, null);

        this.buttonConference.setVisibility(View.GONE);
        this.buttonFav.setImageResource(R.drawable.fav_unselected);
        this.buttonFollow.setImageResource(R.drawable.bell_unselected);

        animateLeagueList(true);
        ((AppToolbarUtilityInt) context).selectLeague(groupPosition, childPosition);

        return true;
    }

    @Override
    public void onClick(View v) {
        // The bound buttons are matched by identity. btn_edit is matched by id because it is not
        // one of the bound fields.
        if (v.equals(buttonFav)) {
            toggleFavorites();
        } else if (v.equals(buttonFollow)) {
            toggleFollowing();
        } else if (v.equals(buttonLeague)) {
            toggleLeagueList();
        } else if (v.equals(buttonConference)) {
            toggleConferenceList();
        } else if(v.getId() == R.id.btn_edit) {
            updateEditMode((Button) v);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A tap on the header row is consumed, so the list neither expands nor collapses it.
        if (v.getId() == R.id.listitem_header) {
            return true;
        }

        // Edit mode turns on when the group is about to expand (it is collapsed now) and off when
        // it is about to collapse. Returning false lets the list do its normal expand or collapse.
        this.leagueAdapter.setEditMode(!parent.isGroupExpanded(groupPosition));

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the tapped row, reports it with group 0, and then closes the list.
        this.conferenceAdapter.setSelectedFilter(position);
        ((AppToolbarUtilityInt) this.context).selectConference(0, position);
        animateConferenceList(true);
    }

    /**
     * Changes only the filter icon, never the button's visibility. The arrow direction follows the
     * conference list's open flag.
     */
    public void setFilterSelected(boolean selected) {
        this.conferenceFilterSelected = selected;

        ConferencesModel conferences = ((AppToolbarUtilityInt) this.context).getConferencesModel();
        boolean showButton = filtersAvailable && conferences != null && !conferences.getFilters().isEmpty();

        if (showButton) {
            if (conferenceFilterSelected || conferences.getFilterIndex() > 0) {
                if (conferenceListExpanded) {
                    this.buttonConference.setImageResource(R.drawable.filter_selected_up);
                } else {
                    this.buttonConference.setImageResource(R.drawable.filter_selected_down);
                }
            } else {
                if (conferenceListExpanded) {
                    this.buttonConference.setImageResource(R.drawable.filter_unselected_up);
                } else {
                    this.buttonConference.setImageResource(R.drawable.filter_unselected_down);
                }
            }
        }
    }

    /**
     * Visibility here depends only on availability and on the model having filters, whatever mode
     * is active.
     */
    public void setFiltersAvailable(boolean filtersAvailable){
        this.filtersAvailable = filtersAvailable;
        ConferencesModel conferences = ((AppToolbarUtilityInt) this.context).getConferencesModel();
        boolean showButton = this.filtersAvailable && conferences != null && !conferences.getFilters().isEmpty();
        this.buttonConference.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    /**
     * The new value is applied to visibility at once only in favorites mode. Otherwise it is
     * stored for the next updateFilterButton call.
     */
    public void setConferenceButtonEnabled(boolean enabled){
        this.conferenceButtonEnabled = enabled;

        if(this.favoritesEnabled && ((AppToolbarUtilityInt) this.context).isFavorites()) {
            this.buttonConference.setVisibility(conferenceButtonEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setFavoritesEnabled(boolean favoritesEnabled) {
        this.favoritesEnabled = favoritesEnabled;
        this.buttonFav.setVisibility(this.favoritesEnabled ? View.VISIBLE : View.GONE);
    }

    public void setFollowingEnabled(boolean followingEnabled) {
        this.followingEnabled = followingEnabled;
        this.buttonFollow.setVisibility(this.followingEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches between the dropdown button and the static label.
     */
    public void setLeagueDropdownEnabled(boolean enabled) {
        this.leagueDropdownEnabled = enabled;
        // Visibility follows the enabled flag here. A later loadLeagues call keeps a disabled
        // dropdown hidden, and also hides it when there are fewer than two leagues.
        this.leagueDropdownVisible = this.leagueDropdownEnabled;
        this.buttonLeague.setVisibility(this.leagueDropdownEnabled ? View.VISIBLE : View.GONE);
        this.labelToolbar.setVisibility(this.leagueDropdownEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the label text and removes any league icon without changing which of the label or
     * dropdown is visible.
     */
    public void setLabelText(String labelText) {
        labelToolbar.setText(labelText);
        labelToolbar.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void setConferenceButtonVisible(boolean visible) {
        this.buttonConference.setVisibility(visible ? View.VISIBLE : View.GONE);
    }



}
