/*
 * Plays one demo scene's introduction video inside TitlePageActivity and hands off to the title
 * page when the user confirms. newInstance packs the trigger source, scene name and scene array
 * into the arguments and reports a scene entry. onCreateView unpacks them before initView binds
 * the views and startPlay starts the matching video. After playback ends, the host's
 * keep-screen-on flag is cleared 20 seconds later, unless confirm is pressed first, which cancels
 * that release and swaps in the title page.
 */
package com.hihonor.assistant.retail.business.yoyoassistant.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.retail.download.RetailDownloadUtil;
import com.hihonor.assistant.retail.support.RetailReportUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class RotaryVideoFragment extends Fragment {
    public static final String TAG = "RotaryVideoFragment";
    public VideoView videoView;
    public View llLoading;
    public View btn;
    /**
     * These are filled from the arguments in initData and stay null if there are no arguments.
     */
    public String triggerSource;
    public String defaultSceneName;
    public JsonArray demoSceneDatas;

    public static RotaryVideoFragment newInstance(String triggerSource, String defaultSceneName, JsonArray array) {
        RotaryVideoFragment fragment = new RotaryVideoFragment();
        Bundle args = new Bundle();
        args.putString("triggerSource", triggerSource);
        args.putString("defaultSceneName", defaultSceneName);
        // Bundle has no slot for a JsonArray, so the array travels as its JSON string and initData
        // parses it back.
        args.putString("demoSceneDatas", array.toString());
        fragment.setArguments(args);
        HashMap<String, String> map = new HashMap<>();
        map.put("packageName", "honorAPKM");
        // The entry report fires as soon as the fragment is created, before it is attached, with
        // the fixed values "midfield" and "auto".
        RetailReportUtil.reportEnterScene(defaultSceneName, "midfield", "auto", map);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rotary_intro, container, false);
        // initData must run first, because initView ends in startPlay, which reads demoSceneDatas
        // and defaultSceneName.
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            triggerSource = arguments.getString("triggerSource");
            defaultSceneName = arguments.getString("defaultSceneName");
            demoSceneDatas = JsonUtil.getJsonArray(arguments.getString("demoSceneDatas"));
        }
        LogUtil.debug(TAG, "triggerSource : " + triggerSource + " ; defaultSceneName: " + defaultSceneName
                + " ; demoSceneDatas: " + demoSceneDatas);
    }

    public final void initView(View view) {
        videoView = view.findViewById(R.id.videoview);
        llLoading = view.findViewById(R.id.ll_loading);
        ImageView mIvLoading = view.findViewById(R.id.iv_loading);
        Glide.with(this).load(R.drawable.icon_loading).into(mIvLoading);
        btn = view.findViewById(R.id.btn_confirm);
        btn.setOnClickListener(l -> {
            // Removes a release queued by onCompletion, so it does not clear keep-screen-on after
            // the title page takes over.
            videoView.removeCallbacks(releaseWakeLock);
            FragmentActivity activity = RotaryVideoFragment.this.getActivity();
            // Only a TitlePageActivity host can switch pages; under any other host the click does
            // nothing.
            if (activity instanceof TitlePageActivity) {
                ((TitlePageActivity) activity).switchTitlePage(triggerSource, defaultSceneName, demoSceneDatas);
            }
        });
        startPlay();
    }

    public final void startPlay() {
        String url = "";
        // Every scene is scanned and a later match overwrites an earlier one, so the last entry
        // whose sceneName equals defaultSceneName wins. With no match, url stays empty.
        for (JsonElement jsonElement : demoSceneDatas) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has("sceneName")
                    && TextUtils.equals(defaultSceneName, jsonObject.get("sceneName").getAsString())) {
                url = jsonObject.get("introductionVideoResName").getAsString();
            }
        }
        LogUtil.debug(TAG, "introductionVideoResName: " + url);
        // If no Uri comes back, no player is set up and the loading view stays visible.
        RetailDownloadUtil.getVideoUrl(url).ifPresent(videoUri -> {
            videoView.setVideoURI(videoUri);
            videoView.setOnPreparedListener(mp -> {
                // The loading view hides only once the player reports a video size, not merely on
                // prepare.
                mp.setOnVideoSizeChangedListener((mediaPlayer, w, h) -> {
                    int duration = mp.getDuration();
                    llLoading.setVisibility(View.GONE);
                });
                videoView.start();
                btn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_loop_indicator));
            });
            videoView.setOnErrorListener((mp, what, extra) -> {
                LogUtil.warn(TAG, "Error code: " + what + ", Extra: " + extra);
                // Returning true marks the error as handled, so VideoView skips its own error
                // dialog.
                return true;
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtil.debug(TAG, "onCompletion");
                    // The Runnable is posted on videoView so the confirm handler's removeCallbacks
                    // can cancel it. For example, a video ending at t keeps the screen on until
                    // t+20 s.
                    videoView.postDelayed(releaseWakeLock, 20 * 1000L);
                }
            });
            videoView.start();
        });
    }

    /**
     * getActivity returns null once the fragment is detached, and the instanceof check then skips
     * the release.
     */
    public Runnable releaseWakeLock = new Runnable() {
        @Override
        public void run() {
            FragmentActivity activity = RotaryVideoFragment.this.getActivity();
            if (activity instanceof TitlePageActivity) {
                ((TitlePageActivity) activity).releaseScreenOn();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, "onDestroy");
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
        }
    }
}
