/*
 * Top-level moment settings screen. It loads the card bean on first use, builds the home switch
 * list, and lays it out as the first switch, an optional scenes-service header and the remaining
 * switches. The header appears only when the card bean's data type contains "story" or "previous".
 * Toggles are applied directly to MomentBusinessHelper's full switch list. Tapping a home row
 * whose tag is in HOME_ITEM_TAG_LIST opens DetailSettingActivity for that entrance.
 */
package com.hihonor.assistant.moment.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.moment.R;
import com.hihonor.assistant.moment.adapter.SmartPhotoSettingAdapter;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class WonderfulMomentSettingActivity extends ChannelSwitchSettingActivity
        implements View.OnClickListener {
    private static final String TAG = "WonderfulMomentSettingActivity";

    @Override
    public void initView() {
        super.initView();
        mSettingAdapter = new SmartPhotoSettingAdapter();
        mHwRecyclerView.setAdapter((SmartPhotoSettingAdapter) mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // Only when no card bean is cached: the bean is loaded and the cached switches are cleared
        // before the switches are created below.
        if (MomentBusinessHelper.getCardBean() == null) {
            MomentBusinessHelper.setCardBean(MomentBusinessHelper.asynRequestProvider());
            MomentBusinessHelper.clearAllSwith();
        }
        // Runs on every call, after any reload above.
        MomentBusinessHelper.createBusinessSwitch("initSwitchData");
        mAllSwitchList.addAll(MomentBusinessHelper.getHomeAllSwitch());
    }

    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        // Index 0 is read unchecked, so at least one home switch is required.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        CardBean cardBean = MomentBusinessHelper.getCardBean();
        // Example: a data type of "story" matches, so the list becomes [first, header, rest]; with
        // neither substring present it is [first, rest].
        if (cardBean != null &&
                (cardBean.getDataType().contains("story") ||
                        cardBean.getDataType().contains("previous"))) {
            ListTypeItem listTypeItem = new ListTypeItem(3, null,
                    R.string.yoyo_item_scenes_service, 0, false);
            listTypeItem.setGroupId(-1);
            mSettingAdapter.getList().add(listTypeItem);
        }
        // Copies every switch after the first, matching the single switch placed above the header.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> resultList = new ArrayList<>();
        // Same layout as initAdapterData but in a new list; index 0 is again read without an empty
        // check.
        resultList.add(mAllSwitchList.get(0));
        CardBean cardBean = MomentBusinessHelper.getCardBean();
        if (cardBean != null &&
                (cardBean.getDataType().contains("story") ||
                        cardBean.getDataType().contains("previous"))) {
            ListTypeItem listTypeItem = new ListTypeItem(3, null,
                    R.string.yoyo_item_scenes_service, 0, false);
            listTypeItem.setGroupId(-1);
            resultList.add(listTypeItem);
        }
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            resultList.add(mAllSwitchList.get(i));
        }
        // Listeners are registered again each time this list is built.
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return resultList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> res = new ArrayList<>();
        // Tablet wins over foldable; all other devices get the phone banner.
        if (IaUtils.isTablet()) {
            res.add(R.drawable.smart_album_setting_banner_img_pad);
            return res;
        }
        if (IaUtils.isFoldAble()) {
            res.add(R.drawable.smart_album_setting_banner_img_maggie);
            return res;
        }
        res.add(R.drawable.smart_album_setting_banner_img);
        return res;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = (String) buttonView.getTag();
        LogUtil.info(TAG,
                "checkedChanged is " + MomentBusinessHelper.getAllSwitch().size());
        // Looks up the key in the helper's full switch list, not mAllSwitchList, and applies the
        // change to that same list.
        Optional<SwitchInfo> switchInfoOptional =
                SwitchAbilityUtils.getSwitchInfoByKey(MomentBusinessHelper.getAllSwitch(), key);
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils utils = new SwitchAbilityUtils();

        // No ability-switch check or confirmation re-read happens here; the change goes to
        // SwitchAbilityUtils alone.
        utils.handleSwitchStatesChange(MomentBusinessHelper.getAllSwitch(),
                switchInfoOptional.get(),
                isChecked, true);

        notifyAdapter();
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isCancel) {
    }

    @Override
    public String getBusinessKey() {
        // Fixed business key "Gallery", unlike the detail screen's entrance-based key.
        return MomentConstants.BUSINESS_SMART_PHOTO;
    }

    @Override
    public void onClick(View view) {
        LogUtil.info(TAG, "onClick: ");
        String key = null;
        // Non-string or missing tags leave key null and are ignored below.
        if (view.getTag() instanceof String) {
            key = (String) view.getTag();
        }
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        // Only home item tags open the detail screen, and the entrance is reported before the
        // screen starts. The tag becomes the "entrance" extra that DetailSettingActivity reads.
        if (MomentConstants.HOME_ITEM_TAG_LIST.contains(key)) {
            MomentBusinessHelper.reportSwitchEntrance(key);
            Intent intent = new Intent(this, DetailSettingActivity.class);
            intent.putExtra("entrance", key);
            ActivityUtil.safeStartActivity(this, intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + key);
        }
    }
}
