package com.hihonor.maplibapi.model;

import android.graphics.Bitmap;

/** Stand-in for the map library's HnMarkerOptions: where a marker goes and its icon. */
public class HnMarkerOptions {
    private HnLatLng position;

    private Bitmap icon;

    public HnMarkerOptions position(HnLatLng position) {
        this.position = position;
        return this;
    }

    public HnMarkerOptions icon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public HnLatLng getPosition() {
        return position;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
