/*
 * Wraps a BrainClient connection so callers can fire named triggers. Each trigger takes a rule
 * name and a parameter map. A caller can either wait for a result map or fire the trigger without
 * a callback. Each request raises mTaskNumber, connects on demand under the instance lock with a
 * bounded wait, and runs the trigger. It then calls tryToDisconnect, which schedules a disconnect
 * five seconds after the count falls to zero. The public helpers below only build the parameter
 * map and pick the trigger; the no-callback path moves work off the main thread, while the waiting
 * path blocks its caller.
 */
package com.hihonor.assistant.recommend.business;

import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.recommend.model.UnRecommendInfo;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.BrainCallback;
import com.hihonor.brain.BrainClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RecommendService {
    public static final String TAG = "RecommendService";

    /**
     * Default wait in milliseconds for a trigger result, used by realExecuteTrigger when the
     * caller passes a timeout of zero or less.
     */
    public static final long BRAIN_TIME_OUT = 2 * 1000L;

    /**
     * Upper bound in milliseconds that bindAndConnect waits for the connect callback; the caller
     * then rechecks hasConnected to decide success.
     */
    public static final long BRAIN_CONNECT_TIME_OUT = 3 * 1000L;

    public static final long BRAIN_DISCONNECT_TIME = 5 * 1000L;

    public static final int BRIAN_CONNECT_TIMEOUT_MSG = 1;

    /**
     * Single thread that runs only the delayed disconnect tasks scheduled by tryToDisconnect.
     */
    public final ScheduledExecutorService mDisconnectScheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Requests in flight: each increment in execTrigger or triggerWithoutCallback is paired with
     * one decrement, either in tryToDisconnect or in the connect-failure branch, and a disconnect
     * only happens when this reads zero.
     */
    public final AtomicInteger mTaskNumber = new AtomicInteger(0);

    public final BrainClient mBrainClient = new BrainClient(ContextUtils.getContext());

    // 获取断开连接的消息，用于释放
    public ScheduledFuture<?> mDisconnectFuture;

    /**
     * 执行任务，不能在主线程调用此方法
     *
     * @param triggerParameters
     * @param triggerName
     * @param ruleName
     * @return map
     */
    @WorkerThread
    public Optional<Map<String, Object>> execTrigger(final Map<String, Object> triggerParameters, String triggerName,
        String ruleName, long timeout) {
        LogUtil.info(TAG, "begin execTrigger: " + triggerName);
        // The count is raised before the connection check, so a disconnect already scheduled sees
        // a non-zero count and leaves the client connected while this request runs.
        mTaskNumber.incrementAndGet();
        if (hasConnectedLocked()) {
            return handleResult(triggerParameters, triggerName, ruleName, timeout);
        }
        tryToBindAndConnect();
        // A failed connect, including the wait running out, undoes the increment here, because
        // tryToDisconnect is never reached on this path.
        if (!mBrainClient.hasConnected()) {
            mTaskNumber.decrementAndGet();
            LogUtil.info(TAG, "brain client connect failure, result is null");
            return Optional.empty();
        }
        return handleResult(triggerParameters, triggerName, ruleName, timeout);
    }

    /**
     * 回调在大脑
     *
     * @param triggerParameters 用户传递的参数
     * @param triggerName 大脑事件名称
     * @param ruleName 配置的规则名称
     */
    public void execTriggerWithoutCallback(final Map<String, Object> triggerParameters, String triggerName,
        String ruleName) {
        // On the main thread the work is posted to the shared pool because the connect step can
        // block for up to BRAIN_CONNECT_TIME_OUT; any other thread runs it inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolUtils.execute(() -> triggerWithoutCallback(triggerParameters, triggerName, ruleName), TAG);
        } else {
            triggerWithoutCallback(triggerParameters, triggerName, ruleName);
        }
    }

    /**
     * Same count, connect and disconnect sequence as execTrigger, but the trigger is sent without
     * a callback, so nothing is awaited once the connection is up.
     */
    public final void triggerWithoutCallback(final Map<String, Object> triggerParameters, String triggerName,
        String ruleName) {
        LogUtil.info(TAG, "begin execTrigger without callback: " + triggerName);
        mTaskNumber.incrementAndGet();
        if (hasConnectedLocked()) {
            handleResultWithoutCallback(triggerParameters, triggerName, ruleName);
            return;
        }
        tryToBindAndConnect();
        if (!mBrainClient.hasConnected()) {
            mTaskNumber.decrementAndGet();
            LogUtil.info(TAG, "brain client connect failure, result is null");
            return;
        }
        handleResultWithoutCallback(triggerParameters, triggerName, ruleName);
    }

    /**
     * Holds the instance lock, which the scheduled disconnect task also takes, so that task cannot
     * run between this connection check and the bind. Threads arriving here while another is
     * connecting wait, then find the client connected and skip the bind.
     */
    public final synchronized void tryToBindAndConnect() {
        if (!mBrainClient.hasConnected()) {
            mBrainClient.disconnect();
            LogUtil.info(TAG, "try bind And connect");
            bindAndConnect(mBrainClient);
        }
    }

    /**
     * Reads the state under the same lock as tryToBindAndConnect, so a connect in progress on
     * another thread finishes before this returns.
     */
    private synchronized boolean hasConnectedLocked() {
        return mBrainClient.hasConnected();
    }

    public final Optional<Map<String, Object>> handleResult(final Map<String, Object> triggerParameters,
        String triggerName, String ruleName, long timeout) {
        // A null result becomes an empty Optional, while a timed-out call yields a present but
        // empty map.
        Optional<Map<String, Object>> tResult = Optional.ofNullable(
            realExecuteTrigger(triggerParameters, triggerName, ruleName, timeout));
        tryToDisconnect();
        return tResult;
    }

    public final void handleResultWithoutCallback(final Map<String, Object> triggerParameters, String triggerName,
        String ruleName) {
        realExecuteTriggerWithoutCallback(triggerParameters, triggerName, ruleName);
        tryToDisconnect();
    }

    /**
     * Each finished request pushes a pending disconnect back, e.g. requests ending at 0 s and 2 s
     * leave one disconnect at 7 s. The task rechecks the count under the lock, so a request that
     * started in the meantime keeps the client connected.
     */
    public final void tryToDisconnect() {
        mTaskNumber.decrementAndGet();
        if (mTaskNumber.get() <= 0) {
            if (mDisconnectFuture != null && !mDisconnectFuture.isDone()) {
                mDisconnectFuture.cancel(false);
            }
            mDisconnectFuture = mDisconnectScheduler.schedule(() -> {
                synchronized (RecommendService.this) {
                    if (mBrainClient.hasConnected() && mTaskNumber.get() == 0) {
                        mBrainClient.disconnect();
                        LogUtil.info(TAG, "disconnect brainClient");
                    }
                }
            }, BRAIN_DISCONNECT_TIME, TimeUnit.MILLISECONDS);
        }
    }

    public final void bindAndConnect(final BrainClient brainClient) {
        // Blocks until the connect callback counts the latch down or the timeout passes; an
        // interrupt is logged and treated like a timeout.
        CountDownLatch brainLatch = new CountDownLatch(1);
        brainClient.connect(brainLatch::countDown, ThreadPoolUtils.getThreadPool());
        try {
            brainLatch.await(BRAIN_CONNECT_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException exception) {
            LogUtil.error(TAG, "sort cardList wait Interrupted.");
        }
    }

    public final void realExecuteTriggerWithoutCallback(Map<String, Object> sortParameters, String triggerName,
        String ruleName) {
        // Passing a null callback means the trigger's result is never observed.
        mBrainClient.executeTrigger(triggerName, ruleName, sortParameters, null);
    }

    @Nullable
    public final Map<String, Object> realExecuteTrigger(final Map<String, Object> triggerParameters,
        String triggerName, String ruleName, long timeout) {
        if (mBrainClient != null) {
            // The callback can fire on another thread, so the result map is filled and copied
            // under its own lock. Either onResult or onTimeout releases the latch. If neither
            // comes within the timeout, the await returns anyway and an empty map is returned, not
            // null.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            // 等待结果
            Map<String, Object> result = new HashMap<>();
            // Example: a timeout of 0 or -1 becomes 2000 ms, while 10000 is kept and used both by
            // the client and by the local await.
            if (timeout <= 0) {
                timeout = BRAIN_TIME_OUT;
            }
            mBrainClient.executeTrigger(triggerName, ruleName, triggerParameters, new BrainCallback() {
                @Override
                public void onResult(Map map) throws RemoteException {
                    LogUtil.info(TAG, "execTrigger " + triggerName + " back.");
                    synchronized (result) {
                        result.putAll(map);
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onTimeout() {
                    super.onTimeout();
                    LogUtil.info(TAG, " executeTrigger onTimeout.");
                    countDownLatch.countDown();
                }
            }, timeout);
            try {
                countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException exception) {
                LogUtil.error(TAG, "sort cardList wait Interrupted.");
            }
            // Copying under the lock keeps a late onResult from changing the map handed back to
            // the caller.
            synchronized (result) {
                return new HashMap<>(result);
            }
        } else {
            return null;
        }
    }

    /**
     * Get recommend result from brain.
     *
     * @param jsonParameters setData intent
     * @param packageName who call the api
     * @return Optional<String>, the Optional's value include recommend results
     */
    public Optional<String> getRecAppsFromBrain(String jsonParameters, String packageName) {
        // Null or blank JSON returns empty without touching the client or the task count.
        if (TextUtils.isEmpty(jsonParameters)) {
            return Optional.empty();
        }
        // Blocks the caller for up to the connect wait plus 10 seconds, so like execTrigger it
        // must run off the main thread.
        Optional<Map<String, Object>> result = execTrigger(prepareRecParams(jsonParameters, packageName),
            "com.hihonor.assistant.APPRECO", "AppRecoAssembler", 10000L);
        // Assemble recommendation results
        if (result.isPresent()) {
            // A present but empty map, as left by a timed-out call, also ends in this null branch.
            Object recoValue = result.get().get("appRecoResult");
            if (recoValue == null) {
                LogUtil.error(TAG, "dealRecResult appRecoResult is null");
                return Optional.empty();
            } else {
                // The flag is only cleared on a non-null result; failed or empty calls leave it as
                // it was.
                if (CommMmKvManager.getInstance().decodeBoolean("retail_with_nfc", false)) {
                    LogUtil.info(TAG, "onResult change isStoreWithNFC to false");
                    CommMmKvManager.getInstance().encode("retail_with_nfc", false);
                }
                return Optional.of(recoValue.toString());
            }
        }
        return Optional.empty();
    }

    public final Map<String, Object> prepareRecParams(String jsonParam, String packageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("getAppList", jsonParam);
        params.put("packageName", packageName);
        return params;
    }

    /**
     * 推荐组件状态变更
     *
     * @param flag
     * @param packageName
     */
    public void onRecommendStateChange(boolean flag, String packageName) {
        execTriggerWithoutCallback(prepareRecommendStateParams(flag, packageName),
            "com.hihonor.assistant.APPRECO_STATUS", "AppRecoAssembler");
    }

    /**
     * 卡片点击次数反馈大脑
     *
     * @param serviceType
     * @param packageName
     * @param extend
     */
    public void clickCardToBrain(String serviceType, String packageName, Map<String, Object> extend) {
        // Each guard returns before any connection work, so invalid input never changes the task
        // count.
        if (TextUtils.isEmpty(serviceType)) {
            LogUtil.warn(TAG, "clickCardToBrain serviceType is empty return");
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.warn(TAG, "clickCardToBrain callingPackage is empty return");
            return;
        }
        if (extend == null) {
            LogUtil.warn(TAG, "clickCardToBrain extend is null return");
            return;
        }
        execTriggerWithoutCallback(prepareCardClickParameter(serviceType, packageName, extend),
            "com.hihonor.assistant.APPRECO_WIDGET_CLICK", "AppRecoAssembler");
    }

    public final Map<String, Object> prepareCardClickParameter(String serviceType, String callingPackage,
        Map<String, Object> extend) {
        Map<String, Object> cardClickTriggerParameter = new HashMap<>();
        cardClickTriggerParameter.put("caller", callingPackage);
        // cardSize is added only when extend holds a non-null value and, unlike the fields below,
        // gets no default.
        Object cardSize = extend.get("cardSize");
        if (cardSize != null) {
            cardClickTriggerParameter.put("cardSize", cardSize);
        }
        cardClickTriggerParameter.put("serviceType", serviceType);
        // Missing keys get defaults, e.g. extend {cardSize=2x4} yields business as an empty list
        // and sceneNo, serviceId and screenIndex as empty strings. cardSize is copied, and
        // cardInfo holds the whole extend map.
        cardClickTriggerParameter.put("business", extend.getOrDefault("business", new ArrayList<String>()));
        cardClickTriggerParameter.put("sceneNo", extend.getOrDefault("sceneNo", ""));
        cardClickTriggerParameter.put("serviceId", extend.getOrDefault("serviceId", ""));
        cardClickTriggerParameter.put("screenIndex", extend.getOrDefault("screenIndex", ""));
        cardClickTriggerParameter.put("cardInfo", extend);
        return cardClickTriggerParameter;
    }

    public final Map<String, Object> prepareRecommendStateParams(Object flag, String packageName) {
        Map<String, Object> recommendStateParams = new HashMap<>();
        recommendStateParams.put("status", flag);
        recommendStateParams.put("caller", packageName);
        return recommendStateParams;
    }

    public void notifyLocalChanged() {
        // A null parameter map is sent; the trigger name alone carries the event.
        execTriggerWithoutCallback(null, "com.hihonor.assistant.APPRECO_Data_Fetch", "AppRecoAssembler");
    }

    public void sendServiceStateChanged(Object flag, String triggerName, String ruleName) {
        // The caller field is sent as an empty string rather than a package name.
        execTriggerWithoutCallback(prepareRecommendStateParams(flag, ""), triggerName, ruleName);
    }

    /**
     * 触发负反馈
     *
     * @param unRecommendData
     * @param packageName
     */
    public void triggerNegativeFeedback(UnRecommendInfo unRecommendData, String packageName) {
        // unRecommendData must be non-null. A null or empty reason type is sent as an empty
        // string, while service type and extend go as returned.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("caller", packageName);
        parameters.put("serviceType", unRecommendData.getServiceType());
        parameters.put("removeReason", TextUtils.isEmpty(unRecommendData.getReasonType())
            ? "" : unRecommendData.getReasonType());
        parameters.put("extendInfo", unRecommendData.getExtend());
        execTriggerWithoutCallback(parameters, "com.hihonor.assistant.APPRECO_UNRECOMMEND", "AppRecoAssembler");
    }

    /**
     * 发送卡片数据到大脑
     *
     * @param data
     * @param pageData
     * @param widgetData
     * @param packageName
     * @param triggerName
     * @param ruleName
     */
    public void sendWidgetInfo(String data, String pageData, String widgetData, String packageName, String triggerName,
        String ruleName) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("caller", packageName);
        parameters.put("data", data);
        parameters.put("pageData", pageData);
        parameters.put("widgetData", widgetData);
        // Trigger and rule names come from the caller here, unlike the fixed names used by the
        // recommendation helpers above.
        execTriggerWithoutCallback(parameters, triggerName, ruleName);
    }

    /**
     * 发送卡片展示事件给大脑
     *
     * @param data 事件信息
     * @param triggerName 事件trigger name
     * @param ruleName 动态规则名
     */
    public void sendCardShowEvent(String data, String triggerName, String ruleName) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("data", data);
        // Only the data string is sent; null is passed through as a map value.
        execTriggerWithoutCallback(parameters, triggerName, ruleName);
    }

    /**
     * 发送卡片的点击或者关闭事件给大脑
     *
     * @param data 事件信息
     * @param triggerName 事件trigger name
     * @param ruleName 动态规则名
     * @param action 事件标志 点击，滑动，关闭
     */
    public void sendCommonEvent(String data, String triggerName, String ruleName, String action) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("action", action);
        parameters.put("data", data);
        // Like sendCardShowEvent, but the map also carries action next to data.
        execTriggerWithoutCallback(parameters, triggerName, ruleName);
    }
}
