/*
 * Shows a daily sign-in reward dialog: a seven-day grid plus an animated reward whose close button
 * appears only after a short countdown. When the dialog is created, signIn reads the stored
 * streak, resets or keeps it depending on how many days have passed, and has showSignDay mark each
 * day in the grid. In parallel, a 300 ms timer starts a chain of steps: the background animator,
 * then the DrawLineFgView line animation, then the countdown together with the coin animation.
 * Both Rx subscriptions live in one composite, which dismiss and onDestroyView clear. The
 * double-reward callback and reward text are set from outside before the dialog is shown.
 */
package a.earn.walkmoney.ui.dialog;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.R;
import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.adapter.SignInAdapter;
import a.earn.walkmoney.bean.LotteryItem;
import a.earn.walkmoney.bean.LotterySignListBean;
import a.earn.walkmoney.bean.SignInBean;
import a.earn.walkmoney.provider.LotteryProvider;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.utils.CheckTimeUtils;
import a.earn.walkmoney.widget.DrawLineFgView;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;

import com.techteam.statisticssdklib.event.StatisticEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.freeman.coffee.utils.PreferenceUtils;
import org.freeman.coffee.utils.ToastUtils;
import org.freeman.coffee.utils.decoration.GridItemDecoration;

public final class SignRewardDialog extends BaseDialog {
    /**
     * Both timers are handed to composite, and dismiss calls composite.clear() before closing.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    /**
     * Shown as-is in tv_gold_count; it is read only once, in onActivityCreated, so it must be set
     * before the view is created.
     */
    private String reward = "";
    /**
     * Invoked only by the tv_gaoji_sign_in button, just before dismiss; onDestroyView drops it so
     * the dialog holds no reference to its caller afterwards.
     */
    private Function0<Unit> callDouble;

    public final CompositeDisposable getComposite() {
        return this.composite;
    }

    /**
     * dismiss and onDestroyView clear whatever composite is held at that moment, so disposables
     * already added to a replaced composite are no longer cleared by this dialog.
     */
    public final void setComposite(CompositeDisposable composite) {
        this.composite = composite;
    }

    public final String getReward() {
        return this.reward;
    }

    public final void setReward(String reward) {
        this.reward = reward;
    }

    public final Function0<Unit> getCallDouble() {
        return this.callDouble;
    }

    public final void setCallDouble(Function0<Unit> callDouble) {
        this.callDouble = callDouble;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatImageView) this.getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                StatisticSdkHelper.statisticActionRealTime((new StatisticEvent("Popup_click")).setPosition("0"));
                dismiss();
            }
        });
        ((AppCompatTextView) this.getView().findViewById(R.id.tv_normal_sign_in)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                StatisticSdkHelper.statisticActionRealTime((new StatisticEvent("Popup_click")).setPosition("0"));
                dismiss();
            }
        });
        AppCompatTextView tvCoin = (AppCompatTextView) this.getView().findViewById(R.id.tv_gold_count);
        tvCoin.setText(this.reward);
        ((AppCompatTextView) this.getView().findViewById(R.id.tv_gaoji_sign_in)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function0<Unit> listener = getCallDouble();
                if (listener != null) {
                    listener.invoke();
                }

                dismiss();
            }
        });
        // Start the reward animation after a short delay, also when the timer fails
        Disposable disposable = Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long it) {
                starAnimator();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable it) {
                starAnimator();
            }
        });
        // Tracking the timer means a dismiss within the first 300 ms disposes it, so starAnimator
        // does not run against a view that is going away.
        this.composite.add(disposable);
        this.signIn();
    }

    /**
     * Works out which day of the seven-day cycle to show and saves the adjusted streak; it refuses
     * to build the grid unless the provider supplies exactly seven lottery entries.
     */
    private final void signIn() {
        List object = LotteryProvider.INSTANCE.getSignInLottery(this.getContext());
        if (object.size() != 7) {
            FragmentActivity activity = this.getActivity();
            ToastUtils.show(activity, activity != null ? activity.getString(R.string.data_error) : null);
        } else {
            LotterySignListBean config = UserDataProvider.INSTANCE.getLotterySignInConfig();
            long lastSignInTime = config.getLastSignInTimeMillis();
            // Day gap between the last sign-in and now: 0 means already signed today, 1 means
            // signed yesterday, and any other value (negative or larger than 1) counts as a broken
            // streak.
            int ddd = CheckTimeUtils.INSTANCE.differentDays(lastSignInTime, System.currentTimeMillis());
            if (ddd >= 0 && ddd <= 1) {
                // Example: signed yesterday with day-of-week 7, so the cycle restarts at 0 and the
                // grid shows day one as today and not yet signed.
                if (ddd == 1) {
                    // A finished week starts over on the next day
                    if (config.getSignInDayOfWeek() == 7) {
                        config.setLastSignInTimeMillis(0L);
                        config.setSignInDayOfWeek(0);
                    }

                    // Saved on every next-day visit, even when the config did not change.
                    UserDataProvider.INSTANCE.putLotterySignInConfig(config);
                    showSignDay(config.getSignInDayOfWeek(), false, object);
                } else if (ddd == 0) {
                    // The stored day already includes today's sign-in, so showSignDay is told
                    // todaySign = true and steps back one slot.
                    showSignDay(config.getSignInDayOfWeek(), true, object);
                }
            } else {
                // A missed day resets the sign-in streak
                config.setLastSignInTimeMillis(0L);
                config.setSignInDayOfWeek(0);
                UserDataProvider.INSTANCE.putLotterySignInConfig(config);
                showSignDay(config.getSignInDayOfWeek(), false, object);
            }
        }

    }

    /**
     * day is the count of days already signed in the current cycle; the item at that index is
     * marked as today and every earlier item as signed.
     */
    private final void showSignDay(int day, boolean todaySign, List<? extends LotteryItem> weeks) {
        if (weeks.size() == 7) {
            ArrayList datas;
            if (todaySign) {
                // Example: three days stored and today already signed gives day = 2, so items 0
                // and 1 are signed and item 2 is today and signed. Without today's sign-in, day =
                // 3 leaves items 0 to 2 signed and item 3 as today but unsigned.
                day--;
            }

            datas = new ArrayList();
            // These starting flags are all overwritten by the loop below, which visits all seven
            // items.
            datas.add(new SignInBean("第一天", true, false));
            datas.add(new SignInBean("第二天", false, true));
            datas.add(new SignInBean("第三天", false, false));
            datas.add(new SignInBean("第四天", false, false));
            datas.add(new SignInBean("第五天", false, false));
            datas.add(new SignInBean("第六天", false, false));
            datas.add(new SignInBean("第七天", false, false));
            int i = 0;

            for (int size = weeks.size(); i < size; ++i) {
                SignInBean item = (SignInBean) datas.get(i);
                if (i == day) {
                    item.setToday(true);
                    item.setSign(todaySign);
                } else if (i < day) {
                    item.setToday(false);
                    item.setSign(true);
                } else {
                    item.setToday(false);
                    item.setSign(false);
                }
            }

            SignInAdapter adapter = new SignInAdapter(datas);
            // With four columns and the last item spanning two, the seven days fill two full rows:
            // 4, then 2 + 1 + 1... that is, days five to six take one column each and day seven
            // takes the remaining two.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 4);
            // The seventh day spans two columns
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 6 ? 2 : 1;
                }
            });
            RecyclerView recyclerView = (RecyclerView) this.getView().findViewById(R.id.recyclerView);
            // Adds the grid lines only once, so building the grid again does not stack a second
            // decoration.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration((new GridItemDecoration.Builder(recyclerView.getContext())).setHorizontalSpan(R.dimen.space_1).setVerticalSpan(R.dimen.space_1).setColorResource(R.color.line_color_ffeee5).build());
            }

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            ToastUtils.show(WalkMoneyApplication.Companion.getApplication(), "网络错误");
            LogUtil.e("SignRewardDialog", "网络错误", new Throwable());
            // Stores an empty string under this preference key so the seven-entry data is not
            // reused as it stands.
            PreferenceUtils.putString("JSON_LOTTERY_SIGN_IN", "");
        }

    }

    /**
     * Reveals cl_reward_bg and plays the anim_reward_bg animator on it with an overshoot. Its end
     * listener is the only path to drawCenterCircle and so to the countdown and coin.
     */
    private final void starAnimator() {
        ConstraintLayout clRewardBg = (ConstraintLayout) this.getView().findViewById(R.id.cl_reward_bg);
        if (clRewardBg != null) {
            clRewardBg.setVisibility(View.VISIBLE);
        }

        Context context = this.getContext();
        if (context != null) {
            Animator animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg);
            if (animator != null) {
                animator.setInterpolator(new AnticipateOvershootInterpolator());
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The animation can end after the dialog's view is gone; the check keeps
                        // drawCenterCircle from running against a null view.
                        if (getView() != null) {
                            drawCenterCircle();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.setTarget(this.getView().findViewById(R.id.cl_reward_bg));
                animator.start();
            }
        }

    }

    /**
     * Shows tv_count and starts a one-second countdown whose completion reveals iv_dismiss, so the
     * dialog cannot be closed from the icon until the count is over.
     */
    private final void setCountDown() {
        AppCompatTextView tvCount = (AppCompatTextView) this.getView().findViewById(R.id.tv_count);
        if (tvCount != null) {
            tvCount.setVisibility(View.VISIBLE);
        }

        // Counts down from 3s, then hides the counter and shows the close button
        Disposable disposable = Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public final void accept(Long aLong) {
                AppCompatTextView tvCount = (AppCompatTextView) getView().findViewById(R.id.tv_count);
                if (tvCount != null) {
                    // intervalRange(0, 4, 0, 1 s) emits 0, 1, 2, 3 at 0 s, 1 s, 2 s and 3 s, so
                    // the text reads 3s, 2s, 1s, 0s before completion.
                    tvCount.setText(3 - aLong.longValue() + "s");
                }

            }
        }).doOnComplete(new Action() {
            @Override
            public final void run() {
                AppCompatTextView tvCount = (AppCompatTextView) getView().findViewById(R.id.tv_count);
                if (tvCount != null) {
                    // The close icon is made visible only here, after the countdown completes.
                    tvCount.setVisibility(View.GONE);
                }

                AppCompatImageView ivDismiss = (AppCompatImageView) getView().findViewById(R.id.iv_dismiss);
                if (ivDismiss != null) {
                    ivDismiss.setVisibility(View.VISIBLE);
                }

            }
        }).subscribe();
        // Added to the composite so closing mid-countdown stops further ticks and the completion
        // step.
        this.composite.add(disposable);
    }

    /**
     * Runs the DrawLineFgView animation with no delay; when it finishes, the countdown and the
     * coin animation start together.
     */
    private final void drawCenterCircle() {
        ((DrawLineFgView) this.getView().findViewById(R.id.drawLineFgView)).star(new DrawLineFgView.CallAnimationEnd() {
            @Override
            public void onAnimationEnd() {
                setCountDown();
                showCoin();
            }
        }, 0L);
    }

    /**
     * Makes the coin visible and then plays anim_sign_reward_coin on it.
     */
    private final void showCoin() {
        AppCompatImageView ivCoin = (AppCompatImageView) this.getView().findViewById(R.id.iv_coin);
        if (ivCoin != null) {
            ivCoin.setVisibility(View.VISIBLE);
        }

        Context context = this.getContext();
        if (context != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_sign_reward_coin);
            if (animation != null) {
                ((AppCompatImageView) this.getView().findViewById(R.id.iv_coin)).startAnimation(animation);
            }
        }

    }

    @Override
    public void showCustomDialog(AppCompatActivity dialog) {
        // Same seven-entry check as signIn, so the dialog never opens with a grid it cannot fill.
        // The dialog is not attached yet, so the owner is the context here.
        List signInLottery = LotteryProvider.INSTANCE.getSignInLottery(dialog);
        if (signInLottery.size() != 7) {
            FragmentActivity activity = dialog;
            ToastUtils.show(activity, activity != null ? activity.getString(R.string.data_error) : null);
        } else {
            super.showCustomDialog(dialog);
        }

    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_sign_reward;
    }

    @Override
    public void dismiss() {
        // CompositeDisposable.clear disposes every held subscription but leaves the composite
        // usable for later adds, unlike dispose.
        this.composite.clear();
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Also cleared here because the view can be destroyed without dismiss being called, and
        // the timers touch getView().
        this.composite.clear();
        super.onDestroyView();
        this.callDouble = null;
    }
}
