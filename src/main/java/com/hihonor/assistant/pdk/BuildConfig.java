package com.hihonor.assistant.pdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String ASSISTANT = "19sW!";
  public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.assistant.pdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "basePdkChina";
    public static final int VERSION_CODE = 1000008304;
  public static final String VERSION_NAME = "10.0.8.304";
    public static final String FLAVOR_pdk = "basePdk";
  public static final String FLAVOR_region = "china";
    public static final String CHANNEL = "china";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
