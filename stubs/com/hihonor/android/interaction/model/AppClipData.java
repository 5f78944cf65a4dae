package com.hihonor.android.interaction.model;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.hihonor.android.app.CapsuleData;

/** Stand-in for the device maker's interaction class AppClipData: the views, capsule and watch data of a live display (plain holder). */
public class AppClipData {
    private RemoteViews remoteViews;

    private Parcelable capsuleData;

    private WatchData watchData;

    public AppClipData() {
    }

    public void setRemoteViews(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public void setCapsuleData(CapsuleData capsuleData) {
        this.capsuleData = capsuleData;
    }

    public void setCapsuleData(Bundle capsuleData) {
        this.capsuleData = capsuleData;
    }

    /** The capsule data as set: a CapsuleData or a Bundle. */
    public Parcelable getCapsuleData() {
        return capsuleData;
    }

    public void setWatchData(WatchData watchData) {
        this.watchData = watchData;
    }

    public WatchData getWatchData() {
        return watchData;
    }
}
