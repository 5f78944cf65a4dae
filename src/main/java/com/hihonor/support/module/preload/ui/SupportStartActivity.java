/*
 * A start screen that loads the SDK function configuration on a background thread, then routes to
 * the feedback, yoyo or home page and finishes. onCreate stops early without network; otherwise it
 * creates a ConfigHandler on the main thread and stores it statically, and initData copies intent
 * extras into CoreManager. If a preloadThread already exists for the same country and app code,
 * the page navigates at once when that thread has terminated. Otherwise a new ConfigInitThread
 * runs initGlobalConfig and posts MESSAGE_CONFIG_GET_FINISH to the current configHandler, whose
 * handleMessage calls jumpToMainPage. The static preloadThread, configHandler and isJumpDirectly
 * are shared between these steps and across activity instances.
 */
package com.hihonor.support.module.preload.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.support.common.bean.Function;
import com.hihonor.support.common.bean.FunctionConfig;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.ui.BaseActivity;
import com.hihonor.support.common.utils.NetworkUtil;
import com.hihonor.support.module.preload.utils.FunctionConfigUtils;
import com.hihonor.support.network.utils.ToolKit;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;

/**
 * 预下载启动页
 *
 */
@Route(path = "/support_preload/support/SupportStartActivity")
public class SupportStartActivity extends BaseActivity {
    public static final String TAG = "SupportStartActivityTag";
    /**
     * 获取配置线程
     */
    public static volatile Thread preloadThread;

    /**
     * 是否直接跳转反馈
     */
    public static boolean isJumpDirectly = false;

    /**
     * config异步加载handler
     */
    public static Handler configHandler;

    @Override
    public void viewUpdate(List rstList, Class clazz) {
    }

    @Override
    public void setChildVisibility(int visibility) {
    }

    @Override
    public boolean needHandleNavigationBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "SupportStartActivity onCreate");
        Log.d(TAG, " 进程名称：" + getApplicationInfo().processName);
        // ui初始化操作
        setTopBarTitle(getString(R.string.home));
        setTitle("");
        Context context = this;
        // Without network the method returns before setContentView, the handler and initData, so
        // nothing loads until the activity is recreated, for example through
        // reloadWhenNetworkReady.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        new ToolKit().checkAccessToken();
        setContentView(R.layout.activity_start);
        // Created here on the main thread, before initData starts any loader. The loader reads
        // this static field when it finishes, and the message is then handled on the main thread.
        configHandler = new ConfigHandler(this);
        initData();
    }

    /**
     * Fallback order: a URL from FunctionConfigUtils for this app and country first, then the
     * knowledge_base_server_url string resource.
     */
    public static void loadKnowledgeServerUrl(Context context, String appCode, String iso) {
        String kbBaseUrl = FunctionConfigUtils.getKnowledgeServerUrl(context, appCode, iso);
        if (kbBaseUrl != null) {
            CoreManager.setKnowledgeServerUrl(kbBaseUrl);
        } else {
            CoreManager.setKnowledgeServerUrl(context.getString(R.string.knowledge_base_server_url));
        }
    }

    /**
     * initData
     * 初始化动作，获取参数，读取配置
     */
    public final void initData() {
        try {
            Intent intent = getIntent();
            String isoCode = intent.getStringExtra("countriesCode");
            String languageCode = intent.getStringExtra("languageCode");
            String appCode = intent.getStringExtra("appCode");
            String appKey = intent.getStringExtra("appKey");
            CoreManager.defaultLanguageCode = getIntent().getStringExtra("defaultLanguageCode");
            String supportServer = intent.getStringExtra("supportServerUrl");
            String offeringCode = intent.getStringExtra("offeringCode");
            String osCondition = intent.getStringExtra("osCondition");
            String appVersionNo = intent.getStringExtra("appVersionNo");
            String extenalModel = intent.getStringExtra("extenalModel");
            String useScene = intent.getStringExtra("useScene");
            // 直接跳转反馈页面
            isJumpDirectly = intent.getBooleanExtra("isJumpDirectly", false);
            if(isJumpDirectly) {
                setTopBarTitle(getString(R.string.technical_support_label));
                setTitle("");
            }
            CoreManager.offeringCode = offeringCode;
            CoreManager.osCondition = osCondition;
            CoreManager.appVersionNo = appVersionNo;
            CoreManager.extenalModel = extenalModel;
            CoreManager.useScene = useScene;
            CoreManager.languageCode = languageCode;
            CoreManager.mContext = getApplicationContext();
            // A null country or app code in the intent counts as a match, so the existing thread
            // is reused. For example, a second launch with the same codes while the first thread
            // is still running does nothing here; that thread's finish message then reaches the
            // handler created in this onCreate.
            if (preloadThread != null && (isoCode == null || isoCode.equals(CoreManager.countriesCode))
                    && (appCode == null || appCode.equals(CoreManager.moduleName))) {
                if (preloadThread.getState() == Thread.State.TERMINATED) {
                    Log.i(TAG, "loading config complete before SupportStartActivity onCreate and jump to main page.");
                    jumpToMainPage(this);
                }
            } else {
                // Shows the loading view only when FunctionConfigUtils reports the config needs
                // updating. It runs before countriesCode and moduleName are overwritten.
                startLoading(isoCode, appCode);
                Log.i(TAG, "loading config when SupportStartActivity onCreate." + "because empty config? "
                        + (preloadThread == null) + " .Or country code changed.");
                // Recorded so the next launch can compare against them in the check above.
                CoreManager.countriesCode = isoCode;
                CoreManager.moduleName = appCode;
                // Replacing preloadThread marks any older loader that is still running as stale;
                // see the check in ConfigInitThread.run.
                preloadThread = new ConfigInitThread(supportServer, appCode, appKey, isoCode);
                preloadThread.start();
            }
        } catch (Exception e) {
            // A failure here is only logged: no loader is started and the page does not navigate.
            Log.e(TAG, "initData() Exception : get params from intent error. Error message" + ":" + e.getMessage());
        }
    }

    /**
     * 初始化全局配置
     *
     * @param context    上下文
     * @param server     服务器url
     * @param appCode    项目标识
     * @param supportAppKey 应用标识
     * @param iso        国家
     */
    public static void initGlobalConfig(Context context, String server, String appCode, String supportAppKey, String iso) {
        // Accepts any non-empty value starting with http, which covers https. Null, empty or other
        // values fall back to the support_server_url resource.
        if (server != null && (!server.isEmpty()) && (server.startsWith("http") || server.startsWith("https"))) {
            CoreManager.supportServerUrl = server;
        } else {
            CoreManager.supportServerUrl = context.getString(R.string.support_server_url);
        }
        // 初始化搜索服务
        CoreManager.searchApiBaseUrl = context.getString(R.string.search_api_base_url);
        Log.i(TAG, "support server url init finish.");

        // Uses CoreManager.mContext rather than the context parameter; initData sets mContext
        // before starting the loader thread.
        FunctionConfig config = FunctionConfigUtils.getConfig(CoreManager.mContext, appCode, supportAppKey, iso);
        if (config != null) {
            config.setAppCode(appCode);
            config.setAppKey(supportAppKey);
            CoreManager.config = config;
            List<Function> functions = config.getFunctions();
            // Cleared only when a new config arrived, so functions from an earlier config do not
            // linger. If getConfig returns null, the previous map is left as it was.
            CoreManager.getComponentsConfig().clear();
            if (functions != null) {
                for (int i = 0; i < functions.size(); i++) {
                    Function function = functions.get(i);
                    CoreManager.getComponentsConfig().put(function.getName(), function);
                    Log.i(TAG, "get ComponentsConfig Success, ConfigName:" + function.getName());
                }
            }
            CoreManager.channel = config.getChannel();
            CoreManager.productCategoryCode = config.getProductCategoryCode();
            // When present, the online_service function supplies the online URL and its supported
            // languages.
            Function functionYoyo = CoreManager.getComponentsConfig().get("online_service");
            if (functionYoyo != null) {
                CoreManager.setOnlineUrlAndSupportLanguage(functionYoyo.getProp("url"), functionYoyo.getProp("language"));
            }

            CoreManager.questionConfig = config.getQuestionConfig();
            CoreManager.suggestionConfig = config.getSuggestionConfig();
        }
        Log.i(TAG, "config loading finish.");
        // 初始化知识库服务
        Function kbConfig = CoreManager.getComponentsConfig().get("kb_base_url");
        if (kbConfig != null) {
            String kbApiBaseUrl = kbConfig.getProp("api_base_url");
            if (kbApiBaseUrl == null || kbApiBaseUrl.isEmpty()) {
                loadKnowledgeServerUrl(CoreManager.mContext, appCode, CoreManager.countriesCode);
            } else {
                CoreManager.setKnowledgeServerUrl(kbApiBaseUrl);
            }
        } else {
            loadKnowledgeServerUrl(CoreManager.mContext, appCode, CoreManager.countriesCode);
        }
        Log.i(TAG, "kb_base_url init finish.");
    }

    public final void startLoading(String isoCode, String appCode) {
        if (FunctionConfigUtils.isUpdateConfig(this.getApplicationContext(), isoCode, appCode)) {
            findViewById(R.id.lv_loading).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 所有config读取完毕后在获取的message发送到的handler。最后在这里处理onCreate的流程。
     *
     */
    public static class ConfigHandler extends Handler {

        public static final int MESSAGE_CONFIG_GET_FINISH = 1;
        /**
         * Weak, so a pending message does not keep a finished activity alive.
         */
        public WeakReference<Activity> activityWeakReference;

        public ConfigHandler(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                if (msg.what == MESSAGE_CONFIG_GET_FINISH) {
                    // Skips navigation when the activity was destroyed before the message arrived.
                    if (activityWeakReference.get().isDestroyed()) {
                        return;
                    }
                    Log.i(TAG, "ConfigHandler:handle message MESSAGE_CONFIG_GET_FINISH.");

                    // Config读取完成，继续onCreate完成初始化后面的动作
                    jumpToMainPage(activityWeakReference.get());
                }
            } catch (Exception e) {
                Log.e(TAG, "ConfigHandler:" + "exception during ConfigHandler resolve message " + "MESSAGE_CONFIG_GET_FINISH:initComponentsWithConfig. message:" + e.getMessage());
            }
        }
    }

    /**
     * 加载getConfig的任务线程
     *
     */
    public static class ConfigInitThread extends Thread {
        public String server;
        public String appCode;
        public String appKey;
        public String countryCode;

        public ConfigInitThread(String server, String appCode, String appKey, String iso) {
            this();
            this.server = server;
            this.appCode = appCode;
            this.appKey = appKey;
            this.countryCode = iso;
        }

        /**
         * 构造函数
         */
        public ConfigInitThread() {
            // Only names the thread; the four-argument constructor chains here and then sets the
            // fields.
            super("SupportSdkDataPreloadThread-initData");
        }

        @Override
        public void run() {
            super.run();

            try {
                Log.i(TAG, "ConfigInitThread:loading config" + " in ConfigInitThread start.");
                // Locking on the class serialises initGlobalConfig across loader threads, so a
                // newer loader waits for an older one instead of writing CoreManager at the same
                // time.
                synchronized (ConfigInitThread.class) {
                    initGlobalConfig(CoreManager.mContext, server, appCode, appKey, countryCode);
                }
                Log.i(TAG, "ConfigInitThread:loading config" + " in ConfigInitThread end.");
            } catch (Exception e) {
                Log.e(TAG, "ConfigInitThread:" + "initGlobalConfig fail. Error message" + ":" + e.getMessage());
            }

            // Only the most recently started loader notifies the handler. Example: thread A
            // starts, then a relaunch with another country starts B and replaces preloadThread; A
            // finishes first, sees B and returns. After clearThreadCache the field is null, which
            // still lets the finishing thread send.
            Thread current = preloadThread;
            if (current != null && current != this) {
                Log.i(TAG, "config loading finish, but a newer ConfigInitThread exists. Skip message.");
                return;
            }
            Log.i(TAG, "config loading finish on SupportStartActivity onCreate. Send message to ConfigHandler.");
            // configHandler is read at send time, so the message goes to the handler of the start
            // activity created most recently.
            configHandler.sendMessage(configHandler.obtainMessage(ConfigHandler.MESSAGE_CONFIG_GET_FINISH));
        }
    }

    /**
     * 跳转主页面
     *
     * @param activity activity
     */
    public static void jumpToMainPage(Activity activity) {
        // The feedback route brings an existing feedback activity to the front rather than
        // stacking another copy.
        if (isJumpDirectly) {
            Log.i(TAG, "jump new feedback page.");
            SdkRouter.navigate(activity, "/support_feedback/support/page/FeedbackActivity", postcard -> {
                postcard.addFlags(
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                return Unit.INSTANCE;
            });
        } else {
            Function yoyoConfig = CoreManager.getComponentsConfig().get("yoyo");
            // The yoyo page opens only when its function exists and is enabled, and it receives
            // that function's url property; otherwise the home page opens.
            if (yoyoConfig != null && yoyoConfig.isEnable()) {
                //跳转yoyo页面
                Log.i(TAG, "jump yoyo page.");
                SdkRouter.navigate(activity, "/support_yoYo/support/page/YoYoActivity", postcard -> {
                    postcard.withString("url", yoyoConfig.getProp("url"));
                    return Unit.INSTANCE;
                });
            } else {
                Log.i(TAG, "jump home page.");
                //跳转主页面
                SdkRouter.navigate(activity, "/support_home/support/page/HomeActivity", postcard -> Unit.INSTANCE);
            }
        }
        Log.i(TAG, "SupportStartActivity jump--->finish()");
        // Finishing removes the start screen from the back stack, whichever route was taken.
        activity.finish();
    }

    @Override
    public void onPause() {
        // Turns off the transition animation when this page is left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (configHandler != null) {
            // Drops any queued finish message on the handler currently held in the static field,
            // so it is not handled for this destroyed page.
            configHandler.removeCallbacksAndMessages(null);
        }
        // findViewById can return null here when onCreate returned before setContentView.
        if (findViewById(R.id.lv_loading) != null) {
            findViewById(R.id.lv_loading).setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    public void reloadWhenNetworkReady() {
        Log.d(TAG, "recreate SupportStartActivity");
        // Recreating reruns onCreate, which can now pass the network check and load the config.
        recreate();
    }

    /**
     * 清除config加载线程的缓存
     */
    public static void clearThreadCache() {
        // With the field null, the next initData takes the loading branch and starts a fresh
        // loader.
        if (preloadThread != null) {
            preloadThread = null;
        }
    }

    public static Thread getPreloadThread() {
        return preloadThread;
    }
}
