/*
 * Keeps the "i" value of its config block as text under LOTTERY_PHONE_WIN_INFO.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import org.freeman.coffee.utils.SpUtils;
import org.json.JSONObject;

public final class LotteryPhoneWinInfoParser implements IConfigParser {
    private final String TAG = "LotteryPhoneWinInfo";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void parse(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            SpUtils.put("LOTTERY_PHONE_WIN_INFO",
                    new JSONObject(s).getString("i"));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "LotteryPhoneWinInfoParser parse json error");
        }
    }

    @Override
    public void saveDefault() {

    }

}
