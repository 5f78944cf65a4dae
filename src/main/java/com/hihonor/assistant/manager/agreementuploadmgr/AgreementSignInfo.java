/*
 * Holds a user's agreement sign records as two lists, one for records still waiting to be uploaded
 * and one for records already uploaded, and carries them across Android Parcel boundaries. The
 * outer object writes both lists with writeTypedList and reads them back in the same order with
 * createTypedArrayList, which builds each element through SingleSignBean.CREATOR. Each
 * SingleSignBean writes its five fields in a fixed order that its Parcel constructor reads back
 * identically, so adding or reordering a field needs the same change on both sides.
 */
package com.hihonor.assistant.manager.agreementuploadmgr;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议签署记录
 */
public class AgreementSignInfo implements Parcelable {
    /**
     * 待上报数据
     */
    public List<SingleSignBean> waitUploadList = new ArrayList<>();
    /**
     * 上报成功数据
     */
    public List<SingleSignBean> uploadSuccessList = new ArrayList<>();

    public AgreementSignInfo() {
    }

    public AgreementSignInfo(Parcel in) {
        // Reads waitUploadList before uploadSuccessList to match the write order in writeToParcel;
        // swapping either side would put records into the wrong list.
        waitUploadList = in.createTypedArrayList(SingleSignBean.CREATOR);
        uploadSuccessList = in.createTypedArrayList(SingleSignBean.CREATOR);
    }

    public static final Creator<AgreementSignInfo> CREATOR = new Creator<AgreementSignInfo>() {
        @Override
        public AgreementSignInfo createFromParcel(Parcel in) {
            return new AgreementSignInfo(in);
        }

        @Override
        public AgreementSignInfo[] newArray(int size) {
            return new AgreementSignInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(waitUploadList);
        dest.writeTypedList(uploadSuccessList);
    }

    /**
     * 用户签署一次协议
     */
    public static class SingleSignBean implements Parcelable {
        /**
         * 签署时间戳
         */
        public long signTimestamp;
        /**
         * 当前上报成功才有值
         */
        public long uploadTimestamp;
        /**
         * 签署协议时对应的版本号
         */
        public long amsBranchVersion;
        /**
         * 签署协议的状态
         */
        public boolean isAgreeSign;
        /**
         * 用户的udidhash
         */
        public String udidHash;

        /**
         * The agreementVersion argument is stored as amsBranchVersion, and uploadTimestamp stays 0
         * because a new sign has not been uploaded yet. A null udidHash is stored as an empty
         * string, so this constructor never leaves the field null.
         */
        public SingleSignBean(long signTimestamp, long agreementVersion, boolean isAgreeSign,
                              String udidHash) {
            this.signTimestamp = signTimestamp;
            this.amsBranchVersion = agreementVersion;
            this.isAgreeSign = isAgreeSign;
            if (udidHash == null) {
                this.udidHash = "";
            } else {
                this.udidHash = udidHash;
            }
        }

        /**
         * The read order must mirror writeToParcel below: sign time, upload time, version, agree
         * flag, then hash.
         */
        public SingleSignBean(Parcel in) {
            signTimestamp = in.readLong();
            uploadTimestamp = in.readLong();
            amsBranchVersion = in.readLong();
            isAgreeSign = in.readBoolean();
            udidHash = in.readString();
        }

        public static final Creator<SingleSignBean> CREATOR = new Creator<SingleSignBean>() {
            @Override
            public SingleSignBean createFromParcel(Parcel in) {
                return new SingleSignBean(in);
            }

            @Override
            public SingleSignBean[] newArray(int size) {
                return new SingleSignBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(signTimestamp);
            dest.writeLong(uploadTimestamp);
            dest.writeLong(amsBranchVersion);
            dest.writeBoolean(isAgreeSign);
            dest.writeString(udidHash);
        }
    }

}
