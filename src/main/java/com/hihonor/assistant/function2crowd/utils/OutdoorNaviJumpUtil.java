/*
 * Supports the outdoor mode's "navigate back" action. It converts WGS-84 coordinates to GCJ-02 and
 * packs deeplinks for two navigation apps into an AppInfo. That AppInfo is either forwarded
 * through a content provider call to open the chooser in the main process, or resolved locally.
 * Locally, jumpAppsWithDialog keeps only installed apps, then shows a toast, jumps directly, or
 * opens a two-option chooser whose selection is held in the static sIndexApp until confirm.
 */
package com.hihonor.assistant.function2crowd.utils;

import android.app.Dialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.function2crowd.views.ChooseDialogBuilder;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 户外模式导航返回：坐标转换、导航应用列表、选择导航应用并跳转
 */
public class OutdoorNaviJumpUtil {
    public static final String TAG = "OutdoorNaviJumpUtil";

    /**
     * Used only by wgs84ToGcj02 to turn the raw offsets from transformLat and transformLon into
     * degree shifts.
     */
    private static final double SEMI_MAJOR_AXIS = 6378245.0;

    private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;

    /**
     * 选择框中选中的应用下标：0 左侧，1 右侧
     */
    private static int sIndexApp = 0;

    /**
     * WGS-84 坐标转 GCJ-02 坐标，国外坐标不转换
     *
     * @param longitude 经度
     * @param latitude 纬度
     * @return {经度, 纬度}
     */
    public static double[] wgs84ToGcj02(double longitude, double latitude) {
        // Points outside the rectangle tested by isOutOfChina come back unchanged, still in
        // {longitude, latitude} order.
        if (isOutOfChina(longitude, latitude)) {
            return new double[] {longitude, latitude};
        }
        // Both offset formulas take the point relative to 105, 35; for example, (116.4, 39.9)
        // gives x = 11.4 and y = 4.9.
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLon = transformLon(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic becomes 1 − e²·sin²(lat), the common factor of the two radii of curvature used
        // below.
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius a(1 − e²)/magic^1.5 times π/180, which turns the latitude
        // offset into degrees.
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * Math.PI);
        // Same for longitude, using the parallel radius a·cos(lat)/√magic; latitudes above 55.8271
        // never reach here, so cos(lat) stays well above 0.
        dLon = (dLon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[] {longitude + dLon, latitude + dLat};
    }

    private static boolean isOutOfChina(double longitude, double latitude) {
        // The test is a plain longitude/latitude rectangle: every point inside it is converted and
        // every point outside is kept.
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    private static double transformLat(double x, double y) {
        // Returns an unscaled offset made of a polynomial plus sine terms in the relative
        // coordinates; wgs84ToGcj02 scales it to degrees.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 生成高德、百度两个导航应用的跳转信息
     *
     * @param gdStr 高德 deeplink
     * @param bdStr 百度 deeplink
     * @return 含两个应用的 AppInfo（infos）
     */
    public static AppInfo generateAppInfo(String gdStr, String bdStr) {
        // Entry order sets the chooser slots: after the install filter, the first remaining app
        // goes to index 0 (left) and the next to index 1 (right).
        JsonArray infos = new JsonArray();
        infos.add(nativeAppJson(OutdoorConstant.GAO_DE_MAP,
                ContextUtils.getContext().getString(R.string.hwyoyo_navigation_gaode_product_title), gdStr));
        infos.add(nativeAppJson(OutdoorConstant.BAI_DU_MAP,
                ContextUtils.getContext().getString(R.string.hwyoyo_navigation_baidu_product_title), bdStr));
        JsonObject appInfo = new JsonObject();
        appInfo.add("infos", infos);
        // Round-trips through a JSON string so that AppInfo parses the nested
        // "infos"/"body"/"nativeApp" layout; a failed parse gives a default AppInfo instead of
        // null.
        return JsonUtil.jsonToBean(appInfo.toString(), AppInfo.class).orElseGet(AppInfo::new);
    }

    /**
     * Builds {"body": {"nativeApp": {"pkgName", "appName", "url"}}}, the nesting that one AppInfo
     * entry is parsed from.
     */
    private static JsonObject nativeAppJson(String pkgName, String appName, String url) {
        JsonObject nativeApp = new JsonObject();
        nativeApp.addProperty("pkgName", pkgName);
        nativeApp.addProperty("appName", appName);
        nativeApp.addProperty("url", url);
        JsonObject body = new JsonObject();
        body.add("nativeApp", nativeApp);
        JsonObject info = new JsonObject();
        info.add("body", body);
        return info;
    }

    /**
     * 在主进程中弹出导航应用选择框（经 business provider 调到插件的 show_navi_app_dialog）
     *
     * @param appInfo 导航应用信息
     */
    public static void showMainProcessDialog(AppInfo appInfo) {
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        if (contentResolver == null) {
            LogUtil.error(TAG, "showMainProcessDialog resolver is null");
            return;
        }
        // The bundle names the module and method so the provider can route the call; the AppInfo
        // itself travels as the JSON string argument.
        Bundle paramBundle = new Bundle();
        paramBundle.putString("moduleName", "function2crowd");
        paramBundle.putString("methodName", OutdoorConstant.SHOW_NAVI_APP_DIALOG);
        try {
            contentResolver.call(Uri.parse(OutdoorConstant.BUSINESS_URL), OutdoorConstant.SHOW_NAVI_APP_DIALOG,
                    JsonUtil.beanToJson(appInfo), paramBundle);
        } catch (IllegalArgumentException exception) {
            // The exception is logged and swallowed, so a failed call shows no dialog and does not
            // reach the caller.
            LogUtil.error(TAG, "showMainProcessDialog illegal argument");
        }
    }

    /**
     * 按已安装的导航应用跳转：一个直接跳转，两个弹框选择，没有则提示
     *
     * @param appInfo 导航应用信息
     */
    public static void jumpAppsWithDialog(AppInfo appInfo) {
        // A null AppInfo and a null or empty info list both stop here with only a log line.
        List<AppInfo> appInfos = appInfo == null ? null : appInfo.getInfos();
        if (appInfos == null || appInfos.isEmpty()) {
            LogUtil.error(TAG, "jumpAppsWithDialog: appInfos is null");
            return;
        }
        List<AppInfo> installInfos = new ArrayList<>();
        for (AppInfo info : appInfos) {
            // Keeps an entry only if its package is installed at or above its minimum version;
            // input order is preserved.
            if (CommonLibTools.isInstallApp(AppUtil.getPackageName(info), AppUtil.getAppMinVersion(info))) {
                installInfos.add(info);
            }
        }
        LogUtil.info(TAG, "jumpAppsWithDialog: installed count = " + installInfos.size());
        // Example: with both apps installed the size is 2 and the chooser opens; with only the
        // second installed, the code jumps straight to that entry's body.
        switch (installInfos.size()) {
            case 0:
                ToastUtils.show(ContextUtils.getContext(),
                        ContextUtils.getContext().getString(R.string.outdoor_navi_no_app));
                break;
            case 1:
                AppJumpUtil.jumpIfInstall(installInfos.get(0).getBody());
                break;
            // More than two installed entries also open the chooser, which fills only the first
            // two slots.
            default:
                showAppChooseDialog(installInfos);
                break;
        }
    }

    private static void showAppChooseDialog(List<AppInfo> installInfos) {
        // Reset before each dialog, so confirming without touching the choices uses the left app
        // (index 0).
        sIndexApp = 0;
        DialogActivityBuilder.getSingle()
                .setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Dialog createdDialog(FragmentActivity ctx) {
                        ChooseDialogBuilder builder = new ChooseDialogBuilder(ctx, true);
                        builder.setDialogTitle(ctx.getString(R.string.outdoor_navi_choose_title));
                        // The chooser has two slots, so the loop stops at two even if more apps
                        // are installed.
                        for (int i = 0; i < installInfos.size() && i < 2; i++) {
                            builder.setIconUrl(i, AppUtil.getPackageName(installInfos.get(i)));
                            builder.setAppName(AppUtil.getAppName(installInfos.get(i)), i);
                        }
                        builder.setConfirmText(R.string.outdoor_ok);
                        builder.setOnCheckedListener((group, checkedId) ->
                                sIndexApp = checkedId == R.id.img_app_left ? 0 : 1);
                        builder.setConfirmListener(view -> {
                            LogUtil.info(TAG, "navigate with app " + sIndexApp);
                            // The index is read at click time, so the last selection made before
                            // confirm wins.
                            AppJumpUtil.jumpIfInstall(installInfos.get(sIndexApp).getBody());
                        });
                        return builder.create();
                    }

                    @Nullable
                    @Override
                    public Bundle requestConfig() {
                        // The dialog activity gets no extra configuration.
                        return null;
                    }
                }).show();
    }
}
