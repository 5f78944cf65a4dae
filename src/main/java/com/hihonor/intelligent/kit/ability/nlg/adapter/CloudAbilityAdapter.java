/*
 * Connects one CompletionTemplateRequest to the cloud NLG ability for summary, generation or
 * classification, and sends every outcome to a single caller listener. The constructor stores the
 * request and listener, then builds a CloudNlgAbilityImpl from the config and the request's
 * business tag and scene. Each run method reads its own sub-request from the stored request. If
 * that sub-request is absent, it reports BUSINESS_REQUEST_INFOS_NULL. Otherwise it wraps the
 * caller listener in a task-specific cloud listener that repackages the result as a
 * CompletionTemplateResult.
 */
package com.hihonor.intelligent.kit.ability.nlg.adapter;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.kit.ability.nlg.constant.NlgErrorCode;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CompletionTemplateRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextClassificationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextGenerationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.CompletionTemplateResult;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextClassificationResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextGenerationResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.impl.CloudNlgAbilityImpl;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextClassificationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextGenerationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextSummaryListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.EventListener;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;

import java.util.Objects;

/**
 * 云侧能力适配器
 */
public class CloudAbilityAdapter {

    private static final String TAG = "CloudAbilityAdapter";

    /**
     * Built once in the constructor and reused by every run method, so all three tasks go out with
     * the same business tag and scene.
     */
    private CloudNlgAbilityImpl mCloudNlgAbility;
    private CompletionTemplateRequest mCompletionTextRequest;
    /**
     * Receives every result and error from all three run methods, including the null-sub-request
     * error raised locally before any cloud call.
     */
    private EventListener<CompletionTemplateResult> mCompletionTextResponseEventListener;
    private VoiceKitConfig mVoiceKitConfig;

    /**
     * adapter constructor<br>
     * 适配器的构造函数
     *
     * @param sdkConfig         SdkConfig
     * @param textTemplateParam TextTemplateParam
     * @param eventListener     EventListener
     */
    public CloudAbilityAdapter(VoiceKitConfig sdkConfig, CompletionTemplateRequest textTemplateParam,
                               EventListener<CompletionTemplateResult> eventListener) {
        this.mVoiceKitConfig = sdkConfig;
        this.mCompletionTextRequest = textTemplateParam;
        this.mCompletionTextResponseEventListener = eventListener;
        // The tag and scene are read from the request here, so a null request fails in the
        // constructor with a NullPointerException rather than later in a run method.
        this.mCloudNlgAbility = new CloudNlgAbilityImpl(sdkConfig,
                textTemplateParam.getBussinessTag(), textTemplateParam.getBusinessScene());
    }

    /**
     * Perform text summariza adaptions. <br>
     * 执行文本摘要适配
     */
    public String runTextSummarizationAdapter() {
        // Only this sub-request is read, so the generation and classification parts of the same
        // request play no role in this call.
        TextSummaryReqInfos textSummaryReqInfos = mCompletionTextRequest.getTextSummaryReqInfos();
        if (Objects.isNull(textSummaryReqInfos)) {
            LogUtil.error(TAG,"text summary req infos is null");
            // The error goes to the caller listener directly on the calling thread, before the
            // method returns.
            mCompletionTextResponseEventListener.onError(
                NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
                NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage());
            // No cloud call is made on this path; the empty string is returned after the listener
            // has already been given the error.
            return "";
        }
        // 自定义一层监听回调
        CloudTextSummaryListener cloudTextSummaryListener = new CloudTextSummaryListener() {
            @Override
            public void onEvent(TextSummaryResultInfos textSummaryResultInfos) {
                // A fresh result is built per event and only its result field is copied, so any
                // other data in TextSummaryResultInfos does not reach the caller.
                CompletionTemplateResult completionTextResult = new CompletionTemplateResult();
                LogUtil.info(TAG, "[TextSummary]final result onEvent");
                completionTextResult.setResult(textSummaryResultInfos.getResult());
                mCompletionTextResponseEventListener.onEvent(completionTextResult);
            }

            @Override
            public void onError(int code, String errorMessage) {
                // Both error overloads are forwarded unchanged, so cloud error codes and messages
                // reach the caller as they are; only successful results are translated.
                mCompletionTextResponseEventListener.onError(code, errorMessage);
            }

            @Override
            public void onError(ErrorInfo error) {
                mCompletionTextResponseEventListener.onError(error);
            }
        };

        // The return value is passed straight back from the cloud ability, while the outcome
        // arrives through the wrapper listener.
        return mCloudNlgAbility.getTextSummary(textSummaryReqInfos, cloudTextSummaryListener);
    }

    /**
     * Performing text generation adaptation <br>
     * 执行文本生成适配
     */
    public String runTextGenerationAdapter() {
        // Same flow as the summary adapter: read the generation sub-request, fail fast through the
        // listener when it is null, otherwise wrap and delegate.
        TextGenerationReqInfos textGenerationReqInfos = mCompletionTextRequest.getTextGenerationReqInfos();
        if (Objects.isNull(textGenerationReqInfos)) {
            LogUtil.error(TAG,"text generation req infos is null");
            mCompletionTextResponseEventListener.onError(
                NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
                NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage());
            return "";
        }

        // 自定义一层监听回调
        CloudTextGenerationListener cloudTextGenerationListener = new CloudTextGenerationListener() {
            @Override
            public void onEvent(TextGenerationResultInfos textGenerationResultInfos) {
                CompletionTemplateResult completionTextResult = new CompletionTemplateResult();
                LogUtil.info(TAG, "[TextGeneration]final result onEvent");
                completionTextResult.setResult(textGenerationResultInfos.getResult());
                mCompletionTextResponseEventListener.onEvent(completionTextResult);
            }

            @Override
            public void onError(int code, String errorMessage) {
                mCompletionTextResponseEventListener.onError(code, errorMessage);
            }

            @Override
            public void onError(ErrorInfo error) {
                mCompletionTextResponseEventListener.onError(error);
            }
        };

        return mCloudNlgAbility.getTextGeneration(textGenerationReqInfos, cloudTextGenerationListener);
    }

    /**
     * Performs text classification adaptations.<br>
     * 执行文本分类适配
     */
    public String runTextClassificationAdapter() {
        // Same flow again for classification. The null check reports the same
        // BUSINESS_REQUEST_INFOS_NULL code as the other two tasks, so the error code alone does
        // not say which sub-request was missing.
        TextClassificationReqInfos textClassificationReqInfos = mCompletionTextRequest.getTextClassificationReqInfos();
        if (Objects.isNull(textClassificationReqInfos)) {
            LogUtil.error(TAG,"text classification req infos is null");
            mCompletionTextResponseEventListener.onError(
                NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
                NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage());
            return "";
        }

        // 自定义一层监听回调
        CloudTextClassificationListener cloudTextClassificationListener = new CloudTextClassificationListener() {
            @Override
            public void onEvent(TextClassificationResultInfos textClassificatioResultInfos) {
                CompletionTemplateResult completionTextResult = new CompletionTemplateResult();
                LogUtil.info(TAG, "[TextClassification]final result onEvent");
                // Classification results are delivered in the same CompletionTemplateResult shape
                // as summaries and generations, so the caller cannot tell the task from the result
                // type alone.
                completionTextResult.setResult(textClassificatioResultInfos.getResult());
                mCompletionTextResponseEventListener.onEvent(completionTextResult);
            }

            @Override
            public void onError(int code, String errorMessage) {
                mCompletionTextResponseEventListener.onError(code, errorMessage);
            }

            @Override
            public void onError(ErrorInfo error) {
                mCompletionTextResponseEventListener.onError(error);
            }
        };

        return mCloudNlgAbility.getTextClassification(textClassificationReqInfos, cloudTextClassificationListener);
    }
}
