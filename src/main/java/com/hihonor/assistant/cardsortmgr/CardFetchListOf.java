/*
 * Builds an unmodifiable list from exactly eight non-null elements for constant lists.
 */
package com.hihonor.assistant.cardsortmgr;

import java.util.List;

final class CardFetchListOf {

    private CardFetchListOf() {
    }

    public static <E> List<E> of(E e0, E e1, E e2, E e3, E e4, E e5, E e6, E e7) {
        return CardFetchUnmodifiableList.unmodifiableList(new Object[]{e0, e1, e2, e3, e4, e5, e6, e7});
    }
}
