/*
 * Adds a sport id and a league id, in that order, after the base form pairs, leaving out each one
 * that is null or empty.
 */
package app.api.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class SportLeagueBody extends BaseQueryBody {

    private String sportId;

    private String leagueId;

    public String getLeagueId() {
        return this.leagueId;
    }

    public String getSportId() {
        return this.sportId;
    }

    @Override
    public String toString() {
        StringBuilder baseQueryString = new StringBuilder();
        baseQueryString.append(super.toString());
        try {
            // Set from the base output: with only sportId "6" and leagueId "11" set, the body is
            // "sport_id=6&league_id=11", while an empty sportId gives just "league_id=11".
            boolean first = baseQueryString.length() == 0;
            if (StringUtils.isNotEmpty(getSportId())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("sport_id=");
                baseQueryString.append(URLEncoder.encode(getSportId(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getLeagueId())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("league_id=");
                // This is the last pair, so first is not reset after it.
                baseQueryString.append(URLEncoder.encode(getLeagueId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        // Rebuilt on each call; the base class's contentLength and writeTo both go through this
        // override.
        return baseQueryString.toString();
    }

    public void setLeagueId(String str) {
        this.leagueId = str;
    }

    public void setSportId(String str) {
        this.sportId = str;
    }
}
