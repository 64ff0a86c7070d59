/*
 * Shows the result of a red-packet rain: the reward amount, the account balance, and then a short
 * light and center-panel animation. After a 300 ms pause the light fades in and the center panel
 * drops in. When it lands, the reward content slides up and the open button keeps pulsing every
 * two seconds. The start timer and the pulse are held in one CompositeDisposable, which dismiss
 * and onDestroyView clear, so both stop when the dialog goes. The balance line stays blank while
 * user data is refreshing and is filled by the RefreshPointFinishEvent handler, registered on the
 * default EventBus from onActivityCreated to onDestroyView.
 */
package a.earn.walkmoney.ui.rain;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.UserInfoBean;
import a.earn.walkmoney.event.RefreshPointFinishEvent;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.utils.NumberUtils;
import a.earn.walkmoney.widget.SplashButton;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.freeman.coffee.utils.DensityUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RainRedPackageResultDialog extends BaseDialog {

    /**
     * Owns the 300 ms start timer and the one-second pulse interval; clear disposes both but keeps
     * the container usable, which matters because dismiss and onDestroyView both clear it.
     */
    private final CompositeDisposable composite = new CompositeDisposable();

    public final CompositeDisposable getComposite() {
        return composite;
    }

    /**
     * Runs after the dialog dismisses from either close control; may stay null, in which case
     * closing only dismisses.
     */
    private Function0<Unit> moreCoin;
    public final Function0<Unit> getMoreCoin() {
        return moreCoin;
    }

    public final void setMoreCoin(Function0<Unit> function0) {
        moreCoin = function0;
    }

    /**
     * Reward in points as decimal text; it is read only in onActivityCreated, so it must be set
     * before the dialog's view is created.
     */
    private String reward = "0";
    public final String getReward() {
        return reward;
    }

    public final void setReward(String value) {
        this.reward = value;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so reFreshTotalPoint is delivered only
        // while the view exists.
        EventBus.getDefault().register(this);
        ((AppCompatImageView)getView().findViewById(R.id.iv_dismiss)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Dismiss runs before the callback, so this dialog's timer and pulse are already
                // cleared when the callback starts.
                dismiss();
                Function0<Unit> callback = getMoreCoin();
                if (callback != null) {
                    callback.invoke();
                }

            }
        }));
        ((SplashButton)getView().findViewById(R.id.splash_button)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
                Function0<Unit> callback = getMoreCoin();
                if (callback != null) {
                    callback.invoke();
                }

            }
        }));
        // The timer emits no items, so the work sits in doOnComplete: after 300 ms, on the main
        // thread, the light fades in and the center panel starts.
        Disposable timerDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public final void run() {
                lightAnimator();
                showCenter();
            }
        }).subscribe();
        composite.add(timerDisposable);
        UserInfoBean userBean = UserDataProvider.INSTANCE.getUserData();
        // Example: reward "25" gives 25, while "2.5", "" or null throw, the exception is swallowed
        // and 0 is shown.
        int amount = 0;
        try {
            amount = Integer.parseInt(reward);

        } catch (Exception e) {
        }
        AppCompatTextView moneyView = (AppCompatTextView)getView().findViewById(R.id.tv_money);
        moneyView.setText(NumberUtils.pointToMoney(amount));
        AppCompatTextView currentMoneyView = (AppCompatTextView)getView().findViewById(R.id.tv_current_money);
        // While user data is marked as refreshing the balance is left blank; reFreshTotalPoint
        // writes it once the refresh finishes.
        currentMoneyView.setText(userBean.isRefreshData() ? "" : "账户余额：" + NumberUtils.pointToMoney(userBean.getPoint()) + "元");
    }

    /**
     * Delivered on the main thread so it can touch views; it writes the balance with no refreshing
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN
    )
    public final void reFreshTotalPoint(RefreshPointFinishEvent event) {
        UserInfoBean userBean = UserDataProvider.INSTANCE.getUserData();
        AppCompatTextView currentMoneyView = (AppCompatTextView)getView().findViewById(R.id.tv_current_money);
        currentMoneyView.setText("账户余额：" + NumberUtils.pointToMoney(userBean.getPoint()) + "元");
    }

    /**
     * Reveals cl_center and plays anim_show_red on it; only when that animation ends do the slide
     * and the pulse begin. With no context or animation nothing is shown.
     */
    private final void showCenter() {
        Context context = getContext();
        if (context != null) {
            Animation animation =  AnimationUtils.loadAnimation(context, R.anim.anim_show_red);
            if (animation != null) {
                ConstraintLayout centerLayout = (ConstraintLayout)getView().findViewById(R.id.cl_center);
                if (centerLayout != null) {
                    centerLayout.setVisibility(View.VISIBLE);
                }

                animation.setAnimationListener((Animation.AnimationListener)(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Context context = getContext();
                        if (context != null) {
                            // Moves cl_reward_content 155 dp up from its laid-out place in 350 ms;
                            // at density 3 that ends at -465 px.
                            ObjectAnimator contentAnimator = ObjectAnimator.ofFloat((ConstraintLayout)getView()
                                                                      .findViewById(R.id.cl_reward_content), "translationY", 0f, -(float) DensityUtils.dp2px(context, 155.0F));
                            if (contentAnimator != null) {
                                contentAnimator.setDuration(350L);
                                contentAnimator.start();
                            }
                            // Ticks at 0 s, 1 s, 2 s and on; with the even-tick check the button
                            // pulses at 0 s, 2 s, 4 s, each pulse running 800 ms. The interval
                            // never completes and stops only when composite is cleared.
                            Disposable tickDisposable = Flowable.interval(0L, 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                                  .subscribe(new Consumer<Long>() {
                                // The tick count lives in this subscriber, so each new
                                // subscription starts again at zero.
                                private int count = 0;

                                @Override
                                public final void accept(Long it) {
                                    // Pulse the button on every other tick.
                                    if (count % 2 == 0) {
                                        SplashButton btn = (SplashButton)getView().findViewById(R.id.splash_button);
                                        if (btn != null) {
                                            btn.runAnimation(1, 800L, new Function0<Unit>() {
                                                @Override
                                                public Unit invoke() {
                                                    return Unit.INSTANCE;
                                                }
                                            });
                                        }
                                    }

                                    ++count;
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public final void accept(Throwable it) {
                                    it.printStackTrace();
                                }
                            });
                            if (tickDisposable != null) {
                                // Adding it to composite ties the endless interval to the dialog's
                                // lifetime.
                                composite.add(tickDisposable);
                            }
                        }

                    }
                }));
                centerLayout = (ConstraintLayout)getView().findViewById(R.id.cl_center);
                if (centerLayout != null) {
                    // Starting the animation here triggers the listener above, which drives the
                    // slide and the pulse.
                    centerLayout.startAnimation(animation);
                    return;
                }

                return;
            }
        }

    }

    @Override
    public void dismiss() {
        // Clearing before super.dismiss stops the timer and the pulse first, so their callbacks do
        // not reach a view that is going away.
        composite.clear();
        super.dismiss();
    }

    /**
     * Makes ivCoinLight visible first so the inflated alpha-in animator has something to show,
     * then runs it on that view.
     */
    private final void lightAnimator() {
        AppCompatImageView lightView = (AppCompatImageView)getView().findViewById(R.id.ivCoinLight);
        if (lightView != null) {
            lightView.setVisibility(View.VISIBLE);
        }

        Context context = getContext();
        if (context != null) {
            Animator animator = AnimatorInflater.loadAnimator(context, R.animator.anim_foreground_alpha_in);
            if (animator != null) {
                animator.setTarget((Object)((AppCompatImageView)getView().findViewById(R.id.ivCoinLight)));
                animator.start();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared again here for the case where the view is destroyed without dismiss being
        // called.
        composite.clear();
        EventBus.getDefault().unregister(this);
        // Drops the callback so the dialog no longer holds whatever it captured.
        this.moreCoin = (Function0<Unit>)null;
    }

    /**
     * Reports the dialog to BaseDialog as not cancelable; iv_dismiss and splash_button both
     * dismiss it.
     */
    @Override
    public boolean cancelable() {
        return false;
    }

    /**
     * This layout must hold every id looked up here: iv_dismiss, splash_button, tv_money,
     * tv_current_money, cl_center, cl_reward_content and ivCoinLight.
     */
    @Override
    public int getMainView() {
        return R.layout.dialog_rain_red_package_result;
    }
}
