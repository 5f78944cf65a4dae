package com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventConfigManager;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Map;

/**
 * Stand-in for the intelligence SDK's BusinessEventReport: checks the item type's quota and hands the event to the
 * system's data platform provider.
 */
public final class BusinessEventReport {
    private static final String TAG = "BusinessEventReport";
    private static final Uri DATA_PLATFORM = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
    private static final BusinessEventReport INSTANCE = new BusinessEventReport();

    private BusinessEventReport() {
    }

    public static BusinessEventReport getInstance() {
        return INSTANCE;
    }

    public void appendEvent(Context context, BusinessEventAttributes attributes, BusinessContent content) {
        if (context == null || attributes == null || content == null) {
            RunLog.e(TAG, "appendEvent: missing parameter");
            return;
        }
        SpecificEventReceiveType type = SpecificEventConfigManager.getInstance()
                .couldBeCollected(context, attributes.getItemTypeId(), true);
        if (type != SpecificEventReceiveType.ALLOWED) {
            RunLog.i(TAG, "appendEvent: item type " + attributes.getItemTypeId() + " " + type);
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("itemTypeId", attributes.getItemTypeId());
        extras.putInt("itemVersion", attributes.getItemVersion());
        extras.putBoolean("isAllowedUpload", attributes.isAllowedUpload());
        Bundle common = new Bundle();
        for (Map.Entry<String, String> entry : content.getCommonFields().entrySet()) {
            common.putString(entry.getKey(), entry.getValue());
        }
        Bundle business = new Bundle();
        for (Map.Entry<String, String> entry : content.getBusinessFields().entrySet()) {
            business.putString(entry.getKey(), entry.getValue());
        }
        extras.putBundle("commonFields", common);
        extras.putBundle("businessFields", business);
        try {
            context.getContentResolver().call(DATA_PLATFORM, "businessEventAppend", null, extras);
        } catch (RuntimeException e) {
            RunLog.e(TAG, "appendEvent: data platform unavailable: " + e.getClass().getSimpleName());
        }
    }
}
