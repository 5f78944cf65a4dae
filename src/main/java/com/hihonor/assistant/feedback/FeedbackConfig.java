/*
 * Builds the feedback defaults once, at class load: a map from the string resource ids of the
 * default removal reasons to their type codes, and a list of two more reason resource ids.
 */
package com.hihonor.assistant.feedback;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全局配置
 */
public class FeedbackConfig {
    public static final Map<Integer, Integer> DEFAULT_REASON;

    public static final List<Integer> FEEDBACK_STRATEGY = new ArrayList<>(2);

    static {
        // Ids are resolved through ResUtils.getResId while the class loads, so ContextUtils must
        // already hold a context by then.
        DEFAULT_REASON = new ArrayMap<>(2);
        DEFAULT_REASON.put(ResUtils.getResId("feedback_more_reminders", "string"), 21);
        DEFAULT_REASON.put(ResUtils.getResId("remove_reasons_dont_like_this_service", "string"), 7);

        FEEDBACK_STRATEGY.add(ResUtils.getResId("remove_reasons_dont_like_kind_of_service", "string"));
        FEEDBACK_STRATEGY.add(ResUtils.getResId("remove_reasons_involves_privacy", "string"));
    }
}
