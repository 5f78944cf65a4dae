/*
 * Wraps the remote IVoiceControlInterface for the app, forwarding each method as one remote call.
 * Every RemoteException is logged and swallowed, so callers get false, 0 or nothing instead of an
 * exception. Listeners and callbacks are wrapped in binder adapters before they are sent; the init
 * listener adapter is kept so isReady can read it, and release drops it again. init must run
 * before isReady can return true.
 */
package com.hihonor.voicekit.voiceservice.service.voicecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.common.Session;
import com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.UploadCallback;
import com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoiceControlListener;
import com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoicekitCallback;
import com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface;
import com.hihonor.voicekit.voiceservice.utils.LogUtil;

import java.util.Map;

public class VoiceControlImpl implements VoiceControlInterface {
    public static final String TAG = "VoiceControlImpl";
    /**
     * Every method calls it without a null check, so the value passed to the constructor must be
     * non-null.
     */
    public IVoiceControlInterface voiceControl;

    /**
     * Created by init and cleared by release; isReady reads only this adapter.
     */
    public VoiceControlListenerAdapter aidlControlListenerAdapter;
    /**
     * Shared by uploadDataToObs and postOperationMessage, so only the adapter from the latest of
     * those calls is held here.
     */
    public VoicekitCallbackAdapter aidlCallbackAdapter;

    public VoiceControlListener voiceControlListener;
    public VoicekitCallback voicekitCallback;

    /**
     * Stores the interface without any remote call; nothing is sent until a method is invoked.
     */
    public VoiceControlImpl(IVoiceControlInterface voiceControl) {
        this.voiceControl = voiceControl;
    }
    /**
     * Each call replaces the adapter. It is assigned before the remote call, so it stays set even
     * when that call throws RemoteException, which is only logged; the listener is not told.
     */
    @Override
    public void init(Intent intent, VoiceControlListener listener) {
        try {
            this.voiceControlListener = listener;
            aidlControlListenerAdapter = new VoiceControlListenerAdapter(voiceControlListener);
            voiceControl.init(intent, aidlControlListenerAdapter);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "init remote exception");
        }
    }
    /**
     * A purely local check with no remote call: false before init and after release, otherwise
     * whatever the adapter's isInited reports.
     */
    @Override
    public boolean isReady() {
        return aidlControlListenerAdapter != null && aidlControlListenerAdapter.isInited();
    }
    /**
     * A RemoteException also yields false, so a failed query cannot be told apart from not
     * recognizing.
     */
    @Override
    public boolean isRecognizing() {
        try {
            return voiceControl.isRecognizing();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "isRecognizing remote exception");
        }

        return false;
    }

    @Override
    public void recognizeVoice(Intent intent) {
        try {
            voiceControl.recognizeVoice(intent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "recognizeVoice remote exception");
        }
    }

    /**
     * As with recognizeVoice, the Intent is forwarded unchanged and a failure gives the caller no
     * signal.
     */
    @Override
    public void recognizeText(Intent intent) {
        try {
            voiceControl.recognizeText(intent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "recognizeText remote exception");
        }
    }

    @Override
    public void switchRecognizeEngine(Intent intent) {
        try {
            voiceControl.switchRecognizeEngine(intent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "switchRecognizeEngine remote exception");
        }
    }

    /**
     * Writes voicekitCallback and aidlCallbackAdapter, the same fields postOperationMessage uses,
     * so a later call of either replaces these references. If the remote call throws, the callback
     * is never invoked.
     */
    @Override
    public void uploadDataToObs(String url, Map<String, String> headers, String uploadData, VoicekitCallback callback) {
        try {
            this.voicekitCallback = callback;
            this.aidlCallbackAdapter = new VoicekitCallbackAdapter(voicekitCallback);
            voiceControl.uploadDataToObs(url, headers, uploadData, aidlCallbackAdapter);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uploadDataToObs remote exception");
        }
    }

    /**
     * Same pattern as uploadDataToObs: a new adapter around callBack replaces the shared fields
     * before the remote call.
     */
    @Override
    public void postOperationMessage(Intent intent, VoicekitCallback callBack) {
        try {
            this.voicekitCallback = callBack;
            this.aidlCallbackAdapter = new VoicekitCallbackAdapter(voicekitCallback);
            voiceControl.postOperationMessage(intent, aidlCallbackAdapter);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "postOperationMessage remote exception");
        }
    }

    @Override
    public void stopRecognize() {
        try {
            voiceControl.stopRecognize();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "stopRecognize remote exception");
        }
    }

    /**
     * offset and size go through unchanged and are not checked against audio.length here.
     */
    @Override
    public void writeAudio(byte[] audio, int offset, int size) {
        try {
            voiceControl.writeAudio(audio, offset, size);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "writeAudio remote exception");
        }
    }

    /**
     * The local cleanup follows the remote call inside the try, so a RemoteException from
     * voiceControl.release skips it and the adapter and listener stay set. Only the init listener
     * adapter is released; the upload and post callback fields keep their values.
     */
    @Override
    public void release() {
        try {
            voiceControl.release();
            if (aidlControlListenerAdapter != null) {
                aidlControlListenerAdapter.release();
                aidlControlListenerAdapter = null;
            }
            voiceControlListener = null;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "release remote exception");
        }
    }

    /**
     * Like the other void pass-throughs below, the Intent goes through unchanged and a
     * RemoteException is only logged, so the caller cannot tell whether the remote side received
     * it.
     */
    @Override
    public void renewSession(Intent intent) {
        try {
            voiceControl.renewSession(intent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "renewSession remote exception");
        }
    }

    @Override
    public void stopBusiness(Intent intent) {
        try {
            voiceControl.stopBusiness(intent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "stopBusiness remote exception");
        }
    }

    @Override
    public void updateVoiceContext(String voiceContext) {
        try {
            voiceControl.updateVoiceContext(voiceContext);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "updateVoiceContext remote exception");
        }
    }

    @Override
    public void updateVoiceEvent(String voiceEvent) {
        try {
            voiceControl.updateVoiceEvent(voiceEvent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "updateVoiceEvent remote exception");
        }
    }

    @Override
    public void uploadClientInfo(Session session, String deviceInfo) {
        try {
            voiceControl.uploadClientInfo(session, deviceInfo);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uploadClientInfo remote exception");
        }
    }

    @Override
    public void updateSwitch(Intent intent) {
        try {
            voiceControl.updateSwitch(intent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "updateSwitch remote exception");
        }
    }

    @Override
    public void updateLexicon(Map<String, String> map) {
        try {
            voiceControl.updateLexicon(map);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "updateLexicon remote exception");
        }
    }

    @Override
    public void updateNluSceneHotwords(String sceneHotwords) {
        try {
            voiceControl.updateNluSceneHotwords(sceneHotwords);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "updateNluSceneHotwords remote exception");
        }
    }

    @Override
    public void uploadContactInfo(Bundle contactInfo) {
        try {
            voiceControl.uploadContactInfo(contactInfo);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uploadContactInfo remote exception");
        }
    }

    @Override
    public void uploadAppInfo(String appInfo) {
        try {
            voiceControl.uploadAppInfo(appInfo);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uploadAppInfo remote exception");
        }
    }

    @Override
    public void deleteContactInfo() {
        try {
            voiceControl.deleteContactInfo();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "deleteContactInfo remote exception");
        }
    }

    @Override
    public void deleteAppInfo() {
        try {
            voiceControl.deleteAppInfo();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "deleteAppInfo remote exception");
        }
    }
    @Override
    public void refreshData(Intent intent) {
        try {
            voiceControl.refreshData(intent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "refreshData remote exception");
        }
    }

    /**
     * 0 is both the starting value and the result when the remote call fails.
     */
    @Override
    public long getDialogId() {
        long id = 0L;
        try {
            id = voiceControl.getDialogId();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getDialogId remote exception");
        }
        return id;
    }

    @Override
    public int getInteractionId() {
        int id = 0;
        try {
            id = voiceControl.getInteractionId();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getInteractionId remote exception");
        }
        return id;
    }

    @Override
    public void handleBusinessFinished(Session session) {
        try {
            voiceControl.handleBusinessFinished(session);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "handleBusinessFinished remote exception");
        }
    }
    @Override
    public void cancelRecognize() {
        try {
            voiceControl.cancelRecognize();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "cancelRecognize remote exception");
        }
    }
    @Override
    public void cancelRecognizeAndBusiness() {
        try {
            voiceControl.cancelRecognizeAndBusiness();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "cancelRecognizeAndBusiness remote exception");
        }
    }

    @Override
    public void uploadHotWords(Bundle bundle) {
        try {
            voiceControl.uploadHotWords(bundle);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uploadHotWords remote exception");
        }
    }

    @Override
    public void cancelStreamResult() {
        try {
            voiceControl.cancelStreamResult();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "cancelStreamResult remote exception");
        }
    }

    @Override
    public void clearContext() {
        try {
            voiceControl.clearContext();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "clearContext remote exception");
        }
    }

    /**
     * The adapter lives only in a local and is not stored, so nothing here can release it. A null
     * callback makes its requireNonNull throw NullPointerException, which escapes this method
     * before any remote call.
     */
    @Override
    public void uploadPoiInfo(Bundle poiInfo, UploadCallback callback) {
        try {
            UploadCallbackAdapter uploadCallbackAdapter = new UploadCallbackAdapter(callback);
            voiceControl.uploadPoiInfo(poiInfo, uploadCallbackAdapter);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uploadPoiInfo remote exception");
        }
    }

    /**
     * Sends only the remote cancel; the adapter created by uploadPoiInfo is not touched here.
     */
    @Override
    public void cancelUploadPoiInfo() {
        try {
            voiceControl.cancelUploadPoiInfo();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "cancelUploadPoiInfo remote exception");
        }
    }
}
