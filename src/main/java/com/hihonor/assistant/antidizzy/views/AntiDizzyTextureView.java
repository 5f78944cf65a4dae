/*
 * Plays a video from a URI onto this TextureView's surface through one MediaPlayer, optionally
 * looping, and can show the video's first frame as the background before playback. The constructor
 * registers the view as its own surface listener and creates the player. When the texture becomes
 * available it is wrapped in a Surface and handed to the player, and initMediaPlayer resets the
 * player, loads mUri and prepares it asynchronously; onPrepared then starts playback and applies
 * mIsLooping. setVideoUri and setLooping only store values, so they take effect on the next
 * initMediaPlayer call and the next preparation. When the texture is destroyed, the player and
 * surface are released and nulled, and ensureMediaPlayer recreates the player the next time the
 * texture becomes available.
 */
package com.hihonor.assistant.antidizzy.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.LogUtil;

import java.io.IOException;

/**
 * 视频展示控件
 */
public class AntiDizzyTextureView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public static final String TAG = "AntiDizzyTextureView";

    /**
     * Wraps the current SurfaceTexture; it is created when the texture becomes available and is
     * released and nulled by release().
     */
    public Surface mSurface;

    public Uri mUri;

    /**
     * Read only in onPrepared, so changing it after preparation does not affect the running
     * player.
     */
    public boolean mIsLooping;

    /**
     * Null after release(); every method that uses it either checks for null or calls
     * ensureMediaPlayer first.
     */
    public MediaPlayer mMediaPlayer;


    public AntiDizzyTextureView(@NonNull Context context) {
        this(context, null);
    }

    public AntiDizzyTextureView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AntiDizzyTextureView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AntiDizzyTextureView(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Registering the view as its own listener lets the surface callbacks below drive the
        // player's whole lifecycle.
        setSurfaceTextureListener(this);
        // The player is created early, and onSurfaceTextureAvailable calls ensureMediaPlayer again
        // because a destroyed texture releases and nulls it.
        ensureMediaPlayer();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ensureMediaPlayer();
        // If setSurface throws IllegalStateException, it is logged and setup continues, because
        // initMediaPlayer attaches mSurface again after reset().
        try {
            mSurface = new Surface(surface);
            mMediaPlayer.setSurface(mSurface);
        } catch (IllegalStateException e) {
            LogUtil.warn(TAG, "onSurfaceTextureAvailable IllegalStateException");
        }
        // Without a URI this returns early, which leaves the player idle with the surface
        // attached.
        initMediaPlayer();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            if (mMediaPlayer != null) {
                // Detaching the surface before release() keeps the player from rendering into a
                // texture that is going away.
                mMediaPlayer.setSurface(null);
            }
        } catch (IllegalStateException e) {
            LogUtil.warn(TAG, "onSurfaceTextureDestroyed IllegalStateException");
        }
        release();
        // Returning true tells TextureView that it may release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Preparation may finish after a destroyed texture has already released the player.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.start();
        mMediaPlayer.setLooping(mIsLooping);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.error(TAG, "onError what = " + what + ", extra = " + extra);
        // Returning false marks the error as unhandled, which makes MediaPlayer call its
        // completion listener; none is registered here.
        return false;
    }

    /**
     * Creates the player only when none exists and wires this view as its prepared and error
     * listener, so repeated calls reuse one player.
     */
    public final void ensureMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
        }
    }

    public final void initMediaPlayer() {
        LogUtil.info(TAG, "init mediaPlayer");
        Context context = getContext();
        // Without a URI or context the player is left untouched.
        if (context == null || mUri == null) {
            return;
        }
        ensureMediaPlayer();
        try {
            // reset() returns the player to the idle state, so setDataSource is allowed even if
            // the player was already prepared or playing.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(context, mUri);
            // The surface is attached after reset() so that the current native player holds it.
            mMediaPlayer.setSurface(mSurface);
        } catch (IOException | IllegalStateException e) {
            LogUtil.warn(TAG, "Unable to init video: e=" + e.getClass().getSimpleName());
            // A failed load releases both player and surface, so a later initMediaPlayer call has
            // no surface until onSurfaceTextureAvailable runs again.
            release();
            return;
        }
        try {
            // Preparation runs asynchronously, and playback begins only in onPrepared.
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            LogUtil.warn(TAG, "MediaPlayer prepareAsync IllegalStateException");
        }
    }

    /**
     * 将视频第一帧设置为背景。
     */
    public void preloadFirstFrame(Context ctx) {
        // Decodes the frame at time 0 synchronously on the calling thread; on any failure the
        // background is left unchanged.
        if (ctx == null || mUri == null) {
            LogUtil.warn(TAG, "preloadFirstFrame failed, ctx is null or mUri is null");
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(ctx, mUri);
                Bitmap bitmap = retriever.getFrameAtTime(0);
                if (bitmap != null) {
                    setBackground(new BitmapDrawable(ctx.getResources(), bitmap));
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "Preload frame failed" + e.getMessage());
            } finally {
                try {
                    // Releasing in finally frees the retriever's native resources whether or not
                    // decoding succeeded.
                    retriever.release();
                } catch (IOException e) {
                    LogUtil.error(TAG, "Preload frame failed" + e.getMessage());
                }
            }
        }
    }

    public void start() {
        // Skips the call when the player is missing or already playing.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(int progress) {
        // Positions are in milliseconds; a seek to the position the player is already at is
        // skipped, for example seekTo(0) at position 0.
        if (mMediaPlayer != null && mMediaPlayer.getCurrentPosition() != progress) {
            mMediaPlayer.seekTo(progress);
        }
    }


    public void setVideoUri(Uri uri) {
        mUri = uri;
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
    }

    /**
     * Frees the native player and the surface, and nulls both fields so the null checks and
     * ensureMediaPlayer treat the view as released; a second call does nothing.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }
}
