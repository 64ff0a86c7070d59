package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class O0000o
{
  public abstract View O000000o(int id);
  
  /**
   * By default this delegates to Fragment.instantiate with the given arguments.
   */
  public Fragment O000000o(Context context, String className, Bundle arguments)
  {
    return Fragment.instantiate(context, className, arguments);
  }
  
  public abstract boolean O000000o();
}
