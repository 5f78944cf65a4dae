/*
 * Holds one record of an id, company, tax id, email and a tmpIds list; it can be copied with clone
 * and sent across processes as a Parcelable. The id is fixed when the object is built and the
 * other fields are set afterwards through setters. The Parcel constructor and writeToParcel must
 * keep the same field order, or a read-back record gets its values shifted into the wrong fields.
 */
package com.hihonor.assistant.filltable.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * BillInfo
 *
 */
public class BillInfo implements Cloneable, Parcelable {

    private final String id;

    private String company;

    private String taxId;

    private String email;

    private List<String> tmpIds;

    public BillInfo(String idxStr) {
        this.id = idxStr;
    }

    @Override
    public BillInfo clone() {
        // Object.clone makes a shallow copy, so the copy shares the same tmpIds list with the
        // original. If the copy is refused, an empty record is returned instead of throwing the
        // checked exception.
        try {
            return (BillInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return BillInfo.createEmptyBillInfo();
        }
    }

    @Override
    public String toString() {
        // tmpIds is left out of the text form.
        return "BillInfo{" + "id='" + id + '\'' + ", company='" + company + '\'' + ", taxId='" + taxId + '\''
            + ", email='" + email + '\'' + '}';
    }

    public static BillInfo createEmptyBillInfo() {
        // The id is empty and every other field stays null.
        return new BillInfo("");
    }

    public BillInfo(Parcel in) {
        // The reads follow the same order that writeToParcel writes in: id, company, taxId, email,
        // tmpIds.
        this.id = in.readString();
        this.company = in.readString();
        this.taxId = in.readString();
        this.email = in.readString();
        // A null list written by writeStringList comes back as null here, not as an empty list.
        this.tmpIds = in.createStringArrayList();
    }

    public static final Creator<BillInfo> CREATOR = new Creator<BillInfo>() {
        @Override
        public BillInfo createFromParcel(Parcel in) {
            return new BillInfo(in);
        }

        @Override
        public BillInfo[] newArray(int size) {
            return new BillInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.company);
        dest.writeString(this.taxId);
        dest.writeString(this.email);
        dest.writeStringList(this.tmpIds);
    }

    // ---------------------get/set------------------------

    public String getCompany() {
        return this.company;
    }

    public String getEmail() {
        return this.email;
    }

    public String getId() {
        return this.id;
    }

    public String getTaxId() {
        return this.taxId;
    }

    public List<String> getTmpIds() {
        // Returns the held list itself, so changes made by the caller also change this record.
        return tmpIds;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public void setTmpIds(List<String> tmpIds) {
        this.tmpIds = tmpIds;
    }
}
