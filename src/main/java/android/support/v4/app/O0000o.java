package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class O0000o
{
  public abstract View O000000o(int id);
  
  /**
   * By default this delegates to O0000o00.instantiate with the given arguments.
   */
  public O0000o00 O000000o(Context context, String className, Bundle arguments)
  {
    return O0000o00.instantiate(context, className, arguments);
  }
  
  public abstract boolean O000000o();
}
