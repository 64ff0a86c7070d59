/*
 * Gives dialog fragments one shared setup. onCreate picks a titleless translucent style.
 * onCreateView applies the subclass's cancelable() answer to the dialog, runs the initOnCreateView
 * hook, tints the window with bg_dialog and inflates getMainView(). show and dismiss both allow
 * state loss, so they may run after the host has saved its state.
 */
package android.support.v4.app;

import a.earn.walkmoney.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base dialog fragment whose subclasses supply the layout and whether it can be cancelled.
 */
public abstract class BaseDialogFragment
  extends DialogFragment
{
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The style must be set here, before the dialog is built, for the translucent theme to apply.
    setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A null inflater throws at once, before the dialog is touched.
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // getDialog() may return null, so every use is guarded.
    if (cancelable())
    {
      // One answer from cancelable() sets both back-press and outside-touch dismissal. The else
      // branch turns both off and adds BackKeyListener.
      Dialog dialog = getDialog();
      if (dialog != null) {
        dialog.setCancelable(true);
      }
      Dialog touchDialog = getDialog();
      if (touchDialog != null) {
        touchDialog.setCanceledOnTouchOutside(true);
      }
    }
    else
    {
      Dialog dialog = getDialog();
      if (dialog != null) {
        dialog.setCancelable(false);
      }
      Dialog touchDialog = getDialog();
      if (touchDialog != null) {
        touchDialog.setCanceledOnTouchOutside(false);
      }
      Dialog keyDialog = getDialog();
      if (keyDialog != null) {
        // Non-cancelable dialogs also swallow the back key.
        keyDialog.setOnKeyListener(BackKeyListener.INSTANCE);
      }
    }
    // The subclass hook runs after cancelability is set, but before the layout below is inflated.
    initOnCreateView(inflater, container, savedInstanceState);
    Dialog windowDialog = getDialog();
    if (windowDialog != null)
    {
      Window window = windowDialog.getWindow();
      if (window != null)
      {
        Context context = getContext();
        // A fragment with no context throws here through Intrinsics, before getColor is reached.
        if (context == null) {
          Intrinsics.throwNpe();
        }
        // The background colour is applied after the subclass hook has run.
        int i = ContextCompat.getColor(context, R.color.bg_dialog);
        window.setBackgroundDrawable((Drawable)new ColorDrawable(i));
      }
    }
    // The two-argument inflate attaches the view to container when container is non-null, and then
    // returns container, not the inflated view.
    return inflater.inflate(getMainView(), container);
  }
  
  public boolean getShowsDialog()
  {
    return super.getShowsDialog();
  }
  
  public abstract int getMainView();
  
  /**
   * Empty hook for subclasses, called from onCreateView with the same arguments.
   */
  public void initOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
  }
  
  /**
   * Add errors are only printed, so show never throws, and the dismissed and shown flags stay set.
   */
  public void show(android.support.v4.app.FragmentManager manager, String tag)
  {
    Intrinsics.checkParameterIsNotNull(manager, "manager");
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    // These are the same flags that DialogFragment's own show sets before it adds the fragment.
    this.mDismissed = false;
    this.mShownByMe = true;
    try
    {
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.add(this, tag);
      // The add is queued, not run at once, and it is allowed even after the activity has saved
      // its state.
      transaction.commitAllowingStateLoss();
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  public void dismiss()
  {
    // Dismissal always allows state loss.
    dismissAllowingStateLoss();
  }
  
  /**
   * true lets back and an outside touch dismiss the dialog; false also swallows the back key.
   */
  public abstract boolean cancelable();
}
