/*
 * Stores switch states in main-process shared preferences, mirrored into SwitchDataManager, and
 * passes each change on to the brain, the business and display content providers, a broadcast, the
 * YoYo interaction layer and Settings.Global. The public handle and process entry points build or
 * take a SwitchChangeInfo and drop the change for hidden business keys, for unchanged states and
 * for non-main users. They then call saveSwitchStateAndHandleSwitchChanged, which stores the
 * per-device card-set masks and the switch itself before notifying and applying linkage. Linkage
 * calls back into processSwitchStatesChange with isInitiative false, so a business switch drives
 * its children and a channel switch drives its business parent only one level deep. The store
 * helpers refuse to write outside the main process. Card-key lists are built lazily and decide
 * when the per-user widget flag in Settings.Global is recomputed.
 */
package com.hihonor.assistant.pdk.setting.utils;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.model.SwitchChangeInfo;
import com.hihonor.assistant.pdk.setting.BoothSwitchCalculator;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class SwitchAbilityUtils {
    /**
     * Value read back from Settings.Global when the widget key is absent; since it is neither 0
     * nor 1, changeWidgetSettingsValue always writes on first use and isInitWidgetSettingsValue
     * can detect the unset case.
     */
    private static final int ASSISTANT_DEFAULT = -2;

    private static final String IS_FIRST_AGREEMENT = "isFirstAgreement";

    private static final String TAG = "SwitchAbilityUtils";

    /**
     * Both provider URIs are read from app resources while the class initialises, so ContextUtils
     * must already hold a context before any member of this class is used; acquireProviderClient
     * uses the display URI and callBusinessProvider the business URI.
     */
    private static final String URL_DISPLAY_PROVIDER = ContextUtils.getContext()
            .getResources()
            .getString(2131823355);

    private static final String URL_BUSINESS_PROVIDER = ContextUtils.getContext()
            .getResources()
            .getString(2131823354);

    /**
     * Values sent as "state" to the display provider for on and off.
     */
    private static int STATE_OPEN = 1;
    private static int STATE_CLOSE = 0;

    /**
     * Lazily built caches of card switch keys for the two login kinds; volatile plus the class
     * lock in the finder methods means each list is built once per process and is not rebuilt when
     * profiles change later.
     */
    private static volatile List<String> sCardKeyList;
    private static volatile List<String> sOverseaAccountCardKeyList;
    /**
     * Process name cached by isSwitchWriteIllegal on its first call.
     */
    private static volatile String sCurrentProcessName;

    /**
     * Returns true when the current process is not the main assistant process; every store and
     * handle method checks this first, so other processes only read. The process name is fetched
     * once and then reused.
     */
    private static boolean isSwitchWriteIllegal() {
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = Application.getProcessName();
        }
        // only the main process may write switch states
        return !"com.hihonor.assistant".equals(sCurrentProcessName);
    }

    /**
     * set switch status by the key
     *
     * @param currentSwitchKey key
     * @param currStatus currStatus
     */
    public static void setSwitchStatusByKey(String currentSwitchKey, boolean currStatus) {
        LogUtil.info(
                TAG,
                "Switch setSwitchStatusByKey: key : "
                        + currentSwitchKey
                        + ",status: "
                        + currStatus);
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "setSwitchStatusByKey switchState just can write in main!");
            return;
        }
        // The value goes to shared preferences, which getSwitchStates reads, and is also encoded
        // into SwitchDataManager so both stores hold the same state.
        SharePreferenceUtil.putBoolean(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                currentSwitchKey,
                currStatus,
                "main_process");
        SwitchDataManager.getInstance().encode(currentSwitchKey, currStatus);
    }

    /**
     * store switch cardSet state of device level to child switch
     *
     * @param cartSetName cartSetName
     * @param childCardSubNum childCardSubNum
     */
    public static void setChildCardSetStatusByKey(String cartSetName, int childCardSubNum) {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "setChildCardSetStatusByKey switchState just can write in main!");
            return;
        }
        LogUtil.info(
                TAG,
                "setChildCardSetStatusByKey: cartSetName : "
                        + cartSetName
                        + ",status: "
                        + childCardSubNum);
        // The stored int is a device bit mask from getCardSubNum, for example 2 for an enabled
        // hiboard entry, or 0 when off.
        SharePreferenceUtil.putInt(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                cartSetName,
                childCardSubNum,
                "main_process");
        SwitchDataManager.getInstance().encode(cartSetName, childCardSubNum);
    }

    /**
     * cardSet BitwiseOR result key,value-> cartSetName: cardSubNum
     *
     * @param cartSetName cartSetName
     * @param cardSubNum cardSubNum
     */
    public static void saveCardSetBitwiseOrResultByKey(String cartSetName, int cardSubNum) {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "switchState just can write in main!");
            return;
        }
        LogUtil.info(
                TAG,
                "saveCardSetBitwiseOrResultByKey: cartSetName : "
                        + cartSetName
                        + ",cardSubNum: "
                        + cardSubNum);
        // Stored under the card-set name itself; updateSettingGlobalValue later copies this same
        // entry into Settings.Global for two specific card sets.
        SharePreferenceUtil.putInt(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                cartSetName,
                cardSubNum,
                "main_process");
        SwitchDataManager.getInstance().encode(cartSetName, cardSubNum);
    }

    /**
     * Stores the boolean parent card-set state, which notifySwitchStatesChangeIfNeed reads back as
     * the display status for switches that carry an original card-set name.
     */
    private void saveOriginalCardSetStatusByKey(String originalCardSetName, boolean status) {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "saveOriginalCardSetStatusByKey " + "switchState only write in main!");
            return;
        }
        LogUtil.info(
                TAG,
                "saveOriginalCardSetStatusByKey: originalCardSetName : "
                        + originalCardSetName
                        + ",cardSubNum: "
                        + status);
        SharePreferenceUtil.putBoolean(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                originalCardSetName,
                status,
                "main_process");
        SwitchDataManager.getInstance().encode(originalCardSetName, status);
    }

    /**
     * Calculate the bitwise OR result And get assistant level cardSet status detail
     *
     * @param cartSetName cartSetName
     * @return int
     */
    public static int getCardSetBitwiseOrResultByKey(String cartSetName) {
        // Only the text after the last underscore is used: "card_sub_launcher" gives "launcher",
        // which is handed to BoothSwitchCalculator. An empty name returns 0 without creating a
        // calculator.
        if (TextUtils.isEmpty(cartSetName)) {
            return 0;
        }
        String[] cartSetNameList = TextUtils.split(cartSetName, "_");
        if (cartSetNameList == null || cartSetNameList.length == 0) {
            return 0;
        }
        String cartSetEndName = cartSetNameList[cartSetNameList.length - 1];
        BoothSwitchCalculator boothSwitchCalculator = new BoothSwitchCalculator(cartSetEndName);
        return boothSwitchCalculator.calBoothSwitchState();
    }

    /**
     * Runs after the new state has been stored. It reports the change when both report flags allow
     * it, and notifies every receiver unless an isOverseaAccountAndUnSupportBizKey key is being
     * turned on. It always applies linkage last. Clones from cloneNotReportSwitchInfo have
     * reporting disabled, so the clone, reset and repair paths skip the report.
     */
    private void processSwitchChanged(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            SwitchChangeInfo switchChangeInfo,
            boolean isInitiative) {
        boolean currStatus = switchChangeInfo.isCurrStatus();
        LogUtil.info(
                TAG,
                "processSwitchChanged key is "
                        + switchInfo.getName()
                        + "，currStatus :"
                        + currStatus);
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "processSwitchChanged switchState only write in main!");
            return;
        }
        // settings事件埋点
        if (switchInfo.isNeedReport() && switchInfo.isAllowReport()) {
            LogUtil.info(TAG, "processSwitchChanged do report");
            // isInitiative is passed into report's isLinkage slot, which report negates before
            // sending.
            report(
                    currStatus,
                    switchInfo.getReportService(),
                    switchInfo.getRemindMethod(),
                    isInitiative);
        }
        if (currStatus && AccountHelper.isOverseaAccountAndUnSupportBizKey(switchInfo.getName())) {
            // 海外账号，不支持的开关不通知大脑/显示侧
        } else {
            notifySwitchStatesChangeIfNeed(listTypeItems, switchInfo, switchChangeInfo, isInitiative);
        }
        applySwitchLinkage(listTypeItems, switchInfo, switchChangeInfo, isInitiative);
    }

    /**
     * Sends a status to each configured receiver in a fixed order: the brain (plus a plugin
     * trigger when isSupperMode is true), the Settings.Global mirror for listed card sets, the
     * business provider, the display provider and the broadcast. It stores nothing, so
     * handleSwitchStatesWhenAccountChange can use it to re-announce states without saving them.
     */
    private void notifySwitchStatesChangeIfNeed(
            SwitchInfo switchInfo, SwitchChangeInfo switchChangeInfo) {
        boolean currStatus = switchChangeInfo.isCurrStatus();
        // 通知大脑
        if (switchInfo.isNeedCallBrain()) {
            LogUtil.info(TAG, "handleSwitchChanged do callBrain");
            if (AssistantConfigManager.getInstance().isSupperMode()) {
                callBrainTrigger("PLUGIN_STATUS_CHANGE", currStatus, "ServiceMgrAsm");
            }
            callBrainTrigger(
                    switchInfo.getCallBrainType(),
                    currStatus,
                    switchInfo.getCallBrainBusiness());
        }
        noticeOtherProjectWhitelist(switchInfo);
        // 业务侧
        // 来源为1、3、6时不通知业务侧
        boolean isTrigger =
                (switchChangeInfo.getOrigin() == 1) || (switchChangeInfo.getOrigin() == 3) || (switchChangeInfo.getOrigin() == 6);
        if (switchInfo.isNeedCallBusiness() && !isTrigger) {
            LogUtil.info(
                    TAG,
                    "notifyBusinessProvider %s,%s",
                    switchInfo.getName(),
                    switchChangeInfo.getOrigin());
            callBusinessProvider(
                    switchInfo.getBusinessProBusiness(),
                    switchInfo.getBusinessProType(),
                    currStatus);
        }
        // 显示侧
        if (switchInfo.isNeedCallDisplay()) {
            LogUtil.info(TAG, "handleSwitchChanged do callDisplayProvider");
            // 对于子卡顶下来的开关,使用父卡状态去显示侧同步
            boolean displayCurrStatus = (!TextUtils.isEmpty(switchInfo.getOriginalCardSetName()))
                    && (switchInfo.getDisplayProType() != 0)
                    ? getSwitchStates(switchInfo.getOriginalCardSetName())
                    : currStatus;
            // The last argument is the booth state computed from the switch's own belonging
            // card-set name.
            callDisplayProvider(
                    switchInfo.getDisplayProBusiness(),
                    switchInfo.getParentBusiness(),
                    displayCurrStatus,
                    switchInfo.getDisplayProType(),
                    SwitchAbilityUtils.getCardSetBitwiseOrResultByKey(switchInfo.getBelongCardSet()));
        }

        if (switchInfo.isNeedSentBroadcast()) {
            LogUtil.info(TAG, "handleSwitchChanged do sentBroadcast");
            sendBusinessTypeChangedBroadcast(switchInfo.getBroadcastType(), currStatus);
        }
    }

    /**
     * Adds the interaction-layer notice to the plain notification. When a business switch is
     * turned off and isSupportDynamic is true, it also stops every started interaction message
     * that is displaying for this switch's display business.
     */
    private void notifySwitchStatesChangeIfNeed(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            SwitchChangeInfo switchChangeInfo,
            boolean isInitiative) {
        notifySwitchStatesChangeIfNeed(switchInfo, switchChangeInfo);
        boolean currStatus = switchChangeInfo.isCurrStatus();

        YoYoInteractionUtils.notifyBusinessSwitchChanged(
                listTypeItems, switchInfo, currStatus, isInitiative);

        if (!currStatus
                && "businessSwitchType".equals(switchInfo.getSwitchType())
                && YoYoInteractionUtils.isSupportDynamic()) {
            Map<String, InteractionMessage> infos =
                    InteractionDisplayManager.getStartedInteractionMessage();
            // A null or empty message map only logs a warning, and nothing is stopped.
            if (null != infos && !infos.isEmpty()) {
                for (Map.Entry<String, InteractionMessage> entry : infos.entrySet()) {
                    InteractionMessage message = entry.getValue();
                    if (message.isDisplaying()
                            && message.getServiceName().equals(switchInfo.getDisplayProBusiness())) {
                        YoYoInteractionUtils.stopDisplay(entry.getKey());
                    }
                }
            } else {
                LogUtil.warn(TAG, "current not show dynamicCard");
            }
        }
    }

    /**
     * Picks the delivery-method list of the first item that has a non-empty one and ORs the
     * card-set masks of those entries; the lists of later items are not examined once one is
     * found.
     */
    private int getCardSubBitwiseOrResult(List<ListTypeItem> listTypeItems) {
        List<ListTypeItem> checkList = new ArrayList<>();
        for (ListTypeItem listTypeItem : listTypeItems) {
            checkList = listTypeItem.getServiceDeliveryMethodsList();
            if (null != checkList && !checkList.isEmpty()) {
                checkList = SwitchAbilityUtils.getServiceDeliveryMethodsList(listTypeItem);
                break;
            }
        }
        return calculateCardSubBitwiseResult(checkList);
    }

    /**
     * Keys containing headset_remind hold booleans, not masks, so they are skipped. For example,
     * stored launcher 1, synergy 4 and carlife 0 combine to 5. Any nonzero result means the card
     * set is open on at least one device.
     */
    private int calculateCardSubBitwiseResult(List<ListTypeItem> serviceDeliveryMethodsList) {
        LogUtil.debug(
                TAG,
                "getCardSubBitwiseORResult checkList size: " + serviceDeliveryMethodsList.size());
        int cardSubBitwiseOrResult = 0;
        for (ListTypeItem checkSwitch : serviceDeliveryMethodsList) {
            List<String> multiDeviceList = checkSwitch.getSwitchInfo().getMultiDeviceList();
            for (String cardSet : multiDeviceList) {
                if (cardSet.contains("headset_remind")) {
                    continue;
                }
                // get cardSet + app dimension switch result
                cardSubBitwiseOrResult |= SharePreferenceUtil.getInt(
                        ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences",
                        cardSet,
                        "main_process",
                        0);
            }
        }
        return cardSubBitwiseOrResult;
    }

    private void applySwitchLinkage(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            SwitchChangeInfo switchChangeInfo,
            boolean isInitiative) {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "handleSwitchLinkage switchState only write in main!");
            return;
        }
        String switchType = switchInfo.getSwitchType();
        // Only channel and business switch types have linkage; every other type ends here.
        switch (switchType) {
            case "channelSwitchType":
                applyChannelLinkage(listTypeItems, switchInfo, switchChangeInfo, isInitiative);
                break;
            case "businessSwitchType":
                applyBusinessLinkage(listTypeItems, switchInfo, switchChangeInfo, isInitiative);
                break;
            default:
                // do nothing
        }
    }

    /**
     * Pushes the business switch's new status down to every switch whose belongBusinessSwitch
     * names it. Matches are sought first among top-level items and otherwise among each item's
     * delivery-method children. Children run with isInitiative false, so their own linkage returns
     * at once and the change does not bounce back to the parent. Each child still passes the
     * hidden-key, unchanged-state and main-user checks in processSwitchStatesChange.
     */
    private void applyBusinessLinkage(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            SwitchChangeInfo switchChangeInfo,
            boolean isInitiative) {
        // Only a change started directly, not one produced by linkage, spreads to children.
        if (!isInitiative) {
            LogUtil.info(TAG, "handleBusinessSwitchLinkage isInitiative is false");
            return;
        }
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "handleBusinessSwitchLinkage switchState only write in main!");
            return;
        }
        String currentSwitchKey = switchInfo.getName();
        // 该总开关是否还有子开关
        for (ListTypeItem listTypeItem : listTypeItems) {
            String belongBusinessSwitch =
                    listTypeItem.getSwitchInfo().getBelongBusinessSwitch();
            if (!TextUtils.isEmpty(belongBusinessSwitch)
                    && belongBusinessSwitch.equals(currentSwitchKey)) {
                processSwitchStatesChange(
                        listTypeItems,
                        listTypeItem.getSwitchInfo(),
                        switchChangeInfo,
                        false,
                        true);
            } else {
                // Delivery-method children are searched only when the top-level item itself does
                // not belong to this business switch.
                List<ListTypeItem> serviceDeliveryMethodsList =
                        SwitchAbilityUtils.getServiceDeliveryMethodsList(listTypeItem);
                for (ListTypeItem serviceDeliveryMethodsListTypeItem :
                        serviceDeliveryMethodsList) {
                    String belongBusinessSwitchDm =
                            serviceDeliveryMethodsListTypeItem
                                    .getSwitchInfo()
                                    .getBelongBusinessSwitch();
                    if (!TextUtils.isEmpty(belongBusinessSwitchDm)
                            && belongBusinessSwitchDm.equals(currentSwitchKey)) {
                        processSwitchStatesChange(
                                listTypeItems,
                                serviceDeliveryMethodsListTypeItem.getSwitchInfo(),
                                switchChangeInfo,
                                false,
                                true);
                    }
                }
            }
        }
    }

    public static List<ListTypeItem> getServiceDeliveryMethodsList(ListTypeItem switchTypeItem) {
        if (switchTypeItem != null) {
            return switchTypeItem.getServiceDeliveryMethodsList();
        }
        return new ArrayList<>();
    }

    /**
     * Maps a channel change onto the owning business switch, found among the top-level items by
     * key. Turning a channel on turns the business switch on. Turning it off turns the business
     * switch off only when isOneSwitchOn finds no other child still on. The channel's own new
     * state is stored before this runs, so the channel being turned off already reads as off in
     * that check.
     */
    private void applyChannelLinkage(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            SwitchChangeInfo switchChangeInfo,
            boolean isInitiative) {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "applyChannelLinkage switchState only write in main!");
            return;
        }
        String currentSwitch = switchInfo.getBelongBusinessSwitch();
        // 处理开关在第0级的场景
        SwitchInfo businessSwitchInfo = null;
        for (ListTypeItem listTypeItem : listTypeItems) {
            if (currentSwitch.equals(listTypeItem.getKey())) {
                businessSwitchInfo = listTypeItem.getSwitchInfo();
                break;
            }
        }

        // Linkage-driven channel changes stop here, which keeps propagation to one level.
        if (!isInitiative) {
            LogUtil.info(TAG, "applyChannelLinkage isInitiative is false");
            return;
        }
        if (null == businessSwitchInfo) {
            LogUtil.info(TAG, "applyChannelLinkage switchInfos is null");
            return;
        }

        // The shared switchChangeInfo is reused, so the business switch receives the channel's
        // status and origin.
        if (switchChangeInfo.isCurrStatus()) {
            // 任一开启，打开所属开关，且会继续触发业务侧的回调
            processSwitchStatesChange(
                    listTypeItems, businessSwitchInfo, switchChangeInfo, false, true);
        } else {
            // 任一开关关闭，如果还有开关是开启状态，所属开关不变，如果没有开关是开启状态，关闭所属开关
            if (isOneSwitchOn(listTypeItems, currentSwitch)) {
                LogUtil.info(TAG, "handleChannelSwitchLinkage isOneSwitchOn");
                return;
            }
            // 如果该总开关已经是关闭状态，则无需下发通知
            processSwitchStatesChange(
                    listTypeItems, businessSwitchInfo, switchChangeInfo, false, true);
        }
    }

    /**
     * Returns true as soon as any stored switch owned by currentSwitch reads as on, checking each
     * top-level item and then its delivery-method children. Top-level items of
     * aiReminderSwitchType, and items without a name, are not checked themselves, but their
     * delivery-method children still are.
     */
    private boolean isOneSwitchOn(List<ListTypeItem> switchTypeItems, String currentSwitch) {
        for (ListTypeItem swictTypeItem : switchTypeItems) {
            // 遍历该总开关下子开关
            String belongBusinessSwitch =
                    swictTypeItem.getSwitchInfo().getBelongBusinessSwitch();
            String name = swictTypeItem.getSwitchInfo().getName();
            String switchType = swictTypeItem.getSwitchInfo().getSwitchType();
            if (!TextUtils.isEmpty(name)
                    && !TextUtils.equals(switchType, "aiReminderSwitchType")) {
                if (TextUtils.isEmpty(belongBusinessSwitch)
                        || !belongBusinessSwitch.equals(currentSwitch)) {
                    continue;
                }
                if (getSwitchStates(name)) {
                    return true;
                }
            }
            // 遍历该开关下的设备维度开关
            List<ListTypeItem> serviceDeliveryMethodsList =
                    SwitchAbilityUtils.getServiceDeliveryMethodsList(swictTypeItem);
            for (ListTypeItem deliveryMethodsListTypeItem : serviceDeliveryMethodsList) {
                String belongBusinessSwitchDm =
                        deliveryMethodsListTypeItem.getSwitchInfo().getBelongBusinessSwitch();
                String nameDm = deliveryMethodsListTypeItem.getSwitchInfo().getName();
                if (!TextUtils.isEmpty(belongBusinessSwitchDm)
                        && belongBusinessSwitchDm.equals(currentSwitch)) {
                    if (getSwitchStates(nameDm)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 处理开关变更
     *
     * @param listTypeItems listTypeItems
     * @param switchInfo switchInfo
     * @param currStatus currStatus
     */
    public void handleSwitchStatesChangeFromClone(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            boolean currStatus,
            boolean isNewCardSet,
            boolean isInitiative) {
        // isNewCardSet false marks data in the old card-set layout; saveCardSetStatus then
        // restores the original per-device states carried in switchInfo instead of deriving them
        // from currStatus.
        boolean oldCardSetFromClone = !isNewCardSet;
        LogUtil.info(
                TAG,
                "handleSwitchStatesChangeFromClone "
                        + "currentSwitchKey: "
                        + switchInfo.getName()
                        + " ,currStatus: "
                        + currStatus
                        + " ,isNewCardSet: "
                        + isNewCardSet
                        + " ,isInitiative: "
                        + isInitiative);
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "handleSwitchStatesChangeFromClone switchState only write in main!");
            return;
        }
        // Unlike handleSwitchStatesChange, no hidden-key, unchanged-state or main-user check runs
        // here. Origin 4 marks the change, and the cloned items have reporting switched off.
        SwitchChangeInfo switchChangeInfo = new SwitchChangeInfo();
        switchChangeInfo.setCurrStatus(currStatus);
        switchChangeInfo.setOldCardSetFromClone(oldCardSetFromClone);
        switchChangeInfo.setOrigin(4);
        saveSwitchStateAndHandleSwitchChanged(
                cloneNotReportSwitchList(listTypeItems),
                cloneNotReportSwitchInfo(switchInfo),
                switchChangeInfo,
                isInitiative,
                true);
    }

    /**
     * cloneNotReportSwitchInfo
     *
     * @param originSwitchInfo originSwitchInfo
     * @return SwitchInfo
     */
    @Nullable
    public SwitchInfo cloneNotReportSwitchInfo(SwitchInfo originSwitchInfo) {
        // Returns a clone with reporting disabled. If cloning fails, the original is returned and
        // keeps its report flag. A null input returns null.
        LogUtil.info(TAG, "cloneNotReportSwitchInfo");
        SwitchInfo switchTypeItemClone = null;
        if (originSwitchInfo != null) {
            try {
                switchTypeItemClone = (SwitchInfo) originSwitchInfo.clone();
                switchTypeItemClone.setAllowReport(false);
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "cloneNotReportSwitchInfo CloneNotSupportedException");
            }
        }
        return switchTypeItemClone == null ? originSwitchInfo : switchTypeItemClone;
    }

    /**
     * cloneNotReportSwitchList
     *
     * @param originListTypeItems originListTypeItems
     * @return List<ListTypeItem>
     */
    @Nullable
    public List<ListTypeItem> cloneNotReportSwitchList(List<ListTypeItem> originListTypeItems) {
        // Clones each item and turns off reporting on it and on each of its delivery-method
        // children; items that fail to clone are dropped. If nothing could be cloned, including an
        // empty input, the original list is returned unchanged.
        LogUtil.info(TAG, "cloneNotReportSwitchList");
        List<ListTypeItem> originListTypeItemsClone = new ArrayList<>();
        for (ListTypeItem listTypeItem : originListTypeItems) {
            ListTypeItem listTypeItemClone = null;
            try {
                listTypeItemClone = listTypeItem.clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "cloneNotReportSwitchList CloneNotSupportedException");
            }
            if (listTypeItemClone == null) {
                LogUtil.error(TAG, "cloneNotReportSwitchList listTypeItemClone null");
                continue;
            }
            listTypeItemClone.getSwitchInfo().setAllowReport(false);
            for (ListTypeItem serviceDeliveryMethodsClone :
                    listTypeItemClone.getServiceDeliveryMethodsList()) {
                serviceDeliveryMethodsClone.getSwitchInfo().setAllowReport(false);
            }
            originListTypeItemsClone.add(listTypeItemClone);
        }
        return originListTypeItemsClone.isEmpty() ? originListTypeItems : originListTypeItemsClone;
    }

    /**
     * 处理开关变更
     *
     * @param listTypeItems listTypeItems
     * @param switchInfo switchInfo
     * @param currStatus currStatus
     */
    public void handleSwitchStatesChange(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            boolean currStatus,
            boolean isInitiative,
            boolean isNeedRecord) {
        // Entry point for a direct change. It drops the change when a business switch's mapped key
        // is in the invisible config, and when the stored state already equals currStatus while
        // yoyo_agreemnt is on. It also drops a non-main user turning on a level-2 switch, though
        // turning such a switch off still goes through. With yoyo_agreemnt off, an unchanged state
        // is processed again.
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "handleSwitchStatesChange switchState only write in main!");
            return;
        }
        String currentSwitchKey = switchInfo.getName();
        // The switch name is mapped through getBusiness2BusinessKeyMap; a name missing from that
        // map yields null, and null is what the invisible set is then searched for.
        String currentSpareKey =
                SettingsProfileUtils.getBusiness2BusinessKeyMap().get(currentSwitchKey);
        String currentSwitchType = switchInfo.getSwitchType();
        if (currentSwitchType.equals("businessSwitchType")
                && AssistantConfigManager.getInstance()
                .getCfgInVisible()
                .contains(currentSpareKey)) {
            return;
        }
        if ((getSwitchStates(currentSwitchKey) == currStatus)
                && getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(
                    TAG, "saveSwitchStateAndHandleSwitchChanged switch" + " is not changed");
            return;
        }
        if (!IaUtils.isMainUser()
                && (switchInfo.getAttentionAbilityLevel() == 2)
                && currStatus) {
            LogUtil.warn(
                    TAG,
                    "saveSwitchStateAndHandleSwitchChanged cancled cause is not "
                            + "mainUser & currStatus is true");
            return;
        }
        SwitchChangeInfo switchChangeInfo = new SwitchChangeInfo();
        switchChangeInfo.setCurrStatus(currStatus);
        switchChangeInfo.setOldCardSetFromClone(false);
        LogUtil.info(TAG, "handleSwitchStatesChange %s", switchInfo.getName());
        saveSwitchStateAndHandleSwitchChanged(
                listTypeItems, switchInfo, switchChangeInfo, isInitiative, isNeedRecord);
    }

    /**
     * Same checks as handleSwitchStatesChange, but it takes a caller-built SwitchChangeInfo, keeps
     * its origin and resets only the old-card-set flag on that object.
     */
    public void handleAllSwitchStates(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            SwitchChangeInfo switchChangeInfo,
            boolean isInitiative,
            boolean isNeedRecord) {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "handleAllSwitchStates switchState only write in main!");
            return;
        }
        String currentSwitchKey = switchInfo.getName();
        String currentSpareKey =
                SettingsProfileUtils.getBusiness2BusinessKeyMap().get(currentSwitchKey);
        String currentSwitchType = switchInfo.getSwitchType();
        if (currentSwitchType.equals("businessSwitchType")
                && AssistantConfigManager.getInstance()
                .getCfgInVisible()
                .contains(currentSpareKey)) {
            return;
        }
        boolean currStatus = switchChangeInfo.isCurrStatus();
        if ((getSwitchStates(currentSwitchKey) == currStatus)
                && getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(TAG, "handleAllSwitchStates switch is not changed");
            return;
        }
        if (!IaUtils.isMainUser()
                && (switchInfo.getAttentionAbilityLevel() == 2)
                && currStatus) {
            LogUtil.warn(
                    TAG,
                    "handleAllSwitchStates cancled cause is not "
                            + "mainUser & currStatus is true");
            return;
        }
        switchChangeInfo.setOldCardSetFromClone(false);
        LogUtil.info(
                TAG,
                "handleAllSwitchStates %s,%s",
                switchInfo.getName(),
                switchChangeInfo.getOrigin());
        saveSwitchStateAndHandleSwitchChanged(
                listTypeItems, switchInfo, switchChangeInfo, isInitiative, isNeedRecord);
    }

    /**
     * Checked entry used by linkage and repair paths with a prebuilt SwitchChangeInfo. It modifies
     * that object, so when applyBusinessLinkage passes one instance to several children, each
     * receives the same status and origin.
     */
    public void processSwitchStatesChange(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            SwitchChangeInfo switchChangeInfo,
            boolean isInitiative,
            boolean isNeedRecord) {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "handleSwitchStatesChange switchState only write in main!");
            return;
        }
        String currentSwitchKey = switchInfo.getName();
        String currentSpareKey =
                SettingsProfileUtils.getBusiness2BusinessKeyMap().get(currentSwitchKey);

        String currentSwitchType = switchInfo.getSwitchType();
        if (currentSwitchType.equals("businessSwitchType")
                && AssistantConfigManager.getInstance()
                .getCfgInVisible()
                .contains(currentSpareKey)) {
            return;
        }

        boolean currStatus = switchChangeInfo.isCurrStatus();
        if ((getSwitchStates(currentSwitchKey) == currStatus)
                && getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(
                    TAG, "saveSwitchStateAndHandleSwitchChanged switch" + " is not changed");
            return;
        }
        if (!IaUtils.isMainUser()
                && (switchInfo.getAttentionAbilityLevel() == 2)
                && currStatus) {
            LogUtil.warn(
                    TAG,
                    "saveSwitchStateAndHandleSwitchChanged cancled cause is not "
                            + "mainUser & currStatus is true");
            return;
        }
        switchChangeInfo.setOldCardSetFromClone(false);
        saveSwitchStateAndHandleSwitchChanged(
                listTypeItems, switchInfo, switchChangeInfo, isInitiative, isNeedRecord);
    }

    @Deprecated
    public void handleSwitchStatesChange(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            boolean currStatus,
            boolean isInitiative) {
        // Builds a SwitchChangeInfo with only the status set, which leaves the origin at its
        // default, and always records the business switch time.
        SwitchChangeInfo switchChangeInfo = new SwitchChangeInfo();
        switchChangeInfo.setCurrStatus(currStatus);
        LogUtil.info(TAG, "handleSwitchStatesChange user");
        processSwitchStatesChange(listTypeItems, switchInfo, switchChangeInfo, isInitiative, true);
    }

    /**
     * 重置总开关
     *
     * @param listTypeItems listTypeItems
     * @param currStatus currStatus
     */
    public void handleBusinessStatesChange(
            List<ListTypeItem> listTypeItems, boolean currStatus) {
        // One-time reset of the first business switch to currStatus. It is applied only when the
        // device does not support that business, or when a non-main user holds a level-2 business
        // switch. The _hasReset flag is written only after such a reset, so supported cases are
        // checked again on every call.
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "handleBusinessStatesChange switchState only write in main!");
            return;
        }
        if (listTypeItems == null || listTypeItems.isEmpty()) {
            LogUtil.warn(TAG, "handleBusinessStatesChange switchList is empty or null");
            return;
        }
        // Takes the first business-type switch in list order; when there is none, nothing happens.
        Optional<SwitchInfo> optional =
                Optional.of(listTypeItems)
                        .flatMap(
                                list ->
                                        list.stream()
                                                .map(ListTypeItem::getSwitchInfo)
                                                .filter(info ->
                                                        "businessSwitchType".equals(
                                                                info.getSwitchType()))
                                                .findFirst());
        if (!optional.isPresent()) {
            return;
        }
        SwitchInfo businessSwitchInfo = optional.get();
        String businessKey = businessSwitchInfo.getName();

        boolean hasReseted = CommMmKvManager.getInstance()
                .decodeBoolean(businessKey + "_hasReset", false);
        LogUtil.info(TAG, businessKey + " hasReseted: " + hasReseted);
        if (hasReseted) {
            return;
        }
        // When no profile matches the business key, the device counts as supported and the reset
        // branch depends only on the user check.
        boolean isDeviceSupport =
                SettingsProfileUtils.findAllNoFilter()
                        .filter(settingProfile -> TextUtils.equals(
                                settingProfile.getBusinessKey(), businessKey))
                        .findFirst()
                        .map(SettingProfileInterface::isDeviceSupport)
                        .orElse(true);
        SwitchInfo switchInfoClone;
        // When turning off, a clone with the display call disabled is used, so the display
        // provider is not told and the caller's object is not changed.
        if (currStatus) {
            switchInfoClone = businessSwitchInfo;
        } else {
            switchInfoClone = null;
            try {
                switchInfoClone = (SwitchInfo) businessSwitchInfo.clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "handleBusinessStatesChange:clone switchInfo failed!");
            }
            if (switchInfoClone != null) {
                switchInfoClone.setNeedCallDisplay(false);
            }
        }
        if (switchInfoClone == null) {
            LogUtil.warn(TAG, "switchInfoClone is null");
            return;
        }
        if (!isDeviceSupport
                || (!IaUtils.isMainUser()
                && businessSwitchInfo.getAttentionAbilityLevel() == 2)) {
            SwitchChangeInfo info = new SwitchChangeInfo();
            info.setCurrStatus(currStatus);
            info.setOldCardSetFromClone(false);
            info.setOrigin(5);

            // Origin 5 with isInitiative true lets linkage spread to children, and isNeedRecord
            // false writes no record time.
            saveSwitchStateAndHandleSwitchChanged(
                    cloneNotReportSwitchList(listTypeItems),
                    cloneNotReportSwitchInfo(switchInfoClone),
                    info,
                    true,
                    false);

            CommMmKvManager.getInstance().encode(businessKey + "_hasReset", true);
        }
    }

    /**
     * syn Service Delivery Methods child switches status
     *
     * @param listTypeItems all switches
     * @param switchInfo current switch
     * @param currStatus currStatus of current switch which need to be synced
     */
    public void synServiceDeliveryMethodsChildSwitchStatus(
            List<ListTypeItem> listTypeItems, SwitchInfo switchInfo, boolean currStatus) {
        // Stores card-set masks and the switch state like saveSwitchStateAndHandleSwitchChanged,
        // but sends no notifications and applies no linkage. Card sets are always treated as the
        // new layout.
        LogUtil.info(TAG, "SynServiceDeliveryMethodsChildSwitchStatus");
        if (isSwitchWriteIllegal()) {
            LogUtil.error(
                    TAG, "synServiceDeliveryMethodsChildSwitchStatus " + "switchState only write in main!");
            return;
        }
        String currentSwitchKey = switchInfo.getName();
        saveCardSetSwitchState(listTypeItems, switchInfo, currStatus, false);
        setSwitchStatusByKey(currentSwitchKey, currStatus);
        if (isCardKey(currentSwitchKey)) {
            changeWidgetSettingsValue(isWidgetSwitchStateOpen());
        }
        GlobalValuesUtils.setYOYOValuesToGlobal();
    }

    /**
     * 1.Store single switch 2.Store headset remind switch at headset_remind_config verticality 3.Store
     * single-switch status after summary by link dimension 4.Store switch cardSet horizontal-level
     * status to verticality level
     *
     * @param listTypeItems listTypeItems
     * @param switchInfo switchInfo
     * @param switchChangeInfo switchChangeInfo
     * @param isInitiative isInitiative
     * @param isNeedRecord record time
     */
    private void saveSwitchStateAndHandleSwitchChanged(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            SwitchChangeInfo switchChangeInfo,
            boolean isInitiative,
            boolean isNeedRecord) {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(
                    TAG, "saveSwitchStateAndHandleSwitchChanged " + "switchState only write in main!");
            return;
        }
        boolean currStatus = switchChangeInfo.isCurrStatus();
        boolean oldCardSetFromClone = switchChangeInfo.isOldCardSetFromClone();
        // Only business switches get a record time, and only when the caller asks for one.
        if (isNeedRecord && "businessSwitchType".equals(
                switchInfo.getSwitchType())) {
            LogUtil.info(
                    TAG, "saveSwitchStateAndHandleSwitchChanged " + switchInfo.getName() + "recordTime");
            SharePreferenceUtil.putLong(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences",
                    switchInfo.getName() + "_recordTime",
                    System.currentTimeMillis(),
                    "main_process");
        }
        String currentSwitchKey = switchInfo.getName();

        // Storing comes before processSwitchChanged because the notify and linkage steps read
        // stored values: the display path reads the original card-set state, and isOneSwitchOn
        // reads sibling states, including this switch.
        saveCardSetSwitchState(listTypeItems, switchInfo, currStatus, oldCardSetFromClone);
        setSwitchStatusByKey(currentSwitchKey, currStatus);
        GlobalValuesUtils.setYOYOValuesToGlobal();
        processSwitchChanged(listTypeItems, switchInfo, switchChangeInfo, isInitiative);
        // The widget flag in Settings.Global is recomputed only when a card switch changed; it is
        // on if any card switch is on.
        if (isCardKey(currentSwitchKey)) {
            changeWidgetSettingsValue(isWidgetSwitchStateOpen());
        }
    }

    /**
     * Only switches that belong to a card set touch card-set storage. For example, children masks
     * 1 and 2 give 3, which is stored under the belonging card set, and the original card set is
     * stored as on. With all children off, 0 and off are stored.
     */
    private void saveCardSetSwitchState(
            List<ListTypeItem> listTypeItems,
            SwitchInfo switchInfo,
            boolean currStatus,
            boolean isOldCardSetFromClone) {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "saveCardSetSwitchState switchState only write in main!");
            return;
        }
        if (!TextUtils.isEmpty(switchInfo.getBelongCardSet())) {
            // 原所属卡片集开关状态保存
            saveCardSetStatus(switchInfo, currStatus, isOldCardSetFromClone);
            // 横向总开关状态保存和计算
            int cardSubBitwiseOrResult = getCardSubBitwiseOrResult(listTypeItems);
            saveCardSetBitwiseOrResultByKey(switchInfo.getBelongCardSet(), cardSubBitwiseOrResult);
            // 纵向总开关状态保存
            boolean cardSetOpen = false;
            if (cardSubBitwiseOrResult > 0) {
                cardSetOpen = true;
            }
            saveOriginalCardSetStatusByKey(switchInfo.getOriginalCardSetName(), cardSetOpen);
        }
    }

    /**
     * Writes a per-device value for each multi-device key of the switch: headset_remind keys get
     * the boolean, and other keys get the mask from getCardSubNum. For example, turning on keys
     * ending in launcher and hiboard stores 1 and 2, and turning them off stores 0 for both. An
     * empty key list stores nothing.
     */
    private void saveCardSetStatus(
            SwitchInfo switchInfo, boolean currStatus, boolean isOldCardSetFromClone) {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "saveCardSetStatus switchState only write in main!");
            return;
        }
        if (switchInfo.getMultiDeviceList().isEmpty()) {
            LogUtil.warn(TAG, "cartSetNameList is empty");
            return;
        }

        if (isOldCardSetFromClone) {
            compatTheOlderVersionsSaveSwitchStatus(switchInfo);
            return;
        }
        for (String cartSetName : switchInfo.getMultiDeviceList()) {
            if (cartSetName.contains("headset_remind")) {
                setSwitchStatusByKey(cartSetName, currStatus);
            } else {
                String[] cartSetAttr = TextUtils.split(cartSetName, "_");
                int cartSubNum = getCardSubNum(cartSetAttr, currStatus);
                setChildCardSetStatusByKey(cartSetName, cartSubNum);
            }
        }
    }

    /**
     * For compatible with older versions
     *
     * @param switchInfo switch config
     */
    private void compatTheOlderVersionsSaveSwitchStatus(SwitchInfo switchInfo) {
        // Uses the same per-key split as saveCardSetStatus, but takes the original headset and
        // card-set states saved on switchInfo and ignores the requested status.
        for (String cartSetName : switchInfo.getMultiDeviceList()) {
            if (cartSetName.contains("headset_remind")) {
                setSwitchStatusByKey(cartSetName, switchInfo.getOriginalHeadsetRemindSwitchState());
            } else {
                String[] cartSetAttr = TextUtils.split(cartSetName, "_");
                int cartSubNum =
                        getCardSubNum(cartSetAttr, switchInfo.getOriginalCardSetSwitchState());
                setChildCardSetStatusByKey(cartSetName, cartSubNum);
            }
        }
    }

    /**
     * Maps the last underscore segment to one device bit when on: launcher 1, hiboard 2, synergy
     * 4, carlife 8. Off, unknown suffixes and empty input all give 0. Because the bits never
     * overlap, the values of different devices can be ORed and split apart again.
     */
    private int getCardSubNum(String[] cartSetAttr, boolean currStatus) {
        int statusValue = currStatus ? 1 : 0;
        if (null == cartSetAttr || cartSetAttr.length == 0) {
            LogUtil.warn(TAG, "cartSetAttr is empty");
            return 0;
        }
        String cartSetEndName = cartSetAttr[cartSetAttr.length - 1];
        if (null == cartSetEndName) {
            LogUtil.warn(TAG, "getCardSubNum cartSetEndName is null");
            return 0;
        }
        switch (cartSetEndName) {
            case "launcher":
                if (statusValue != 0) {
                    return 1 << 0;
                }
                break;
            case "synergy":
                if (statusValue != 0) {
                    return 1 << 2;
                }
                break;
            case "carlife":
                if (statusValue != 0) {
                    return 1 << 3;
                }
                break;
            case "hiboard":
                if (statusValue != 0) {
                    return 1 << 1;
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Double-checked lazy init that collects each profile's non-empty supportCard key the first
     * time it is needed.
     */
    private static List<String> findAllCardKeys() {
        if (null == sCardKeyList) {
            synchronized (SwitchAbilityUtils.class) {
                if (null == sCardKeyList) {
                    sCardKeyList =
                            SettingsProfileUtils.findAll()
                                    .map(SettingProfileInterface::supportCard)
                                    .filter(s -> !TextUtils.isEmpty(s))
                                    .collect(Collectors.toList());
                    LogUtil.info(TAG, "findAllCardKeys, find all card keys: " + sCardKeyList);
                }
            }
        }
        return sCardKeyList;
    }

    /**
     * Same as findAllCardKeys but first drops profiles for which isOverseaAccountUnSupport is
     * true.
     */
    private static List<String> findOverseaAccountSupportCardKeys() {
        if (null == sOverseaAccountCardKeyList) {
            synchronized (SwitchAbilityUtils.class) {
                if (null == sOverseaAccountCardKeyList) {
                    sOverseaAccountCardKeyList =
                            SettingsProfileUtils.findAll()
                                    .filter(settingProfile -> !AccountHelper.isOverseaAccountUnSupport(
                                            settingProfile))
                                    .map(SettingProfileInterface::supportCard)
                                    .filter(s -> !TextUtils.isEmpty(s))
                                    .collect(Collectors.toList());
                    LogUtil.info(
                            TAG,
                            "findOverseaAccountSupportCardKeys, find all card keys: "
                                    + sOverseaAccountCardKeyList);
                }
            }
        }
        return sOverseaAccountCardKeyList;
    }

    /**
     * The list is chosen by the login state at call time, while each list stays fixed once it has
     * been built.
     */
    private static boolean isCardKey(String switchKey) {
        List<String> cardKeys =
                AccountHelper.isLoginOverseaAccount()
                        ? findOverseaAccountSupportCardKeys()
                        : findAllCardKeys();
        return cardKeys.contains(switchKey);
    }

    /**
     * isWidgetSwitchStateOpen
     *
     * @return boolean
     */
    public static boolean isWidgetSwitchStateOpen() {
        // True when any card key in the chosen list reads as on; an empty list gives false.
        List<String> cardKeys =
                AccountHelper.isLoginOverseaAccount()
                        ? findOverseaAccountSupportCardKeys()
                        : findAllCardKeys();
        return cardKeys.stream().anyMatch(SwitchAbilityUtils::getSwitchStates);
    }

    /**
     * get switch states by switch key
     *
     * @param switchKey switch key
     * @return switch state
     */
    public static boolean getSwitchStates(String switchKey) {
        // Keys rejected by isOverseaAccountAndUnSupportBizKey always read as off, whatever is
        // stored.
        if (AccountHelper.isOverseaAccountAndUnSupportBizKey(switchKey)) {
            LogUtil.info(TAG, "getSwitchStates, account unSupport： " + switchKey);
            return false;
        }
        boolean switchState = SharePreferenceUtil.getBoolean(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                switchKey,
                "main_process");
        return switchState;
    }

    /**
     * judge whether the switch key is stored
     *
     * @param currKey switch key
     * @return true if the key exists
     */
    public static boolean isSwitchKeyExist(String currKey) {
        // Tells never-stored keys apart from keys stored as false; the repair paths use it so that
        // only missing keys are initialised.
        if (SharePreferenceUtil.contains(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                currKey,
                "main_process")) {
            return true;
        }
        return false;
    }

    /**
     * changeWidgetSwitchSettings
     *
     * @param newValue widget switch new value
     */
    public static void changeWidgetSettingsValue(boolean newValue) {
        LogUtil.info(TAG, "changeWidgetSwitchSettings in");
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "changeWidgetSettingsValue switchState only write in main!");
            return;
        }
        // Reads first and writes only when the value differs, so repeated calls with the same
        // value leave Settings.Global alone. An absent key reads as -2 and is therefore always
        // replaced.
        int settingsWidgetState = Settings.Global.getInt(
                ContextUtils.getContext().getContentResolver(),
                getWidgetSwitchKey(),
                ASSISTANT_DEFAULT);
        LogUtil.info(
                TAG,
                getWidgetSwitchKey()
                        + " settingsWidgetState "
                        + ":"
                        + settingsWidgetState);
        if (settingsWidgetState != (newValue ? 1 : 0)) {
            LogUtil.info(
                    TAG,
                    " " + "changeWidgetSwitchSettings, new value :" + (newValue ? 1 : 0));
            Settings.Global.putInt(
                    ContextUtils.getContext().getContentResolver(),
                    getWidgetSwitchKey(),
                    newValue ? 1 : 0);
        }
    }

    /**
     * The key is prefixed with the current user id, so each user has a separate Global entry.
     */
    public static String getWidgetSwitchKey() {
        return UserHandleEx.myUserId() + "_hihonor_assistant_widget_enable";
    }

    /**
     * callBrain
     *
     * @param callBrainByType callBrainByType
     * @param currStatus currStatus
     * @param callBrainBusiness callBrainBusiness
     */
    public static void callBrainTrigger(
            String callBrainByType, boolean currStatus, String callBrainBusiness) {
        LogUtil.info(TAG, "callBrainTrigger " + callBrainByType + " start");
        // The state is sent as the string "1" or "0". When the stored yoyo_agreemnt_time reads as
        // 0, the message also carries the isFirstAgreement flag.
        String state = String.valueOf(currStatus ? 1 : 0);
        Map<String, Object> map = new HashMap<>();
        map.put("state", state);
        long stopServiceTime = SharePreferenceUtil.getLong(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "yoyo_agreemnt_time",
                "main_process");
        LogUtil.info(TAG, "callBrainTrigger stopServiceTime is " + stopServiceTime);
        if (stopServiceTime == 0) {
            LogUtil.info(TAG, "callBrainTrigger is first agreement");
            map.put("isFirstAgreement", true);
        }
        BrainMessageSender.getInstance().send(callBrainByType, callBrainBusiness, map, null);
    }

    /**
     * callDisplayProvider
     *
     * @param business business
     * @param currStatus currStatus
     * @param switchType Switch type
     * @param cardSetNum cardSetNum
     */
    public static void callDisplayProvider(
            String business, boolean currStatus, int switchType, int cardSetNum) {
        // Packs business, state (STATE_OPEN or STATE_CLOSE), switch type and booth state into JSON
        // and passes it to acquireProviderClient. Nothing is sent when ContextUtils has no
        // context.
        Optional.ofNullable(ContextUtils.getContext())
                .ifPresent(
                        context -> {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("business", business);
                            map.put(
                                    "state",
                                    currStatus ? STATE_OPEN : STATE_CLOSE);
                            map.put("switchType", switchType);
                            map.put("boothSwitchState", cardSetNum);
                            String jsonString = JsonUtil.beanToJson(map);
                            LogUtil.info(TAG, "BusinessType And State: " + jsonString);
                            acquireProviderClient(
                                    context, "switchChange", jsonString, Bundle.EMPTY);
                        });
    }

    /**
     * Same as the public overload, with parentBusiness added to the JSON.
     */
    private static void callDisplayProvider(
            String business,
            String parentBusiness,
            boolean currStatus,
            int switchType,
            int cardSetNum) {
        Optional.ofNullable(ContextUtils.getContext())
                .ifPresent(
                        context -> {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("business", business);
                            map.put("parentBusiness", parentBusiness);
                            map.put(
                                    "state",
                                    currStatus ? STATE_OPEN : STATE_CLOSE);
                            map.put("switchType", switchType);
                            map.put("boothSwitchState", cardSetNum);
                            String jsonString = JsonUtil.beanToJson(map);
                            LogUtil.info(TAG, "BusinessType And State: " + jsonString);
                            acquireProviderClient(
                                    context, "switchChange", jsonString, Bundle.EMPTY);
                        });
    }

    /**
     * Runs the provider call on the thread pool, so callers return at once. A missing provider
     * yields no client and the call is skipped. The client is closed in finally, also after a
     * RemoteException.
     */
    private static void acquireProviderClient(
            Context context, String name, String arg, Bundle bundle) {
        ThreadPoolUtils.execute(
                () -> {
                    Optional.ofNullable(
                            context.getContentResolver()
                                    .acquireUnstableContentProviderClient(
                                            Uri.parse(URL_DISPLAY_PROVIDER)))
                            .ifPresent(
                                    providerClient -> {
                                        try {
                                            LogUtil.info(TAG, "method:" + name + " args:" + arg);
                                            providerClient.call(name, arg, bundle);
                                        } catch (RemoteException e) {
                                            LogUtil.error(TAG, "RemoteException method:" + name);
                                        } finally {
                                            LogUtil.info(TAG, "ProviderClient closed");
                                            providerClient.close();
                                        }
                                    });
                },
                "acquireProviderClient");
    }

    /**
     * send business type changed broadcast
     *
     * @param businessType business type
     * @param currStatus switch status
     */
    public static void sendBusinessTypeChangedBroadcast(
            String businessType, boolean currStatus) {
        // Sent synchronously from the application context, carrying the business type and a state
        // of 1 or 0.
        Intent intent = new Intent("com.hihonor.assisant.CARDSTACK_BUSINESS_STATE_CHANGED");
        intent.putExtra("business", businessType);
        intent.putExtra("state", currStatus ? 1 : 0);
        ContextUtils.getContext().sendBroadcast(intent);
        LogUtil.info(
                TAG,
                "preference "
                        + businessType
                        + " card stack business state changed broadcast");
    }

    /**
     * callBusinessProvider
     *
     * @param businessProviderBusiness businessProviderBusiness
     * @param businessProviderType businessProviderType
     * @param currStatus currStatus
     */
    private void callBusinessProvider(
            String businessProviderBusiness, String businessProviderType, boolean currStatus) {
        // Unlike the display call, this runs on the caller's thread. The action is switchOn or
        // switchOff, and the bundle carries business and type. Try-with-resources closes the
        // client, a missing provider is skipped, and IllegalArgumentException or RemoteException
        // are only logged.
        LogUtil.info(
                TAG,
                "callProviderDisappear ,business: "
                        + businessProviderBusiness
                        + ",type: "
                        + businessProviderType
                        + "newState: "
                        + currStatus);
        Bundle bundle = new Bundle();
        bundle.putString("business", businessProviderBusiness);
        bundle.putString("type", businessProviderType);
        String action =
                currStatus ? "switchOn" : "switchOff";
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        Uri uri = Uri.parse(URL_BUSINESS_PROVIDER);
        try {
            try (ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(
                    uri)) {
                if (client != null) {
                    client.call(action, null, bundle);
                }
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "callBusinessProvider IllegalArgumentException");
        } catch (RemoteException e) {
            LogUtil.error(TAG, "callBusinessProvider RemoteException");
        }
    }

    /**
     * report
     *
     * @param report report
     * @param serviceName serviceName
     * @param reason reason
     * @param isLinkage isLinkage
     */
    public static void report(boolean report, String serviceName, String reason, boolean isLinkage) {
        LogUtil.info(
                TAG,
                "report service: "
                        + serviceName
                        + " remindMethod: "
                        + reason
                        + " islinkage:"
                        + isLinkage);
        // The final argument is the negation of isLinkage; "settingMenu" is passed as the source.
        SettingReportUtil.reportSwitchSceneOnOff(
                "settingMenu", report, serviceName, reason, !isLinkage);
    }

    /**
     * Searches items in list order, checking each item's own key before its delivery-method
     * children, and returns the first match. A null list or an empty key gives an empty Optional.
     */
    public static Optional<SwitchInfo> getSwitchInfoByKey(
            List<ListTypeItem> listTypeItems, String key) {
        if (null == listTypeItems || TextUtils.isEmpty(key)) {
            return Optional.empty();
        }
        for (ListTypeItem switchTypeItem : listTypeItems) {
            if (key.equals(switchTypeItem.getKey())) {
                return Optional.of(switchTypeItem.getSwitchInfo());
            }
            List<ListTypeItem> serviceDeliveryMethodsList =
                    SwitchAbilityUtils.getServiceDeliveryMethodsList(switchTypeItem);
            for (ListTypeItem lowToTopTransferListTypeItem : serviceDeliveryMethodsList) {
                if (key.equals(lowToTopTransferListTypeItem.getKey())) {
                    return Optional.of(lowToTopTransferListTypeItem.getSwitchInfo());
                }
            }
        }
        return Optional.empty();
    }

    /**
     * getMultiDeviceListByKey
     *
     * @param listTypeItems listTypeItems
     * @param key switch bean key
     * @return the multiDeviceList of the ListTypeItem with multiDeviceList
     */
    public static List<String> getMultiDeviceListByKey(
            List<ListTypeItem> listTypeItems, String key) {
        // Matches only delivery-method children, never top-level items. A match without
        // SwitchInfo, or no match at all, gives a new empty list.
        if (null == listTypeItems || TextUtils.isEmpty(key)) {
            return new ArrayList<>();
        }
        for (ListTypeItem switchTypeItem : listTypeItems) {
            List<ListTypeItem> serviceDeliveryMethodsList =
                    SwitchAbilityUtils.getServiceDeliveryMethodsList(switchTypeItem);
            if (serviceDeliveryMethodsList.isEmpty()) {
                continue;
            }
            for (ListTypeItem cardSetListTypeItem : serviceDeliveryMethodsList) {
                if (key.equals(cardSetListTypeItem.getKey())) {
                    return cardSetListTypeItem.getSwitchInfo() == null
                            ? new ArrayList<>()
                            : cardSetListTypeItem.getSwitchInfo().getMultiDeviceList();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * 判断是否第一次初始化小尊界面设置项
     *
     * @return true 是, false 否
     */
    public boolean isInitWidgetSettingsValue() {
        // True while the per-user widget entry has never been written, since only an absent key
        // reads back as -2.
        return Settings.Global.getInt(
                ContextUtils.getContext().getContentResolver(),
                getWidgetSwitchKey(),
                ASSISTANT_DEFAULT)
                == ASSISTANT_DEFAULT;
    }

    /**
     * 判断开关异常，并修改状态
     *
     * @param currentSwitch currentSwitch
     * @param businessKey businessKey
     */
    public void checkStateAndChangeSwitch(
            List<ListTypeItem> currentSwitch,
            final String businessKey,
            final String cardKey,
            final String multiDeviceKey) {
        // Repair pass that runs only while yoyo_agreemnt is on. It splits the items into the
        // business switch and the delivery-method children. If the business key was never stored,
        // the business switch is turned on with origin 3 and no record time. If it is stored on,
        // missing child states are filled in. If it is stored off, off is applied again with a
        // record time.
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "checkStateAndChangeSwitch only write in main!");
            return;
        }
        if (!getSwitchStates("yoyo_agreemnt")) {
            return;
        }
        Optional<SwitchInfo> businessSwitchInfoOptional = Optional.empty();
        List<ListTypeItem> childSwitchInfos = new ArrayList<>();
        List<ListTypeItem> deviceSwitchInfos = new ArrayList<>();
        for (ListTypeItem item : currentSwitch) {
            SwitchInfo switchInfo = item.getSwitchInfo();
            if (switchInfo != null
                    && "businessSwitchType".equals(switchInfo.getSwitchType())) {
                // A later business item overwrites an earlier one, so the last business switch in
                // the list is used.
                businessSwitchInfoOptional = Optional.of(switchInfo);
            } else {
                List<ListTypeItem> childDeviceList = item.getServiceDeliveryMethodsList();
                if (childDeviceList != null && !childDeviceList.isEmpty()) {
                    deviceSwitchInfos.addAll(childDeviceList);
                    childSwitchInfos.addAll(childDeviceList);
                } else {
                    deviceSwitchInfos.add(item);
                }
            }
        }
        // Non-main users are left alone when the business switch is level 2.
        if (!IaUtils.isMainUser()
                && businessSwitchInfoOptional.isPresent()
                && (businessSwitchInfoOptional.get().getAttentionAbilityLevel()
                == 2)) {
            return;
        }
        if (!isSwitchKeyExist(businessKey)) {
            SwitchChangeInfo switchChangeInfo = new SwitchChangeInfo();
            switchChangeInfo.setCurrStatus(true);
            switchChangeInfo.setOldCardSetFromClone(false);
            switchChangeInfo.setOrigin(3);
            businessSwitchInfoOptional.ifPresent(
                    switchInfo -> processSwitchStatesChange(
                            cloneNotReportSwitchList(currentSwitch),
                            cloneNotReportSwitchInfo(switchInfo),
                            switchChangeInfo,
                            true,
                            false));
            return;
        }
        if (getSwitchStates(businessKey)) {
            changeChildSwitch(childSwitchInfos, cardKey, multiDeviceKey);
        } else {
            SwitchChangeInfo switchChangeInfo = new SwitchChangeInfo();
            switchChangeInfo.setCurrStatus(false);
            switchChangeInfo.setOrigin(3);
            businessSwitchInfoOptional.ifPresent(
                    switchInfo -> processSwitchStatesChange(
                            cloneNotReportSwitchList(currentSwitch),
                            cloneNotReportSwitchInfo(switchInfo),
                            switchChangeInfo,
                            true,
                            true));
        }
    }

    /**
     * Initialises child switches without overwriting existing choices. Children of business type
     * app_suggestion, floatwindow or notification are set on only when their key is missing. Other
     * children go through changeMultiDeviceState, which also skips existing keys; only the child
     * matching multiDeviceKey is handled when currentCardKey is empty.
     */
    private void changeChildSwitch(
            @NotNull List<ListTypeItem> deviceList,
            final String currentCardKey,
            final String multiDeviceKey) {
        int cardSubBitwiseOrResult = 0;
        SwitchInfo item = null;
        for (ListTypeItem deviceSwitch : deviceList) {
            if ((deviceSwitch == null) || (deviceSwitch.getSwitchInfo() == null)) {
                continue;
            }
            SwitchInfo deviceSwitchInfo = deviceSwitch.getSwitchInfo();
            String name = deviceSwitchInfo.getName();
            LogUtil.info(TAG, "changeChildSwitch," + "item:" + name);
            if ("app_suggestion".equals(deviceSwitchInfo.getBusinessProType())
                    || "floatwindow".equals(deviceSwitchInfo.getBusinessProType())
                    || "notification".equals(deviceSwitchInfo.getBusinessProType())) {
                if (!isSwitchKeyExist(name)) {
                    setSwitchStatusByKey(name, true);
                }
                continue;
            }

            if (!TextUtils.isEmpty(deviceSwitchInfo.getBelongCardSet())) {
                item = deviceSwitchInfo;
            }

            if ((multiDeviceKey != null) && multiDeviceKey.equals(deviceSwitch.getKey())) {
                changeMultiDeviceState(deviceSwitch, true);
            } else if (TextUtils.isEmpty(currentCardKey)) {
                LogUtil.warn(TAG, "current business did not have card channel");
            } else {
                changeMultiDeviceState(deviceSwitch, true);
            }
        }

        // When any handled child belongs to a card set, the OR of all children's stored masks sets
        // currentCardKey and the card-set entry of the last such child. For example, masks 1 and 4
        // give 5, so the card key is stored as on and 5 is saved.
        if (item != null && !TextUtils.isEmpty(item.getBelongCardSet())) {
            cardSubBitwiseOrResult = calculateCardSubBitwiseResult(deviceList);
            setSwitchStatusByKey(currentCardKey, (cardSubBitwiseOrResult != 0) ? true : false);
            saveCardSetBitwiseOrResultByKey(item.getBelongCardSet(), cardSubBitwiseOrResult);
        }
    }

    /**
     * Does nothing if the switch key already exists; otherwise it stores state for the switch and
     * for each of its multi-device keys, building one log line. Headset keys are ORed with their
     * current value, so true always stays true. Other keys get the device mask from getCardSubNum.
     */
    private void changeMultiDeviceState(@NotNull ListTypeItem deviceSwitch, boolean state) {
        final String currentKey = deviceSwitch.getKey();
        if (isSwitchKeyExist(currentKey)) {
            LogUtil.warn(TAG, "changeMultiDeviceState exist key:" + currentKey);
            return;
        }

        Iterable<String> multiDeviceList = deviceSwitch.getSwitchInfo().getMultiDeviceList();

        setSwitchStatusByKey(currentKey, state);
        StringBuilder builder = new StringBuilder();
        builder.append("sync switch card ").append(currentKey).append("=").append(state);

        multiDeviceList.forEach(currKey -> {
            builder.append(", ").append(currKey).append("=");
            if (currKey.contains("headset_remind")) {
                builder.append(state);
                setSwitchStatusByKey(
                        currKey, (getSwitchStates(currKey)) | (state));
            } else {
                String[] cartSetAttr = TextUtils.split(currKey, "_");
                int cartSubNum = getCardSubNum(cartSetAttr, state);
                builder.append(cartSubNum);
                setChildCardSetStatusByKey(currKey, cartSubNum);
            }
        });
        LogUtil.info(TAG, builder.toString());
    }

    /**
     * handleSwitchStatesWhenAccountChange
     *
     * @param action current action
     * @param switchInfo switchInfo
     */
    public void handleSwitchStatesWhenAccountChange(String action, SwitchInfo switchInfo) {
        // Re-announces a switch to the receivers without storing it. For the login action the
        // status sent is false. For any other action it is true for yoyo_permission and the stored
        // state for other keys. Origin 2 still lets the business provider be called.
        String currentSwitchKey = switchInfo.getName();
        boolean currStatus =
                !TextUtils.equals(action, "login")
                        && ("yoyo_permission".equals(currentSwitchKey)
                        || getSwitchStates(currentSwitchKey));
        SwitchChangeInfo switchChangeInfo = new SwitchChangeInfo();
        switchChangeInfo.setCurrStatus(currStatus);
        switchChangeInfo.setOrigin(2);
        notifySwitchStatesChangeIfNeed(switchInfo, switchChangeInfo);
        if (isCardKey(currentSwitchKey)) {
            changeWidgetSettingsValue(isWidgetSwitchStateOpen());
        }
        GlobalValuesUtils.setYOYOValuesToGlobal();
    }

    /**
     * changeBusinessAllSwitch
     *
     * @param business business
     * @param state 是否开启
     */
    public void changeBusinessAllSwitch(String business, boolean state) {
        // Finds the first setting profile whose settings values have more than one entry and
        // include business, and takes its business key. This method stores nothing itself; it only
        // posts the event.
        String businessKey =
                SettingsProfileUtils.getSettingProfiles()
                        .stream()
                        .filter(
                                settingProfile -> {
                                    List<String> settingsValues = settingProfile.getSettingsValues();
                                    if (settingsValues != null
                                            && settingsValues.size() > 1
                                            && settingsValues.contains(business)) {
                                        return true;
                                    }
                                    return false;
                                })
                        .findFirst()
                        .map(SettingProfileInterface::getBusinessKey)
                        .orElse("");
        if (TextUtils.isEmpty(businessKey)) {
            return;
        }
        // Type 3 with the switchChangeByCfg extra; an empty business key returns earlier and posts
        // no event.
        SettingProfileMsgEvent settingProfileMsgEvent =
                new SettingProfileMsgEvent(3,
                        state,
                        businessKey);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("switchChangeByCfg", true);
        settingProfileMsgEvent.setExtras(extras);

        EventBusInstance.getInstance().post(settingProfileMsgEvent);
    }

    /**
     * 通知其他工程PDK一些开关信息，满足一些业务定制化
     *
     * @param switchInfo 当前开关
     */
    private void noticeOtherProjectWhitelist(SwitchInfo switchInfo) {
        // 特定卡片集的状态同步到Settings.Global
        if (switchInfo.getBelongCardSet() == null) {
            return;
        }
        // Only the two listed card sets are mirrored to Settings.Global; switches in other card
        // sets, or with no card set, are ignored.
        switch (switchInfo.getBelongCardSet()) {
            case "card_sub_Gallery":
            case "card_sub_previousToday":
                updateSettingGlobalValue(switchInfo);
                break;
            default:
                break;
        }
    }

    // 设置assistant特殊的PDK内部的开关称合值 给其他工程
    private void updateSettingGlobalValue(SwitchInfo switchInfo) {
        // Copies the stored card-set mask into Settings.Global under the card-set name followed by
        // the user id, so card_sub_Gallery for user 0 becomes card_sub_Gallery0. This write does
        // not check the process.
        int userId = UserHandleEx.myUserId();
        int cardSetStatus =
                SharePreferenceUtil.getInt(
                        ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences",
                        switchInfo.getBelongCardSet(),
                        "main_process");
        LogUtil.info(
                TAG,
                "updateSettingGlobalValue BelongCard：%s  cardSetStatus:%s",
                switchInfo.getBelongCardSet(),
                cardSetStatus);
        Settings.Global.putInt(
                ContextUtils.getContext().getContentResolver(),
                switchInfo.getBelongCardSet() + userId,
                cardSetStatus);
    }
}
