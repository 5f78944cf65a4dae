/*
 * Binds, as soon as it is constructed, to the same plugin service component through the
 * executor-based bindService, and keeps the recognizer binder the plugin returns for "asr_binder".
 * The framework delivers connection callbacks on executor, and the connected case is re-posted
 * onto mQueueHandler, where the sub-binder lookup sets speechRecognizer. Of the SpeechRecognizer
 * operations, only writeAudioOnFailed forwards to that recognizer and destroy releases the
 * binding; the rest do nothing. mBindState makes the connection and executor get released at most
 * once.
 */
package com.hihonor.voicekit.voice.service.asr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.voice.interfaces.asr.SpeechRecognizer;
import com.hihonor.voicekit.voice.interfaces.asr.SpeechRecognizerListener;
import com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer;
import com.hihonor.voicekit.voice.utils.LogUtil;
import com.hihonor.voicekit.voice.utils.QueueWorker;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DataBackFlow implements SpeechRecognizer {
    public static final String TAG = "DataBackFlow_AsrEngineService";

    public Context mContext;

    /**
     * Null until the connected callback obtains the sub-binder, and it stays null if the plugin or
     * sub-binder is missing. While it is null, writeAudioOnFailed drops its data.
     */
    public ISpeechRecognizer speechRecognizer;

    public ServiceConnection serviceConnection;

    public QueueWorker.QueueHandler mQueueHandler;

    /**
     * Handed to bindService as the executor for connection callbacks. It is shut down and cleared
     * on unbind, and recreated only if preInit runs again.
     */
    public ExecutorService executor;

    public static final int STATE_UNBIND = 0;

    public static final int STATE_BIND = 1;

    /**
     * Set to STATE_BIND only when the framework accepts the bind at the end of preInit.
     */
    public AtomicInteger mBindState;


    public DataBackFlow(Context context) {
        mContext = context.getApplicationContext();
        preInit();
    }

    /**
     * Creates mBindState and mQueueHandler, which unbindService and the connected callback
     * dereference, so it has to run before either of them; the constructor calls it.
     */
    public final void preInit() {
        LogUtil.info(TAG, "DataBackFlow preInit");
        mBindState = new AtomicInteger(STATE_UNBIND);
        mQueueHandler = QueueWorker.newHandler(TAG);
        Intent intent = new Intent();
        ComponentName cmpName = new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.plugin.PluginService");
        intent.setComponent(cmpName);
        // The executor must exist before the bindService call at the end of this method, which
        // receives it as the callback executor.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName componentName,
                final IBinder service) {
                // The connected callback arrives on executor and is re-posted to mQueueHandler.
                // The lookup then runs through that queue and is dropped by
                // removeCallbacksAndMessages once unbindService runs.
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceConnected") {
                    @Override
                    public void run() {
                        LogUtil.info(TAG, "DataBackFlow onServiceConnected");
                        try {
                            IPluginService pluginService = IPluginService.Stub.asInterface(service);
                            // When the plugin interface or the "asr_binder" sub-binder is missing,
                            // the binding is released at once and speechRecognizer stays null.
                            if (pluginService == null) {
                                unbindService();
                                return;
                            }
                            IBinder subService = pluginService.getSplitBinderByEngineName("asr_binder");
                            if (subService == null) {
                                unbindService();
                                return;
                            }
                            speechRecognizer = ISpeechRecognizer.Stub.asInterface(subService);
                        } catch (RemoteException remoteException) {
                            LogUtil.error(TAG, "service connected error", remoteException);
                        }
                    }
                });
            }

            // Only logs. The binding, the executor and any speechRecognizer already obtained stay
            // as they are until destroy.
            @Override
            public void onServiceDisconnected(final ComponentName componentName) {
                LogUtil.info(TAG, "DataBackFlow onServiceDisconnected");
            }

        };
        // This overload takes an Executor and delivers both connection callbacks on it.
        // BIND_AUTO_CREATE starts the service if it is not running.
        if (mContext.bindService(intent, Context.BIND_AUTO_CREATE, executor, serviceConnection)) {
            // mark as bound so that unbindService() actually releases the connection
            mBindState.set(STATE_BIND);
        }
    }

    public final void unbindService() {
        // Repeated destroy calls, or a destroy after the connected callback already unbound, fail
        // this compareAndSet. They skip the framework unbind and the executor shutdown.
        if (mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            try {
                mContext.unbindService(serviceConnection);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                LogUtil.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException | NoSuchElementException ex) {
                LogUtil.warning(TAG, "unbind service error", ex);
            }
        }
        // Discards pending connected-callback work so it cannot assign speechRecognizer after
        // unbinding.
        mQueueHandler.removeCallbacksAndMessages();
    }

    /**
     * Like the other empty overrides below, this operation is accepted and ignored. Only
     * writeAudioOnFailed and destroy do work in this class.
     */
    @Override
    public void init(Map<String, String> initParameters, SpeechRecognizerListener appListener) {

    }

    @Override
    public void startRecognize(Map<String, String> startParameters) {

    }

    @Override
    public void stopRecognize() {

    }

    @Override
    public void writeAudio(byte[] audioData, int offset, int length) {

    }

    @Override
    public void cancelRecognize() {

    }

    @Override
    public void destroy() {
        unbindService();
    }

    @Override
    public void updateLexicon(Map<String, String> updateParameters) {

    }

    @Override
    public void stopRecognizeWithIdentification(String identification) {

    }

    @Override
    public void writeAudioWithIdentification(byte[] audioData, int offset, int length, String identification) {

    }

    @Override
    public void cancelRecognizeWithIdentification(String identification) {

    }

    @Override
    public void destroyWithIdentification(String identification) {

    }

    @Override
    public void writeAudioOnFailed(byte[] audioData, boolean isFinal) {
        // Calls made before the recognizer arrives, or after a failed lookup, are dropped without
        // notice. A RemoteException is logged and not rethrown.
        if (speechRecognizer != null) {
            try {
                speechRecognizer.writeAudioOnFailed(audioData, isFinal);
            } catch (RemoteException remoteException) {
                LogUtil.error(TAG, "write failed audio RemoteException:" + remoteException.getMessage());
            }
        }
    }
}
