/*
 * Joins the fragment-switching activity to a presenter. The presenter is built lazily by
 * createPresenter on the first getPresenter call, attached to this activity in onCreate and
 * detached in onDestroy. The BaseView methods forward to inherited helpers: getComposite,
 * getMVaryViewHelper, closeProgress and showProgress.
 */
package a.earn.walkmoney.base;

import a.earn.walkmoney.mvp.BasePresenter;
import a.earn.walkmoney.mvp.BaseView;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.freeman.coffee.view.helper.VaryViewHelper;

public abstract class BaseFragmentMVPActivity<P extends BasePresenter<?, ?>> extends BaseFragmentActivity implements BaseView{
    // presenter 在首次使用时才创建
    private final Lazy<P> mPresenterLazy = LazyKt.lazy(new Function0<P>() {
        @Override
        public P invoke() {
            return BaseFragmentMVPActivity.this.createPresenter();
        }
    });

    public abstract P createPresenter();

    public final P getPresenter() {
        return mPresenterLazy.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((BasePresenter) getPresenter()).attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return getComposite();
    }

    @Override
    public VaryViewHelper getViewHelper() {
        return getMVaryViewHelper();
    }

    @Override
    public void endProgress(boolean finish) {
        closeProgress(finish);
    }

    @Override
    public void starProgress() {
        showProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BasePresenter) getPresenter()).detachView();
    }
}
