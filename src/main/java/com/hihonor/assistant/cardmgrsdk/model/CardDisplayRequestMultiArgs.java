/*
 * Extends the single-size request with a list of per-size RemoteViews descriptors and a list of
 * image descriptors. Each non-Parcel constructor ends with both lists non-null. Parcel data holds
 * the parent's fields first and these two lists after them, and a separate CREATOR rebuilds this
 * subclass instead of the parent type.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 多尺寸卡片展示请求：在 {@link CardDisplayRequestArg} 基础上携带多种尺寸的卡片视图与图片描述
 */
public class CardDisplayRequestMultiArgs extends CardDisplayRequestArg {
    private ArrayList<RemoteViewsDescriptor> remoteViewsList;

    private ArrayList<ImageDescriptor> imageDescriptors;

    /**
     * 从生成器复制参数
     *
     * @param builder 生成器
     */
    public CardDisplayRequestMultiArgs(AbstractCardDispReqBuilder<?> builder) {
        // The parent copies common fields and native single views first; the two lists are then
        // taken from a native builder by reference rather than copied.
        super(builder);
        if (builder instanceof CardDispReqBuilder) {
            CardDispReqBuilder reqBuilder = (CardDispReqBuilder) builder;
            remoteViewsList = reqBuilder.getCardRemoteViewsList();
            imageDescriptors = reqBuilder.getImageDescriptors();
        }
        // Null lists are replaced with empty ones so that callers of the getters need no null
        // checks.
        if (remoteViewsList == null) {
            remoteViewsList = new ArrayList<>();
        }
        if (imageDescriptors == null) {
            imageDescriptors = new ArrayList<>();
        }
    }

    /**
     * 只含业务信息与操作的请求（如删除卡片）
     *
     * @param business   业务名
     * @param businessId 业务id
     * @param operation  操作
     */
    public CardDisplayRequestMultiArgs(String business, String businessId, int operation) {
        // Starts both lists empty, as the short parent constructor carries no view content.
        super(business, businessId, operation);
        remoteViewsList = new ArrayList<>();
        imageDescriptors = new ArrayList<>();
    }

    /**
     * 由单尺寸请求复制而来
     *
     * @param arg 请求参数
     */
    public CardDisplayRequestMultiArgs(CardDisplayRequestArg arg) {
        // Goes through a CardDispReqBuilder seeded from arg. The lists are therefore carried over
        // only when arg is already a multi-size request; a plain request gets empty lists.
        this(new CardDispReqBuilder(arg));
    }

    protected CardDisplayRequestMultiArgs(Parcel in) {
        // Parent fields come first, then the two lists in the same order writeToParcel uses.
        super(in);
        remoteViewsList = in.createTypedArrayList(RemoteViewsDescriptor.CREATOR);
        imageDescriptors = in.createTypedArrayList(ImageDescriptor.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(remoteViewsList);
        dest.writeTypedList(imageDescriptors);
    }

    /**
     * This class needs its own CREATOR; with only the parent's, unparcelling would build a plain
     * CardDisplayRequestArg and lose both lists.
     */
    public static final Parcelable.Creator<CardDisplayRequestMultiArgs> CREATOR =
            new Parcelable.Creator<CardDisplayRequestMultiArgs>() {
        @Override
        public CardDisplayRequestMultiArgs createFromParcel(Parcel in) {
            return new CardDisplayRequestMultiArgs(in);
        }

        @Override
        public CardDisplayRequestMultiArgs[] newArray(int size) {
            return new CardDisplayRequestMultiArgs[size];
        }
    };

    public ArrayList<RemoteViewsDescriptor> getRemoteViewsList() {
        return remoteViewsList;
    }

    public ArrayList<ImageDescriptor> getImageDescriptors() {
        return imageDescriptors;
    }
}
