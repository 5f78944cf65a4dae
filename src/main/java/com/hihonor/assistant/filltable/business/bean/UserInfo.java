/*
 * Holds one saved person's profile (name, gender, phone, e-mail and home-address lists, company
 * address and document numbers) plus a "myself" flag and a tmpIds list. It can be copied with
 * clone(), which also copies the lists, and passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.hihonor.assistant.filltable.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * UserInfo: one saved person (name, gender, phones, e-mails, addresses, documents)
 *
 */
public class UserInfo implements Cloneable, Parcelable {

    /**
     * Final and set only by the two constructors, so it keeps the same value across clone() and
     * parcelling.
     */
    private final String id;

    private String name;

    private String gender;

    private List<String> phone;

    private List<String> email;

    private List<String> homeAddress;

    private String companyAddress;

    private String idCard;

    private String drivingLicense;

    private String studentId;

    private boolean myself;

    private List<String> tmpIds;

    public UserInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * super.clone() makes a shallow copy, so the clone would share the same list objects. The four
     * lists are therefore replaced with fresh ArrayLists, and editing the clone's phones never
     * changes the original's. The String fields need no copy because strings are immutable.
     */
    @Override
    public UserInfo clone() {
        try {
            UserInfo userInfo = (UserInfo) super.clone();
            userInfo.phone = copy(phone);
            userInfo.email = copy(email);
            userInfo.homeAddress = copy(homeAddress);
            userInfo.tmpIds = copy(tmpIds);
            return userInfo;
        } catch (CloneNotSupportedException e) {
            // If cloning is refused, the caller gets an empty user (empty id and name) instead of
            // a copy, so the result is never null.
            return UserInfo.createEmptyUser();
        }
    }

    /**
     * Keeps null as null rather than turning it into an empty list, so a cloned user writes the
     * same null lists to a Parcel as the original.
     */
    private static List<String> copy(List<String> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    @Override
    public String toString() {
        // Prints only id and myself, so the name, phones and document numbers never appear in this
        // string.
        return "UserInfo{" + "id='" + id + '\'' + ", myself=" + myself + '}';
    }

    public static UserInfo createEmptyUser() {
        return new UserInfo("", "");
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reading one field out of order
     * would shift every later value into the wrong field.
     */
    public UserInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.gender = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so a null list
        // stays null after the round trip.
        this.phone = in.createStringArrayList();
        this.email = in.createStringArrayList();
        this.homeAddress = in.createStringArrayList();
        this.companyAddress = in.readString();
        this.idCard = in.readString();
        this.drivingLicense = in.readString();
        this.studentId = in.readString();
        // A boolean travels as an int: 1 for true, 0 for false, and any non-zero value reads back
        // as true.
        this.myself = in.readInt() != 0;
        this.tmpIds = in.createStringArrayList();
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild UserInfo objects and
     * arrays from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeStringList(this.phone);
        dest.writeStringList(this.email);
        dest.writeStringList(this.homeAddress);
        dest.writeString(this.companyAddress);
        dest.writeString(this.idCard);
        dest.writeString(this.drivingLicense);
        dest.writeString(this.studentId);
        dest.writeInt(this.myself ? 1 : 0);
        dest.writeStringList(this.tmpIds);
    }

    // ---------------------get/set------------------------

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this user.
     */
    public List<String> getPhone() {
        return this.phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public List<String> getEmail() {
        return this.email;
    }

    public void setEmail(List<String> email) {
        this.email = email;
    }

    public List<String> getHomeAddress() {
        return this.homeAddress;
    }

    public void setHomeAddress(List<String> homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getCompanyAddress() {
        return this.companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getDrivingLicense() {
        return this.drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getStudentId() {
        return this.studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public boolean isMyself() {
        return this.myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public List<String> getTmpIds() {
        return tmpIds;
    }

    public void setTmpIds(List<String> tmpIds) {
        this.tmpIds = tmpIds;
    }
}
