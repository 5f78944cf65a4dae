/*
 * Lets the settings search surface the violation-reminder page. checkResIsSupportToSearch accepts
 * a result only when the device supports the feature and the result title equals the localized
 * violations model title. getBusinessConfig publishes that same title as the one search term, so
 * the term offered and the term matched stay identical.
 */
package com.hihonor.assistant.violationremind.business.settings;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.R;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.violationremind.utils.ViolationUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ViolationSearchEntity extends DefaultSearchEntity {
    public static final String TAG = "ViolationSearchEntity";

    @Override
    public boolean checkResIsSupportToSearch(String resTitle, Bundle resArgs) {
        boolean isSupported = ViolationUtil.isDeviceSupport();
        LogUtil.info(TAG, "checkResIsSupportToSearch isSupported: " + isSupported);
        if (!isSupported) {
            return false;
        }
        // TextUtils.equals is used so that a null title gives false instead of throwing.
        return TextUtils.equals(resTitle, ContextUtils.getContext().getString(R.string.small_yoyo_violations_model_title));
    }

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        return Optional.of(
                // 当前业务对应的搜索词
                new HashMap<String, Object>() {{
                    this.put("searchItemTitles", new String[]{ContextUtils.getContext()
                            .getString(R.string.small_yoyo_violations_model_title)});
                }}
        );
    }
}
