/*
 * Shows the saved user profiles as a list and lets the user open one, add a new one, or delete
 * profiles singly or in a multi-select edit mode. The view model's user LiveData feeds initData,
 * which rebuilds the adapter's list. Its remove-id LiveData feeds refreshUpdateButton, which
 * enables or disables the bottom delete and select-all buttons. A "query" event from
 * BrainDataCache, or a return to the screen, reloads the data. A long press enters edit mode; the
 * start icon or a confirmed delete leaves it through setEditMode, which keeps mIsEnterEditMode,
 * the add item, the hint item and the bottom bar consistent.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.R;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.adapter.FillTableSlideItemAdapter;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.filltable.settings.model.UserRepository;
import com.hihonor.assistant.filltable.settings.viewmodel.UserInfoSettingsViewModel;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 一键填表设置页用户信息页
 */
public class FillTableUserInfoActivity extends FillTableBaseActivity {
    public static final String TAG = "FillTableUserInfoActivity";

    /**
     * initData and setEditMode change this adapter's list in place; the activity decides what the
     * list holds and then calls notifyDataSetChanged.
     */
    public FillTableSlideItemAdapter settingAdapter;

    public HwRecyclerView hwRecyclerView;

    /**
     * Created on the first call to setEditMode(false) and reused after that, so the same object
     * can be removed when edit mode starts and added back when it ends.
     */
    public FillTableListItem mAddUserItem;

    public HwToolbar mToolbar;

    /**
     * Exists only while at least one user has an empty name; initData sets it back to null when no
     * such user remains.
     */
    public FillTableListItem mHintItem;

    public View mBottomContainer;

    public HwTextView mDeleteBtn;

    public HwTextView mSelectAllBtn;

    /**
     * Kept across data reloads: initData reapplies it, and refreshUpdateButton does nothing while
     * it is false.
     */
    public boolean mIsEnterEditMode = false;

    public UserInfoSettingsViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filltable_user_info);

        mToolbar = findViewById(R.id.filltable_toolbar);
        if (mToolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            mToolbar.setTitle(getString(R.string.filltable_user_info_title));
            setActionBar(mToolbar);
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        hwRecyclerView = findViewById(R.id.recyclerView);
        mBottomContainer = findViewById(R.id.bottom_container);
        mDeleteBtn = mBottomContainer.findViewById(R.id.delete_btn);
        mSelectAllBtn = mBottomContainer.findViewById(R.id.select_all_btn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hwRecyclerView.setLayoutManager(layoutManager);
        hwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        settingAdapter = new FillTableSlideItemAdapter();
        hwRecyclerView.setAdapter(settingAdapter);

        HnBlurBasePattern hnBlurBasePattern = findViewById(R.id.blurBasePattern);
        ActivityUtil.setBlurPattern(this, mToolbar, hnBlurBasePattern, hwRecyclerView);

        // The view model is scoped to this activity, so it keeps the selected ids across
        // configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(UserInfoSettingsViewModel.class);
        // Must run after viewModel is assigned; it also makes the first getData call.
        registerViewModel();
        initClick();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads when the user comes back from another screen, so users added, edited or deleted
        // there show up here.
        BrainDataCache.queryPersonalData();
        viewModel.getData();
    }

    private void registerViewModel() {
        // Only the "query" event triggers a reload; any other event value is ignored.
        BrainDataCache.getDataChangedLiveData().observe(this, event -> {
            if (TextUtils.equals("query", event)) {
                viewModel.getData();
            }
        });
        viewModel.getLiveData().observe(this, this::initData);
        viewModel.getRemoveData().observe(this, this::refreshUpdateButton);
        viewModel.getData();
    }

    private void refreshUpdateButton(HashSet<String> removeId) {
        // Outside edit mode the bottom bar is hidden, so its buttons are left unchanged.
        if (!mIsEnterEditMode) {
            return;
        }
        LogUtil.info(TAG, "refreshUpdateButton removeId:", JsonUtil.beanToJson(removeId));
        Drawable drawable;
        // Delete is enabled only when at least one id is selected; a null or empty set disables
        // it.
        if (removeId != null && !removeId.isEmpty()) {
            mDeleteBtn.setClickable(true);
            mDeleteBtn.setTextColor(getResources().getColor(R.color.magic_color_blue));
            boolean isDark = ActivityUtil.isNightMode(this);
            if (isDark) {
                drawable = getResources().getDrawable(R.drawable.ic_public_delete_popupwindow_dark);
            } else {
                drawable = getResources().getDrawable(R.drawable.ic_public_delete_popupwindow);
            }
        } else {
            mDeleteBtn.setClickable(false);
            mDeleteBtn.setTextColor(getResources().getColor(R.color.magic_color_gray_3_33));
            boolean isDark = ActivityUtil.isNightMode(this);
            if (isDark) {
                drawable = getResources().getDrawable(R.drawable.ic_icsvg_public_single_delete_dark);
            } else {
                drawable = getResources().getDrawable(R.drawable.ic_public_delete_popupwindow_dark);
            }
        }
        // setCompoundDrawables draws nothing unless bounds are set, so each icon is sized to its
        // intrinsic width and height first.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mDeleteBtn.setCompoundDrawables(null, drawable, null, null);

        // Select all is disabled once the number of selected ids equals the number of named users,
        // e.g. 3 selected of 3. Only the counts are compared.
        List<UserInfo> userInfoList = viewModel.getLiveData().getValue();
        // If either the selection or the user list is null, the else branch runs and select all
        // stays enabled.
        if (removeId != null && userInfoList != null
            && removeId.size() == userInfoList.stream().filter(u -> !TextUtils.isEmpty(u.getName())).count()) {
            mSelectAllBtn.setClickable(false);
            mSelectAllBtn.setTextColor(getResources().getColor(R.color.magic_color_gray_3_33));
            boolean isDark = ActivityUtil.isNightMode(this);
            if (isDark) {
                drawable = getResources().getDrawable(R.drawable.ic_icsvg_public_check_dark);
            } else {
                drawable = getResources().getDrawable(R.drawable.ic_public_check_cancel);
            }
        } else {
            mSelectAllBtn.setClickable(true);
            mSelectAllBtn.setTextColor(getResources().getColor(R.color.magic_color_blue));
            boolean isDark = ActivityUtil.isNightMode(this);
            if (isDark) {
                drawable = getResources().getDrawable(R.drawable.ic_public_check_cancel);
            } else {
                drawable = getResources().getDrawable(2131231505);
            }
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mSelectAllBtn.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Example: users [A (other), B (self), unnamed] produce [hint, B, A, footer]. A's divider is
     * turned off. Outside edit mode, setEditMode then appends the add item after the footer.
     */
    private void initData(List<UserInfo> userList) {
        if (userList == null) {
            LogUtil.info(TAG, "No user data.");
            return;
        }
        LogUtil.info(TAG, "userList size:%s", userList.size());
        // The adapter's own list object is reused. Clearing it also removes the add item, which
        // setEditMode puts back.
        ArrayList<FillTableListItem> list = settingAdapter.getList();
        List<UserInfo> noNameUserList = new ArrayList<>();

        list.clear();
        userList.forEach(userInfo -> {
            // Users with an empty name get no row of their own; they only cause the hint row to
            // appear.
            if (TextUtils.isEmpty(userInfo.getName())) {
                noNameUserList.add(userInfo);
                return;
            }
            boolean isSelf = userInfo.isMyself();
            FillTableListItem listItem = new FillTableListItem(2003, userInfo.getName(), "");
            listItem.setExtra(userInfo.getId());
            if (isSelf) {
                listItem.setGroupId(0);
                listItem.setImg(R.drawable.ic_public_user_me);
                listItem.setSummary(getString(2131821127));
                // The self user is moved to the top; if several users are marked as self, the last
                // one processed ends up first.
                list.add(0, listItem);
            } else {
                listItem.setGroupId(1);
                listItem.setShowDivider(true);
                listItem.setIsSingleItem(true);
                list.add(listItem);
            }
        });
        if (!noNameUserList.isEmpty()) {
            if (mHintItem == null) {
                mHintItem = new FillTableListItem(2205, "", "");
                mHintItem.setGroupId(2);
                mHintItem.setEnabled(true);
            }
            // The hint row goes above everything else, including the self user.
            list.add(0, mHintItem);
        } else {
            mHintItem = null;
        }
        if (!list.isEmpty()) {
            // Runs before the footer is added, so it turns off the divider of the last real row.
            list.get(list.size() - 1).setShowDivider(false);
        }
        FillTableListItem footViewItem = new FillTableListItem(100, "", "");
        footViewItem.setGroupId(-1);
        list.add(footViewItem);

        // Reapplies the current mode to the rebuilt list, which restores the add item and the
        // hint's enabled state.
        setEditMode(mIsEnterEditMode);
        settingAdapter.notifyDataSetChanged();
    }

    private void initClick() {
        settingAdapter.setOnClickListener(view -> {
            // The view tag holds the adapter position, which is used to look up the row's item.
            int tag = (int)view.getTag();
            FillTableListItem item = settingAdapter.getItem(tag);
            if (item == null) {
                return;
            }

            Intent intent;
            // Type 14 is the add item created in setEditMode and opens the editor with action 1.
            // Type 2205 is the hint row and opens the uncategorized screen. Any other row opens
            // the detail screen with its user id.
            if (item.getType() == 14) {
                intent = new Intent(this, FillTableEditUserInfoActivity.class);
                intent.putExtra("action", 1);
            } else if (item.getType() == 2205) {
                intent = new Intent(this, FillTableUncategorizedUserInfoActivity.class);
                intent.putExtra("action", 0);
            } else {
                String id = item.getExtra();
                intent = new Intent(this, FillTableUserInfoDetailActivity.class);
                intent.putExtra("action", 0);
                intent.putExtra("id", id);
            }
            ActivityUtil.startActivityWithSystemAnimation(view.getContext(), intent);
        });
        // Keeps each item's checked flag and the view model's selected ids in step. The
        // selected-id LiveData then drives refreshUpdateButton.
        settingAdapter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int tag = (int)buttonView.getTag();
            FillTableListItem item = settingAdapter.getItem(tag);
            if (item == null) {
                return;
            }
            String id = item.getExtra();
            item.setChecked(isChecked);
            LogUtil.info(TAG, "onCheckedChanged tag:%s, isChecked:%s", tag, isChecked);
            if (isChecked) {
                viewModel.addRemoveId(id);
            } else {
                viewModel.deleteRemoveId(id);
            }
        });
        // A long press enters edit mode with the pressed row already selected. It returns false,
        // so the event is not consumed.
        settingAdapter.setOnLongClickListener(view -> {
            int tag = (int)view.getTag();
            FillTableListItem item = settingAdapter.getItem(tag);
            if (item == null) {
                return false;
            }
            // setEditMode(true) does not show the checkboxes itself, so this call is needed.
            settingAdapter.showCheckView(true);
            setEditMode(true);
            item.setChecked(true);
            // Added after setEditMode(true), because refreshUpdateButton only updates the buttons
            // while edit mode is on.
            viewModel.addRemoveId(item.getExtra());
            settingAdapter.notifyDataSetChanged();
            return false;
        });
        settingAdapter.setOnDeleteClickListener(view -> {
            int tag = (int)view.getTag();
            FillTableListItem item = settingAdapter.getItem(tag);
            if (item == null) {
                return;
            }
            String id = item.getExtra();
            // A swipe delete removes just this row's user.
            showDeleteDialog(id);
        });

        mDeleteBtn.setOnClickListener(view -> {
            // A null id tells showDeleteDialog to delete every selected id.
            showDeleteDialog(null);
        });
        // 默认无勾选
        mDeleteBtn.setClickable(false);
        mSelectAllBtn.setOnClickListener(view -> {
            settingAdapter.getList().forEach(item -> {
                // Only rows that carry a user id in their extra are selected. Rows without one,
                // such as the hint, footer and add item, are skipped.
                if (TextUtils.isEmpty(item.getExtra())) {
                    return;
                }
                item.setChecked(true);
                viewModel.addRemoveId(item.getExtra());
            });
            settingAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Switches the bottom bar, the up arrow, the add item, the hint's enabled state and the
     * toolbar start icon between browsing and multi-select.
     */
    private void setEditMode(boolean isEdit) {
        mIsEnterEditMode = isEdit;
        ActionBar actionBar = getActionBar();
        if (mIsEnterEditMode) {
            mBottomContainer.setVisibility(View.VISIBLE);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            // Removes the add item so it cannot be tapped while selecting; nothing changes if it
            // was never created.
            settingAdapter.getList().remove(mAddUserItem);
            if (mHintItem != null) {
                mHintItem.setEnabled(false);
            }
            // The start icon becomes an exit control. It unchecks every row, clears the selected
            // ids and returns to browsing.
            ActionBarEx.setStartIcon(actionBar, mToolbar, true, null, v -> {
                settingAdapter.getList().forEach(item -> {
                    if (TextUtils.isEmpty(item.getExtra())) {
                        return;
                    }
                    item.setChecked(false);
                });
                viewModel.clearRemoveData();
                setEditMode(false);
                settingAdapter.notifyDataSetChanged();
            });
            mToolbar.setTitle(getString(R.string.filltable_user_info_title));
        } else {
            mBottomContainer.setVisibility(View.GONE);
            settingAdapter.showCheckView(false);
            if (mHintItem != null) {
                mHintItem.setEnabled(true);
            }
            if (mAddUserItem == null) {
                mAddUserItem = new FillTableListItem(14, "", "");
                mAddUserItem.setTitle(R.string.filltable_user_info_add);
            }
            // Adds the add item only if it is missing, so repeated calls do not add it twice.
            if (!settingAdapter.getList().contains(mAddUserItem)) {
                settingAdapter.getList().add(mAddUserItem);
            }
            for (int i = 0; i < settingAdapter.getList().size(); i++) {
                settingAdapter.getList().get(i).setChecked(false);
            }
            ActionBarEx.setStartIcon(actionBar, mToolbar, false, null, null);
            mToolbar.setTitle(getString(R.string.filltable_user_info_title));
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // Clearing the selected ids here does not redraw the buttons, since edit mode is
            // already off.
            viewModel.clearRemoveData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On every touch down, closes any swiped-open delete action on the visible rows. Rows that
        // are not laid out return no holder and are skipped.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) hwRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                while (firstItemPosition <= lastItemPosition) {
                    FillTableSlideItemAdapter.ViewHolder itemViewHolder =
                        (FillTableSlideItemAdapter.ViewHolder) hwRecyclerView.findViewHolderForLayoutPosition(firstItemPosition);
                    if (itemViewHolder != null) {
                        itemViewHolder.hideDeleteView();
                    }
                    firstItemPosition++;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * An empty or null id deletes every selected id; otherwise only the given user is deleted.
     */
    private void showDeleteDialog(String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 33948078);
        builder.setTitle(getString(R.string.filltable_user_info_delete_title));
        builder.setPositiveButton(R.string.settings_common_delete, (dialog, which) -> {
            if (TextUtils.isEmpty(id)) {
                // Deletes the ids selected at the moment the user confirms.
                HashSet<String> removeIds = viewModel.getRemoveData().getValue();
                if (removeIds != null) {
                    removeIds.forEach(UserRepository.getInstance()::deleteUserInfo);
                }
            } else {
                UserRepository.getInstance().deleteUserInfo(id);
            }
            // Leaves edit mode and redraws the current list after the deletes are requested.
            setEditMode(false);
            settingAdapter.notifyDataSetChanged();
        });
        builder.setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity's observers from the shared cache LiveData.
        BrainDataCache.getDataChangedLiveData().removeObservers(this);
    }
}
