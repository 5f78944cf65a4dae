/*
 * Pairs an int view id with a byte array of image data. The constructor and the setter store the
 * array reference as given and do not copy it.
 */
package com.norsabex.flightsdk.model;

public class CardImageEntity {

    public byte[] imageBytes;
    public int viewId;

    public CardImageEntity(int viewId, byte[] imageBytes) {
        this.viewId = viewId;
        this.imageBytes = imageBytes;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public int getViewId() {
        return viewId;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
