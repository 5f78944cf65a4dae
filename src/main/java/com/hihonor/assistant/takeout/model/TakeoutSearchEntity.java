/*
 * Takeout search entry. It supplies the single search item title, taken from the
 * takeout_search_tag string, and accepts a search title only when the device supports takeout and
 * the title equals that same string.
 */
package com.hihonor.assistant.takeout.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.takeout.R;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.takeout.utils.TakeoutUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class TakeoutSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "TakeoutSearchEntity";

    @Override // com.hihonor.assistant.model.DefaultSearchEntity
    public Optional<Map<String, Object>> getBusinessConfig() {
        // Builds the map anew on every call and reads the string from the current context, so a
        // change in resources shows up on the next call.
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[]{ContextUtils.getContext().getString(R.string.takeout_search_tag)});
            }
        });
    }

    @Override // com.hihonor.assistant.model.DefaultSearchEntity
    public boolean checkResIsSupportToSearch(String title, Bundle bundle) {
        boolean isDeviceSupport = TakeoutUtil.isDeviceSupport();
        LogUtil.info(TAG, "checkResIsSupportToSearch isSupported: " + isDeviceSupport);
        if (!isDeviceSupport) {
            return false;
        }
        // The resource string is never null, so a null title returns false here.
        return TextUtils.equals(title, ContextUtils.getContext().getString(R.string.takeout_search_tag));
    }
}
