/*
 * Orders beta question beans ascending by their first usable timestamp, parsed as a long. Beans
 * with no timestamps sort ahead of those that have them.
 */
package com.hihonor.assistant.betabusiness.business.comparator;

import android.text.TextUtils;

import com.hihonor.assistant.betabusiness.business.bean.ContentBean;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Comparator;
import java.util.List;

/**
 * beta 场景数据排序 按照时间从小到大
 **/
public class BetaQuestionListComparator implements Comparator<ContentBean> {
    @Override
    public int compare(ContentBean bean1, ContentBean bean2) {
        List<String> list1 = bean1.getTimestampList();
        List<String> list2 = bean2.getTimestampList();
        if (list1 == null && list2 == null) {
            return 0;
        }
        // A null or empty list on the first bean ranks it first; this is checked before the second
        // bean's list.
        if (list1 == null || list1.isEmpty()) {
            return -1;
        }
        if (list2 == null || list2.isEmpty()) {
            return 1;
        }
        String str1 = list1.get(0);
        // An empty first entry falls back to the second one, so ["", "1700"] compares as 1700.
        if (TextUtils.isEmpty(str1) && list1.size() >= 2) {
            str1 = list1.get(1);
        }
        String str2 = list2.get(0);
        if (TextUtils.isEmpty(str2) && list2.size() >= 2) {
            str2 = list2.get(1);
        }
        long time1;
        long time2;
        // Unparseable values, including an entry still empty after the fallback, make the pair
        // compare equal instead of throwing.
        try {
            time1 = Long.parseLong(str1);
            time2 = Long.parseLong(str2);
        } catch (NumberFormatException e) {
            LogUtil.warn("BetaQuestionListComparator",
                    "compare error time format error " + str1 + "  to " + str2);
            return 0;
        }
        // Only the sign of the difference is kept, so the comparator returns -1, 0 or 1.
        long result = time1 - time2;
        if (result < 0) {
            return -1;
        }
        if (result > 0) {
            return 1;
        }
        return 0;
    }
}
