/*
 * Assembles a card from three parts supplied by a separately set builder: buildCard asks it for
 * the header, content and footer views and keeps them in fields. setCardBuilder must be called
 * first; without a builder buildCard returns null.
 */
package com.hihonor.uikit.hwadvancedcardview.utils.hwadvancedcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

/**
 * HwAdvancedCard
 */
public class HwAdvancedCard {
    protected ViewGroup mCardLayout;
    protected View mHeader;
    protected View mContent;
    protected View mFooter;
    protected ViewStub mHeaderStub;
    protected ViewStub mContentStub;
    protected ViewStub mFooterStub;
    protected HwAdvancedCardBuilder mCardBuilder;
    protected LayoutInflater mInflater;
    protected Context mContext;

    /**
     * 构造函数
     *
     * @param context context 上下文
     */
    public HwAdvancedCard(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * inflateCardLayout
     */
    public void inflateCardLayout() {
    }

    /**
     * buildCard
     *
     * @return View
     */
    public View buildCard() {
        if (mCardBuilder == null) {
            return null;
        }

        mHeader = mCardBuilder.buildHeader();
        mContent = mCardBuilder.buildContent();
        mFooter = mCardBuilder.buildFooter();
        // The header, content and footer are only stored, not attached to mCardLayout. This class
        // never assigns mCardLayout, so the result is whatever a subclass has put there, and null
        // otherwise.
        return mCardLayout;
    }

    /**
     * setCardBuilder
     *
     * @param cardBuilder cardBuilder
     */
    public void setCardBuilder(HwAdvancedCardBuilder cardBuilder) {
        mCardBuilder = cardBuilder;
    }

    /**
     * getHonorWidgetName
     *
     * @return String
     */
    public String getHonorWidgetName() {
        // Uses the class literal, so subclasses still report this base class name unless they
        // override the method.
        return HwAdvancedCard.class.getName();
    }

    /**
     * getCardBuilder
     *
     * @return HwAdvancedCardBuilder
     */
    public HwAdvancedCardBuilder getCardBuilder() {
        return mCardBuilder;
    }
}
