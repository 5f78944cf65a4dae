/*
 * Shows the settings screen for one two-wheeled travel entrance, chosen by the "entrance" intent
 * extra kept in mType. initSwitchData loads that entrance's switches from
 * TwoWheeledTravelSwitchHelper into the inherited mAllSwitchList, and getAdapterData arranges them
 * around a support-app row, a group header and a spanned description. Toggles go through
 * onCheckedChanged: switching on while the ability switch is closed defers to the ability dialog,
 * and any other change updates the shared switch state and the home-page switch. The banner images
 * and the support-app dialog depend on mType and on the device form.
 */
package com.hihonor.assistant.scene.setting.twowheeledtravel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.dialog.SupportAppDialog;
import com.hihonor.assistant.scene.view.MedicalTreatmentClickableSpan;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class TwoWheeledTravelDetailActivity extends ChannelSwitchSettingActivity
        implements View.OnClickListener {
    /**
     * Static, so all instances of this screen share one debounce for support-app clicks.
     */
    private static final QuickClickPrevention QUICK_CLICK_PREVENTION
            = QuickClickPrevention.get();
    private static final String TAG = "TwoWheeledTravelDetailActivity";
    /**
     * Entrance key from the intent. It picks the switch set, the banners and the dialog variant,
     * and it is also returned as the business key.
     */
    private String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent the activity finishes and returns before super.onCreate runs.
        if (intent == null) {
            this.finish();
            return;
        }
        mType = intent.getStringExtra("entrance");
        LogUtil.info(TAG, "entrance:" + mType);
        // An empty or missing entrance finishes the activity, but execution continues and
        // super.onCreate still runs.
        if (TextUtils.isEmpty(mType)) {
            this.finish();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Result of the ability dialog. Only a confirming click on a known key applies the requested
     * state and refreshes the list. Any other outcome turns the switch for that key off.
     */
    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton,
                                     boolean isChecked, boolean isClick) {
        // Switch views carry their SwitchInfo key as the tag. A null tag becomes the string "null"
        // and matches no switch.
        String key = String.valueOf(compoundButton.getTag());
        Optional<SwitchInfo> switchInfo
                = SwitchAbilityUtils.getSwitchInfoByKey(this.mAllSwitchList, key);
        if (isClick && switchInfo.isPresent()) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(this.mAllSwitchList, switchInfo.get(),
                    isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void initSwitchData() {
        // Appends rather than replaces, so the list holds whatever the helper returns for this
        // entrance.
        mAllSwitchList.addAll(TwoWheeledTravelSwitchHelper.getDetailAllSwitch(mType));
    }

    /**
     * Rows are ordered as follows: first switch, support-app row, group header, remaining
     * switches, then description. With three switches this gives six rows: switch 0, support app,
     * header, switch 1, switch 2, description. At least one switch is needed, or get(0) throws.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        addSupportAppItem(list);
        ListTypeItem groupItem = new ListTypeItem(3, null,
                2131823713, 0, false);
        groupItem.setGroupId(-1);
        list.add(groupItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        addDescribeItem(list);
        // Routes row check changes and clicks back to this activity's onCheckedChanged and
        // onClick.
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String key = String.valueOf(compoundButton.getTag());
        SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList,
                key).orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // Only switching on while the ability switch is closed is intercepted. Switching off, or
        // switching on with ability open, goes straight to changeSwitch.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // The toggle is unchecked right away, so the switch does not turn on from this
                // path.
                showAbilityDialog(this, false, compoundButton, true);
                compoundButton.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            changeSwitch(key, switchInfo, isChecked);
        }
    }

    /**
     * Applies the change to all switches, then mirrors it to the home-page switch only when the
     * stored state reads back as requested. For example, checking a switch that reads back true
     * sets the home page to true. If it reads back false, the home page is left alone.
     */
    private void changeSwitch(String key, SwitchInfo switchInfo, boolean isChecked) {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo,
                isChecked, true);
        if (SwitchAbilityUtils.getSwitchStates(key) == isChecked) {
            TwoWheeledTravelSwitchHelper.setHomePageSwitch(isChecked);
        }

        notifyAdapter();
    }

    @Override
    public void onClick(View view) {
        String tag = String.valueOf(view.getTag());
        LogUtil.info(TAG, "tag:" + tag);
        // An empty tag is rejected here. Only the "support_app" tag, compared without case, leads
        // to an action.
        if (TextUtils.isEmpty(tag)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        if ("support_app".equalsIgnoreCase(tag)) {
            // preventShake reports a click that came too soon after the last one, and such clicks
            // are ignored.
            if (QUICK_CLICK_PREVENTION.preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            showDefaultServiceProviderDialog(view.getContext());
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + tag);
        }
    }

    /**
     * 显示支持的应用弹窗
     *
     * @param context 上下文
     */
    private void showDefaultServiceProviderDialog(Context context) {
        LogUtil.info(TAG, "showDefaultServiceProviderDialog %s", context);
        // Defaults to the "bicycle" list. Only the "yoyo_electricVehicles" entrance switches it to
        // "electricVehicles", so "yoyo_bicycle" and any unknown entrance get the bicycle list.
        SupportAppDialog dialog = new SupportAppDialog(context,
                "bicycle");
        if (mType.equals("yoyo_electricVehicles")) {
            dialog = new SupportAppDialog(context,
                    "electricVehicles");
        }
        dialog.setDialogTitle(context.getString(2131822388));
        dialog.showDialog();
    }

    /**
     * Its tag "support_app" is what onClick matches. It uses group id 0, while the header and
     * description use -1.
     */
    private void addSupportAppItem(List<ListTypeItem> list) {
        ListTypeItem mSupportApp = new ListTypeItem(9,
                "support_app",
                2131822388, 0, false, true);
        mSupportApp.setShowStateText(false);
        mSupportApp.setShowDivider(false);
        mSupportApp.setGroupId(0);
        list.add(mSupportApp);
    }

    private void addDescribeItem(List<ListTypeItem> list) {
        ListTypeItem describeItem = new ListTypeItem(7, null, 0, 0, false);
        describeItem.setGroupId(-1);
        String appName = getString(2131822400);
        // The description text is formatted with the app name. That name is later located inside
        // it to place the clickable span.
        String strDescribe = getString(2131822419, appName);
        SpannableString spannableString = getThirdPartySpannableString(
                getString(2131822401), getString(2131822318),
                getString(2131822422), appName, "", strDescribe);
        describeItem.setSpannableStrSummary(spannableString);
        list.add(describeItem);
    }

    /**
     * Bolds and colours str1 within str2, then attaches a MedicalTreatmentClickableSpan, built
     * with title and the key/value resources, over the first occurrence of appName. appName must
     * occur in str2, because indexOf would return -1 and setSpan rejects a negative start.
     */
    private SpannableString getThirdPartySpannableString(String title, String key, String value,
                                                         String appName, String str1, String str2) {
        SpannableString spannableString = new SpannableString(str2);
        int start1 = str2.indexOf(str1);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan,
                start1, start1 + str1.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blackSpan =
                new ForegroundColorSpan(getColor(2131101367));
        spannableString.setSpan(blackSpan, start1, start1 + str1.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        MedicalTreatmentClickableSpan span = new MedicalTreatmentClickableSpan(this);
        span.addRes(key, value);
        span.setTitle(title);
        int startIndex = str2.indexOf(appName);
        spannableString.setSpan(span, startIndex, startIndex + appName.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Tablet is checked first, then getFold() equal to 1, and otherwise the phone set is used.
     * Each helper returns two resource ids, and unknown entrances fall back to the same pair as
     * "yoyo_bicycle".
     */
    @Override
    public List<Integer> getBannerShowData() {
        if (IaUtils.isTablet()) {
            return getPadBanner();
        } else if (CommonLibTools.getFold() == 1) {
            return getMaggieBanner();
        }
        return getPhoneBanner();
    }

    private List<Integer> getPadBanner() {
        List<Integer> list = new ArrayList<>();
        if ("yoyo_bicycle".equals(mType)) {
            list.add(2131234679);
            list.add(2131234676);
        } else if ("yoyo_electricVehicles".equals(mType)) {
            list.add(2131234671);
            list.add(2131234668);
        } else {
            list.add(2131234679);
            list.add(2131234676);
        }
        return list;
    }

    private List<Integer> getMaggieBanner() {
        List<Integer> list = new ArrayList<>();
        if ("yoyo_bicycle".equals(mType)) {
            list.add(2131234678);
            list.add(2131234675);
        } else if ("yoyo_electricVehicles".equals(mType)) {
            list.add(2131234670);
            list.add(2131234667);
        } else {
            list.add(2131234678);
            list.add(2131234675);
        }
        return list;
    }

    private List<Integer> getPhoneBanner() {
        List<Integer> list = new ArrayList<>();
        if ("yoyo_bicycle".equals(mType)) {
            list.add(2131234680);
            list.add(2131234677);
        } else if ("yoyo_electricVehicles".equals(mType)) {
            list.add(2131234672);
            list.add(2131234669);
        } else {
            list.add(2131234680);
            list.add(2131234677);
        }
        return list;
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        // The business key is the entrance string itself, so it is null or empty whenever the
        // entrance was.
        return mType;
    }
}
