/*
 * Reads a JSON configuration and looks up per-component entries in it, preferring a remote source
 * and falling back to a bundled asset file. setEnableLoadConfig should run first to install the
 * ILoadConfig and its remote loader. Without it, a default EnableLoadConfig with remote disabled
 * and null key and file names is used. loadJsonConfig caches the chosen result in
 * sCacheLoadConfig, and loadFileJson caches the asset result separately in sCacheConfig. Later
 * calls reuse these while the fields stay non-null.
 */
package com.hihonor.hm.common.load;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.common.load.interfaces.IConfigParamParser;
import com.hihonor.hm.common.load.interfaces.ILoadConfig;
import com.hihonor.hm.common.load.interfaces.ILoadRemoteParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parse the Json configuration file
 */
public class ConfigParamsParser implements IConfigParamParser {
    public static final String TAG = "ConfigParamsParser";

    public ILoadConfig enableRemoteConfig = new EnableLoadConfig();
    public ILoadRemoteParam iLoadRemoteParam;
    public JSONObject sCacheConfig;
    public JSONObject sCacheLoadConfig;

    /**
     * Configuring the loading parameters.
     *
     * @param enableLoadConfig ILoadConfig
     */
    @Override
    public void setEnableLoadConfig(ILoadConfig enableLoadConfig) {
        this.enableRemoteConfig = enableLoadConfig;
        // The remote loader is taken from the new config and given a back-reference to it, so both
        // see the same settings. A null loader keeps loadJsonConfig on the asset file.
        this.iLoadRemoteParam = this.enableRemoteConfig.getILoadRemoteParam();
        if (this.iLoadRemoteParam != null) {
            this.iLoadRemoteParam.setEnableRemoteConfig(this.enableRemoteConfig);
        }
    }

    /**
     * Obtain a single configuration item
     *
     * @param context       Context
     * @param componentName componentName
     * @return JSONObject
     * @throws Exception Exception
     */
    @Override
    public @Nullable JSONObject getComponentConfigJson(@NonNull Context context,
            @NonNull String componentName) throws Exception {
        // Throws if there is no array under the configured key or an element is not an object. An
        // entry without a name compares as the empty string, and the first match wins.
        JSONObject configJson = loadJsonConfig(context);
        JSONArray array = configJson.getJSONArray(enableRemoteConfig.getJSONConfigKey());
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            String name = jsonObject.optString("name", "");
            if (name.equals(componentName)) {
                return jsonObject;
            }
        }
        return null;
    }

    /**
     * Loading configuration file (JSON type)
     *
     * @param context Context
     * @return JSONObject
     * @throws Exception Exception
     */
    @Override
    public JSONObject loadJsonConfig(@NonNull Context context) throws Exception {
        if (sCacheLoadConfig == null) {
            // Remote loading needs both the enable flag and a non-null loader; every other case
            // goes straight to the asset file.
            if (enableRemoteConfig.isEnableRemote() & (iLoadRemoteParam != null)) {
                try {
                    sCacheLoadConfig = iLoadRemoteParam.loadRemoteJsonConfig(context);
                } catch (Exception e) {
                    // A remote failure is only logged, not rethrown, so the asset fallback below
                    // still runs.
                    Log.e(TAG, "loadJsonConfig:  the remote configuration is empty" + e);
                }
                // Covers both a thrown exception and a remote loader that returned null.
                if (sCacheLoadConfig == null) {
                    Log.e(TAG, "loadJsonConfig:  the remote configuration is empty");
                    sCacheLoadConfig = loadFileJson(context);
                }
            } else {
                sCacheLoadConfig = loadFileJson(context);
            }
        }
        return sCacheLoadConfig;
    }

    /**
     * Synchronized on this instance, so concurrent callers of this method parse the asset only
     * once.
     */
    public final synchronized JSONObject loadFileJson(@NonNull Context context) throws Exception {
        if (sCacheConfig == null) {
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            try {
                is = context.getAssets().open(enableRemoteConfig.getLoadFileConfigName());
                byte[] buffer = new byte[1024];
                int len;
                baos = new ByteArrayOutputStream();
                // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte file
                // takes reads of 1024, 1024 and 452 before decoding as UTF-8.
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                String jsonStr = baos.toString("UTF-8");
                sCacheConfig = new JSONObject(jsonStr);
            } catch (IOException e) {
                Log.w(TAG, "loadJson network config error:" + e.getMessage());
                throw e;
            } finally {
                // Each stream is closed in its own try, so one failing close does not stop the
                // other. Close errors are only logged and do not replace the exception being
                // thrown.
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        Log.w(TAG, "loadJson close baos error:" + e.getMessage());
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.w(TAG, "loadJson close is error:" + e.getMessage());
                    }
                }
            }
        }
        return sCacheConfig;
    }
}
