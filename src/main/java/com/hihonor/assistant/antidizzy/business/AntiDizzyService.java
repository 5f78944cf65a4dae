/*
 * Turns "antidizzy" brain data into event calls on the provider at
 * Constant.ANTI_DIZZY_CONTENT_URI, forwarding only the newest pending event. handleBrainData
 * extracts the eventName, queues non-empty names in blockQueue, and schedules processLastEvent on
 * the thread pool unless a run is marked in progress. processLastEvent runs under lock. It drains
 * the queue keeping only the last name, sends it through call with up to RETRY_TIME attempts, and
 * pauses 1000 ms after failures or shutdown-type events. It then repeats until a drain finds
 * nothing.
 */
package com.hihonor.assistant.antidizzy.business;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.hihonor.assistant.antidizzy.support.Constant;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 晕车业务接收处理类
 * 1、实现AbstractBusinessService类的handleBrainData
 * 2、添加BusinessAnnotation注解
 */
@BusinessAnnotation(business = "antidizzy")
public class AntiDizzyService extends AbstractBusinessService {
    public static final String TAG = "AntiDizzyService";
    // 失败重试次数
    public static final int RETRY_TIME = 3;
    // 延时时长
    public static final long KILL_PROCESS_DELAY_TIME = 1000;
    /**
     * Unbounded deque, so offer always succeeds. Producers are brain-data callers and the consumer
     * is the pool thread.
     */
    public final BlockingQueue<String> blockQueue = new LinkedBlockingDeque<>();
    public final Object lock = new Object();
    /**
     * Volatile so the flag written by the pool thread is seen by brain-data callers. It only
     * limits how often new runs are scheduled; lock serializes any runs that do start.
     */
    public volatile boolean isProcessingEvent; // 是否正在处理

    public AntiDizzyService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * 处理新增的大脑数据
     *
     * @param brainData 大脑数据
     */
    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null || brainData.getData() == null) {
            LogUtil.error(TAG, "handleBrainData: brainData is empty");
            return;
        }
        // A missing eventName, JSON null, an object or an array all give "". A numeric primitive
        // gives its text form.
        String action =
                Optional.ofNullable(brainData.getData())
                        .map(jsonObject -> jsonObject.get("eventName"))
                        .filter(JsonElement::isJsonPrimitive)
                        .map(JsonElement::getAsString)
                        .orElse("");
        LogUtil.info(TAG, "handleBrainData: brainData = [" + brainData.getBusiness() + ", "
                + brainData.getBusinessId() + ", " + action + "]");
        // Empty names are dropped before any run is scheduled.
        if (!TextUtils.isEmpty(action)) {
            blockQueue.offer(action);
        } else {
            return;
        }
        // While a run is active, the new name waits for that run's next drain instead of starting
        // another task.
        if (isProcessingEvent) {
            return;
        }
        ThreadPoolUtils.executeForce(this::processLastEvent, TAG);
    }

    public final void processLastEvent() {
        synchronized (lock) {
            String lastEvent = null;
            isProcessingEvent = true;
            // The size is taken once, so names arriving during the drain stay for the next pass.
            // For example, queue [screen_on, screen_off, screen_on] sends only screen_on.
            int size = blockQueue.size();
            for (int i = 0; i < size; i++) {
                lastEvent = blockQueue.poll();
            }
            // An empty drain ends the recursion unless an action arrived after the drain. This is
            // the only exit once processing has started.
            if (TextUtils.isEmpty(lastEvent)) {
                isProcessingEvent = false;
                if (blockQueue.isEmpty()) {
                    return;
                }
                processLastEvent();
                return;
            }
            // "handleAction" is the method name that AntiProvider.call dispatches on. The provider
            // returns null when it rejects a call, which becomes an empty Optional here.
            Optional<Bundle> opRes = call("handleAction", lastEvent, RETRY_TIME);
            if (!opRes.isPresent() || TextUtils.equals("screen_off", lastEvent)
                    || TextUtils.equals("anti_dizzy_switch_off", lastEvent)
                    || TextUtils.equals("stop", lastEvent)) {
                // 调用失败或熄屏、关闭、停止事件时延迟1S再处理后续事件
                LogUtil.info(TAG, "delay :" + KILL_PROCESS_DELAY_TIME);
                try {
                    Thread.sleep(KILL_PROCESS_DELAY_TIME);
                } catch (InterruptedException e) {
                    LogUtil.error(TAG, "interrupt error");
                }
            }
            // The flag is cleared before recursing so callers can schedule work again. The
            // recursive call re-enters lock because synchronized is reentrant.
            isProcessingEvent = false;
            processLastEvent();
        }
    }

    /**
     * 通过晕车Provider调用方法
     *
     * @param callName 方法名
     * @param argName 参数
     * @param retryTime 剩余重试次数
     * @return 调用结果
     */
    public Optional<Bundle> call(String callName, String argName, int retryTime) {
        // retryTime counts the attempts left; with 3 there are at most three client calls. Only a
        // thrown exception for screen_on or restart leads to a retry. A null resolver, a null
        // client or a null result returns empty at once.
        Context context = ContextUtils.getContext();
        if (context != null && retryTime > 0) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return Optional.empty();
            }
            int retry = retryTime - 1;
            try (
                ContentProviderClient client =
                    resolver.acquireUnstableContentProviderClient(Constant.ANTI_DIZZY_CONTENT_URI)) {
                if (client != null) {
                    Bundle result = client.call(callName, argName, new Bundle());
                    return result == null ? Optional.empty() : Optional.of(result);
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "call Exception: " + e);
                // Other events that throw are not retried and fall through to an empty result.
                if (TextUtils.equals("screen_on", argName)
                        || TextUtils.equals("restart", argName)) {
                    // 亮屏和重启事件调用失败时延迟后重试
                    try {
                        Thread.sleep(KILL_PROCESS_DELAY_TIME);
                    } catch (InterruptedException ex) {
                        LogUtil.error(TAG, "interrupt error");
                    }
                    LogUtil.info(TAG, "retry call, count:" + retry);
                    return call(callName, argName, retry);
                }
            }
        } else {
            // Reached when the context is null or the attempts are used up. With RETRY_TIME 3,
            // attempts run at 3, 2 and 1, and the call with 0 ends here.
            LogUtil.info(TAG, "retry 3s still fail");
        }
        return Optional.empty();
    }
}
