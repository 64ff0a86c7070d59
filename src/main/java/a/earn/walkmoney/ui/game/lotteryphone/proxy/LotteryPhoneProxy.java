/*
 * create reads the stored round and play data in SPLotteryPhoneDataUtils and decides whether a new
 * round or only a new day begins. It resets the plays to match, then redraws the board. The proxy
 * reaches the screen only through LotteryCtrlCallBack and the board only through an EventBus
 * event, so it holds no views. resume, stop and destroy do nothing.
 */
package a.earn.walkmoney.ui.game.lotteryphone.proxy;

import a.earn.walkmoney.event.RefreshLotteryPhoneUIEvent;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.functionback.IActivityProxy;
import a.earn.walkmoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils;
import a.earn.walkmoney.utils.CheckTimeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the phone lottery's rounds and plays: a round lasts seven days from its first date, and
 * each day (and each new round) starts with CAN_PLAY_TIME_A_DAY plays. The board is filled by
 * RefreshLotteryPhoneUIEvent with the cells of remote config 785.
 */
public final class LotteryPhoneProxy implements IActivityProxy {
    private final LotteryCtrlCallBack lotteryCtrlCallBack;

    public LotteryPhoneProxy(LotteryCtrlCallBack lotteryCtrlCallBack) {
        this.lotteryCtrlCallBack = lotteryCtrlCallBack;
    }

    @Override
    public void create() {
        SPLotteryPhoneDataUtils data = SPLotteryPhoneDataUtils.INSTANCE;
        long now = System.currentTimeMillis();
        // A new round records now as its first date and resets the plays before the screen is
        // told; the shard check picks exactly one of the two callbacks.
        if (data.isStartNewActivity()) {
            data.saveFirstDateTimestamp(now);
            setTodayCanPlayTime(SPLotteryPhoneDataUtils.CAN_PLAY_TIME_A_DAY);
            if (data.lastTimeHasShard()) {
                lotteryCtrlCallBack.showOldShardDialog();
            } else {
                lotteryCtrlCallBack.startNewActivity();
            }
        } else if (!CheckTimeUtils.INSTANCE.isTheSameDay(data.getLastPlayTimestamp(), now)) {
            setTodayCanPlayTime(SPLotteryPhoneDataUtils.CAN_PLAY_TIME_A_DAY);
        }
        initLotteryPhone();
    }

    /**
     * Stores the plays left today; the day they belong to is stored with them.
     */
    public void setTodayCanPlayTime(int time) {
        SPLotteryPhoneDataUtils.INSTANCE.setTodayCanPlayTime(time);
        SPLotteryPhoneDataUtils.INSTANCE.saveLastPlayTimestamp(System.currentTimeMillis());
    }

    /**
     * Fills the board again from the stored counts and the config's cells.
     */
    public void initLotteryPhone() {
        EventBus.getDefault().post(new RefreshLotteryPhoneUIEvent(UserDataProvider.INSTANCE.getLotteryPhoneProbability()));
        // Example: 0 plays left passes true and the button shakes; 2 left passes false and stops
        // the shaking.
        lotteryCtrlCallBack.showBatteryAnimator(SPLotteryPhoneDataUtils.INSTANCE.getCanLotteryTime() <= 0);
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }
}
