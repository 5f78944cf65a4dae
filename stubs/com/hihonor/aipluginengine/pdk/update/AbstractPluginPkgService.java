package com.hihonor.aipluginengine.pdk.update;

/** Stand-in for the engine SDK class AbstractPluginPkgService: the plain behaviour its callers need. */
public class AbstractPluginPkgService {
    public AbstractPluginPkgService() {
    }

    private android.content.Context applicationContext;

    public void completeInstall(com.hihonor.aipluginengine.pdk.update.plugin.IPluginPkgNotificationCallback arg0) {
    }

    public void notifyChanges(com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgNotification arg0, com.hihonor.aipluginengine.pdk.update.plugin.IPluginPkgNotificationCallback arg1) {
    }

    public com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgQueryResponse queryLocalVersion(com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgQueryRequest arg0) {
        return null;
    }

    public android.content.Context getApplicationContext() {
        return applicationContext;
    }
}
