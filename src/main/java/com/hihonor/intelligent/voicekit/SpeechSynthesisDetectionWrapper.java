/*
 * Adapts a voice-add service implementation to the SpeechSynthesisDetectionService interface. The
 * constructor creates the service with the application context. init wraps the caller's listener
 * so that service success becomes an ExecuteResult with code "0". startDetector and getAddResult
 * each wrap the caller's KitDetectorCallback in a DetectorCallback that forwards every event
 * unchanged, and store it in a field that the next call replaces. RemoteExceptions are handled per
 * method: starting destroys the engine and rethrows, result retrieval logs and rethrows, and
 * stopping and destroying log and do not rethrow.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.KitDetectorCallback;
import com.hihonor.intelligent.interfaces.SpeechSynthesisDetectionService;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voicekit.voiceadd.interfaces.DetectorCallback;
import com.hihonor.voicekit.voiceadd.interfaces.InitListener;
import com.hihonor.voicekit.voiceadd.service.VoiceAddServiceImpl;

import java.util.Map;

/**
 * Speech Synthesis Detection
 */
public class SpeechSynthesisDetectionWrapper implements SpeechSynthesisDetectionService {
    private static final String TAG = "SpeechSynthesisDetectionWrapper";

    private final VoiceKitConfig sdkConfig;

    private final VoiceAddServiceImpl voiceAddService;

    /**
     * Holds the adapter created by the most recent init call; each init replaces it.
     */
    private InitListener eventListener;

    /**
     * Holds the adapter from the latest startDetector or getAddResult call, so a later call
     * replaces the earlier one.
     */
    private DetectorCallback detectorCallback;

    /**
     * SpeechSynthesisDetectionWrapper constructor
     *
     * @param config sdk config
     */
    public SpeechSynthesisDetectionWrapper(VoiceKitConfig config) {
        this.sdkConfig = config;
        this.voiceAddService = new VoiceAddServiceImpl(EnvironmentUtil.getAppContext());
    }

    /**
     * 合成检测 init
     *
     * @param parameters 参数
     * @param listener 回调
     */
    @Override
    public void init(Map<String, String> parameters, EventListener<ExecuteResult> listener) {
        // Rejects missing arguments with an explicit NullPointerException before anything is
        // passed to the service.
        if (parameters == null || listener == null) {
            throw new NullPointerException("init parameters or listener is null");
        }

        eventListener = new InitListener() {
            @Override
            public void onSuccess() {
                ExecuteResult result = new ExecuteResult();
                // Service success carries no data, so the caller always receives code "0" and
                // message "success".
                result.setCode(String.valueOf(0));
                result.setMessage("success");
                listener.onEvent(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Error codes and messages from the service are passed through unchanged.
                listener.onError(errorCode, errorMessage);
            }
        };

        voiceAddService.init(parameters, eventListener);
    }

    /**
     * 合成检测 开始检测
     *
     * @param appId 应用ID
     * @param data 音频数据
     * @param callback 检测回调
     * @throws RemoteException RemoteException
     */
    @Override
    public void startDetector(String appId, float[] data, KitDetectorCallback callback) throws RemoteException {
        LogUtil.info(TAG, "VOICE_ADD_SDK startDetector appId :" + appId);
        // Only appId and data are checked; the callback is not, and the adapter dereferences it
        // only when an event arrives.
        if (appId == null || data == null) {
            throw new NullPointerException("detector param is null");
        }

        detectorCallback = new DetectorCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onDone() {
                callback.onDone();
            }

            @Override
            public void onError(int i, String s) {
                // Each adapter method forwards to the same-named method on the caller's callback,
                // with no filtering or translation.
                callback.onError(i, s);
            }

            @Override
            public void onAddResultAvailable(float[] data) {
                callback.onAddResultAvailable(data);
            }
        };

        // 开启检测
        try {
            // A RemoteException from starting destroys the engine, is logged and is rethrown.
            // If destroyEngine itself throws, that exception leaves this method.
            voiceAddService.startDetector(appId, data, detectorCallback);
        } catch (RemoteException e) {
            // 启动失败时释放服务
            voiceAddService.destroyEngine();
            LogUtil.error(TAG, "VOICE_ADD_SDK start detector exception:" + e.getMessage());
            throw e;
        }
    }

    /**
     * 合成检测 停止检测
     *
     * @param appId 应用ID
     * @throws RemoteException RemoteException
     */
    @Override
    public void stopDetector(String appId) throws RemoteException {
        // A null appId fails fast. A RemoteException from the service is only logged, so callers
        // never see it from this method.
        if (appId == null) {
            throw new NullPointerException("stop detector appId is null");
        }
        // 关闭检测
        try {
            voiceAddService.stopDetector(appId);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "VOICE_ADD_SDK stop detector exception:" + e.getMessage());
        }
    }

    /**
     * 合成检测 通知服务端关闭资源
     *
     * @throws RemoteException RemoteException
     */
    @Override
    public void destroyEngine() throws RemoteException {
        try {
            // 通知服务端关闭资源
            voiceAddService.destroyEngine();
        } catch (RemoteException e) {
            // A failure to destroy is logged and dropped, so the method returns normally despite
            // its throws clause.
            LogUtil.error(TAG, "VOICE_ADD_SDK destroy engine exception:" + e.getMessage());
        }
    }

    /**
     * 合成检测 获取检测结果
     *
     * @param data 参数
     * @param callback 检测回调
     * @throws RemoteException RemoteException
     */
    @Override
    public void getAddResult(Bundle data, KitDetectorCallback callback) throws RemoteException {
        try {
            // Building the adapter cannot throw a RemoteException, so the catch only covers the
            // service call below.
            detectorCallback = new DetectorCallback() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onDone() {
                    callback.onDone();
                }

                @Override
                public void onError(int i, String s) {
                    callback.onError(i, s);
                }

                @Override
                public void onAddResultAvailable(float[] data) {
                    callback.onAddResultAvailable(data);
                }
            };

            // 获取检测结果
            voiceAddService.getAddResult(data, detectorCallback);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "VOICE_ADD_SDK start detector exception:" + e.getMessage());
            // Unlike stopDetector, a retrieval failure is rethrown after logging and does not
            // destroy the engine.
            throw e;
        }
    }
}
