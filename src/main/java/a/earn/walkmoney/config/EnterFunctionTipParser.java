/*
 * Checks that the "i" value of its config block parses as a JSON list of LotteryPhoneBean. If Gson
 * accepts it, the raw text is stored under ENTER_FUNCTION_TIP.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.bean.LotteryPhoneBean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.freeman.coffee.utils.SpUtils;
import org.json.JSONObject;

public final class EnterFunctionTipParser implements IConfigParser {
    private final String TAG = "EnterFunctionTipParser";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void parse(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            String tipStr = new JSONObject(s).getString("i");
            // The anonymous TypeToken subclass carries the generic ArrayList<LotteryPhoneBean>
            // type to Gson at runtime.
            Type type = new TypeToken<ArrayList<LotteryPhoneBean>>() {
            }.getType();
            // Parsing runs before the save. Text that Gson rejects throws into the catch, so only
            // text that parses as that list is ever stored.
            ArrayList<LotteryPhoneBean> list = new Gson().fromJson(tipStr, type);
            SpUtils.put("ENTER_FUNCTION_TIP", tipStr);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "EnterFunctionTipParser parse json error");
        }
    }

    @Override
    public void saveDefault() {

    }

}
