/*
 * Shows and saves the device owner's name with an optional Gregorian birthday and an optional
 * lunar birthday. The item to edit arrives as JSON inside the launch intent. It is kept unchanged
 * in originCategoryItem, and all edits go to newCategoryItem. The date pickers and clear icons
 * update newCategoryItem, and the on-screen text is compared against snapshots taken at the end of
 * initView. On save, each calendar's item is passed to BirthdayDataManager for insert, update or
 * delete, the change is reported, and the edited item is returned to the caller as JSON. On back,
 * the same snapshot comparison decides whether to finish straight away or ask first.
 */
package com.hihonor.assistant.scene.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.scene.bean.BirthdayJumpParams;
import com.hihonor.assistant.scene.bean.BirthdayValue.BirthdayInfo;
import com.hihonor.assistant.scene.bean.MyBirthdayItem;
import com.hihonor.assistant.scene.bean.OwnerBirthdayCategoryItem;
import com.hihonor.assistant.scene.manager.BirthdayDataManager;
import com.hihonor.assistant.scene.model.ReportBirthdayInfo;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.utils.BirthdayDateUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePickerDialog;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.hwlunar.utils.HwLunarCalendar;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.GregorianCalendar;
import java.util.Optional;

/**
 * 用户添加机主生日的显示界面
 */
public class AddOwnerBirthdayActivity extends BaseFragmentActivity implements HwDatePickerDialog.OnButtonClickCallback {
    public static String TAG = "AddOwnerBirthdayActivity->";

    /**
     * Bundle key under which onSaveInstanceState stores newCategoryItem as JSON and onCreate reads
     * it back.
     */
    public static String USER_EDIT_DATA = "user_edit_data";

    public LinearLayout llBirthdayGregorianTime;

    public LinearLayout llBirthdayLunarTime;

    public HwEditText editNameContent;

    public HwTextView tvBirthdayGregorianTimeContent;

    public HwTextView tvBirthdayLunarTimeContent;

    public HwToolbar mToolbar;

    public HwScrollView myScrollView;

    public HnBlurBasePattern hnBlurBasePattern;

    /**
     * Texts shown right after initView fills the screen; isHasEditedContent and
     * saveModifyBirthdayItem compare the current texts against these to detect edits.
     */
    public String originNameText = "";

    public String originGregorianTimeContent = "";

    public String originLunarTimeContent = "";

    /**
     * Item parsed from the launch intent, or null when none was passed; a null value makes
     * savaOwnerBirthdayInfo insert instead of update or delete.
     */
    public OwnerBirthdayCategoryItem originCategoryItem = null;

    /**
     * Working copy that the pickers, clear icons and name field write into; it starts empty so the
     * null checks below only fail if it is replaced.
     */
    public OwnerBirthdayCategoryItem newCategoryItem = new OwnerBirthdayCategoryItem();

    public HwImageButton rightButton;

    public HwImageView gregorianTimeIvArrow;

    public HwImageView gregorianTimeIvClose;

    public HwImageView lunarTimeIvArrow;

    public HwImageView lunarTimeIvClose;

    /**
     * Starts SingleAddBirthdayActivity.
     *
     * @param context context to start from, or null to use the application context
     */
    public static void startResultActivity(Context context) {
        // Any failure while building or starting the intent is logged and swallowed, so callers
        // never see an exception.
        try {
            Intent intent = new Intent();
            Context mGetContext = context;
            if (mGetContext == null) {
                mGetContext = ContextUtils.getContext();
            }
            // Starting an activity from a non-activity context such as the Application needs
            // FLAG_ACTIVITY_NEW_TASK; FLAG_ACTIVITY_CLEAR_TASK only has an effect together with
            // it.
            if (mGetContext instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(mGetContext, SingleAddBirthdayActivity.class);
            ActivityUtil.safeStartActivity(mGetContext, intent);
        } catch (Exception exception) {
            LogUtil.error(TAG, "start error", exception);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        // initView must run before the restore below, because the restore writes into the views it
        // looks up.
        initLayout();
        initView();
        // The restore runs after initView has already taken the origin text snapshots from the
        // intent's item, so restored edits still count as changes when leaving.
        if (savedInstanceState != null) {
            String userEditJson = savedInstanceState.getString(USER_EDIT_DATA, "");
            if (TextUtils.isEmpty(userEditJson)) {
                return;
            }
            Optional<OwnerBirthdayCategoryItem> originOptional =
                    JsonUtil.jsonToBean(userEditJson, OwnerBirthdayCategoryItem.class);
            if (originOptional.isPresent()) {
                newCategoryItem = originOptional.get();
                initViewContent(newCategoryItem);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //将用户编辑的信息转成json，使用USER_EDIT_DATA的key存在bundle里返回，防止app区域在后台被系统杀死，导致恢复时数据丢失。
        if (newCategoryItem == null || editNameContent == null) {
            return;
        }
        Editable editable = editNameContent.getText();
        String name = editable.toString();
        // An empty name field is not written, so the item keeps whatever name it held before.
        if (!TextUtils.isEmpty(name)) {
            newCategoryItem.setOwnerName(name);
        }
        String result = JsonUtil.beanToJson(newCategoryItem);
        outState.putString(USER_EDIT_DATA, result);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
    }

    private void initLayout() {
        LogUtil.info(TAG, "initLayout");
        setContentView(R.layout.activity_add_owner_birthday);
    }

    /**
     * Reads the "jump_params" extra as BirthdayJumpParams, then parses its data JSON as the item
     * to edit. Each missing or unparsable step returns early, leaving originCategoryItem null and
     * newCategoryItem as the empty default.
     */
    public final void getOriginBirthdayItem() {
        String paramsJson = getIntent().getStringExtra("jump_params");
        if (TextUtils.isEmpty(paramsJson)) {
            LogUtil.debug(TAG, "paramsJson is null");
            return;
        }
        LogUtil.info(TAG, "paramsJson = %s", paramsJson);
        Optional<BirthdayJumpParams> paramsOptional =
                JsonUtil.jsonToBean(paramsJson, BirthdayJumpParams.class);
        BirthdayJumpParams birthdayJumpParams = paramsOptional.orElse(null);
        if (birthdayJumpParams == null) {
            LogUtil.error(TAG, "BirthdayJumpParams is null !");
            return;
        }
        String dataJson = birthdayJumpParams.getDataJson();
        LogUtil.debug(TAG, "dataJson is %s", dataJson);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        Optional<OwnerBirthdayCategoryItem> categoryItemOptional =
                JsonUtil.jsonToBean(dataJson, OwnerBirthdayCategoryItem.class);
        OwnerBirthdayCategoryItem birthdayCategoryItem = categoryItemOptional.orElse(null);
        if (birthdayCategoryItem != null) {
            // The parsed item is kept as the origin, and its deepCopy() becomes the working item,
            // so edits are applied to a separate object from the one later passed as the origin to
            // update or delete.
            originCategoryItem = birthdayCategoryItem;
            newCategoryItem = birthdayCategoryItem.deepCopy();
        }
    }

    private void initView() {
        // Has to run first, because initViewContent(originCategoryItem) further down reads the
        // item it sets.
        getOriginBirthdayItem();
        HwToolbar toolbar = findViewById(R.id.toolbar);
        rightButton = findViewById(R.id.right_btn);
        // Converts 12 dp to pixels using the application context's display metrics, for example 36
        // px at a density of 3.0; the margin is applied only when the button's layout params
        // support margins.
        int marginRight =
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, ContextUtils
                                .getContext().getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMarginEnd(marginRight);
            rightButton.setLayoutParams(marginLayoutParams);
        }
        toolbar.setTitle(getString(R.string.add_owner_birthday));
        setActionBar(toolbar);
        ActionBar mActionBar = getActionBar();
        if (mActionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            mActionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        rightButton.setVisibility(View.VISIBLE);
        gregorianTimeIvArrow = findViewById(R.id.iv_time_1_arrow);
        gregorianTimeIvClose = findViewById(R.id.iv_time_1_close);
        lunarTimeIvArrow = findViewById(R.id.iv_time_2_arrow);
        lunarTimeIvClose = findViewById(R.id.iv_time_2_close);
        HwScrollView scrollView = findViewById(R.id.scroll_pager_birthday_content);
        HwTextView tvName = findViewById(R.id.tv_name);
        tvName.setText(getString(R.string.birthday_edit_name));
        HwTextView gregorianCalendar = findViewById(R.id.tv_birthday_gregorian_time);
        gregorianCalendar.setText(getString(R.string.birthday_edit_gregorian_time));
        HwTextView lunarCalendar = findViewById(R.id.tv_birthday_lunar_time);
        lunarCalendar.setText(getString(R.string.birthday_edit_lunar_time));
        editNameContent = findViewById(R.id.et_name_content);
        llBirthdayGregorianTime = findViewById(R.id.ll_birthday_gregorian_time);
        tvBirthdayGregorianTimeContent = findViewById(R.id.tv_birthday_gregorian_time_content);
        llBirthdayLunarTime = findViewById(R.id.ll_birthday_lunar_time);
        tvBirthdayLunarTimeContent = findViewById(R.id.tv_birthday_lunar_time_content);
        // The Gregorian text starts as the default placeholder, so it stays as the placeholder
        // when the item has no Gregorian date. The lunar text keeps its layout value here.
        tvBirthdayGregorianTimeContent.setText(getString(R.string.birthday_default));
        rightButton.setImageResource(R.drawable.hiai_button_save_blue);
        editNameContent.setHint(getString(R.string.birthday_edit_hint));
        // This second call replaces the image set two lines above, so the done icon is the one
        // shown.
        rightButton.setImageResource(R.drawable.hiai_common_icon_done);
        rightButton.setBackgroundResource(R.drawable.hiai_round_white_bg_selector);
        rightButton.setEnabled(true);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.debug(TAG, "rightButton is clicked !");
                saveModifyBirthdayItem();
            }
        });
        initListener();
        // The origin item is used here, not newCategoryItem, so that the snapshots taken below
        // reflect the stored data.
        initViewContent(originCategoryItem);
        hnBlurBasePattern = findViewById(R.id.hn_blur_pattern);
        mToolbar = toolbar;
        myScrollView = scrollView;
        ActivityUtil.setBlurPattern(this, toolbar, hnBlurBasePattern, scrollView);
        // Snapshots are taken last, after initViewContent has filled the name and date texts, so
        // an untouched screen compares as unchanged.
        originNameText = editNameContent.getText().toString();
        originGregorianTimeContent = tvBirthdayGregorianTimeContent.getText().toString();
        originLunarTimeContent = tvBirthdayLunarTimeContent.getText().toString();
    }

    /**
     * Shows the arrow icon for an unset date and the clear icon for a set date.
     */
    public void handleBirthdayTextIcon() {
        // Needs every view from initView; if any is missing it only logs and leaves the icons as
        // they are.
        if (gregorianTimeIvArrow == null || gregorianTimeIvClose == null || lunarTimeIvArrow == null
                || lunarTimeIvClose == null || tvBirthdayGregorianTimeContent == null
                || tvBirthdayLunarTimeContent == null) {
            LogUtil.error(TAG, "handleBirthdayTextIcon: view is null !");
            return;
        }
        // A date counts as unset when its text equals this placeholder; the same test is used in
        // saveModifyBirthdayItem.
        final String defaultBirthdayText = getString(R.string.birthday_default);
        View.OnClickListener gregorianClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing puts the text back to the placeholder and swaps the icons back to the
                // arrow. It also detaches this listener, so a second tap on the hidden icon does
                // nothing.
                tvBirthdayGregorianTimeContent.setText(defaultBirthdayText);
                gregorianTimeIvArrow.setVisibility(View.VISIBLE);
                gregorianTimeIvClose.setVisibility(View.GONE);
                gregorianTimeIvClose.setOnClickListener(null);
                if (newCategoryItem == null || newCategoryItem.getGregorianBirthdayItem() == null
                        || newCategoryItem.getGregorianBirthdayItem().getBirthdayInfo() == null) {
                    LogUtil.debug(TAG, "onClick: gregorianBirthdayItem is null!");
                    return;
                }
                // month -1 marks the date as cleared
                newCategoryItem.getGregorianBirthdayItem().getBirthdayInfo().setMonth(-1);
            }
        };
        View.OnClickListener lunarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBirthdayLunarTimeContent.setText(defaultBirthdayText);
                lunarTimeIvArrow.setVisibility(View.VISIBLE);
                lunarTimeIvClose.setVisibility(View.GONE);
                lunarTimeIvClose.setOnClickListener(null);
                if (newCategoryItem == null || newCategoryItem.getLunarBirthdayItem() == null
                        || newCategoryItem.getLunarBirthdayItem().getBirthdayInfo() == null) {
                    LogUtil.debug(TAG, "onClick: lunarBirthdayItem is null!");
                    return;
                }
                // month -1 marks the date as cleared
                newCategoryItem.getLunarBirthdayItem().getBirthdayInfo().setMonth(-1);
            }
        };
        // When the placeholder is shown, only the arrow is visible and the close icon has no
        // listener; otherwise the close icon is visible and is wired to clear that calendar.
        if (TextUtils.equals(defaultBirthdayText, tvBirthdayGregorianTimeContent.getText().toString())) {
            gregorianTimeIvArrow.setVisibility(View.VISIBLE);
            gregorianTimeIvClose.setVisibility(View.GONE);
            gregorianTimeIvClose.setOnClickListener(null);
        } else {
            gregorianTimeIvArrow.setVisibility(View.GONE);
            gregorianTimeIvClose.setVisibility(View.VISIBLE);
            gregorianTimeIvClose.setOnClickListener(gregorianClickListener);
        }
        if (TextUtils.equals(defaultBirthdayText, tvBirthdayLunarTimeContent.getText().toString())) {
            lunarTimeIvArrow.setVisibility(View.VISIBLE);
            lunarTimeIvClose.setVisibility(View.GONE);
            lunarTimeIvClose.setOnClickListener(null);
        } else {
            lunarTimeIvArrow.setVisibility(View.GONE);
            lunarTimeIvClose.setVisibility(View.VISIBLE);
            lunarTimeIvClose.setOnClickListener(lunarClickListener);
        }
    }

    /**
     * 初始化界面显示数据
     */
    public final void initViewContent(OwnerBirthdayCategoryItem categoryItem) {
        // Returns before touching any view when neither calendar item exists, so
        // handleBirthdayTextIcon is not called and the icons keep their layout state.
        if (categoryItem == null || (categoryItem.getGregorianBirthdayItem() == null && categoryItem.getLunarBirthdayItem() == null)) {
            LogUtil.debug(TAG, "initViewContent, BirthdayInfo is null!");
            return;
        }
        String ownerName = categoryItem.getOwnerName();
        // An empty name leaves the field's current text, so the hint stays visible.
        if (editNameContent != null && !TextUtils.isEmpty(ownerName)) {
            editNameContent.setText(ownerName);
        }
        //公历
        if (categoryItem.getGregorianBirthdayItem() != null) {
            // An empty date string, which getDateStr returns for a null info or a month of 0 or
            // less, is shown as the placeholder.
            String gregorianTimeText = getDateStr(categoryItem.getGregorianBirthdayItem().getBirthdayInfo());
            if (tvBirthdayGregorianTimeContent != null) {
                tvBirthdayGregorianTimeContent.setText(TextUtils.isEmpty(gregorianTimeText)
                        ? getString(R.string.birthday_default) : gregorianTimeText);
            }
        }
        //农历
        if (categoryItem.getLunarBirthdayItem() != null) {
            String lunarText = getDateStr(categoryItem.getLunarBirthdayItem().getBirthdayInfo());
            if (tvBirthdayLunarTimeContent != null) {
                tvBirthdayLunarTimeContent.setText(TextUtils.isEmpty(lunarText)
                        ? getString(R.string.birthday_default) : lunarText);
            }
        }
        // Icons are refreshed last, because they are chosen from the texts set above.
        handleBirthdayTextIcon();
    }

    /**
     * Formats one calendar's date for display, returning an empty string when nothing is set.
     * Lunar dates are formatted from month and day only. Gregorian dates also use the year, which
     * falls back to DEFAULT_YEAR when it is 0 or less; for example, year 0, month 5, day 3 is
     * formatted as DEFAULT_YEAR-05-03.
     */
    public final String getDateStr(BirthdayInfo birthdayInfo) {
        if (birthdayInfo == null) {
            return "";
        }
        boolean isLunar = birthdayInfo.getLunar();
        int year = birthdayInfo.getYear();
        int month = birthdayInfo.getMonth();
        int day = birthdayInfo.getDay();
        // a month of zero or less means no date is set
        if (month <= 0) {
            return "";
        }
        if (year <= 0) {
            year = BirthdayDateUtils.DEFAULT_YEAR;
        }
        return isLunar ? BirthdayDateUtils.getChineseLunarDate(month, day)
                : BirthdayDateUtils.getDateStrByGregorianDate(year, month, day, false);
    }

    /**
     * 初始化点击事件监听
     */
    public final void initListener() {
        // Tapping a row opens the picker; the flag chooses which calendar's item seeds the dialog
        // and which text it updates.
        if (llBirthdayGregorianTime != null) {
            llBirthdayGregorianTime.setOnClickListener((view) -> {
                showDatePickerDialog(false);
            });
        }
        if (llBirthdayLunarTime != null) {
            llBirthdayLunarTime.setOnClickListener((view) -> {
                showDatePickerDialog(true);
            });
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, " onConfigurationChanged");
        // The blur layout is reapplied only once initView has stored all three views.
        if (hnBlurBasePattern == null || myScrollView == null || mToolbar == null) {
            return;
        }
        ActivityUtil.setBlurPattern(this, mToolbar, hnBlurBasePattern, myScrollView);
    }

    /**
     * Seeds the dialog from the matching calendar's info, or today when none is set. It turns the
     * dialog's lunar toggle off and marks the dialog Western only for Gregorian, which
     * onPositiveButtonClick reads back through isWestern() to know which calendar was edited.
     */
    public final void showDatePickerDialog(boolean isLunar){
        BirthdayInfo birthdayInfo = null;
        if (newCategoryItem != null && !isLunar && newCategoryItem.getGregorianBirthdayItem() != null) {
            birthdayInfo = newCategoryItem.getGregorianBirthdayItem().getBirthdayInfo();
        }
        if (newCategoryItem != null && isLunar && newCategoryItem.getLunarBirthdayItem() != null) {
            birthdayInfo = newCategoryItem.getLunarBirthdayItem().getBirthdayInfo();
        }
        GregorianCalendar defaultCalendar = getDefaultGregorianCalendar(birthdayInfo);
        HwDatePickerDialog datePickerDialog = new HwDatePickerDialog(this,
                R.style.Theme_Emui_HwDatePicker, this, defaultCalendar);
        datePickerDialog.setLunarSwitch(false);
        datePickerDialog.setTitleStyle(true,
                isLunar ? ContextUtils.getContext().getString(R.string.birthday_edit_lunar_time)
                : ContextUtils.getContext().getString(R.string.birthday_edit_gregorian_time));
        datePickerDialog.setWestern(!isLunar);
        datePickerDialog.show();
    }

    @NonNull
    public final GregorianCalendar getDefaultGregorianCalendar(BirthdayInfo birthdayInfo) {
        GregorianCalendar defaultCalendar = new GregorianCalendar();
        if (birthdayInfo == null) {
            LogUtil.error(TAG, "birthdayInfo is null!");
            return defaultCalendar;
        }
        // a month of zero or less means no date is set
        if (birthdayInfo.getMonth() > 0) {
            defaultCalendar = BirthdayDateUtils.getGregorianCalendarByDate(birthdayInfo.getYear(),
                    birthdayInfo.getMonth(), birthdayInfo.getDay(), false,
                    birthdayInfo.getLunar());
        }
        return defaultCalendar;
    }

    @Override
    public void onPositiveButtonClick(HwDatePicker hwDatePicker) {
        // The picker month is zero-based, so picking March gives getMonth() = 2 and a stored month
        // of 3. The display text is built from the picked values, together with the lunar flag.
        boolean isLunar = !hwDatePicker.isWestern();
        int year = hwDatePicker.getYear();
        int month = hwDatePicker.getMonth() + 1;
        int day = hwDatePicker.getDayOfMonth();
        String dateText = BirthdayDateUtils.getDateStrByGregorianDate(year, month, day, isLunar);
        int lunarYear = year;
        int lunarMonth = month;
        int lunarDay = day;
        // For a lunar pick, the values are passed through HwLunarCalendar, and the year, month and
        // day it reports back are the ones stored; Gregorian picks are stored as picked.
        if (isLunar) {
            HwLunarCalendar instance = new HwLunarCalendar(ContextUtils.getContext());
            instance.setLunarDate(lunarYear, lunarMonth, lunarDay);
            lunarYear = instance.getLunarYearNum();
            lunarMonth = instance.getLunarMonthNum();
            lunarDay = instance.getLunarDayNum();
        }
        LogUtil.info(TAG, "onPositiveButtonClick, isLunar = %s, dateText = %s", isLunar, dateText);

        BirthdayInfo birthdayInfo = null;
        if (newCategoryItem != null) {
            MyBirthdayItem modifyBirthdayItem = isLunar ? newCategoryItem.getLunarBirthdayItem()
                    : newCategoryItem.getGregorianBirthdayItem();
            if (modifyBirthdayItem != null) {
                birthdayInfo = modifyBirthdayItem.getBirthdayInfo();
            }
        }
        // If the matching calendar has no item or info, nothing is stored, but the text below is
        // still updated, so isHasEditedContent reports a change.
        if (birthdayInfo != null) {
            birthdayInfo.setDay(lunarDay);
            birthdayInfo.setMonth(lunarMonth);
            birthdayInfo.setYear(lunarYear);
            birthdayInfo.setLunar(isLunar);
        }
        HwTextView calendarContent =
                isLunar ? tvBirthdayLunarTimeContent : tvBirthdayGregorianTimeContent;
        if (calendarContent != null) {
            calendarContent.setText(dateText);
        }
        // Refreshes the icons, so that a date that was just set shows its clear icon.
        handleBirthdayTextIcon();
    }

    @Override
    public void onNegativeButtonClick(HwDatePicker hwDatePicker) {
        LogUtil.info(TAG, "onNegativeButtonClick in");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //处理toolbar返回键点击事件
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        LogUtil.info(TAG, "onBackPressed");
        try {
            // If nothing changed the activity finishes silently; otherwise the save prompt
            // decides. An exception is only logged, and the activity stays open.
            if (!isHasEditedContent()) {
                LogUtil.info(TAG, "the user did not make any modifications");
                finish();
            } else {
                saveConfirm();
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "onBackPressed has an exception");
        }
    }

    /**
     * Checks whether the name or either date differs from what was shown initially.
     */
    public final boolean isHasEditedContent() {
        // With any text view missing, this reports no change, which lets back finish and makes
        // save exit without writing.
        if (editNameContent == null || tvBirthdayGregorianTimeContent == null
                || tvBirthdayLunarTimeContent == null) {
            return false;
        }
        String newNameText = editNameContent.getText().toString();
        String newGregorianTimeText = tvBirthdayGregorianTimeContent.getText().toString();
        String newLunarTimeText = tvBirthdayLunarTimeContent.getText().toString();
        // Compares displayed text, not stored values. Clearing a date and then picking the same
        // date again therefore counts as unchanged.
        return !TextUtils.equals(newNameText, originNameText)
                || !TextUtils.equals(newGregorianTimeText, originGregorianTimeContent)
                || !TextUtils.equals(newLunarTimeText, originLunarTimeContent);
    }

    /**
     * 保存修改的信息
     */
    public final void saveModifyBirthdayItem() {
        // When there is nothing to save, the activity finishes without calling setResult, so the
        // caller gets no result data.
        if (newCategoryItem == null || editNameContent == null || tvBirthdayLunarTimeContent == null
                || tvBirthdayGregorianTimeContent == null || !isHasEditedContent()) {
            LogUtil.debug(TAG, "data is invalid!");
            finish();
            return;
        }
        String newNameText = editNameContent.getText().toString();
        String newGregorianTimeText = tvBirthdayGregorianTimeContent.getText().toString();
        String newLunarTimeText = tvBirthdayLunarTimeContent.getText().toString();
        String defaultText = getString(R.string.birthday_default);
        boolean isNameChange = !TextUtils.equals(newNameText, originNameText);
        boolean isGregorianTimeChange =
                !TextUtils.equals(originGregorianTimeContent, newGregorianTimeText);
        boolean isLunarTimeChange = !TextUtils.equals(originLunarTimeContent, newLunarTimeText);
        // True when the Gregorian text shows a real date rather than the placeholder.
        boolean isGTimeContentChange = !TextUtils.equals(defaultText, newGregorianTimeText);
        boolean isSaveGregorianSuccess = false;
        boolean isSaveLunarSuccess = false;
        MyBirthdayItem myGregorianBirthdayItem;
        // The Gregorian item is written when its date text changed, or when it shows a date and
        // the name changed. For example, with the name renamed from "A" to "B" and an unchanged
        // date, the name goes into the info and the item is saved. An empty name does not
        // overwrite the stored one.
        if ((isGregorianTimeChange || (isGTimeContentChange && isNameChange))
                && (myGregorianBirthdayItem = newCategoryItem.getGregorianBirthdayItem()) != null
                && myGregorianBirthdayItem.getBirthdayInfo() != null) {
            if (!TextUtils.isEmpty(newNameText)) {
                myGregorianBirthdayItem.getBirthdayInfo().setName(newNameText);
            }
            // Every saved owner entry gets this same fixed appellation before it is written.
            myGregorianBirthdayItem.getBirthdayInfo().setAppellation("\u6211");
            MyBirthdayItem originGregorianBirthdayItem =
                    originCategoryItem == null ? null : originCategoryItem.getGregorianBirthdayItem();
            isSaveGregorianSuccess =
                    savaOwnerBirthdayInfo(originGregorianBirthdayItem, myGregorianBirthdayItem);
        }

        MyBirthdayItem myLunarBirthdayItem;
        // The lunar item is written when its text changed, or when the name changed and either
        // calendar shows a date. A rename with only a Gregorian date therefore also passes the
        // lunar item on. With a month below 0, savaOwnerBirthdayInfo then deletes it if a stored
        // item exists, and does nothing if none exists.
        if ((isLunarTimeChange || ((isGTimeContentChange
                || !TextUtils.equals(defaultText, newLunarTimeText)) && isNameChange))
                && (myLunarBirthdayItem = newCategoryItem.getLunarBirthdayItem()) != null
                && myLunarBirthdayItem.getBirthdayInfo() != null) {
            // Unlike the Gregorian branch, the name is set even when it is empty.
            myLunarBirthdayItem.getBirthdayInfo().setName(newNameText);
            myLunarBirthdayItem.getBirthdayInfo().setAppellation("\u6211");
            MyBirthdayItem originLunarBirthdayItem =
                    originCategoryItem == null ? null : originCategoryItem.getLunarBirthdayItem();
            isSaveLunarSuccess = savaOwnerBirthdayInfo(originLunarBirthdayItem, myLunarBirthdayItem);
        }

        // The result is RESULT_OK whenever this point is reached. "result_code" holds whether at
        // least one of the two writes succeeded, and "modify_data" holds the edited item.
        boolean saveResult = isSaveGregorianSuccess || isSaveLunarSuccess;
        Intent intent = new Intent();
        String stringResult = JsonUtil.beanToJson(newCategoryItem);
        if (!TextUtils.isEmpty(stringResult)) {
            intent.putExtra("modify_data", stringResult);
        }
        intent.putExtra("isOwner", true);
        intent.putExtra("result_code", saveResult);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Chooses the storage call from whether a stored item exists and from the month. If a stored
     * item exists, month < 0 deletes it, and any other month (0 included) updates it. If none
     * exists, month >= 0 inserts and month < 0 does nothing. A null info counts as month -1. The
     * method returns true only when the data manager returns RESULT_CODE_SUCCESS.
     */
    public final boolean savaOwnerBirthdayInfo(MyBirthdayItem originBirthdayItem,
                                          MyBirthdayItem modifyBirthdayItem) {
        boolean isSaveSuccess = false;
        if (modifyBirthdayItem == null) {
            LogUtil.debug(TAG, "Item is null !");
            return false;
        }
        int resultCode = BirthdayDataManager.RESULT_CODE_OTHER;
        BirthdayInfo modifyBirthdayInfo = modifyBirthdayItem.getBirthdayInfo();
        int month = modifyBirthdayInfo == null ? -1 : modifyBirthdayInfo.getMonth();
        if (originBirthdayItem != null) {
            if (month < 0) {
                resultCode = BirthdayDataManager.delete(originBirthdayItem);
                LogUtil.debug(TAG, "savaOwnerBirthdayInfo : delete!");
                // The report is sent whatever the delete returned.
                reportOwnerBirthday(modifyBirthdayItem.getBirthdayInfo(), true);
            } else {
                resultCode = BirthdayDataManager.update(originBirthdayItem, modifyBirthdayItem);
                LogUtil.debug(TAG, "savaOwnerBirthdayInfo : update!");
                reportOwnerBirthday(modifyBirthdayItem.getBirthdayInfo(), false);
            }
        } else {
            if (month >= 0) {
                resultCode = BirthdayDataManager.insert(modifyBirthdayItem);
                LogUtil.debug(TAG, "savaOwnerBirthdayInfo : insert!");
                reportOwnerBirthday(modifyBirthdayItem.getBirthdayInfo(), false);
            } else {
                LogUtil.debug(TAG, "savaOwnerBirthdayInfo : month is invalid!");
            }
        }
        if (resultCode == BirthdayDataManager.RESULT_CODE_SUCCESS) {
            isSaveSuccess = true;
        }
        return isSaveSuccess;
    }

    /**
     * 系统事件上报
     *
     * @param birthdayInfo birthdayInfo
     * @param delete delete
     */
    public final void reportOwnerBirthday(BirthdayInfo birthdayInfo, boolean delete) {
        // Called once after each delete, update or insert, with the edited item's info; a null
        // info sends no report.
        String operationType = delete ? "DEL" : "SAVE";
        // savaOwnerBirthdayInfo操作结束后，上报操作事件及SaveInfo信息
        if (birthdayInfo != null) {
            ReportBirthdayInfo reportBirthdayInfo = new ReportBirthdayInfo.Builder()
                    .setIsLunarCal(birthdayInfo.getLunar() ? 1 : 0)
                    .setRawId(birthdayInfo.getRawIds())
                    .setName(birthdayInfo.getName())
                    .setAppellation(birthdayInfo.getAppellation())
                    .setIsOwner(1)
                    .setOperationType(operationType)
                    .build();
            SceneReportUtil.reportBirthday(reportBirthdayInfo);
        }
    }

    /**
     * Asks whether the edits should be saved before leaving.
     */
    public final void saveConfirm() {
        // 33947691 is a system dialog theme resource
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
                new ContextThemeWrapper(AddOwnerBirthdayActivity.this, 33947691));
        // Choosing save runs saveModifyBirthdayItem, which finishes on every path. Choosing cancel
        // dismisses the dialog and finishes without writing anything.
        alertDialogBuilder.setMessage(R.string.save_edit_confirm);
        alertDialogBuilder.setPositiveButton(getString(R.string.save_text), (dialog, which) -> {
            saveModifyBirthdayItem();
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        alertDialogBuilder.create().show();
    }

    @Override
    public boolean isNeedInterceptBackEvent() {
        // Returns true unconditionally for the base activity's back-event check.
        return true;
    }
}
