/*
 * Gson-mapped feature configuration: app and channel identifiers, country and product category
 * codes, a knowledge server URL, a version, a list of Function entries and two suggestion configs
 * with an update-time string. Fields carrying @SerializedName read snake_case JSON keys, while the
 * last three fields have no annotation and map by their own field names. The string constants are
 * plain keys kept for callers and are separate from the serialized names.
 */
package com.hihonor.support.common.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class FunctionConfig implements Serializable {
    /**
     * Boxed Integer constant with value 0, defined separately from the version field, which stays
     * null until it is set or parsed.
     */
    public static final Integer DEFAULT_VERSION = 0;
    /**
     * 功能配置 - 用户反馈
     */
    public static final String FEEDBACK = "feedback";

    /**
     * 产品分类标识
     */
    public static final String PROJECT_CATEGORY_CODE = "kbCode";

    /**
     * Its value "countryCode" differs from the JSON key "country_code" used by the countryCode
     * field, so it cannot be used to read that field from JSON.
     */
    public static final String COUNTRY_CODE = "countryCode";

    /**
     * 功能编码 - 工具栏
     */
    public static final String TOOL_BAR = "tool_bar";

    /**
     * 日志功能
     */
    public static final String LOG = "log";

    /**
     * app 坐标
     */
    public static final String APP_PROBLEM_CATEGORY = "app_category";

    /**
     * 机器型号坐标
     */
    public static final String DEVICE_PROBLEM_CATEGORY = "device_category";

    /**
     * 知识库渠道
     */
    public static final String CHANNEL = "kbChannel";

    /**
     * 功能 - 版本配置
     */
    public static final String VERSION = "version";

    /**
     * 功能 - 搜索
     */
    public static final String SEARCH = "search";

    /**
     * 功能 - 热门提问
     */
    public static final String HOT_ASK = "hot_ask";

    /**
     * 功能 - 提交新建议
     */
    public static final String NEW_SUGGESTION = "customize_page";

    /**
     * 在线人工服务
     */
    public static final String ONLINE_SERVICE = "online_service";

    /**
     * app标识
     */
    @SerializedName("appCode")
    private String appCode;

    @SerializedName("appKey")
    private String appKey;

    /**
     * 渠道(知识库部分使用)
     */
    @SerializedName("channel")
    private String channel;

    /**
     * 国家code
     */
    @SerializedName("country_code")
    private String countryCode;

    /**
     * 功能列表
     */
    @SerializedName("functions")
    private List<Function> functions;

    /**
     * 知识库地址
     */
    @SerializedName("knowledge_server_url")
    private String knowledgeServerUrl;

    /**
     * 产品分类标识
     */
    @SerializedName("product_category_code")
    private String productCategoryCode;

    /**
     * 版本号
     */
    @SerializedName("version")
    private Integer version;

    /**
     * 新建议配置保存更新时间
     */
    private String newSuggestionConfigUpdateTime;

    /**
     * 新建议问题配置
     */
    private NewSuggestionConfig questionConfig;

    /**
     * 新建议配置
     */
    private NewSuggestionConfig suggestionConfig;

    /**
     * Creates the list on first use, so it works on a new instance or after setFunctions(null).
     * Duplicates and nulls are appended without checks: adding the same Function twice gives a
     * list of size 2.
     */
    public void addFunction(Function function) {
        if (functions == null) {
            functions = new ArrayList<>();
        }
        functions.add(function);
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Null when the JSON had no functions and addFunction was never called. Otherwise it returns
     * the live list, so changes made through it alter this config.
     */
    public List<Function> getFunctions() {
        return functions;
    }

    public String getKnowledgeServerUrl() {
        return knowledgeServerUrl;
    }

    public String getNewSuggestionConfigUpdateTime() {
        return newSuggestionConfigUpdateTime;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public NewSuggestionConfig getQuestionConfig() {
        return questionConfig;
    }

    public NewSuggestionConfig getSuggestionConfig() {
        return suggestionConfig;
    }

    /**
     * May be null, as no default is applied here.
     */
    public Integer getVersion() {
        return version;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFunctions(List<Function> functions) {
        this.functions = functions;
    }

    public void setKnowledgeServerUrl(String knowledgeServerUrl) {
        this.knowledgeServerUrl = knowledgeServerUrl;
    }

    public void setNewSuggestionConfigUpdateTime(String newSuggestionConfigUpdateTime) {
        this.newSuggestionConfigUpdateTime = newSuggestionConfigUpdateTime;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    /**
     * Stores the config in questionConfig; setSuggestionConfig takes the same type but writes a
     * separate field.
     */
    public void setQuestionConfig(NewSuggestionConfig newSuggestionConfig) {
        this.questionConfig = newSuggestionConfig;
    }

    public void setSuggestionConfig(NewSuggestionConfig newSuggestionConfig) {
        this.suggestionConfig = newSuggestionConfig;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
