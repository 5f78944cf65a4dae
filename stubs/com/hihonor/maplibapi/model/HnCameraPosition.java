package com.hihonor.maplibapi.model;

/** Stand-in for the map library's camera position: the map centre and zoom level. */
public class HnCameraPosition {
    private final HnLatLng target;

    private final float zoom;

    public HnCameraPosition(HnLatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public HnLatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
