/*
 * Base footer builder that keeps a context-derived inflater and an integer footer type.
 * inflateFooter does nothing, and build yields no view until a subclass supplies one.
 */
package com.hihonor.uikit.hwadvancedcardview.utils.hwadvancedcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Builder -> HwAdvancedCardFooterBuilder
 */
public class HwAdvancedCardFooterBuilder {
    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Stays 0 unless setFooterType is called; only the getter reads it in this class.
     */
    protected int mFooterType;
    protected View mFooterView;

    /**
     * 构造函数
     *
     * @param context context 上下文
     */
    public HwAdvancedCardFooterBuilder(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * inflateFooter
     */
    public void inflateFooter() {
    }

    /**
     * Returns null here, and mFooterView is left unassigned by this class.
     */
    public View build() {
        return null;
    }

    public int getFooterType() {
        return this.mFooterType;
    }

    /**
     * setFooterType
     *
     * @param footerType footerType
     */
    public void setFooterType(int footerType) {
        mFooterType = footerType;
    }
}
