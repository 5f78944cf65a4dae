/*
 * Parcelable reply of the config query, holding a code, a config version string and the nested
 * SpecificEventConfig. The manager skips updating when the code is "2". Otherwise it stores the
 * limits and the version, and it sends that version back on the next query.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SpecificEventConfigQueryResult
 *
 */
public class SpecificEventConfigQueryResult implements Parcelable {
    /**
     * CREATOR
     */
    public static final Parcelable.Creator<SpecificEventConfigQueryResult> CREATOR =
            new Parcelable.Creator<SpecificEventConfigQueryResult>() {
                @Override
                public SpecificEventConfigQueryResult createFromParcel(Parcel parcel) {
                    return new SpecificEventConfigQueryResult(parcel);
                }

                @Override
                public SpecificEventConfigQueryResult[] newArray(int size) {
                    return new SpecificEventConfigQueryResult[size];
                }
            };

    private String code;

    private String configVersion;

    private SpecificEventConfig specificEventConfig;

    /**
     * Constructor
     *
     * @param code code
     * @param configVersion configVersion
     * @param specificEventConfig specificEventConfig
     */
    public SpecificEventConfigQueryResult(String code, String configVersion,
            SpecificEventConfig specificEventConfig) {
        this.code = code;
        this.configVersion = configVersion;
        this.specificEventConfig = specificEventConfig;
    }

    /**
     * Constructor
     *
     * @param parcel parcel
     */
    public SpecificEventConfigQueryResult(Parcel parcel) {
        // Reads code, configVersion, then the config, matching the write order in writeToParcel;
        // changing one side without the other shifts every later field.
        this.code = parcel.readString();
        this.configVersion = parcel.readString();
        // Either string or the config may come back null when null was written, so getters can
        // return null.
        this.specificEventConfig = parcel.readParcelable(
                SpecificEventConfig.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(code);
        parcel.writeString(configVersion);
        parcel.writeParcelable(specificEventConfig, flags);
    }

    @Override
    public int describeContents() {
        // 0 because the content holds only strings and a nested Parcelable, with no file
        // descriptors.
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public SpecificEventConfig getSpecificEventConfig() {
        return specificEventConfig;
    }
}
