package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push SDK's common service (the push service is a host and is not rebuilt). The
 * app declares its subclass with the action {@link #ACTION}, by which {@link ServiceHelper} finds it.
 */
public class JCommonService extends Service {
    public static final String ACTION = "cn.jiguang.user.service.action";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
