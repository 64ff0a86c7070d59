package a.earn.walkmoney.widget.lotteryphone;

import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.LotteryPhoneBean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.freeman.coffee.utils.ToastUtils;

/**
 * The draw board of the phone lottery: eight prize cells around a centre button, clockwise from
 * the top left. A tap on the centre costs a play: the light runs round the cells and stops on one
 * drawn by the cells' weights, which goes to the callback. Taps do nothing while the board cannot
 * be clicked (from a draw until the next data refresh) or the phone's time is out of sync.
 */
public class LotteryPhoneView extends View {
    private static final int[][] CELLS = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 2}, {0, 2}, {0, 1}};

    private final List<LotteryPhoneBean> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();
    private final Random random = new Random();
    private LotteryPhoneResultCallBack callBack;
    private boolean synchronize = true;
    private boolean canClick = true;
    private int lotteryTime;
    private int lightIndex = -1;

    public LotteryPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSynchronize(boolean synchronize) {
        this.synchronize = synchronize;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setLotteryTime(int lotteryTime) {
        this.lotteryTime = lotteryTime;
        invalidate();
    }

    public void setProbabilityData(List<LotteryPhoneBean> data, LotteryPhoneResultCallBack callBack) {
        this.data.clear();
        this.data.addAll(data);
        this.callBack = callBack;
        for (LotteryPhoneBean bean : data) {
            bean.setLotteryImage(imageOf(bean.getGift()));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - getWidth() / 2f) < getWidth() / 6f
                && Math.abs(event.getY() - getHeight() / 2f) < getHeight() / 6f) {
            draw();
        }
        return true;
    }

    private void draw() {
        if (!canClick || data.isEmpty() || callBack == null) {
            return;
        }
        if (!synchronize) {
            ToastUtils.show(getContext(), getContext().getString(R.string.time_un_sync));
            return;
        }
        if (lotteryTime <= 0) {
            callBack.callTimeOver();
            return;
        }
        canClick = false;
        final int target = drawCell();
        // Three rounds of the light, then on to the drawn cell.
        ValueAnimator animator = ValueAnimator.ofInt(0, 3 * CELLS.length + target);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            lightIndex = (int) animation.getAnimatedValue() % CELLS.length;
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callBack.callResult(beanAt(target));
            }
        });
        animator.start();
    }

    /**
     * A cell drawn by weight; a weight that is not a number counts as 0.
     */
    private int drawCell() {
        int[] weights = new int[CELLS.length];
        int total = 0;
        for (int i = 0; i < CELLS.length; i++) {
            try {
                weights[i] = Integer.parseInt(beanAt(i).getWeight());
            } catch (NumberFormatException e) {
                weights[i] = 0;
            }
            total += weights[i];
        }
        if (total <= 0) {
            return random.nextInt(CELLS.length);
        }
        int value = random.nextInt(total);
        for (int i = 0; i < CELLS.length; i++) {
            value -= weights[i];
            if (value < 0) {
                return i;
            }
        }
        return CELLS.length - 1;
    }

    private LotteryPhoneBean beanAt(int index) {
        return data.get(index % data.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        float pad = 4 * getResources().getDisplayMetrics().density;
        paint.setTextSize(Math.min(w, h) / 7);
        for (int i = 0; i < CELLS.length && !data.isEmpty(); i++) {
            LotteryPhoneBean bean = beanAt(i);
            cell.set(CELLS[i][0] * w + pad, CELLS[i][1] * h + pad, (CELLS[i][0] + 1) * w - pad, (CELLS[i][1] + 1) * h - pad);
            paint.setColor(i == lightIndex ? Color.parseColor("#FFC107") : Color.WHITE);
            canvas.drawRoundRect(cell, pad, pad, paint);
            Drawable image = bean.getLotteryImage() == 0 ? null : ContextCompat.getDrawable(getContext(), bean.getLotteryImage());
            if (image != null) {
                int size = (int) (Math.min(w, h) / 2.5f);
                int left = (int) (cell.centerX() - size / 2f);
                int top = (int) (cell.top + pad);
                image.setBounds(left, top, left + size, top + size);
                image.draw(canvas);
            }
            paint.setColor(Color.parseColor("#333333"));
            canvas.drawText(labelOf(bean.getGift()), cell.centerX(), cell.bottom - 2 * pad, paint);
        }
        cell.set(w + pad, h + pad, 2 * w - pad, 2 * h - pad);
        paint.setColor(Color.parseColor("#FF6700"));
        canvas.drawRoundRect(cell, pad, pad, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText("抽奖", cell.centerX(), cell.centerY(), paint);
        canvas.drawText("剩余" + lotteryTime + "次", cell.centerX(), cell.centerY() + paint.getTextSize() * 1.5f, paint);
    }

    private static int imageOf(String gift) {
        switch (gift == null ? "" : gift) {
            case "1":
            case "2":
                return R.drawable.games_shard_huawei;
            case "3":
            case "4":
                return R.drawable.games_shard_iphone;
            case "5":
                return R.drawable.games_shard_luck;
            case "6":
                return R.drawable.ic_homereward_type_8888;
            default:
                return 0;
        }
    }

    private static String labelOf(String gift) {
        switch (gift == null ? "" : gift) {
            case "1":
                return "华为碎片×1";
            case "2":
                return "华为碎片×3";
            case "3":
                return "iPhone碎片×1";
            case "4":
                return "iPhone碎片×3";
            case "5":
                return "幸运碎片";
            case "6":
                return "金币红包";
            default:
                return "谢谢参与";
        }
    }
}
