/*
 * Turns comma-separated source labels into localized text. translateAndJoin splits the input, maps
 * each label through translateIdToTextRes and drops blanks and unknown labels. nestedJoin then
 * folds the remaining items with a format string resource. joinWithSeparator combines two strings
 * with a separator format and skips the separator when either side is empty.
 */
package com.hihonor.assistant.scene.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.R;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BirthdaySourceUtils {
    public static String TAG = "BirthdaySourceUtils";

    public static String translateAndJoin(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        // 1. 处理输入字符串，按逗号分割
        String[] idArray = StringCommonUtils.safeSplitByComma(input);

        // 2. 过滤空值并将ID转换为文本
        List<String> idsToTranslate = new ArrayList<>();
        // Empty pieces and unrecognized labels are both dropped, so an input such as "日程,,other"
        // keeps only one translated item.
        for (String id : idArray) {
            if (!TextUtils.isEmpty(id)) {
                String str = translateIdToTextRes(id);
                if (!TextUtils.isEmpty(str)) {
                    idsToTranslate.add(str);
                }
            }
        }

        if (idsToTranslate.isEmpty()) {
            return "";
        }

        // 3. 将文本嵌套拼接
        return nestedJoin(idsToTranslate);
    }


    @NonNull
    public static String translateIdToTextRes(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // Labels must match a case exactly; any other value, including one with extra spaces, maps
        // to "".
        switch (id) {
            case "日程":
                return ContextUtils.getContext().getString(R.string.obtain_exist_schedule);
            case "YOYO建议":
                return ContextUtils.getContext().getString(R.string.obtain_yoyo_suggest);
            case "主动记忆":
                return ContextUtils.getContext().getString(R.string.obtain_memory);
            case "荣耀账号":
                return ContextUtils.getContext().getString(R.string.obtain_email);
            case "通讯录":
                return ContextUtils.getContext().getString(R.string.obtain_contact);
            default:
                return "";
        }
    }

    // 嵌套拼接（支持任意数量的项）
    public static String nestedJoin(List<String> items) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        // A single item is returned as it is, without the concat format.
        if (items.size() == 1) {
            return items.get(0);
        }
        String format = ContextUtils.getContext().getString(R.string.common_concat_combine);
        // 从左到右嵌套拼接
        String acc = items.get(0);
        // The fold runs left to right. For items A, B and C it yields format(format(A, B), C), so
        // the first item ends up nested deepest.
        for (int i = 1; i < items.size(); i++) {
            acc = String.format(java.util.Locale.getDefault(),
                    format, acc, items.get(i));
        }
        LogUtil.info(TAG, "nestedJoin, acc is %s", acc);
        return acc;
    }

    public static String joinWithSeparator(String temp, String birthday) {
        if (TextUtils.isEmpty(temp) && TextUtils.isEmpty(birthday)) {
            return "";
        }
        // If only one side is non-empty, that side is returned unchanged and the separator format
        // is not applied.
        if (TextUtils.isEmpty(temp)) {
            return birthday;
        }
        if (TextUtils.isEmpty(birthday)) {
            return temp;
        }
        String format = ContextUtils.getContext().getString(R.string.common_concat_separator);
        return String.format(java.util.Locale.getDefault(), format, temp, birthday);
    }
}
