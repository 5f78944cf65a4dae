/*
 * Turns a card click, given as a JSON string, into an app launch and a click report.
 * handleCardClickEvent looks up the stored record for the card, parses the jump data nested in its
 * extras1 JSON, and lets getLandingPage pick one jump route as a code from "1" to "5".
 * cardClickjump launches that route, and getDestPkg names the target package for the report. The
 * same code and JumpAppInfo must go to both, since each branch reads only the part that
 * getLandingPage checked. Every method is static and the class keeps no state.
 */
package com.hihonor.assistant.scene.manager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.scene.report.ReportHelper;
import com.hihonor.assistant.scene.utils.DynamicJumpUtils;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * 处理卡片的点击事件
 */
public class CardClickManager {
    public static final String TAG = "CardClickManager";

    /**
     * Ability name that clickAbility reports for card clicks.
     */
    public static final String CARD_CLICK_EVENT = "cardClick";


    /**
     * 处理卡片点击事件
     * 通过参数中的business和businessId查询数据库中对应的数据，解析其extras1字段中的跳转信息
     * 对跳转逻辑做优先级处理（APP包名->原生应用urlScheme->快应用->sdk->H5）
     * @param param 参数
     */
    public static void handleCardClickEvent(String param) {
        if (TextUtils.isEmpty(param)) {
            LogUtil.warn(TAG, "handleCardClickEvent param is empty");
            return;
        }
        // Expected input looks like {"business":"scene","businessId":"...","package":"..."}, where
        // "package" is the caller's package that goes into the report.
        JsonObject paramJson = JsonUtil.parseJson(param);
        String business = JsonUtil.getString(paramJson, "business");
        // The check ignores case, but the value is passed to the query as given, so "Scene" passes
        // here and is then looked up as "Scene".
        if (!"scene".equalsIgnoreCase(business)) {
            LogUtil.warn(TAG, "handleCardClickEvent business not scene");
            return;
        }
        String businessId = JsonUtil.getString(paramJson, "businessId");
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "handleCardClickEvent businessId is empty");
            return;
        }

        // Lookup, route choice and launch run in sequence with no early return after this point,
        // because each later step returns an empty or false result on null input.
        BrainDataEntity brainDataEntity = getBrainData(business, businessId);
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "brainDataEntity:" + JsonUtil.beanToJson(brainDataEntity));
        }
        JumpAppInfo jumpAppInfo = getJumpInfo(brainDataEntity);
        String landingPage = getLandingPage(jumpAppInfo);
        boolean jumpResult = cardClickjump(landingPage, jumpAppInfo);
        LogUtil.info(TAG, "handleCardClickEvent businessId:%s, jumpResult:%s", businessId, jumpResult);
        // Only a launch that reports success gets a click report, with the destination worked out
        // from the same route code.
        if (jumpResult) {
            String destPkg = getDestPkg(landingPage, jumpAppInfo);
            String srcPkg = JsonUtil.getString(paramJson, "package");
            ReportHelper.reportCardClick(brainDataEntity, landingPage, destPkg, srcPkg);
        }
    }

    @Nullable
    public static BrainDataEntity getBrainData(String business, String businessId) {
        // Both keys must be non-empty; otherwise no query runs and null is returned.
        if (!TextUtils.isEmpty(business) && !TextUtils.isEmpty(businessId)) {
            List<BrainDataEntity> lists = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND businessId=?",
                    new String[]{business, businessId});
            // When several rows share the same business and businessId, only the first row in
            // query order is used.
            if (lists != null && lists.size() > 0) {
                return lists.get(0);
            }
        }
        return null;
    }

    @Nullable
    public static JumpAppInfo getJumpInfo(BrainDataEntity brainDataEntity) {
        // jumpInfo is stored as a JSON string inside sceneCardInfo, so it is parsed a second time
        // here, and only its "body" object is mapped to JumpAppInfo.
        JsonObject cardInfo = JsonUtil.parseJson(getCardInfoByKey(brainDataEntity, "jumpInfo"));
        if (cardInfo == null) {
            return null;
        }
        JsonElement jsonElement = cardInfo.get("body");
        if (jsonElement == null) {
            return null;
        }
        // A body that does not map to JumpAppInfo comes back as null instead of an empty Optional.
        return JsonUtil.jsonToBean(jsonElement.toString(), JumpAppInfo.class).orElse(null);
    }

    /**
     * 场景卡片点击跳转各类应用（APP、快应用、API、H5）
     *
     * @param landingPage 跳转类型
     * @param jumpAppInfo 跳转信息
     * @return 是否跳转成功
     */
    public static boolean cardClickjump(String landingPage, JumpAppInfo jumpAppInfo) {
        boolean result;
        // A null jumpAppInfo or empty code gives false; a code from getLandingPage is never empty
        // when its JumpAppInfo is non-null.
        if (TextUtils.isEmpty(landingPage) || jumpAppInfo == null) {
            LogUtil.info(TAG, "cardClickjump landingPage or body is null");
            return false;
        }
        // Each branch dereferences only the sub-object that getLandingPage confirmed, so a code
        // from another source for this JumpAppInfo can throw on a missing part.
        switch (landingPage) {
            case "1":
                // The native route launches its URL scoped to the stored package and user id.
                result = AppJumpUtil.jumpAppByDeepLink(jumpAppInfo.getNativeApp().getUrl(),
                        jumpAppInfo.getNativeApp().getPkgName(),
                        true,
                        jumpAppInfo.getUserId());
                break;
            case "2":
                result = AppJumpUtil.jumpQuickApp(jumpAppInfo.getQuickApp().getUrl());
                break;
            case "3":
                result = AppJumpUtil.jumpAppBySdk(jumpAppInfo.getSdk());
                break;
            case "4":
                result = AppJumpUtil.jumpAppByWeb(jumpAppInfo.getWeb().getUrl());
                break;
            case "5":
                // The package route passes null as the second argument and launches by package
                // name and user id alone.
                result = AppJumpUtil.jumpAppByPackage(jumpAppInfo.getAppPkg().getPkgName(),
                        null,
                        jumpAppInfo.getUserId());
                break;
            default:
                LogUtil.info(TAG, "handleCardClickEvent unknown jump type");
                result = false;
                break;
        }
        return result;
    }

    public static String getLandingPage(JumpAppInfo jumpAppInfo) {
        String landingPage = "";
        if (jumpAppInfo == null) {
            Logger.info(TAG, "getLandingPage body is null");
            return landingPage;
        }
        // Routes are tried in fixed priority: a plain package (any installed version, minVersion
        // 0) wins over a deep link, then quick app, SDK and web. For example, if the appPkg app is
        // missing but the native app is installed, the native app has a URL and the device API
        // level meets its minimum, the result is "1".
        if (jumpAppInfo.getAppPkg() != null
            && !TextUtils.isEmpty(jumpAppInfo.getAppPkg().getPkgName())
            && CommonLibTools.isInstallApp(jumpAppInfo.getAppPkg().getPkgName(), 0L)) {
            landingPage = "5";
        } else if (jumpAppInfo.getNativeApp() != null
            && !TextUtils.isEmpty(jumpAppInfo.getNativeApp().getPkgName())
            && CommonLibTools.isInstallApp(
            jumpAppInfo.getNativeApp().getPkgName(),
            jumpAppInfo.getNativeApp().getMinVersion())
            && !TextUtils.isEmpty(jumpAppInfo.getNativeApp().getUrl())
            && Build.VERSION.SDK_INT
            >= DynamicJumpUtils.getIntVersionCode(
            jumpAppInfo.getNativeApp().getMinAndroidApiLevel())) {
            landingPage = "1";
        } else if (jumpAppInfo.getQuickApp() != null
            && !TextUtils.isEmpty(jumpAppInfo.getQuickApp().getUrl())
            && CommonLibTools.isInstallApp(
            "com.hihonor.servicecenter",
            jumpAppInfo.getQuickApp().getMinVersion())
            && DynamicJumpUtils.checkQuickEngineVersion(
            jumpAppInfo.getQuickApp().getMinPlatformVersion())) {
            landingPage = "2";
        } else if (jumpAppInfo.getSdk() != null
            && !TextUtils.isEmpty(jumpAppInfo.getSdk().getPkgName())
            && CommonLibTools.isInstallApp(
            jumpAppInfo.getSdk().getPkgName(), jumpAppInfo.getSdk().getMinVersion())) {
            landingPage = "3";
        } else if (jumpAppInfo.getWeb() != null && !TextUtils.isEmpty(jumpAppInfo.getWeb().getUrl())) {
            landingPage = "4";
        } else {
            // No route fits, so the empty string is returned and cardClickjump will refuse it.
            LogUtil.error(TAG, "getLandingPage failed");
        }
        return landingPage;
    }

    public static String getCardInfoByKey(BrainDataEntity brainDataEntity, String key) {
        String value = "";
        // Every failure on the way down extras1 -> sceneCardInfo -> key returns the empty string,
        // which getJumpInfo then parses.
        if (brainDataEntity == null) {
            LogUtil.warn(TAG, "handleCardClickEvent no data in db");
            return value;
        }
        String extra = brainDataEntity.getExtras1();
        JsonObject extras1 = JsonUtil.parseJson(extra);
        if (extras1 == null) {
            return value;
        }
        JsonObject sceneCardInfo = extras1.getAsJsonObject("sceneCardInfo");
        if (sceneCardInfo == null) {
            return value;
        }
        JsonElement jsonElement = sceneCardInfo.get(key);
        if (jsonElement == null) {
            return value;
        }
        // The value must be a JSON primitive; a string is returned without its quotes, ready to be
        // parsed again.
        value = jsonElement.getAsString();
        return value;
    }

    /**
     * 获取跳转包名
     *
     * @param landingPage 跳转类型
     * @param jumpAppInfo 跳转信息
     * @return 获取跳转包名
     */
    public static String getDestPkg(String landingPage, JumpAppInfo jumpAppInfo) {
        String pkgName = "";
        if (TextUtils.isEmpty(landingPage) || jumpAppInfo == null) {
            LogUtil.info(TAG, "getDestPkg landingPage or body is null");
            return pkgName;
        }
        switch (landingPage) {
            case "1":
                pkgName = jumpAppInfo.getNativeApp().getPkgName();
                break;
            case "2":
                // Destination for quick apps is a fixed engine package, which is a different
                // package from the one checked in getLandingPage.
                pkgName = "com.hihonor.quickengine";
                break;
            case "3":
                pkgName = jumpAppInfo.getSdk().getPkgName();
                break;
            case "4":
                // For web the target is whatever browser handles http, and that may be several
                // packages.
                pkgName = getBrowserPkg();
                break;
            case "5":
                pkgName = jumpAppInfo.getAppPkg().getPkgName();
                break;
            default:
                break;
        }
        return pkgName;
    }

    /**
     * 获取系统浏览器包名
     *
     * @return 获取系统浏览器包名
     */
    public static String getBrowserPkg() {
        // A bare "http:" VIEW intent asks the system which activity opens web links.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http:"));
        ResolveInfo resolveInfo = getResolveInfo(intent);
        if (resolveInfo != null) {
            LogUtil.debug(TAG, "resolveInfo = " + resolveInfo);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                String packageName = activityInfo.packageName;
                // A package is returned at once only when the resolved entry has a positive match
                // value; otherwise every handler is gathered.
                if (resolveInfo.match > 0) {
                    return packageName;
                }
            }
        }
        List<ResolveInfo> list = getResolveInfoList(intent);
        Set<String> set = new HashSet<>();
        if (list != null) {
            if (!list.isEmpty()) {
                for (ResolveInfo mresolveInfo : list) {
                    Logger.debug(TAG, "mresolveInfo:" + mresolveInfo);
                    if (mresolveInfo != null && mresolveInfo.activityInfo != null) {
                        set.add(mresolveInfo.activityInfo.packageName);
                    }
                }
            }
        }
        // Handlers are joined with ";" in HashSet order, so the order is not stable, and an empty
        // set yields "".
        return String.join(";", set);
    }

    public static ResolveInfo getResolveInfo(Intent intent) {
        if (intent != null) {
            try {
                PackageManager packageManager = ContextUtils.getContext().getPackageManager();
                if (packageManager == null) {
                    LogUtil.error(TAG, "getResolveInfo packageManager is null");
                    // Failures return an empty ResolveInfo instead of null; its activityInfo is
                    // null, so getBrowserPkg falls through to the list query.
                    return new ResolveInfo();
                }
                // resolveActivity can still return null, which getBrowserPkg also handles.
                return packageManager.resolveActivity(intent, 0);
            } catch (Exception e) {
                LogUtil.info(TAG, "getResolveInfo error");
            }
        }
        return new ResolveInfo();
    }

    public static List<ResolveInfo> getResolveInfoList(Intent intent) {
        if (intent != null) {
            try {
                PackageManager packageManager = ContextUtils.getContext().getPackageManager();
                if (packageManager == null) {
                    LogUtil.error(TAG, "getResolveInfo packageManager is null");
                    // Every failure path gives an empty list instead of null.
                    return Collections.emptyList();
                }
                // The flags value is passed through unchanged to queryIntentActivities.
                return packageManager.queryIntentActivities(intent, 0x20000);
            } catch (Exception e1) {
                LogUtil.info(TAG, "getResolveInfoList error");
            }
        }
        return Collections.emptyList();
    }

    /**
     * 卡片点击能力
     *
     * @return 包含能力数据和返回码的Map
     */
    public static Optional<Map<String, Object>> clickAbility() {
        // Result is {"data": "{\"ability\":\"cardClick\"}", "code": 0}, where data is already
        // serialized to a JSON string; the Optional is never empty.
        Map<String, Object> entities = new HashMap<>();
        JsonObject data = new JsonObject();
        data.addProperty("ability", CARD_CLICK_EVENT);
        entities.put("data", JsonUtil.beanToJson(data));
        entities.put("code", 0);
        return Optional.of(entities);
    }
}
