/*
 * Process-wide singleton that owns the retail showcase's floating windows. show creates the main
 * float view once, choosing the function-set or plain variant from config, and subscribes to fold
 * display-mode changes, screen-off and recent-task broadcasts. Leaving the launcher hides the main
 * view and may show a small sub view; entering it re-shows the main view and removes the sub view;
 * recent-task mode suppresses both until exitRecent. stopShow and closeAll destroy the windows and
 * stop card playback, while destroy only drops the main view reference and unregisters listeners.
 */
package com.hihonor.assistant.retail.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.assistant.retail.business.qrcode.util.RetailGetMetroStationUtil;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.retail.functionset.YOYOCardManager;
import com.hihonor.assistant.retail.show.floatview.FunctionSetFloatView;
import com.hihonor.assistant.retail.show.floatview.IFloatView;
import com.hihonor.assistant.retail.show.floatview.MainFloatView;
import com.hihonor.assistant.retail.show.inter.IControl;
import com.hihonor.assistant.retail.support.RetailReportUtil;
import com.hihonor.assistant.retail.util.ConstantUtil;
import com.hihonor.assistant.retail.util.ImitateSendMessageUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.lang.ref.WeakReference;

public class MainDialogManager implements IControl {
    public static final String TAG = "MainDialogManager";

    /**
     * Created eagerly; getInstance always returns this instance.
     */
    public static final MainDialogManager mainDialogManager = new MainDialogManager();

    /**
     * Set by show and cleared by destroy, closeAll and stopShow; show does nothing while it is
     * non-null.
     */
    public IFloatView view;

    public SubFloatView subView;

    public ScreenBroadcastReceiver broadcastReceiver;

    public RecentTaskStateChangeReceiver recentTaskStateChangeReceiver;

    /**
     * Compared with the focused activity name to decide whether the sub view should appear or
     * return.
     */
    public String SHOW_TOP_ACTIVITY = "com.hihonor.assistant.retail.page.CardShowActivity";

    public String RETAIL_PLAY_ACTIVITY = "com.hihonor.retaildemo.view.ui.PlayActivity";

    /**
     * True between enterRecent and exitRecent; enterLauncher is ignored while it is set.
     */
    public boolean isRecentMode = false;

    public String packageName;

    /**
     * Forwards each new fold display mode to both windows so their layouts follow the screen
     * state.
     */
    public final HwFoldScreenManagerEx.FoldDisplayModeListener displayModeListener =
            new HwFoldScreenManagerEx.FoldDisplayModeListener() {
                @Override
                public void onScreenDisplayModeChange(int displayMode) {
                    LogUtil.info(TAG, "onScreenDisplayModeChange = " + displayMode);
                    if (view != null) {
                        view.refresh(displayMode);
                    }
                    if (subView != null) {
                        subView.refresh(displayMode);
                    }
                }
            };

    /**
     * Holds the manager weakly so a registered receiver does not keep it alive. Screen-off calls
     * stopShow; other actions are ignored.
     */
    public static class ScreenBroadcastReceiver extends BroadcastReceiver {
        public WeakReference<MainDialogManager> dialogManagerWeakReference;

        /**
         * ScreenBroadcastReceiver
         * @param dialogManagerWeakReference dialogManagerWeakReference
         */
        public ScreenBroadcastReceiver(WeakReference<MainDialogManager> dialogManagerWeakReference) {
            this.dialogManagerWeakReference = dialogManagerWeakReference;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MainDialogManager dialogManager = dialogManagerWeakReference.get();
            if (dialogManager == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                dialogManager.stopShow();
            }
        }
    }

    @Override
    public void show(String trrigerPackageName) {
        // Repeated calls do not create a second window or register twice, and only the first
        // caller's package name is kept.
        if (view == null) {
            view = getFloatView();
            view.show(HwFoldScreenManagerEx.getDisplayMode());
            HwFoldScreenManagerEx.registerFoldDisplayMode(displayModeListener);
            registerScreenBroadCast();
            this.packageName = trrigerPackageName;
            RetailReportUtil.reportEnterYOYO();
        }
    }

    /**
     * Returns a new window on each call; config selects the function-set variant.
     */
    public final IFloatView getFloatView() {
        if (RetailConfigUtil.isSupportFunctionCard()) {
            return new FunctionSetFloatView(this);
        }
        return new MainFloatView(this);
    }

    @Override
    public void refresh() {
    }

    public void exitLauncher() {
        // Cancels pending metro-station lookups on every exit, even when no view is showing.
        RetailGetMetroStationUtil.cancelAllTasks();
        if (view != null) {
            view.hide();
            String topA = ActivityUtil.getFocusActivityName();
            LogUtil.info(MainDialogManager.TAG, topA);
            // && binds tighter than ||. Without function cards a sub view is always (re)created.
            // With them, one appears only if none exists and the focused activity is neither the
            // card-show activity nor the launcher. Any old sub view is destroyed first, so at most
            // one exists.
            if (!RetailConfigUtil.isSupportFunctionCard()
                    || subView == null
                    && !TextUtils.equals(topA, SHOW_TOP_ACTIVITY)
                    && !TextUtils.equals(topA, ConstantUtil.LAUNCHER)) {
                if (subView != null) {
                    subView.destroy();
                }
                subView = new SubFloatView("YOYO\u5efa\u8bae \u00b7 \u573a\u666f\u6f14\u793a\u8fdb\u884c\u4e2d");
                subView.show();
            }
        }
        // Card playback is paused even when no main view exists.
        if (RetailConfigUtil.isSupportFunctionCard()) {
            YOYOCardManager.getInstance().pause();
        }
    }

    public void enterLauncher() {
        // While in recent mode, exitRecent decides what re-appears, so launcher entry does
        // nothing.
        if (isRecentMode) {
            return;
        }
        if (view != null) {
            view.reShow();
        }
        if (subView != null) {
            subView.destroy();
            subView = null;
        }
        RetailGetMetroStationUtil.getCurrentMetroStationName(ContextUtils.getContext(), null);
        // Only in retail mode with no main view showing: function-card builds hand off to the card
        // manager, others send a fixed display message after 2 s.
        if (RomUtil.isRetailMode() && view == null) {
            if (RetailConfigUtil.isSupportFunctionCard()) {
                YOYOCardManager.getInstance().enterLauncher();
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> ImitateSendMessageUtil.sendByContent(
                                "{\"items\":[{"
                                        + "\"action\":\"display\","
                                        + "\"business\":\"retail\","
                                        + "\"businessId\":\"sdxvsegwsfasdqwreqtsdgnjgh_functionSet\","
                                        + "\"data\":{"
                                        + "\"subBusiness\":\"retailMain\","
                                        + "\"suggestTime\":0},"
                                        + "\"endTime\":1640956500000,"
                                        + "\"type\":\"pickup\","
                                        + "\"detailType\":\"retailMain\""
                                        + "}],"
                                        + "\"sessionId\":\"TRHRTH345GE6RJDFGSEF34\"}"), 2000);
            }
        }
    }

    @Override
    public void destroy() {
        // The view is only dereferenced, not destroyed. The receiver null checks make a second
        // call a no-op for them.
        view = null;
        HwFoldScreenManagerEx.unregisterFoldDisplayMode(displayModeListener);
        if (broadcastReceiver != null) {
            ContextUtils.getContext().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        if (recentTaskStateChangeReceiver != null) {
            ContextUtils.getContext().unregisterReceiver(recentTaskStateChangeReceiver);
            recentTaskStateChangeReceiver = null;
        }
    }

    /**
     * showCardAndDialog
     */
    public void showCardAndDialog() {
        LogUtil.info(TAG, "showCardAndDialog");
        // Brings the home screen forward; FLAG_ACTIVITY_NEW_TASK lets the start come from a
        // non-activity context.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
        // After 3 s, either starts card playback or sends the fixed display message and then shows
        // the main view for "retailDemo".
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (RetailConfigUtil.isSupportFunctionCard()) {
                YOYOCardManager.getInstance().start();
            } else {
                ImitateSendMessageUtil.sendByContent(
                        "{\"items\":[{"
                                + "\"action\":\"display\","
                                + "\"business\":\"retail\","
                                + "\"businessId\":\"sdxvsegwsfasdqwreqtsdgnjgh_functionSet\","
                                + "\"data\":{"
                                + "\"subBusiness\":\"retailMain\","
                                + "\"suggestTime\":0},"
                                + "\"endTime\":1640956500000,"
                                + "\"type\":\"pickup\","
                                + "\"detailType\":\"retailMain\""
                                + "}],"
                                + "\"sessionId\":\"TRHRTH345GE6RJDFGSEF34\"}");
                show("retailDemo");
            }
        }, 3000);
    }

    public final void registerScreenBroadCast() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new ScreenBroadcastReceiver(new
                    WeakReference<>(this));
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // From Android 13, a runtime-registered receiver must declare whether it is exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextUtils.getContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                ContextUtils.getContext().registerReceiver(broadcastReceiver, filter);
            }
        }
        // Created and registered at most once; destroy unregisters it and clears the field.
        if (recentTaskStateChangeReceiver == null) {
            recentTaskStateChangeReceiver = new RecentTaskStateChangeReceiver(ContextUtils.getContext(), this);
            recentTaskStateChangeReceiver.registerRecentTaskBroadcast();
        }
    }

    /**
     * 将窗口都关闭
     */
    public void closeAll() {
        LogUtil.info(TAG, "closeAll");
        // Sub view first, then main view; both references are cleared so a later show builds fresh
        // windows.
        if (subView != null) {
            subView.destroy();
            subView = null;
        }
        if (view != null) {
            view.destroy();
            view = null;
        }
        if (RetailConfigUtil.isSupportFunctionCard()) {
            YOYOCardManager.getInstance().stop();
        }
    }

    public void enterRecent() {
        isRecentMode = true;
        if (view != null) {
            view.hide();
        }
        if (subView != null) {
            // The sub view is hidden and its reference dropped, so exitRecent does not bring this
            // one back.
            subView.hide();
            subView = null;
        }
        if (RetailConfigUtil.isSupportFunctionCard()) {
            YOYOCardManager.getInstance().pause();
        }
    }

    public void exitRecent() {
        isRecentMode = false;
        if (view != null) {
            // The main view returns only if the launcher is focused. A sub view returns only if
            // neither the launcher nor the card-show activity is focused.
            if (TextUtils.equals(ActivityUtil.getFocusActivityName(), ConstantUtil.LAUNCHER)) {
                view.reShow();
            }
        }
        if (subView != null) {
            if (!(TextUtils.equals(ActivityUtil.getFocusActivityName(), ConstantUtil.LAUNCHER)
                    || TextUtils.equals(ActivityUtil.getFocusActivityName(), SHOW_TOP_ACTIVITY))) {
                subView.reShow();
            }
        }
        if (RetailConfigUtil.isSupportFunctionCard()) {
            YOYOCardManager.getInstance().resume();
        }
    }

    /**
     * Same teardown as closeAll in the opposite window order; listeners stay registered.
     */
    public final void stopShow() {
        LogUtil.info(TAG, "stopShow");
        if (view != null) {
            view.destroy();
            view = null;
        }
        if (subView != null) {
            subView.destroy();
            subView = null;
        }
        if (RetailConfigUtil.isSupportFunctionCard()) {
            YOYOCardManager.getInstance().stop();
        }
    }

    public static MainDialogManager getInstance() {
        return mainDialogManager;
    }

    /**
     * Package that triggered the first show; null before any show.
     */
    public String getPackageName() {
        return packageName;
    }
}
