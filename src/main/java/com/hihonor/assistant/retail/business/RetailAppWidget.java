/*
 * Retail card widget that both publishes cards and acts as a dispatcher, forwarding rendering,
 * click, image and title calls to a per-business subclass chosen by the subBusiness field of the
 * card data. Subclasses are looked up in the static mMap, filled once at class load from
 * RetailConfigUtil. Created instances are kept in the static mCache, which getAppWidget keys by
 * business name and show() keys by the entity's detail type. show() rewrites an entity as a retail
 * card, caches it and posts it on the event bus; disappear() removes it from the caches and posts
 * it with the disappear action.
 */
package com.hihonor.assistant.retail.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.calendar.widget.RetailCalendarWidget;
import com.hihonor.assistant.retail.business.express.widget.RetailExpressWidget;
import com.hihonor.assistant.retail.business.flight.widget.RetailFlightWidget;
import com.hihonor.assistant.retail.business.functionset.RetailFunctionSetWidget;
import com.hihonor.assistant.retail.business.intelligententertainment.RetailEntertainmentWidget;
import com.hihonor.assistant.retail.business.intelligentoffice.RetailOfficeWidget;
import com.hihonor.assistant.retail.business.intelligenttravel.RetailTravelWidget;
import com.hihonor.assistant.retail.business.intelligenttravellife.RetailLifeWidget;
import com.hihonor.assistant.retail.business.maindialog.RetailMainAppWidget;
import com.hihonor.assistant.retail.business.movie.RetailMovieWidget;
import com.hihonor.assistant.retail.business.music.RetailMusicWidget;
import com.hihonor.assistant.retail.business.qrcode.widget.RetailQrCodeWidget;
import com.hihonor.assistant.retail.business.repayment.widget.RetailRepaymentWidget;
import com.hihonor.assistant.retail.business.train.widget.RetailTrainWidget;
import com.hihonor.assistant.retail.business.video.RetailVideoWidget;
import com.hihonor.assistant.retail.business.yoyoassistant.RetailYOYOAssistantWidget;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.retail.support.PrefCacheManager;
import com.hihonor.assistant.retail.templet.RetailWidgetInterface;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * RetailAppWidget
 *
 */
@BusinessAnnotation (business = "retail")
public class RetailAppWidget extends AssistantAppWidget implements RetailWidgetInterface {
    /**
     * 日志
     */
    public static final String TAG = "RetailAppWidget";

    // LAUNCHER, HI_BOARD, HI_SYNERGY and CAR_LIFE are distinct powers of two, so they can be
    // combined as bits, e.g. LAUNCHER | HI_BOARD = 3.
    public static final int LAUNCHER = 1;

    public static final int HI_BOARD = 2;

    public static final int HI_SYNERGY = 4;

    public static final int CAR_LIFE = 8;
    /**
     * normal
     */
    public static final String DISPLAY_NORMAL = "normal";
    /**
     * large
     */
    public static final String DISPLAY_LARGE = "large";

    /**
     * normal_2x2
     */
    public static final String DISPLAY_NORMAL_2X2 = "normal_2x2";
    // Maps a subBusiness value to its widget subclass. getAppWidget instantiates entries
    // reflectively through a (String, String) constructor, so every listed class needs a public
    // one.
    public static HashMap<String, Class<? extends RetailAppWidget>> mMap;

    /**
     * large_2x2
     */
    public static final String DISPLAY_LARGE_2X2 = "large_2x2";

    // These are instance fields, not constants; only DISAPPEAR is written into entities here, as
    // the action set in disappear().
    public String DISPLAY = "display";

    public String DISAPPEAR = "disappear";
    // Shared by all instances. A lookup returns whatever was stored last under that key, whether
    // by getAppWidget or by show().
    public static HashMap<String, RetailAppWidget> mCache = new HashMap<>();

    // Both values are later handed to every sub-widget that getAppWidget creates, so sub-widgets
    // carry this dispatcher's businessId and type.
    public RetailAppWidget(String businessId, String type) {
        super(businessId, type);
    }

    static {
        // Filled once when the class loads, so the registered keys reflect the config at that
        // moment and stay fixed afterwards.
        mMap = new HashMap<String, Class<? extends RetailAppWidget>>() {
            {
                // With function cards supported, fifteen businesses are registered, plus
                // yoyoAssistant when that demo feature is on. Otherwise only five are registered:
                // flight, express, QRCodeMetro, movie and retailMain.
                if (RetailConfigUtil.isSupportFunctionCard()) {
                    // 生活类
                    put("intelligentLife", RetailLifeWidget.class);
                    // 出行类
                    put("intelligentTravel", RetailTravelWidget.class);
                    // 娱乐类
                    put("intelligentEntertainment", RetailEntertainmentWidget.class);
                    // 办公场景
                    put("intelligentOffice", RetailOfficeWidget.class);
                    // 功能集
                    put("functionSet", RetailFunctionSetWidget.class);
                    // 航班类
                    put("flight", RetailFlightWidget.class);
                    // 快递类
                    put("express", RetailExpressWidget.class);
                    // 地铁业务
                    put("QRCodeMetro", RetailQrCodeWidget.class);
                    // 电影
                    put("movie", RetailMovieWidget.class);
                    // 主界面
                    put("retailMain", RetailMainAppWidget.class);
                    // 列车时刻
                    put("train", RetailTrainWidget.class);
                    // 还款
                    put("repayment", RetailRepaymentWidget.class);
                    // 日历
                    put("calendar", RetailCalendarWidget.class);
                    // 视频
                    put("video", RetailVideoWidget.class);
                    // 音乐
                    put("music", RetailMusicWidget.class);
                    // 卡片展示YOYO的功能
                    if (RetailConfigUtil.checkIsSupportYOYOAssistantDemoFeature()) {
                        put("yoyoAssistant", RetailYOYOAssistantWidget.class);
                    }
                } else {
                    // 支持的业务卡片
                    // 航班类
                    put("flight", RetailFlightWidget.class);
                    // 快递类
                    put("express", RetailExpressWidget.class);
                    // 地铁业务
                    put("QRCodeMetro", RetailQrCodeWidget.class);
                    // 电影
                    put("movie", RetailMovieWidget.class);
                    // 主界面
                    put("retailMain", RetailMainAppWidget.class);
                }
            }
        };
    }

    // Overrides must call super. The original type is saved into data before cardType() replaces
    // it, and the entity is added to BrainDataCacheManager before the event is posted.
    @CallSuper
    @Override
    public void show(@NonNull BrainDataEntity entity) {
        LogUtil.info(TAG, "show");
        entity.setBusiness("retail");
        // 把原始的type先保存
        saveCardOriginType(entity);
        // Example: an entity arriving with type "flight" leaves with type "startboarding" (unless
        // cardType() is overridden) and data.originType "flight".
        entity.setType(cardType());
        // Stores this widget under the detail type, so a later getAppWidget with that name returns
        // this instance rather than building one from mMap.
        mCache.put(entity.getDetailType(), this);
        BrainDataCacheManager.getInstance().add(entity);
        EventBusInstance.getInstance().post(new AppWidgetMsgEvent(Collections.singletonList(entity)));
    }

    /***
     * 把原始的type保存到data的originType中
     * @param entity 卡片数据实体
     */
    public final void saveCardOriginType(@NonNull BrainDataEntity entity) {
        // getData() must be non-null; addProperty replaces any earlier originType, so calling
        // show() twice would record the already-replaced type.
        JsonObject jsonObject = entity.getData();
        jsonObject.addProperty("originType", entity.getType());
        entity.setData(jsonObject);
    }

    /**
     * displayMsg
     *
     * @param dateEntity 父类的
     * @return AppWidgetMsgEvent
     */
    public AppWidgetMsgEvent createDisplayMsgEvent(@NonNull BrainDataEntity dateEntity) {
        return new AppWidgetMsgEvent(dateEntity);
    }

    // Overrides must call super. The card is removed from the data cache and the shown-business
    // prefs and reported through RetailFactory before the action is set and the event posted. The
    // widget's mCache entries are left in place.
    @CallSuper
    @Override
    public void disappear(@NonNull BrainDataEntity dateEntity) {
        BrainDataCacheManager.getInstance().delete(dateEntity.getBusinessId());
        PrefCacheManager.getInstance().removeShowBusinessId(dateEntity.getBusinessId());
        RetailFactory.sendAppWidgetChangeData(dateEntity);
        dateEntity.setAction(DISAPPEAR);
        EventBusInstance.getInstance().post(new AppWidgetMsgEvent(Collections.singletonList(dateEntity)));
    }

    @Nullable
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject pluginData, JsonObject data) {
        LogUtil.debug(TAG, "constructRemoteViewsList: ");
        RetailAppWidget widget = getAppWidget(getBusiness(pluginData));
        if (widget != null) {
            return widget.constructRemoteViewsList(pluginData, data);
        }
        return null;
    }

    @Nullable
    @Override
    public RemoteViews constructRemoteViews(JsonObject jsonObject, JsonObject jsonObject1) {
        // Returns null for every input; this class renders only through the list form above.
        return null;
    }

    @Nullable
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject pluginData, JsonObject data) {
        LogUtil.info(TAG, "setClickEvent with data");
        RetailAppWidget widget = getAppWidget(getBusiness(pluginData));
        if (widget != null) {
            return widget.setClickEvent(pluginData, data);
        }
        return null;
    }

    /**
     * 获取卡片图片数据
     *
     * @param pluginData 插件数据实体
     * @param data 数据实体
     * @return ImageEntity
     */
    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject pluginData, JsonObject data) {
        RetailAppWidget widget = getAppWidget(getBusiness(pluginData));
        if (widget != null) {
            return widget.genaraImageEntities(pluginData, data);
        }
        return null;
    }

    /**
     * 处理卡片内容的点击事件
     *
     * @param entity BrainDataEntity
     * @param bundle bundle
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> entity, Bundle bundle) {
        LogUtil.info(TAG, "handleClickEvent with data");
        entity.ifPresent(dataEntity -> {
            // Here the business name comes from the bundle's "business" key, not from card data,
            // and the entity is only checked for presence; bundle must be non-null.
            RetailAppWidget widget = getAppWidget(bundle.getString("business"));
            if (widget != null) {
                widget.handleClickEvent(entity, bundle);
            }
        });
    }

    /**
     * 获取卡片标题
     *
     * @return 标题
     */
    @Override
    @Nullable
    public String getTitle() {
        // Looks up the card by this widget's businessId in the shared cache, then delegates to the
        // sub-widget named by that card's subBusiness.
        BrainDataEntity dataEntity = BrainDataCacheManager.getInstance().get(businessId).orElse(null);
        if (dataEntity == null) {
            LogUtil.info(TAG, "getTitle data is null");
            return null;
        }
        RetailAppWidget widget = getAppWidget(getBusiness(dataEntity.getData()));
        if (widget == null) {
            LogUtil.info(TAG, "getTitle widget is null");
            return null;
        }
        return widget.getTitle();
    }

    /**
     * getAppWidget
     *
     * @param business business
     * @return RetailAppWidget
     */
    @Nullable
    public RetailAppWidget getAppWidget(String business) {
        // Null or empty names are rejected first. mCache is then checked before mMap, so an
        // instance stored by show() shadows the class registered under the same name.
        if (TextUtils.isEmpty(business)) {
            LogUtil.warn(TAG, "getAppWidget null");
            return null;
        }
        RetailAppWidget instance = mCache.get(business);
        if (instance != null) {
            return instance;
        }
        Class<? extends RetailAppWidget> widgetClass = mMap.get(business);
        if (widgetClass != null) {
            try {
                // The new instance gets this dispatcher's businessId and type, not the requested
                // card's. Because it is cached by business name, later lookups reuse it for other
                // cards of the same business.
                instance = widgetClass.getConstructor(String.class, String.class).newInstance(businessId, type);
                mCache.put(business, instance);
                return instance;
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
                // Reflection failures are only logged; execution falls through to the warning
                // below and a null result.
                LogUtil.error(TAG, "getAssistantAppWidget error");
            }
        }
        LogUtil.warn(TAG, "getAppWidget business=" + business);
        return null;
    }

    public final String getBusiness(JsonObject data) {
        // Selects the sub-widget; e.g. data {"subBusiness":"flight"} resolves to
        // RetailFlightWidget when flight is registered.
        return JsonUtil.getString(data, "subBusiness");
    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainEntity) {
        HashMap<String, String> map = new HashMap<>();
        JsonObject object = new JsonObject();
        String title = getTitle();
        // A null or empty title falls back to a fixed demo label; briefInfo is stored as a JSON
        // string of the form {"shortContent": title, "type":"string"}.
        object.addProperty("shortContent", TextUtils.isEmpty(title) ? "场景演示" : title);
        object.addProperty("type", "string");
        map.put("briefInfo", object.toString());
        String business = getBusiness(brainEntity.getData());
        RetailAppWidget widget = getAppWidget(business);
        Number widgetIcon = getIcon();
        // A resolved sub-widget's icon wins; this widget's own getIcon() is used only when no
        // sub-widget resolves.
        Number icon = widget != null ? widget.getIcon() : widgetIcon;
        JsonObject cardIcon = new JsonObject();
        cardIcon.addProperty("type", "resourceID");
        cardIcon.addProperty("icon", icon);
        // The icon is treated as a resource ID inside the package returned by the application
        // context.
        cardIcon.addProperty("resourcePkg", getPackageName());
        map.put("cardIcon", cardIcon.toString());
        LogUtil.info(TAG, "getExtras business: %s title: %s", business, title);
        return map;
    }

    public final String getPackageName() {
        return ContextUtils.getContext().getPackageName();
    }

    public Number getIcon() {
        // Fixed resource ID for this widget; getExtras prefers a resolved sub-widget's value over
        // this one.
        return 2131232527;
    }

    public String cardType() {
        // Type stamped onto every entity passed to show(); the original type survives in
        // data.originType.
        return "startboarding";
    }

}
