package com.hihonor.assistant.cardtemplateplugin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.assistant.cardtemplateplugin";

    public static final String BUILD_TYPE = "release";

    public static final String AAR_VERSION = "10.0.0.303";
}
