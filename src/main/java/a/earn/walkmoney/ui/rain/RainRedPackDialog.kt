/*
 * Runs the red-packet rain as a non-cancelable dialog that moves through its scenes in a fixed
 * order: a 300 ms fade of ivRainGg, the cloud of scene one, the tap-to-open hints of scene two,
 * the ten-second countdown with shaking packets of scene three, and the result built by
 * SceneFourTimerObserver. Each step starts the next from an animation end, a click or an Rx timer.
 * All timers go into composite so they can be stopped together. isScenesFour picks the statistic
 * name that back and home presses report, and clickOpen and clickBack hand the outcome to the
 * caller.
 */
package a.earn.walkmoney.ui.rain

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import a.earn.walkmoney.sendStatisticSdk
import a.earn.walkmoney.sendUMEvent
import a.earn.walkmoney.receiver.HomeReceiver
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.dialog.BaseDialog
import a.earn.walkmoney.widget.DrawCircleFgView

import android.animation.Animator
import android.animation.AnimatorInflater
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

import com.techteam.statisticssdklib.protocol.ProtocolActionEntity

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class RainRedPackDialog : BaseDialog() {

    /**
     * Set by the caller. ResultClickListener invokes it with the number parsed from
     * tv_result_count, or with 0 if that text is not an integer. It is cleared in onDestroyView.
     */
    var clickOpen: ((Int) -> Unit)? = null
    /**
     * Invoked on a back key release and on the iv_quit button; cleared in onDestroyView.
     */
    var clickBack: (() -> Unit)? = null
    /**
     * False until SceneFourTimerObserver runs, and reset to false on every showCustomDialog. It
     * switches the back and home statistics from redRain_show_click to redRain_click.
     */
    internal var isScenesFour = false
    internal val TAG = "RainRedPackDialog"
    /**
     * Registered in showCustomDialog and removed in dismiss, so home presses are counted only
     * while the dialog is shown.
     */
    private val receiver = object : HomeReceiver.HomePressListener() {
        override fun onRecentPressed() {
            super.onRecentPressed()
        }

        override fun onHomePressed() {
            super.onHomePressed()
            ProtocolActionEntity("redRain_homeclick")
                    .sendStatisticSdk()
                    .sendUMEvent()
            //home键统计
            if (isScenesFour) {
                // Tab "0" marks a home press. Under the same action names the back key reports "1"
                // and ResultClickListener reports "2".
                StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("redRain_click")
                        .setTab("0"))
            } else {
                StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("redRain_show_click")
                        .setTab("0"))
            }
        }
    }

    override fun getMainView(): Int = R.layout.dialog_rain_red_package

    override fun cancelable(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only ACTION_UP is handled, so one back press is counted once rather than for both its
        // down and up events.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (event?.action != KeyEvent.ACTION_UP) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    ProtocolActionEntity("redRain_backclick")
                            .sendUMEvent()
                            .sendStatisticSdk()
                    clickBack?.invoke()
                    if (isScenesFour) {
                        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("redRain_click")
                                .setTab("1"))
                    } else {
                        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("redRain_show_click")
                                .setTab("1"))
                    }
                }
            }
            // Returning false leaves the key unconsumed, so the dialog's own key handling still
            // runs after the statistics and clickBack.
            return@setOnKeyListener false
        }
        // The scene sequence starts here. Once ivRainGg has faded to full opacity over 300 ms,
        // scene one is shown and its cloud animation begins.
        view!!.findViewById<AppCompatImageView>(R.id.ivRainGg)
                ?.animate()
                ?.alpha(1f)
                ?.setListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        view!!.findViewById<ConstraintLayout>(R.id.cl_scenes_1)
                                ?.visibility = View.VISIBLE
                        scenesOneAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                ?.setDuration(300)
                ?.start()

        // Quit reports redRaincentre_click tab "1", calls clickBack and then dismisses, which also
        // unregisters the home listener.
        view!!.findViewById<AppCompatTextView>(R.id.iv_quit).setOnClickListener {
            ProtocolActionEntity("redRaincentre_click").setTab("1")
                    .sendStatisticSdk()
                    .sendUMEvent()
            clickBack?.invoke()
            dismiss()
        }
    }

    //小云动画
    private fun scenesOneAnimation() {
        // Returns without starting anything if the fragment has no context, and in that case scene
        // two never begins either.
        val context = context ?: return
        val animation = AnimationUtils.loadAnimation(context, R.anim.rain_red_package_translate_cloud) ?: return
        // A linear interpolator keeps the cloud moving at constant speed; when the animation ends,
        // scene two is entered.
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                scenesTwoAnimation()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        view!!.findViewById<AppCompatImageView>(R.id.iv_bg_cloud)
                ?.startAnimation(animation)
    }

    /**
     * Holds every Rx subscription of the scenes. clear() is used instead of dispose() so the
     * container stays usable: scenesFourAnimation can add its timer right after the countdown has
     * cleared it.
     */
    internal val composite = CompositeDisposable()
    //点击打开动画
    internal fun scenesTwoAnimation() {
        // Scene one is hidden and scene two shown. Tapping scene two opens scene three, and
        // because that call hides scene two, the tap can fire only once.
        view!!.findViewById<ConstraintLayout>(R.id.cl_scenes_1)
                ?.visibility = View.GONE
        view!!.findViewById<ConstraintLayout>(R.id.cl_scenes_2)
                ?.visibility = View.VISIBLE
        view!!.findViewById<ConstraintLayout>(R.id.cl_scenes_2)
                ?.setOnClickListener { scenesThreeAnimation() }
        context?.let {
            AnimatorInflater.loadAnimator(it, R.animator.anim_rain_red_hand)?.apply {
                setTarget(view!!.findViewById<AppCompatImageView>(R.id.ivHand))
                start()
            }

            // ivHeightCircle starts transparent. The interval below emits at 600 ms and again at
            // 1200 ms, so its fade animation runs twice.
            view!!.findViewById<AppCompatImageView>(R.id.ivHeightCircle).apply {
                alpha = 0f
            }
            composite.add(Observable.intervalRange(0, 2, 600, 600, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        view!!.findViewById<AppCompatImageView>(R.id.ivHeightCircle)
                                .fadeAnimation()
                    })
        }
        // Emits 0, 1, 2 and 3 at 0, 1000, 2000 and 3000 ms. Values 0 and 1 do nothing, so ivCircle
        // fades at 2 s and ivCircle2 at 3 s.
        composite.add(Observable.intervalRange(0, 4, 0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it.toInt()) {
                        2 -> {
                            view!!.findViewById<AppCompatImageView>(R.id.ivCircle)
                                    .fadeAnimation()
                        }
                        3 -> {
                            view!!.findViewById<AppCompatImageView>(R.id.ivCircle2)
                                    .fadeAnimation()
                        }
                    }

                })
    }

    //拆包界面
    internal fun scenesThreeAnimation() {
        // Entered from the scene two tap. It reports the show event, swaps to scene three, fills
        // rl_red_package with packets and starts the countdown and shake timers.
        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("redRaincentre_show"))
        //显示第三个场景布局，隐藏第二个
        view!!.findViewById<ConstraintLayout>(R.id.cl_scenes_2)
                ?.visibility = View.GONE
        view!!.findViewById<ConstraintLayout>(R.id.cl_scenes_3)
                ?.visibility = View.VISIBLE
        //红包树木
        val redPackList = arrayListOf<RedPackageView>()
        // A view is only created while a context exists, so the list holds 30 entries only when
        // the fragment is attached.
        repeat(30) { _ ->
            context?.let {
                redPackList.add(RedPackageView(it).also { packet ->
                    view!!.findViewById<RelativeLayout>(R.id.rl_red_package).addView(packet)
                })
            }
        }
        //圆环扫描
        view!!.findViewById<DrawCircleFgView>(R.id.drawCircleFgView)?.star(10000)
        //时间更新动画
        var textCount = 10
        // Ticks at 0, 1, 2 s and so on. The text shows 10, 9 and onward, and reaches 0 on the
        // eleventh tick at 10 s. Then the clock slides up by its own height, composite.clear()
        // stops this countdown and the shake timer, and scene four is scheduled.
        composite.add(Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    LogUtil.e("TIMTMMOOOO", "textCount = $textCount")
                    view!!.findViewById<AppCompatTextView>(R.id.iv_count_down_red_package)
                            ?.text = textCount.toString()
                    if (textCount <= 0) {
                        view!!.findViewById<ConstraintLayout>(R.id.clClock)
                                ?.animate()
                                ?.translationY(-view!!.findViewById<ConstraintLayout>(R.id.clClock).height.toFloat())
                                ?.setDuration(300)
                                ?.start()
                        // Clearing happens before scenesFourAnimation so that the timer it adds is
                        // not removed. textCount still drops to -1 below, but the subscription is
                        // already disposed.
                        composite.clear()
                        scenesFourAnimation()
                    }
                    textCount--
                })

        //抖动红包动画
        var orderIndex = 0
        var foregroundDelay = 0
        // Every 333 ms one packet is picked at random. The value passed to foregroundCircle grows
        // by 500 per tick: 0, 500, 1000 and so on.
        composite.add(Flowable.interval(0, 333, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // shuffled().first() picks a random element and indexOf maps it back to its
                    // position. The views are distinct objects, so the index found is that
                    // element's own.
                    val circleIndex = redPackList.indexOf(redPackList.shuffled().first())
                    redPackList[circleIndex].foregroundCircle(foregroundDelay)

                    foregroundDelay += 500
                })
    }

    //拆包结果
    private fun scenesFourAnimation() {
        // Waits 1700 ms after the countdown ends, then SceneFourTimerObserver builds scene four on
        // the main thread. The timer is added after the clear, so onDestroyView can still dispose
        // it.
        composite.add(Observable.timer(1700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SceneFourTimerObserver(this)))
    }

    /**
     * Each showing starts outside scene four and registers the home listener that dismiss removes
     * again.
     */
    override fun showCustomDialog(customDialog: AppCompatActivity) {
        super.showCustomDialog(customDialog)
        isScenesFour = false
        HomeReceiver.addHomePressListeners(receiver)
    }

    override fun dismiss() {
        super.dismiss()
        HomeReceiver.removeHomePressListener(receiver)
    }

    /**
     * Clearing composite here stops pending timers so their callbacks do not reach the view after
     * it is destroyed. The callbacks are dropped so the caller is no longer referenced.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clickOpen = null
        clickBack = null
        composite.clear()
    }

}
