/*
 * Keeps the server's copy of this device's push-notification flags and followed teams in step with
 * local preferences. Each of the three public methods returns at once when offline. Otherwise it
 * builds a body from the stored device token, flagged keys and followed teams, stamps it with
 * fillCommonFields, and sends it asynchronously to the decrypted push URL through its own
 * PushNotificationsAPI method. Callbacks skip cancelled calls, write a successful reply back
 * through saveResponse, and report HTTP errors and transport failures to Crashlytics. pushApi and
 * pushUrl are set only in the constructor.
 */
package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.dao.api.PushNotificationsAPI;
import com.veltalix.sportsscores.dao.responses.PushNotificationsResponse;

import app.api.query.UserPreferencesQuery;
import app.api.query.UserPreferencesRequest;
import app.api.query.UserTeamsBody;
import app.json.JsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushNotificationsDao extends BaseDao {

  private PushNotificationsAPI pushApi;
  /**
   * Supplies the usesAdMob answer, so the ad-type field on every request follows this callback.
   */
  private EnabledChecker enabledChecker;
  private String pushUrl;

  public interface EnabledChecker {
    boolean isEnabled();
  }

  /**
   * Shared by all three callbacks to record log lines and exceptions.
   */
  FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();

  public PushNotificationsDao(final EnabledChecker enabledChecker, Context context, PackageInfo packageInfo) {
    super(context, packageInfo);
    this.enabledChecker = enabledChecker;
    // Decrypts with the cipher inherited from BaseDao; since create follows decrypt in the same
    // try, a decrypt failure is logged and pushApi is not created.
    try {
      pushUrl = urlCipher.decrypt(context.getString(R.string.update_push_notifications_service_url));
      pushApi = retrofit.create(PushNotificationsAPI.class);
    } catch (Exception e) {
      Log.e("PushNotificationsDAO", "Error creating URLs", e);
    }
  }

  @Override
  protected boolean usesAdMob() {
    return enabledChecker.isEnabled();
  }

  /**
   * Only a reply whose success flag is true changes local state: the returned keys are applied as
   * preference flags and the returned team list replaces the followed teams.
   */
  private void saveResponse(PushNotificationsResponse response) {
    if (response.getSuccess()) {
      preferences.applyFlagsFromList((ArrayList<String>) response.getPushNotifications());
      preferences.setFollowedTeams((ArrayList<String>) response.getFollowedTeams());
    }
  }

  /**
   * true sends "Y" and false sends "N" in the enroll field; the rest of the body matches the other
   * two updates.
   */
  public void enroll(boolean enroll) {
    if (!isNetworkConnected()) {
      return;
    }
    final String url = pushUrl;
    final UserTeamsBody body = new UserTeamsBody();
    body.setEnroll(enroll ? "Y" : "N");
    body.setUserType("android");
    // The token is sent only when non-empty, so a device with no saved token posts the body
    // without one.
    String token = preferences.getPushNotificationDeviceId();
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(token)) {
      body.setDeviceToken(token);
    }
    // Both fields are JSON built from the locally stored flags and teams.
    body.setPushNotifications(JsonBuilder.pushNotificationsJson(preferences.getFlaggedKeys()));
    body.setFollowedTeams(JsonBuilder.followedTeamsJson(preferences.getFollowedTeams()));
    // Runs after the request-specific fields so that version, device and auth fields are added
    // last; it stops filling silently if any step throws.
    fillCommonFields(body);

    Call<PushNotificationsResponse> call = pushApi.enrollInPushNotifications(url, body);
    // The reply arrives later on the callback; this method returns before the server answers.
    call.enqueue(new Callback<PushNotificationsResponse>() {
      @Override
      public void onResponse(Call<PushNotificationsResponse> call, Response<PushNotificationsResponse> response) {
        // A cancelled call produces no preference update and no error report.
        if (call.isCanceled()) {
          Log.d("PushNotificationsDAO", "onResponse: request cancelled");
          return;
        }
        // Any 2xx status goes to saveResponse, which then checks the body's own success flag.
        if (response.isSuccessful()) {
          activeCalls.remove(this);
          PushNotificationsResponse apiResponse = response.body();
          saveResponse(apiResponse);
        } else {
          activeCalls.remove(this);
          // Reading the error body can throw IOException; it is swallowed, which skips the
          // remaining log lines and the recorded exception.
          try {
            crashReporter.log("E/PushNotificationsDAO" + "An error occurred in enrollInPushNotifications, Response Code:" + response.code());
            crashReporter.log("D/PushNotificationsDAO" + "Error Body: " + response.errorBody().string());
            crashReporter.log("D/PushNotificationsDAO" + "Request: " + body.toString());
            // A plain Throwable is recorded because a non-2xx status carries no exception of its
            // own; the details travel in the preceding log lines.
            Throwable throwable = new Throwable("error");
            crashReporter.recordException(throwable);
          } catch (IOException e) {
            //ignore
          }
        }
      }

      @Override
      public void onFailure(Call<PushNotificationsResponse> call, Throwable t) {
        // Covers transport errors such as timeouts or lost connections, where no HTTP status
        // exists; the real Throwable is recorded.
        if (call.isCanceled()) {
          Log.d("PushNotificationsDAO", "onFailure: request cancelled");
          return;
        }
        activeCalls.remove(this);
        Log.e("PushNotificationsDAO", "An error occurred in enrollInPushNotifications", t);
        crashReporter.log("D/PushNotificationsDAO" + "Request: " + body.toString());
        crashReporter.recordException(t);
      }
    });
  }

  /**
   * Sends a UserPreferencesQuery with no enroll field to the updateFollowedTeams endpoint, using
   * the same token, flag and team fields as enroll.
   */
  public void updateFollowedTeams() {
    if (!isNetworkConnected()) {
      return;
    }
    final String url = pushUrl;
    final UserPreferencesQuery body = new UserPreferencesQuery();
    body.setUserType("android");
    String token = preferences.getPushNotificationDeviceId();
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(token)) {
      body.setDeviceToken(token);
    }
    body.setPushNotifications(JsonBuilder.pushNotificationsJson(preferences.getFlaggedKeys()));
    body.setFollowedTeams(JsonBuilder.followedTeamsJson(preferences.getFollowedTeams()));
    fillCommonFields(body);

    Call<PushNotificationsResponse> call = pushApi.updateFollowedTeams(url, body);
    call.enqueue(new Callback<PushNotificationsResponse>() {
      @Override
      public void onResponse(Call<PushNotificationsResponse> call, Response<PushNotificationsResponse> response) {
        // Callback handling mirrors enroll; only the log text names this operation.
        if (call.isCanceled()) {
          Log.d("PushNotificationsDAO", "onResponse: request cancelled");
          return;
        }
        if (response.isSuccessful()) {
          activeCalls.remove(this);
          PushNotificationsResponse apiResponse = response.body();
          saveResponse(apiResponse);
        } else {
          activeCalls.remove(this);
          try {
            crashReporter.log("E/PushNotificationsDAO" + "An error occurred in updateFollowedTeams, Response Code:" + response.code());
            crashReporter.log("D/PushNotificationsDAO" + "Error Body: " + response.errorBody().string());
            crashReporter.log("D/PushNotificationsDAO" + "Request: " + body.toString());
            Throwable throwable = new Throwable("error");
            crashReporter.recordException(throwable);
          } catch (IOException e) {
            //ignore
          }
        }
      }

      @Override
      public void onFailure(Call<PushNotificationsResponse> call, Throwable t) {
        if (call.isCanceled()) {
          Log.d("PushNotificationsDAO", "onFailure: request cancelled");
          return;
        }
        activeCalls.remove(this);
        Log.e("PushNotificationsDAO", "An error occurred in updateFollowedTeams", t);
        crashReporter.log("D/PushNotificationsDAO" + "Request: " + body.toString());
        crashReporter.recordException(t);
      }
    });
  }

  /**
   * Same payload as updateFollowedTeams, but wrapped in a UserPreferencesRequest and sent through
   * updatePushNotifications; both replies pass through saveResponse, so either can overwrite local
   * flags and teams.
   */
  public void updatePushNotifications() {
    if (!isNetworkConnected()) {
      return;
    }
    final String url = pushUrl;
    final UserPreferencesRequest body = new UserPreferencesRequest();
    body.setUserType("android");
    String token = preferences.getPushNotificationDeviceId();
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(token)) {
      body.setDeviceToken(token);
    }
    body.setPushNotifications(JsonBuilder.pushNotificationsJson(preferences.getFlaggedKeys()));
    body.setFollowedTeams(JsonBuilder.followedTeamsJson(preferences.getFollowedTeams()));
    fillCommonFields(body);

    Call<PushNotificationsResponse> call = pushApi.updatePushNotifications(url, body);
    call.enqueue(new Callback<PushNotificationsResponse>() {
      @Override
      public void onResponse(Call<PushNotificationsResponse> call, Response<PushNotificationsResponse> response) {
        if (call.isCanceled()) {
          Log.d("PushNotificationsDAO", "onResponse: request cancelled");
          return;
        }
        // A reply with a false success flag still ends here, and saveResponse leaves preferences
        // untouched.
        if (response.isSuccessful()) {
          activeCalls.remove(this);
          PushNotificationsResponse apiResponse = response.body();
          saveResponse(apiResponse);
        } else {
          activeCalls.remove(this);
          try {
            crashReporter.log("E/PushNotificationsDAO" + "An error occurred in updatePushNotifications, Response Code:" + response.code());
            crashReporter.log("D/PushNotificationsDAO" + "Error Body: " + response.errorBody().string());
            crashReporter.log("D/PushNotificationsDAO" + "Request: " + body.toString());
            Throwable throwable = new Throwable("error");
            crashReporter.recordException(throwable);
          } catch (IOException e) {
            //ignore
          }
        }
      }

      @Override
      public void onFailure(Call<PushNotificationsResponse> call, Throwable t) {
        // As in the other two methods, a cancelled call is only noted in the local log.
        if (call.isCanceled()) {
          Log.d("PushNotificationsDAO", "onFailure: request cancelled");
          return;
        }
        activeCalls.remove(this);
        Log.e("PushNotificationsDAO", "An error occurred in updatePushNotifications", t);
        crashReporter.log("D/PushNotificationsDAO" + "Request: " + body.toString());
        crashReporter.recordException(t);
      }
    });
  }

}
