/*
 * Copies the "day_limit" string from the first object of the "i" array into DAY_LIMIT. A malformed
 * block is logged and leaves the old value in place.
 */
package a.earn.walkmoney.config;

import android.util.Log;

import org.freeman.coffee.utils.SpUtils;
import org.json.JSONObject;

class AppConfigParser implements IConfigParser {

    private static final String TAG = "IConfigParser";

    @Override
    public void parse(String s) {
        try {
            JSONObject json = new JSONObject(s);
            // The cast throws ClassCastException if the first element is not an object, and the
            // broad catch handles that along with JSON errors.
            JSONObject obj = (JSONObject) json.getJSONArray("i").get(0);
            SpUtils.put("DAY_LIMIT", obj.getString("day_limit"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "AppConfig parse json error");
        }
    }

    @Override
    public void saveDefault() {

    }

}
