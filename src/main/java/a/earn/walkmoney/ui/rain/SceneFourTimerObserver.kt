/*
 * Builds scene four of the rain when the 1700 ms timer fires. It marks the dialog as being in
 * scene four, wires the close and result buttons, shows the packet count and starts dropping
 * images into fl_scenes_4_bg every 30 ms. At 1000 ms the dropped images are removed, and 300 ms
 * later RedCountFadeConsumer fades the count and stops the drop interval. FourSceneStartConsumer
 * then drives the result reveal. Each helper keeps this object as owner and reaches views through
 * dialog, and all subscriptions go into dialog.composite.
 */
package a.earn.walkmoney.ui.rain

import a.earn.walkmoney.R
import a.earn.walkmoney.sendStatisticSdk
import a.earn.walkmoney.sendUMEvent
import a.earn.walkmoney.widget.SplashButton

import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutCompat
import android.widget.FrameLayout

import com.techteam.statisticssdklib.protocol.ProtocolActionEntity

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class SceneFourTimerObserver(val dialog: RainRedPackDialog) : Consumer<Long> {
    override fun accept(t: Long?) {
        // From here on, back and home presses report redRain_click instead of redRain_show_click.
        dialog.isScenesFour = true
        // Close reports tab "1" and dismisses, which also unregisters the home listener.
        dialog.view!!.findViewById<AppCompatImageView>(R.id.iv_close)
                .setOnClickListener {
                    ProtocolActionEntity("redRaincentre_click")
                            .setTab("1")
                            .sendStatisticSdk()
                            .sendUMEvent()
                    dialog.dismiss()
                }

        //显示掉落的红包
        dialog.view!!.findViewById<LinearLayoutCompat>(R.id.linear_red_count).animate().alpha(1f).setDuration(300).start()
        //红包掉落逻辑
        val redpackageCount = intArrayOf(R.drawable.island_amoy_icon, R.color.rainRedPackageTextViewBGColor)
        //红包数量
        val redPackageCountAll = 30

        // Counts image views added since the last color view. The guard below stops all further
        // adding once the counter reaches 30, because from then on it never changes.
        var redPackageCount = 0
        // onBackpressureDrop discards ticks the main thread cannot keep up with instead of queuing
        // them, so a slow frame skips views rather than adding a burst of them later.
        val disposableAddRedPackage = Flowable.interval(30, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (redPackageCount + 1 > redPackageCountAll) {
                        return@subscribe
                    }
                    //布局层数添加
                    dialog.view!!.findViewById<FrameLayout>(R.id.fl_scenes_4_bg)
                            .addView(
                                    AppCompatImageView(dialog.view!!.context).apply {
                                        val bg = redpackageCount.random()
                                        if (bg != R.color.rainRedPackageTextViewBGColor) {
                                            setImageResource(if (redPackageCount == bg) R.drawable.red_package else bg)
                                            if (redPackageCount == bg) {
                                                redPackageCount = 0
                                            }
                                            redPackageCount++
                                        } else {
                                            // A color pick sets a background instead of an image
                                            // and restarts the counter at 0.
                                            background = ContextCompat.getDrawable(context, bg)
                                            redPackageCount = 0
                                        }
                                    }
                            )
                }
        dialog.composite.add(disposableAddRedPackage)
        //1s清除掉落动画
        dialog.composite.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    dialog.view!!.findViewById<FrameLayout>(R.id.fl_scenes_4_bg)
                            .removeAllViews()
                    //逐渐隐藏要抢的红包数量
                    dialog.composite.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(RedCountFadeConsumer(this, disposableAddRedPackage)))
                })

        dialog.view!!.findViewById<SplashButton>(R.id.splash_button)
                .setOnClickListener(ResultClickListener(this))
        //繁星动画
        FourSceneStartConsumer(this).accept(t)
    }
}
