/*
 * Startup work for the process this initializer serves. It registers its own activity lifecycle
 * callbacks and initializes BuyChannelIntegrator, passing false for the first and last flags where
 * MainProcessInitializer passes true. Every activity pause and resume in this process sends one
 * broadcast for the AdReceiver that MainProcessInitializer registers.
 */
package a.earn.walkmoney.initializer;

import a.earn.walkmoney.base.DelegateInitializer;
import a.earn.walkmoney.buyuser.BuyChannelIntegrator;
import a.earn.walkmoney.receiver.AdReceiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.techteam.common.version.VersionTracker;

public final class StubProcessInitializer extends DelegateInitializer implements Application.ActivityLifecycleCallbacks {

    @Override
    @SuppressLint("MissingPermission")
    protected void onAppCreate(Application appContext) {
        appContext.registerActivityLifecycleCallbacks(this);
        BuyChannelIntegrator.init(appContext, false, VersionTracker.isUpgradeUser(appContext), false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The action and the required receiver permission are both AdReceiver's class name,
        // matching the filter and sender permission used when the main process registers
        // AdReceiver.
        activity.sendBroadcast(new Intent(AdReceiver.class.getName()), AdReceiver.class.getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.sendBroadcast(new Intent(AdReceiver.class.getName()), AdReceiver.class.getName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
