package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the intelligence SDK's DataPlatformQueryService: asks the system's data platform provider. */
public final class DataPlatformQueryService {
    private static final String TAG = "DpQuery";
    private static final Uri DATA_PLATFORM = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
    private static final DataPlatformQueryService INSTANCE = new DataPlatformQueryService();

    private DataPlatformQueryService() {
    }

    public static DataPlatformQueryService getInstance() {
        return INSTANCE;
    }

    /** City names of an airport code; empty when the platform has none. */
    public List<String> queryAirportCity(Context context, String airportCode, CallerInfo callerInfo) {
        if (context == null || airportCode == null || callerInfo == null || callerInfo.missingRequiredParam()) {
            RunLog.e(TAG, "queryAirportCity: missing parameter");
            return Collections.emptyList();
        }
        Bundle extras = new Bundle();
        extras.putString("airportCode", airportCode);
        extras.putParcelable("callerInfo", callerInfo);
        try {
            Bundle result = context.getContentResolver().call(DATA_PLATFORM, "airportCityQuery", null, extras);
            ArrayList<String> cities = result == null ? null : result.getStringArrayList("cityList");
            return cities == null ? Collections.emptyList() : cities;
        } catch (RuntimeException e) {
            RunLog.e(TAG, "queryAirportCity: data platform unavailable: " + e.getClass().getSimpleName());
            return Collections.emptyList();
        }
    }
}
