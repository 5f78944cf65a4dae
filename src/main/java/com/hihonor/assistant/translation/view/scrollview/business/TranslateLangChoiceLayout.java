/*
 * Lets the user pick a source and a target translation language from two spinners, and swap them
 * with an exchange button. setLanguageResource must be called first: it binds the child views and
 * listeners, builds a map from language key to display name and list position, and fills both
 * spinners. Each spinner selection goes through selected(), which turns display names back into
 * keys, stores the pair in the translation memory manager, and reports old and new keys to the
 * listener. The exchange click swaps the two selections, replacing "auto" with the recognised
 * language from setRealLan or the device locale.
 */
package com.hihonor.assistant.translation.view.scrollview.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.utils.TransLanguageMapUtils;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayout;
import com.hihonor.assistant.translation.view.scrollview.model.TranslateLanguageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Layout with the source and target language spinners and the exchange button.
 */
public class TranslateLangChoiceLayout extends LinearLayout implements TranslateSpinner.SpinnerItemSelectedListener {
    private static final String TAG = "TranslateLangChoiceLayout";
    /**
     * Views are looked up in initView, so they stay null until setLanguageResource runs.
     */
    private TranslateSpinner mSrcSpinner;
    private TranslateSpinner mDtsSpinner;
    private View mChange;
    private View mIvChange;

    // 源语言变化事件
    private LanguageChangeListener mLanguageChangeListener;

    /**
     * Maps a language key to its display name (first) and its position in the spinner lists
     * (second); built from the resource list with "auto" placed first.
     */
    private Map<String, Pair<String, Integer>> mLanguageMap;

    // 历史语言记录
    private String mPreviousSrcLan;
    /**
     * Keys from the last reported selection, updated after each listener callback so the callback
     * receives the old values.
     */
    private String mPreviousDstLan;

    // 若当前语言为自动匹配，则记录此时识别的源语言是对应的语言
    private String mRealSrcLan;

    /**
     * Display names shown by the source spinner; dstResult holds the target spinner's list with
     * the first entry removed.
     */
    private List<String> srcResult;
    private List<String> dstResult;


    public TranslateLangChoiceLayout(Context context) {
        super(context);
    }

    public TranslateLangChoiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslateLangChoiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setListener() {
        // Each side's key is looked up in the other side's list, so the new target index comes
        // from the source key and the new source index from the target key.
        mChange.setOnClickListener(view -> {
            String srcLan = mSrcSpinner.getSelectedItem().toString().trim();
            srcLan = getLanguageKey(srcLan);
            // "auto" cannot become a target, so it is replaced by the recognised language or, if
            // none has been set, the device language (for example "fr-FR" if that is a map key,
            // else "en-GB").
            if (TextUtils.equals(srcLan, "auto")) {
                if (TextUtils.isEmpty(mRealSrcLan)) {
                    srcLan = getLocalLan();
                } else {
                    srcLan = mRealSrcLan;
                }
                LogUtil.info(TAG, "src lan is auto, get other language: " + srcLan);
            }
            String dstLan = mDtsSpinner.getSelectedItem().toString().trim();
            LogUtil.debug(TAG, "setListener() called" + dstLan);
            dstLan = getLanguageKey(dstLan);
            int changeIndex = findIndex(dstResult, srcLan);
            int exchangeIndex = findIndex(srcResult, dstLan);
            // A key missing from the other list falls back to position 0 instead of leaving the
            // old selection in place.
            if (changeIndex == -1) {
                LogUtil.warn(TAG, " src to dst index error " + srcLan);
                changeIndex = 0;
            }
            mDtsSpinner.setSelection(changeIndex);
            if (exchangeIndex == -1) {
                LogUtil.warn(TAG, " dst to src index error " + dstLan);
                exchangeIndex = 0;
            }
            mSrcSpinner.setSelection(exchangeIndex);
            ViewTranslationReporter.reportSpinnerLanguageChanged("exchange");
            if (mLanguageChangeListener != null) {
                // Arguments read as from/to pairs: the source moves from srcLan to dstLan and the
                // target from dstLan to srcLan; the previous-language fields are not touched here.
                mLanguageChangeListener.languageChange(view, srcLan, dstLan, dstLan, srcLan);
            }
        });
        mSrcSpinner.setItemSelectedListener(this);
        mDtsSpinner.setItemSelectedListener(this);
    }

    /**
     * initView
     */
    private void initView() {
        mSrcSpinner = findViewById(R.id.tv_spinner_input);
        mSrcSpinner.setText(R.string.source_language);
        mDtsSpinner = findViewById(R.id.tv_spinner_output);
        mChange = findViewById(R.id.rl_exchange);
        mIvChange = findViewById(R.id.iv_exchange);
        setListener();
    }

    /**
     * set language resource
     *
     * @param languageResType languageResType
     * @param srcName srcName
     * @param dstName dstName
     */
    public void setLanguageResource(List<String> languageResType, String srcName, String dstName) {
        // Views and listeners are bound on every call, even when the resource list is empty and
        // nothing else is set up.
        initView();
        if (languageResType == null || languageResType.isEmpty()) {
            LogUtil.info(TAG, "setLanguageResource resource is empty");
            return;
        }
        LogUtil.info(TAG, "src:" + srcName + "   dst: " + dstName + " lan arrays : "
                + Arrays.toString(languageResType.toArray()));
        // Works on a copy with "auto" moved to the front before the key map is built from it.
        List<String> languageResults = checkResource(languageResType);
        mLanguageMap = TransLanguageMapUtils.convertMap(getContext(), languageResults);

        srcResult = buildLanRes(true);
        TranslateLanguageAdapter srcAdapter =
                new TranslateLanguageAdapter(srcResult, getContext(), getLanguageValue(srcName));
        mSrcSpinner.setAdapter(srcAdapter);

        dstResult = buildLanRes(false);
        TranslateLanguageAdapter dstAdapter =
                new TranslateLanguageAdapter(dstResult, getContext(), getLanguageValue(dstName));
        mDtsSpinner.setAdapter(dstAdapter);

        // An unknown source falls back to "auto", then to position 0.
        int indexSrc = findIndex(srcResult, srcName);
        if (indexSrc == -1) {
            LogUtil.warn(TAG, " find src index error :" + srcName);
            indexSrc = findIndex(srcResult, "auto");
            if (indexSrc == -1) {
                indexSrc = 0;
            }
        }
        // Stores the name as passed, even when it could not be found and a fallback position was
        // selected.
        mPreviousSrcLan = srcName;
        mSrcSpinner.setSelection(indexSrc);

        // An unknown target falls back to the device language (or "en-GB"), then to position 0.
        int indexDst = findIndex(dstResult, dstName);
        if (indexDst == -1) {
            LogUtil.warn(TAG, " find dst index error " + dstName);
            String localLan = getLocalLan();
            indexDst = findIndex(dstResult, localLan);
            if (indexDst == -1) {
                indexDst = 0;
            }
        }
        mPreviousDstLan = dstName;
        mDtsSpinner.setSelection(indexDst);

        mSrcSpinner.setVisibility(View.VISIBLE);
        mDtsSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the position of a language's display name in the given list.
     * @param result list with each language
     * @param lan  target language
     * @return index, or -1 if not found
     */
    private int findIndex(List result, String lan) {
        // Returns -1 for a null list, an empty key, a key absent from mLanguageMap, or a display
        // name absent from the list; the map must already be built.
        if (result == null || TextUtils.isEmpty(lan)) {
            LogUtil.warn(TAG, "find index error");
            return -1;
        }
        LogUtil.info(TAG, "findIndex() called with: lan =" + lan);
        Pair<String, Integer> pair = mLanguageMap.get(lan);
        if (pair == null) {
            return -1;
        }
        String target = pair.first;
        if (result.contains(target)) {
            return result.indexOf(target);
        } else {
            return -1;
        }
    }

    /**
     * Copies the input so the caller's list is left unchanged; for example
     * ["en-GB","auto","fr-FR"] becomes ["auto","en-GB","fr-FR"], and "auto" is added when absent.
     */
    private List<String> checkResource(List<String> languageResType) {
        List<String> results = new ArrayList<>();
        results.addAll(languageResType);
        int autoLanguageIndex = results.indexOf("auto");
        if (autoLanguageIndex != -1) {
            results.remove(autoLanguageIndex);
        }
        results.add(0, "auto");
        return results;
    }

    private List<String> buildLanRes(boolean isAddAutoLan) {
        if (mLanguageMap.isEmpty()) {
            LogUtil.warn(TAG, " language map is empty");
            return new ArrayList<>();
        }
        // Each display name is written at its stored position, so positions must be 0 to size-1
        // with no gaps or repeats for the array to fill completely.
        String[] languageResType = new String[mLanguageMap.size()];
        for (Map.Entry<String, Pair<String, Integer>> entry : mLanguageMap.entrySet()) {
            languageResType[entry.getValue().second] = entry.getValue().first;
        }
        List<String> results = new ArrayList<>();
        Collections.addAll(results, languageResType);
        if (isAddAutoLan) {
            return results;
        }
        // The target list drops its first entry, the slot that checkResource fills with "auto".
        if (results.size() > 0) {
            results.remove(0);
        }
        return results;
    }

    /**
     * Builds a language-country tag from the default locale, for example en_US gives "en-US", then
     * validates it against the map.
     */
    private String getLocalLan() {
        Locale locale = Locale.getDefault();
        String lan = locale.getLanguage() + "-" + locale.getCountry();
        LogUtil.info(TAG, "get local language: " + lan);
        return checkLanguage(lan);
    }

    /**
     * 判断当前语言是否在语言列表中
     *
     * @param lan lan
     * @return return
     */
    private String checkLanguage(String lan) {
        // Any tag that is not a map key is replaced by "en-GB".
        if (mLanguageMap.get(lan) != null) {
            return lan;
        }
        return "en-GB";
    }

    /**
     * Enables or disables the language controls.
     *
     * @param result true to disable the controls
     */
    public void setChangeEnable(boolean result) {
        // Inverted flag: passing true disables the exchange button, its icon and both spinners.
        mChange.setEnabled(!result);
        mIvChange.setEnabled(!result);
        mSrcSpinner.setEnabled(!result);
        mDtsSpinner.setEnabled(!result);
    }

    /**
     * getting the previous dst lan
     *
     * @return return
     */
    public String getPreviousDstLan() {
        return mPreviousDstLan;
    }

    /**
     * getting the previous src lan
     *
     * @return return
     */
    public String getPreviousSrcLan() {
        return mPreviousSrcLan;
    }

    /**
     * Language change monitoring.
     */
    public interface LanguageChangeListener {
        /**
         * Language switching callback
         *
         * @param view The view that triggered the change.
         * @param srcLanChangeFrom The source language before the switch.
         * @param srcLanChangeTo The source language after the switch.
         * @param dstLanChangeFrom The target language before the switch.
         * @param dstLanChangeTo The target language after the switch.
         */
        void languageChange(View view, String srcLanChangeFrom, String srcLanChangeTo, String dstLanChangeFrom,
            String dstLanChangeTo);
    }

    /**
     * setLanguageChangeListener
     *
     * @param listener listener
     */
    public void setLanguageChangeListener(LanguageChangeListener listener) {
        mLanguageChangeListener = listener;
    }


    @Override
    public void selected(View view, int position) {
        // Both spinners are read whichever one fired, so a single callback always reports the full
        // current pair.
        String srcLan = mSrcSpinner.getSelectedItem().toString().trim();
        String dstLan = mDtsSpinner.getSelectedItem().toString().trim();
        srcLan = getLanguageKey(srcLan);
        dstLan = getLanguageKey(dstLan);
        // Persists the pair and refreshes each spinner's highlighted language before the listener
        // is told.
        changeLanguage(srcLan, dstLan);
        LogUtil.info(TAG, " previous src lan :" + mPreviousSrcLan + " previous dst lan : "
                + mPreviousDstLan + " src:" + srcLan + " dst: " + dstLan);
        if (mLanguageChangeListener != null) {
            // The previous values hold the languages selected before this change.
            mLanguageChangeListener.languageChange(view, mPreviousSrcLan, srcLan, mPreviousDstLan, dstLan);
        }
        // Updated only after the callback, so the listener sees the previous keys as "from".
        mPreviousSrcLan = srcLan;
        mPreviousDstLan = dstLan;
        // Defaults to "exchange" when the view is neither spinner.
        String source = "exchange";
        if (view == mSrcSpinner) {
            source = "original";
        } else if (view == mDtsSpinner) {
            source = "target";
        }
        LogUtil.info(TAG, "selected called position:" + position + ", behavior:" + source);
        ViewTranslationReporter.reportSpinnerLanguageChanged(source);
    }

    private void changeLanguage(String srcLan, String dstLan) {
        // Saves the keys to the shared translation memory manager, then marks the matching display
        // names in each spinner.
        TranslateManager.getInstance().getTranslationMemMgr().setSrcDstLan(srcLan, dstLan);
        mSrcSpinner.setSelectLanguage(getLanguageValue(srcLan));
        mDtsSpinner.setSelectLanguage(getLanguageValue(dstLan));
    }

    /**
     * Reverse lookup by display name through a linear scan; an empty map or an unknown name yields
     * the bare locale language code such as "en", which may not itself be a map key.
     */
    private String getLanguageKey(String lan) {
        if (mLanguageMap.isEmpty()) {
            return Locale.getDefault().getLanguage();
        }
        for (Map.Entry<String, Pair<String, Integer>> entry : mLanguageMap.entrySet()) {
            if (lan.equals(entry.getValue().first)) {
                return entry.getKey();
            }
        }
        return Locale.getDefault().getLanguage();
    }

    /**
     * Forward lookup from key to display name, with the same locale-code fallback for an empty map
     * or an unknown key.
     */
    private String getLanguageValue(String key) {
        if (mLanguageMap.isEmpty()) {
            return Locale.getDefault().getLanguage();
        }
        Pair<String, Integer> pair = mLanguageMap.get(key);
        if (pair != null) {
            return pair.first;
        }
        return Locale.getDefault().getLanguage();
    }


    /**
     * setCurrentContentState
     *
     * @param status status
     */
    public void setCurrentContentState(TranslationLinearLayout.WindowStatus status) {
        // Returns early if setLanguageResource has not yet bound the spinners.
        if (mDtsSpinner == null) {
            return;
        }
        // BOTTOM and MEDIUM window states pass false to both spinners; every other state passes
        // true.
        switch (status) {
            case BOTTOM:
            case MEDIUM:
                mDtsSpinner.setDropHeightState(false);
                mSrcSpinner.setDropHeightState(false);
                break;
            default:
                mDtsSpinner.setDropHeightState(true);
                mSrcSpinner.setDropHeightState(true);
                break;
        }
    }

    /**
     * setRealLan
     *
     * @param language language
     */
    public void setRealLan(String language) {
        // Read only by the exchange click when the source is "auto"; null or empty makes it fall
        // back to the device language.
        mRealSrcLan = language;
    }
}
