/*
 * Base header builder that keeps a context-derived inflater and an integer header type.
 * inflateHeader is an empty hook, and build yields no view until a subclass supplies one.
 */
package com.hihonor.uikit.hwadvancedcardview.utils.hwadvancedcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Builder -> HwAdvancedCardHeaderBuilder
 */
public class HwAdvancedCardHeaderBuilder {
    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Stays 0 unless setHeaderType is called; only the getter reads it in this class.
     */
    protected int mHeaderType;
    protected View mHeaderView;

    /**
     * 构造函数
     *
     * @param context context 上下文
     */
    public HwAdvancedCardHeaderBuilder(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * inflateHeader
     */
    public void inflateHeader() {
    }

    /**
     * Returns null here, and mHeaderView is left unassigned by this class.
     */
    public View build() {
        return null;
    }

    public int getHeaderType() {
        return this.mHeaderType;
    }

    /**
     * setHeaderType
     *
     * @param headerType headerType
     */
    public void setHeaderType(int headerType) {
        mHeaderType = headerType;
    }
}
