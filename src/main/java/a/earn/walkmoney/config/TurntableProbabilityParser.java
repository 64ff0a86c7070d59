/*
 * Copies the "i" field, as an unchecked string, into TURNTABLE_PROBABILITY_1, the value of
 * Constant.TURNTABLE_PROBABILITY. A parse failure only logs and keeps whatever was saved before.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.freeman.coffee.utils.PreferenceUtil;
import org.json.JSONObject;

public final class TurntableProbabilityParser implements IConfigParser {
    private final String TAG = "TurntableProbability";

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void parse(String str) {
        LogUtil.e(this.TAG,"parse() called with: s = [" + str + "]");
        try {
            String probability = new JSONObject(str).getString("i");
            // The key keeps its _1 suffix, and readers that use the constant depend on this exact
            // literal.
            PreferenceUtil.put("TURNTABLE_PROBABILITY_1", probability);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(this.TAG, "TurntableProbability parse json error");
        }
    }

    @Override
    public void saveDefault() {
    }
}
