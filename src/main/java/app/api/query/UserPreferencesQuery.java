/*
 * Holds a user type, device token, push notification setting and followed teams as strings and
 * renders them in toString as a URL-encoded query string appended to the inherited parameters. The
 * setters only store values; nothing is checked or encoded until toString runs. Each call rebuilds
 * the string from the current fields.
 */
package app.api.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class UserPreferencesQuery extends BaseQueryBody {
    private String userType;
    private String deviceToken;
    private String pushNotifications;
    /**
     * Sent as one encoded value under followed_teams, so a comma inside it is written as "%2C".
     */
    private String followedTeams;

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getFollowedTeams() {
        return followedTeams;
    }

    /**
     * Order is fixed: base parameters, then user_type, device_token, push_notifications,
     * followed_teams, each only when StringUtils.isNotEmpty accepts it. Example: empty base, userType "fan",
     * pushNotifications "on" gives "user_type=fan&push_notifications=on". Values pass through
     * URLEncoder, so "&" or "=" inside a value cannot split a parameter.
     */
    @Override
    public String toString() {
        StringBuilder bldr = new StringBuilder();

        bldr.append(super.toString());

        // UTF-8 is a charset every Java platform must support, so the catch is not expected to
        // run; if it did, the partial string would be returned.
        try {
            // Tracks whether anything has been written yet: the first pair added gets no leading
            // "&" and every later one does. With base "page=1" and only deviceToken "x y", the
            // result is "page=1&device_token=x+y".
            boolean isQueryEmpty = bldr.length() == 0;

            // isNotEmpty rejects only null and ""; a field holding just spaces still produces a
            // parameter.
            if (StringUtils.isNotEmpty(this.getUserType())) {
                if (!isQueryEmpty) {
                    bldr.append("&");
                } else {
                    isQueryEmpty = false;
                }

                bldr.append("user_type=")
                        .append(URLEncoder.encode(this.getUserType(), "UTF-8"));
            }

            if (StringUtils.isNotEmpty(this.getDeviceToken())) {
                if (!isQueryEmpty) {
                    bldr.append("&");
                } else {
                    isQueryEmpty = false;
                }

                bldr.append("device_token=")
                        .append(URLEncoder.encode(this.getDeviceToken(), "UTF-8"));
            }

            if (StringUtils.isNotEmpty(this.getPushNotifications())) {
                if (!isQueryEmpty) {
                    bldr.append("&");
                } else {
                    isQueryEmpty = false;
                }

                bldr.append("push_notifications=")
                        .append(URLEncoder.encode(this.getPushNotifications(), "UTF-8"));
            }

            // This is the last pair, so isQueryEmpty does not need clearing. With an empty base
            // and only followedTeams "5", the output is "followed_teams=5".
            if (StringUtils.isNotEmpty(this.getFollowedTeams())) {
                if (!isQueryEmpty) {
                    bldr.append("&");
                }

                bldr.append("followed_teams=")
                        .append(URLEncoder.encode(this.getFollowedTeams(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // do nothing
        }

        return bldr.toString();
    }

    public String getPushNotifications() {
        return pushNotifications;
    }

    public String getUserType() {
        return userType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFollowedTeams(String followedTeams) {
        this.followedTeams = followedTeams;
    }

    public void setPushNotifications(String pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
