package com.hihonor.maplibapi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the map library's HnTextureMapView: the view that shows an HnMap (blank on this host). */
public class HnTextureMapView extends FrameLayout {
    private final HnMap map = new HnMap();

    public HnTextureMapView(Context context) {
        super(context);
    }

    public HnTextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnTextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public HnMap getMap() {
        return map;
    }
}
