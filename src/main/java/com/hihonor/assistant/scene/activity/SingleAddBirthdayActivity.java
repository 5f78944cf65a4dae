/*
 * Lets the user add a new contact birthday or edit an existing one: name, appellation, a Gregorian
 * or lunar date, and a relationship. startResultActivity puts BirthdayJumpParams into the intent
 * as JSON, and initView reads it back through getOriginBirthdayItem, which fills otherBirthdayItem
 * (the original) and newBirthdayItem (the working copy). The date picker and relationship dialog
 * write straight into newBirthdayItem, while name and appellation are read from the edit fields
 * only at save time or when saving instance state. handleRightButton re-evaluates the done button
 * after every change. Saving inserts or updates through BirthdayDataManager, reports the event and
 * returns the item through setResult.
 */
package com.hihonor.assistant.scene.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.hihonor.assistant.scene.R;
import com.hihonor.assistant.scene.bean.BirthdayJumpParams;
import com.hihonor.assistant.scene.bean.BirthdayValue;
import com.hihonor.assistant.scene.bean.OtherBirthdayItem;
import com.hihonor.assistant.scene.manager.BirthdayDataManager;
import com.hihonor.assistant.scene.model.ReportBirthdayInfo;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.utils.BirthdayDateUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePickerDialog;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.hwlunar.utils.HwLunarCalendar;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements the date picker callback so this activity itself receives the confirm and cancel
 * clicks of the dialog built in showDatePickerDialog.
 */
public class SingleAddBirthdayActivity extends BaseFragmentActivity implements HwDatePickerDialog
        .OnButtonClickCallback {
    public static String TAG = "SingleAddBirthdayActivity->";

    /**
     * Bundle key under which onSaveInstanceState stores newBirthdayItem as JSON and onCreate reads
     * it back after recreation.
     */
    public static String USER_EDIT_DATA = "user_edit_data";
    /**
     * Text of the chosen entry of the birthday_relations array; showRelationshipDialog uses it to
     * preselect that entry, and it stays empty until initViewContent or the dialog sets it.
     */
    public String relation = "";

    public LinearLayout llBirthdayTime;
    public HwTextView tvBirthdayTimeContent;
    public LinearLayout llRelationship;
    public HwTextView tvRelationshipContent;
    /**
     * These four snapshots hold the texts shown at the end of initView; hasEditedContent compares
     * the live texts against them to decide whether back asks to save.
     */
    public String originNameText = "";
    public String originAppellationText = "";
    public String originBirthdayDateText = "";
    public String originRelationText = "";
    public HnBlurBasePattern hnBlurBasePattern;
    /**
     * The birthday as received; it stays null in add mode, and that null is what makes
     * saveModifyBirthdayItem insert rather than update. It is also the fallback date source in
     * getValidBirthdayInfo.
     */
    public OtherBirthdayItem otherBirthdayItem = null;

    // 显式非空的目标,新增或者修改的birthday
    public OtherBirthdayItem newBirthdayItem = new OtherBirthdayItem(new BirthdayValue.BirthdayInfo());
    /**
     * Raw ids of the original birthday, passed back unchanged in the result intent; empty in add
     * mode or when the passed item had no birthday info.
     */
    public String oldRawIds = "";
    public HwScrollView myScrollView;
    public HwToolbar mToolbar;
    public HwImageButton rightButton;
    public HwEditText editNameContent;
    public HwEditText editAppellationContent;

    /**
     * 启动本页面,带入具体参数
     *
     * @param packageContext packageContext
     * @param params         params
     */
    public static void startResultActivity(Context packageContext, BirthdayJumpParams params) {
        // Params travel as a JSON string extra under "jump_params"; a null context falls back to
        // the application context.
        try {
            Intent intent = new Intent();
            if (params != null) {
                LogUtil.info(TAG, "startResultActivity params = %s", params.toString());
                intent.putExtra("jump_params", JsonUtil.beanToJson(params));
            }
            if (packageContext == null) {
                packageContext = ContextUtils.getContext();
            }
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
            // NEW_TASK.
            if (packageContext instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(packageContext, SingleAddBirthdayActivity.class);
            ActivityUtil.safeStartActivity(packageContext, intent);
        } catch (Exception e) {
            LogUtil.error(TAG, "start error", e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        // initLayout must run first because initView looks up the views it inflates.
        initLayout();
        initView();
        // State is restored only on recreation; the saved JSON replaces whatever
        // getOriginBirthdayItem loaded, and the views are refilled from it.
        if (newBirthdayItem == null || savedInstanceState == null) {
            return;
        }

        // The empty default makes a missing key fall through the isEmpty check below.
        String editData = savedInstanceState.getString(USER_EDIT_DATA, "");
        if (!TextUtils.isEmpty(editData)) {
            Optional<OtherBirthdayItem> parsedData
                    = JsonUtil.jsonToBean(editData, OtherBirthdayItem.class);
            if (parsedData.isPresent()) {
                newBirthdayItem = parsedData.get();
                initViewContent(newBirthdayItem);
                // Called explicitly because the date text view has no watcher, so restoring a date
                // alone would not refresh the done button.
                handleRightButton();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The relationship and date already live in newBirthdayItem, set by the dialogs, so only
        // the typed texts must be copied in. They are stored as editName and editAppellation,
        // which initViewContent prefers over the stored name.
        if (newBirthdayItem == null || tvRelationshipContent == null || tvBirthdayTimeContent == null) {
            return;
        }

        String nameText = editNameContent.getText().toString();
        String appellationText = editAppellationContent.getText().toString();

        newBirthdayItem.setEditName(nameText);
        newBirthdayItem.setEditAppellation(appellationText);
        outState.putString(USER_EDIT_DATA, JsonUtil.beanToJson(newBirthdayItem));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
    }

    private void initLayout() {
        LogUtil.info(TAG, "initLayout");
        setContentView(R.layout.activity_birthday_add_or_modify);
    }

    /**
     * Decides add or edit mode. Embedded dataJson wins; if it is absent or cannot be parsed, the
     * birthday is looked up by rawIds. If both fail, the defaults stay: a null original and a
     * blank working item, meaning add mode.
     */
    private void getOriginBirthdayItem() {
        String paramsJson = getIntent().getStringExtra("jump_params");
        if (TextUtils.isEmpty(paramsJson)) {
            return;
        }

        LogUtil.info(TAG, "paramsJson = %s", paramsJson);
        BirthdayJumpParams params = JsonUtil.jsonToBean(paramsJson, BirthdayJumpParams.class).orElse(null);
        if (params == null) {
            return;
        }

        String dataJson = params.getDataJson();
        String rawIds = params.getRawIds();
        boolean isLunar = params.isLunar();

        // 根据传递过来的本生辰数据,判断是新增状态还是编辑模式
        if (!TextUtils.isEmpty(dataJson)) {
            OtherBirthdayItem originItem = JsonUtil.jsonToBean(dataJson, OtherBirthdayItem.class).orElse(null);
            if (originItem != null) {
                otherBirthdayItem = originItem;
                // deepCopy keeps edits on newBirthdayItem from touching otherBirthdayItem, which
                // update later receives as the old value.
                newBirthdayItem = originItem.deepCopy();
                oldRawIds = originItem.getBirthdayInfo() != null ? originItem.getBirthdayInfo().getRawIds() : "";
                return;
            }
        }
        // 根据rawIds重新查询生辰数据
        if (!TextUtils.isEmpty(rawIds)) {
            OtherBirthdayItem getItem = BirthdayDataManager.getOtherBirthdayItemByRawIds(rawIds, isLunar);
            // Unlike the dataJson branch, a looked-up item is accepted only if it carries birthday
            // info.
            if (getItem != null && getItem.getBirthdayInfo() != null) {
                otherBirthdayItem = getItem;
                newBirthdayItem = getItem.deepCopy();
                oldRawIds = getItem.getBirthdayInfo().getRawIds();
            }
        }

    }

    /**
     * Order matters here. getOriginBirthdayItem runs first so initViewContent has data.
     * initListener runs before initViewContent so filling the edit fields fires the watchers and
     * updates the done button. The snapshots come last so they capture the filled-in values.
     */
    private void initView() {
        getOriginBirthdayItem();
        HwToolbar toolbar = findViewById(R.id.titleToolBar);
        mToolbar = toolbar;
        rightButton = findViewById(R.id.rightImageButton);
        // 12dp is converted to pixels with the display density, so a density of 3.0 gives 36px; it
        // is applied as an end margin only when the layout params support margins.
        int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
            ContextUtils.getContext().getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.setMarginEnd(rightMargin);
            rightButton.setLayoutParams(marginParams);
        }
        toolbar.setTitle(getString(R.string.add_contact_birthday));
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        rightButton.setVisibility(View.VISIBLE);
        HwScrollView scrollView = findViewById(R.id.myScrollView);
        myScrollView = scrollView;
        HwTextView nameText = findViewById(R.id.tv_name);
        editNameContent = findViewById(R.id.edit_name_content);
        HwTextView nickNameText = findViewById(R.id.tv_nickname);
        editAppellationContent = findViewById(R.id.edit_appellation_content);
        HwTextView birthdayDateText = findViewById(R.id.tv_birthday_time);
        llBirthdayTime = findViewById(R.id.ll_birthday_time);
        tvBirthdayTimeContent = findViewById(R.id.tv_birthday_time_content);
        HwTextView relationshipText = findViewById(R.id.tv_relationship);
        llRelationship = findViewById(R.id.ll_relationship);
        tvRelationshipContent = findViewById(R.id.tv_relationship_content);
        // The button starts with the disabled icon, and handleRightButton switches it once the
        // input qualifies.
        rightButton.setImageResource(R.drawable.ic_hn_action_done_disable);
        editNameContent.setHint(getString(R.string.single_editText_hint));
        nameText.setText(getString(R.string.birthday_name));
        editAppellationContent.setHint(getString(R.string.appellation_editText_hint));
        nickNameText.setText(getString(R.string.local_appellation));
        birthdayDateText.setText(getString(R.string.birthday_date));
        relationshipText.setText(getString(R.string.birthday_relationship));
        initListener();
        // In add mode this gets null and fills nothing, leaving the layout's placeholder texts.
        initViewContent(otherBirthdayItem);
        hnBlurBasePattern = findViewById(R.id.hw_blur_pattern);
        // 模拟沉浸式效果，滚动条和toolbar进行模糊化
        ActivityUtil.setBlurPattern(this, toolbar, hnBlurBasePattern, scrollView);
        // These baselines are taken after filling, so an untouched edit screen counts as unedited.
        originNameText = editNameContent.getText().toString();
        originAppellationText = editAppellationContent.getText().toString();
        originBirthdayDateText = tvBirthdayTimeContent.getText().toString();
        originRelationText = tvRelationshipContent.getText().toString();
    }

    /**
     * Does nothing when the item or its info is null. A month of zero or less means no date, so
     * the placeholder stays. A year of zero or less is replaced by DEFAULT_YEAR only for
     * formatting, and the lunar text uses month and day alone.
     */
    public final void initViewContent(OtherBirthdayItem originBirthdayItem) {
        if (originBirthdayItem == null || originBirthdayItem.getBirthdayInfo() == null) {
            return;
        }

        BirthdayValue.BirthdayInfo birthdayInfo = originBirthdayItem.getBirthdayInfo();
        boolean isLunar = birthdayInfo.getLunar(); // isLunar是农历
        int originYear = birthdayInfo.getYear();
        int originMonth = birthdayInfo.getMonth();
        int originDay = birthdayInfo.getDay();
        int year = originYear > 0 ? originYear : BirthdayDateUtils.DEFAULT_YEAR;
        String dateText = "";
        if (originMonth > 0) {
            dateText = isLunar ? BirthdayDateUtils.getChineseLunarDate(originMonth, originDay)
                    : BirthdayDateUtils.getDateStrByGregorianDate(year, originMonth, originDay,
                            false);
        }
        if (tvBirthdayTimeContent != null && !TextUtils.isEmpty(dateText)) {
            tvBirthdayTimeContent.setText(dateText);
        }

        // An edit text saved in instance state takes precedence over the stored value; an empty
        // result leaves the field as it is.
        String appellationText = "";
        if (!TextUtils.isEmpty(originBirthdayItem.getEditAppellation())) {
            appellationText = originBirthdayItem.getEditAppellation();
        } else {
            appellationText = birthdayInfo.getAppellation();
        }
        if (editAppellationContent != null && !TextUtils.isEmpty(appellationText)) {
            editAppellationContent.setText(appellationText);
        }
        String nameText = "";
        if (!TextUtils.isEmpty(originBirthdayItem.getEditName())) {
            nameText = originBirthdayItem.getEditName();
        } else {
            nameText = birthdayInfo.getName();
        }
        if (editNameContent != null && !TextUtils.isEmpty(nameText)) {
            editNameContent.setText(nameText);
        }
        // The relationship is an index into birthday_relations; an out-of-range value such as -1
        // leaves relation and its text unchanged.
        int number = originBirthdayItem.getRelationship();
        String[] relations = ContextUtils.getContext().getResources().getStringArray(R.array.birthday_relations);
        if (number >= 0 && number < relations.length) {
            relation = relations[number];
            if (tvRelationshipContent != null) {
                tvRelationshipContent.setText(relation);
            }
        }
    }

    /**
     * Both edit fields rerun handleRightButton after every change; the two rows open the date and
     * relationship dialogs.
     */
    private void initListener() {
        if (null != editNameContent) {
            editNameContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // no todo
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // no todo
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    handleRightButton();
                }
            });
        }
        if (null != editAppellationContent) {
            editAppellationContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // no todo
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // no todo
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    handleRightButton();
                }
            });
        }
        if (null != llBirthdayTime) {
            llBirthdayTime.setOnClickListener(view -> {
                showDatePickerDialog();
            });
        }
        if (null != llRelationship) {
            llRelationship.setOnClickListener(view -> {
                LogUtil.info(TAG, "llRelationship is clicked");
                showRelationshipDialog(relation);
            });
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The blur binding is reapplied after configuration changes, and only once initView has
        // assigned all three views.
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, " onConfigurationChanged");
        if (hnBlurBasePattern != null && myScrollView != null && mToolbar != null) {
            ActivityUtil.setBlurPattern(this, mToolbar, hnBlurBasePattern, myScrollView);
        }
    }

    /**
     * The dialog is preset from getValidBirthdayInfo, with the lunar switch offered and Western
     * mode set to the opposite of the stored lunar flag; the result arrives in
     * onPositiveButtonClick on this activity.
     */
    public final void showDatePickerDialog() {
        GregorianCalendar defCalendar = getDefaultGregorianCalendar();
        boolean isLunardate = getDefaultLunar();
        HwDatePickerDialog dialog = new HwDatePickerDialog(this,
            R.style.brithday_dialog_datepicker_style, this, defCalendar);
        dialog.setLunarSwitch(true);
        dialog.setTitleStyle(true,getString(R.string.birthday_date));
        dialog.setWestern(!isLunardate);
        dialog.show();
    }

    /**
     * Defaults to today's date; when a birthday with a positive month exists, its stored date,
     * which may be lunar, is converted by BirthdayDateUtils into the calendar shown.
     */
    public final GregorianCalendar getDefaultGregorianCalendar() {
        GregorianCalendar defCalendar = new GregorianCalendar();

        BirthdayValue.BirthdayInfo birthdayInfo = getValidBirthdayInfo();
        if (birthdayInfo != null && birthdayInfo.getMonth() > 0) {
            defCalendar = BirthdayDateUtils.getGregorianCalendarByDate(birthdayInfo.getYear(),
                    birthdayInfo.getMonth(),
                    birthdayInfo.getDay(), false, birthdayInfo.getLunar());
        }
        return defCalendar;
    }

    public final boolean getDefaultLunar() {
        boolean isLunar = false;

        BirthdayValue.BirthdayInfo birthdayInfo = getValidBirthdayInfo();
        if (birthdayInfo != null) {
            isLunar = birthdayInfo.getLunar();
        }
        return isLunar;
    }

    /**
     * Prefers the working item's info when its month is positive, otherwise the original's when
     * that month is positive. If neither qualifies it returns the working info, possibly dateless,
     * or null. In add mode with no date picked, this returns the blank working info, so the picker
     * keeps today.
     */
    public final BirthdayValue.BirthdayInfo getValidBirthdayInfo() {
        BirthdayValue.BirthdayInfo birthdayInfo = newBirthdayItem != null
                ? newBirthdayItem.getBirthdayInfo()
                : null;
        if (birthdayInfo == null || birthdayInfo.getMonth() <= 0) {
            if (otherBirthdayItem != null) {
                BirthdayValue.BirthdayInfo originBirthday = otherBirthdayItem.getBirthdayInfo();
                if (originBirthday != null && originBirthday.getMonth() > 0) {
                    birthdayInfo = originBirthday;
                }
            }
        }
        return birthdayInfo;
    }

    /**
     * The picker month is zero-based, so 0 becomes 1 for January. The display text is built from
     * the picker values before any conversion. With the lunar switch on, those values go through
     * HwLunarCalendar, and the lunar year, month and day it reports are what get stored.
     */
    @Override
    public void onPositiveButtonClick(HwDatePicker hwDatePicker) {
        boolean isLunar = hwDatePicker.isLunarChecked(); // isLunar是农历
        int dialogYear = hwDatePicker.getYear();
        int dialogMonth = hwDatePicker.getMonth() + 1;
        int dialogDay = hwDatePicker.getDayOfMonth();
        String dataText = BirthdayDateUtils.getDateStrByGregorianDate(dialogYear, dialogMonth, dialogDay, isLunar);
        HwLunarCalendar hwLunarCalendar;
        if (isLunar) {
            hwLunarCalendar = new HwLunarCalendar(ContextUtils.getContext());
            hwLunarCalendar.setLunarDate(dialogYear, dialogMonth, dialogDay);
            dialogYear = hwLunarCalendar.getLunarYearNum();
            dialogMonth = hwLunarCalendar.getLunarMonthNum();
            dialogDay = hwLunarCalendar.getLunarDayNum();
        }
        LogUtil.info(TAG, "onPositiveButtonClick, isLunar = %s, dateText = %s", isLunar, dataText);
        // The values are written into the working item's info; if that info is null they are
        // dropped, but the text is still shown.
        BirthdayValue.BirthdayInfo birthdayInfo = newBirthdayItem.getBirthdayInfo();
        if (birthdayInfo != null) {
            birthdayInfo.setDay(dialogDay);
            birthdayInfo.setMonth(dialogMonth);
            birthdayInfo.setYear(dialogYear);
            birthdayInfo.setLunar(isLunar);
        }
        if (tvBirthdayTimeContent != null) {
            tvBirthdayTimeContent.setText(dataText);
            // The date view has no text watcher, so the button state must be refreshed here by
            // hand.
            handleRightButton();
        }
    }

    @Override
    public void onNegativeButtonClick(HwDatePicker hwDatePicker) {
        LogUtil.info(TAG, "onNegativeButtonClick in");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int resId = item.getItemId();
        // The toolbar up arrow goes through onBackPressed so it gets the same unsaved-change
        // check.
        if (resId == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.info(TAG, "onBackPressed");
        try {
            if (hasEditedContent()) {
                saveConfirm();
            } else {
                LogUtil.info(TAG, "the user did not make any modifications");
                finish();
            }
        } catch (Exception e) {
            // On an exception it is only logged, and the activity stays open.
            LogUtil.error(TAG, "onBackPressed has an exception");
        }
    }

    /**
     * Enables the button only when a date is chosen, meaning its text differs from the
     * birthday_click_add placeholder, and at least one of name or appellation is non-empty. For
     * example, name "A" with the placeholder still shown keeps it disabled. The click listener is
     * re-set each time it qualifies and removed when it does not.
     */
    public final void handleRightButton() {
        if (editNameContent == null
                || editAppellationContent == null
                || tvBirthdayTimeContent == null
                || rightButton == null) {
            return;
        }

        String nameContentStr = editNameContent.getText().toString();
        String appellationContentStr = editAppellationContent.getText().toString();
        String birthdayDateContentStr = tvBirthdayTimeContent.getText().toString();

        boolean hasEditedBirthdayDate
                = !TextUtils.equals(birthdayDateContentStr, getString(R.string.birthday_click_add));
        boolean hasEditedNameOrAppellation
                = !TextUtils.isEmpty(nameContentStr) || !TextUtils.isEmpty(appellationContentStr);
        boolean hasEditedNameOrAppellationOrTime = hasEditedBirthdayDate && hasEditedNameOrAppellation;
        if (hasEditedNameOrAppellationOrTime) {
            rightButton.setImageResource(R.drawable.ic_hn_action_done);
            rightButton.setBackgroundResource(R.drawable.shdp_has_changed_right_button_background_drawable);
            rightButton.setEnabled(true);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveModifyBirthdayItem();
                }
            });
        } else {
            rightButton.setImageResource(R.drawable.ic_hn_action_done_disable);
            rightButton.setBackgroundResource(0);
            rightButton.setEnabled(false);
            rightButton.setOnClickListener(null);
        }
    }

    /**
     * Returns true if any of the four shown texts differs from its snapshot. Date and relationship
     * are compared by displayed text, so re-picking the same date counts as unchanged. If a view
     * is missing it returns false, and back simply finishes.
     */
    public final boolean hasEditedContent() {
        boolean hasEditedContent = false;
        if (editNameContent == null
                || editAppellationContent == null
                || tvBirthdayTimeContent == null
                || tvRelationshipContent == null) {
            return hasEditedContent;
        }

        String nameContentStr = editNameContent.getText().toString();
        String appellationContentStr = editAppellationContent.getText().toString();
        String birthdayDateContentStr = tvBirthdayTimeContent.getText().toString();
        String relationshipContentStr = tvRelationshipContent.getText().toString();

        boolean hasEditedNameContent = !TextUtils.equals(nameContentStr, originNameText);
        boolean hasEditedAppellationContent = !TextUtils.equals(appellationContentStr, originAppellationText);
        boolean hasEditedBirthdayDateContent = !TextUtils.equals(birthdayDateContentStr, originBirthdayDateText);
        boolean hasEditedRelationshipContent = !TextUtils.equals(relationshipContentStr, originRelationText);
        hasEditedContent = hasEditedNameContent
                || hasEditedAppellationContent
                || hasEditedBirthdayDateContent
                || hasEditedRelationshipContent;
        return hasEditedContent;
    }

    /**
     * If a view or the birthday info is missing, it finishes without setting a result. If
     * validation fails, a toast is shown and the screen stays open.
     */
    private void saveModifyBirthdayItem() {
        if (newBirthdayItem == null || editNameContent == null || tvBirthdayTimeContent == null
                || editAppellationContent == null) {
            finish();
            return;
        }
        BirthdayValue.BirthdayInfo birthdayInfo = newBirthdayItem.getBirthdayInfo();
        if (birthdayInfo == null) {
            finish();
            return;
        }
        String nameContentStr = editNameContent.getText().toString();
        String appellationContentStr = editAppellationContent.getText().toString();
        String birthdayDateContentStr = tvBirthdayTimeContent.getText().toString();

        String emptyBirthdayDateStr = getString(R.string.birthday_click_add);
        if (!checkBirthdayInput(nameContentStr, appellationContentStr, birthdayDateContentStr, emptyBirthdayDateStr)) {
            return;
        }

        // The typed texts go into both the edit fields and the birthday info, so the saved and
        // returned item carry the same name and appellation.
        newBirthdayItem.setEditName(nameContentStr);
        newBirthdayItem.setEditAppellation(appellationContentStr);
        birthdayInfo.setName(nameContentStr);
        birthdayInfo.setAppellation(appellationContentStr);
        // 有原始生辰数据时为修改,否则为新增
        int result = otherBirthdayItem != null
                ? BirthdayDataManager.update(otherBirthdayItem, newBirthdayItem)
                : BirthdayDataManager.insert(newBirthdayItem);
        ReportBirthdayInfo.Builder builder = new ReportBirthdayInfo.Builder();
        BirthdayValue.BirthdayInfo reportInfo = newBirthdayItem.getBirthdayInfo();
        if (reportInfo != null) {
            // The lunar flag is reported as 1 or 0, with isOwner fixed at 0 and operation type
            // SAVE.
            ReportBirthdayInfo info = builder.setIsLunarCal(reportInfo.getLunar() ? 1 : 0)
                    .setRawId(reportInfo.getRawIds())
                    .setName(reportInfo.getName())
                    .setAppellation(reportInfo.getAppellation())
                    .setIsOwner(0)
                    .setOperationType("SAVE")
                    .build();
            SceneReportUtil.reportBirthday(info);
        }
        Intent intent = new Intent();
        String dataStr = JsonUtil.beanToJson(newBirthdayItem);
        if (!TextUtils.isEmpty(dataStr)) {
            intent.putExtra("modify_data", dataStr);
        }
        // result_code is true only when the data manager returned RESULT_CODE_SUCCESS, while
        // RESULT_OK is set either way.
        intent.putExtra("result_code", result == BirthdayDataManager.RESULT_CODE_SUCCESS);
        intent.putExtra("oldRawIds", oldRawIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * There are three failure cases, each with its own toast: nothing entered; a date but no name
     * or appellation; a name or appellation but no date. It applies the same rule as
     * handleRightButton, so the toasts mainly show on the save path of the back prompt.
     */
    public final boolean checkBirthdayInput(String nameStr, String appellationStr, String birthdayStr,
            String emptyStr) {
        boolean hasChooseBirthday = !TextUtils.equals(birthdayStr, emptyStr);
        boolean isEmptyName = TextUtils.isEmpty(nameStr);
        boolean isEmptyAppellation = TextUtils.isEmpty(appellationStr);
        if (isEmptyName && isEmptyAppellation && !hasChooseBirthday) {
            ToastUtils.show(this, R.string.please_input_name_or_appellation_toast);
            return false;
        } else if (isEmptyName && isEmptyAppellation && hasChooseBirthday) {
            ToastUtils.show(this, R.string.please_input_name_or_appellation);
            return false;
        } else if (!hasChooseBirthday) {
            ToastUtils.show(this, R.string.please_choose_birthday);
            return false;
        }
        return true;
    }

    /**
     * Preselects the index of currentRelation, or 0 when it is not found, as with an empty
     * relation in add mode. An AtomicInteger serves as a mutable holder the lambdas can capture.
     * Only the confirm button commits the choice, to relation, the view text and the working
     * item's relationship index; cancel discards it.
     */
    public final void showRelationshipDialog(String currentRelation) {
        AlertDialog alertDialog = null;
        String[] items = ContextUtils.getContext().getResources().getStringArray(R.array.birthday_relations);
        List<String> itemsList = Arrays.asList(items);
        int postion = itemsList.indexOf(currentRelation);
        if (postion < 0) {
            postion = 0;
        }
        AtomicInteger selectedItem = new AtomicInteger(postion);
        AlertDialog.Builder builder = new AlertDialog.Builder(
            new ContextThemeWrapper(this, R.style.relationshipChioceDialogTheme));
        builder.setTitle(R.string.birthday_relationship).setSingleChoiceItems(R.array.birthday_relations,
            postion, (dialog, which) -> {
                LogUtil.info(TAG, "showRelationshipDialog, onclick");
                // A which of -1 is ignored, so the last valid selection stays.
                if (which == -1) {
                    LogUtil.info(TAG, "showRelationshipDialog, which = -1");
                    return;
                }
                selectedItem.set(which);
            }).setPositiveButton(R.string.confirm, (dialog, which) -> {
                // The same array resource is read again, so the selected index lines up with the
                // listed entries.
                String[] openHint = ContextUtils.getContext().getResources().getStringArray(R.array.birthday_relations);
                relation = openHint[selectedItem.get()];
                tvRelationshipContent.setText(relation);
                if (newBirthdayItem != null) {
                    newBirthdayItem.setRelationship(selectedItem.get());
                }
            }).setNegativeButton(com.hihonor.assistant.R.string.cancel, (dialog, which) -> dialog.dismiss());
        alertDialog = builder.create();
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Save runs the normal save path, which may keep the screen open if validation fails; the
     * other button discards the edits and finishes.
     */
    private void saveConfirm() {
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this, R.style.hwDialogTheme));
        builder.setMessage(R.string.one_card_birthday_dialog_title);
        builder.setPositiveButton(getString(R.string.save_birthday),(dialog, which) -> saveModifyBirthdayItem());
        builder.setNegativeButton(getString(R.string.cancel_save),(dialog, which) -> {
                dialog.dismiss();
                finish();
            });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Always answers true to the base class's back-interception query, alongside the onBackPressed
     * override that handles back here.
     */
    @Override
    public boolean isNeedInterceptBackEvent() {
        return true;
    }
}
