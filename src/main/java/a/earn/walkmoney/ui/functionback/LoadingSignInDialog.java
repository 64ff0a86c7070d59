/*
 * Shows a dialog that cannot be cancelled and, 300 ms after its activity is created, plays a light
 * animator on the iv_light_bg image. showCustomDialog stamps the moment it was shown into
 * showTime. The delayed subscription goes into a CompositeDisposable that both dismiss and
 * onDestroyView clear, so a pending timer is disposed once the dialog goes away.
 */
package a.earn.walkmoney.ui.functionback;

import io.reactivex.Observable;

import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.dialog.BaseDialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class LoadingSignInDialog extends BaseDialog {

    /**
     * These defaults are in milliseconds, 6000 and 1300. This class never reads them itself and
     * only exposes them through the accessors below.
     */
    private long maxTime = 6000L;
    private long minTime = 1300L;

    private long showTime;

    /**
     * Holds the pending timer subscription. clear() disposes what it holds but leaves the
     * container usable, so a later onActivityCreated can add to it again.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    public final long getMaxTime() {
        return maxTime;
    }

    public final void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public final long getMinTime() {
        return minTime;
    }

    public final void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public final long getShowTime() {
        return showTime;
    }

    public final void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public final CompositeDisposable getComposite() {
        return composite;
    }

    public final void setComposite(CompositeDisposable composite) {
        this.composite = composite;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_loading_sign_in;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Waits 300 ms and then switches to the main thread, because the callback looks up and
        // animates a view.
        Disposable buttonDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public final void accept(Long t) {
                        Context context = LoadingSignInDialog.this.getContext();
                        // getContext() can be null by the time the timer fires, and in that case
                        // the animation is simply skipped.
                        if (context != null) {
                            Animator light = AnimatorInflater.loadAnimator(context, R.animator.anim_loading_sign_in_light);
                            if (light != null) {
                                light.setTarget((AppCompatImageView) LoadingSignInDialog.this.getView().findViewById(R.id.iv_light_bg));
                                light.start();
                            }
                        }
                    }
                });
        composite.add(buttonDisposable);
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void showCustomDialog(android.support.v7.app.AppCompatActivity dialog) {
        super.showCustomDialog(dialog);
        // Recorded after the base show call, in milliseconds since the epoch. Within this class it
        // is read only through getShowTime.
        showTime = System.currentTimeMillis();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposes the timer so that a dismiss within the first 300 ms cancels the light
        // animation.
        composite.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        composite.clear();
    }
}
