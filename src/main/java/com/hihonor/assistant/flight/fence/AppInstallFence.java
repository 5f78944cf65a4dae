/*
 * Describes a fence that watches installation of a given set of package names and turns itself
 * into an awareness-service fence through FenceBuilder's app lifecycle builder, keyed by the fence
 * id held in AbstractFence.
 */
package com.hihonor.assistant.flight.fence;

import androidx.annotation.NonNull;

import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public class AppInstallFence extends AbstractFence {
    public static final String FENCE_NAME = "appInstallFence";

    // 应用包名
    public String[] apps;

    /**
     * 应用安装卸载围栏
     *
     * @param business 业务id
     * @param apps 需要监听的应用包名
     */
    public AppInstallFence(String business, @NonNull String[] apps) {
        super(business);
        // The caller's array is stored as is, not copied, so later changes the caller makes to it
        // show in this field.
        this.apps = apps;
    }

    @Override
    public AwarenessFence convert2AwarenessFence() {
        return FenceBuilder.AppLifeCycleFence.apkInstalled(fenceId, apps);
    }

    @Override
    public String toString() {
        return "AppInstallFence{" + ", fenceId='" + fenceId + '\''
                + ", business='" + business + '\'' + '}';
    }

    @Override
    public String initFenceName() {
        return FENCE_NAME;
    }
}
