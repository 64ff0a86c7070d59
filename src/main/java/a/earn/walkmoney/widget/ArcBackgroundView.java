/*
 * Draws a horizontal gradient background whose bottom edge bulges downward in a curve.
 * onSizeChanged recomputes the arc geometry and the shader for each new size. onDraw then fills a
 * rectangle and the lower half of an oval with the same paint, so the two shapes join into one
 * colour band.
 */
package a.earn.walkmoney.widget;

import a.earn.walkmoney.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import org.freeman.coffee.utils.ScreenUtils;

public final class ArcBackgroundView extends View {
  private Paint paint = new Paint();
  private Path path = new Path();
  /**
   * Y where the flat rectangle stops; it is set to the oval's vertical centre, so the half-oval
   * starts exactly there.
   */
  private float fillBottom;
  private float arcHeight;

  public ArcBackgroundView(Context context) {
    super(context);
    init();
  }

  public ArcBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ArcBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public ArcBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  public final float getCc$app_release() {
    return fillBottom;
  }

  /**
   * These setters only store the value and trigger no redraw; the next onSizeChanged recomputes
   * fillBottom and arcHeight anyway.
   */
  public final void setCc$app_release(float cc) {
    this.fillBottom = cc;
  }

  public final float getArcHeight$app_release() {
    return arcHeight;
  }

  public final void setArcHeight$app_release(float arcHeight) {
    this.arcHeight = arcHeight;
  }

  public final Path getPath$app_release() {
    return path;
  }

  public final void setPath$app_release(Path path) {
    this.path = path;
  }

  private void init() {
    paint.setAntiAlias(true);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Example: a view 600 px tall at density 3 gets arcHeight 300 and fillBottom 450, and the oval
    // spans y 300 to 600.
    arcHeight = ScreenUtils.dpToPx(getContext(), 100);
    fillBottom = this.getHeight() - arcHeight / 2;
    // The oval reaches 30 px past each side, so at the view's left and right edges the curve
    // already sits a little below fillBottom instead of meeting it in the corners.
    RectF rectF = new RectF(-30, this.getHeight() - arcHeight, this.getWidth() + 30, this.getHeight());
    // drop the arc built for the previous size
    path.reset();
    // A start angle of 0 sweeping 180 degrees clockwise (y grows downward) traces the oval's lower
    // half from right to left; when filled, the open arc closes along its straight diameter.
    path.addArc(rectF, 0, 180);
    int startColor = ContextCompat.getColor(getContext(), R.color.bg_shader_start);
    int endColor = ContextCompat.getColor(getContext(), R.color.bg_shader_end);
    // One shader spans the full width and serves both shapes, so the colour at any x is the same
    // in the rectangle and in the arc.
    LinearGradient mBackShader = new LinearGradient(0, 0, this.getWidth(), 0, startColor, endColor, Shader.TileMode.REPEAT);
    paint.setShader(mBackShader);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawRect(0, 0, this.getWidth(), fillBottom, paint);
    canvas.drawPath(path, paint);
  }
}
