/*
 * Shows notifications for two parcel entities that differ in business id and locker, removes the
 * first, and inspects the shadow notification manager. The checks rely on the notification tag
 * being the business id: the one remaining notification carries the tag express-2. So disappear
 * removes by that tag and leaves other parcels' notifications in place.
 */
package com.hihonor.assistant.retail.business.express.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Two parcels wait in lockers; when one is picked up, only its notification goes, the other stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class RetailExpressNotificationTest {
    @Test
    public void pickedUpParcelRemovesOnlyItsOwnNotification() {
        Application app = RuntimeEnvironment.getApplication();
        BrainDataEntity first = parcel("express-1", "Locker A");
        BrainDataEntity second = parcel("express-2", "Locker B");

        // Each call uses a new instance, so the link between show and disappear runs through the
        // notification manager, not through instance fields.
        new RetailExpressNotification().show(first);
        new RetailExpressNotification().show(second);
        new RetailExpressNotification().disappear(first);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Both the all-notifications list and the active array are checked, so a cancelled entry
        // left in either one fails the test.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(1, shadowOf(manager).getActiveNotifications().length);
        assertEquals("express-2", shadowOf(manager).getActiveNotifications()[0].getTag());
    }

    /**
     * Sets only the business id and a JSON body with locker name, parcel count and address;
     * business, type and action stay unset.
     */
    private static BrainDataEntity parcel(String businessId, String locker) {
        JsonObject data = new JsonObject();
        data.addProperty("expressLockerName", locker);
        data.addProperty("expressNum", "1");
        data.addProperty("expressLockerAddr", "Gate 3");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusinessId(businessId);
        entity.setData(data);
        return entity;
    }
}
