/*
 * Accepts a Boolean from an RxJava stream and does nothing with it.
 */
package a.earn.walkmoney.ui

import io.reactivex.functions.Consumer

internal object MainActivityOnCreate4 : Consumer<Boolean> {

    // Ignores the emitted value.
    override fun accept(isAuthentication: Boolean?) {
    }

}
