/*
 * Declares the Retrofit calls that enroll in push notifications and that update followed teams,
 * notification choices, or both. Each method POSTs its own body type to an endpoint string the
 * caller passes in, and returns a Call that runs only when executed or enqueued. Every reply
 * decodes into PushNotificationsResponse.
 */
package com.veltalix.sportsscores.dao.api;

import com.veltalix.sportsscores.dao.responses.PushNotificationsResponse;

import app.api.query.UserPreferencesQuery;
import app.api.query.UserPreferencesRequest;
import app.api.query.DefaultQuery;
import app.api.query.UserTeamsBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PushNotificationsAPI {

    /**
     * The endpoint fills the {url} path parameter, which Retrofit URL-encodes by default because
     * encoded is not set.
     */
    @POST("{url}")
    Call<PushNotificationsResponse> enrollInPushNotifications(@Path("url") String endpoint, @Body UserTeamsBody userTeamsBody);

    @POST("{url}")
    Call<PushNotificationsResponse> updateFollowedTeams(@Path("url") String endpoint, @Body UserPreferencesQuery userPreferences);

    @POST("{url}")
    Call<PushNotificationsResponse> updatePushNotifications(@Path("url") String endpoint, @Body UserPreferencesRequest userPreferences);

    @POST("{url}")
    Call<PushNotificationsResponse> updatePushNotificationsAndFollowedTeams(@Path("url") String endpoint, @Body DefaultQuery query);
}
