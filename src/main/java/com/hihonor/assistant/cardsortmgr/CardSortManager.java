/*
 * Acts as the process-wide card manager: a singleton, created on first getInstance, that must
 * receive init(Context) before other calls, because nearly every method hands off to the
 * controller, config manager, sort service or event object built there. Cards enter through
 * insertCard and updateCard, which rebuild business params from the matching sort configuration.
 * They leave through getDisplayCards, which queries stored cards, drops component and expired
 * entries, filters, sorts, merges component and team cards and returns both the pre-filtered and
 * the final ordered lists. Reported exposure is written back, and cards past their maximum
 * exposure time or end-of-queue time are deleted on pool threads, with the deletion pushed to the
 * card's own provider and display changes broadcast. Per-caller maps keep the last and current
 * displayed lists and the last requested count, and a batch number in Settings.Global advances on
 * display notifications.
 */
package com.hihonor.assistant.cardsortmgr;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.cardmgrsdk.config.model.ExposureRefreshConfig;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.assembly.AssemblyFactory;
import com.hihonor.assistant.cardsortmgr.configurations.ConfigManger;
import com.hihonor.assistant.cardsortmgr.configurations.IConfigHandler;
import com.hihonor.assistant.cardsortmgr.configurations.LimitConfigHandler;
import com.hihonor.assistant.cardsortmgr.configurations.SortConfigHandler;
import com.hihonor.assistant.cardsortmgr.configurations.SortConfiguration;
import com.hihonor.assistant.cardsortmgr.configurations.policy.SortConfig;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.controller.CardManagerController;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.event.CardEventImpl;
import com.hihonor.assistant.cardsortmgr.event.ICardEvent;
import com.hihonor.assistant.cardsortmgr.filter.Filter;
import com.hihonor.assistant.cardsortmgr.filter.PackCardFilter;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CombineV3Helper;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.CoverCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.PartnerCardService;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.helper.ResourceUtils;
import com.hihonor.assistant.cardsortmgr.helper.SceneHilogHelper;
import com.hihonor.assistant.cardsortmgr.helper.WeatherCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.YoyoVoiceStateObserve;
import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.cardsortmgr.model.ExpoRefreshInfo;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;
import com.hihonor.assistant.cardsortmgr.sort.CardSortService;
import com.hihonor.assistant.cardsortmgr.wear.WearCardsManager;
import com.hihonor.assistant.cardsortmgr.widget.CommonReceiver;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NotifyDisplayManager;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * cardsortmgr的CardSortManager
 */
public class CardSortManager implements ICardsManager {
    public static final String TAG = "CardSortManager";

    /**
     * Threshold compared with MAGIC_SDK_INT: below it, initBatchNo clears the stored batch number
     * and updateCardBatchNo never increments it.
     */
    public static final int MAGIC_7_0 = 35;

    /**
     * 当前的上下文
     */
    public Context mContext;

    /**
     * 配置管理
     */
    public ConfigManger mConfigManger;

    /**
     * 管理控制集合对象
     */
    public CardManagerController mController;

    /**
     * 排序服务
     */
    public CardSortService mSortService;

    /**
     * 卡片事件
     */
    public ICardEvent mCardEvent;

    /**
     * 对象管理（集合）
     */
    public AssemblyFactory mAssemblyFactory;

    /**
     * 上次排序时间
     */
    public long mLastSortTime = 0;

    /**
     * 锁对象
     */
    public final Object mLock = new Object();

    /**
     * 语言检查时间key
     */
    private static final String SP_KEY_CHECK_LANGUAGE_TIME = "sp_key_check_language_time";

    /**
     * 卡片批次号
     */
    public final AtomicLong cardBatchNo = new AtomicLong(0L);

    /**
     * 基础能力卡片
     */
    public BaseCardManager mBaseCardManager;
    /**
     * Turns cards flagged with the teamCard extra into team entries inside componentCard; created
     * in init.
     */
    public TeamCardManager mTeamCardManager;
    /**
     * Volatile so the reference set in init is seen by other threads; getDisplayCards reads it
     * once into a local before the null check so the value cannot change between check and use.
     */
    public volatile PartnerCardManager mPartnerCardManager;

    /**
     * voice的状态改变监听
     */
    public YoyoVoiceStateObserve mYoyoVoiceStateObserve;

    /*
     * WearCard manager
     */
    public WearCardsManager mWearCardsManager;

    /**
     * 静态对象
     */
    public static final class InstanceHolder {
        /**
         * The holder class is initialised only on the first getInstance call, and class
         * initialisation runs once per class loader, so exactly one instance is built without
         * explicit locking.
         */
        public static final CardSortManager HOLDER = new CardSortManager();
    }

    /**
     * 展示卡片数量
     */
    public Map<String, Integer> mDisplayNumMap;

    /**
     * key为调用方包名,每个调用方对应的上次展示的卡片
     */
    public Map<String, List<CardInfo>> mDisplayedCardInfoList;

    /**
     * key为调用方包名,每个调用方对应的这次展示的卡片
     */
    public Map<String, List<? extends CardInfo>> mResultCardInfoList;

    /**
     * Multiplied by 10000 in initBatchNo to give each user its own batch-number range, for example
     * user 10 starts at 100000.
     */
    public final int sUserID = UserHandleEx.myUserId(); // current login user id

    /**
     * Day of year for which mCurrentDayNotifyLauncherCount counts; 0 never equals a real day of
     * year (1 to 366), so the first needNotifyDisplay call always starts a new day.
     */
    public int mCurrentDay = 0;

    /**
     * Number of operationType 7 display notifications passed through needNotifyDisplay on
     * mCurrentDay; once it exceeds 10, further ones that day are dropped.
     */
    public int mCurrentDayNotifyLauncherCount = 0;

    /**
     * Private so that InstanceHolder.HOLDER is the only instance; collaborators stay null until
     * init runs.
     */
    private CardSortManager() {
    }

    /**
     * 根据业务及开关信息删除卡片
     *
     * @param business business
     * @param callingPackage callingPackage
     * @param cardType cardType
     */
    @Override
    public int deleteCardsByBusiness(String business, String callingPackage, boolean cardType) {
        // The returned count means different things per branch: the third-party branch sums each
        // deleteCardByKey result, the other branch returns how many entities were matched.
        LogUtils.info(TAG, "deleteCardsByBusiness isThird:" + cardType);
        AtomicInteger result = new AtomicInteger(0);
        // 第三方
        if (cardType) {
            // Third-party cards are found by the "external" marker, so the business argument plays
            // no part here; each one is deleted with the switch-close reason and reported with the
            // same code as the other branch.
            List<CardSortEntity> cardSortEntities = mController.queryCardsByExternalApp("external");
            cardSortEntities.forEach(cardSortEntity -> {
                int delCard = deleteCardByKey(cardSortEntity.getBusinessId(), cardSortEntity.getBusiness(),
                        callingPackage, "deleteBySwitchClose");
                result.addAndGet(delCard);
                ReportHelper.reportDeleteCard(cardSortEntity, callingPackage, "7");
            });
        } else {
            // Non-third-party cards are matched by alias or business through the controller; each
            // deletion is logged and reported, and the size of this list is added once after the
            // loop.
            List<CardSortEntity> cardSortEntities = mController.queryCardsByAliasAndBusiness(business);
            cardSortEntities.forEach(cardSortEntity -> {
                deleteCardByKey(cardSortEntity.getBusinessId(), cardSortEntity.getBusiness(), callingPackage,
                        "deleteBySwitchClose");
                LogUtils.info(TAG, "delete card :" + cardSortEntity.getBusinessId());
                ReportHelper.reportDeleteCard(cardSortEntity, callingPackage, "7");
            });
            result.addAndGet(cardSortEntities.size());
        }
        return result.get();
    }

    @Override
    public int deleteCardsByParentBusiness(String business, String parentBusiness, String callingPackage) {
        // Deletes only the children of parentBusiness whose aliasBusiness extra equals business;
        // for example parent "p" with children aliased "a" and "b" and business "a" removes just
        // the "a" cards and returns the sum of rows deleted.
        LogUtils.info(TAG, "deleteCardsByParentBusiness :" + parentBusiness);
        AtomicInteger result = new AtomicInteger(0);
        mController.queryCardsByBusiness(parentBusiness)
                .stream()
                .filter(i -> TextUtils.equals(i.getExtraData("aliasBusiness"), business))
                .forEach(i -> {
                    int delCard = deleteCardByKey(i.getBusinessId(),
                            i.getBusiness(), callingPackage, "deleteBySwitchClose");
                    result.addAndGet(delCard);
                });
        return result.get();
    }

    /**
     * 根据开关信息更新卡片
     *
     * @param business business
     * @param state state
     * @param isThird isThird
     */
    @Override
    public int updateSwitchState(String business, int state, boolean isThird) {
        // Third-party switches are updated in bulk through the "external" marker; otherwise by
        // business. The AtomicInteger only carries the single controller result back.
        LogUtils.info(TAG, "updateSwitchState isThird:" + isThird);
        AtomicInteger result = new AtomicInteger(0);
        int update = isThird
                ? mController.updateCardsByExternalApp("external", state)
                : mController.updateSwitchState(business, state);
        result.addAndGet(update);
        return result.get();
    }

    @Override
    public int updateParentSwitchState(String business, String parentBusiness, int state) {
        // Each child of parentBusiness whose aliasBusiness extra matches business gets the new
        // switch state and is saved on its own; the result is the sum of the per-card update
        // counts.
        LogUtils.info(TAG, "updateParentSwitchState :" + state);
        AtomicInteger result = new AtomicInteger(0);
        mController.queryCardsByBusiness(parentBusiness)
                .stream()
                .filter(i -> TextUtils.equals(i.getExtraData("aliasBusiness"), business))
                .forEach(i -> {
                    i.setSwitchState(state);
                    int delCard = mController.updateCard(i);
                    result.addAndGet(delCard);
                });
        return result.get();

    }

    /**
     * 根据开关信息、分发卡片的卡槽更新卡片
     *
     * @param business business
     * @param switchState switchState
     * @param boothSwitchState switchState
     * @param isThird isThird
     */
    public int updateBoothSwitchState(String business, int switchState, int boothSwitchState,
            boolean isThird) {
        // Same split as updateSwitchState, but both the card switch and the booth switch are
        // written in one controller call.
        LogUtils.info(TAG, "updateBoothSwitchState :" + boothSwitchState);
        AtomicInteger result = new AtomicInteger(0);
        int update = isThird
                ? mController.updateThirdBoothSwitch("external", switchState, boothSwitchState)
                : mController.updateBoothSwitchState(business, switchState, boothSwitchState);
        result.addAndGet(update);
        return result.get();
    }

    public int updateParentBoothSwitchState(String business, String parentBusiness, int switchState,
            int boothSwitchState) {
        LogUtils.info(TAG, "updateParentBoothSwitchState :" + boothSwitchState);
        AtomicInteger result = new AtomicInteger(0);
        // Sets both the switch and booth switch on each matching child entity in memory, then
        // persists each one, summing the update counts.
        mController.queryCardsByBusiness(parentBusiness)
                .stream()
                .filter(i -> TextUtils.equals(i.getExtraData("aliasBusiness"), business))
                .forEach(i -> {
                    i.setSwitchState(switchState);
                    i.setBoothSwitchState(boothSwitchState);
                    int delCard = mController.updateCard(i);
                    result.addAndGet(delCard);
                });
        return result.get();
    }

    // 通知卡片语言环境发生变更
    public void notifyCardsLocalChanged() {
        // Does nothing before init, since mCardEvent is still null then.
        Optional.ofNullable(mCardEvent).ifPresent(ICardEvent::onLocaleChanged);
    }

    /**
     * 通知删除卡片
     *
     * @param card card
     * @param callingPkg callingPkg
     * @param deleteReason deleteReason
     * @param finalRemoveReason finalRemoveReason
     */
    public void notifyCardDelete(CardSortEntity card, String callingPkg, String deleteReason,
            String finalRemoveReason, String extras) {
        // Null cards are ignored. For display types accepted by isPackageRequired the delete
        // notice goes to this app's own provider instead of the card's widget package.
        LogUtils.info(TAG, "operateCard notifyCardDelete in");
        if (card == null) {
            return;
        }
        String business = card.getBusiness();
        String businessId = card.getBusinessId();
        String widgetPackage = card.getWidgetPackage();
        if (isPackageRequired(card.getCardDisplayType())) {
            widgetPackage = ContextUtils.getContext().getPackageName();
        }
        notifyDelete(widgetPackage, business, businessId, callingPkg, deleteReason, finalRemoveReason, extras);
    }

    /**
     * notifyCardDelete
     *
     * @param cardInfo cardInfo
     * @param callingPkg callingPkg
     * @param deleteReason deleteReason
     */
    public void notifyCardDelete(CardInfo cardInfo, String callingPkg, String deleteReason) {
        LogUtils.info(TAG, "operateCard notifyCardDelete in");
        if (cardInfo == null) {
            return;
        }
        String business = cardInfo.getBusiness();
        String businessId = cardInfo.getBusinessId();
        String widgetPackage = cardInfo.getWidgetPackage();
        // CardInfo has no stored display type, so it is derived from the cardType extra; the
        // extras map is sent as JSON and the card's own remove reasons replace a separate reason
        // argument.
        if (isPackageRequired(getCardInfoDisplayType(cardInfo.getExtras()))) {
            widgetPackage = ContextUtils.getContext().getPackageName();
        }

        HashMap<String, String> map = cardInfo.getExtras();
        String extras = JsonUtil.beanToJson(map);
        String removeReasons = cardInfo.getRemoveReasons();
        notifyDelete(widgetPackage, business, businessId, callingPkg, deleteReason, removeReasons, extras);
    }

    public final void notifyDelete(String widgetPackage, String business, String businessId, String callingPackage,
            String deleteReason, String finalRemoveReason, String extras) {
        // Sends the delete only when every gate passes, in this order: non-empty package, not on
        // the avoid list, a provider exists for it, and the package is a system app.
        if (TextUtils.isEmpty(widgetPackage)) {
            LogUtils.error(TAG, "widgetPackage is null or empty");
            return;
        }
        if (checkAvoidListPackage(widgetPackage)) {
            LogUtils.error(TAG, "checkBlackPackage is not need notify");
            return;
        }
        String uri = String.format(Locale.ENGLISH, "content://%s.cardevent", widgetPackage);
        Uri uriParse = Uri.parse(uri);
        ContentProviderClient client = mContext.getContentResolver().acquireContentProviderClient(uriParse);
        if (client == null) {
            LogUtils.error(TAG, "client is null, no such provider:" + uri);
            return;
        }
        // This check runs after the client is acquired, so the client must be closed on this early
        // return as well.
        if (!checkSystemPackage(widgetPackage)) {
            LogUtils.error(TAG, "checkSystemPackage app is not systemApp");
            client.close();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("business", business);
        bundle.putString("businessId", businessId);
        bundle.putString("callingPackage", callingPackage);
        bundle.putString("cardDeleteReason", deleteReason);
        bundle.putString("cardRemoveReason", finalRemoveReason);
        bundle.putString("extras", extras);
        LogUtils.info(TAG, "operateCard notifyCardDelete business:" + business
                + " businessId:" + businessId + " widgetPackage:" + widgetPackage);
        // A RemoteException is only logged; the finally block releases the client on every path
        // out of the call, including unexpected exceptions.
        try {
            client.call("ignoreCard", "", bundle);
        } catch (RemoteException e) {
            LogUtils.info(TAG, "notifyCardDelete call method exception");
        } finally {
            client.close();
        }
    }

    /**
     * Returns the index, in the fixed array below, of the first array entry present among the
     * comma-separated cardType values; array order decides, not input order. For "js,widget",
     * widget at index 1 is found before js at index 2, so 1 is returned. A null map, missing
     * cardType or no match gives 0, the same as "native". So widget, js, interaction and pattern
     * give 1, 2, 3 and 5, the values isPackageRequired accepts, while native and component (4) do
     * not.
     */
    public final int getCardInfoDisplayType(HashMap<String, String> extrasMap) {
        if (extrasMap == null) {
            return 0;
        }

        String cardType = extrasMap.get("cardType");
        String[] cardTypeArray = new String[] {
                "native",
                "widget",
                "js",
                "interaction",
                "component",
                "pattern",
        };
        int ret = Optional.ofNullable(cardType)
                .map(i -> i.split(","))
                .map(params -> {
                    List<String> list = Arrays.asList(params);
                    for (int i = 0; i < cardTypeArray.length; i++) {
                        if (list.contains(cardTypeArray[i])) {
                            return i;
                        }
                    }
                    return 0;
                })
                .orElse(0);
        return ret;
    }

    /**
     * Packages listed in CardMgrConstant.PACKAGE_AVOID_LIST_NOTIFY_DELETE never receive delete
     * notices.
     */
    public final boolean checkAvoidListPackage(String widgetPackage) {
        return CardMgrConstant.PACKAGE_AVOID_LIST_NOTIFY_DELETE.contains(widgetPackage);
    }

    /**
     * A package counts as a system app when its ApplicationInfo carries FLAG_SYSTEM; a missing
     * context, a package that is not installed or a null applicationInfo all yield false.
     */
    public static boolean checkSystemPackage(String packgeName) {
        Context context = ContextUtils.getContext();
        boolean isSystemApp = false;
        if (context == null) {
            LogUtils.error(TAG, "context is null");
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packgeName, 0);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (appInfo == null) {
                LogUtils.error(TAG, "appInfo is null");
                return false;
            }
            int mask = ApplicationInfo.FLAG_SYSTEM;
            isSystemApp = (appInfo.flags & mask) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(TAG, "checkSystemPackage not install!");
            return false;
        }
        return isSystemApp;
    }

    /**
     * 获取管理的配置信息对象
     *
     * @param callingPackage callingPackage
     * @param limit limit
     * @param cardSortEntityList cardSortEntityList
     * @return List<CardSortEntity>
     */
    public List<CardSortEntity> getCardByBusinessLimit(String callingPackage, int limit,
            List<CardSortEntity> cardSortEntityList) {
        // Applies the per-business limits held by the config manager to the given list for this
        // caller and the requested count.
        return mConfigManger.getCardByBusinessLimit(callingPackage, limit, cardSortEntityList);
    }

    /**
     * 保存卡片的点击状态
     *
     * @param businessId 业务Id
     * @param business 业务
     */
    public void saveCardClickStateByKey(String businessId, String business) {
        mController.saveCardClickStateByKey(businessId, business);
    }

    /**
     * notifyAwareness
     *
     * @param cardSortEntity cardSortEntity
     * @param callingPackage callingPackage
     */
    public void notifyAwareness(List<CardSortEntity> cardSortEntity, String callingPackage) {
        // A null list is ignored; otherwise the awareness notice runs on the thread pool with the
        // same list object, so callers should not change the list afterwards.
        Optional.ofNullable(cardSortEntity)
                .ifPresent(it -> ThreadPoolUtils.execute(() -> {
                    mCardEvent.notifyAwareness(cardSortEntity, callingPackage);
                }, TAG));
    }

    /**
     * notifyBrain
     *
     * @param cardSortEntity cardSortEntity
     */
    public void notifyBrain(List<CardSortEntity> cardSortEntity) {
        // Like notifyAwareness, but submitted through executeForce and without a calling package.
        Optional.ofNullable(cardSortEntity)
                .ifPresent(it -> ThreadPoolUtils.executeForce(() -> {
                    mCardEvent.notifyBrain(cardSortEntity);
                }, TAG));
    }

    /**
     * sendExposureToDataRepository
     *
     * @param cardSortEntity cardSortEntity
     * @param callingPackage callingPackage
     * @return int
     */
    public int sendExposureToDataRepository(List<CardInfo> cardSortEntity, String callingPackage) {
        return mController.sendExposureData(cardSortEntity, callingPackage);
    }

    /**
     * addExposureDataToDataRepository
     *
     * @param exposureEntities exposureEntities
     */
    public void addExposureDataToDataRepository(List<ExposureEntity> exposureEntities) {
        mController.addExposureDataToDataRepository(exposureEntities);
    }

    /**
     * convertWithoutCardView
     *
     * @param entities entities
     * @param innerCardInfoList innerCardInfoList
     * @param packageName packageName
     * @return ArrayList<InnerCardInfo>
     */
    public ArrayList<InnerCardInfo> convertWithoutCardView(List<CardSortEntity> entities,
            List<InnerCardInfo> innerCardInfoList, String packageName) {
        // Output order is fixed: every yoyoComponent local card first, in input order, then each
        // converted entity in entity order; entities whose conversion returns null are dropped.
        if (entities == null) {
            entities = new ArrayList<>();
        }
        // limitConfigHandler 可能为 null
        Optional<LimitConfigHandler> limitConfigHandlerOptional = getInstance().getConfigManger()
                .map(it -> it.getConfiguration(LimitConfigHandler.class))
                .orElseGet(Optional::empty);
        // configManger 可能为 null
        Optional<ConfigManger> configMangerOptional = getInstance().getConfigManger();
        // Both the config manager and its limit handler may be absent, so nulls are passed to the
        // converter in that case rather than failing.
        ConfigManger configManger = configMangerOptional.orElse(null);
        LimitConfigHandler limitConfigHandler = limitConfigHandlerOptional.orElse(null);
        ArrayMap<String, InnerCardInfo> infoArrayMap = new ArrayMap<>();
        ArrayList<InnerCardInfo> cardInfoList = new ArrayList<>();
        Optional.ofNullable(innerCardInfoList).ifPresent(localCardInfo -> localCardInfo.forEach(cardInfo -> {
            // Local cards are indexed by business_businessId, for example "weather_1000", which is
            // the key each entity is matched against below.
            infoArrayMap.put(cardInfo.getBusiness() + "_" + cardInfo.getBusinessId(), cardInfo);
            // Component cards get an endTime of Long.MAX_VALUE and go straight into the output;
            // their decomposed inner cards are also indexed so entities for those inner cards find
            // local data.
            if (TextUtils.equals(cardInfo.getBusiness(), "yoyoComponent")) {
                cardInfo.addExtras("endTime", String.valueOf(Long.MAX_VALUE));
                cardInfoList.add(cardInfo);
                List<InnerCardInfo> currentInnerCardInfoList = ComponentCardHelper.decomposeInnerCard(cardInfo);
                if (!currentInnerCardInfoList.isEmpty()) {
                    currentInnerCardInfoList.forEach(innerCardInfo ->
                            infoArrayMap.put(innerCardInfo.getBusiness()
                                    + "_" + innerCardInfo.getBusinessId(), innerCardInfo));
                }
            }
        }));
        // The sort-config map is built once here, not per entity.
        Optional<Map<String, SortConfig>> sortConfig = getSortConfigMap();
        entities.forEach(e -> {
            InnerCardInfo innerCardInfo = EntityConvert.convertWithoutCardView(
                    e, packageName, infoArrayMap.get(e.getBusiness() + "_" + e.getBusinessId()), configManger,
                    limitConfigHandler);
            if (innerCardInfo != null) {
                fillCardRemoveReasons(innerCardInfo, e.getRemoveReason(), sortConfig);
                cardInfoList.add(innerCardInfo);
            }
        });

        return cardInfoList;
    }

    /**
     * clearDataRepoExposure
     */
    public void clearDataRepoExposure() {
        mController.clearDataRepoExposure();
    }

    /**
     * 不向调用方展示此卡片
     *
     * @param card card
     * @param reason reason
     * @param callingPackage callingPackage
     */
    public void onCardFilter(CardInfo card, String reason, String callingPackage) {
        // A null card is ignored. The event listener always hears about the filter, but the spit
        // status is only updated when the reason is not "217", the code reportFailure sends.
        if (card == null) {
            return;
        }
        getCardEvent().ifPresent(cardEvent -> cardEvent.onCardFilter(card, reason, callingPackage));
        ArrayList<String> idTypes = new ArrayList<>();
        // The id-type key is businessId-business, for example "1000-weather", which is what
        // queryCardsBusiness expects.
        idTypes.add(card.getBusinessId() + "-" + card.getBusiness());
        if (!TextUtils.equals(reason, "217")) {
            updateCardSpitStatus(idTypes, callingPackage);
        }
    }

    public static CardSortManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * 初始化
     */
    public synchronized void init(Context context) {
        // Synchronized so concurrent callers cannot interleave field setup. The maps and
        // controllers must exist before mCardEvent.init, registerBroadcast, initBatchNo and
        // migrateExposureToDataRepository run, because those steps use them; the order below keeps
        // that.
        this.mContext = context;
        mDisplayNumMap = new ConcurrentHashMap<>();
        mConfigManger = new ConfigManger(context);
        mController = new CardManagerController(context);
        mSortService = new CardSortService(context);
        mResultCardInfoList = new ConcurrentHashMap<>();
        mDisplayedCardInfoList = new ConcurrentHashMap<>();
        mWearCardsManager = new WearCardsManager(context);
        // The wear manager is itself the receiver for local CARD_EVENT broadcasts inside this
        // process.
        LocalBroadcastManager.getInstance(context).registerReceiver(mWearCardsManager,
            new IntentFilter("com.hihonor.assistant.action.CARD_EVENT"));
        mAssemblyFactory = new AssemblyFactory(this);
        // The event implementation receives this manager, so it calls back into the fields created
        // just above.
        mCardEvent = new CardEventImpl(context, this);
        mBaseCardManager = new BaseCardManager(context);
        mTeamCardManager = new TeamCardManager();
        mPartnerCardManager = new PartnerCardManager();
        mYoyoVoiceStateObserve = new YoyoVoiceStateObserve(this);
        mCardEvent.init();
        registerBroadcast();
        initBatchNo();
        migrateExposureToDataRepository();
    }

    /**
     * The receiver accepts only intents whose data uses the package scheme and whose sender holds
     * the FILES_DELETED permission.
     */
    public final void registerBroadcast() {
        LogUtils.info(TAG, "registerReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hihonor.assistant.files.deleted");
        intentFilter.addDataScheme("package");
        // The overload taking receiver flags exists from API 33 (TIRAMISU); older releases use the
        // four-argument form without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextUtils.getContext().registerReceiver(new CommonReceiver(), intentFilter,
                    "com.hihonor.assistant.permission.FILES_DELETED_ACTION", null, Context.RECEIVER_EXPORTED);
        } else {
            ContextUtils.getContext().registerReceiver(new CommonReceiver(), intentFilter,
                    "com.hihonor.assistant.permission.FILES_DELETED_ACTION", null);
        }
    }

    public void migrateExposureToDataRepository() {
        // Hands off to the controller; called once at the end of init.
        mController.migrateExposureToDataRepository();
    }

    /**
     * 返回卡片事件
     *
     * @return Optional
     */
    public Optional<ICardEvent> getCardEvent() {
        return Optional.ofNullable(mCardEvent);
    }

    /**
     * 记录调用方上次的卡片列表
     *
     * @param cardsInfos 卡片信息
     * @param callingPackage 调用方
     */
    public void setLastDisplayCards(ArrayList<CardInfo> cardsInfos, String callingPackage) {
        // A null list is ignored, so the previous list for that caller remains; the list itself is
        // stored, not copied.
        if (cardsInfos != null) {
            mDisplayedCardInfoList.put(callingPackage, cardsInfos);
        }
    }

    /**
     * 设置本次展示的卡片列表
     *
     * @param cardsInfos
     * @param callingPackage
     */
    public void setThisDisplayCards(@NonNull List<? extends CardInfo> cardsInfos, String callingPackage) {
        // The stored list is later edited in place by removeResultCard, so callers must pass a
        // mutable list.
        mResultCardInfoList.put(callingPackage, cardsInfos);
    }

    /**
     * queryAllCanShowedCards
     *
     * @return List<CardSortEntity>
     */
    @Override
    public List<CardSortEntity> queryAllCanShowedCards() {
        // Excludes cards whose business is on the config manager's block list.
        return mController.queryAllCanShowedCards(mConfigManger.getBlockList());
    }

    /**
     * checkCardsVersion
     */
    public void checkCardsVersion(String packageName) {
        // Versions are refreshed in the database before the upgrade event fires, so listeners see
        // the new version codes.
        updateCardVersion(packageName);
        notifyUpdateCards(packageName);
    }

    /**
     * Runs on the pool. At most once per 5 minutes it compares each valid card's stored
     * languageTag with the current system locale; if any card differs, onLocaleChanged receives
     * all valid cards, not only the mismatched ones.
     */
    public void checkCardLanguageIsMatched() {
        if (LogUtil.isDebuggable()) {
            LogUtils.debug(TAG, "checkCardLanguageIsMatched " + " start");
        }
        ThreadPoolUtils.executeForce(() -> {
            // Queried before taking mLock, so with no valid cards the throttle timestamp is left
            // untouched and the next call checks again.
            List<CardSortEntity> cards = queryAllValidCards(System.currentTimeMillis());
            if (cards == null || cards.size() <= 0) {
                return;
            }
            synchronized (mLock) {
                long checkLanguageTime = SharePreferenceUtil.getLong(mContext,
                        "cardmgr_sp", SP_KEY_CHECK_LANGUAGE_TIME,
                        "card_process");
                long currTime = System.currentTimeMillis();
                // For example, last check at T and now T plus 240000 ms: 240000 < 300000, so the
                // check is skipped.
                if ((currTime - checkLanguageTime) < 300000L) {
                    if (LogUtil.isDebuggable()) {
                        LogUtils.debug(TAG,
                                "checkCardLanguageIsMatched " + " time interval < 5 min, no need to check.");
                    }
                    return;
                }
                List<CardSortEntity> needRefreshList = new ArrayList<>();
                cards.forEach(card -> {
                    // The tag lives in the extras6 JSON under "languageTag"; cards without it,
                    // with unparsable JSON or with a non-primitive value are never refreshed.
                    String languageTagJson = card.getExtras6();
                    if (TextUtils.isEmpty(languageTagJson)) {
                        return;
                    }
                    JsonObject json = JsonUtil.parseJson(languageTagJson);
                    if (json == null) {
                        return;
                    }
                    JsonElement languageTag = json.get("languageTag");
                    if (languageTag != null && languageTag.isJsonPrimitive()) {
                        String lang = languageTag.getAsString();
                        // Uses the first system locale, falling back to the default locale's tag
                        // when that entry is null.
                        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
                        String languageTagNew = Locale.getDefault().toLanguageTag();
                        if (locale != null) {
                            languageTagNew = locale.toLanguageTag();
                        }
                        if (!TextUtils.isEmpty(languageTagNew) && !languageTagNew.equals(lang)) {
                            if (LogUtil.isDebuggable()) {
                                LogUtils.debug(TAG, "checkCardLanguageIsMatched business: " + card.getBusiness()
                                        + " languageTag :" + languageTagNew + " lang: " + lang);
                            }
                            needRefreshList.add(card);
                        }
                    }
                });
                if (!needRefreshList.isEmpty()) {
                    if (LogUtil.isDebuggable()) {
                        LogUtils.debug(TAG, "checkCardLanguageIsMatched onLocaleChanged end.");
                    }
                    getCardEvent().ifPresent(event -> event.onLocaleChanged(cards));
                } else {
                    if (LogUtil.isDebuggable()) {
                        LogUtils.debug(TAG, "checkCardLanguageIsMatched no need to notify.");
                    }
                }
                // Stored after every completed check, whether or not anything was refreshed, so
                // the 5-minute window restarts from here.
                SharePreferenceUtil.putLong(mContext, "cardmgr_sp", SP_KEY_CHECK_LANGUAGE_TIME,
                        currTime, "card_process");
            }
        }, TAG);
    }

    /**
     * getExposureByKey
     *
     * @param businessId businessId
     * @param business business
     * @param callingPackage callingPackage
     * @return long
     */
    @Override
    public long getExposureByKey(String businessId, String business, String callingPackage) {
        // Exposure for one card as seen by one calling package.
        return mController.queryExposureByKey(businessId, business, callingPackage);
    }

    @Override
    public long getExposureByBusiness(String businessId, String business) {
        // Exposure for one card summed over all callers, as used by the maximum-exposure check.
        return mController.queryExposureByBusiness(businessId, business);
    }

    /**
     * queryAllExposure
     *
     * @return List<ExposureEntity>
     */
    public synchronized List<ExposureEntity> queryAllExposure() {
        // Synchronized on the manager instance, so it serialises with init and the other
        // synchronized methods.
        return mController.queryAllExposure();
    }

    /**
     * queryAllExposureList
     *
     * @return ArrayMap<String, List < ExposureEntity>>
     */
    @Override
    public ArrayMap<String, List<ExposureEntity>> queryAllExposureList() {
        return mController.queryAllExposureList();
    }

    /**
     * queryAllExposureList
     *
     * @return ArrayMap<String, List < ExposureEntity>>
     */
    public ArrayMap<String, List<ExposureEntity>> queryAllExposureList(boolean filterNotInCardStackExpo) {
        // Passes the flag through so exposure for cards not in the card stack can be left out.
        return mController.queryAllExposureList(filterNotInCardStackExpo);
    }

    /**
     * getExposureIncreasedByBusiness
     *
     * @param businessId businessId
     * @param business business
     * @return long
     */
    @Override
    public long getExposureIncreasedByBusiness(String businessId, String business) {
        return mController.queryExposureIncreasedByBusiness(businessId, business);
    }

    public void resetAllIncreasedExposure() {
        mController.resetAllIncreasedExposure();
    }

    /**
     * 根据卡片类型获取卡片
     *
     * @param businessId businessId
     * @param business business
     * @return Optional
     */
    @Override
    @NonNull
    public Optional<CardSortEntity> getCardByKey(String businessId, String business) {
        // A missing card becomes an empty Optional rather than null.
        return Optional.ofNullable(mController.queryCardByKey(businessId, business));
    }

    /**
     * 根据卡片类型获取卡片列表
     *
     * @param business business
     * @return Optional
     */
    public Optional<List<CardSortEntity>> queryCardsByBusiness(String business) {
        return Optional.ofNullable(mController.queryCardsByBusiness(business));
    }

    /**
     * 获取合作方卡片
     *
     * @return List<CardSortEntity>
     */
    public synchronized Optional<List<CardSortEntity>> queryPartnerCards() {
        return Optional.ofNullable(mController.queryPartnerCards());
    }

    @Override
    public List<CardSortEntity> queryTopCards(int supportCards) {
        // Returns up to supportCards cards, excluding blocked businesses.
        return mController.queryTopCards(supportCards, mConfigManger.getBlockList());
    }

    /**
     * queryCardsExceptBlock
     *
     * @return List<CardSortEntity>
     */
    @Override
    public List<CardSortEntity> queryCardsExceptBlock() {
        return mController.queryCardsExceptBlock(mConfigManger.getBlockList());
    }

    /**
     * updateTopDuration
     *
     * @param algorithm algorithm
     * @param topCardList topCardList
     */
    @Override
    public void updateTopDuration(String algorithm, List<CardSortEntity> topCardList) {
        // Only intelligent algorithms track top duration; an empty list or any other algorithm
        // leaves the database untouched.
        if (topCardList.isEmpty()) {
            return;
        }
        if (!isIntelligentSort(algorithm)) {
            return;
        }
        mController.updateTopDuration(topCardList);
    }

    /**
     * Exactly two algorithm names count as intelligent; asyncUpdateCardOrder and updateTopDuration
     * both gate on this.
     */
    public final boolean isIntelligentSort(String algorithmType) {
        return TextUtils.equals(algorithmType, "algorithm_multi_intelligent_intent")
                || TextUtils.equals(algorithmType, "algorithm_intelligent");
    }

    /**
     * queryCardSize
     *
     * @return int
     */
    @Override
    public int queryCardSize() {
        return mController.queryCardSize();
    }

    /**
     * queryEventCardSize
     *
     * @return int
     */
    public int queryEventCardSize() {
        return mController.queryEventCardSize();
    }

    /**
     * updateExposure
     *
     * @param businessId businessId
     * @param business business
     * @param callingPackage callingPackage
     * @param addExposureDuration
     */
    @Override
    public int updateExposure(String businessId, String business, String callingPackage, long addExposureDuration) {
        return mController.updateExposure(businessId, business, callingPackage, addExposureDuration);
    }

    /**
     * 删除曝光超时的卡片
     *
     * @return List<CardSortEntity>
     */
    @Override
    public List<CardSortEntity> clearOverTimeCards() {
        // The deleted-cards event fires only when something was removed; the controller's list,
        // possibly null, is returned unchanged.
        List<CardSortEntity> cardSortList = mController.clearOverTimeCards();
        if (cardSortList == null || cardSortList.isEmpty()) {
            return cardSortList;
        }
        Optional.ofNullable(mCardEvent).ifPresent(ICardEvent::onCardsDeleted);
        return cardSortList;
    }

    /**
     * 根据卡片类型插入卡片
     *
     * @param cardSortEntity cardSortEntity
     */
    @Override
    public long insertCard(CardSortEntity cardSortEntity) {
        // Stores the entity as given: unlike the wrapper overload it rebuilds no business params
        // and fires no insert event. It is used for the synthetic component card.
        SceneHilogHelper.insertCard(cardSortEntity.getBusiness(), cardSortEntity.getBusinessId());
        return mController.insertCard(cardSortEntity);
    }

    /**
     * 插入卡片
     *
     * @param args args
     */
    @Override
    public long insertCard(CardDisplayRequestArgWrapper args) {
        // Business params are rewritten on the wrapper before it is stored, and the insert event
        // fires after the row exists.
        handleBizParamsWhenInsertOrUpdate(args);
        long l = mController.insertCard(args);
        SceneHilogHelper.insertCard(args.getBusiness(), args.getBusinessId());
        Optional.ofNullable(mCardEvent).ifPresent(it -> mCardEvent.onCardsInserted());
        return l;
    }

    /**
     * The sort config for this business, type and intent code is refreshed first so that
     * getNewBusinessParams finds the current entry.
     */
    public final void handleBizParamsWhenInsertOrUpdate(CardDisplayRequestArgWrapper args) {
        String intentCode = args.getExtraData("intentCode");
        mConfigManger.refreshConfig(SortConfigHandler.class, args.getBusiness(), args.getType(), intentCode);
        String newBusinessParams = getNewBusinessParams(args, intentCode);
        args.setBusinessParams(newBusinessParams);
    }

    /**
     * updateCard
     *
     * @param cardSortEntity cardSortEntity
     * @param cardArg 卡片更新请求
     */
    @Override
    public long updateCard(CardSortEntity cardSortEntity, CardDisplayRequestArgWrapper cardArg) {
        // Entities without a business or businessId are refused with 0 before any params are
        // touched.
        LogUtils.info(TAG, "updateCard business:" + cardArg.getBusiness()
                + " businessId:" + cardArg.getBusinessId());
        if (cardSortEntity == null || TextUtils.isEmpty(cardSortEntity.getBusiness())
                || TextUtils.isEmpty(cardSortEntity.getBusinessId())) {
            LogUtils.error(TAG, "try to update not exist or illegal entity");
            return 0;
        }
        handleBizParamsWhenInsertOrUpdate(cardArg);
        // Must run before the controller update: tryResetExposure reads the stored card's type to
        // compare with the request, and after the update the two would always match.
        tryResetExposure(cardArg.getRealArg());
        SceneHilogHelper.insertCard(cardArg.getBusiness(), cardArg.getBusinessId());
        return mController.updateCard(cardSortEntity, cardArg);
    }

    /**
     * A missing stored card means nothing is reset. When type or detail type change, the card's
     * end-of-queue time is cleared and total exposure reset; when they stay the same, only the
     * per-day exposure is reset.
     */
    public final void tryResetExposure(CardDisplayRequestArg requestArg) {
        getCardByKey(requestArg.getBusinessId(), requestArg.getBusiness()).ifPresent(currentCard -> {
            if (!isSameCardType(currentCard.getType(), currentCard.getDetailType(),
                    requestArg.getType(), requestArg.getDetailType())) {
                LogUtils.info(TAG, "resetExposure business:" + currentCard.getBusiness()
                        + " businessId:" + currentCard.getBusinessId());
                // 曝光数清0，且一并重置尾部消失的delta时间
                if (!TextUtils.isEmpty(currentCard.getExtraData(
                        "endToDisappearTime"))) {
                    // Clearing endToDisappearTime restarts the tail-disappear countdown for the
                    // changed card, so deleteEndQueueCards no longer sees an old deadline.
                    currentCard.putExtra6("endToDisappearTime", "");
                    mController.updateCard(currentCard);
                }
                mController.resetExposure(currentCard.getBusinessId(), currentCard.getBusiness(), 0);
            } else {
                // 重置每天曝光数
                mController.resetPerDayExposure(requestArg.getBusinessId(), requestArg.getBusiness(), 0);
            }
        });
    }

    /**
     * getNewBusinessParams
     * 卡片在卡片栈展示(isDispOnCardStack为1)且带有businessParams时直接使用入参，
     * 否则按匹配的排序配置生成businessParams
     *
     * @param arg
     * @param intentCode
     */
    public final String getNewBusinessParams(CardDisplayRequestArgWrapper arg, String intentCode) {
        // Optional.orElse evaluates its argument eagerly, so the config lookup and
        // toBusinessParams run even when the request's own params are kept.
        String type = arg.getType();
        // Params are kept as sent only when isDispOnCardStack is exactly "1" and they are
        // non-empty.
        Optional<String> newParams = Optional.ofNullable(arg).
                filter(it -> TextUtils.equals(it.getExtraData("isDispOnCardStack"), "1")
                        && !TextUtils.isEmpty(it.getBusinessParams()))
                .map(it -> arg.getBusinessParams());
        // Otherwise the first sort config whose business, type and intent code match is used, or a
        // fresh config carrying those three values; either way toBusinessParams merges in the
        // request's params.
        return newParams.orElse(mConfigManger.getConfiguration(SortConfigHandler.class)
                .flatMap(IConfigHandler::getConfigurations)
                .flatMap(sortConfigs -> sortConfigs.stream()
                        .filter(sortConfig -> sortConfig.equalsType(arg.getBusiness(), type, intentCode))
                        .findFirst())
                .orElseGet(() -> {
                    SortConfig sortConfig = new SortConfig();
                    sortConfig.setBusiness(arg.getBusiness());
                    sortConfig.setType(arg.getType());
                    sortConfig.setIntentCode(intentCode);
                    return sortConfig;
                }).toBusinessParams(arg.getBusinessParams()));
    }

    /**
     * 根据卡片类型更新卡片
     *
     * @param cardSortEntityList cardSortEntityList
     */
    @Override
    public void updateCards(List<CardSortEntity> cardSortEntityList) {
        // The list must not be null; an empty list is only logged.
        LogUtils.info(TAG, "updateCards size:" + cardSortEntityList.size());
        if (cardSortEntityList.size() == 0) {
            return;
        }
        mController.updateCards(cardSortEntityList);
    }

    /**
     * 根据卡片类型更新卡片顺序
     *
     * @param cardSortEntityList cardSortEntityList
     */
    @Override
    public void updateCardOrder(List<CardSortEntity> cardSortEntityList) {
        LogUtils.info(TAG, "updateCardOrder size:" + cardSortEntityList.size());
        if (cardSortEntityList.size() == 0) {
            return;
        }

        // Each card's sort order is written one row at a time and logged with its new position.
        cardSortEntityList.forEach(entity -> {
            mController.updateCardSort(entity.getBusinessId(), entity.getBusiness(), entity.getSortOrder());
            SceneHilogHelper.sortCard(entity.getBusiness(), entity.getBusinessId(), entity.getSortOrder() + "");
        });
    }

    /**
     * getDisplayedCardList
     *
     * @param callingPackage callingPackage
     * @return List<CardInfo>
     */
    @Override
    public List<CardInfo> getDisplayedCardList(String callingPackage) {
        // Null when setLastDisplayCards was never called for this caller.
        return mDisplayedCardInfoList.get(callingPackage);
    }

    @Override
    public List<? extends CardInfo> getResultDisplayedCardList(String callingPackage) {
        return mResultCardInfoList.get(callingPackage);
    }

    /**
     * 根据卡片类型及标识符删除卡片
     *
     * @param businessId businessId
     * @param business business
     * @param callingPackage callingPackage
     * @param deleteReason deleteReason
     */
    @Override
    public int deleteCardByKey(String businessId, String business, String callingPackage, String deleteReason) {
        // Order matters: the stored card is loaded and reported before its row is deleted, then
        // removed from the caller's current result list, and finally deleted.
        LogUtils.error(TAG, "deleteCard  businessId = " + businessId + " business = "
                + business + " callingPackage = " + callingPackage + "reason :" + deleteReason);
        getCardByKey(businessId, business).ifPresent(card -> {
            // cardShowFailTrigger is set only when empty, so the first recorded reason survives;
            // this is set on the loaded copy passed to the report, not saved back.
            if (TextUtils.isEmpty(card.getExtraData("cardShowFailTrigger"))) {
                card.setExtraData("cardShowFailTrigger", deleteReason);
            }
            reportSplitFailure(card);
        });
        removeResultCard(businessId, business, callingPackage);
        int ret = mController.deleteCard(businessId, business);
        // The deleted-cards event and scene log fire only when a row was actually removed.
        if (ret > 0) {
            Optional.ofNullable(mCardEvent).ifPresent(ICardEvent::onCardsDeleted);
            SceneHilogHelper.deleteCard(business, businessId, deleteReason);
        }
        return ret;
    }

    /**
     * reportSplitFailure
     *
     * @param card card
     */
    public void reportSplitFailure(CardSortEntity card) {
        // Works out which booths still need a failure report, as a bitmask, then reports on the
        // pool. With no spit status, a booth value is used as is and an empty booth means -1,
        // every bit. With a spit status and no booth, -1 - spStatus equals the bitwise complement,
        // every bit except those already reported: status 2 gives -3. With both, booth 6 and
        // status 2 give max(6 - 2, 0) = 4, and the result never drops below 0.
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                String spitStatus = card.getExtraData("spitStatus");
                String booth = card.getExtraData("booth");
                int needReportBooth = CardMgrUtil.string2Int(booth);
                if (TextUtils.isEmpty(spitStatus)) {
                    needReportBooth = TextUtils.isEmpty(booth) ? -1 : needReportBooth;
                } else {
                    int spStatus = CardMgrUtil.string2Int(spitStatus);
                    // 如果传booth，需要减掉已上报的自动分发的，boothSp不能是负数
                    needReportBooth = TextUtils.isEmpty(booth)
                            ? -1 - spStatus : Math.max(needReportBooth - spStatus, 0);
                }
                reportFailure(card, needReportBooth);
            }
        }, "reportSplitFailure");
    }

    /**
     * Each BUSINESS_MAP entry whose bit value overlaps the mask is reported with code "217" and
     * the entry key; a mask of 0 reports nothing and -1 reports every entry with a positive value.
     */
    public final void reportFailure(CardSortEntity card, int needReportBooth) {
        for (Map.Entry<String, Integer> entry : CardMgrConstant.BUSINESS_MAP.entrySet()) {
            if ((entry.getValue() & needReportBooth) > 0) {
                ReportHelper.reportFailCard(card, "217", entry.getKey());
            }
        }
    }

    /**
     * Writing 0 resets the stored flip time, which getDisplayCards does on every call.
     */
    public final void clearFlipTime() {
        LogUtils.info(TAG, "clear the flip time");
        SharePreferenceUtil.putLong(ContextUtils.getContext(), "cardmgr_sp",
                ConstantUtil.REPORT_CARD_FLIP_TIME, 0, "card_process");
    }

    /**
     * Removes only the first card matching both keys, editing the stored list in place; a missing
     * or empty list for the caller is left alone.
     */
    public final void removeResultCard(String businessId, String business, String callingPackage) {
        List<? extends CardInfo> results = mResultCardInfoList.get(callingPackage);
        if (results == null || results.isEmpty()) {
            return;
        }
        for (Iterator<? extends CardInfo> iterator = results.iterator(); iterator.hasNext();) {
            CardInfo cardInfo = iterator.next();
            if (Objects.equals(cardInfo.getBusinessId(), businessId)
                    && Objects.equals(cardInfo.getBusiness(), business)) {
                iterator.remove();
                return;
            }
        }
    }

    /**
     * queryAllCards
     *
     * @return List<CardSortEntity>
     */
    @Override
    public List<CardSortEntity> queryAllCards() {
        return mController.queryAllCards();
    }

    /**
     * queryAllCards
     *
     * @return List<CardSortEntity>
     */
    @Override
    public List<CardSortEntity> queryAllCards(CardFetchRequestArg queryArg) {
        // Falls back to cloned copies of all cards whenever the request, its sqlParams JSON, or
        // either selection field is missing.
        if (queryArg == null) {
            return getCopyCards();
        }
        String sqlParams = queryArg.getSqlParams();
        if (TextUtils.isEmpty(sqlParams)) {
            return getCopyCards();
        }
        String selection = CardMgrUtil.getJsonString(sqlParams, "selection");
        String selectionArgs = CardMgrUtil.getJsonString(sqlParams, "selectionArgs");
        if (TextUtils.isEmpty(selection) || TextUtils.isEmpty(selectionArgs)) {
            return getCopyCards();
        } else {
            // Arguments are split on commas, so "a,b" becomes two arguments and no single argument
            // can contain a comma.
            String[] split = selectionArgs.split(",");
            return queryCardInfosBySql(selection, split);
        }
    }

    @NonNull
    public final List<CardSortEntity> getCopyCards() {
        List<CardSortEntity> cards = new ArrayList<>();
        for (CardSortEntity card : queryAllCards()) {
            cards.add(card.clone());
        }
        return cards;
    }

    @Override
    public int getStateForQuery(CardSortEntity card, String callingPackage) {
        LogUtils.info(TAG, " getStateForQuery " + " callingPackage:" + callingPackage);
        int showNum1 = mDisplayNumMap.getOrDefault("com.hihonor.android.launcher", 0);
        int showNum2 = mDisplayNumMap.getOrDefault("com.hihonor.hiboard", 0);
        int max = Math.max(showNum1, showNum2);
        int min = Math.min(showNum1, showNum2);
        List<CardSortEntity> allCanShowedCards = getCardByBusinessLimit(callingPackage, max, queryCardsExceptBlock());
        int rank = max + 1;
        for (int i = 0; i < allCanShowedCards.size(); i++) {
            CardSortEntity cardSortEntity = allCanShowedCards.get(i);
            if (TextUtils.equals(card.getBusiness(), cardSortEntity.getBusiness())
                    && TextUtils.equals(card.getBusinessId(), cardSortEntity.getBusinessId())) {
                rank = i;
                break;
            }
        }
        if (rank == 0) {
            return 1;
        } else if (rank <= min) {
            return 2;
        } else if (rank <= max) {
            return 5;
        } else {
            return 3;
        }
    }

    @Override
    public void insertIfNotExistExposure(List<ExposureEntity> exposureEntityList) {
        mController.insertIfNotExistExposure(exposureEntityList);
    }

    @Override
    public Boolean isCardExist(String businessId, String business) {
        // Returns whether a row exists for this business and businessId.
        return mController.isExist(businessId, business);
    }

    /**
     * 获取展示卡片
     *
     * @param arg arg
     * @param callingPackage callingPackage
     * @param effectiveFilterIns effectiveFilterIns
     * @param reorderFilter reorderFilter
     * @param cardListProcessFilter cardListProcessFilter
     * @return Pair
     */
    @Override
    public Pair<List<CardSortEntity>, List<CardSortEntity>> getDisplayCards(CardFetchRequestArg arg,
            String callingPackage, @NonNull Filter<CardSortEntity> effectiveFilterIns,
            @NonNull Filter<CardSortEntity> reorderFilter,
            @NonNull Filter<CardSortEntity> cardListProcessFilter) {
        // 处理手动置顶
        mSortService.getManuallyPinTopStrategy(callingPackage).handleManuallyPinTop(arg);
        // 更新配置
        mConfigManger.refreshConfig();
        // 从db中获取所有的数据
        List<CardSortEntity> allCanShowedCards = queryAllCards(arg);
        // Stored component entries are deleted from the database and dropped from the list on
        // every request; componentCard may insert a fresh component card later in this pass.
        allCanShowedCards.removeIf(entity -> {
            if (TextUtils.equals(entity.getBusiness(), "yoyoComponent")) {
                // 组件卡片直接删除
                getInstance().deleteCardByKey(entity.getBusinessId(), entity.getBusiness(),
                        callingPackage, "invalidComponentCard");
                return true;
            }
            return false;
        });
        // 合作方卡片处理
        PartnerCardManager partnerCardManager = mPartnerCardManager;
        // The volatile field is read once so the null check and the call see the same manager.
        if (partnerCardManager != null) {
            partnerCardManager.processPartnerCard(arg, allCanShowedCards, callingPackage);
        }
        // A limit of 0 means the caller wants every card that can be shown.
        int limit = arg.getLimit();
        // 获得此次展示卡片的数量
        if (limit == 0) {
            limit = allCanShowedCards.size();
        }
        // Recorded per caller so getStateForQuery can rank cards against the launcher's and
        // hiboard's last counts.
        mDisplayNumMap.put(callingPackage, limit);
        LogUtils.info(TAG,
                "getDisplayCards limit " + limit + " all Can Showed Cards size " + allCanShowedCards.size());
        // The steps below each depend on the previous list: weather top-time reset, then per-day
        // exposure reset, then end-of-queue removal, then pre-filter, cover card and partner
        // pruning.
        CombineV3Helper.printSort(TAG, "all cards before filter:", allCanShowedCards);
        // 重置天气卡片的上榜时长
        resetWeatherTopTime(allCanShowedCards, callingPackage);
        // 清理飞入飞出时间
        clearFlipTime();
        // 判断是否同一天，并对隔天数据做初始化
        clearPerDayExposureIfNeed();
        // 过期卡片的检查并清理
        List<CardSortEntity> cardSortEntityList = deleteEndQueueCards(allCanShowedCards, callingPackage);
        // 按支持能力准备卡片类型
        ComponentCardHelper.prepareCardTypeBySupportAbility(arg, cardSortEntityList);

        // 前置过滤
        List<CardSortEntity> groupedCards = effectiveFilterIns.filter(cardSortEntityList);
        // 添加封面卡
        CoverCardHelper.addCoverCard(arg, groupedCards);
        // allMatch is also true for an empty list, where the removal does nothing. Partner cards
        // are removed only when every remaining card is a partner card or the 1000 weather card.
        if (groupedCards != null && groupedCards.stream().allMatch(this::isPartnerOrWeatherCard)) {
            // 仅剩合作方或天气卡片时移除合作方卡片
            groupedCards.removeIf(PartnerCardService::checkIsPartnerCard);
        }
        // 排序服务
        List<CardSortEntity> allCardSortList = mSortService
                .sort(groupedCards, reorderFilter, arg, callingPackage)
                .map(sortCards -> {
                    // The last sort time and the async order write happen only when the sort
                    // service returns a result; otherwise an empty list continues down the
                    // pipeline.
                    resetLastSortTime();
                    asyncUpdateCardOrder(arg.getAlgorithm(), sortCards);
                    return sortCards;
                })
                .orElse(new ArrayList<>());
        // 组件卡片处理
        List<CardSortEntity> finalCardSortList = componentCard(arg, callingPackage, allCardSortList,
                cardListProcessFilter);
        // 卡片后置处理：天气卡片：filter 和 add
        List<CardSortEntity> filterCardSortList = filterCard(callingPackage, groupedCards, finalCardSortList);
        // 按排序结果调整前置卡片顺序
        adjustPreCardsOrder(filterCardSortList, finalCardSortList);
        // First holds the pre-sort grouped cards after post-filtering, reordered to match the
        // final list; second is the final list with component and team cards merged in.
        return new Pair<>(filterCardSortList, finalCardSortList);
    }

    @Nullable
    public static List<CardSortEntity> filterCard(String packageName,
            List<CardSortEntity> groupedCards, List<CardSortEntity> allCardSortList) {
        // filterGreetingCard edits groupedCards in place, so the first filter step also changes
        // the list that getDisplayCards sorted from; the weather helper then adds or removes
        // against the final list.
        List<CardSortEntity> filterCardSortList = filterGreetingCard(groupedCards);
        filterCardSortList = PartnerCardService.filterPartnerCard(filterCardSortList);
        filterCardSortList = ComponentCardHelper.filterIntroCard(filterCardSortList);
        WeatherCardHelper.filterOrAddWeatherCard(filterCardSortList, allCardSortList, packageName);
        return filterCardSortList;
    }

    /**
     * A null or empty list is returned as is; otherwise cards with both a combineParams and a
     * cannotComposeReasonCode extra are removed in place.
     */
    public static List<CardSortEntity> filterGreetingCard(List<CardSortEntity> groupedCards) {
        if (groupedCards == null || groupedCards.isEmpty()) {
            return groupedCards;
        }
        groupedCards.removeIf(entity -> !TextUtils.isEmpty(entity.getExtraData("combineParams"))
                && !TextUtils.isEmpty(entity.getExtraData("cannotComposeReasonCode")));
        return groupedCards;
    }

    /**
     * The weather card is identified by business "weather" and businessId "1000".
     */
    public final boolean isPartnerOrWeatherCard(CardSortEntity card) {
        return PartnerCardService.checkIsPartnerCard(card)
                || (TextUtils.equals("weather", card.getBusiness())
                && TextUtils.equals("1000", card.getBusinessId()));
    }

    /**
     * One stream pass splits the sorted list: cards with teamCard "true" go to the team list,
     * component cards not yet combined go to the component list, and only the rest reach
     * cardListProcessFilter. The team flag wins over being a component, but partner component
     * cards are collected either way. The filter lambda fills these lists as a side effect, so
     * they are complete once the collect inside the argument has finished, before the lines below
     * run.
     */
    public final List<CardSortEntity> componentCard(CardFetchRequestArg arg, String callingPackage,
            List<CardSortEntity> cardSortEntityList, Filter<CardSortEntity> cardListProcessFilter) {
        List<CardSortEntity> componentList = new ArrayList<>();
        List<CardSortEntity> teamCardList = new ArrayList<>();
        List<CardSortEntity> partnerComponentCardList = new ArrayList<>();
        LogUtil.info(TAG, "component sortedCards: " + cardSortEntityList.size());
        List<CardSortEntity> componentLimitList = cardListProcessFilter.filter(
                cardSortEntityList.stream()
                        .filter(card -> {
                            boolean isTeamCard = TextUtils.equals(card.getExtraData("teamCard"),
                                    "true");
                            boolean isComponent = ComponentCardHelper.isComponentCard(card)
                                    && !TextUtils.equals(card.getExtraData("isAlreadyCombined"),
                                    "true");
                            if (isTeamCard) {
                                teamCardList.add(card);
                            } else {
                                if (isComponent) {
                                    componentList.add(card);
                                }
                            }
                            if (isComponent && PartnerCardService.checkIsPartnerCard(card)) {
                                partnerComponentCardList.add(card);
                            }
                            return !isComponent && !isTeamCard;
                        })
                        .collect(Collectors.toList()));
        // PackCardFilter picks which component cards this caller gets for the component card.
        List<CardSortEntity> cardSorted = new PackCardFilter(callingPackage, arg).filter(componentList);
        // 过滤合作方组件卡片
        if (cardSorted.size() <= partnerComponentCardList.size()) {
            cardSorted.removeAll(partnerComponentCardList);
        }
        LogUtil.info(TAG, "component card limit: %d , componentList size:%d",
                componentLimitList.size(), cardSorted.size());
        // With V3 support the component card needs filterComponent to pass, and
        // handleCardsSMCardInfo then runs on the full unfiltered component list; without V3 it
        // needs at least one selected card.
        boolean supportV3 = CombineV3Helper.isSupportV3(arg);
        if (supportV3 && filterComponent(cardSorted, callingPackage)) {
            CombineV3Helper.handleCardsSMCardInfo(componentList);
            addComponent(arg, callingPackage, cardSorted, componentLimitList);
        } else {
            if (!supportV3 && !cardSorted.isEmpty()) {
                addComponent(arg, callingPackage, cardSorted, componentLimitList);
            }
        }
        // Applied after the component card is added, so that card already has composeStyle set and
        // is skipped.
        fitRetailMode(componentLimitList);
        LogUtil.info(TAG, "teamCard size :%d", teamCardList.size());
        if (!teamCardList.isEmpty()) {
            // Team entries are appended and the whole list is re-sorted by sort order; without
            // team cards the list keeps its existing order.
            List<CardSortEntity> teamSortList = mTeamCardManager.createTeam(arg, teamCardList, callingPackage);
            LogUtil.info(TAG, "createTeam size :%d", teamSortList.size());
            componentLimitList.addAll(teamSortList);
            componentLimitList.sort(Comparator.comparingInt(CardSortEntity::getSortOrder));
        }
        return componentLimitList;
    }

    /**
     * In retail mode, every card except weather 1000 whose composeStyle extra is empty is set to
     * "isolate"; outside retail mode nothing changes.
     */
    public static void fitRetailMode(List<CardSortEntity> cardSortEntityList) {
        if (!RomUtil.isRetailMode()) {
            return;
        }
        cardSortEntityList.forEach(entity -> {
            if (!(entity.getBusiness() + entity.getBusinessId()).equals("weather1000")
                    && TextUtils.isEmpty(entity.getExtraData("composeStyle"))) {
                entity.setExtraData("composeStyle", "isolate");
            }
        });
    }

    /**
     * Empty gives false, more than one card gives true. A single card whose currentSize extra is
     * "4" is reported with code "116" and rejected; any other single card passes.
     */
    public final boolean filterComponent(List<CardSortEntity> componentList, String callingPackage) {
        if (componentList.isEmpty()) {
            return false;
        }
        if (componentList.size() > 1) {
            return true;
        }
        CardSortEntity card = componentList.get(0);
        if (TextUtils.equals(String.valueOf(4),
                card.getExtraData("currentSize"))) {
            LogUtil.info(TAG, "Card: %s is filtered by not enough 1X2 cards",
                    card.getBusiness() + card.getBusinessId());
            ReportHelper.reportFailCard(card, "116", callingPackage);
            return false;

        }
        return true;
    }

    /**
     * Callers guarantee a non-empty list, which the get(0) below needs: the V3 path only arrives
     * after filterComponent returned true, and the other path checks isEmpty.
     */
    public final void addComponent(CardFetchRequestArg arg, String callingPackage,
            List<CardSortEntity> cardSortEntityList, List<CardSortEntity> componentLimitList) {
        // The selected cards are converted with exposure looked up for this caller, because
        // isNotifyDisplay is false, and the assembled infos are packed into one component card.
        CardSortEntity componentCard = ComponentCardHelper.createComponentCard(
                convertAndFillContent(arg, cardSortEntityList, callingPackage, false));
        insertCard(componentCard);
        // These extras are set after insertCard, on the entity returned in the list.
        componentCard.setExtraData("composeStyle", "isolate");
        if (CombineV3Helper.isSupportV3(arg)) {
            componentCard.setExtraData("scenePackageDataVersion", "2");
        }
        // The component card takes the sort order of the first selected component.
        int componentIndex = cardSortEntityList.get(0).getSortOrder();
        componentCard.setSortOrder(componentIndex);
        componentLimitList.add(componentCard);
        // getCardIndex returns the first "weather" card or else the last element, which is the
        // component card just appended. For example, weather at order 5 and component at 2:
        // weather becomes 2, and because List.sort is stable and weather was earlier in the list,
        // it stays just ahead of the component. With no weather card the component card itself
        // gets relateInfo.
        CardSortEntity weatherCard =
                componentLimitList.get(Math.max(getCardIndex(componentLimitList, "weather"), 0));
        int weatherIndex = weatherCard.getSortOrder();
        int finalIndex = Math.min(weatherIndex, componentIndex);
        weatherCard.setSortOrder(finalIndex);
        String relationInfo = WeatherCardHelper.buildWeatherRelation();
        weatherCard.setExtraData("relateInfo", relationInfo);
        weatherCard.putExtra6("relateInfo", relationInfo);
        // 插入组件卡片后重新排序
        componentLimitList.sort(Comparator.comparingInt(CardSortEntity::getSortOrder));
        LogUtil.info(TAG, "componentCard weatherIndex: %d, componentIndex :%d", weatherIndex,
                componentIndex);
    }

    /**
     * 获取指定业务卡片的下标，未找到时返回最后一个下标
     */
    public final int getCardIndex(List<CardSortEntity> cardSortEntityList, String business) {
        if (cardSortEntityList == null) {
            return 0;
        }
        if (cardSortEntityList.size() == 1) {
            return 0;
        }
        int size = cardSortEntityList.size();
        for (int i = 0; i < size; i++) {
            CardSortEntity card = cardSortEntityList.get(i);
            if (TextUtils.equals(card.getBusiness(), business)) {
                return i;
            }
        }
        return size - 1;
    }

    /**
     * Every pre-filter card is first sent to Integer.MAX_VALUE, then the final list is numbered
     * 0..n-1; only pre-filter entries that are the same objects as final entries get a real
     * position, and the rest sink to the end in their existing order.
     */
    public final void adjustPreCardsOrder(List<CardSortEntity> cardSortEntityList,
            List<CardSortEntity> allCardSortList) {
        if (cardSortEntityList == null) {
            return;
        }
        cardSortEntityList.forEach(card -> card.setSortOrder(Integer.MAX_VALUE));
        // allCardSortList 是排序完后的列表，后处理后会融入组件卡片
        int sortKey = allCardSortList.size() - 1;
        for (int i = 0; i <= sortKey; i++) {
            CardSortEntity cs = allCardSortList.get(i);
            cs.setSortOrder(i);
        }
        cardSortEntityList.sort(Comparator.comparingInt(CardSortEntity::getSortOrder));
    }

    public final void clearPerDayExposureIfNeed() {
        // A stored day-of-year different from today is replaced, and per-day exposure is reset
        // only when the stored value was positive. For example, stored 45 and today 46 resets;
        // crossing the year, 365 to 1, also resets.
        int lastDay = CardLocalCache.getInstance().decodeInt("key_day_of_year");
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (lastDay != currentDay) {
            CardLocalCache.getInstance().encode("key_day_of_year", currentDay);
            if (lastDay > 0) {
                mController.resetAllPerDayExposure();
            }
        }
    }

    public final void asyncUpdateCardOrder(String algorithmType, List<CardSortEntity> sortedCard) {
        if (!isIntelligentSort(algorithmType)) {
            return;
        }
        // A copy of the list is handed to the pool, so later edits to sortedCard by the display
        // pipeline cannot reach the async write.
        ThreadPoolUtils.executeForce(() -> updateCardOrder(new ArrayList<>(sortedCard)),
                TAG);
    }

    /**
     * 获取上次排序的时间
     *
     * @return long
     */
    public final long getLastSortTime() {
        // 0 means not loaded yet, so the stored value is read from preferences once and cached.
        if (mLastSortTime == 0) {
            mLastSortTime = SharePreferenceUtil.getLong(mContext,
                    "cardmgr_sp", "push_time", "card_process");
        }
        return mLastSortTime;
    }

    /**
     * 刷新上次排序的时间
     */
    public final void resetLastSortTime() {
        // Kept in the field and in preferences so getLastSortTime survives process restarts.
        mLastSortTime = System.currentTimeMillis();
        SharePreferenceUtil.putLong(mContext, "cardmgr_sp",
                "push_time", mLastSortTime, "card_process");
        LogUtils.info(TAG, "resetLastSortTime " + mLastSortTime);
    }

    public void notifyUpdateCards() {
        LogUtils.info(TAG, "notifyUpdateCards in");
        Optional.ofNullable(mCardEvent).ifPresent(ICardEvent::onCardsUpGrade);
    }

    public void notifyUpdateCards(String callingPackage) {
        LogUtils.info(TAG, "notifyUpdateCards in ：" + callingPackage);
        // The upgrade event carries the package whose cards were upgraded.
        Optional.ofNullable(mCardEvent).ifPresent(cardEvent -> cardEvent.onCardsUpGrade(callingPackage));
    }

    @Override
    public List<CardSortEntity> queryAllValidCards(long curTime) {
        return mController.queryAllValidCards(curTime);
    }

    @Override
    public List<CardSortEntity> queryAllUpdateCards(long curTime) {
        return mController.queryAllUpdateCards(curTime);
    }

    /**
     * queryCardsByPackage
     *
     * @param widgetPackage widgetPackage
     * @return List<CardSortEntity>
     */
    @Override
    public List<CardSortEntity> queryCardsByPackage(String widgetPackage) {
        return mController.queryCardListByPkg(widgetPackage);
    }

    public List<ExposureEntity> queryExposureByPackage(String widgetPackage) {
        return mController.queryExposureByPackage(widgetPackage);
    }

    public List<ExposureEntity> queryExposureById(String businessId, String business) {
        return mController.queryExposureById(businessId, business);
    }

    /**
     * updateCardVersion
     *
     * @param callingPackage callingPackage
     */

    public void updateCardVersion(String callingPackage) {
        // Collects installed version codes for every card's widget package and keeps only cards
        // that need saving. Cards with display type 1, cardBaseService cards, cards already at the
        // installed version and the totemweather package are dropped. A package with no version
        // gets version 0 and is still saved. For example, stored 100 and installed 101 saves the
        // card with 101.
        LogUtils.info(TAG, "updateCardVersion in");
        ArrayList<CardSortEntity> cards = new ArrayList<>(queryAllCards());
        List<String> packageNames = new ArrayList<>();
        cards.forEach(card -> packageNames.add(card.getWidgetPackage()));
        Map<String, Long> updateInfos = PackageUtil.getVersionCode(ContextUtils.getContext(), packageNames);
        Iterator<CardSortEntity> iterator = cards.iterator();
        while (iterator.hasNext()) {
            CardSortEntity card = iterator.next();
            if ((card.getCardDisplayType() == 1)
                    || TextUtils.equals(card.getBusiness(), "cardBaseService")) {
                iterator.remove();
                continue;
            }
            // 无版本信息时将版本号置0
            Long version = updateInfos.get(card.getWidgetPackage());
            if (version == null) {
                card.setPackageVersionCode(0L);
                continue;
            }
            if (version.longValue() == card.getPackageVersionCode()) {
                // 该版本已经更新过了，不需要再次通知更新
                iterator.remove();
                continue;
            }

            // This check comes after the version comparisons, so a weather card with no installed
            // version has already been set to 0 and kept.
            if ("com.hihonor.android.totemweather".equals(card.getWidgetPackage())) {
                iterator.remove();
                continue;
            }
            LogUtils.error(TAG, "card " + card.getBusinessId() + " need update: current ver:"
                    + card.getCardVersionCode() + " package ver: " + version);
            card.setPackageVersionCode(version);
        }
        LogUtils.info(TAG, "updateCardVersion need update:" + cards.size());
        if (cards.size() > 0) {
            updateCards(cards);
        }
    }

    /**
     * 获取卡片开关的状态以及所在的卡槽
     *
     * @param business 卡片类型
     * @return pair,first值为卡片开关,second值为卡片所在的卡槽
     */
    public Pair getBusinessSwitch(String business) {
        // State is true only for the int 1; with no switch data the card counts as off in booth 0.
        return SwitchDataManager.getInstance().queryCardSwitch(business)
                .map(bundle -> {
                    boolean state = bundle.getInt("state", 0) == 1;
                    int boothSwitchState = bundle.getInt("boothSwitchState", 0);

                    return new Pair(state, boothSwitchState);
                })
                .orElse(new Pair(false, 0));
    }

    /**
     * 获取卡片开关的状态以及所在的卡槽
     *
     * @param business 卡片类型
     * @return pair,first值为卡片开关,second值为卡片所在的卡槽
     */
    public Pair getStackSwitchForUpdate(String business, CardSortEntity oldCard) {
        // Same reading as getBusinessSwitch, but with no switch data the old card's stored switch
        // and booth values are kept.
        return SwitchDataManager.getInstance().queryCardSwitch(business)
                .map(bundle -> {
                    boolean state = bundle.getInt("state", 0) == 1;
                    int boothSwitchState = bundle.getInt("boothSwitchState", 0);

                    return new Pair(state, boothSwitchState);
                })
                .orElse(new Pair(oldCard.getSwitchState() == 1,
                        oldCard.getBoothSwitchState()));
    }

    @Override
    public void notifyDisplay(String callingPackage) {
        // Equivalent to notifyDisplay with no extra bundle.
        notifyDisplay(callingPackage, null);
    }

    @Override
    public void notifyDisplay(String callingPackage, Bundle bundle) {
        // The batch number advances before the suppression checks, so suppressed notifications
        // still consume a number.
        updateCardBatchNo();
        if (checkCardNotNotify(bundle)) {
            return;
        }
        // 当前是YoyoVoice，需要在恢复状态时更新封面卡
        if (mYoyoVoiceStateObserve.isInValidListeningState(callingPackage, bundle)) {
            return;
        }
        notifyDisplayInner(callingPackage, bundle);
    }

    public final void notifyDisplayInner(String callingPackage, Bundle bundle) {
        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard").buildUpon()
                .appendPath("display_card_changed").appendQueryParameter("package", callingPackage)
                .build();
        LogUtils.info(TAG, "notifyDisplay in " + uri);
        mContext.getContentResolver()
                .notifyChange(uri, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        LogUtils.info(TAG, "notifyDisplay onChange selfChange : " + selfChange);
                        super.onChange(selfChange);
                    }
                });
        // After the content notification, the card-stack broadcast and then the wear observers are
        // notified, in that order.
        notifyCardObserver(callingPackage, bundle);
        mWearCardsManager.notifyWearCardObserver(callingPackage, true);
    }

    /**
     * Only an update with operationType "2" and notRefreshImmediately "1" is suppressed; a null
     * bundle or any other operation always notifies.
     */
    public final boolean checkCardNotNotify(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        boolean handleUpdate = TextUtils.equals(bundle.getString ("operationType"),
                String.valueOf(2));
        if (!handleUpdate) {
            return false;
        }
        if (TextUtils.equals("1", bundle.getString ("notRefreshImmediately"))) {
            LogUtils.info(TAG, "not notifyDisplay by notRefreshImmediately");
            return true;
        }
        return false;
    }

    public final void initBatchNo() {
        // Below MAGIC_7_0 the shared batch number is blanked at every init.
        if (com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT < MAGIC_7_0) {
            // 7.0之前初始化时清空batchNo
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                    "card_batch_no", "");
        } else {
            // Each user owns [startNo, startNo + 10000]. For user 10, a stored 100050 is kept
            // while a stored 5 falls outside and restarts at 100000. For user 0 the range starts
            // at 0, so a stored 0 is kept.
            long startNo = sUserID * 10000L;
            long batchNo = Settings.Global.getLong(ContextUtils.getContext().getContentResolver(),
                    "card_batch_no", 0L);
            LogUtils.info(TAG, "initBatchNo startNo:" + startNo + " batchNo:" + batchNo);
            // 每个用户的批次号范围为[startNo, startNo + 10000]，超出范围时从startNo开始
            cardBatchNo.compareAndSet(cardBatchNo.get(),
                    (startNo <= batchNo && batchNo <= startNo + 10000) ? batchNo : startNo);
            // The start value is written to Settings only when nothing was stored yet and the
            // agreement is enabled.
            if (batchNo == 0 && SharePreferenceUtil.isAgreementEnabled()) {
                Settings.Global.putLong(ContextUtils.getContext().getContentResolver(),
                        "card_batch_no", startNo);
            }
        }
    }

    /**
     * 递增卡片批次号并写入Settings
     */
    public synchronized void updateCardBatchNo() {
        // Synchronized so the increment and the Settings write stay paired. The range check in
        // initBatchNo is applied only at init, so increments here can go past startNo + 10000
        // until the next init.
        int sdkInt = com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT;
        LogUtils.info(TAG, "updateCardBatchNo with sdkInt is:" + sdkInt);
        if (sdkInt >= MAGIC_7_0 && SharePreferenceUtil.isAgreementEnabled()) {
            cardBatchNo.incrementAndGet();
            Settings.Global.putLong(ContextUtils.getContext().getContentResolver(),
                    "card_batch_no", cardBatchNo.get());
            LogUtils.info(TAG, "update card_batch_no: " + cardBatchNo.get());
        }
    }

    public final void notifyCardObserver(String callingPackage, Bundle bundle) {
        LogUtils.info(TAG, "notifyCardObserver");
        // The action string and permission must match what receivers register for; the caller's
        // package travels as origin_source.
        Intent intent = new Intent("com.hihonor.assisant.action.CARDSTACK_CHANAGED");
        intent.putExtra("origin_source", callingPackage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtra("key_card_stack_change_bundle", bundle);
        }
        ContextUtils.getContext().sendBroadcast(intent, "com.hihonor.assistant.permission.DISPLAY_EVENT");
        // In retail mode the same broadcast is sent again 500 ms later on the main looper.
        if (RomUtil.isRetailMode()) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.info(TAG, "notifyCardObserver twice");
                    ContextUtils.getContext().sendBroadcast(intent,
                            "com.hihonor.assistant.permission.DISPLAY_EVENT");
                }
            }, 500L);
        }
        if (bundle != null) {
            String operationType = bundle.getString ("operationType");
            String businessId = bundle.getString ("businessId");
            String business = bundle.getString ("business");
            // Only operationType "7" with a businessId triggers the display message, and
            // needNotifyDisplay caps those per day.
            if (String.valueOf(7).equals(operationType) && !TextUtils.isEmpty(businessId)
                    && needNotifyDisplay(businessId)) {
                new NotifyDisplayManager().notifyMessage(business, businessId);
            }
        }
    }

    public void recoverVoiceState() {
        mYoyoVoiceStateObserve.recoverVoiceState();
    }

    /**
     * Objects.equals treats two nulls as equal, so cards without a detail type on both sides still
     * match.
     */
    public boolean isSameCardType(String cardSortType, String sortDetailType, String type, String detailType) {
        boolean isSame = (Objects.equals(cardSortType, type) && Objects.equals(sortDetailType, detailType));
        LogUtils.info(TAG, "isSameCardType "
                + " in" + " cardSortType:" + cardSortType + " cardInfoType:" + type + " cardSortDetailType:"
                + sortDetailType + " cardInfoDetailType:" + detailType + " isSameCard=" + isSame);
        return isSame;
    }

    /**
     * queryCardsBusiness
     *
     * @param idTypes idTypes
     * @return List<CardSortEntity>
     */
    @Override
    public List<CardSortEntity> queryCardsBusiness(ArrayList<String> idTypes) {
        return mController.queryCardsBusiness(idTypes);
    }

    public ArrayList<InnerCardInfo> convertAndFillContent(CardFetchRequestArg arg,
            List<CardSortEntity> allCardSortList, String callingPackage, boolean isNotifyDisplay) {
        // Converted infos are passed through the assembly chosen for this request and caller.
        List<CardInfo> cardInfoList = convertToCardInfo(allCardSortList, callingPackage, isNotifyDisplay);
        return mAssemblyFactory.createAssembly(arg, callingPackage).assemble(cardInfoList);
    }

    /**
     * With needCompareSort true, exposure comes from the card's exposureTime extra, defaulting to
     * 0. Otherwise it is looked up in the exposure repository for this caller. A null input gives
     * an empty list.
     */
    public final List<CardInfo> convertToCardInfo(List<CardSortEntity> cardSortEntityList,
            String callingPackage, boolean needCompareSort) {
        List<CardInfo> cardInfoList = new ArrayList<>();
        if (cardSortEntityList == null) {
            return cardInfoList;
        }
        Optional<Map<String, SortConfig>> sortConfig = getSortConfigMap();
        if (needCompareSort) {
            cardSortEntityList.forEach(cardSortEntity -> {
                CardInfo cardInfo = EntityConvert.convert(cardSortEntity);
                cardInfo.setExposureDuration(CardMgrUtil.str2Long(
                        cardSortEntity.getExtraData("exposureTime"), 0L));
                fillCardRemoveReasons(cardInfo, cardSortEntity.getRemoveReason(), sortConfig);
                cardInfoList.add(cardInfo);
            });
        } else {
            fillExposureAndRemoveReason(cardSortEntityList, cardInfoList, sortConfig, callingPackage);
        }
        return cardInfoList;
    }

    /**
     * Keys are lowercased business_type, for example business "Weather" and type "Now" give
     * "weather_now"; empty parts become empty strings, and a later config with the same key
     * replaces an earlier one.
     */
    public final Optional<Map<String, SortConfig>> getSortConfigMap() {
        return mConfigManger.getConfiguration(SortConfigHandler.class)
                        .flatMap(IConfigHandler::getConfigurations)
                        .map(sortConfigs -> {
                            Map<String, SortConfig> infoMap = new HashMap<>();
                            sortConfigs.forEach(n -> infoMap.put((TextUtils.isEmpty(n.getBusiness()) ? "" :
                                            n.getBusiness().toLowerCase()) + "_"
                                    + (!TextUtils.isEmpty(n.getType()) ? n.getType().toLowerCase() : ""), n));
                            return infoMap;
                        });

    }

    public final List<CardInfo> fillExposureAndRemoveReason(List<CardSortEntity> cardSortEntityList,
            List<CardInfo> cardInfoList, Optional<Map<String, SortConfig>> sortConf, String callingPackage) {
        // All exposure rows are loaded once, keyed business_businessId; the first row for this
        // caller sets the duration, and cards without one keep their default exposure.
        ArrayMap<String, List<ExposureEntity>> exposureKeyArrayMap = getInstance().queryAllExposureList();
        cardSortEntityList.forEach(cardSortEntity -> {
            CardInfo cardInfo = EntityConvert.convert(cardSortEntity);
            List<ExposureEntity> exposureEntities = exposureKeyArrayMap.get(cardSortEntity.getBusiness() +
                    "_" + cardSortEntity.getBusinessId());
            if (exposureEntities != null && !exposureEntities.isEmpty()) {
                for (ExposureEntity exposureEntity : exposureEntities) {
                    if (TextUtils.equals(exposureEntity.getPackageName(), callingPackage)) {
                        cardInfo.setExposureDuration(exposureEntity.getExposure());
                        break;
                    }
                }
            }
            fillCardRemoveReasons(cardInfo, cardSortEntity.getRemoveReason(), sortConf);
            cardInfoList.add(cardInfo);
        });
        return cardInfoList;
    }

    public final void fillCardRemoveReasons(CardInfo cardInfo, String removeReason,
            Optional<Map<String, SortConfig>> sortConf) {
        if (!TextUtils.isEmpty(removeReason)) {
            LogUtils.info(TAG, "business：" + cardInfo.getBusiness()
                    + " type: " + cardInfo.getType() + " removeReasons : " + removeReason);
        }
        // The card's own remove reason is resolved first; when that yields nothing, the remove
        // reason of the config whose business equals the card's lowercased business is used, else
        // "". Optional.orElse evaluates the fallback lookup even when the first succeeds.
        cardInfo.setRemoveReasons(ResourceUtils.getRemoveReasonIds(mContext, removeReason)
                .orElse(ResourceUtils.getRemoveReasonIds(mContext,
                        SortConfiguration.removeConfigList
                                .stream()
                                .filter(l -> TextUtils.equals(l.getBusiness(),
                                        cardInfo.getBusiness().toLowerCase()))
                                .findAny().map(SortConfig::getRemoveReason).orElse(""))
                        .orElse("")));
    }

    /**
     * Only the first weather 1000 card is checked. Once 86400000 ms (24 hours) have passed since
     * its start time, its top duration is zeroed, start time and business params refreshed,
     * exposure reset and the card saved. For example, a start at 09:00 yesterday checked at 09:30
     * today resets.
     */
    public final void resetWeatherTopTime(List<CardSortEntity> allCanShowedCards, String callingPackage) {
        if (allCanShowedCards == null) {
            return;
        }
        allCanShowedCards.stream()
                .filter(i -> "weather".equals(i.getBusiness())
                        && "1000".equals(i.getBusinessId()))
                .findFirst()
                .ifPresent(weatherCard -> {
                    if (System.currentTimeMillis() - weatherCard.getStartTime()
                            >= 86400000L) {
                        weatherCard.setTopDuration(0);
                        weatherCard.setStartTime(System.currentTimeMillis());
                        WeatherCardHelper.getWeatherDisplayArg().ifPresent(weatherArg -> {
                            weatherCard.setBusinessParams(weatherArg.getBusinessParams());
                        });
                        mController.resetExposure("1000",
                                "weather", 0);
                        mController.updateCard(weatherCard);
                    }
                });
    }

    /**
     * updateCardsExposure  更新卡片相关曝光数据
     *
     * @param cardInfoList cardInfoList
     * @param packageName packageName
     */
    public int updateCardsExposure(List<CardInfo> cardInfoList, String packageName) {
        // Exposure is written when the card is not stored, when the caller is com.hihonor.synergy,
        // or when stored and reported types match; mismatched types are only logged. For synergy,
        // the stored value for that caller is added first: reported 500 with stored 3000 passes
        // 3500. Only writes that changed a row count, and only cards with a stored entity are
        // checked for maximum exposure.
        LogUtils.info(TAG, "updateCardExposure in :  cardInfoList size : "
                + ((cardInfoList == null) ? "null" : cardInfoList.size()));
        if (cardInfoList == null) {
            return 0;
        }
        List<CardSortEntity> updateExposureCards = new ArrayList<>();
        int count = 0;
        for (CardInfo cardInfo : cardInfoList) {
            String businessId = cardInfo.getBusinessId();
            String business = cardInfo.getBusiness();
            long exposureDuration = cardInfo.getExposureDuration();
            CardSortEntity cardSortEntity = getCardByKey(businessId, business).orElse(null);
            if (cardSortEntity == null
                    || "com.hihonor.synergy".equals(packageName)
                    || isSameCardType(cardSortEntity.getType(),
                            cardSortEntity.getDetailType(), cardInfo.getType(), cardInfo.getDetailType())) {
                if ("com.hihonor.synergy".equals(packageName)) {
                    exposureDuration += getExposureByKey(businessId, business, packageName);
                }
                int updatecount = updateExposure(businessId, business, packageName, exposureDuration);
                if (updatecount > 0) {
                    count++;
                    if (cardSortEntity != null) {
                        updateExposureCards.add(cardSortEntity);
                    }
                }
            } else {
                LogUtils.info(TAG, "updateCardExposure: businessId=" + businessId
                        + " business=" + business + " exposureDuration=" + exposureDuration
                        + " cardInfo:Type=" + cardInfo.getType() + " detailType=" + cardInfo.getDetailType()
                        + " entity:Type=" + cardSortEntity.getType()
                        + " detailType=" + cardSortEntity.getDetailType());
            }
        }
        // The maximum-exposure check and any deletions run on the pool, after the count is
        // returned.
        ThreadPoolUtils.execute(() -> tryToDeleteOverMaxExposureTimeCard(updateExposureCards, packageName), TAG);
        return count;
    }

    /**
     * Cards with a positive maximum are compared against their exposure summed over all callers;
     * reaching or passing the maximum marks them for deletion.
     */
    public final void tryToDeleteOverMaxExposureTimeCard(List<CardSortEntity> updateExposureCards,
            String packageName) {
        List<CardSortEntity> needDeleteCards = new ArrayList<>();
        updateExposureCards.forEach(cardSortEntity -> {
            long maxExposureTime = cardSortEntity.getMaxExposureTime();
            String business = cardSortEntity.getBusiness();
            String businessId = cardSortEntity.getBusinessId();
            if (maxExposureTime > 0) {
                long totalExposureTime = getExposureByBusiness(businessId, business);
                if (totalExposureTime >= maxExposureTime) {
                    needDeleteCards.add(cardSortEntity);
                }
            }
        });
        deleteOverMaxExposureTimeCard(needDeleteCards, packageName);
    }

    /**
     * deleteOverMaxExposureTimeCard
     *
     * @param needDeleteCards needDeleteCards
     * @param packageName packageName
     */
    public void deleteOverMaxExposureTimeCard(List<CardSortEntity> needDeleteCards, String packageName) {
        // The deleteCardReason extra chooses the delete reason, report code and notice reason;
        // anything other than maxExposureCount uses the over-max-time set. After all deletions,
        // one display notice goes out under this app's package, followed by awareness and brain
        // notices.
        if (needDeleteCards == null || needDeleteCards.isEmpty()) {
            return;
        }
        needDeleteCards.forEach(cardSortEntity -> {
            String business = cardSortEntity.getBusiness();
            String businessId = cardSortEntity.getBusinessId();
            String deleteReason;
            String rrportCode;
            String notifyReason;
            if (getReason(cardSortEntity).equals("maxExposureCount")) {
                deleteReason = "deleteExposureCount";
                rrportCode = "9";
                notifyReason = "caxExposureCount";
            } else {
                deleteReason = "deleteByOverMaxExpoTime";
                rrportCode = "8";
                notifyReason = "cardOverMaxExposureTime";
            }
            deleteCardByKey(businessId, business, packageName, deleteReason);
            ReportHelper.reportDeleteCard(cardSortEntity, packageName, rrportCode);
            LogUtils.info(TAG, String.format(Locale.ENGLISH, "deleteOverMaxExposureTimeCard %s", businessId));
            notifyCardDelete(cardSortEntity, packageName, notifyReason, "", cardSortEntity.getExtras6());
        });
        notifyDisplay(ContextUtils.getContext().getPackageName());
        notifyAwareness(needDeleteCards, packageName);
        notifyBrain(needDeleteCards);
    }

    /**
     * An empty deleteCardReason extra counts as over-max-exposure-time.
     */
    public final String getReason(CardSortEntity cardSortEntity) {
        String reason = cardSortEntity.getExtraData("deleteCardReason");
        return TextUtils.isEmpty(reason) ? "deleteByOverMaxExpoTime" : reason;
    }

    @Nullable
    public final List<CardSortEntity> deleteEndQueueCards(List<CardSortEntity> cardInfoList, String packageName) {
        LogUtils.info(TAG, "deleteEndQueueCards in : ");
        if (cardInfoList == null) {
            return null;
        }
        List<CardSortEntity> needDeleteCards = new ArrayList<>();
        List<CardSortEntity> validCards = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        cardInfoList.forEach(cardSortEntity -> {
            String deleteTime = cardSortEntity.getExtraData("endToDisappearTime");
            long longDeleteTime = CardMgrUtil.str2Long(deleteTime, -1);
            if (longDeleteTime == -1) {
                validCards.add(cardSortEntity);
                return;
            }
            if (currentTimeMillis > longDeleteTime) {
                LogUtils.info(TAG, "deleteEndQueueCards in queueTime: " + longDeleteTime);
                needDeleteCards.add(cardSortEntity);
            } else {
                validCards.add(cardSortEntity);
            }
        });
        // 没有过期卡片时返回原列表
        if (needDeleteCards.isEmpty()) {
            return cardInfoList;
        }
        // Deletion runs asynchronously, so the returned list already omits cards that may still be
        // in the database for a moment.
        deleteEndQueueCard(needDeleteCards, packageName);
        return validCards;
    }

    /**
     * 尾部消失删除卡片
     *
     * @param needDeleteCards
     * @param packageName
     */
    public void deleteEndQueueCard(List<CardSortEntity> needDeleteCards, String packageName) {
        // On a pool thread each card is deleted, reported and sent a delete notice, then one
        // display notice for the caller follows, with awareness and brain notices.
        if (needDeleteCards == null || needDeleteCards.isEmpty()) {
            return;
        }
        final List<CardSortEntity> finalNeedDeleteCards = needDeleteCards;
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                finalNeedDeleteCards.forEach(cardSortEntity -> {
                    String business = cardSortEntity.getBusiness();
                    String businessId = cardSortEntity.getBusinessId();
                    deleteCardByKey(businessId, business, packageName, "deleteByEndQueue");
                    ReportHelper.reportDeleteCard(cardSortEntity, packageName, "5");
                    LogUtils.info(TAG, String.format(Locale.ENGLISH, "deleteEndQueueCard %s", businessId));
                    notifyCardDelete(cardSortEntity, packageName, "deleteByEndQueue", "",
                            cardSortEntity.getExtras6());
                });
                notifyDisplay(packageName);
                notifyAwareness(finalNeedDeleteCards, packageName);
                notifyBrain(finalNeedDeleteCards);
            }
        }, TAG);
    }

    /**
     * getBoardCardList
     *
     * @param needNum needNum 需要的卡片个数
     * @return List<CardSortEntity>
     */
    public List<CardSortEntity> getBoardCardList(int needNum) {
        // Shortcut with supportCardTypes 1 and an empty calling package.
        return getBoardCardList(needNum, 1);
    }

    public List<CardSortEntity> getBoardCardList(int needNum, int supportCardTypes) {
        return getBoardCardList(needNum, supportCardTypes, "");
    }

    /**
     * Groups cards by session. The loop takes the head card and, when it has a session id, pulls
     * every later card with the same id right after it, decrementing i for each so the loop ends
     * when the source is empty. For example, [A(s1), B, C(s1), D] becomes [A, C, B, D]. The
     * business limit is then applied, and the result is cut to needNum only when 0 < needNum <
     * size; the cut is a subList view.
     */
    public List<CardSortEntity> getBoardCardList(int needNum, int supportCardTypes, String callingPackage) {
        List<String> blockList = mConfigManger.getBlockList();
        List<CardSortEntity> cardListOrigin = mController.queryBoardCardList(blockList);
        LogUtils.info(TAG, "card size:" + cardListOrigin.size());
        List<CardSortEntity> cardInfoList = new ArrayList<>();
        for (int i = cardListOrigin.size(); i > 0; i--) {
            CardSortEntity cardSortEntity = cardListOrigin.remove(0);
            cardInfoList.add(cardSortEntity);
            if (TextUtils.isEmpty(cardSortEntity.getSessionId())) {
                continue;
            }
            for (Iterator<CardSortEntity> iterator = cardListOrigin.iterator(); iterator.hasNext(); ) {
                CardSortEntity next = iterator.next();
                if (TextUtils.equals(cardSortEntity.getSessionId(), next.getSessionId())) {
                    cardInfoList.add(next);
                    iterator.remove();
                    i--;
                }
            }
        }
        List<CardSortEntity> allCardSortEntityList = getCardByBusinessLimit(callingPackage, needNum, cardInfoList);
        if (needNum > 0 && needNum < allCardSortEntityList.size()) {
            List<CardSortEntity> limitCardSortEntityList = allCardSortEntityList.subList(0, needNum);
            LogUtils.info(TAG, "getBoardCardList size:" + limitCardSortEntityList.size() + " limit:" + needNum);
            return limitCardSortEntityList;
        }
        LogUtils.info(TAG, "getBoardCardList size:" + allCardSortEntityList.size());
        return allCardSortEntityList;
    }

    /**
     * handleCardExposureRefresh
     *
     * @param orderedCardList orderedCardList
     * @param callingPackage callingPackage
     */
    public void handleCardExposureRefresh(List<CardSortEntity> orderedCardList, String callingPackage) {
        // Only cards with an exposure refresh config are considered; the database updates, the
        // info write and the event all run together on the pool.
        LogUtils.info(TAG, "handleCardExposureRefresh in");
        ArrayMap<CardSortEntity, ExposureRefreshConfig> preparedRefreshMap = new ArrayMap<>();
        orderedCardList.forEach(card -> mConfigManger.getExposureRefreshConfig(card)
                .ifPresent(exposureRefreshConfig -> preparedRefreshMap.put(card, exposureRefreshConfig)));

        if (preparedRefreshMap.size() > 0) {
            ThreadPoolUtils.executeForce(() -> {
                Map<String, CardSortEntity> mapReallyNeedNotifyCardSorts = new HashMap<>();
                ArrayList<ExpoRefreshInfo> needUpdateRefreshInfo = new ArrayList<>();
                // 下面核心业务逻辑：
                // 1，更新lastCardRefreshTime 2,过滤判断去掉 maxExposureCount/Count超限的卡片 3， 去抖动
                List<CardSortEntity> needUpdateExpoRefreshEntities = obtainNeedUpdateRefreshTimeEntities(
                        preparedRefreshMap, mapReallyNeedNotifyCardSorts, needUpdateRefreshInfo);
                LogUtils.info(TAG, "needUpdateRefreshTimeEntities size: "
                        + needUpdateExpoRefreshEntities.size());
                needUpdateExpoRefreshEntities.forEach(e -> {
                    mController.updateRefreshTime(
                            e.getBusiness(), e.getBusinessId(), e.getCardExposureRefreshTime());
                });
                mController.sendExpoRefreshInfo(needUpdateRefreshInfo);
                ArrayList<CardSortEntity> list = new ArrayList<>(mapReallyNeedNotifyCardSorts.values());
                LogUtils.info(TAG, "reallyNeedNotifyCardSorts size: " + list.size());
                if (list.size() > 0) {
                    // The list holds at most one card per widgetPackage_business key, so each
                    // widget business is notified once per pass.
                    Optional.ofNullable(mCardEvent).ifPresent(cardEvent -> cardEvent.onCardExposureRefresh(list));
                }
            }, TAG);
        }
    }

    /**
     * The record key includes today's date, so counts restart each day. A card seen for the first
     * time today only gets a new record (count -1 when unlimited, else 0) and is not notified.
     * Otherwise it is skipped when over the daily limit or inside the time threshold; if not, its
     * time is updated and the count raised. With limit 3, the counts 0 to 3 pass, so four notices
     * follow the first sighting before 4 > 3 stops them.
     */
    public final List<CardSortEntity> obtainNeedUpdateRefreshTimeEntities(
            ArrayMap<CardSortEntity, ExposureRefreshConfig> preparedRefreshMap,
            Map<String, CardSortEntity> reallyNeedNotifyCardSort,
            List<ExpoRefreshInfo> needUpdateRefreshInfo) {
        ArrayMap<String, ExpoRefreshInfo> expoRefreshSpInfoMap = mController.queryAllExpoRefreshConfig();
        List<CardSortEntity> needUpdateRefreshTimeEntities = new ArrayList<>();
        String currentDay = LocalDate.now().toString();
        for (Map.Entry<CardSortEntity, ExposureRefreshConfig> entry : preparedRefreshMap.entrySet()) {
            CardSortEntity card = entry.getKey();
            ExposureRefreshConfig exposureRefreshPolicy = entry.getValue();
            String widgetPackage = card.getWidgetPackage();
            String business = card.getBusiness();
            LogUtils.info(TAG, "business: " + business + " ,widgetPackage: "
                    + widgetPackage + " ,businessId: " + card.getBusinessId());
            String spKey = obtainExposureSPKey(card, currentDay);
            ExpoRefreshInfo expoRefreshInfo = expoRefreshSpInfoMap.get(spKey);
            long currentTimeMillis = System.currentTimeMillis();
            if (expoRefreshInfo == null) {
                LogUtils.warn(TAG, "this card's lastCardExposureRefreshTime is -1, "
                        + "init exposure_notify_time: " + currentTimeMillis);
                ExpoRefreshInfo expoRefreshInfoNew = new ExpoRefreshInfo();
                expoRefreshInfoNew.setCardExpoRefreshKey(spKey);
                expoRefreshInfoNew.setLastExpoRefreshTime(currentTimeMillis);
                expoRefreshInfoNew.setExposureCount(
                        exposureRefreshPolicy.getExposureLimitPerDay() == -1 ? -1 : 0);
                expoRefreshInfoNew.setPackageName(widgetPackage);
                needUpdateRefreshInfo.add(expoRefreshInfoNew);
                continue;
            }
            int currentExposureCount = expoRefreshInfo.getExposureCount();
            int exposureLimitPerDay = exposureRefreshPolicy.getExposureLimitPerDay();
            LogUtils.info(TAG, "currentExposureCount: " + currentExposureCount
                    + " ,exposureLimitPerDay: " + exposureLimitPerDay);
            if (exposureLimitPerDay != -1 && currentExposureCount > exposureLimitPerDay) {
                LogUtils.warn(TAG,
                        "currentExposureCount large than exposureLimitPerDay, doesn't need notify");
                continue;
            }
            long timeThreshold = exposureRefreshPolicy.getTimeThreshold();
            long diff = currentTimeMillis - expoRefreshInfo.getLastExpoRefreshTime();
            LogUtils.info(TAG, "timeThreshold: " + timeThreshold + " ,currentTimeMillis: "
                    + currentTimeMillis + " ,lastExposureNotifyTime: "
                    + expoRefreshInfo.getLastExpoRefreshTime() + " ,time gap: " + diff);
            if (diff < timeThreshold) {
                LogUtils.warn(TAG, "time gap is letter than timeThreshold, doesn't need notify");
            } else {
                LogUtils.info(TAG, "time gap large than timeThreshold, maybe need notify!");
                card.setCardExposureRefreshTime(currentTimeMillis);
                expoRefreshInfo.setCardExpoRefreshKey(spKey);
                expoRefreshInfo.setLastExpoRefreshTime(currentTimeMillis);
                expoRefreshInfo.setPackageName(widgetPackage);
                if (exposureLimitPerDay != -1) {
                    expoRefreshInfo.setExposureCount(++currentExposureCount);
                }

                // The first card for each widgetPackage_business key is the one notified; later
                // cards of that business still get their refresh times updated.
                String key = widgetPackage + "_" + business;
                if (!reallyNeedNotifyCardSort.containsKey(key)) {
                    LogUtils.info(TAG, "really need notify. key: " + key);
                    reallyNeedNotifyCardSort.put(key, card);
                }
                needUpdateRefreshInfo.add(expoRefreshInfo);
                needUpdateRefreshTimeEntities.add(card);
            }
        }
        return needUpdateRefreshTimeEntities;
    }

    /**
     * Empty type or detail type become empty fields; for example package "a.b", business
     * "weather", no type and detail type "d" give "a.b_weather__d_<day>".
     */
    public final String obtainExposureSPKey(CardSortEntity card, String currentDay) {
        String spKey =
                card.getWidgetPackage() + "_"
                        + card.getBusiness() + "_"
                        + (TextUtils.isEmpty(card.getType()) ? "" : card.getType()) + "_"
                        + (TextUtils.isEmpty(card.getDetailType()) ? "" : card.getDetailType()) + "_"
                        + currentDay;
        LogUtils.info(TAG, "spKey: " + spKey);
        return spKey;
    }

    /**
     * queryCardsInfo
     *
     * @param supportSQLiteQuery supportSQLiteQuery
     * @return Cursor
     */
    public Cursor queryCardsInfo(SupportSQLiteQuery supportSQLiteQuery) {
        return mController.queryCardsInfo(supportSQLiteQuery);
    }

    /**
     * queryCardInfosBySql
     *
     * @param selection selection
     * @param selectionArgs selectionArgs
     * @return List<CardSortEntity>
     */
    public List<CardSortEntity> queryCardInfosBySql(String selection, String[] selectionArgs) {
        return mController.queryCardInfosBySql(selection, selectionArgs);
    }

    /**
     * 返回卡片管理的配置对象
     *
     * @return Optional
     */
    public Optional<ConfigManger> getConfigManger() {
        return Optional.ofNullable(mConfigManger);
    }

    /**
     * getCardFileUri
     *
     * @param cardArg cardArg
     * @param uri uri
     * @param splitDetailType splitDetailType
     * @param pkgName pkgName
     * @return Uri
     */
    public Uri getCardFileUri(CardDisplayRequestMultiArgs cardArg, Uri uri,
            String splitDetailType, String pkgName) {
        // Read access to the file URI is granted to pkgName; a failed grant is only logged and the
        // URI is still returned.
        Uri fileUri = mController.getFileUri(cardArg, uri, splitDetailType);
        grantUriPermission(fileUri, pkgName);
        return fileUri;
    }

    /**
     * 获取卡片Icon的Uri
     *
     * @param business business
     * @param businessId businessId
     * @param uri uri
     * @param pkgName pkgName
     * @return Uri
     */
    public Uri getCardIconUri(String business, String businessId, Uri uri, String pkgName) {
        // Same grant rule as getCardFileUri, for the card's icon.
        Uri iconUri = mController.getCardIconUri(business, businessId, uri);
        grantUriPermission(iconUri, pkgName);
        return iconUri;
    }

    /**
     * grantUriPermission
     *
     * @param grantUri grantUri
     * @param packageName packageName
     */
    public boolean grantUriPermission(Uri grantUri, String packageName) {
        // Only RuntimeException from the grant is caught and turned into false.
        try {
            mContext.grantUriPermission(packageName, grantUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return true;
        } catch (RuntimeException e) {
            LogUtils.error(TAG, "grant : " + packageName + " " + grantUri.toString() + " cause system error");
            return false;
        }
    }

    /**
     * updateCardSpitStatus
     *
     * @param idTypes idTypes
     * @param callingPackage callingPackage
     */
    public void updateCardSpitStatus(ArrayList<String> idTypes, String callingPackage) {
        // Each card gets this caller's booth bit ORed into its spitStatus. Cards that already
        // carry that bit, or every card when the caller is empty, are left out of the update. For
        // example, bit 2 with status "1" stores "3", while status "3" is skipped. An unknown
        // caller contributes bit 0, so the status is rewritten unchanged.
        LogUtil.info(TAG, "updateCardSpitStatus in ： " + callingPackage);
        List<CardSortEntity> cardSortList = queryCardsBusiness(idTypes);
        if (cardSortList == null || cardSortList.isEmpty()) {
            LogUtil.info(TAG, "updateCardSpitStatus cardSortList is null ");
            return;
        }
        cardSortList.removeIf(cardSort -> {
            String spitStatus = cardSort.getExtraData("spitStatus");
            String booth = cardSort.getExtraData("booth");
            LogUtil.info(TAG, "updateCardSpitStatus business-businessID：%s-%s "
                            + ",spitStatus:%s,booth: %s", cardSort.getBusiness(), cardSort.getBusinessId(),
                    spitStatus, booth);
            if (TextUtils.isEmpty(callingPackage)) {
                return true;
            }
            Integer booths = CardMgrConstant.BUSINESS_MAP.get(callingPackage);
            int boothSplit = (booths == null) ? 0 : booths;
            int status = CardMgrUtil.string2Int(spitStatus);
            if ((boothSplit & status) > 0) {
                return true;
            }
            String finalBooth = String.valueOf(boothSplit | status);
            LogUtil.info(TAG, "updateCardSpitStatus booth:%s", finalBooth);
            cardSort.putExtra6("spitStatus", finalBooth);
            return false;
        });
        LogUtil.info(TAG, "updateCardSpitStatus cardSize:%d", cardSortList.size());
        updateCards(cardSortList);
    }

    /**
     * getCardFilePath
     *
     * @param business business
     * @param businessId businessId
     * @param uri uri
     * @param splitDetailType splitDetailType
     * @return String
     */
    public String getCardFilePath(String business, String businessId, Uri uri, String splitDetailType) {
        return mController.getCardFile(business, businessId, uri, splitDetailType);
    }

    /**
     * prepareBaseCard
     *
     * @param arg arg
     * @param callingPackage callingPackage
     */
    public void prepareBaseCard(CardFetchRequestArg arg, String callingPackage) {
        // Only the launcher triggers base-card preparation, with the request's assistant card
        // status.
        if (!TextUtils.equals(callingPackage, "com.hihonor.android.launcher")) {
            return;
        }
        BaseCardManager.BaseCardArgs baseCardArgs = new BaseCardManager.BaseCardArgs();
        baseCardArgs.setAssistantStatus(arg.getAssistantCardStatus());
        mBaseCardManager.prepareBaseCard(baseCardArgs);
    }

    /**
     * getTeamCardManager
     *
     * @return Optional
     */
    public Optional<TeamCardManager> getTeamCardManager() {
        return Optional.ofNullable(mTeamCardManager);
    }

    /**
     * A new day resets the count to 1 and allows the notice; on the same day the count is raised
     * and allowed until it exceeds 10. Tracing: the first call sets 1, the next ten raise it to
     * 11, and the twelfth finds 11 > 10 and is refused, so 11 notices pass per day.
     */
    public final boolean needNotifyDisplay(String businessId) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today == mCurrentDay) {
            if (mCurrentDayNotifyLauncherCount > 10) {
                LogUtil.info(TAG, "notify display overtimes businessId " + businessId);
                return false;
            }
            mCurrentDayNotifyLauncherCount += 1;
            LogUtil.info(TAG, "notify display businessId " + businessId
                    + " notify count: " + mCurrentDayNotifyLauncherCount);
        } else {
            mCurrentDay = today;
            mCurrentDayNotifyLauncherCount = 1;
        }
        return true;
    }

    public void clearTables() {
        mController.clearTable();
    }

    /**
     * 获取排序服务
     *
     * @return CardSortService
     */
    public CardSortService getSortService() {
        return mSortService;
    }

    public WearCardsManager getmWearCardsManager() {
        return mWearCardsManager;
    }

    /**
     * Display types 1, 2, 3 and 5 route delete notices to this app's own package; 0 and 4 use the
     * card's widget package.
     */
    public final boolean isPackageRequired(int cardDisplayType) {
        return (cardDisplayType == 2)
                || (cardDisplayType == 1)
                || (cardDisplayType == 5)
                || (cardDisplayType == 3);
    }
}
