package a.earn.walkmoney.widget;

import a.earn.walkmoney.ui.game.luckyPan.IConfigProvider;
import a.earn.walkmoney.ui.game.luckyPan.LotteryHelper;
import a.earn.walkmoney.ui.game.luckyPan.LuckyPanItem;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The lucky wheel: eight slots drawn clockwise from the top. start turns it so that the slot
 * chosen by the provider stops at the top, and the LotteryHelper it is bound to reports the
 * slot's result to the listener when the turn ends.
 */
public class LuckPanView extends View {
    private static final int SLOTS = 8;
    private static final float SLOT_ANGLE = 360f / SLOTS;
    /**
     * Full turns before the wheel stops.
     */
    private static final int TURNS = 5;

    private final LotteryHelper lotteryHelper = new LotteryHelper();
    private final Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private IConfigProvider provider;
    private boolean running;

    public LuckPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(LotteryHelper.OnLuckListener listener) {
        lotteryHelper.setOnLotteryListener(listener);
    }

    /**
     * Shows the slot at this index at the top.
     */
    public void setLuckNumber(int index) {
        setRotation(-index * SLOT_ANGLE);
    }

    public void bind(IConfigProvider provider) {
        this.provider = provider;
        lotteryHelper.bindProvider(provider, this);
        invalidate();
    }

    public void unBind() {
        lotteryHelper.unBind();
    }

    public void cancelAll() {
        lotteryHelper.cancelAll();
    }

    /**
     * Turns to the slot at index; open tells an automatic spin from one started by hand.
     */
    public void start(int index, boolean open) {
        if (running || provider == null) {
            return;
        }
        float from = getRotation() % 360;
        float to = -360f * TURNS - index * SLOT_ANGLE;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", from, to);
        animator.setInterpolator(new DecelerateInterpolator());
        LuckyPanItem item = provider.getLuckyPanItems()[index];
        lotteryHelper.start(animator, item, open);
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (provider == null) {
            return;
        }
        LuckyPanItem[] items = provider.getLuckyPanItems();
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < SLOTS; i++) {
            int type = items[i].getType();
            slotPaint.setColor(type == 3 ? 0xFFE53935 : type == 0 ? 0xFF8E24AA : i % 4 == 0 ? 0xFFFF8F00 : 0xFFFFA726);
            // Slot i is centred on i * 45 degrees clockwise from the top (-90 in canvas terms).
            canvas.drawArc(bounds, -90 + i * SLOT_ANGLE - SLOT_ANGLE / 2, SLOT_ANGLE, true, slotPaint);
            canvas.save();
            canvas.rotate(i * SLOT_ANGLE, getWidth() / 2f, getHeight() / 2f);
            canvas.drawText(type == 3 ? "红包" : type == 0 ? "礼物" : "金币", getWidth() / 2f,
                    getHeight() / 2f - radius * 0.65f, textPaint);
            canvas.restore();
        }
    }
}
