/*
 * Builds RemoteViews for train-ticket widget cards from a BrainDataEntity, picking a layout and
 * filling it according to data source, business-id suffix, card size and the ticket's node type.
 * realGenerateRemoteViews dispatches the work. sms and userAdd tickets go through
 * generateUserAddSms, which first sets the shared mReferenceText and then picks a 2x2, 1x2 or 2x4
 * builder. Other tickets go to the hiboard, carlife, 2x4 or 2x2 builders, which read the
 * "newTrainData" JSON directly, while the sms/user builders wrap the ticket in a TrainDataParser
 * and share helpers for title, base rows, guide binding and seat text. Builders return an Optional
 * that is empty when the JSON can't be mapped or, for carlife, when the node type isn't supported.
 */
package com.hihonor.assistant.train.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.model.TrainNewNode;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainDataParser;
import com.hihonor.assistant.train.utils.TrainDateFormatUtil;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Card factory whose builder methods each inflate and fill one RemoteViews; the only instance
 * state it adds is mReferenceText, alongside the inherited remoteViews field that the two dispatch
 * methods assign.
 */
public class TrainNewWidgetFactory extends BaseRemoteViewsFactory {
    public static final String TAG = "TrainNewWidgetFactory";
    /**
     * Reference text for sms and user-added cards. generateUserAddSms fills it from one of two
     * string resources before calling generateIntact2x4, generateNoDest2x4 or generateIntact2x2,
     * which copy it into the card. Calling those builders without that step shows whatever an
     * earlier call left here, or empty text on a fresh instance.
     */
    public String mReferenceText = "";

    @Override
    public Optional<RemoteViews> realGenerateRemoteViews(BrainDataEntity brainDataEntity, String type,
            String sizeDescribe) {
        // The ticket is parsed here only to read the card type, which later chooses the 2x4
        // variant inside generateUserAddSms.
        NewTicketInfo newTicketInfo = NewTicketInfo.getNewTicketInfo(brainDataEntity);
        String cardType = newTicketInfo.getCardType();
        LogUtil.info(TAG, "realGenerateRemoteViews in! type: " + type + "new cardtype:" + cardType
                + ", sizeDescribe： " + sizeDescribe);
        String businessId = brainDataEntity.getBusinessId();
        LogUtil.info(TAG, "realGenerateRemoteViews businessId: " + businessId);
        // The data source is checked before the business id, so an sms ticket whose business id
        // ends with "_hiboard" still goes through generateUserAddSms rather than the hiboard
        // builder.
        String dataSource = TrainUtil.getDataSource(brainDataEntity.getData());
        // 未匹配任何分支时返回父类中已有的 remoteViews
        if (!TextUtils.isEmpty(dataSource)
                && (TextUtils.equals("sms", dataSource) || TextUtils.equals("userAdd", dataSource))) {
            remoteViews = generateUserAddSms(brainDataEntity, cardType, sizeDescribe);
        } else if (businessId.endsWith("_hiboard")) {
            // The suffix checks come before the size checks, so a "_carlife" business id with size
            // "normal" still gets the carlife card and never the plain 2x4 card.
            remoteViews = generateHiboard2x4(brainDataEntity, sizeDescribe);
        } else if (businessId.endsWith("_carlife")) {
            remoteViews = generateCarlife(brainDataEntity, sizeDescribe);
        } else if ("normal".equals(sizeDescribe)) {
            // Only the exact sizes "normal" and "normal_2x2" are handled for the remaining
            // tickets; any other size, including "normal_1x2", leaves the inherited remoteViews
            // value as the result.
            remoteViews = generate2x4(brainDataEntity, sizeDescribe);
        } else if ("normal_2x2".equals(sizeDescribe)) {
            remoteViews = generate2x2(brainDataEntity);
        }
        return remoteViews;
    }

    /**
     * Routes sms and user-added tickets. It first picks mReferenceText by data source, then picks
     * a builder by size. Sizes "normal_2x2" and "normal_1x2" ignore the card type. Every other
     * size, empty included, falls through to the 2x4 switch on the card type, and the chosen
     * result is also stored in the inherited remoteViews field.
     */
    public final Optional<RemoteViews> generateUserAddSms(BrainDataEntity brainDataEntity, String type,
            String sizeDescribe) {
        LogUtil.info(TAG, "realGenerateRemoteViews in! type: " + type + ", sizeDescribe： " + sizeDescribe);
        // Only an exact "userAdd" source selects the first resource; "sms" and any other source
        // take the second one.
        if (TextUtils.equals(TrainUtil.getDataSource(brainDataEntity.getData()), "userAdd")) {
            mReferenceText = ContextUtils.getContext().getString(2131823015);
        } else {
            mReferenceText = ContextUtils.getContext().getString(2131823014);
        }
        if (!TextUtils.isEmpty(sizeDescribe) && TextUtils.equals("normal_2x2", sizeDescribe)) {
            // 2*2卡片
            remoteViews = generateIntact2x2(brainDataEntity, sizeDescribe);
        } else if (!TextUtils.isEmpty(sizeDescribe) && TextUtils.equals("normal_1x2", sizeDescribe)) {
            // 1*2卡片
            remoteViews = generateIntact1x2(brainDataEntity, sizeDescribe);
        } else {
            // 2*4卡片
            LogUtil.info(TAG, "type " + type);
            // A card type outside the listed cases only logs and returns the remoteViews field
            // unchanged, which may still hold a result stored by an earlier call; a null type
            // makes the String switch throw a NullPointerException.
            switch (type) {
                case "intact":
                    // 完整卡片
                    remoteViews = generateIntact2x4(brainDataEntity, sizeDescribe);
                    break;
                // The three missing-destination variants share one builder, which shows "--" and
                // marker views wherever the arrival station or time is absent.
                case "destinationMiss":
                case "destTimeMiss":
                case "destMiss":
                    // 缺站名,时间卡片
                    remoteViews = generateNoDest2x4(brainDataEntity, sizeDescribe);
                    break;
                default:
                    LogUtil.info(TAG, "unKnow type ");
                    break;
            }
        }
        return remoteViews;
    }

    /**
     * Fills the standard 2x4 card in a fixed order: train number, status label, seat, gate,
     * stations, times and the day-over badge, then the button slot by node type, the planned-trip
     * gate hiding, and finally transparent-mode and theme styling. Returns empty when the
     * "newTrainData" JSON doesn't map to NewTicketInfo.
     */
    public final Optional<RemoteViews> generate2x4(BrainDataEntity brainDataEntity, String sizeDescribe) {
        LogUtil.info(TAG, "generate2x4");
        Optional<NewTicketInfo> newTicketInfo = JsonUtil.jsonToBean(
                brainDataEntity.getData().get("newTrainData"),
                NewTicketInfo.class);
        if (!newTicketInfo.isPresent()) {
            return Optional.empty();
        }
        Context context = ContextUtils.getContext();
        // This local RemoteViews hides the inherited field of the same name; the caller stores the
        // returned Optional in that field.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493978);
        // nodeType comes from the entity, while the status lookup below uses the ticket's own node
        // type; every branch in this method reads one of these two as written, and they are not
        // required to agree.
        String nodeType = brainDataEntity.getType();
        NewTicketInfo newTicketInfoDealed = newTicketInfo.get();
        remoteViews.setTextViewText(2131298986, TextUtils.isEmpty(newTicketInfoDealed.getTrainNo()) ? "--" : newTicketInfoDealed.getTrainNo());
        // 如果是藏语语言调整状态栏padding值
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            remoteViews.setViewPadding(2131296724, CommonLibTools.dp2px(4), 0,
                    CommonLibTools.dp2px(4), CommonLibTools.dp2px(2));
        }
        // 状态栏文案
        TrainNewNode trainNewNode = TrainNewNode.getNodeByType(newTicketInfoDealed.getNodeType());
        // 当前时间, 供后续判断用
        long depTimeMillis = TrainUtil.dateStrToTimestamp(newTicketInfoDealed.getDepTime());
        long nowMills = System.currentTimeMillis();
        // 100800000 ms is 28 hours (28 × 3,600,000). Example: a departure 20 hours away gives
        // 72,000,000 < 100,800,000, so it counts as near; a departure already in the past gives a
        // negative difference and also counts. Only positive timestamps qualify, so a departure
        // time that yields zero or less is never near.
        boolean isNearPlanTime = depTimeMillis > 0
                && depTimeMillis - nowMills < 100800000L;
        if (isNearPlanTime && (TrainNewNode.ISSUED.getType().equals(nodeType)
                || TrainNewNode.TICKET_CHANGE.getType().equals(nodeType)
                || TrainNewNode.WAITLIST_SUC.getType().equals(nodeType))) {
            // 距离出发不足28小时 且为 出票 改签 候补成功 三个节点展现
            remoteViews.setTextViewText(2131296724, "\u5f85\u51fa\u884c");
        } else if (trainNewNode != null) {
            // Outside the near-departure case the looked-up node's name is shown, and "--" appears
            // when the name is empty or the lookup finds no node.
            remoteViews.setTextViewText(2131296724,
                    TextUtils.isEmpty(trainNewNode.getNodeName()) ? "--" : trainNewNode.getNodeName());
        } else {
            remoteViews.setTextViewText(2131296724, "--");
        }
        //按钮名称
        remoteViews.setTextViewText(2131298890, LanguageUtil.getResourcesForLocale(Locale.CHINA)
                .getString(2131823169));
        //后面的内容数据
        String seatNumber = "\u6682\u65e0";
        // An empty seat number keeps the fixed fallback literal, so the seat view is never blank.
        if (!TextUtils.isEmpty(newTicketInfoDealed.getSeatNumber())) {
            seatNumber = newTicketInfoDealed.getSeatNumber();
        }
        remoteViews.setTextViewText(2131298883, seatNumber);
        // Gate text falls back in order: the gate, then the waiting room, then a fixed literal.
        // The view therefore always receives non-empty text, which the DELAY branch below may
        // overwrite.
        String wicket = newTicketInfoDealed.getGate();
        // 如果闸口为空 取候车厅
        if (TextUtils.isEmpty(wicket)) {
            wicket = newTicketInfoDealed.getWaitingRoom();
            if (TextUtils.isEmpty(wicket)) {
                wicket = "\u8bf7\u4ee5\u8f66\u7ad9\u516c\u544a\u4e3a\u51c6";
            }
        }
        remoteViews.setTextViewText(2131298881, wicket);
        //出发站  目的站
        remoteViews.setTextViewText(2131298879,
                TextUtils.isEmpty(newTicketInfoDealed.getDepStation()) ? "--" : newTicketInfoDealed.getDepStation());
        remoteViews.setTextViewText(2131298889,
                TextUtils.isEmpty(newTicketInfoDealed.getArrStation()) ? "--" : newTicketInfoDealed.getArrStation());
        //出发时间  抵达时间
        String[] departTimeSplit = newTicketInfoDealed.getDepTime().split(" ");
        // The departure time is expected as "yyyy/MM/dd HH:mm". Splitting on one space yields the
        // date and the time. Any other number of pieces, such as three from a value holding an
        // extra space, puts "--" in both the time view and the date line.
        if (departTimeSplit.length == 2) {
            remoteViews.setTextViewText(2131298887, TextUtils.isEmpty(departTimeSplit[1])
                    ? "--" : departTimeSplit[1]);
            // 日期后面拼接星期
            String departMDStr = TrainUtil.convertTimePattern(newTicketInfoDealed.getDepTime(),
                    "yyyy/MM/dd HH:mm", "MM\u6708dd\u65e5");
            // The date line joins the converted month-day text with a weekday name;
            // getDepartMDWStr finds the weekday from the raw date part, not from the converted
            // text.
            String departMDWStr = getDepartMDWStr(departMDStr, departTimeSplit[0], brainDataEntity);
            remoteViews.setTextViewText(2131298876, departMDWStr);
            // 屏幕录制模式下优化
            TrainUtil.handleScreenRecorderForCard2x4(remoteViews, departMDWStr);
        } else {
            remoteViews.setTextViewText(2131298887, "--");
            remoteViews.setTextViewText(2131298876, "--");
        }

        // The arrival time is split the same way, but only its time part is displayed; its date
        // part is used only for the day-over badge.
        String[] arriveTimeSplit = newTicketInfoDealed.getArrTime().split(" ");
        if (arriveTimeSplit.length == 2) {
            remoteViews.setTextViewText(2131298878,
                    TextUtils.isEmpty(arriveTimeSplit[1]) ? "--" : arriveTimeSplit[1]);
        } else {
            remoteViews.setTextViewText(2131298878, "--");
        }
        //oneMoreDay
        if (departTimeSplit.length == 2 && arriveTimeSplit.length == 2) {
            // The badge needs both date parts. calculateOverDays returns 0 on a parse error and a
            // negative count when arrival precedes departure, and both keep the badge INVISIBLE.
            // Example: departure on day D and arrival on day D+2 shows "+2".
            int overDays = calculateOverDays(departTimeSplit[0], arriveTimeSplit[0]);
            if (overDays > 0) {
                remoteViews.setViewVisibility(2131298874, View.VISIBLE);
                remoteViews.setTextViewText(2131298874, "+" + overDays);
            } else {
                remoteViews.setViewVisibility(2131298874, View.INVISIBLE);
            }
        } else {
            remoteViews.setViewVisibility(2131298874, View.INVISIBLE);
        }

        // 按钮
        List<NewTicketInfo.Button> buttons = new ArrayList<>();
        // buttons starts as an empty list, so the search loops below see an empty list rather than
        // null when the ticket has no buttons.
        if (newTicketInfoDealed.getButtons() != null) {
            buttons = newTicketInfoDealed.getButtons();
        }
        // A named action button always takes the button slot first, for every node-type group
        // below.
        NewTicketInfo.Button actionButton = newTicketInfoDealed.getActionButton();
        // 提醒用户取票/到站/提醒上车/候补成功/改签换票/出发提醒
        if (TrainNewNode.ISSUED.getType().equals(nodeType)
                || TrainNewNode.TICKET_CHANGE.getType().equals(nodeType)
                || TrainNewNode.WAITLIST_SUC.getType().equals(nodeType)
                || TrainNewNode.DEPARTURE_REMIND.getType().equals(nodeType)
                || TrainNewNode.ARRIVE_DEPARTURE_STATION.getType().equals(nodeType)
                || TrainNewNode.GATE_CHANGE.getType().equals(nodeType)) {
            // For these six node types the fallback is the first button whose name contains the
            // literal that fills carButtonTxt; the break keeps the first match. With no match the
            // slot becomes INVISIBLE, which still keeps its space in the layout.
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                remoteViews.setTextViewText(2131298898, actionButton.getName());
            } else {
                String carButtonTxt = "";
                if (buttons != null) {
                    for (NewTicketInfo.Button defaultButton : buttons) {
                        if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                                && defaultButton.getName().contains("\u7ea6\u8f66")) {
                            carButtonTxt = defaultButton.getName();
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(carButtonTxt)) {
                    remoteViews.setViewVisibility(2131298898, View.INVISIBLE);
                } else {
                    remoteViews.setTextViewText(2131298898, carButtonTxt);
                }
            }
        } else if (TrainNewNode.REFUND.getType().equals(nodeType)
                || TrainNewNode.PLAN_DEPARTURE.getType().equals(nodeType)
                || TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            // 提醒退票成功 / 预计出发 / 预计抵达
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                // Refund and the two planned-trip types have no fallback search: without a named
                // action button the slot is simply hidden.
                remoteViews.setTextViewText(2131298898, actionButton.getName());
            } else {
                remoteViews.setViewVisibility(2131298898, View.INVISIBLE);
            }
        } else if (TrainNewNode.DELAY.getType().equals(nodeType)) {
            // 当前的车已晚点
            remoteViews.setTextViewText(2131298881, "\u8bf7\u4ee5\u8f66\u7ad9\u516c\u544a\u4e3a\u51c6"); // 设置闸口位置
            // For DELAY the gate view is overwritten with the fixed literal regardless of the gate
            // or waiting room read above, and the button slot follows the action button only.
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                remoteViews.setTextViewText(2131298898, actionButton.getName());
            } else {
                remoteViews.setViewVisibility(2131298898, View.INVISIBLE);
            }
        } else {
            // Node types outside the listed groups only log; the button slot keeps whatever text
            // and visibility the layout defines.
            LogUtil.err(TAG, "unknown type");
        }

        // 预计出发/抵达时隐藏闸口信息
        if (TrainNewNode.PLAN_DEPARTURE.getType().equals(nodeType)
                || TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            // For planned departure or arrival only, three gate-related views are removed with
            // GONE, which takes them out of the layout, and another view is made visible in their
            // place.
            remoteViews.setViewVisibility(2131298663, View.GONE);
            remoteViews.setViewVisibility(2131298880, View.GONE);
            remoteViews.setViewVisibility(2131298881, View.GONE);
            remoteViews.setViewVisibility(2131298890, View.VISIBLE);
        }

        // Transparent handling runs before theme styling; change2x4CardStyleForTheme checks
        // transparent mode itself and then changes only one background.
        TrainUtil.handleTransparentMode(remoteViews);
        change2x4CardStyleForTheme(remoteViews);
        return Optional.of(remoteViews);
    }

    /**
     * Builds the 2x2 card from the "newTrainData" JSON. It shows one title line joining the train
     * number and status, one time and one station chosen by node type (arrival data for
     * PLAN_ARRIVAL, departure data otherwise), then seat, gate, footer and the button slot by node
     * type. Returns empty when the JSON can't be mapped.
     */
    public final Optional<RemoteViews> generate2x2(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "generate2x2");
        Optional<NewTicketInfo> newTicketInfo = JsonUtil.jsonToBean(
                brainDataEntity.getData().get("newTrainData"),
                NewTicketInfo.class);
        if (!newTicketInfo.isPresent()) {
            return Optional.empty();
        }
        String nodeType = brainDataEntity.getType();
        LogUtil.info(TAG, "generate2x2 type " + nodeType);
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493984);
        NewTicketInfo newTicketInfoDealed = newTicketInfo.get();
        // The logo is switched on here, while the sms/user 2x2 builder passes false for the same
        // layout.
        TrainUtil.switchShowLogo(remoteViews, true);
        String trainNum = TextUtils.isEmpty(newTicketInfoDealed.getTrainNo()) ? "--" : newTicketInfoDealed.getTrainNo();
        // 状态栏文案
        TrainNewNode trainNewNode = TrainNewNode.getNodeByType(newTicketInfoDealed.getNodeType());
        // 当前时间, 供后续判断用
        long depTimeMillis = TrainUtil.dateStrToTimestamp(newTicketInfoDealed.getDepTime());
        long nowMills = System.currentTimeMillis();
        boolean isNearPlanTime = depTimeMillis > 0
                && depTimeMillis - nowMills < 100800000L;
        // The status starts as "--" and keeps that value when the node lookup finds nothing, or
        // when a node is found but its name is empty and no special case below applies.
        String trainTimeStr = "--";
        if (isNearPlanTime && (TrainNewNode.ISSUED.getType().equals(nodeType)
                || TrainNewNode.TICKET_CHANGE.getType().equals(nodeType)
                || TrainNewNode.WAITLIST_SUC.getType().equals(nodeType))) {
            // 距离出发不足28小时 且为 出票 改签 候补成功 三个节点展现
            trainTimeStr = "\u5f85\u51fa\u884c";
        } else if (trainNewNode != null) {
            // These special cases apply only when the near-departure case didn't. Waitlist success
            // gets its own fixed literal, and arrive-at-station and departure-remind show the
            // departure month-day in place of a node name.
            if (TrainNewNode.WAITLIST_SUC.getType().equals(nodeType)) {
                // 卡片状态显示候补成功
                trainTimeStr = "\u5019\u8865\u6210\u529f";
            } else if (TrainNewNode.ARRIVE_DEPARTURE_STATION.getType().equals(nodeType)
                    || TrainNewNode.DEPARTURE_REMIND.getType().equals(nodeType)) {
                String departMDStr = TrainUtil.convertTimePattern(newTicketInfoDealed.getDepTime(),
                        "yyyy/MM/dd HH:mm", "MM\u6708dd\u65e5");
                trainTimeStr = departMDStr;
            } else if (!TextUtils.isEmpty(trainNewNode.getNodeName())) {
                trainTimeStr = trainNewNode.getNodeName();
            }
        }
        // Example: train number "K12" with no resolvable status gives "K12 --"; an empty train
        // number becomes "--" as well, giving "-- --".
        remoteViews.setTextViewText(2131298986, trainNum + " " + trainTimeStr);

        //获取时间
        if (TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            // For PLAN_ARRIVAL the single time view shows the arrival time; every other node type
            // shows the departure time in the same view.
            String[] arriveTimeSplit = newTicketInfoDealed.getArrTime().split(" ");
            if (arriveTimeSplit.length == 2) {
                remoteViews.setTextViewText(2131298887, TextUtils.isEmpty(arriveTimeSplit[1])
                        ? "--" : arriveTimeSplit[1]);
            } else {
                remoteViews.setTextViewText(2131298887, "--");
            }
        } else {
            String[] departTimeSplit = newTicketInfoDealed.getDepTime().split(" ");
            if (departTimeSplit.length == 2) {
                remoteViews.setTextViewText(2131298887, TextUtils.isEmpty(departTimeSplit[1])
                        ? "--" : departTimeSplit[1]);
            } else {
                remoteViews.setTextViewText(2131298887, "--");
            }
        }

        // These Resources come from TrainUtil.getResources for this entity, not from the context,
        // and supply the distance label, button name, gate label and footer texts below.
        Resources resources = TrainUtil.getResources(brainDataEntity);
        //获取距离文案
        remoteViews.setTextViewText(2131298870,
                TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType) ? resources.getString(2131822965)
                : resources.getString(2131823035));
        //获取站点
        if (TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            //抵达站
            remoteViews.setTextViewText(2131298879,
                    TextUtils.isEmpty(newTicketInfoDealed.getArrStation()) ? "--" : newTicketInfoDealed.getArrStation());
        } else {
            // Every node type except PLAN_ARRIVAL shows the departure station in the single
            // station view.
            remoteViews.setTextViewText(2131298879,
                    TextUtils.isEmpty(newTicketInfoDealed.getDepStation()) ? "--" : newTicketInfoDealed.getDepStation());
        }
        //获取按钮
        remoteViews.setTextViewText(2131298884, resources.getString(2131823169));
        String seatNumber = "\u6682\u65e0";
        // Same rule as the 2x4 card: an empty seat number keeps the fixed fallback literal.
        if (!TextUtils.isEmpty(newTicketInfoDealed.getSeatNumber())) {
            seatNumber = newTicketInfoDealed.getSeatNumber();
        }
        remoteViews.setTextViewText(2131298883, seatNumber);

        // The gate label comes from the entity-specific Resources, while the gate value below
        // follows the same gate, waiting-room and literal fallback as the 2x4 card.
        remoteViews.setTextViewText(2131298880, resources.getString(2131823219));
        String wicket = newTicketInfoDealed.getGate();
        // 如果闸口为空 取候车厅
        if (TextUtils.isEmpty(wicket)) {
            wicket = newTicketInfoDealed.getWaitingRoom();
            if (TextUtils.isEmpty(wicket)) {
                wicket = "\u8bf7\u4ee5\u8f66\u7ad9\u516c\u544a\u4e3a\u51c6";
            }
        }
        remoteViews.setTextViewText(2131298881, wicket);
        // 入站前仅展示一个站名
        if (TrainNewNode.ARRIVE_DEPARTURE_STATION.getType().equals(nodeType)) {
            // Arrive-at-departure-station removes the station view. Every other type shows it,
            // removes one of two views depending on node type, and sets the seat text to 16dip.
            remoteViews.setViewVisibility(2131298879, View.GONE);
        } else {
            remoteViews.setViewVisibility(2131298879, View.VISIBLE);
            // 奖牌位隐藏
            if (TrainNewNode.DEPARTURE_REMIND.getType().equals(nodeType)
                    || TrainNewNode.DELAY.getType().equals(nodeType)
                    || TrainNewNode.GATE_CHANGE.getType().equals(nodeType)) {
                // Departure remind, delay and gate change remove this view; every other node type
                // removes the one in the else branch instead.
                remoteViews.setViewVisibility(2131298489, View.GONE);

            } else {
                remoteViews.setViewVisibility(2131298472, View.GONE);
            }
            remoteViews.setTextViewTextSize(2131298883, TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        // This view is removed for every node type on this card.
        remoteViews.setViewVisibility(2131298891, View.GONE);

        // "bo" is matched with contains. Because RemoteViews actions apply in the order they were
        // added, the 10dip seat size set here overrides the 16dip size set above.
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            remoteViews.setTextViewTextSize(2131298881, TypedValue.COMPLEX_UNIT_DIP, 10);
            remoteViews.setTextViewTextSize(2131298883, TypedValue.COMPLEX_UNIT_DIP, 10);
        }

        //页尾内容
        remoteViews.setTextViewText(2131298875, resources.getString(2131822942));

        // 按钮
        List<NewTicketInfo.Button> buttons = new ArrayList<>();
        // Same empty-list start for buttons as in generate2x4.
        if (newTicketInfoDealed.getButtons() != null) {
            buttons = newTicketInfoDealed.getButtons();
        }
        NewTicketInfo.Button actionButton = newTicketInfoDealed.getActionButton();
        // 提醒用户取票/到站/提醒上车/候补成功/改签换票/出发提醒
        if (TrainNewNode.ISSUED.getType().equals(nodeType)
                || TrainNewNode.TICKET_CHANGE.getType().equals(nodeType)
                || TrainNewNode.WAITLIST_SUC.getType().equals(nodeType)
                || TrainNewNode.DEPARTURE_REMIND.getType().equals(nodeType)
                || TrainNewNode.ARRIVE_DEPARTURE_STATION.getType().equals(nodeType)
                || TrainNewNode.GATE_CHANGE.getType().equals(nodeType)) {
            // Same selection rules as the 2x4 card (action button, then the first name containing
            // the carButtonTxt literal, else INVISIBLE), but applied to the 2x2 card's own button
            // view.
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                remoteViews.setTextViewText(2131298893, actionButton.getName());
            } else {
                String carButtonTxt = "";
                if (buttons != null) {
                    for (NewTicketInfo.Button defaultButton : buttons) {
                        if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                                && defaultButton.getName().contains("\u7ea6\u8f66")) {
                            carButtonTxt = defaultButton.getName();
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(carButtonTxt)) {
                    remoteViews.setViewVisibility(2131298893, View.INVISIBLE);
                } else {
                    remoteViews.setTextViewText(2131298893, carButtonTxt);
                }
            }
        } else if (TrainNewNode.REFUND.getType().equals(nodeType)
                || TrainNewNode.PLAN_DEPARTURE.getType().equals(nodeType)
                || TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            // 提醒退票成功 / 预计出发 / 预计抵达
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                // Refund and planned trips again have no fallback search; the slot is hidden when
                // the action button has no name.
                remoteViews.setTextViewText(2131298893, actionButton.getName());
            } else {
                remoteViews.setViewVisibility(2131298893, View.INVISIBLE);
            }
        } else if (TrainNewNode.DELAY.getType().equals(nodeType)) {
            // 当前的车已晚点
            remoteViews.setTextViewText(2131298881, "\u8bf7\u4ee5\u8f66\u7ad9\u516c\u544a\u4e3a\u51c6"); // 设置闸口位置
            // For DELAY the gate value set above is replaced with the fixed literal, as on the 2x4
            // card.
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                remoteViews.setTextViewText(2131298893, actionButton.getName());
            } else {
                remoteViews.setViewVisibility(2131298893, View.INVISIBLE);
            }
        } else {
            LogUtil.err(TAG, "unknown type");
        }

        // The image layout is updated before the transparent-mode colors are set.
        TrainUtil.updateCardImage2x2Layout(remoteViews);
        // In transparent mode seat and gate get one fixed color; change2x2CardStyleForTheme
        // returns at once in that mode, so these colors remain on the card.
        if (RomUtil.isInTransparentMode()){
            remoteViews.setTextColor(2131298883, ContextUtils.getContext().getColor(2131102356));
            remoteViews.setTextColor(2131298881, ContextUtils.getContext().getColor(2131102356));
        }
        change2x2CardStyleForTheme(remoteViews);
        return Optional.of(remoteViews);
    }

    /**
     * Builds the carlife card. Only six node types produce a card: issued, ticket change, waitlist
     * success, departure remind, arrive-at-departure-station and gate change. The card shows train
     * number, status, gate and seat as label-value spans, and the departure station and time.
     */
    public final Optional<RemoteViews> generateCarlife(BrainDataEntity brainDataEntity, String sizeDescribe) {
        LogUtil.info(TAG, "generateCarlife");
        Optional<NewTicketInfo> newTicketInfo = JsonUtil.jsonToBean(
                brainDataEntity.getData().get("newTrainData"),
                NewTicketInfo.class);
        if (!newTicketInfo.isPresent()) {
            return Optional.empty();
        }
        Context context = ContextUtils.getContext();
        String nodeType = brainDataEntity.getType();
        // The node type is checked before any RemoteViews is created, so unsupported types return
        // empty without inflating a layout.
        if (!TrainNewNode.ISSUED.getType().equals(nodeType)
                && !TrainNewNode.TICKET_CHANGE.getType().equals(nodeType)
                && !TrainNewNode.WAITLIST_SUC.getType().equals(nodeType)
                && !TrainNewNode.DEPARTURE_REMIND.getType().equals(nodeType)
                && !TrainNewNode.ARRIVE_DEPARTURE_STATION.getType().equals(nodeType)
                && !TrainNewNode.GATE_CHANGE.getType().equals(nodeType)) {
            return Optional.empty();
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493972);
        // 固定为从左到右的排版方向
        remoteViews.setInt(2131298507, "setLayoutDirection", 0);
        // The image view also gets left-to-right direction; it is then mirrored with scaleX -1.
        remoteViews.setInt(2131298956, "setLayoutDirection", 0);
        // 水平翻转图片
        remoteViews.setFloat(2131298956, "setScaleX", -1);
        NewTicketInfo newTicketInfoDealed = newTicketInfo.get();
        // 车次号
        remoteViews.setTextViewText(2131298986, TextUtils.isEmpty(newTicketInfoDealed.getTrainNo())
                ? "--" : newTicketInfoDealed.getTrainNo());
        // 状态栏文案
        TrainNewNode trainNewNode = TrainNewNode.getNodeByType(newTicketInfoDealed.getNodeType());
        // 当前时间, 供后续判断用
        long depTimeMillis = TrainUtil.dateStrToTimestamp(newTicketInfoDealed.getDepTime());
        long nowMills = System.currentTimeMillis();
        // The same 28-hour window as generate2x4: 100,800,000 ms, with past departures also
        // counting as near.
        boolean isNearPlanTime = depTimeMillis > 0
                && depTimeMillis - nowMills < 100800000L;
        if (isNearPlanTime && (TrainNewNode.ISSUED.getType().equals(nodeType)
                || TrainNewNode.TICKET_CHANGE.getType().equals(nodeType)
                || TrainNewNode.WAITLIST_SUC.getType().equals(nodeType))) {
            // 距离出发不足28小时 且为 出票 改签 候补成功 三个节点展现
            remoteViews.setTextViewText(2131296724, "\u5f85\u51fa\u884c");
        } else if (trainNewNode != null) {
            remoteViews.setTextViewText(2131296724,
                    TextUtils.isEmpty(trainNewNode.getNodeName()) ? "--" : trainNewNode.getNodeName());
        } else {
            remoteViews.setTextViewText(2131296724, "--");
        }
        // 座位号
        String seatNumber = newTicketInfoDealed.getSeatNumber();
        // An empty seat number falls back to the fixed literal before it is wrapped in a span.
        String seatNumberContent = TextUtils.isEmpty(seatNumber) ? "\u6682\u65e0" : seatNumber;
        // 闸口
        String wicket = newTicketInfoDealed.getGate();
        // 如果闸口为空 取候车厅
        if (TextUtils.isEmpty(wicket)) {
            wicket = newTicketInfoDealed.getWaitingRoom();
            if (TextUtils.isEmpty(wicket)) {
                wicket = "\u8bf7\u4ee5\u8f66\u7ad9\u516c\u544a\u4e3a\u51c6";
            }
        }
        // Gate and seat are drawn as "label  value " spans from getSpannableString, with the label
        // taken from a context string resource and the value already defaulted, so neither
        // argument is null.
        remoteViews.setTextViewText(2131296605,
                getSpannableString(context.getString(2131822947), wicket)); // 设置闸口位置
        remoteViews.setTextViewText(2131296606,
                getSpannableString(context.getString(2131822954), seatNumberContent)); // 设置座位
        // 设置站点
        remoteViews.setTextViewText(2131298886,
                TextUtils.isEmpty(newTicketInfoDealed.getDepStation()) ? "--" : newTicketInfoDealed.getDepStation());
        // 设置时间
        String[] departTimeSplit = newTicketInfoDealed.getDepTime().split(" ");
        // Only the departure time is shown; this card has no arrival time, date line or day-over
        // badge.
        if (departTimeSplit.length == 2) {
            remoteViews.setTextViewText(2131298887,
                    TextUtils.isEmpty(departTimeSplit[1]) ? "--" : departTimeSplit[1]);
        } else {
            remoteViews.setTextViewText(2131298887, "--");
        }
        // No transparent-mode or theme styling is applied to the carlife card.
        return Optional.of(remoteViews);
    }

    @SuppressLint("RemoteViewLayout")
    public final Optional<RemoteViews> generateHiboard2x4(BrainDataEntity brainDataEntity, String sizeDescribe) {
        LogUtil.info(TAG, "generateHiboard2x4");
        Optional<NewTicketInfo> newTicketInfo = JsonUtil.jsonToBean(
                brainDataEntity.getData().get("newTrainData"),
                NewTicketInfo.class);
        if (!newTicketInfo.isPresent()) {
            return Optional.empty();
        }
        Context context = ContextUtils.getContext();
        RemoteViews remoteViews;
        String nodeType = brainDataEntity.getType();
        // 退票成功改签后节点和退票成功节点
        if (TrainNewNode.TICKET_CHANGED_REFUND.getType().equals(nodeType)
                || TrainNewNode.REFUND.getType().equals(nodeType)) {
            // Refund and changed-then-refunded use the same layout id as generate2x4; every other
            // node type gets the second layout, which has the primary slot and the secondary pair.
            remoteViews = new RemoteViews(context.getPackageName(), 2131493978);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), 2131493979);
        }
        NewTicketInfo newTicketInfoDealed = newTicketInfo.get();
        remoteViews.setTextViewText(2131298986, TextUtils.isEmpty(newTicketInfoDealed.getTrainNo()) ? "--" : newTicketInfoDealed.getTrainNo());
        // 如果是藏语语言调整状态栏padding值
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            remoteViews.setViewPadding(2131296724, CommonLibTools.dp2px(4), 0,
                    CommonLibTools.dp2px(4), CommonLibTools.dp2px(2));
        }
        // 状态栏文案
        if (TrainNewNode.ISSUED.getType().equals(nodeType)
                || TrainNewNode.TICKET_CHANGE.getType().equals(nodeType)
                || TrainNewNode.WAITLIST_SUC.getType().equals(nodeType)) {
            // Issued, ticket change and waitlist success show the fixed literal at any time, with
            // no departure-time check, unlike generate2x4.
            remoteViews.setTextViewText(2131296724, "\u5f85\u51fa\u884c");
        } else {
            // Other types resolve their label from the ticket's node type, not from the entity's
            // type that selected this branch.
            TrainNewNode currNode = TrainNewNode.getNodeByType(newTicketInfoDealed.getNodeType());
            if (currNode != null) {
                remoteViews.setTextViewText(2131296724,
                        TextUtils.isEmpty(currNode.getNodeName()) ? "--" : currNode.getNodeName());
            } else {
                remoteViews.setTextViewText(2131296724, "--");
            }
        }

        //按钮名称
        remoteViews.setTextViewText(2131298890, LanguageUtil.getResourcesForLocale(Locale.CHINA)
                .getString(2131823169));
        //后面的内容数据
        String seatNumber = "\u6682\u65e0";
        if (!TextUtils.isEmpty(newTicketInfoDealed.getSeatNumber())) {
            seatNumber = newTicketInfoDealed.getSeatNumber();
        }
        remoteViews.setTextViewText(2131298883, seatNumber);
        String wicket = newTicketInfoDealed.getGate();
        // 如果闸口为空 取候车厅
        if (TextUtils.isEmpty(wicket)) {
            wicket = newTicketInfoDealed.getWaitingRoom();
            if (TextUtils.isEmpty(wicket)) {
                wicket = "\u8bf7\u4ee5\u8f66\u7ad9\u516c\u544a\u4e3a\u51c6";
            }
        }
        remoteViews.setTextViewText(2131298881, wicket);
        //出发站  目的站
        remoteViews.setTextViewText(2131298879,
                TextUtils.isEmpty(newTicketInfoDealed.getDepStation()) ? "--" : newTicketInfoDealed.getDepStation());
        remoteViews.setTextViewText(2131298889,
                TextUtils.isEmpty(newTicketInfoDealed.getArrStation()) ? "--" : newTicketInfoDealed.getArrStation());
        //出发时间  抵达时间
        String[] departSplit = newTicketInfoDealed.getDepTime().split(" ");
        // Same "date time" split as generate2x4; any other number of pieces shows "--" for both
        // the time and the date line.
        if (departSplit.length == 2) {
            remoteViews.setTextViewText(2131298887, TextUtils.isEmpty(departSplit[1])
                    ? "--" : departSplit[1]);
            // 日期后面拼接星期
            String departMDStr = TrainUtil.convertTimePattern(newTicketInfoDealed.getDepTime(),
                    "yyyy/MM/dd HH:mm", "MM\u6708dd\u65e5");
            String departMDWStr = getDepartMDWStr(departMDStr, departSplit[0], brainDataEntity);
            remoteViews.setTextViewText(2131298876, departMDWStr);
            // 屏幕录制模式下优化
            TrainUtil.handleScreenRecorderForCard2x4(remoteViews, departMDWStr);
        } else {
            remoteViews.setTextViewText(2131298887, "--");
            remoteViews.setTextViewText(2131298876, "--");
        }
        String[] arriveSplit = newTicketInfoDealed.getArrTime().split(" ");
        if (arriveSplit.length == 2) {
            remoteViews.setTextViewText(2131298878,
                    TextUtils.isEmpty(arriveSplit[1]) ? "--" : arriveSplit[1]);
        } else {
            remoteViews.setTextViewText(2131298878, "--");
        }
        //oneMoreDay
        if (departSplit.length == 2 && arriveSplit.length == 2) {
            // Same badge rule: it is visible only for a positive whole-day difference between the
            // two date parts.
            int overDays = calculateOverDays(departSplit[0], arriveSplit[0]);
            if (overDays > 0) {
                remoteViews.setViewVisibility(2131298874, View.VISIBLE);
                remoteViews.setTextViewText(2131298874, "+" + overDays);
            } else {
                remoteViews.setViewVisibility(2131298874, View.INVISIBLE);
            }
        } else {
            remoteViews.setViewVisibility(2131298874, View.INVISIBLE);
        }

        // 按钮
        List<NewTicketInfo.Button> buttons = new ArrayList<>();
        // Same empty-list start for buttons.
        if (newTicketInfoDealed.getButtons() != null) {
            buttons = newTicketInfoDealed.getButtons();
        }
        NewTicketInfo.Button actionButton = newTicketInfoDealed.getActionButton();
        // 提醒用户取票/到站/提醒上车/候补成功/改签换票/出发提醒
        if (TrainNewNode.ISSUED.getType().equals(nodeType)
                || TrainNewNode.WAITLIST_SUC.getType().equals(nodeType)
                || TrainNewNode.TICKET_CHANGE.getType().equals(nodeType)
                || TrainNewNode.DEPARTURE_REMIND.getType().equals(nodeType)
                || TrainNewNode.ARRIVE_DEPARTURE_STATION.getType().equals(nodeType)) {
            // GATE_CHANGE is absent from this group and has its own branch below. Here the primary
            // text goes to one view and its content description to the image view; hiding the slot
            // hides both.
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                remoteViews.setTextViewText(2131299097, actionButton.getName());
                remoteViews.setContentDescription(2131298956, actionButton.getName());
            } else {
                String carButtonTxt = "";
                if (buttons != null) {
                    for (NewTicketInfo.Button defaultButton : buttons) {
                        if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                                && defaultButton.getName().contains("\u7ea6\u8f66")) {
                            carButtonTxt = defaultButton.getName();
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(carButtonTxt)) {
                    remoteViews.setViewVisibility(2131299097, View.INVISIBLE);
                    remoteViews.setViewVisibility(2131298956, View.INVISIBLE);
                } else {
                    remoteViews.setTextViewText(2131299097, carButtonTxt);
                    remoteViews.setContentDescription(2131298956, carButtonTxt);
                }
            }
            // The secondary pair scans every button without breaking, so the last name containing
            // each literal wins. Both hotelName and mealName must be found or both views become
            // INVISIBLE. Example: a hotelName match and a mealName match show both; only a
            // hotelName match hides both.
            String hotelName = "";
            String mealName = "";
            if (buttons != null) {
                for (NewTicketInfo.Button defaultButton : buttons) {
                    if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && defaultButton.getName().contains("\u8ba2\u9152\u5e97")) {
                        hotelName = defaultButton.getName();
                    }
                    if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && defaultButton.getName().contains("\u8ba2\u9910")) {
                        mealName = defaultButton.getName();
                    }
                }
            }
            if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(mealName)) {
                remoteViews.setTextViewText(2131298892, hotelName);
                remoteViews.setTextViewText(2131298900, mealName);
            } else {
                remoteViews.setViewVisibility(2131298892, View.INVISIBLE);
                remoteViews.setViewVisibility(2131298900, View.INVISIBLE);
            }
        } else if (TrainNewNode.REFUND.getType().equals(nodeType)) {
            // 提醒退票成功
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                // Refund fills the single button view of the refund layout rather than the primary
                // slot used by the other types.
                remoteViews.setTextViewText(2131298898, actionButton.getName());
            } else {
                remoteViews.setViewVisibility(2131298898, View.INVISIBLE);
            }
        } else if (TrainNewNode.PLAN_DEPARTURE.getType().equals(nodeType)) {
            // Planned departure pairs hotelName with rideHailingName; rideHailingName matches the
            // same literal that carButtonTxt uses, with the last match winning.
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                remoteViews.setTextViewText(2131299097, actionButton.getName());
                remoteViews.setContentDescription(2131298956, actionButton.getName());
            } else {
                remoteViews.setViewVisibility(2131299097, View.INVISIBLE);
                remoteViews.setViewVisibility(2131298956, View.INVISIBLE);
            }
            String hotelName = "";
            String rideHailingName = "";
            if (buttons != null) {
                for (NewTicketInfo.Button defaultButton : buttons) {
                    if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && defaultButton.getName().contains("\u8ba2\u9152\u5e97")) {
                        hotelName = defaultButton.getName();
                    }
                    if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && defaultButton.getName().contains("\u7ea6\u8f66")) {
                        rideHailingName = defaultButton.getName();
                    }
                }
            }
            if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(rideHailingName)) {
                remoteViews.setTextViewText(2131298892, hotelName);
                remoteViews.setTextViewText(2131298900, rideHailingName);
            } else {
                remoteViews.setViewVisibility(2131298892, View.INVISIBLE);
                remoteViews.setViewVisibility(2131298900, View.INVISIBLE);
            }
        } else if (TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            // Planned arrival follows the same rules as the issued group: primary from the action
            // button only, and the secondary pair needs both hotelName and mealName.
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                remoteViews.setTextViewText(2131299097, actionButton.getName());
                remoteViews.setContentDescription(2131298956, actionButton.getName());
            } else {
                remoteViews.setViewVisibility(2131299097, View.INVISIBLE);
                remoteViews.setViewVisibility(2131298956, View.INVISIBLE);
            }
            String hotelName = "";
            String mealName = "";
            if (buttons != null) {
                for (NewTicketInfo.Button defaultButton : buttons) {
                    if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && defaultButton.getName().contains("\u8ba2\u9152\u5e97")) {
                        hotelName = defaultButton.getName();
                    }
                    if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && defaultButton.getName().contains("\u8ba2\u9910")) {
                        mealName = defaultButton.getName();
                    }
                }
            }
            if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(mealName)) {
                remoteViews.setTextViewText(2131298892, hotelName);
                remoteViews.setTextViewText(2131298900, mealName);
            } else {
                remoteViews.setViewVisibility(2131298892, View.INVISIBLE);
                remoteViews.setViewVisibility(2131298900, View.INVISIBLE);
            }
        } else if (TrainNewNode.DELAY.getType().equals(nodeType)) {
            // 当前的车已晚点
            remoteViews.setTextViewText(2131298881, "\u8bf7\u4ee5\u8f66\u7ad9\u516c\u544a\u4e3a\u51c6"); // 设置闸口位置
            // For DELAY the primary slot follows the action button only; the secondary pair is
            // picked by the position search below.
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                remoteViews.setTextViewText(2131299097, actionButton.getName());
                remoteViews.setContentDescription(2131298956, actionButton.getName());
            } else {
                remoteViews.setViewVisibility(2131299097, View.INVISIBLE);
                remoteViews.setViewVisibility(2131298956, View.INVISIBLE);
            }
            String carButtonTxt = "";
            String dinnerButtonTxt = "";
            if (buttons != null) {
                // 乘车码按钮优先，其次约车按钮，与订餐按钮一起展示
                int ticketCodeButtonPos = -1;
                int carButtonPos = -1;
                // Each match overwrites its position, so the last index for each literal is kept.
                // Example: buttons [car at 0, meal at 1, ticket code at 2] give
                // ticketCodeButtonPos 2 and carButtonPos 0, so the first secondary view shows
                // button 2's name and the second shows the meal name.
                for (int buttonPos = 0; buttonPos < buttons.size(); buttonPos++) {
                    NewTicketInfo.Button defaultButton = buttons.get(buttonPos);
                    if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && defaultButton.getName().contains("\u4e58\u8f66\u7801")) {
                        ticketCodeButtonPos = buttonPos;
                    }
                    if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && defaultButton.getName().contains("\u7ea6\u8f66")) {
                        carButtonPos = buttonPos;
                    }
                    if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && defaultButton.getName().contains("\u8ba2\u9910")) {
                        dinnerButtonTxt = defaultButton.getName();
                    }
                }
                // The ticket-code position takes priority; the car position is used only when no
                // ticket-code name was found.
                if (ticketCodeButtonPos != -1 || carButtonPos != -1) {
                    if (ticketCodeButtonPos != -1) {
                        carButtonTxt = buttons.get(ticketCodeButtonPos).getName();
                    } else {
                        carButtonTxt = buttons.get(carButtonPos).getName();
                    }
                }
            }
            // Both carButtonTxt and dinnerButtonTxt must be non-empty; otherwise both secondary
            // views become INVISIBLE.
            if (TextUtils.isEmpty(carButtonTxt) || TextUtils.isEmpty(dinnerButtonTxt)) {
                remoteViews.setViewVisibility(2131298892, View.INVISIBLE);
                remoteViews.setViewVisibility(2131298900, View.INVISIBLE);
            } else {
                remoteViews.setTextViewText(2131298892, carButtonTxt);
                remoteViews.setTextViewText(2131298900, dinnerButtonTxt);
            }
        } else if (TrainNewNode.GATE_CHANGE.getType().equals(nodeType)) {
            // For gate change the primary text comes from the action button, or else from the
            // first name containing the carButtonTxt literal. It is kept in carButtonTxt so the
            // secondary search below can skip that same name.
            String carButtonTxt = "";
            if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                remoteViews.setTextViewText(2131299097, actionButton.getName());
                remoteViews.setContentDescription(2131298956, actionButton.getName());
                carButtonTxt = actionButton.getName();
            } else {
                if (buttons != null) {
                    for (NewTicketInfo.Button defaultButton : buttons) {
                        if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                                && defaultButton.getName().contains("\u7ea6\u8f66")) {
                            carButtonTxt = defaultButton.getName();
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(carButtonTxt)) {
                    remoteViews.setViewVisibility(2131299097, View.INVISIBLE);
                    remoteViews.setViewVisibility(2131298956, View.INVISIBLE);
                    carButtonTxt = "";
                } else {
                    remoteViews.setTextViewText(2131299097, carButtonTxt);
                    remoteViews.setContentDescription(2131298956, carButtonTxt);
                }
            }
            String hotelButtonTxt = "";
            String foodButtonTxt = "";
            if (buttons != null) {
                // 取除主按钮和出行保险外的前两个按钮
                for (NewTicketInfo.Button defaultButton : buttons) {
                    if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && !defaultButton.getName().equals(carButtonTxt)
                            && !defaultButton.getName().equals("\u51fa\u884c\u4fdd\u9669")
                            && TextUtils.isEmpty(hotelButtonTxt)) {
                        hotelButtonTxt = defaultButton.getName();
                    } else if (defaultButton != null && !TextUtils.isEmpty(defaultButton.getName())
                            && !defaultButton.getName().equals(carButtonTxt)
                            && !defaultButton.getName().equals("\u51fa\u884c\u4fdd\u9669")
                            && !TextUtils.isEmpty(hotelButtonTxt)) {
                        foodButtonTxt = defaultButton.getName();
                        break;
                    }
                }
            }
            // Fewer than two qualifying names hides both secondary views.
            if (TextUtils.isEmpty(hotelButtonTxt) || TextUtils.isEmpty(foodButtonTxt)) {
                remoteViews.setViewVisibility(2131298892, View.INVISIBLE);
                remoteViews.setViewVisibility(2131298900, View.INVISIBLE);
            } else {
                remoteViews.setTextViewText(2131298892, hotelButtonTxt);
                remoteViews.setTextViewText(2131298900, foodButtonTxt);
            }
        } else if (TrainNewNode.TICKET_CHANGED_REFUND.getType().equals(nodeType)) {
            // 改签成功退票
            remoteViews.setViewVisibility(2131298898, View.INVISIBLE);
        } else {
            // Node types outside all branches only log and keep the layout's default buttons.
            LogUtil.err(TAG, "unknown type");
        }

        // 预计出发/抵达时隐藏闸口信息
        if (TrainNewNode.PLAN_DEPARTURE.getType().equals(nodeType)
                || TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            // Same planned-trip gate hiding as generate2x4.
            remoteViews.setViewVisibility(2131298663, View.GONE);
            remoteViews.setViewVisibility(2131298880, View.GONE);
            remoteViews.setViewVisibility(2131298881, View.GONE);
            remoteViews.setViewVisibility(2131298890, View.VISIBLE);
        }

        // Same closing order as generate2x4: transparent handling first, then theme styling.
        TrainUtil.handleTransparentMode(remoteViews);
        change2x4CardStyleForTheme(remoteViews);
        return Optional.of(remoteViews);
    }

    /**
     * Returns the whole-day difference between two "yyyy/MM/dd" strings using ChronoUnit.DAYS, or
     * 0 when either string is empty or fails to parse. Example: departure on day D and arrival on
     * D+1 give 1, the same day gives 0, and an earlier arrival gives a negative value. The long
     * result is cast to int.
     */
    public final int calculateOverDays(String departTime, String arriveTime) {
        if (TextUtils.isEmpty(departTime) || TextUtils.isEmpty(arriveTime)) {
            LogUtil.info(TAG, "calculateOverDays departTime is empty or arriveTime is empty");
            return 0;
        }
        LogUtil.info(TAG, "calculateOverDays departTime: " + departTime + ", arriveTime: " + arriveTime);
        long overDays = 0;
        try {
            // The date halves split from "yyyy/MM/dd HH:mm" match this pattern; any other shape
            // throws DateTimeParseException, which the catch turns into a result of 0.
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
            LocalDate startDate = LocalDate.parse(departTime, dateTimeFormatter);
            LocalDate endDate = LocalDate.parse(arriveTime, dateTimeFormatter);
            overDays = ChronoUnit.DAYS.between(startDate, endDate);
        } catch (DateTimeParseException | IllegalArgumentException e) {
            LogUtil.err(TAG, "calculateOverDays invalid date format.");
        }
        return (int) overDays;
    }

    /**
     * 完整卡片
     *
     * @param brainDataEntity 脑部数据实体类
     * @param sizeDescribe    卡片大小信息
     * @return Optional<RemoteViews> 处理的结果
     */
    public final Optional<RemoteViews> generateIntact2x4(BrainDataEntity brainDataEntity, String sizeDescribe) {
        // Converts the ticket into card data and wraps it in a TrainDataParser. Seat, gate,
        // stations and times come from the parser; the guide-bind state, status name, reference
        // text, cancel tip and theme styling are added after them.
        LogUtil.info(TAG, "generateIntact in " + brainDataEntity.getType());
        String nodeType = brainDataEntity.getType();
        NewTicketInfo ticket = NewTicketInfo.getNewTicketInfo(brainDataEntity);
        TrainDataParser trainDataParser = TrainDataParser.newTrainDataParser(
                Optional.of(TrainUtil.TransNewTicketInfo2TrainCardData(ticket)));
        Context context = ContextUtils.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493985);

        String wicket = trainDataParser.getWicket();
        // The gate text passes through TrainUtil.handleGateData before the empty check, so the
        // string-resource fallback applies whenever that call returns empty text.
        wicket = TrainUtil.handleGateData(wicket);
        if (TextUtils.isEmpty(wicket)) {
            wicket = context.getString(2131822956);
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "generateIntact2x4 wicket: " + wicket + ", type: " + nodeType);
        }
        String seat;
        List<String> seats = trainDataParser.getCardSeat();
        seat = parseSite(seats);
        // When LanguageUtil.isChinaLanguage is false, a space is prefixed to both seat and gate;
        // this happens before either text is set and before the guide-bind call.
        if (!LanguageUtil.isChinaLanguage()) {
            seat = " " + seat;
            wicket = " " + wicket;
        }
        // An empty or null seat list makes one extra view visible, while parseSite has already
        // produced its fallback string for the seat text.
        if (seats == null || seats.isEmpty()) {
            remoteViews.setViewVisibility(2131298890, View.VISIBLE);
        }

        remoteViews.setTextViewText(2131298883, seat);
        remoteViews.setTextViewText(2131298881, wicket);

        // When the account isn't bound, guide binding recolors seat and gate. For theme type 1 the
        // theme step at the end sets those colors again, and because it runs last its colors win.
        extractedIntact2x4GuideBind(nodeType, trainDataParser, remoteViews, wicket);

        remoteViews.setTextViewText(2131298986, trainDataParser.getTrainNo());
        // 如果是藏语语言调整状态栏padding值
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            remoteViews.setViewPadding(2131296724, CommonLibTools.dp2px(4), 0,
                    CommonLibTools.dp2px(4), CommonLibTools.dp2px(2));
        }
        //用户添加和短信添加的节点名称差异化处理
        setSmsAndUserAddNodeName(brainDataEntity, ticket, remoteViews);

        // mReferenceText must already have been set by generateUserAddSms for the current ticket.
        remoteViews.setTextViewText(2131299112, mReferenceText);

        // 出发站，出发时间，目的站，到达时间布局
        extractedIntact2x4BaseView(trainDataParser, remoteViews, brainDataEntity);

        // Only TRAIN_SHUTDOWN yields a non-empty tip; then one view is removed and the tip view is
        // shown with that text.
        String cancelTrain = isCancelTrain(brainDataEntity.getType());

        if (!TextUtils.isEmpty(cancelTrain)) {
            remoteViews.setViewVisibility(2131298892, View.GONE);
            remoteViews.setViewVisibility(2131299239, View.VISIBLE);
            remoteViews.setTextViewText(2131299239, cancelTrain);
        }

        TrainUtil.handleTransparentMode(remoteViews);
        // The logo is hidden on the sms/user cards.
        TrainUtil.switchShowLogo(remoteViews, false);

        // Only planned arrival hides the gate views on this card; planned departure keeps them,
        // unlike generate2x4.
        if (TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            remoteViews.setViewVisibility(2131298664, View.GONE);
            remoteViews.setViewVisibility(2131298880, View.GONE);
            remoteViews.setViewVisibility(2131298881, View.GONE);
            remoteViews.setViewVisibility(2131298890, View.VISIBLE);
        }
        change2x4CardStyleForTheme(remoteViews);
        return Optional.of(remoteViews);
    }

    /**
     * 设置状态栏节点名称
     *
     * @param brainDataEntity 脑部数据实体类
     * @param ticket          车票信息
     * @param remoteViews     view层
     */
    public static void setSmsAndUserAddNodeName(BrainDataEntity brainDataEntity, NewTicketInfo ticket, RemoteViews remoteViews) {
        // Sets the status label for USER_ISSUED and SMS_ISSUED: on hiboard, or within 28 hours of
        // departure, it shows one fixed string resource, otherwise the translated node name. All
        // other types always get the translated name. A failed node lookup leaves the status view
        // untouched. Example: SMS_ISSUED 30 hours ahead and not on hiboard gives 108,000,000 ms,
        // not below 100,800,000, so the translated name is shown.
        long depTimeMillis = TrainUtil.dateStrToTimestamp(ticket.getDepTime());
        boolean isShowHiboard = brainDataEntity.getBusinessId().endsWith("_hiboard");
        boolean isNearStartTime = depTimeMillis > 0
                && depTimeMillis - System.currentTimeMillis() < 100800000L;
        // 短信和用户添加的节点名称差异化处理
        if (TrainNewNode.USER_ISSUED.getType().equals(brainDataEntity.getType())
                || TrainNewNode.SMS_ISSUED.getType().equals(brainDataEntity.getType())) {
            if (isShowHiboard || isNearStartTime) {
                remoteViews.setTextViewText(2131296724, ContextUtils.getContext().getString(2131823102));
            } else {
                TrainNewNode node = TrainNewNode.getNodeByType(brainDataEntity.getType());
                if (node != null) {
                    String nodeName = node.getTranslatedNodeName(brainDataEntity);
                    remoteViews.setTextViewText(2131296724, nodeName);
                }
            }
        } else {
            TrainNewNode node = TrainNewNode.getNodeByType(brainDataEntity.getType());
            if (node != null) {
                String nodeName = node.getTranslatedNodeName(brainDataEntity);
                remoteViews.setTextViewText(2131296724, nodeName);
            }
        }
    }

    /**
     * 缺站名,时间卡片.
     *
     * @param brainDataEntity 脑部数据实体类
     * @param sizeDescribe    卡片大小描述
     * @return Optional<RemoteViews> 处理后的结果
     */
    public final Optional<RemoteViews> generateNoDest2x4(BrainDataEntity brainDataEntity, String sizeDescribe) {
        // Works like generateIntact2x4 but fills the title row through extractedNoDest2x4Title and
        // the arrival side through extractedNoDest2x4BaseView, which put "--" and marker views
        // wherever the destination time or station is missing.
        LogUtil.info(TAG, "generateNoDest2x4 in");
        NewTicketInfo ticket = NewTicketInfo.getNewTicketInfo(brainDataEntity);
        TrainDataParser trainDataParser = TrainDataParser.newTrainDataParser(
                Optional.of(TrainUtil.TransNewTicketInfo2TrainCardData(ticket)));
        Context context = ContextUtils.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493985);
        String nodeType = brainDataEntity.getType();
        // 填入TitleBar内容
        extractedNoDest2x4Title(brainDataEntity, ticket, trainDataParser, remoteViews);

        //计算闸口
        String wicket = trainDataParser.getWicket();
        // The same gate preprocessing as the complete card; here the fallback is applied after the
        // debug log.
        wicket = TrainUtil.handleGateData(wicket);

        if (LogUtil.isDebuggable()) {
            // This debug log runs before the string-resource fallback, so it can record an empty
            // gate value.
            LogUtil.debug(TAG, "generateNoDest2x4 wicket: " + wicket + ", type: " + nodeType);
        }
        if (TextUtils.isEmpty(wicket)) {
            wicket = context.getString(2131822956);
        }

        String seat;
        List<String> seats = trainDataParser.getCardSeat();
        seat = parseSite(seats);
        // The same non-China-language space prefix, applied before the texts are set and before
        // guide binding.
        if (!LanguageUtil.isChinaLanguage()) {
            seat = " " + seat;
            wicket = " " + wicket;
        }

        if (seats == null || seats.isEmpty()) {
            remoteViews.setViewVisibility(2131298890, View.VISIBLE);
        }

        remoteViews.setTextViewText(2131298883, seat);
        remoteViews.setTextViewText(2131298881, wicket);

        // Same guide-bind coloring as the complete card, which the theme step may later override.
        extractedIntact2x4GuideBind(nodeType, trainDataParser, remoteViews, wicket);

        remoteViews.setTextViewText(2131299112, mReferenceText);

        extractedNoDest2x4BaseView(trainDataParser, remoteViews);

        // The same cancel tip as the complete card: only TRAIN_SHUTDOWN replaces the view with the
        // tip.
        String cancelTrain = isCancelTrain(brainDataEntity.getType());

        if (!TextUtils.isEmpty(cancelTrain)) {
            remoteViews.setViewVisibility(2131298892, View.GONE);
            remoteViews.setViewVisibility(2131299239, View.VISIBLE);
            remoteViews.setTextViewText(2131299239, cancelTrain);
        }

        TrainUtil.handleTransparentMode(remoteViews);
        TrainUtil.switchShowLogo(remoteViews, false);

        // Only planned arrival hides the gate views, as in generateIntact2x4.
        if (TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            remoteViews.setViewVisibility(2131298664, View.GONE);
            remoteViews.setViewVisibility(2131298880, View.GONE);
            remoteViews.setViewVisibility(2131298881, View.GONE);
            remoteViews.setViewVisibility(2131298890, View.VISIBLE);
        }
        change2x4CardStyleForTheme(remoteViews);
        return Optional.of(remoteViews);
    }

    /**
     * 解析字符list并且拼接成字符串
     *
     * @param seats 要拼接的数据
     * @return 拼接后的字符串
     */
    public final String parseSite(List<String> seats) {
        String seat;
        // A null list and an empty list both count as size 0 and get the fallback string resource.
        int seatSize = seats == null ? 0 : seats.size();
        LogUtil.info(TAG, "parseSite  size : " + seatSize);
        // Examples: ["A"] gives "A"; ["A","B"] gives "A,B"; ["A","B","C"] gives "A," plus the
        // plural resource formatted with count 2, followed by "..."; only the first seat is named
        // once there are more than two.
        switch (seatSize) {
            case 0:
                seat = ContextUtils.getContext().getString(2131823125);
                break;
            case 1:
                seat = seats.get(0);
                break;
            case 2:
                seat = seats.get(0) + "," + seats.get(1);
                break;
            default:
                String str = seats.get(0);
                int seatSizeInt = seatSize - 1;
                String plusInfo = ContextUtils.getContext().getResources().getQuantityString(
                        2131689506, seatSizeInt, seatSizeInt);
                seat = str + "," + plusInfo + "...";
                break;
        }
        return seat;
    }

    /**
     * 2*2卡片
     *
     * @param brainDataEntity 脑部数据实体类
     * @param sizeDescribe    卡片大小信息
     * @return Optional<RemoteViews> 处理结果
     */
    public final Optional<RemoteViews> generateIntact2x2(BrainDataEntity brainDataEntity, String sizeDescribe) {
        // Builds the 2x2 card for sms and user tickets from TrainDataParser. Time, status label
        // and station switch on PLAN_ARRIVAL, and visibility and colors depend on whether
        // TrainUtil reports a bound and authorized account.
        LogUtil.info(TAG, "generateIntact2x2 in");
        String nodeType = brainDataEntity.getType();
        Context context = ContextUtils.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493984);
        NewTicketInfo ticket = NewTicketInfo.getNewTicketInfo(brainDataEntity);
        TrainDataParser trainDataParser = TrainDataParser.newTrainDataParser(
                Optional.of(TrainUtil.TransNewTicketInfo2TrainCardData(ticket)));
        // The logo is hidden here, while generate2x2 shows it.
        TrainUtil.switchShowLogo(remoteViews, false);

        //设置标题
        remoteViews.setTextViewText(2131298986, trainDataParser.getCardTitleFor2x2());
        //设置时间位置
        String time;
        if (TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            time = trainDataParser.getCardDestTime();
        } else {
            time = trainDataParser.getCardDepartTime();
        }
        // PLAN_ARRIVAL shows the destination time and every other type the departure time, with
        // "--" for an empty value.
        remoteViews.setTextViewText(2131298887, TextUtils.isEmpty(time) ? "--" : time);

        //设置状态
        remoteViews.setTextViewText(2131298870,
                context.getString(TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType) ? 2131822965
                        : 2131823035));

        //设置站名
        String station;
        if (TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
            station = trainDataParser.getCardDestStation();
        } else {
            station = trainDataParser.getCardDepartStation();
        }
        // The station follows the same PLAN_ARRIVAL switch as the time, also defaulting to "--".
        remoteViews.setTextViewText(2131298879, TextUtils.isEmpty(station) ? "--" : station);

        //设置闸口
        String wicket = trainDataParser.getWicket();
        // The gate skips TrainUtil.handleGateData here, unlike the 2x4 builders, and falls back
        // directly to the string resource.
        wicket = TextUtils.isEmpty(wicket) ? context.getString(2131822956) : wicket;
        remoteViews.setTextViewText(2131298881, wicket);
        //设置座位
        String numbers = parseSite(trainDataParser.getCardSeat());
        remoteViews.setTextViewText(2131298883, numbers);
        String currentLanguage = LanguageUtil.getLocalLanguage();
        // Bound and authorized: the visibility rules follow generate2x2, except that only
        // departure remind removes the first view, and view 2131298891 is removed. Otherwise
        // planned trips remove the station and 2131298472, other types show the station and remove
        // 2131298882, and 2131298891 is shown with seat and gate recolored.
        if (TrainUtil.isBind12306() && !TrainUtil.isUnauthorized()) {
            if (TrainNewNode.ARRIVE_DEPARTURE_STATION.getType().equals(nodeType)) {
                remoteViews.setViewVisibility(2131298879, View.GONE);
            } else {
                remoteViews.setViewVisibility(2131298879, View.VISIBLE);
                // 奖牌位隐藏
                if (TrainNewNode.DEPARTURE_REMIND.getType().equals(nodeType)) {
                    remoteViews.setViewVisibility(2131298489, View.GONE);
                } else {
                    remoteViews.setViewVisibility(2131298472, View.GONE);
                }
                remoteViews.setTextViewTextSize(2131298883, TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            remoteViews.setViewVisibility(2131298891, View.GONE);
        } else {
            if (!TrainNewNode.PLAN_DEPARTURE.getType().equals(nodeType)
                    && !TrainNewNode.PLAN_ARRIVAL.getType().equals(nodeType)) {
                remoteViews.setViewVisibility(2131298879, View.VISIBLE);
                remoteViews.setViewVisibility(2131298882, View.GONE);
            } else {
                remoteViews.setViewVisibility(2131298879, View.GONE);
                remoteViews.setViewVisibility(2131298472, View.GONE);
            }
            remoteViews.setViewVisibility(2131298891, View.VISIBLE);
            int color = context.getColor(2131102350);
            remoteViews.setTextColor(2131298881, color);
            remoteViews.setTextColor(2131298883, color);
        }

        // 藏文调整文字大小
        if (currentLanguage.contains("bo")) {
            // These 10dip sizes come after the 16dip seat size set in the bound branch, so for
            // "bo" the smaller size wins.
            remoteViews.setTextViewTextSize(2131298881, TypedValue.COMPLEX_UNIT_DIP, 10);
            remoteViews.setTextViewTextSize(2131298883, TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        // A shutdown tip replaces the button: the tip view is shown and the button view removed.
        String cancelTrain = isCancelTrain(brainDataEntity.getType());
        // 车次取消增加特殊提示, 以及去掉按钮
        if (!TextUtils.isEmpty(cancelTrain)) {
            remoteViews.setViewVisibility(2131299239, View.VISIBLE);
            remoteViews.setViewVisibility(2131298893, View.GONE);
            remoteViews.setTextViewText(2131299239, cancelTrain);

        }

        // On this card mReferenceText goes into the footer view that generate2x2 fills from a
        // resource.
        remoteViews.setTextViewText(2131298875, mReferenceText);
        TrainUtil.updateCardImage2x2Layout(remoteViews);

        // As in generate2x2, these transparent-mode colors remain because the theme step returns
        // early in that mode.
        if (RomUtil.isInTransparentMode()) {
            remoteViews.setTextColor(2131298883, ContextUtils.getContext().getColor(2131102356));
            remoteViews.setTextColor(2131298881, ContextUtils.getContext().getColor(2131102356));
        }
        change2x2CardStyleForTheme(remoteViews);
        return Optional.of(remoteViews);
    }

    /**
     * 1*2卡片
     *
     * @param brainDataEntity 脑部数据实体类
     * @param sizeDescribe    卡片大小信息
     * @return Optional<RemoteViews> 处理结果
     */
    public final Optional<RemoteViews> generateIntact1x2(BrainDataEntity brainDataEntity, String sizeDescribe) {
        // Uses the same layout id as generateCarlife. It swaps the visibility of two views and
        // fills status, train number and departure station and time. TRAIN_SHUTDOWN returns early
        // with gate and seat hidden; every other type gets gate and seat label-value spans. This
        // card never reads mReferenceText.
        LogUtil.info(TAG, "generateIntact1x2");
        Context context = ContextUtils.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493972);
        Resources resources = TrainUtil.getResources(brainDataEntity);
        //卡片类型
        remoteViews.setViewVisibility(2131298919, View.GONE);
        remoteViews.setViewVisibility(2131298920, View.VISIBLE);
        NewTicketInfo ticket = NewTicketInfo.getNewTicketInfo(brainDataEntity);
        // A shutdown ticket takes its status from a resource and skips setSmsAndUserAddNodeName
        // entirely.
        if (TrainNewNode.TRAIN_SHUTDOWN.getType().equals(brainDataEntity.getType())) {
            remoteViews.setTextViewText(2131296724, resources.getString(2131823108));
        } else {
            //用户添加和短信添加的节点名称差异化处理
            setSmsAndUserAddNodeName(brainDataEntity, ticket, remoteViews);
        }
        //填入数据
        TrainDataParser trainDataParser = TrainDataParser.newTrainDataParser(
                Optional.of(TrainUtil.TransNewTicketInfo2TrainCardData(ticket)));
        //车次
        remoteViews.setTextViewText(2131298986, trainDataParser.getTrainNo());
        remoteViews.setTextViewText(2131298886, trainDataParser.getCardDepartStation());
        remoteViews.setTextViewText(2131298887, trainDataParser.getCardDepartTime());
        // The early return leaves out gate and seat: both span views are removed and a third view
        // is shown in their place.
        if (TextUtils.equals(TrainNewNode.TRAIN_SHUTDOWN.getType(), brainDataEntity.getType())) {
            remoteViews.setViewVisibility(2131296605, View.GONE);
            remoteViews.setViewVisibility(2131296606, View.GONE);
            remoteViews.setViewVisibility(2131296613, View.VISIBLE);
            return Optional.of(remoteViews);
        }
        String wicket = trainDataParser.getWicket();
        // The gate gets the fallback resource when empty, then is framed by the label resource in
        // a span.
        wicket = TextUtils.isEmpty(wicket) ? resources.getString(2131822956) : wicket;
        remoteViews.setTextViewText(2131296605, getSpannableString(resources.getString(2131823219),
                wicket));
        String seat = "";
        List<String> seats;
        int seatsNum;
        seats = trainDataParser.getCardSeat();
        // The seat text here follows its own rules rather than parseSite, naming up to four seats
        // before adding a count.
        seatsNum = seats == null ? 0 : seats.size();
        if (seatsNum == 0) {
            seat = ContextUtils.getContext().getString(2131823125);
        } else if (seatsNum == 1) {
            seat = seats.get(0);
        } else {
            StringBuffer stringBuffer = new StringBuffer("");
            // Each of the first three seats gets a trailing comma unless it is the last seat.
            // Examples: 2 seats give "A,B"; 3 give "A,B,C"; 4 give "A,B,C," from the loop, then
            // the fourth seat is appended as "A,B,C,D".
            for (int i = 0; i < 3 && i < seatsNum; i++) {
                stringBuffer.append(seats.get(i) + (i == seatsNum - 1 ? "" : ","));
            }
            // morSice stays 0 for two or three seats, so nothing is appended. Example: 5 seats
            // give "A,B,C," plus the plural resource formatted with 2.
            int morSice = 0;
            if (seatsNum == 4) {
                stringBuffer.append(seats.get(seatsNum - 1));
            } else {
                if (seatsNum > 4) {
                    morSice = seatsNum - 3;
                }
                String oneMoreStr = morSice > 0 ? ContextUtils.getContext().getResources()
                        .getQuantityString(2131689506, morSice, morSice) : "";
                stringBuffer.append(oneMoreStr);
            }
            seat = stringBuffer.toString();
        }
        // The seat span uses the same label-value layout as the gate span, with a label from the
        // entity-specific Resources.
        remoteViews.setTextViewText(2131296606,
                getSpannableString(resources.getString(2131823169), seat));
        return Optional.of(remoteViews);
    }

    /**
     * Fills the departure and destination rows from the parser and adds the date-and-weekday line.
     * The day-over badge is made visible only for a positive difference; otherwise it keeps the
     * layout's own visibility.
     */
    public final void extractedIntact2x4BaseView(TrainDataParser trainDataParser, RemoteViews remoteViews,
            BrainDataEntity brainDataEntity) {
        remoteViews.setTextViewText(2131298879, trainDataParser.getCardDepartStation());
        remoteViews.setTextViewText(2131298887, trainDataParser.getCardDepartTime());
        remoteViews.setTextViewText(2131298889, trainDataParser.getCardDestStation());
        remoteViews.setTextViewText(2131298878, trainDataParser.getCardDestTime());
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "Intact dt:%s, ds:%s, at:%s, as:%s", trainDataParser.getCardDepartTime()
                    , trainDataParser.getCardDepartStation(), trainDataParser.getCardDestTime(),
                    trainDataParser.getCardDestStation());
        }

        int dayDiff = trainDataParser.getCardOverOneDay();
        if (dayDiff > 0) {
            remoteViews.setViewVisibility(2131298874, View.VISIBLE);
            remoteViews.setTextViewText(2131298874, "+" + dayDiff);
        }
        // The date is formatted without a weekday; getDepartMDWStr then appends the weekday found
        // from the parser's raw departure date.
        String departDate = TrainDateFormatUtil.getFormatDateNoWeekDay(false,
                trainDataParser.getCardDepartDateTime());

        // 日期后面拼接星期
        String departMDWStr = getDepartMDWStr(departDate, trainDataParser.getDepartDate(), brainDataEntity);
        remoteViews.setTextViewText(2131298876, departMDWStr);
        // 屏幕录制模式下优化
        TrainUtil.handleScreenRecorderForCard2x4(remoteViews, departMDWStr);
    }

    /**
     * Bound and authorized hides the guide view and a button. Otherwise it shows both and colors
     * seat and gate with one resource color. Color and text are separate RemoteViews actions, so
     * callers may set the texts before or after this call.
     */
    public final void extractedIntact2x4GuideBind(String nodeType, TrainDataParser trainDataParser, RemoteViews remoteViews,
            String wicket) {
        //如果已经绑定了12306,不显示绑定引导
        if (TrainUtil.isBind12306() && !TrainUtil.isUnauthorized()) {
            com.hihonor.assistant.utils.LogUtil.error(TAG, "already bind 12306 not need guide bind");
            remoteViews.setViewVisibility(2131298871, View.GONE);
            // 隐藏按钮
            remoteViews.setViewVisibility(2131296507, View.GONE);
        } else {
            // 否则显示绑定引导
            remoteViews.setViewVisibility(2131298871, View.VISIBLE);
            remoteViews.setViewVisibility(2131296507, View.VISIBLE);
            Context context = ContextUtils.getContext();
            int color = context.getColor(2131102345);
            remoteViews.setTextColor(2131298883, color);
            remoteViews.setTextColor(2131298881, color);
        }
    }

    /**
     * Fills the title row of the no-destination card: train number, "bo" padding, status through
     * setSmsAndUserAddNodeName, departure station and time, and the date-and-weekday line; the
     * arrival side is left to extractedNoDest2x4BaseView.
     */
    public final void extractedNoDest2x4Title(BrainDataEntity brainDataEntity, NewTicketInfo ticket,
            TrainDataParser trainDataParser, RemoteViews remoteViews) {
        remoteViews.setTextViewText(2131298986, trainDataParser.getTrainNo());
        // 如果是藏语语言调整状态栏padding值
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            remoteViews.setViewPadding(2131296724, CommonLibTools.dp2px(4), 0,
                    CommonLibTools.dp2px(4), CommonLibTools.dp2px(2));
        }
        //用户添加和短信添加的节点名称差异化处理
        setSmsAndUserAddNodeName(brainDataEntity, ticket, remoteViews);
        remoteViews.setTextViewText(2131298879, trainDataParser.getCardDepartStation());
        remoteViews.setTextViewText(2131298887, trainDataParser.getCardDepartTime());
        String departDate = TrainDateFormatUtil.getFormatDateNoWeekDay(false,
                trainDataParser.getCardDepartDateTime());
        String departMDWStr = getDepartMDWStr(departDate, trainDataParser.getDepartDate(), brainDataEntity);
        remoteViews.setTextViewText(2131298876, departMDWStr);
        // 屏幕录制模式下优化
        TrainUtil.handleScreenRecorderForCard2x4(remoteViews, departMDWStr);
    }

    public final void extractedNoDest2x4BaseView(TrainDataParser trainDataParser, RemoteViews remoteViews) {

        // dayDiff is read first, but the badge is shown only when a destination time exists.
        int dayDiff = trainDataParser.getCardOverOneDay();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "NoDest dt:%s, ds:%s, at:%s, as:%s", trainDataParser.getCardDepartTime()
                    , trainDataParser.getCardDepartStation(), trainDataParser.getCardDestTime(),
                    trainDataParser.getCardDestStation());
        }
        // A missing destination time shows "--" and makes one marker view visible.
        if (TextUtils.isEmpty(trainDataParser.getCardDestTime())) {
            remoteViews.setTextViewText(2131298878, "--");
            remoteViews.setViewVisibility(2131298975, View.VISIBLE);
        } else {
            remoteViews.setTextViewText(2131298878, trainDataParser.getCardDestTime());
            if (dayDiff > 0) {
                remoteViews.setViewVisibility(2131298874, View.VISIBLE);
                remoteViews.setTextViewText(2131298874, "+" + dayDiff);
            }
        }
        // A missing destination station shows "--" and makes a second marker visible. The two
        // checks are independent, so both markers can show on one card.
        if (TextUtils.isEmpty(trainDataParser.getCardDestStation())) {
            remoteViews.setTextViewText(2131298889, "--");
            remoteViews.setViewVisibility(2131298974, View.VISIBLE);

            if (TextUtils.isEmpty(trainDataParser.getCardDestTime())) {
                remoteViews.setTextViewText(2131298878, "--");
            }

        } else {
            remoteViews.setTextViewText(2131298889, trainDataParser.getCardDestStation());
        }

    }

    /**
     * Builds a TextAppearanceSpan that carries only the given font family and color; style and
     * size are passed as fixed zeros.
     */
    public final TextAppearanceSpan getTextAppearanceSpan(String fontFamily, int color) {
        int textSize = 0; // 不设置字体大小
        int style = 0; // 不设置加粗
        return new TextAppearanceSpan(fontFamily, style, textSize, ColorStateList.valueOf(color), null);
    }

    /**
     * Builds "prefix  suffix " and styles the two parts separately. Example: prefix "Gate" and
     * suffix "5" give "Gate  5 ", with the first span over [0,4), the second over [6,7), and the
     * trailing space unstyled. Both arguments must be non-null, since their lengths are read.
     */
    public final SpannableString getSpannableString(String prefix, String suffix) {
        // Only %s conversions of String arguments are used, so the locale passed here does not
        // change the resulting text.
        String title = String.format(Locale.CHINESE, "%s  %s ", prefix, suffix);
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(getTextAppearanceSpan(ContextUtils.getContext().getString(2131821497),
                        ContextUtils.getContext().getColor(2131102340)), 0, prefix.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // endIndex skips the two separator spaces after the prefix and stops before the trailing
        // space.
        int endIndex = prefix.length() + 2 + suffix.length();
        spannableString.setSpan(getTextAppearanceSpan(ContextUtils.getContext().getString(2131821494),
                        ContextUtils.getContext().getColor(2131102339)), prefix.length() + 2, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * In transparent mode only one background is changed. Otherwise only theme type 1 recolors
     * texts and swaps images; other theme types keep the layout's colors. Callers run this last,
     * so its colors override earlier setTextColor calls on the same views, such as the guide-bind
     * colors.
     */
    public static void change2x4CardStyleForTheme(RemoteViews remoteViews) {
        if (RomUtil.isInTransparentMode()) {
            remoteViews.setInt(2131298663, "setBackgroundResource", 2131235131);
        } else {
            if (IaUtils.getThemeTypeSafe() == 1) {
                remoteViews.setInt(2131298999, "setBackgroundResource", 2131235140);
                int colorPrimary = ContextUtils.getContext().getColor(2131102353);
                int colorSeatTip = ContextUtils.getContext().getColor(2131102349);
                remoteViews.setTextColor(2131298986, colorPrimary);
                remoteViews.setTextColor(2131296724, colorPrimary);
                remoteViews.setTextColor(2131299112, colorSeatTip);
                remoteViews.setTextColor(2131298885, colorSeatTip);
                remoteViews.setTextColor(2131298890, colorPrimary);
                remoteViews.setTextColor(2131298879, colorPrimary);
                remoteViews.setTextColor(2131298889, colorPrimary);
                int colorTextThree = ContextUtils.getContext().getColor(2131102351);
                remoteViews.setTextColor(2131298887, colorTextThree);
                remoteViews.setTextColor(2131298878, colorTextThree);
                remoteViews.setTextColor(2131298876, colorTextThree);

                remoteViews.setTextColor(2131298883, colorPrimary);
                remoteViews.setTextColor(2131298881, colorPrimary);
                remoteViews.setTextColor(2131299097, colorTextThree);
                remoteViews.setTextColor(2131298880, colorPrimary);
                // Theme type 1 also swaps the image for the button view and for both
                // missing-destination marker views.
                remoteViews.setImageViewResource(2131298956, 2131235135);
                remoteViews.setImageViewResource(2131298974, 2131235125);
                remoteViews.setImageViewResource(2131298975, 2131235125);
                // The cancel tip gets its own color and background, so a shutdown card matches the
                // theme as well.
                remoteViews.setTextColor(2131299239, ContextUtils.getContext().getColor(2131102347));
                remoteViews.setInt(2131299239, "setBackgroundResource",
                        2131235128);
                remoteViews.setInt(2131298663, "setBackgroundResource",
                        2131235131);
            }
        }
    }

    /**
     * Returns at once in transparent mode, leaving the colors the builders set. For theme type 1
     * it recolors title, time, labels, button and tip, and the seat and gate colors depend on the
     * bind state.
     */
    public static void change2x2CardStyleForTheme(RemoteViews remoteViews) {
        if (RomUtil.isInTransparentMode()) {
            return;
        }
        if (IaUtils.getThemeTypeSafe() == 1) {
            Context context = ContextUtils.getContext();
            remoteViews.setInt(2131298998, "setBackgroundResource",
                    2131235140);
            int primaryColor = context.getColor(2131102353);
            remoteViews.setTextColor(2131298986, primaryColor);
            remoteViews.setTextColor(2131298887, primaryColor);
            remoteViews.setTextColor(2131298875, context.getColor(2131102349));
            int secondaryColor = context.getColor(2131102351);
            remoteViews.setTextColor(2131298890, secondaryColor);
            remoteViews.setTextColor(2131298870, secondaryColor);
            remoteViews.setTextColor(2131298879, secondaryColor);
            remoteViews.setTextColor(2131298880, secondaryColor);
            remoteViews.setTextColor(2131298884, secondaryColor);
            int accentColor = context.getColor(2131102347);
            // The same bind and authorization check as the builders, so bound cards get the accent
            // color on seat and gate and unbound cards the secondary color.
            if (TrainUtil.isBind12306() && !TrainUtil.isUnauthorized()) {
                remoteViews.setTextColor(2131298881, accentColor);
                remoteViews.setTextColor(2131298883, accentColor);
            } else {
                remoteViews.setTextColor(2131298881, secondaryColor);
                remoteViews.setTextColor(2131298883, secondaryColor);
            }
            remoteViews.setTextColor(2131298893, accentColor);
            remoteViews.setTextColor(2131299239, accentColor);
            remoteViews.setInt(2131299239, "setBackgroundResource",
                    2131235128);
        }
    }

    /**
     * Returns "--" when the raw date is empty, and the raw date unchanged when the weekday lookup
     * gives -1. Otherwise it returns the formatted date, a space, and the weekday name from a
     * string array indexed by that lookup result, which must fall within the array.
     */
    public final String getDepartMDWStr(String departDate, String cardDepartDateTime, BrainDataEntity brainDataEntity) {
        if (TextUtils.isEmpty(cardDepartDateTime)) {
            return "--";
        }
        int weekDay = TrainUtil.getWeekDayByDate(cardDepartDateTime);
        if (weekDay == -1) {
            LogUtil.info(TAG, "parse week day error");
            return cardDepartDateTime;
        }
        // The array comes from the entity-specific Resources, so the weekday name follows the same
        // resource selection as the other card labels.
        String weekString = TrainUtil.getResources(brainDataEntity).getStringArray(2130903078)[weekDay];
        return departDate + " " + weekString;
    }

    /**
     * Returns the cancel tip text for TRAIN_SHUTDOWN and an empty string for every other node
     * type, including null; callers test the result with TextUtils.isEmpty.
     */
    public final String isCancelTrain(String nodeType) {
        String cancelTips = "";

        if (TextUtils.equals(TrainNewNode.TRAIN_SHUTDOWN.getType(), nodeType)) {
            cancelTips = ContextUtils.getContext().getString(2131823108);
        }

        return cancelTips;
    }

}
