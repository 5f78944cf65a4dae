/*
 * Implements text translation by binding to a service and driving a remote ITextTranslation
 * created over that binding. init stores the client listener and parameters and asks
 * AiEngineService to bind. On connection, the callback wraps the listener in an
 * AiTranslationListenerAdapter, creates the remote object and calls its init, and the adapter's
 * onInited then marks the object ready. detect works only once that readiness flag is set, and it
 * reports through a fresh AiDetectListenerAdapter. destroy tears everything down and nulls
 * mAiEngineService, which isDead treats as final, so init and detect then report 1007.
 */
package com.hihonor.voicekit.voice.service.translation;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.voice.interfaces.translation.AiDetectListener;
import com.hihonor.voicekit.voice.interfaces.translation.AiTextTranslation;
import com.hihonor.voicekit.voice.interfaces.translation.AiTranslationListener;
import com.hihonor.voicekit.voice.remote.translation.ITextTranslation;
import com.hihonor.voicekit.voice.remote.translation.ITranslation;
import com.hihonor.voicekit.voice.service.AiEngineService;
import com.hihonor.voicekit.voice.utils.LogUtil;

import java.util.Map;
import java.util.Objects;

/**
 * Class used to provides translation capability
 *
 */
public class AiTextTranslationImpl implements AiTextTranslation {
    public static final String TAG = "AiTextTranslationImpl";

    /**
     * Set when the service connects and cleared by destroy().
     */
    public ITextTranslation mAidlTranslation = null;

    public AiEngineService mAiEngineService = null;

    /**
     * Passed to bindService on every init and nulled by destroy().
     */
    public AiEngineService.ServiceCallback mServiceCallback = null;

    //client side
    public AiTranslationListener mAppListener = null;

    // client side init parameter
    public Map<String, String> mInitParas = null;

    /**
     * Its inited flag is the readiness test used by isSuccInited. It is replaced on each service
     * connection.
     */
    public AiTranslationListenerAdapter mAidlListenerAdapter = null;

    public AiTextTranslationImpl(Context ctx) {
        mAiEngineService = new AiEngineService(ctx);
        this.mServiceCallback = new AiEngineService.ServiceCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The connection can arrive after destroy(). mAppListener is then already null, so
                // this error goes nowhere and no remote object is created.
                if (isDead()) {
                    safeOnError(1001, "service connected, but object dead");
                    return;
                }
                try {
                    // to adapt remote
                    mAidlListenerAdapter = new AiTranslationListenerAdapter(mAppListener);
                    mAidlTranslation = ITranslation.Stub.asInterface(service).createTextTranslation();
                    // Readiness is not set here. It waits for the remote side to call onInited on
                    // the adapter.
                    mAidlTranslation.init(mInitParas, mAidlListenerAdapter);
                } catch (RemoteException e) {
                    // for illegal remote objects
                    safeOnError(1003, "init remote error");
                } catch (IllegalStateException | NullPointerException e) {
                    safeOnError(1003, "init error " + e.getMessage());
                }

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                safeOnError(1006, "service disconnected");
                // Disconnection is final: destroy() leaves the object dead, and any further init
                // is rejected with 1007.
                destroy();
            }

            @Override
            public void onServiceError(int errorCode, String errorMsg) {
                safeOnError(errorCode, errorMsg);
            }
        };
    }

    @Override
    public void init(Map<String, String> params, AiTranslationListener appListener) {
        LogUtil.info(TAG, "init called");

        Objects.requireNonNull(appListener);

        // After destroy() the instance stays dead, and init reports 1007 rather than binding
        // again.
        if (isDead()) {
            appListener.onError(1007, "init call dead object");
            return;
        }
        // A repeated init after readiness signals onInited again without binding. The new params
        // and listener are not stored.
        if (isSuccInited()) {
            appListener.onInited();
            return;
        }

        mAppListener = appListener;
        mInitParas = params;

        // The outcome arrives through mServiceCallback. A second init before readiness binds again
        // with the newer listener and parameters.
        mAiEngineService.bindService("translation_binder", mServiceCallback);
    }

    @Override
    public void detect(Map<String, String> params, AiDetectListener listener) {
        LogUtil.info(TAG, "detect called ");

        // Null arguments throw rather than produce an error callback, since a null listener leaves
        // nothing to report to.
        if (params == null || listener == null) {
            throw new NullPointerException("invalid parameters or listener");
        }
        if (isDead()) {
            listener.onDetectError(1007, "detect object dead");
            return;
        }
        if (!isSuccInited()) {
            listener.onDetectError(1003, "detect not service");
            return;
        }
        try {
            // A new adapter per call, so each detect request reports to its own listener.
            mAidlTranslation.detect(params, new AiDetectListenerAdapter(listener));
        } catch (RemoteException e) {
            listener.onDetectError(1003, "detect remote exception");
        } catch (IllegalStateException | NullPointerException e) {
            listener.onDetectError(1003, "detect error " + e.getMessage());
        }

    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy called");
        if (mAidlTranslation != null) {
            try {
                mAidlTranslation.destroy();
            } catch (RemoteException e) {
                LogUtil.warning(TAG, "destroy error");
            } catch (IllegalStateException | NullPointerException e) {
                LogUtil.warning(TAG, "destroy error " + e.getMessage());
            }
            // Cleared even when the remote destroy failed, so a later destroy() skips the remote
            // call.
            mAidlTranslation = null;
        }

        if (mAiEngineService != null) {
            mAiEngineService.unbindService();
            // Nulling the service is what marks this object dead for isDead().
            mAiEngineService = null;
        }

        mServiceCallback = null;
        mAppListener = null;
        mAidlListenerAdapter = null;
    }

    public final boolean isSuccInited() {
        // True only after the remote side has called onInited on the current adapter. destroy()
        // nulls the adapter, so this is false afterwards.
        return mAidlListenerAdapter != null && mAidlListenerAdapter.isInited();
    }

    public final void safeOnError(int errorCode, String errorMsg) {
        LogUtil.debug(TAG, "safeOnError called");
        // Errors are dropped when no client listener is set, as before init or after destroy().
        if (this.mAppListener != null) {
            this.mAppListener.onError(errorCode, errorMsg);
        }
    }

    public final boolean isDead() {
        return mAiEngineService == null;
    }

}
