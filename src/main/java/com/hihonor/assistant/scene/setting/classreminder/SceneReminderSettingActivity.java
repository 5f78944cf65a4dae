/*
 * Builds the class-reminder settings screen on top of AbsSceneSettingActivity, supplying its
 * switch helper, banner image, business keys and list rows. Both list builders put the first
 * switch on top, then a header row, then the remaining switches. getAdapterData also adds a
 * "support_app" row right after the first switch. A click on that row, passed through a shared
 * click-rate guard, opens a SupportAppDialog for "classReminder". The business key
 * "yoyo_classReminder" is the same string that SceneReminderSettingProfile and
 * SceneReminderSwitchHelper return.
 */
package com.hihonor.assistant.scene.setting.classreminder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.dialog.SupportAppDialog;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;

import java.util.ArrayList;
import java.util.List;

/**
 * SceneReminderSettingActivity
 */
public class SceneReminderSettingActivity extends AbsSceneSettingActivity implements View.OnClickListener {
    private static final String TAG = "SceneReminderSettingActivity";

    /**
     * Static, so all instances of this screen share one guard; a true result from preventShake
     * makes onClick drop the click as too fast.
     */
    private static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new SceneReminderSwitchHelper();
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> res = new ArrayList<>();
        res.add(R.drawable.class_reminder_banner_img);
        return res;
    }

    /**
     * Refills the adapter's own list in place, and clearing it first keeps repeated calls from
     * stacking rows; the order is switch 0, a header item (type 3, group -1), then switches 1 and
     * up. mAllSwitchList must not be empty or get(0) throws. Unlike getAdapterData, no support-app
     * row is added here.
     */
    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem itemInfo = new ListTypeItem(3, null,
                R.string.hiassistant_link_remind, 0, false);
        itemInfo.setGroupId(-1);
        mSettingAdapter.getList().add(itemInfo);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    /**
     * Builds a fresh list instead of editing the adapter's one; with three switches it yields five
     * rows: s0, the support-app row, the header, s1, s2.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> res = new ArrayList<>();
        res.add(mAllSwitchList.get(0));
        addSupportAppItem(res);
        ListTypeItem itemInfo = new ListTypeItem(3, null,
                R.string.hiassistant_link_remind, 0, false);
        itemInfo.setGroupId(-1);
        res.add(itemInfo);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            res.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return res;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_classReminder";
    }

    @Override
    public String getBusinessName() {
        return "classReminder";
    }

    /**
     * String.valueOf turns a null tag into "null", which is not empty, so such a view reaches the
     * warn branch rather than the empty-tag return.
     */
    @Override
    public void onClick(View view) {
        String tag = String.valueOf(view.getTag());
        if (TextUtils.isEmpty(tag)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        if ("support_app".equalsIgnoreCase(tag)) {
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
     * The "support_app" key becomes the row's tag that onClick compares against; type 9, group 0,
     * and both state text and divider are hidden.
     */
    private void addSupportAppItem(List<ListTypeItem> listTypeItems) {
        ListTypeItem supportAppItem = new ListTypeItem(
                9, "support_app",
                R.string.school_setting_select_app, 0, false, true);
        supportAppItem.setShowStateText(false);
        supportAppItem.setShowDivider(false);
        supportAppItem.setGroupId(0);
        listTypeItems.add(supportAppItem);
    }

    /**
     * The dialog title reuses the same string resource as the support-app row label.
     */
    private void showDefaultServiceProviderDialog(Context context) {
        LogUtil.info(TAG, "showDefaultServiceProviderDialog %s", context);
        SupportAppDialog dialog = new SupportAppDialog(context, "classReminder");
        dialog.setDialogTitle(context.getString(R.string.school_setting_select_app));
        dialog.showDialog();
    }
}
