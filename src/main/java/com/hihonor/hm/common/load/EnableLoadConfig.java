package com.hihonor.hm.common.load;

import com.hihonor.hm.common.load.interfaces.ILoadConfig;
import com.hihonor.hm.common.load.interfaces.ILoadRemoteParam;

/**
 * Settings holder whose setters return this, so calls can be chained. Every field is also public
 * and can be written directly. Defaults are remote off, timeout 0, and every reference null.
 */
public class EnableLoadConfig implements ILoadConfig {
    /**
     * This field has the same name as the isEnableRemote() accessor below.
     */
    public boolean isEnableRemote = false;
    public int remoteTimeout = 0;
    public String remoteVersionName;
    public String remoteAppId;
    public String remoteSecret;
    public String remotePackageName;
    public String remoteConfigKey;
    public String JSONConfigKey;
    public String loadFileConfigName;
    public ILoadRemoteParam iLoadRemoteParam;
    public String manualEnvType;

    public EnableLoadConfig() {
    }

    /**
     * Check whether remote setting parameters are available
     *
     * @return boolean
     */
    @Override
    public boolean isEnableRemote() {
        // ConfigParamsParser tries remote loading only when this is true and a remote param is
        // also set.
        return isEnableRemote;
    }

    /**
     * Remote setting parameters
     *
     * @param enableRemote 如果使用远程调用开启此参数
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setEnableRemote(boolean enableRemote) {
        isEnableRemote = enableRemote;
        return this;
    }

    /**
     * Remote call timeout period setting
     *
     * @return int
     */
    @Override
    public int getRemoteTimeout() {
        // Stays 0 until setRemoteTimeout is called. No range is checked here.
        return remoteTimeout;
    }

    /**
     * Set the timeout parameters of the remote call
     *
     * @param remoteTimeout 设置远程调用的超时参数
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setRemoteTimeout(int remoteTimeout) {
        this.remoteTimeout = remoteTimeout;
        return this;
    }

    /**
     * Get remote call version parameters
     *
     * @return String
     */
    @Override
    public String getRemoteVersionName() {
        return remoteVersionName;
    }

    /**
     * Set remote call version parameters
     *
     * @param remoteVersionName 格式如：“ 1.0.0 ”
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setRemoteVersionName(String remoteVersionName) {
        // Stored exactly as given, with no format check.
        this.remoteVersionName = remoteVersionName;
        return this;
    }

    /**
     * Get remote setting parameters
     *
     * @return String
     */
    @Override
    public String getRemoteAppId() {
        return remoteAppId;
    }

    /**
     * Set remote call Application ID
     *
     * @param remoteAppId Application ID
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setRemoteAppId(String remoteAppId) {
        this.remoteAppId = remoteAppId;
        return this;
    }

    /**
     * Get remote setting parameters
     *
     * @return String
     */
    @Override
    public String getRemoteSecret() {
        return remoteSecret;
    }

    /**
     * Set Secret
     *
     * @param remoteSecret remote Secret
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setRemoteSecret(String remoteSecret) {
        this.remoteSecret = remoteSecret;
        return this;
    }

    /**
     * Get remote call packageName
     *
     * @return String
     */
    @Override
    public String getRemotePackageName() {
        return remotePackageName;
    }

    /**
     * Set remote call packageName
     *
     * @param remotePackageName remote package name
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setRemotePackageName(String remotePackageName) {
        this.remotePackageName = remotePackageName;
        return this;
    }

    /**
     * Get remote call remote configuration key value
     *
     * @return String
     */
    @Override
    public String getRemoteConfigKey() {
        return remoteConfigKey;
    }

    /**
     * Set the remote call remote configuration the key value
     *
     * @param remoteConfigKey remote call remote configuration key value
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setRemoteConfigKey(String remoteConfigKey) {
        this.remoteConfigKey = remoteConfigKey;
        return this;
    }

    /**
     * Get local JSON file key value
     *
     * @return String
     */
    @Override
    public String getJSONConfigKey() {
        // ConfigParamsParser reads this key as a JSON array of component entries, each matched by
        // its "name" field. It must name an array in whichever config gets loaded.
        return JSONConfigKey;
    }

    /**
     * Set local JSON file key value
     *
     * @param JSONConfigKey 属性如：“args”
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setJSONConfigKey(String JSONConfigKey) {
        this.JSONConfigKey = JSONConfigKey;
        return this;
    }

    /**
     * Get local JSON file configuration
     *
     * @return String
     */
    @Override
    public String getLoadFileConfigName() {
        // Path opened through the app's AssetManager, not the file system.
        return loadFileConfigName;
    }

    /**
     * Set local JSON file configuration
     *
     * @param loadFileConfigName 属性如：”config.json“
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setLoadFileConfigName(String loadFileConfigName) {
        this.loadFileConfigName = loadFileConfigName;
        return this;
    }

    /**
     * Get the remote call dynamic parameter interface
     *
     * @return ILoadRemoteParam
     */
    @Override
    public ILoadRemoteParam getILoadRemoteParam() {
        // ConfigParamsParser copies this when setEnableLoadConfig runs. Changing it later on the
        // same instance does not reach that parser until setEnableLoadConfig is called again.
        return iLoadRemoteParam;
    }

    /**
     * Set the remote call dynamic parameter interface
     *
     * @param iLoadRemoteParam remote call dynamic parameter interface
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setiLoadRemoteParam(ILoadRemoteParam iLoadRemoteParam) {
        this.iLoadRemoteParam = iLoadRemoteParam;
        return this;
    }

    /**
     * Get the environment setting mode
     *
     * @return String
     */
    @Override
    public String getManualEnvType() {
        return manualEnvType;
    }

    /**
     * Set the environment setting mode
     *
     * @param manualEnvType environment type
     * @return EnableLoadConfig
     */
    public EnableLoadConfig setManualEnvType(String manualEnvType) {
        this.manualEnvType = manualEnvType;
        return this;
    }
}
