/*
 * Builds the ways the train card opens other apps: launching a URL through an ACTION_VIEW intent,
 * packing a mini-program path into SDK jump parameters, and composing a ticket deep link. The deep
 * link starts from app-info JSON cached under the key unBindTrainDataJumpAppInfo, falls back to
 * the built-in BODY when that cache is empty, and appends ticket fields as query pairs. getAppId
 * picks one of three fixed app ids from a system property that names the environment.
 */
package com.cr.trainsdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cr.trainsdk.model.TicketInfo;
import com.google.gson.JsonObject;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.brain.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.Optional;

public class AppJumpUtils {
    public static final String TAG = "AppJumpUtils";

    /**
     * Sent as the userName property of the SDK parameters built by generateDefaultWxJumpInfo.
     */
    public static final String USER_NAME = "WX_MINI_PROGRAM_USER_NAME_PLACEHOLDER";

    /**
     * 路径
     */
    public static final String PATH = "packages/travel/pages/travel/travel-detail/index";

    /**
     * Base64 of the UTF-8 app-info JSON that getTrainDeepLink parses as AppInfo when the cache has
     * no entry; only its body.web.url is read.
     */
    public static final String BODY = "eyJib2R5Ijp7IndlYiI6eyJhcHBOYW1lIjoi5pm66KGM54Gr6L2m56WoIiwidXJsIjoiaHR0cHM6Ly9wYWdlcy5zdWFueWEuY29tL3dlYmFwcC8yMDIyMDQwOC16dHJpcC1ob25vdXItY29vcGVyYXRpb24vaG9tZT9pc0hpZGVOYXZCYXJcdTAwM2RZRVMifSwibmF0aXZlQXBwIjp7InVybCI6InN5Oi8vc3VhbnlhLmNuL2g1IiwiYXBwTmFtZSI6IuaZuuihjOeBq+i9puelqCIsInBrZ05hbWUiOiJjb20ueWlwaWFvIiwibWluVmVyc2lvbiI6NzA3OTIwLCJtaW5BbmRyb2lkQXBpTGV2ZWwiOjIxfX19";

    /**
     * 参数拼接，openId
     */
    public static final String PARAMS_OPEN_ID = "&openId=";

    /**
     * 参数拼接，travelId
     */
    public static final String PARAMS_TRAVELID = "?travelId=";

    /**
     * 参数拼接，manufacturerChannelId
     */
    public static final String PARAMS_APP_ID = "&manufacturerChannelId=";

    /**
     * 参数拼接，sourceType
     */
    public static final String PARAMS_SOURCE_TYPE = "&sourceType=detail";

    /**
     * dev环境
     */
    public static final String DEV_ENV = "dev";

    /**
     * beta环境
     */
    public static final String BETA_ENV = "beta";

    /**
     * 根据环境区别获取appId的key
     */
    public static final String KEY_ENV_PROPERTIES = "intelli_cloud_access_url";

    /**
     * 通过浏览器打开url
     *
     * @param url url
     * @return 结果
     */
    public static boolean isJumpAppByWeb(String url) {
        LogUtil.info(TAG, "jumpToSystemBrowser");
        if (TextUtils.isEmpty(url)) {
            LogUtil.debug(TAG, "jumpAppByWeb uri is null");
            return false;
        } else {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context, and
            // FLAG_ACTIVITY_TASK_ON_HOME places the new task above the home screen, so Back
            // returns there.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // Returns false when no app handles the URL or the launch is refused; true means only
            // that startActivity did not throw.
            try {
                ContextUtils.getContext().startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                LogUtil.error(TAG, "DeepLink is error");
                return false;
            }
            return true;
        }
    }

    /**
     * 跳转微信默认参数
     *
     * @param travelId 订单id
     * @return sdk
     */
    public static JumpAppInfo.Sdk generateDefaultWxJumpInfo(String travelId) {
        JumpAppInfo jumpAppInfo = new JumpAppInfo();
        // Sdk is an inner class, so it needs an outer JumpAppInfo instance; that outer object is
        // not used afterwards.
        JumpAppInfo.Sdk sdk = jumpAppInfo.new Sdk();
        // 包名
        sdk.setPkgName("com.tencent.mm");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", USER_NAME);
        // For travelId 123 the path becomes PATH followed by ?travelId=123; a null travelId is
        // concatenated as the text null.
        jsonObject.addProperty("path", PATH + "?travelId=" + travelId);
        sdk.setParameters(jsonObject.toString());
        LogUtil.debug(TAG, "generateDefaultWxJumpInfo,jsonObject:" + jsonObject.toString());
        return sdk;
    }

    /**
     * 拼接车票的跳转地址，无缓存时使用默认配置
     *
     * @param mTicketInfo 车票信息
     * @return 拼接好的地址
     */
    public static String getTrainDeepLink(TicketInfo mTicketInfo) {
        StringBuilder stringBuffer = new StringBuilder();
        // The cached value takes priority; the built-in BODY is decoded only when the cache
        // returns null or an empty string.
        String appInfoStr = SDKMmkvUtil.getInstance().decodeString("unBindTrainDataJumpAppInfo");
        if (TextUtils.isEmpty(appInfoStr)) {
            LogUtil.info(TAG, "appInfoStr is empty");
            // This is java.util.Base64, which throws IllegalArgumentException on characters
            // outside the Base64 alphabet.
            byte[] bodyBytes = Base64.getDecoder().decode(BODY);
            try {
                appInfoStr = new String(bodyBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.info(TAG, "getCacheInfo UnsupportedEncodingException");
            }
            LogUtil.info(TAG, "getCacheInfo decrypt: %s", appInfoStr);
        }
        // If parsing gives an empty Optional, or body or web is null, nothing is appended and the
        // method returns an empty string.
        Optional<AppInfo> appInfoOptional = GsonUtil.jsonToBean(appInfoStr, AppInfo.class);
        appInfoOptional.ifPresent(appInfo -> {
            if (appInfo.getBody() == null) {
                LogUtil.info(TAG, "getTrainDeepLink: body is null");
                return;
            }
            JumpAppInfo jumpAppInfo = appInfo.getBody();
            if (jumpAppInfo.getWeb() == null) {
                LogUtil.info(TAG, "getTrainDeepLink: web is null");
                return;
            }
            String name = mTicketInfo.getArrivalStationName();
            // The URL is appended unchanged and every field follows with "&", so it has to carry a
            // query string already.
            stringBuffer.append(jumpAppInfo.getWeb().getUrl());
            stringBuffer.append("&clearTop=true");
            stringBuffer.append("&trainNo=").append(mTicketInfo.getTrainNumber());
            // timeFormatHm reads a 10-digit value as seconds and a 13-digit value as milliseconds;
            // any other length leaves trainDate empty.
            stringBuffer.append("&trainDate=").append(
                    CalculateUtil.timeFormatHm(mTicketInfo.getRealDepartureTimeStamp(), "yyyy-MM-dd"));
            stringBuffer.append("&stationName=").append(mTicketInfo.getDepartureStationName());
            // A null or empty arrival name becomes an empty value, while the train number and
            // departure station are appended as they are, so a null shows as null.
            stringBuffer.append("&arriveName=").append(TextUtils.isEmpty(name) ? "" : name);
        });
        return stringBuffer.toString();
    }

    /**
     * 根据环境获取appId
     *
     * @return appId
     */
    public static String getAppId() {
        // The production id is the default when the property is null, empty, or contains neither
        // marker.
        String result = "PROD_APP_ID_PLACEHOLDER";
        String dev = SystemPropertiesEx.get(KEY_ENV_PROPERTIES);
        LogUtil.debug(TAG, "dev: " + dev);
        // dev is tested before beta, so a value containing both, such as beta-dev, selects the dev
        // id.
        if (!TextUtils.isEmpty(dev) && dev.contains(DEV_ENV)) {
            result = "DEV_APP_ID_PLACEHOLDER";
            LogUtil.info(TAG, "current env is %s", DEV_ENV);
        } else if (!TextUtils.isEmpty(dev) && dev.contains(BETA_ENV)) {
            result = "BETA_APP_ID_PLACEHOLDER";
            LogUtil.info(TAG, "current env is %s", BETA_ENV);
        } else {
            LogUtil.info(TAG, "current env is produce");
        }
        return result;
    }
}
