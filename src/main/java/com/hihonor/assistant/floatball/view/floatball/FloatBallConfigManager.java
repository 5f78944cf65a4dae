/*
 * Holds a current and a default IFloatBallConfig. Each lookup asks the current config first and
 * falls back to the default when the current one returns null. booleanConfig, getDrawables and
 * providerFloatBallView need both fields set, which resetConfig does on its first non-null call.
 * getBusiness works with either field. The class is a lazily created singleton.
 */
package com.hihonor.assistant.floatball.view.floatball;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class FloatBallConfigManager {
    private static final String TAG = "FloatBallConfigManager";
    private static volatile FloatBallConfigManager mInstance;
    private volatile IFloatBallConfig config;
    private volatile IFloatBallConfig defaultConfig;

    private FloatBallConfigManager() {

    }

    public static FloatBallConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (FloatBallConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new FloatBallConfigManager();
                }
            }
        }
        return mInstance;
    }

    public Map<String, Boolean> booleanConfig() {
        Map<String, Boolean> booleans;
        // With either config unset, the result is a fresh empty map, not null.
        if (config == null || defaultConfig == null) {
            booleans = new HashMap<>();
            return booleans;
        }
        booleans = config.booleanConfig();
        // A null map from the current config falls back to the default's map.
        return booleans == null ? defaultConfig.booleanConfig() : booleans;
    }

    /**
     * Prefers the current config's name, then the default's, then "".
     */
    public String getBusiness() {
        if (config != null) {
            return config.business();
        }
        if (defaultConfig != null) {
            return defaultConfig.business();
        }
        return "";
    }

    @Nullable
    public Drawable[] getDrawables(FloatBallMsgEvent event, boolean isVertical) {
        if (config == null || defaultConfig == null) {
            LogUtil.error(TAG, "config IS NULL");
            return null;
        }
        Drawable[] drawables =  config.drawableLoad(event, isVertical);
        // Either config returns drawables for the same event and orientation; only a null array
        // triggers the fallback.
        return drawables == null ? defaultConfig.drawableLoad(event, isVertical) : drawables;
    }

    /**
     * Example: reset with business A sets default and current to A. Reset with B replaces both,
     * because the names differ. A later instance also named B is ignored by both checks. After
     * this method runs, the default always has the given config's business name.
     */
    public final void resetConfig(IFloatBallConfig config) {
        if (config == null) {
            LogUtil.error(TAG, "CONFIG can not be null");
            return;
        }
        if (defaultConfig == null || !TextUtils.equals(defaultConfig.business(), config.business())) {
            this.defaultConfig = config;
        }
        // Matching on business name keeps the existing instance, so a new object with the same
        // name does not replace it.
        if (this.config != null && TextUtils.equals(config.business(), this.config.business())) {
            return;
        }
        LogUtil.info(TAG, "resetConfig: " + config.business());
        this.config = config;

    }

    @Nullable
    public IfloatBallView providerFloatBallView(Context context,
                                                EventCallBack callBack, String business) {
        if (config == null || defaultConfig == null) {
            LogUtil.error(TAG, "config IS NULL");
            return null;
        }
        IfloatBallView ball = config.providerIFloatBallView(context, callBack, business);
        if (ball == null) {
            // Falls back to the default config's view when the current config provides none.
            return defaultConfig.providerIFloatBallView(context, callBack, business);
        }
        return ball;
    }

    public IFloatBallConfig getCurrentConfig() {
        return config;
    }

    /**
     * Replaces only the current config, even with null, and leaves the default alone. With null,
     * the lookups that need both fields return null or an empty map, while getBusiness falls back
     * to the default.
     */
    public void setConfig(IFloatBallConfig config) {
        this.config = config;
    }

}
