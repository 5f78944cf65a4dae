/*
 * Builds and runs the metro QR code settings screen: a list of switches plus a row for picking the
 * default metro service provider. Switch data is built in initSwitchData, then placed into the
 * adapter with the provider row and a group header after the first switch. Toggling the master
 * switch or the metro reminder switch cascades to the card, launcher, notification or float window
 * switches, whose earlier states are saved in and restored from CommMmKv. Tapping the provider row
 * fills the parallel showService and showServiceId lists for the current language and opens a
 * dialog. The choice is written to shared preferences and sent to the brain.
 */
package com.hihonor.assistant.qrcode.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.ThirdPartyClickableSpan;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.qrcode.adpter.SubwaySettingAdapter;
import com.hihonor.assistant.qrcode.model.MetroBrandConfigInfo;
import com.hihonor.assistant.qrcode.utils.MetroHelper;
import com.hihonor.assistant.qrcode.views.ServiceProviderDialog;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Settings activity for the metro QR code business; it handles switch toggles, the ability dialog
 * result, the provider row click and the provider dialog choice.
 */
public class SubwaySettingActivity extends ChannelSwitchSettingActivity
        implements View.OnClickListener, ServiceProviderDialog.OnDialogListener {
    /**
     * Shared by all instances; onClick checks it so that fast repeated taps on the provider row
     * open only one dialog.
     */
    private static final QuickClickPrevention QUICK_CLICK_PREVENTION;
    private static final String TAG = "SubwaySettingActivity";
    /**
     * Compared with Locale.getLanguage() in initShowService to pick the brand list; the HK and TW
     * values are compared with Locale.getCountry() only when the language is zh.
     */
    private static final String ZH_LANGUAGE = "zh";
    private static final String LANGUAGE_AREA_HK = "HK";
    private static final String LANGUAGE_AREA_TW = "TW";
    private static final String UG_LANGUAGE = "ug";
    private static final String BO_LANGUAGE = "bo";
    private static final String ZZ_LANGUAGE = "zz";
    /**
     * Created in showDefaultServiceProviderDialog; onDialogClick uses it, so it must have been
     * shown before a click arrives.
     */
    private ServiceProviderDialog dialog;
    /**
     * When true, a float window overlay request is held back by setting
     * mIsNeedShowFloatWindowDialog instead of being shown; checkShowOverlayDialog resets it to
     * false.
     */
    private boolean mIsAccessibilityDialogShow = false;
    /**
     * Pending overlay permission request; checkShowOverlayDialog shows it once and clears the
     * flag.
     */
    private boolean mIsNeedShowFloatWindowDialog = false;
    /**
     * Display names for the provider dialog, kept index-aligned with showServiceId; entry 0 is the
     * default choice, paired with id "-1".
     */
    private ArrayList<String> showService;
    private ArrayList<String> showServiceId;
    /**
     * Replaced with a new item each time addDefaultServiceProviderItem runs, so it always refers
     * to the row in the most recently built list.
     */
    private ListTypeItem mDefaultServiceProviderItem;

    static {
        QUICK_CLICK_PREVENTION = QuickClickPrevention.get();
    }

    /**
     * Receives the answer from the ability dialog opened in onCheckedChanged; the switch key comes
     * from the button tag. On confirm, with a known switch, it checks overlay permission, applies
     * the new state and refreshes. Otherwise it turns the switch back off.
     */
    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton, boolean isChecked,
            boolean isOk) {
        String key = (String) compoundButton.getTag();
        Optional<SwitchInfo> switchInfoOptional =
                SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, key);
        if (isOk && switchInfoOptional.isPresent()) {
            checkIfNeedShowPermissionDialog(key, isChecked);
            new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList,
                    switchInfoOptional.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    /**
     * Replaces the adapter with a SubwaySettingAdapter. If the RecyclerView is missing, it stops
     * before any of this.
     */
    @Override
    public void initView() {
        super.initView();
        if (mHwRecyclerView == null) {
            LogUtil.warn(TAG, "initView: mHwRecyclerView is null");
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mHwRecyclerView.setLayoutManager(linearLayoutManager);
        mSettingAdapter = new SubwaySettingAdapter();
        mHwRecyclerView.setAdapter((SubwaySettingAdapter) mSettingAdapter);
        // Change animations are turned off so that notifyAdapter after a toggle redraws the row in
        // place instead of cross-fading it.
        RecyclerView.ItemAnimator itemAnimator = mHwRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mHwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * initCity runs before the switches are created, and the result is appended to mAllSwitchList.
     * Index 0 of that list is treated as the top switch by initAdapterData and getAdapterData.
     */
    @Override
    public void initSwitchData() {
        MetroHelper.initCity();
        SubwaySwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(SubwaySwitchHelper.getAllSwitch());
        LogUtil.info(TAG, "initSwitchData end.");
    }

    /**
     * Fills the adapter list as: switch 0, the provider row (group 0), a type 3 header (group -1),
     * then switches 1 and up. With 4 switches the list holds 6 items. An empty mAllSwitchList
     * makes get(0) throw.
     */
    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        addDefaultServiceProviderItem(mSettingAdapter.getList());
        ListTypeItem listTypeItem =
                new ListTypeItem(3, null, 2131823713,
                        0, false);
        listTypeItem.setGroupId(-1);
        mSettingAdapter.getList().add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }

        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    /**
     * Builds the same order as initAdapterData, but in a new list that is returned. It also
     * re-registers this activity as the adapter's listener and replaces
     * mDefaultServiceProviderItem.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        addDefaultServiceProviderItem(list);
        ListTypeItem listTypeItem =
                new ListTypeItem(3, null, 2131823713,
                        0, false);
        listTypeItem.setGroupId(-1);
        list.add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return list;
    }

    /**
     * Always begins with one fixed banner. The next banners depend on the device: tablet first,
     * then fold value 1, then everything else. In each branch, two banners are added when both
     * dynamic and capsule display are supported, otherwise one, so the list has 3 or 2 entries.
     */
    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(2131234866);
        if (IaUtils.isTablet()) {
            if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
                list.add(2131234864);
                list.add(2131234871);
            } else {
                list.add(2131234868);
            }
        } else if (CommonLibTools.getFold() == 1) {
            if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
                list.add(2131234863);
                list.add(2131234870);
            } else {
                list.add(2131234867);
            }
        } else {
            if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
                list.add(2131234865);
                list.add(2131234872);
            } else {
                list.add(2131234869);
            }
        }
        return list;
    }

    /**
     * Formats a string with tvDes and tvLink. It makes the first occurrence of tvDes bold and
     * colored, and makes the first occurrence of tvLink a clickable span that carries title, decs
     * and linkStr. Both strings must appear in the formatted text; otherwise indexOf returns -1
     * and setSpan is given a negative start.
     */
    private SpannableString getThirdPartySpannableString(String title, String decs, String linkStr,
            String tvLink, String tvDes) {
        Context context = ContextUtils.getContext();
        String showServiceLegal = context.getString(2131822652, tvDes, tvLink);
        SpannableString spannableString = new SpannableString(showServiceLegal);
        int index = showServiceLegal.indexOf(tvDes);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + tvDes.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(2131101367)),
                index, index + tvDes.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ThirdPartyClickableSpan thirdPartyClickableSpan = new ThirdPartyClickableSpan(this);
        thirdPartyClickableSpan.setTvDes(decs);
        thirdPartyClickableSpan.setTitle(title);
        thirdPartyClickableSpan.setLink(linkStr);
        int showserviceIndex = showServiceLegal.indexOf(tvLink);
        spannableString.setSpan(thirdPartyClickableSpan, showserviceIndex,
                showserviceIndex + tvLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Central toggle handler. It looks up the switch by its tag key, applies the cascades for the
     * master and reminder switches, then either shows the ability dialog or commits the change.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String key = (String) compoundButton.getTag();
        Optional<SwitchInfo> switchInfoOptional =
                SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        // Turning the master off also turns the reminder off. It deletes the saved channel
        // snapshots, so a later restore falls back to true. The brain is then given the reminder's
        // current state.
        if ("yoyo_QRCodeMetro".equals(key)) {
            if (!isChecked) {
                handleSwitchStatesChange("ai_reminder_metro", false);
                CommMmKvManager.getInstance().remove("metro_hiboard");
                CommMmKvManager.getInstance().remove("metro_launcher");
                if (YoYoInteractionUtils.isSupportDynamic()
                        && YoYoInteractionUtils.isSupportCapsule()) {
                    CommMmKvManager.getInstance().remove("metro_notification");
                } else {
                    CommMmKvManager.getInstance().remove("metro_floatwindow");
                }
            }
            MetroHelper.syncSwitchToBrain(SwitchAbilityUtils.getSwitchStates("ai_reminder_metro"));
        }
        // The cascade runs only while the master switch is on. Turning the reminder on first saves
        // the current channel states and then forces those channels on. Turning it off puts back
        // what was saved.
        if ("ai_reminder_metro".equals(key) && SwitchAbilityUtils.getSwitchStates("yoyo_QRCodeMetro")) {
            MetroHelper.syncSwitchToBrain(isChecked);
            // Example: the card switch is off; turning the reminder on saves false under
            // metro_hiboard and turns the card on. Turning the reminder off reads false and
            // switches the card off again.
            if (isChecked) {
                saveSwitchStates("metro_hiboard");
                saveSwitchStates("metro_launcher");
                handleSwitchStatesChange("hiboard_card_set_QRCodeMetro", true);
                handleSwitchStatesChange("launcher_card_set_QRCodeMetro", true);
                if (YoYoInteractionUtils.isSupportDynamic()
                        && YoYoInteractionUtils.isSupportCapsule()) {
                    saveSwitchStates("metro_notification");
                    handleSwitchStatesChange("notification_QRCodeMetro", true);
                } else {
                    saveSwitchStates("metro_floatwindow");
                    handleSwitchStatesChange("floatwindow_QRCodeMetro", true);
                }
            } else {
                // decodeBoolean defaults to true, so a channel with no snapshot (for example after
                // the master removed it) comes back on.
                handleSwitchStatesChange("hiboard_card_set_QRCodeMetro",
                        CommMmKvManager.getInstance().decodeBoolean("metro_hiboard", true));
                handleSwitchStatesChange("launcher_card_set_QRCodeMetro",
                        CommMmKvManager.getInstance().decodeBoolean("metro_launcher", true));
                if (YoYoInteractionUtils.isSupportDynamic()
                        && YoYoInteractionUtils.isSupportCapsule()) {
                    handleSwitchStatesChange("notification_QRCodeMetro",
                            CommMmKvManager.getInstance().decodeBoolean("metro_notification", true));
                } else {
                    handleSwitchStatesChange("floatwindow_QRCodeMetro",
                            CommMmKvManager.getInstance().decodeBoolean("metro_floatwindow", true));
                }
            }
        }
        // Turning a switch on while the ability switch is off needs the user's consent first.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel switch whose business switch is already on is applied directly, with
                // the last argument false, and no dialog is shown.
                if (switchInfoOptional.get()
                        .getSwitchType()
                        .equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(
                        switchInfoOptional.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(), true,
                            false);
                    return;
                }
                // The button is unchecked until the user confirms; onAbilityDialogClick then
                // applies the change or keeps it off.
                showAbilityDialog(this, false, compoundButton, true);
                compoundButton.setChecked(false);
            }
        } else {
            // The normal path: the permission check, then the state change with the last argument
            // true.
            checkIfNeedShowPermissionDialog(key, isChecked);
            abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(), isChecked,
                    true);
            // The refresh is posted so that it runs after the current check-change callback
            // returns, not from inside it.
            mHwRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyAdapter();
                }
            });

            // Pushes the updated switch values to global settings after every committed change.
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    /**
     * Applies a state to another switch by key; this is used by the cascades in onCheckedChanged.
     * An unknown key is logged and ignored. Each call also pushes global values.
     */
    private void handleSwitchStatesChange(String key, boolean isChecked) {
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked,
                true);
        GlobalValuesUtils.setYOYOValuesToGlobal();
    }

    /**
     * Saves the current state of the switch that matches each snapshot key, for example
     * metro_hiboard from hiboard_card_set_QRCodeMetro. Unknown keys save nothing.
     */
    private void saveSwitchStates(String key) {
        switch (key) {
            case "metro_hiboard":
                CommMmKvManager.getInstance()
                        .encode(key, SwitchAbilityUtils.getSwitchStates("hiboard_card_set_QRCodeMetro"));
                break;
            case "metro_launcher":
                CommMmKvManager.getInstance()
                        .encode(key, SwitchAbilityUtils.getSwitchStates("launcher_card_set_QRCodeMetro"));
                break;
            case "metro_floatwindow":
                CommMmKvManager.getInstance()
                        .encode(key, SwitchAbilityUtils.getSwitchStates("floatwindow_QRCodeMetro"));
                break;
            case "metro_notification":
                CommMmKvManager.getInstance()
                        .encode(key, SwitchAbilityUtils.getSwitchStates("notification_QRCodeMetro"));
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when a switch is turned on and its key is non-null. For the master, it marks an
     * overlay request as pending when a float window switch exists, that switch is off and overlay
     * permission is missing, then lets checkShowOverlayDialog show it. For the float window
     * switch, it does nothing if the switch is absent or permission is granted. It defers the
     * request while mIsAccessibilityDialogShow is set, and otherwise shows it at once.
     */
    private void checkIfNeedShowPermissionDialog(String key, boolean isChecked) {
        LogUtil.info(TAG, "checkIfNeedShowPermissionDialog key:" + key + ", isChecked:" + isChecked);
        if (key == null || !isChecked) {
            LogUtil.info(TAG, "checkIfNeedShowPermissionDialog key is null");
            return;
        }
        boolean isFloatWindowSwitchExist = isFloatWindowSwitchExist();
        if ("yoyo_QRCodeMetro".equals(key)) {
            if (isFloatWindowSwitchExist
                    && !getSwitchStatus("floatwindow_QRCodeMetro")
                    && !PermissionUtil.isOverlaysPermissionOn(this)) {
                mIsNeedShowFloatWindowDialog = true;
            }
            checkShowOverlayDialog();
        } else if (key.equals("floatwindow_QRCodeMetro")) {
            if (!isFloatWindowSwitchExist) {
                LogUtil.info(TAG, "checkIfNeedShowPermissionDialog float window switch is not exist");
                return;
            }
            if (PermissionUtil.isOverlaysPermissionOn(this)) {
                LogUtil.info(
                        TAG, "checkIfNeedShowPermissionDialog overlays permission is allowed, key:" + key);
                return;
            }
            if (mIsAccessibilityDialogShow) {
                mIsNeedShowFloatWindowDialog = true;
            } else {
                PermissionUtil.DialogParams dialogParams = new PermissionUtil.DialogParams(this);
                dialogParams.setBusiness("QRCodeMetro");
                dialogParams.setScene(2);
                dialogParams.setTips(
                        getString(2131821827, getString(2131822720)));
                PermissionUtil.showRequestOverlayDialog(dialogParams);
            }
        }
    }

    /**
     * Clears the accessibility flag first, so a later float window toggle shows its request
     * directly. Any pending overlay request is shown once and then reset.
     */
    private void checkShowOverlayDialog() {
        mIsAccessibilityDialogShow = false;
        if (mIsNeedShowFloatWindowDialog) {
            mIsNeedShowFloatWindowDialog = false;
            PermissionUtil.DialogParams dialogParams = new PermissionUtil.DialogParams(this);
            dialogParams.setBusiness("QRCodeMetro");
            dialogParams.setScene(2);
            dialogParams.setTips(
                    getString(2131821827, getString(2131822720)));
            PermissionUtil.showRequestOverlayDialog(dialogParams);
        }
    }

    /**
     * Adds the provider row (type 1000). Its key "default_service_provider" is the tag value
     * onClick checks to open the provider dialog.
     */
    private void addDefaultServiceProviderItem(List<ListTypeItem> list) {
        mDefaultServiceProviderItem =
                new ListTypeItem(1000,
                        "default_service_provider", 2131822533, 2131822533,
                        false, true);
        mDefaultServiceProviderItem.setShowStateText(true);
        mDefaultServiceProviderItem.setGroupId(0);
        list.add(mDefaultServiceProviderItem);
    }

    /**
     * Only non-empty String tags are handled. The provider row rebuilds the lists for the current
     * language before each dialog, so a language change is picked up. Other tags are only logged.
     */
    @Override
    public void onClick(View view) {
        LogUtil.info(TAG, "onClick: ");
        String key = view.getTag() instanceof String ? (String) view.getTag() : null;
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        if ("default_service_provider".equalsIgnoreCase(key)) {
            if (QUICK_CLICK_PREVENTION.preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            String locale = Locale.getDefault().getLanguage();
            initShowService(locale);
            showDefaultServiceProviderDialog();
        } else {
            LogUtil.error(TAG, "onClick: view tag = " + key);
        }
    }

    /**
     * Resets both lists to the default entry (first element of the string array, id "-1"). It then
     * parses the brand config JSON from preferences. The English list is the default, replaced by
     * language: zh picks zh_TW or zh_HK by country, otherwise zh; ug, bo and zz pick their own
     * list. For example, "zh" with "HK" gives getZhHK, and "fr" keeps getEn.
     */
    private void initShowService(String languageType) {
        String[] source =
                getResources().getStringArray(2130903069);
        String defaultService = source[0];
        showService = new ArrayList<String>();
        showServiceId = new ArrayList<String>();
        showService.add(defaultService);
        showServiceId.add("-1");
        try {
            Optional<MetroBrandConfigInfo> metroBrandConfigInfo =
                    JsonUtil.jsonToBean(SharePreferenceUtil.getString(ContextUtils.getContext(),
                            "com.hihonor.assistant_preferences", "key_qr_brand", "main_process", ""),
                            MetroBrandConfigInfo.class);
            if (metroBrandConfigInfo.isPresent()) {
                List<MetroBrandConfigInfo.Brand> list = metroBrandConfigInfo.get().getEn();
                switch (languageType) {
                    case ZH_LANGUAGE:
                        if (LANGUAGE_AREA_TW.equals(Locale.getDefault().getCountry())) {
                            list = metroBrandConfigInfo.get().getZhTW();
                        } else if (LANGUAGE_AREA_HK.equals(Locale.getDefault().getCountry())) {
                            list = metroBrandConfigInfo.get().getZhHK();
                        } else {
                            list = metroBrandConfigInfo.get().getZh();
                        }
                        break;
                    case UG_LANGUAGE:
                        list = metroBrandConfigInfo.get().getUg();
                        break;
                    case BO_LANGUAGE:
                        list = metroBrandConfigInfo.get().getBo();
                        break;
                    case ZZ_LANGUAGE:
                        list = metroBrandConfigInfo.get().getZz();
                        break;
                    default:
                        break;
                }
                addServices(list);
                return;
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "init showService error");
        }
        LogUtil.info(TAG, "set showService default data");
        showService.add(ContextUtils.getContext().getString(2131822707));
        showService.add(ContextUtils.getContext().getString(2131822728));
        showService.add(ContextUtils.getContext().getString(2131822721));
        showServiceId.add("4712a6699e294cba8e748de6c57dded4");
        showServiceId.add("b857aee0255c45e8b7da1962841f53a9");
        showServiceId.add("846d9c580e174bd3863581e219c440e4");
    }

    /**
     * Appends each brand's name and service id in step, so index i still pairs a name with its id
     * in onDialogClick. A null list throws.
     */
    public void addServices(List<MetroBrandConfigInfo.Brand> list) {
        for (MetroBrandConfigInfo.Brand brand : list) {
            showService.add(brand.getName());
            showServiceId.add(brand.getServiceId());
        }
    }

    //服务商选择弹框
    private void showDefaultServiceProviderDialog() {
        // Preselects the row whose id matches the saved provider id. The default "-1" matches
        // entry 0, and an id that is not in the list also leaves index 0. For example, a saved id
        // equal to showServiceId.get(2) opens the dialog with the third row selected.
        LogUtil.info(TAG, "showDefaultRepayAppDialog in");
        if (showService == null || showService.size() == 0) {
            LogUtil.error(TAG, "showService is null");
            return;
        }
        int index = 0;
        String serviceId =
                SharePreferenceUtil.getString(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                        "key_qr_provider_service_id", "main_process", "-1");
        int selectId = showServiceId.indexOf(serviceId);
        LogUtil.info(TAG, "index" + selectId);
        if (selectId != -1) {
            index = selectId;
        }
        dialog = new ServiceProviderDialog(this, showService, index);
        dialog.setOnDialogListener(this);
        dialog.setDialogTitle(ContextUtils.getContext().getString(2131822533));
        dialog.showDialog();
    }

    /**
     * Stores the chosen name under the zh key when the language is zh, otherwise under the en key.
     * It also stores the index and the service id, and sends the id to the brain as
     * selectServiceId. Because it uses index to read both lists, they must still match the
     * dialog's rows.
     */
    @Override
    public void onDialogClick(View view, int index) {
        LogUtil.info(TAG, " Activity radiobutton = " + index);
        if (Locale.getDefault().getLanguage().equals(ZH_LANGUAGE)) {
            SharePreferenceUtil.putString(
                    ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences",
                    "key_qr_provider_zh",
                    showService.get(index),
                    "main_process");
        } else {
            SharePreferenceUtil.putString(
                    ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences",
                    "key_qr_provider_en",
                    showService.get(index),
                    "main_process");
        }
        SharePreferenceUtil.putInt(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "key_qr_provider_index",
                index,
                "main_process");
        SharePreferenceUtil.putString(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "key_qr_provider_service_id",
                showServiceId.get(index),
                "main_process");
        Map<String, Object> map = new HashMap<>();
        // If the two lists differ in length, "-1" is sent instead of an id that might not match
        // the chosen name.
        map.put(
                "selectServiceId",
                showServiceId.size() == showService.size() ? showServiceId.get(index) : "-1");
        LogUtil.info(TAG, " send choose success");
        BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.METRO_CHOOSE_BRAND", "SubwayBusinessAssembler", map, null);
        // Ends the dialog's loading state and refreshes the list so the provider row shows the new
        // choice.
        dialog.disLoading();
        notifyAdapter();
    }

    /**
     * The master switch key; onCheckedChanged uses the same key to trigger the metro cascades.
     */
    @Override
    public String getBusinessKey() {
        return "yoyo_QRCodeMetro";
    }
}
