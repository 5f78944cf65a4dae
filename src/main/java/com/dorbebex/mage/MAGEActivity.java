/*
 * Abstract activity base that creates a MAGEEngineApi, routes its lifecycle, render, message and
 * metadata callbacks to methods here, and shows a MAGESurfaceView inside a FrameLayout. Both
 * onCreate overloads run onBeforeCreate, then the platform onCreate, then onCreateCore.
 * onCreateCore creates the engine API, attaches all callbacks, builds the views and finally calls
 * onAfterCreate. Subclasses must implement the six abstract hooks.
 */
package com.dorbebex.mage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Optional;

public abstract class MAGEActivity extends Activity {
    /**
     * Assigned in onCreateCore; null before onCreate runs.
     */
    protected MAGEEngineApi engineApi;
    /**
     * Null after removeSurfaceView until onCreateSurfaceView runs again.
     */
    protected SurfaceView surfaceView;
    protected FrameLayout frameLayout;

    public MAGEActivity() {
        super();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate, so an override acts before the platform restores saved
        // state.
        onBeforeCreate();
        super.onCreate(savedInstanceState);

        onCreateCore();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState, final PersistableBundle persistentState) {
        // Same order as the single-argument overload, so both creation paths run the hooks
        // identically. Activity's two-argument onCreate would call the single-argument override
        // and run the hooks twice, so the single-argument super method is called directly.
        onBeforeCreate();
        super.onCreate(savedInstanceState);

        onCreateCore();
    }

    /**
     * These three defaults return empty for every name. The metadata callback set in onCreateCore
     * forwards engine queries to them, so subclasses override them to supply values.
     */
    public Optional<String> getApplicationMetaString(String name) {
        return Optional.empty();
    }

    public Optional<Integer> getApplicationMetaInt(String name) {
        return Optional.empty();
    }

    public Optional<Boolean> getApplicationMetaBoolean(String name) {
        return Optional.empty();
    }

    public void onCreateCore() {
        // Create the engine API.
        engineApi = new MAGEEngineApi(new MAGEEngineApi.MAGEEngineApiHookCallback() {
            @Override
            public void onCreate(Context context) {
                onEngineApiCreate_UIThread(context);
            }

            @Override
            public void onDestroy(Context context) {
                onEngineApiDestroy_UIThread(context);
            }
        });

        // Register callback.
        engineApi.register(new MAGEEngineApi.MAGEEngineLifecycleCallback() {
            @Override
            public void onStarted() {
                onEngineRenderStarted_RenderThread();
            }

            @Override
            public void onUpdated() {
                onEngineRenderUpdated_RenderThread();
            }

            @Override
            public void onDestroyed() {
                onEngineRenderDestroyed_RenderThread();
            }
        });

        // EngineMessage callback.
        engineApi.setEngineMessageListener((type, message) -> onEngineMessageCallback_RenderThread(type, message));

        // ApplicationMetaData callback.
        engineApi.setApplicationMetaDataCallback(new MAGEEngineApi.MAGEApplicationMetaDataCallback() {
            @Override
            public Optional<String> getApplicationMetaString(String name) {
                return MAGEActivity.this.getApplicationMetaString(name);
            }

            @Override
            public Optional<Integer> getApplicationMetaInt(String name) {
                return MAGEActivity.this.getApplicationMetaInt(name);
            }

            @Override
            public Optional<Boolean> getApplicationMetaBoolean(String name) {
                return MAGEActivity.this.getApplicationMetaBoolean(name);
            }
        });

        // Create the SurfaceView.
        onCreateSurfaceView();

        // Runs after the views are in place, so overrides can use frameLayout and surfaceView.
        onAfterCreate();
    }

    public MAGESurfaceView getMAGESurfaceView() {
        // Returns null after removeSurfaceView; the cast fails if a subclass stored another
        // SurfaceView type in surfaceView.
        return (MAGESurfaceView)surfaceView;
    }

    /**
     * Remove the SurfaceView from the layout
     */
    public void removeSurfaceView() {
        // release the old surface

        surfaceView.getHolder().setFixedSize(0, 0);
        // Call this only once per surface: the field is cleared below, so a second call
        // dereferences null.
        frameLayout.removeView(surfaceView);
        surfaceView = null;
    }

    // Optional.
    public void onAfterCreate() {

    }

    // Optional.
    public void onBeforeCreate() {

    }

    public abstract void onEngineApiCreate_UIThread(Context context);

    public abstract void onEngineApiDestroy_UIThread(Context context);

    public abstract void onEngineMessageCallback_RenderThread(String type, String message);

    public abstract void onEngineRenderStarted_RenderThread();

    public abstract void onEngineRenderUpdated_RenderThread();

    public abstract void onEngineRenderDestroyed_RenderThread();

    public void onCreateSurfaceView() {
        surfaceView = new MAGESurfaceView(this);
        frameLayout = new FrameLayout(this);
        // The generated id goes on the FrameLayout, not on the SurfaceView.
        int surfaceViewID = View.generateViewId();
        frameLayout.setId(surfaceViewID);
        frameLayout.addView(surfaceView);
        setContentView(frameLayout);
        // Gives the container input focus once it is the content view.
        frameLayout.requestFocus();
    }

    public void removeAllViews() {
        // The surfaceView field stays set after this, even though the view is detached.
        frameLayout.removeAllViews();
    }

    public MAGEEngineApi getEngineApi() {
        return engineApi;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
