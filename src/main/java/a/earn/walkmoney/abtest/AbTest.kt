/*
 * Stores the group the first time it is drawn and reads it back on every later call, so an install
 * keeps one group.
 */
package a.earn.walkmoney.abtest

import a.earn.walkmoney.statistic.Event
import a.earn.walkmoney.statistic.StatisticSdkHelper

import org.freeman.coffee.utils.SPUtils

/**
 * The user's A/B test group: drawn once ("A" or "B"), kept, and reported to statistics as the
 * user property AB_USER.
 */
object AbTest {

    fun uploadUserType() {
        var type = SPUtils.getString(Event.UserProperty.AB_USER)
        // An absent or empty value counts as not drawn yet; the upload below runs on every call,
        // whether or not a group was just drawn.
        if (type.isNullOrEmpty()) {
            type = if (Math.random() < 0.5) "A" else "B"
            SPUtils.put(Event.UserProperty.AB_USER, type)
        }
        StatisticSdkHelper.uploadProperty(Event.UserProperty.AB_USER, type)
    }
}
