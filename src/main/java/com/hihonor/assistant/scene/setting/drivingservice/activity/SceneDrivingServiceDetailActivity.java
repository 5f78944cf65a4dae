/*
 * Shows a driving-service detail settings screen for one business, chosen by the "entrance" intent
 * extra, with the traffic-light reminder as the fallback. onCreate sets mType and startType before
 * the parent's onCreate, so any setup the parent runs there can read them. Switch toggles go
 * through onCheckedChanged, which either shows the ability dialog or applies the change to the
 * shared mAllSwitchList, refreshes the adapter and sends a traffic-light state map. A deep-link
 * start and the map-launch row both open SceneAuthSettingActivity with startType.
 */
package com.hihonor.assistant.scene.setting.drivingservice.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.R;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.setting.drivingservice.adapter.MapSettingAdapter;
import com.hihonor.assistant.scene.setting.drivingservice.setting.SceneDrivingServiceSwitchHelper;
import com.hihonor.assistant.scene.utils.AlipayAppJumpUtil;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.scene.view.MedicalTreatmentClickableSpan;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class SceneDrivingServiceDetailActivity extends ChannelSwitchSettingActivity {
    private static final String TAG = "SceneDrivingServiceDetailActivity";
    /**
     * Business key for this screen, compared with "yoyo_parkingFeeRemind" to choose rows and
     * banners; it is null only until onCreate assigns it, and an empty extra becomes
     * "yoyo_trafficLightRemind".
     */
    @Nullable
    private String mType;
    /**
     * Launch origin: 2 for a deep link carrying a non-empty "action" query parameter, otherwise 1;
     * it is forwarded to the auth page and to the traffic-dialog report.
     */
    private int startType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // With no intent the screen finishes before super.onCreate runs, so no switch data or
        // views are built.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mType = intent.getStringExtra("entrance");
        // Example: a data URI ending in "?action=x" gives 2; a launch without data, or with an
        // empty action value, gives 1.
        if (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getQueryParameter("action"))) {
            startType = 2;
        } else {
            startType = 1;
        }
        LogUtil.info(TAG, "entrance:" + mType);
        // The raw extra is logged first, so the log shows what the caller sent before the default
        // replaces it.
        if (TextUtils.isEmpty(mType)) {
            mType = "yoyo_trafficLightRemind";
        }
        // mType must be set before this call, because switch data, banners and the business key
        // all depend on it.
        super.onCreate(savedInstanceState);
        // A deep-link launch opens the auth page straight away, on top of the freshly built
        // settings screen.
        if (startType == 2) {
            jumpAuthPage();
        }
    }

    @Override
    public void onAbilityDialogClick(CompoundButton switchButton, boolean isOpenAbility, boolean isTransToMainSetting) {
        String key = String.valueOf(switchButton.getTag());
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (isTransToMainSetting && switchInfo.isPresent()) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isOpenAbility, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void initSwitchData() {
        SceneDrivingServiceSwitchHelper.initSwitchData();
        mAllSwitchList.addAll(SceneDrivingServiceSwitchHelper.getDetailAllSwitch(mType));
    }

    @Override
    public void initAdapterData() {
        List<ListTypeItem> listTypeItems = mSettingAdapter.getList();
        listTypeItems.add(mAllSwitchList.get(0));
        if (PackageUtil.isAppInstalled("com.autonavi.minimap")) {
            ListTypeItem listTypeItem = new ListTypeItem(1000, "yoyo_launch_map",
                R.string.scene_launch_map_label, R.string.scene_launch_map_content, false);
            listTypeItem.setShowStateText(false);
            listTypeItem.setShowDivider(false);
            listTypeItem.setGroupId(0);
            mSettingAdapter.getList().add(listTypeItem);
        }
        ListTypeItem switchDesItem = new ListTypeItem(3,
            null, R.string.scene_driving_title_top, 0, false);
        switchDesItem.setGroupId(-1);
        listTypeItems.add(switchDesItem);
        for (int index = 1; index < mAllSwitchList.size(); index++) {
            listTypeItems.add(mAllSwitchList.get(index));
        }
        if (TextUtils.equals(mType, "yoyo_parkingFeeRemind")) {
            addDescribeItem(mSettingAdapter.getList());
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        // Clicks with an empty tag, or from a user other than the main user, are ignored; only the
        // map row reacts.
        mSettingAdapter.setOnItemClickListener(item -> {
            String key = String.valueOf(item.getTag());
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (!IaUtils.isMainUser()) {
                return;
            }
            if (key.equals("yoyo_launch_map")) {
                jumpAuthPage();
            }
        });
    }

    @Override
    @SuppressLint("QueryPermissionsNeeded")
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        listTypeItems.add(mAllSwitchList.get(0));
        if (TextUtils.equals(mType, "yoyo_parkingFeeRemind")) {
           listTypeItems.add(getAlipayParkingAssistantItem());
        }
        if (PackageUtil.isAppInstalled("com.autonavi.minimap")
                && TextUtils.equals(mType, "yoyo_trafficLightRemind")) {
            ListTypeItem listTypeItem = new ListTypeItem(
                    1000, "yoyo_launch_map", R.string.scene_launch_map_label,
                    R.string.scene_launch_map_content, false);
            listTypeItem.setShowStateText(false);
            listTypeItem.setShowDivider(false);
            listTypeItem.setGroupId(0);
            listTypeItems.add(listTypeItem);
        }
        ListTypeItem switchDesItem = new ListTypeItem(3,
                null, R.string.scene_driving_title_top, 0, false);
        switchDesItem.setGroupId(-1);
        listTypeItems.add(switchDesItem);
        for (int index = 1; index < mAllSwitchList.size(); index++) {
            listTypeItems.add(mAllSwitchList.get(index));
        }
        if (TextUtils.equals(mType, "yoyo_parkingFeeRemind")) {
            addDescribeItem(listTypeItems);
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(item -> {
            String key = String.valueOf(item.getTag());
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (!IaUtils.isMainUser()) {
                return;
            }
            if (key.equals("yoyo_launch_map")) {
                jumpAuthPage();
            }
            // The click is reported first. If the payment app package is installed, the
            // installed-app flow runs; if not, an exposure event is reported and the download flow
            // starts.
            if (key.equals("yoyo_parking_assistant")) {
                LogUtil.info(TAG, "parkingAssistant: %s", "jumpToAlipay");
                SceneReportUtil.reportAlipayParkingAssistantPointInfo("1",
                        "1", "click");
                if (CommonLibTools.isInstallApp("com.eg.android.AlipayGphone", 0L)) {
                    AlipayAppJumpUtil.handleInstalledEvent();
                } else {
                    LogUtil.info(TAG, "no install alipay");
                    SceneReportUtil.reportAlipayParkingAssistantPointInfo("2",
                        "2", "exposure");
                    AlipayAppJumpUtil.downloadToAlipayAuth();
                }
            }
        });
        return listTypeItems;
    }


    /**
     * Row of type 8 in group 0 with an icon; its tag key is what the click listener in
     * getAdapterData matches.
     */
    private ListTypeItem getAlipayParkingAssistantItem() {
        ListTypeItem listTypeItems = new ListTypeItem(8, "yoyo_parking_assistant",
                R.string.alipay_parking_title, R.string.alipay_parking_sub_title, false);
        listTypeItems.setImg(R.drawable.alipay_parking_ic);
        listTypeItems.setGroupId(0);
        return listTypeItems;
    }

    @Override
    public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
        String key = String.valueOf(switchButton.getTag());
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        SwitchInfo switchInfoObj = switchInfo.orElse(null);
        if (switchInfoObj == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // Example: ability closed and isChecked true leads to the dialog; ability closed and
        // isChecked false, or ability open, leads to changeSwitch.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                showAbilityDialog(this, false, switchButton, true);
                switchButton.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            changeSwitch(key, switchInfoObj, isChecked);
            // The brain notification is sent after the change, so the map reads the updated
            // states.
            SceneUtil.notifyBrainIfNeed(createSwitchDataMap(), "SceneAsm");
        }
    }

    /**
     * Always describes the traffic-light business, whatever mType is; each flag is 0 when on and
     * -1 when off. Example: main on, launcher off, notification on gives isOpen 0, launcher -1,
     * notification 0.
     */
    public Map<String, Object> createSwitchDataMap() {
        Map<String, Object> data = new HashMap<>();
        data.put("switchName", "trafficLightRemind");
        boolean isOpen = SwitchAbilityUtils.getSwitchStates("yoyo_trafficLightRemind");
        boolean launcher = SwitchAbilityUtils.getSwitchStates(SceneDrivingServiceSwitchHelper.getLauncherNameByBusiness("trafficLightRemind"));
        boolean notification = SwitchAbilityUtils.getSwitchStates(SceneDrivingServiceSwitchHelper.getNotifyCationNameByBusiness("trafficLightRemind"));
        data.put("isOpen", isOpen ? 0 : -1);
        data.put("launcher", launcher ? 0 : -1);
        data.put("notification", notification ? 0 : -1);
        return data;
    }

    /**
     * Same state-change path as a confirmed ability dialog; notifyAdapter redraws the rows that
     * handleSwitchStatesChange updated.
     */
    private void changeSwitch(String key, SwitchInfo switchInfo, boolean isChecked) {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
        notifyAdapter();
    }

    @Override
    public List<Integer> getBannerShowData() {
        if (IaUtils.isTablet()) {
            return getPadBanner();
        } else if (1 == CommonLibTools.getFold()) {
            // unfolded foldable screen
            return getMaggieBanner();
        } else {
            return getPhoneBanner();
        }
    }

    private List<Integer> getPadBanner() {
        List<Integer> bannerImg = new ArrayList<>();
        if (TextUtils.equals(mType, "yoyo_parkingFeeRemind")) {
            bannerImg.add(R.drawable.scene_driving_parking_fee_back);
            bannerImg.add(R.drawable.scene_driving_parking_fee_one);
            bannerImg.add(R.drawable.scene_driving_parking_fee_two);
        } else {
            bannerImg.add(R.drawable.scene_driving_traffice_back);
            bannerImg.add(R.drawable.scene_driving_traffice_one);
        }
        return bannerImg;
    }

    private List<Integer> getMaggieBanner() {
        List<Integer> bannerImg = new ArrayList<>();
        if (TextUtils.equals(mType, "yoyo_parkingFeeRemind")) {
            bannerImg.add(R.drawable.scene_driving_parking_fee_back);
            bannerImg.add(R.drawable.scene_driving_parking_fee_fold_two);
            bannerImg.add(R.drawable.scene_driving_parking_fee_fold_three);
        } else {
            bannerImg.add(R.drawable.scene_driving_traffice_back);
            bannerImg.add(R.drawable.scene_driving_traffice_fold_one);
        }
        return bannerImg;
    }

    private List<Integer> getPhoneBanner() {
        List<Integer> bannerImg = new ArrayList<>();
        if (TextUtils.equals(mType, "yoyo_parkingFeeRemind")) {
            bannerImg.add(R.drawable.scene_driving_parking_fee_back);
            bannerImg.add(R.drawable.scene_driving_parking_fee_phone_one);
            bannerImg.add(R.drawable.scene_driving_parking_fee_phone_two);
        } else {
            bannerImg.add(R.drawable.scene_driving_traffice_back);
            bannerImg.add(R.drawable.scene_driving_traffice_phone_one);
        }
        return bannerImg;
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter is replaced after super.initView, and the cast on the next line relies on
        // mSettingAdapter being this MapSettingAdapter.
        mSettingAdapter = new MapSettingAdapter();
        mHwRecyclerView.setAdapter((MapSettingAdapter) mSettingAdapter);
    }

    /**
     * The auth page receives startType, so it can tell a deep-link launch from a row click; the
     * report is sent after the start request.
     */
    private void jumpAuthPage() {
        Intent intent = new Intent(this, SceneAuthSettingActivity.class);
        intent.putExtra("startType", startType);
        startActivity(intent);
        SceneUtil.reportTrafficDialog(startType);
    }

    /**
     * Description row of type 7 in group -1. Its summary is the privacy text, which is formatted
     * with the agreement text as its argument; the agreement part becomes clickable. An empty
     * string is passed as the part to highlight.
     */
    private void addDescribeItem(List<ListTypeItem> listTypeItems) {
        ListTypeItem describeItem = new ListTypeItem(7, null, 0, 0, false);
        describeItem.setGroupId(-1);
        String agreement = getString(R.string.scene_parking_fee_dialog_protect_agreement);
        String privacy = getString(R.string.scene_parking_fee_dialog_privacy_states_agreement, agreement);
        describeItem.setSpannableStrSummary(getThirdPartySpannableString(getString(R.string.scene_dialog_third_agreement_title),
                getString(2131822230), getString(2131822421),
                agreement, "", privacy));
        listTypeItems.add(describeItem);
    }

    /**
     * Bolds and colors the first occurrence of baiduContent; with an empty string, indexOf returns
     * 0 and both spans cover no characters. The clickable span covers the first occurrence of
     * protectAgreement, which must be present: indexOf would return -1, and setSpan rejects a
     * negative start.
     */
    private SpannableString getThirdPartySpannableString(String title, String baiduStatements, String baiduConsent,
                                                         String protectAgreement, String baiduContent, String privacyStatements) {
        SpannableString privacyAgreeString = new SpannableString(privacyStatements);
        int pos = privacyStatements.indexOf(baiduContent);
        privacyAgreeString.setSpan(new StyleSpan(Typeface.BOLD), pos, pos + baiduContent.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyAgreeString.setSpan(new ForegroundColorSpan(getColor(R.color.scene_dialog_dis_content)),
                pos, pos + baiduContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        MedicalTreatmentClickableSpan clickableSpan = new MedicalTreatmentClickableSpan(this);
        clickableSpan.addRes(baiduStatements, baiduConsent);
        clickableSpan.setTitle(title);
        int protectPos = privacyStatements.indexOf(protectAgreement);
        privacyAgreeString.setSpan(clickableSpan, protectPos, protectPos + protectAgreement.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return privacyAgreeString;
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        return mType;
    }
}
