/*
 * A process-wide singleton that manages a floating embedded-window card and its background view in
 * the window manager. bindService resolves and binds the embedded-window service to obtain an
 * IHnEmbeddedWindow binder. It then starts an AMap SDK probe whose listener decides whether the
 * Gaode preview is supported. showEmbedded checks location-type support, the context, the binder
 * and the window manager in turn, adds the card lazily when the float ball is showing, and
 * initialises it through the card's message queue. removeQuickCard detaches the card and the
 * background, while hideEmbeddedContainerView only hides them.
 */
package com.hihonor.assistant.magictext.view.embedded;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.android.wm.shell.hnembeddedwindow.shared.IHnEmbeddedWindow;
import com.autonavi.minimap.sdk.base.connector.OnAMapServiceStateChangedListener;
import com.autonavi.minimap.sdk.base.exception.AMapServiceNotBindException;
import com.autonavi.minimap.sdk.magic.text.manager.AMapMagicTextSDKManager;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.util.ProcessesUtils;
import com.hihonor.assistant.translation.utils.AccessibilitySwitchUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;

import java.util.List;

public class EmbddedHelper {
    /**
     * Lowest map-app version code that isShowGaodeEmbddedView accepts on its own.
     */
    private static final long GAODE_SUPPORT_VERSION = 120100L;
    private static final String TAG = "EmbddedHelper";
    /**
     * Set by bindService once it passes its user check, and then used by showEmbedded,
     * removeQuickCard, unBindService and the AMap calls.
     */
    private Context context;
    private EmbeddedWindowView embeddedWindowView;
    /**
     * Kept after onServiceConnected unbinds, and cleared only by onServiceDie.
     */
    private IHnEmbeddedWindow embeddedBinder;
    /**
     * Result of the AMap probe: bindGaodeService resets it to false, and the listener sets it to
     * true only when the SDK reports error code 1.
     */
    private boolean isShowGaodeEmbddedView = false;
    /**
     * Stored by showEmbedded and used later to remove or move the card.
     */
    private WindowManager windowManager;
    /**
     * True from the bind request until unBindService, so unbindService runs only for an active
     * binding.
     */
    private boolean mIsBind = false;

    /**
     * Cached result of getBackgroundLayoutParams.
     */
    private WindowManager.LayoutParams mBackgroundLayoutParams;

    /**
     * Supplied through setBgBiew; this class only changes its visibility or removes it.
     */
    private View bgView;

    /**
     * Maps VisableType to the View constants, with GONE also serving as the fallback; with no card
     * it only logs.
     */
    public void setEmbeddedWindowViewVisable(VisableType visable) {
        if (embeddedWindowView == null) {
            LogUtil.error(TAG, "embeddedWindowView is null");
            return;
        }
        switch (visable) {
            case VISIBLE:
                embeddedWindowView.setVisibility(View.VISIBLE);
                break;
            case INVISIBLE:
                embeddedWindowView.setVisibility(View.INVISIBLE);
                break;
            case GONE:
            default:
                embeddedWindowView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same mapping as for the card, applied to the background view.
     */
    public void setBgViewVisable(VisableType visable) {
        if (bgView == null) {
            LogUtil.error(TAG, "bgView is null");
            return;
        }
        switch (visable) {
            case VISIBLE:
                bgView.setVisibility(View.VISIBLE);
                break;
            case INVISIBLE:
                bgView.setVisibility(View.INVISIBLE);
                break;
            case GONE:
            default:
                bgView.setVisibility(View.GONE);
                break;
        }
    }

    public static final class InstanceHolder {
        /**
         * The JVM creates this instance the first time getInstance touches InstanceHolder.
         */
        private static final EmbddedHelper HOLDER = new EmbddedHelper();

        private InstanceHolder() {}
    }

    public void showEmbedded(WindowManager windowManager, HeaderBean headerBean,
        int scanType, View.OnClickListener onClickListener) {
        // When the current location type's map app cannot host the preview, the call ends before
        // any view work.
        if (NetDiskManager.getInstance().getLocationType() == NetDiskManager.LocationType.GAODE.getValue()
            && !isShowGaodeEmbddedView()) {
            LogUtil.info(TAG, "Gaode not support show");
            return;
        }
        if (NetDiskManager.getInstance().getLocationType() == NetDiskManager.LocationType.BAIDU.getValue()
            && !isShowBaiduEmbeddedView()) {
            LogUtil.info(TAG, "Baidu not support show");
            return;
        }
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        // With no binder, the call only starts binding and returns, so the card appears on a later
        // call after onServiceConnected has stored the binder.
        if (embeddedBinder == null) {
            LogUtil.error(TAG, "embeddedBinder is null");
            bindService(context);
            return;
        }
        if (windowManager == null) {
            LogUtil.error(TAG, "windowManager is null");
            return;
        }
        boolean isShowFloatBall = NetDiskManager.getInstance().getMsgCacheManager().isFloatBallShow();
        // The card is created and added once, and later calls reuse it; nothing is added while the
        // float ball is hidden.
        if (embeddedWindowView == null && isShowFloatBall) {
            LogUtil.info(TAG, "create embeddedContainerView");
            embeddedWindowView = getQuickCardView(context);
            windowManager.addView(embeddedWindowView, embeddedWindowView.getParams(context));
        }
        if (embeddedWindowView != null) {
            // init runs from the card's message queue; the inner null check covers removeQuickCard
            // clearing the field before the runnable runs.
            embeddedWindowView.post(() -> {
                if (embeddedWindowView != null) {
                    embeddedWindowView.init(embeddedBinder, headerBean, scanType, onClickListener);
                }
            });
        }
        // Stored only after all the early returns, so a call that bails out keeps the previous
        // manager for removeQuickCard and updateEmbeddedContainerView.
        this.windowManager = windowManager;
    }

    private EmbeddedWindowView getQuickCardView(Context context) {
        // Inflates with a null parent; the layout root must be an EmbeddedWindowView, or the cast
        // throws.
        return (EmbeddedWindowView) LayoutInflater.from(context).inflate(2131494086, null);
    }

    public void removeQuickCard(boolean isNeedDismissDismis) {
        LogUtil.debug(TAG, "call removeQuickCard" + isNeedDismissDismis);
        // Cleared first, even when windowManager is null or nothing is attached.
        NetDiskManager.getInstance().setNeedShowAct(false);
        if (windowManager == null) {
            LogUtil.warn(TAG, "windowManager is null");
            return;
        }
        if (embeddedWindowView != null && embeddedWindowView.isAttachedToWindow()) {
            LogUtil.info(TAG, "remove embeddedWindowView");
            // The embedded window is exited before its host view is removed synchronously.
            embeddedWindowView.exitEmbeddedWindow();
            windowManager.removeViewImmediate(embeddedWindowView);
            embeddedWindowView = null;
            // The package is force-stopped only when the card was attached and has just been
            // removed.
            if (isNeedDismissDismis) {
                ProcessesUtils.forceStopPackage(context, "com.autonavi.minimap");
            }
        }
        if (bgView != null && bgView.isAttachedToWindow()) {
            LogUtil.info(TAG, "remove bgView");
            windowManager.removeViewImmediate(bgView);
            bgView = null;
        }
    }

    public void hideEmbeddedContainerView() {
        // Unlike removeQuickCard, this keeps both views attached, so the visibility setters can
        // show them again.
        NetDiskManager.getInstance().setNeedShowAct(false);
        LogUtil.debug(TAG, "call hideEmbeddedContainerView");
        if (embeddedWindowView != null) {
            LogUtil.debug(TAG, "embeddedContainerView set gone");
            embeddedWindowView.hideEmbeddedView();
            embeddedWindowView.setVisibility(View.GONE);
        }
        if (bgView != null) {
            LogUtil.debug(TAG, "bgView set gone");
            bgView.setVisibility(View.GONE);
        }
    }

    public void updateEmbeddedContainerView(boolean isLeft, int moveXDistance, int x) {
        // The card moves only in landscape, and only when split display is unsupported or the
        // device is a flip device; every other case just logs.
        if (IaUtils.isLandscape()
            && (!CommonLibTools.isDisplaySupportSplit() || CommonLibTools.isHonorFlipDevice())) {
            if (windowManager != null && embeddedWindowView != null && embeddedWindowView.isAttachedToWindow()) {
                WindowManager.LayoutParams lp = embeddedWindowView.getParams(context);
                if (isLeft) {
                    // Example: x 300 and moveXDistance 100 give absX 200, so a left move changes
                    // lp.x by -200 and a right move by +200.
                    int absX = x - moveXDistance;
                    lp.x -= absX;
                } else {
                    int absX = x - moveXDistance;
                    lp.x += absX;
                }
                windowManager.updateViewLayout(embeddedWindowView, lp);
            }
        } else {
            LogUtil.debug(TAG, "Vertical screen not updateView");
        }
    }

    public void bindService(Context context) {
        // The main-user and talk-back checks run before context is stored, so in these cases the
        // context field stays as it was.
        if (!IaUtils.isMainUser() || AccessibilitySwitchUtils.isTalkBackServiceOn()) {
            LogUtil.debug(TAG, "not mainUser,donot bind embedded Service");
            return;
        }
        this.context = context;
        // If a binder is already held, only the AMap probe is rerun.
        if (embeddedBinder != null) {
            LogUtil.debug(TAG, "embeddedBinder is not null");
            bindGaodeService();
            return;
        }
        LogUtil.debug(TAG, "call bindService");
        Intent intent = new Intent("com.hihonor.andorid.CONNECT_HN_EMBEDDED_WINDOW_SERVICE");
        List<ResolveInfo> embeddedResolveInfos = this.context.getPackageManager().queryIntentServices(intent, 0);
        if (embeddedResolveInfos == null || embeddedResolveInfos.isEmpty()) {
            return;
        }
        // The first resolved service is used; an empty or incomplete result ends the call
        // silently.
        ResolveInfo info = embeddedResolveInfos.get(0);
        if (info == null) {
            return;
        }
        ServiceInfo embeddedServiceInfo = info.serviceInfo;
        if (embeddedServiceInfo == null) {
            return;
        }
        ComponentName component = new ComponentName(embeddedServiceInfo.packageName, embeddedServiceInfo.name);
        // Copying the action intent and pinning it to the resolved component turns it into an
        // explicit bind.
        Intent intentService = new Intent(intent);
        intentService.setComponent(component);
        this.context.bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);
        // Marked bound right after the request; the binder itself arrives later in
        // serviceConnection.
        mIsBind = true;
        bindGaodeService();
    }

    public void unBindService() {
        if (mIsBind) {
            // Uses the context stored by bindService.
            context.unbindService(serviceConnection);
            mIsBind = false;
        } else {
            LogUtil.info(TAG, "not bind,do not unbindService");
        }
    }

    public void bindGaodeService() {
        // Reset before each probe so that an old true result does not survive a new bind; the
        // listener sets it again.
        isShowGaodeEmbddedView = false;
        String logFilePath = "";
        // Without an external files directory, the SDK gets an empty log path.
        if (context.getExternalFilesDir(null) != null) {
            logFilePath = context.getExternalFilesDir(null).getPath() + "/" + "magic.txt";
            LogUtil.debug(TAG, "call bindGaodeService, logFilePath is " + logFilePath);
        }
        AMapMagicTextSDKManager.getInstance().setDebugMode(true);
        AMapMagicTextSDKManager.getInstance().setLogFilePath(logFilePath);
        AMapMagicTextSDKManager.getInstance().setServiceStateChangedListener(mOnAMapServiceStateChangedListener);
        // Relies on context having been set by bindService.
        AMapMagicTextSDKManager.getInstance().init(context);
        AMapMagicTextSDKManager.getInstance().setRetryConnectWhenExceptionDisconnect(true);
    }

    public boolean isShowGaodeEmbddedView() {
        // A missing app yields the default 0.
        long gaodeVer = SystemUtil.getAppVerCode("com.autonavi.minimap", 0L);
        // Example: version 120100 or higher passes, while 120099 and the missing-app value 0 fail.
        boolean isSupportVersion = gaodeVer != 0 && (gaodeVer - GAODE_SUPPORT_VERSION) >= 0;
        LogUtil.debug(TAG, "isShowGDEmbddedView " + isShowGaodeEmbddedView
                + ", gaode version support:" + isSupportVersion + ", version:" + gaodeVer);
        // Either a positive probe result or a new enough version is enough to show the preview.
        return isShowGaodeEmbddedView || isSupportVersion;
    }

    public boolean isShowBaiduEmbeddedView() {
        // True only when the provider allows the preview and isBaiduNavi is false.
        return isBaiduSupportEmbdded() && !isBaiduNavi();
    }

    private boolean isBaiduSupportEmbdded() {
        boolean isBaiduMapShow = false;
        // Uses the application context from ContextUtils rather than the field set by bindService,
        // so it does not depend on binding.
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        if (contentResolver == null) {
            isBaiduMapShow = false;
        } else {
            LogUtil.debug(TAG, "openSmallBaidu");
            Uri uri = Uri.parse("content://com.baidumaps.oemdata.MagicContentProvider/magicdata");
            Cursor cursor = null;
            // A failed query leaves cursor null, which the next block treats as not supported.
            try {
                cursor = contentResolver.query(uri, null, null, null, null);
            } catch (Exception e) {
                LogUtil.error(TAG, "query isBaiduSupportEmbdded error");
            }
            try {
                if (cursor != null) {
                    // Only the first row is read: column 1 must hold show_magic_status and column
                    // 2 the string 0 for the result to be true.
                    if (cursor.moveToNext()) {
                        String name = cursor.getString(1);
                        if (TextUtils.equals(name, "show_magic_status")) {
                            String intMapStatus = cursor.getString(2);
                            LogUtil.debug(TAG, "value: " + intMapStatus);
                            if (TextUtils.equals(intMapStatus, "0")) {
                                isBaiduMapShow = true;
                            } else {
                                LogUtil.error(TAG, "baiduMap can not be displayed");
                            }
                        } else {
                            LogUtil.error(TAG, "name not match");
                        }
                    }

                }
            } catch (Exception e) {
                LogUtil.error(TAG, "sqlite exception baidu");
            } finally {
                // The cursor is closed on every path, including exceptions thrown by getString.
                closeQuietly(cursor);
            }
        }
        return isBaiduMapShow;
    }

    private boolean isBaiduNavi() {
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        if (contentResolver == null) {
            return false;
        }
        LogUtil.debug(TAG, "isBaiduNavi");
        Uri uri = Uri.parse("content://com.baidumaps.oemdata.OemContentProvider/oemdata");
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
        } catch (Exception e) {
            LogUtil.error(TAG, "query isBaiduNavi error");
        }
        try {
            if (cursor != null) {
                // The loop returns on its first row, so only that row's value column counts. A
                // nonzero value gives true; no rows, no cursor or an exception give false.
                while (cursor.moveToNext()) {
                    int name = cursor.getInt(cursor.getColumnIndex("value"));
                    LogUtil.debug(TAG, "baiduMap status:" + name);
                    return name != 0;
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "sqlite exception baidu");
        } finally {
            closeQuietly(cursor);
        }
        return false;
    }

    private void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Stores the binder and drops the connection straight away; later calls reuse embeddedBinder
     * until onServiceDie clears it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            LogUtil.error(TAG, "HN_EMBEDDED_WINDOW, EmbeddedController"
                + "#ServiceConnection" + "#onServiceConnected(). name = " + name);
            embeddedBinder = IHnEmbeddedWindow.Stub.asInterface(iBinder);
            LogUtil.debug(TAG, "embeddedBinder is " + "null " + (embeddedBinder == null));
            // Unbinding here resets mIsBind, so a later bindService with a null binder can bind
            // again.
            unBindService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.error(TAG, "HN_EMBEDDED_WINDOW, EmbeddedController"
                + "#ServiceConnection" + "#onServiceDisconnected(). name = " + name);
        }
    };

    public WindowManager.LayoutParams getBackgroundLayoutParams(Context context) {
        // Built once and cached, so later calls return the same object and ignore their context
        // argument.
        if (mBackgroundLayoutParams != null) {
            return mBackgroundLayoutParams;
        }
        LogUtil.debug(TAG, "call getParams");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // A 1x1 overlay at the top-start corner that takes no focus, lets outside touches through
        // and may lay out into the display cutout.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        lp.format = PixelFormat.RGBA_8888;
        // Wide colour gamut is requested only when the screen configuration reports it.
        if (context.getResources().getConfiguration().isScreenWideColorGamut()) {
            lp.setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        } else {
            lp.setColorMode(ActivityInfo.COLOR_MODE_DEFAULT);
        }
        lp.width = 1;
        lp.height = 1;
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.setTitle("YOYO_Embedded");
        WindowManagerEx.LayoutParamsEx lpex = new WindowManagerEx.LayoutParamsEx(lp);
        lpex.setTrustedOverlay(lp);
        mBackgroundLayoutParams = lp;
        return lp;
    }

    private OnAMapServiceStateChangedListener mOnAMapServiceStateChangedListener = new
        OnAMapServiceStateChangedListener() {
            @Override
            public void onServiceBind() {
                // 服务连接
                try {
                    // Error code 1 is the only value that enables the preview; any other code, an
                    // unbound service or a remote failure disables it.
                    int serviceErrorCode = AMapMagicTextSDKManager
                        .getInstance()
                        .getServiceAPI()
                        .getAMapMagicTextErrorCode();
                    LogUtil.error(TAG, "errorCode=" + serviceErrorCode);
                    if (serviceErrorCode == 1) {
                        isShowGaodeEmbddedView = true;
                        LogUtil.error(TAG, "高德支持预览");
                    } else {
                        isShowGaodeEmbddedView = false;
                        LogUtil.error(TAG, "高德不支持预览");
                    }
                    // The SDK is uninitialised only after a successful read; the exception paths
                    // skip this call.
                    AMapMagicTextSDKManager.getInstance().uninit(context);
                } catch (AMapServiceNotBindException e) {
                    // 未绑定服务
                    LogUtil.error(TAG, "AMapServiceNotBindException: " + e.getMessage());
                    isShowGaodeEmbddedView = false;
                } catch (RemoteException e) {
                    // 与远端失去连接
                    LogUtil.error(TAG, "RemoteException: " + e.getMessage());
                    isShowGaodeEmbddedView = false;
                }
            }

            @Override
            public void onServiceBindAuthError() {
                LogUtil.error(TAG, "onServiceBindAuthError");
                // An authentication failure during binding also disables the preview.
                isShowGaodeEmbddedView = false;
            }

            @Override
            public void onServiceUnBind() {
                // 服务解绑
                LogUtil.debug(TAG, "onServiceUnBind");
            }
        };

    public static EmbddedHelper getInstance() {
        return InstanceHolder.HOLDER;
    }

    public View getBgView() {
        return bgView;
    }

    public IHnEmbeddedWindow getEmbeddedBinder() {
        return embeddedBinder;
    }

    public EmbeddedWindowView getEmbeddedContainerView() {
        return embeddedWindowView;
    }

    public void onServiceDie() {
        // With the binder cleared, the next showEmbedded calls bindService again.
        embeddedBinder = null;
    }

    public enum VisableType {
        VISIBLE,
        INVISIBLE,
        GONE,
    }

    public void setBgBiew(View bgView) {
        // Only stores the reference; removeQuickCard and the visibility setters then act on it.
        this.bgView = bgView;
    }


}
