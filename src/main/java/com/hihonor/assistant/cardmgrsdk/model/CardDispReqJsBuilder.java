package com.hihonor.assistant.cardmgrsdk.model;

/**
 * brief description: js卡片的生成器
 */
public class CardDispReqJsBuilder extends AbstractCardDispReqBuilder<CardDispReqJsBuilder> {
    /**
     * 构造方法
     *
     * @param arg arg
     */
    public CardDispReqJsBuilder(CardDisplayRequestArg arg) {
        super(arg);
    }

    /**
     * 构造方法
     *
     * @param business   卡片所属业务名
     * @param businessId 业务id
     */
    public CardDispReqJsBuilder(String business, String businessId) {
        super(business, businessId);
    }

    /**
     * Same effect as the base method; the override only returns CardDispReqJsBuilder without the
     * unchecked cast.
     */
    @Override
    public CardDispReqJsBuilder setSceneCardInfo(String sceneCardInfo) {
        checkNotNull();
        extras.put("sceneCardInfo", sceneCardInfo);
        return this;
    }

    /**
     * setCardId，写入widgetClass
     *
     * @param widgetClass widgetClass
     * @return 当前实例
     */
    public CardDispReqJsBuilder setCardId(String widgetClass) {
        // Stores under the "widgetClass" key, which getWidgetClass reads back.
        checkNotNull();
        extras.put("widgetClass", widgetClass);
        return this;
    }

    /**
     * 获取widgetClass
     *
     * @return widgetClass
     */
    public String getWidgetClass() {
        checkNotNull();
        return extras.get("widgetClass");
    }

    /**
     * 此方法不再建议使用
     * 我们建议使用{@link #buildMulti()}
     *
     * @return 请求参数
     */
    @Deprecated
    public CardDisplayRequestArg build() {
        return new CardDisplayRequestArg(this);
    }

    /**
     * 生成多参数请求
     *
     * @return 请求参数
     */
    public CardDisplayRequestMultiArgs buildMulti() {
        // Wraps this builder in a CardDisplayRequestMultiArgs; the deprecated build gives a
        // CardDisplayRequestArg instead.
        return new CardDisplayRequestMultiArgs(this);
    }
}
