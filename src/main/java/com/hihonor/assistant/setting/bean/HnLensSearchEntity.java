/*
 * Supplies four search titles and filters them in checkResIsSupportToSearch. If
 * isSupportYOYOVision() holds, every title is hidden. Two titles depend on HiTouchEntity showing
 * and the main user. One title needs a system-property capability and then falls through to
 * isUseNewHonorLens(). The remaining title goes straight to isUseNewHonorLens().
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.smartentity.HiTouchEntity;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class HnLensSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "HnLensSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        HashMap<String, Object> businessConfigData = new HashMap<>();
        businessConfigData.put("searchItemTitles", new String[] {
                ContextUtils.getContext().getString(2131822552),
                ContextUtils.getContext().getString(2131822553),
                ContextUtils.getContext().getString(2131822557),
                ContextUtils.getContext().getString(2131821453)
        });
        return Optional.of(businessConfigData);
    }

    @Override
    public boolean checkResIsSupportToSearch(String stringId, Bundle saveMap) {
        if (isSupportYOYOVision()) {
            return false;
        }
        if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131822552))
                || TextUtils.equals(stringId, ContextUtils.getContext().getString(2131821453))) {
            // These two titles never reach the isUseNewHonorLens() check.
            return HiTouchEntity.isHiTouchShowing() && IaUtils.isMainUser();
        } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131822557))) {
            // The property defaults to false when unset. When it is true the code drops to the
            // shared return, so a capable device that does not use the new lens still hides the
            // title.
            boolean isSupported = SystemPropertiesEx.getBoolean("msc.honorlens.magictext_capability", false);
            if (!isSupported) {
                return false;
            }
        }
        return CoreCommonUtils.isUseNewHonorLens();
    }

    /**
     * Both conditions must hold. If either one fails, the titles fall back to the normal per-title
     * checks.
     */
    private boolean isSupportYOYOVision() {
        return CoreCommonUtils.isUpgradeToYoYoVisionFromLens()
                && CoreCommonUtils.isContainYoYoVisionFromMagicHCI();
    }
}
