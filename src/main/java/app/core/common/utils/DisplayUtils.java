package app.core.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

public class DisplayUtils {

  private static final float MAX_TEXT_SP = 14f;
  private static final float MIN_TEXT_SP = 8f;

  /** Density-independent pixels to pixels, rounded: 10 dp at density 2.75 gives 28. */
  public static int dpToPx(int dp, Resources resources) {
    return Math.round(dp * resources.getDisplayMetrics().density);
  }

  /**
   * The largest text size in pixels, from 14 sp down to 8 sp, at which text fits in width pixels.
   * A null text or a width of 0 or less gives the largest size.
   */
  public static int fitTextSize(int width, String text, Context context) {
    Paint paint = new Paint();
    float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SP, context.getResources().getDisplayMetrics());
    float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SP, context.getResources().getDisplayMetrics());
    paint.setTextSize(size);
    while (text != null && width > 0 && size > min && paint.measureText(text) > width) {
      size--;
      paint.setTextSize(size);
    }
    return Math.round(size);
  }
}
