package reactive.core.plugins;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Stand-in for a wrapper of RxJava's plugins: hands the error handler on to RxJavaPlugins.
 */
public class RxErrorPlugins {

    public static void setErrorHandler(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
