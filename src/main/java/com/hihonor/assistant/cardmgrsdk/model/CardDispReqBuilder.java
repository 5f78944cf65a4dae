/*
 * Collects native RemoteViews card content on top of the common request fields held by
 * AbstractCardDispReqBuilder. It either starts blank from business and business id or is seeded
 * from an existing request. Chained setters return this. build makes a single-size request, and
 * buildMulti makes a CardDisplayRequestMultiArgs that also keeps the per-size view list and image
 * descriptors.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.net.Uri;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

/**
 * native卡片（RemoteViews）的创造类
 */
public class CardDispReqBuilder extends AbstractCardDispReqBuilder<CardDispReqBuilder> {
    private RemoteViews cardRemoteViews;

    private ArrayList<RemoteViewsDescriptor> cardRemoteViewsList;

    private List<ClickPendingIntent> clickPendingIntents;

    private List<ImageEntity> imageEntities;

    private ArrayList<ImageDescriptor> imageDescriptors;

    /**
     * 构造方法
     *
     * @param arg 复制其中的参数
     */
    public CardDispReqBuilder(CardDisplayRequestArg arg) {
        // super copies the shared fields first. The native fields below are then taken from arg by
        // reference, so addImage or later list edits also change arg's lists.
        super(arg);
        cardRemoteViews = arg.getCardRemoteViews();
        clickPendingIntents = arg.getClickPendingIntents();
        imageEntities = arg.getImageEntities();
        // Only a multi-size request carries the view list and image descriptors. When arg is a
        // plain CardDisplayRequestArg both stay null here, and CardDisplayRequestMultiArgs later
        // replaces them with empty lists.
        if (arg instanceof CardDisplayRequestMultiArgs) {
            cardRemoteViewsList = ((CardDisplayRequestMultiArgs) arg).getRemoteViewsList();
            imageDescriptors = ((CardDisplayRequestMultiArgs) arg).getImageDescriptors();
        }
    }

    /**
     * 构造方法
     *
     * @param business   卡片所属业务名
     * @param businessId 业务id
     */
    public CardDispReqBuilder(String business, String businessId) {
        super(business, businessId);
    }

    public CardDispReqBuilder cardRemoteViews(RemoteViews remoteViews) {
        this.cardRemoteViews = remoteViews;
        return this;
    }

    public CardDispReqBuilder cardRemoteViewsList(ArrayList<RemoteViewsDescriptor> remoteViewsList) {
        this.cardRemoteViewsList = remoteViewsList;
        return this;
    }

    public CardDispReqBuilder clickPendingIntents(List<ClickPendingIntent> pendingIntents) {
        this.clickPendingIntents = pendingIntents;
        return this;
    }

    public CardDispReqBuilder imageEntities(List<ImageEntity> entities) {
        this.imageEntities = entities;
        return this;
    }

    public CardDispReqBuilder imageDescriptors(ArrayList<ImageDescriptor> descriptors) {
        this.imageDescriptors = descriptors;
        return this;
    }

    /**
     * 添加一张按Uri提供的图片
     *
     * @param viewId         图片所在控件
     * @param uri            图片Uri
     * @param sizeDescriptor 适用的卡片尺寸
     * @return 当前实例
     */
    public CardDispReqBuilder addImage(int viewId, Uri uri, String sizeDescriptor) {
        // The descriptor list is created on first use, so a builder started from business ids can
        // add images without first calling imageDescriptors.
        if (imageDescriptors == null) {
            imageDescriptors = new ArrayList<>();
        }
        // The second argument stays null and only the Uri names the image. The size descriptor is
        // set after construction because the constructor does not take one.
        ImageDescriptor descriptor = new ImageDescriptor(viewId, null, uri);
        descriptor.setSizeDescriptor(sizeDescriptor);
        imageDescriptors.add(descriptor);
        return this;
    }

    public RemoteViews getCardRemoteViews() {
        return cardRemoteViews;
    }

    public ArrayList<RemoteViewsDescriptor> getCardRemoteViewsList() {
        return cardRemoteViewsList;
    }

    public List<ClickPendingIntent> getClickPendingIntents() {
        return clickPendingIntents;
    }

    public List<ImageEntity> getImageEntities() {
        return imageEntities;
    }

    public ArrayList<ImageDescriptor> getImageDescriptors() {
        return imageDescriptors;
    }

    /**
     * 此方法不再建议使用
     * 我们建议使用{@link #buildMulti()}
     *
     * @return 请求参数
     */
    @Deprecated
    public CardDisplayRequestArg build() {
        // The single-size request keeps only cardRemoteViews, click intents and image entities;
        // the view list and image descriptors set on this builder are dropped.
        return new CardDisplayRequestArg(this);
    }

    /**
     * 生成多参数请求
     *
     * @return 请求参数
     */
    public CardDisplayRequestMultiArgs buildMulti() {
        // The result gets the view list and image descriptors too, each replaced by an empty list
        // if unset.
        return new CardDisplayRequestMultiArgs(this);
    }
}
