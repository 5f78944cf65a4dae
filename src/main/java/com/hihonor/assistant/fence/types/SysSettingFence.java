/*
 * Describes a fence on a system setting, named by a content URI. It is converted through
 * FenceBuilder.SysSettingFence.sysSettingChanged, using the random fence id as its key.
 */
package com.hihonor.assistant.fence.types;

import androidx.annotation.NonNull;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public class SysSettingFence extends AbstractFence {
    public static final String FENCE_NAME = "sysSetting";
    private String contentUri;

    @Override
    public String initFenceName() {
        return FENCE_NAME;
    }

    @Override
    public AwarenessFence convert2AwarenessFence() {
        // Each instance has its own UUID fenceId, so two fences on the same URI still get distinct
        // ids.
        return FenceBuilder.SysSettingFence.sysSettingChanged(this.fenceId, this.contentUri);
    }

    public SysSettingFence(String business, @NonNull String contentUri) {
        super(business);
        this.contentUri = contentUri;
    }

    /**
     * Unlike the app fences, this output includes contentUri and businessId, which helps tell
     * fences apart in logs.
     */
    public String toString() {
        return "SysSettingFence{contentUri='"
            + this.contentUri
            + '\''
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

    /**
     * Returns the URI exactly as given to the constructor.
     */
    public String getContentUri() {
        return this.contentUri;
    }
}
