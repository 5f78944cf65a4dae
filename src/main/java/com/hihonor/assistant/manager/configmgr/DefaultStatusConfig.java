/*
 * Looks up the default switch value of a business from the bundled asset
 * "assistant_feature_config.json", using the config entry that lists this device's model. The
 * first call to getBusinessDefaultStatusConfig triggers loadConfig, which reads the asset, picks
 * the matching "defaultStatus" object and caches it in mDefaultStatusConfig. Later calls reuse the
 * cached object. Every failure path falls back to the caller's default value.
 */
package com.hihonor.assistant.manager.configmgr;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultStatusConfig {

    private static final String TAG = "DefaultStatusConfig";

    /**
     * The "defaultStatus" object of the first entry whose product list contains Build.MODEL. It is
     * null before loading, when no entry matched, or when parsing failed.
     */
    private JSONObject mDefaultStatusConfig;

    /**
     * Set only after the asset was read. A failed read leaves it false, so the next lookup tries
     * the asset again.
     */
    private boolean mDefaultStatusConfigInitialized;

    /**
     * 获取业务开关默认状态
     *
     * @param business     业务
     * @param defaultValue 默认值
     * @return 配置的默认状态，未配置时返回默认值
     */
    public String getBusinessDefaultStatusConfig(String business,
        @ConstantUtil.SwitchValue String defaultValue) {
        // An empty business name returns the default without loading the asset.
        if (TextUtils.isEmpty(business)) {
            LogUtil.error(TAG, "getBusinessDefaultStatusConfig business empty");
            return defaultValue;
        }
        loadConfig();
        if (mDefaultStatusConfig != null) {
            // optString falls back to defaultValue when the business key is absent. For example,
            // with cached {"x":"1"}, a lookup of "x" gives "1" and a lookup of "y" gives
            // defaultValue.
            return mDefaultStatusConfig.optString(business, defaultValue);
        }
        return defaultValue;
    }

    private void loadConfig() {
        if (mDefaultStatusConfigInitialized) {
            return;
        }
        String jsonString = loadJSONFromAsset(ContextUtils.getContext(),
            "assistant_feature_config.json");
        // Returning before the flag is set is what lets a later call retry the read.
        if (jsonString == null) {
            return;
        }
        // The flag is set even when parsing yields null, so a parse failure or a model with no
        // entry is not re-parsed on later calls.
        mDefaultStatusConfig = parseDefaultStatusConfig(jsonString);
        mDefaultStatusConfigInitialized = true;
        LogUtil.info(TAG, "model: " + Build.MODEL + " , config: " + mDefaultStatusConfig);
    }

    @Nullable
    private JSONObject parseDefaultStatusConfig(String jsonString) {
        try {
            // The asset is an array of entries, each with a "product" array of model names and a
            // "defaultStatus" object. For example,
            // [{"product":["A","B"],"defaultStatus":{"x":"1"}}] on model "B" returns {"x":"1"}.
            JSONArray jsonArray = new JSONArray(jsonString);
            String model = Build.MODEL;
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject defaultStatusJson = jsonArray.optJSONObject(index);
                JSONArray deviceArray = defaultStatusJson.optJSONArray("product");
                // Entries without a product list are skipped instead of ending the search.
                if (deviceArray == null || deviceArray.length() == 0) {
                    LogUtil.error(TAG, "not config product");
                    continue;
                }
                for (int indexDeviceArray = 0; indexDeviceArray < deviceArray.length();
                    indexDeviceArray++) {
                    if (TextUtils.equals(deviceArray.getString(indexDeviceArray), model)) {
                        JSONObject targetDefaultStatusJson = defaultStatusJson.optJSONObject(
                            "defaultStatus");
                        if (targetDefaultStatusJson == null) {
                            LogUtil.error(TAG, "not config defaultStatus");
                            // The break leaves only the product loop, so a later entry that lists
                            // the same model can still match.
                            break;
                        }
                        return targetDefaultStatusJson;
                    }
                }
            }
        } catch (JSONException exception) {
            // Any JSON error ends the search, and the method returns null.
            LogUtil.error(TAG, "parseDefaultStatusConfig error");
        }
        return null;
    }

    @Nullable
    private String loadJSONFromAsset(Context context, String fileName) {
        // Without a context or assets the method returns null, and loadConfig will retry on the
        // next lookup.
        if (context == null || context.getAssets() == null) {
            return null;
        }
        String json = null;
        try (InputStream is = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            // The asset bytes are decoded as UTF-8. An open or read failure leaves json null.
            json = new String(buffer, "UTF-8");
        } catch (IOException ioException) {
            LogUtil.error(TAG, "exception, loadJSONFromAsset file: " + fileName);
        }
        return json;
    }
}
