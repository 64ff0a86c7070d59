/*
 * Runs a three-step unlock sequence before a withdrawal, keeping progress in the withdraw config
 * from UserDataProvider: three open flags and the time of the last unlock. Each tap on a step
 * button opens the first closed step through getAd and noAdCtrl, stores the config and redraws
 * through initShow. Step two needs more than 60 s since the last unlock and step three more than
 * 120 s, shown as a per-second RxJava countdown kept in a shared CompositeDisposable. Once all
 * three flags are set, showResult reveals a result image, and tapping it invokes the withdraw
 * callback and closes the dialog.
 */
package a.earn.walkmoney.ui.dialog

import a.earn.walkmoney.R
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.toast
import android.animation.AnimatorInflater
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.View
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * For each step N, ivForeground[N-1] covers the step while it is locked, tv_new_withdraw_N is its
 * button, and linear_count_N holds its countdown text (tv_count_down_N plus a label).
 */
class UnLockNewWithdrawDialog : BaseDialog() {
    val TAG = "UnLockNewWithdrawDialog"
    /**
     * Called when the result image is tapped, just before dismissing; onDestroyView sets it to
     * null.
     */
    var withdraw: (() -> Unit)? = null
    /**
     * Holds at most one countdown, because every place that starts one clears this first; clear()
     * disposes the old countdown but leaves the container usable.
     */
    val composite = CompositeDisposable()
    /**
     * Filled in onActivityCreated before initShow reads it; if initShow ran earlier, the ?. calls
     * would skip the still-null entries.
     */
    private val ivForeground: Array<AppCompatImageView?> by lazy { arrayOfNulls<AppCompatImageView>(3)}
    private val loginPd: LoadingDialog by lazy { LoadingDialog(activity!!) }

    override fun cancelable(): Boolean {
        return false
    }

    override fun getMainView(): Int {
        return R.layout.dialog_un_lock_withdraw
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Closes the dialog from the dismiss icon; dismiss() below also stops any countdown.
        view!!.findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener { dismiss() }

        // Index 0 to 2 maps to steps one to three.
        ivForeground[0] = view!!.findViewById(R.id.iv_1_2) as AppCompatImageView?
        ivForeground[1] = view!!.findViewById(R.id.iv_2_2) as AppCompatImageView?
        ivForeground[2] = view!!.findViewById(R.id.iv_3_2) as AppCompatImageView?

        initShow()


        val tv1 = view!!.findViewById(R.id.tv_new_withdraw_1) as AppCompatTextView
        val tv2 = view!!.findViewById(R.id.tv_new_withdraw_2) as AppCompatTextView
        val tv3 = view!!.findViewById(R.id.tv_new_withdraw_3) as AppCompatTextView
        // One listener is shared by all three buttons, so the step it acts on is the first closed
        // flag in the config, not the button that was tapped.
        val click = View.OnClickListener {
            val withdrawConfig = UserDataProvider.getWithdrawConfig()
            val isOpenOne = withdrawConfig.isOpenOne
            ivForeground[0]?.visibility = if (isOpenOne)
                View.GONE
            else
                View.VISIBLE
            // Here isNoAd only decides whether the step-one button shows.
            var isNoAd = !isOpenOne

            view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw_1).visibility =
                    if (isNoAd) View.VISIBLE else View.GONE
            val isOpenTwo = withdrawConfig.isOpenTwo
            ivForeground[1]?.visibility = if (isOpenTwo)
                View.GONE
            else
                View.VISIBLE
            val lastTime = withdrawConfig.lastShowAdTime
            // The step-two button shows only while step one is open, step two is closed and more
            // than 60 s have passed; the countdown row shows whenever step two is the next step.
            view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw_2).visibility =
                    if (!isOpenTwo && isOpenOne && System.currentTimeMillis() - lastTime > 60 * 1000L)
                        View.VISIBLE else View.GONE
            view!!.findViewById<LinearLayoutCompat>(R.id.linear_count_2).visibility =
                    if (!isOpenTwo && isOpenOne) View.VISIBLE else View.GONE
            val isOpenThree = withdrawConfig.isOpenThree
            ivForeground[2]?.visibility = if (isOpenThree)
                View.GONE
            else
                View.VISIBLE
            // Same rule for step three, with all earlier steps open and a 120 s gap.
            view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw_3).visibility =
                    if (!isOpenThree && isOpenTwo && isOpenOne && System.currentTimeMillis() - lastTime > 120 * 1000L)
                        View.VISIBLE else View.GONE
            view!!.findViewById<LinearLayoutCompat>(R.id.linear_count_3).visibility =
                    if (!isOpenThree && isOpenTwo && isOpenOne) View.VISIBLE else View.GONE


            // Example: with step one open, step two closed and the last unlock 45 s ago, difTime
            // is 45000, which is not over 60000, so a countdown starts instead of getAd().
            if (!withdrawConfig.isOpenOne) {
                getAd()
            } else if (!withdrawConfig.isOpenTwo) {
                val lastTime = withdrawConfig.lastShowAdTime
                val difTime = System.currentTimeMillis() - lastTime

                if (difTime > 60 * 1000L) {
                    getAd()
                } else {
                    // Whole seconds left, rounded down by Long division: if 15.5 s remain,
                    // (15500)/1000 gives 15.
                    val time = (lastTime + 60 * 1000 - System.currentTimeMillis()) / 1000
                    if (time > 0)
                        // The toast is skipped when under one second remains, but the countdown
                        // still runs once to show 0.
                        activity?.toast("${time}s后继续观看视频")
                    // Disposes any earlier countdown first, whose doFinally then runs and resets
                    // its own texts.
                    composite.clear()
                    // intervalRange(0, time + 1, 0, 1, SECONDS) emits 0..time, one per second
                    // starting at once, so time - t counts down from time to 0; with time 15 there
                    // are 16 ticks, 15 down to 0.
                    val element =
                            Observable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS)!!
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext { t ->
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_count_down_2).text =
                                                (time - t).toString()
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_2222).text = "s后继续观看"
                                        view!!.findViewById<LinearLayoutCompat>(R.id.linear_count_2).visibility =
                                                View.VISIBLE
                                    }
                                    .doFinally {
                                        // doFinally runs on completion and also on disposal, so
                                        // the step button reappears either way.
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_count_down_2).text =
                                                ""
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_2222).text = ""
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw_2).visibility =
                                                View.VISIBLE
                                    }
                                    .subscribe()

                    composite.add(element)
                }

            } else if (!withdrawConfig.isOpenThree) {
                val lastTime = withdrawConfig.lastShowAdTime
                val difTime = System.currentTimeMillis() - lastTime

                if (difTime > 120 * 1000L) {
                    getAd()
                } else {
                    // Same countdown as step two but against a 120 s gap; with 30 s elapsed, time
                    // is 90.
                    val time = (lastTime + 120 * 1000 - System.currentTimeMillis()) / 1000
                    if (time > 0L) activity?.toast("${time}s后继续观看视频")
                    composite.clear()
                    val subscribe =
                            Observable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS)!!
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext { t ->
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_count_down_3).text =
                                                (time - t).toString()
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_3333).text = "s后继续观看"
                                        view!!.findViewById<LinearLayoutCompat>(R.id.linear_count_3).visibility =
                                                View.VISIBLE
                                    }
                                    .doFinally {
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_count_down_3).text =
                                                ""
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_3333).text = ""
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw_3).visibility =
                                                View.VISIBLE
                                    }
                                    .subscribe()
                    composite.add(subscribe)
                }
            }
        }
        tv1.setOnClickListener(click)
        tv2.setOnClickListener(click)
        tv3.setOnClickListener(click)

    }


    /**
     * Draws every step from the saved config, resumes a countdown if the next step is still
     * waiting, and schedules showResult once all steps are open; delayMillis is 0 on first display
     * and 500 after an unlock.
     */
    private fun initShow(delayMillis: Long = 0) {
        val withdrawConfig = UserDataProvider.getWithdrawConfig()
        val isOpenOne = withdrawConfig.isOpenOne
        ivForeground[0]?.visibility = if (isOpenOne)
            View.GONE
        else
            View.VISIBLE
        var isNoAd = !isOpenOne

        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw_1).visibility =
                if (isNoAd) View.VISIBLE else View.GONE
        val isOpenTwo = withdrawConfig.isOpenTwo
        ivForeground[1]?.visibility = if (isOpenTwo)
            View.GONE
        else
            View.VISIBLE
        // isNoAd ends true if any step is still closed, which is what keeps showResult from
        // running.
        isNoAd = isNoAd || !isOpenTwo
        val lastTime = withdrawConfig.lastShowAdTime
        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw_2).visibility =
                if (!isOpenTwo && isOpenOne && System.currentTimeMillis() - lastTime > 60 * 1000)
                    View.VISIBLE else View.GONE
        view!!.findViewById<LinearLayoutCompat>(R.id.linear_count_2).visibility =
                if (!isOpenTwo && isOpenOne) View.VISIBLE else View.GONE
        val isOpenThree = withdrawConfig.isOpenThree
        ivForeground[2]?.visibility = if (isOpenThree)
            View.GONE
        else
            View.VISIBLE
        isNoAd = isNoAd || !isOpenThree

        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw_3).visibility =
                if (!isOpenThree && isOpenTwo && isOpenOne
                        && System.currentTimeMillis() - lastTime > 120 * 1000
                ) View.VISIBLE else View.GONE
        view!!.findViewById<LinearLayoutCompat>(R.id.linear_count_3).visibility =
                if (!isOpenThree && isOpenTwo && isOpenOne) View.VISIBLE else View.GONE

        // Resume a running countdown if the next step is still locked
        if (withdrawConfig.isOpenOne) {
            if (!withdrawConfig.isOpenTwo) {
                val lastTime = withdrawConfig.lastShowAdTime
                val difTime = System.currentTimeMillis() - lastTime
                // Uses <= where the click handler uses >, so for any elapsed time exactly one of
                // them starts a countdown or unlocks.
                if (difTime <= 60 * 1000L) {
                    val time = (lastTime + 60 * 1000 - System.currentTimeMillis()) / 1000
                    if (time > 0)
                        activity?.toast("${time}s后继续观看视频")
                    composite.clear()
                    val element =
                            Observable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS)!!
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext { t ->
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_count_down_2).text =
                                                (time - t).toString()
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_2222).text = "s后继续观看"
                                        view!!.findViewById<LinearLayoutCompat>(R.id.linear_count_2).visibility =
                                                View.VISIBLE
                                    }
                                    .doFinally {
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_count_down_2).text =
                                                ""
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_2222).text = ""
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw_2).visibility =
                                                View.VISIBLE
                                    }
                                    .subscribe()

                    composite.add(element)
                }

            } else if (!withdrawConfig.isOpenThree) {
                val lastTime = withdrawConfig.lastShowAdTime
                val difTime = System.currentTimeMillis() - lastTime

                // Step three resumes its countdown only while the last unlock is at most 120 s
                // old.
                if (difTime <= 120 * 1000L) {
                    val time = (lastTime + 120 * 1000 - System.currentTimeMillis()) / 1000
                    if (time > 0L)
                        activity?.toast("${time}s后继续观看视频")
                    composite.clear()
                    val subscribe =
                            Observable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS)!!
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext { t ->
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_count_down_3).text =
                                                (time - t).toString()
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_3333).text = "s后继续观看"
                                        view!!.findViewById<LinearLayoutCompat>(R.id.linear_count_3).visibility =
                                                View.VISIBLE
                                    }
                                    .doFinally {
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_count_down_3).text =
                                                ""
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_3333).text = ""
                                        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw_3).visibility =
                                                View.VISIBLE
                                    }
                                    .subscribe()
                    composite.add(subscribe)
                }
            }
        }
        // Handler() binds to the calling thread's Looper, the UI thread here, so showResult runs
        // there after the delay.
        if (!isNoAd) {
            Handler().postDelayed({
                showResult()
            }, delayMillis)
        }
    }


    private var isReward = false
    /**
     * Clears isReward and goes straight to noAdCtrl, so a tap on an unlockable step opens it at
     * once.
     */
    private fun getAd() {
        isReward = false
        noAdCtrl()
    }

    /**
     * Stamps lastShowAdTime with now and sets the first false flag in order one, two, three; if
     * all are already true, only the time changes. The config is written back before redrawing.
     */
    private fun noAdCtrl() {
        val withdrawConfig = UserDataProvider.getWithdrawConfig()
        withdrawConfig.lastShowAdTime = System.currentTimeMillis()
        if (!withdrawConfig.isOpenOne) {
            withdrawConfig.isOpenOne = true
        } else if (!withdrawConfig.isOpenTwo) {
            withdrawConfig.isOpenTwo = true
        } else if (!withdrawConfig.isOpenThree) {
            withdrawConfig.isOpenThree = true
        }
        UserDataProvider.putWithdrawConfig(withdrawConfig)

        // Redraws after the save; because lastShowAdTime is only milliseconds old, initShow starts
        // the next step's countdown at 59 or 60 s, or shows the result 500 ms later if step three
        // was just opened.
        initShow(500L)
    }

    /**
     * Runs only while a context is attached; it reveals the light, result image and foreground and
     * fades the foreground and light.
     */
    private fun showResult() {
        context?.let {
            view!!.findViewById<AppCompatImageView>(R.id.ivCoinLight)?.visibility = View.VISIBLE
            view!!.findViewById<AppCompatImageView>(R.id.iv_result)?.visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.view_foreground)?.visibility = View.VISIBLE

            val animatorForeground = AnimatorInflater.loadAnimator(it, R.animator.anim_foreground_alpha_out)
            animatorForeground.setTarget(view!!.findViewById<View>(R.id.view_foreground))
            animatorForeground.start()
            // The same animator resource is loaded twice because each Animator instance drives a
            // single target.
            val animatorLight = AnimatorInflater.loadAnimator(it, R.animator.anim_foreground_alpha_out)
            animatorLight.setTarget(view!!.findViewById<AppCompatImageView>(R.id.ivCoinLight))
            animatorLight.start()


            // Tapping the result hands off to the withdraw callback and then closes the dialog.
            view!!.findViewById<AppCompatImageView>(R.id.iv_result)?.setOnClickListener {
                withdraw?.invoke()
                this.dismiss()
            }
        }

    }

    private fun showAd(uid: Int) {
    }


    /**
     * Stops any running countdown when the dialog is closed.
     */
    override fun dismiss() {
        super.dismiss()
        composite.clear()
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the doFinally blocks, which run on disposal, still
        // find the view.
        composite.clear()
        super.onDestroyView()
        // Drops the callback so the dialog keeps no reference to the caller after its view is
        // gone.
        withdraw = null
    }
}
