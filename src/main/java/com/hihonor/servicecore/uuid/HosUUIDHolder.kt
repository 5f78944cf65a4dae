/*
 * Resolves the device's hos UUID through three layers and keeps the result in memory. getUuid
 * first returns the in-memory HosUuidCache if its updateDate is today. If a provider call already
 * failed today, it returns null for the rest of the day. Otherwise it compares the version in
 * Settings.Global with the version saved beside the UUID in SharedPreferences, and uses the saved
 * UUID only when both match. Failing that, it calls the content provider's hosUUIDMethod, writes
 * any result back to SharedPreferences with the settings version, and stores it in memory.
 * updateUuid clears the in-memory UUID and asks the provider to regenerate it through
 * hosUUIDUpdateMethod.
 */
package com.hihonor.servicecore.uuid

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.util.Log
import com.hihonor.servicecore.uuid.api.IUuidHolder
import com.hihonor.servicecore.uuid.bean.HosUuidCache
import com.hihonor.servicecore.uuid.bean.HosUuidSDKData
import com.hihonor.servicecore.uuid.bean.HosUuidSettingsData
import com.hihonor.servicecore.uuid.bean.QueryExtras
import com.hihonor.servicecore.uuid.bean.RemoteHosUuidData
import com.hihonor.servicecore.uuid.bean.UpdateResult
import com.hihonor.servicecore.uuid.utils.SPTools
import com.hihonor.servicecore.uuid.utils.getCommonProviderUri
import com.hihonor.servicecore.uuid.utils.getDataFormat
import com.hihonor.servicecore.uuid.utils.isSupportDeviceUuid

internal class HosUUIDHolder : IUuidHolder {

    private val uuidCache: HosUuidCache by lazy {
        HosUuidCache()
    }

    private val requestClient : ClientInfo by lazy {
        ClientInfo()
    }

    /**
     * Tracks whether provider calls are allowed today; a failure stamps the day, so getUuid can
     * lift the block once the formatted day string changes.
     */
    inner class ClientInfo {
        //date of the last failed request
        var requestTime:String? = null

        //request success or failed
        var isValidClient:Boolean = true
            set(value) {
                // Setting false records today's formatted day in requestTime; setting true leaves
                // the old stamp in place.
                if (!value) {
                    requestTime = getDataFormat().format(System.currentTimeMillis())
                }
                field = value
            }
    }

    /**
     * Synchronized on the holder together with updateUuid, so the cache, the client state and the
     * SharedPreferences copy are not changed by two such calls at once.
     */
    @Synchronized
    override fun getUuid(context: Context): String? {
        val rUuid: String?
        val currentDay = getDataFormat().format(System.currentTimeMillis())
        Log.d(
            "HosUUID",
            "$TAG getUUID updateDay=${uuidCache.updateDate}, " +
                    "currentDay=${currentDay}, requestClient Day=${requestClient.requestTime}"
        )

        //判断缓存uuid是否可用
        if (uuidCache.updateDate == currentDay) {
            // Both day strings come from getDataFormat, so a match means the cache was stamped
            // today; the cached uuid is returned even when it is null.
            return uuidCache.uuid
        }

        //判断今天的客户端是否可用
        if (requestClient.requestTime != currentDay) {
            // A failure stamped on an earlier day no longer counts, so the client is re-enabled; a
            // failure from today keeps isValidClient false, and the next check returns null
            // without any provider call.
            requestClient.isValidClient = true
        }
        if (!requestClient.isValidClient) {
            Log.i("HosUUID", "$TAG invalid client")
            return null
        }

        //内存没有缓存，读取SDK
        val readSDKUUIDInfo = context.readSDKInfo()
        val sdkUUIDInfoVersion = readSDKUUIDInfo.version
        // Falls back to 0 when the key is missing or unparsable, and isSameVersion never matches a
        // settings version of 0, so such devices always go to the provider.
        val settingsVersion = context.readSettingsVersion()
        //标识当前SDK中缓存是否是当前可用的
        val sameVersion = settingsVersion.isSameVersion(sdkUUIDInfoVersion)

        // Example: settings version 3 and a saved entry with version 3 and uuid "u" return "u"
        // without a provider call; a saved version 2, or a null saved uuid, both fall through to
        // queryRemoteUUID with version 3.
        rUuid = if (sameVersion) {
            //uuid是可用的
            val sdkUuid = readSDKUUIDInfo.uuid
            if (sdkUuid == null) {
                Log.e("HosUUID", "$TAG sdk sp uuid is null")
                val remoteUUID = context.queryRemoteUUID(settingsVersion)
                remoteUUID
            } else {
                sdkUuid
            }
        } else {
            val remoteUUID = context.queryRemoteUUID(settingsVersion)
            remoteUUID
        }

        Log.d("HosUUID", "$TAG getUuid is null:${rUuid.isNullOrEmpty()}")
        // A null result leaves the previously cached uuid untouched.
        if (rUuid != null) {
            uuidCache.uuid = rUuid
        }
        return rUuid
    }

    /**
     * Clears only the in-memory uuid; the SharedPreferences copy and the client failure state stay
     * as they are, and the result of updateRemoteUUID is returned unchanged.
     */
    @Synchronized
    override fun updateUuid(context: Context): UpdateResult {
        //清除缓存
        uuidCache.uuid = null
        val result = context.updateRemoteUUID()
        if (!result.isSuccess()) {
            Log.i("HosUUID", "$TAG updateUuid failed reason=${result.toString()}")
        }
        Log.i("HosUUID", "$TAG updateUuid result=${result.toString()}")
        return result
    }

    /**
     * Returns the holder's own cache object without synchronization, so callers share the same
     * instance that getUuid and updateUuid modify.
     */
    override fun getHosUuidCache(): HosUuidCache {
        return uuidCache
    }

    /**
     * 远程获取
     */
    private fun Context.queryRemoteUUID(settingsVersion:Long):String? {
        Log.d("HosUUID", "$TAG queryRemoteUUID uuid")
        // Unsupported devices get null before any provider lookup, and this does not mark the
        // client invalid.
        val notSupport = !isSupportDeviceUuid()
        if (notSupport) {
            Log.i("HosUUID", "$TAG not support hos uuid")
            return null
        }

        //获取远程uuid
        var rUuid:String? = null
        try {
            val providerUri = getCommonProviderUri()
            if (providerUri.isBlank()) {
                Log.i("HosUUID", "$TAG providerUri is blank")
                return null
            }
            val url = Uri.parse(providerUri)

            //扩展参数
            val params = QueryExtras()
            // The settings version travels to the provider inside the query extras built by
            // QueryExtras.toJson.
            params.version = settingsVersion.toString()
            val extras = params.toJson()
            val contentResolver = contentResolver
            if (contentResolver != null ) {
                // A null resolver or a null response leaves rUuid null without blocking further
                // calls today.
                val response = contentResolver.call(url, "hosUUIDMethod", extras,null)
                if (response != null) {
                    val code = response.get("code")
                    val data = response.getString("data")
                    Log.i("HosUUID", "$TAG provider response: date=$code, data is null?=${data == null}")
                    // Only code 200 is parsed; any other code blocks provider calls until the
                    // formatted day changes, while a thrown exception is only logged and does not
                    // block.
                    if (code == 200) {
                        val remoteData = RemoteHosUuidData().toJson(data)
                        rUuid = remoteData?.hosUuid
                    } else {
                        Log.e("HosUUID", "$TAG provider call response failed code=$code")
                        //请求不成功，当天不在请求
                        requestClient.isValidClient = false
                    }
                }
            }
            if (rUuid == null) {
                Log.e("HosUUID", "$TAG provider call response null")
            }
        } catch (e:Exception) {
            Log.e("HosUUID", "$TAG createUUID exception: $e")
        }

        // Saving with settingsVersion lets a later getUuid that misses the memory cache pass the
        // version check and skip the provider, as long as Settings still holds the same version.
        if (rUuid != null) {
            //写入SDK
            this.writeSDKInfo(rUuid, settingsVersion)
            return rUuid
        }
        return null
    }

    /**
     * Maps every outcome to an UpdateResult: -201 when the device is unsupported; -200 for a blank
     * provider URI, a missing resolver, a missing response or an exception; otherwise the code and
     * message the provider returned.
     */
    private fun Context.updateRemoteUUID():UpdateResult {
        Log.d("HosUUID", "$TAG updateRemoteUUID uuid")
        val notSupport = !isSupportDeviceUuid()
        if (notSupport) {
            val msg = "not support hos uuid"
            return UpdateResult(-201, "updateRemoteUUID $msg")
        }

        //请求远程更新uuid
        var updateResult:UpdateResult? = null
        try {
            val providerUri = getCommonProviderUri()
            if (providerUri.isBlank()) {
                val msg = "providerUri is blank"
                return UpdateResult(-200, msg)
            }
            val url = Uri.parse(providerUri)
            val contentResolver = contentResolver
            if (contentResolver != null ) {
                val response = contentResolver.call(url, "hosUUIDUpdateMethod", null,null)
                if (response != null) {
                    // The code is read with getInt and passed through as is, so any value the
                    // provider sends becomes the result code.
                    val code = response.getInt("code")
                    val message = response.getString("message")
                    Log.i("HosUUID", "$TAG provider response: date=$code, message=$message")
                    updateResult = UpdateResult(code, message)
                }
            }
            if (updateResult == null) {
                val msg = "not find provider"
                Log.e("HosUUID", "$TAG updateRemoteUUID $msg")
                updateResult = UpdateResult(-200, "updateRemoteUUID $msg")
            }

        } catch (e:Exception) {
            val msg = "call provider exception: ${e.message}"
            Log.e("HosUUID", "$TAG createUUID exception: $e")
            return UpdateResult(-200, "updateRemoteUUID $msg")
        }

        return updateResult
    }

    /**
     * 判断uuid是否是同一版本
     * @param sdkVersion sdk的版本
     */
    private fun Long.isSameVersion(sdkVersion: Long?):Boolean {
        Log.i("HosUUID", "$TAG isSameVersion settings=$this, sdkVersion=${sdkVersion}")
        val same = sdkVersion?.let {
            val notZero = sdkVersion != 0L
            notZero && sdkVersion == this
        } ?: false
        return same
    }

    /**
     * 读取设置中UUID的版本信息
     */
    private fun Context.readSettingsVersion():Long {
        try {
            //读取系统settingsProvider存储的唯一标识uuid
            val versionKey = "hos_uuid_key"
            val jsonStr = Settings.Global.getString(contentResolver,versionKey)

            val version = HosUuidSettingsData.toHosUuidData(jsonStr)?.version
            return version ?: 0
        } catch (e: Exception) {
            // unreadable settings fall back to version 0
        }
        return 0L
    }

    /**
     * 读取SDK缓存的UUID信息
     */
    private fun Context.readSDKInfo(): HosUuidSDKData {
        try {
            val uuidInfos = SPTools.getString(
                this, "sdk_uuid_infos_file",
                "sdk_hos_uuid_info_key", null)
            Log.d("HosUUID", "$TAG readSDKUUID uuid info is null=${uuidInfos == null}")
            val uuidData = uuidInfos?.let { HosUuidSDKData().toJson(it) }
            return uuidData ?: HosUuidSDKData()
        } catch (e: Exception) {
            // unreadable cache falls back to empty data
        }
        return HosUuidSDKData()
    }

    /**
     * 写入SDK缓存的UUID信息
     */
    private fun Context.writeSDKInfo(uuid:String, version: Long) {
        try {
            val jsonStr = HosUuidSDKData(uuid,version).fromJson()
            SPTools.save(
                this, "sdk_uuid_infos_file",
                "sdk_hos_uuid_info_key",
                jsonStr
            )
        } catch (e: Exception) {
            Log.e("HosUUID", "$TAG writeSDKInfo failed=${e}")
        }
    }

    companion object {
        const val TAG = "UUIDHolder"
    }
}
