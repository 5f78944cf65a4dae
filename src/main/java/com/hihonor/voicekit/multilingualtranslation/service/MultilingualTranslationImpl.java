/*
 * Connects a client to a remote multilingual translation engine that another app's plugin service
 * hosts, and forwards engine calls to it. initEngine stores the listener and parameters and binds
 * the service. Once the connection is made, a task on a cached thread pool asks the plugin service
 * for the engine binder by name, wraps it, and calls the remote initEngine with a listener
 * adapter. Before that, and after destroy or disconnect, the wrapper field is null, and start,
 * write, stop, cancel and update only log an error. Setup failures and disconnection reach the
 * client's listener as numeric error codes through onErrorSafely.
 */
package com.hihonor.voicekit.multilingualtranslation.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.multilingualtranslation.interfaces.MultilingualTranslation;
import com.hihonor.voicekit.multilingualtranslation.interfaces.MultilingualTranslationListener;
import com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslation;
import com.hihonor.voicekit.multilingualtranslation.utils.LogUtil;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("checkstyle:FinalClass")
public class MultilingualTranslationImpl implements MultilingualTranslation {
    public static final String TAG = MultilingualTranslationImpl.class.getCanonicalName();
    /**
     * Kept from initEngine until the service connects, then passed to the remote initEngine.
     */
    public Bundle initParas;
    /**
     * Set by initEngine and cleared by destroyEngine; once it is null, onErrorSafely drops errors.
     */
    public MultilingualTranslationListener mListener;
    /**
     * Binder-side callback object given to the remote engine; it is released on destroy so later
     * engine callbacks no longer reach the client.
     */
    public MultilingualTranslationListenerAdapter mListenerAdapter;
    /**
     * Stays null until the connection task has built it; it is volatile because pool threads write
     * it and caller threads read it.
     */
    public volatile MultilingualTranslationWrapper wrapper = null;
    public Context context;
    /**
     * ServiceConnection callbacks arrive on the main thread, so the remote setup they trigger runs
     * on this pool instead.
     */
    public ExecutorService mExecutor;
    /**
     * Key that getSplitBinderByEngineName uses to pick the engine binder out of the plugin
     * service.
     */
    public String binderName = "";

    /**
     * MultilingualTranslationImpl
     * @param ctx ctx
     */
    public MultilingualTranslationImpl(Context ctx) {
        this.context = ctx;
        this.mExecutor = Executors.newCachedThreadPool();
    }

    @Override
    public void initEngine(Bundle initParas, MultilingualTranslationListener listener) {
        com.hihonor.voicekit.voice.utils.LogUtil.info(TAG, "init called");
        Objects.requireNonNull(listener);
        this.binderName = "lsm_binder";
        LogUtil.info(TAG, "binder name = " + binderName);
        this.mListener = listener;
        this.initParas = initParas;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.plugin.LsmPluginService"));
        // Without a context the service cannot be bound, so error 1007 is reported and no
        // connection is attempted.
        if (this.context == null) {
            listener.onError(1007,"context is null, return.");
            return;
        }
        boolean working = this.context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        LogUtil.info(TAG, "binder service res = " + working);
    }

    @Override
    public void startEngine(Bundle params) {
        // A call made before the connection completes is dropped with a log entry and is not
        // queued; the other forwarding methods below behave the same way.
        if (wrapper != null) {
            wrapper.startEngine(params);
        } else {
            LogUtil.error(TAG,"startTranslation error");
        }
    }

    @Override
    public void writeAudio(Bundle params, byte[] audio) {
        if (wrapper != null) {
            wrapper.writeAudio(params, audio);
        } else {
            LogUtil.error(TAG,"writeAudio error");
        }
    }

    @Override
    public void stopEngine(Bundle params) {
        if (wrapper != null) {
            wrapper.stopEngine(params);
        } else {
            LogUtil.error(TAG,"stopTranslation error");
        }
    }

    @Override
    public void cancelEngine(Bundle params) {
        if (wrapper != null) {
            wrapper.cancelEngine(params);
        } else {
            LogUtil.error(TAG,"cancelTranslation error");
        }
    }

    @Override
    public synchronized void destroyEngine(Bundle params) {
        if (wrapper != null) {
            wrapper.destroyEngine(params);
            wrapper = null;
        }
        if (context != null && mConnection != null) {
            try {
                this.context.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "unbindService error " + e.getMessage());
            }
        }

        if (mListenerAdapter != null) {
            mListenerAdapter.release();
            mListenerAdapter = null;
        }
        mListener = null;
    }

    @Override
    public void updateEngine(Bundle params) {
        if (wrapper != null) {
            wrapper.updateEngine(params);
        } else {
            LogUtil.error(TAG,"updateEngine error");
        }
    }

    /**
     * Both binding callbacks pass their work to mExecutor rather than doing it on the calling
     * thread.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtil.info(TAG, "enter onServiceConnected...");
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(TAG, "voice-engine service connected");
                    synchronized (MultilingualTranslationImpl.this) {
                        try {
                            IMultilingualTranslation api = getLsmServiceApiFromBinder(service,
                                    binderName);
                            // Each connection gets a fresh adapter around the current listener. If
                            // the binder lookup returned null, the wrapper holds a null proxy and
                            // its initEngine throws NullPointerException. A RemoteException from
                            // the remote side comes back as IllegalStateException. Both are caught
                            // below and reported as 1003.
                            mListenerAdapter = new MultilingualTranslationListenerAdapter(mListener);
                            wrapper = new MultilingualTranslationWrapper(api);
                            wrapper.initEngine(initParas, mListenerAdapter);
                        } catch (IllegalStateException | NullPointerException e) {
                            onErrorSafely(1003, "init error " + e.getMessage());
                        }
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogUtil.info(TAG,"onServiceDisconnected...");
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(TAG, "lsm service disconnected");
                    // With the wrapper cleared, engine calls only log until onServiceConnected
                    // runs again; the client receives error 1006.
                    wrapper = null;
                    mListenerAdapter = null;
                    onErrorSafely(1006, "service disconnected");
                }
            });
        }
    };

    /**
     * Forwards the error only while a client listener is set, so errors after destroyEngine are
     * dropped.
     */
    public final void onErrorSafely(int errorCode, String errorMessage) {
        if (mListener != null) {
            mListener.onError(errorCode, errorMessage);
        }
    }

    /**
     * Two-step lookup: the connected binder is the plugin service, which hands out the engine's
     * own binder for the given key. The method returns null if either step yields null or the
     * plugin call throws RemoteException, and the finally block logs the outcome in every case.
     */
    public final IMultilingualTranslation getLsmServiceApiFromBinder(IBinder daBinder, String key) {
        IMultilingualTranslation daService = null;
        try {
            IPluginService daPluginService = IPluginService.Stub.asInterface(daBinder);
            if (daPluginService == null) {
                LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
                return null;
            }

            LogUtil.info(TAG, "caller packageName is " + this.context.getPackageName());
            IBinder daServiceBinder = daPluginService.getSplitBinderByEngineName(key);
            if (daServiceBinder == null) {
                LogUtil.error(TAG, "bind service failed, because remoteBinder is null.");
                return null;
            }
            daService = IMultilingualTranslation.Stub.asInterface(daServiceBinder);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "onServiceConnected:Get AsrService Failed");
        } finally {
            if (daService != null) {
                LogUtil.info(TAG, "bind asrService success, caller pkg is %s.");
            } else {
                LogUtil.error(TAG, "bind service failed, because daService is null.");
            }
        }
        return daService;
    }
}
