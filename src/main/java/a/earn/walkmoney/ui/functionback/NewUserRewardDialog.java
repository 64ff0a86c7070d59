/*
 * Shows a reward dialog that neither the back key nor an outside touch can cancel, and reports
 * each way the user leaves it as a centre_click statistics event with its own position code.
 * onActivityCreated wires the back key, the click_view area and the iv_dismiss icon, then hides
 * the body. After 300 ms it reveals the body with the coin light and a show animation, and once
 * that animation ends the close icon appears and a repeating button animation cycle starts.
 * Callers attach callbacks through the chained setters before showing. All Rx subscriptions share
 * one CompositeDisposable, and the home-press listener added in showCustomDialog is removed in
 * dismiss and onDestroyView.
 */
package a.earn.walkmoney.ui.functionback;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import a.earn.walkmoney.R;
import a.earn.walkmoney._extrasKt;
import a.earn.walkmoney.receiver.HomeReceiver;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.widget.SplashButton;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.techteam.statisticssdklib.event.StatisticEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class NewUserRewardDialog extends BaseDialog {

    /**
     * Holds both the 300 ms reveal timer and the button interval. Clearing it in dismiss or
     * onDestroyView disposes both, and the container can still be reused afterwards.
     */
    private final CompositeDisposable composite = new CompositeDisposable();

    /**
     * Sets the callback that runs after a tap on click_view dismisses the dialog. It returns this
     * so the setters can be chained before showing.
     */
    public final NewUserRewardDialog clickNext(Function0<Unit> listener) {
        clickNext = listener;
        return this;
    }

    private Function0<Unit> clickNext;

    /**
     * Sets the callback that runs after the back key or the iv_dismiss icon has dismissed the
     * dialog.
     */
    public final NewUserRewardDialog clickDismiss(Function0<Unit> listener) {
        clickDismiss = listener;
        return this;
    }

    private Function0<Unit> clickDismiss;

    /**
     * Sets the callback that dismiss itself runs. On the back-key and close-icon paths it
     * therefore fires before clickDismiss does.
     */
    public final NewUserRewardDialog dialogDismiss(Function0<Unit> listener) {
        dialogDismiss = listener;
        return this;
    }

    private Function0<Unit> dialogDismiss;

    @Override
    public int getMainView() {
        return R.layout.dialog_new_user_reward;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() may return null, so each of the three dialog settings below is guarded on
        // its own.
        Dialog dialog2 = NewUserRewardDialog.this.getDialog();
        if (dialog2 != null) {
            dialog2.setCancelable(false);
        }
        Dialog dialog3 = NewUserRewardDialog.this.getDialog();
        if (dialog3 != null) {
            dialog3.setCanceledOnTouchOutside(false);
        }
        Dialog dialog4 = NewUserRewardDialog.this.getDialog();
        if (dialog4 != null) {
            dialog4.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent it) {
                    // Other keys return false so the dialog handles them as usual.
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    // The back key sends centre_backclick through both _extrasKt helpers, plus a
                    // centre_click with position 2. Other positions here are 0 for the close icon,
                    // 1 for home and 3 for click_view.
                    _extrasKt.sendStatisticSdk(_extrasKt.sendUMEvent(new StatisticEvent("centre_backclick")));
                    StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("centre_click").setPosition("2"));
                    // dismiss runs dialogDismiss and clears the subscriptions before clickDismiss
                    // is invoked just below.
                    NewUserRewardDialog.this.dismiss();
                    Function0<Unit> listener = NewUserRewardDialog.this.clickDismiss;
                    if (listener != null) {
                        listener.invoke();
                    }
                    // Returning true marks the back key as handled by this listener.
                    return true;
                }
            });
        }
        NewUserRewardDialog.this.getView().findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Position 3 marks the click_view tap, which is the only path that leads on to
                // clickNext.
                StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("centre_click").setPosition("3"));
                NewUserRewardDialog.this.dismiss();
                Function0<Unit> listener = NewUserRewardDialog.this.clickNext;
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
        ((AppCompatImageView) NewUserRewardDialog.this.getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Position 0 marks the close icon. closed_centre is sent only after dismiss and
                // clickDismiss have both run.
                StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("centre_click").setPosition("0"));
                NewUserRewardDialog.this.dismiss();
                Function0<Unit> listener = NewUserRewardDialog.this.clickDismiss;
                if (listener != null) {
                    listener.invoke();
                }
                StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("closed_centre"));
            }
        });
        ConstraintLayout constraintLayout = (ConstraintLayout) NewUserRewardDialog.this.getView().findViewById(R.id.cl_body);
        // INVISIBLE: the body keeps its layout space but stays hidden until the timer shows it.
        constraintLayout.setVisibility(View.INVISIBLE);
        // After 300 ms on the main thread, this shows the coin light, makes the body visible and
        // plays anim_show_red on it. Because the subscription is in the composite, dismissing
        // before the 300 ms pass cancels the whole reveal.
        Disposable buttonDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public final void accept(Long t) {
                        NewUserRewardDialog.this.lightAnimator();
                        ConstraintLayout constraintLayout = (ConstraintLayout) NewUserRewardDialog.this.getView().findViewById(R.id.cl_body);
                        if (constraintLayout != null) {
                            constraintLayout.setVisibility(View.VISIBLE);
                        }
                        // If there is no context, the show animation never runs. The close icon is
                        // then not made visible here and the button cycle does not start.
                        Context context = NewUserRewardDialog.this.getContext();
                        if (context != null) {
                            Animation show = AnimationUtils.loadAnimation(context, R.anim.anim_show_red);
                            if (show != null) {
                                show.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        AppCompatImageView iv_dismiss = (AppCompatImageView) NewUserRewardDialog.this.getView().findViewById(R.id.iv_dismiss);
                                        if (iv_dismiss != null) {
                                            iv_dismiss.setVisibility(View.VISIBLE);
                                        }
                                        NewUserRewardDialog.this.buttonAnimation();
                                    }
                                });
                                ((ConstraintLayout) NewUserRewardDialog.this.getView().findViewById(R.id.cl_body)).startAnimation(show);
                            }
                        }
                    }
                });
        composite.add(buttonDisposable);
    }

    /**
     * Ticks immediately and then every 1500 ms. The tick count is kept in an IntRef because the
     * anonymous consumer needs a mutable captured counter.
     */
    final void buttonAnimation() {
        final Ref.IntRef count = new Ref.IntRef();
        count.element = 0;
        Disposable buttonDisposable = Flowable.interval(0L, 1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public final void accept(Long it) {
                        Context context = NewUserRewardDialog.this.getContext();
                        if (context != null) {
                            // alternate between the open-button animation and the splash + finger animation
                            if (count.element % 2 == 0) {
                                Animator openBtn = AnimatorInflater.loadAnimator(context, R.animator.anim_btn_open);
                                if (openBtn != null) {
                                    openBtn.setDuration(400);
                                    openBtn.setTarget((SplashButton) NewUserRewardDialog.this.getView().findViewById(R.id.splash_button));
                                    openBtn.start();
                                }
                            } else {
                                SplashButton splash_button = (SplashButton) NewUserRewardDialog.this.getView().findViewById(R.id.splash_button);
                                if (splash_button != null) {
                                    // Passes 1 and 800 to runAnimation, along with the shared
                                    // no-op end action.
                                    splash_button.runAnimation(1, 800, RunAnimationEndAction.INSTANCE);
                                }
                                Animator finger = AnimatorInflater.loadAnimator(context, R.animator.anim_finger);
                                if (finger != null) {
                                    finger.setTarget((AppCompatImageView) NewUserRewardDialog.this.getView().findViewById(R.id.iv_finger));
                                    finger.start();
                                }
                            }
                        }
                        // The counter advances on every tick, even when the context is null, so
                        // the alternation keeps following the tick number.
                        count.element++;
                    }
                }, new Consumer<Throwable>() {
                    // An error is only printed. The interval then terminates, and no further
                    // button animations play.
                    @Override
                    public final void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        composite.add(buttonDisposable);
    }

    /**
     * Registered in showCustomDialog and removed in dismiss or onDestroyView; only the home press
     * is reported.
     */
    private final HomeReceiver.HomePressListener receiver = new HomeReceiver.HomePressListener() {
        // Sends centre_homeclick through both _extrasKt helpers plus a centre_click with position
        // 1. Unlike the other exits, the dialog is not dismissed here.
        @Override
        public void onHomePressed() {
            super.onHomePressed();
            _extrasKt.sendUMEvent(_extrasKt.sendStatisticSdk(new StatisticEvent("centre_homeclick")));
            StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("centre_click").setPosition("1"));
        }

        @Override
        public void onRecentPressed() {
            super.onRecentPressed();
        }
    };

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void showCustomDialog(android.support.v7.app.AppCompatActivity dialog) {
        super.showCustomDialog(dialog);
        // The listener is added after the base show call. Showing again adds the same listener
        // object once more.
        HomeReceiver.addHomePressListeners(receiver);
    }

    /**
     * Makes ivCoinLight visible and fades it in with anim_foreground_alpha_in. It is called from
     * the 300 ms reveal timer.
     */
    final void lightAnimator() {
        AppCompatImageView iVCoinLight = (AppCompatImageView) NewUserRewardDialog.this.getView().findViewById(R.id.ivCoinLight);
        if (iVCoinLight != null) {
            iVCoinLight.setVisibility(View.VISIBLE);
        }
        Context it = NewUserRewardDialog.this.getContext();
        if (it != null) {
            Animator animator = AnimatorInflater.loadAnimator(it, R.animator.anim_foreground_alpha_in);
            animator.setTarget((AppCompatImageView) NewUserRewardDialog.this.getView().findViewById(R.id.ivCoinLight));
            animator.start();
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal removes the home listener and runs dialogDismiss. The timer and button
        // cycle are then disposed so that no later animation touches the view.
        super.dismiss();
        HomeReceiver.removeHomePressListener(receiver);
        Function0<Unit> listener = dialogDismiss;
        if (listener != null) {
            listener.invoke();
        }
        composite.clear();
    }

    @Override
    public void onDestroyView() {
        // Repeats the cleanup for the case where the view is destroyed without dismiss. It also
        // drops the three callbacks, so the dialog stops holding references to the caller's code.
        super.onDestroyView();
        composite.clear();
        HomeReceiver.removeHomePressListener(receiver);
        clickNext = null;
        clickDismiss = null;
        dialogDismiss = null;
    }
}
