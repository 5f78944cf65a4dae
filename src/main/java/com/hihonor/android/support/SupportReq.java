/*
 * Holds the settings the support SDK is started with, fixed once built. A caller fills the nested
 * Builder through chained setters, each of which stores one value and returns the same builder.
 * build() then copies every builder field into a new SupportReq through the private constructor.
 * Most values are public final fields, and the string values also have getters; five of them
 * (offering code, OS condition, app version number, external model, use scene) are private and
 * reachable only through getters. equals, hashCode and toString all cover the same twenty-one
 * fields, with the country array handled element by element.
 */
package com.hihonor.android.support;

import com.hihonor.android.support.router.callback.JumpCallback;
import com.hihonor.android.support.router.callback.UserCallback;
import com.hihonor.support.common.callback.DeviceCallback;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class SupportReq implements Serializable {
    /**
     * Collects values until build() is called. A setter that is never called leaves its field
     * null, except isUat, which starts false, and isInitWebView, which starts true. build() reads
     * the current values each time, so one builder can produce several requests, and later setter
     * calls do not change a request already built. The notSupportCountries array is the exception,
     * because its reference is passed through unchanged.
     */
    public static class Builder {
        private UserCallback userCallback;
        private DeviceCallback deviceCallback;
        private String appCode;
        private String appKey;
        private String countryCode;
        private String languageCode;
        private String defaultLanguageCode;
        private String supportServerUrl;
        private String logPath;
        private String betaTag;
        private String yoBotCode;
        private String configFileName;
        /**
         * Copied into SupportReq.isUat; nothing shown here reads it beyond equals, hashCode and
         * toString.
         */
        private boolean isUat = false;
        private JumpCallback jumpCallback;
        /**
         * Starts true, so SupportSDK.init sets up the WebView cache unless the caller turns this
         * off.
         */
        private boolean isInitWebView = true;
        /**
         * SupportSDK compares these codes with countryCode at launch, and a match sends the user
         * to a tips page instead of the start page.
         */
        private String[] notSupportCountries;

        private String offeringCode;
        private String osCondition;
        private String appVersionNo;
        private String extenalModel;
        private String useScene;

        /**
         * Each call creates a new instance from the builder's current state; no field is checked
         * here, and validation happens later in SupportSDK.isEmptyParams.
         */
        public SupportReq build() {
            return new SupportReq(this);
        }

        public Builder enableInitWebView(boolean isInitWebView) {
            this.isInitWebView = isInitWebView;
            return this;
        }

        public Builder enableUat(boolean isUat) {
            this.isUat = isUat;
            return this;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppVersionNo(String appVersionNo) {
            this.appVersionNo = appVersionNo;
            return this;
        }

        public Builder setBetaTag(String betaTag) {
            this.betaTag = betaTag;
            return this;
        }

        public Builder setConfigFileName(String configFileName) {
            this.configFileName = configFileName;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setDefaultLanguageCode(String defaultLanguageCode) {
            this.defaultLanguageCode = defaultLanguageCode;
            return this;
        }

        public Builder setDeviceCallback(DeviceCallback deviceCallback) {
            this.deviceCallback = deviceCallback;
            return this;
        }

        public Builder setExtenalModel(String extenalModel) {
            this.extenalModel = extenalModel;
            return this;
        }

        public Builder setJumpCallback(JumpCallback jumpCallback) {
            this.jumpCallback = jumpCallback;
            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        /**
         * Keeps the caller's array reference, so later edits to that array are visible through the
         * built request.
         */
        public Builder setNotSupportCountries(String[] notSupportCountries) {
            this.notSupportCountries = notSupportCountries;
            return this;
        }

        public Builder setOfferingCode(String offeringCode) {
            this.offeringCode = offeringCode;
            return this;
        }

        public Builder setOsCondition(String osCondition) {
            this.osCondition = osCondition;
            return this;
        }

        public Builder setSupportServerUrl(String supportServerUrl) {
            this.supportServerUrl = supportServerUrl;
            return this;
        }

        public Builder setUseScene(String useScene) {
            this.useScene = useScene;
            return this;
        }

        public Builder setUserCallback(UserCallback userCallback) {
            this.userCallback = userCallback;
            return this;
        }

        /**
         * Stores its argument in yoBotCode, which getYoBotCode returns, although the setter and
         * the getter carry different names.
         */
        public Builder setYoChannelCode(String yoBotCode) {
            this.yoBotCode = yoBotCode;
            return this;
        }
    }

    @Override
    public String toString() {
        // Prints every field, appKey included, and uses Arrays.toString so the country list shows
        // its contents rather than an identity hash; callbacks appear through their own toString.
        return "SupportReq{" + "appCode='" + appCode + '\'' + ", appKey='" + appKey + '\'' + ", countryCode='"
                + countryCode + '\'' + ", languageCode='" + languageCode + '\'' + ", defaultLanguageCode='"
                + defaultLanguageCode + '\'' + ", supportServerUrl='" + supportServerUrl + '\'' + ", logPath='" + logPath
                + '\'' + ", betaTag='" + betaTag + '\'' + ", yoBotCode='" + yoBotCode + '\'' + ", configFileName='"
                + configFileName + '\'' + ", userCallback'" + userCallback + '\'' + ", deviceCallback'" + deviceCallback
                + '\'' + ", jumpCallback'" + jumpCallback + '\'' + ", isUat'" + isUat + '\'' + ", isInitWebView'"
                + isInitWebView + '\'' + ", notSupportCountries'" + Arrays.toString(notSupportCountries) + '\''
                + ", offeringCode='" + offeringCode + '\'' + ", osCondition='" + osCondition + '\'' + ", appVersionNo='"
                + appVersionNo + '\'' + ", extenalModel='" + extenalModel + '\'' + ", useScene='" + useScene + '\'' + '}';
    }

    public final boolean isUat;
    public final boolean isInitWebView;
    public final UserCallback userCallback;
    public final DeviceCallback deviceCallback;
    public final JumpCallback jumpCallback;
    /**
     * final only stops the field from being reassigned, while the array's elements can still be
     * changed through this reference or the builder's.
     */
    public final String[] notSupportCountries;
    /**
     * These five have no public field, so code outside the class reads them through the getters
     * near the end of the class.
     */
    private final String offeringCode;
    private final String osCondition;
    private final String appVersionNo;
    private final String extenalModel;
    private final String useScene;
    public final String appCode;
    public final String appKey;
    public final String countryCode;
    public final String languageCode;
    public final String defaultLanguageCode;
    public final String supportServerUrl;
    public final String logPath;
    public final String betaTag;
    public final String yoBotCode;
    public final String configFileName;

    /**
     * Private, so Builder.build() is the only way to create an instance; each field is copied one
     * to one from the builder.
     */
    private SupportReq(Builder builder) {
        this.appCode = builder.appCode;
        this.appKey = builder.appKey;
        this.languageCode = builder.languageCode;
        this.defaultLanguageCode = builder.defaultLanguageCode;
        this.countryCode = builder.countryCode;
        this.supportServerUrl = builder.supportServerUrl;
        this.logPath = builder.logPath;
        this.betaTag = builder.betaTag;
        this.yoBotCode = builder.yoBotCode;
        this.configFileName = builder.configFileName;
        this.userCallback = builder.userCallback;
        this.deviceCallback = builder.deviceCallback;
        this.jumpCallback = builder.jumpCallback;
        this.isUat = builder.isUat;
        this.isInitWebView = builder.isInitWebView;
        this.notSupportCountries = builder.notSupportCountries;

        this.offeringCode = builder.offeringCode;
        this.osCondition = builder.osCondition;
        this.appVersionNo = builder.appVersionNo;
        this.extenalModel = builder.extenalModel;
        this.useScene = builder.useScene;
    }

    /**
     * All reference fields are compared in a null-tolerant way. Callbacks are compared with their
     * own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(o instanceof SupportReq)) {
            return false;
        }
        SupportReq that = (SupportReq) o;
        // The first negated group is true only when all sixteen of its fields match, and the
        // second only when the five private fields match; && requires both. For example, requests
        // that differ only in betaTag ("a" against "b") compare unequal. Arrays.equals treats two
        // distinct arrays {"A"} and {"A"} as equal.
        return !(!Objects.equals(appCode, that.appCode) || !Objects.equals(appKey, that.appKey)
                || !Objects.equals(countryCode, that.countryCode)
                || !Objects.equals(languageCode, that.languageCode)
                || !Objects.equals(defaultLanguageCode, that.defaultLanguageCode)
                || !Objects.equals(supportServerUrl, that.supportServerUrl) || !Objects.equals(logPath, that.logPath)
                || !Objects.equals(betaTag, that.betaTag) || !Objects.equals(yoBotCode, that.yoBotCode)
                || !Objects.equals(configFileName, that.configFileName)
                || !Objects.equals(userCallback, that.userCallback)
                || !Objects.equals(deviceCallback, that.deviceCallback)
                || !Objects.equals(jumpCallback, that.jumpCallback)
                || isUat != that.isUat || isInitWebView != that.isInitWebView
                || !Arrays.equals(notSupportCountries, that.notSupportCountries))

                && !(!Objects.equals(offeringCode, that.offeringCode) || !Objects.equals(osCondition, that.osCondition)
                        || !Objects.equals(appVersionNo, that.appVersionNo)
                        || !Objects.equals(extenalModel, that.extenalModel)
                        || !Objects.equals(useScene, that.useScene));
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty-one values that equals compares, with the array hashed by
        // content, so equal requests always produce equal hash codes; the argument order differs
        // from equals but is the same for every instance.
        return Objects.hash(appCode, appKey, countryCode, languageCode, defaultLanguageCode, supportServerUrl, logPath,
                betaTag, yoBotCode, configFileName, jumpCallback, deviceCallback, isInitWebView, isUat, userCallback,
                offeringCode, osCondition, appVersionNo, extenalModel, useScene,
                Arrays.hashCode(notSupportCountries));
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public String getBetaTag() {
        return betaTag;
    }

    public String getConfigFileName() {
        return configFileName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDefaultLanguageCode() {
        return defaultLanguageCode;
    }

    public String getExtenalModel() {
        return extenalModel;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLogPath() {
        return logPath;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getNotSupportCountries() {
        return notSupportCountries;
    }

    public String getOfferingCode() {
        return offeringCode;
    }

    public String getOsCondition() {
        return osCondition;
    }

    public String getSupportServerUrl() {
        return supportServerUrl;
    }

    public String getUseScene() {
        return useScene;
    }

    public String getYoBotCode() {
        return yoBotCode;
    }
}
