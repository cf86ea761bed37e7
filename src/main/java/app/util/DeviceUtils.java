package app.util;

import android.content.Context;

public class DeviceUtils {

  /** A tablet is a screen at least 600 dp wide on its shorter side. */
  public static boolean isTablet(Context context) {
    return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
  }
}
