/*
 * Coordinates the recommendation business around one holder-created singleton that keeps the
 * context, the service layer, the config manager and the local cache. init must run first, because
 * mContext, mRecommendService and mConfigManger are only assigned there. Brain responses go
 * through dealWithBrainData. For version 0 it filters cards by hand. For higher versions it hands
 * each card to a ServiceFactory, then restores widget sizes from the request and packs the JSON
 * result into a Bundle. Negative feedback enters through unRecommendApp, which routes to the app
 * block list, to scene feedback, or to a shortcut-service switch, and then sends the refreshed
 * block lists to the brain. Card clicks are reported through reportClick and launched through
 * jumpToService, which picks a launch route from the landing page code.
 */
package com.hihonor.assistant.recommend.business;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.assistant.cardmgrsdk.model.recommend.ServiceInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.recommend.activity.ShortCutServiceHelper;
import com.hihonor.assistant.recommend.business.cloudconfig.RecommendConfigManger;
import com.hihonor.assistant.recommend.business.widgetservices.IServiceInterface;
import com.hihonor.assistant.recommend.business.widgetservices.ServiceFactory;
import com.hihonor.assistant.recommend.business.widgetservices.serviceimpl.AttendanceServiceImpl;
import com.hihonor.assistant.recommend.business.widgetservices.serviceimpl.PaymentCodeServiceImpl;
import com.hihonor.assistant.recommend.database.RecommendLocalCache;
import com.hihonor.assistant.recommend.database.entity.AppInfoEntity;
import com.hihonor.assistant.recommend.model.ApplicationBean;
import com.hihonor.assistant.recommend.model.JumpInfo;
import com.hihonor.assistant.recommend.model.UnRecommendInfo;
import com.hihonor.assistant.recommend.model.bean.AppInfo;
import com.hihonor.assistant.recommend.model.bean.ExtraInfo;
import com.hihonor.assistant.recommend.model.bean.IntentInfo;
import com.hihonor.assistant.recommend.model.bean.PageInfo;
import com.hihonor.assistant.recommend.model.bean.RemoveReasonInfo;
import com.hihonor.assistant.recommend.model.bean.RequestParam;
import com.hihonor.assistant.recommend.model.bean.Response;
import com.hihonor.assistant.recommend.model.bean.ServiceParam;
import com.hihonor.assistant.recommend.model.bean.WidgetInfo;
import com.hihonor.assistant.recommend.utils.RecommendReporter;
import com.hihonor.assistant.recommend.utils.RecommendUtils;
import com.hihonor.assistant.recommend.utils.SettingDispatchUtil;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 智能推荐业务入口管理类, 负责业务组件初始化，与脑力交互，与桌面交互，向pdk暴露service层接口。
 */
public class RecommendManager {
    public static final String TAG = "RecommendManger";

    /**
     * Key under which notifyBlockToBrain puts the JSON of the closed-service list.
     */
    public static final String BLOCK_SERVICE = "block_service";

    /**
     * Key under which notifyBlockToBrain puts the JSON of the blocked-app list.
     */
    public static final String BLOCK_APP = "block_app";

    /**
     * Listed in sServiceTypes. In sceneJumpService this type also adds a "startfrom" bundle to
     * native deep links.
     */
    public static final String BUSINESS_SCENE_AD = "SCENE_AD";

    /**
     * Service types whose unrecommend requests only send negative feedback, skipping switch
     * changes, reporting and the brain block update. The static block fills it with SCENE_AD and
     * SCENE_AGILE.
     */
    public static List<String> sServiceTypes = new ArrayList<>();

    /**
     * Assigned in the constructor, so switch flags and icon bytes can be read even before init. It
     * is the same object that RecommendLocalCache.getInstance() returns elsewhere in this class.
     */
    public final RecommendLocalCache mLocalCache;

    /**
     * Null until init. dealWithBrainData reads feedback config from it and refreshes it.
     */
    public RecommendConfigManger mConfigManger;

    /**
     * Doubles as the init flag: init returns early once this is non-null.
     */
    public Context mContext;

    /**
     * Null until init. Every delegating method dereferences it, so those methods must only be
     * called after init.
     */
    public RecommendService mRecommendService;

    /**
     * Only stored and returned by setRecommendApps and getRecommendApps. It stays null until set.
     */
    public List<HashMap<String, ApplicationBean>> mRecommendAppList;

    /**
     * Runs once through the Singleton holder. Switch creation therefore happens on first
     * getInstance, not in init.
     */
    private RecommendManager() {
        mLocalCache = RecommendLocalCache.getInstance();
        ShortCutServiceHelper.createSwitch();
    }

    static {
        sServiceTypes.add(BUSINESS_SCENE_AD);
        sServiceTypes.add("SCENE_AGILE");
    }

    /**
     * The JVM initializes this holder on its first access, which makes construction of INSTANCE
     * lazy and one-time without explicit locking.
     */
    public static final class Singleton {
        public static final RecommendManager INSTANCE = new RecommendManager();
    }

    /**
     * 获取RecommendManager实例
     *
     * @return RecommendManager
     */
    public static RecommendManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public synchronized void init(Context context) {
        // Together with synchronized, this makes init idempotent. A later call with another
        // context is ignored, and no second receiver is registered.
        if (mContext != null) {
            LogUtil.info(TAG, "already init");
            return;
        }
        LogUtil.info(TAG, "init");
        // Assigned before initReceiver, because registration uses mContext.
        mContext = context;
        mRecommendService = new RecommendService();
        mConfigManger = new RecommendConfigManger(context);
        initReceiver();
    }

    /**
     * Registers a receiver for the files-deleted action. Only senders holding the named permission
     * can deliver to it. Each call registers a new receiver, so it should only run from init.
     */
    public final void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hihonor.assistant.files.deleted");
        RecommendReceiver receiver = new RecommendReceiver();
        // On Android 13 and later the overload with an export flag is used, and it marks the
        // receiver as reachable from other apps that hold the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, intentFilter, "com.hihonor.assistant.permission.FILES_DELETED_ACTION",
                    null, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, intentFilter, "com.hihonor.assistant.permission.FILES_DELETED_ACTION",
                    null);
        }
    }

    /**
     * 触发点击事件
     *
     * @param serviceType 服务标签
     * @param pkg         包名
     * @param extras      扩展参数
     */
    public void onCardClickTrigger(String serviceType, String pkg, Map<String, Object> extras) {
        mRecommendService.clickCardToBrain(serviceType, pkg, extras);
    }

    /**
     * 从脑力平台获取数据
     *
     * @param param       入参
     * @param callingPkg callingPkg
     * @return 返回
     */
    public String getRecommendAppsFromBrain(String param, String callingPkg) {
        // An empty Optional from the service becomes an empty string, so callers never get null
        // here.
        return mRecommendService.getRecAppsFromBrain(param, callingPkg).orElse("");
    }

    /**
     * 开关状态变化时触发
     *
     * @param enable     智能推荐开关
     * @param callingPkg callingPkg
     */
    public void onRecommendStateChange(boolean enable, String callingPkg) {
        mRecommendService.onRecommendStateChange(enable, callingPkg);
    }

    /**
     * 不推荐接口服务
     *
     * @param appInfo     入参
     * @param callingPkg callingPkg
     * @return 处理结果
     */
    public int unRecommendApp(String appInfo, String callingPkg) {
        // Parses the request JSON into UnRecommendInfo. Unparsable input yields the empty Optional
        // and therefore 104. Every handled branch returns 100.
        int resultCode = JsonUtil.jsonToBean(appInfo, UnRecommendInfo.class).map(appInfoObj -> {
            String logInfo = "";
            String pkgName = appInfoObj.getPackageName();
            String serviceType = appInfoObj.getServiceType();
            int blockType = appInfoObj.getType();
            if (TextUtils.isEmpty(serviceType)) {
                // Without a service type, the package field may hold a negative card id. For
                // example, "-102" becomes "CHECK_THE_SCAN", while "com.example.app" comes back
                // unchanged, so the service type then equals the package name.
                serviceType = transToServiceType(pkgName);
            }

            // 包名和服务类型都为空
            if (TextUtils.isEmpty(pkgName) && TextUtils.isEmpty(serviceType)
                    && TextUtils.equals(pkgName, serviceType)) {
                logInfo = "packageName is null or empty";
                LogUtil.info(TAG, logInfo);
                return 104;
            }
            // Since && binds tighter than ||, this branch is taken for an ordinary app (a
            // non-empty package that transToServiceType left unchanged) or for the one named
            // package regardless of service type. Apps are blocked with supplier type 3 and
            // reported, but the brain is not notified on this path.
            if (!TextUtils.isEmpty(pkgName) && TextUtils.equals(pkgName, serviceType)
                    || TextUtils.equals(pkgName, "com.hihonor.magicvoice")) {
                // 非快服务
                UnRecommendAppsManager.getInstance().insertUnRecommendApp(pkgName, blockType);
                appInfoObj.setSupplierType(String.valueOf(3));
                // 上报不推荐
                RecommendReporter.reportUnRecommend(appInfoObj);
                return 100;
            }

            // Scene types only get negative feedback; no switch, cache, report or brain update
            // follows.
            if (sServiceTypes.contains(serviceType)) {
                notifySceneAgileUnReco(appInfoObj, callingPkg);
                return 100;
            }

            // The remaining case is a shortcut service card. Its switch and cache are handled
            // first, then it is reported with supplier type 1, and finally the brain gets both
            // refreshed block lists.
            handleSelfService(appInfoObj, callingPkg);
            appInfoObj.setSupplierType(String.valueOf(1));
            // 上报
            RecommendReporter.reportUnRecommend(appInfoObj);
            LogUtil.info(TAG, "unRecommend shortcut service:" + pkgName);

            // 推荐变更，通知脑力
            notifyBlockToBrain();

            return 100;
        }).orElse(104);
        // Logs the raw input JSON together with the result code.
        LogUtil.info(TAG, "unRecommendApp: resultCode:" + resultCode + " appInfo:" + appInfo);
        return resultCode;
    }

    /**
     * Forwards the whole UnRecommendInfo, whatever its parameter name, to
     * onTriggerNegativeFeedBack.
     */
    public final void notifySceneAgileUnReco(UnRecommendInfo serviceType, String callingPkg) {
        onTriggerNegativeFeedBack(serviceType, callingPkg);
    }

    /**
     * Logs the service and reason types, then hands the info to the service layer.
     */
    public final void onTriggerNegativeFeedBack(UnRecommendInfo appInfo, String callingPkg) {
        LogUtil.info(TAG, " onTriggerNegativeFeedBack serviceType:" + appInfo.getServiceType() + " reasonType:"
                + appInfo.getReasonType());
        mRecommendService.triggerNegativeFeedback(appInfo, callingPkg);
    }

    /**
     * The guide card gets no negative feedback: its flag is turned off and a click is reported
     * instead. Every other type sends negative feedback first. It then either ignores the card or
     * closes its switch and clears its cached data.
     */
    public final void handleSelfService(UnRecommendInfo appInfo, String callingPkg) {
        String serviceType = appInfo.getServiceType();
        String reasonType = appInfo.getReasonType();
        HashMap<String, String> switches = ShortCutServiceHelper.getAllSwitchKeys();
        LogUtil.info(TAG, " reasonType:" + reasonType + " serviceType:" + serviceType);

        if (TextUtils.equals("guideCode", serviceType)) {
            // dealWithCardService reads this flag with a default of true. Writing false makes
            // later responses drop guideCode cards.
            RecommendLocalCache.getInstance().encode("recommend_play_guide", false);
            // 使用提示上报反馈
            onCardClickTrigger(serviceType, callingPkg, new HashMap<>());
            return;
        }

        // 判断是忽略还是关闭
        boolean isIgnore = "1".equals(reasonType) || "2".equals(reasonType);
        // Reason types "1" and "2" mean ignore; anything else, for example "3", closes the
        // service. The key is null for types missing from the switch map, and it is used only in
        // the generic close branch.
        String switchKey = switches.get(serviceType);
        LogUtil.info(TAG, "isIgnore:" + isIgnore + " switchKey:" + switchKey);
        // 负反馈
        onTriggerNegativeFeedBack(appInfo, callingPkg);
        // 处理service
        if (isIgnore) {
            // On the ignore path only attendance gets a callback. No switch is changed and the
            // cache is not cleared, because the method returns right after.
            if ("ATTENDANCE_SERVICE".equals(serviceType)) {
                AttendanceServiceImpl.onTriggerIgnoreCard(mContext, reasonType);
            }
            return;
        }
        // Attendance and payment code have their own switch handlers. Every other type is closed
        // by writing false under its switch key, which getBlockService later reads as a closed
        // service.
        if ("ATTENDANCE_SERVICE".equals(serviceType)) {
            AttendanceServiceImpl.closeBusinessSwitch(mContext);
        } else if ("CHECK_THE_PAYMENT_CODE".equals(serviceType)) {
            PaymentCodeServiceImpl.changeBusinessSwitch(mContext, "0");
        } else {
            RecommendLocalCache.getInstance().encode(switchKey, false);
        }
        // 清除缓存
        RecommendLocalCache.getInstance().removeByServiceType(serviceType);
    }

    /**
     * 获取黑名单列表
     *
     * @return 返回黑名单列表
     */
    public List<AppInfo> getBlockList() {
        // Copies only the type and package of each stored block entry. It returns an empty list,
        // never null, when nothing is stored.
        List<AppInfo> blockList = new ArrayList<>();
        List<AppInfoEntity> blockAppList = UnRecommendAppsManager.getInstance().getBlockAppList();
        if (blockAppList == null || blockAppList.isEmpty()) {
            LogUtil.info(TAG, "blockAppList is null or empty");
            return blockList;
        }
        for (AppInfoEntity appInfoEntity : blockAppList) {
            AppInfo blockApp = new AppInfo();
            blockApp.setType(appInfoEntity.getType());
            blockApp.setPackageName(appInfoEntity.getPackageName());
            blockList.add(blockApp);
        }
        LogUtil.info(TAG, "blockList size:" + blockList.size());
        return blockList;
    }

    /**
     * 应用关闭
     */
    public void updateAppCloseState() {
        // Uses mContext, so init must have run.
        SettingDispatchUtil.updateAppCloseState(mContext, false);
        LogUtil.info(TAG, "updateAppCloseState false");
    }

    /**
     * 处理脑力回复
     *
     * @param callingPkg callingPkg
     * @param params     参数列表
     * @param response   服务层响应
     * @param version    版本号
     * @return 结果
     */
    public Bundle dealWithBrainData(String callingPkg, RequestParam params, Response response, int version) {
        // For version 0 the cards are filtered in place and the result stays Bundle.EMPTY. That
        // bundle is never written, because the later put calls only run for version 1 and above,
        // where it has been replaced by a fresh bundle.
        Bundle result = Bundle.EMPTY;
        List<PageInfo> datas = response.getResult();
        if (version >= 1) {
            result = dealWithBrainData(datas, callingPkg, version);
        } else {
            dealWithCardService(datas, callingPkg);
        }
        // 恢复widgetSize
        List<PageInfo> pages = response.getResult();
        // Copies the widget size from the request page with the same page id onto each response
        // page, and the first match wins. For example, a request page with id 3 and size 22 sets
        // size 22 on response page 3. Pages without a match keep their own size.
        List<PageInfo> paramsApps = params.getPageApps();
        // pages is the same list that was just filtered, so sizes are restored on the surviving
        // pages only.
        for (PageInfo pageApp : pages) {
            if (paramsApps == null || paramsApps.isEmpty()) {
                continue;
            }
            for (PageInfo paramAppInfo : paramsApps) {
                if (paramAppInfo.getPageId() == pageApp.getPageId()) {
                    pageApp.setWidgetSize(paramAppInfo.getWidgetSize());
                    break;
                }
            }
        }
        if (version >= 1) {
            // Serialized after filtering and size restore, so displayResult reflects both.
            // recommend_version is always 4, whatever version was passed in.
            String data = JsonUtil.beanToJson(response);
            result.putInt("resultCode", 100);
            result.putString("displayResult", data);
            result.putInt("recommend_version", 4);
        }
        return result;
    }

    /**
     * Direction comes from the default locale, not from any view configuration.
     */
    public final boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * card上报
     *
     * @param serviceType 服务类型
     * @param serviceInfo 服务信息
     * @param jumpInfo    跳转信息
     * @param callingPkg  展示方包名
     * @param appendParam 附加参数
     */
    public void reportClick(String serviceType, ServiceInfo serviceInfo, JumpInfo jumpInfo, String callingPkg,
                            Optional<Map<String, Object>> appendParam) {
        // Returns without reporting when serviceInfo is null. Otherwise it builds the click report
        // map, in which landingPage and destPkg appear only when jumpInfo is present.
        if (serviceInfo == null) {
            LogUtil.error(TAG, "reportClick serviceInfo is null");
            return;
        }
        LogUtil.info(TAG, " serviceType:" + serviceType);
        String serviceName = serviceInfo.getServiceName();
        String name;
        // Guide cards report their service name as the name. Every other type reports getName.
        if (TextUtils.equals(serviceType, "guideCode")) {
            name = serviceName;
        } else {
            name = serviceInfo.getName();
        }
        // A null city is reported as an empty string.
        String city = serviceInfo.getCity() != null ? serviceInfo.getCity() : "";
        String widgetPkg = getWidgetPackageName(serviceType, Optional.ofNullable(jumpInfo));
        HashMap<String, Object> report = new HashMap<>();
        report.put("name", name);
        report.put("serviceType", serviceInfo.getServiceType());
        report.put("serviceName", serviceName);
        report.put("cardType", serviceInfo.getWidgetType());
        report.put("cardSize", serviceInfo.getCardSize());
        report.put("widgetPkg", widgetPkg);
        report.put("widgetProvider", "");
        report.put("city", city);
        if (jumpInfo != null) {
            String landingPage = RecommendUtils.getLandingPage(jumpInfo.getBody());
            report.put("landingPage", landingPage);
            report.put("destPkg", getDestPkg(landingPage, jumpInfo.getBody()));
        }
        RecommendReporter.reportCardClick(callingPkg, report, appendParam);
    }

    /**
     * Maps a landing page code to the package that will open. "1" is the native app, "2" is the
     * fixed quick engine package, "3" is the SDK package, "4" is the browser package and anything
     * else is empty. landingPage must be non-null because a string switch dereferences it.
     */
    public static String getDestPkg(String landingPage, JumpAppInfo jumpAppInfo) {
        switch (landingPage) {
            case "1":
                return jumpAppInfo.getNativeApp().getPkgName();
            case "2":
                return "com.hihonor.quickengine";
            case "3":
                return jumpAppInfo.getSdk().getPkgName();
            case "4":
                return RecommendUtils.getBrowserPkg();
            default:
                return "";
        }
    }

    /**
     * 获取小部件包名
     *
     * @param name       服务类型
     * @param jumpInfoOp 跳转信息
     * @return 包名
     */
    public String getWidgetPackageName(String name, Optional<JumpInfo> jumpInfoOp) {
        // For guideCode, the intent package is used. Otherwise the native app, SDK and quick app
        // packages are tried in that order, and the first non-null one wins. For example, with a
        // null native app and SDK package "x" the result is "x". An empty Optional, or a null
        // package from the mapper, ends as "".
        return jumpInfoOp.map(jumpInfo -> {
            if ("guideCode".equals(name)) {
                IntentInfo intent = jumpInfo.getIntent();
                if (intent == null) {
                    return "";
                }
                return intent.getPackageName();
            }
            JumpAppInfo body = jumpInfo.getBody();
            if (body == null) {
                return "";
            }
            JumpAppInfo.NativeApp nativeApp = body.getNativeApp();
            if (nativeApp != null && nativeApp.getPkgName() != null) {
                return nativeApp.getPkgName();
            }
            JumpAppInfo.Sdk sdk = body.getSdk();
            if (sdk != null && sdk.getPkgName() != null) {
                return sdk.getPkgName();
            }
            JumpAppInfo.QuickApp quickApp = body.getQuickApp();
            if (quickApp != null && quickApp.getPkgName() != null) {
                return quickApp.getPkgName();
            }
            return "";
        }).orElse("");
    }

    /**
     * This is the version 0 path, and it filters each page's card list in place. remove marks
     * service types whose icon failed, so later cards of that type on any later page are dropped
     * too. success ensures each type is reported at most once per call. Both maps span all pages.
     */
    public final void dealWithCardService(List<PageInfo> datas, String callingPkg) {
        Map<String, Boolean> remove = new HashMap<>();
        Map<String, Boolean> success = new HashMap<>();
        for (PageInfo data : datas) {
            List<WidgetInfo> cards = data.getRecoWidgetList();
            if (cards == null || cards.isEmpty()) {
                continue;
            }

            Iterator<WidgetInfo> iterator = cards.iterator();
            while (iterator.hasNext()) {
                WidgetInfo card = iterator.next();
                ServiceInfo serviceInfo = card.getServiceInfo();
                // Cards without service info cannot be typed and are always dropped.
                if (serviceInfo == null) {
                    iterator.remove();
                    LogUtil.info(TAG, "serviceInfo is null");
                    continue;
                }

                String name = serviceInfo.getServiceType();
                // A string switch, so the service type must be non-null. The default case removes
                // every type except the four handled here.
                switch (name) {
                    case "guideCode":
                        // The flag defaults to true; handleSelfService turns it off.
                        boolean isGuide = mLocalCache.decodeBoolean("recommend_play_guide", true);
                        LogUtil.info(TAG, " tips state:" + isGuide);
                        if (!isGuide) {
                            iterator.remove();
                            continue;
                        }
                        Resources resources = mContext.getResources();
                        // The literal numbers are resource ids. The cache keys keep the foreground
                        // icon and background image as separate entries.
                        card.setIconBytes(mLocalCache.getIconBytesByKey(resources, "-100_0", 2131232613));
                        // The key includes the direction, so LTR and RTL backgrounds are cached
                        // apart. In an RTL locale, for example, the key is "-100_1_true".
                        String mRtlKey = "-100_1_" + isRTL();
                        int imageId = isRTL() ? 2131232610 : 2131232607;
                        card.setIconBgBytes(mLocalCache.getCompressIconBytesByKey(resources, mRtlKey, imageId));
                        card.setAppName(mContext.getString(2131823616));
                        if (TextUtils.equals("china", "oversea")) {
                            card.setContentTitle(mContext.getString(2131823710));
                        } else {
                            card.setContentTitle(mContext.getString(2131823709));
                        }
                        card.setContentText(mContext.getString(2131822007));
                        serviceInfo.setServiceName(card.getAppName());
                        String widgetPackageName = getWidgetPackageName(name, JsonUtil.jsonToBean(card.getJumpInfo(), JumpInfo.class));
                        card.setWidgetPackage(widgetPackageName);
                        // Reports the first guide card of this call only; later ones are kept but
                        // not reported.
                        if (Boolean.FALSE.equals(success.getOrDefault(name, Boolean.FALSE))) {
                            success.put(name, true);
                            RecommendReporter.reportRecommendCard(callingPkg, card);
                        }
                        break;
                    case "CHECK_THE_SCAN":
                        boolean scan = mLocalCache.decodeBoolean("recommend_scan", true);
                        LogUtil.info(TAG, " tips state:" + scan);
                        // Scan cards survive only for the launcher caller, whatever the switch
                        // says.
                        if (!"com.hihonor.android.launcher".equals(callingPkg)) {
                            iterator.remove();
                            LogUtil.info(TAG, " remove 1*1 scan. " + callingPkg);
                            continue;
                        }
                        if (!scan) {
                            iterator.remove();
                            continue;
                        }
                        widgetPackageName = getWidgetPackageName(name, JsonUtil.jsonToBean(card.getJumpInfo(), JumpInfo.class));
                        card.setWidgetPackage(widgetPackageName);
                        // An unknown package gives -1, which leaves the icon bytes empty. Unlike
                        // health and payment cards, a scan card is kept even with empty bytes.
                        int iconId = getScanIconResId(widgetPackageName);
                        byte[] bytes = new byte[0];
                        if (iconId != -1) {
                            bytes = mLocalCache.getIconBytesByKey(mContext.getResources(), name + '_' + widgetPackageName, iconId);
                        }
                        card.setIconBytes(bytes);
                        card.setAppName(mContext.getString(2131823688));
                        serviceInfo.setServiceName(card.getAppName());
                        if (!success.getOrDefault(name, false)) {
                            success.put(name, true);
                            RecommendReporter.reportRecommendCard(callingPkg, card);
                        }
                        break;
                    case "CHECK_THE_HEALTH_CODE":
                        boolean healthCode = mLocalCache.decodeBoolean("recommend_health_code", true);
                        LogUtil.info(TAG, " healthCode:" + healthCode);
                        // Read once and used twice. The size 11 is the one the code treats as 1*1.
                        int widgetSize = card.getWidgetSize();
                        // 非桌面调用方不支持1*1的健康码
                        if (!"com.hihonor.android.launcher".equals(callingPkg) && widgetSize == 11) {
                            iterator.remove();
                            LogUtil.info(TAG, " remove 1*1 health code. " + callingPkg);
                            continue;
                        }
                        // A closed switch also clears this type's cached data.
                        if (!healthCode) {
                            iterator.remove();
                            mLocalCache.removeByServiceType(name);
                            continue;
                        }
                        // Once a health card failed to load its icon, later health cards in this
                        // call are dropped without another load.
                        if (Boolean.TRUE.equals(remove.getOrDefault(name, Boolean.FALSE))) {
                            LogUtil.info(TAG, "remove service data");
                            iterator.remove();
                            continue;
                        }

                        widgetPackageName = getWidgetPackageName(name, JsonUtil.jsonToBean(card.getJumpInfo(),
                                JumpInfo.class));
                        card.setWidgetPackage(widgetPackageName);
                        bytes = new byte[0];
                        // 1*1 cards use a bundled icon chosen by package. Larger cards load the
                        // icon from the card's URL through the cache.
                        if (widgetSize == 11) {
                            iconId = getHealthIconResId(widgetPackageName);
                            if (iconId != -1) {
                                bytes = mLocalCache.getIconBytesByKey(getContext().getResources(),
                                        name + '_' + widgetPackageName, iconId);
                            }
                        } else {
                            String url = card.getIconUrl();
                            bytes = mLocalCache.getIconBytesByServiceType(mContext, name, url);
                        }
                        // Empty bytes remove the card and mark the type. The mark also triggers
                        // removal of cards with widget service id -102 once the page loop ends.
                        if (bytes.length == 0) {
                            LogUtil.warn(TAG, " iconBytes is null remove data" + name);
                            iterator.remove();
                            remove.put(name, true);
                            continue;
                        }
                        card.setIconBytes(bytes);
                        card.setAppName(serviceInfo.getServiceName());
                        if (Boolean.FALSE.equals(success.getOrDefault(name, Boolean.FALSE))) {
                            success.put(name, true);
                            RecommendReporter.reportRecommendCard(callingPkg, card);
                        }
                        break;
                    case "CHECK_THE_PAYMENT_CODE":
                        boolean paymentCode = mLocalCache.decodeBoolean("recommend_payment_code", true);
                        LogUtil.info(TAG, " healthCode:" + paymentCode);
                        if (!paymentCode) {
                            iterator.remove();
                            mLocalCache.removeByServiceType(name);
                            continue;
                        }
                        if (Boolean.TRUE.equals(remove.getOrDefault(name, Boolean.FALSE))) {
                            LogUtil.info(TAG, "remove service data");
                            iterator.remove();
                            continue;
                        }

                        widgetPackageName = getWidgetPackageName(name, JsonUtil.jsonToBean(card.getJumpInfo(),
                                JumpInfo.class));
                        card.setWidgetPackage(widgetPackageName);
                        bytes = new byte[0];
                        // A URL takes priority. Without one, only 1*1 cards get a bundled icon, so
                        // a larger card without a URL ends with empty bytes and is removed.
                        String iconUrl = card.getIconUrl();
                        if (!TextUtils.isEmpty(iconUrl)) {
                            bytes = mLocalCache.getIconBytesByServiceType(mContext, name, iconUrl);
                        } else {
                            if (card.getWidgetSize() == 11) {
                                iconId = getPaymentIconResId(widgetPackageName);
                                if (iconId != -1) {
                                    bytes = mLocalCache.getIconBytesByKey(getContext().getResources(),
                                            name + '_' + widgetPackageName, iconId);
                                }
                            }
                        }
                        if (bytes.length == 0) {
                            LogUtil.warn(TAG, " iconBytes is null remove data" + name);
                            iterator.remove();
                            remove.put(name, true);
                            continue;
                        }
                        card.setIconBytes(bytes);
                        card.setAppName(mContext.getString(2131823687));
                        serviceInfo.setServiceName(card.getAppName());
                        if (Boolean.FALSE.equals(success.getOrDefault(name, Boolean.FALSE))) {
                            success.put(name, true);
                            RecommendReporter.reportRecommendCard(callingPkg, card);
                        }
                        break;
                    default:
                        // Unknown service types are removed silently, without a log.
                        iterator.remove();
                }
            }
            // 处理健康码与个人中心互斥
            boolean healthCodeRemove = remove.getOrDefault("CHECK_THE_HEALTH_CODE", false);
            LogUtil.info(TAG, "health code is remove:" + healthCodeRemove);
            // remove persists across pages, so once the health type is marked, this also strips id
            // -102 cards from every later page.
            if (healthCodeRemove) {
                cards.removeIf(it -> it.getWidgetServiceId() == -102);
            }
        }
    }

    /**
     * This is the path for version 1 and above. One ServiceFactory carries the result bundle, SDK
     * version, calling package and feedback config. Each card is passed to the service the factory
     * returns for its type and id, which processes it and decides whether it is removed. Icons are
     * loaded once after all pages, and the config is refreshed unless the caller is the one named
     * package.
     */
    public final Bundle dealWithBrainData(List<PageInfo> datas, String callingPkg, int version) {
        Bundle result = new Bundle();
        ServiceFactory serviceFactory = new ServiceFactory();
        serviceFactory.setResult(result);
        serviceFactory.setSdkVersion(version);
        serviceFactory.setCallingPackage(callingPkg);
        // The config is dereferenced for its key set right away, so it must be non-null.
        HashMap<String, List<RemoveReasonInfo>> feedBackConfig = mConfigManger.getNegativeFeedbackConfig();
        serviceFactory.setFeedBackConfig(feedBackConfig);
        LogUtil.info(TAG, "negative feedback config:" + feedBackConfig.keySet());

        // Each page gets the NORMAL_APP reasons, or null when that key is absent.
        for (PageInfo data : datas) {
            // 负反馈配置
            data.setRemoveReasons(feedBackConfig.get("NORMAL_APP"));

            // 不相关接口预处理
            List<WidgetInfo> cards = data.getRecoWidgetList();
            List<WidgetInfo> appCards = data.getAppReplaceWidgetList();
            if (appCards != null) {
                for (WidgetInfo card : appCards) {
                    // Reason resource ids are set on replacement cards even when the next step
                    // empties the list.
                    RecommendUtils.setRemoveReasonResId(card.getRemoveReasons());
                }
                // With the personalize switch off, the replacement list is swapped for an empty
                // immutable list. This only happens when the list is non-null.
                if (!RecommendUtils.isPersonalizeSwitchOpen()) {
                    data.setAppReplaceWidgetList(Collections.emptyList());
                }
            }
            if (cards == null || cards.isEmpty()) {
                continue;
            }

            Iterator<WidgetInfo> iterator = cards.iterator();
            while (iterator.hasNext()) {
                WidgetInfo card = iterator.next();
                List<WidgetInfo> serviceList = card.getMultiCardInfo();
                // A card with children is never passed to a service itself. Only its children are,
                // and the parent is dropped when none of them remain.
                if (serviceList != null && !serviceList.isEmpty()) {
                    LogUtil.info(TAG, "serviceList size:" + serviceList.size());
                    int dataSize = handleChildService(serviceFactory, card);
                    if (dataSize == 0) {
                        iterator.remove();
                        LogUtil.info(TAG, "serviceList is empty");
                    }
                    continue;
                }
                ServiceInfo serviceInfo = card.getServiceInfo();
                if (serviceInfo == null) {
                    iterator.remove();
                    LogUtil.info(TAG, "serviceInfo is null");
                    continue;
                }
                String serviceId = card.getServiceId();
                IServiceInterface service = serviceFactory.getService(serviceInfo.getServiceType(), serviceId);
                // The removal state is read after getServiceInfo has handled the card, and report
                // is sent only for cards that stay.
                WidgetInfo widgetInfo = service.getServiceInfo(card);
                if (service.isRemove()) {
                    iterator.remove();
                    LogUtil.info(TAG, "serviceId:" + serviceId + " need remove");
                    continue;
                }
                service.report(widgetInfo);
            }
            // 处理健康码与个人中心互斥
            boolean healthCodeRemove = serviceFactory.getService("CHECK_THE_HEALTH_CODE", "").isRemove();
            LogUtil.info(TAG, "health code is remove:" + healthCodeRemove);
            // Asks the factory's health code service for its removal state. When it is set, cards
            // with widget service id -102 are removed from this page.
            if (healthCodeRemove) {
                cards.removeIf(it -> it.getWidgetServiceId() == -102);
            }

            // 处理业务团队禁用的卡片
            boolean needPaymentRemove = serviceFactory.getService("CHECK_THE_PAYMENT_CODE", "").isRemove();
            // When the payment code service reports removal, cards whose only business is
            // paymentCode are stripped from this page.
            if (needPaymentRemove) {
                LogUtil.info(TAG, "payment code is remove");
                handlePaymentService(cards);
            }
        }
        // Runs once, after every page, so icon work is batched across pages.
        serviceFactory.loadIcons();
        if (!"com.hihonor.hiboard".equals(callingPkg)) {
            mConfigManger.refreshConfig();
        }
        return result;
    }

    /**
     * Applies the same get, check and report steps to each child and removes failing ones in
     * place. It returns the surviving count: for example, 3 children with 2 removed returns 1, and
     * the parent is kept.
     */
    public final int handleChildService(ServiceFactory serviceFactory, WidgetInfo card) {
        Iterator<WidgetInfo> iterator = card.getMultiCardInfo().iterator();
        while (iterator.hasNext()) {
            WidgetInfo childCard = iterator.next();
            String serviceId = childCard.getServiceId();
            ServiceInfo serviceInfo = childCard.getServiceInfo();
            if (serviceInfo == null) {
                iterator.remove();
                LogUtil.info(TAG, "handleChildService serviceInfo is null " + serviceId);
                continue;
            }
            IServiceInterface service = serviceFactory.getService(serviceInfo.getServiceType(), serviceId);
            WidgetInfo widgetInfo = service.getServiceInfo(childCard);
            if (service.isRemove()) {
                iterator.remove();
                LogUtil.info(TAG, "serviceId:" + serviceId + " need remove");
                continue;
            }
            service.report(widgetInfo);
        }
        return card.getMultiCardInfo().size();
    }

    /**
     * For a group card, removes children whose extend "business" list is exactly ["paymentCode"].
     * The group itself stays even if that empties it. A standalone card with that list is removed.
     * A list such as ["paymentCode","scan"] is kept.
     */
    public final void handlePaymentService(List<WidgetInfo> cards) {
        ListIterator<WidgetInfo> iterator = cards.listIterator();
        while (iterator.hasNext()) {
            WidgetInfo widgetInfo = iterator.next();
            Collection<WidgetInfo> multiCardInfo = widgetInfo.getMultiCardInfo();
            if (multiCardInfo != null) {
                multiCardInfo.removeIf(it -> {
                    List businessList = transToList(it.getExtend(), "business");
                    return businessList.size() == 1 && businessList.contains("paymentCode");
                });
            } else {
                List businessList = transToList(widgetInfo.getExtend(), "business");
                if (businessList.size() == 1 && businessList.contains("paymentCode")) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns the stored value itself, unchecked, when it is a List. A null map or any other value
     * type gives an empty immutable list.
     */
    public final List transToList(HashMap<String, Object> map, String key) {
        if (map == null) {
            LogUtil.warn(TAG, "extend is null");
            return Collections.emptyList();
        }
        Object designTypeObj = map.get(key);
        if (designTypeObj instanceof List) {
            return (List) designTypeObj;
        } else {
            LogUtil.warn(TAG, key + " in extend type is not list");
            return Collections.emptyList();
        }
    }

    /**
     * Returns -1 for empty or unlisted packages, and callers then skip loading the bundled icon.
     */
    public final int getPaymentIconResId(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return -1;
        }
        switch (pkgName) {
            case "com.tencent.mm":
                return 2131232628;
            case "com.eg.android.AlipayGphone":
                return 2131232627;
            default:
                return -1;
        }
    }

    /**
     * There is no empty or null check here. Callers in this class pass results of
     * getWidgetPackageName, which are never null for non-guide types. Unlisted packages give -1.
     */
    public final int getScanIconResId(String pkgName) {
        switch (pkgName) {
            case "com.tencent.mm":
                return 2131232633;
            case "com.eg.android.AlipayGphone":
                return 2131232631;
            case "com.unionpay":
                return 2131232632;
            default:
                break;
        }
        return -1;
    }

    /**
     * Same contract as getScanIconResId: -1 for unlisted packages, and the argument must be
     * non-null.
     */
    public final int getHealthIconResId(String pkgName) {
        switch (pkgName) {
            case "com.tencent.mm":
                return 2131232625;
            case "com.eg.android.AlipayGphone":
                return 2131232623;
            case "com.unionpay":
                return 2131232624;
            default:
                break;
        }
        return -1;
    }

    /**
     * 监听卡片点击事件
     *
     * @param serviceType 服务类型
     * @param info        跳转信息类
     * @param natDpMethod 是否优先通过adsKit拉起
     * @return 跳转结果
     */
    public boolean jumpToService(String serviceType, JumpInfo info, boolean natDpMethod) {
        // Returns false for missing jump info. Guide cards launch an explicit intent built from
        // the intent info, and every other type goes through the body and sceneJumpService. Every
        // missing-data case returns false.
        if (info == null) {
            LogUtil.error(TAG, "jumpInfo is null");
            return false;
        }
        if ("guideCode".equals(serviceType)) {
            IntentInfo intentInfo = info.getIntent();
            if (intentInfo == null) {
                LogUtil.error(TAG, "action is null");
                return false;
            }
            String intentStr = intentInfo.getAction();
            String packageName = intentInfo.getPackageName();
            if (TextUtils.isEmpty(intentStr) || TextUtils.isEmpty(packageName)) {
                LogUtil.error(TAG, "intentStr or packageName is null");
                return false;
            }
            LogUtil.info(TAG, "intent:" + intentStr + " packageName:" + packageName);
            Intent intent = new Intent(intentStr);
            // A failure to set the package is only logged, and the launch still goes ahead with
            // the action alone.
            try {
                intent.setPackage(packageName);
            } catch (Exception ex) {
                LogUtil.error(TAG, ex.getMessage());
            }
            // Lets startActivity work from a non-Activity context such as the one stored at init.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ExtraInfo extras = intentInfo.getExtras();
            if (extras != null) {
                intent.putExtra("caller", extras.getCaller());
                intent.putExtra("featureId", extras.getFeatureID());
            }
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.error(TAG, "jumpToTips ActivityNotFound");
                return false;
            }
            return true;
        }
        JumpAppInfo jumpAppInfo = info.getBody();
        if (jumpAppInfo == null) {
            LogUtil.error(TAG, "body is null");
            return false;
        }
        // For scan cards, the listed package on either the SDK or the native app returns false
        // without any launch attempt.
        if ("CHECK_THE_SCAN".equals(serviceType)) {
            if ((jumpAppInfo.getSdk() != null && "com.tencent.mm".equals(jumpAppInfo.getSdk().getPkgName())) ||
                    (jumpAppInfo.getNativeApp() != null && "com.tencent.mm".equals(jumpAppInfo.getNativeApp().getPkgName()))) {
                return false;
            }
        }

        // Payment code cards check only the SDK package, not the native app.
        if ("CHECK_THE_PAYMENT_CODE".equals(serviceType)) {
            if (jumpAppInfo.getSdk() != null && "com.tencent.mm".equals(jumpAppInfo.getSdk().getPkgName())) {
                return false;
            }
        }

        // Every type apart from the ones that returned early above, including guideCode, uses the
        // landing-page route.
        return sceneJumpService(serviceType, jumpAppInfo, natDpMethod);
    }


    /**
     * The landing page code picks the route. "1" is a native deep link, "5" launches by package,
     * "2" is a quick app, "4" opens the web URL and "3" uses the SDK. Unknown codes return false.
     * natDpMethod is unboxed, so it must be non-null.
     */
    public final boolean sceneJumpService(String serviceType, JumpAppInfo jumpAppInfo, Boolean natDpMethod) {
        boolean switchDpMethod = natDpMethod;
        LogUtil.info(TAG, "switchDpMethod is " + switchDpMethod);
        String landingPage = RecommendUtils.getLandingPage(jumpAppInfo);
        Bundle bundle = null;
        boolean ret = false;
        switch (landingPage) {
            case "1":
                // The startfrom bundle goes only to the fallback deep link, not to the ads kit
                // call.
                if (BUSINESS_SCENE_AD.equals(serviceType)) {
                    bundle = new Bundle();
                    bundle.putInt("startfrom", 102);
                }
                // The ads kit is tried first. Only a failure falls through to the regular deep
                // link, whose result then overwrites ret.
                if (switchDpMethod) {
                    ret = AdsKitManager.startDeeplink(jumpAppInfo.getNativeApp().getUrl(),
                            jumpAppInfo.getNativeApp().getPkgName());
                    LogUtil.info(TAG, "adsKit startDeeplink ret " + ret);
                    if (ret == true) {
                        return true;
                    }
                }
                ret = AppJumpUtil.jumpAppByDeepLink(jumpAppInfo.getNativeApp().getUrl(), null, false, AppJump.USER_OWNER, bundle);
                break;
            case "5":
                // Launches by native app package with no URL, as the owner user.
                ret = AppJumpUtil.jumpAppByPackage(jumpAppInfo.getNativeApp().getPkgName(), null, AppJump.USER_OWNER);
                break;
            case "2":
                if (switchDpMethod) {
                    // On ads kit failure the same quick app URL is retried through AppJumpUtil,
                    // which is also the only route when natDpMethod is false.
                    ret = AdsKitManager.startDeeplink(jumpAppInfo.getQuickApp().getUrl(), "com.hihonor.quickengine");
                    LogUtil.info(TAG, "adsKit jumpQuickApp ret " + ret);
                    if (ret == true) {
                        return true;
                    }
                    ret = AppJumpUtil.jumpQuickApp(jumpAppInfo.getQuickApp().getUrl());
                } else {
                    ret = AppJumpUtil.jumpQuickApp(jumpAppInfo.getQuickApp().getUrl());
                }
                break;
            case "4":
                ret = AppJumpUtil.jumpAppByWeb(jumpAppInfo.getWeb().getUrl());
                break;
            case "3":
                ret = AppJumpUtil.jumpAppBySdk(jumpAppInfo.getSdk());
                break;
            default:
                break;
        }
        return ret;
    }

    public final boolean isAppInstall(JumpAppInfo jumpAppInfo) {
        // Checks in order and stops at the first hit: an installed native app, any non-empty quick
        // app URL (installation is not checked), or an installed SDK package.
        if (jumpAppInfo.getNativeApp() != null
                && !TextUtils.isEmpty(jumpAppInfo.getNativeApp().getPkgName())
                && CommonLibTools.isInstallApp(jumpAppInfo.getNativeApp().getPkgName(), 0L)) {
            return true;
        }
        if (jumpAppInfo.getQuickApp() != null && !TextUtils.isEmpty(jumpAppInfo.getQuickApp().getUrl())) {
            return true;
        }
        if (jumpAppInfo.getSdk() != null
                && !TextUtils.isEmpty(jumpAppInfo.getSdk().getPkgName())
                && CommonLibTools.isInstallApp(jumpAppInfo.getSdk().getPkgName(), 0L)) {
            return true;
        }
        Logger.info(TAG, "isAppInstall no install");
        return false;
    }

    /**
     * 包数据被删除的时候处理
     */
    public void notifyLocalChanged() {
        mRecommendService.notifyLocalChanged();
    }

    /**
     * 获取被关闭的服务列表
     *
     * @return 被关闭的服务列表
     */
    public List<ServiceParam> getBlockService() {
        // A switch counts as closed only when its cached value is false. Unset keys default to
        // true and are treated as open.
        List<ListTypeItem> allSwitch = ShortCutServiceHelper.getAllSwitch();
        List<ServiceParam> blockServiceList = new ArrayList<>();
        for (ListTypeItem item : allSwitch) {
            if (mLocalCache.decodeBoolean(item.getKey(), true)) {
                continue;
            }
            SwitchInfo switchInfo = item.getSwitchInfo();
            // Closed switches without a switch type are logged and left out of the list.
            if (switchInfo == null || TextUtils.isEmpty(switchInfo.getSwitchType())) {
                LogUtil.error(TAG, "SwitchInfo is null or ServiceType is empty");
                continue;
            }
            blockServiceList.add(new ServiceParam(switchInfo.getSwitchType()));
        }
        if (!TextUtils.equals("china", "china")) {
            LogUtil.info(TAG, "non-china channels add configuring the Health Code Service Blacklist");
            blockServiceList.add(new ServiceParam("CHECK_THE_HEALTH_CODE"));
            blockServiceList.add(new ServiceParam("CHECK_THE_SCAN"));
            blockServiceList.add(new ServiceParam("CHECK_THE_PAYMENT_CODE"));
        }
        return blockServiceList;
    }

    /**
     * 发送状态变化事件
     *
     * @param state       状态
     * @param triggerName 触发名称
     * @param businessId  业务标识
     */
    public void sendServiceStateChanged(Object state, String triggerName, String businessId) {
        LogUtil.info(TAG, "sendServiceStateChanged state:" + state + " , name:" + triggerName);
        mRecommendService.sendServiceStateChanged(state, triggerName, businessId);
    }

    /**
     * 小部件展示数据上报
     *
     * @param param       上报参数
     * @param callingPkg  调用方包名
     * @param pageParam   页面参数
     * @param widgetParam 小部件参数
     */
    public void exposeWidget(String param, String callingPkg, String pageParam, String widgetParam) {
        // Sends with a fixed action and assembler name. Note that the argument order differs from
        // this method's own parameters.
        mRecommendService.sendWidgetInfo(param, pageParam, widgetParam, callingPkg,
                "com.hihonor.assistant.APPRECO_WIDGET_SHOW_TIME", "AppRecoAssembler");
    }

    /**
     * 卡片展示事件上报
     *
     * @param sceneType 上报参数
     */
    public void expoCardShowEvent(String sceneType) {
        mRecommendService.sendCardShowEvent(sceneType, "com.hihonor.assistant.APPRECO_CARD_SHOW_EVENT",
                "AppRecoAssembler");
    }

    /**
     * 通用事件上报
     *
     * @param sceneValue 上报参数
     * @param action     事件名
     */
    public void expoCommonvent(String sceneValue, String action) {
        mRecommendService.sendCommonEvent(sceneValue, "com.hihonor.assistant.COMMON_TRIGGER_TYPE",
                "AppRecoAssembler", action);
    }

    /**
     * 与推荐点击后的用户反馈页面接口对齐，获取脑力数据的时候需要transToServiceType。
     * 获取shortcut，health，scan的serviceType,屏蔽应用不进行转换，使用包名作为serviceType
     *
     * @param packageName 包名或卡片id
     * @return 服务类型
     */
    public String transToServiceType(String packageName) {
        // Maps negative card id strings to service types, so "-104" gives
        // "CHECK_THE_PAYMENT_CODE". Any other input, including null, is returned unchanged.
        if (TextUtils.equals(String.valueOf(-100), packageName)) {
            return "guideCode";
        } else if (TextUtils.equals(String.valueOf(-101), packageName)) {
            return "CHECK_THE_HEALTH_CODE";
        } else if (TextUtils.equals(String.valueOf(-102), packageName)) {
            return "CHECK_THE_SCAN";
        } else if (TextUtils.equals(String.valueOf(-103), packageName)) {
            return "ATTENDANCE_SERVICE";
        } else if (TextUtils.equals(String.valueOf(-104), packageName)) {
            return "CHECK_THE_PAYMENT_CODE";
        } else {
            return packageName;
        }
    }

    /**
     * 通知脑力更新不推荐数据
     */
    public void notifyBlockToBrain() {
        // Sends both current lists together, each serialized to JSON under its key. Callers in
        // this class invoke it only after a shortcut service is closed or ignored.
        LogUtil.info(TAG, "notifyBlockToBrain");
        // getInstance() returns this same object, so this reads the same block store.
        List<AppInfo> blockList = getInstance().getBlockList();
        List<ServiceParam> blockSerivce = getBlockService();
        Map<String, Object> eventParam = new HashMap<>();
        eventParam.put(BLOCK_APP, JsonUtil.beanToJson(blockList));
        eventParam.put(BLOCK_SERVICE, JsonUtil.beanToJson(blockSerivce));
        BrainMessageSender.getInstance().send("com.hihonor.assistant.APPRECO_UPDATE_BLACK", "AppRecoAssembler",
                eventParam, null);
    }

    /**
     * Null before init.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取推荐应用列表
     *
     * @return 推荐应用列表
     */
    public List<HashMap<String, ApplicationBean>> getRecommendApps() {
        // Returns the stored reference directly, or null if nothing was set.
        return mRecommendAppList;
    }

    /**
     * 记录推荐应用列表
     *
     * @param apps 推荐应用列表
     */
    public void setRecommendApps(List<HashMap<String, ApplicationBean>> apps) {
        mRecommendAppList = apps;
    }
}
