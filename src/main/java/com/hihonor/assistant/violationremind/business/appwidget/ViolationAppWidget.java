/*
 * Turns violation-reminder card data into card layouts for the assistant's card framework and
 * handles taps on them. constructRemoteViewsList reads the card data from the JSON and prepares it
 * with ViolationDataHelper.handleCardData. It then builds a 4x2 and a 2x2 layout; both get their
 * background from setZhizhenTheme, and both get capsule data when dynamic interaction is
 * supported. setClickEvent registers two clickable view ids whose broadcasts carry viewId and
 * businessId. handleClickEvent accepts only those ids, opens a handling app through handleJumpApp
 * and then reports the click. getExtras supplies the card's public metadata, including scene
 * sizes, reporting fields and an exposure limit.
 */
package com.hihonor.assistant.violationremind.business.appwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.android.widget.loader.ResLoaderUtil;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.violationremind.business.model.ViolationCardData;
import com.hihonor.assistant.violationremind.utils.ViolationDataHelper;
import com.hihonor.assistant.violationremind.utils.ViolationUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * ViolationAppWidget
 *
 */
public class ViolationAppWidget extends AssistantAppWidget {
    public static final String TAG = "ViolationAppWidget";

    /**
     * Code lists returned by getRemoveReasons. The parking list is the violation list with one
     * more code inserted in the middle.
     */
    public static final String REMOVE_REASONS_VIOLATION = "33,22";
    public static final String REMOVE_REASONS_ILLEGAL_PARKING = "33,28,22";

    /**
     * Fallback for the maxExposureTime extra in getExtras. It is used when there is no card data,
     * or when the card's own exposure time is zero or negative.
     */
    public static final long DEFAULT_MAX_EXPOSURE_TIME = 30_000L;

    public ViolationAppWidget(String businessId, String cardName) {
        super(businessId, cardName);
    }

    /**
     * constructRemoteViewsList
     *
     * @param jsonObject jsonObject
     * @param jsonExtra  jsonExtra
     * @return RemoteViewsDescriptors
     */
    @Override
    @Nullable
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonObject,
                                                                     JsonObject jsonExtra) {
        // handleCardData runs on the data before any layout reads it, so both sizes show the same
        // prepared values. Its result is not used, so whatever it does acts on cardData itself.
        ViolationCardData cardData = ViolationDataHelper.getViolationDataCopy(jsonObject);
        ArrayList<RemoteViewsDescriptor> remoteViewList = new ArrayList<>();
        Context context = ContextUtils.getContext();
        ViolationDataHelper.handleCardData(cardData);

        // The descriptor names "normal" and "normal_2x2" tag which size each layout serves. The
        // 4x2 descriptor is added first.
        RemoteViews remoteViews4x2 = createRemoteViews4x2(context, cardData);
        remoteViewList.add(new RemoteViewsDescriptor(remoteViews4x2, "normal"));

        RemoteViews remoteViews2x2 = createRemoteViews2x2(context, cardData);
        remoteViewList.add(new RemoteViewsDescriptor(remoteViews2x2, "normal_2x2"));

        // Capsule data is attached to both layouts only when dynamic interaction is supported;
        // otherwise neither layout carries any.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            setCapsuleData(cardData, remoteViews4x2);
            setCapsuleData(cardData, remoteViews2x2);
        }

        LogUtil.info(TAG, "remoteViewList size : " + remoteViewList.size());

        return remoteViewList;
    }

    @Override
    @Nullable
    public RemoteViews constructRemoteViews(JsonObject jsonObject, JsonObject jsonExtra) {
        return null;
    }

    /**
     * getRemoveReasons
     *
     * @param brainDataEntity brainDataEntity
     * @return getRemoveReasons
     */
    @Override
    @Nullable
    public String getRemoveReasons(BrainDataEntity brainDataEntity) {
        // TextUtils.equals is null-safe. A null or unknown type therefore falls through to the
        // violation list, and only "illegalParking" gets the longer list.
        boolean isIllegalParking = TextUtils.equals(brainDataEntity.getType(), "illegalParking");
        return isIllegalParking ? REMOVE_REASONS_ILLEGAL_PARKING : REMOVE_REASONS_VIOLATION;
    }

    /**
     * createRemoteViews
     *
     * @param context  context
     * @param cardData cardData
     * @return RemoteViews
     */
    @SuppressLint("RemoteViewLayout")
    public final RemoteViews createRemoteViews4x2(Context context, ViolationCardData cardData) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131494079);
        remoteViews.setTextViewText(2131299370, cardData.getCardTitleText());
        // Type "violation" gets the first pair of label strings. Every other type, including
        // "illegalParking" and null, gets the second pair.
        remoteViews.setTextViewText(2131299361,
                TextUtils.equals(cardData.getType(), "violation")
                        ? context.getString(2131823477)
                        : context.getString(2131821346));
        remoteViews.setTextViewText(2131299367,
                TextUtils.equals(cardData.getType(), "violation")
                        ? context.getString(2131823478)
                        : context.getString(2131821347));
        // The action line fills one template with an action name. "illegalParking" gets the
        // parking-specific name and every other type gets the default name. So type "violation"
        // shows the violation labels with the default action, and "illegalParking" shows the
        // second labels with the parking action.
        String violationAction = context.getString(2131823491);
        remoteViews.setTextViewText(2131299372,
                context.getString(2131823489,
                        TextUtils.equals(cardData.getType(), "illegalParking")
                                ? context.getString(2131823481) : violationAction));
        // If the date or the time is missing, this shows "--" instead of a partial value.
        remoteViews.setTextViewText(2131299371, getViolationTime(context, cardData));
        remoteViews.setTextViewText(2131299363, cardData.getCarNumber());
        // The background is applied to the layout's root view id. The 2x2 layout passes its own
        // root id.
        setZhizhenTheme(context, remoteViews, 2131299360);
        return remoteViews;
    }

    /**
     * With theme type 1, the layout keeps its own background unless the theme lacks the checked
     * color; only then is a fallback drawable set. Any other theme type always gets the second
     * drawable. ViolationDynamicWidget.createRemoteViews4x1 repeats this rule inline, so both
     * places must change together.
     */
    public final void setZhizhenTheme(Context context, RemoteViews remoteViews, int layoutResourceId) {
        if (IaUtils.getThemeTypeSafe() == 1) {
            Resources resources = ResLoaderUtil.getResources(context);
            boolean isColorExist = ResourcesEx.isColorInThemes(resources, 2131102421);
            LogUtil.info(TAG, "colorExist : " + isColorExist);
            if (!isColorExist) {
                remoteViews.setInt(layoutResourceId, "setBackgroundResource", 2131235349);
            }
        } else {
            remoteViews.setInt(layoutResourceId, "setBackgroundResource", 2131235348);
        }
    }

    /**
     * Builds "<date> <time>". A yyyy-MM-dd date becomes an abbreviated month-and-day label without
     * the year, in the device's locale. The time string is kept as given, so the date label and
     * the time are simply joined by one space.
     */
    public static String getViolationTime(Context context, ViolationCardData cardData) {
        String violationDate = cardData.getViolationDate();
        String violationTime = cardData.getViolationTime();
        // Both parts are required. If either is null or empty, the result is the "--" placeholder.
        if (TextUtils.isEmpty(violationDate) || TextUtils.isEmpty(violationTime)) {
            return "--";
        }
        try {
            // Midnight in the system time zone gives the millisecond timestamp that DateUtils
            // formats. The label therefore follows the device's zone and locale.
            LocalDate localDate = LocalDate.parse(violationDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            ZonedDateTime zonedDateTime = localDate.atStartOfDay(ZoneId.systemDefault());
            long timestamp = zonedDateTime.toInstant().toEpochMilli();
            violationDate = DateUtils.formatDateTime(context, timestamp,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        } catch (DateTimeParseException e) {
            // If parsing fails, the raw date string is kept and still joined with the time below.
            LogUtil.info(TAG, "Date parsing exception");
        }
        if (TextUtils.isEmpty(violationDate) || TextUtils.isEmpty(violationTime)) {
            if (TextUtils.isEmpty(violationDate)) {
                return violationTime;
            }
            if (TextUtils.isEmpty(violationTime)) {
                return violationDate;
            }
            return "--";
        } else {
            return violationDate + " " + violationTime;
        }
    }

    /**
     * createRemoteViews2x2
     *
     * @param context  context
     * @param cardData cardData
     * @return RemoteViews
     */
    @SuppressLint("RemoteViewLayout")
    public final RemoteViews createRemoteViews2x2(Context context, ViolationCardData cardData) {
        // The compact layout shows the title, the content text and the car number in the slots the
        // 4x2 uses for title and labels. It gets no date line.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131494077);
        remoteViews.setTextViewText(2131299370, cardData.getCardTitleText());
        remoteViews.setTextViewText(2131299361, cardData.getCardContentText());
        remoteViews.setTextViewText(2131299367, cardData.getCarNumber());
        // GONE removes this view from the layout, so it takes no space in the 2x2 card.
        remoteViews.setViewVisibility(2131299362, View.GONE);
        setZhizhenTheme(context, remoteViews, 2131299359);
        return remoteViews;
    }

    @Override
    /**
     * setClickEvent
     *
     * @param jsonObject jsonObject
     * @param jsonExtra  jsonExtra
     * @return ClickPendingEvents
     */
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonObject, JsonObject jsonExtra) {
        // These two ids must match the ids accepted in handleClickEvent. A tap reported with any
        // other id is ignored there.
        List<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        clickPendingIntents.add(getPendingIntent(2131299366));
        clickPendingIntents.add(getPendingIntent(2131299364));
        return clickPendingIntents;
    }

    /**
     * getPendingIntent
     *
     * @param viewId viewId
     * @return ClickPendingIntent
     */
    private ClickPendingIntent getPendingIntent(int viewId) {
        // Each tap is sent as the item-click action to this widget's component. It carries the
        // tapped view id under "viewId" and this card's businessId; handleClickEvent reads
        // "viewId" back from its bundle.
        return ClickPendingIntent.newBuilder()
                .setEventResId(viewId)
                .setComponent(getWidgetComponent())
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .putParamInt("viewId", viewId)
                .putParamString("businessId", businessId)
                .build();
    }

    @Override
    /**
     * genarateImageEntities
     *
     * @param jsonObject jsonObject
     * @param jsonExtra  jsonExtra
     * @return ImageEntitys
     */
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject jsonExtra) {
        // Returns an empty list, so no image entities are attached to this card.
        return new ArrayList<>();
    }

    @Override
    /**
     * handleClickEvent
     *
     * @param brainDataEntityOpt brainDataEntityOpt
     * @param bundle             bundle
     */
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntityOpt, Bundle bundle) {
        LogUtil.info(TAG, "handleClickEvent in!");
        // Without stored card data the click is only logged. No app is opened and no report is
        // sent.
        if (!brainDataEntityOpt.isPresent()) {
            LogUtil.info(TAG, "handleClickEvent brainDataOpt is null");
            return;
        }
        // getInt returns 0 for a missing key. That matches neither accepted id, so such a bundle
        // is ignored.
        int viewId = bundle.getInt("viewId");
        boolean isExist = viewId == 2131299366
                || viewId == 2131299364;
        if (!isExist) {
            LogUtil.info(TAG, "id do not exist");
            return;
        }
        // The app jump runs before the click report. The report is sent even when no app could be
        // opened and only a toast was shown.
        handleJumpApp();
        BrainDataEntity brainDataEntity = brainDataEntityOpt.get();
        Map<String, Object> extraHashMap = new HashMap<>();
        extraHashMap.put("businessId", brainDataEntity.getBusinessId());
        extraHashMap.put("cardEventName", "cardClick");
        BrainMessageSender.getInstance().send("com.hihonor.assistant.VIOLATION_REMIND_OPERATE_CARD",
                "ViolationAsm", extraHashMap, null);
    }

    /**
     * Picks the first usable target in a fixed order. First is com.tmri.app.main, if it has a
     * launch intent; it is opened by package under the user id it was most recently used by. Next
     * is com.eg.android.AlipayGphone, if it is launchable and ViolationUtil.isSupportAlipay allows
     * it; it is opened through a deep link read from a string resource. Otherwise a toast is
     * shown. ViolationDynamicWidget.getPendingIntent follows the same order.
     */
    public final void handleJumpApp() {
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        boolean isEcoInstall = packageManager.getLaunchIntentForPackage("com.tmri.app.main") != null;
        if (isEcoInstall) {
            int userId = ViolationUtil.getRecentUserId("com.tmri.app.main");
            AppJumpUtil.jumpAppByDeepLinkOrPackageName("com.tmri.app.main", "", userId);
            return;
        }
        boolean isAlipayInstall = packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone") != null;
        if (isAlipayInstall && ViolationUtil.isSupportAlipay()) {
            int userId = ViolationUtil.getRecentUserId("com.eg.android.AlipayGphone");
            AppJumpUtil.jumpAppByDeepLink(ContextUtils.getContext().getString(2131823474),
                    "com.eg.android.AlipayGphone", true, userId);
            return;
        }
        ViolationUtil.showToast(ContextUtils.getContext().getString(2131823480));
        LogUtil.warn(TAG, "no app installed");
    }

    @Override
    /**
     * getTitle
     *
     * @return title
     */
    public String getTitle() {
        return ContextUtils.getContext().getString(2131823492);
    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        // Every value is a string, and JSON values are stored as their serialized text.
        HashMap<String, String> widgetPublicInfoMap = new HashMap<>();
        JsonObject cardIconObject = new JsonObject();
        cardIconObject.addProperty("type", "resourceID");
        cardIconObject.addProperty("icon", 2131235369);
        widgetPublicInfoMap.put("cardIcon", cardIconObject.toString());

        // Fixed numeric settings are stored as decimal strings: booth "3", cardSizeSupport "3" and
        // optimizeCardSize "1".
        widgetPublicInfoMap.put("booth", String.valueOf(3));

        widgetPublicInfoMap.put("multiSceneCardInfo", getMultiSceneCardInfo().toString());

        widgetPublicInfoMap.put("assembler", "ViolationAsm");

        // Both the session and the trace field carry the entity's session id.
        widgetPublicInfoMap.put("report_sessionID", brainDataEntity.getSessionId());
        widgetPublicInfoMap.put("report_traceUID", brainDataEntity.getSessionId());
        widgetPublicInfoMap.put("report_serviceUID", "unknown");
        widgetPublicInfoMap.put("report_cardType", "remind");
        widgetPublicInfoMap.put("report_provider", "com.hihonor.mms");
        // The reported package follows the jump order. It checks only that the first app is
        // installed, and only that the second is supported. The key is left out when neither
        // holds.
        if (ViolationUtil.isAppInstalled("com.tmri.app.main")) {
            widgetPublicInfoMap.put("report_appPackageName", "com.tmri.app.main");
        } else if (ViolationUtil.isSupportAlipay()) {
            widgetPublicInfoMap.put("report_appPackageName", "com.eg.android.AlipayGphone");
        }
        widgetPublicInfoMap.put("triggerEventType", "com.hihonor.assistant.VIOLATION_REMIND_OPERATE_CARD");
        // Joining a single value yields just "perExposure".
        widgetPublicInfoMap.put("cardEventName", String.join(",", "perExposure"));
        widgetPublicInfoMap.put("cardSizeSupport", String.valueOf(3));
        widgetPublicInfoMap.put("optimizeCardSize", String.valueOf(1));
        ViolationCardData cardData = ViolationDataHelper.getViolationData(brainDataEntity);
        // For example, no card data or an exposure time of 0 gives "30000". A positive value such
        // as 5000 is passed on as "5000".
        String cardExposureTime = cardData != null && cardData.getCardExposureTime() > 0 ? String.valueOf(cardData.getCardExposureTime()) : String.valueOf(DEFAULT_MAX_EXPOSURE_TIME);
        widgetPublicInfoMap.put("maxExposureTime", cardExposureTime);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getExtras: " + widgetPublicInfoMap);
        }
        return widgetPublicInfoMap;
    }

    @NonNull
    private static JsonArray getMultiSceneCardInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("size", "M");
        JsonObject jsonOb2 = new JsonObject();
        jsonOb2.addProperty("size", "S");
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(jsonObject);
        jsonArray.add(jsonOb2);
        return jsonArray;
    }

    /**
     * Attaches capsule data to the given layout: the title icon, with the card title as its only
     * main content. constructRemoteViewsList calls it once for each size, only when dynamic
     * interaction is supported.
     */
    public final void setCapsuleData(ViolationCardData cardData, RemoteViews remoteViews) {
        CapsuleData capsuleData = new CapsuleData();
        capsuleData.setIcon("violation_title_icon", "violation_title_icon");
        capsuleData.setMainContent(new String[]{cardData.getCardTitleText()});
        RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
    }
}
