/*
 * Shows the bills whose company field is empty as a list, lets the user select some of them in an
 * edit mode, and either merges the selection into one new bill for the edit screen or deletes it
 * through BillRepository. onCreate builds the views, then connects the view model, then attaches
 * listeners to the adapter and bottom buttons. The selected bill ids live in the view model's
 * remove set: checkbox and long-press handlers add and remove ids, an observer enables or disables
 * the bottom buttons from it, and leaving edit mode clears it. The list is rebuilt each time the
 * view model's live data emits, which happens on creation, on restart and on a "query" signal from
 * BrainDataCache.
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
import com.hihonor.assistant.filltable.business.bean.BillInfo;
import com.hihonor.assistant.filltable.business.util.FillTableDataUtils;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.adapter.FillTableUncategorizedInfoAdapter;
import com.hihonor.assistant.filltable.settings.model.BillRepository;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.filltable.settings.viewmodel.BillInfoSettingsViewModel;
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

/**
 * Keeps two lists in step: the adapter's FillTableListItem rows and uncategorizedList, both filled
 * in the same order by initData, with each row's extra holding its bill id.
 */
public class FillTableUncategorizedBillInfoActivity extends FillTableBaseActivity
{

    /**
     * Tag
     */
    public static final String TAG = "FillTableUncategorizedUserInfoActivity";

    /**
     * Toolbar
     */
    public HwToolbar mToolbar;

    public HwRecyclerView mRecyclerView;

    public FillTableUncategorizedInfoAdapter mSettingAdapter;

    public View mEmptyLayout;

    public HwTextView mTvMessage;

    /**
     * Last mode passed to setEditMode; initData reapplies it after every refresh, and
     * refreshUpdateButton ignores selection changes while it is false.
     */
    public boolean mIsEnterEditMode = false;

    /**
     * Static, so it is shared by every instance of this activity; it is assigned in initViewModel.
     */
    public static BillInfoSettingsViewModel mViewModel;

    public View mBottomContainer;

    public HwTextView mCreateBtn;

    public HwTextView mDeleteBtn;

    /**
     * Source bills for the current rows; buildMegerBillInfo looks selected ids up here rather than
     * querying the repository.
     */
    public List<BillInfo> uncategorizedList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initView must come first, because initViewModel's initial load and initEvent's listeners
        // both use the adapter and buttons it creates.
        initView();
        initViewModel();
        initEvent();
    }

    public final void initEvent()
    {
        mSettingAdapter.setOnClickListener(v ->
        {
            // The view tag holds the row's adapter position, which is used to fetch the row item.
            final int tag = (int) v.getTag();
            final FillTableListItem item = mSettingAdapter.getItem(tag);
            if (item == null)
            {
                return;
            }
            final String billId = item.getExtra();
            Intent intent = new Intent(this, FillTableBillInfoDetailActivity.class);
            // Action 0 with the bill id opens the detail screen for that bill.
            intent.putExtra("action", 0);
            intent.putExtra("id", billId);
            ActivityUtil.startActivityWithSystemAnimation(v.getContext(), intent);
        });

        mSettingAdapter.setOnLongClickListener(v ->
        {
            final int tag = (int) v.getTag();
            final FillTableListItem fillTableListItem = mSettingAdapter.getItem(tag);
            if (fillTableListItem == null)
            {
                return false;
            }

            // Long press checks the row and enters edit mode before adding the id, so by the time
            // the remove-set observer runs the mode is already recorded and refreshUpdateButton
            // does not skip the update. Returning false leaves the event unconsumed.
            fillTableListItem.setChecked(true);
            setEditMode(true);
            mViewModel.addRemoveId(fillTableListItem.getExtra());
            return false;
        });

        mSettingAdapter.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            final int tag = (int) buttonView.getTag();
            final FillTableListItem item = mSettingAdapter.getItem(tag);
            if (item == null)
            {
                return;
            }
            final String userId = item.getExtra();
            // The item's checked flag is kept in step with the remove set so that redraws and
            // later refreshes show the same selection.
            item.setChecked(isChecked);

            LogUtil.info(TAG, "onCheckedChanged tag:%s, isChecked:%s", tag, isChecked);
            if (isChecked)
            {
                mViewModel.addRemoveId(userId);
            }
            else
            {
                mViewModel.deleteRemoveId(userId);
            }
        });

        mCreateBtn.setOnClickListener(v ->
        {
            // A null result covers both an empty selection and a merge that failed; both cases
            // show the same toast.
            BillInfo billInfo = buildMegerBillInfo();
            if (billInfo == null)
            {
                ToastUtils.show(ContextUtils.getContext(), getString(R.string.no_meger_info));
                return;
            }
            Intent intent = new Intent(this, FillTableEditBillInfoActivity.class);
            // Action 1 with the merged bill as "info" opens the edit screen; leaving edit mode
            // afterwards clears the selection.
            intent.putExtra("action", 1);
            intent.putExtra("info", billInfo);
            ActivityUtil.startActivityWithSystemAnimation(v.getContext(), intent);
            setEditMode(false);
        });
        // Both buttons start unclickable; refreshUpdateButton enables them only once the remove
        // set is non-empty.
        mCreateBtn.setClickable(false);
        // A null id makes the dialog delete every selected bill instead of a single one.
        mDeleteBtn.setOnClickListener(v -> showDeleteDialog(null));
        mDeleteBtn.setClickable(false);
    }

    @Nullable
    public final BillInfo buildMegerBillInfo()
    {
        // Starts from an empty bill and folds each selected bill into it with
        // FillTableDataUtils.mergeBillInfo, in the set's iteration order. Because &= on booleans
        // evaluates both sides, later bills are still merged after a failure, but the flag stays
        // false and null is returned. Example: selection {a, b}, with merging a returning true and
        // b returning false, gives null.
        boolean bMeger;
        if (uncategorizedList.isEmpty())
        {
            return null;
        }
        HashSet<String> removeId = mViewModel.getRemoveData().getValue();
        if (removeId == null || removeId.isEmpty())
        {
            return null;
        }
        BillInfo billInfo = BillInfo.createEmptyBillInfo();
        bMeger = true;
        for (String id : removeId)
        {
            for (BillInfo info : uncategorizedList)
            {
                if (TextUtils.equals(info.getId(), id))
                {
                    bMeger &= FillTableDataUtils.mergeBillInfo(info, billInfo);
                    if(!bMeger)
                    {
                        // Leaves only the inner search for this id; the outer loop continues with
                        // the next selected id.
                        break;
                    }
                }
            }
        }
        if(bMeger)
        {
            return billInfo;
        }
        return null;
    }

    /**
     * With an empty or null id, every id in the remove set is deleted; otherwise only the given id
     * is. Either way edit mode is left afterwards, which also clears the remove set. Cancel and
     * touches outside only dismiss the dialog.
     */
    private void showDeleteDialog(String id)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 33948078);
        builder.setTitle(getString(R.string.fill_table_userinfo_delete_tip));
        builder.setPositiveButton(R.string.delete, (dialog, which) ->
        {
            if (TextUtils.isEmpty(id))
            {
                HashSet<String> removeId = mViewModel.getRemoveData().getValue();
                if (removeId != null)
                {
                    removeId.forEach(BillRepository.getInstance()::deleteBillInfo);
                }
            }
            else
            {
                BillRepository.getInstance().deleteBillInfo(id);
            }
            setEditMode(false);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        Dialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public final void initViewModel()
    {
        // The view model is scoped to this activity through the provider, with the remove set and
        // bill list both held there.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BillInfoSettingsViewModel.class);
        BrainDataCache.getDataChangedLiveData().observe(this, new Observer<String>()
        {
            @Override
            public void onChanged(String dataCenterSignal)
            {
                // Only the "query" signal triggers a reload; other signals from the data cache are
                // ignored.
                if (TextUtils.equals("query", dataCenterSignal))
                {
                    mViewModel.getData();
                }
            }
        });

        mViewModel.getLiveData().observe(this, new Observer<List<BillInfo>>()
        {
            @Override
            public void onChanged(List<BillInfo> userInfos)
            {
                initData(userInfos);
            }
        });

        mViewModel.getRemoveData().observe(this, new Observer<HashSet<String>>()
        {
            @Override
            public void onChanged(HashSet<String> removeId)
            {
                refreshUpdateButton(removeId);
            }
        });

        // Triggers the first load; the result reaches initData through the live data observer
        // above.
        mViewModel.getData();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // Returning from the detail or edit screen asks the data cache to query again and reloads,
        // so edits and deletions made there show up in the list.
        BrainDataCache.queryPersonalData();
        mViewModel.getData();
    }

    private void initData(List<BillInfo> userList)
    {
        if (userList == null)
        {
            LogUtil.info(TAG, "No user data.");
            return;
        }
        LogUtil.info(TAG, "userList size:%s", userList.size());

        // Clears and refills the adapter's own list in place, keeping only bills with an empty
        // company. Checked flags are restored from the remove set, so a selection survives a
        // refresh.
        ArrayList<FillTableListItem> list = mSettingAdapter.getList();
        list.clear();
        uncategorizedList.clear();
        HashSet<String> selectedIds = mViewModel.getRemoveData().getValue();
        userList.forEach(info ->
        {
            if (!TextUtils.isEmpty(info.getCompany()))
            {
                return;
            }
            uncategorizedList.add(info);
            LinkedList<String> infoUserMsgs = getStringInfoList(info);

            // getTitle removes the head of the list, so the first call takes the tax id as title
            // and the second finds the list empty. Example: tax id "X" gives title "X", summary ""
            // and a single-line item; without a tax id both are "".
            FillTableListItem item = new FillTableListItem(2003, getTitle(infoUserMsgs), "");
            String subTitle = getTitle(infoUserMsgs);
            item.setSummary(subTitle);
            item.setIsSingleItem(TextUtils.isEmpty(subTitle));

            item.setGroupId(1);
            item.setExtra(info.getId());
            item.setChecked(selectedIds != null && selectedIds.contains(info.getId()));
            item.setShowDivider(true);
            list.add(item);
        });
        if (!list.isEmpty())
        {
            // Only the last row hides its divider.
            list.get(list.size() - 1).setShowDivider(false);
        }

        if (uncategorizedList.isEmpty())
        {
            mEmptyLayout.setVisibility(View.VISIBLE);
            setEditMode(false);
            // With nothing to show, the menu group holding the edit action is hidden and edit mode
            // is left, which clears any selection.
            mToolbar.getMenu().setGroupVisible(0, false);
        }
        else
        {
            mEmptyLayout.setVisibility(View.GONE);
            setEditMode(mIsEnterEditMode);
        }
    }

    private void setEditMode(boolean isEditMode)
    {
        // Entering edit mode shows the bottom bar and checkboxes, hides the menu group and
        // replaces home-up with a start icon that leaves edit mode. Leaving it reverses this,
        // unchecks every row and clears the remove set.
        ActionBar actionbar = getActionBar();
        if (isEditMode)
        {
            mBottomContainer.setVisibility(View.VISIBLE);
            if (actionbar != null)
            {
                actionbar.setDisplayHomeAsUpEnabled(false);
            }

            ActionBarEx.setStartIcon(actionbar, mToolbar, true, null, v -> setEditMode(false));
            mSettingAdapter.showCheckView(true);
            mToolbar.setTitle(getString(R.string.editBill));
            mToolbar.getMenu().setGroupVisible(0, false);
        }
        else
        {
            mBottomContainer.setVisibility(View.GONE);
            mSettingAdapter.showCheckView(false);
            for (int i = 0; i < mSettingAdapter.getList().size(); i++)
            {
                mSettingAdapter.getList().get(i).setChecked(false);
            }

            ActionBarEx.setStartIcon(actionbar, mToolbar, false, null, null);
            mToolbar.setTitle(getString(R.string.editBill));
            mToolbar.getMenu().setGroupVisible(0, true);
            if (actionbar != null)
            {
                actionbar.setDisplayHomeAsUpEnabled(true);
            }

            mViewModel.clearRemoveData();
        }

        // Redraws all rows so checkbox visibility and checked states match the new mode; the flag
        // is updated last.
        mSettingAdapter.notifyDataSetChanged();
        mIsEnterEditMode = isEditMode;
    }

    /**
     * Consumes one entry per call because poll removes the head; returns "" for a null or empty
     * list.
     */
    public final String getTitle(LinkedList<String> infoUserMsgs)
    {
        if (infoUserMsgs == null || infoUserMsgs.isEmpty())
        {
            return "";
        }
        String title = infoUserMsgs.poll();
        if (title == null)
        {
            return "";
        }
        return title;
    }

    /**
     * The list holds only the tax id, and only when it is non-empty, so it has either zero entries
     * or one.
     */
    public final LinkedList<String> getStringInfoList(BillInfo info)
    {
        LinkedList<String> bills = new LinkedList<String>();
        if (!TextUtils.isEmpty(info.getTaxId()))
        {
            bills.add(info.getTaxId());
        }
        return bills;
    }

    private void refreshUpdateButton(HashSet<String> removeId)
    {
        if (!mIsEnterEditMode)
        {
            return;
        }
        LogUtil.info(TAG, "refreshUpdateButton removeId:%s", JsonUtil.beanToJson(removeId));
        // Both buttons share one rule: enabled exactly when at least one bill is selected.
        boolean enableBtn = removeId != null && !removeId.isEmpty();
        setBottomBtnClickable(mCreateBtn, enableBtn, R.drawable.top_menu_ic_edit_able, R.drawable.create_ic_edit_disable);
        setBottomBtnClickable(mDeleteBtn, enableBtn, R.drawable.top_menu_ic_website_able, R.drawable.create_ic_website_disable);
    }

    /**
     * setBottomBtnClickable
     *
     * @param bottomBtn         Bottom button view
     * @param enableBtn true to enable the button and false to disable it.
     * @param resEnable  Button icon when the button is clickable
     * @param resDisable Button icon when the button can't be clicked
     */
    public void setBottomBtnClickable(HwTextView bottomBtn, Boolean enableBtn, @DrawableRes int resEnable, @DrawableRes int resDisable)
    {
        Drawable drawable;
        if (enableBtn)
        {
            bottomBtn.setClickable(true);
            bottomBtn.setTextColor(getResources().getColor(R.color.create_btn_textcolor_able));
            drawable = getResources().getDrawable(resEnable);
        }
        else
        {
            bottomBtn.setClickable(false);
            bottomBtn.setTextColor(getResources().getColor(R.color.create_btn_textcolor_disable));
            drawable = getResources().getDrawable(resDisable);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
        // intrinsic size first; otherwise the icon would have no size. The icon is placed above
        // the text.
        if (drawable != null)
        {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        bottomBtn.setCompoundDrawables(null, drawable, null, null);
    }

    private void initView()
    {
        setContentView(R.layout.fill_table_activity_uncategorized_bill);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar == null)
        {
            LogUtil.info(TAG, "toolbar is null");
        }
        else
        {
            mToolbar.setTitle(getString(R.string.editBill));
            // The toolbar has to be set as the action bar before getActionBar can return it below.
            setActionBar(mToolbar);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        else
        {
            LogUtil.info(TAG, "actionBar is null");
        }
        mRecyclerView = findViewById(R.id.listview);
        HnBlurBasePattern blurBasePattern = findViewById(R.id.blur_base_pattern);
        ActivityUtil.setBlurPattern(this, mToolbar, blurBasePattern, mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSettingAdapter = new FillTableUncategorizedInfoAdapter();
        mRecyclerView.setAdapter(mSettingAdapter);
        mEmptyLayout = findViewById(R.id.common_empty_layout);
        mTvMessage = findViewById(R.id.empty_tips);
        mTvMessage.setText(getString(R.string.tips));
        mBottomContainer = findViewById(R.id.bottom_layout);
        // Both buttons are looked up inside the bottom container, which must be found first.
        mCreateBtn = mBottomContainer.findViewById(R.id.action_update);
        mCreateBtn.setText(getString(R.string.create_bill));
        mDeleteBtn = mBottomContainer.findViewById(R.id.action_delete);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.fill_table_uncategorized_info_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // Home closes the screen, the edit action enters edit mode, and any other item is passed
        // to the superclass.
        if (itemId == android.R.id.home)
        {
            finish();
        }
        else if (itemId == R.id.action_edit)
        {
            setEditMode(true);
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // On each touch-down anywhere in the window, every visible row hides its delete view
        // before the event is dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null)
            {
                int start = layoutManager.findFirstVisibleItemPosition();
                int end = layoutManager.findLastVisibleItemPosition();
                for (int i = start; i <= end; i++)
                {
                    FillTableUncategorizedInfoAdapter.ViewHolder holder = (FillTableUncategorizedInfoAdapter.ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(i);
                    if (holder != null)
                    {
                        holder.hideDeleteView();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops this activity's observers on the data cache's shared live data once it is
        // destroyed.
        BrainDataCache.getDataChangedLiveData().removeObservers(this);
    }
}
