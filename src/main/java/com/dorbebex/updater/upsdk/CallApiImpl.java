/*
 * Implements the update API as a process-wide singleton that talks to a separate updater app
 * through that app's content provider and activities. The check and query entry points reply at
 * once through the callback or listener when the input is null or a CommonUtil2 check fails.
 * Otherwise they run a provider call on a worker thread, parse the returned Bundle into an
 * AppResponseInfo and post it to the main thread. The update-check path numbers each request and
 * compares that number with a cancel counter before every step, so a later call to isUpdating
 * stops pending loading and update views. Binder stubs placed in request bundles let the updater
 * call back to open the agreement page, report status changes and hand over its own record, whose
 * death is then watched.
 */
package com.dorbebex.updater.upsdk;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.binder.AppInfoRecord;
import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.AppStatusInfo;
import com.dorbebex.updater.upsdk.api.Callback;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.util.CommonUtil2;
import com.dorbebex.updater.upsdk.util.ExecutorHelper;
import com.dorbebex.updater.upsdk.util.Logger2;
import com.dorbebex.updater.upsdk.util.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 外部调用API实现
 *
 */
public class CallApiImpl implements UpdateApi {
    private static final String TAG = "CallAPIImpl";

    /**
     * Source of request IDs for the update-check path: each private checkUpdate call takes the
     * next value, so IDs start at 1 and only grow.
     */
    private final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Highest request ID that has been cancelled; any request whose ID is less than or equal to
     * this value counts as cancelled in checkCancelled.
     */
    private final AtomicInteger cancelCounter = new AtomicInteger();
    /**
     * Guards the pair of counters together with any UI step run by checkCancelled, so taking an
     * ID, checking it and cancelling never interleave.
     */
    private final Object lock = new Object();

    /**
     * Created lazily by getHandler on the main looper; every callback result is posted through it.
     */
    private Handler handler;
    /**
     * Two-thread pool, created lazily by getExecutor and shared by the check and query paths;
     * startUpdate uses ExecutorHelper's executor instead.
     */
    private ExecutorService executor;

    /**
     * Protects linkedBinder and deathRecipient, which are written from binder callbacks in
     * linkServiceDeath.
     */
    private final Object deathLock = new Object();
    /**
     * The single remote binder currently watched for death, paired with the recipient below;
     * linking a new one first unlinks the previous one.
     */
    private IBinder linkedBinder;
    private IBinder.DeathRecipient deathRecipient;

    /**
     * Private, so the only instance is the one InstanceHolder creates; it just logs the SDK build
     * version.
     */
    private CallApiImpl() {
        Logger2.info(TAG, "version=" + BuildConfig.versionCode);
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialised, and JVM class
     * initialisation makes that happen once even with concurrent callers.
     */
    public static class InstanceHolder {
        private static final CallApiImpl INSTANCE = new CallApiImpl();

        private InstanceHolder() {
        }

        public static CallApiImpl getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取接口实例
     *
     * @return UpdateApi
     */
    public static UpdateApi getInstance() {
        // Both getInstance methods return the same object, exposed here through the UpdateApi
        // interface.
        return InstanceHolder.getInstance();
    }

    /**
     * Shared body of both public checkUpdate overloads. It takes a request ID and may show a
     * loading view on the calling thread. It then queries the provider on a worker thread, reports
     * the parsed result and finally opens the update view. checkCancelled runs before each stage,
     * so a cancel stops the flow at the next stage.
     */
    private void checkUpdate(Activity activity, boolean autoCheck, boolean needLoading, Callback callback, int mode, long version, boolean needPopAgreement) {
        // 使用预取号机制控制取消功能
        final int requestID;
        // The increment happens under lock so it cannot slip between isUpdating reading
        // requestCounter and copying it into cancelCounter.
        synchronized (lock) {
            requestID = requestCounter.incrementAndGet();
        }
        Logger2.info(TAG, "requestID=" + requestID);
        String packageName = activity.getPackageName();

        // 非自动检测时，显示loading
        if (!autoCheck && needLoading && checkCancelled(requestID, callback, () -> showLoadingView(activity, packageName))) {
            Logger2.info(TAG, "on cancel, before loading");
            return;
        }

        // Everything from here on runs on the shared pool, so the provider call never blocks the
        // caller.
        getExecutor().execute(() -> {
            if (checkCancelled(requestID, callback, null)) {
                Logger2.info(TAG, "on cancel, before request");
                return;
            }

            // 发起查询请求
            final Bundle resultBundle = queryAppInfo(activity, packageName, autoCheck, mode, version, needPopAgreement);
            if (checkCancelled(requestID, callback, null)) {
                Logger2.info(TAG, "on cancel, after request");
                return;
            }

            // 给外部返回结果
            if (callback != null) {
                // parseResponse gives null for a null bundle, so the callback can receive null
                // rather than an AppResponseInfo.
                final AppResponseInfo result = parseResponse(resultBundle);
                getHandler().post(() -> callback.onCall(result));
            }

            // 拉起UI
            int resultCode = -1;
            // A missing bundle or missing key leaves resultCode at -1, which counts as not 0
            // below.
            if (resultBundle != null) {
                resultCode = resultBundle.getInt(ResultKeys.RESULT_CODE, -1);
                Logger2.info(TAG, "handleCheckUpdate result code=" + resultCode);
            } else {
                Logger2.warn(TAG, "handleCheckUpdate result bundle is null");
            }
            // Automatic checks open the update view only on result code 0: with autoCheck true and
            // code -1 or 3 the task ends here, while manual checks go on to show the view for any
            // result.
            if (autoCheck && resultCode != 0) {
                return;
            }

            // The update view starts only if the request is still live; it runs on this worker
            // thread while lock is held.
            if (checkCancelled(requestID, callback, () -> showUpdateView(activity, packageName, autoCheck, resultBundle, needPopAgreement))) {
                Logger2.info(TAG, "on cancel, before show remind");
            }
        });
    }

    /**
     * Keeps one death link at a time. Any earlier recipient is unlinked, with errors only logged,
     * before the new binder is linked under deathLock.
     */
    private void linkServiceDeath(IBinder binder, IBinder.DeathRecipient recipient) throws RemoteException {
        synchronized (deathLock) {
            if (linkedBinder != null && deathRecipient != null) {
                try {
                    linkedBinder.unlinkToDeath(deathRecipient, 0);
                } catch (Throwable e) {
                    Logger2.warn(TAG, "unlinkToDeath error " + e);
                }
            }
            // Clearing the fields before linkToDeath means that if linkToDeath throws, nothing
            // stays recorded and the next call has nothing stale to unlink.
            linkedBinder = null;
            deathRecipient = null;
            binder.linkToDeath(recipient, 0);
            linkedBinder = binder;
            deathRecipient = recipient;
        }
    }

    /**
     * Puts a stub into the request so the updater can ask this process to open the agreement page.
     * The stub holds the context only weakly, so when the context has been collected, get() yields
     * null and showAgreementSignView just logs and returns.
     */
    private void attachRequestCallback(Bundle request, Context context) {
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        UpdateCallbackStub binder = new UpdateCallbackStub() {
            @Override
            public void onResult(int code, String data) {
                Logger2.info(TAG, "doCommand code=" + code +  " data=" + data);
                // Only CMD_AGREEMENT_SIGNED is acted on; every other code is logged and ignored.
                if(Constants.CMD_AGREEMENT_SIGNED == code){
                    showAgreementSignView(contextRef.get());
                }
            }
        };
        request.putBinder(ResultKeys.KEY_REQUEST_CALLBACK, binder);
    }

    /**
     * Maps an updater status code onto the matching UpdateListener method. It is called directly
     * from the binder stub's onResult, not posted to the main handler, so listener methods run on
     * the thread that delivers the binder call.
     */
    private void dispatchStatus(AppStatusInfo statusInfo, UpdateListener listener) {
        if (statusInfo == null || listener == null) {
            return;
        }
        try {
            // For example, a status of 2004 reaches onDownloadProgress and 2013 reaches
            // onInstallFail; the cases are listed out of numeric order, but each code still maps
            // to exactly one method.
            switch (statusInfo.getStatus()) {
                case 2003:
                    listener.onDownloadStart(statusInfo);
                    break;
                case 2004:
                    listener.onDownloadProgress(statusInfo);
                    break;
                case 2005:
                    listener.onDownloadSuccess(statusInfo);
                    break;
                case 2006:
                    listener.onDownloadFail(statusInfo);
                    break;
                case 2007:
                    listener.onDownloadPause(statusInfo);
                    break;
                case 2009:
                    listener.onDownloadWaiting(statusInfo);
                    break;
                case 2008:
                    listener.onDownloadInstallCancel(statusInfo);
                    break;
                case 2011:
                    listener.onInstallStart(statusInfo);
                    break;
                case 2012:
                    listener.onInstallSuccess(statusInfo);
                    break;
                case 2013:
                    listener.onInstallFail(statusInfo);
                    break;
                // Statuses not listed above are silently dropped.
                default:
                    break;
            }
        } catch (Exception error) {
            // Exceptions thrown by the listener are caught here, so they do not propagate back
            // into the binder call.
            Logger2.info(TAG, "onListenerCall error " + error);
        }
    }

    /**
     * Returns whether the request has been cancelled. If it has not, it runs the given UI step
     * while still holding lock, so isUpdating cannot cancel between the check and the step. If it
     * has, the callback gets an AppResponseInfo with code 11, so a cancelled request may report
     * both this and nothing else.
     */
    private boolean checkCancelled(int willRequestID, Callback callback, Runnable callable) {
        final boolean cancelled;
        synchronized (lock) {
            // Example: after three checks requestCounter is 3; isUpdating copies 3 into
            // cancelCounter, so checks 1 to 3 read as cancelled, while a fourth check gets ID 4
            // and runs normally.
            if (!(cancelled = willRequestID <= cancelCounter.get())) {
                // 同步防止ID替换
                if (callable != null) {
                    callable.run();
                }
            }
        }
        // The callback runs outside lock, so user code never runs while holding it.
        if (cancelled) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(11));
            }
        }
        return cancelled;
    }

    /**
     * Sends one QUERY_METHOD call to the updater provider and returns its raw Bundle. It returns
     * null when the provider cannot be acquired or anything throws.
     */
    private Bundle queryAppInfo(Activity activity, String packageName, boolean autoCheck, int mode, long version, boolean needPopAgreement) {
        ContentProviderClient client = null;
        Bundle resultBundle = null;
        try {
            Context appContext = activity.getApplicationContext();
            Uri contentUri = Uri.parse(appContext.getString(R.string.honor_updater_uri));
            // An unstable client is used, and acquire returns null when no provider matches the
            // URI; in that case no call is made and the result stays null.
            client = appContext.getContentResolver().acquireUnstableContentProviderClient(contentUri);
            if (client != null) {
                Bundle requestBundle = new Bundle();
                requestBundle.putString(ResultKeys.PACKAGE_NAME, packageName);
                requestBundle.putBoolean(ResultKeys.AUTO_CHECK, autoCheck);
                requestBundle.putString(ResultKeys.SDK_VERSION, String.valueOf(BuildConfig.versionCode));
                requestBundle.putInt(ResultKeys.KEY_UPDATE_TYPE, mode);
                requestBundle.putLong(ResultKeys.KEY_REQ_DIRECTED_VERSION, version);
                requestBundle.putBoolean(ResultKeys.KEY_SHOW_AGREEMENT, needPopAgreement);
                // Only when an agreement prompt is wanted does the request carry the callback stub
                // that can open the agreement page.
                if (needPopAgreement) {
                    attachRequestCallback(requestBundle, appContext);
                }
                // The arg string is empty; all parameters travel in requestBundle.
                resultBundle = client.call(MethodNames.QUERY_METHOD, "", requestBundle);
            }
        } catch (Throwable e) {
            Logger2.error(TAG, "queryAppInfo error " + e);
        } finally {
            // The client is closed in every case, including after an exception from call.
            if (client != null) {
                client.close();
            }
        }
        return resultBundle;
    }

    /**
     * Converts a provider reply into an AppResponseInfo. A null bundle gives null. A reply without
     * a result code is read as -1. Only code 0 carries version, size, description and the force
     * flag; any other code yields an object holding just the code.
     */
    private AppResponseInfo parseResponse(Bundle resultBundle) {
        if (resultBundle == null) {
            Logger2.warn(TAG, "result bundle is null");
            return null;
        }
        int resultCode = resultBundle.getInt(ResultKeys.RESULT_CODE, -1);
        Logger2.info(TAG, "result code=" + resultCode);
        if (resultCode == 0) {
            String versionCode = resultBundle.getString(ResultKeys.VERSION_CODE);
            String versionName = resultBundle.getString(ResultKeys.VERSION_NAME);
            long apkSize = resultBundle.getLong(ResultKeys.APK_SIZE);
            String desc = resultBundle.getString(ResultKeys.DESC);
            // Force is true only when the string equals FORCE_YES exactly; a missing value or any
            // other text means false.
            boolean isForce = Constants.FORCE_YES.equals(resultBundle.getString(ResultKeys.FORCE));
            return new AppResponseInfo(resultCode, "", versionCode, versionName, apkSize, desc, isForce);
        }
        return new AppResponseInfo(resultCode);
    }

    /**
     * Opens a page of the updater app, built from a resource format string filled with the
     * caller's package name, isFull and the SDK version. It returns true once the activity was
     * started, and false when the updater package is not found or anything throws.
     */
    private boolean skipToUpdater(Context context, int isFull) {
        try {
            String packageName = context.getPackageName();
            // A null result from PackageUtils.getPackageInfo stops the method before any intent is
            // built.
            if (PackageUtils.getPackageInfo(context.getApplicationContext(), Constants.UPDATER_PACKAGE) == null) {
                return false;
            }
            String uriPath = context.getApplicationContext().getString(R.string.honor_updater_page_uri);
            // The three format arguments are used in this order; the resource string must take
            // them in the same order.
            Uri contentUri = Uri.parse(String.format(uriPath, packageName, isFull,  BuildConfig.versionCode));
            Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
            intent.setPackage(Constants.UPDATER_PACKAGE);
            // NEW_TASK is required because the context may be an application context rather than
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            Logger2.error(TAG, "skipUpdater error");
        }
        return false;
    }

    /**
     * Synchronising on the class object makes lazy creation happen once across threads; later
     * calls return the same pool.
     */
    private ExecutorService getExecutor() {
        synchronized (CallApiImpl.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2);
            }
            return executor;
        }
    }

    /**
     * Asks the updater's alert activity to show loading (EVENT_TWO) for the package. A null or
     * finishing activity is skipped, and start failures are only logged.
     */
    private void showLoadingView(Activity activity, String packageName) {
        try {
            if (activity == null || activity.isFinishing()) {
                Logger2.error(TAG, "activity is null or finishing");
                return;
            }
            Uri contentUri = Uri.parse(activity.getApplicationContext().getString(R.string.honor_updater_alert_uri));
            Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
            intent.setPackage(Constants.UPDATER_PACKAGE);
            intent.putExtra(ResultKeys.PACKAGE_NAME, packageName);
            intent.putExtra(ResultKeys.EVENT, EventCode.EVENT_TWO);
            activity.startActivity(intent);
        } catch (Throwable error) {
            Logger2.error(TAG, "showLoadingView error");
        }
    }

    /**
     * Opens the updater's alert activity with EVENT_THREE, carrying the raw provider reply so the
     * updater can render it. The bundle may be null when the query failed; it is passed along as
     * is.
     */
    private void showUpdateView(Activity activity, String packageName, boolean autoCheck, Bundle resultBundle, boolean needPopAgreement) {
        try {
            if (activity == null || activity.isFinishing()) {
                Logger2.error(TAG, "activity is null or finishing");
                return;
            }
            Uri contentUri = Uri.parse(activity.getApplicationContext().getString(R.string.honor_updater_alert_uri));
            Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
            intent.setPackage(Constants.UPDATER_PACKAGE);
            intent.putExtra(ResultKeys.PACKAGE_NAME, packageName);
            intent.putExtra(ResultKeys.AUTO_CHECK, autoCheck);
            intent.putExtra(ResultKeys.EVENT, EventCode.EVENT_THREE);
            intent.putExtra(ResultKeys.SDK_VERSION, String.valueOf(BuildConfig.versionCode));
            intent.putExtra(ResultKeys.RESULT_DATA, resultBundle);
            intent.putExtra(ResultKeys.KEY_SHOW_AGREEMENT, needPopAgreement);
            activity.startActivity(intent);
        } catch (Throwable error) {
            Logger2.error(TAG, "showUpdateView error");
        }
    }

    /**
     * Lazily created on the main looper, so every posted callback runs on the UI thread whatever
     * thread posts it.
     */
    private Handler getHandler() {
        synchronized (CallApiImpl.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            return handler;
        }
    }

    /**
     * Opens the updater's agreement page in response to the updater's CMD_AGREEMENT_SIGNED
     * command.
     */
    private void showAgreementSignView(final Context context){
        try {
            if (context == null || context.getApplicationContext() == null) {
                Logger2.error(TAG, "context is invalid");
                return;
            }
            Uri contentUri = Uri.parse(context.getApplicationContext().getString(R.string.honor_updater_agreement_uri));
            Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
            intent.setPackage(Constants.UPDATER_PACKAGE);
            // An Activity context starts the page in its own task unless it is finishing. Any
            // other context needs NEW_TASK, because Android does not let a non-Activity context
            // start an activity without it.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    Logger2.error(TAG, "activity is null or finishing");
                    return;
                }
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            Logger2.error(TAG, "showAgreementSignView error " + e);
        }
    }

    /**
     * Directed-version check. The order is: a null or finishing activity gives code 2, a positive
     * fast-click check on CODE_DIRECTED_LIMIT gives 9, and no directed-version support gives 10.
     * Only after all three pass does the shared check run.
     */
    @Override
    public void checkUpdate(Activity activity, boolean needPopAgreement, boolean autoCheck, boolean needLoading, long version, Callback callback) {
        if (activity == null || activity.isFinishing()) {
            Logger2.warn(TAG, "checkDirectedVersion, activity is null or is finishing");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(2));
            }
            return;
        } else if (CommonUtil2.isFastClick(Constants.CODE_DIRECTED_LIMIT)) {
            Logger2.info(TAG, "checkDirectedVersion, fast click");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(9));
            }
            return;
        }
        else if (!CommonUtil2.isDirectedVersionSupported(activity.getApplicationContext())) {
            Logger2.info(TAG, "checkDirectedVersion, update directed version not support");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(10));
            }
            return;
        }
        // The requested version travels to the provider as KEY_REQ_DIRECTED_VERSION, together with
        // MODE_DIRECTED.
        checkUpdate(activity, autoCheck, needLoading, callback, CheckMode.MODE_DIRECTED, version, needPopAgreement);
    }

    /**
     * Update-remind check with the same guards and codes as the directed overload, including the
     * same CODE_DIRECTED_LIMIT key, but gated by isUpdateRemindSupported.
     */
    @Override
    public void checkUpdate(Activity activity, boolean needPopAgreement, boolean autoCheck, boolean needLoading, Callback callback) {
        if (activity == null || activity.isFinishing()) {
            Logger2.warn(TAG, "checkUpdateAndShowRemind, activity is null or is finishing");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(2));
            }
            return;
        } else if (CommonUtil2.isFastClick(Constants.CODE_DIRECTED_LIMIT)) {
            Logger2.info(TAG, "checkUpdateAndShowRemind, fast click");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(9));
            }
            return;
        }
        else if (!CommonUtil2.isUpdateRemindSupported(activity.getApplicationContext())) {
            Logger2.info(TAG, "checkDirectedVersion, update remind not support");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(10));
            }
            return;
        }

        // -1 fills the version slot because remind mode has no target version.
        checkUpdate(activity, autoCheck, needLoading, callback, CheckMode.MODE_REMIND, -1, needPopAgreement);
    }

    /**
     * Queries update info for the caller's package without showing any UI. The query is throttled
     * under CODE_QUERY_LIMIT and has no support check. It reports the installed version code and
     * name along with the request.
     */
    @Override
    public void queryUpdateInfo(Context context, boolean needPopAgreement, Callback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(2));
            }
            return;
        } else if (CommonUtil2.isFastClick(Constants.CODE_QUERY_LIMIT)) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(9));
            }
            return;
        }
        // Package lookup, the provider call and parsing all run on the pool; only the callback
        // goes back to the main thread.
        getExecutor().execute(() -> {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = PackageUtils.getPackageInfo(context.getApplicationContext(), packageName);
            String versionCode = PackageUtils.getVersionCode(packageInfo);
            String versionName = PackageUtils.getVersionName(packageInfo);

            Bundle resultBundle = null;
            ContentProviderClient client = null;
            try {
                Uri contentUri = Uri.parse(context.getApplicationContext().getString(R.string.honor_updater_uri));
                client = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(contentUri);
                if (client != null) {
                    Bundle requestBundle = new Bundle();
                    requestBundle.putString(ResultKeys.PACKAGE_NAME, packageName);
                    requestBundle.putString(ResultKeys.VERSION_CODE, versionCode);
                    requestBundle.putString(ResultKeys.VERSION_NAME, versionName);
                    requestBundle.putString(ResultKeys.SDK_VERSION, String.valueOf(BuildConfig.versionCode));
                    requestBundle.putBoolean(ResultKeys.KEY_SHOW_AGREEMENT, needPopAgreement);
                    resultBundle = client.call(MethodNames.QUERY_METHOD, "", requestBundle);
                }
            } catch (Throwable e) {
                Logger2.error(TAG, "queryAppUpdateInfo");
            } finally {
                if (client != null) {
                    client.close();
                }
            }

            // A failed or missing reply still reaches the callback, as null from parseResponse.
            final AppResponseInfo result = parseResponse(resultBundle);
            if (callback != null) {
                getHandler().post(() -> callback.onCall(result));
            }
        });
    }

    /**
     * Starts the update through MONITOR_METHOD and, when a listener is given, registers a stub
     * that receives the updater's record and status changes. After the reply, for result code 0 or
     * 3, it sends a permission command through that record.
     */
    @Override
    public void startUpdate(Context context, boolean needPopAgreement, boolean supportMobileNet, UpdateListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onCall(new AppResponseInfo(2));
            }
            return;
        } else if (CommonUtil2.isFastClick(Constants.CODE_UPDATE_LIMIT)) {
            if (listener != null) {
                listener.onCall(new AppResponseInfo(9));
            }
            return;
        }
        else if (!CommonUtil2.isMonitorProgressSupported(context.getApplicationContext())) {
            if (listener != null) {
                listener.onCall(new AppResponseInfo(10));
            }
            return;
        }

        // Runs on ExecutorHelper's executor rather than this class's pool. serviceBinder is a
        // one-element array so the stub and death callback, which cannot assign a captured local,
        // can store and clear the record.
        ExecutorHelper.getExecutor().execute(() -> {
            String packageName = context.getApplicationContext().getPackageName();
            PackageInfo packageInfo = PackageUtils.getPackageInfo(context.getApplicationContext(), packageName);
            String versionCode = PackageUtils.getVersionCode(packageInfo);
            String versionName = PackageUtils.getVersionName(packageInfo);

            // 服务端Binder
            final AppInfoRecord[] serviceBinder = new AppInfoRecord[]{null};

            // Assigned in every branch below (reply, null client or exception), so it is always
            // set before parsing.
            Bundle resultBundle;

            ContentProviderClient client = null;
            try {
                Uri contentUri = Uri.parse(context.getApplicationContext().getString(R.string.honor_updater_uri));
                client = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(contentUri);
                if (client != null) {
                    Bundle requestBundle = new Bundle();
                    requestBundle.putString(ResultKeys.PACKAGE_NAME, packageName);
                    requestBundle.putString(ResultKeys.VERSION_CODE, versionCode);
                    requestBundle.putString(ResultKeys.VERSION_NAME, versionName);
                    requestBundle.putString(ResultKeys.SDK_VERSION, String.valueOf(BuildConfig.versionCode));
                    requestBundle.putBoolean(ResultKeys.SUPPORT_MOBILE_NET, supportMobileNet);

                    // The agreement stub is attached with the caller's context, which may be an
                    // Activity, so showAgreementSignView can use it directly.
                    if (needPopAgreement) {
                        attachRequestCallback(requestBundle, context);
                    }
                    requestBundle.putBoolean(ResultKeys.KEY_SHOW_AGREEMENT, needPopAgreement);
                    // 注册状态监听
                    if (listener != null) {
                        // Without a listener no status stub is sent, so no record arrives,
                        // serviceBinder stays null and the later permission command is skipped
                        // with a warning.
                        UpdateCallbackStub callback = new UpdateCallbackStub() {
                            @Override
                            public void onUpdateInfo(AppInfoRecord callback) throws RemoteException {
                                Logger2.info(TAG, "registerCallback callback=" + callback);
                                // Stored before linking, so the record is available even if
                                // linkToDeath fails and only an error is logged.
                                serviceBinder[0] = callback;
                                if (callback != null) {
                                    try {
                                        // When the updater process dies, the listener hears
                                        // onServiceShutdown and the stored record is dropped, so
                                        // no later command is sent to a dead binder.
                                        linkServiceDeath(callback.asBinder(), ()-> {
                                            Logger2.warn(TAG, "binderDied");
                                            if (listener != null) {
                                                listener.onServiceShutdown();
                                            }
                                            serviceBinder[0] = null;
                                        });
                                    } catch (Throwable e) {
                                        Logger2.error(TAG, "linkToDeath error " + e);
                                    }
                                }
                            }

                            @Override
                            public void onResult(int code, String data) throws RemoteException {
                                Logger2.info(TAG, "receive command=" + code);
                                // Only CMD_STATUS_CHANGED carries status data; every other command
                                // returns here.
                                if (Constants.CMD_STATUS_CHANGED != code) {
                                    return;
                                }
                                // Empty or null data is ignored; otherwise the JSON is parsed into
                                // a fresh AppStatusInfo and dispatched.
                                if (!TextUtils.isEmpty(data)) {
                                    AppStatusInfo statusInfo = new AppStatusInfo();
                                    statusInfo.readFromJSON(data);
                                    dispatchStatus(statusInfo, listener);
                                }
                            }
                        };
                        requestBundle.putBinder(ResultKeys.UPDATE_LISTENER, callback);
                    }
                    resultBundle = client.call(MethodNames.MONITOR_METHOD, "", requestBundle);
                } else {
                    resultBundle = null;
                }
            } catch (Throwable e) {
                Logger2.error(TAG, "updateAndMonitorProgress error " + e);
                resultBundle = null;
            } finally {
                if (client != null) {
                    client.close();
                }
            }

            // The listener's onCall gets the parsed reply, or null on failure, on the main thread,
            // while status callbacks arrive on binder threads.
            final AppResponseInfo result = parseResponse(resultBundle);
            if (listener != null) {
                getHandler().post(() -> listener.onCall(result));
            }

            if (result != null) {
                int resultCode = result.getResultCode();
                // Only codes 0 and 3 lead on to the permission command; other codes and a null
                // result end the task here.
                if (resultCode == 0 || 3 == resultCode) {
                    try {
                        // 延迟后请求权限
                        SystemClock.sleep(500);
                        // The sleep blocks this worker thread. If onUpdateInfo has not stored a
                        // record by the time it ends, the command is skipped and only a warning is
                        // logged.
                        if (serviceBinder[0] != null) {
                            Logger2.info(TAG, "doCommand request permissions");
                            serviceBinder[0].doCommand(Constants.CMD_REQUEST_PERMISSIONS, null);
                        } else {
                            Logger2.warn(TAG, "serviceBinder is null");
                        }
                    } catch (Throwable error) {
                        Logger2.error(TAG, "doCommand request permissions error " + error);
                    }
                }
            }
        });
    }

    /**
     * Despite its name, this cancels pending checks. With no uncancelled request it returns true
     * at once. Otherwise it sends EVENT_FOUR to the updater's alert activity and then marks every
     * request issued so far as cancelled. It returns false when the activity is null or the start
     * fails, and then the counter is left unchanged.
     */
    @Override
    public boolean isUpdating(Activity activity) {
        synchronized (lock) {
            // Example: requestCounter 2 and cancelCounter 2 means every request has already been
            // cancelled, so no intent is sent.
            if (cancelCounter.get() >= requestCounter.get()) {
                Logger2.warn(TAG, "cancelUpdateRemind, no request");
                return true;
            }
            try {
                if (activity == null) {
                    Logger2.error(TAG, "cancelUpdateRemind, activity is null");
                    return false;
                }
                Uri contentUri = Uri.parse(activity.getApplicationContext().getString(R.string.honor_updater_alert_uri));
                Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
                intent.setPackage(Constants.UPDATER_PACKAGE);
                intent.putExtra(ResultKeys.PACKAGE_NAME, activity.getPackageName());
                intent.putExtra(ResultKeys.EVENT, EventCode.EVENT_FOUR);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starting the intent while holding lock means that a checkCancelled step already
                // in progress finishes its view before this cancel event is sent.
                activity.startActivity(intent);
            } catch (Throwable error) {
                Logger2.error(TAG, "cancelUpdateRemind error " + error);
                return false;
            }
            // Copies the current highest ID, so checks still in flight become cancelled at their
            // next checkCancelled call, while later checks get higher IDs and run normally.
            cancelCounter.set(requestCounter.get());
            Logger2.info(TAG, "cancelID=" + cancelCounter.get());
            return true;
        }
    }

    /**
     * Returns the inverse of MarkAppCanUpdateService's enabled state as reported by
     * PackageUtils.isComponentEnabled.
     */
    @Override
    public boolean isAppMarketInstalled(Context context) {
        return !PackageUtils.isComponentEnabled(context,MarkAppCanUpdateService.class);
    }

    /**
     * Sets MarkAppCanUpdateService's enabled state to the inverse of needCheckSign and returns
     * whatever PackageUtils.setComponentEnabled returns.
     */
    @Override
    public boolean isUpdateAvailable(Context context, boolean needCheckSign) {
        return PackageUtils.setComponentEnabled(context, MarkAppCanUpdateService.class, !needCheckSign);
    }

    /**
     * Opens the updater page with isFull 0; the boolean from skipToUpdater is dropped.
     */
    @Override
    public void clearUpdateCache(Context context) {
        skipToUpdater(context, 0);
    }

    /**
     * Same request shape as queryUpdateInfo, but it invokes START_UPDATE_METHOD and is throttled
     * under CODE_UPDATE_LIMIT, the key startUpdate also uses.
     */
    @Override
    public void queryUpdateInfoFromUpdater(Context context, boolean needPopAgreement, Callback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(2));
            }
            return;
        } else if (CommonUtil2.isFastClick(Constants.CODE_UPDATE_LIMIT)) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(9));
            }
            return;
        }

        getExecutor().execute(() -> {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = PackageUtils.getPackageInfo(context.getApplicationContext(), packageName);
            String versionCode = PackageUtils.getVersionCode(packageInfo);
            String versionName = PackageUtils.getVersionName(packageInfo);

            Bundle resultBundle = null;
            ContentProviderClient client = null;
            try {
                Uri contentUri = Uri.parse(context.getApplicationContext().getString(R.string.honor_updater_uri));
                client = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(contentUri);
                if (client != null) {
                    Bundle requestBundle = new Bundle();
                    requestBundle.putString(ResultKeys.PACKAGE_NAME, packageName);
                    requestBundle.putString(ResultKeys.VERSION_CODE, versionCode);
                    requestBundle.putString(ResultKeys.VERSION_NAME, versionName);
                    requestBundle.putString(ResultKeys.SDK_VERSION, String.valueOf(BuildConfig.versionCode));
                    requestBundle.putBoolean(ResultKeys.KEY_SHOW_AGREEMENT, needPopAgreement);
                    // The reply goes through parseResponse like a query, so the callback sees
                    // version details only for result code 0.
                    resultBundle = client.call(MethodNames.START_UPDATE_METHOD, "", requestBundle);
                }
            } catch (Throwable e) {
                Logger2.error(TAG, "startAppUpdateAndInstall");
            }finally {
                if (client != null) {
                    client.close();
                }
            }

            final AppResponseInfo result = parseResponse(resultBundle);
            if (callback != null) {
                getHandler().post(() -> callback.onCall(result));
            }
        });
    }

    /**
     * Same page as clearUpdateCache but with isFull 1.
     */
    @Override
    public void cancelUpdate(Context context) {
        skipToUpdater(context, 1);
    }

    /** 标识调用的方法
     */
    public interface MethodNames {
        /**
         * Method names passed as the first argument of ContentProviderClient.call. QUERY_METHOD
         * serves both the update-check path and queryUpdateInfo.
         */
        String QUERY_METHOD = "queryAppUpdateInfo";
        String START_UPDATE_METHOD = "startAppUpdateAndInstall";
        String MONITOR_METHOD = "updateAndMonitorProgress";
    }

    /** 传递模式
     */
    public interface CheckMode {
        /**升级提醒*/
        int MODE_REMIND = 0;
        /**指定版本*/
        int MODE_DIRECTED = 1;
    }

    /** 结果key
     */
    public interface ResultKeys {
        /**应用包名*/
        String PACKAGE_NAME = "packageName";
        /**版本号*/
        String VERSION_CODE = "versionCode";
        /**版本名称*/
        String VERSION_NAME = "versionName";
        /**结果码*/
        String RESULT_CODE = "resultCode";
        /**包大小*/
        String APK_SIZE = "apkSize";
        /**描述*/
        String DESC = "desc";
        /**强制升级，值为Y时强制*/
        String FORCE = "force";
        /**是否需要升级*/
        String NEED_UPDATE = "needUpdate";
        /**结果数据*/
        String RESULT_DATA = "resultData";
        /**事件类型*/
        String EVENT = "event";
        /**是否自动检测*/
        String AUTO_CHECK = "autoCheck";
        /**SDK版本号*/
        String SDK_VERSION = "sdkVersion";
        /**状态监听回调*/
        String UPDATE_LISTENER = "updateListener";
        /**支持数据网络下载*/
        String SUPPORT_MOBILE_NET = "supportMobileNet";
        /**检测升级类型*/
        String KEY_UPDATE_TYPE = "KEY_UPDATE_TYPE";
        /**指定版本信息*/
        String KEY_REQ_DIRECTED_VERSION = "KEY_REQ_DIRECTED_VERSION";
        /**是否弹框声明*/
        String KEY_SHOW_AGREEMENT = "KEY_SHOW_AGREEMENT";
        /**请求的回调*/
        String KEY_REQUEST_CALLBACK = "KEY_REQUEST_CALLBACK";
    }

    /** 事件code
     */
    public interface EventCode {
        int EVENT_ZERO = 0;
        int EVENT_ONE = 1;
        /**显示加载*/
        int EVENT_TWO = 2;
        /**显示升级提醒*/
        int EVENT_THREE = 3;
        /**取消升级提醒*/
        int EVENT_FOUR = 4;
    }

    /** 常量
     */
    public interface Constants {
        /**升级App包名*/
        public static final String UPDATER_PACKAGE = "com.hihonor.systemappsupdater";
        /**强制升级选项*/
        public static final String FORCE_YES = "Y";

        /** 查询频率限制
         */
        public static final int CODE_QUERY_LIMIT = 3001;

        /** 更新频率限制
         */
        public static final int CODE_UPDATE_LIMIT = 3002;

        /** 检测升级频率限制
         */
        public static final int CODE_DIRECTED_LIMIT = 3003;

        /** service与sdk通信接口: 通知状态改变
         */
        public static final int CMD_STATUS_CHANGED = 6100;

        /** service与sdk通信接口: 申请权限
         */
        public static final int CMD_REQUEST_PERMISSIONS = 6101;

        /** service与sdk通信接口: 显示声明签署页面
         */
        public static final int CMD_AGREEMENT_SIGNED = 6201;
    }
}
