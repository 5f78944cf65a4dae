/*
 * Shared helpers for the express feature, reached through a lazily created singleton or static
 * calls: locale and mobile-number checks, reading package meta-data, and building message maps
 * that go to BrainMessageSender under fixed action names with the "ExpressAsm" or "PreloadAsm"
 * sender tag. Card changes flow two ways: updateCardSyncStatusToBrainData rewrites stored rows
 * through BrainDataDBManager, while sendUpdateCardMsg posts an AppWidgetMsgEvent on the default
 * EventBus. preLoadSink picks at most one installed target from a card's jump list and sends a
 * single preload request. isSupportForHiBoard caches a positive HiBoard answer in
 * ExpressMmkvManager so later calls skip the package lookup.
 */
package com.hihonor.assistant.express.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.DBUtils;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.express.business.account.ExpressAccountHelper;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.support.ExpressCardContentGetper;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * ExpressHelper
 *
 */
public class ExpressHelper {
    public static final String TAG = "ExpressHelper";

    /**
     * Exact length a mobile number must have before the pattern in isMobilePhone is tried.
     */
    public final int phoneLength = 11;

    /**
     * Volatile so that a thread reading a non-null reference outside the lock in getInstance sees
     * a fully constructed object.
     */
    public static volatile ExpressHelper expressHelper;

    public ExpressHelper() {
    }

    /**
     * Single case calling method.
     *
     * @return helper ExpressHelper
     */
    public static ExpressHelper getInstance() {
        // Double-checked locking: the outer check avoids taking the class lock once the instance
        // exists, and the inner check stops two threads that both saw null from each creating one.
        if (expressHelper == null) {
            synchronized (ExpressHelper.class) {
                if (expressHelper == null) {
                    expressHelper = new ExpressHelper();
                }
            }
        }
        return expressHelper;
    }

    /**
     * Obtain whether the local language is Simplified Chinese.
     *
     * @return boolean true, false
     */
    public boolean isSimpleChinesLanguage() {
        // A null or empty locale string gives false, so neither language check ever reports a
        // match without a locale.
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        } else {
            // Any locale whose string lacks all of "ug", "bo" and "en" counts as Simplified
            // Chinese, e.g. "zh-CN" gives true and "en-US" gives false; the locale is read again
            // for each test.
            boolean ug = !LanguageUtil.getLocalLanguage().contains("ug");
            boolean bo = !LanguageUtil.getLocalLanguage().contains("bo");
            boolean en = !LanguageUtil.getLocalLanguage().contains("en");
            return (ug && bo && en);
        }
    }

    /**
     * Obtain whether the local language is Uyghur.
     *
     * @return boolean true, false
     */
    public boolean isChinesUgLanguage() {
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        } else {
            // Substring test, so "ug" and "ug-CN" both return true.
            return LanguageUtil.getLocalLanguage().contains("ug");
        }
    }

    /**
     * Checks whether the phone is valid.
     *
     * @param phone phone number
     * @return true if the phone number is a valid mobile number
     */
    public boolean isMobilePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // The length test runs first, so the pattern only ever sees 11-character input;
        // "1381234567" (10 chars) fails here.
        if (phone.length() != phoneLength) {
            return false;
        } else {
            // Three leading digits from the listed prefix groups followed by exactly eight digits;
            // e.g. "13812345678" matches 13[0-9] with "138" and then "12345678". The pattern is
            // compiled again on every call.
            Pattern p = Pattern.compile("^((13[0-9])" +
                    "|(14[5|7])" +
                    "|(15([0-3]|[5-9]))" +
                    "|(17[013678])" +
                    "|(18[0,5-9]))\\d{8}$");
            Matcher m = p.matcher(phone);
            return m.matches();
        }
    }

    /**
     * Function to obtain the Intelligent Assistant Version.
     *
     * @return String version string
     */
    public static String getIntelligentVersion() {
        // Without an application context no lookup is possible, so the empty string is returned.
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "getIntelligentVersion, context is null");
            return "";
        }
        String version = "";
        try {
            // Reads the meta-data bundle of the plugin engine package; throws
            // NameNotFoundException when that package is not installed.
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo("com.hihonor.aipluginengine",
                            PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                LogUtil.warn(TAG, "getIntelligentVersion, applicationInfo or metaData is null");
            } else {
                Object result = applicationInfo.metaData
                        .get("honor_intelligent_version_identifier");
                // String.valueOf turns a missing key (null result) into the text "null", not an
                // empty string.
                version = String.valueOf(result);
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getIntelligentVersion,"
                            + " version = %s, result: = %s", result, version);
                }
            }
            return version;

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getIntelligentVersion, NameNotFoundException");
        } catch (ClassCastException e) {
            LogUtil.error(TAG, "getIntelligentVersion, ClassCastException, " + e.getMessage());
        }
        // Reached only after a caught exception, so version is still the empty string here.
        return version;
    }

    /**
     * Sending the Update Card Message
     */
    public void sendUpdateCardMsg(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "sendDeleteCardMsg: in");
        if (brainDataEntity == null) {
            LogUtil.error(TAG, "sendDeleteCardMsg: error delete card");
            return;
        }
        // An entity marked "disappear" is not redisplayed.
        if ("disappear".equals(brainDataEntity.getAction())) {
            LogUtil.error(TAG, "sendUpdateCardMsg: brainDataEntity action is disappear no send card");
            return;
        }
        List<BrainDataEntity> brainDataEntityList = new ArrayList<>();
        // If the stored data parses as ExpressCardData, the bind-sync click flag is set and the
        // data is reserialized in place; if parsing yields nothing, the data is left unchanged.
        JsonUtil.jsonToBean(brainDataEntity.getData(), ExpressCardData.class).ifPresent((express -> {
            express.setClickBindSyncBtn(true);
            brainDataEntity.setData(JsonUtil.parseJson(JsonUtil.beanToJson(express)));
        }));
        // The action is forced to "display" whatever it was before, so the widget shows the card
        // again.
        brainDataEntity.setAction("display");
        brainDataEntityList.add(brainDataEntity);
        // The event carries a one-element list holding the same entity object that was passed in
        // and mutated above.
        EventBus.getDefault().post(new AppWidgetMsgEvent(brainDataEntityList));
    }

    /**
     * sendExpressBindSyncMsgToBrain
     *
     * @param businessId businessId
     * @param msgName    msgName
     * @param msgCallback msgCallback
     */
    public void sendExpressBindSyncMsgToBrain(String businessId, String msgName,
                                              BrainMessageSender.MsgCallback msgCallback) {
        // Only the business id is sent; the action name is whatever msgName the caller passes.
        Map<String, Object> messageParam = new HashMap<>();
        messageParam.put("businessId", businessId);
        LogUtil.info(TAG, "sendExpressBindSyncMsgToBrain: " + messageParam.toString());
        BrainMessageSender.getInstance().send(msgName,
                "ExpressAsm",
                messageParam,
                msgCallback);
    }

    /**
     * sendHonorPhoneMsgToBrain
     *
     * @param messageParam  messageParam
     * @param msgCallback msgCallback
     */
    public void sendHonorPhoneMsgToBrain(Map<String, Object> messageParam,
                                              BrainMessageSender.MsgCallback msgCallback) {
        LogUtil.info(TAG, "sendExpressBindSyncMsgToBrain: ");
        BrainMessageSender.getInstance().send("com.hihonor.assistant.QUERY_HONOR_PHONE",
                "ExpressAsm",
                messageParam,
                msgCallback);
    }

    /**
     * query PageBind HonorPhone
     *
     * @param messageParam  message
     * @param msgCallback callback
     */
    public void sendPageBindHonorPhoneMsgToBrain(Map<String, Object> messageParam,
                                                 BrainMessageSender.MsgCallback msgCallback) {
        LogUtil.info(TAG, "sendPageBindHonorPhoneMsgToBrain: ");
        BrainMessageSender.getInstance().send("com.hihonor.assistant.QUERY_PAGE_BIND_HONOR_PHONE",
                "ExpressAsm",
                messageParam,
                msgCallback);
    }

    /**
     * report user click event to brain
     *
     * @param buttonResult  button result
     * @param msgCallback callback
     */
    public void sendExpressPageBindMsgToBrain(int buttonResult, BrainMessageSender.MsgCallback msgCallback) {
        // The payload carries the current account user id and token; only the masked user id is
        // written to the log, the token never.
        Map<String, Object> messageParam = new HashMap<>();
        messageParam.put("buttonResult", buttonResult);
        String userId = ExpressAccountHelper.getUserId();
        String token = ExpressAccountHelper.getToken();

        messageParam.put("userId", userId);
        messageParam.put("token", token);
        LogUtil.info(TAG, "sendExpressPageBindMsgToBrain: "
                        + " buttonResult: %s," +
                        "userId: %s",
                buttonResult,
                ExpressMaskUtil.mask(userId));
        BrainMessageSender.getInstance().send("com.hihonor.assistant.CLICK_SYN_EXPRESS_PAGE_BIND",
                "ExpressAsm",
                messageParam,
                msgCallback);
    }

    /**
     * report dialog close time to brain
     *
     * @param dialogCloseTime  dialog close time
     * @param msgCallback callback
     */
    public void sendExpressDialogCloseTimeToBrain(long dialogCloseTime, BrainMessageSender.MsgCallback msgCallback) {
        // Same shape as the page-bind report, with the close time in place of the button result.
        Map<String, Object> messageParam = new HashMap<>();
        messageParam.put("dialogCloseTime", dialogCloseTime);
        String userId = ExpressAccountHelper.getUserId();
        String token = ExpressAccountHelper.getToken();

        messageParam.put("userId", userId);
        messageParam.put("token", token);
        LogUtil.info(TAG, "sendExpressDialogCloseTimeToBrain: "
                        + " buttonResult: %s," +
                        "userId: %s",
                dialogCloseTime,
                ExpressMaskUtil.mask(userId));
        BrainMessageSender.getInstance().send("com.hihonor.assistant.PAGE_BIND_DIALOG_CLOSE_TIME",
                "ExpressAsm",
                messageParam,
                msgCallback);
    }

    /**
     * updateCardSyncStatusToBrainData
     *
     * @param brainDataEntity  card entity
     * @param expressSyncData Express Sync Plan
     */
    public void updateCardSyncStatusToBrainData(BrainDataEntity brainDataEntity,
                                                JsonObject expressSyncData) {
        // Loads every stored row; the passed entity is used only for its business id.
        List<BrainDataEntity> brainDataEntityLis = DBUtils.getInstance(ContextUtils.getContext())
                .getBrainDataDao().queryAllBrainData();

        // Each row with an equal business id has its data replaced by the serialized sync object;
        // rows are mutated in place and unmatched rows are dropped from the list.
        List<BrainDataEntity> list = brainDataEntityLis.stream()
                .filter(data -> (data.getBusinessId().equals(brainDataEntity.getBusinessId())))
                .map(data -> {
                    data.setData(JsonUtil.parseJson(JsonUtil.beanToJson(expressSyncData)));
                    return data;
                }).collect(Collectors.toList());
        // Persists only the matched rows; an empty list is passed through when nothing matched.
        BrainDataDBManager.getInstance().updateBrainData(list);
    }

    /**
     * send express status change to brain
     *
     * @param businessId  businessId
     * @param rejectType  reason type
     * @param msgCallbacks msgCallbacks
     */
    public void sendExpressStatusMsgToBrain(String businessId, int rejectType,
                                            BrainMessageSender.MsgCallback msgCallbacks) {
        Map<String, Object> messageParam = new HashMap<>();
        messageParam.put("businessId", businessId);
        // The rejectType argument is sent under the key "reasonType".
        messageParam.put("reasonType", rejectType);

        String userId = ExpressAccountHelper.getUserId();
        String token = ExpressAccountHelper.getToken();

        messageParam.put("userId", userId);
        messageParam.put("token", token);
        LogUtil.info(TAG, "sendExpressStatusMsgToBrain: "
                + businessId + " " + rejectType + " userId: " + ExpressMaskUtil.mask(userId));
        BrainMessageSender.getInstance().send("com.hihonor.assistant.EXPRESS_STATUS_CHANGE",
                "ExpressAsm",
                messageParam,
                msgCallbacks);
    }

    /**
     * send Express trace switch switchKey to Brain
     *
     * @param switchKey stat key
     * @param isSwitchOpen switchStatus
     */
    public void sendExpressTrackSwitchStateToBrain(String switchKey, boolean isSwitchOpen) {
        Map<String, Object> messageParam = new HashMap<>();
        messageParam.put("switchKey", switchKey);
        messageParam.put("isSwitchOpen", isSwitchOpen);
        // Passes a null callback, so the caller gets no reply for this state change.
        BrainMessageSender.getInstance().send("com.hihonor.assistant.EXPRESS_TRACK_SWITCH_STATE_CHANGE",
                "ExpressAsm",
                messageParam,
                null);
        LogUtil.info(TAG, "sendExpressTrackSwitchStateToBrain switchKey：%s，isSwitchOpen：%s",
                switchKey, isSwitchOpen);
    }

    /**
     * trim express
     *
     * @param express express
     * @return String
     */
    public String expressTrim(String express) {
        // Null or empty input is returned unchanged, so no trim is ever attempted on null.
        return TextUtils.isEmpty(express) ? express : express.trim();
    }

    /**
     * preLoadSink
     *
     * @param expressCardData expressCardData
     */
    public static void preLoadSink(ExpressCardData expressCardData) {
        // arrived card launches preload, valid for one hour
        if (!TextUtils.equals(expressCardData.getUpdateReason(),
                "arriveCompanyTip") &&
                !TextUtils.equals(expressCardData.getUpdateReason(),
                        "arriveHomeTip")) {
            // Only cards updated for arriving at the company or at home go on to preload; every
            // other update reason stops here.
            return;
        }
        // Parses the card's jump-app JSON; a null or empty list means there is no target to
        // preload.
        List<JumpAppInfo> jumpAppList = JsonUtil.fromJsonArray(
                expressCardData.getExpressCodeListAppInfo(), JumpAppInfo.class);
        if (jumpAppList == null || jumpAppList.isEmpty()) {
            LogUtil.error(TAG, "jumpAppInfos is null");
            return;
        }
        // Collects the distinct cabinet types of all parcels on the card; e.g. two parcels both of
        // type "station" give a set of size 1.
        Set<String> cabinetSet = expressCardData.getExpressInfos().stream()
                .map(ExpressCardData.ExpressInfos::getCabinetType).collect(Collectors.toSet());
        int size = cabinetSet.size();   //cabinetType size
        // more than one cabinet type, cannot select app for preload
        if (size > 1) {
            return;
        }
        // several station packages are not preloaded
        if (cabinetSet.contains("station")
                && Integer.parseInt(expressCardData.getExpressNum()) != 1) {
            LogUtil.info(TAG, " more cainiao express");
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The preload expires one hour later: 3600000 ms = 60 × 60 × 1000.
        long preloadTime = currentTime + 3600000L;
        String preloadType;
        Map<String, Object> messageParam = new HashMap<>();
        // Entries are scanned in list order, and within each entry the order is SDK, native app,
        // quick app, then web; the first match sends one message and returns, so the shared map
        // never carries keys from an earlier target.
        for (JumpAppInfo appInfo : jumpAppList) {
            JumpAppInfo.NativeApp nativeApp = appInfo.getNativeApp();
            JumpAppInfo.QuickApp quickApp = appInfo.getQuickApp();
            JumpAppInfo.Sdk sdk = appInfo.getSdk();
            JumpAppInfo.Web web = appInfo.getWeb();
            if (sdk != null && sdk.getPkgName() != null) {
                // Scan info on the card ends the whole preload, not just the SDK branch, so later
                // entries and the other target types are never tried.
                if (ExpressCardContentGetper.hasScanInfo(expressCardData)) {
                    LogUtil.info(TAG, "scan no need preload");
                    return;
                }
                // An SDK target counts only when its package is installed at the given minimum
                // version; otherwise the native app of the same entry is tried next.
                boolean isInstall = CommonLibTools.isInstallApp(sdk.getPkgName(),
                        sdk.getMinVersion());
                if (isInstall) {
                    messageParam.put("action", "preload");
                    messageParam.put("type", "miniProgram");
                    messageParam.put("packageName", sdk.getPkgName());
                    messageParam.put("miniProgram", sdk.getParameters());
                    messageParam.put("time", preloadTime);
                    BrainMessageSender.getInstance().send("com.hihonor.brain.event_preload",
                            "PreloadAsm", messageParam, null);
                    return;
                }
            }
            if (nativeApp != null && nativeApp.getPkgName() != null) {
                boolean isInstall = CommonLibTools.isInstallApp(nativeApp.getPkgName(),
                        nativeApp.getMinVersion());
                if (isInstall) {
                    messageParam.put("action", "preload");
                    // The package decides the type; a deeplink type sends the app URL, an apk type
                    // sends the business name instead.
                    preloadType = getPreloadType(nativeApp.getPkgName());
                    messageParam.put("type", preloadType);
                    messageParam.put("packageName", nativeApp.getPkgName());
                    if ("deeplink".equals(preloadType)) {
                        messageParam.put("deeplink", nativeApp.getUrl());
                    } else if ("apk".equals(preloadType)) {
                        messageParam.put("business", "Express");
                    }
                    messageParam.put("time", preloadTime);
                    BrainMessageSender.getInstance().send("com.hihonor.brain.event_preload",
                            "PreloadAsm", messageParam, null);
                    return;
                }
            }
            if (quickApp != null && quickApp.getPkgName() != null) {
                boolean isInstall = CommonLibTools.isInstallApp(quickApp.getPkgName(),
                        quickApp.getMinVersion());
                if (isInstall) {
                    messageParam.put("action", "preload");
                    // Same rules as the native branch, applied to the quick app's package and URL.
                    preloadType = getPreloadType(quickApp.getPkgName());
                    messageParam.put("type", preloadType);
                    messageParam.put("packageName", quickApp.getPkgName());
                    if ("deeplink".equals(preloadType)) {
                        messageParam.put("deeplink", quickApp.getUrl());
                    } else if ("apk".equals(preloadType)) {
                        messageParam.put("business", "Express");
                    }
                    messageParam.put("time", preloadTime);
                    BrainMessageSender.getInstance().send("com.hihonor.brain.event_preload",
                            "PreloadAsm", messageParam, null);
                    return;
                }
            }
            // A web target needs no install check, so any entry with a URL ends the scan with an
            // h5 preload.
            if (web != null && web.getUrl() != null) {
                //h5
                messageParam.put("action", "preload");
                messageParam.put("type", "h5");
                messageParam.put("h5", web.getUrl());
                messageParam.put("time", preloadTime);
                BrainMessageSender.getInstance().send("com.hihonor.brain.event_preload",
                        "PreloadAsm", messageParam, null);
                return;
            }
        }
    }

    /**
     * Two listed packages are preloaded as "apk"; every other package, null included, gets
     * "deeplink".
     */
    public static String getPreloadType(String pkgName) {
        String preloadType = "deeplink";
        if ("com.taobao.taobao".equals(pkgName)
                || "com.eg.android.AlipayGphone".equals(pkgName)) {

            preloadType = "apk";
        }
        return preloadType;
    }

    /**
     * Check whether the Express Central is supported based on the HiBoard version
     *
     * @return boolean true or false
     */
    public static boolean isSupportForHiBoard() {
        // The ROM version gate runs first; when it fails, neither the cache nor the package is
        // consulted.
        boolean isSupport = isVersionValid();
        if (!isSupport) {
            return false;
        }
        // A cached true returns at once; a cached or default false falls through so the package is
        // checked again on every call.
        isSupport = ExpressMmkvManager.getInstance().decodeBoolean("hiBoard_support_express",
                false);
        if (isSupport) {
            return true;
        }
        Context context = ContextUtils.getContext();
        ApplicationInfo applicationInfo = null;
        try {
            // Reads HiBoard's meta-data; if the package is missing the exception is logged and
            // applicationInfo stays null.
            applicationInfo = context.getPackageManager()
                    .getApplicationInfo("com.hihonor.hiboard",
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "NameNotFoundException");
        }
        if (applicationInfo == null) {
            // A missing HiBoard package returns false without writing the cache.
            return false;
        }
        if (applicationInfo.metaData != null) {
            // A missing meta-data bundle leaves isSupport false, the value decoded from the cache
            // above.
            isSupport = applicationInfo.metaData
                                .getBoolean("supportExpressCard", false);
        }
        // Both outcomes are stored, but only a stored true lets later calls skip this lookup.
        ExpressMmkvManager.getInstance().encode("hiBoard_support_express", isSupport);
        return isSupport;
    }

    public static boolean isVersionValid() {
        // Result of RomUtil's version comparison against 38, logged and returned;
        // isSupportForHiBoard depends on it.
        boolean isValid = RomUtil.compareMagicVersion(38);
        LogUtil.info(TAG, "isVersionSupport isVersionValid: %s", isValid);
        return isValid;
    }

    /**
     * Check whether the current device supports installation.
     *
     * @return true:Supports, false:Does not support
     */
    public static boolean isDeviceSupport() {
        // Support here is exactly the SIM-device check from CommonLibTools.
        return CommonLibTools.isSimDevice();
    }
}
