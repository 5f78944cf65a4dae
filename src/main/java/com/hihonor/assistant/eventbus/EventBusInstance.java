/*
 * Lazily built singleton around greenrobot's default EventBus, so every caller shares one bus and
 * its subscribers. Registration errors are logged instead of thrown. In the service process, post
 * defers delivery by 200 ms on the main looper until the init flag is set through
 * isServiceProcessInitComplete(true); other processes post at once.
 */
package com.hihonor.assistant.eventbus;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.assistant.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class EventBusInstance {
    private static final String TAG = "EventBusInstance";

    private EventBus eventBus;

    /**
     * Volatile because post can read it on any thread while the setter writes it on another.
     */
    private volatile boolean isServiceProcessInitComplete;

    private EventBusInstance() {
        eventBus = EventBus.getDefault();
    }

    public static EventBusInstance getInstance() {
        return EventBusInstanceHolder.holder;
    }

    public void register(Object ob) {
        try {
            eventBus.register(ob);
        } catch (EventBusException e) {
            LogUtil.error(TAG, "register exception");
        }
    }

    public void unregister(Object ob) {
        eventBus.unregister(ob);
    }

    /**
     * When isRegister is false, ob is subscribed first, so it is already registered when msg is
     * delivered.
     */
    public void checkPost(boolean isRegister, Object ob, Object msg) {
        if (!isRegister) {
            register(ob);
        }
        eventBus.post(msg);
    }

    public void post(Object msg) {
        // The flag is read only now; a delayed post still runs after 200 ms even if init completes
        // sooner.
        if ("com.hihonor.assistant:service".equals(Application.getProcessName()) && !isServiceProcessInitComplete) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                eventBus.post(msg);
            }, 200);
        } else {
            eventBus.post(msg);
        }
    }

    public void postSticky(Object msg) {
        eventBus.postSticky(msg);
    }

    public void removeStickyEvent(Class<?> clazz) {
        LogUtil.info(TAG, "removeStickyEvent " + eventBus.removeStickyEvent(clazz));
    }

    public boolean getServiceProcessInitComplete() {
        return isServiceProcessInitComplete;
    }

    public void isServiceProcessInitComplete(boolean isServiceProcessInitComplete) {
        this.isServiceProcessInitComplete = isServiceProcessInitComplete;
    }

    public static final class EventBusInstanceHolder {
        private static final EventBusInstance holder = new EventBusInstance();

        private EventBusInstanceHolder() {

        }

    }
}
