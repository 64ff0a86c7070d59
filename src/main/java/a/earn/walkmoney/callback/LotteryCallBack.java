/*
 * Handles the server reply to a lottery request by branching on the response code from getCode().
 * Only code 10003 with a non-null body counts as a win: the subclass receives it through success,
 * then a RefreshUserData event is posted and a stored draw counter goes up by one. Every other
 * code shows a toast, and code 10006 also sets a stored flag.
 */
package a.earn.walkmoney.callback;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.bean.LotteryResultBean;
import a.earn.walkmoney.event.RefreshUserData;
import a.earn.walkmoney.http.V3NetCallBack;
import a.earn.walkmoney.mvp.BaseView;

import android.content.Context;

import java.lang.reflect.Type;

import org.freeman.coffee.utils.SpUtils;
import org.freeman.coffee.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class LotteryCallBack extends V3NetCallBack<LotteryResultBean> {
    public LotteryCallBack(BaseView baseView) {
        super(baseView, (Type) LotteryResultBean.class);
    }

    public abstract void success(LotteryResultBean result);

    @Override
    public void onResult(LotteryResultBean result) {
        // A 10003 reply with a null result falls through to the final else and shows the network
        // error toast.
        if (this.getCode() == 10003 && result != null) {
            this.success(result);
            EventBus.getDefault().post(new RefreshUserData());
            // Reads the counter with a default of 0 and stores it plus one, so the first win saves
            // 1 and the third saves 3.
            SpUtils.put("TOTAL_LOTTERY_TIME", SpUtils.get("TOTAL_LOTTERY_TIME", 0) + 1);
        } else if (this.getCode() == 10004) {
            ToastUtils.show((Context)WalkMoneyApplication.Companion.getApplication(), "不中奖");
        } else if (this.getCode() == 10001) {
            ToastUtils.show((Context)WalkMoneyApplication.Companion.getApplication(), "活动过期");
        } else if (this.getCode() == 10006) {
            // Sets IS_FIRST_TIME before the toast that asks the user to fetch their data again.
            SpUtils.put("IS_FIRST_TIME", Boolean.valueOf(true));
            ToastUtils.show((Context)WalkMoneyApplication.Companion.getApplication(), "用户信息异常，请重新获取用户数据");
        } else if (this.getCode() == 10002) {
            ToastUtils.show((Context)WalkMoneyApplication.Companion.getApplication(), "该活动已被停止");
        } else if (this.getCode() == 10014) {
            ToastUtils.show((Context)WalkMoneyApplication.Companion.getApplication(), "您的抽奖次数超过上限");
        } else {
            ToastUtils.show((Context)WalkMoneyApplication.Companion.getApplication(), "网络错误");
            // A new Throwable is passed so the log carries this call's stack trace, and every
            // unlisted code gets the same toast.
            LogUtil.e(this.getTAG(), "网络错误", new Throwable());
        }

    }
}
