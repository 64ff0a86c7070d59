/*
 * Shows a dialog offering extra lottery draws, which opens for a claim once 300000 ms (five
 * minutes) have passed since SPLotteryPhoneDataUtils last recorded an add. On creation it compares
 * the elapsed time with that wait. If the wait has passed, setShowAd switches straight to the
 * claim state. Otherwise a progress ring shows the elapsed fraction, and an RxJava interval ticks
 * once a second on the main thread to update the ring and a remaining-time label, then calls
 * setShowAd on completion. The subscription is disposed in both dismiss and onDestroyView.
 */
package a.earn.walkmoney.ui.game.lotteryphone.dialog;

import io.reactivex.Flowable;

import a.earn.walkmoney.R;
import a.earn.walkmoney.callback.ClickNext;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils;
import a.earn.walkmoney.utils.CheckTimeUtils;
import a.earn.walkmoney.widget.RoundProgressView;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

public final class AddLotteryTimeDialog extends BaseDialog {
    /**
     * Callback run by a claim tap; when it is null the tap only dismisses.
     */
    private ClickNext clickNext;
    /**
     * Countdown subscription, which stays null when the wait had already passed on opening.
     */
    private Disposable mdDisposable;

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_add_lottery_time;
    }

    public final ClickNext getClickNext() {
        return this.clickNext;
    }

    public final void setClickNext(ClickNext clickNext) {
        this.clickNext = clickNext;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((AppCompatImageView) getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddLotteryTimeDialog.this.dismiss();
            }
        });
        // A value of 0 here, from nothing stored, makes the elapsed time huge, so the claim state
        // shows at once.
        long lastTimeAdd = SPLotteryPhoneDataUtils.INSTANCE.getLastTimeAdd();
        // time passed since the chances were last added; a new claim opens after five minutes
        final long currentTimeMillis = System.currentTimeMillis() - lastTimeAdd;
        ((RoundProgressView) getView().findViewById(R.id.view_bt_double)).setMax(100.0f);
        // Worked example: an add 120000 ms ago gives progress 120000 / 300000 × 100 = 40, with 180
        // seconds left.
        float f = (float) currentTimeMillis;
        if (f > 300000.0f) {
            ((RoundProgressView) getView().findViewById(R.id.view_bt_double)).setProgress(100.0f);
            setShowAd();
        } else {
            ((RoundProgressView) getView().findViewById(R.id.view_bt_double)).setProgress((f / 300000.0f) * 100.0f);
            // clicks do nothing while the countdown runs
            ((RoundProgressView) getView().findViewById(R.id.view_bt_double)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            AppCompatImageView appCompatImageView = (AppCompatImageView) getView().findViewById(R.id.iv_video);
            // The video icon stays hidden until the claim opens.
            appCompatImageView.setVisibility(View.GONE);
            AppCompatTextView appCompatTextView = (AppCompatTextView) getView().findViewById(R.id.tv_title);
            appCompatTextView.setText("你已领取\n请耐心等待下一轮领取机会");
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) getView().findViewById(R.id.tv_can_play_time);
            appCompatTextView2.setText("");
            // intervalRange emits the values 0 up to count − 1, the first with no delay and then
            // one every 1000 ms. For 120000 ms elapsed the count is 180, and any fraction of a
            // second is truncated, so 120500 ms also gives 179. A count of 0, when exactly 300000
            // ms have passed, completes at once.
            this.mdDisposable = Flowable.intervalRange(0L, (long) ((300000.0f - f) / 1000), 0L, 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long tick) {
                    RoundProgressView roundProgressView = (RoundProgressView) AddLotteryTimeDialog.this.getView().findViewById(R.id.view_bt_double);
                    // Progress is recomputed from the fixed elapsed value plus whole ticks; the
                    // last tick in the example shows (120000 + 179000) / 300000 × 100 ≈ 99.67, and
                    // completion then sets 100.
                    roundProgressView.setProgress((currentTimeMillis + tick * 1000) / 300000.0f * 100.0f);
                    // The remaining milliseconds are shown as whole seconds through secondToTime;
                    // tick 0 in the example shows 180 seconds.
                    float remaining = 300000.0f - (currentTimeMillis + tick * 1000);
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) AddLotteryTimeDialog.this.getView().findViewById(R.id.tv_add_gold);
                    appCompatTextView3.setText(CheckTimeUtils.INSTANCE.secondToTime((long) (remaining / 1000.0f)));
                }
            }).doOnComplete(new Action() {
                @Override
                public void run() {
                    ((RoundProgressView) AddLotteryTimeDialog.this.getView().findViewById(R.id.view_bt_double)).setProgress(100.0f);
                    AddLotteryTimeDialog.this.setShowAd();
                }
            }).subscribe();
        }
        // The top animation plays in both branches.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_reward_top);
        ((ConstraintLayout) getView().findViewById(R.id.cl_top)).startAnimation(loadAnimation);
    }

    @Override
    public void dismiss() {
        // Disposing after the dismiss stops later ticks or the completion from calling getView on
        // a dialog that has closed.
        super.dismiss();
        Disposable disposable = this.mdDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Puts the dialog in its claim state: it shows today's remaining draws in the
     * can_lottery_time_ format, the video prompt and icon, and a claim label, and it makes the
     * ring clickable. Each view is null-checked because this also runs from the countdown's
     * completion.
     */
    private final void setShowAd() {
        int lotteryTime = SPLotteryPhoneDataUtils.INSTANCE.getCanLotteryTime();
        AppCompatTextView appCompatTextView = (AppCompatTextView) getView().findViewById(R.id.tv_can_play_time);
        if (appCompatTextView != null) {
            Context context = getContext();
            // The stored draw count is filled into the resource pattern with MessageFormat, so the
            // pattern's {0} receives the number.
            appCompatTextView.setText(MessageFormat.format(context != null ? context.getString(R.string.can_lottery_time_) : null, new Object[]{Integer.valueOf(lotteryTime)}));
        }
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) getView().findViewById(R.id.tv_title);
        if (appCompatTextView2 != null) {
            appCompatTextView2.setText("观看视频，增加 5 次中奖机会");
        }
        AppCompatImageView appCompatImageView = (AppCompatImageView) getView().findViewById(R.id.iv_video);
        if (appCompatImageView != null) {
            appCompatImageView.setVisibility(View.VISIBLE);
        }
        AppCompatTextView appCompatTextView3 = (AppCompatTextView) getView().findViewById(R.id.tv_add_gold);
        if (appCompatTextView3 != null) {
            appCompatTextView3.setText("领取次数");
        }
        RoundProgressView roundProgressView = (RoundProgressView) getView().findViewById(R.id.view_bt_double);
        if (roundProgressView != null) {
            // This replaces the no-op listener set during the countdown, so clicks only act once
            // the claim is open.
            roundProgressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickNext clickNext = AddLotteryTimeDialog.this.getClickNext();
                    if (clickNext != null) {
                        // The callback runs before the dismiss, so it acts while the dialog is
                        // still attached.
                        clickNext.clickNext();
                    }
                    AddLotteryTimeDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mdDisposable != null) {
            this.mdDisposable.dispose();
        }
        // Clearing the callback drops the reference to the caller once the view is gone.
        this.clickNext = null;
    }
}
