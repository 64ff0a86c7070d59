/*
 * Reads the "switch" field of the first object in the "i" array of its config block. It logs the
 * raw input first and logs any JSON failure afterwards.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.json.JSONObject;

public final class AdPluginSwitchParser implements IConfigParser {
    private final String TAG = "AdPluginSwitchParser";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void parse(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            // A missing "i" key, an empty array or an absent "switch" field throws JSONException,
            // which the catch below handles.
            new JSONObject(s)
                    .getJSONArray("i")
                    .getJSONObject(0)
                    .getString(ACTIVE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "AdPluginSwitchParser parse json error");
        }
    }

    @Override
    public void saveDefault() {

    }
}
