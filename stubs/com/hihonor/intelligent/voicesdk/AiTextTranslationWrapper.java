package com.hihonor.intelligent.voicesdk;

import android.content.Context;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiDetectListener;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTextTranslationImpl;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTranslationListener;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the voice SDK's AiTextTranslationWrapper: on-device language detection through the engine's text translation. */
public class AiTextTranslationWrapper {
    private static AiTextTranslationWrapper instance;

    private final AiTextTranslationImpl textTranslation;

    private AiTextTranslationWrapper(Context context) {
        textTranslation = new AiTextTranslationImpl(context);
    }

    public static synchronized AiTextTranslationWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new AiTextTranslationWrapper(context);
        }
        return instance;
    }

    public void detect(String text, EventListener<DetectResult> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("text", text);
        textTranslation.init(new HashMap<>(), new AiTranslationListener() {
            @Override
            public void onInited() {
                textTranslation.detect(params, new AiDetectListener() {
                    @Override
                    public void onDetectError(int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onDetectResult(TextDetectResult result) {
                        listener.onEvent(toDetectResult(result));
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void destroy() {
        textTranslation.destroy();
    }

    private static DetectResult toDetectResult(TextDetectResult result) {
        DetectResult detectResult = new DetectResult();
        List<DetectResult.Possible> possibles = new ArrayList<>();
        if (result != null && result.getResult() != null) {
            for (TextDetectResult.Possible item : result.getResult()) {
                DetectResult.Possible possible = new DetectResult.Possible();
                possible.setLanguage(item.getLanguage());
                possible.setScore(item.getScore());
                possibles.add(possible);
            }
        }
        detectResult.setPossible(possibles);
        detectResult.setLanguage(possibles.isEmpty() ? "unknown" : possibles.get(0).getLanguage());
        detectResult.setCode("0");
        detectResult.setMessage("Success");
        return detectResult;
    }
}
