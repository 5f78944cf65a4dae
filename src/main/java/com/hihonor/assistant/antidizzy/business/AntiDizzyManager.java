/*
 * Process-wide singleton that shows or removes a full-screen overlay drawn by AntiDizzyEngine and
 * fed by AntiDizzySensorHandler. Creating builds a new engine, adds its surface view as an overlay
 * window that takes neither focus nor touches, and routes sensor readings into the engine. Once
 * the engine starts, its callback begins rendering with the current display metrics and rotation
 * and plays the enter animation. Destroying disables sensors, removes the view and destroys the
 * engine. mIsCreated guards both directions, and the state methods synchronize on the instance.
 */
package com.hihonor.assistant.antidizzy.business;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dorbebex.mage.antidizzy.AntiDizzyConfig;
import com.dorbebex.mage.antidizzy.AntiDizzyDeviceUtils;
import com.dorbebex.mage.antidizzy.AntiDizzyEngine;
import com.dorbebex.mage.antidizzy.AntiDizzySensorHandler;
import com.hihonor.assistant.antidizzy.support.FeatureCustUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 防晕车管理类：记录防晕车显示是否已创建及最近的事件
 */
public class AntiDizzyManager {
    public static final String TAG = "AntiDizzyManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AntiDizzyManager sInstance;

    /**
     * True from the end of a create until the next destroy. createOrDestroy compares against it to
     * skip repeated calls.
     */
    private boolean mIsCreated = false;

    /**
     * Only written by setEvent and printed in the createOrDestroy log.
     */
    private String mEvent = "";

    private AntiDizzyEngine mEngine;

    private AntiDizzySensorHandler mSensorHandler;

    private AntiDizzyManager() {
    }

    public static AntiDizzyManager getInstance() {
        if (sInstance == null) {
            synchronized (AntiDizzyManager.class) {
                if (sInstance == null) {
                    sInstance = new AntiDizzyManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 创建或销毁防晕车显示
     *
     * @param isCreate true 创建，false 销毁
     */
    public synchronized void createOrDestroy(boolean isCreate) {
        LogUtil.info(TAG, "createOrDestroy " + isCreate + " created " + mIsCreated + " event " + mEvent);
        // A create while created, or a destroy while not created, does nothing, so callers need
        // not track the state themselves.
        if (isCreate == mIsCreated) {
            return;
        }
        Context context = ContextUtils.getContext();
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        // Teardown order: sensors stop first so no more IMU data reaches the engine, then the view
        // leaves the window synchronously, and only then is the engine destroyed.
        if (!isCreate) {
            mIsCreated = false;
            mSensorHandler.disable();
            windowManager.removeViewImmediate(mEngine.getSurfaceView());
            mEngine.onDestroy();
            return;
        }
        // 效果引擎画在全屏透明悬浮层上，传感器数据驱动其运动
        AntiDizzyConfig config = new AntiDizzyConfig();
        // Every create gets a new config and engine. The previous engine was destroyed on the way
        // out.
        mEngine = new AntiDizzyEngine(context, config, null);
        mEngine.setEngineCallback(new EngineStartCallback(context));
        // TYPE_APPLICATION_OVERLAY needs the overlay permission. The not-focusable and
        // not-touchable flags let input pass through to the windows below.
        windowManager.addView(mEngine.getSurfaceView(), new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT));
        mSensorHandler = new AntiDizzySensorHandler(context, config);
        mSensorHandler.setDataChangedListener(new AntiDizzySensorHandler.OnDataChangedListener() {
            @Override
            public void onDataChanged(float ax, float ay, float az, float rotX, float rotY, float rotZ,
                    float eularX, float eularY, float eularZ, float decomposeX, float decomposeY, float decomposeZ) {
                // Packs the twelve readings in a fixed order: acceleration, rotation, Euler
                // angles, then the decompose values, each as x, y, z.
                mEngine.setIMUData(new float[] {ax, ay, az, rotX, rotY, rotZ, eularX, eularY, eularZ,
                    decomposeX, decomposeY, decomposeZ});
            }

            @Override
            public void onFPSChanged(int fps) {
                // Passes the sensor handler's frame-rate changes on to the engine's render rate.
                mEngine.setRenderFps(fps);
            }
        });
        mSensorHandler.enable();
        // marked only once started, so a failed start is tried again on the next start command
        mIsCreated = true;
    }

    /**
     * 引擎启动后按屏幕参数开始绘制
     */
    private class EngineStartCallback implements AntiDizzyEngine.AntiDizzyEngineCallback {
        /**
         * Kept so display metrics and rotation are read when the engine starts, not when it is
         * built.
         */
        private final Context mContext;

        EngineStartCallback(Context context) {
            mContext = context;
        }

        @Override
        public void onEngineStarted() {
            // Density, width, height and rotation are taken at start time. A rebuild after
            // rotation therefore renders with the new values.
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int rotation = mContext.getSystemService(WindowManager.class).getDefaultDisplay().getRotation();
            mEngine.startRender(metrics.density, rotation, AntiDizzyDeviceUtils.getFoldDisplayMode(),
                metrics.widthPixels, metrics.heightPixels);
            mEngine.playEnter();
        }

        @Override
        public void onRenderEngineError(String error) {
            LogUtil.error(TAG, "onRenderEngineError " + error);
        }

        /**
         * The remaining engine callbacks are left empty.
         */
        public void onEngineExit() {}
        public void onEngineRestart() {}
        public void onEnterAnimComplete() {}
        public void onExitAnimComplete() {}
        public void onCaptureConsumed() {}
        public void onFadeInComplete() {}
        public void onFadeOutComplete() {}
        public void onFpsChanged(int fps) {}
        public void onFpsTimeChanged(long fps60, long fps20) {}
        public void onColorSetResult(int colorIndex, AntiDizzyEngine.SetResultCode code) {}
        public void onOpacitySetResult(float opacity, AntiDizzyEngine.SetResultCode code) {}
        public void onPatternSetResult(String patternPath, AntiDizzyEngine.SetResultCode code) {}
    }

    /**
     * 方向变化时重建防晕车显示
     */
    public synchronized void onOrientationChanged() {
        LogUtil.info(TAG, "onOrientationChanged created " + mIsCreated);
        // Rebuilds only a display that exists. The synchronized calls re-enter the same lock, and
        // the new engine's start callback picks up the new rotation.
        if (mIsCreated) {
            createOrDestroy(false);
            createOrDestroy(true);
        }
    }

    /**
     * Stored only for logging in createOrDestroy.
     */
    public synchronized void setEvent(String event) {
        mEvent = event;
    }

    public synchronized boolean isCreated() {
        return mIsCreated;
    }

    /**
     * Delegates directly to FeatureCustUtils.
     */
    public boolean getIsIconSupportAntiDizzy() {
        return FeatureCustUtils.isIconSupportAntiDizzy();
    }

    /**
     * 结束防晕车进程
     */
    public void killProcess() {
        // Ends the current process at once. It does not call createOrDestroy(false) first.
        Process.killProcess(Process.myPid());
    }
}
