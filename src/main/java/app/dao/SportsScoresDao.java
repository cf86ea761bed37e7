/*
 * Loads sports score data for three screens: the filter headers, the section headers and the score
 * list. Each screen has a favorites path and a league path, and `preferences.isFavoritesEnabled()`
 * picks between them. Each public load method first checks the network, then builds a request body
 * from stored preferences and sends it asynchronously through Retrofit. The league paths first
 * look in `leagueCache` for stored JSON under a key made from the request values, and on success
 * they store the response JSON when it carries a positive TTL. Every outcome goes back to the
 * shared `SportsScoresListener`, and callbacks arriving after cancellation or while the listener
 * is inactive are only logged.
 */
package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import app.api.query.ConferenceDetailBody;
import app.api.query.FavScoreBody;
import app.api.query.LeagueScoreBody;
import app.api.query.ScheduleBody;
import app.api.query.ScoreBody;
import app.api.query.TeamScoreBody;
import app.json.JsonBuilder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.dao.api.SportsScoresAPI;
import com.veltalix.sportsscores.dao.responses.SportsScoresFavoritesResponse;
import com.veltalix.sportsscores.dao.responses.SportsScoresResponse;
import com.veltalix.sportsscores.json.objects.LeaguesModel;
import com.veltalix.sportsscores.json.objects.ScorePage;
import com.veltalix.sportsscores.json.objects.ScoresModelInt;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on members inherited from `BaseDao`: `context`, `preferences`, `retrofit`, `urlCipher`,
 * `leagueCache`, `activeCalls`, `isNetworkConnected()` and `fillCommonFields()`.
 */
public class SportsScoresDao extends BaseDao {

    /**
     * Gets every result and error, including synchronous ones such as offline, cache-hit and
     * offseason results, which arrive before the load method returns.
     */
    private SportsScoresListener listener;
    /**
     * Each endpoint URL is read from a string resource and passed through `urlCipher.decrypt`
     * once, in the constructor; the `fav*` ones serve the favorites paths.
     */
    private String sportsFiltersHeadersUrl;
    private String sportsHeadersUrl;
    private String sportsScoresUrl;
    private String favSportsHeadersUrl;
    private String favHeadersUrl;
    private String favScoresUrl;
    /**
     * Built from the inherited `retrofit` only after all six URLs decrypt, so it stays null if any
     * decrypt throws.
     */
    private SportsScoresAPI api;

    /**
     * Each instance takes the shared Crashlytics instance, which every non-success callback below
     * writes to.
     */
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * The listener is stored before the try block, so it is set even when URL setup fails.
     */
    public SportsScoresDao(SportsScoresListener listener, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.listener = listener;
        // The assignments run in order, so an exception partway leaves that URL, the ones after it
        // and `api` null; the constructor still returns normally after logging.
        try {
            this.sportsFiltersHeadersUrl = urlCipher
                    .decrypt(context.getString(R.string.load_sports_filters_headers_scores_service_url));
            this.sportsHeadersUrl = urlCipher
                    .decrypt(context.getString(R.string.load_sports_headers_scores_service_url));
            this.sportsScoresUrl = urlCipher
                    .decrypt(context.getString(R.string.load_sports_scores_service_url));
            this.favSportsHeadersUrl = urlCipher
                    .decrypt(context.getString(R.string.load_favs_sports_headers_scores_service_url));
            this.favHeadersUrl = urlCipher
                    .decrypt(context.getString(R.string.load_favs_headers_scores_service_url));
            this.favScoresUrl = urlCipher
                    .decrypt(context.getString(R.string.load_favs_scores_service_url));
            this.api = retrofit.create(SportsScoresAPI.class);
        } catch (Exception e) {
            Log.e("SportsScoresDAO", "Error creating URLs", e);
        }
    }

    /**
     * Whether the base class uses AdMob depends on the listener here, not on this object's state.
     */
    @Override
    protected boolean usesAdMob() {
        return listener.isEnabled();
    }

    /**
     * The favorites path always calls the network and saves the returned leagues. The league path
     * may answer from cache, and it also saves leagues and caches the JSON when the call succeeds.
     * `refresh` is passed through to `onFiltersLoaded` unchanged.
     */
    public void loadSportsFiltersHeadersScores(final boolean refresh) {
        // When offline, the error is reported synchronously and no request or cache lookup
        // happens.
        if (!isNetworkConnected()) {
            listener.onError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        // This prefix is also the cache-key start, but only the league path below extends and uses
        // it.
        String cacheKey = "sendLoadSportsFiltersHeadersScoresRequest";

        // Favorites path: there is no cache lookup, and the conference comes from
        // `getFavConferenceId` instead of `getConferenceId`.
        if (preferences.isFavoritesEnabled()) {
            String url = this.favSportsHeadersUrl;
            final ScoreBody body = new ScoreBody();

            // Each preference value is optional; a null leaves the matching body field unset.
            Integer scorePage = preferences.getFavoritesPageIndex();
            Integer sportId = preferences.getSportId();
            Integer leagueId = preferences.getLeagueId();
            Integer conferenceId = preferences.getFavConferenceId();

            if (scorePage != null) {
                body.setScorePage(scorePage.toString());
            }
            if (sportId != null) {
                body.setSportId(sportId.toString());
            }
            if (leagueId != null) {
                body.setLeagueId(leagueId.toString());
            }
            if (conferenceId != null) {
                body.setConferenceId(conferenceId.toString());
            }

            // The favorite teams go in as a JSON string built by `JsonBuilder`.
            body.setFavTeams(JsonBuilder.favoriteTeamsJson(preferences.getFavoriteTeams()));
            // Fills the fields shared by all request bodies before the call is built.
            fillCommonFields(body);

            Call<SportsScoresFavoritesResponse> call = api.loadFavSportsHeadersScores(url, body);
            // `enqueue` returns at once; the listener hears about the result only in one of the
            // two callbacks below.
            call.enqueue(new Callback<SportsScoresFavoritesResponse>() {
                @Override
                public void onResponse(Call<SportsScoresFavoritesResponse> call,
                        Response<SportsScoresFavoritesResponse> response) {
                    // A cancelled call or an inactive listener gets no listener callback at all,
                    // only a debug log line.
                    if (!call.isCanceled() && listener.isActive()) {
                        if (response.isSuccessful()) {
                            activeCalls.remove(this);
                            // Builds a `LeaguesModel` from the body together with the preferences,
                            // and stores it for the TTL given by the body's `getLeagueTtl()`.
                            LeaguesModel leaguesModel = new LeaguesModel(response.body(), preferences);
                            leagueCache.saveLeagues(leaguesModel, response.body().getLeagueTtl());
                            listener.onFiltersLoaded(response.body(), refresh);
                        } else {
                            activeCalls.remove(this);

                            // Only for HTTP 410 (Gone) is the server's error body text shown to
                            // the user as the message. If reading it fails, and for every other
                            // status, the generic request-error string is used.
                            if (response.code() == HttpURLConnection.HTTP_GONE) {
                                try {
                                    listener.onError(response.errorBody().string());
                                } catch (IOException e) {
                                    listener.onError(context.getString(R.string.request_error_message));
                                }
                            } else {
                                listener.onError(context.getString(R.string.request_error_message));
                            }

                            // Logs the status code, error body and request to Crashlytics, then
                            // records a placeholder Throwable so the log is sent with a report. If
                            // reading the error body throws, the later lines are skipped silently.
                            try {
                                crashlytics.log("E/SportsScoresDAOAn error occurred in sendLoadSportsFiltersHeadersScoresRequest, Response Code:" + response.code());
                                crashlytics.log("D/SportsScoresDAOError Body: " + response.errorBody().string());
                                crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                                crashlytics.recordException(new Throwable("error"));
                            } catch (IOException e) {
                                // ignore
                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<SportsScoresFavoritesResponse> call, Throwable t) {
                    // Runs on transport or conversion failure; the user gets the generic message
                    // and the real Throwable goes to Crashlytics.
                    if (!call.isCanceled() && listener.isActive()) {
                        activeCalls.remove(this);
                        listener.onError(context.getString(R.string.request_error_message));
                        Log.e("SportsScoresDAO","An error occurred in sendLoadSportsFiltersHeadersScoresRequest", t);
                        crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                        crashlytics.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        } else {
            // League path: this uses `getLeaguePageIndex` and `getConferenceId`, and the request
            // values also form the cache key.
            String url = this.sportsFiltersHeadersUrl;
            final LeagueScoreBody body = new LeagueScoreBody();

            Integer scorePage = preferences.getLeaguePageIndex();
            Integer sportId = preferences.getSportId();
            Integer leagueId = preferences.getLeagueId();
            Integer conferenceId = preferences.getConferenceId();

            // Each non-null value adds "|" plus its value in the fixed order page, sport, league,
            // conference; a null adds nothing. For example, page 2, sport 1, no league and
            // conference 7 give "sendLoadSportsFiltersHeadersScoresRequest|2|1|7".
            if (scorePage != null) {
                body.setScorePage(scorePage.toString());
                cacheKey += "|" + scorePage.toString();
            }
            if (sportId != null) {
                body.setSportId(sportId.toString());
                cacheKey += "|" + sportId.toString();
            }
            if (leagueId != null) {
                body.setLeagueId(leagueId.toString());
                cacheKey += "|" + leagueId.toString();
            }
            if (conferenceId != null) {
                body.setConferenceId(conferenceId.toString());
                cacheKey += "|" + conferenceId.toString();
            }

            // The cache is checked before `fillCommonFields`, so the common fields play no part in
            // the key or in a cache hit.
            String cachedResponse = leagueCache.getCachedJson(cacheKey);

            // On a hit, the stored JSON is turned back into a `SportsScoresResponse` and delivered
            // synchronously. No request is sent, and the leagues are not saved again.
            if (cachedResponse != null) {
                Gson gson = new Gson();
                SportsScoresResponse response = gson.fromJson(cachedResponse, SportsScoresResponse.class);
                listener.onFiltersLoaded(response, refresh);
                return;
            }

            fillCommonFields(body);

            // The anonymous callback can capture only an effectively final local, and `cacheKey`
            // is reassigned above, so a final copy is made.
            final String finalCacheKey = cacheKey;
            Call<SportsScoresResponse> call = api.loadScoreSportsHeadersScores(url, body);
            call.enqueue(new Callback<SportsScoresResponse>() {
                @Override
                public void onResponse(Call<SportsScoresResponse> call, Response<SportsScoresResponse> response) {
                    if (!call.isCanceled() && listener.isActive()) {

                        if (response.isSuccessful()) {
                            activeCalls.remove(this);
                            // The leagues are saved before the listener is told, so anything the
                            // listener reads from leagueCache already holds this response's
                            // leagues, kept for the response's league TTL.
                            LeaguesModel leaguesModel = new LeaguesModel(response.body(), preferences);
                            leagueCache.saveLeagues(leaguesModel, response.body().getLeagueTtl());

                            // The response TTL is passed on to leagueCache as it stands, with no
                            // change of unit here.
                            Long ttl = response.body().getTtl();

                            // Only a present, positive TTL stores the JSON; null, zero or negative
                            // values leave the cache untouched for this key.
                            if (ttl != null && ttl > 0) {
                                Gson gson = new Gson();
                                String jsonCache = gson.toJson(response.body());
                                leagueCache.putCachedJson(jsonCache, finalCacheKey, ttl);
                            }

                            listener.onFiltersLoaded(response.body(), refresh);
                        } else {
                            activeCalls.remove(this);

                            if (response.code() == HttpURLConnection.HTTP_GONE) {
                                try {
                                    listener.onError(response.errorBody().string());
                                } catch (IOException e) {
                                    listener.onError(context.getString(R.string.request_error_message));
                                }
                            } else {
                                listener.onError(context.getString(R.string.request_error_message));
                            }

                            try {
                                crashlytics.log("E/SportsScoresDAOAn error occurred in sendLoadSportsFiltersHeadersScoresRequest, Response Code:" + response.code());
                                crashlytics.log("D/SportsScoresDAOError Body: " + response.errorBody().string());
                                crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                                crashlytics.recordException(new Throwable("error"));
                            } catch (IOException e) {
                                // ignore
                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<SportsScoresResponse> call, Throwable t) {
                    if (!call.isCanceled() && listener.isActive()) {
                        activeCalls.remove(this);
                        listener.onError(context.getString(R.string.request_error_message));
                        Log.e("SportsScoresDAO","An error occurred in sendLoadSportsFiltersHeadersScoresRequest", t);
                        crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                        crashlytics.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        }
    }

    /**
     * Loads the section headers. The favorites path has a narrower body and no caching. The league
     * path may answer with an offseason placeholder or from cache, and on success it caches the
     * JSON but, unlike the filters load, does not save leagues.
     */
    public void loadSportsHeadersScores(final boolean refresh) {
        if (!isNetworkConnected()) {
            listener.onError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String cacheKey = "sendLoadSportsHeadersScoresRequest";

        // `cacheKey` is unused on this path, since favorites responses are never read from or
        // written to the cache here.
        if (preferences.isFavoritesEnabled()) {
            String url = this.favHeadersUrl;
            final FavScoreBody body = new FavScoreBody();

            // Only the favorites page index and the favorites conference are sent, along with the
            // favorite teams; sport and league are not part of this body.
            Integer scorePage = preferences.getFavoritesPageIndex();
            Integer conferenceId = preferences.getFavConferenceId();

            if (scorePage != null) {
                body.setScorePage(scorePage.toString());
            }
            if (conferenceId != null) {
                body.setConferenceId(conferenceId.toString());
            }

            body.setFavTeams(JsonBuilder.favoriteTeamsJson(preferences.getFavoriteTeams()));
            fillCommonFields(body);

            Call<SportsScoresFavoritesResponse> call = api.loadFavHeadersScores(url, body);
            call.enqueue(new Callback<SportsScoresFavoritesResponse>() {
                @Override
                public void onResponse(Call<SportsScoresFavoritesResponse> call, Response<SportsScoresFavoritesResponse> response) {
                    if (!call.isCanceled() && listener.isActive()) {
                        if (response.isSuccessful()) {
                            activeCalls.remove(this);
                            listener.onHeadersLoaded(response.body(), refresh);
                        } else {
                            // Something went wrong
                            activeCalls.remove(this);

                            if (response.code() == HttpURLConnection.HTTP_GONE) {
                                try {
                                    listener.onError(response.errorBody().string());
                                } catch (IOException e) {
                                    listener.onError(context.getString(R.string.request_error_message));
                                }
                            } else {
                                listener.onError(context.getString(R.string.request_error_message));
                            }

                            try {
                                crashlytics.log("E/SportsScoresDAOAn error occurred in sendLoadSportsHeadersScoresRequest, Response Code:" + response.code());
                                crashlytics.log("D/SportsScoresDAOError Body: " + response.errorBody().string());
                                crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                                crashlytics.recordException(new Throwable("error"));
                            } catch (IOException e) {
                                // ignore
                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<SportsScoresFavoritesResponse> call, Throwable t) {
                    if (!call.isCanceled() && listener.isActive()) {
                        activeCalls.remove(this);
                        listener.onError(context.getString(R.string.request_error_message));
                        Log.e("SportsScoresDAO","An error occurred in sendLoadSportsHeadersScoresRequest", t);
                        crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                        crashlytics.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        } else {
            String url = this.sportsHeadersUrl;
            final TeamScoreBody body = new TeamScoreBody();

            Integer scorePage = preferences.getLeaguePageIndex();
            Integer sportId = preferences.getSportId();
            Integer leagueId = preferences.getLeagueId();
            Integer conferenceId = preferences.getConferenceId();

            // The offseason check comes after the network check, so an offline device gets the
            // offline error even in offseason. Otherwise a ready-made response built from the page
            // index is delivered synchronously, with no cache lookup or request.
            if (preferences.isOffseason()) {
                listener.onHeadersLoaded(SportsScoresResponse.getOffseasonSportRequest(scorePage), refresh);
                return;
            }

            // The key follows the same rule as in the filters load, but with its own prefix, so
            // headers and filters entries never share a key.
            if (scorePage != null) {
                body.setScorePage(scorePage.toString());
                cacheKey += "|" + scorePage.toString();
            }
            if (sportId != null) {
                body.setSportId(sportId.toString());
                cacheKey += "|" + sportId.toString();
            }
            if (leagueId != null) {
                body.setLeagueId(leagueId.toString());
                cacheKey += "|" + leagueId.toString();
            }
            if (conferenceId != null) {
                body.setConferenceId(conferenceId.toString());
                cacheKey += "|" + conferenceId.toString();
            }

            // A hit delivers the stored response synchronously through `onHeadersLoaded` and skips
            // the request.
            String cachedResponse = leagueCache.getCachedJson(cacheKey);

            if (cachedResponse != null) {
                Gson gson = new Gson();
                SportsScoresResponse response = gson.fromJson(cachedResponse, SportsScoresResponse.class);
                listener.onHeadersLoaded(response, refresh);
                return;
            }

            fillCommonFields(body);

            final String finalCacheKey = cacheKey;
            Call<SportsScoresResponse> call = api.loadScoreHeadersScores(url, body);
            call.enqueue(new Callback<SportsScoresResponse>() {
                @Override
                public void onResponse(Call<SportsScoresResponse> call, Response<SportsScoresResponse> response) {
                    if (!call.isCanceled() && listener.isActive()) {

                        if (response.isSuccessful()) {
                            activeCalls.remove(this);

                            // Same TTL rule as the filters load: the JSON is stored only when the
                            // TTL is non-null and above zero.
                            Long ttl = response.body().getTtl();

                            if (ttl != null && ttl > 0) {
                                Gson gson = new Gson();
                                String jsonCache = gson.toJson(response.body());
                                leagueCache.putCachedJson(jsonCache, finalCacheKey, ttl);
                            }

                            listener.onHeadersLoaded(response.body(), refresh);
                        } else {
                            activeCalls.remove(this);

                            if (response.code() == HttpURLConnection.HTTP_GONE) {
                                try {
                                    listener.onError(response.errorBody().string());
                                } catch (IOException e) {
                                    listener.onError(context.getString(R.string.request_error_message));
                                }
                            } else {
                                listener.onError(context.getString(R.string.request_error_message));
                            }

                            try {
                                crashlytics.log("E/SportsScoresDAOAn error occurred in sendLoadSportsHeadersScoresRequest, Response Code:" + response.code());
                                crashlytics.log("D/SportsScoresDAOError Body: " + response.errorBody().string());
                                crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                                crashlytics.recordException(new Throwable("error"));
                            } catch (IOException e) {
                                // ignore
                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<SportsScoresResponse> call, Throwable t) {
                    if (!call.isCanceled() && listener.isActive()) {
                        activeCalls.remove(this);
                        listener.onError(context.getString(R.string.request_error_message));
                        Log.e("SportsScoresDAO","An error occurred in sendLoadSportsHeadersScoresRequest", t);
                        crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                        crashlytics.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        }
    }

    /**
     * `scorePage` supplies the begin and end bounds and must be non-null on every path except the
     * offseason one. `conferenceName` is used only on the league path. The stored league page
     * index, not `scorePage`, fills the body's page field.
     */
    public void loadSportsScores(ScorePage scorePage, String conferenceName, final boolean refresh) {
        if (!isNetworkConnected()) {
            listener.onError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String cacheKey = "sendLoadSportsScoresRequest";

        // Favorites scores send the favorite teams, the page's begin/end bounds and an optional
        // favorites conference, with no cache.
        if (preferences.isFavoritesEnabled()) {
            String url = this.favScoresUrl;
            final ScheduleBody body = new ScheduleBody();

            Integer conferenceId = preferences.getFavConferenceId();
            body.setFavTeams(JsonBuilder.favoriteTeamsJson(preferences.getFavoriteTeams()));
            // The long bounds are sent as decimal strings.
            body.setBeginMilli(String.valueOf(scorePage.getBeginMilli()));
            body.setEndMilli(String.valueOf(scorePage.getEndMilli()));

            if (conferenceId != null) {
                body.setConferenceId(conferenceId.toString());
            }

            fillCommonFields(body);

            Call<SportsScoresFavoritesResponse> call = api.loadFavScores(url, body);
            call.enqueue(new Callback<SportsScoresFavoritesResponse>() {
                @Override
                public void onResponse(Call<SportsScoresFavoritesResponse> call, Response<SportsScoresFavoritesResponse> response) {
                    if (!call.isCanceled() && listener.isActive()) {

                        if (response.isSuccessful()) {
                            activeCalls.remove(this);
                            listener.onScoresLoaded(response.body(), refresh);
                        } else {
                            activeCalls.remove(this);

                            if (response.code() == HttpURLConnection.HTTP_GONE) {
                                try {
                                    listener.onError(response.errorBody().string());
                                } catch (IOException e) {
                                    listener.onError(context.getString(R.string.request_error_message));
                                }
                            } else {
                                listener.onError(context.getString(R.string.request_error_message));
                            }

                            try {
                                crashlytics.log("E/SportsScoresDAOAn error occurred in sendLoadSportsScoresRequest, Response Code:" + response.code());
                                crashlytics.log("D/SportsScoresDAOError Body: " + response.errorBody().string());
                                crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                                crashlytics.recordException(new Throwable("error"));
                            } catch (IOException e) {
                                // ignore
                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<SportsScoresFavoritesResponse> call, Throwable t) {
                    if (!call.isCanceled() && listener.isActive()) {
                        activeCalls.remove(this);
                        listener.onError(context.getString(R.string.request_error_message));
                        Log.e("SportsScoresDAO","An error occurred in sendLoadSportsScoresRequest", t);
                        crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                        crashlytics.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        } else {
            // League path: the key combines the preference IDs, the optional conference name and
            // the time bounds, so each window and conference is cached separately.
            String url = this.sportsScoresUrl;
            final ConferenceDetailBody body = new ConferenceDetailBody();

            Integer scorePageId = preferences.getLeaguePageIndex();
            Integer sportId = preferences.getSportId();
            Integer leagueId = preferences.getLeagueId();
            Integer conferenceId = preferences.getConferenceId();

            // Checked before `scorePage` is read, so in offseason a placeholder is delivered
            // synchronously even if `scorePage` is null.
            if (preferences.isOffseason()) {
                listener.onScoresLoaded(SportsScoresResponse.getOffseasonScorePageRequest(), refresh);
                return;
            }

            if (scorePageId != null) {
                body.setScorePage(scorePageId.toString());
                cacheKey += "|" + scorePageId.toString();
            }
            if (sportId != null) {
                body.setSportId(sportId.toString());
                cacheKey += "|" + sportId.toString();
            }
            if (leagueId != null) {
                body.setLeagueId(leagueId.toString());
                cacheKey += "|" + leagueId.toString();
            }
            if (conferenceId != null) {
                body.setConferenceId(conferenceId.toString());
                cacheKey += "|" + conferenceId.toString();
            }

            // A null conference name is neither sent nor added to the key.
            if (conferenceName != null) {
                body.setConferenceName(conferenceName);
                cacheKey += "|" + conferenceName;
            }

            // The bounds are always appended, after the optional parts. For example, page 0, sport
            // 3, league 12, no conference or name, begin 1000 and end 2000 give
            // "sendLoadSportsScoresRequest|0|3|12|1000|2000".
            body.setBeginMilli(String.valueOf(scorePage.getBeginMilli()));
            cacheKey += "|" + scorePage.getBeginMilli();
            body.setEndMilli(String.valueOf(scorePage.getEndMilli()));
            cacheKey += "|" + scorePage.getEndMilli();

            // A hit delivers the stored scores synchronously through `onScoresLoaded` without a
            // request.
            String cachedResponse = leagueCache.getCachedJson(cacheKey);

            if (cachedResponse != null) {
                Gson gson = new Gson();
                SportsScoresResponse response = gson.fromJson(cachedResponse, SportsScoresResponse.class);
                listener.onScoresLoaded(response, refresh);
                return;
            }

            fillCommonFields(body);

            final String finalCacheKey = cacheKey;
            // `loadScores` takes the full URL at call time, as every `api` call here does, instead
            // of a path fixed on the interface.
            Call<SportsScoresResponse> call = api.loadScores(url, body);
            call.enqueue(new Callback<SportsScoresResponse>() {
                @Override
                public void onResponse(Call<SportsScoresResponse> call, Response<SportsScoresResponse> response) {
                    if (!call.isCanceled() && listener.isActive()) {

                        if (response.isSuccessful()) {
                            activeCalls.remove(this);

                            Long ttl = response.body().getTtl();

                            // Scores are cached under the full key only when the response TTL is
                            // positive.
                            if (ttl != null && ttl > 0) {
                                Gson gson = new Gson();
                                String jsonCache = gson.toJson(response.body());
                                leagueCache.putCachedJson(jsonCache, finalCacheKey, ttl);
                            }

                            listener.onScoresLoaded(response.body(), refresh);
                        } else {
                            activeCalls.remove(this);

                            if (response.code() == HttpURLConnection.HTTP_GONE) {
                                try {
                                    listener.onError(response.errorBody().string());
                                } catch (IOException e) {
                                    listener.onError(context.getString(R.string.request_error_message));
                                }
                            } else {
                                listener.onError(context.getString(R.string.request_error_message));
                            }

                            try {
                                crashlytics.log("E/SportsScoresDAOAn error occurred in sendLoadSportsScoresRequest, Response Code:" + response.code());
                                crashlytics.log("D/SportsScoresDAOError Body: " + response.errorBody().string());
                                crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                                crashlytics.recordException(new Throwable("error"));
                            } catch (IOException e) {
                                // ignore
                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<SportsScoresResponse> call, Throwable t) {
                    if (!call.isCanceled() && listener.isActive()) {
                        activeCalls.remove(this);
                        listener.onError(context.getString(R.string.request_error_message));
                        Log.e("SportsScoresDAO","An error occurred in sendLoadSportsScoresRequest", t);
                        crashlytics.log("D/SportsScoresDAORequest: " + body.toString());
                        crashlytics.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        }
    }

    /**
     * Implemented by the screen that uses this class; `ScoresModelInt` covers both the favorites
     * and the league response types.
     */
    public interface SportsScoresListener {
        /**
         * Gets the filters response from the network, from cache or from the favorites call;
         * `refresh` is the flag the caller passed to the load method.
         */
        void onFiltersLoaded(ScoresModelInt response, boolean refresh);
        /**
         * Also gets the offseason placeholder from `getOffseasonSportRequest`.
         */
        void onHeadersLoaded(ScoresModelInt response, boolean refresh);
        /**
         * Also gets the offseason placeholder from `getOffseasonScorePageRequest`.
         */
        void onScoresLoaded(ScoresModelInt response, boolean refresh);
        /**
         * Read by `usesAdMob()` only.
         */
        boolean isEnabled();
        /**
         * Checked in every callback; while it returns false, responses and failures are only
         * logged.
         */
        boolean isActive();
        /**
         * Gets either a localized string resource or, for HTTP 410, the raw error body text.
         */
        void onError(String errorMessage);
    }
}
