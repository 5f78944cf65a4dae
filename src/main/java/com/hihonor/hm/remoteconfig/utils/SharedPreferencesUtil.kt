/*
 * Wraps Android SharedPreferences so that each appId gets its own private file, named
 * "remote_config_" plus the appId. Reads, writes, removals and clears never throw: failures are
 * logged and swallowed.
 */
package com.hihonor.hm.remoteconfig.utils

import android.content.Context
import android.util.Log

/**
 * SharedPreferences 存储工具类
 */
internal object SharedPreferencesUtil {

    fun putString(context: Context, appId: String, key: String?, value: String?) {
        try {
            val editor = context.getSharedPreferences("remote_config_${appId}", Context.MODE_PRIVATE).edit()
            editor.putString(key, value)
            // apply() updates memory at once and writes to disk asynchronously, so a later read in
            // this process sees the value before the write finishes.
            editor.apply()
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "putString: ${e.message}")
        }
    }

    fun getString(context: Context, appId: String, key: String?, defValue: String?): String? {
        return try {
            // If the stored value has another type, getString throws ClassCastException, which is
            // handled by the catch below.
            context.getSharedPreferences("remote_config_${appId}", Context.MODE_PRIVATE).getString(key, defValue)
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "getString: Failed: ${e.message}")
            // Returns null on failure rather than defValue, unlike getInt, which falls back to
            // defValue.
            null
        }
    }

    fun putInt(context: Context, appId: String, key: String?, value: Int) {
        try {
            val editor = context.getSharedPreferences("remote_config_${appId}", Context.MODE_PRIVATE).edit()
            editor.putInt(key, value)
            editor.apply()
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "putInt: Failed: ${e.message}")
        }
    }

    fun getInt(context: Context, appId: String, key: String?, defValue: Int): Int {
        return try {
            context.getSharedPreferences("remote_config_${appId}", Context.MODE_PRIVATE).getInt(key, defValue)
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "getInt: Failed")
            defValue
        }
    }

    fun remove(context: Context, appId: String, key: String?) {
        try {
            val editor = context.getSharedPreferences("remote_config_${appId}", Context.MODE_PRIVATE).edit()
            editor.remove(key)
            editor.apply()
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "remove: Failed: ${e.message}")
        }
    }

    fun clear(context: Context, appId: String) {
        try {
            val editor = context.getSharedPreferences("remote_config_${appId}", Context.MODE_PRIVATE).edit()
            // Empties only this appId's file; the files of other appIds are untouched.
            editor.clear()
            editor.apply()
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "clear: Failed: ${e.message}")
        }
    }
}
