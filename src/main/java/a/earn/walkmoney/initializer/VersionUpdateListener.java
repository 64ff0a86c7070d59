/*
 * Receives version events from VersionTracker, which MainProcessInitializer attaches before
 * calling VersionTracker.init. Only first launch does extra work: after the base handling it asks
 * BuyChannelIntegrator to check the active campaign. Launch-upgrade and active-upgrade callbacks
 * only defer to the base class.
 */
package a.earn.walkmoney.initializer;

import a.earn.walkmoney.buyuser.BuyChannelIntegrator;

import android.content.Context;

import com.techteam.common.version.VersionTracker;

/**
 * 监听app更新
 */

public class VersionUpdateListener extends VersionTracker.VersionListener {

    private static final String TAG = "VersionUpdateListener";



    @Override
    public void onLaunchUpgrade(Context context, int versionCode) {
        super.onLaunchUpgrade(context, versionCode);
    }

    @Override
    public void onFirstLaunch(Context context, int versionCode) {
        super.onFirstLaunch(context, versionCode);
        // 买量渠道
        BuyChannelIntegrator.checkActiveCampaign(context);
    }

    @Override
    public void onActiveUpgrade(Context context, int beforeCode, int afterCode) {
        super.onActiveUpgrade(context, beforeCode, afterCode);
    }
}
