/*
 * Keeps one lazily created instance that hands desktop card requests to the shared BizCardMgr SDK
 * and turns card-related broadcast intents into BusinessChangeMsgEntity lists for
 * ThirdBusinessServiceManager.handleBusinessChange. onCardWidgetMessage runs on an EventBus
 * background thread: it reports every request, runs the batch through the SDK, then signals the
 * event's callback and latch. The intent handlers group the business and businessId extras by
 * business, build a JSON payload per group, and tag each entity with an action-style change mode.
 * The handlers differ in where the language tag comes from and in how entities are grouped. Only
 * cardMgrSdk is shared, and it is set once in the constructor.
 */
package com.hihonor.assistant.third.manager.appwidgetmgr;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.business.BizCardMgr;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.eventbus.ThirdAppWidgetMsgEvent;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.report.ThirdReporterManager;
import com.hihonor.assistant.third.IThirdDisplayAppwidgetCallback;
import com.hihonor.assistant.third.ThirdBusinessServiceManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方助手APPWidget管理器
 */
public class ThirdAssistantAppWidgetManager {
    private static final String TAG = "ThirdAssistantAppWidgetManager";
    /**
     * Card SDK singleton captured once at construction; card display operations and init both go
     * through this reference.
     */
    private BizCardMgr cardMgrSdk;

    /**
     * ThirdAssistantAppWidgetManager单例
     */
    public static final class InstanceHolder {
        /**
         * Holder idiom: the JVM initializes HOLDER only when getInstance first touches
         * InstanceHolder, so creation is lazy and thread-safe without explicit locking.
         */
        private static final ThirdAssistantAppWidgetManager HOLDER = new ThirdAssistantAppWidgetManager();

        private InstanceHolder() {
        }
    }
    private ThirdAssistantAppWidgetManager() {
        cardMgrSdk = BizCardMgr.getInstance();
    }
    public static ThirdAssistantAppWidgetManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * init
     */
    public void init(Context context) {
        LogUtil.info(TAG,"init appWidgetManager,refresh appwidget");
        // Hands the context to the card SDK held in cardMgrSdk; this class keeps no reference to
        // the context itself.
        cardMgrSdk.init(context);
    }



    /**
     * <p>
     * 接收应用层与业务方层发送的APPWidget消息事件
     *
     * @param thirdAppWidgetMsgEvent 入参消息类
     * @return 操作结果列表
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public List<DisplayResult> onCardWidgetMessage(ThirdAppWidgetMsgEvent thirdAppWidgetMsgEvent) {
        LogUtil.info(TAG,"receive msg MsgEvent");
        // Every request is reported before the SDK runs the batch, so reports reflect what was
        // asked for, not what the SDK achieved.
        List<CardDisplayRequestArg> list = thirdAppWidgetMsgEvent.getCardDisplayRequestArgList();
        for (CardDisplayRequestArg eachCardDisplayRequestArg: list) {
            // Operation code 3 takes the disappear report path; every other code, including
            // unrecognized ones, is reported as a display.
            if (eachCardDisplayRequestArg.getOperation() == 3) {
               // 需要退场的卡片上报退场
                ThirdReporterManager.getInstance().reportEventDisappeared(eachCardDisplayRequestArg, "desktopCard");
            } else {
                // 正常上报
                ThirdReporterManager.getInstance().reportEventDisplay(eachCardDisplayRequestArg, "desktopCard");
            }
        }
        // The SDK call runs synchronously on this EventBus async thread; its result list feeds the
        // callback, and the method also returns it.
        List<DisplayResult> results = cardMgrSdk.operateCardList(list);
        IThirdDisplayAppwidgetCallback iThirdDisplayAppwidgetCallback = thirdAppWidgetMsgEvent.getThirdDisplayAppwidgetCallback();
        // A null result skips the callback entirely, but the latch below is still counted down so
        // a waiting poster is not left blocked.
        if (iThirdDisplayAppwidgetCallback != null && results != null) {
            iThirdDisplayAppwidgetCallback.onFinish(results);
        }
        // The latch is released only after the SDK call and callback have finished, so a thread
        // awaiting it can rely on the callback already having run.
        CountDownLatch countDownLatch = thirdAppWidgetMsgEvent.getCountDownLatch();
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
        return results;
    }

    /**
     * 接收升级相关的广播.
     *
     * @param intent 入参
     */
    public void onApkUpgrade(Intent intent) {
        LogUtil.info(TAG, "onApkUpgrade in ");
        if (intent == null) {
            LogUtil.warn(TAG, "intent is empty ");
            return;
        }
        // The language tag is optional here; when absent, obtainExtrasForExternalApp leaves it out
        // of the payload instead of failing.
        String languageTag = intent.getStringExtra("languageTag");
        Map<String, ArrayList<String>> businessesMap = parseBusinessInfo(intent);
        if (businessesMap == null) {
            LogUtil.warn(TAG, "businessesMap is empty ");
            return;
        }
        LogUtil.info(TAG, "businessesMap = " + businessesMap);
        List<BusinessChangeMsgEntity> changeMsgEntities = new ArrayList<>();
        // One entity per distinct business. For business=[w,w,n] and businessId=[a,b,c], w gets
        // ids [a,b] and n gets [c]. The map is a HashMap, so entity order need not follow intent
        // order.
        businessesMap.keySet().forEach(business -> {
            JsonObject entityExtras = obtainExtrasForExternalApp(languageTag, businessesMap.get(business), business);
            BusinessChangeMsgEntity changeMsgEntity = new BusinessChangeMsgEntity();
            changeMsgEntity.setBusiness(business);
            changeMsgEntity.setChangeMode("com.hihonor.assistant.cardmgr.action.CARD_APK_UPDATE");
            changeMsgEntity.setData(entityExtras);
            changeMsgEntities.add(changeMsgEntity);
        });

        ThirdBusinessServiceManager.getInstance().handleBusinessChange(changeMsgEntities);
    }

    /**
     *
     * 为业务封装被调用参数
     *
     * @param languageTag 语言标识
     * @param businessIds 业务id
     * @param business    业务名
     * @return 业务封装数据
     */
    private JsonObject obtainExtrasForExternalApp(String languageTag, ArrayList<String> businessIds, String business) {
        // Ids are joined as-is, without quotes, between brackets: [a,b] becomes the text "[a,b]",
        // and a null or empty list becomes "[]". How that text becomes a JsonArray is up to
        // JsonUtil.getJsonArray.
        StringJoiner stringJoiner = new StringJoiner(",","[","]");
        if (businessIds != null) {
            businessIds.forEach(stringJoiner::add);
        }
        JsonArray businessIdArray =  JsonUtil.getJsonArray(stringJoiner.toString());
        return obtainExtrasForExternalApp(languageTag, businessIdArray, business);
    }

    /**
     *
     * 为业务封装被调用参数
     *
     * @param languageTag 语言标识
     * @param businessIds 业务id
     * @param business    业务名
     * @return 业务封装数据
     */
    private JsonObject obtainExtrasForExternalApp(String languageTag, JsonArray businessIds, String business) {
        // languageTag is added only when non-empty; business and businessIds are always set, and a
        // null argument is stored by Gson as JSON null.
        JsonObject extras = new JsonObject();
        if (!TextUtils.isEmpty(languageTag)) {
            extras.addProperty("languageTag", languageTag);
        }
        extras.addProperty("business", business);
        extras.add("businessIds", businessIds);
        return extras;
    }


    /**
     * 监听语言变化广播
     *
     * @param intent 入参
     */
    public void onLocaleChanged(Intent intent) {
        LogUtil.info(TAG, "onLocaleChanged in");
        if (intent == null) {
            LogUtil.warn(TAG, "intent is empty");
            return;
        }
        String languageTag = intent.getStringExtra("languageTag");
        // Unlike the upgrade handler, a locale change without a language tag dispatches nothing,
        // because the new locale is the point of the event.
        if (TextUtils.isEmpty(languageTag)) {
            LogUtil.warn(TAG, "languageTag is empty");
            return;
        }
        Map<String, ArrayList<String>> businessesMap = parseBusinessInfo(intent);
        if (businessesMap == null) {
            LogUtil.warn(TAG, "businessesMap is empty ");
            return;
        }
        LogUtil.info(TAG, "businessesMap = " + businessesMap);
        List<BusinessChangeMsgEntity> changeMsgEntities = new ArrayList<>();
        businessesMap.keySet().forEach(business -> {
            JsonObject entityExtras = obtainExtrasForExternalApp(languageTag, businessesMap.get(business), business);
            BusinessChangeMsgEntity changeMsgEntity = new BusinessChangeMsgEntity();
            changeMsgEntity.setBusiness(business);
            changeMsgEntity.setChangeMode("com.hihonor.assistant.cardmgr.action.CARD_LOCALE_CHANGED");
            changeMsgEntity.setData(entityExtras);
            changeMsgEntities.add(changeMsgEntity);
        });

        ThirdBusinessServiceManager.getInstance().handleBusinessChange(changeMsgEntities);
    }

    /**
     * 卡片曝光刷新
     * @param intent
     */
    public void onCardExposureRefresh(Intent intent) {
        LogUtil.info(TAG, "onCardExposureRefresh in");
        if (intent == null) {
            LogUtil.warn(TAG, "intent is empty");
            return;
        }
        // Grouping here keeps each businessId paired with its widget package instead of flattening
        // ids per business.
        Map<String, ArrayList<HashMap<String, String>>> businessesMap = parseCardExposureInfo(intent);
        if (businessesMap == null) {
            LogUtil.warn(TAG, "businessesMap is empty ");
            return;
        }
        // Read after parsing and added to every payload even when null, which Gson stores as JSON
        // null rather than omitting.
        String languageTag = intent.getStringExtra("languageTag");
        LogUtil.info(TAG, "businessesMap = " + businessesMap);
        List<BusinessChangeMsgEntity> changeMsgEntities = new ArrayList<>();
        businessesMap.keySet().forEach(business -> {
            ArrayList<HashMap<String, String>> businessesIdPackageList = businessesMap.get(business);
            if (businessesIdPackageList == null || businessesIdPackageList.isEmpty()) {
                return;
            }
            // One entity per (business, businessId, widgetPackage) triple, so each carries its own
            // package name and a one-element id array. An empty businessId yields "[]".
            businessesIdPackageList.forEach(businessesIdPackageHashMap -> {
                JsonObject entityExtras = new JsonObject();
                entityExtras.addProperty("business", business);
                String businessId = businessesIdPackageHashMap.get("businessId");
                StringJoiner stringJoiner = new StringJoiner(",","[","]");
                if (!TextUtils.isEmpty(businessId)) {
                    stringJoiner.add(businessId);
                }
                JsonArray businessIdArray =  JsonUtil.getJsonArray(stringJoiner.toString());
                entityExtras.add("businessIds", businessIdArray);
                entityExtras.addProperty("languageTag", languageTag);
                BusinessChangeMsgEntity changeMsgEntity = new BusinessChangeMsgEntity();
                changeMsgEntity.setBusiness(business);
                changeMsgEntity.setPackageName(businessesIdPackageHashMap.get("widgetPackage"));
                changeMsgEntity.setChangeMode("com.hihonor.assistant.cardmgr.action.CARD_EXPOSURE_REFRESH");
                changeMsgEntity.setData(entityExtras);
                changeMsgEntities.add(changeMsgEntity);
            });
        });

        ThirdBusinessServiceManager.getInstance().handleBusinessChange(changeMsgEntities);
    }

    @Nullable
    private Map<String, ArrayList<HashMap<String, String>>> parseCardExposureInfo(Intent intent) {
        LogUtil.info(TAG,"parseCardExposureInfo in");
        List<String> businesses = intent.getStringArrayListExtra("business");
        List<String> businessIdList = intent.getStringArrayListExtra("businessId");
        List<String> widgetPackageList = intent.getStringArrayListExtra("widgetPackage");
        if (businesses == null || businesses.isEmpty() || businessIdList == null
                || businessIdList.isEmpty() || widgetPackageList == null || widgetPackageList.isEmpty()) {
            LogUtil.warn(TAG, "businessList|businessIdList|widgetPackageList is empty");
            return null;
        }
        Map<String, ArrayList<HashMap<String, String>>> businessMap = new HashMap<>();
        for (int i = 0; i < businesses.size(); i++) {
            String business = businesses.get(i);
            // Get-or-create: a new list is stored by the put below, and for an existing key the
            // put stores the same list again.
            ArrayList<HashMap<String, String>> businessIdList1 = businessMap.get(business);
            if (businessIdList1 == null) {
                businessIdList1 = new ArrayList<HashMap<String, String>>();
            }
            HashMap<String, String> businesIdPackageHashMap = new HashMap<>();
            businesIdPackageHashMap.put("businessId", businessIdList.get(i));
            businesIdPackageHashMap.put("business", business);
            businesIdPackageHashMap.put("widgetPackage", widgetPackageList.get(i));
            businessIdList1.add(businesIdPackageHashMap);
            businessMap.put(business, businessIdList1);
        }
        return businessMap;
    }

    @Nullable
    private Map<String, ArrayList<String>> parseBusinessInfo(Intent intent) {
        LogUtil.info(TAG,"parseBusinessInfo in");
        List<String> businesses = intent.getStringArrayListExtra("business");
        List<String> businessIdList = intent.getStringArrayListExtra("businessId");
        if (businesses == null || businesses.isEmpty() || businessIdList == null
                || businessIdList.isEmpty()) {
            LogUtil.warn(TAG, "businessList|businessIdList is empty");
            return null;
        }
        Map<String, ArrayList<String>> businessMap = new HashMap<>();
        for (int i = 0; i < businesses.size(); i++) {
            String business = businesses.get(i);
            ArrayList<String> businessIdList1 = businessMap.get(business);
            if (businessIdList1 == null) {
                businessIdList1 = new ArrayList<>();
            }
            businessIdList1.add(businessIdList.get(i));
            businessMap.put(business, businessIdList1);
        }
        return businessMap;
    }


    /**
     * 接收卡片添加失败的广播.
     *
     * @param intent 入参
     */
    public void onCardDisplayFailed(Intent intent) {
        LogUtil.info(TAG, "onCardDisplayFailed in ");
        if (intent == null) {
            LogUtil.warn(TAG, "intent is empty ");
            return;
        }
        // businessId is checked first only for the log line; parseBusinessInfo reads it again and
        // also needs the business extra.
        List<String> businessIdList = intent.getStringArrayListExtra("businessId");
        if (businessIdList == null || businessIdList.isEmpty()) {
            return;
        }
        LogUtil.info(TAG,"on card display failed : " + String.join(",", businessIdList));
        // The tag comes from the device's default locale (for example "en-US"), not from the
        // intent, so it is always non-empty here.
        String languageTag = Locale.getDefault().toLanguageTag();
        Map<String, ArrayList<String>> businessesMap = parseBusinessInfo(intent);
        if (businessesMap == null) {
            LogUtil.warn(TAG, "businessesMap is empty ");
            return;
        }
        LogUtil.info(TAG, "businessesMap = " + businessesMap);
        List<BusinessChangeMsgEntity> changeMsgEntities = new ArrayList<>();
        businessesMap.keySet().forEach(business -> {
            JsonObject entityExtras = obtainExtrasForExternalApp(languageTag, businessesMap.get(business), business);
            BusinessChangeMsgEntity changeMsgEntity = new BusinessChangeMsgEntity();
            changeMsgEntity.setBusiness(business);
            changeMsgEntity.setChangeMode("com.hihonor.assisant.action.CARDSTACK_FAILED");
            changeMsgEntity.setData(entityExtras);
            changeMsgEntities.add(changeMsgEntity);
        });

        ThirdBusinessServiceManager.getInstance().handleBusinessChange(changeMsgEntities);
    }

    /**
     * 接收卡片UI模式变更广播.
     *
     * @param intent 入参
     */
    public void onUiModeChanged(Intent intent) {
        // The intent is dereferenced directly, so callers must pass a non-null intent, unlike the
        // other handlers, which check for one.
        BaseBundle bundle = intent.getExtras();
        if (bundle == null) {
            LogUtil.warn(TAG, "extras is null!");
            return;
        }

        // 获取卡片UI模式
        String cardStateChangeData = bundle.getString("CardStateChangeData");
        if (TextUtils.isEmpty(cardStateChangeData)) {
            LogUtil.warn(TAG, "CardStateChangeData is null!");
            return;
        }
        // CardStateChangeData must be a JSON array of objects, each with a "business" string and a
        // "businessId" string that itself holds JSON array text.
        JsonArray businessInfos = JsonUtil.getJsonArray(cardStateChangeData);
        if (businessInfos == null) {
            LogUtil.warn(TAG, "businessInfos is null!");
            return;
        }
        List<BusinessChangeMsgEntity> changeMsgEntities = new ArrayList<>();
        // 获取对应的业务名
        for (int countNum = 0; countNum < businessInfos.size(); countNum++) {
            JsonElement businessInfoElement = businessInfos.get(countNum);
            // getAsJsonObject throws for an element that is not an object, so every array element
            // must be an object. Missing fields only skip that element.
            JsonObject businessInfoObject = businessInfoElement.getAsJsonObject();
            JsonElement businessElement = businessInfoObject.get("business");
            if (businessElement == null) {
                LogUtil.warn(TAG, "businessElement is null!");
                continue;
            }
            String business = businessElement.getAsString();

            // 获取对应的业务名对应的业务ID
            JsonElement businessIdElement = businessInfoObject.get("businessId");
            if (businessIdElement == null) {
                LogUtil.warn(TAG, "businessIdElement is null!");
                continue;
            }
            // Second parse: the businessId value is array text inside a string, e.g.
            // {"business":"w","businessId":"[\"1\",\"2\"]"}, and it becomes a two-element array
            // here.
            JsonArray businessIdElementArray = JsonUtil.getJsonArray(businessIdElement.getAsString());
            if (businessIdElementArray == null) {
                LogUtil.warn(TAG, "businessIdElementArray is null!");
                continue;
            }

            // 构建消息通知列表
            JsonObject entityExtras = obtainExtrasForExternalApp(intent.getStringExtra("languageTag"),
                    businessIdElementArray, business);
            BusinessChangeMsgEntity changeMsgEntity = new BusinessChangeMsgEntity();
            changeMsgEntity.setBusiness(business);
            changeMsgEntity.setChangeMode("com.hihonor.assistant.cardmgr.action.CARD_UI_CHANGED");
            changeMsgEntity.setData(entityExtras);
            changeMsgEntities.add(changeMsgEntity);
        }
        // Unlike the other handlers, nothing is dispatched when every element was skipped.
        if (!changeMsgEntities.isEmpty()) {
            ThirdBusinessServiceManager.getInstance().handleBusinessChange(changeMsgEntities);
        }
    }
}
