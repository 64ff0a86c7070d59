/*
 * Base callback for the lottery request. Subscribing marks the cached user data for refresh.
 * onResult turns the response code into either credited points or a toast, then always calls end.
 * Subclasses supply success and end. success runs only for code 10003 with a non-null body, after
 * the points are saved.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import io.reactivex.disposables.Disposable;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.bean.LotteryResultBean;
import a.earn.walkmoney.bean.UserInfoBean;
import a.earn.walkmoney.event.RefreshPointFinishEvent;
import a.earn.walkmoney.event.RefreshUserData;
import a.earn.walkmoney.provider.UserDataProvider;

import java.lang.reflect.Type;

import org.freeman.coffee.utils.SpUtils;
import org.freeman.coffee.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 抽奖 回调
 */
public abstract class LuckPanLotteryCallBack extends NewV3NetCallBack<LotteryResultBean> {

    public LuckPanLotteryCallBack() {
        super((Type) LotteryResultBean.class);
    }

    /**
     * Runs at subscription, so the refresh flag is already set while the request is in flight.
     */
    @Override
    public void onSubscribe(Disposable d) {
        //发起了请求接口，用户信息刷新
        UserInfoBean userData = UserDataProvider.INSTANCE.getUserData();
        userData.setRefreshData(true);
        UserDataProvider.INSTANCE.putUserData(userData);
    }

    @Override
    public void onResult(LotteryResultBean t) {
        int point = 0;
        if (getCode() == 10003 && t != null) {
            // Only the first award is read. Its content must parse as an integer; otherwise
            // parseInt throws and end is not reached.
            String content = t.getAwards().get(0).getContent();
            point = Integer.parseInt(content);
            UserInfoBean userData = UserDataProvider.INSTANCE.getUserData();
            // Example: 120 stored points plus an award of "30" saves 150 and clears the refresh
            // flag.
            userData.setPoint(userData.getPoint() + point);
            userData.setRefreshData(false);
            UserDataProvider.INSTANCE.putUserData(userData);
            //已经领取了积分
            EventBus.getDefault().post(new RefreshPointFinishEvent());
            // success runs after the finish event is posted and before the user-data event.
            success(point);
            EventBus.getDefault().post(new RefreshUserData(false));
            // Only code 10003 increments this running total of successful draws.
            int lotteryTimes = SpUtils.getInt("TOTAL_LOTTERY_TIME", 0);
            SpUtils.put("TOTAL_LOTTERY_TIME", ++lotteryTimes);
        } else if (getCode() == 10004) {
            ToastUtils.show(WalkMoneyApplication.Companion.getApplication(), "不中奖");
        } else if (getCode() == 10001) {
            ToastUtils.show(WalkMoneyApplication.Companion.getApplication(), "活动过期");

        } else if (getCode() == 10006) {
            // Code 10006 also stores IS_FIRST_TIME as true before showing its toast.
            SpUtils.put("IS_FIRST_TIME", true);
            ToastUtils.show(WalkMoneyApplication.Companion.getApplication(), "用户信息异常，请重新获取用户数据");
        } else if (getCode() == 10002) {
            ToastUtils.show(WalkMoneyApplication.Companion.getApplication(), "该活动已被停止");

        } else if (getCode() == 10014) {
            ToastUtils.show(WalkMoneyApplication.Companion.getApplication(), "您的抽奖次数超过上限");

        } else {
            ToastUtils.show(WalkMoneyApplication.Companion.getApplication(), "网络错误");
            LogUtil.e(getTAG(), "网络错误", new Throwable());
        }
        // Reached for every code, unknown ones included.
        end();
    }

    public abstract void end();

    public abstract void success(int point);
}
