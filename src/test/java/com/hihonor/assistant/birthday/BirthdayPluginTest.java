/*
 * Builds one engine record whose data holds today's group with a single person, hands it to the
 * birthday plugin, then polls the card cache until the record appears. The stored data is read
 * back through BirthdayUtils for the card's contacts. The plugin's widget turns the same data into
 * remote views, which are inflated and searched for visible text.
 */
package com.hihonor.assistant.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.birthday.model.ContactsEntity;
import com.hihonor.assistant.birthday.utils.BirthdayUtils;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * A contact whose birthday is today reaches the birthday plugin as the engine delivers it: the
 * reminder is kept as the card of its business id, and the card's contacts are that person. The widget
 * builds the card in both sizes, and each applies into a launcher's frame showing the birthday's day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class BirthdayPluginTest {
    @Test
    public void contactsBirthdayBecomesReminderCardData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject person = new JsonObject();
        person.addProperty("personId", "17");
        person.addProperty("name", "Li Lei");
        person.addProperty("uri", "content://com.android.contacts/contacts/lookup/17");
        person.addProperty("bdayType", 0);
        JsonArray persons = new JsonArray();
        persons.add(person);
        JsonObject today = new JsonObject();
        today.addProperty("time", System.currentTimeMillis());
        today.add("persons", persons);
        JsonArray contactList = new JsonArray();
        contactList.add(today);
        JsonObject data = new JsonObject();
        data.add("contactList", contactList);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("birthday");
        entity.setBusinessId("birthday_B1");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        // The card lives 86,400,000 ms past now, that is 24 × 60 × 60 × 1000, one day.
        entity.setEndTime(System.currentTimeMillis() + 86_400_000L);
        entity.setData(data);

        // The result is polled for rather than read at once, since the store is not assumed to
        // have happened when this call returns.
        plugin.handleBrainData(Collections.singletonList(entity));

        Optional<BrainDataEntity> stored = Optional.empty();
        // Up to 50 rounds of idling the main looper, each followed by a 100 ms sleep on a miss,
        // give about 5 s before the presence assertion fails.
        for (int i = 0; i < 50 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("birthday_B1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        assertEquals("display", stored.get().getAction());
        List<ContactsEntity.ContactList.Persons> cardContacts =
                BirthdayUtils.getCardContacts(stored.get().getData());
        assertEquals(1, cardContacts.size());
        assertEquals("Li Lei", cardContacts.get(0).getName());

        // The second argument is an empty JSON object. Two descriptors are expected, one per card
        // size, each with its own sizeDescribe.
        List<RemoteViewsDescriptor> cards = plugin.getAppWidget(stored.get()).get()
                .constructRemoteViewsList(stored.get().getData(), new JsonObject());
        assertEquals(2, cards.size());
        // The expected day text comes from the same time value the record carried, formatted by
        // BirthdayUtils.parseDay.
        String day = BirthdayUtils.parseDay(today.get("time").getAsLong());
        for (RemoteViewsDescriptor card : cards) {
            // Each descriptor's remote views are inflated against a new FrameLayout parent, the
            // way a launcher frame would take them.
            View shown = card.remoteViews.apply(context, new FrameLayout(context));
            List<String> texts = new ArrayList<>();
            collectTexts(shown, texts);
            assertTrue(card.sizeDescribe + " " + texts, texts.contains(day));
            // Exactly three visible texts are expected per size. The size name and the collected
            // texts go into the failure message, so a mismatch shows which layout failed.
            assertEquals(card.sizeDescribe + " " + texts, 3, texts.size());
        }
    }

    /**
     * Walks the tree depth first and collects the text of every visible TextView in layout order.
     * A view that is GONE or INVISIBLE is skipped with its whole subtree, so hidden children count
     * toward neither assertion.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
