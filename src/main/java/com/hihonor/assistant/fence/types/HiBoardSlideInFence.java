/*
 * Describes a notification fence for a HiBoard slide-in. Its id is pinned to a constant, so every
 * instance shares a single fence id and key.
 */
package com.hihonor.assistant.fence.types;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public class HiBoardSlideInFence extends AbstractFence {
    private static final String FENCE_TYPE = "ASSISTANT_HIBOARD_SLIDE_FENCE";

    @Override
    public String initFenceName() {
        return "hiBoardSlideIn";
    }

    public HiBoardSlideInFence(String business) {
        super(business);
    }

    @Override
    public String generateFenceId() {
        // The super call satisfies CallSuper, but its UUID is discarded, so fenceId always equals
        // FENCE_TYPE.
        super.generateFenceId();
        return FENCE_TYPE;
    }

    public AwarenessFence convert2AwarenessFence() {
        // Uses FENCE_TYPE as the key together with two fixed strings passed to
        // NotificationFence.receive.
        return FenceBuilder.NotificationFence.receive(FENCE_TYPE, "HiBoard", "SlideInBoard");
    }

    public String toString() {
        return "HiBoardSlideInFence{, fenceId='"
            + this.fenceId
            + '\''
            + ", business='"
            + this.business
            + '\''
            + '}';
    }
}
