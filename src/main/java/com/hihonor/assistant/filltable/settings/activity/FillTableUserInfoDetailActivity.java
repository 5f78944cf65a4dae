/*
 * Shows one user's details as a grouped list: name, phone numbers, emails and merged addresses,
 * then a certificates section with the ID card and driving license. The user is looked up in
 * UserRepository by id, taken from the intent the first time and from the loaded user after that,
 * and the screen works on a clone. A "query" event from BrainDataCache reloads the repository and
 * rebuilds the list. The edit button opens the editor. The menu marks or unmarks the user as self,
 * which is saved through changeMyself, or deletes the user and closes the screen.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.R;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.business.util.ListUtils;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.adapter.FillTableSettingsAdapter;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.filltable.settings.model.UserRepository;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键填表设置页用户信息详情页
 */
public class FillTableUserInfoDetailActivity extends FillTableBaseActivity {
    public static final String TAG = "FillTableUserInfoDetailActivity";

    /**
     * 身份证符号
     */
    private static final int ICON_ID_CARD = R.drawable.ic_public_user_me;

    /**
     * 驾驶证符号
     */
    private static final int ICON_DRIVING_LICENSE = R.drawable.ic_public_user_driving_licence;

    /**
     * 邮箱符号
     */
    private static final int ICON_EMAIL = R.drawable.ic_public_user_email;

    /**
     * 电话符号
     */
    private static final int ICON_PHONE = R.drawable.ic_public_user_phone;

    /**
     * 地址符号
     */
    private static final int ICON_ADDRESS = R.drawable.ic_public_user_location;

    public FillTableSettingsAdapter settingAdapter;

    /**
     * A clone from the repository, or an empty user if the id is not found; once loaded, its id is
     * used for every reload.
     */
    public UserInfo userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filltable_user_info_detail);

        HwToolbar userInfoToolbar = findViewById(R.id.filltable_toolbar);
        if (userInfoToolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            userInfoToolbar.setTitle("");
            setActionBar(userInfoToolbar);
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }

        HwRecyclerView hwRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hwRecyclerView.setLayoutManager(layoutManager);
        hwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        settingAdapter = new FillTableSettingsAdapter();
        hwRecyclerView.setAdapter(settingAdapter);
        HnBlurBasePattern hnBlurBasePattern = findViewById(R.id.blurBasePattern);
        ActivityUtil.setBlurPattern(this, userInfoToolbar, hnBlurBasePattern, hwRecyclerView);

        // Must be assigned before initView, which reads it.
        userInfo = getUserInfo();
        initView();
        initClick();
        BrainDataCache.getDataChangedLiveData().observe(this, event -> {
            if (TextUtils.equals("query", event)) {
                // Reloads the repository first, so getUserInfo re-reads this user from fresh data.
                UserRepository.getInstance().getAllUserInfo();
                userInfo = getUserInfo();
                initView();
            }
        });
    }

    /**
     * Example: phones [p1, p2], no emails, home [h1] and company c1 give the rows: name, p1 with
     * icon, p2, h1 with icon, c1, followed by any certificate rows.
     */
    private void initView() {
        ArrayList<ListTypeItem> list = settingAdapter.getList();
        list.clear();

        FillTableListItem nameItem = new FillTableListItem(2200, userInfo.getName(), "");
        nameItem.setGroupId(-1);
        nameItem.setExtra(userInfo.getId());
        list.add(nameItem);
        setContainerView(list, userInfo.getPhone(), ICON_PHONE);
        setContainerView(list, userInfo.getEmail(), ICON_EMAIL);
        setContainerView(list, mergeAddress(userInfo), ICON_ADDRESS);

        // The certificates header is added only when at least one certificate value is present.
        if (!TextUtils.isEmpty(userInfo.getIdCard()) || !TextUtils.isEmpty(userInfo.getDrivingLicense())) {
            FillTableListItem cetificatesItem = new FillTableListItem(3, "", "");
            cetificatesItem.setGroupId(-1);
            cetificatesItem.setBelongGroupKey(getString(R.string.filltable_user_info_group_label));
            cetificatesItem.setTitle(R.string.filltable_user_info_cetificates_title);
            list.add(cetificatesItem);
        }
        if (!TextUtils.isEmpty(userInfo.getIdCard())) {
            FillTableListItem idCardItem = new FillTableListItem(2203, userInfo.getIdCard(), "");
            idCardItem.setTitle(R.string.filltable_user_info_idcard);
            idCardItem.setImg(ICON_ID_CARD);
            idCardItem.setGroupId(0);
            list.add(idCardItem);
        }
        if (!TextUtils.isEmpty(userInfo.getDrivingLicense())) {
            FillTableListItem drivingLicenseItem = new FillTableListItem(2203, userInfo.getDrivingLicense(), "");
            drivingLicenseItem.setTitle(R.string.filltable_user_info_driving);
            drivingLicenseItem.setImg(ICON_DRIVING_LICENSE);
            drivingLicenseItem.setGroupId(0);
            list.add(drivingLicenseItem);
        }
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Home addresses come first, then the company address unless it is empty or already listed.
     * For example, home [A, B] with company B gives [A, B].
     */
    private List<String> mergeAddress(UserInfo userInfo) {
        List<String> allAddress = new ArrayList<>();
        List<String> homeAddress = userInfo.getHomeAddress();
        if (ListUtils.isNotNullOrEmpty(homeAddress)) {
            allAddress.addAll(homeAddress);
        }
        String companyAddress = userInfo.getCompanyAddress();
        if (!TextUtils.isEmpty(companyAddress) && !allAddress.contains(companyAddress)) {
            allAddress.add(companyAddress);
        }
        return allAddress;
    }

    /**
     * The first value becomes a type 2201 row with the icon. Later values become type 2202 rows
     * without an icon, and empty later values are skipped. A null or empty list adds nothing.
     */
    public final void setContainerView(ArrayList<ListTypeItem> list, List<String> containerList, int iconId) {
        if (containerList != null && !containerList.isEmpty()) {
            FillTableListItem containerFirstItem = new FillTableListItem(2201, containerList.get(0), "");
            containerFirstItem.setGroupId(0);
            containerFirstItem.setImg(iconId);
            list.add(containerFirstItem);

            for (int i = 1; i < containerList.size(); i++) {
                if (!TextUtils.isEmpty(containerList.get(i))) {
                    FillTableListItem containerItem = new FillTableListItem(2202, containerList.get(i), "");
                    containerItem.setGroupId(0);
                    list.add(containerItem);
                }
            }
        }
    }

    public final UserInfo getUserInfo() {
        // Uses the loaded user's id when there is one, so reloads follow the same user; otherwise
        // it uses the "id" intent extra.
        String userId = userInfo != null ? userInfo.getId() : getIntent().getStringExtra("id");
        return UserRepository.getInstance().getUserInfoById(userId)
                .map(UserInfo::clone).orElse(UserInfo.createEmptyUser());
    }

    private void initClick() {
        HwImageButton hwImageButton = findViewById(R.id.settings_detail_image_button);
        if (hwImageButton != null) {
            hwImageButton.setContentDescription(getString(R.string.edit));
            hwImageButton.setVisibility(View.VISIBLE);
            hwImageButton.setImageResource(R.drawable.ic_label_edit1);
            hwImageButton.setOnClickListener(view -> {
                Intent intent = new Intent(this, FillTableEditUserInfoActivity.class);
                // Action 2 together with the user id opens the editor on this user.
                intent.putExtra("action", 2);
                intent.putExtra("id", userInfo.getId());
                ActivityUtil.startActivityWithSystemAnimation(view.getContext(), intent);
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filltable_user_info_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.me);
        if (menuItem == null) {
            return true;
        }
        // When this screen is opened from the uncategorized screen, the self toggle is hidden.
        if (TextUtils.equals(getIntent().getStringExtra("from"), "FillTableUncategorizedUserInfoActivity")) {
            menuItem.setVisible(false);
        } else {
            setMenuText(menuItem, userInfo.isMyself());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.me) {
            // Flips the flag on the local copy, updates the menu title to match, then saves the
            // change through changeMyself.
            boolean isMyself = userInfo.isMyself();
            userInfo.setMyself(!isMyself);
            setMenuText(item, !isMyself);
            UserRepository.getInstance().changeMyself(userInfo);
        } else if (itemId == R.id.delete_button) {
            showDeleteDialog();
        } else {
            // Other items go to the base class; the items handled here return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public final void setMenuText(@NonNull MenuItem menuItem, boolean isMyself) {
        if (isMyself) {
            menuItem.setTitle(R.string.filltable_user_info_removemine);
        } else {
            menuItem.setTitle(R.string.filltable_user_info_addmine);
        }
    }

    public final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 33948078);
        builder.setTitle(getString(R.string.filltable_user_info_delete));
        builder.setPositiveButton(R.string.settings_common_delete, (dialog, which) -> {
            // Deletes this user by id, then closes the screen because there is nothing left to
            // show.
            String id = userInfo.getId();
            UserRepository.getInstance().deleteUserInfo(id);
            finish();
        });
        builder.setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
