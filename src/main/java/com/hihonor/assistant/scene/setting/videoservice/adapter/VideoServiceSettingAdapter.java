/*
 * Builds the video service settings adapter. It adds a preference row delegate for the
 * video-preload type only when the shared switch key map marks "videoPreDownload" as true.
 */
package com.hihonor.assistant.scene.setting.videoservice.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.videoservice.SceneVideoServiceSwitchHelper;
import com.hihonor.assistant.scene.setting.videoservice.adapter.delegate.PreferenceDelegate;

public class VideoServiceSettingAdapter extends SettingAdapter {

    public static final int TYPE_VIDEO_PRELOAD = 2001;
    public static final int TYPE_LEISURE_VIDEO = 2002;

    public VideoServiceSettingAdapter() {
        // Boolean.TRUE.equals treats a missing key or a null value as false, so no delegate is
        // added in that case.
        if (Boolean.TRUE.equals(SceneVideoServiceSwitchHelper.SETTING_KEY_MAP.get("videoPreDownload"))) {
            addDelegate(new PreferenceDelegate(TYPE_VIDEO_PRELOAD));
        }
    }
}
