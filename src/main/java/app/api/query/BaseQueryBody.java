/*
 * Builds an OkHttp request body that sends a set of client, device and session strings as an
 * application/x-www-form-urlencoded form. Setters fill the fields, and toString turns each
 * non-empty field into a URL-encoded key=value pair joined by "&". Both contentLength and writeTo
 * call toString again, so the length OkHttp reads and the bytes it sends come from the same text.
 * Subclasses override toString, call this version first and then append their own pairs. Because
 * the two RequestBody methods call toString through dynamic dispatch, a subclass's pairs reach the
 * wire without any other override.
 */
package app.api.query;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import org.apache.commons.lang3.StringUtils;

public class BaseQueryBody extends RequestBody {

    private String clientVersion;
    private String uuid;
    private String osVersion;
    private String deviceName;
    private String tzName;
    private String adtypeShowing;
    private String expires;
    private String authKey;
    private String password;
    /**
     * Set once in the constructor and read only by contentType, with no setter, so each body built
     * from these classes reports the same form media type with a UTF-8 charset parameter.
     */
    private String formContentType;

    public BaseQueryBody() {
        formContentType = "application/x-www-form-urlencoded;charset=UTF-8";
    }

    public String getAdtypeShowing() {
        return this.adtypeShowing;
    }

    public String getAuthKey() {
        return this.authKey;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    /**
     * Rebuilds the whole string just to count its bytes, so the fields must not change between
     * this call and writeTo, or the declared length will not match what is sent. The keys and
     * URLEncoder output are all ASCII, so on an ASCII-compatible default charset the count equals
     * the string length; for example, "uuid=a+b" gives 8.
     */
    @Override
    public long contentLength() throws IOException {
        return toString().getBytes().length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(this.formContentType);
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getExpires() {
        return this.expires;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getPassword() {
        return this.password;
    }

    public String getTzName() {
        return this.tzName;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setAdtypeShowing(String str) {
        this.adtypeShowing = str;
    }

    public void setAuthKey(String str) {
        this.authKey = str;
    }

    public void setClientVersion(String str) {
        this.clientVersion = str;
    }

    public void setDeviceName(String str) {
        this.deviceName = str;
    }

    public void setExpires(String str) {
        this.expires = str;
    }

    public void setOsVersion(String str) {
        this.osVersion = str;
    }

    public void setPassword(String str) {
        this.password = str;
    }

    public void setTzName(String str) {
        this.tzName = str;
    }

    public void setUuid(String str) {
        this.uuid = str;
    }

    // Form-encoded body: only fields that pass the check are written, joined by "&"
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Stays true until a pair is written, so "&" only ever goes between pairs: with only
            // uuid "a b" and tzName "UTC" set, the output is "uuid=a+b&tz_name=UTC", with no
            // leading "&".
            boolean first = true;
            // isNotEmpty skips null and "" but not whitespace, so a value of " " is still sent,
            // encoded as "+". This key is sent in camel case, exactly as written.
            if (StringUtils.isNotEmpty(getClientVersion())) {
                stringBuilder.append("clientVersion=");
                // URLEncoder turns spaces into "+" and reserved characters into %XX escapes, so a
                // value containing "&" or "=" cannot split or end a pair early; for example, "a&b"
                // becomes "a%26b".
                stringBuilder.append(URLEncoder.encode(getClientVersion(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getUuid())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("uuid=");
                stringBuilder.append(URLEncoder.encode(getUuid(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getOsVersion())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("os_version=");
                stringBuilder.append(URLEncoder.encode(getOsVersion(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getDeviceName())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("device_name=");
                stringBuilder.append(URLEncoder.encode(getDeviceName(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getTzName())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("tz_name=");
                stringBuilder.append(URLEncoder.encode(getTzName(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getAdtypeShowing())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("adtype_showing=");
                stringBuilder.append(URLEncoder.encode(getAdtypeShowing(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getExpires())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("expires=");
                stringBuilder.append(URLEncoder.encode(getExpires(), "UTF-8"));
                first = false;
            }
            if (StringUtils.isNotEmpty(getAuthKey())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("auth_key=");
                stringBuilder.append(URLEncoder.encode(getAuthKey(), "UTF-8"));
                first = false;
            }
            // This is the last pair, so it does not reset first; any pair added after it needs
            // first = false set in this block.
            if (StringUtils.isNotEmpty(getPassword())) {
                if (!first) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("password=");
                stringBuilder.append(URLEncoder.encode(getPassword(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        // Every Java platform must support UTF-8, so the catch above does not fire here; the
        // builder holds every pair written so far.
        return stringBuilder.toString();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Writes the same text that contentLength measured, using the same default-charset
        // getBytes call, so both count bytes the same way.
        sink.write(toString().getBytes());
    }
}
