/*
 * Plays a muted, looping video from a file path or an app asset into an OpenGL external texture,
 * so a renderer can sample it each frame. Callers set the context and path, call startVideoPlayer
 * to build the MediaPlayer, then call setOESTextureId to attach a SurfaceTexture and start
 * asynchronous preparation; the prepared callback then starts playback. Player callbacks raise
 * isVideoRenderStart and surfaceNeedsUpdate, and update() reads them on the render thread to latch
 * the newest frame and its transform matrix. Stop, pause, resume and looping changes are posted to
 * the main thread, and the static methods forward to whatever instance they are given, usually the
 * shared one from init().
 */
package com.cocos.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class MediaPlayerImpl {
    public Context applicationContext;
    public boolean isCreateMediaPlayer;
    public boolean isStarted;
    /**
     * Set when the player reports info code 3, or at once when no player is created; getAPIState
     * needs it before it reports 5 for an attached texture.
     */
    public boolean isVideoCanRenderToBackground;
    /**
     * True from info code 3 until completion; update() latches frames only while it is set.
     */
    public boolean isVideoRenderStart;
    public int mTextureId;
    public MediaPlayer mediaPlayer;
    public int screenHeight;
    public int screenWidth;
    /**
     * Set by the SurfaceTexture frame callback and cleared by update() after each latch, so each
     * new frame is consumed once.
     */
    public boolean surfaceNeedsUpdate;
    /**
     * Main-thread handler created by setApplicationContext; the posted control methods need it set
     * first.
     */
    public Handler uiHandler;
    /**
     * Shared instance created when the class loads and returned by init().
     */
    public static MediaPlayerImpl impl = new MediaPlayerImpl();
    public final String TAG = "MediaPlayerImpl";
    public String videoPath = null;
    /**
     * Four (u, v) pairs, filled in by the constructor.
     */
    public float[] mCameraTexCoords = new float[8];
    /**
     * Sixteen floats holding the 4x4 transform that update() copies from the SurfaceTexture.
     */
    public float[] videoSTMatrix = new float[16];
    public SurfaceTexture surfaceTexture = null;
    private Surface surface = null;

    /**
     * Keys whose ordinal is passed as an int to setStringKeyValue; only VideoPath, ordinal 0, is
     * acted on there.
     */
    public enum ParamKey {
        VideoPath,
        Looping,
        IsVideoPlaying
    }

    public MediaPlayerImpl() {
        this.mTextureId = 0;
        this.mediaPlayer = null;
        this.surfaceNeedsUpdate = false;
        this.isCreateMediaPlayer = false;
        // Corner coordinates (0,0), (0,1), (1,0) and (1,1), which together cover the whole
        // texture.
        this.mCameraTexCoords[0] = 0.0f;
        this.mCameraTexCoords[1] = 0.0f;
        this.mCameraTexCoords[2] = 0.0f;
        this.mCameraTexCoords[3] = 1.0f;
        this.mCameraTexCoords[4] = 1.0f;
        this.mCameraTexCoords[5] = 0.0f;
        this.mCameraTexCoords[6] = 1.0f;
        this.mCameraTexCoords[7] = 1.0f;
        Log.d("MediaPlayerImpl", "construct()");
    }

    /**
     * Must run before startVideoPlayer with a relative path and before any posted control call,
     * because it supplies the asset manager and the main-thread handler; the screen size is read
     * from the default display.
     */
    public void setApplicationContext(Context context) {
        this.applicationContext = context;
        this.uiHandler = new Handler(Looper.getMainLooper());
        Display display = ((WindowManager) this.applicationContext.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
    }

    public final void setVideoPath(String path) {
        this.videoPath = path;
    }

    public final void onBeforeRenderARBackground() {
    }

    /**
     * With true, discards any earlier player, builds a new muted looping one and sets its data
     * source; with false, no player is made and the instance is marked ready to render at once.
     * Flags and the texture id are reset first, so a restart does not carry state over from the
     * previous run.
     */
    public final void startVideoPlayer(boolean isCreateMediaPlayer) {
        this.isCreateMediaPlayer = isCreateMediaPlayer;
        this.mTextureId = 0;
        this.isStarted = false;
        this.isVideoRenderStart = false;
        this.isVideoCanRenderToBackground = false;
        this.surfaceNeedsUpdate = false;
        if (isCreateMediaPlayer) {
            // Reset and then release free the earlier native player before it is replaced.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.d("MediaPlayerImpl", "setOnErrorListener=what." + what + ",extra." + extra);
                return false;
            });
            // Preparation is started in setOESTextureId, so playback begins only after a texture
            // is attached.
            this.mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                Log.d("MediaPlayerImpl", "isVideoPrepared=true");
            });
            this.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override // android.media.MediaPlayer.OnBufferingUpdateListener
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    Log.d("MediaPlayerImpl", "onBufferingUpdate:" + i);
                }
            });
            this.mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.d("MediaPlayerImpl", "onVideoSizeChanged:" + i + "x" + i1);
                }
            });
            this.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override // android.media.MediaPlayer.OnInfoListener
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.d("MediaPlayerImpl", "onInfo=what." + i + ",extra." + i1);
                    // When the info code is 3, both render flags are raised, which lets update()
                    // latch frames and lets getAPIState report 5.
                    if (i == 3) {
                        MediaPlayerImpl.this.isVideoRenderStart = true;
                        MediaPlayerImpl.this.isVideoCanRenderToBackground = true;
                    }
                    return false;
                }
            });
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override // android.media.MediaPlayer.OnCompletionListener
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.d("MediaPlayerImpl", "onCompletion");
                    // Only isVideoRenderStart is cleared, so update() stops latching while
                    // isVideoCanRenderToBackground stays set; with looping on, completion is not
                    // reported, so this applies after setVideoPlayerLooping(false).
                    MediaPlayerImpl.this.isVideoRenderStart = false;
                }
            });
            this.mediaPlayer.setLooping(true);
            // A volume of 0 on both channels mutes the video.
            this.mediaPlayer.setVolume(0.0f, 0.0f);
            if (this.videoPath == null) {
                Log.e("MediaPlayerImpl", "Why video path is null, please set it !!!");
            }
            try {
                // A leading slash selects a file-system path; anything else is opened as an asset
                // name. A null or empty path throws here and is handled by the catch below.
                if (this.videoPath.charAt(0) == '/') {
                    this.mediaPlayer.setDataSource(this.videoPath);
                } else {
                    AssetFileDescriptor descriptor = this.applicationContext.getResources().getAssets().openFd(this.videoPath);
                    try {
                        this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    } finally {
                        // The asset descriptor is closed whether or not setDataSource succeeds.
                        descriptor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("MediaPlayerImpl", "startVideoPlayer failed, setDataSource !!!");
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                this.isCreateMediaPlayer = false;
                return;
            }
        } else {
            // With no player, nothing waits for a first frame, so rendering to the background is
            // allowed right away.
            this.isVideoCanRenderToBackground = true;
        }
        this.isStarted = true;
        Log.d("MediaPlayerImpl", "startVideoPlayer()");
    }

    /**
     * Any earlier SurfaceTexture is released. Only a player made by this
     * instance gets a new SurfaceTexture on the texture and is then prepared, so
     * startVideoPlayer(true) must come first.
     */
    public final void setOESTextureId(int textureName) {
        // The Surface wraps the SurfaceTexture, so it is released first.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        this.mTextureId = textureName;
        if (this.isCreateMediaPlayer) {
            // Binds the texture, sets four sampling parameters on it, then binds 0 so that later
            // GL calls do not change this texture.
            GLES20.glBindTexture(36197, this.mTextureId);
            GLES20.glTexParameterf(36197, 10241, 9729.0f);
            GLES20.glTexParameterf(36197, 10240, 9729.0f);
            GLES20.glTexParameterf(36197, 10242, 33071.0f);
            GLES20.glTexParameterf(36197, 10243, 33071.0f);
            GLES20.glBindTexture(36197, 0);
            this.surfaceTexture = new SurfaceTexture(this.mTextureId);
            this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    // May run on another thread; the flag hands the frame over to update().
                    MediaPlayerImpl.this.surfaceNeedsUpdate = true;
                }
            });
            this.surface = new Surface(this.surfaceTexture);
            this.mediaPlayer.setSurface(this.surface);
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            // Runs asynchronously; the prepared listener starts playback when preparation
            // finishes.
            this.mediaPlayer.prepareAsync();
            Log.d("MediaPlayerImpl", "setOESTextureId(" + this.mTextureId + ")");
        }
    }

    public final void stopVideoPlayer() {
        this.isStarted = false;
        if (this.mediaPlayer != null) {
            // The work is posted to the main thread, and the runnable checks for null again
            // because destroyVideoPlayer may clear the field before it runs.
            this.uiHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (MediaPlayerImpl.this.mediaPlayer == null) {
                        return;
                    }
                    if (MediaPlayerImpl.this.mediaPlayer.isPlaying()) {
                        MediaPlayerImpl.this.mediaPlayer.pause();
                    }
                    // Stop and then reset return the player to its idle state with no data source,
                    // while the field stays non-null.
                    MediaPlayerImpl.this.mediaPlayer.stop();
                    MediaPlayerImpl.this.mediaPlayer.reset();
                }
            });
        }
    }

    public final void resumeVideoPlayer() {
        if (this.mediaPlayer != null) {
            this.uiHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    MediaPlayerImpl.this.mediaPlayer.start();
                }
            });
        }
    }

    public final void pauseVideoPlayer() {
        if (this.mediaPlayer != null) {
            this.uiHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    MediaPlayerImpl.this.mediaPlayer.pause();
                }
            });
        }
    }

    /**
     * Call this on the thread that owns the texture's GL context. Each call latches at most one
     * pending frame and copies its transform into videoSTMatrix; frames that arrive before info
     * code 3 stay pending.
     */
    public final void update() {
        if (this.isStarted && this.isVideoRenderStart && this.surfaceTexture != null && this.surfaceNeedsUpdate) {
            this.surfaceNeedsUpdate = false;
            this.surfaceTexture.updateTexImage();
            this.surfaceTexture.getTransformMatrix(this.videoSTMatrix);
        }
    }

    public final boolean isVideoPlayerPlaying() {
        if (this.mediaPlayer == null) {
            return false;
        }
        return this.mediaPlayer.isPlaying();
    }

    public final boolean isVideoPlayerLooping() {
        if (this.mediaPlayer == null) {
            return false;
        }
        return this.mediaPlayer.isLooping();
    }

    /**
     * The change is posted, so isVideoPlayerLooping may still return the old value right after
     * this call.
     */
    public final void setVideoPlayerLooping(final boolean looping) {
        if (this.mediaPlayer == null) {
            return;
        }
        this.uiHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                MediaPlayerImpl.this.mediaPlayer.setLooping(looping);
            }
        });
    }

    /**
     * Releases the surface, then the SurfaceTexture, then the player; isStarted and
     * isVideoRenderStart are not changed here.
     */
    public final void destroyVideoPlayer() {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        this.mediaPlayer = null;
        this.surfaceNeedsUpdate = false;
        this.isVideoCanRenderToBackground = false;
    }

    /**
     * Key 0 (VideoPath) sets the path; every other key is ignored.
     */
    public static void setStringKeyValue(MediaPlayerImpl player, int key, String value) {
        if (key == ParamKey.VideoPath.ordinal()) {
            player.setVideoPath(value);
        }
    }

    public static void onBeforeRenderARBackground(MediaPlayerImpl player) {
        player.onBeforeRenderARBackground();
    }

    /**
     * Only logs the orientation and changes no state.
     */
    public static void config(MediaPlayerImpl player, int screenOrientation) {
        Log.d(MediaPlayerImpl.class.getSimpleName(), "config:," + screenOrientation);
    }

    public static void start(MediaPlayerImpl player, boolean isCreateMediaPlayer) {
        player.startVideoPlayer(isCreateMediaPlayer);
    }

    public static void stop(MediaPlayerImpl player) {
        player.stopVideoPlayer();
    }

    public static void resume(MediaPlayerImpl player) {
        player.resumeVideoPlayer();
    }

    public static void pause(MediaPlayerImpl player) {
        player.pauseVideoPlayer();
    }

    public static void update(MediaPlayerImpl player) {
        player.update();
    }

    public static void destroy(MediaPlayerImpl player) {
        player.destroyVideoPlayer();
    }

    public static boolean isPlaying(MediaPlayerImpl player) {
        return player.isVideoPlayerPlaying();
    }

    /**
     * Returns 5 when the player is started and either no texture is attached (id 0 or below) or
     * rendering is allowed, and -1 otherwise. For example, a started player with texture 7 gives
     * -1 before info code 3 and 5 after it.
     */
    public static int getAPIState(MediaPlayerImpl player) {
        if (player.isStarted) {
            return (player.mTextureId <= 0 || player.isVideoCanRenderToBackground) ? 5 : -1;
        }
        return -1;
    }

    /**
     * Returns the instance's own array, so a caller that writes to it changes this instance's
     * coordinates.
     */
    public static float[] getCameraTexCoords(MediaPlayerImpl player) {
        return player.mCameraTexCoords;
    }

    public static void setCameraTextureName(MediaPlayerImpl player, int textureName) {
        player.setOESTextureId(textureName);
    }

    /**
     * Always returns the same shared instance and creates no new player.
     */
    public static MediaPlayerImpl init() {
        return impl;
    }
}
