/*
 * Adapts a text translation and language detection API onto one of two backend implementations,
 * chosen once at construction. The constructor asks PluginUtils whether the "voice" plugin is
 * present and creates only the matching backend. isVoiceEngineAvailable then routes every later
 * init, detect and destroy call to that backend. Callbacks from the backend's own listener types
 * are forwarded to the caller's listener. Detection results are copied into this package's
 * TextDetectResult, so callers never handle backend types.
 */
package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

import android.content.Context;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 翻译
 */
public class AiTextTranslationImpl implements AiTextTranslation {
    private static final String TAG = "AiTextTranslationImpl";
    /**
     * Set only when isVoiceEngineAvailable is true; otherwise it stays null.
     */
    private com.hihonor.voicekit.voice.service.translation.AiTextTranslationImpl voiceEngineTextTranslationImpl;

    /**
     * Set only when isVoiceEngineAvailable is false, so exactly one of the two backend fields is
     * non-null after construction.
     */
    private com.hihonor.aipluginengine.voice.service.translation.AiTextTranslationImpl aipluginTextTranslationImpl;

    /**
     * Fixed at construction, so the backend choice cannot change between init, detect and destroy
     * on the same instance.
     */
    private final boolean isVoiceEngineAvailable;

    public AiTextTranslationImpl(Context context) {
        // The plugin check runs once, so a plugin installed or removed later is not picked up
        // until a new instance is built.
        isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "voice");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            voiceEngineTextTranslationImpl = new com.hihonor.voicekit.voice.service.translation.AiTextTranslationImpl(context);
        } else {
            aipluginTextTranslationImpl = new com.hihonor.aipluginengine.voice.service.translation.AiTextTranslationImpl(context);
        }
    }

    /**
     * 初始化翻译器
     *
     * @param params   初始化参数
     * @param listener 初始化结果监听器
     */
    @Override
    public void init(Map<String, String> params, AiTranslationListener listener) {
        LogUtil.info(TAG, "init");
        if (isVoiceEngineAvailable) {
            // Logs and returns without calling the listener, so a caller waiting for onInited or
            // onError gets no callback in this case.
            if (voiceEngineTextTranslationImpl == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Wraps the caller's listener in the backend's listener type and passes error codes
            // and messages through unchanged. The listener is called without a null check, so it
            // must be non-null when a callback fires.
            voiceEngineTextTranslationImpl.init(params, new com.hihonor.voicekit.voice.interfaces.translation.AiTranslationListener() {
                @Override
                public void onInited() {
                    listener.onInited();
                }

                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }
            });
        } else {
            if (aipluginTextTranslationImpl == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Same forwarding as the other branch, using the plugin engine's listener type.
            aipluginTextTranslationImpl.init(params, new com.hihonor.aipluginengine.voice.interfaces.translation.AiTranslationListener() {
                @Override
                public void onInited() {
                    listener.onInited();
                }

                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }
            });
        }
    }

    /**
     * 释放翻译资源
     */
    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        if (isVoiceEngineAvailable) {
            if (voiceEngineTextTranslationImpl == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Only delegates the call; the field is not cleared, so later calls still reach the
            // same destroyed backend.
            voiceEngineTextTranslationImpl.destroy();
        } else {
            if (aipluginTextTranslationImpl == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aipluginTextTranslationImpl.destroy();
        }
    }

    /**
     * 语种检测
     *
     * @param params   检测参数
     * @param listener 检测结果监听器
     */
    @Override
    public void detect(Map<String, String> params, AiDetectListener listener) {
        LogUtil.info(TAG, "detect");
        if (isVoiceEngineAvailable) {
            if (voiceEngineTextTranslationImpl == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineTextTranslationImpl.detect(params, new com.hihonor.voicekit.voice.interfaces.translation.AiDetectListener() {
                @Override
                public void onDetectError(int code, String message) {
                    listener.onDetectError(code, message);
                }

                @Override
                public void onDetectResult(com.hihonor.voicekit.voice.remote.translation.TextDetectResult result) {
                    // Rebuilds the result as this package's type: each backend Possible becomes a
                    // new Possible with the same language and score, in the same order. For
                    // example, a backend list of (en, 0.9), (fr, 0.1) reaches the caller as the
                    // same two entries.
                    TextDetectResult detectResult = new TextDetectResult();
                    List<TextDetectResult.Possible> resultList = new ArrayList<>();
                    // result.getResult() is iterated directly, so the backend must deliver a
                    // non-null list; an empty list yields an empty result.
                    for (com.hihonor.voicekit.voice.remote.translation.TextDetectResult.Possible possible : result.getResult()) {
                        TextDetectResult.Possible currentPossible = new TextDetectResult.Possible();
                        currentPossible.setLanguage(possible.getLanguage());
                        currentPossible.setScore(possible.getScore());
                        resultList.add(currentPossible);
                    }

                    detectResult.setResult(resultList);
                    listener.onDetectResult(detectResult);
                }
            });
        } else {
            if (aipluginTextTranslationImpl == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aipluginTextTranslationImpl.detect(params, new com.hihonor.aipluginengine.voice.interfaces.translation.AiDetectListener() {
                @Override
                public void onDetectError(int code, String message) {
                    listener.onDetectError(code, message);
                }

                @Override
                public void onDetectResult(com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult result) {
                    TextDetectResult detectResult = new TextDetectResult();
                    List<TextDetectResult.Possible> resultList = new ArrayList<>();
                    // Same copy as the other branch, reading from the plugin engine's result
                    // types.
                    for (com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult.Possible possible : result.getResult()) {
                        TextDetectResult.Possible currentPossible = new TextDetectResult.Possible();
                        currentPossible.setLanguage(possible.getLanguage());
                        currentPossible.setScore(possible.getScore());
                        resultList.add(currentPossible);
                    }

                    detectResult.setResult(resultList);
                    listener.onDetectResult(detectResult);
                }
            });
        }
    }

}
