/*
 * Entry point of the SDK, reached through a lazily created singleton. init installs the TLS
 * settings into SecureContext and sets up audio focus. It then builds a VoiceKitConfig and stores
 * it, with the context, in VoiceKitContext, and copies the access URL. It may check the caller
 * against a package whitelist, and then either skips authentication or requests a token
 * asynchronously. All results go to the SdkInitCallBack. Every create* method builds a new wrapper
 * from VoiceKitContext.getInstance().getSdkConfig(). That config is null until init has reached
 * VoiceKitContext.initialize, so init must run before any factory call.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.callback.SdkInitCallBack;
import com.hihonor.intelligent.context.SecureContext;
import com.hihonor.intelligent.interfaces.AiCapablilityEngine;
import com.hihonor.intelligent.interfaces.DeleteTranslation;
import com.hihonor.intelligent.interfaces.LlmAbility;
import com.hihonor.intelligent.interfaces.MmqaAbility;
import com.hihonor.intelligent.interfaces.PictureTranslation;
import com.hihonor.intelligent.interfaces.SpeechOfflineRecognizer;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.interfaces.SpeechTranslation;
import com.hihonor.intelligent.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.kit.ability.nlg.wrapper.NlgAbilityWrapper;
import com.hihonor.intelligent.kit.utils.BaseUtils;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.logger.LoggerFactoryIntern;
import com.hihonor.intelligent.player.AudioFocusManager;
import com.hihonor.intelligent.util.AccessUrlManager;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.StringUtil;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * voice kit statement
 *
 */
public class VoiceKit {
    private static final String TAG = "VoiceKit";

    /**
     * Only written to the log at the start of init.
     */
    private static final String VERSION = "4.1.54-MARKET";

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile VoiceKit instance;

    private VoiceKit() {
    }

    /**
     * 创建语音合成引擎
     *
     * @param initBundle 预留参数
     * @return 语音合成实例
     */
    @Deprecated
    public SpeechSynthesizer createSpeechSynthesizer(Bundle initBundle) {
        // initBundle is ignored here. Only the config stored by init reaches the wrapper.
        return new SpeechSynthesizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建多路语音识别实例，参考SpeechSynthesizer #createSpeechSynthesizer方法
     */
    public SpeechRecognizer createSpeechRecognizerMulti(Bundle initBundle) {
        // This is one of the few factories that forwards initBundle to its wrapper. Most of the
        // others discard it.
        return new SpeechRecognizerMultiWrapper(VoiceKitContext.getInstance().getSdkConfig(), initBundle);
    }

    /**
     * 创建语音合成引擎（优化版），参考SpeechSynthesizer #createSpeechSynthesizer方法
     */
    public SpeechSynthesizerPlayerWrapper createSpeechSynthesizerPlayerWrapper(Bundle initBundle) {
        return new SpeechSynthesizerPlayerWrapper(VoiceKitContext.getInstance().getSdkConfig(), initBundle);
    }

    /**
     * 创建封装合成引擎(输出语音流)，参考 SpeechSynthesizer #createSpeechSynthesizer方法
     */
    public SpeechSynthesizerStreamWrapper createSpeechSynthesizerStreamWrapper(Bundle initBundle) {
        return new SpeechSynthesizerStreamWrapper(VoiceKitContext.getInstance().getSdkConfig(), initBundle);
    }

    /**
     * 创建语音识别引擎,参考 SpeechSynthesizer #createSpeechSynthesizer方法
     */
    public SpeechRecognizer createSpeechRecognizer(Bundle initBundle) {
        // initBundle is ignored, as in the other single-argument wrapper factories.
        return new SpeechRecognizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建带有VAD 标识的语音识别实例
     */
    public SpeechWithDetectRecognizer createSpeechWithDetectRecognizer(Bundle initBundle) {
        return new SpeechWithDetectRecognizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建文本翻译,参考SpeechSynthesizer #createSpeechSynthesizer方法
     */
    public TextTranslation createTextTranslation(Bundle initBundle) {
        return new TextTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建语音翻译专门接口
     */
    public SpeechTranslation createSpeechTranslation(Bundle initBundle) {
        return new SpeechTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建图片翻译专门接口
     */
    public PictureTranslation createPictureTranslation(Bundle initBundle) {
        return new PictureTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建图片翻译删除接口
     */
    public DeleteTranslation createDeleteTranslation(Bundle initBundle) {
        return new DeleteTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建离线语音识别引擎 参考createSpeechSynthesizer方法
     */
    public SpeechOfflineRecognizer createSpeechOfflineRecognizer(Bundle initBundle) {
        return new SpeechOfflineRecognizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建LLM大模型能力就行封装
     */
    public LlmAbility createLlmAbility(Bundle initBundle) {
        return new LlmAbilityWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建LLM NLG大模型能力封装
     */
    public NlgAbilityWrapper createNlgAbility(Bundle initBundle) {
        return new NlgAbilityWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建NLU能力的封装
     */
    public NluAbilityWrapper createNluAbility(Bundle initBundle) {
        return new NluAbilityWrapper(VoiceKitContext.getInstance().getSdkConfig(), initBundle);
    }

    /**
     * 创建多模态能力工厂
     */
    public MmqaAbility createMmqaAbility(Bundle initBundle) {
        return new MmqaAbilityWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建人工智能能力工厂实例，获取具体的Ai能力
     */
    public AiCapablilityEngine createCapabilityResMgt(Bundle initBundle) {
        return new AiCapabilityEngineWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 语音优化口播播控类
     */
    public SpeechSynthesisDetectionWrapper createSpeechSynthesisDetectionMgt(Bundle initBundle) {
        return new SpeechSynthesisDetectionWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 初始化 SDK
     *
     * @param context  上下文
     * @param initData 初始化参数
     * @param listener 初始化结果回调
     */
    public void init(Context context, Bundle initData, SdkInitCallBack listener) {
        LogUtil.info(TAG, "init，current version is :" + VERSION);
        // The logger factory is set before the null checks, so it is installed even when init
        // returns early.
        LoggerFactoryImpl.setLoggerFactory(new LoggerFactoryIntern());
        // On a null context or listener, init only logs and returns, and no callback is made.
        if (context == null) {
            LogUtil.error(TAG, "init context == null");
            return;
        }
        if (listener == null) {
            LogUtil.error(TAG, "ExecuteResult is null");
            return;
        }
        // The boolean result is ignored. A TLS setup failure is only logged and init carries on.
        setSecureContext(context);
        AudioFocusManager.getInstance().initialize(context);
        // The config must be stored in VoiceKitContext before any create* call, because every
        // factory reads it from there.
        VoiceKitConfig sdkConfig = VoiceKitConfig.creator(context, initData);
        VoiceKitContext.getInstance().initialize(context, sdkConfig);
        // 初始化 environmentUtil
        EnvironmentUtil.setAppContext(context);
        // The URL is copied only when it is non-empty. Otherwise AccessUrlUtil is left untouched.
        String accessUrl = AccessUrlManager.getInstance().getAccessUrl();
        if (!TextUtils.isEmpty(accessUrl)) {
            AccessUrlUtil.setAccessUrl(accessUrl);
        } else {
            LogUtil.debug(TAG, "accessUrl is empty");
        }
        // The whitelist check runs only when initData carries a non-empty "packageName". Its
        // result is sent to the listener at once, but init does not stop. The listener can
        // therefore receive a second result from the skip or auth step below.
        if (initData != null) {
            String packageName = initData.getString("packageName");
            if (StringUtil.isNotEmpty(packageName)) {
                isInWhiteList(context, packageName, listener);
            }
        }
        // "shouldPreAuth" defaults to true, so a null initData or a missing key leads to
        // authentication. For example, shouldPreAuth=false gives result(0, "skip auth") and no
        // token work at all.
        if (initData != null && !initData.getBoolean("shouldPreAuth", true)) {
            listener.result(0, "skip auth");
            return;
        } else {
            // When the voiceGateway token must be dropped, the tokens for both gateways are
            // re-initialised before the new auth request.
            if (BaseUtils.isNeedRemoveCachedToken("voiceGateway")) {
                BaseUtils.initAccessToken("openAiGateway");
                BaseUtils.initAccessToken("voiceGateway");
            }
        }
        // The callback arrives asynchronously. Code 0 is logged as success, and any code and
        // description are passed on to the listener unchanged.
        AuthUtil.authAsyncByPki(context, new IntelliAccessAuthCallback() {
            @Override
            public void onResult(IntelligentAccessAuthResp result) {
                if (result.getCode() == 0) {
                    LogUtil.debug(TAG, "request token success");
                } else {
                    LogUtil.error(TAG, "request token error:" + result.getCode());
                }
                listener.result(result.getCode(), result.getDesc());
            }
        });
    }

    /**
     * Reads the "android.hihonor.whiteList" meta-data of the voice engine package. It reports -99
     * when the package is missing or the list is empty, 100 when the list contains packageName,
     * and -100 otherwise. The match is a substring test, so "com.a" also matches a list holding
     * "com.abc". If the package has no meta-data, no callback is made.
     */
    private void isInWhiteList(Context context, String packageName, SdkInitCallBack listener) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    "com.hihonor.voiceengine",
                    PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle bundle = info.metaData;
                if (bundle != null) {
                    String whiteList = bundle.getString("android.hihonor.whiteList");
                    if (StringUtil.isEmpty(whiteList)) {
                        listener.result(-99, "PACKAGE NOT SUPPORT");
                        return;
                    }
                    if (whiteList.contains(packageName)) {
                        listener.result(100, "PACKAGE IN WHITE");
                    } else {
                        listener.result(-100, "PACKAGE NOT IN WHITE");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            listener.result(-99, "PACKAGE NOT SUPPORT");
        }
    }

    /**
     * Both the socket factory and the trust manager are built before any setter runs. If either
     * throws, none of the three settings is written to SecureContext and the method returns false.
     */
    private boolean setSecureContext(Context context) {
        boolean initResult = true;
        try {
            SecureSSLSocketFactory secureSSLSocketFactory = SecureSSLSocketFactory.getInstance(context);
            SecureX509TrustManager secureX509TrustManager = new SecureX509TrustManager(context);
            SecureContext.getInstance().setSslSocketFactory(secureSSLSocketFactory);
            SecureContext.getInstance().setTrustManager(secureX509TrustManager);
            SecureContext.getInstance().setHostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            LogUtil.debug(TAG, "SecureSSL init success");
        } catch (IOException | NoSuchAlgorithmException | CertificateException |
                 KeyStoreException | IllegalAccessException | KeyManagementException e) {
            LogUtil.error(TAG, "SecureSSL init: " + e.getClass().getSimpleName(), e);
            initResult = false;
        }
        return initResult;
    }

    /**
     * 获取 voice kit 实例
     */
    public static VoiceKit getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (VoiceKit.class) {
                if (instance == null) {
                    instance = new VoiceKit();
                }
            }
        }
        return instance;
    }
}
