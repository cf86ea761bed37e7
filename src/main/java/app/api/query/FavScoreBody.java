/*
 * Adds a favourite-team list, a score page and a conference id after the base form pairs, in that
 * order, leaving out each one that is null or empty.
 */
package app.api.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class FavScoreBody extends BaseQueryBody {

    private String scorePage;
    private String conferenceId;
    private String favTeams;

    public String getConferenceId() {
        return this.conferenceId;
    }

    public String getFavTeams() {
        return this.favTeams;
    }

    @Override
    public String toString() {
        StringBuilder baseQueryString = new StringBuilder();
        baseQueryString.append(super.toString());
        try {
            // True only when every base field is empty, so a lone favTeams value "1,2" is written
            // as "favTeams=1%2C2", with no leading "&".
            boolean first = baseQueryString.length() == 0;
            if (StringUtils.isNotEmpty(getFavTeams())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                // The key is sent in camel case exactly as written; renaming it changes the form
                // field name.
                baseQueryString.append("favTeams=");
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
            if (StringUtils.isNotEmpty(getConferenceId())) {
                if (!first) {
                    baseQueryString.append("&");
                }
                baseQueryString.append("conference_id=");
                // This is the last pair, so first is not updated after it.
                baseQueryString.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return baseQueryString.toString();
    }

    public String getScorePage() {
        return this.scorePage;
    }

    public void setConferenceId(String str) {
        this.conferenceId = str;
    }

    public void setFavTeams(String str) {
        this.favTeams = str;
    }

    public void setScorePage(String str) {
        this.scorePage = str;
    }
}
