/*
 * Shows an editable list of birthdays for the contact raw IDs passed in as a JSON "jump_params"
 * extra, backed by a view model whose LiveData feeds the recycler adapter. startResultActivity
 * serializes BirthdayJumpParams into that extra; onCreate parses rawIdList, builds the views, then
 * asks the view model to load items by raw ID. Tapping an item opens SingleAddBirthdayActivity for
 * a result, and refreshActivity merges the returned entry into the adapter's list before pushing
 * it back through updateBirthdayItems. Deleting goes through a confirmation dialog,
 * BirthdayDataManager and a report, then removes the entry by raw ID. The view model sits in a
 * static field shared by every instance.
 */
package com.hihonor.assistant.scene.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.scene.OnBirthdayItemListener;
import com.hihonor.assistant.scene.adapter.BirthdayListAdapter;
import com.hihonor.assistant.scene.bean.BirthdayItem;
import com.hihonor.assistant.scene.bean.BirthdayJumpParams;
import com.hihonor.assistant.scene.bean.BirthdayValue;
import com.hihonor.assistant.scene.bean.OtherBirthdayItem;
import com.hihonor.assistant.scene.manager.BirthdayDataManager;
import com.hihonor.assistant.scene.model.ReportBirthdayInfo;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.viewmodel.MultiAddBirthdayListViewModel;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;
import java.util.Optional;

/**
 * 多人多个生日界面
 */
public class MultiAddBirthdayActivity extends BaseFragmentActivity implements OnBirthdayItemListener {
    public static String TAG = "MultiAddBirthdayActivity->";

    public HnBlurBasePattern hnBlurBasePattern;

    public HwRecyclerView mRecyclerView;

    public BirthdayListAdapter birthdayListAdapter;

    public HwToolbar mToolbar;

    // 联系人Ids列表
    public List<String> rawIdList;

    /**
     * Registered in onCreate after the views exist; onOtherBirthdayItemClick checks it for null
     * before launching.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Static, so it is shared across instances and reassigned by each initViewModel call;
     * refreshActivity and the delete handler both check it for null before use.
     */
    public static MultiAddBirthdayListViewModel mViewModel;

    /**
     * 启动MultiAddBirthdayActivity
     *
     * @param context           上下文
     * @param birthdayJumpParams 传入参数
     */
    public static void startResultActivity(Context context, BirthdayJumpParams birthdayJumpParams) {
        // Any exception from serialization or launching is logged and swallowed, so callers never
        // see a failure.
        try {
            Intent intent = new Intent();
            if (birthdayJumpParams != null) {
                intent.putExtra("jump_params", JsonUtil.beanToJson(birthdayJumpParams));
            }

            Context startContext;
            // A null caller context falls back to the context supplied by ContextUtils.
            if (context == null) {
                startContext = ContextUtils.getContext();
            } else {
                startContext = context;
            }

            // An Application context has no task of its own to join, so NEW_TASK is required to
            // start an activity from it.
            if (startContext instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(startContext, MultiAddBirthdayActivity.class);
            ActivityUtil.safeStartActivity(startContext, intent);
        } catch (Exception e) {
            LogUtil.error(TAG, "start error", e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");

        // A missing or empty extra leaves rawIdList null, and initViewModel then loads nothing.
        String jumpParams = getIntent().getStringExtra("jump_params");
        if (!TextUtils.isEmpty(jumpParams)) {
            Optional<BirthdayJumpParams> optionalMultiBirthdayJumpParamsJumpParams =
                JsonUtil.jsonToBean(jumpParams, BirthdayJumpParams.class);
            // An unparseable JSON string gives an empty Optional, which maps to null here.
            BirthdayJumpParams multiBirthdayJumpParams = optionalMultiBirthdayJumpParamsJumpParams.orElse(null);
            if (multiBirthdayJumpParams != null) {
                rawIdList = multiBirthdayJumpParams.getRawIdList();
            }
        }

        // initView must run before initViewModel, because the LiveData observer calls
        // birthdayListAdapter.setItems and the adapter is created in initView.
        initLayout();
        initView();
        initViewModel(savedInstanceState);
        // Registering inside onCreate meets the Activity Result API rule that launchers are
        // registered before the activity is started.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::handleActivityResult);
    }

    private void initViewModel(Bundle savedInstanceState) {
        // Scoped to this activity, so the same view model survives configuration changes.
        mViewModel = new ViewModelProvider(this).get(MultiAddBirthdayListViewModel.class);
        mViewModel.getLiveData().observe(this, new Observer<List<BirthdayItem>>() {
            @Override
            public void onChanged(List<BirthdayItem> birthdayListItems) {
                birthdayListAdapter.setItems(birthdayListItems);
            }
        });
        // Data is requested only on a fresh start; after recreation, the retained LiveData
        // delivers its last list to the new observer instead.
        if (savedInstanceState == null && rawIdList != null) {
            mViewModel.getBirthdayListDataByRawIds(rawIdList);
        }
    }

    private void handleActivityResult(ActivityResult activityResult) {
        // Cancelled or any non-OK results are ignored.
        if (activityResult == null || activityResult.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        final Intent data = activityResult.getData();
        if (data != null) {
            String birthdayListItemStr = data.getStringExtra("modify_data");
            String oldBirthdayRawId = data.getStringExtra("oldRawIds");
            // A missing "result_code" reads as -1; refreshActivity rejects any value other than
            // RESULT_CODE_SUCCESS.
            int resultCode = data.getIntExtra("result_code", -1);
            Optional<OtherBirthdayItem> optionalOtherBirthdayItem =
                JsonUtil.jsonToBean(birthdayListItemStr, OtherBirthdayItem.class);
            // The refresh runs only when "modify_data" parses into an OtherBirthdayItem.
            optionalOtherBirthdayItem.ifPresent(
                otherBirthdayItem -> refreshActivity(resultCode, oldBirthdayRawId, otherBirthdayItem));
        }
    }

    public final void refreshActivity(int resultCode, String oldBirthdayRawId, OtherBirthdayItem newBirthdayItem) {
        // Any failed edit, missing adapter data or missing view model leaves the list untouched.
        if (resultCode != BirthdayDataManager.RESULT_CODE_SUCCESS
            || birthdayListAdapter == null
            || newBirthdayItem == null
            || birthdayListAdapter.getItems() == null
            || mViewModel == null) {
            LogUtil.error(TAG, "Invalid parameters");
            return;
        }

        // dataList不需要更新第一项数据
        List<BirthdayItem> dataList = birthdayListAdapter.getItems();
        // An old entry is looked for only when an old raw ID was returned or the list holds fewer
        // than two items. Example: items [first, A(raw "5"), B(raw "7")] with oldRawId "7" removes
        // B at index 2, then the insert below gives [first, new, A].
        if (!TextUtils.isEmpty(oldBirthdayRawId) || dataList.size() < 2) {
            for (int i = 0; i < dataList.size(); i++) {
                BirthdayItem birthdayItem = dataList.get(i);
                if (birthdayItem instanceof OtherBirthdayItem) {
                    OtherBirthdayItem otherBirthdayItem = (OtherBirthdayItem) birthdayItem;
                    BirthdayValue.BirthdayInfo birthdayInfo = otherBirthdayItem.getBirthdayInfo();
                    if (TextUtils.equals(oldBirthdayRawId, birthdayInfo.getRawIds())) {
                        // Breaking after the first match keeps the loop from reading indexes that
                        // shifted after removal.
                        dataList.remove(i);
                        break;
                    }
                }
            }
        }

        // The new item always goes to index 1, right after the untouched first entry. This needs
        // the list to hold at least one item.
        dataList.add(1, newBirthdayItem);
        // The adapter's own list was changed in place, and it goes back to the adapter through the
        // LiveData observer.
        mViewModel.updateBirthdayItems(dataList);
    }

    private void initLayout() {
        LogUtil.info(TAG, "initLayout");
        setContentView(R.layout.birthday_list);
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar);
        HwImageButton addImageButton = findViewById(R.id.add_button);

        mToolbar.setTitle(getString(R.string.activity_all_birthday_title));
        // The toolbar add button is hidden on this screen; adding happens through the bottom
        // button instead.
        addImageButton.setVisibility(View.GONE);

        setActionBar(mToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }

        mRecyclerView = findViewById(R.id.hw_recycler_view);
        birthdayListAdapter = new BirthdayListAdapter();
        birthdayListAdapter.setOnBirthdayItemListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(birthdayListAdapter);

        HwButton mHwButton = findViewById(R.id.hw_bottom_btn);
        String emptyListBtnStr = getString(R.string.birthday_add_multi_button);
        mHwButton.setText(emptyListBtnStr);
        hnBlurBasePattern = findViewById(R.id.blur_pattern);
        // Links the blur background to the toolbar and list; onConfigurationChanged reapplies it.
        ActivityUtil.setBlurPattern(this, mToolbar, hnBlurBasePattern, mRecyclerView);
        mHwButton.setOnClickListener(view -> {
            BirthdayListActivity.startResultActivity(this, false);
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, " onConfigurationChanged");
        // Skips the reapply if the views were never assigned.
        if (hnBlurBasePattern == null || mRecyclerView == null || mToolbar == null) {
            return;
        }
        ActivityUtil.setBlurPattern(this, mToolbar, hnBlurBasePattern, mRecyclerView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击删除Icon,删除生日item
     *
     * @param otherBirthdayItem 所点item
     */
    @Override
    public void onOtherDeleteBtnClick(OtherBirthdayItem otherBirthdayItem) {
        LogUtil.info(TAG, "finishConfirm");
        // The ContextThemeWrapper applies the birthday dialog style to the confirmation dialog.
        AlertDialogBuilder builder = new AlertDialogBuilder(
            new ContextThemeWrapper(this, R.style.BirthdayAlertDialogStyle));
        builder.setMessage(R.string.birthday_dialog_message);
        builder.setPositiveButton(getString(R.string.birthday_dialog_positive_text),
            (dialog, which) -> {
                // Checked again inside the click handler because the item and adapter are read
                // only when the user confirms.
                if (otherBirthdayItem == null || birthdayListAdapter == null) {
                    return;
                }
                // The report below is sent whenever the item has birthday info, even if this
                // delete did not return success.
                int deleteRet = BirthdayDataManager.delete(otherBirthdayItem);

                BirthdayValue.BirthdayInfo birthdayInfo = otherBirthdayItem.getBirthdayInfo();
                if (birthdayInfo != null) {
                    // Reported as a non-owner deletion, with the lunar flag mapped to 1 or 0.
                    ReportBirthdayInfo reportBirthdayInfo = new ReportBirthdayInfo.Builder()
                        .setIsLunarCal(birthdayInfo.getLunar() ? 1 : 0)
                        .setRawId(birthdayInfo.getRawIds())
                        .setName(birthdayInfo.getName())
                        .setAppellation(birthdayInfo.getAppellation())
                        .setIsOwner(0)
                        .setOperationType("DEL")
                        .build();
                    SceneReportUtil.reportBirthday(reportBirthdayInfo);
                }

                // The visible list changes only if the data manager reports a successful delete.
                if (mViewModel != null && deleteRet == BirthdayDataManager.RESULT_CODE_SUCCESS) {
                    List<BirthdayItem> dataList = birthdayListAdapter.getItems();
                    dataList = deleteItemFormList(dataList, otherBirthdayItem);
                    mViewModel.updateBirthdayItems(dataList);
                }
            });
        builder.setNegativeButton(getString(R.string.birthday_dialog_negative_text),
            (dialog, which) -> dialog.dismiss());
        AlertDialog deleteDialog = builder.create();
        deleteDialog.show();
        // The buttons are looked up only after show(), since AlertDialog builds them when it is
        // shown.
        Button positiveButton = deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextUtils.getContext().getColor(R.color.magic_functional_red));
        Button negativeButton = deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextUtils.getContext().getColor(R.color.magic_color_text_subtitle_dark));
    }

    /**
     * 在列表中删除item
     *
     * @param dataList          列表上的列表
     * @param otherBirthdayItem 所点item
     * @return 删除后的列表
     */
    private List<BirthdayItem> deleteItemFormList(List<BirthdayItem> dataList, BirthdayItem otherBirthdayItem) {
        // Returns the input unchanged when there is nothing to match.
        if (otherBirthdayItem == null
            || otherBirthdayItem.getItemBirthdayInfo() == null
            || dataList == null
            || dataList.isEmpty()) {
            return dataList;
        }

        int validIndex = -1;
        // Matching is by raw ID string, not object identity, so only the first entry with the same
        // raw IDs is removed. Example: deleting raw "7" from [first, A(raw "5"), B(raw "7")]
        // removes index 2.
        String oldRawId = otherBirthdayItem.getItemBirthdayInfo().getRawIds();
        int itemCount = dataList.size();
        for (int i = 0; i < itemCount; i++) {
            BirthdayItem birthdayItem = dataList.get(i);
            if (birthdayItem != null
                && birthdayItem.getItemBirthdayInfo() != null
                && TextUtils.equals(oldRawId, birthdayItem.getItemBirthdayInfo().getRawIds())) {
                validIndex = i;
                break;
            }
        }
        if (validIndex != -1) {
            // The list is changed in place, and the same reference is returned.
            dataList.remove(validIndex);
        }
        return dataList;
    }

    /**
     * 点击item父布局，编辑生日item
     *
     * @param otherBirthdayItem 所点item
     */
    @Override
    public void onOtherBirthdayItemClick(OtherBirthdayItem otherBirthdayItem) {
        // A null item still launches the editor, just without a "jump_params" extra.
        Intent intent = new Intent(this, SingleAddBirthdayActivity.class);
        if (otherBirthdayItem != null) {
            // The item is serialized to JSON, wrapped in BirthdayJumpParams, and that wrapper is
            // serialized again as the extra.
            BirthdayJumpParams birthdayJumpParams =
                new BirthdayJumpParams(JsonUtil.beanToJson(otherBirthdayItem));
            intent.putExtra("jump_params", JsonUtil.beanToJson(birthdayJumpParams));
        }
        if (activityResultLauncher != null) {
            // The editor's reply comes back through handleActivityResult.
            activityResultLauncher.launch(intent);
        }
    }
}
