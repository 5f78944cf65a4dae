/*
 * Parcelable pair of an item type id and the max number of times it may be collected in one
 * refresh window. The manager stores maxCount per id and ignores entries whose id is 0 or below.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SpecificEventItemLimitConfig
 *
 */
public class SpecificEventItemLimitConfig implements Parcelable {
    /**
     * CREATOR
     */
    public static final Parcelable.Creator<SpecificEventItemLimitConfig> CREATOR =
            new Parcelable.Creator<SpecificEventItemLimitConfig>() {
                @Override
                public SpecificEventItemLimitConfig createFromParcel(Parcel parcel) {
                    return new SpecificEventItemLimitConfig(parcel);
                }

                @Override
                public SpecificEventItemLimitConfig[] newArray(int size) {
                    return new SpecificEventItemLimitConfig[size];
                }
            };

    private int itemTypeId;

    private int maxCount;

    /**
     * Constructor
     *
     * @param itemTypeId itemTypeId
     * @param maxCount maxCount
     */
    public SpecificEventItemLimitConfig(int itemTypeId, int maxCount) {
        this.itemTypeId = itemTypeId;
        this.maxCount = maxCount;
    }

    /**
     * Constructor
     *
     * @param parcel parcel
     */
    public SpecificEventItemLimitConfig(Parcel parcel) {
        // Two ints read in the order writeToParcel writes them; swapping either side would swap
        // the id and the count.
        this.itemTypeId = parcel.readInt();
        this.maxCount = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(itemTypeId);
        parcel.writeInt(maxCount);
    }

    @Override
    public int describeContents() {
        // 0 because only plain ints are written.
        return 0;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
