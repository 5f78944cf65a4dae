package com.hihonor.intellianalytics.dataanalysis.training.metadata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;

/** Stand-in for the intelligence SDK's ReportingBasicInfo: app and device facts of a training report, from the system. */
public class ReportingBasicInfo {
    private final Context context;
    private final TrainingReportConf conf;

    public ReportingBasicInfo(Context context, TrainingReportConf conf) {
        this.context = context;
        this.conf = conf;
    }

    public Context getContext() {
        return context;
    }

    public String getPkgName() {
        return conf == null || conf.isNeedPkgName() ? context.getPackageName() : "";
    }

    public String getAppVersion() {
        if (conf != null && !conf.isNeedAppVersion()) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getDeviceType() {
        return DeviceUtil.getDeviceType();
    }

    public String getDeviceModel() {
        return conf == null || conf.isNeedDeviceName() ? Build.MODEL : "";
    }

    public String getSysVersion() {
        return DeviceUtil.getSysVersion();
    }

    public String getRomVersion() {
        return Build.DISPLAY;
    }
}
