/*
 * Collects fixed strings for HTTP requests: a fallback code, the JSON content type, a tag, and two
 * nested groups, one of request header names and one of request parameter keys. Interface fields
 * are implicitly public static final, so each is a compile-time constant copied into the code that
 * reads it.
 */
package com.dorbebex.updater.upsdk.constant;

public interface HttpConstants {

    /**
     * Text form of -1, matching the String type of AppInfoData's code.
     */
    String unknownCode = "-1";

    String jsonContentType = "application/json";

    String updateSdkTag = "update-sdk";

    interface HeaderNames {

        String appPkgHeader = "x-app-pkg";
        String appVersionCodeHeader = "x-app-version-code";
        String appVersionHeader = "x-app-version";
        String androidVersionHeader = "x-android-version";
        String androidVersionCodeHeader = "x-android-version-code";
        String deviceTypeHeader = "x-device-type";
        String sysVersionExHeader = "x-sys-version-ex";
        String sysVersionHeader = "x-sys-version";
        String deviceModelHeader = "x-device-model";
        String vendorHeader = "x-vendor";
        String countryHeader = "x-country";
        String userTypeHeader = "x-user-type";
        String networkTypeHeader = "x-network-type";

        String udidHeader = "x-udid";
        String innerNameHeader = "x-inner-name";
        String countryNumHeader = "x-country-num";
        String traceIdHeader = "x-trace-id";
        /**
         * The only header name here without the x- prefix, and in camel case; the exact spelling
         * is kept.
         */
        String groupIdHeader = "groupId";

    }

    interface RequestParams2 {

        /**
         * Parameter keys are mostly camel case; uuidKey instead uses the x- form of the header
         * names.
         */
        String apkVersionKey = "apkVer";
        String androidVersionKey = "androidVersion";
        String sysVersionKey = "sysVersion";
        // 系统magic版本
        String magicSysVersionKey = "magicSysVersion";
        // 区域号
        String areaIdKey = "areaId";
        // 设备型号
        String modelKey = "model";
        // uuid
        String uuidKey = "x-uuid";
        // trace id
        String traceIdKey = "traceId";

        // 联合SDK版本号
        String unionSdkVersionKey = "unionSdkVer";
        // 上游应用版本
        String thirdApkVersionKey = "thirdApkVer";
        // 上游包名
        String thirdPkgNameKey = "thirdPkgName";

    }

}
