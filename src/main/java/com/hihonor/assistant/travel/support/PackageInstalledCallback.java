package com.hihonor.assistant.travel.support;

/**
 * Install callback of the travel jumps: hands the installed package name to packageInstalledCallBack.
 */
public abstract class PackageInstalledCallback implements InstallBroadcastReceiver.InstallCallBack {
    @Override
    public void onInstall(String packageName) {
        packageInstalledCallBack(packageName);
    }

    /**
     * Called when a package has been installed.
     *
     * @param packageName the installed package
     */
    public abstract void packageInstalledCallBack(String packageName);
}
