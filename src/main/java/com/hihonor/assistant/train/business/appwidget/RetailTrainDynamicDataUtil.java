/*
 * Builds the retail-mode boarding-card widget from one fixed ticket and a state type string from
 * the backend entity, then pushes it to the launcher. updateAppWidget turns the entity's "type"
 * into a UserTrainState and stores a RemoteViewBuilder.Builder on that enum constant. It then
 * passes the state to setDataToDynamicView for the widget text, to getCapsuleData for the capsule
 * and to getWatchData for the TLV-encoded watch payload. Every builder method reads the builder
 * back from the state, so setBuilder must run first. The string helpers below are shared:
 * timestamp formatting, station-name shortening and the "null"-aware emptiness check.
 */
package com.hihonor.assistant.train.business.appwidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SizeF;
import android.widget.RemoteViews;

import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.model.TrainWatchDynamicData;
import com.cr.trainsdk.model.state.UserTrainState;
import com.cr.trainsdk.utils.GsonUtil;
import com.cr.trainsdk.view.builder.RemoteViewBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 上车卡片动态数据加载类
 *
 */
public class RetailTrainDynamicDataUtil {
    public static final String TAG = "RetailTrainDynamicDataUtil";
   
    /**
     * Multiplier that turns a 10-digit seconds timestamp into milliseconds before it reaches Date
     * or DateUtils.
     */
    public static final int MILLISECONDS = 1000;
    /**
     * SimpleDateFormat pattern for 24-hour hour and minute; timeFormatHm uses it for check-in,
     * departure and arrival times.
     */
    public static final String PATTERN_TIME_WITHOUT_SEC = "HH:mm";
    public static final int SECONDS_IN_ONE_MINUTE = 60;
    
   
    /**
     * Written by getWatchData as the watch payload's detail type, cast to short.
     */
    public static final int WATCH_DYNAMIC_DATA_STATUS_INT = 4;
    
    /**
     * Replaces the state's own watch status in getWatchData when the builder reports
     * "trainOutage".
     */
    public static final int WATCH_DATA_STATUS_OUTAGE_INT = 201;
    
    /**
     * One ticket as a JSON array. Times are in 10-digit seconds, which the formatters below detect
     * by digit count.
     */
    public static final String TICKET_INFO_JSON = "[\n"
            + "  {\n"
            + "    \"arrivalStation\": \"IFQ\",\n"
            + "    \"arrivalStationName\": \"北京南\",\n"
            + "    \"arrivalTime\": 1700403000,\n"
            + "    \"departureStation\": \"IOQ\",\n"
            + "    \"departureStationName\": \"青岛北\",\n"
            + "    \"departureTime\": 1700391120,\n"
            + "    \"seatNumber\":\"05A\",\n"
            + "    \"hasMeal\": 1,\n"
            + "    \"hasWifi\": 0,\n"
            + "    \"hours\": 0.25,\n"
            + "    \"lastMealTime\": 1698485400,\n"
            + "    \"miles\": 14,\n"
            + "    \"orderId\": \"E01308***\",\n"
            + "    \"outTripId\": \"1694671743017\",\n"
            + "    \"realArrivalTimeStamp\": 1700403000,\n"
            + "    \"realDepartureTimeStamp\": 1700391120,\n"
            + "    \"seatType\": \"二等座\",\n"
            + "    \"startCheckTime\": 1700910755,\n"
            + "    \"status\": \"正常\",\n"
            + "    \"checkPoint\": \"2层A12\",\n"
            + "    \"stopCheckTime\": 1700222400,\n"
            + "    \"trainDate\": \"2023-11-17\",\n"
            + "    \"trainNumber\": \"C6806\",\n"
            + "    \"carriageNumber\":\"08车\",\n"
            + "    \"trainStop\": false,\n"
            + "    \"travelId\": \"Dbh0immlZcdaGfsnlaAT46==\",\n"
            + "    \"userCode\": \"7424009598668009593\",\n"
            + "    \"userName\": \"***\"\n"
            + "  }\n"
            + "]";
    
    /**
     * Parsed once at class initialisation. updateAppWidget always reads element 0, so the list
     * must not be empty.
     */
    public static List<TicketInfo> sTicketInfoList = GsonUtil.fromJsonArray(TICKET_INFO_JSON,
            TicketInfo.class);
    
    public static Boolean sIsRetail = null;
    
    /**
     * 根据卡片信息更新上车卡片大卡
     *
     * @param context Context
     * @param appWidgetManager AppWidgetManager
     * @param appWidgetId int
     * @param entity 后台数据
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, BrainDataEntity entity) {
        // Outside retail mode the widget is left untouched: nothing is built and updateAppWidget
        // is never called on the manager.
        if (!RomUtil.isRetailMode()) {
            return;
        }
        
        // The entity is dereferenced directly, so a null entity or a null data object throws here.
        JsonObject data = entity.getData();
        LogUtil.info(TAG, "updateAppWidget, data:%s", data);
        
        // 解析云侧数据中的状态
        JsonElement state = data.get("type");
        // A missing or non-primitive "type" leaves the empty string, which getTrainState maps to
        // TICKET_INFO through its default branch; a null here would throw in the string switch.
        String stateValue = "";
        if (state != null && state.isJsonPrimitive()) {
            stateValue = state.getAsString();
        }
        
        // This layout is the only entry in the size map, registered for the 4x1 size, so every
        // widget size gets this one layout.
        RemoteViews dynamicRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.train_high_low_dynamic_widget);
        
        // Keys are widget sizes; the RemoteViews(Map) constructor below picks the layout whose
        // size fits the widget.
        Map<SizeF, RemoteViews> viewSizeSpecRemoteViewsMap = new HashMap<>();
        // 根据规则放入不同模板样式的 RemoteViews
        viewSizeSpecRemoteViewsMap.put(RemoteViewsEx.SIZE_4X1, dynamicRemoteViews);
        
        // 构建原生样式上车卡片remoteViews， 需传入viewSizeSpecRemoteViewsMap
        UserTrainState trainState = getTrainState(stateValue);
        // UserTrainState is an enum, so setBuilder stores the builder on a shared constant that
        // later calls read back via getBuilder. This must come before setDataToDynamicView,
        // getCapsuleData and getWatchData, because getWatchData dereferences the builder without a
        // null check.
        trainState.setBuilder(RemoteViewBuilder.builderForTicketInfo(sTicketInfoList.get(0),
                entity.getType(), null));
        // Text and click actions are applied to this combined RemoteViews, not to
        // dynamicRemoteViews directly.
        RemoteViews remoteViews = new RemoteViews(viewSizeSpecRemoteViewsMap);
        
        //构造高低频动态数据
        setDataToDynamicView(context, trainState, remoteViews);
        
        // 设置超级岛数据
        AppClipData clipData = new AppClipData();
        // 构建超级岛数据
        CapsuleData capsuleData = getCapsuleData(context, trainState);
        // The capsule and watch data travel together in one AppClipData, which setHnExtraData
        // attaches to the widget views below.
        clipData.setCapsuleData(capsuleData);
        
        // 构建watch数据
        WatchData watchData = getWatchData(context, trainState);
        clipData.setWatchData(watchData);
        
        // 设置卡片拓展数据
        RemoteViewsEx.setHnExtraData(remoteViews, clipData);
        
        LogUtil.info(TAG, "updateAppWidget");
        // 更新模板卡片
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
    
    /**
     * Assembles the TrainWatchDynamicData for the current state and TLV-encodes it into a
     * WatchData. Fields start empty. A "late" error sets red tips, and the state switch then fills
     * content, capsule text and the notification title. A "trainOutage" error overrides the
     * content and the status last. In the states that set their own tip (ticket-check start and
     * end, coming and arrived) the red delay tip is overwritten with blue. If encoding yields
     * nothing, the returned WatchData carries no data.
     */
    @SuppressLint("ResourceType")
    public static WatchData getWatchData(Context context, UserTrainState state) {
        LogUtil.info(TAG, "getWatchData state: %s", state.getType());
        RemoteViewBuilder.Builder builder = state.getBuilder();
        
        TrainWatchDynamicData trainWatchDynamicData = new TrainWatchDynamicData();
        
        String detailTip = "";
        String detailTipColor = "";
        String detailContent = "";
        // 卡片title
        String cardTitle = builder.getTrainNumber();
        String cardContent0 = "";
        String cardTip = "";
        String cardTipColor = "";
        String cardBackgroundColor = "";
        
        String capsuleDataMain = "";
        String capsuleDataSub = "";
        
        // 胶囊数据
        String notifyTitle = "";
        // Only TICKET_INFO sets a capsule display time (10); every other state sends 0.
        int capsuleDisplayTime = 0;
        
        String trainNumber = builder.getTrainNumber();
        String dateString = getFormatDateNoWeekDay(context, System.currentTimeMillis());
        String ticketGate = builder.getTicketGate();
        // When the gate equals the ticket_gate_coming_result string, the short ticket_gate_coming
        // text replaces it for display.
        if (TextUtils.equals(ticketGate, context.getString(R.string.ticket_gate_coming_result))) {
            ticketGate = context.getString(R.string.ticket_gate_coming);
        }
        String seatNumber = isTextEmpty(builder.getSeatNumber()) ? ""
                : builder.getSeatNumber();
        // A trailing "号" is dropped so the seat joins the carriage text without it, e.g. "05A号"
        // becomes "05A".
        if (seatNumber.endsWith("号")) {
            seatNumber = seatNumber.substring(0, seatNumber.length() - 1);
        }
        // 座位，车辆号
        String carriageNum = "";
        if (!isTextEmpty(builder.getCarriageNumber())) {
            carriageNum = String.format("%s车", builder.getCarriageNumber());
            // The check runs on the formatted text, so "08" gives "08车", which becomes "8车"; "0"
            // gives "0车" (length 2) and is kept.
            if (carriageNum.startsWith("0") && carriageNum.length() > 2) {
                // 当车辆号为0开始且字符长度大于2时，首位0不展示
                carriageNum = carriageNum.substring(1);
            }
        }
        String seatsNum = carriageNum + seatNumber;
        String adapterDepartureStation = adapterStationName(builder.getDepartureStationName(), 4);
        String adapterArrivalStation = adapterStationName(builder.getArrivalStationName(), 4);
        
        // Opaque red for the tips, and the same red at low alpha for the card background. This
        // runs before the switch, so states that set their own tip replace it.
        if ("late".equals(builder.getTrainErrorStatus())) {
            cardTip = context.getString(R.string.train_status_delay);
            detailTip = context.getString(R.string.train_status_delay);
            detailTipColor = "#FFEA3C37";
            cardTipColor = "#FFEA3C37";
            cardBackgroundColor = "#15EA3C37";
        }
        
        // Only states with a case get content; TRAIN_ON_THE_WAY and SUGGEST_GO_HIGH-only paths
        // fall to default or shared cases, and default leaves every text empty.
        switch (state) {
            case TICKET_INFO:
                cardContent0 = context.getString(R.string.train_ticket_info_detail_day);
                detailContent = context.getString(R.string.train_ticket_info_detail_day);
                capsuleDataMain = trainNumber;
                capsuleDataSub = dateString;
                notifyTitle = String.format(Locale.CHINESE, "%s车次%s%s发车", trainNumber, dateString,
                        builder.getDepartureStationName());
                capsuleDisplayTime = 10;
                break;
            case SUGGEST_GO_LOW:
            case SUGGEST_GO_HIGH:
                // The travel time is a fixed 25 minutes here, the same value getCapsuleData and
                // setDataToDynamicView use.
                long sravedTime = 25;
                cardContent0 = String.format(Locale.CHINESE, "驾车约 %d 分钟", sravedTime);
                detailContent = String.format(Locale.CHINESE, "驾车约 %d 分钟", sravedTime);
                capsuleDataMain = String.format(Locale.CHINESE,
                        context.getString(R.string.train_on_saved_time), sravedTime);
                capsuleDataSub = adapterDepartureStation;
                notifyTitle = String.format(Locale.CHINESE,
                        "%s车次，驾车约 %d 分钟到达%s", trainNumber, sravedTime,
                        builder.getDepartureStationName());
                break;
            case WAIT:
                cardContent0 =
                        "检票口 " + ticketGate;
                detailContent =
                        "检票口 " + ticketGate;
                capsuleDataMain = ticketGate;
                notifyTitle = String.format(Locale.CHINESE, "%s车次检票口%s，座位号%s",
                        trainNumber, ticketGate, seatsNum);
                break;
            case CHECK_TICKET_START:
                cardContent0 =
                        "检票口 " + ticketGate;
                cardTip = context.getString(R.string.train_ticket_start_detail_content);
                detailContent =
                        "检票口 " + ticketGate;
                detailTip = context.getString(R.string.train_ticket_start_detail_content);
                cardTipColor = "#FF1587FF";
                detailTipColor = "#FF1587FF";
                capsuleDataMain = ticketGate;
                // The raw builder gate is tested, not the display-mapped ticketGate, so the
                // notification template chosen depends on whether the backend supplied any gate.
                if (TextUtils.isEmpty(builder.getTicketGate())) {
                    // 检票口为空时，使用车次号与座位号拼接
                    notifyTitle = String.format(Locale.ROOT,
                            context.getString(R.string.train_ticket_no_start_notification), trainNumber,
                            seatsNum);
                } else {
                    // 检票口不为空时，拼接车次号、检票口与座位号
                    notifyTitle = String.format(Locale.ROOT,
                            context.getString(R.string.train_ticket_start_notification), trainNumber,
                            builder.getTicketGate(), seatsNum);
                }
                break;
            case CHECK_TICKET_END:
                cardContent0 =
                        "座位号 " + seatsNum;
                cardTip = context.getString(R.string.train_ticket_end_detail_content);
                detailContent =
                        "座位号 " + seatsNum;
                detailTip = context.getString(R.string.train_ticket_end_detail_content);
                cardTipColor = "#FF1587FF";
                detailTipColor = "#FF1587FF";
                capsuleDataMain = seatsNum;
                notifyTitle = String.format(Locale.CHINESE, "%s车次即将发车，座位号 %s", trainNumber,
                        seatsNum);
                break;
            case COMING_TRAIN_STATION:
                cardContent0 =
                        "目的地 " + builder.getArrivalStationName();
                cardTip = context.getString(R.string.train_coming);
                detailContent =
                        "目的地 " + builder.getArrivalStationName();
                detailTip = context.getString(R.string.train_coming);
                cardTipColor = "#FF1587FF";
                detailTipColor = "#FF1587FF";
                capsuleDataMain = context.getString(R.string.train_coming);
                capsuleDataSub = adapterArrivalStation;
                notifyTitle = String.format(Locale.CHINESE, "%s车次即将到达%s", trainNumber,
                        builder.getArrivalStationName());
                break;
            case ARRIVE_TRAIN_STATION:
                cardContent0 =
                        "目的地 " + builder.getArrivalStationName();
                cardTip = context.getString(R.string.train_arrive);
                detailContent =
                        "目的地 " + builder.getArrivalStationName();
                detailTip = context.getString(R.string.train_arrive);
                cardTipColor = "#FF1587FF";
                detailTipColor = "#FF1587FF";
                capsuleDataSub = adapterArrivalStation;
                capsuleDataMain = context.getString(R.string.train_arrive);
                notifyTitle = String.format(Locale.CHINESE, "%s车次已到达%s", trainNumber,
                        builder.getArrivalStationName());
                break;
            default:
                break;
        }
        // The status starts from the enum constant and is replaced only for an outage, after the
        // switch, so the outage wins over any state.
        int status = state.getWatchStatus();
        if ("trainOutage".equals(builder.getTrainErrorStatus())) {
            cardContent0 =
                    context.getString(R.string.train_outage);
            detailContent =
                    context.getString(R.string.train_outage);
            capsuleDataMain = trainNumber;
            capsuleDataSub = context.getString(R.string.train_outage_detail_content);
            notifyTitle = String.format(Locale.CHINESE, "%s车次已停运", trainNumber);
            status = WATCH_DATA_STATUS_OUTAGE_INT;
        }
        trainWatchDynamicData.setCardServiceName("train");
        // WATCH_DYNAMIC_DATA_STATUS_INT (4) goes out as a short detail type.
        trainWatchDynamicData.setDetailType((short) WATCH_DYNAMIC_DATA_STATUS_INT);
        trainWatchDynamicData.setStatus(status);
        // The end time is the state's deadline, taken from the enum constant, not from the ticket.
        trainWatchDynamicData.setEndTime(state.getDeadLine());
        trainWatchDynamicData.setCardTitle(cardTitle);
        trainWatchDynamicData.setCardContent0(cardContent0);
        trainWatchDynamicData.setCardTip(cardTip);
        trainWatchDynamicData.setCardTipColor(cardTipColor);
        trainWatchDynamicData.setCardBackgroundColor(cardBackgroundColor);
        trainWatchDynamicData.setDetailTitle(builder.getTrainNumber());
        // getFormatDate scales a 10-digit departure time to milliseconds and adds the year only
        // when it differs from the current year.
        trainWatchDynamicData.setDetailTime(getFormatDate(context, builder.getDepartureTime()));
        trainWatchDynamicData.setDetailTip(detailTip);
        trainWatchDynamicData.setDetailTipColor(detailTipColor);
        trainWatchDynamicData.setDetailContent(detailContent);
        // timeFormatHm returns "" for timestamps that are neither 10 nor 13 digits, so the start
        // and end times may be blank.
        trainWatchDynamicData.setDetailStartTime(timeFormatHm(builder.getDepartureTime(),
                PATTERN_TIME_WITHOUT_SEC));
        trainWatchDynamicData.setDetailStartLocation(builder.getDepartureStationName());
        trainWatchDynamicData.setDetailEndTime(timeFormatHm(builder.getArrivalTime(),
                PATTERN_TIME_WITHOUT_SEC));
        trainWatchDynamicData.setDetailEndLocation(builder.getArrivalStationName());
        trainWatchDynamicData.setCapsuleDataMain(capsuleDataMain);
        trainWatchDynamicData.setCapsuleDataSub(capsuleDataSub);
        trainWatchDynamicData.setCapsuleDisplayTime((short) capsuleDisplayTime);
        trainWatchDynamicData.setNotifyAppPkg("com.cr.trainsdk");
        trainWatchDynamicData.setNotifyAppName(context.getString(R.string.app_label));
        trainWatchDynamicData.setNotifyTitle(notifyTitle);
        WatchData watchData = new WatchData();
        
        // Encoding returns an Optional; when it is empty the WatchData is returned without any
        // data set.
        Optional<byte[]> data = new TLVCodec().encode(trainWatchDynamicData);
        data.ifPresent(bytes -> {
            LogUtil.info(TAG, "createWatchData success");
            watchData.setData(data.get());
        });
        return watchData;
    }
    
    /**
     * Builds the capsule (status-bar pill) data. The icon and business name are the car variant
     * only for SUGGEST_GO_LOW and SUGGEST_GO_HIGH without an outage, and the train variant
     * otherwise. Main and sub text come from a state switch, with an outage override applied after
     * it. The seat and gate text is derived the same way as in getWatchData, and the builder must
     * already be set on the state.
     */
    public static CapsuleData getCapsuleData(Context context, UserTrainState state) {
        RemoteViewBuilder.Builder builder = state.getBuilder();
        CapsuleData capsuleData = new CapsuleData();
        
        // 胶囊状态栏样式
        capsuleData.setStatusBarTemplate("image_text_text");
        capsuleData.setBrandColor(2);
        
        // 胶囊ExtraData
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        // 胶囊状态栏
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        // Same rule as getAodData: an outage, or any state other than the two suggest-go states,
        // shows the train branding.
        if ("trainOutage".equals(builder.getTrainErrorStatus())
                || (state != UserTrainState.SUGGEST_GO_LOW
                        && state != UserTrainState.SUGGEST_GO_HIGH)) {
            statusBarData.setBusinessName(context.getString(R.string.train));
            capsuleData.setIcon("ic_icsvg_hnyoyo_train_filled", null);
        } else {
            statusBarData.setBusinessName(context.getString(R.string.on_car));
            capsuleData.setIcon("ic_icsvg_public_car_filled", null);
        }
        extraData.setStatusBarData(statusBarData);
        
        // AOD数据
        CapsuleData.AodData aodData = getAodData(state);
        extraData.setAodData(aodData);
        capsuleData.setExtraData(extraData);
        
        // 胶囊主次信息
        String mainContent = "";
        String subContent = "";
        String trainNumber = builder.getTrainNumber();
        // getFormatDateNoWeekDay receives the current time, not the departure time, so the
        // TICKET_INFO sub text shows today's date.
        String dateString = getFormatDateNoWeekDay(context, System.currentTimeMillis());
        String ticketGate = builder.getTicketGate();
        if (TextUtils.equals(ticketGate, context.getString(R.string.ticket_gate_coming_result))) {
            ticketGate = context.getString(R.string.ticket_gate_coming);
        }
        String seatNumber = isTextEmpty(builder.getSeatNumber()) ? ""
                : builder.getSeatNumber();
        if (seatNumber.endsWith("号")) {
            seatNumber = seatNumber.substring(0, seatNumber.length() - 1);
        }
        // 座位，车辆号
        String carriageNum = "";
        if (!isTextEmpty(builder.getCarriageNumber())) {
            carriageNum = String.format("%s车", builder.getCarriageNumber());
            if (carriageNum.startsWith("0") && carriageNum.length() > 2) {
                // 当车辆号为0开始且字符长度大于2时，首位0不展示
                carriageNum = carriageNum.substring(1);
            }
        }
        String seatsNum = carriageNum + seatNumber;
        String adapterDepartureStation = adapterStationName(builder.getDepartureStationName(), 4);
        String adapterArrivalStation = adapterStationName(builder.getArrivalStationName(), 4);
        // Compared with getWatchData, ARRIVE_TRAIN_STATION puts the station in the main text and
        // the status in the sub text.
        switch (state) {
            case TICKET_INFO:
                mainContent = trainNumber;
                subContent = dateString;
                break;
            case SUGGEST_GO_LOW:
            case SUGGEST_GO_HIGH:
                long sravedTime = 25;
                mainContent = adapterDepartureStation;
                subContent = String.format(Locale.CHINESE,
                        context.getString(R.string.train_on_saved_time), sravedTime);
                break;
            case WAIT:
            case CHECK_TICKET_START:
                mainContent = ticketGate;
                subContent = "";
                break;
            case CHECK_TICKET_END:
                mainContent = seatsNum;
                subContent = "";
                break;
            case COMING_TRAIN_STATION:
                mainContent = context.getString(R.string.train_coming);
                subContent = adapterArrivalStation;
                break;
            case ARRIVE_TRAIN_STATION:
                mainContent = adapterArrivalStation;
                subContent = context.getString(R.string.train_arrive);
                break;
            default:
                break;
        }
        
        // The outage override runs after the switch, so it replaces whatever the state chose; the
        // sub text becomes the train number.
        if ("trainOutage".equals(builder.getTrainErrorStatus())) {
            mainContent = context.getString(R.string.train_outage_detail_content);
            subContent = trainNumber;
        }
        
        capsuleData.setMainContent(new String[] {mainContent});
        
        // 次信息非空时才设置
        if (!TextUtils.isEmpty(subContent)) {
            capsuleData.setSubContent(new String[] {subContent});
        }
        return capsuleData;
    }
    
    /**
     * Picks the always-on-display illustration: the car image for the two suggest-go states
     * without an outage, and the train image otherwise. The background is fixed. Both resource
     * names are passed twice to each setter.
     */
    public static CapsuleData.AodData getAodData(UserTrainState state) {
        CapsuleData.AodData aodData = new CapsuleData.AodData();
        if ("trainOutage".equals(state.getBuilder()
                .getTrainErrorStatus())
                || (state != UserTrainState.SUGGEST_GO_LOW
                        && state != UserTrainState.SUGGEST_GO_HIGH)) {
            aodData.setIllustration(
                    "train_aod_log_icon",
                    "train_aod_log_icon");
        } else {
            aodData.setIllustration(
                    "train_car_aod_log_icon",
                    "train_car_aod_log_icon");
        }
        aodData.setBackground("train_aod_bg",
                "train_aod_bg");
        return aodData;
    }
    
    /**
     * Maps the backend's lower-case type string to a state. Any unknown value, including the empty
     * string, falls back to TICKET_INFO. No string maps to SUGGEST_GO_HIGH or CHECK_TICKET_END. A
     * null argument throws NullPointerException at the string switch.
     */
    public static UserTrainState getTrainState(String dataType) {
        LogUtil.info(TAG, "getTrainState " + dataType);
        switch (dataType) {
            case "ticketinfo":
                return UserTrainState.TICKET_INFO;
            case "suggestgolow":
                return UserTrainState.SUGGEST_GO_LOW;
            case "wait":
                return UserTrainState.WAIT;
            case "checkticketstart":
                return UserTrainState.CHECK_TICKET_START;
            case "ontheway":
                return UserTrainState.TRAIN_ON_THE_WAY;
            case "comingtrainstation":
                return UserTrainState.COMING_TRAIN_STATION;
            case "arrivetrainstation":
                return UserTrainState.ARRIVE_TRAIN_STATION;
            default:
                return UserTrainState.TICKET_INFO;
        }
    }
    
    /**
     * Formats a day and month with DateUtils, adding the year only when it differs from the
     * current year. Synchronized on the class, as getFormatDate is.
     */
    public static synchronized String getFormatDateNoWeekDay(Context context, long date) {
        // A 10-digit value is taken as seconds: 1700391120 becomes 1700391120000 ms. Values from
        // System.currentTimeMillis have 13 digits and pass through unchanged.
        if (String.valueOf(date).length() == 10) {
            date = date * MILLISECONDS;
        }
        Date targetTime = new Date(date);
        Date now = new Date();
        boolean showYearFlag = false;
        // Date.getYear returns the year minus 1900 in the default time zone; only equality matters
        // here, so the offset cancels out.
        if (targetTime.getYear() != now.getYear()) {
            showYearFlag = true;
        }
        // With FORMAT_NO_YEAR the same-year case omits the year; FORMAT_ABBREV_MONTH shortens the
        // month in both branches.
        int flag = showYearFlag ? DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_MONTH
                : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                        | DateUtils.FORMAT_ABBREV_MONTH;
        String dateTimeStr = DateUtils.formatDateTime(context, targetTime.getTime(), flag);
        LogUtil.info(TAG, "dateTimeStr " + dateTimeStr);
        return dateTimeStr;
    }
    
    /**
     * Same as getFormatDateNoWeekDay, but the flags add an abbreviated weekday; used for the watch
     * detail time of departure.
     */
    public static synchronized String getFormatDate(Context context, long date) {
        if (String.valueOf(date).length() == 10) {
            date = date * MILLISECONDS;
        }
        Date targetTime = new Date(date);
        Date now = new Date();
        boolean showYearFlag = false;
        if (targetTime.getYear() != now.getYear()) {
            showYearFlag = true;
        }
        int flag = showYearFlag ? DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY
                | DateUtils.FORMAT_ABBREV_MONTH
                : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                        | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY
                        | DateUtils.FORMAT_ABBREV_MONTH;
        String dateTimeStr = DateUtils.formatDateTime(context, targetTime.getTime(), flag);
        LogUtil.info(TAG, "dateTimeStr " + dateTimeStr);
        return dateTimeStr;
    }
    
    /**
     * Treats null, "" and the literal text "null" as empty, so a field serialised as the string
     * "null" is not shown.
     */
    public static boolean isTextEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }
    
    /**
     * Shortens a station name for capsule display. A trailing "站" is removed first. A name still
     * longer than maxLength keeps only its last maxLength-1 characters behind "...". Example with
     * 4: "ABCDEFG站" becomes "ABCDEFG" (7 chars), then replace(0, 7-4+1=4) gives "...EFG". Null or
     * empty input gives "".
     */
    public static String adapterStationName(String stationName, int maxLength) {
        if (TextUtils.isEmpty(stationName)) {
            return "";
        }
        StringBuilder stationNameStringBuilder = new StringBuilder(stationName);
        if (stationName.endsWith("站")) {
            stationNameStringBuilder.deleteCharAt(stationNameStringBuilder.length() - 1);
        }
        // The result is maxLength+2 characters long, because three dots replace maxLength-1
        // removed characters; a name of exactly maxLength is kept whole.
        if (stationNameStringBuilder.length() > maxLength) {
            stationNameStringBuilder.replace(0,
                    stationNameStringBuilder.length() - maxLength + 1, "...");
        }
        LogUtil.info(TAG, "dapter station name:%s", stationNameStringBuilder.toString());
        return stationNameStringBuilder.toString();
    }
    
    /**
     * Formats a timestamp by digit count: 10 digits as seconds (times 1000), 13 digits as
     * milliseconds, anything else (such as 0) as "". A new SimpleDateFormat is built on each call,
     * in the default locale and time zone.
     */
    public static String timeFormatHm(long timestamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        if (String.valueOf(timestamp).length() == 10) {
            return sdf.format(new Date(timestamp * MILLISECONDS));
        } else if (String.valueOf(timestamp).length() == 13) {
            return sdf.format(new Date(timestamp));
        } else {
            return "";
        }
    }
    
    /**
     * Fills the widget's train number, status and info text for the state, then sets the click
     * action. A null state or builder logs an error and leaves the views unchanged. An outage
     * shows fixed outage texts and returns before the click intent is attached.
     */
    public static void setDataToDynamicView(Context context, UserTrainState userTrainState,
            RemoteViews remoteViews) {
        if (userTrainState == null) {
            LogUtil.err(TAG, "setDataToNormalView userTrainState is null");
            return;
        }
        RemoteViewBuilder.Builder builder = userTrainState.getBuilder();
        if (builder == null) {
            LogUtil.err(TAG, "setDataToNormalView build is null");
            return;
        }
        // The outage check comes before the state switch, so an outage hides all state-specific
        // text.
        if ("trainOutage".equals(builder.getTrainErrorStatus())) {
            remoteViews.setTextViewText(R.id.tv_train_number, builder.getTrainNumber());
            remoteViews.setTextViewText(R.id.tv_status, context.getString(R.string.train_outage));
            remoteViews.setTextColor(R.id.tv_status, context.getColor(R.color.color_050f4e));
            remoteViews.setTextViewText(R.id.tv_info_title,
                    context.getString(R.string.train_outage_bubble_content));
            return;
        }
        remoteViews.setTextViewText(R.id.tv_train_number,
                builder.getTrainNumber());
        
        String ticketGate = builder.getTicketGate();
        String status = "";
        String infoTitle = "";
        LogUtil.info(TAG, "setDataToDynamicView " + userTrainState.getType());
        // Each case fills a format resource; states without a case, such as TRAIN_ON_THE_WAY,
        // leave status and info blank but still set the click action.
        switch (userTrainState) {
            case TICKET_INFO:
                status = String.format(Locale.CHINESE,
                        context.getString(R.string.train_ticket_info_status),
                        getFormatDateNoWeekDay(context, System.currentTimeMillis()),
                        builder.getDepartureStationName());
                infoTitle = context.getString(R.string.train_ticket_info_detail_day);
                break;
            case SUGGEST_GO_LOW:
            case SUGGEST_GO_HIGH:
                status = String.format(Locale.CHINESE,
                        context.getString(R.string.train_on_saved_time_detail), "25");
                infoTitle = String.format(Locale.CHINESE,
                        context.getString(R.string.train_on_position),
                        builder.getDepartureStationName());
                break;
            case WAIT:
                // The gate is compared with the "coming" result string first; on a match a fixed
                // detail text is shown instead of formatting the gate into the template.
                status = TextUtils.equals(ticketGate,
                        context.getString(R.string.ticket_gate_coming_result))
                                ? context.getString(R.string.ticket_gate_coming_detail)
                                : String.format(Locale.CHINESE,
                                        context.getString(R.string.train_wait_status),
                                        builder.getTicketGate());
                infoTitle = String.format(Locale.CHINESE,
                        context.getString(R.string.train_wait_time),
                        timeFormatHm(builder.getCheckStartTime(), PATTERN_TIME_WITHOUT_SEC));
                break;
            case CHECK_TICKET_START:
                status = TextUtils.equals(ticketGate,
                        context.getString(R.string.ticket_gate_coming_result))
                                ? context.getString(R.string.ticket_gate_coming_detail)
                                : String.format(Locale.CHINESE,
                                        context.getString(R.string.check_train_ticket),
                                        builder.getTicketGate());
                infoTitle = String.format(Locale.CHINESE,
                        context.getString(R.string.train_check_ticket_time),
                        timeFormatHm(builder.getCheckEndTime(), PATTERN_TIME_WITHOUT_SEC));
                break;
            case CHECK_TICKET_END:
                // Unlike the capsule and watch paths, this one neither strips "号" from the seat
                // nor removes a leading zero from the carriage.
                String seatNumber = isTextEmpty(builder.getSeatNumber()) ? ""
                        : builder.getSeatNumber();
                String carriageNum = "";
                if (!isTextEmpty(builder.getCarriageNumber())) {
                    carriageNum = String.format("%s车", builder.getCarriageNumber());
                }
                status = String.format(Locale.CHINESE,
                        context.getString(R.string.check_train_ticket_seat_num),
                        carriageNum + seatNumber);
                infoTitle = String.format(Locale.CHINESE,
                        context.getString(R.string.train_arrive_time),
                        timeFormatHm(builder.getArrivalTime(), PATTERN_TIME_WITHOUT_SEC),
                        builder.getArrivalStationName());
                break;
            case COMING_TRAIN_STATION:
                status = String.format(Locale.CHINESE,
                        context.getString(R.string.going_to_destination),
                        builder.getArrivalStationName());
                infoTitle = String.format(Locale.CHINESE,
                        context.getString(R.string.train_arrive_time),
                        timeFormatHm(builder.getArrivalTime(), PATTERN_TIME_WITHOUT_SEC),
                        builder.getArrivalStationName());
                break;
            case ARRIVE_TRAIN_STATION:
                status = String.format(Locale.CHINESE,
                        context.getString(R.string.arrive_train_station),
                        builder.getArrivalStationName());
                infoTitle = context.getString(R.string.train_on_trainhome);
                break;
            default:
                break;
        }
        remoteViews.setTextViewText(R.id.tv_status, status);
        remoteViews.setTextViewText(R.id.tv_info_title, infoTitle);
        
        // 设置点击事件
        Intent intent = getIntent();
        // Request code 0 with FLAG_IMMUTABLE. Both root views share this one PendingIntent, so
        // tapping either opens the same page.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.train_widget_root, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.train_info_widget_root, pendingIntent);
        LogUtil.info(TAG, "build dynamic remoteView %s ", userTrainState.getType());
    }
    
    public static Intent getIntent() {
        JsonObject arkuiPageData = new JsonObject();
        arkuiPageData.addProperty("image", "retail_shoot_train");
        arkuiPageData.addProperty("backLocal", 2);
        arkuiPageData.addProperty("business", "train");
        arkuiPageData.addProperty("isWhiteStatus", false);
        arkuiPageData.addProperty("isFullScreen", true);
        
        // 定义 Intent 对象
        Intent intent = new Intent();
        // 设置 Intent 的动作、URI
        intent.setAction(Intent.ACTION_VIEW);
        
        // Concatenation uses JsonObject.toString, so the fragment is the compact JSON text of the
        // five properties above.
        String uriString = "retailpage://retail.imitate?#" + arkuiPageData;
        
        intent.setData(Uri.parse(uriString));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        
        return intent;
    }
}
