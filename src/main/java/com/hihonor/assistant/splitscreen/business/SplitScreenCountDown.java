/*
 * A one-shot 5-second watchdog. setDogBark stores a callback and starts the timer, feedDog cancels
 * it, and reStart runs it again. If the timer runs out, the callback is called once with "" and
 * then cleared. init creates the timer on the main thread.
 */
package com.hihonor.assistant.splitscreen.business;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.assistant.splitscreen.support.CountDownCallback;

/**
 * float ball screen
 */
public class SplitScreenCountDown extends CommonBase {
    /**
     * Countdown duration in milliseconds
     */
    public static final int TIME = 5000;

    /**
     * Overtime failed callback
     */
    public CountDownCallback mCallback;

    /**
     * Watchdog timer
     */
    public CountDownTimer mGoodDog;

    @Override
    public void init(Context context) {
        super.init(context);

        // The null check stops repeated init calls from replacing the timer. Off the main thread
        // creation is posted, so setDogBark and feedDog must run only after that post has
        // executed.
        if (mGoodDog == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                createCountDownTimer();
            } else {
                // Create the timer on the main thread
                new Handler(Looper.getMainLooper()).post(this::createCountDownTimer);
            }
        }
    }

    public final void createCountDownTimer() {
        // The tick interval equals the whole duration, so onFinish fires 5000 ms after start.
        mGoodDog = new CountDownTimer(TIME, TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                //NO_OP
            }

            @Override
            public void onFinish() {
                if (mCallback == null) {
                    return;
                }
                mCallback.onCall("");
                // Clearing the callback makes a later finish, such as one after reStart, do
                // nothing until setDogBark supplies a new callback.
                mCallback = null;
            }
        };
    }

    /**
     * Start the watchdog
     */
    public void setDogBark(CountDownCallback callback) {
        mCallback = callback;
        mGoodDog.start();
    }


    /**
     * Feed the watchdog
     */
    public void feedDog() {
        // Cancelling leaves mCallback in place, so a later reStart can still fire it.
        mGoodDog.cancel();
    }

    /**
     * Stop the watchdog
     */
    @Override
    public void terminate() {
        super.terminate();
        if (null != mGoodDog) {
            mGoodDog.cancel();
            mGoodDog = null;
            mCallback = null;
        }
    }

    /**
     * 保活
     */
    public void reStart() {
        if (null != mGoodDog) {
            mGoodDog.start();
        }
    }
}
