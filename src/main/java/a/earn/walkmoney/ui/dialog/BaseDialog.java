/*
 * Abstract base for the app's dialogs that keeps a static list of the dialogs shown through
 * showCustomDialog, so that showing one dismisses any other that is visible. Subclasses supply
 * their layout and a cancelable flag. Each entry leaves the list in onDestroyView.
 */
package a.earn.walkmoney.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.BaseDialogFragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public abstract class BaseDialog extends BaseDialogFragment {

    public static final Companion Companion = new Companion();
    /**
     * Shared by all subclasses; a dialog stays in the list from showCustomDialog until its view is
     * destroyed.
     */
    private static final ArrayList<BaseDialog> dialogList = new ArrayList<>();

    public abstract int getMainView();

    public abstract boolean cancelable();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void showCustomDialog(AppCompatActivity act) {
        if (act != null) {
            //关闭正在显示的其他弹窗
            int i = dialogList.size();
            if (i > 0) {
                // Only dialogs that are currently visible are dismissed; hidden entries stay in
                // the list until their own onDestroyView.
                for (i = i - 1; i >= 0; --i) {
                    if (dialogList.get(i).isVisible()) {
                        dialogList.get(i).dismiss();
                    }
                }
            }

            dialogList.add(this);

            FragmentManager supportFragmentManager = act.getSupportFragmentManager();
            String simpleName = act.getClass().getSimpleName();
            // The activity's simple class name is used as the fragment tag. A null activity makes
            // the whole call do nothing.
            show(supportFragmentManager, simpleName);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        dialogList.remove(this);
        super.onDestroyView();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
