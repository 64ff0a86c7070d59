/*
 * Lists the two HTTP methods used for requests. toString returns the stored method name, which
 * SignatureUtil puts on the first line of its signed digest.
 */
package a.earn.walkmoney.http;

import android.support.annotation.Keep;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

@Keep
public enum HttpMethod {
  GET("GET"),
  POST("POST");
  /**
   * Lombok adds a setter here, so this string can be changed at runtime, and the change applies to
   * every use of the constant.
   */
  @Getter
  @Setter
  @NonNull
  private String method;

  HttpMethod(@NonNull String method) {
    this.method = method;
  }

  @Override public String toString() {
    return method;
  }
}
