/*
 * Gives settings screens a common frame: a base layout whose toolbar serves as the action bar with
 * a back arrow, one color resource applied to the action bar, status bar, navigation bar and
 * window background, and a content area that takes a subclass's own layout. Subclasses call
 * addContentView; onCreate by itself only sets the base layout and stores the application context.
 */
package com.hihonor.assistant.taptap.settings;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.taptap.R;

/**
 * Base Activity
 */
public class BaseActivity extends BaseFragmentActivity {
    public static final String TAG = "BaseActivity";

    public HwToolbar mToolbar;
    public Context ctx;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx holds the application context, not the activity, and initActionBar reads a color
        // through it, so initActionBar must run after onCreate.
        ctx = getApplicationContext();
        setContentView(2131493447);
    }

    public final void initActionBar() {
        // getTooBar looks up R.id.toolbar, so the base layout must already be set; addContentView
        // sets it right before calling here.
        mToolbar = getTooBar();
        setActionBar(mToolbar);
        ActionBar actionBar = getActionBar();
        // When getActionBar returns null, the title, back arrow and bar color are skipped, but the
        // status, navigation and background colors are still applied.
        if (actionBar != null) {
            String systemServiceName = getApplicationContext().getString(2131822925);
            actionBar.setTitle(systemServiceName);
            // 显示返回键
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setBackgroundDrawable(new ColorDrawable(ctx.getResources().getColor(2131101105)));
            Log.i(TAG, "action bar enable");
        }
        setStatusBarColor();
        setActivityBackground();
    }

    /**
     * Get tool bar
     *
     * @return HwToolbar the toolbar
     */
    public HwToolbar getTooBar() {
        return findViewById(R.id.toolbar);
    }


    public final void setStatusBarColor() {
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(getColor(2131101105));
            window.setNavigationBarColor(getColor(2131101105));
        }
    }

    /**
     * Set main activity background
     */
    public void setActivityBackground() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setBackgroundColor(getColor(2131101105));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item, which is the back arrow, finishes the activity, and the event still goes
        // to super, whose return value is passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置下面页面内容布局
     *
     * @param rootViewId 布局ID
     */
    public void addContentView(int rootViewId) {
        // 用LayoutInflater来引用布局
        LayoutInflater inflater = LayoutInflater.from(this);
        View rootView = inflater.inflate(rootViewId, null);
        addContentView(rootView);
    }

    /**
     * addContentView
     *
     * @param rootView View
     */
    public void addContentView(View rootView) {
        // The base layout is set again on every call, so a second addContentView discards the
        // earlier content and toolbar setup and rebuilds both.
        setContentView(2131493447);
        initActionBar();
        LinearLayout contentLayout = findViewById(R.id.activity_content_layout);
        // 把具体内容的布局加入LinearLayout中
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The content view is added with MATCH_PARENT in both directions, so it fills the content
        // layout.
        contentLayout.addView(rootView, params);
    }
}
