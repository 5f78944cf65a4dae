/*
 * Lets split screen take part in settings search. getBusinessConfig offers both title strings,
 * flip and standard, as search titles. checkResIsSupportToSearch accepts a result only when split
 * screen is supported, the "SplitScreen" brain business is enabled, and the result text equals the
 * title for the current device type.
 */
package com.hihonor.assistant.splitscreen.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.splitscreen.support.SplitUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * 分屏的总开关搜索配置
 */
public class SplitSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "SplitSearchEntity";

    /**
     * getBusinessConfig
     *
     * @return 返回配置Map
     */
    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // Double-brace initialization creates an anonymous HashMap subclass; both title variants
        // are listed whatever the device is.
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[]{
                    ContextUtils.getContext().getString(2131822693),
                    ContextUtils
                        .getContext().getString(2131822612)
                });
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String aiResult, Bundle cacheData) {
        // Support and the business-enabled flag are checked first, so no string comparison happens
        // when either is off.
        boolean isSupported =
                SplitUtil.isSupportSplit() && AssistantConfigManager.getInstance().isBrainBusinessEnable("SplitScreen");
        LogUtil.info(TAG, "checkResIsSupportToSearch isSupported: " + isSupported);
        if (!isSupported) {
            return false;
        }
        Context context = ContextUtils.getContext();
        // && binds tighter than ||, so this reads (flip title and flip device) or (standard title
        // and not a flip device). A flip title found on a standard device returns false.
        return TextUtils.equals(aiResult, context.getString(2131822693)) &&
                CommonLibTools.isHonorFlipDevice() ||
                TextUtils.equals(aiResult, context.getString(2131822612)) &&
                        !CommonLibTools.isHonorFlipDevice();
    }
}
