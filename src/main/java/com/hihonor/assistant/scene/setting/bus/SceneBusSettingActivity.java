/*
 * Builds the smart-travel (bus) scene settings page on top of AbsSceneSettingActivity by supplying
 * a switch helper, one banner image and the ordered row list. The rows are the master switch
 * (entry 0 of mAllSwitchList), a "support app" row, a research header row, the remaining switches,
 * and a disclaimer description. The page registers itself with the shared adapter as both the
 * check listener and the item click listener. Tapping the support-app row opens a service-provider
 * dialog for "bus", with rapid repeat taps dropped. The business key "yoyo_bus" and the name "bus"
 * match the values used by the bus profile and switch helper.
 */
package com.hihonor.assistant.scene.setting.bus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.scene.dialog.SupportAppDialog;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧出行设置页
 */
public class SceneBusSettingActivity extends AbsSceneSettingActivity implements View.OnClickListener {
    private static final String TAG = "SceneBusSettingActivity";
    /**
     * One static throttle shared by every instance of this page, so a tap is dropped whenever
     * preventShake reports it came too soon after the previous one.
     */
    private static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        // A new helper is created on every call, so the helper keeps no state between calls.
        return new SceneBusSwitchHelper();
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(
                R.drawable.motion_setting_banner_bus);
        return list;
    }

    @Override
    public void initAdapterData() {
        // Edits the adapter's own list in place, and clearing it first stops a repeated call from
        // duplicating rows. mAllSwitchList must not be empty, or get(0) throws
        // IndexOutOfBoundsException.
        List<ListTypeItem> items = mSettingAdapter.getList();
        items.clear();
        items.add(mAllSwitchList.get(0));  //开关
        addSupportAppItem(items);  //支持应用
        // Header row built from the research string, with group id -1, which differs from the
        // group 0 given to the support-app row.
        ListTypeItem typeItem = new ListTypeItem(3, null, R.string.scene_intelligent_vehicle_research, 0, false);
        typeItem.setGroupId(-1);
        items.add(typeItem);
        // Starts at 1 because entry 0 is already at the top; with three switches the order is
        // switch0, support app, header, switch1, switch2, disclaimer.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            items.add(mAllSwitchList.get(i));
        }
        // The disclaimer text is formatted from one template with the two names, and the same two
        // names are passed again to the description item.
        items.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(R.string.yoyo_disclaimer_for_share_new,
                getString(R.string.scene_service_center_full_name), getString(R.string.scene_about_ai_short_name)),
                getString(R.string.scene_service_center_full_name), getString(R.string.scene_about_ai_short_name)));

        // Registered again on every rebuild, pointing the adapter at this activity.
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same row sequence as initAdapterData into a new list without touching the
        // adapter's list, so the two methods must be kept in step. It also re-registers both
        // listeners as a side effect.
        List<ListTypeItem> items = new ArrayList<>();
        items.add(mAllSwitchList.get(0));  //开关
        addSupportAppItem(items);  //支持应用
        ListTypeItem typeItem = new ListTypeItem(3, null, R.string.scene_intelligent_vehicle_research, 0, false);
        typeItem.setGroupId(-1);
        items.add(typeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            items.add(mAllSwitchList.get(i));
        }
        items.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(R.string.yoyo_disclaimer_for_share_new,
                getString(R.string.scene_service_center_full_name), getString(R.string.scene_about_ai_short_name)),
                getString(R.string.scene_service_center_full_name), getString(R.string.scene_about_ai_short_name)));

        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return items;
    }

    /**
     * 定制通知小管家
     *
     * @param switchInfo 开关信息
     */
    @Override
    public boolean isCustomNotifyBrain(SwitchInfo switchInfo) {
        // Returns true for a channel switch whose name contains "app_suggestion", or for any
        // business switch. A null switchInfo or a null name on a channel switch would throw.
        return (TextUtils.equals(switchInfo.getSwitchType(), "channelSwitchType") && switchInfo.getName().contains("app_suggestion"))
                || TextUtils.equals(switchInfo.getSwitchType(), "businessSwitchType");
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns a null tag into "null", which is not empty, so that case goes to
        // the warning branch below rather than the early return.
        String key = String.valueOf(v.getTag());
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        // The comparison ignores case and matches the "support_app" key given to the row in
        // addSupportAppItem.
        if ("support_app".equalsIgnoreCase(key)) {
            if (QUICK_CLICK_PREVENTION.preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            showDefaultServiceProviderDialog(v.getContext());
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + key);
        }
    }

    /**
     * Row of type 9 keyed "support_app", placed in group 0 with no state text and no divider.
     */
    private void addSupportAppItem(List<ListTypeItem> items) {
        ListTypeItem supportApp = new ListTypeItem(9,
                "support_app",
                R.string.system_settings_defaultApp_service_provider, 0, false,
                true);
        supportApp.setShowStateText(false);
        supportApp.setShowDivider(false);
        supportApp.setGroupId(0);
        items.add(supportApp);
    }

    private void showDefaultServiceProviderDialog(Context context) {
        LogUtil.info(TAG, "showDefaultServiceProviderDialog %s", context);
        // The dialog is scoped to the "bus" business, the same value that getBusinessName returns.
        SupportAppDialog dialog = new SupportAppDialog(context, "bus");
        dialog.setDialogTitle(context.getString(R.string.system_settings_defaultApp_service_provider));
        dialog.showDialog();
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_bus";
    }

    @Override
    public String getBusinessName() {
        return "bus";
    }
}
