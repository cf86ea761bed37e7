/*
 * Declares the Retrofit calls that load score data. Each one POSTs a different request body to a
 * caller-supplied endpoint held in the {url} path parameter. The three favorites calls decode into
 * SportsScoresFavoritesResponse and the other three into SportsScoresResponse. Both types
 * implement ScoresModelInt, so callers can handle either result through that interface.
 */
package com.veltalix.sportsscores.dao.api;

import com.veltalix.sportsscores.dao.responses.SportsScoresFavoritesResponse;
import com.veltalix.sportsscores.dao.responses.SportsScoresResponse;

import app.api.query.ScoreBody;
import app.api.query.FavScoreBody;
import app.api.query.ScheduleBody;
import app.api.query.LeagueScoreBody;
import app.api.query.TeamScoreBody;
import app.api.query.ConferenceDetailBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SportsScoresAPI {

    /**
     * These return the favorites model, which reads its sections from the sport_sections key.
     */
    @POST("{url}")
    Call<SportsScoresFavoritesResponse> loadFavHeadersScores(@Path("url") String endpoint, @Body FavScoreBody favScoreRequest);

    @POST("{url}")
    Call<SportsScoresFavoritesResponse> loadFavScores(@Path("url") String endpoint, @Body ScheduleBody scheduleRequest);

    @POST("{url}")
    Call<SportsScoresFavoritesResponse> loadFavSportsHeadersScores(@Path("url") String endpoint, @Body ScoreBody scoreRequest);

    /**
     * These return the plain model, which reads its sections from the days key instead.
     */
    @POST("{url}")
    Call<SportsScoresResponse> loadScoreHeadersScores(@Path("url") String endpoint,@Body TeamScoreBody teamScoreRequest);

    @POST("{url}")
    Call<SportsScoresResponse> loadScoreSportsHeadersScores(@Path("url") String endpoint,@Body LeagueScoreBody leagueScoreRequest);

    @POST("{url}")
    Call<SportsScoresResponse> loadScores(@Path("url") String endpoint,@Body ConferenceDetailBody conferenceDetailRequest);
}
