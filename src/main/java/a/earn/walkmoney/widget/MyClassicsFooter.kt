package a.earn.walkmoney.widget

import android.content.Context
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * The app's load-more footer: SmartRefreshLayout's classic footer.
 */
class MyClassicsFooter(context: Context) : ClassicsFooter(context)
