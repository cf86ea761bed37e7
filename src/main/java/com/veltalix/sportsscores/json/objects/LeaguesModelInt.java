/*
 * Read by LeaguesModel.update; a null from either getter keeps the stored value.
 */
package com.veltalix.sportsscores.json.objects;

import java.util.List;

public interface LeaguesModelInt {
    public Integer getLeagueIndex();
    public List<League> getLeagues();
}
