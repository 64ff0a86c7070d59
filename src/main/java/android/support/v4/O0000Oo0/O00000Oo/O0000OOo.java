/*
 * Builds a cubic timing interpolator from two control points, using the platform PathInterpolator
 * on API 21 and later and the sampled fallback otherwise.
 */
package android.support.v4.O0000Oo0.O00000Oo;

import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class O0000OOo
{
  public static Interpolator O000000o(float x1, float y1, float x2, float y2)
  {
    if (Build.VERSION.SDK_INT >= 21) {
      return new PathInterpolator(x1, y1, x2, y2);
    }
    return new O0000O0o_2(x1, y1, x2, y2);
  }
}
