/*
 * Supplies the FunctionConfig for an app and country, choosing among an in-memory copy, the copy
 * in SharedPreferences, a fresh server response and a bundled asset file. getConfig reads the
 * cache through getFuncConfigFromSp. It fetches with loadConfigFromServer when the cache is
 * missing, stale, or for another country or appCode, and saves through ConfigSPUtils.updateConfig.
 * It falls back to loadAssetConfig only when a fetch fails and nothing is cached. The static
 * sFuncConfigFromSp is shared by all callers and is cleared after each save so the next read
 * reloads preferences. getKnowledgeServerUrl follows a stored-then-asset lookup for a per-country
 * URL.
 */
package com.hihonor.support.module.preload.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.bean.FunctionConfig;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.utils.SignUtils;
import com.hihonor.support.common.utils.StringUtils;
import com.hihonor.support.module.preload.service.SupportPreloadApiService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用于获取设置的配置，供外部判断功能是否打开提供依赖
 */
public class FunctionConfigUtils {
    public static final String TAG = "FunctionConfigUtils";
    /**
     * getConfig always requests this version from the server, and loadAssetConfig assigns it when
     * the asset gives none.
     */
    public static final int DEFAULT_CONFIG_VERSION = 0;
    public static final String CONFIG_FILE_NAME = "support/support_sdk_config.json";
    public static final String KNOWLEDGE_SERVER_BASE_URL = "support/knowledge_server_base_url.json";

    /**
     * Shared in-memory copy of the stored config; null means the next getFuncConfigFromSp reads
     * preferences again.
     */
    public static FunctionConfig sFuncConfigFromSp;

    //  1. check if sp contains config
    //  2. check version and update
    //  3. if request server failed, return asset config, else return then update sp
    public static FunctionConfig getConfig(Context context, String appCode, String appSecret, String country) {
        // A refetch happens when nothing is cached, or when a non-empty country differs from the
        // cached one or the hour has passed, or when a non-empty appCode differs from the cached
        // one. For example, an empty country with the same appCode uses the cache whatever its
        // age.
        FunctionConfig functionConfigSp = getFuncConfigFromSp(context, appCode);
        //国家码不为空的情况下才进行配置接口请求，其他为空的情况都是兼容老的
        //当sp中的国家码 != 目标国家码时，认定sp无任何国家码相关缓存和数据，直接更新配置
        //当sp中的国家码 == 目标国家码时，只有在更新时间超过1小时时才进行更新
        if (functionConfigSp == null || (!StringUtils.isEmpty(country)
                && (!country.equals(functionConfigSp.getCountryCode())
                || ConfigSPUtils.shouldUpdateConfig(context, appCode)))
                || (!StringUtils.isEmpty(appCode) && !appCode.equals(functionConfigSp.getAppCode()))) {
            FunctionConfig functionConfig = null;
            // The server is asked only when appCode, secret and country are all non-empty;
            // otherwise functionConfig stays null and the fallbacks below run.
            if (!StringUtils.isEmpty(appCode)
                    && !StringUtils.isEmpty(appSecret)
                    && !StringUtils.isEmpty(country)) {
                Log.i(TAG, "request cloud config "
                        + appCode + "version : "
                        + DEFAULT_CONFIG_VERSION + " country : " + country);
                // Retrofit's execute is synchronous, so this call blocks the calling thread for
                // the whole request.
                functionConfig = loadConfigFromServer(appCode, appSecret, DEFAULT_CONFIG_VERSION, country);
            }
            if (functionConfig != null) {
                Log.i(TAG, "request cloud config success. update sp with cloud config");
                // updateConfig can still return the old cached config when the new one is not
                // judged newer.
                FunctionConfig updatedConfig = ConfigSPUtils.updateConfig(context, appCode, functionConfig,
                        functionConfigSp, true);
                // Cleared so the next getFuncConfigFromSp reloads what updateConfig may just have
                // written.
                sFuncConfigFromSp = null;
                return updatedConfig;
            }
            // 首次请求失败，则取assets的
            if (functionConfigSp == null) {
                // The asset config may be null, for example when the file is missing. updateConfig
                // then saves nothing and returns null, and null is returned here.
                FunctionConfig functionConfigAsset = loadAssetConfig(context);
                Log.d(TAG, "request cloud config fail. update sp with asset config, and return asset config.");
                // Passing false leaves the fetch time unset, so the next call still tries the
                // server.
                ConfigSPUtils.updateConfig(context, appCode, functionConfigAsset, null, false);
                sFuncConfigFromSp = null;
                return functionConfigAsset;
            }
            // The server failed but a cache exists, so the cached config is returned even if
            // stale.
            return functionConfigSp;
        }

        Log.i(TAG, "use sp config because: countryCode is empty"
                + StringUtils.isEmpty(country) + "; or don't need to update");
        return functionConfigSp;
    }

    /**
     * 是否需要请求新方案
     *
     * @param context 上下文
     * @param appCode app code
     * @param country 国家码
     * @return true if the config should be requested again
     */
    public static boolean isUpdateConfig(Context context, String appCode, String country) {
        // Applies the same country and age checks as getConfig, without the appCode comparison and
        // without any request.
        FunctionConfig functionConfigSp = getFuncConfigFromSp(context, appCode);
        if (functionConfigSp == null || (!StringUtils.isEmpty(country)
                && (!country.equals(functionConfigSp.getCountryCode())
                || ConfigSPUtils.shouldUpdateConfig(context, appCode)))) {
            return true;
        }
        Log.i(TAG, "no need update config， no loading");
        return false;
    }

    public static FunctionConfig getFuncConfigFromSp(Context context, String appCode) {
        // A non-null result is kept until the config is saved again or another appCode is asked
        // for. A null result is re-read from preferences on every call.
        if (sFuncConfigFromSp == null || (!StringUtils.isEmpty(appCode)
                && !appCode.equals(sFuncConfigFromSp.getAppCode()))) {
            sFuncConfigFromSp = ConfigSPUtils.getSPConfig(context, appCode);
        }
        return sFuncConfigFromSp;
    }

    // 从assets目录下读取自定义配置文件
    public static FunctionConfig loadAssetConfig(Context context) {
        FunctionConfig functionConfig;
        AssetManager assetManager = context.getAssets();
        String filename;
        // The configured file name is used only when that file can actually be opened from assets.
        if (CoreManager.configFileName != null && FunctionConfigUtils.isFileExists(
                context, CoreManager.configFileName)) {
            Log.i(TAG, "open config_File_name: " + CoreManager.configFileName);
            filename = CoreManager.configFileName;
        } else {
            Log.i(TAG, "open config_File_name: support/support_sdk_config.json");
            filename = CONFIG_FILE_NAME;
        }

        try (InputStream is = assetManager.open(filename)) {
            JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
            // Gson parse errors are unchecked and are not caught by the IOException handler.
            functionConfig = new Gson().fromJson(reader, FunctionConfig.class);
        } catch (IOException e) {
            Log.e(TAG, "open function config file error : " + e.getMessage());
            return null;
        }

        // Filling in version 0 keeps an asset config that lacks a version from being refused by
        // updateConfig's version check.
        if (functionConfig != null && functionConfig.getVersion() == null) {
            functionConfig.setVersion(DEFAULT_CONFIG_VERSION);
        }

        return functionConfig;
    }

    // 从自定义的配置中心读取配置
    public static FunctionConfig loadConfigFromServer(String appCode, String appSecret, int version, String country) {
        // With no server URL configured the result is null, the same as a failed request.
        if (CoreManager.supportServerUrl == null) {
            return null;
        }
        String requestTime = String.valueOf(System.currentTimeMillis());
        // The signature covers appCode, secret and request time, and is sent with the same time as
        // "timestamp=…;sign=…".
        String sign = SignUtils.configSign(appCode, appSecret, requestTime);
        Call<BaseResp<Map>> call = SupportPreloadApiService.getApiService(
                CoreManager.supportServerUrl).config(
                "timestamp=" + requestTime + ";sign=" + sign,
                appCode,
                version,
                country
        );
        BaseResp<Map> baseResp = null;
        // Any exception is logged and treated as no response. An unsuccessful HTTP status also
        // leaves body() null in Retrofit.
        try {
            Response<BaseResp<Map>> response = call.execute();
            baseResp = response.body();
        } catch (Exception e) {
            Log.e(TAG, "load config from server error." + e.getMessage());
        }
        if (baseResp != null) {
            // A response without data maps to null, so no config is returned.
            FunctionConfig functionConfig = BeanUtils.respMapToFunctionConfig(baseResp.getData());
            if (functionConfig == null) {
                return null;
            }
            // respMapToFunctionConfig does not set the appCode, so it is stamped here; getConfig,
            // getFuncConfigFromSp and updateConfig all compare against it.
            functionConfig.setAppCode(appCode);
            return functionConfig;
        }
        return null;
    }

    /**
     * 获取知识中台Url
     *
     * @param context 上下文
     * @param appCode app code
     * @param country 国家码
     * @return 知识中台 url
     */
    public static String getKnowledgeServerUrl(Context context, String appCode, String country) {
        // A URL already stored for this appCode and country is returned without reading assets.
        String url = ConfigSPUtils.getKnowledgeServerUrl(context, appCode, country);
        if (url != null) {
            return url;
        }

        Map<String, Object> config = null;
        AssetManager assetManager = context.getAssets();

        try (InputStream is = assetManager.open(KNOWLEDGE_SERVER_BASE_URL)) {
            JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
            config = new Gson().fromJson(reader, Map.class);
        } catch (IOException e) {
            Log.e(TAG, "read knowledge urls from asset file error. Error message:" + e.getMessage());
        }

        // A missing, unreadable or empty asset returns null and stores nothing.
        if (config == null || config.isEmpty()) {
            return null;
        }

        List<Map<String, Object>> countryGroups = (List<Map<String, Object>>) config.get("countryGroups");

        // The first group whose country list contains the country wins. If none matches, url stays
        // null.
        for (Map<String, Object> group : countryGroups) {
            List<String> countries = (List<String>) group.get("countries");
            if (countries.contains(country)) {
                url = (String) group.get("address");
                break;
            }
        }

        // 保存以便下次使用
        ConfigSPUtils.setKnowledgeServerUrl(context, appCode, country, url);

        // When no group matched, null was stored; SharedPreferences treats putString with null as
        // a removal, so the next call reads the asset again.
        return url;
    }

    public static boolean isFileExists(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        // Existence is tested by opening the asset: a missing file makes open throw IOException,
        // and false is returned.
        try (InputStream is = assetManager.open(fileName)) {
            if (is != null) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("FunctionConfigUtils", "assets目录下不包含" + fileName + "---" + e.getMessage());
            return false;
        }
        return false;
    }
}
