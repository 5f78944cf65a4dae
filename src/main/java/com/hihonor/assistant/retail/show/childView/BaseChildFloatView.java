package com.hihonor.assistant.retail.show.childView;

import android.content.Context;
import android.view.View;

import com.hihonor.assistant.retail.show.BusinessInfo;

public abstract class BaseChildFloatView {
    public BusinessInfo businessInfo;

    /**
     * Inflates and returns the root view. Subclasses assign their view fields here, so it runs
     * before setContent.
     */
    public abstract View buildChildFloatView(final Context context, String[] arr);

    public abstract void setDetailClickListener(ChildFloatBusinessView.OnChildDetailClickListener listener);

    public abstract void setTabClickListener(ChildFloatBusinessView.OnTabClickListener listener);

    /**
     * Sets business information to the business detail layout.
     *
     * @param businessInfo detail card information
     */
    public void setContent(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    /**
     * Set the selected card.
     *
     * @param position card position currently selected
     */
    public abstract void switchChildDetail(final int position);
}
