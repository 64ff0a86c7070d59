/*
 * The shared base of the guide dialogs. Subclasses supply only the title string through
 * getGuideText, and this class inflates dialog_game_guide, sets that title and wires both buttons.
 * The caller sets clickNext before showing, and onDestroyView drops it, so a later show needs it
 * set again. getGuideText is package-private, so only classes in this package can extend it.
 */
package a.earn.walkmoney.ui.functionback;

import a.earn.walkmoney.R;
import a.earn.walkmoney.callback.ClickNext;
import a.earn.walkmoney.ui.dialog.BaseDialog;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

/**
 * Points the user to one game. The go button dismisses, then runs clickNext; the close icon only
 * dismisses.
 */
public abstract class GameGuideDialog extends BaseDialog {
    private ClickNext clickNext;

    public final ClickNext getClickNext() {
        return clickNext;
    }

    public final void setClickNext(ClickNext clickNext) {
        this.clickNext = clickNext;
    }

    /**
     * The text that names the game.
     */
    abstract int getGuideText();

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_game_guide;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((AppCompatTextView) getView().findViewById(R.id.tv_title)).setText(getGuideText());
        ((AppCompatTextView) getView().findViewById(R.id.tv_get)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Copied first, since dismissing can clear the field before the call.
                ClickNext object = clickNext;
                // dismiss runs before clickNext, the reverse of the reward dialogs, so whatever
                // the callback opens appears after the guide has started to close.
                dismiss();
                if (object != null) {
                    object.clickNext();
                }
            }
        });
        ((AppCompatImageView) getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared once the view is destroyed, so the dialog no longer holds the caller's callback.
        clickNext = null;
    }
}
