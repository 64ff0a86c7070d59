/*
 * Chains initializers: each link runs its own onAppCreate, then passes the same Application on to
 * the next, so links built as A(B(C)) run A, then B, then C.
 */
package a.earn.walkmoney.base;

import android.app.Application;

public abstract class DelegateInitializer implements InitialDelegate {
    private final InitialDelegate mNext;

    /**
     *
     * @param next 下一个初始化
     */
    public DelegateInitializer(InitialDelegate next) {
        mNext = next;
    }

    public DelegateInitializer() {
        this(null);
    }

    @Override
    public void appCreate(Application appContext) {
        onAppCreate(appContext);

        if (mNext != null) {
            mNext.appCreate(appContext);
        }
    }


    protected abstract void onAppCreate(Application appContext);

}
