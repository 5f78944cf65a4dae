/*
 * Parcelable wrapper around one SpecificEventLimitConfig, linking the query result to the list of
 * per-item limits.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SpecificEventConfig
 *
 */
public class SpecificEventConfig implements Parcelable {
    /**
     * CREATOR
     */
    public static final Parcelable.Creator<SpecificEventConfig> CREATOR =
            new Parcelable.Creator<SpecificEventConfig>() {
                @Override
                public SpecificEventConfig createFromParcel(Parcel parcel) {
                    // Rebuilds the object through the Parcel constructor, which must read fields
                    // in the order writeToParcel writes them.
                    return new SpecificEventConfig(parcel);
                }

                @Override
                public SpecificEventConfig[] newArray(int size) {
                    return new SpecificEventConfig[size];
                }
            };

    private SpecificEventLimitConfig specificEventLimitConfig;

    /**
     * Constructor
     *
     * @param specificEventLimitConfig specificEventLimitConfig
     */
    public SpecificEventConfig(SpecificEventLimitConfig specificEventLimitConfig) {
        this.specificEventLimitConfig = specificEventLimitConfig;
    }

    /**
     * Constructor
     *
     * @param parcel parcel
     */
    public SpecificEventConfig(Parcel parcel) {
        // The class loader lets the nested Parcelable type be resolved; a null field written by
        // writeToParcel reads back as null.
        this.specificEventLimitConfig = parcel.readParcelable(
                SpecificEventLimitConfig.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(specificEventLimitConfig, flags);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public SpecificEventLimitConfig getSpecificEventLimitConfig() {
        return specificEventLimitConfig;
    }
}
