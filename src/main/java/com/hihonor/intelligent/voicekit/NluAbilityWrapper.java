/*
 * Routes event-labelling and event-extraction requests either to an on-device service or to a
 * cloud service, chosen by the execution strategy read from the constructor bundle. init resolves
 * that strategy, turning 2 into 1 when the network is connected and into 0 otherwise. It then
 * starts either the asynchronous device client setup or the inherited cloud authentication, and
 * either outcome reaches the caller through onServiceConnect. Cloud authentication stores request
 * headers that later cloud requests depend on, while device requests check LLM support on every
 * call. init must run before getEventLabel, eventExtraction or destroy, because all of them branch
 * on the resolved strategy, and an unresolved 2 yields empty results.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.aipluginengine.llm.service.LLMServiceClient;
import com.hihonor.intelligent.nlu.impl.CloudNluAbilityImpl;
import com.hihonor.intelligent.nlu.impl.DeviceNluAbilityImpl;
import com.hihonor.intelligent.nlu.interfaces.NluAbilityWrapperCallback;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.NetworkUtil;
import com.hihonor.intelligent.util.StringUtil;
import com.hihonor.intelligent.util.TaskExecutor;
import com.hihonor.voicekit.nlu.NluServiceClient;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * NluAbility Wrapper class
 */
public class NluAbilityWrapper extends RequestWrapper {
    /**
     * Milliseconds that initNluServiceClient waits for the device client's init result before it
     * reports a timeout.
     */
    private static final int TIME_OUT = 1000;
    private static final String TAG = NluAbilityWrapper.class.getSimpleName();
    private final VoiceKitConfig sdkConfig;
    /**
     * 0 means device, 1 cloud, 2 default; init overwrites 2 with 0 or 1, so after a valid init the
     * later switches see 0 or 1.
     */
    private int execStrategy;
    /**
     * Device client created together with the wrapper and shared by init, destroy and every
     * DeviceNluAbilityImpl built for a request.
     */
    private NluServiceClient nluServiceClient = new NluServiceClient();
    /**
     * Headers from a successful cloud authentication; while this is null or empty, cloud requests
     * return an empty string.
     */
    private Map<String, String> requestHeaders;
    private NluAbilityWrapperCallback callback;
    private Context context;

    /**
     * The NluAbilityWrapper constructor
     *
     * @param config the config of VoiceKitConfig
     * @param bundle the bundle of bundle
     */
    public NluAbilityWrapper(VoiceKitConfig config, Bundle bundle) {
        // Initialize Configuration Information
        this.sdkConfig = config;
        // Get the execution strategy (0 local, 1 cloud, 2 default)
        this.execStrategy =
                bundle.getInt("execStrategy", 2);
    }

    private void initNluDevice() {
        // Runs the init-and-wait on the shared executor, so init itself does not block the caller
        // for up to TIME_OUT.
        TaskExecutor.getInstance().submit(this::initNluServiceClient);
    }

    private void initNluServiceClient() {
        LogUtil.info(TAG, "initNluServiceClient start");
        long beginInitTime = System.currentTimeMillis();
        // The latch lets this thread wait for the asynchronous result, and the flag lets only one
        // of result, timeout or interrupt reach the callback.
        CountDownLatch initFinished = new CountDownLatch(1);
        AtomicBoolean reported = new AtomicBoolean(false);
        nluServiceClient.init(context, (code, message) -> {
            // Whichever path sets the flag first does the reporting; a result arriving after the
            // timeout branch has set it is only logged.
            if (!reported.compareAndSet(false, true)) {
                LogUtil.warning(TAG, "nluServiceClient init result arrived after timeout");
                return;
            }
            if (code == 0) {
                LogUtil.info(TAG, "nluServiceClient init success");
                handleCallback(0, message);
            } else {
                LogUtil.error(TAG, "nluServiceClient init failed");
                handleCallback(-1, message);
            }
            initFinished.countDown();
        });
        try {
            // The compareAndSet settles the race between a result arriving at the deadline and the
            // timeout branch: exactly one of them reports, the other is dropped.
            if (!initFinished.await(TIME_OUT, TimeUnit.MILLISECONDS) && reported.compareAndSet(false, true)) {
                handleCallback(-1, "nluServiceClient init is timeout");
                long timeCost = System.currentTimeMillis() - beginInitTime;
                LogUtil.error(TAG, String.format(Locale.ENGLISH, "nlu init is timeout,cost time is %s.", timeCost));
            }
        } catch (InterruptedException e) {
            // An interrupt also reports failure only when nothing has been reported yet.
            if (reported.compareAndSet(false, true)) {
                handleCallback(-1, "nluServiceClient init happen interruptedException");
            }
            long timeCost = System.currentTimeMillis() - beginInitTime;
            LogUtil.error(TAG, String.format(Locale.ENGLISH, "nlu init is interrupted, cost time is %s.", timeCost));
        } finally {
            LogUtil.info(TAG, "initNluServiceClient end");
        }
    }

    /**
     * A new LLM client is queried on each call, and only code 0 counts as support for model
     * inference.
     */
    private boolean getLlmAbility() {
        LLMServiceClient llmServiceClient = new LLMServiceClient();
        int llmAbilityCode = llmServiceClient.getLLMAbility(context);
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "llmAbilityCode is: %s.", llmAbilityCode));
        return llmAbilityCode == 0;
    }

    /**
     * Device init, cloud auth and input errors all report here as onServiceConnect, with 0 for
     * success and -1 for failure; nothing is sent while no callback is set.
     */
    private void handleCallback(int code, final String msg) {
        if (callback == null) {
            return;
        }
        callback.onServiceConnect(code, msg);
    }

    private void initNluCloud() {
        LogUtil.info(TAG, "initNluCloud start");
        // NLU authentication
        authAsync();
        LogUtil.info(TAG, "initNluCloud end");
    }

    /**
     * Nlu cloud auth success
     *
     * @param requestHeaders request headers
     */
    @Override
    public void onAuthSuccessed(Map<String, String> requestHeaders) {
        // These headers are what isAuthSuccess checks and what each CloudNluAbilityImpl is built
        // with.
        this.requestHeaders = requestHeaders;
        LogUtil.info(TAG, "nlu cloud auth success");
        handleCallback(0, "nlu cloud auth success");
    }

    /**
     * Nlu cloud auth failed
     *
     * @param e the auth exception
     */
    @Override
    public void onAuthFailed(Exception e) {
        LogUtil.error(TAG, "nlu cloud auth failed");
        handleCallback(-1, "nlu cloud auth failed");
    }

    /**
     * NluAbilityWrapper init
     *
     * @param requestContext The request context of Context
     * @param nluCallback    The request callback of NluAbilityWrapperCallback
     */
    public void init(Context requestContext, NluAbilityWrapperCallback nluCallback) {
        // Check the input parameter
        if (requestContext == null || nluCallback == null) {
            // On bad input neither context nor callback is stored and the strategy stays
            // unresolved.
            handleCallback(-1, "invalid input parameter");
            LogUtil.error(TAG, "invalid input parameter");
            return;
        }
        this.context = requestContext;
        this.callback = nluCallback;
        // Strategy 2 is resolved and written back here, so destroy and the request methods follow
        // the same branch that was initialised.
        switch (execStrategy) {
            case 0:
                initNluDevice();
                break;
            case 1:
                initNluCloud();
                break;
            case 2:
                // When the input is DEFAULT, cloud is preferred if the network is connected
                if (NetworkUtil.isNetworkConnected(context)) {
                    execStrategy = 1;
                    initNluCloud();
                } else {
                    execStrategy = 0;
                    initNluDevice();
                }
                break;
            default:
                handleCallback(-1, "invalid input execStrategy");
                LogUtil.error(TAG, String.format(Locale.ENGLISH, "invalid input execStrategy: %s.", execStrategy));
        }
    }

    private boolean isAuthSuccess() {
        return requestHeaders != null && !requestHeaders.isEmpty();
    }

    /**
     * Nlu Service disconnected
     */
    public void destroy() {
        // Only the device client holds a connection to release; cloud mode keeps nothing but
        // headers.
        switch (execStrategy) {
            case 0:
                if (nluServiceClient == null) {
                    LogUtil.warning(TAG, "nluServiceClient is null");
                    return;
                }
                // Skips destroy when hasConnected reports false, for example after a failed device
                // init.
                if (!nluServiceClient.hasConnected()) {
                    LogUtil.warning(TAG, "nluServiceClient is not connected");
                    return;
                }
                LogUtil.info(TAG, "executing destroy action on nluServiceClient");
                nluServiceClient.destroy();
                break;
            case 1:
            case 2:
                LogUtil.info(TAG, "nlu no need to destroy");
                break;
            default:
                LogUtil.error(TAG, String.format(Locale.ENGLISH, "invalid execStrategy for destroy: %s.", execStrategy));
        }
    }

    /**
     * Get the event label
     *
     * @param text User input text
     * @return nluResultJson
     */
    public String getEventLabel(String text) {
        if (StringUtil.isEmpty(text)) {
            LogUtil.error(TAG, "text is empty");
            return "";
        }
        // Strategy 0 needs device LLM support on each call and strategy 1 needs stored auth
        // headers; any other value, including an unresolved 2, gives an empty string.
        switch (execStrategy) {
            case 0:
                if (getLlmAbility()) {
                    return new DeviceNluAbilityImpl(nluServiceClient).getEventLabel(text);
                }
                LogUtil.error(TAG, "this mobile device does not support LLM large model inference capability");
                return "";
            case 1:
                if (isAuthSuccess()) {
                    return new CloudNluAbilityImpl(requestHeaders).getEventLabel(text);
                }
                LogUtil.error(TAG, "cloud pki auth failed");
                return "";
            default:
                LogUtil.error(TAG, String.format(Locale.ENGLISH, "unknown exec strategy: %s.", execStrategy));
                return "";
        }
    }

    /**
     * Get event extraction relations
     *
     * @param jsonText Relation extraction data
     * @return relationsJsonText
     */
    public String eventExtraction(String jsonText) {
        if (StringUtil.isEmpty(jsonText)) {
            LogUtil.error(TAG, "jsonText is empty");
            return "";
        }
        // Event extraction has only a device path, so with strategy 1 it logs and returns an empty
        // string.
        switch (execStrategy) {
            case 0:
                if (getLlmAbility()) {
                    return new DeviceNluAbilityImpl(nluServiceClient).getEventExtraction(jsonText);
                }
                LogUtil.error(TAG, "this mobile device does not support LLM large model inference capability");
                return "";
            default:
                LogUtil.error(TAG, String.format(Locale.ENGLISH, "unknown exec strategy: %s.", execStrategy));
                return "";
        }
    }
}
