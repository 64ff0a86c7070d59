/*
 * Reads "show_time" from the first "i" object and, when it parses as a float, writes it into the
 * stored ClockInBean through UserDataProvider. The bean is read, changed and saved back in that
 * order, so its other fields keep their values.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.bean.ClockInBean;
import a.earn.walkmoney.provider.UserDataProvider;

import android.util.Log;

import org.json.JSONObject;

public final class ClockInParser implements IConfigParser {
    private final String TAG = "ClockInParser";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void parse(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            JSONObject json = new JSONObject(s);
            // Throws if "i" is missing, which ends parse before any lookup below.
            json.getString("i");
            JSONObject item = json.getJSONArray("i").getJSONObject(0);
            String showTime = item.getString("show_time");
            if (showTime != null) {
                // The result is discarded. The call only rejects a non-numeric value by throwing
                // NumberFormatException, so "abc" is never saved while "3.5" is.
                Float.parseFloat(showTime);
                // Fetch, change, then save, so only show_time differs in the persisted bean.
                ClockInBean clockInBean = UserDataProvider.INSTANCE.getClockInBean();
                clockInBean.setShow_time(showTime);
                UserDataProvider.INSTANCE.saveClockInBean(clockInBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "ClockInParser parse json error");
        }
    }

    @Override
    public void saveDefault() {

    }

}
