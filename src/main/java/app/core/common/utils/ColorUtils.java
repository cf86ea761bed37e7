package app.core.common.utils;

import android.graphics.Color;

public class ColorUtils {

  /** A colour from its "r,g,b,a" parts, each 0-255: {"255", "0", "0", "255"} is opaque red. */
  public static int parseColor(String[] rgba) {
    return Color.argb(Integer.parseInt(rgba[3].trim()), Integer.parseInt(rgba[0].trim()),
        Integer.parseInt(rgba[1].trim()), Integer.parseInt(rgba[2].trim()));
  }
}
