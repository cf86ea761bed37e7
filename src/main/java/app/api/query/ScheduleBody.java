/*
 * Adds a favourite-team list, a begin time, an end time and a conference id after the base form
 * pairs, in that order, skipping each one that is null or empty.
 */
package app.api.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class ScheduleBody extends BaseQueryBody {

    /**
     * The time bounds are kept as strings and are only URL-encoded when sent; no parsing or
     * ordering check is done here.
     */
    private String beginMilli;
    private String conferenceId;
    private String endMilli;
    private String favTeams;

    public String getBeginMilli() {
        return this.beginMilli;
    }

    public String getConferenceId() {
        return this.conferenceId;
    }

    public String getEndMilli() {
        return this.endMilli;
    }

    public String getFavTeams() {
        return this.favTeams;
    }

    @Override
    public String toString() {
        StringBuilder baseQueryString = new StringBuilder();
        baseQueryString.append(super.toString());
        try {
            // Reflects whether the base produced any pairs: with all base fields empty and
            // beginMilli "100" and endMilli "200" set, the body is
            // "begin_milli=100&end_milli=200".
            boolean first = baseQueryString.length() == 0;
            if (StringUtils.isNotEmpty(getFavTeams())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                // This key is sent in camel case exactly as written, while the keys after it use
                // snake case.
                baseQueryString.append("favTeams=");
                baseQueryString.append(URLEncoder.encode(getFavTeams(), "UTF-8"));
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
            if (StringUtils.isNotEmpty(getEndMilli())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("end_milli=");
                baseQueryString.append(URLEncoder.encode(getEndMilli(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getConferenceId())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("conference_id=");
                // This is the last pair, so first is left as it is; a pair appended after it needs
                // first = false set here.
                baseQueryString.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return baseQueryString.toString();
    }

    public void setBeginMilli(String str) {
        this.beginMilli = str;
    }

    public void setConferenceId(String str) {
        this.conferenceId = str;
    }

    public void setEndMilli(String str) {
        this.endMilli = str;
    }

    public void setFavTeams(String str) {
        this.favTeams = str;
    }
}
