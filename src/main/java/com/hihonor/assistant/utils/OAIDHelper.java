/*
 * Caches an advertising identifier read through the advertising-id client on a pool thread,
 * waiting at most a caller-given number of milliseconds. getOaid returns the cached value when it
 * is non-empty. Otherwise the synchronized fetch submits a runnable and blocks on a one-count
 * latch until the runnable finishes or the timeout passes. The runnable writes the static field
 * directly, so a value that arrives after the timeout is still kept and returned by later calls.
 */
package com.hihonor.assistant.utils;

import android.text.TextUtils;

import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OAIDHelper {
    private static final String TAG = "OAIDHelper";
    /**
     * Null until the runnable stores an id. An empty id makes getOaid call the fetch again, but
     * the null check there returns at once, so "" is returned without a new query.
     */
    private static String oaid;

    public static String getOaid(long timeOut) {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        getOaidFromSDK(timeOut);
        return oaid;
    }

    /**
     * A negative timeout is clamped to 0, so await then returns at once unless the latch has
     * already reached zero. The null re-check under the lock stops a second query when another
     * thread filled the field while this one waited.
     */
    private static synchronized void getOaidFromSDK(long timeOut) {
        if (timeOut < 0) {
            timeOut = 0;
        }

        if (oaid != null) {
            return;
        }

        final CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPoolUtils.execute(new HnAdRunnable(countDownLatch), TAG);

        try {
            // The boolean from await is ignored. On timeout or interrupt the caller gets whatever
            // oaid holds at that moment, which may still be null.
            countDownLatch.await(timeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.info(TAG, "InterruptedException");
        }
    }

    public static class HnAdRunnable implements Runnable {
        CountDownLatch countDownLatch;

        public HnAdRunnable(CountDownLatch countDownLatch) {
            this.countDownLatch = countDownLatch;
        }

        @Override
        public void run() {

            try {
                AdvertisingIdClient.Info idInfo = AdvertisingIdClient.
                        getAdvertisingIdInfo(ContextUtils.getContext());
                if (idInfo != null) {
                    oaid = idInfo.id;
                }
            } catch (Exception e) {
                LogUtil.info(TAG, "getAdvertisingIdInfo Exception");
            } finally {
                // Counting down in finally releases the waiting thread even when the SDK call
                // throws or returns null info.
                countDownLatch.countDown();
            }
        }
    }
}
