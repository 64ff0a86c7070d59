/*
 * Runs 300 ms after the falling packets are wiped, which is 1300 ms into scene four. It fades
 * linear_red_count out over 300 ms and stops the packet-adding interval, checking isDisposed first
 * because composite may already have cleared it.
 */
package a.earn.walkmoney.ui.rain

import a.earn.walkmoney.R

import android.support.v7.widget.LinearLayoutCompat

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RedCountFadeConsumer(val owner: SceneFourTimerObserver,
                           val disposableAddRedPackage: Disposable) : Consumer<Long> {
    override fun accept(t: Long?) {
        owner.dialog.view!!.findViewById<LinearLayoutCompat>(R.id.linear_red_count)
                .animate()
                .alpha(0f)
                .setDuration(300)
                .start()

        if (!disposableAddRedPackage.isDisposed) {
            disposableAddRedPackage.dispose()
        }
    }

}
