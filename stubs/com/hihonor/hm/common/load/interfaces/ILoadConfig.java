package com.hihonor.hm.common.load.interfaces;

/** Stand-in for the common kit's ILoadConfig: settings for loading a local or remote JSON configuration. */
public interface ILoadConfig {
    boolean isEnableRemote();

    int getRemoteTimeout();

    String getRemoteVersionName();

    String getRemoteAppId();

    String getRemoteSecret();

    String getRemotePackageName();

    String getRemoteConfigKey();

    String getJSONConfigKey();

    String getLoadFileConfigName();

    ILoadRemoteParam getILoadRemoteParam();

    String getManualEnvType();
}
