/*
 * Adds up to five values after the base form pairs: a favourite-team list, a score page, and
 * sport, league and conference ids, in that order. Each is left out when null or empty, and the
 * text built here is what the base class measures and writes.
 */
package app.api.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class ScoreBody extends BaseQueryBody {

    private String scorePage;
    private String sportId;
    private String leagueId;
    private String conferenceId;
    private String favTeams;

    public void setScorePage(String str) {
        this.scorePage = str;
    }

    public void setSportId(String str) {
        this.sportId = str;
    }

    public String getConferenceId() {
        return this.conferenceId;
    }

    public String getFavTeams() {
        return this.favTeams;
    }

    @Override
    public String toString() {
        StringBuilder baseQueryString = new StringBuilder();
        // Calls the base implementation directly, so the base pairs lead and this override is not
        // entered again.
        baseQueryString.append(super.toString());
        try {
            // True only when the base wrote nothing: with only sportId "4" and conferenceId "9"
            // set, the output is "sport_id=4&conference_id=9", and the "&" appears because the
            // sport_id block cleared first.
            boolean first = baseQueryString.length() == 0;
            if (StringUtils.isNotEmpty(getFavTeams())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("favTeams=");
                // URLEncoder escapes list separators, so a value of "3,5" is sent as "3%2C5" and
                // stays inside one pair.
                baseQueryString.append(URLEncoder.encode(getFavTeams(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getScorePage())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("score_page=");
                baseQueryString.append(URLEncoder.encode(getScorePage(), "UTF-8"));
                first = false;
            }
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
                // This is the last pair, so first is not reset after it.
                baseQueryString.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        // Rebuilt on each call from the current fields, so later setter calls change the body.
        return baseQueryString.toString();
    }

    public String getLeagueId() {
        return this.leagueId;
    }

    public String getScorePage() {
        return this.scorePage;
    }

    public String getSportId() {
        return this.sportId;
    }

    public void setConferenceId(String str) {
        this.conferenceId = str;
    }

    public void setFavTeams(String str) {
        this.favTeams = str;
    }

    public void setLeagueId(String str) {
        this.leagueId = str;
    }
}
