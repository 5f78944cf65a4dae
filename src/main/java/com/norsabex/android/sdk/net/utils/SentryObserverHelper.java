package com.norsabex.android.sdk.net.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Observers told when the code check has finished (UmeJni's FinishListener walks them).
 */
public final class SentryObserverHelper {

    /**
     * Called once the check has posted its sign.
     */
    public interface SentryObserver {
        void finish();
    }

    private final List<SentryObserver> observers = new CopyOnWriteArrayList<>();

    private SentryObserverHelper() {
    }

    private static class Holder {
        private static final SentryObserverHelper INSTANCE = new SentryObserverHelper();
    }

    public static SentryObserverHelper getInstance() {
        return Holder.INSTANCE;
    }

    public List<SentryObserver> getObserver() {
        return observers;
    }

    /**
     * Adds an observer; the same one is not added twice.
     */
    public void setObserver(SentryObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }
}
