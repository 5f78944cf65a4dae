/*
 * Describes an app-uninstall fence over an array of app names. It is converted through
 * FenceBuilder.AppLifeCycleFence.apkUninstalled, using the random fence id as its key.
 */
package com.hihonor.assistant.fence.types;

import androidx.annotation.NonNull;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public class AppUninstallFence extends AbstractFence {
    public static final String FENCE_NAME = "appUninstallFence";
    private String[] apps;

    public String initFenceName() {
        return FENCE_NAME;
    }

    public AwarenessFence convert2AwarenessFence() {
        // The UUID fenceId from the base constructor is used, so separate instances do not share a
        // key.
        return FenceBuilder.AppLifeCycleFence.apkUninstalled(this.fenceId, this.apps);
    }

    public AppUninstallFence(String business, @NonNull String[] apps) {
        super(business);
        // The array reference is kept as given and is not copied, so caller edits show up at
        // conversion.
        this.apps = apps;
    }

    /**
     * Prints only fenceId and business, leaving out the app array and businessId.
     */
    public String toString() {
        return "AppUninstallFence{, fenceId='"
            + this.fenceId
            + '\''
            + ", business='"
            + this.business
            + '\''
            + '}';
    }
}
