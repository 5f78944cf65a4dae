/*
 * Builds the metro QR-code card as remote views in three sizes, registers its click targets,
 * handles clicks by notifying the subway assembler, reporting and opening the app or store, and
 * supplies the extras that steer exposure reporting and card sizing. Every view build first runs
 * setRemoteViewIcon, which writes the title and may block for an icon download. A downloaded icon
 * is parked in mImageEntityMap under businessId until genaraImageEntities hands it out once, so
 * that call only returns an image after a build. Card content depends on the cached brain-data
 * entity for businessId: type "normal" shows vendor texts, and any other type shows a station
 * name.
 */
package com.hihonor.assistant.qrcode.appwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.app.StatusBarManagerEx;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.qrcode.report.MetroReportUtil;
import com.hihonor.assistant.qrcode.utils.MetroAiReportUtils;
import com.hihonor.assistant.qrcode.utils.MetroContentUtils;
import com.hihonor.assistant.qrcode.utils.MetroJumpUtils;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.PowerKitUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * 地铁码多规格卡片 MetroAppWidget
 *
 */
@BusinessAnnotation(business = "QRCodeMetro")
public class MetroAppWidget extends AssistantAppWidget {
    private static final String TAG = "MetroAppWidget";

    /**
     * These three event names are joined, in the order EXPOSURE, PER_EXPOSURE, CLICK, into the
     * cardEventName extra in getExtras.
     */
    public static final String PER_EXPOSURE = "perExposure";
    public static final String EXPOSURE = "exposure";
    public static final String CLICK = "click";

    /**
     * The size codes 1, 2 and 4 are distinct powers of two; the literal 7 that getExtras sends as
     * cardSizeSupport equals their sum.
     */
    private static final int CARD_SIZE_2X4 = 1;

    private static final int CARD_SIZE_2X2 = 2;

    private static final int CARD_SIZE_1X2 = 4;

    /**
     * Key of the getExtras entry holding a JSON object whose type is CARD_ICON_TYPE_URI and whose
     * icon is the icon URL.
     */
    private static final String CARD_ICON = "cardIcon";

    private static final String CARD_ICON_TYPE_URI = "uri";

    /**
     * Icon edge in dp, converted with dp2px and used for both the width and the height of the
     * Glide request.
     */
    private static final int ICON_SIZE = 16;

    /**
     * Milliseconds the building thread waits for the icon download. It is longer than the 2500 ms
     * Glide timeout, so a load that times out can still report before the wait ends.
     */
    private static final long ICON_DELAY = 3000;

    private static final int ICON_TIMEOUT = 2500;

    /**
     * Booth values written by getExtras; the literal 3 is used as a third booth value.
     */
    private static final int LAUNCHER = 1;

    private static final int HI_BOARD = 2;

    /**
     * Display keys passed to the create methods; only DISPLAY_TYPE_2x2 is compared, to choose the
     * smaller text height in handleLanguageForBo.
     */
    private static String DISPLAY_TYPE_4x2 = "display_type_4x2";

    private static String DISPLAY_TYPE_2x2 = "display_type_2x2";

    private static String DISPLAY_TYPE_1x2 = "display_type_1x2";

    /**
     * Labels paired with each size's views in constructRemoteViewsList.
     */
    private static String DISPLAY_NORMAL = "normal";

    /**
     * Returned by getRemoveReasons for "normal" entities; REMOVE_REASON_2627 is returned for every
     * other type.
     */
    private static final String REMOVE_REASON_26 = "26";

    private static final String REMOVE_REASON_2627 = "26,27";

    private static String DISPLAY_NORMAL_1X2 = "normal_1x2";

    private static String DISPLAY_NORMAL_2X2 = "normal_2x2";

    /**
     * Marks a missing or non-positive exposeTime so getExtras leaves out maxExposureTime.
     */
    private static final String INVALID = "-1";

    private static final String BOOTH = "booth";

    /**
     * Holds a one-element image list per businessId. It is filled from the icon loader's result
     * callback and emptied by genaraImageEntities.
     */
    private Map<String, List<ImageEntity>> mImageEntityMap = new HashMap<>();

    /**
     * 构造函数
     *
     * @param widgetName 卡片名称
     * @param widgetType 卡片类型 ，一般为业务标识
     */
    public MetroAppWidget(String widgetName, String widgetType) {
        super(widgetName, widgetType);
    }

    /**
     * 脑数据构造的卡片视图
     *
     * @param jsonObject 脑数据
     * @return RemoteViews
     */
    @Override
    public RemoteViews constructRemoteViews(JsonObject jsonObject, JsonObject cardContent) {
        // Uses the same layout as the 4x2 size but fills it through updateRemoteViewsContent, so
        // the metropolitan-area texts and the single-line limit from createRemoteViews are not
        // applied here.
        int layoutId = 2131493869;
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), layoutId);
        return updateRemoteViewsContent(remoteViews, jsonObject, cardContent);
    }

    /**
     * Builds the sizes in order 4x2, 2x2, 1x2. Each build runs setRemoteViewIcon, so an icon
     * download can be waited on up to three times, and each successful download replaces the
     * cached image for businessId.
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonObject, JsonObject cardContent) {
        ArrayList<RemoteViewsDescriptor> result = new ArrayList<>();
        RemoteViews remoteViews4x2 = createRemoteViews4x2(jsonObject, cardContent, DISPLAY_TYPE_4x2);
        RemoteViews remoteViews2x2 = createRemoteViews2x2(jsonObject, cardContent, DISPLAY_TYPE_2x2);
        RemoteViews remoteViews1x2 = createRemoteViews1x2(jsonObject, cardContent, DISPLAY_TYPE_1x2);
        // Each descriptor pairs one size's views with its display label; the 4x2 views carry the
        // plain "normal" label.
        result.add(new RemoteViewsDescriptor(remoteViews4x2, DISPLAY_NORMAL));
        result.add(new RemoteViewsDescriptor(remoteViews2x2, DISPLAY_NORMAL_2X2));
        result.add(new RemoteViewsDescriptor(remoteViews1x2, DISPLAY_NORMAL_1X2));
        return result;
    }

    /**
     * 设置点击事件
     *
     * @param jsonObject 脑数据
     * @param cardInfo   卡片数据
     * @return 点击事件
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonObject, JsonObject cardInfo) {
        // Registers four click targets that differ only in view id. Each id is stored as the
        // viewId param, which handleClickEvent reads back from the bundle. handleClickEvent also
        // accepts a fifth id, 2131298019, which is not registered here.
        List<ClickPendingIntent> result = new ArrayList<>();
        result.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardInfo))
                .putParamString("businessId", businessId)
                .putParamInt("viewId", 2131298017).setEventResId(2131298017)
                .setPendingType(4).setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());

        result.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardInfo))
                .putParamString("businessId", businessId)
                .putParamInt("viewId", 2131298327).setEventResId(2131298327)
                .setPendingType(4).setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());

        result.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardInfo))
                .putParamString("businessId", businessId)
                .putParamInt("viewId", 2131298018).setEventResId(2131298018)
                .setPendingType(4).setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());

        result.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardInfo))
                .putParamString("businessId", businessId)
                .putParamInt("viewId", 2131298328).setEventResId(2131298328)
                .setPendingType(4).setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());

        return result;
    }

    /**
     * 上传卡片图片
     *
     * @param jsonObject 脑数据
     * @param cardInfo   卡片数据
     * @return 卡片图片
     */
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject cardInfo) {
        // Removing rather than reading hands out each cached image once. HashMap.remove returns
        // null when no download has finished for businessId.
        return mImageEntityMap.remove(businessId);
    }

    /**
     * 卡片点击事件处理
     *
     * @param optionalBrainDataEntity 脑数据
     * @param bundle                  卡片点击事件数据
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> optionalBrainDataEntity, Bundle bundle) {
        // Nothing happens when the entity is absent.
        optionalBrainDataEntity.ifPresent(brainDataEntity -> {
            LogUtil.info(TAG, "handleClickEvent " + brainDataEntity.getBusinessId());
            // Bundle.getInt gives 0 when viewId is missing, which matches none of the ids below,
            // so such a click is ignored.
            int clickId = bundle.getInt("viewId");
            String sourceFrom = "";
            if (clickId == 2131298017 || clickId == 2131298327 || clickId == 2131298018
                    || clickId == 2131298328 || clickId == 2131298019) {
                Map<String, Object> params = new HashMap<>();
                params.put("action", "clickCard");
                params.put("clickTime", System.currentTimeMillis());
                params.put("sessionId", brainDataEntity.getSessionId());
                params.put("clickArea", MetroJumpUtils.getClickArea(clickId));
                params.put("rideStatus", MetroContentUtils.getSubwayStatus(brainDataEntity.getData()));
                // Sends the clickCard message before any reporting or jump, so it still goes out
                // when the app info below fails to parse.
                BrainMessageSender.getInstance().send("com.hihonor.assistant.METRO_CLICK_CARD",
                        "SubwayBusinessAssembler", params, null);
                // Id 2131298019 is treated as a capsule click: the source is fixed to "Capsule"
                // and the panels are collapsed on a pool thread. Any other accepted id takes its
                // source from the bundle's calling_package.
                if (clickId == 2131298019) {
                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(TAG, "handleClickEvent 4x1");
                    }
                    sourceFrom = "Capsule";
                    ThreadPoolUtils.execute(() ->
                                    StatusBarManagerEx.collapsePanels(ContextUtils.getContext()),
                            "QRCodeMetro");
                } else {
                    sourceFrom = bundle.getString("calling_package");
                }
                // The report page is looked up from the click source, so the capsule path and
                // launcher paths report different pages.
                String cardPage = ReportConstant.SOURCE_MAP.get(sourceFrom);
                String businessType = CommonLibTools.getBusinessType(brainDataEntity.getBusiness(),
                        brainDataEntity.getType(), brainDataEntity.getDetailType());
                BusinessReporterManager.getInstance().reportEventOnclick(brainDataEntity, cardPage);

                // sourceFrom is reassigned above, so the lambdas below need this effectively final
                // copy.
                String finalSourceFrom = sourceFrom;
                // App info is parsed separately for reporting and for the jump. If parsing fails,
                // neither runs, while the click message and the reportEventOnclick call have
                // already happened.
                JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
                    MetroReportUtil.reportMetroClick(brainDataEntity, cardPage, businessType, finalSourceFrom,
                            AppUtil.getPackageName(appInfo));
                    MetroReportUtil.reportMetroBusinessClick(brainDataEntity, appInfo, finalSourceFrom);
                });
                JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
                    LogUtil.info(TAG, "jumpAppOrStore");
                    MetroJumpUtils.jumpAppOrStore(brainDataEntity.getSessionId(), appInfo, brainDataEntity, cardPage);
                });
            }
        });
    }

    /**
     * 脑数据更新RemoteViews
     *
     * @param remoteViews RemoteViews
     * @param jsonObject  脑数据
     * @param cardInfo    卡片数据
     * @return RemoteViews
     */
    @Override
    public RemoteViews updateRemoteViewsContent(RemoteViews remoteViews, JsonObject jsonObject,
                                                JsonObject cardInfo) {
        // The icon and title are set before the content lookup, so they are present even when no
        // entity is cached and the views come back otherwise untouched.
        setRemoteViewIcon(remoteViews, cardInfo);
        Optional<BrainDataEntity> optional = BrainDataCacheManager.getInstance().get(businessId);
        return optional.map(data -> {
            // Normal state hides the station view and shows the vendor name and slogan. Any other
            // type, including a null type, takes the riding branch with the station name from
            // jsonObject.
            if (TextUtils.equals(data.getType(), "normal")) {
                remoteViews.setViewVisibility(2131298843, View.GONE);
                remoteViews.setViewVisibility(2131298715, View.VISIBLE);
                remoteViews.setTextViewText(2131298715, MetroContentUtils.getCardVendorName(cardInfo));
                remoteViews.setTextViewText(2131298842, MetroContentUtils.getCardSlogan(cardInfo));
                setUighurImageView(remoteViews, DISPLAY_TYPE_4x2);
                if (YoYoInteractionUtils.isSupportDynamic()) {
                    CapsuleData capsuleData = new CapsuleData();
                    capsuleData.setIcon("subway_qrcode_logo", "subway_qrcode_logo");
                    capsuleData.setMainContent(new String[]{CardContentUtils.getCardWidgetTitle(cardInfo)});
                    LogUtil.info(TAG, "now generate normal status text for update");
                    RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
                }
                // Passes false for both flags, so for language strings containing "bo" this path
                // always uses the larger slogan height and never resizes the title.
                handleLanguageForBo(remoteViews, false, false);
                return remoteViews;
            } else {
                String stationName = MetroContentUtils.getSubwayStationName(jsonObject);
                remoteViews.setTextViewText(2131298843, stationName);
                remoteViews.setViewVisibility(2131298843, View.VISIBLE);
                handleLanguageForBo(remoteViews, false, false);
                remoteViews.setViewVisibility(2131298715, View.GONE);
                remoteViews.setTextViewText(2131298842, ContextUtils.getContext().getResources()
                        .getString(2131822718));
                setUighurImageView(remoteViews, DISPLAY_TYPE_4x2);
                if (YoYoInteractionUtils.isSupportDynamic()) {
                    CapsuleData capsuleData = new CapsuleData();
                    capsuleData.setIcon("subway_qrcode_logo", "subway_qrcode_logo");
                    capsuleData.setMainContent(new String[]{stationName});
                    LogUtil.info(TAG, "now generate subway driving status text for update");
                    RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
                }
                return remoteViews;
            }
        }).orElse(remoteViews);
    }

    /**
     * Worked cases: a null entity gives "", type "normal" gives "26", and any other type, null
     * included (TextUtils.equals(null, "normal") is false), gives "26,27".
     */
    @Nullable
    @Override
    public String getRemoveReasons(BrainDataEntity optional) {
        if (optional == null) {
            LogUtil.info(TAG, "entity is null");
            return "";
        }
        String type = optional.getType();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getRemoveReasons entity type is " + type);
        }
        if (!TextUtils.equals(type, "normal")) {
            return REMOVE_REASON_2627;
        } else {
            return REMOVE_REASON_26;
        }
    }

    /**
     * Builds the 1x2 content. Unlike createRemoteViews, it shows the icon view explicitly, uses
     * fixed resource texts in the normal state, and calls neither handleLanguageForBo nor the
     * single-line limit.
     */
    private RemoteViews createRemoteViewsFor1x2(RemoteViews remoteViews, JsonObject jsonObject, JsonObject cardInfo,
                                                String displayKey) {
        setRemoteViewIcon(remoteViews, cardInfo);
        Optional<BrainDataEntity> optional = BrainDataCacheManager.getInstance().get(businessId);
        return optional.map(data -> {
            if (TextUtils.equals(data.getType(), "normal")) {
                remoteViews.setViewVisibility(2131298717, View.VISIBLE);
                remoteViews.setTextViewText(2131298844, ContextUtils.getContext().getString(2131822720));
                remoteViews.setTextViewText(2131298716, ContextUtils.getContext().getString(2131822727));
                setUighurImageView(remoteViews, displayKey);
                buildCapsules(remoteViews, CardContentUtils.getCardWidgetTitle(cardInfo));
                LogUtil.info(TAG, "now generate normal status text for create");
                return remoteViews;
            } else {
                // The station name is written unformatted here, while the larger sizes wrap it in
                // a format string.
                String stationName = MetroContentUtils.getSubwayStationName(jsonObject);
                remoteViews.setTextViewText(2131298844, stationName);
                remoteViews.setTextViewText(2131298716, ContextUtils.getContext().getString(2131822716));
                setUighurImageView(remoteViews, displayKey);
                buildCapsules(remoteViews, stationName);
                LogUtil.info(TAG, "now generate subway driving status text for create");
                return remoteViews;
            }
        }).orElse(remoteViews);
    }

    /**
     * The capsule data is attached only when dynamic interaction is supported; its main content is
     * the single string passed in, a title or a station name.
     */
    private void buildCapsules(RemoteViews remoteViews, String stationName) {
        if (YoYoInteractionUtils.isSupportDynamic()) {
            CapsuleData capsuleData = new CapsuleData();
            capsuleData.setIcon("subway_qrcode_logo", "subway_qrcode_logo");
            capsuleData.setMainContent(new String[]{stationName});
            RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
        }
    }

    /**
     * Shared content builder for the 4x2 and 2x2 layouts. The displayKey decides only the
     * text-height choice in handleLanguageForBo.
     */
    private RemoteViews createRemoteViews(RemoteViews remoteViews, JsonObject jsonObject, JsonObject cardInfo,
                                          String displayKey) {

        // A missing isMetropolitanArea flag counts as false.
        boolean isMetropolitanArea = JsonUtil.getBoolean(jsonObject, "isMetropolitanArea", false);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "isMetropolitanArea: " + isMetropolitanArea);
        }
        setRemoteViewIcon(remoteViews, cardInfo);
        Context context = ContextUtils.getContext();
        // This runs after setRemoteViewIcon on purpose: it replaces the card title that call just
        // wrote. Placed before it, the title would win.
        if (isMetropolitanArea) {
            remoteViews.setTextViewText(2131298841, context.getResources().getString(2131822720));

        }
        Optional<BrainDataEntity> optional = BrainDataCacheManager.getInstance().get(businessId);
        return optional.map(data -> {
            if (TextUtils.equals(data.getType(), "normal")) {
                remoteViews.setViewVisibility(2131298843, View.GONE);
                remoteViews.setViewVisibility(2131298715, View.VISIBLE);
                // In a metropolitan area, fixed resource strings replace the vendor name and
                // slogan, and the capsule below shows the fixed title instead of the card title.
                if (isMetropolitanArea) {
                    remoteViews.setTextViewText(2131298715, context.getResources().getString(2131822715));
                    remoteViews.setTextViewText(2131298842, context.getResources().getString(2131822710));
                } else {
                    remoteViews.setTextViewText(2131298715, MetroContentUtils.getCardVendorName(cardInfo));
                    remoteViews.setTextViewText(2131298842, MetroContentUtils.getCardSlogan(cardInfo));
                }
                setUighurImageView(remoteViews, displayKey);
                if (YoYoInteractionUtils.isSupportDynamic()) {
                    CapsuleData capsuleData = new CapsuleData();
                    capsuleData.setIcon("subway_qrcode_logo", "subway_qrcode_logo");
                    capsuleData.setMainContent(new String[]{isMetropolitanArea
                            ? context.getResources().getString(2131822720)
                            : CardContentUtils.getCardWidgetTitle(cardInfo)});
                    LogUtil.info(TAG, "now generate normal status text for create");
                    RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
                }
                // Limits the vendor line to one line in the normal state only.
                remoteViews.setInt(2131298715, "setMaxLines", 1);
                // isSmall is true only for the DISPLAY_TYPE_2x2 key, so the 4x2 views get the
                // taller slogan height.
                handleLanguageForBo(remoteViews, TextUtils.equals(displayKey, DISPLAY_TYPE_2x2), isMetropolitanArea);
                return remoteViews;
            } else {
                String stationName = MetroContentUtils.getSubwayStationName(jsonObject);
                // The station name is inserted into a resource format string; a null name would be
                // formatted as the text "null".
                remoteViews.setTextViewText(2131298843, String.format(
                        ContextUtils.getContext().getResources().getString(2131822726),
                        stationName));
                remoteViews.setViewVisibility(2131298843, View.VISIBLE);
                handleLanguageForBo(remoteViews, TextUtils.equals(
                        displayKey, DISPLAY_TYPE_2x2), isMetropolitanArea);
                remoteViews.setViewVisibility(2131298715, View.GONE);
                remoteViews.setTextViewText(2131298842, ContextUtils.getContext().getResources()
                        .getString(2131822729));
                setUighurImageView(remoteViews, displayKey);
                if (YoYoInteractionUtils.isSupportDynamic()) {
                    CapsuleData capsuleData = new CapsuleData();
                    capsuleData.setIcon("subway_qrcode_logo", "subway_qrcode_logo");
                    capsuleData.setMainContent(new String[]{stationName});
                    LogUtil.info(TAG, "now generate subway driving status text for create");
                    RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
                }
                return remoteViews;
            }
        }).orElse(remoteViews);
    }

    /**
     * Checks the language with a substring test, so any language string containing "bo" matches.
     * It always sets the slogan to 10 dip and picks its height from isSmall. The title shrinks to
     * 8 dip only in a metropolitan area.
     */
    private void handleLanguageForBo(RemoteViews remoteViews, boolean isSmall, boolean isMetropolitanArea) {
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            if (isMetropolitanArea) {
                remoteViews.setTextViewTextSize(2131298841, TypedValue.COMPLEX_UNIT_DIP, 8.0F);
            }
            if (isSmall) {
                remoteViews.setViewLayoutHeightDimen(2131298842, 2131167337);
            } else {
                remoteViews.setViewLayoutHeightDimen(2131298842, 2131167341);
            }
            remoteViews.setTextViewTextSize(2131298842, TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        }
    }

    /**
     * In a right-to-left default locale, mirrors view 2131298325 horizontally with setScaleX -1.
     * Left-to-right locales leave the view unchanged.
     */
    private void setUighurImageView(RemoteViews remoteViews, String displayKey) {
        int direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            remoteViews.setFloat(2131298325, "setScaleX", -1f);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "setUighurImageView,", remoteViews);
            }
        }
    }

    /**
     * Builds the card host's extras: icon and report fields, event names, exposure limit and then
     * sizing. With the AI switch off, it returns before the sizing and HA content steps.
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        final HashMap<String, String> map = new HashMap<>();
        // A null entity yields an empty map with none of the fixed keys.
        if (brainDataEntity == null) {
            return map;
        }

        CardContentUtils.getCardIconUrl(brainDataEntity.getAppInfo()).ifPresent(iconUrl -> {
            JsonObject cardIconObject = new JsonObject();
            cardIconObject.addProperty("type", CARD_ICON_TYPE_URI);
            cardIconObject.addProperty("icon", iconUrl);
            map.put(CARD_ICON, cardIconObject.toString());
        });

        // report_provider starts as "unknown" and is replaced near the end only when the method
        // reaches that final step.
        JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
            map.put("cpPackage", MetroReportUtil.getCpPackage(appInfo));
            map.put("serviceId", MetroReportUtil.getServiceId(brainDataEntity));
            map.put("report_sessionID", brainDataEntity.getSessionId());
            map.put("report_traceUID", brainDataEntity.getSessionId());
            map.put("report_provider", "unknown");
            map.put("report_serviceUID", "unknown");
            map.put("report_cardType", "task");
            map.put("report_isOperCard", "0");
            map.put("report_com.hihonor.assistant", "com.hihonor.assistant");
        });
        // 关键字
        map.put("triggerEventType", "METRO_CARD_OPERATE_EVENT_TYPE");
        map.put("assembler", "SubwayBusinessAssembler");
        // Gives cardEventName the value "exposure,perExposure,click".
        String[] cardEvent = {EXPOSURE, PER_EXPOSURE, CLICK};
        map.put("cardEventName", String.join(",", cardEvent));
        // 曝光点击上报添加自定义参数
        Map<String, Object> customData = new HashMap<>(1);
        customData.put("cardType", MetroContentUtils.getSubwayStatus(brainDataEntity.getData()));
        map.put("cardEventExtraData", JsonUtil.beanToJson(customData));

        String exposeTimeText = "";
        String type = brainDataEntity.getType();
        // Keeps exposeTime only when it parses to a positive long. For example, "120000" is kept,
        // while "0", a missing key or null data gives INVALID.
        if (brainDataEntity.getData() != null && brainDataEntity.getData().get("exposeTime") != null
                && Long.parseLong(brainDataEntity.getData().get("exposeTime").getAsString()) > 0) {
            exposeTimeText = brainDataEntity.getData().get("exposeTime").getAsString();
        } else {
            exposeTimeText = INVALID;
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "type is " + type + " exposeTime is " + exposeTimeText);
        }
        // 非普通态且exposeTime有效时设置最长曝光时间
        if (!TextUtils.equals(type, "normal") && !INVALID.equals(exposeTimeText)) {
            map.put("maxExposureTime", exposeTimeText);
        }

        // The switch counts as on when no value has been stored.
        boolean isOpen = CommMmKvManager.getInstance().decodeBoolean("metro_key_ai_switch", true);

        LogUtil.info(TAG, "ai switch is " + isOpen);
        // With the switch off, the card gets support 7, preferred size 1 and booth 3, and returns
        // without the HA content or the package-based provider.
        if (!isOpen) {
            map.put("cardSizeSupport", String.valueOf(7));
            map.put("optimizeCardSize", String.valueOf(CARD_SIZE_2X4));
            map.put(BOOTH, String.valueOf(3));
            DfxLog.write(TAG, "isAiSwitchOpen");
            return map;
        }
        // With null data, no sizing or booth keys are written, but HA content and provider are
        // still added.
        if (brainDataEntity.getData() != null) {
            String isLauncherSupport = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                    "yoyo_display_support_card_type");
            // Requires isOnlyShowSmallCard true and a non-empty global setting; the setting's
            // content is not inspected. Only action "display" then returns early with booth 1 and
            // size 4. Other actions get no sizing keys and fall through to the end.
            if (brainDataEntity.getData().get("isOnlyShowSmallCard") != null && brainDataEntity.getData()
                    .get("isOnlyShowSmallCard").getAsBoolean() && !TextUtils.isEmpty(isLauncherSupport)) {
                String action = brainDataEntity.getAction();
                if ("display".equals(action)) {
                    map.put(BOOTH, String.valueOf(LAUNCHER));
                    map.put("cardSizeSupport", String.valueOf(CARD_SIZE_1X2));
                    map.put("optimizeCardSize", String.valueOf(CARD_SIZE_1X2));
                    DfxLog.write(TAG, "isOnlyShowSmallCard");
                    return map;
                }
            } else {
                // Worked case: degreeLevel "L31" prefers size 2, while anything else, a missing
                // value included, prefers size 1. Support is 7 either way.
                map.put("cardSizeSupport", String.valueOf(7));
                String degreeLevel = brainDataEntity.getData().get("degreeLevel") != null
                        ? brainDataEntity.getData().get("degreeLevel").getAsString() : "";
                if ("L31".equals(degreeLevel)) {
                    map.put("optimizeCardSize", String.valueOf(CARD_SIZE_2X2));
                } else {
                    map.put("optimizeCardSize", String.valueOf(CARD_SIZE_2X4));
                }
                // A booth is chosen only when cardRegion is present and the action is "display".
                // "hi_board" sets booth 2 and forces size 1, overriding an "L31" preference; any
                // other region gets booth 3.
                if (brainDataEntity.getData().get("cardRegion") != null) {
                    String cardRegion = brainDataEntity.getData().get("cardRegion").getAsString();
                    String action = brainDataEntity.getAction();
                    if ("display".equals(action)) {
                        if ("hi_board".equals(cardRegion)) {
                            map.put(BOOTH, String.valueOf(HI_BOARD));
                            map.put("optimizeCardSize", String.valueOf(CARD_SIZE_2X4));
                            DfxLog.write(TAG, "isOnlyShowHiBoard");
                        } else {
                            map.put(BOOTH, String.valueOf(3));
                        }
                    }
                }
            }
        }
        map.put("reportHAOperateContent", getHAOperateContent(brainDataEntity));
        JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
            String packageName = AppUtil.getPackageName(appInfo);
            // Replaces the earlier "unknown" provider with one derived from the app's package
            // name.
            map.put("report_provider", MetroAiReportUtils.getProvider(packageName));
            map.put("report_appPackageName", packageName);
        });
        LogUtil.info(TAG, "reportCardExposed called with: " + map);
        return map;
    }

    /**
     * Same layout id as constructRemoteViews, filled through the shared createRemoteViews path.
     */
    private RemoteViews createRemoteViews4x2(JsonObject jsonObject, JsonObject cardInfo, String displayKey) {
        RemoteViews remoteViews4x2 = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493869);
        return createRemoteViews(remoteViews4x2, jsonObject, cardInfo, displayKey);
    }

    /**
     * 2x2 layout; its DISPLAY_TYPE_2x2 key makes handleLanguageForBo use the smaller slogan
     * height.
     */
    private RemoteViews createRemoteViews2x2(JsonObject jsonObject, JsonObject cardInfo, String displayKey) {
        RemoteViews remoteViews2x2 = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493868);
        return createRemoteViews(remoteViews2x2, jsonObject, cardInfo, displayKey);
    }

    /**
     * 1x2 layout, which goes through the separate 1x2 content builder.
     */
    private RemoteViews createRemoteViews1x2(JsonObject jsonObject, JsonObject cardInfo, String displayKey) {
        RemoteViews remoteViews1x2 = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493867);
        return createRemoteViewsFor1x2(remoteViews1x2, jsonObject, cardInfo, displayKey);
    }

    /**
     * Writes the card title, then either loads the icon or sets the default image. When a URL
     * exists and the network is up, a pool thread downloads the bitmap while this thread waits on
     * a latch for up to ICON_DELAY. A successful download is cached for genaraImageEntities; a
     * failed one sets the default image on these views.
     */
    private void setRemoteViewIcon(RemoteViews remoteViews, JsonObject cardInfo) {
        String cardTitle = CardContentUtils.getCardWidgetTitle(cardInfo);
        Optional<String> cardIconUrl = CardContentUtils.getCardIconUrl(cardInfo);
        LogUtil.info(TAG, "setRemoteViewIcon network is " + NetworkUtil.isConnectNetwork());
        remoteViews.setTextViewText(2131298841, cardTitle);
        if (cardIconUrl.isPresent() && NetworkUtil.isConnectNetwork()) {
            // 16 dp converted to pixels, requested as a square bitmap.
            int iconSize = CommonLibTools.dp2px(ICON_SIZE);
            CountDownLatch countDownLatch = new CountDownLatch(1);
            LogUtil.info(TAG, "iconUrl.get():=" + cardIconUrl.get());
            ThreadPoolUtils.handleConsumeWork(
                    new ThreadPoolUtils.Callback<Optional<Bitmap>>() {
                        @Override
                        public Optional<Bitmap> doWork() {
                            try {
                                // The wake lock taken here is released in result, so the release
                                // depends on the pool delivering result after doWork.
                                PowerKitUtil.getWakeLock();
                                RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                                FutureTarget<Bitmap> futureTarget = Glide.with(ContextUtils.getContext())
                                        .asBitmap()
                                        .load(cardIconUrl.get())
                                        .apply(requestOptions)
                                        .timeout(ICON_TIMEOUT)
                                        .placeholder(2131232616)
                                        .error(2131232616)
                                        .submit(iconSize, iconSize);
                                // FutureTarget.get blocks this worker until Glide finishes or
                                // fails. A failed load, including one past ICON_TIMEOUT, comes
                                // back as ExecutionException and ends as an empty Optional.
                                return Optional.of(futureTarget.get());
                            } catch (ExecutionException | InterruptedException e) {
                                LogUtil.error(TAG, "glide asBitmap error");
                            }
                            return Optional.empty();
                        }

                        @Override
                        public void result(Optional<Bitmap> optionalBitmap) {
                            PowerKitUtil.releaseWakeLock();
                            if (optionalBitmap.isPresent()) {
                                // The icon travels as bytes for view 2131298717, not as a bitmap
                                // set on these views.
                                byte[] bitmapBytes = BitmapUtils.bitmap2Bytes(optionalBitmap.get());
                                ImageEntity imageEntity = new ImageEntity(2131298717, bitmapBytes);
                                // A single-element list replaces any earlier entry for this
                                // businessId, so only the latest download is handed out.
                                mImageEntityMap.put(businessId, Collections.singletonList(imageEntity));
                                LogUtil.info(TAG, "mImageEntityMap cache image");
                            } else {
                                remoteViews.setImageViewResource(2131298717, 2131232616);
                            }
                            // Counting down in both branches releases the waiting thread as soon
                            // as the outcome is known.
                            countDownLatch.countDown();
                        }
                    }, TAG);
            try {
                // The boolean from await is ignored: after a timeout or an interrupt, the method
                // returns and the build goes on without the icon.
                countDownLatch.await(ICON_DELAY, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "setImageViewBitmap wait Interrupted");
            }
        } else {
            // With no URL or no connection, the default image is set at once, without any wait.
            remoteViews.setImageViewResource(2131298717, 2131232616);
        }
    }

    @Override
    public String getTitle() {
        // The title comes from a fixed resource string, not from card data.
        return ContextUtils.getContext().getString(2131822720);
    }

    /**
     * Returns "{}" when the entity has no data, otherwise a JSON object with only rideStatus.
     */
    private String getHAOperateContent(BrainDataEntity brainDataEntity) {
        JsonObject ha = new JsonObject();
        if (brainDataEntity.getData() == null) {
            return ha.toString();
        }
        ha.addProperty("rideStatus", MetroContentUtils.getSubwayStatus(brainDataEntity.getData()));
        return ha.toString();
    }
}
