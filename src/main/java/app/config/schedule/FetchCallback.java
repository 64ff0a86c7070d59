/*
 * Receives fetch outcomes; onFailure returns -1 or a failure count.
 */
package app.config.schedule;

public interface FetchCallback {

    void onRetry();

    void onSuccess(int statusCode, String response);

    int onFailure(int statusCode, Exception error);
}
