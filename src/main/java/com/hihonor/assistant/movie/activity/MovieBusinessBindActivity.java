/*
 * Shows the movie service binding page and sends the user on to MovieDetailSettingActivity once
 * the stored bind status says the service is bound. The bind button starts the authorization
 * service and waits; each onResume checks the status in MovieMmkvManager again. If the service is
 * bound, it opens the detail settings and closes itself. If not, it asks MovieBindStatusUtil to
 * resolve an unknown status on a worker thread.
 */
package com.hihonor.assistant.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.assistant.activity.BusinessBindActivity;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.support.MovieBindStatusUtil;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Locale;

public class MovieBusinessBindActivity extends BusinessBindActivity {
    public static final String TAG = "MovieBusinessBindActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening this page marks the red dot as already shown.
        MovieMmkvManager.getInstance().saveShowedRedDot(true);
        mBindBtn.setText(getResources().getString(2131821286));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the waiting state that doOnClick set, so the button works again when the user
        // comes back from the authorization service.
        mBindBtn.setWaitingEnable(false, getString(2131821286));
        // The status is checked on every resume, so a bind finished in the authorization service
        // takes effect as soon as this page is back in front.
        if (isMovieBind()) {
            jumpToSettingActivity();
            finish();
        } else {
            // Runs on the thread pool under TAG, keeping the status work off the main thread.
            ThreadPoolUtils.execute(MovieBindStatusUtil::handleBrainUnknownStatus, TAG);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including up navigation, goes to the detail settings and ends this task
        // instead of just going back.
        jumpToSettingActivity();
        finishAndRemoveTask();
        return true;
    }

    private void jumpToSettingActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, MovieDetailSettingActivity.class.getName());
        ActivityUtil.startActivityWithSystemAnimation(this, intent);
    }

    @Override
    public String getBindMessageRes() {
        // Puts the third-party title string into the bind message template; Locale.ENGLISH keeps
        // the formatting the same whatever the device locale.
        return String.format(Locale.ENGLISH,
                getString(2131822496),
                getString(2131821585));
    }

    @Override
    public int getThirdTitleRes() {
        return 2131821585;
    }

    @Override
    public int getThirdLogoRes() {
        return 2131234256;
    }

    @Override
    public void doOnClick(View v) {
        switch (v.getId()) {
            case 2131296508:
                // The button stays in the waiting state with its own text until the next onResume
                // resets it.
                mBindBtn.setWaitingEnable(true, getString(2131822495));
                MovieAiReportUtils.reportClickBind(1);
                MovieJumpManager.startAuthService();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the "bindStatus" value stored in MovieMmkvManager.
     */
    public final boolean isMovieBind() {
        int movieBindStatus = MovieMmkvManager.getInstance().getBindStatus("bindStatus");
        LogUtil.info(TAG, "isMovieBind movieBindStatus: %s", movieBindStatus);
        // Only the value 2 counts as bound; any other stored value makes onResume stay on this
        // page.
        return movieBindStatus == 2;
    }
}
