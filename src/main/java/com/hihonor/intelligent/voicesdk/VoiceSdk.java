/*
 * Entry point of the voice SDK: a lazily created singleton whose init sets up secure connection
 * objects, audio focus, the shared VoiceSdkConfig and VoiceSdkContext, and the access URL. It then
 * requests an auth token and passes the result code and description to the caller's callback. The
 * create methods build one new wrapper per feature, each handed the config stored by init, so they
 * must run after init; before it they receive a null config.
 */
package com.hihonor.intelligent.voicesdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.callback.SdkInitCallBack;
import com.hihonor.intelligent.context.SecureContext;
import com.hihonor.intelligent.interfaces.DeleteTranslation;
import com.hihonor.intelligent.interfaces.PictureTranslation;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.interfaces.SpeechTranslation;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.logger.LoggerFactoryIntern;
import com.hihonor.intelligent.player.AudioFocusManager;
import com.hihonor.intelligent.util.AccessUrlManager;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import h.b.l.a.a.m.i;
import h.b.l.a.a.m.k_2;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class VoiceSdk {
    public static final String TAG = "VoiceSdk";

    public static VoiceSdk instance;

    /**
     * The outer test skips locking once the instance exists; the inner test stops two threads that
     * both passed the outer test from each creating an instance.
     */
    public static VoiceSdk getInstance() {
        if (instance == null) {
            synchronized (VoiceSdk.class) {
                if (instance == null) {
                    instance = new VoiceSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the objects obtained from the context in the SecureContext singleton as socket
     * factory, trust manager and hostname verifier. On any listed exception it logs the
     * exception's simple class name and returns false, and the setters after the failing step do
     * not run.
     */
    private boolean setSecureContext(Context context) {
        try {
            i sslSocketFactory = i.f(context);
            k_2 trustManager = new k_2(context);
            SecureContext.getInstance().setSslSocketFactory(sslSocketFactory);
            SecureContext.getInstance().setTrustManager(trustManager);
            SecureContext.getInstance().setHostnameVerifier(i.j);
            LogUtil.debug(TAG, "SecureSSL init success");
            return true;
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
                | IllegalAccessException | KeyManagementException e) {
            LogUtil.error(TAG, "SecureSSL init: " + e.getClass().getSimpleName(), e);
            return false;
        }
    }

    /**
     * create Speech Translation class.
     */
    public SpeechTranslation createSpeechTranslation(Bundle bundle) {
        // Each call returns a new wrapper holding the config stored by init.
        return new SpeechTranslationWrapper(VoiceSdkContext.getInstance().getSdkConfig());
    }

    /**
     * create Text Translation class.
     */
    public TextTranslation createTextTranslation(Bundle bundle) {
        return new TextTranslationWrapper(VoiceSdkContext.getInstance().getSdkConfig());
    }

    /**
     * create Delete Translation class.
     */
    public DeleteTranslation createDeleteTranslation(Bundle bundle) {
        return new DeleteTranslationWrapper(VoiceSdkContext.getInstance().getSdkConfig());
    }

    /**
     * create speech recognizer class.
     *
     */
    public SpeechRecognizer createSpeechRecognizer(Bundle bundle) {
        return new SpeechRecognizerWrapper(VoiceSdkContext.getInstance().getSdkConfig());
    }

    /**
     * create speech synthesizer class.
     *
     */
    public SpeechSynthesizer createSpeechSynthesizer(Bundle bundle) {
        return new SpeechSynthesizerWrapper(VoiceSdkContext.getInstance().getSdkConfig());
    }

    /**
     * create picture translation class.
     *
     */
    public PictureTranslation createPictureTranslation(Bundle bundle) {
        return new PictureTranslationWrapper(VoiceSdkContext.getInstance().getSdkConfig());
    }

    /**
     * init
     *
     * @param context  APP context
     * @param bundle   APP param
     * @param listener call back
     */
    public void init(Context context, Bundle bundle, SdkInitCallBack listener) {
        LogUtil.info(TAG, "init...");

        // The logger factory is installed before the argument checks, so it is set even when init
        // returns early.
        LoggerFactoryImpl.setLoggerFactory(new LoggerFactoryIntern());
        // A null context or listener ends init after logging, without any callback.
        if (context == null) {
            LogUtil.error(TAG, "init context == null");
            return;
        }
        if (listener == null) {
            LogUtil.error(TAG, "ExecuteResult is null");
            return;
        }

        // init securecontext
        setSecureContext(context);

        // init AudioManager
        AudioFocusManager.getInstance().initialize(context);

        // init Config
        VoiceSdkConfig sdkConfig;
        // The config must exist before VoiceSdkContext.initialize, which stores it for the create
        // methods and the wrappers.
        sdkConfig = VoiceSdkConfig.creator(context);

        // init VoiceSDKContext
        VoiceSdkContext.getInstance().initialize(context, sdkConfig);

        // get accessUrl
        String accessUrl = AccessUrlManager.getInstance().getAccessUrl();
        // A null or empty access URL leaves AccessUrlUtil unchanged.
        if (!TextUtils.isEmpty(accessUrl)) {
            AccessUrlUtil.setAccessUrl(accessUrl);
        } else {
            LogUtil.debug(TAG, "accessUrl is empty");
        }

        // The token request is asynchronous, so init returns before the callback runs. The
        // listener receives code 0 on success, or the failure code with its description.
        AuthUtil.authAsyncByPki(
                context,
                new IntelliAccessAuthCallback() {
                    @Override
                    public void onResult(IntelligentAccessAuthResp resp) {
                        if (resp.getCode() == 0) {
                            // request token success
                            LogUtil.debug(TAG, "request token success");
                        } else {
                            LogUtil.error(TAG, "request token error:" + resp.getCode());
                        }
                        listener.result(resp.getCode(), resp.getDesc());
                    }
                });
    }
}
