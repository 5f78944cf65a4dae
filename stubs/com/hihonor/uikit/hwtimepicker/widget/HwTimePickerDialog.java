package com.hihonor.uikit.hwtimepicker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;

/** Stand-in for the device maker's UI-kit dialog HwTimePickerDialog: a time picker with OK and Cancel. */
public class HwTimePickerDialog extends AlertDialog {
    private final HwTimePicker mTimePicker;
    private boolean mFiveMinuteInterval;
    private int mButtonColor;
    private boolean mHasButtonColor;
    private int mSelectorColor;

    public HwTimePickerDialog(Context context, OnButtonClickCallback callback) {
        super(context);
        mTimePicker = new HwTimePicker(getContext());
        mTimePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        setView(mTimePicker);
        setButton(BUTTON_POSITIVE, getContext().getText(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (callback != null) {
                callback.onPositiveButtonClick(mTimePicker);
            }
        });
        setButton(BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), (DialogInterface dialog, int which) -> {
            if (callback != null) {
                callback.onNegativeButtonClick(mTimePicker);
            }
        });
    }

    public HwTimePicker getTimePicker() {
        return mTimePicker;
    }

    /** With the five-minute interval on, the minute is rounded down to a multiple of five. */
    public void setIsMinuteIntervalFiveMinute(boolean fiveMinute) {
        mFiveMinuteInterval = fiveMinute;
        if (fiveMinute) {
            mTimePicker.setMinute(mTimePicker.getMinute() / 5 * 5);
        }
    }

    /** Sets the shown time; the date part is not shown by this dialog. */
    public void updateDate(int year, int month, int day, int hour, int minute) {
        mTimePicker.setHour(hour);
        mTimePicker.setMinute(mFiveMinuteInterval ? minute / 5 * 5 : minute);
    }

    public void setButtonColor(int color) {
        mButtonColor = color;
        mHasButtonColor = true;
        applyButtonColor();
    }

    public void setSpinnersSelectorPaintColor(int color) {
        mSelectorColor = color;
    }

    private void applyButtonColor() {
        if (!mHasButtonColor) {
            return;
        }
        for (int which : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE}) {
            if (getButton(which) != null) {
                getButton(which).setTextColor(mButtonColor);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        applyButtonColor();
    }

    /** Told when the dialog's OK or Cancel button is pressed. */
    public interface OnButtonClickCallback {
        void onPositiveButtonClick(HwTimePicker timePicker);

        void onNegativeButtonClick(HwTimePicker timePicker);
    }
}
