/*
 * Queries the updater detail endpoint for one package and turns the reply into an AppInfoData that
 * holds a list of entries. requestAppInfo posts a JSON body of device data and a one-item
 * paramList, with the updater headers, to the host from HostRequest.getUpdaterHost. It then passes
 * any non-empty body to parseAppInfoList, which sends each parsed entry through
 * AppInfoHelper.processAppInfo. Failures come back as code "-1" rather than as exceptions.
 */
package com.dorbebex.updater.upsdk.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.dorbebex.updater.upsdk.bean.AppInfo2;
import com.dorbebex.updater.upsdk.bean.AppInfoData;
import com.dorbebex.updater.upsdk.bean.AppPatchInfo;
import com.dorbebex.updater.upsdk.net.ClientHolder;
import com.dorbebex.updater.upsdk.net.RequestHeaders;
import com.dorbebex.updater.upsdk.util.AppInfoHelper;
import com.dorbebex.updater.upsdk.util.DeviceUtils2;
import com.dorbebex.updater.upsdk.util.JsonKit;
import com.dorbebex.updater.upsdk.util.Logger2;
import com.dorbebex.updater.upsdk.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdaterAppDetailRequest {
    private static final String TAG = "UpdaterAppDetailRequest";

    /**
     * Blocking network call, so run it off the main thread. The result is never null:
     * request-building and network errors give code "-1" with the exception text, and an empty
     * reply gives "response data is null".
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
                .url(HostRequest.getUpdaterHost(context) + HostRequest.UPDATER_APP_DETAIL_PATH)
                .post(body);
            RequestHeaders.addUpdaterHeaders(context, requestBuilder);
            Request request = requestBuilder.build();
            Response response = client.newCall(request).execute();
            // The status is only logged, and a non-empty body is parsed for any status code.
            Logger2.info(TAG, "code=" + response.code());
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String json = responseBody.string();
                if (!TextUtils.isEmpty(json)) {
                    // The context is passed on so that each entry can be handed to processAppInfo.
                    return parseAppInfoList(context, json);
                }
            }
        } catch (Throwable throwable) {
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
     * The device and package values are read before the try, so an exception from those helpers
     * escapes this method and reaches requestAppInfo's catch as a code "-1" result. Only JSON put
     * errors are swallowed here.
     */
    private static String buildParams(Context context, String pName) {
        String areaId = DeviceUtils2.getCountry(context);
        long current = System.currentTimeMillis();
        String language = DeviceUtils2.getLanguageTag();
        String model = DeviceUtils2.getModel();
        PackageInfo pkgInfo = PackageUtils.getPackageInfo(context, pName);
        // The version code goes into the body as the String from getVersionCode, not parsed to a
        // number.
        String version = PackageUtils.getVersionCode(pkgInfo);
        String sysVersion = DeviceUtils2.getSysVersion();
        String vendor = DeviceUtils2.getVendor();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", areaId);
            jsonObject.put("current", current);
            // hasAppMarket is always sent as false.
            jsonObject.put("hasAppMarket", false);
            jsonObject.put("language", language);
            jsonObject.put("model", model);
            // paramList holds exactly one object, for the queried package.
            JSONArray paramList = new JSONArray();
            JSONObject listObj = new JSONObject();
            listObj.put("packageName", pName);
            listObj.put("versionCode", version);
            paramList.put(listObj);
            jsonObject.put("paramList", paramList);
            jsonObject.put("sysVersion", sysVersion);
            jsonObject.put("vendor", vendor);
        } catch (Throwable throwable) {
            Logger2.warn(TAG, "create params error");
        }

        return jsonObject.toString();
    }

    /**
     * Reads code and message, then each element of the "data" array. setData is called only when
     * the array has at least one element, so an empty or missing array never attaches a list.
     */
    private static AppInfoData parseAppInfoList(Context context, String data) {
        AppInfoData appInfoData = new AppInfoData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            appInfoData.setCode(JsonKit.getString(jsonObject, "code"));
            appInfoData.setMessage(JsonKit.getString(jsonObject, "message"));
            JSONArray appInfos = JsonKit.getJSONArray(jsonObject, "data");
            if (appInfos != null && appInfos.length() > 0) {
                List<AppInfo2> appInfoList = new ArrayList<>();
                appInfoData.setData(appInfoList);
                for (int i = 0; i < appInfos.length(); i++) {
                    AppInfo2 appInfo = new AppInfo2();
                    // Each entry joins the list before its fields are filled. An error on element
                    // i therefore leaves a partly filled entry i and drops the elements after it,
                    // while code and message are kept.
                    appInfoList.add(appInfo);
                    JSONObject infoObj = appInfos.getJSONObject(i);
                    appInfo.setAppName(JsonKit.getString(infoObj, "appName"));
                    appInfo.setPkgName(JsonKit.getString(infoObj, "pkgName"));
                    appInfo.setVersionCode(JsonKit.getString(infoObj, "versionCode"));
                    appInfo.setVersionName(JsonKit.getString(infoObj, "versionName"));
                    appInfo.setApkSize(JsonKit.getLong(infoObj, "apkSize"));
                    appInfo.setApkName(JsonKit.getString(infoObj, "apkName"));
                    appInfo.setIconName(JsonKit.getString(infoObj, "iconName"));
                    appInfo.setIconAddr(JsonKit.getString(infoObj, "iconAddr"));
                    appInfo.setApkAddr(JsonKit.getString(infoObj, "apkAddr"));
                    appInfo.setForced(JsonKit.getString(infoObj, "forced"));
                    appInfo.setSignature(JsonKit.getString(infoObj, "signature"));
                    appInfo.setNeedUpdate(JsonKit.getString(infoObj, "needUpdate"));
                    appInfo.setDesc(JsonKit.getString(infoObj, "desc"));
                    appInfo.setUpdateTime(JsonKit.getLong(infoObj, "updateTime"));
                    // Here warnForIcon and inAppMarket come from the reply, unlike in the
                    // app-market parser, which fixes them.
                    appInfo.setWarnForIcon(JsonKit.getBoolean(infoObj, "warnForIcon"));
                    appInfo.setInAppMarket(JsonKit.getBoolean(infoObj, "inAppMarket"));
                    JSONObject patchInfo = JsonKit.getJSONObject(infoObj, "patchInfo");
                    // The patch fields are filled only when a patchInfo object is present;
                    // otherwise the patch info keeps AppInfo2's default.
                    if (patchInfo != null) {
                        AppPatchInfo appPatchInfo = new AppPatchInfo();
                        appInfo.setPatchInfo(appPatchInfo);
                        appPatchInfo.setPatchPath(JsonKit.getString(patchInfo, "patchPath"));
                        appPatchInfo.setPatchSize(JsonKit.getLong(patchInfo, "patchSize"));
                        appPatchInfo.setSignature(JsonKit.getString(patchInfo, "signature"));
                        appPatchInfo.setSourceVersionCode(JsonKit.getString(patchInfo, "sourceVersionCode"));
                        appPatchInfo.setTargetVersionCode(JsonKit.getString(patchInfo, "targetVersionCode"));
                        appPatchInfo.setSourceSignature(JsonKit.getString(patchInfo, "sourceSignature"));
                        appPatchInfo.setTargetSignature(JsonKit.getString(patchInfo, "targetSignature"));
                    }
                    // processAppInfo runs after the patch info is set but before appType is set,
                    // so it sees the entry without its app type.
                    AppInfoHelper.processAppInfo(context, appInfo);
                    appInfo.setAppType(JsonKit.getString(infoObj, "appType"));
                }
            }
        } catch (Throwable throwable) {
            Logger2.error(TAG, "parse App Info error " + throwable);
        }

        return appInfoData;
    }
}
