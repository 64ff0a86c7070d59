/*
 * Opens MainActivity whenever its broadcast arrives. It then collapses the status bar, but only if
 * the application context is a WalkMoneyApplication. The activity is started in either case.
 */
package a.earn.walkmoney.receiver;

import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.notification.NotificationApiCompat;
import a.earn.walkmoney.ui.MainActivity;

import android.content.Context;
import android.content.Intent;

public final class MyReceiver extends BaseClickBroadcast {
  @Override
  public void onReceive(final Context context, Intent intent) {
    Intent mainIntent = new Intent(context, MainActivity.class);
    // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK. It is needed because a receiver's
    // context is not an Activity.
    mainIntent.setFlags(268435456);
    context.startActivity(mainIntent);
    Context applicationContext = context.getApplicationContext();
    if (!(applicationContext instanceof WalkMoneyApplication)) {
      applicationContext = null;
    }

    if (applicationContext != null) {
      NotificationApiCompat.collapseStatusBar((Context) applicationContext);
    }

  }
}
