/*
 * Thin wrapper that builds its own content model and forwards content requests and completed-list
 * updates to it. Each instance has a separate model, so creating a new manager per call, as the
 * plugin does, shares no model state between calls.
 */
package com.hihonor.assistant.betabusiness.business;

import android.content.Context;

import com.hihonor.assistant.betabusiness.business.model.BetaBusinessContentModel;
import com.hihonor.assistant.betabusiness.business.model.ContentResultCallBack;

public class BetaBusinessManager {
    private static final String TAG = "BetaBusinessModel";

    private BetaBusinessContentModel mContentModel;


    public BetaBusinessManager() {
        mContentModel = new BetaBusinessContentModel();
    }

    /**
     * get content list through the content model
     */
    public void getContentList(Context context, ContentResultCallBack callBack) {
        // Callers may pass a null callback when they do not need the result.
        mContentModel.getBetaData(context, callBack);
    }

    /**
     * update completed data
     */
    public void updateCompletedData() {
        mContentModel.getCompletedList(true);
    }
}
