/*
 * Search entity for the payment code feature. Its business config holds a single businessName
 * taken from a localized string resource. A search resource is accepted only when PaymentCodeUtil
 * reports that the device supports the feature.
 */
package com.hihonor.assistant.recommend;

import android.os.Bundle;
import android.util.Pair;

import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.recommend.utils.PaymentCodeUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * pamentcode search
 *
 */
public class PaymentCodeSearchEntity extends DefaultSearchEntity {

    public static final String TAG = "PaymentCodeSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // The map is an anonymous HashMap subclass filled by an instance initializer, so it is
        // Serializable through HashMap and declares its own serialVersionUID.
        return Optional.of(new HashMap<String, Object>() {
            private static final long serialVersionUID = -5835901946557651146L;

            {
                put("businessName", ContextUtils.getContext().getString(R.string.yoyo_paymentcode_business));
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String resName, Bundle bundle) {
        Pair<Boolean, String> isSupported = PaymentCodeUtil.isDeviceSupport();
        LogUtil.info(TAG,"checkResIsSupportToSearch isSupported:" + isSupported.first);
        // Only the boolean half of the support pair matters; resName and bundle are not consulted.
        return isSupported.first;
    }
}
