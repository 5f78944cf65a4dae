/*
 * Base for one card template over parsed data of type T. The constructor parses the raw string and
 * installs the subclass's view creator. getTemplateResource asks that creator for views for the
 * configured sizes and renders each one. It then merges their RemoteViews, click intents and image
 * descriptors into one TemplateResource, which it caches for all later getters. The data handler,
 * if set, is told once, when that resource is first built.
 */
package com.hihonor.assistant.cardtemplateplugin.base;

import android.widget.RemoteViews;

import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.cardtemplateplugin.entity.TemplateResource;
import com.hihonor.assistant.cardtemplateplugin.helper.ReportHelper;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * BaseCardTemplate
 *
 */
public abstract class BaseCardTemplate<T> {

    public static final String TAG = "CardTemp_BaseCardTemplate";

    public final T data;

    public final CardTemplateConfig cardTemplateConfig;

    public BaseDataHandler<T> mDataHandler;

    public ITemplateViewCreator<T> templateCreator;

    public List<BaseCardTemplateView<T>> mCardTemplateViews;

    /**
     * Passed to ReportHelper when data is null. Nothing in this class fills it.
     */
    public Map<String, String> imageFailedReason = new HashMap<>();

    public List<RemoteViewsDescriptor> mResult = new ArrayList<>();

    /**
     * Holds the first non-empty resource built. Later getters return it without generating views
     * again.
     */
    public TemplateResource mCacheResource = null;

    /**
     * parse and getViewCreator are abstract calls made from this constructor. They run before the
     * subclass's own field initializers and constructor body, so their implementations cannot rely
     * on subclass fields.
     */
    public BaseCardTemplate(String tempData, CardTemplateConfig cardTemplateConfig) {
        this.cardTemplateConfig = cardTemplateConfig;
        this.data = parse(tempData);
        setTemplateCreator(getViewCreator());
    }

    public abstract T parse(String tempData);

    public abstract ITemplateViewCreator<T> getViewCreator();

    public final TemplateResource getTemplateResource() {
        if (mCacheResource != null) {
            LogUtil.info(TAG, "use cacheResource");
            return mCacheResource;
        }
        List<BaseCardTemplateView<T>> templateViewList = getCardTemplateViews();
        // An empty result is returned fresh and not cached, so the next call tries to generate
        // views again.
        if ((templateViewList == null) || templateViewList.isEmpty()) {
            return new TemplateResource();
        }
        ArrayList<RemoteViewsDescriptor> remoteViewsDescriptors = new ArrayList<>();
        ArrayList<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        ArrayList<ImageDescriptor> imageDescriptors = new ArrayList<>();
        // Each view adds one RemoteViewsDescriptor tagged with its size, in creator order. Its
        // intents and images are appended to the shared lists.
        for (BaseCardTemplateView<T> templateView : templateViewList) {
            RemoteViews remoteViews = templateView.getRemoteViews();
            String size = templateView.getSize();
            remoteViewsDescriptors.add(new RemoteViewsDescriptor(remoteViews, size));
            clickPendingIntents.addAll(templateView.getClickPendingIntents());
            imageDescriptors.addAll(templateView.getImageDescriptorList());
        }
        mCacheResource = new TemplateResource();
        mCacheResource.setRemoteViewsDescriptors(remoteViewsDescriptors);
        mCacheResource.setClickPendingIntents(clickPendingIntents);
        mCacheResource.setImageDescriptors(imageDescriptors);
        // Because this is reached only when the cache is being built, handleShowResource runs at
        // most once per template instance.
        if (mDataHandler != null && ListUtils.isNotEmpty(remoteViewsDescriptors)) {
            mDataHandler.handleShowResource(data);
        }
        return mCacheResource;
    }

    /**
     * Generates the views again and overwrites mCardTemplateViews on every call. When data is
     * null, the image failure reasons are reported and an empty list is returned.
     */
    public final List<BaseCardTemplateView<T>> getCardTemplateViews() {
        if (templateCreator != null) {
            if (data == null) {
                LogUtil.debug(TAG, "data is null");
                ReportHelper.reportImageLoadReason(cardTemplateConfig, imageFailedReason);
                return new ArrayList<>();
            }
            mCardTemplateViews = templateCreator.generateView(data, cardTemplateConfig.getSizeList());
            if (mCardTemplateViews == null || mCardTemplateViews.isEmpty()) {
                return Collections.emptyList();
            }
            for (BaseCardTemplateView<T> mCardTemplateView : mCardTemplateViews) {
                // The config must be set before render, because render reads dark mode from it and
                // setClickIntent returns early without it.
                mCardTemplateView.setCardTemplateConfig(cardTemplateConfig);
                mCardTemplateView.render();
            }
        }
        LogUtil.debug(TAG, "getCardTemplateViews.size = %s", mCardTemplateViews.size());
        return mCardTemplateViews;
    }

    /**
     * These three getters all go through getTemplateResource. Whichever is called first builds the
     * cache, and the others reuse it.
     */
    public Optional<ArrayList<RemoteViewsDescriptor>> getContentViews() {
        return Optional.ofNullable(getTemplateResource().getRemoteViewsDescriptors());
    }

    public Optional<ArrayList<ClickPendingIntent>> getClickPendingIntent() {
        return Optional.ofNullable(getTemplateResource().getClickPendingIntents());
    }

    public Optional<ArrayList<ImageDescriptor>> getImgDescriptor() {
        return Optional.ofNullable(getTemplateResource().getImageDescriptors());
    }

    public void setDataHandler(BaseDataHandler dataHandler) {
        this.mDataHandler = dataHandler;
    }

    public void setTemplateCreator(ITemplateViewCreator<T> creator) {
        this.templateCreator = creator;
    }
}
