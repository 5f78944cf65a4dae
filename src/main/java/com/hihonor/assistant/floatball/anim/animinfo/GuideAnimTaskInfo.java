/*
 * Animation task for the delete-guide layout rather than the float-ball window. It keeps the guide
 * view alongside the case and callback, and takes its context from ContextUtils instead of a
 * window view.
 */
package com.hihonor.assistant.floatball.anim.animinfo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.assistant.floatball.base.AnimationCase;
import com.hihonor.assistant.floatball.guide.FloatBallDeleteGuideRelativeLayout;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * Guide Drag AnimCreator Task Info
 *
 */
public class GuideAnimTaskInfo extends DefaultAnimTaskInfo {

    public FloatBallDeleteGuideRelativeLayout mGuideView;

    public GuideAnimTaskInfo(@NonNull FloatBallDeleteGuideRelativeLayout guideView,
            @NonNull AnimationCase op, Runnable callback) {
        super(op, callback);
        mGuideView = guideView;
    }

    @Override
    public Context getContext() {
        // This class's constructor sets no window view, so the inherited getContext() cannot be
        // used here.
        return ContextUtils.getContext();
    }

    public FloatBallDeleteGuideRelativeLayout getGuideView() {
        return mGuideView;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }
}
