/*
 * Commute settings screen: it sets a toolbar with an up arrow, places YoYoCommuteFragment in the
 * content frame and binds the blur pattern. If the "yoyo_agreemnt" switch is off it first opens
 * the agreement screen for result 101. It closes itself unless that screen returns RESULT_OK.
 */
package com.hihonor.assistant.setting.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.setting.activities.fragment.YoYoCommuteFragment;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

/**
 * 通勤设置Activity
 */
public class YoYoCommuteActivity extends BaseFragmentActivity {
    public static final String TAG = "YoYoCommuteActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is still set up after the agreement launch, so this screen sits behind the
        // agreement screen and is shown if the user agrees.
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            ActivityUtil.startActivityForResultWithSystemAnimation(this,
                    new Intent(this, YoYoAssistantAgreementActivity.class), 101);
        }
        setContentView(2131493830);
        initView();
    }

    private void initView() {
        LogUtil.info(TAG, "initView");
        final HwToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            toolbar.setTitle(2131822935);
            setActionBar(toolbar);
        }
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        getSupportFragmentManager().beginTransaction()
                .replace(2131297859, new YoYoCommuteFragment())
                .commit();
        // 重新绑定模糊区域
        final HnBlurBasePattern hnBlurBasePattern = findViewById(R.id.hn_blur_pattern);
        ActivityUtil.setBlurPattern(this, toolbar, hnBlurBasePattern, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only the up arrow, closes the screen before the base class handles
        // it.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request 101 matters. Cancel on the agreement screen leaves the
        // result unset (not OK), so this screen closes too.
        if (requestCode == 101 && resultCode != RESULT_OK) {
            finish();
        }
    }
}
