/*
 * A pass-through screen that starts the authorization service, reports a bind click and finishes
 * at once, so it shows no content of its own.
 */
package com.hihonor.assistant.movie.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;

/**
 * 启动授权服务后立即关闭的中转页面
 *
 */
public class MovieAuthJumpActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MovieJumpManager.startAuthService();
        // Reports the bind click with the value 4; the bind button in MovieBusinessBindActivity
        // reports 1 for the same event.
        MovieAiReportUtils.reportClickBind(4);
        finish();
    }

    @Override
    public boolean isRejected() {
        return true;
    }
}
