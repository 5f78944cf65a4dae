/*
 * Keeps engine diagnostics in a lazily created singleton. checkReportInstant parses each event
 * JSON and returns true only for the first nine Problem events since the last reset;
 * reportProblemToHiView sends a given problem JSON directly. UIThread, RenderThread and VFXApi
 * events are turned into short codes from three tables built in the constructor, and these codes
 * pile up in three strings. After each non-Problem event, the time since the last statistics
 * report is checked. Once twelve hours have passed, one Statis JSON joining the strings is sent
 * through HiViewEx, and reset clears the strings, the per-type counters and the problem count.
 */
package com.dorbebex.mage;

import android.content.Context;
import android.util.Log;

import com.hihonor.android.app.HiViewEx;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MAGEDFXManager class 维护Problem,Statistic数据，HiView上报问题，定时上报统计数据
 */
public class MAGEDFXManager {

  private final static String TAG = "MAGEDFXManager";

  /*
   * json中的数据分类
   */
  private final static String KEY_CATEGORY = "MageCategory";
  private final static String VALUE_CATEGORY_PROBLEM = "Problem";
  private final static String VALUE_CATEGORY_VFXAPI = "VFXApi";
  private final static String VALUE_CATEGORY_RENDERTHREAD = "RenderThread";
  private final static String VALUE_CATEGORY_UITHREAD = "UIThread";
  private final static String VALUE_CATEGORY_STATISTICS = "Statis";

  private final static String KEY_DESCRIPTION = "MageDescription";
  private final static String KEY_TYPENAME = "MageTypeName";

  private static MAGEDFXManager instance = null;

  /**
   * 单例模式 获取MAGEDFXManager，lazy loading 模式
   * 
   * @return MAGEDFXManager
   */
  public static MAGEDFXManager getInstance() {
    // Creates the manager, with its tables and counters, on the first call and hands back that
    // same object until releaseInstance clears it.
    if (instance == null) {
      instance = new MAGEDFXManager();
    }
    return instance;
  }

  /**
   * 构造函数 私有的构造方法，保证外部不能new一个新的对象，除非是通过getInstance方法获取
   */
  private MAGEDFXManager() {
    // Maps a VFX type name taken from MageTypeName to a VFXDescMap. Its abbr is the code added to
    // the VFX section, and its count limits how often that code is added. VFXVideoCaptureComponent
    // and VFXVideoCaptureComp are separate keys, with codes S13 and S26.
    msgAPIMap.put("VFXSceneManager", new VFXDescMap("S0", "VFXSceneManager Create"));
    msgAPIMap.put("VFXScene", new VFXDescMap("S1", "VFXScene Create"));
    msgAPIMap.put("VFXNode", new VFXDescMap("S2", "VFXNode Create"));
    msgAPIMap.put("VFXGLTFModelComp", new VFXDescMap("S3", "VFXGLTFModelComp Create"));
    msgAPIMap.put("VFXAnimationComp", new VFXDescMap("S4", "VFXAnimationComp Create"));
    msgAPIMap.put("VFXCamera", new VFXDescMap("S5", "VFXCamera Create"));
    msgAPIMap.put("VFXLightComp", new VFXDescMap("S6", "VFXLightComp Create"));
    msgAPIMap.put("VFXMeshRendererComp", new VFXDescMap("S7", "VFXMeshRendererComp Create"));
    msgAPIMap.put("VFXObjModelComp", new VFXDescMap("S8", "VFXObjModelComp Create"));
    msgAPIMap.put("VFXParticleSystemComp", new VFXDescMap("S9", "VFXParticleSystemComp Create"));
    msgAPIMap.put("VFXSkeletalAnimationComp", new VFXDescMap("S10", "VFXSkeletalAnimationComp Create"));
    msgAPIMap.put("VFXVideoPlayerComp", new VFXDescMap("S11", "VFXVideoPlayerComp Create"));
    msgAPIMap.put("VFXImuDataComp", new VFXDescMap("S12", "VFXImuDataComp Create"));
    msgAPIMap.put("VFXVideoCaptureComponent", new VFXDescMap("S13", "VFXVideoCaptureComponent Create"));
    msgAPIMap.put("VFXCustomPostProcesComp", new VFXDescMap("S14", "VFXCustomPostProcesComp Create"));
    msgAPIMap.put("VFXAnimationClip", new VFXDescMap("S15", "VFXAnimationClip Create"));
    msgAPIMap.put("VFXBaseComp", new VFXDescMap("S16", "VFXBaseComp Create"));
    msgAPIMap.put("VFXBillboardComp", new VFXDescMap("S17", "VFXBillboardComp Create"));
    msgAPIMap.put("VFXLineComp", new VFXDescMap("S18", "VFXLineComp Create"));
    msgAPIMap.put("VFXMaterial", new VFXDescMap("S19", "VFXMaterial Create"));
    msgAPIMap.put("VFXMesh", new VFXDescMap("S20", "VFXMesh Create"));
    msgAPIMap.put("VFXRenderTexture", new VFXDescMap("S21", "VFXRenderTexture Create"));
    msgAPIMap.put("VFXShadow", new VFXDescMap("S22", "VFXShadow Create"));
    msgAPIMap.put("VFXSkybox", new VFXDescMap("S23", "VFXSkybox Create"));
    msgAPIMap.put("VFXTexture", new VFXDescMap("S24", "VFXTexture Create"));
    msgAPIMap.put("VFXTextureCube", new VFXDescMap("S25", "VFXTextureCube Create"));
    msgAPIMap.put("VFXVideoCaptureComp", new VFXDescMap("S26", "VFXVideoCaptureComponent Create"));

    // Render-thread descriptions must match these keys exactly to get a code; "[Engine] close"
    // followed by more text is handled by a prefix match in checkReportInstant.
    msgRenderThreadMap.put("[BaseGame] Init Done", "P0");
    msgRenderThreadMap.put("[Root] Create Done", "P1");
    msgRenderThreadMap.put("[Root] Destroy Done", "P3");
    msgRenderThreadMap.put("[Engine] Create Done", "P4");
    msgRenderThreadMap.put("[Engine] Destroy Done", "P5");
    msgRenderThreadMap.put("[Engine] Init Done", "P6");
    msgRenderThreadMap.put("[Engine] pause", "P7");
    msgRenderThreadMap.put("[Engine] resume", "P8");
    msgRenderThreadMap.put("[Engine] restart", "P9");
    msgRenderThreadMap.put("[Engine] close", "P10");
    msgRenderThreadMap.put("[ComponentScheduler] Create Done", "P11");
    msgRenderThreadMap.put("[ComponentScheduler] Destroy Done", "P12");
    msgRenderThreadMap.put("[Director] Create Done", "P13");
    msgRenderThreadMap.put("[Director] Destroy Done", "P14");
    msgRenderThreadMap.put("[Director] Init Done", "P15");
    msgRenderThreadMap.put("[Director] resume", "P16");
    msgRenderThreadMap.put("[Director] pause", "P17");
    msgRenderThreadMap.put("[NodeActivator] Create Done", "P18");
    msgRenderThreadMap.put("[NodeActivator] Destroy Done", "P19");
    msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_PAUSE!", "P20");
    msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_RESUME!", "P21");
    msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_DESTROY!", "P22");
    msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_STOP!", "P23");
    msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_START!", "P24");
    msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_LOW_MEMORY!", "P25");

    // UI-thread lifecycle and surface callback names, matched exactly against MageDescription.
    msgUIThreadMap.put("onStart", "U0");
    msgUIThreadMap.put("onStop", "U1");
    msgUIThreadMap.put("onResume", "U2");
    msgUIThreadMap.put("onPause", "U3");
    msgUIThreadMap.put("onDestroy", "U4");
    msgUIThreadMap.put("surfaceCreated", "U5");
    msgUIThreadMap.put("surfaceChanged", "U6");
    msgUIThreadMap.put("surfaceRedrawNeeded", "U7");
    msgUIThreadMap.put("surfaceDestroyed", "U8");
    msgUIThreadMap.put("onWindowFocusChanged", "U9");

  }

  /**
   * Classifies one event by MageCategory and returns true only for a Problem event within the
   * permit; all other categories, and JSON that fails to parse, return false. Problem events
   * return before the timer check, so only non-Problem events can trigger the periodic statistics
   * report.
   */
  public boolean checkReportInstant(String jsonStr, Context context) {

    String category;
    String description;

    try {
      JSONObject object = new JSONObject(jsonStr);
      if (object.has(KEY_CATEGORY)) {
        category = object.getString(KEY_CATEGORY);
        if (VALUE_CATEGORY_PROBLEM.compareTo(category) == 0) {
          // The count rises on every Problem event, allowed or not, and goes back to zero only in
          // reset. With a permit of 9, the tenth and later Problems return false until the next
          // statistics report or parse failure.
          problemReportCount++;
          if (problemReportCount <= TOTAL_PROBLEM_PERMIT) {
            return true;
          }
          return false;
        } else if (VALUE_CATEGORY_UITHREAD.compareTo(category) == 0) {
          if (object.has(KEY_DESCRIPTION)) {
            description = object.getString(KEY_DESCRIPTION);
            if (msgUIThreadMap.containsKey(description)) {
              String abbrev = msgUIThreadMap.get(description);
              if (abbrev == null) {
                Log.w(TAG, "checkReportInstant:" + category + "," + description + " not find in map!");
                abbrev = "";
              }
              // A known callback adds its code and a comma, e.g. onStart then onPause gives
              // "[UIT]U0,U3,"; an unknown description is appended as it stands.
              uiThreadStatisticStr = uiThreadStatisticStr + abbrev + ",";
            } else {
              uiThreadStatisticStr = uiThreadStatisticStr + description;
            }
          }
        } else if (VALUE_CATEGORY_RENDERTHREAD.compareTo(category) == 0) {
          if (object.has(KEY_DESCRIPTION)) {
            description = object.getString(KEY_DESCRIPTION);
            if (msgRenderThreadMap.containsKey(description)) {
              String abbrev = msgRenderThreadMap.get(description);
              if (abbrev == null) {
                Log.w(TAG, "checkReportInstant:" + category + "," + description + " not find in map!");
                abbrev = "";
              }
              renderThreadStatisticStr = renderThreadStatisticStr + abbrev + ",";
            } else if (description != null && description.startsWith("[Engine] close")) {
              String tempStr = description.replace("[Engine] close", "P10");
              renderThreadStatisticStr = renderThreadStatisticStr + tempStr + ",";
            }
          }
        } else if (VALUE_CATEGORY_VFXAPI.compareTo(category) == 0) {
          String typeName;
          // VFX events need both keys, but only the type name picks the code; the description is
          // used just in warnings.
          if (object.has(KEY_DESCRIPTION) && object.has(KEY_TYPENAME)) {
            description = object.getString(KEY_DESCRIPTION);
            typeName = object.getString(KEY_TYPENAME);
            if (msgAPIMap.containsKey(typeName)) {
              String abbrev = msgAPIMap.get(typeName).abbr;
              if (abbrev == null) {
                Log.w(TAG, "checkReportInstant:" + typeName + "," + description + " not find in map!");
                abbrev = "";
              } else {
                msgAPIMap.get(typeName).count++;
              }
              // The counter is raised before this test, so each type adds its code at most 19
              // times per reset. The 19th VFXNode event gives count 19 and appends S2; the 20th
              // gives 20 and is only counted.
              if (msgAPIMap.get(typeName).count < 20) {
                vfxAPIStatisticStr = vfxAPIStatisticStr + abbrev + ",";
              }
            } else {
              if (description != null) {
                Log.w(TAG, "checkReportInstant:" + typeName + ",[" + description + "] not find in map!");
              }
            }
          }
        }
      }
    } catch (JSONException e) {
      // A parse failure drops all gathered statistics and the problem count; the timer check below
      // still runs afterwards.
      reset();
      Log.e(TAG, "checkReportInstant:" + e.getLocalizedMessage());
    }

    // Runs for every non-Problem event, including unknown categories and events missing the needed
    // keys.
    checkReportStatisticsToHiView(context);

    return false;
  }

  /**
   * MAGEDFXManager 上报问题
   * 
   * @param jsonStr 问题数据的json公共信息串
   * @param context 设备上下文，上报接口需要用到
   */
  public void reportProblemToHiView(String jsonStr, Context context) {
    // The given JSON is sent unchanged under DFX_EVENT_ID, with app info added from the context.
    HiViewEx.report(HiViewEx.byJson(DFX_EVENT_ID, jsonStr).putAppInfo(context));
  }

  /**
   * MAGEDFXManager 上报统计数据
   * 
   * @param context 设备上下文，上报接口需要用到
   */
  public void reportStatisticsToHiView(Context context) {
    // The JSON is built by joining strings, e.g. {"MageCategory": "Statis", "MageDescription":
    // "[UIT]U0,[VFXAPI]S0,[RenderT]P4,#"}. The sections go in UI, VFX API, render order, followed
    // by a closing #.
    String jsonStr = "{\"" + KEY_CATEGORY + "\": \"" + VALUE_CATEGORY_STATISTICS + "\", ";
    jsonStr += ("\"" + KEY_DESCRIPTION + "\": \"" + uiThreadStatisticStr + vfxAPIStatisticStr + renderThreadStatisticStr + "#" + "\"");
    jsonStr += "}";

    HiViewEx.report(HiViewEx.byJson(DFX_EVENT_ID, jsonStr).putAppInfo(context));

    // Sections are cleared only after sending. A direct call from outside does not move
    // lastStatisticReportTime, so the twelve-hour timer keeps its old start.
    reset();
  }

  /**
   * MAGEDFXManager 内部方法，每次checkReportInstant()后调用，距上次上报超过统计间隔时上报统计数据
   * 
   * @param context 设备上下文，上报接口需要用到
   */
  private void checkReportStatisticsToHiView(Context context) {
    long currentTime = System.currentTimeMillis();
    // The interval is 12*60*60 = 43200 seconds, or 43,200,000 ms. Since lastStatisticReportTime
    // starts at 0, the first non-Problem event after construction reports at once.
    if (currentTime - lastStatisticReportTime >= STATISTIC_REPORT_INTERVAL_SECONDS * 1000L) {
      reportStatisticsToHiView(context);
      // The clock is read again after the report call returns, so the next interval counts from
      // then.
      lastStatisticReportTime = System.currentTimeMillis();
    }
  }

  /**
   * MAGEDFXManager 内部方法，调用完reportStatisticsToHiView 要将所有的统计数据重置
   */
  private void reset() {
    // Resetting the problem count here reopens the nine-event Problem permit after each statistics
    // report or parse failure.
    problemReportCount = 0;
    // Each section goes back to the same header as its field initializer, so every window's string
    // starts the same way.
    vfxAPIStatisticStr = "[VFXAPI]";
    renderThreadStatisticStr = "[RenderT]";
    uiThreadStatisticStr = "[UIT]";

    // Only the per-type counters are cleared; the abbreviations in the table are kept.
    for (String s : msgAPIMap.keySet()) {
      msgAPIMap.get(s).count = 0;
    }
  }

  /**
   * MAGEDFXManager 释放单例模式中的instance
   */
  public static void releaseInstance() {
    // The next getInstance builds a new manager with fresh tables, counters and timer, so its
    // first non-Problem event reports at once. A reference already held keeps its own state.
    instance = null;
  }

  private final int TOTAL_PROBLEM_PERMIT = 9; // 当收到Instant反馈时，累计九次以内会上报，否则不上报，防止频繁上报
  private final int STATISTIC_REPORT_INTERVAL_SECONDS = 12 * 60 * 60; // 统计信息上报间隔，12小时
  /**
   * Event id used for both problem reports and statistics reports.
   */
  private final int DFX_EVENT_ID = 918057001;

  /**
   * Problem events seen since the last reset, compared against TOTAL_PROBLEM_PERMIT.
   */
  private int problemReportCount = 0;
  /**
   * Wall-clock milliseconds of the last timed statistics report; 0 means none yet.
   */
  private long lastStatisticReportTime = 0;

  private HashMap<String, VFXDescMap> msgAPIMap = new HashMap<String, VFXDescMap>();
  private HashMap<String, String> msgRenderThreadMap = new HashMap<String, String>();
  private HashMap<String, String> msgUIThreadMap = new HashMap<String, String>();

  /**
   * Each section starts with its header and gains code-plus-comma entries until reset restores the
   * header.
   */
  private String vfxAPIStatisticStr = "[VFXAPI]";
  private String renderThreadStatisticStr = "[RenderT]";
  private String uiThreadStatisticStr = "[UIT]";

}
