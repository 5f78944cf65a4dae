/*
 * Dispatches setting-profile events to a business-specific receiver and applies switch changes for
 * that business through SwitchAbilityUtils. Subclasses supply getBusinessKey and handleMsg.
 * onSettingMsg sends type 6 events to account-change handling and every other type to handleMsg.
 * For types 1 and 2 it then records the business, and it always ends by pinging the shared
 * SettingProfileMsgHandler. The public helpers changeAllSwitch, extractedAiPluginEngineDisabled
 * and changeSwitchByKey walk ListTypeItem lists, which can hold groups of child switches. Along
 * the way they can drop switches already stored during OOBE, apply the configured default-close
 * state, skip businesses that super mode hides or forces off, and report states on agree events.
 */
package com.hihonor.assistant.pdk.setting;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.model.SwitchChangeInfo;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.setting.views.SettingProfileMsgHandler;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setting 注册监听类
 */
public abstract class SettingProfileMsgReceiver {
    private static final String TAG = "SettingProfileMsgReceiver";

    /**
     * 获取业务的唯一标识
     *
     * @return 用于区分当前业务的唯一标识不为空
     */
    public abstract String getBusinessKey();

    /**
     * Receives every event except type 6, on an EventBus background thread rather than the main
     * thread.
     */
    public abstract void handleMsg(SettingProfileMsgEvent msg);

    /**
     * Because the subscription is sticky, an event posted before this receiver registered is still
     * delivered when it registers.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onSettingMsg(final SettingProfileMsgEvent event) {
        int type = event.getType();
        // Type 6 events carry account-change extras and never reach handleMsg.
        if (type == 6) {
            handleHonorAccountChange(event);
        } else {
            handleMsg(event);
        }
        // Only types 1 and 2 record this receiver's business key, and they do so after handling,
        // so handleMsg runs before the business is added.
        if (type == 1 || type == 2) {
            SwitchUtils.addCurBusinessData(getBusinessKey());
        }
        // Runs for every event type, after all handling above has finished.
        SettingProfileMsgHandler.getInstance().sendEmptyMessage(0);
    }

    private void handleHonorAccountChange(SettingProfileMsgEvent event) {
        // Each extra is cast without a check, so a value stored under the wrong type throws
        // ClassCastException at this assignment, not inside getMsgExtraField.
        String accountChangingType = getMsgExtraField(event, "accountChangeAction");
        Integer typeAfterChange = getMsgExtraField(event, "accountTypeAfterChange");
        Integer typeBeforeChange = getMsgExtraField(event, "accountTypeBeforeChange");

        // 账号类型 3 为海外账号
        boolean isLoginOverseaAccount = TextUtils.equals("login", accountChangingType)
                && typeAfterChange != null
                && 3 == typeAfterChange;

        // Logout checks the type before the change, while login checks the type after it. For
        // example, "login" with accountTypeAfterChange 3 sets only the login flag, whatever the
        // earlier type was.
        boolean isLogoutOverseaAccount = TextUtils.equals("logout", accountChangingType)
                && typeBeforeChange != null
                && 3 == typeBeforeChange;

        // 仅在中国版中生效
        if (TextUtils.equals("china", "china")
                && (isLoginOverseaAccount || isLogoutOverseaAccount)) {
            // Reached only when the account moved into or out of type 3; every other account
            // change only logs the two flags.
            handleOverseaAccountChange(accountChangingType);
        } else {
            LogUtil.info(TAG, "isLoginOverseaAccount: " + isLoginOverseaAccount
                    + " ,isLogoutOverseaAccount: " + isLogoutOverseaAccount);
        }
    }

    private void handleOverseaAccountChange(String accountChangingAction) {
        // The business name comes from the business-key map and is used for the plugin lookup and
        // for logging; an unmapped key gives null.
        String business = SettingsProfileUtils.getBusiness2BusinessKeyMap().get(getBusinessKey());
        LogUtil.info(TAG, "oversea honor id change event, business: " + business);
        // 判断当前场景下业务是否支持
        AccountHelper.isCurrUnSupportOverseaAccountBizWithKey(getBusinessKey()).map(switchList -> {
            return PluginRequestProcessor.getInstance()
                    .getYoYoPlugin(ContextUtils.getContext(), business)
                    .flatMap(YoYoPlugin::getPluginSwitchRestorer)
                    .map(PluginSwitchRestorer::getAllSwitches)
                    .orElse(switchList.getAllSwitch());
        }).ifPresent(switches -> {
            LogUtil.info(TAG, business + " , notifyThirdPartChanged");
            notifyThirdPartChanged(accountChangingAction, switches);
        });
    }

    /**
     * Applies the account action to each switch. An item with no SwitchInfo is skipped. An item
     * with an empty name and a child list counts as a group, and its children are handled in its
     * place. Any other item is handled itself, including an unnamed item with no children.
     */
    private void notifyThirdPartChanged(String accountChangingAction, List<ListTypeItem> allSwitchList) {
        SwitchAbilityUtils switchUtils = new SwitchAbilityUtils();
        // A null list leaves every switch untouched.
        Optional.ofNullable(allSwitchList).ifPresent(switches -> {
            switches.forEach(itemSwitch -> {
                if (itemSwitch.getSwitchInfo() == null) {
                    return;
                }
                String businessKey = itemSwitch.getSwitchInfo().getName();
                List<ListTypeItem> serviceDeliveryMethodsList = itemSwitch.getServiceDeliveryMethodsList();
                if (TextUtils.isEmpty(businessKey) && serviceDeliveryMethodsList != null) {
                    serviceDeliveryMethodsList.forEach(
                            child -> switchUtils.handleSwitchStatesWhenAccountChange(accountChangingAction,
                                    child.getSwitchInfo()));
                } else {
                    switchUtils.handleSwitchStatesWhenAccountChange(accountChangingAction,
                            itemSwitch.getSwitchInfo());
                }
            });
        });
    }

    /**
     * A closing event is passed straight to changeAllSwitch, which skips the OOBE filter for
     * closes. An opening event is filtered first, may be stopped by the default-close rule, and
     * then handled item by item.
     */
    public void extractedAiPluginEngineDisabled(SettingProfileMsgEvent changeEvent, List<ListTypeItem> allSwitchList,
            SwitchAbilityUtils switchUtils) {
        if (!changeEvent.isOpen()) {
            changeAllSwitch(changeEvent, allSwitchList, switchUtils);
            LogUtil.info(TAG, "ai_plugin_engine_disabled: event is not open");
            return;
        }
        int lastSize = allSwitchList.size();
        allSwitchList = getUnmodifiedSwitches(allSwitchList, changeEvent.isOobe());
        if (allSwitchList.isEmpty()) {
            return;
        }
        int currSize = allSwitchList.size();
        // getUnmodifiedSwitches returns either the same list or an empty one, so the size only
        // shrinks when the whole list was dropped.
        boolean isChanged = currSize < lastSize;
        if (interceptBizSwitchChange(isChanged, changeEvent, allSwitchList)) {
            return;
        }
        SwitchChangeInfo switchChangeInfo = getChangeInfo(changeEvent);
        // isIntercept(true, open) does not depend on the item, so an interception skips every
        // item, and their reports, in the same way. A named item whose attention level is not 2 is
        // handled directly. Otherwise, for example a named item with level 2, only its children
        // whose level is not 2 are handled, and the report still uses the parent's name.
        for (int size = 0; size < currSize; size++) {
            ListTypeItem item = allSwitchList.get(size);
            SwitchInfo switchInfo = item.getSwitchInfo();
            String businessKey = switchInfo.getName();
            if (!TextUtils.isEmpty(businessKey) && isNotAttentionAbilityForce(item)
                    && !isIntercept(true, changeEvent.isOpen())) {
                switchUtils.handleAllSwitchStates(allSwitchList, switchInfo, switchChangeInfo, false, false);
            } else {
                if (isIntercept(true, changeEvent.isOpen())) {
                    continue;
                }
                List<ListTypeItem> serviceDeliveryMethodsList = item.getServiceDeliveryMethodsList();
                if (serviceDeliveryMethodsList == null) {
                    LogUtil.info(TAG, "serviceDeliveryMethodsList is null");
                    continue;
                }
                for (ListTypeItem listTypeItem : serviceDeliveryMethodsList) {
                    if (isNotAttentionAbilityForce(listTypeItem)) {
                        switchUtils.handleAllSwitchStates(allSwitchList, listTypeItem.getSwitchInfo(), switchChangeInfo,
                                false, false);
                    }
                }
            }
            reportSwitchStateWhenAgreeing(changeEvent, businessKey);
        }
    }

    /**
     * Applies default-close. Only the first businessSwitchType item is examined, because the loop
     * breaks after it. If its business's default status config is "0", the switch is set off,
     * "defaultClose" is reported unless the event came from AI ability, and true is returned so
     * the caller stops.
     */
    private boolean interceptBizSwitchChange(boolean isChanged, SettingProfileMsgEvent event,
            List<ListTypeItem> allSwitchList) {
        if (isChanged || !checkSupportDefaultClose(event, allSwitchList)) {
            LogUtil.error(TAG, "interceptBizSwitchChange, current event invalid, not intercept");
            return false;
        }
        for (ListTypeItem item : allSwitchList) {
            SwitchInfo switchInfo = item.getSwitchInfo();
            if (!TextUtils.equals(switchInfo.getSwitchType(), "businessSwitchType")) {
                continue;
            }
            String businessKey = switchInfo.getName();
            String business = SettingsProfileUtils.getBusiness2BusinessKeyMap().get(businessKey);
            String status = AssistantConfigManager.getInstance().getBusinessDefaultStatusConfig(business);
            if (TextUtils.equals(status, "0")) {
                if (!fromAiAbility(event)) {
                    SettingReportUtil.reportSwitchStateWhenAgreeing(null, "defaultClose", business);
                }
                SwitchAbilityUtils.setSwitchStatusByKey(businessKey, false);
                LogUtil.info(TAG, business + " default close");
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Default-close is allowed only for open events of type 1 or 2 with a non-empty list. A
     * missing agreeStatusBeforeChange extra counts as true. For example, previous state true and
     * fromAiAbility false means not allowed; previous state false means allowed; fromAiAbility
     * true means allowed either way.
     */
    private boolean checkSupportDefaultClose(SettingProfileMsgEvent event, List<ListTypeItem> allSwitchList) {
        int type = event.getType();
        if (type != 1 && type != 2) {
            return false;
        }
        if (!event.isOpen()) {
            return false;
        }
        Boolean preAgreeState = getMsgExtraField(event, "agreeStatusBeforeChange");
        boolean isFromOOBE = preAgreeState == null || preAgreeState;
        boolean fromAiAbility = fromAiAbility(event);
        if (isFromOOBE && !fromAiAbility) {
            return false;
        }
        return allSwitchList != null && !allSwitchList.isEmpty();
    }

    /**
     * A missing extra or false gives false.
     */
    private boolean fromAiAbility(SettingProfileMsgEvent event) {
        Boolean fromAiAbility = getMsgExtraField(event, "fromAiAbility");
        return fromAiAbility != null && fromAiAbility;
    }

    @Nullable
    private <T> T getMsgExtraField(SettingProfileMsgEvent event, String key) {
        Object obj = event.getExtras().get(key);
        return key == null ? null : (T) obj;
    }

    /**
     * A null item or null SwitchInfo also gives false, so such entries are treated like level 2
     * and are not handled.
     */
    private boolean isNotAttentionAbilityForce(ListTypeItem listTypeItem) {
        if (listTypeItem == null || listTypeItem.getSwitchInfo() == null) {
            LogUtil.warn(TAG, "isAttentionAbilityForce listTypeItem or it's switchInfo is null");
            return false;
        }
        return listTypeItem.getSwitchInfo().getAttentionAbilityLevel() != 2;
    }

    @NonNull
    public List<ListTypeItem> getUnmodifiedSwitches(List<ListTypeItem> allSwitchList, boolean isOOBE) {
        if (!isOOBE) {
            return allSwitchList;
        }
        ListTypeItem bizItem = allSwitchList.stream().filter(item -> TextUtils.equals(
                        item.getSwitchInfo().getSwitchType(), "businessSwitchType"))
                .findFirst().orElse(null);
        if (bizItem != null
                && SharePreferenceUtil.contains(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", bizItem.getSwitchInfo().getName(),
                    "main_process")) {
            return new ArrayList<>();
        }
        return allSwitchList;
    }

    public void changeAllSwitch(final SettingProfileMsgEvent event, List<ListTypeItem> allSwitchList,
            final SwitchAbilityUtils switchUtils) {
        // A null list is ignored; the OOBE filter applies only to open events.
        if (allSwitchList == null) {
            return;
        }
        int lastSize = allSwitchList.size();
        List<ListTypeItem> currSwitchList = allSwitchList;
        if (event.isOpen()) {
            currSwitchList = getUnmodifiedSwitches(allSwitchList, event.isOobe());
        }
        if (currSwitchList.isEmpty()) {
            return;
        }
        int currSize = currSwitchList.size();
        boolean isChanged = currSize < lastSize;
        // The value stays -1 when no businessSwitchType item exists. Level 2 on the first such
        // item means only the main user may proceed.
        AtomicInteger attentionAbilityLevel = new AtomicInteger(-1);

        Optional.of(currSwitchList)
                .flatMap(item -> item.stream()
                        .map(ListTypeItem::getSwitchInfo)
                        .filter(switchInfo -> "businessSwitchType".equals(switchInfo.getSwitchType()))
                        .findFirst()).ifPresent(switchInfo -> {
                            attentionAbilityLevel.set(switchInfo.getAttentionAbilityLevel());
                        });
        if ((attentionAbilityLevel.get() == 2) && !IaUtils.isMainUser()) {
            LogUtil.info(TAG, "unSupport child user.");
            return;
        }

        // Closing events never reach the default-close rule, because checkSupportDefaultClose
        // requires an open event.
        if (interceptBizSwitchChange(isChanged, event, currSwitchList)) {
            return;
        }
        SwitchChangeInfo switchChangeInfo = getChangeInfo(event);
        for (int index = 0; index < currSize; index++) {
            ListTypeItem item = currSwitchList.get(index);
            SwitchInfo switchInfo = item.getSwitchInfo();
            if (switchInfo == null) {
                continue;
            }
            String businessKey = switchInfo.getName();
            List<ListTypeItem> subList = item.getServiceDeliveryMethodsList();
            // Group items, with an empty name and a child list, are only logged here; their
            // children are left unchanged, unlike in changeSwitchByKey.
            if (TextUtils.isEmpty(businessKey) && subList != null) {
                LogUtil.info(TAG, "changeAllSwitch return");
            } else {
                // For types 1, 2 and 5 this flag lets isIntercept skip hidden or forced-off
                // businesses, and its negation becomes the last argument. For other types
                // isIntercept always returns false, and the last argument is true.
                boolean isNeedIgnoreSetSwitch = event.getType() == 1
                    || event.getType() == 2
                    || event.getType() == 5;
                if (!isIntercept(isNeedIgnoreSetSwitch, event.isOpen())) {
                    switchUtils.handleAllSwitchStates(currSwitchList, switchInfo, switchChangeInfo, true,
                            !isNeedIgnoreSetSwitch);
                    reportSwitchStateWhenAgreeing(event, businessKey);
                }
            }
        }
    }

    /**
     * The origin is OOBE_CHANGE for OOBE events and DEFAULT for all others. The current status
     * mirrors isOpen. The method is final, so subclasses share this mapping.
     */
    public final SwitchChangeInfo getChangeInfo(final SettingProfileMsgEvent event) {
        SwitchChangeInfo switchChangeInfo = new SwitchChangeInfo();
        int origin = event.isOobe() ? SwitchModifyOrigin.OOBE_CHANGE : SwitchModifyOrigin.DEFAULT;
        switchChangeInfo.setOrigin(origin);
        switchChangeInfo.setCurrStatus(event.isOpen());
        return switchChangeInfo;
    }

    /**
     * Returns true only when all of these hold: the event opens, super mode is on, the flag is
     * set, and this receiver's business, not the item's, is in the invisible list or the
     * off-business list.
     */
    private boolean isIntercept(boolean isNeedIgnoreSetSwitch, boolean isOpen) {
        if (!isOpen) {
            return false;
        }

        if (!AssistantConfigManager.getInstance().isSupperMode()) {
            return false;
        }
        if (!isNeedIgnoreSetSwitch) {
            return false;
        }
        String businessName = getBusinessKey();
        String business = SettingsProfileUtils.getBusiness2BusinessKeyMap().get(businessName);
        if (AssistantConfigManager.getInstance().getCfgInVisible().contains(business)) {
            LogUtil.info(TAG, "isNeedIgnore is true business is invisible " + business);
            return true;
        } else {
            if (AssistantConfigManager.getInstance().getCfgInOffBusiness().contains(business)) {
                LogUtil.info(TAG, "isNeedIgnore is true switch is need off " + business);
                return true;
            }
        }
        return false;
    }

    /**
     * Reports only for open events of type 1 or 2 that did not come from AI ability. Because it
     * runs after the switch was handled, it reads the stored preference value and reports it as
     * "true" or "false". Unmapped keys are not reported.
     */
    private void reportSwitchStateWhenAgreeing(SettingProfileMsgEvent settingProfileMsgEvent, String businessKey) {
        if ((settingProfileMsgEvent.getType() == 1
                || settingProfileMsgEvent.getType() == 2)
                && settingProfileMsgEvent.isOpen()
                && !fromAiAbility(settingProfileMsgEvent)) {

            String business = SettingsProfileUtils.getBusiness2BusinessKeyMap().get(businessKey);
            if (TextUtils.isEmpty(business)) {
                return;
            }
            boolean isOpen = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", businessKey, "main_process");
            SettingReportUtil.reportSwitchStateWhenAgreeing(null, String.valueOf(isOpen), business);
        }
    }

    /**
     * isManualSet is false only when the switchChangeByCfg extra is Boolean true; an absent or
     * non-Boolean extra counts as a manual set.
     */
    public void changeSwitchByKey(SettingProfileMsgEvent event, List<ListTypeItem> allSwitch, String businessKey) {
        // 从配置文件change
        SwitchAbilityUtils switchUtils = new SwitchAbilityUtils();
        Object switchChangeByCfg = event.getExtras().get("switchChangeByCfg");
        boolean isManualSet = !(switchChangeByCfg instanceof Boolean && (Boolean) switchChangeByCfg);

        SwitchChangeInfo switchChangeInfo = getChangeInfo(event);
        // A top-level item whose key matches is handled directly. Otherwise only group items, with
        // an empty name and children, are searched, and every matching child is handled, so
        // duplicate keys each trigger a change.
        allSwitch.forEach(item -> {
            if (TextUtils.equals(item.getKey(), businessKey)) {
                switchUtils.handleAllSwitchStates(allSwitch, item.getSwitchInfo(), switchChangeInfo,
                        true, isManualSet);
                LogUtil.info(TAG, "business key is " + businessKey);
            } else {
                String businessKey1 = item.getSwitchInfo().getName();
                List<ListTypeItem> childCatSet = item.getServiceDeliveryMethodsList();
                if (TextUtils.isEmpty(businessKey1) && childCatSet != null) {
                    childCatSet.forEach(subItem -> {
                        if (TextUtils.equals(subItem.getKey(), businessKey)) {
                            LogUtil.info(TAG, "childCatSet key is " + businessKey);
                            switchUtils.handleAllSwitchStates(allSwitch, subItem.getSwitchInfo(), switchChangeInfo,
                                    true, isManualSet);
                        }
                    });
                }
            }
        });
    }
}
