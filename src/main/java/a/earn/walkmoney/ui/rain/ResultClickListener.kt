/*
 * Handles a click on the scene-four splash button. It reports redRaincentre_click tab "0" and
 * redRain_click tab "2", then passes the shown count to clickOpen. Parsing tv_result_count turns
 * "120" into 120, while empty or non-numeric text is logged and gives 0. The dialog is not
 * dismissed here.
 */
package a.earn.walkmoney.ui.rain

import a.earn.walkmoney.R
import a.earn.walkmoney.sendStatisticSdk
import a.earn.walkmoney.sendUMEvent
import a.earn.walkmoney.statistic.StatisticSdkHelper

import android.support.v7.widget.AppCompatTextView
import android.view.View

import com.techteam.statisticssdklib.protocol.ProtocolActionEntity

class ResultClickListener(val owner: SceneFourTimerObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        ProtocolActionEntity("redRaincentre_click").setTab("0")
                .sendStatisticSdk()
                .sendUMEvent()
        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("redRain_click")
                .setTab("2"))
        owner.dialog.clickOpen?.invoke(try {
            owner.dialog.view!!.findViewById<AppCompatTextView>(R.id.tv_result_count)
                    .text.toString().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        })
    }
}
