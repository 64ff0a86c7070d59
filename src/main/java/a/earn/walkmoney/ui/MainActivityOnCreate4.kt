package a.earn.walkmoney.ui

import O00000Oo.O000000o.O00000o.O0000OOo

/**
 * Holds no state, so this single object can be shared by every caller.
 */
internal object MainActivityOnCreate4 : O0000OOo<Boolean> {

    // Ignores the emitted value.
    override fun accept(isAuthentication: Boolean?) {
    }

}
