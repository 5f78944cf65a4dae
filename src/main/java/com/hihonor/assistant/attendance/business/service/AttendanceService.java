/*
 * Routes brain data events to the attendance delivery channels: a float ball built through
 * FloatBallManager, notifications and app widget cards. handleBrainData drops null data and
 * non-main users, caches display events and maps each action to a float ball mode. doAction then
 * fans one event out to every channel named in its comma-separated display mode. On a locale or
 * night-mode change, handleLocalChange looks the listed business ids up in the cache and replays
 * each cached event through doAction.
 */
package com.hihonor.assistant.attendance.business.service;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.hihonor.assistant.attendance.business.floatball.FloatBallManager;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 考勤业务服务
 */
public class AttendanceService extends AbstractBusinessService {
    public static final String TAG = "AttendanceService";

    public FloatBallManager floatBallManager;

    /**
     * 构造函数
     *
     * @param cacheManager 数据缓存管理器
     */
    public AttendanceService(BrainDataCacheManager cacheManager) {
        super(cacheManager);
        floatBallManager = new FloatBallManager();
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.info(TAG, "handleBrainData brainData is null");
            return;
        }
        if (!IaUtils.isMainUser()) {
            LogUtil.info(TAG, "handleBrainData: not main user");
            return;
        }
        String action = brainData.getAction();
        LogUtil.info(TAG, "handleBrainData action:" + action + ", businessId:" + brainData.getBusinessId()
                + ", displayMode:" + brainData.getDisplayMode());
        // This class adds to the cache only on display, so a later locale change can replay it.
        // Disappear events are sent but never cached here.
        if ("display".equals(action)) {
            super.brainDataCacheManager.add(brainData);
            doAction(action, 1, brainData);
        } else if ("disappear".equals(action)) {
            doAction(action, 4, brainData);
        } else if ("inAttendancePage".equals(action)) {
            // Entering the attendance page sends a disappear event with mode 3, and leaving it
            // sends a display event with mode 5. Both go straight to the float ball whatever the
            // display mode says.
            sendFloatBallMsg(floatBallManager.generateFloatBallMsgEvent("disappear", 3, brainData));
        } else if ("outAttendancePage".equals(action)) {
            sendFloatBallMsg(floatBallManager.generateFloatBallMsgEvent("display", 5, brainData));
        } else {
            LogUtil.info(TAG, "handleBrainData action:" + action);
        }
    }

    /**
     * Splits the display mode on commas without trimming. "floatwindow,notification" sends a float
     * ball message with re-show animation and then a notification. "floatwindow, notification"
     * sends only the float ball and logs " notification" as an unknown mode. A null display mode
     * logs a warning and sends nothing.
     */
    public final void doAction(String action, int floatBallDisplayMode, BrainDataEntity brainData) {
        Optional<String[]> displayModes = Optional.ofNullable(brainData.getDisplayMode())
                .map(item -> item.split(","));
        if (!displayModes.isPresent()) {
            LogUtil.warn(TAG, "handleBrainData displayMode empty");
            return;
        }
        displayModes.ifPresent(strings -> {
            for (String mode : strings) {
                if ("floatwindow".equals(mode)) {
                    FloatBallMsgEvent msg = floatBallManager.generateFloatBallMsgEvent(
                            action, floatBallDisplayMode, brainData);
                    msg.setReShowNeedAnim(true);
                    sendFloatBallMsg(msg);
                } else if ("notification".equals(mode)) {
                    sendNotificationMsg(brainData);
                } else if ("cardstack".equals(mode)) {
                    sendAppWidgetMsg(brainData);
                } else {
                    LogUtil.info(TAG, "handleBrainData others mode:" + mode);
                }
            }
        });
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity msg) {
        super.handleBusinessChangeData(msg);
        if (msg == null) {
            LogUtil.error(TAG, "handleBusinessChangeData: data is null");
            return;
        }
        String changeMode = msg.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData: in changeMode: " + changeMode);
        if ("localeChange".equals(changeMode)
                || "uiModeNightChanged".equals(changeMode)) {
            handleLocalChange(msg);
        }
    }

    /**
     * Expects the message data to carry a businessIds array, and a missing or empty array does
     * nothing. The return inside the lambda skips only that id, so ids with no cached entry are
     * passed over one at a time. Each entry that is found is replayed with float ball mode 1 and
     * its cached action.
     */
    public final void handleLocalChange(@NonNull BusinessChangeMsgEntity msg) {
        JsonArray businessIds = msg.getData().getAsJsonArray("businessIds");
        LogUtil.info(TAG, "handleLocalChange businessIds:" + businessIds);
        if (businessIds == null || businessIds.isEmpty()) {
            return;
        }
        businessIds.forEach(item -> {
            String businessId = item.getAsString();
            Optional<BrainDataEntity> brainDataEntity = brainDataCacheManager.get(businessId);
            if (!brainDataEntity.isPresent()) {
                LogUtil.warn(TAG, "handleLocalChange brainDataEntity is null");
                return;
            }
            BrainDataEntity brainData = brainDataEntity.get();
            doAction(brainData.getAction(), 1, brainData);
        });
    }

}
