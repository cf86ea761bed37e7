/*
 * Mutable Gson model for replies from the push-notification calls, with fields mapped from
 * snake_case JSON keys through SerializedName.
 */
package com.veltalix.sportsscores.dao.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushNotificationsResponse {

    @SerializedName("enroll")
    private String enroll;

    /**
     * Gson leaves both lists null, not empty, when their keys are absent from the reply.
     */
    @SerializedName("followed_teams")
    private List<String> followedTeams;

    @SerializedName("push_notifications")
    private List<String> pushNotifications;

    /**
     * Boxed Boolean that is null when the reply omits success, so unboxing it into a boolean
     * throws NullPointerException.
     */
    @SerializedName("success")
    private Boolean success;

    public String getEnroll() {
        return enroll;
    }

    public List<String> getFollowedTeams() {
        return followedTeams;
    }

    public List<String> getPushNotifications() {
        return pushNotifications;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the getter.
     */
    public void setFollowedTeams(List<String> followedTeams) {
        this.followedTeams = followedTeams;
    }

    public void setPushNotifications(List<String> pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
