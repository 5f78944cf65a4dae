/*
 * Applies settings-profile events for the "yoyo_scene" business key to the scene business
 * switches. handleMsg drops events on unsupported devices unless the key is one of the two
 * pick-up-code keys. Otherwise it rebuilds the switch registries and then dispatches the event.
 * Alias events go to initAliasBusinessSwitch, which reconciles SharedPreferences with
 * SwitchDataManager. All other events go to changeAllSwitchState, which branches on event type: 5
 * for other-screen switches, 3 for one named business, and any other type for every registered
 * business.
 */
package com.hihonor.assistant.scene.setting;

import android.text.TextUtils;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.life.SceneHelper;
import com.hihonor.assistant.scene.utils.ListUtils;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

import java.util.List;
import java.util.Map;

public class SceneSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "SceneSettingMsgReceiver";

    /**
     * This key passes the device-support check. For type 3 events it is only saved to
     * SharedPreferences.
     */
    private static final String KEY_YOYO_PICK_UP = "yoyo_pick_up_code_authorize";

    /**
     * This key also passes the device-support check.
     */
    private static final String KEY_PICK_UP_CODE = "pickUpCode";

    /**
     * @param event Event
     */
    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "Switch handleMsg event:" + event.toString());
        boolean isSupport = SceneUtil.isDeviceSupport();
        String key = event.getKey();
        // On an unsupported device, key "yoyo_scene" returns here, while "pickUpCode" continues.
        if (!isSupport && !KEY_YOYO_PICK_UP.equals(key) && !KEY_PICK_UP_CODE.equals(key)) {
            // 设备不支持时仅处理取件码相关开关
            return;
        }
        // The registries must be reloaded before dispatch, because changeAllSwitchState reads
        // SceneSettingGlobalHelper's maps.
        SceneHelper.createBusinessSwitch();
        SceneSettingGlobalHelper.loadAllSwitch();
        if (isSceneAliasBusinessEvent(event)) {
            // The "key" extra names the alias business switch and is cast to String.
            initAliasBusinessSwitch(event.isOpen(), (String) event.getExtras().get("key"));
        } else {
            changeAllSwitchState(event);
        }
    }

    /**
     * 判断是否为智慧生活别名业务的开关状态变化事件
     *
     * @param event 事件
     * @return 是否为别名业务状态变化事件
     */
    private boolean isSceneAliasBusinessEvent(SettingProfileMsgEvent event) {
        Map<?, ?> extras = event.getExtras();
        // The extras null check runs before the lookup, so an event with no extras is not treated
        // as an alias event.
        return event.getType() == 7 && "scene".equals(event.getKey()) && extras != null && extras.get("key") != null;
    }

    /**
     * 初始化别名业务开关
     *
     * @param switchState 状态
     * @param switchName 业务名称
     */
    private void initAliasBusinessSwitch(boolean switchState, String switchName) {
        // SharedPreferences中已保存过，则以其为准
        if (SharePreferenceUtil.contains(
            ContextUtils.getContext(),
            "com.hihonor.assistant_preferences",
            switchName,
            "main_process")) {
            // 保证多端存储是一致的
            boolean state = SharePreferenceUtil.getBoolean(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                switchName,
                "main_process");

            // An existing stored value wins over the event: the event's state is ignored, and the
            // stored value is copied into SwitchDataManager so both stores agree.
            SwitchDataManager.getInstance().encode(switchName, state);
        } else { // 如果获取不到的话，直接初始化参数对应的值
            // The first time, the event's state is written to both stores. For example, if the
            // first event is open, both stores hold true, and a later closed event re-encodes
            // true.
            SharePreferenceUtil.putBoolean(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                switchName,
                switchState,
                "main_process");
            SwitchDataManager.getInstance().encode(switchName, switchState);
        }
    }

    private void changeAllSwitchState(SettingProfileMsgEvent event) {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // 处理其他业务的总开关状态改变场景，如权益需要
        if (event.getType() == 5) {
            // Type 5 acts only on switches registered for other screens; an empty registry just
            // logs.
            Map<String, List<ListTypeItem>> otherMap = SceneSettingGlobalHelper.getOtherBusinessMap();
            if (otherMap.isEmpty()) {
                LogUtil.info(TAG, "otherBusinessSet is empty!");
                return;
            }
            for (Map.Entry<String, List<ListTypeItem>> switchItem : otherMap.entrySet()) {
                // The ability switch is read again for each entry. When it is closed, no entry
                // changes, although the loop still runs.
                if (AbilitySwitchUtil.isAbilitySwitchOpen()) {
                    changeAllSwitch(event, switchItem.getValue(), switchAbilityUtils);
                }
            }
        } else {
            Map<String, List<ListTypeItem>> switchInfoMap = SceneSettingGlobalHelper.getBusinessSet();
            // Type 3 targets one business, looked up by the event key.
            if (event.getType() == 3) {
                if (TextUtils.isEmpty(event.getKey())) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                // The pick-up authorization never reaches the switch maps. Only its
                // SharedPreferences value is updated.
                if (event.getKey().equals(KEY_YOYO_PICK_UP)) {
                    SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences",
                        event.getKey(),
                        event.isOpen(),
                        "main_process");
                    LogUtil.error(TAG, "business key is:" + event.isOpen());
                    return;
                }
                List<ListTypeItem> listTypeItems = switchInfoMap.get(event.getKey());
                // An unregistered key or an empty list is ignored without logging.
                if (listTypeItems == null || !ListUtils.isNotEmpty(listTypeItems)) {
                    return;
                }
                changeSwitchByKey(event, listTypeItems, event.getKey());
            } else {
                // In super mode, open events skip businesses whose sub-business status is closed;
                // close events still reach every business.
                boolean supper = AssistantConfigManager.getInstance().isSupperMode();
                for (Map.Entry<String, List<ListTypeItem>> switchItem : switchInfoMap.entrySet()) {
                    List<ListTypeItem> listTypeItems = switchItem.getValue();
                    // 如果开启supper；且为开启状态，则根据子业务判断，子业务状态为关闭，则直接不处理。没有子业务的，按默认父业务处理
                    // 查看setting中业务是否符合要求，不符合则直接 continue
                    if (supper && event.isOpen() && switchItem.getKey() != null) {
                        // The second "_" part is the sub-business name. "yoyo_bus" gives "bus",
                        // and "yoyo_videoServices_other" gives "videoServices". A key with no
                        // underscore is looked up whole.
                        String[] businessNameArray = switchItem.getKey().split("_");
                        if (businessNameArray.length >= 2) {
                            String businessName = businessNameArray[1];
                            // 获取规则配置，判断子业务是否开启
                            if (!businessName.isEmpty()
                                && AssistantConfigManager.getInstance().getSubBizStatus(businessName)
                                == SceneSettingConstants.SUB_BIZ_STATUS_CLOSE) {
                                // A business is skipped only when the configured status equals
                                // SUB_BIZ_STATUS_CLOSE (0); other values fall through to normal
                                // handling.
                                continue;
                            }
                        } else {
                            // switchItem.getKey()为定制新增业务的开关名
                            if (AssistantConfigManager.getInstance().getSubBizStatus(switchItem.getKey())
                                == SceneSettingConstants.SUB_BIZ_STATUS_CLOSE) {
                                continue;
                            }
                        }
                    }
                    // Only types 2 and 1 change switches; any other type logs once per entry and
                    // changes nothing.
                    switch (event.getType()) {
                        case 2:
                            extractedAiPluginEngineDisabled(event, listTypeItems, switchAbilityUtils);
                            // The business key is recorded after its switches are processed, in
                            // both handled cases.
                            SwitchUtils.addCurBusinessData(switchItem.getKey());
                            break;
                        case 1:
                            changeAllSwitch(event, listTypeItems, switchAbilityUtils);
                            SwitchUtils.addCurBusinessData(switchItem.getKey());
                            break;
                        default:
                            LogUtil.info(TAG, "condition is not match");
                    }
                }
            }
        }
    }

    @Override
    public String getBusinessKey() {
        // Binds this receiver to events for the scene business key.
        return "yoyo_scene";
    }
}
