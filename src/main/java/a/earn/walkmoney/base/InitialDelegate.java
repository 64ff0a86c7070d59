/*
 * Declares one callback that receives the Application object for setup.
 */
package a.earn.walkmoney.base;

import android.app.Application;

/*
 * 客户端初始化管理接口
 */
public interface InitialDelegate {
    void appCreate(Application appContext);
}
