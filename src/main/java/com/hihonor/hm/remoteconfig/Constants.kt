/*
 * Holds the fixed values the remote-config code shares: preference keys, the Room database name,
 * version, table and column names, the success response code, the default cache duration and the
 * field names for fetch event tracking.
 */
package com.hihonor.hm.remoteconfig

internal object Constants {
    const val TAG = "RemoteConfigManager"

    const val REMOTE_CONFIG_SERVER_NAME = "com.hihonor.hm.remoteConfig"

    const val ADDRESS_KEY = "REMOTECONFIG"

    const val TRACK_KEY = "TRACKHOST"

    const val SP_KEY_MD5 = "remoteconfig-params-md5"

    const val SP_KEY_CACHE_VERSION = "cacheVersion"

    const val SP_KEY_LAST_REQ_TIME = "last-request-timestamp"

    const val SP_KEY_AAID = "aaid"

    const val RESPONSE_SUCCESS = 0

    /**
     * Must equal the highest target of the migrations registered in RemoteConfigDatabase
     * (currently 2 to 3), or Room cannot open older files.
     */
    const val mDatabaseVersion = 3

    const val mDatabaseName = "RemoteConfig.db"

    /**
     * The migration SQL spells out RemoteConfigs and its columns instead of using these constants,
     * so renaming here means editing that SQL too.
     */
    const val mTableName = "RemoteConfigs"

    const val COLUMN_CONFIG_KEY = "configKey"

    const val COLUMN_CONFIG_VALUE = "configValue"

    const val COLUMN_PACKAGE_NAME = "packageName"

    const val COLUMN_GROUP_NAME = "groupName"

    /**
     * Integer division evaluated at compile time, giving 1800000.
     */
    const val DEFAULT_CACHE_DURATION = 3600000 / 2

    // Event tracking keys
    const val EVENT_ID_FETCH = "885605010001"
    const val KEY_ANDROID_VERSION = "android_version"
    const val KEY_MAGIC_VERSION = "magic_os_version"
    const val KEY_REMOTE_CONFIG_SDK_VERSION = "remote_config_sdk_version"
    const val KEY_START_REQ_TIME = "start_req_time"
    const val KEY_END_REQ_TIME = "end_req_time"
    const val KEY_FETCH_CONFIG_APP_NAME = "fetch_config_app_name"
    const val KEY_FETCH_CONFIG_ERROR_MESSAGE = "fetch_config_error_message"
    const val KEY_FETCH_CONFIG_NET_STATUS_CODE = "fetch_config_net_status_code"
    const val KEY_FETCH_CONFIG_SERVICE_CODE = "fetch_config_service_code"
    const val KEY_MODEL = "model"
    const val KEY_IS_CONFIG_FROM_CACHE = "is_config_from_cache"

    const val sdkVersion = 100000000000L

    const val sdkName = "remote-config-sdk"

    const val sdkPlatform = "Android"
}
