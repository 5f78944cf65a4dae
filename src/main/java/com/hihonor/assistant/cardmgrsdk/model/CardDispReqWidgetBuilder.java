package com.hihonor.assistant.cardmgrsdk.model;

/**
 * widget卡片的创造类
 */
public class CardDispReqWidgetBuilder extends AbstractCardDispReqBuilder<CardDispReqWidgetBuilder> {
    /**
     * 构造方法
     *
     * @param arg arg
     */
    public CardDispReqWidgetBuilder(CardDisplayRequestArg arg) {
        super(arg);
    }

    /**
     * 构造方法
     *
     * @param business   卡片所属业务名
     * @param businessId 业务id
     */
    public CardDispReqWidgetBuilder(String business, String businessId) {
        super(business, businessId);
    }

    /**
     * Same effect as the base method; overriding only narrows the return type to this builder.
     */
    @Override
    public CardDispReqWidgetBuilder setSceneCardInfo(String sceneCardInfo) {
        checkNotNull();
        extras.put("sceneCardInfo", sceneCardInfo);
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
     * 设置widgetClass
     *
     * @param widgetClass widgetClass
     * @return 当前实例
     */
    public CardDispReqWidgetBuilder setWidgetClass(String widgetClass) {
        checkNotNull();
        // Same "widgetClass" key that the JS builder's setCardId writes.
        extras.put("widgetClass", widgetClass);
        return this;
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
        // Preferred over the deprecated build, which returns a CardDisplayRequestArg instead.
        return new CardDisplayRequestMultiArgs(this);
    }
}
