/*
 * Markers live in one list that each HnMarker shares, so a marker can remove itself. getMarkers
 * returns that list itself, not a copy. animateCamera sets the new position at once. The camera
 * starts at latitude 0, longitude 0, zoom 10.
 */
package com.hihonor.maplibapi;

import com.hihonor.maplibapi.model.HnCameraPosition;
import com.hihonor.maplibapi.model.HnLatLng;
import com.hihonor.maplibapi.model.HnMarker;
import com.hihonor.maplibapi.model.HnMarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map library's HnMap: the state of a map (markers, camera, control switches). No map
 * tiles are drawn on this host.
 */
public class HnMap {
    private final List<HnMarker> markers = new ArrayList<>();

    private HnCameraPosition cameraPosition = new HnCameraPosition(new HnLatLng(0, 0), 10f);

    private boolean myLocationEnabled;

    private boolean myLocationButtonEnabled;

    private boolean rotateGesturesEnabled = true;

    private boolean scaleControlsEnabled;

    private boolean zoomControlsEnabled = true;

    private boolean zoomGesturesEnabled = true;

    public HnMarker addMarker(HnMarkerOptions options) {
        HnMarker marker = new HnMarker(markers, options);
        markers.add(marker);
        return marker;
    }

    public List<HnMarker> getMarkers() {
        return markers;
    }

    public void clear() {
        markers.clear();
    }

    public void animateCamera(HnLatLng target, float zoom) {
        cameraPosition = new HnCameraPosition(target, zoom);
    }

    public HnCameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
