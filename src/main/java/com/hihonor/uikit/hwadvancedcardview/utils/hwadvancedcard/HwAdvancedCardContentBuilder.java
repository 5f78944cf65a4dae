/*
 * Base content builder that holds an inflater taken from the context and an integer content type.
 * inflateContent and build are empty hooks, and build returns null.
 */
package com.hihonor.uikit.hwadvancedcardview.utils.hwadvancedcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Builder -> HwAdvancedCardContentBuilder
 */
public class HwAdvancedCardContentBuilder {
    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Defaults to 0 until setContentType is called; nothing in this class reads it except the
     * getter.
     */
    protected int mContentType;
    protected View mContentView;

    /**
     * 构造函数
     *
     * @param context context 上下文
     */
    public HwAdvancedCardContentBuilder(@NonNull Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * inflateContent
     */
    public void inflateContent() {
    }

    /**
     * Returns null in this base class; mContentView is never assigned here.
     */
    public View build() {
        return null;
    }

    public int getContentType() {
        return this.mContentType;
    }

    /**
     * setContentType
     *
     * @param contentType contentType
     */
    public void setContentType(int contentType) {
        mContentType = contentType;
    }
}
