package com.hihonor.assistant.cardsortmgr.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;

/**
 * exposure entity: how long one card was exposed by one calling package
 *
 */
@Entity(indices = @Index(value = {"businessId", "business", "packageName"}, unique = true),
        primaryKeys = { "businessId", "business", "packageName" })
public class ExposureEntity {

    @NonNull
    private String business = "";

    @NonNull
    private String businessId = "";

    private long endTime;

    private long exposure;

    // single increase exposure, a number kept as a string
    private String extras1;

    // per day exposure, a number kept as a string
    private String extras2;

    // json of the card's type and detailType
    private String extras3;

    @NonNull
    private String packageName = "";

    // Not persisted by Room; the table has no topDuration or count column.
    @Ignore
    private long topDuration;

    @Ignore
    private int count;

    @NonNull
    public String getBusiness() {
        return business;
    }

    @NonNull
    public String getBusinessId() {
        return businessId;
    }

    public int getCount() {
        return count;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getExposure() {
        return exposure;
    }

    public String getExtras1() {
        return extras1;
    }

    public String getExtras2() {
        return extras2;
    }

    public String getExtras3() {
        return extras3;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public long getTopDuration() {
        return topDuration;
    }

    public void setBusiness(@NonNull String business) {
        this.business = business;
    }

    public void setBusinessId(@NonNull String businessId) {
        this.businessId = businessId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExposure(long exposure) {
        this.exposure = exposure;
    }

    public void setExtras1(String extras1) {
        this.extras1 = extras1;
    }

    public void setExtras2(String extras2) {
        this.extras2 = extras2;
    }

    public void setExtras3(String extras3) {
        this.extras3 = extras3;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }
}
