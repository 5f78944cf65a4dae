/*
 * Mutable pair of a view id and the image bytes meant for that view. The constructor takes viewId
 * first, and the array is stored and returned by reference.
 */
package com.cr.trainsdk.model;

public class CardImageEntity {
    private byte[] imageBytes;
    private int viewId;

    public CardImageEntity(int viewId,byte[] imageBytes) {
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
