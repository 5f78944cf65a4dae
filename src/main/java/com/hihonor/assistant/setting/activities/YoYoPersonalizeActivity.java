/*
 * Builds the personalized-service settings screen: a toolbar with up navigation, two switches and
 * two explanatory texts that each hold a clickable phrase. onCreate inflates the layout, then
 * initView sets up each part in turn. Both switches take their starting state from the
 * "com.hihonor.assistant_preferences" file, defaulting to on, and write changes back to it. For
 * users other than the main user, both switches are forced off and disabled. The personalization
 * switch also updates SwitchDataManager, notifies the brain and posts a profile event, while
 * turning off city recommendations must first be confirmed in a dialog.
 */
package com.hihonor.assistant.setting.activities;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.report.hianalytics.HiAnalyticsReportEvent;
import com.hihonor.assistant.setting.views.spanablestring.YoYoPersonalizeClickableSpan;
import com.hihonor.assistant.setting.web.PrivacyUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import org.jetbrains.annotations.Nullable;

public class YoYoPersonalizeActivity extends BaseFragmentActivity {
    public static final String TAG = "YoYoPersonalizeActivity";

    /**
     * Method name that reportSwitchSceneOnOff receives for the personalization switch, both on and
     * off.
     */
    public static final String REPORT_METHOD_PERSONALIZE_SETTING = "personalize_setting";

    // 城市编码推荐
    public static final String REPORT_METHOD_LOCATION_SETTING = "yoyo_cityrecoservice";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PrivacyUtil reports the startup page, the system bars are hidden before
        // super.onCreate and before the layout is set.
        if (PrivacyUtil.isOnStartupPage(getBaseContext())) {
            ActivityUtil.hideSystemBars(getWindow());
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yoyo_personalize);
        initView();
    }

    private void initView() {
        initToobar();
        initSwitch();
        initExplain();
        initMoreCardsDesc();
    }

    public final void initToobar() {
        HwToolbar hwToobar = findViewById(R.id.hw_tool_bar);
        if (hwToobar == null) {
            LogUtil.info(TAG, "personalize toolbar is null");
        } else {
            hwToobar.setTitle(R.string.personalize_service_personal_customize);
            setActionBar(hwToobar);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "personalize set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "personalize actionBar is null");
        }
    }

    public final void initSwitch() {
        HwSwitch personalizeSwitch = findViewById(R.id.personalize_switch);
        // The saved value is read with a default of true, so the switch shows on when nothing is
        // stored yet. Other users get it off and disabled, so they cannot toggle it.
        if (IaUtils.isMainUser()) {
            boolean isOpenPersonalizeOfSp = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "yoyo_personalize", "main_process", true);
            personalizeSwitch.setChecked(isOpenPersonalizeOfSp);
        } else {
            personalizeSwitch.setChecked(false);
            personalizeSwitch.setEnabled(false);
        }

        // The listener is attached after the initial setChecked, so restoring the saved state
        // triggers no save, brain call or report; only later changes do.
        personalizeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // notifyUpdateHosUuid is called only when the switch is turned off, and before the new
            // value is stored.
            if (!isChecked) {
                HiAnalyticsReportEvent.notifyUpdateHosUuid();
            }
            // The same key "yoyo_personalize" is written to both the preferences file and
            // SwitchDataManager, so both stores hold the new state.
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "yoyo_personalize", isChecked, "main_process");
            SwitchDataManager.getInstance().encode("yoyo_personalize", isChecked);

            LogUtil.info(TAG, "Personalize switch is checked: " + isChecked);

            // 透传brain
            SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.SCENE_PERSONALISE_SWITCH",
                    isChecked, "");

            // 发送设置变更国内变更到限定应用通知
            if (!TextUtils.equals("china", "oversea")) {
                EventBusInstance.getInstance().post(new SettingProfileMsgEvent(5, isChecked));
            }
            SettingReportUtil.reportSwitchSceneOnOff("settingMenu", isChecked,
                    REPORT_METHOD_PERSONALIZE_SETTING, "all",false);
        });

        // The city recommendation switch is set up as part of initSwitch, after the
        // personalization switch.
        initCityCodeServiceSwitch();
    }

    // 城市推荐服务开关
    public final void initCityCodeServiceSwitch() {
        HwSwitch cityCodeSwitch = findViewById(R.id.city_code_service_switch);
        // Same rule as the personalization switch: main users see the stored value, defaulting to
        // true; everyone else sees it off and disabled.
        if (IaUtils.isMainUser()) {
            boolean isOpenYoYoCityCodeRcmdOfSp =
                    SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", "yoyo_cityrecoservice", "main_process", true);
            cityCodeSwitch.setChecked(isOpenYoYoCityCodeRcmdOfSp);
        } else {
            cityCodeSwitch.setChecked(false);
            cityCodeSwitch.setEnabled(false);
        }

        cityCodeSwitch.setOnCheckedChangeListener(((compoundButton, checked) -> {
            // Turning off stores nothing yet: showTip asks first and writes false only on confirm.
            // Turning on reports and stores true at once, and this also happens when the dialog
            // reverts the switch.
            if (!checked) {
                showTip(cityCodeSwitch);
            } else {
                SettingReportUtil.reportSwitchSceneOnOff("settingMenu", true,
                        REPORT_METHOD_LOCATION_SETTING, "all", false);
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences",
                        "yoyo_cityrecoservice", true, "main_process");
            }
        }));
    }

    /**
     * Backing out of the dialog sets the switch back on. setChecked(true) then fires the switch
     * listener's on branch, which reports and stores true again, so the stored value stays true.
     */
    public final void showTip(HwSwitch cityCodeSwitch) {
        Dialog tipDialog = new CommonDialogBuilder(this).setMessage(R.string.city_code_service_close_tip)
                .setNegativeButton(getString(R.string.yoyo_cancel),
                        (dialog, which) -> {
                            cityCodeSwitch.setChecked(true);
                            // cancel() also runs the OnCancelListener below. Its second
                            // setChecked(true) changes nothing, so no listener fires.
                            dialog.cancel();
                        })
                .setPositiveButton(getString(R.string.exit_confirm), getColor(R.color.setting_remind),
                        (dialog, which) -> {
                            SettingReportUtil.reportSwitchSceneOnOff("settingMenu", false,
                                    REPORT_METHOD_LOCATION_SETTING, "all", false);
                            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                                    "com.hihonor.assistant_preferences",
                                    "yoyo_cityrecoservice", false, "main_process");
                        })
                .create();
        // Handles cancellation without a button, such as the back key, by restoring the switch to
        // on.
        tipDialog.setOnCancelListener(dialog -> cityCodeSwitch.setChecked(true));
        tipDialog.show();
    }

    public final void initExplain() {
        TextView exp = (HwTextView) findViewById(R.id.personalize_explain);
        // The clickable phrase is formatted into the explanation, then found with indexOf to place
        // the spans. Example: if the phrase is 6 characters long and starts at index 20, both
        // spans cover indices 20 to 26, with the end excluded.
        String totalString = getString(R.string.personalize_explain,
                getString(R.string.personalize_set_city_code_recommend));
        String clickString = getString(R.string.personalize_set_city_code_recommend);
        int startIndex = totalString.indexOf(clickString);

        SpannableString spannableString = new SpannableString(totalString);
        // The click span and the typeface span share one range, so the styled text is exactly the
        // tappable text.
        spannableString.setSpan(new YoYoPersonalizeClickableSpan(this), startIndex,
                startIndex + clickString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan(getString(R.string.typeface_title)), startIndex,
                startIndex + clickString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        exp.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan, and without it the phrase does not
        // respond. The transparent highlight color hides the tap highlight.
        exp.setMovementMethod(LinkMovementMethod.getInstance());
        exp.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    public final void initMoreCardsDesc() {
        TextView tvMoreCardsDesc = (HwTextView) findViewById(R.id.more_cards_desc);
        // Same construction as initExplain, with another template and phrase, for the
        // more_cards_desc view.
        String totalString = getString(R.string.personalize_explain_new_card,
                getString(R.string.personalize_set_city_code_recommend_2));
        String clickString = getString(R.string.personalize_set_city_code_recommend_2);
        int startIndex = totalString.indexOf(clickString);

        SpannableString spannableString = new SpannableString(totalString);
        spannableString.setSpan(new YoYoPersonalizeClickableSpan(this), startIndex,
                startIndex + clickString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan(getString(R.string.typeface_title)), startIndex,
                startIndex + clickString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvMoreCardsDesc.setText(spannableString);
        tvMoreCardsDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvMoreCardsDesc.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item finishes the activity, and that includes the up arrow enabled in
        // initToobar.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
