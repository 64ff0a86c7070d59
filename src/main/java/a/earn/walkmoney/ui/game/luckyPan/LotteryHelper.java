/*
 * Runs one spin of the lucky wheel and reports its outcome to an OnLuckListener once the animation
 * ends. start sets up the animator it is given, records a statistic, and attaches end listeners
 * chosen by the item's type. Type 3 items call giftRedPackage. Type 1 items schedule
 * loadCoinRunnable, which asks GameModel for a lottery result and reports coins through
 * LuckPanLotteryCallBack. Other items report GIFT_A. isInterceptResult is the shared cancel signal
 * between cancelAll and the end listeners. bindProvider must come first, because start, stop and
 * cancelAll all use provider and luckPanView.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.ads.AppAds;
import a.earn.walkmoney.mvp.GameModel;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.widget.LuckPanView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.techteam.common.utils.HandlerUtil;
import com.techteam.statisticssdklib.bean.StatisticBean;

/**
 * <p>
 * 抽奖辅助类
 */
public class LotteryHelper {
    /**
     * Supplies the gift and coin types. It is read once in start and again when loadCoinRunnable
     * runs.
     */
    IConfigProvider provider;
    LuckPanView luckPanView;
    OnLuckListener listener;
    /**
     * Subscription of the coin lottery request, kept so that cancelAll can dispose it while it is
     * in flight.
     */
    Disposable mDisposable;
    private GameModel mainModel;
    private ObjectAnimator objectAnimator;
    /**
     * Delay in milliseconds before the wheel's running flag is cleared, or before the coin request
     * is launched, after a spin ends.
     */
    long dialogShowTime = 300;
    /**
     * Spin length in milliseconds, applied to every animator passed to start.
     */
    private long duration = 3000;
    private long loadBAdTime = 0;
    /**
     * Set by cancelAll. The next end listener that sees it clears it and returns without
     * reporting, so a cancelled spin yields no result.
     */
    boolean isInterceptResult = false;
    private volatile boolean loadGiftBTimeOut = false;


    {
        mainModel = new GameModel();
    }

    public void bindProvider(IConfigProvider provider, LuckPanView luckPanView) {
        this.provider = provider;
        this.luckPanView = luckPanView;
    }

    /**
     * ObjectAnimator.end calls onAnimationEnd on the attached listeners right away, so every path
     * that stops a spin goes through those listeners.
     */
    public void stop() {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.end();
        }
        // The running flag stays true for dialogShowTime ms after stopping.
        luckPanView.postDelayed(() -> luckPanView.setRunning(false), dialogShowTime);
    }

    public void setOnLotteryListener(OnLuckListener listener) {
        this.listener = listener;
    }

    /**
     * Listeners are added to the given animator on every call; existing ones are not removed.
     */
    public void start(ObjectAnimator objectAnimator, LuckyPanItem luckyPanItem, boolean isLimitTimes) {
        LogUtil.e("LuckyPanFr", "start luckyPanItem " + luckyPanItem);
        // Clears a cancel flag left over from an earlier spin, so this spin's result is reported.
        isInterceptResult = false;
        this.objectAnimator = objectAnimator;
        // Set before the animation starts. The end listeners report nothing if this flag has been
        // cleared in the meantime.
        luckPanView.setRunning(true);
        objectAnimator.setDuration(duration);
        // Sends a LuckDraw statistic with value "1" when isLimitTimes is true and "0" otherwise.
        StatisticSdkHelper.statisticActionRealTime(
                new StatisticBean("LuckDraw")
                        .setValue(isLimitTimes ? "1" : "0"));
        GiftType gt = provider.getGiftType();
        // Red-package items return early, so none of the listeners below are attached.
        if (luckyPanItem.getType() == 3) {
            LogUtil.e("LuckyPanFragment", "红包return前");
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    LogUtil.e("LuckyPanFragment", "红包" + isInterceptResult);
                    // Clearing the flag is delayed, so the isRunning check below still sees true
                    // unless cancelAll has already cleared it directly.
                    luckPanView.postDelayed(() -> luckPanView.setRunning(false), dialogShowTime);
                    if (isInterceptResult) {
                        isInterceptResult = false;
                        return;
                    }
                    if (!luckPanView.isRunning()) {
                        return;
                    }
                    listener.giftRedPackage();
                }
            });
            objectAnimator.start();
            return;
        }
        // Example: a type 0 item with GIFT_A from the provider takes this branch, while a type 0
        // item with GIFT_B falls through to the else branch.
        if (luckyPanItem.getType() == 0 && gt == GiftType.GIFT_A) {
            LogUtil.e("LuckyPanFragment", "A礼盒return前");
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    luckPanView.postDelayed(() -> luckPanView.setRunning(false), dialogShowTime);
                    LogUtil.e("LuckyPanFragment", "A礼盒" + isInterceptResult);
                    if (isInterceptResult) {
                        isInterceptResult = false;
                        return;
                    }
                    if (!luckPanView.isRunning()) {
                        return;
                    }
                    if (listener != null) {
                        listener.giftResult(GiftType.GIFT_A, null, -1);
                    }
                }
            });
            objectAnimator.start();
        } else {
            // RESTART only has an effect when the animator's repeat count is above zero.
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // In this branch only coin items act here. All other types report through the
                    // second listener below.
                    if (luckyPanItem.getType() == 1) {
                        LogUtil.e("LuckyPanFragment", "金币前" + isInterceptResult);
                        if (isInterceptResult) {
                            isInterceptResult = false;
                            return;
                        }
                        // Posted on the shared handler dialogShowTime ms after the spin ends.
                        // cancelAll removes it if it has not run yet. The running flag is not
                        // cleared here; loadCoinRunnable calls stop later.
                        HandlerUtil.getHandler().postDelayed(loadCoinRunnable, dialogShowTime);
                    }
                }
            });
            // Example: a type 0 item with GIFT_B, or a type 2 item, reaches here and is reported
            // as GIFT_A.
            if (luckyPanItem.getType() != 1) {
                LogUtil.e("LuckyPanFragment", "A礼盒return前");
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        luckPanView.postDelayed(() -> luckPanView.setRunning(false), dialogShowTime);
                        LogUtil.e("LuckyPanFragment", "A礼盒" + isInterceptResult);
                        if (isInterceptResult) {
                            isInterceptResult = false;
                            return;
                        }
                        if (!luckPanView.isRunning()) {
                            return;
                        }
                        if (listener != null) {
                            listener.giftResult(GiftType.GIFT_A, null, -1);
                        }
                    }
                });
                objectAnimator.start();
            }
            objectAnimator.start();
        }
    }

    /**
     * The flag is set before stop, so the end callback that stop fires synchronously is swallowed.
     * The pending coin runnable is removed and any in-flight request is disposed.
     */
    public void cancelAll() {
        isInterceptResult = true;
        LogUtil.e("LuckyPanFra", "cancelAll -> " + isInterceptResult);
        luckPanView.setRunning(false);
        HandlerUtil.getHandler().removeCallbacks(loadCoinRunnable);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        stop();
    }


    /**
     * SHOW_AD reports a fixed 50 coins without a request and stops the wheel. Every other coin
     * type requests a result using the type's id. If getLottery returns null, nothing is reported.
     */
    private final Runnable loadCoinRunnable = () -> {
        CoinType type = provider.getCoinType();
        if (type == CoinType.DIRECT) {
            loadNativeAd(AppAds.LUCK_PAN_COIN_5_DIALOG, WalkMoneyApplication.getInstance());
        } else if (type == CoinType.DOUBLE) {
            loadNativeAd(AppAds.LUCK_PAN_COIN_50_DIALOG, WalkMoneyApplication.getInstance());
        } else if (type == CoinType.SHOW_AD) {
            loadNativeAd(AppAds.LUCK_PAN_COIN_100_DIALOG, WalkMoneyApplication.getInstance());
            if (listener != null) {
                // Example: the coin string is always "50", with the type the provider maps from
                // 50.
                listener.coinResult(provider.getCoinType(50), String.valueOf(50));
            }
            LogUtil.e("LuckyPanFra", "CoinType.SHOW_AD");
            stop();
            return;
        }
        LogUtil.e("LuckyPanFra", "mainModel.getLottery");
        Observable lottery = mainModel.getLottery(type.getId());
        if (lottery != null) {
            lottery.subscribe(new LuckPanLotteryCallBack() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // super runs first, so the cached user data is flagged for refresh before the
                    // Disposable is stored for cancelAll.
                    mDisposable = d;
                }

                @Override
                public void success(int point) {
                    if (listener != null) {
                        // point is the server's award amount, for example 30 gives "30" and the
                        // provider's type for 30.
                        listener.coinResult(provider.getCoinType(point), String.valueOf(point));
                    }
                }

                @Override
                public void end() {
                    // The base callback calls end after every response code, so the wheel stops on
                    // both success and failure.
                    stop();
                }
            });
        }
    };


    /**
     * Has the same effect as cancelAll, including stopping the animator.
     */
    public void unBind() {
        cancelAll();
    }


    private void loadNativeAd(int adId, Context mContext) {
    }

    /**
     * Called from the animation end listeners or from the network callback.
     */
    public interface OnLuckListener {
        void coinResult(CoinType coinType, String coin);

        void giftResult(GiftType giftType, View finalImageView, int giftType2);

        void giftRedPackage();
    }
}
