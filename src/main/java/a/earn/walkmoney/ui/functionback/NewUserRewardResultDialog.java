/*
 * A reward result dialog that shows the account balance and then plays a chain of entrance
 * animations. The balance is the user's stored points plus the `reward` string parsed as an
 * integer, converted to money by NumberUtils.pointToMoney. After a 300 ms timer, the coin light
 * fades in and the center panel animates in. When that animation ends, the reward content slides
 * up and the splash button pulses every two seconds. Both the close icon and the button dismiss
 * the dialog and then run the optional `moreCoin` callback. Every Rx subscription goes into one
 * CompositeDisposable, which dismiss and onDestroyView clear, so no timer keeps touching a dead
 * view.
 */
package a.earn.walkmoney.ui.functionback;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.UserInfoBean;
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

/**
 * @Description:新手红包弹窗
 */

public final class NewUserRewardResultDialog extends BaseDialog {
    /**
     * Holds the 300 ms timer and the pulse interval; clear() disposes them but leaves the
     * container reusable, unlike dispose(), so a recreated view can add to it again.
     */
    private final CompositeDisposable composite = new CompositeDisposable();
    /**
     * Reward in points as text; it is read only in onActivityCreated, so setReward must be called
     * before the dialog's view is created to affect the balance shown.
     */
    private String reward = "";
    /**
     * Run after the dialog is dismissed by either click; onDestroy nulls it so the dialog stops
     * holding the caller's lambda.
     */
    private Function0<Unit> moreCoin;

    public final CompositeDisposable getComposite() {
        return this.composite;
    }

    public final String getReward() {
        return this.reward;
    }

    public final void setReward(String reward) {
        this.reward = reward;
    }

    public final Function0<Unit> getMoreCoin() {
        return this.moreCoin;
    }

    public final void setMoreCoin(Function0<Unit> moreCoin) {
        this.moreCoin = moreCoin;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatImageView) this.getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NewUserRewardResultDialog.this.dismiss();
                Function0<Unit> moreCoin = NewUserRewardResultDialog.this.getMoreCoin();
                if (moreCoin != null) {
                    moreCoin.invoke();

                }
            }
        });
        ((SplashButton) this.getView().findViewById(R.id.splash_button)
        ).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NewUserRewardResultDialog.this.dismiss();
                Function0<Unit> moreCoin = NewUserRewardResultDialog.this.getMoreCoin();
                if (moreCoin != null) {
                    moreCoin.invoke();

                }
            }
        });
        // The timer emits once after 300 ms; doOnComplete runs after that single emission on the
        // main thread, so both animations start together on the UI thread.
        Disposable timerDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public final void run() {
                        NewUserRewardResultDialog.this.lightAnimator();
                        NewUserRewardResultDialog.this.showCenter();

                    }
                }).subscribe();
        // Tracked so that dismissing within the first 300 ms cancels the pending animations.
        this.composite.add(timerDisposable);
        UserInfoBean userInfo = UserDataProvider.INSTANCE.getUserData();
        int rewardPoint;
        // Text that is not a plain integer falls back to 0, showing the stored balance alone; for
        // example point 1000 and reward "200" pass 1200f to pointToMoney.
        try {
            rewardPoint = Integer.parseInt(this.reward);
        } catch (Exception e) {
            rewardPoint = 0;
        }
        AppCompatTextView currentMoney = (AppCompatTextView) this.getView().findViewById(R.id.tv_current_money);
        currentMoney.setText("账户余额：" + NumberUtils.pointToMoney((float) userInfo.getPoint() + rewardPoint) + "元");
    }

    /**
     * Makes cl_center visible before starting anim_show_red on it; the follow-up slide and pulse
     * are started only from the listener's onAnimationEnd.
     */
    private final void showCenter() {
        Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_show_red);
        ConstraintLayout centerLayout = (ConstraintLayout) this.getView().findViewById(R.id.cl_center);
        centerLayout.setVisibility(View.VISIBLE);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Context context = NewUserRewardResultDialog.this.getContext();
                // A null context means the fragment is detached by the time the animation ends, so
                // the slide and pulse are skipped.
                if (context != null) {
                    // Moves cl_reward_content up by 155 dp, converted to pixels for this screen's
                    // density, over 350 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(
                            (ConstraintLayout) NewUserRewardResultDialog.this.getView().findViewById(R.id.cl_reward_content),
                            "translationY", 0.0F, -(float) DensityUtils.dp2px(context, 155.0F));
                    if (animator != null) {
                        animator.setDuration(350L);
                        animator.start();
                    }
                    // The interval fires at once and then every second; the tick value is ignored
                    // in favor of the listener's own counter.
                    Disposable splashDisposable = Flowable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                // ticks received so far; the button animates on every second tick
                                private int count = 0;

                                @Override
                                public final void accept(Long tick) {
                                    // Even counts run the pulse, so it plays at 0 s, 2 s, 4 s and
                                    // so on, with each 800 ms run ending before the next.
                                    if (count % 2 == 0) {
                                        SplashButton button = (SplashButton) NewUserRewardResultDialog.this.getView().findViewById(R.id.splash_button);
                                        if (button != null) {
                                            button.runAnimation(1, 800L, ShowSplashAnimationAction.INSTANCE);
                                        }
                                    }
                                    count++;
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public final void accept(Throwable e) {
                                    e.printStackTrace();
                                }
                            });
                    // Without this the interval would run forever; the composite stops it on
                    // dismiss or view destruction.
                    if (splashDisposable != null) {
                        NewUserRewardResultDialog.this.getComposite().add(splashDisposable);
                    }
                }

            }
        });
        ((ConstraintLayout) this.getView().findViewById(R.id.cl_center)).startAnimation(showAnimation);
    }

    @Override
    public void dismiss() {
        // Cleared before super.dismiss so no pending tick or timer reaches findViewById on a view
        // being torn down.
        this.composite.clear();
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also covers the view being destroyed without dismiss, for example on a configuration
        // change.
        this.composite.clear();
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_new_user_reward_result;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.moreCoin = null;
    }

    /**
     * Shows ivCoinLight and runs the anim_foreground_alpha_in animator on it; the animator is
     * loaded only when a context is still attached.
     */
    private final void lightAnimator() {
        AppCompatImageView coinLight = (AppCompatImageView) this.getView().findViewById(R.id.ivCoinLight);
        if (coinLight != null) {
            coinLight.setVisibility(View.VISIBLE);
        }

        Context context = this.getContext();
        if (context != null) {
            Animator animator = AnimatorInflater.loadAnimator(context, R.animator.anim_foreground_alpha_in);
            if (animator != null) {
                animator.setTarget((AppCompatImageView) this.getView().findViewById(R.id.ivCoinLight));
                animator.start();
            }
        }

    }
}
