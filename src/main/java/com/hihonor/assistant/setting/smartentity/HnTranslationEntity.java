/*
 * Supplies a settings entry that opens the face-to-face translation settings screen in the package
 * named by PKG, and decides whether that entry appears. findPreference and onResume both go
 * through updateMagicVoiceStatus. When stop support is reported, that method picks the row layout
 * and summary from the secure setting MAGICVOICE_STOP_STATUS. Before reading it, the method posts
 * a provider query to one worker thread, and that query rewrites the setting from the app's
 * privacy-agreement answer. The worker handler is created once in a static block and is shared by
 * every instance.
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
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

public class HnTranslationEntity implements ISmartEntity {
    public static final String TAG = "HnTranslationEntity";

    public static final String PKG = "com.hihonor.magicvoice";

    public static final String KEY = "aitranslation";

    public static final String ACTION = "com.hihonor.magicvoice.facetoface.ui.setting.FaceToFaceSettingsActivity";

    public static final int BUSINESS_POSITION = 502;

    public static final int MAGICVOICE_STATUS_OPEN = 0;

    public static final int MAGICVOICE_STATUS_STOP = 1;

    public static final String MAGICVOICE_STOP_STATUS = "magicvoice_stop_status";

    public static final String VOICE_APP_FIRST_PRIVACY_AGREE_KEY = "app_privacy_agree";

    public static final String MAGICVOICE_URI = "content://com.hihonor.magicvoice.provider.yoyoassistant";

    public static final String MAGICVOICE_METHOD = "hasPrivacyAgreed";
    /**
     * Created in the static initializer below, so it exists before any instance method runs;
     * posted provider calls run one after another on its looper.
     */
    public static Handler mWorkerHandler;

    static {
        LogUtil.info(TAG, "init HandlerThread");
        // The thread is started before getLooper() is called, because getLooper on a thread that
        // has not started returns null.
        HandlerThread mTAGworkerThread = new HandlerThread(TAG);
        mTAGworkerThread.start();
        mWorkerHandler = new Handler(mTAGworkerThread.getLooper());
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public boolean isShowing() {
        return HnTranslationEntity.isShow();
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public String getCategoryKey() {
        return "yoyo_category_base";
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(R.string.ai_translation_title);
        preference.setWidgetLayoutResource(R.layout.layout_preference_arrow);
        updateMagicVoiceStatus(preference);
        return preference;
    }

    @Override
    public void onResume(Preference preference) {
        if (preference == null) {
            return;
        }
        // Runs the interface's default resume handling first, then refreshes the layout and
        // summary, since the stop status may have changed meanwhile.
        ISmartEntity.super.onResume(preference);
        updateMagicVoiceStatus(preference);
    }

    @Override
    public void onClick(Context context, Preference preference) {
        LogUtil.info(TAG, "HnTranslationEntity onClick");
        Intent localIntent = new Intent();
        // ACTION holds an activity class name, so it is used with setClassName as an explicit
        // component rather than as an intent action.
        localIntent.setClassName(PKG, ACTION);
        ActivityUtil.startActivityWithSystemAnimation(context, localIntent);
    }

    private void updateMagicVoiceStatus(Preference preference) {
        if (preference == null) {
            LogUtil.error(TAG, "updateMagicVoiceStatus preference is null");
            return;
        }
        // Without stop support the row keeps the plain arrow layout, its summary is left as it
        // was, and no provider query is made.
        if (!CoreCommonUtils.isMagicvoiceStopSupport()) {
            preference.setLayoutResource(R.layout.preference_arrow);
        } else {
            // Queues the privacy query on the worker thread and returns at once; isMagicvoiceStop
            // below reads the setting as it is currently stored.
            reSetMagicVoiceStatus();
            if (isMagicvoiceStop()) {
                LogUtil.info(TAG, "isMagicvoiceStop");
                preference.setLayoutResource(R.layout.layout_magicvoice_preference);
                preference.setSummary(R.string.magicvoice_entity_subtitle);
            } else {
                preference.setLayoutResource(R.layout.preference_arrow);
                preference.setSummary("");
            }
        }
    }

    private boolean isMagicvoiceStop() {
        // An unset key falls back to MAGICVOICE_STATUS_OPEN (0), so only a stored 1 counts as
        // stopped; a stored 2, for example, also reads as not stopped.
        return Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(), MAGICVOICE_STOP_STATUS,
                MAGICVOICE_STATUS_OPEN) == MAGICVOICE_STATUS_STOP;
    }

    private void reSetMagicVoiceStatus() {
        if (mWorkerHandler == null) {
            LogUtil.error(TAG, "mWorkerHandler is null");
            return;
        }
        // The client is acquired on the calling thread and handed to the posted task, which owns
        // it and closes it in the finally block.
        ContentProviderClient contentProviderClient = getContentProviderClient(Uri.parse(MAGICVOICE_URI));
        if (contentProviderClient == null) {
            LogUtil.error(TAG, "contentProviderClient is null");
            return;
        }
        mWorkerHandler.post(() -> {
            try {
                // Only a non-null result changes the setting: agreement writes 0 (open), while no
                // agreement or a missing key writes 1 (stop). A null result or a caught exception
                // leaves the stored value untouched.
                Bundle resultData = contentProviderClient.call(MAGICVOICE_METHOD, null, new Bundle());
                if (resultData != null) {
                    if (resultData.getBoolean(VOICE_APP_FIRST_PRIVACY_AGREE_KEY)) {
                        LogUtil.info(TAG, "agreed privacy");
                        Settings.Secure.putInt(ContextUtils.getContext().getContentResolver(), MAGICVOICE_STOP_STATUS,
                                MAGICVOICE_STATUS_OPEN);
                    } else {
                        LogUtil.info(TAG, "has not agreed privacy");
                        Settings.Secure.putInt(ContextUtils.getContext().getContentResolver(), MAGICVOICE_STOP_STATUS,
                                MAGICVOICE_STATUS_STOP);
                    }
                } else {
                    LogUtil.error(TAG, "resultData is null");
                }
            } catch (SecurityException e) {
                LogUtil.error(TAG, "Permission Denial");
            } catch (RemoteException e) {
                LogUtil.error(TAG, "call RemoteException");
            } finally {
                contentProviderClient.close();
            }
        });
    }

    @Nullable
    private ContentProviderClient getContentProviderClient(Uri contentApp) {
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        if (resolver == null) {
            LogUtil.error(TAG, "oobe call provider contentResolver is null");
            return null;
        }
        // Returns an unstable client, or null when no provider matches the URI; a non-null client
        // must be closed by whoever receives it.
        return resolver.acquireUnstableContentProviderClient(contentApp);
    }

    /**
     * Check whether this business is showing
     *
     * @return true is showing, false is not
     */
    public static boolean isShow() {
        // Every condition must hold: the system property (false when absent), the package
        // installed, a non-tablet device, and KEY absent from SmartEntityEx.ITEM_LIST. For
        // example, with the property true on a phone that has the package but already lists KEY,
        // the entry stays hidden.
        boolean config = SystemPropertiesEx.getBoolean("msc.phone.f2f_translation_type", false);
        LogUtil.info(TAG, "config is " + config);
        boolean isAppConfig = SmartEntityEx.ITEM_LIST.contains(KEY);
        LogUtil.info(TAG, "isAppConfig is " + isAppConfig);
        return config && PackageUtil.isAppInstalled(PKG) && !IaUtils.isTablet() && !isAppConfig;
    }
}
