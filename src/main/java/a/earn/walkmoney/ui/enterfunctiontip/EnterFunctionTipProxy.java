/*
 * Decides whether to post a feature tip on the EventBus when the user enters the app, the sign-in
 * page or the me page. create() seeds a stored timestamp for each of the three entry points, so
 * the first check has a baseline. enterModel() then looks up the config for an entry, checks its
 * minimum interval against that timestamp, rotates which of three tip kinds is shown, posts the
 * bean, resets the timestamp and reports a guide-show statistic. Timestamps and the last tip kind
 * live in SpUtils storage, so the throttling survives restarts.
 */
package a.earn.walkmoney.ui.enterfunctiontip;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.base.BaseActivity;
import a.earn.walkmoney.bean.EnterFunctionTipBean;
import a.earn.walkmoney.constant.EventConstant;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.ui.functionback.IActivityProxy;

import com.techteam.statisticssdklib.action.StatisticAction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.freeman.coffee.utils.SpUtils;
import org.greenrobot.eventbus.EventBus;

public final class EnterFunctionTipProxy implements IActivityProxy {
    /**
     * Entry codes are matched against EnterFunctionTipBean.getEnter(), and the same strings are
     * reused as statistic tab and enter values.
     */
    public static final String TYPE_ENTER_APP = "0";
    public static final String TYPE_ENTER_SIGN_IN = "1";
    public static final String TYPE_ENTER_ME = "2";
    /**
     * Tip kinds are stored under LAST_TIME_SHOW_TYPE and cycled in the order luck pan, scratch
     * card, idiom game.
     */
    public static final String TYPE_TIP_LUCK_PAN = "TYPE_TIP_LUCK_PAN";
    public static final String TYPE_TIP_SCRATCH_CARD = "TYPE_TIP_SCRATCH_CARD";
    public static final String TYPE_TIP_IDIOM_GAME = "TYPE_TIP_IDIOM_GAME";
    public static final Companion Companion = new Companion();
    private final String TAG = "EnterFunctionTipProxy";
    private CompositeDisposable composite = new CompositeDisposable();

    /**
     * Held weakly so that this proxy does not keep the activity reachable.
     */
    private final WeakReference<BaseActivity> activity;

    public EnterFunctionTipProxy(BaseActivity baseActivity) {
        activity = new WeakReference<>(baseActivity);
    }

    /**
     * Writes the current time under each LAST_TIME_ENTER_* key only while it still reads 0, the
     * default for a missing key, so an existing timestamp is never overwritten and the first tip
     * for an entry waits a full interval.
     */
    public void create() {
        Long lastTimeEnterApp = SpUtils.get("LAST_TIME_ENTER_APP", Long.valueOf(0));
        if (lastTimeEnterApp != null && lastTimeEnterApp == 0L) {
            SpUtils.put("LAST_TIME_ENTER_APP", System.currentTimeMillis());
        }
        Long lastTimeEnterSignIn = SpUtils.get("LAST_TIME_ENTER_SIGN_IN", Long.valueOf(0));
        if (lastTimeEnterSignIn != null && lastTimeEnterSignIn == 0L) {
            SpUtils.put("LAST_TIME_ENTER_SIGN_IN", System.currentTimeMillis());
        }
        Long lastTimeEnterMe = SpUtils.get("LAST_TIME_ENTER_ME", Long.valueOf(0));
        if (lastTimeEnterMe != null && lastTimeEnterMe == 0L) {
            SpUtils.put("LAST_TIME_ENTER_ME", System.currentTimeMillis());
        }

    }

    public void resume() {

    }

    public void stop() {

    }

    public void destroy() {
        composite.dispose();
    }

    /**
     * Returns without posting when there is no config, no bean matches, the entry had no stored
     * timestamp yet, or the interval has not elapsed; otherwise it posts one tip, and the first
     * matching bean in list order wins.
     */
    public final void enterModel(String enter) {
        ArrayList<EnterFunctionTipBean> list = UserDataProvider.INSTANCE.getEnterFunctionData();
        if (list.isEmpty()) {
            return;
        }
        EnterFunctionTipBean bean = null;

        for (EnterFunctionTipBean model : list) {
            if (Intrinsics.areEqual(model.getEnter(), enter)) {
                bean = model;
                break;
            }
        }
        if (bean == null) {
            return;
        }
        // The interval is taken as minutes, and a non-numeric string makes parseFloat throw
        // NumberFormatException.
        float timeInterval = Float.parseFloat(bean.getInterval());
        long currentTime = System.currentTimeMillis();
        Long lasTimeEnterApp = 0L;
        // A stored 0 means this entry has never been seen: the current time is saved as the
        // baseline and the check below returns, so that call shows nothing. An enter value outside
        // the three codes leaves the local at 0 and also returns.
        switch (bean.getEnter()) {
            case TYPE_ENTER_APP:
                lasTimeEnterApp = SpUtils.get("LAST_TIME_ENTER_APP", Long.valueOf(0));
                if (lasTimeEnterApp != null && lasTimeEnterApp == 0L) {
                    SpUtils.put("LAST_TIME_ENTER_APP", currentTime);
                }
                break;
            case TYPE_ENTER_SIGN_IN:
                lasTimeEnterApp = SpUtils.get("LAST_TIME_ENTER_SIGN_IN", Long.valueOf(0));
                if (lasTimeEnterApp != null && lasTimeEnterApp == 0L) {
                    SpUtils.put("LAST_TIME_ENTER_SIGN_IN", currentTime);
                }
                break;
            case TYPE_ENTER_ME:
                lasTimeEnterApp = SpUtils.get("LAST_TIME_ENTER_ME", Long.valueOf(0));
                if (lasTimeEnterApp != null && lasTimeEnterApp == 0L) {
                    SpUtils.put("LAST_TIME_ENTER_ME", currentTime);
                }
                break;
        }
        if (lasTimeEnterApp != null && lasTimeEnterApp == 0L) {
            return;
        }
        // Example: interval "30" gives 30*60*1000 = 1,800,000 ms, so a tip needs at least 30
        // minutes since the stored time for this entry.
        if ((currentTime - lasTimeEnterApp) < timeInterval * 60 * 1000) {
            return;
        }

        // Rotate the tip type shown next time
        String windowType = SpUtils.get("LAST_TIME_SHOW_TYPE", TYPE_TIP_LUCK_PAN);
        // windowType keeps the value read before the write, so this call shows the stored kind and
        // the next call gets its successor; an unrecognised stored value is shown as it is and
        // left unchanged.
        if (windowType != null) {
            switch (windowType) {
                case TYPE_TIP_LUCK_PAN:
                    SpUtils.put("LAST_TIME_SHOW_TYPE", TYPE_TIP_SCRATCH_CARD);
                    break;
                case TYPE_TIP_SCRATCH_CARD:
                    SpUtils.put("LAST_TIME_SHOW_TYPE", TYPE_TIP_IDIOM_GAME);
                    break;
                case TYPE_TIP_IDIOM_GAME:
                    SpUtils.put("LAST_TIME_SHOW_TYPE", TYPE_TIP_LUCK_PAN);
                    break;
            }
        }
        bean.setGuide(windowType);
        LogUtil.e(TAG, bean.toString());
        EventBus.getDefault().post(bean);
        // The timestamp is reset only after posting, so the interval counts from the last shown
        // tip, not from the last entry.
        switch (bean.getEnter()) {
            case TYPE_ENTER_APP:
                SpUtils.put("LAST_TIME_ENTER_APP", currentTime);
                break;
            case TYPE_ENTER_SIGN_IN:
                SpUtils.put("LAST_TIME_ENTER_SIGN_IN", currentTime);
                break;
            case TYPE_ENTER_ME:
                SpUtils.put("LAST_TIME_ENTER_ME", currentTime);
                break;
        }

        // The tab repeats the entry code, while enter maps the tip kind to "0", "1" or "2" in
        // rotation order.
        StatisticSdkHelper.statisticActionRealTime(new StatisticAction(EventConstant.INSTANCE.getEVENT_GUIDE_SHOW())
                .setTab(getGuideShowTab(bean.getEnter()))
                .setEnter(getGuideShowEnter(windowType))
        );
    }

    private String getGuideShowTab(String type) {
        switch (type) {
            case TYPE_ENTER_APP:
                return TYPE_ENTER_APP;
            case TYPE_ENTER_SIGN_IN:
                return TYPE_ENTER_SIGN_IN;
            case TYPE_ENTER_ME:
                return TYPE_ENTER_ME;
        }
        return "";
    }

    /**
     * Returns an empty string for a tip kind outside the three constants.
     */
    private String getGuideShowEnter(String type) {
        switch (type) {
            case TYPE_TIP_LUCK_PAN:
                return TYPE_ENTER_APP;
            case TYPE_TIP_SCRATCH_CARD:
                return TYPE_ENTER_SIGN_IN;
            case TYPE_TIP_IDIOM_GAME:
                return TYPE_ENTER_ME;
        }
        return "";
    }

    public static final class Companion {
        private Companion() {

        }
    }
}
