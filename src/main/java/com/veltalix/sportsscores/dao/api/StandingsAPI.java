/*
 * Declares three Retrofit calls that POST standings request bodies to a caller-supplied endpoint
 * in the {url} path parameter. All three decode into StandingsResponse and differ only in the body
 * type they send.
 */
package com.veltalix.sportsscores.dao.api;

import com.veltalix.sportsscores.dao.responses.StandingsResponse;

import app.api.query.SportLeagueBody;
import app.api.query.SportConferenceBody;
import app.api.query.SportConferenceAltBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StandingsAPI {

    @POST("{url}")
    Call<StandingsResponse> sendLoadStandingsFiltersRequest(@Path("url") String endpoint, @Body SportLeagueBody sportLeagueRequest);

    @POST("{url}")
    Call<StandingsResponse> sendLoadStandingsRequest(@Path("url") String endpoint, @Body SportConferenceBody sportConferenceRequest);

    /**
     * Sends the alternate conference body, unlike sendLoadStandingsRequest.
     */
    @POST("{url}")
    Call<StandingsResponse> sendLoadStandingsSportsFiltersRequest(@Path("url") String endpoint, @Body SportConferenceAltBody sportConferenceRequest);
}
