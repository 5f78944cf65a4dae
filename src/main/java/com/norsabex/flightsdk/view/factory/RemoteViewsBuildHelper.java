/*
 * Builds RemoteViews flight cards by passing MobileCardInfo and a type string through
 * RemoteViewBuilder.Builder chains, and derives countdown text and values from the check-in close
 * and open times. The support and not-support variants set a bottom tip from getRemindText, which
 * picks the departure reminder or the suggestion text. Only the support variants add a
 * right-bottom button. isDynamicWillCloseAllowShow keeps a per-card record in PrefDataManager as
 * three underscore-joined ints, one slot per countdown window. It allows a will-close tip only
 * when the chosen slot is still 0, then writes that slot and clears every slot after it.
 */
package com.norsabex.flightsdk.view.factory;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.view.builder.FlightRemindTextBuilder;
import com.norsabex.flightsdk.view.builder.RemoteViewBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * 远视图构建辅助类
 */
public class RemoteViewsBuildHelper {

    public static final String TAG = "RemoteViewsBuildHelper";

    /**
     * These are indices into the three-slot record array, and their order matters:
     * setWillCloseValueIfAllow zeroes every slot after the one it writes. Writing the 12-hour slot
     * (0) therefore resets the 6-hour (1) and 1-hour (2) slots.
     */
    public static final int WILL_CLOSE_INNER_12_HOUR_INDEX = 0;
    public static final int WILL_CLOSE_INNER_6_HOUR_INDEX = 1;
    public static final int WILL_CLOSE_INNER_1_HOUR_INDEX = 2;

    /**
     * 构建建议去机场未开放预值机和托运
     *
     * @param remoteViewParams 构建远视图的入参
     * @param isWillClose 是否使用出发提醒文案
     * @return 远视图
     */
    public static RemoteViews buildSuggestGoNoSupportCheckAndPass(@NonNull RemoteViewParams remoteViewParams,
                                                                  boolean isWillClose) {
        // The card info and type both come from the params, and the tip text is built with
        // minResId 0.
        return buildNotSupport(isWillClose, remoteViewParams.getMobileCardInfo(),
                remoteViewParams.getType());
    }

    /**
     * 构建建议去机场支持预值机未托运
     *
     * @param remoteViewParams 构建远视图的入参
     * @param isWillClose 是否使用出发提醒文案
     * @return 远视图
     */
    public static RemoteViews buildSuggestGoSupportCheck(@NonNull RemoteViewParams remoteViewParams,
                                                         boolean isWillClose) {
        // The check and pass variants differ only in the button string resource id passed here.
        return buildSupport(isWillClose, remoteViewParams.getMobileCardInfo(),
                remoteViewParams.getType(),
                2131820825);
    }

    /**
     * 构建建议去机场支持预值机已托运
     *
     * @param remoteViewParams 构建远视图的入参
     * @param isWillClose 是否使用出发提醒文案
     * @return 远视图
     */
    public static RemoteViews buildSuggestGoSupportPass(@NonNull RemoteViewParams remoteViewParams,
                                                        boolean isWillClose) {
        return buildSupport(isWillClose, remoteViewParams.getMobileCardInfo(),
                remoteViewParams.getType(),
                2131820754);
    }

    /**
     * 值机即将开放构建远视图
     *
     * @param remoteViewParams  构建远视图的入参
     * @return 远视图
     */
    public static RemoteViews buildWillOpenCheck(@NonNull RemoteViewParams remoteViewParams) {
        MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();

        // Unlike the other builders, this uses a fixed tip resource and a right-bottom image
        // instead of computed remind text, and has no isWillClose choice.
        return new RemoteViewBuilder.Builder(remoteViewParams.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomBigTip(2131820831)
                .useBottomBigTipTextId(R.id.remote_views_big_time_bottom_tip_text_id)
                .setRightBottomImg(2131234785)
                .buildCard(ContextUtil.getContext());
    }

    /**
     * 构建建议登机未开放预值机和托运
     *
     * @param remoteViewParams 构建远视图的入参
     * @param isWillClose 是否使用出发提醒文案
     * @return 远视图
     */
    public static RemoteViews buildExpectArrivalNoSupportCheckAndPass(@NonNull RemoteViewParams remoteViewParams,
                                                                      boolean isWillClose) {
        return buildNotSupport(isWillClose, remoteViewParams.getMobileCardInfo(),
                remoteViewParams.getType());
    }

    /**
     * 构建建议登机支持预值机未托运
     *
     * @param remoteViewParams 构建远视图的入参
     * @param isWillClose 是否使用出发提醒文案
     * @return 远视图
     */
    public static RemoteViews buildExpectArrivalSupportCheck(@NonNull RemoteViewParams remoteViewParams,
                                                             boolean isWillClose) {
        return buildSupport(isWillClose, remoteViewParams.getMobileCardInfo(),
                remoteViewParams.getType(),
                2131820825);
    }

    /**
     * 构建建议登机支持预值机已托运
     *
     * @param remoteViewParams 构建远视图的入参
     * @param isWillClose 是否使用出发提醒文案
     * @return 远视图
     */
    public static RemoteViews buildExpectArrivalSupportPass(@NonNull RemoteViewParams remoteViewParams,
                                                            boolean isWillClose) {

        return buildSupport(isWillClose, remoteViewParams.getMobileCardInfo(),
                remoteViewParams.getType(),
                2131820754);
    }

    public static RemoteViews buildSupport(boolean isWillClose,
                                           MobileCardInfo mobileCardInfo,
                                           String type,
                                           @StringRes int btnStringId) {

        // 0 is passed as minResId, so the suggestion branch gets no specific minute resource from
        // this path.
        String remindText = getRemindText(isWillClose, mobileCardInfo, 0);

        // Base flight info is set first, then the tip text and the view id that shows it, then the
        // button, and finally the card is built with the context from ContextUtil.
        return new RemoteViewBuilder.Builder(type)
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomBigTipText(remindText)
                .useBottomBigTipTextId(R.id.remote_views_big_time_bottom_tip_text_id)
                .setRightBottomButton(btnStringId, "button")
                .buildCard(ContextUtil.getContext());
    }

    public static RemoteViews buildNotSupport(boolean isWillClose,
                                              MobileCardInfo mobileCardInfo,
                                              String type) {

        String remindText = getRemindText(isWillClose, mobileCardInfo, 0);

        return new RemoteViewBuilder.Builder(type)
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomBigTipText(remindText)
                .useBottomBigTipTextId(R.id.remote_views_big_time_bottom_tip_text_id)
                .buildCard(ContextUtil.getContext());
    }

    /**
     * 获取提示内容
     *
     * @param isWillClose        是否使用出发提醒文案
     * @param fsdkFlightBeanDto  航班数据Dto
     * @param minResId           提示文案资源id
     * @return 提示内容
     */
    public static String getRemindText(boolean isWillClose,
                                       MobileCardInfo fsdkFlightBeanDto,
                                       @StringRes int minResId) {
        FlightRemindTextBuilder textBuilder = new FlightRemindTextBuilder();

        // minResId and the card info are used only on the suggestion branch; when isWillClose is
        // true they are ignored.
        return isWillClose ? textBuilder.buildDepartRemindText()
                : textBuilder.buildSuggestionGoRemindText(fsdkFlightBeanDto, minResId);
    }

    /**
     * 获取提示内容
     *
     * @param isWillClose        是否使用出发提醒文案
     * @param fsdkFlightBeanDto  航班数据Dto
     * @param minResId           提示文案资源id
     * @param resources          {@link Resources} 资源
     * @return 提示内容
     */
    public static String getRemindText(boolean isWillClose,
                                       MobileCardInfo fsdkFlightBeanDto,
                                       @StringRes int minResId,
                                       @NonNull Resources resources) {
        // This is the same choice as the other overload, except the text builder resolves strings
        // with the supplied Resources.
        FlightRemindTextBuilder textBuilder = new FlightRemindTextBuilder(resources);

        return isWillClose ? textBuilder.buildDepartRemindText()
                : textBuilder.buildSuggestionGoRemindText(fsdkFlightBeanDto, minResId);
    }


    /**
     * 获取值机截止计时
     *
     * @param fsdkFlightBeanDto {@link MobileCardInfo}
     * @param hourResId         时间大于等于1h资源id
     * @param minResId          时间小于1h资源id
     * @return 计时文案
     */
    public static String getCheckCountdown(MobileCardInfo fsdkFlightBeanDto,
                                           @StringRes int hourResId,
                                           @StringRes int minResId) {
        // diff[0] is treated as milliseconds below, being divided by 3,600,000 to get hours; the
        // whole array is also handed to getFormatTimeString.
        long[] diff = CalculateUtil.calculateCloseCheckTime(fsdkFlightBeanDto.getCkiCloseDate(),
                fsdkFlightBeanDto.getCkiCloseTime(),
                fsdkFlightBeanDto.getCkiOpenDate(),
                fsdkFlightBeanDto.getCkiOpenTime());
        float hour = diff[0] / 3600000f;
        // English symbols keep '.' as the decimal separator, so Float.parseFloat can read the
        // formatted text in any default locale.
        DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        // The hours are rounded to one decimal before comparing. For example, 3,480,000 ms is
        // 0.9667 h, which formats as "1.0" and selects hourResId even though less than an hour
        // remains. By contrast, 1,800,000 ms gives 0.5 and selects minResId.
        float countDownHour = Float.parseFloat(format.format(hour)); // 值机截止倒计时小时数
        String remoteViewStringTime = RemoteViewBuilder.getFormatTimeString(diff);

        if (countDownHour >= 1) {
            // The formatted time string is the single format argument of the chosen string
            // resource.
            return ContextUtil.getContext().getResources().getString(hourResId, remoteViewStringTime);

        } else {
            return ContextUtil.getContext().getResources().getString(minResId, remoteViewStringTime);

        }
    }

    /**
     * 获取值机截止计时
     *
     * @param fsdkFlightBeanDto {@link MobileCardInfo}
     *
     * @return {@link Pair}
     */
    public static Pair<Integer,Integer> getCheckCountdown(MobileCardInfo fsdkFlightBeanDto) {
        long[] diff = CalculateUtil.calculateCloseCheckTime(fsdkFlightBeanDto.getCkiCloseDate(),
                fsdkFlightBeanDto.getCkiCloseTime(),
                fsdkFlightBeanDto.getCkiOpenDate(),
                fsdkFlightBeanDto.getCkiOpenTime());
        // The Pair from getFormatTime feeds isDynamicWillCloseAllowShow. There, first is compared
        // against hour thresholds, and a non-null second overrides it.
        return RemoteViewBuilder.getFormatTime(diff);
    }

    /**
     * 计算是否允许显示动态即将关闭提示
     *
     * @param mobileCardInfo {@link MobileCardInfo}
     * @param formatTime {@link Pair}
     * @return boolean
     */
    public static boolean isDynamicWillCloseAllowShow(MobileCardInfo mobileCardInfo, Pair<Integer, Integer> formatTime) {

        // The key is per card, e.g. card id 123 gives "123_relationship_willCloseRecord".
        String abstractRecordStr = String.format("%s_%s_%s", mobileCardInfo.getCardId(), "relationship", "willCloseRecord");
        String recordStr = PrefDataManager.getInstance().decodeString(abstractRecordStr);

        int[] recordArray;
        // A missing or empty record starts as three zero slots. Otherwise every
        // underscore-separated piece is parsed, and a non-numeric piece throws
        // NumberFormatException. Records written by this method hold three ints, e.g. "0_4_0".
        if (TextUtils.isEmpty(recordStr)) {
            recordArray = new int[3];
        } else {
            recordArray = Arrays.stream(recordStr.split("_")).mapToInt(Integer::parseInt).toArray();
        }

        // Both values start at -1. If first is null or above 12 and second is null, index stays
        // -1, so the method returns false and stores nothing.
        int countDownMin = -1;
        int index = -1;
        if (formatTime.first != null) {
            countDownMin = formatTime.first;
            // For example, first = 4 sets countDownMin to 4 and index to the 6-hour slot (1).
            if (formatTime.first <= 1) {
                // x <= 1
                index = WILL_CLOSE_INNER_1_HOUR_INDEX;
            } else if (formatTime.first <= 6) {
                // 1 < x <= 6
                index = WILL_CLOSE_INNER_6_HOUR_INDEX;
            } else if (formatTime.first <=12) {
                //  6 < x <= 12
                index = WILL_CLOSE_INNER_12_HOUR_INDEX;
            }
        }

        // 存在第二个值时固定使用1小时内的记录位
        if (formatTime.second != null) {
            // A non-null second replaces any value and index chosen from first.
            countDownMin = formatTime.second;
            index = WILL_CLOSE_INNER_1_HOUR_INDEX;
        }

        if (index != -1) {
            // The record is saved whenever a slot was chosen. If the slot was not empty, the array
            // is unchanged and the same string is written back.
            boolean allowWillClose = setWillCloseValueIfAllow(countDownMin, recordArray, index);
            PrefDataManager.getInstance().encode(abstractRecordStr, TextUtils.join("_", Arrays.stream(recordArray).boxed().toArray(Integer[]::new)));
            return allowWillClose;
        }

        return false;
    }

    public static boolean setWillCloseValueIfAllow(int countDownMin, int[] recordArray, int index) {
        // The call is allowed only when the slot is 0. For example, record [0,3,2] with index 0
        // and countDownMin 9 becomes [9,0,0] and returns true, while [7,3,0] with index 0 returns
        // false. A countDownMin of 0 leaves the slot at 0, so the next call for that slot is
        // allowed again.
        if (recordArray[index] == 0) {
            for (int i = index; i < recordArray.length; i++) {
                if (i == index) {
                    recordArray[i] = countDownMin;
                } else {
                    recordArray[i] = 0;
                }
            }
            return true;
        }
        return false;
    }
}
