/*
 * Stores optional teams, sport, league and conference filters and serializes them in toString as
 * URL-encoded key=value pairs joined by "&", placed after the inherited parameters. The setters do
 * no checking or encoding, so the values are encoded only when toString reads them. Each call
 * starts from scratch with the current fields.
 */
package app.api.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class TeamSearchQuery extends BaseQueryBody {
    /**
     * One encoded value under the teams key; a comma inside it is sent as "%2C" rather than
     * splitting it.
     */
    private String teams;
    private String conferenceId;
    private String leagueId;
    private String sportId;

    public String getConferenceId() {
        return conferenceId;
    }

    public String getLeagueId() {
        return leagueId;
    }

    /**
     * Order is fixed: base parameters, then teams, sport_id, league_id, conference_id, each only
     * when StringUtils.isNotEmpty accepts it. Example: base "page=2", teams "A B", sportId "5" gives
     * "page=2&teams=A+B&sport_id=5".
     */
    @Override
    public String toString() {
        StringBuilder bldr = new StringBuilder();

        bldr.append(super.toString());

        // UTF-8 is a charset every Java platform must provide, so the catch is not expected to
        // fire; if it did, the text built so far would be returned.
        try {
            // Records whether anything has been written yet, so that only the first emitted pair
            // goes without a "&" in front of it.
            boolean isQueryEmpty = bldr.length() == 0;

            // A null or "" teams value adds nothing, but " " passes isNotEmpty and becomes
            // "teams=+".
            if (StringUtils.isNotEmpty(this.getTeams())) {
                if (!isQueryEmpty) {
                    bldr.append("&");
                } else {
                    isQueryEmpty = false;
                }

                bldr.append("teams=")
                        .append(URLEncoder.encode(this.getTeams(), "UTF-8"));
            }

            if (StringUtils.isNotEmpty(this.getSportId())) {
                if (!isQueryEmpty) {
                    bldr.append("&");
                } else {
                    isQueryEmpty = false;
                }

                bldr.append("sport_id=")
                        .append(URLEncoder.encode(this.getSportId(), "UTF-8"));
            }

            if (StringUtils.isNotEmpty(this.getLeagueId())) {
                if (!isQueryEmpty) {
                    bldr.append("&");
                } else {
                    isQueryEmpty = false;
                }

                bldr.append("league_id=")
                        .append(URLEncoder.encode(this.getLeagueId(), "UTF-8"));
            }

            // As the final pair, this branch does not need to clear the flag. Example: an empty
            // base and only sportId "2" and conferenceId "4" give "sport_id=2&conference_id=4".
            if (StringUtils.isNotEmpty(this.getConferenceId())) {
                if (!isQueryEmpty) {
                    bldr.append("&");
                }

                bldr.append("conference_id=")
                        .append(URLEncoder.encode(this.getConferenceId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // do nothing
        }

        return bldr.toString();
    }

    public String getSportId() {
        return sportId;
    }

    public String getTeams() {
        return teams;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }
}
