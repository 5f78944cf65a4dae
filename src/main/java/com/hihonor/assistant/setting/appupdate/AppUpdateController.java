/*
 * Runs the app and plugin update flows for one activity and ties them to that activity's lifecycle
 * as a DefaultLifecycleObserver. A check starts from one of two entry points.
 * autoCheckAppVersionUpdate runs automatically, and the overload that takes a listener also stores
 * a home-page listener. checkAppVersionUpdateByUser runs on a user tap. A check result leads to
 * either the app update dialog or the plugin dialog, then an optional mobile-data prompt, then the
 * download and install request. App-flow steps pass through mCurrentState, mApkSize and
 * mEventCompleteListener, and plugin steps through installPlugins and the isUpdating guard.
 * onDestroy dismisses every open dialog, and each later callback checks isActivityAttached before
 * touching the UI.
 */
package com.hihonor.assistant.setting.appupdate;

import static com.hihonor.assistant.setting.appupdate.IAppUpdateListener.STATE.INITIALIZED;
import static com.hihonor.assistant.setting.appupdate.IAppUpdateListener.STATE.RIGHT_NOW_UPDATE;
import static com.hihonor.assistant.setting.appupdate.IAppUpdateListener.STATE.SWITCH_OFF;
import static com.hihonor.assistant.setting.appupdate.IAppUpdateListener.STATE.SWITCH_ON;
import static com.hihonor.assistant.setting.appupdate.IAppUpdateListener.STATE.TRY_TURN_ON;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.app.pluginmanager.AppPluginInfo;
import com.hihonor.android.os.Build;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.pdk.setting.upgrade.UpgradeNotificationManager;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.setting.utils.AppUpdateUtils;
import com.hihonor.assistant.setting.utils.PluginsUpdateDialog;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.dorbebex.updater.upsdk.api.UpdateCallAPI;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Control application update
 */
public class AppUpdateController implements DefaultLifecycleObserver {
    public static final String TAG = "AppUpdateController";
    /**
     * Key in the shared store that holds the time of the last automatic check;
     * autoCheckAppVersionUpdate reads it and then overwrites it.
     */
    public static final String KEY_LAST_AUTO_CHECK_TIME = "last_auto_check_time";
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, or one hour. After this long, onlyPluginsVersionUpdate treats
     * an unfinished plugin install as stale and lets a new query run.
     */
    public static final long UPDATE_TIMEOUT_MS = 60 * 60 * 1000;

    public final Activity mActivity;

    /**
     * Holds one of the IAppUpdateListener.STATE values. It is volatile so that a value written on
     * one thread is seen by reads on another, because listener callbacks as well as button clicks
     * change it.
     */
    public volatile int mCurrentState = INITIALIZED;
    /**
     * Set in onDestroy and never cleared, so this controller cannot be reused for another activity
     * instance.
     */
    public boolean mIsCurrentActivityDestroy;
    /**
     * Each dialog field holds the dialog of that kind that was shown last. A new show can then
     * dismiss the old one, and onDestroy can close whatever is still open. mTipsDialog is shared
     * by both mobile-data prompts.
     */
    public AlertDialog mAppUpdateDialog;
    public AlertDialog mPluginUpdateDialog;
    public AlertDialog mTipsDialog;

    /**
     * Set only by autoCheckAppVersionUpdate(IAppUpdateListener). It is notified when the app flow
     * ends: no new version, cancel, switch off, or tips dialog dismissed. It stays null for the
     * other entry points, which skip those notifications.
     */
    public IAppUpdateListener mEventCompleteListener;
    /**
     * Supplied through setEnableSwitchRequestDisposable and disposed on the resume re-check or in
     * onDestroy.
     */
    public Disposable mDisposable;
    /**
     * Size text from the last dialog shown, written by showAppUpdateDialog or
     * showPluginsUpdateDialog. Both mobile-data prompts read it, so one of those dialogs must come
     * first.
     */
    public String mApkSize;
    /**
     * Created lazily by the span in getSpannableString, then reused for later draws.
     */
    public Typeface mTypeface;
    /**
     * Together with lastInstallTime this marks a plugin install in progress.
     * readyToDownloadAndInstallPlugins sets it; the install callback or the one-hour timeout
     * clears it.
     */
    public boolean isUpdating = false;
    /**
     * Names from the latest plugin query, refilled in onlyPluginsVersionUpdate and passed to
     * installNewPluginsVersion, so the query must finish before an install starts.
     */
    public final ArrayList<String> installPlugins = new ArrayList<>();
    public long lastInstallTime;

    public AppUpdateController(Activity activity) {
        mActivity = activity;
    }

    // Used to monitor the status of the app switch,
    // when the user opts out of using the software on an app market, it triggers this method
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        LogUtil.debug(TAG, "onResume");
        // Only in TRY_TURN_ON does resuming re-read the updater switch; in every other state
        // onResume just logs.
        if (mCurrentState == TRY_TURN_ON) {
            // The stored switch request is disposed before the re-check, so that the re-check's
            // answer is what moves the state on.
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            AppUpdateUtils.reCheckSystemAppsUpdaterSwitch(new IAppUpdateListener() {
                @Override
                public void reCheckSystemAppsUpdaterSwitch(boolean isSwitchOn) {
                    // Either answer continues through nextStep: SWITCH_OFF notifies the listener,
                    // and SWITCH_ON goes on to the download.
                    setState(isSwitchOn ? SWITCH_ON : SWITCH_OFF);
                    nextStep();
                }
            });
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        LogUtil.debug(TAG, "onStop");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        LogUtil.debug(TAG, "onDestroy");
        // This runs before mIsCurrentActivityDestroy is set, because after that isActivityAttached
        // returns false and the reminder would never be cancelled here.
        if (mCurrentState == TRY_TURN_ON && isActivityAttached()) {
            UpdateCallAPI.cancelUpdateRemind(mActivity);
        }
        // Set here so every later isActivityAttached() check, including in callbacks still in
        // flight, returns false.
        mIsCurrentActivityDestroy = true;

        // Dismissing mTipsDialog for the app flow also fires its dismiss listener, which resets
        // the state and notifies mEventCompleteListener.
        if (mAppUpdateDialog != null) {
            mAppUpdateDialog.dismiss();
        }
        if (mPluginUpdateDialog != null) {
            mPluginUpdateDialog.dismiss();
        }
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Also clears any update progress notification so that none is left once the page is gone.
        UpgradeNotificationManager.getInstance().disappearUpdateProgressNotification();
    }

    /**
     * judge whether the activity is finishing or destroyed
     *
     * @return true is activity attach
     */
    public final boolean isActivityAttached() {
        // All four checks must pass. mIsCurrentActivityDestroy covers the time after this
        // observer's onDestroy has run.
        return mActivity != null && !mIsCurrentActivityDestroy && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }

    /**
     * Update system applications on the first entry into the application
     */
    public void autoCheckAppVersionUpdate() {
        // The helper decides whether an automatic check is wanted at all; if not, neither plugins
        // nor the app are checked.
        if (!AppUpdateUtils.isNeedAutoCheckAppVersion(ContextUtils.getContext())) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Example: with the last check at T, a call at T + 5 h sees 18,000,000 ms, which is below
        // 43,200,000 ms (12 h), so it returns. A call at T + 13 h goes on.
        if (currentTimeMillis - CommMmKvManager.getInstance().decodeLong(KEY_LAST_AUTO_CHECK_TIME)
                < 12 * 60 * 60 * 1000L) {
            LogUtil.info(TAG, "have checked in the past 12 hours");
            return;
        }

        // The time is stored before any check runs, so even a check that fails blocks further
        // automatic checks for 12 hours.
        CommMmKvManager.getInstance().encode(KEY_LAST_AUTO_CHECK_TIME, currentTimeMillis);

        // Plugins are checked on every run that passes the throttle, whichever app path follows.
        AppUpdateUtils.checkPluginsVersionUpdate();
        if (TextUtils.equals("china", "china") && AppUpdateUtils.isMarketVersionSupportUpdate()) {
            AppUpdateUtils.checkUpdateAndPopMarketWindow(null);
        } else if (!AppUpdateUtils.isSwitchOn(ContextUtils.getContext())) {
            AppUpdateUtils.autoCheckAppVersion(new IAppUpdateListener() {
                @Override
                public void onCheckUpdateComplete(AppUpdateBean appUpdateBean) {
                    // The result may arrive after the page is gone, so the dialog is shown only
                    // while attached. A null bean reaches showAppUpdateDialog, which ignores it.
                    if (isActivityAttached()) {
                        showAppUpdateDialog(appUpdateBean);
                    }
                }
            });
        }
    }

    /**
     * Update system applications on the first entry into the page
     *
     * @param updateListener callback to execute home page update tasks
     */
    public void autoCheckAppVersionUpdate(IAppUpdateListener updateListener) {
        // Storing the listener here lets the cancel button, nextStep and the tips-dialog dismissal
        // report the end of the flow later.
        mEventCompleteListener = updateListener;
        AppUpdateUtils.autoCheckAppVersion(new IAppUpdateListener() {
            @Override
            public void onCheckUpdateComplete(AppUpdateBean appUpdateBean) {
                // If there is no new version, execute update task for the home page
                if (appUpdateBean == null) {
                    // A null bean means there is no newer version, so the home-page task is
                    // released at once and no dialog appears.
                    if (mEventCompleteListener != null) {
                        mEventCompleteListener.onEventComplete();
                    }
                    return;
                }
                if (isActivityAttached()) {
                    showAppUpdateDialog(appUpdateBean);
                }
            }
        });
    }

    /**
     * User clicks to update the interface manually
     *
     * @param iCheckAppUpdate callback for update status
     */
    public void checkAppVersionUpdateByUser(IAppUpdateListener iCheckAppUpdate) {
        IAppUpdateListener checkListener = new IAppUpdateListener() {
            @Override
            public void onCheckUpdateComplete(AppUpdateBean appUpdateBean) {
                // When the page is gone, the caller still gets the raw result, but no toast or
                // dialog is shown.
                if (!isActivityAttached()) {
                    iCheckAppUpdate.onCheckUpdateComplete(appUpdateBean);
                    return;
                }
                // A null bean means the app is current: the caller gets null and an up-to-date
                // toast.
                if (appUpdateBean == null) {
                    iCheckAppUpdate.onCheckUpdateComplete(null);
                    ToastUtils.show(mActivity, R.string.app_is_the_latest_version);
                    return;
                }

                String apkSource = appUpdateBean.getApkSource();
                // For a market-sourced bean, isNeedUpdate false leads to a plugin-only check.
                // isNeedUpdate true reports the event, hands the bean to the caller and starts a
                // plugin check, without showing this class's dialog.
                if (!TextUtils.isEmpty(apkSource) && "appMarket".equals(apkSource)) {
                    if (!appUpdateBean.isNeedUpdate()) {
                        onlyPluginsVersionUpdate(iCheckAppUpdate);
                    } else {
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("updateSource", "3");
                        map.put("updateType", "3");
                        AppUpdateUtils.reportAppUpdateEvent("881600010012", map);

                        iCheckAppUpdate.onCheckUpdateComplete(appUpdateBean);
                        AppUpdateUtils.checkPluginsVersionUpdate();
                    }
                } else {
                    // Results from any other source get this class's own update dialog.
                    iCheckAppUpdate.onCheckUpdateComplete(appUpdateBean);
                    showAppUpdateDialog(appUpdateBean);
                }
            }
        };

        // Both branches share checkListener, so results are handled the same way whichever check
        // answers.
        if (TextUtils.equals("china", "china") && AppUpdateUtils.isMarketVersionSupportUpdate()) {
            AppUpdateUtils.checkUpdateAndPopMarketWindow(checkListener);
        } else {
            AppUpdateUtils.checkAppVersionByUser(checkListener);
        }
    }

    public final void onlyPluginsVersionUpdate(IAppUpdateListener iCheckAppUpdate) {
        // Plugin updates run only when MAGIC_SDK_INT is 42 or higher. Otherwise the caller gets an
        // empty AppUpdateBean and the up-to-date toast.
        if (!TextUtils.equals("china", "china") || Build.VERSION.MAGIC_SDK_INT < 42) {
            iCheckAppUpdate.onCheckUpdateComplete(new AppUpdateBean());
            ToastUtils.show(mActivity, R.string.app_is_the_latest_version);
            return;
        }
        // A repeat tap during an install returns at once with an empty bean. Example: an install
        // started 30 min ago is inside the 3,600,000 ms window, so the tap returns. One started 61
        // min ago is stale, so the flag is cleared and a fresh query runs.
        if (isUpdating) {
            if (System.currentTimeMillis() - lastInstallTime <= UPDATE_TIMEOUT_MS) {
                iCheckAppUpdate.onCheckUpdateComplete(new AppUpdateBean());
                return;
            }
            isUpdating = false;
        }
        AppUpdateUtils.queryPluginsUpdate(new IPluginsUpdateListener() {
            @Override
            public void onQueryPluginsComplete(List<AppPluginInfo> pluginInfoList) {
                // The caller is answered with an empty bean before the list is examined, so it
                // gets exactly one callback whatever the list holds.
                iCheckAppUpdate.onCheckUpdateComplete(new AppUpdateBean());
                if (pluginInfoList == null) {
                    LogUtil.warn(TAG, "Query plugins failed: null result");
                    ToastUtils.show(mActivity, R.string.app_is_the_latest_version);
                } else if (pluginInfoList.isEmpty()) {
                    LogUtil.info(TAG, "Plugins are already new version");
                    ToastUtils.show(mActivity, R.string.app_is_the_latest_version);
                } else {
                    // Cleared first so that names from an earlier query never join this install.
                    installPlugins.clear();
                    pluginInfoList.forEach(info -> installPlugins.add(info.pluginName));
                    showPluginsUpdateDialog(pluginInfoList);
                }
            }
        });
    }

    public final void showAppUpdateDialog(AppUpdateBean appUpdateBean) {
        // A null bean or a detached activity shows nothing and leaves the state unchanged.
        if (isActivityAttached() && appUpdateBean != null) {
            // The previous update dialog is dismissed so that only one is on screen.
            if (mAppUpdateDialog != null) {
                mAppUpdateDialog.dismiss();
            }
            View view = LayoutInflater.from(mActivity).inflate(R.layout.app_update_dialog_layout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, 33948078)
                    .setView(view);

            HwTextView versionNameTv = view.findViewById(R.id.app_version_tv);
            HwTextView yoyoVersionNameTv = view.findViewById(R.id.yoyo_version_name);
            HwTextView apkSizeTv = view.findViewById(R.id.size_tv);
            HwTextView updateDescTv = view.findViewById(R.id.update_desc);

            versionNameTv.setText(appUpdateBean.getVersionName());
            yoyoVersionNameTv.setText(appUpdateBean.getYoyoVersionName());
            // The size line is the apk_size_tips label followed by the styled size span from
            // getSpannableString.
            apkSizeTv.setText(mActivity.getString(R.string.apk_size_tips));
            apkSizeTv.append(getSpannableString(appUpdateBean));
            updateDescTv.setText(appUpdateBean.getUpdateDesc());

            // Kept for the mobile-data prompt that may follow the confirm button.
            mApkSize = appUpdateBean.getApkSize();

            builder.setTitle(mActivity.getString(R.string.new_version_tips))
                    .setPositiveButton(mActivity.getString(com.hihonor.assistant.pdk.R.string.six_dp_positive_text),
                            (dialog, which) -> {
                                // Click the OK button event
                                mAppUpdateDialog.dismiss();
                                // RIGHT_NOW_UPDATE is set before performConfirmBtnEvent, which
                                // moves the state on to SWITCH_ON or waits for the switch.
                                setState(RIGHT_NOW_UPDATE);
                                performConfirmBtnEvent(appUpdateBean);
                            })
                    .setNegativeButton(mActivity.getString(R.string.negative_button),
                            (dialog, which) -> {
                                // Click the event of canceling the button
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("operation", "0");
                                AppUpdateUtils.reportAppUpdateEvent("881600010013", map);
                                mAppUpdateDialog.dismiss();

                                // Cancelling ends the flow: the home-page listener is told, and
                                // the state goes back to INITIALIZED.
                                if (mEventCompleteListener != null) {
                                    mEventCompleteListener.onEventComplete();
                                }
                                resetState();
                            });
            mAppUpdateDialog = builder.create();

            Window window = mAppUpdateDialog.getWindow();
            if (window != null) {
                // FLAG_FULLSCREEN hides the status bar while the dialog window is shown.
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // A tap outside the dialog does not dismiss it, so the user answers through a button.
            mAppUpdateDialog.setCanceledOnTouchOutside(false);
            mAppUpdateDialog.show();

            AppUpdateUtils.reportAppUpdateEvent("881600010012", null);

            // The state returns to INITIALIZED right after showing, so the controller is idle
            // while the dialog waits; the buttons set the next state.
            resetState();
        }
    }

    public final void showPluginsUpdateDialog(List<AppPluginInfo> pluginInfoList) {
        if (isActivityAttached() && pluginInfoList != null) {
            if (mPluginUpdateDialog != null) {
                mPluginUpdateDialog.dismiss();
            }
            // PluginsUpdateDialog supplies the builder, and the buttons are added here.
            AlertDialog.Builder builder = PluginsUpdateDialog.getPluginsUpdateDialog(pluginInfoList, mActivity);

            // TODO 获取所有待更新插件的总大小
            mApkSize = String.format(Locale.ROOT, "%s MB", getPackageSizeInMB(pluginInfoList.get(0).packageSize));
            // One plugin of 3,145,728 bytes gives "3.00 MB". Exactly two plugins of 3,145,728 and
            // 2,097,152 bytes give 5,242,880 / 1,048,576, or "5.00 MB". get(0) needs a non-empty
            // list, which onlyPluginsVersionUpdate always passes.
            if (pluginInfoList.size() == 2) {
                mApkSize = String.format(Locale.ROOT, "%s MB", getPackageSizeInMB(pluginInfoList.get(0).packageSize
                        + pluginInfoList.get(1).packageSize));
            }

            builder.setPositiveButton(mActivity.getString(com.hihonor.assistant.pdk.R.string.six_dp_positive_text),
                            (dialog, which) -> {
                                // Click the OK button event
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("updateSource", "3");
                                map.put("updateType", "2");
                                map.put("operation", "1");
                                AppUpdateUtils.reportAppUpdateEvent("881600010013", map);

                                mPluginUpdateDialog.dismiss();
                                // Confirming goes through checkInstallCondition, so a mobile-data
                                // connection asks first.
                                checkInstallCondition();
                            })
                    .setNegativeButton(mActivity.getString(R.string.negative_button),
                            (dialog, which) -> {
                                // Click the event of canceling the button
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("updateSource", "3");
                                map.put("updateType", "2");
                                map.put("operation", "0");
                                AppUpdateUtils.reportAppUpdateEvent("881600010013", map);
                                mPluginUpdateDialog.dismiss();
                            });
            mPluginUpdateDialog = builder.create();

            Window window = mPluginUpdateDialog.getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mPluginUpdateDialog.setCanceledOnTouchOutside(false);
            mPluginUpdateDialog.show();

            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("updateSource", "3");
            map.put("updateType", "2");
            AppUpdateUtils.reportAppUpdateEvent("881600010012", map);
        }
    }

    public final void checkInstallCondition() {
        // On mobile data the user sees the size and confirms first; on any other connection the
        // install starts at once.
        if (NetworkUtil.isMobileConnected()) {
            showMobileNetWorkDialog();
        } else {
            readyToDownloadAndInstallPlugins();
        }
    }

    /**
     * Plugin version of the mobile-data prompt. Unlike showMobileNetWorkTipsDialog it has no
     * dismiss listener, so it neither resets the state nor notifies mEventCompleteListener.
     */
    public final void showMobileNetWorkDialog() {
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }

        View view = LayoutInflater.from(mActivity).inflate(R.layout.mobile_tips_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, 33948078)
                .setView(view);

        HwTextView apkSizeTv = view.findViewById(R.id.message);
        // Fills the apk_size_update_tips format with mApkSize, which showPluginsUpdateDialog has
        // just set.
        apkSizeTv.setText(
                String.format(Locale.getDefault(), mActivity.getString(R.string.apk_size_update_tips), mApkSize));
        builder.setPositiveButton(mActivity.getString(R.string.positive_button), (dialog, which) -> {
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("updateSource", "3");
                    arrayMap.put("updateType", "2");
                    arrayMap.put("operation", "1");
                    AppUpdateUtils.reportAppUpdateEvent("881600010015", arrayMap);
                    mTipsDialog.dismiss();
                    readyToDownloadAndInstallPlugins();
                })
                .setNegativeButton(mActivity.getString(R.string.negative_button), (dialog, which) -> {
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("updateSource", "3");
                    arrayMap.put("updateType", "2");
                    arrayMap.put("operation", "0");
                    AppUpdateUtils.reportAppUpdateEvent("881600010015", arrayMap);
                    mTipsDialog.dismiss();
                });
        mTipsDialog = builder.create();

        Window window = mTipsDialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mTipsDialog.setCanceledOnTouchOutside(false);
        mTipsDialog.show();

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("updateSource", "3");
        map.put("updateType", "2");
        AppUpdateUtils.reportAppUpdateEvent("881600010014", map);
    }

    public final void readyToDownloadAndInstallPlugins() {
        // The flag and time are set before the request, so a new check within the hour is turned
        // away by onlyPluginsVersionUpdate.
        isUpdating = true;
        lastInstallTime = System.currentTimeMillis();
        AppUpdateUtils.installNewPluginsVersion(new IPluginsUpdateListener() {
            @Override
            public void onInstallPluginsComplete(int resultCode) {
                // The flag is cleared and the progress notification removed on every result,
                // success or not.
                isUpdating = false;
                UpgradeNotificationManager.getInstance().disappearUpdateProgressNotification();
                // Only result code 10 counts as success. Code 3 gets the no-space toast, and every
                // other code gets the required-level toast.
                if (resultCode != 10) {
                    LogUtil.warn(TAG, "Install plugins failed, result: " + resultCode);
                    ToastUtils.show(mActivity, (resultCode == 3) ? R.string.app_no_space_tip
                            : R.string.new_version_no_required_level_tip);
                } else {
                    LogUtil.info(TAG, "Install plugins success");
                    ToastUtils.show(mActivity, R.string.app_version_update_success);
                }
            }
        }, installPlugins, true);
    }

    public final SpannableString getSpannableString(AppUpdateBean appUpdateBean) {
        // The span covers the whole formatted size string.
        String text = mActivity.getString(R.string.update_apk_size, appUpdateBean.getApkSize());
        SpannableString spannableString = new SpannableString(text);

        CharacterStyle characterStyle = new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint paint) {
                // The typeface is built on the first draw and cached in mTypeface, which later
                // draws reuse.
                if (mTypeface == null) {
                    mTypeface = Typeface.create(ContextUtils.getContext().getString(R.string.typeface_name),
                            Typeface.NORMAL);
                }
                paint.setTypeface(mTypeface);
            }
        };

        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the style and
        // text added after its end does not.
        spannableString.setSpan(characterStyle, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public final void performConfirmBtnEvent(AppUpdateBean appUpdateBean) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("operation", "1");
        AppUpdateUtils.reportAppUpdateEvent("881600010013", map);

        // If the bean needs the updater switch, the helper gets this controller and a callback.
        // That callback acts only while the state is TRY_TURN_ON, a state this class never sets
        // itself. Otherwise the state goes straight to SWITCH_ON.
        if (appUpdateBean.isNeedTurnOnSystemAppsUpdaterSwitch()) {
            AppUpdateUtils.tryTurnOnSystemAppsUpdaterSwitch(mActivity, this, new IAppUpdateListener() {
                @Override
                public void onCompleteTurnOnSystemAppsUpdaterSwitch(boolean isSwitchOn) {
                    LogUtil.info(TAG, "try turn on switch:%b state:%d", isSwitchOn, mCurrentState);
                    // This ignores a late answer once onResume or a reset has already moved the
                    // state away from TRY_TURN_ON.
                    if (mCurrentState == TRY_TURN_ON) {
                        setState(isSwitchOn ? SWITCH_ON : SWITCH_OFF);
                        nextStep();
                    }
                }
            });
        } else {
            setState(SWITCH_ON);
            nextStep();
        }
    }

    public final void nextStep() {
        // SWITCH_OFF ends the flow by notifying the listener. Any other state goes to the
        // download, asking first on mobile data.
        if (mCurrentState == SWITCH_OFF) {
            LogUtil.info(TAG, "system apps updater switch off ");
            if (mEventCompleteListener != null) {
                mEventCompleteListener.onEventComplete();
            }
        } else {
            if (NetworkUtil.isMobileConnected()) {
                showMobileNetWorkTipsDialog();
            } else {
                readyToDownloadAndInstall();
            }
        }
    }

    public final void readyToDownloadAndInstall() {
        // Result codes: 0 shows the already-newest toast, 4 the no-space toast, and any other code
        // the required-level toast. Results that arrive after the page is gone are dropped.
        AppUpdateUtils.rightNowInstall(new IAppUpdateListener() {
            @Override
            public void startDownloadAndInstall(int resultCode) {
                if (!isActivityAttached()) {
                    return;
                }

                if (resultCode == 0) {
                    ToastUtils.show(mActivity, R.string.system_product_is_newest);
                } else if (resultCode == 4) {
                    ToastUtils.show(mActivity, R.string.app_no_space_tip);
                } else {
                    ToastUtils.show(mActivity, R.string.new_version_no_required_level_tip);
                }
            }
        });
    }

    /**
     * App version of the mobile-data prompt. Its dismiss listener runs after either button and
     * after the dismiss in onDestroy, so each path resets the state and notifies
     * mEventCompleteListener.
     */
    public final void showMobileNetWorkTipsDialog() {
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }

        View view = LayoutInflater.from(mActivity).inflate(R.layout.mobile_tips_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, 33948078)
                .setView(view);

        HwTextView apkSizeTv = view.findViewById(R.id.message);
        apkSizeTv.setText(String.format(Locale.getDefault(), mActivity.getString(R.string.apk_size_update_tips),
                mApkSize));
        builder.setPositiveButton(mActivity.getString(R.string.positive_button), (dialog, which) -> {
                    // The dialog is dismissed and the download requested before the click is
                    // reported.
                    mTipsDialog.dismiss();
                    readyToDownloadAndInstall();

                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("operation", "1");
                    AppUpdateUtils.reportAppUpdateEvent("881600010015", arrayMap);
                })
                .setNegativeButton(mActivity.getString(R.string.negative_button), (dialog, which) -> {
                    mTipsDialog.dismiss();

                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("operation", "0");
                    AppUpdateUtils.reportAppUpdateEvent("881600010015", arrayMap);
                })
                .setOnDismissListener(dialog -> {
                    // The reset method is executed
                    // after completing the click event to complete the update for that reason
                    resetState();
                    if (mEventCompleteListener != null) {
                        mEventCompleteListener.onEventComplete();
                    }
                });
        mTipsDialog = builder.create();

        Window window = mTipsDialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mTipsDialog.setCanceledOnTouchOutside(false);
        mTipsDialog.show();

        AppUpdateUtils.reportAppUpdateEvent("881600010014", null);
    }

    public final String getPackageSizeInMB(long packageSizeInByte) {
        // Divides by 1,048,576 (1024 × 1024). Locale.ROOT keeps a dot as the decimal point, so
        // 1,572,864 bytes gives "1.50".
        double size = 1024 * 1024;
        // translate Byte unit to MB unit
        return String.format(Locale.ROOT, "%.2f", (packageSizeInByte / size));
    }

    public int getState() {
        return mCurrentState;
    }

    public final void resetState() {
        // Called after the update dialog is shown, on cancel, and when the app tips dialog is
        // dismissed.
        mCurrentState = INITIALIZED;
    }

    /**
     * reopen current attributes
     *
     * @param disposable current Disposable
     */
    public void setEnableSwitchRequestDisposable(Disposable disposable) {
        // Stored so that onResume and onDestroy can dispose the pending switch request.
        mDisposable = disposable;
    }

    /**
     * set current state
     *
     * @param state current state
     */
    public void setState(int state) {
        mCurrentState = state;
    }
}
