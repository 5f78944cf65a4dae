/*
 * Settings screen for the express business, which builds a list of switches, a service-center row,
 * a heading, a nickname row and a legend text, then handles switch toggles and row clicks. Switch
 * changes are applied to mAllSwitchList through SwitchAbilityUtils. Turning on "yoyo_express" or
 * the headset reminder asks for Bluetooth connect permission, and the answer comes back through
 * onRequestPermissionsResult and onActivityResult, told apart by the two request codes. The bound
 * state is read from the global setting "express_has_bind" on each resume to update the
 * service-center row. initSwitchData must fill mAllSwitchList before any adapter data is built,
 * since element 0 becomes the top row.
 */
package com.hihonor.assistant.express;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.express.report.ExpressHiViewReportUtil;
import com.hihonor.assistant.express.setting.ExpressBusinessHelper;
import com.hihonor.assistant.express.setting.ExpressSettingsAdapter;
import com.hihonor.assistant.express.support.ExpressJumpUtils;
import com.hihonor.assistant.express.utils.ExpressHelper;
import com.hihonor.assistant.express.utils.ExpressMmkvManager;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.ThirdPartyClickableSpan;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Implements View.OnClickListener so that row clicks reach onClick, which dispatches on the view
 * tag.
 */
public class ExpressBusinessActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    public static final String TAG = "ExpressBusinessActivity";

    /**
     * Key of the service-center row, also the tag onClick matches to start the jump.
     */
    public static final String KEY_JUMP_SERVICE_CENTER = "jumpServiceCenter";

    /**
     * Replaced by every addJumpCenterItem call; updateBindState later changes the summary of
     * whichever row was created last.
     */
    public ListTypeItem mJumpCenterItem;

    /**
     * Request code for the Bluetooth connect permission; onRequestPermissionsResult acts only on
     * this code.
     */
    public static final int CODE_PERMISSION_BLUETOOTH = 8002;

    /**
     * Follow-up code handed to PermissionUtil with the permission result and matched again in
     * onActivityResult.
     */
    public static final int CODE_REQUEST_PERMISSION_BLUETOOTH = 8003;

    /**
     * Starts true, so the first service-center row shows the bound summary until updateBindState
     * reads the global setting.
     */
    public boolean isUserBind = true;

    @Override
    public void initSwitchData() {
        // Switches are created before being copied, and their order in mAllSwitchList decides the
        // row order built later.
        ExpressBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(ExpressBusinessHelper.getAllSwitch());
    }

    @Override
    public Map<String, String> getAllChannelSwitch() {
        // Links the "notification" channel to the express notification switch key.
        Map<String, String> channelSwitch = new HashMap<>();
        channelSwitch.put("notification", "notification_express");
        return channelSwitch;
    }

    /**
     * After the base setup, attaches an ExpressSettingsAdapter tied to this business key and turns
     * off over-scroll on the list.
     */
    @Override
    public void initView() {
        super.initView();
        mSettingAdapter = new ExpressSettingsAdapter();
        mSettingAdapter.associatedBusinessWithBusinessKey(getBusinessKey());
        mHwRecyclerView.setAdapter(mSettingAdapter);

        mHwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Rebuilds the adapter list in place in a fixed order: switch 0, service-center row, heading
     * (group -1), nickname row (type 2006, group 0), switches 1 and up, then the legend. With
     * three switches this gives 7 rows.
     */
    @Override
    public void initAdapterData() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        addJumpCenterItem();
        ListTypeItem headItem = new ListTypeItem(3,
                null, 2131823713,
                0, false);
        headItem.setGroupId(-1);
        mSettingAdapter.getList().add(headItem);
        ListTypeItem nickNameItem = new ListTypeItem(2006);
        nickNameItem.setGroupId(0);
        mSettingAdapter.getList().add(nickNameItem);
        // Starts at 1 because element 0 was already placed at the top.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        addLegendItem();
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        // If the headset reminder switch is already on when the list is built, the Bluetooth
        // permission goes through PermissionUtil with CODE_PERMISSION_BLUETOOTH.
        if (getSwitchStatus("headset_remind_express")) {
            PermissionUtil.checkAndRequestPermission(this,
                    Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
        }
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> listTypeItemList = new ArrayList<>();
        listTypeItemList.add(mAllSwitchList.get(0));
        // This overload also stores the new row in mJumpCenterItem, so updateBindState then acts
        // on the row in this returned list.
        addJumpCenterItem(listTypeItemList);
        ListTypeItem headItem = new ListTypeItem(3,
                null, 2131823713,
                0, false);
        headItem.setGroupId(-1);
        listTypeItemList.add(headItem);
        ListTypeItem nickNameItem = new ListTypeItem(2006);
        nickNameItem.setGroupId(0);
        listTypeItemList.add(nickNameItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            listTypeItemList.add(mAllSwitchList.get(i));
        }
        addLegendItem(listTypeItemList);
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        if (getSwitchStatus("headset_remind_express")) {
            PermissionUtil.checkAndRequestPermission(this,
                    Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
        }
        return listTypeItemList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        boolean isSupportCapsule = YoYoInteractionUtils.isSupportCapsule();
        boolean isSupportAOD  = YoYoInteractionUtils.isSupportAOD();
        int capsuleMode = YoYoInteractionUtils.getCapsuleType();
        LogUtil.info(TAG, "capsuleMode: %s", capsuleMode);
        ArrayList<Integer> bannerShowRes = new ArrayList<>();
        // On tablets the capsule type is not consulted and AOD support adds nothing.
        if (IaUtils.isTablet()) {
            bannerShowRes.add(2131231403);
            if (YoYoInteractionUtils.isSupportDynamic() && isSupportCapsule) {
                bannerShowRes.add(2131231435);
                bannerShowRes.add(2131231429);
            }
        } else {
            switch (CommonLibTools.getFold()) {
                case 1:
                    bannerShowRes.add(2131231403);
                    if (YoYoInteractionUtils.isSupportDynamic() && isSupportCapsule) {
                        switch (capsuleMode) {
                            case 1:
                                bannerShowRes.add(2131231432);
                                bannerShowRes.add(2131231427);
                                break;
                            case 2:
                                bannerShowRes.add(2131231433);
                                bannerShowRes.add(2131231428);
                                break;
                            // Capsule types other than 1 and 2 add no capsule images.
                            default:
                        }
                    }
                    if (YoYoInteractionUtils.isSupportDynamic() && isSupportAOD) {
                        bannerShowRes.add(2131231424);
                    }
                    break;
                default:
                    bannerShowRes.add(2131231403);
                    if (YoYoInteractionUtils.isSupportDynamic() && isSupportCapsule) {
                        LogUtil.info(TAG, "getBannerShowData capsuleMode: %s", capsuleMode);
                        switch (capsuleMode) {
                            case 1:
                                bannerShowRes.add(2131231430);
                                bannerShowRes.add(2131231425);
                                break;
                            case 2:
                                bannerShowRes.add(2131231431);
                                bannerShowRes.add(2131231426);
                                break;
                            default:
                        }
                    }
                    if (YoYoInteractionUtils.isSupportDynamic() && isSupportAOD) {
                        bannerShowRes.add(2131231423);
                    }
                    break;
            }
        }
        return bannerShowRes;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_express";
    }

    /**
     * Appends the service-center row to the adapter's own list.
     */
    public final void addJumpCenterItem() {
        addJumpCenterItem(mSettingAdapter.getList());
    }

    public final void addJumpCenterItem(List<ListTypeItem> listTypeItems) {
        // The summary is picked from isUserBind when the row is made; after that only
        // updateBindState changes it.
        mJumpCenterItem = new ListTypeItem(8,
                KEY_JUMP_SERVICE_CENTER, 2131822544, isUserBind ? 2131822545 : 2131822547, false);
        mJumpCenterItem.setImg(2131231396);
        mJumpCenterItem.setGroupId(0);
        listTypeItems.add(mJumpCenterItem);
    }

    /**
     * Appends the legend row to the adapter's own list.
     */
    public final void addLegendItem() {
        addLegendItem(mSettingAdapter.getList());
    }

    public final void addLegendItem(List<ListTypeItem> listTypeItems) {
        // Builds the legend row. One of two format strings is chosen by whether
        // getIntelligentVersion() returns "0", the same string resource is inserted into it, and
        // that inserted text is then made bold and colored.
        ListTypeItem listTypeItem = new ListTypeItem(7, null, 0, 0, false);
        String hwLegalString = getString(2131822600);
        String expressLegendText;

        if (TextUtils.equals(ExpressHelper.getIntelligentVersion(),
                "0")) {
            expressLegendText = getString(2131820943,
                    getString(2131822600));
        } else {
            expressLegendText = getString(2131820942,
                    getString(2131822600));
        }
        // The styled range starts at the first match of the inserted text and runs for its length.
        // The text must appear in the formatted string for the offsets to be valid.
        int iStartIndex = expressLegendText.indexOf(hwLegalString);
        SpannableString sBuilder = new SpannableString(expressLegendText);
        // SPAN_INCLUSIVE_EXCLUSIVE means text typed at the start of the range takes the style,
        // while text at the end does not.
        sBuilder.setSpan(new StyleSpan(Typeface.BOLD), iStartIndex,
                iStartIndex + hwLegalString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan maia = new ForegroundColorSpan(getColor(2131101367));
        sBuilder.setSpan(maia, iStartIndex,
                iStartIndex + hwLegalString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        listTypeItem.setSpannableStrSummary(sBuilder);
        listTypeItem.setGroupId(-1);
        listTypeItems.add(listTypeItem);
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the bind state here lets the summary change after returning from the service
        // center.
        updateBindState();
    }

    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton, boolean isNeedCheckedBtnState,
                                        boolean isDialogConfirmBtn) {
        // The button tag carries the switch key and is cast straight to String.
        String businessTag = (String)compoundButton.getTag();
        Optional<SwitchInfo> businessSwitchInfo =
                SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, businessTag);
        List<String> multiDeviceList = SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, businessTag);
        LogUtil.info(TAG, "onCheckedChanged multiDeviceList " + multiDeviceList);
        if (isDialogConfirmBtn && businessSwitchInfo.isPresent()) {
            businessSwitchInfo.filter(
                    switchInfo -> isNeedCheckedBtnState
                        && ("yoyo_express".equals(businessTag)
                            || multiDeviceList.contains("yoyo_headset_remind"))
            ).ifPresent(switchInfo -> {
                PermissionUtil.checkAndRequestPermission(this,
                        Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
            });
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            // get() relies on the isPresent check in the enclosing condition.
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, businessSwitchInfo.get(),
                    isNeedCheckedBtnState, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(businessTag, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
        String businessTag = (String)compoundButton.getTag();
        LogUtil.info(TAG, "onCheckedChanged: check = " + businessTag + ", isChecked = " + isOpen
                + ", isAbilitySwitchOpen: = " + AbilitySwitchUtil.isAbilitySwitchOpen());
        Optional<SwitchInfo> businessSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, businessTag);
        // Toggles whose tag matches no switch are logged and ignored.
        if (!businessSwitchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isOpen) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel-type switch whose parent business switch is already on is applied
                // directly, with no dialog, adapter refresh or global update.
                if (businessSwitchInfo.get().getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(businessSwitchInfo.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, businessSwitchInfo.get(), true, false);
                    return;
                }
                // The button is unchecked while the dialog is open; a confirm in
                // onAbilityDialogClick then applies the on state.
                showAbilityDialog(this, false, compoundButton, true);
                compoundButton.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            businessSwitchInfo.filter(switchInfo -> isOpen
                    && ("yoyo_express".equals(businessTag) || "headset_remind_express".equals(businessTag))
            ).ifPresent(switchInfo -> {
                PermissionUtil.checkAndRequestPermission(this,
                        Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
            });
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, businessSwitchInfo.get(), isOpen, true);
            notifyAdapter();
            // Only this path pushes the new values to the global settings.
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a null tag into "null", which falls to the default case, whereas
        // switching on a null String would throw.
        String viewTag = String.valueOf(view.getTag());
        switch (viewTag) {
            case "keyJumpExpressTrace":
                Intent intent = new Intent();
                intent.setClassName(this, ExpressTraceSettingsActivity.class.getName());
                ActivityUtil.safeStartActivity(this, intent);
                ExpressMmkvManager.getInstance().saveTraceItemClickState(true);
                ExpressHiViewReportUtil.reportAuthorizeEntranceClick();
                break;
            case KEY_JUMP_SERVICE_CENTER:
                ExpressJumpUtils.jumpCenterToPhone(this);
                ExpressHiViewReportUtil.reportEnterToBindEvent(2);
                break;
            default:
                LogUtil.info(TAG, "onClick other");
                break;
        }
        LogUtil.info(TAG, "onclick " + viewTag);
    }

    public final SpannableString getThirdPartySpannableString(String title, String tvDes, String protocol, String text, String title2, String content) {
        // Styles content in two places: the first match of title2 gets bold and color, and the
        // first match of text becomes a clickable span that carries title, tvDes and protocol as
        // its link. Both title2 and text must occur in content, because the indexOf results are
        // used as offsets unchecked.
        SpannableString sBuilder = new SpannableString(content);
        int tileStartIndex;
        int tiletEndIndex;
        tileStartIndex = content.indexOf(title2);
        tiletEndIndex = tileStartIndex + title2.length();
        StyleSpan titleStyleSpan = new StyleSpan(Typeface.BOLD);
        sBuilder.setSpan(titleStyleSpan, tileStartIndex, tiletEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan maia = new ForegroundColorSpan(getColor(2131101367));
        sBuilder.setSpan(maia, tileStartIndex, tiletEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ThirdPartyClickableSpan thirdPartyClickableSpan = new ThirdPartyClickableSpan(this);
        thirdPartyClickableSpan.setTvDes(tvDes);
        thirdPartyClickableSpan.setTitle(title);
        thirdPartyClickableSpan.setLink(protocol);
        // The two index variables are reused for the link range.
        tileStartIndex = content.indexOf(text);
        tiletEndIndex = tileStartIndex + text.length();
        sBuilder.setSpan(thirdPartyClickableSpan, tileStartIndex, tiletEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sBuilder;
    }

    public final void updateBindState() {
        // Reads "express_has_bind" from Settings.Global, defaulting to 0, and treats only 1 as
        // bound. Only a change from isUserBind updates the row summary and the whole adapter.
        // Example: isUserBind true and the setting 0 gives the unbound summary and false, and a
        // second call with 0 does nothing.
        int isExpressBind =
            Settings.Global.getInt(ContextUtils.getContext().getContentResolver(), "express_has_bind", 0);
        LogUtil.info(TAG, "express global :%s value :%s ,old state: ", "express_has_bind",
                isExpressBind, isUserBind);
        boolean newState = isExpressBind == 1;
        if (isUserBind != newState) {
            // Uses the row saved by the last addJumpCenterItem call, so adapter data must be built
            // before the first resume that sees a change.
            mJumpCenterItem.setSummary(newState ? 2131822545
                : 2131822547);
            mSettingAdapter.notifyDataSetChanged();
            isUserBind = newState;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_PERMISSION_BLUETOOTH) {
            PermissionUtil.onBluetoothConnectPermissionResult(this, grantResults, CODE_REQUEST_PERMISSION_BLUETOOTH, "express");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a started screen returns under the follow-up code, PermissionUtil checks Bluetooth
        // connect again and sends its broadcast.
        if (requestCode == CODE_REQUEST_PERMISSION_BLUETOOTH) {
            PermissionUtil.checkBluetoothConnectAndSendBroadcast(this);
        }
    }
}
