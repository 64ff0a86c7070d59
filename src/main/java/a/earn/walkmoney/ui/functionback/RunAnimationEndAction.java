/*
 * A stateless no-op callback shared through INSTANCE, whose invoke runs the empty performAction
 * and returns Unit. NewUserRewardDialog passes it as the splash button's animation end action.
 */
package a.earn.walkmoney.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RunAnimationEndAction extends Lambda implements Function0 {
    public static final RunAnimationEndAction INSTANCE = new RunAnimationEndAction();

    public final void performAction() {
    }

    @Override
    public Object invoke() {
        performAction();
        return Unit.INSTANCE;
    }

    RunAnimationEndAction() {
        super(0);
    }
}
