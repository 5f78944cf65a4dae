/*
 * Watches system configuration-change broadcasts and keeps the floating ball in step with them.
 * The constructor records a baseline for four values: the rotation (stored in the shared
 * FloatBallService instance), the pixel size of a fixed dp length, the locale and the colour-mode
 * setting. onReceive compares each baseline with its current value. A rotation change refreshes
 * the delete view and the ball for the new orientation. Otherwise size, language and colour mode
 * are checked in turn, and a language or colour change is broadcast to the current business card,
 * with a PendingIntent also fired for SDK-sourced businesses. Every handled broadcast ends by
 * removing the delete guide view.
 */
package com.hihonor.assistant.floatball.notify;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.CardMgrConstant;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.floatball.main.FloatBallService;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.viewmodel.FloatBallViewModel;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The type Configuration change receiver.
 *
 */
public class ConfigurationChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "ConfigurationChangeReceiver";

    /**
     * Reference length in dp; its pixel size is compared between broadcasts to detect a change in
     * how dp converts to pixels.
     */
    private static final int STANDARD_DP = 10;

    private static final String CONFIGURATION_CHANGE_ACTION = "android.intent.action.CONFIGURATION_CHANGED";

    private final FloatBallViewModel mFloatBallViewModel;

    private final Context mContext;

    /**
     * Last locale seen; it is replaced only after the locale broadcast has been sent.
     */
    private String mLocalLanguage;
    /**
     * Window manager used to read the default display's rotation, both at construction and on each
     * broadcast.
     */
    private final WindowManager systemService;
    /**
     * Pixel size of STANDARD_DP at the last check; a different value on a later check triggers a
     * ball refresh.
     */
    private float standardSize;
    /**
     * Colour-mode setting value at the last check, as read by getNowColorMode.
     */
    private int mColorMode;

    /**
     * Instantiates a new Configuration change receiver.
     *
     * @param context         the context
     * @param floatBallViewModel the float ball view model
     */
    public ConfigurationChangeReceiver(Context context, FloatBallViewModel floatBallViewModel) {
        this.mContext = context;
        this.mFloatBallViewModel = floatBallViewModel;
        // Seeds the baselines so the first broadcast reacts only to a real change. If standardSize
        // were left at 0, for example, the first size check would always refresh the ball.
        this.standardSize = DisplayUtil.dp2px(STANDARD_DP);
        this.mLocalLanguage = LanguageUtil.getLocalLanguage();
        this.mColorMode = getNowColorMode();
        this.systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The rotation baseline lives in the FloatBallService singleton, not in this object, so it
        // is shared with anything else that calls getScreenOrientation.
        FloatBallService.getInstance().setScreenOrientation(systemService.getDefaultDisplay().getRotation());
    }

    /**
     * Register configuration change broadcast.
     */
    public void registerConfigurationChangeBroadcast() {
        IntentFilter configurationFilter = new IntentFilter();
        configurationFilter.addAction(CONFIGURATION_CHANGE_ACTION);
        // From Android 13 the export flag is passed explicitly; earlier releases use the overload
        // without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.mContext.registerReceiver(this, configurationFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.mContext.registerReceiver(this, configurationFilter);
        }
    }

    /**
     * 处理接收的广播事件。
     *
     * @param context the Context in which the receiver is running.
     * @param intent  the Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an action there is nothing to dispatch, so a null intent or one without an
        // action is logged and dropped.
        if (intent == null || intent.getAction() == null) {
            LogUtil.error(TAG, "Receive intent is null");
            return;
        }

        LogUtil.info(TAG, "Action is " + intent.getAction());
        if (intent.getAction().equals(CONFIGURATION_CHANGE_ACTION)) {
            int oldRotation = FloatBallService.getInstance().getScreenOrientation();
            int newRotation = systemService.getDefaultDisplay().getRotation();
            LogUtil.info(TAG, "onConfigurationChanged: new Orientation change new = " + newRotation + " old = "
                    + oldRotation);
            // Rotation takes precedence. When it differs, only the rotation refresh runs, and the
            // size, language and colour checks run only on broadcasts where rotation is unchanged.
            // The stored rotation is updated first, so a repeated broadcast with the same rotation
            // falls into the else branch.
            if (oldRotation != newRotation) {
                FloatBallService.getInstance().setScreenOrientation(newRotation);

                mFloatBallViewModel.refreshDeleteViewForScreenRotate(0);
                mFloatBallViewModel.refreshFloatBallForScreenRotate(0);
            }else {
                judgeTextSize();
                judgeLanguage();
                judgeColorMode();
            }
            // Runs after either branch, so every configuration broadcast dismisses the delete
            // guide view.
            mFloatBallViewModel.removeFloatBallDeleteGuideView();
        }
    }

    /**
     * Recomputes dp2px(STANDARD_DP) and redraws the ball only on a difference. For example, with
     * 20 px stored and 25 px now, the ball is refreshed and 25 becomes the new baseline.
     */
    private void judgeTextSize() {
        float newSize = DisplayUtil.dp2px(STANDARD_DP);
        LogUtil.info(TAG, "onConfigurationChanged: new config change new = " + newSize + " old = " + standardSize);
        if (newSize != standardSize) {
            standardSize = newSize;
            mFloatBallViewModel.refreshFloatBall();
        }
    }

    private void judgeLanguage() {
        String newLanguage = LanguageUtil.getLocalLanguage();
        LogUtil.info(TAG, "onConfigurationChanged: new Language change new = " + newLanguage + " old = "
            + mLocalLanguage);
        // TextUtils.equals treats two nulls as equal, so a null locale on both sides sends
        // nothing. The new value is passed explicitly, so the broadcast does not depend on
        // mLocalLanguage having been updated.
        if (!TextUtils.equals(newLanguage, mLocalLanguage)) {
            handleLanguageChanged(newLanguage);
            mLocalLanguage = newLanguage;
        }
    }

    private void judgeColorMode(){
        int newColorMode = getNowColorMode();
        Log.d(TAG, "judgeColorMode() called" + newColorMode + ", mColorMode" + mColorMode);
        // The broadcast goes out before the cached mode is replaced, and only when the setting
        // value actually differs.
        if (mColorMode != newColorMode) {
            sendBroadCastToBusiness(newColorMode);
            mColorMode = newColorMode;
        }

    }

    /**
     * Does nothing when the view model has no current business event. Otherwise it broadcasts the
     * new colour mode as text under "value", together with the business described in two JSON
     * forms.
     */
    private void sendBroadCastToBusiness(int colorMode) {
        mFloatBallViewModel.getCurrentBusinessEvent().ifPresent(floatBallMsgEvent -> {
            JsonObject cardState = new JsonObject();
            cardState.addProperty("business", floatBallMsgEvent.getBusiness());
            JsonArray businessArray = new JsonArray();
            businessArray.add(floatBallMsgEvent.getBusinessId());
            // In this first form, businessId holds a serialized array as a string: an id "7"
            // becomes the text ["7"]. The V2 form below stores the plain id "7".
            cardState.addProperty("businessId", businessArray.toString());
            cardState.addProperty("languageTag", LanguageUtil.getLocalLanguage());
            JsonArray cardStateChangeData = new JsonArray();
            cardStateChangeData.add(cardState);

            JsonArray cardStateChangeDataV2 = new JsonArray();
            JsonObject cardStateV2 = new JsonObject();
            cardStateV2.addProperty("business", floatBallMsgEvent.getBusiness());
            cardStateV2.addProperty("businessId", floatBallMsgEvent.getBusinessId());
            cardStateV2.addProperty("languageTag", LanguageUtil.getLocalLanguage());
            cardStateChangeDataV2.add(cardStateV2);
            LogUtils.info(TAG,
                "sendBroadCastToBusiness notify " + cardStateChangeData.toString() + " ,cardStateChangeDataV2: "
                        + cardStateChangeDataV2.toString());
            Intent intent = new Intent("com.hihonor.assistant.action.CARD_EVENT");
            intent.putExtra("childAction", "com.hihonor.assistant.cardmgr.action.CARD_UI_CHANGED");
            intent.putExtra("value", String.valueOf(colorMode));
            intent.putStringArrayListExtra("business", new ArrayList<String>() {
                {
                    add(floatBallMsgEvent.getBusiness());
                }
            });
            // If setPackage throws, the error is logged and the broadcast still goes out without a
            // package restriction.
            try {
                intent.setPackage(mContext.getPackageName());
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "set package error!");
            }
            intent.putExtra("CardStateChangeData", cardStateChangeData.toString());
            intent.putExtra("CardStateChangeData" + "V2",
                cardStateChangeDataV2.toString());
            // Only receivers holding the display-card permission get this broadcast.
            mContext.sendBroadcast(intent, "com.hihonor.assistant.permission.DISPLAY_CARD");
            // Third-party notification happens only when the event carries an extra bundle with
            // isFromSdk set to true.
            Bundle extra = floatBallMsgEvent.getExtra();
            if (null == extra) {
                return;
            }
            boolean isSdk = extra.getBoolean("isFromSdk", false);
            if (isSdk) {
                notifyThirdBusiness(extra);
            }
        });
    }

    /**
     * Fires the PendingIntent stored under "floatSdkNotify" when the flag is set and the value is
     * a PendingIntent. Any other value is ignored, and a cancelled PendingIntent is only logged.
     */
    private void notifyThirdBusiness(Bundle extra) {
        if (null == extra) {
            return;
        }
        // 是否为三方，针对三方进行通知
        boolean isSdk = extra.getBoolean("isFromSdk", false);
        if (isSdk) {
            Parcelable parcelable = extra.getParcelable("floatSdkNotify");
            if (parcelable instanceof PendingIntent) {
                PendingIntent pendingIntent = (PendingIntent) parcelable;
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    LogUtil.error(TAG, "CanceledException e , " + e.getMessage());
                }
            }
        }
    }

    /**
     * From Android 12 the mode is read from the system setting "global_current_uimode"; before
     * that, from the secure setting "ui_night_mode". A missing setting yields the light-mode
     * constant. The value is only compared with mColorMode and forwarded as text, never
     * interpreted here.
     */
    private int getNowColorMode() {
        int currentMode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            currentMode = Settings.System.getInt(
                    ContextUtils.getContext().getContentResolver(), "global_current_uimode",
                    CardMgrConstant.LIGHT_MODE_SETTING_VALUE);
        } else {
            currentMode = Settings.Secure.getInt(
                    ContextUtils.getContext().getContentResolver(), "ui_night_mode",
                    CardMgrConstant.LIGHT_MODE_SETTING_VALUE);
        }
        return currentMode;
    }

    /**
     * Broadcasts the new locale to the current business, if there is one. The business and its id
     * each go in a one-element list, under the same card-event action and permission as the colour
     * broadcast. SDK-sourced businesses are then notified through their PendingIntent.
     */
    private void handleLanguageChanged(String language) {
        mFloatBallViewModel.getCurrentBusinessEvent().ifPresent(event -> {
            final String CARD_LOCALE_CHANGED =
                    "com.hihonor.assistant.cardmgr.action.CARD_LOCALE_CHANGED";
            Intent intent = new Intent("com.hihonor.assistant.action.CARD_EVENT");
            intent.putExtra("childAction", CARD_LOCALE_CHANGED);
            ArrayList<String> businessList = new ArrayList<>();
            ArrayList<String> businessIdList = new ArrayList<>();
            businessList.add(event.getBusiness());
            businessIdList.add(event.getBusinessId());
            intent.putExtra("languageTag", language);
            intent.putStringArrayListExtra("business", businessList);
            intent.putStringArrayListExtra("businessId",
                businessIdList);
            try {
                intent.setPackage(mContext.getPackageName());
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "set package error!");
            }
            mContext.sendBroadcast(intent, "com.hihonor.assistant.permission.DISPLAY_CARD");
            LogUtil.info(TAG, "businessList  , " + Arrays.toString(businessList.toArray()));

            Bundle extra = event.getExtra();
            if (null == extra) {
                return;
            }
            // 是否为三方，针对三方进行通知
            boolean isSdk = extra.getBoolean("isFromSdk", false);
            if (isSdk) {
                notifyThirdBusiness(extra);
            }
        });
    }
}
