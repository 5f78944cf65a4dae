/*
 * Describes a fence on the installation of the given packages, tagged with a business.
 * convert2AwarenessFence turns it into the awareness client's apk-installed fence, using the
 * inherited fenceId and the stored package array.
 */
package com.hihonor.assistant.scene.fence;

import androidx.annotation.NonNull;

import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

/**
 * 应用安装围栏类
 */
public class AppInstallFence extends AbstractFence {

    public static final String FENCE_NAME = "appInstallFence";
    public String[] apps;

    /**
     * 应用安装围栏的构造方法
     *
     * @param business 业务标识
     * @param apps 应用的包名
     */
    public AppInstallFence(String business, @NonNull String[] apps) {
        super(business);
        this.apps = apps;
    }

    @Override
    public AwarenessFence convert2AwarenessFence() {
        return FenceBuilder.AppLifeCycleFence.apkInstalled(fenceId, apps);
    }

    @NonNull
    @Override
    public String toString() {
        // The text shows only the fence id and the business, and leaves out the package list.
        return "AppInstallFence{"
            + ", fenceId='" + fenceId + '\''
            + ", business='" + business + '\''
            + '}';
    }

    @Override
    public String initFenceName() {
        return FENCE_NAME;
    }
}
