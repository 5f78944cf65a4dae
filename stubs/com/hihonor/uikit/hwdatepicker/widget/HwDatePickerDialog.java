package com.hihonor.uikit.hwdatepicker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.hihonor.uikit.hwresources.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Stand-in for the device maker's UI-kit dialog HwDatePickerDialog: a date picker with OK and Cancel, an optional lunar switch and a date range. */
public class HwDatePickerDialog extends AlertDialog {
    private final HwDatePicker mDatePicker;
    private final CheckBox mLunarSwitch;

    public HwDatePickerDialog(Context context, OnButtonClickCallback callback) {
        this(context, 0, callback, new GregorianCalendar());
    }

    public HwDatePickerDialog(Context context, int themeResId, OnButtonClickCallback callback,
            GregorianCalendar initialDate) {
        super(context, themeResId);
        mDatePicker = new HwDatePicker(getContext());
        GregorianCalendar date = initialDate != null ? initialDate : new GregorianCalendar();
        mDatePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        mLunarSwitch = new CheckBox(getContext());
        mLunarSwitch.setText(R.string.hwdatepicker_lunar);
        mLunarSwitch.setOnCheckedChangeListener((button, checked) -> mDatePicker.setWestern(!checked));
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(mDatePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(mLunarSwitch);
        setView(content);
        setButton(BUTTON_POSITIVE, getContext().getText(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (callback != null) {
                callback.onPositiveButtonClick(mDatePicker);
            }
        });
        setButton(BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), (DialogInterface dialog, int which) -> {
            if (callback != null) {
                callback.onNegativeButtonClick(mDatePicker);
            }
        });
    }

    public HwDatePicker getDatePicker() {
        return mDatePicker;
    }

    /** Month 0 to 11, as DatePicker. */
    public void updateDate(int year, int month, int day) {
        mDatePicker.updateDate(year, month, day);
    }

    public void setDateLimit(GregorianCalendar start, GregorianCalendar end) {
        if (start != null) {
            mDatePicker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            mDatePicker.setMaxDate(end.getTimeInMillis());
        }
    }

    /** Whether the user may switch between the Gregorian and the lunar calendar. */
    public void setLunarSwitch(boolean show) {
        mLunarSwitch.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public void setWestern(boolean western) {
        mDatePicker.setWestern(western);
        mLunarSwitch.setChecked(!western);
    }

    /** Shows the title (or none). */
    public void setTitleStyle(boolean showTitle, CharSequence title) {
        setTitle(showTitle ? title : null);
    }

    /** Told when the dialog's OK or Cancel button is pressed. */
    public interface OnButtonClickCallback {
        void onPositiveButtonClick(HwDatePicker datePicker);

        void onNegativeButtonClick(HwDatePicker datePicker);
    }
}
