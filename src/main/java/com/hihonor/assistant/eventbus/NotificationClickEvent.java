/*
 * Event that pairs a business id with the Intent of a notification click; both are fixed at
 * construction.
 */
package com.hihonor.assistant.eventbus;

import android.content.Intent;

public class NotificationClickEvent {
    private String businessId;
    private Intent intent;

    public NotificationClickEvent(String businessId, Intent intent) {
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
