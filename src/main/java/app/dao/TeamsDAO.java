/*
 * Loads team filters, team lists and sport-level team filters for a TeamsView, trying a cached
 * JSON copy first and otherwise sending a Retrofit request. Each request body carries the stored
 * sport, league and conference ids. When the favorites or following view is on, the body also
 * carries a JSON list of those teams, and the cache is not read. Successful responses with a
 * positive TTL are cached as JSON under a key built from the ids only. The sport-filters call also
 * saves a league list, and errors go to the view and to Crashlytics.
 */
package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.dao.api.TeamsAPI;
import com.veltalix.sportsscores.dao.responses.TeamsResponse;
import com.veltalix.sportsscores.json.objects.LeaguesModel;
import com.veltalix.sportsscores.json.objects.TeamsModelInt;

import app.api.query.ConferenceSearchQuery;
import app.api.query.LeagueSearchQuery;
import app.api.query.TeamSearchQuery;
import app.json.JsonBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamsDAO extends BaseDao {

    /**
     * Receives results and errors; isActive gates every network callback and isEnabled feeds
     * usesAdMob.
     */
    private TeamsView view;
    /**
     * Retrofit proxy created in the constructor; it stays null if URL decryption throws first.
     */
    private TeamsAPI api;

    /**
     * Decrypted service URLs, each used only by its matching load method.
     */
    private String sportsFiltersUrl;
    private String filtersUrl;
    private String teamsUrl;

    /**
     * Crashlytics instance used only inside the callbacks, for breadcrumbs and recorded
     * exceptions.
     */
    com.google.firebase.crashlytics.FirebaseCrashlytics crashLog = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();

    /**
     * Decrypts the three service URLs and then builds the API proxy; an exception at any step is
     * logged and swallowed, leaving the later fields null.
     */
    public TeamsDAO(TeamsView view, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.view = view;

        try {
            sportsFiltersUrl = urlCipher.decrypt(context.getString(R.string.load_teams_sports_filters_service_url));
            filtersUrl = urlCipher.decrypt(context.getString(R.string.load_teams_filters_service_url));
            teamsUrl = urlCipher.decrypt(context.getString(R.string.load_teams_service_url));

            api = retrofit.create(TeamsAPI.class);
        } catch (Exception e) {
            Log.e(TeamsDAO.class.getSimpleName(), "Error creating URLs", e);
        }
    }

    /**
     * Loads team filters for the stored ids and the current favorites or following selection,
     * delivering to view.showTeamsFilters with backAction passed through unchanged.
     */
    public void loadTeamsFilters(final boolean backAction) {
        // When offline, the error is reported immediately, with no cache lookup and no request.
        if (!isNetworkConnected()) {
            this.view.showError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String methodName = "sendLoadTeamsFiltersRequest";
        String url = filtersUrl;
        final TeamSearchQuery requestBody = new TeamSearchQuery();
        // If both flags are set, favorites wins, because the following branch is an else-if; with
        // neither set, no team list is sent.
        boolean favoritesShowing = preferences.isTeamsFavoritesShowing();
        boolean followingShowing = preferences.isTeamsFollowingShowing();

        if (favoritesShowing) {
            // Favorite and followed teams go through different JsonBuilder calls, both given the
            // name "teams"; the resulting string is set on the body as is.
            String teamsJson = JsonBuilder.toJson("teams", preferences.getFavoriteTeams());
            requestBody.setTeams(teamsJson);
        } else if (followingShowing) {
            String teamsJson = JsonBuilder.toJsonWithKey("teams", preferences.getFollowedTeams());
            requestBody.setTeams(teamsJson);
        }

        Integer sportId = preferences.getSportId();
        Integer leagueId = preferences.getLeagueId();
        Integer conferenceId = preferences.getConferenceId();

        // Each present id is set on the body and appended to the key after a '|': sport 2, league
        // 5 and no conference give "sendLoadTeamsFiltersRequest|2|5". The team list never enters
        // the key.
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

        // Team selections always go to the server; otherwise a valid cached response is used
        if (!favoritesShowing && !followingShowing) {
            String json = leagueCache.getCachedJson(methodName);
            if (json != null) {
                // The cached JSON is read back into TeamsResponse, the same type the network path
                // hands to the view.
                TeamsResponse response = new com.google.gson.Gson().fromJson(json, TeamsResponse.class);
                view.showTeamsFilters(response, backAction);
                return;
            }
        }

        // Common fields are filled only when a request will actually be sent.
        fillCommonFields(requestBody);

        // Final copy of the reassigned methodName, so the anonymous callback can capture it.
        final String requestKey = methodName;
        Call<TeamsResponse> call = api.sendLoadTeamsFiltersRequest(url, requestBody);
        call.enqueue(new Callback<TeamsResponse>() {
            @Override
            public void onResponse(Call<TeamsResponse> call, Response<TeamsResponse> response) {
                // A cancelled call or an inactive view stops here, before any view call or
                // activeCalls removal.
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(TeamsDAO.class.getSimpleName(), "onResponse: request cancelled");
                    return;
                }

                if (response.isSuccessful()) {
                    activeCalls.remove(this);

                    // A body is cached only for a positive ttl; a null or zero ttl still shows the
                    // result, uncached.
                    Long ttl = response.body().getTtl();

                    if (ttl != null && ttl > 0) {
                        String json = new com.google.gson.Gson().toJson(response.body());
                        leagueCache.putCachedJson(json, requestKey, ttl);
                    }

                    view.showTeamsFilters(response.body(), backAction);
                } else {
                    activeCalls.remove(this);

                    // A 410 response carries a message meant for the user
                    if (response.code() == HttpURLConnection.HTTP_GONE) {
                        try {
                            // The text of the 410 error body is shown as the message; if reading
                            // it throws IOException, the generic message is used instead.
                            view.showError(response.errorBody().string());
                        } catch (IOException e) {
                            view.showError(context.getString(R.string.request_error_message));
                        }
                    } else {
                        view.showError(context.getString(R.string.request_error_message));
                    }

                    // An IOException while reading the error body skips the rest of these
                    // breadcrumbs and the recordException call.
                    try {
                        crashLog.log("E/TeamsDAOAn error occurred in sendLoadTeamsFiltersRequest, Response Code:" + response.code());
                        crashLog.log("D/TeamsDAOError Body: " + response.errorBody().string());
                        crashLog.log("D/TeamsDAORequest: " + requestBody.toString());
                        crashLog.recordException(new Throwable("error"));
                    } catch (IOException e) {
                        // no-op
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamsResponse> call, Throwable t) {
                // Same gate as onResponse, so a failure after cancellation is only logged at debug
                // level.
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(TeamsDAO.class.getSimpleName(), "onFailure: request cancelled");
                    return;
                }

                activeCalls.remove(this);
                view.showError(context.getString(R.string.request_error_message));

                Log.e(TeamsDAO.class.getSimpleName(), "An error occurred in sendLoadTeamsFiltersRequest", t);

                // The request body's string form is logged with the real throwable so the failing
                // query can be seen in Crashlytics.
                crashLog.log("D/TeamsDAORequest: " + requestBody.toString());
                crashLog.recordException(t);
            }
        });
    }

    /**
     * Same flow as loadTeamsFilters, with a LeagueSearchQuery body, the teams URL and the key
     * prefix "sendLoadTeamsRequest". Results go to view.showTeams.
     */
    public void loadTeams(final boolean backAction) {
        if (!isNetworkConnected()) {
            this.view.showError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String methodName = "sendLoadTeamsRequest";
        String url = teamsUrl;
        final LeagueSearchQuery requestBody = new LeagueSearchQuery();
        boolean favoritesShowing = preferences.isTeamsFavoritesShowing();
        boolean followingShowing = preferences.isTeamsFollowingShowing();

        // Favorites take precedence over following here too, for the same else-if reason.
        if (favoritesShowing) {
            String teamsJson = JsonBuilder.toJson("teams", preferences.getFavoriteTeams());
            requestBody.setTeams(teamsJson);
        } else if (followingShowing) {
            String teamsJson = JsonBuilder.toJsonWithKey("teams", preferences.getFollowedTeams());
            requestBody.setTeams(teamsJson);
        }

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

        // Team selections always go to the server; otherwise a valid cached response is used
        if (!favoritesShowing && !followingShowing) {
            String json = leagueCache.getCachedJson(methodName);
            if (json != null) {
                TeamsResponse response = new com.google.gson.Gson().fromJson(json, TeamsResponse.class);
                view.showTeams(response, backAction);
                return;
            }
        }

        fillCommonFields(requestBody);

        final String requestKey = methodName;
        Call<TeamsResponse> call = api.sendLoadTeamsRequest(url, requestBody);
        call.enqueue(new Callback<TeamsResponse>() {
            @Override
            public void onResponse(Call<TeamsResponse> call, Response<TeamsResponse> response) {
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(TeamsDAO.class.getSimpleName(), "onResponse: request cancelled");
                    return;
                }

                if (response.isSuccessful()) {
                    activeCalls.remove(this);

                    // Uses the same positive-ttl rule as the other loads; the key holds only the
                    // ids gathered above.
                    Long ttl = response.body().getTtl();

                    if (ttl != null && ttl > 0) {
                        String json = new com.google.gson.Gson().toJson(response.body());
                        leagueCache.putCachedJson(json, requestKey, ttl);
                    }

                    view.showTeams(response.body(), backAction);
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
                        crashLog.log("E/TeamsDAOAn error occurred in sendLoadTeamsRequest, Response Code:" + response.code());
                        crashLog.log("D/TeamsDAOError Body: " + response.errorBody().string());
                        crashLog.log("D/TeamsDAORequest: " + requestBody.toString());
                        crashLog.recordException(new Throwable("error"));
                    } catch (IOException e) {
                        // no-op
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamsResponse> call, Throwable t) {
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(TeamsDAO.class.getSimpleName(), "onFailure: request cancelled");
                    return;
                }

                activeCalls.remove(this);
                view.showError(context.getString(R.string.request_error_message));

                // Logged locally under the class tag as well as sent to Crashlytics below.
                Log.e(TeamsDAO.class.getSimpleName(), "An error occurred in sendLoadTeamsRequest", t);

                crashLog.log("D/TeamsDAORequest: " + requestBody.toString());
                crashLog.recordException(t);
            }
        });
    }

    /**
     * Same flow with a ConferenceSearchQuery body and the sports-filters URL, delivering to
     * view.showTeamsSportsFilters. On success it also saves a league list built from the response.
     */
    public void loadTeamsSportsFilters(final boolean backAction) {
        if (!isNetworkConnected()) {
            this.view.showError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String methodName = "sendLoadTeamsSportsFiltersRequest";
        String url = sportsFiltersUrl;
        final ConferenceSearchQuery requestBody = new ConferenceSearchQuery();
        boolean favoritesShowing = preferences.isTeamsFavoritesShowing();
        boolean followingShowing = preferences.isTeamsFollowingShowing();

        // The team list is chosen by the same favorites-over-following rule as in the other two
        // loads.
        if (favoritesShowing) {
            String teamsJson = JsonBuilder.toJson("teams", preferences.getFavoriteTeams());
            requestBody.setTeams(teamsJson);
        } else if (followingShowing) {
            String teamsJson = JsonBuilder.toJsonWithKey("teams", preferences.getFollowedTeams());
            requestBody.setTeams(teamsJson);
        }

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

        // Team selections always go to the server; otherwise a valid cached response is used
        if (!favoritesShowing && !followingShowing) {
            String json = leagueCache.getCachedJson(methodName);
            if (json != null) {
                TeamsResponse response = new com.google.gson.Gson().fromJson(json, TeamsResponse.class);
                view.showTeamsSportsFilters(response, backAction);
                return;
            }
        }

        // Filled after the cache check, so a cache hit returns without these fields.
        fillCommonFields(requestBody);

        final String requestKey = methodName;
        Call<TeamsResponse> call = api.sendLoadTeamsSportsFiltersRequest(url, requestBody);
        call.enqueue(new Callback<TeamsResponse>() {
            @Override
            public void onResponse(Call<TeamsResponse> call, Response<TeamsResponse> response) {
                if (call.isCanceled() || !view.isActive()) {
                    Log.d(TeamsDAO.class.getSimpleName(), "onResponse: request cancelled");
                    return;
                }

                if (response.isSuccessful()) {
                    activeCalls.remove(this);

                    // The league list is built from this response and preferences and saved with
                    // the response's league TTL. This runs on every success, whether or not the
                    // per-request ttl below allows caching.
                    LeaguesModel leagues = new LeaguesModel(response.body(), preferences);
                    leagueCache.saveLeagues(leagues, response.body().getLeagueTtl());

                    Long ttl = response.body().getTtl();

                    if (ttl != null && ttl > 0) {
                        String json = new com.google.gson.Gson().toJson(response.body());
                        leagueCache.putCachedJson(json, requestKey, ttl);
                    }

                    view.showTeamsSportsFilters(response.body(), backAction);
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
                        crashLog.log("E/TeamsDAOAn error occurred in sendLoadTeamsSportsFiltersRequest, Response Code:" + response.code());
                        crashLog.log("D/TeamsDAOError Body: " + response.errorBody().string());
                        crashLog.log("D/TeamsDAORequest: " + requestBody.toString());
                        crashLog.recordException(new Throwable("error"));
                    } catch (IOException e) {
                        // no-op
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamsResponse> call, Throwable t) {
                // Same cancellation and activity gate as the other callbacks.
                if (call.isCanceled() ||!view.isActive()) {
                    Log.d(TeamsDAO.class.getSimpleName(), "onFailure: request cancelled");
                    return;
                }

                activeCalls.remove(this);
                view.showError(context.getString(R.string.request_error_message));

                Log.e(TeamsDAO.class.getSimpleName(), "An error occurred in sendLoadTeamsSportsFiltersRequest", t);

                crashLog.log("D/TeamsDAORequest: " + requestBody.toString());
                crashLog.recordException(t);
            }
        });
    }

    /**
     * Base-class hook answered from the view's isEnabled flag.
     */
    @Override
    protected boolean usesAdMob() {
        return view.isEnabled();
    }

    /**
     * Callback surface for team data: each show method gets a fresh or cached TeamsResponse
     * through TeamsModelInt, and isActive is checked on every network callback.
     */
    public interface TeamsView {
        void showError(String errorMessage);
        boolean isEnabled();
        boolean isActive();
        void showTeamsFilters(TeamsModelInt teams, boolean backAction);
        void showTeams(TeamsModelInt teams, boolean backAction);
        void showTeamsSportsFilters(TeamsModelInt teams, boolean backAction);
    }

}
