/*
 * Shows a web page inside a WebView under a title bar and a loading progress bar, with the title
 * and page address taken from intent extras. initView sets up the back button, status bar colour
 * and background image, then configures the WebView clients and settings before loading the
 * address. The webView field is shared with the lifecycle callbacks, which pass resume and pause
 * on to it and release it in onDestroy. The back key walks the page history while there is any,
 * and otherwise falls through to normal activity handling.
 */
package a.earn.walkmoney.ui.web

import a.earn.walkmoney.R
import a.earn.walkmoney.base.BaseActivity
import a.earn.walkmoney.utils.StatusBarUtils
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.bumptech.glide.Glide

class ArticleActivity : BaseActivity() {
    /**
     * Intent extra keys; callers must store the page address under the string held by URL, which
     * differs from the constant's name.
     */
    companion object {
        const val TITLE = "title"
        const val URL = "content"
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_article
    }

    /**
     * Nullable so onDestroy can release the view and drop the reference, after which the safe
     * calls in onResume and onPause do nothing.
     */
    var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener { finish() }
        val view = findViewById<AppCompatTextView>(R.id.tv_title)
        view.text = intent.getStringExtra(TITLE)
        StatusBarUtils.setStatusBar(window, ContextCompat.getColor(this, R.color.main_color))
        Glide.with(this).load(R.drawable.img_bg).into(findViewById<AppCompatImageView>(R.id.iv_bg))

        webView = findViewById<WebView>(R.id.webview)
        webView?.webViewClient = WebViewClient()
        webView?.webChromeClient = object : WebChromeClient() {
            // At 100 the bar is hidden; any lower value shows it again and sets it, so a later
            // navigation brings it back. For example, 40 shows the bar at 40, then 100 hides it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.myProgressBar).visibility = View.GONE
                } else {
                    if (View.GONE == findViewById<ProgressBar>(R.id.myProgressBar).visibility) {
                        findViewById<ProgressBar>(R.id.myProgressBar).visibility = View.VISIBLE
                    }
                    findViewById<ProgressBar>(R.id.myProgressBar).progress = newProgress
                }
            }
        }
        // Wide viewport plus overview mode fit the page to the screen width; JavaScript may run
        // and open windows by itself.
        webView!!.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }
        // Only the key-down of back is consumed, and only while the page has history; every other
        // event returns false and is handled normally.
        webView?.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && findViewById<WebView>(R.id.webview).canGoBack()) {
                findViewById<WebView>(R.id.webview).goBack()
                true
            } else {
                false
            }
        }
        // A missing or empty extra falls back to a fixed address.
        var url = intent.getStringExtra(URL)
        if (TextUtils.isEmpty(url)) {
            url = "https://www.baidu.com"
        }
        webView?.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    /**
     * The view is removed from its parent before destroy, and the field is cleared so later calls
     * on it are skipped.
     */
    override fun onDestroy() {
        if (webView != null) {
            webView?.clearHistory()
            (webView?.parent as ViewGroup).removeView(webView)
            webView?.removeAllViews()
            webView?.destroy()
            webView = null
        }
        super.onDestroy()
    }
}
