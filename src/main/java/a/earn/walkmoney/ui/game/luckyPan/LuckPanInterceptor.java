/*
 * Decides before a spin whether to block it, and returns true to block. A spin is blocked when the
 * network is down, the provider is null, or today's draw count has reached the daily limit. The
 * network and limit cases also show a toast.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.utils.NetworkUtil;

import org.freeman.coffee.utils.ToastUtils;

/**
 * <p>
 * 抽奖拦截
 */
public class LuckPanInterceptor {

    public static final String TAG = "LuckPan";

    /**
     * 是否拦截通行
     *
     * @param configProvider 配置
     * @return true 拦截, false 放行
     */
    public static boolean intercept(IConfigProvider configProvider) {
        if (!NetworkUtil.isNetworkOK(WalkMoneyApplication.getInstance())) {
            LogUtil.e(TAG, "网络拦截");
            ToastUtils.show(WalkMoneyApplication.getInstance(), "请先连接网络");
            return true;
        }

        if (configProvider == null) {
            LogUtil.e(TAG, "IConfigProvider is null 拦截");
            return true;
        }

        int currentDayTimes = configProvider.currentDayTimes();
        int limitAday = configProvider.limitAday();
        LogUtil.e(TAG, "每天限制的次数 " + limitAday + " 今天抽奖的次数 " + currentDayTimes);
        // Example: a limit of 5 with 5 draws today blocks, while 4 draws passes. A limit of 0
        // blocks every spin.
        if (limitAday <= currentDayTimes) {
            ToastUtils.show(WalkMoneyApplication.getInstance(), "抽奖次数已经使用完毕");
            LogUtil.e(TAG, "次数拦截");
            return true;
        }
        return false;
    }

}
