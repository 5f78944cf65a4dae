/*
 * Describes what happens when a card view is clicked: the view id, a type code, and the Intent to
 * send, all packaged as a Parcelable. Callers usually fill it through Builder. Builder gathers the
 * component, action and extras in one Intent and gives each built object its own copy. Parcel
 * writes and reads go viewId, then type, then intent, and both sides must keep that order.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡片控件的点击事件描述：控件id、PendingIntent类型与点击时发出的Intent。
 * 类型：1 前台服务，2 服务，3 Activity，4 广播
 */
public class ClickPendingIntent implements Parcelable {
    private int viewId;

    /**
     * The code is not validated here. Any int from the setter or the Builder is parceled as it is,
     * and a Builder that never calls setPendingType produces 0.
     */
    private int type;

    private Intent intent;

    public ClickPendingIntent() {
    }

    protected ClickPendingIntent(Parcel in) {
        viewId = in.readInt();
        type = in.readInt();
        intent = in.readParcelable(Intent.class.getClassLoader());
    }

    /**
     * 创建点击事件生成器
     *
     * @return Builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewId);
        dest.writeInt(type);
        dest.writeParcelable(intent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ClickPendingIntent> CREATOR = new Parcelable.Creator<ClickPendingIntent>() {
        @Override
        public ClickPendingIntent createFromParcel(Parcel in) {
            return new ClickPendingIntent(in);
        }

        @Override
        public ClickPendingIntent[] newArray(int size) {
            return new ClickPendingIntent[size];
        }
    };

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 点击事件生成器：控件id、目标组件、PendingIntent类型、action与参数
     */
    public static class Builder {
        /**
         * Becomes the built object's viewId, and is 0 if setEventResId is never called.
         */
        private int eventResId;

        private int pendingType;

        /**
         * A single Intent holds the component, action and extras for this builder. Putting the
         * same key twice keeps only the later value, and the extras keep their int, boolean or
         * String type.
         */
        private final Intent intent = new Intent();

        public Builder setEventResId(int eventResId) {
            this.eventResId = eventResId;
            return this;
        }

        public Builder setComponent(ComponentName componentName) {
            intent.setComponent(componentName);
            return this;
        }

        public Builder setPendingType(int pendingType) {
            this.pendingType = pendingType;
            return this;
        }

        public Builder setPendingAction(String action) {
            intent.setAction(action);
            return this;
        }

        public Builder putParamInt(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder putParamBoolean(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder putParamString(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        /**
         * 生成点击事件
         *
         * @return ClickPendingIntent
         */
        public ClickPendingIntent build() {
            ClickPendingIntent clickPendingIntent = new ClickPendingIntent();
            clickPendingIntent.setViewId(eventResId);
            clickPendingIntent.setType(pendingType);
            // Copies the Intent so that later calls on this builder, or another build(), do not
            // change a ClickPendingIntent that was already built. Each build() call returns a new,
            // independent object.
            clickPendingIntent.setIntent(new Intent(intent));
            return clickPendingIntent;
        }
    }
}
