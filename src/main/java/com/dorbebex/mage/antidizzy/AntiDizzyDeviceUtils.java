package com.dorbebex.mage.antidizzy;

import android.util.Log;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;

/**
 * Static device queries with no caching, so each call asks the system again.
 */
public class AntiDizzyDeviceUtils {
  private static final String TAG = "AntiDizzyDeviceUtils";

  /**
   * @brief: 判断是否是平板。
   * @param: [null] []。
   * @return: [boolean] [true代表是平板，否则不是]。
   */
  public static boolean isTablet() {
    // Compared case-insensitively. When the property is absent, the fallback "default" makes the
    // result false.
    boolean ret = "tablet".equalsIgnoreCase(
        SystemPropertiesEx.get("ro.build.characteristics", "default"));
    Log.i(TAG, "isTablet: " + ret);
    return ret;
  }

  /**
   * @brief: 判断是否支持折叠屏。
   * @param: [null] []。
   * @return: [boolean] [true代表是折叠屏，否则不是]。
   */
  public static boolean isSupportFold() {
    return HwFoldScreenManagerEx.isFoldable();
  }

  /**
   * @brief: 判断折叠屏是否是内折屏。
   * @param: [null] []。
   * @return: [boolean] [true代表是内折屏，否则外折屏]。
   */
  public static boolean isInwardFold() {
    return HwFoldScreenManagerEx.isInwardFoldDevice();
  }

  /**
   * @brief: 判断折叠屏是否是FLIP设备。
   * @param: [null] []。
   * @return: [boolean] [true代表是FLIP设备，否则不是]。
   */
  public static boolean isHonorFlipDevice() {
    return HwFoldScreenManagerEx.isVerticalInwardFoldDevice();
  }

  /**
   * @brief: 返回折叠屏的展开态。
   * @param: [null] []。
   * @return: [int] [折叠屏的展开态]。
   */
  public static int getFoldDisplayMode() {
    // Returns the raw mode value from the fold screen manager without interpreting it.
    return HwFoldScreenManagerEx.getDisplayMode();
  }
}
