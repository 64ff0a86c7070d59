/*
 * Saves the "i" value of its config block as text under FUNCTION_BACK_DATA, without parsing it.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.freeman.coffee.utils.SpUtils;
import org.json.JSONObject;

public final class FunctionBackParser implements IConfigParser {
    private final String TAG = "FunctionBackParser";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void parse(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            SpUtils.put("FUNCTION_BACK_DATA",
                    new JSONObject(s).getString("i"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "ScratchCard parse json error");
        }
    }

    @Override
    public void saveDefault() {

    }

}
