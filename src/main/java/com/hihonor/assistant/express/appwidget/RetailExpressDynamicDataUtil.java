/*
 * Builds the retail-mode express card for the home screen and pushes it to AppWidgetManager.
 * updateAppWidget reads the "type" field, builds capsule data through createCapsuleData and
 * getExtraData, and builds one 4x1 layout through createRemoteView4x1, then sends both together in
 * a single update. For "delivering" the card shows a parcel-count title, the first filtered
 * operate message and a query button. For any other type it shows the pickup count, a locker
 * address and a button whose label depends on cabinet type. Click handlers come from getIntent,
 * which builds an intent only for the query-code view; that intent opens a retailpage URI carrying
 * a JSON config.
 */
package com.hihonor.assistant.express.appwidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SizeF;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.notification.ExpressNotificationCreator;
import com.hihonor.assistant.express.utils.ExpressParserUtil;
import com.hihonor.assistant.express.utils.ExpressUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class RetailExpressDynamicDataUtil {

    public static final String TAG = "RetailExpressDynamicDataUtil";

    /**
     * ExpressAppWidget update data of widget
     *
     * @param context : context
     * @param appWidgetManager : manager
     * @param appWidgetId : widget id
     * @param data : update data
     * @param requestAppWidget : update data
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId, JsonObject data,
                                       ExpressCardData requestAppWidget) {
        // Outside retail mode the method returns before anything is built, so the widget keeps
        // whatever it last showed.
        if (!RomUtil.isRetailMode()) {
            return;
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "updateAppWidget, data:%s", data);
        }
        // A missing or non-primitive "type" leaves expressType empty. createCapsuleData then sets
        // empty main text, and createRemoteView4x1 takes its non-delivering branch.
        JsonElement type = data.get("type");
        String expressType = "";
        if (type != null && type.isJsonPrimitive()) {
            expressType = type.getAsString();
        }
        LogUtil.info(TAG, "updateAppWidget:%s", expressType);
        AppClipData appClipData = new AppClipData();
        appClipData.setCapsuleData(createCapsuleData(expressType));
        // The map holds only the SIZE_4X1 entry, so the size-mapped RemoteViews built from it has
        // that single layout for every widget size.
        Map<SizeF, RemoteViews> dualAppWidgetSizeToRemoteViewsMap = new HashMap<>();
        dualAppWidgetSizeToRemoteViewsMap.put(RemoteViewsEx.SIZE_4X1,
            createRemoteView4x1(context, expressType, requestAppWidget));
        RemoteViews remoteViews = new RemoteViews(dualAppWidgetSizeToRemoteViewsMap);
        // The capsule data is attached to the same RemoteViews before the update, so status bar
        // and widget content reach AppWidgetManager in one call.
        RemoteViewsEx.setHnExtraData(remoteViews, appClipData);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * createCapsuleData
     *
     * @param type : express type
     * @return capsuleData
     */
    public static CapsuleData createCapsuleData(String type) {
        CapsuleData capsuleData = new CapsuleData();
        capsuleData.setStatusBarTemplate("image_text_text");
        String mainText = "";
        // Only "pickup" and "delivering" get a main text. Any other value, including null
        // (TextUtils.equals accepts null), leaves a single empty string as the main content.
        if (TextUtils.equals(type, "pickup")) {
            mainText = ContextUtils.getContext().getResources()
                    .getString(R.string.DYNAMIC_EXPRESS_PICK_UP_STR);
        } else if (TextUtils.equals(type, "delivering")) {
            mainText = ContextUtils.getContext().getResources()
                    .getString(R.string.dynamic_express_motion_str);
        }
        capsuleData.setMainContent(new String[]{mainText});
        capsuleData.setIcon("ic_express_motion", "ic_express_motion");
        capsuleData.setBrandColor(10);
        capsuleData.setExtraData(getExtraData());
        return capsuleData;
    }

    /**
     * Builds a new ExtraData on each call. It combines the status bar business name with the AOD
     * illustration and background resource names.
     */
    public static CapsuleData.ExtraData getExtraData() {
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(
                ContextUtils.getContext().getString(R.string.DYNAMIC_EXPRESS_RECEIVE));
        extraData.setStatusBarData(statusBarData);
        CapsuleData.AodData aodData = new CapsuleData.AodData();
        aodData.setIllustration("express_aod_icon_new", "express_aod_icon_new");
        aodData.setBackground("express_aod_bg", "express_aod_bg");
        extraData.setAodData(aodData);
        return extraData;
    }

    /**
     * update 4x1 widget
     *
     * @param context : context
     * @param expressType : code type
     * @param itemData : data
     */
    @SuppressLint("RemoteViewLayout")
    public static RemoteViews createRemoteView4x1(Context context, String expressType,
                                                  ExpressCardData itemData) {
        // Every field not set below keeps the default from the widget_4x1 layout. itemData is
        // dereferenced in both branches, so it must not be null.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_4x1);
        if (TextUtils.equals(expressType, "delivering")) {
            // The parsed count chooses the plural form, while the raw string is what gets printed.
            // For example, expressNum "3" selects the plural form for 3 and fills in "3".
            remoteViews.setTextViewText(R.id.tv_express_card_title, String.format(Locale.ENGLISH,
                    ContextUtils.getContext().getResources().getQuantityString(
                            R.plurals.DYNAMIC_EXPRESS_RECEIVE_STR,
                            ExpressParserUtil.stringToInt(itemData.getExpressNum()),
                            itemData.getExpressNum())));
            // A null info list skips this block, so the message view keeps its layout text.
            Optional.ofNullable(itemData.getExpressInfos()).ifPresent(infos -> {
                List<ExpressCardData.ExpressInfos> expressInfoStateList =
                        ExpressAppWidget.getFilterExpressInfo(infos);
                // With no entries left after filtering, the message view is hidden with INVISIBLE,
                // which keeps its space in the row.
                if (expressInfoStateList.size() == 0) {
                    remoteViews.setViewVisibility(R.id.tv_express_card_message, View.INVISIBLE);
                } else {
                    remoteViews.setTextViewText(R.id.tv_express_card_message,
                            expressInfoStateList.get(0).getOperateMessage());
                }
            });

            remoteViews.setTextViewText(R.id.tv_express_card_item_query_code,
                    ContextUtils.getContext().getString(
                            R.string.TRAVEL_VIEW_AFC_SCAN_ITEM_MESSAGE));
            // The state icon and the query button both go through setClickEvent. getIntent only
            // returns an intent for the query-code id, so only that view gets a handler.
            setClickEvent(context, remoteViews, R.id.iv_express_card_state, expressType);
            setClickEvent(context, remoteViews, R.id.tv_express_card_item_query_code, expressType);
        } else {
            // Cards of notify type "notification" count from the notify number instead of the
            // express number.
            String expressCount = itemData.getExpressNum();
            if (TextUtils.equals("notification", itemData.getExpressNotifyType())) {
                expressCount = itemData.getExpressNotifyNum();
            }
            // An empty count or "0" leaves the title as the layout default, so a zero is never
            // shown in the plural text.
            if (!TextUtils.isEmpty(expressCount) && !TextUtils.equals(expressCount, "0")) {
                remoteViews.setTextViewText(R.id.tv_express_card_title, String.format(Locale.ENGLISH,
                        ContextUtils.getContext().getResources().getQuantityString(
                                R.plurals.DYNAMIC_EXPRESS_PICK_UP_ADDR_NUM_STR,
                                ExpressParserUtil.stringToInt(expressCount), expressCount)));
            }
            // Notification cards show the locker address straight from the card. Other cards show
            // the address of the first group returned by getAddressExpressMap.
            if (TextUtils.equals("notification", itemData.getExpressNotifyType())) {
                remoteViews.setTextViewText(R.id.tv_express_card_message,
                        itemData.getExpressLockerAddr());
            } else {
                setCardIconAndAddress(remoteViews, ExpressUtils.getAddressExpressMap(itemData),
                        R.id.tv_express_card_message, 0);
            }
            setCabinetTypeButton(context, itemData, remoteViews,
                    R.id.tv_express_card_item_query_code, expressType);
        }
        return remoteViews;
    }

    /**
     * Wraps the intent from getIntent in an activity PendingIntent and binds it to viewId.
     */
    public static void setClickEvent(Context context, RemoteViews remoteViews, int viewId,
                                      String expressType) {
        LogUtil.info(TAG, "setClickEvent");
        Intent intent = getIntent(expressType, viewId);
        // Ids that getIntent does not handle return null here, and those views get no click
        // handler.
        if (intent == null) {
            return;
        }
        PendingIntent pendingIntent;
        // On S and later FLAG_ONE_SHOT is left out, so the handler can fire more than once; before
        // S it fires once. FLAG_CANCEL_CURRENT replaces any earlier pending intent that matches
        // the same request code and intent. FLAG_IMMUTABLE is set on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context,
                    ExpressNotificationCreator.getRequestCode(context), intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context,
                    ExpressNotificationCreator.getRequestCode(context), intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
        }
        remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
    }

    @Nullable
    public static Intent getIntent(String expressType, int viewId) {
        Intent intent;
        switch (viewId) {
            case R.id.tv_express_card_item_query_code:
                JsonObject config;
                // Delivering cards open the express-code config; every other type opens the
                // full-screen scan config.
                if (TextUtils.equals(expressType, "delivering")) {
                    config = getExpressCodeConfig();
                } else {
                    config = getScanConfig();
                }
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(
                        Uri.parse("retailpage://retail.imitate" + "?#"
                                + config));
                // NEW_TASK lets the activity start from a widget context that is not an activity.
                // CLEAR_TASK, which only works together with NEW_TASK, clears the target task
                // first.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            default:
                return null;
        }
        return intent;
    }

    /**
     * Returns a new object on each call, so a caller that changes it cannot affect later intents.
     * It differs from getScanConfig only in image, backLocal and isFullScreen.
     */
    public static JsonObject getExpressCodeConfig() {
        JsonObject pickUpCode = new JsonObject();
        pickUpCode.addProperty("image", "retail_shoot_express_list");
        pickUpCode.addProperty("backLocal", 4);
        pickUpCode.addProperty("business", "express");
        pickUpCode.addProperty("isWhiteStatus", false);
        pickUpCode.addProperty("isFullScreen", false);
        return pickUpCode;
    }

    public static JsonObject getScanConfig() {
        JsonObject pickUpCode = new JsonObject();
        pickUpCode.addProperty("image", "retail_shoot_pay_scan");
        pickUpCode.addProperty("backLocal", 0);
        pickUpCode.addProperty("business", "express");
        pickUpCode.addProperty("isWhiteStatus", false);
        pickUpCode.addProperty("isFullScreen", true);
        return pickUpCode;
    }

    /**
     * Sets the query-button label from the cabinet types of the card's entries and attaches
     * handlers to the button and the state icon. Every path attaches the same two handlers; only
     * the label changes.
     */
    public static void setCabinetTypeButton(Context context, ExpressCardData expressCardData,
                                             RemoteViews remoteViews, int id, String expressType) {
        // With no card or no entries there are no cabinet types to inspect, so the scan label is
        // used.
        if (expressCardData == null || expressCardData.getExpressInfos() == null
                || expressCardData.getExpressInfos().isEmpty()) {
            LogUtil.error(TAG, "getCabinetTypeSet is empty");
            setClickEvent(context, remoteViews, id, expressType);
            setClickEvent(context, remoteViews, R.id.iv_express_card_state, expressType);
            remoteViews.setTextViewText(id,
                    ContextUtils.getContext().getString(R.string.TRAVEL_VIEW_AFC_SCAN_ITEM_MESSAGE));
            return;
        }
        // Entries without a cabinet type add a null element to the set, and null matches neither
        // check below.
        Set<String> cabinetTypeSet = expressCardData.getExpressInfos().stream()
                .map(ExpressCardData.ExpressInfos::getCabinetType).collect(Collectors.toSet());
        // One "station" or "unknown" entry is enough for the scan label. For example, types
        // {"locker", "station"} show the scan label, while {"locker"} alone shows the send-code
        // label.
        if (cabinetTypeSet.contains("station") || cabinetTypeSet.contains(
                "unknown")) {
            remoteViews.setTextViewText(id,
                    ContextUtils.getContext().getString(R.string.TRAVEL_VIEW_AFC_SCAN_ITEM_MESSAGE));
            setClickEvent(context, remoteViews, id, expressType);
            setClickEvent(context, remoteViews, R.id.iv_express_card_state, expressType);
        } else {
            remoteViews.setTextViewText(id,
                    ContextUtils.getContext().getString(R.string.travel_send_code));
            setClickEvent(context, remoteViews, id, expressType);
            setClickEvent(context, remoteViews, R.id.iv_express_card_state, expressType);
        }
    }

    /**
     * Shows one address for the group at position index among the map's keys. Key order follows
     * the map's iteration order.
     */
    public static void setCardIconAndAddress(RemoteViews remoteViews,
            Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap, int id, int index) {
        if (addressExpressMap.isEmpty()) {
            LogUtil.error(TAG, "addressExpressMap size is zero");
            return;
        }
        List<String> addressExpressList = new ArrayList<>(addressExpressMap.keySet());
        if (index >= addressExpressList.size()) {
            LogUtil.error(TAG, "setCardIconAndAddress index out of bounds");
            return;
        }
        List<ExpressCardData.ExpressInfos> addressExpressValue =
            addressExpressMap.get(addressExpressList.get(index));
        if (addressExpressValue == null || addressExpressValue.isEmpty()) {
            LogUtil.error(TAG, "setCardIconAndAddress size is error");
            return;
        }
        String expressLockerAddr = "";
        // expressLockerAddr is empty on entry, so the first pass always takes the first entry's
        // address and leaves the loop. Later entries are never read here.
        for (ExpressCardData.ExpressInfos expressInfos : addressExpressValue) {
            if (TextUtils.isEmpty(expressLockerAddr) || TextUtils.equals(expressLockerAddr,
                    "unknown")) {
                expressLockerAddr = expressInfos.getExpressLockerAddr();
                break;
            }
        }
        // Fall back to the locker name of the first entry when no usable address is set
        if (TextUtils.isEmpty(expressLockerAddr) || TextUtils.equals(expressLockerAddr, "unknown")) {
            // The check below cannot pass on the first pass, because this block is entered only
            // while the address is empty or "unknown". The loop therefore takes the first entry's
            // locker name.
            for (ExpressCardData.ExpressInfos expressInfos : addressExpressValue) {
                if (!TextUtils.isEmpty(expressLockerAddr) && !TextUtils.equals(expressLockerAddr,
                        "unknown")) {
                    break;
                }
                expressLockerAddr = expressInfos.getExpressLockerName();
                break;
            }
        }
        // A single address group shows the text as is. With several groups a fixed suffix
        // character is appended to show that more addresses exist.
        if (addressExpressMap.size() == 1) {
            remoteViews.setTextViewText(id, expressLockerAddr);
        } else {
            remoteViews.setTextViewText(id, expressLockerAddr + "\u7b49");
        }
    }
}
