/*
 * Carries one DeepLinkInfo.Deeplink for a card jump; it stays null until setDeepLink is called.
 */
package com.hihonor.assistant.train.model;

/**
 *车次跳转API 卡片跳转
 *
 */
public class TrainDeepLinkEvent {
    private DeepLinkInfo.Deeplink deepLink;

    public DeepLinkInfo.Deeplink getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(DeepLinkInfo.Deeplink deepLink) {
        this.deepLink = deepLink;
    }
}
