/*
 * Stateless key filter, shared through INSTANCE, that BaseDialogFragment attaches to
 * non-cancelable dialogs. It answers true for both the down and the up event of back and leaves
 * every other key alone.
 */
package android.support.v4.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  /**
   * One shared instance, since the listener holds no state.
   */
  public static final BackKeyListener INSTANCE = new BackKeyListener();
  
  // Consumes the back key so a non-cancelable dialog stays open
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Other keys return false and keep their default handling.
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
