package com.hihonor.assistant.cardmgrsdk.ability;

import android.annotation.SuppressLint;
import android.view.View;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * ICardDisplayAbility
 */
public interface ICardDisplayAbility<T, R> extends ICardAbility {
    /**
     * applyView
     *
     * @param card card
     * @return applyView
     */
    Optional<View> applyView(CardInfo card);

    /**
     * getSortedCards
     *
     * @param cardData   cardData
     * @param windowSize windowSize
     * @return getSortedCards
     */
    Optional<R> getSortedCards(List<T> cardData, int windowSize);

    /**
     * getSortedCards
     *
     * @param cardData        cardData
     * @param windowSize      windowSize
     * @param defaultCardSize defaultCardSize
     * @return getSortedCards
     */
    Optional<R> getSortedCards(List<T> cardData, int windowSize, String defaultCardSize);

    /**
     * getSortedCards
     *
     * @param cardData         cardData
     * @param windowSize       windowSize
     * @param defaultCardSize  defaultCardSize
     * @param specBusinessList businessList
     * @return getSortedCards
     */
    Optional<R> getSortedCards(List<T> cardData,
                               int windowSize,
                               String defaultCardSize,
                               ArrayList<String> specBusinessList);

    /**
     * getSortedCards: specWindowSizes is the windowsizes array by card priority.
     * [{"BusinessId":"Business","windowSize":[20,30,40]},{"BusinessId":"Business1","windowSize":
     * [20,30,40]},{"BusinessId":"BusinessId2","windowSize":[5,15,25]}]
     *
     * @param cardData         cardData
     * @param defaultWindowSize  default windowSize of card num
     * @param defaultCardSize defaultCardSize
     * @param specBusinessList    set the business id list which stand by the sequence that cards           be folded.
     *                         If need keep three cards everyone,and first card occupy two lines
     *                         the array is [3,2,2,2,3]. If the second occupy one lines and others
     *                         one line,
     *                         the array is [2,3,1,3,3]. If the last occupy more than one lines and
     *                         others
     *                         one line, the array is [2,3,3,3,1].
     * @param specWindowSizes windowSize array of the cards which cards can be fold by business.
     * @return result
     */
    Optional<R> getSortedCards(List<T> cardData,
                               int defaultWindowSize,
                               String defaultCardSize,
                               ArrayList<String> specBusinessList,
                               int[] specWindowSizes);

    /**
     * Determines whether a card has failed to display and reports the failure reason.
     *
     * @param cardData list of card data
     * @return true means has failed card, false otherwise
     */
    @SuppressLint("Recycle")
    boolean reportFailCards(List<T> cardData);

    /**
     * getIntelligentCards
     *
     * @param smartCardData cardData
     * @param windowSize      windowSize
     * @return getSortedCards
     */
    Optional<R> getIntelligentCards(List<T> smartCardData, int windowSize);

    /**
     * getIntelligentCards
     *
     * @param smartCardData   cardData
     * @param windowSize      windowSize
     * @param defaultCardSize defaultCardSize
     * @return getSortedCards
     */
    Optional<R> getIntelligentCards(List<T> smartCardData, int windowSize, String defaultCardSize);

    /**
     * getIntelligentCards
     *
     * @param smartCardData    cardData
     * @param windowSize       windowSize
     * @param defaultCardSize  defaultCardSize
     * @param specBusinessList businessList
     * @return getSortedCards
     */
    Optional<R> getIntelligentCards(List<T> smartCardData,
                               int windowSize,
                               String defaultCardSize,
                               ArrayList<String> specBusinessList);

    /**
     * getIntelligentCards: specWindowSizes is the windowsizes array by card priority.
     * [{"BusinessId":"Business","windowSize":[20,30,40]},{"BusinessId":"Business1","windowSize":
     * [20,30,40]},{"BusinessId":"BusinessId2","windowSize":[5,15,25]}]
     *
     * @param smartCardData       cardData
     * @param defaultWindowSize  default windowSize of card num
     * @param defaultCardSize    defaultCardSize
     * @param specBusinessList    set the business id list which stand by the sequence that cards
     *                           be folded.
     *                           If need keep three cards everyone,and first card occupy two lines
     *                           the array is [3,2,2,2,3]. If the second occupy one lines and others
     *                           one line,
     *                           the array is [2,3,1,3,3]. If the last occupy more than one lines
     *                           and others
     *                           one line, the array is [2,3,3,3,1].
     * @param specWindowSizes windowSize array of the cards which cards can be fold by business.
     * @return result
     */
    Optional<R> getIntelligentCards(List<T> smartCardData, int defaultWindowSize,
                               String defaultCardSize, ArrayList<String> specBusinessList,
                               int[] specWindowSizes);
}
