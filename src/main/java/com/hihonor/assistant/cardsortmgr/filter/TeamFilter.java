/*
 * Removes team cards, master and sub, that the caller cannot display. It asks the shared
 * CardSortManager for a TeamCardManager, which groups the input into teams; without a manager or
 * any team the list is returned unchanged. If the request's team support is below 1, every card of
 * every team goes with code 131; otherwise teams that do not support teaming lose all cards with
 * code 130, and the rest are trimmed to one master and two sub cards, extras reported with 137.
 * The input list is changed in place and returned.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.TeamCardManager;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.TeamCardInfo;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 拼卡过滤
 */
public class TeamFilter extends Filter<CardSortEntity> {
    public static final String TAG = "TeamFilter";

    /**
     * Caps for supported teams; cards beyond them, by their order in the team's lists, are
     * removed.
     */
    public static final int TEAM_MASTER_SIZE = 1;
    public static final int TEAM_SUB_SIZE = 2;

    public String mCallingPackage;
    public int mSupportAbility;

    /**
     * TeamFilter
     *
     * @param callingPackage callingPackage
     * @param arg argument
     */
    public TeamFilter(String callingPackage, CardFetchRequestArg arg) {
        mCallingPackage = callingPackage;
        // Read once at construction, so arg must be non-null here.
        mSupportAbility = arg.getSupportTeam();
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> datas) {
        Optional<TeamCardManager> teamOptional = CardSortManager.getInstance().getTeamCardManager();
        LogUtil.info(TAG, "teamCardManager is " + teamOptional.isPresent());
        teamOptional.ifPresent(teamCardManager -> {
            Map<String, TeamCardInfo> teamCards = teamCardManager.prepareTeam(datas);
            if (teamCards.isEmpty()) {
                LogUtil.info(TAG, "teamCards is null");
                return;
            }
            // 不支持拼卡，移除拼卡 master、sub 卡片
            if (mSupportAbility < 1) {
                for (Map.Entry<String, TeamCardInfo> entry : teamCards.entrySet()) {
                    TeamCardInfo teamCardInfo = entry.getValue();
                    // removeAll drops every equal occurrence from datas; reporting reads the team
                    // lists, so it still covers the removed cards.
                    datas.removeAll(teamCardInfo.getMasterCards());
                    datas.removeAll(teamCardInfo.getSubCards());
                    reportFailure(teamCardInfo.getMasterCards(), "131");
                    reportFailure(teamCardInfo.getSubCards(), "131");
                }
                LogUtil.info(TAG, "display not support");
                return;
            }
            for (TeamCardInfo teamCardInfo : teamCards.values()) {
                if (!teamCardInfo.isSupportTeam()) {
                    datas.removeAll(teamCardInfo.getMasterCards());
                    datas.removeAll(teamCardInfo.getSubCards());
                    LogUtil.info(TAG, "teamCardManager not SupportTeam " + teamCardInfo.getTeamName());
                    reportFailure(teamCardInfo.getMasterCards(), "130");
                    reportFailure(teamCardInfo.getSubCards(), "130");
                    continue;
                }
                List<CardSortEntity> masterCards = teamCardInfo.getMasterCards();
                if (masterCards.size() > TEAM_MASTER_SIZE) {
                    List<CardSortEntity> overMasterCardList =
                            masterCards.subList(TEAM_MASTER_SIZE, masterCards.size());
                    datas.removeAll(overMasterCardList);
                    LogUtil.info(TAG, "teamCardManager masterCard over:" + overMasterCardList.size());
                    overMasterCardList.forEach(item -> {
                        ReportHelper.reportFailCard(item, "137", mCallingPackage);
                    });
                }
                List<CardSortEntity> subCards = teamCardInfo.getSubCards();
                if (subCards.size() > TEAM_SUB_SIZE) {
                    List<CardSortEntity> overSubCardList =
                            subCards.subList(TEAM_SUB_SIZE, subCards.size());
                    datas.removeAll(overSubCardList);
                    LogUtil.info(TAG, "teamCardManager subCard over:" + overSubCardList.size());
                    overSubCardList.forEach(item -> {
                        ReportHelper.reportFailCard(item, "137", mCallingPackage);
                    });
                }
            }
        });
        return datas;
    }

    /**
     * Reports each card in the list under the same failure code and calling package.
     */
    public final void reportFailure(List<CardSortEntity> cards, String failCode) {
        cards.forEach((item -> ReportHelper.reportFailCard(item, failCode, mCallingPackage)));
    }
}
