/*
 * Input for ScoresModel.update, which reads the page indexes, pages and sections but not the
 * filter getters.
 */
package com.veltalix.sportsscores.json.objects;

import java.util.List;

public interface ScoresModelInt extends LeaguesModelInt {
    public Integer getFilterIndex();
    public List<Filter> getFilters();
    public Integer getRefreshPageIndex();
    public Integer getScorePageIndex();    
    public List<ScorePage> getScorePages();  
    public List<EventSection> getSections();
}
