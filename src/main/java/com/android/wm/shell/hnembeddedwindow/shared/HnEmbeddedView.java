package com.android.wm.shell.hnembeddedwindow.shared;

import android.annotation.NonNull;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Slog;
import android.view.SurfaceControl;
import android.view.SurfaceControl.Transaction;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnComputeInternalInsetsListener;
import android.window.HnEmbeddedWindowTransaction.PendingRequestRules;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Provides an embedded window based on a SurfaceView. Activities are started into the embedded
 * window through the IHnEmbeddedWindow binder.
 */
public class HnEmbeddedView extends SurfaceView implements SurfaceHolder.Callback,
        IHnEmbeddedView {
    /**
     * Log tag; every message also carries this view's identity hash, so several views in one
     * process can be told apart.
     */
    private static final String TAG = "HnEmbedded_HnEmbeddedView";

    /**
     * Package whose signing certificate callers must share before any start, exit or
     * pending-request call is sent.
     */
    private static final String SYSTEM_PKG = "android";

    /**
     * Embedded Window back mode: back presses on the task root are intercepted.
     */
    public static final int HN_EMBEDDED_VIEW_BACK_MODE_NORMAL = 1;

    /**
     * Embedded Window back mode: key events on the embedded window task are taken over.
     */
    public static final int HN_EMBEDDED_VIEW_BACK_MODE_TAKEOVER = 2;

    /**
     * Embedded Window touch mode: touch events are intercepted by this view.
     */
    public static final int HN_EMBEDDED_VIEW_TOUCH_MODE_INTERCEPT = 4;

    /**
     * Embedded Window touch mode: touch events within this view's area are delivered to the
     * embedded window.
     */
    public static final int HN_EMBEDDED_VIEW_TOUCH_MODE_DELIVER = 3;

    /**
     * Embedded Window bounds mode: Embedded window follows the view.
     * That is, when the view is moved, the bounds of the embedded window will be set to
     * the position of the view.
     */
    public static final int HN_EMBEDDED_VIEW_BOUNDS_MODE_NORMAL = 1;

    /**
     * Embedded Window bounds mode: Embedded window decide by itself.
     * That is, when the view is moved, the bounds of the embedded window will not be set.
     */
    public static final int HN_EMBEDDED_VIEW_BOUNDS_MODE_CUSTOM = 2;

    /**
     * Scratch rects and location reused by onLocationChanged and the insets listener, so no
     * objects are allocated on each layout pass.
     */
    private final Rect mTmpRect = new Rect();
    private final Rect mTmpRootRect = new Rect();
    private final int[] mTmpLocation = new int[2];

    /**
     * Volatile because the binder-thread callbacks read it for logging, while the main-thread
     * handlers write it.
     */
    private volatile SurfaceControl mEmbeddedTaskLeash;
    /**
     * True from the first surfaceCreated with a listener set until exitEmbeddedWindow succeeds, so
     * onInitialized and onReleased alternate.
     */
    private boolean mIsInitialized;

    private boolean mSurfaceCreated;
    private Context mContext;
    private int mBackMode;
    private int mTouchMode;
    private int mBoundsMode;
    private Handler mMainHandler = null;

    private Listener mListener;
    private final Transaction mTransaction = new Transaction();

    private IHnEmbeddedWindow mEmbeddedBinder = null;
    private IHnEmbeddedWindowRemoteListener mRemoteListener;

    /**
     * Kept by reference and read on every insets computation, in the same window coordinates as
     * this view's rect.
     */
    private Rect mObscuredTouchRect;

    /**
     * This class is an internal class used to receive listener events from shell, and then forward
     * them to the HnEmbeddedView listener.
     */
    public class HnEmbeddedWindowRemoteListener extends IHnEmbeddedWindowRemoteListener.Stub {
        /**
         * Only created inside the outer view, so every callback reaches exactly one
         * HnEmbeddedView.
         */
        private HnEmbeddedWindowRemoteListener() {

        }

        /**
         * Callbacks that change the leash are posted to mMainHandler. The others call mListener
         * directly on the calling thread, so listeners must handle both threads.
         */
        @Override
        public void onTaskAppeared(SurfaceControl leash, int color) {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onTaskAppeared ,"
                    + " mSurfaceCreated: " + mSurfaceCreated + " , leash: " + leash);
            // Posted rather than run here so that leash changes and SurfaceControl transactions
            // stay ordered on one thread with the surface callbacks.
            mMainHandler.post(() -> onTaskAppearedInMainThread(leash, color));
        }

        @Override
        public void onTaskVanished() {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onTaskVanished ,"
                    + " mSurfaceCreated: " + mSurfaceCreated
                    + " , leash: " + mEmbeddedTaskLeash);
            mMainHandler.post(() -> onTaskVanishedInMainThread());
        }

        @Override
        public void onBackPressedOnTaskRoot() {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onBackPressedOnTaskRoot, leash: "
                    + mEmbeddedTaskLeash);
            if (mListener != null) {
                mListener.onBackPressedOnTaskRoot();
            }
        }

        @Override
        public void onBackInvokedOnTask(int taskId) {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onBackInvokedOnTask , taskId: " + taskId);
            if (mListener != null) {
                mListener.onBackInvokedOnTask();
            }
        }

        @Override
        public void onReusedTaskAppeared(SurfaceControl leash, int color) throws RemoteException {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onReusedTaskAppeared ,"
                    + " mSurfaceCreated: " + mSurfaceCreated + " , leash: " + leash);
            mMainHandler.post(() -> onTaskAppearedInMainThread(leash, color));
        }

        @Override
        public void onTaskInfoChanged(int taskId) {
        }

        @Override
        public void onTaskShouldBeRemoved(int taskId) {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onTaskShouldBeRemoved ,"
                    + " leash: " + mEmbeddedTaskLeash);
            if (mListener != null) {
                mListener.onTaskShouldBeRemoved();
            }
        }

        @Override
        public void onTaskMoveBePrevented(int taskId) {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onTaskMoveBePrevented , taskId: "
                    + taskId);
            if (mListener != null) {
                mListener.onTaskMoveBePrevented();
            }
        }

        @Override
        public void onTaskTopActivityAllDrawn(int taskId, ComponentName topActivity) {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onTaskTopActivityAllDrawn ,"
                    + " taskId: " + taskId + " , topActivity: " + topActivity);
            if (mListener != null) {
                // Reported to the listener as "resumed" although the shell event is all-drawn.
                mListener.onTaskTopActivityResumed(taskId, topActivity);
            }
        }

        @Override
        public void onReusedEmbeddedTaskFailed(ComponentName failedActivity) {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onReusedEmbeddedTaskFailed ,"
                    + " activity: " + failedActivity);
            if (mListener != null) {
                mListener.onReusedEmbeddedTaskFailed(failedActivity);
            }
        }

        @Override
        public void onTransferEmbeddedTask(int taskId, SurfaceControl leash) {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onTransferEmbeddedTask ,"
                    + " taskId: " + taskId + ", taskLeash: " + leash);
            mMainHandler.post(() -> onTransferEmbeddedTaskInMainThread(taskId, leash));
        }

        @Override
        public void onEmbeddedTaskTransferred() {
            Slog.i(TAG, System.identityHashCode(HnEmbeddedView.this)
                    + " : HnEmbeddedWindowRemoteListener onEmbeddedTasktransferred.");
            mMainHandler.post(() -> onEmbeddedTaskTransferredInMainThread());
        }

        /**
         * This method can be used to query information about an embedded-view.
         * @return A string containing the information queried.
         */
        @Override
        public String getEmbeddedViewInfo() {
            // Lets the shell query the outer view's identity hash and current leash.
            return HnEmbeddedView.this.getEmbeddedViewInfo();
        }
    }

    /**
     * Client-side copy of PendingRequestRules, translated to the system type when a pending
     * request is sent.
     */
    public static class PendingRequestRule {
        String mAppId;
        String mPackageName;
        String mActivityName;

        /**
         * The rule's fields are copied as they stand, null values included.
         */
        private PendingRequestRules translateToSystemRule() {
            return new PendingRequestRules.Builder().setAppId(mAppId).setPackageName(
                    mPackageName).setActivityName(mActivityName).build();
        }

        public String getActivityName() {
            return mActivityName;
        }

        public String getAppId() {
            return mAppId;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public void setActivityName(String value) {
            mActivityName = value;
        }

        public void setAppId(String value) {
            mAppId = value;
        }

        public void setPackageName(String value) {
            mPackageName = value;
        }
    }

    /**
     * HnEmbeddedView listener callback
     */
    public interface Listener {

        /**
         * Called when an embedded window task is created.
         */
        default void onTaskCreated() {}

        /**
         * Called when removal of an embedded window task starts.
         */
        default void onTaskRemovalStarted() {}

        /**
         * Called back when HnEmbeddedView is released.
         */
        default void onReleased() {}

        /**
         * Called back when HnEmbeddedView is initialized.
         */
        default void onInitialized() {}


        /**
         * Called when the visibility of an embedded window task changes.
         */
        default void onTaskVisibilityChanged(boolean visible) {}

        /**
         * Called when back is pressed on the root activity of an embedded window task.
         */
        default void onBackPressedOnTaskRoot(){};

        /**
         * Called when back is invoked on an embedded window task.
         */
        default void onBackInvokedOnTask() {};

        /**
         * Called when a task is transferred into this embedded window.
         * @param taskId The ID of the task being transferred.
         */
        default void onTransferEmbeddedTask(int taskId) {
        }

        /**
         * Called back when the top activity on embedded window's task has been drawn.
         * @param taskId The ID of the embedded task.
         * @param topActivityName The top activity of the task.
         */
        default void onTaskTopActivityResumed(int taskId, ComponentName topActivityName) {
        }

        /**
         * Called when the embedded task should be removed.
         */
        default void onTaskShouldBeRemoved() {
        }

        /**
         * Called back when a task move has been prevented.
         */
        default void onTaskMoveBePrevented() {
        }

        /**
         * Called when reusing an embedded task failed.
         * @param failedActivityName the activity that could not be reused.
         */
        default void onReusedEmbeddedTaskFailed(ComponentName failedActivityName) {
        }
    }

    /**
     * Registers the remote listener and this view's identity hash with the embedded window. A
     * failure is only logged, so the view still exists and later binder calls may fail.
     */
    public HnEmbeddedView(Context context, Handler mainHandler, IHnEmbeddedWindow embeddedWindow,
            int backMode, int touchMode, int boundsMode) {
        super(context);
        Slog.i(TAG, System.identityHashCode(this) + " : Create a HnEmbeddedView, back mode is "
                + backModeToString(backMode) + " , touch mode is " + touchModeToString(touchMode)
                + ", bounds mode is " + boundsModeToString(boundsMode));
        mContext = context;
        mMainHandler = mainHandler;

        // The surface is transparent and alpha-capable so the app content behind can show around
        // the embedded task.
        setUseAlpha();

        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSPARENT);

        mBackMode = backMode;
        mTouchMode = touchMode;
        mBoundsMode = boundsMode;
        mEmbeddedBinder = embeddedWindow;
        try {
            // Must be assigned before the binder calls, because getBinder reads it and every later
            // request is keyed by this binder.
            mRemoteListener = new HnEmbeddedWindowRemoteListener();
            mEmbeddedBinder.onHnEmbeddedViewCreate(mRemoteListener);
            mEmbeddedBinder.setHnEmbeddedViewInfo(getBinder(), System.identityHashCode(this));
        } catch (Exception e) {
            Slog.e(TAG, System.identityHashCode(this)
                    + " : IHnEmbeddedWindow.onHnEmbeddedViewCreate failed: " + e.getMessage());
        }
    }

    /**
     * Defaults to takeover back mode, deliver touch mode and normal bounds mode.
     */
    public HnEmbeddedView(Context context, Handler mainHandler,
            IHnEmbeddedWindow embeddedWindowBinder) {
        this(context, mainHandler, embeddedWindowBinder, HN_EMBEDDED_VIEW_BACK_MODE_TAKEOVER,
                HN_EMBEDDED_VIEW_TOUCH_MODE_DELIVER);
    }

    public HnEmbeddedView(Context context, Handler mainHandler,
            IHnEmbeddedWindow embeddedWindowBinder, int backMode, int touchMode) {
        this(context, mainHandler, embeddedWindowBinder, backMode, touchMode,
                HN_EMBEDDED_VIEW_BOUNDS_MODE_NORMAL);
    }

    private IBinder getBinder() {
        return mRemoteListener.asBinder();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        Slog.i(TAG, System.identityHashCode(this)
                + " : surfaceCreated, leash: " + mEmbeddedTaskLeash
                + " , initialized: " + mIsInitialized
                + " , listener isn't null: " + (mListener != null));
        // Set before the post so that updateTaskVisibility, run later, reports the task as
        // visible.
        mSurfaceCreated = true;

        Listener listener = mListener;
        // onInitialized fires only once per init cycle. A listener set after the first
        // surfaceCreated misses it until exit and re-creation.
        if (listener != null && !mIsInitialized) {
            mIsInitialized = true;
            listener.onInitialized();
        }
        // Posted so it runs after any task-appeared or transfer handler already queued, and so it
        // sees the leash they set.
        mMainHandler.post(() -> {
            if (mEmbeddedTaskLeash != null) {
                // Reparent surface to current surfaceView's surface.
                mTransaction.reparent(mEmbeddedTaskLeash, getSurfaceControl()).show(
                        mEmbeddedTaskLeash).apply();
                updateTaskVisibility();
            }
        });
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        Slog.i(TAG, System.identityHashCode(this)
                + " : HnEmbeddedView surfaceChanged, leash: " + mEmbeddedTaskLeash);
        // No task yet, so there are no bounds to push.
        if (mEmbeddedTaskLeash == null) {
            return;
        }
        onLocationChanged();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        Slog.i(TAG, System.identityHashCode(this)
                + " : HnEmbeddedView surfaceDestroyed, leash: " + mEmbeddedTaskLeash);
        // Cleared before the post so the queued update tells the shell the task is hidden.
        mSurfaceCreated = false;
        mMainHandler.post(() -> {
            if (mEmbeddedTaskLeash == null) {
                return;
            }
            updateTaskVisibility();
        });
    }

    @Override
    public void startActivity(Context context, Intent intent, Rect initBounds, int windowingMode)
            throws Exception {
        // Rejected before any binder call. The same check guards every request method below.
        if (!checkWithSystemSignature(context)) {
            throw new Exception("No system signature");
        }

        final IHnEmbeddedWindow herald = mEmbeddedBinder;
        try {
            Slog.i(TAG, System.identityHashCode(this) + " : startActivity intent: " + intent
                    + ", launchBounds: " + initBounds + ", taskMode: " + windowingMode);
            herald.startActivity(getBinder(), intent, initBounds, windowingMode);
        } catch (Exception e) {
            Slog.e(TAG, System.identityHashCode(this)
                    + " : IHnEmbeddedWindow.startActivity fail: " + e.getMessage());
            // Logged and then rethrown unchanged, so the caller still sees the binder failure.
            throw e;
        }
    }

    /**
     * Start the shortcut Activity in embedded window.
     * @param initBounds Initial region of the Activity.
     * @param windowingMode The task mode of the Activity.
     */
    @Override
    public void startShortcutActivity(Context context, @NonNull ShortcutInfo shortcut,
            Rect initBounds, int windowingMode) throws Exception {
        if (!checkWithSystemSignature(context)) {
            throw new Exception("No system signature");
        }

        final IHnEmbeddedWindow herald = mEmbeddedBinder;
        try {
            Slog.i(TAG, System.identityHashCode(this) + " : startShortcutActivity intent: "
                    + shortcut + ", launchBounds: " + initBounds + ", taskMode: " + windowingMode);
            herald.startShortcutActivity(getBinder(), shortcut, initBounds, windowingMode);
        } catch (Exception e) {
            Slog.e(TAG, System.identityHashCode(this)
                    + " : IHnEmbeddedWindow.startShortcutActivity fail: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Exit the embedded window, which will be removed from the embedded window framework.
     */
    @Override
    public void exitEmbeddedWindow(Context context) throws Exception {
        if (!checkWithSystemSignature(context)) {
            throw new Exception("No system signature");
        }

        final IHnEmbeddedWindow herald = mEmbeddedBinder;
        try {
            Slog.i(TAG, System.identityHashCode(this) + " : exitEmbeddedWindow.");
            // onReleased fires only after the binder exit call returns without throwing, and only
            // once per init cycle.
            herald.exitEmbeddedWindow(getBinder());
            Listener listener = mListener;
            if (listener != null && mIsInitialized) {
                listener.onReleased();
                mIsInitialized = false;
            }
        } catch (Exception e) {
            Slog.e(TAG, System.identityHashCode(this)
                    + " : IHnEmbeddedWindow.exitEmbeddedWindow fail: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Forces the start of an Activity in the embedded window.
     * @param context The context to start the Activity.
     * @param intent Used to set the Component of the Activity.
     * @param launchBounds The bounds in which to start the Activity.
     * @param taskMode The windowing mode of the Activity.
     * @throws Exception if the context has no system signature or the call fails.
     */
    @Override
    public void forceStartActivity(Context context, Intent intent, Rect launchBounds, int taskMode)
            throws Exception {
        if (!checkWithSystemSignature(context)) {
            throw new Exception("No system signature");
        }

        final IHnEmbeddedWindow herald = mEmbeddedBinder;
        try {
            Slog.i(TAG, System.identityHashCode(this) + " : forceStartActivity intent: " + intent
                    + ", launchBounds: " + launchBounds + ", taskMode: " + taskMode);
            herald.forceStartActivity(getBinder(), intent, launchBounds, taskMode);
        } catch (Exception e) {
            Slog.e(TAG, System.identityHashCode(this)
                    + " : IHnEmbeddedWindow.forceStartActivity fail: " + e.getMessage());
            throw e;
        }
    }

    /**
     * This API sends pending rules, translated to the system type, to the embedded window.
     * @param context The context to start the Activity.
     * @param rules The set of pending rules.
     * @param launchBounds The bounds in which to start the Activity.
     * @param taskMode The windowing mode of the Activity.
     * @param openImmediately Whether the request is forced.
     * @throws Exception if the context has no system signature or the call fails.
     */
    @Override
    public void sendPendingRequest(Context context, List<PendingRequestRule> rules,
            Rect launchBounds, int taskMode, boolean openImmediately) throws Exception {
        if (!checkWithSystemSignature(context)) {
            throw new Exception("No system signature");
        }
        // A null list throws here before the binder call; an empty list is sent as an empty list.
        List<PendingRequestRules> systemRules = rules.stream().map(rule ->
                rule.translateToSystemRule()).collect(Collectors.toList());

        final IHnEmbeddedWindow herald = mEmbeddedBinder;
        try {
            Slog.i(TAG, System.identityHashCode(this) + " : sendPendingRequest rules: "
                    + systemRules + ", launchBounds: " + launchBounds + ", taskMode: " + taskMode
                    + ", force: " + openImmediately);
            herald.sendPendingRequest(getBinder(), systemRules, launchBounds, taskMode,
                    openImmediately);
        } catch (Exception e) {
            Slog.e(TAG, System.identityHashCode(this) + " : IHnEmbeddedWindow.sendPendingRequest "
                    + "fail: " + e.getMessage());
            throw e;
        }
    }

    /**
     * This API is used to cancel pending request rules set by sendPendingRequest.
     * @param context The calling context.
     */
    @Override
    public void canclePendingRequest(Context context) throws Exception {
        if (!checkWithSystemSignature(context)) {
            throw new Exception("No system signature");
        }

        final IHnEmbeddedWindow herald = mEmbeddedBinder;
        try {
            Slog.i(TAG, System.identityHashCode(this) + " : canclePendingRequest.");
            herald.canclePendingRequest(getBinder());
        } catch (Exception e) {
            Slog.e(TAG, System.identityHashCode(this)
                    + " : IHnEmbeddedWindow.canclePendingRequest fail: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Sets the embedded window bounds to this view's bounds on screen, unless the bounds mode
     * is custom.
     */
    public void onLocationChanged() {
        // In custom bounds mode the embedded window places itself, so screen moves of this view
        // are ignored.
        if (mBoundsMode == HN_EMBEDDED_VIEW_BOUNDS_MODE_CUSTOM) {
            return;
        }
        getBoundsOnScreen(mTmpRect);
        getRootView().getBoundsOnScreen(mTmpRootRect);
        // A view not fully inside the root keeps its size but is moved to the origin. Example: a
        // 100x200 view at (50,2000) in a 1080x1920 root is sent as (0,0,100,200).
        if (!mTmpRootRect.contains(mTmpRect)) {
            mTmpRect.offsetTo(0, 0);
        }
        try {
            // Errors are logged and swallowed, because this runs from surface callbacks with no
            // caller to report to.
            mEmbeddedBinder.setBounds(getBinder(), mTmpRect);
        } catch (Exception e) {
            Slog.e(TAG, System.identityHashCode(this)
                    + " : IHnEmbeddedWindow.setBounds fail: " + e.getMessage());
        }
    }

    /**
     * Scales the embedded window.
     */
    public void scale(float scale) {
        if (mEmbeddedTaskLeash == null) {
            return;
        }
        Slog.i(TAG, System.identityHashCode(this)
                + " : scale embedded window, scale is " + scale + " , leash is " + mEmbeddedTaskLeash);
        // Uniform scale about the leash origin that replaces any earlier matrix rather than
        // multiplying it. Example: 0.5 draws a 1080-wide task 540 wide.
        mTransaction.setMatrix(mEmbeddedTaskLeash, scale, 0, 0, scale).apply();
    }

    /**
     * Translate the embedded window.
     */
    public void translate(float x, float y) {
        if (mEmbeddedTaskLeash == null) {
            return;
        }
        Slog.i(TAG, System.identityHashCode(this) + " : translate embedded window, offsetX: " + x +
                " , offsetY: " + y + " , leash is " + mEmbeddedTaskLeash);
        // Absolute position that replaces the earlier offset. A new task leash is reset to (0,0).
        mTransaction.setPosition(mEmbeddedTaskLeash, x, y).apply();
    }

    /**
     * Logs the requested mirror state of the embedded window task; no transform is applied.
     */
    public void setMirrorTask(boolean isMirror) {
        if (mEmbeddedTaskLeash == null) {
            return;
        }
        Slog.i(TAG, System.identityHashCode(this) + " : mirror embedded window, mirror: " + isMirror
                + " , leash is " + mEmbeddedTaskLeash);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered and removed under the same test. mTouchMode is only set in the constructor,
        // so adds and removes always pair.
        if (mTouchMode == HN_EMBEDDED_VIEW_TOUCH_MODE_DELIVER) {
            getViewTreeObserver().addOnComputeInternalInsetsListener(mInsetsComputer);
        }
    }

    @Override
    public void onDetachedFromWindow()  {
        super.onDetachedFromWindow();
        if (mTouchMode == HN_EMBEDDED_VIEW_TOUCH_MODE_DELIVER) {
            getViewTreeObserver().removeOnComputeInternalInsetsListener(mInsetsComputer);
        }
    }

    private void updateTaskVisibility() {
        try {
            // The shell takes a hidden flag, the inverse of the listener's visible flag: true
            // while no surface exists.
            mEmbeddedBinder.updateTaskVisibility(getBinder(), mSurfaceCreated == false);
            if (mListener != null) {
                mListener.onTaskVisibilityChanged(mSurfaceCreated);
            }
        } catch (Exception e) {
            Slog.e(TAG, System.identityHashCode(this) + " : IHnEmbeddedWindow.updateTaskVisibility"
                    + " fail: " + e.getMessage());
        }
    }

    private void setInterceptBackPressedOnTaskRoot(boolean intercept) {
        // Only one of this and the takeover call has effect, chosen by mBackMode. Other back mode
        // values send neither.
        if (mBackMode == HN_EMBEDDED_VIEW_BACK_MODE_NORMAL) {
            try {
                mEmbeddedBinder.setInterceptBackPressedOnTaskRoot(getBinder(), intercept);
            } catch (RemoteException e) {
                Slog.e(TAG, System.identityHashCode(this)
                        + " : IHnEmbeddedWindow.setInterceptBackPressedOnTaskRoot fail: "
                        + e.getMessage());
            }
        }
    }

    private void setTakeoverKeyEventOnHnEmbeddedWindowTask(boolean takeover) {
        if (mBackMode== HN_EMBEDDED_VIEW_BACK_MODE_TAKEOVER) {
            try {
                mEmbeddedBinder.setTakeoverKeyEventOnHnEmbeddedWindowTask(getBinder(), takeover);
            } catch (RemoteException e) {
                Slog.e(TAG, System.identityHashCode(this)
                        + " : IHnEmbeddedWindow.setInterceptBackPressedOnTaskRoot fail: "
                        + e.getMessage());
            }
        }
    }

    private boolean checkWithSystemSignature(Context context) {
        // A null context or empty package name is refused before PackageManager is queried.
        if (context == null || TextUtils.isEmpty(context.getPackageName())) {
            Slog.e(TAG, System.identityHashCode(this) + " : Judging system APP failure");
            return false;
        }

        // Only a package signed with the same certificate as the platform package passes.
        return context.getPackageManager().checkSignatures(
            context.getPackageName(), SYSTEM_PKG) == PackageManager.SIGNATURE_MATCH;
    }

    private final OnComputeInternalInsetsListener mInsetsComputer = (inoutInfo) -> {
        // An empty region means no other view claimed touch area, so the whole root is made
        // touchable first; otherwise subtracting would leave nothing.
        if (inoutInfo.touchableRegion.isEmpty()) {
            inoutInfo.setTouchableInsets(ViewTreeObserver.InternalInsetsInfo.TOUCHABLE_INSETS_REGION);
            View rootView = getRootView();
            rootView.getLocationInWindow(mTmpLocation);

            mTmpRootRect.set(mTmpLocation[0], mTmpLocation[1],
                rootView.getWidth(), rootView.getHeight());
            inoutInfo.touchableRegion.set(mTmpRootRect);
        }

        getLocationInWindow(mTmpLocation);
        mTmpRect.set(mTmpLocation[0], mTmpLocation[1],
            mTmpLocation[0] + getWidth(), mTmpLocation[1] + getHeight());
        // This view's area is cut out so touches there fall through to the embedded task. Example:
        // a root of 1080x1920 with this view at (0,960) and size 1080x960 leaves (0,0,1080,960)
        // touchable.
        inoutInfo.touchableRegion.op(mTmpRect, Region.Op.DIFFERENCE);
        if (mObscuredTouchRect != null) {
            // The obscured rect is added back after the cut, so that part of this view keeps
            // receiving touches itself.
            inoutInfo.touchableRegion.union(mObscuredTouchRect);
        }
    };

    public static String backModeToString(int mode) {
        switch (mode) {
            case HN_EMBEDDED_VIEW_BACK_MODE_NORMAL:
                return "normal";
            case HN_EMBEDDED_VIEW_BACK_MODE_TAKEOVER:
                return "takeover";
            default:
                return "unknown back mode: "  + mode;
        }
    }

    public static String touchModeToString(int mode) {
        switch (mode) {
            case HN_EMBEDDED_VIEW_TOUCH_MODE_INTERCEPT:
                return "intercept";
            case HN_EMBEDDED_VIEW_TOUCH_MODE_DELIVER:
                return "deliver";
            default:
                return "unknown touch mode: " + mode;
        }
    }

    public static String boundsModeToString(int mode) {
        switch (mode) {
            case HN_EMBEDDED_VIEW_BOUNDS_MODE_NORMAL:
                return "normal";
            case HN_EMBEDDED_VIEW_BOUNDS_MODE_CUSTOM:
                return "custom";
            default:
                return "unknown bounds mode: " + mode;
        }
    }

    private void onTaskAppearedInMainThread(SurfaceControl leash, int color) {
        // Replaces any previous leash without hiding it; a transfer is the path that hides the old
        // one.
        mEmbeddedTaskLeash = leash;
        Slog.i(TAG, System.identityHashCode(this) + " : onTaskAppearedInMainThread , mSurfaceCreated: "
                + mSurfaceCreated + " , leash: " + leash);
        // Clears shadow, corner, scale, offset, alpha and crop that the task may carry from
        // elsewhere, so it draws plainly inside this view.
        invokeSetShadowRadius(mTransaction, mEmbeddedTaskLeash, 0);
        mTransaction.setPosition(mEmbeddedTaskLeash, 0, 0)
                .setCornerRadius(mEmbeddedTaskLeash, 0)
                .setMatrix(mEmbeddedTaskLeash, 1, 0, 0, 1)
                .setAlpha(mEmbeddedTaskLeash, 1)
                .setCrop(mEmbeddedTaskLeash, null);
        // Without a surface there is nothing to parent to. The shell is told the task is hidden,
        // and surfaceCreated reparents it later.
        if (mSurfaceCreated) {
            // Reparent the SurfaceControl into this surface
            mTransaction.reparent(mEmbeddedTaskLeash, getSurfaceControl())
                    .show(mEmbeddedTaskLeash);
        } else {
            updateTaskVisibility();
        }

        // A single apply for the reset and the reparent, so the task never shows untransformed in
        // this view.
        mTransaction.apply();

        setInterceptBackPressedOnTaskRoot(true);
        setTakeoverKeyEventOnHnEmbeddedWindowTask(true);
        // Pushes this view's bounds right away, since no surfaceChanged may follow if the surface
        // already exists.
        onLocationChanged();

        // Any non-zero color sets the resize background color; zero leaves it unchanged.
        if (color != 0) {
            setResizeBackgroundColor(color);
        }

        if (mListener != null) {
            mListener.onTaskCreated();
        }
    }

    private void onTaskVanishedInMainThread() {
        Slog.i(TAG, System.identityHashCode(this) + " : onTaskVanishedInMainThread , mEmbeddedTaskLeash: "
                + mEmbeddedTaskLeash);
        // A null leash means the task already left, for example after a transfer out, so removal
        // is not reported twice.
        if (mEmbeddedTaskLeash == null) {
            return;
        }

        if (mListener != null) {
            mListener.onTaskRemovalStarted();
        }

        setInterceptBackPressedOnTaskRoot(false);
        setTakeoverKeyEventOnHnEmbeddedWindowTask(false);
        // Drops only the leash reference; the SurfaceControl itself is not released here.
        resetEmbeddedTaskInfo();
    }

    private void onTransferEmbeddedTaskInMainThread(int taskId, SurfaceControl leash) {
        Slog.i(TAG, System.identityHashCode(this) + " : onTransferEmbeddedTaskInMainThread , taskId: " + taskId +
                " , leash: " + leash + ", old leash: " + mEmbeddedTaskLeash);
        // A transfer is taken only while this view already holds a task.
        if (mEmbeddedTaskLeash == null) {
            return;
        }

        SurfaceControl oldLeash = mEmbeddedTaskLeash;
        mEmbeddedTaskLeash = leash;

        invokeSetShadowRadius(mTransaction, mEmbeddedTaskLeash, 0);
        mTransaction.setPosition(mEmbeddedTaskLeash, 0, 0)
                .setCornerRadius(mEmbeddedTaskLeash, 0 )
                .setMatrix(mEmbeddedTaskLeash, 1, 0, 0, 1)
                .setAlpha(mEmbeddedTaskLeash, 1)
                .setCrop(mEmbeddedTaskLeash, null)
                .hide(oldLeash)
                .apply();
        // Unlike the task-appeared path, bounds are not pushed here, so the transferred task keeps
        // the bounds it had.
        if (mSurfaceCreated) {
            // Reparent the SurfaceControl into this surface
            mTransaction.reparent(mEmbeddedTaskLeash, getSurfaceControl())
                    .show(mEmbeddedTaskLeash).apply();
        } else {
            updateTaskVisibility();
        }

        setInterceptBackPressedOnTaskRoot(true);
        setTakeoverKeyEventOnHnEmbeddedWindowTask(true);

        if (mListener != null) {
            mListener.onTransferEmbeddedTask(taskId);
        }
    }

    private void onEmbeddedTaskTransferredInMainThread() {
        Slog.i(TAG, System.identityHashCode(this) + " : onEmbeddedTaskTransferredInMainThread , mEmbeddedTaskLeash: "
                + mEmbeddedTaskLeash);
        // Ignored when no task is held.
        if (mEmbeddedTaskLeash == null) {
            return;
        }

        // The task moved to another view, so only the leash is dropped. onTaskRemovalStarted does
        // not fire, and back interception is not turned off.
        resetEmbeddedTaskInfo();
    }

    /**
     * Reached by reflection, so a platform without setShadowRadius only logs a warning. The rest
     * of the transaction still applies, and the shadow goes out with the caller's next apply.
     */
    private void invokeSetShadowRadius(Transaction transaction, SurfaceControl leash, float value) {
        try {
            Class<?> surfaceControlClass = Class.forName("android.view.SurfaceControl");
            Class<?> transactionClass = Class.forName("android.view.SurfaceControl$Transaction");
            Method setShadowRadiusMethod = transactionClass.getMethod("setShadowRadius",
                    surfaceControlClass, float.class);
            setShadowRadiusMethod.invoke(transaction, leash, value);
        } catch (Exception e) {
            Slog.w(TAG, "invoke setShadowRadius failed.", e);
        }
    }

    /**
     * This method can be used to query information about an embedded-view.
     * @return A string containing the information queried.
     */
    public String getEmbeddedViewInfo() {
        // Reads the volatile leash, so it may be called from any thread.
        return " HnEmbeddedView: " + System.identityHashCode(this)
                + " leash: " + mEmbeddedTaskLeash;
    }

    private void resetEmbeddedTaskInfo() {
        mEmbeddedTaskLeash = null;
    }

    /**
     * Sets the listener that receives embedded window events.
     * @param listener Callback needed.
     */
    public void setListener(Listener listener) {
        // Read without synchronization from both binder and main threads, so it is best set before
        // the surface is created.
        mListener = listener;
    }

    /**
     * Sets a region added back to the touchable region of the window.
     */
    public void setObscuredTouchRect(Rect obscuredRect) {
        mObscuredTouchRect = obscuredRect;
    }
}
