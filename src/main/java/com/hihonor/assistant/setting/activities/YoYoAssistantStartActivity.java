/*
 * Hosts the assistant's start page: it chooses a layout for orientation and split mode, sets up
 * the toolbar and blur, and places YoYoAssistantStartFragment in the content frame. It reads the
 * agreement status (1 means agreed) in several lifecycle steps and keeps it in mIsUserAgree. With
 * consent it downloads illustrations on a worker thread. The installed-apps permission decides
 * whether the system-app list is saved and AssistantConfigManager is initialised, or a permission
 * dialog is shown. The dialog and delayed posts on mHandler are shared state that reset() clears
 * when the activity stops or is destroyed.
 */
package com.hihonor.assistant.setting.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.R;
import com.hihonor.assistant.download.IllustrationHelper;
import com.hihonor.assistant.manager.GlobalSettingContentObserver;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.activities.YoYoAssistantBaseActivity;
import com.hihonor.assistant.setting.activities.fragment.YoYoAssistantStartFragment;
import com.hihonor.assistant.setting.utils.AutoBusinessEntityManager;
import com.hihonor.assistant.setting.utils.animation.HonorAnimationReflection;
import com.hihonor.assistant.setting.views.YOYOStaticIconCacheMgr;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PermissionManager;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * 隐私协议状态判断以及触发下载插图
 */
public class YoYoAssistantStartActivity extends YoYoAssistantBaseActivity {
    public static final String TAG = "AssistantStartActivity";

    /**
     * Holds the landscape illustration; it stays null when the portrait or split-mode layout is
     * used, which onDestroy checks.
     */
    public HwImageView mImageView;

    /**
     * Updated in onConfigurationChanged; nothing in this class reads it.
     */
    public boolean mIsLastLandscape = false;

    /**
     * True when the agreement status equals 1; re-read in onCreate, onStart, onResume and after a
     * permission grant.
     */
    public boolean mIsUserAgree;

    /**
     * Runs the delayed permission dialog; reset() removes all its pending posts.
     */
    public Handler mHandler;

    /**
     * Reused across permission requests; reset() nulls it only when it was showing.
     */
    public AlertDialog mAlertDialog;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    public final int PERMISSION_REQUEST_CODE = 100;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(Locale.getDefault());
        configuration.setLayoutDirection(Locale.getDefault());
        createConfigurationContext(configuration);
        mHandler = new Handler();
        initView();
        mIsUserAgree = GlobalSettingContentObserver.getAgreementStatus()
                == 1;
        // The illustration download runs on the thread pool under the name "downloadIllustration"
        // so it stays off the UI thread, and only once the agreement is accepted.
        if (mIsUserAgree && TextUtils.equals("china", "china")) {
            ThreadPoolUtils.execute(() -> new IllustrationHelper().startDownLoad(),
                    "downloadIllustration");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart on each return to the foreground. When the permission is already
        // granted, this saves the system-app list and reinitialises config, so initData can run in
        // both onStart and onResume.
        if (checkSelfPermission("com.android.permission.GET_INSTALLED_APPS")
                == PackageManager.PERMISSION_GRANTED) {
            mIsUserAgree =
                    GlobalSettingContentObserver.getAgreementStatus()
                            == 1;
            AutoBusinessEntityManager.getInstance().saveSystemApp(mIsUserAgree, true);
            initData();
        }
    }

    private void initData() {
        AssistantConfigManager.getInstance().init();
    }

    @Override
    public boolean onOptionsItemSelected(@Nullable MenuItem item) {
        // A null item is not handled and is not passed on to the base class.
        if (item == null) {
            return false;
        }
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The custom transition is applied after super.finish(), so it affects this activity's
        // exit animation.
        new HonorAnimationReflection(this).overrideTransition(2);
    }

    private void initView() {
        LogUtil.info(TAG, "initView");
        // The illustration layout is used only in landscape outside split mode; split windows get
        // the plain layout even when the device is landscape.
        if (IaUtils.isLandscape() && !IaUtils.isSplitMode(this)) {
            setContentView(2131493822);
            mImageView = findViewById(R.id.image_illustration_m);
            // Loads the illustration center-cropped with 18 dp rounded corners, converted to
            // pixels for the current screen.
            Glide.with(this)
                    .load(2131235430)
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners(CommonLibTools.dp2px(18))))
                    .into(mImageView);
            final HwTextView textDetail = findViewById(R.id.title_detail);
            final HwTextView textOversea = findViewById(R.id.title_detail_oversea);
            // Both arguments are constant strings, so this choice of title texts does not change
            // at run time.
            if (TextUtils.equals("china", "oversea")) {
                textDetail.setText(2131822594);
                textOversea.setText(2131823700);
            } else {
                textDetail.setText(2131823598);
                textOversea.setText(2131823699);
            }
        } else {
            setContentView(2131493823);
        }

        handleContentMargin();

        // A missing toolbar is only logged; the action bar setup below then handles a null action
        // bar.
        final HwToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            // 设置标题
            if (TextUtils.equals("china", "china")) {
                toolbar.setTitle(2131822595);
            } else {
                toolbar.setTitle(2131822594);
            }
            toolbar.setBackgroundColor(getResources().getColor(2131101105));
            setActionBar(toolbar);
            if (HnBlurSwitch.isDeviceBlurAbilityOn(ContextUtils.getContext())) {
                // The NoSuchMethodError is caught so that a runtime lacking
                // ActionBarEx.setDropdownBlurEnabled only logs the error instead of crashing.
                try {
                    ActionBarEx.setDropdownBlurEnabled(toolbar, true);
                } catch (NoSuchMethodError e) {
                    LogUtil.error(TAG, "setDropdownBlurEnabled is error");
                }
            }
        }

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // The up arrow is hidden in split mode and shown otherwise.
            if (!IaUtils.isSplitMode(this)) {
                LogUtil.info(TAG, "set actionBar");
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // 开始一个Fragment事务
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All four animations are 0, so the fragment swap is instant; this matters because
        // initView runs again on every configuration change.
        transaction.setCustomAnimations(0, 0, 0, 0);
        // 替换占位容器中的Fragment
        transaction.replace(R.id.frame_content, new YoYoAssistantStartFragment());
        // commitAllowingStateLoss avoids an exception if initView runs after the activity state
        // has been saved, at the cost of possibly losing this transaction.
        transaction.commitAllowingStateLoss();
        // 重新绑定模糊区域
        final HnBlurBasePattern hnBlurBasePattern = findViewById(R.id.hn_blur_pattern);
        // The blur is bound again after each setContentView, because the toolbar and pattern views
        // are new instances.
        ActivityUtil.setBlurPattern(this, toolbar, hnBlurBasePattern, null);
    }

    @Override
    public void onDestroy() {
        // The try/finally makes sure super.onDestroy() runs even if releasing the icon cache,
        // clearing Glide or reset() throws.
        try {
            YOYOStaticIconCacheMgr.getInstance().release();
            if (mImageView != null && !isFinishing() && !isDestroyed()) {
                Glide.with(this).clear(mImageView);
            }
            reset();
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final boolean isLandscape = IaUtils.isLandscape();
        if (mIsLastLandscape != isLandscape) {
            mIsLastLandscape = isLandscape;
        }
        // The whole view is rebuilt on every configuration change, since the layout choice in
        // initView depends on orientation and split mode.
        initView();
    }

    /**
     * Sets the content frame's start and end margins to zero when its layout params support
     * margins; if the frame is absent it does nothing.
     */
    public final void handleContentMargin() {
        final View container = findViewById(R.id.frame_content);
        if (container == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.setMarginStart(0);
            params.setMarginEnd(0);
            container.setLayoutParams(params);
        }
    }

    /**
     * With the permission granted it only reinitialises config. Otherwise it posts the permission
     * dialog, with a 200 ms delay in split mode and no delay elsewhere.
     */
    private void requestGetInstalledApps() {
        if (checkSelfPermission("com.android.permission.GET_INSTALLED_APPS")
                == PackageManager.PERMISSION_GRANTED) {
            initData();
        } else {
            LogUtil.warn(TAG, " User had rejected Permission.");
            mHandler.postDelayed(
                    () -> {
                        // The posted lambda checks again that the activity is still alive, because
                        // it may run after the activity has started finishing.
                        if (!isFinishing() && !isDestroyed()) {
                            // A dialog already on screen is dismissed before show() is called
                            // again; a new one is created only when none is kept.
                            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                mAlertDialog.dismiss();
                            }
                            if (null == mAlertDialog) {
                                mAlertDialog = PermissionManager.getInstance().showDialog(this, "yoyo_setting");
                            }
                            mAlertDialog.show();
                        }
                    },
                    IaUtils.isSplitMode(this) ? 200L : 0L);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs before onResume. Without consent on a ROM that supports the installed-apps
        // permission, the permission path is taken. In every other case the system-app list is
        // saved with the permission's actual state. Example: isSupport true and status 0 leads to
        // requestGetInstalledApps; isSupport false leads to saveSystemApp(false, granted) followed
        // by initData.
        final boolean isSupport = RomUtil.isSupportGetInstalledAppsPermission();
        mIsUserAgree =
                GlobalSettingContentObserver.getAgreementStatus()
                        == 1;
        LogUtil.info(TAG, "isSupport GetInstalledApps Permission:" + isSupport);
        if (isSupport && !mIsUserAgree) {
            requestGetInstalledApps();
        } else {
            AutoBusinessEntityManager.getInstance()
                    .saveSystemApp(
                            mIsUserAgree,
                            checkSelfPermission("com.android.permission.GET_INSTALLED_APPS")
                                    == PackageManager.PERMISSION_GRANTED);
            initData();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permission,
            @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permission, grantResult);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first grant result is checked; an empty array is treated as a denial.
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                mIsUserAgree =
                        GlobalSettingContentObserver.getAgreementStatus()
                                == 1;
                AutoBusinessEntityManager.getInstance().saveSystemApp(mIsUserAgree, true);
                initData();
            } else {
                LogUtil.warn(TAG, " User rejected Permission");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing on stop means a delayed dialog post cannot fire while the activity is in the
        // background.
        reset();
    }

    /**
     * Dismisses and forgets a showing dialog, so the next request builds a fresh one, then drops
     * every pending callback on mHandler.
     */
    public final void reset() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
