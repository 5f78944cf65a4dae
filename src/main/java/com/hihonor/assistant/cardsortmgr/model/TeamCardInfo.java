/*
 * Groups CardSortEntity records under a team name into master and sub card lists, and reports
 * whether that grouping qualifies as a team.
 */
package com.hihonor.assistant.cardsortmgr.model;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队卡信息
 *
 */
public class TeamCardInfo {
    private String teamName;
    private List<CardSortEntity> subCards = new ArrayList<>();
    private List<CardSortEntity> masterCards = new ArrayList<>();

    /**
     * 增加主卡
     *
     * @param masterCard masterCard
     */
    public void addMasterCards(CardSortEntity masterCard) {
        masterCards.add(masterCard);
    }

    /**
     * addSubCards
     *
     * @param subCard subCard
     */
    public void addSubCards(CardSortEntity subCard) {
        subCards.add(subCard);
    }

    /**
     * isSupportTeam
     *
     * @return boolean
     */
    public boolean isSupportTeam() {
        // Needs at least one master card and at least two sub cards: one master with one sub gives
        // false, one master with two subs gives true.
        return getMasterCards().size() > 0 && getSubCards().size() > 1;
    }

    /**
     * Returns the live list, so adding or removing through it changes what isSupportTeam sees.
     */
    public List<CardSortEntity> getMasterCards() {
        return masterCards;
    }

    public List<CardSortEntity> getSubCards() {
        return subCards;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
