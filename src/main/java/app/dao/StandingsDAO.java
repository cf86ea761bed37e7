/*
 * Loads three kinds of standings data (filters, standings and sport-level filters) for a
 * StandingsView, using a cached JSON copy when one exists and otherwise sending a Retrofit
 * request. Each load method checks connectivity, then builds a request body and a cache key from
 * the sport, league and conference ids stored in preferences. It then tries the cache, fills the
 * shared fields and enqueues the call. Callbacks drop results once the call is cancelled or the
 * view is inactive, cache bodies that carry a positive TTL, and report errors to the view and to
 * Crashlytics.
 */
package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.dao.api.StandingsAPI;
import com.veltalix.sportsscores.dao.responses.StandingsResponse;
import com.veltalix.sportsscores.json.objects.LeaguesModel;
import com.veltalix.sportsscores.json.objects.StandingsModelInt;

import app.api.query.SportConferenceAltBody;
import app.api.query.SportConferenceBody;
import app.api.query.SportLeagueBody;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StandingsDAO extends BaseDao {

    /**
     * Receives every result and error; its isActive answer also gates each network callback, and
     * its isEnabled answer decides ad use.
     */
    private StandingsView view;
    /**
     * Retrofit proxy built in the constructor from the inherited retrofit instance; it stays null
     * if URL decryption throws first.
     */
    private StandingsAPI api;
    /**
     * Decrypted service URLs, one per load method, each passed as the url argument of its API
     * call.
     */
    private String sportsFiltersUrl;
    private String filtersUrl;
    private String standingsUrl;

    /**
     * Crashlytics instance used in the callbacks for error breadcrumbs and recorded exceptions.
     */
    com.google.firebase.crashlytics.FirebaseCrashlytics crashLog = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();

    /**
     * Decrypts the three service URLs from string resources and then creates the API proxy; any
     * exception is logged and swallowed, so every field from the failing step onward stays null.
     */
    public StandingsDAO(StandingsView view, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.view = view;

        try {
            sportsFiltersUrl = urlCipher.decrypt(context.getString(R.string.load_standings_sports_filters_service_url));
            filtersUrl = urlCipher.decrypt(context.getString(R.string.load_standings_filters_service_url));
            standingsUrl = urlCipher.decrypt(context.getString(R.string.load_standings_service_url));
            api = retrofit.create(StandingsAPI.class);
        } catch (Exception e) {
            Log.e(StandingsDAO.class.getSimpleName(), "Error creating URLs", e);
        }
    }

    /**
     * Loads standings filters for the stored sport and league; the conference id is not read here.
     * Results go to view.showStandingsFilters, errors go to view.showError, and backAction is
     * passed through unchanged in every path.
     */
    public void loadStandingsFilters(final boolean backAction) {
        // When offline, the error is reported at once and nothing is sent, and the cache is not
        // consulted either.
        if (!isNetworkConnected()) {
            this.view.showError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        // methodName doubles as the cache key: each present id is appended after a '|', so sport 3
        // and league 7 give "sendLoadStandingsFiltersRequest|3|7". A null id is neither set on the
        // body nor added to the key.
        String methodName = "sendLoadStandingsFiltersRequest";
        String url = filtersUrl;
        final SportLeagueBody requestBody = new SportLeagueBody();
        Integer sportId = preferences.getSportId();
        Integer leagueId = preferences.getLeagueId();

        if (sportId != null) {
            requestBody.setSportId(sportId.toString());
            methodName += "|" + sportId.toString();
        }

        if (leagueId != null) {
            requestBody.setLeagueId(leagueId.toString());
            methodName += "|" + leagueId.toString();
        }

        // Serve a cached response while it is still valid
        String json = leagueCache.getCachedJson(methodName);
        if (json != null) {
            // The cached text is the Gson form of an earlier response body, read back into the
            // same type that the network path delivers to the view.
            StandingsResponse response = new com.google.gson.Gson().fromJson(json, StandingsResponse.class);
            view.showStandingsFilters(response, backAction);
            return;
        }

        // Common fields are filled only after a cache miss, so a cache hit returns without them.
        fillCommonFields(requestBody);

        // Final copy of the key, because methodName is reassigned above and the anonymous callback
        // can only capture effectively final locals.
        final String requestKey = methodName;
        Call<StandingsResponse> call = api.sendLoadStandingsFiltersRequest(url, requestBody);
        call.enqueue(new Callback<StandingsResponse>() {
            @Override
            public void onResponse(Call<StandingsResponse> call, Response<StandingsResponse> response) {
                // A cancelled call or an inactive view ends the callback here, before the view is
                // touched or the callback is removed from activeCalls.
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(StandingsDAO.class.getSimpleName(), "onResponse: request cancelled");
                    return;
                }

                if (response.isSuccessful()) {
                    activeCalls.remove(this);

                    // Only a positive TTL stores the body in the cache; a null or zero ttl skips
                    // caching, but the body is still shown.
                    Long ttl = response.body().getTtl();

                    if (ttl != null && ttl > 0) {
                        String json = new com.google.gson.Gson().toJson(response.body());
                        leagueCache.putCachedJson(json, requestKey, ttl);
                    }

                    view.showStandingsFilters(response.body(), backAction);
                } else {
                    activeCalls.remove(this);

                    // A 410 response carries a message meant for the user
                    if (response.code() == HttpURLConnection.HTTP_GONE) {
                        // If the 410 error body cannot be read, the generic request error message
                        // is shown in its place.
                        try {
                            view.showError(response.errorBody().string());
                        } catch (IOException e){
                            view.showError(context.getString(R.string.request_error_message));
                        }
                    } else {
                        view.showError(context.getString(R.string.request_error_message));
                    }

                    // If reading the error body throws, the remaining breadcrumbs and the recorded
                    // exception are skipped.
                    try {
                        crashLog.log("E/StandingsDAOAn error occurred in sendLoadStandingsFiltersRequest, Response Code:" + response.code());
                        crashLog.log("D/StandingsDAOError Body: " + response.errorBody().string());
                        crashLog.log("D/StandingsDAORequest: " + requestBody.toString());
                        crashLog.recordException(new Throwable("error"));
                    } catch (IOException e) {
                        // no-op
                    }
                }
            }

            @Override
            public void onFailure(Call<StandingsResponse> call, Throwable t) {
                // Uses the same cancellation and activity gate as onResponse, so late failures are
                // only logged at debug level.
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(StandingsDAO.class.getSimpleName(), "onFailure: request cancelled");
                    return;
                }

                activeCalls.remove(this);
                view.showError(context.getString(R.string.request_error_message));

                Log.e(StandingsDAO.class.getSimpleName(), "An error occurred in sendLoadStandingsFiltersRequest", t);

                // Transport failures record the real throwable, while HTTP errors record a generic
                // Throwable after their breadcrumbs.
                crashLog.log("D/StandingsDAORequest: " + requestBody.toString());
                crashLog.recordException(t);
            }
        });
    }

    /**
     * Same flow as loadStandingsFilters, but the stored conference id is added to body and key, so
     * sport 3, league 7 and conference 12 give "sendLoadStandingsRequest|3|7|12". Results go to
     * view.showStandings.
     */
    public void loadStandings(final boolean backAction) {
        if (!isNetworkConnected()) {
            this.view.showError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String methodName = "sendLoadStandingsRequest";
        String url = standingsUrl;
        // SportConferenceBody carries the conference id that the filters body does not.
        final SportConferenceBody requestBody = new SportConferenceBody();
        Integer sportId = preferences.getSportId();
        Integer leagueId = preferences.getLeagueId();
        Integer conferenceId = preferences.getConferenceId();

        if (sportId != null) {
            requestBody.setSportId(sportId.toString());
            methodName += "|" + sportId.toString();
        }

        if (leagueId != null) {
            requestBody.setLeagueId(leagueId.toString());
            methodName += "|" + leagueId.toString();
        }

        if (conferenceId != null) {
            requestBody.setConferenceId(conferenceId.toString());
            methodName += "|" + conferenceId.toString();
        }

        // Serve a cached response while it is still valid
        String json = leagueCache.getCachedJson(methodName);
        if (json != null) {
            StandingsResponse response = new com.google.gson.Gson().fromJson(json, StandingsResponse.class);
            view.showStandings(response, backAction);
            return;
        }

        fillCommonFields(requestBody);

        final String requestKey = methodName;
        Call<StandingsResponse> call = api.sendLoadStandingsRequest(url, requestBody);

        call.enqueue(new Callback<StandingsResponse>() {
            @Override
            public void onResponse(Call<StandingsResponse> call, Response<StandingsResponse> response) {
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(StandingsDAO.class.getSimpleName(), "onResponse: request cancelled");
                    return;
                }

                if (response.isSuccessful()) {
                    activeCalls.remove(this);

                    // The ttl comes from the response body itself, so the server decides per
                    // response whether it is cached.
                    Long ttl = response.body().getTtl();

                    if (ttl != null && ttl > 0) {
                        String json = new com.google.gson.Gson().toJson(response.body());
                        leagueCache.putCachedJson(json, requestKey, ttl);
                    }

                    view.showStandings(response.body(), backAction);
                } else {
                    activeCalls.remove(this);

                    // A 410 response carries a message meant for the user
                    if (response.code() == HttpURLConnection.HTTP_GONE) {
                        try {
                            view.showError(response.errorBody().string());
                        } catch (IOException e){
                            view.showError(context.getString(R.string.request_error_message));
                        }
                    } else {
                        view.showError(context.getString(R.string.request_error_message));
                    }

                    try {
                        crashLog.log("E/StandingsDAOAn error occurred in sendLoadStandingsRequest, Response Code:" + response.code());
                        crashLog.log("D/StandingsDAOError Body: " + response.errorBody().string());
                        crashLog.log("D/StandingsDAORequest: " + requestBody.toString());
                        crashLog.recordException(new Throwable("error"));
                    } catch (IOException e) {
                        // no-op
                    }
                }
            }

            @Override
            public void onFailure(Call<StandingsResponse> call, Throwable t) {
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(StandingsDAO.class.getSimpleName(), "onFailure: request cancelled");
                    return;
                }

                activeCalls.remove(this);
                view.showError(context.getString(R.string.request_error_message));

                Log.e(StandingsDAO.class.getSimpleName(), "An error occurred in sendLoadStandingsRequest", t);

                crashLog.log("D/StandingsDAORequest: " + requestBody.toString());
                crashLog.recordException(t);
            }
        });
    }

    /**
     * Same flow with sport, league and conference ids, delivering to
     * view.showStandingsSportsFilters; on success it also saves a league list before writing the
     * per-request cache entry.
     */
    public void loadSportsFilters(final boolean backAction) {
        if (!isNetworkConnected()) {
            this.view.showError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String methodName = "sendLoadStandingsSportsFiltersRequest";
        String url = sportsFiltersUrl;
        final SportConferenceAltBody requestBody = new SportConferenceAltBody();
        Integer sportId = preferences.getSportId();
        Integer leagueId = preferences.getLeagueId();
        Integer conferenceId = preferences.getConferenceId();

        if (sportId != null) {
            requestBody.setSportId(sportId.toString());
            methodName += "|" + sportId.toString();
        }

        if (leagueId != null) {
            requestBody.setLeagueId(leagueId.toString());
            methodName += "|" + leagueId.toString();
        }

        if (conferenceId != null) {
            requestBody.setConferenceId(conferenceId.toString());
            methodName += "|" + conferenceId.toString();
        }

        // Serve a cached response while it is still valid
        String json = leagueCache.getCachedJson(methodName);
        if (json != null) {
            StandingsResponse response = new com.google.gson.Gson().fromJson(json, StandingsResponse.class);
            view.showStandingsSportsFilters(response, backAction);
            return;
        }

        // Filled only on a cache miss, as in the other load methods.
        fillCommonFields(requestBody);

        final String requestKey = methodName;
        Call<StandingsResponse> call = api.sendLoadStandingsSportsFiltersRequest(url, requestBody);
        call.enqueue(new Callback<StandingsResponse>() {
            @Override
            public void onResponse(Call<StandingsResponse> call, Response<StandingsResponse> response) {
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(StandingsDAO.class.getSimpleName(), "onResponse: request cancelled");
                    return;
                }

                if (response.isSuccessful()) {
                    activeCalls.remove(this);

                    // A LeaguesModel is built from this response and preferences and saved with
                    // the response's league TTL. This happens on every success, independent of the
                    // ttl check below.
                    LeaguesModel leagues = new LeaguesModel(response.body(), preferences);
                    leagueCache.saveLeagues(leagues, response.body().getLeagueTtl());

                    Long ttl = response.body().getTtl();

                    if (ttl != null && ttl > 0) {
                        String json = new com.google.gson.Gson().toJson(response.body());
                        leagueCache.putCachedJson(json, requestKey, ttl);
                    }

                    view.showStandingsSportsFilters(response.body(), backAction);
                } else {
                    activeCalls.remove(this);

                    // A 410 response carries a message meant for the user
                    if (response.code() == HttpURLConnection.HTTP_GONE) {
                        try {
                            view.showError(response.errorBody().string());
                        } catch (IOException e) {
                            view.showError(context.getString(R.string.request_error_message));
                        }
                    } else {
                        view.showError(context.getString(R.string.request_error_message));
                    }

                    try {
                        crashLog.log("E/StandingsDAOAn error occurred in sendLoadStandingsSportsFiltersRequest, Response Code:" + response.code());
                        crashLog.log("D/StandingsDAOError Body: " + response.errorBody().string());
                        crashLog.log("D/StandingsDAORequest: " + requestBody.toString());
                        crashLog.recordException(new Throwable("error"));
                    } catch (IOException e) {
                        // no-op
                    }
                }
            }

            @Override
            public void onFailure(Call<StandingsResponse> call, Throwable t) {
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(StandingsDAO.class.getSimpleName(), "onFailure: request cancelled");
                    return;
                }

                // Removal from activeCalls happens only past the gate, as in every callback here.
                activeCalls.remove(this);
                view.showError(context.getString(R.string.request_error_message));

                Log.e(StandingsDAO.class.getSimpleName(), "An error occurred in sendLoadStandingsSportsFiltersRequest", t);

                crashLog.log("D/StandingsDAORequest: " + requestBody.toString());
                crashLog.recordException(t);
            }
        });
    }

    /**
     * Base-class hook, answered from the view's isEnabled flag.
     */
    @Override
    protected boolean usesAdMob() {
        return view.isEnabled();
    }

    /**
     * Callback surface the DAO drives: each show method receives either a fresh or a cached
     * response, and isActive is checked on every network callback.
     */
    public interface StandingsView {
        void showError(String errorMessage);
        boolean isEnabled();
        boolean isActive();
        void showStandingsFilters(StandingsModelInt standings, boolean backAction);
        void showStandings(StandingsModelInt standings, boolean backAction);
        void showStandingsSportsFilters(StandingsModelInt standings, boolean backAction);
    }

}
