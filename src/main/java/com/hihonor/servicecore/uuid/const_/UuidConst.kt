/*
 * Shared constants for the uuid code: the log tag, preference file and key names, remote method
 * names, result codes, and content provider and service endpoints.
 */
package com.hihonor.servicecore.uuid.const_

/**
 * HosUuidConst
 */
object UuidConst {

    /**
     * Log tag used by HosUuidCache and HosUuidSettingsData.
     */
    const val HOS_UUID_TAG = "HosUUID" // tag

    // SDK的sp文件名
    const val SDK_SP_FILE_NAME = "sdk_uuid_infos_file"

    // sp中存hosuuid信息的key
    const val SDK_HOS_UUID_KEY = "sdk_hos_uuid_info_key"

    // settings中存hosuuidversion信息的key
    const val SETTINGS_UUID_VERSION_KEY = "hos_uuid_key"

    // service中的方法,查询uuid信息，类型string
    const val HOS_UUID_METHOD = "hosUUIDMethod"

    // service中的方法更新生成uuid,类型string
    const val HOS_UUID_UPDATE_METHOD = "hosUUIDUpdateMethod"

    // 默认版本号
    const val DEFAULT_VERSION = -1L

    /**
     * Only REQUEST_SUCCESS counts as success in UpdateResult.isSuccess; the negative codes are
     * other outcomes.
     */
    const val NOT_SUPPORT_UUID_RESULT = -201
    const val UPDATE_UUID_RESULT_FAILED = -200
    const val REQUEST_SUCCESS = 200

    /**
     * Base content URIs for the two providers; each already ends with a slash.
     */
    const val MMS_HOS_CONTENT_PROVIDER = "content://com.hihonor.mms.provider.MMSHosCommonProvider/"
    const val SERVICE_CENTER_HOS_CONTENT_PROVIDER =
        "content://com.hihonor.hosmananger.provider.HosCommonProvider/"

    const val KEY_DATA = "data"
    const val KEY_CODE = "code"
    const val KEY_MESSAGE = "message"

    // service中的方法,service action
    const val SERVICE_CENTER_SERVICE_ACTION = "com.hihonor.servicecenter.HosManagerService"
    const val MMS_SERVICE_ACTION = "com.hihonor.mms.MMSHosManagerService"

    // 服务中心包名
    const val SERVICE_BIND_SERVICE_CENTER_PKG_NAME = "com.hihonor.servicecenter"
    const val SERVICE_BIND_MMS_PKG_NAME = "com.hihonor.id"

    // provider meta
    const val PROVIDER_META_DATA_KEY = "support_device_uuid"
}
