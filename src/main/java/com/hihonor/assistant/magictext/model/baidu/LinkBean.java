/*
 * Groups the link targets of one entry: a typed NativeAppBean plus quickApp, sdk and web held as
 * plain Object values. Its Parcelable methods read and write no fields, so every value reaches an
 * instance only through the setters.
 */
package com.hihonor.assistant.magictext.model.baidu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * link
 *
 */
public class LinkBean implements Parcelable {
    private NativeAppBean nativeApp;

    // unknown
    private Object quickApp;
    /**
     * Like quickApp, sdk and web carry no declared type, and their getters return whatever value
     * was stored as an Object.
     */
    private Object sdk;
    private Object web;

    public LinkBean(
            Parcel in) {
    }

    @Override
    public void writeToParcel(
            Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public NativeAppBean getNativeApp() {
        return nativeApp;
    }

    public void setNativeApp(NativeAppBean nativeApp) {
        this.nativeApp = nativeApp;
    }

    public Object getQuickApp() {
        return quickApp;
    }

    public void setQuickApp(Object quickApp) {
        this.quickApp = quickApp;
    }

    public Object getSdk() {
        return sdk;
    }

    public void setSdk(Object sdk) {
        this.sdk = sdk;
    }

    public Object getWeb() {
        return web;
    }

    public void setWeb(Object web) {
        this.web = web;
    }

    /**
     * Builds instances through the empty Parcel constructor, so all four link fields start null.
     */
    public static final Parcelable.Creator<LinkBean> CREATOR = new Parcelable.Creator<LinkBean>() {
        @Override
        public LinkBean createFromParcel(
                Parcel in) {
            return new LinkBean(in);
        }

        @Override
        public LinkBean[] newArray(
                int size) {
            return new LinkBean[size];
        }
    };
}
