/*
 * Publishes the running Application through a static holder that only onCreate writes; getInstance
 * returns null until the platform has called onCreate.
 */
package a.earn.walkmoney

import a.earn.walkmoney.base.AppApplication

/**
 * The app's Application. Its instance is set before AppApplication's setup runs, so the
 * initializers can reach it.
 */
class WalkMoneyApplication : AppApplication() {

    override fun onCreate() {
        application = this
        super.onCreate()
    }

    companion object {
        var application: WalkMoneyApplication? = null
            private set

        @JvmStatic
        fun getInstance() = application
    }
}
