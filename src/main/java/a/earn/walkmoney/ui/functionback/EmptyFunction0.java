/*
 * A shared no-op Function0 that returns Unit, passed to SplashButton.runAnimation when no
 * follow-up action is needed.
 */
package a.earn.walkmoney.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyFunction0 extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyFunction0 INSTANCE = new EmptyFunction0();

    EmptyFunction0() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
