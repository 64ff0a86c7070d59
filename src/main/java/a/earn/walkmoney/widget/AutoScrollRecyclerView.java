/*
 * Scrolls a RecyclerView by a fixed step on a timer and swallows every touch, so it behaves as a
 * non-interactive ticker. start() replaces any running RxJava interval subscription with a new one
 * whose ticks call smoothScrollBy on the main thread. stop() disposes that subscription.
 */
package a.earn.walkmoney.widget;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

/**
 * 定时匀速自动滚动、并拦截所有触摸事件的RecyclerView
 */
public final class AutoScrollRecyclerView extends RecyclerView {
    /**
     * Tick interval in ms. It is read only when start() builds the interval, so a change applies
     * from the next start(); the defaults give 20 px every 100 ms, which is 200 px/s.
     */
    private long period = 100;
    /**
     * Pixels per tick; read on every tick through getDy, so setDy takes effect immediately.
     */
    private int scrollDelta = 20;
    private Disposable mAutoTask;

    public final long getPeriod() {
        return period;
    }

    public final void setPeriod(long period) {
        this.period = period;
    }

    public final int getDy() {
        return scrollDelta;
    }

    public final void setDy(int dy) {
        this.scrollDelta = dy;
    }

    /**
     * Returns true without calling super, so neither the list nor its items receive any touch, and
     * the user can't scroll or tap it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

    public AutoScrollRecyclerView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    public final void start() {
        // Disposing first keeps repeated start() calls from stacking timers that would each add
        // their own scroll step.
        if (this.mAutoTask != null) {
            if (!this.mAutoTask.isDisposed()) {
                this.mAutoTask.dispose();
            }
        }
        // The first tick comes after 1 s. observeOn moves ticks off interval's default computation
        // scheduler onto the main thread, where view scrolling must run.
        this.mAutoTask = Observable.interval(1000L, this.period, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long it) {
                smoothScrollBy(0, getDy());
            }
        });
    }

    public final void stop() {
        if (this.mAutoTask != null) {
            if (!this.mAutoTask.isDisposed()) {
                this.mAutoTask.dispose();
                this.mAutoTask = null;
            }
        }
    }
}
