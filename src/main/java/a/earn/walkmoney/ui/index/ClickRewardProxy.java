/*
 * Runs a reward claim in two stages for a host activity it holds only weakly. getAdAndShow looks
 * up a stored lottery item, shows a LoadingRewardDialog for at least that dialog's minimum time,
 * and then getLottery requests the draw through GameModel. The result opens a GaoJiSignInDialog
 * for the red-package type or a RewardVideoResultDialog for any other type, and passes the first
 * award's content to the ClickReward callback. The type, ad id, activity id, callback and current
 * loading dialog stay in fields between stages, so each new getAdAndShow call overwrites the
 * previous claim's state.
 */
package a.earn.walkmoney.ui.index;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import a.earn.walkmoney.bean.LotteryItem;
import a.earn.walkmoney.bean.LotteryResultBean;
import a.earn.walkmoney.callback.ClickReward;
import a.earn.walkmoney.dao.DbController;
import a.earn.walkmoney.event.RefreshUserData;
import a.earn.walkmoney.mvp.GameModel;
import a.earn.walkmoney.ui.dialog.GaoJiSignInDialog;
import a.earn.walkmoney.ui.dialog.LoadingDialog;
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog;
import a.earn.walkmoney.ui.functionback.IActivityProxy;
import a.earn.walkmoney.ui.game.luckyPan.NewV3NetCallBack;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击获取奖励proxy
 */
public final class ClickRewardProxy implements IActivityProxy {

    /**
     * @flag LoadingRewardDialog -> loading弹窗
     */
    LoadingRewardDialog loadingRewardDialog;

    private ClickReward clickNext;


    /**
     * Lottery item id of the current claim, -1 until getAdAndShow finds an item. noAdCtrl reads it
     * back to request the lottery.
     */
    int activityId = -1;

    /**
     * Spinner shown while the lottery request runs. It is built from the activity in the
     * constructor, so it keeps a strong reference to the activity even though the field below is
     * weak.
     */
    private final LoadingDialog loginPd;

    /**
     * Collects the lottery request subscriptions so that destroy() can cancel them.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    /**
     * Ad id of the current claim. noAdCtrl acts only when called with this same id.
     */
    private int videoAdId = -1;

    /**
     * getLottery compares this against the TYPE_RED_PACKAGE value to pick the result dialog, so
     * callers must pass the constant's value itself.
     */
    private String type = TYPE_NUMBER;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final String getTYPE_RED_PACKAGE() {
            return ClickRewardProxy.TYPE_RED_PACKAGE;
        }

        public final String getTYPE_NUMBER() {
            return ClickRewardProxy.TYPE_NUMBER;
        }

        public final String getTYPE_QUESTION() {
            return ClickRewardProxy.TYPE_QUESTION;
        }
    }

    private final String TAG = "DismissAdProxy";
    public static String TYPE_NUMBER = "TYPE_NUMBER";

    public static String TYPE_QUESTION = "TYPE_QUESTION";

    public static String TYPE_RED_PACKAGE = "TYPE_RED_PACEAGE";

    /**
     * Held weakly so the proxy does not keep a finished activity alive. Each use re-reads it and
     * handles null.
     */
    private final WeakReference<Activity> activity;

    public ClickRewardProxy(final Activity act) {
        this.loginPd = new LoadingDialog(act);
        this.activity = new WeakReference<Activity>(act);
    }

    /**
     * Stores the callback and then throws if the activity is already gone. When the id is missing
     * from the database, only the callback is replaced: no dialog appears and no lottery request
     * is made.
     */
    public final void getAdAndShow(final int videoAdId, final int i, final String typeW, final ClickReward clickNext) {
        ClickRewardProxy.this.clickNext = clickNext;
        final Activity context = ClickRewardProxy.this.activity.get();
        if (context == null) {
            throw new NullPointerException();
        }
        final LotteryItem searchById = DbController.Companion.getInstance(context).searchById(i);
        if (searchById != null) {
            int i2;
            try {
                // The first award's content becomes the coin count on the loading dialog. An empty
                // award list or non-numeric content lands in the catch block and shows 0.
                i2 = Integer.parseInt(searchById.getAwards().get(0).getContent());
            } catch (Exception e) {
                e.printStackTrace();
                i2 = 0;
            }
            ClickRewardProxy.this.loadingRewardDialog = new LoadingRewardDialog();
            final LoadingRewardDialog loadingRewardDialog = ClickRewardProxy.this.loadingRewardDialog;
            if (loadingRewardDialog != null) {
                loadingRewardDialog.setType(typeW);
            }
            final LoadingRewardDialog loadingRewardDialog2 = ClickRewardProxy.this.loadingRewardDialog;
            if (loadingRewardDialog2 != null) {
                loadingRewardDialog2.setCoin(i2);
            }
            final LoadingRewardDialog loadingRewardDialog3 = ClickRewardProxy.this.loadingRewardDialog;
            if (loadingRewardDialog3 != null) {
                final Activity activity = ClickRewardProxy.this.activity.get();
                loadingRewardDialog3.showCustomDialog((AppCompatActivity) (activity instanceof AppCompatActivity ? activity : null));
            }
            ClickRewardProxy.this.type = typeW;
            ClickRewardProxy.this.videoAdId = videoAdId;
            ClickRewardProxy.this.activityId = i;
            final LoadingRewardDialog loadingRewardDialog4 = ClickRewardProxy.this.loadingRewardDialog;
            if (loadingRewardDialog4 != null) {
                // The delay is the rest of the dialog's minimum display time. For example, with a
                // 3000 ms minimum and the dialog shown 200 ms ago, getLottery runs after 2800 ms.
                // The timer is owned by the dialog's composite, not by this proxy's.
                Disposable disposable = Observable.timer(loadingRewardDialog4.getMinTime() - (System.currentTimeMillis() - loadingRewardDialog4.getShowTime()), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long l) {
                        loadingRewardDialog4.dismiss();
                        ClickRewardProxy.this.getLottery(i);
                    }
                });
                loadingRewardDialog4.getComposite().add(disposable);
            }
        }
    }


    /**
     * Handles a finished wait for the given ad id; any other id is ignored. If the minimum time
     * has already passed, the loading dialog is simply closed and no lottery is requested.
     * Otherwise it waits out the remainder, then closes it and requests the lottery for the stored
     * activityId.
     */
    private final void noAdCtrl(final int i) {
        if (i == ClickRewardProxy.this.videoAdId) {
            final LoadingRewardDialog loadingRewardDialog = ClickRewardProxy.this.loadingRewardDialog;
            if (loadingRewardDialog != null) {
                if (System.currentTimeMillis() - loadingRewardDialog.getShowTime() > loadingRewardDialog.getMinTime()) {
                    loadingRewardDialog.dismiss();
                    ClickRewardProxy.this.loadingRewardDialog = null;
                } else {
                    Disposable disposable = Observable.timer(loadingRewardDialog.getMinTime() - (System.currentTimeMillis() - loadingRewardDialog.getShowTime()), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public final void accept(Long l) {
                            loadingRewardDialog.dismiss();
                            ClickRewardProxy.this.loadingRewardDialog = null;
                            ClickRewardProxy.this.getLottery(ClickRewardProxy.this.activityId);
                        }
                    });
                    loadingRewardDialog.getComposite().add(disposable);
                }
            }
        }
    }

    /**
     * Shows the spinner and subscribes to GameModel's lottery request. onSubscribe puts the
     * subscription in composite, so destroy() cancels a request that has not yet answered.
     */
    void getLottery(final int i) {
        ClickRewardProxy.this.loginPd.show();
        NewV3NetCallBack<LotteryResultBean> callBack = new NewV3NetCallBack<LotteryResultBean>((Type) LotteryResultBean.class) {

            public void onSubscribe(Disposable d) {
                ClickRewardProxy.this.composite.add(d);
            }

            public void onResult(LotteryResultBean bean) {
                ClickRewardProxy.this.loginPd.dismiss();
                // RefreshUserData is posted before the null check, so balances are reloaded even
                // when the result is empty.
                EventBus.getDefault().post(new RefreshUserData());
                if (bean==null) {
                    return;
                }
                final Activity activity = ClickRewardProxy.this.activity.get();
                if (activity != null) {
                    if (Intrinsics.areEqual(ClickRewardProxy.this.type, ClickRewardProxy.Companion.getTYPE_RED_PACKAGE())) {
                        final GaoJiSignInDialog gaoJiSignInDialog = new GaoJiSignInDialog();
                        // The amount shown and the amount passed to clickNext both fall back to
                        // "0" when the award list is empty.
                        gaoJiSignInDialog.setRewards(bean.getAwards().isEmpty() ? "0" : bean.getAwards().get(0).getContent());
                        final GaoJiSignInDialog gaoJiSignInDialog2 = gaoJiSignInDialog;
                        gaoJiSignInDialog2.showCustomDialog((AppCompatActivity) (activity instanceof AppCompatActivity ? activity : null));
                    } else {
                        final RewardVideoResultDialog rewardVideoResultDialog = new RewardVideoResultDialog();
                        rewardVideoResultDialog.setReward(bean.getAwards().isEmpty() ? "0" : bean.getAwards().get(0).getContent());
                        final RewardVideoResultDialog rewardVideoResultDialog2 = rewardVideoResultDialog;
                        rewardVideoResultDialog2.showCustomDialog((AppCompatActivity) (activity instanceof AppCompatActivity ? activity : null));
                    }
                }
                // The callback fires even when the activity is gone and no dialog was shown. It
                // does not fire when the bean is null, because of the early return above.
                final ClickReward clickNext = ClickRewardProxy.this.clickNext;
                if (clickNext != null) {
                    clickNext.clickNext(bean.getAwards().isEmpty() ? "0" : bean.getAwards().get(0).getContent());
                }
            }
        };
        Observable lottery = new GameModel().getLottery(i);
        if (lottery != null) {
            lottery.subscribe(callBack);
        }
    }


    /**
     * Clears the lottery subscriptions and forgets the loading dialog; the dialog's own timers
     * stay in its composite.
     */
    public void destroy() {
        ClickRewardProxy.this.composite.clear();
        ClickRewardProxy.this.loadingRewardDialog = null;
    }


    public void create() {
    }


    public void resume() {
    }


    public void stop() {
    }

}
