/*
 * Turns a config payload into the scratch-card list handed to UserDataProvider. Each entry decoded
 * from "i" becomes a ScratchItemBean with play count 0, its parsed limit and an alternating type.
 * When the list saved under SCRATCH_CARD decodes to a non-empty list, matching cards keep their
 * saved type and play count, capped at the new limit. Failures only log, and nothing is stored.
 */
package a.earn.walkmoney.config;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.bean.ScratchCardBean;
import a.earn.walkmoney.bean.ScratchItemBean;
import a.earn.walkmoney.provider.UserDataProvider;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import org.freeman.coffee.utils.PreferenceUtil;
import org.json.JSONObject;

public final class ScratchCardParser implements IConfigParser {
    private final String TAG = "ScratchCardParser";

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void parse(String str) {
        LogUtil.e(this.TAG,"parse() called with: s = [" + str + "]");
        try {
            Gson gson = new Gson();
            // A missing "i" field or bad JSON throws into the outer catch, so nothing is stored.
            ArrayList<ScratchCardBean> dataList = (ArrayList) gson.fromJson(new JSONObject(str).getString("i"), new ScratchCardListType().getType());
            String prefValue = PreferenceUtil.get("SCRATCH_CARD", "");
            ArrayList<ScratchItemBean> arrayList = null;
            Type type = new ScratchItemListType().getType();
            try {
                // A decode failure leaves arrayList null, so the code falls through to storing the
                // fresh list.
                arrayList = (ArrayList) gson.fromJson(prefValue, type);
            } catch (Exception ignored) {
                ignored.printStackTrace();
                LogUtil.e("QQQException", "Exception ---- ");
            }

            ArrayList<ScratchItemBean> temp = new ArrayList<>();

            for (int i= 0, len = dataList.size(); i < len; i++) {
                String id = dataList.get(i).getId();
                // A non-numeric limit throws NumberFormatException and aborts the whole parse.
                int limit = Integer.parseInt(dataList.get(i).getLimit());
                // Types alternate by position, so three cards get TYPE_A, TYPE_B, TYPE_A.
                String type2 = i % 2 == 0 ? "TYPE_A" : "TYPE_B";

                ScratchItemBean scratchItemBean = new ScratchItemBean(id, 0, limit, type2, dataList.get(i));
                temp.add(scratchItemBean);
            }

            if (arrayList == null || arrayList.isEmpty()) {
                UserDataProvider.INSTANCE.putScratchCardList(temp);
                return;
            }

            for (ScratchItemBean newBean: temp) {
                // Membership uses ScratchItemBean.equals; cards not found keep play count 0 and
                // their positional type.
                if (!arrayList.contains(newBean)) {
                    continue;
                }

                for (ScratchItemBean oldBean: arrayList) {
                    if (Objects.equals(oldBean.getId(), newBean.getId())) {
                        //同步类型
                        newBean.setType(oldBean.getType());
                        //同步次数
                        if (newBean.getMaxPlayCount() < oldBean.getPlayCount()){
                            // The play count is clamped to the new limit: saved 5 with limit 3
                            // gives 3, and saved 2 with limit 3 gives 2.
                            newBean.setPlayCount(newBean.getMaxPlayCount());
                        }else {
                            newBean.setPlayCount(oldBean.getPlayCount());
                        }
                    }
                }
            }

            LogUtil.e("QQQNew", new Gson().toJson(temp));
            UserDataProvider.INSTANCE.putScratchCardList(temp);

        } catch (Exception ignored) {
            ignored.printStackTrace();
            Log.d(this.TAG, "ScratchCard parse json error");
        }
    }

    @Override
    public void saveDefault() {
    }
}
