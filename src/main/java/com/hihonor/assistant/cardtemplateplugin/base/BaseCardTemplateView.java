/*
 * Base for one card view rendered at a single size. render creates RemoteViews from the subclass
 * layout in the app's own package and takes dark mode from the config. It then calls initView,
 * where subclasses use the helpers here. The helpers that edit RemoteViews do nothing until render
 * has run. Clicks and file images are not applied to RemoteViews directly; they are collected as
 * ClickPendingIntent and ImageDescriptor lists, which BaseCardTemplate merges.
 */
package com.hihonor.assistant.cardtemplateplugin.base;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.FileProvider;

import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardtemplateplugin.consts.CardTemplateSize;
import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.utils.ContextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * BaseCardTemplateView
 *
 */
public abstract class BaseCardTemplateView<T> {

    /**
     * Main title font alpha in light mode
     */
    public final float lightFontAlphaMain = 1.0f;

    /**
     * Secondary title font alpha in light mode
     */
    public final float lightFontAlphaSub = 0.8f;

    /**
     * Main title font alpha in dark mode
     */
    public final float darkFontAlphaMain = 0.9f;

    /**
     * Secondary title font alpha in dark mode
     */
    public final float darkFontAlphaSub = 0.6f;

    public final String lightDef = "#FFFFFF";

    public final String darkDef = "#000000";

    public CardTemplateConfig cardTemplateConfig;

    public RemoteViews mRemoteViews;

    /**
     * Overwritten by the constructor, so this default only applies if a null is not passed.
     */
    public String size = "normal";

    public List<ClickPendingIntent> mClickPendingIntents = new ArrayList<>();

    public List<ImageDescriptor> mImageDescriptorList = new ArrayList<>();

    public T data;

    /**
     * Stays false unless a config is set before render.
     */
    public boolean isDarkMode = false;

    public BaseCardTemplateView(T data, @CardTemplateSize String size) {
        this.data = data;
        this.size = size;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView();

    public void render() {
        // The layout id is resolved against the package name of the context from ContextUtils.
        mRemoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), getLayoutId());
        if (cardTemplateConfig != null) {
            isDarkMode = cardTemplateConfig.isDark();
        }
        initView();
    }

    public void setTextView(@IdRes int viewId, CharSequence text) {
        if (mRemoteViews == null) { return; }
        mRemoteViews.setTextViewText(viewId, text);
    }

    /**
     * Applies the same color to every listed view. A null or empty varargs array changes nothing.
     */
    public void setBackgroundColor(int color, @IdRes int... viewIds) {
        if (mRemoteViews == null) { return; }
        if (viewIds == null) { return; }
        for (int viewId : viewIds) {
            mRemoteViews.setInt(viewId, "setBackgroundColor", color);
        }
    }

    public void setTextViewFontColor(int color, @IdRes int... viewIds) {
        if (mRemoteViews == null) { return; }
        if (viewIds == null) { return; }

        for (int viewId : viewIds) {
            mRemoteViews.setTextColor(viewId, color);
        }
    }

    public void setViewVisibility(@IdRes final int viewId, int Visibility) {
        if (mRemoteViews == null) { return; }
        mRemoteViews.setViewVisibility(viewId, Visibility);
    }

    public void setTextViewTextSize(@IdRes int viewId, int unit, float size) {
        if (mRemoteViews == null) { return; }
        mRemoteViews.setTextViewTextSize(viewId, unit, size);
    }

    public void setTextViewTextColor(@IdRes int viewId, int textColor) {
        if (mRemoteViews == null) { return; }
        mRemoteViews.setTextColor(viewId, textColor);
    }

    /**
     * Wraps the link as a "linkInfo" param and delegates to the overload below.
     */
    public void setClickIntent(@IdRes int viewId, String link) {
        CardTemplateClickInfo clickInfo = new CardTemplateClickInfo().setLinkInfo(link);
        setClickIntent(viewId, clickInfo);
    }

    /**
     * Every click uses the same ITEM_CLICK action, pending type 4 and the assistant widget
     * provider component. The view id is sent both as the event resource id and as the "viewId"
     * param. clickInfo's params are added after the fixed ones. Nothing is recorded before render
     * or without a config.
     */
    public void setClickIntent(@IdRes int viewId, CardTemplateClickInfo clickInfo) {
        if (mRemoteViews == null) { return; }
        if (cardTemplateConfig == null) { return; }
        ClickPendingIntent.Builder builder = ClickPendingIntent.newBuilder()
            .putParamString("packageName", cardTemplateConfig.getPackageName())
            .putParamString("businessId", cardTemplateConfig.getBusinessId())
            .putParamInt("viewId", viewId)
            .setEventResId(viewId)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .setPendingType(4)
            .setComponent(getWidgetComponent());
        Map<String, String> params = clickInfo.getParams();
        if (params != null && !params.isEmpty()) {
            params.forEach(builder::putParamString);
        }
        mClickPendingIntents.add(builder.build());
    }

    public ComponentName getWidgetComponent() {
        return new ComponentName(ContextUtils.getContext().getPackageName(),
            "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetProvider");
    }

    /**
     * The image is not set on RemoteViews. The file is exposed through the FileProvider authority
     * and recorded as an ImageDescriptor for the host to apply. FileProvider throws
     * IllegalArgumentException for a file outside its configured paths.
     */
    public void setImageView(@IdRes int viewId, File file) {
        if (mRemoteViews == null) { return; }
        if (file == null || !file.exists()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(ContextUtils.getContext(),
            "com.hihonor.assistant.displaycard.fileProvider", file);
        if (uri == null) {
            return;
        }
        ImageDescriptor imageDescriptor = new ImageDescriptor(viewId, null, uri);
        mImageDescriptorList.add(imageDescriptor);
    }

    public void setImageViewResource(@IdRes int viewId, @DrawableRes int srcId) {
        if (mRemoteViews == null) { return; }
        mRemoteViews.setImageViewResource(viewId, srcId);
    }

    public void setViewLayoutMargin(int viewId, int direction, float number, int unit) {
        if (mRemoteViews == null) { return; }
        // RemoteViews.setViewLayoutMargin exists only from Android 12 (S), so on earlier versions
        // the margin is silently skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mRemoteViews.setViewLayoutMargin(viewId, direction, number, unit);
        }
    }

    /**
     * These return the live lists, not copies.
     */
    public List<ClickPendingIntent> getClickPendingIntents() {
        return mClickPendingIntents;
    }

    public RemoteViews getRemoteViews() {
        return mRemoteViews;
    }

    public String getSize() {
        return size;
    }

    public List<ImageDescriptor> getImageDescriptorList() {
        return mImageDescriptorList;
    }

    public void setCardTemplateConfig(CardTemplateConfig cardTemplateConfig) {
        this.cardTemplateConfig = cardTemplateConfig;
    }
}
