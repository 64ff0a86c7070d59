/*
 * Stores under SCRATCH_CARD_SWITCH whether the "switch" field of the first object in the "i" array
 * is anything other than "0". Any parse failure stores false, so a broken payload turns the switch
 * off.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.freeman.coffee.utils.PreferenceUtil;
import org.json.JSONObject;

public final class ScratchCardSwitchParser implements IConfigParser {

    private final String TAG = "ScratchCardSwitchParser";

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void parse(String str) {
        LogUtil.e(this.TAG,"parse() called with: s = [" + str + "]");
        try {
            // For example, "1" stores true and "0" stores false.
            PreferenceUtil.put("SCRATCH_CARD_SWITCH", (!"0".equals(new JSONObject(str).getJSONArray("i").getJSONObject(0).getString("switch"))));
        } catch (Exception ignored) {
            ignored.printStackTrace();
            PreferenceUtil.put("SCRATCH_CARD_SWITCH", false);
            Log.d(this.TAG, "UninstallSwitchParser parse json error");
        }
    }

    @Override
    public void saveDefault() {
    }
}
