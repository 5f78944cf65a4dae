package com.hihonor.assistant.cardmgrsdk.model;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 卡片展示抽象类
 * 包含卡片展示的相关request信息
 *
 * @param <T> 具体的生成器类型
 * @see CardDisplayRequestArg
 * @see CardDispReqWidgetBuilder
 */
public class AbstractCardDispReqBuilder<T> {
    /**
     * T must be the concrete subclass itself; every setter returns this cast unchecked to T, so a
     * mismatched T fails only where the caller uses the result.
     */
    protected final String businessId;
    protected final String business;
    /**
     * 业务参数
     */
    protected String businessParams;
    /**
     * 卡片子类型
     */
    protected String detailType;
    /**
     * 结束时间（时间戳）
     */
    protected long endTime;
    /**
     * 卡片附加参数集合<br>
     * 可用于构造卡片所需参数<br>
     * <ul>
     * <li>title 标题</li>
     * <li>cardType 卡片类型</li>
     * <li>languageTag 卡片语言类型</li>
     * <li>sessionId 卡片sessionID</li>
     * <li>uuid 卡片uuid</li>
     * <li>widgetClass 卡片类名</li>
     * <li>sceneCardInfo 特定卡片的场景数据（谨慎使用）</li>
     * </ul>
     */
    protected HashMap<String, String> extras = new HashMap<>();
    /**
     * 已废弃
     */
    @Deprecated
    protected int operation;
    /**
     * 卡片类型
     */
    protected String type;
    /**
     * 版本号
     */
    protected long versionCode;
    /**
     * 卡片自带数据
     */
    protected String viewData;
    /**
     * widget卡片所在的包名
     */
    protected String widgetPackage;

    /**
     * 构造方法
     *
     * @param business   卡片所属业务名
     * @param businessId 业务id
     */
    public AbstractCardDispReqBuilder(String business, String businessId) {
        // Only business and businessId are final; the rest start at Java defaults, with extras as
        // an empty map.
        this.businessId = businessId;
        this.business = business;
    }

    /**
     * 构造方法
     *
     * @param arg 复制其中的参数
     */
    public AbstractCardDispReqBuilder(CardDisplayRequestArg arg) {
        // Copies every field from arg, including the deprecated operation; extras are merged into
        // this builder's own map rather than shared.
        this(arg.getBusiness(), arg.getBusinessId());
        operation(arg.getOperation());
        businessParams(arg.getBusinessParams());
        detailType(arg.getDetailType());
        endTime(arg.getEndTime());
        type(arg.getType());
        widgetPackage(arg.getWidgetPackage());
        viewData(arg.getViewData());
        versionCode(arg.getVersionCode());
        extras(arg.getExtras());
    }

    /**
     * 获取sessionId
     *
     * @return sessionId
     */
    public String getSessionId() {
        checkNotNull();
        return extras.get("sessionId");
    }

    /**
     * 设置sessionId
     *
     * @param sessionId sessionId
     * @return 当前实例
     */
    public T setSessionId(String sessionId) {
        checkNotNull();
        this.extras.put("sessionId", sessionId);
        return (T) this;
    }

    /**
     * 获取title
     *
     * @return title
     */
    public String getTitle() {
        checkNotNull();
        return extras.get("title");
    }

    /**
     * 设置title
     *
     * @param title title
     * @return 当前实例
     */
    public T setTitle(String title) {
        checkNotNull();
        this.extras.put("title", title);
        return (T) this;
    }

    /**
     * 设置卡片展示类型，可以多次调用叠加
     *
     * @param cardDisplayType 卡片类型 0-5 分别对应 native、widget、js、interaction、component、pattern
     * @return this
     */
    public T setCardDisplayType(int cardDisplayType) {
        // Values outside 0 to 5 are ignored silently and leave cardType unchanged.
        if (cardDisplayType < 0 || cardDisplayType > 5) {
            return (T) this;
        }
        checkNotNull();

        // A missing key reads as empty, so the first call stores a single name.
        String cardType = extras.getOrDefault("cardType", "");
        String[] strCardType =
            {"native", "widget", "js", "interaction", "component", "pattern"};
        // New names go in front: calling with 1 then 0 gives "native,widget". Repeating a value
        // adds it again.
        extras.put("cardType",
            TextUtils.isEmpty(cardType) ? strCardType[cardDisplayType] : strCardType[cardDisplayType] + "," + cardType);
        return (T) this;
    }

    /**
     * 设置外部app配卡
     *
     * @return this
     */
    public T setExternalApp() {
        checkNotNull();
        // Unlike setCardDisplayType, this appends: after setCardDisplayType(1) it gives
        // "widget,external".
        String cardType = extras.getOrDefault("cardType", "");
        extras.put("cardType",
            TextUtils.isEmpty(cardType) ? "external" : cardType + "," + "external");
        return (T) this;
    }

    /**
     * 设置卡片特定数据 请不要乱用 特别是自定义的字段
     *
     * @param sceneCardInfo 卡片特定数据
     * @return this
     */
    public T setSceneCardInfo(String sceneCardInfo) {
        checkNotNull();
        // Same key the subclass overrides write; they differ only in the returned type.
        extras.put("sceneCardInfo", sceneCardInfo);
        return (T) this;
    }

    /**
     * 设置卡片语言类型
     *
     * @param languageTag 语言类型
     * @return this
     */
    public T setCardLanguageTag(String languageTag) {
        checkNotNull();
        extras.put("languageTag", languageTag);
        return (T) this;
    }

    /**
     * 获取卡片语言类型
     *
     * @return 卡片语言类型
     */
    public String getCardLanguageTag() {
        checkNotNull();
        return extras.get("languageTag");
    }

    /**
     * 设置uuid
     *
     * @param uuid uuid
     * @return this
     */
    public T uuid(String uuid) {
        checkNotNull();
        extras.put("uuid", uuid);
        return (T) this;
    }

    /**
     * 获取uuid
     *
     * @return uuid
     */
    public String getUuid() {
        checkNotNull();
        return extras.get("uuid");
    }

    /**
     * 添加额外得属性
     *
     * @param key   key
     * @param value value
     * @return 当前实例
     */
    public T putExtras(String key, String value) {
        checkNotNull();
        // Shares one map with the named setters, so a key such as "title" or "cardType" here
        // replaces their value.
        this.extras.put(key, value);
        return (T) this;
    }

    /**
     * 最好不要用这个函数 会把已有的值覆盖掉
     *
     * @param extras extras
     * @return 当前实例
     * @see #putExtras(String, String)
     */
    public T extras(HashMap<String, String> extras) {
        checkNotNull();
        // A null map is skipped; matching keys are overwritten and all other existing keys are
        // kept.
        if (extras != null) {
            this.extras.putAll(extras);
        }
        return (T) this;
    }

    /**
     * extras为空时新建一个
     */
    public void checkNotNull() {
        // Called first by every extras accessor, so a subclass that sets the protected extras
        // field to null still works.
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
    }

    /**
     * 设置businessParams
     *
     * @param businessParams businessParams
     * @return 当前实例
     */
    public T businessParams(String businessParams) {
        this.businessParams = businessParams;
        return (T) this;
    }

    /**
     * 设置卡片子类型
     *
     * @param detailType 卡片子类型
     * @return 当前实例
     */
    public T detailType(String detailType) {
        this.detailType = detailType;
        return (T) this;
    }

    /**
     * 设置卡片endTime
     *
     * @param endTime endTime
     * @return 当前实例
     */
    public T endTime(long endTime) {
        this.endTime = endTime;
        return (T) this;
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public String getDetailType() {
        return detailType;
    }

    public long getEndTime() {
        return endTime;
    }

    public HashMap<String, String> getExtras() {
        // Returns the live map, so changes made through it affect this builder.
        return extras;
    }

    /**
     * 获取operation
     *
     * @return operation
     */
    public int getOperation() {
        return operation;
    }

    public String getType() {
        return type;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getViewData() {
        return viewData;
    }

    public String getWidgetPackage() {
        return widgetPackage;
    }

    /**
     * 设置operation
     *
     * @param operation operation
     * @return 当前实例
     */
    @Deprecated
    public T operation(int operation) {
        // Still called by the copying constructor, so an operation read from arg is kept.
        this.operation = operation;
        return (T) this;
    }

    /**
     * 设置type
     *
     * @param type type
     * @return 当前实例
     */
    public T type(String type) {
        this.type = type;
        return (T) this;
    }

    /**
     * 设置versionCode
     *
     * @param versionCode versionCode
     * @return 当前实例
     */
    public T versionCode(long versionCode) {
        this.versionCode = versionCode;
        return (T) this;
    }

    /**
     * 设置viewData
     *
     * @param viewData viewData
     * @return 当前实例
     */
    public T viewData(String viewData) {
        this.viewData = viewData;
        return (T) this;
    }

    /**
     * 设置widgetPackage
     *
     * @param widgetPackage widgetPackage
     * @return 当前实例
     */
    public T widgetPackage(String widgetPackage) {
        this.widgetPackage = widgetPackage;
        return (T) this;
    }
}
