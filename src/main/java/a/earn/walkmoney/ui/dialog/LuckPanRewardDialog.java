/*
 * Shows a reward popup with the reward amount and the user's coin balance, then plays a chain of
 * animations before offering a close icon and an action button. 100 ms after onActivityCreated,
 * the light and hongBao animations start. The end of the hongBao animation starts windowAnimator,
 * and the end of that starts a 3-second countdown and shows the widgets that the type field
 * selects. Callers should set reward, type, nextText and the callbacks before the view is created,
 * because onActivityCreated and the animation end read them. Every Rx subscription goes into
 * composite, which dismiss and onDestroyView clear so that pending ticks stop.
 */
package a.earn.walkmoney.ui.dialog;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.earn.walkmoney.R;
import a.earn.walkmoney.callback.CallDialogDismiss;
import a.earn.walkmoney.callback.ClickNext;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.utils.NumberUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.techteam.statisticssdklib.event.StatisticEvent;

import org.freeman.coffee.utils.DensityUtils;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

public final class LuckPanRewardDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Default value of type; when the window animation ends it shows view_bt_double and the
     * linear_888 row.
     */
    public static final String TYPE_888 = "TYPE_888";
    /** double get money*/
    public static final String TYPE_DOUBLE = "TYPE_DOUBLE";
    /** next gift*/
    public static final String TYPE_NEXT = "TYPE_NEXT";
    /** window_only*/
    public static final String TYPE_NONE = "TYPE_NONE";
    /**
     * Only stored and returned through getAdId/setAdId; nothing in this class reads it.
     */
    private int adId;

    @Override
    public int getMainView() {
        return R.layout.dialog_luck_pan_reward;
    }

    @Override
    public boolean cancelable() {
        // Returns false, unlike the two simpler dialogs; the only exits coded here are the two
        // click targets handled in onClick.
        return false;
    }

    private final String TAG = "LuckPanRewardDialog";

    public String getTAG() {
        return TAG;
    }

    /**
     * Shown as-is in tv_gold_count by onActivityCreated, so a later setReward does not update the
     * screen; stays "0" if never set.
     */
    private String reward = "0";

    /**
     * Read only when the window animation ends, in a switch; TYPE_NONE or any unmatched string
     * leaves the button and labels hidden, so only the countdown and close icon appear, and a null
     * value would make the switch throw NullPointerException.
     */
    private String type = TYPE_888;

    /**
     * Used only in the TYPE_NEXT case, as the text of tv_add_gold.
     */
    private String nextText = "";

    public ClickNext getClickNext() {
        return clickNext;
    }

    public void setClickNext(ClickNext clickNext) {
        this.clickNext = clickNext;
    }

    /**
     * Invoked before dismiss when view_bt_double is clicked; set to null in onDestroyView.
     */
    private ClickNext clickNext;

    public CallDialogDismiss getCallDialogDismiss() {
        return callDialogDismiss;
    }

    public void setCallDialogDismiss(CallDialogDismiss callDialogDismiss) {
        this.callDialogDismiss = callDialogDismiss;
    }

    /**
     * Invoked after dismiss when iv_dismiss is clicked; set to null in onDestroyView.
     */
    private CallDialogDismiss callDialogDismiss;

    /**
     * Holds the start timer and the countdown; clear() disposes them but leaves the container
     * usable, so clearing twice (dismiss, then onDestroyView) is harmless.
     */
    private io.reactivex.disposables.CompositeDisposable composite = new io.reactivex.disposables.CompositeDisposable();

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getNextText() {
        return nextText;
    }

    public void setNextText(String nextText) {
        this.nextText = nextText;
    }


    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().findViewById(R.id.iv_dismiss).setOnClickListener(this);
        getView().findViewById(R.id.view_bt_double).setOnClickListener(this);
        // These three start hidden so that only the type-specific branch in windowAnimator's end
        // listener reveals them, after the window has animated in.
        getView().findViewById(R.id.view_bt_double).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.linear_888).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.tv_add_gold).setVisibility(View.INVISIBLE);
        // Waits 100 ms, then starts both animators on the main thread; the disposable goes into
        // composite so that a dismiss within that delay stops the animations from ever starting.
        io.reactivex.disposables.Disposable disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        lightAnimator();
                        hongBaoAnimator();
                    }
                }).subscribe();
        composite.add(disposable);
        AppCompatTextView tv_gold_count = getView().findViewById(R.id.tv_gold_count);
        tv_gold_count.setText(reward);
        // The balance is formatted with two arguments, the raw points and their money value from
        // NumberUtils.pointToMoney; for example, 1500f is passed as the string "1500.0".
        float point_d = UserDataProvider.INSTANCE.getUserData().getPoint();

        AppCompatTextView tv_gold =  getView().findViewById(R.id.tv_gold);
        tv_gold.setText(MessageFormat.format(getContext()!=null?getContext().getString(R.string.my_coin_):null, String.valueOf(point_d), NumberUtils.pointToMoney(point_d)));

    }

    /**
     * Plays independently, with no listener, so nothing else in the chain waits for it.
     */
    private void lightAnimator (){
        if (getContext() != null) {
            Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_bg_light);
            animator.setTarget((AppCompatImageView)getView().findViewById(R.id.ivCoinLight));
            animator.start();
        }
    }

    /**
     * Second stage of the chain, reached only from hongBaoAnimator's end. It makes cl_2 visible
     * and animates cl_reward with an AnticipateOvershootInterpolator that replaces any
     * interpolator the XML set.
     */
    private void windowAnimator (){
        ConstraintLayout constraintLayout = ((ConstraintLayout) getView().findViewById(R.id.cl_2));
        if (constraintLayout != null){
            constraintLayout.setVisibility(View.VISIBLE);
        }
        if (getContext() != null) {
            Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_bg);
            if (animator != null) {
                animator.setInterpolator(new AnticipateOvershootInterpolator());
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The dialog can be dismissed while the animation runs, so without this
                        // return the findViewById calls below would act on a null view.
                        if (getView() == null) {
                            return;
                        }
                        // The countdown starts for every type, including unmatched ones, so the
                        // close icon always appears about 3 seconds later.
                        setCountDown();
                        switch (type) {
                            case TYPE_888:
                                getView().findViewById(R.id.view_bt_double).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.linear_888).setVisibility(View.VISIBLE);
                                reward888Animator();
                                break;
                            case TYPE_DOUBLE:
                                getView().findViewById(R.id.view_bt_double).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.tv_add_gold).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.tv_x2).setVisibility(View.VISIBLE);
                                rewardButtonAnimator();
                                break;
                            case TYPE_NEXT:
                                getView().findViewById(R.id.view_bt_double).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.tv_add_gold).setVisibility(View.VISIBLE);
                                ((AppCompatTextView) getView().findViewById(R.id.tv_add_gold)).setText(getNextText());
                                rewardNextAnimator();
                                break;
                        }

                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.setTarget((ConstraintLayout)getView().findViewById(R.id.cl_reward));
                animator.start();
            }
        }
    }

    // Counts down 3s..0s, then hides the counter and shows the close button
    private void setCountDown (){
        AppCompatTextView textView = getView().findViewById(R.id.tv_count);
        if (textView != null){
            textView.setVisibility(View.VISIBLE);
        }
        // Emits 0, 1, 2 and 3, the first at once and the rest one second apart, so the label reads
        // 3s, 2s, 1s, 0s and completion comes about 3 seconds after the start.
        io.reactivex.disposables.Disposable disposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>(){

                    @Override
                    public void accept(Long aLong) {
                        // Unlike the end listeners, there is no null check on getView() here;
                        // stopping the ticks relies on composite being cleared in dismiss and
                        // onDestroyView.
                        AppCompatTextView textView = getView().findViewById(R.id.tv_count);
                        textView.setText((3 - aLong)+"s");
                    }
                }).doOnComplete(new io.reactivex.functions.Action(){

                    @Override
                    public void run() {
                        AppCompatTextView textView = getView().findViewById(R.id.tv_count);
                        if (textView != null){
                            textView.setVisibility(View.GONE);
                        }
                        // The close icon is made visible only when the countdown completes, after
                        // the 0s tick.
                        AppCompatImageView imageView = getView().findViewById(R.id.iv_dismiss);
                        if (imageView != null){
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .subscribe();
        composite.add(disposable);

    }

    /**
     * First stage of the chain. The same resource is loaded twice because one Animator drives a
     * single target: one instance runs on iv_hong_bao and chains to windowAnimator, and the other
     * runs on iv_gold without a listener.
     */
    private void hongBaoAnimator(){
        if (getContext() != null) {
            Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_hong_bao);
            if (animator != null) {
                animator.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_hong_bao));
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Skips the next stage if the view was destroyed while this animation ran.
                        if (getView() != null) {
                            windowAnimator();
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
            Animator scaleAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_hong_bao);
            if (scaleAnimator != null) {
                scaleAnimator.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_gold));
                scaleAnimator.start();
            }
        }
    }

    /**
     * TYPE_DOUBLE branch: three separate anim_reward_button instances run on the button,
     * tv_add_gold and tv_x2. Only the tv_x2 instance has a listener, which follows it with
     * anim_jump_x2.
     */
    private void rewardButtonAnimator (){
        if (getContext() != null) {
            Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);
            if (animator != null) {
                animator.setTarget((View) getView().findViewById(R.id.view_bt_double));
                animator.start();

            }

            Animator animatorGold = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);
            if (animatorGold != null) {
                animatorGold.setTarget((AppCompatTextView) getView().findViewById(R.id.tv_add_gold));
                animatorGold.start();

            }

            Animator animatorX2 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);
            if (animatorX2 != null) {
                animatorX2.setTarget(getView().findViewById(R.id.tv_x2));
                animatorX2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The dialog may be detached by the time the entrance ends, and the loader
                        // needs a context.
                        if (getContext() != null){
                            Animator jumpAnimator = AnimatorInflater.loadAnimator(getContext() ,R.animator.anim_jump_x2);
                            if (jumpAnimator != null){
                                jumpAnimator.setTarget(getView().findViewById(R.id.tv_x2));
                                jumpAnimator.start();
                            }
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorX2.start();

            }
        }
    }

    /**
     * TYPE_888 branch: the same button animation runs on view_bt_double and on the linear_888 row,
     * with no follow-up animation.
     */
    private void reward888Animator(){
        if (getContext() != null) {
            Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);
            if (animator != null) {
                animator.setTarget((View) getView().findViewById(R.id.view_bt_double));
                animator.start();
            }
            Animator animatorGold = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);
            if (animatorGold != null) {
                animatorGold.setTarget(getView().findViewById(R.id.linear_888));
                animatorGold.start();

            }
        }
    }

    /**
     * TYPE_NEXT branch: like reward888Animator, but the second target is tv_add_gold, which was
     * already given nextText.
     */
    private void rewardNextAnimator(){
        if (getContext() != null) {
            Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);
            if (animator != null) {
                animator.setTarget((View) getView().findViewById(R.id.view_bt_double));
                animator.start();
            }
            Animator animatorGold = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);
            if (animatorGold != null) {
                animatorGold.setTarget((View) getView().findViewById(R.id.tv_add_gold));
                animatorGold.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(getView().findViewById(R.id.iv_dismiss))){
            // The close click records a real-time "Popup_click" event with value "0", then
            // dismisses, and only then calls the optional dismiss callback.
            StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("Popup_click").withValue("0"));
            dismiss();
            if (callDialogDismiss != null){
                callDialogDismiss.clickDismiss();
            }
        }else if (v.equals(getView().findViewById(R.id.view_bt_double))){

            // The button notifies clickNext before dismissing, the reverse of the close branch.
            if (clickNext != null){
                clickNext.clickNext();
            }
            dismiss();
        }
    }

    private void lastAnimator (){
        if ((AppCompatImageView)getView().findViewById(R.id.iv_gold) != null && (ConstraintLayout)getView().findViewById(R.id.cl_title) != null){
            ObjectAnimator img = ObjectAnimator.ofFloat((AppCompatImageView)getView().findViewById(R.id.iv_gold), "alpha", 0f, 1f);
            if (img != null){
                img.setDuration(500);
                img.setTarget((ConstraintLayout)getView().findViewById(R.id.cl_ad));
                img.start();
            }

            // Lifts cl_title by half its height plus 10 dp; for example, a 100 px title at density
            // 2 moves to -(50 + 20) = -70 px.
            float center = ((ConstraintLayout)getView().findViewById(R.id.cl_title)).getHeight() / 2f;
            int titleHeight = DensityUtils.dpToPx(getContext(), 10);
            ObjectAnimator img1 = ObjectAnimator.ofFloat((ConstraintLayout)getView().findViewById(R.id.cl_title), "translationY", 0f, - center - titleHeight);
            if (img1 != null){
                img1.setDuration(400);
                img1.start();
            }

        }

    }

    @Override
    public void showCustomDialog(android.support.v7.app.AppCompatActivity dialog) {
        super.showCustomDialog(dialog);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        // Stops the timer and countdown before the base dismiss, so no tick reaches a view that is
        // being torn down.
        composite.clear();
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Also clears here to cover destruction that did not go through dismiss. The callbacks are
        // then dropped so the dialog stops holding the caller's listeners.
        composite.clear();
        super.onDestroyView();
        clickNext = null;
        callDialogDismiss = null;
    }

    /**
     * Holds no members; its public constructor ignores the DefaultConstructorMarker and delegates
     * to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
