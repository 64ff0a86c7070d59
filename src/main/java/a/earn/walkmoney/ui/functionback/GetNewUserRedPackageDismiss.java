/*
 * Runs when the new-user red-package dialog is closed. It clears the proxy's ad type, opens a
 * BackUserRewardDialog and records a retain_window statistic. The four inner callbacks are wired
 * to that dialog's buttons. The next button posts RefreshUserData, sets the static home-start flag
 * and asks the proxy to run the new-user reward video path. Dismiss, back and background all hand
 * control back through the caller's backUserDismiss. NewUserRedPackageProxy.getNewUserRedPackage
 * builds one instance per red-package dialog and passes in itself, the activity and the caller's
 * function.
 */
package a.earn.walkmoney.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import a.earn.walkmoney.ads.AppAds;
import a.earn.walkmoney.event.RefreshUserData;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.ui.MainActivity;

import com.techteam.statisticssdklib.event.Statistic;

import org.greenrobot.eventbus.EventBus;

final class GetNewUserRedPackageDismiss extends Lambda implements Function0 {
    final MainActivity activity;
    final NewUserRedPackageProxy proxy;
    final Function0 backUserDismiss;

    @Override
    public Object invoke() {
        onInvoke();
        return Unit.INSTANCE;
    }

    public final void onInvoke() {
        // With type_AD at TYPE_NO, a later home press matches neither TYPE_DOUBLE nor TYPE_NORMAL,
        // so no centre-ad statistic is sent for this flow.
        proxy.type_AD = proxy.TYPE_NO;
        final BackUserRewardDialog backUserRewardDialog = new BackUserRewardDialog();
        backUserRewardDialog.setClickNext(new ClickNext());
        backUserRewardDialog.setDismissClick(new DismissClick());
        backUserRewardDialog.setBackPassClick(new BackPassClick());
        backUserRewardDialog.setBackgroundClick(new BackgroundClick());
        backUserRewardDialog.showCustomDialog(activity);

        StatisticSdkHelper.statisticActionRealTime(
                new Statistic("retain_window")
        );
    }

    final class ClickNext extends Lambda implements Function0 {
        ClickNext() {
            super(0);
        }

        public final void onInvoke() {
            EventBus.getDefault().post(new RefreshUserData());
            // The flag is static, so it is set through Companion. For the new-user reward video
            // type, noAdCtrl on the next line resets it to false.
            NewUserRedPackageProxy.Companion.setHomeStart(true);
            proxy.noAdCtrl(AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO());
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    /**
     * Dismiss, back-pass and background clicks all end the same way, by handing control back to
     * the caller through backUserDismiss.
     */
    final class DismissClick extends Lambda implements Function0 {
        DismissClick() {
            super(0);
        }

        public final void onInvoke() {
            backUserDismiss.invoke();
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    final class BackPassClick extends Lambda implements Function0 {
        BackPassClick() {
            super(0);
        }

        public final void onInvoke() {
            backUserDismiss.invoke();
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    final class BackgroundClick extends Lambda implements Function0 {
        BackgroundClick() {
            super(0);
        }

        public final void onInvoke() {
            backUserDismiss.invoke();
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    GetNewUserRedPackageDismiss(MainActivity mainActivity, NewUserRedPackageProxy newUserRedPackageProxy, Function0 function0) {
        super(0);
        this.activity = mainActivity;
        this.proxy = newUserRedPackageProxy;
        this.backUserDismiss = function0;
    }
}
