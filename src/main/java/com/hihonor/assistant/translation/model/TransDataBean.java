/*
 * Carries one translation response and its context: the app activity and page, status code and
 * message, source and translated text with their languages, a language list, and a list of
 * detailed results. Each ResultDTO can hold a DictDTO, whose explanations, phonetics, phrases,
 * synonyms, word forms and example sentences use the sibling static DTO classes. Most fields are
 * public with plain getters. isNewLifeCycle, topActivity and taskId are private and have only
 * getters in this class.
 */
package com.hihonor.assistant.translation.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class TransDataBean {
    /**
     * Private with no setter here, so it stays false unless set by other means; isNewLifeCycle()
     * reads it.
     */
    private boolean isNewLifeCycle;
    public String activity; // 当前处理的应用包名
    /**
     * Compared as a string with TranslateConst.ResponseResult, which also defines "2" for a
     * network error and "4" for a refused translation.
     */
    public String code; // 请求状态码,0表示成功
    public String curpage;   // 当前界面
    public String dst;  // 译文
    public String dstLanguage;  // 译文语言
    public List<String> languages;   // 用于给助手展示打开语言列表
    public String message;  // 结果信息
    public List<ResultDTO> result;  // 结果
    public String src;  // 原文
    public String srcLanguage;  // 原文语言
    private String topActivity;

    /**
     * Defaults to 0 and has no setter in this class.
     */
    private int taskId;
    //原文超过长度限制
    private boolean isExceedLimitLen;

    /**
     * Public, so it can be reassigned, including to null; getFloatBallSessionId() guards that
     * case.
     */
    public String floatBallSessionId = "";

    public String getFloatBallSessionId() {
        // TextUtils.isEmpty is true for both null and zero length, so callers of this getter never
        // receive null.
        if (TextUtils.isEmpty(floatBallSessionId)) {
            return    "";
        }
        return floatBallSessionId;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads code, message and curpage through their getters but activity and topActivity
        // directly; any of them may print as "null".
        return "TransDataBean: activity:" + activity + " code:" + getCode() + " message" + getMessage() + " curpage:" + getCurpage() + ", topActivity:" + topActivity;
    }

    public String getActivity() {
        return activity;
    }

    public String getCode() {
        return code;
    }

    public String getCurpage() {
        return curpage;
    }

    public String getDst() {
        return dst;
    }

    public String getDstLanguage() {
        return dstLanguage;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public String getSrc() {
        return src;
    }

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public int getTaskId() {
        return taskId;
    }

    public boolean isExceedLimitLen() {
        return isExceedLimitLen;
    }

    public void setExceedLimitLen(boolean exceedLimitLen) {
        isExceedLimitLen = exceedLimitLen;
    }

    public String getTopActivity() {
        return topActivity;
    }

    public boolean isNewLifeCycle() {
        return isNewLifeCycle;
    }

    /**
     * One entry of the result list: a source and target text pair with their languages and audio
     * addresses, plus a dictionary block.
     */
    public static class ResultDTO {

        public DictDTO dict;
        public String dst;  // 译文
        public String dstLanguage;  // 译文语言
        public String dstTts;   // 译文tts地址
        public String src;  // 原文
        public String srcLanguage;  // 原文语言
        public String srcTts;   // 原文tts地址

        public DictDTO getDict() {
            return dict;
        }

        public String getDst() {
            return dst;
        }

        public String getDstLanguage() {
            return dstLanguage;
        }

        public String getDstTts() {
            return dstTts;
        }

        public String getSrc() {
            return src;
        }

        public String getSrcLanguage() {
            return srcLanguage;
        }

        public String getSrcTts() {
            return srcTts;
        }

        /**
         * Groups dictionary details for a result; its list elements use the WordTenseDTO,
         * SynonymsDTO, PhrasesDTO and ExampleSentencesDTO classes declared beside ResultDTO.
         */
        public static class DictDTO {

            public List<ExampleSentencesDTO> exampleSentences;
            public List<String> explain; // 解释
            public PhoneticDTO phonetic;    // 音标
            public List<PhrasesDTO> phrases; // 短语
            public List<SynonymsDTO> synonyms;   // 同义词
            public List<WordTenseDTO> wordTense; // 词态

            public List<ExampleSentencesDTO> getExampleSentences() {
                return exampleSentences;
            }

            public List<String> getExplain() {
                return explain;
            }

            public PhoneticDTO getPhonetic() {
                return phonetic;
            }

            public List<PhrasesDTO> getPhrases() {
                return phrases;
            }

            public List<SynonymsDTO> getSynonyms() {
                return synonyms;
            }

            public List<WordTenseDTO> getWordTense() {
                return wordTense;
            }
        }
    }

    /**
     * One word-form entry, held as a name and value pair of strings.
     */
    public static class WordTenseDTO {

        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One synonym entry with its part of speech and translation.
     */
    public static class SynonymsDTO {

        public String part; // 词性
        public String synonym;  // 同义词
        public String translation;  // 翻译

        public String getPart() {
            return part;
        }

        public String getSynonym() {
            return synonym;
        }

        public String getTranslation() {
            return translation;
        }
    }

    /**
     * One phrase with its translation.
     */
    public static class PhrasesDTO {

        public String phrase;   // 短语
        public String translation;  // 翻译

        public String getPhrase() {
            return phrase;
        }

        public String getTranslation() {
            return translation;
        }
    }

    /**
     * Phonetic spellings in three variants, any of which may be null.
     */
    public static class PhoneticDTO {

        public String basicPhonetic;    // 通用音标
        public String ukPhonetic;   // UK音标
        public String usPhonetic;   // US音标

        public String getBasicPhonetic() {
            return basicPhonetic;
        }

        public String getUkPhonetic() {
            return ukPhonetic;
        }

        public String getUsPhonetic() {
            return usPhonetic;
        }
    }

    /**
     * One example sentence with its translation.
     */
    public static class ExampleSentencesDTO {

        public String sentence; // 例句
        public String translation;  // 翻译

        public String getSentence() {
            return sentence;
        }

        public String getTranslation() {
            return translation;
        }
    }
}
