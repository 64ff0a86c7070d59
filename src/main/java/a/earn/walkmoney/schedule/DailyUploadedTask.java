/*
 * A Runnable whose run only asks the RemoteConfigManager singleton to refresh. When and on which
 * thread it runs is up to the code that submits it.
 */
package a.earn.walkmoney.schedule;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.earn.walkmoney.config.RemoteConfigManager;

public final class DailyUploadedTask implements Runnable {
  public static final String TAG = "DailyUploadedTask";
  public static final DailyUploadedTask.Companion Companion = new DailyUploadedTask.Companion((DefaultConstructorMarker) null);

  @Override
  public void run() {
    RemoteConfigManager.getInstance().refresh();
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Its DefaultConstructorMarker parameter is ignored, and the call delegates to the private
     * constructor. Companion has no other members.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
