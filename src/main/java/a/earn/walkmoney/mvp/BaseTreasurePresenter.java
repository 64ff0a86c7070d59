/*
 * Gates an action on a valid treasure login. If a stored login has not expired, the given callback
 * runs at once. Otherwise the model logs in first, and the callback runs afterwards whether that
 * login succeeds or fails.
 */
package a.earn.walkmoney.mvp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import a.earn.walkmoney.bean.LoginBean;
import a.earn.walkmoney.provider.UserDataProvider;

/*
 * Presenter 基类
 * 处理 登录逻辑
 * */
public abstract class BaseTreasurePresenter<V extends BaseView, M extends BaseModel> extends BasePresenter<V, M> {

    public final void checkLogin(Function0<Unit> run) {
        LoginBean loginBean = UserDataProvider.INSTANCE.getLoginBean();
        // Expiry is compared in epoch milliseconds. A null bean or an expiry time earlier than now
        // takes the login branch.
        if (loginBean != null && loginBean.getExpiratedTime() >= System.currentTimeMillis()) {
            // 未过期
            run.invoke();
        } else {
            // 登录成功或失败后都继续执行
            getMMvpModel().treasureLogin(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    run.invoke();
                    return Unit.INSTANCE;
                }
            }, new Function1<Throwable, Unit>() {
                @Override
                public Unit invoke(Throwable it) {
                    // A failed login still runs the callback, so run must cope with having no
                    // valid login.
                    run.invoke();
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
