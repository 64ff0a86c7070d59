/*
 * Shows the extra-reward tiers as a horizontal list above a progress bar of today's draws measured
 * against the daily limit. Tier data comes from a LuckyPanConfigProvider. The adapter styles each
 * card by its state; an UNCLAIMED card also starts its jump animation and gets a click handler. A
 * click goes to loadCoin, which asks GameModel for a lottery and, on success, has the provider
 * record the reward and redraws the list. onDestroy disposes the pending request and cancels the
 * item animators, and leaving with back posts AutoLotteryEvent(false).
 */
package a.earn.walkmoney.ui.game.luckyPan;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.R;
import a.earn.walkmoney.base.BaseActivity;
import a.earn.walkmoney.mvp.GameModel;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.widget.rewardprogress.RewardsProgressView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.freeman.coffee.utils.DisplayUtils;
import org.greenrobot.eventbus.EventBus;

public class ExtraRewardsActivity extends BaseActivity {
    /**
     * With this type, loadCoin skips the statistics event and the provider update, and shows the
     * result dialog.
     */
    private final int IS888 = 888;

    private final int RECEIVE = 1;

    /**
     * SCEND still records the reward with the provider, but shows the result dialog instead of the
     * coin dialog.
     */
    private final int SCEND = 2;

    /**
     * Set before a request and cleared in end(). While it is true, loadCoin returns at once, so
     * repeated taps cannot start parallel lottery requests.
     */
    private boolean isLoad = false;

    private RecyclerView recyclerView;

    private GameModel mainModel;

    private RewardsProgressView rewardsProgressView;

    private ExtraRewardAdapter rewardAdapter;

    private IConfigProvider provider;

    ExtraRewardItem mItem;

    /**
     * Holds the subscription from the latest loadCoin call so onDestroy can dispose it.
     */
    private Disposable mDisposable;

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, ExtraRewardsActivity.class));
    }

    @Override
    protected int getContentViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_extra_reward;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DisplayUtils.dp2px(getApplication(), 8.0F);

        provider = new LuckyPanConfigProvider();
        rewardAdapter = new ExtraRewardAdapter(provider.getExtraRewardItems());
        recyclerView.setAdapter(rewardAdapter);
        rewardsProgressView = (RewardsProgressView) findViewById(R.id.process);
        // The background card is the screen width less 15dp on each side, and its height is 1.05
        // times that width. For example, at 1080px and density 3 the margin is 45px, the width
        // 990px and the height (int) 1039.5 = 1039px.
        View bg = this.findViewById(R.id.bg);
        ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
        int margin = DisplayUtils.dp2px(getApplication(), 15.0F);
        layoutParams.width = DisplayUtils.getScreenWidth(getApplicationContext()) - margin * 2;
        layoutParams.height = (int) (layoutParams.width * 1.05f);
        bg.setLayoutParams(layoutParams);
        int currentDayTimes = provider.currentDayTimes();

        LogUtil.d("LuckPan", "已经抽取次数 " + currentDayTimes);
        rewardsProgressView.setMaxProgress(provider.limitAday());
        // Posted so the progress is applied after the current setup pass, once the maximum is
        // already set.
        rewardsProgressView.post(() -> rewardsProgressView.setProgress(currentDayTimes));
        findViewById(R.id.close).setOnClickListener(v -> onBackPressed());
        mainModel = new GameModel();

    }

    class ExtraRewardAdapter extends BaseQuickAdapter<ExtraRewardItem, BaseViewHolder> {
        /**
         * normal is the resting elevation (2dp); unclaimed is both the raised elevation and the
         * upward lift (8dp).
         */
        int normal = DisplayUtils.dp2px(getApplication(), 2.0F);
        int unclaimed = DisplayUtils.dp2px(getApplication(), 8.0F);

        public ExtraRewardAdapter(List<ExtraRewardItem> data) {
            super(R.layout.item_extra_reward, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExtraRewardItem item) {
            helper.setText(R.id.coin_count, "x " + item.coinCount);
            TextView already = helper.getView(R.id.already);
            CardView root = helper.getView(R.id.root);
            View view = helper.getView(R.id.frame);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The margin depends on rewardCount: 30 gets a right margin of unclaimed, 60 gets
            // twice that, and 100 gets a left margin of unclaimed - normal - normal/2. At density
            // 3 that is 24 - 6 - 3 = 15px; any other count gets a right margin of 0.
            if (item.getRewardCount() == 30) {
                layoutParams.rightMargin = unclaimed;
            } else if (item.getRewardCount() == 60) {
                layoutParams.rightMargin = unclaimed * 2;
            } else if (item.getRewardCount() == 100) {
                layoutParams.leftMargin = unclaimed - normal - normal / 2;
            } else {
                layoutParams.rightMargin = 0;
            }
            view.setLayoutParams(layoutParams);
            // View holders are recycled, so the listener is cleared first and only the UNCLAIMED
            // branch sets a new one.
            root.setOnClickListener(null);
            if (item.state == ExtraRewardItem.NROMAL) {
                already.setVisibility(View.GONE);
                root.setCardElevation(normal);
                root.setTranslationY(0);
                // For a state that cannot be claimed, any running bounce is stopped and the card
                // is reset to no lift.
                if (item.animator != null && item.animator.isRunning()) {
                    item.animator.cancel();
                }
            } else if (item.state == ExtraRewardItem.ALREADY) {
                already.setVisibility(View.VISIBLE);
                root.setCardElevation(normal);
                root.setTranslationY(0);
                if (item.animator != null && item.animator.isRunning()) {
                    item.animator.cancel();
                }
            } else if (item.state == ExtraRewardItem.UNCLAIMED) {
                already.setVisibility(View.GONE);
                root.setCardElevation(unclaimed);
                root.setTranslationY(-unclaimed);
                // Started only when it is not already running, so a rebind such as
                // notifyDataSetChanged does not restart the bounce; the target is pointed at the
                // card currently bound.
                if (!item.animator.isRunning()) {
                    item.animator.setTarget(root);
                    item.animator.start();
                }

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tier whose rewardCount is at most circles[1] is claimed directly
                        // through loadCoin with RECEIVE. Larger tiers open the coin dialog with
                        // the item's own coin count.
                        if (item.getRewardCount() <= LuckyPanConfigProvider.circles[1]) {
                            loadCoin(item, RECEIVE);
                        } else {
                            showCoinDialog(item, item.getCoinCount());
                        }
                    }
                });
            }
        }

        /**
         * Cancels the running animator of every item in the adapter's data; the activity's
         * onDestroy calls it.
         */
        public void onDestroy() {
            for (ExtraRewardItem datum : getData()) {
                if (datum.animator != null && datum.animator.isRunning())
                    datum.animator.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending lottery request stops its callbacks from reaching a destroyed
        // activity.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        rewardAdapter.onDestroy();
    }


    private void loadCoin(final ExtraRewardItem item, int type) {
        if (isLoad) return;
        isLoad = true;
        if (type != IS888) {
            String coinCount = "";
            // The statistics position is the index of rewardCount within circles, "0" to "3". For
            // example, a count equal to circles[2] gives "2", and no match leaves the string
            // empty.
            if (item.getRewardCount() == LuckyPanConfigProvider.circles[0]) coinCount = "0";
            else if (item.getRewardCount() == LuckyPanConfigProvider.circles[1]) coinCount = "1";
            else if (item.getRewardCount() == LuckyPanConfigProvider.circles[2]) coinCount = "2";
            else if (item.getRewardCount() == LuckyPanConfigProvider.circles[3]) coinCount = "3";
            StatisticSdkHelper.statisticActionRealTime(new com.techteam.statisticssdklib.event.StatisticEvent("Extra_drawclick").setPosition(coinCount));
        }
        Observable lottery = mainModel.getLottery(item.getLotteryId());
        if (lottery == null) return;
        lottery.subscribe(new LuckPanLotteryCallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the subscription for disposal in onDestroy and shows a progress indicator
                // while the request runs.
                super.onSubscribe(d);
                mDisposable = d;
                showProgress();
            }

            @Override
            public void end() {
                // Hides the progress and clears isLoad so the next claim can go through.
                closeProgress(true);
                isLoad = false;
            }

            @Override
            public void success(int coinCount) {
                // For every type except IS888, the provider records the claim and
                // notifyDataSetChanged rebinds the cards so the new state shows. RECEIVE then
                // shows the coin dialog with the coin count from the server; SCEND and IS888 show
                // the result dialog.
                if (type != IS888) {
                    provider.extraReward(item);
                    rewardAdapter.notifyDataSetChanged();
                }
                if (type != IS888 && type != SCEND) {
                    showCoinDialog(item, coinCount);
                } else {
                    showResultDialog(coinCount);
                }
            }
        });
    }

    private void startLottery() {
        // Tells listeners to start the lottery automatically, then closes this screen.
        EventBus.getDefault().post(new AutoLotteryEvent(true));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The event is posted before super so listeners learn that automatic drawing is off before
        // the screen closes.
        EventBus.getDefault().post(new AutoLotteryEvent(false));
        super.onBackPressed();
    }

    private void showCoinDialog(ExtraRewardItem extraReward, int coinCount) {

    }

    private void showResultDialog(int coinCount) {

    }


}
