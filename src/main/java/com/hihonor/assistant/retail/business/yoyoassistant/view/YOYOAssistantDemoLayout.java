/*
 * Builds one demo page from a scene JSON object, with a logo, an app name, a description, a
 * loading image and a looping silent video, and keeps sceneName as the view's tag. Starting and
 * releasing the video are both posted to one shared background thread, so they run in the order
 * they were called, while setVideoURI is posted back to the video view. isRelease lets callbacks
 * that arrive after a release skip their work, and isStopFirstFrame makes a newly prepared video
 * pause once its size is known.
 */
package com.hihonor.assistant.retail.business.yoyoassistant.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.hihonor.assistant.retail.download.RetailDownloadUtil;
import com.hihonor.assistant.retail.util.RetailFileUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * YOYOAssistantDemoLayout
 *
 */
public class YOYOAssistantDemoLayout extends LinearLayout {
    public static String TAG = "YOYOAssistantDemoLayout";

    /**
     * Owned by the fragment, which quits it. Tasks posted after that do not run.
     */
    public final DemoHandlerThread demoHandlerThread;

    /**
     * Read only when the video reports its size, so a change affects the next preparation.
     */
    public boolean isStopFirstFrame = false;

    /**
     * Written on the background thread and read in callbacks on other threads, hence volatile.
     */
    public volatile boolean isRelease = false;

    public String snapshotVideoResName;

    public VideoView videoView;

    public YOYOAssistantDemoLayout(Context context, JsonObject demoScene, DemoHandlerThread demoHandlerThread) {
        super(context);
        this.demoHandlerThread = demoHandlerThread;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added, so this layout wraps the inflated root.
        View rootView = inflater.inflate(R.layout.yoyo_assistant_tab_item_layout, null);
        addView(rootView);
        initView(demoScene);
    }

    public final void initView(JsonObject demoScene) {
        final ImageView appView = findViewById(R.id.app_logo);
        final TextView titleView = findViewById(R.id.app_name);
        final TextView contentView = findViewById(R.id.apncapabilities_content);
        videoView = findViewById(R.id.animation_view);
        // 默认图片
        ImageView iconView = findViewById(R.id.video_loading_animation_default);
        Glide.with(getContext()).load(R.drawable.yoyo_assistant_waiting_default).into(iconView);
        // 绑定数据
        if (demoScene.has("sceneName")) {
            // The fragment reads this tag as the scene identifier for reports and detail launches.
            setTag(demoScene.get("sceneName").getAsString());
        }
        if (demoScene.has("sceneDesc")) {
            contentView.setText(demoScene.get("sceneDesc").getAsString());
        }
        if (demoScene.has("sceneApp")) {
            titleView.setText(demoScene.get("sceneApp").getAsString());
        }
        if (demoScene.has("sceneLogoResName")) {
            // The logo is looked up by resource name.
            appView.setBackgroundResource(RetailFileUtil.getResource(
                demoScene.get("sceneLogoResName").getAsString(), ContextUtils.getContext()));
        }
        if (demoScene.has("snapshotVideoResName")) {
            snapshotVideoResName = demoScene.get("snapshotVideoResName").getAsString();
        }
    }

    /**
     * startPlay
     */
    public void startPlay() {
        demoHandlerThread.postTask(() -> {
            // The flag is cleared first so that a start after a release can go ahead.
            isRelease = false;
            if (videoView.isPlaying()) {
                LogUtil.warn(TAG, "video is playing, ignore, tag:" + getTag());
                return;
            }

            LogUtil.info(TAG, "startPlay snapshotVideoResName: " + snapshotVideoResName);
            // 获取video的url
            Optional<Uri> videoUrlOpt = RetailDownloadUtil.getVideoUrl(snapshotVideoResName);
            videoUrlOpt.ifPresent(
                    uri -> {
                        // The URI is applied on the view's thread, and not at all if a release ran
                        // in between.
                        videoView.post(() -> {
                            if (!isRelease) {
                                LogUtil.info(TAG, "startPlay setVideoURI, tag:" + getTag());
                                videoView.setVideoURI(uri);
                            }
                        });
                        videoView.setOnPreparedListener(mp -> {
                            if (isRelease) {
                                LogUtil.warn(TAG, "onPrepared, but released. " + getTag());
                                return;
                            }
                            // 静音播放
                            mp.setVolume(0, 0);
                            // The first size report means a frame can be drawn: a frozen page
                            // pauses on it, and the loading image is hidden either way.
                            mp.setOnVideoSizeChangedListener((mediaPlayer, width, height) -> {
                                if (isStopFirstFrame) {
                                    LogUtil.info(TAG, "pause: " + getTag());
                                    // 为true播放第一帧
                                    videoView.pause();
                                }
                                // 默认图片隐藏
                                findViewById(R.id.video_loading_default_layout).setVisibility(View.GONE);
                                LogUtil.info(TAG, isStopFirstFrame + " onVideoSizeChangedListener: " + getTag());
                            });
                            // 设置循环播放
                            mp.setLooping(true);
                            videoView.start();
                            LogUtil.info(TAG, isStopFirstFrame + " setOnPreparedListener: " + getTag());
                        });
                        // Returning true marks the error as handled, so the video view shows no
                        // error dialog of its own.
                        videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
                            LogUtil.warn(TAG, "Error code: " + what + ", Extra: " + extra + ", tag:" + getTag());
                            return true;
                        });
                        videoView.start();
                    });
        });
    }

    /**
     * releaseVideo
     */
    public void releaseVideo() {
        demoHandlerThread.postTask(() -> {
            LogUtil.info(TAG, "releaseVideo start, tag:" + getTag());
            // The flag is set before stopping, so a pending setVideoURI or prepared callback gives
            // up.
            isRelease = true;
            if (videoView != null) {
                try {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    videoView.stopPlayback();
                    LogUtil.info(TAG, "releaseVideo end, tag:" + getTag());
                } catch (IllegalStateException e) {
                    LogUtil.warn(TAG, "releaseVideo exception, tag:" + getTag());
                }
            }
        });
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtil.info(TAG, visibility+ " onWindowVisibilityChanged: " + getTag());
        // When the window is hidden the loading image covers the page again, until the next size
        // report hides it.
        if (visibility != View.VISIBLE) {
            findViewById(R.id.video_loading_default_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.info(TAG, "onDetachedFromWindow: " + getTag());
        // Runs when the pager removes this page, so pages that leave the pager stop their video.
        releaseVideo();
    }

    public void setStopFirstFrame(boolean stopFirstFrame) {
        isStopFirstFrame = stopFirstFrame;
    }

    /**
     * DemoHandlerThread
     */
    public static class DemoHandlerThread extends HandlerThread {
        public Handler mHandler;

        public DemoHandlerThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
            // The handler exists only once the looper is ready; until then postTask drops tasks
            // silently.
            mHandler = new Handler(getLooper());
        }

        public void postTask(Runnable task) {
            if (mHandler != null) {
                mHandler.post(task);
            }
        }

        public void release() {
            if (mHandler != null) {
                // Queued video tasks are removed before quitting, so they never run.
                mHandler.removeCallbacksAndMessages(null);
            }
            quitSafely();
        }
    }
}
