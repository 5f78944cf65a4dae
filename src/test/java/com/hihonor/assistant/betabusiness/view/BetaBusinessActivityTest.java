/*
 * Seeds the beta question store and the last request time, opens BetaBusinessActivity, accepts the
 * notice dialog it shows and reads the progress views. The seeding has to come before the activity
 * is built, because setup runs its lifecycle and the assertions read what that start produced.
 */
package com.hihonor.assistant.betabusiness.view;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.betabusiness.R;
import com.hihonor.assistant.betabusiness.BetaConstant.SharePreferenceKey;
import com.hihonor.assistant.betabusiness.business.bean.ContentBean;
import com.hihonor.assistant.betabusiness.business.model.BetaDataManager;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/**
 * The beta question list: the engine sent three questions today (stored with the time of its answer) and
 * one is answered; the user agrees to the beta notice and the screen shows the two open questions with
 * their progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class BetaBusinessActivityTest {
    @Test
    public void agreeingShowsTheOpenQuestionsWithProgress() {
        Context context = RuntimeEnvironment.getApplication();
        ContentBean first = question("plane", R.string.by_plane);
        // Three questions go into the content list, and the first object is also put into the
        // completed list below, so the expected open count is 3 − 1 = 2.
        BetaDataManager.saveBetaQuestionData(SharePreferenceKey.BETA_CONTENT_DATA_LIST,
            Arrays.asList(first, question("train", R.string.by_train), question("taxi", R.string.by_taxi)));
        BetaDataManager.saveBetaQuestionData(SharePreferenceKey.COMPLETED_DATA_LIST, Collections.singletonList(first));
        // The request time is the current clock, written to the main-process preference file, so
        // the stored list counts as today's when the activity reads it.
        SharePreferenceUtil.putLong(context, "beta_business", "last_request_time", System.currentTimeMillis(),
            "main_process");

        BetaBusinessActivity activity = Robolectric.buildActivity(BetaBusinessActivity.class).setup().get();
        // The notice is the most recently shown dialog, and clicking its positive button is the
        // user agreeing.
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the views are read.
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.mProgress.getMax());
        assertEquals("Progress 0/2", activity.mTvProgressDesc.getText().toString());
    }

    /**
     * Builds one question with the given type and text resource; every question built here carries
     * the same two timestamp strings.
     */
    private static ContentBean question(String type, int describeResId) {
        ContentBean bean = new ContentBean();
        bean.setType(type);
        bean.setDescribeResId(describeResId);
        bean.setTimestampList(Arrays.asList("1765000000000", "1765000900000"));
        return bean;
    }
}
