package com.hihonor.assistant.train.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * TrainPropertiesUtil
 */
public class TrainPropertiesUtil {
    public static final String TAG = "TrainPropertiesUtil";

    public static final String FILENAME = "TrainConfig.properties";

    /**
     * Load properties from the assets config file
     *
     * @param context The input of context
     * @return Properties value
     */
    @Nullable
    public static Properties getProperties(Context context) {
        InputStream is = null;
        if (context == null) {
            LogUtil.warn(TAG, "context param maybe null in AssetsProperties");
            return null;
        }
        // Returns null only for a null context. After an IOException the empty or partly loaded
        // Properties is still returned.
        Properties properties = null;
        try {
            properties = new Properties();
            is = context.getAssets().open(FILENAME);
            properties.load(is);
        } catch (IOException e) {
            LogUtil.err(TAG, "Properties is error");
        } finally {
            if (is != null) {
                FileUtil.close(is);
            }
        }
        return properties;
    }

    /**
     * Query property' value with input key
     *
     * @param key the specified key of property
     * @return the string value of property
     */
    public static String getPropertyValue(String key) {
        // The assets file is opened and parsed again on every call; nothing is cached.
        Properties mProperties = getProperties(ContextUtils.getContext());
        if (mProperties == null) {
            LogUtil.err(TAG, "properties is null");
            return "";
        }
        // Properties.getProperty returns null for a key the file lacks, unlike the "" returned
        // when loading fails for a null context.
        return mProperties.getProperty(key);
    }
}
