/*
 * Keeps this process's displays in a LinkedHashMap guarded by its own lock, so snapshots list them
 * in start order. startDisplay files a message under a fresh random UUID, marks it displaying,
 * answers the callback and then tells observers; a null message gets RESULT_NOT_FOUND with an
 * empty id. stopDisplay removes the entry, clears the flag and tells observers with 0. The update
 * methods touch only a message still in the map, else answer RESULT_NOT_FOUND; updateDisplayState
 * copies just the update's non-null fields.
 */
package com.hihonor.android.interaction;

import com.hihonor.android.interaction.display.InteractionDisplayObserver;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.android.interaction.model.AppClipData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device maker's system service InteractionDisplayManager: keeps the live displays of this
 * process (instance id to message), answers each request through its callback and tells the observers.
 */
public class InteractionDisplayManager {
    private static final Map<String, InteractionMessage> MESSAGES = new LinkedHashMap<>();

    private static final Map<String, ServiceSwitchInfo> SWITCHES = new LinkedHashMap<>();

    private static final List<InteractionDisplayObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    /** Callback of a display request. */
    public interface DisplayCallback {
        void onResult(InteractionResult result);
    }

    private static void reply(DisplayCallback callback, InteractionResult result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void startDisplay(InteractionMessage message, DisplayCallback callback) {
        if (message == null) {
            reply(callback, new InteractionResult(InteractionResult.RESULT_NOT_FOUND, ""));
            return;
        }
        String instanceId = UUID.randomUUID().toString();
        synchronized (MESSAGES) {
            MESSAGES.put(instanceId, message);
        }
        setDisplaying(message, true);
        reply(callback, new InteractionResult(InteractionResult.RESULT_SUCCESS, instanceId));
        for (InteractionDisplayObserver observer : OBSERVERS) {
            observer.onDisplayStarted(instanceId, message);
        }
    }

    public static void updateDisplayState(String instanceId, InteractionMessage message, DisplayCallback callback) {
        boolean known;
        synchronized (MESSAGES) {
            InteractionMessage shown = instanceId == null ? null : MESSAGES.get(instanceId);
            known = shown != null;
            if (known && message != null) {
                applyState(shown, message);
            }
        }
        reply(callback, new InteractionResult(
                known ? InteractionResult.RESULT_SUCCESS : InteractionResult.RESULT_NOT_FOUND, instanceId));
    }

    public static int updateDisplayData(String instanceId, AppClipData data) {
        synchronized (MESSAGES) {
            InteractionMessage message = instanceId == null ? null : MESSAGES.get(instanceId);
            if (message == null) {
                return InteractionResult.RESULT_NOT_FOUND;
            }
            message.setAppClipData(data);
        }
        return InteractionResult.RESULT_SUCCESS;
    }

    public static void stopDisplay(String instanceId, DisplayCallback callback) {
        InteractionMessage message;
        synchronized (MESSAGES) {
            message = instanceId == null ? null : MESSAGES.remove(instanceId);
        }
        if (message == null) {
            reply(callback, new InteractionResult(InteractionResult.RESULT_NOT_FOUND, instanceId));
            return;
        }
        setDisplaying(message, false);
        reply(callback, new InteractionResult(InteractionResult.RESULT_SUCCESS, instanceId));
        for (InteractionDisplayObserver observer : OBSERVERS) {
            observer.onDisplayStopped(instanceId, 0);
        }
    }

    /** The displays started and not yet stopped. */
    public static Map<String, InteractionMessage> getStartedInteractionMessage() {
        synchronized (MESSAGES) {
            return new LinkedHashMap<>(MESSAGES);
        }
    }

    /** Every display this process knows. */
    public static Map<String, InteractionMessage> getAllInteractionMessage() {
        return getStartedInteractionMessage();
    }

    public static void notifyServiceSwitchChanged(ServiceSwitchInfo info) {
        if (info != null) {
            synchronized (SWITCHES) {
                SWITCHES.put(info.getServiceName(), info);
            }
        }
    }

    public static boolean addDisplayObserver(InteractionDisplayObserver observer) {
        return observer != null && OBSERVERS.add(observer);
    }

    public static void removeDisplayObserver(InteractionDisplayObserver observer) {
        OBSERVERS.remove(observer);
    }

    /** A state update changes what it sets; the display keeps its service, views and the rest. */
    private static void applyState(InteractionMessage shown, InteractionMessage update) {
        if (update.getServiceId() != null) {
            shown.setServiceId(update.getServiceId());
        }
        if (update.getServiceName() != null) {
            shown.setServiceName(update.getServiceName());
        }
        if (update.getDegreeLevel() != null) {
            shown.setDegreeLevel(update.getDegreeLevel());
        }
        if (update.getDeepLink() != null) {
            shown.setDeepLink(update.getDeepLink());
        }
        if (update.getExtra() != null) {
            shown.setExtra(update.getExtra());
        }
        if (update.getAppClipInfo() != null) {
            shown.setAppClipInfo(update.getAppClipInfo());
        }
        if (update.getAppClipData() != null) {
            shown.setAppClipData(update.getAppClipData());
        }
        if (update.getServiceSwitchInfo() != null) {
            shown.setServiceSwitchInfo(update.getServiceSwitchInfo());
        }
        if (update.getDisplayShapes() != null) {
            shown.setDisplayShapes(update.getDisplayShapes());
        }
    }

    private static void setDisplaying(InteractionMessage message, boolean displaying) {
        message.setDisplaying(displaying);
    }
}
