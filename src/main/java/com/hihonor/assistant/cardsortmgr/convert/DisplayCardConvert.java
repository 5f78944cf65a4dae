/*
 * Turns the Bundle of a single show/hide card request into a CardDisplayRequestArgWrapper and
 * marks calendar requests as having a detail settings page. convert checks the input,
 * getDisplayArg reads and converts the Parcelable under "displayArg", and addFlagToCalendar adds
 * the extras flag before the request is wrapped and logged.
 */
package com.hihonor.assistant.cardsortmgr.convert;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;

/**
 * 卡片显隐入参数转换器
 *
 */
public class DisplayCardConvert {
    /**
     * 是否有详情设置页字段
     */
    public static final String HAS_DETAIL_SETTING_PAGE = "hasDetailSettingPage";
    /**
     * Value written under HAS_DETAIL_SETTING_PAGE; it is stored as this uppercase string, not as a
     * boolean.
     */
    public static final String TRUE_VALUE = "TRUE";


    /**
     * 输入参数处理类
     *
     */
    public static class InputCovert implements IConvert {
        public static final String TAG = "DisplayCardsConvert";

        /**
         * @param args 输入参数
         * @param callingPkg 调用端包名
         * @return 输入参数
         */
        @Override
        public Object[] convert(String callingPkg, Object... args) {
            // Every failure path, including a Bundle without "displayArg", returns a one-element
            // array holding null. Callers always get length 1 and must null-check element 0.
            if (args == null || args.length <= 0 || !(args[0] instanceof Bundle)) {
                return new Object[] {null};
            }
            Bundle apiParams = (Bundle) args[0];
            if (apiParams.containsKey("displayArg")) {
                // add method display / hidden cards
                return new Object[] {getDisplayArg(apiParams)};
            }
            return new Object[] {null};
        }

        @Nullable
        public final CardDisplayRequestArgWrapper getDisplayArg(Bundle bundle) {
            Parcelable parcelable = bundle.getParcelable("displayArg");
            if (parcelable == null) {
                LogUtils.error(TAG, " bundle not contains expected args for displayArg");
                return null;
            }
            CardDisplayRequestMultiArgs request = addFlagToCalendar(EntityConvert.convertParcelable(parcelable));
            CardDisplayRequestArgWrapper wrapper = new CardDisplayRequestArgWrapper(request);
            LogUtils.info(TAG, "onDisplayCard in " + " operate:" + wrapper.getOperation() + " BusinessId :"
                    + wrapper.getBusinessId() + " Business:" + wrapper.getBusiness());
            return wrapper;
        }

        /**
         * Mutates and returns the same request object. Only a business equal to "calendar"
         * (case-sensitive) gets the flag; any other business passes through unchanged, and null
         * input returns null.
         */
        public final CardDisplayRequestMultiArgs addFlagToCalendar(CardDisplayRequestMultiArgs requestMultiArgs) {
            if (requestMultiArgs == null) {
                return null;
            }
            if ("calendar".equals(requestMultiArgs.getBusiness())) {
                // 日历卡片标记有详情设置页
                requestMultiArgs.getExtras().put(HAS_DETAIL_SETTING_PAGE, TRUE_VALUE);
            }
            return requestMultiArgs;
        }
    }
}
