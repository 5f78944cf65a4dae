/*
 * Describes an app-install fence over an array of app names. It is converted through
 * FenceBuilder.AppLifeCycleFence.apkInstalled, using the random fence id as its key.
 */
package com.hihonor.assistant.fence.types;

import androidx.annotation.NonNull;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public class AppInstallFence extends AbstractFence {
    public static final String FENCE_NAME = "appInstallFence";
    private String[] apps;

    @Override
    public String initFenceName() {
        return FENCE_NAME;
    }

    @Override
    public AwarenessFence convert2AwarenessFence() {
        // Because fenceId comes from the default UUID generator, each instance converts to a fence
        // with a distinct id.
        return FenceBuilder.AppLifeCycleFence.apkInstalled(this.fenceId, this.apps);
    }

    public AppInstallFence(String business, @NonNull String[] apps) {
        super(business);
        // The array reference is stored as passed, so later edits by the caller change what
        // conversion sends.
        this.apps = apps;
    }

    /**
     * Only fenceId and business are printed; the app array and businessId are left out.
     */
    public String toString() {
        return "AppInstallFence{, fenceId='"
            + this.fenceId
            + '\''
            + ", business='"
            + this.business
            + '\''
            + '}';
    }
}
