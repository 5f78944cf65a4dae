/*
 * getFromLocationAsyn asks the Geocoder for one address on a new thread and joins its address
 * lines with no separator. It posts the result on the main thread to the listener that was set
 * when the call was made. No address gives 1001, and an IOException or a bad coordinate gives
 * 1002.
 */
package com.hihonor.maplibapi.services;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.maplibapi.HnOnGeocodeSearchListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the map library's HnGeocodeSearch: reverse-geocodes a point with the platform Geocoder on
 * a worker thread and answers on the main thread; rCode 1000 is success.
 */
public class HnGeocodeSearch {
    public static final int CODE_SUCCESS = 1000;

    public static final int CODE_NO_RESULT = 1001;

    public static final int CODE_FAILED = 1002;

    private final Context context;

    private HnOnGeocodeSearchListener listener;

    public HnGeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(HnOnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * @param radius search radius in metres (the platform geocoder takes none)
     * @param type coordinate type of the point
     */
    public void getFromLocationAsyn(HnLatLonPoint point, float radius, int type) {
        final HnOnGeocodeSearchListener target = listener;
        new Thread(() -> {
            HnRegeocodeResult result = null;
            int code;
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                if (list == null || list.isEmpty()) {
                    code = CODE_NO_RESULT;
                } else {
                    Address address = list.get(0);
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        text.append(address.getAddressLine(i));
                    }
                    result = new HnRegeocodeResult(text.toString(), address.getLocality());
                    code = CODE_SUCCESS;
                }
            } catch (IOException | IllegalArgumentException e) {
                code = CODE_FAILED;
            }
            final HnRegeocodeResult answer = result;
            final int rCode = code;
            if (target != null) {
                new Handler(Looper.getMainLooper()).post(() -> target.onRegeocodeSearched(answer, rCode));
            }
        }, "HnGeocodeSearch").start();
    }
}
