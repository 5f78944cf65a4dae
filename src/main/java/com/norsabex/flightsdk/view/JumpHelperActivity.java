/*
 * Starts a short-lived helper activity that can ask the system to dismiss the keyguard and then
 * acts on a type extra. For JUMP_TO_UME it opens the URI stored under FIELD_URI with ACTION_VIEW.
 * The static startActivity packs the type, the caller's bundle and the keyguard flag into the
 * launch Intent, and onCreate reads them back before finishing its own task.
 */
package com.norsabex.flightsdk.view;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;

/**
 * 唤起跳转Activity;
 */

public class JumpHelperActivity extends Activity {

    public static final String TAG = "JumpHelperActivity";
    public static final String METHOD_TYPE = "method_type";
    public static final String JUMP_TO_UME = "jump_to_ume";
    public static final String FIELD_URI = "field_uri";
    /**
     * Uses the context from ContextUtil, which need not be an Activity, so FLAG_ACTIVITY_NEW_TASK
     * is set. The bundle is merged after METHOD_TYPE but before needDisKeyguard, so a METHOD_TYPE
     * key in the bundle replaces the type, while needDisKeyguard always takes the parameter's
     * value.
     */
    public static void startActivity(String type,Bundle bundle,boolean needDisKeyguard) {
        Intent intent = new Intent(ContextUtil.getContext(),JumpHelperActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(METHOD_TYPE,type);
        intent.putExtras(bundle);
        intent.putExtra("needDisKeyguard",needDisKeyguard);
        ContextUtil.getContext().startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean needDisKeyguard = getIntent().getBooleanExtra("needDisKeyguard",false);
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        boolean isLocked = keyguardManager.isKeyguardLocked();
        LogUtil.info(TAG,"needDisKeyguard:"+needDisKeyguard+",isLocked:"+isLocked);
        // Dismissal is requested only when the caller asked for it and the device is actually
        // locked; no callback is passed, so the outcome is not observed.
        if(needDisKeyguard && isLocked){
            keyguardManager.requestDismissKeyguard(this,null);
        }
        if(getIntent() != null){
            String type = getIntent().getStringExtra(METHOD_TYPE);
            // A missing type becomes empty and falls into the unknown-type log branch.
            type =type == null ? "" :type;
            if(!type.equals(JUMP_TO_UME)){
                LogUtil.err(TAG,"unKnow type! "+type);
            }else {
                jumpToUme();
            }
        }
        // Runs on every path, so the activity ends right after dispatching and its task is
        // removed.
        finishAndRemoveTask();
    }

    public final void jumpToUme(){
        LogUtil.info(TAG,"JUMP_TO_UME! ");
        // FIELD_URI must be present in the extras for the parse and view intent to work.
        String uri = getIntent().getExtras().getString(FIELD_URI);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri content = Uri.parse(uri);
        intent.setData(content);
        // NEW_TASK keeps the target apart from this helper's task, which is removed right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
