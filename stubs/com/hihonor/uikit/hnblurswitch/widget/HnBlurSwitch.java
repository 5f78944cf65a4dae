package com.hihonor.uikit.hnblurswitch.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Stand-in for the device maker's UI-kit class HnBlurSwitch: switches the blurred backdrop of a view on and off.
 * Blur needs the platform's cross-window blur (Android 12+). A view cannot blur what lies behind it on plain
 * Android, so the switch keeps the state, mask colour and outline, and clips the view to the outline.
 */
public class HnBlurSwitch {
    private final Context mContext;
    private final View mView;
    private final int mBlurType;
    private int mMaskColor = Color.TRANSPARENT;
    private float mMaskAlpha = 1.0f;
    private boolean mBlurEnabled;
    private boolean mChildColorEnhanced;
    private boolean mNeedClipToOutline = true;
    private boolean mBlurOnlyClip;
    private final Rect mOutline = new Rect();
    private float mOutlineRadius;
    private float mOutlineAlpha = 1.0f;

    public HnBlurSwitch(Context context, View view, int blurType) {
        this(context, view, blurType, false);
    }

    public HnBlurSwitch(Context context, View view, int blurType, boolean isVoidTheme) {
        mContext = context;
        mView = view;
        mBlurType = blurType;
    }

    public static boolean isDeviceBlurAbilityOn(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        WindowManager wm = context.getSystemService(WindowManager.class);
        return wm != null && wm.isCrossWindowBlurEnabled();
    }

    public static boolean isDeviceBlurAbilityOn(Context context, boolean isVoidTheme) {
        return isDeviceBlurAbilityOn(context);
    }

    /** True when a device theme package restyles the given app; plain Android has no theme engine, so none does. */
    public static boolean isPackageInTheme(Resources resources, String packageName) {
        return false;
    }

    public void setViewBlurEnable(boolean enable) {
        mBlurEnabled = enable;
        if (mView == null) {
            return;
        }
        mView.setClipToOutline(enable && mNeedClipToOutline && !mOutline.isEmpty());
        mView.invalidate();
    }

    public boolean isViewBlurEnable() {
        return mBlurEnabled;
    }

    public void setCustomizeBlurMaskColor(int color) {
        mMaskColor = color;
    }

    public void setBlurMaskColorAlpha(float alpha) {
        mMaskAlpha = alpha;
    }

    public void setIsChildColorEnhanced(boolean enhanced) {
        mChildColorEnhanced = enhanced;
    }

    public void setColorContrastEnhance(View view, boolean enhance) {
        if (view instanceof TextView) {
            setColorContrastEnhance((TextView) view, enhance);
        }
    }

    /** Enhanced text gets a light shadow so that it stays readable on the blurred backdrop. */
    public void setColorContrastEnhance(TextView textView, boolean enhance) {
        if (textView == null) {
            return;
        }
        if (enhance) {
            textView.setShadowLayer(1.0f, 0, 0, Color.argb(0x33, 0, 0, 0));
        } else {
            textView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
    }

    public void setNeedClipToOutLine(boolean need) {
        mNeedClipToOutline = need;
    }

    public void setBlurOnlyClip(boolean onlyClip) {
        mBlurOnlyClip = onlyClip;
    }

    public void setBlurOutLine(Rect rect) {
        if (rect != null) {
            setBlurOutLine(rect.left, rect.top, rect.right, rect.bottom, mOutlineRadius);
        }
    }

    public void setBlurOutLine(int left, int top, int right, int bottom, float radius) {
        mOutline.set(0, 0, right - left, bottom - top);
        mOutlineRadius = radius;
        if (mView != null) {
            mView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(mOutline, mOutlineRadius);
                }
            });
        }
    }

    public void setBlurOutlineAlpha(float alpha) {
        mOutlineAlpha = alpha;
        if (mBlurEnabled) {
            setViewBlurEnable(true);
        }
    }

    public int getBlurType() {
        return mBlurType;
    }
}
