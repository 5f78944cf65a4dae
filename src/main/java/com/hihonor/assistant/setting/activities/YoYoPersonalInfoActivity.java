/*
 * Personal-info settings screen: it sets the layout, a titled toolbar with an up arrow, and
 * YoYoPersonalInfoFragment in the content frame, then binds the blur pattern. It has no agreement
 * check, unlike the commute screen.
 */
package com.hihonor.assistant.setting.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.setting.activities.fragment.YoYoPersonalInfoFragment;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

import org.jetbrains.annotations.Nullable;

/**
 * 个人信息设置页面
 */
public class YoYoPersonalInfoActivity extends BaseFragmentActivity {
    public static final String TAG = "YOYOPersonalInfoActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        setContentView(2131494163);
        initView();
    }

    /**
     * A missing toolbar is only logged; the fragment and blur are still set up.
     */
    private void initView() {
        final HwToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            toolbar.setTitle(2131820856);
            setActionBar(toolbar);
        }
        final ActionBar action = getActionBar();
        if (action != null) {
            LogUtil.info(TAG, "set actionBar");
            action.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        // Uses a plain commit, so this must run while the activity state has not yet been saved,
        // as it does in onCreate.
        getSupportFragmentManager().beginTransaction()
                .replace(2131297859, new YoYoPersonalInfoFragment())
                .commit();
        // 重新绑定模糊区域
        final HnBlurBasePattern hnBlurBasePattern = findViewById(R.id.hn_blur_pattern);
        ActivityUtil.setBlurPattern(this, toolbar, hnBlurBasePattern, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen before the base class handles it.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
