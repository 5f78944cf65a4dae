package com.hihonor.maplibapi;

import com.hihonor.maplibapi.services.HnGeocodeResult;
import com.hihonor.maplibapi.services.HnRegeocodeResult;

/** Stand-in for the map library's geocode listener: results of address and reverse-address searches. */
public abstract class HnOnGeocodeSearchListener {
    public abstract void onRegeocodeSearched(HnRegeocodeResult result, int rCode);

    public abstract void onGeocodeSearched(HnGeocodeResult result, int rCode);
}
