/*
 * Supplies the eye-tracking entry in the assistant's interaction settings. The entry is shown when
 * a system property and meta-data in the motion service package both enable eye tracking, or both
 * enable auto page turning. findPreference builds the preference and updateStatus picks its layout
 * and summary from the stop-service check, page-turn support and the calibration value in
 * Settings.Secure. onClick either opens one of two motion service screens or shows a dialog whose
 * positive button restores backed-up switches and refreshes the preference held in sPreference.
 * onResume only stores and refreshes that preference when the last isShowing call returned true,
 * so isShowing has to run first.
 */
package com.hihonor.assistant.setting.smartentity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.preference.Preference;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

/*
 * 隔空眼控
 */
public class SwingEyeTrackEntity implements ISmartEntity {
    public static final String TAG = "SwingEyeTrackEntity";

    public static final String KEY = "swingeyetrack";

    public static final String PKG = "com.hihonor.motionservice";

    public static final int BUSINESS_POSITION = 1400;

    public static final int BUSINESS_POSITION_NEW_ASSISTANT_PAGE_UI = 400;

    public static final String MOTION_TUTORIAL_TYPE = "motion_tutorial_type";

    public static final int MOTION_DIALOG_TYPE_EYE_TRACK = 58;

    public static final int CALIBRATION_ON = 1;

    public static final int CALIBRATION_OFF = 0;

    /**
     * Static, so all instances share it; it is set by onResume and read by the dialog's positive
     * button to refresh whichever preference was resumed last. The weak reference lets the
     * preference be collected, in which case get() returns null and updateStatus just logs.
     */
    public static WeakReference<Preference> sPreference;

    /**
     * Cached result of the last isShowing call; it stays false until isShowing runs, which keeps
     * onResume from doing anything.
     */
    public boolean mIsShow;

    /**
     * Built lazily on the first stop-service click, then reused until onDestroy clears it.
     */
    public AlertDialog mAlertDialog;

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getPosition() {
        // Only an ordering value: 400 under the new assistant page UI, otherwise 1400.
        return CoreCommonUtils.isNewAssistantPageUI()
                ? BUSINESS_POSITION_NEW_ASSISTANT_PAGE_UI : BUSINESS_POSITION;
    }

    @Override
    public boolean isShowing() {
        mIsShow = isShow();
        return mIsShow;
    }

    @Override
    public String getCategoryKey() {
        return "yoyo_category_interaction";
    }

    /**
     * 是否支持显示该设置项
     *
     * @return true是支持
     */
    public static boolean isShow() {
        // Either capability is enough; a device with only auto page turning still shows the entry.
        return isSupportEyeTracking() || isSupportAutoTurnReadingPage();
    }

    public static boolean isSupportEyeTracking() {
        // Both conditions must hold: the property must be exactly 1, where an unset property
        // counts as 0, and the meta-data must be the string "true". A missing meta-data key falls
        // back to "false", so a property of 1 alone gives false.
        int abilityStatus = SystemPropertiesEx.getInt("msc.swing.eye_track_ability", 0);
        String metaData = AppUtil.getMetaDataFromPkg(ContextUtils.getContext(), PKG,
                "MOTION_CHANGE_EYE_eye tracking").orElse("false");

        return abilityStatus == 1 && TextUtils.equals(metaData, "true");
    }

    public static boolean isSupportAutoTurnReadingPage() {
        int abilityStatus = SystemPropertiesEx.getInt("msc.swing.eye_track_turnpage", 0);
        String metaData = AppUtil.getMetaDataFromPkg(ContextUtils.getContext(), PKG,
                "MOTION_CHANGE_AUTO_TURN_READING_PAGE").orElse("false");
        return abilityStatus == 1 && TextUtils.equals(metaData, "true");
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(2131822499);
        preference.setSummary(2131821741);
        preference.setLayoutResource(2131493814);
        preference.setWidgetLayoutResource(2131493817);
        // Sets the initial layout and summary so the entry is correct before the first onResume.
        updateStatus(preference);
        return preference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        // When the stop-service check returns true, no activity is launched; the user is asked to
        // restore the service instead.
        if (!CoreCommonUtils.isEyeTraceStopSupport()) {
            Intent intent = new Intent();
            // Page-turn support takes precedence over calibration, so a device with page turning
            // always goes to the scenes screen with tutorial type 58, whatever its calibration
            // value.
            if (isSupportAutoTurnReadingPage()) {
                intent.setComponent(new ComponentName(PKG,
                        "com.hihonor.motionsettings.tutorial.MotionScenesSettings"));
                intent.putExtra(MOTION_TUTORIAL_TYPE, MOTION_DIALOG_TYPE_EYE_TRACK);
            } else {
                // Calibration on (1) opens the scenes screen; any other value, including the
                // default 0, opens the eye guide activity.
                if (getCalibrationStatus() == CALIBRATION_ON) {
                    intent.setComponent(new ComponentName(PKG,
                        "com.hihonor.motionsettings.tutorial.MotionScenesSettings"));
                    intent.putExtra(MOTION_TUTORIAL_TYPE, MOTION_DIALOG_TYPE_EYE_TRACK);
                } else {
                    intent.setComponent(new ComponentName(PKG,
                        "com.hihonor.motionsettings.MotionEyeGuideActivity"));
                }
            }
            try {
                ActivityUtil.startActivityWithSystemAnimation(context, intent);
            } catch (Exception e) {
                // A failed launch, for example when the motion service is absent, is logged rather
                // than allowed to crash the settings page.
                LogUtil.error(TAG, "Exception: start activity error");
            }
        } else {
            showHintUserOpenServiceDialog(context);
        }
    }

    @Override
    public void onResume(Preference preference) {
        if (preference == null) {
            return;
        }
        if (mIsShow) {
            sPreference = new WeakReference<>(preference);
            updateStatus(preference);
        }
    }

    public final void updateStatus(Preference preference) {
        if (preference == null) {
            LogUtil.error(TAG, "update eye trace preference is null");
            return;
        }
        // Each branch sets both layout and summary, so calling this again after the stop state
        // changes fully switches the entry's appearance.
        if (!CoreCommonUtils.isEyeTraceStopSupport()) {
            preference.setLayoutResource(2131493813);
            if (isSupportAutoTurnReadingPage()) {
                // With page turning supported, the summary is cleared, which matches onClick not
                // depending on calibration in that case.
                preference.setSummary("");
            } else {
                if (getCalibrationStatus() == CALIBRATION_ON) {
                    preference.setSummary(2131821567);
                } else {
                    preference.setSummary(2131821566);
                }
            }
        } else {
            preference.setLayoutResource(2131493812);
            preference.setSummary(2131823330);
        }
    }

    public final int getCalibrationStatus() {
        // An unset setting reads as 0, which equals CALIBRATION_OFF.
        return Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(),
                "item_eye_track_switch", 0);
    }

    public final void resetEyeTraceStatus() {
        // The stop flag is cleared before the switches are restored. Each feature's switches are
        // restored only when that feature is supported, and the others are left as they are.
        CoreCommonUtils.writeSwitchValues(ContextUtils.getContext(),
                "eye_guide_stop_service", 0);
        if (isSupportEyeTracking()) {
            copyValueToOther("item_gaze_notice_expand_switch_backup",
                    "item_gaze_notice_expand_switch");
            copyValueToOther("item_gaze_notice_open_app_switch_backup",
                    "item_gaze_notice_open_app_switch");
            copyValueToOther("item_show_eye_move_cursor_switch_backup",
                    "item_show_eye_move_cursor_switch");
            copyValueToOther("item_eye_track_switch_backup",
                    "item_eye_track_switch");
        }
        if (isSupportAutoTurnReadingPage()) {
            copyValueToOther("item_auto_turn_reading_page_switch_backup",
                    "item_auto_turn_reading_page_switch");
            copyValueToOther("item_turn_page_method_backup",
                    "item_turn_page_method");
        }
    }

    private void copyValueToOther(String oldKey, String newKey) {
        // The backup is read before it is zeroed, so its old value reaches the live key. For
        // example, a backup of 1 leaves the live key at 1 and the backup at 0. A second call would
        // then copy 0 over the live key.
        int oldValue = CoreCommonUtils.readSwitchValues(ContextUtils.getContext(),
                oldKey, 0);
        CoreCommonUtils.writeSwitchValues(ContextUtils.getContext(), oldKey, 0);
        CoreCommonUtils.writeSwitchValues(ContextUtils.getContext(), newKey, oldValue);
    }

    private void showHintUserOpenServiceDialog(Context context) {
        if (context == null) {
            return;
        }
        // The dialog keeps the context from the first call; a later call with a different context
        // reuses it until onDestroy resets the field.
        if (mAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialogBuilder(context);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View dialogView = layoutInflater.inflate(2131493861, null);
            HwTextView tvContent = dialogView.findViewById(R.id.tv_content);
            tvContent.setText(2131821745);
            tvContent.setHighlightColor(Color.TRANSPARENT);
            builder.setView(dialogView);

            SpannableString buttonString = new SpannableString(
                    context.getString(2131820620));
            buttonString.setSpan(new ForegroundColorSpan(
                    context.getColor(2131101935)),
                    0, buttonString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setPositiveButton(buttonString, (dialog, which) -> {
                dialog.dismiss();
                // The order is restore first, then refresh: updateStatus rereads the stop flag and
                // calibration, so the entry shows the restored state.
                resetEyeTraceStatus();
                if (sPreference != null) {
                    updateStatus(sPreference.get());
                }
            });

            SpannableString buttonStringNegative = new SpannableString(
                    context.getString(2131820778));
            buttonStringNegative.setSpan(new ForegroundColorSpan(
                            context.getColor(2131101474)),
                    0, buttonStringNegative.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setNegativeButton(buttonStringNegative, (dialog, which) -> dialog.dismiss());

            mAlertDialog = builder.create();
        }
        mAlertDialog.show();
        // The button is looked up after show(), when the dialog's views exist; a null result is
        // tolerated.
        Button buttonNeg = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (buttonNeg != null) {
            buttonNeg.setBackgroundResource(2131231305);
        }
    }

    @Override
    public void onDestroy(Context context) {
        ISmartEntity.super.onDestroy(context);
        // Dropping the dialog makes the next stop-service click build a fresh one with the new
        // context.
        mAlertDialog = null;
    }
}
