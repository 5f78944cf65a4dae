package com.hihonor.assistant.setting.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.setting.appupdate.AppUpdateBean;
import com.hihonor.assistant.setting.appupdate.AppUpdateController;
import com.hihonor.assistant.setting.appupdate.IAppUpdateListener;
import com.hihonor.assistant.setting.manager.AgreementChangeUtils;
import com.hihonor.assistant.setting.views.spanablestring.YoYoOpenSourceClickableSpan;
import com.hihonor.assistant.setting.views.spanablestring.YoYoPrivacyClickableSpan;
import com.hihonor.assistant.setting.views.spanablestring.YoYoUserAgreementClickableSpan;
import com.hihonor.assistant.support.BaseModuleReportUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * The type About page activity.
 */
public class YoYoAboutActivity extends BaseFragmentActivity {
    public static final String TAG = "YoYoAboutActivity";
    /**
     * Holds the confirmation dialog while it should be open; set to null once either button closes
     * it.
     */
    public AlertDialog mAlertDialog;
    public HwTextView mTextVersionName;
    public HwTextView tvCopyRight;
    public AppUpdateController mAppUpdateController;
    /**
     * Minimum time, in milliseconds, that the update progress indicator stays visible.
     */
    public final long MINIMAL_TIME_CHANGE_VIEW = 200L;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on the region version.
        if (TextUtils.equals("china", "china")) {
            setContentView(R.layout.activity_yoyo_about);
        } else {
            setContentView(R.layout.activity_yoyo_about_oversea);
        }
        HwToolbar hwToolbar = findViewById(R.id.hw_toolbar);
        hwToolbar.setTitle(R.string.agree_agreement_about);
        setActionBar(hwToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        // initView must run before showAppVersion, which writes into the two text views that
        // initView looks up.
        initView(hwToolbar);
        showAppVersion();
    }

    public final void initView(HwToolbar hwToolbar) {
        // For the oversea version, change image and html_name and so on.
        if (TextUtils.equals("china", "oversea")) {
            if (findViewById(R.id.img_icon) instanceof HwImageView) {
                HwImageView hwImageView = findViewById(R.id.img_icon);
                hwImageView.setImageResource(R.drawable.icon_yoyo);
            }
            if (findViewById(R.id.html_name) instanceof HwTextView) {
                HwTextView textView = findViewById(R.id.html_name);
                textView.setText(R.string.assistant_global_name);
            }
            if (findViewById(R.id.html_statement) instanceof com.hihonor.android.widget.HwTextView) {
                com.hihonor.android.widget.HwTextView statement = findViewById(R.id.html_statement);
                statement.setText(R.string.private_statement_oversea);
            }
            if (findViewById(R.id.user_agreement_tv) instanceof com.hihonor.android.widget.HwTextView) {
                com.hihonor.android.widget.HwTextView agreement = findViewById(R.id.user_agreement_tv);
                agreement.setText(R.string.quit_yoyo_user_agreement_oversea);
            }
            // Check for app update
            findViewById(R.id.about_app_icon).setOnClickListener(view -> {
                checkAppUpdateEvent();
            });
        }
        // Looked up here and filled in later by showAppVersion.
        mTextVersionName = findViewById(R.id.version_name);
        tvCopyRight = findViewById(R.id.copyright_tv);
        // Open source statement link
        findViewById(R.id.open_source_statement).setOnClickListener(view -> {
            new YoYoOpenSourceClickableSpan(this).onClick(view);
        });
        // User agreement link
        findViewById(R.id.user_agreement_tv).setOnClickListener(view -> {
            new YoYoUserAgreementClickableSpan(this).onClick(view);
        });
        // Privacy policy link
        findViewById(R.id.privacy_statement).setOnClickListener(view -> {
            new YoYoPrivacyClickableSpan(this).onClick(view);
        });
        // Passes the toolbar, blur pattern view and scroll view to ActivityUtil.setBlurPattern;
        // the casts require those layout ids to be of these widget types.
        ActivityUtil.setBlurPattern(this, hwToolbar, (HnBlurBasePattern) findViewById(R.id.blur_pattern),
                (HwScrollView) findViewById(R.id.sv));
    }

    /**
     * Builds the consent-withdrawal confirmation dialog: agreement text with a tappable keyword,
     * plus confirm and cancel buttons whose labels are coloured blue.
     */
    public final void showTextSizeDialog() {
        AlertDialog.Builder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.quit_user_agreement);
        View view = LayoutInflater.from(this).inflate(R.layout.yoyo_privacy_permission_dialog, null);
        HwTextView tvPrivacy = view.findViewById(R.id.tv_privacy);
        tvPrivacy.setText(getSpannablePrivacyPermissionString());
        // A transparent highlight hides the tap flash, and LinkMovementMethod is what routes taps
        // to the clickable span in the text.
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setView(view);
        SpannableString string = new SpannableString(getString(R.string.agree_agreement_quit));
        // Colours the whole label, from 0 to its length, in the functional blue.
        string.setSpan(new ForegroundColorSpan(getColor(R.color.magic_functional_blue)), 0, string.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setPositiveButton(string, (dialog, which) -> {
            dialog.dismiss();
            // Setting the field to null before the shutdown work keeps onResume from showing the
            // dialog again.
            mAlertDialog = null;
            BaseModuleReportUtil.reportClickSettingEntrance("12");
            // finishAndRemoveTask is passed as the callback for destroyService.
            AgreementChangeUtils.destroyService(YoYoAboutActivity.this, this::finishAndRemoveTask);
            ApplicationManager.getInstance().stopYoYoAssistant();
            // When CommonLibTools.getFold() returns anything other than 1, the start screen is
            // launched with request code 101.
            if (CommonLibTools.getFold() != 1) {
                ActivityUtil.startActivityForResultWithSystemAnimation(this,
                            new Intent(this, YoYoAssistantStartActivity.class),
                            101);
            }
        });
        SpannableString strCancel = new SpannableString(getString(R.string.cancel));
        strCancel.setSpan(new ForegroundColorSpan(getColor(R.color.magic_functional_blue)), 0,
                strCancel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setNegativeButton(strCancel, (dialog, which) -> {
            dialog.dismiss();
            // Cancel also sets the field to null so the dialog is not shown again, and reports
            // "11" where confirm reports "12".
            mAlertDialog = null;
            BaseModuleReportUtil.reportClickSettingEntrance("11");
        });
        // The created dialog is kept in the field so onStop and onResume can hide it and show it
        // again.
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    @Nullable
    public final SpannableString getSpannablePrivacyPermissionString() {
        String keyword = getString(R.string.magic_user_license_agreement_new);
        if (TextUtils.equals("china", "oversea")) {
            keyword = getString(R.string.quit_yoyo_user_agreement_oversea);
        }

        // Formats the template with the keyword using Locale.ENGLISH, then finds the keyword in
        // the result to place the spans.
        String string = String.format(Locale.ENGLISH,
                getString(R.string.four_point_six_agreement_content),
                keyword);
        SpannableString spannableString = new SpannableString(string);
        // Set custom click link
        int index = string.indexOf(keyword);
        // If the formatted text does not contain the keyword, no spans can be placed and null is
        // returned.
        if (index < 0) {
            LogUtil.info(TAG, "privacyStr is wrong");
            return null;
        }
        // Both spans cover the same range: a 10-character keyword found at index 25 spans 25 to
        // 35, and INCLUSIVE_EXCLUSIVE means text inserted at the start joins the span while text
        // inserted at the end does not.
        spannableString.setSpan(new YoYoUserAgreementClickableSpan(this),
                index, index + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Set medium font
        spannableString.setSpan(new TypefaceSpan(getString(R.string.magic_font_familytext_medium)),
                index, index + keyword.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public final void showAppVersion() {
        // Locale.ENGLISH fixes how the format arguments are rendered, whatever the device locale.
        tvCopyRight.setText(String.format(Locale.ENGLISH, getString(R.string.about_copyright_tv),
                getString(R.string.yoyo_assistant_name)));
        // The version string is read from this app's own package.
        String version = PackageUtil.getAppVersion(this, getPackageName());
        mTextVersionName.setText(String.format(Locale.ENGLISH, getString(R.string.magic_about_version_desc),
                version));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        int itemId = item.getItemId();
        // The up arrow finishes the page; the cancel menu item opens the confirmation dialog and
        // reports "10".
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_cancel) {
            showTextSizeDialog();
            BaseModuleReportUtil.reportClickSettingEntrance("10");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_yoyo_about, menu);
        // For the oversea version, change the menu title
        if (TextUtils.equals("china", "oversea")) {
            // getItem(0) requires the inflated menu to hold at least one item; its title is chosen
            // by region.
            menu.getItem(0).setTitle(R.string.global_quit_user_agreement);
        } else {
            menu.getItem(0).setTitle(R.string.menu_quit_agreement);
        }
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, @Nullable Menu menu) {
        // Reports "9" each time a non-null menu opens.
        if (menu != null) {
            BaseModuleReportUtil.reportClickSettingEntrance("9");
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(@Nullable Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog that onStop hid is shown again through delayedRun rather than at once.
        if (mAlertDialog != null) {
            delayedRun(() -> mAlertDialog.show());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only dismisses; the field stays set so onResume can bring the dialog back.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public final void checkAppUpdateEvent() {
        // Without a network, a toast is shown and neither the indicator nor the check starts.
        if (!NetworkUtil.isNetworkEnable()) {
            ToastUtils.show(this, R.string.no_net_work);
            return;
        }

        View progressBar = findViewById(R.id.app_progress);
        View ivNext = findViewById(R.id.app_update_iv);
        // Swaps the arrow icon for the progress indicator until the check completes.
        ivNext.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        long startTime = System.currentTimeMillis();
        // The controller is created once and added as a lifecycle observer, so later taps reuse it
        // and do not add further observers.
        if (mAppUpdateController == null) {
            mAppUpdateController = new AppUpdateController(this);
            getLifecycle().addObserver(mAppUpdateController);
        }
        mAppUpdateController.checkAppVersionUpdateByUser(new IAppUpdateListener() {
            @Override
            public void onCheckUpdateComplete(AppUpdateBean appUpdateBean) {
                // Results that arrive after the activity is finishing or destroyed are ignored.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                long endTime = System.currentTimeMillis();
                long interval = endTime - startTime;
                // Keeps the indicator up for at least MINIMAL_TIME_CHANGE_VIEW: if the check
                // finishes after 50 ms, the swap back runs 150 ms later; if it finishes after 300
                // ms, the swap runs at once.
                if (interval < MINIMAL_TIME_CHANGE_VIEW) {
                    progressBar.postDelayed(() -> {
                        progressBar.setVisibility(View.GONE);
                        ivNext.setVisibility(View.VISIBLE);
                    }, MINIMAL_TIME_CHANGE_VIEW - interval);
                } else {
                    progressBar.setVisibility(View.GONE);
                    ivNext.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
