/*
 * Turns the "ad_switch" field of the first "i" object into a boolean stored under AD_SWITCH. Any
 * parse failure leaves the stored value untouched.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.freeman.coffee.utils.SpUtils;
import org.json.JSONObject;

public final class AdSwitchParser implements IConfigParser {
    private final String TAG = "AdSwitchParser";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void parse(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            String adSwitch = new JSONObject(s).getJSONArray("i").getJSONObject(0).getString("ad_switch");
            // Only the exact string "0" stores false; "1", "" or any other text stores true.
            SpUtils.put("AD_SWITCH", !"0".equals(adSwitch));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "AdSwitchParser parse json error");
        }
    }

    @Override
    public void saveDefault() {

    }
}
