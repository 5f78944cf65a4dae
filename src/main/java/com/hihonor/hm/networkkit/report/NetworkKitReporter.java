/*
 * Statistics reporter scoped to the NetworkKit service tag. It adds version dimensions built from
 * ReportManager's merged strategy report info.
 */
package com.hihonor.hm.networkkit.report;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.common.report.StatReporter;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 仅统计NetworkKit服务的信息. 添加NetworkKit服务的版本和策略等信息。
 */
public class NetworkKitReporter extends StatReporter {

  public static final String TAG = "NetworkKitReporter";

  public static final String SERVICE_TAG = "NetworkKit";

  public static volatile NetworkKitReporter sInstance;

  /**
   * Double-checked lazy singleton: only the context passed on the first call is used, and contexts
   * passed on later calls are ignored.
   */
  public static NetworkKitReporter getInstance(@NonNull Context context) {
    if (sInstance == null) {
      synchronized (NetworkKitReporter.class) {
        if (sInstance == null) {
          sInstance = new NetworkKitReporter(context);
        }
      }
    }
    return sInstance;
  }

  public NetworkKitReporter(@NonNull Context context) {
    super(context);
  }

  public NetworkKitReporter(@NonNull Context context, @Nullable String sdkPackageName) {
    super(context, sdkPackageName);
  }

  @NonNull
  @Override
  public String getServiceTag() {
    return SERVICE_TAG;
  }

  /**
   * Produces one count StatInfo for each merged strategy entry, labelled "Version" with the value
   * key_value. For example, key timeout with value 30 gives "timeout_30". With no registered
   * providers, the list is empty.
   */
  public List<StatInfo> getVersionDimension(@NonNull String eventCode) {
    Map<String, Object> reportInfoMap = ReportManager.getInstance().getStrategyReportInfoMap();
    List<StatInfo> statInfoList = new ArrayList<>();
    if (reportInfoMap != null) {
      for (Map.Entry<String, Object> entry : reportInfoMap.entrySet()) {
        statInfoList.add(
            StatInfo.newCount(SERVICE_TAG, eventCode, "Version", entry.getKey() + "_"
                + entry.getValue()));
      }
    }
    return statInfoList;
  }
}
