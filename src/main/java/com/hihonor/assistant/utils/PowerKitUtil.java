/*
 * Applies for and releases a device resource hold through a power kit service, binding to it
 * lazily on first use. Every getWakeLock overload ends in getWakeLockStraight, which runs on a
 * pooled thread when the screen is on and on the caller's thread when it is off. All callers share
 * the static sPowerKit handle and mReleaseTime, the time the last granted hold ends.
 * releaseWakeLock resets mReleaseTime to now. Only the overload taking a type and a reason waits
 * after a grant.
 */
package com.hihonor.assistant.utils;

import android.content.Context;
import android.os.PowerManager;
import android.os.RemoteException;

import com.hihonor.android.powerkit.HiHonorPowerKit;
import com.hihonor.android.powerkit.PowerKitConnection;
import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PowerKitUtil {
    private static final String TAG = "PowerKitUtil";

    private static volatile HiHonorPowerKit sPowerKit;

    /**
     * 12,000 ms, the hold length used by the waiting overload.
     */
    private static final long RELEASE_OUT_TIME = 12 * 1000;

    /**
     * When this time is already past, no earlier hold is counted as active, and a waiting request
     * pauses after its grant.
     */
    private static volatile long mReleaseTime = 0;

    private PowerKitUtil() {
    }

    /**
     * getWakeLock
     */
    public static void getWakeLock() {
        // Resource type 512 is the default for the overloads without an explicit type. This
        // overload also uses the 12 s hold and waits.
        getWakeLock(512, "PowerKitUtil.getWakeLock");
    }


    /**
     * getWakeLock
     *
     * @param releaseTime 时间
     */
    public static void getWakeLock(long releaseTime) {
        getWakeLock(512, releaseTime, "PowerKitUtil.getWakeLock", false);
    }

    /**
     * 获取唤醒锁
     *
     * @param resourceType resourceType
     * @param releaseTime  releaseTime
     * @param reason       reason
     */
    public static void getWakeLock(int resourceType, long releaseTime, String reason) {
        getWakeLock(resourceType, releaseTime, reason, false);
    }

    /**
     * getWakeLock
     *
     * @param resourceType resourceType
     * @param reason       reason
     */
    public static void getWakeLock(int resourceType, String reason) {
        getWakeLock(resourceType, RELEASE_OUT_TIME, reason, true);
    }

    /**
     * With the screen off, the work blocks the caller, including up to 3 s of binding and a 2 s
     * pause. With the screen on, the call returns at once and the hold is applied asynchronously.
     */
    private static void getWakeLock(int resourceType, long releaseTime, String reason, boolean isWait) {
        if (isScreenOn()) {
            ThreadPoolUtils.executeForce(() -> getWakeLockStraight(resourceType, releaseTime, reason, isWait), TAG);
        } else {
            getWakeLockStraight(resourceType, releaseTime, reason, isWait);
        }
    }

    private static void getWakeLockStraight(int resourceType, long releaseTime, String reason, boolean isWait) {
        LogUtil.info(TAG, "getWakeLock");
        // Binding happens only while no handle is stored. The handle is then copied to a local, so
        // the rest of the call keeps using one handle.
        if (sPowerKit == null) {
            bindService();
        }
        HiHonorPowerKit powerKit = sPowerKit;
        if (powerKit == null) {
            LogUtil.error(TAG, "sPowerKit is null");
            return;
        }
        try {
            boolean isRequestWork = powerKit.applyForResourceUse("com.hihonor.assistant", resourceType,
                    releaseTime, reason);
            LogUtil.info(TAG, "applyForResourceUse requestNetResult:" + isRequestWork);
            if (isRequestWork) {
                long now = System.currentTimeMillis();
                // Example with isWait true: a grant at now=1,000 with mReleaseTime 0 sleeps 2 s
                // and sets 13,000, because now is taken before the sleep. A grant at 5,000 sees
                // 13,000 > 5,000, skips the sleep and sets 17,000. A refused request leaves
                // mReleaseTime unchanged.
                if (mReleaseTime <= now && isWait) {
                    Thread.sleep(2000);
                }
                mReleaseTime = now + releaseTime;
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "applyForResourceUse Exception");
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "wait wake up:" + e.getMessage());
        }
    }

    private static void bindService() {
        LogUtil.info(TAG, "bindService");
        // The latch opens on either connect or disconnect. await gives up after 3 s and its result
        // is ignored, so execution continues whether or not the service connected.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        PowerKitConnection powerKitConnection = new PowerKitConnection() {
            @Override
            public void onServiceConnected() {
                LogUtil.info(TAG, "powerKitConnection onServiceConnected");
                countDownLatch.countDown();
            }

            @Override
            public void onServiceDisconnected() {
                LogUtil.info(TAG, "powerKitConnection onServiceDisconnected");
                countDownLatch.countDown();
            }
        };
        try {
            LogUtil.info(TAG, "sPowerKit new Instance");
            sPowerKit = HiHonorPowerKit.getInstance(ContextUtils.getContext(), powerKitConnection);
            countDownLatch.await(3000, TimeUnit.MILLISECONDS);
        } catch (SecurityException | InterruptedException se) {
            LogUtil.info(TAG, "exception se = " + se.getMessage());
        }
    }

    public static void releaseWakeLock(int resourceType) {
        LogUtil.info(TAG, "releaseWakeLock");
        // This is set before the null check, so even without a handle the next waiting request
        // sees no active hold and pauses.
        mReleaseTime = System.currentTimeMillis();
        if (sPowerKit == null) {
            LogUtil.error(TAG, "sPowerKit is null");
            return;
        }
        try {
            boolean releaseSuccess =
                    sPowerKit.unapplyForResourceUse("com.hihonor.assistant", resourceType);
            LogUtil.info(TAG, " unapplyForResourceUse() releaseSuccess = " + releaseSuccess);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "calling powerkit api err");
        }
    }

    public static void releaseWakeLock() {
        releaseWakeLock(512);
    }

    public static boolean isScreenOn() {
        Object service = ContextUtils.getContext().getSystemService(Context.POWER_SERVICE);
        if (!(service instanceof PowerManager)) {
            LogUtil.error(TAG, "SystemService get error!");
            // If the power service cannot be obtained, the screen is assumed on, which sends
            // acquisition to the thread pool.
            return true;
        }
        PowerManager powerManager = (PowerManager) service;
        boolean serviceRet = powerManager.isScreenOn();
        LogUtil.error(TAG, "SystemService get " + serviceRet);
        return serviceRet;
    }

}
