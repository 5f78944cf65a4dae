/*
 * Static helpers for a navigation feature that check device and capability support, read four
 * display switches, style distance-like text and call or probe methods by reflection.
 * queryChildSwitchStatus calls querySwitchState once per switch; each call dispatches a route URL
 * and blocks on a latch until a callback answers or one second passes, then dealServiceSwitch
 * sorts the result into open or closed lists. handleTextChange styles text through a mask of the
 * same length. invokeMethod and isMethodSupport try declared methods before public ones, and
 * isMethodSupport resolves its class through getClassByName.
 */
package com.hihonor.assistant.navigation.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.RomUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

public class NavigationUtil {
  public static final String TAG = "NavigationUtil";
  /**
   * The request JSON is appended to this prefix as it is, after requestParams=.
   */
  public static final String QUERY_SWITCH_URL =
      "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=";

  /**
   * Only a dispatch result exactly equal to this string counts as open; any other result, null
   * included, leaves the switch closed.
   */
  public static final String SWITCH_OPEN = "1";

  /**
   * 判断是否是服务卡片设备
   *
   * @return true:是；false:不是
   */
  public static boolean isDeviceSupport() {
    return CommonLibTools.isSimDevice() && YoYoInteractionUtils.isSupportDynamic();
  }

  /**
   * 将displayMode字符串解析成数组
   *
   * @param displayMode 待解析字符串
   * @return 解析好的数组，或者Optional.empty()
   */
  public static Optional<String[]> getDisplayMode(String displayMode) {
    // Splits on commas: "a,b" gives ["a","b"], "a,," gives ["a"] because trailing empty parts are
    // dropped, and null gives Optional.empty().
    return Optional.ofNullable(displayMode).map(mode -> Optional.of(mode.split(",")))
            .orElse(Optional.empty());
  }

  /**
   * 查询支持的子开关状态
   *
   * @return 开关状态Pair，左侧为开启的子开关列表，右侧为关闭的子开关列表
   */
  public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus() {
    // Each of the four switches lands in exactly one list, keeping the order notification, AOD,
    // NEGATIVE_SCREEN_CARD, LAUNCHER_CARD.
    ArrayList<ServiceSwitch> openSwitch = new ArrayList<>();
    ArrayList<ServiceSwitch> closeSwitch = new ArrayList<>();
    // Each query can block for up to one second, so this method can take about four seconds in
    // all.
    boolean notificationStatus = querySwitchState("notification");
    dealServiceSwitch(notificationStatus, ServiceSwitch.NOTIFICATION, openSwitch, closeSwitch);

    boolean aodStatus = querySwitchState("aod_dynamic_display");
    dealServiceSwitch(aodStatus, ServiceSwitch.AOD, openSwitch, closeSwitch);

    boolean hiboardStatus = querySwitchState("hiboard_card_set");
    dealServiceSwitch(hiboardStatus, ServiceSwitch.NEGATIVE_SCREEN_CARD, openSwitch, closeSwitch);

    boolean launcherStatus = querySwitchState("launcher_card_set");
    dealServiceSwitch(launcherStatus, ServiceSwitch.LAUNCHER_CARD, openSwitch, closeSwitch);

    LogUtil.info(TAG, "%b,%b,%b,%b",
        notificationStatus, aodStatus, hiboardStatus, launcherStatus);

    return new Pair<>(openSwitch.toArray(new ServiceSwitch[0]),
        closeSwitch.toArray(new ServiceSwitch[0]));
  }

  public static void dealServiceSwitch(boolean status, ServiceSwitch serviceSwitch,
                                       ArrayList<ServiceSwitch> openSwitch,
                                       ArrayList<ServiceSwitch> closeSwitch) {
    if (status) {
      openSwitch.add(serviceSwitch);
    } else {
      closeSwitch.add(serviceSwitch);
    }
  }

  public static boolean querySwitchState(String type) {
    LogUtil.info(TAG, "querySwitchState:%s", type);
    // A one-element array lets the anonymous callback write the result, since captured locals must
    // be effectively final.
    final boolean[] switchState = {false};
    JsonObject requestJs = new JsonObject();
    requestJs.addProperty("business", "navigation");
    requestJs.addProperty("type", type);
    String requestJsStr = requestJs.toString();
    String url = QUERY_SWITCH_URL + requestJsStr;
    // Either callback counts the latch down once, which releases the await below.
    CountDownLatch latch = new CountDownLatch(1);
    Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url, new IModuleDispatcherCallback() {
      @Override
      public void onSuccess(String result) {
        LogUtil.info(TAG, "querySwitchByBusiness onSuccess result:%s", result);
        if (SWITCH_OPEN.equals(result)) {
          switchState[0] = true;
        }
        latch.countDown();
      }

      @Override
      public void onFail(String msg) {
        switchState[0] = false;
        latch.countDown();
      }
    });
    try {
      // The await's return value is ignored, so on timeout the method returns false unless a
      // callback has already set true.
      latch.await(1000, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      // After an interruption the method still returns whatever value the callback has written so
      // far.
      LogUtil.err(TAG, "querySwitchState wait Interrupted");
    }
    return switchState[0];
  }

  /**
   * 是否支持胶囊
   *
   * @return true支持；false不支持
   */
  public static boolean isSupportCapsule() {
    // Defaults to 0 when the property is absent; any non-zero value means supported.
    int value = SystemPropertiesEx.getInt("msc.dynamic_display.capsule_support", 0);
    LogUtil.info(TAG, "isSupportCapsule %d", value);
    return value != 0;
  }

  /**
   * 是否支持负一屏
   *
   * @return true支持；false不支持
   */
  public static boolean isSupportHiBoard() {
    // The metadata value must equal "true" exactly; a missing value gives false.
    return AppUtil.getMetaDataFromPkg(ContextUtils.getContext(), "com.hihonor.hiboard",
        "supportDynamicCard").map(json -> json.equals("true")).orElse(false);
  }

  public static SpannableString handleTextChange(Context context, String newText, String mask,
                                                 boolean changeFont) {
    SpannableString ss = new SpannableString(newText);
    // Styling is applied only when the text is non-empty and the mask has the same length;
    // otherwise the text comes back unstyled.
    if (!TextUtils.isEmpty(newText) && newText.length() == mask.length()) {
      if (changeFont) {
        // Matches a run of digits with an optional decimal part, so in "12.5 km" the span covers
        // "12.5" and sets it to 28 dip.
        Pattern pattern = Pattern.compile("\\d+\\.?\\d*");
        Matcher matcher = pattern.matcher(newText);

        while (matcher.find()) {
          int start = matcher.start();
          int end = matcher.end();
          ss.setSpan(new AbsoluteSizeSpan(28, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
      }

      // Each run of mask characters other than '0' gets a color span; for text "Turn 200m" and
      // mask "000001111", the match covers indices 5 to 9, which is "200m".
      Pattern pattern = Pattern.compile("[^0]+");
      Matcher matcher = pattern.matcher(mask);
      while (matcher.find()) {
        int start = matcher.start();
        int end = matcher.end();
        // The color resource is chosen again for each span, based on whether transparent mode is
        // on.
        if (RomUtil.isInTransparentMode()) {
          ss.setSpan(new ForegroundColorSpan(context.getColor(2131102101)),
              start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
          ss.setSpan(new ForegroundColorSpan(context.getColor(2131102094)),
              start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
      }
    }
    return ss;
  }

  /**
   * Invokes a method by reflection, trying declared methods first and then public ones.
   */
  @Nullable
  public static Object invokeMethod(Object dataSource, String methodName,
                            @Nullable Class<?>[] parameters, Object... args) {
    if (dataSource == null) {
      return null;
    }
    Class<?> clazz = dataSource.getClass();
    try {
      // getDeclaredMethod finds methods of any access level, but only those declared on the
      // runtime class, not inherited ones.
      Method method = clazz.getDeclaredMethod(methodName, parameters);
      return method.invoke(dataSource, args);
    } catch (InvocationTargetException e) {
      LogUtil.warn(TAG, "DeclaredMethod invoke failed for:" + methodName + "; parameters:" + parameters);
      return null;
    } catch (Exception e) {
      LogUtil.warn(TAG, "DeclaredMethod not found for:" + methodName + "; parameters:" + parameters);
    }
    try {
      // getMethod also finds inherited public methods.
      Method method = clazz.getMethod(methodName, parameters);
      method.setAccessible(true);
      return method.invoke(dataSource, args);
    } catch (Exception e) {
      LogUtil.warn(TAG, "Method not found for:" + methodName + "; parameters:" + parameters);
    }
    // Null is also the result of a void method, so a null return does not on its own mean failure.
    return null;
  }

  /**
   * 是否支持某方法
   */
  public static boolean isMethodSupport(String className, String methodName, @Nullable Class<?>... parameterTypes) {
    Class<?> cls = getClassByName(className);
    if (cls == null) {
      return false;
    }
    Method method;
    try {
      // The declared lookup is tried first and then the public one, as in invokeMethod, but this
      // method only reports whether a match exists and invokes nothing.
      method = cls.getDeclaredMethod(methodName, parameterTypes);
      method.setAccessible(true);
      return true;
    } catch (NoSuchMethodException e) {
      LogUtil.warn(TAG, "DeclaredMethod not found for:" + methodName + "; parameters:" + parameterTypes);
    }
    try {
      method = cls.getMethod(methodName, parameterTypes);
      method.setAccessible(true);
      return true;
    } catch (NoSuchMethodException e) {
      LogUtil.warn(TAG, "Method not found for:" + methodName + "; parameters:" + parameterTypes);
    }
    return false;
  }

  /**
   * 反射获取class，找不到时返回null
   *
   * @param className 类名
   * @return Class对象
   */
  @Nullable
  public static Class<?> getClassByName(String className) {
    Class<?> cls = null;
    try {
      // Class.forName also initializes the class when it is found.
      cls = Class.forName(className);
    } catch (ClassNotFoundException e) {
      LogUtil.warn(TAG, "class not found for:" + className);
    }
    return cls;
  }

}
