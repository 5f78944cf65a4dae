/*
 * Turns a Base64-encoded image string carried in a float ball event into the icon drawable for one
 * business. drawableLoad reads the event's icon URL field and decodes it with stringToBitmap. It
 * then wraps the bitmap in a BitmapDrawable and hands it to FloatBallUtils.getRoundDrawableBySrc.
 * The view provider and the boolean config both return null, and business() returns the name given
 * at construction.
 */
package com.hihonor.assistant.floatball.out;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.IFloatBallConfig;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Map;

/**
 * 自定义浮球样式提供的配置管理类。
 */
public class BitmapFloatConfig implements IFloatBallConfig {
    private static final String TAG = "BitmapFloatConfig";
    /**
     * Fixed at construction and returned unchanged by business(); it stays null if the caller
     * passes null.
     */
    private final String business;

    /**
     * 传入的业务名称
     *
     * @param business business
     */
    public BitmapFloatConfig(String business) {
        this.business = business;
    }

    @Override
    public Drawable[] drawableLoad(FloatBallMsgEvent event, boolean isHonor) {
        // In this config the icon URL field holds Base64 image data rather than a link;
        // FloatBallBusinessService puts iconBitmap there when iconUrl is empty.
        String iconBitmap = event.getIconUrl();
        BitmapDrawable drawableBySrc = null;
        // With an empty string no bitmap is built, and null is passed on to the rounding helper.
        // The isHonor flag plays no part in either case.
        if (!TextUtils.isEmpty(iconBitmap)) {
            Bitmap bitmap = stringToBitmap(iconBitmap);
            drawableBySrc = new BitmapDrawable(bitmap);
        }
        // Always a one-element array holding the rounded drawable.
        return new Drawable[] {
                FloatBallUtils.getRoundDrawableBySrc(ContextUtils.getContext(),
                    drawableBySrc
                )
        };
    }

    /**
     * 将string 转为bitmap
     *
     * @param bitmapStr bitmap String
     * @return bitmap
     */
    @Nullable
    public Bitmap stringToBitmap(String bitmapStr) {
        if (TextUtils.isEmpty(bitmapStr)) {
            LogUtil.error(TAG, "not resource!");
            return null;
        }
        Bitmap bitmap = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is logged
            // and yields null. decodeByteArray returns null when the bytes are not a decodable
            // image.
            byte[] bytes = Base64.decode(bitmapStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "Exception , e = " + e.getMessage());
        }
        return bitmap;
    }

    /**
     * IfloatBallView
     * 该方法为待扩展方法。
     *
     * @param context       Context
     * @param eventCallBack EventCallBack
     * @param position      position
     * @return IfloatBallView
     */
    @Nullable
    @Override
    public IfloatBallView providerIFloatBallView(Context context,
        EventCallBack eventCallBack, String position) {
        return null;
    }

    /**
     * 布尔配置，不配置。
     *
     * @return Map<String, Boolean>
     */
    @Nullable
    @Override
    public Map<String, Boolean> booleanConfig() {
        return null;
    }

    @Override
    public String business() {
        return business;
    }
}
