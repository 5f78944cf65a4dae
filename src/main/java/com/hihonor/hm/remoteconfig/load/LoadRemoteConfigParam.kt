/*
 * Loads a JSON configuration from RemoteConfigManager, using settings from the ILoadConfig passed
 * to setEnableRemoteConfig, which must be called before any load. getRemoteConfig sets the
 * environment, builds the manager, sets its cache duration, reads the stored value for the key and
 * only then starts a fetch. Any exception along the way is logged and yields null, which
 * loadRemoteJson passes on in place of a JSONObject.
 */
package com.hihonor.hm.remoteconfig.load

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.hihonor.hm.common.load.interfaces.ILoadConfig
import com.hihonor.hm.common.load.interfaces.ILoadRemoteParam
import com.hihonor.hm.remoteconfig.RemoteConfigManager

import org.json.JSONObject

class LoadRemoteConfigParam : ILoadRemoteParam {

    /**
     * Stays null until setEnableRemoteConfig runs; every read below uses !!, so a missing config
     * throws NullPointerException, which the catch turns into a null result.
     */
    private var enableRemoteConfig: ILoadConfig? = null

    var TAG = "LoadRemoteConfigParam"

    override fun setEnableRemoteConfig(config: ILoadConfig) {
        enableRemoteConfig = config
    }

    /**
     * Only calls through this method are serialized on this instance; direct calls to
     * loadRemoteJson or getRemoteConfig are not.
     */
    @Synchronized
    override fun loadRemoteJsonConfig(context: Context): JSONObject? {
        return loadRemoteJson(context)
    }

    fun loadRemoteJson(context: Context): JSONObject? {
        val remoteJson = getRemoteConfig(context)
        // A null or empty string gives null; non-empty text that is not valid JSON makes the
        // JSONObject constructor throw, and that is not caught here.
        return if (!TextUtils.isEmpty(remoteJson)) {
            JSONObject(remoteJson)
        } else {
            null
        }
    }

    fun getRemoteConfig(sAppCtx: Context): String? {
        var remoteValue: String? = null
        try {
            // valueOf throws IllegalArgumentException for a name that is not an EnvType constant;
            // the catch then skips the read and the fetch.
            if (!TextUtils.isEmpty(enableRemoteConfig!!.manualEnvType)) {
                RemoteConfigManager.setEnvType(
                    RemoteConfigManager.EnvType.valueOf(enableRemoteConfig!!.manualEnvType),
                )
            }
            val appId = enableRemoteConfig!!.remoteAppId
            val versionName = enableRemoteConfig!!.remoteVersionName
            val secret = enableRemoteConfig!!.remoteSecret
            // An empty remotePackageName falls back to the host app's own package name.
            val packageName = if (TextUtils.isEmpty(enableRemoteConfig!!.remotePackageName)) {
                sAppCtx.packageName
            } else {
                enableRemoteConfig!!.remotePackageName
            }
            val remoteConfigManager =
                RemoteConfigManager.getInstance(sAppCtx, appId, versionName, secret, packageName)
            val key = enableRemoteConfig!!.remoteConfigKey
            val timeout = enableRemoteConfig!!.remoteTimeout
            // remoteTimeout is used as the cache duration, not as a request timeout.
            remoteConfigManager.setCacheDuration(timeout)
            // The value is read before fetch() is called, so this call returns what the manager
            // held beforehand.
            remoteValue = remoteConfigManager.getValue(key)
            initRemoteConfig(remoteConfigManager)
        } catch (e: Exception) {
            Log.e(TAG, "getRemoteConfig: ", e)
        }
        return remoteValue
    }

    fun initRemoteConfig(remoteConfigManager: RemoteConfigManager) {
        // The listeners only log the outcome; nothing is returned to the caller.
        remoteConfigManager.fetch().addOnSuccessListener {
            Log.d(TAG, "initRemoteConfig: ")
        }.addOnFailureListener {
            Log.e(TAG, "initRemoteConfig:  failed to fetch remote config: " + it.message)
        }
    }

}
