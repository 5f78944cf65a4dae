/*
 * Full-screen activity that plays a retail demo video chosen by the "detailType" intent extra. It
 * hides the system bars, inflates the layout and finds the video view. It then reads a locally
 * stored JSON config and, for each scene whose "scene" value matches the extra, sets the main and
 * optional finish video URIs and fills three lists with pause times, pause positions and card
 * title pairs. The lists are handed to the video view before initVideoInfo is called. The player
 * is stopped in onStop and released in onDestroy.
 */
package com.hihonor.assistant.retail.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.retail.download.RetailDownloadUtil;
import com.hihonor.assistant.retail.page.RetailYOYOAssistantBaseActivity;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoTypeActivity extends RetailYOYOAssistantBaseActivity {
    public static final String TAG = "xxVideoTypeActivity";
    /**
     * Pause times read from each "pauseTime" entry; each list only grows for entries that carry
     * its field, so indexes line up across the three lists only when every entry has all three
     * fields.
     */
    public final List<Long> pauseTimeList = new ArrayList<>();
    /**
     * Integer pairs from two-element "pausePlace" arrays, e.g. [120, 340] becomes (120, 340).
     */
    public final List<Pair<Integer, Integer>> placeList = new ArrayList<>();
    /**
     * Title pairs from two-element "cardTitle" arrays; arrays of any other size are skipped.
     */
    public final List<Pair<String, String>> tipsList = new ArrayList<>();
    public RetailVideoView retailVideoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are applied before setContentView so the layout is first measured under the
        // full-screen, cutout-extended window.
        fitWindow();
        setContentView(2131493484);
        initView();
    }

    public final void fitWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // SHORT_EDGES lets the content draw into the display cutout area on the short edges.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets a swipe show the bars briefly; they hide again without the app
        // resetting the flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void initView() {
        // Both extras stay empty strings when there is no intent; a null or empty detailType makes
        // initData return without loading anything.
        String actionType = "";
        String triggerSource = "";
        Intent intent = getIntent();
        if (intent != null) {
            actionType = intent.getStringExtra("detailType");
            triggerSource = intent.getStringExtra("triggerSource");
        }
        // The view must be found before initData, because handleSceneData calls setUriByResource,
        // which sets URIs on this view.
        retailVideoView = findViewById(2131299321);
        initData(actionType);
        // The lists are filled by initData above, so they are passed here only after their content
        // is known.
        retailVideoView.setPauseTimeList(pauseTimeList);
        retailVideoView.setPlaceList(placeList);
        retailVideoView.setTipsList(tipsList);
        retailVideoView.setActivity(this);
        LogUtil.info(TAG, "initView,action type:%s, trigger source:%s ,set video uri.",
                actionType, triggerSource);
        retailVideoView.initVideoInfo();
    }

    public final void initData(String sceneType) {
        if (TextUtils.isEmpty(sceneType)) {
            LogUtil.info(TAG, "sceneType is null");
            return;
        }
        // The stored config is parsed into a JsonObject; if it is absent or cannot be parsed,
        // nothing is set and the lists stay empty.
        RetailDownloadUtil.getJsonStringFromLocal("retail_video_play_config")
                .flatMap(JsonUtil::getJsonObject)
                .ifPresent(
                    sceneJsonArray -> {
                        JsonArray sceneJsonArrayList = sceneJsonArray.getAsJsonArray("sceneList");
                        for (JsonElement sceneListJson : sceneJsonArrayList) {
                            // Entries that are not JSON objects are skipped.
                            if (sceneListJson.isJsonObject() && sceneListJson.getAsJsonObject() != null) {
                                JsonObject sceneObject = sceneListJson.getAsJsonObject();
                                JsonElement sceneElement = sceneObject.get("scene");
                                // Every matching scene is handled, so duplicate scene entries add
                                // their pause data to the same lists.
                                if (sceneElement != null && Objects.equals(sceneType, sceneElement.getAsString())) {
                                    handleSceneData(sceneObject);
                                }
                            }
                        }
                    }
                );
    }

    public final void handleSceneData(@NonNull JsonObject sceneObject) {
        // A missing "videoResName" becomes an empty string, which is still passed on to
        // getVideoUrl.
        String videoResourceName =
                sceneObject.get("videoResName") != null
                        ? sceneObject.get("videoResName").getAsString() : "";
        JsonElement element = sceneObject.get("finishVideoResName");
        String finishVideoResourceName = element != null ? element.getAsString() : "";
        setUriByResource(videoResourceName, finishVideoResourceName);
        // The finish flag is only set when the key exists; otherwise the view keeps its own
        // default.
        if (sceneObject.has("isNeedSetFinish")) {
            retailVideoView.setNeedSetFinish(
                    sceneObject.get("isNeedSetFinish").getAsBoolean());
        }
        JsonArray playList = sceneObject.getAsJsonArray("videoPlayResList");
        if (playList == null) {
            return;
        }
        for (JsonElement jsonElement : playList) {
            // Null entries are skipped.
            JsonObject playJsonObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
            if (playJsonObject == null) {
                continue;
            }
            if (playJsonObject.get("pauseTime") != null) {
                pauseTimeList.add(playJsonObject.get("pauseTime").getAsLong());
            }
            JsonArray titleArray = playJsonObject.getAsJsonArray("cardTitle");
            if (titleArray != null && titleArray.size() == 2) {
                tipsList.add(new Pair<>(
                        titleArray.get(0).getAsString(),
                        titleArray.get(1).getAsString()
                ));
            }
            JsonArray placeArray = playJsonObject.getAsJsonArray("pausePlace");
            if (placeArray != null && placeArray.size() == 2) {
                placeList.add(new Pair<>(
                        placeArray.get(0).getAsInt(),
                        placeArray.get(1).getAsInt()
                ));
            }
        }
    }

    public final void setUriByResource(String videoResourceName, String finishVideoResourceName) {
        RetailDownloadUtil.getVideoUrl(videoResourceName)
                .ifPresent(uri -> retailVideoView.setVideoUri(uri));
        // The finish video is optional; its lookup is skipped when the name is null or empty.
        if (! TextUtils.isEmpty(finishVideoResourceName)) {
            RetailDownloadUtil.getVideoUrl(finishVideoResourceName)
                    .ifPresent(uri -> retailVideoView.setFinishVideoUri(uri));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback whenever the activity is no longer visible.
        retailVideoView.stopPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
        // Releases the video view's resources once the activity is destroyed.
        retailVideoView.releaseVideo();
    }
}
