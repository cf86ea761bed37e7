/*
 * Declares three Retrofit calls that POST team search queries to a caller-supplied endpoint in the
 * {url} path parameter. All three decode into TeamsResponse and differ only in the query body they
 * send.
 */
package com.veltalix.sportsscores.dao.api;

import com.veltalix.sportsscores.dao.responses.TeamsResponse;

import app.api.query.TeamSearchQuery;
import app.api.query.LeagueSearchQuery;
import app.api.query.ConferenceSearchQuery;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TeamsAPI {

    @POST("{url}")
    Call<TeamsResponse> sendLoadTeamsFiltersRequest(@Path("url") String endpoint, @Body TeamSearchQuery teamSearchQuery);

    @POST("{url}")
    Call<TeamsResponse> sendLoadTeamsRequest(@Path("url") String endpoint, @Body LeagueSearchQuery leagueSearchQuery);

    @POST("{url}")
    Call<TeamsResponse> sendLoadTeamsSportsFiltersRequest(@Path("url") String endpoint, @Body ConferenceSearchQuery conferenceSearchQuery);
}
