/*
 * Starts ExpressBusinessBindActivity as soon as it is created, then finishes at once, so it shows
 * nothing of its own. It also reports isRejected() as true to its BaseFragmentActivity parent,
 * which decides what that flag changes.
 */
package com.hihonor.assistant.mcp.activitys;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.express.ExpressBusinessBindActivity;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

public class ExpressAuthJumpActivity extends BaseFragmentActivity {
    public final static String TAG = "ExpressAuthJumpActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jumpToSettingActivity();
        // Finishing right after the start request removes this activity, so going back from the
        // express screen does not return here.
        finish();
    }

    private void jumpToSettingActivity() {
        LogUtil.debug(TAG, "jumpToSettingActivity");
        Intent intent = new Intent();
        intent.setClassName(this, ExpressBusinessBindActivity.class.getName());
        ActivityUtil.startActivityWithSystemAnimation(this, intent);
    }

    @Override
    public boolean isRejected() {
        return true;
    }
}
