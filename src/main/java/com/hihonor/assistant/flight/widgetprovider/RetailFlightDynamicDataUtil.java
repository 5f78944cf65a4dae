/*
 * Builds the retail-mode flight card from a cached entity. updateAppWidget parses its data into
 * MobileCardInfo and reads the "type" string. It then asks createRemoteView4x1 for the 4x1 layout
 * and createCapsuleData for the capsule. Both switch on the same seven type values and return null
 * for any other value, which stops the update. The click targets come from the JSON in
 * buttonJumpParameter, which getShootActivityIntent turns into a retailpage ACTION_VIEW intent.
 * getToday supplies the month-day text for the check-in types.
 */
package com.hihonor.assistant.flight.widgetprovider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.AirlinePlaneImageTool;
import com.norsabex.flightsdk.utils.ContextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 零售态，航班动态卡片生成
 */
public class RetailFlightDynamicDataUtil {
    public static final String TAG = "RetailFlightDynamicDataUtil";
    public static Boolean sIsRetail;

    /**
     * 零售态下刷新航班动态卡片
     *
     * @param context context
     * @param appWidgetManager appWidgetManager
     * @param appWidgetId appWidgetId
     * @param brainDataEntity brainDataEntity
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                       BrainDataEntity brainDataEntity) {
        // Repeats the caller's retail check, so a direct call outside retail mode draws nothing.
        if (!RomUtil.isRetailMode()) {
            return;
        }
        // The norsabex helpers used below, including AirlinePlaneImageTool, get the application
        // context rather than the receiver's short-lived one.
        ContextUtil.setContext(context.getApplicationContext());
        JsonObject data = brainDataEntity.getData();
        // The full data is logged only on debuggable builds; otherwise only the type is logged
        // below.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "updateAppWidget, data:%s", data);
        }
        // A failed parse leaves the widget as it was.
        Optional<MobileCardInfo> optionalMobileCardInfo = JsonUtil.jsonToBean(data, MobileCardInfo.class);
        if (!optionalMobileCardInfo.isPresent()) {
            LogUtil.info(TAG, "updateAppWidget, data null");
            return;
        }
        // type starts empty, so the switches below never receive null. A missing or non-primitive
        // "type" member falls to their default branch, and the widget is not updated.
        String type = "";
        JsonElement typeJsonElement = data.get("type");
        if (typeJsonElement != null && typeJsonElement.isJsonPrimitive()) {
            type = typeJsonElement.getAsString();
        }
        LogUtil.info(TAG, "updateAppWidget:%s", type);
        MobileCardInfo mobileCardInfo = optionalMobileCardInfo.get();
        // The 4x1 view is built before the capsule, so an unsupported type returns here before any
        // capsule is made.
        RemoteViews rv = createRemoteView4x1(context, type, mobileCardInfo);
        if (rv == null) {
            LogUtil.info(TAG, "updateAppWidget, rv is null, type=%s", type);
            return;
        }
        AppClipData appClipData = new AppClipData();
        CapsuleData capsuleData = createCapsuleData(context, type, mobileCardInfo);
        if (capsuleData == null) {
            LogUtil.info(TAG, "updateAppWidget, capsuleData is null, type=%s", type);
            return;
        }
        appClipData.setCapsuleData(capsuleData);
        // The size map has one entry, keyed by the 4x1 size, so the host gets that single layout
        // whatever size the widget has.
        Map<SizeF, RemoteViews> rvMap = new HashMap<>();
        rvMap.put(RemoteViewsEx.SIZE_4X1, rv);
        RemoteViews remoteViews = new RemoteViews(rvMap);
        // The capsule travels as AppClipData attached to the same RemoteViews, so card and capsule
        // are pushed in one updateAppWidget call.
        RemoteViewsEx.setHnExtraData(remoteViews, appClipData);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Each supported type yields a main line, an optional sub line and an icon name. For example,
     * ckiOpened gives the flight number over the check-in-opened text with the default icon.
     * afterBoarding and alightPackageRote switch to the seat and baggage icons.
     */
    @Nullable
    public static CapsuleData createCapsuleData(Context context, String type, MobileCardInfo mobileCardInfo) {
        LogUtil.info(TAG, "transAdapt2CapsuleData");
        CapsuleData capsuleData = new CapsuleData();
        capsuleData.setStatusBarTemplate("image_text_text");
        String mainContent;
        String subContent;
        String iconRes = "flight_ic_small_icon";
        // Any other type, including the empty string, returns null, and the caller pushes nothing.
        switch (type) {
            case "ckiDefault":
                mainContent = mobileCardInfo.getFlightNo();
                subContent = getToday();
                break;
            case "ckiOpened":
                mainContent = mobileCardInfo.getFlightNo();
                subContent = context.getString(R.string.retail_check_in_opened);
                break;
            case "suggestGo":
                mainContent = context.getString(R.string.retail_suggest_go_airport, "30");
                subContent = mobileCardInfo.getDeptAirportName();
                break;
            case "boardingGate":
                mainContent = mobileCardInfo.getBoardingGate();
                subContent = context.getString(R.string.retail_boarding_gate);
                break;
            case "startBoarding":
                mainContent = mobileCardInfo.getBoardingGate();
                subContent = context.getString(R.string.retail_start_boarding);
                break;
            case "afterBoarding":
                mainContent = String.format(Locale.ENGLISH, context.getString(R.string.retail_seat_no_format),
                        mobileCardInfo.getSeatNum());
                subContent = mobileCardInfo.getSeatNum();
                iconRes = "sdk_norsabex_ic_capsule_seat";
                break;
            case "alightPackageRote":
                mainContent = mobileCardInfo.getCarousel();
                subContent = context.getString(R.string.retail_arrive_and_get_baggage);
                iconRes = "sdk_norsabex_ic_baggage";
                break;
            default:
                return null;
        }
        capsuleData.setIcon(iconRes, context.getString(R.string.retail_capsule_icon_des));
        // mainContent is set even when the card field is null or empty. Only the sub line is
        // dropped when empty, so suggestGo without a departure airport name shows no sub line.
        capsuleData.setMainContent(new String[]{mainContent});

        if (!TextUtils.isEmpty(subContent)) {
            capsuleData.setSubContent(new String[]{subContent});
        }

        // 品牌色适配
        capsuleData.setBrandColor(1);

        // The status-bar business name reuses the icon description string. The AOD illustration
        // name comes from the flight number with the logo_aod_ prefix.
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(context.getString(R.string.retail_capsule_icon_des));
        extraData.setStatusBarData(statusBarData);
        CapsuleData.AodData aodData = new CapsuleData.AodData();
        String logoResName = AirlinePlaneImageTool.getResourceName(mobileCardInfo.getFlightNo(), "logo_aod_");
        // The same name is passed as both illustration arguments, just as flight_aod_bg is passed
        // twice for the background.
        aodData.setIllustration(logoResName, logoResName);
        aodData.setBackground("flight_aod_bg", "flight_aod_bg");
        extraData.setAodData(aodData);
        capsuleData.setExtraData(extraData);
        return capsuleData;
    }

    /**
     * Fills the retail 4x1 layout with the flight number as main text, plus a subtitle and content
     * line chosen by type, then optionally wires clicks. The button starts hidden. It becomes
     * visible only when a click target exists and the type supplied button text.
     */
    @Nullable
    public static RemoteViews createRemoteView4x1(Context context, String type, MobileCardInfo mobileCardInfo) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.flight_widget_retail_layout_4x1);

        // The logo and subtitle colour are set before the type is checked. For an unsupported type
        // this work is thrown away when null is returned.
        rv.setImageViewResource(R.id.img_logo,
                AirlinePlaneImageTool.getResourceId(mobileCardInfo.getFlightNo(), "logo_notification_"));
        rv.setTextColor(R.id.tv_subtitle, context.getColor(R.color.retail_text_color_black_three));
        String mainContent; // 航班号
        String subContent;   // 副标题
        String tvContent;    // 主标题
        // Stays empty for alightPackageRote, so that type never shows the button.
        String tvButton = "";// 按钮
        switch (type) {
            case "ckiDefault":
                mainContent = mobileCardInfo.getFlightNo();
                // The destination airport name and terminal are joined with no separator, and
                // getToday supplies the day text.
                subContent = context.getString(R.string.retail_check_in_start_start,
                        getToday(), mobileCardInfo.getDestAirportName() + mobileCardInfo.getDestTerminal());
                tvContent = context.getString(R.string.retail_check_in_start_end);
                tvButton = context.getString(R.string.retail_start_check_in);
                break;
            case "ckiOpened":
                mainContent = mobileCardInfo.getFlightNo();
                subContent = context.getString(R.string.retail_check_in_start_start,
                        getToday(), mobileCardInfo.getDestAirportName() + mobileCardInfo.getDestTerminal());
                tvContent = context.getString(R.string.retail_start_check_in_text);
                tvButton = context.getString(R.string.retail_start_check_in_button);
                break;
            case "suggestGo":
                mainContent = mobileCardInfo.getFlightNo();
                subContent = context.getString(R.string.retail_suggest_go, "30");
                tvContent = context.getString(R.string.retail_suggest_go_content,
                        mobileCardInfo.getDeptAirportName() + mobileCardInfo.getDeptTerminal());
                tvButton = context.getString(R.string.retail_check_in);
                break;
            case "boardingGate":
                mainContent = mobileCardInfo.getFlightNo();
                // Gate and seat are joined with full-width colons. Gate A12 and seat 32C give
                // "<gate label>：A12   <seat label>：32C", with three spaces between the parts.
                subContent = context.getString(R.string.retail_boarding_gate) + "：" + mobileCardInfo.getBoardingGate()
                        + "   " + context.getString(R.string.retail_seat_no) + "：" + mobileCardInfo.getSeatNum();
                tvContent = context.getString(R.string.retail_boarding_content, mobileCardInfo.getDeptTime());
                tvButton = context.getString(R.string.retail_check_in);
                break;
            case "startBoarding":
                mainContent = mobileCardInfo.getFlightNo();
                subContent =
                        context.getString(R.string.retail_start_boarding) + " · " + context.getString(R.string.retail_boarding_gate)
                                + " " + mobileCardInfo.getBoardingGate();
                tvContent = context.getString(R.string.retail_boarding_content, mobileCardInfo.getDeptTime());

                tvButton = context.getString(R.string.retail_check_in);
                break;
            case "afterBoarding":
                mainContent = mobileCardInfo.getFlightNo();
                subContent = context.getString(R.string.retail_seat_no) + "：" + mobileCardInfo.getSeatNum();
                tvContent = context.getString(R.string.retail_after_boarding_content,
                        mobileCardInfo.getDestTime(), mobileCardInfo.getDestAirportName() + mobileCardInfo.getDestTerminal());
                tvButton = context.getString(R.string.retail_check_in);
                break;
            case "alightPackageRote":
                mainContent = mobileCardInfo.getFlightNo();
                subContent = context.getString(R.string.retail_arrive_and_get_baggage) + "：" + mobileCardInfo.getCarousel();
                tvContent = context.getString(R.string.retail_lalight_package_rote,
                        mobileCardInfo.getDestAirportName() + mobileCardInfo.getDestTerminal());
                break;
            default:
                return null;
        }
        rv.setTextViewText(R.id.tv_widget_content, mainContent);
        rv.setTextViewText(R.id.tv_subtitle, subContent);
        rv.setTextViewText(R.id.tv_content, tvContent);
        // Hidden by default; only the click wiring further down can show it again.
        rv.setViewVisibility(R.id.tv_open_short_cut, View.GONE);

        // If buttonJumpParameter does not parse or has no non-empty position, the card is returned
        // with text only and no click handlers.
        JsonObject cardPositionObject = JsonUtil.parseJson(mobileCardInfo.getButtonJumpParameter());
        if (cardPositionObject == null) {
            return rv;
        }

        String position = JsonUtil.getString(cardPositionObject, "position", "");
        if (TextUtils.isEmpty(position)) {
            return rv;
        }
        Intent shootActivityIntent;
        // card opens the flight-detail image without white status. button opens the code image and
        // ckiCheck the choose image, both with white status. An unknown position also leaves the
        // card unclickable.
        switch (position) {
            case "card":  // 默认点击卡片事件
                LogUtil.info(TAG, "open FlightDetailFragment");
                shootActivityIntent = getShootActivityIntent("retail_shoot_flight_detail", false);
                break;
            case "button":
                LogUtil.info(TAG, "open BoardingPassFragment");
                shootActivityIntent = getShootActivityIntent("retail_shoot_flight_code", true);
                break;
            case "ckiCheck":
                LogUtil.info(TAG, "open cki check");
                shootActivityIntent = getShootActivityIntent("retail_shoot_flight_choose", true);
                break;
            default:
                LogUtil.info(TAG, "unknown position:" + position);
                return rv;
        }
        // Request code 0 is shared, but each target has a different data URI, so the three
        // positions map to separate PendingIntents.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, shootActivityIntent, PendingIntent.FLAG_IMMUTABLE);

        // Background and button share one PendingIntent, so both open the same page.
        rv.setOnClickPendingIntent(R.id.ll_widget_bg, pendingIntent);
        if (!TextUtils.isEmpty(tvButton)) {
            rv.setViewVisibility(R.id.tv_open_short_cut, View.VISIBLE);
            rv.setTextViewText(R.id.tv_open_short_cut, tvButton);
            rv.setOnClickPendingIntent(R.id.tv_open_short_cut, pendingIntent);
        }
        return rv;
    }

    /**
     * Puts the page request as JSON after '#' in a retailpage URI, so it becomes the URI fragment.
     * For example, img retail_shoot_flight_code with true gives the fragment
     * {"image":"retail_shoot_flight_code","backLocal":0,"business":"flight","isWhiteStatus":true,"isFullScreen":true}.
     */
    public static Intent getShootActivityIntent(String img, boolean isWhiteStatus) {
        JsonObject jotaData = new JsonObject();
        jotaData.addProperty("image", img);
        jotaData.addProperty("backLocal", 0);
        jotaData.addProperty("business", "flight");
        jotaData.addProperty("isWhiteStatus", isWhiteStatus);
        jotaData.addProperty("isFullScreen", true);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String data = "retailpage://retail.imitate?#" + jotaData;
        Uri uri = Uri.parse(data);
        intent.setData(uri);
        // CLEAR_TASK works only together with NEW_TASK. It removes any existing task of the target
        // activity before the activity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Gives the current month and day without leading zeros, each followed by the literal 月 or 日
     * character, whatever the locale language. A new formatter is made on every call.
     */
    public static String getToday() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
        return dateFormat.format(now);
    }
}
