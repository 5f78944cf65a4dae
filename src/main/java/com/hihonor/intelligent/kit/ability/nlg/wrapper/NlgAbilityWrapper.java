/*
 * Routes text generation requests either to a cloud adapter or to an on-device service, and
 * exposes that device service's lifecycle. completionTemplate tags the request and chooses cloud
 * or device from the request's model type and the network state. Each runner then picks an adapter
 * call from the request's scene type. An empty request Id means nothing was started, and the
 * fallback branches rely on it. Custom reply and knowledge base updates reach DeviceAbilityAdapter
 * only for model type 1. initNlgAbility binds the shared DeviceNlgUtils service and refreshes the
 * cached context, and release destroys that binding.
 */
package com.hihonor.intelligent.kit.ability.nlg.wrapper;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.kit.ability.nlg.adapter.CloudAbilityAdapter;
import com.hihonor.intelligent.kit.ability.nlg.adapter.DeviceAbilityAdapter;
import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.constant.NlgErrorCode;
import com.hihonor.intelligent.kit.ability.nlg.constant.SceneType;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CompletionTemplateRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CustomReplyRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.KnowledgeBaseRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.BaseResult;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.CompletionTemplateResult;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.impl.BaseNlgAbilityImpl;
import com.hihonor.intelligent.kit.ability.nlg.impl.DeviceNlgAbilityImpl;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.DeviceTextSummaryListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.EventListener;
import com.hihonor.intelligent.kit.utils.BaseUtils;
import com.hihonor.intelligent.kit.utils.DeviceNlgUtils;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.NetworkUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;
import com.hihonor.intelligent.voicekit.VoiceKitContext;
import com.hihonor.voicekit.nlg.iface.NLGResultListener;

import java.util.Map;
import java.util.Objects;

public class NlgAbilityWrapper extends BaseAbilityWrapper {
    private static final String TAG = "NlgAbilityWrapper";

    /**
     * Used only for the network connectivity checks that choose between the cloud and device
     * paths.
     */
    private Context mContext;//NOSONAR
    /**
     * Passed to every adapter and ability impl created here, and to VoiceKitContext when the
     * service is initialized.
     */
    private VoiceKitConfig sdkConfig;

    public NlgAbilityWrapper(VoiceKitConfig sdkConfig) {
        // Read at construction. A later initNlgAbility call refreshes this field.
        mContext = VoiceKitContext.getInstance().getContext();
        this.sdkConfig = sdkConfig;
    }

    /**
     * 统一入口中根据业务场景类型<code>SceneType</code>和当前网络状态来选择不同的调用方式。
     * <li>网络云端能力：{@link NlgAbilityWrapper#runCompletionAbilityByCloud}</li>
     * <li>网络端侧能力：{@link NlgAbilityWrapper#runCompletionAbilityByDevice}</li>
     *
     * @param request 入参实体<code>CompletionTemplateRequest</code>
     * @param businessRequest 业务附加参数
     * @param listener 端云调用响应结果返回值回调函数。
     * @return 请求Id，请求未发起时为空字符串。
     */
    public String completionTemplate(
            @NonNull CompletionTemplateRequest request, Bundle businessRequest,
            @NonNull EventListener<CompletionTemplateResult> listener) {
        LogUtil.info(TAG, "start completionTemplate interface");
        // Every completion request is tagged as a call business before dispatch, and the device
        // summary path passes this tag on.
        request.setBussinessTag(BusinessType.CALL);
        // Overrides whatever model type the caller set, so the switch below always sees 0 and
        // takes the cloud-only branch.
        request.setUsingModelType(0);

        int usingModelType = request.getUsingModelType();
        SceneType businessScene = request.getBusinessScene();

        switch (usingModelType) {
            case 0: // cloud model only
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    return runCompletionAbilityByCloud(request, businessScene, listener);
                } else {
                    // Offline, no request is sent and no listener callback fires, so the caller
                    // sees only the empty Id.
                    LogUtil.info(TAG, "current network is unvailable.");
                    return "";
                }
            case 1: // device model only
                return runCompletionAbilityByDevice(request, businessScene, listener);
            // Cloud first: an empty Id from the cloud runner, such as one caused by an unsupported
            // scene, falls back to the device runner. The listener may then receive the cloud
            // error before the device outcome.
            case 2: // cloud model first
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    String requestId = runCompletionAbilityByCloud(request, businessScene, listener);
                    return BaseUtils.isEmpty(requestId)
                            ? runCompletionAbilityByDevice(request, businessScene, listener) : requestId;
                } else {
                    return runCompletionAbilityByDevice(request, businessScene, listener);
                }
            // Device first: cloud is tried only when the device runner returned an empty Id and
            // the network is up.
            case 3: // device model first
                String requestId = runCompletionAbilityByDevice(request, businessScene, listener);

                return BaseUtils.isEmpty(requestId)
                        && NetworkUtil.isNetworkConnected(mContext)
                        ? runCompletionAbilityByCloud(request, businessScene, listener) : requestId;
            // Any other model type uses cloud when online and device otherwise.
            default:
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    return runCompletionAbilityByCloud(request, businessScene, listener);
                } else {
                    return runCompletionAbilityByDevice(request, businessScene, listener);
                }
        }
    }

    /**
     * 根据网络请求Id取消请求。
     *
     * @param requestId 网络请求的信息唯一标识号。
     * @return 取消请求结果
     */
    public int cancelRequest(String requestId) {
        // Cancellation goes through a fresh BaseNlgAbilityImpl, so it depends only on the request
        // Id and no state held here.
        return new BaseNlgAbilityImpl().cancelRequestById(requestId);
    }

    /**
     * 初始化服务
     * @param context app context
     * @param listener 初始化结果监听器
     */
    public void initNlgAbility(Context context, EventListener<BaseResult> listener) {
        // The shared context is initialized with the stored config before it is read back, so
        // mContext reflects the context passed in here.
        VoiceKitContext.getInstance().initialize(context, sdkConfig);
        mContext = VoiceKitContext.getInstance().getContext();
        // The outcome arrives later through the connection callback. A null listener makes the
        // device utility skip binding altogether.
        DeviceNlgUtils.getInstance().initNlgService(context, listener);
    }

    /**
     * 获取定制回复结果
     *
     * @param customReplyRequest 请求入参
     * @return 请求Id
     */
    public String getCustomReply(CustomReplyRequest customReplyRequest, Map<String, Object> kwargs) {
        LogUtil.info(TAG, "get custom reply start");
        if (customReplyRequest == null) {
            LogUtil.warning(TAG, "custom reply request empty, return");
            return "";
        }
        // Type 0 returns an empty Id without making any call, type 1 queries the device adapter,
        // and any other value is logged as unsupported.
        switch (customReplyRequest.getUsingModelType()) {
            case 0:
                LogUtil.info(TAG, "use only cloud result");
                return "";
            case 1:
                LogUtil.info(TAG, "use only device result");
                return new DeviceAbilityAdapter(sdkConfig).getRetrievalResult(customReplyRequest, kwargs);
            default:
                LogUtil.info(TAG, "model type not support");
                return "";
        }
    }

    /**
     * Sends a knowledge base change to the device adapter. Like getCustomReply, only model type 1
     * does any work; a null request or any other type returns an empty Id without notifying the
     * listener.
     */
    public String updateKnowledgeBase(KnowledgeBaseRequest knowledgeBaseRequest, NLGResultListener nlgResultListener) {
        LogUtil.info(TAG, "insert common knowledge start");
        if (knowledgeBaseRequest == null) {
            LogUtil.warning(TAG, "knowledgeBaseRequest empty, return");
            return "";
        }
        switch (knowledgeBaseRequest.getUsingModelType()) {
            case 0:
                LogUtil.info(TAG, "use only cloud result");
                return "";
            case 1:
                LogUtil.info(TAG, "use only device result");
                return new DeviceAbilityAdapter(sdkConfig).updateKnowledge(knowledgeBaseRequest, nlgResultListener);
            default:
                LogUtil.info(TAG, "model type not support");
                return "";
        }
    }

    /**
     * 返回nlg服务是否绑定成功
     * @return true 已绑定， false 未绑定
     */
    public boolean isServiceConnected() {
        return DeviceNlgUtils.getInstance().isServiceConnected();
    }

    /**
     * 销毁服务
     */
    public void release() {
        LogUtil.info(TAG, "release");
        DeviceNlgUtils.getInstance().destroy();
    }

    private String runCompletionAbilityByCloud(CompletionTemplateRequest request, SceneType sceneType,
            EventListener<CompletionTemplateResult> listener) {
        // The adapter is built per call around this request and listener, so its run methods take
        // no arguments and report results to the listener themselves.
        CloudAbilityAdapter cloudAbilityAdapter = new CloudAbilityAdapter(sdkConfig, request, listener);

        String requestId;
        // A null scene type makes this switch throw a NullPointerException.
        switch (sceneType) {
            case CALL_REPLY_GENERATION:
                requestId = cloudAbilityAdapter.runTextGenerationAdapter();
                break;
            case CALL_SUMMARIZATION:
            // Both summarization scenes share the same cloud summarization call.
            case NOTE_SUMMARIZATION:
                requestId = cloudAbilityAdapter.runTextSummarizationAdapter();
                break;
            case CALL_ANTIFRAUD:
                requestId = cloudAbilityAdapter.runTextClassificationAdapter();
                break;
            // Unsupported scenes report SCENE_NOT_SUPPORT to the listener synchronously and return
            // an empty Id, which in cloud-first mode triggers the device fallback.
            default:
                LogUtil.warning(TAG, "[Cloud]scene type is not support." + sceneType.getSceneTypeTag());
                NlgErrorCode.CloudNlgErrorCode errorCode = NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT;
                listener.onError(errorCode.getCode(), errorCode.getMessage());
                requestId = "";
                break;
        }
        return requestId;
    }

    private String runCompletionAbilityByDevice(CompletionTemplateRequest request, SceneType sceneType,
            EventListener<CompletionTemplateResult> completionTextResponseEventListener) {

        // get ability impl
        DeviceNlgAbilityImpl baseNlgAbility = new DeviceNlgAbilityImpl(sdkConfig);

        String response;
        // Call summarization is the only scene the device path handles.
        switch (sceneType) {
            case CALL_SUMMARIZATION:
                TextSummaryReqInfos textSummaryReqInfos = request.getTextSummaryReqInfos();
                // A missing summary payload is reported as an error before the device service is
                // contacted.
                if (Objects.isNull(textSummaryReqInfos)) {
                    LogUtil.error(TAG, "[Device]text summary req infos is null");
                    NlgErrorCode.DeviceNlgErrorCode errorCode =
                            NlgErrorCode.DeviceNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL;
                    completionTextResponseEventListener.onError(errorCode.getCode(), errorCode.getMessage());
                    response = "";
                    break;
                }

                // The returned string is the device request Id. The summary itself arrives later
                // through the anonymous listener below.
                response = baseNlgAbility.getTextSummary(request.getBussinessTag(), textSummaryReqInfos,
                        new DeviceTextSummaryListener() {
                            @Override
                            public void onEvent(TextSummaryResultInfos textSummaryResultInfos) {
                                // Only the result text is copied from the summary into the
                                // completion result the caller expects.
                                CompletionTemplateResult completionTemplateResult =
                                        new CompletionTemplateResult();
                                LogUtil.info(TAG, "[Device]final result onEvent" + textSummaryResultInfos.getResult());
                                completionTemplateResult.setResult(textSummaryResultInfos.getResult());
                                completionTextResponseEventListener.onEvent(completionTemplateResult);
                            }

                            // Both error forms are forwarded unchanged to the caller's listener.
                            @Override
                            public void onError(int i, String s) {
                                completionTextResponseEventListener.onError(i, s);
                            }

                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                completionTextResponseEventListener.onError(errorInfo);
                            }
                        });
                break;
            default:
                LogUtil.warning(TAG, "[Device]scene type is not support. " + sceneType.getSceneTypeTag());
                NlgErrorCode.DeviceNlgErrorCode errorCode = NlgErrorCode.DeviceNlgErrorCode.SCENE_NOT_SUPPORT;
                completionTextResponseEventListener.onError(errorCode.getCode(), errorCode.getMessage());
                response = "";
                break;
        }
        return response;
    }
}
