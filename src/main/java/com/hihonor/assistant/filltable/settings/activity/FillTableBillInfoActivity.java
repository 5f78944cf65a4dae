/*
 * Shows the user's saved bills as a list and lets the user open one, add one, select several and
 * delete them. onCreate wires the views and adapter, obtains the view model, registers observers
 * and asks for data. The view model's bill list feeds initData, which rebuilds the adapter rows,
 * and its remove-id set feeds refreshUpdateButton, which updates the bottom buttons. Edit mode is
 * entered by a long press and left through the toolbar start icon or after a delete. The adapter
 * list, mHintItem, mAddUserItem and mIsEnterEditMode are state shared by these methods.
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.business.bean.BillInfo;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.adapter.FillTableSlideItemAdapter;
import com.hihonor.assistant.filltable.settings.model.BillRepository;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.filltable.settings.viewmodel.BillInfoSettingsViewModel;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * There are operations such as adding bills to the system, deleting bills, and clicking
 * details to browse bill information.
 */
public class FillTableBillInfoActivity extends FillTableBaseActivity {
    public static final String TAG = "FillTableBillInfoActivity";

    public BillInfoSettingsViewModel viewModel;
    public FillTableSlideItemAdapter settingAdapter;
    public HwRecyclerView hwRecyclerView;
    public View mBottomContainer;
    /**
     * Remembered so that initData can reapply the current mode after it rebuilds the rows.
     */
    public boolean mIsEnterEditMode = false;
    /**
     * Type 14 row, created on first leaving edit mode. It sits at the end of the list outside edit
     * mode and is removed while editing.
     */
    public FillTableListItem mAddUserItem;
    /**
     * Type 2205 row placed at index 0 when some bills have an empty company. It is reused across
     * refreshes and set to null when no such bill remains.
     */
    public FillTableListItem mHintItem;
    public HwToolbar mToolbar;
    public HwTextView mDeleteBtn;
    public HwTextView mSelectAllBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_table_activity_bill_info);
        // The toolbar must exist before initRecyclerView, which hands mToolbar to the blur
        // pattern. The view model must exist before registerViewModel and getData. initClick comes
        // last because it attaches listeners to the adapter and the bottom buttons.
        initToolbarActionBar();
        hwRecyclerView = findViewById(R.id.bill_display_show_list);
        mBottomContainer = findViewById(R.id.bill_display_edit_bottom);
        mDeleteBtn = mBottomContainer.findViewById(R.id.fill_table_delete_bill_btn);
        mSelectAllBtn = mBottomContainer.findViewById(R.id.select_all_btn);
        initRecyclerView();
        initViewModel();
        registerViewModel();
        viewModel.getData();
        initClick();
    }

    /**
     * All three observers are bound to this activity's lifecycle. A "query" event from the cache
     * triggers a reload of the bill list.
     */
    public final void registerViewModel() {
        BrainDataCache.getDataChangedLiveData().observe(this, data -> {
            if (TextUtils.equals("query", data)) {
                viewModel.getData();
            }
        });
        viewModel.getLiveData().observe(this, this::initData);
        viewModel.getRemoveData().observe(this, this::refreshUpdateButton);
    }

    /**
     * Runs whenever the remove set changes. Delete is greyed and unclickable when nothing is
     * selected. Select-all is greyed when the selected count equals the size of the view model's
     * full bill list, so with 3 bills and 3 ids selected it is disabled, and with 2 selected it is
     * enabled.
     */
    public final void refreshUpdateButton(HashSet<String> removeData) {
        Drawable drawable;
        if (removeData == null || removeData.isEmpty()) {
            mDeleteBtn.setClickable(false);
            mDeleteBtn.setTextColor(getResources().getColor(R.color.magic_color_bg_6));
            drawable = getResources().getDrawable(R.drawable.filladdressdetail_delete_grey);
        } else {
            mDeleteBtn.setClickable(true);
            mDeleteBtn.setTextColor(getResources().getColor(
                    R.color.hn_text_primary_ca));
            drawable = getResources().getDrawable(R.drawable.filladdressdetail_delete_black);
        }
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to the
        // intrinsic size here, or the icon would have no size.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mDeleteBtn.setCompoundDrawables(null, drawable, null, null);

        // This size comes from the unfiltered list, which also counts bills with an empty company.
        List<BillInfo> billInfos = viewModel.getLiveData().getValue();
        Drawable selectDrawable;
        if (removeData != null && billInfos != null && removeData.size() == billInfos.size()) {
            mSelectAllBtn.setClickable(false);
            mSelectAllBtn.setTextColor(getResources().getColor(R.color.magic_color_bg_6));
            selectDrawable = getResources().getDrawable(R.drawable.fill_table_select_all_un);
        } else {
            mSelectAllBtn.setClickable(true);
            mSelectAllBtn.setTextColor(getResources().getColor(
                    R.color.hn_text_primary_ca));
            selectDrawable = getResources().getDrawable(R.drawable.fill_table_select_all);
        }
        if (selectDrawable != null) {
            selectDrawable.setBounds(0, 0, selectDrawable.getIntrinsicWidth(),
                    selectDrawable.getIntrinsicHeight());
        }
        mSelectAllBtn.setCompoundDrawables(null, selectDrawable, null, null);
    }

    /**
     * Rebuilds the adapter's own list object in place rather than replacing it. Each bill with a
     * company becomes a type 2003 row (title is the company, subtitle is the tax ID, extra is the
     * bill id, group 1) followed by a type 100 divider in group -1. For bills X, "" and Y, the
     * result is [hint, X, divider, Y, divider], and setEditMode then appends the add row outside
     * edit mode.
     */
    public final void initData(List<BillInfo> billInfoList) {
        // With a null list the current rows are left untouched.
        if (billInfoList == null) {
            LogUtil.info(TAG, "No bill data.");
            return;
        }
        LogUtil.info(TAG, "billInfoList size:%s", billInfoList.size());
        List<FillTableListItem> list = settingAdapter.getList();
        List<BillInfo> emptyList = new ArrayList<>();
        list.clear();
        // The rebuilt rows start unchecked, so any ids still selected would no longer match a
        // checked row.
        viewModel.clearRemoveData();
        billInfoList.forEach(billInfo -> {
            if (TextUtils.isEmpty(billInfo.getCompany())) {
                emptyList.add(billInfo);
                return;
            }
            FillTableListItem item = new FillTableListItem(2003,
                    billInfo.getCompany(), billInfo.getTaxId());
            item.setExtra(billInfo.getId());
            item.setImg(R.drawable.fill_table_bill_custom);
            item.setGroupId(1);
            list.add(item);
            FillTableListItem deviderItem = new FillTableListItem(100, "", "");
            deviderItem.setGroupId(-1);
            list.add(deviderItem);
        });
        // Bills with an empty company are not listed one by one; a single hint row at the top
        // stands for all of them.
        if (!emptyList.isEmpty()) {
            if (mHintItem == null) {
                mHintItem = new FillTableListItem(2205,
                        "", "");
                mHintItem.setGroupId(0);
                mHintItem.setEnabled(true);
            }
            list.add(0, mHintItem);
        } else {
            mHintItem = null;
        }
        // Must follow list.clear(), which also dropped the add row. Outside edit mode this appends
        // the add row again and unchecks everything; inside edit mode it keeps the add row out.
        setEditMode(mIsEnterEditMode);
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Re-queries the cache and reloads when the user comes back from the detail, edit or
     * uncategorized screens, so changes made there are shown.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        BrainDataCache.queryPersonalData();
        viewModel.getData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hwRecyclerView.setLayoutManager(layoutManager);
        settingAdapter = new FillTableSlideItemAdapter();
        hwRecyclerView.setAdapter(settingAdapter);
        hwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        HnBlurBasePattern pattern = findViewById(R.id.bill_info_blur_bar);
        // Relies on mToolbar already being set by initToolbarActionBar.
        ActivityUtil.setBlurPattern(this, mToolbar, pattern, hwRecyclerView);
    }

    private void initToolbarActionBar() {
        mToolbar = findViewById(R.id.hwToolbar);
        // With no toolbar in the layout, the action bar, if the theme supplies one, still gets the
        // up arrow below.
        if (mToolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            mToolbar.setTitle(getString(R.string.fill_table_bill_setting));
            setActionBar(mToolbar);
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
    }

    private void initViewModel() {
        // NewInstanceFactory builds the view model with its no-argument constructor; the provider
        // keeps one instance per activity across configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(BillInfoSettingsViewModel.class);
    }

    /**
     * Every listener reads the row index from the view's tag and ignores the event when the
     * adapter returns no item for that index.
     */
    public final void initClick() {
        settingAdapter.setOnClickListener(view -> {
            int index = (int) view.getTag();
            FillTableListItem item = settingAdapter.getItem(index);
            if (item == null) {
                return;
            }
            Intent intent;
            // Routing: the add row opens the edit screen with action 1 and an empty id. The hint
            // row opens the uncategorized screen. Any other row opens the detail screen with the
            // row's extra as the bill id.
            if (item.getType() == 14) {
                intent = new Intent(this, FillTableEditBillInfoActivity.class);
                intent.putExtra("action", 1);
                intent.putExtra("id", "");
            } else if (item.getType() == 2205) {
                intent = new Intent(this, FillTableUncategorizedBillInfoActivity.class);
                intent.putExtra("action", 0);
            } else {
                intent = new Intent(this,
                        FillTableBillInfoDetailActivity.class);
                intent.putExtra("action", 0);
                intent.putExtra("id", item.getExtra());
            }
            ActivityUtil.startActivityWithSystemAnimation(view.getContext(), intent);
        });
        // Copies the checkbox state into the row and the remove set. The set's live data then
        // drives refreshUpdateButton.
        settingAdapter.setOnCheckedChangeListener((button, isChecked) -> {
            int index = (int) button.getTag();
            FillTableListItem item = settingAdapter.getItem(index);
            if (item == null) {
                return;
            }
            String removeId = item.getExtra();
            item.setChecked(isChecked);
            LogUtil.info(TAG, "onCheckedChanged tag:%s, isChecked:%s", index, isChecked);
            if (isChecked) {
                viewModel.addRemoveId(removeId);
            } else {
                viewModel.deleteRemoveId(removeId);
            }
        });

        settingAdapter.setOnLongClickListener(view -> {
            int index = (int) view.getTag();
            FillTableListItem item = settingAdapter.getItem(index);
            if (item == null) {
                return false;
            }

            // A long press enters edit mode with the pressed row already marked. Returning true
            // consumes the event.
            settingAdapter.showCheckView(true);
            setEditMode(true);
            item.setChecked(true);
            viewModel.addRemoveId(item.getExtra());
            settingAdapter.notifyDataSetChanged();
            return true;
        });

        // Per-row delete from the slide-out view; passes this row's bill id so that only that bill
        // is deleted.
        settingAdapter.setOnDeleteClickListener(view -> {
            int index = (int) view.getTag();
            FillTableListItem item = settingAdapter.getItem(index);
            if (item == null) {
                return;
            }
            showDeleteDialog(item.getExtra());
        });
        // A null id tells showDeleteDialog to delete every id in the remove set.
        mDeleteBtn.setOnClickListener(view -> showDeleteDialog(null));
        mSelectAllBtn.setOnClickListener(view -> {
            // This marks every bill row currently in the adapter list and adds each bill row's
            // extra to the remove set.
            settingAdapter.getList().forEach(item -> {
                if (item.getType() == 2003) {
                    item.setChecked(true);
                    viewModel.addRemoveId(item.getExtra());
                }
            });
            // Redraws all rows so the new checked states appear.
            settingAdapter.notifyItemRangeChanged(0, settingAdapter.getItemCount());
        });
    }

    /**
     * Entering edit mode shows the bottom bar, swaps the up arrow for a start icon that leaves
     * edit mode, removes the add row and disables the hint row; the checkboxes are shown by the
     * caller. Leaving edit mode hides the bar and checkboxes, re-enables the hint row, appends the
     * add row once (the contains check prevents duplicates), unchecks every row and empties the
     * remove set. This method does not notify the adapter.
     */
    public final void setEditMode(boolean isEditMode) {
        mIsEnterEditMode = isEditMode;
        ActionBar actionBar = getActionBar();
        if (mIsEnterEditMode) {
            mBottomContainer.setVisibility(View.VISIBLE);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            settingAdapter.getList().remove(mAddUserItem);
            if (mHintItem != null) {
                mHintItem.setEnabled(false);
            }
            ActionBarEx.setStartIcon(actionBar, mToolbar,
                    true, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setEditMode(false);
                            // Needed because setEditMode changes the list without notifying the
                            // adapter.
                            settingAdapter.notifyDataSetChanged();
                        }
                    });
            mToolbar.setTitle(getString(R.string.fill_table_bill_setting));
        } else {
            mBottomContainer.setVisibility(View.GONE);
            settingAdapter.showCheckView(false);
            if (mHintItem != null) {
                mHintItem.setEnabled(true);
            }
            if (mAddUserItem == null) {
                mAddUserItem = new FillTableListItem(14, "", "");
                mAddUserItem.setTitle(R.string.fill_table_add_bill_address);
            }
            if (!settingAdapter.getList().contains(mAddUserItem)) {
                settingAdapter.getList().add(mAddUserItem);
            }
            for (int i = 0; i < settingAdapter.getList().size(); i++) {
                settingAdapter.getList().get(i).setChecked(false);
            }

            ActionBarEx.setStartIcon(actionBar, mToolbar, false, null, null);
            mToolbar.setTitle(getString(R.string.fill_table_bill_setting));
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // Emptying the set means the next edit session starts with nothing selected.
            viewModel.clearRemoveData();
        }
    }

    /**
     * Click to return to the previous page.
     *
     * @param item item
     * @return whether to continue with the parent logic
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the item is still passed to the parent method.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every finger-down anywhere in the window, any slid-open delete view in the visible
        // rows is collapsed. The event is still dispatched normally afterwards, so the touch keeps
        // working.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) hwRecyclerView.getLayoutManager();
            // Without a layout manager there are no rows to collapse.
            if (layoutManager == null) {
                return super.dispatchTouchEvent(ev);
            }
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                FillTableSlideItemAdapter.ViewHolder holder
                        = (FillTableSlideItemAdapter.ViewHolder) hwRecyclerView.findViewHolderForLayoutPosition(i);
                if (holder != null) {
                    holder.hideDeleteView();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cache observers registered for this activity.
        BrainDataCache.getDataChangedLiveData().removeObservers(this);
    }

    /**
     * An empty or null id deletes every id currently in the remove set; otherwise only that one
     * bill is deleted. In both cases edit mode is left afterwards. Cancel, or a tap outside the
     * dialog, closes it without changes.
     */
    public final void showDeleteDialog(String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                33948078);
        builder.setTitle(getString(R.string.fill_table_delete_bill_alert));
        builder.setPositiveButton(R.string.fill_table_btn_delete,
                (dialog, which) -> {
                    if (TextUtils.isEmpty(id)) {
                        HashSet<String> removeData = viewModel.getRemoveData().getValue();
                        if (removeData != null) {
                            removeData.forEach(BillRepository.getInstance()::deleteBillInfo);
                        }
                    } else {
                        BillRepository.getInstance().deleteBillInfo(id);
                    }
                    setEditMode(false);
                });
        builder.setNegativeButton(
                R.string.fill_table_cancel, (dialog, which) -> dialog.dismiss());

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
