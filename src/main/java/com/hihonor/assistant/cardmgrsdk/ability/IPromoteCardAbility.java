package com.hihonor.assistant.cardmgrsdk.ability;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * IPromoteCardAbility
 */
public interface IPromoteCardAbility<T, R, O> extends ICardAbility {
    /**
     * getPromoteCards
     *
     * @param promoteCardData promoteCardData
     * @return getPromoteCards
     */
    Optional<R> getPromoteCards(List<T> promoteCardData);

    /**
     * sendPromoteCardFeedBack
     *
     * @param feedBackData feedBackData
     * @return sendPromoteCardFeedBack
     */
    int sendPromoteCardFeedBack(List<O> feedBackData);

    /**
     * A method to pass the function switch of smart partner to the smart partner.
     * @param systemStateMap The status value of the system's whole machine (currently only
     *                       including the status switch of the smart assistant) are passed to
     *                       the business card.
     *                       The key values are as follows:
     *                       "SystemSmartSwitchState" is the status switch of the smart assistant.
     *                       "UserExperience" is the status switch of Experience Improvement Plan.
     *                       "optimizePolicy" is the optimize policy data.
     */
    void sendSwitchState( Map<String, Object> systemStateMap);
}
