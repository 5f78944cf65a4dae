/*
 * Queries the app-market detail endpoint for one package and turns the reply into an AppInfoData.
 * requestAppInfo builds a JSON body that describes the queried package and the market package. It
 * posts that body with the base headers to the host from HostRequest and passes any non-empty
 * reply to parseAppInfo. Failures come back as an AppInfoData with code "-1" instead of as an
 * exception.
 */
package com.dorbebex.updater.upsdk.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.dorbebex.updater.upsdk.bean.AppInfo2;
import com.dorbebex.updater.upsdk.bean.AppInfoData;
import com.dorbebex.updater.upsdk.bean.AppPatchInfo;
import com.dorbebex.updater.upsdk.net.ClientHolder;
import com.dorbebex.updater.upsdk.net.RequestHeaders;
import com.dorbebex.updater.upsdk.util.DeviceUtils2;
import com.dorbebex.updater.upsdk.util.JsonKit;
import com.dorbebex.updater.upsdk.util.LocaleUtil;
import com.dorbebex.updater.upsdk.util.Logger2;
import com.dorbebex.updater.upsdk.util.PackageUtils;
import com.dorbebex.updater.upsdk.util.SystemInfoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AppMarketDetailRequest {
    private static final String TAG = "AppMarketDetailRequest";

    /**
     * This call blocks because execute() waits for the network, so it must run on a worker thread.
     * The returned object is never null.
     */
    @WorkerThread
    public static AppInfoData requestAppInfo(Context context, String pName) {
        Logger2.info(TAG, "request app info " + pName);
        try {
            String params = buildParams(context, pName);
            MediaType mediaType = MediaType.parse("application/json");
            OkHttpClient client = ClientHolder.getClient();
            RequestBody body = RequestBody.create(params, mediaType);
            Request.Builder requestBuilder = new Request.Builder()
                .url(HostRequest.getAppMarketHost(context) + HostRequest.APP_MARKET_QUERY_PATH)
                .post(body);
            RequestHeaders.addBaseHeaders(context, requestBuilder);
            Request request = requestBuilder.build();
            // The HTTP status is only logged, and any non-empty body is parsed whatever the status
            // is.
            Response response = client.newCall(request).execute();
            Logger2.info(TAG, "code=" + response.code());
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String json = responseBody.string();
                // A missing or empty body falls through to the "response data is null" result
                // below.
                if (!TextUtils.isEmpty(json)) {
                    return parseAppInfo(json);
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable covers errors from host resolution, request building and the
            // network call, so the caller gets code "-1" with the exception text as the message.
            Logger2.error(TAG, "execute error " + throwable);
            AppInfoData appInfoData = new AppInfoData();
            appInfoData.setCode("-1");
            appInfoData.setMessage(throwable.toString());
            return appInfoData;
        }

        AppInfoData appInfoData = new AppInfoData();
        appInfoData.setCode("-1");
        appInfoData.setMessage("response data is null");
        return appInfoData;
    }

    /**
     * Builds the POST body. A failure while filling it is only logged, so the fields put so far
     * are still sent, at worst an empty object "{}".
     */
    private static String buildParams(Context context, String pName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The installed version code of pName, parsed to a long, is sent twice: as oldVercode
            // and as terminalInfo.thirdApkVer.
            long thirdVersionCode = PackageUtils.parseVersionCode(
                PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, pName)));
            jsonObject.put("packageName", pName);
            jsonObject.put("oldVercode", thirdVersionCode);
            jsonObject.put("oldIdentifier", PackageUtils.getIdentifier(context, pName));
            JSONObject terminalInfo = new JSONObject();
            // In terminalInfo, apkVer, apkVerName and pName describe the fixed market package,
            // while the third* fields describe the queried package pName.
            terminalInfo.put("apkVer", PackageUtils.parseVersionCode(
                PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, "com.hihonor.appmarket"))));
            terminalInfo.put("apkVerName",
                PackageUtils.getVersionName(PackageUtils.getPackageInfo(context, "com.hihonor.appmarket")));
            terminalInfo.put("country", DeviceUtils2.getAreaId(context));
            terminalInfo.put("htype", DeviceUtils2.getModel());
            terminalInfo.put("language", LocaleUtil.getCurrentLanguage());
            terminalInfo.put("languageTag", DeviceUtils2.getLanguageTag());
            terminalInfo.put("magicVersion", DeviceUtils2.getSysVersion());
            terminalInfo.put("magicSysVersion", SystemInfoUtils.getMagicSysVersion());
            terminalInfo.put("osVer", DeviceUtils2.getAndroidVersion());
            terminalInfo.put("pName", "com.hihonor.appmarket");
            terminalInfo.put("thirdApkVer", thirdVersionCode);
            terminalInfo.put("thirdApkVerName", PackageUtils.getVersionName(PackageUtils.getPackageInfo(context, pName)));
            terminalInfo.put("thirdPkgName", pName);
            // The timestamp is taken in epoch milliseconds when the body is built.
            terminalInfo.put("timestamp", System.currentTimeMillis());
            jsonObject.put("terminalInfo", terminalInfo);
        } catch (Throwable throwable) {
            Logger2.warn(TAG, "create params error");
        }

        return jsonObject.toString();
    }

    /**
     * Reads errorCode and errorMessage into code and message, and reads the single "data" object
     * into a list of at most one entry. The list is set even when "data" is absent, so callers get
     * an empty list. A parse error is only logged, and the result keeps whatever was filled before
     * it.
     */
    private static AppInfoData parseAppInfo(String data) {
        AppInfoData appInfoData = new AppInfoData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            appInfoData.setCode(JsonKit.getString(jsonObject ,"errorCode"));
            appInfoData.setMessage(JsonKit.getString(jsonObject, "errorMessage"));
            List<AppInfo2> appInfoList = new ArrayList<>();
            appInfoData.setData(appInfoList);
            JSONObject infoObj = JsonKit.getJSONObject(jsonObject, "data");
            if (infoObj != null) {
                AppInfo2 appInfo = new AppInfo2();
                appInfoList.add(appInfo);
                appInfo.setAppName(JsonKit.getString(infoObj, "appName"));
                appInfo.setPkgName(JsonKit.getString(infoObj, "packageName"));
                appInfo.setVersionCode(JsonKit.getString(infoObj, "verCode"));
                appInfo.setVersionName(JsonKit.getString(infoObj, "verName"));
                appInfo.setIconAddr(JsonKit.getString(infoObj, "iconUrl"));
                appInfo.setDesc(JsonKit.getString(infoObj, "verUptDes"));
                appInfo.setApkSize(JsonKit.getLong(infoObj, "fileSize"));
                appInfo.setPkgChannel(JsonKit.getString(infoObj, "pkgChannel"));
                appInfo.setSubChannel(JsonKit.getString(infoObj, "subChannel"));
                // These two flags are fixed here rather than read from the reply.
                appInfo.setWarnForIcon(false);
                appInfo.setInAppMarket(true);
                JSONObject patchInfo = JsonKit.getJSONObject(infoObj, "diffApk");
                if (patchInfo != null) {
                    AppPatchInfo appPatchInfo = new AppPatchInfo();
                    appInfo.setPatchInfo(appPatchInfo);
                    // Download type 1 is set only when a diffApk object is present; otherwise the
                    // entry keeps AppInfo2's default.
                    appInfo.setDownloadType(1);
                    // The only value taken from diffApk is the patch size, read from its fileSize
                    // key.
                    appPatchInfo.setPatchSize(JsonKit.getLong(patchInfo, "fileSize"));
                }
            }
        } catch (Throwable throwable) {
            Logger2.error(TAG, "parse App Info error " + throwable);
        }

        return appInfoData;
    }
}
