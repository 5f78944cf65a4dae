package com.hihonor.assistant.cardsortmgr.database;

import static org.junit.Assert.assertEquals;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A card's extras are read again after each change: a value put into them, or a whole new set, is what
 * the next read gives, and a later put builds on the new set.
 */
@RunWith(RobolectricTestRunner.class)
public class CardSortEntityExtrasTest {
    @Test
    public void extrasReadAfterAChangeGiveTheNewValue() {
        CardSortEntity card = new CardSortEntity();
        card.setExtras6("{\"uuid\":\"u1\"}");
        assertEquals("u1", card.getUuid().get());

        card.putExtra6("uuid", "u2");
        assertEquals("u2", card.getUuid().get());

        card.setExtras6("{\"uuid\":\"u3\"}");
        assertEquals("u3", card.getUuid().get());
        card.putExtra6("languageTag", "en");
        CardSortEntity stored = new CardSortEntity();
        stored.setExtras6(card.getExtras6());
        assertEquals("u3", stored.getUuid().get());
        assertEquals("en", stored.getLanguageTag().get());
    }
}
