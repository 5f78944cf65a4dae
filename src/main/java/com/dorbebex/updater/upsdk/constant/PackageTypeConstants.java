/*
 * Text labels for package types; apkType matches AppInfo2's default content type.
 */
package com.dorbebex.updater.upsdk.constant;

public interface PackageTypeConstants {

    String unknownType = "unknown";

    String apkType = "apk";

    String apexType = "apex";


}
