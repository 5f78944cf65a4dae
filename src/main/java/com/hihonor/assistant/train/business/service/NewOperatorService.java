/*
 * Routes train-business records from the assistant's brain pipeline to several display surfaces:
 * app-widget cards (card stack, hiboard, carlife), dynamic flow cards, float balls, voice
 * reminders and a bind-guide dialog. handleBrainData switches on the record type, and anything it
 * does not recognise falls through to doAction, whose display path is dispatchNodeCard. That path
 * first removes or rejects duplicate ticket cards, then caches per-surface clones keyed by
 * suffixed business ids (_hiboard, _carlife, _floatBall) and sends them through the injected
 * TrainService. The disappear paths undo this by rebuilding the same suffixed ids. Two stores are
 * shared by every method: BrainDataCacheManager, which holds the latest action per business id,
 * and the database rows with business "train" and action "display". Theme, locale and card-package
 * changes simply re-send whatever the cache holds.
 */
package com.hihonor.assistant.train.business.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.eventbus.BusinessSwitchEvent;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.train.activity.TrainBind12306Activity;
import com.hihonor.assistant.train.activity.TrainSwitchSettingActivity;
import com.hihonor.assistant.train.business.floatball.TrainFloatLifeCycleListener;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.model.TrainNewNode;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.NumberUtils;
import com.hihonor.assistant.train.utils.TrainDateFormatUtil;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.train.view.TrainNewDynamicSender;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Apart from its two final references the class has no fields, so all card state it relies on
 * lives in the cache manager and the database.
 */
public class NewOperatorService implements OperatorInterface {
    public static final String TAG = "NewTrainService";

    /**
     * Outbound channel for widget and float-ball messages; every card shown or withdrawn by this
     * class passes through it, and it is never null-checked here.
     */
    public final TrainService mTrainService;

    /**
     * Cache of the latest entity per business id; get returns an Optional and add is called after
     * every action change so later lookups see the new action.
     */
    public final BrainDataCacheManager mBrainDataCacheManager;

    public NewOperatorService(TrainService trainService) {
        mTrainService = trainService;
        mBrainDataCacheManager = BrainDataCacheManager.getInstance();
    }

    @Override
    public void handleBrainData(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "handleBrainData: " + this + " " + brainDataEntity);
        // The type string picks the handler; bind and fence types are handled here, and all other
        // types are treated as card actions.
        switch (brainDataEntity.getType()) {
            case "syncBindState_12306":
                syncBindState(brainDataEntity);
                break;
            case "bindStateChanged_12306":
                // Both bind types share syncBindState; only the change type then broadcasts a
                // success intent to the train state machine.
                syncBindState(brainDataEntity);
                // 通知绑定状态修改完成
                BrainMessageSender.getInstance().send("com.hihonor.assistant.TRAIN_UPDATE_STATE_SUCCESS", "TrainBusinessAsm", new HashMap<>(), null, 1000L);
                break;
            case "timeFence_12306":
                handleTimeFenceEvent(brainDataEntity);
                break;
            case "notify_installed_12306":
                // An installed-notification record jumps straight to the bind page without
                // touching any card.
                TrainJumpUtils.jump12306BindPage();
                break;
            case "guideAuthDialog_12306":
                showGuideBindDialog();
                break;
            default:
                // Node types such as departure or delay records arrive here and are routed by
                // their action field instead.
                doAction(brainDataEntity);
                break;
        }
    }

    /**
     * Handles time-fence triggers: three detail types produce a spoken reminder, and the 16-minute
     * one shows a dynamic departure card instead.
     */
    public final void handleTimeFenceEvent(BrainDataEntity brainDataEntity) {
        // May be null; only the voice branches below check it before use.
        NewTicketInfo ticketInfo = NewTicketInfo.getNewTicketInfo(brainDataEntity);
        String detailType = brainDataEntity.getDetailType();

        switch (detailType) {
            case "20MIN_BEFORE_DEPARTURE":
            case "5MIN_BEFORE_DEPARTURE":
            case "10MIN_BEFORE_ARRIVE":
                if (ticketInfo == null) {
                    LogUtil.err(TAG, "ticketInfo is null");
                    return;
                }
                String voiceText;
                // Each voice branch sets this to the moment the reminder refers to, so it can be
                // compared with the clock later.
                long triggerTimeLong = 0;
                // The seat number selects the format: with a seat the text carries train number
                // and seat, otherwise only the train number.
                if (TextUtils.equals(brainDataEntity.getDetailType(), "5MIN_BEFORE_DEPARTURE")) {
                    if (TextUtils.isEmpty(ticketInfo.getSeatNumber())) {
                        voiceText = String.format(
                            ContextUtils.getContext().getString(2131822953),
                            ticketInfo.getTrainNo());
                    } else {
                        voiceText = String.format(
                            ContextUtils.getContext().getString(2131822952),
                            ticketInfo.getTrainNo(), ticketInfo.getSeatNumber());
                    }
                    // Departure reminders are compared against the ticket's departure time.
                    triggerTimeLong = TrainUtil.dateStrToTimestamp(ticketInfo.getDepTime());
                } else if (TextUtils.equals(
                    brainDataEntity.getDetailType(), "10MIN_BEFORE_ARRIVE")) {
                    // Arrival text carries train number and arrival station, and it is compared
                    // against the arrival time rather than departure.
                    voiceText = String.format((ContextUtils.getContext().getString(
                            2131822951)), ticketInfo.getTrainNo(),
                        ticketInfo.getArrStation());
                    triggerTimeLong = TrainUtil.dateStrToTimestamp(ticketInfo.getArrTime());
                } else if (TextUtils.equals(brainDataEntity.getDetailType(),
                    "20MIN_BEFORE_DEPARTURE")) {
                    // Gate and seat must both be present for the full format; if either is
                    // missing, the short format with the train number is used.
                    if (!TextUtils.isEmpty(ticketInfo.getGate()) && !TextUtils.isEmpty(
                        ticketInfo.getSeatNumber())) {
                        voiceText = String.format(ContextUtils.getContext().getString(
                                2131822936), ticketInfo.getTrainNo(),
                            ticketInfo.getGate(), ticketInfo.getSeatNumber());
                    } else {
                        voiceText = String.format(ContextUtils.getContext().getString(
                            2131822937), ticketInfo.getTrainNo());
                    }
                    triggerTimeLong = TrainUtil.dateStrToTimestamp(ticketInfo.getDepTime());
                } else {
                    LogUtil.err(TAG, "voiceText null!");
                    return;
                }

                // Speech happens only while the referenced moment is still ahead; a fence
                // delivered after departure or arrival is dropped silently.
                if (System.currentTimeMillis() < triggerTimeLong) {
                    // Builds a synthetic textToSpeech record keyed by the ticket's business id,
                    // the same shape sendVoiceMessage uses.
                    BrainDataEntity entity = new BrainDataEntity();
                    entity.setBusiness("train");
                    entity.setBusinessId(ticketInfo.getBusinessId());
                    entity.setType("textToSpeech");
                    entity.setAction("speak");
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("text", voiceText);
                    entity.setData(jsonObject);
                    VoiceRemindManager.getInstance().handleVoiceRemind(entity);
                }
                break;
            case "16MIN_DEPARTURE_REMIND":
                // The node and the literal "L32" are passed through as given; hiboard is flagged
                // as present (false).
                TrainNewDynamicSender.display(brainDataEntity, ticketInfo,
                    TrainNewNode.DEPARTURE_REMIND, false, "L32");
                break;
            default:
                // Unknown detail types are logged and ignored.
                LogUtil.err(TAG, "unknown detailType, " + detailType);
        }
    }

    @Override
    public void handleBusinessSwitchEvent(BusinessSwitchEvent event) {
        // Runs only when the float-window switch turns on (state 1), and re-shows float balls from
        // the database rows still marked display.
        if (event.getState() == 1 && "floatwindow".equals(
            event.getType())) {
            // The query covers every displayed train card, so float-ball rows are picked out below
            // by their id suffix.
            List<BrainDataEntity> brainDataEntityList = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND action=?",
                    new Object[] {"train", "display"});
            for (BrainDataEntity entity : brainDataEntityList) {
                // id不以_floatBall结尾的卡片不处理
                if (!entity.getBusinessId().endsWith("_floatBall")) {
                    continue;
                }
                // A type with no node skips only this entity.
                TrainNewNode node = TrainNewNode.getNodeByType(entity.getType());
                if (node == null) {
                    continue;
                }
                // Rows whose data cannot produce ticket info are skipped; the ids already carry
                // _floatBall, hence hasPrefix false in both calls below.
                Optional.ofNullable(NewTicketInfo.getNewTicketInfo(entity)).ifPresent(ticketInfo -> {
                    // 气泡类型为检票时，判断出行时长超过半小时才展示
                    if (node == TrainNewNode.PLAN_DEPARTURE) {
                        // The same travel-time gate as dispatchNodeCard decides whether the
                        // departure alarm ball comes back or is withdrawn.
                        if (isMoreMinTravelTime(ticketInfo)) {
                            LogUtil.info(TAG, "reshow alarm float");
                            mTrainService.sendFloatBallMessage(
                                getAlarmFloatBallMsgEvent(ticketInfo, entity,
                                    "display", false));
                        } else {
                            // The entity overload withdraws the ball only if the cache still shows
                            // it as displayed.
                            disappearFloatBall(entity);
                        }
                    } else {
                        mTrainService.sendFloatBallMessage(
                            generateFloatBallMsgEvent(entity, ticketInfo, "display",
                                false));
                    }
                });
            }
        }
    }

    /**
     * businessParams selects bind or unBind; any other value changes nothing and is only logged.
     */
    public final void syncBindState(BrainDataEntity brainDataEntity) {
        if (TextUtils.equals("bind", brainDataEntity.getBusinessParams())) {
            JsonObject data = brainDataEntity.getData();
            LogUtil.info(TAG, "syncBindState bind 12306 data %s", data);
            String authorizeStateStr = JsonUtil.getString(data, "authorizeState");
            // A missing or non-numeric authorizeState becomes 1 through the fallback argument; 0
            // means unauthorized below.
            int authorizeState = NumberUtils.parseToInt(authorizeStateStr, 1);
            LogUtil.info(TAG, "authorizeState = " + authorizeState);
            // Auth status, the fixed bind status 4 and the abandoned flag are all saved before the
            // unauthorized check, so they persist even when cards are removed.
            TrainUtil.save12306AuthStatus(authorizeState);
            TrainUtil.save12306BindStatus(4);
            TrainUtil.saveAbandonedGuotie();
            // Unauthorized: every new-type card except user-added ones is withdrawn, and no dialog
            // or card refresh follows.
            if (authorizeState == 0) {
                disappearAllCards(true);
                LogUtil.info(TAG, "Unauthorized state, disappear all cards");
                return;
            }
            // The dialog flag is raised only once; after the dialog has been shown it is not
            // requested again.
            if (!TrainUtil.hasShowAbandonedGuotieDialog()) {
                LogUtil.info(TAG, "syncBindState bind 12306, need show dialog");
                TrainUtil.setAbandonedGuotieDialogNeedShow(true);
            }
            List<BrainDataEntity> dataEntities = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND action=?",
                    new Object[] {"train", "display"});
            // With no displayed cards there is nothing to refresh.
            if (dataEntities == null || dataEntities.isEmpty()) {
                return;
            }
            LogUtil.info(TAG, "dataEntities size" + dataEntities.size());
            // Cards are sorted by data source: sms cards are withdrawn and cached as disappeared,
            // userAdd cards are re-sent unchanged, and any other source is left alone.
            for (BrainDataEntity entity : dataEntities) {
                String dataSource = TrainUtil.getDataSource(entity.getData());
                if (TextUtils.equals("sms", dataSource)) {
                    LogUtil.info(TAG, "syncBindState bind 12306, disappear sms card");
                    entity.setAction("disappear");
                    mTrainService.sendAppWidgetMessage(entity);
                    mBrainDataCacheManager.add(entity);
                } else if (TextUtils.equals("userAdd", dataSource)) {
                    LogUtil.info(TAG, "syncBindState bind 12306, refresh user add card");
                    mTrainService.sendAppWidgetMessage(entity);
                }
            }

        } else if (TextUtils.equals("unBind",
            brainDataEntity.getBusinessParams())) {
            // Unbinding clears the saved bind state, then withdraws every new-type card except
            // user-added ones.
            TrainUtil.save12306Unbind();
            disappearAllCards(true);
        } else {
            LogUtil.warn(TAG,
                "handleBrainData params invalid, " + brainDataEntity.getBusinessParams());
        }
    }

    /**
     * Acts on the record's action: display hands over to dispatchNodeCard, disappear withdraws
     * surfaces, and anything else is logged.
     */
    public final void doAction(BrainDataEntity brainDataEntity) {
        String action = brainDataEntity.getAction();
        switch (action) {
            case "display":
                dispatchNodeCard(brainDataEntity);
                break;
            case "disappear":
                // No business id means a global clear, and in this case user-added cards are
                // removed too (keepUserAddCard false).
                if (TextUtils.isEmpty(brainDataEntity.getBusinessId())) {
                    disappearAllCards(false);
                    break;
                }
                // displayMode is a comma list of surfaces; when it is null the list is empty,
                // which the checks below treat as every surface.
                ArrayList<String> modeList = Optional.ofNullable(
                        brainDataEntity.getDisplayMode())
                    .map(m -> m.split(","))
                    .map(Arrays::asList).map(ArrayList::new).orElse(new ArrayList<>());
                LogUtil.info(TAG, "handleBrainData disappear " + brainDataEntity.getBusinessId() +
                    " modeList: " + modeList);
                // Strips the _hiboard suffix to get the base id, e.g. "T1_hiboard" becomes "T1",
                // while "T1" stays "T1".
                String businessIdBase = brainDataEntity.getBusinessId().endsWith("_hiboard")
                    ? brainDataEntity.getBusinessId().split("_hiboard")[0]
                    : brainDataEntity.getBusinessId();
                // The hiboard and carlife ids add their suffix only when it is missing, so "T1"
                // gives "T1_hiboard" and "T1_carlife".
                String businessIdHiBoard = brainDataEntity.getBusinessId().endsWith(
                    "_hiboard") ? brainDataEntity.getBusinessId()
                    : brainDataEntity.getBusinessId() + "_hiboard";
                String businessIdCarLife = brainDataEntity.getBusinessId().endsWith(
                    "_carlife") ? brainDataEntity.getBusinessId()
                    : brainDataEntity.getBusinessId() + "_carlife";
                // Each surface acts only if its id is cached; the entity is re-cached as disappear
                // so later reloads see it as gone. For example, "hiboard,floatwindow" with id "T1"
                // touches only T1_hiboard and T1_floatBall and leaves the base card alone.
                if (modeList.isEmpty() || modeList.contains("cardstack")) {
                    mBrainDataCacheManager.get(businessIdBase).ifPresent(entity -> {
                        entity.setAction("disappear");
                        mTrainService.sendAppWidgetMessage(entity);
                        mBrainDataCacheManager.add(entity);
                        LogUtil.info(TAG, "doAction disappear " + businessIdBase);
                    });
                }
                if (modeList.isEmpty() || modeList.contains("hiboard")) {
                    mBrainDataCacheManager.get(businessIdHiBoard).ifPresent(entity -> {
                        entity.setAction("disappear");
                        mTrainService.sendAppWidgetMessage(entity);
                        mBrainDataCacheManager.add(entity);
                        LogUtil.info(TAG, "doAction disappear " + businessIdHiBoard);
                    });
                }
                if (modeList.isEmpty() || modeList.contains("notification")) {
                    // The dynamic flow card is stopped by base id whether or not anything is
                    // cached.
                    TrainNewDynamicSender.stopDisplay(businessIdBase);
                }
                // The float-ball id always comes from the base id, so a request for "T1_hiboard"
                // still reaches "T1_floatBall".
                String floatBallBusinessId = businessIdBase + "_floatBall";

                if (modeList.isEmpty() || modeList.contains("floatwindow")) {
                    // Unlike the widget surfaces, the float ball is withdrawn with an event rather
                    // than a widget message, after its cached copy is marked disappear.
                    mBrainDataCacheManager.get(floatBallBusinessId).ifPresent(entity -> {
                        entity.setAction("disappear");
                        mBrainDataCacheManager.add(entity);
                        disappearFloatBall(entity.getBusinessId());
                        LogUtil.info(TAG, "doAction disappear " + floatBallBusinessId);
                    });
                }
                if (modeList.isEmpty() || modeList.contains("carlife")) {
                    mBrainDataCacheManager.get(businessIdCarLife).ifPresent(entity -> {
                        entity.setAction("disappear");
                        mTrainService.sendAppWidgetMessage(entity);
                        mBrainDataCacheManager.add(entity);
                        LogUtil.info(TAG, "doAction disappear " + businessIdCarLife);
                    });
                }
                break;
            default:
                LogUtil.info(TAG, "unexpected brainDataAction " + action);
                break;
        }
    }

    /**
     * Sends the float-ball disappear event (code 4) for the given id unconditionally; the entity
     * overload below adds a cache check first.
     */
    public final void disappearFloatBall(String businessId) {
        LogUtil.info(TAG, "disappearFloatBall:%s", businessId);
        FloatBallMsgEvent event = new FloatBallMsgEvent(
            "disappear", 4, businessId);
        event.setBusiness("train");
        mTrainService.sendFloatBallMessage(event);
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity entity) {
        // Re-sends cached cards after environment changes; only ids found in the cache are
        // re-sent, and nothing is rebuilt from the database.
        String changeMode = entity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        // 根据模式处理
        switch (changeMode) {
            case "uiModeNightChanged":
                //深浅色切换 这边重新发一遍
                mBrainDataCacheManager.get(entity.getBusinessId())
                    .ifPresent(mTrainService::sendAppWidgetMessage);
                break;
            case "localeChange":
                //语言切换
                JsonArray businessIds = entity.getData().getAsJsonArray("businessIds");
                if (businessIds == null || businessIds.isEmpty()) {
                    return;
                }
                for (JsonElement jsonElement : businessIds) {
                    mBrainDataCacheManager.get(jsonElement.getAsString())
                        .ifPresent(mTrainService::sendAppWidgetMessage);
                }
                break;
            case "cardApkUpdate":
                // 待修复的卡片businessIds
                JsonObject dataApkUpdate = entity.getData();
                if (dataApkUpdate == null) {
                    LogUtil.warn(TAG, "dataApkUpdate is empty");
                    return;
                }
                JsonElement content = dataApkUpdate.get("content");
                if (content == null) {
                    LogUtil.warn(TAG, "content is empty");
                    return;
                }
                JsonObject contentJson = JsonUtil.parseJson(content.getAsString());
                if (contentJson == null) {
                    LogUtil.warn(TAG, "contentJson is empty");
                    return;
                }
                JsonArray businessIdArray = contentJson.getAsJsonArray("businessIds");
                if (businessIdArray == null || businessIdArray.isEmpty()) {
                    return;
                }
                for (JsonElement businessId : businessIdArray) {
                    // 本地有缓存的卡片才重新刷新
                    mBrainDataCacheManager.get(businessId.getAsString())
                        .ifPresent(mTrainService::sendAppWidgetMessage);
                }
                break;
            default:
                // Unknown modes are logged and ignored.
                LogUtil.err(TAG, "unexpected changeMode: " + changeMode);
        }
    }

    /**
     * Withdraws every displayed new-type train card; when keepUserAddCard is true, userAdd cards
     * are re-sent instead of removed.
     */
    public final void disappearAllCards(boolean keepUserAddCard) {
        LogUtil.info(TAG, "disappearAllCards " + keepUserAddCard);
        //查询当前展示中的卡片
        List<BrainDataEntity> entities = BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND action=?",
                new Object[] {"train", "display"});
        // The empty check relies on the query returning a list rather than null.
        if (entities.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        for (BrainDataEntity entity : entities) {
            // Old-type cards are not touched here; matchDisappearSameCard handles those.
            if (!TrainUtil.isNewBusinessType(entity.getType())) {
                continue;
            }
            if (keepUserAddCard) {
                NewTicketInfo ticketInfo = NewTicketInfo.getNewTicketInfo(entity);
                boolean isUserAdd = ticketInfo != null && TextUtils.equals("userAdd",
                    ticketInfo.getDataSource());
                if (isUserAdd) {
                    // 保留我添加的
                    mTrainService.sendAppWidgetMessage(entity);
                    continue;
                }
            }
            LogUtil.info(TAG, "disappearAllCards id = " + entity.getBusinessId());
            entity.setAction("disappear");
            // The cache is updated before sending, so a reload triggered by the message already
            // sees disappear.
            mBrainDataCacheManager.add(entity);
            // Float-ball rows are withdrawn through the event channel; all other rows also have
            // their dynamic flow card stopped by the same id.
            if (entity.getBusinessId().endsWith("_floatBall")) {
                disappearFloatBall(entity.getBusinessId());
            } else {
                entity.setAction("disappear");
                mTrainService.sendAppWidgetMessage(entity);
                // 下线流转卡
                TrainNewDynamicSender.stopDisplay(entity.getBusinessId());
            }
        }
    }

    /**
     * 新卡上来，判断历史的火车票是否要退出展示
     *
     * @param ticketInfo 新版票据卡片
     */
    public final void matchDisappearSameCard(NewTicketInfo ticketInfo) {
        // Only old-type cards are candidates, and a card matches the new ticket on train number,
        // departure date and departure station.
        List<BrainDataEntity> entities = BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND action=?",
                new Object[] {"train", "display"});
        for (BrainDataEntity entity : entities) {
            if (TrainUtil.isNewBusinessType(entity.getType())) {
                continue;
            }
            // One-element arrays let the lambda below assign these values, since captured locals
            // must be effectively final.
            String[] oldTrainNo = {""};
            String[] oldDeptDate = {""};
            String[] oldDeptStation = {""};
            // For widget ids the last "_" suffix is cut off to get the SDK card id; the SDK date
            // uses dashes, which become slashes to match the new ticket's date format.
            if (entity.getBusinessId().endsWith("_widget")) {
                String widgetId = entity.getBusinessId().substring(0,
                    entity.getBusinessId().lastIndexOf("_"));
                TicketInfo s12306TicketInfo = SDKMmkvUtil.getInstance()
                    .decodeCardInfo(widgetId);
                if (s12306TicketInfo != null) {
                    oldTrainNo[0] = s12306TicketInfo.getTrainNumber();
                    oldDeptDate[0] = s12306TicketInfo.getTrainDate().replace("-", "/");
                    oldDeptStation[0] = s12306TicketInfo.getDepartureStationName();
                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(TAG, "matchDisappearGuideCard: bind, " + JsonUtil.beanToJson(
                            s12306TicketInfo));
                    }
                }
            }
            // When the data holds all three keys it overrides the SDK values; departTime is an
            // epoch long that TrainUtil.dateFormat turns into a date string.
            Optional.ofNullable(entity.getData()).filter(
                jsonObject -> jsonObject.has("trainNo")
                    && jsonObject.has("departTime")
                    && jsonObject.has("departStation")).ifPresent(jsonObject -> {
                oldTrainNo[0] = jsonObject.get("trainNo")
                    .getAsString();
                oldDeptDate[0] = TrainUtil.dateFormat(
                    jsonObject.get("departTime").getAsLong());
                oldDeptStation[0] = jsonObject.get("departStation")
                    .getAsString();
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "matchDisappearGuideCard: unbind, " + jsonObject);
                }
            });
            // An old card missing any of the three values can never match, so it stays.
            if (TextUtils.isEmpty(oldTrainNo[0]) || TextUtils.isEmpty(oldDeptDate[0])
                || TextUtils.isEmpty(oldDeptStation[0])) {
                // 车次信息，出发日期，出发车站为空，则该历史卡片不需要消除
                LogUtil.info(TAG,
                    "matchDisappearGuideCard: oldTrainNo,oldDeptDate,oldDeptStation is empty");
                continue;
            }
            // Only the date token of depTime is compared: "yyyy/MM/dd HH:mm" splits on the space
            // to "yyyy/MM/dd".
            if (TextUtils.equals(oldTrainNo[0], ticketInfo.getTrainNo())
                && TextUtils.equals(oldDeptDate[0], ticketInfo.getDepTime().split(" ")[0])
                && TextUtils.equals(oldDeptStation[0], ticketInfo.getDepStation())) {
                // A matched card is cached as disappeared and withdrawn; if its data carries a
                // dynamicInstanceId, that dynamic display is stopped too.
                entity.setAction("disappear");
                mBrainDataCacheManager.add(entity);
                mTrainService.sendAppWidgetMessage(entity);
                Optional.ofNullable(entity.getData()).map(
                        jsonObject -> jsonObject.get("dynamicInstanceId"))
                    .map(JsonElement::getAsString).ifPresent(dynamicInstanceId -> {
                        LogUtil.info(TAG, "stop DisplayMsg,disappear guotie dynamic event %s",
                            dynamicInstanceId);
                        DfxLog.write(TAG, "stopDisplay " + dynamicInstanceId);
                        YoYoInteractionUtils.stopDisplay(dynamicInstanceId);
                    });
            }
        }
    }

    /**
     * 判断是否存在相同的国铁推送票据卡片
     *
     * @param newTicketInfo 新版票据卡片
     * @return 是否存在匹配的12306推送票据卡片
     */
    public final boolean isExistSameGuoTiePushCard(NewTicketInfo newTicketInfo) {
        // Looks among old-type cards with dataSource "crPush" for one whose SDK ticket matches the
        // new ticket, and stops at the first match.
        List<BrainDataEntity> entities = BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND action=?",
                new Object[] {"train", "display"});
        boolean isExistSameGuoTiePushCard = false;
        // The key joins train number, date token and station with no separator, e.g. "G1" + date +
        // "CityA"; the old side is built the same way.
        String newTarget = newTicketInfo.getTrainNo() + newTicketInfo.getDepTime().split(" ")[0]
            + newTicketInfo.getDepStation();
        for (BrainDataEntity entity : entities) {
            // Skip new business type cards
            if (TrainUtil.isNewBusinessType(entity.getType())) {
                continue;
            }
            boolean isGuotiePush = Optional.ofNullable(entity.getData()).filter(
                    jsonObject -> jsonObject.has("dataSource"))
                .filter(jsonObject -> TextUtils.equals("crPush",
                    jsonObject.get("dataSource").getAsString()))
                .isPresent();
            if (!isGuotiePush) {
                continue;
            }
            // Only widget cards with decodable SDK ticket info can match; other crPush cards never
            // count as duplicates.
            if (entity.getBusinessId().endsWith("_widget")) {
                String widgetId = entity.getBusinessId().substring(0,
                    entity.getBusinessId().lastIndexOf("_"));
                TicketInfo s12306TicketInfo = SDKMmkvUtil.getInstance()
                    .decodeCardInfo(widgetId);
                if (s12306TicketInfo != null) {
                    String oldTrainNo = s12306TicketInfo.getTrainNumber();
                    // Dashes become slashes so the SDK date lines up with the slash-separated date
                    // token in newTarget.
                    String oldDeptDate = s12306TicketInfo.getTrainDate().replace("-", "/");
                    String oldDeptStation = s12306TicketInfo.getDepartureStationName();
                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(TAG, "isExistSameGuoTiePushCard, " + JsonUtil.beanToJson(
                            s12306TicketInfo));
                    }
                    if (TextUtils.equals(newTarget, oldTrainNo + oldDeptDate + oldDeptStation)) {
                        isExistSameGuoTiePushCard = true;
                        LogUtil.info(TAG,
                            "isExistSameGuoTiePushCard, " + entity.getBusinessId());
                        break;
                    }
                }
            }
        }
        return isExistSameGuoTiePushCard;
    }

    /**
     * 分发卡片到不同的展示位
     * 1：乐划屏 hiboard
     * 2：卡片堆 cardstack
     * 3：气泡：floatBall
     * 4：流转卡：notification
     * 5：车载：carlife
     *
     * @param brainDataEntity 原始数据
     */
    public void dispatchNodeCard(BrainDataEntity brainDataEntity) {
        // 判断是sdk刷新的卡片，还是用户手动添加的卡片，还是新数据源的卡片
        String dataSource = TrainUtil.getDataSource(brainDataEntity.getData());
        // Without parseable ticket info nothing is deduplicated or displayed.
        NewTicketInfo newTicketInfo = NewTicketInfo.getNewTicketInfo(brainDataEntity);
        if (newTicketInfo == null) {
            LogUtil.err(TAG, "ticketInfo is null");
            return;
        }
        // sms and userAdd cards are checked against existing pushes, and every other source
        // removes matching old cards instead.
        if (!TextUtils.isEmpty(dataSource) && (TextUtils.equals("sms", dataSource)
            || TextUtils.equals("userAdd", dataSource))) {
            // Reserving user-added card function
            boolean isAuth = TrainUtil.isBind12306();
            // When bound, sms cards are dropped outright, while userAdd cards pass without the
            // duplicate check below.
            if (isAuth && TextUtils.equals("sms", dataSource)) {
                LogUtil.warn(TAG, " add sms card but 12306 is binded, abandon!");
                return;
            }
            LogUtil.info(TAG, " add sms or userAdd");
            // Do not display the card if there is a corresponding pushed card
            if (!isAuth && isExistSameGuoTiePushCard(newTicketInfo)) {
                LogUtil.warn(TAG, " add sms card but exist same guotie card, abandon!");
                return;
            }
        } else {
            matchDisappearSameCard(newTicketInfo);
        }
        // Report flags are written into the data before any surface is sent.
        supplementReportData(brainDataEntity, newTicketInfo);
        //继续原先流程
        TrainNewNode node = TrainNewNode.getNodeByType(brainDataEntity.getType());
        // A null displayMode ends here: the report data and dedup have run, but no surface is
        // touched.
        Optional.ofNullable(brainDataEntity.getDisplayMode())
            .map(dm -> dm.split(",")).ifPresent(modes -> {
                //数据变化刷新的卡片，不需要发语音，但需要正常展示投屏
                boolean isRefreshCard = isRefreshCard(brainDataEntity);
                // isRefreshCard, called just above, has already removed the reason key, so the
                // base entity sent below no longer carries it.
                List<String> modeList = Arrays.asList(modes);
                boolean noHiboard = !modeList.contains("hiboard");
                // Without cardstack the base entity is still cached and sent, but as disappear, so
                // a previously shown base card is withdrawn.
                if (modeList.contains("cardstack")) {
                    // 存起来
                    mBrainDataCacheManager.add(brainDataEntity);
                    LogUtil.info(TAG, "displayMode:cardstack");
                } else {
                    // 没有卡片堆投屏位
                    brainDataEntity.setAction("disappear");
                    // 存起来
                    mBrainDataCacheManager.add(brainDataEntity);
                    LogUtil.info(TAG, "setAction DISAPPEAR");
                    //不 return,还有气泡投屏
                }
                mTrainService.sendAppWidgetMessage(brainDataEntity);
                //包含右桌面投屏则发送，不包含右桌面投屏位，则不走这个流程。处理原有的_hiboard下卡片
                if (modeList.contains("hiboard")) {
                    // The hiboard clone is created and sent only when hiboard is listed; unlike
                    // carlife, no disappear is sent when it is absent.
                    BrainDataEntity hiboardEntity = TrainUtil.cloneBrainDataEntity(brainDataEntity,
                        brainDataEntity.getBusinessId() + "_hiboard");
                    // A positive hiBoardEndTime in the data becomes the clone's end time; zero,
                    // negative or missing values keep the cloned one.
                    hiboardEntity.setAction("display");
                    //存在有效的hiBoardEndTime时更新结束时间
                    Optional.ofNullable(hiboardEntity.getData()).filter(
                            dataJson -> dataJson.has("hiBoardEndTime"))
                        .map(dataJson -> dataJson.get("hiBoardEndTime")
                            .getAsLong())
                        .filter(endTime -> endTime > 0)
                        .ifPresent(hiboardEntity::setEndTime);
                    mBrainDataCacheManager.add(hiboardEntity);
                    mTrainService.sendAppWidgetMessage(hiboardEntity);
                }
                // 处理原有的_carlife后缀的卡片
                BrainDataEntity carlifeEntity = TrainUtil.cloneBrainDataEntity(brainDataEntity,
                    brainDataEntity.getBusinessId() + "_carlife");
                // The carlife clone is always cached and sent, as display or disappear depending
                // on the mode list.
                if (modeList.contains("carlife")) {
                    // 存缓存
                    carlifeEntity.setAction("display");
                    mBrainDataCacheManager.add(carlifeEntity);
                    //不 return,还有气泡投屏
                } else {
                    // 没有车载投屏位
                    carlifeEntity.setAction("disappear");
                    // 存起来
                    mBrainDataCacheManager.add(carlifeEntity);
                    LogUtil.info(TAG, "setAction DISAPPEAR");
                }
                mTrainService.sendAppWidgetMessage(carlifeEntity);
                //上投屏
                if (modeList.contains("notification")) {
                    // The dynamic flow card is shown with the noHiboard flag when notification is
                    // listed, and stopped by base id otherwise.
                    TrainNewDynamicSender.display(brainDataEntity, newTicketInfo, node, noHiboard);
                } else {
                    // 下线流转卡
                    TrainNewDynamicSender.stopDisplay(brainDataEntity.getBusinessId());
                }
                // The departure node gets an alarm-setting float ball, and only when
                // isMoreMinTravelTime passes; otherwise any cached ball is withdrawn.
                if (node == TrainNewNode.PLAN_DEPARTURE) {
                    // 气泡类型为检票时，判断出行时长超过半小时才展示
                    if (isMoreMinTravelTime(newTicketInfo)) {
                        // hasPrefix true turns the id into "<id>_floatBall"; without floatwindow
                        // in the list the event is a disappear.
                        FloatBallMsgEvent alarmFloatBallEvent = getAlarmFloatBallMsgEvent(newTicketInfo,
                            brainDataEntity,
                            modeList.contains("floatwindow") ? "display"
                                : "disappear", true);
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "sendFloatBallDisplayMsg " + alarmFloatBallEvent);
                        }
                        mTrainService.sendFloatBallMessage(alarmFloatBallEvent);
                    } else {
                        disappearFloatBall(brainDataEntity);
                    }
                } else {
                    // 不支持流转卡或胶囊时展示气泡
                    if (!YoYoInteractionUtils.isSupportDynamic()
                        || !YoYoInteractionUtils.isSupportCapsule()) {
                        FloatBallMsgEvent floatBallMsgEvent = generateFloatBallMsgEvent(
                            brainDataEntity, newTicketInfo,
                            modeList.contains("floatwindow")
                                ? "display" : "disappear", true);
                        mTrainService.sendFloatBallMessage(floatBallMsgEvent);
                    }
                }
                // Voice needs hiboard in the list and a record that is not a data-change refresh;
                // for example, a card with "hiboard" whose reason was "dataChange" is shown
                // without speech.
                if (noHiboard) {
                    //不包含右桌面投屏位直接return
                    return;
                }
                if (!isRefreshCard) {
                    // 不是刷新的旧卡片，则语音播报
                    sendVoiceMessage(newTicketInfo, node);
                }
            });
    }

    /**
     * Returns true only when data.reason equals "dataChange"; any present reason key is removed,
     * so a second call on the same entity returns false.
     */
    public final boolean isRefreshCard(BrainDataEntity newEntity) {
        return Optional.ofNullable(newEntity.getData())
            .filter(jsonObject -> jsonObject.has("reason"))
            .map(jsonObject -> jsonObject.get("reason").getAsString())
            .map(refreshReason -> {
                newEntity.getData().remove("reason");
                return TextUtils.equals("dataChange",
                    refreshReason);
            })
            .orElse(Boolean.FALSE);
    }

    public final void disappearFloatBall(BrainDataEntity brainDataEntity) {
        // 补齐_floatBall后缀
        final String businessId = brainDataEntity.getBusinessId().endsWith(
            "_floatBall") ? brainDataEntity.getBusinessId()
            : brainDataEntity.getBusinessId() + "_floatBall";
        // Nothing is sent when the ball is uncached or already disappeared, which keeps disappear
        // events from repeating.
        mBrainDataCacheManager.get(businessId).ifPresent(entity -> {
            if (TextUtils.equals("disappear", entity.getAction())) {
                // 如果floatBall已经退出了，则直接返回
                LogUtil.warn(TAG, "floatBall has disappeared!");
                return;
            }
            disappearFloatBall(entity.getBusinessId());
            entity.setAction("disappear");
            mBrainDataCacheManager.add(entity);
        });
    }

    /**
     * Caches a clone under the (optionally suffixed) id with the given action, then either returns
     * a bare disappear event (code 4) or builds a display event from the ticket.
     */
    public FloatBallMsgEvent generateFloatBallMsgEvent(BrainDataEntity brainDataEntity,
        NewTicketInfo ticket, String action, boolean hasPrefix) {
        BrainDataEntity floatEntity = TrainUtil.cloneBrainDataEntity(brainDataEntity,
            brainDataEntity.getBusinessId() + (hasPrefix
                ? "_floatBall" : ""));
        floatEntity.setAction(action);
        // 存起来
        mBrainDataCacheManager.add(floatEntity);
        if (TextUtils.equals(action, "disappear")) {
            FloatBallMsgEvent event = new FloatBallMsgEvent("disappear",
                4, floatEntity.getBusinessId());
            event.setBusiness("train");
            return event;
        }
        // Resources are resolved from the entity, and all float-ball labels below come from them.
        Resources res = TrainUtil.getResources(brainDataEntity);
        List<String> titles = new ArrayList<>();
        titles.add(ticket.getTrainNo());
        List<String> subTitles = new ArrayList<>();
        // The first title is the train number; the first subtitle is depTime reformatted from
        // "yyyy/MM/dd HH:mm" into the month-day pattern given.
        subTitles.add(TrainUtil.convertTimePattern(ticket.getDepTime(),
            "yyyy/MM/dd HH:mm", "MM\u6708dd\u65e5"));

        final String bizType = brainDataEntity.getType();
        TrainNewNode node = TrainNewNode.getNodeByType(bizType);
        // The arrival node shows seat or a placeholder plus a fixed label; other nodes show seat
        // or a placeholder plus the gate line.
        if (node == TrainNewNode.PLAN_ARRIVAL) {
            String seatNumber =
                TextUtils.isEmpty(ticket.getSeatNumber()) ? res.getString(2131821720)
                    : ticket.getSeatNumber();
            titles.add(seatNumber);
            subTitles.add(res.getString(2131823169));
        } else {
            String checkPort = TextUtils.isEmpty(ticket.getSeatNumber()) ? res.getString(
                2131823094) : ticket.getSeatNumber();
            titles.add(checkPort);
            // With a gate the line is label, space, gate via "%s %s"; without one a placeholder
            // string is used.
            String gate = TextUtils.isEmpty(ticket.getGate()) ? res.getString(
                2131822956) : String.format("%s %s",
                res.getString(2131823219), ticket.getGate());

            subTitles.add(gate);
        }
        FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent(
            "display",
            1, floatEntity.getBusinessId());
        floatBallMsgEvent.setBusiness("train");
        floatBallMsgEvent.setTitles(titles);
        floatBallMsgEvent.setSubTitles(subTitles);
        // The icon differs for sms or userAdd cards versus pushed ones.
        floatBallMsgEvent.setIconRes(TrainUtil.isSmsOrUserAdd(brainDataEntity)
            ? 2131234762
            : 2131235176);
        floatBallMsgEvent.setBusinessName(
            ContextUtils.getContext().getString(2131823725));
        floatBallMsgEvent.setLifeCycle(new TrainFloatLifeCycleListener());
        // The click callback captures the entity and ticket, so it acts on the state at build time
        // rather than at click time.
        floatBallMsgEvent.setClickCallback((businessId, extras) -> {
            if (TrainUtil.isSmsOrUserAdd(brainDataEntity)) {
                // For sms or userAdd cards: bound and authorized opens ticket details, unbound
                // opens the bind activity, and bound but unauthorized opens the switch settings.
                if (TrainUtil.isBind12306() && !TrainUtil.isUnauthorized()) {
                    TrainUtil.jumpTrainDetailsNew(brainDataEntity,
                        "floatingWindow");
                } else {
                    if (!TrainUtil.isBind12306()) {
                        //未绑定去绑定版本
                        TrainJumpUtils.startThirdLoginActivity(
                            "floatingWindow",
                            TrainBind12306Activity.class);
                    } else {
                        //已绑定但未授权，跳转设置页
                        Intent intent = new Intent(ContextUtils.getContext(),
                            TrainSwitchSettingActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context, not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }
                }
            } else {
                // Pushed cards open the ticket's web URL together with its deep link serialized to
                // JSON.
                NewTicketInfo.JumpUrl jumpLink = ticket.getJumpLink();
                TrainJumpUtils.jump12306Page(jumpLink.getWebUrl(),
                    JsonUtil.beanToJson(jumpLink.getDeepLink()));
            }
        });
        return floatBallMsgEvent;
    }

    /**
     * Speaks only when a node-specific text exists; for example, a PLAN_ARRIVAL node yields null
     * and nothing is sent.
     */
    public final void sendVoiceMessage(NewTicketInfo newTicketInfo, TrainNewNode node) {
        String voiceText = getVoiceMsgWithNode(newTicketInfo, node);
        if (!TextUtils.isEmpty(voiceText)) {
            BrainDataEntity entity = new BrainDataEntity();
            entity.setBusiness("train");
            entity.setBusinessId(newTicketInfo.getBusinessId());
            entity.setType("textToSpeech");
            entity.setAction("speak");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("text", voiceText);

            entity.setData(jsonObject);
            VoiceRemindManager.getInstance().handleVoiceRemind(entity);
        }
    }

    @Nullable
    public static String getVoiceMsgWithNode(NewTicketInfo newTicketInfo, TrainNewNode node) {
        String voiceText = null;
        if (node == TrainNewNode.DEPARTURE_REMIND) {
            // As in the time-fence path, gate and seat must both be present for the full departure
            // text.
            if (!TextUtils.isEmpty(newTicketInfo.getGate()) && !TextUtils.isEmpty(
                newTicketInfo.getSeatNumber())) {
                voiceText = String.format(
                    ContextUtils.getContext().getString(2131822938),
                    newTicketInfo.getTrainNo(), newTicketInfo.getGate(),
                    newTicketInfo.getSeatNumber());
            } else {
                voiceText = String.format(
                    ContextUtils.getContext().getString(2131822939),
                    newTicketInfo.getTrainNo());
            }
        } else if (node == TrainNewNode.DELAY) {
            voiceText = String.format(ContextUtils.getContext().getString(2131822943),
                newTicketInfo.getTrainNo());
        } else if (node == TrainNewNode.GATE_CHANGE) {
            voiceText = String.format(
                ContextUtils.getContext().getString(2131822946),
                newTicketInfo.getTrainNo());
        }
        return voiceText;
    }

    /**
     * Same cache and disappear pattern as generateFloatBallMsgEvent, but the display event offers
     * to set an arrival alarm instead of showing ticket fields.
     */
    @NonNull
    public final FloatBallMsgEvent getAlarmFloatBallMsgEvent(NewTicketInfo newTicketInfo,
        BrainDataEntity brainDataEntity, String action, boolean hasPrefix) {
        Resources res = TrainUtil.getResources(brainDataEntity);
        BrainDataEntity floatEntity = TrainUtil.cloneBrainDataEntity(brainDataEntity,
            brainDataEntity.getBusinessId() + (hasPrefix
                ? "_floatBall" : ""));
        floatEntity.setAction(action);
        // 存起来
        mBrainDataCacheManager.add(floatEntity);
        if (TextUtils.equals(action, "disappear")) {
            FloatBallMsgEvent event = new FloatBallMsgEvent("disappear",
                4, floatEntity.getBusinessId());
            event.setBusiness("train");
            return event;
        }
        FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent(
            "display",
            1, floatEntity.getBusinessId());
        floatBallMsgEvent.setBusiness("train");
        String setAlarm = res.getString(2131823055);
        floatBallMsgEvent.setTitles(Collections.singletonList(setAlarm));
        floatBallMsgEvent.setSubTitles(
            Collections.singletonList(res.getString(2131823029)));
        floatBallMsgEvent.setIconRes(TrainUtil.isSmsOrUserAdd(brainDataEntity)
            ? 2131234762
            : 2131235176);
        floatBallMsgEvent.setBusinessName(
            res.getString(2131823725));
        floatBallMsgEvent.setLifeCycle(new TrainFloatLifeCycleListener());
        // Arrival time is parsed once when the event is built; the click then sets the alarm
        // 600000 ms (10 minutes) earlier, e.g. arrival 14:05 gives 13:55.
        long arrivalTime = TrainDateFormatUtil.getStringToDate(newTicketInfo.getArrTime(),
            "yyyy/MM/dd HH:mm");

        floatBallMsgEvent.setClickCallback((businessId, extras) -> {
            // 到站前十分钟闹钟提醒
            long triggerAlarmMillis = arrivalTime - 600000L;
            String setAlarmHour = TrainDateFormatUtil.getFormatTimeHH(
                triggerAlarmMillis);
            String setAlarmMin = TrainDateFormatUtil.getFormatTimeMM(triggerAlarmMillis);
            LogUtil.info(TAG, "click setAlarm. hour:%s , minute:%s", setAlarmHour, setAlarmMin);
            // The deep link carries the title and the hour and minute strings produced by
            // TrainDateFormatUtil.
            String setAlarmUrl = generateSetAlarmUri(setAlarm, setAlarmHour, setAlarmMin);
            // 如果无法拉起设置闹钟页面，则跳转闹钟内页
            if (!isCanOpenClockDeepLink(ContextUtils.getContext(), setAlarmUrl)) {
                LogUtil.err(TAG, "alarmClock not support deeplink");
                try {
                    ComponentName componentName = new ComponentName("com.hihonor.deskclock",
                        "com.android.deskclock.AlarmsMainActivity");
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setComponent(componentName);
                    ContextUtils.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.err(TAG, "clock jump, no activity found to handle Intent");
                }
            } else {
                TrainJumpUtils.jumpToCreateAlarmClock(setAlarmUrl);
            }
            // After either jump the ball is withdrawn and cached as disappeared, so a reload does
            // not bring it back.
            disappearFloatBall(floatEntity.getBusinessId());
            floatEntity.setAction("disappear");
            mBrainDataCacheManager.add(floatEntity);
        });
        return floatBallMsgEvent;
    }

    /**
     * Locale.ENGLISH keeps the formatting from localizing digits; the values are inserted as
     * given, e.g. title "X", "13", "55" gives "...alarmTitle=X&alarmHour=13&alarmMinute=55".
     */
    public final String generateSetAlarmUri(String setAlarm, String setAlarmHour, String setAlarmMin) {
        return String.format(Locale.ENGLISH,
            "setalarm://com.hihonor.deskclock/SetAlarm?alarmTitle=%1$s&alarmHour=%2$s&alarmMinute=%3$s",
            setAlarm, setAlarmHour, setAlarmMin);
    }

    /**
     * 限制气泡卡唤起条件：出行时长>=0.5h且不超过23h50min（出发与抵达时间差），且距离抵达不少于10分钟
     *
     * @param newTicketInfo 车票信息
     * @return 是否满足展示条件
     */
    public final boolean isMoreMinTravelTime(NewTicketInfo newTicketInfo) {
        // The bounds are 1,800,000 ms (30 min) and 85,800,000 ms (23 h 50 min), both within int
        // range. Example: dep 08:00 and arr 08:20 is 20 min, so false; arr 10:00 with now 09:55
        // leaves 5 min, so false.
        final int minTravelTimeInMil = 30 * 60 * 1000;
        String pattern = "yyyy/MM/dd HH:mm";
        long departureTime = TrainDateFormatUtil.getStringToDate(newTicketInfo.getDepTime(),
            pattern);
        long arrivalTime = TrainDateFormatUtil.getStringToDate(newTicketInfo.getArrTime(), pattern);
        // An arrival before departure gives a negative duration and fails the first check.
        long travelTimeDuration = arrivalTime - departureTime;
        long now = System.currentTimeMillis();
        if (travelTimeDuration < minTravelTimeInMil) {
            LogUtil.warn(TAG, "Short travel time");
            return false;
        } else if (travelTimeDuration > 23 * 3600 * 1000 + 50 * 60 * 1000) {
            LogUtil.warn(TAG, "More than 24 hrs travel time");
            return false;
        } else if (arrivalTime - now < 10 * 60 * 1000) {
            LogUtil.warn(TAG, "Less than 10 minutes to arrive");
            return false;
        }
        return true;
    }

    public final void supplementReportData(BrainDataEntity brainDataEntity,
        NewTicketInfo newTicketInfo) {
        // 补充上报字段
        JsonObject data = brainDataEntity.getData();
        JsonObject reportHAOperateContent = new JsonObject();
        reportHAOperateContent.addProperty("hasTicketGate",
            (newTicketInfo != null) && (!TextUtils.isEmpty(newTicketInfo.getGate())) ? "1" : "0");
        reportHAOperateContent.addProperty("hasSeatNo",
            (newTicketInfo != null) && (!TextUtils.isEmpty(newTicketInfo.getSeatNumber())) ? "1"
                : "0");
        reportHAOperateContent.addProperty("hasDestStation",
            (newTicketInfo != null) && (!TextUtils.isEmpty(newTicketInfo.getArrStation())) ? "1"
                : "0");
        // isAuth reflects the saved bind state at dispatch time, not the authorize flag.
        reportHAOperateContent.addProperty("isAuth", TrainUtil.isBind12306() ? "1" : "0");
        reportHAOperateContent.addProperty("ticketFrom",
            (newTicketInfo == null) ? "" : newTicketInfo.getDataSource());
        data.addProperty("reportHAOperateContent",
            reportHAOperateContent.toString());
    }

    public final boolean isCanOpenClockDeepLink(Context context, String clockUri) {
        // The URI resolves when at least one activity answers ACTION_VIEW for it; the flag does
        // not affect resolution.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clockUri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        return true;
    }

    public final void showGuideBindDialog() {
        // The dialog is supplied to the shared DialogActivityBuilder, which creates it inside its
        // own FragmentActivity.
        DialogActivityBuilder.getSingle().setActivityCreateListener(
                new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Dialog createdDialog(FragmentActivity activity) {
                        // Dialog theme and texts are fixed values and resources; the title,
                        // message and button strings are literal escapes.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                            33948078);
                        builder.setTitle("\u5f00\u542f\u706b\u8f66\u51fa\u884c\u63d0\u9192");
                        builder.setMessage("\u4e00\u952e\u5173\u8054\u8d26\u53f7\uff0c\u5b9e\u65f6\u638c\u63e1\u5217\u8f66\u51fa\u884c\u52a8\u6001\u3002");
                        // A null negative listener still closes the dialog, because AlertDialog
                        // buttons dismiss by default.
                        builder.setNegativeButton("\u53d6\u6d88", null);
                        // The positive button opens a deep link read from a string resource.
                        builder.setPositiveButton("\u53bb\u7ed1\u5b9a", (dialog, which) -> AppJumpUtil.jumpAppByDeepLink(ContextUtils.getContext().getString(2131823213), false));
                        Dialog dialog = builder.create();
                        // Touches outside do not close it, so the user must choose a button.
                        dialog.setCanceledOnTouchOutside(false);
                        return dialog;
                    }

                    @Override
                    public Bundle requestConfig() {
                        // No config bundle is supplied to the builder.
                        return null;
                    }
                }).show();
    }

}
