/*
 * Turns brain data for the floatBall business into float ball display or disappear events.
 * handleBrainData checks the action and data. A setContinuedTime message only updates the hide
 * timer's delay. Otherwise it builds a FloatBallMsgEvent from JSON fields, Base64 bitmaps and the
 * PendingIntents cached in FloatPendingCacheManager, and posts it to AssistantFloatBallManager
 * through EventBusInstance. When the end time is positive, the hide timer is also asked to destroy
 * the ball.
 */
package com.hihonor.assistant.floatball.service;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.notify.HideFloatBallTimerNotify;
import com.hihonor.assistant.floatball.out.BitmapFloatConfig;
import com.hihonor.assistant.floatball.view.floatball.FloatBallConfigManager;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.manager.floatballmgr.AssistantFloatBallManager;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 悬浮窗服务
 */
@BusinessAnnotation(business = "floatBall")
public class FloatBallBusinessService extends AbstractBusinessService {

    private static final String TAG = "FloatBallBusinessService";

    /**
     * 构造方法.
     *
     * @param brainDataCacheManager 缓存管理者
     */
    public FloatBallBusinessService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainDataEntity) {
        String action = brainDataEntity.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtil.error(TAG, "action is null!");
            return;
        }
        // 1、5 展示浮球，其余消失
        int intAction = Integer.parseInt(action);
        String businessId = brainDataEntity.getBusinessId();
        long deadLong = brainDataEntity.getEndTime();
        JsonObject jsonObject = brainDataEntity.getData();
        if (jsonObject == null) {
            LogUtil.error(TAG, "jsonObject is null!");
            return;
        }
        String businessName = JsonUtil.getString(jsonObject, "businessName");
        // A setContinuedTime message only passes its end time to the hide timer as the new delay;
        // no event is built or posted.
        if (TextUtils.equals(businessName, "setContinuedTime")) {
            setContinuedTime(deadLong);
            return;
        }
        String business = JsonUtil.getString(jsonObject, "business");
        String iconUrl = JsonUtil.getString(jsonObject, "iconUrl");
        String bottomBitmap = JsonUtil.getString(jsonObject, "bottomBitmap");
        String topBitmap = JsonUtil.getString(jsonObject, "topBitmap");
        String iconBitmap = JsonUtil.getString(jsonObject, "iconBitmap");
        // Defaults to false when the key is missing, null or not a boolean-like value; see
        // getBoolean.
        boolean value = getBoolean(jsonObject, "isTempBall", false);
        List<String> titlesData = JsonUtil.fromJsonArray(jsonObject.get("titles"), String.class);
        List<String> subTitles = JsonUtil.fromJsonArray(jsonObject.get("subtitles"), String.class);
        // Actions 1 and 5 show the ball and every other value hides it; for example, action "2"
        // gives eventType disappear.
        boolean isShow = intAction == 1 || intAction == 5;
        String eventType = isShow ? "display" : "disappear";
        FloatBallMsgEvent event = new FloatBallMsgEvent(eventType, intAction, businessId);
        event.setTitles(titlesData);
        event.setSubTitles(subTitles);
        event.setBusiness(business);
        event.setTempBall(value);
        event.setBusinessName(businessName);
        // Empty or undecodable strings leave these bitmaps null.
        event.setTopBitmap(stringToBitmap(topBitmap));
        event.setBottomBitmap(stringToBitmap(bottomBitmap));
        // iconUrl wins over iconBitmap. Only when iconUrl is empty does the Base64 iconBitmap go
        // into the icon URL field. In that case a BitmapFloatConfig is set on the
        // FloatBallConfigManager singleton, not on this event, so that its drawableLoad decodes
        // the icon.
        if (!TextUtils.isEmpty(iconUrl)) {
            event.setIconUrl(iconUrl);
        } else {
            if (iconBitmap != null) {
                event.setIconUrl(iconBitmap);
                // 通过bitmap的方式来维护配置
                FloatBallConfigManager.getInstance().setConfig(new BitmapFloatConfig(business));
            }
        }
        // Both intents are read from the shared cache at this moment. The callback below captures
        // this local value, so a later clear() of the cache does not change it.
        PendingIntent clickPendingIntent = FloatPendingCacheManager.getInstance().getClickPendingIntent();
        PendingIntent notifyPendingIntent = FloatPendingCacheManager.getInstance().getNotifyPendingIntent();
        HideFloatBallTimerNotify hideFloat = HideFloatBallTimerNotify.getInstance();
        // Without a cached click intent, no click callback is set on the event.
        if (clickPendingIntent != null) {
            event.setClickCallback((notifyType, bundle) -> {
                try {
                    // On API 34 and above the intent is sent with ActivityOptions that allow a
                    // background activity start. Older versions use the plain send().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        ActivityOptions options = ActivityOptions.makeBasic();
                        options.setPendingIntentBackgroundActivityStartMode(
                                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                        Bundle optionsBundle = options.toBundle();
                        clickPendingIntent.send(ContextUtils.getContext(), 0, null,
                                null, null, null, optionsBundle);
                    } else {
                        clickPendingIntent.send();
                    }
                    // After a successful send, the event goes to destroyFloatBall with 0 as the
                    // time. If send throws CanceledException, this step is skipped and only a log
                    // remains.
                    if (hideFloat != null) {
                        hideFloat.destroyFloatBall(event, 0);
                    }
                } catch (PendingIntent.CanceledException e) {
                    LogUtil.error(TAG, "CanceledException e , " + e.getMessage());
                }
            });
        }
        // The extra bundle flags the event as coming from the SDK and carries the notify intent,
        // which is null if none is cached.
        Bundle floatSdkBundle = new Bundle();
        floatSdkBundle.putBoolean("isFromSdk", true);
        floatSdkBundle.putParcelable("floatSdkNotify", notifyPendingIntent);
        event.setExtra(floatSdkBundle);
        // Posted through checkPost, with the service-process init-complete state and the float
        // ball manager as arguments.
        EventBusInstance.getInstance()
            .checkPost(
                EventBusInstance.getInstance().getServiceProcessInitComplete(),
                AssistantFloatBallManager.getInstance(), event);
        // Only a positive end time is passed to destroyFloatBall. With 0 or a negative value, the
        // click callback's call is the only destroy request made here.
        if (deadLong > 0) {
            if (hideFloat != null) {
                hideFloat.destroyFloatBall(event, deadLong);
            }
        } else {
            LogUtil.error(TAG, "deadLong <= 0 , not destroy");
        }
    }

    private void setContinuedTime(long deadLong) {
        LogUtil.info(TAG, "setContinuedTime , " + deadLong);
        // getInstance may return null, so the delay is set only when an instance exists.
        HideFloatBallTimerNotify hideFloat = HideFloatBallTimerNotify.getInstance();
        if (hideFloat != null) {
            hideFloat.setDelayTime(deadLong);
        }
    }

    /**
     * 将string 转为bitmap
     *
     * @param bitmapStr 字符串
     * @return Bitmap 返回类型
     */
    @Nullable
    public Bitmap stringToBitmap(String bitmapStr) {
        if (TextUtils.isEmpty(bitmapStr)) {
            LogUtil.info(TAG, "not has bitmap!");
            return null;
        }
        Bitmap bitmap = null;
        try {
            // Same decode steps as BitmapFloatConfig.stringToBitmap: malformed Base64 is caught
            // and logged, and non-image bytes make decodeByteArray return null.
            byte[] bytes = Base64.decode(bitmapStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "Exception , e = " + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Gson returns a JSON boolean as is and parses a string primitive, so "true" gives true and
     * "yes" gives false. An object throws UnsupportedOperationException, which falls back to the
     * default.
     */
    private boolean getBoolean(JsonObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        JsonElement jsonElement = jsonObject.get(key);
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return defaultValue;
        }
        try {
            return jsonElement.getAsBoolean();
        } catch (UnsupportedOperationException e) {
            LogUtil.info(TAG, "get string exception");
            return defaultValue;
        }
    }
}
