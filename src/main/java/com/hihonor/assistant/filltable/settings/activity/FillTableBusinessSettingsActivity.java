/*
 * Shows the fill-table business settings screen, but only once the assistant agreement is
 * accepted; otherwise it opens the agreement screen and finishes. The screen has a recycler list
 * of a business switch, its description, spacer rows and an optional association entry. In
 * landscape outside split mode, a separate ViewPager banner sits beside the list, and the list's
 * title row follows the selected page. In other modes the banner is the first list row. Switch
 * toggles arrive in wrapperOnCheckedChange, which either applies the change through
 * SwitchAbilityUtils or asks through an ability dialog whose answer returns in
 * onAbilityDialogClick; both look the switch up by its tag in mAllSwitchList. initLayout, initView
 * and initClick must run in that order, because initView creates the adapter that initClick uses.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.R;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.report.FillTableReportUtil;
import com.hihonor.assistant.filltable.settings.FillTableSwitchHelper;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.adapter.FillTableSettingsAdapter;
import com.hihonor.assistant.filltable.settings.adapter.LottieBannerAdapter;
import com.hihonor.assistant.filltable.settings.itemdelegate.LottieBannerDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.SingleLineLeftImgDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.TopTitleDelegate;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.WrapperOnCheckedChangeListener;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * business settings Activity
 *
 */
public class FillTableBusinessSettingsActivity extends FillTableBaseActivity
        implements WrapperOnCheckedChangeListener {

    public static final String TAG = "FillTableBusinessSettingsActivity";

    /**
     * Read once per instance; it decides both whether a second banner page exists and whether the
     * association row is listed, so the two stay in step.
     */
    public final boolean isSupportAssociation = FillTableUtils.isSupportAssociation();

    public FillTableSettingsAdapter mSettingAdapter;

    public HwDotsPageIndicator mIndicatorBanner;

    public HwViewPager viewPagerBanner;

    /**
     * Holds only the switch rows, rebuilt on every getBusinessData call; it is the lookup source
     * for button-tag keys in both switch callbacks.
     */
    public List<ListTypeItem> mAllSwitchList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Without agreement, the agreement screen is started with FillTableSettingsActivity as its
        // target and request code 101. This activity finishes even if the start throws, and it
        // builds no views.
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            try {
                Intent startIntent = new Intent("com.hihonor.assistant.action.assistantAgreement");
                startIntent.putExtra("toClassName", FillTableSettingsActivity.class.getName());
                startIntent.putExtra("toPackageName", ContextUtils.getContext().getPackageName());
                startIntent.setPackage(ContextUtils.getContext().getPackageName());
                ActivityUtil.startActivityForResultWithSystemAnimation(this, startIntent, 101);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "startActivity fail.");
            }
            finish();
            return;
        }
        initLayout();
        initView();
        initClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // start auto play Banner when onResume
        if (mSettingAdapter != null) {
            mSettingAdapter.startAutoPlayBanner();
        }
        if (mIndicatorBanner != null) {
            mIndicatorBanner.startAutoPlay();
            LogUtil.debug(TAG, "startAutoPlay");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop auto play Banner when onPause
        if (mSettingAdapter != null) {
            mSettingAdapter.stopAutoPlayBanner();
        }
        // Null-safe, because the indicator is set only by initBannerView.
        stopAutoPlay();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, " onConfigurationChanged");
        // Rebuilding the whole content view lets initLayout pick the layout for the new
        // orientation or split state; the adapter and banner views are recreated, replacing
        // earlier references.
        initLayout();
        initView();
        initClick();
    }

    public final void initLayout() {
        if (isLandscape() && !IaUtils.isSplitMode(FillTableBusinessSettingsActivity.this)) {
            setContentView(R.layout.activity_fill_table_settings_land);
        } else {
            setContentView(R.layout.activity_fill_table_settings);
        }
    }

    public void initView() {
        HwToolbar toolbar = requireViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.fill_table_business_settings_title));
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        HwRecyclerView recyclerView = requireViewById(R.id.settings_coordinate);
        // set recyclerView adapter
        mSettingAdapter = new FillTableSettingsAdapter() {
            @Override
            public List<AdapterDelegate<? extends ListTypeItem>> createDelegates() {
                return List.of(
                        new SingleLineLeftImgDelegate(),
                        new LottieBannerDelegate(),
                        new TopTitleDelegate());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(FillTableBusinessSettingsActivity.this));
        recyclerView.setAdapter(mSettingAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ActivityUtil.setBlurPattern(this, toolbar, requireViewById(R.id.blur_pattern_coordinate), recyclerView);
        // set initial settings data
        initData();
    }

    private void initData() {
        LogUtil.info(TAG, "initData");
        // Fills the adapter's own backing list in place, so every list change goes through this
        // shared instance.
        ArrayList<ListTypeItem> list = mSettingAdapter.getList();
        list.clear();
        // add banner
        if (isLandscape() && !IaUtils.isSplitMode(this)) {
            initBannerView();
            list.addAll(getBusinessTitleData(0));
        } else {
            list.add(0, getListTypeItem());
        }
        list.addAll(getBusinessData());
        // The listener is set here because toggle handling lives in this activity.
        mSettingAdapter.setWrapperOnCheckedChangeListener(this);
    }

    /**
     * Called on each banner page change. It rebuilds the list with that page's title row and the
     * business rows (which also rebuilds mAllSwitchList), then does a full refresh. It does
     * nothing outside landscape non-split mode.
     */
    public final void refreshLandData(int pos) {
        if (isLandscape() && !IaUtils.isSplitMode(this)) {
            ArrayList<ListTypeItem> list = mSettingAdapter.getList();
            list.clear();
            list.addAll(getBusinessTitleData(pos));
            list.addAll(getBusinessData());
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    public final void initBannerView() {
        viewPagerBanner = requireViewById(R.id.viewPager_business);
        mIndicatorBanner = requireViewById(R.id.dots_indicator_business);
        // There is one banner page per entry from getJsonFiles: one, or two when association is
        // supported.
        LottieBannerAdapter adapterDot = new LottieBannerAdapter(viewPagerBanner.getContext(), getJsonFiles());
        viewPagerBanner.setAdapter(adapterDot);
        setRootViewHeight();
        mIndicatorBanner.setViewPager(viewPagerBanner);
        viewPagerBanner.addOnPageChangeListener(new HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Selecting a page plays that page's animation and swaps the title row to match
                // it.
                adapterDot.startAnimation(position);
                refreshLandData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // 首次打开进入banner后将轮播停止
        mIndicatorBanner.stopAutoPlay();
    }

    /**
     * The key comes from the button tag. On confirm with a known key, the change is applied and
     * the rows after the first are refreshed. On cancel, or when the key is unknown, false is
     * written under that key.
     */
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isConfirm) {
        String key = (String) buttonView.getTag();
        Optional<SwitchInfo> env = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (isConfirm && env.isPresent()) {
            SwitchAbilityUtils handler = new SwitchAbilityUtils();
            handler.handleSwitchStatesChange(mAllSwitchList, env.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            // 开关设置为设置之前的状态
            setSwitchStatus(key, false);
        }
    }

    public void setSwitchStatus(String abilityStatusKey, boolean status) {
        // The value goes to the shared preference file in the main process, keyed directly by the
        // switch key.
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", abilityStatusKey, status, "main_process");
    }

    /**
     * Returns switch, description and spacer (three rows), plus association and spacer when
     * supported (five rows). Only the business switch enters mAllSwitchList, so only its key
     * resolves in the switch callbacks.
     */
    public List<ListTypeItem> getBusinessData() {
        LogUtil.info(TAG, "getBusinessData");
        mAllSwitchList.clear();
        // 添加业务
        mAllSwitchList.add(FillTableSwitchHelper.getBusinessSwitch());
        // This is a copy, so the description and spacer rows added next stay out of
        // mAllSwitchList.
        List<ListTypeItem> businessList = new ArrayList<>(mAllSwitchList);
        addDescriptionItem(businessList, R.string.business_summary);
        // 空白行
        addEmptyLine(businessList);
        // 联想
        if (isSupportAssociation) {
            addAssociationItem(businessList);
            // 空白行
            addEmptyLine(businessList);
        }
        return businessList;
    }

    public List<ListTypeItem> getBusinessTitleData(int pos) {
        LogUtil.info(TAG, "getBusinessTitleData");
        List<ListTypeItem.JsonFile> jsonFiles = getJsonFiles();
        ListTypeItem.JsonFile jsonFile;
        // An out-of-range position falls back to page 0. For example, pos 1 with association
        // unsupported has one file, so page 0's title is used. Index 0 always exists because
        // getJsonFiles always adds the first page.
        if (0 <= pos && pos < jsonFiles.size()) {
            jsonFile = jsonFiles.get(pos);
        } else {
            jsonFile = jsonFiles.get(0);
        }
        ArrayList<ListTypeItem> list = new ArrayList<>();
        addTopTitleItem(list, jsonFile.getTitle(), jsonFile.getSubTile());
        return list;
    }

    private void addDescriptionItem(List<ListTypeItem> businessList, int resId) {
        // Type 7 is built as a summary row carrying only spannable text, with group id -1.
        ListTypeItem listTypeItem = new ListTypeItem(7, null, 0, 0, false);
        listTypeItem.setSpannableStrSummary(new SpannableString(getString(resId)));
        listTypeItem.setGroupId(-1);
        businessList.add(listTypeItem);
    }

    public final void addTopTitleItem(List<ListTypeItem> businessList, String title, String subTile) {
        ListTypeItem listTypeItem = new FillTableListItem(1, title, subTile);
        listTypeItem.setGroupId(-1);
        businessList.add(listTypeItem);
    }

    private void addEmptyLine(List<ListTypeItem> businessList) {
        // Type 100 is the spacer row, also given group id -1.
        ListTypeItem listTypeItem = new ListTypeItem(100);
        listTypeItem.setGroupId(-1);
        businessList.add(listTypeItem);
    }

    public final void addAssociationItem(List<ListTypeItem> businessList) {
        // Type 6 row keyed "yoyo_filltable_association"; tapping it is routed by that same key in
        // startActivityByKey. The state text is hidden.
        ListTypeItem listTypeItem = new ListTypeItem(6,
                "yoyo_filltable_association", R.string.fill_table_association,
                0, false);
        listTypeItem.setShowStateText(false);
        businessList.add(listTypeItem);
    }

    private void initClick() {
        // The click key is the view tag as a string. A null tag becomes "null", which passes the
        // empty check but matches nothing in startActivityByKey.
        mSettingAdapter.setOnItemClickListener(view -> {
            if (view == null) {
                return;
            }
            String key = String.valueOf(view.getTag());
            LogUtil.error(TAG, "click:" + key);
            if (TextUtils.isEmpty(key)) {
                return;
            }
            startActivityByKey(key);
        });
    }

    public final void startActivityByKey(String key) {
        // Only the association key opens a screen (the authorized-apps page); any other key is
        // ignored.
        if (key.equals("yoyo_filltable_association")) {
            ActivityUtil.startActivityWithSystemAnimation(this,
                    new Intent(FillTableBusinessSettingsActivity.this, FillTableAuthorizedActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单资源文件到menu
        getMenuInflater().inflate(R.menu.menu_fill_table_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home finishes and still falls through to super. Sync sends a model update request to the
        // brain, reports event 3002, and consumes the click.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_sync) {
            LogUtil.info(TAG, "check update");
            FillTableUtils.sendDataToBrain("modelRequestUpdate", null);
            // 上报检查更新
            FillTableReportUtil.reportSwitch("30", "3002", "1");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final ListTypeItem getListTypeItem() {
        // A type 2204 banner row, carrying the same page files the landscape ViewPager uses.
        ListTypeItem listTypeItem = new ListTypeItem(2204, null, 0, 0, false);
        listTypeItem.setGroupId(-1);
        listTypeItem.setJsonFiles(getJsonFiles());
        return listTypeItem;
    }

    public final List<ListTypeItem.JsonFile> getJsonFiles() {
        List<ListTypeItem.JsonFile> listItems = new ArrayList<>();

        // image1
        ListTypeItem.JsonFile listItem1 = new ListTypeItem.JsonFile();
        // Night mode selects the dark animation file for each page.
        if (ActivityUtil.isNightMode(FillTableBusinessSettingsActivity.this)) {
            listItem1.setJsonFileName("phone_chartfill_dark.json");
        } else {
            listItem1.setJsonFileName("phone_chartfill_light.json");
        }
        listItem1.setTitle(getString(R.string.business_name));
        listItem1.setSubTile(getString(R.string.business_subtitle));
        listItems.add(listItem1);

        // image2
        if (isSupportAssociation) {
            ListTypeItem.JsonFile listItem2 = new ListTypeItem.JsonFile();
            if (ActivityUtil.isNightMode(FillTableBusinessSettingsActivity.this)) {
                listItem2.setJsonFileName("phone_chartguess_dark.json");
            } else {
                listItem2.setJsonFileName("phone_chartguess_light.json");
            }
            listItem2.setTitle(getString(R.string.fill_table_association));
            listItem2.setSubTile(getString(R.string.fill_table_association_tip));
            listItems.add(listItem2);
        }
        return listItems;
    }

    public final void setRootViewHeight() {
        int screenHeight = ScreenUtil.getScreenHeight(ContextUtils.getContext());
        int offset = 300;

        // The banner height is the screen height minus 300; for example, 2400 gives 2100. It is
        // applied only when the pager sits in a LinearLayout, otherwise its height is left as is.
        int height = screenHeight - offset;

        if (viewPagerBanner.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) viewPagerBanner.getLayoutParams()).height = height;
        }
    }

    private void notifyAdapter() {
        if (mSettingAdapter != null) {
            // Refreshes from row 1 to the end with payload "changed", skipping row 0 (banner or
            // title). For example, size 5 refreshes rows 1–4; size 1 gives a count of 0.
            int index = 1;
            int size = mSettingAdapter.getList().size();
            if (size >= 1) {
                mSettingAdapter.notifyItemRangeChanged(index, size - index, "changed");
            }
        }
    }

    public void showAbilityDialog(Context context, boolean isCloseAbility, CompoundButton buttonView,
            boolean isChecked) {
        // A callback is passed only when not closing the ability; with isCloseAbility true the
        // dialog result is not routed back here.
        AbilitySwitchUtil.showAbilityDialog(context, AbilitySwitchUtil.EnumAbilityType.NORMAL,
                isCloseAbility ? null : new AbilitySwitchUtil.DialogCallback() {
                    @Override
                    public void openAbility() {
                        onAbilityDialogClick(buttonView, isChecked, true);
                    }

                    @Override
                    public void cancel(AbilitySwitchUtil.EnumAbilityType type) {
                        onAbilityDialogClick(buttonView, isChecked, false);
                    }
                }
        );
    }

    @Override
    public void wrapperOnCheckedChange(CompoundButton buttonView, boolean isChecked) {
        LogUtil.info(TAG, "wrapperOnCheckedChange: isChecked = " + isChecked);
        String key;
        // A non-string or empty tag means the toggle cannot be tied to a switch, so it is ignored
        // without reporting.
        if (buttonView.getTag() instanceof String) {
            key = (String) buttonView.getTag();
        } else {
            key = null;
        }
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "wrapperOnCheckedChange: key error");
            return;
        }
        // 获取toggle switch状态
        Optional<SwitchInfo> env = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (!env.isPresent()) {
            LogUtil.error(TAG, "wrapperOnCheckedChange: switchInfo object get failed");
            return;
        }
        SwitchAbilityUtils handler = new SwitchAbilityUtils();
        // If ability switch open or the switch is being closed, handle switch change,
        // otherwise show the ability dialog.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            handler.handleSwitchStatesChange(mAllSwitchList, env.get(),
                    isChecked, true);
            notifyAdapter();
            // sync values to global
            GlobalValuesUtils.setYOYOValuesToGlobal();
        } else {
            // if ability switch close, show normal dialog.
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // With the ability closed, the dialog is asked to enable, and the button is shown
                // unchecked until the user confirms in onAbilityDialogClick.
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        }
        // 上报
        final String categoryType = "30";
        final String eventId = "3001";
        final String value = isChecked ? "1" : "0";
        FillTableReportUtil.reportSwitch(categoryType, eventId, value);
    }

    public void stopAutoPlay() {
        // The indicator exists only after initBannerView, in landscape non-split mode.
        if (mIndicatorBanner != null) {
            mIndicatorBanner.stopAutoPlay();
            LogUtil.debug(TAG, "stopAutoPlay");
        }
    }
}
