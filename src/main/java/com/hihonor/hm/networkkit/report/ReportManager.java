/*
 * Process-wide holder for NetworkKit reporting that owns one TrackReporter, obtained under the
 * NetworkKit service tag, and a list of registered report-info providers. init must run before
 * onEvent or onEventNow, because both call the reporter directly. Report info is assembled on
 * demand by merging every provider's map; getReportInfo then adds device readings on top.
 */
package com.hihonor.hm.networkkit.report;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.hihonor.hm.common.report.IReportEvent;
import com.hihonor.hm.common.report.TrackReporter;
import com.hihonor.hm.common.report.TrackReporterProvider;
import com.hihonor.hm.networkkit.util.DeviceUtils;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 报告管理器。
 */
@Deprecated
public class ReportManager {

  public static final String TAG = "ReportManager";

  public static final String SERVICE_TAG = "NetworkKit";

  public static final String EVENT_DATA_NETWORK_TYPE = "network_type";

  public static final String EVENT_DATA_BATTERY_LEVEL = "battery_level";

  public static final String EVENT_DATA_SIGNAL_STRENGTH = "signal_strength";

  public static final String EVENT_DATA_SCREEN_BRIGHTNESS = "screen_brightness";

  public static final String EVENT_DATA_MODEL = "model";

  public static volatile ReportManager reportManager;

  public volatile TrackReporter mReporter;

  /**
   * Copy-on-write, so providers can be added while another thread iterates the list in
   * getStrategyReportInfoMap.
   */
  public CopyOnWriteArrayList<IReportInfo> iReportInfoList =
      new CopyOnWriteArrayList<>();

  public static ReportManager getInstance() {
    if (reportManager == null) {
      synchronized (ReportManager.class) {
        if (reportManager == null) {
          reportManager = new ReportManager();
        }
      }
    }
    return reportManager;
  }

  /**
   * Reporter creation is double-checked under the class lock, so concurrent init calls obtain it
   * only once, and later calls with another context change nothing.
   */
  public void init(@NonNull Context context) {
    if (mReporter == null) {
      NKLogger.d(TAG, "[init]: The reporter is null, construct it.");
      synchronized (ReportManager.class) {
        if (mReporter == null) {
          mReporter = TrackReporterProvider.obtain(context, SERVICE_TAG);
        }
      }
    }
  }

  public void addReportInfoProvider(@NonNull IReportInfo iReportInfo) {
    iReportInfoList.add(iReportInfo);
  }

  public Map<String, Object> getReportInfo(@NonNull Context context) {
    Map<String, Object> reportInfoMap = getStrategyReportInfoMap();
    // Device readings are added after the strategy entries, so they replace any provider value
    // stored under the same key.
    getDeviceInfo(context, reportInfoMap);
    return reportInfoMap;
  }

  /**
   * 获取策略和版本参数，不包括设备相关参数.
   */
  public Map<String, Object> getStrategyReportInfoMap() {
    Map<String, Object> reportInfoMap = new HashMap<>();
    // Providers are merged in registration order, so a later provider overwrites an earlier
    // provider's value for the same key.
    for (IReportInfo iReportInfo : iReportInfoList) {
      reportInfoMap.putAll(iReportInfo.getReportInfo());
    }
    return reportInfoMap;
  }

  /**
   * 报告NetWorkKit的事件
   */
  public void onEvent(IReportEvent iReportEvent) {
    // Throws NullPointerException if init has not run, because mReporter is still null.
    mReporter.onEvent(iReportEvent);
  }

  /**
   * 报告NetWorkKit的事件
   */
  public void onEventNow(IReportEvent iReportEvent) {
    mReporter.onEventNow(iReportEvent);
  }

  public final void getDeviceInfo(Context context, Map<String, Object> reportInfoMap) {
    reportInfoMap.put(EVENT_DATA_BATTERY_LEVEL, DeviceUtils.getBatteryPercentage(context));
    reportInfoMap.put(EVENT_DATA_SCREEN_BRIGHTNESS, DeviceUtils.getScreenBrightness(context));
    reportInfoMap.put(EVENT_DATA_MODEL, Build.MODEL);
    reportInfoMap.put(EVENT_DATA_SIGNAL_STRENGTH, DeviceUtils.getSignalStrength(context));
    reportInfoMap.put(EVENT_DATA_NETWORK_TYPE, DeviceUtils.getNetWorkType(context));
  }
}
