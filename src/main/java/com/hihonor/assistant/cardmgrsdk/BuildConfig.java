package com.hihonor.assistant.cardmgrsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.assistant.cardmgrsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "businessPart";
  public static final int VERSION_CODE = 601026;
  public static final String VERSION_NAME = "6.1.26";
  public static final String[] SERVICE = new String[]{"com.hihonor.assistant.cardmgrsdk.business.YOYOCardSender"};
  public static final Boolean isOverSeas = false;
}
