/*
 * Shows a rule page in a WebView built in code and placed inside linear_content, with a confirm
 * button that closes the dialog. The caller sets url before the view is created. onActivityCreated
 * builds, sizes and loads the WebView, and dismiss detaches and destroys it before the base
 * dismiss runs.
 */
package a.earn.walkmoney.ui.dialog;

import kotlin.jvm.internal.Intrinsics;

import a.earn.walkmoney.R;

import org.freeman.coffee.utils.DisplayUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class RuleDialog extends BaseDialog {

    /**
     * 规则文本的链接
     */
    private String url = "";
    private WebView webView;
    /**
     * 获取值 为文本链接
     * @return 规则文本的链接
     */
    public final String getUrl() {
        return url;
    }

    /**
     * 设置值 为文本链接
     * @param url 规则文本的链接
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context app = null;
        if (getContext() != null) {
            app = getContext().getApplicationContext();
        }
        // Built on the application context rather than the activity; if the fragment has no
        // context, null is passed to the constructor.
        webView = new WebView(app);

        ((AppCompatTextView) getView().findViewById(R.id.tv_confirm)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        RuleDialog.this.dismiss();
                    }
                });
        if (null != webView){
            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                // Throws a NullPointerException when the fragment has no activity, because the
                // activity is needed to convert the 180 dp height.
                Intrinsics.throwNpe();
            }
            // A width of -2 is WRAP_CONTENT; the height is fixed at 180 dp converted to pixels.
            webView.setLayoutParams(new LinearLayoutCompat.LayoutParams(-2, DisplayUtils.dpToPx(activity, 180.0F)));
        }

        if (null != webView){
            WebSettings settings = webView.getSettings();
            if (null != settings){
                settings.setJavaScriptEnabled(true);
            }
        }
        if (null != webView){
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        if (null != webView){
            // Loads the url held when the view was created; a later setUrl call does not reload
            // the page.
            webView.loadUrl(url);
        }

        ((LinearLayoutCompat) getView().findViewById(R.id.linear_content)).addView(webView);
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_reward_top);
        ((ConstraintLayout) getView().findViewById(R.id.cl_top)).startAnimation(animation);
    }

    /**
     * 推出Dialog同事需要回收webView的资源
     */
    @Override
    public void dismiss() {

        ViewParent parent = null;
        // Detaches the WebView from its parent first, then stops it, turns JavaScript off, clears
        // its history and children, and destroys it last, because it must not be used after
        // destroy.
        if (null != webView){
            parent = webView.getParent();
        }
        if (parent !=null){
            ((ViewGroup) parent).removeView(webView);
        }
        if (null != webView){
            webView.stopLoading();
        }
        if (null != webView){
            WebSettings settings = webView.getSettings();
            if (null != settings){
                settings.setJavaScriptEnabled(false);
            }
        }
        if (null != webView){
            webView.clearHistory();
        }
        if (null != webView){
            webView.removeAllViews();
        }
        if (null != webView){
            webView.destroy();
        }
        super.dismiss();
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_rule;
    }
}
