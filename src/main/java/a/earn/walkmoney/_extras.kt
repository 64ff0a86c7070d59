/*
 * Kotlin extensions with Java-callable twins: toasts, sending events to the statistics SDK, the
 * treasure request header and lottery helpers. Each extension and its same-named plain function
 * would compile to one static signature, which the @JvmName lines keep apart.
 */
package a.earn.walkmoney

import a.earn.walkmoney.bean.LotteryItem
import a.earn.walkmoney.constant.ID
import a.earn.walkmoney.mvp.BaseModel
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper

import android.content.Context
import android.support.v4.app.Fragment

import com.techteam.statisticssdklib.event.StatisticEvent

import org.freeman.coffee.utils.ToastUtils

fun Context.toast(msg: String) {
    ToastUtils.show(this, msg)
}

fun Fragment.toast(msg: String) {
    // A detached fragment has no context, so nothing is shown.
    context?.toast(msg)
}

/**
 * Sends the event to the statistics SDK at once and hands it back, so calls can be chained.
 */
fun <T : StatisticEvent> T.sendStatisticSdk(): T {
    StatisticSdkHelper.statisticActionRealTime(this)
    return this
}

@JvmName("sendStatisticSdkOf")
fun <T : StatisticEvent> sendStatisticSdk(event: T): T = event.sendStatisticSdk()

/**
 * Meant for the Umeng analytics SDK, which this app doesn't carry: the event is handed back
 * unsent, and sendStatisticSdk records it.
 */
fun <T : StatisticEvent> T.sendUMEvent(): T = this

@JvmName("sendUMEventOf")
fun <T : StatisticEvent> sendUMEvent(event: T): T = event.sendUMEvent()

/**
 * Headers of every treasure-server request: the login token once the user has logged in.
 */
fun BaseModel.getTreasureHeader(): HashMap<String, String> {
    val header = HashMap<String, String>()
    // Without a login bean or token the map stays empty and the header is left out, not sent
    // blank.
    UserDataProvider.getLoginBean()?.token?.let { header["token"] = it }
    return header
}

/**
 * Whether a lottery is the bubble red packet rather than coins or a question.
 */
fun isRedPackage(item: LotteryItem) = item.id == ID.Lottery.ID_QIPAO_RED_PACKAGE

@JvmName("isRedPackageItem")
fun LotteryItem.isRedPackage() = isRedPackage(this)

/**
 * A Kotlin property named isRedPackage would get the JVM getter name isRedPackage, clashing with
 * the two functions above.
 */
val LotteryItem.isRedPackage: Boolean
    @JvmName("getIsRedPackage") get() = isRedPackage(this)

/**
 * Spreads out the characters of a lottery number, e.g. "1234" gives "1 2 3 4".
 */
fun String.addSpace() = toCharArray().joinToString(" ")
