package com.hihonor.android.app;

/** Stand-in for the device maker's platform class GtaPkgNameConstant: package names of the maker's system apps. */
public class GtaPkgNameConstant {
    public static final String GTA_PRODUCT_VENDOR_LOWER = "hihonor";

    public static final String GTA_PACKAGE_NAME_APPMARKET = "com.hihonor.appmarket";

    public static final String GTA_PACKAGE_NAME_SCANNER = "com.hihonor.scanner";

    public static final String GTA_PACKAGE_NAME_HITOUCH = "com.hihonor.hitouch";

    public static final String GTA_PACKAGE_NAME_SEARCH = "com.hihonor.search";

    public static final String GTA_PACKAGE_NAME_VASSITANT = "com.hihonor.vassistant";
}
