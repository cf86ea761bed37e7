/*
 * Adds score page, sport, league and conference ids after the base form pairs, in that order, with
 * the same keys and order as LeagueScoreBody. The text built here is what the base class measures
 * and sends.
 */
package app.api.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class TeamScoreBody extends BaseQueryBody {

    private String scorePage;

    private String sportId;

    private String leagueId;

    private String conferenceId;

    public String getConferenceId() {
        return this.conferenceId;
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

    @Override
    public String toString() {
        StringBuilder baseQueryString = new StringBuilder();
        // The base method runs first, so base pairs such as uuid or os_version always lead.
        baseQueryString.append(super.toString());
        try {
            // True only when the base is empty: with just scorePage "2" and conferenceId "5" set,
            // the body is "score_page=2&conference_id=5".
            boolean first = baseQueryString.length() == 0;
            // A field is omitted when StringUtils.isNotEmpty rejects it, so an unset id leaves out its key entirely
            // rather than sending "key=".
            if (StringUtils.isNotEmpty(getScorePage())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("score_page=");
                // URLEncoder keeps letters, digits and ".-*_" as they are and escapes the rest, so
                // a page value of "a/b" goes out as "a%2Fb".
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
                // This is the last pair, so first is not reset; any pair added after it needs that
                // reset placed here.
                baseQueryString.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        // Nothing is cached; setters called before sending change the output.
        return baseQueryString.toString();
    }

    public void setConferenceId(String str) {
        this.conferenceId = str;
    }

    public void setLeagueId(String str) {
        this.leagueId = str;
    }

    public void setScorePage(String str) {
        this.scorePage = str;
    }

    public void setSportId(String str) {
        this.sportId = str;
    }
}
