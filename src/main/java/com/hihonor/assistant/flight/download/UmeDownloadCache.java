/*
 * Produces the UmeConfig that describes the app packages to offer and caches it in preferences per
 * calendar day. queryDownloadInfo answers from a same-day cache entry when one exists. Otherwise
 * it hands the callback a config built from DownManager's locally held download record on a worker
 * thread. In parallel, it combines the cloud universal configuration, parsed into two package
 * infos, with a JSON version file fetched through OkHttp, and writes the result under
 * DOWNLOAD_INFO_KEY. getCache reads a separate FileDownloadInfo entry that DownManager restores at
 * startup.
 */
package com.hihonor.assistant.flight.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.flight.model.FileDownloadInfo;
import com.hihonor.assistant.flight.model.UmeConfig;
import com.hihonor.assistant.flight.model.UmePackageInfo;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.norsabex.android.sdk.net.entity.s2c.S2cDownloadInfo;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载缓存
 *
 */

public class UmeDownloadCache {
    public static final String TAG = "UmeDownloadCache";

    public static final String DOWNLOAD_INFO_KEY = "ume_download_info";

    public static final String DOWNLOAD_ID_KEY = "ume_download_id";

    /**
     * Configuration item names whose value strings parseDownloadConfig turns into the two package
     * infos.
     */
    public static final String KEY_UME_PRO_APP_INFO = "norsabexProAppInfo";

    public static final String KEY_UME_APP_INFO = "norsabexAppInfo";

    public static final String KEY_CONFIG_ITEM_LIST = "configurationItemList";

    public static final String KEY_NAME = "name";

    public static final String KEY_VALUE = "value";

    public static final String KEY_VERSION = "versionCode";

    public static final String KEY_SIZE = "size";

    public final Optional<UmeConfig> readPackageInfoFromCache() {
        UmeConfig packageInfo = PreferenceDataManager.getInstance()
            .decodeParcelable(DOWNLOAD_INFO_KEY, UmeConfig.class);
        LogUtil.info(TAG, "read from cache ume packageInfo:" + packageInfo);
        if (packageInfo == null) {
            return Optional.empty();
        } else {
            // The entry counts only if its stored request date equals today's text from
            // getCurrentDate, so an entry from an earlier day is ignored.
            if (getCurrentDate().equals(packageInfo.getRequestDate())) {
                return Optional.of(packageInfo);
            } else {
                return Optional.empty();
            }
        }
    }

    public final String getCurrentDate() {
        // The text follows the default locale's date format, so the same day can format
        // differently after a locale change.
        DateFormat dateInstance = DateFormat.getDateInstance();
        return dateInstance.format(new Date());
    }

    /**
     * 查询UME应用信息。
     * 当天的缓存存在时直接回调缓存；否则先回调本地下载信息，同时查询云端配置与UME下载信息，合并后写入缓存。
     * 缓存按请求日期判断，每天更新一次。
     * @param callback 成功回调
     */
    public void queryDownloadInfo(Consumer<UmeConfig> callback) {
        UmeConfig exist = readPackageInfoFromCache().orElse(null);
        if (exist != null) {
            LogUtil.info(TAG, "ume package info exist");
            callback.accept(exist);
            return;
        }

        // This callback is scheduled on every cache miss, even if the network lookups below later
        // succeed, and the merged result is never passed to it.
        ThreadPoolUtils.executeForce(
            () -> {
                UmeConfig ume =
                    new UmeConfig().fillLocalDownloadInfo(DownManager.getInstance().loadDownloadInfo());
                callback.accept(ume);
            }, TAG);
        HiLogUtils.authPrintf("queryDownloadInfo", HiLogUtils.getNetworkStateInfo());
        // thenCombine waits for both futures. If the version file lookup is empty, nothing is
        // saved. An empty cloud result still saves the config, with both app infos set to null.
        queryCloudVersionConfig().thenCombine(queryUmeDownloadInfo(),
            (appInfo, downloadInfo) -> downloadInfo.map(s2cDownloadInfo -> new UmeConfig().fillS2cDownloadInfo(s2cDownloadInfo))
                .map(result -> {
                    result.setNorsabexProAppInfo(appInfo.flatMap(UmeConfig::getNorsabexProAppInfo).orElse(null));
                    result.setNorsabexAppInfo(appInfo.flatMap(UmeConfig::getNorsabexAppInfo).orElse(null));
                    LogUtil.info(TAG, "save download info:" + result);
                    // Saving here lets a later call find the config in readPackageInfoFromCache,
                    // which also checks its request date.
                    PreferenceDataManager.getInstance().encode(DOWNLOAD_INFO_KEY, result);
                    return result;
                })
                .orElse(null));
    }

    /**
     * Completes with the two package infos parsed from the cloud universal configuration, or with
     * an empty Optional on failure.
     */
    public final CompletableFuture<Optional<UmeConfig>> queryCloudVersionConfig() {
        final CompletableFuture<Optional<UmeConfig>> cloudConfigFuture = new CompletableFuture<>();
        // The request id comes from CloudHttpClient, and the body is an empty parameter map.
        String requestId = CloudHttpClient.getInstance().getUniversalRequest();
        HiLogUtils.authPrintf("queryCloudVersionConfig", HiLogUtils.getNetworkStateInfo());
        CloudHttpClient.getInstance().requestAsync("/aicloud/operation/v1/configuration/universal/query",
            new HashMap<>(), requestId,
            new CloudHttpClient.Callback() {
                @Override
                public void onSuccess(@NonNull CloudHttpClient.ResponseData responseData) {
                    String responseContent = responseData.getResponseBody();
                    LogUtil.info(TAG, "cloud response:" + responseContent);

                    // An empty body completes the future with an empty Optional rather than
                    // leaving it pending; onFail does the same.
                    if(TextUtils.isEmpty(responseContent)){
                        cloudConfigFuture.complete(Optional.empty());
                        return;
                    }

                    // 解析云端响应
                    Optional<UmeConfig> packageInfo = parseDownloadConfig(responseContent);
                    LogUtil.info(TAG, "universal query return:" + packageInfo.isPresent());
                    cloudConfigFuture.complete(packageInfo);
                }

                @Override
                public void onFail(@Nullable CloudHttpClient.ResponseData responseData) {
                    cloudConfigFuture.complete(Optional.empty());
                }
            });
        return cloudConfigFuture;
    }

    /**
     * Fetches the JSON file at the configured address and turns its versionCode and size fields
     * into an S2cDownloadInfo.
     */
    public final CompletableFuture<Optional<S2cDownloadInfo>> queryUmeDownloadInfo() {
        CompletableFuture<Optional<S2cDownloadInfo>> norsabexConfigFuture = new CompletableFuture<>();
        // A fresh client with default settings is built on each call.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().build();
        Context context = ContextUtils.getContext();
        String requestUrl = context.getString(R.string.norsabex_config);
        Request request = new Request.Builder().url(requestUrl).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                norsabexConfigFuture.complete(Optional.empty());
                LogUtil.info(TAG, "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every branch completes the future, with an empty Optional on failure, on a
                // missing body or on JSON that does not parse.
                if (response == null || response.body() == null) {
                    norsabexConfigFuture.complete(Optional.empty());
                    LogUtil.info(TAG, "error response");
                    return;
                }

                JsonObject parseJson = JsonUtil.parseJson(response.body().string());
                if (parseJson != null) {
                    S2cDownloadInfo info = new S2cDownloadInfo();

                    // versionCode and size are read as strings, and the URL put into the info is
                    // the file download address, not the config address just fetched.
                    String version =  JsonUtil.getString(parseJson, KEY_VERSION);
                    info.setSize(JsonUtil.getString(parseJson, KEY_SIZE));
                    info.setVersion(version);
                    info.setUrl(context.getString(R.string.file_download_url));
                    LogUtil.info(TAG, "origin queryDownloadInfo:" + JsonUtil.beanToJson(info));
                    norsabexConfigFuture.complete(Optional.ofNullable(info));
                } else {
                    LogUtil.info(TAG, "response content parse error");
                    norsabexConfigFuture.complete(Optional.empty());
                }
            }
        });
        return norsabexConfigFuture;
    }

    public final Optional<UmeConfig> parseDownloadConfig(String responseContent) {
        Optional<UmeConfig> emptyResult = Optional.empty();
        JsonObject jsonData = JsonUtil.parseJson(responseContent);
        if (jsonData == null) {
            LogUtil.error(TAG, "parseCloudData object null");
            return emptyResult;
        }

        // The expected shape is data as an array of objects, each with a configurationItemList of
        // name and value pairs; items from every data entry are scanned.
        JsonArray dataArray = jsonData.getAsJsonArray("data");
        if (dataArray == null || dataArray.size() == 0) {
            LogUtil.warn(TAG, "data is empty");
            return emptyResult;
        }

        UmeConfig packageInfo = new UmeConfig();
        for (JsonElement item : dataArray) {
            JsonObject asJsonObject = item.getAsJsonObject();
            JsonArray configurationItemList = asJsonObject.getAsJsonArray(KEY_CONFIG_ITEM_LIST);
            for (JsonElement configItem : configurationItemList) {
                JsonObject configAsJsonObject = configItem.getAsJsonObject();
                // A later item with the same name overwrites an earlier one, and names other than
                // the two app keys are skipped.
                String configKey = configAsJsonObject.get(KEY_NAME).getAsString();
                // 只读取对应值即可
                if (KEY_UME_APP_INFO.equals(configKey)) {
                    packageInfo.setNorsabexAppInfo(parseUmePackageInfo(configItem).orElse(null));
                }
                if (KEY_UME_PRO_APP_INFO.equals(configKey)) {
                    packageInfo.setNorsabexProAppInfo(parseUmePackageInfo(configItem).orElse(null));
                }
            }
        }
        // 两项应用信息都存在才视为获取成功
        return packageInfo.getNorsabexAppInfo().isPresent() && packageInfo.getNorsabexProAppInfo().isPresent()
            ? Optional.ofNullable(packageInfo)
            : Optional.empty();
    }

    public final Optional<UmePackageInfo> parseUmePackageInfo(JsonElement jsonObject) {
        Optional<UmePackageInfo> result = Optional.empty();
        // The value field holds the package info as a JSON string.
        String appInfoString = jsonObject.getAsJsonObject().get(KEY_VALUE).getAsString();
        LogUtil.info(TAG, "appInfo:" + appInfoString);

        if (TextUtils.isEmpty(appInfoString)) {
            LogUtil.warn(TAG, "appInfo is null");
            return result;
        }
        // Every backslash is removed before parsing, e.g. {\"versionCode\":2} becomes
        // {"versionCode":2}; the result is whatever Optional JsonUtil.jsonToBean returns.
        return JsonUtil.jsonToBean(appInfoString.replaceAll("\\\\", ""), UmePackageInfo.class);
    }

    public FileDownloadInfo getCache() {
        // Uses its own key, umeDownloadInfo_v2, separate from the UmeConfig entry under
        // DOWNLOAD_INFO_KEY.
        return PreferenceDataManager.getInstance()
            .decodeParcelable("umeDownloadInfo_v2", FileDownloadInfo.class);
    }
}
