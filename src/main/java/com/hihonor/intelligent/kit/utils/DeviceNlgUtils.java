/*
 * Wraps one NlgServiceClient for the on-device NLG service: binding plus RAG initialization,
 * knowledge base operations, chat, connection state and teardown. getInstance returns a single
 * instance held in a nested holder class, so all callers share the same client and binding.
 * initNlgService reports success only after both the service connection and the RAG initialization
 * succeed. destroy releases the RAG ability before the client itself.
 */
package com.hihonor.intelligent.kit.utils;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.BaseResult;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.EventListener;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voicekit.ccnlu.utils.util.JsonUtils;
import com.hihonor.voicekit.nlg.iface.NLGResultListener;
import com.hihonor.voicekit.nlg.iface.NlgServiceConnectCallback;
import com.hihonor.voicekit.nlg.service.NlgServiceClient;

public class DeviceNlgUtils {
    private static final String TAG = "DeviceNlgUtils";

    /**
     * Created in the constructor, so each instance owns its own client; the shared one comes from
     * getInstance.
     */
    private NlgServiceClient nlgServiceClient;

    public DeviceNlgUtils() {
        nlgServiceClient = new NlgServiceClient();
    }

    public static DeviceNlgUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void initNlgService(Context context, EventListener<BaseResult> listener) {
        LogUtil.info(TAG, "init nlg service");
        // With a null listener, the service is not bound at all.
        if (listener == null) {
            LogUtil.warning(TAG, "listener is null, return");
            return;
        }
        nlgServiceClient.init(context, new NlgServiceConnectCallback() {
            @Override
            public void onServiceConnect(int i, String msg) {
                LogUtil.info(TAG, "nlg service connected, "
                        + " resultCode: " + i + ", message: " + msg);
                // A non-zero connect code is forwarded as an error, and RAG initialization is
                // skipped.
                if (i != 0) {
                    LogUtil.warning(TAG, "nlg service connected failed, return");
                    listener.onError(i, msg);
                    return;
                }
                LogUtil.info(TAG, "init rag start");
                // initRagAbility returns JSON text that is read for an integer "code" and a string
                // "message"; code 0 means success.
                JsonObject jsonObject = JsonUtils
                        .parseJson(nlgServiceClient.initRagAbility());
                int code = jsonObject.get("code").getAsInt();
                String message = jsonObject.get("message").getAsString();
                LogUtil.info(TAG, "init rag result, code:" + code + ", msg:" + message);
                if (code != 0) {
                    LogUtil.warning(TAG, "init rag failed");
                    listener.onError(code, message);
                } else {
                    LogUtil.info(TAG, "init rag success");
                    // Success is reported as a BaseResult whose code is the string "0".
                    BaseResult baseResult = new BaseResult();
                    baseResult.setCode("0");
                    baseResult.setMessage("init success");
                    listener.onEvent(baseResult);
                }
            }

            @Override
            public void onServiceDisconnected() {
                LogUtil.info(TAG, "nlg service disconnected");
                // A disconnection at any time is reported as error -1, so a listener may receive
                // this after an earlier success.
                listener.onError(-1, "service disconnected");
            }
        });
    }

    /**
     * 更新知识库
     *
     * @param data 操作语句
     * @param nlgResultListener 请求结果回调函数
     * @return 请求Id
     */
    public String updateKnowledge(String data, NLGResultListener nlgResultListener) {
        LogUtil.info(TAG, "insert knowledge by id");
        // All three knowledge operations use the same modifyKnowledgeBase call; the operation name
        // selects the action. Here the listener receives the result.
        return nlgServiceClient.modifyKnowledgeBase("CREATE_KNOWLEDGE", data, nlgResultListener);
    }

    public String deleteKnowledgeBase(String data) {
        LogUtil.info(TAG, "delete knowledge base");
        // No listener is passed, so the returned string is the only output of delete and retrieve.
        return nlgServiceClient.modifyKnowledgeBase("DELETE_KNOWLEDGE", data, null);
    }

    public String getRetrievalResult(String data) {
        LogUtil.info(TAG, "get retrieval result");
        return nlgServiceClient.modifyKnowledgeBase("RETRIEVE_KNOWLEDGE", data, null);
    }

    public String getChatResult(String data) {
        LogUtil.info(TAG, "get chat result");
        return nlgServiceClient.ragChat(data);
    }

    public boolean isServiceConnected() {
        return nlgServiceClient.hasConnected();
    }

    public void destroy() {
        LogUtil.info(TAG, "destroy nlg service");
        // The RAG ability is released while the client is still alive, before the client itself is
        // destroyed.
        nlgServiceClient.destroyRagAbility();
        nlgServiceClient.destroy();
    }

    /**
     * INSTANCE is built the first time the holder class is accessed, which happens on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        private static final DeviceNlgUtils INSTANCE = new DeviceNlgUtils();

        private SingletonHolder() {
        }
    }
}
