/*
 * Routes retail card events to per-sub-business factories and provides the base show and disappear
 * behaviour that those factories inherit. getFactory maps the "subBusiness" value from an entity's
 * data JSON to a cached factory, or falls back to a plain RetailFactory. NFC data goes through
 * handleNfcData and then releaseNfc, which checks the agreement and switches, hides the other
 * shown cards, shows the new card and flushes queued widget updates. The shared state is the
 * static factory cache, the pending widget list, and the set of shown business ids held by
 * PrefCacheManager.
 */
package com.hihonor.assistant.retail.business;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.retail.business.apprecommend.RetailAppRecommendFactory;
import com.hihonor.assistant.retail.business.attendance.RetailAttendanceFactory;
import com.hihonor.assistant.retail.business.calendar.RetailCalendarFactory;
import com.hihonor.assistant.retail.business.express.RetailExpressFactory;
import com.hihonor.assistant.retail.business.flight.RetailFlightFactory;
import com.hihonor.assistant.retail.business.functionset.RetailFunctionSetFactory;
import com.hihonor.assistant.retail.business.health.RetailHealthFactory;
import com.hihonor.assistant.retail.business.intelligententertainment.RetailEntertainmentFactory;
import com.hihonor.assistant.retail.business.intelligentoffice.RetailOfficeFactory;
import com.hihonor.assistant.retail.business.intelligenttravel.RetailTravelFactory;
import com.hihonor.assistant.retail.business.intelligenttravellife.RetailLifeFactory;
import com.hihonor.assistant.retail.business.maindialog.RetailMainFactory;
import com.hihonor.assistant.retail.business.movie.RetailMovieFactory;
import com.hihonor.assistant.retail.business.music.RetailMusicFactory;
import com.hihonor.assistant.retail.business.pay.RetailPayFactory;
import com.hihonor.assistant.retail.business.qrcode.RetailQrCodeFactory;
import com.hihonor.assistant.retail.business.repayment.RetailRepaymentFactory;
import com.hihonor.assistant.retail.business.train.RetailTrainFactory;
import com.hihonor.assistant.retail.business.video.RetailVideoFactory;
import com.hihonor.assistant.retail.business.yoyoassistant.RetailYOYOAssistantFactory;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.retail.receiver.SettingChangeObserver;
import com.hihonor.assistant.retail.support.PrefCacheManager;
import com.hihonor.assistant.retail.support.RetailHandler;
import com.hihonor.assistant.retail.support.SwitchUtil;
import com.hihonor.assistant.retail.templet.RetailBusinessFactoryInterface;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 零售
 */
public class RetailFactory implements RetailBusinessFactoryInterface {
    /**
     * TAG
     */
    public static final String TAG = "RetailFactory";

    public static final String KEY_OBSERVE_PACKAGES = "interaction.extra.OBSERVE_PACKAGES";

    /**
     * One cached instance per known sub-business, created lazily by getFactory. A plain HashMap
     * guarded by the class lock held in getFactory.
     */
    public static final HashMap<String, RetailBusinessFactoryInterface> sFactoryCache = new HashMap<>();

    /**
     * Widget changes waiting to be posted: sendAppWidgetChangeData appends to this list and
     * handleChangeData drains it. Every access synchronizes on the list itself.
     */
    public static final List<BrainDataEntity> appWidgetMsgData = new ArrayList<>();

    /**
     * Filled once, when the class is initialised, so the result of isSupportFunctionCard at that
     * moment fixes the set of keys. Function-card mode registers 19 keys, plus yoyoAssistant when
     * the demo feature is supported. The other mode registers only the first 9 basic businesses.
     * Any key not listed here resolves to a base RetailFactory.
     */
    @SuppressWarnings("serial")
    public static final Map<String, Class<? extends RetailBusinessFactoryInterface>> BUSINESS_FACTORIES = new HashMap<String,
            Class<? extends RetailBusinessFactoryInterface>>() {
        {
            if (RetailConfigUtil.isSupportFunctionCard()) {
                put("intelligentLife", RetailLifeFactory.class); // 智能生活
                put("intelligentTravel", RetailTravelFactory.class); // 智能出行
                put("intelligentEntertainment", RetailEntertainmentFactory.class); // 智能娱乐
                put("intelligentOffice", RetailOfficeFactory.class); // 智能办公
                put("functionSet", RetailFunctionSetFactory.class); // 功能汇集
                put("flight", RetailFlightFactory.class);
                put("express", RetailExpressFactory.class);
                put("QRCodeMetro", RetailQrCodeFactory.class);
                put("appRecommend", RetailAppRecommendFactory.class);
                put("movie", RetailMovieFactory.class);
                put("Attendance", RetailAttendanceFactory.class);
                put("health", RetailHealthFactory.class);
                put("pay", RetailPayFactory.class);
                put("retailMain", RetailMainFactory.class);
                put("train", RetailTrainFactory.class);
                put("repayment", RetailRepaymentFactory.class);
                put("calendar", RetailCalendarFactory.class);
                put("video", RetailVideoFactory.class);
                put("music", RetailMusicFactory.class);
                if (RetailConfigUtil.checkIsSupportYOYOAssistantDemoFeature()) {
                    put("yoyoAssistant", RetailYOYOAssistantFactory.class); // YOYO助手
                }
            } else {
                put("flight", RetailFlightFactory.class);
                put("express", RetailExpressFactory.class);
                put("QRCodeMetro", RetailQrCodeFactory.class);
                put("appRecommend", RetailAppRecommendFactory.class);
                put("movie", RetailMovieFactory.class);
                put("Attendance", RetailAttendanceFactory.class);
                put("health", RetailHealthFactory.class);
                put("pay", RetailPayFactory.class);
                put("retailMain", RetailMainFactory.class);
            }
        }
    };

    /**
     * 根据业务获取对象
     *
     * @param subBusiness 子业务
     * @return 返回指定业务实例
     */
    public static synchronized RetailBusinessFactoryInterface getFactory(String subBusiness) {
        // The cache lookup comes first, so each sub-business is built by reflection only once. A
        // later call returns the same instance.
        RetailBusinessFactoryInterface factory = sFactoryCache.get(subBusiness);
        if (factory != null) {
            return factory;
        }
        if (BUSINESS_FACTORIES.containsKey(subBusiness)) {
            Class<? extends RetailBusinessFactoryInterface> clazz = BUSINESS_FACTORIES.get(subBusiness);
            if (clazz != null) {
                try {
                    // getConstructor finds only a public no-argument constructor. A factory class
                    // without one throws NoSuchMethodException, which is logged below.
                    Constructor<? extends RetailBusinessFactoryInterface> constructor = clazz.getConstructor();
                    constructor.setAccessible(true);
                    factory = constructor.newInstance();
                    sFactoryCache.put(subBusiness, factory);
                    return factory;
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException |
                        InvocationTargetException e) {
                    // A reflection failure falls through to the fallback below. Nothing is cached,
                    // so the next call tries the reflection again.
                    LogUtil.error(TAG, "getFactory e:" + e.getMessage());
                }
            }
        }
        LogUtil.debug(TAG, "getFactory unknown business:%s", subBusiness);
        // A fresh, uncached base instance is returned for an unknown key, a null key or a failed
        // construction. Its isAsyncEvent returns true, and its show only caches the entity with a
        // one-day end time.
        return new RetailFactory();
    }

    /**
     * 处理NFC事件
     *
     * @param nfcData 事件
     */
    public void handleNfcData(BrainDataEntity nfcData) {
        // A null entity is ignored. Otherwise the sub-business factory decides whether releaseNfc
        // runs later on RetailHandler or right away on the caller's thread. A missing subBusiness
        // reaches the base factory, which reports async.
        if (nfcData == null) {
            return;
        }
        String bus = JsonUtil.getString(nfcData.getData(), "subBusiness");
        if (getFactory(bus).isAsyncEvent(nfcData)) {
            RetailHandler.getInstance().handleData(() -> releaseNfc(nfcData));
        } else {
            releaseNfc(nfcData);
        }
    }

    /**
     * 释放NFC API
     *
     * @param nfcData 数据
     */
    public void releaseNfc(BrainDataEntity nfcData) {
        // The subBusiness is read again here because this method can also be reached through the
        // RetailHandler task, not only through a direct call.
        String bus = JsonUtil.getString(nfcData.getData(), "subBusiness");
        LogUtil.info(TAG, "releaseNfc business:" + bus);
        // An empty or missing subBusiness stops here. This also keeps a null out of
        // isBusinessOpen, which calls equals on its argument.
        if (TextUtils.isEmpty(bus)) {
            return;
        }
        if (!SwitchUtil.queryAgreementState()) {
            LogUtil.info(TAG, "not agree protocol");
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "intelli is not open");
            return;
        }
        if (!isBusinessOpen(bus)) {
            LogUtil.info(TAG, "business is closed");
            return;
        }
        //新事件到来时关闭其他业务卡片
        disappearOther(nfcData.getBusinessId());
        getFactory(bus).show(nfcData);
        // Posts any widget changes that the show step queued through sendAppWidgetChangeData.
        handleChangeData();
    }

    @Override
    public void show(@NonNull BrainDataEntity nfcData) {
        LogUtil.debug(TAG, "show: %s", nfcData.getBusinessId());
        BrainDataCacheManager.getInstance().add(nfcData);
        // The end time is set to the current time plus one day (86,400,000 ms), after the entity
        // has been added to the cache.
        nfcData.setEndTime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
    }

    @Override
    @CallSuper
    public void disappear(@NonNull BrainDataEntity nfcData) {
        // Removes the entity from the data cache and from the persisted set of shown ids. It also
        // stops the setting observer once no shown id is left, so subclasses that override this
        // method must call it.
        if (nfcData == null) {
            LogUtil.info(TAG, "disappear data is null");
            return;
        }
        LogUtil.info(TAG, "disappear:" + nfcData.getBusinessId());
        nfcData.setAction("disappear");
        BrainDataCacheManager.getInstance().delete(nfcData.getBusinessId());
        PrefCacheManager.getInstance().removeShowBusinessId(nfcData.getBusinessId());
        //如果当前没有业务卡片了，就去掉系统监听
        Set<String> showBusinessIds = PrefCacheManager.getInstance().getShowBusinessIds();
        if (showBusinessIds == null || showBusinessIds.size() == 0) {
            SettingChangeObserver.unregister();
        }
    }

    /**
     * 设置参数
     *
     * @param data     数据
     * @param deadline 截止时间
     * @param endTime  结束时间
     */
    public void setParams(BrainDataEntity data, long deadline, long endTime) {
        // Builds businessParams as a nested JSON object with the deadline stored as a string. For
        // example, a deadline of 1000 gives {"time":{"deadline":"1000"}}.
        data.setEndTime(endTime);
        JsonObject timeObj = new JsonObject();
        timeObj.addProperty("deadline", String.valueOf(deadline));

        JsonObject params = new JsonObject();
        params.add("time", timeObj);
        data.setBusinessParams(params.toString());
    }

    /**
     * 消失所有
     */
    public static void disappearAll() {
        // Looks up every shown id in the data cache and hands the cached entity to the factory of
        // its own subBusiness. Ids that have no cached entity are skipped. Queued widget changes
        // are flushed at the end.
        Set<String> showBusinessIds = PrefCacheManager.getInstance().getShowBusinessIds();
        if (showBusinessIds == null) {
            LogUtil.info(TAG, "show businessIds is null");
            return;
        }
        Iterator<String> iterator = showBusinessIds.iterator();
        while (iterator.hasNext()) {
            BrainDataCacheManager.getInstance().get(iterator.next()).ifPresent(data -> {
                RetailBusinessFactoryInterface factory = RetailFactory.getFactory(JsonUtil.getString(data.getData(),
                        "subBusiness"));
                factory.disappear(data);
            });
        }
        handleChangeData();
    }

    /**
     * 消失除指定业务以外的其他业务
     *
     * @param showBusinessId 保留的业务编号前缀
     */
    public static void disappearOther(String showBusinessId) {
        // The match is on a prefix. With showBusinessId "abc", ids such as "abc" and
        // "abc_floatwindow" are kept and every other cached card is made to disappear. Null ids
        // are skipped. Unlike disappearAll, this method does not flush widget changes itself;
        // releaseNfc does that after showing.
        Set<String> showBusinessIds = PrefCacheManager.getInstance().getShowBusinessIds();
        if (showBusinessIds == null) {
            LogUtil.info(TAG, "show businessIds is null");
            return;
        }
        Iterator<String> iterator = showBusinessIds.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            if (id == null || id.startsWith(showBusinessId)) {
                continue;
            }
            BrainDataCacheManager.getInstance().get(id).ifPresent(data -> {
                RetailBusinessFactoryInterface factory = RetailFactory.getFactory(JsonUtil.getString(data.getData(),
                        "subBusiness"));
                factory.disappear(data);
            });
        }
    }

    @Override
    public boolean isAsyncEvent(@NonNull BrainDataEntity nfcData) {
        // The base answer is true, so handleNfcData runs releaseNfc on RetailHandler unless a
        // subclass overrides this to return false.
        return true;
    }

    /**
     * appRecommend always counts as open and ignores its switch. Every other business defers to
     * SwitchUtil. bus must be non-null.
     */
    public final boolean isBusinessOpen(String bus) {
        if (bus.equals("appRecommend")) {
            return true;
        }
        return SwitchUtil.isBusinessOpen(bus);
    }

    /**
     * 同步数据
     *
     * @param entity 信息
     */
    public static synchronized void sendAppWidgetChangeData(BrainDataEntity entity) {
        synchronized (appWidgetMsgData) {
            appWidgetMsgData.add(entity);
        }
    }

    /**
     * The pending list is copied before posting, so clearing it afterwards does not empty the list
     * carried by the posted event. Holding the lock the whole time keeps an add from slipping in
     * between the copy and the clear. An empty list posts nothing.
     */
    public static void handleChangeData() {
        synchronized (appWidgetMsgData) {
            if (appWidgetMsgData.isEmpty()) {
                return;
            }
            List<BrainDataEntity> list = new ArrayList<>(appWidgetMsgData);
            LogUtil.info(TAG, "change data size:" + list.size());
            EventBusInstance.getInstance().post(new AppWidgetMsgEvent(list));
            appWidgetMsgData.clear();
        }
    }

    /**
     * 展示动态卡片
     *
     * @param businessName 业务名称
     * @param serviceId 服务id
     * @param degreeLevel 卡片等级
     * @param serviceSwitchInfo 服务开关信息
     * @param bundle 额外数据
     * @param appClipData 应用卡片数据
     * @return 展示卡片的唯一ID
     */
    public final String showDynamic(String businessName, String serviceId, String degreeLevel,
                                    ServiceSwitchInfo serviceSwitchInfo, Bundle bundle,
                                    AppClipData appClipData) {
        // Returns an empty string when dynamic display or function cards are not supported, or
        // when display returns null. Otherwise it returns the instance id that disappearDynamic
        // later needs. appClipData is attached only when it is given.
        if (!YoYoInteractionUtils.isSupportDynamic() || !RetailConfigUtil.isSupportFunctionCard()) {
            LogUtil.info(TAG, "showDynamic not support");
            return "";
        }
        LogUtil.info(TAG, "showDynamic business=%s, degreeLevel=%s", businessName, degreeLevel);
        InteractionMessage interactionMessage = new InteractionMessage();
        interactionMessage.setServiceName(businessName);
        interactionMessage.setServiceId(serviceId);
        interactionMessage.setDegreeLevel(degreeLevel);
        interactionMessage.setSourcePackageName(ContextUtils.getContext().getPackageName());
        interactionMessage.setAppClipInfo(AppClipManager.queryAppClipInfo(serviceId));
        interactionMessage.setServiceSwitchInfo(serviceSwitchInfo);
        interactionMessage.setExtra(bundle);
        if (appClipData != null) {
            interactionMessage.setAppClipData(appClipData);
        }
        InteractionResult interactionResult = YoYoInteractionUtils.display(interactionMessage);
        if (interactionResult == null) {
            LogUtil.info(TAG, "showDynamic [%s] interactionResult is null, return", businessName);
            return "";
        }
        return interactionResult.getInstanceId();
    }

    /**
     * 消失动态卡片
     *
     * @param instanceId 展示卡片的唯一ID
     */
    public final void disappearDynamic(String instanceId) {
        // An empty id does nothing. After stopDisplay, the calling thread blocks for 500 ms. An
        // interrupt during that pause is only logged and is not re-raised.
        if (TextUtils.isEmpty(instanceId)) {
            LogUtil.info(TAG, "disappearDynamic null");
            return;
        }
        //关闭卡片后延迟一下
        YoYoInteractionUtils.stopDisplay(instanceId);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }
}
