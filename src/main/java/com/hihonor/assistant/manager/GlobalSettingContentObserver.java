/*
 * Watches a settings URI and keeps the application's user-agreement flag in step with the value
 * stored in MMKV, notifying its handler when the flag flips. getAgreementStatus separately
 * combines the MMKV flag with a per-user JSON string in Settings.Global to yield a numeric
 * agreement status.
 */
package com.hihonor.assistant.manager;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听全局存储uri
 *
 */
public class GlobalSettingContentObserver extends ContentObserver {
    private static final String TAG = "GlobalSettingContentObserver";
    private final Handler mHandler;
    /**
     * Last known agreement state, seeded from ApplicationManager so the first change is compared
     * against it.
     */
    private boolean mIsAgree;

    public GlobalSettingContentObserver(Handler handler) {
        super(handler);
        mHandler = handler;
        mIsAgree = ApplicationManager.getInstance().isUserAgree();
    }

    @Override
    public void onChange(boolean selfChange, @NonNull Collection<Uri> uris, int flags) {
        if (mHandler == null) {
            return;
        }

        CommMmKvManager mmKv = CommMmKvManager.getInstance();
        boolean isAgree = mmKv.decodeBoolean("yoyo_agreemnt", false);
        // Repeated notifications with an unchanged MMKV value do nothing, so the handler gets one
        // message per flip.
        if (mIsAgree == isAgree) {
            return;
        }

        mIsAgree = isAgree;
        LogUtil.info(TAG, "onChange isAgree:%s", mIsAgree);
        ApplicationManager.getInstance().setUserAgree(mIsAgree);
        if (!isAgree) {
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    public static int getAgreementStatus() {
        CommMmKvManager mmKv = CommMmKvManager.getInstance();
        boolean mmAgree = mmKv.decodeBoolean("yoyo_agreemnt");
        if (!mmAgree) {
            LogUtil.info(TAG, "getAgreementStatus, agreement mmkv never open");
            return 0;
        }

        String settingsKey = "yoyoassistantsettings_" + UserHandleEx.myUserId();
        String settingSource = Settings.Global.getString(
                ContextUtils.getContext().getContentResolver(), settingsKey);
        int status = 0;
        // No setting gives 0, and a setting whose JSON lacks status_agreement gives 1.
        // {"status_agreement":3} gives 3, while malformed JSON is logged and leaves 0.
        if (!TextUtils.isEmpty(settingSource)) {
            try {
                JSONObject jsonObject = new JSONObject(settingSource);
                status = jsonObject.optInt("status_agreement", 1);
                LogUtil.info(TAG, "getAgreementStatus %d", status);
            } catch (JSONException err) {
                LogUtil.error(TAG, "parse setting err");
            }
        }
        return status;
    }
}
