/*
 * Wraps a native rendering engine that draws a full-screen transparent overlay of dots or an asset
 * pattern, which moves in response to IMU data fed in by the caller. The constructor builds the
 * surface view and its engine API. Public setters turn requests into keyed messages, either
 * strings or float arrays, sent through sendMessageToEngine. Each message runs at once on the UI
 * thread or is posted to the main-looper handler otherwise. Results and animation events come back
 * as keyed strings in onEngineMessage_RenderThread and are dispatched to AntiDizzyEngineCallback.
 * The pause flag, pattern-mode flag and device flags are shared state that shapes what later calls
 * send.
 */
package com.dorbebex.mage.antidizzy;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.MAGEEngineApiCallback;
import com.dorbebex.mage.MAGESurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AntiDizzyEngine {

    /**
     * Receives engine events and the asynchronous results of the color, opacity and pattern
     * setters. Most of these methods are invoked from the render-thread message handler, not from
     * the UI thread.
     */
    public interface AntiDizzyEngineCallback {
        void onEngineStarted();
        void onRenderEngineError(String error);
        void onEngineExit();
        void onEngineRestart();
        void onEnterAnimComplete();
        void onExitAnimComplete();
        void onCaptureConsumed();
        void onFadeInComplete();
        void onFadeOutComplete();
        void onFpsChanged(int fps);
        void onFpsTimeChanged(long fps60, long fps20);
        void onColorSetResult(int colorIndex, SetResultCode code);
        void onOpacitySetResult(float opacity, SetResultCode code);
        void onPatternSetResult(String patternPath, SetResultCode code);
    }

    private static final String TAG = "AntiDizzyEngine";

    /**
     * Left null by onDestroy; every sender checks it first, so calls made after destruction do
     * nothing.
     */
    MAGEEngineApi mEngineApi;
    /**
     * The bitmap copy owned by this class and handed to native code. It is recycled when replaced,
     * in onDestroy, and when the engine is destroyed.
     */
    private Bitmap mCapturedBitmap = null;
    private MAGESurfaceView mageSurfaceView = null;

    /**
     * Selects pattern mode (true) or dot/color mode (false). setColor clears it and setPatternPath
     * sets it, even when those calls later fail. It decides the render size, whether opacity is
     * allowed, and whether hardware buffers are accepted.
     */
    private boolean mIsDrawPattern;
    private String mPatternPath;
    /**
     * Set as soon as pauseRender is called, even when the real pause is still queued on the
     * handler. Most setters check it and resume rendering before they send anything.
     */
    private boolean isEnginePause = false;

    private Handler mUIHandler;

    /**
     * Set by the "fps60Time" message and reported only when "fps20Time" arrives, paired with that
     * value.
     */
    private long fps60Time = 0;
    private long fps20Time = 0;

    /**
     * Switched on by the engine's "nan" message; once on, setIMUData logs every sample it
     * forwards.
     */
    private boolean mDebug = false;
    private boolean mIsTablet = false;
    private boolean mIsFold = false;
    private boolean mIsFoldFlip = false;
    /**
     * Read once from the device in initDeviceConfigs, then replaced by the value passed to
     * startRender whenever the two differ.
     */
    private int mFoldDisplayMode = 0;
    private int mRotation = 0;

    private int mColor = 0;

    private float mOpacity;

    /**
     * Dot column counts sent in the "draw" message; getScreenData picks one from rotation parity
     * and device type.
     */
    private static final int COLUMN_L = 12;
    private static final int COLUMN_M = 8;
    private static final int COLUMN_S = 4;

    /**
     * The four accepted values for setEffectLevel; any other value is logged and nothing is sent.
     */
    public final static int LEVEL_LOW = 10;

    public final static int LEVEL_MIDDLE = 20;

    public final static int LEVEL_HIGH = 30;

    public final static int LEVEL_HIGH_ULTRA = 40;

    private static final String DATE = "2025-10-31";
    private static final String VERSION = "1.0.6.9";

    /**
     * Indices accepted by setRenderQuality, each mapped to a string token sent to the engine.
     */
    public final static int RENDER_QUALITY_HIGH = 0;
    public final static int RENDER_QUALITY_MIDDLE = 1;
    public final static int RENDER_QUALITY_LOW = 2;
    public final static int RENDER_QUALITY_POOR = 3;
    public final static int RENDER_QUALITY_BAD = 4;

    /**
     * Color indices 0 to 9. These also index COLOR_NAMES and COLOR_SATURATION, so all three must
     * keep the same order and length.
     */
    public final static int COLOR_BLACK = 0;
    public final static int COLOR_BLUE = 1;
    public final static int COLOR_PURPLE = 2;
    public final static int COLOR_CYAN = 3;
    public final static int COLOR_GREEN = 4;
    public final static int COLOR_PINK = 5;
    public final static int COLOR_RED = 6;
    public final static int COLOR_GOLD = 7;
    public final static int COLOR_YELLOW = 8;
    public final static int COLOR_GRASS_GREEN = 9;

    public final static String[] COLOR_NAMES = {
            "墨岩黑", "荣耀蓝", "庐烟紫", "茶卡青", "护眼绿",
            "香槟粉", "如意红", "朝霞金", "暖日黄", "春芽绿"};

    /**
     * Entry i equals the first float of color i's array in setColor. For example, COLOR_BLUE (1)
     * starts with 220. The engine reports that number back in "setCol", and it is turned into an
     * index through COLOR_MAP.
     */
    public final static float[] COLOR_SATURATION = {
            0f, 220f, 253f, 190f, 165f, 335f, 18f, 35f, 45f, 75f
    };

    // 循环填充映射表
    public final static Map<Float, Integer> COLOR_MAP = new HashMap<>();
    static {
        // Builds the reverse lookup from the reported number to the color index, e.g. 335f → 5
        // (COLOR_PINK). Every value is distinct, so no entry overwrites another.
        for (int i = 0; i < COLOR_SATURATION.length; i++) {
            COLOR_MAP.put(COLOR_SATURATION[i], i);
        }
    }

    /**
     * Shared by setHardWareBuffer and setBitmap, so only the first buffer or bitmap passed to
     * either one logs its size.
     */
    private boolean isFirstTime = true;

    private final AssetManager mAssetManager;

    private AntiDizzyEngineCallback mEngineCallback;
    private AntiDizzyConfig mConfig;

    /**
     * Result codes passed with the setter callbacks. SUCCESS for color, pattern and opacity is
     * reported only when the engine echoes the value back, not when the message is sent.
     */
    public enum SetResultCode {
        SUCCESS, ENGINE_API_NULL_ERROR, PARAM_INVALID_ERROR, NOT_SUPPORT_ERROR, UNKNOWN_ERROR
    }

    /**
     * The native entry point runs before anything else. The handler must exist before any message
     * can be posted. A null config or callback is replaced by defaults or no-ops, so later code
     * can mostly skip null checks.
     */
    public AntiDizzyEngine(Context context, AntiDizzyConfig config, AntiDizzyEngineCallback callback) {

        AntiDizzyNativeLib.entryPoint();

        mUIHandler = new Handler(Looper.getMainLooper());

        // 配置处理
        mConfig = config;
        if (mConfig == null) {
            Log.e(TAG, "mConfig is null");
            mConfig = new AntiDizzyConfig();
        }

        // 回调处理
        mEngineCallback = callback;
        if (mEngineCallback == null) {
            Log.e(TAG, "mEngineCallback is null");
            mEngineCallback = new AntiDizzyEngineCallback() {
                public void onEngineStarted() {}
                public void onRenderEngineError(String error) {}
                public void onEngineExit() {}
                public void onEngineRestart() {}
                public void onEnterAnimComplete() {}
                public void onExitAnimComplete() {}
                public void onCaptureConsumed() {}
                public void onFadeInComplete() {}
                public void onFadeOutComplete() {}
                public void onFpsChanged(int fps) {}
                public void onFpsTimeChanged(long fps60, long fps20) {}
                public void onColorSetResult(int color, SetResultCode code) {}
                public void onOpacitySetResult(float opacity, SetResultCode code) {}
                public void onPatternSetResult(String patternPath, SetResultCode code) {}
            };
        }

        // Device flags are read before the surface view is created; getScreenData uses them later
        // to choose the column count.
        initDeviceConfigs();
        initMageSurfaceView(context);
        mAssetManager = context.getAssets();
        Log.i(TAG, "### Engine version: " + VERSION + " " + DATE + " ###");
    }

    /**
     * Used as element 6 of the "draw" array. Pattern mode sends config.patternDiameter and dot
     * mode sends config.dotDiameter.
     */
    public float getRenderDpSize() {
        if (mIsDrawPattern) {
            return mConfig.patternDiameter;
        } else {
            return mConfig.dotDiameter;
        }
    }

    /**
     * Takes a one-time snapshot of the device type and fold state. Of these, only the fold display
     * mode is updated later, by startRender.
     */
    private void initDeviceConfigs() {
        mIsTablet = AntiDizzyDeviceUtils.isTablet();
        mIsFold = AntiDizzyDeviceUtils.isSupportFold();
        mIsFoldFlip = AntiDizzyDeviceUtils.isHonorFlipDevice();
        mFoldDisplayMode = AntiDizzyDeviceUtils.getFoldDisplayMode();
    }

    /**
     * 初始化MAGESurfaceView
     */
    private void initMageSurfaceView(Context context) {
        if (mageSurfaceView != null) {
            Log.e(TAG, "initMageSurfaceView: surfaceView not null");
            try {
                WindowManager wm = context.getSystemService(WindowManager.class);
                wm.removeViewImmediate(mageSurfaceView);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "removeViewImmediate error: " + e.getMessage());
            }
        }

        // MageEngineApi初始化
        mageSurfaceView = new MAGESurfaceView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mageSurfaceView.setLayoutParams(layoutParams);
        // A transparent surface format lets the overlay show the content underneath wherever the
        // engine draws nothing.
        mageSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);

        // Bridges the engine's lifecycle and messages to AntiDizzyEngineCallback. The methods
        // ending in _RenderThread run on the render thread, so they touch shared fields without
        // the UI handler.
        mageSurfaceView.setMageEngineApiCallback(new MAGEEngineApiCallback() {


            @Override
            public void onEngineStarted_RenderThread() {
                // 引擎启动执行
                initConfigs();
                if (mEngineCallback != null) {
                    mEngineCallback.onEngineStarted();
                }
                Log.i(TAG, "NativeEngine onStarted");
            }

            @Override
            public void onEngineUpdated_RenderThread() {
                // 引擎更新中执行
            }

            @Override
            public void onEngineDestroyed_RenderThread() {
                // 引擎销毁执行
                if (mEngineCallback != null) {
                    mEngineCallback.onEngineExit();
                }
                if (null != mCapturedBitmap) {
                    mCapturedBitmap.recycle();
                    mCapturedBitmap = null;
                }

                AntiDizzyNativeLib.exitPoint();
                Log.i(TAG, "NativeEngine onDestroyed.");
            }

            @Override
            public void onApiCreate_UIThread(Context context) {
                // MageEngineApi onCreate时回调
                Log.i(TAG, "MAGEEngineApi onCreate");
            }

            @Override
            public void onApiDestroy_UIThread(Context context) {
                // MageEngineApi onDestroy时回调
                AntiDizzyEngine.this.onDestroy();
                Log.i(TAG, "MAGEEngineApi onDestroy");
            }

            @Override
            public void onEngineMessage_RenderThread(String key, String message) {
                //引擎消息
                if (mEngineCallback == null) {
                    Log.e(TAG, "mEngineCallback null!!!");
                    return;
                }

                // The engine reports invalid IMU data. This turns on per-sample logging in
                // setIMUData and sensor logging in the config, then reports an error.
                if ("nan".equals(key)) {
                    mDebug = true;
                    mConfig.enableSensorLog = true;
                    mEngineCallback.onRenderEngineError("imu data invalid");
                } else if ("restart".equals(key)) {
                    Log.i(TAG, "engine call restart");
                    mEngineCallback.onEngineRestart();
                } else if ("EnterComplete".equals(key)) {
                    Log.i(TAG, "enterAnim Complete");
                    mEngineCallback.onEnterAnimComplete();
                } else if ("ExitComplete".equals(key)) {
                    Log.i(TAG, "exitAnim Complete");
                    mEngineCallback.onExitAnimComplete();
                } else if ("CaptureConsumed".equals(key)) {
                    mEngineCallback.onCaptureConsumed();
                } else if ("FadeInComplete".equals(key)) {
                    Log.i(TAG, "onFadeInComplete");
                    mEngineCallback.onFadeInComplete();
                } else if ("FadeOutComplete".equals(key)) {
                    Log.i(TAG, "onFadeOutComplete");
                    mEngineCallback.onFadeOutComplete();
                } else if ("resetAnimState".equals(key)) {
                    Log.i(TAG, "resetAnimState");
                } else if ("setFps".equals(key)) {

                    // A message that does not parse leaves fps at 0, and 0 is still reported to
                    // onFpsChanged.
                    int fps = 0;
                    try {
                        fps = Integer.parseInt(message);
                    } catch (NumberFormatException e) {
                        System.out.println("Invalid number format: " + e.getMessage());
                    }
                    mEngineCallback.onFpsChanged(fps);
                } else if ("fps60Time".equals(key)) {
                    try {
                        fps60Time = Long.parseLong(message);
                    } catch (NumberFormatException e) {
                        System.out.println("Invalid number format: " + e.getMessage());
                    }
                } else if ("fps20Time".equals(key)) {
                    try {
                        fps20Time = Long.parseLong(message);
                    } catch (NumberFormatException e) {
                        System.out.println("Invalid number format: " + e.getMessage());
                    }
                    Log.i(TAG, "total ms of 60fps:" + fps60Time + ", 20fps " + fps20Time);
                    mEngineCallback.onFpsTimeChanged(fps60Time, fps20Time);
                } else if ("draw-done".equals(key)) {
                    Log.i(TAG, "draw-done");
                } else if ("index".equals(key)) {
                    mEngineCallback.onRenderEngineError(message);
                } else if ("setCol".equals(key)) {
                    // The engine echoes the first color value. For example, "220.0" gives 220f,
                    // which COLOR_MAP turns into 1 with SUCCESS. A value missing from the map
                    // gives -1 with UNKNOWN_ERROR.
                    Log.i(TAG, "setColor result: saturation = " + message);
                    float saturation = Float.parseFloat(message);
                    Integer colorIndex = COLOR_MAP.getOrDefault(saturation, -1);
                    int index = colorIndex != null ? colorIndex : -1;
                    if (index != -1) {
                        mEngineCallback.onColorSetResult(index, SetResultCode.SUCCESS);
                    } else {
                        mEngineCallback.onColorSetResult(index, SetResultCode.UNKNOWN_ERROR);
                    }
                } else if ("setPattern".equals(key)) {
                    Log.i(TAG, "setPattern result: " + message);
                    mEngineCallback.onPatternSetResult(message, SetResultCode.SUCCESS);
                } else if ("opacity".equals(key)) {
                    Log.i(TAG, "setOpacity result: " + message);
                    float opacity = Float.parseFloat(message);
                    mEngineCallback.onOpacitySetResult(opacity, SetResultCode.SUCCESS);
                }
            }
        });

        // This API object is the one that every send, pause, resume and fps call goes through.
        mEngineApi = mageSurfaceView.getEngineApi();

        Log.i(TAG, "initMageSurfaceView: " + mageSurfaceView + ", EngineApi: " + mEngineApi);
    }

    /**
     * 配置引擎设计参数
     * 需在surface初始化完成后调用
     */
    private void initConfigs() {
        // 引擎debug开关控制
        float[] initConfigs = getInitConfigs();

        // 引擎场景参数配置
        float[] sceneParams = new float[16];
        // The index order here is the contract with the engine. Adding, removing or moving a field
        // also requires changing the array size and the engine's reader.
        sceneParams[0] = mConfig.k_accX;
        sceneParams[1] = mConfig.k_accY;
        sceneParams[2] = mConfig.k_accZ;
        sceneParams[3] = mConfig.k_pitch;
        sceneParams[4] = mConfig.k_roll;
        sceneParams[5] = mConfig.k_yaw;
        sceneParams[6] = mConfig.maxAccZ;
        sceneParams[7] = mConfig.scaleMax;
        sceneParams[8] = mConfig.scaleMin;
        sceneParams[9] = mConfig.stepMaxX;
        sceneParams[10] = mConfig.stepMaxY;
        sceneParams[11] = mConfig.speedGradientMid;
        sceneParams[12] = mConfig.speedGradientMidOut;
        sceneParams[13] = mConfig.speedGradientHigh;
        sceneParams[14] = mConfig.speedGradientHighOut;
        sceneParams[15] = mConfig.exitExtraColumnCount;

        // 发送配置
        sendMessageToEngine("initConfigs", initConfigs);
        sendMessageToEngine("sceneParams", sceneParams);
    }

    /**
     * Encodes each boolean as 1.0 or 0.0, in this fixed order: debug log, dynamic fps, restart
     * protection, capture.
     */
    private float[] getInitConfigs() {

        float enableDebugLog = mConfig.enableDebugLog ? 1.0f : 0.0f;
        float enableDynamicFps = mConfig.enableDynamicRefreshInEngine ? 1.0f : 0.0f;
        float enableRestart = mConfig.enableRestartProtect ? 1.0f : 0.0f;
        float enableCapture = mConfig.enableCapture ? 1.0f : 0.0f;
        Log.i(TAG, "enableDebugLog " + enableDebugLog + " enableDynamicFps " + enableDynamicFps + " enableRestart " + enableRestart + " enableCapture " + enableCapture);
        return new float[]{
                enableDebugLog, enableDynamicFps, enableRestart, enableCapture
        };
    }

    /**
     * 打开引擎IMU数据获取
     */
    public void setImuUpdateEnable(boolean enable) {
        AntiDizzyNativeLib.setImuEnable(enable);
    }

    /**
     * Samples are dropped while paused and are not resumed here. With debug on, the log reads
     * indices 0 to 11, so data must hold at least 12 floats.
     */
    public void setIMUData(float[] data) {
        if (!isEnginePause) {
            // The array reference is captured; when the call is posted, the engine reads it later,
            // so the caller should not reuse the array right away.
            sendMessageToEngine("imuData", data);
            if (mDebug) {
                Log.i(TAG, "setIMUData: " + data[0] + " " + data[1] + " "+ data[2] + " " + data[3] + " " +
                        data[4] + " " + data[5] + " " + data[6] + " " + data[7] + " " + data[8] + " "+
                        data[9] + " " + data[10] + " " + data[11]);
            }

        }
    }

    /**
     * Each level becomes a fixed four-float preset. For example, LEVEL_MIDDLE (20) sends {25, 35,
     * 8, 2}. An invalid level still resumes a paused engine before it is rejected.
     */
    public void setEffectLevel(int level) {
        if (mEngineApi != null) {
            if (isEnginePause) {
                resumeRender();
            }

            switch (level) {
                case LEVEL_LOW:
                    sendMessageToEngine("level", new float[] {15.0f, 20, 10.0f,  1f});
                    break;
                case LEVEL_MIDDLE:
                    sendMessageToEngine("level", new float[] {25.0f, 35, 8.0f,  2f});
                    break;
                case LEVEL_HIGH:
                    sendMessageToEngine("level", new float[] {40.0f, 50.0f, 6.0f,  3f});
                    break;
                case LEVEL_HIGH_ULTRA:
                    sendMessageToEngine("level", new float[] {55.0f, 65.0f, 6.0f, 4f});
                    break;
                default:
                    Log.e(TAG, "setLevel failed: invalid param "+ level);
                    return;
            }

            Log.i(TAG, "setLevel: " + level);
        }
    }

    /**
     * Maps the index to a token: 0 "high", 1 "mid", 2 "low", 3 "poor", 4 "bad". Other values are
     * logged and nothing is sent.
     */
    public void setRenderQuality(int quality) {
        if (mEngineApi != null) {
            if (isEnginePause) {
                resumeRender();
            }
            switch (quality) {
                case RENDER_QUALITY_HIGH:
                    sendMessageToEngine("quality", "high");
                    break;
                case RENDER_QUALITY_MIDDLE:
                    sendMessageToEngine("quality", "mid");
                    break;
                case RENDER_QUALITY_LOW:
                    sendMessageToEngine("quality", "low");
                    break;
                case RENDER_QUALITY_POOR:
                    sendMessageToEngine("quality", "poor");
                    break;
                case RENDER_QUALITY_BAD:
                    sendMessageToEngine("quality", "bad");
                    break;
                default:
                    Log.e(TAG, "setRenderQuality failed: invalid param " + quality);
                    return;
            }

            Log.i(TAG, "setRenderQuality: " + quality);
        }
    }

    /*
     * 设置色彩空间
     * */
    public void setColor(int color) {

        mIsDrawPattern = false;
        mColor = color;
        if (mEngineApi == null) {
            if (mEngineCallback != null) {
                mEngineCallback.onColorSetResult(color, SetResultCode.ENGINE_API_NULL_ERROR);
            }
            Log.e(TAG, "setColor, mEngineApi is null!");
            return;
        }
        if (isEnginePause) {
            resumeRender();
        }
        // Each color is nine floats in three groups of three. The first float of every array
        // equals that color's entry in COLOR_SATURATION.
        float[] colorValue = null;
        switch (color) {
            case COLOR_BLACK:
                // 墨岩黑
                colorValue = new float[]{ 0.0f, 0.0f, 100.0f, 0.0f, 0.0f, 35.0f, 0.0f, 0.0f, 0.0f };
                break;
            case COLOR_BLUE:
                // 荣耀蓝
                colorValue = new float[]{220.0f, 40.0f, 100.0f, 220.0f, 85.0f, 100.0f, 220.0f, 100.0f, 100.0f};
                break;
            case COLOR_PURPLE:
                // 庐烟紫
                colorValue = new float[]{253.0f, 40.0f, 100.0f, 253.0f, 48.0f, 100.0f, 253.0f, 72.0f, 100.0f};
                break;
            case COLOR_CYAN:
                // 茶卡青
                colorValue = new float[]{190.0f, 40.0f, 100.0f, 190.0f, 80.0f, 100.0f, 190.0f, 100.0f, 100.0f};
                break;
            case COLOR_GREEN:
                // 护眼绿
                colorValue = new float[]{165f, 20f, 100f, 165f, 60f, 95f, 165f, 80f, 90f};
                break;
            case COLOR_PINK:
                // 香槟粉
                colorValue = new float[]{335f, 30f, 100f, 335f, 40f, 100f, 335f, 70f, 100f};
                break;
            case COLOR_RED:
                // 如意红
                colorValue = new float[]{18f, 35f, 100f, 18f, 85f, 100f, 18f, 100f, 100f};
                break;
            case COLOR_GOLD:
                // 朝霞金
                colorValue = new float[]{35f, 20f, 100f, 35f, 60f, 100f, 35f, 80f, 100f};
                break;
            case COLOR_YELLOW:
                // 暖日黄
                colorValue = new float[]{45f, 40f, 100f, 45f, 85f, 100f, 45f, 100f, 100f};
                break;
            case COLOR_GRASS_GREEN:
                // 春芽绿
                colorValue = new float[]{75f, 40f, 100f, 90f, 86f, 80f, 86f, 100f, 83f};
                break;
            default:
                // Unlike the null-API branch, this path does not check the callback for null.
                mEngineCallback.onColorSetResult(color, SetResultCode.PARAM_INVALID_ERROR);
                Log.e(TAG, "setColor failed: invalid param " + color);
                return;
        }

        sendMessageToEngine("color", colorValue);
        // color is guaranteed to be 0 to 9 here because the switch returned on anything else, so
        // the array index cannot fail.
        Log.i(TAG, "setColor: " + COLOR_NAMES[color]);
    }

    /**
     * Enters pattern mode before validating. The path is checked against app assets, not the file
     * system, and success is reported later, when the engine echoes "setPattern".
     */
    public void setPatternPath(String path) {
        mIsDrawPattern = true;
        mPatternPath = path;

        if (mEngineApi == null) {
            Log.e(TAG, "setPattern, mEngineApi is null!");
            mEngineCallback.onPatternSetResult(mPatternPath, SetResultCode.ENGINE_API_NULL_ERROR);
            return;
        }

        if (!isAssetFileExists(path)) {
            Log.e(TAG, "setPattern, file not exist: " + path);
            mEngineCallback.onPatternSetResult(mPatternPath, SetResultCode.PARAM_INVALID_ERROR);
            return;
        }

        if (isEnginePause) {
            resumeRender();
        }
        sendMessageToEngine("pattern", path);
        Log.i(TAG, "setPattern: " + path);
    }

    /**
     * Checks existence by opening and closing the asset. Any IOException, including a missing
     * file, counts as absent.
     */
    public boolean isAssetFileExists(String path) {
        try {
            InputStream is = mAssetManager.open(path);
            if (is != null) {
                is.close();
            }
            return true;
        } catch (IOException e) {
            // 文件不存在
            return false;
        }
    }

    /**
     * Sends alpha and scale as a two-float array, resuming the engine first if it is paused.
     */
    public void setAnimParam(float alpha, float scale) {
        if (mEngineApi != null) {
            if (isEnginePause) {
                resumeRender();
            }
            float[] values = new float[2];
            values[0] = alpha;
            values[1] = scale;
            sendMessageToEngine("animParam", values);
            Log.i(TAG, "setAnimParam: alpha "+alpha + " scale " + scale);
        }
    }

    /**
     * The pause call needs the UI thread, so from another thread it is posted. The flag flips at
     * once, so isPause and setIMUData act as paused before the real pause runs.
     */
    public void pauseRender() {
        if (mEngineApi == null) {
            return;
        }
        Runnable runnable = () -> mEngineApi.pauseRender();
        if (mEngineApi.isUIThread()) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }

        isEnginePause = true;
        Log.i(TAG, "pauseRender");
    }

    /**
     * When posting, the resume call and the "resume" message go onto the same main-looper queue in
     * this order, so the engine resumes before it gets the message.
     */
    public void resumeRender() {
        if (mEngineApi == null) {
            return;
        }
        Runnable runnable = () -> mEngineApi.resumeRender();
        if (mEngineApi.isUIThread()) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }

        sendMessageToEngine("resume", "");
        isEnginePause = false;
        Log.i(TAG, "resumeRender");
    }

    /**
     * Always resumes first, then records rotation and fold mode so getScreenData uses them. The
     * "draw" array it sends holds 11 positional values.
     */
    public void startRender(float density, int rotation, int foldDisplayMode, int surfaceWidth, int surfaceHeight) {
        Log.i(TAG, "call startRender");
        if (mEngineApi == null) {
            Log.e(TAG, "startRender, mEngineApi is null!");
            return;
        }

        resumeRender();
        if (rotation != mRotation) {
            Log.i(TAG, "startRender, rotation " + mRotation + "-> " + rotation);
            mRotation = rotation;
        }

        if (foldDisplayMode != mFoldDisplayMode) {
            Log.i(TAG, "startRender, displayMode " + mFoldDisplayMode + "-> " + foldDisplayMode);
            mFoldDisplayMode = foldDisplayMode;
        }

        float[] values = getScreenData(density, surfaceWidth, surfaceHeight);
        sendMessageToEngine("draw", values);
        Log.i(TAG, "startRender call draw, "
                + " columnCount " + values[0] + " density " + values[1]
                + " rotation " + values[2] + " foldDisplayMode " + values[3]
                + " surfaceWidth " + values[4] + " surfaceHeight " + values[5]
                + " dotDiameterDp " + values[6] + " mIsTablet " + values[7]
                + " mIsFold " + values[8] + " mIsFoldFlip " + values[9]
                + " mIsDrawPattern " + values[10]);
    }

    /**
     * Column count depends on rotation parity. Even rotation gives 8 on tablets or in fold mode 1
     * on non-flip devices, and 4 otherwise. Odd rotation gives 12 on tablets and 8 otherwise. For
     * example, a phone at rotation 1 gets 8, and at rotation 0 it gets 4.
     */
    private float[] getScreenData(float density, float surfaceWidth, float surfaceHeight) {
        int columnCount;
        if (mRotation % 2 == 0) {
            if (mIsTablet || (mFoldDisplayMode == 1 && !mIsFoldFlip)) {
                columnCount = COLUMN_M;
            } else {
                columnCount = COLUMN_S;
            }
        } else {
            if (mIsTablet) {
                columnCount = COLUMN_L;
            } else {
                columnCount = COLUMN_M;
            }
        }

        float isTablet = mIsTablet ? 1.0f : 0.0f;
        float isFold = mIsFold ? 1.0f: 0.0f;
        float isFlip = mIsFoldFlip ? 1.0f : 0.0f;
        float isPatternMode = mIsDrawPattern ? 1.0f: 0.0f;

        // The position order must match the order logged in startRender and expected by the
        // engine, with booleans encoded as 1.0 or 0.0.
        return new float[] {
                columnCount, density, mRotation, mFoldDisplayMode, surfaceWidth, surfaceHeight,
                getRenderDpSize(), isTablet, isFold, isFlip, isPatternMode,
        };
    }

    /**
     * Completion arrives later as "EnterComplete" and reaches onEnterAnimComplete.
     */
    public void playEnter() {
        Log.i(TAG, "call enter anim");
        if (mEngineApi != null) {
            if (isEnginePause) {
                resumeRender();
            }
            sendMessageToEngine("enter", "");
        }
    }

    /**
     * Completion arrives later as "ExitComplete" and reaches onExitAnimComplete.
     */
    public void playExit() {
        Log.i(TAG, "call exit anim");
        if (mEngineApi != null) {
            if (isEnginePause) {
                resumeRender();
            }
            sendMessageToEngine("exit", "");
        }
    }

    /**
     * Completion arrives later as "FadeInComplete"; alpha and scale are sent as a two-float array.
     */
    public void fadeIn(float alpha, float scale) {
        Log.i(TAG, "call fadeIn anim");
        if (mEngineApi != null) {
            if (isEnginePause) {
                resumeRender();
            }
            float[] values = new float[2];
            values[0] = alpha;
            values[1] = scale;
            sendMessageToEngine("fadeIn", values);
        }
    }

    /**
     * Completion arrives later as "FadeOutComplete".
     */
    public void fadeOut(float alpha, float scale) {
        Log.i(TAG, "call fadeOut anim");
        if (mEngineApi != null) {
            if (isEnginePause) {
                resumeRender();
            }
            float[] values = new float[2];
            values[0] = alpha;
            values[1] = scale;
            sendMessageToEngine("fadeOut", values);
        }
    }

    /**
     * Calls the engine API directly, not through a message, and on the calling thread without a
     * UI-thread check.
     */
    public void setRenderFps(int fps) {
        Log.i(TAG, "call setRenderFps " + fps);
        if (mEngineApi != null) {
            if (isEnginePause) {
                resumeRender();
            }
            mEngineApi.setEngineFps(fps);
        }
    }

    /**
     * Allowed only in pattern mode, with opacity between 0 and 1 inclusive. For example, 1.2 gets
     * PARAM_INVALID_ERROR. mOpacity is stored only when the API exists, and success comes later
     * from the "opacity" echo.
     */
    public void setLayerOpacity(float opacity) {
        if (!mIsDrawPattern) {
            Log.w(TAG, "setLayerOpacity: only used in pattern!");
            if (mEngineCallback != null) {
                mEngineCallback.onOpacitySetResult(opacity, SetResultCode.NOT_SUPPORT_ERROR);
            }
            return;
        }

        if (opacity < 0 || opacity > 1.0f) {
            Log.w(TAG, "setLayerOpacity: invalid param: " + opacity);
            mEngineCallback.onOpacitySetResult(opacity, SetResultCode.PARAM_INVALID_ERROR);
            return;
        }

        if (mEngineApi != null) {
            if (isEnginePause) {
                resumeRender();
            }
            mOpacity = opacity;
            sendMessageToEngine("opacity", new float[]{mOpacity});
            Log.i(TAG,"set layer opacity " + mOpacity);
        }
    }

    /**
     * Frames are ignored while paused or in pattern mode. A null buffer is still forwarded to
     * native code as null, and a closed buffer is skipped.
     */
    public void setHardWareBuffer(HardwareBuffer buffer) {
        if (isEnginePause) {
            Log.w(TAG, "setHardWareBuffer: engine is paused");
            return;
        }

        if (mIsDrawPattern) {
            Log.w(TAG, "setHardWareBuffer: not support for pattern mode");
            return;
        }

        if (buffer == null) {
            AntiDizzyNativeLib.setHardWareBuffer(null);
            return;
        }

        if (buffer.isClosed()) {
            Log.w(TAG, "setHardWareBuffer: buffer is closed");
            return;
        }

        if (isFirstTime) {
            Log.i(TAG, "setBuffer: w " + buffer.getWidth() + " h " + buffer.getHeight());
            isFirstTime = false;
        }

        AntiDizzyNativeLib.setHardWareBuffer(buffer);
    }

    /**
     * Native code receives an ARGB_8888 immutable copy that this class owns, so the caller keeps
     * its own bitmap. The previous copy is recycled first, and bitmap must not be null.
     */
    public void setBitmap(Bitmap bitmap) {
        if (null != mCapturedBitmap) {
            mCapturedBitmap.recycle();
            mCapturedBitmap = null;
        }

        mCapturedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        AntiDizzyNativeLib.setBitmap(mCapturedBitmap);

        if (isFirstTime && mCapturedBitmap != null) {
            Log.i(TAG, "setBitmap: w " + mCapturedBitmap.getWidth() + " h " + mCapturedBitmap.getHeight());
            isFirstTime = false;
        }
    }

    /**
     * Drops queued posts, so messages still waiting on the handler are never delivered. Clearing
     * mEngineApi makes every later sender return early before it reaches the now-null handler.
     */
    public void onDestroy() {
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
            mUIHandler = null;
        }
        mConfig = null;
        mEngineApi = null;
        mEngineCallback = null;
        mageSurfaceView = null;
        if (null != mCapturedBitmap) {
            mCapturedBitmap.recycle();
            mCapturedBitmap = null;
        }
        Log.i(TAG, "AntiDizzyEngine onDestroy");
    }

    /**
     * Runs inline on the UI thread and posts to the main looper otherwise, so calls from one
     * non-UI thread reach the engine in order.
     */
    private void sendMessageToEngine(String key, String message) {
        if (mEngineApi == null) {
            Log.e(TAG, "sendMessageToEngine: mEngineApi is null!");
            return;
        }

        Runnable runnable = () -> mEngineApi.sendMessageToEngine(key, message);
        if (mEngineApi.isUIThread()) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }
    }

    /**
     * Same dispatch as the string version. The array is captured, not copied, when the call is
     * posted.
     */
    private void sendMessageToEngine(String key, float[] data) {
        if (mEngineApi == null) {
            Log.e(TAG, "sendMessageToEngine: mEngineApi is null!");
            return;
        }
        Runnable runnable = () -> mEngineApi.sendMessageToEngine(key, data);
        if (mEngineApi.isUIThread()) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }
    }

    /**
     * Sends the value as a one-element array, with no API or pause check beyond the sender's null
     * guard.
     */
    public void setSoftValue(float softValue) {
        sendMessageToEngine("soft", new float[] {softValue});
        Log.i(TAG, "setSoftValue " + softValue);
    }

    // 平移点阵
    public void moveLeft(boolean isLongPress) {
        Log.i(TAG, "call moveLeft");
        if (isLongPress) {
            sendMessageToEngine("left", "fast");
        } else {
            sendMessageToEngine("left", "");
        }
    }

    public void moveRight(boolean isLongPress) {
        Log.i(TAG, "call moveRight");
        if (isLongPress) {
            sendMessageToEngine("right", "fast");
        } else {
            sendMessageToEngine("right", "");
        }
    }

    public void moveUp(boolean isLongPress) {
        Log.i(TAG, "call moveUp");
        if (isLongPress) {
            sendMessageToEngine("up", "fast");
        } else {
            sendMessageToEngine("up", "");
        }
    }

    public void moveDown(boolean isLongPress) {
        Log.i(TAG, "call moveDown");
        if (isLongPress) {
            sendMessageToEngine("down", "fast");
        } else {
            sendMessageToEngine("down", "");
        }
    }

    /**
     * The horizontal velocity uses the key "velocity", while the vertical one uses "velocityY".
     */
    public void setVelocityX(float velocityX) {
        Log.i(TAG, "call setVelocity");
        sendMessageToEngine("velocity", new float[] {velocityX});
    }

    public void setVelocityY(float velocityY) {
        Log.i(TAG, "call setVelocityY");
        sendMessageToEngine("velocityY", new float[] {velocityY});
    }

    /**
     * The engine answers with an "index" message, which reaches onRenderEngineError.
     */
    public void showDotIndex() {
        Log.i(TAG, "call showDotIndex");
        sendMessageToEngine("index", "");
    }

    /**
     * Returns the full-screen transparent view built in the constructor, or null after onDestroy.
     */
    public MAGESurfaceView getSurfaceView() {
        return mageSurfaceView;
    }

    /**
     * Reflects the flag, which changes as soon as pauseRender or resumeRender is called, even
     * before the posted call has run.
     */
    public boolean isPause() {
        return isEnginePause;
    }

    /**
     * Replaces the callback with no null fallback. When it is null, engine messages are dropped,
     * and some setters' unguarded callback calls could fail.
     */
    public void setEngineCallback(AntiDizzyEngineCallback callback) {
        mEngineCallback = callback;
    }
}
