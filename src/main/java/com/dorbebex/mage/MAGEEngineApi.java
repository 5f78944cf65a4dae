/*
 * Connects an Android host to a native rendering engine. It loads a shared library, gets a native
 * handle from loadNativeCode, and forwards lifecycle, surface, window, configuration and touch
 * events to native methods that take that handle. Messages for the engine are either sent at once
 * on the calling thread or queued in mEventQueue and mMessagerQueue, which are drained when
 * onNativeEngineUpdated runs. Native code answers through onNativeMessage and the onNativeEngine*
 * methods, which also record the render thread id. onCreate must run first to read manifest
 * meta-data, load the library and create the handle; onDestroy tears this down and zeroes the
 * handle.
 */
package com.dorbebex.mage;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.dorbebex.mage.MAGESurfaceView.MAGERenderMode;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one engine session at a time. Most native forwards check isMageLibraryLoaded, while
 * message sends check that mNativeHandle is non-zero. Lifecycle methods only warn when they are
 * called off the UI thread; they still run.
 */
public class MAGEEngineApi {

  private static final String TAG = "MAGEEngineApi";
  /**
   * Set to the most recently constructed object, since each constructor overwrites it, and cleared
   * by releaseInstance. getInstance returns null before any construction or after a release.
   */
  private static MAGEEngineApi instance = null;

  private Context mContext;
  // reset 0 if destroy
  private long mNativeHandle = 0;
  /**
   * Set by onDestroy and cleared by onCreate and onStart. While it is true, the surface, focus and
   * configuration forwards are skipped and isValid returns false.
   */
  private boolean mDestroyed = false;

  // version
  private final int VERSION_2 = 250211;
  /**
   * Device and package details collected in onCreate: model, build fingerprint, API level, board,
   * brightness, screen size and SDK version. onDestroy clears them.
   */
  private final HashMap<String, String> mDfxInfo = new HashMap<>();
  /**
   * Key under which the thermal listener installed in onCreate sends the thermal level's ordinal
   * to the engine.
   */
  private final String VFX_MESSAGE_KEY_ThermalLevel = "VFX_ThermalLevel";

  /**
   * Read from the mage.print.hiviewlog meta-data in onCreate; a missing key reads as false. When
   * true, reportToHiView also writes each report to the debug log.
   */
  private boolean printReportToHiView = false;
  /**
   * Master switch for reporting. When false, reportToHiView returns early and
   * onNativeEngineDestroyed skips statistics. It stays true unless the meta-data key
   * mage.report.hiviewlog is present and false.
   */
  private boolean reportLogToHiView = true;
  /**
   * Native message keys that onNativeMessage consumes itself instead of passing on to listeners. A
   * dfx-info value is forwarded as a report; a runtime-version value sets mageRuntimeVersion.
   */
  private final String DFX_KEY = "dfx-info";
  private final String RUNTIME_VERSION_KEY = "runtime-version";

  // adb cmd
  private MAGEActionReceiver actionReceiver = null;

  /**
   * Cached by runAfterFrameRenderEnd so the reflective class lookup happens only once per session;
   * onDestroy clears it.
   */
  private Class<?> ccHelperObjectCls = null;

  /**
   * Main-looper handler created in onCreate. onDestroy removes its pending posts and sets it to
   * null. sendMessageToEngineOnUIThread checks it for null; setRenderMode and requestRender post
   * to it directly when called off the UI thread.
   */
  private Handler uiHandler = null;

  /**
   * Starts as continuous. In RENDERMODE_WHEN_DIRTY, each lifecycle, surface and focus forward
   * first sends a requestRender message before calling native code.
   */
  private MAGERenderMode mRenderMode = MAGERenderMode.RENDERMODE_CONTINUOUSLY;

  /**
   * Reset to 0 by onCreate and set only from a runtime-version message in onNativeMessage.
   */
  private int mageRuntimeVersion = 0;

  /**
   * Version code of the runtime package. 0 means it has not been read yet, so
   * getRuntimeVersionCode repeats the lookup until it gets a positive value.
   */
  private long mageRuntimeLibraryVersionCode = 0;

  /**
   * Single hook, set by the constructor or setEngineApiHookCallback. In onCreate and onDestroy it
   * is notified before the registered list.
   */
  private MAGEEngineApiHookCallback mCallback = null;
  /**
   * Hooks added by registerEngineApiHookCallback under the list's own lock. onDestroy calls each
   * in order and then clears the list.
   */
  private final ArrayList<MAGEEngineApiHookCallback> mCallbacks = new ArrayList<>();

  /**
   * Guards mEngineMessageCallback and mEngineMessageCallbacks, so onNativeMessage never iterates
   * while listeners are added, removed or replaced from another thread.
   */
  private final Object mEngineMessageLock = new Object();
  private MAGEEngineMessageCallback mEngineMessageCallback = null;
  /**
   * A plain list, so registering the same listener twice delivers each message to it twice.
   */
  private final ArrayList<MAGEEngineMessageCallback> mEngineMessageCallbacks = new ArrayList<>();

  /**
   * Runnables for the engine thread. They are appended under mRunnableLock and run in FIFO order
   * by onNativeEngineUpdated before mMessagerQueue is drained.
   */
  private final LinkedList<Runnable> mEventQueue = new LinkedList<>();
  /**
   * MAGEMessager items queued by sendMessage from threads other than the render thread. They are
   * sent in arrival order during onNativeEngineUpdated.
   */
  private final LinkedList<MAGEMessager> mMessagerQueue = new LinkedList<>();
  /**
   * Shared lock for both queues, so producers on other threads wait while the engine thread drains
   * a batch.
   */
  private final Object mRunnableLock = new Object();
  /**
   * Created in onCreate. Its thermal level changes are forwarded to the engine through
   * sendMessageToEngine, so they arrive on the next engine update.
   */
  private MAGEADPFManager adpfManager = null;

  /**
   * Set true once a library load is attempted with a non-empty name, so a repeated onCreate skips
   * loading. onDestroy sets it false after unloadNativeCode.
   */
  private boolean isMageLibraryLoaded = false;
  /**
   * Engine thread id, -1 until onNativeMessage or onNativeEngineStarted records it. isRenderThread
   * compares against it, so before that isRenderThread is false for every thread.
   */
  private int renderThreadId = -1;

  /**
   * Created in onCreate. The swing, gazing and blow-air methods call it without a null check, so
   * they need onCreate to have run.
   */
  private MAGEInteractionManager interactionManager = null;

  /**
   * Manifest meta-data for this package, read in onCreate. It is null if that lookup throws, and
   * every reader here checks for that.
   */
  private Bundle applicationMetaBundle = null;

  /**
   * Resolved by callGlobalObjectInit and used again by onDestroy to invoke destroy; onDestroy then
   * clears it.
   */
  private Class<?> ccGlobalObjectCls = null;
  private Class<?> ccMediaPlayerCls = null;

  /**
   * Stored locally so wakeUpEngineSleep sends a wake message only when the engine was told to wait
   * on a condition variable.
   */
  private EngineSleepMode sleepMode = EngineSleepMode.SLEEP_FOR;

  /**
   * Observers notified from the native start, update and destroy callbacks while the list's lock
   * is held.
   */
  private final ArrayList<MAGEEngineLifecycleCallback> mEngineLifecycleCallbacks = new ArrayList<>();

  /**
   * Optional host override consulted before the meta bundle by the getApplicationMeta* getters.
   */
  private MAGEApplicationMetaDataCallback applicationMetaDataCallback = null;

  /**
   * Holds the settings suffix and version when setMageSettingCustomizeInfo runs before the meta
   * bundle exists. onCreate copies them into the bundle after reading it.
   */
  private String mageSettingCustomizeInfoName = null;
  private int mageSettingCustomizeInfoVersion = 0;

  /**
   * setEngineSleepMode sends the ordinal to the engine, so reordering these constants changes the
   * value native code receives: SLEEP_FOR is 0, CONDITION_VARIABLE_WAIT is 1.
   */
  public enum EngineSleepMode {
    SLEEP_FOR,
    CONDITION_VARIABLE_WAIT,
  }

  /**
   * Category of a diagnostic report. getName supplies the MageCategory value written by
   * assembleDFXJson.
   */
  public enum DFXCategory {
    UIThread("UIThread"),
    RenderThread("RenderThread"),
    Problem("Problem"),
    VFXApi("VFXApi");

    private String name;

    DFXCategory(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

  }

  /**
   * Problem type written as MageTypeName, and only for the VFXApi and Problem categories. None has
   * an empty name.
   */
  public enum DFXProblemType {
    None(""),
    IOFile("IOFile"),
    ApiCall("ApiCall");

    private String name;

    DFXProblemType(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

  }

  /**
   * Host hooks that receive the application context. onCreate runs them after the native handle is
   * created; onDestroy runs them after native code is unloaded.
   */
  public interface MAGEEngineApiHookCallback {

    void onCreate(Context applicationContext);

    void onDestroy(Context applicationContext);

  }

  /**
   * Lets the host override manifest meta-data. Returning an empty Optional makes the matching
   * getter fall back to the bundle.
   */
  public interface MAGEApplicationMetaDataCallback {

    Optional<String> getApplicationMetaString(String metaKey);

    Optional<Integer> getApplicationMetaInt(String metaKey);

    Optional<Boolean> getApplicationMetaBoolean(String metaKey);

  }

  /**
   * Engine lifecycle observers. They are called while the list lock is held, so a callback that
   * registers or unregisters from another thread waits until the loop ends.
   */
  public interface MAGEEngineLifecycleCallback {

    void onStarted();

    void onUpdated();

    void onDestroyed();

  }

  /**
   * Receives every native message whose key is not consumed by onNativeMessage, and only while
   * isValid is true.
   */
  public interface MAGEEngineMessageCallback {

    void onMessage(String key, String value);

  }

  /**
   * Called after a MAGEMessager payload has been passed to native code, with that message's key.
   */
  public interface MAGEMessagerCallback {

    void onProcessed_RenderThread(String key);
  }

  /**
   * A message that can carry a string, a float array, or both under one key. Each non-null payload
   * is sent separately and fires callback once, so a message with both payloads fires it twice.
   */
  public class MAGEMessager {

    public String key = null;
    public String value = null;
    public float[] valueFloatArray = null;
    public MAGEMessagerCallback callback = null;
  }

  /**
   * Makes itself the shared instance, replacing any earlier one; no hook is set.
   */
  public MAGEEngineApi() {
    instance = this;
  }

  public MAGEEngineApi(MAGEEngineApiHookCallback callback) {
    mCallback = callback;
    instance = this;
  }

  /**
   * May return null before construction or after releaseInstance.
   */
  public static MAGEEngineApi getInstance() {
    return instance;
  }

  public static boolean isInstanceValid() {
    return instance != null;
  }

  /**
   * Only drops the static reference; it does not destroy the engine, so onDestroy must be called
   * separately.
   */
  public static void releaseInstance() {
    instance = null;
  }

  public boolean isUIThread() {
    return (Looper.getMainLooper() == Looper.myLooper());
  }

  /**
   * Compares the calling thread's id with the recorded render thread id.
   */
  public boolean isRenderThread() {
    return (android.os.Process.myTid() == renderThreadId);
  }

  /**
   * Picks the library name in priority order: the default mage, then android.app.lib_name or
   * mage.lib.name from this app's meta-data, then the SoFilename meta-data of the runtime package
   * if it is installed. Example: lib_name "game" with runtime SoFilename "engine" loads engine.
   * loadLibrary throws UnsatisfiedLinkError out of onCreate if the library cannot be found.
   */
  private void onLoadNativeLibraries(Context context) {
    if (isMageLibraryLoaded) {
      Log.i(TAG, "onLoadNativeLibraries already loaded...");
      return;
    }

    ApplicationInfo appInfo = null;
    try {
      // The runtime package's own meta-data can override the library name chosen by the app.
      appInfo = context.getPackageManager().getApplicationInfo("com.hihonor.mageruntime", PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      Log.w(TAG, "Not find mage runtime application info !!! " + e.getLocalizedMessage());
    }

    // Stays mage when the app has no meta-data.
    String libName = "mage";
    // If both keys are empty it falls back to mage again, so the override below always starts from
    // a name.
    if (applicationMetaBundle != null) {
      libName = applicationMetaBundle.getString("android.app.lib_name");
      if (TextUtils.isEmpty(libName)) {
        libName = applicationMetaBundle.getString("mage.lib.name");
      }
      if (TextUtils.isEmpty(libName)) {
        libName = "mage";
      }
    }
    if (appInfo != null) {
      Bundle metaData = appInfo.metaData;
      if (metaData != null) {
        // The two-argument getString keeps libName when the key is absent.
        libName = metaData.getString("com.dorbebex.mageruntime.SoFilename", libName);
      }
    }

    // ready to load library
    if (!TextUtils.isEmpty(libName)) {
      isMageLibraryLoaded = true;
      Log.i(TAG, "ready to load library:" + libName);
      System.loadLibrary(libName);
    } else {
      isMageLibraryLoaded = false;
    }
  }

  /**
   * Loads a library ahead of onCreate, so onLoadNativeLibraries returns early and keeps this
   * choice. Any Throwable, such as UnsatisfiedLinkError, is caught and resets the flag, so
   * onCreate then tries its own library name.
   */
  public void loadLibraryBeforeOnCreate(String libraryName) {
    try {
      isMageLibraryLoaded = true;
      System.loadLibrary(libraryName);
    } catch (Throwable e) {
      e.printStackTrace();
      isMageLibraryLoaded = false;
      Log.e(TAG, "loadLibraryBeforeOnCreate failed, " + e.getLocalizedMessage());
    }
  }

  /**
   * Returns the canonical path, with links and dot segments resolved. If that throws IOException
   * it returns the absolute path. A null file, which getExternalFilesDir returns when storage is
   * unavailable, gives null.
   */
  private static String getAbsolutePath(File file) {
    if (null != file) {
      try {
        return file.getCanonicalPath();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (null != file) {
      return file.getAbsolutePath();
    } else {
      return null;
    }
  }

  /**
   * Order matters. Meta-data is read before onLoadNativeLibraries picks the library name, the
   * library is loaded before loadNativeCode creates the handle, and hooks, thermal forwarding and
   * reports run once that handle exists.
   */
  public void onCreate(Context context, AssetManager assetManager) {
    uiHandler = new Handler(Looper.getMainLooper());

    // Clears the destroyed state and cached runtime values so the object can be used again after
    // onDestroy.
    mDestroyed = false;
    mContext = context.getApplicationContext();
    mageRuntimeLibraryVersionCode = 0;
    mageRuntimeVersion = 0;

    // read
    try {
      // This reads this app's own meta-data, unlike onLoadNativeLibraries, which reads the runtime
      // package's.
      ApplicationInfo appInfo = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      applicationMetaBundle = appInfo.metaData;
    } catch (Throwable e) {
      e.printStackTrace();
      applicationMetaBundle = null;

      Log.e(TAG, "onCreate get meta data failed!!!");
    }

    // A missing key reads as false, which keeps debug logging of reports off.
    printReportToHiView =
        applicationMetaBundle != null ? applicationMetaBundle.getBoolean("mage.print.hiviewlog")
            : false;

    // containsKey is checked so an absent key keeps the default of true instead of reading it as
    // false.
    if (applicationMetaBundle != null && applicationMetaBundle.containsKey("mage.report.hiviewlog")) {
      reportLogToHiView = applicationMetaBundle.getBoolean("mage.report.hiviewlog");
    }

    // Applies settings recorded by setMageSettingCustomizeInfo before the bundle was available.
    if (applicationMetaBundle != null && mageSettingCustomizeInfoName != null) {
      applicationMetaBundle.putString("mage.configs.magesettings.suffix", mageSettingCustomizeInfoName);
      applicationMetaBundle.putInt("mage.configs.magesettings.version",
          mageSettingCustomizeInfoVersion);
    }

    // load so
    onLoadNativeLibraries(context);

    // The three paths are passed to native code. Each can be null when the directory is
    // unavailable.
    String filesDir = getAbsolutePath(context.getFilesDir());
    String obbDir = getAbsolutePath(context.getObbDir());
    String externalFilesDir = getAbsolutePath(context.getExternalFilesDir(null));

    // report
    mDfxInfo.put("PackageName", context.getPackageName());
    mDfxInfo.put("Model", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
    mDfxInfo.put("SysOsInfo", TextUtils.isEmpty(Build.FINGERPRINT) ? "" : Build.FINGERPRINT);
    mDfxInfo.put("AndroidApi", String.valueOf(Build.VERSION.SDK_INT));
    mDfxInfo.put("ChipType", TextUtils.isEmpty(Build.BOARD) ? "" : Build.BOARD);
    // Reads 0 if the brightness setting cannot be read.
    int brightness =
        Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    mDfxInfo.put("ScreenBrightness", String.valueOf(brightness));
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // Written as width, X, height, for example 1080X2400, using the default display size in
    // pixels.
    mDfxInfo.put("ScreenSize", String.valueOf(wm.getDefaultDisplay().getWidth())
        .concat("X").concat(String.valueOf(wm.getDefaultDisplay().getHeight())));
    mDfxInfo.put("VFXVersion", String.valueOf(VERSION_2));
    Log.d(TAG, "MAGE JAVA SDK :" + VERSION_2 + "," + isUIThread());
    Log.d(TAG, "filesDir=" + filesDir);
    Log.d(TAG, "obbDir=" + obbDir);
    Log.d(TAG, "externalFilesDir=" + externalFilesDir);
    Log.d(TAG,
        "printReportToHiView:" + printReportToHiView + ",reportLogToHiView:"
            + reportLogToHiView);

    // Without a loaded library the handle stays 0, so isValid is false and every message send
    // returns early.
    if (isMageLibraryLoaded) {
      mNativeHandle = loadNativeCode(context, assetManager, filesDir, obbDir, externalFilesDir);
    } else {
      Log.e(TAG, "Mage library not loaded, loadNativeCode call failed !!!");
    }

    // Reflective setup of helper classes. A missing class or method is only logged, so onCreate
    // continues without them.
    callGlobalObjectInit();
    callMediaPlayerInit();

    // Hooks run after loadNativeCode, so they can send messages through the new handle.
    if (mCallback != null) {
      mCallback.onCreate(mContext);
    }
    for (MAGEEngineApiHookCallback callback : mCallbacks) {
      callback.onCreate(mContext);
    }

    // adpf
    adpfManager = new MAGEADPFManager(context);
    // Sends the thermal level as its enum ordinal through the event queue, so native code receives
    // it on the engine thread at the next update.
    adpfManager.setThermalLevelChangeListener(thermalLevel -> sendMessageToEngine(VFX_MESSAGE_KEY_ThermalLevel,
        String.valueOf(thermalLevel.ordinal())));
    adpfManager.onCreate();

    // report
    reportToHiView(assembleAppInfoDFXJson());

    // Created last and given this object, so the interaction helper can reach the engine.
    interactionManager = new MAGEInteractionManager(this);

    // adb
    if (applicationMetaBundle != null && applicationMetaBundle.getBoolean("mage.adb.cmd")) {
      // Runs only when the meta-data flag mage.adb.cmd is true. An earlier receiver is
      // unregistered first, so a repeated onCreate does not register a second one.
      if (actionReceiver != null) {
        mContext.getApplicationContext().unregisterReceiver(actionReceiver);
        actionReceiver = null;
      }
      actionReceiver = new MAGEActionReceiver(this);
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("com.dorbebex.mage.adb.cmd");
      // RECEIVER_EXPORTED lets broadcasts from outside the app, such as shell commands, reach the
      // receiver.
      mContext.getApplicationContext().registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }
  }

  /**
   * Calls the static init with the application context, a null activity and false. Any reflection
   * failure is logged and onCreate carries on. The class reference stays set when only the method
   * lookup or the call fails.
   */
  private void callGlobalObjectInit() {
    try {
      ccGlobalObjectCls = Class.forName("com.cocos.lib.GlobalObject");
      Method init = ccGlobalObjectCls.getMethod("init", Context.class, Activity.class, boolean.class);
      init.invoke(null, mContext, null, false);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      Log.e(TAG, "onCreate, not find GlobalObject class, " + e.getLocalizedMessage());
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      Log.e(TAG, "onCreate, not find GlobalObject class, " + e.getLocalizedMessage());
    } catch (InvocationTargetException e) {
      e.printStackTrace();
      Log.e(TAG, "onCreate, not find GlobalObject class, " + e.getLocalizedMessage());
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      Log.e(TAG, "onCreate, not find GlobalObject class, " + e.getLocalizedMessage());
    }
  }

  /**
   * init() is invoked statically, and its returned object then receives setApplicationContext.
   * Failures are logged and skipped.
   */
  private void callMediaPlayerInit() {
    try {
      ccMediaPlayerCls = Class.forName("com.cocos.lib.MediaPlayerImpl");
      Method method = ccMediaPlayerCls.getMethod("init");
      Object obj = method.invoke(null);
      method = ccMediaPlayerCls.getMethod("setApplicationContext", Context.class);
      method.invoke(obj, mContext);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      Log.e(TAG, "callMediaPlayerInit, ClassNotFoundException, " + e.getLocalizedMessage());
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      Log.e(TAG, "callMediaPlayerInit, NoSuchMethodException, " + e.getLocalizedMessage());
    } catch (InvocationTargetException e) {
      e.printStackTrace();
      Log.e(TAG, "callMediaPlayerInit, InvocationTargetException, " + e.getLocalizedMessage());
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      Log.e(TAG, "callMediaPlayerInit, IllegalAccessException, " + e.getLocalizedMessage());
    }
  }

  /**
   * Clears mDestroyed, so surface and focus forwards work again after onDestroy. Only the native
   * start call needs the library flag.
   */
  public void onStart() {
    if (!isUIThread()) {
      Log.w(TAG, "onStart must call on ui thread !!!");
    }
    reportToHiView(
        assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "onStart"));

    mDestroyed = false;

    if (isMageLibraryLoaded) {
      // In on-demand mode a render request is sent before the native call, so the state change
      // gets a frame.
      if (mRenderMode == MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
        requestRender();
      }
      onStartNative(mNativeHandle);
    } else {
      Log.e(TAG, "Mage library not loaded, onStartNative call failed !!!");
    }
  }

  /**
   * Unlike onDestroy, this leaves mDestroyed and the handle untouched, so onStart can resume the
   * same native session.
   */
  public void onStop() {
    if (!isUIThread()) {
      Log.w(TAG, "onStop must call on ui thread !!!");
    }
    reportToHiView(
        assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "onStop"));

    if (isMageLibraryLoaded) {
      if (mRenderMode == MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
        requestRender();
      }
      onStopNative(mNativeHandle);
    } else {
      Log.e(TAG, "Mage library not loaded, onStopNative call failed !!!");
    }
  }

  public void onResume() {
    if (!isUIThread()) {
      Log.w(TAG, "onResume must call on ui thread !!!");
    }
    reportToHiView(
        assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "onResume"));

    if (isMageLibraryLoaded) {
      if (mRenderMode == MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
        requestRender();
      }
      onResumeNative(mNativeHandle);
    } else {
      Log.e(TAG, "Mage library not loaded, onResumeNative call failed !!!");
    }

    // Interaction sensing follows the resume and pause of the host.
    if (interactionManager != null) {
      interactionManager.onResume();
    }
  }

  public void onPause() {
    if (!isUIThread()) {
      Log.w(TAG, "onPause must call on ui thread !!!");
    }
    reportToHiView(
        assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "onPause"));

    if (isMageLibraryLoaded) {
      if (mRenderMode == MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
        requestRender();
      }
      onPauseNative(mNativeHandle);
    } else {
      Log.e(TAG, "Mage library not loaded, onPauseNative call failed !!!");
    }

    if (interactionManager != null) {
      interactionManager.onPause();
    }
  }

  /**
   * Alias for onStop, so it also sends the stop report and calls the native stop.
   */
  public void pauseRender() {
    onStop();
  }

  /**
   * Alias for onStart, which also clears mDestroyed.
   */
  public void resumeRender() {
    onStart();
  }

  /**
   * Checks the handle rather than the library flag, because ticking needs a created engine and not
   * only a loaded library.
   */
  public void onEngineTick() {
    if (mNativeHandle != 0) {
      onTickNative(mNativeHandle);
    } else {
      Log.e(TAG, "Mage library not loaded, onEngineTick call failed !!!");
    }
  }

  /**
   * Teardown order: unregister the receiver, report, wake a sleeping engine, mark destroyed,
   * destroy the native surface, unload native code and zero the handle, then notify hooks and
   * clear queues, listeners, helpers and the context.
   */
  public void onDestroy() {
    if (!isUIThread()) {
      Log.w(TAG, "onDestroy must call on ui thread !!!");
    }
    if (actionReceiver != null) {
      mContext.getApplicationContext().unregisterReceiver(actionReceiver);
      actionReceiver = null;
    }

    reportToHiView(
        assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "onDestroy"));

    // On the UI thread this sends the wake message at once, while the handle is still non-zero. It
    // sends only in CONDITION_VARIABLE_WAIT mode.
    wakeUpEngineSleep(0);
    mDestroyed = true;

    // need surfaceDestroyedNative if not called surfaceDestroyed before.
    if (mNativeHandle != 0) {
      // This native call runs even if surfaceDestroyed already ran, because surfaceDestroyed
      // forwards only while not destroyed and is skipped from here on.
      Log.i(TAG, "call surfaceDestroyed from onDestroy");
      if (mRenderMode == MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
        requestRender();
      }
      onSurfaceDestroyedNative(mNativeHandle);
    } else {
      Log.e(TAG, "Mage library not loaded, onSurfaceDestroyedNative call failed !!!");
    }

    if (isMageLibraryLoaded) {
      // Clearing the flag lets a later onCreate take the load path again; System.loadLibrary
      // returns quietly for a library that is already loaded.
      unloadNativeCode(mNativeHandle);
      isMageLibraryLoaded = false;
    } else {
      Log.e(TAG, "Mage library not loaded, unloadNativeCode call failed !!!");
    }
    // A zero handle makes every later send, tick and isValid check treat the engine as absent.
    mNativeHandle = 0;

    // Hooks run after native code is gone, so they must not send engine messages.
    if (mCallback != null) {
      mCallback.onDestroy(mContext);
    }
    for (MAGEEngineApiHookCallback callback : mCallbacks) {
      callback.onDestroy(mContext);
    }

    try {
      Method destroy;
      // The reflective destroy lookup is done only when callGlobalObjectInit resolved the class.
      if (ccGlobalObjectCls != null) {
        destroy = ccGlobalObjectCls.getMethod("destroy");
        destroy.invoke(mContext);
      }
      ccGlobalObjectCls = null;
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    // The single message listener is cleared here, while the single hook mCallback is kept for a
    // later onCreate.
    mEngineMessageCallback = null;

    // Pending events and messages are dropped without running and without firing their callbacks.
    mEventQueue.clear();
    mMessagerQueue.clear();
    mCallbacks.clear();
    mEngineMessageCallbacks.clear();
    mEngineLifecycleCallbacks.clear();

    // The listener is detached before the manager is destroyed, so no late thermal change queues a
    // message.
    adpfManager.setThermalLevelChangeListener(null);
    adpfManager.onDestroy();

    mDfxInfo.clear();

    interactionManager.onStopSwingGesture();
    interactionManager.onStopSwingGazing();

    ccHelperObjectCls = null;
    // Removes any pending posted sends, such as requestRender or setRenderMode messages, before
    // the handler is dropped.
    uiHandler.removeCallbacksAndMessages(null);
    uiHandler = null;
    mContext = null;
  }

  /**
   * The report is sent even when destroyed. Forwarding is skipped after onDestroy until onStart or
   * onCreate clears mDestroyed.
   */
  public void surfaceCreated(Surface surface) {
    reportToHiView(
        assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "surfaceCreated"));
    if (!mDestroyed) {
      if (isMageLibraryLoaded) {
        Log.i(TAG, "surfaceCreated");
        if (mRenderMode == MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
          requestRender();
        }
        onSurfaceCreatedNative(mNativeHandle, surface);
      } else {
        Log.e(TAG, "Mage library not loaded, onSurfaceCreatedNative call failed !!!");
      }
    } else {
      Log.w(TAG, "call surfaceCreated failed, because has destroyed!!!");
    }
  }

  /**
   * format, width and height are passed through unchanged. The log line shows the size as
   * width*height, for example 1080*2400.
   */
  public void surfaceChanged(Surface surface, int format, int width, int height) {
    reportToHiView(
        assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "surfaceChanged"));
    if (!mDestroyed) {
      if (isMageLibraryLoaded) {
        Log.i(TAG, "surfaceChanged:" + width + "*" + height);
        if (mRenderMode == MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
          requestRender();
        }
        onSurfaceChangedNative(mNativeHandle, surface, format, width, height);
      } else {
        Log.e(TAG, "Mage library not loaded, onSurfaceChangedNative call failed !!!");
      }
    } else {
      Log.w(TAG, "call surfaceChanged failed, because has destroyed!!!");
    }
  }

  public void surfaceRedrawNeeded(Surface surface) {
    reportToHiView(
        assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "surfaceRedrawNeeded"));
    if (!mDestroyed) {
      if (isMageLibraryLoaded) {
        Log.i(TAG, "surfaceRedrawNeeded");
        if (mRenderMode == MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
          requestRender();
        }
        onSurfaceRedrawNeededNative(mNativeHandle, surface);
      } else {
        Log.e(TAG, "Mage library not loaded, onSurfaceRedrawNeededNative call failed !!!");
      }
    } else {
      Log.w(TAG, "call surfaceRedrawNeeded failed, because has destroyed!!!");
    }
  }

  /**
   * After onDestroy the native call is skipped, because onDestroy already makes the same native
   * surface-destroyed call itself.
   */
  public void surfaceDestroyed(Surface surface) {
    Log.i(TAG, "call surfaceDestroyed from surfaceDestroyed");
    reportToHiView(
        assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "surfaceDestroyed"));
    if (!mDestroyed) {
      if (isMageLibraryLoaded) {
        if (mRenderMode == MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
          requestRender();
        }
        onSurfaceDestroyedNative(mNativeHandle);
      } else {
        Log.e(TAG, "Mage library not loaded, onSurfaceDestroyedNative call failed !!!");
      }
    } else {
      Log.w(TAG, "call surfaceDestroyed failed, because has destroyed!!!");
    }
  }

  /**
   * Forwards the focus flag only while the session is not destroyed and the library is loaded.
   */
  public void onWindowFocusChanged(boolean hasFocus) {
    reportToHiView(
        assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "onWindowFocusChanged"));
    if (!mDestroyed) {
      if (isMageLibraryLoaded) {
        Log.i(TAG, "onWindowFocusChanged:" + hasFocus);
        if (mRenderMode == MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
          requestRender();
        }
        onWindowFocusChangedNative(mNativeHandle, hasFocus);
      } else {
        Log.e(TAG, "Mage library not loaded, onWindowFocusChangedNative call failed !!!");
      }
    } else {
      Log.w(TAG, "call onWindowFocusChanged failed, because has destroyed!!!");
    }
  }

  /**
   * Unlike the surface forwards, this sends no report and no render request, and newConfig is only
   * logged. The native side gets just the handle.
   */
  public void onConfigurationChanged(Configuration newConfig) {
    if (!mDestroyed) {
      if (isMageLibraryLoaded) {
        Log.i(TAG, "onConfigurationChanged:" + newConfig.toString());
        onConfigurationChangedNative(mNativeHandle);
      } else {
        Log.e(TAG, "Mage library not loaded, onConfigurationChangedNative call failed !!!");
      }
    } else {
      Log.w(TAG, "call onConfigurationChangedNative failed, because has destroyed!!!");
    }
  }

  /**
   * Guarded only by the library flag, not by mDestroyed, so it forwards even after the session is
   * marked destroyed.
   */
  public void onAttachedToWindow() {
    if (isMageLibraryLoaded) {
      Log.i(TAG, "onAttachedToWindow");
      onAttachToWindowNative(mNativeHandle);
    } else {
      Log.e(TAG, "Mage library not loaded, onAttachToWindowNative call failed !!!");
    }
  }

  /**
   * Same guard as onAttachedToWindow.
   */
  public void onDetachedFromWindow() {
    if (isMageLibraryLoaded) {
      Log.i(TAG, "onDetachedFromWindow");
      onDetachedFromWindowNative(mNativeHandle);
    } else {
      Log.e(TAG, "Mage library not loaded, onDetachedFromWindowNative call failed !!!");
    }
  }

  // native api
  private native long loadNativeCode(Context context, AssetManager assetManager,
      String filesDir,
      String obbDir, String externalFilesDir);

  /**
   * Takes the handle returned by loadNativeCode; each native method below takes that same handle
   * as its first argument.
   */
  private native void unloadNativeCode(long nativeHandle);

  // Engine Lifecycle
  private native void onStartNative(long nativeHandle);

  private native void onResumeNative(long nativeHandle);

  private native void onPauseNative(long nativeHandle);

  private native void onStopNative(long nativeHandle);

  private native void onTickNative(long nativeHandle);
  // Engine Lifecycle

  // surface
  private native void onSurfaceCreatedNative(long nativeHandle, Surface surface);

  private native void onSurfaceChangedNative(long nativeHandle, Surface surface, int format,
      int width,
      int height);

  private native void onSurfaceRedrawNeededNative(long nativeHandle, Surface surface);

  private native void onSurfaceDestroyedNative(long nativeHandle);
  // surface

  // window focus
  private native void onWindowFocusChangedNative(long nativeHandle, boolean hasFocus);

  // configuration
  private native void onConfigurationChangedNative(long nativeHandle);

  // attach win
  private native void onAttachToWindowNative(long nativeHandle);

  // dettach win
  private native void onDetachedFromWindowNative(long nativeHandle);

  /**
   * Reached only through sendAdbCmd's queued runnable, so it runs on the engine thread.
   */
  private native void onAdbCmd(long nativeHandle, String cmd, String data);

  private native void sendMsgToNative(long nativeHandle, String key, String value);

  /**
   * Only used with the raw bytes from sendMessageToEngine(byte[]), with no key.
   */
  private native void sendMsgToNativeByteArray(long nativeHandle, byte[] data);

  private native void sendMsgToNativeFloatArray(long nativeHandle, String key, float[] value);

  private native void handleActionDownNative(long nativeHandle, int id, float x, float y);

  /**
   * Move and cancel send every pointer in parallel arrays of equal length; down and up send a
   * single pointer.
   */
  private native void handleActionMoveNative(long nativeHandle, int[] id, float[] x, float[] y);

  private native void handleActionUpNative(long nativeHandle, int id, float x, float y);

  private native void handleActionCancelNative(long nativeHandle, int[] id, float[] x, float[] y);

  public int getVersion() {
    return VERSION_2;
  }

  /**
   * True only between a successful onCreate and onDestroy, and false while the library failed to
   * load.
   */
  public boolean isValid() {
    return this.mNativeHandle != 0 && !mDestroyed;
  }

  /**
   * Returns 0 before onCreate, after onDestroy, or when the library did not load.
   */
  public long getNativeHandle() {
    return this.mNativeHandle;
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }

  public int getRuntimeVersion() {
    return mageRuntimeVersion;
  }

  public MAGERenderMode getRenderMode() {
    return mRenderMode;
  }

  public Handler getUIHandler() {
    return uiHandler;
  }

  public Bundle getApplicationMetaBundle() {
    return applicationMetaBundle;
  }

  /**
   * Copies each pointer's id and position first, then switches on the masked action. For pointer
   * down and up events, the index of the changed pointer is in the high bits: action 0x0105
   * shifted right by 8 gives index 1. Action types not listed here, such as hover, are ignored.
   */
  public void onTouchEvent(MotionEvent event) {

    int pointerCount = event.getPointerCount();
    int[] pointerId = new int[pointerCount];
    float[] x = new float[pointerCount];
    float[] y = new float[pointerCount];

    for (int i = 0; i < pointerCount; i++) {
      pointerId[i] = event.getPointerId(i);
      x[i] = event.getX(i);
      y[i] = event.getY(i);
    }
    // The mask removes the pointer-index bits, so a secondary finger's down event matches
    // ACTION_POINTER_DOWN.
    final int action = event.getAction() & MotionEvent.ACTION_MASK;
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        handleActionDown(event.getPointerId(0), x[0], y[0]);
        break;
      }
      case MotionEvent.ACTION_UP: {
        handleActionUp(event.getPointerId(0), x[0], y[0]);
        break;
      }
      case MotionEvent.ACTION_POINTER_DOWN: {
        final int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        handleActionDown(event.getPointerId(pointerIndex), event.getX(pointerIndex),
            event.getY(pointerIndex));
        break;
      }
      case MotionEvent.ACTION_POINTER_UP: {
        final int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        handleActionUp(event.getPointerId(pointerIndex), event.getX(pointerIndex),
            event.getY(pointerIndex));
        break;
      }
      // A cancel sends every pointer, so native code can end all active touches together.
      case MotionEvent.ACTION_CANCEL: {
        handleActionCancel(pointerId, x, y);
        break;
      }
      // A single move event reports all pointers at once, so the full arrays are passed.
      case MotionEvent.ACTION_MOVE: {
        handleActionMove(pointerId,x,y);
        break;
      }
    }
  }

  /**
   * Like the other touch helpers, this checks only the library flag and passes the handle as it
   * is.
   */
  private void handleActionDown(int pointerId, final float x, final float y) {
    if (isMageLibraryLoaded) {
      handleActionDownNative(mNativeHandle, pointerId, x, y);
    } else {
      Log.e(TAG, "Mage library not loaded, handleActionDownNative call failed !!!");
    }
  }

  private void handleActionMove(int[] ids, final float[] xs, final float[] ys) {
    if (isMageLibraryLoaded) {
      handleActionMoveNative(mNativeHandle, ids, xs, ys);
    } else {
      Log.e(TAG, "Mage library not loaded, handleActionMoveNative call failed !!!");
    }
  }

  private void handleActionUp(int pointerId, final float x, final float y) {
    if (isMageLibraryLoaded) {
      handleActionUpNative(mNativeHandle, pointerId, x, y);
    } else {
      Log.e(TAG, "Mage library not loaded, handleActionUpNative call failed !!!");
    }
  }

  private void handleActionCancel(int[] ids, final float[] xs, final float[] ys) {
    if (isMageLibraryLoaded) {
      handleActionCancelNative(mNativeHandle, ids, xs, ys);
    } else {
      Log.e(TAG, "Mage library not loaded, handleActionCancelNative call failed !!!");
    }
  }

  /**
   * Replaces the single hook; registered hooks in mCallbacks are not affected.
   */
  public void setEngineApiHookCallback(MAGEEngineApiHookCallback callback) {
    this.mCallback = callback;
  }

  /**
   * Registered listeners are notified after the single listener set by setEngineMessageListener.
   */
  public void registerEngineMessageListener(
      MAGEEngineMessageCallback engineMessageCallback) {
    synchronized (mEngineMessageLock) {
      mEngineMessageCallbacks.add(engineMessageCallback);
    }
  }

  /**
   * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
   * calls.
   */
  public void unregisterEngineMessageListener(
      MAGEEngineMessageCallback engineMessageCallback) {
    synchronized (mEngineMessageLock) {
      mEngineMessageCallbacks.remove(engineMessageCallback);
    }
  }

  /**
   * Hooks added after onCreate has run get only onDestroy.
   */
  public void registerEngineApiHookCallback(MAGEEngineApiHookCallback callback) {
    synchronized (mCallbacks) {
      mCallbacks.add(callback);
    }
  }

  public void unregisterEngineApiHookCallback(MAGEEngineApiHookCallback callback) {
    synchronized (mCallbacks) {
      mCallbacks.remove(callback);
    }
  }

  /**
   * Lifecycle observers persist until onDestroy or unregisterAll clears them.
   */
  public void register(MAGEEngineLifecycleCallback callback) {
    synchronized (mEngineLifecycleCallbacks) {
      mEngineLifecycleCallbacks.add(callback);
    }
  }

  public void unregister(MAGEEngineLifecycleCallback callback) {
    synchronized (mEngineLifecycleCallbacks) {
      mEngineLifecycleCallbacks.remove(callback);
    }
  }

  /**
   * Clears the three lists, each under its own lock. The single hook and single message listener
   * set through setters are kept.
   */
  public void unregisterAll() {
    synchronized (mEngineLifecycleCallbacks) {
      mEngineLifecycleCallbacks.clear();
    }
    synchronized (mCallbacks) {
      mCallbacks.clear();
    }
    synchronized (mEngineMessageLock) {
      mEngineMessageCallbacks.clear();
    }
  }

  /**
   * Builds a description such as API=34,Chip=board,VS=version,PTU=pid_tid_uid,MD=model, and wraps
   * it as a UIThread report.
   */
  private String assembleAppInfoDFXJson() {
    String appInfo = "API=" + Build.VERSION.SDK_INT + ",";
    appInfo += "Chip=" + (TextUtils.isEmpty(Build.BOARD) ? "" : Build.BOARD) + ",";
    appInfo += "VS=" + VERSION_2 + ",";
    appInfo += "PTU=" + android.os.Process.myPid() + "_" + android.os.Process.myTid() + "_"
        + android.os.Process.myUid() + ",";
    appInfo += "MD=" + (TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);

    return assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, appInfo);
  }


  /**
   * Returns a compact JSON object, for example a Problem report with MageCategory, MageTypeName
   * IOFile and MageDescription. The type field is added only for VFXApi and Problem categories.
   */
  public String assembleDFXJson(DFXCategory category, DFXProblemType type,
      String description) {
    try {
      JSONObject jsonObj = new JSONObject();
      jsonObj.put("MageCategory", category.getName());
      if (category == DFXCategory.VFXApi || category == DFXCategory.Problem) {
        jsonObj.put("MageTypeName", type.getName());
      }
      jsonObj.put("MageDescription", description);

      return jsonObj.toString();
    } catch (JSONException e) {
      Log.e(TAG, "assembleUIThreadDFXJson failed:" + e.getLocalizedMessage());
    }

    // If JSONObject throws, a hand-built string is used instead. It has no type field, and any
    // category other than RenderThread and Problem is written as UIThread.
    String jsonStr = "{";
    if (category == DFXCategory.RenderThread) {
      jsonStr += "\"MageCategory\": \"RenderThread\", \"MageDescription\": ";
    } else if (category == DFXCategory.Problem) {
      jsonStr += "\"MageCategory\": \"Problem\", \"MageDescription\": ";
    } else {
      jsonStr += "\"MageCategory\": \"UIThread\"";
      jsonStr += ", \"MageDescription\": ";
    }
    jsonStr += "\"" + description + "\"";
    jsonStr += "}";

    return jsonStr;
  }

  /**
   * A null message is logged but still goes on. MAGEDFXManager then decides per message whether it
   * is reported immediately.
   */
  public void reportToHiView(String msgValue) {
    if (msgValue == null) {
      Log.w(TAG, "reportToHiView msgValue is null!");
    }
    if (!reportLogToHiView) {
      return;
    }
    if (printReportToHiView) {
      Log.d(TAG, "reportToHiView:" + msgValue);
    }
    if (MAGEDFXManager.getInstance().checkReportInstant(msgValue, mContext)) {
      MAGEDFXManager.getInstance().reportProblemToHiView(msgValue, mContext);
    }
  }

  /**
   * The first native message records its calling thread as the render thread. Two keys are
   * consumed here; any other key goes to listeners only while isValid, meaning the handle is
   * non-zero and the session is not destroyed.
   */
  public void onNativeMessage(String key, String value) {
    // set render thread id
    if (renderThreadId < 0) {
      renderThreadId = android.os.Process.myTid();
    }

    if (DFX_KEY.compareTo(key) == 0) {
      reportToHiView(value);
    } else if (RUNTIME_VERSION_KEY.compareTo(key) == 0) {
      // A null value sets 0. Text such as "3" parses to 3, while non-numeric text throws
      // NumberFormatException back to the caller.
      mageRuntimeVersion = value != null ? Integer.valueOf(value) : 0;
    } else if (isValid()) {
      // callback message to app
      synchronized (mEngineMessageLock) {
        // The single listener is called before the list, and both are called while the lock is
        // held.
        if (mEngineMessageCallback != null) {
          mEngineMessageCallback.onMessage(key, value);
        }

        for (MAGEEngineMessageCallback callback : mEngineMessageCallbacks) {
          callback.onMessage(key, value);
        }
      }
    }
  }

  public void onNativeEngineStarted() {
    // for register lifecycle
    renderThreadId = android.os.Process.myTid();

    // The render thread id is overwritten here, so a restarted engine thread replaces the earlier
    // id.
    synchronized (mEngineLifecycleCallbacks) {
      for (MAGEEngineLifecycleCallback callback : mEngineLifecycleCallbacks) {
        callback.onStarted();
      }
    }
  }

  /**
   * Holds mRunnableLock for the whole drain, so producers block until the batch ends. The loop
   * re-checks the queue after each run, so an event queued by a running event on this thread runs
   * in the same pass. Queued events all run before queued messages, and lifecycle observers are
   * called last.
   */
  public void onNativeEngineUpdated(float dt) {
    synchronized (mRunnableLock) {
      while (!mEventQueue.isEmpty()) {
        mEventQueue.remove(0).run();
      }

      while (!mMessagerQueue.isEmpty()) {
        MAGEMessager msgItem = mMessagerQueue.remove();

        // When the handle is 0, the message is dropped and its callback is not fired.
        if (mNativeHandle != 0 && msgItem.value != null) {
          sendMsgToNative(mNativeHandle, msgItem.key, msgItem.value);
          if (msgItem.callback != null) {
            msgItem.callback.onProcessed_RenderThread(msgItem.key);
          }
        }

        if (mNativeHandle != 0 && msgItem.valueFloatArray != null) {
          sendMsgToNativeFloatArray(mNativeHandle, msgItem.key, msgItem.valueFloatArray);
          if (msgItem.callback != null) {
            msgItem.callback.onProcessed_RenderThread(msgItem.key);
          }
        }
      }
    }

    synchronized (mEngineLifecycleCallbacks) {
      for (MAGEEngineLifecycleCallback callback : mEngineLifecycleCallbacks) {
        callback.onUpdated();
      }
    }
  }

  /**
   * Engine statistics are reported before observers are told the engine is gone.
   */
  public void onNativeEngineDestroyed() {
    if (reportLogToHiView) {
      MAGEDFXManager.getInstance().reportStatisticsToHiView(mContext);
    }

    synchronized (mEngineLifecycleCallbacks) {
      for (MAGEEngineLifecycleCallback callback : mEngineLifecycleCallbacks) {
        callback.onDestroyed();
      }
    }
  }

  public void setApplicationMetaDataCallback(MAGEApplicationMetaDataCallback callback) {
    applicationMetaDataCallback = callback;
  }

  /**
   * A value from the host callback wins. Otherwise the bundle is used, with "" when the key is
   * missing, and "" is also returned with no bundle. The int and boolean getters follow the same
   * rule with 0 and false.
   */
  public String getApplicationMetaString(String key) {
    if (applicationMetaDataCallback != null) {
      Optional<String> value = applicationMetaDataCallback.getApplicationMetaString(key);
      if (value.isPresent()) {
        return value.get();
      }
    }
    if (applicationMetaBundle != null) {
      return applicationMetaBundle.getString(key, "");
    }
    return "";
  }

  /**
   * Same lookup order as getApplicationMetaString, with 0 as the fallback.
   */
  public int getApplicationMetaInt(String key) {
    if (applicationMetaDataCallback != null) {
      Optional<Integer> value = applicationMetaDataCallback.getApplicationMetaInt(key);
      if (value.isPresent()) {
        return value.get();
      }
    }
    if (applicationMetaBundle != null) {
      return applicationMetaBundle.getInt(key, 0);
    }
    return 0;
  }

  /**
   * Same lookup order, with false as the fallback.
   */
  public boolean getApplicationMetaBoolean(String key) {
    if (applicationMetaDataCallback != null) {
      Optional<Boolean> value = applicationMetaDataCallback.getApplicationMetaBoolean(key);
      if (value.isPresent()) {
        return value.get();
      }
    }
    if (applicationMetaBundle != null) {
      return applicationMetaBundle.getBoolean(key, false);
    }
    return false;
  }

  /**
   * MAGEMessager is an inner class and needs an enclosing instance, which this factory supplies.
   */
  public MAGEMessager createMageMessager() {
    return new MAGEMessager();
  }

  /**
   * Returns without doing anything when there is no engine. On the render thread it sends at once
   * with a warning. Elsewhere it queues the message, and onNativeEngineUpdated later runs the same
   * send-and-callback steps.
   */
  public void sendMessage(MAGEMessager msgItem) {
    if (mNativeHandle == 0) {
      return;
    }

    if (isRenderThread()) {
      Log.w(TAG, "sendMessage must call in ui/non render thread !!!");
      if (mNativeHandle != 0 && msgItem.value != null) {
        sendMsgToNative(mNativeHandle, msgItem.key, msgItem.value);
        if (msgItem.callback != null) {
          msgItem.callback.onProcessed_RenderThread(msgItem.key);
        }
      }

      if (mNativeHandle != 0 && msgItem.valueFloatArray != null) {
        sendMsgToNativeFloatArray(mNativeHandle, msgItem.key, msgItem.valueFloatArray);
        if (msgItem.callback != null) {
          msgItem.callback.onProcessed_RenderThread(msgItem.key);
        }
      }
    } else {
      synchronized (mRunnableLock) {
        mMessagerQueue.add(msgItem);
      }
    }
  }

  /**
   * Sends only on the render thread. On any other thread it just logs and the message is not sent.
   */
  public void sendMessageToEngineDirectly(String key, String value) {
    if (isRenderThread()) {
      if (mNativeHandle != 0) {
        sendMsgToNative(mNativeHandle, key, value);
      }
    } else {
      Log.w(TAG,
          "sendMessageToEngineDirectly key-value must call in render thread !!!");
    }
  }

  /**
   * On the UI thread it sends at once. Otherwise it posts to the main looper and checks the handle
   * again when the post runs. With no handler, before onCreate or after onDestroy, nothing is sent
   * or logged.
   */
  public void sendMessageToEngineOnUIThread(final String key, final String value) {
    if (isUIThread()) {
      if (mNativeHandle != 0) {
        sendMsgToNative(mNativeHandle, key, value);
      }
    } else {
      if (uiHandler != null) {
        uiHandler.post(new Runnable() {
          @Override
          public void run() {
            if (mNativeHandle != 0) {
              sendMsgToNative(mNativeHandle, key, value);
            }
          }
        });
        Log.w(TAG,
            "sendMessageToEngineOnUIThread key-value must call in ui thread !!!");
      }
    }
  }

  /**
   * Float-array version of the render-thread-only send; calls from other threads are only logged.
   */
  public void sendMessageToEngineDirectly(String key, float[] value) {
    if (isRenderThread()) {
      if (mNativeHandle != 0) {
        sendMsgToNativeFloatArray(mNativeHandle, key, value);
      }
    } else {
      Log.w(TAG,
          "sendMessageToEngineDirectly key-data[] must call in render thread !!!");
    }
  }

  /**
   * Always queued, even on the render thread, which only warns, so the message reaches native code
   * at the next onNativeEngineUpdated. The handle is checked twice: first to avoid queuing with no
   * engine, then again when the runnable runs.
   */
  public void sendMessageToEngine(String key, String value) {
    if (mNativeHandle == 0) {
      return;
    }

    if (isRenderThread()) {
      Log.w(TAG, String.format(
          "sendMessageToEngine [%s,%s] call in render thread, please check it wrong use !!!", key,
          value));
    }

    queueEvent(() -> {
      if (mNativeHandle != 0) {
        sendMsgToNative(mNativeHandle, key, value);
      } else {
        Log.e(TAG, "Mage library not loaded, sendMsgToNative call failed !!!");
      }
    });
  }

  /**
   * Queues the float array as it is, so later changes the caller makes to the array before the
   * next update are what native code receives.
   */
  public void sendMessageToEngine(String key, float[] value) {
    if (mNativeHandle == 0) {
      return;
    }

    if (isRenderThread()) {
      Log.w(TAG, String.format(
          "sendMessageToEngine [%s] call in render thread, please check it wrong use !!!", key));
    }

    queueEvent(() -> {
      if (mNativeHandle != 0) {
        sendMsgToNativeFloatArray(mNativeHandle, key, value);
      } else {
        Log.e(TAG, "Mage library not loaded, sendMsgToNativeFloatArray call failed !!!");
      }
    });
  }

  /**
   * Keyless byte payload, queued like the other sends and run on the next engine update.
   */
  public void sendMessageToEngine(byte[] data) {
    if (mNativeHandle == 0) {
      return;
    }

    queueEvent(() -> {
      if (mNativeHandle != 0) {
        sendMsgToNativeByteArray(mNativeHandle, data);
      } else {
        Log.e(TAG, "Mage library not loaded, sendMsgToNativeByteArray call failed !!!");
      }
    });
  }

  /**
   * Rejects null right away, so onNativeEngineUpdated never has to handle a null runnable.
   */
  public void queueEvent(Runnable r) {
    if (r == null) {
      throw new IllegalArgumentException("Runnable must not be null");
    }

    synchronized (mRunnableLock) {
      mEventQueue.add(r);
    }
  }

  /**
   * Replaces the single listener under the same lock that onNativeMessage holds while delivering.
   */
  public void setEngineMessageListener(MAGEEngineMessageCallback callback) {
    synchronized (mEngineMessageLock) {
      mEngineMessageCallback = callback;
    }
  }

  /**
   * Sent as text on an internal key, for example 30 becomes "30", and applied at the next engine
   * update.
   */
  public void setEngineFps(int fps) {
    sendMessageToEngine("_internal_engine_fps", String.valueOf(fps));
  }

  /**
   * Stores the mode locally and sends its ordinal, for example CONDITION_VARIABLE_WAIT becomes
   * "1", through the queue.
   */
  public void setEngineSleepMode(EngineSleepMode mode) {
    sleepMode = mode;
    sendMessageToEngine("_internal_sleep_mode", String.valueOf(mode.ordinal()));
  }

  /**
   * Uses the UI-thread path rather than the event queue, because queued events run only inside
   * onNativeEngineUpdated. v is sent as text.
   */
  public void wakeUpEngineSleep(int v) {
    if (sleepMode == EngineSleepMode.CONDITION_VARIABLE_WAIT) {
      sendMessageToEngineOnUIThread("_internal_wakeup_sleep", String.valueOf(v));
    }
  }

  /**
   * The swing, gazing and blow-air calls go straight to interactionManager, which exists only
   * after onCreate.
   */
  public void startSwingMotionGesture() {
    interactionManager.onStartSwingGesture();
  }

  public void stopSwingMotionGesture() {
    interactionManager.onStopSwingGesture();
  }

  public int getSwingMotionGestureType() {
    return interactionManager.getGestureType();
  }

  public void startSwingGazing() {
    interactionManager.onStartSwingGazing();
  }
  public void stopSwingGazing() {
    interactionManager.onStopSwingGazing();
  }
  public int[] getSwingGazingPosition() {
    return interactionManager.getGazingPosition();
  }


  public void startBlowAir() {
    interactionManager.onStartBlowAir();
  }
  public void stopBlowAir() {
    interactionManager.onStopBlowAir();
  }


  /**
   * Queued only when a handle exists; the handle is checked again when the command runs on the
   * engine thread.
   */
  public void sendAdbCmd(String cmd, String data) {
    if (mNativeHandle != 0) {
      queueEvent(() -> {
        if (mNativeHandle != 0) {
          onAdbCmd(mNativeHandle, cmd, data);
        } else {
          Log.e(TAG, "Mage library not loaded, onAdbCmd call failed !!!");
        }
      });
    }
  }

  /**
   * Updates the local mode at once, so requestRender sees it right away. Native code gets the
   * mode's ordinal, on the UI thread directly or through a post.
   */
  public void setRenderMode(MAGERenderMode mode) {
    this.mRenderMode = mode;
    if (isUIThread()) {
      if (mNativeHandle != 0) {
        sendMsgToNative(mNativeHandle, "setRenderMode",
            String.valueOf(mode.ordinal()));
      }
    } else {
      uiHandler.post(() -> {
        if (mNativeHandle != 0) {
          sendMsgToNative(mNativeHandle, "setRenderMode",
              String.valueOf(mode.ordinal()));
        }
      });
    }
  }

  /**
   * Has no effect in continuous mode. Otherwise it sends "1" under requestRender, posting to the
   * main looper when called off the UI thread.
   */
  public void requestRender() {
    if (getRenderMode() == MAGERenderMode.RENDERMODE_CONTINUOUSLY) {
      return;
    }

    if (isUIThread()) {
      if (mNativeHandle != 0) {
        sendMsgToNative(mNativeHandle, "requestRender",
            String.valueOf(1));
      }
    } else {
      uiHandler.post(() -> {
        if (mNativeHandle != 0) {
          sendMsgToNative(mNativeHandle, "requestRender",
              String.valueOf(1));
        }
      });
    }
  }

  // runs the runnable through CocosHelper.runOnGameThread via reflection
  public void runAfterFrameRenderEnd(Runnable runnable) {
    // The class is looked up once and cached. The runnable goes to the static runOnGameThread, and
    // any reflection failure is only logged, in which case the runnable never runs.
    try {
      if (ccHelperObjectCls == null) {
        ccHelperObjectCls = Class.forName("com.cocos.lib.CocosHelper");
      }
      if (ccHelperObjectCls != null) {
        Method runOnGameThread = ccHelperObjectCls.getMethod("runOnGameThread", Runnable.class);
        runOnGameThread.invoke(null, runnable);
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      Log.e(TAG, "runAfterFrameRenderEnd failed," + e.getLocalizedMessage());
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      Log.e(TAG, "runAfterFrameRenderEnd failed," + e.getLocalizedMessage());
    } catch (InvocationTargetException e) {
      e.printStackTrace();
      Log.e(TAG, "runAfterFrameRenderEnd failed," + e.getLocalizedMessage());
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      Log.e(TAG, "runAfterFrameRenderEnd failed," + e.getLocalizedMessage());
    }
  }

  /**
   * Returns the cached value if it is positive. With no context, before onCreate or after
   * onDestroy, it returns the current cache. A missing runtime package leaves 0 and is logged.
   */
  public long getRuntimeVersionCode() {
    if (mageRuntimeLibraryVersionCode > 0) {
      return mageRuntimeLibraryVersionCode;
    }

    if (mContext == null) {
      return mageRuntimeLibraryVersionCode;
    }

    try {
      mageRuntimeLibraryVersionCode = mContext.getPackageManager()
          .getPackageInfo("com.hihonor.mageruntime", 0)
          .getLongVersionCode();
    } catch (PackageManager.NameNotFoundException e) {
      Log.w(TAG, "getRuntimeVersionCode failed, " + e.getMessage());
    }

    return mageRuntimeLibraryVersionCode;
  }

  /**
   * If the bundle exists, the values are written directly so later meta lookups see them.
   * Otherwise they are kept and applied by onCreate after it reads the bundle.
   */
  public void setMageSettingCustomizeInfo(String suffix, int version) {
    if (applicationMetaBundle != null) {
      applicationMetaBundle.putString("mage.configs.magesettings.suffix", suffix);
      applicationMetaBundle.putInt("mage.configs.magesettings.version", version);
    } else {
      // bundle may be not init
      mageSettingCustomizeInfoName = suffix;
      mageSettingCustomizeInfoVersion = version;
    }
  }

}
