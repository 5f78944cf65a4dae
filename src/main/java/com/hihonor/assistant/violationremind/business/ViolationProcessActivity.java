/*
 * Transient activity that shows a toast from a string resource and closes itself as soon as it is
 * created.
 */
package com.hihonor.assistant.violationremind.business;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hihonor.assistant.violationremind.utils.ViolationUtil;

/**
 * 中间页面：弹出提示后关闭
 */
public class ViolationProcessActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number is a string resource id resolved through getString before the toast is shown.
        ViolationUtil.showToast(getString(2131823480));
        // Finishes the activity and removes its task, so nothing stays on screen or in recents
        // after the toast.
        finishAndRemoveTask();
    }

}
