/*
 * Supplies the space-gesture entry in the assistant's interaction settings. isShow parses a
 * gesture capability property and combines it with user, privacy-space and meta-data checks.
 * onResume stores the preference weakly in sPreference and refreshes it through updateSwingMotion,
 * which swaps layout and summary depending on the stop-service check. onClick opens the motion
 * service's gesture screen, or it shows a dialog whose positive button clears the stop flag,
 * restores four backed-up switches and refreshes the stored preference.
 */
package com.hihonor.assistant.setting.smartentity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

/**
 * 空间手势
 */
public class SwingMotionEntity implements ISmartEntity {
    public static final String TAG = "SwingMotionEntity";
    public static final String KEY = "swingmotion";
    public static final String PKG = "com.hihonor.motionservice";

    public static final int BUSINESS_POSITION = 1300;

    public static final int BUSINESS_POSITION_NEW_ASSISTANT_PAGE_UI = 300;

    /**
     * Used when the property is unset. All of its fields after the first are 0, so a device
     * without the property never shows the entry.
     */
    public static final String DEFAULT_VALUE_GESTURE_ABILITY =
            "v:2.0;u:0;d:0;l:0;r:0;p:0;f:0;h:0;t:0";

    /**
     * Static and weak, as in the eye-tracking entity: the dialog callback refreshes whichever
     * preference was resumed last, or nothing if it has been collected.
     */
    public static WeakReference<Preference> sPreference;

    /**
     * Created on the first stop-service click and reused until onDestroy clears it.
     */
    public AlertDialog mAlertDialog;

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getPosition() {
        return CoreCommonUtils.isNewAssistantPageUI()
                ? BUSINESS_POSITION_NEW_ASSISTANT_PAGE_UI : BUSINESS_POSITION;
    }

    @Override
    public boolean isShowing() {
        return isShow();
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
        String ability =
                SystemPropertiesEx.get("msc.hiai.swing_gesture_ability", DEFAULT_VALUE_GESTURE_ABILITY);
        LogUtil.info(TAG, "config value: " + ability);
        boolean abilitySwitch = false;
        if (ability != null) {
            // Entries are ";"-separated "key:value" pairs, and index 0 is skipped, so the leading
            // "v:2.0" entry never counts. Any later pair whose value is exactly "1" enables the
            // entry. For example "v:2.0;u:1;d:0" gives true at "u:1". Pairs that do not split into
            // two parts, such as "x" or "a:b:c", are ignored.
            String[] items = ability.split(";");
            for (int i = 1; i < items.length; i++) {
                String[] item = items[i].split(":");
                if (item.length == 2) {
                    if (TextUtils.equals("1", item[1])) {
                        abilitySwitch = true;
                        break;
                    }
                }
            }
        }
        // Every condition must hold, so a secondary user or a privacy space hides the entry even
        // when the capability and meta-data allow it.
        boolean result = IaUtils.isOwnerUser()
                && !IaUtils.isPrivacySpace(ContextUtils.getContext()) && appConfig()
                && abilitySwitch;
        return result;
    }

    /**
     * 读取手势服务应用的元数据配置
     *
     * @return true：应用配置支持空间手势
     */
    public static boolean appConfig() {
        // A missing key defaults to "false", so the app must explicitly declare "true".
        String metaData = AppUtil.getMetaDataFromPkg(ContextUtils.getContext(), PKG,
                "MOTION_CHANGE_Spaced gestures").orElse("false");

        LogUtil.info(TAG, "app config: " + metaData);
        return TextUtils.equals(metaData, "true");
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(2131822501);
        preference.setLayoutResource(2131493814);
        preference.setWidgetLayoutResource(2131493817);
        // No summary or state is set here; the entry only gets its stop-service appearance when
        // onResume calls updateSwingMotion.
        return preference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        if (!CoreCommonUtils.isSwingMotionStopSupport()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(PKG,
                    "com.hihonor.motionsettings.swing.SpaceGestureForSmartAssistantActivity"));
            // Unlike the eye-tracking entity, this launch is not wrapped in a try/catch.
            ActivityUtil.startActivityWithSystemAnimation(context, intent);
        } else {
            showHintUserOpenServiceDialog(context);
        }
    }

    @Override
    public void onResume(Preference preference) {
        if (preference == null) {
            return;
        }
        ISmartEntity.super.onResume(preference);
        // The reference is refreshed on every resume, so the dialog callback always targets the
        // most recently shown preference.
        sPreference = new WeakReference<>(preference);
        updateSwingMotion(preference);
    }

    public final void updateSwingMotion(Preference preference) {
        if (preference == null) {
            LogUtil.error(TAG, "updateSwingMotion preference is null");
            return;
        }
        // The normal state uses the same layout as findPreference and clears any summary left over
        // from the stop state.
        if (!CoreCommonUtils.isSwingMotionStopSupport()) {
            preference.setLayoutResource(2131493814);
            preference.setSummary("");
        } else {
            preference.setLayoutResource(2131493812);
            preference.setSummary(2131823330);
        }
    }

    public final void resetSwingMotionStatus() {
        // The stop flag is cleared first, then each live switch gets its backup value through
        // copyValueToOther.
        CoreCommonUtils.writeSwitchValues(ContextUtils.getContext(),
                "swing_motion_stop_service", 0);
        copyValueToOther("item_space_sliding_switch_backup",
                "item_space_sliding_switch");
        copyValueToOther("item_grab_screen_capture_switch_backup",
                "item_grab_screen_capture_switch");
        copyValueToOther("item_space_turn_over_switch_backup",
                "item_space_turn_over_switch");
        copyValueToOther("swing_gesture_auto_close_backup",
                "swing_gesture_auto_close");
    }

    private void copyValueToOther(String oldKey, String newKey) {
        // The value is captured before the backup is zeroed. A backup of 1 therefore ends as live
        // 1 and backup 0.
        int oldValue = CoreCommonUtils.readSwitchValues(ContextUtils.getContext(),
                oldKey, 0);
        CoreCommonUtils.writeSwitchValues(ContextUtils.getContext(), oldKey, 0);
        CoreCommonUtils.writeSwitchValues(ContextUtils.getContext(), newKey, oldValue);
    }

    private void showHintUserOpenServiceDialog(Context context) {
        if (context == null) {
            return;
        }
        if (mAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialogBuilder(context);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View dialogView =
                    layoutInflater.inflate(2131493861, null);
            HwTextView tvContent = dialogView.findViewById(R.id.tv_content);
            tvContent.setText(2131821750);
            tvContent.setHighlightColor(Color.TRANSPARENT);
            builder.setView(dialogView);

            SpannableString buttonString = new SpannableString(
                    context.getString(2131820620));
            buttonString.setSpan(new ForegroundColorSpan(
                            context.getColor(2131101935)),
                    0, buttonString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // It dismisses, restores, then refreshes, so updateSwingMotion sees the cleared stop
            // flag and switches back to the normal layout.
            builder.setPositiveButton(buttonString, (dialog, which) -> {
                dialog.dismiss();
                resetSwingMotionStatus();
                if (sPreference != null) {
                    updateSwingMotion(sPreference.get());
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
        // This is queried after show(), once the dialog's button views exist.
        Button buttonNeg = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (buttonNeg != null) {
            buttonNeg.setBackgroundResource(2131231305);
        }
    }

    @Override
    public void onDestroy(Context context) {
        ISmartEntity.super.onDestroy(context);
        // This forces the next stop-service click to rebuild the dialog with a current context.
        mAlertDialog = null;
    }
}
