/*
 * Makes the status bar transparent and picks icon contrast from the bar color. setStatusBar treats
 * a color with luminance of at least 0.5 as light. On API 23 and above it makes the bar fully
 * transparent and sets decor-view flags; below that it uses setHalfTransparent. getStatusBarHeight
 * reads the system status_bar_height dimension.
 */
package a.earn.walkmoney.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;

public final class StatusBarUtils {
   public static final StatusBarUtils INSTANCE = new StatusBarUtils();

   private StatusBarUtils() {
   }

   public static void setStatusBar(Window window, int color) {
      boolean isLightColor;
      // For example, white has luminance 1.0 and counts as light, while black has 0 and counts as
      // dark.
      if (ColorUtils.calculateLuminance(color) >= 0.5D) {
         isLightColor = true;
      } else {
         isLightColor = false;
      }

      if (Build.VERSION.SDK_INT >= 23) {
         setStatusBarFullTransparent(window);
         View decorView;
         if (isLightColor) {
            // light background: also request dark status bar icons
            decorView = window.getDecorView();
            // 9472 is 1280 with the 8192 bit added, so the layout flags match the dark branch and
            // only that bit differs.
            decorView.setSystemUiVisibility(9472);
         } else {
            decorView = window.getDecorView();
            decorView.setSystemUiVisibility(1280);
         }
      } else {
         setHalfTransparent(window);
      }

   }

   private static void setStatusBarFullTransparent(Window window) {
      if (Build.VERSION.SDK_INT >= 21) {
         // On API 21 and above one window flag is cleared and another added before
         // setStatusBarColor(0) makes the bar fully transparent. API 19 to 20 only adds 67108864,
         // and lower levels change nothing.
         window.clearFlags(67108864);
         window.addFlags(Integer.MIN_VALUE);
         window.setStatusBarColor(0);
      } else if (Build.VERSION.SDK_INT >= 19) {
         window.addFlags(67108864);
      }

   }

   private static void setHalfTransparent(Window window) {
      if (Build.VERSION.SDK_INT >= 21) {
         View decorView = window.getDecorView();
         decorView.setSystemUiVisibility(1280);
         window.addFlags(67108864);
      } else if (Build.VERSION.SDK_INT >= 19) {
         window.addFlags(67108864);
      }

   }

   public static int getStatusBarHeight(Context context) {
      int height = 0;
      if (context == null) {
         return 0;
      }
      Resources resources = context.getResources();
      // The resource id is looked up by name in the android package; an id of 0, meaning not
      // found, makes getDimensionPixelSize throw.
      height = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
      return height;
   }
}
