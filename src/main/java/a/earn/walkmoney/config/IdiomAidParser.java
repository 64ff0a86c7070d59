/*
 * Keeps the "i" value of its config block as text under IDIOM_AID.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.freeman.coffee.utils.SpUtils;
import org.json.JSONObject;

public final class IdiomAidParser implements IConfigParser {
    private final String TAG = "IdiomAidParser";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void parse(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            SpUtils.put("IDIOM_AID",
                    new JSONObject(s).getString("i"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "IdiomAidParser parse json error");
        }
    }

    @Override
    public void saveDefault() {

    }

}
