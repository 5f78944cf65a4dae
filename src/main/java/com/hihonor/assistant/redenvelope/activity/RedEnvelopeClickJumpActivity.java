/*
 * Trampoline activity with no interface: on creation it asks RedEnvelopeUtil to open the
 * notification-permission screen, then finishes at once, so nothing of its own stays in the task.
 */
package com.hihonor.assistant.redenvelope.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.redenvelope.support.RedEnvelopeUtil;

/**
 * RedEnvelopeClickJumpActivity
 */
public class RedEnvelopeClickJumpActivity extends Activity {
    public static final String TAG = "RedEnvelopeClickJumpActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedEnvelopeUtil.jumpToNotificationPermission();
        finish();
    }
}
