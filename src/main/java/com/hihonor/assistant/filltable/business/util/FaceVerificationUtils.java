/*
 * Runs one system identity check that accepts PIN, face or fingerprint and reports the outcome
 * through an AuthCallback. auth reads six prompt titles from the app's strings into a
 * FusionAuthParams. createFusionAuthContext then turns them, through getJsonObject, into a JSON
 * title and builds the FusionAuthContext, after which FusionAuth calls onAuthFinish with a result
 * code. The callback reaches the caller on the main thread when auth was called from it, and
 * otherwise on whichever thread delivers onAuthFinish. A SecurityException raised when starting
 * the check is reported at once as onFail(-1).
 */
package com.hihonor.assistant.filltable.business.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.android.coauth.fusion.FusionAuth;
import com.hihonor.android.coauth.fusion.FusionAuthContext;
import com.hihonor.android.coauth.fusion.FusionAuthType;
import com.hihonor.android.coauth.fusion.UiConfig;
import com.hihonor.assistant.filltable.listener.AuthCallback;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸认证工具类
 */
public class FaceVerificationUtils {

    public static final String TAG = "FaceVerificationUtils";

    /**
     * 构造认证上下文
     *
     * @param context 上下文.
     * @param params  参数.
     * @return 认证上下文
     */
    public static FusionAuthContext createFusionAuthContext(Context context, FusionAuthParams params) {
        // The title given to UiConfig is this JSON text, shaped as
        // {"titleType":"customTemplate","template":{six titles}}.
        JSONObject titleJson = new JSONObject();
        try {
            titleJson.put(TitleExtra.KEY_TITLE_TYPE,
                    TitleExtra.KEY_CUSTOM_TEMPLATE);
            titleJson.put(TitleExtra.KEY_TEMPLATE,
                    getJsonObject(params));
        } catch (JSONException e) {
            // A JSONException is only logged; any keys added before it are still sent as the
            // title, and the check goes ahead.
            LogUtil.error(TAG, "Failed to build title JSON");
        }

        String title = titleJson.toString();

        UiConfig uiConfig = new UiConfig.Builder().setTitle(title).build();
        return new FusionAuthContext.Builder(context)
                .setAuthType(Arrays.asList(FusionAuthType.PIN, FusionAuthType.FACE, FusionAuthType.FINGERPRINT))
                .setUiConfig(uiConfig)
                .build();
    }

    @NonNull
    public static JSONObject getJsonObject(FusionAuthParams params) throws JSONException {
        JSONObject template = new JSONObject();
        template.put(TitleExtra.KEY_PIN_TITLE, params.getPinTitle());
        template.put(TitleExtra.KEY_P_W_D_TITLE, params.getPasswordTitle());
        template.put(TitleExtra.KEY_PATTERN_TITLE, params.getPatternTitle());
        template.put(TitleExtra.KEY_FACE_TITLE, params.getFaceTitle());
        template.put(TitleExtra.KEY_FINGER_TITLE, params.getFingerTitle());
        // This key is spelled facefingerTitle, lower case after face, unlike the camelCase of the
        // other keys.
        template.put(TitleExtra.KEY_FACE_FINGER_TITLE,
                params.getFaceFingerTitle());
        return template;
    }

    /**
     * 身份认证
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void auth(Context context, @NonNull final AuthCallback callback) {
        // Recorded before the request because onAuthFinish may run on another thread; it decides
        // below whether the result is posted back to the main thread.
        final boolean isMainThreadFlag = ThreadPoolUtils.isMainThread();
        // The face-and-finger title reads the same string as the face title.
        FusionAuthParams params = new FusionAuthParams.Builder()
                .setPinTitle(context.getString(2131821141))
                .setPasswordTitle(context.getString(2131821135))
                .setPatternTitle(context.getString(2131821136))
                .setFaceTitle(context.getString(2131821088))
                .setFingerTitle(context.getString(2131821089))
                .setFaceFingerTitle(context.getString(2131821088)).build();
        FusionAuthContext fusionAuthContext = createFusionAuthContext(context, params);
        try {
            // fusionAuth returns before the result is known; onAuthFinish delivers it later, while
            // onAuthStart and onAuthProcess only log.
            FusionAuth.getInstance().fusionAuth(fusionAuthContext, new FusionAuth.FusionAuthCallback() {

                @Override
                public void onAuthFinish(FusionAuthContext fusionAuthContext, int resultCode) {
                    LogUtil.info(TAG, "onAuthFinish " + resultCode);
                    // 0 与 10001 均视为认证通过
                    if (resultCode == 0 || resultCode == 10001) {
                        LogUtil.debug(TAG, "Auth success!");
                        // A caller that started on the main thread gets its callback posted there;
                        // otherwise the callback runs directly on the thread that delivered the
                        // result.
                        if (isMainThreadFlag) {
                            ThreadPoolUtils.runInMainThread(callback::onSuccess);
                        } else {
                            callback.onSuccess();
                        }
                    } else {
                        LogUtil.debug(TAG, "Auth failed!");
                        if (isMainThreadFlag) {
                            ThreadPoolUtils.runInMainThread(() -> callback.onFail(resultCode));
                        } else {
                            callback.onFail(resultCode);
                        }
                    }
                }

                @Override
                public void onAuthStart(FusionAuthContext context) {
                    LogUtil.debug(TAG, "onAuthStart ");
                }

                @Override
                public void onAuthProcess(FusionAuthContext context, int type) {
                    LogUtil.debug(TAG, "onAuthProcess " + type);
                }
            });
            // Reached only when fusionAuth did not throw; the result has not arrived yet at this
            // point.
            LogUtil.info(TAG, "start FaceRecognize");
        } catch (SecurityException e) {
            // Logged and reported to the caller through onFail on the calling thread.
            LogUtil.error(TAG, "auth fail SecurityException");
            callback.onFail(-1);
        }
    }

    /**
     * fusionAuth参数
     */
    public static class FusionAuthParams {
        /**
         * A plain holder, filled by Builder.build and read through the getters in getJsonObject.
         */
        public String pinTitle;

        public String passwordTitle;

        public String patternTitle;

        public String faceTitle;

        public String fingerTitle;

        public String faceFingerTitle;

        public String getFaceFingerTitle() {
            return faceFingerTitle;
        }

        public String getFaceTitle() {
            return faceTitle;
        }

        public String getFingerTitle() {
            return fingerTitle;
        }

        public String getPasswordTitle() {
            return passwordTitle;
        }

        public String getPatternTitle() {
            return patternTitle;
        }

        public String getPinTitle() {
            return pinTitle;
        }

        /**
         * Builder
         */
        public static class Builder {
            /**
             * Each title starts as an empty string, so a title never set on the builder does not
             * reach getJsonObject as null.
             */
            public String pinTitle = "";

            public String passwordTitle = "";

            public String patternTitle = "";

            public String faceTitle = "";

            public String fingerTitle = "";

            public String faceFingerTitle = "";

            public Builder setFaceFingerTitle(String faceFingerTitle) {
                this.faceFingerTitle = faceFingerTitle;
                return this;
            }

            public Builder setFaceTitle(String faceTitle) {
                this.faceTitle = faceTitle;
                return this;
            }

            public Builder setFingerTitle(String fingerTitle) {
                this.fingerTitle = fingerTitle;
                return this;
            }

            public Builder setPasswordTitle(String passwordTitle) {
                this.passwordTitle = passwordTitle;
                return this;
            }

            public Builder setPatternTitle(String patternTitle) {
                this.patternTitle = patternTitle;
                return this;
            }

            public Builder setPinTitle(String pinTitle) {
                this.pinTitle = pinTitle;
                return this;
            }

            /**
             * build
             *
             * @return build
             */
            public FusionAuthParams build() {
                // Each call makes a new FusionAuthParams and copies all six titles, so the builder
                // can be changed and built again without affecting earlier results.
                FusionAuthParams params = new FusionAuthParams();
                params.pinTitle = pinTitle;
                params.faceTitle = faceTitle;
                params.patternTitle = patternTitle;
                params.passwordTitle = passwordTitle;
                params.fingerTitle = fingerTitle;
                params.faceFingerTitle = faceFingerTitle;
                return params;
            }
        }
    }

    /**
     * 标题额外信息
     */
    public static class TitleExtra {
        /**
         * Keys of the JSON title: KEY_TITLE_TYPE is paired with the value KEY_CUSTOM_TEMPLATE, and
         * KEY_TEMPLATE holds the object of six titles.
         */
        public static final String KEY_TITLE_TYPE = "titleType";

        public static final String KEY_FACE_TITLE = "faceTitle";

        public static final String KEY_PATTERN_TITLE = "patternTitle";

        public static final String KEY_PIN_TITLE = "pinTitle";

        public static final String KEY_P_W_D_TITLE = "passwordTitle";

        public static final String KEY_FINGER_TITLE = "fingerTitle";

        public static final String KEY_FACE_FINGER_TITLE = "facefingerTitle";

        public static final String KEY_CUSTOM_TEMPLATE = "customTemplate";

        public static final String KEY_TEMPLATE = "template";
    }
}
