/*
 * Supplies the caption settings row for the package PKG. On creation and on every resume, the
 * row's layout and summary are refreshed from a secure setting that records whether the feature is
 * stopped. The same refresh posts a call to that package's provider on a shared background thread.
 * The call reads the privacy-agreement result and rewrites the secure setting. The posted call
 * runs after the setting has already been read, so a changed agreement is reflected on the next
 * refresh. isShow gates the row on a system property, a configured item list, install, enabled
 * state and minimum version.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.utils.SmartEntityEx;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

public class HnCaptionEntity implements ISmartEntity {
    public static final int BUSINESS_POSITION = 501;
    public static final String KEY = "aicaption";

    public static final String TAG = "HnCaptionEntity";
    public static final String PKG = "com.hihonor.magicvoice";
    /**
     * Compared against the installed version code in isShow. For example, 799999999 fails unless
     * isHnVoiceTransYOYOAssistant() is true, while 800000000 passes.
     */
    public static final long MAGIC_VOICE_MIN_VERSION = 800000000L;
    /**
     * Despite its name, this holds an activity class name, and onClick passes it to setClassName.
     */
    public static final String ACTION = "com.hihonor.magicvoice.caption.ui.setting.CaptionSettingActivity";
    public static final String MAGICVOICE_URI = "content://com.hihonor.magicvoice.provider.yoyoassistant";

    public static final String MAGICVOICE_METHOD = "hasPrivacyAgreed";
    public static final String VOICE_APP_FIRST_PRIVACY_AGREE_KEY = "app_privacy_agree";
    public static final String MAGICVOICE_STOP_STATUS = "magicvoice_stop_status";
    public static final int CAPTION_FEATURE_ENABLE = 0;
    public static final int CAPTION_FEATURE_DISABLE = 1;
    public static final int MAGICVOICE_STATUS_STOP = 1;
    public static final int MAGICVOICE_STATUS_OPEN = 0;

    /**
     * Shared by all instances and created once at class load. It serialises every provider call
     * posted by reSetMagicVoiceStatus.
     */
    public static Handler mWorkerHandler;

    static {
        // The thread must be started before getLooper() so that a looper exists to bind the
        // handler to. The thread is never quit.
        LogUtil.info(TAG, "init HandlerThread");
        HandlerThread mWorkerThread = new HandlerThread(TAG);
        mWorkerThread.start();
        mWorkerHandler = new Handler(mWorkerThread.getLooper());
    }

    @Override
    public boolean isShowing() {
        return isShow();
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(R.string.yoyo_caption);
        updateMagicVoiceStatus(preference);
        preference.setWidgetLayoutResource(R.layout.yoyo_pre_bottom);
        return preference;
    }

    @Override
    public void onResume(Preference preference) {
        // A null preference returns early, so neither the default onResume nor the refresh runs.
        if (preference == null) {
            return;
        }
        ISmartEntity.super.onResume(preference);
        updateMagicVoiceStatus(preference);
    }

    @Override
    public void onClick(Context context, Preference preference) {
        LogUtil.info(TAG, "HnCaptionEntity onClick");
        Intent intent = new Intent();
        // Targets an explicit component, package plus class, rather than resolving an action.
        intent.setClassName(PKG, ACTION);
        ActivityUtil.startActivityWithSystemAnimation(context, intent);
    }

    public final void updateMagicVoiceStatus(Preference preference) {
        if (preference == null) {
            LogUtil.error(TAG, "updateMagicVoiceStatus preference is null");
            return;
        }
        // When stop support is off, only the layout is reset. The summary is left as it was and
        // the provider is not queried.
        if (!CoreCommonUtils.isMagicvoiceStopSupport()) {
            preference.setLayoutResource(R.layout.yoyo_pre_item_normal);
            return;
        }

        reSetMagicVoiceStatus();

        // 磁场杰作被停时，yoyo磁场杰作入口提示“磁场杰作已停”
        if (isMagicvoiceStop()) {
            LogUtil.info(TAG, "isMagicvoiceStop");
            preference.setLayoutResource(R.layout.yoyo_pre_check_arrow_item);
            preference.setSummary(R.string.magiclive_stop_status);
        } else {
            preference.setLayoutResource(R.layout.yoyo_pre_item_normal);
            preference.setSummary("");
        }
    }

    /**
     * A missing setting defaults to 0, so only a stored value of 1 (MAGICVOICE_STATUS_STOP) counts
     * as stopped.
     */
    public final boolean isMagicvoiceStop() {
        return Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(),
                MAGICVOICE_STOP_STATUS, 0) == 1;
    }

    /*
     * 按磁场的隐私同意状态重置停用状态
     */
    public final void reSetMagicVoiceStatus() {
        if (mWorkerHandler == null) {
            LogUtil.error(TAG, "mWorkerHandler is null");
            return;
        }
        // The client is acquired on the calling thread. A null client, for example when the
        // provider is not present, skips the refresh entirely.
        ContentProviderClient contentProviderClient =
                getContentProviderClient(Uri.parse(MAGICVOICE_URI));
        if (contentProviderClient == null) {
            LogUtil.error(TAG, "contentProviderClient is null");
            return;
        }
        // From here the posted task owns the client. The finally block closes it on every path,
        // including SecurityException and RemoteException.
        mWorkerHandler.post(() -> {
            try {
                Bundle resultData = contentProviderClient.call(MAGICVOICE_METHOD, null,
                        new Bundle());
                if (resultData != null) {
                    // getBoolean returns false when the key is absent, so a bundle without the key
                    // writes the stopped status.
                    boolean isAgree = resultData.getBoolean(VOICE_APP_FIRST_PRIVACY_AGREE_KEY);
                    if (isAgree) {
                        LogUtil.info(TAG, "agreed privacy");
                        Settings.Secure.putInt(
                                ContextUtils.getContext().getContentResolver(),
                                MAGICVOICE_STOP_STATUS,
                                MAGICVOICE_STATUS_OPEN);
                    } else {
                        LogUtil.info(TAG, "has not agreed privacy");
                        Settings.Secure.putInt(
                                ContextUtils.getContext().getContentResolver(),
                                MAGICVOICE_STOP_STATUS,
                                MAGICVOICE_STATUS_STOP);
                    }
                } else {
                    // A null result leaves the stored stop status unchanged.
                    LogUtil.error(TAG, "resultData is null");
                }
            } catch (SecurityException ex) {
                LogUtil.error(TAG, "Permission Denial");
            } catch (RemoteException ex) {
                LogUtil.error(TAG, "call RemoteException");
            } finally {
                contentProviderClient.close();
            }
        });
    }

    @Nullable
    private ContentProviderClient getContentProviderClient(Uri uri) {
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        if (resolver == null) {
            LogUtil.error(TAG, "oobe call provider contentResolver is null");
            return null;
        }
        return resolver.acquireUnstableContentProviderClient(uri);
    }

    public static boolean isShow() {
        // 海外版本不展示AI字幕
        if (TextUtils.equals("china", "oversea")) {
            return false;
        }

        // The property defaults to CAPTION_FEATURE_ENABLE (0) when unset. Only a value of 1 hides
        // the row.
        if (SystemPropertiesEx.getInt("msc.aivoice.ai_caption.feature_disable",
                CAPTION_FEATURE_ENABLE) == CAPTION_FEATURE_DISABLE) {
            return false;
        }

        // A key present in ITEM_LIST hides this row. HnTransGateEntity applies the same rule.
        boolean isAppConfig = SmartEntityEx.ITEM_LIST.contains(KEY);

        if (isAppConfig) {
            return false;
        }
        LogUtil.info(TAG, "isAppConfig is " + isAppConfig);
        return PackageUtil.isAppInstalled(PKG) && PackageUtil.isAppEnable(PKG)
                && (PackageUtil.getVersionCode(ContextUtils.getContext(), PKG)
                >= MAGIC_VOICE_MIN_VERSION || CoreCommonUtils.isHnVoiceTransYOYOAssistant());
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getCategoryKey() {
        return "yoyo_category_base";
    }
}
