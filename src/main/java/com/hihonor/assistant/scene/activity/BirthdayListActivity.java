/*
 * Shows a birthday list with the owner's own birthdays at the head and other people's birthdays
 * after them, fed by a view model whose live data delivers category items to the recycler adapter.
 * The toolbar's plus button opens a popup menu that starts either the owner editor or the
 * single-birthday editor through one activity-result launcher. The JSON each editor returns is
 * parsed, spliced into the view model's current item list and published again with
 * updateBirthdayItems, with a toast chosen from the outcome. Delete buttons go through a confirm
 * dialog, then remove the record with BirthdayDataManager, report the deletion and refresh the
 * list.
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
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.scene.OnBirthdayItemListener;
import com.hihonor.assistant.scene.adapter.BirthdayCategoryListAdapter;
import com.hihonor.assistant.scene.bean.BirthdayAddHintItem;
import com.hihonor.assistant.scene.bean.BirthdayCategoryItem;
import com.hihonor.assistant.scene.bean.BirthdayItem;
import com.hihonor.assistant.scene.bean.BirthdayJumpParams;
import com.hihonor.assistant.scene.bean.BirthdayValue;
import com.hihonor.assistant.scene.bean.MyBirthdayItem;
import com.hihonor.assistant.scene.bean.OtherBirthdayItem;
import com.hihonor.assistant.scene.bean.OwnerBirthdayCategoryItem;
import com.hihonor.assistant.scene.manager.BirthdayDataManager;
import com.hihonor.assistant.scene.model.ReportBirthdayInfo;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.viewmodel.BirthdayListViewModel;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BirthdayListActivity extends BaseFragmentActivity implements OnBirthdayItemListener {

    public static String TAG = "BirthdayListActivity->";

    /**
     * Created in initViewModel. The result handlers and the delete callbacks read its current
     * owner, other and combined lists from it and replace them.
     */
    public BirthdayListViewModel mViewModel;

    public HwToolbar mToolbar;

    public HwRecyclerView mRecyclerView;

    /**
     * Created in initView and must exist before initViewModel attaches its observer, because that
     * observer calls setItems on it without a null check.
     */
    public BirthdayCategoryListAdapter birthdayCategoryListAdapter;

    /**
     * Its visibility is changed only by showPrompt.
     */
    public HwTextView tvPrompt;

    public HnBlurBasePattern hnBlurBasePattern;

    /**
     * Registered in onCreate and shared by all three editor launches. Every result arrives in
     * handleActivityResult, which tells owner results from other results by the isOwner extra.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;


    /**
     * startResultActivity
     *
     * @param context     context
     * @param isClearTask isClearTask
     */
    public static void startResultActivity(Context context, boolean isClearTask) {
        try {
            Intent intent = new Intent();
            // A null context is replaced by the app-wide one, which then also goes through the
            // Application check below.
            if (context == null) {
                context = ContextUtils.getContext();
            }
            // A non-activity context has no task of its own, so NEW_TASK is needed to start from
            // it. CLEAR_TOP brings back an existing instance of this screen in that task.
            // isClearTask additionally wipes the target task.
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            if (isClearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.setClass(context, BirthdayListActivity.class);
            // Any failure while starting is logged here and is not thrown to the caller.
            ActivityUtil.safeStartActivity(context, intent);
        } catch (Exception e) {
            LogUtil.error(TAG, "start error", e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        // Order matters: initView builds the adapter and tvPrompt before initViewModel's observer
        // uses them.
        initLayout();
        initView();
        initViewModel(savedInstanceState);
        // Registration happens during creation. Every launch site null-checks the launcher rather
        // than relying on this.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);
    }

    /**
     * 处理 Activity 返回结果
     *
     * @param result 包含返回结果和数据的 ActivityResult 对象
     */
    public final void handleActivityResult(ActivityResult result) {
        // 初始校验 Activity 结果
        if (result == null || result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        // 获取返回数据
        Intent data = result.getData();
        // 校验 data 是否为空
        if (data == null) {
            LogUtil.debug(TAG, "handleActivityResult: data is null");
            return;
        }

        // 处理不同类型的返回数据
        if (data.getBooleanExtra("isOwner", false)) {
            // A missing isOwner extra defaults to false, so such results take the other-person
            // path.
            handleOwnerActivityResult(data);
        } else {
            handleOtherActivityResult(data);
        }
    }

    /**
     * handleOwnerActivityResult
     *
     * @param data data
     */
    public final void handleOwnerActivityResult(Intent data) {
        // The toast is raised before the payload is checked, so a result with empty or unparsable
        // modify_data still gives feedback. With an empty rawId, it is an add toast only while no
        // owner birthday is listed yet.
        if ((data == null) || (mViewModel == null)) {
            return;
        }
        // 获取操作结果并处理 Toast
        handleToast(data.getBooleanExtra("result_code", false), "", true);
        // 获取修改数据
        String modifyData = data.getStringExtra("modify_data");
        // 校验修改数据是否为空
        if (TextUtils.isEmpty(modifyData)) {
            return;
        }
        // 解析 JSON 数据为 OwnerBirthdayCategoryItem 对象
        final OwnerBirthdayCategoryItem ownerItem = JsonUtil.jsonToBean(modifyData,
            OwnerBirthdayCategoryItem.class).orElse(null);
        // 校验 ownerItem 是否为空
        if (ownerItem == null) {
            LogUtil.info(TAG, "ownerItem is null !");
            return;
        }
        // 获取当前其他生日事件列表，并校验是否为空
        final List<BirthdayItem> otherBirthdayItemList = mViewModel.getCurOtherBirthdayItemList();
        // The list from getCurOtherBirthdayItemList is the base, and the owner entries from the
        // result are prepended to it. A null list aborts the update.
        if (otherBirthdayItemList == null) {
            return;
        }
        // 处理阳历和农历生日事件
        final MyBirthdayItem gregorianBirthdayItem = ownerItem.getGregorianBirthdayItem();
        final MyBirthdayItem lunarBirthdayItem = ownerItem.getLunarBirthdayItem();
        // Entries without info or with a negative month are left out.
        if (ownerBirthdayIsValid(gregorianBirthdayItem)) {
            otherBirthdayItemList.add(0, gregorianBirthdayItem);
        }
        // Adding lunar at index 0 after gregorian puts lunar first. For example, [A] becomes [G,
        // A] and then [L, G, A].
        if (ownerBirthdayIsValid(lunarBirthdayItem)) {
            otherBirthdayItemList.add(0, lunarBirthdayItem);
        }
        // 更新生日事件列表
        mViewModel.updateBirthdayItems(otherBirthdayItemList);
    }

    /**
     * 判断主人生日是否有效
     *
     * @param ownerItem ownerItem
     * @return boolean
     */
    public final boolean ownerBirthdayIsValid(MyBirthdayItem ownerItem) {
        if (ownerItem == null || ownerItem.getBirthdayInfo() == null) {
            return false;
        }
        // A month of 0 passes; only a negative month is rejected.
        return ownerItem.getBirthdayInfo().getMonth() >= 0;
    }

    /**
     * handleOtherActivityResult
     *
     * @param data data
     */
    public final void handleOtherActivityResult(Intent data) {
        // 校验 data 是否为空，如果为空则直接返回
        if (data == null) {
            return;
        }
        // 从 data 中获取修改后的数据、旧的 rawIds 和操作结果
        String modifyData = data.getStringExtra("modify_data");
        String oldRawIds = data.getStringExtra("oldRawIds");
        // A missing result_code counts as failure, which gives the failure toast and the error log
        // below.
        boolean isSuccess = data.getBooleanExtra("result_code", false);
        // 解析修改后的数据为 OtherBirthdayItem 对象
        Optional<OtherBirthdayItem> optional = JsonUtil.jsonToBean(modifyData, OtherBirthdayItem.class);

        // 处理 Toast 提示信息
        handleToast(isSuccess, oldRawIds, false);
        // 校验关键参数是否有效
        if (isSuccess
            && birthdayCategoryListAdapter != null
            && mViewModel != null) {
            // A successful result without a parsable item leaves the list untouched, after the
            // toast has already been shown.
            if (!optional.isPresent()) {
                return;
            }
            OtherBirthdayItem otherBirthdayItem = optional.get();
            // 获取当前主人生日事件列表和其他生日事件列表
            List<BirthdayItem> ownerBirthdayItemList = mViewModel.getCurOwnerBirthdayItemList();
            // The first ownerBirthdayItemSize entries of this list are treated as the owner block,
            // so the search below starts after them and the new item is inserted right after them.
            List<BirthdayItem> otherBirthdayItemList = mViewModel.getCurBirthdayItemList();
            // 如果其他生日事件列表为空，则初始化为空列表
            if (otherBirthdayItemList == null) {
                // A null list is replaced by an empty one so the new item can still be added and
                // published.
                otherBirthdayItemList = new ArrayList<>();
            }
            // 计算主人生日事件的数量
            int ownerBirthdayItemSize = ownerBirthdayItemList == null ? 0 : ownerBirthdayItemList.size();
            // 如果旧的 rawIds 不为空，则查找并移除对应的旧数据
            if (!TextUtils.isEmpty(oldRawIds)) {
                // An edit carries the old rawIds, and the matching entry is removed so the edited
                // copy replaces it instead of appearing twice. Only the first match goes, and the
                // break right after remove keeps the loop off the shifted indexes.
                for (int i = ownerBirthdayItemSize; i < otherBirthdayItemList.size(); i++) {
                    BirthdayItem birthdayItem = otherBirthdayItemList.get(i);
                    if (birthdayItem instanceof OtherBirthdayItem) {
                        String rawIds = birthdayItem.getItemBirthdayInfo() == null
                            ? null : birthdayItem.getItemBirthdayInfo().getRawIds();
                        if (TextUtils.equals(oldRawIds, rawIds)) {
                            otherBirthdayItemList.remove(i);
                            break;
                        }
                    }
                }
            }
            // 将新的 OtherBirthdayItem 添加到列表中并插入到主人生日事件列表之后
            otherBirthdayItemList.add(ownerBirthdayItemSize, otherBirthdayItem);
            // Worked example: an owner block of 1, the list [O, A(r1), B(r2)] and oldRawIds r2.
            // Removal gives [O, A], then the insert at 1 gives [O, B', A], so an edited entry
            // moves to the top of the others.
            mViewModel.updateBirthdayItems(otherBirthdayItemList); // 更新生日事件列表
        } else {
            LogUtil.error(TAG, "Invalid parameters");
        }
    }

    /**
     * handleToast
     *
     * @param isSuccess   isSuccess
     * @param rawId       rawId
     * @param belongOwner belongOwner
     */
    public final void handleToast(boolean isSuccess, String rawId, boolean belongOwner) {
        // 判断是否为操作主人生日事件，并检查主人生日事件列表是否为空
        boolean isOperateOwner = false;
        // isOperateOwner is false only for an owner result while owner birthdays are already
        // listed. Every non-owner call, and any call without a view model, sets it true.
        if (mViewModel != null && belongOwner) {
            List<BirthdayItem> ownerBirthdayItemList = mViewModel.getCurOwnerBirthdayItemList();

            if (ownerBirthdayItemList == null || ownerBirthdayItemList.isEmpty()) {
                isOperateOwner = true;
            }
        } else {
            isOperateOwner = true;
        }

        // 判断是否为新增操作
        boolean isAddOperation = TextUtils.isEmpty(rawId) && isOperateOwner;
        // An add toast therefore needs an empty rawId and a true isOperateOwner. Other-person
        // results count as adds when oldRawIds is absent. Owner calls always pass an empty rawId,
        // so for them only the current owner list decides.
        LogUtil.debug(TAG, "handleToast isAddOperation = %s !", isAddOperation);

        // 根据操作类型和结果显示相应的 Toast 提示
        if (isAddOperation) {
            // Each branch then picks the success or failure string of its pair from isSuccess.
            if (isSuccess) {
                ToastUtils.show(ContextUtils.getContext(), 2131822229);
            } else {
                ToastUtils.show(ContextUtils.getContext(), 2131822224);
            }
        } else {
            if (isSuccess) {
                ToastUtils.show(ContextUtils.getContext(), 2131822357);
            } else {
                ToastUtils.show(ContextUtils.getContext(), 2131822356);
            }
        }
    }

    public final void initViewModel(Bundle savedInstanceState) {
        // Scoped to this activity, so the same view model and its lists survive a configuration
        // change.
        mViewModel = new ViewModelProvider(this).get(BirthdayListViewModel.class);
        mViewModel.getLiveData().observe(
            this,
            birthdayCategoryItems -> {
                // Runs on each new value and also on the retained value re-delivered to this
                // observer after recreation.
                showPrompt(birthdayCategoryItems);
                birthdayCategoryListAdapter.setItems(birthdayCategoryItems);
            });

        // Data is loaded only on a fresh start. A recreated activity relies on the live data value
        // the view model already holds.
        if (savedInstanceState == null) {
            mViewModel.getBirthdayListData();
        }

    }

    public final void showPrompt(List<BirthdayCategoryItem> mList) {
        // With fewer than two categories the prompt's current visibility is left as it was.
        if (tvPrompt == null || mList == null || mList.size() < 2) {
            return;
        }
        BirthdayCategoryItem lastItem = mList.get(mList.size() - 1);
        BirthdayCategoryItem birthdayCategoryItem = mList.get(0);
        // The prompt is visible only when the first category is the owner block with at least one
        // birthday set and the last category is the add hint. Every other case hides it.
        if (birthdayCategoryItem instanceof OwnerBirthdayCategoryItem) {
            OwnerBirthdayCategoryItem ownerItem = (OwnerBirthdayCategoryItem) mList.get(0);
            MyBirthdayItem gregorianBirthdayItem = ownerItem.getGregorianBirthdayItem();
            MyBirthdayItem lunarBirthdayItem = ownerItem.getLunarBirthdayItem();
            // 已设置主人生日且列表末尾为添加提示时显示提示
            if ((gregorianBirthdayItem != null || lunarBirthdayItem != null)
                && lastItem instanceof BirthdayAddHintItem) {
                tvPrompt.setVisibility(View.VISIBLE);
                return;
            }
        }
        tvPrompt.setVisibility(View.GONE);
    }

    private void initLayout() {
        LogUtil.info(TAG, "initLayout");
        setContentView(2131493676);
    }

    private void initView() {
        mToolbar = (HwToolbar) findViewById(R.id.toolbar);
        HwImageButton imageButton = findViewById(R.id.btn_color);
        // 12dp converted to pixels with the app's display metrics. For example, a density of 3.0
        // gives a 36px end margin.
        int imageEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, ContextUtils.getContext().getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = imageButton.getLayoutParams();
        // The margin is applied only when the parent supplies margin-capable layout params.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            mLayoutParams.setMarginEnd(imageEnd);
            imageButton.setLayoutParams(mLayoutParams);
        }
        imageButton.setImageResource(2131232520);
        mToolbar.setTitle(getString(2131821900));
        // The toolbar becomes the action bar, so its home button reaches onOptionsItemSelected as
        // android.R.id.home.
        setActionBar(mToolbar);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        imageButton.setVisibility(View.VISIBLE);
        mRecyclerView = (HwRecyclerView) findViewById(R.id.recycler_view);
        birthdayCategoryListAdapter = new BirthdayCategoryListAdapter();
        // This activity receives the adapter's click and delete callbacks handled further down.
        birthdayCategoryListAdapter.setOnBirthdayItemListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(birthdayCategoryListAdapter);
        tvPrompt = findViewById(R.id.tv_prompt);
        hnBlurBasePattern = findViewById(R.id.blurView);
        // Applied again in onConfigurationChanged after the layout changes.
        ActivityUtil.setBlurPattern(this, mToolbar, hnBlurBasePattern, mRecyclerView);
        imageButton.setOnClickListener(v -> {
            showPlusOverflow(v);
        });
    }

    /**
     * AddOrModifyOwnerBirthday
     */
    public final void addOrModifyOwnerBirthday() {
        // 启动添加生日页面
        Intent dialogIntent = new Intent(this, AddOwnerBirthdayActivity.class);
        // 获取当前 ownerBirthday
        OwnerBirthdayCategoryItem ownerBirthdayCategoryItem = new OwnerBirthdayCategoryItem();
        // Rebuilds the owner category from the flat owner list. Lunar entries fill the lunar slot
        // and other entries with info fill the gregorian slot. Entries without info are dropped,
        // and when two entries share a calendar the later one wins. mViewModel is used here
        // without a null check.
        List<BirthdayItem> ownerBirthdayItems = mViewModel.getCurOwnerBirthdayItemList();
        if (ownerBirthdayItems != null && !ownerBirthdayItems.isEmpty()) {
            for (BirthdayItem birthdayItem : ownerBirthdayItems) {
                if (birthdayItem instanceof MyBirthdayItem) {
                    MyBirthdayItem myBirthdayItem = (MyBirthdayItem) birthdayItem;
                    if (myBirthdayItem.getBirthdayInfo() != null && myBirthdayItem.getBirthdayInfo().getLunar()) {
                        ownerBirthdayCategoryItem.setLunarBirthdayItem(myBirthdayItem);
                    } else if (myBirthdayItem.getBirthdayInfo() != null) {
                        ownerBirthdayCategoryItem.setGregorianBirthdayItem(myBirthdayItem);
                    }
                }
            }
        }
        // 构建 BirthdayJumpParams 对象并传递给 Intent
        BirthdayJumpParams birthdayJumpParams = new BirthdayJumpParams(JsonUtil.beanToJson(ownerBirthdayCategoryItem));
        LogUtil.debug(TAG, "addSelfBirthday: birthdayJumpParams is %s", birthdayJumpParams);
        // The owner category JSON is wrapped in BirthdayJumpParams, and that wrapper is serialized
        // again for the jump_params extra.
        dialogIntent.putExtra("jump_params", JsonUtil.beanToJson(birthdayJumpParams));
        // 启动页面
        if (activityResultLauncher != null) {
            // Without a launcher the editor is not opened at all; the result returns through
            // handleActivityResult.
            activityResultLauncher.launch(dialogIntent);
        }
    }

    /**
     * addOtherBirthday
     */
    public final void addOtherBirthday() {
        // 启动 SingleAddBirthdayActivity
        Intent addBirthdayIntent = new Intent(this, SingleAddBirthdayActivity.class);
        // Launched without jump_params, which is how the add path differs from the edit path in
        // onOtherBirthdayItemClick.
        if (activityResultLauncher != null) {
            activityResultLauncher.launch(addBirthdayIntent);
        }
    }

    /**
     * Show Plus Overflow
     *
     * @param view view
     */
    public final void showPlusOverflow(View view) {
        // 创建 PopupMenu 实例
        PopupMenu popupMenu = new PopupMenu(this, view, Gravity.END);
        // 获取 MenuInflater 并加载菜单
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(2131558407, popupMenu.getMenu());
        // 设置菜单项点击事件监听器
        popupMenu.setOnMenuItemClickListener(item -> {
            // Returning true consumes the click. Any other id is reported as unhandled.
            int itemId = item.getItemId();
            if (itemId == R.id.birthday_menu_add_owner) {
                addOrModifyOwnerBirthday();
                return true;
            }
            if (itemId == R.id.birthday_menu_add_other) {
                addOtherBirthday();
                return true;
            }
            return false;
        });
        float marginDp = 24.0f;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
            ContextUtils.getContext().getResources().getDisplayMetrics());
        // 显示菜单
        popupMenu.show();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, " onConfigurationChanged");
        // The blur setup from initView is redone only once all three views exist.
        if (hnBlurBasePattern != null && mRecyclerView != null && mToolbar != null) {
            ActivityUtil.setBlurPattern(this, mToolbar, hnBlurBasePattern, mRecyclerView);
        }
    }

    @Override
    public void onOwnerDeleteBtnClick() {
        LogUtil.info(TAG, "onOwnerDeleteBtnClick");
        // Nothing is deleted unless the user confirms the dialog.
        showConfirmDeleteDialog(() -> {
            if (mViewModel == null) {
                return;
            }

            final List<BirthdayItem> ownerBirthdayItemList = mViewModel.getCurOwnerBirthdayItemList();

            if (ownerBirthdayItemList == null || ownerBirthdayItemList.isEmpty()) {
                return;
            }

            // Each owner entry that passes ownerBirthdayIsValid is deleted and reported
            // separately, with isOwner 1. The list is refreshed whatever delete returns.
            for (BirthdayItem birthdayItem : ownerBirthdayItemList) {
                if (birthdayItem instanceof MyBirthdayItem && ownerBirthdayIsValid((MyBirthdayItem) birthdayItem)) {
                    BirthdayDataManager.delete(birthdayItem);
                    final BirthdayValue.BirthdayInfo birthdayInfo = birthdayItem.getItemBirthdayInfo();
                    if (birthdayInfo != null) {
                        ReportBirthdayInfo reportBirthdayInfo = new ReportBirthdayInfo.Builder()
                            .setIsLunarCal(birthdayInfo.getLunar() ? 1 : 0)
                            .setRawId(birthdayInfo.getRawIds())
                            .setName(birthdayInfo.getName())
                            .setAppellation(birthdayInfo.getAppellation())
                            .setIsOwner(1)
                            .setOperationType("DEL")
                            .build();
                        SceneReportUtil.reportBirthday(reportBirthdayInfo);
                    }
                }
            }
            // Publishing the list from getCurOtherBirthdayItemList drops the owner entries from
            // the display.
            mViewModel.updateBirthdayItems(mViewModel.getCurOtherBirthdayItemList());
        });
    }

    @Override
    public void onMyBirthdayItemClick() {
        LogUtil.debug(TAG, "onMyBirthdayItemClick !");
        addOrModifyOwnerBirthday();
    }

    public final void showConfirmDeleteDialog(Runnable confirmAction) {
        LogUtil.info(TAG, "onDeleteBtnClick");
        ContextThemeWrapper wrapper =
            new ContextThemeWrapper(this, 33947691);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(wrapper);
        alertDialogBuilder.setMessage(2131822300);
        alertDialogBuilder.setPositiveButton(getString(2131822299),
            (dialog, which) -> {
                // An exception from the action is logged, and finally still dismisses the dialog.
                try {
                    if (confirmAction != null) {
                        confirmAction.run();
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, "Confirm action failed: " + e.getMessage());
                } finally {
                    dialog.dismiss();
                }
            });
        alertDialogBuilder.setNegativeButton(getString(2131822306),
            (dialogInterface, i) -> dialogInterface.dismiss());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // getButton is used after show, since the dialog's buttons exist once it has been shown.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextUtils.getContext().getColor(2131101481));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextUtils.getContext().getColor(2131101367));
    }

    @Override
    public void onOtherDeleteBtnClick(OtherBirthdayItem otherBirthdayItem) {
        LogUtil.info(TAG, "onDeleteBtnClick");
        showConfirmDeleteDialog(() -> {
            if (mViewModel == null || otherBirthdayItem == null) {
                return;
            }

            final List<BirthdayItem> birthdayItems = mViewModel.getCurBirthdayItemList();
            // An empty or missing list aborts before anything is deleted or reported.
            if (birthdayItems == null || birthdayItems.isEmpty()) {
                return;
            }

            // The deletion is reported whatever the result. The list is changed only when the
            // manager returns RESULT_CODE_SUCCESS.
            final int result = BirthdayDataManager.delete(otherBirthdayItem);
            final BirthdayValue.BirthdayInfo birthdayInfo = otherBirthdayItem.getBirthdayInfo();
            if (birthdayInfo != null) {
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
            if (result == BirthdayDataManager.RESULT_CODE_SUCCESS) {
                mViewModel.updateBirthdayItems(deleteItemFormList(birthdayItems, otherBirthdayItem));
            }
        });
    }

    public final List<BirthdayItem> deleteItemFormList(List<BirthdayItem> birthdayItems, BirthdayItem item) {
        if (item == null ||
            item.getItemBirthdayInfo() == null ||
            birthdayItems == null ||
            birthdayItems.isEmpty()) {
            return birthdayItems;
        }
        // Matching is by rawIds rather than identity, so a copy rebuilt from JSON still finds its
        // listed entry. A null rawIds matches the first entry whose rawIds is also null.
        String rawIds = item.getItemBirthdayInfo().getRawIds();
        int targetPos = -1;
        for (int i = 0, size = birthdayItems.size(); i < size; i++) {
            BirthdayItem birthdayItem = birthdayItems.get(i);
            if (birthdayItem != null && birthdayItem.getItemBirthdayInfo() != null) {
                if (TextUtils.equals(rawIds, birthdayItem.getItemBirthdayInfo().getRawIds())) {
                    targetPos = i;
                    break;
                }
            }
        }
        // The first match is removed in place from the passed list, and that same list is
        // returned. For example, [A(r1), B(r2)] with r2 gives targetPos 1 and leaves [A].
        if (targetPos != -1) {
            birthdayItems.remove(targetPos);
        }
        return birthdayItems;
    }

    @Override
    public void onOtherBirthdayItemClick(OtherBirthdayItem otherBirthdayItem) {
        Intent dialogIntent =
            new Intent(this, SingleAddBirthdayActivity.class);
        // A null item opens the editor without jump_params, the same as addOtherBirthday.
        if (otherBirthdayItem != null) {
            BirthdayJumpParams birthdayJumpParams = new BirthdayJumpParams(JsonUtil.beanToJson(otherBirthdayItem));
            dialogIntent.putExtra("jump_params", JsonUtil.beanToJson(birthdayJumpParams));
        }
        if (activityResultLauncher != null) {
            activityResultLauncher.launch(dialogIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home-as-up arrow enabled in initView is routed to the normal back handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
