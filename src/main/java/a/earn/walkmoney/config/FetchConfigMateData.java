/*
 * Declares typed accessors over the "config_fetch_mate_data" preferences file. They keep the
 * config-fetch retry count and whether the last fetch failed with a network error, and the
 * annotations bind each method to its key.
 */
package a.earn.walkmoney.config;

import pref.binding.core.annotation.PrefFile;
import pref.binding.core.annotation.PrefGet;
import pref.binding.core.annotation.PrefSave;

@PrefFile(name = "config_fetch_mate_data")
public interface FetchConfigMateData {
    String RETRY = "APP_RETRY_TIMES";

    @PrefSave(key = RETRY)
    void saveRetryTimes(int retry);

    @PrefGet(key = RETRY)
    int getRetryTimes(int retry);

    String IS_LAST_CHECK_ERROR = "APP_IS_LAST_CHECK_ERROR";

    @PrefSave(key = IS_LAST_CHECK_ERROR)
    void saveNetError(boolean isError);

    @PrefGet(key = IS_LAST_CHECK_ERROR)
    boolean isNetError();
}
