/*
 * Stores the "i" value of its config block under HOME_ENTRY. It then posts an IndexRefreshBean on
 * the default EventBus so that subscribers can react to the new value.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.bean.IndexRefreshBean;

import android.util.Log;

import org.freeman.coffee.utils.SpUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class GameEntryParser implements IConfigParser {
    private final String TAG = "GameEntryParser";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void parse(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            SpUtils.put("HOME_ENTRY",
                    new JSONObject(s).getString("i"));
            // The event is posted after the save, so subscribers read the updated value. A missing
            // "i" throws first, and then no event is sent.
            EventBus.getDefault().post(new IndexRefreshBean());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "GameEntryParser parse json error");
        }
    }

    @Override
    public void saveDefault() {

    }

}
