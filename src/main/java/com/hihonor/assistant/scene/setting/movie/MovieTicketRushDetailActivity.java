/*
 * Shows the movie ticket rush settings page: a banner, the business master switch, a support-app
 * entry, a titled run of channel switches and a closing description. The switches come from the
 * base class via MovieTicketRushSwitchHelper, and a tap on the support-app row opens a
 * SupportAppDialog for movieTicketRush, guarded against rapid repeats. isCustomNotifyBrain answers
 * true for the business switch and for channel switches whose names contain app_suggestion.
 */
package com.hihonor.assistant.scene.setting.movie;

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

public class MovieTicketRushDetailActivity extends AbsSceneSettingActivity implements View.OnClickListener {

    private static final String TAG = "MovieTicketRushDetailActivity";

    /**
     * Static, so one throttle is shared by every instance of this page.
     */
    private static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        // A new helper is created on each call, so the helper itself holds no state carried
        // between calls.
        return new MovieTicketRushSwitchHelper();
    }


    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> resIds = new ArrayList<>();
        resIds.add(2131234753);
        return resIds;
    }

    @Override
    public void initAdapterData() {
        List<ListTypeItem> list = mSettingAdapter.getList();
        list.clear();
        // Index 0 is taken as the business master switch and placed first, and the loop from 1
        // adds the rest after the header; mAllSwitchList needs at least one entry or get(0)
        // throws.
        list.add(mAllSwitchList.get(0));
        addSupportAppItem(list);
        // Header item with group -1, set apart from group 0 of the support-app row and group 1
        // that the helper gives its channel switches.
        ListTypeItem switchNameItem = new ListTypeItem(
                3, null, 2131823713, 0, false);
        switchNameItem.setGroupId(-1);
        list.add(switchNameItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }

        // The description goes last, after all switches, with empty second and third arguments.
        list.add(SceneUtil.getListTypeItemDesc(getString(2131822403), "", ""));
        // The activity is both the check listener and the click listener; onClick below handles
        // the support-app row.
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same sequence as initAdapterData, but into a fresh list that is returned
        // instead of refilling the adapter's own list.
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        addSupportAppItem(list);
        ListTypeItem switchNameItem = new ListTypeItem(
                3, null, 2131823713, 0, false);
        switchNameItem.setGroupId(-1);
        list.add(switchNameItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        list.add(SceneUtil.getListTypeItemDesc(getString(2131822403), "", ""));
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return list;
    }

    @Override
    public boolean isCustomNotifyBrain(SwitchInfo switchInfo) {
        // True for any business switch, and for channel switches whose name contains
        // app_suggestion. For example notification_movieTicketRush is a channel switch without
        // that text, so it gives false.
        return (TextUtils.equals(switchInfo.getSwitchType(), "channelSwitchType") && switchInfo.getName()
                .contains("app_suggestion")) ||
                TextUtils.equals(switchInfo.getSwitchType(), "businessSwitchType");
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns a null tag into the text null, which is not empty, so such a click
        // reaches the warning branch instead of the early return.
        String tag = String.valueOf(v.getTag());
        if (TextUtils.isEmpty(tag)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        if ("support_app".equalsIgnoreCase(tag)) {
            // The throttle is consulted only for the support-app row, so taps on other rows never
            // reach preventShake.
            if (QUICK_CLICK_PREVENTION.preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            showDefaultServiceProviderDialog(v.getContext());
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + tag);
        }
    }

    private void addSupportAppItem(List<ListTypeItem> list) {
        // support_app is the key onClick compares the tag against, ignoring case; state text and
        // divider are turned off and the row sits in group 0.
        ListTypeItem itemSwitch = new ListTypeItem(9, "support_app",
                2131822388, 0, false, true);
        itemSwitch.setShowStateText(false);
        itemSwitch.setShowDivider(false);
        itemSwitch.setGroupId(0);
        list.add(itemSwitch);
    }

    /**
     * 弹窗
     *
     * @param context context
     */
    private void showDefaultServiceProviderDialog(Context context) {
        LogUtil.info(TAG, "showDefaultServiceProviderDialog %s", context);
        // The business name passed to the dialog equals getBusinessName, so the dialog and the
        // page refer to the same business.
        SupportAppDialog dialog = new SupportAppDialog(context, "movieTicketRush");
        dialog.setDialogTitle(context.getString(2131822388));
        dialog.showDialog();
    }


    @Override
    public String getBusinessKey() {
        return "yoyo_movieTicketRush";
    }

    @Override
    public String getBusinessName() {
        return "movieTicketRush";
    }
}
