package com.hihonor.assistant.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

  public static final boolean DEBUG = false;

  public static final String APP_LISENSE_FILE_PATH = "/system/etc/noticeFile/HihonorAssistant.html";

  public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.assistant.core";

  public static final String FLAVOR = "china";

  public static final String VERSION_NAME = "1.0";

  public static final String BUILD_TYPE = "release";

}
