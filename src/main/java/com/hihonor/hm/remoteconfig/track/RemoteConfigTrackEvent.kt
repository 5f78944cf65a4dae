/*
 * Gathers the details of one remote-config fetch into a concurrent map and sends them as a single
 * tracking event. Construction obtains a reporter and fills in the device fields. It also launches
 * an IO coroutine that reads the collect host cached per appId in shared preferences, or asks GRS
 * for it and caches it, then updates the provider's collect URL. Because that coroutine runs
 * alongside the caller, a report() made right after construction may go out before the URL is
 * updated. The record methods overwrite single keys, and report() sends the map as it stands
 * without clearing it.
 */
package com.hihonor.hm.remoteconfig.track

import android.content.Context

import com.hihonor.framework.network.grs.GrsApi
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.hm.common.report.ReportEvent
import com.hihonor.hm.common.report.TrackReporter
import com.hihonor.hm.common.report.TrackReporterProvider
import com.hihonor.hm.remoteconfig.utils.SharedPreferencesUtil
import com.hihonor.hm.remoteconfig.utils.SystemPropertyUtil

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoteConfigTrackEvent(context: Context, appId: String) {

    /**
     * Shared by the record methods, the init block and report(); each key keeps only its latest
     * value.
     */
    val dataMap: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()

    val trackReport: TrackReporter

    val serviceTag: String = "RemoteConfig"

    init {

        trackReport = TrackReporterProvider.obtain(context, serviceTag)

        // The scope is not tied to this object, so the lookup keeps running after init returns and
        // may finish after the device fields below are set.
        CoroutineScope(Dispatchers.IO).launch {
            // The host is cached per appId, so GRS is queried only when no usable host has been
            // stored yet.
            var trackHost = SharedPreferencesUtil.getString(context, appId, "TRACKHOST", null)
            if (trackHost.isNullOrEmpty()) {
                val grsBaseInfo = GrsBaseInfo(context)
                grsBaseInfo.setSerCountry(GrsApp.getInstance().getIssueCountryCode(context))
                GrsApi.grsSdkInit(context, grsBaseInfo)
                trackHost = GrsApi.synGetGrsUrl("com.hihonor.hm.remoteConfig", "TRACKHOST")
                // The GRS result is stored even when empty, and the emptiness check above then
                // queries GRS again on the next construction.
                SharedPreferencesUtil.putString(context, appId, "TRACKHOST", trackHost)
            }
            // The URL is updated on TrackReporterProvider rather than on trackReport.
            TrackReporterProvider.updateCollectUrl(trackHost)
        }

        dataMap["model"] = SystemPropertyUtil.getDeviceModel() // 手机型号
        dataMap["magic_os_version"] = SystemPropertyUtil.getMagicVersion() // magic os 版本
        dataMap["android_version"] = SystemPropertyUtil.getAndroidVersion() // Android 版本
        dataMap["remote_config_sdk_version"] = "1.4.0-241115-093124" // remote-config的sdk版本
    }

    fun recordStartReqTime(timeStamp: String) {
        dataMap["start_req_time"] = timeStamp
    }

    fun recordEndReqTime(timeStamp: String) {
        dataMap["end_req_time"] = timeStamp
    }

    fun recordIsConfigFromCache(isFromCache: Boolean) {
        // Booleans and ints are stored as strings, so true becomes "true" and 404 becomes "404".
        dataMap["is_config_from_cache"] = isFromCache.toString()
    }

    fun recordFetchConfigAppName(appName: String) {
        dataMap["fetch_config_app_name"] = appName
    }

    fun recordFetchConfigNetStatusCode(statusCode: Int) {
        dataMap["fetch_config_net_status_code"] = statusCode.toString()
    }

    fun recordFetchConfigServiceCode(serviceCode: Int) {
        dataMap["fetch_config_service_code"] = serviceCode.toString()
    }

    fun recordFetchConfigErrorMessage(errorMessage: String) {
        dataMap["fetch_config_error_message"] = errorMessage
    }

    fun report() {
        // The live dataMap is handed over, so record calls made after report() change the same
        // map.
        val event = ReportEvent("885605010001", "RemoteConfigFetch", dataMap)
        trackReport.onEvent(event)
    }

    companion object {
        /**
         * No caching: each call creates a new reporter and starts another host-lookup coroutine.
         */
        fun getInstance(context: Context, appId: String): RemoteConfigTrackEvent {
            return RemoteConfigTrackEvent(context, appId)
        }
    }
}
