/*
 * Lists the saved user-info entries that have no name as selectable items, and lets the user merge
 * them into a new user, add them to an existing user, or delete them. onCreate builds the views,
 * then connects the view model. The view model's user-list LiveData feeds initData, which splits
 * entries into named users and uncategorized list items. A second LiveData holds the selected ids
 * and drives the bottom buttons; leaving edit mode clears it. A "query" signal from
 * BrainDataCache, or a restart, reloads the list.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.R;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.business.util.FillTableDataUtils;
import com.hihonor.assistant.filltable.business.view.BottomSheetAddToUserInfoActivity;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.adapter.FillTableUncategorizedInfoAdapter;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.filltable.settings.model.UserRepository;
import com.hihonor.assistant.filltable.settings.viewmodel.UserInfoSettingsViewModel;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class FillTableUncategorizedUserInfoActivity extends FillTableBaseActivity {
    public static final String TAG = "FillTableUncategorizedUserInfoActivity";

    public HwToolbar mToolbar;

    public HwRecyclerView mRecyclerView;

    public FillTableUncategorizedInfoAdapter mSettingAdapter;

    public View mEmptyLayout;

    public HwTextView mTvMessage;

    public View mBottomContainer;

    public HwTextView mCreateBtn;

    public HwTextView mAddBtn;

    public HwTextView mDeleteBtn;

    /**
     * Remembers the current mode so initData can reapply it after a reload and refreshUpdateButton
     * can ignore selection changes outside edit mode.
     */
    public boolean mIsEnterEditMode = false;

    /**
     * Static field, assigned in initViewModel to the view model scoped to the most recently
     * created instance of this activity.
     */
    public static UserInfoSettingsViewModel mViewModel;

    /**
     * Entries with an empty name, rebuilt on every initData call; buildMegerUserInfo looks up the
     * selected ids in this list.
     */
    public List<UserInfo> uncategorizedList = new ArrayList<>();

    /**
     * Entries that have a name; here it only decides whether the add button is shown.
     */
    public ArrayList<UserInfo> mUserList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViewModel and initEvent both use the adapter and the bottom
        // buttons that initView creates.
        initView();
        initViewModel();
        initEvent();
    }

    private void initEvent() {
        // A tap opens the detail screen for the entry, identified by the id the adapter item
        // carries as its extra.
        mSettingAdapter.setOnClickListener(v -> {
            // The view's tag is cast to int, so the adapter must tag each clickable view with its
            // Integer position.
            int pos = (int) v.getTag();
            FillTableListItem item = mSettingAdapter.getItem(pos);
            if (item == null) {
                return;
            }
            String id = item.getExtra();
            Intent intent = new Intent(FillTableUncategorizedUserInfoActivity.this,
                FillTableUserInfoDetailActivity.class);
            intent.putExtra("action", 0);
            intent.putExtra("id", id);
            intent.putExtra("from", TAG);
            ActivityUtil.startActivityWithSystemAnimation(v.getContext(), intent);
        });
        // A long press checks the pressed item, switches to edit mode and records its id in the
        // view model's selection.
        mSettingAdapter.setOnLongClickListener(v -> {
            int pos = (int) v.getTag();
            FillTableListItem item = mSettingAdapter.getItem(pos);
            if (item == null) {
                return false;
            }
            // The item is checked before setEditMode, whose notifyDataSetChanged then draws it as
            // checked.
            item.setChecked(true);
            setEditMode(true);
            String id = item.getExtra();
            mViewModel.addRemoveId(id);
            // Returning true consumes the long click, so no click follows on release.
            return true;
        });
        // Keeps the item's checked flag and the view model's selected-id set in step for every
        // checkbox toggle.
        mSettingAdapter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int pos = (int) buttonView.getTag();
            FillTableListItem item = mSettingAdapter.getItem(pos);
            if (item == null) {
                return;
            }
            String id = item.getExtra();
            item.setChecked(isChecked);

            LogUtil.info(TAG, "onCheckedChanged tag:%s, isChecked:%s", pos, isChecked);
            if (isChecked) {
                mViewModel.addRemoveId(id);
            } else {
                mViewModel.deleteRemoveId(id);
            }
        });
        // Merges the selected entries into one user and opens the editor with action 1. It leaves
        // edit mode after the launch, which also clears the selection.
        mCreateBtn.setOnClickListener(v -> {
            UserInfo userInfo = buildMegerUserInfo();
            if (userInfo == null) {
                ToastUtils.show(ContextUtils.getContext(), getString(2131821131));
                return;
            }
            Intent intent = new Intent(this, FillTableEditUserInfoActivity.class);
            intent.putExtra("action", 1);
            intent.putExtra("info", userInfo);
            ActivityUtil.startActivityWithSystemAnimation(v.getContext(), intent);
            setEditMode(false);
        });
        // All three buttons start unclickable; refreshUpdateButton enables them once the selection
        // is non-empty.
        mCreateBtn.setClickable(false);

        // Passes the merged entries to the bottom sheet for adding to an existing user. Unlike
        // create, this stays in edit mode, so the selection survives.
        mAddBtn.setOnClickListener(v -> {
            UserInfo userInfo = buildMegerUserInfo();
            if (userInfo == null) {
                ToastUtils.show(ContextUtils.getContext(), getString(2131821047));
                return;
            }
            Intent intent = new Intent(this, BottomSheetAddToUserInfoActivity.class);
            intent.putExtra("action", 1);
            intent.putExtra("info", userInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        mAddBtn.setClickable(false);

        mDeleteBtn.setOnClickListener(v -> {
            // A null id makes the dialog delete every selected entry, not a single one.
            showDeleteDialog(null);
        });

        mDeleteBtn.setClickable(false);
    }

    /**
     * Merges all selected uncategorized entries into one new user; null if nothing is selected or merging fails.
     */
    @Nullable
    public final UserInfo buildMegerUserInfo() {
        // With nothing listed or nothing selected there is nothing to merge, so the caller shows a
        // toast instead.
        if (uncategorizedList.isEmpty()) {
            return null;
        }
        HashSet<String> removeIds = mViewModel.getRemoveData().getValue();
        if (removeIds == null || removeIds.isEmpty()) {
            return null;
        }
        // The merge target starts as an empty user. Each selected entry found in uncategorizedList
        // is merged into it through FillTableDataUtils.mergeUserInfo. Selected ids that are not in
        // the list are skipped.
        UserInfo oldUserInfo = UserInfo.createEmptyUser();
        boolean isMergeSuccess = true;
        for (String id : removeIds) {
            for (UserInfo info : uncategorizedList) {
                if (TextUtils.equals(info.getId(), id)) {
                    // Once a merge fails, &= keeps the flag false for the rest of the loop, so the
                    // method returns null. For example, with ids {a, b}, a merges, b fails, and
                    // the result is null.
                    isMergeSuccess &= FillTableDataUtils.mergeUserInfo(info, oldUserInfo);
                    if (!isMergeSuccess) {
                        break;
                    }
                }
            }
        }
        if (isMergeSuccess) {
            return oldUserInfo;
        }
        return null;
    }

    /**
     * The id argument picks single delete; an empty or null id deletes all ids in the current
     * selection.
     */
    private void showDeleteDialog(String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 33948078);
        builder.setTitle(getString(2131821078));
        builder.setPositiveButton(2131821077,
            (dialog, which) -> {
                // Each selected id is deleted through UserRepository. setEditMode(false) then
                // unchecks the items and clears the selection.
                if (TextUtils.isEmpty(id)) {
                    HashSet<String> data = mViewModel.getRemoveData().getValue();
                    if (data != null) {
                        data.forEach(UserRepository.getInstance()::deleteUserInfo);
                    }
                } else {
                    UserRepository.getInstance().deleteUserInfo(id);
                }
                setEditMode(false);
            });
        builder.setNegativeButton(2131821065,
            (dialog, which) -> dialog.dismiss());

        Dialog dialog = builder.create();
        // Touching outside the dialog cancels it, the same as the negative button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initViewModel() {
        // NewInstanceFactory builds the view model with its no-argument constructor, scoped to
        // this activity's ViewModelStore.
        mViewModel = new ViewModelProvider(this,
            new ViewModelProvider.NewInstanceFactory()).get(UserInfoSettingsViewModel.class);
        // Only the "query" value triggers a reload; other values on this shared LiveData are
        // ignored.
        BrainDataCache.getDataChangedLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                if (TextUtils.equals("query", data)) {
                    mViewModel.getData();
                }
            }
        });
        mViewModel.getLiveData().observe(this, new Observer<List<UserInfo>>() {
            @Override
            public void onChanged(List<UserInfo> list) {
                initData(list);
            }
        });
        // Every change to the selected-id set re-evaluates whether the bottom buttons are enabled.
        mViewModel.getRemoveData().observe(this, new Observer<HashSet<String>>() {
            @Override
            public void onChanged(HashSet<String> integers) {
                refreshUpdateButton(integers);
            }
        });
        // The initial load; its result reaches initData through the observer above.
        mViewModel.getData();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // After the activity was stopped, for example while the editor or detail screen was on
        // top, this re-queries personal data and reloads the list.
        BrainDataCache.queryPersonalData();
        mViewModel.getData();
    }

    /**
     * Rebuilds the adapter's own list in place and re-sorts entries. A null list leaves the
     * current items untouched.
     */
    private void initData(List<UserInfo> userList) {
        if (userList == null) {
            LogUtil.info(TAG, "No user data.");
            return;
        }
        LogUtil.info(TAG, "userList size:%s", userList.size());
        ArrayList<FillTableListItem> listItem = mSettingAdapter.getList();
        listItem.clear();
        uncategorizedList.clear();
        mUserList.clear();
        // The selection is read before rebuilding so items that were checked stay checked after a
        // reload.
        HashSet<String> selectedIds = mViewModel.getRemoveData().getValue();
        // Named users are kept aside; entries without a name are listed as uncategorized
        userList.forEach(userInfo -> {
            if (!TextUtils.isEmpty(userInfo.getName())) {
                mUserList.add(userInfo);
                return;
            }
            uncategorizedList.add(userInfo);
            // getTitle polls the same queue twice, so the title is the first non-empty field and
            // the summary is the second. For an entry with an id card and phones "1" and "2", the
            // title is the id card and the summary is "1/2". With only one field the summary is
            // "", so the item is marked single.
            LinkedList<String> pollList = getStringInfoList(userInfo);
            FillTableListItem buildItem = new FillTableListItem(2003,
                getTitle(pollList), "");
            String summary = getTitle(pollList);
            buildItem.setSummary(summary);
            buildItem.setIsSingleItem(TextUtils.isEmpty(summary));
            buildItem.setGroupId(1);
            buildItem.setExtra(userInfo.getId());
            buildItem.setChecked(selectedIds != null && selectedIds.contains(userInfo.getId()));
            buildItem.setShowDivider(true);
            listItem.add(buildItem);
        });
        // Every item is built with a divider, and the last one then drops it.
        if (!listItem.isEmpty()) {
            listItem.get(listItem.size() - 1).setShowDivider(false);
        }
        if (mUserList.isEmpty()) {
            mAddBtn.setVisibility(View.GONE);
        } else {
            mAddBtn.setVisibility(View.VISIBLE);
        }
        // With no uncategorized entries, the list falls back to the empty layout and leaves edit
        // mode. The menu group is hidden after setEditMode(false), because that call makes it
        // visible again.
        if (uncategorizedList.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            this.setEditMode(false);
            mToolbar.getMenu().setGroupVisible(0, false);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            // Reapplies the current mode so the bottom bar, check views and toolbar match the
            // rebuilt list.
            this.setEditMode(mIsEnterEditMode);
        }
    }

    /**
     * Switches between browsing and multi-select. In edit mode, a start icon that exits edit mode
     * replaces the home-up arrow, and the bottom buttons and checkboxes are shown.
     */
    private void setEditMode(boolean isEditMode) {
        ActionBar actionBar = getActionBar();
        if (isEditMode) {
            mBottomContainer.setVisibility(View.VISIBLE);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            ActionBarEx.setStartIcon(actionBar, mToolbar, true, null, v -> {
                setEditMode(false);
            });
            mSettingAdapter.showCheckView(true);
            mToolbar.setTitle(getString(2131821164));
            mToolbar.getMenu().setGroupVisible(0, false);
        } else {
            mBottomContainer.setVisibility(View.GONE);
            mSettingAdapter.showCheckView(false);
            // Leaving edit mode unchecks every item and clears the view model's selection, so the
            // two stay consistent.
            for (int i = 0; i < mSettingAdapter.getList().size(); i++) {
                mSettingAdapter.getList().get(i).setChecked(false);
            }
            ActionBarEx.setStartIcon(actionBar, mToolbar, false, null, null);
            mToolbar.setTitle(getString(2131821164));
            mToolbar.getMenu().setGroupVisible(0, true);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            mViewModel.clearRemoveData();
        }
        // Redraws all rows so the check views appear or disappear with the mode.
        mSettingAdapter.notifyDataSetChanged();
        mIsEnterEditMode = isEditMode;
    }

    /**
     * Removes and returns the head of the queue, or "" when the queue is null, empty or its head
     * is null. Repeated calls walk through the fields in order.
     */
    private String getTitle(LinkedList<String> pollList) {
        String title = "";
        if (pollList == null || pollList.isEmpty()) {
            return title;
        }
        String str = pollList.poll();
        return str == null ? "" : str;
    }

    /**
     * Collects the non-empty fields in a fixed order: id card, phones, emails, home addresses,
     * company address, driving license. Multi-valued fields are joined with "/", so emails ["a",
     * "b"] become "a/b".
     */
    public final LinkedList<String> getStringInfoList(UserInfo userInfo) {
        LinkedList<String> stringList = new LinkedList<>();
        if (!TextUtils.isEmpty(userInfo.getIdCard())) {
            stringList.add(userInfo.getIdCard());
        }
        if (userInfo.getPhone() != null && !userInfo.getPhone().isEmpty()) {
            stringList.add(String.join("/", userInfo.getPhone()));
        }
        if (userInfo.getEmail() != null && !userInfo.getEmail().isEmpty()) {
            stringList.add(String.join("/", userInfo.getEmail()));
        }
        if (userInfo.getHomeAddress() != null && !userInfo.getHomeAddress().isEmpty()) {
            stringList.add(String.join("/", userInfo.getHomeAddress()));
        }
        if (!TextUtils.isEmpty(userInfo.getCompanyAddress())) {
            stringList.add(userInfo.getCompanyAddress());
        }
        if (!TextUtils.isEmpty(userInfo.getDrivingLicense())) {
            stringList.add(userInfo.getDrivingLicense());
        }
        return stringList;
    }

    /**
     * Outside edit mode the buttons are hidden, so selection changes are ignored. Inside it, one
     * shared flag enables or disables all three buttons together.
     */
    private void refreshUpdateButton(HashSet<String> removeId) {
        if (!mIsEnterEditMode) {
            return;
        }
        LogUtil.info(TAG, "refreshUpdateButton removeId:%s", JsonUtil.beanToJson(removeId));
        boolean clickable = (removeId != null && !removeId.isEmpty());
        setBottomBtnClickable(mCreateBtn, clickable, 2131231502,
                2131233168);
        setBottomBtnClickable(mAddBtn, clickable, 2131231500,
                2131232719);
        setBottomBtnClickable(mDeleteBtn, clickable, 2131231503,
                2131232930);
    }

    /**
     * Applies the enabled or disabled text color and top icon to a bottom button. setBounds is
     * required because setCompoundDrawables draws a drawable at its existing bounds and does not
     * size it.
     */
    public void setBottomBtnClickable(HwTextView textView, Boolean clickable,
            @DrawableRes int enableResId, @DrawableRes int disableResId) {
        Drawable drawable;
        if (clickable) {
            textView.setClickable(true);
            textView.setTextColor(getResources().getColor(2131101367));
            drawable = getResources().getDrawable(enableResId);
        } else {
            textView.setClickable(false);
            textView.setTextColor(getResources().getColor(2131101374));
            drawable = getResources().getDrawable(disableResId);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Inflates the layout and looks up every view that the later init steps and listeners rely on.
     */
    private void initView() {
        setContentView(2131494136);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            mToolbar.setTitle(getString(2131821164));
            setActionBar(mToolbar);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        mRecyclerView = findViewById(R.id.recycler_view);
        HnBlurBasePattern blurBasePattern = findViewById(R.id.blur_view);
        // Links the toolbar, blur view and recycler view so the list scrolls under a blurred
        // toolbar.
        ActivityUtil.setBlurPattern(this, mToolbar, blurBasePattern, mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // dispatchTouchEvent casts the layout manager to LinearLayoutManager, so it must stay
        // linear.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSettingAdapter = new FillTableUncategorizedInfoAdapter();
        mRecyclerView.setAdapter(mSettingAdapter);

        mEmptyLayout = findViewById(R.id.fill_table_uncategorized_info_empty_layout);
        mTvMessage = findViewById(R.id.brain_tv_message);
        mTvMessage.setText(getString(2131821134));

        mBottomContainer = findViewById(R.id.fill_table_uncategorized_info_bottom_container);
        // The three buttons are looked up inside the bottom container, not the whole layout.
        mCreateBtn = mBottomContainer.findViewById(R.id.btn_create);
        mCreateBtn.setText(getString(2131821130));
        mAddBtn = mBottomContainer.findViewById(R.id.btn_add);
        mAddBtn.setText(getString(2131821049));
        mDeleteBtn = mBottomContainer.findViewById(R.id.btn_delete);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu. Its group 0 is the one that setEditMode and initData
        // toggle.
        getMenuInflater().inflate(2131558400, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Home closes the screen, and the multi-choose item enters edit mode with no item
        // selected.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.item_multi_chose_mode) {
            setEditMode(true);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Hides any revealed delete view of the visible items when a new touch starts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each new touch, every visible row hides its revealed delete view. The event is then
        // dispatched normally, so the same touch still reaches the list.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (lm != null) {
                int firstItemPosition = lm.findFirstVisibleItemPosition();
                int itemCount = lm.findLastVisibleItemPosition();
                for (int i = firstItemPosition; i <= itemCount; i++) {
                    FillTableUncategorizedInfoAdapter.ViewHolder itemHolder =
                            (FillTableUncategorizedInfoAdapter.ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(i);
                    if (itemHolder != null) {
                        itemHolder.hideDeleteView();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity's observers from the data-changed LiveData owned by
        // BrainDataCache.
        BrainDataCache.getDataChangedLiveData().removeObservers(this);
    }
}
