/*
 * Holds the SDK package name, a market detail link template and two other app package names as
 * fixed strings.
 */
package com.dorbebex.updater.upsdk.constant;

public interface AppConstants {


    String sdkPackage = "com.dorbebex.updater.upsdk";

    /**
     * market detail url
     * 1, package name
     * 2, app name
     * 3, caller
     * 4, channel
     */
    String marketDetailUrlFormat = "market://details?id=%1$s&appName=%2$s&caller=%3$s&channel=%4$s&sceneType=0401&launch_type=3";

    String systemAppsUpdaterPackage = "com.hihonor.systemappsupdater";

    String appMarketPackage = "com.hihonor.appmarket";

}
