/*
 * Wraps the per-appId RemoteConfigDatabase so that callers never receive a database exception. The
 * database is opened once in init, and each method forwards to ConfigItemDao inside a try/catch
 * that logs any failure. On failure, writes do nothing, list reads return an empty list and
 * getByKey returns null.
 */
package com.hihonor.hm.remoteconfig.db

import android.content.Context
import android.util.Log
import com.hihonor.hm.remoteconfig.entity.ConfigItem

internal class RemoteConfigDbManager constructor(
    appId: String, context: Context
) {
    private val TAG = "RemoteConfigDbManager"
    /**
     * This is null if opening failed. Each later db!! then throws a NullPointerException, which
     * the method's catch handles, so every call falls back instead of crashing.
     */
    private val db: RemoteConfigDatabase?

    init {
        db = try {
            // The application context keeps the database from holding on to a shorter-lived
            // context such as an Activity.
            RemoteConfigDatabase.getDatabase(context.applicationContext, appId)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to create RemoteConfig database: ${e.message}")
            null
        }
    }

    fun insert(configItem: ConfigItem) {
        try {
            db!!.configItemDao().insert(configItem)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "insert: Failed due to ${e.message}")
        }
    }

    fun insertAll(configItems: List<ConfigItem>) {
        try {
            db!!.configItemDao().insertAll(configItems)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "insertAll: Failed due to ${e.message}")
        }
    }

    fun delete(configItem: ConfigItem) {
        try {
            db!!.configItemDao().delete(configItem)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "delete: Failed due to ${e.message}")
        }
    }

    fun clear() {
        try {
            db!!.configItemDao().clear()
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "clear: Failed due to ${e.message}")
        }
    }

    fun getAll(): List<ConfigItem> {
        // An empty result can mean either no rows or a failed query; callers cannot tell which.
        return try {
            db!!.configItemDao().getAll()
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "getAll: Failed due to ${e.message}")
            emptyList()
        }
    }

    fun getAllByGroupName(groupName: String): List<ConfigItem> {
        return try {
            db!!.configItemDao().getAllByGroupName(groupName)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "getAllByGroupName: Failed due to ${e.message}")
            emptyList()
        }
    }
    /**
     * Null means either that no row has this key or that the lookup failed.
     */
    fun getByKey(key: String): ConfigItem? {
        return try {
            db!!.configItemDao().getByKey(key)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "getByKey: Failed due to ${e.message}")
            null
        }
    }
}
