/*
 * Holds a message name and namespace and carries them through a Parcel, writing and reading the
 * name before the namespace.
 */
package com.hihonor.voicekit.voiceservice.common.payload;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the voice service SDK's message Header: a name and a namespace, parcelable. */
public class Header implements Parcelable {
    public static final Creator<Header> CREATOR = new Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel source) {
            return new Header(source.readString(), source.readString());
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };

    private String name;
    private String namespace;

    public Header() {
    }

    public Header(String name, String namespace) {
        this.name = name;
        this.namespace = namespace;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(namespace);
    }
}
