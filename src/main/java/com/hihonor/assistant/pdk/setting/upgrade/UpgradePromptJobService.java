/*
 * Runs the delayed reminder job for the main user and shows at most MAX_PROMPT_COUNT reminders. It
 * increments the shared stored prompt count before popping the notification, and re-adds the job
 * only while the count stays below the maximum.
 */
package com.hihonor.assistant.pdk.setting.upgrade;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * upgrade prompt job service
 *
 */
public class UpgradePromptJobService extends JobService {
    private static final String TAG = "UpgradePromptJobService";

    /**
     * max prompt count
     */
    public static final int MAX_PROMPT_COUNT = 1;

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtil.info(TAG, "onStartJob id: " + params.getJobId());
        if (!IaUtils.isMainUser()) {
            LogUtil.warn(TAG, "onStartJob: is not admin user, return.");
            return false;
        }
        // Trace with maximum 1: a count of 0 passes the check and is stored as 1, the notification
        // pops, then 1 < 1 is false, so no retry is added and false is returned.
        int countOfUpdatePrompt = UpgradeUtil.getCountOfUpdatePrompt();
        if (countOfUpdatePrompt >= MAX_PROMPT_COUNT) {
            LogUtil.info(TAG, "complete, do not need to prompt, prompt count is: " + countOfUpdatePrompt);
            return false;
        }
        countOfUpdatePrompt++;
        UpgradeUtil.setCountOfUpdatePrompt(countOfUpdatePrompt);
        LogUtil.info(TAG, "prompt times" + countOfUpdatePrompt + ", schedule job service..");
        executePromptBaseApkUpdateJob(params);
        boolean canNotifyUserToAgreeUpdate = countOfUpdatePrompt < MAX_PROMPT_COUNT;
        if (canNotifyUserToAgreeUpdate) {
            UpgradePrompt.getInstance().addRetryJobServiceToPromptUpdate();
            return true;
        } else {
            LogUtil.info(TAG, "complete, don't need to schedule prompt job： " + countOfUpdatePrompt);
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtil.info(TAG, "onStopJob");
        // Returning false tells JobScheduler not to reschedule a job stopped early.
        return false;
    }

    private void executePromptBaseApkUpdateJob(JobParameters params) {
        LogUtil.info(TAG, "executePromptBaseApkUpdateJob: base apk update prompt..");
        UpgradeNotificationManager.getInstance().popApkUpdateNotification();
        // Marks the job done with no reschedule, before onStartJob itself returns.
        jobFinished(params, false);
    }
}
