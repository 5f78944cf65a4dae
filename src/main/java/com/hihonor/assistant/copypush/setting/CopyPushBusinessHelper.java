/*
 * Builds and caches the settings rows for the copy-recommendation feature. The list holds one
 * business switch, "yoyo_copyRecommend", followed by float-window channel switches, and each row
 * pairs a ListTypeItem with a SwitchInfo that names the business switch as its parent.
 * createBusinessSwitch fills the shared static list only while it is empty, so each public entry
 * point calls it first and then passes that same list to SwitchAbilityUtils to reset or sync
 * states. The number channel is left out on Wi-Fi-only tablets, and the first build may switch the
 * shopping channel on by default. readTKLSwitchConfig separately derives an on/off value from
 * cloud and A/B-test config, matched against the device model.
 */
package com.hihonor.assistant.copypush.setting;

import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.model.TKLSwitchConfigBean;
import com.hihonor.assistant.magictext.util.TKLAbTestCloudUtil;
import com.hihonor.assistant.magictext.util.TKLUniversalCloudUtil;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务开关状态的处理，及生成开关的数据类
 */
public class CopyPushBusinessHelper {
    private static final String TAG = "CopyPushBusinessHelper";

    /**
     * Process-wide cache of the rows, filled once by createBusinessSwitch. getAllSwitch hands out
     * this same list object, so a change any caller makes to it is seen by every later caller and
     * by the receiver.
     */
    private static List<ListTypeItem> mBusinessList = new ArrayList<>();

    /**
     * Private so the class is used only through its static methods and the single shared list.
     */
    private CopyPushBusinessHelper() {
    }

    /**
     * 创建设置开关列表
     */
    public static void createBusinessSwitch() {
        // A non-empty list means the rows were already built. Returning here stops repeated calls
        // from appending a second copy of every row, which matters because resetBusinessSwitch,
        // syncSwitchState and the message receiver all call this before each use.
        if (!mBusinessList.isEmpty()) {
            LogUtil.info(TAG, "mBusinessList is not empty");
            return;
        }
        // The order of the adds is the display order: the business row comes first in group 0,
        // then the channel rows in group 1.
        mBusinessList.add(getBusinessSwitch());
        mBusinessList.add(createFloatWidowTranslationSwitch());
        mBusinessList.add(createFloatWidowNetworkDiskSwitch());
        mBusinessList.add(createFloatWidowURLSwitch());
        mBusinessList.add(createFloatWidowEmailSwitch());
        mBusinessList.add(createFloatWidowIdCardSwitch());
        // On a Wi-Fi-only tablet the number row is skipped. The list then has 10 rows instead of
        // 11, and every row after it moves up one index.
        if (!SystemUtil.isWifiOnlyTablet(ContextUtils.getContext())) {
            mBusinessList.add(createFloatWidowNumberSwitch());
        } else {
            LogUtil.info(TAG, "the service is wifi only tablet.");
        }
        mBusinessList.add(createFloatWidowFlightSwitch());
        mBusinessList.add(createFloatWidowExpressSwitch());
        mBusinessList.add(createFloatWidowAddressSwitch());
        // Kept in a local because its key is needed again for the default-on check below.
        ListTypeItem shoppingItem = createFloatWidowShoppingSwitch();
        mBusinessList.add(shoppingItem);
        // 业务开关未设置或已开启，且购物开关从未保存过状态时，默认打开购物开关
        if ((!SwitchAbilityUtils.isSwitchKeyExist("yoyo_copyRecommend")
                || SwitchAbilityUtils.getSwitchStates("yoyo_copyRecommend"))
                && !SharePreferenceUtil.contains(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", shoppingItem.getKey(),
                "main_process")) {
            // The write happens only while the shopping key is absent from the "main_process"
            // preferences file. Once any value is stored there, later builds leave the user's
            // choice alone. Because of the empty-list guard, this check runs at most once per
            // process.
            SwitchAbilityUtils.setSwitchStatusByKey(shoppingItem.getKey(), true);
        }
        // Hides the divider under whichever row is added last, currently the shopping row, so the
        // list does not end with a separator. If a row is appended after shopping, that new row
        // loses the divider instead.
        if (mBusinessList.size() > 1) {
            ListTypeItem lastItem = mBusinessList.get(mBusinessList.size() - 1);
            if (lastItem != null) {
                lastItem.setShowDivider(false);
            }
        }
    }

    /**
     * Derives one boolean from the cloud switch config and the A/B experiment flag, in this order.
     * An empty inExp gives false. A device model found in isFull gives true. A model missing from
     * inExp gives false. Any other model gets the experiment flag. Matching uses String.contains
     * on the raw config text, so a model that is a substring of a listed entry also matches.
     */
    private static boolean readTKLSwitchConfig() {
        LogUtil.info(TAG, "readTKLSwitchConfig before");
        TKLSwitchConfigBean tklSwitchConfig = TKLUniversalCloudUtil.getConfigSwitch();
        // Read up front and logged, although its value decides the result only on the final
        // branch.
        boolean expTklSwitch = TKLAbTestCloudUtil.getExpConfSwitch();
        LogUtil.info(TAG, "readTKLSwitchConfig after expConfSwitch:" + expTklSwitch);
        // Only inExp is tested for emptiness, and it is tested before isFull. An empty inExp
        // therefore closes the switch even when isFull would list this device.
        if (TextUtils.isEmpty(tklSwitchConfig.getInExp())) {
            LogUtil.info(TAG, "tklSwitchConfig is empty, tkl switch close");
            return false;
        }

        final String deviceModel = SystemUtil.getShortDevModel();
        LogUtil.debug(TAG, "devModel:" + deviceModel);

        // isFull lists models that always get the switch, whatever the experiment says.
        final String allExpTklSwitch = tklSwitchConfig.getIsFull();
        final String inExpTklSwitch = tklSwitchConfig.getInExp();
        LogUtil.debug(TAG, "isFull:" + allExpTklSwitch + " ,inExp:" + inExpTklSwitch);
        // Example: with model "M1" and isFull "M1,M2", the method returns true here and the
        // experiment flag is ignored.
        if (allExpTklSwitch.contains(deviceModel)) {
            LogUtil.info(TAG, "isFull, tkl switch open");
            return true;
        }
        // Example: with model "M3", isFull "M1" and inExp "M2", the device is in neither list and
        // the method returns false.
        if (!inExpTklSwitch.contains(deviceModel)) {
            LogUtil.info(TAG, "is not inExp, tkl switch close");
            return false;
        }
        LogUtil.info(TAG, "inExp, tkl switch open? " + expTklSwitch);
        // Only devices listed in inExp and not in isFull reach this line, and they follow the A/B
        // flag.
        return expTklSwitch;
    }

    /**
     * 构建业务开关
     */
    private static ListTypeItem getBusinessSwitch() {
        // The parent switch uses the builder and sets no belongBusinessSwitch, unlike every
        // channel row. Its remind method is "all", where each channel has its own value, and it
        // calls into CopyRecommendAssembler only.
        SwitchInfo businessSwitch = new SwitchInfo.Builder()
                .setName("yoyo_copyRecommend")
                .setSwitchType("businessSwitchType")
                .setAttentionAbilityLevel(2)
                .setNeedReport(true)
                .setReportService("copyRecommend")
                .setRemindMethod("all")
                .setNeedCallBrain(true)
                .setCallBrainType("com.hihonor.assistant.COPY_RECOMMEND_SWITCH")
                .setCallBrainBusiness("CopyRecommendAssembler")
                .setDisplayProBusiness("magictext")
                .build();
        // The row type here is 4, while every channel row uses 12. The key matches the SwitchInfo
        // name, and the final argument is false.
        ListTypeItem listTypeItem = new ListTypeItem(4,
                "yoyo_copyRecommend",
                2131823641, 2131823642, false);
        listTypeItem.setSwitchInfo(businessSwitch);
        // Group 0 holds only this row. All channel rows are placed in group 1.
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * 翻译 通道开关
     *
     * @return ListTypeItem 开关数据类
     */
    private static ListTypeItem createFloatWidowTranslationSwitch() {
        // The translation channel is the only channel whose business name and brain type do not
        // follow the "copyRecommend_" and "_SERVICE_TRIGGER" pattern used by the others.
        LogUtil.info(TAG, "createFloatWidowTranslationSwitch");
        SwitchInfo translationFloatWidowSwitch = new SwitchInfo();
        translationFloatWidowSwitch.setSwitchType("channelSwitchType");
        translationFloatWidowSwitch.setName("floatwindow_translation");
        translationFloatWidowSwitch.setAttentionAbilityLevel(2);
        // This links the channel to the business switch, the same parent key that the receiver's
        // getBusinessKey returns.
        translationFloatWidowSwitch.setBelongBusinessSwitch("yoyo_copyRecommend");
        translationFloatWidowSwitch.setNeedReport(true);
        translationFloatWidowSwitch
                .setReportService("copyRecommend");
        translationFloatWidowSwitch.setRemindMethod("plugin");
        translationFloatWidowSwitch.setNeedCallBusiness(true);
        translationFloatWidowSwitch.setBusinessProBusiness("translation");
        translationFloatWidowSwitch.setBusinessProType("floatwindow");
        translationFloatWidowSwitch.setNeedCallBrain(true);
        translationFloatWidowSwitch.setCallBrainType("com.hihonor.assistant.TRANSLATION_SWITCH");
        // Like every channel, it names two assemblers in one comma-separated string, while the
        // business switch names only the first.
        translationFloatWidowSwitch.setCallBrainBusiness(
                "CopyRecommendAssembler,TranslationRecommendAssembler");

        // Row type 12 and final argument true are the same for most channels; express and address
        // pass false.
        ListTypeItem translationFloatWidowListTypeItem =
                new ListTypeItem(12,
                        "floatwindow_translation",
                        2131823643, 2131823726,
                        true);
        translationFloatWidowListTypeItem.setSwitchInfo(translationFloatWidowSwitch);
        translationFloatWidowListTypeItem.setGroupId(1);
        return translationFloatWidowListTypeItem;
    }

    /**
     * 网盘 通道开关
     *
     * @return ListTypeItem 开关数据类
     */
    private static ListTypeItem createFloatWidowNetworkDiskSwitch() {
        // Builds the network-disk channel the same way as the others. Its name, row key and
        // business name share the "copyRecommend_networkDisk" stem, and its remind method is
        // "network_disk".
        LogUtil.info(TAG, "createFloatWidowNetworkDiskSwitch");
        SwitchInfo networkDiskSwitch = new SwitchInfo();
        networkDiskSwitch.setSwitchType("channelSwitchType");
        networkDiskSwitch.setName("floatwindow_copyRecommend_networkDisk");
        networkDiskSwitch.setAttentionAbilityLevel(2);
        networkDiskSwitch.setBelongBusinessSwitch("yoyo_copyRecommend");
        networkDiskSwitch.setNeedReport(true);
        networkDiskSwitch.setReportService("copyRecommend");
        networkDiskSwitch.setRemindMethod("network_disk");
        networkDiskSwitch.setNeedCallBusiness(true);
        networkDiskSwitch.setBusinessProBusiness("copyRecommend_networkDisk");
        networkDiskSwitch.setBusinessProType("floatwindow");
        networkDiskSwitch.setNeedCallBrain(true);
        networkDiskSwitch.setCallBrainType("com.hihonor.assistant.NETWORK_DISK_SERVICE_TRIGGER");
        networkDiskSwitch.setCallBrainBusiness(
                "CopyRecommendAssembler,TranslationRecommendAssembler");

        // The row key must equal the SwitchInfo name, because the receiver filters channels by the
        // row key.
        ListTypeItem networkDiskFloatWidowListTypeItem =
                new ListTypeItem(12,
                        "floatwindow_copyRecommend_networkDisk",
                        2131823637, 2131823638,
                        true);
        networkDiskFloatWidowListTypeItem.setSwitchInfo(networkDiskSwitch);
        networkDiskFloatWidowListTypeItem.setGroupId(1);
        return networkDiskFloatWidowListTypeItem;
    }

    /**
     * URL 通道开关
     *
     * @return ListTypeItem 开关数据类
     */
    private static ListTypeItem createFloatWidowURLSwitch() {
        // Builds the URL channel. Its remind method "url" and brain type URL_SERVICE_TRIGGER set
        // it apart from the other channels.
        LogUtil.info(TAG, "createFloatWidowURLSwitch");
        SwitchInfo urlFloatWidowSwitch = new SwitchInfo();
        urlFloatWidowSwitch.setSwitchType("channelSwitchType");
        urlFloatWidowSwitch.setName("floatwindow_copyRecommend_url");
        urlFloatWidowSwitch.setAttentionAbilityLevel(2);
        urlFloatWidowSwitch.setBelongBusinessSwitch("yoyo_copyRecommend");
        urlFloatWidowSwitch.setNeedReport(true);
        urlFloatWidowSwitch.setReportService("copyRecommend");
        urlFloatWidowSwitch.setRemindMethod("url");
        urlFloatWidowSwitch.setNeedCallBusiness(true);
        urlFloatWidowSwitch.setBusinessProBusiness("copyRecommend_url");
        urlFloatWidowSwitch.setBusinessProType("floatwindow");
        urlFloatWidowSwitch.setNeedCallBrain(true);
        urlFloatWidowSwitch.setCallBrainType("com.hihonor.assistant.URL_SERVICE_TRIGGER");
        urlFloatWidowSwitch.setCallBrainBusiness(
                "CopyRecommendAssembler,TranslationRecommendAssembler");

        // The row key "floatwindow_copyRecommend_url" is one of the keys the receiver's open
        // branch filters on.
        ListTypeItem urlFloatWidowListTypeItem =
                new ListTypeItem(12,
                        "floatwindow_copyRecommend_url",
                        2131823644,
                        2131823645,
                        true);
        urlFloatWidowListTypeItem.setSwitchInfo(urlFloatWidowSwitch);
        urlFloatWidowListTypeItem.setGroupId(1);
        return urlFloatWidowListTypeItem;
    }

    /**
     * 邮箱 通道开关
     *
     * @return ListTypeItem 开关数据类
     */
    private static ListTypeItem createFloatWidowEmailSwitch() {
        // Builds the email channel, with remind method "email" and brain type
        // EMAIL_SERVICE_TRIGGER.
        LogUtil.info(TAG, "createFloatWidowEmailSwitch");
        SwitchInfo emailFloatWidowSwitch = new SwitchInfo();
        emailFloatWidowSwitch.setSwitchType("channelSwitchType");
        emailFloatWidowSwitch.setName("floatwindow_copyRecommend_email");
        emailFloatWidowSwitch.setAttentionAbilityLevel(2);
        emailFloatWidowSwitch.setBelongBusinessSwitch("yoyo_copyRecommend");
        emailFloatWidowSwitch.setNeedReport(true);
        emailFloatWidowSwitch.setReportService("copyRecommend");
        emailFloatWidowSwitch.setRemindMethod("email");
        emailFloatWidowSwitch.setNeedCallBusiness(true);
        emailFloatWidowSwitch.setBusinessProBusiness("copyRecommend_email");
        emailFloatWidowSwitch.setBusinessProType("floatwindow");
        emailFloatWidowSwitch.setNeedCallBrain(true);
        emailFloatWidowSwitch.setCallBrainType("com.hihonor.assistant.EMAIL_SERVICE_TRIGGER");
        emailFloatWidowSwitch.setCallBrainBusiness(
                "CopyRecommendAssembler,TranslationRecommendAssembler");

        // Group 1 and row type 12, like the other channels.
        ListTypeItem emailFloatWidowListTypeItem = new ListTypeItem(12,
                "floatwindow_copyRecommend_email",
                2131823628,
                2131823629,
                true);
        emailFloatWidowListTypeItem.setSwitchInfo(emailFloatWidowSwitch);
        emailFloatWidowListTypeItem.setGroupId(1);
        return emailFloatWidowListTypeItem;
    }

    /**
     * id card 通道开关
     *
     * @return ListTypeItem 开关数据类
     */
    private static ListTypeItem createFloatWidowIdCardSwitch() {
        // Builds the ID-card channel, with remind method "idcard" and brain type
        // IDCARD_SERVICE_TRIGGER.
        LogUtil.info(TAG, "createFloatWidowIdCardSwitch");
        SwitchInfo idCardFloatWidowSwitch = new SwitchInfo();
        idCardFloatWidowSwitch.setSwitchType("channelSwitchType");
        idCardFloatWidowSwitch.setName("floatwindow_copyRecommend_idcard");
        idCardFloatWidowSwitch.setAttentionAbilityLevel(2);
        idCardFloatWidowSwitch.setBelongBusinessSwitch("yoyo_copyRecommend");
        idCardFloatWidowSwitch.setNeedReport(true);
        idCardFloatWidowSwitch.setReportService("copyRecommend");
        idCardFloatWidowSwitch.setRemindMethod("idcard");
        idCardFloatWidowSwitch.setNeedCallBusiness(true);
        idCardFloatWidowSwitch.setBusinessProBusiness("copyRecommend_idcard");
        idCardFloatWidowSwitch.setBusinessProType("floatwindow");
        idCardFloatWidowSwitch.setNeedCallBrain(true);
        idCardFloatWidowSwitch.setCallBrainType("com.hihonor.assistant.IDCARD_SERVICE_TRIGGER");
        idCardFloatWidowSwitch.setCallBrainBusiness(
                "CopyRecommendAssembler,TranslationRecommendAssembler");

        // The key "floatwindow_copyRecommend_idcard" is not in the receiver's open-branch filter,
        // so this row is not used as a target in that loop. It is still passed there as part of
        // the full list.
        ListTypeItem idCardFloatWidowListTypeItem =
                new ListTypeItem(12,
                        "floatwindow_copyRecommend_idcard",
                        2131823635, 2131823636,
                        true);
        idCardFloatWidowListTypeItem.setSwitchInfo(idCardFloatWidowSwitch);
        idCardFloatWidowListTypeItem.setGroupId(1);
        return idCardFloatWidowListTypeItem;
    }

    /**
     * number 通道开关
     *
     * @return ListTypeItem 开关数据类
     */
    private static ListTypeItem createFloatWidowNumberSwitch() {
        // Built only when the device is not a Wi-Fi-only tablet, so no row with this key exists on
        // such devices.
        LogUtil.info(TAG, "createFloatWidowNumberSwitch");
        SwitchInfo numberFloatWidowSwitch = new SwitchInfo();
        numberFloatWidowSwitch.setSwitchType("channelSwitchType");
        numberFloatWidowSwitch.setName("floatwindow_copyRecommend_number");
        numberFloatWidowSwitch.setAttentionAbilityLevel(2);
        numberFloatWidowSwitch.setBelongBusinessSwitch("yoyo_copyRecommend");
        numberFloatWidowSwitch.setNeedReport(true);
        numberFloatWidowSwitch.setReportService("copyRecommend");
        numberFloatWidowSwitch.setRemindMethod("number");
        numberFloatWidowSwitch.setNeedCallBusiness(true);
        numberFloatWidowSwitch.setBusinessProBusiness("copyRecommend_number");
        numberFloatWidowSwitch.setBusinessProType("floatwindow");
        numberFloatWidowSwitch.setNeedCallBrain(true);
        numberFloatWidowSwitch.setCallBrainType("com.hihonor.assistant.NUMBER_SERVICE_TRIGGER");
        numberFloatWidowSwitch.setCallBrainBusiness(
                "CopyRecommendAssembler,TranslationRecommendAssembler");

        // The receiver's filter still names this key; on Wi-Fi-only tablets it simply matches
        // nothing.
        ListTypeItem numberFloatWidowListTypeItem =
                new ListTypeItem(12,
                        "floatwindow_copyRecommend_number",
                        2131823639, 2131823640,
                        true);
        numberFloatWidowListTypeItem.setSwitchInfo(numberFloatWidowSwitch);
        numberFloatWidowListTypeItem.setGroupId(1);
        return numberFloatWidowListTypeItem;
    }

    /**
     * flight 通道开关
     *
     * @return ListTypeItem 开关数据类
     */
    private static ListTypeItem createFloatWidowFlightSwitch() {
        // Builds the flight channel, with remind method "flight" and brain type
        // FLIGHT_SERVICE_TRIGGER.
        LogUtil.info(TAG, "createFloatWidowFlightSwitch");
        SwitchInfo flightFloatWidowSwitch = new SwitchInfo();
        flightFloatWidowSwitch.setSwitchType("channelSwitchType");
        flightFloatWidowSwitch.setName("floatwindow_copyRecommend_flight");
        flightFloatWidowSwitch.setAttentionAbilityLevel(2);
        flightFloatWidowSwitch.setBelongBusinessSwitch("yoyo_copyRecommend");
        flightFloatWidowSwitch.setNeedReport(true);
        flightFloatWidowSwitch.setReportService("copyRecommend");
        flightFloatWidowSwitch.setRemindMethod("flight");
        flightFloatWidowSwitch.setNeedCallBusiness(true);
        flightFloatWidowSwitch.setBusinessProBusiness("copyRecommend_flight");
        flightFloatWidowSwitch.setBusinessProType("floatwindow");
        flightFloatWidowSwitch.setNeedCallBrain(true);
        flightFloatWidowSwitch.setCallBrainType("com.hihonor.assistant.FLIGHT_SERVICE_TRIGGER");
        flightFloatWidowSwitch.setCallBrainBusiness(
                "CopyRecommendAssembler,TranslationRecommendAssembler");

        // Group 1, row type 12, final argument true.
        ListTypeItem flightFloatWidowListTypeItem =
                new ListTypeItem(12,
                        "floatwindow_copyRecommend_flight",
                        2131823632, 2131823633,
                        true);
        flightFloatWidowListTypeItem.setSwitchInfo(flightFloatWidowSwitch);
        flightFloatWidowListTypeItem.setGroupId(1);
        return flightFloatWidowListTypeItem;
    }

    /**
     * express 通道开关 copy recommendation express channel switch
     *
     * @return ListTypeItem 开关数据类
     */
    private static ListTypeItem createFloatWidowExpressSwitch() {
        // Builds the express channel, with remind method "express" and brain type
        // EXPRESS_SERVICE_TRIGGER.
        LogUtil.info(TAG, "createFloatWidowExpressSwitch");
        SwitchInfo expressFloatWidowSwitch = new SwitchInfo();
        expressFloatWidowSwitch.setSwitchType("channelSwitchType");
        expressFloatWidowSwitch.setName("floatwindow_copyRecommend_express");
        expressFloatWidowSwitch.setAttentionAbilityLevel(2);
        expressFloatWidowSwitch.setBelongBusinessSwitch("yoyo_copyRecommend");
        expressFloatWidowSwitch.setNeedReport(true);
        expressFloatWidowSwitch.setReportService("copyRecommend");
        expressFloatWidowSwitch.setRemindMethod("express");
        expressFloatWidowSwitch.setNeedCallBusiness(true);
        expressFloatWidowSwitch.setBusinessProBusiness("copyRecommend_express");
        expressFloatWidowSwitch.setBusinessProType("floatwindow");
        expressFloatWidowSwitch.setNeedCallBrain(true);
        expressFloatWidowSwitch.setCallBrainType("com.hihonor.assistant.EXPRESS_SERVICE_TRIGGER");
        expressFloatWidowSwitch.setCallBrainBusiness(
                "CopyRecommendAssembler,TranslationRecommendAssembler");

        // One of two channel rows, with address, that pass false as the final constructor
        // argument.
        ListTypeItem expressFloatWidowListTypeItem =
                new ListTypeItem(12,
                        "floatwindow_copyRecommend_express",
                        2131823630, 2131823631,
                        false);
        expressFloatWidowListTypeItem.setSwitchInfo(expressFloatWidowSwitch);
        expressFloatWidowListTypeItem.setGroupId(1);
        return expressFloatWidowListTypeItem;
    }

    /**
     * address channel switch 通道开关
     *
     * @return ListTypeItem 开关数据类
     */
    private static ListTypeItem createFloatWidowAddressSwitch() {
        // Builds the address channel, with remind method "address" and brain type
        // ADDRESS_SERVICE_TRIGGER.
        LogUtil.info(TAG, "createFloatWidowAddressSwitch");
        SwitchInfo addressFloatWidowSwitch = new SwitchInfo();
        addressFloatWidowSwitch.setSwitchType("channelSwitchType");
        addressFloatWidowSwitch.setName("floatwindow_copyRecommend_address");
        addressFloatWidowSwitch.setAttentionAbilityLevel(2);
        addressFloatWidowSwitch.setBelongBusinessSwitch("yoyo_copyRecommend");
        addressFloatWidowSwitch.setNeedReport(true);
        addressFloatWidowSwitch.setReportService("copyRecommend");
        addressFloatWidowSwitch.setRemindMethod("address");
        addressFloatWidowSwitch.setNeedCallBusiness(true);
        addressFloatWidowSwitch.setBusinessProBusiness("copyRecommend_address");
        addressFloatWidowSwitch.setBusinessProType("floatwindow");
        addressFloatWidowSwitch.setNeedCallBrain(true);
        addressFloatWidowSwitch.setCallBrainType("com.hihonor.assistant.ADDRESS_SERVICE_TRIGGER");
        addressFloatWidowSwitch.setCallBrainBusiness(
                "CopyRecommendAssembler,TranslationRecommendAssembler");

        // The final argument is false, as for express.
        ListTypeItem addressFloatWidowListTypeItem =
                new ListTypeItem(12,
                        "floatwindow_copyRecommend_address",
                        2131823626, 2131823627,
                        false);
        addressFloatWidowListTypeItem.setSwitchInfo(addressFloatWidowSwitch);
        addressFloatWidowListTypeItem.setGroupId(1);
        return addressFloatWidowListTypeItem;
    }

    /**
     * shopping channel switch 通道开关
     *
     * @return ListTypeItem 开关数据类
     */
    private static ListTypeItem createFloatWidowShoppingSwitch() {
        // The returned row is added last and is also the target of the default-on check in
        // createBusinessSwitch, so its key must stay stable.
        LogUtil.info(TAG, "createFloatWidowShoppingSwitch");
        SwitchInfo shoppingFloatWidowSwitch = new SwitchInfo();
        shoppingFloatWidowSwitch.setSwitchType("channelSwitchType");
        shoppingFloatWidowSwitch.setName("floatwindow_copyRecommend_shopping");
        shoppingFloatWidowSwitch.setAttentionAbilityLevel(2);
        shoppingFloatWidowSwitch.setBelongBusinessSwitch("yoyo_copyRecommend");
        shoppingFloatWidowSwitch.setNeedReport(true);
        shoppingFloatWidowSwitch.setReportService("copyRecommend");
        shoppingFloatWidowSwitch.setRemindMethod("shopping");
        shoppingFloatWidowSwitch.setNeedCallBusiness(true);
        shoppingFloatWidowSwitch.setBusinessProBusiness("copyRecommend_shopping");
        shoppingFloatWidowSwitch.setBusinessProType("floatwindow");
        shoppingFloatWidowSwitch.setNeedCallBrain(true);
        shoppingFloatWidowSwitch.setCallBrainType("com.hihonor.assistant.SHOPPING_SERVICE_TRIGGER");
        shoppingFloatWidowSwitch.setCallBrainBusiness(
                "CopyRecommendAssembler,TranslationRecommendAssembler");

        // Being the last row, its divider is turned off after the list is built.
        ListTypeItem shoppingFloatWidowListTypeItem =
                new ListTypeItem(12,
                        "floatwindow_copyRecommend_shopping",
                        2131823634, 2131823645,
                        true);
        shoppingFloatWidowListTypeItem.setSwitchInfo(shoppingFloatWidowSwitch);
        shoppingFloatWidowListTypeItem.setGroupId(1);
        return shoppingFloatWidowListTypeItem;
    }

    /**
     * 重置业务开关状态
     */
    public static void resetBusinessSwitch() {
        // Builds the list if needed, then passes all rows, the business row included, to
        // handleBusinessStatesChange with the flag false.
        createBusinessSwitch();
        new SwitchAbilityUtils().handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 同步开关状态
     */
    public static void syncSwitchState() {
        createBusinessSwitch();
        // Builds the list if needed, then has SwitchAbilityUtils reconcile every row against the
        // business key. The two trailing arguments are passed as null.
        new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitch(), "yoyo_copyRecommend", null, null);
    }

    /**
     * 获得开关列表
     *
     * @return List 开关列表
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the live cached list, not a copy. It stays empty until createBusinessSwitch has
        // run.
        return mBusinessList;
    }
}
