/*
 * Implements the app-facing personal TTS service on top of a bound engine service. init stores the
 * params and listener, then binds. When the connection arrives, the service callback builds the
 * binder proxy, an init adapter and a PersonTtsWrapper, and asks the engine to initialise; results
 * reach the app's InitListener. Synthesis, cache-loading and stop calls go through the wrapper and
 * return silently while it is null, as before the first connection or after destroyEngine. Binding
 * and disconnection failures go to the stored InitListener, and destroyEngine releases the wrapper
 * and the binding and clears the stored listeners.
 */
package com.hihonor.voicekit.personaltts.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.personaltts.interfaces.InitListener;
import com.hihonor.voicekit.personaltts.interfaces.PersonTtsService;
import com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback;
import com.hihonor.voicekit.personaltts.utils.LogUtil;

import java.util.Map;
import java.util.Objects;

/**
 * PersonTtsService
 */

public class PersonServiceImpl implements PersonTtsService {
    public static final String TAG = PersonServiceImpl.class.getSimpleName();
    /**
     * destroyEngine sets this to null and isAiEngineDead tests exactly this, so an init after
     * destroy is refused with 1007 instead of binding again.
     */
    public AiEngineService aiEngineService;
    public IPersonTts personTtsService;
    public PersonTtsWrapper personTtsWrapper;
    public Map<String, String> initParams;
    public InitListener initListener;
    public InitListenerAdapter initListenerAdapter;
    public SynthesisCallback synthesisCallback;
    /**
     * Replaced on every synthesis, stream or cache call, so only the adapter of the most recent
     * request is held here.
     */
    public SynthesisCallbackAdapter synthesisCallbackAdapter;
    public AiEngineService.ServiceCallback serviceCallback;

    /**
     * PersonServiceImpl.
     * @param context context
     */
    public PersonServiceImpl(Context context) {
        Objects.requireNonNull(context);
        aiEngineService = new AiEngineService(context);
        // Every failure this callback sees goes through onErrorSafely, which reports only when
        // init has stored a listener.
        serviceCallback = new AiEngineService.ServiceCallback() {
            @Override
            public void onServiceError(int errorCode, String errWords) {
                LogUtil.warning(TAG, "PERSONAL_TTS_SDK service error, code:" + errorCode);
                onErrorSafely(errorCode, errWords);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.info(TAG, "PERSONAL_TTS_SDK personal tts engine service connected");
                try {
                    // asInterface returns null for a null binder; the init call below then throws
                    // NullPointerException, which is caught and reported as 1006.
                    personTtsService = IPersonTts.Stub.asInterface(service);
                    // Built from the listener stored by init; a null initListener here makes the
                    // adapter constructor throw NullPointerException, which the handler below
                    // catches.
                    initListenerAdapter = new InitListenerAdapter(initListener);
                    personTtsWrapper = new PersonTtsWrapper(personTtsService);
                    // The outcome arrives through initListenerAdapter, not as a return value.
                    personTtsService.init(initParams, initListenerAdapter);
                } catch (IllegalStateException | NullPointerException e) {
                    LogUtil.error(TAG, "PERSONAL_TTS_SDK personal tts service init error");
                    onErrorSafely(1006, "bind error");
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
                    onErrorSafely(1006, "bind error");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.info(TAG, "PERSONAL_TTS_SDK personal tts service disconnected");
                // Clears the proxy and the adapter but not personTtsWrapper, so synthesis calls
                // after a disconnect still go to the wrapper built on the old binder.
                initListenerAdapter = null;
                personTtsService = null;
                onErrorSafely(1006, "personal tts service disconnected");
            }
        };
    }

    /**
     * PersonServiceImpl.
     * @param context context
     * @param isLoadResource whether to load engine resources after the service connects
     */
    public PersonServiceImpl(Context context, boolean isLoadResource) {
        Objects.requireNonNull(context);
        aiEngineService = new AiEngineService(context);
        serviceCallback = new AiEngineService.ServiceCallback() {
            @Override
            public void onServiceError(int errorCode, String errWords) {
                LogUtil.warning(TAG, "PERSONAL_TTS_SDK service error, code:" + errorCode);
                onErrorSafely(errorCode, errWords);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.info(TAG, "PERSONAL_TTS_SDK personal tts engine service connected");
                try {
                    personTtsService = IPersonTts.Stub.asInterface(service);
                    initListenerAdapter = new InitListenerAdapter(initListener);
                    personTtsWrapper = new PersonTtsWrapper(personTtsService);
                    // Remote init runs only when isLoadResource is set and then reports through
                    // initListenerAdapter. Otherwise onInitSuccess is called locally.
                    if (isLoadResource) {
                        LogUtil.info(TAG, "PERSONAL_TTS_SDK load personal tts engine resources");
                        personTtsService.init(initParams, initListenerAdapter);
                    } else {
                        initListenerAdapter.onInitSuccess();
                    }
                } catch (IllegalStateException | NullPointerException e) {
                    LogUtil.error(TAG, "PERSONAL_TTS_SDK personal tts service init error");
                    // Unlike the first constructor, failures here go through bindError, which
                    // prefers the adapter when it was already created.
                    bindError();
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
                    bindError();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.info(TAG, "PERSONAL_TTS_SDK personal tts service disconnected");
                initListenerAdapter = null;
                personTtsService = null;
                onErrorSafely(1006, "personal tts service disconnected");
            }
        };
    }

    /**
     * Reports 1006 through initListenerAdapter, or through the app's init listener when no adapter
     * is set.
     */
    public final void bindError() {
        // Reading the field once into a local means the null check and the call use the same
        // adapter, even if a callback clears the field in between.
        InitListenerAdapter adapter = initListenerAdapter;
        if (adapter == null) {
            onErrorSafely(1006, "bind error");
            return;
        }
        try {
            // The adapter forwards to the listener it captured when it was built, so the error
            // goes down the init-error path rather than through onErrorSafely.
            adapter.onInitError(1006, "bind error");
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
        }
    }

    @Override
    public void init(Map<String, String> params, final InitListener initListener) {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK start init personal tts engine");
        // Null params or listener throw before any state changes.
        if (params == null || initListener == null) {
            throw new NullPointerException("init parameters or listener is null");
        }
        // After destroyEngine the engine service is gone, so init fails at once through the
        // listener with 1007 and does not bind.
        if (isAiEngineDead()) {
            initListener.onError(1007, "init call dead aiengine");
            return;
        }
        // Listener and params are stored before bindService because onServiceConnected later reads
        // both fields to build the adapter and call init.
        this.initListener = initListener;
        initParams = params;
        // Connection and errors arrive later through serviceCallback.
        aiEngineService.bindService("personaltts_binder", serviceCallback);
    }

    @Override
    public void loadCacheAudio(Bundle params, final SynthesisCallback callback) throws RemoteException {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK start loadCacheAudio");
        // Returns without calling the callback when no wrapper exists, so the caller gets no
        // signal; params and callback are not null-checked here.
        if (personTtsWrapper == null) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            return;
        }
        this.synthesisCallback = callback;
        // A fresh adapter wraps the app callback for each request, and the field keeps only the
        // latest one.
        synthesisCallbackAdapter = new SynthesisCallbackAdapter(synthesisCallback);
        personTtsWrapper.loadCacheAudio(params, synthesisCallbackAdapter);
    }

    @Override
    public void startSynthesis(String appId, String toneId, String text,
                               SynthesisCallback callBack) throws RemoteException {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK start synthesis");
        // Argument checks come before the connection check, so null arguments throw even while
        // unconnected; startStreamSynthesis checks in the opposite order.
        if (appId == null || toneId == null || text == null) {
            throw new NullPointerException("synthesis param is null");
        }
        if (callBack == null) {
            throw new NullPointerException("synthesisCallback is null");
        }
        if (personTtsWrapper == null) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            return;
        }
        this.synthesisCallback = callBack;
        synthesisCallbackAdapter = new SynthesisCallbackAdapter(synthesisCallback);
        // The wrapper rethrows a RemoteException from starting synthesis, so it propagates to this
        // method's caller.
        personTtsWrapper.startSynthesis(appId, toneId, text, synthesisCallbackAdapter);
    }

    @Override
    public void stopSynthesis(String appId) throws RemoteException {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK stop synthesis");
        if (appId == null) {
            throw new NullPointerException("stop synthesis appId is null");
        }
        if (personTtsWrapper == null) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            return;
        }
        personTtsWrapper.stopSynthesis(appId);
    }

    @Override
    public void destroyEngine() throws RemoteException {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK destroy engine");
        // Engine destruction is requested before unbinding; afterwards both fields are null, so
        // synthesis calls return early and a later init is refused as dead.
        if (null != personTtsWrapper) {
            personTtsWrapper.destroyEngine();
            personTtsWrapper = null;
        }
        if (null != aiEngineService) {
            aiEngineService.unbindService();
            aiEngineService = null;
        }
        // With initListener cleared, any later onErrorSafely call reports nothing.
        serviceCallback = null;
        initListener = null;
        initListenerAdapter = null;
        synthesisCallbackAdapter = null;
    }

    public final boolean isAiEngineDead() {
        return aiEngineService == null;
    }

    public final void onErrorSafely(int errorCode, String message) {
        // Does nothing before init has stored a listener or after destroyEngine has cleared it.
        if (initListener != null) {
            initListener.onError(errorCode, message);
        }
    }

    @Override
    public void startStreamSynthesis(Bundle params, final SynthesisCallback callback)
            throws RemoteException {
        LogUtil.info(TAG, "PERSONAL_TTS_SDK start synthesis");
        if (personTtsWrapper == null) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            return;
        }
        // The connection check runs first here, so null arguments are ignored rather than thrown
        // while no wrapper exists.
        if (params == null || callback == null) {
            throw new NullPointerException("synthesis bundle or synthesisCallback is null");
        }
        this.synthesisCallback = callback;
        synthesisCallbackAdapter = new SynthesisCallbackAdapter(synthesisCallback);
        personTtsWrapper.startStreamSynthesis(params, synthesisCallbackAdapter);
    }
}
