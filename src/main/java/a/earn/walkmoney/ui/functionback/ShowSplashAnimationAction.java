/*
 * A stateless Kotlin zero-argument function object, passed as the action argument to
 * SplashButton.runAnimation; invoke runs the empty run() and returns Unit, so the action does
 * nothing.
 */
package a.earn.walkmoney.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowSplashAnimationAction extends Lambda implements Function0 {
    public static final ShowSplashAnimationAction INSTANCE = new ShowSplashAnimationAction();

    ShowSplashAnimationAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.run();
        return Unit.INSTANCE;

    }

    // no-op callback
    public final void run() {
    }
}
