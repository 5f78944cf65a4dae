package com.hihonor.assistant.retail.business.yoyoassistant.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.retail.download.RetailDownloadUtil;
import com.hihonor.assistant.retail.page.RetailYOYOAssistantBaseActivity;
import com.hihonor.assistant.retail.util.RetailFileUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Set;

public class TitlePageActivity extends RetailYOYOAssistantBaseActivity {
    public static final String TAG = "TitlePageActivity";

    /**
     * This holds the scene array chosen by parseIntentData; null makes initPage close the page.
     */
    public JsonArray demoSceneDatas;
    public String triggerSource;
    public PowerManager.WakeLock wakeLock;

    public static void startActivity(String triggerSource, String clickSource, BrainDataEntity entity) {
        LogUtil.debug(TAG, "startActivity " + entity);
        JsonObject triggerJson = new JsonObject();
        JsonObject dataJsonObject = entity.getData();
        // Without a detailType entry the JSON has no sceneName, and parseIntentData keeps whatever
        // the static currentSceneName already held.
        if (dataJsonObject != null && dataJsonObject.get("detailType") != null) {
            triggerJson.addProperty("sceneName",
                    dataJsonObject.get("detailType").getAsString());
        }
        triggerJson.addProperty("triggerSource", triggerSource);
        triggerJson.addProperty("clickSource", clickSource);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The JSON is appended raw after '?', so the whole object becomes the query's only
        // parameter name, which parseIntentData reads back through getQueryParameterNames.
        intent.setData(Uri.parse("retailfuture://retail.imitate?" + triggerJson.toString()));
        // NEW_TASK is needed because the start goes through the application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks run before setContentView, so a refused start shows nothing and leaves no
        // task behind.
        if (!RetailConfigUtil.checkIsSupportYOYOAssistantDemoFeature() || !RetailDownloadUtil.verifyResourceUsableStatus()) {
            finishAndRemoveTask();
            LogUtil.warn(TAG, "onCreate finish, checkIsSupportOS9Feature failed or resource unable");
            return;
        }
        fitWindow();
        setContentView(R.layout.activity_title_page);
        LogUtil.info(TAG, "onCreate " + getIntent().getData());
        // isColdStart is true here; onNewIntent passes false, which reaches reportEnterYOYODemo.
        initPage(getIntent(), true);
    }

    private void fitWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Lets the content extend into the display cutout on the short edges; together with the
        // flags below this gives an edge-to-edge layout.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = window.getDecorView();
        // With IMMERSIVE_STICKY a swipe shows the system bars only for a moment, so both bars stay
        // hidden during the demo.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Runs on cold start and on every onNewIntent. Each call keeps the screen on again and
     * replaces the fragment, or closes the page when no scene data is found. "rotaryNFC" gets the
     * video fragment; any other source, null included, gets the title page.
     */
    public final void initPage(Intent intent, boolean isColdStart) {
        requireScreenOn();
        parseIntentData(intent);
        if (demoSceneDatas == null) {
            LogUtil.warn(TAG, "initPage finish, no scene data");
            finishAndRemoveTask();
            return;
        }
        Fragment fragment = TextUtils.equals(triggerSource, "rotaryNFC")
                ? RotaryVideoFragment.newInstance(triggerSource, currentSceneName, demoSceneDatas)
                : TitlePageFragment.newInstance(triggerSource, clickSource, currentSceneName, demoSceneDatas, "auto");
        // replace removes the fragment from an earlier intent in fl_container, so repeated intents
        // do not stack pages.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
        reportEnterYOYODemo(isColdStart);
    }

    public final void parseIntentData(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            // The trigger JSON is carried as a query parameter name
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            for (String name : queryParameterNames) {
                // Names that do not parse as JSON objects give null here. Each name overwrites
                // demoSceneDatas, and the loop stops at the first name that yields a scene array.
                demoSceneDatas = JsonUtil.getJsonObject(name)
                        .map(triggerJson -> {
                            if (triggerJson.has("triggerSource")) {
                                triggerSource = triggerJson.get("triggerSource").getAsString();
                            } else {
                                // JSON without triggerSource defaults to "rotaryNFC" and a fixed
                                // click source; a clickSource in the JSON still overrides that
                                // below.
                                triggerSource = "rotaryNFC";
                                clickSource = "honorAPKM";
                            }
                            if (triggerJson.has("clickSource")) {
                                clickSource = triggerJson.get("clickSource").getAsString();
                            }
                            if (triggerJson.has("sceneName")) {
                                currentSceneName = triggerJson.get("sceneName").getAsString();
                            }
                            LogUtil.info(TAG, "triggerSource： " + triggerSource
                                    + " ,"
                                    + "defaultSceneName: " + currentSceneName);
                            // An empty triggerSource returns null, which empties the Optional and
                            // skips the config lookup.
                            if (!TextUtils.isEmpty(triggerSource)) {
                                return Pair.create(triggerSource, currentSceneName);
                            }
                            return null;
                        })
                        .map(item -> {
                            // The config file is read on every parse. Entries match on
                            // triggerSource alone, the first match wins, and the pair's scene name
                            // is not used.
                            JsonArray jsonArray = JsonUtil.getJsonArray(
                                    RetailFileUtil.getJsonData(ContextUtils.getContext(),
                                            "yoyoassistant_demoSet_config"));
                            for (JsonElement jsonElement : jsonArray) {
                                if (!jsonElement.isJsonObject()) {
                                    continue;
                                }
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                if (jsonObject.has("triggerSource")
                                        && jsonObject.has("sceneDatas")
                                        && TextUtils.equals(
                                        jsonObject.get("triggerSource").getAsString(),
                                        item.first)) {
                                    return jsonObject.get("sceneDatas").getAsJsonArray();
                                }
                            }
                            return null;
                        })
                        .orElse(null);
                if (demoSceneDatas != null) {
                    break;
                }
            }
        }
    }

    /**
     * The parameters shadow the fields; clickSource is the inherited one from the last parse. The
     * page is marked "manual", unlike the "auto" page that initPage opens.
     */
    public void switchTitlePage(String triggerSource, String defaultSceneName,
            JsonArray demoSceneDatas) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, TitlePageFragment.newInstance(triggerSource, clickSource,
                defaultSceneName, demoSceneDatas, "manual"));
        transaction.commit();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug(TAG, "onNewIntent");
        initPage(intent, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag even if the video fragment's delayed release never ran.
        releaseScreenOn();
    }

    public void requireScreenOn() {
        // Keeps the screen on only while this window is visible, and adding the flag again on each
        // initPage is harmless.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogUtil.info(TAG, "requireScreenOn");
    }

    public void releaseScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogUtil.info(TAG, "releaseScreenOff");
    }

    public void setCurrentSceneName(String currentSceneName) {
        // Writes the static field on the base class, so the value is shared by every instance and
        // used by the next initPage.
        RetailYOYOAssistantBaseActivity.currentSceneName = currentSceneName;
    }

}
