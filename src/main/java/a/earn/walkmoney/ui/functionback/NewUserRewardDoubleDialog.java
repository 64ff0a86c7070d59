/*
 * Shows a new-user reward dialog that plays a staged entrance animation and sends each way out to
 * a caller-set callback plus statistics events. After onActivityCreated wires Back and the click
 * handlers, a 300 ms timer starts lightAnimator. When its body animation ends, redPackageAnimator
 * and the repeating buttonAnimation loop start. Both RxJava handles go into composite, which
 * dismiss and onDestroyView clear; dismiss also unregisters the Home listener that
 * showCustomDialog registers. Each decentre_click event carries a param naming its source: 0 close
 * icon, 1 Home, 2 Back, 3 open targets.
 */
package a.earn.walkmoney.ui.functionback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import a.earn.walkmoney.R;
import a.earn.walkmoney._extrasKt;
import a.earn.walkmoney.receiver.HomeReceiver;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.widget.SplashButton;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * describe：新用户奖励 - 翻倍版（弹框形式）
 */
public final class NewUserRewardDoubleDialog extends BaseDialog {
    public NewUserRewardDoubleDialog() {
    }

    /**
     * Both delayed work handles, from onActivityCreated and buttonAnimation, are passed to
     * composite, and dismiss() calls composite.clear() right after super.dismiss().
     */
    private io.reactivex.disposables.CompositeDisposable composite = new io.reactivex.disposables.CompositeDisposable();

    public final io.reactivex.disposables.CompositeDisposable getComposite() {
        return this.composite;
    }

    /**
     * Replacing the container after onActivityCreated leaves the earlier handles in the old one,
     * which dismiss and onDestroyView then no longer clear.
     */
    public final void setComposite(io.reactivex.disposables.CompositeDisposable composite) {
        this.composite = composite;
    }

    /**
     * Run after dismiss when the splash button, the foreground image or the background image is
     * clicked; null means nothing is called.
     */
    private kotlin.jvm.functions.Function0<Unit> clickNext;

    public final kotlin.jvm.functions.Function0<Unit> getClickNext() {
        return this.clickNext;
    }

    public final void setClickNext(kotlin.jvm.functions.Function0<Unit> listener) {
        this.clickNext = listener;
    }

    /**
     * Run after dismiss by the close icon and by Back, but not by Home; null means nothing is
     * called.
     */
    private kotlin.jvm.functions.Function0<Unit> clickDismissOrBack;

    public final kotlin.jvm.functions.Function0<Unit> getClickDismissOrBack() {
        return this.clickDismissOrBack;
    }

    public final void setClickDismissOrBack(kotlin.jvm.functions.Function0<Unit> listener) {
        this.clickDismissOrBack = listener;
    }

    /**
     * Lives from showCustomDialog until dismiss. A Home press only sends statistics: it neither
     * closes the dialog nor calls either callback.
     */
    private final HomeReceiver.HomePressListener receiver = new HomeReceiver.HomePressListener() {
        public void onHomePressed() {
            super.onHomePressed();
            _extrasKt.sendStatisticSdk(
                    _extrasKt.sendUMEvent(new StatisticEvent("dbcentre_homeclick")));
            // Param "1" marks the Home press among the decentre_click sources.
            StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("decentre_click").param("1"));
        }

        public void onRecentPressed() {
            super.onRecentPressed();
        }
    };

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((DialogInterface.OnKeyListener) (new DialogInterface.OnKeyListener() {
                public final boolean onKey(DialogInterface i, int keyCode, KeyEvent event) {
                    boolean handled;
                    // Returning true consumes Back, so the dialog closes only through this path.
                    // Other keys return false and are handled normally.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Param "2" marks Back among the decentre_click sources.
                        _extrasKt.sendStatisticSdk(_extrasKt.sendUMEvent(new StatisticEvent("dbcentre_backclick")));
                        StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("decentre_click").param("2"));
                        // dismiss runs before the callback, so the callback sees the dialog
                        // already closed with its timers disposed.
                        NewUserRewardDoubleDialog.this.dismiss();
                        kotlin.jvm.functions.Function0<Unit> callback = NewUserRewardDoubleDialog.this.clickDismissOrBack;
                        if (callback != null) {
                            callback.invoke();
                        }

                        handled = true;
                    } else {
                        handled = false;
                    }

                    return handled;
                }
            }));
        }

        // Swallows clicks on the root layout.
        ((ConstraintLayout) this.getView().findViewById(R.id.cl_user_reward_double)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View v) {
            }
        }));
        ((AppCompatImageView) this.getView().findViewById(R.id.iv_dismiss)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            // The close icon sends param "0" and calls clickDismissOrBack rather than clickNext.
            public final void onClick(View it) {
                NewUserRewardDoubleDialog.this.dismiss();
                StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("closed_dbcentre"));
                StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("decentre_click").param("0"));
                kotlin.jvm.functions.Function0<Unit> callback = NewUserRewardDoubleDialog.this.clickDismissOrBack;
                if (callback != null) {
                    callback.invoke();
                }

            }
        }));
        ((SplashButton) this.getView().findViewById(R.id.splash_button)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            // The splash button, iv_foreground and iv_background share this handler body: close,
            // call clickNext, then send param "3".
            public final void onClick(View it) {
                NewUserRewardDoubleDialog.this.dismiss();
                kotlin.jvm.functions.Function0<Unit> callback = NewUserRewardDoubleDialog.this.clickNext;
                if (callback != null) {
                    callback.invoke();
                }

                StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("decentre_click").param("3"));
            }
        }));
        ((AppCompatImageView) this.getView().findViewById(R.id.iv_foreground)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                NewUserRewardDoubleDialog.this.dismiss();
                kotlin.jvm.functions.Function0<Unit> callback = NewUserRewardDoubleDialog.this.clickNext;
                if (callback != null) {
                    callback.invoke();
                }

                StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("decentre_click").param("3"));
            }
        }));
        ((AppCompatImageView) this.getView().findViewById(R.id.iv_background)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                NewUserRewardDoubleDialog.this.dismiss();
                kotlin.jvm.functions.Function0<Unit> callback = NewUserRewardDoubleDialog.this.clickNext;
                if (callback != null) {
                    callback.invoke();
                }

                StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("decentre_click").param("3"));
            }
        }));
        // Timer emits once after 300 ms and completes, so doOnComplete runs lightAnimator exactly
        // once, on the main thread so it can touch views. Disposing the handle before then cancels
        // the whole entrance sequence.
        io.reactivex.disposables.Disposable delay = Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnComplete((io.reactivex.functions.Action) (new io.reactivex.functions.Action() {
            public final void run() {
                NewUserRewardDoubleDialog.this.lightAnimator();
            }
        })).subscribe();
        // Kept so dismiss or onDestroyView can cancel the pending start if the dialog closes
        // within 300 ms.
        this.composite.add(delay);
    }

    /**
     * Tilts the two red-package images together once, both pivoting at the bottom centre of
     * iv_foreground. Runs only when both views are found, and only from the end of the body
     * animation, when layout is done and the widths and heights are real.
     */
    private final void redPackageAnimator() {
        AppCompatImageView reference = (AppCompatImageView) this.getView().findViewById(R.id.iv_foreground);
        if (reference != null) {
            reference = (AppCompatImageView) this.getView().findViewById(R.id.iv_background);
            if (reference != null) {
                // Rotation is in degrees. The foreground turns 0 to -4, counter-clockwise, and the
                // background 0 to 12, clockwise, so the two images fan apart.
                float[] values = new float[]{0.0F, -4.0F};
                ObjectAnimator foregroundAnimator = ObjectAnimator.ofFloat((AppCompatImageView) this.getView().findViewById(R.id.iv_foreground), "rotation", values);
                values = new float[]{0.0F, 12.0F};
                ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat((AppCompatImageView) this.getView().findViewById(R.id.iv_background), "rotation", values);
                AppCompatImageView target = (AppCompatImageView) this.getView().findViewById(R.id.iv_foreground);
                reference = (AppCompatImageView) this.getView().findViewById(R.id.iv_foreground);
                // The background's pivot is also taken from the foreground's size so both turn
                // about one point. For example, a 200 x 300 foreground gives the pivot (100, 300)
                // for both images.
                target.setPivotX((float) reference.getWidth() / 2.0F);
                target = (AppCompatImageView) this.getView().findViewById(R.id.iv_foreground);
                reference = (AppCompatImageView) this.getView().findViewById(R.id.iv_foreground);
                target.setPivotY((float) reference.getHeight());
                target = (AppCompatImageView) this.getView().findViewById(R.id.iv_background);
                reference = (AppCompatImageView) this.getView().findViewById(R.id.iv_foreground);
                target.setPivotX((float) reference.getWidth() / 2.0F);
                target = (AppCompatImageView) this.getView().findViewById(R.id.iv_background);
                reference = (AppCompatImageView) this.getView().findViewById(R.id.iv_foreground);
                target.setPivotY((float) reference.getHeight());
                // Both animators share the 400 ms duration set on the set. They do not repeat, so
                // the images stay at their end angles.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(new Animator[]{(Animator) foregroundAnimator, (Animator) backgroundAnimator});
                set.setDuration(400L);
                set.start();
            }
        }

    }

    /**
     * First entrance stage: fades in the coin light and top text, then shows cl_body with
     * anim_show_red. Its end listener starts the next stage. Does nothing if the fragment has no
     * context, which also means the later stages never start.
     */
    private final void lightAnimator() {
        final Context context = this.getContext();
        if (context != null) {

            AppCompatImageView imageView = (AppCompatImageView) this.getView().findViewById(R.id.ivCoinLight);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            // Each view is made visible before its animator starts, so the fade is seen from the
            // start.
            Animator animator = AnimatorInflater.loadAnimator(context, R.animator.anim_foreground_alpha_in);
            if (animator != null) {
                animator.setTarget((AppCompatImageView) this.getView().findViewById(R.id.ivCoinLight));
                animator.start();
            }
            // A second instance is loaded because one Animator has a single target; reusing the
            // first would move it off ivCoinLight.
            animator = AnimatorInflater.loadAnimator(context, R.animator.anim_foreground_alpha_in);
            if (animator != null) {
                imageView = (AppCompatImageView) this.getView().findViewById(R.id.iv_top_text);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                animator.setTarget((AppCompatImageView) this.getView().findViewById(R.id.iv_top_text));
                animator.start();
            }

            // The view Animation on cl_body is the gate for the rest of the sequence.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_red);
            if (animation != null) {
                ConstraintLayout body = (ConstraintLayout) this.getView().findViewById(R.id.cl_body);
                if (body != null) {
                    body.setVisibility(View.VISIBLE);
                }

                animation.setAnimationListener((Animation.AnimationListener) (new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    // Rotation and the button loop start only once the body has finished
                    // appearing, which is also when the image sizes used for pivots are known.
                    public void onAnimationEnd(Animation animation) {
                        NewUserRewardDoubleDialog.this.redPackageAnimator();
                        NewUserRewardDoubleDialog.this.buttonAnimation();
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                }));
                body = (ConstraintLayout) this.getView().findViewById(R.id.cl_body);
                if (body != null) {
                    body.startAnimation(animation);
                }
            }

        }
    }

    /**
     * Repeats two button cues every 1500 ms until composite is cleared. Even ticks play
     * anim_btn_open on the splash button; odd ticks run the splash effect and the finger animator.
     * Example: 0 ms open, 1500 ms splash and finger, 3000 ms open, and so on.
     */
    private final void buttonAnimation() {
        // count is final, so the tick number is kept in its element field, which the callback can
        // change.
        final Ref.IntRef count = new Ref.IntRef();
        count.element = 0;
        // Initial delay 0 makes the first tick, and so the first open animation, fire at once.
        // observeOn moves each tick to the main thread before views are touched.
        io.reactivex.disposables.Disposable subscribe = Flowable.interval(0L, 1500L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer) new Consumer<Long>() {
            public final void accept(Long it) {
                Context context = getContext();
                if (context != null) {
                    // Alternates between the open animation and the splash plus finger animation.
                    if (count.element % 2 == 0) {
                        Animator animator = AnimatorInflater.loadAnimator(context, R.animator.anim_btn_open);
                        if (animator != null) {
                            // The duration set here overrides whatever the resource declares for
                            // this one instance.
                            animator.setDuration(400);
                            animator.setTarget((SplashButton) NewUserRewardDoubleDialog.this.getView().findViewById(R.id.splash_button));
                            animator.start();
                        }
                    } else {
                        SplashButton splashButton = (SplashButton) NewUserRewardDoubleDialog.this.getView().findViewById(R.id.splash_button);
                        if (splashButton != null) {
                            // The callback passed does nothing, so nothing is chained to this
                            // effect.
                            splashButton.runAnimation(1, 800, new kotlin.jvm.functions.Function0<Unit>() {
                                public Unit invoke() {
                                    return Unit.INSTANCE;
                                }
                            });
                        }

                        final Animator animator = AnimatorInflater.loadAnimator(context, R.animator.anim_finger);
                        if (animator != null) {
                            animator.setTarget((AppCompatImageView) NewUserRewardDoubleDialog.this.getView().findViewById(R.id.iv_finger));
                            animator.start();
                        }
                    }


                }

                // The tick count is advanced even when there is no context, so the even/odd
                // pattern keeps its timing after a skipped tick.
                Ref.IntRef counter = count;
                int previous = counter.element;
                counter.element = previous + 1;
            }
        }, (Consumer) (new Consumer<Throwable>() {
            // Prints the error and ends the loop; the dialog itself stays open.
            public final void accept(Throwable it) {
                it.printStackTrace();
            }
        }));
        // Without this the interval would keep firing after the dialog closes, since only
        // composite is cleared.
        this.composite.add(subscribe);
    }

    /**
     * Registers the Home listener after the base class has shown the dialog; dismiss undoes it.
     */
    public void showCustomDialog(android.support.v7.app.AppCompatActivity dialog) {
        super.showCustomDialog(dialog);
        HomeReceiver.addHomePressListeners(this.receiver);
    }

    /**
     * composite.clear disposes the timer and the interval but leaves the container usable for
     * later adds. Every close path above goes through here, so each one stops the animations and
     * drops the Home listener.
     */
    public void dismiss() {
        super.dismiss();
        this.composite.clear();
        HomeReceiver.removeHomePressListener(this.receiver);
    }

    public boolean cancelable() {
        return true;
    }

    public int getMainView() {
        return R.layout.dialog_new_user_reward_double;
    }

    /**
     * Clears again in case the view is torn down without dismiss. Both calls are harmless when the
     * container is already empty.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.composite.clear();
        // Drops the callbacks so the fragment keeps no reference to the caller's code after its
        // view is gone; later clicks or Back would find null and call nothing.
        this.clickNext = this.clickDismissOrBack = null;
    }
}
