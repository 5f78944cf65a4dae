/*
 * Plugin object for the calendar business. It forwards brain data to a CalendarService built on
 * the shared cache manager. It gives the host a settings message receiver and a switch restorer,
 * both of which work on CalendarBusinessHelper's cached switch list.
 */
package com.hihonor.assistant.calendar;

import com.hihonor.assistant.calendar.business.CalendarService;
import com.hihonor.assistant.calendar.utils.CalendarUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;

/**
 * 负责日历事件提醒功能处理类
 *
 */
public class CalendarPlugin implements YoYoPlugin {
    public static final String TAG = "CalendarPlugin";
    public CalendarService service = new CalendarService(BrainDataCacheManager.getInstance());

    /**
     * construct function
     */
    public CalendarPlugin() {
        LogUtil.debug(TAG, "onCreate()");
        // Creating the plugin resets the business switches, which also builds the cached list if
        // it is still empty.
        CalendarBusinessHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDataList) {
        service.handleBrainData(brainDataList);
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // Returns a new receiver on every call.
        return Optional.of(new CalendarSettingMsgReceiver());
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // Builds the list first, so a restore never gets the still-empty list.
                CalendarBusinessHelper.createBusinessSwitch();
                return CalendarBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "calendar";
            }
        });
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        // 查询业务接口
        if ("settingStateRecover".equals(params.getBusinessName())) {
            // Only the settingStateRecover request does any work, and only on a supported device.
            // Every path returns an empty result.
            if (!CalendarUtil.isDeviceSupport()) {
                return Optional.empty();
            }
            CalendarBusinessHelper.syncSwitchState();
        }
        return Optional.empty();
    }
}
