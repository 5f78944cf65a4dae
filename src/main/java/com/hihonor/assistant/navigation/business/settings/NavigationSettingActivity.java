/*
 * Settings screen for the navigation business that fills the inherited mAllSwitchList from
 * NavigationSwitchHelper and lays it out as adapter rows. The rows are the first switch, an
 * optional supported-apps entry, a type-3 row, the remaining switches and a closing privacy
 * describe row. initSwitchData must fill mAllSwitchList before either adapter builder runs,
 * because both read element 0. Toggling a switch either updates switch states and writes them to
 * global values, or, while the ability switch is off, shows an ability dialog and unchecks the
 * button. onAbilityDialogClick applies or turns off a switch depending on whether the declaration
 * was allowed. Banner images are picked from device form, capsule mode and AOD support.
 */
package com.hihonor.assistant.navigation.business.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.SupportAppDialog;
import com.hihonor.assistant.model.SupportAppType;
import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.QuickClickPrevention;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Acts as its own click listener, so onClick receives taps on adapter rows whose view tag carries
 * the row key.
 */
public class NavigationSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    public static final  String           TAG                     = "NavigationSettingActivity";
    /**
     * Key of the supported-apps row; onClick matches the view tag against it ignoring case.
     */
    public static final  String           SUPPORT_APP             = "support_app";
    /**
     * One shared throttle for all instances, so rapid taps on the supported-apps row open at most
     * one dialog per allowed interval.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION  = QuickClickPrevention.get();

    /**
     * Builds the business switches before copying them, so mAllSwitchList reflects the current
     * state rather than an empty helper list.
     */
    @Override
    public void initSwitchData() {
        NavigationSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(NavigationSwitchHelper.getAllSwitch());
    }

    /**
     * Rebuilds the adapter list in place, without the supported-apps row and without an item-click
     * listener, unlike getAdapterData.
     */
    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        // Index 0 is treated as the leading switch; an empty mAllSwitchList would throw here.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // Type-3 row with group -1 that uses the applications string and sits between the first
        // switch and the rest.
        ListTypeItem emptyItem = new ListTypeItem(3, null, 
            R.string.hwyoyo_setting_poi_applications, 0, false);
        emptyItem.setGroupId(-1);
        mSettingAdapter.getList().add(emptyItem);
        // Starts at 1 because index 0 was already placed above the separator row.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        addDescribeItem(mSettingAdapter.getList());
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    /**
     * Returns a fresh list rather than mutating the adapter's own list, and registers both the
     * checked-change and item-click listeners so the supported-apps row can open its dialog.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> adapterData = new ArrayList<>();
        adapterData.add(mAllSwitchList.get(0));
        // 该项为跳转静默，没有Switch开关
        addSupportAppItem(adapterData);
        ListTypeItem emptyItem = new ListTypeItem(3, null,
            R.string.hwyoyo_setting_poi_applications, 0, false);
        emptyItem.setGroupId(-1);
        adapterData.add(emptyItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterData.add(mAllSwitchList.get(i));
        }
        addDescribeItem(adapterData);
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return adapterData;
    }

    /**
     * Handles only the supported-apps row; any other tag is just logged.
     */
    @Override
    public void onClick(View view) {
        String key = String.valueOf(view.getTag());
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        if (SUPPORT_APP.equalsIgnoreCase(key)) {
            // preventShake returning true means this tap came too soon after the previous one and
            // is dropped.
            if (QUICK_CLICK_PREVENTION.preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            showDefaultServiceProviderDialog(view.getContext());
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + key);
        }
    }


    /**
     * 添加APP支持列表
     *
     * @param listData 列表数据
     */
    private void addSupportAppItem(List<ListTypeItem> listData) {
        // Type-9 row tagged with SUPPORT_APP so onClick can recognise it; it hides its state text
        // and divider and joins group 0.
        ListTypeItem item = new ListTypeItem(9, SUPPORT_APP, 
            R.string.hwyoyo_store_navigation_config_hint, 0, false, true);
        item.setShowStateText(false);
        item.setShowDivider(false);
        item.setGroupId(0);
        listData.add(item);
    }

    /**
     * showDialog
     *
     * @param context context
     */
    public final void showDefaultServiceProviderDialog(Context context) {
        LogUtil.info(TAG, "showDefaultServiceProviderDialog %s", context);
        List<SupportAppType> data = new ArrayList<>();
        data.add(new SupportAppType("com.baidu.BaiduMap",
                R.string.hwyoyo_navigation_baidu_product_title, R.drawable.ic_supportapp_baidu));
        data.add(new SupportAppType("com.autonavi.minimap",
                R.string.hwyoyo_navigation_gaode_product_title, R.drawable.ic_supportapp_gaode));
        SupportAppDialog dialog = new SupportAppDialog(context, data);
        dialog.setDialogTitle(context.getString(R.string.hwyoyo_store_navigation_config_hint));
        dialog.showDialog();
    }

    /**
     * Always starts with the base navigation image, then appends extras. For example, a non-tablet
     * with getFold() == 1, capsule support, capsuleMode 2 and AOD support yields base,
     * dynamic_light, dynamic and static, four entries.
     */
    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerRes = new ArrayList<>();
        boolean isSupportCapsule = YoYoInteractionUtils.isSupportCapsule();
        boolean isSupportAOD = YoYoInteractionUtils.isSupportAOD();
        int capsuleMode = YoYoInteractionUtils.getCapsuleType();
        LogUtil.info(TAG,"capsuleMode: " + capsuleMode);

        final int BANNER_NAVIGATION = R.drawable.header_img_navigation;
        
        bannerRes.add(BANNER_NAVIGATION);
        // Tablets add the notch-phone pair only when capsules are supported and ignore capsule
        // mode and AOD.
        if (IaUtils.isTablet()) {
            if (isSupportCapsule) {
                bannerRes.add(R.drawable.header_img_navigation_notch_phone_light);
                bannerRes.add(R.drawable.header_img_navigation_notch_phone);
            }
        } else {
            if (CommonLibTools.getFold() == 1) {
                if (isSupportCapsule) {
                    // Capsule modes other than 1 or 2 add nothing, leaving only the base image
                    // plus any AOD image.
                    switch (capsuleMode) {
                        case 1:
                            bannerRes.add(R.drawable.header_img_navigation_notch_light);
                            bannerRes.add(R.drawable.header_img_navigation_notch);
                            break;
                        case 2:
                            bannerRes.add(R.drawable.header_img_navigation_dynamic_light);
                            bannerRes.add(R.drawable.header_img_navigation_dynamic);
                            break;
                        default:
                            break;
                    }
                }
                if (isSupportAOD) { // 静态
                    bannerRes.add(R.drawable.header_img_navigation_static);
                }
            } else {
                if (isSupportCapsule) {
                    switch (capsuleMode) {
                        case 1:
                            bannerRes.add(R.drawable.header_img_navigation_survival);
                            bannerRes.add(R.drawable.header_img_navigation_coverage);
                            break;
                        case 2:
                            bannerRes.add(R.drawable.header_img_navigation_survival_dynamic);
                            bannerRes.add(R.drawable.header_img_navigation_coverage_dynamic);
                            break;
                        default:
                            break;
                    }
                }
                if (isSupportAOD) {
                    bannerRes.add(R.drawable.header_img_navigation_screen_off);
                }

            }
        }
        return bannerRes;
    }

    /**
     * isNeedShowDialog is reused as the target on/off state. Without an allowed declaration or a
     * matching switch, the switch is forced off instead.
     */
    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton, boolean isNeedShowDialog,
        boolean isAllowedDeclaration) {
        boolean isOpen = isNeedShowDialog;
        String tag = (String) compoundButton.getTag();
        SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, tag).orElse(null);
        SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, tag);
        if (isAllowedDeclaration && (switchInfo != null)) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isOpen, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(tag, false);
        }
    }

    /**
     * Ignores buttons whose tag is not a String, and stops if no switch matches the key.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object objTag = compoundButton.getTag();
        if (objTag instanceof String) {
            String key = (String) objTag;
            SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key).orElse(null);
            List<String> multiDeviceList = SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, key);

            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "onCheckedChanged multiDeviceList " + multiDeviceList);
            }
            if (switchInfo == null) {
                LogUtil.err(TAG, "switchInfo object get failed!");
                return;
            }
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            boolean isAbilitySwitchOpen = AbilitySwitchUtil.isAbilitySwitchOpen();
            // A dialog is needed only when turning a switch on while the ability switch is off;
            // turning it off always goes straight to the else branch.
            boolean isNeedShowDialog = !isAbilitySwitchOpen && isChecked;
            if (isNeedShowDialog) {
                if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                    // only deal business switch
                    if (switchInfo.getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.getBelongBusinessSwitch())) {
                        LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                        switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, true, false);
                        return;
                    }
                    // Ability is not open
                    showAbilityDialog(this, false, compoundButton, isChecked);
                    // Unchecks the button so it stays off until the dialog outcome is applied.
                    compoundButton.setChecked(false);
                } else {
                    LogUtil.info(TAG, "ability is open, switch is open");
                }
            } else {
                // Applies the change, refreshes the list and then copies the updated values to
                // global settings, in that order.
                switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
                notifyAdapter();
                GlobalValuesUtils.setYOYOValuesToGlobal();
            }
        }
    }

    /**
     * Appends a type-7 row in group -1 whose summary is the formatted privacy header. The
     * third-party tip inside it is bold, coloured and clickable, and the click lists both app
     * titles with their privacy link strings, paired by index.
     */
    public final void addDescribeItem(List<ListTypeItem> listData) {
        ListTypeItem describeItem = new ListTypeItem(7, null, 0, 0, false);
        describeItem.setGroupId(-1);
        String tipOfThirdParty = getString(R.string.hwyoyo_setting_poi_describe_develop);
        String headerOfTitle = getString(R.string.hwyoyo_navigation_privacy_tips2, 
            tipOfThirdParty);
        String[] navigationAppTitle = new String[] { getString(R.string.hwyoyo_navigation_baidu_product_title),
            getString(R.string.hwyoyo_navigation_gaode_product_title) };
        String[] navigationPrivacyLink = new String[] {
            getString(R.string.hwyoyo_navigation_baidu_privacy_link),
            getString(R.string.hwyoyo_navigation_gaode_privacy_link)
        };
        describeItem.setSpannableStrSummary(
            getThirdPartySpannableString(
                getString(R.string.hwyoyo_setting_poi_describe),
                navigationAppTitle,
                navigationPrivacyLink,
                tipOfThirdParty, "", headerOfTitle));
        listData.add(describeItem);
    }

    /**
     * getThirdPartySpannableString
     *
     * @param goal                goal
     * @param describe            describe
     * @param target              target
     * @param summary             summary
     * @param underlineSpanTarget underline Span Target
     * @param underlineSpanText   underline Span Text
     * @return SpannableString
     */
    public final SpannableString getThirdPartySpannableString(String goal, String[] describe, 
        String[] target, String summary, String underlineSpanTarget, String underlineSpanText) {
        SpannableString spannableString = new SpannableString(underlineSpanText);
        int start = underlineSpanText.indexOf(underlineSpanTarget);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, start, start + underlineSpanTarget.length(), 
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getColor(R.color.describeColor));
        spannableString.setSpan(foregroundColorSpan, start, start + underlineSpanTarget.length(), 
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
        // One clickable span holds every title/link pair and uses goal as its title.
        NavigationThirdPartyClickableSpan clickableSpan = new NavigationThirdPartyClickableSpan(this);
        for (int i = 0; i < describe.length; i++) {
            clickableSpan.addRes(describe[i], target[i]);
        }
        clickableSpan.setTitle(goal);
        int temp = underlineSpanText.indexOf(summary);
        spannableString.setSpan(clickableSpan, temp, temp + summary.length(), 
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_navigation";
    }
}
