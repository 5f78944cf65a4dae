/*
 * Builds and drives the permission cards for the gps, notification and contacts types. Card data
 * parsed from JSON yields one 4x2 and one 2x2 RemoteViews, published under four size keys.
 * setClickEvent attaches an item-click broadcast to each hot zone, carrying the view id and the
 * business id. handleClickEvent reads that view id back, reports the click and then jumps to or
 * toggles the matching setting; a minute later it reports the resulting switch state. The type
 * field inherited from AssistantAppWidget chooses the layout, texts, hot zones and icon
 * throughout.
 */
package com.hihonor.assistant.permission.appwidget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.permission.R;
import com.hihonor.assistant.permission.manager.PermissionModuleManager;
import com.hihonor.assistant.permission.model.PermissionCardData;
import com.hihonor.assistant.permission.report.PermissionReportUtil;
import com.hihonor.assistant.permission.utils.PermissionJumpUtils;
import com.hihonor.assistant.permission.utils.PermissionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PermissionManager;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

@BusinessAnnotation(business = "permission")
public class PermissionAppWidget extends AssistantAppWidget {
    /**
     * Delay before the switch state is read and reported after a click: 60 * 1000 = 60000 ms.
     */
    private static final int ONE_MINUTES = 60 * 1000;

    private static final String TAG = "PermissionAppWidget";

    public PermissionAppWidget(String id, String cardType) {
        super(id, cardType);
    }

    /**
     * 构建卡片视图
     *
     * @param params the params
     * @param widgetType the widgetType
     * @return the RemoteViewsDescriptor list
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject params,
        JsonObject widgetType) {
        ArrayList<RemoteViewsDescriptor> remoteViewsList = new ArrayList<>();
        // If the params do not parse into PermissionCardData the list stays empty. Otherwise four
        // descriptors share two view objects: the 4x2 one serves normal and large, and the 2x2 one
        // serves large_2x2 and normal_2x2.
        JsonUtil.jsonToBean(params, PermissionCardData.class)
            .ifPresent(cardData -> {
                RemoteViews views4x2 = generateRemoteViews4x2(cardData);
                RemoteViews views2x2 = generateRemoteViews2x2(cardData);
                remoteViewsList.add(new RemoteViewsDescriptor(views4x2, "normal"));
                remoteViewsList.add(new RemoteViewsDescriptor(views4x2, "large"));
                remoteViewsList.add(new RemoteViewsDescriptor(views2x2, "large_2x2"));
                remoteViewsList.add(new RemoteViewsDescriptor(views2x2, "normal_2x2"));
            });

        return remoteViewsList;
    }

    /**
     * 卡片点击热区定义
     *
     * @return the click pending intent list
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject msg, JsonObject data) {
        LogUtil.info(TAG, "setClickEvent in = " + businessId);
        List<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        // Hot zones are built only when the card's brain data is still cached, the type is set and
        // the cached entry has a detail type; if any of these is missing, an empty list is
        // returned.
        Optional<BrainDataEntity> resultBrainData = BrainDataCacheManager.getInstance().get(businessId);
        if (!resultBrainData.isPresent()) {
            return clickPendingIntents;
        }
        if (TextUtils.isEmpty(type)) {
            LogUtil.info(TAG, "setClickEvent type is empty");
            return clickPendingIntents;
        }
        String detailType = resultBrainData.get().getDetailType();
        if (TextUtils.isEmpty(detailType)) {
            LogUtil.info(TAG, "setClickEvent detailType is empty");
            return clickPendingIntents;
        }
        // Contacts cards get zones only for detail type app; gps and notification cards get two
        // zones whatever the detail type. For example, type gps with detail type system yields the
        // location-open zone and the setting zone, two intents; an unknown type yields none.
        switch (type) {
            case "contacts":
                if ("app".equals(detailType)) {
                    // 打开应用
                    generatePendingIntents(clickPendingIntents, R.id.open_action_textView);
                    // 去设置授权
                    generatePendingIntents(clickPendingIntents, R.id.setting_textView);
                }
                break;
            case "gps":
                // 打开(系统)设置
                generatePendingIntents(clickPendingIntents, R.id.opening_location_textView);
                // 去设置授权
                generatePendingIntents(clickPendingIntents, R.id.setting_textView);
                break;
            case "notification":
                // 去设置授权
                generatePendingIntents(clickPendingIntents, R.id.authorize_action_textView);
                // 去设置授权
                generatePendingIntents(clickPendingIntents, R.id.setting_textView);
                break;
            default:
                break;
        }
        LogUtil.info(TAG, "setClickEvent end clickPendingIntents = " + clickPendingIntents.size());
        return clickPendingIntents;
    }

    private void generatePendingIntents(List<ClickPendingIntent> clickPendingIntents, int clickEventResId) {
        // The viewId param carries the zone's view id back so handleClickEvent can tell which zone
        // was tapped; the businessId param names the card.
        ClickPendingIntent clickPendingIntent = ClickPendingIntent.newBuilder()
                .setEventResId(clickEventResId)
                .setComponent(getWidgetComponent())
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .putParamInt("viewId", clickEventResId)
                .putParamString("businessId", businessId)
                .build();
        clickPendingIntents.add(clickPendingIntent);
    }

    /**
     * 卡片点击事件处理
     *
     * @param brainData the brainData {@link BrainDataEntity}
     * @param clickBundle the clickBundle
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainData, Bundle clickBundle) {
        LogUtil.info(TAG, "handleClickEvent in!");
        brainData.ifPresent(data -> {
            // The setting zone maps to event type 1 and every other hot zone to 0; a view id that
            // matches no zone is only logged, with no report or jump.
            int viewId = clickBundle.getInt("viewId");
            if (viewId == R.id.opening_location_textView) {
                // For a system location card the content observer is registered before the tap is
                // handled.
                if ("system".equals(data.getDetailType())) {
                    PermissionModuleManager.getInstance().registerContentObserver();
                }
                handleClickEvent(data, 0);
            } else if (viewId == R.id.setting_textView) { // 去设置授权
                handleClickEvent(data, 1);
            } else if (viewId == R.id.open_action_textView) { // 应用授权打开
                handleClickEvent(data, 0);
            } else if (viewId == R.id.authorize_action_textView) { // 去设置授权
                handleClickEvent(data, 0);
            } else {
                LogUtil.info(TAG, "Not in the hot zone");
            }
        });
    }

    private void handleClickEvent(BrainDataEntity data, int eventType) {
        // Without a business id there is neither a click report nor a jump.
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.info(TAG, "handleClickEvent businessId is empty");
            return;
        }
        // The click is reported before any switch action, including on the gps-system path that
        // returns early.
        PermissionReportUtil.reportPermissionClick(businessId,
                "",
                CommonLibTools.getBusinessType(
                        data.getBusiness(), data.getType(), data.getDetailType()),
                eventType);
        switch (businessId) {
            // For the system gps card, event type 1 turns the location service on directly instead
            // of opening settings. If it is already on, nothing more happens. Otherwise the state
            // is read again, and the on report and the toast come only if the change took effect.
            // This path returns without scheduling the delayed report, while event type 0 opens
            // the gps switch screen and goes on to the delayed check.
            case "permission-gps-system-businessId":
                if (eventType == 1) {
                    boolean status = PermissionJumpUtils.isLocationEnabled();
                    if (status) {
                        // 开关已是开的状态则不做处理
                        return;
                    }
                    PermissionJumpUtils.setLocationEnabled(true);
                    if (PermissionJumpUtils.isLocationEnabled()) {
                        PermissionReportUtil.reportSwitchStatus("locationService", "on");
                        ToastUtils.show(ContextUtils.getContext(), R.string.permission_open);
                    }
                    return;
                } else {
                    PermissionJumpUtils.jumpToAllGpsSwitch();
                }
                break;
            case "permission-gps-app-businessId":
                PermissionJumpUtils.jumpToAwarenessPermission();
                break;
            case "permission-notification-app-businessId":
                PermissionJumpUtils.jumpToNotificationPermission();
                break;
            case "permission-contacts-app-businessId":
                PermissionJumpUtils.jumpToAwarenessPermission();
                break;
            default:
                break;
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. After ONE_MINUTES the state is read for the same business id, so the report
        // holds whatever was set in the opened settings screen by then. An unknown business id
        // leaves switchName empty, and nothing is reported.
        new Handler().postDelayed(() -> {
                    boolean permissionState = false;
                    String switchName = "";
                    switch (businessId) {
                        case "permission-gps-system-businessId":
                            permissionState = PermissionJumpUtils.isLocationEnabled();
                            switchName = "locationService";
                            break;
                        case "permission-gps-app-businessId":
                            permissionState = PermissionManager.getInstance()
                                    .getSwitchEnabled("awareness");
                            switchName = "awareness_locationPermission";
                            break;
                        case "permission-notification-app-businessId":
                            // Notification access counts as on when the awareness package is among
                            // the enabled notification listener packages.
                            permissionState = NotificationManagerCompat.getEnabledListenerPackages(
                                    ContextUtils.getContext()).contains("com.hihonor.awareness");
                            switchName = "awareness_notificationPermission";
                            break;
                        case "permission-contacts-app-businessId":
                            permissionState = PermissionJumpUtils.isLocationEnabled();
                            switchName = "awareness_contactsPermission";
                            break;
                        default:
                            break;
                    }
                    if (TextUtils.isEmpty(switchName)) {
                        LogUtil.info(TAG, "handleClickEvent switchName is empty");
                        return;
                    }
                    PermissionReportUtil.reportSwitchStatus(switchName, permissionState ? "on" : "off");
                },
                ONE_MINUTES);
    }

    private RemoteViews generateRemoteViews4x2(PermissionCardData cardData) {
        Context context = ContextUtils.getContext();
        // Only gps cards keep this default layout; notification and contacts cards swap in their
        // own layout, set one line of content and return before any image is set.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout_4x2);
        if ("notification".equals(type)) {
            views = new RemoteViews(context.getPackageName(), R.layout.more_action_layout_4x2);
            // 通知
            views.setTextViewText(R.id.content_textview, context.getString(R.string.permission_authorize_content));
            return views;
        }
        if ("contacts".equals(type)) {
            views = new RemoteViews(context.getPackageName(), R.layout.refuse_action_layout_4x2);
            // 联系人
            views.setTextViewText(R.id.content_textview, context.getString(R.string.permission_app_refuse_content));
            return views;
        }
        // The gps type from the card data picks the texts: system and app each fill the message,
        // description and setting text. Any other value leaves the layout's texts as they are, but
        // the images below are still set.
        if ("system".equals(cardData.getGpsType())) {
            // 系统定位
            views.setTextViewText(R.id.msg_textview, context.getString(R.string.permissio_location_content));
            views.setTextViewText(R.id.discrip_textView, context.getString(R.string.permission_location_open_switch));
            views.setTextViewText(R.id.setting_textView, context.getString(R.string.trust_disable));
        } else if ("app".equals(cardData.getGpsType())) {
            // 应用定位
            String appName = PermissionUtils.getAppNameByPackageName("com.hihonor.assistant");
            // The assistant's display name fills the placeholder in the app-location message;
            // Locale.ENGLISH sets the formatting locale, not the language of the string.
            views.setTextViewText(R.id.msg_textview,
                    String.format(Locale.ENGLISH, context.getString(R.string.permission_app_content), appName));
            views.setTextViewText(R.id.discrip_textView, context.getString(R.string.permission_authorize_title));
            views.setTextViewText(R.id.setting_textView, context.getString(R.string.permission_refuse));
        } else {
            LogUtil.info(TAG, "remoteViews init error");
        }
        setLocationImageView(context, views, "size_4x2");
        return views;
    }

    private RemoteViews generateRemoteViews2x2(PermissionCardData cardData) {
        Context context = ContextUtils.getContext();
        // Same choices as the 4x2 builder, except that contacts cards use the same layout as
        // notification cards and the gps branches set no description text.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout_2x2);
        if ("notification".equals(type)) {
            views = new RemoteViews(context.getPackageName(), R.layout.more_action_layout_2x2);
            // 通知
            views.setTextViewText(R.id.content_textview, context.getString(R.string.permission_authorize_content));
            return views;
        }
        if ("contacts".equals(type)) {
            views = new RemoteViews(context.getPackageName(), R.layout.more_action_layout_2x2);
            // 联系人
            views.setTextViewText(R.id.content_textview, context.getString(R.string.permission_app_refuse_content));
            return views;
        }
        if ("system".equals(cardData.getGpsType())) {
            // 系统定位
            views.setTextViewText(R.id.msg_textview, context.getString(R.string.permissio_location_content));
            views.setTextViewText(R.id.setting_textView, context.getString(R.string.trust_disable));
        } else if ("app".equals(cardData.getGpsType())) {
            // 应用定位
            String appName = PermissionUtils.getAppNameByPackageName("com.hihonor.assistant");
            views.setTextViewText(R.id.msg_textview,
                    String.format(Locale.ENGLISH, context.getString(R.string.permission_app_content), appName));
            views.setTextViewText(R.id.setting_textView, context.getString(R.string.permission_refuse));
        } else {
            LogUtil.info(TAG, "remoteViews init error");
        }
        setLocationImageView(context, views, "size_2x2");
        return views;
    }

    private void setLocationImageView(Context context, RemoteViews views, String displaySize) {
        // The two builders pass only size_4x2 or size_2x2; any other size is logged and no images
        // are set.
        if (context == null || views == null) {
            LogUtil.error(TAG, "setLocationImageView context null or views null");
            return;
        }
        boolean isRtl = PermissionUtils.isRtl(context);
        boolean isDarkMode = PermissionUtils.isDarkMode(context);
        LogUtil.info(TAG, "setLocationImageView displaySize: " + displaySize + ", isRtl: " + isRtl + ", isDarkMode: "
                + isDarkMode);
        switch (displaySize) {
            case "size_4x2":
                setLocationImageView4x2(views, isDarkMode, isRtl);
                break;
            case "size_2x2":
                setLocationImageView2x2(views, isDarkMode, isRtl);
                break;
            default:
                LogUtil.warn(TAG, "setLocationImageView displaySize error");
        }
    }

    private void setLocationImageView4x2(RemoteViews views, boolean isDarkMode, boolean isRtl) {
        // Dark mode picks the dark big image; in right-to-left layouts a scaleX of -1 mirrors only
        // the big image and leaves the small one as it is.
        int bigImg = isDarkMode ? R.drawable.stroke_location_img_dark : R.drawable.stroke_location_img;
        views.setImageViewResource(R.id.big_img, bigImg);
        views.setImageViewResource(R.id.small_img, R.drawable.stroke_phone_img);
        if (isRtl) {
            // 布局方向变化的情况下镜像处理
            views.setFloat(R.id.big_img, "setScaleX", -1);
        }
    }

    private void setLocationImageView2x2(RemoteViews views, boolean isDarkMode, boolean isRtl) {
        // Differs from the 4x2 variant only in the small image resource.
        int bigImg = isDarkMode ? R.drawable.stroke_location_img_dark : R.drawable.stroke_location_img;
        views.setImageViewResource(R.id.big_img, bigImg);
        views.setImageViewResource(R.id.small_img, R.drawable.stroke_phone_img_2x2);
        if (isRtl) {
            // 布局方向变化的情况下镜像处理
            views.setFloat(R.id.big_img, "setScaleX", -1);
        }
    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainData) {
        HashMap<String, String> extras = new HashMap<>();
        // cardIcon is stored as a JSON string like {"type":"resourceID","icon":<drawable id>}. The
        // id is the notification, contacts or location icon for those types and the update card
        // icon for any other type; brainData is not read.
        JsonObject cardIconExtra = new JsonObject();
        cardIconExtra.addProperty("type", "resourceID");
        int cardIconRes;
        switch (type) {
            case "notification":
                cardIconRes = R.drawable.permission_card_icon_notification;
                break;
            case "contacts":
                cardIconRes = R.drawable.permission_card_icon_contacts;
                break;
            case "gps":
                cardIconRes = R.drawable.permission_card_icon_location;
                break;
            default:
                cardIconRes = R.drawable.yoyo_update_card_icon;
        }
        cardIconExtra.addProperty("icon", cardIconRes);
        extras.put("cardIcon", cardIconExtra.toString());
        // Both size extras are fixed strings, 3 and 1, for every card type.
        extras.put("cardSizeSupport", String.valueOf(3));
        extras.put("optimizeCardSize", String.valueOf(1));
        return extras;
    }

    @Override
    @Nullable
    public RemoteViews constructRemoteViews(JsonObject params, JsonObject widgetType) {
        // Always returns null; this widget builds its views in constructRemoteViewsList.
        return null;
    }

    @Override
    @Nullable
    public List<ImageEntity> genaraImageEntities(JsonObject params, JsonObject widgetType) {
        // Always returns null; this widget supplies no image entities.
        return null;
    }
}
