/*
 * Reports success for the treasure lottery request at once, with nothing shown in between.
 * getAdToLottery stores the callback, and noAdCtrl invokes it before getAdToLottery returns. A
 * loading dialog can be shown and closed on demand, and destroy drops the stored callback.
 */
package a.earn.walkmoney.ui.treasure;

import kotlin.jvm.internal.Intrinsics;

import a.earn.walkmoney.ads.AppAds;
import a.earn.walkmoney.callback.CallAdSuc;
import a.earn.walkmoney.ui.dialog.LoadingDialog;
import a.earn.walkmoney.ui.functionback.IActivityProxy;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 拆宝活动广告代理类
 */

public final class TreasureAdProxy implements IActivityProxy {

	private final WeakReference<Activity> activity;
	private final LoadingDialog loginPd;
	private CallAdSuc callAdSuc;

	public TreasureAdProxy(final Activity activity) {
		Intrinsics.checkParameterIsNotNull(activity, "activity");

		this.activity = new WeakReference<Activity>(activity);
		loginPd = new LoadingDialog(activity);
	}

	public final void closeProgress() {
		loginPd.dismiss();
	}

	public final void showProgress() {
		loginPd.show();
	}



	// 拆宝获取抽奖能量
	public final void getAdToLottery(final CallAdSuc callback) {
		Intrinsics.checkParameterIsNotNull(callback, "callback");

		// Kept in a field so that noAdCtrl can reach it and destroy can clear it.
		callAdSuc = callback;

		noAdCtrl(AppAds.INSTANCE.getGET_TREASURE_LOTTERY_VIDEO());
	}

	// 无广告时,控制显示
	private final void noAdCtrl(final int tag) {
		// getAdToLottery always passes this same tag, so adShowSuc runs synchronously on every
		// request.
		if (tag == AppAds.INSTANCE.getGET_TREASURE_LOTTERY_VIDEO()) {
			if (callAdSuc != null)
				callAdSuc.adShowSuc();
		}
	}

	@Override
	public void destroy() {
		// After this, a later noAdCtrl call finds no callback and does nothing.
		callAdSuc=null;
	}

	@Override
	public void stop() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void create() {
	}
}
