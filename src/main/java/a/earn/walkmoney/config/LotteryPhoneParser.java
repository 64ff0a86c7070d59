/*
 * Keeps the "i" value of its config block as text under LOTTERY_PHONE_PROBABILITY.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.freeman.coffee.utils.SpUtils;
import org.json.JSONObject;

public final class LotteryPhoneParser implements IConfigParser {
    private final String TAG = "LotteryPhoneParser";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void parse(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            SpUtils.put("LOTTERY_PHONE_PROBABILITY",
                    new JSONObject(s).getString("i"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "WinInfoParser parse json error");
        }
    }

    @Override
    public void saveDefault() {

    }

}
