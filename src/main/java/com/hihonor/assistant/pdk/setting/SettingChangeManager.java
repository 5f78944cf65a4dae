/*
 * Keeps a process-wide singleton list of weakly held setting listeners and calls them back on the
 * main thread. register adds a listener once, compared by identity, and prunes references that
 * have been cleared. notifyChange posts one task to the main looper, which calls onChange on each
 * live listener and drops the dead ones. Because only weak references are kept, a caller must hold
 * its own strong reference to a listener, or the listener silently stops getting callbacks.
 */
package com.hihonor.assistant.pdk.setting;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设置表格内容变化Manager,在主线程回调
 */
public class SettingChangeManager {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    public static final class InstanceHolder {
        private static final SettingChangeManager HOLDER = new SettingChangeManager();

        private InstanceHolder() {
        }
    }

    /**
     * The copy-on-write list iterates over a snapshot, so registering or removing during a
     * callback does not throw ConcurrentModificationException.
     */
    private List<WeakReference<SettingChangeListener>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    private SettingChangeManager() {
    }

    public static SettingChangeManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    public void register(SettingChangeListener listener) {
        boolean isExist = false;
        List<WeakReference<SettingChangeListener>> needRemove = new ArrayList<>();
        for (WeakReference<SettingChangeListener> reference : listeners) {
            SettingChangeListener c = reference.get();
            if (c == null) {
                needRemove.add(reference);
            }
            if (c == listener) {
                isExist = true;
            }
        }
        // Dead references are gathered during the loop and removed together afterward.
        listeners.removeAll(needRemove);
        if (!isExist) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void notifyChange() {
        // The list is read when the task runs, not when it is posted, so a listener registered in
        // between is notified too.
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<WeakReference<SettingChangeListener>> removeList = new ArrayList<>();
                for (WeakReference<SettingChangeListener> reference : listeners) {
                    SettingChangeListener c = reference.get();
                    if (c == null) {
                        removeList.add(reference);
                    } else {
                        c.onChange();
                    }
                }
                listeners.removeAll(removeList);
            }
        });
    }

}
