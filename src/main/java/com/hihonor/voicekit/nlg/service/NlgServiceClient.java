/*
 * Forwards NLG and RAG requests from one caller to a remote NLG service interface that is held by
 * the shared NlgServiceClientManager singleton. A caller first calls init, which stores its
 * connection callback, marks the client initialized and registers it with the manager. The manager
 * binds the service once for all clients, and destroy unregisters this client again. Each request
 * checks hasConnected and then passes a service name with either a JSON string or, for
 * knowledge-base changes, a shared-memory file descriptor to the remote interface, together with
 * the caller's package and a version map. A failed precondition or a RemoteException returns the
 * empty string and throws nothing.
 */
package com.hihonor.voicekit.nlg.service;

import android.content.Context;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.voicekit.nlg.iface.NLGResultListener;
import com.hihonor.voicekit.nlg.iface.NlgServiceConnectCallback;
import com.hihonor.voicekit.nlg.utils.LogUtil;
import com.hihonor.voicekit.nlu.utils.util.StringUtils;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Client of the NLG service.
 */
public class NlgServiceClient {
    public static final String TAG = "NlgServiceClient";

    public static final String EMPTY_STRING = "";

    public static final String HAS_NOT_CONNECT_SERVER = "client is not init or service is unbind";

    /**
     * Set by init and cleared by destroy. The manager reads it through getServiceConnectCallback
     * to report connection changes, and destroy treats null as "already destroyed".
     */
    public NlgServiceConnectCallback nlgServiceConnectCallback;

    /**
     * Set before the manager tries to bind and not reset when init returns false, so after a
     * failed init hasConnected depends only on the manager's status.
     */
    public boolean isInit;

    /**
     * has connected service
     *
     * @return whether this client is initialized and the service is connected
     */
    public boolean hasConnected() {
        // Both checks are needed because the manager status is shared by every client: a destroyed
        // client would otherwise still pass while other clients keep the binding alive.
        return isInit && NlgServiceClientManager.getInstance().hasConnected();
    }

    /**
     * Initializes the client and connects to the service.
     *
     * @param context context, its application context is used for binding if it is not one
     * @param serviceConnectCallback connection callback
     * @return whether the connection was triggered
     */
    public boolean init(Context context, NlgServiceConnectCallback serviceConnectCallback) {
        if (context == null || serviceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        this.nlgServiceConnectCallback = serviceConnectCallback;
        isInit = true;
        // "common" is stored by the manager as its method name. A true result only means binding
        // was triggered or already exists; the actual connection outcome reaches the callback
        // later.
        return NlgServiceClientManager.getInstance().connectService(this, "common", context);
    }

    /**
     * Disconnects this client from the service.
     */
    public void destroy() {
        // A second destroy, or a destroy without a successful init, finds the callback null and
        // returns without touching the manager.
        if (nlgServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlg service is already destroyed.");
            return;
        }
        // The manager removes this client and unbinds the service only when no other client
        // remains registered.
        NlgServiceClientManager.getInstance().disconnectService(this);
        isInit = false;
        nlgServiceConnectCallback = null;
    }

    /**
     * Initializes the RAG ability.
     *
     * @return result
     */
    public String initRagAbility() {
        // Sends the fixed payload "init" because executeNlgService returns the empty string for
        // empty parameters. The overload below sends the project id instead, so an empty id gets
        // no remote call.
        return executeNlgService("INIT_RAG_ABILITY", "init", null);
    }

    /**
     * Initializes the RAG ability.
     *
     * @param projectId request json
     * @return result
     */
    public String initRagAbility(String projectId) {
        return executeNlgService("INIT_RAG_ABILITY", projectId, null);
    }

    /**
     * Destroys the RAG ability.
     *
     * @return result
     */
    public String destroyRagAbility() {
        return executeNlgService("DESTROY_RAG_ABILITY", "destroy", null);
    }

    /**
     * RAG retrieve.
     *
     * @param ragParams request
     * @return result
     */
    public String ragRetrieve(String ragParams) {
        LogUtil.info(TAG, "rag retrieve");
        // This early return runs before the connection check, so empty input never logs the
        // not-connected error.
        if (StringUtils.isEmpty(ragParams)) {
            LogUtil.warning(TAG, "params error, return");
            return EMPTY_STRING;
        }
        return executeNlgService("RAG_RETRIEVE", ragParams, null);
    }

    /**
     * RAG chat.
     *
     * @param ragParams request
     * @return result
     */
    public String ragChat(String ragParams) {
        LogUtil.info(TAG, "rag chat");
        if (StringUtils.isEmpty(ragParams)) {
            LogUtil.warning(TAG, "params error, return");
            return EMPTY_STRING;
        }
        return executeNlgService("RAG_CHAT", ragParams, null);
    }

    /**
     * RAG chat with streamed results.
     *
     * @param ragParams request
     * @param nlgResultListener result listener
     * @return result
     */
    public String ragChatSse(String ragParams, NLGResultListener nlgResultListener) {
        LogUtil.info(TAG, "rag chat sse");
        // Unlike ragChat, the listener is required here; executeNlgService wraps it in an
        // NLGResultListenerAdapter before the remote call.
        if (StringUtils.isEmpty(ragParams) || nlgResultListener == null) {
            LogUtil.warning(TAG, "params error, return");
            return EMPTY_STRING;
        }
        return executeNlgService("RAG_CHAT_SSE", ragParams, nlgResultListener);
    }

    /**
     * Modifies the knowledge base, passing the request through shared memory.
     *
     * @param serviceName service name
     * @param createKnowledgeBaseParam request
     * @param nlgResultListener result listener
     * @return result
     */
    public String modifyKnowledgeBase(String serviceName, String createKnowledgeBaseParam,
        NLGResultListener nlgResultListener) {
        // The request string is encoded to bytes and copied into a MemoryFile of exactly that
        // size. Its descriptor is read through reflection, duplicated into a ParcelFileDescriptor
        // and passed to executeNlgServiceByPfd under the caller-given serviceName. Whatever the
        // service name, the log text says "create".
        LogUtil.info(TAG, "create knowledge base");
        if (StringUtils.isEmpty(createKnowledgeBaseParam)) {
            return EMPTY_STRING;
        }
        // 传递版本号
        Map<String, String> businessMap = new HashMap<>();
        businessMap.put("nlg-sdk-version", "1.0.2");
        MemoryFile mMemoryFile = null;
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android. For example,
            // a 10-character ASCII request becomes a 10-byte file.
            byte[] data = createKnowledgeBaseParam.getBytes();
            String callingPkg = NlgServiceClientManager.getInstance().getCallingPkgFromContext();
            mMemoryFile = new MemoryFile(callingPkg, data.length);
            mMemoryFile.writeBytes(data, 0, 0, data.length);
            // If getFileDescriptor cannot be found or invoked, the catch below logs the error and
            // returns the empty string.
            Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            FileDescriptor fileDescriptor = (FileDescriptor) method.invoke(mMemoryFile);
            // Try-with-resources closes the duplicate after the remote call returns, and the
            // finally closes the MemoryFile. Binder gives the receiving side its own copy of the
            // descriptor.
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.dup(fileDescriptor)) {
                return executeNlgServiceByPfd(serviceName, businessMap, descriptor, nlgResultListener);
            }
        } catch (IOException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // IOException here also covers failures of MemoryFile creation, writing, dup and
            // closing the duplicate.
            LogUtil.error(TAG, "create knowledge base error:" + e.getMessage());
            return EMPTY_STRING;
        } finally {
            if (mMemoryFile != null) {
                mMemoryFile.close();
            }
        }
    }

    /**
     * getLLMResult
     *
     * @param jsonParams 入参
     * @return getLLMResult
     */
    public String getLLMSResult(String jsonParams) {
        LogUtil.info(TAG, "getLlmTextCreateResult start.");
        // There is no local empty check; executeNlgService returns the empty string for null or
        // empty jsonParams before any remote call.
        return executeNlgService("COMMON_LLM_ANALYZE", jsonParams, null);
    }

    /**
     * getLLMResult
     *
     * @param jsonParams 入参
     * @param nlgResultListener 结果监听
     * @return getLLMResult
     */
    public String getLLMStreamResult(String jsonParams, NLGResultListener nlgResultListener) {
        LogUtil.info(TAG, "getLlmTextCreateResult start.");
        // A null listener is allowed, in which case no adapter is passed to the service.
        return executeNlgService("COMMON_LLM_STREAM_ANALYZE", jsonParams, nlgResultListener);
    }

    /**
     * getLLMChipsResult
     *
     * @param jsonParams 入参
     * @return getLLMChipsResult
     */
    public String getLLMChipsResult(String jsonParams) {
        LogUtil.info(TAG, "getLLMChips start.");
        return executeNlgService("LLM_CHIPS_ANALYZE", jsonParams, null);
    }

    /**
     * generateText
     *
     * @param jsonParams input param
     * @return result
     */
    public String generateText(String jsonParams) {
        LogUtil.info(TAG, "generateText start");
        // Unlike executeNlgService, this calls the remote generateText directly, without a service
        // name, calling package or version map.
        if (!this.hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(jsonParams)) {
            return EMPTY_STRING;
        }
        try {
            String result = NlgServiceClientManager.getInstance().getNlgServiceApi().generateText(jsonParams);
            LogUtil.info(TAG, "generateText end");
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "generateText error: " + e);
        }
        return EMPTY_STRING;
    }

    /**
     * The common path for string requests. The connection check comes before the empty-parameter
     * check, so a disconnected client logs the connection error even for empty input. A new
     * version map is built for each call, and the listener is wrapped only when it is non-null.
     */
    public final String executeNlgService(String serviceName, String jsonParams,
        NLGResultListener nlgResultListener) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNlgService start, serviceName is %s.", serviceName));
        if (!this.hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(jsonParams)) {
            return EMPTY_STRING;
        }
        Map<String, String> businessMap = new HashMap<>();
        businessMap.put("nlg-sdk-version", "1.0.2");
        try {
            NLGResultListenerAdapter resultListenerAdapter =
                nlgResultListener == null ? null : new NLGResultListenerAdapter(nlgResultListener);
            String callingPkg = NlgServiceClientManager.getInstance().getCallingPkgFromContext();
            // The manager's volatile nlgServiceApi reference is written on the binder executor
            // thread when binding succeeds, and this request thread reads it here.
            String result = NlgServiceClientManager.getInstance()
                .getNlgServiceApi()
                .executeNlgService(serviceName, jsonParams, callingPkg, businessMap, resultListenerAdapter);
            LogUtil.info(TAG,
                String.format(Locale.ENGLISH, "executeNlgService end, serviceName is %s.", serviceName));
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeNlgService error: " + e);
        }
        return EMPTY_STRING;
    }

    /**
     * Same flow as executeNlgService, but the request travels as a descriptor through
     * executeNluServiceByFile, with a business map supplied by the caller. The caller keeps
     * ownership of pfd and closes it after this returns.
     */
    public final String executeNlgServiceByPfd(String serviceName, Map<String, String> businessMap,
        ParcelFileDescriptor pfd, NLGResultListener nlgResultListener) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNlgService start, serviceName is %s.", serviceName));
        if (!this.hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }

        try {
            NLGResultListenerAdapter resultListenerAdapter =
                nlgResultListener == null ? null : new NLGResultListenerAdapter(nlgResultListener);
            String callingPkg = NlgServiceClientManager.getInstance().getCallingPkgFromContext();
            String result = NlgServiceClientManager.getInstance()
                .getNlgServiceApi()
                .executeNluServiceByFile(serviceName, pfd, callingPkg, businessMap, resultListenerAdapter);
            LogUtil.info(TAG,
                String.format(Locale.ENGLISH, "executeNlgService end, serviceName is %s.", serviceName));
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeNlgService error: " + e);
        }
        return EMPTY_STRING;
    }

    /**
     * Generates text with streamed results.
     *
     * @param businessParam json message
     * @param nlgResultListener result listener
     * @return result
     */
    public String generateStreamText(String businessParam, NLGResultListener nlgResultListener) {
        LogUtil.info(TAG, "generateStreamText start.");
        // Clients report hasConnected as false while the manager is still BEGIN_CREATE_CONNECTION,
        // so requests made during binding return the empty string.
        if (!this.hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(businessParam)) {
            LogUtil.error(TAG, "request is empty");
            return EMPTY_STRING;
        }
        String callingPkg = NlgServiceClientManager.getInstance().getCallingPkgFromContext();
        // getCallingPkgFromContext falls back to UNKNOW_PKG when the manager has no context, so
        // this check fails only if the context reports an empty package name. The package is only
        // logged and is not sent to the service.
        if (StringUtils.isEmpty(callingPkg)) {
            LogUtil.error(TAG, "callingPkg is empty");
            return EMPTY_STRING;
        }
        try {
            NLGResultListenerAdapter resultListenerAdapter =
                nlgResultListener == null ? null : new NLGResultListenerAdapter(nlgResultListener);
            String result =
                NlgServiceClientManager.getInstance().getNlgServiceApi()
                    .generateStreamText(businessParam, resultListenerAdapter);
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNlgService end, nlgSdkVersion is %s, "
                + "callingPkg is %s.", "1.0.2", callingPkg));
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeNlgService error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * Returns the connection callback.
     *
     * @return connection callback
     */
    public NlgServiceConnectCallback getServiceConnectCallback() {
        // The manager calls this while broadcasting status; after destroy it returns null, and the
        // manager then skips this client.
        return this.nlgServiceConnectCallback;
    }
}
