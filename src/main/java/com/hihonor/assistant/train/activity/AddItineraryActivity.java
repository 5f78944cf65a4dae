/*
 * Lets the user enter a train number, an optional seat and a travel date, then asks the cloud
 * service for that train's details and, when a train list comes back, opens StationSettingActivity
 * with it. The chosen date is kept in mDateBean: initData sets it to today, the date picker's
 * positive callback replaces it, and updateDateText redraws the label after each change. The next
 * button is enabled only while the trimmed train number has at least two characters, and it shows
 * a waiting state while the request runs. The result launcher clears that waiting state whenever
 * the station screen returns, and closes this screen only on RESULT_OK.
 */
package com.hihonor.assistant.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.databinding.ActivityAddItineraryBinding;
import com.hihonor.assistant.train.model.DateBean;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainDateFormatUtil;
import com.hihonor.assistant.train.utils.TrainHttpUtil;
import com.hihonor.assistant.train.utils.TrainScreenUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePickerDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * train360 add trip
 */
public class AddItineraryActivity extends TrainBaseActivity implements HwDatePickerDialog.OnButtonClickCallback {
    public static final String TAG = "AddItineraryActivity";

    /**
     * Smallest accepted length of the trimmed train number, checked both by the text watcher and
     * again on click; for example "G1" passes and "G" does not.
     */
    public static final int TRAIN_NUMBER_MIN_LENGTH = 2;
    /**
     * Number of months ahead of today that the date picker allows.
     */
    public static final int DATE_CHOOSE_LIMIT_MONTH = 3;

    public ActivityAddItineraryBinding binding;
    public List<String> mWeekDays;
    /**
     * Selected travel date, read by updateDateText, onClick and showDatePicker and written by
     * onPositiveButtonClick.
     */
    public DateBean mDateBean;
    public ActivityResultLauncher<Intent> activityResultLauncher;

    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate in ! ");

        binding = ActivityAddItineraryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolBar(R.string.assistant_train_title);

        TrainScreenUtil.initLayoutPadding(this, binding.contentView);
        initView();
        initData();

        // The callback runs for every return from the station screen, cancelled or not, so the
        // waiting state is always cleared and the button works again after the user backs out;
        // only RESULT_OK also finishes this screen.
        activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                binding.nextItem.setWaitingEnable(false, "");
                LogUtil.info(TAG, "StationSettingActivity back ok finish AddItineraryActivity");
                if (result.getResultCode() == Activity.RESULT_OK) {
                    finish();
                }
            });
    }

    private void initView() {
        LogUtil.info(TAG, "initView in ! ");
        binding.trainNumber.requestFocus();
        binding.tvDatetime.setOnClickListener(this);
        // Stays disabled until the watcher below sees enough characters.
        binding.nextItem.setEnabled(false);
        binding.nextItem.setOnClickListener(this);
        binding.trainNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace does not count: " G " trims to "G", which has length 1, so the button
                // stays disabled.
                boolean enable = s.toString().trim().length() >= TRAIN_NUMBER_MIN_LENGTH;
                binding.nextItem.setEnabled(enable);
            }
        });
        if (IaUtils.isTextBold()) {
            binding.rightArrow.setImageResource(R.drawable.train_img_add_right_arrow);
        }
    }

    private void initData() {
        LogUtil.info(TAG, "initData in ! ");
        // The resource array is copied before wrapping, and the list is indexed by
        // mDateBean.getWeekDay(), so that week-day value must be a valid index into this array.
        mWeekDays = Arrays.asList(getResources().getStringArray(R.array.train_add_week_days).clone());
        mDateBean = TrainDateFormatUtil.getCurrentDate();
        updateDateText();
    }

    public final void updateDateText() {
        LogUtil.info(TAG, "updateDateText in ! ");
        boolean isToday = TrainDateFormatUtil.isToday(mDateBean.getYear(), mDateBean.getMonth(), mDateBean.getDay());
        // The format takes two arguments: the formatted date, then either the "today" label or the
        // week-day name.
        String text = String.format(Locale.ROOT, getString(R.string.train_add_trip_date_and_week),
            TrainDateFormatUtil.dateTimeAutoFormat(mDateBean, false),
            (isToday) ? getString(R.string.assistant_train_today) : mWeekDays.get(mDateBean.getWeekDay()));
        binding.tvDatetime.setText(text);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();

        if (viewId == R.id.tv_datetime) {
            showDatePicker();
        } else if (viewId == R.id.next_item) {
            LogUtil.info(TAG, "onClick nextItme");
            // The input is uppercased with Locale.ROOT, so "g1" is sent as "G1" on every device
            // locale; the length check is repeated here and a short number shows a hint toast
            // instead of sending a request.
            String trainNumber = binding.trainNumber.getText().toString().trim().toUpperCase(Locale.ROOT);
            if (trainNumber.length() >= TRAIN_NUMBER_MIN_LENGTH) {
                String date = TrainDateFormatUtil.getDateString(mDateBean);
                requestTrainInfo(trainNumber, date);
            } else {
                ToastUtils.show(this, R.string.train_add_trip_toast);
            }
        }
    }

    public final void requestTrainInfo(String trainNumber, String date) {
        LogUtil.info(TAG, "requestTrainInfo in ");
        binding.nextItem.setWaitIconColor(getColor(R.color.hn_button_text_color));
        binding.nextItem.setWaitTextColor(getColor(R.color.hn_button_text_color));
        // The waiting state is cleared on failure, on an empty result, or when the station screen
        // returns.
        binding.nextItem.setWaitingEnable(true, getString(R.string.assistant_train_getting_data));

        TrainHttpUtil.requestTrainDetail(trainNumber, date, new CloudHttpClient.Callback() {
            @Override
            public void onSuccess(CloudHttpClient.ResponseData data) {
                LogUtil.info(TAG, "requestTrainInfo http code : " + data.getCode());
                final Optional<JsonObject> optional = TrainHttpUtil.getTrainTemplateContent(data, "add");
                // trainList
                final JsonElement templateContent = optional.isPresent() ? optional.get().getAsJsonArray("trainList") : null;
                if (templateContent != null) {
                    LogUtil.info(TAG, "getTrainTemplateContent success");
                    Intent intent = new Intent(AddItineraryActivity.this, StationSettingActivity.class);
                    intent.putExtra("trainNo", trainNumber);
                    // The seat is read when the response arrives, trimmed, and may be empty.
                    intent.putExtra("seatNo", binding.seatNumber.getText().toString().trim());
                    // The station list is passed to the next screen as JSON text.
                    intent.putExtra("stationList", templateContent.toString());
                    // The launch is posted with runOnUiThread so it runs on the main thread
                    // whichever thread delivers this callback.
                    runOnUiThread(() -> launchStationSettingActivity(intent));
                } else {
                    binding.nextItem.setWaitingEnable(false, "");
                    LogUtil.info(TAG, "requestTrainInfo templateContent is null");
                    ToastUtils.show(ContextUtils.getContext(), R.string.train_add_trip_toast);
                }
            }

            @Override
            public void onFail(@Nullable CloudHttpClient.ResponseData data) {
                LogUtil.err(TAG, "requestTrainInfo onFail in");
                binding.nextItem.setWaitingEnable(false, "");
                // Data may be null; only a non-null response is logged and reported with its code
                // and description under the "add" tag, while the network toast is shown in both
                // cases.
                if (data != null) {
                    LogUtil.err(TAG, "requestTrainInfo onFail code:" + data.getCode() + " desc:"
                            + data.getDesc());
                    TrainReportUtil.reportRequestResult(String.valueOf(data.getCode()), data.getDesc(), "add");
                }
                ToastUtils.show(ContextUtils.getContext(), R.string.network_exception);
            }
        });
    }

    public final void launchStationSettingActivity(Intent intent) {
        // The response can arrive after the screen has gone away; a missing launcher or a
        // finishing or destroyed activity launches nothing and shows the hint toast instead.
        if (activityResultLauncher == null) {
            LogUtil.err(TAG, "activityResultLauncher is null, cannot launch");
            ToastUtils.show(ContextUtils.getContext(), R.string.train_add_trip_toast);
            return;
        }

        if (isFinishing() || isDestroyed()) {
            LogUtil.err(TAG, "Activity is finishing or destroyed, cannot launch");
            ToastUtils.show(ContextUtils.getContext(), R.string.train_add_trip_toast);
            return;
        }

        LogUtil.info(TAG, "Launching StationSettingActivity");
        activityResultLauncher.launch(intent);
    }

    public final void showDatePicker() {
        LogUtil.info(TAG, "initPicker in");
        HwDatePickerDialog hwDatePickerDialog = new HwDatePickerDialog(this, this);

        hwDatePickerDialog.setLunarSwitch(false);
        // The picker opens on the date that is currently selected.
        hwDatePickerDialog.updateDate(mDateBean.getYear(), mDateBean.getMonth(), mDateBean.getDay());

        // The allowed range runs from now to now plus three months; Calendar.add clamps the day,
        // so a 31st whose month three months later has 30 days ends on the 30th.
        Date date = new Date();
        final GregorianCalendar startDate = new GregorianCalendar();
        startDate.setTime(date);
        final GregorianCalendar endDate = new GregorianCalendar();
        endDate.setTime(date);
        endDate.add(Calendar.MONTH, DATE_CHOOSE_LIMIT_MONTH);
        hwDatePickerDialog.setDateLimit(startDate, endDate);
        hwDatePickerDialog.show();
    }

    @Override
    public void onPositiveButtonClick(HwDatePicker hwDatePicker) {
        // The month is copied from the picker as is, and the week day is recomputed from the new
        // year, month and day because the picker does not provide it.
        mDateBean.setYear(hwDatePicker.getYear());
        mDateBean.setMonth(hwDatePicker.getMonth());
        mDateBean.setDay(hwDatePicker.getDayOfMonth());
        mDateBean.setWeekDay(TrainDateFormatUtil.getWeekDayByDate(mDateBean));
        updateDateText();
        LogUtil.info(TAG, "onPositiveButtonClick text: " + binding.tvDatetime.getText().toString());
    }

    @Override
    public void onNegativeButtonClick(HwDatePicker hwDatePicker) {
        // Cancelling leaves mDateBean and the label unchanged.
        LogUtil.info(TAG, "onNegativeButtonClick in");
    }
}
