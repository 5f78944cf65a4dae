/*
 * Collects one or many show/hide card requests from a Bundle into a list of
 * CardDisplayRequestArgWrapper objects. convert prefers the "displayArgList" key and falls back to
 * the single "displayArg" key. It always returns a one-element array holding the list, which is
 * empty when neither key is present.
 */
package com.hihonor.assistant.cardsortmgr.convert;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 卡片显隐入参数转换器
 *
 */
public class DisplayCardsConvert {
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
            // The input is cast without checking, so args must be non-empty with a Bundle first.
            // Otherwise the cast throws the ClassCastException that IConvert declares, an empty
            // array throws an index error, and null args throw a null pointer error.
            Bundle apiParams = (Bundle) args[0];
            List<CardDisplayRequestArgWrapper> requestArgs = new ArrayList<>();
            if (apiParams.containsKey("displayArgList")) {
                // add method display / hidden cards
                requestArgs.addAll(getDisplayArgs(apiParams));
            } else if (apiParams.containsKey("displayArg")) {
                // getDisplayArg returns null when the Parcelable is missing, and that null is
                // still added, so the list can hold one null element.
                requestArgs.add(getDisplayArg(apiParams));
            } else {
                LogUtils.error(TAG, "otherwise. bundle not contains expected args");
            }
            return new Object[] {requestArgs};
        }

        @Nullable
        private CardDisplayRequestArgWrapper getDisplayArg(Bundle bundle) {
            Parcelable parcelable = bundle.getParcelable("displayArg");
            if (parcelable == null) {
                LogUtils.error(TAG, " bundle not contains expected args for displayArg");
                return null;
            }
            CardDisplayRequestMultiArgs request = EntityConvert.convertParcelable(parcelable);
            CardDisplayRequestArgWrapper wrapper = new CardDisplayRequestArgWrapper(request);
            LogUtils.info(TAG, "onDisplayCard in " + " operate:" + wrapper.getOperation() + " BusinessId :"
                    + wrapper.getBusinessId() + " Business:" + wrapper.getBusiness());
            return wrapper;
        }

        /**
         * Converts each Parcelable in order through EntityConvert and wraps it. A missing list
         * logs an error and returns the same empty list, so the result is never null; the success
         * log compares the input size with the converted size.
         */
        public final List<CardDisplayRequestArgWrapper> getDisplayArgs(Bundle bundle) {
            ArrayList<Parcelable> parcelableArrayList = bundle.getParcelableArrayList("displayArgList");
            List<CardDisplayRequestArgWrapper> requestArgs = new ArrayList<>();
            return Optional.ofNullable(parcelableArrayList).map(args -> {
                args.stream().map(EntityConvert::convertParcelable).map(CardDisplayRequestArgWrapper::new)
                        .forEach(requestArgs::add);
                LogUtils.info(TAG,
                        "onDisplayCard in request size :" + args.size() + "convert size : " + requestArgs.size());
                return requestArgs;
            }).orElseGet(() -> {
                LogUtils.error(TAG, " bundle not contains expected args for displayArg");
                return requestArgs;
            });
        }
    }
}
