/*
 * Shows a non-cancelable reward-loading dialog from the dialog_loading_index layout, set up
 * through the type and coin setters before it is shown. Once the activity is created, it schedules
 * a glow animation 300 ms later. It then resets several views to a default visibility and adjusts
 * icons and text for whichever of three ClickRewardProxy type constants matches type.
 * showCustomDialog stamps the show time. The timer subscription lives in composite, which both
 * dismiss and onDestroyView clear so the delayed callback cannot reach a torn-down view.
 */
package a.earn.walkmoney.ui.index;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.UserInfoBean;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.utils.NumberUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class LoadingRewardDialog extends BaseDialog {
    /**
     * Compared with the ClickRewardProxy type constants in onActivityCreated; a value matching
     * none of them leaves the default layout untouched.
     */
    private String type = "";
    /**
     * Displayed only for the number type, as a "+" prefix followed by the value.
     */
    private int coin;
    private long maxTime = (long) 6000;
    private long minTime = (long) 2000;
    /**
     * Wall-clock milliseconds written in showCustomDialog; stays 0 until the dialog has been shown
     * that way.
     */
    private long showTime;
    /**
     * Holds the delayed animation subscription. Clearing disposes it while keeping the composite
     * usable if the dialog is shown again.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final int getCoin() {
        return this.coin;
    }

    public final void setCoin(int coin) {
        this.coin = coin;
    }

    public final long getMaxTime() {
        return this.maxTime;
    }

    public final void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public final long getMinTime() {
        return this.minTime;
    }

    public final void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public final long getShowTime() {
        return this.showTime;
    }

    public final void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public final CompositeDisposable getComposite() {
        return this.composite;
    }

    public final void setComposite(CompositeDisposable composite) {
        this.composite = composite;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The 300 ms timer is observed on the main thread because the callback touches views;
        // without the composite clears, it could fire after getView() has gone null.
        this.composite.add(Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) {
                // Start the glow animation behind the reward icon after a short delay
                Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_loading_sign_in_light);
                animator.setTarget(getView().findViewById(R.id.iv_light_bg));
                animator.start();
            }
        }));
        // Default state before the type branches: tv_111, iv_ten and tv_desc are visible, while
        // linear_tv and tv_ad_show are gone. Each branch overrides only part of this.
        AppCompatTextView tv111View = (AppCompatTextView) getView().findViewById(R.id.tv_111);
        tv111View.setVisibility(View.VISIBLE);
        LinearLayoutCompat linearTvLayout = (LinearLayoutCompat) getView().findViewById(R.id.linear_tv);
        linearTvLayout.setVisibility(View.GONE);
        AppCompatImageView ivTenView = (AppCompatImageView) getView().findViewById(R.id.iv_ten);
        ivTenView.setVisibility(View.VISIBLE);
        AppCompatTextView tvDescView = (AppCompatTextView) getView().findViewById(R.id.tv_desc);
        tvDescView.setVisibility(View.VISIBLE);
        AppCompatTextView tvAdShowView = (AppCompatTextView) getView().findViewById(R.id.tv_ad_show);
        tvAdShowView.setVisibility(View.GONE);
        UserInfoBean userData = UserDataProvider.INSTANCE.getUserData();
        int rewardCoin = 0;
        try {
            rewardCoin = this.coin;
        } catch (Exception e) {
        }
        // The points balance is converted to a money string once and reused by both branches that
        // show the balance line.
        String money = NumberUtils.pointToMoney(userData.getPoint());
        String currentType = this.type;
        // Number type: INVISIBLE rather than GONE keeps the space of iv_ten and tv_111 while
        // linear_tv shows the coin icon, the balance, and the reward, so a coin of 50 reads "+50".
        if (Objects.equals(currentType, ClickRewardProxy.Companion.getTYPE_NUMBER())) {
            AppCompatImageView numberIvTen = (AppCompatImageView) getView().findViewById(R.id.iv_ten);
            numberIvTen.setVisibility(View.INVISIBLE);
            AppCompatTextView numberTv111 = (AppCompatTextView) getView().findViewById(R.id.tv_111);
            numberTv111.setVisibility(View.INVISIBLE);
            LinearLayoutCompat numberLinearTv = (LinearLayoutCompat) getView().findViewById(R.id.linear_tv);
            numberLinearTv.setVisibility(View.VISIBLE);
            ((AppCompatImageView) getView().findViewById(R.id.iv_coin)).setImageResource(R.drawable.ic_login_loading_coin);
            AppCompatTextView numberTvDesc = (AppCompatTextView) getView().findViewById(R.id.tv_desc);
            numberTvDesc.setText("账户余额：" + userData.getPoint() + " = " + money + "元");
            AppCompatTextView numberTvCoin = (AppCompatTextView) getView().findViewById(R.id.tv_coin);
            numberTvCoin.setText("+" + rewardCoin);
        } else if (Objects.equals(currentType, ClickRewardProxy.Companion.getTYPE_RED_PACKAGE())) {
            ((AppCompatImageView) getView().findViewById(R.id.iv_ten)).setImageResource(R.drawable.ic_homereward_type_5);
            ((AppCompatImageView) getView().findViewById(R.id.iv_coin)).setImageResource(R.drawable.ic_homereward_redpack);
            // Red-package type swaps both icons and hides only the description; tv_111 and iv_ten
            // stay visible from the defaults.
            AppCompatTextView redPackageTvDesc = (AppCompatTextView) getView().findViewById(R.id.tv_desc);
            redPackageTvDesc.setVisibility(View.INVISIBLE);
        } else if (Objects.equals(currentType, ClickRewardProxy.Companion.getTYPE_QUESTION())) {
            ((AppCompatImageView) getView().findViewById(R.id.iv_coin)).setImageResource(R.drawable.ic_login_loading_coin);
            ((AppCompatImageView) getView().findViewById(R.id.iv_ten)).setImageResource(R.drawable.ic_homereward_type_8888);
            // Question type keeps linear_tv gone and shows the balance line under a different
            // iv_ten image.
            AppCompatTextView questionTvDesc = (AppCompatTextView) getView().findViewById(R.id.tv_desc);
            questionTvDesc.setText("账户余额：" + userData.getPoint() + " = " + money + "元");
        }
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_loading_index;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void showCustomDialog(AppCompatActivity activity) {
        super.showCustomDialog(activity);
        // Recorded after the superclass has shown the dialog.
        this.showTime = System.currentTimeMillis();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.composite.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also cleared here because the view can be destroyed without dismiss being called, and
        // the pending callback reads getView().
        this.composite.clear();
    }
}
