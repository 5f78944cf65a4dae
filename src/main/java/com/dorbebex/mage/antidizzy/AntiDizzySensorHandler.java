/*
 * Turns motion sensor events into smoothed acceleration, rotation-rate and orientation values and
 * pushes them, along with acceleration integral gaps, to an OnDataChangedListener. enable()
 * registers the gyroscope and either one combined sensor carrying acceleration plus a rotation
 * quaternion, or linear acceleration and game rotation vector as a fallback. While enabled, each
 * event enters onSensorChanged, which stores the new values and runs processAcc, processRotv or
 * processGyro. processRotv keeps the latest unfiltered pitch and roll in mDeviceRotationValuesRaw,
 * and processAcc and processGyro level their vectors with it, so their output depends on the
 * rotation event received before them. Each event can also flip a 30/60 fps hysteresis state,
 * which is reported through onFPSChanged.
 */
package com.dorbebex.mage.antidizzy;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import java.util.Deque;
import java.util.Vector;

public class AntiDizzySensorHandler implements SensorEventListener {
    private static final String TAG = "AntiDizzySensorHandler";

    /**
     * Degree/radian conversion factors, used as plain float multipliers in the yaw filter and the
     * Euler angle computation.
     */
    private static final float RAD2DEG = 57.29578f;
    private static final float DEG2RAD = 0.017453292f;
    /**
     * Equal to sqrt(2)/2, the sine and cosine of 45 degrees, used by quaternion2euler to compose a
     * quarter turn about z.
     */
    private static final float SQRT2_2 = 0.70710677f;
    /**
     * Pitch (index 1) or roll (index 2) beyond these magnitudes counts as an outlier in
     * processRotv; a raw roll beyond ROLL_MAX also freezes yaw.
     */
    private static final float PITCH_THRES = 110f;
    private static final float ROLL_THRES = 35f;
    private static final float ROLL_MAX = 65f;

    private final Context mContext;
    private AntiDizzyConfig mConfig = null;

    private static final int FPS_30 = 30;
    private static final int FPS_60 = 60;


    /**
     * Gates the process* steps; when false, onSensorChanged still stores and forwards the
     * unprocessed values.
     */
    private boolean mEnableCalculate = true;
    /**
     * Static, so one flag is shared by every instance of this class and governs enable(),
     * disable() and whether onSensorChanged does any work.
     */
    private static boolean mEnableSensor = false;

    private boolean mIsDebug = false;
    private long onChangedCounter = 0; // for debug


    private SensorManager mSensorManager;
    private Sensor mAcceleration;
    private Sensor mGyroscope;
    /**
     * Events of this type carry linear acceleration in values[0..2] and a rotation quaternion (x,
     * y, z, w) in values[3..6], as read in onSensorChanged.
     */
    private final int SENSOR_TYPE_HONOR_AI_ENGINE = 65588;
    private Sensor mHonorSensor;

    private Sensor mGameROTV;

    /**
     * Holds the latest acceleration; processAcc overwrites it in place, so after an acceleration
     * event it holds the filtered output rather than the sample.
     */
    private float[] mLinearAccValues = new float[3];
    /**
     * Previous output of the weighted filter; it starts at zero, so the first smoothed sample is
     * 0.2 times the input.
     */
    private float[] mOneEuroAccValues = new float[3];
    private float[] mGyroValues = new float[3];
    /**
     * Current orientation in degrees as yaw, pitch, roll; after processRotv it holds the filtered
     * values that are sent to the listener.
     */
    private float[] mDeviceRotationValues = new float[3];
    /**
     * Yaw-offset but unfiltered angles from the latest rotation event; coordinateTransform reads
     * pitch and roll from here to level acceleration and gyro vectors.
     */
    private float[] mDeviceRotationValuesRaw = new float[3];
    /**
     * Last output of processRotv, reused when a new pitch or roll is an outlier and when yaw is
     * held at a large roll.
     */
    private float[] mDeviceRotationValuesLast = new float[3];
    /**
     * Offset taken at the first rotation update after enable and subtracted from every later yaw.
     */
    private float yawGap = 0;
    /**
     * Running sums of the acceleration samples; the raw sum covers only x and y, before rotation
     * handling, and the transformed sum covers all three axes after leveling.
     */
    private float[] mAccIntegralRaw = new float[3];
    /**
     * Differences between the newest and oldest running sums in each window, i.e. the sum of the
     * most recent samples; slowAccChecker compares them against its thresholds.
     */
    private float[] mIntegralGapRaw = new float[3];
    private float[] mAccIntegralTrans = new float[3];
    private float[] mIntegralGapTrans = new float[3];

    /**
     * Sliding windows for the moving averages and integral gaps; each holds at most the configured
     * number of values, oldest first.
     */
    private Vector<Float> valuesLinearAccX = new Vector<>();
    private Vector<Float> valuesLinearAccY = new Vector<>();
    private Vector<Float> valuesLinearAccZ = new Vector<>();

    private Vector<Float> valuesIntegralAccX = new Vector<>();
    private Vector<Float> valuesIntegralAccY = new Vector<>();
    private Vector<Float> valuesIntegralAccXTrans = new Vector<>();
    private Vector<Float> valuesIntegralAccYTrans = new Vector<>();
    private Vector<Float> valuesIntegralAccZTrans = new Vector<>();

    private Vector<Float> valuesRotY = new Vector<>();
    private Vector<Float> valuesRotZ = new Vector<>();
    private Vector<Float> valuesRotSinX = new Vector<>();
    private Vector<Float> valuesRotCosX = new Vector<>();
    private Vector<Float> valuesRotRateX = new Vector<>();
    private Vector<Float> valuesRotRateY = new Vector<>();
    private Vector<Float> valuesRotRateZ = new Vector<>();

    /**
     * True from enable() until the first processRotv run; it forces debug logging and triggers
     * capture of yawGap.
     */
    private boolean isFirstUpdate = true;
    /**
     * Current state of the stillness (truncation) hysteresis; while true, processAcc zeroes
     * acceleration before the moving average.
     */
    private boolean isSlow = false;
    /**
     * Current state of the frame rate hysteresis: true after a quiet spell, which reports FPS_30
     * to the listener.
     */
    private boolean mIsFPS30 = false;

    /**
     * Counts consecutive events that satisfy the condition for leaving the current fps state;
     * reset whenever the condition breaks or the state flips.
     */
    private int mFpsAccStateCounter = 0;

    private int surfaceRotation = Surface.ROTATION_0;

    private OnDataChangedListener dataChangedListener = null;

    public AntiDizzySensorHandler(Context context, AntiDizzyConfig config) {
        mContext = context;
        mConfig = config;
        // A null config falls back to a default AntiDizzyConfig, so every later mConfig access can
        // skip the null check.
        if (mConfig == null) {
            mConfig = new AntiDizzyConfig();
        }
    }

    /**
     * Returns true when already enabled without registering again; otherwise returns whether the
     * needed set of sensors registered.
     */
    public boolean enable() {
        if (!mEnableSensor) {
            // Sensor lookups happen only the first time the service is fetched and are reused by
            // later enable() calls.
            if (mSensorManager == null) {
                mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

                if (mSensorManager == null) {
                    Log.e(TAG, "enable: get sensor service failed!");
                    return false;
                }
                mHonorSensor = mSensorManager.getDefaultSensor(SENSOR_TYPE_HONOR_AI_ENGINE);
                mGyroscope = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                mAcceleration = mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
                mGameROTV = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
            }

            boolean gyroSuccess = mSensorManager.registerListener(this, mGyroscope, mConfig.gyroSamplingPeriodUs);
            boolean registerFinalResult;
            boolean registerHonorSensorSuccess = mSensorManager.registerListener(this,
                    mHonorSensor, mConfig.accSamplingPeriodUs);
            Log.i(TAG, "registerHonorSensor success ? " + registerHonorSensorSuccess);
            // The combined sensor supplies both acceleration and rotation, so with the gyroscope
            // it is enough on its own.
            registerFinalResult = registerHonorSensorSuccess && gyroSuccess;
            if (!registerHonorSensorSuccess) {
                // Fallback path: separate linear acceleration and game rotation vector sensors
                // replace the combined one, and all three registrations must succeed.
                boolean accSuccess = mSensorManager.registerListener(this, mAcceleration, mConfig.accSamplingPeriodUs);
                boolean gameRotv = mSensorManager.registerListener(this, mGameROTV, mConfig.rotSamplingPeriodUs);
                registerFinalResult = accSuccess && gameRotv && gyroSuccess;

                Log.w(TAG, "Not Support HONOR_SENSOR, use Android Source Sensor instead");
            }
            Log.i(TAG, "Sensor Enable, registerSuccess: " + registerFinalResult);

            if (registerFinalResult) {
                mEnableSensor = true;
                isFirstUpdate = true;
                isSlow = false;
            } else {
                // Unregistering from every sensor undoes a partial success, for example a
                // gyroscope that registered while the others did not.
                mSensorManager.unregisterListener(this);
            }
            return registerFinalResult;
        }
        return true;
    }


    /**
     * Stops events and resets the acceleration integrals and their windows, so integral gaps start
     * from zero on the next enable; moving-average windows and rotation state carry over.
     */
    public void disable() {
        if (mEnableSensor && mSensorManager != null) {
            Log.i(TAG, "Sensor Disable");
            mSensorManager.unregisterListener(this);
            mEnableSensor = false;
            onChangedCounter = 0;

            valuesIntegralAccX.clear();
            valuesIntegralAccY.clear();
            valuesIntegralAccXTrans.clear();
            valuesIntegralAccYTrans.clear();
            valuesIntegralAccZTrans.clear();

            mAccIntegralRaw = new float[3];
            mAccIntegralTrans = new float[3];
        }
    }

    /**
     * Expects a Surface.ROTATION_* constant; the value is read on each later event by the axis
     * swap and the Euler conversion, and any other value leaves axes unchanged.
     */
    public void setSurfaceRotation(int newRotation) {
        surfaceRotation = newRotation;
        Log.i(TAG, "sensor setSurfaceRotation: " + newRotation);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!mEnableSensor) {
            Log.e(TAG, "mEnableSensor false");
            return;
        }

        // Wrapping to 0 before the increment keeps the debug counter positive; it then restarts at
        // 1.
        if (onChangedCounter == Long.MAX_VALUE) {
            onChangedCounter = 0;
        }
        // Debug output stays on until the first rotation update clears isFirstUpdate, even when
        // config logging is off.
        mIsDebug = mConfig.enableSensorLog || isFirstUpdate;
        onChangedCounter++;

        switch (event.sensor.getType()) {
            case SENSOR_TYPE_HONOR_AI_ENGINE: {
                if (checkDataInValid(event.values)) {
                    Log.e(TAG, "TYPE_HONOR_SENSOR invalid values!!!");
                    return;
                }

                mLinearAccValues[0] = event.values[0];
                mLinearAccValues[1] = event.values[1];
                mLinearAccValues[2] = event.values[2];

                // The quaternion is turned into yaw, pitch, roll degrees before processing, so
                // both rotation sources feed processRotv the same shape of data.
                mDeviceRotationValues = quaternion2euler(event.values[3], event.values[4],
                        event.values[5], event.values[6], surfaceRotation);

                if (mEnableCalculate) {
                    processAcc();
                    processRotv();
                }
                break;
            }
            case Sensor.TYPE_GAME_ROTATION_VECTOR: {
                if (checkDataInValid(event.values)) {
                    Log.e(TAG, "TYPE_GAME_ROTATION_VECTOR invalid values!!!");
                    return;
                }

                mDeviceRotationValues = quaternion2euler(event.values[0], event.values[1],
                        event.values[2], event.values[3], surfaceRotation);

                if (mEnableCalculate) {
                    processRotv();
                }

                break;
            }
            case Sensor.TYPE_LINEAR_ACCELERATION:
                if (checkDataInValid(event.values)) {
                    Log.e(TAG, "TYPE_LINEAR_ACCELERATION invalid values!!!");
                    return;
                }

                mLinearAccValues[0] = event.values[0];
                mLinearAccValues[1] = event.values[1];
                mLinearAccValues[2] = event.values[2];

                if (mEnableCalculate) {
                    processAcc();
                }
                break;
            case Sensor.TYPE_GYROSCOPE:
                if (checkDataInValid(event.values)) {
                    Log.e(TAG, "TYPE_GYROSCOPE invalid values!!!");
                    return;
                }

                // Gyroscope rates arrive in radians per second and are kept in degrees per second
                // from here on.
                mGyroValues[0] = (float) Math.toDegrees(event.values[0]);
                mGyroValues[1] = (float) Math.toDegrees(event.values[1]);
                mGyroValues[2] = (float) Math.toDegrees(event.values[2]);

                if (mEnableCalculate) {
                    processGyro();
                }
                break;
            case Sensor.TYPE_ACCELEROMETER: {
                if (checkDataInValid(event.values)) {
                    Log.e(TAG, "TYPE_LINEAR_ACCELERATION invalid values!!!");
                    return;
                }

                mLinearAccValues[0] = event.values[0];
                mLinearAccValues[1] = event.values[1];
                mLinearAccValues[2] = event.values[2];

                if (mIsDebug) {
                    printData(event.values, "ACCELEROMETER: ");
                }
                break;
            }
            default:
                break;
        }
        // Runs for every sensor type, so gyroscope and rotation events also advance the fps
        // counter using whatever acceleration was stored last.
        if (mConfig.enableDynamicRefresh) {
            // With example thresholds 0.15 in and 0.25 out, the gap between them stops small
            // jitter near one value from toggling the frame rate.
            boolean newIsFps30 = accChecker(mLinearAccValues[0], mLinearAccValues[1], mLinearAccValues[2], 0.15f, 0.25f, mIsFPS30);
            if (newIsFps30 != mIsFPS30) {
                mIsFPS30 = newIsFps30;
                if (dataChangedListener != null) {
                    dataChangedListener.onFPSChanged(newIsFps30 ? FPS_30 : FPS_60);
                }
            }
        }
        if (dataChangedListener != null) {
            // Sends only when every forwarded array is finite; one NaN or infinite component
            // suppresses the whole callback for this event.
            if (!checkDataInValid(mLinearAccValues) && !checkDataInValid(mGyroValues) &&
                    !checkDataInValid(mDeviceRotationValues) && !checkDataInValid(mIntegralGapTrans)) {
                dataChangedListener.onDataChanged(mLinearAccValues[0], mLinearAccValues[1], mLinearAccValues[2],
                        mGyroValues[0], mGyroValues[1], mGyroValues[2],
                        mDeviceRotationValues[0], mDeviceRotationValues[1], mDeviceRotationValues[2],
                        mIntegralGapTrans[0], mIntegralGapTrans[1], mIntegralGapTrans[2]);
            } else {
                Log.e(TAG, "imuData invalid!!!");
            }
        }
    }

    /**
     * Sums raw x and y, levels the sample, sums the leveled values, then applies the weighted
     * filter, stillness truncation and moving average in that order.
     */
    private void processAcc() {
        float[] accValueRaw = mLinearAccValues.clone();
        mAccIntegralRaw[0] += accValueRaw[0];
        mAccIntegralRaw[1] += accValueRaw[1];
        // Raw gaps come from untransformed x and y and are only used to decide when to leave the
        // still state.
        mIntegralGapRaw[0] = getIntegralGap(valuesIntegralAccX, mAccIntegralRaw[0], mConfig.IntegralNumber);
        mIntegralGapRaw[1] = getIntegralGap(valuesIntegralAccY, mAccIntegralRaw[1], mConfig.IntegralNumber);

        adaptRotation(mLinearAccValues);
        coordinateTransform(mLinearAccValues);

        // A NaN pitch or roll in mDeviceRotationValuesRaw would spread through the leveling
        // matrix, so the sample is dropped before it reaches the integrals.
        if (checkDataInValid(mLinearAccValues)) {
            Log.e(TAG, "TYPE_LINEAR_ACCELERATION transfer invalid values!!!");
            return;
        }
        float[] accValueTrans = mLinearAccValues.clone();

        mAccIntegralTrans[0] += mLinearAccValues[0];
        mAccIntegralTrans[1] += mLinearAccValues[1];
        mAccIntegralTrans[2] += mLinearAccValues[2];
        mIntegralGapTrans[0] = getIntegralGap(valuesIntegralAccXTrans, mAccIntegralTrans[0], mConfig.IntegralNumber);
        mIntegralGapTrans[1] = getIntegralGap(valuesIntegralAccYTrans, mAccIntegralTrans[1], mConfig.IntegralNumber);
        mIntegralGapTrans[2] = getIntegralGap(valuesIntegralAccZTrans, mAccIntegralTrans[2], mConfig.IntegralNumber);

        oneEuroFilter(mLinearAccValues, mOneEuroAccValues);         // 滤波1
        // Stores the smoothed value as the next filter memory; truncation and averaging below
        // change mLinearAccValues but not this copy.
        mOneEuroAccValues = mLinearAccValues.clone();

        // The transformed gaps decide when to enter the still state and the raw gaps when to leave
        // it, and mLinearAccValues is zeroed while still.
        truncation(mLinearAccValues, mIntegralGapTrans, mIntegralGapRaw, isSlow);           // 积分截断
        float[] truncationAccValues = mLinearAccValues.clone();
        //滤波1
        mLinearAccValues[0] = movingAverageFilter(valuesLinearAccX, mLinearAccValues[0], mConfig.filterNumber);
        mLinearAccValues[1] = movingAverageFilter(valuesLinearAccY, mLinearAccValues[1], mConfig.filterNumber);
        mLinearAccValues[2] = movingAverageFilter(valuesLinearAccZ, mLinearAccValues[2], mConfig.filterNumber);

        if (mIsDebug) {
            Log.i(TAG, "accValue raw: " + dataToString(accValueRaw) + "trans: " + dataToString(accValueTrans)
                    + "oneEuro: " + dataToString(mOneEuroAccValues) + "truncation: "
                    + dataToString(truncationAccValues) + "integralGapRaw: "
                    + mIntegralGapRaw[0] + "," + mIntegralGapRaw[1] + " integralGapTrans: "
                    + dataToString(mIntegralGapTrans) + "filter: " + dataToString(mLinearAccValues)
                    + "counter: " + onChangedCounter);
        }
    }

    /**
     * Produces filtered yaw, pitch, roll from the latest converted rotation and records the
     * unfiltered angles that the acceleration and gyro paths use for leveling.
     */
    private void processRotv() {
        float[] rotvValueRaw = mDeviceRotationValues.clone();
        // For the upside-down orientation the quaternion is left unrotated, so pitch and roll are
        // negated here instead.
        if (surfaceRotation == Surface.ROTATION_180) {
            mDeviceRotationValues[1] = -mDeviceRotationValues[1];
            mDeviceRotationValues[2] = -mDeviceRotationValues[2];
        }
        if (isFirstUpdate) {
            // Before any update mDeviceRotationValuesRaw is all zeros, so the first yaw after
            // construction becomes 0; after re-enabling, yaw continues from the last stored value.
            yawGap = mDeviceRotationValues[0] - mDeviceRotationValuesRaw[0];
            isFirstUpdate = false;
        }
        mDeviceRotationValues[0] = mDeviceRotationValues[0] - yawGap;
        mDeviceRotationValuesRaw = mDeviceRotationValues.clone();

        // YAW过滤 (sin-cos滤波)
        double sinYaw = (float) Math.sin(mDeviceRotationValues[0] * DEG2RAD);
        double cosYaw = (float) Math.cos(mDeviceRotationValues[0] * DEG2RAD);
        sinYaw = movingAverageFilter(valuesRotSinX, (float) sinYaw, mConfig.rotFilterNumber);
        cosYaw = movingAverageFilter(valuesRotCosX, (float) cosYaw, mConfig.rotFilterNumber);
        // The arguments to atan2 are (cos, sin), which gives 90 minus the yaw; with the next line
        // the output is (yaw + 90) mod 360 in [0, 360). Example: a steady yaw of 30 gives atan2 =
        // 60, 180 + 60 = 240, and 360 - 240 = 120.
        mDeviceRotationValues[0] = 180.0f + (float) Math.atan2(cosYaw, sinYaw) * RAD2DEG;
        mDeviceRotationValues[0] = (360.0f - mDeviceRotationValues[0]) % 360.0f;
        float[] rotvFilterYaw = mDeviceRotationValues.clone();

        // An outlier in either pitch or roll replaces both with history. If the last output is
        // nonzero it is fed into the window again, which repeats the previous value; otherwise the
        // new angle is clamped to the threshold without entering the window.
        if (Math.abs(mDeviceRotationValues[1]) > PITCH_THRES || Math.abs(mDeviceRotationValues[2]) > ROLL_THRES) {
            float[] rotInliner = mDeviceRotationValuesLast.clone();
            if (Math.abs(mDeviceRotationValuesLast[1]) > 0) {
                mDeviceRotationValues[1] = movingAverageFilter(valuesRotY, rotInliner[1], mConfig.rotFilterNumber);
            } else {
                mDeviceRotationValues[1] = Math.min(PITCH_THRES, Math.max(mDeviceRotationValues[1], -PITCH_THRES));
            }
            if (Math.abs(mDeviceRotationValuesLast[2]) > 0) {
                mDeviceRotationValues[2] = movingAverageFilter(valuesRotZ, rotInliner[2], mConfig.rotFilterNumber);
            } else {
                mDeviceRotationValues[2] = Math.min(ROLL_THRES, Math.max(mDeviceRotationValues[2], -ROLL_THRES));
            }
        } else {
            mDeviceRotationValues[1] = movingAverageFilter(valuesRotY, mDeviceRotationValues[1], mConfig.rotFilterNumber);
            mDeviceRotationValues[2] = movingAverageFilter(valuesRotZ, mDeviceRotationValues[2], mConfig.rotFilterNumber);
        }
        // Uses the unfiltered roll, so a raw roll of 70 holds yaw at its last output even if the
        // filtered roll stays below 65.
        if (Math.abs(mDeviceRotationValuesRaw[2]) > ROLL_MAX) {
            mDeviceRotationValues[0] = mDeviceRotationValuesLast[0];
        }
        // Saved after the yaw hold and outlier handling, so the next outlier falls back to what
        // was actually sent.
        mDeviceRotationValuesLast = mDeviceRotationValues.clone();

        if (mIsDebug) {
            Log.i(TAG, "eulerValue raw:" + dataToString(rotvValueRaw) + "fillYawGap: " +
                    dataToString(mDeviceRotationValuesRaw) + "filterYaw:" + dataToString(rotvFilterYaw) +
                    "send:" + dataToString(mDeviceRotationValues) + "counter: " + onChangedCounter);
        }
    }

    /**
     * Gyro rates go through the same axis swap and leveling as acceleration, followed by a moving
     * average over filterNumber samples, without integration or truncation.
     */
    private void processGyro() {
        float[] gyroValueRaw = mGyroValues.clone();
        // The axis swap comes before tilt compensation here, as in processAcc. Swapping the order
        // changes the result.
        adaptRotation(mGyroValues);
        coordinateTransform(mGyroValues);
        mGyroValues[0] = movingAverageFilter(valuesRotRateX, mGyroValues[0], mConfig.filterNumber);
        mGyroValues[1] = movingAverageFilter(valuesRotRateY, mGyroValues[1], mConfig.filterNumber);
        mGyroValues[2] = movingAverageFilter(valuesRotRateZ, mGyroValues[2], mConfig.filterNumber);

        if (mIsDebug) {
            Log.i(TAG, "gyroValue raw: " + dataToString(gyroValueRaw) +
                    "filter: " + dataToString(mGyroValues) + "counter: " + onChangedCounter);
        }
    }

    private void printData(float[] values, String tag) {
        Log.i(TAG, tag + values[0] + ", " + values[1] + ", " + values[2]);
    }

    private String dataToString(float[] values) {
        return (" " + values[0] + ", " + values[1] + ", " + values[2] + " ");
    }

    /**
     * Builds the row-major rotation matrix of unit quaternion (x, y, z, w) and reads yaw from its
     * first column: identity (0, 0, 0, 1) gives yaw 0 (360 mod 360), pitch 0 and roll 0.
     */
    private float[] quaternion2euler(float x, float y, float z, float w, int rotation) {
        switch (rotation) {
            // Right-multiplies the quaternion by a -90 degree turn about z; ROTATION_270 below
            // uses +90 degrees. ROTATION_0 and ROTATION_180 pass through unchanged.
            case Surface.ROTATION_90: {
                float temp = x;
                x = (temp - y) * SQRT2_2;
                y = (temp + y) * SQRT2_2;
                temp = z;
                z = (temp - w) * SQRT2_2;
                w = (temp + w) * SQRT2_2;
                break;
            }
            case Surface.ROTATION_270: {
                float temp = x;
                x = (temp + y) * SQRT2_2;
                y = (y - temp) * SQRT2_2;
                temp = z;
                z = (w + temp) * SQRT2_2;
                w = (w - temp) * SQRT2_2;
                break;
            }
        }
        float wx = w * x;
        float wy = w * y;
        float wz = w * z;
        float xx = x * x;
        float xy = x * y;
        float xz = x * z;
        float yy = y * y;
        float yz = y * z;
        float zz = z * z;

        float[] matrix = new float[9];//对应旋转矩阵
        matrix[0] = 1 - 2 * (yy + zz);
        matrix[1] = 2 * (xy - wz);
        matrix[2] = 2 * (xz + wy);
        matrix[3] = 2 * (xy + wz);
        matrix[4] = 1 - 2 * (xx + zz);
        matrix[5] = 2 * (yz - wx);
        matrix[6] = 2 * (xz - wy);
        matrix[7] = 2 * (yz + wx);
        matrix[8] = 1 - 2 * (xx + yy);

        float[] rotMatrixOri = {matrix[0], matrix[3], matrix[6]};
        float[] rotMatrixY = {matrix[1], matrix[4], matrix[7]};
        float[] rotMatrixZ = {matrix[2], matrix[5], matrix[8]};

        //计算姿态角
        float[] degreeArray = new float[3];
        // atan2 lies in (-180, 180], so 360 minus it lies in [180, 540) and the modulo brings yaw
        // into [0, 360).
        degreeArray[0] = 360.0f - (float) (Math.atan2(rotMatrixOri[1], rotMatrixOri[0]) * RAD2DEG);
        degreeArray[0] = degreeArray[0] % 360.0f;

        // Pitch comes from the third row (matrix[7], matrix[8]) and covers (-180, 180], which is
        // why PITCH_THRES can exceed 90.
        degreeArray[1] = (float) -(Math.atan2(rotMatrixY[2], rotMatrixZ[2]) * RAD2DEG);

        float yz2 = (float) Math.sqrt(rotMatrixOri[0] * rotMatrixOri[0] + rotMatrixOri[1] * rotMatrixOri[1]);

        // The second atan2 argument is never negative, so roll stays within [-90, 90].
        degreeArray[2] = (float) (Math.atan2(rotMatrixOri[2], yz2) * RAD2DEG);
        return degreeArray;
    }

    /**
     * Remaps x and y in place to the screen orientation, for example (1, 2) becomes (-2, 1) at
     * ROTATION_90 and (2, -1) at ROTATION_270; z is never changed.
     */
    private void adaptRotation(float[] values) {
        if (surfaceRotation == Surface.ROTATION_90) {
            float temp = values[0];
            values[0] = -values[1];
            values[1] = temp;
        } else if (surfaceRotation == Surface.ROTATION_270) {
            float temp = values[0];
            values[0] = values[1];
            values[1] = -temp;
        } else if (surfaceRotation == Surface.ROTATION_180) {
            values[0] = -values[0];
            values[1] = -values[1];
        }
    }

    /**
     * Rotates the vector by the negated pitch and roll of the latest unfiltered orientation,
     * leaving yaw out; with both angles at 0 the matrix is the identity.
     */
    private void coordinateTransform(float[] values) {
        float[] vector4 = {values[0], values[1], values[2], 1};
        float[] vectorTmp = new float[4];

        double a = Math.toRadians(-mDeviceRotationValuesRaw[1]), b = Math.toRadians(-mDeviceRotationValuesRaw[2]);
        // Matrix.multiplyMV reads this array column by column, so each group of four values here
        // is a column of the rotation, not a row.
        float[] resNewRotArr = {(float) Math.cos(b), 0f, (float) -Math.sin(b), 0f,
                (float) (Math.sin(b) * Math.sin(a)), (float) Math.cos(a), (float) (Math.sin(a) * Math.cos(b)), 0f,
                (float) (Math.sin(b) * Math.cos(a)), (float) -Math.sin(a), (float) (Math.cos(b) * Math.cos(a)), 0f,
                0f, 0f, 0f, 1f};
        Matrix.multiplyMV(vectorTmp, 0, resNewRotArr, 0, vector4, 0);

        values[0] = vectorTmp[0];
        values[1] = vectorTmp[1];
        values[2] = vectorTmp[2];
    }

    /**
     * Weighted average with 80 percent of the previous output: a previous 1.0 and a new 2.0 give
     * 1.2.
     */
    private void oneEuroFilter(float[] accUser, float[] accLast) {
        // 加权滤波
        accUser[0] = 0.8f * accLast[0] + 0.2f * accUser[0];
        accUser[1] = 0.8f * accLast[1] + 0.2f * accUser[1];
        accUser[2] = 0.8f * accLast[2] + 0.2f * accUser[2];
    }

    /**
     * Pushes value into a window of at most number entries, dropping the oldest, and returns the
     * window mean; number must be at least 1, since with 0 remove(0) runs on an empty Vector and
     * throws.
     */
    private float movingAverageFilter(Vector<Float> vector, float value, int number) {
        if (vector.size() > number) {
            // If number shrinks, setSize keeps the first number elements, which are the oldest.
            vector.setSize(number);
        }
        if (vector.size() == number) {
            vector.remove(0);
            vector.add(value);
        } else {
            vector.add(value);
        }
        return getAverage(vector);
    }

    /**
     * Adds every element and divides once when the last one is reached, giving the mean; an empty
     * vector returns 0.
     */
    private float getAverage(Vector<Float> vector) {
        float sum = 0.0f;
        for (int i = 0; i < vector.size(); ++i) {
            if (i == vector.size() - 1) {
                sum = (sum + vector.elementAt(i)) / vector.size();
            } else {
                sum += vector.elementAt(i);
            }
        }
        return sum;
    }

    /**
     * Trims the deque to number entries and appends value the same way movingAverageFilter does,
     * without computing an average.
     */
    private void movingFilter(Deque<Float> deque, float value, int number) {
        while (deque.size() > number) {
            deque.removeFirst();
        }
        if (deque.size() == number) {
            deque.removeFirst();
            deque.addLast(value);
        } else {
            deque.addLast(value);
        }
    }

    /**
     * Updates the shared isSlow state from the integral gaps and zeroes all three acceleration
     * axes while it is true.
     */
    private void truncation(float[] accData, float[] accIntegral, float[] accIntegralRaw, boolean isLastSlow) {
        boolean isSlow = slowAccChecker(accIntegral, accIntegralRaw, isLastSlow);//截断状态判定

        if (isSlow != this.isSlow) {
            this.isSlow = isSlow;
        }

        if (isSlow) {
            accData[0] = 0f;
            accData[1] = 0f;
            accData[2] = 0f;
        }
    }

    /**
     * Hysteresis: from moving, all three transformed gaps must be within accIntegralValueIn to
     * enter the slow state; from slow, the raw x or y gap must exceed accIntegralValueOut to leave
     * it. A NaN gap fails the <= test, so it counts as moving.
     */
    private boolean slowAccChecker(float[] accIntegral, float[] accIntegralRaw, boolean isLastSlow) {
        boolean isSlow;
        if (isLastSlow) {
            isSlow = true;
            if (Math.abs(accIntegralRaw[0]) > mConfig.accIntegralValueOut
                    || Math.abs(accIntegralRaw[1]) > mConfig.accIntegralValueOut) {
                isSlow = false;
            }
        } else {
            isSlow = true;
            if (!(Math.abs(accIntegral[0]) <= mConfig.accIntegralValueIn)
                    || !(Math.abs(accIntegral[1]) <= mConfig.accIntegralValueIn)
                    || !(Math.abs(accIntegral[2]) <= mConfig.accIntegralValueIn)) {
                isSlow = false;
            }
        }
        return isSlow;
    }

    /**
     * Records the running sum and returns newest minus oldest in the window, i.e. the sum of the
     * last number - 1 samples; for example sums 1, 3, 6 give 5. A window of one entry gives 0.
     */
    private float getIntegralGap(Vector<Float> vector, float value, int number) {
        float gap = 0;
        if (vector.size() > number) {
            vector.setSize(number);
        }
        if (vector.size() == number) {
            vector.remove(0);
            vector.add(value);
        } else {
            vector.add(value);
        }
        gap = vector.lastElement() - vector.firstElement();
        return gap;
    }

    /**
     * Returns the new fps state: leaving 60 needs accFpsCounterIn consecutive events with every
     * axis below inThres, and leaving 30 needs accFpsCounterOut consecutive events with some axis
     * above outThres.
     */
    private boolean accChecker(float ax, float ay, float az, float inThres, float outThres, boolean inToOut) {
        boolean ret = inToOut;
        if (!inToOut) {
            if (!(Math.abs(ax) < inThres && Math.abs(ay) < inThres && Math.abs(az) < inThres)) {
                mFpsAccStateCounter = 0;
            } else if (++mFpsAccStateCounter == mConfig.accFpsCounterIn) {
                ret = true;
                mFpsAccStateCounter = 0;
            }
        } else {
            if (!(Math.abs(ax) > outThres || Math.abs(ay) > outThres || Math.abs(az) > outThres)) {
                mFpsAccStateCounter = 0;
            } else if (++mFpsAccStateCounter == mConfig.accFpsCounterOut) {
                ret = false;
                mFpsAccStateCounter = 0;
            }
        }
        return ret;
    }

    /**
     * True if any element is NaN or infinite; an empty array counts as valid.
     */
    private boolean checkDataInValid(float[] src) {
        boolean invalidCheck = false;
        for (float value : src) {
            if (Float.isNaN(value) || Float.isInfinite(value)) {
                invalidCheck = true;
                break;
            }
        }
        return invalidCheck;
    }


    public boolean isEnable() {
        return mEnableSensor;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setDataChangedListener(OnDataChangedListener listener) {
        dataChangedListener = listener;
    }

    /**
     * Receives, in order: filtered acceleration, gyro rates in degrees per second, yaw/pitch/roll
     * in degrees, and the transformed acceleration integral gaps.
     */
    public interface OnDataChangedListener {
        void onDataChanged(float ax, float ay, float az,
                           float rotX, float rotY, float rotZ,
                           float eularX, float eularY, float eularZ,
                           float decomposeX, float decomposeY, float decomposeZ);

        /**
         * Receives FPS_30 after a quiet spell and FPS_60 once motion returns, only when
         * enableDynamicRefresh is set.
         */
        void onFPSChanged(int FPS);
    }
}
