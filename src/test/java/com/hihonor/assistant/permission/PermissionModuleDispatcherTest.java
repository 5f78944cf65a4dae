/*
 * Drives the permission module the way an outside caller would. It builds a services-bus URL,
 * dispatches it against the Robolectric application, and then reads the stored interval back
 * through the permission key-value tool. Both removals run in order inside one test, so the second
 * assertion depends on the state the first one left behind.
 */
package com.hihonor.assistant.permission;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.hihonor.assistant.permission.utils.PermissionMkTool;
import com.hihonor.assistant.servicesbus.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The card manager reports that the user removed the location-permission card: the route "PermissionRoute"
 * reaches the permission dispatcher, which stretches the card's reminder interval 0 -> 1 -> 3 days.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionModuleDispatcherTest {
    @Test
    public void removingTheLocationCardStretchesItsReminderInterval() {
        // The key is read back after each removal, so the sequence 1 then 3 holds only if both
        // removals act on the same stored interval.
        removeCard("permission-gps-system-businessId");
        assertEquals(1, PermissionMkTool.getInstance().decodeInt("permission_gps_system_interval"));

        removeCard("permission-gps-system-businessId");
        assertEquals(3, PermissionMkTool.getInstance().decodeInt("permission_gps_system_interval"));
    }

    /**
     * Builds a URL from the module name, the method name and the JSON params, for example
     * {"businessId":"permission-gps-system-businessId"}. It dispatches the URL with a null third
     * argument; the call's result is never checked, only its stored side effect.
     */
    private static void removeCard(String businessId) {
        JsonObject params = new JsonObject();
        params.addProperty("businessId", businessId);
        String url = new Dispatcher.UrlBuilder().setModuleName("PermissionRoute")
            .setMethodName("cardMgrRemoveCard").setRequestParams(params.toString()).build();
        Dispatcher.getInstance().dispatch(RuntimeEnvironment.getApplication(), url, null);
    }
}
