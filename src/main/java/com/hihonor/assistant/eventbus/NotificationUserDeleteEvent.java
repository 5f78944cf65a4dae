/*
 * Event that pairs a business id with the Intent of a user-deleted notification; it is a separate
 * class from the click event so each has its own subscribers.
 */
package com.hihonor.assistant.eventbus;

import android.content.Intent;

public class NotificationUserDeleteEvent {
    private String businessId;
    private Intent intent;

    public NotificationUserDeleteEvent(String businessId, Intent intent) {
        this.businessId = businessId;
        this.intent = intent;
    }

    public String getBusinessId() {
        return businessId;
    }

    public Intent getIntent() {
        return intent;
    }
}
