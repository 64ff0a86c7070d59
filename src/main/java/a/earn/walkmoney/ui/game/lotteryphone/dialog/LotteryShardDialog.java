/*
 * Shows the reward popup for one phone-shard draw. onActivityCreated fills the logo, the button
 * label, the prize name and the collected-shard count from the bean, the type and the saved shard
 * counts. It then wires two buttons, starts a three-second countdown and animates the reward panel
 * in. The bean, type and callback must be set before the view is created, because the bean and
 * type are read only then. The countdown subscription lives in the shared composite, which dismiss
 * and onDestroyView both clear.
 */
package a.earn.walkmoney.ui.game.lotteryphone.dialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.LotteryPhoneBean;
import a.earn.walkmoney.callback.ClickNext;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.ui.game.lotteryphone.LotteryPhoneStatisticHelper;
import a.earn.walkmoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

/**
 *  @Describe 获得和放弃弹窗
 *
 */
public final class LotteryShardDialog extends BaseDialog {
    /**
     * Holds the countdown subscription. It is cleared in dismiss and onDestroyView so that the
     * callbacks, which look up views through getView(), stop before the view goes away.
     */
    private final CompositeDisposable composite = new CompositeDisposable();
    /**
     * Supplies the logo image and the gift code. It may stay null, in which case the logo request
     * gets a null model.
     */
    private LotteryPhoneBean lotteryPhoneBean;
    /**
     * Invoked by the primary button just before the dialog dismisses, and set to null in
     * onDestroyView.
     */
    private ClickNext clickNext;
    /**
     * Selects the primary button label. Only TYPE_NORMAL gets its own label; the empty default,
     * TYPE_DOUBLE and any other value fall to the default branch. It must not be set to null,
     * because a switch on a null String throws NullPointerException.
     */
    private String type = "";

    public final CompositeDisposable getComposite() {
        return this.composite;
    }

    public final LotteryPhoneBean getLotteryPhoneBean() {
        return this.lotteryPhoneBean;
    }

    public final void setLotteryPhoneBean(LotteryPhoneBean lotteryPhoneBean) {
        this.lotteryPhoneBean = lotteryPhoneBean;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    private int adId;

    public final int getAdId() {
        return this.adId;
    }

    public final void setAdId(int adId) {
        this.adId = adId;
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

        // The logo is loaded only when the fragment has a context; the rest of the setup runs
        // regardless.
        Context context = this.getContext();
        if (context != null) {
            RequestManager manager = Glide.with(context);
            LotteryPhoneBean logoBean = this.lotteryPhoneBean;
            // The image value is boxed to Integer, which Glide loads as an Android resource id. A
            // null bean passes a null model instead.
            manager.load(logoBean != null ? Integer.valueOf(logoBean.getLotteryImage()) : null)
                    .into((AppCompatImageView) this.getView().findViewById(R.id.iv_logo));
        }
        AppCompatTextView tvStartDraw = this.getView().findViewById(R.id.tv_add_gold);
        CharSequence drawText;
        switch (this.type) {
            case "TYPE_NORMAL":
                drawText = "奖励翻倍";
                break;
            case "TYPE_DOUBLE":
                drawText = "继续抽奖";
                break;
            default:
                drawText = "继续抽奖";
                break;
        }
        tvStartDraw.setText(drawText);

        // Gift codes "3" and "4" are iPhone prizes and read the iPhone shard count; "1" and "2"
        // are Huawei prizes and read the Huawei count. "4" and "2" are the three-shard prizes and
        // show tv_count; "1" and "3" hide it. A null bean,
        // null gift or any other code leaves these views as the layout has them.
        LotteryPhoneBean bean = this.getLotteryPhoneBean();
        String gift = bean == null ? null : bean.getGift();
        if (gift != null) {
            switch (gift) {
                case "3":
                    AppCompatTextView tvLotteryName = this.getView().findViewById(R.id.tv_lottery_name);
                    tvLotteryName.setText("iPhone11 pro碎片1个");
                    AppCompatTextView tvCount = this.getView().findViewById(R.id.tv_count);
                    tvCount.setVisibility(View.GONE);

                    AppCompatTextView tvCollect = this.getView().findViewById(R.id.tv_collect);
                    Context collectContext = this.getContext();
                    // Passes the saved iPhone shard count as argument 0 and the goal 50 as
                    // argument 1 to the collect_shard_count_ pattern. The count is read from
                    // storage at this moment.
                    tvCollect.setText(MessageFormat.format(collectContext != null ? collectContext.getString(R.string.collect_shard_count_) : null, SPLotteryPhoneDataUtils.INSTANCE.getIphoneShardCount(), 50));
                    break;
                case "4":
                    AppCompatTextView iphoneThreeName = this.getView().findViewById(R.id.tv_lottery_name);
                    iphoneThreeName.setText("iPhone11 pro碎片3个");

                    AppCompatTextView iphoneThreeCount = this.getView().findViewById(R.id.tv_count);
                    iphoneThreeCount.setVisibility(View.VISIBLE);

                    AppCompatTextView iphoneThreeCollect = this.getView().findViewById(R.id.tv_collect);
                    Context iphoneThreeContext = this.getContext();
                    iphoneThreeCollect.setText(MessageFormat.format(iphoneThreeContext != null ? iphoneThreeContext.getString(R.string.collect_shard_count_) : null, SPLotteryPhoneDataUtils.INSTANCE.getIphoneShardCount(), 50));
                    break;
                case "1":
                    AppCompatTextView huaweiOneName = this.getView().findViewById(R.id.tv_lottery_name);
                    huaweiOneName.setText("华为P30 pro碎片1个");

                    AppCompatTextView huaweiOneCount = this.getView().findViewById(R.id.tv_count);
                    huaweiOneCount.setVisibility(View.GONE);

                    AppCompatTextView huaweiOneCollect = this.getView().findViewById(R.id.tv_collect);

                    Context huaweiOneContext = this.getContext();
                    // Huawei prizes read getHuaWeiShardCount instead; the goal stays 50.
                    huaweiOneCollect.setText(MessageFormat.format(huaweiOneContext != null ? huaweiOneContext.getString(R.string.collect_shard_count_) : null, SPLotteryPhoneDataUtils.INSTANCE.getHuaWeiShardCount(), 50));
                    break;
                case "2":
                    AppCompatTextView huaweiThreeName = this.getView().findViewById(R.id.tv_lottery_name);
                    huaweiThreeName.setText("华为P30 pro碎片3个");

                    AppCompatTextView huaweiThreeCount = this.getView().findViewById(R.id.tv_count);
                    huaweiThreeCount.setVisibility(View.VISIBLE);

                    AppCompatTextView huaweiThreeCollect = this.getView().findViewById(R.id.tv_collect);
                    Context huaweiThreeContext = this.getContext();
                    huaweiThreeCollect.setText(MessageFormat.format(huaweiThreeContext != null ? huaweiThreeContext.getString(R.string.collect_shard_count_) : null, SPLotteryPhoneDataUtils.INSTANCE.getHuaWeiShardCount(), 50));
                    break;
            }
        }

        View btDouble = this.getView().findViewById(R.id.view_bt_double);
        btDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ClickNext next;
                // The callback is optional; with none set, the button still dismisses and reports.
                if (LotteryShardDialog.this.getClickNext() != null) {
                    next = LotteryShardDialog.this.getClickNext();
                    next.clickNext();
                }

                // dismiss clears the composite first, so a countdown that is still running stops
                // here.
                LotteryShardDialog.this.dismiss();
                // Statistic code "0" marks the primary button; the close icon reports "1".
                LotteryPhoneStatisticHelper.INSTANCE.phoneDoubleDraw("0");
            }
        });

        // setCountDown makes this icon visible only when the countdown completes.
        AppCompatImageView ivDismiss = this.getView().findViewById(R.id.iv_dismiss);
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LotteryShardDialog.this.dismiss();
                LotteryPhoneStatisticHelper.INSTANCE.phoneDoubleDraw("1");
            }
        });

        // Started after both listeners are set. Its completion is what reveals iv_dismiss.
        this.setCountDown();
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_reward_top);
        ConstraintLayout clReward = this.getView().findViewById(R.id.cl_reward);
        clReward.startAnimation(animation);
    }

    // Counts down 3..0 seconds, then hides the counter and shows the dismiss button
    private final void setCountDown() {
        // Null checks here and in the callbacks let a layout without these views skip the
        // countdown display.
        AppCompatTextView tvCountDown = this.getView().findViewById(R.id.tv_count_down);
        if (tvCountDown != null) {
            tvCountDown.setVisibility(View.VISIBLE);
        }

        // Emits 0, 1, 2 and 3: the first at once, then one per second. It completes right after
        // the fourth value, at about three seconds.
        Observable<Long> range = Observable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS);
        // Ticks arrive on a background scheduler, so observeOn moves both callbacks to the main
        // thread before they touch views.
        Disposable disposable = range.observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public final void accept(Long it) {
                AppCompatTextView countDownView = LotteryShardDialog.this.getView().findViewById(R.id.tv_count_down);
                if (countDownView != null) {
                    // Evaluated left to right as (3 - it) + "s", so ticks 0, 1, 2 and 3 show "3s",
                    // "2s", "1s" and "0s".
                    countDownView.setText(3 - it + "s");
                }

            }
        }).doOnComplete(new Action() {
            @Override
            public final void run() {
                AppCompatTextView finishedCountDown = LotteryShardDialog.this.getView().findViewById(R.id.tv_count_down);
                if (finishedCountDown != null) {
                    finishedCountDown.setVisibility(View.GONE);
                }

                AppCompatImageView dismissView = LotteryShardDialog.this.getView().findViewById(R.id.iv_dismiss);
                if (dismissView != null) {
                    dismissView.setVisibility(View.VISIBLE);
                }

            }
        }).subscribe();
        // subscribe returns the Disposable, and adding it to the composite ties its lifetime to
        // this dialog.
        if (disposable != null) {
            this.composite.add(disposable);
        }

    }

    @Override
    public void showCustomDialog(android.support.v7.app.AppCompatActivity owner) {
        super.showCustomDialog(owner);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        // Clearing before super.dismiss disposes the countdown so its callbacks cannot run against
        // a dismissed view. Unlike dispose, clear leaves the composite usable for a later
        // subscription.
        this.composite.clear();
        super.dismiss();
    }

    @Override
    public boolean cancelable() {
        // BaseDialog reads this flag. This class itself closes only through its two buttons.
        return false;
    }

    @Override
    public void onDestroyView() {
        this.composite.clear();
        super.onDestroyView();
        // Set to null after the view is destroyed so that the dialog no longer references the
        // caller's callback. A reused instance needs setClickNext again.
        this.clickNext = null;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_lottery_shard;
    }

    /**
     * These values match the switch cases in onActivityCreated; pass them to setType.
     */
    public static final String TYPE_DOUBLE = "TYPE_DOUBLE";
    public static final String TYPE_NORMAL = "TYPE_NORMAL";
    public static final LotteryShardDialog.Companion Companion = new LotteryShardDialog.Companion();

    /**
     * Has no members. Its private constructor leaves the static Companion field as the only
     * instance.
     */
    public final static class Companion {
        private Companion() {
        }
    }
}
