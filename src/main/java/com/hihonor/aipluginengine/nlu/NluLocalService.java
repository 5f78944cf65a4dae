/*
 * Connects the process to a remote NLU service through Android service binding and forwards
 * JSON-string text-analysis requests to it. Binding starts with an explicit intent to a plugin
 * service. Its connection callback, run on a one-thread executor, asks that plugin, or the host's
 * core service when the calling package is the target package, for a sub-binder. It wraps that
 * binder as the NLU interface held in a volatile field, which is the only bound flag. Each request
 * method first calls checkAndBindService, which rebinds with the stored context and waits briefly,
 * then maps an unbound state or RemoteException to an empty string or false. Binding and unbinding
 * are serialized by one reentrant write lock, and bind outcomes go to a single stored listener.
 */
package com.hihonor.aipluginengine.nlu;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.aipluginengine.nlu.service.INLUService;
import com.hihonor.aipluginengine.pdk.central.ICoreService;
import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * nlu service
 */
@Deprecated
public class NluLocalService {
    /**
     * Codes passed to the stored listener: SUCCESS_CODE once the NLU interface is set, FAIL_CODE
     * on any failed step of a bind attempt.
     */
    public static final int SUCCESS_CODE = 0;
    public static final int FAIL_CODE = -1;

    public static final String TAG = "NLULocalService";
    /**
     * Returned by the request methods whenever the service cannot be bound or the remote call
     * throws, so callers cannot tell failure from an empty remote answer.
     */
    public static final String EMPTY_STRING = "";

    /**
     * Eagerly created singleton; all bind state below is shared by every caller of getInstance.
     */
    public static final NluLocalService NLU_LOCAL_SERVICE = new NluLocalService();

    /**
     * Set by bindService(Context, ...) and kept after unbinding, so checkAndBindService can later
     * rebind without a new context; bindService(boolean) refuses to run while it is null.
     */
    public Context context = null;
    public OnResultListener<Integer> listener = null;
    /**
     * Volatile because it is written on the executor thread and in onServiceDisconnected, and read
     * without the lock in isBind's fast-path checks.
     */
    public volatile INLUService daService;

    public ReadWriteLock bindLock = new ReentrantReadWriteLock();
    /**
     * Only the write lock is used, as a plain mutex; it is reentrant, so bindService(Context, ...)
     * can call bindService(boolean), which locks again on the same thread.
     */
    public Lock bindWriteLock = bindLock.writeLock();

    /**
     * Bind chain, second stage: once the plugin service connects, the sub-binder lookup and
     * interface wrapping happen here, and every exit reports exactly one code through
     * reportBindStatus.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            LogUtil.info(TAG, "enter onServiceConnected...");
            // The lookup makes blocking binder calls, so it is moved off the connection callback's
            // thread onto the single-thread executor.
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    IPluginService pluginService = IPluginService.Stub.asInterface(service);
                    if (pluginService == null) {
                        LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
                        reportBindStatus(FAIL_CODE);
                        return;
                    }
                    IBinder remoteBinder = null;
                    try {
                        LogUtil.info(TAG, "caller packageName is " + context.getPackageName());
                        // When the running app's package equals the package that hosts the plugin
                        // service, the sub-binder is fetched through the host's core service;
                        // otherwise the plugin service is asked directly, with the same identifier
                        // in both branches.
                        if (context.getPackageName().equals("com.hihonor.aipluginengine")) {
                            ICoreService iCoreService = ICoreService.Stub.asInterface(pluginService.getHostBinder());
                            if (iCoreService == null) {
                                LogUtil.error(TAG, "onServiceConnected:Get coreService Failed");
                                reportBindStatus(FAIL_CODE);
                                return;
                            }
                            remoteBinder = iCoreService.getSplitBinder(197632);
                        } else {
                            remoteBinder = pluginService.getSplitBinder(197632);
                        }
                    } catch (RemoteException e) {
                        LogUtil.error(TAG, "onServiceConnected:Get NluService Failed");
                        reportBindStatus(FAIL_CODE);
                        return;
                    }

                    if (remoteBinder == null) {
                        LogUtil.error(TAG, "bind service failed, because remoteBinder is null.");
                        reportBindStatus(FAIL_CODE);
                        return;
                    }

                    // daService is assigned before SUCCESS_CODE is reported, so a listener that
                    // calls isBind from its callback already sees true.
                    daService = INLUService.Stub.asInterface(remoteBinder);
                    if (daService != null) {
                        LogUtil.info(TAG, "bind service success");
                        reportBindStatus(SUCCESS_CODE);
                    } else {
                        LogUtil.error(TAG, "bind service failed, because daService is null.");
                        reportBindStatus(FAIL_CODE);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.info(TAG, "onServiceDisconnected...");
            // Clearing the interface makes isBind false, so the next request goes through
            // checkAndBindService and binds again with the stored context.
            daService = null;
        }
    };

    /**
     * One worker thread runs connection work in arrival order; the queue holds at most 8 waiting
     * tasks, and with the default abort policy a further execute call throws
     * RejectedExecutionException.
     */
    public ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(8));

    /**
     * Polls isBind every millisecond: count goes 500, 499, ..., 0, -1, so at most 501 sleeps,
     * roughly half a second, before giving up. An interrupt also stops the wait early. The result
     * is whatever isBind says afterwards, not a record of why the loop ended.
     */
    public final boolean checkBindStatus() {
        long count = 500;
        while (!isBind()) {
            if (count < 0) {
                break;
            }
            count--;
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                LogUtil.info(TAG, "wait bind status exception:", e);
                break;
            }
        }

        boolean flag = isBind();
        LogUtil.info(TAG, "current bindStatus is " + flag);
        return flag;
    }

    public final void reportBindStatus(int code) {
        if (NLU_LOCAL_SERVICE != null && NLU_LOCAL_SERVICE.listener != null) {
            // Invokes the instance's listener field directly; with no listener set the code is
            // silently dropped.
            listener.onResult(code);
        }
    }

    /**
     * third party use this method for init
     *
     * @param context is third party init, get context
     * @param onResultListener listener can be set
     */
    public void bindService(Context context, OnResultListener<Integer> onResultListener) {
        LogUtil.info(TAG, "begin to bind service with context and onResultListener.");
        // Fast path without the lock: an already bound service is reported to the new listener at
        // once, and the stored listener is not replaced.
        if (isBind()) {
            LogUtil.warning(TAG, "service is already bound, should not bind with context and onResultListener.");
            if (onResultListener != null) {
                onResultListener.onResult(SUCCESS_CODE);
            }
            return;
        }
        // 加锁，再次判断是否bind
        bindWriteLock.lock();
        try {
            // Re-checked under the lock because another thread may have finished binding between
            // the first check and acquiring it.
            if (isBind()) {
                LogUtil.warning(TAG, "service is already bound, should not bind with context and onResultListener.");
                return;
            }
            // The listener is stored even when context is null, but then no bind is started and
            // nothing is reported to it.
            listener = onResultListener;
            if (context != null) {
                // The singleton keeps the application context rather than a component context that
                // it would outlive.
                if (context instanceof Application) {
                    LogUtil.info(TAG, "input context is application context.");
                    this.context = context;
                } else {
                    LogUtil.info(TAG, "input context is not application context, now using it's application context.");
                    this.context = context.getApplicationContext();
                }
                // Passes false so this call returns as soon as the bind request is accepted; the
                // outcome arrives asynchronously through the listener.
                bindService(false);
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Returns true on success without waiting unless checkStatus is set, in which case it blocks
     * in checkBindStatus while still holding the write lock, so concurrent bind or unbind calls
     * wait too.
     */
    public final boolean bindService(boolean checkStatus) {
        LogUtil.info(TAG, "try to bind service, and checkBindStatus flag is " + checkStatus);
        if (context == null) {
            LogUtil.error(TAG, "local service not init.");
            return false;
        }
        if (isBind()) {
            LogUtil.info(TAG, "service is already bound.");
            return true;
        }
        // 加锁，再次判断是否bind
        bindWriteLock.lock();
        try {
            if (isBind()) {
                LogUtil.info(TAG, "service is already bound.");
                return true;
            }
            // False here means the system refused the bind or threw SecurityException, and
            // FAIL_CODE has already been reported in both cases.
            boolean bindResult = triggerBindService();
            if (!bindResult) {
                LogUtil.warning(TAG, "trigger bind service failed. ");
                return false;
            } else {
                if (!checkStatus) {
                    // The request was accepted but the connection callback may not have run yet,
                    // so isBind is often still false here.
                    LogUtil.info(TAG, "current bindStatus is " + isBind());
                    return true;
                }
                return checkBindStatus();
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Entry guard for every request method: cheap when bound, otherwise a blocking rebind with up
     * to about half a second of polling.
     */
    public final boolean checkAndBindService() {
        if (isBind()) {
            return true;
        }
        LogUtil.info(TAG, "service is not bound, now try to bind it.");
        return bindService(true);
    }

    public final boolean isBind() {
        return daService != null;
    }

    /**
     * Reads the volatile field once into a local, so a disconnect that clears it between the check
     * and the remote call cannot cause a NullPointerException. The unbound case is turned into
     * RemoteException, which callers already handle.
     */
    private INLUService boundService() throws RemoteException {
        INLUService service = daService;
        if (service == null) {
            throw new RemoteException("service is not bound");
        }
        return service;
    }

    public final boolean triggerBindService() {
        // SecurityException from Context.bindService is caught here, reported as -1, and turned
        // into a false return.
        try {
            LogUtil.info(TAG, "start bind NLPLocalService.");
            boolean result = startBindService();
            LogUtil.info(TAG, "trigger bind service result is " + result);
            return result;
        } catch (SecurityException e) {
            LogUtil.error(TAG, "bindService err SecurityException", e);
            reportBindStatus(-1);
            return false;
        }
    }

    public final boolean startBindService() {
        Intent intent = new Intent();
        // Explicit component intent naming the plugin service; BIND_AUTO_CREATE makes the system
        // create that service if it is not running.
        intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
                "com.hihonor.aipluginengine.plugin.PluginService"));
        // A false return means the system will not deliver onServiceConnected for this attempt, so
        // failure is reported immediately.
        if (!context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            reportBindStatus(FAIL_CODE);
            LogUtil.info(TAG, "NLPAPILocalService is not bound.");
            return false;
        }
        return true;
    }

    /**
     * third party use this method for destroy
     */
    public void unBindService() {
        // Runs under the same lock as binding so an unbind cannot interleave with a bind in
        // progress; the stored context and listener are kept.
        LogUtil.info(TAG, "try to unbind service, and current bindStatus is " + isBind());
        // 加锁，再次判断是否bind
        bindWriteLock.lock();
        try {
            if (context != null) {
                // unbindService is called whenever a context is stored. daService is cleared
                // in every case.
                try {
                    context.unbindService(mConnection);
                } catch (NoSuchElementException | NullPointerException | IllegalArgumentException e) {
                    LogUtil.warning(TAG, String.format(Locale.ENGLISH, "unlink death error."));
                }
            }
            daService = null;
        } finally {
            bindWriteLock.unlock();
            LogUtil.info(TAG, "unbind service successfully.");
        }
    }

    /**
     * check gallery custom data is available after init
     *
     * @return true if is OK
     */
    public boolean checkGalleryCustomData() {
        // checkGalleryCustomData and the request methods below share one shape: guard with
        // checkAndBindService, call through boundService, and turn RemoteException into the
        // failure value.
        try {
            if (!checkAndBindService()) {
                return false;
            }
            return boundService().checkGalleryCustomData();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "checkGalleryCustomData error: ", e);
            return false;
        }
    }

    /**
     * import gallery custom data
     *
     * @param dataPath is the custom data save path
     */
    public void importGalleryCustomData(String dataPath) {
        try {
            if (!checkAndBindService()) {
                return;
            }
            // No result comes back, so an unbound service or a remote failure is visible to the
            // caller only in the log.
            boundService().importGalleryCustomData(dataPath);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "importGalleryCustomData error: ", e);
        }
    }

    /**
     * analyze gallery intention by speech text
     *
     * @param speechJson input speech text
     * @return json string
     */
    public String analyzeGalleryIntention(String speechJson) {
        // The raw input is logged here, while analyzeMessageText logs only a masked form of its
        // result.
        LogUtil.info(TAG, "analyzeGalleryIntention input:" + speechJson);
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "analyzeGalleryIntention error return");
                return EMPTY_STRING;
            }
            String result = boundService().analyzeGalleryIntention(speechJson);
            LogUtil.info(TAG, "analyzeGalleryIntention result: " + result);
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "analyzeGalleryIntention error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * Masks sensitive slot values before logging. For
     * {"contentArr":[{"itemKey":"flightnum","itemValue":"X1"}]} the item's itemValue becomes
     * "***"; items whose key is not listed keep their value.
     */
    public final String hidePersonalInformation(String strJsonList) {
        try {
            // getAsJsonObject requires the top-level JSON to be an object.
            JsonObject jsonObject = JsonParser.parseString(strJsonList).getAsJsonObject();
            List<String> hideList = new ArrayList<>(Arrays.asList(
                    "name_arr", "seat_arr", "flightnum", "seat_train_arr"));
            if (jsonObject.has("contentArr")) {
                // The cast and the itemKey read assume contentArr is an array of objects, each
                // with an itemKey.
                JsonArray contentArrs = (JsonArray) jsonObject.get("contentArr");
                for (JsonElement jsonElement : contentArrs) {
                    JsonObject item = (JsonObject) jsonElement;
                    String itemKey = item.get("itemKey").getAsString();
                    if (hideList.contains(itemKey)) {
                        // addProperty replaces the existing value inside the parsed tree; only the
                        // returned string is masked, not the caller's original text.
                        item.addProperty("itemValue", "***");
                    }
                }
            }
            return jsonObject.toString();
        } catch (JsonSyntaxException e) {
            // Malformed JSON yields an empty string; other exceptions from unexpected shapes are
            // not caught here.
            return "";
        }
    }

    /**
     * analyze text slot info
     *
     * @param speechJson input speech text
     * @return json string
     */
    public String analyzeMessageText(String speechJson) {
        LogUtil.info(TAG, "analyzeMessageText start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "analyzeMessageText error return");
                return EMPTY_STRING;
            }
            String result = boundService().analyzeMessageText(speechJson);
            // An empty result is logged as an error but still returned unchanged.
            if (TextUtils.isEmpty(result)) {
                LogUtil.error(TAG, "analyzeMessageText result error return");
            } else {
                // Only the log line is masked; the caller receives the unmasked result.
                LogUtil.info(TAG, "analyzeMessageText result: " + hidePersonalInformation(result));
            }
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "analyzeMessageText error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * get slot entity info
     *
     * @param jsonText input text
     * @return json string
     */
    public String getEntity(String jsonText) {
        LogUtil.info(TAG, "getEntity start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "getEntity error return");
                return EMPTY_STRING;
            }
            // Only start and end are logged, not the payload.
            String result = boundService().getEntity(jsonText);
            LogUtil.info(TAG, "getEntity end.");
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getEntity error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * get word segment result
     *
     * @param jsonText input text
     * @return json string
     */
    public String getWordSegment(String jsonText) {
        LogUtil.info(TAG, "getWordSegment start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "getWordSegment error return");
                return EMPTY_STRING;
            }
            String result = boundService().getWordSegment(jsonText);
            LogUtil.info(TAG, "getWordSegment result: " + result);
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getWordSegment error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * get command result
     *
     * @param jsonText input text
     * @return json string
     */
    public String getCommand(String jsonText) {
        LogUtil.info(TAG, "getCommand start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "getCommand error return");
                return EMPTY_STRING;
            }
            String result = boundService().getCommand(jsonText);
            LogUtil.info(TAG, "getCommand result: " + result);
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getCommand error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * get address slot info
     *
     * @param jsonText input text
     * @return json string
     */
    public String getAddress(String jsonText) {
        LogUtil.info(TAG, "getAddress start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "getAddress error return");
                return EMPTY_STRING;
            }
            String result = boundService().getAddress(jsonText);
            LogUtil.info(TAG, "getAddress result: " + result);
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getAddress error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * normalize number string to chinese string
     *
     * @param jsonText input text
     * @return json string
     */
    public String normalizeChinese(String jsonText) {
        LogUtil.info(TAG, "normalizeChinese start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "normalizeChinese error return");
                return EMPTY_STRING;
            }
            String result = boundService().normalizeChinese(jsonText);
            LogUtil.info(TAG, "normalizeChinese result: " + result);

            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "normalizeChinese error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * get nlu ability version
     *
     * @return json string
     */
    public String getXYVersion() {
        LogUtil.info(TAG, "getXYVersion start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "getXYVersion error return");
                return EMPTY_STRING;
            }
            String result = boundService().getXYVersion();
            LogUtil.info(TAG, "getXYVersion result: " + result);

            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getXYVersion error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * get the perplexity of the word
     *
     * @param jsonText input text
     * @return the perplexity
     */
    public String getWordPerplexity(String jsonText) {
        LogUtil.info(TAG, "getWordPerplexity start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "getWordPerplexity error return");
                return EMPTY_STRING;
            }
            String result = boundService().getWordPerplexity(jsonText);
            LogUtil.info(TAG, "getWordPerplexity result: " + result);

            return result;
        } catch (RemoteException e) {
            // Logs only the exception message, unlike the neighbouring methods, which log the
            // whole exception.
            LogUtil.error(TAG, "getWordPerplexity error: " + e.getMessage());
            return EMPTY_STRING;
        }
    }

    /**
     * check whether the word matches the vocabulary
     *
     * @param jsonText input text
     * @return match result
     */
    public String isVocabMatch(String jsonText) {
        LogUtil.info(TAG, "isVocabMatch start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "isVocabMatch error return");
                return EMPTY_STRING;
            }
            String result = boundService().isVocabMatch(jsonText);
            LogUtil.info(TAG, "isVocabMatch result: " + result);

            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "isVocabMatch error: " + e.getMessage());
            return EMPTY_STRING;
        }
    }

    /**
     * gallery magic text entity
     * @param jsonText input text
     * @return json string
     */
    public String getEntityForMagicText(String jsonText) {
        LogUtil.info(TAG, "getEntityForMagicText start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "getEntityForMagicText error return");
                return EMPTY_STRING;
            }
            String result = boundService().getEntityForMagicText(jsonText);
            LogUtil.info(TAG, "getEntityForMagicText end.");
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getEntityForMagicText error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * get word pos result
     * @param jsonText input array text
     * @return json string
     */
    public String getWordPos(String jsonText) {
        LogUtil.info(TAG, "getWordPos start:");
        try {
            if (!checkAndBindService()) {
                LogUtil.error(TAG, "getWordPos error return");
                return EMPTY_STRING;
            }
            String result = boundService().getWordPos(jsonText);
            LogUtil.info(TAG, "getWordPos result: " + result);
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getWordPos error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * get word pos result with customization
     * @param jsonText input array text
     * @return json string
     */
    public String getWordPosWithCust(String jsonText) {
        LogUtil.info(TAG, "getWordPosWithCust start:");
        try {
        // Same guard as the other methods; if binding fails, the remote method is never called.
        if (!checkAndBindService()) {
            LogUtil.error(TAG, "getWordPosWithCust error return");
            return EMPTY_STRING;
        }
            String result = boundService().getWordPosWithCust(jsonText);
            LogUtil.info(TAG, "getWordPosWithCust result: " + result);
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getWordPosWithCust error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * Generic entry point that passes a service name and JSON input to the remote side together
     * with the calling package and an extra-parameter map.
     */
    public final String executeNluService(String serviceName, String inputParam) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluService start, serviceName is %s.", serviceName));
        // Binding is checked before the input, so an empty inputParam can still trigger a blocking
        // bind and then return an empty string.
        if (!checkAndBindService()) {
            LogUtil.error(TAG, "executeNluService error return");
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(inputParam)) {
            return EMPTY_STRING;
        }
        // Fresh map per call, carrying a fixed SDK version entry under the key "nlu-sdk-version".
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("nlu-sdk-version", "1.2.3");
        try {
            // The calling package name comes from NluServiceClientManager and is passed to the
            // remote side with each request.
            String pkgName = NluServiceClientManager.getInstance().getCallingPkgFromContext();
            String result = boundService().executeNluService(serviceName, inputParam, pkgName, extraMap);
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluService end, serviceName is %s.", serviceName));
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeNluService error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * 输入语音识别文本，返回规范之后的语音文本
     *
     * @param inputParam json string
     * @return normalized json string
     */
    public String getSmoothText(String inputParam) {
        // Empty input returns before any bind attempt, unlike executeNluService, which binds
        // first.
        if (TextUtils.isEmpty(inputParam)) {
            return EMPTY_STRING;
        }
        LogUtil.info(TAG, "getSmoothText start:");
        // After this check, the check inside executeNluService takes its fast path because the
        // service is already bound.
        if (!checkAndBindService()) {
            LogUtil.error(TAG, "getSmoothText error return");
            return EMPTY_STRING;
        }
        String result = executeNluService("GET_SMOOTH_TEXT", inputParam);
        // Logged at debug level, unlike the other request methods, which log results at info
        // level.
        LogUtil.debug(TAG, "getSmoothText result: " + result);
        return result;
    }

    /**
     * get instance
     *
     * @return singleton instance
     */
    public static NluLocalService getInstance() {
        // Always the same eagerly created object, so bind state and listener are process-wide.
        return NLU_LOCAL_SERVICE;
    }
}
