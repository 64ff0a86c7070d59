/*
 * Stores under UNINSTALL_SWITCH whether the "switch" field of the first object in the "i" array
 * differs from "0". Unlike the scratch-card switch, a parse failure stores true, so a broken
 * payload leaves this switch on.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.freeman.coffee.utils.PreferenceUtil;
import org.json.JSONObject;

/**
 * 卸载开关
 */
public final class UninstallSwitchParser implements IConfigParser {
    private final String TAG = "UninstallSwitchParser";

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void parse(String str) {
        LogUtil.e(this.TAG,"parse() called with: s = [" + str + "]");
        try {
            // Only the exact string "0" gives false, while "1" or "off" both give true.
            boolean isOpen = !"0".equals(new JSONObject(str).getJSONArray("i").getJSONObject(0).getString("switch"));
            PreferenceUtil.put("UNINSTALL_SWITCH", isOpen);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            PreferenceUtil.put("UNINSTALL_SWITCH", true);
            Log.d(this.TAG, "UninstallSwitchParser parse json error");
        }
    }

    @Override
    public void saveDefault() {
    }
}
