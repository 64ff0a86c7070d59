/*
 * Drives the push SDK's entry points the way the SDK calls them, all in one test after initApp. A
 * notification-action broadcast must open MainActivity, and a wake broadcast is sent. Every
 * activity answering the SDK's wake action must finish itself on setup, and the SDK's lookup of
 * the common service must resolve to PushService. The started-activity queue is read right after
 * the first broadcast, before anything else can start an activity.
 */
package a.earn.walkmoney.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.ui.MainActivity;
import cn.jpush.android.service.JPushMessageReceiver;
import cn.jpush.android.service.ServiceHelper;
import cn.jpush.android.service.WakedResultReceiver;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Push, as the push SDK (a stand-in here) reaches the app: its message broadcast, its wake broadcast and
 * wake activities, and the common service it looks up.
 */
public class PushTest extends AppTestCase {

    @Test
    public void notificationButtonOpensMainScreenAndTheWakeComponentsAnswer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        initApp();
        // The category set to the package name scopes the broadcast to this app; the type extra
        // selects the notification-action path.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).addCategory(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_NOTIFICATION_ACTION));
        // Lets the main looper deliver the broadcast before the started activity is read.
        idle(100);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        app.sendBroadcast(new Intent(WakedResultReceiver.ACTION_WAKED).addCategory(app.getPackageName()).putExtra("wakeType", 1));
        idle(100);
        // The package manager returns the activities declared for this action and category;
        // exactly seven are expected.
        List<ResolveInfo> wakers = app.getPackageManager().queryIntentActivities(
                new Intent("cn.jpush.android.intent.DActivity").addCategory(app.getPackageName()), 0);
        assertEquals(7, wakers.size());
        for (ResolveInfo waker : wakers) {
            // Each is built by class name and set up through its full lifecycle; one that did not
            // call finish during its start fails the next assertion.
            Activity woken = Robolectric.buildActivity(Class.forName(waker.activityInfo.name).asSubclass(Activity.class)).setup().get();
            assertTrue(woken.isFinishing());
        }
        // ServiceHelper must report PushService by class name.
        assertEquals(PushService.class.getName(), ServiceHelper.getCommonServiceClass(app));
    }
}
