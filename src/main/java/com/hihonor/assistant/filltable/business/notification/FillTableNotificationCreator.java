/*
 * Registered for the FillTable business to handle clicks on its notifications. generate yields no
 * notification and getChannel gives no channel. A click is debounced through a shared
 * QuickClickPrevention and then asks the download dialog helper to show its dialog again.
 */
package com.hihonor.assistant.filltable.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.filltable.dialog.FilltableDownloadDialogHelper;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

/**
 * FillTableNotificationCreator
 *
 */
@BusinessAnnotation(business = "FillTable")
public class FillTableNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "FillTableNotificationCreator";

    /**
     * Static, so one debounce state is shared by every instance of this creator.
     */
    public static QuickClickPrevention sQuickClickPrevention = QuickClickPrevention.get();
    public static final int CLICK_THRESHOLD = 400; // 防抖阈值为400ms,表示两次操作时间太短

    @Override
    public Optional<Notification> generate(String content, JsonObject dataMap, JsonObject ext, boolean isSupportSearch,
                                           int id) {
        return Optional.empty();
    }

    @Override
    public NotificationChannel getChannel() {
        return null;
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> optionalBrainDataEntity, Intent intent) {
        LogUtil.info(TAG, "FillTable handleNotificationClickEvent");
        // If preventShake reports a repeat click within the threshold, the click is dropped and
        // the dialog is left as it is.
        if (sQuickClickPrevention.preventShake(CLICK_THRESHOLD)) {
            LogUtil.warn(TAG, "handleNotificationClickEvent quick click");
            return;
        }
        // The hiding flag is cleared before reshowDialog, so the helper no longer counts the
        // dialog as hidden when it redraws it.
        FilltableDownloadDialogHelper.getInstance().setDialogHiding(false);
        FilltableDownloadDialogHelper.getInstance().reshowDialog();
    }
}
