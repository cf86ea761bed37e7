/*
 * Input for TeamsModel.update, which reads only getTeamSections of the getters declared here.
 */
package com.veltalix.sportsscores.json.objects;

import java.util.List;

public interface TeamsModelInt extends LeaguesModelInt {
    public Integer getFilterIndex();
    public List<Filter> getFilters();
    public List<TeamSection> getTeamSections();
}
