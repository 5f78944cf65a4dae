/*
 * Shows a settings screen: it inflates the activity layout, sets up the toolbar as the action bar
 * with an up arrow, and puts a YoYoSetUpFragment into the frame container. Any options-menu
 * selection closes the activity.
 */
package com.hihonor.assistant.setting.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.setting.activities.fragment.YoYoSetUpFragment;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

public class YoYoSetUpActivity extends BaseFragmentActivity {
    public static final String TAG = "YoYoSetUpActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        setContentView(R.layout.activity_setup_yoyo);
        initView();
    }

    private void initView() {
        HwToolbar hwToolbar = findViewById(R.id.toolbar_common_base);
        if (hwToolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            hwToolbar.setTitle(R.string.txt_yoyo_title);
            setActionBar(hwToolbar);
        }
        // If the toolbar was not found, setActionBar was skipped, so this may be null or a
        // different bar; both cases are only logged.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        // The fragment fills the frame container, which BasePreferenceFragment later searches from
        // the window root for the blur pattern view.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_setup_frame,
                new YoYoSetUpFragment()).commit();
        ActivityUtil.setBlurPattern(this, hwToolbar,
            findViewById(R.id.hn_base_pattern), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the home arrow, finishes the activity before the default
        // handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
