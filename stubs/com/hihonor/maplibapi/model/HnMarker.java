/*
 * remove deletes the marker from the list it was created with.
 */
package com.hihonor.maplibapi.model;

import java.util.List;

/** Stand-in for the map library's HnMarker: a marker placed on a map. */
public class HnMarker {
    private final List<HnMarker> owner;

    private HnLatLng position;

    private final android.graphics.Bitmap icon;

    public HnMarker(List<HnMarker> owner, HnMarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public void setPosition(HnLatLng position) {
        this.position = position;
    }

    public HnLatLng getPosition() {
        return position;
    }

    public void remove() {
        owner.remove(this);
    }
}
