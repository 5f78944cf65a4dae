/*
 * Wraps SharedPreferences to read and write single keys in a named private preferences file. Every
 * method first rejects an empty file name, and most also reject an empty key, by returning the
 * default, false or nothing. If opening the file throws IllegalStateException,
 * getSharedPreferences logs it and returns null, and the caller falls back the same way. Writes go
 * through apply, so they finish asynchronously.
 */
package com.hihonor.servicecore.uuid.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * SpTools
 */
object SPTools {
    fun save(ctx: Context, fileName: String, key: String, data: Any?) {
        if (fileName.isEmpty() || key.isEmpty()) {
            return
        }
        val sp: SharedPreferences? = getSharedPreferences(ctx, fileName)
        val editor = sp?.edit()
        // Types other than String, Int, Long, Boolean and Float, including null, match no branch,
        // so apply commits an empty edit and nothing is stored.
        when (data) {
            is String -> {
                editor?.putString(key, data)
            }

            is Int -> {
                editor?.putInt(key, data)
            }

            is Long -> {
                editor?.putLong(key, data)
            }

            is Boolean -> {
                editor?.putBoolean(key, data)
            }

            is Float -> {
                editor?.putFloat(key, data)
            }
        }
        editor?.apply()
    }

    fun getString(ctx: Context, fileName: String, key: String, defValue: String?): String? {
        if (fileName.isEmpty() || key.isEmpty()) {
            return defValue
        }
        val sp: SharedPreferences? = getSharedPreferences(ctx, fileName)
        // Falls back to defValue when the file could not be opened.
        return sp?.getString(key, defValue) ?: defValue
    }

    fun getLong(ctx: Context, fileName: String, key: String, defValue: Long): Long {
        if (fileName.isEmpty() || key.isEmpty()) {
            return defValue
        }
        val sp: SharedPreferences? = getSharedPreferences(ctx, fileName)
        return sp?.getLong(key, defValue) ?: defValue
    }

    fun delete(ctx: Context, fileName: String, key: String) {
        // Unlike the other key-based methods, this one does not reject an empty key and passes it
        // to remove.
        if (fileName.isEmpty()) {
            return
        }
        val sp: SharedPreferences? = getSharedPreferences(ctx, fileName)
        val editor = sp?.edit()
        editor?.remove(key)?.apply()
    }

    fun deleteAll(ctx: Context, fileName: String) {
        if (fileName.isEmpty()) {
            return
        }
        val sp: SharedPreferences? = getSharedPreferences(ctx, fileName)
        val editor = sp?.edit()
        // Removes every key in the file, not only one entry.
        editor?.clear()?.apply()
    }

    fun contains(ctx: Context, fileName: String, key: String): Boolean {
        if (fileName.isEmpty() || key.isEmpty()) {
            return false
        }
        val sp: SharedPreferences? = getSharedPreferences(ctx, fileName)
        return sp?.contains(key) ?: false
    }

    fun getSharedPreferences(context: Context, fileName: String): SharedPreferences? {
        return try {
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        } catch (e: IllegalStateException) {
            Log.e("SPTools", "getSharedPreferences message=${e.message}")
            null
        }
    }
}
