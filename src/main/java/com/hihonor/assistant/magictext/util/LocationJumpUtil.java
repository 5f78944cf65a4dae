/*
 * Shows a dialog for choosing between two map apps, Baidu and Gaode, either to open a location
 * with one or to download one. It reports the result on the event bus as a LocationChooseEvent
 * carrying the caller's open type. The public show methods store the open type and the mode in
 * static fields, then give DialogActivityBuilder a provider that builds the dialog inside a
 * FragmentActivity host. The listeners wired in setDialogClick share the selected index, the tap
 * timestamps and the back-dismiss flag, so each new show call overwrites the previous dialog's
 * state. If the host activity stops without a button or double tap, that is reported as a cancel.
 */
package com.hihonor.assistant.magictext.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.DeeplinkEvent;
import com.hihonor.assistant.magictext.model.LocationChooseEvent;
import com.hihonor.assistant.magictext.model.MapInfo;
import com.hihonor.assistant.magictext.model.ShowChooseDialogEvent;
import com.hihonor.assistant.magictext.view.ChooseDialogBuilder;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class LocationJumpUtil {

    /**
     * Longest gap in milliseconds between two taps on the same app image that still counts as a
     * double tap. For example, taps at 5000 and 5800 fire; taps at 5000 and 6200 do not.
     */
    private static final int DOUBLE_CLICK_TIME = 1000;

    /**
     * Time of the last tap on the left image, where zero means no first tap is pending. It is
     * cleared when the right image is tapped, on dismiss and when the host stops, so taps across
     * images or dialogs never pair up.
     */
    private static long leftImgClickTime;

    private static long rightImgClickTime;

    private static final String TAG = "LocationJumpUtil";

    /**
     * Most recently created dialog, read by isShowingDialog and closeShowingDialog; the reference
     * is kept after the dialog is dismissed.
     */
    private static AlertDialog alertDialog;

    /**
     * Position of the chosen app in the map list, 0 for Baidu and 1 for Gaode. It is reset to 0
     * for every new dialog and changed by the radio group.
     */
    private static int sIndexApp;

    /**
     * True when the dialog came from showAppDownLoadDialog. It decides whether an image double tap
     * goes to the app store or only reports a one-time choice.
     */
    private static boolean sDownLoadDialog;

    /**
     * Caller's open type, echoed in every LocationChooseEvent and compared with FLOAT_BALL before
     * an install broadcast is registered. It is -1 until a show method runs.
     */
    private static int sOpenType;

    /**
     * Whether a host-activity stop should be reported as a cancel. Every button and double-tap
     * handler clears it first, and the stop callback sets it back to true for the next dialog.
     */
    private static boolean isBackDimiss = true;

    static {
        sOpenType = -1;
    }

    private LocationJumpUtil() {

    }

    /**
     * Builds the two entries in fixed order, Baidu first, and shows the dialog in TYPE_OPEN mode.
     * Clearing sDownLoadDialog makes an image double tap report ONLY_ONCE instead of opening the
     * store.
     */
    public static void showAppChooseDialog(int openType) {
        sOpenType = openType;
        sDownLoadDialog = false;

        List<MapInfo> mapInfos = new ArrayList<>();
        mapInfos.add(new MapInfo(ContextUtils.getContext().getString(R.string.text_location_baidu),
                "com.baidu.BaiduMap", R.drawable.bd));
        mapInfos.add(
                new MapInfo(ContextUtils.getContext().getString(R.string.text_location_gaode),
                        "com.autonavi.minimap", R.drawable.gd));

        String dialogTitle = ContextUtils.getContext()
                .getString(R.string.text_location_jump_dialog_title);
        showChooseDialog(dialogTitle, mapInfos,
                NetDiskConstants.DialogType.TYPE_OPEN.getValue());
    }

    /**
     * Same list and order as the open variant, but in TYPE_DOWN mode, so an image double tap goes
     * to the app store for the selected app.
     */
    public static void showAppDownLoadDialog(int openType) {
        sOpenType = openType;
        sDownLoadDialog = true;

        List<MapInfo> mapInfos = new ArrayList<>();
        mapInfos.add(new MapInfo(ContextUtils.getContext().getString(R.string.text_location_baidu),
                "com.baidu.BaiduMap", R.drawable.bd));
        mapInfos.add(
                new MapInfo(ContextUtils.getContext().getString(R.string.text_location_gaode),
                        "com.autonavi.minimap", R.drawable.gd));

        String dialogTitle = ContextUtils.getContext()
                .getString(R.string.text_location_down_dialog_title);
        showChooseDialog(dialogTitle, mapInfos, NetDiskConstants.DialogType.TYPE_DOWN.getValue());
    }

    /**
     * False before any dialog has been built, and false once the last dialog is no longer on
     * screen.
     */
    public static boolean isShowingDialog() {
        return alertDialog != null && alertDialog.isShowing();
    }

    public static void closeShowingDialog() {
        if (alertDialog != null) {
            // Cancelling an Android dialog also dismisses it, so the dismiss listener set in
            // setDialogClick clears the tap times and the need-show flag.
            alertDialog.cancel();
        }
    }

    /**
     * The dialog is not built here; the provider builds it when DialogActivityBuilder calls
     * createdDialog with its host activity. setNeedShowAct(true) is set first and is cleared again
     * by the dismiss listener or by the stop callback's cancel path.
     */
    private static void showChooseDialog(final String dialogTitle, final List<MapInfo> mapInfos,
            String type) {
        LogUtil.info(TAG, "showAppChooseDialog : " + dialogTitle);
        NetDiskManager.getInstance().setNeedShowAct(true);
        DialogActivityBuilder.getSingle().setActivityCreateListener(
                new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Dialog createdDialog(FragmentActivity activity) {
                        // Registering on the host activity lets its stop be detected and reported
                        // as a cancel when no button handled the dialog.
                        registerActivityLifecycle(activity);
                        activity.getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        // Each dialog starts with index 0 whatever the previous dialog selected.
                        sIndexApp = 0;
                        ChooseDialogBuilder builder = new ChooseDialogBuilder(activity,
                                type);
                        builder.setDialogTitle(dialogTitle);
                        String app1Name = "";
                        String app2Name = "";
                        // Every entry gets an icon and a name at its position, but only entries 0
                        // and 1 are put into the content text.
                        for (int i = 0; i < mapInfos.size(); i++) {
                            MapInfo mapInfo = mapInfos.get(i);
                            Optional<Drawable> icon = getIcon(mapInfo);
                            builder.setAppIcon(icon, i);
                            String appName = mapInfo.getAppName();
                            builder.setAppName(appName, i);
                            if (i == 0) {
                                app1Name = appName;
                            } else if (i == 1) {
                                app2Name = appName;
                            }
                        }
                        // The first and second app names are substituted in list order into the
                        // content string resource.
                        String content = String.format(Locale.ENGLISH,
                                ContextUtils.getContext()
                                        .getString(R.string.text_location_jump_dialog_content),
                                app1Name, app2Name);
                        builder.setContent(content);
                        builder.setConfirmText(R.string.text_id_cancel);
                        setDialogClick(mapInfos, builder);
                        // Kept in the static field so the public query and close methods can reach
                        // it. Outside touches do not cancel it.
                        alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        // Posted once the dialog is built, before the provider returns it to be
                        // shown.
                        EventBusInstance.getInstance().post(new ShowChooseDialogEvent());
                        return alertDialog;
                    }

                    @Nullable
                    @Override
                    public Bundle requestConfig() {
                        return null;
                    }
                }
        ).show();
    }

    /**
     * Activity.registerActivityLifecycleCallbacks reports only this activity's events. Only
     * onActivityStopped does any work here.
     */
    private static void registerActivityLifecycle(FragmentActivity activity) {
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // If no handler cleared the flag, the host was left some other way, such as back,
                // and a CANCEL event is sent. The flag and tap times are then reset for the next
                // dialog.
                if (isBackDimiss) {
                    LogUtil.info(TAG, "back dimiss dialog");
                    NetDiskManager.getInstance().setNeedShowAct(false);
                    EventBusInstance.getInstance().post(
                            new LocationChooseEvent(sOpenType,
                                    NetDiskConstants.DialogClickEvent.CANCEL.getValue()));
                }
                isBackDimiss = true;
                leftImgClickTime = 0L;
                rightImgClickTime = 0L;
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity,
                    @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * Wires every listener to the shared static state. It relies on sIndexApp and sOpenType being
     * set before the user acts. Each action handler clears isBackDimiss so the later host stop is
     * not also reported as a cancel.
     */
    public static void setDialogClick(final List<MapInfo> mapInfos, final ChooseDialogBuilder builder) {
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                leftImgClickTime = 0L;
                rightImgClickTime = 0L;
                NetDiskManager.getInstance().setNeedShowAct(false);
            }
        });
        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the currently selected app to jumpDownload, which posts GO_NOW and opens
                // the store.
                isBackDimiss = false;
                LogUtil.info(TAG, "open app store");
                jumpDownload(mapInfos.get(sIndexApp));
            }
        });
        builder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports CANCEL; this handler does not dismiss the dialog itself.
                isBackDimiss = false;
                LogUtil.info(TAG, "cancel");
                EventBusInstance.getInstance().post(
                        new LocationChooseEvent(sOpenType,
                                NetDiskConstants.DialogClickEvent.CANCEL.getValue()));
            }
        });
        builder.setOnCheckedListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                LogUtil.info(TAG, "setDialogClick : onCheckedChanged " + i);
                // Ids other than the two choices leave the index unchanged.
                if (i == R.id.app_choose_1) {
                    sIndexApp = 0;
                } else if (i == R.id.app_choose_2) {
                    sIndexApp = 1;
                }
                LogUtil.info(TAG, "choose indexApp: " + sIndexApp);
            }
        });
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                isBackDimiss = false;
                builder.dismissDialog();
                LogUtil.info(TAG, "setDialogClick : setPositiveListener " + sIndexApp);
                // The selected package is saved as the commute app, so this choice persists; the
                // negative handler skips this step and reports ONLY_ONCE.
                LocationCloudUtil.setCommuteApp(mapInfos.get(sIndexApp).getPackageName());
                setLocationType();
                EventBusInstance.getInstance().post(
                        new LocationChooseEvent(sOpenType,
                                NetDiskConstants.DialogClickEvent.ALWAYS.getValue()));
            }
        });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                isBackDimiss = false;
                builder.dismissDialog();
                LogUtil.info(TAG, "setDialogClick : setNegativeListener " + sIndexApp);
                setLocationType();
                EventBusInstance.getInstance().post(
                        new LocationChooseEvent(sOpenType,
                                NetDiskConstants.DialogClickEvent.ONLY_ONCE.getValue()));
            }
        });
        // With a stored time of 0, a tap at 10000 ms gives a gap of 10000, so nothing fires and
        // 10000 is stored. A tap at 10400 ms gives a gap of 400, below 1000, so the dialog closes.
        // The action uses sIndexApp from the radio group, not the image tapped, and clearing the
        // other image's time stops left-right-left from pairing.
        builder.setmOnLeftImgListener(v -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - leftImgClickTime < DOUBLE_CLICK_TIME) {
                // 处理双击事件
                builder.dismissDialog();
                imageDoubleClick(mapInfos);
            }
            leftImgClickTime = currentTime;
            rightImgClickTime = 0L;
        });
        builder.setmOnRightImgListener(v -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - rightImgClickTime < DOUBLE_CLICK_TIME) {
                // 处理双击事件
                builder.dismissDialog();
                imageDoubleClick(mapInfos);
            }
            rightImgClickTime = currentTime;
            leftImgClickTime = 0L;
        });
    }

    /**
     * In download mode it opens the store for the selected app; otherwise it reports a one-time
     * choice.
     */
    private static void imageDoubleClick(List<MapInfo> mapInfos) {
        isBackDimiss = false;
        if (sDownLoadDialog) {
            jumpDownload(mapInfos.get(sIndexApp));
        } else {
            setLocationType();
            EventBusInstance.getInstance().post(
                    new LocationChooseEvent(sOpenType,
                            NetDiskConstants.DialogClickEvent.ONLY_ONCE.getValue()));
        }
    }

    /**
     * Order: set location type, post GO_NOW, post DeeplinkEvent, open the store, then register for
     * install.
     */
    private static void jumpDownload(MapInfo mapInfo) {
        setLocationType();
        EventBusInstance.getInstance().post(
                new LocationChooseEvent(sOpenType,
                        NetDiskConstants.DialogClickEvent.GO_NOW.getValue()));
        EventBusInstance.getInstance().post(
                new DeeplinkEvent());
        SystemUtil.jumpAppStore(mapInfo.getPackageName());
        registerInstallBroadcast(mapInfo);
    }

    /**
     * Install broadcasts are registered only when the dialog was opened from the float ball.
     */
    private static void registerInstallBroadcast(MapInfo mapInfo) {
        if (sOpenType == NetDiskConstants.DialogOpenType.FLOAT_BALL.getValue()) {
            NetDiskManager.getInstance().registerInstallBroadcast(mapInfo.getPackageName());
        }
    }

    /**
     * Maps index 0 to BAIDU and 1 to GAODE; any other index gives UNKONW.
     */
    private static void setLocationType() {
        LogUtil.info(TAG, "setLocationType index: " + sIndexApp);
        if (sIndexApp == 0) {
            NetDiskManager.getInstance().setLocationType(
                    NetDiskManager.LocationType.BAIDU);
        } else if (sIndexApp == 1) {
            NetDiskManager.getInstance().setLocationType(NetDiskManager.LocationType.GAODE);
        } else {
            NetDiskManager.getInstance().setLocationType(NetDiskManager.LocationType.UNKONW);
        }
    }

    /**
     * Uses the installed app's own icon when the package is found. A missing package is logged and
     * the bundled drawable from MapInfo is used instead.
     */
    private static Optional<Drawable> getIcon(MapInfo mapInfo) {
        Context context = ContextUtils.getContext();
        Drawable icon = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    mapInfo.getPackageName(), 0);
            if (packageInfo != null) {
                PackageItemInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null) {
                    icon = applicationInfo.loadIcon(packageManager);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getPackageInfo Exception ");
        }
        // fall back to the bundled icon when the app is not installed
        if (icon == null) {
            icon = ContextUtils.getContext().getDrawable(mapInfo.getImageId());
        }
        return Optional.of(icon);
    }

    /**
     * Packs a handleNotifyTimer request with detailType into a Bundle for FloatBallBridgeManager;
     * it does not touch the dialog state.
     */
    public static void handleTimer(int detailType) {
        LogUtil.debug(TAG, "handleTimer: " + detailType);
        Bundle bundle = new Bundle();
        bundle.putString("type", "handleNotifyTimer");
        bundle.putInt("detailType", detailType);
        FloatBallBridgeManager.getInstance().call(bundle);
    }
}
