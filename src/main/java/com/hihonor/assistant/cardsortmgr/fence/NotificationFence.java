/*
 * Describes an awareness fence that fires on received notifications of a given service type and
 * notification type. It converts itself into the awareness client's notification receive fence,
 * keyed by the fence id it holds.
 */
package com.hihonor.assistant.cardsortmgr.fence;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public class NotificationFence extends AbstractFence {
    public static final String FENCE_NAME = "notificationFence";

    public String serviceType;

    public String notificationType;

    public NotificationFence(String businessId, String fenceId,
        @NonNull String serviceType, @NonNull String notificationType) {
        super(businessId);
        // An empty or null fence id leaves the fenceId value set by the superclass constructor in
        // place, so a caller can omit the id without clearing it.
        if (!TextUtils.isEmpty(fenceId)) {
            this.fenceId = fenceId;
        }
        this.serviceType = serviceType;
        this.notificationType = notificationType;
    }

    @Override
    public AwarenessFence convert2AwarenessFence() {
        return FenceBuilder.NotificationFence.receive(this.fenceId, serviceType, notificationType);
    }

    @Override
    public String initFenceName() {
        return FENCE_NAME;
    }
}
