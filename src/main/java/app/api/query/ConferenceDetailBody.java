/*
 * Extends the base form body with sport, league, conference and time-range values. Its toString
 * override is what the base class's contentLength and writeTo end up calling, so setting any of
 * these fields changes the request body that is sent.
 */
package app.api.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

/**
 * Conference detail body with seven optional pairs after the base pairs. Each is written only if
 * it passes StringUtils.isNotEmpty, in the order score_page, sport_id, league_id, conference_id, conference_name,
 * begin_milli, end_milli.
 */
public class ConferenceDetailBody extends BaseQueryBody {

    private String scorePage;

    private String sportId;

    private String leagueId;

    private String conferenceId;

    private String conferenceName;

    /**
     * Both time bounds are plain strings: toString only URL-encodes them and does no parsing or
     * range check, so an end value before the begin value is sent as given.
     */
    private String beginMilli;

    private String endMilli;

    public void setConferenceId(String str) {
        this.conferenceId = str;
    }

    public void setConferenceName(String str) {
        this.conferenceName = str;
    }

    public void setEndMilli(String str) {
        this.endMilli = str;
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

    public String getBeginMilli() {
        return this.beginMilli;
    }

    public String getConferenceId() {
        return this.conferenceId;
    }

    public String getConferenceName() {
        return this.conferenceName;
    }

    public String getEndMilli() {
        return this.endMilli;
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

    public void setBeginMilli(String str) {
        this.beginMilli = str;
    }

    @Override
    public String toString() {
        StringBuilder baseQueryString = new StringBuilder();
        // The base pairs always come first; super.toString() runs the base implementation, not
        // this override, so there is no recursion.
        baseQueryString.append(super.toString());
        try {
            // Starts from whether the base wrote anything: with all base fields empty and only
            // sportId "3" set, first is true and the body is "sport_id=3"; with uuid "u1" also
            // set, it becomes "uuid=u1&sport_id=3".
            boolean first = baseQueryString.length() == 0;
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
                baseQueryString.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getConferenceName())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("conference_name=");
                // Names can carry spaces and symbols; URLEncoder sends "East Division" as
                // "East+Division", keeping it inside one pair.
                baseQueryString.append(URLEncoder.encode(getConferenceName(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getBeginMilli())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("begin_milli=");
                baseQueryString.append(URLEncoder.encode(getBeginMilli(), "UTF-8"));
                first = false;
            }
            // This is the last pair, so first is not reset after it; a pair appended later must
            // add that reset here.
            if (StringUtils.isNotEmpty(getEndMilli())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("end_milli=");
                baseQueryString.append(URLEncoder.encode(getEndMilli(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        // The result feeds both contentLength and writeTo in the base class, which each rebuild
        // it, so all values should be set before the request is sent.
        return baseQueryString.toString();
    }
}
