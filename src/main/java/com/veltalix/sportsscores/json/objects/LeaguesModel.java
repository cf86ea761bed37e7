/*
 * Holds the league menu as three lists, new, main and other, plus one selected-league index that
 * counts through them in that order, new leagues first. build and update fill the main list from
 * incoming data, then updateLeaguesList splits it into main and other by the order saved in
 * AppPrefs and writes the cleaned order back. setSelectedLeague turns a section and row into the
 * combined index and getSelectedLeague turns it back; both read the current list sizes, so the
 * index stays right only while those sizes do.
 */
package com.veltalix.sportsscores.json.objects;

import app.storage.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaguesModel {
    /**
     * Combined position across the new, main and other lists; null until set, and read through
     * getLeagueIndex as -1 for no selection.
     */
    private Integer leagueIndex;
    /**
     * The lists start empty and the setters swap null for a new empty list, so sizes can be read
     * without null checks.
     */
    private List<League> mainLeaguesList = new ArrayList<>();
    private List<League> newLeaguesList = new ArrayList<>();
    private List<League> otherLeaguesList = new ArrayList<>();

    public LeaguesModel() {
        super();
    }
    
    /**
     * Parses each string with League.build into the main list in input order and marks the league
     * whose league and sport ids both equal the given ones. currLeagueId and currSportId must be
     * non-null when the array has items, since equals is called on them. With a null or empty
     * array the model stays empty, the index reads -1 and prefs are untouched.
     */
    public static LeaguesModel build(String[] leagueStrArray, Integer currLeagueId, Integer currSportId, AppPrefs prefs) {
        LeaguesModel model = new LeaguesModel();
        
        if (leagueStrArray != null && leagueStrArray.length > 0) {
            
            int pos = 0;
            for (String leagueStr : leagueStrArray) {
                League league = League.build(leagueStr);
                
                // If several strings match, the later one wins, since each match overwrites the
                // index.
                if (currLeagueId.equals(league.getLeagueId()) && currSportId.equals(league.getSportId())) {
                    // Section 0 adds no offset and the new list is still empty here, so the index
                    // is just the league's position in the main list.
                    model.setSelectedLeague(0, pos);
                }
                
                model.getMainLeaguesList().add(league);
                pos++;
            }
            
            if (prefs != null) {
                // The cast holds because the main list is still the ArrayList made by the field
                // initializer; the value stored back is null when the saved sort array is not two
                // lists.
                prefs.setLeagueSortArray(model.updateLeaguesList((ArrayList<League>)model.getMainLeaguesList(), 
                        prefs.getLeagueSortArray()));
            }
        }
        
        return model;
    }

    /**
     * Reorders leagueArray by the saved sort ids and returns the ids to save back. currSortIds
     * must hold exactly two lists, [0] main ids and [1] other ids, each id written as
     * leagueId|sportId. Otherwise it returns null and changes nothing. Both inner lists are edited
     * in place and returned inside a new outer list. On entry, getLeagueIndex must index
     * leagueArray or be -1.
     */
    private ArrayList<ArrayList<String>> updateLeaguesList(ArrayList<League> leagueArray, ArrayList<ArrayList<String>> currSortIds) {
        if (leagueArray == null || currSortIds == null || currSortIds.size() != 2) {
            return null;
        }

        ArrayList<ArrayList<String>> newSortIds = new ArrayList<ArrayList<String>>();
        // A shallow copy: steps 1 and 2 take matched leagues out of it so none is placed twice,
        // while leagueArray stays whole for the currLeague lookup.
        ArrayList<League> leaguesCopy = (ArrayList<League>)leagueArray.clone();
        // With nothing selected (-1) there is no current league to follow, and the index stays -1.
        League currLeague = getLeagueIndex() > -1 ? leagueArray.get(getLeagueIndex()) : null;
        // Same key format as the saved ids; league 4 in sport 2 gives "4|2". No league has the
        // empty key.
        String currLeagueIdStr = currLeague == null ? "" : currLeague.getLeagueId() + "|" + currLeague.getSportId();
        int currIndex = -1;
        boolean currLeagueIsMainLeague = false;

        ArrayList<League> mainLeagues = new ArrayList<League>();
        ArrayList<League> otherLeagues = new ArrayList<League>();

        ArrayList<String> mainSortIds = currSortIds.get(0);
        ArrayList<String> otherSortIds = currSortIds.get(1);
        ArrayList<String> tempSortIds = new ArrayList<String>();

        // 1. Move the main leagues that have been sorted
        for (String mainSortId : mainSortIds) {
            // A saved main id wins over the league's own isMainLeague flag. An id saved in both
            // lists is taken here, so step 2 then finds no league for it and drops it from the
            // other ids.
            League leagueAdd = null;
            for (League league : leaguesCopy) {
                String leagueIdStr = league.getLeagueId() + "|" + league.getSportId();
                if (mainSortId.equals(leagueIdStr)) {
                    leagueAdd = league;
                    break;
                }
            }
            
            if (leagueAdd == null) {
               // This league is no longer a main league so remove it from mainSortIds
               tempSortIds.add(mainSortId);
            } else {
                mainLeagues.add(leagueAdd);
               leaguesCopy.remove(leagueAdd);
               
               String leagueIdStr = leagueAdd.getLeagueId() + "|" + leagueAdd.getSportId();
               if (currLeagueIdStr.equals(leagueIdStr)) {
                   currIndex = mainLeagues.size() - 1;
                   currLeagueIsMainLeague = true;
               }
            }
        }
        
        // Stale ids are removed after the loop, because removing from mainSortIds while iterating
        // it would throw ConcurrentModificationException; tempSortIds is then cleared for reuse in
        // step 2.
        mainSortIds.removeAll(tempSortIds);
        tempSortIds.clear();
        
        // 2. Move the other leagues that have been sorted
        for (String otherSortId : otherSortIds) {
            League leagueAdd = null;
            for (League league : leaguesCopy) {
                String leagueIdStr = league.getLeagueId() + "|" + league.getSportId();
                if (otherSortId.equals(leagueIdStr)) {
                    leagueAdd = league;
                    break;
                }
            }
            
            if (leagueAdd == null) {
               // This league is no longer available so remove it from otherSortIds
               tempSortIds.add(otherSortId);
            } else {
                otherLeagues.add(leagueAdd);
                leaguesCopy.remove(leagueAdd);

                String leagueIdStr = leagueAdd.getLeagueId() + "|" + leagueAdd.getSportId();
                if (currLeagueIdStr.equals(leagueIdStr)) {
                    currIndex = otherLeagues.size() - 1;
                    currLeagueIsMainLeague = false;
                }
            }
        }
        
        otherSortIds.removeAll(tempSortIds);
        tempSortIds.clear();

        // 3. Move the new leagues that have yet to be sorted
        for (League league : leaguesCopy) {
            // Leagues left in the copy had no saved id: Y in any case sends one to main, anything
            // else including null to other, and its id is appended to that saved list so the next
            // run keeps this order.
            if ("Y".equalsIgnoreCase(league.getIsMainLeague())) {
                mainLeagues.add(league);
                
                String leagueIdStr = league.getLeagueId() + "|" + league.getSportId();
                mainSortIds.add(leagueIdStr);
                if (currLeagueIdStr.equals(leagueIdStr)) {
                    currIndex = mainLeagues.size() - 1;
                    currLeagueIsMainLeague = true;
                }
            } else {
                otherLeagues.add(league);
                
                String leagueIdStr = league.getLeagueId() + "|" + league.getSportId();
                otherSortIds.add(leagueIdStr);
                if (currLeagueIdStr.equals(leagueIdStr)) {
                    currIndex = otherLeagues.size() - 1;
                    currLeagueIsMainLeague = false;
                }
            }
        }

        // currIndex is still a position inside mainLeagues or otherLeagues; these steps shift it
        // into the combined index. With 2 new, 3 main and 2 other leagues and the current one at
        // other position 1: 1 + 3 + 2 = 6, which getSelectedLeague maps back to 6 - 5 = 1 in the
        // other list.
        if (!currLeagueIsMainLeague) {
            currIndex += mainLeagues.size();
        }
        currIndex += getNewLeaguesList().size();
        
        // With no current league, -1 is kept rather than the sum of offsets that currIndex would
        // hold.
        setLeagueIndex(currLeague == null ? -1 : currIndex);
        setMainLeaguesList(mainLeagues);
        setOtherLeaguesList(otherLeagues);
        
        newSortIds.add(mainSortIds);
        newSortIds.add(otherSortIds);
        
        return newSortIds;
    }
    
    public void addMainLeague(League league) {
        mainLeaguesList.add(league);
    }
    
    /**
     * Inserts and shifts later leagues down; a position equal to the size appends, one beyond it
     * throws IndexOutOfBoundsException. Neither add method adjusts leagueIndex.
     */
    public void addMainLeague(League league, int position) {
        mainLeaguesList.add(position, league);
    }
    
    public void addOtherLeague(League league) {
        otherLeaguesList.add(league);
    }
    
    public void addOtherLeague(League league, int position) {
        otherLeaguesList.add(position, league);
    }
    
    /**
     * A null index becomes -1 and is stored, so later reads see -1 too.
     */
    public Integer getLeagueIndex() {
        if (leagueIndex == null) leagueIndex = -1;
        return leagueIndex;
    }
    
    /**
     * Returns null for an index at or past the end; only that bound is checked, so a negative
     * index reaches get and throws.
     */
    public League getMainLeagueAtIndex(int index) {
        League league = null;
        if (mainLeaguesList != null && index < mainLeaguesList.size()) {
            league = mainLeaguesList.get(index);
        }
        return league;
    }

    public List<League> getMainLeaguesList() {
        return mainLeaguesList;
    }

    public List<League> getNewLeaguesList() {
        return newLeaguesList;
    }
    
    public int getNumberOfLeagues() {
        int count = 0;
        
        if (getNewLeaguesList() != null) {
            count += getNewLeaguesList().size();
        }
        if (getMainLeaguesList() != null) {
            count += getMainLeaguesList().size();
        }
        if (getOtherLeaguesList() != null) {
            count += getOtherLeaguesList().size();
        }
        
        return count;
    }

    public League getOtherLeagueAtIndex(int index) {
        League league = null;
        if (otherLeaguesList != null && index < otherLeaguesList.size()) {
            league = otherLeaguesList.get(index);
        }
        return league;
    }

    public List<League> getOtherLeaguesList() {
        return otherLeaguesList;
    }
    
    /**
     * Positions below the new count pick a new league, the next main-count positions a main
     * league, and the rest an other league. With 2 new and 3 main, index 4 gives main position 2
     * and index 5 gives other position 0. An index past the total throws from get.
     */
    public League getSelectedLeague() {
        League league = null;
        
        if (getLeagueIndex() == -1) {
            return null;
        }
        
        Integer currLeagueIndex = getLeagueIndex();
        boolean newLeaguesVisible = getNewLeaguesList().size() > 0;
        if (newLeaguesVisible) {
            if (currLeagueIndex < getNewLeaguesList().size()) {
                league = getNewLeaguesList().get(currLeagueIndex);
            } else if (currLeagueIndex < getNewLeaguesList().size() + getMainLeaguesList().size()) {
                currLeagueIndex -= getNewLeaguesList().size();
                league = getMainLeaguesList().get(currLeagueIndex);
            } else {
                currLeagueIndex -= newLeaguesList.size() + mainLeaguesList.size();
                league = getOtherLeaguesList().get(currLeagueIndex);
            }
        } else {
            if (currLeagueIndex < getMainLeaguesList().size()) {
                league = getMainLeaguesList().get(currLeagueIndex);
            } else {
                // Other leagues
                currLeagueIndex -= getMainLeaguesList().size();
                league = getOtherLeaguesList().get(currLeagueIndex);
            }
        }
        
        return league;
    }

    /**
     * Exchanges the two positions; leagues between them keep their places and leagueIndex is not
     * adjusted.
     */
    public void moveMainLeague(int i, int j) {
        Collections.swap(mainLeaguesList, i, j);
    }
    
    public void moveOtherLeague(int i, int j) {
        Collections.swap(otherLeaguesList, i, j);
    }
    
    /**
     * index is an int, so remove(int) runs and removes by position; null means nothing was there.
     */
    public League removeMainLeagueAtIndex(int index) {
        League league = getMainLeagueAtIndex(index);
        if (league != null) {
            mainLeaguesList.remove(index);
        }
        return league;
    }
    
    public League removeOtherLeagueAtIndex(int index) {
        League league = getOtherLeagueAtIndex(index);
        if (league != null) {
            otherLeaguesList.remove(index);
        }
        return league;
    }

    public void setLeagueIndex(Integer leagueIndex) {
        this.leagueIndex = leagueIndex;
    }

    public void setMainLeaguesList(List<League> mainLeaguesList) {
        if (mainLeaguesList == null) {
            this.mainLeaguesList = new ArrayList<League>();
        } else {
            this.mainLeaguesList = mainLeaguesList;
        }
    }

    public void setNewLeaguesList(List<League> newLeaguesList) {
        if (newLeaguesList == null) {
            this.newLeaguesList = new ArrayList<League>();
        } else {
            this.newLeaguesList = newLeaguesList;
        }
    }

    public void setOtherLeaguesList(List<League> otherLeaguesList) {
        if (otherLeaguesList == null) {
            this.otherLeaguesList = new ArrayList<League>();
        } else {
            this.otherLeaguesList = otherLeaguesList;
        }
    }

    /**
     * Sections count only the lists shown: with new leagues 0 is new, 1 main and 2 other; without
     * them 0 is main and 1 other. With no new leagues and 3 main, section 1 row 2 gives 5. Any
     * other section selects index 0.
     */
    public void setSelectedLeague(int sectionIndex, int rowIndex) {
        boolean newLeaguesVisible = newLeaguesList.size() > 0;
        switch (sectionIndex) {
        case 0:
            leagueIndex = rowIndex;
            break;
        case 1:
            if (newLeaguesVisible) {
                leagueIndex = newLeaguesList.size() + rowIndex;
            } else {
                leagueIndex = mainLeaguesList.size() + rowIndex;
            }
            break;
        case 2:
            leagueIndex = newLeaguesList.size() + mainLeaguesList.size() + rowIndex;
            break;
        default:
            leagueIndex = 0;
            break;
        }
    }
    
    /**
     * A non-null index replaces the stored one, and a non-null league list refills main with every
     * league and new with those flagged Y, so a new league sits in both lists. Null parts keep
     * what is there. The other list is rebuilt only when prefs are given.
     */
    public void update(LeaguesModelInt leaguesStandings, AppPrefs prefs) {
        if (leaguesStandings.getLeagueIndex() != null)
            setLeagueIndex(leaguesStandings.getLeagueIndex());
        
        if (leaguesStandings.getLeagues() != null) {
            mainLeaguesList.clear();
            newLeaguesList.clear();
            for (League league : leaguesStandings.getLeagues()) {
                mainLeaguesList.add(league);
                if ("Y".equalsIgnoreCase(league.getIsNew())) {
                    newLeaguesList.add(league);
                }
            }
        }
        
        if (prefs != null) {
        	// The cast needs mainLeaguesList to be an ArrayList; a list of another type set
        	// through setMainLeaguesList would throw ClassCastException here.
        	prefs.setLeagueSortArray(updateLeaguesList((ArrayList<League>)mainLeaguesList, 
        			prefs.getLeagueSortArray()));
        }
    }
    
    public LeaguesModel(LeaguesModelInt leaguesStandings, AppPrefs prefs) {
        super();
        update(leaguesStandings, prefs);
    }
}
