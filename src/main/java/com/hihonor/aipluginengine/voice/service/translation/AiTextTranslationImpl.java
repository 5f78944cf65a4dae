/*
 * Provides text translation by binding to the engine service through AiEngineService, then
 * creating a remote ITextTranslation once the connection arrives. init must come first: it stores
 * the listener and params and starts the bind, and onServiceConnected later reads those fields to
 * create and initialise the remote object. Success is tracked by the listener adapter's inited
 * flag, which detect checks before forwarding. destroy tears everything down and nulls
 * mAiEngineService; that null is the dead marker that init and detect test.
 */
package com.hihonor.aipluginengine.voice.service.translation;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.interfaces.translation.AiDetectListener;
import com.hihonor.aipluginengine.voice.interfaces.translation.AiTextTranslation;
import com.hihonor.aipluginengine.voice.interfaces.translation.AiTranslationListener;
import com.hihonor.aipluginengine.voice.remote.translation.ITextTranslation;
import com.hihonor.aipluginengine.voice.remote.translation.ITranslation;
import com.hihonor.aipluginengine.voice.service.AiEngineService;
import com.hihonor.aipluginengine.voice.utils.LogUtil;

import java.util.Map;
import java.util.Objects;

/**
 * 文本翻译实现类
 */
public class AiTextTranslationImpl implements AiTextTranslation {
    private static final String TAG = "AiTextTranslationImpl";

    /**
     * Remote translation object created in onServiceConnected. It is null before then and again
     * after destroy.
     */
    private ITextTranslation mAidlTranslation = null;

    private AiTranslationListener mAppListener;

    private AiEngineService mAiEngineService;

    private AiEngineService.ServiceCallback mServiceCallback;

    private Map<String, String> mInitParas;

    /**
     * Adapter passed to the remote init. isSuccInited reads its flag, so this field also serves as
     * the init-success state.
     */
    private AiTranslationListenerAdapter mAidlListenerAdapter;

    public AiTextTranslationImpl(final Context context) {
        mAiEngineService = new AiEngineService(context);
        mServiceCallback = new AiEngineService.ServiceCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // If destroy ran before the connection arrived, mAppListener is already null. In
                // that case this error reaches no one and no remote object is created.
                if (isDead()) {
                    safeOnError(1001, "service connected, but object dead");
                    return;
                }
                try {
                    mAidlListenerAdapter = new AiTranslationListenerAdapter(mAppListener);
                    ITranslation aidlTranslation = ITranslation.Stub.asInterface(service);
                    mAidlTranslation = aidlTranslation.createTextTranslation();
                    mAidlTranslation.init(mInitParas, mAidlListenerAdapter);
                } catch (RemoteException re) {
                    safeOnError(1003, "init remote error");
                } catch (IllegalStateException | NullPointerException e) {
                    safeOnError(1003, "init error " + e.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Reports the error before calling destroy, because destroy clears mAppListener
                // and safeOnError would then have no listener to call.
                safeOnError(1006, "service disconnected");
                destroy();
            }

            @Override
            public void onServiceError(int errId, String desc) {
                safeOnError(errId, desc);
            }
        };
    }

    @Override
    public void init(final Map<String, String> initParas, final AiTranslationListener listener) {
        LogUtil.info(TAG, "init called");
        Objects.requireNonNull(listener);
        if (isDead()) {
            listener.onError(1007, "init call dead object");
            return;
        }
        // A repeat init after onInited has arrived answers at once, without binding again.
        if (isSuccInited()) {
            listener.onInited();
            return;
        }
        this.mAppListener = listener;
        mInitParas = initParas;
        // Binding is asynchronous and the remote object exists only after onServiceConnected. A
        // detect call made before then receives error 1003.
        mAiEngineService.bindService(264192, mServiceCallback);
    }

    @Override
    public void detect(Map<String, String> detectParas, final AiDetectListener listener) {
        LogUtil.info(TAG, "detect called ");
        if (detectParas == null || listener == null) {
            throw new NullPointerException("invalid parameters or listener");
        }
        if (isDead()) {
            listener.onDetectError(1007, "detect object dead");
            return;
        }
        // Requires that the remote side has called onInited on the adapter; a connected service
        // alone is not enough.
        if (!isSuccInited()) {
            listener.onDetectError(1003, "detect not service");
            return;
        }
        try {
            // Each detect call wraps its own listener in a fresh adapter, so results go to the
            // listener of that call.
            mAidlTranslation.detect(detectParas, new AiDetectListenerAdapter(listener));
        } catch (RemoteException re) {
            listener.onDetectError(1003, "detect remote exception");
        } catch (IllegalStateException | NullPointerException e) {
            listener.onDetectError(1003, "detect error " + e.getMessage());
        }
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy called");
        // A failed remote destroy is only logged and the reference is dropped anyway, so local
        // teardown continues.
        if (mAidlTranslation != null) {
            try {
                mAidlTranslation.destroy();
            } catch (RemoteException e) {
                LogUtil.warning(TAG, "destroy error");
            }
            mAidlTranslation = null;
        }
        if (mAiEngineService != null) {
            mAiEngineService.unbindService();
            // Nulling this marks the object dead, so later init and detect calls report 1007
            // instead of binding again.
            mAiEngineService = null;
        }
        mServiceCallback = null;
        mAppListener = null;
        mAidlListenerAdapter = null;
    }

    private boolean isSuccInited() {
        return mAidlListenerAdapter != null && mAidlListenerAdapter.isInited();
    }

    private void safeOnError(int errId, String desc) {
        if (mAppListener != null) {
            mAppListener.onError(errId, desc);
        }
    }

    private boolean isDead() {
        return mAiEngineService == null;
    }
}
