package com.hihonor.assistant.cardsortmgr.assembly;

import com.hihonor.assistant.cardsortmgr.CardSortManager;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the raw card-source type and R the assembled type. Subclasses supply the assembly step.
 */
public abstract class Assembler<T, R> {
    public CardSortManager mCardSortManager;

    /**
     * Assemble is a templet method; Definition of implementing assembly action.
     *
     * @param cardSourceList the original data from cardSource.
     * @return assembled data.
     */
    public abstract ArrayList<R> assemble(List<T> cardSourceList);

    public void setCardSortManager(CardSortManager mCardSortManager) {
        this.mCardSortManager = mCardSortManager;
    }
}
