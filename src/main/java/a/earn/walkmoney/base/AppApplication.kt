/*
 * Delays most start-up work until the user has accepted the rules, which is tracked by the
 * IS_READ_RULE flag. If the flag is already set, onCreate initializes at once. Otherwise it waits
 * for an in-app broadcast, and the receiver then initializes and unregisters itself. initCommon
 * picks a main-process or stub-process delegate and hands it to CommonProcessInitializer.
 */
package a.earn.walkmoney.base

import a.earn.walkmoney.initializer.CommonProcessInitializer
import a.earn.walkmoney.initializer.MainProcessInitializer
import a.earn.walkmoney.initializer.StubProcessInitializer
import a.earn.walkmoney.utils.AppUtils
import a.earn.walkmoney.utils.device.Machine
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import com.techteam.common.BaseApplication
import org.freeman.coffee.utils.SPUtils

@SuppressLint("Registered")
open class AppApplication : BaseApplication() {
    private var isInit = false

    companion object {
        private var mInitializer: CommonProcessInitializer? = null
        private var mainProcessInitializer: MainProcessInitializer? = null

        /**
         * Null until initCommon has run, since the getter reads it from the initializer.
         */
        @JvmStatic
        var refWatcher: RefWatcher? = null
            get() {
                return mInitializer?.refWatcher
            }
            private set
    }

    private val receiverAgree by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                initCommon()
                unRegister()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The leak analyzer's own process skips all app set-up.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return
        }

        // SPUtils must be ready before the flag is read here and before any initializer runs.
        SPUtils.init(this)
        val isReadRule = SPUtils.getBoolean("IS_READ_RULE", false)
        if (isReadRule) {
            initCommon()
        }

        val readRule: Boolean = SPUtils.getBoolean("IS_READ_RULE", false)
        if (!readRule) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("a.earn.walkmoney.init")
            // From API 33 a dynamic receiver must declare its export status; not exported means
            // only broadcasts from this app trigger it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiverAgree, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(receiverAgree, intentFilter)
            }
        }
    }

    internal fun initCommon() {
        // Keeps initialization to once per process, for example if the broadcast arrives after
        // initialization already ran.
        if (isInit) {
            return
        }
        isInit = true
        mInitializer = if (AppUtils.inMainProcess(this)) {
            mainProcessInitializer = newMainProcessInitializer() as MainProcessInitializer
            CommonProcessInitializer(
                mainProcessInitializer!! as InitialDelegate
            )
        } else {
            CommonProcessInitializer(
                newStubProcessInitializer() as InitialDelegate
            )
        }
        mInitializer?.appCreate(this)
    }

    internal fun unRegister() {
        unregisterReceiver(receiverAgree)
    }


    override fun isDaemonAssistVoice(): Boolean {
        // False on Huawei and Honor devices, true elsewhere.
        return !Machine.isHuawei() && !Machine.isHonor()
    }

    private fun newStubProcessInitializer(): DelegateInitializer {
        return StubProcessInitializer() as DelegateInitializer
    }

    private fun newMainProcessInitializer(): DelegateInitializer {
        return MainProcessInitializer() as DelegateInitializer
    }

}
