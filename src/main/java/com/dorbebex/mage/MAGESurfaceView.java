/*
 * Hosts the engine in a SurfaceView. The view obtains the shared MAGEEngineApi or creates one, and
 * forwards surface holder events, touch, window attach and detach, focus changes and configuration
 * changes to it. Engine lifecycle, API hook and message callbacks are registered on the engine and
 * relayed to the single MAGEEngineApiCallback the app sets. Detaching destroys the engine and
 * nulls the reference, and the next attach obtains and registers an engine again.
 */
package com.dorbebex.mage;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MAGESurfaceView extends SurfaceView implements android.view.SurfaceHolder.Callback2 {
    MAGEEngineApi engineApi;

    /**
     * isApiCreated and isApiDestroyed record the last hook event; at most one of them is true, and
     * detach resets both.
     */
    boolean isApiCreated = false;

    boolean isApiDestroyed = false;

    private MAGEEngineApiCallback mMageEngineApiCallback = null;

    private MAGEEngineApi.MAGEApplicationMetaDataCallback applicationMetaDataCallback = null;

    /**
     * Replays a create or destroy hook that has already fired, so a callback set after the engine
     * API was created still receives onApiCreate_UIThread.
     */
    public void setMageEngineApiCallback(MAGEEngineApiCallback callback) {
        mMageEngineApiCallback = callback;

        if (isApiCreated) {
            mMageEngineApiCallback.onApiCreate_UIThread(getContext());
        }

        if (isApiDestroyed) {
            mMageEngineApiCallback.onApiDestroy_UIThread(getContext());
        }
    }

    /**
     * Keeps the two flags in step with the engine API's hook events and forwards each event to the
     * app callback when one is set.
     */
    MAGEEngineApi.MAGEEngineApiHookCallback apiHookCallback =
        new MAGEEngineApi.MAGEEngineApiHookCallback() {
            @Override
            public void onCreate(final Context ctx) {
                isApiCreated = true;
                isApiDestroyed = false;
                if (mMageEngineApiCallback != null) {
                    mMageEngineApiCallback.onApiCreate_UIThread(ctx);
                }
            }

            @Override
            public void onDestroy(final Context ctx) {
                isApiCreated = false;
                isApiDestroyed = true;
                if (mMageEngineApiCallback != null) {
                    mMageEngineApiCallback.onApiDestroy_UIThread(ctx);
                }
            }
        };

    MAGEEngineApi.MAGEEngineLifecycleCallback lifecycleCallback =
        new MAGEEngineApi.MAGEEngineLifecycleCallback() {
            @Override
            public void onStarted() {
                // Each relay copies the field into a local first, so a callback cleared on another
                // thread between the null check and the call cannot cause a null dereference.
                MAGEEngineApiCallback callback = mMageEngineApiCallback;
                if (callback != null) {
                    callback.onEngineStarted_RenderThread();
                }
            }

            @Override
            public void onUpdated() {
                MAGEEngineApiCallback callback = mMageEngineApiCallback;
                if (callback != null) {
                    callback.onEngineUpdated_RenderThread();
                }
            }

            @Override
            public void onDestroyed() {
                MAGEEngineApiCallback callback = mMageEngineApiCallback;
                if (callback != null) {
                    callback.onEngineDestroyed_RenderThread();
                }
            }
        };

    private static final String TAG = "MAGESurfaceView";

    /**
     * Relays engine key/value messages in the same way as the lifecycle callbacks.
     */
    MAGEEngineApi.MAGEEngineMessageCallback messageCallback =
        (key, value) -> {
            MAGEEngineApiCallback callback = mMageEngineApiCallback;
            if (callback != null) {
                callback.onEngineMessage_RenderThread(key, value);
            }
        };

    /**
     * Every constructor ends in create(). The callback fields above are field initializers, which
     * run before the constructor body, so they already exist when create registers them.
     */
    public MAGESurfaceView(Context context) {
        super(context);
        create();
    }

    public MAGESurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    public MAGESurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        create();
    }

    public MAGESurfaceView(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        create();
    }

    private void registerEngineApiCallback() {
        engineApi.register(lifecycleCallback);
        engineApi.registerEngineApiHookCallback(apiHookCallback);
        engineApi.registerEngineMessageListener(messageCallback);
    }

    private void unregisterEngineApiCallback() {
        engineApi.unregister(lifecycleCallback);
        engineApi.unregisterEngineApiHookCallback(apiHookCallback);
        engineApi.unregisterEngineMessageListener(messageCallback);
    }

    /**
     * Also the common setup for all constructors. On the constructor path
     * applicationMetaDataCallback is still null, so it is applied here only when create is called
     * again later; otherwise setApplicationMetaDataCallback forwards it directly.
     */
    public void create() {
        Log.d(TAG, "create(" + hashCode() + ")");

        engineApi = MAGEEngineApi.getInstance();
        if (null == engineApi) {
            engineApi = new MAGEEngineApi();
        }

        if (null != applicationMetaDataCallback) {
            engineApi.setApplicationMetaDataCallback(applicationMetaDataCallback);
        }

        engineApi.onCreate(getContext(), getContext().getAssets());

        // Adding the holder callback is what delivers surfaceCreated, surfaceChanged,
        // surfaceDestroyed and surfaceRedrawNeeded to this view.
        getHolder().addCallback(this);

        registerEngineApiCallback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        engineApi.onTouchEvent(motionEvent);

        // Returning true consumes every touch, so the view keeps receiving the rest of each
        // gesture after the down event.
        return true;
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceRedrawNeeded(" + hashCode() + ")");

        engineApi.surfaceRedrawNeeded(surfaceHolder.getSurface());
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceCreated(" + hashCode() + ")");

        // The engine is started before it receives the new surface; surfaceDestroyed reverses the
        // order, stopping the engine before passing on the surface being destroyed.
        engineApi.onStart();
        engineApi.surfaceCreated(surfaceHolder.getSurface());
    }

    @Override
    public void surfaceChanged(
            SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged(" + width + "*" + height + ")");

        engineApi.surfaceChanged(surfaceHolder.getSurface(), format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceDestroyed(" + hashCode() + ")");

        engineApi.onStop();
        engineApi.surfaceDestroyed(surfaceHolder.getSurface());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.d(TAG, "onAttachedToWindow(" + (engineApi != null && engineApi.isValid()) + ")");

        // After onDetachedFromWindow has nulled engineApi and removed the holder callback, this
        // block re-obtains or creates the engine, re-registers the three callbacks and re-adds the
        // view to the holder. On the first attach after construction it runs only if the engine
        // reports itself invalid.
        if (engineApi == null || !engineApi.isValid()) {
            engineApi = MAGEEngineApi.getInstance();
            if (null == engineApi) {
                engineApi = new MAGEEngineApi();
            }
            engineApi.onCreate(getContext(), getContext().getAssets());

            registerEngineApiCallback();

            getHolder().addCallback(this);
        }

        engineApi.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow()");

        super.onDetachedFromWindow();

        // The engine is told of the detach, then destroyed, then the callbacks are removed.
        // Clearing the app callback and both flags means a later setMageEngineApiCallback replays
        // nothing until a new hook event arrives.
        engineApi.onDetachedFromWindow();
        engineApi.onDestroy();
        unregisterEngineApiCallback();

        getHolder().removeCallback(this);

        mMageEngineApiCallback = null;
        engineApi = null;
        isApiCreated = false;
        isApiDestroyed = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged(" + newConfig.toString() + ")");

        super.onConfigurationChanged(newConfig);
        engineApi.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.d(TAG, "onWindowFocusChanged(" + hasWindowFocus + "," + engineApi.getRenderMode() + ")");

        super.onWindowFocusChanged(hasWindowFocus);

        // Window focus drives engine resume and pause before the focus change itself is forwarded.
        if (hasWindowFocus) {
            engineApi.onResume();
        } else {
            engineApi.onPause();
        }

        engineApi.onWindowFocusChanged(hasWindowFocus);
    }

    public void setRenderMode(MAGERenderMode renderMode) {
        // engineApi is null between a detach and the next attach.
        if (engineApi != null) {
            engineApi.setRenderMode(renderMode);
        }
    }

    public MAGERenderMode getRenderMode() {
        return engineApi.getRenderMode();
    }

    public void requestRender() {
        if (engineApi != null) {
            engineApi.requestRender();
        }
    }

    public MAGEEngineApi getEngineApi() {
        return engineApi;
    }

    public void setApplicationMetaDataCallback(
            MAGEEngineApi.MAGEApplicationMetaDataCallback applicationMetaDataCallback) {
        // Stored so that create can apply it later, and forwarded at once when an engine is
        // present.
        this.applicationMetaDataCallback = applicationMetaDataCallback;
        if (engineApi != null) {
            engineApi.setApplicationMetaDataCallback(applicationMetaDataCallback);
        }
    }

    public enum MAGERenderMode {
        RENDERMODE_WHEN_DIRTY,
        RENDERMODE_CONTINUOUSLY // 自动连续渲染
    }
}
