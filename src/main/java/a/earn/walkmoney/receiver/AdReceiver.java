/*
 * Turns a broadcast with the ad-reward-verify action into a RefreshUserData event on the default
 * EventBus, so that subscribers reload user data. A null intent, or an intent with any other
 * action, is ignored.
 */
package a.earn.walkmoney.receiver;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.earn.walkmoney.event.RefreshUserData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public final class AdReceiver extends BroadcastReceiver {
  /**
   * The action and the permission name use the same string value. A sender must use this exact
   * action, or onReceive does nothing.
   */
  public static final String ACTION_AD_REWARD_VERIFY = "a.earn.walkmoney.receiver.AdReceiver";
  public static final String BROADCAST_PERMISSION = "a.earn.walkmoney.receiver.AdReceiver";
  public static final Companion Companion = new Companion(null);

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (intent != null && ACTION_AD_REWARD_VERIFY.equals(intent.getAction())) {
      EventBus.getDefault().post(new RefreshUserData());
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
