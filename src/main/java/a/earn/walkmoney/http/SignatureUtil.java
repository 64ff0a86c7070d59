/*
 * Signs an API request and builds its URL. Builder collects the method, path, uid and device plus
 * an optional timestamp, conditions and payload, and build() passes them to the private
 * constructor, which computes both results once. The signed text is the method, the request URI
 * and a query string, each followed by a newline, then the payload. That text is hashed with
 * HMAC-SHA256 keyed by APP_SECRET and written as URL-safe Base64. fullUrl repeats the same query
 * parameters for sending. KEY and APP_SECRET are static, shared by all instances and replaceable
 * through Companion.
 */
package a.earn.walkmoney.http;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.codec.Base64;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import lombok.Getter;

import net.idik.lib.cipher.so.CipherClient;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

public final class SignatureUtil {
  public static final Companion Companion = new Companion();
  @Getter
  private final String TAG = "SignatureUtil";
  @Getter
  @NonNull
  private final String signature;
  @Getter
  @NonNull
  private final String fullUrl;

  private SignatureUtil(@NonNull HttpMethod method, @NonNull String requestURI, long timestamp, @NonNull String uid, @Nullable String conditions,
          @Nullable String payload, @NonNull String device) {
    try {
      StringBuilder sb = new StringBuilder();
      // Conditions that are empty or whitespace-only are left out of the signed query entirely.
      if (conditions != null && !isBlank(conditions)) {
        sb.append("conditions").append("=").append(URLEncoder.encode(conditions, StandardCharsets.UTF_8.name())).append("&");
      }
      // The parameter order is fixed: conditions when present, then api_key, device, timestamp and
      // uid. Device and conditions are URL-encoded, while KEY and uid go in unchanged.
      sb.append("api_key").append("=").append(KEY)
              .append("&")
              .append("device").append("=").append(URLEncoder.encode(device, StandardCharsets.UTF_8.name()))
              .append("&")
              .append("timestamp").append("=").append(timestamp)
              .append("&")
              .append("uid").append("=").append(uid);
      // The trailing newline is added even when there is no payload. For example, GET with URI /a,
      // device d, timestamp 1000, uid 7 and no conditions signs GET, newline, /a, newline,
      // api_key=KEY&device=d&timestamp=1000&uid=7, newline.
      String digest = method.toString() + "\n" + requestURI + "\n" + sb.toString() + "\n";
      if (payload != null && payload.length() > 0) {
        digest = digest + payload;
      }
      LogUtil.e(TAG, "digest = " + digest);

      // The key is whatever APP_SECRET holds at construction time, so a later setAPP_SECRET leaves
      // signatures already built unchanged.
      byte[] signatureByte = new HmacUtils(HmacAlgorithms.HMAC_SHA_256, APP_SECRET)
              .hmac(digest);
      signature = Base64.encodeBase64URLSafeString(signatureByte);
      LogUtil.e(TAG, signature);
      String getWithConditionsArgs = "";
      // This uses isEmpty, not isBlank, and appends conditions URL-encoded. So a whitespace-only
      // value shows up here but not in the digest.
      if (!TextUtils.isEmpty(conditions)) {
        getWithConditionsArgs = "?conditions=" + URLEncoder.encode(conditions, StandardCharsets.UTF_8.name());
      }
      // The separator before api_key is ? when no conditions were added and & otherwise, giving
      // /a?api_key=… or /a?conditions=x&api_key=…. The timestamp is passed as a String because
      // MessageFormat would otherwise format a long with locale grouping, such as 1,000.
      fullUrl = requestURI + getWithConditionsArgs +
              MessageFormat.format((TextUtils.isEmpty(getWithConditionsArgs) ? "?" : "&") +
                              "api_key={0}&device={1}&timestamp={2}&uid={3}",
                      KEY, URLEncoder.encode(device, StandardCharsets.UTF_8.name()), String.valueOf(timestamp), uid);
    } catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8, so this branch is not expected to run. It is
      // rethrown unchecked because the constructor declares no checked exceptions.
      throw new IllegalStateException(e);
    }
  }

  // 为空或只含空白字符
  private static boolean isBlank(String value) {
    // Returns true for an empty string because the loop never runs. A character counts as blank if
    // either test accepts it, so a no-break space, which is a space char but not Java whitespace,
    // is blank too.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
        return false;
      }
    }
    return true;
  }

  /**
   * The four required values are fixed in the constructor. The add methods can be called in any
   * order, and a repeated call replaces the earlier value.
   */
  public static final class Builder {
    @NonNull
    private final HttpMethod method;
    @NonNull private
    final String requestURI;
    @NonNull private
    final String uid;
    @NonNull private
    final String device;
    @Nullable private
    Long timestamp;
    @Nullable private
    String conditions;
    @Nullable
    private String payload;

    public Builder(@NonNull HttpMethod method, @NonNull String requestURI, @NonNull String uid,
            @NonNull String device) {
      this.method = method;
      this.requestURI = requestURI;
      this.uid = uid;
      this.device = device;
    }

    @NonNull public final Builder addTimestamp(long timestamp) {
      this.timestamp = Long.valueOf(timestamp);
      return this;
    }

    @NonNull public final Builder addConditions(@Nullable String conditions) {
      this.conditions = conditions;
      return this;
    }

    @NonNull public final Builder addPayload(@Nullable String payload) {
      this.payload = payload;
      return this;
    }

    /**
     * A missing timestamp is taken from the clock in milliseconds when build() runs, not when the
     * Builder was made. Each build() without addTimestamp therefore gets a fresh value.
     */
    @NonNull public final SignatureUtil build() {
      Long realTimestamp;
      if (timestamp != null) {
        realTimestamp = timestamp;
      } else {
        realTimestamp = System.currentTimeMillis();
      }
      return new SignatureUtil(method, requestURI, realTimestamp, uid, conditions, payload, device);
    }
  }

  /**
   * Gives read and write access to the shared KEY and APP_SECRET. A change affects only
   * SignatureUtil objects built afterwards.
   */
  public static final class Companion {
    private Companion() {
    }

    @NonNull
    public final String getKEY() {
      return SignatureUtil.KEY;
    }

    public final void setKEY(@NonNull String key) {
      SignatureUtil.KEY = key;
    }

    @NonNull
    public final String getAPP_SECRET() {
      return SignatureUtil.APP_SECRET;
    }

    public final void setAPP_SECRET(@NonNull String appSecret) {
      SignatureUtil.APP_SECRET = appSecret;
    }
  }

  /**
   * Both values are read from CipherClient when the class is initialized, before any Companion
   * setter can run.
   */
  private static String KEY = CipherClient.O00000o();
  private static String APP_SECRET = CipherClient.O00000oO();
}
