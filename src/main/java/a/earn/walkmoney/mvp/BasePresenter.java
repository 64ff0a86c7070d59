/*
 * The constructor calls createModel, so it runs before subclass fields are initialised and must
 * not rely on them. getView returns null before attachView and after detachView.
 */
package a.earn.walkmoney.mvp;

/**
 * Presenter base: makes its model with createModel and holds its view from attachView to
 * detachView.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    private final String TAG = getClass().getSimpleName();
    private V mView;
    protected M mMvpModel;

    public BasePresenter() {
        mMvpModel = createModel();
    }

    public abstract M createModel();

    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        // The cast is unchecked; a view of the wrong type only fails where a V-specific method is
        // used.
        mView = (V) view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public M getMMvpModel() {
        return mMvpModel;
    }

    public String getTAG() {
        return TAG;
    }
}
