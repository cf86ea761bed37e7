/*
 * Base for data-access classes that talk to one remote service through Retrofit. The constructor
 * opens the preference and cache stores, decrypts the service endpoint from string resources, and
 * builds an OkHttp client that stamps each request with a User-Agent carrying the app version,
 * device model and Android release. Subclasses reuse the shared Retrofit instance, URL cipher and
 * preferences. They check connectivity with isNetworkConnected and stamp request bodies with
 * fillCommonFields, which asks the subclass through usesAdMob.
 */
package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.veltalix.sportsscores.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.api.query.BaseQueryBody;
import app.crypto.AesCipher;
import app.crypto.CryptoUtil;
import app.storage.AppPrefs;
import app.storage.LeagueCache;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseDao {

  protected Context context;
  protected AppPrefs preferences;
  protected LeagueCache leagueCache;
  protected Retrofit retrofit;
  /**
   * Calls that cancelAllCalls cancels and then removes; emptied by that method.
   */
  protected List<Call> activeCalls;
  protected String baseUrl;
  protected AesCipher urlCipher;
  protected PackageInfo packageInfo;

  public BaseDao(final Context context, PackageInfo packageInfo) {
    this.context  = context;
    this.packageInfo = packageInfo;
    preferences   = new AppPrefs(context);
    leagueCache   = new LeagueCache(context);
    activeCalls   = new ArrayList<>();
    urlCipher     = new AesCipher(context.getString(R.string.url_iv), context.getString(R.string.url_key));
    // The endpoint is kept encrypted in resources; a decrypt failure is only printed and
    // construction carries on.
    try { baseUrl = urlCipher.decrypt(context.getString(R.string.service_url_endpoint)); } catch (Exception e) { e.printStackTrace(); }

    Interceptor userAgentInterceptor = userAgentInterceptor();

    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    // Level NONE means the logging interceptor writes no request or response data.
    interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    // Connect waits up to 30 s, reads and writes up to 60 s each; interceptors run in the order
    // added, so the logger sees the request after the User-Agent header is set.
    final OkHttpClient httpClient = new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(userAgentInterceptor)
        .addInterceptor(interceptor)
        .build();

    retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build();
  }

  /**
   * For example, version "2.3" on model "X1" with release "14" ends in "/2.3 (X1; Android 14)".
   */
  private String userAgent() {
    return "Sports Scores/" + packageInfo.versionName
        + " (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
  }

  private Interceptor userAgentInterceptor() {
    return new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        Request originalReq = chain.request();
        // header() replaces any existing User-Agent instead of adding a second one.
        Request.Builder reqBuilder = originalReq.newBuilder()
            .header("User-Agent", userAgent());
        return chain.proceed(reqBuilder.build());
      }
    };
  }

  public void cancelAllCalls() {
    // Removing through the iterator empties the list while walking it, avoiding a
    // ConcurrentModificationException.
    for (Iterator<Call> iterator = activeCalls.iterator(); iterator.hasNext();) {
      Call c = iterator.next();
      c.cancel();
      iterator.remove();
    }
  }

  protected boolean isNetworkConnected() {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null)
      return false;
    boolean connected = false;
    // True when at least one network reports CONNECTED; the loop keeps scanning after a match, and
    // an empty array leaves the result false.
    Network[] allNetworks = cm.getAllNetworks();
    for (Network nn : allNetworks) {
      NetworkInfo ni = cm.getNetworkInfo(nn);
      if (ni != null) {
        if (NetworkInfo.State.CONNECTED.equals(ni.getState())) {
          connected = true;
        }
      }
    }
    return connected;
  }

  /**
   * Sets device, version and timezone fields, then a fresh auth key, an expiry and a password
   * encrypted with a cipher keyed on both. Any exception is swallowed, so the body may go out
   * holding only the fields set before the failure.
   */
  protected void fillCommonFields(BaseQueryBody baseQueryBody) {
    try {
      baseQueryBody.setUuid(preferences.getSavedUuid());
      baseQueryBody.setClientVersion(packageInfo.versionName);
      baseQueryBody.setOsVersion("Android " + Build.VERSION.RELEASE);
      baseQueryBody.setDeviceName(Build.MODEL);
      baseQueryBody.setTzName(TimeZone.getDefault().getID());
      // When the subclass answers false the ad-type field stays unset.
      if (usesAdMob()) {
        baseQueryBody.setAdtypeShowing("Google AdMob");
      }
      String authKey = CryptoUtil.generateKey();
      // the auth token expires 15 minutes from now, in epoch seconds
      Calendar date = Calendar.getInstance();
      date.add(Calendar.MINUTE, 15);
      // Epoch seconds. For example, at 1,700,000,000 s now, expires is 1,700,000,900 (15 × 60 = 900
      // added).
      long expires = date.getTimeInMillis() / 1000;
      AesCipher authCipher = new AesCipher(authKey, expires);
      baseQueryBody.setExpires(String.valueOf(expires));
      baseQueryBody.setAuthKey(authKey);
      // With expires = 1700000900 and version "2.3", the encrypted token is "1700000900|2.3".
      String token = expires + "|" + packageInfo.versionName;
      String password = authCipher.encrypt(token);
      baseQueryBody.setPassword(password);
    } catch (Exception e) {
      //ignore
    }
  }

  protected abstract boolean usesAdMob();
}
