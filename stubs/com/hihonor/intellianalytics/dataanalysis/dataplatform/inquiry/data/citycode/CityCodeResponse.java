package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode;

import android.text.TextUtils;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache.item.AbstractCacheItem;

/** Stand-in for the intelligence SDK's CityCodeResponse: the data platform's answer to a city code inquiry. */
public class CityCodeResponse extends AbstractCacheItem {
    private final String cityCode;

    public CityCodeResponse(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    @Override
    public boolean invalid() {
        return TextUtils.isEmpty(cityCode);
    }
}
