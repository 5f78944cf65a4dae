/*
 * Retail handler for the NFC app-market event: showing it only records that retail was reached
 * through NFC, both in the MMKV store and as a global system setting, while disappearing does
 * nothing and the event is handled synchronously.
 */
package com.hihonor.assistant.retail.business.apprecommend;

import android.annotation.SuppressLint;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 应用超市(NFC)
 *
 */
public class RetailAppRecommendFactory extends RetailFactory {
    public static final String TAG = "RetailAppRecommendFactory";

    @SuppressLint("MissingSuperCall")
    @Override
    public void show(@NonNull BrainDataEntity entity) {
        LogUtil.info(TAG, "retail with nfc");
        // Sets the "retail_with_nfc" flag to true in the MMKV store and writes 1 to the global
        // setting "sg_retail_with_nfc"; neither value is cleared here on disappear.
        CommMmKvManager.getInstance().encode("retail_with_nfc", true);
        Settings.Global.putInt(ContextUtils.getContext().getContentResolver(),
                "sg_retail_with_nfc", 1);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void disappear(@NonNull BrainDataEntity entity) {

    }

    @Override
    public boolean isAsyncEvent(@NonNull BrainDataEntity entity) {
        return false;
    }
}
