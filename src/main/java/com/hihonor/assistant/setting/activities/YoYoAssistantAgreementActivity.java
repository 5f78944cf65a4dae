/*
 * Shows the assistant's privacy-agreement screen and records the user's answer. onCreate picks a
 * layout from orientation and fold state, binds the views and reports that the dialog was shown.
 * onStart wires the two buttons and fills the policy text with tappable links. Agreeing turns on
 * analytics, applies the agreement and starts background services. It then stores the
 * personalisation choice and opens either the settings screen or an exported activity named by the
 * caller's extras. Cancelling just closes the screen, so a caller waiting for a result gets no
 * RESULT_OK.
 */
package com.hihonor.assistant.setting.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.upgrade.UpgradeNotificationManager;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.report.hianalytics.HiAnalyticsReportEvent;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.setting.manager.AgreementChangeUtils;
import com.hihonor.assistant.setting.utils.AgreementTxtHandler;
import com.hihonor.assistant.setting.views.spanablestring.YoYoExpandBusinessClickableSpan;
import com.hihonor.assistant.setting.views.spanablestring.YoYoPermissionClickableSpan;
import com.hihonor.assistant.setting.views.spanablestring.YoYoPrivacyClickableSpan;
import com.hihonor.assistant.setting.views.spanablestring.YoYoUserAgreementClickableSpan;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Arrays;

/**
 * 用户隐私协议页面
 */
public class YoYoAssistantAgreementActivity extends BaseFragmentActivity {
    /**
     * 日志前缀
     */
    public static final String TAG = "YoYoAssistantAgreementActivity";

    /**
     * 智能助手外部跳转目标Activity类名,作用于Intent的成员变量ComponentName mComponent
     */
    public static final String TO_CLASS_NAME = "toClassName";

    /**
     * 智能助手外部跳转目标Activity包名,作用于Intent的成员变量ComponentName mComponent
     */
    public static final String TO_PACKAGE_NAME = "toPackageName";

    /**
     * Closes the screen without setting a result; wired in onStart.
     */
    public HwButton mCancelBtn;

    /**
     * Accepts the agreement; its handler sets RESULT_OK before finishing.
     */
    public HwButton mAgreedBtn;

    /**
     * Shows the agreement sentence built by getSpannablePrivacyPermissionString, with clickable
     * links.
     */
    public HwTextView mTextViewPolicy;

    /**
     * Personalisation opt-in; its checked state is saved and broadcast when the user agrees.
     */
    public HwCheckBox mCheckBox;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (IaUtils.isLandscape()) {
            // In landscape, the first layout is used on any non-foldable device, on a foldable
            // whose display mode is not 1, or when getFold() returns 2. Example: a plain phone in
            // landscape gives isFoldable() false, so the first layout is chosen.
            if (HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getDisplayMode() != 1
                    || !HwFoldScreenManagerEx.isFoldable()
                    || CommonLibTools.getFold() == 2) {
                setContentView(2131493771);
            } else {
                setContentView(2131493770);
            }
        } else {
            // In portrait, only a flip device with getFold() equal to 0 gets its own layout; all
            // other cases fall back to the same layout used by the landscape else branch.
            if (CommonLibTools.getFold() == 0
                    && CommonLibTools.isHonorFlipDevice()) {
                setContentView(2131493772);
            } else {
                setContentView(2131493770);
            }
        }
        mCancelBtn = findViewById(R.id.cancel_btn);
        mAgreedBtn = findViewById(R.id.agreed_btn);
        mTextViewPolicy = findViewById(R.id.textView_policy);
        mCheckBox = findViewById(R.id.yoyo_assistant_agreement_notify);
        // The personalisation checkbox is only offered to the main user.
        if (IaUtils.isMainUser()) {
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
        }
        SettingReportUtil.reportRestoreDialog(8, "yoyo_agreement");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are set in onStart, so each restart replaces them and rebuilds the policy
        // text.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("checkstyle:OperatorWrap")
            @Override
            public void onClick(View v) {
                LogUtil.info(TAG, "onClick cancel btn");
                // No setResult here, so the caller sees the default cancelled result, which is
                // what makes YoYoCommuteActivity close itself.
                finish();
                // Reports the cancel choice with the same first argument and key as the agree
                // path, but -2 instead of -1.
                SettingReportUtil.reportOperateDialog(8, -2, "yoyo_agreement");
            }
        });
        mAgreedBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("checkstyle:OperatorWrap")
            @Override
            public void onClick(View v) {
                LogUtil.info(TAG, "onClick agree btn");
                HiAnalyticsReportEvent.enableReport(true);
                UpgradeNotificationManager.clearNotification(11);
                // 处理用户同意状态变化后的业务逻辑
                AgreementChangeUtils.handleAgreement(true, false);
                // 用户同意后通知CoreRoute初始化后台服务
                String targetServiceValue = new Dispatcher.UrlBuilder()
                        .setModuleName("CoreRoute")
                        .setMethodName("initBackgroundService")
                        .build();
                // Asks the CoreRoute module, through the dispatcher URL built above, to start its
                // background services now that consent exists.
                Dispatcher.getInstance().dispatch(
                        YoYoAssistantAgreementActivity.this, targetServiceValue, null);
                // Set before finish so that a caller started for result, such as
                // YoYoCommuteActivity with request code 101, sees RESULT_OK and stays open.
                setResult(RESULT_OK);
                // Saves the checkbox state under "yoyo_personalize" in the main-process
                // preferences, then pushes the same value to the scene trigger.
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", "yoyo_personalize",
                        mCheckBox.isChecked(), "main_process");
                SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.SCENE_PERSONALISE_SWITCH",
                        mCheckBox.isChecked(), "");
                // Default destination after agreeing is the assistant settings screen.
                Intent intent = new Intent(YoYoAssistantAgreementActivity.this,
                        YoYoAssistantSettingActivity.class);
                if (getIntent() != null) {
                    Intent intentOut = getIntent();
                    String className = intentOut.getStringExtra(TO_CLASS_NAME);
                    String packageName = intentOut.getStringExtra(TO_PACKAGE_NAME);
                    // A redirect is taken only when both extras are non-empty; if either is
                    // missing the default settings intent is kept.
                    if (!(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className))) {
                        ComponentName component = new ComponentName(packageName, className);
                        // Only an exported activity is started; otherwise a warning is logged and
                        // the settings screen is opened instead.
                        if (isExportedActivity(component)) {
                            intent = new Intent();
                            intent.setComponent(component);
                        } else {
                            LogUtil.warn(TAG, "target activity is not exported");
                        }
                    }

                }
                ActivityUtil.startActivityWithSystemAnimation(YoYoAssistantAgreementActivity.this,
                        intent);
                finish();
                SettingReportUtil.reportOperateDialog(8, -1, "yoyo_agreement");
            }
        });

        mTextViewPolicy.setText(getSpannablePrivacyPermissionString());
        mTextViewPolicy.setHighlightColor(Color.WHITE);
        // LinkMovementMethod is what lets the clickable spans receive taps; the white highlight
        // color sets how a tapped link is highlighted.
        mTextViewPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Looks up the target in the package manager and returns true only if it exists and is marked
     * exported; an unknown component yields false rather than an exception.
     */
    private boolean isExportedActivity(ComponentName component) {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(component, 0);
            return info != null && info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the agreement sentence by inserting five link texts into one of two templates. The
     * template depends on whether basic service is supported. The HTML is parsed with
     * AgreementTxtHandler as the tag handler, which gets the four clickable spans for the linked
     * parts. The variable called ImageGetter is passed as the fourth argument of Html.fromHtml,
     * which is the tag handler; the image getter argument is null.
     */
    public final Spanned getSpannablePrivacyPermissionString() {
        LogUtil.info(TAG, "getSpannablePrivacyPermissionString in");
        String stringUserAgreement = getString(2131822539);
        String stringPermission = getString(2131820620);
        String stringPrivacyPermission = getString(2131821308);
        String stringPersonalInfoServiceList = getString(2131822589);
        String stringPrivacy = getString(2131821305);

        String desc = getString(AppUtil.isSupportBasicService(this)
                        ? 2131821919
                        : 2131822509,
                stringUserAgreement, stringPermission,
                stringPrivacyPermission,
                stringPersonalInfoServiceList,
                stringPrivacy);
        // 生成点击事件的监听器
        AgreementTxtHandler ImageGetter = new AgreementTxtHandler(this,
                2131887702,
                Arrays.asList(new YoYoExpandBusinessClickableSpan(this),
                        new YoYoUserAgreementClickableSpan(this),
                        new YoYoPermissionClickableSpan(this),
                        new YoYoPrivacyClickableSpan(this)));
        return Html.fromHtml(desc, 0, null, ImageGetter);
    }

    @Override
    public boolean isRejected() {
        return false;
    }
}
