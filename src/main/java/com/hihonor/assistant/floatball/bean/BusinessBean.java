/*
 * Carries nine string fields describing a business entry and moves them through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The fields are public and also exposed through
 * plain getters and setters, with no validation. Both parcel paths tolerate a null Parcel by
 * logging and skipping all field work.
 */
package com.hihonor.assistant.floatball.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.assistant.utils.LogUtil;

public class BusinessBean implements Parcelable {

    public static final String TAG = "BusinessBean";

    public String mSessionId;
    public String mBusiness;
    public String mType;
    public String mPackageName;
    public String mIconUrl;
    public String mInfoText;
    public String mAppInfo;
    public String mCity;
    public String mStatus;

    public BusinessBean() {
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getBusiness() {
        return mBusiness;
    }

    public String getType() {
        return mType;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getInfoText() {
        return mInfoText;
    }

    public String getAppInfo() {
        return mAppInfo;
    }

    public String getCity() {
        return mCity;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setBusiness(String business) {
        mBusiness = business;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setInfoText(String infoText) {
        mInfoText = infoText;
    }

    public void setAppInfo(String appInfo) {
        mAppInfo = appInfo;
    }

    public void setCity(String city) {
        mCity = city;
    }

    /**
     * The parameter shares the field's name, so the assignment needs the this prefix to reach the
     * field.
     */
    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Writes the current object to a parcel
     *
     * @param dest - The parcel passed to be written
     * @param flags - Additional flags regarding parcel creation
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a null destination nothing is written, so the receiving side would read no fields
        // for this object.
        if (null == dest) {
            LogUtil.error(TAG, "writeToParcel Parcel dest is null");
            return;
        }
        // This order must match the reads in BusinessBean(Parcel) exactly. A field added or moved
        // in only one place shifts every later read onto the wrong value.
        dest.writeString(mSessionId);
        dest.writeString(mBusiness);
        dest.writeString(mType);
        dest.writeString(mPackageName);
        dest.writeString(mIconUrl);
        dest.writeString(mInfoText);
        dest.writeString(mAppInfo);
        dest.writeString(mCity);
        dest.writeString(mStatus);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors or other special
        // objects.
        return 0;
    }

    /**
     * Creator used to create an instance of the parcelable
     */
    public static final Creator<BusinessBean> CREATOR = new Creator<BusinessBean>() {

        @Override
        public BusinessBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the nine strings in write order.
            return new BusinessBean(source);
        }

        @Override
        public BusinessBean[] newArray(int size) {
            // The returned array holds nulls of the requested size for the platform to fill.
            return new BusinessBean[size];
        }
    };

    /**
     * A null parcel leaves every field null, the same state as the no-argument constructor.
     */
    public BusinessBean(Parcel in) {
        if (null == in) {
            LogUtil.error(TAG, "Parcel in is null");
            return;
        }
        mSessionId = in.readString();
        mBusiness = in.readString();
        mType = in.readString();
        mPackageName = in.readString();
        mIconUrl = in.readString();
        mInfoText = in.readString();
        mAppInfo = in.readString();
        mCity = in.readString();
        mStatus = in.readString();
    }
}
