/*
 * Invisible activity that reads a scene type from the intent's URI path or its "path" extra and
 * strips the slashes. For "addcard" it passes action and location parameters to PushAddCardUtil's
 * one-click add. It then finishes itself in onCreate whether or not anything was handled, and
 * keeps the soft keyboard hidden while it is up.
 */
package com.hihonor.assistant.scene;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.scene.utils.PushAddCardUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 添加卡片透明Activity
 *
 */
public class AddCardTransparentActivity extends BaseFragmentActivity {
    private static final String TAG = "AddCardTransparentAct";
    private static final String ADD_CARD = "addcard";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard from popping up on start; onWindowFocusChanged hides it again if a
        // focused view appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        LogUtil.info(TAG, "AddCardTransparentActivity:onCreate");
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String sceneType;
                Uri uri = intent.getData();
                // A URI path takes priority over the "path" extra, so both deep-link and explicit
                // intents reach the same handling.
                if (uri != null) {
                    sceneType = uri.getPath();
                } else {
                    sceneType = intent.getStringExtra("path");
                }
                LogUtil.info(TAG, "path:" + sceneType);
                // Removes every slash, not only the leading one: "/addcard" becomes "addcard", but
                // "/a/b" becomes "ab" and matches nothing.
                if (!TextUtils.isEmpty(sceneType) && sceneType.contains("/")) {
                    sceneType = sceneType.replace("/", "");
                }
                handleSceneTask(sceneType, intent);
            }
            // Finishing here and in the catch means the activity never stays open, whether the
            // scene was handled, ignored or failed.
            finish();
        } catch (Exception e) {
            LogUtil.error(TAG, "exception:  parse intent  data  fail");
            finish();
        }
    }

    private void handleSceneTask(String sceneType, Intent intent) {
        LogUtil.info(TAG, "handleSceneTask sceneType:" + sceneType);
        if (TextUtils.isEmpty(sceneType)) {
            return;
        }

        if (intent != null) {
            // Only ADD_CARD is acted on; any other scene type falls through silently.
            switch (sceneType) {
                case ADD_CARD:
                    addCard(intent);
                    break;
                default:
                    break;
            }
        }
    }

    private void addCard(Intent intent) {
        try {
            Uri uri = intent.getData();
            String actionType = null;
            String locationType = null;
            // Parameters come from the same source as the scene type: URI query parameters, else
            // intent extras. Missing ones stay null and are passed on as they are.
            if (uri != null) {
                actionType = uri.getQueryParameter("actionType");
                locationType = uri.getQueryParameter("locationType");
            } else {
                actionType = intent.getStringExtra("actionType");
                locationType = intent.getStringExtra("locationType");
            }
            int locationTypeInt = PushAddCardUtil.getLocationType(locationType);
            // The click source is fixed at "2" for every add started through this activity.
            String clickSource = "2";
            LogUtil.info(TAG, "actionType:" + actionType + "_clickSource:" + clickSource
                    + "_locationType:" + locationTypeInt);
            PushAddCardUtil.OneClickAddCard(this, actionType, clickSource, locationTypeInt, null, null, null);
        } catch (Exception e) {
            // The failure is only logged, with no retry; onCreate still finishes the activity
            // afterwards.
            LogUtil.error(TAG, "addCard fail and exception:" + e.getMessage());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // There may be no focused view, and then there is no window token to hide the keyboard
            // from.
            if (inputMethodManager != null && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
