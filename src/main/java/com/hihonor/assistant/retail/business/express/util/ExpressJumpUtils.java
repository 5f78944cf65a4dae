/*
 * Opens a scan-capable app when an express card is clicked. jumpAppStoreWithDialog sends the
 * "scan" click area to jumAppScan. jumAppScan parses the entity's data into ExpressCardData, turns
 * its OCR app info into JumpAppInfo entries and hands them to jumpIfNoPriority. jumpIfNoPriority
 * tries each entry in list order and stops at the first launch, with handleWXJump covering one
 * specific SDK package before the generic checks. removeLinkParams, queryLinkByNativeApp and
 * getClickSource are small helpers for link and source strings.
 */
package com.hihonor.assistant.retail.business.express.util;

import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.retail.business.express.model.ExpressCardData;
import com.hihonor.assistant.retail.business.express.model.ExpressConstant;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * 快递跳转帮助类
 */
public class ExpressJumpUtils {
    public static final String TAG = "ExpressJumpUtils";

    public static Map<String, Object> reportParams = new HashMap<>();

    public static Map<String, String> reportAware = new HashMap<>();

    /**
     * Jump app store with dialog
     *
     * @param optional      optional
     * @param businessId    businessId
     * @param clickAreaType clickAreaType
     * @param accessSource  accessSource
     */
    public static void jumpAppStoreWithDialog(final Optional<BrainDataEntity> optional, String businessId,
            @ExpressConstant.ClickAreaType String clickAreaType, String accessSource) {
        LogUtil.info(TAG, "jumpAppStoreWithDialog in");
        // Only the "scan" area leads anywhere; every other click area is logged and ignored.
        switch (clickAreaType) {
            case "scan":
                jumAppScan(optional, businessId, clickAreaType, accessSource);
                break;
            default:
                LogUtil.info(TAG, "default clickArea");
                break;
        }
    }

    /**
     * Jump app store with Scan
     *
     * @param optional      optional
     * @param businessId    businessId
     * @param clickAreaType 卡片点击位置
     * @param accessSource  accessSource
     */
    public static void jumAppScan(final Optional<BrainDataEntity> optional, String businessId,
            @ExpressConstant.ClickAreaType String clickAreaType, String accessSource) {
        // If the entity is absent or either parse step yields nothing, the chain ends quietly with
        // no jump and no toast.
        optional
                .flatMap(brainDataEntity -> {
                    LogUtil.info(TAG, "jumAppScan in");
                    return JsonUtil.jsonToBean(brainDataEntity.getData(), ExpressCardData.class);
                })
                .map(expressCardData -> {
                    LogUtil.info(TAG, "jumAppScan, handle OcrAppInfo : " + expressCardData.getExpressOcrAppInfo());
                    return JsonUtil.fromJsonArray(expressCardData.getExpressOcrAppInfo(), JumpAppInfo.class);
                })
                .ifPresent(jumpAppInfoList -> {
                    LogUtil.info(TAG, "jumAppScan, jumpIfNoPriority");
                    // optional.get() is reached only inside ifPresent, which runs only when the
                    // original entity was present.
                    jumpIfNoPriority(jumpAppInfoList, optional.get(), businessId, clickAreaType, accessSource);
                });
    }

    /**
     * APP优先跳转
     *
     * @param jumpAppInfoList    JumpApp信息集合
     * @param brainDataEntity    BrainDataEntity
     * @param businessId         businessId
     * @param clickAreaType      clickAreaType
     * @param accessSource       accessSource
     */
    public static void jumpIfNoPriority(List<JumpAppInfo> jumpAppInfoList, BrainDataEntity brainDataEntity,
            String businessId, @ExpressConstant.ClickAreaType String clickAreaType, String accessSource) {
        // Set when a native entry names the one package compared below; it only decides whether a
        // failure toast appears after the loop.
        boolean isPhoneAssistantFax = false;
        // For each entry the order is SDK, native deep link, quick app, then web; every launch
        // path needs a non-null package name and, except web, an installed app at or above its
        // minimum version.
        for (JumpAppInfo jumpAppInfo : jumpAppInfoList) {
            if (jumpAppInfo.getSdk() != null && jumpAppInfo.getSdk().getPkgName() != null) {
                // A true result from handleWXJump ends the search even when it only showed a
                // not-installed toast.
                if (handleWXJump(brainDataEntity, jumpAppInfo.getSdk(), businessId, clickAreaType, accessSource)) {
                    LogUtil.info(TAG, "jumpIfNoPriority, jump weixin scan");
                    return;
                }
                if (CommonLibTools.isInstallApp(jumpAppInfo.getSdk().getPkgName(), jumpAppInfo.getSdk().getMinVersion())) {
                    AppJumpUtil.jumpAppBySdk(jumpAppInfo.getSdk());
                    LogUtil.info(TAG, "jumpIfNoPriority, app jump SDK");
                    return;
                }
            }
            if (jumpAppInfo.getNativeApp() != null && jumpAppInfo.getNativeApp().getPkgName() != null) {
                if (Objects
                        .equals(jumpAppInfo.getNativeApp().getPkgName(), "com.cainiao.wireless")) {
                    isPhoneAssistantFax = true;
                    LogUtil.info(TAG, "jumpIfNoPriority, native cainiao");
                }
                if (CommonLibTools.isInstallApp(jumpAppInfo.getNativeApp().getPkgName(), jumpAppInfo.getNativeApp().getMinVersion())) {
                    AppJumpUtil.jumpAppByDeepLink(jumpAppInfo.getNativeApp().getUrl());
                    LogUtil.info(TAG, "jumpIfNoPriority, app jump NativeApp");
                    return;
                }
            }
            if (jumpAppInfo.getQuickApp() != null && jumpAppInfo.getQuickApp().getPkgName() != null) {
                if (CommonLibTools.isInstallApp(jumpAppInfo.getQuickApp().getPkgName(), jumpAppInfo.getQuickApp().getMinVersion())) {
                    AppJumpUtil.jumpQuickApp(jumpAppInfo.getQuickApp().getUrl());
                    LogUtil.info(TAG, "jumpIfNoPriority, app jump quickApp");
                    return;
                }
            }
            // The web target needs no install check, so reaching an entry with a web URL always
            // ends the search at that entry.
            if (jumpAppInfo.getWeb() != null && jumpAppInfo.getWeb().getUrl() != null) {
                AppJumpUtil.jumpAppByWeb(jumpAppInfo.getWeb().getUrl());
                LogUtil.info(TAG, "jumpIfNoPriority, app jump Web");
                return;
            }
        }

        // Execution gets here only when no entry launched anything.
        if (isPhoneAssistantFax) {
            ThreadPoolUtils.runInMainThread(() -> ToastUtils
                    .show(ContextUtils.getContext(), 2131820955));
        }
        LogUtil.info(TAG, "jumpIfNoPriority, app jump fail");
    }

    /**
     * 处理微信拉起扫码
     *
     * @param brainDataEntity brainDataEntity
     * @param sdk             sdk
     * @param businessId      条码
     * @param clickAreaType   卡片点击位置
     * @param accessSource    业务名
     * @return boolean
     */
    public static boolean handleWXJump(BrainDataEntity brainDataEntity, JumpAppInfo.Sdk sdk, String businessId,
            @ExpressConstant.ClickAreaType String clickAreaType, String accessSource) {
        // Returns false for any other package, so the caller's generic SDK check runs.
        if (!Objects.equals("com.tencent.mm", sdk.getPkgName())) {
            return false;
        }
        // If the app is missing or too old, a toast is shown on the main thread and true is
        // returned so no other entry is tried.
        if (!CommonLibTools.isInstallApp(sdk.getPkgName(), sdk.getMinVersion())) {
            ThreadPoolUtils.runInMainThread(
                    () -> ToastUtils.show(ContextUtils.getContext(), 2131820956));
            return true;
        }
        if ("scan".equals(clickAreaType)) {
            LogUtil.info(TAG, "handleWXJump in ," + "clickArea: " + clickAreaType);
            AppJumpUtil.jumpWXForScan();
            return true;
        }
        // If the app is installed but the click was not a scan, false is returned, so
        // jumpIfNoPriority falls back to the generic SDK launch for the same entry.
        return false;
    }

    /**
     * 根据APP跳转配置信息-查询映射表
     *
     * @param nativeAppInfo nativeAppInfo
     * @return String
     */
    public static String queryLinkByNativeApp(JumpAppInfo nativeAppInfo) {
        // A null native app or URL gives an empty string; otherwise the result is the URL without
        // its query part.
        return Optional.ofNullable(nativeAppInfo.getNativeApp())
                .map(JumpAppInfo.NativeApp::getUrl)
                .map(ExpressJumpUtils::removeLinkParams)
                .orElse("");
    }

    /**
     * 剔除Link部分参数
     *
     * @param originalUrl 原始link
     * @return String
     */
    public static String removeLinkParams(String originalUrl) {
        if (originalUrl == null) {
            return "";
        }
        // Cuts at the first question mark: "a/b?c=1" becomes "a/b"; a string without one is
        // returned unchanged.
        int index = originalUrl.indexOf("?");
        if (index == -1) {
            return originalUrl;
        }
        return originalUrl.substring(0, index);
    }

    /**
     * 获取源入口信息
     *
     * @param accessSource 业务名
     * @return 清洗后的接入方
     */
    public static String getClickSource(String accessSource) {
        // Empty or null input gives an empty string; any other value is looked up in
        // ReportConstant.SOURCE_MAP as given.
        if (TextUtils.isEmpty(accessSource)) {
            return "";
        } else {
            return ReportConstant.SOURCE_MAP.get(accessSource);
        }
    }
}
