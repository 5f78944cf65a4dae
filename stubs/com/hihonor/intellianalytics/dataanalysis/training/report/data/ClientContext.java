package com.hihonor.intellianalytics.dataanalysis.training.report.data;

/** Stand-in for the intelligence SDK's ClientContext: the device, app and data facts sent with a config query. */
public class ClientContext {
    private final DeviceInfo deviceInfo;
    private final AppInfo appInfo;
    private final DataInfo dataInfo;

    public ClientContext(DeviceInfo deviceInfo, AppInfo appInfo, DataInfo dataInfo) {
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.dataInfo = dataInfo;
    }

    /** The device part. */
    public static class DeviceInfo {
        private final String deviceType;
        private final String deviceModel;
        private final String sysVersion;
        private final String romVersion;

        public DeviceInfo(String deviceType, String deviceModel, String sysVersion, String romVersion) {
            this.deviceType = deviceType;
            this.deviceModel = deviceModel;
            this.sysVersion = sysVersion;
            this.romVersion = romVersion;
        }
    }

    /** The app part. */
    public static class AppInfo {
        private final String pkgName;
        private final String appVersion;

        public AppInfo(String pkgName, String appVersion) {
            this.pkgName = pkgName;
            this.appVersion = appVersion;
        }
    }

    /** The kind of data reported. */
    public static class DataInfo {
        private final String dataType;

        public DataInfo(String dataType) {
            this.dataType = dataType;
        }
    }
}
