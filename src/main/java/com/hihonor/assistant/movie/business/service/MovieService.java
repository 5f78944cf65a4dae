/*
 * Routes movie brain data and business-change messages into caching, display, account-binding and
 * reporting actions. handleBrainData dispatches by type; card messages go through handleMovieInfo,
 * which caches "display" data or removes other actions from cache and database, then sendMsg picks
 * an output by displayMode: app widget, notification, float ball or dynamic card. The inherited
 * brainDataCacheManager is the shared state: later launcher, locale and night-mode events look
 * entries up by businessId and re-send them through updateDisplayInfo. Whether
 * YoYoInteractionUtils reports dynamic-card and capsule support decides throughout whether the
 * notification and float-ball paths run.
 */
package com.hihonor.assistant.movie.business.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.movie.business.floatball.MovieFbMsgCreator;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.support.MovieBindStatusUtil;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.movie.utils.MovieBitmapUtil;
import com.hihonor.assistant.movie.utils.MovieDynamicCardUtil;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 电影卡片相关业务服务
 */
@BusinessAnnotation(business = "movie")
public class MovieService extends AbstractBusinessService {
    /**
     * Used both as the log tag and as the task name passed to ThreadPoolUtils.execute in
     * handleUiModeChange.
     */
    public static final String TAG = "MovieService";

    //成功
    public static final String STATUS_SUC = "0";
    /**
     * Delay in milliseconds before a cached voice reminder is handed to VoiceRemindManager on the
     * main looper.
     */
    public static final long VOICE_DELAY_TIME = 1000;
    /**
     * Upper bound in milliseconds that handleUiModeChange blocks while waiting for the background
     * refresh.
     */
    public static final long WAIT_TIME = 2000;

    /**
     * The cache manager is handed to the base class, which exposes it as brainDataCacheManager to
     * every handler below.
     */
    public MovieService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        // Entities with no type are dropped before dispatch, since every branch of the switch
        // below keys on the type.
        if (brainData == null || TextUtils.isEmpty(brainData.getType())) {
            LogUtil.info(TAG, "brainData is null,return");
            return;
        }
        LogUtil.info(TAG, "handleBrainData, brainData businessId = %s, action = %s, type = %s",
                brainData.getBusinessId(), brainData.getAction(), brainData.getType());
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "handleBrainData, brainData = %s",brainData.toString());
        }
        // Runs before the switch, so every type handler receives the entity after this
        // dynamic-card step has been applied.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            MovieDynamicCardUtil.initInstanceIdIfExist(brainData);
        }

        // "movieInfoImportant" differs from "movieInfo" only by the MovieUtil.preLoad call before
        // the shared handler; unknown types are logged and ignored.
        switch (brainData.getType()) {
            case "movieInfo":
            case "movieInfoHiboard":
                handleMovieInfo(brainData);
                break;
            case "guideBind":
                handleGuideBindInfo(brainData);
                break;
            case "movieInfoImportant":
                MovieUtil.preLoad(brainData);
                handleMovieInfo(brainData);
                break;
            case "queryBindStatus":
                handleQueryBindStatusInfo();
                break;
            case "accountBind":
                handleAccountBindInfo(brainData);
                break;
            case "accountUnbind":
                handleAccountUnbindInfo(brainData);
                break;
            case "launcherEvent":
                handleLauncherInOutEvent(brainData);
                break;
            // Bind and unbind failures are only reported; the stored bind status is left
            // unchanged.
            case "accountBindFail":
                MovieAiReportUtils.reportBindOrUnbindState("bind", brainData);
                break;
            case "accountUnbindFail":
                MovieAiReportUtils.reportBindOrUnbindState("unbind", brainData);
                break;
            case "textToSpeech":
                handleVoiceRemindMsg(brainData);
                break;
            case "removeBitmap":
                handleRemoveBitmap(brainData);
                break;
            default:
                LogUtil.info(TAG, "brainData.getType is illegal");
        }
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity data) {
        // The base class handles the message first, even when it is null; the null check only
        // guards the movie-specific dispatch.
        super.handleBusinessChangeData(data);
        if (data == null) {
            LogUtil.info(TAG, "handleBusinessChangeData: data is null");
            return;
        }
        final String changeMode = data.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: %s", changeMode);
        switch (changeMode) {
            case "uiModeNightChanged":
                handleUiModeChange(data);
                break;
            case "localeChange":
                handleLocalChange(data);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(data);
                break;
            default:
                LogUtil.info(TAG, "unexpected changeMode: %s", changeMode);
                break;
        }
    }

    /**
     * 处理引导绑定通知
     *
     * @param brainData 大脑数据实体类
     */
    public final void handleGuideBindInfo(BrainDataEntity brainData) {
        LogUtil.info(TAG, "#handleGuideBindInfo");
        // Guide-bind data is cached and sent to the app widget for every action; only the
        // "display" action goes on to show the dialog.
        brainDataCacheManager.add(brainData);
        sendAppWidgetMsg(brainData);
        if (!TextUtils.equals(brainData.getAction(), "display")) {
            return;
        }
        // Null data, a missing "cpName" or an empty value all yield "", which makes the title fall
        // back to a string resource below.
        String name = Optional.ofNullable(brainData.getData())
                .map(data -> JsonUtil.getString(data, "cpName"))
                .orElse("");
        // 获取弹窗标题
        final String cpName = TextUtils.isEmpty(name) ?
                ContextUtils.getContext().getString(2131821585) : name;
        // The confirm listener starts the auth service and reports a click with last argument 1;
        // cancel reports 0. Both dismiss the dialog themselves.
        MovieJumpManager.jumpGuideBindDialog(
                cpName,
                (dialog, which) -> {
                    LogUtil.info(TAG, "click start auth page button");
                    // 确认按钮
                    MovieJumpManager.startAuthService();
                    MovieHiViewReportUtil.reportDialogClick(brainData.getBusinessId(), 0, 1);
                    MovieAiReportUtils.reportDialogClick(brainData.getBusinessId(), 0, 1);
                    dialog.dismiss();
                },
                (dialog, which) -> {
                    LogUtil.info(TAG, "click cancel button");
                    // 取消按钮
                    MovieHiViewReportUtil.reportDialogClick(brainData.getBusinessId(), 0, 0);
                    MovieAiReportUtils.reportDialogClick(brainData.getBusinessId(), 0, 0);
                    dialog.dismiss();
                });
        // The show event is reported as soon as the dialog is requested, independently of any
        // later click.
        MovieHiViewReportUtil.reportDialogShow(brainData.getBusinessId(), 0);
        MovieAiReportUtils.reportDialogShow(brainData.getBusinessId(), 0);
    }

    /**
     * 处理绑定通知
     *
     * @param brainData 大脑数据实体类
     */
    public final void handleAccountBindInfo(BrainDataEntity brainData) {
        LogUtil.info(TAG, "#handleAccountBindInfo");
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "brainData.getData() = %s", brainData.getData());
        }
        // Business type and card type are computed up front because only the AI report calls
        // inside the lambda need them.
        String type = CommonLibTools.getBusinessType(brainData.getBusiness(), brainData.getType(),
                brainData.getDetailType());
        String cptType = MovieUtil.getCardType(brainData);
        Optional.ofNullable(brainData.getData()).ifPresent(data -> {
            // A "status" equal to STATUS_SUC counts as success. Example: "0" saves status 2, shows
            // a toast and reports 1; any other value, such as "5", saves 1 and reports 0. Null
            // data skips everything.
            if (TextUtils.equals(data.get("status").getAsString(), STATUS_SUC)) {
                LogUtil.info(TAG, "bind success");
                saveBindStatus(2);
                // The toast is posted through runInMainThread because Android toasts need a looper
                // thread, and this handler does not itself switch threads.
                ThreadPoolUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(ContextUtils.getContext(), ContextUtils.getContext()
                                .getString(2131821578));
                    }
                });
                MovieHiViewReportUtil.reportBindSuc(1, "maoyan");
                MovieAiReportUtils.reportBindSuc(brainData.getBusinessId(), type, cptType,
                        1, "maoyan");
            } else {
                //修改绑定状态
                saveBindStatus(1);
                MovieHiViewReportUtil.reportBindSuc(0, "maoyan");
                MovieAiReportUtils.reportBindSuc(brainData.getBusinessId(), type, cptType,
                        0, "maoyan");
                LogUtil.info(TAG, "bind fail");
            }
        });
    }

    /**
     * 处理取消绑定通知
     *
     * @param brainData 大脑数据实体类
     */
    public final void handleAccountUnbindInfo(BrainDataEntity brainData) {
        LogUtil.info(TAG, "#handleAccountUnbindInfo");
        Optional.ofNullable(brainData.getData()).ifPresent(data -> {
            // Unbind mirrors bind with the values swapped: success writes 1, the same value a
            // failed bind writes, and failure writes 2, the same value a successful bind writes.
            if (TextUtils.equals(data.get("status").getAsString(), STATUS_SUC)) {
                LogUtil.info(TAG, "unbind success");
                saveBindStatus(1);
                MovieHiViewReportUtil.reportUnbindSuc("maoyan");
                MovieAiReportUtils.reportUnbindSuc(brainData.getBusinessId(), "maoyan");
            } else {
                //修改绑定状态
                saveBindStatus(2);
                LogUtil.info(TAG, "unbind fail");
            }
        });
    }


    /**
     * 保存绑定状态
     */
    public final void saveBindStatus(int value) {
        // Thin delegate; the meaning of the integer is defined by MovieBindStatusUtil and by the
        // callers above.
        MovieBindStatusUtil.saveBindStatus(value);
    }

    /**
     * 处理绑定状态询问
     */
    public final void handleQueryBindStatusInfo() {
        // Delegates entirely to MovieBindStatusUtil; no entity data is used.
        MovieBindStatusUtil.queryBindStatus();
    }

    /**
     * 处理媒资数据卡片内容
     *
     * @param brainData 大脑数据实体类
     */
    public final void handleMovieInfo(BrainDataEntity brainData) {
        LogUtil.info(TAG, "#handleMovieInfo");
        String action = brainData.getAction();
        String displayMode = brainData.getDisplayMode();
        // Both fields are required; a message missing either is dropped without touching the cache
        // or database.
        if (TextUtils.isEmpty(displayMode) || TextUtils.isEmpty(action)) {
            return;
        }
        // "disappearAll" ignores this entity's own business id and clears every stored movie card
        // instead.
        if (TextUtils.equals(action, "disappearAll")) {
            //disappearAll场景
            handleDisappearAllMsg();
            return;
        }
        // "display" is cached for later refreshes; any other action stops the dynamic card and
        // removes the entry from cache and database before sendMsg still forwards it.
        if (TextUtils.equals(action, "display")) {
            brainDataCacheManager.add(brainData);
        } else {
            MovieDynamicCardUtil.stopDisplayCard(brainData.getBusinessId());
            brainDataCacheManager.delete(brainData.getBusinessId());
            BrainDataDBManager.getInstance().deleteBrainDataById(brainData.getBusinessId());
        }
        // The entity keeps its original action, so downstream builders can tell a display from a
        // removal.
        sendMsg(displayMode, brainData);
    }

    /**
     * 发送消息
     *
     * @param displayMode 显示模式
     * @param brainData   大脑数据实体类
     */
    public final void sendMsg(String displayMode, BrainDataEntity brainData) {
        // Also guards direct callers such as handleDisappearAllMsg, whose rows may carry no
        // display mode.
        if (TextUtils.isEmpty(displayMode)) {
            return;
        }
        switch (displayMode) {
            // Card-stack entries only produce an app widget message; no capability checks apply
            // here.
            case "cardstack":
                sendAppWidgetMsg(brainData);
                LogUtil.info("cardDisplay", "send display msg, businessId = %s",
                        brainData.getBusinessId());
                break;
            case "notification":
                // When both dynamic cards and capsules are supported, the older notification is
                // not shown at all.
                if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
                    LogUtil.info(TAG, "no need show old notify");
                    return;
                }
                sendNotificationMsg(brainData);
                break;
            case "floatwindow":
                // The dynamic card is handled first; capsule support then ends the float-ball
                // path, so devices with both only get the dynamic card.
                if (YoYoInteractionUtils.isSupportDynamic()) {
                    LogUtil.info(TAG, "dynamic, businessId = %s", brainData.getBusinessId());
                    MovieDynamicCardUtil.dealDynamicBusiness(brainData);
                }
                if (YoYoInteractionUtils.isSupportCapsule()) {
                    return;
                }
                // A "started" display type clears the disappear flag before the condition check
                // below reads the creator's state.
                if (TextUtils.equals(MovieFbMsgCreator.getInstance()
                        .getDisplayType(brainData), "started")) {
                    MovieFbMsgCreator.getInstance().setDisappear(false);
                }
                // && binds tighter than ||, so a message is built when (condition passes and type
                // is "started") or the action is "disappear". Example: a "disappear" action with
                // the condition failing still sends a float ball message.
                if (MovieFbMsgCreator.getInstance().isConditionPass() &&
                        TextUtils.equals(MovieFbMsgCreator.getInstance()
                                .getDisplayType(brainData), "started")
                        || TextUtils.equals(brainData.getAction(), "disappear")) {
                    MovieFbMsgCreator.getInstance().create(brainData).ifPresent(floatBallMsgEvent -> {
                        LogUtil.info(TAG, floatBallMsgEvent.toString());
                        sendFloatBallMsg(floatBallMsgEvent);
                    });
                }
                break;
            default:
                LogUtil.info(TAG, "brainData displayMode is unknown");
                break;
        }
    }

    /**
     * The entity is cached first, then the reminder runs on the main looper after VOICE_DELAY_TIME
     * (1000 ms).
     */
    private void handleVoiceRemindMsg(BrainDataEntity brainData) {
        LogUtil.info(TAG, "#handleVoiceRemindMsg");
        brainDataCacheManager.add(brainData);
        new Handler(Looper.getMainLooper()).postDelayed(() -> VoiceRemindManager.getInstance()
                .handleVoiceRemind(brainData), VOICE_DELAY_TIME);
    }

    /**
     * 收到消卡指令，处理所有场景传输的消卡数据
     */
    public final void handleDisappearAllMsg() {
        // Reads from the database, not the cache, so entries persisted from earlier displays are
        // cleared as well.
        List<BrainDataEntity> dataFromDB = BrainDataDBManager.getInstance().queryBrainData(
                "business=? AND action=?",
                new Object[] {"movie", "display"});
        if (dataFromDB.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        // Guide-bind rows are skipped; each remaining row is relabelled "disappear", re-sent
        // through sendMsg on its own display mode, and only then deleted from cache and database.
        dataFromDB.stream().filter(data -> !TextUtils.equals(data.getType(),
                "guideBind"))
                .forEach(data -> {
                    data.setAction("disappear");
                    sendMsg(data.getDisplayMode(), data);
                    LogUtil.info(TAG, "disappear businessId = %s", data.getBusinessId());
                    brainDataCacheManager.delete(data.getBusinessId());
                    BrainDataDBManager.getInstance().deleteBrainDataById(data.getBusinessId());
                });
        // Reached only when display rows existed; with none, the early return above also skips
        // cancelling voice reminders.
        handleCancelAllVoiceRemind();
    }

    /**
     * Stored "speak" rows are relabelled "cancel" and passed to VoiceRemindManager; this method
     * does not delete them.
     */
    public final void handleCancelAllVoiceRemind() {
        List<BrainDataEntity> dataFromDB = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND action=?",
                        new Object[] {"movie", "speak"});
        if (dataFromDB.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        dataFromDB.forEach(data -> {
            data.setAction("cancel");
            VoiceRemindManager.getInstance().handleVoiceRemind(data);
        });
    }

    /**
     * Launcher events only drive the float ball, so nothing happens when dynamic cards and
     * capsules are both supported.
     */
    public final void handleLauncherInOutEvent(BrainDataEntity brainData) {
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            return;
        }
        LogUtil.info(TAG, "#handleLauncherInOutEvent");
        String businessId = brainData.getBusinessId();
        String action = brainData.getAction();
        if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(action)) {
            return;
        }
        // The float ball message is built from the cached entity combined with the event's action;
        // if the business id is not cached, nothing is sent.
        brainDataCacheManager.get(businessId).ifPresent(data -> {
            LogUtil.info(TAG, "db businessId = %s, action = %s",
                    data.getBusinessId(), data.getAction());
            MovieFbMsgCreator.getInstance().create(data, action)
                    .ifPresent(floatBallMsgEvent -> {
                        LogUtil.info(TAG, "floatBallMsgEvent = " + floatBallMsgEvent.toString());
                        sendFloatBallMsg(floatBallMsgEvent);
                    });
        });
    }

    /**
     * 切换时对缓存数据进行更新并刷新界面
     *
     * @param data data
     */
    private void handleLocalChange(@NonNull BusinessChangeMsgEntity data) {
        LogUtil.info(TAG, "#handleLocalChange");
        // Each listed business id is looked up in the cache; card-stack entries are re-rendered,
        // float-window entries rebuilt only when the creator's condition passes.
        JsonArray businessIds = data.getData().getAsJsonArray("businessIds");
        if (businessIds != null && businessIds.size() > 0) {
            businessIds.forEach(value -> {
                LogUtil.info(TAG, "handleLocalChange businessId : %s", value);
                brainDataCacheManager.get(value.getAsString()).ifPresent(brainEntity -> {
                    if (TextUtils.equals(brainEntity.getDisplayMode(),
                            "cardstack")) {
                        updateDisplayInfo(brainEntity);
                    } else if (TextUtils.equals(brainEntity.getDisplayMode(),
                            "floatwindow")) {
                        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
                            // This return only leaves the lambda for the current business id; the
                            // loop continues with the next id.
                            return;
                        }
                        if (MovieFbMsgCreator.getInstance().isConditionPass()) {
                            MovieFbMsgCreator.getInstance().create(brainEntity, true)
                                    .ifPresent(floatBallMsgEvent -> {
                                        LogUtil.info(TAG, floatBallMsgEvent.toString());
                                        sendFloatBallMsg(floatBallMsgEvent);
                                    });
                        }
                    } else {
                        LogUtil.info(TAG, "handleLocalChange, displayMode is illegal");
                    }
                });
            });
        }
        // After the cached entries, stored notification rows are re-rendered from the database,
        // unless capsule and dynamic support make notifications unused.
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            LogUtil.info(TAG, "no need show old notify");
            return;
        }
        BrainDataDBManager.getInstance().queryBrainData(
                "business=? AND action=? AND displayMode=?",
                        new Object[] {"movie", "display",
                                "notification"})
                .forEach(entity -> {
                    updateDisplayInfo(entity);
                });
    }

    /**
     * Runs only when MovieData parsing succeeds. Ids containing "hiboard" are skipped. Each track
     * number maps to a cache key, e.g. "A1" to "A1_floatwindow"; an entry holding
     * "dynamicInstanceId" has its display stopped and is then re-processed.
     */
    public final void dealIfExitDynamic(BrainDataEntity brainData) {
        JsonUtil.jsonToBean(brainData.getData(), MovieData.class).ifPresent(bean -> {
            if (brainData.getBusinessId().contains("hiboard")) {
                return;
            }
            List<String> trackNoList = bean.getTrackNoList();
            if (trackNoList == null) {
                return;
            }
            trackNoList.forEach(businessId -> {
                brainDataCacheManager.get(businessId + "_floatwindow")
                        .ifPresent(entity -> {
                            JsonObject data = entity.getData();
                            if (data == null || !data.has("dynamicInstanceId")) {
                                return;
                            }
                            InteractionDisplayManager.stopDisplay(data.get("dynamicInstanceId")
                                    .getAsString(), interactionResult ->
                            {
                                // The id is removed inside the stop callback, so
                                // dealDynamicBusiness sees the entity without it only after
                                // stopDisplay has reported back.
                                data.remove("dynamicInstanceId");
                                entity.setData(data);
                                MovieDynamicCardUtil.dealDynamicBusiness(entity);
                            });
                        });
            });
        });
    }

    /**
     * 注销小球
     *
     * @param brainData 数据实体类
     */
    public void dismissBall(BrainDataEntity brainData) {
        // Builds the float ball message with false, where the refresh paths pass true, and sends
        // it only if the creator returns one.
        MovieFbMsgCreator.getInstance().create(brainData, false).ifPresent(floatBallMsgEvent -> {
            sendFloatBallMsg(floatBallMsgEvent);
        });
    }

    /**
     * 处理界面主题变化
     *
     * @param data data
     */
    private void handleUiModeChange(@NonNull BusinessChangeMsgEntity data) {
        // The refresh runs on the thread pool while the caller waits up to WAIT_TIME; after a
        // timeout or interrupt this method returns while the refresh may still be running.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPoolUtils.execute(() -> {
            brainDataCacheManager.get(data.getBusinessId()).ifPresent(this::updateDisplayInfo);
            countDownLatch.countDown();
        }, TAG);
        try {
            countDownLatch.await(WAIT_TIME, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "InterruptedException");
        }
    }

    /**
     * Only "display" entities are refreshed, and only when their data parses as MovieData;
     * otherwise nothing is sent.
     */
    public final void updateDisplayInfo(@NonNull BrainDataEntity brainData) {
        if (!TextUtils.equals("display", brainData.getAction())) {
            return;
        }
        Optional.of(brainData).flatMap(brainDataEntity -> JsonUtil.jsonToBean(brainDataEntity.getData(), MovieData.class))
                .ifPresent(bean -> {
                    // With dynamic and capsule support, tracked float-window cards are restarted;
                    // otherwise the data is replaced by JSON re-serialized from the parsed bean.
                    if (YoYoInteractionUtils.isSupportDynamic() &&
                            YoYoInteractionUtils.isSupportCapsule()) {
                        dealIfExitDynamic(brainData);
                    } else {
                        brainData.setData(JsonUtil.parseJson(JsonUtil.beanToJson(bean)));
                    }
                    String displayMode = brainData.getDisplayMode();
                    if (TextUtils.isEmpty(displayMode)) {
                        return;
                    }
                    switch (displayMode) {
                        case "cardstack":
                            if (TextUtils.equals(brainData.getAction(), "disappear")) {
                                MovieBitmapUtil.getInstance().deleteCardCache(brainData.getBusinessId());
                            }
                            sendAppWidgetMsg(brainData);
                            LogUtil.info(TAG, "send display msg, businessId = %s",
                                    brainData.getBusinessId());
                            break;
                        case "notification":
                            if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
                                LogUtil.info(TAG, "no need show old notify");
                                return;
                            }
                            sendNotificationMsg(brainData);
                            break;
                        case "floatwindow":
                            // Unlike sendMsg, the float ball is rebuilt first and the dynamic card
                            // second, and both run when dynamic is supported without capsules.
                            if (!YoYoInteractionUtils.isSupportCapsule()) {
                                MovieFbMsgCreator.getInstance().setDisappear(false);
                                MovieFbMsgCreator.getInstance().create(brainData, true)
                                        .ifPresent(floatBallMsgEvent -> {
                                            LogUtil.info(TAG, JsonUtil.beanToJson(floatBallMsgEvent));
                                            sendFloatBallMsg(floatBallMsgEvent);
                                        });
                            }
                            if (YoYoInteractionUtils.isSupportDynamic()) {
                                LogUtil.info(TAG, "dynamic, businessId = %s",
                                        brainData.getBusinessId());
                                MovieDynamicCardUtil.dealDynamicBusiness(brainData);
                            }
                            break;
                        default:
                            LogUtil.info(TAG, "brainData displayMode is unknown");
                            break;
                    }
                });
    }

    /**
     * Missing change data or a missing "content" element ends the update silently; otherwise the
     * content string is forwarded with "MovieAsm".
     */
    private void handleCardApkUpdate(@NonNull BusinessChangeMsgEntity data) {
        JsonObject changeData = data.getData();
        if (changeData == null) {
            return;
        }
        JsonElement change = changeData.get("content");
        if (change == null) {
            return;
        }
        String content = change.getAsString();
        sendCardApkUpdateMsgToBrain(data.getBusiness(), "MovieAsm", content);
    }

    /**
     * 处理删除图片缓存
     *
     * @param brainData brainData
     */
    public final void handleRemoveBitmap(BrainDataEntity brainData) {
        // Removes the cached card bitmap for this business id; the cache and database entries for
        // the entity are left as they are.
        MovieBitmapUtil.getInstance().deleteCardCache(brainData.getBusinessId());
    }
}
