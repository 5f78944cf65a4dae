/*
 * Describes a link between two cards: six fields each paired with a rel-prefixed counterpart, plus
 * a relation string, all public and unchecked on top of CardConfig.
 */
package com.hihonor.assistant.cardsortmgr.configurations.policy;

import com.hihonor.assistant.cardmgrsdk.config.model.CardConfig;

/**
 * 卡片之间的关联配置
 *
 */
public class Relation extends CardConfig {

    public String hash;
    public String relHash;
    public String type;
    public String relType;
    public String business;
    public String relBusiness;
    public String intentId;
    public String relIntentId;
    public String extras;
    public String relExtras;
    public String detailType;
    public String relDetailType;
    public String relation;
}
