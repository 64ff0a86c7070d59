/*
 * Reaches the activity through the listener's field and sets its ready flag back to true, so
 * SplashHomePressListener handles home presses again.
 */
package a.earn.walkmoney.ui.splash;

/**
 * Posted 300 ms after a handled home press to make the next one count again.
 */
final class HomePressDebounceReset implements Runnable {
   final SplashHomePressListener listener;

   HomePressDebounceReset(SplashHomePressListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      this.listener.activity.setMHomePressReady(true);
   }
}
