package a.earn.walkmoney.receiver;

import android.content.BroadcastReceiver;

/**
 * 点击后会打开 App 的广播
 */
public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
