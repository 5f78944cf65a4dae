/*
 * Presents the remote IVoiceControlInterface as a local VoiceControlInterface: each method
 * forwards its arguments to the Binder proxy, and on RemoteException it logs one line naming the
 * method and then returns nothing or a default. Listeners and callbacks have to reach the remote
 * side as Binder objects, so init, uploadDataToObs, postOperationMessage and uploadPoiInfo first
 * wrap them in the Stub adapters from this package and pass the adapter instead. The adapter built
 * by init is kept, because isReady reads its init flag and release detaches it. isReady can only
 * report true after init has run and the service has answered with onInited.
 */
package com.hihonor.aipluginengine.voiceservice.service.voicecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.common.Session;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.UploadCallback;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlListener;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoicekitCallback;
import com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoiceControlInterface;
import com.hihonor.aipluginengine.voiceservice.utils.LogUtil;

import java.util.Map;

public class VoiceControlImpl implements VoiceControlInterface {
    public static final String TAG = "VoiceControlImpl";

    /**
     * Binder proxy for the remote service; every method below goes through it.
     */
    public IVoiceControlInterface voiceControl;
    /**
     * Listener from the most recent init; release sets it back to null.
     */
    public VoiceControlListener voiceControlListener;
    /**
     * One field serves both uploadDataToObs and postOperationMessage, so each call replaces the
     * callback stored by the one before.
     */
    public VoicekitCallback voicekitCallback;
    /**
     * Null before init and after a successful release; isReady and release both depend on it.
     */
    public VoiceControlListenerAdapter aidlControlListenerAdapter;
    /**
     * Replaced, not merged, on each upload or operation call, so only the latest adapter is
     * referenced here.
     */
    public VoicekitCallbackAdapter aidlCallbackAdapter;

    /**
     * The proxy is stored without a null check; with a null proxy, every forwarding call throws
     * NullPointerException, which the RemoteException catches below do not handle.
     */
    public VoiceControlImpl(IVoiceControlInterface voiceControl) {
        this.voiceControl = voiceControl;
    }

    /**
     * Stores the listener, wraps it in a new adapter and passes that adapter to the remote init. A
     * null listener makes the adapter constructor throw NullPointerException, which escapes this
     * method. Calling init again replaces the stored adapter without releasing the old one, so the
     * old adapter still points at the earlier listener.
     */
    @Override
    public void init(Intent recognizeIntent, VoiceControlListener voiceControlListener) {
        try {
            this.voiceControlListener = voiceControlListener;
            aidlControlListenerAdapter = new VoiceControlListenerAdapter(this.voiceControlListener);
            // If this throws, the new adapter stays stored, and isReady stays false until onInited
            // reaches that adapter.
            voiceControl.init(recognizeIntent, aidlControlListenerAdapter);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "init remote exception");
        }

    }

    /**
     * No remote call is made: ready means the current adapter has received onInited. After release
     * the adapter is null, so this returns false.
     */
    @Override
    public boolean isReady() {
        return aidlControlListenerAdapter != null && aidlControlListenerAdapter.isInited();
    }

    @Override
    public boolean isRecognizing() {
        try {
            return voiceControl.isRecognizing();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "isRecognizing remote exception");
        }
        // A failed remote call comes back as false, which callers cannot tell apart from an engine
        // that is not recognizing.
        return false;
    }

    @Override
    public void recognizeVoice(Intent recognizeIntent) {
        try {
            voiceControl.recognizeVoice(recognizeIntent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "recognizeVoice remote exception");
        }
    }

    @Override
    public void recognizeText(Intent recognizeIntent) {
        try {
            voiceControl.recognizeText(recognizeIntent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "recognizeText remote exception");
        }
    }

    @Override
    public void switchRecognizeEngine(Intent recognizeIntent) {
        try {
            voiceControl.switchRecognizeEngine(recognizeIntent);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "switchRecognizeEngine remote exception");
        }
    }

    /**
     * Stores the callback and wraps it in a fresh adapter before the remote upload. A null
     * callback throws NullPointerException from the adapter constructor, and this method does not
     * catch it.
     */
    @Override
    public void uploadDataToObs(String url, Map<String, String> headers, String path,
                                VoicekitCallback callback) {
        try {
            this.voicekitCallback = callback;
            aidlCallbackAdapter = new VoicekitCallbackAdapter(this.voicekitCallback);
            voiceControl.uploadDataToObs(url, headers, path, aidlCallbackAdapter);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uploadDataToObs remote exception");
        }
    }

    /**
     * Shares both callback fields with uploadDataToObs, so a message posted while an upload is
     * pending replaces the stored adapter; the earlier adapter is not released.
     */
    @Override
    public void postOperationMessage(Intent operationIntent, VoicekitCallback callback) {
        try {
            this.voicekitCallback = callback;
            aidlCallbackAdapter = new VoicekitCallbackAdapter(this.voicekitCallback);
            voiceControl.postOperationMessage(operationIntent, aidlCallbackAdapter);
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
     * The arguments go out in the order audioData, length, offset, unchanged; this method does no
     * range check on them.
     */
    @Override
    public void writeAudio(byte[] audioData, int length, int offset) {
        try {
            voiceControl.writeAudio(audioData, length, offset);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "writeAudio remote exception");
        }
    }

    /**
     * The remote release runs first, and the local listener and adapter are cleared only if it
     * returns normally. The VoicekitCallback fields are left as they are.
     */
    @Override
    public void release() {
        try {
            voiceControl.release();
            voiceControlListener = null;
            // The adapter's own release nulls its listener, and that is what stops callbacks still
            // arriving on that Binder object from reaching the caller.
            if (aidlControlListenerAdapter != null) {
                aidlControlListenerAdapter.release();
                aidlControlListenerAdapter = null;
            }
        } catch (RemoteException e) {
            // When the remote release throws, nothing local is cleared, so isReady can still
            // return true.
            LogUtil.error(TAG, "release remote exception");
        }
    }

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
    public void updateVoiceContext(String businessId) {
        try {
            voiceControl.updateVoiceContext(businessId);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "updateVoiceContext remote exception");
        }
    }

    @Override
    public void updateVoiceEvent(String businessType) {
        try {
            voiceControl.updateVoiceEvent(businessType);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "updateVoiceEvent remote exception");
        }
    }

    @Override
    public void uploadClientInfo(Session session, String businessType) {
        try {
            voiceControl.uploadClientInfo(session, businessType);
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
    public void updateLexicon(Map<String, String> hotwords) {
        try {
            voiceControl.updateLexicon(hotwords);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "updateLexicon remote exception");
        }
    }

    @Override
    public void updateNluSceneHotwords(String hotwords) {
        try {
            voiceControl.updateNluSceneHotwords(hotwords);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "updateNluSceneHotwords remote exception");
        }
    }

    @Override
    public void uploadContactInfo(Bundle bundle) {
        try {
            voiceControl.uploadContactInfo(bundle);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uploadContactInfo remote exception");
        }
    }

    @Override
    public void uploadAppInfo(String bundle) {
        try {
            voiceControl.uploadAppInfo(bundle);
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

    @Override
    public long getDialogId() {
        try {
            return voiceControl.getDialogId();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getDialogId remote exception");
        }
        // A failed call yields 0, and callers get no other sign of the failure.
        return 0;
    }

    @Override
    public int getInteractionId() {
        try {
            return voiceControl.getInteractionId();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getInteractionId remote exception");
        }
        // Same fallback as getDialogId: 0 on RemoteException.
        return 0;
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
    public void uploadHotWords(Bundle hotWords) {
        try {
            voiceControl.uploadHotWords(hotWords);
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
     * Unlike the other callback methods, this adapter is built outside the try and kept in no
     * field, so a null callback throws before any remote call, and release never touches it.
     */
    @Override
    public void uploadPoiInfo(Bundle bundle, UploadCallback callback) {
        UploadCallbackAdapter onResultCallback = new UploadCallbackAdapter(callback);
        try {
            voiceControl.uploadPoiInfo(bundle, onResultCallback);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uploadPoiInfo remote exception");
        }
    }

    @Override
    public void cancelUploadPoiInfo() {
        try {
            voiceControl.cancelUploadPoiInfo();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "cancelUploadPoiInfo remote exception");
        }
    }
}
