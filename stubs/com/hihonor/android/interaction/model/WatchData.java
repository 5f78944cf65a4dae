package com.hihonor.android.interaction.model;

/** Stand-in for the device maker's interaction class WatchData: the encoded data a paired watch shows. */
public class WatchData {
    private byte[] data;

    public WatchData() {
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
