/*
 * Sends every error that reaches the global Rx error handler to a stack-trace print and does
 * nothing else with it.
 */
package a.earn.walkmoney.compt;

import reactive.core.plugins.RxErrorPlugins;

/**
 * 统一处理Rx未捕获异常
 * 不做上报处理，仅打印堆栈
 */
public class RxUnCatchExceptionHandler {
    public static void init() {
        RxErrorPlugins.setErrorHandler(throwable -> throwable.printStackTrace());
    }
}
