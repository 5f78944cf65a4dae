/*
 * Invisible trampoline that hands control to RedEnvelopeUtil.jumpToApp as soon as it is created
 * and finishes immediately, showing nothing itself.
 */
package com.hihonor.assistant.redenvelope.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.redenvelope.support.RedEnvelopeUtil;

/**
 * RedEnvelopeEmptyActivity
 */
public class RedEnvelopeEmptyActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedEnvelopeUtil.jumpToApp();
        finish();
    }
}
