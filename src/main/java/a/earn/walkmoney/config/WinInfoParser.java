/*
 * Saves the "i" field of the payload, as a string, under WIN_INFO with no further checks. A
 * missing field or bad JSON only logs, so the value saved earlier stays.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.freeman.coffee.utils.PreferenceUtil;
import org.json.JSONObject;

/**
 * 中奖信息
 */
public final class WinInfoParser implements IConfigParser {

    private final String TAG = "WinInfoParser";

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void parse(String str) {
        LogUtil.e(this.TAG,"parse() called with: s = [" + str + "]");
        try {
            String winInfo = new JSONObject(str).getString("i");
            // This key literal equals Constant.WIN_INFO.
            PreferenceUtil.put("WIN_INFO", winInfo);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            Log.d(this.TAG, "WinInfoParser parse json error");
        }
    }

    @Override
    public void saveDefault() {
    }
}
