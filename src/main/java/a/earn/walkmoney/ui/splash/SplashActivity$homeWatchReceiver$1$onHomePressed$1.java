package a.earn.walkmoney.ui.splash;

/**
 * Posted 300 ms after a handled home press to set mDotC back to true.
 */
final class SplashActivity$homeWatchReceiver$1$onHomePressed$1 implements Runnable {
   final SplashActivity$homeWatchReceiver$1 listener;

   SplashActivity$homeWatchReceiver$1$onHomePressed$1(SplashActivity$homeWatchReceiver$1 listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      this.listener.activity.setMDotC(true);
   }
}
