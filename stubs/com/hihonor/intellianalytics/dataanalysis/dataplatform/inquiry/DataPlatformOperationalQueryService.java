package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache.CacheHelper;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache.InquiryCacheKey;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache.InquiryCacheValue;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache.item.AbstractCacheItem;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode.CityCodeResponse;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Optional;

/** Stand-in for the intelligence SDK's DataPlatformOperationalQueryService: asks the system's data platform provider, answers cached. */
public final class DataPlatformOperationalQueryService {
    private static final String TAG = "DpOperationalQuery";
    private static final Uri DATA_PLATFORM = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
    private static final long CITY_CODE_EFFECTIVE_MS = 30 * 60 * 1000L;
    private static final DataPlatformOperationalQueryService INSTANCE = new DataPlatformOperationalQueryService();

    private DataPlatformOperationalQueryService() {
    }

    public static DataPlatformOperationalQueryService getInstance() {
        return INSTANCE;
    }

    public Optional<CityCodeResponse> queryCityCode(Context context, CallerInfo callerInfo) {
        if (context == null || callerInfo == null || callerInfo.missingRequiredParam()) {
            RunLog.e(TAG, "queryCityCode: missing parameter");
            return Optional.empty();
        }
        InquiryCacheKey key = new InquiryCacheKey("cityCode", callerInfo.getBusinessName(), CITY_CODE_EFFECTIVE_MS);
        Optional<AbstractCacheItem> cached = CacheHelper.getInstance().query(key);
        if (cached.isPresent() && cached.get() instanceof CityCodeResponse) {
            return Optional.of((CityCodeResponse) cached.get());
        }
        Bundle extras = new Bundle();
        extras.putParcelable("callerInfo", callerInfo);
        try {
            Bundle result = context.getContentResolver().call(DATA_PLATFORM, "cityCodeQuery", null, extras);
            if (result == null) {
                return Optional.empty();
            }
            CityCodeResponse response = new CityCodeResponse(result.getString("cityCode"));
            CacheHelper.getInstance().update(key, new InquiryCacheValue(response));
            return response.invalid() ? Optional.empty() : Optional.of(response);
        } catch (RuntimeException e) {
            RunLog.e(TAG, "queryCityCode: data platform unavailable: " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }
}
