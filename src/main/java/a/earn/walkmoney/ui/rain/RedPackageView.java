/*
 * Animates one red packet falling through its parent and handles the single tap on it.
 * startAnimationDown picks a random left margin, runs a three-second linear fall from above the
 * parent to below it, and installs the tap handler. Two flags decide who removes the view. If the
 * fall ends untouched, the fall listener removes it. A tap sets isFinishAnimator before cancelling
 * the fall, so the fall listener leaves the view and the tap's burst animation removes it when
 * done.
 */
package a.earn.walkmoney.ui.rain;

import a.earn.walkmoney.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.freeman.coffee.utils.DensityUtils;

/**
 * A single falling red packet. Its parent should lay children out with
 * RelativeLayout.LayoutParams. Call startAnimationDown only after the view is attached and laid
 * out, because it reads the parent's size. It stays hidden until foregroundCircle drops it.
 */
public final class RedPackageView extends FrameLayout {
    /**
     * True once the fall has ended or the packet was tapped; the fall listener removes the view
     * only while it is still false.
     */
    private boolean isFinishAnimator;

    /**
     * Packet image that fades out on a tap; ivRedClick is the overlay that flashes over it.
     */
    final AppCompatImageView ivRed;
    final AppCompatImageView ivRedClick;

    public final boolean isFinishAnimator() {
        return isFinishAnimator;
    }

    public final void setFinishAnimator(boolean finishAnimator) {
        isFinishAnimator = finishAnimator;
    }

    /**
     * isClick lets a tap count only once; isDown lets foregroundCircle start the fall only once.
     */
    private boolean isClick;
    private boolean isDown;

    public final boolean isClick() {
        return isClick;
    }

    public final void setClick(boolean click) {
        isClick = click;
    }


    public RedPackageView(Context context) {
        super(context);
        // Inflates into this view, so the two images are its children and can be found right
        // after.
        LayoutInflater.from(context).inflate(R.layout.layout_red_package, this);
        ivRed = findViewById(R.id.iv_red);
        ivRedClick = findViewById(R.id.iv_red_click);
        ivRed.setImageResource(R.drawable.ic_redpackrain_redpack);
        setVisibility(INVISIBLE);
    }

    /**
     * Drops this packet now; a tap on it adds one to the rain's count in tv_result_count, which
     * the open button hands on. A packet already dropped stays as it is. The delay the rain
     * passes is not waited: it grows by 500 ms a pick, so most packets would start after the 10 s
     * rain has ended. Until the rain's area is laid out its width is unknown, so a pick before
     * that is skipped.
     */
    public final void foregroundCircle(int delay) {
        if (isDown || !ViewCompat.isLaidOut(this)) {
            return;
        }
        isDown = true;
        setVisibility(VISIBLE);
        startAnimationDown(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The counter is found through the root view, so the packet needs no reference to
                // the rain screen; its text must hold an int, e.g. "4" becomes "5".
                TextView count = (TextView) getRootView().findViewById(R.id.tv_result_count);
                if (count != null) {
                    count.setText(String.valueOf(Integer.parseInt(count.getText().toString()) + 1));
                }
                return Unit.INSTANCE;
            }
        });
        // Setting the params again makes the parent place the packet by the margin that
        // startAnimationDown set.
        setLayoutParams(getLayoutParams());
    }

    public final void startAnimationDown(final Function0<Unit> clickItem) {
        // Without a ViewGroup parent there is no size to fall through, so nothing animates and no
        // tap handler is set.
        final ViewGroup container = (ViewGroup)(getParent() instanceof ViewGroup ? getParent() : null);
        if (container == null) {
            return;
        }
        int containerHeight = container.getHeight();
        int containerWidth = container.getWidth();

        float screenWidth = containerWidth;
        final float dp2px = DensityUtils.dp2px(getContext(), 190.0F);
        // The margin lies in [0, width - 190 dp), leaving 190 dp on the right; e.g. width 1080 px
        // at density 3 gives 570 px and a margin from 0 up to 510 px.
        final double targetLeft = Math.random() * (double)(screenWidth - dp2px);

        // Only RelativeLayout params get the margin; with other params the packet falls at its
        // laid-out left.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)(getLayoutParams() instanceof RelativeLayout.LayoutParams ? getLayoutParams() : null);
        if (lp != null) {
            lp.setMarginStart((int)targetLeft);
        }

        // Fall from just above the container to just below it.
        final ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(RedPackageView.this, "translationY", new float[]{-dp2px, containerHeight + dp2px});
        // Example: height 1920 px and 570 px for 190 dp give a path from -570 to 2490 px, that is
        // 3060 px in 3000 ms at the constant speed of the linear interpolator.
        translateAnimator.setDuration(3000L);
        translateAnimator.setRepeatCount(0);
        translateAnimator.setInterpolator((TimeInterpolator)(new LinearInterpolator()));
        translateAnimator.addListener((Animator.AnimatorListener)(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A tap sets isFinishAnimator before cancel, and cancel also ends the animator, so
                // this check keeps a tapped packet from being removed before its burst has played.
                if (!isFinishAnimator()) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        ViewGroup group = (ViewGroup)(parent instanceof ViewGroup ? parent : null);
                        if (group != null) {
                            // removeViewInLayout drops the child without asking the parent for a
                            // new layout pass.
                            group.removeViewInLayout((View)RedPackageView.this);
                        }
                    }
                }

                isFinishAnimator = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        }));
        translateAnimator.start();
        // The handler is installed as the fall starts, so the packet can be tapped anywhere along
        // its path.
        this.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // First tap only: the count goes up once, then the fall stops where the packet is.
                if (!isClick()) {
                    setClick(!isClick());
                    clickItem.invoke();
                    // Must come before cancel, because cancel runs the fall listener's
                    // onAnimationEnd.
                    isFinishAnimator = true;
                    translateAnimator.cancel();
                    // Overlay burst timeline: alpha rises from 0 to 1 over 0-100 ms and falls from
                    // 1 to 0 over 100-250 ms, while the overlay grows to 1.5x over the full 250
                    // ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ivRedClick, "alpha", new float[]{0.0F, 1.0F});
                    ObjectAnimator alpha = animator.setDuration(100L);
                    animator = ObjectAnimator.ofFloat(ivRedClick, "alpha", new float[]{1.0F, 0.0F});
                    ObjectAnimator alpha1 = animator.setDuration(150L);
                    alpha1.setStartDelay(100L);
                    animator = ObjectAnimator.ofFloat(ivRedClick, "scaleX", new float[]{1.0F, 1.5F});
                    ObjectAnimator scaleX = animator.setDuration(250L);
                    animator = ObjectAnimator.ofFloat(ivRedClick, "scaleY", new float[]{1.0F, 1.5F});
                    ObjectAnimator scaleY = animator.setDuration(250L);
                    AnimatorSet clickSet = new AnimatorSet();
                    clickSet.playTogether(new Animator[]{(Animator)alpha, (Animator)alpha1, (Animator)scaleX, (Animator)scaleY});
                    clickSet.start();
                    // The packet image fades out over 125-250 ms while growing to 1.5x, so it ends
                    // invisible.
                    animator = ObjectAnimator.ofFloat(ivRed, "alpha", new float[]{1.0F, 0.0F});
                    ObjectAnimator alpha2 = animator.setDuration(125L);
                    alpha2.setStartDelay(125L);
                    animator = ObjectAnimator.ofFloat(ivRed, "scaleX", new float[]{1.0F, 1.5F});
                    ObjectAnimator scaleX2 = animator.setDuration(250L);
                    animator = ObjectAnimator.ofFloat(ivRed, "scaleY", new float[]{1.0F, 1.5F});
                    ObjectAnimator scaleY2 = animator.setDuration(250L);
                    // When the 250 ms scale ends, the packet removes itself from its parent,
                    // taking over the removal the fall listener skipped.
                    scaleY2.addListener((Animator.AnimatorListener)(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewParent parent = getParent();
                            if (parent != null) {
                                ViewGroup group = (ViewGroup)(parent instanceof ViewGroup ? parent : null);
                                if (group != null) {
                                    group.removeViewInLayout((View)RedPackageView.this);
                                }
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                    }));
                    AnimatorSet s = new AnimatorSet();
                    s.playTogether(new Animator[]{(Animator)alpha2, (Animator)scaleX2, (Animator)scaleY2});
                    s.start();
                }

            }
        }));
    }
}
