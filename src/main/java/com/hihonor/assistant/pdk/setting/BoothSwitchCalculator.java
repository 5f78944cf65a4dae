/*
 * Computes a bitmask of booth switch states for one business: bit 1 is the launcher, bit 2 the
 * hiboard, and bits 4 and 8 the synergy and carlife booths, which share one multi_device switch.
 * Each switch lives under a key built as "<booth>_card_set_<business>". calBoothSwitchState reads
 * every state from SwitchAbilityUtils and stores any key the SwitchDataManager lacks.
 * calBoothSwitchStateMultiProcess reads only what is already stored. Both methods first reset the
 * shared mSwitchBit field and then build the result in it.
 */
package com.hihonor.assistant.pdk.setting;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 展位开关状态计算类
 *
 */
public class BoothSwitchCalculator {
    private static final String TAG = "BoothSwitchCalculator";
    /**
     * 0b1100 = 12 covers the synergy (4) and carlife (8) bits, so the single multi_device switch
     * sets or clears both at once.
     */
    private static final int MULTI_DEVICE_MASK = 0b1100;
    /**
     * For example, booth "hiboard" and business "biz" give the key "hiboard_card_set_biz".
     */
    private static final String CARD_SET_FORMAT = "%s_card_set_%s";
    private static final String CARD_SUB_MULTI_DEVICE = "multi_device";
    /**
     * A card sub name must split on "_" into exactly four parts: the last is the booth key and the
     * one before it is the business.
     */
    private static final int CARD_SUB_NAME_SPLIT_SIZE = 4;

    /**
     * Used only to check booth keys in getChildBoothSwitchStatus; the values match the bits the
     * calc methods set.
     */
    private static final Map<String, Integer> MASK_MAP = new HashMap<String, Integer>() {{
        put("launcher", 1);
        put("hiboard", 2);
        put("synergy", 4);
        put("carlife", 8);
    }};

    /**
     * These booths have no switch of their own and are read through the shared multi_device key.
     */
    private static final List<String> MULTI_DEVICE_BOOTHS = new ArrayList<String>() {{
        add("synergy");
        add("carlife");
    }};
    private static final int BOOTH_MASK = 0;

    private String business;
    /**
     * Holds the result bits; each calc method resets it to 0, and toString reports it.
     */
    private int mSwitchBit;

    public BoothSwitchCalculator(@NonNull String business) {
        this.business = business;
    }

    /**
     * Sets every bit of mask when isOpen is true, and clears every one of them otherwise.
     */
    private void setSwitchStatus(boolean isOpen, int mask) {
        if (isOpen) {
            mSwitchBit |= mask;
        } else {
            mSwitchBit &= (~mask);
        }
    }

    /**
     * When the account check rejects the key, the bits are cleared whatever value is stored;
     * otherwise the stored boolean decides.
     */
    private void setSwitchStatusMultiProcess(String cardSetName, int switchMask) {
        AbstractDataManager dataManager = SwitchDataManager.getInstance();
        if (AccountHelper.isOverseaAccountAndUnSupportBizKey(cardSetName)) {
            mSwitchBit &= (~switchMask);
        } else {
            boolean switchState = dataManager.decodeBoolean(cardSetName);
            if (!switchState) {
                mSwitchBit &= (~switchMask);
            } else {
                mSwitchBit |= switchMask;
            }
        }
    }

    public int calBoothSwitchState() {
        // Resetting first keeps bits from an earlier call out of this result.
        mSwitchBit = BOOTH_MASK;
        String hiboardCardSetName = getCardSetName("hiboard", business);
        AbstractDataManager dataManager = SwitchDataManager.getInstance();
        boolean hiboardState = SwitchAbilityUtils.getSwitchStates(hiboardCardSetName);
        // The computed state is written only when the key is absent, so a stored value is never
        // overwritten; the bit below still comes from SwitchAbilityUtils, not from the store.
        if (!dataManager.containsKey(hiboardCardSetName)) {
            dataManager.encode(hiboardCardSetName, hiboardState);
        }
        setSwitchStatus(hiboardState, 2);
        String launcherCardSetName = getCardSetName("launcher", business);
        boolean launchState = SwitchAbilityUtils.getSwitchStates(launcherCardSetName);
        if (!dataManager.containsKey(launcherCardSetName)) {
            dataManager.encode(launcherCardSetName, launchState);
        }
        setSwitchStatus(launchState, 1);
        String multiDeviceCardSetName = getCardSetName(CARD_SUB_MULTI_DEVICE, business);
        boolean multiDeviceState = SwitchAbilityUtils.getSwitchStates(multiDeviceCardSetName);
        if (!dataManager.containsKey(multiDeviceCardSetName)) {
            dataManager.encode(multiDeviceCardSetName, multiDeviceState);
        }
        // Example: hiboard on, launcher off and multi_device on give 2 | 12 = 14 (binary 1110).
        setSwitchStatus(multiDeviceState, MULTI_DEVICE_MASK);
        LogUtil.info(TAG, String.valueOf(this));
        return mSwitchBit;
    }

    public int calBoothSwitchStateMultiProcess() {
        mSwitchBit = BOOTH_MASK;
        String hiboardCardSetName = getCardSetName("hiboard", business);
        String launcherCardSetName = getCardSetName("launcher", business);
        String multiDeviceCardSetName = getCardSetName(CARD_SUB_MULTI_DEVICE, business);
        AbstractDataManager dataManager = SwitchDataManager.getInstance();
        // -1 is returned only when none of the three keys is stored; it cannot be mistaken for a
        // real mask, which lies in 0..15.
        if (!dataManager.containsKey(hiboardCardSetName) &&
                !dataManager.containsKey(launcherCardSetName) &&
                !dataManager.containsKey(multiDeviceCardSetName)) {
            return -1;
        }
        setSwitchStatusMultiProcess(hiboardCardSetName, 2);
        setSwitchStatusMultiProcess(launcherCardSetName, 1);
        setSwitchStatusMultiProcess(multiDeviceCardSetName, MULTI_DEVICE_MASK);
        return mSwitchBit;
    }

    private static String getCardSetName(String boothKey, String business) {
        return String.format(Locale.ENGLISH, CARD_SET_FORMAT, boothKey, business);
    }

    /**
     * Example: "card_sub_biz_synergy" splits into card, sub, biz and synergy; booth synergy is a
     * multi-device booth, so the result is the state of "multi_device_card_set_biz". Names without
     * "card_sub", with a part count other than four, or with an unknown booth return false.
     */
    public static boolean getChildBoothSwitchStatus(String cardSubName) {
        if (TextUtils.isEmpty(cardSubName) || !cardSubName.contains("card_sub")) {
            return false;
        }
        String[] cardSubKey = TextUtils.split(cardSubName, "_");
        if (cardSubKey == null || cardSubKey.length != CARD_SUB_NAME_SPLIT_SIZE) {
            return false;
        }
        String boothKey = cardSubKey[cardSubKey.length - 1];
        if (TextUtils.isEmpty(boothKey) || !MASK_MAP.containsKey(boothKey)) {
            return false;
        }
        String business = cardSubKey[cardSubKey.length - 2];
        String cardSetKey = MULTI_DEVICE_BOOTHS.contains(boothKey)
                ? getCardSetName(CARD_SUB_MULTI_DEVICE, business) : getCardSetName(boothKey, business);
        return SwitchAbilityUtils.getSwitchStates(cardSetKey);
    }

    /**
     * business对应的开关信息，方便跟踪问题
     *
     * @return business对应的开关信息
     */
    @Override
    public String toString() {
        // For example, a mask of 14 prints as "1110"; leading zero bits are dropped.
        String bitStr = Integer.toBinaryString(mSwitchBit);
        return String.format("business=%s, boothSwitchBit=%s", business, bitStr);
    }

    public String getBusiness() {
        return business;
    }

}
