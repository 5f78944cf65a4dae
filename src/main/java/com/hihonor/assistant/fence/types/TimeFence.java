/*
 * Describes a time-triggered fence whose kind comes from triggerType: daily, repeating with a
 * period, or one-shot. A caller may pass its own fenceKey to replace the random id, so it can
 * reuse a key it already knows.
 */
package com.hihonor.assistant.fence.types;

import android.text.TextUtils;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public class TimeFence extends AbstractFence {
    public static final String FENCE_NAME = "timeFence";
    private long period;
    private long triggerTime;
    private String triggerType;

    /**
     * Only DAILY and REPEAT are switch cases below; ONESHOT and any other value take the default
     * branch.
     */
    public interface TriggerMethodType {
        public static final String DAILY = "daily";
        public static final String ONESHOT = "onshot";
        public static final String REPEAT = "repeat";
    }

    @Override
    public String initFenceName() {
        return FENCE_NAME;
    }

    public TimeFence(String business, String fenceKey, long triggerTime, long period, String triggerType) {
        super(business);
        this.triggerTime = triggerTime;
        this.period = period;
        this.triggerType = triggerType;
        // A null or empty fenceKey keeps the UUID from the base constructor. Because this runs
        // after super, a supplied key overrides that id.
        if (!TextUtils.isEmpty(fenceKey)) {
            this.fenceId = fenceKey;
        }
    }

    public AwarenessFence convert2AwarenessFence() {
        String type = this.triggerType;
        // any type other than daily or repeat falls back to a one-shot fence
        switch (type) {
            case TriggerMethodType.DAILY:
                return FenceBuilder.TimeFence.daily(this.fenceId, this.triggerTime);
            case TriggerMethodType.REPEAT:
                // period is read only here. For example, triggerType "repeat" with period 60000
                // passes both values, while daily and one-shot fences ignore period.
                return FenceBuilder.TimeFence.repeat(this.fenceId, this.triggerTime, this.period);
            default:
                return FenceBuilder.TimeFence.oneShot(this.fenceId, this.triggerTime);
        }
    }

    /**
     * Prints every scheduling field plus fenceId, business and businessId.
     */
    public String toString() {
        return "TimeFence{triggerTime="
            + this.triggerTime
            + ", triggerType='"
            + this.triggerType
            + '\''
            + ", period="
            + this.period
            + ", fenceId='"
            + this.fenceId
            + '\''
            + ", business='"
            + this.business
            + '\''
            + ", businessId='"
            + this.businessId
            + '\''
            + '}';
    }
}
