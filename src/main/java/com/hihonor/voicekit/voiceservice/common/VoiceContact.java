package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

/**
 * 用来传递端侧联系人信息到云端的数据结构
 * 参考现有联系人的数据结构设计
 */
public class VoiceContact implements Cloneable, Parcelable {

    private String mName;

    // each line in the dialog indicates a single contact info,
    // even for one same contact user which can have many phone numbers.
    private String mNumber;

    // indicate the type of the phone number, mobile phone,home or office
    private String mNumType;

    // the unique identification id of the contact in phone
    private String mContactId = "";

    // the row id of Raw Contacts table
    private String mRowContactId = "";

    // the line index of the contact in each contact dialog, for querying the number clearly
    private int mIndex;

    /**
     * This starts at -1 until setOneStepSubId is called, and that value survives parceling.
     */
    private int mOneStepSubId = -1;

    // each line in the dialog indicates one contact user which may have many phone numbers
    private List<String> mAllNumber;

    // for set_emergency_contact
    private boolean mIsEmergency;

    // the value of phone call log date
    private long mCallLogTime;

    /**
     * This field is never written to or read from a Parcel, so it is null on every unparceled
     * copy.
     */
    private List<Map<String, String>> numberInfoList;

    private StructureName structureName;

    /**
     * 默认无参构造
     */
    public VoiceContact() {

    }

    /**
     * The read order must match writeToParcel field by field. Moving one read shifts every later
     * field to the wrong value.
     */
    public VoiceContact(Parcel in) {
        mContactId = in.readString();
        mRowContactId = in.readString();
        mName = in.readString();
        mNumber = in.readString();
        mNumType = in.readString();
        // A null list written by writeStringList comes back as null here, not as an empty list.
        mAllNumber = in.createStringArrayList();
        mIndex = in.readInt();
        mOneStepSubId = in.readInt();
        // The boolean travels as a byte, and any nonzero value reads as true.
        mIsEmergency = in.readByte() != 0;
        mCallLogTime = in.readLong();
        // StructureName's class loader lets the nested Parcelable be resolved; a null written
        // value reads back as null.
        structureName = in.readParcelable(StructureName.class.getClassLoader());
    }

    /**
     * 获取联系人姓名
     * @return String mName
     */
    public String getName() {
        return mName;
    }

    /**
     * 设置联系人姓名
     *
     * @param name 联系人姓名
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * 获取联系人结构体对象
     *
     * @return 联系人结构体对象
     */
    public StructureName getStructureName() {
        return structureName;
    }

    /**
     * 设置联系人结构体对象
     *
     * @param name 联系人结构体对象
     */
    public void setStructureName(StructureName name) {
        this.structureName = name;
    }

    /**
     * 获取联系人号码
     *
     * @return 联系人号码
     */
    public String getNumber() {
        return mNumber;
    }

    /**
     * 设置联系人号码
     *
     * @param number 联系人号码
     */
    public void setNumber(String number) {
        this.mNumber = number;
    }

    /**
     * 获取联系人类型
     *
     * @return 联系人类型
     */
    public String getNumType() {
        return mNumType;
    }

    /**
     * 设置联系人类型
     *
     * @param numType 联系人类型
     */
    public void setNumType(String numType) {
        this.mNumType = numType;
    }

    /**
     * 获取联系人索引
     *
     * @return 联系人索引
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * 设置联系人索引
     *
     * @param index 联系人索引
     */
    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * 获取卡1卡2
     *
     * @return 卡1卡2
     */
    public int getOneStepSubId() {
        return mOneStepSubId;
    }

    /**
     * 设置卡槽id
     *
     * @param subscribeId 卡槽id
     */
    public final void setOneStepSubId(int subscribeId) {
        // This is final, so subclasses cannot override it.
        mOneStepSubId = subscribeId;
    }

    /**
     * 获取联系人列表中的联系人id
     *
     * @return 联系人列表中的联系人id
     */
    public String getContactId() {
        // This is "" rather than null on a fresh instance. setContactId or a parcel holding null
        // can still make it null.
        return mContactId;
    }

    /**
     * 设置联系人列表中的联系人id
     *
     * @param id 联系人id
     */
    public void setContactId(String id) {
        this.mContactId = id;
    }

    /**
     * 获取联系人原始id
     *
     * @return 联系人原始id
     */
    public String getRowContactId() {
        return mRowContactId;
    }

    /**
     * 设置联系人原始id
     *
     * @param id 联系人原始id
     */
    public void setRowContactId(String id) {
        this.mRowContactId = id;
    }

    /**
     * 设置所有号码的值
     *
     * @param allNumber 所有号码
     */
    public void setAllNumber(List<String> allNumber) {
        this.mAllNumber = allNumber;
    }

    /**
     * 获取所有号码的值
     *
     * @return 所有号码
     */
    public List<String> getAllNumber() {
        // The stored list is returned by reference, not copied.
        return mAllNumber;
    }

    /**
     * getIsEmergency
     * @return boolean
     */
    public boolean isEmergency() {
        return mIsEmergency;
    }

    /**
     * setIsEmergency
     * @param isEmergency
     */
    public void setEmergency(boolean isEmergency) {
        this.mIsEmergency = isEmergency;
    }

    /**
     * getCallLogTime
     * @return long
     */
    public long getCallLogTime() {
        return mCallLogTime;
    }

    /**
     * 设置最近通话的时间
     *
     * @param time 最近通话的时间
     */
    public void setCallLogTime(long time) {
        this.mCallLogTime = time;
    }

    /**
     * 获取号码列表
     * @return List<Map < String, String>>
     */
    public List<Map<String, String>> getNumberInfoList() {
        return numberInfoList;
    }

    /**
     * setNumberInfoList
     * @param numberInfoList
     */
    public void setNumberInfoList(List<Map<String, String>> numberInfoList) {
        this.numberInfoList = numberInfoList;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Field order here is the wire format read by VoiceContact(Parcel); both sides must change
        // together.
        dest.writeString(mContactId);
        dest.writeString(mRowContactId);
        dest.writeString(mName);
        dest.writeString(mNumber);
        dest.writeString(mNumType);
        dest.writeStringList(mAllNumber);
        dest.writeInt(mIndex);
        dest.writeInt(mOneStepSubId);
        dest.writeByte((byte) (mIsEmergency ? 1 : 0));
        dest.writeLong(mCallLogTime);
        dest.writeParcelable(structureName, flags);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances.
     */
    public static final Creator<VoiceContact> CREATOR = new Creator<VoiceContact>() {
        @Override
        public VoiceContact createFromParcel(Parcel in) {
            return new VoiceContact(in);
        }

        @Override
        public VoiceContact[] newArray(int size) {
            return new VoiceContact[size];
        }
    };

    @Override
    public String toString() {
        // Only the count of mAllNumber is printed, not the numbers themselves.
        if (mAllNumber != null) {
            return "id='" + mContactId + "',"
                + "size='" + mAllNumber.size() + "',"
                + "name='" + mName;
        }
        return "id='" + mContactId + "',"
            + "name='" + mName;
    }

    /**
     * 联系人结构体
     */
    public static class StructureName implements Parcelable {

        private String prefix;
        private String familyName;
        private String middleName;
        private String givenName;
        private String suffix;

        /**
         * StructureName 无参构造
         */
        public StructureName() {
        }

        /**
         * StructureName 有参构造
         * @param in
         */
        public StructureName(Parcel in) {
            // The order prefix, familyName, middleName, givenName, suffix must match writeToParcel
            // below.
            prefix = in.readString();
            familyName = in.readString();
            middleName = in.readString();
            givenName = in.readString();
            suffix = in.readString();
        }

        /**
         * 前缀
         *
         * @param prefix 前缀
         */
        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        /**
         * setFamilyName
         * @param familyName
         */
        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        /**
         * setMiddleName
         * @param middleName
         */
        public void setMiddleName(String middleName) {
            this.middleName = middleName;
        }

        /**
         * setGivenName
         * @param givenName
         */
        public void setGivenName(String givenName) {
            this.givenName = givenName;
        }

        /**
         * setSuffix
         * @param suffix
         */
        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        /**
         * getPrefix
         * @return String
         */
        public String getPrefix() {
            return prefix;
        }

        /**
         * getFamilyName
         * @return String
         */
        public String getFamilyName() {
            return familyName;
        }

        /**
         * getMiddleName
         * @return String
         */
        public String getMiddleName() {
            return middleName;
        }

        /**
         * getGivenName
         * @return String
         */
        public String getGivenName() {
            return givenName;
        }

        /**
         * getSuffix
         * @return String
         */
        public String getSuffix() {
            return suffix;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel parcel, int i) {
            // This order is the wire format read by StructureName(Parcel).
            parcel.writeString(prefix);
            parcel.writeString(familyName);
            parcel.writeString(middleName);
            parcel.writeString(givenName);
            parcel.writeString(suffix);
        }

        public static final Creator<StructureName> CREATOR = new Creator<StructureName>() {
            @Override
            public StructureName createFromParcel(Parcel parcel) {
                return new StructureName(parcel);
            }

            @Override
            public StructureName[] newArray(int size) {
                return new StructureName[size];
            }
        };
    }
}
