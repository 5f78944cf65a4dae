/*
 * Plays a bundled avatar video, chosen by the current night mode, in a RelativeLayout that stacks
 * a thumbnail image over a TextureView. Construction reads the video's pixel size, builds both
 * child views, shows the first frame as the thumbnail and starts asynchronous preparation. The
 * Surface is attached to the player by whichever comes second: the prepared callback or the
 * TextureView's SurfaceTexture becoming available. The first frame drawn to the texture hides the
 * thumbnail. Regaining focus after the first focus event re-prepares the video, losing focus stops
 * it, and releaseVideo frees the player, surface and texture.
 */
package com.hihonor.assistant.setting.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.core.R;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import common.base.data.cache.memory.BitmapCache;

import java.io.IOException;
import java.util.Locale;
import java.util.Optional;

public class AssistantVideoView extends RelativeLayout implements TextureView.SurfaceTextureListener {
    public static final String TAG = "AssistantVideoView";
    public static final String LOG_TAG = "AssistantVideoView";
    /**
     * releaseVideo sets this to null, which is why stopPlaying and onSurfaceTextureAvailable check
     * it before use.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public TextureView textureView;
    /**
     * Each setUri call sets this to false, and it stays false until the prepared listener runs; it
     * decides whether onSurfaceTextureAvailable attaches the surface.
     */
    public boolean prepared = false;
    /**
     * The pixel size comes from the video metadata in initVideoInfo and stays 0 if that read
     * fails, which makes updateVideoLayout return early.
     */
    public float videoWidth;
    public float videoHeight;
    /**
     * Cached from the first non-zero measurement in updateVideoLayout and never refreshed
     * afterwards.
     */
    public int viewWidth;
    public int viewHeight;

    public AssistantVideoView(@NonNull Context context) {
        this(context, null);
    }

    public AssistantVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssistantVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Set in onSurfaceTextureAvailable and cleared when the texture is destroyed; attachSurface
     * does nothing while this is null.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * The Surface currently given to the player; each attachSurface call replaces it and releases
     * the old one.
     */
    public Surface surface;

    public HwImageView thumbView;

    // Sizes the video to half the available width, keeping the video's aspect ratio.
    private void updateVideoLayout() {
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
        }
        if (viewHeight == 0) {
            viewHeight = getMeasuredHeight();
        }
        if (viewWidth == 0
                || viewHeight == 0) {
            LogUtil.error(TAG, String.format(Locale.ROOT, "invalid measure size:[%s,%s]", viewWidth, viewHeight));
            return;
        }
        if (videoWidth == 0 || videoHeight == 0) {
            LogUtil.error(TAG, String.format(Locale.ROOT, "invalid video size:[%s,%s]",
                    videoWidth, videoHeight));
            return;
        }
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        if ((screenWidth == 0) || (screenHeight == 0)) {
            LogUtil.error(TAG, String.format(Locale.ROOT, "invalid screen size:[%s,%s]",
                    screenWidth, screenHeight));
            return;
        }

        float properWidth;
        // In landscape, half of the view height is used instead; for example, a 1080 by 600 view
        // gives 540 in portrait and 300 in landscape.
        if (IaUtils.isLandscape()) {
            properWidth = (float) viewHeight / 2;
        } else {
            properWidth = (float) viewWidth / 2;
        }
        // On split-capable displays in landscape, the view's share of the screen width scales the
        // screen height: a 1200-wide view on a 2400 by 1080 screen gives a ratio of 0.5 and a
        // width of 1080 * 0.5 / 2 = 270.
        if (CommonLibTools.isDisplaySupportSplit() && IaUtils.isLandscape()) {
            float screenRatio = ((float) viewWidth * 1.0f) / screenWidth;
            properWidth = (screenHeight * screenRatio) / 2;
        }
        // The height follows the video's aspect ratio: a 720 by 1280 video at width 540 gets a
        // scale of 0.75 and a height of 960.
        float scale = properWidth / videoWidth;
        LayoutParams videoSize = new LayoutParams((int) properWidth, (int) (videoHeight * scale));
        videoSize.addRule(CENTER_IN_PARENT);
        textureView.setLayoutParams(videoSize);
        // The thumbnail gets the same params, so it covers exactly the video area.
        thumbView.setLayoutParams(videoSize);
    }

    private void loadFirstFrameThumb(Uri uri) {
        // The frame is cached per video uri, so each night-mode video keeps its own thumbnail.
        Optional<Bitmap> thumb = BitmapCache.getInstance().getBitmap(TAG + uri);
        if (!thumb.isPresent()) {
            // On a cache miss, the frame is extracted on the thread pool and shown through post,
            // which applies the bitmap on the view's UI thread.
            ThreadPoolUtils.execute(() -> {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(ContextUtils.getContext(), uri);
                // Takes the sync frame closest to 1 microsecond, which is the start of the video.
                Bitmap frameAtTime = media.getFrameAtTime(1L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                try {
                    media.release();
                } catch (IOException e) {
                    LogUtil.info(LOG_TAG, "getFirstThumb: media.release() err");
                }
                LogUtil.info(TAG, "reload first fps");
                BitmapCache.getInstance().putBitmap(TAG + uri, frameAtTime);
                post(()->{
                    thumbView.setImageBitmap(frameAtTime);
                });
            });
        } else {
            thumbView.setImageBitmap(thumb.get());
        }
    }

    private Uri buildVideoUri(int nightMode) {
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            return Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.avatar_light_honor_dark);
        }
        return Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.avatar_light_honor_light);
    }

    private void initViews(Context context) {

        // Masking uiMode keeps only the night-mode bits, so buildVideoUri can compare them with
        // UI_MODE_NIGHT_YES.
        Uri uri = buildVideoUri(getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // Runs before the child views exist, so the video size is known before any layout; the
        // file is read synchronously on the constructing thread.
        initVideoInfo(uri);
        textureView = new TextureView(context);
        textureView.setLayoutParams(new LayoutParams(-1, -1));
        addView(textureView);

        thumbView = new HwImageView(context);
        thumbView.setLayoutParams(new LayoutParams(-1, -1));
        // Added after the TextureView, so the thumbnail draws on top until taskRemove hides it.
        addView(thumbView);

        setUri(uri);
        textureView.setSurfaceTextureListener(this);
        // If the texture already exists, the surface is attached here; otherwise
        // onSurfaceTextureAvailable attaches it later because prepared is now true.
        mediaPlayer.setOnPreparedListener(mp->{
            LogUtil.info(TAG, "setOnPreparedListener");
            prepared = true;
            mediaPlayer.start();
            attachSurface();
        });
    }

    private void initVideoInfo(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(ContextUtils.getContext(), uri);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // If parsing fails, at least videoHeight keeps its earlier value (0 on construction),
            // so updateVideoLayout later refuses to resize.
            videoWidth = Float.parseFloat(width);
            videoHeight = Float.parseFloat(height);
        } catch (IllegalStateException | NumberFormatException e) {
            LogUtil.error(TAG, "get video size error ");
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                LogUtil.error(TAG, "initVideoInfo release error ");
            }
        }
    }

    private void attachSurface() {
        if (surfaceTexture != null) {
            // The old Surface is released only after the player has switched to the new one, so
            // the player is never left pointing at a released surface.
            Surface oldSurface = surface;
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            if (oldSurface != null) {
                oldSurface.release();
            }
            updateVideoLayout();
        }
    }

    private void setUri(Uri videoUri) {
        try {
            loadFirstFrameThumb(videoUri);
            // Cleared before reset so that a stale true cannot let onSurfaceTextureAvailable
            // attach to a player that is not yet prepared.
            prepared = false;
            // reset returns a used player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getContext(), videoUri);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            LogUtil.error(TAG, "set uri error " + e.getCause());
        }
    }

    public void releaseVideo() {
        try {
            // The player is released before the surface and texture it draws into; any exception
            // is only logged, so release can stop partway.
            stopPlaying();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        } catch (Throwable throwable) {
            LogUtil.info(TAG, "releaseVideo state err");
        }
    }

    public void stopPlaying() {
        // The isPlaying check means stopPlaying does nothing for a player that never started or
        // has already stopped.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        LogUtil.info(TAG, "onSurfaceTextureAvailable " + prepared);
        surfaceTexture = surface;
        try {
            // When the texture arrives after preparation, the surface is attached and then the
            // video is prepared again for the current night mode, which also reloads the
            // thumbnail.
            if (prepared && mediaPlayer != null) {
                attachSurface();
                setUri(buildVideoUri(getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK));
            }
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "onSurfaceTextureAvailable");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        surfaceTexture = null;
        // Returning true tells TextureView to release the texture itself.
        return true;
    }

    public boolean thumbHidden = false;

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        // thumbHidden is never set back to false, so only the first texture update hides the
        // thumbnail, and later setUri calls leave it hidden.
        if (!thumbHidden) {
            taskRemove();
        }
    }

    private void taskRemove() {
        thumbHidden = true;
        if (thumbView != null) {
            thumbView.setVisibility(GONE);
        }
    }

    /**
     * Stays true until the first focus change, so that first event does not re-prepare the video
     * that construction already prepared.
     */
    public boolean firstFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Each later gain of focus re-prepares the video from the start, and any loss of focus
        // stops playback; for example, gain (first), loss (stop), gain (restart).
        if (!firstFocus && hasWindowFocus) {
            setUri(buildVideoUri(getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK));
        } else {
            firstFocus = false;
            if (!hasWindowFocus) {
                stopPlaying();
            }
        }
    }
}
