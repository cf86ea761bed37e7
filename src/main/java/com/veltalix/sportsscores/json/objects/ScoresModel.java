/*
 * Adds score pages, event sections and two page indexes on top of ConferencesModel. The
 * constructor passes the input to the superclass, then runs update, which calls the superclass
 * update and copies each non-null field of the input, so null parts of a refresh keep the earlier
 * data. getEventAt reads events out of the stored sections.
 */
package com.veltalix.sportsscores.json.objects;

import java.util.ArrayList;
import java.util.List;

public class ScoresModel extends ConferencesModel {
    private Integer                 refreshPageIndex;
    private Integer                 scorePageIndex;    
    private List<ScorePage>         scorePages = new ArrayList<ScorePage>();
    private List<EventSection>      sections = new ArrayList<EventSection>();
    
    public ScoresModel(ScoresModelInt scoresStandings) {
        super(scoresStandings);
        update(scoresStandings);
    }
    
    /**
     * Returns null when either index is negative; otherwise an index past the end of the sections
     * or of a section's events throws from get.
     */
    public Event getEventAt(int sectionIndex, int rowIndex) {
        Event event = null;
        if (sectionIndex >= 0 && rowIndex >= 0) {
            // Sections of type 2 always yield their first event
            EventSection section = getSections().get(sectionIndex);
            if (section.getType() == 2) {
                event = section.getEventsList().get(0);
            } else {
                event = section.getEventsList().get(rowIndex);
            }
        }
        return event;
    }

    public Integer getRefreshPageIndex() {
        return refreshPageIndex;
    }

    public Integer getScorePageIndex() {
        return scorePageIndex;
    }
    
    public List<ScorePage> getScorePages() {
        return scorePages;
    }
    
    public List<EventSection> getSections() {
        return sections;
    }

    public void setRefreshPageIndex(Integer refreshPageIndex) {
        this.refreshPageIndex = refreshPageIndex;
    }

    public void setScorePageIndex(Integer scorePageIndex) {
        this.scorePageIndex = scorePageIndex;
    }
    
    /**
     * Stores the given list itself, not a copy, so later edits to that list show up here; the
     * other setters store their lists the same way.
     */
    public void setScorePages(List<ScorePage> scorePages) {
        this.scorePages = scorePages;
    }
    
    public void setSections(List<EventSection> sections) {
        this.sections = sections;
    }

    @Override
    public void update(ScoresModelInt scoresStandings) {
        super.update(scoresStandings);
        
        if (scoresStandings.getScorePageIndex() != null) {
            setScorePageIndex(scoresStandings.getScorePageIndex());
        }
        if (scoresStandings.getRefreshPageIndex() != null) {
            setRefreshPageIndex(scoresStandings.getRefreshPageIndex());
        }
        if (scoresStandings.getScorePages() != null) {
            setScorePages(scoresStandings.getScorePages());
        }
        if (scoresStandings.getSections() != null) {
            setSections(scoresStandings.getSections());
        }
    }
}
