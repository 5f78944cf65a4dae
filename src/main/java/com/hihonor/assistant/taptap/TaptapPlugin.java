/*
 * Exposes the plugin's two hooks: a settings message receiver, offered only when
 * Utils.isDeviceSupport() is true, and brain-data batches, which are passed unchanged to a
 * TaptapService built on the BrainDataCacheManager singleton.
 */
package com.hihonor.assistant.taptap;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.taptap.settings.TaptapService;
import com.hihonor.assistant.taptap.settings.TaptapSettingMsgReceiver;
import com.hihonor.assistant.taptap.utils.Utils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;

/**
 * TaptapPlugin
 */
public class TaptapPlugin implements YoYoPlugin {
    public static final String TAG = "TaptapPlugin";

    /**
     * Created once per plugin instance, and PluginEntry makes a new TaptapPlugin on every load, so
     * each load gets its own service.
     */
    public final TaptapService mTrainService = new TaptapService(BrainDataCacheManager.getInstance());

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        return Utils.isDeviceSupport() ? Optional.of(new TaptapSettingMsgReceiver()) : Optional.empty();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> list) {
        LogUtil.info(TAG, "handleBrainData");
        mTrainService.handleBrainData(list);
    }
}
