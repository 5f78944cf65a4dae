package com.hihonor.assistant;

public final class BuildConfig {

    public static final String VERSION_NAME = "null";

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.hihonor.assistant";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "china";
}
