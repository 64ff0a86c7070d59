/*
 * After the SDK's own handling, logs each JPush wake callback's numeric wake type twice, under tag
 * wake_debug and under tag jiguang.
 */
package a.earn.walkmoney.jpush;

import a.earn.network.utils.LogUtil;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver extends WakedResultReceiver {

    @Override
    public void onWake(Context context, int wakeType) {
        super.onWake(context, wakeType);
        LogUtil.d("wake_debug", "MyWakedResultReceiver onWake 拉起类型：" + wakeType);
        Log.i("jiguang", "拉起类型：" + wakeType);
    }
}
