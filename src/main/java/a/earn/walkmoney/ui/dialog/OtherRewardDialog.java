/*
 * Shows a non-cancelable dialog that lists six idiom-game reward tiers on two swipeable pages of
 * three rows each, driven by the user's correct-answer count from UserDataProvider.
 * onActivityCreated gathers each row's views from both pages into parallel lists. It then fills
 * each row from three index-aligned sources: the IdiomRewardBean tiers, the per-tier reward-type
 * codes, and the coin text looked up by tier id in the idiom lottery list. A claimable row's
 * button dismisses the dialog, hands the chosen tier to the registered OnClickGetListener and logs
 * a statistics event, while selectPager keeps the page counter and the two arrow tints in step
 * with the visible page.
 */
package a.earn.walkmoney.ui.dialog;

import kotlin.jvm.internal.Intrinsics;

import a.earn.walkmoney.R;
import a.earn.walkmoney.adapter.ViewAdapter;
import a.earn.walkmoney.bean.AwardsBean;
import a.earn.walkmoney.bean.IdiomTimeBean;
import a.earn.walkmoney.bean.LotteryItem;
import a.earn.walkmoney.provider.LotteryProvider;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.ui.game.idiom.IdiomRewardBean;
import a.earn.walkmoney.widget.WrapContentHeightViewPager;

import com.techteam.statisticssdklib.bean.RealTimeBean;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OtherRewardDialog extends BaseDialog implements View.OnClickListener{
    private final String TAG = "OtherRewardDialog";
    public final String getTAG() {
        return this.TAG;
    }
    /**
     * Receives the tier the user claims. It may be unset, which the claim handler checks, and
     * onDestroyView nulls it so the dialog keeps no reference once its view is gone.
     */
    private OnClickGetListener onClickGetListener;

    public final OnClickGetListener getOnClickGetListener() {
        return onClickGetListener;
    }

    public final void setOnClickGetListener(OnClickGetListener listener) {
        onClickGetListener = listener;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatTextView)this.getView().findViewById(R.id.tv_answer)).setOnClickListener((View.OnClickListener)this);
        // A single snapshot of the user's progress. Every row below reads its correct-answer count
        // and reward types from this one object, so the rows do not change if the data changes
        // while the dialog is open.
        IdiomTimeBean idiomTimeBean = UserDataProvider.INSTANCE.getIdiomTimeBean();
        AppCompatTextView tvAnswerCount = (AppCompatTextView)this.getView().findViewById(R.id.tv_answer_count);
        String countTemplate;
        if(this.getContext() != null) {
            countTemplate = this.getContext().getString(R.string.current_answer_right_count_);
        } else {
            countTemplate = null;
        }

        String rightCount = String.valueOf(idiomTimeBean.getPlayRightTime());
        // The string resource holds a MessageFormat placeholder that receives the correct-answer
        // count as text; a count of 7 is passed as "7".
        tvAnswerCount.setText(MessageFormat.format(countTemplate, rightCount));
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Both pages inflate the same row layout, so they hold views with identical ids; each view
        // must be found through its own page root, not through getView().
        View firstPage = inflater.inflate(R.layout.adapter_other_reward_item, null);
        View secondPage = inflater.inflate(R.layout.adapter_other_reward_item, null);
        ArrayList pages = new ArrayList();
        pages.add(firstPage);
        pages.add(secondPage);
        WrapContentHeightViewPager viewPager = (WrapContentHeightViewPager)this.getView().findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewAdapter(pages));
        AppCompatTextView pageOneCoin1 = (AppCompatTextView)firstPage.findViewById(R.id.tv_coin_1);
        AppCompatTextView pageOneCoin2 = (AppCompatTextView)firstPage.findViewById(R.id.tv_coin_2);
        AppCompatTextView pageOneCoin3 = (AppCompatTextView)firstPage.findViewById(R.id.tv_coin_3);
        AppCompatTextView pageTwoCoin1 = (AppCompatTextView)secondPage.findViewById(R.id.tv_coin_1);
        AppCompatTextView pageTwoCoin2 = (AppCompatTextView)secondPage.findViewById(R.id.tv_coin_2);
        AppCompatTextView pageTwoCoin3 = (AppCompatTextView)secondPage.findViewById(R.id.tv_coin_3);
        AppCompatTextView pageOneMission1 = (AppCompatTextView)firstPage.findViewById(R.id.tv_mission_1);
        AppCompatTextView pageOneMission2 = (AppCompatTextView)firstPage.findViewById(R.id.tv_mission_2);
        AppCompatTextView pageOneMission3 = (AppCompatTextView)firstPage.findViewById(R.id.tv_mission_3);
        AppCompatTextView pageTwoMission1 = (AppCompatTextView)secondPage.findViewById(R.id.tv_mission_1);
        AppCompatTextView pageTwoMission2 = (AppCompatTextView)secondPage.findViewById(R.id.tv_mission_2);
        AppCompatTextView pageTwoMission3 = (AppCompatTextView)secondPage.findViewById(R.id.tv_mission_3);
        ProgressBar pageOneProgress1 = (ProgressBar)firstPage.findViewById(R.id.progressbar_1);
        ProgressBar pageOneProgress2 = (ProgressBar)firstPage.findViewById(R.id.progressbar_2);
        ProgressBar pageOneProgress3 = (ProgressBar)firstPage.findViewById(R.id.progressbar_3);
        ProgressBar pageTwoProgress1 = (ProgressBar)secondPage.findViewById(R.id.progressbar_1);
        ProgressBar pageTwoProgress2 = (ProgressBar)secondPage.findViewById(R.id.progressbar_2);
        ProgressBar pageTwoProgress3 = (ProgressBar)secondPage.findViewById(R.id.progressbar_3);
        AppCompatTextView pageOneGet1 = (AppCompatTextView)firstPage.findViewById(R.id.tv_get_1);
        AppCompatTextView pageOneGet2 = (AppCompatTextView)firstPage.findViewById(R.id.tv_get_2);
        AppCompatTextView pageOneGet3 = (AppCompatTextView)firstPage.findViewById(R.id.tv_get_3);
        AppCompatTextView pageTwoGet1 = (AppCompatTextView)secondPage.findViewById(R.id.tv_get_1);
        AppCompatTextView pageTwoGet2 = (AppCompatTextView)secondPage.findViewById(R.id.tv_get_2);
        AppCompatTextView pageTwoGet3 = (AppCompatTextView)secondPage.findViewById(R.id.tv_get_3);
        // The tiers are listed in display order: indexes 0-2 go to the first page and 3-5 to the
        // second, matching the order of the view lists built next. Every list below must keep this
        // order and length, because the loop indexes them all with one shared position.
        ArrayList idiomReward = new ArrayList();
        idiomReward.add(IdiomRewardBean.IDIOM_REWARD_ONE);
        idiomReward.add(IdiomRewardBean.IDIOM_REWARD_TWO);
        idiomReward.add(IdiomRewardBean.IDIOM_REWARD_THREE);
        idiomReward.add(IdiomRewardBean.IDIOM_REWARD_FOUR);
        idiomReward.add(IdiomRewardBean.IDIOM_REWARD_FIVE);
        idiomReward.add(IdiomRewardBean.IDIOM_REWARD_SIX);
        ArrayList tvCoins = new ArrayList<AppCompatTextView>();
        tvCoins.add(pageOneCoin1);
        tvCoins.add(pageOneCoin2);
        tvCoins.add(pageOneCoin3);
        tvCoins.add(pageTwoCoin1);
        tvCoins.add(pageTwoCoin2);
        tvCoins.add(pageTwoCoin3);
        ArrayList tvMissions = new ArrayList<AppCompatTextView>();
        tvMissions.add(pageOneMission1);
        tvMissions.add(pageOneMission2);
        tvMissions.add(pageOneMission3);
        tvMissions.add(pageTwoMission1);
        tvMissions.add(pageTwoMission2);
        tvMissions.add(pageTwoMission3);
        ArrayList progressBars = new ArrayList<ProgressBar>();
        progressBars.add(pageOneProgress1);
        progressBars.add(pageOneProgress2);
        progressBars.add(pageOneProgress3);
        progressBars.add(pageTwoProgress1);
        progressBars.add(pageTwoProgress2);
        progressBars.add(pageTwoProgress3);
        ArrayList tvGets = new ArrayList<AppCompatTextView>();
        tvGets.add(pageOneGet1);
        tvGets.add(pageOneGet2);
        tvGets.add(pageOneGet3);
        tvGets.add(pageTwoGet1);
        tvGets.add(pageTwoGet2);
        tvGets.add(pageTwoGet3);
        // Reward-type codes are compared as strings. Any value other than "1", "2" or "3" gets an
        // empty mission text and leaves that row's button exactly as inflated.
        ArrayList rewardType = new ArrayList<String>();
        rewardType.add(idiomTimeBean.getOneRewardType());
        rewardType.add(idiomTimeBean.getTwoRewardType());
        rewardType.add(idiomTimeBean.getThreeRewardType());
        rewardType.add(idiomTimeBean.getFourRewardType());
        rewardType.add(idiomTimeBean.getFiveRewardType());
        rewardType.add(idiomTimeBean.getSixRewardType());
        List idiomLottery = LotteryProvider.INSTANCE.getIdiomLottery(this.getContext());
        // The loop count comes from the button list; because each list has six entries, every
        // index is valid for all of them.
        int size = tvGets.size();

        for(int position = 0; position < size; ++position) {
            AppCompatTextView tvCoin = (AppCompatTextView)tvCoins.get(position);
            IdiomRewardBean coinReward = (IdiomRewardBean)idiomReward.get(position);
            // The coin text is a plus sign followed by the first award content of the lottery item
            // whose id matches the tier id. When no item matches, the row shows just "+".
            tvCoin.setText("+" + this.getRewardContent(idiomLottery, coinReward.getId()));
            ProgressBar progressBar = (ProgressBar)progressBars.get(position);
            IdiomRewardBean progressReward = (IdiomRewardBean)idiomReward.get(position);
            // The bar's maximum is the tier's required correct-answer count, and the progress is
            // clamped to it. With a target of 10, a count of 7 shows 7/10, while a count of 12
            // shows 10/10.
            progressBar.setMax(progressReward.getTime());
            ProgressBar currentProgressBar = (ProgressBar)progressBars.get(position);
            boolean reachedTarget;
            int progress;
            IdiomRewardBean reward;
            if(idiomTimeBean.getPlayRightTime() >= (reward = (IdiomRewardBean)idiomReward.get(position)).getTime()) {
                reachedTarget = true;
            } else {
                reachedTarget = false;
            }

            if(reachedTarget) {
                reward = (IdiomRewardBean)idiomReward.get(position);
                progress = reward.getTime();
            } else {
                progress = idiomTimeBean.getPlayRightTime();
            }

            currentProgressBar.setProgress(progress);
            AppCompatTextView tvMission = (AppCompatTextView)tvMissions.get(position);
            String missionText;
            switch((String)rewardType.get(position)) {
                case "1": //已完成
                    missionText = "已完成";
                    break;
                case "2": //已完成
                    missionText = "已完成";
                    break;
                case "3": //进行中
                    String needTemplate;
                    if(this.getContext() != null) {
                        needTemplate = this.getContext().getString(R.string.need_answer_right_count_);
                    } else {
                        needTemplate = null;
                    }

                    reward = (IdiomRewardBean)idiomReward.get(position);
                    // The remaining answers are the target minus the current count; a target of 20
                    // with a count of 13 gives 7.
                    missionText = MessageFormat.format(needTemplate, Integer.valueOf(reward.getTime() - idiomTimeBean.getPlayRightTime()));
                    break;
                default: {
                    missionText = "";
                    break;
                }
            }

            tvMission.setText(missionText);
            AppCompatTextView tvGet = (AppCompatTextView)tvGets.get(position);
            switch((String)rewardType.get(position)) {
                case "1": //已完成，可领取
                    // Copied into a final local so the anonymous listener can capture it; each
                    // claimable row keeps its own tier index.
                    final int selectedPosition = position;
                    tvGet.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                        public final void onClick(View view) {
                            // Dismisses first, then passes the tier on only if a listener is set.
                            // The statistics event below is sent whether or not a listener exists.
                            OtherRewardDialog.this.dismiss();
                            OnClickGetListener listener = OtherRewardDialog.this.getOnClickGetListener();
                            if(listener != null) {
                                Object selectedReward = idiomReward.get(selectedPosition);
                                listener.clickGetListener((IdiomRewardBean)selectedReward);
                            }

                            int time = ((IdiomRewardBean) idiomReward.get(selectedPosition)).getTime();
                            // statistics level index by required right-answer count
                            String level;
                            // Maps the tier's target to a level: targets 1, 10, 20, 30, 40 and 50
                            // give "0" through "5", so a 30-answer tier logs "3". Any other target
                            // leaves the level empty, and no event is sent.
                            switch(time) {
                                case 1:
                                    level = "0";
                                    break;
                                case 10:
                                    level = "1";
                                    break;
                                case 20:
                                    level = "2";
                                    break;
                                case 30:
                                    level = "3";
                                    break;
                                case 40:
                                    level = "4";
                                    break;
                                case 50:
                                    level = "5";
                                    break;
                                default: {
                                    level = "";
                                    break;
                                }
                            }

                            if(!TextUtils.isEmpty(level)) {
                                StatisticSdkHelper.statisticActionRealTime(new RealTimeBean("Idiom_receive_awards").setValue(level));
                            }

                        }
                    }));
                    tvGet.setText("领取");
                    tvGet.setBackground(ContextCompat.getDrawable(tvGet.getContext(), (int)R.drawable.shape_solid_org_r_4));
                    break;
                case "2": //已领取
                    // Claimed and in-progress rows install a no-op listener, so a tap on their
                    // button does nothing.
                    tvGet.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                        public final void onClick(View view) {
                        }
                    }));
                    tvGet.setText("已领取");
                    tvGet.setTextColor(ContextCompat.getColor(tvGet.getContext(), R.color.font_ff6700));
                    // A colour of 0 makes the background fully transparent, so only the coloured
                    // text marks the claimed state.
                    tvGet.setBackgroundColor(0);
                    break;
                case "3": //未完成
                    tvGet.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                        public final void onClick(View view) {
                        }
                    }));
                    tvGet.setText("领取");
                    tvGet.setBackground(ContextCompat.getDrawable(tvGet.getContext(), R.drawable.shape_solid_gray_r_4));
                    break;
            }
        }

        // Sets up the counter and arrows for the first page here, because the page-change listener
        // is only registered afterwards.
        this.selectPager(0);
        WrapContentHeightViewPager pager = (WrapContentHeightViewPager)this.getView().findViewById(R.id.view_pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                OtherRewardDialog.this.selectPager(position);
            }
        });
        ((AppCompatImageView)this.getView().findViewById(R.id.iv_left)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View view) {
                WrapContentHeightViewPager pager = (WrapContentHeightViewPager)OtherRewardDialog.this.getView().findViewById(R.id.view_pager);
                // The arrows jump straight to page 0 or page 1. The resulting page change reaches
                // onPageSelected, which refreshes the counter and tints.
                pager.setCurrentItem(0);
            }
        }));
        ((AppCompatImageView)this.getView().findViewById(R.id.iv_right)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View view) {
                WrapContentHeightViewPager pager = (WrapContentHeightViewPager)OtherRewardDialog.this.getView().findViewById(R.id.view_pager);
                pager.setCurrentItem(1);
            }
        }));
    }

    /**
     * Scans the list for the first item whose id equals the given id and returns the content of
     * that item's first award. It returns an empty string when no item matches. Any exception,
     * such as from a null list or from a matching item with no awards, is printed and also yields
     * an empty string.
     */
    private final String getRewardContent(List<? extends LotteryItem> lotteryList, int id) {
        try {
            Iterator<? extends LotteryItem> iterator = lotteryList.iterator();
            LotteryItem item;

            do {
                if(!iterator.hasNext()) {
                    return "";
                }
                item = iterator.next();
            } while(id != item.getId());

            String content = ((AwardsBean)item.getAwards().get(0)).getContent();
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Expects position 0 or 1 and shows a counter such as "2/2" for position 1. It tints iv_left
     * with the red resource colour on page 0 and iv_right on page 1, and the other arrow gets the
     * packed colour -1. Each view is null-checked, so a missing view is skipped rather than
     * failing.
     */
    private final void selectPager(int position) {
        AppCompatTextView tvCurrentPager = (AppCompatTextView)this.getView().findViewById(R.id.tv_current_pager);
        if(tvCurrentPager != null) {
            StringBuilder builder = new StringBuilder();
            int pageNumber = position + 1;
            tvCurrentPager.setText(builder.append(pageNumber).append("/2").toString());
        }

        AppCompatImageView ivLeft = (AppCompatImageView)this.getView().findViewById(R.id.iv_left);
        if(ivLeft != null) {
            int leftColor;
            if(position == 0) {
                Context context = this.getContext();
                if(context != null) {
                    leftColor = ContextCompat.getColor(context, R.color.red_960c0c);
                } else {
                    // A fallback packed ARGB constant used when the fragment has no context, so a
                    // tint is still applied.
                    leftColor = -65536;
                }
            } else {
                leftColor = -1;
            }

            ivLeft.setColorFilter(leftColor);
        }

        AppCompatImageView ivRight = (AppCompatImageView)this.getView().findViewById(R.id.iv_right);
        if(ivRight != null) {
            int rightColor;
            if(position == 1) {
                Context context = this.getContext();
                if(context != null) {
                    rightColor = ContextCompat.getColor(context, R.color.red_960c0c);
                } else {
                    rightColor = -65536;
                }
            } else {
                rightColor = -1;
            }

            ivRight.setColorFilter(rightColor);
        }

    }


    /**
     * Only tv_answer is registered with this listener, so the comparison just confirms that button
     * was tapped, and a tap closes the dialog.
     */
    public void onClick(View view) {
        if(Intrinsics.areEqual(view, (AppCompatTextView)this.getView().findViewById(R.id.tv_answer))) {
            this.dismiss();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        onClickGetListener = null;
    }

    public boolean cancelable() {
        return false;
    }

    public int getMainView() {
        return R.layout.dialog_other_reward;
    }

    /**
     * Callback for a row's claim button; it receives the IdiomRewardBean instance listed for the
     * tapped row.
     */
    public interface OnClickGetListener {
        void clickGetListener(IdiomRewardBean idiomReward);
    }
}
