/*
 * Holds the settings that VoiceAccessService.init reads: the app context, the key pair, a gateway
 * selector, a business identifier and an optional load config for the HTTP layer. Values are
 * gathered on the nested Builder through chained setters, and build() copies them into a new
 * instance. The instance has only getters, so its values stay as they were when built.
 */
package com.hihonor.voiceaccess;

import android.content.Context;

import com.hihonor.hm.common.load.EnableLoadConfig;

public class VoiceAccessConf {
    /**
     * 与MPCIS平台申请的appKey
     */
    private String accessKey;

    /**
     * 与MPCIS平台申请的appSecret
     */
    private String secretKey;

    /**
     * 设置调用的MPCIS北向网关域名，未设置默认调用商用线网关
     */
    private int requestGateWay;

    /**
     * 设置业务标识码，用于区分任务
     */
    private String businessIdentifier;

    /**
     * Must be non-null. Otherwise VoiceAccessService.init logs an error and returns without
     * initialising anything.
     */
    private Context context;

    /**
     * When null, init skips the background HTTP client setup.
     */
    private EnableLoadConfig enableLoadConfig;

    /**
     * A null builder leaves every field at its default: null references and gateway 0. With a null
     * context, init then rejects the config.
     */
    public VoiceAccessConf(Builder builder) {
        if (builder != null) {
            this.context = builder.context;
            this.accessKey = builder.accessKey;
            this.secretKey = builder.secretKey;
            this.requestGateWay = builder.requestGateWay;
            this.businessIdentifier = builder.businessIdentifier;
            this.enableLoadConfig = builder.enableLoadConfig;
        }
    }

    public Context getContext() {
        return this.context;
    }

    public String getAccessKey() {
        return this.accessKey;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public int getRequestGateWay() {
        return this.requestGateWay;
    }

    public String getBusinessIdentifier() {
        return this.businessIdentifier;
    }

    public EnableLoadConfig getEnableLoadConfig() {
        return this.enableLoadConfig;
    }

    public static class Builder {
        private String accessKey;

        private String secretKey;

        private int requestGateWay;

        private String businessIdentifier;

        private Context context;

        private EnableLoadConfig enableLoadConfig;

        /**
         * The context is required up front but can be replaced later with setContext.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setRequestGateWay(int requestGateWay) {
            this.requestGateWay = requestGateWay;
            return this;
        }

        public Builder setBusinessIdentifier(String businessIdentifier) {
            this.businessIdentifier = businessIdentifier;
            return this;
        }

        public Builder setEnableLoadConfig(EnableLoadConfig enableLoadConfig) {
            this.enableLoadConfig = enableLoadConfig;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several configurations.
         */
        public VoiceAccessConf build() {
            return new VoiceAccessConf(this);
        }
    }
}
