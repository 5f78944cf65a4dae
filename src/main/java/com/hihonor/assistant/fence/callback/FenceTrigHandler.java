/*
 * Routes fence triggers by type. The receiver calls handleFenceReceiver only when
 * getHandleFenceTypes contains the event's type string.
 */
package com.hihonor.assistant.fence.callback;

import java.util.Collections;
import java.util.List;

public interface FenceTrigHandler {
    public static final String TYPE_APK_INSTALL_UNINSTALL = "ApkInstallOrUninstallFence";
    public static final String TYPE_DEVICE_STATUS = "AudioStatusFence";
    public static final String TYPE_NOTIFICATION = "NotificationFence";

    /**
     * An empty default means an implementation that does not override this never receives any
     * event.
     */
    default List<String> getHandleFenceTypes() {
        return Collections.emptyList();
    }

    void handleFenceReceiver(AwarenessFenceEvent awarenessFenceEvent);
}
