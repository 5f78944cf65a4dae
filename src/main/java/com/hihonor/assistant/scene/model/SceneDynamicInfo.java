/*
 * Holds one scene card payload: exposure, card, static card and link parts, plus the client scenes
 * allowed to receive it, the capsule logo and the source package. The four identity fields at the
 * end have setters and can be written after the payload exists. linkInfo, clientList,
 * capsuleShowLogo and packageName have only getters, so they change only through whatever writes
 * the fields directly. Callers test a target scene with find rather than reading the list.
 */
package com.hihonor.assistant.scene.model;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Optional;

/**
 * 场景动态卡片数据（引擎下发的extras1），业务标识由BrainDataEntity补齐
 */
@Keep
public class SceneDynamicInfo {
    /**
     * 卡片曝光的基础属性
     */
    private BaseInfo baseInfo;

    /**
     * 卡片信息
     */
    private CardInfo cardInfo;

    /**
     * 静态卡片信息
     */
    private StaticCardInfo staticCardInfo;

    /**
     * 跳转信息
     */
    private LinkInfo linkInfo;

    /**
     * 可接收的客户端场景
     */
    private List<String> clientList;

    /**
     * 胶囊显示的logo
     */
    private String capsuleShowLogo;

    /**
     * 通知来源包名
     */
    private String packageName;

    /**
     * udid, businessId, business and sessionId stay null until their setters run.
     */
    private String udid;

    private String businessId;

    private String business;

    private String sessionId;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public StaticCardInfo getStaticCardInfo() {
        return staticCardInfo;
    }

    public void setStaticCardInfo(StaticCardInfo staticCardInfo) {
        this.staticCardInfo = staticCardInfo;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public List<String> getClientList() {
        return clientList;
    }

    /**
     * 客户端场景列表是否包含指定场景，如LOCK_NOTIFY、DYNAMIC_CAPSULE
     *
     * @param clientScene 客户端场景
     * @return 包含时为true
     */
    public boolean find(String clientScene) {
        // A missing list contains nothing, so a payload without clientList matches no scene.
        // Matching uses String equals, so "LOCK_NOTIFY" matches only that exact, case-sensitive
        // value.
        return clientList != null && clientList.contains(clientScene);
    }

    public Optional<String> getCapsuleShowLogo() {
        // A null logo comes back as Optional.empty() instead of null.
        return Optional.ofNullable(capsuleShowLogo);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // udid, linkInfo, clientList and capsuleShowLogo are left out, so they never appear in
        // this text.
        return "SceneDynamicInfo{businessId='" + businessId + "', business='" + business + "', sessionId='"
            + sessionId + "', packageName='" + packageName + "', baseInfo=" + baseInfo + ", cardInfo=" + cardInfo
            + ", staticCardInfo=" + staticCardInfo + '}';
    }
}
