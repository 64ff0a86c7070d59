/*
 * Shows a non-cancelable sport reward dialog whose title comes as HTML from UserDataProvider. The
 * get button runs the caller's clickGet callback and then closes; the close icon only closes. The
 * callback is dropped when the view is destroyed.
 */
package a.earn.walkmoney.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.earn.walkmoney.R;
import a.earn.walkmoney.provider.UserDataProvider;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public final class SportDialog extends BaseDialog {
    private final String TAG = "SportDialog";
    /**
     * Set by the caller before showing; invoked only from tv_get, just before dismiss.
     */
    private Function0<Unit> clickGet;

    public final String getTAG() {
        return this.TAG;
    }

    public final Function0<Unit> getClickGet() {
        return this.clickGet;
    }

    public final void setClickGet(Function0<Unit> listener) {
        this.clickGet = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatImageView) this.getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
            }
        });
        ((TextView) this.getView().findViewById(R.id.tv_get)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function0<Unit> listener = getClickGet();
                if (listener != null) {
                    listener.invoke();
                }

                dismiss();
            }
        });
        ((TextView) this.getView().findViewById(R.id.tv_title)).setText(Html.fromHtml(UserDataProvider.INSTANCE.getSportTitle()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped after the view is gone so the dialog keeps no reference to the caller's
        // callback.
        this.clickGet = null;
    }

    @Override
    public boolean cancelable() {
        // Returning false keeps the dialog open until tv_get or the close icon is used.
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_sport;
    }
}
