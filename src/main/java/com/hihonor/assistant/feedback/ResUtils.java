/*
 * Resource helpers that read a theme colour from the launcher, resolve names to ids in the
 * assistant package, and decode the comma-separated reason string. That string holds reason keys
 * in its first half and the matching type codes in its second half. getRemoveReasonType and
 * getAllRemoveType depend on that split, while getRemoveReasonList reads each token as a string
 * resource id.
 */
package com.hihonor.assistant.feedback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ResUtils {
    public static final String TAG = "ResUtils";

    /**
     * 获取主题色
     *
     * @param self context
     * @param attrId 属性id
     * @return 颜色
     */
    public static int getThemeColorAttr(Context self, int[] attrId) {
        if (null == self) {
            return 0;
        }
        try {
            // The attribute is read from the launcher's theme when the launcher package is found;
            // otherwise the caller's own context is kept and its theme is used.
            self = self.createPackageContext("com.hihonor.android.launcher",
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(TAG, "getThemeColorAttr error");
        }
        TypedArray a = self.getTheme().obtainStyledAttributes(attrId);
        // Only the first attribute in the array is read, and 0 is returned when it is not defined
        // in the theme.
        int colorPrimary = a.getColor(0, 0);
        a.recycle();
        return colorPrimary;
    }

    /**
     * 通过资源名称和类型获取资源id
     *
     * @param cardName 资源名称
     * @param typeName 资源类型
     * @return id
     */
    public static int getResId(String cardName, String typeName) {
        Resources resources = ContextUtils.getContext().getResources();
        // Returns 0 when no resource with that name and type exists.
        return resources.getIdentifier(cardName, typeName, "com.hihonor.assistant");
    }

    public static List<ReasonItemBean> getRemoveReasonList(Context context, String cardStackInfoReasons) {
        List<ReasonItemBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(cardStackInfoReasons)) {
            final String[] reasons = cardStackInfoReasons.split(",");
            for (String reason : reasons) {
                String reasonStr = "";
                try {
                    // Each token must be a numeric string resource id. Non-numbers and ids that do
                    // not resolve are logged and skipped, so "123,abc" yields at most one item.
                    int value = Integer.parseInt(reason);
                    reasonStr = context.getResources().getString(value);

                    if (TextUtils.isEmpty(reasonStr)) {
                        continue;
                    }
                } catch (NumberFormatException e) {
                    LogUtil.info(TAG, "cardStackInfoReasons NumberFormatException ");
                } catch (Resources.NotFoundException e) {
                    LogUtil.info(TAG, "cardStackInfoReasons NotFoundException ");
                }

                if (!TextUtils.isEmpty(reasonStr)) {
                    ReasonItemBean entry = new ReasonItemBean();
                    entry.setKey(reason);
                    entry.setReason(reasonStr);
                    list.add(entry);
                }
            }
        }

        // 默认
        if (list.isEmpty()) {
            FeedbackConfig.DEFAULT_REASON.forEach((key, value) -> {
                ReasonItemBean entry = new ReasonItemBean();
                entry.setKey(String.valueOf(key));
                entry.setReason(context.getResources().getString(key));
                list.add(entry);
            });
        }
        return list;
    }

    @Nullable
    public static String getRemoveReasonType(String cardStackInfoReasons, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (TextUtils.isEmpty(cardStackInfoReasons)) {
            try {
                // Without a reason string, the key is read as a default resource id and mapped to
                // its default type code.
                return String.valueOf(FeedbackConfig.DEFAULT_REASON.get(Integer.parseInt(key)));
            } catch (NumberFormatException e) {
                LogUtil.info(TAG, "getRemoveReasonType " + e.getMessage());
                return null;
            }
        }
        String[] sourceStrArray = cardStackInfoReasons.split(",");
        if (sourceStrArray.length <= 1) {
            return null;
        }
        // 前半部分为原因key，后半部分为对应的类型
        for (int i = 0; i < sourceStrArray.length / 2; i++) {
            if (TextUtils.equals(key, sourceStrArray[i])) {
                return sourceStrArray[i + sourceStrArray.length / 2];
            }
        }
        return null;
    }

    public static String getAllRemoveType(String cardStackInfoReasons) {
        StringBuilder builder = new StringBuilder();
        final String[] sourceStrArray = cardStackInfoReasons.split(",");
        // Joins the second half, so "a,b,t1,t2" gives "t1,t2"; with an odd length the middle token
        // counts as a type.
        for (int i = sourceStrArray.length / 2; i < sourceStrArray.length; i++) {
            builder.append(sourceStrArray[i]).append(",");
        }

        if (builder.length() == 0) {
            return "";
        } else {
            // Drops the trailing comma the loop leaves.
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
