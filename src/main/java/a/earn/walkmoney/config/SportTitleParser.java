/*
 * Saves the first element of the "i" array, as a string, under SPORT_TITLE. On a parse failure it
 * only logs, so any title saved earlier stays in place, and saveDefault writes nothing.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.freeman.coffee.utils.PreferenceUtil;
import org.json.JSONObject;

/**
 * 运动的文字
 */
public final class SportTitleParser implements IConfigParser {
    private final String TAG = "SportTitleParser";

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void parse(String str) {
        LogUtil.e(this.TAG,"parse() called with: s = [" + str + "]");
        try {
            // An empty or missing array throws here, before anything is written.
            String jsonArray = new JSONObject(str).getJSONArray("i").getString(0);
            PreferenceUtil.put("SPORT_TITLE", jsonArray);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            Log.d(this.TAG, "SportTitleParser parse json error");
        }
    }

    @Override
    public void saveDefault() {
    }
}
