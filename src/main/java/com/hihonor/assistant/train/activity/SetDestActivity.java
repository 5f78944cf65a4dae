/*
 * Hosts a destination-setting screen whose content logic lives in SetDestHelper, while this
 * activity ties the window, buttons and lifecycle to it. The helper is built from the binding and
 * initialised with the launch intent. After that it is asked to set the destination on confirm, to
 * set view heights when the window gains focus, to reset its layout offset on configuration
 * changes, and to release in onDestroy. A receiver for ACTION_CLOSE_SYSTEM_DIALOGS closes the
 * screen when the reason is "recentapps", and an insets listener sizes a bottom spacer and the
 * scroll layout to the navigation bar height.
 */
package com.hihonor.assistant.train.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.databinding.ActivitySetDestBinding;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.SetDestHelper;
import com.hihonor.assistant.train.utils.TrainScreenUtil;
import com.hihonor.assistant.utils.IaUtils;

public class SetDestActivity extends Activity {

    public static final String TAG = "SetDestActivity";
    /**
     * Value of the broadcast "reason" extra that closes this screen.
     */
    public static final String RECENT_APPS = "recentapps";

    public ActivitySetDestBinding binding;

    public SetDestHelper helper;
    /**
     * Registered in onCreate and unregistered in onDestroy; it is created only if still null.
     */
    public BroadcastReceiver mHomeReciever;

    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetDestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setStatusBarColor(getColor(R.color.hn_window_focused_color));
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getColor(R.color.hn_window_focused_color));
        this.overridePendingTransition(0, 0);
        // The helper is created before the click lambdas and lifecycle callbacks that call it.
        helper = new SetDestHelper(binding);
        TrainScreenUtil.initLayoutPadding(this, binding.getRoot());

        helper.init(getIntent());

        binding.leftIcon.setOnClickListener((view) -> finish());

        binding.rootRightIcon.setOnClickListener((view) -> helper.setDest(SetDestActivity.this));

        if (IaUtils.isTextBold()) {
            LogUtil.info(TAG, "isTextBold");
            binding.leftIcon.setImageResource(R.drawable.hn_ic_public_cancel_bold);
            binding.rootRightIcon.setImageResource(R.drawable.train_img_set_dest_submit_bold);
        }
        if (mHomeReciever == null) {
            mHomeReciever = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String reason = intent.getStringExtra("reason");
                    LogUtil.info(TAG, "onReceive broadcast, reason: " + reason);
                    // String.valueOf turns a missing reason into the text "null", which does not
                    // match, so only the recent-apps reason closes the screen.
                    if (TextUtils.equals(RECENT_APPS, String.valueOf(reason))) {
                        finish();
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From API 33, registerReceiver takes an export flag; older releases only offer the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mHomeReciever, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mHomeReciever, intentFilter);
        }
        binding.bottomDockBarAdaptation.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                // The bottom navigation-bar inset becomes both the spacer height and the scroll
                // layout's bar height; returning the insets unconsumed lets other views still
                // receive them.
                Insets inset = insets.getInsets(WindowInsets.Type.navigationBars());
                ViewGroup.LayoutParams layoutParams = binding.bottomDockBarAdaptation.getLayoutParams();
                layoutParams.height = inset.bottom;
                binding.scrollDownLayout.setNavigationBarHeight(inset.bottom);
                return insets;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain of focus, not only the first, and is skipped if the helper was never
        // created.
        if (hasFocus && helper != null) {
            helper.setViewHeight();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "onConfigurationChanged()");
        helper.resetTrainLayoutMaxOffset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
        // Unregisters only when a receiver was created, because unregistering one that was never
        // registered throws.
        if (mHomeReciever != null) {
            unregisterReceiver(mHomeReciever);
        }
        if (helper != null) {
            helper.release();
        }
    }
}
