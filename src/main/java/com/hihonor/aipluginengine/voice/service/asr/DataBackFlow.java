/*
 * Binds the plugin service as soon as it is constructed and keeps a proxy to the speech recognizer
 * sub service, so that audio from failed recognitions can be passed on through writeAudioOnFailed.
 * preInit builds the queue, intent, pool and connection, then binds. The connection posts its work
 * to the queue, where getSplitBinder(265216), the id SpeechRecognizerImpl also binds with, yields
 * the sub binder, which is wrapped as ISpeechRecognizer. If either binder is missing, the binding
 * is released at once. destroy releases the binding through unbindService, which does the platform
 * unbind at most once per bind.
 */
package com.hihonor.aipluginengine.voice.service.asr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;
import com.hihonor.aipluginengine.voice.interfaces.asr.SpeechRecognizer;
import com.hihonor.aipluginengine.voice.interfaces.asr.SpeechRecognizerListener;
import com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizer;
import com.hihonor.aipluginengine.voice.utils.LogUtil;
import com.hihonor.aipluginengine.voice.utils.QueueWorker;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据回流回调类
 */
public class DataBackFlow implements SpeechRecognizer {
    public static final String TAG = "DataBackFlow_AsrEngineService";

    public Context mContext;

    public QueueWorker.QueueHandler mQueueHandler;

    public ExecutorService executor;

    public ServiceConnection serviceConnection;

    /**
     * Proxy for the sub service, written on the queue thread and read by writeAudioOnFailed on the
     * caller's thread.
     */
    public ISpeechRecognizer speechRecognizer;

    public static final int STATE_UNBIND = 0;

    public static final int STATE_BIND = 1;

    /**
     * Moved back from STATE_BIND only by the compareAndSet in unbindService, so repeat unbinds do
     * nothing.
     */
    public AtomicInteger mBindState;

    public DataBackFlow(Context context) {
        mContext = context.getApplicationContext();
        // Binding starts here; until the queued connection work has set speechRecognizer,
        // writeAudioOnFailed drops its data.
        preInit();
    }

    public final void preInit() {
        LogUtil.info(TAG, "DataBackFlow preInit");
        mBindState = new AtomicInteger(STATE_UNBIND);
        // Created before the connection so that its callbacks always have a queue to post to.
        mQueueHandler = QueueWorker.newHandler(TAG);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
            "com.hihonor.aipluginengine.plugin.PluginService"));
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Posting moves the work off the executor thread, and lets unbindService's
                // removeCallbacksAndMessages discard it if unbinding comes first.
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceConnected") {
                    @Override
                    public void run() {
                        LogUtil.info(TAG, "DataBackFlow onServiceConnected");
                        try {
                            IPluginService pluService = IPluginService.Stub.asInterface(binder);
                            if (pluService != null) {
                                IBinder subBinder = pluService.getSplitBinder(265216);
                                if (subBinder != null) {
                                    speechRecognizer =
                                            ISpeechRecognizer.Stub.asInterface(subBinder);
                                } else {
                                    // No sub service for this id, so the binding is released and
                                    // speechRecognizer stays null.
                                    unbindService();
                                }
                            } else {
                                // asInterface gave null, so the binding is released the same way.
                                unbindService();
                            }
                        } catch (RemoteException e) {
                            LogUtil.error(TAG, "service connected error", e);
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.info(TAG, "DataBackFlow onServiceDisconnected");
            }
        };
        // State is set to STATE_BIND before binding. If the bind is not accepted, the connection
        // and executor are released at once.
        mBindState.set(STATE_BIND);
        if (!mContext.bindService(intent, Context.BIND_AUTO_CREATE, executor, serviceConnection)) {
            unbindService();
        }
    }

    public final void unbindService() {
        // Only the call that moves the state away from STATE_BIND does the platform unbind and
        // pool shutdown; a later call, such as a second destroy, only clears the queue.
        if (mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            try {
                mContext.unbindService(serviceConnection);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                LogUtil.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException | NoSuchElementException e) {
                LogUtil.warning(TAG, "unbind service error", e);
            }
        }
        // Always runs, so queued connection work that has not started is discarded even when no
        // binding was active.
        mQueueHandler.removeCallbacksAndMessages();
    }

    @Override
    public void init(Map<String, String> initParas, SpeechRecognizerListener appListener) {
    }

    @Override
    public void startRecognize(Map<String, String> initParas) {
    }

    @Override
    public void stopRecognize() {
    }

    @Override
    public void updateLexicon(Map<String, String> initParas) {
    }

    @Override
    public void writeAudio(byte[] data, int offset, int length) {
    }

    @Override
    public void cancelRecognize() {
    }

    @Override
    public void destroy() {
        // Releases the binding and drops any pending connection work.
        unbindService();
    }

    @Override
    public void writeAudioOnFailed(byte[] data, boolean isSpeechEnd) {
        // Data is dropped while the connection has not completed; a RemoteException is logged and
        // not rethrown.
        if (speechRecognizer != null) {
            try {
                speechRecognizer.writeAudioOnFailed(data, isSpeechEnd);
            } catch (RemoteException e) {
                LogUtil.error(TAG, "write failed audio RemoteException:" + e.getMessage());
            }
        }
    }

    @Override
    public void stopRecognizeWithIdentification(String identification) {
    }

    @Override
    public void writeAudioWithIdentification(byte[] data, int offset, int length,
        String identification) {
    }

    @Override
    public void cancelRecognizeWithIdentification(String identification) {
    }

    @Override
    public void destroyWithIdentification(String identification) {
    }
}
