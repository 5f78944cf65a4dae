/*
 * Hosts a MAGEEngineApi inside a TextureView. It takes the shared engine instance, or makes one,
 * and wraps the SurfaceTexture in a Surface. The texture listener drives the engine's start,
 * surface and stop calls, and the view forwards touch, visibility, configuration and window events
 * to the engine. Lifecycle, hook and message relays are registered on each engine obtained and
 * passed on to one optional MAGEEngineApiCallback. Texture teardown stops and destroys the engine
 * and clears engineApi, and the next attach to a window obtains and registers a new engine.
 */
package com.dorbebex.mage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

/**
 * 封装 Honor MAGEEngine的 TextureView 视图
 */
public class MAGETextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "MAGETextureView";

    /** MAGE engine API interface */
    MAGEEngineApi engineApi;
    /**
     * Set by the hook's onCreate and cleared by its onDestroy or by texture teardown;
     * isApiDestroyed is its mirror, so the two are never true together and record only the last
     * hook event.
     */
    boolean isApiCreated = false;
    boolean isApiDestroyed = false;

    /**
     * application surface
     */
    Surface mSurface = null;

    /**
     * MAGE Engine API callback
     */
    private MAGEEngineApiCallback mMageEngineApiCallback = null;

    /**
     * MAGE Application Meta Data callback
     */
    private MAGEEngineApi.MAGEApplicationMetaDataCallback applicationMetaDataCallback = null;
    
    /**
     * MAGE View 创建/注销回调
     */
    MAGEEngineApi.MAGEEngineApiHookCallback apiHookCallback = new MAGEEngineApi.MAGEEngineApiHookCallback() {
        @Override
        public void onCreate(Context context) {
            // Recording the event lets setMageEngineApiCallback replay it to a listener that is
            // set after the engine API was created.
            isApiCreated = true;
            isApiDestroyed = false;
            if (null != mMageEngineApiCallback) {
                mMageEngineApiCallback.onApiCreate_UIThread(context);
            }
        }

        @Override
        public void onDestroy(Context context) {
            isApiCreated = false;
            isApiDestroyed = true;
            if (null != mMageEngineApiCallback) {
                mMageEngineApiCallback.onApiDestroy_UIThread(context);
            }
        }
    };

    /**
     * MAGE Application Engine 生命周期回调
     */
    MAGEEngineApi.MAGEEngineLifecycleCallback lifecycleCallback = new MAGEEngineApi.MAGEEngineLifecycleCallback() {

        @Override
        public void onStarted() {
            if (null != mMageEngineApiCallback) {
                mMageEngineApiCallback.onEngineStarted_RenderThread();
            }
        }

        @Override
        public void onUpdated() {
            if (null != mMageEngineApiCallback) {
                mMageEngineApiCallback.onEngineUpdated_RenderThread();
            }
        }

        @Override
        public void onDestroyed() {
            if (null != mMageEngineApiCallback) {
                mMageEngineApiCallback.onEngineDestroyed_RenderThread();
            }
        }
    };

    /**
     * MAGE Application Engine 消息回调
     */
    MAGEEngineApi.MAGEEngineMessageCallback messageCallback = (messageType, params) -> {
        if (null != mMageEngineApiCallback) {
            mMageEngineApiCallback.onEngineMessage_RenderThread(messageType, params);
        }
    };

    /**
     * Stores the listener and, if a hook event already arrived, replays it at once:
     * onApiCreate_UIThread after a create, onApiDestroy_UIThread after a destroy. Passing null
     * just stops forwarding.
     */
    public void setMageEngineApiCallback(MAGEEngineApiCallback mageEngineApiCallback) {
        this.mMageEngineApiCallback = mageEngineApiCallback;
        if (isApiCreated && null != this.mMageEngineApiCallback) {
            this.mMageEngineApiCallback.onApiCreate_UIThread(getContext());
        }
        if (isApiDestroyed && null != this.mMageEngineApiCallback) {
            this.mMageEngineApiCallback.onApiDestroy_UIThread(getContext());
        }
    }

    public MAGETextureView(Context context) {
        super(context);
        create();
    }

    public MAGETextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    public MAGETextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        create();
    }

    public MAGETextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        create();
    }

    /**
     * Registers the three relays on the current engine; runs in create and again in
     * onAttachedToWindow whenever a new engine has been obtained.
     */
    private void registerEngineApiCallback() {
        engineApi.register(lifecycleCallback);
        engineApi.registerEngineApiHookCallback(apiHookCallback);
        engineApi.registerEngineMessageListener(messageCallback);
    }

    /**
     * Needs engineApi still set, so onSurfaceTextureDestroyed calls it before clearing the field.
     */
    private void unregisterEngineApiCallback() {
        engineApi.unregister(lifecycleCallback);
        engineApi.unregisterEngineApiHookCallback(apiHookCallback);
        engineApi.unregisterEngineMessageListener(messageCallback);
    }

    /**
     * Runs from every constructor: gets or makes the engine, creates it with the context's assets,
     * installs this view as texture listener and touch router, then registers the relays.
     */
    public void create() {

        // init engine api
        Log.d(TAG, "create(" + this.hashCode() + ")");
        this.engineApi = MAGEEngineApi.getInstance();
        if (engineApi == null) {
            engineApi = new MAGEEngineApi();
        }
        if (null != applicationMetaDataCallback) {
            engineApi.setApplicationMetaDataCallback(applicationMetaDataCallback);
        }
        engineApi.onCreate(getContext(), getContext().getAssets());

        // register
        setSurfaceTextureListener(this);

        // A texture that became usable before this listener was installed gets the start path run
        // directly.
        if (isAvailable()) {
            SurfaceTexture surfaceTexture = getSurfaceTexture();
            if (null != surfaceTexture) {
                onSurfaceTextureAvailable(surfaceTexture, getWidth(), getHeight());
            }
        }

        // forward touch input to the engine
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != MAGETextureView.this.engineApi) {
                    MAGETextureView.this.engineApi.onTouchEvent(event);
                }
                // Returning true consumes every event, ACTION_DOWN included, so the view keeps
                // receiving the rest of each gesture.
                return true;
            }
        });

        // register Api callback
        registerEngineApiCallback();
    }

    public enum MAGERenderMode {
        RENDERMODE_WHEN_DIRTY,
        RENDERMODE_CONTINUOUSLY
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable(" + width + "x" + height + ")");
        // This Surface belongs to the view until setSurface(null) releases it on teardown.
        mSurface = new Surface(surface);
        // start and notify surface created and changed.
        engineApi.onStart();
        // The engine is started before it learns of the surface, and surfaceChanged follows with
        // format 0 and the texture size, e.g. 1080x2340.
        engineApi.surfaceCreated(mSurface);
        engineApi.surfaceChanged(mSurface, 0, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged(" + width + "x" + height + ")");
        // Reuses the Surface made in onSurfaceTextureAvailable; only the new size is passed.
        Surface theSurface = getSurface();
        engineApi.surfaceChanged(theSurface, 0, width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Teardown runs in reverse of the start path: stop the engine, drop and release the
        // Surface, destroy the engine, then unregister the relays while engineApi is still set.
        Log.d(TAG, "onSurfaceTextureDestroyed()");
        // stop when surface destroyed
        engineApi.onStop();
        engineApi.surfaceDestroyed(mSurface);
        setSurface(null);
        engineApi.onDestroy();
        unregisterEngineApiCallback();

        // Clearing the engine, listener and flags turns later null-checked calls into no-ops and
        // makes onAttachedToWindow obtain a fresh engine. Returning true lets TextureView release
        // the SurfaceTexture itself.
        mMageEngineApiCallback = null;
        engineApi = null;
        isApiCreated = false;
        isApiDestroyed = false;
        return true;
    }

    /**
     * Only a null argument releases the held Surface before the field is overwritten.
     */
    private void setSurface(Surface surface) {
        if (surface == null) {
            if (this.mSurface != null) {
                this.mSurface.release();
            }
        }
        this.mSurface = surface;
    }

    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow(" + ((engineApi != null) && engineApi.isValid()) + ")");
        super.onAttachedToWindow();
        // A new engine is obtained only after texture teardown cleared the field or when the
        // engine reports itself invalid; otherwise the existing engine and its relays stay.
        if (engineApi == null || !engineApi.isValid()) {
            this.engineApi = MAGEEngineApi.getInstance();
            if (engineApi == null) {
                engineApi = new MAGEEngineApi();
            }
            if (null != applicationMetaDataCallback) {
                engineApi.setApplicationMetaDataCallback(applicationMetaDataCallback);
            }
            engineApi.onCreate(getContext(), getContext().getAssets());
            registerEngineApiCallback();
        }
        engineApi.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow()");
        super.onDetachedFromWindow();
        if (engineApi != null) {
            engineApi.onDetachedFromWindow();
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        Log.d(TAG, "onSizeChanged(" + width + "x" + height + ")");
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged(" + newConfig.toString() + ")");
        super.onConfigurationChanged(newConfig);
        engineApi.onConfigurationChanged(newConfig);

    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        Log.d(TAG, "onVisibilityChanged(" + visibility + ")");
        super.onVisibilityChanged(changedView, visibility);
        if (engineApi == null) {
            return;
        }
        // VISIBLE maps to onResume and focus true; INVISIBLE or GONE map to onPause and focus
        // false.
        if (visibility == View.VISIBLE) {
            engineApi.onResume();
        } else {
            engineApi.onPause();
        }
        engineApi.onWindowFocusChanged(visibility == View.VISIBLE);
    }

    public void setRenderMode(MAGESurfaceView.MAGERenderMode mode) {
        // engineApi is null between a detach and the next attach.
        if (engineApi != null) {
            engineApi.setRenderMode(mode);
        }
    }

    public MAGESurfaceView.MAGERenderMode getRenderMode() {
        return engineApi.getRenderMode();
    }

    public void requestRender() {
        if (engineApi != null) {
            engineApi.requestRender();
        }
    }

    private Surface getSurface() {
        return mSurface;
    }

    /**
     * Returns null between texture teardown and the next attach to a window.
     */
    public MAGEEngineApi getEngineApi() {
        return engineApi;
    }

    /**
     * Forwarded to the current engine and stored so that an engine obtained later on reattach
     * receives it too.
     */
    public void setApplicationMetaDataCallback(MAGEEngineApi.MAGEApplicationMetaDataCallback callback) {
        applicationMetaDataCallback = callback;
        if (null != engineApi) {
            engineApi.setApplicationMetaDataCallback(callback);
        }
    }
}
