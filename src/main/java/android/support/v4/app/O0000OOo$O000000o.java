package android.support.v4.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class O0000OOo$O000000o
  implements DialogInterface.OnKeyListener
{
  /**
   * One shared instance, since the listener holds no state.
   */
  public static final O0000OOo$O000000o O000000o = new O0000OOo$O000000o();
  
  // Consumes the back key so a non-cancelable dialog stays open
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Other keys return false and keep their default handling.
    return keyCode == 4;
  }
}
