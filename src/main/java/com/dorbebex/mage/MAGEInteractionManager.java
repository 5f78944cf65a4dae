/*
 * Bridges InputManagerEx motion-gesture and gaze-region callbacks, plus microphone blow detection
 * from a MAGERecordThread, into string messages sent through MAGEEngineApi.sendMessageToEngine.
 * Each source has a start/stop pair: the start registers a callback object or creates and starts
 * the record thread, and the stop acts only on what the matching start stored. Every path checks
 * that the engine's native handle is nonzero before sending. Gesture and blow messages are dropped
 * while onPause has set isPaused, until onResume clears it. The last gesture code and gaze
 * coordinates are kept in fields that callers poll through getGestureType and getGazingPosition.
 */
package com.dorbebex.mage;

import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;

import com.hihonor.android.hardware.input.InputManagerEx;
import com.hihonor.android.hardware.input.SwingGazingRegionEventCallback;
import com.hihonor.android.hardware.input.SwingMotionGestureCallback;

import java.util.HashMap;
import java.util.Map;

public class MAGEInteractionManager {
    private final String TAG = MAGEInteractionManager.class.getSimpleName();

    /**
     * Returned by getMotionGestureType for any gesture string that has no entry in
     * GESTURE_MOTION_MAP, including null.
     */
    public static final int ACTION_UNKNOWN = -1;

    public static final int GESTURE_DETECT_TIME_OUT = -2;

    public static final int HAND_DIRECTION_UP = 0;

    public static final int HAND_DIRECTION_DOWN = 1;

    public static final int HAND_DIRECTION_LEFT = 2;

    public static final int HAND_DIRECTION_RIGHT = 3;

    public static final int GESTURE_DETECT_UP_DOWN = 4;

    public static final int GESTURE_DETECT_DOWN_UP = 5;

    public static final int GESTURE_DETECT_LEFT_RIGHT = 6;

    public static final int GESTURE_DETECT_RIGHT_LEFT = 7;

    public static final int GESTURE_DETECT_GRAB = 8;

    public static final int GESTURE_DETECT_PUSH = 9;

    public static final int GESTURE_DETECT_TURN = 12;

    public static final int GESTURE_DETECT_HOVER = 13;

    public static final int FAILED_UP = 16;

    public static final int FAILED_DOWN = 17;

    public static final int FAILED_LEFT = 39;

    public static final int FAILED_RIGHT = 40;

    public static final int HAND_AIR_MOUSE = 30;

    private static final String MOTION_SERVICE_GAZING_LISTENER = "MOTION_SERVICE_GAZING_LISTENER";

    private static final int MOTION_SERVICE_GAZING_REGISTER_TIMEOUT = 300000;

    private static final int GAZE_MIN_STAY_DURATION = 200;

    private static final String ENGINE_MSG_KEY_SWING_MOTION_GESTURE = "SwingMotionGesture";

    private static final String ENGINE_MSG_KEY_SWING_GAZE_REGION = "SwingGazingRegion";

    private static final String ENGINE_MSG_KEY_SWING_BLOW_AIR = "BlowAirTrigger";

    private static final String VALUE_START_UP = "start_up";

    private static final String VALUE_START_DOWN = "start_down";

    private static final String VALUE_START_LEFT = "start_left";

    private static final String VALUE_START_RIGHT = "start_right";

    private static final String VALUE_START_MOUSE = "start_air_mouse";

    private static final String VALUE_SLIDE_UP = "slide_up";

    private static final String VALUE_SLIDE_DOWN = "slide_down";

    private static final String VALUE_SLIDE_RIGHT = "slide_right";

    private static final String VALUE_SLIDE_LEFT = "slide_left";

    private static final String VALUE_PUSH = "push";

    private static final String VALUE_FETCH = "fetch";

    private static final String VALUE_TURN = "turn";

    private static final String VALUE_HOVER = "hover";

    private static final String VALUE_TIMEOUT = "timeout";

    private static final String VALUE_FAILED_UP = "failed_up";

    private static final String VALUE_FAILED_DOWN = "failed_down";

    private static final String VALUE_FAILED_LEFT = "failed_left";

    private static final String VALUE_FAILED_RIGHT = "failed_right";

    /**
     * Maps the gesture string read from the Binder parcel to the int code that actually reaches
     * the engine. The codes name the hand's path: "slide_down" maps to 4 (GESTURE_DETECT_UP_DOWN)
     * and "slide_up" maps to 5.
     */
    public static final Map<String, Integer> GESTURE_MOTION_MAP = new HashMap<>();

    static {
        GESTURE_MOTION_MAP.put(VALUE_START_UP, HAND_DIRECTION_UP);
        GESTURE_MOTION_MAP.put(VALUE_START_DOWN, HAND_DIRECTION_DOWN);
        GESTURE_MOTION_MAP.put(VALUE_START_LEFT, HAND_DIRECTION_LEFT);
        GESTURE_MOTION_MAP.put(VALUE_START_RIGHT, HAND_DIRECTION_RIGHT);
        GESTURE_MOTION_MAP.put(VALUE_START_MOUSE, HAND_AIR_MOUSE);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_DOWN, GESTURE_DETECT_UP_DOWN);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_UP, GESTURE_DETECT_DOWN_UP);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_RIGHT, GESTURE_DETECT_LEFT_RIGHT);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_LEFT, GESTURE_DETECT_RIGHT_LEFT);
        GESTURE_MOTION_MAP.put(VALUE_FETCH, GESTURE_DETECT_GRAB);
        GESTURE_MOTION_MAP.put(VALUE_PUSH, GESTURE_DETECT_PUSH);
        GESTURE_MOTION_MAP.put(VALUE_TURN, GESTURE_DETECT_TURN);
        GESTURE_MOTION_MAP.put(VALUE_HOVER, GESTURE_DETECT_HOVER);
        GESTURE_MOTION_MAP.put(VALUE_TIMEOUT, GESTURE_DETECT_TIME_OUT);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_UP, FAILED_UP);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_DOWN, FAILED_DOWN);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_LEFT, FAILED_LEFT);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_RIGHT, FAILED_RIGHT);
    }

    private MAGEEngineApi engineApi;

    private MAGESwingMotionGestureCallback swingMotionGestureCallback;

    private MAGESwingGazingRegionEventCallback swingGazingRegionEventCallback;

    /**
     * Set by onPause and cleared by onResume. The gesture and blow-air callbacks read it and drop
     * their events while it is true; gaze events do not consult it.
     */
    private boolean isPaused;

    /**
     * Holds the last gesture code from onTransact and stays ACTION_UNKNOWN until the first gesture
     * arrives.
     */
    private int motionType;

    /**
     * Holds the last gaze x and y written by onEvent; both entries stay -1 until the first event.
     */
    private int[] gazingPosition = new int[]{-1, -1};

    private BlowAirHandler blowAirHandler;

    /**
     * Null until onStartBlowAir runs, and null again after onStopBlowAir; a terminated thread left
     * here is replaced on the next start.
     */
    private MAGERecordThread blowAirRecordThread = null;

    public MAGEInteractionManager(MAGEEngineApi engineApi) {
        // Handler() binds to the Looper of the thread running this constructor, so blow-air
        // messages are handled on that thread, and that thread must have a Looper.
        this.blowAirHandler = new BlowAirHandler();
        this.isPaused = false;
        this.motionType = ACTION_UNKNOWN;
        this.engineApi = engineApi;
    }

    /**
     * containsKey is checked first so that a missing key yields ACTION_UNKNOWN instead of unboxing
     * a null Integer.
     */
    private int getMotionGestureType(String gesture) {
        if (GESTURE_MOTION_MAP.containsKey(gesture)) {
            return GESTURE_MOTION_MAP.get(gesture);
        }
        return ACTION_UNKNOWN;
    }

    public void onStartSwingGesture() {
        Log.i(TAG, "onStartSwingGesture");
        // A fresh callback is created on each start, and onStopSwingGesture unregisters whichever
        // reference is stored here.
        swingMotionGestureCallback = new MAGESwingMotionGestureCallback();
        InputManagerEx.registerMotionGestureListener(swingMotionGestureCallback);
    }

    public void onStopSwingGesture() {
        if (swingMotionGestureCallback != null) {
            Log.i(TAG, "onStopSwingGesture");
            InputManagerEx.unRegisterMotionGestureListener(swingMotionGestureCallback);
            swingMotionGestureCallback = null;
        }
    }

    public void onStartSwingGazing() {
        Log.i(TAG, "onStartSwingGazing");
        swingGazingRegionEventCallback = new MAGESwingGazingRegionEventCallback();
        // The fixed listener name registered here must be passed again, together with the same
        // callback object, when onStopSwingGazing unregisters.
        InputManagerEx.registerGazingRegionListener(MOTION_SERVICE_GAZING_LISTENER,
                MOTION_SERVICE_GAZING_REGISTER_TIMEOUT, swingGazingRegionEventCallback);
    }

    public void onStopSwingGazing() {
        if (swingGazingRegionEventCallback != null) {
            Log.i(TAG, "onStopSwingGazing");
            InputManagerEx.unRegisterGazingRegionListener(MOTION_SERVICE_GAZING_LISTENER,
                    swingGazingRegionEventCallback);
            swingGazingRegionEventCallback = null;
        }
    }

    public void onStartBlowAir() {
        if (null == blowAirRecordThread
                || blowAirRecordThread.getState() == Thread.State.TERMINATED) {
            // The MAGERecordThread constructor already calls startRecording, so creating the
            // thread here opens the microphone before start() runs its read loop.
            blowAirRecordThread = new MAGERecordThread(blowAirHandler);
        }
        // A thread that has been created but not yet started is not alive, so it is started here;
        // a running thread is left alone, so repeated calls start at most one loop.
        if (!blowAirRecordThread.isAlive()) {
            blowAirRecordThread.start();
        }
    }

    /**
     * pause() only sets a flag that the record loop checks after each blocking read. The join
     * therefore waits for the loop to leave and release the AudioRecord.
     */
    public void onStopBlowAir() {
        if (blowAirRecordThread != null) {
            blowAirRecordThread.pause();
            try {
                blowAirRecordThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "onStopBlowAir wait record thread met InterruptedException");
            }
            // A stopped thread cannot be started again, so the next start creates a new one
            blowAirRecordThread = null;
        }
    }

    public void onResume() {
        Log.i(TAG, "onResume");
        isPaused = false;
    }

    public void onPause() {
        Log.i(TAG, "onPause");
        // Only the flag changes: listeners stay registered and the record thread keeps running,
        // and their events are discarded in the callbacks.
        isPaused = true;
    }

    public int[] getGazingPosition() {
        // Returns the field itself rather than a copy, so the caller sees later gaze events
        // overwrite both entries.
        return this.gazingPosition;
    }

    public int getGestureType() {
        return this.motionType;
    }

    public class MAGESwingMotionGestureCallback extends SwingMotionGestureCallback {
        private MAGESwingMotionGestureCallback() {
        }

        /**
         * Runs for every incoming transaction. While paused it returns false before reading the
         * parcel, so no reply is written. Otherwise it checks the interface token, reads one
         * gesture string, stores its code and sends the code as decimal text; for example "push"
         * is sent as "9".
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (isPaused) {
                return false;
            }
            data.enforceInterface("android.swing.ISwingMotionGestureListener");
            String gesture = data.readString();
            // motionType is updated even when the native handle is zero, so getGestureType still
            // reflects the gesture the engine did not receive.
            motionType = getMotionGestureType(gesture);

            // A zero native handle skips the send, but the transaction still completes with a
            // no-exception reply.
            if (engineApi.getNativeHandle() != 0) {
                engineApi.sendMessageToEngine(ENGINE_MSG_KEY_SWING_MOTION_GESTURE,
                        String.valueOf(motionType));
            }
            reply.writeNoException();
            return true;
        }
    }

    public class MAGESwingGazingRegionEventCallback extends SwingGazingRegionEventCallback {
        private MAGESwingGazingRegionEventCallback() {
        }

        /**
         * Does not check isPaused, so the gaze position is tracked and forwarded while paused. The
         * engine receives the text "x,y", for example "120,340".
         */
        @Override
        public void onEvent(int x, int y) {
            gazingPosition[0] = x;
            gazingPosition[1] = y;

            if (engineApi.getNativeHandle() != 0) {
                engineApi.sendMessageToEngine(ENGINE_MSG_KEY_SWING_GAZE_REGION, x + "," + y);
            }
        }

        @Override
        public void onResult(int result) {
            Log.i(TAG, "[SwingGazingRegion] onResult: " + "code==" + result);
        }
    }

    public class BlowAirHandler extends Handler {
        private BlowAirHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (isPaused) {
                return;
            }
            // what == 1 is the only code MAGERecordThread.handleVoiceCapture sends. Its obj is the
            // relative volume as a Float, which is forwarded as text such as "0.25".
            if (msg.what == 1) {
                if (engineApi.getNativeHandle() != 0) {
                    float value = ((Float) msg.obj).floatValue();
                    engineApi.sendMessageToEngine(ENGINE_MSG_KEY_SWING_BLOW_AIR,
                            String.valueOf(value));
                }
            }
        }
    }
}
