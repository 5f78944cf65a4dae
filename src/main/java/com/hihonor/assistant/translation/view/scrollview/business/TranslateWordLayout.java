/*
 * Fills the dictionary part of a translation card from the first result of a TransDataBean:
 * phonetics, explanations, word tenses, example sentences, synonyms and phrases, each in its own
 * container. Only en-GB and zh-CN pairs, in either direction, are filled; any other pair, an empty
 * result or a missing dict leaves every section hidden. fillContent first resets all sections and
 * the mIsShow flags through errorAllHide, then fills the basic, example, synonym and phrase
 * sections in that order. The order matters because each later section reads the flags set by
 * earlier ones to decide whether it needs top spacing. List sections reuse an existing adapter of
 * the matching type and otherwise create one.
 */
package com.hihonor.assistant.translation.view.scrollview.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.view.scrollview.model.TranslateBasicContentAdapter;
import com.hihonor.assistant.translation.view.scrollview.model.TranslateExampleAdapter;
import com.hihonor.assistant.translation.view.scrollview.model.TranslatePhraseAdapter;
import com.hihonor.assistant.translation.view.scrollview.model.TranslateSameWordAdapter;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * translate word layout
 *
 */
public class TranslateWordLayout extends TranslateContentLayout {
    private static final String TAG = "TranslateWordLayout";
    /**
     * Set by the fill methods when their section is shown and cleared by errorAllHide; later
     * sections read them to choose their top padding.
     */
    private boolean mIsShowBasic; //is show basic
    private boolean mIsShowExample; //is show example
    private boolean mIsShowSynonyms; //is show word
    private HwTextView mTvUkPhonetic;
    private HwTextView mTvUsPhonetic;
    private HwTextView mTvCnPhonetic;
    private HwTextView mWordTenseTextView;

    public TranslateWordLayout(Context context) {
        this(context, null);
    }

    public TranslateWordLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslateWordLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        // Runs inside the superclass constructor chain, so the views looked up here exist before
        // any fill call.
        LayoutInflater.from(context).inflate(R.layout.translate_dict_word, this, true);
        mTvUkPhonetic = findViewById(R.id.tv_uk_sound_repr);
        mTvUsPhonetic = findViewById(R.id.tv_us_sound_repr);
        mTvCnPhonetic = findViewById(R.id.tv_sound_value);
        mWordTenseTextView = findViewById(R.id.tense_container);
    }

    @Override
    public void setOnChangeLang() {
        super.setOnChangeLang();
        // A language change hides every dictionary section and clears the flags until new content
        // is filled.
        errorAllHide();
    }

    @Override
    public void fillContent(TransDataBean transDataBean) {
        super.fillContent(transDataBean);
        List<TransDataBean.ResultDTO> resultDetailsDTOList = transDataBean.getResult();
        if (resultDetailsDTOList == null || resultDetailsDTOList.isEmpty()) {
            LogUtil.warn(TAG, "ResultDTO result is null");
            errorAllHide();
            return;
        }
        // Only the first result is used; any further results are ignored.
        TransDataBean.ResultDTO resultDetailsDTO = resultDetailsDTOList.get(0);
        if (null == resultDetailsDTO) {
            LogUtil.warn(TAG, "dto is null");
            errorAllHide();
            return;
        }
        TransDataBean.ResultDTO.DictDTO dict = resultDetailsDTO.getDict();
        // The reset happens before the dict check, so a result without a dict still clears content
        // shown for an earlier word.
        errorAllHide(); //reset all views before filling
        if (null == dict) {
            LogUtil.warn(TAG, " fill content error, dict is null");
            return;
        }
        String srcLanguage = resultDetailsDTO.getSrcLanguage();
        String dstLanguage = resultDetailsDTO.getDstLanguage();
        // For example, en-GB to zh-CN or zh-CN to en-GB fills the sections, while en-GB to fr-FR
        // only logs a warning.
        if (checkSrcDstIsCnorEn(srcLanguage, dstLanguage)) {
            // The order is needed: fillExample reads mIsShowBasic, fillSameWord reads basic and
            // example, and fillPhrase reads all three flags.
            fillBasic(resultDetailsDTO); //basic
            fillExample(dict); //example
            fillSameWord(dict); //word
            fillPhrase(dict); //phrase
        } else {
            LogUtil.warn(TAG, "dont fill content");
        }
    }

    private void errorAllHide() {
        LogUtil.warn(TAG, "hide all word view");
        mIsShowBasic = false;
        mIsShowExample = false;
        mIsShowSynonyms = false;
        // Hides the outer dict container and each section, including the phrase separator
        // fl_line2, and clears the three flags.
        findViewById(R.id.dict_container).setVisibility(GONE);
        findViewById(R.id.layout_basic_container).setVisibility(GONE);
        findViewById(R.id.example_container).setVisibility(GONE);
        findViewById(R.id.synonyms_container).setVisibility(GONE);
        findViewById(R.id.fl_line2).setVisibility(GONE);
    }

    private void fillPhrase(TransDataBean.ResultDTO.DictDTO dictDTO) {
        List<TransDataBean.PhrasesDTO> phrases = dictDTO.getPhrases();
        if (phrases == null || phrases.isEmpty()) {
            LogUtil.warn(TAG, "Phrases is null");
            return;
        }
        //show dict column
        findViewById(R.id.dict_container).setVisibility(VISIBLE);
        //bottom line
        View line2 = findViewById(R.id.fl_line2);
        int top = 0;
        // Phrases get a top gap only when some section is shown above them; otherwise they start
        // flush at the top.
        if (mIsShowBasic || mIsShowExample || mIsShowSynonyms) {
            top = getResources().getDimensionPixelOffset(R.dimen.phrase_top_padding);
        }
        line2.setPadding(0, top, 0, 0);
        line2.setVisibility(VISIBLE);
        //fill view
        FillContentListView contentListView = findViewById(R.id.phrases_list);
        // A matching adapter already on the list is refilled with setData; a new one is created
        // only on first use or when the adapter type differs.
        if (contentListView.getAdapter() instanceof TranslatePhraseAdapter) {
            ((TranslatePhraseAdapter) contentListView.getAdapter()).setData(phrases);
        } else {
            contentListView.setAdapter(new TranslatePhraseAdapter(phrases, getContext()));
        }
    }

    private void fillSameWord(TransDataBean.ResultDTO.DictDTO dictDTO) {
        List<TransDataBean.SynonymsDTO> synonyms = dictDTO.getSynonyms();
        if (synonyms == null || synonyms.isEmpty()) {
            LogUtil.warn(TAG, "Synonym is null");
            return;
        }
        //fit dict column
        findViewById(R.id.dict_container).setVisibility(VISIBLE);
        //show word
        mIsShowSynonyms = true;
        View synonms_conatiner = findViewById(R.id.synonyms_container);
        int paddingTop = 0;
        // The gap is added only if the basic or example section is shown above the synonyms.
        if (mIsShowBasic || mIsShowExample) {
            paddingTop = getResources().getDimensionPixelOffset(R.dimen.phrase_top_padding);
        }
        synonms_conatiner.setPadding(0, paddingTop, 0, 0);
        synonms_conatiner.setVisibility(VISIBLE);
        //fill view
        FillContentListView contentListView = findViewById(R.id.synonyms_list);
        if (contentListView.getAdapter() instanceof TranslateSameWordAdapter) {
            ((TranslateSameWordAdapter) contentListView.getAdapter()).setData(synonyms);
        } else {
            contentListView.setAdapter(new TranslateSameWordAdapter(synonyms, getContext()));
        }
    }

    private void fillExample(TransDataBean.ResultDTO.DictDTO dictDTO) {
        List<TransDataBean.ExampleSentencesDTO> exampleSentences = dictDTO.getExampleSentences();
        if (exampleSentences == null || exampleSentences.isEmpty()) {
            LogUtil.warn(TAG, "example sentences is null");
            return;
        }
        //fit dict column
        findViewById(R.id.dict_container).setVisibility(VISIBLE);
        //show example
        mIsShowExample = true;
        View example_container = findViewById(R.id.example_container);
        // Examples get translate_example_padding on top only when the basic section is shown above
        // them.
        int paddingTop = mIsShowBasic ? getResources().getDimensionPixelOffset(R.dimen.translate_example_padding) : 0;
        example_container.setPadding(0, paddingTop, 0, 0);
        example_container.setVisibility(VISIBLE);
        //fill view
        FillContentListView contentListView = findViewById(R.id.example_list);
        if (contentListView.getAdapter() instanceof TranslateExampleAdapter) {
            ((TranslateExampleAdapter) contentListView.getAdapter()).setData(exampleSentences);
        } else {
            contentListView.setAdapter(new TranslateExampleAdapter(exampleSentences, getContext()));
        }
    }

    /**
     * Shows phonetics for the word, then hands explanations and word tenses to showBasicEx.
     * mIsShowBasic becomes true only when some phonetic, explanation or tense text is present.
     */
    private void fillBasic(TransDataBean.ResultDTO resultDetailsDTO) {
        TransDataBean.ResultDTO.DictDTO dict = resultDetailsDTO.getDict();
        if (dict == null) {
            return;
        }
        View basicContainer = findViewById(R.id.layout_basic_container);
        //dict column
        View basicContent = findViewById(R.id.ll_basic_content);
        //judge source and target language
        TransDataBean.PhoneticDTO phonetic = dict.getPhonetic();
        // True only for zh-CN source and en-GB target, where one Chinese phonetic view replaces
        // the US and UK rows.
        boolean isChToEn = checkSrcAndDstLan(resultDetailsDTO.getSrcLanguage(), resultDetailsDTO.getDstLanguage());
        if (null != phonetic) {
            //show basic conatiner
            basicContent.setVisibility(VISIBLE);
            //toggle chinese or english phonetic views
            findViewById(R.id.tv_uk_sound).setVisibility(!isChToEn ? VISIBLE : GONE);
            findViewById(R.id.tv_sound_name).setVisibility(isChToEn ? VISIBLE : GONE);
            findViewById(R.id.tv_us_sound).setVisibility(!isChToEn ? VISIBLE : GONE);
            mTvCnPhonetic.setVisibility(isChToEn ? VISIBLE : GONE);
            mTvUsPhonetic.setVisibility(!isChToEn ? VISIBLE : GONE);
            mTvUkPhonetic.setVisibility(!isChToEn ? VISIBLE : GONE);
            if (isChToEn) {
                //cn phonetic
                if (!TextUtils.isEmpty(phonetic.getBasicPhonetic())) {
                    // Clears the bottom padding; showBasicEx sets a separator padding again if
                    // explanations or tenses follow.
                    basicContent.setPadding(0, 0, 0, 0);
                    mIsShowBasic = true;
                    mTvCnPhonetic.setText(phonetic.getBasicPhonetic());
                } else {
                    basicContent.setVisibility(GONE); //when error hide all
                }
            } else {
                //en phonetic
                showPhonetic(findViewById(R.id.tv_us_sound), findViewById(R.id.tv_uk_sound), phonetic);
            }
        } else {
            basicContent.setVisibility(GONE); //when error hide all
            LogUtil.warn(TAG, "phonetic is null");
        }
        // The basic container is made visible here only if a phonetic was shown; showBasicEx can
        // still make it visible for explanations or tenses.
        if (mIsShowBasic) {
            basicContainer.setVisibility(VISIBLE);
        }
        showBasicEx(dict, isChToEn, basicContainer, basicContent);
    }

    /**
     * Fills explanations and word tenses into the basic section and tracks whether either exists,
     * so adjustBasicContent can give the phonetic block its own bottom padding when neither does.
     */
    private void showBasicEx(TransDataBean.ResultDTO.DictDTO dict, boolean isChToEn, View basicContainer,
                             View basicContent) {
        //judge explain or tense
        boolean basicContentStatus = false;
        List<String> explains = dict.getExplain(); //explain
        if (explains != null && !explains.isEmpty()) {
            basicContent.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.translate_basic_separate));
            mIsShowBasic = true;
            basicContainer.setVisibility(VISIBLE);
            basicContentStatus = true;
            FillContentListView listView = findViewById(R.id.explain_list);
            HwTextView cnTv = findViewById(R.id.explain_ch_cn);
            listView.setVisibility(VISIBLE);
            // For zh-CN to en-GB all explanations go into a single text view joined by line
            // breaks; other pairs use the list with TranslateBasicContentAdapter.
            if (isChToEn) {
                LogUtil.warn(TAG, "isChToEn is " + isChToEn);
                listView.setVisibility(GONE);
                cnTv.setVisibility(VISIBLE);
                fillExplain(explains, cnTv);
            } else {
                if (listView.getAdapter() instanceof TranslateBasicContentAdapter) {
                    ((TranslateBasicContentAdapter) listView.getAdapter()).setData(explains);
                } else {
                    listView.setAdapter(new TranslateBasicContentAdapter(explains, getContext()));
                }
                cnTv.setVisibility(GONE);
                listView.setVisibility(VISIBLE);
            }
        } else {
            FillContentListView listView = findViewById(R.id.explain_list);
            HwTextView cnTv = findViewById(R.id.explain_ch_cn);
            cnTv.setVisibility(GONE);
            listView.setVisibility(GONE);
        }
        //judge vocabulary and tense
        List<TransDataBean.WordTenseDTO> wordTense = dict.getWordTense(); //word tense
        if (wordTense != null && !wordTense.isEmpty()) {
            basicContent.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.translate_basic_separate));
            mIsShowBasic = true;
            basicContainer.setVisibility(VISIBLE);
            basicContentStatus = true;
            // The tense text is built in a posted runnable on the view's message queue, so
            // adjustContent reads the text view's measured width later rather than during this
            // call.
            mWordTenseTextView.post(() -> {
                String contentStr = adjustContent(mWordTenseTextView, wordTense);
                mWordTenseTextView.setText(contentStr);
            });
            mWordTenseTextView.setVisibility(VISIBLE);
        } else {
            mWordTenseTextView.setVisibility(GONE);
        }
        adjustBasicContent(basicContentStatus);
    }

    /**
     * Lays out each tense as "[name]" followed by " value " and wraps lines by measured width. The
     * finished lines are in sb, and the line still being built in tempSb is added at the end
     * without trimming.
     */
    private String adjustContent(HwTextView hwTextView, List<TransDataBean.WordTenseDTO> wordTense) {
        StringBuilder sb = new StringBuilder();
        StringBuilder tempSb = new StringBuilder();
        for (TransDataBean.WordTenseDTO item : wordTense) {
            judgeContentOverSize(hwTextView, tempSb, sb, "[" + item.name + "]");
            judgeContentOverSize(hwTextView, tempSb, sb, " " + item.value + " ");
        }
        return sb.append(tempSb.toString()).toString();
    }

    /**
     * Greedy wrapping: the item is appended to the current line, and if the line already had text
     * and now measures wider than the view, the item is taken back off. The trimmed line plus a
     * line separator then goes to sb, and a new line starts with the item. For example, at a width
     * of 100px, "[past] went " at 90px plus "[pp]" measuring 120px flushes "[past] went" and
     * starts the next line with "[pp]". An item alone on its line is never split, even if it is
     * wider than the view, and a name and its value can end up on different lines.
     */
    private void judgeContentOverSize(HwTextView hwTextView, StringBuilder tempSb,
                                      StringBuilder sb, String item) {
        tempSb.append(item);
        if (tempSb.length() > item.length()
            && (int) hwTextView.getPaint().measureText(tempSb.toString()) > hwTextView.getMeasuredWidth()) {
            tempSb.delete(tempSb.length() - item.length(), tempSb.length());
            sb.append(tempSb.toString().trim());
            sb.append(System.lineSeparator());
            tempSb.delete(0, tempSb.length());
            tempSb.append(item);
        }
    }

    /**
     * Each accent is handled on its own: an empty US or UK phonetic hides both its label and its
     * value, and any non-empty one marks the basic section as shown.
     */
    private void showPhonetic(View us, View uk, TransDataBean.PhoneticDTO phonetic) {
        if (TextUtils.isEmpty(phonetic.getUsPhonetic())) {
            us.setVisibility(GONE);
            mTvUsPhonetic.setVisibility(GONE);
        } else {
            us.setVisibility(VISIBLE);
            mIsShowBasic = true;
            mTvUsPhonetic.setVisibility(VISIBLE);
            mTvUsPhonetic.setText(phonetic.getUsPhonetic());
        }
        if (TextUtils.isEmpty(phonetic.getUkPhonetic())) {
            uk.setVisibility(GONE);
            mTvUkPhonetic.setVisibility(GONE);
        } else {
            mIsShowBasic = true;
            uk.setVisibility(VISIBLE);
            mTvUkPhonetic.setVisibility(VISIBLE);
            mTvUkPhonetic.setText(phonetic.getUkPhonetic());
        }
    }

    private void adjustBasicContent(boolean basicContentStatus) {
        // With neither explanations nor tenses, the phonetic block takes
        // translate_basic_padding_bottom instead of the separator padding set in showBasicEx.
        if (!basicContentStatus) {
            findViewById(R.id.ll_basic_content).setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.translate_basic_padding_bottom));
        }
    }

    /**
     * Joins the explanations with line separators, with none after the last. A null view or an
     * empty list leaves the text view's current text unchanged.
     */
    private void fillExplain(List<String> explains, HwTextView explainTv) {
        if (explainTv == null || explains == null || explains.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < explains.size(); i++) {
            sb.append(explains.get(i));
            if (i < explains.size() - 1) {
                sb.append(System.lineSeparator());
            }
        }
        explainTv.setText(sb.toString());
    }

    //judge chinese to english
    private boolean checkSrcAndDstLan(String srcLanguage, String dstLanguage) {
        // An empty source or target language counts as no match.
        if (TextUtils.isEmpty(srcLanguage) || TextUtils.isEmpty(dstLanguage)) {
            LogUtil.warn(TAG, "checkSrcAndDstLan error ");
            return false;
        }
        boolean isCnToEn = TextUtils.equals("en-GB", dstLanguage) && TextUtils.equals("zh-CN",
            srcLanguage);
        return isCnToEn;
    }

    //judge chinese and english
    private boolean checkSrcDstIsCnorEn(String srcLanguage, String dstLanguage) {
        if (TextUtils.isEmpty(srcLanguage) || TextUtils.isEmpty(dstLanguage)) {
            LogUtil.warn(TAG, "checkSrcAndDstLan error ");
            return false;
        }
        // Accepts only the exact codes en-GB and zh-CN; for example, en-US to zh-CN returns false.
        boolean isEnToCn = TextUtils.equals("en-GB", srcLanguage) && TextUtils.equals("zh-CN",
            dstLanguage);
        boolean isCnToEn = TextUtils.equals("en-GB", dstLanguage) && TextUtils.equals("zh-CN",
            srcLanguage);
        return isEnToCn || isCnToEn;
    }
}
