package com.hihonor.assistant.recommend.model;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * an installed app in the recommendation settings list: its label, launcher activity, icon, package, type (main app or app twin) and whether it may be recommended
 *
 */
public class ApplicationBean {
    private String applicationName;

    private ActivityInfo activityInfo;

    private Drawable applicationIcon;

    private String applicationPackageName;

    private int applicationType;

    private boolean recommend;

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public Drawable getApplicationIcon() {
        return applicationIcon;
    }

    public void setApplicationIcon(Drawable applicationIcon) {
        this.applicationIcon = applicationIcon;
    }

    public String getApplicationPackageName() {
        return applicationPackageName;
    }

    public void setApplicationPackageName(String applicationPackageName) {
        this.applicationPackageName = applicationPackageName;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    /**
     * The name the settings list sorts and indexes the app by.
     */
    @Override
    public String toString() {
        return applicationName;
    }
}
