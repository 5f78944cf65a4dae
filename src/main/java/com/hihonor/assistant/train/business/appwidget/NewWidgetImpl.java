/*
 * Drives a train-ticket widget card: it builds the card's views, registers its clickable areas,
 * handles clicks and supplies the card's extras. Each of these steps first reads the data source.
 * "sms" and "userAdd" take the unauthorized path, and any other value, including an empty one,
 * takes the SDK path. Views come from the booth widget chosen in the constructor. The click
 * registrations put a viewId and businessId into the extras, and handleClickEvent reads them back.
 * It then resolves the ticket's buttons by node type, jumps to the chosen target and, on the SDK
 * path, reports the click.
 */
package com.hihonor.assistant.train.business.appwidget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.train.activity.TrainBind12306Activity;
import com.hihonor.assistant.train.activity.TrainSwitchSettingActivity;
import com.hihonor.assistant.train.business.appwidget.booth.IBoothTrainWidget;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.model.TrainNewNode;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public class NewWidgetImpl extends AbsAssistantAppWidget {
    public static final String TAG = "NewWidgetImpl";
    /**
     * Chosen once per businessId in the constructor. It supplies the RemoteViews for both source
     * paths and the booth value that getExtras sends.
     */
    public IBoothTrainWidget boothTrainWidget;

    public NewWidgetImpl(String businessId, String widgetName) {
        super(businessId, widgetName);
        boothTrainWidget = IBoothTrainWidget.getBoothTrainNewWidget(businessId);
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject data,
                                                                     JsonObject extraData) {
        LogUtil.info(TAG, "constructRemoteViewsList");
        ArrayList<RemoteViewsDescriptor> remoteViewList = new ArrayList<>();
        String source = TrainUtil.getDataSource(data);
        // Any source other than "sms" or "userAdd" gets the SDK layouts. That includes null or
        // empty, so a record with no source at all is treated as SDK data.
        if (TextUtils.isEmpty(source)
                || !(TextUtils.equals("sms", source) || TextUtils.equals("userAdd", source))) {
            boothTrainWidget.addSdkRemoteViews(remoteViewList);
        } else {
            boothTrainWidget.addUnAuthRemoteViews(remoteViewList);
        }
        LogUtil.info(TAG, "remoteViewList size:" + remoteViewList.size());
        return remoteViewList;
    }

    @Override
    public RemoteViews constructRemoteViews(JsonObject data, JsonObject extraData) {
        // No single RemoteViews is produced here, because this widget builds its views through
        // constructRemoteViewsList.
        return null;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject data, JsonObject extraData) {
        LogUtil.info(TAG, "setClickEvent");
        List<ClickPendingIntent> pendingIntents = new ArrayList<>();

        // Null data gives an empty list rather than null, so the card is registered with no click
        // handlers.
        if (data == null) {
            LogUtil.err(TAG, "data null");
            return pendingIntents;
        }
        String source = TrainUtil.getDataSource(data);
        // Parsed before the branch but only used by the unauthorized path below.
        NewTicketInfo ticketInfo = NewTicketInfo.getNewTicketInfo(data);
        if (TextUtils.isEmpty(source)
                || !(TextUtils.equals("sms", source) || TextUtils.equals("userAdd", source))) {
            // The SDK path registers eight ITEM_CLICK intents, and each carries viewId and
            // businessId in its params. Every one of the eight ids has a matching branch in
            // handleClickEvent's SDK path, so a new clickable view needs both a registration here
            // and a branch there.
            pendingIntents.add(ClickPendingIntent.newBuilder()
                    .putParamString("businessId", businessId)
                    .putParamInt("viewId", 2131298999)
                    .setEventResId(2131298999)
                    .setPendingType(4)
                    .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                    .setComponent(getWidgetComponent())
                    .build());
            pendingIntents.add(ClickPendingIntent.newBuilder()
                    .putParamString("businessId", businessId)
                    .putParamInt("viewId", 2131298998)
                    .setEventResId(2131298998)
                    .setPendingType(4)
                    .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                    .setComponent(getWidgetComponent())
                    .build());
            pendingIntents.add(ClickPendingIntent.newBuilder()
                    .putParamString("businessId", businessId)
                    .putParamInt("viewId", 2131299097)
                    .setEventResId(2131299097)
                    .setPendingType(4)
                    .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                    .setComponent(getWidgetComponent())
                    .build());
            pendingIntents.add(ClickPendingIntent.newBuilder()
                    .putParamString("businessId", businessId)
                    .putParamInt("viewId", 2131298956)
                    .setEventResId(2131298956)
                    .setPendingType(4)
                    .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                    .setComponent(getWidgetComponent())
                    .build());
            pendingIntents.add(ClickPendingIntent.newBuilder()
                    .putParamString("businessId", businessId)
                    .putParamInt("viewId", 2131298898)
                    .setEventResId(2131298898)
                    .setPendingType(4)
                    .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                    .setComponent(getWidgetComponent())
                    .build());
            pendingIntents.add(ClickPendingIntent.newBuilder()
                    .putParamString("businessId", businessId)
                    .putParamInt("viewId", 2131298892)
                    .setEventResId(2131298892)
                    .setPendingType(4)
                    .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                    .setComponent(getWidgetComponent())
                    .build());
            pendingIntents.add(ClickPendingIntent.newBuilder()
                    .putParamString("businessId", businessId)
                    .putParamInt("viewId", 2131298900)
                    .setEventResId(2131298900)
                    .setPendingType(4)
                    .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                    .setComponent(getWidgetComponent())
                    .build());
            pendingIntents.add(ClickPendingIntent.newBuilder()
                    .putParamString("businessId", businessId)
                    .putParamInt("viewId", 2131298893)
                    .setEventResId(2131298893)
                    .setPendingType(4)
                    .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                    .setComponent(getWidgetComponent())
                    .build());
        } else {
            // The unauthorized path takes its registrations from generateIntents, keyed by the
            // parsed ticket's node type.
            generateIntents(ticketInfo.getNodeType(), ticketInfo, pendingIntents);
        }
        return pendingIntents;
    }

    @Override
    @Nullable
    public List<ImageEntity> genaraImageEntities(JsonObject data, JsonObject extraData) {
        return super.genaraImageEntities(data, extraData);
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataOpt, Bundle extras) {
        LogUtil.info(TAG, "handleClickEvent ");
        // With no stored entity there is nothing to parse or report, so the click is dropped
        // without a report.
        if (!brainDataOpt.isPresent()) {
            LogUtil.err(TAG, "handleClickEvent brainDataOpt is not present");
            return;
        }

        BrainDataEntity entity = brainDataOpt.get();
        // The ticket is parsed from the "newTrainData" member of the entity data. A missing member
        // or a parse failure yields an empty Optional and stops the handler further down.
        Optional<NewTicketInfo> ticketInfoOptional = JsonUtil
                .jsonToBean(entity.getData().get("newTrainData"), NewTicketInfo.class);
        // Only the sms path uses the calling package, when it opens the train details.
        String packageName = extras == null ? "" : extras.getString("calling_package");
        // Reported page by default. Every jump below replaces it with "web" when jump12306Page
        // returns false.
        String reportPage = "com.MobileTicket";
        String operationArea = "";
        String source = "negativeOneScreen";
        // Only a businessId ending in "_hiboard" keeps "negativeOneScreen". Any other id, for
        // example one ending in "_carlife", is reported as "desktopCard".
        if (!entity.getBusinessId().endsWith("_hiboard")) {
            source = "desktopCard";
        }
        if (!ticketInfoOptional.isPresent()) {
            LogUtil.err(TAG, "handleClickEvent ticketInfoOptional is not present");
            return;
        }
        LogUtil.info(TAG, "handleClickEvent type " + entity.getType());
        NewTicketInfo ticketInfo = ticketInfoOptional.get();
        String brainSource = TrainUtil.getDataSource(brainDataOpt.get().getData());
        // Same source test as in setClickEvent, so clicks are handled on the same path that
        // registered them.
        if (TextUtils.isEmpty(brainSource)
                || !(TextUtils.equals("sms", brainSource) || TextUtils.equals("userAdd", brainSource))) {
            // Null extras give -1, and Bundle.getInt gives 0 for a missing key. Neither matches a
            // registered id, so no jump happens, but the report at the end is still sent with an
            // empty area and button name.
            int viewId = extras != null ? extras.getInt("viewId") : -1;
            NewTicketInfo.JumpUrl jumpUrl = null;
            NewTicketInfo.JumpUrl btn1 = null;
            NewTicketInfo.JumpUrl btn2 = null;
            List<NewTicketInfo.Button> buttons = null;
            NewTicketInfo.Button actionButton = null;
            String btn1Name = "";
            String btn2Name = "";
            String reportBtnName = "";
            // name reported for the clicked area, stays empty unless a target was jumped to
            String clickBtnName = "";
            String responseType = entity.getType();
            // A click on the card body opens the ticket's jumpLink and marks the area "card". The
            // method does not return here: the type resolution below still runs, but no button id
            // matches, so clickBtnName stays empty in the report.
            if (viewId == 2131298999
                    || viewId == 2131298998) {
                LogUtil.info(TAG, "handleClickEvent viewId train_widget_12306_item_2x4 or 2x2");
                NewTicketInfo.JumpUrl jumpLink = ticketInfo.getJumpLink();
                LogUtil.info(TAG, "jumpUrl " + JsonUtil.beanToJson(jumpLink));
                if (jumpLink != null) {
                    reportPage = TrainJumpUtils.jump12306Page(jumpLink.getWebUrl(),
                            JsonUtil.beanToJson(jumpLink.getDeepLink())) ? reportPage
                            : "web";
                }
                operationArea = "card";
            }
            buttons = ticketInfo.getButtons();
            actionButton = ticketInfo.getActionButton();
            // For these five node types, the main target is the action button when it has a name.
            // Otherwise it is the first button whose name contains "约车". The secondary slots are
            // filled from the button list below.
            if (TrainNewNode.ISSUED.getType().equals(responseType)
                    || TrainNewNode.WAITLIST_SUC.getType().equals(responseType)
                    || TrainNewNode.TICKET_CHANGE.getType().equals(responseType)
                    || TrainNewNode.DEPARTURE_REMIND.getType().equals(responseType)
                    || TrainNewNode.ARRIVE_DEPARTURE_STATION.getType().equals(responseType)) {
                if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                    jumpUrl = actionButton.getJumpUrl();
                    reportBtnName = actionButton.getName();
                } else {
                    if (buttons != null) {
                        for (NewTicketInfo.Button button : buttons) {
                            if (button != null && !TextUtils.isEmpty(
                                    button.getName()) && button.getName().contains("约车")) {
                                jumpUrl = button.getJumpUrl();
                                reportBtnName = button.getName();
                                break;
                            }
                        }
                    }
                }
                // A name containing "订餐" fills btn2 and a name containing "订酒店" fills btn1. The
                // loop does not break, so a later match overwrites an earlier one, and a name
                // containing both words fills both slots.
                if (buttons != null) {
                    for (NewTicketInfo.Button button : buttons) {
                        if (button != null && !TextUtils.isEmpty(
                                button.getName()) && button.getName().contains("订餐")) {
                            btn2 = button.getJumpUrl();
                            btn2Name = button.getName();
                        }
                        if (button != null && !TextUtils.isEmpty(
                                button.getName()) && button.getName().contains("订酒店")) {
                            btn1 = button.getJumpUrl();
                            btn1Name = button.getName();
                        }
                    }
                }
            } else if (TrainNewNode.REFUND.getType().equals(responseType)) {
                // Refund only uses a named action button. btn1 and btn2 stay null, so clicks on
                // the two side buttons jump nowhere but are still reported.
                if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                    jumpUrl = actionButton.getJumpUrl();
                    reportBtnName = actionButton.getName();
                }
            } else if (TrainNewNode.PLAN_DEPARTURE.getType().equals(responseType)) {
                // Planned departure takes the action button only when named. Unlike the issued
                // branch, there is no "约车" fallback, and the slots swap: "订酒店" goes to btn1 and
                // "约车" goes to btn2.
                if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                    jumpUrl = actionButton.getJumpUrl();
                    reportBtnName = actionButton.getName();
                }
                if (buttons != null) {
                    for (NewTicketInfo.Button button : buttons) {
                        if (button != null && !TextUtils.isEmpty(
                                button.getName()) && button.getName().contains("订酒店")) {
                            btn1 = button.getJumpUrl();
                            btn1Name = button.getName();
                        }
                        if (button != null && !TextUtils.isEmpty(
                                button.getName()) && button.getName().contains("约车")) {
                            btn2 = button.getJumpUrl();
                            btn2Name = button.getName();
                        }
                    }
                }
            } else if (TrainNewNode.PLAN_ARRIVAL.getType().equals(responseType)) {
                // Planned arrival fills btn1 from "订酒店" and btn2 from "订餐". In both cases the last
                // matching button in the list wins.
                if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                    jumpUrl = actionButton.getJumpUrl();
                    reportBtnName = actionButton.getName();
                }
                if (buttons != null) {
                    for (NewTicketInfo.Button button : buttons) {
                        if (button != null && !TextUtils.isEmpty(
                                button.getName()) && button.getName().contains("订酒店")) {
                            btn1 = button.getJumpUrl();
                            btn1Name = button.getName();
                        }
                        if (button != null && !TextUtils.isEmpty(
                                button.getName()) && button.getName().contains("订餐")) {
                            btn2 = button.getJumpUrl();
                            btn2Name = button.getName();
                        }
                    }
                }
            } else if (TrainNewNode.DELAY.getType().equals(responseType)) {
                // Indices of the last button whose name contains "乘车码" and the last one containing
                // "约车". -1 means no such button.
                int chuxingIndex = -1;
                int taxiIndex = -1;

                if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                    jumpUrl = actionButton.getJumpUrl();
                    reportBtnName = actionButton.getName();
                }
                if (buttons != null) {
                    for (int i = 0; i < buttons.size(); i++) {
                        // One pass records both indices and fills btn2 from any "订餐" button. For
                        // example, with buttons named "约车", "乘车码" and "订餐", the pass gives
                        // taxiIndex 0, chuxingIndex 1, and btn2 set from index 2.
                        if (buttons.get(i) != null && !TextUtils.isEmpty(
                                buttons.get(i).getName()) && buttons.get(i).getName().contains("乘车码")) {
                            chuxingIndex = i;
                        }
                        if (buttons.get(i) != null && !TextUtils.isEmpty(
                                buttons.get(i).getName()) && buttons.get(i).getName().contains("约车")) {
                            taxiIndex = i;
                        }
                        if (buttons.get(i) != null && !TextUtils.isEmpty(
                                buttons.get(i).getName()) && buttons.get(i).getName().contains("订餐")) {
                            btn2 = buttons.get(i).getJumpUrl();
                            btn2Name = buttons.get(i).getName();
                        }
                    }
                    // btn1 prefers the "乘车码" button and falls back to the "约车" one. In the example
                    // above, btn1 becomes the button at index 1. When neither is present, btn1
                    // stays null.
                    if (chuxingIndex != -1 || taxiIndex != -1) {
                        if (chuxingIndex != -1) {
                            btn1 = buttons.get(chuxingIndex).getJumpUrl();
                            btn1Name = buttons.get(chuxingIndex).getName();
                        } else {
                            // chuxingIndex == -1 && taxiIndex != -1
                            btn1 = buttons.get(taxiIndex).getJumpUrl();
                            btn1Name = buttons.get(taxiIndex).getName();
                        }
                    }
                }
            } else if (TrainNewNode.GATE_CHANGE.getType().equals(responseType)) {
                // Gate change chooses its main target like the issued branch: a named action
                // button, otherwise the first "约车" button.
                if (actionButton != null && !TextUtils.isEmpty(actionButton.getName())) {
                    jumpUrl = actionButton.getJumpUrl();
                    reportBtnName = actionButton.getName();
                } else {
                    if (buttons != null) {
                        for (NewTicketInfo.Button button : buttons) {
                            if (button != null && !TextUtils.isEmpty(
                                    button.getName()) && button.getName().contains("约车")) {
                                jumpUrl = button.getJumpUrl();
                                reportBtnName = button.getName();
                                break;
                            }
                        }
                    }
                }
                // The first named button that is neither the main target's name nor "出行保险" becomes
                // btn1, and the next such button becomes btn2, after which the loop stops. For
                // example, with buttons "约车" (main), "出行保险", "订餐" and "订酒店", btn1 is "订餐" and btn2
                // is "订酒店".
                if (buttons != null) {
                    for (NewTicketInfo.Button button : buttons) {
                        if (button != null && !TextUtils.isEmpty(button.getName())
                                && (!button.getName().equals(reportBtnName)
                                && !button.getName().equals("出行保险")
                                && TextUtils.isEmpty(btn1Name))) {
                            btn1 = button.getJumpUrl();
                            btn1Name = button.getName();
                        }

                        else if (button != null && !TextUtils.isEmpty(button.getName())
                                && !button.getName().equals(reportBtnName)
                                && !button.getName().equals("出行保险")
                                && !TextUtils.isEmpty(btn1Name)) {
                            btn2 = button.getJumpUrl();
                            btn2Name = button.getName();
                            break;
                        }
                    }
                }
            } else if (TrainNewNode.TICKET_CHANGED_REFUND.getType().equals(responseType)) {
                // This type fills no targets, so only a click on the card body jumps anywhere.
                LogUtil.info(TAG, "type ticketChangeRefunded_12306, has no buttons");
            } else {
                // An unrecognised type also leaves every target null. Button clicks then only
                // produce a report with an empty button name.
                LogUtil.err(TAG, "unknown type");
            }
            // The four ids 2131299097, 2131298956, 2131298898 and 2131298893 all open the main
            // target and report its name. viewId holds one value, so at most one of these blocks
            // runs.
            if (viewId == 2131299097) {
                LogUtil.info(TAG, "handleClickEvent viewId tv_card_tip");
                if (jumpUrl != null) {
                    LogUtil.info(TAG, "jumpUrl " + JsonUtil.beanToJson(jumpUrl));
                    operationArea = "operationArea";
                    reportPage = TrainJumpUtils.jump12306Page(jumpUrl.getWebUrl(),
                            JsonUtil.beanToJson(jumpUrl.getDeepLink())) ? reportPage
                            : "web";
                    clickBtnName = reportBtnName;
                }
            }

            if (viewId == 2131298956) {
                LogUtil.info(TAG, "handleClickEvent viewId train_12306_right_icon");
                if (jumpUrl != null) {
                    LogUtil.info(TAG, "jumpUrl " + JsonUtil.beanToJson(jumpUrl));
                    operationArea = "operationArea";
                    reportPage = TrainJumpUtils.jump12306Page(jumpUrl.getWebUrl(),
                            JsonUtil.beanToJson(jumpUrl.getDeepLink())) ? reportPage
                            : "web";
                    clickBtnName = reportBtnName;
                }
            }

            if (viewId == 2131298898) {
                LogUtil.info(TAG, "handleClickEvent viewId ticket_right_btn");
                if (jumpUrl != null) {
                    LogUtil.info(TAG, "jumpUrl " + JsonUtil.beanToJson(jumpUrl));
                    operationArea = "operationArea";
                    reportPage = TrainJumpUtils.jump12306Page(jumpUrl.getWebUrl(),
                            JsonUtil.beanToJson(jumpUrl.getDeepLink())) ? reportPage
                            : "web";
                    clickBtnName = reportBtnName;
                }
            }
            if (viewId == 2131298893) {
                LogUtil.info(TAG, "handleClickEvent viewId ticket_first_btn_2x2");
                if (jumpUrl != null) {
                    LogUtil.info(TAG, "jumpUrl " + JsonUtil.beanToJson(jumpUrl));
                    operationArea = "operationArea";
                    reportPage = TrainJumpUtils.jump12306Page(jumpUrl.getWebUrl(),
                            JsonUtil.beanToJson(jumpUrl.getDeepLink())) ? reportPage
                            : "web";
                    clickBtnName = reportBtnName;
                }
            }
            // Opens the btn1 target chosen by the type branch above and reports btn1Name. When
            // btn1 is null, the click is only reported.
            if (viewId == 2131298892) {
                LogUtil.info(TAG, "handleClickEvent viewId ticket_first_btn");
                if (btn1 != null) {
                    LogUtil.info(TAG, "jumpUrl " + JsonUtil.beanToJson(btn1));
                    operationArea = "operationArea";
                    reportPage = TrainJumpUtils.jump12306Page(btn1.getWebUrl(),
                            JsonUtil.beanToJson(btn1.getDeepLink())) ? reportPage
                            : "web";
                    clickBtnName = btn1Name;
                }
            }
            // Same as above, but for btn2 and btn2Name.
            if (viewId == 2131298900) {
                LogUtil.info(TAG, "handleClickEvent viewId ticket_first_btn");
                if (btn2 != null) {
                    LogUtil.info(TAG, "jumpUrl " + JsonUtil.beanToJson(btn2));
                    operationArea = "operationArea";
                    reportPage = TrainJumpUtils.jump12306Page(btn2.getWebUrl(),
                            JsonUtil.beanToJson(btn2.getDeepLink())) ? reportPage
                            : "web";
                    clickBtnName = btn2Name;
                }
            }
            // Sent on every SDK-path click, even when nothing was opened. For example, a click on
            // an unknown id reports "com.MobileTicket" with an empty area and name.
            TrainReportUtil.reportClickWithUdid(reportPage, operationArea, clickBtnName, source);
        } else {
            LogUtil.info(TAG, "click sms ");
            // On this path the registered ids come from generateIntents. The two edit ids open
            // travel setup, and every other id is treated as a card click.
            int viewId = extras != null ? extras.getInt("viewId") : -1;
            // These two registrations come from getEditPendingIntent, so the extras carry the
            // trainNo, departTime and departStation that jumpSetTravel needs.
            if (viewId == 2131298975 || viewId == 2131298974) {
                LogUtil.info(TAG, "click miss_hot_click");
                jumpSetTravel(extras, entity);
            } else {
                LogUtil.info(TAG, "click card");
                // 检查是否绑定12306
                if (TrainUtil.isBind12306() && !TrainUtil.isUnauthorized()) {
                    TrainUtil.jumpTrainDetailsNew(entity, packageName);
                } else if (!TrainUtil.isBind12306()) {
                    TrainJumpUtils.startThirdLoginActivity(source, TrainBind12306Activity.class);
                } else {
                    // FLAG_ACTIVITY_NEW_TASK is set so that starting the activity works when the
                    // context is not an Activity.
                    Intent intent = new Intent(ContextUtils.getContext(), TrainSwitchSettingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextUtils.getContext().startActivity(intent);
                }
            }
        }

    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity trainFreeEntity) {
        HashMap<String, String> extras = new HashMap<>();
        // cardSizeSupport stays "1" only for SDK-source data whose businessId ends in "_hiboard"
        // or "_carlife". For example, an SDK record with a "_hiboard" id sends "1", while an "sms"
        // record sends "3" whatever its businessId.
        String source = TrainUtil.getDataSource(trainFreeEntity.getData());
        String cardSizeSupport = String.valueOf(1);
        if (TextUtils.isEmpty(source) || !(TextUtils.equals("sms", source)
                || TextUtils.equals("userAdd", source))) {
            String businessId = trainFreeEntity.getBusinessId();
            boolean fromHiboard = businessId.endsWith("_hiboard");
            boolean fromCarLife = businessId.endsWith("_carlife");
            if (!fromHiboard && !fromCarLife) {
                cardSizeSupport = String.valueOf(3);
            }
        } else {
            cardSizeSupport = String.valueOf(3);
        }
        extras.put("cardSizeSupport", cardSizeSupport);
        // optimizeCardSize is always "1", whatever the source.
        extras.put("optimizeCardSize", String.valueOf(1));
        // The booth string comes from the booth widget chosen for this businessId in the
        // constructor.
        String booth = boothTrainWidget.getBooth(trainFreeEntity);
        extras.put("booth", booth);
        JsonObject data = trainFreeEntity.getData();
        // maxExposureTime is copied only when the data has the member and its string value is
        // non-empty, so an absent or empty value leaves the key out of the extras.
        if (data != null && data.has("maxExposureTime")) {
            String exposureCount = data.get("maxExposureTime").getAsString();
            if (!TextUtils.isEmpty(exposureCount)) {
                extras.put("maxExposureTime", exposureCount);
            }
        }

        extras.put("report_appPackageName", "com.MobileTicket");
        LogUtil.info(TAG, "extras:" + extras);
        return extras;
    }

    /**
     * Registers six click areas for the unauthorized path. The four plain ids fall into
     * handleClickEvent's card branch. The two edit ids also carry the node type and train details.
     * nodeType is used only in those two edit registrations.
     */
    public final void generateIntents(String nodeType, NewTicketInfo ticketInfo,
                                      List<ClickPendingIntent> pendingIntents) {
        LogUtil.info(TAG, "generateIntents in ");
        pendingIntents.add(getPendingIntent(2131298999));
        pendingIntents.add(getPendingIntent(2131298998));
        pendingIntents.add(getPendingIntent(2131298892));
        pendingIntents.add(getPendingIntent(2131298893));
        // these two entries carry the train details needed to continue travel setup
        pendingIntents.add(getEditPendingIntent(nodeType, ticketInfo, 2131298975));
        pendingIntents.add(getEditPendingIntent(nodeType, ticketInfo, 2131298974));
    }

    /**
     * Builds the same ITEM_CLICK registration as the SDK-path builders in setClickEvent, with
     * viewId and businessId as its only params.
     */
    private ClickPendingIntent getPendingIntent(int viewId) {
        return ClickPendingIntent.newBuilder()
                .setEventResId(viewId)
                .setComponent(getWidgetComponent())
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .putParamInt("viewId", viewId)
                .putParamString("businessId", businessId)
                .build();
    }

    /**
     * Adds the node type, train number, departure station and departure time to the basic
     * registration. The time is sent as the string form of TrainUtil.dateStrToTimestamp's result.
     * jumpSetTravel reads back "trainNo", "departTime" and "departStation", so these key names
     * must stay in step with it.
     */
    public final ClickPendingIntent getEditPendingIntent(String nodeType, NewTicketInfo ticketInfo,
                                                         int viewId) {
        return ClickPendingIntent.newBuilder()
                .setEventResId(viewId)
                .setComponent(getWidgetComponent())
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .putParamInt("viewId", viewId)
                .putParamString("businessId", businessId)
                .putParamString("type", nodeType)
                .putParamString("trainNo", ticketInfo.getTrainNo())
                .putParamString("departStation", ticketInfo.getDepStation())
                .putParamString("departTime", String.valueOf(TrainUtil.dateStrToTimestamp(ticketInfo.getDepTime())))
                .build();
    }

    /**
     * Forwards the train details from the click extras, along with any "activity_option" bundle,
     * to TrainJumpUtils.jumpSetTravel. Unlike the report source in handleClickEvent, the source
     * here is the raw businessId. Null extras end the call without jumping.
     */
    public final void jumpSetTravel(Bundle extra, BrainDataEntity entity) {
        if (extra == null) {
            LogUtil.info(TAG, "jumpSetTravel failed. extras is null");
            return;
        }
        Bundle opts = extra.getBundle("activity_option");
        String trainNo = extra.getString("trainNo");
        String departTime = extra.getString("departTime");
        String departStation = extra.getString("departStation");
        String source = entity.getBusinessId();
        TrainJumpUtils.jumpSetTravel(trainNo, departTime, departStation, source, opts);
    }
}
