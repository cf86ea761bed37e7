/*
 * Adds sport, league and conference ids after the base form pairs, in that order, producing the
 * same keys and order as SportConferenceBody.
 */
package app.api.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class SportConferenceAltBody extends BaseQueryBody {

    private String sportId;

    private String leagueId;

    private String conferenceId;

    public String getConferenceId() {
        return this.conferenceId;
    }

    public String getLeagueId() {
        return this.leagueId;
    }

    public String getSportId() {
        return this.sportId;
    }

    @Override
    public String toString() {
        StringBuilder baseQueryString = new StringBuilder();
        // The base pairs come first; super.toString() is the base method, not this override.
        baseQueryString.append(super.toString());
        try {
            // With no base fields set and only leagueId "2" and conferenceId "8", the result is
            // "league_id=2&conference_id=8"; the "&" appears because the league block cleared
            // first.
            boolean first = baseQueryString.length() == 0;
            // Any of the three may be left out when StringUtils.isNotEmpty rejects it. The "&" logic still joins the
            // remaining pairs without gaps.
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
                baseQueryString.append(URLEncoder.encode(getLeagueId(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getConferenceId())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("conference_id=");
                // This is the last pair, so first is not reset; adding a pair after it needs that
                // reset here.
                baseQueryString.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        // Rebuilt on every call, so the base class's contentLength and writeTo each see the
        // current ids.
        return baseQueryString.toString();
    }

    public void setConferenceId(String str) {
        this.conferenceId = str;
    }

    public void setLeagueId(String str) {
        this.leagueId = str;
    }

    public void setSportId(String str) {
        this.sportId = str;
    }
}
