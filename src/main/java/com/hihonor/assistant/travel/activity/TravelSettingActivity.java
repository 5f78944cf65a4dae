/*
 * Builds the travel reminder settings screen on top of a channel-switch settings base class and
 * reacts to its toggles and row clicks. initSwitchData fills mAllSwitchList with the travel
 * switches. The two adapter-data methods read that list and lay out the rows: the first switch, an
 * auto-open entry row, the remaining switches, and a closing third-party statement whose summary
 * carries styled and clickable text. Toggle events go through the ability-switch state and may
 * open a confirmation dialog, whose answer comes back in onAbilityDialogClick. Clicks on the four
 * home rows open the detail settings page.
 */
package com.hihonor.assistant.travel.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.R;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.ThirdPartyClickableSpan;
import com.hihonor.assistant.travel.adapter.TravelSettingAdapter;
import com.hihonor.assistant.travel.setting.TravelBusinessHelper;
import com.hihonor.assistant.travel.support.TravelHelper;
import com.hihonor.assistant.travel.utils.CommonUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 出行设置页面
 */
public class TravelSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    public static final String TAG = "TravelSettingActivity";
    /**
     * onClick matches view tags against this list; only these tags open the detail page, and any
     * other tag is just logged.
     */
    public static final List<String> HOME_ITEM_TAG_LIST =
            new ArrayList<>(Arrays.asList("item_commute", "item_future_travel",
                    "item_alarm_clock", "item_click_taxi"));

    @Override
    public void initView() {
        // The base setup runs first; the adapter it leaves is then replaced by a
        // TravelSettingAdapter, which registers delegates for the four travel row types.
        super.initView();
        mSettingAdapter = new TravelSettingAdapter();
        mHwRecyclerView.setAdapter((TravelSettingAdapter) mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // The business switches are created before they are read back. The results are appended to
        // mAllSwitchList without clearing it first. Only TYPE_CLICK_TAXI items are filtered, and
        // they are dropped in super mode or child mode. For example, four switches of types 3001
        // to 3004 in child mode leave three items.
        TravelBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(TravelBusinessHelper.getBusinessAllSwitch().stream()
                .filter(item -> !(item.getType() == TravelSettingAdapter.TYPE_CLICK_TAXI
                        && AssistantConfigManager.getInstance().isSupperMode()))
                .filter(item -> !(item.getType() == TravelSettingAdapter.TYPE_CLICK_TAXI && CommonUtils.isChildMode()))
                .collect(Collectors.toList()));
    }

    @Override
    public void initAdapterData() {
        // The adapter list is cleared and rebuilt in place. This relies on mAllSwitchList holding
        // at least one switch, because get(0) throws on an empty list. With four switches the
        // result has six rows: switch 0, the auto-open row (type 3), switches 1 to 3, and the
        // statement row (type 7).
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem autoOpenItem = new ListTypeItem(3, null,
                R.string.yoyo_open_entrance_setting, 0, false);
        // A group id of -1 is set on both synthetic rows, the auto-open row and the statement row.
        autoOpenItem.setGroupId(-1);
        mSettingAdapter.getList().add(autoOpenItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }

        // 三方声明
        ListTypeItem thirdPartySwitchItem =
                new ListTypeItem(7, null, 0, 0, false);
        thirdPartySwitchItem.setGroupId(-1);

        String privacyNoticeString = getString(R.string.yoyo_privacy_agreement);
        String thirdPartyDescString = getString(R.string.yoyo_third_party_description);
        String yoyoTravelString = getString(R.string.yoyo_yoyu_travel);
        String thirdPartySmartString;
        // TextUtils.equals is null-safe, so a null version takes the else branch. Both templates
        // embed the travel name and the privacy notice text, and the span builder below must find
        // both strings in the result.
        if (TextUtils.equals(TravelHelper.getIntelligentVersion(), "0")) {
            thirdPartySmartString = getString(R.string.yoyo_third_party_smart_detected, yoyoTravelString,
                    privacyNoticeString);
        } else {
            thirdPartySmartString = getString(R.string.yoyo_third_party_smart, yoyoTravelString, privacyNoticeString);
        }
        String privacyPolicyUrl = getString(R.string.yoyo_privacy_policy_url);

        // The title, description and policy URL go to the clickable span on the privacy notice
        // text. The travel name only gets bold and colour.
        thirdPartySwitchItem.setSpannableStrSummary(
                getThirdPartySpannableString(getString(R.string.yoyo_third_party_title), thirdPartyDescString,
                        privacyPolicyUrl, privacyNoticeString, yoyoTravelString, thirdPartySmartString));
        mSettingAdapter.getList().add(thirdPartySwitchItem);
        // This activity is registered for both toggle and row-click callbacks on the adapter.
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same row sequence as initAdapterData, but into a fresh list, leaving the
        // adapter's own list unchanged. Like initAdapterData, it needs mAllSwitchList to be
        // non-empty.
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        ListTypeItem autoOpenItem = new ListTypeItem(3, null,
                R.string.yoyo_open_entrance_setting, 0, false);
        autoOpenItem.setGroupId(-1);
        list.add(autoOpenItem);
        for (int position = 1; position < mAllSwitchList.size(); position++) {
            list.add(mAllSwitchList.get(position));
        }
        // 三方声明
        ListTypeItem thirdPartySwitchItem =
                new ListTypeItem(7, null, 0, 0, false);
        thirdPartySwitchItem.setGroupId(-1);

        String privacyNoticeString = getString(R.string.yoyo_privacy_agreement);
        String thirdPartyDescString = getString(R.string.yoyo_third_party_description);
        String yoyoTravelString = getString(R.string.yoyo_yoyu_travel);
        String thirdPartySmartString;
        if (TextUtils.equals(TravelHelper.getIntelligentVersion(), "0")) {
            thirdPartySmartString = getString(R.string.yoyo_third_party_smart_detected, yoyoTravelString,
                    privacyNoticeString);
        } else {
            thirdPartySmartString = getString(R.string.yoyo_third_party_smart, yoyoTravelString, privacyNoticeString);
        }
        String privacyPolicyUrl = getString(R.string.yoyo_privacy_policy_url);

        thirdPartySwitchItem.setSpannableStrSummary(
                getThirdPartySpannableString(getString(R.string.yoyo_third_party_title), thirdPartyDescString,
                        privacyPolicyUrl, privacyNoticeString, yoyoTravelString, thirdPartySmartString));
        list.add(thirdPartySwitchItem);
        // The listeners are still registered on mSettingAdapter, even though the rows are only
        // returned.
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return list;
    }

    @Override
    public List<Integer> getBannerShowData() {
        // Always returns a single banner drawable for the travel group.
        ArrayList<Integer> showBanners = new ArrayList<>();
        showBanners.add(Integer.valueOf(R.drawable.yoyo_switch_group_banner_travel));
        return showBanners;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton, boolean ischecked, boolean dialogResult) {
        // The switch key is taken from the button's tag and looked up in mAllSwitchList.
        String abilitySwitchKey = (String) compoundButton.getTag();
        Optional<SwitchInfo> switchInfo =
                SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, abilitySwitchKey);
        // The change is applied only when the dialog was confirmed and the key resolves to a
        // switch. It is applied across all travel switches, followed by an adapter refresh. If the
        // dialog was dismissed or the key is unknown, the switch is set back to off.
        if (dialogResult && switchInfo.isPresent()) {
            new SwitchAbilityUtils().handleSwitchStatesChange(TravelBusinessHelper.getAllSwitch(), switchInfo.get(),
                    ischecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            // 恢复原有状态
            setSwitchStatus(abilitySwitchKey, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String key = (String) compoundButton.getTag();
        // A tag that matches no switch in mAllSwitchList ends handling here with only an error
        // log.
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Only turning a switch on while the global ability switch is off takes the guarded path.
        // Turning a switch off, or any change while the ability switch is on, is applied directly
        // in the else branch.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel-type switch whose owning business switch is already on returns here,
                // with no state change applied.
                if (switchInfo.get().getSwitchType().equals("channelSwitchType") && SwitchAbilityUtils
                        .getSwitchStates(switchInfo.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    return;
                } else {
                    // Otherwise the confirmation dialog is shown and the button is unchecked. The
                    // real change then waits for onAbilityDialogClick.
                    showAbilityDialog(this, false, compoundButton, true);
                    compoundButton.setChecked(false);
                }
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            // The change is applied to every travel switch, the list is refreshed, and the
            // resulting values are then published globally.
            switchAbilityUtils.handleSwitchStatesChange(TravelBusinessHelper.getAllSwitch(), switchInfo.get(), isChecked,
                    true);
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    private SpannableString getThirdPartySpannableString(String titleString, String descriptionString, String urlString,
                                                         String clickString, String highLightString, String target) {
        // Styles only the first occurrence of each search string in target. Both highLightString
        // and clickString must occur in target, since indexOf returns -1 otherwise and setSpan
        // rejects a negative start. For example, a highlight of length 4 found at index 10 gets
        // bold and colour over 10 to 14. INCLUSIVE_EXCLUSIVE means text inserted at a span's start
        // joins the span, while text inserted at its end does not.
        SpannableString thirdPartySpannableStr = new SpannableString(target);
        int highLightStringIndex = target.indexOf(highLightString);
        thirdPartySpannableStr.setSpan(new StyleSpan(Typeface.BOLD), highLightStringIndex,
                highLightStringIndex + highLightString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan highLightStringForegroundColorSpan =
                new ForegroundColorSpan(getColor(R.color.yoyo_text_primary_black));
        thirdPartySpannableStr.setSpan(highLightStringForegroundColorSpan, highLightStringIndex,
                highLightStringIndex + highLightString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The clickable span carries the title, description and link, and is attached over the
        // clickString range.
        ThirdPartyClickableSpan noticeSpan = new ThirdPartyClickableSpan(this);
        noticeSpan.setTvDes(descriptionString);
        noticeSpan.setTitle(titleString);
        noticeSpan.setLink(urlString);
        int clickStringIndex = target.indexOf(clickString);
        thirdPartySpannableStr.setSpan(noticeSpan, clickStringIndex, clickStringIndex + clickString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return thirdPartySpannableStr;
    }

    @Override
    public void onClick(View view) {
        String tag = null;
        LogUtil.info(TAG, "onClick: ");
        // A tag that is not a String leaves tag null, which the emptiness check then rejects.
        if (view.getTag() instanceof String) {
            tag = (String) view.getTag();
        }

        if (TextUtils.isEmpty(tag)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }

        if (HOME_ITEM_TAG_LIST.contains(tag)) {
            // 上报开关入口点击
            TravelBusinessHelper.reportSwitchEntrance(tag);
            Intent intent = new Intent(this, TravelDetailSettingActivity.class);
            intent.putExtra("entrance", tag);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + tag);
        }
    }

    @Override
    public String getBusinessKey() {
        // Fixed business key returned to the base settings activity for this travel screen.
        return "yoyo_travelReminder";
    }
}
