package com.hihonor.honorid.core.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the HONOR ID SDK's UserAccountInfo: one of the user's bound accounts (phone, e-mail, ...) and its state. */
public class UserAccountInfo implements Parcelable {
    private String accountType;

    private String userAccount;

    private String accountState;

    public UserAccountInfo(String accountType, String userAccount, String accountState) {
        this.accountType = accountType;
        this.userAccount = userAccount;
        this.accountState = accountState;
    }

    protected UserAccountInfo(Parcel in) {
        accountType = in.readString();
        userAccount = in.readString();
        accountState = in.readString();
    }

    public String getAccountType() {
        return accountType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getAccountState() {
        return accountState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountType);
        dest.writeString(userAccount);
        dest.writeString(accountState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserAccountInfo> CREATOR = new Creator<UserAccountInfo>() {
        @Override
        public UserAccountInfo createFromParcel(Parcel in) {
            return new UserAccountInfo(in);
        }

        @Override
        public UserAccountInfo[] newArray(int size) {
            return new UserAccountInfo[size];
        }
    };
}
