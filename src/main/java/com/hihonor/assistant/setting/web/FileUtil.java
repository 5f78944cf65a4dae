/*
 * Reads a whole asset file into a string with a given charset and closes the stream quietly
 * afterwards. It returns an empty string on any invalid input or read problem.
 */
package com.hihonor.assistant.setting.web;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.hihonor.assistant.utils.LogUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * file util
 *
 */
public class FileUtil {
    public static final String TAG = "FileUtil";

    /**
     * The empty string is the failure value, so callers cannot tell a failed read from an empty
     * file.
     */
    public static final String INVALID_STRING = "";

    /**
     * get contents from assets
     *
     * @param context     : context
     * @param filePath    : config file path
     * @param encode      : encode name
     * @return string
     */
    public static String getContentsFromAssets(Context context, String filePath, String encode) {
        LogUtil.debug(TAG, "getContentsFromAssets");
        if (context == null || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(encode)) {
            LogUtil.warn(TAG, "invalid input param.");
            return INVALID_STRING;
        }

        InputStream inputStream = null;
        try {
            AssetManager manager = context.getAssets();
            if (manager == null) {
                LogUtil.error(TAG, "assetManager is null");
                return INVALID_STRING;
            }
            inputStream = manager.open(filePath);

            if (inputStream == null) {
                LogUtil.error(TAG, "inputStream is null");
                return INVALID_STRING;
            }

            // Reads in one call sized by available(); if that single read returns fewer bytes than
            // reported, the method returns the failure value rather than looping. An empty asset
            // gives size 0 and a zero-length read that returns 0, and so an empty string.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            int len = inputStream.read(buffer);
            if (len != size) {
                LogUtil.error(TAG, "read failed: " + size);
                return INVALID_STRING;
            }
            // An unsupported charset name throws UnsupportedEncodingException, which is an
            // IOException, so it lands in the catch.
            return new String(buffer, encode);
        } catch (IOException e) {
            LogUtil.error(TAG, "IOException");
        } finally {
            // Runs on every path, including the early returns inside the try.
            close(inputStream);
        }
        return INVALID_STRING;
    }

    /**
     * close io stream
     *
     * @param closeable : stream
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.error(TAG, "IOException");
            }
        }
    }
}
