/*
 * Settings screen: each of three rows opens either the about screen or an article screen, which
 * receives a title and a page address. Leaving the screen goes through the full-video ad proxy, by
 * both the back arrow and the system back key. The screen closes only when the proxy's callback
 * reports false. The proxy is built lazily, set up in initView, and given this activity's resume,
 * stop and destroy calls.
 */
package a.earn.walkmoney.ui.me.setting

import a.earn.walkmoney.R
import a.earn.walkmoney.base.BaseActivity
import a.earn.walkmoney.ui.fullvideo.ShowFullVideoAdProxy
import a.earn.walkmoney.ui.web.ArticleActivity
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.View

class SettingActivity : BaseActivity(), View.OnClickListener {

    private val showFullVideoAdProxy: ShowFullVideoAdProxy by lazy { ShowFullVideoAdProxy(this) }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            // Finishes only when the callback argument is false; when it is true, the screen stays
            // open.
            showFullVideoAdProxy.showFullVideoAd(this, 3, {
                if (!it) {
                    finish()
                }
            })
        }
        val ivTitle = findViewById<AppCompatTextView>(R.id.tv_title)
        val title = "设置中心"
        ivTitle.text = title

        findViewById<LinearLayoutCompat>(R.id.linear_about_us).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.linear_service_agreement).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.linear_privacy_agreement).setOnClickListener(this)

        // Runs once the listeners are set, so the proxy is created before any back press can ask
        // it to show an ad.
        showFullVideoAdProxy.create()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_setting
    }

    override fun onClick(v: View) {
        // Matches v by reference against the same views looked up again; a click from any other
        // view matches no branch and does nothing.
        when (v) {
            findViewById<LinearLayoutCompat>(R.id.linear_about_us) -> {
                openActivity(AboutUsActivity::class.java)
            }
            findViewById<LinearLayoutCompat>(R.id.linear_service_agreement) -> {
                // ArticleActivity reads the page title under "title" and the page address under
                // "content".
                val bundle = Bundle()
                bundle.putString("title", "服务协议")
                bundle.putString("content", "http://download.example/resources/a.earn.walkmoney/html/UserPolicy.html")
                openActivity(ArticleActivity::class.java, bundle)
            }
            findViewById<LinearLayoutCompat>(R.id.linear_privacy_agreement) -> {
                val bundle = Bundle()
                bundle.putString("title", "隐私协议")
                bundle.putString("content", "http://download.example/resources/a.earn.walkmoney/html/PrivacyPolicy_tencent.html")
                openActivity(ArticleActivity::class.java, bundle)
            }
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed runs only when the callback gives false, so otherwise this back
        // press does not leave the screen.
        showFullVideoAdProxy.showFullVideoAd(this, 3, {
            if (!it) {
                super.onBackPressed()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        showFullVideoAdProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        showFullVideoAdProxy.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        showFullVideoAdProxy.destroy()
    }

}
