/*
 * Runs the flashback countdown. startCountDown holds a partial wake lock, serializes the brain
 * data and game bean to JSON extras and queues an intent, which onHandleIntent parses back on the
 * IntentService worker thread. handleActionCountDown then reports the card display and posts a
 * CountDownRunnable to S_HANDLER, so the countdown itself runs on the main thread. stopCountDown
 * stops the service and releases the partial wake lock.
 */
package com.hihonor.assistant.flashback.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flashback.constant.FlashbackConstant;
import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.flashback.report.FlashbackHaReportUtil;
import com.hihonor.assistant.flashback.util.CountDownRunnable;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.PowerKitUtil;

import java.util.Optional;

/*
 * An [IntentService] subclass that runs the flashback countdown
 * on a separate handler thread.
 */
public class FbIntentService extends IntentService {
    public static final String TAG = "FbIntentService";
    public static final String ACTION_COUNTDOWN = "com.hihonor.assistant.flashback.service.action.COUNTDOWN";
    public static final String EXTRA_TIMES = "com.hihonor.assistant.flashback.service.extra.TIMES";
    public static final String EXTRA_INSTANCE_ID = "com.hihonor.assistant.flashback.service.extra.INSTANCE_ID";
    public static final String EXTRA_BRAIN_DATA = "com.hihonor.assistant.flashback.service.extra.BRAIN_DATA";
    public static final String EXTRA_GAME_DATA = "com.hihonor.assistant.flashback.service.extra.GAME_DATA";
    /**
     * Static and bound to the main looper, so every service instance and every getHandler caller
     * share it, and runnables posted from the worker thread run on the main thread.
     */
    public static final Handler S_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * cons
     */
    public FbIntentService() {
        // IntentService uses this name for its worker thread.
        super("FbIntentService");
    }

    /**
     * Starts this service to run the countdown with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     */
    public static void startCountDown(Context context, BrainDataEntity brainData,
        BrainGameBean brainGameBean, long times,
        String instanceId) {
        // 倒计时期间持有唤醒锁
        PowerKitUtil.getWakeLock(PowerManager.PARTIAL_WAKE_LOCK, (15 + times) * 1000,
                "FbIntentService.startCountDown");
        // The wake lock above treats times as seconds: times = 30 gives (15 + 30) * 1000 = 45000,
        // the countdown plus a 15-second margin.
        Intent intent = new Intent(context, FbIntentService.class);
        intent.setAction(ACTION_COUNTDOWN);
        intent.putExtra(EXTRA_TIMES, times);
        intent.putExtra(EXTRA_INSTANCE_ID, instanceId);
        // Both objects travel as JSON strings and are rebuilt with JsonUtil.jsonToBean in
        // onHandleIntent, so their fields must survive a JSON round trip.
        intent.putExtra(EXTRA_BRAIN_DATA, JsonUtil.beanToJson(brainData));
        intent.putExtra(EXTRA_GAME_DATA, JsonUtil.beanToJson(brainGameBean));
        // If the service is still busy, IntentService queues this intent and handles it after the
        // current one.
        context.startService(intent);
    }

    /**
     * stopCountDown
     *
     * @param context context
     */
    public static void stopCountDown(Context context) {
        context.stopService(new Intent(context, FbIntentService.class));
        PowerKitUtil.releaseWakeLock(PowerManager.PARTIAL_WAKE_LOCK);
    }

    /**
     * 处理倒计时请求
     *
     * @param intent intent
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_COUNTDOWN.equals(intent.getAction())) {
            // A missing TIMES extra reads as 0.
            long times = intent.getLongExtra(EXTRA_TIMES, 0);
            String instanceId = intent.getStringExtra(EXTRA_INSTANCE_ID);
            Optional<BrainDataEntity> brainDataEntityOptional =
                    JsonUtil.jsonToBean(intent.getStringExtra(EXTRA_BRAIN_DATA), BrainDataEntity.class);
            Optional<BrainGameBean> brainGameBeanOptional =
                    JsonUtil.jsonToBean(intent.getStringExtra(EXTRA_GAME_DATA), BrainGameBean.class);
            // Unless the instance id is non-empty and both JSON extras parse, the intent is
            // dropped: no display is reported and no countdown starts.
            if (!TextUtils.isEmpty(instanceId) && brainDataEntityOptional.isPresent() && brainGameBeanOptional.isPresent()) {
                // Display is reported with source "floatingWindow", REPORT_BUSINESS_TYPE and
                // source type "Reminder" before the runnable is posted with zero delay.
                handleActionCountDown(brainDataEntityOptional.get(), brainGameBeanOptional.get(), times, instanceId);
            }
        }
    }

    /**
     * handleFb
     *
     * @param brainData   brainData
     * @param cardInfo    cardInfo
     * @param times       times
     * @param instanceId instanceId
     */
    public final void handleActionCountDown(BrainDataEntity brainData, BrainGameBean cardInfo, long times,
                                          String instanceId) {
        // 上报卡片展示
        FlashbackHaReportUtil.reportDisplay(
                brainData.getBusinessId(), "floatingWindow",
                FlashbackConstant.REPORT_BUSINESS_TYPE, "Reminder",
                cardInfo.getPackageName());
        // 开始倒计时
        S_HANDLER.postDelayed(new CountDownRunnable(brainData, cardInfo, times, instanceId), 0);
    }

    /**
     * Returns the shared main-looper handler that the countdown runnables are posted to.
     */
    public static Handler getHandler() {
        return S_HANDLER;
    }
}
