/*
 * Approximates a cubic timing curve from (0,0) to (1,1) by sampling the path once into parallel x
 * and y tables, then answers each input by binary search over x and linear interpolation of y
 * between neighbouring samples.
 */
package android.support.v4.O0000Oo0.O00000Oo;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

class O0000O0o_2
  implements Interpolator
{
  private final float[] xValues;
  private final float[] yValues;
  
  O0000O0o_2(float x1, float y1, float x2, float y2)
  {
    this(createCubicPath(x1, y1, x2, y2));
  }
  
  O0000O0o_2(Path path)
  {
    PathMeasure pathMeasure = new PathMeasure(path, false);
    float pathLength = pathMeasure.getLength();
    // Takes one sample per 0.002 of path length plus one for the end point, so a length of 1.5
    // gives 751 samples.
    int i = 1 + (int)(pathLength / 0.002F);
    this.xValues = new float[i];
    this.yValues = new float[i];
    float[] position = new float[2];
    // Sample the path at evenly spaced distances along its length
    for (int j = 0; j < i; j++)
    {
      pathMeasure.getPosTan(pathLength * j / (i - 1), position, null);
      this.xValues[j] = position[0];
      this.yValues[j] = position[1];
    }
  }
  
  private static Path createCubicPath(float x1, float y1, float x2, float y2)
  {
    Path path = new Path();
    path.moveTo(0.0F, 0.0F);
    path.cubicTo(x1, y1, x2, y2, 1.0F, 1.0F);
    return path;
  }
  
  public float getInterpolation(float input)
  {
    if (input <= 0.0F) {
      return 0.0F;
    }
    if (input >= 1.0F) {
      return 1.0F;
    }
    // Binary search for the sampled segment that contains the input
    int i = 0;
    int j = -1 + this.xValues.length;
    // Ends with j equal to i plus one and xValues[i] <= input < xValues[j], as long as x rises
    // along the path.
    while (j - i > 1)
    {
      int k = (i + j) / 2;
      if (input < this.xValues[k]) {
        j = k;
      } else {
        i = k;
      }
    }
    float xRange = this.xValues[j] - this.xValues[i];
    // Two samples with equal x would divide by zero, so the lower sample's y is returned.
    if (xRange == 0.0F) {
      return this.yValues[i];
    }
    float fraction = (input - this.xValues[i]) / xRange;
    float startY = this.yValues[i];
    return startY + (fraction * (this.yValues[j] - startY));
  }
}
