/*
 * Tracks device thermal pressure from two sources and reduces it to a three-step VFXThermalLevel
 * sent to one optional listener. On Android R and later, the constructor builds a PowerManager
 * status listener. onCreate adds it only when getThermalHeadroom gives a nonzero, non-NaN value.
 * onCreate also registers a ThermalCallback binder with the IAwareSdkService, if that service is
 * present, and that binder maps integer levels to the same enum. onDestroy undoes both
 * registrations, so calls are expected in onCreate/onDestroy pairs. The listener field and
 * currentTemperatureLevel are shared between binder threads and the main thread.
 */
package com.dorbebex.mage;

import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.hihonor.android.iaware.IAwareSdkEx;
import com.hihonor.android.os.ServiceManagerEx;
import com.hihonor.android.util.NoExtAPIException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Android Dynamic Performance Framework (ADPF) Thermal APIs.
 */
public class MAGEADPFManager {

    /**
     * The what code for the retry loop; arg1 carries the attempt count.
     */
    private static final int MSG_CHECK_SDK_SERVICE = 101;

    /**
     * Sent by reportThermalData when a report reaches THERMAL_EXCEED_LEVEL and differs from the
     * last one; AwareCheckHandler only logs it.
     */
    private static final int MSG_THERMAL_EXCEED = 102;

    /**
     * Lowest iAware level that triggers MSG_THERMAL_EXCEED.
     */
    private static final int THERMAL_EXCEED_LEVEL = 4;

    /**
     * Delay in milliseconds between two service lookups in checkAwareSdkService.
     */
    private static final int RETRY_INTERVAL = 5000;

    /**
     * checkAwareSdkService gives up once its count exceeds this, so counts up to and including 3
     * still try a lookup.
     */
    private static final int RETRY_TIMES = 3;

    // Minimum interval between two PowerManager headroom queries; cached value is returned in between
    private static final int MINIMUM_HEADROOM_TIME_MILLIS = 500;

    private static final String TAG = "MAGEADPFManager";

    /**
     * Single consumer for both thermal sources. The PowerManager path copies it into a local
     * before the null check and call.
     */
    OnThermalLevelChangeListener onThermalLevelChangeListener = null;

    /**
     * Stays null below Android R, where every use is behind the same version check.
     */
    PowerManager.OnThermalStatusChangedListener listener;

    Context applicationContext;

    /**
     * Main-thread handler; the binder callback posts listener delivery through it so the app
     * listener runs on the UI thread.
     */
    Handler uiHandler;

    /**
     * Prevents adding the PowerManager listener twice when onCreate is called again without
     * onDestroy.
     */
    boolean listenerAdded = false;

    PowerManager powerManager;

    /**
     * iAware resource id used when registering the thermal callback
     */
    int awareResId = 3034;

    /**
     * Non-null only after registration found the service; onCreate skips registering and onDestroy
     * unregisters based on it.
     */
    ThermalCallback thermalCallback;

    /**
     * Written on the binder thread and read later by the posted runnable, so the runnable reports
     * the latest stored level, not necessarily the one that posted it.
     */
    private int currentTemperatureLevel = 0;

    /**
     * elapsedRealtime of the last real headroom query; starting at 0 makes the first call query
     * PowerManager.
     */
    private final AtomicLong mLastHeadroomUpdate = new AtomicLong(0);

    /**
     * Raw result of the last query, returned unchanged to callers inside the caching window.
     */
    private float lastHeadroomValue = 0.0f;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs this manager.
     */
    private final AwareCheckHandler awareCheckHandler = new AwareCheckHandler();

    public MAGEADPFManager(Context context) {
        // Holding the application context means the manager does not keep alive an activity passed
        // in as context.
        applicationContext = context.getApplicationContext();
        this.uiHandler = new Handler(applicationContext.getMainLooper());
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.listener = new PowerManager.OnThermalStatusChangedListener() {
                @Override
                public void onThermalStatusChanged(int status) {
                    // Headroom is read here only for the log line.
                    float headroom = getThermalHeadroom();
                    Log.d(TAG, "ThermalStatus changed: " + status + "," + (Float.isNaN(headroom) ? -1 : headroom));
                    // NONE maps to NoImpact, LIGHT and MODERATE to LightImpact, SEVERE through
                    // SHUTDOWN to SignificantImpact; any other status sends nothing.
                    if (status == PowerManager.THERMAL_STATUS_NONE) {
                        OnThermalLevelChangeListener listener = onThermalLevelChangeListener;
                        if (listener != null) {
                            listener.onThermalLevelChanged(VFXThermalLevel.NoImpact);
                        }
                    } else if ((status == PowerManager.THERMAL_STATUS_SEVERE)
                        || (status == PowerManager.THERMAL_STATUS_CRITICAL)
                        || (status == PowerManager.THERMAL_STATUS_EMERGENCY)
                        || (status == PowerManager.THERMAL_STATUS_SHUTDOWN)) {
                        OnThermalLevelChangeListener listener = onThermalLevelChangeListener;
                        if (listener != null) {
                            listener.onThermalLevelChanged(VFXThermalLevel.SignificantImpact);
                        }
                    } else if (status == PowerManager.THERMAL_STATUS_LIGHT
                        || status == PowerManager.THERMAL_STATUS_MODERATE) {
                        OnThermalLevelChangeListener listener = onThermalLevelChangeListener;
                        if (listener != null) {
                            listener.onThermalLevelChanged(VFXThermalLevel.LightImpact);
                        }
                    }
                }
            };
        }
    }

    /**
     * register callback for IAware service to get thermal level info.
     *
     * @param context Android context from activity,service or else.
     */
    public void registerAwareThermalCallback(Context context) {
        // Without the service nothing is created or linked, and thermalCallback keeps its previous
        // value.
        if (ServiceManagerEx.getService("IAwareSdkService") != null) {
            Log.i(TAG, "[iAware] register iaware callback");
            if (thermalCallback == null) {
                thermalCallback = new ThermalCallback();
            }
            // Linking to death before registering means a service crash clears mSdkService and the
            // stored level.
            thermalCallback.linkToSdkService();
            try {
                // NoSuchMethodError is caught as well, so a runtime whose SDK lacks this method
                // logs instead of crashing.
                IAwareSdkEx.registerCallback(awareResId, context.getPackageName(), thermalCallback);
            } catch (NoExtAPIException e) {
                Log.i(TAG, "registerCallback iaware NoExtAPIException.");
            } catch (NoSuchMethodError e) {
                Log.i(TAG, "registerCallback iaware NoSuchMethodError.");
            }
        }
    }

    /**
     * Both 0 and NaN count as unsupported, since getThermalHeadroom returns 0 below R and for NaN
     * readings.
     */
    public boolean isAPISupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            float headroom = getThermalHeadroom();
            if (headroom != 0 && !Float.isNaN(headroom)) {
                Log.d(TAG, "isAPISupported ThermalHeadroom:" + headroom);
                return true;
            } else {
                Log.w(TAG, "ThermalStatus isAPISupported Not Supported !!!");
            }
        }
        return false;
    }

    /**
     * Throttles PowerManager queries to one per MINIMUM_HEADROOM_TIME_MILLIS. Example: a query at
     * t=1000 stores its result, a call at t=1200 returns it, and a call at t=1500 queries again
     * because 500 is not less than 500.
     */
    public float getThermalHeadroom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final long now = SystemClock.elapsedRealtime();
            final long timeSinceLastUpdate = now - mLastHeadroomUpdate.get();
            if (timeSinceLastUpdate < MINIMUM_HEADROOM_TIME_MILLIS) {
                return lastHeadroomValue;
            }
            // Asks for the headroom forecast one second ahead.
            float headroom = powerManager.getThermalHeadroom(1);
            // The timestamp is taken after the call returns, so a slow query still gets the full
            // caching window.
            mLastHeadroomUpdate.set(SystemClock.elapsedRealtime());
            lastHeadroomValue = headroom;
            if (Float.isNaN(headroom)) {
                return 0.0f;
            }
            return headroom;
        }
        return 0.0f;
    }

    public void onCreate() {
        // Devices with no usable headroom never get the status listener; listenerAdded keeps
        // repeated calls from adding it again.
        if (!listenerAdded && isAPISupported()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                powerManager.addThermalStatusListener(listener);
                listenerAdded = true;
            }
        }
        // If the service was missing on the last attempt, thermalCallback is still null and
        // registration is tried again here.
        if (thermalCallback == null) {
            /* register callback for IAware service to get thermal level info. */
            registerAwareThermalCallback(applicationContext);
        }
    }

    public void onDestroy() {
        // After removal, listenerAdded is false, so a later onCreate can add the same listener
        // again.
        if (listenerAdded) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                powerManager.removeThermalStatusListener(listener);
                listenerAdded = false;
                // The listener is kept after removal so a later onCreate can add it again.
            }
        }
        if (thermalCallback != null) {
            /* unregister callback for IAware service. use null instead. */
            if (ServiceManagerEx.getService("IAwareSdkService") != null) {
                Log.i(TAG, "[iAware] unregister iaware callback");
                try {
                    IAwareSdkEx.registerCallback(awareResId, applicationContext.getPackageName(), null);
                } catch (NoExtAPIException e) {
                    Log.i(TAG, "registerCallback iaware NoExtAPIException.");
                } catch (NoSuchMethodError e) {
                    Log.i(TAG, "registerCallback iaware NoSuchMethodError.");
                }
            }
            // Cleared even when the service has gone, so the next onCreate registers a fresh
            // callback.
            thermalCallback = null;
        }
    }

    /**
     * Looks the service up by reflection on android.os.ServiceManager. The receiver passed to
     * invoke is ignored because getService is static. Returns null on any of the caught failures
     * or a non-binder result.
     */
    private IBinder getSdkService() {
        IBinder sdkService = null;
        try {
            Object builder = new Object();

            Class<?> clazz = Class.forName("android.os.ServiceManager");
            Method method = clazz.getMethod("getService", String.class);
            Object service = method.invoke(builder, "IAwareSdkService");
            if (service instanceof IBinder) {
                sdkService = (IBinder) service;
            } else {
                Log.e(TAG, "failed to get IAwareSdkService.");
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Initialize sdkService class name invalid!");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Initialize sdkService method name invalid!");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Initialize sdkService target invalid!");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Initialize sdkService operation inaccessible!");
        }
        return sdkService;
    }

    /**
     * Polls for the service by re-posting itself through awareCheckHandler with count + 1 in arg1,
     * RETRY_INTERVAL apart. Example: a failed attempt at count 3 posts count 4, which returns at
     * the limit. A successful lookup registers the callback and stops the loop.
     */
    private void checkAwareSdkService(int count) {
        if (applicationContext == null) {
            return;
        }

        if (count > RETRY_TIMES) {
            Log.e(TAG, "failed to get IAwareSdkService. Out of count " + RETRY_TIMES);
            return;
        }

        Log.e(TAG, "checkSdkService retry time: " + count);
        IBinder sdkService = getSdkService();
        if (sdkService != null) {
            Log.e(TAG, "IAwareSdkService on");
            registerAwareThermalCallback(applicationContext);
        } else {
            Message nextMsg = awareCheckHandler.obtainMessage(MSG_CHECK_SDK_SERVICE, count + 1, 0);
            awareCheckHandler.sendMessageDelayed(nextMsg, RETRY_INTERVAL);
        }
    }

    public void setThermalLevelChangeListener(OnThermalLevelChangeListener listener) {
        // Setting null stops delivery from both sources; the field is not synchronised.
        this.onThermalLevelChangeListener = listener;
    }

    /**
     * Both sources call this on the main thread: PowerManager through its default executor, and
     * the iAware path through uiHandler.
     */
    public interface OnThermalLevelChangeListener {
        void onThermalLevelChanged(VFXThermalLevel vfxThermalLevel);
    }

    /**
     * 用来感知系统的降频降温状态
     */
    public enum VFXThermalLevel {
        NoImpact, // 无影响
        LightImpact, // 影响较轻，负载可能有缩减
        SignificantImpact, // 影响较大，推荐进入低负载模式
    }

    public class ThermalCallback extends Binder implements IBinder.DeathRecipient {
        // Binder callback registered with the iAware SDK service: receives thermal level
        // reports in onTransact and watches the service for death.
        private static final String IAWARE_SDK_SERVICE_NAME = "IAwareSdkService";

        /**
         * The only code handled here; any other code falls through to Binder's default handling.
         */
        private static final int TRANSACTION_ASYNC_THERMAL_REPORT_CALLBACK =
            IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Binder holding the death link; null means not linked, which linkToSdkService checks so
         * it links only once.
         */
        private IBinder mSdkService;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            Log.i(TAG, "[iAware] onTransact enter");
            // Null parcels return false without reading anything.
            if (data == null || reply == null) {
                Log.i(TAG, "onTransact input null");
                return false;
            }
            int temperature;
            switch (code) {
                case TRANSACTION_ASYNC_THERMAL_REPORT_CALLBACK:
                    // A mismatched interface token makes enforceInterface throw SecurityException
                    // before the level is read.
                    data.enforceInterface("com.hihonor.iaware.sdk.ThermalCallback");
                    temperature = data.readInt();
                    reportThermalData(temperature);
                    Log.i(TAG, "[iAware] temperature level = " + temperature);
                    // Marks the reply as successful so the caller sees no exception.
                    reply.writeNoException();
                    return true;
                default:
                    Log.w(TAG, "get temperature error");
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private void reportThermalData(int temperatureLevel) {
            // 温度等级>=4且发生变化时，记录日志并通知handler
            if (temperatureLevel >= THERMAL_EXCEED_LEVEL && temperatureLevel != currentTemperatureLevel) {
                Log.i(TAG, "[iAware] Thermal change level:" + temperatureLevel);
                awareCheckHandler.sendEmptyMessage(MSG_THERMAL_EXCEED);
            }
            currentTemperatureLevel = temperatureLevel;

            // Every report is posted, including unchanged ones, so the listener can receive the
            // same level repeatedly.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "[iAware] Thermal change level:" + currentTemperatureLevel);
                    if (onThermalLevelChangeListener != null) {
                        // Levels 2 and 3 give LightImpact, 4 gives SignificantImpact, and any
                        // other value gives NoImpact.
                        VFXThermalLevel level = VFXThermalLevel.NoImpact;
                        if (currentTemperatureLevel == 2 || currentTemperatureLevel == 3) {
                            level = VFXThermalLevel.LightImpact;
                        } else if (currentTemperatureLevel == 4) {
                            level = VFXThermalLevel.SignificantImpact;
                        }
                        onThermalLevelChangeListener.onThermalLevelChanged(level);
                    }
                }
            });
        }

        private void linkToSdkService() {
            // Returns early while already linked, so repeated registration adds no second death
            // link.
            if (mSdkService != null) {
                return;
            }

            try {
                mSdkService = ServiceManagerEx.getService(IAWARE_SDK_SERVICE_NAME);
                if (mSdkService != null) {
                    mSdkService.linkToDeath(this, 0);
                } else {
                    Log.d(TAG, "failed to get IAwareSdkService.");
                }
            } catch (RemoteException e) {
                Log.d(TAG, "RemoteException");
            }
        }

        @Override
        public void binderDied() {
            Log.d(TAG, "ThermalSDK died, retry register callback.");

            // Clearing mSdkService lets the next linkToSdkService link again. Resetting the level
            // makes the next report of 4 or more count as a change.
            mSdkService = null;
            currentTemperatureLevel = 0;
        }

    }

    /**
     * Carries the service retry loop and the exceed notice on the constructing thread's looper.
     */
    public class AwareCheckHandler extends Handler {
        private AwareCheckHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_SDK_SERVICE:
                    checkAwareSdkService(msg.arg1);
                    break;
                case MSG_THERMAL_EXCEED:
                    Log.i(TAG, "Thermal notify level : handleMessage 102");
                    break;
                default:
                    Log.i(TAG, "unknown msg: " + msg.what);
                    break;
            }
        }
    }
}
