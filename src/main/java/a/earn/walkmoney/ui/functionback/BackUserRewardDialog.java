/*
 * Shows a cancelable reward dialog whose close icon, background, main button and Back key each
 * dismiss it and then run a callback supplied by the host. onActivityCreated wires the controls
 * and runs a timed entrance: after 300 ms the coin light fades in and the red package plays its
 * show animation. When that animation ends, the button and close icon appear and a loop animates
 * the button every two seconds. All timer subscriptions go into one CompositeDisposable that
 * dismiss() disposes and onDestroyView() clears, and onDestroyView also drops the four callbacks.
 */
package a.earn.walkmoney.ui.functionback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import a.earn.walkmoney.R;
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

import com.techteam.statisticssdklib.action.StatisticAction;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class BackUserRewardDialog extends BaseDialog {
    /**
     * Callbacks set by the host, each possibly null and checked before use: clickNext follows the
     * main button, dismissClick the close icon, backPassClick the Back key and backgroundClick the
     * background tap.
     */
    private Function0<Unit> clickNext;
    private Function0<Unit> dismissClick;
    private Function0<Unit> backPassClick;
    private Function0<Unit> backgroundClick;

    public final Function0<Unit> getClickNext() {
        return this.clickNext;
    }

    public final void setClickNext(Function0<Unit> function0) {
        this.clickNext = function0;
    }

    public final Function0<Unit> getDismissClick() {
        return this.dismissClick;
    }

    public final void setDismissClick(Function0<Unit> function0) {
        this.dismissClick = function0;
    }

    public final Function0<Unit> getBackPassClick() {
        return this.backPassClick;
    }

    public final void setBackPassClick(Function0<Unit> function0) {
        this.backPassClick = function0;
    }

    public final Function0<Unit> getBackgroundClick() {
        return this.backgroundClick;
    }

    public final void setBackgroundClick(Function0<Unit> function0) {
        this.backgroundClick = function0;
    }

    /**
     * Holds the entrance timers and the repeating button loop so they end with the dialog.
     */
    final CompositeDisposable composite = new CompositeDisposable();

    public boolean cancelable() {
        return true;
    }

    public int getMainView() {
        return R.layout.dialog_back_user_reward;
    }

    /**
     * Expects the view to exist already, since getView() and the controls looked up from it are
     * used directly.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Intercept the back key once the dialog exists
        Disposable disposable = Observable.timer(100,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long it) {
                        Dialog dialogBackUserReward = BackUserRewardDialog.this.getDialog();
                        if (dialogBackUserReward != null) {
                            dialogBackUserReward.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Returning true consumes Back, so the default back handling
                                    // does not also run.
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        // Dismisses first and then runs backPassClick, the same
                                        // order the click handlers use.
                                        BackUserRewardDialog.this.dismiss();
                                        Function0<Unit> backPassClick = BackUserRewardDialog.this.getBackPassClick();
                                        if (backPassClick != null) {
                                            backPassClick.invoke();
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                });
        // Added to the composite so that a dismiss within 100 ms cancels the pending listener
        // installation.
        composite.add(disposable);
        ((ConstraintLayout) this.getView().findViewById(R.id.cl_new_user_reward)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                BackUserRewardDialog.this.dismiss();
                Function0<Unit> backgroundClick = BackUserRewardDialog.this.getBackgroundClick();
                if (backgroundClick != null) {
                    backgroundClick.invoke();
                }

                Map<String, String> map = new HashMap<String, String>();
                // Tab "2" marks a background tap, "1" the close icon and "0" the main button.
                map.put("view", "2");
                StatisticSdkHelper.statisticActionRealTime((new StatisticAction("retain_window_click"))
                        .setTab(map.get("view")));

            }
        }));
        ((AppCompatImageView) this.getView().findViewById(R.id.iv_dismiss)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                BackUserRewardDialog.this.dismiss();
                Function0<Unit> dismissClick = BackUserRewardDialog.this.getDismissClick();
                if (dismissClick != null) {
                    dismissClick.invoke();
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("view", "1");
                StatisticSdkHelper.statisticActionRealTime((new StatisticAction("retain_window_click"))
                        .setTab(map.get("view")));

            }
        }));
        ((SplashButton) this.getView().findViewById(R.id.splash_button)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) this.getView().findViewById(R.id.iv_red_package)).setVisibility(View.INVISIBLE);
        // Reveals what was just hidden: after 300 ms the light fades in, the red package becomes
        // visible and plays anim_show_red. With a null context the show animation, and everything
        // that follows it, is skipped.
        Disposable light = Observable.timer(300,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    public final void accept(Long it) {
                        BackUserRewardDialog.this.lightAnimator();
                        AppCompatImageView iv_red_package = (AppCompatImageView)BackUserRewardDialog.this.getView().findViewById(R.id.iv_red_package);
                        if(iv_red_package != null)
                            iv_red_package.setVisibility(View.VISIBLE);
                        Context context = BackUserRewardDialog.this.getContext();
                        if(context != null){
                            Animation animationShow = AnimationUtils.loadAnimation(context, R.anim.anim_show_red);
                            if(animationShow != null){
                              animationShow.setAnimationListener(new Animation.AnimationListener() {
                                  @Override
                                  public void onAnimationStart(Animation animation) {

                                  }

                                  @Override
                                  public void onAnimationEnd(Animation animation) {
                                      SplashButton splash_button = (SplashButton)BackUserRewardDialog.this.getView().findViewById(R.id.splash_button);
                                      if(splash_button != null)
                                          splash_button.setVisibility(View.VISIBLE);
                                      // This reveals the close icon (iv_dismiss), not the red
                                      // package.
                                      AppCompatImageView iv_red_package = (AppCompatImageView)BackUserRewardDialog.this.getView().findViewById(R.id.iv_dismiss);
                                      if(iv_red_package != null)
                                          iv_red_package.setVisibility(View.VISIBLE);
                                      // Run the button animation on every second tick
                                      final Ref.IntRef count = new Ref.IntRef();
                                      count.element = 0;
                                      // The interval fires at 0 ms and then every 1000 ms. With
                                      // count starting at 0, the even ticks fall at 0 s, 2 s, 4 s,
                                      // so the button animates at once and then every two seconds.
                                      // IntRef gives the anonymous consumer a counter it can
                                      // change.
                                      Disposable disposable = Flowable.interval(0,1000L, TimeUnit.MILLISECONDS)
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .subscribe(new Consumer<Long>() {
                                                  public final void accept(Long it) {
                                                      if (count.element % 2 == 0) {
                                                          SplashButton splash_button = (SplashButton)BackUserRewardDialog.this.getView().findViewById(R.id.splash_button);
                                                          // Passes the shared no-op EmptyFunction0 as the
                                                          // callback argument.
                                                          splash_button.runAnimation(1,800, EmptyFunction0.INSTANCE);
                                                      }
                                                      count.element++;
                                                  }
                                              },new Consumer<Throwable>(){
                                                  @Override
                                                  public void accept(final Throwable throwable) {
                                                      throwable.printStackTrace();
                                                  }
                                              });
                                      // Once dismiss() has disposed the composite, add() disposes
                                      // this new subscription at once, so a loop started after
                                      // dismissal does not keep running.
                                      composite.add(disposable);

                                  }

                                  @Override
                                  public void onAnimationRepeat(Animation animation) {

                                  }
                              });
                                // The listener is set before startAnimation so that onAnimationEnd
                                // reaches it.
                                AppCompatImageView iv_red_package1 = (AppCompatImageView)BackUserRewardDialog.this.getView().findViewById(R.id.iv_red_package);
                                if(iv_red_package1 != null)
                                    iv_red_package1.startAnimation(animationShow);
                            }
                        }

                    }
                });
        composite.add(light);

        ((AppCompatImageView) this.getView().findViewById(R.id.iv_red_package)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            // An empty listener makes the red package clickable, so taps on it are consumed and do
            // not fall through to the background handler that dismisses the dialog.
            public final void onClick(View it) {

            }
        }));
        ((SplashButton) this.getView().findViewById(R.id.splash_button)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                BackUserRewardDialog.this.dismiss();
                Function0<Unit> clickNext = BackUserRewardDialog.this.getClickNext();
                if (clickNext != null) {
                    clickNext.invoke();
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("view", "0");
                StatisticSdkHelper.statisticActionRealTime((new StatisticAction("retain_window_click"))
                        .setTab(map.get("view")));
            }
        }));
    }

    /**
     * Shows ivCoinLight and plays the anim_foreground_alpha_in animator on it; does nothing when
     * the fragment has no context.
     */
    final void lightAnimator() {
        Context context = this.getContext();
        if (context != null) {
            AppCompatImageView ivCoinLight = (AppCompatImageView) this.getView().findViewById(R.id.ivCoinLight);
            if (ivCoinLight != null) {
                ivCoinLight.setVisibility(View.VISIBLE);
            }
            Animator animatorLight = AnimatorInflater.loadAnimator(context, R.animator.anim_foreground_alpha_in);
            animatorLight.setTarget(this.getView().findViewById(R.id.ivCoinLight));
            animatorLight.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing after super.dismiss() stops the pending timers and the button loop so none of
        // them touches the view afterwards.
        composite.dispose();
    }

    @Override
    public void onDestroyView() {
        // Nulling the callbacks drops the references to host code; clear() disposes the current
        // subscriptions but, unlike dispose(), leaves the composite able to accept new ones.
        super.onDestroyView();
        clickNext = null;
        dismissClick = null;
        backPassClick = null;
        backgroundClick = null;
        composite.clear();


    }
}
