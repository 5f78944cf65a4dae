/*
 * Describes a user-account fence. Its key is the caller's fenceKey when that is non-empty, and
 * otherwise the random UUID from the base class.
 */
package com.hihonor.assistant.fence.types;

import android.text.TextUtils;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public class UserAccountFence extends AbstractFence {
    public static final String FENCE_NAME = "UserAccountFence";

    @Override
    public String initFenceName() {
        return FENCE_NAME;
    }

    public UserAccountFence(String business, String fenceKey) {
        super(business);
        // Runs after super, so a supplied key replaces the generated id, while a null or empty one
        // keeps it.
        if (!TextUtils.isEmpty(fenceKey)) {
            this.fenceId = fenceKey;
        }
    }

    public AwarenessFence convert2AwarenessFence() {
        // Only fenceId is passed, so two instances built with the same key convert to the same
        // fence.
        return FenceBuilder.UserAccountFence.userAccount(this.fenceId);
    }
}
