package com.dorbebex.mage.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.dorbebex.mage.MAGEEngineApi;

/**
 * @brief: MAGE engine base class
 * Encapsulate a MAGEEngineApi instance.
 */
public abstract class MAGEBaseBusinessEngine {
  private static final String TAG = "MAGEBaseBusinessEngine";
  private static final String VERSION = "1.0.0_1";

  protected Handler uiHandler;
  protected MAGEEngineApi engineApi;
  protected Context globalContext;

  protected volatile boolean isResumedRender = false;
  protected volatile boolean isPausedRender = false;

  /**
   * onNativeEntryPoint runs first. At that point globalContext, uiHandler and engineApi are still
   * unassigned, and subclass field initializers have not yet run, so the hook must not rely on any
   * of them.
   */
  public MAGEBaseBusinessEngine(Context globalContext) {
    // Native entry point hook of the subclass.
    onNativeEntryPoint();

    // Save global context.
    this.globalContext = globalContext;
    // Create UI thread handler.
    uiHandler = new Handler(Looper.getMainLooper());
    // Create engineApi, and register engine api hook callback.
    engineApi = new MAGEEngineApi(new MAGEEngineApi.MAGEEngineApiHookCallback() {
        @Override public void onCreate(Context context) {
            onEngineApiCreate_UIThread(context);
        }

        @Override public void onDestroy(Context context) {
            onEngineApiDestroy_UIThread(context);
        }
    });
    // Register engine event callback.
    engineApi.register(new MAGEEngineApi.MAGEEngineLifecycleCallback() {
        // Runs on the render thread and sets both flags directly. The state therefore reads as
        // resumed even when no resumeRender_UIThread call was made.
        @Override public void onStarted() {
            // Force update render state flags.
            isResumedRender = true;
            isPausedRender = false;
            // Callback onEngineRenderStarted_RenderThread.
            onEngineRenderStarted_RenderThread();
        }

        @Override public void onUpdated() {
            // Render update callback.
            onEngineRenderUpdated_RenderThread();
        }

        @Override public void onDestroyed() {
            // Engine resource will be over, so call back onEngineRenderDestroyed_RenderThread
            // to release handle or something.
            onEngineRenderDestroyed_RenderThread();
        }
    });
      // Set message listener, called back at render thread.
    engineApi.setEngineMessageListener((key, message) ->
        onEngineMessageCallback_RenderThread(key, message));
  }

  /**
   * @return Does it run in UI thread ?
   */
  public boolean isUIThread() {
    // True only when the current thread's looper is the main looper. isMainThread compares threads
    // instead; both agree on the main thread.
    return Looper.getMainLooper() == Looper.myLooper();
  }

  /**
   * @return Does it run in main thread ?
   */
  public boolean isMainThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }

  /**
   * @param: [fps] [engine frame rate]
   */
  public void setRenderFps(int fps) {
    engineApi.setEngineFps(fps);
  }

  /**
   * @brief resume render thread
   */
  public void resumeRender_UIThread() {
    if (isUIThread()) {
      isResumedRender = true;
      isPausedRender = false;
      engineApi.resumeRender();
    } else {
      // Off the UI thread the change is deferred, so the flags and engine state stay as they were
      // until the posted task runs.
      Handler handler = uiHandler;
      if (null == handler) {
        return;
      }
      handler.post(new Runnable() {
        @Override public void run() {
          // Checked again inside the task because the engine may be gone between posting and
          // running.
          if (null != engineApi && engineApi.isValid()) {
            isResumedRender = true;
            isPausedRender = false;
            engineApi.resumeRender();
          }
        }
      });
    }
  }

  /**
   * @brief pause render thread
   */
  public void pauseRender_UIThread() {
    if (isUIThread()) {
      isResumedRender = false;
      isPausedRender = true;
      engineApi.pauseRender();
    } else {
      // Same deferral and re-check as resumeRender_UIThread.
      Handler handler = uiHandler;
      if (null == handler) {
        return;
      }
      handler.post(new Runnable() {
        @Override public void run() {
          if (null != engineApi && engineApi.isValid()) {
            isResumedRender = false;
            isPausedRender = true;
            engineApi.pauseRender();
          }
        }
      });
    }
  }

  /**
   * Callback at main thread.
   */
  public void onCreate(SurfaceHolder surfaceHolder) {
    Log.i(TAG, "onCreate");
    engineApi.onCreate(globalContext.getApplicationContext(), globalContext.getAssets());
  }

  /**
   * Callback at main thread.
   */
  public void onSurfaceChanged(SurfaceHolder surfaceHolder,
      int format, int width, int height) {
    Log.i(TAG, "onSurfaceChanged, width: " + width + ", height: " + height);
    engineApi.surfaceChanged(surfaceHolder.getSurface(), format, width, height);
  }

  /**
   * Callback at main thread.
   */
  public void onSurfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
    Log.i(TAG, "onSurfaceRedrawNeeded");
    engineApi.surfaceRedrawNeeded(surfaceHolder.getSurface());
  }

  /**
   * Callback at main thread.
   */
  public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
    Log.i(TAG, "onSurfaceCreated");
    // onStart precedes surfaceCreated here, and onStop precedes surfaceDestroyed on teardown,
    // keeping the two paths mirrored.
    engineApi.onStart();
    engineApi.surfaceCreated(surfaceHolder.getSurface());
  }

  /**
   * Callback at main thread.
   */
  public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
    Log.i(TAG, "onSurfaceDestroyed");
    engineApi.onStop();
    engineApi.surfaceDestroyed(surfaceHolder.getSurface());
  }

  /**
   * Callback at main thread.
   */
  public void onVisibilityChanged(boolean visible) {
    Log.i(TAG, "onVisibilityChanged: " + visible);
    if (visible) {
      engineApi.onResume();
    } else {
      engineApi.onPause();
    }
    // Focus follows visibility and is reported after the resume or pause.
    engineApi.onWindowFocusChanged(visible);
  }

  /**
   * Callback at main thread.
   */
  public void onDestroy() {
    // Callbacks are removed first, then the native exit hook runs, and only then is the engine
    // itself destroyed.
    Log.i(TAG, "onDestroy");
    // remove all callback
    engineApi.unregisterAll();
    onNativeExitPoint();

    // call engine onDestroy
    engineApi.onDestroy();
    // clear uiHandler
    uiHandler.removeCallbacksAndMessages(null);
    // getUIHandler returns null from here on.
    uiHandler = null;
  }

  /**
   * Callback at main thread.
   */
  public void onTouchEvent(MotionEvent touchEvent) {
    engineApi.onTouchEvent(touchEvent);
  }

  /**
   * This method called when native init and exit.
   */
  public abstract void onNativeEntryPoint();
  public abstract void onNativeExitPoint();

  /**
   * MAGEEngineApi construct callback, which at main thread.
   * Initialize system resources in here.
   * Such as obtain system service.
   */
  public abstract void onEngineApiCreate_UIThread(Context globalContext);

  /**
   * MAGEEngineApi destruct callback, which at main thread.
   * Release system resources in here, such as unregister sensor event listener.
   */
  public abstract void onEngineApiDestroy_UIThread(Context globalContext);

  /**
   * Render started callback, which is called at render thread.
   */
  public abstract void onEngineRenderStarted_RenderThread();

  /**
   * @brief render loop update callback.
   */
  public abstract void onEngineRenderUpdated_RenderThread();

  /**
   * Render destroyed callback, which is called at render thread.
   * Release resources created on render thread in here.
   */
  public abstract void onEngineRenderDestroyed_RenderThread();

  /**
   * Engine message callback, which is called at render thread.
   */
  public abstract void onEngineMessageCallback_RenderThread(String type, String msg);

  /**
   * Get engine global context ref.
   */
  public Context getContext() {
    return globalContext;
  }

  /**
   * Get engine api ref.
   */
  public MAGEEngineApi getEngineApi() {
    return engineApi;
  }

  /**
   * Get UI handler
   */
  public Handler getUIHandler() {
    return uiHandler;
  }

  /**
   * @return [true] system is pause
   */
  public boolean isRenderPaused() {
    return isPausedRender;
  }

  /**
   * @return [true] system is resume
   */
  public boolean isRenderResumed() {
    return isResumedRender;
  }
}
