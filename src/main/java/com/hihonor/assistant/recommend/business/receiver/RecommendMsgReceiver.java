/*
 * Reacts to settings-profile events for the payment-code business. It registers the payment
 * switch, persists per-surface payment flags, then dispatches on the event type. Types 1 and 2
 * update the switch lists through inherited helpers and then run changeSwitchState. Type 3 toggles
 * one child switch by key, and type 5 only runs changeSwitchState. changeSwitchState initialises
 * RecommendManager and hands off to handleSwitch, which caches the play-guide and health-code
 * flags, reports the new status to the brain service and notifies wear.
 */
package com.hihonor.assistant.recommend.business.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfoDetailItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.recommend.activity.PaymentSwitchHelper;
import com.hihonor.assistant.recommend.business.RecommendManager;
import com.hihonor.assistant.recommend.database.RecommendLocalCache;
import com.hihonor.assistant.recommend.utils.PaymentCodeUtil;
import com.hihonor.assistant.recommend.utils.RecommendUtils;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendMsgReceiver extends SettingProfileMsgReceiver {

    public static final String TAG = "RecommendMsgReceiver";

    /**
     * Shared singleton cache that receives the play-guide and health-code flags written by
     * handleSwitch.
     */
    public RecommendLocalCache mLocalCache = RecommendLocalCache.getInstance();


    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        // Switch setup and the list fetch run for every event, including types the switch below
        // ignores.
        PaymentSwitchHelper.createBusinessSwitch();
        SwitchUtils.addCurBusinessData("yoyo_paymentCode");
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        List<ListTypeItem> curList = PaymentSwitchHelper.getAllSwitch();
        // Type 5 and OOBE events skip flag persistence. An empty or yoyo_paymentCode key sets both
        // the app-suggestion and watch payment flags. Each of the other two known keys sets only
        // its own flag, and any other key is just logged.
        if (event.getType() != 5 && !event.isOobe()) {
            if (TextUtils.isEmpty(event.getKey()) || TextUtils.equals(event.getKey(),
                    "yoyo_paymentCode")) {
                PaymentCodeUtil.saveSwitchState("custom_app_suggestion_paymentCode",
                        event.isOpen());
                PaymentCodeUtil.saveSwitchState("custom_watch_payment",
                        event.isOpen());
            } else if (TextUtils.equals(event.getKey(), "app_suggestion_recommend_payment")) {
                PaymentCodeUtil.saveSwitchState("custom_app_suggestion_paymentCode",
                        event.isOpen());
            } else if (TextUtils.equals(event.getKey(), "multi_device_card_set_payment")) {
                PaymentCodeUtil.saveSwitchState("custom_watch_payment", event.isOpen());
            } else {
                LogUtil.debug(TAG, "key: " + event.getKey());
            }
        }

        switch (event.getType()) {
            case 1: {
                // An opening event notifies wear here, before the switch lists are changed and
                // before handleSwitch notifies again.
                if (event.isOpen()) {
                    RecommendUtils.notifyWear();
                }
                changeAllSwitch(event, curList, switchAbilityUtils);
                changeSwitchState(event);
                break;
            }
            // AI插件管理器
            case 2: {
                if (event.isOpen()) {
                    RecommendUtils.notifyWear();
                }
                extractedAiPluginEngineDisabled(event, curList, switchAbilityUtils);
                changeSwitchState(event);
                break;
            }
            // 单个功能开关状态变化
            case 3: {
                String key = event.getKey();
                // An empty key stops here, but for a non-OOBE event the block above has already
                // stored both payment flags.
                if (TextUtils.isEmpty(key)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                changeSwitch(key, event.isOpen(), curList, switchAbilityUtils);
                break;
            }
            case 5: {
                changeSwitchState(event);
                break;
            }
            default:
                break;
        }
    }


    public final void changeSwitchState(SettingProfileMsgEvent event) {
        Context context = ContextUtils.getContext();
        // Without a context neither the manager nor the cached flags are touched.
        if (context == null) {
            LogUtil.info(TAG, "handleMsg context is null");
            return;
        }

        // Init must come before handleSwitch, whose last step calls notifyBlockToBrain on this
        // same manager.
        RecommendManager.getInstance().init(context);

        handleSwitch(context, event.isOpen());

    }

    public final void handleSwitch(Context context, boolean isChecked) {
        // Both cached flags follow the single switch state, so turning the payment switch on also
        // turns on play guide and health code.
        mLocalCache.encode("recommend_play_guide", isChecked);
        // 存储 healthCode 的状态
        mLocalCache.encode("recommend_health_code", isChecked);

        // 上报状态
        if (isChecked) {
            // The status is sent as the string "1" or "0", not as a boolean.
            notifyBrain("1", "com.hihonor.assistant.scan", "ReguPaymentAsm");
        } else {
            notifyBrain("0", "com.hihonor.assistant.scan", "ReguPaymentAsm");
        }

        // notify wear
        RecommendUtils.notifyWear();

        RecommendManager.getInstance().notifyBlockToBrain();
    }

    public final void notifyBrain(Object status, String triggerName, String businessId) {
        // Builds a single-entry map under "status" and sends it with a null last argument.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("status", status);
        BrainMessageSender.getInstance().send(triggerName, businessId, dataMap, null);
    }


    @Override
    public String getBusinessKey() {
        // The same key the handler registers with SwitchUtils and matches event keys against.
        return "yoyo_paymentCode";
    }


    /**
     * Searches only top-level items whose switch info has an empty name and that carry a
     * delivery-methods list. Each child whose key equals businessKey is passed to
     * handleSwitchStatesChange with the new state. Items with null switch info are skipped, and a
     * key matching no child changes nothing.
     */
    public final void changeSwitch(String businessKey, boolean state, List<ListTypeItem> curList,
                              SwitchAbilityUtils switchAbilityUtils) {
        LogUtil.info(TAG, businessKey + state);
        curList.forEach(item -> {
            if (item.getSwitchInfo() == null) {
                return;
            }
            String switchName = item.getSwitchInfo().getName();
            List<ListTypeItem> listSwitch = item.getServiceDeliveryMethodsList();
            if (TextUtils.isEmpty(switchName) && listSwitch != null) {
                listSwitch.stream()
                        .filter(childItem -> businessKey.equals(childItem.getKey()))
                        .forEach(childItem -> {
                            switchAbilityUtils.handleSwitchStatesChange(curList,
                                    childItem.getSwitchInfo(), state, false);
                        });
            }
        });
    }

}
