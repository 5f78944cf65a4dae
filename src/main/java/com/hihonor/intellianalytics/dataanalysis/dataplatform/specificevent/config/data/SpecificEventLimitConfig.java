/*
 * Parcelable holder of the per-item limit list that the manager walks to store each item type's
 * max count.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * SpecificEventLimitConfig
 *
 */
public class SpecificEventLimitConfig implements Parcelable {
    /**
     * CREATOR
     */
    public static final Parcelable.Creator<SpecificEventLimitConfig> CREATOR =
            new Parcelable.Creator<SpecificEventLimitConfig>() {
                @Override
                public SpecificEventLimitConfig createFromParcel(Parcel parcel) {
                    return new SpecificEventLimitConfig(parcel);
                }

                @Override
                public SpecificEventLimitConfig[] newArray(int size) {
                    return new SpecificEventLimitConfig[size];
                }
            };

    private List<SpecificEventItemLimitConfig> itemLimitConfigList;

    /**
     * Constructor
     *
     * @param itemLimitConfigList itemLimitConfigList
     */
    public SpecificEventLimitConfig(List<SpecificEventItemLimitConfig> itemLimitConfigList) {
        this.itemLimitConfigList = itemLimitConfigList;
    }

    /**
     * Constructor
     *
     * @param parcel parcel
     */
    public SpecificEventLimitConfig(Parcel parcel) {
        // Uses the item CREATOR directly, so no class loader is needed; a null list written by
        // writeTypedList comes back as null rather than empty, which the manager's Optional chain
        // allows for.
        this.itemLimitConfigList = parcel.createTypedArrayList(
                SpecificEventItemLimitConfig.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Elements are written without their class names, matching createTypedArrayList on the
        // read side.
        parcel.writeTypedList(itemLimitConfigList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<SpecificEventItemLimitConfig> getItemLimitConfigList() {
        // May be null after unparcelling, so callers must check before iterating.
        return itemLimitConfigList;
    }
}
