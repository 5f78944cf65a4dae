/*
 * Schedules a one-shot delayed reminder about an agreement update through JobScheduler.
 * scheduleUserAgreementUpdateNotification acts only for the main user, and only when the stored
 * prompt count is below 1. It resets that count to 0, cancels job id 1 and schedules
 * UpgradePromptJobService under the same id. The job runs no sooner than seven days later, with
 * battery and storage not low. The job service reads and increments the same stored count.
 */
package com.hihonor.assistant.pdk.setting.upgrade;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * software update prompt
 *
 */
public class UpgradePrompt {
    /**
     * prompt periodic
     */
    private static final long PROMPT_PERIODIC = 7 * 24 * 3600 * 1000;

    /**
     * initial prompt count
     */
    private static final int INIT_PROMPT_COUNT = 0;

    /**
     * upgrade prompt job id
     */
    private static final int UPGRADE_PROMPT_JOB_ID = 1;

    private static final String TAG = "UpgradePrompt";

    private UpgradePrompt() {

    }

    /**
     * get upgrade prompt instance
     *
     * @return UpgradePrompt
     */
    public static UpgradePrompt getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * schedule user agreement update notification
     */
    public void scheduleUserAgreementUpdateNotification() {
        if (!IaUtils.isMainUser()) {
            LogUtil.warn(TAG, "notifyUserToAgreeUpdate: is not admin user, return.");
            return;
        }
        // A count of 1 or more means a reminder job already ran, so later dismissals do not
        // schedule another.
        if (UpgradeUtil.getCountOfUpdatePrompt() >= 1) {
            LogUtil.warn(TAG, "The main process notification was successfully displayed and there was a retry");
            return;
        }
        initPrompt();
    }

    private void initPrompt() {
        // Cancel runs before schedule, and cancelling also resets the stored count to 0.
        cancelUpdatePromptJob("has new base apk update, so cancel last job, notify user to update..");
        addRetryJobServiceToPromptUpdate();
    }

    /**
     * add retry job service to prompt update
     */
    public void addRetryJobServiceToPromptUpdate() {
        ComponentName componentName = new ComponentName(ContextUtils.getContext(), UpgradePromptJobService.class);
        // Minimum latency makes a single delayed run rather than a periodic job; any further run
        // must be re-added by the job service.
        JobInfo retry = new JobInfo.Builder(UPGRADE_PROMPT_JOB_ID, componentName).setMinimumLatency(PROMPT_PERIODIC)
            .setRequiresBatteryNotLow(true).setRequiresStorageNotLow(true).build();
        addJob(retry);
        LogUtil.info(TAG, "addRetryJobServiceToPromptUpdate..");
    }

    /**
     * cancel the update prompt job
     *
     * @param reasonForCancellation cancellation reason
     */
    private void cancelUpdatePromptJob(String reasonForCancellation) {
        // reset the update prompt count to init
        UpgradeUtil.setCountOfUpdatePrompt(INIT_PROMPT_COUNT);
        LogUtil.info(TAG, "cancelUpdatePromptJob, reason is: " + reasonForCancellation);
        Optional<JobScheduler> schedulerOpt = getJobScheduler();
        if (!schedulerOpt.isPresent()) {
            LogUtil.error(TAG, "cancelUpdatePromptJob: schedulerObj is invalid");
            return;
        }
        schedulerOpt.get().cancel(UPGRADE_PROMPT_JOB_ID);
    }

    private void addJob(JobInfo jobInfo) {
        LogUtil.info(TAG, "add jobService id: " + jobInfo.getId());
        Optional<JobScheduler> schedulerOpt = getJobScheduler();
        if (!schedulerOpt.isPresent()) {
            LogUtil.error(TAG, "addJob: schedulerObj is invalid");
            return;
        }
        schedulerOpt.get().schedule(jobInfo);
    }

    private Optional<JobScheduler> getJobScheduler() {
        Object schedulerObj = ContextUtils.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // instanceof is also false for null, so a missing service yields an empty Optional.
        if (!(schedulerObj instanceof JobScheduler)) {
            LogUtil.error(TAG, "addJob: schedulerObj is invalid");
            return Optional.empty();
        }
        return Optional.ofNullable((JobScheduler) schedulerObj);
    }

    /**
     * instance holder
     *
     */
    public static class InstanceHolder {
        private static final UpgradePrompt HOLDER = new UpgradePrompt();

        private InstanceHolder() {
        }
    }
}
