/*
 * Stores the "i" value of its config block as text under BACK_RED_PACKAGE, without parsing it
 * further.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.freeman.coffee.utils.SpUtils;
import org.json.JSONObject;

public final class BackRedPackageParser implements IConfigParser {
    private final String TAG = "BackRedPackageParser";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void parse(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            SpUtils.put("BACK_RED_PACKAGE",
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
