/*
 * Offers static entry points for bought-user channel setup, and checkActiveCampaign makes the
 * upload step depend on AppUtils returning an active campaign.
 */
package a.earn.walkmoney.buyuser;

import a.earn.walkmoney.utils.AppUtils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

/**
 * 买量接入
 */

public class BuyChannelIntegrator {

    public static void init(Application application, boolean autoReport, boolean openCheatAdid, boolean openActiveDuration) {
    }

    public static void checkActiveCampaign(Context context) {
        // TextUtils.isEmpty treats null and zero-length values alike, so either one skips
        // uploadBuyUser.
        if (!TextUtils.isEmpty(AppUtils.getActiveCampaign(context)))
            uploadBuyUser(context);
    }

    private static void uploadBuyUser(Context context) {
    }
}
