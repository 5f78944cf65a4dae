/*
 * Passes a DisplayProvider from code that wants to show something to EmptyActivity, through a
 * lazily created static singleton. Callers build a provider, pass it to
 * getSingle().setDisplayProvider and chain show(), which starts EmptyActivity. The activity reads
 * the provider back with getDisplayProvider, and calls removeAll when destroyed.
 */
package com.hihonor.assistant.filltable.dialog;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.ContextUtils;

public class EmptyActivityBuilder {
    public static EmptyActivityBuilder builder;
    public DisplayProvider displayProvider;

    public void show() {
        Intent intent = new Intent(ContextUtils.getContext(), EmptyActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that is
        // not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getContext().startActivity(intent);
    }

    public static EmptyActivityBuilder getSingle() {
        // A builder is created on first use, and again after removeAll has cleared the static
        // field.
        if (builder == null) {
            builder = new EmptyActivityBuilder();
        }
        return builder;
    }

    public DisplayProvider getDisplayProvider() {
        return displayProvider;
    }

    public void removeAll() {
        displayProvider = null;
        builder = null;
    }

    public EmptyActivityBuilder setDisplayProvider(@NonNull DisplayProvider displayProvider) {
        this.displayProvider = displayProvider;
        // Returns the static builder, not this. In the getSingle().setDisplayProvider(...).show()
        // chain both are the same object.
        return builder;
    }

    /**
     * The content shown inside EmptyActivity, such as a dialog or snackbar.
     */
    public interface IShower {

        void show();

        void dismiss();
    }

    /**
     * onCreate is called from EmptyActivity.onCreate to build the content, and onDismiss from
     * EmptyActivity.onStop.
     */
    public interface OnShowListener {
        IShower onCreate(EmptyActivity emptyActivity);

        void onDismiss(IShower shower, int requestCode);
    }

    public interface OnWindowDismissListener {
        void onDismiss(int requestCode);
    }

    public static class DisplayProvider {
        public OnShowListener createListener;

        public OnWindowDismissListener dismissListener;

        public Bundle config;

        /**
         * Creates the bundle on demand, so the flag can be set without calling setConfig.
         * EmptyActivity reads it under CANCEL_ON_TOUCH_OUTSIDE.
         */
        public void setCancelOnTouchOutside(boolean isCancelOnTouchOutside) {
            if (this.config == null) {
                this.config = new Bundle();
            }
            this.config.putBoolean(EmptyActivity.CANCEL_ON_TOUCH_OUTSIDE, isCancelOnTouchOutside);
        }

        public OnWindowDismissListener getDismissListener() {
            return dismissListener;
        }

        public OnShowListener getOnShowListener() {
            return createListener;
        }

        @Nullable
        public Bundle requestConfig() {
            return this.config;
        }

        /**
         * Replaces the whole bundle, dropping any flag already set by setCancelOnTouchOutside.
         */
        public void setConfig(Bundle config) {
            this.config = config;
        }

        public void setCreateListener(OnShowListener createListener) {
            this.createListener = createListener;
        }

        public void setDismissListener(OnWindowDismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }
    }
}
