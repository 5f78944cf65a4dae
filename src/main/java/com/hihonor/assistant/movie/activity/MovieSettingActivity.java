/*
 * Settings page for the movie business. It lists a master switch, a header item and then the other
 * business switches, and shows one banner image. Switch changes go through SwitchAbilityUtils,
 * followed by an adapter refresh and an update of the delivery methods and global values. If the
 * special ability switch is off, turning a switch on opens a confirmation dialog first.
 * onAbilityDialogClick then applies the change or turns the switch back off. Clicking an item
 * opens the ticket-rush page or the detail settings, and the red dot is marked as shown.
 */
package com.hihonor.assistant.movie.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.movie.adapter.MovieSettingAdapter;
import com.hihonor.assistant.movie.business.setting.MovieBusinessHelper;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Movie父能力页面
 *
 */
public class MovieSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    public static final String TAG = "MovieSettingActivity";
    /**
     * Delay in milliseconds before the red dot is cleared after opening the detail settings.
     */
    public static final int RED_DOT_SHOW_DELAY = 500;

    @Override
    public void initView() {
        super.initView();
        // Replaces the parent's adapter, so every later list call works on MovieSettingAdapter.
        mSettingAdapter = new MovieSettingAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // Creates the business switches first, then copies the home-business switch list into
        // mAllSwitchList.
        MovieBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(MovieBusinessHelper.getHomeBusinessAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Clearing first keeps a second initialisation from adding the items twice.
        mSettingAdapter.getList().clear();

        // Layout is the first switch, a header of type 3 with group -1, then the rest; for
        // switches [A, B, C] the list is [A, header, B, C]. The list must not be empty, or get(0)
        // throws.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem listTypeItem = new ListTypeItem(3, null, 2131823264, 0,
                false);
        listTypeItem.setGroupId(-1);
        mSettingAdapter.getList().add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same layout as initAdapterData in a new list and leaves the adapter's own
        // list untouched.
        List<ListTypeItem> movieList = new ArrayList<>();

        movieList.add(mAllSwitchList.get(0));
        ListTypeItem listTypeItem = new ListTypeItem(3, null, 2131823264, 0,
                false);
        listTypeItem.setGroupId(-1);
        movieList.add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            movieList.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return movieList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> movieList = new ArrayList<>();
        // The banner always holds exactly one image, chosen by whether the device supports ticket
        // rush.
        if (MovieBusinessHelper.isDeviceSupportMovieTicketRush()) {
            movieList.add(2131234273);
        } else {
            movieList.add(2131234247);
        }
        return movieList;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isClicked) {
        String currentSwitchKey = (String) buttonView.getTag();
        Optional<SwitchInfo> switchData = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, currentSwitchKey);
        // Confirming the dialog for a known key applies the change to the detail switches;
        // dismissing it, or a key not found in the list, turns the switch back off.
        if (isClicked && switchData.isPresent()) {
            // 点击特殊能力打开按钮
            new SwitchAbilityUtils().handleSwitchStatesChange(MovieBusinessHelper.getDetailBusinessSwitch(),
                    switchData.get(), isChecked, true);
            notifyAdapter();

        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(currentSwitchKey, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // In super mode this records that the user has touched a movie switch.
        if (AssistantConfigManager.getInstance().isSupperMode()) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "movieIsClickSwitch", true, "main_process");
        }
        LogUtil.info(TAG, "onCheckedChanged key:%s isChecked:%s", (String) buttonView.getTag(), isChecked);
        String currentSwitchKey = (String) buttonView.getTag();
        Optional<SwitchInfo> switchData = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, currentSwitchKey);
        // A tag that matches no known switch ends the call with nothing changed.
        if (!switchData.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // 特殊能力关闭, 打开子开关
        boolean isNeedShowDialog = !AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked;
        if (isNeedShowDialog) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel switch whose business switch is already on returns here, with no
                // dialog and no state change.
                if (switchData.get().getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchData.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    return;
                }
                // 业务子开关 跳出提示窗
                showAbilityDialog(this, false, buttonView, true);
                // 特殊能力关闭时 对话框出现，先开关关闭，和特能开关联动
                buttonView.setChecked(false);
            } else {
                switchAbilityUtils.handleSwitchStatesChange(MovieBusinessHelper.getHomeBusinessAllSwitch(),
                        switchData.get(), true, true);
                notifyAdapter();
                // 业务全部服务投递方式：打开
                MovieBusinessHelper.changeServiceDeliveryMethodsListState(true);
                GlobalValuesUtils.setYOYOValuesToGlobal();
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            // Turning a switch off, or any change while the ability is on, is applied directly and
            // also sets the delivery methods to the same state.
            switchAbilityUtils.handleSwitchStatesChange(MovieBusinessHelper.getHomeBusinessAllSwitch(),
                    switchData.get(), isChecked, true);
            notifyAdapter();
            MovieBusinessHelper.changeServiceDeliveryMethodsListState(isChecked);
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    @Override
    public void onClick(View v) {
        String switchKey = null;
        // Only a String tag is used as the key; views without one stop at the empty check.
        if (v.getTag() != null && (v.getTag() instanceof String)) {
            switchKey = (String) v.getTag();
        }
        LogUtil.info(TAG, "onClick: tag\uff1a%s", switchKey);
        if (TextUtils.isEmpty(switchKey)) {
            LogUtil.info(TAG, "onClick: key error");
            return;
        }
        // The ticket-grabbing item opens its page through a deep link; every other item opens the
        // detail settings.
        if ("item_ticket_grabbing_reminder".equals(switchKey)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("assistant://com.hihonor.assistant.scene/ticketRush");
            intent.setData(data);
            ActivityUtil.safeStartActivity(this, intent);
        } else {
            ActivityUtil.safeStartActivity(this, new Intent(this, MovieDetailSettingActivity.class));
            //延时触发红点消除
            v.postDelayed(() -> {
                MovieMmkvManager.getInstance().saveMoviePerformanceShowedRedDot(true);
                notifyAdapter();
            }, RED_DOT_SHOW_DELAY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the page also marks the red dot as shown, even if no item was clicked.
        MovieMmkvManager.getInstance().saveMoviePerformanceShowedRedDot(true);
    }

    @Override
    public String getBusinessKey() {
        // Key that identifies this business to the parent settings activity.
        return "yoyo_movie_performance";
    }
}
