/*
 * Plain configuration holder with two recommendation switches; both default to false until set.
 */
package com.hihonor.assistant.recommend.model.bean;

/**
 * 启用YOYO Agent生态推荐配置
 *
 */
public class YOYOAgentAlgorithmRecommendConfig {
    /**
     * Switch for the recommendation feature named in the class comment; nothing in this class
     * reads it.
     */
    private boolean recommendYOYOAgentSwitch;
    /**
     * 新用户未添加卡片是否需要推荐
     */
    private boolean recommendedForNoShortcutUserSwitch ;

    public boolean isRecommendYOYOAgentSwitch() {
        return recommendYOYOAgentSwitch;
    }

    public boolean isRecommendedForNoShortcutUserSwitch() {
        return recommendedForNoShortcutUserSwitch;
    }

    public void setRecommendYOYOAgentSwitch(boolean recommendYOYOAgentSwitch) {
        this.recommendYOYOAgentSwitch = recommendYOYOAgentSwitch;
    }

    public void setRecommendedForNoShortcutUserSwitch(boolean recommendedForNoShortcutUserSwitch) {
        this.recommendedForNoShortcutUserSwitch = recommendedForNoShortcutUserSwitch;
    }
}
