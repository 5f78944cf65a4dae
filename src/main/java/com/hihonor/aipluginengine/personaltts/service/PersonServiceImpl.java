/*
 * Implements PersonTtsService by binding to a remote engine through AiEngineService and driving it
 * over Binder. init stores the params and listener, then binds. When the connection callback
 * fires, it turns the binder into an IPersonTts and wraps it in a PersonTtsWrapper. It then asks
 * the engine to initialize, or, in the two-argument constructor with isLoadResource false, reports
 * success at once. While the wrapper is null (before connection, after disconnection or after
 * destroyEngine), synthesis and cache requests are dropped with only a log line, and connection
 * failures reach the app through the InitListener's onError.
 */
package com.hihonor.aipluginengine.personaltts.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.personaltts.interfaces.InitListener;
import com.hihonor.aipluginengine.personaltts.interfaces.PersonTtsService;
import com.hihonor.aipluginengine.personaltts.interfaces.SynthesisCallback;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import java.util.Map;

/**
 * PersonServiceImpl
 *
 */
public class PersonServiceImpl implements PersonTtsService {
    public static final String TAG = "PersonServiceImpl";
    /**
     * Set by init before binding and read by the connection callback; cleared by destroyEngine,
     * after which onErrorSafely reports nothing.
     */
    public InitListener initListener;
    public Map<String, String> initParams;
    public InitListenerAdapter initListenerAdapter;
    public IPersonTts personTtsService;
    /**
     * Set on connection; cleared on disconnect, on a failed one-argument init and by
     * destroyEngine. Each synthesis entry point tests it first.
     */
    public PersonTtsWrapper personTtsWrapper;
    public AiEngineService aiEngineService;
    public AiEngineService.ServiceCallback serviceCallback;
    /**
     * These two hold only the latest request's callback; each start or load call replaces them.
     */
    public SynthesisCallback synthesisCallback;
    public SynthesisCallbackAdapter synthesisCallbackAdapter;

    /**
     * Rejects a null Context with NullPointerException and builds the callback, but does not bind;
     * binding waits for init.
     */
    public PersonServiceImpl(Context context) {
        if (context != null) {
            this.aiEngineService = new AiEngineService(context);
            this.serviceCallback = new AiEngineService.ServiceCallback() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    LogUtil.info(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK personal tts engine service connected");
                    try {
                        // asInterface yields null for a null binder; the init call below then
                        // throws NullPointerException, which is caught and reported as a bind
                        // error.
                        PersonServiceImpl.this.personTtsService = IPersonTts.Stub.asInterface(iBinder);
                        // Lets the remote engine report init results straight to the app's
                        // InitListener; a null initListener makes this constructor throw
                        // NullPointerException, caught below.
                        PersonServiceImpl.this.initListenerAdapter = new InitListenerAdapter(PersonServiceImpl.this.initListener);
                        PersonServiceImpl.this.personTtsWrapper = new PersonTtsWrapper(PersonServiceImpl.this.personTtsService);
                        PersonServiceImpl.this.personTtsService.init(PersonServiceImpl.this.initParams, PersonServiceImpl.this.initListenerAdapter);
                    } catch (IllegalStateException | NullPointerException e) {
                        LogUtil.error(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK personal tts service init error");
                        // Dropping the wrapper makes later synthesis calls only log, and code 1006
                        // goes to the app's InitListener directly, not through the adapter.
                        PersonServiceImpl.this.personTtsWrapper = null;
                        PersonServiceImpl.this.onErrorSafely(1006, "bind error");
                    } catch (RemoteException e) {
                        LogUtil.error(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
                        PersonServiceImpl.this.personTtsWrapper = null;
                        PersonServiceImpl.this.onErrorSafely(1006, "bind error");
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    LogUtil.info(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK personal tts service disconnected");
                    // Clearing the three remote references sends later calls down the wrapper-null
                    // path, so none is made on the lost binder; the app then hears code 1006.
                    PersonServiceImpl.this.initListenerAdapter = null;
                    PersonServiceImpl.this.personTtsService = null;
                    PersonServiceImpl.this.personTtsWrapper = null;
                    PersonServiceImpl.this.onErrorSafely(1006, "personal tts service disconnected");
                }

                @Override
                public void onServiceError(int code, String message) {
                    LogUtil.warning(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK service error, code:" + code);
                    PersonServiceImpl.this.onErrorSafely(code, message);
                }
            };
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Matches the one-argument constructor except for the isLoadResource choice and the failure
     * path, which reports through bindError.
     */
    public PersonServiceImpl(Context context, final boolean isLoadResource) {
        if (context != null) {
            this.aiEngineService = new AiEngineService(context);
            this.serviceCallback = new AiEngineService.ServiceCallback() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    LogUtil.info(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK personal tts engine service connected");
                    try {
                        PersonServiceImpl.this.personTtsService = IPersonTts.Stub.asInterface(iBinder);
                        PersonServiceImpl.this.initListenerAdapter = new InitListenerAdapter(PersonServiceImpl.this.initListener);
                        PersonServiceImpl.this.personTtsWrapper = new PersonTtsWrapper(PersonServiceImpl.this.personTtsService);
                        if (isLoadResource) {
                            LogUtil.info(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK load personal tts engine resources");
                            PersonServiceImpl.this.personTtsService.init(PersonServiceImpl.this.initParams, PersonServiceImpl.this.initListenerAdapter);
                        } else {
                            // Without resource loading, success is reported here once connected.
                            PersonServiceImpl.this.initListenerAdapter.onInitSuccess();
                        }
                    } catch (IllegalStateException | NullPointerException e) {
                        LogUtil.error(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK personal tts service init error");
                        // Reports failure through the adapter, which forwards onError to the same
                        // InitListener; unlike the one-argument form, personTtsWrapper is not
                        // cleared here.
                        PersonServiceImpl.this.bindError();
                    } catch (RemoteException e) {
                        LogUtil.error(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
                        PersonServiceImpl.this.bindError();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    LogUtil.info(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK personal tts service disconnected");
                    PersonServiceImpl.this.initListenerAdapter = null;
                    PersonServiceImpl.this.personTtsService = null;
                    PersonServiceImpl.this.personTtsWrapper = null;
                    PersonServiceImpl.this.onErrorSafely(1006, "personal tts service disconnected");
                }

                @Override
                public void onServiceError(int code, String message) {
                    LogUtil.warning(PersonServiceImpl.TAG, "PERSONAL_TTS_SDK service error, code:" + code);
                    PersonServiceImpl.this.onErrorSafely(code, message);
                }
            };
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Sends code 1006 "bind error" through initListenerAdapter; a RemoteException from it is
     * logged, not rethrown.
     */
    public final void bindError() {
        try {
            this.initListenerAdapter.onInitError(1006, "bind error");
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
        }
    }

    /**
     * Null params or listener throw NullPointerException. After destroyEngine, aiEngineService is
     * null, so the listener gets code 1007 and no bind is tried. Otherwise listener and params are
     * stored before bindService because the connection callback reads them once the bind
     * completes.
     */
    @Override
    public void init(Map<String, String> params, InitListener listener) {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK start init personal tts engine");
        if (params == null || listener == null) {
            throw new NullPointerException("init parameters or listener is null");
        }
        if (isAiEngineDead()) {
            listener.onError(1007, "init call dead aiengine");
            return;
        }
        this.initListener = listener;
        this.initParams = params;
        // Binds with the constant 656384 and the callback built in the constructor; results arrive
        // later through that callback.
        this.aiEngineService.bindService(656384, this.serviceCallback);
    }

    /**
     * Null arguments or callback throw NullPointerException even while disconnected. Without a
     * wrapper the request is dropped after a log line and the callback is never called. Otherwise
     * the callback is wrapped in a SynthesisCallbackAdapter so the remote engine can send events
     * back into this process.
     */
    @Override
    public void startSynthesis(String appId, String text, String speaker, SynthesisCallback callback) throws RemoteException {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK start synthesis");
        if (appId == null || text == null || speaker == null) {
            throw new NullPointerException("synthesis param is null");
        } else if (callback == null) {
            throw new NullPointerException("synthesisCallback is null");
        } else if (this.personTtsWrapper == null) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK personTtsWrapper is null, return");
        } else {
            this.synthesisCallback = callback;
            this.synthesisCallbackAdapter = new SynthesisCallbackAdapter(this.synthesisCallback);
            this.personTtsWrapper.startSynthesis(appId, text, speaker, this.synthesisCallbackAdapter);
        }
    }

    /**
     * A null appId throws; without a wrapper the stop only logs.
     */
    @Override
    public void stopSynthesis(String appId) throws RemoteException {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK stop synthesis");
        if (appId == null) {
            throw new NullPointerException("stop synthesis appId is null");
        } else if (this.personTtsWrapper == null) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK personTtsWrapper is null, return");
        } else {
            this.personTtsWrapper.stopSynthesis(appId);
        }
    }

    /**
     * Tells the remote engine to shut down before unbinding, while the binder is still held. It
     * then drops references so isAiEngineDead turns true and a later init gets 1007. A second call
     * skips both blocks because the fields are already null.
     */
    @Override
    public void destroyEngine() throws RemoteException {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK destroy engine");
        if (this.personTtsWrapper != null) {
            this.personTtsWrapper.destroyEngine();
            this.personTtsWrapper = null;
        }
        if (this.aiEngineService != null) {
            this.aiEngineService.unbindService();
            this.aiEngineService = null;
        }
        this.serviceCallback = null;
        this.initListener = null;
        this.initListenerAdapter = null;
        this.synthesisCallbackAdapter = null;
    }

    /**
     * Forwards to the app's InitListener only when one is stored, so errors arriving before init
     * or after destroyEngine are dropped.
     */
    public final void onErrorSafely(int code, String message) {
        if (this.initListener != null) {
            this.initListener.onError(code, message);
        }
    }

    /**
     * Unlike startSynthesis, the wrapper check comes first, so null arguments are rejected only
     * once connected.
     */
    @Override
    public void startStreamSynthesis(Bundle bundle, SynthesisCallback callback) throws RemoteException {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK start synthesis");
        if (this.personTtsWrapper == null) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK personTtsWrapper is null, return");
        } else if (bundle == null || callback == null) {
            throw new NullPointerException("synthesis bundle or synthesisCallback is null");
        } else {
            this.synthesisCallback = callback;
            this.synthesisCallbackAdapter = new SynthesisCallbackAdapter(this.synthesisCallback);
            this.personTtsWrapper.startStreamSynthesis(bundle, this.synthesisCallbackAdapter);
        }
    }

    /**
     * No null checks of its own: bundle and callback go to the wrapper as given, and a null
     * callback yields an adapter that drops start, done and error events.
     */
    @Override
    public void loadCacheAudio(Bundle bundle, SynthesisCallback callback) throws RemoteException {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK start loadCacheAudio");
        if (this.personTtsWrapper == null) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            return;
        }
        this.synthesisCallback = callback;
        this.synthesisCallbackAdapter = new SynthesisCallbackAdapter(this.synthesisCallback);
        this.personTtsWrapper.loadCacheAudio(bundle, this.synthesisCallbackAdapter);
    }

    /**
     * True only after destroyEngine, the one method that nulls aiEngineService after construction.
     */
    public final boolean isAiEngineDead() {
        return this.aiEngineService == null;
    }
}
