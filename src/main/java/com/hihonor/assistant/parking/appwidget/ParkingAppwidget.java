/*
 * Builds the parking card widget in two sizes and turns taps on it into actions.
 * constructRemoteViewsList and genaraImageDescriptor turn one card-data JSON into a 4x2 layout, a
 * 2x2 layout and an optional photo URI. setClickEvent wires eight view ids to the same ITEM_CLICK
 * broadcast, and handleClickEvent sends each id down its own branch. The branches are navigation,
 * remark editing, refresh, photo capture, photo deletion and photo viewing. A "loading" flag in
 * the card data links refresh to rendering: sendUpdateCardMsg sets it, both layouts show a loading
 * view while it is true, and handleClickEvent ignores taps while it is true. Click reports write
 * into the static ParkingReportUtil.reportMap, which persists across clicks.
 */
package com.hihonor.assistant.parking.appwidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.parking.model.ParkingEntity;
import com.hihonor.assistant.parking.report.ParkingReportUtil;
import com.hihonor.assistant.parking.support.ParkingDataHelper;
import com.hihonor.assistant.parking.support.ParkingJumpUtil;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.parking.util.ParkingMmkvManager;
import com.hihonor.assistant.parking.util.ParkingUtil;
import com.hihonor.assistant.parking.view.ParkingSelectImageActivity;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.setting.bean.AddressInfo;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 停车 appwidget
 */
@BusinessAnnotation(business = "parking", type = "parkingCar")
public class ParkingAppwidget extends AssistantAppWidget {
    public static final String TAG = "ParkingAppwidget";

    /**
     * Debounces the photo-capture tap in handleClickEvent; no other branch consults it.
     */
    public final QuickClickPrevention mQuickClickPrevention;

    /**
     * Runs on the main looper and receives the delayed refresh message posted by handleClickEvent.
     * It forwards the message payload as a PARKING_UPDATE message to the parking module.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any message posted to this handler must carry a HashMap<String, Object> in obj, or
            // this unchecked cast fails when the message is handled.
            HashMap<String, Object> objectMap = (HashMap<String, Object>) msg.obj;
            BrainMessageSender.getInstance().
                    send("com.hihonor.assistant.PARKING_UPDATE", "ParkingAsm", objectMap, null);
        }
    };

    /**
     * Keeps the business and type given by the BusinessAnnotation route and fetches the
     * click-debounce helper once per widget instance.
     */
    public ParkingAppwidget(String business, String type) {
        super(business, type);
        mQuickClickPrevention = QuickClickPrevention.get();
    }

    /**
     * Returns no single layout; this class supplies its views through constructRemoteViewsList
     * instead.
     */
    @Override
    public @Nullable
    RemoteViews constructRemoteViews(JsonObject cardData, JsonObject cardAttributeData) {
        LogUtil.info(TAG, "constructRemoteViews");
        return null;
    }

    /**
     * Builds both layouts on every call from the same card data, so the two sizes always reflect
     * one snapshot of the data.
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject cardData, JsonObject cardAttributeData) {
        ArrayList<RemoteViewsDescriptor> list = new ArrayList<>();
        RemoteViews remoteViews4x2 = createRemoteViews4x2(cardData);
        RemoteViews remoteViews2x2 = createRemoteViews2x2(cardData);
        list.add(new RemoteViewsDescriptor(remoteViews4x2, "normal"));
        // The 4x2 RemoteViews object is shared by the "normal" and "large" descriptors, so the
        // large size renders exactly like the normal one; only "normal_2x2" gets the compact
        // layout.
        list.add(new RemoteViewsDescriptor(remoteViews4x2, "large"));
        list.add(new RemoteViewsDescriptor(remoteViews2x2, "normal_2x2"));
        return list;
    }

    /**
     * Produces eight click intents that differ only in view id. Each id is stored both as the
     * "viewId" extra and as the event resource id, and handleClickEvent reads that extra back to
     * pick a branch. The first five are built inline with the same fields that
     * getClickPendingIntent sets.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject cardData, JsonObject cardAttributeData) {
        List<ClickPendingIntent> listPendingIntent = new ArrayList<>();
        ClickPendingIntent navigation = ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardAttributeData))
                .putParamString("businessId", businessId)
                .putParamInt("viewId", 2131298211)
                .setEventResId(2131298211)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build();

        ClickPendingIntent map = ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardAttributeData))
                .putParamString("businessId", businessId)
                .putParamInt("viewId", 2131298208)
                .setEventResId(2131298208)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build();

        ClickPendingIntent refresh = ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardAttributeData))
                .putParamString("businessId", businessId)
                .putParamInt("viewId", 2131298234)
                .setEventResId(2131298234)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build();

        ClickPendingIntent comment = ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardAttributeData))
                .putParamString("businessId", businessId)
                .putParamInt("viewId", 2131298242)
                .setEventResId(2131298242)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build();

        ClickPendingIntent commentEditSite = ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardAttributeData))
                .putParamString("businessId", businessId)
                .putParamInt("viewId", 2131298243)
                .setEventResId(2131298243)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build();

        // These three use the shared builder; each result is identical in shape to the inline
        // intents above.
        ClickPendingIntent camera = getClickPendingIntent(cardAttributeData, 2131298237);
        ClickPendingIntent delete = getClickPendingIntent(cardAttributeData, 2131298221);
        ClickPendingIntent backgroundImg = getClickPendingIntent(cardAttributeData, 2131298206);

        // Registers the click targets in a fixed order; the view ids, not their positions, decide
        // how handleClickEvent routes a tap.
        listPendingIntent.add(navigation);
        listPendingIntent.add(map);
        listPendingIntent.add(refresh);
        listPendingIntent.add(comment);
        listPendingIntent.add(commentEditSite);
        listPendingIntent.add(camera);
        listPendingIntent.add(delete);
        listPendingIntent.add(backgroundImg);

        return listPendingIntent;
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject cardData, JsonObject cardAttributeData) {
        return Collections.emptyList();
    }

    /**
     * Gives the widget host at most one image: the stored parking photo, bound to the
     * background-image view that also receives the photo-open tap.
     */
    @Override
    public List<ImageDescriptor> genaraImageDescriptor(JsonObject cardData, JsonObject cardAttributeData) {
        List<ImageDescriptor> listImageDescriptor = new ArrayList<>();
        Uri uri = ParkingUtil.getParkingImgUri(cardData);
        // Without a photo URI the list stays empty. createRemoteViews4x2 then sets a built-in
        // drawable on that view instead.
        if (uri == null) {
            return listImageDescriptor;
        }
        listImageDescriptor.add(new ImageDescriptor(2131298206, null, uri));
        return listImageDescriptor;
    }

    /**
     * Common builder for a per-view ITEM_CLICK intent. The calling app's package and this widget's
     * businessId travel with every click, so handleClickEvent can log which host sent it.
     */
    public final ClickPendingIntent getClickPendingIntent(JsonObject cardAttributeData, int viewId) {
        return ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardAttributeData))
                .putParamString("businessId", businessId)
                .putParamInt("viewId", viewId)
                .setEventResId(viewId)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build();
    }

    /**
     * Collects the string extras that accompany the card: an icon descriptor, service and
     * content-provider ids, and report fields. A null entity yields an empty map, so callers
     * always receive a map.
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        HashMap<String, String> extrasMap = new HashMap<>();
        if (brainDataEntity == null) {
            LogUtil.err(TAG, "getExtras: brainDataEntity is empty");
            return extrasMap;
        }
        JsonObject cardIcon = new JsonObject();
        cardIcon.addProperty("type", "resourceID");
        cardIcon.addProperty("icon", 2131234392);
        extrasMap.put("cardIcon", cardIcon.toString());
        String serviceId = ParkingDataHelper.getServiceId(brainDataEntity.getData());
        String cpPackage = ParkingDataHelper.getCpPackage(brainDataEntity.getData());
        extrasMap.put("serviceId", serviceId);
        extrasMap.put("cpPackage", cpPackage);
        extrasMap.put("report_sessionID", brainDataEntity.getSessionId());
        JsonObject data = brainDataEntity.getData();
        // Each report field falls back to the literal "unknown" when the data object or the key is
        // absent. For example, data without "provider" gives report_provider="unknown".
        extrasMap.put("report_traceUID",
                data != null && data.get("traceUid") != null ? data.get("traceUid").getAsString()
                        : "unknown");
        extrasMap.put("report_provider",
                data != null && data.get("provider") != null ? data.get("provider").getAsString()
                        : "unknown");
        extrasMap.put("report_serviceUID",
                data != null && data.get("serviceUid") != null ? data.get("serviceUid").getAsString()
                        : "unknown");
        extrasMap.put("report_cardType", "remind");
        extrasMap.put("report_isOperCard", "false");
        extrasMap.put("report_isAuth", "false");
        extrasMap.put("report_appPackageName",
                data != null && data.get("appPackageName") != null ? data.get("appPackageName").getAsString()
                        : "unknown");
        extrasMap.put("report_pageName", "unknown");
        extrasMap.put("isImmediatelyRefresh", "1");
        JsonObject jsonObjectHAOperateContent = new JsonObject();
        // indoorResultCode defaults to 0 when missing, so reportHAOperateContent is always
        // written, even for null data.
        int locationState = JsonUtil.getInt(data, "indoorResultCode", 0);
        jsonObjectHAOperateContent.addProperty("indoor_location_state", locationState);
        String parkingId = JsonUtil.getString(data, "parkingId");
        jsonObjectHAOperateContent.addProperty("parkingId", parkingId);
        extrasMap.put("reportHAOperateContent", jsonObjectHAOperateContent.toString());
        // The extended report block needs the data object, so with null data the key
        // reportHAOperateContentEX is left out of the map entirely rather than filled with
        // defaults.
        if (data != null) {
            JsonObject jsonObjectHAOperateExContent = new JsonObject();
            jsonObjectHAOperateExContent.addProperty("bizRepoFaceParkDistance",
                    JsonUtil.getString(data, "distance"));
            jsonObjectHAOperateExContent.addProperty("bizRepoFaceParkTime",
                    JsonUtil.getString(data, "parkTime"));
            jsonObjectHAOperateExContent.addProperty("bizRepoFaceDisplayReason",
                    JsonUtil.getString(data, "displayReason"));
            extrasMap.put("reportHAOperateContentEX", jsonObjectHAOperateExContent.toString());
        }
        // Both size hints are passed to the host as decimal strings, "3" and "1".
        extrasMap.put("cardSizeSupport", String.valueOf(3));
        extrasMap.put("optimizeCardSize", String.valueOf(1));
        return extrasMap;
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(2131821882);
    }

    /**
     * Routes a tap by the "viewId" extra that setClickEvent stored. Nothing happens when the
     * entity is absent, and nothing happens while its data has loading=true, so taps during a
     * refresh are dropped. Before branching, the method fills the shared report map with
     * businessId, callingPackage, businessType and source.
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle data) {
        LogUtil.info(TAG, "handleClickEvent");
        brainDataEntity.ifPresent(entity -> {
            if (entity.getData().get("loading") != null
                    && entity.getData().get("loading").getAsBoolean()) {
                return;
            }
            String callingPackage = data.getString("calling_package");
            String businessType = CommonLibTools.getBusinessType(entity.getBusiness(), entity.getType(), entity.getDetailType());
            int viewId = data.getInt("viewId");
            String serviceId = ParkingDataHelper.getServiceId(entity.getData());
            LogUtil.info(TAG, "handleClickEvent: "
                    + "callingPackage=" + callingPackage + ", businessId=" + entity.getBusinessId()
                    + ", action=" + entity.getAction() + ", endTime=" + entity.getEndTime() + ", serviceId=" + serviceId);
            // 静默日志初始化
            Map<String, String> logMap = ParkingReportUtil.reportMap;
            // 拼装静默日志
            ParkingDataHelper.buildHosUUIDData(entity, serviceId, logMap);
            // SOURCE_MAP converts the calling package into a report source. The lookup result is
            // stored as is, even when the package has no entry.
            String brainSource = ReportConstant.SOURCE_MAP.get(callingPackage);
            logMap.put("businessId", businessId);
            logMap.put("callingPackage", callingPackage);
            logMap.put("businessType", businessType);
            logMap.put("source", brainSource);
            // An absent parkingId becomes the empty string. Both the photo-capture and photo-open
            // paths receive it, and openImageWithUri treats empty as "no match".
            String parkingId = JsonUtil.getString(entity.getData(), "parkingId", "");

            // 导航 / 地图
            if (viewId == 2131298211 || viewId == 2131298208) {
                // The extra PARKING_NAVIGATION message is sent only when addressLocType is exactly
                // "HighAccuracy". The app jump below runs in every case, including a missing
                // locType.
                JsonElement locTypeElement = entity.getData().get("addressLocType");
                if (locTypeElement == null) {
                    LogUtil.info(TAG, "handleClickEvent locTypeElement is null");
                } else {
                    String addressLocType = locTypeElement.getAsString();
                    LogUtil.info(TAG, "handleClickEvent addressLocType:" + addressLocType);
                    if ("HighAccuracy".equals(addressLocType)) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("parking_navigation", businessId);
                        BrainMessageSender.getInstance().send("com.hihonor.assistant.PARKING_NAVIGATION", "ParkingAsm", params, null);
                    }
                }
                // 上报导航，clickArea 为 0 是导航，2是地图
                logMap.put("clickArea", String.valueOf(viewId == 2131298211 ? 0 : 2));
                // If the entity's appInfo does not convert to AppInfo, the Optional is empty and
                // no jump happens, but clickArea is already written to the shared map.
                JsonUtil.jsonToBean(entity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
                    ParkingJumpUtil.jumpAppsWithDialog(appInfo, businessId, callingPackage, entity);
                });
            } else if (viewId == 2131298243 || viewId == 2131298242) {
                // 备注
                jumpToRemarkInfo(entity);
                // 上报点击
                ParkingReportUtil.reportClick(businessId, callingPackage, businessType, 3, logMap);
            } else if (viewId == 2131298234) {
                // 刷新
                Map<String, Object> params = new HashMap<>();
                params.put("parking_update", businessId);
                // Marks the card as loading and re-posts it first, so the loading view shows and
                // further taps are ignored. The actual update request goes out later through the
                // handler.
                sendUpdateCardMsg(entity);
                // 上报点击
                ParkingReportUtil.reportClick(businessId, callingPackage, businessType, 1, logMap);
                // Posts the update request 600 ms after the loading state. The message obj is the
                // HashMap that handleMessage expects, e.g. {"parking_update": businessId}.
                Message message = Message.obtain();
                message.obj = params;
                handler.sendMessageDelayed(message, 600);
            } else if (viewId == 2131298237) {
                // 处理快速点击
                if (mQuickClickPrevention.preventShake()) {
                    // A tap inside the debounce window ends here, with no report and no activity
                    // start.
                    LogUtil.debug(TAG, "quick click interrupt");
                    return;
                }
                // 上报点击
                ParkingReportUtil.reportClick(businessId, callingPackage, businessType, 4, logMap);
                // The parking id travels with the photo screen; it is empty when the card data has
                // no parkingId.
                jumpTakePhotoActivity(parkingId);
            } else if (viewId == 2131298221) {
                // Clears the cached image, then sends the refresh signal so the card drops the
                // photo.
                deleteParkingLocationImage();
                // 上报点击
                ParkingReportUtil.reportClick(businessId, callingPackage, businessType, 8, logMap);
            } else if (viewId == 2131298206) {
                // Photo-open reports its own clickArea inside openImageWithUri instead of calling
                // reportClick with a code here.
                openImageWithUri(entity, parkingId, callingPackage);
            } else {
                // Any id outside the eight registered in setClickEvent only gets logged.
                LogUtil.err(TAG, "handleClickEvent: unknown viewId");
            }
        });
    }

    /**
     * Removes the cached parking image before asking for a refresh, so the refresh cannot pick up
     * the old image.
     */
    public final void deleteParkingLocationImage() {
        ParkingUtil.removeParkingImageCache();
        ParkingUtil.sendRefreshImg("", "true", "");
    }

    /**
     * Opens the photo picker screen for one parking record.
     */
    public final void jumpTakePhotoActivity(String parkingId) {
        Context context = ContextUtils.getContext();
        Intent intent = new Intent(context, ParkingSelectImageActivity.class);
        // The context comes from ContextUtils rather than an Activity, so a new task is needed.
        // CLEAR_TASK also discards any earlier instance of that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("parkingId", parkingId);
        ActivityUtil.safeStartActivity(context, intent);
    }

    /**
     * Opens the stored photo only when it belongs to this parking record; otherwise it falls back
     * to the same app jump as the navigation tap.
     */
    public final void openImageWithUri(BrainDataEntity brainDataEntity, String parkingId, String callingPackage) {
        String imageUri = ParkingMmkvManager.getInstance()
                .decodeString("parking_select_image_original_key", "");
        // Ownership is judged by substring: the stored URI text must contain the parkingId. An
        // empty parkingId never matches, even though every string contains "".
        if (!TextUtils.isEmpty(parkingId) && imageUri.contains(parkingId)) {
            // 请求相册打开
            ParkingReportUtil.reportMap.put("clickArea", String.valueOf(7));
            // The click is reported before the existence check, so a tap is counted even when the
            // image file is gone and no viewer opens.
            ParkingReportUtil.reportClick("com.hihonor.photos");
            Uri uri = Uri.parse(imageUri);
            // If the image no longer exists, the method returns silently with no fallback jump.
            if (!ParkingUtil.isImageExist(ContextUtils.getContext(), uri)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("enableEditBtn", false);
            // The read grant lets the external viewer open the content URI. EXCLUDE_FROM_RECENTS
            // keeps that viewer out of the recents list.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
        } else {
            // A stored URI from a different parking record, or no stored URI at all (the default
            // is ""), lands here with clickArea 0.
            LogUtil.info(TAG, "imageUri not match id, no need jump");
            ParkingReportUtil.reportMap.put("clickArea", String.valueOf(0));
            JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
                ParkingJumpUtil.jumpAppsWithDialog(appInfo, businessId, callingPackage, brainDataEntity);
            });
        }
    }

    /**
     * Starts the remark editor with the decoded address, a record key and, when present, the
     * current remark.
     */
    public static void jumpToRemarkInfo(BrainDataEntity brainDataEntity) {
        Optional<ParkingEntity> parkingInfoOptional = ParkingDataHelper
                .getParkingEntity(brainDataEntity.getData());
        JsonObject data = brainDataEntity.getData();
        Intent intent = new Intent();
        String parkingId = JsonUtil.getString(data, "parkingId", "");
        // The key joins parkingId and businessId with "*", e.g. "p7*b42". A missing parkingId
        // gives "*b42".
        String key = parkingId + "*" + brainDataEntity.getBusinessId();
        // 备注界面
        intent.setClassName(ContextUtils.getContext(), "com.hihonor.assistant.parking.view.ParkingEditActivity");
        // The stored parkingAddress goes through getDecryptParkingAddress, so the editor gets
        // decoded JSON when the value decodes cleanly and the raw value otherwise.
        intent.putExtra("info_poi", getDecryptParkingAddress(JsonUtil.getString(data, "parkingAddress", "")));
        intent.putExtra("key", key);
        // The remark extra is omitted when the entity is missing or its remark is empty, so the
        // editor cannot tell those two cases apart.
        parkingInfoOptional.ifPresent(parkingEntity -> {
            String remark = parkingEntity.getRemarkInfo();
            if (!TextUtils.isEmpty(remark)) {
                intent.putExtra("remarkInfo", remark);
            }
        });
        // Uses the same new-task flags as jumpTakePhotoActivity, because the start comes from the
        // ContextUtils context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ContextUtils.getContext().startActivity(intent);
    }

    /**
     * Base64-decodes the address as UTF-8 and returns the decoded text only if it parses as an
     * AddressInfo JSON object; otherwise it returns the input unchanged. Empty input returns "" at
     * once.
     */
    public static String getDecryptParkingAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        String decryptAddress = "";
        try {
            // A decode failure is only logged. decryptAddress then stays empty, and the method
            // falls through to returning the original string.
            byte[] bytes = Base64.decode(address, Base64.DEFAULT);
            decryptAddress = new String(bytes, "UTF-8");
        } catch (Exception exception) {
            LogUtil.err(TAG, "parse decryptAddress fail");
        }
        // The parse serves as a validity check; the parsed AddressInfo object itself is discarded.
        Optional<AddressInfo> addressInfo = JsonUtil.jsonToBean(decryptAddress, AddressInfo.class);
        if (addressInfo.isPresent()) {
            LogUtil.info(TAG, "decryptAddressInfo is not null");
            return decryptAddress;
        }
        // Plain-text addresses, and Base64 text whose decoded bytes are not AddressInfo JSON, come
        // back exactly as stored.
        return address;
    }

    /**
     * Fills the 4x2 layout from the ParkingEntity parsed out of the card data. If no entity can be
     * parsed, only the refresh icon is set and the other views keep their layout defaults.
     */
    public final RemoteViews createRemoteViews4x2(JsonObject data) {
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), 2131493403);
        // The refresh icon variant follows the system bold-text setting.
        remoteViews.setImageViewResource(2131298234,
                IaUtils.isTextBold() ? 2131234404 : 2131234405);
        // All content below depends on a parsed entity, including the loading view and the
        // delete-button visibility.
        ParkingDataHelper.getParkingEntity(data).ifPresent(entity -> {
            int distance = entity.getDistance();
            long parkTimeLength = entity.getParkTime();
            int code = entity.getCode();
            LogUtil.info(TAG, "updateRemoteViewsContent: entity = [ " + distance + ", " + parkTimeLength + ", " + code + " ]");
            String addressFromEntity = entity.getDestination();
            String remarkFromEntity = entity.getRemarkInfo();
            remoteViews.setTextViewText(2131298214, TextUtils.isEmpty(addressFromEntity) ? "" : addressFromEntity.trim());
            // The remark view is only ever made visible here. With an empty remark its visibility
            // stays whatever the layout declares.
            if (!TextUtils.isEmpty(remarkFromEntity)) {
                remoteViews.setTextViewText(2131298216, remarkFromEntity);
                remoteViews.setViewVisibility(2131298216, View.VISIBLE);
            }
            printParkingAddress(addressFromEntity);
            Context context = ContextUtils.getContext();
            String timeStr = context.getString(2131821886,
                    ParkingDataHelper.getFormatTime(parkTimeLength));
            remoteViews.setTextViewText(2131298218, timeStr);
            // Distances of 1000 and above are shown with the kilometre-style format, using
            // distance/1000.0f, so 1500 passes 1.5. Smaller values use the other format and are
            // clamped at 0, so -20 is shown as 0.
            String distanceStr = (distance >= 1000) ?
                    String.format(Locale.getDefault(), context.getString(2131821851), distance / 1000.0f) :
                    context.getString(2131821852, Math.max(distance, 0));
            // A non-zero code replaces the distance with two em dashes, and the next line reveals
            // the companion view for that state.
            remoteViews.setTextViewText(2131298213, code == 0 ? distanceStr : "\u2014 \u2014");
            remoteViews.setViewVisibility(2131298249, code == 0 ? View.GONE : View.VISIBLE);
            if (RomUtil.isInTransparentMode()) {
                remoteViews.setInt(2131298210, "setBackgroundColor",
                        ContextUtils.getContext().getResources().getColor(2131101779));
            }
            // The same loading flag that handleClickEvent checks decides whether the loading view
            // shows. sendUpdateCardMsg sets that flag on refresh.
            boolean isRefreshing = data.get("loading") != null && data.get("loading").getAsBoolean();
            remoteViews.setViewVisibility(2131298210, isRefreshing ? View.VISIBLE : View.GONE);
            Uri uri = ParkingUtil.getParkingImgUri(data);
            // Without a photo URI, the background gets a built-in drawable and the delete control
            // is hidden, so deletion is only reachable when a photo exists.
            if (uri == null) {
                remoteViews.setImageViewResource(2131298206, 2131234382);
                remoteViews.setViewVisibility(2131298221, View.GONE);
            } else {
                remoteViews.setViewVisibility(2131298221, View.VISIBLE);
            }
        });
        return remoteViews;
    }

    /**
     * Fills the compact 2x2 layout from the same ParkingEntity. Unlike the 4x2 layout, it shows
     * the parking time in view 2131298213 and shows no distance at all.
     */
    public final RemoteViews createRemoteViews2x2(JsonObject data) {
        RemoteViews remoteViews2b2 = new RemoteViews(ContextUtils.getContext().getPackageName(), 2131493404);
        remoteViews2b2.setImageViewResource(2131298234,
                IaUtils.isTextBold() ? 2131234404 : 2131234405);
        ParkingDataHelper.getParkingEntity(data).ifPresent(entity -> {
            int distance = entity.getDistance();
            long parkTimeLength = entity.getParkTime();
            int code = entity.getCode();
            LogUtil.info(TAG, "updateRemoteViewsContent: entity = [ " + distance + ", " + parkTimeLength + ", " + code + " ]");
            String addressFromEntity = entity.getDestination();
            String remarkFromEntity = entity.getRemarkInfo();
            // The address is written into two views, and exactly one of them is shown: the first
            // when there is no remark, the second alongside the remark when there is one.
            remoteViews2b2.setTextViewText(2131298215, TextUtils.isEmpty(addressFromEntity) ? "" : addressFromEntity.trim());
            remoteViews2b2.setTextViewText(2131298217, TextUtils.isEmpty(addressFromEntity) ? "" : addressFromEntity.trim());
            remoteViews2b2.setTextViewText(2131299189, TextUtils.isEmpty(remarkFromEntity) ? "" : remarkFromEntity);
            printParkingAddress(addressFromEntity);
            // Uses the same time string format as the 4x2 layout, but puts it in the view the 4x2
            // layout uses for distance.
            remoteViews2b2.setTextViewText(2131298213,
                    ContextUtils.getContext().getString(2131821886, ParkingDataHelper.getFormatTime(parkTimeLength)));
            remoteViews2b2.setViewVisibility(2131298249, code == 0 ? View.GONE : View.VISIBLE);
            if (RomUtil.isInTransparentMode()) {
                remoteViews2b2.setInt(2131298210, "setBackgroundColor",
                        ContextUtils.getContext().getResources().getColor(2131101779));
            }
            boolean isRefreshing = data.get("loading") != null && data.get("loading").getAsBoolean();
            remoteViews2b2.setViewVisibility(2131298210, isRefreshing ? View.VISIBLE : View.GONE);
            // These three visibility calls switch between the two address views. For example,
            // remark "B2 pillar 14" hides 2131298215 and shows 2131298217 and 2131299189.
            remoteViews2b2.setViewVisibility(2131298215, TextUtils.isEmpty(remarkFromEntity) ? View.VISIBLE : View.GONE);
            remoteViews2b2.setViewVisibility(2131298217, TextUtils.isEmpty(remarkFromEntity) ? View.GONE : View.VISIBLE);
            remoteViews2b2.setViewVisibility(2131299189, TextUtils.isEmpty(remarkFromEntity) ? View.GONE : View.VISIBLE);
        });
        return remoteViews2b2;
    }

    /**
     * Puts the card into its loading state by re-posting the entity through the event bus. A null
     * entity is only logged.
     */
    public static void sendUpdateCardMsg(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            LogUtil.err(TAG, "sendDeleteCardMsg: error delete card");
            return;
        }
        // Mutates the entity's own data object. From here on, handleClickEvent ignores taps on
        // this entity and both layouts show the loading view.
        brainDataEntity.getData().addProperty("loading", true);
        brainDataEntity.setData(brainDataEntity.getData());
        brainDataEntity.setAction("display");
        List<BrainDataEntity> brainDataEntities = new ArrayList<>();
        brainDataEntities.add(brainDataEntity);
        // The event carries a one-element list, so only this card is re-sent with action
        // "display".
        EventBusInstance.getInstance().post(new AppWidgetMsgEvent(brainDataEntities));
    }

    /**
     * Logs the address with its middle masked. For example, "Lot A12" gives "L**2". Null, empty,
     * or addresses of one or two characters log just "**".
     */
    public static void printParkingAddress(String parkingAddr) {
        String addr = "**";
        if (!TextUtils.isEmpty(parkingAddr) && parkingAddr.length() > 2) {
            // String.replace swaps every occurrence of the middle substring, not just one, and the
            // first and last characters stay visible.
            addr = parkingAddr.replace(parkingAddr.substring(1, parkingAddr.length() - 1), addr);
        }
        LogUtil.info(TAG, "parking address is : " + addr);
    }
}
