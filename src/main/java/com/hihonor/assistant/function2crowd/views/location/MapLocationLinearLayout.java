/*
 * Watches vertical drags passing down to the map and its list. Past a 20 px threshold it starts
 * the map wrapper's animation and takes over the gesture instead of letting the children scroll.
 * setMode, setMapList and setMapViewWrapper supply the state this check reads.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.hihonor.android.widget.ListView;
import com.hihonor.assistant.function2crowd.views.location.map.MapViewWrapper;

/**
 *
 * work as map layout, for adjusting map's and list's position
 *
 */

public class MapLocationLinearLayout extends LinearLayout {
    public static final int FARTHEST_DISTANCE_INSIDE = -20;

    public static final int FARTHEST_DISTANCE_OUTSIDE = 20;

    public float mDownY = 0.0F;

    public MapViewWrapper mMapViewWrapper = null;

    public int mListMode = LocationArguments.MODE_MAP;

    public ListView mMapList;

    public MapLocationLinearLayout(Context context) {
        super(context);
    }

    public MapLocationLinearLayout(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    public MapLocationLinearLayout(Context context, AttributeSet paramAttributeSet,
                                   int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float mMoveY = ev.getY() - mDownY;
            // drag the list that has collapsed down and the map raises up half way.
            if (mListMode == LocationArguments.MODE_MAP && mMoveY < FARTHEST_DISTANCE_INSIDE) {
                if (mMapViewWrapper != null) {
                    mMapViewWrapper.startMapAnimation();
                    // Returning true sends the rest of this gesture to this layout's own
                    // onTouchEvent and sends a cancel to the child.
                    return true;
                }
            }
            // The list is read before the mode check, so setMapList must be called before any move
            // event reaches this layout. This branch needs mode 2, the list scrolled to its top
            // and a downward drag over 20 px.
            if (((AdapterView) mMapList).getFirstVisiblePosition() == 0 &&
                    mListMode == 2 &&
                    mMoveY > FARTHEST_DISTANCE_OUTSIDE) {
                // pull list down, map collapse
                if (mMapViewWrapper != null) {
                    mMapViewWrapper.startMapAnimation();
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public int getMode() {
        return mListMode;
    }

    public void setMapList(ListView mapList) {
        this.mMapList = mapList;
    }

    public void setMapViewWrapper(MapViewWrapper mapViewWrapper) {
        this.mMapViewWrapper = mapViewWrapper;
    }

    public void setMode(int mode) {
        this.mListMode = mode;
    }
}
