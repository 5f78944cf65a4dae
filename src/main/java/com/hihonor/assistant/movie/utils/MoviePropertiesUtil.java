/*
 * Loads MovieConfig.properties from the app assets into a Properties object.
 */
package com.hihonor.assistant.movie.utils;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取电影配置文件工具类
 */
public class MoviePropertiesUtil {
    public static final String TAG = "MoviePropertiesUtil";
    public static final String FILENAME = "MovieConfig.properties";

    /**
     * 获取properties集合
     *
     * @param context 上下文
     * @return Properties
     */
    @Nullable
    public static Properties getProperties(Context context) {
        // A null context gives null. An IO error is only logged, so the returned object may then
        // be empty or partly loaded rather than null.
        if (context == null) {
            LogUtil.warn(TAG, "context param maybe null in AssetsProperties");
            return null;
        }
        Properties properties = null;
        InputStream propertiesStream = null;
        try {
            properties = new Properties();
            final AssetManager assetManager = context.getAssets();
            propertiesStream = assetManager.open(FILENAME);

            properties.load(propertiesStream);
        } catch (IOException e) {
            LogUtil.error(TAG, "Properties is error");
        } finally {
            // The stream is closed in finally whether or not loading succeeded.
            if (propertiesStream != null) {
                FileUtil.close(propertiesStream);
            }
        }
        return properties;
    }
}
