/*
 * Adds enroll, user_type, device_token, push_notifications and followed_teams pairs after the base
 * form pairs, in that order, leaving out each one that is null or empty. The base class's
 * contentLength and writeTo call this toString, so these pairs are part of the body OkHttp sends.
 */
package app.api.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class UserTeamsBody extends BaseQueryBody {

    private String deviceToken;
    private String enroll;
    private String followedTeams;
    private String pushNotifications;
    private String userType;

    public void setPushNotifications(String str) {
        this.pushNotifications = str;
    }

    public void setUserType(String str) {
        this.userType = str;
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public String getEnroll() {
        return this.enroll;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The base pairs come first, from the base implementation rather than this override.
        stringBuilder.append(super.toString());
        try {
            // True only when the base wrote nothing: with only enroll "1" and userType "2" set,
            // the body is "enroll=1&user_type=2".
            boolean first = stringBuilder.length() == 0;
            if (StringUtils.isNotEmpty(getEnroll())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("enroll=");
                stringBuilder.append(URLEncoder.encode(getEnroll(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getUserType())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("user_type=");
                stringBuilder.append(URLEncoder.encode(getUserType(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getDeviceToken())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("device_token=");
                // A token containing "+", "/" or "=" is percent-escaped by URLEncoder, so "a+b="
                // becomes "a%2Bb%3D" and arrives as one value.
                stringBuilder.append(URLEncoder.encode(getDeviceToken(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getPushNotifications())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("push_notifications=");
                stringBuilder.append(URLEncoder.encode(getPushNotifications(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getFollowedTeams())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("followed_teams=");
                // This is the last pair, so first is not reset; a pair appended later must set it
                // here.
                stringBuilder.append(URLEncoder.encode(getFollowedTeams(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        // Rebuilt from the current fields on each call, so setters take effect until the body is
        // sent.
        return stringBuilder.toString();
    }

    public String getFollowedTeams() {
        return this.followedTeams;
    }

    public String getPushNotifications() {
        return this.pushNotifications;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setDeviceToken(String str) {
        this.deviceToken = str;
    }

    public void setEnroll(String str) {
        this.enroll = str;
    }

    public void setFollowedTeams(String str) {
        this.followedTeams = str;
    }
}
