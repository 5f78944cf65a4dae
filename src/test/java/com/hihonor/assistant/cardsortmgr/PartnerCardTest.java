/*
 * Plays both the partner side and the launcher side against one DisplayCardProvider. The test
 * writes a PNG into the app's files directory, registers PartnerFiles to serve it, then calls
 * onDisplayCard as the calendar package with a request naming that picture's content URI. It then
 * switches the provider's calling package to the launcher, fetches the sorted card list, and opens
 * the picture URI found in the returned card's extras to check that it decodes. The calling
 * package is shared shadow state, so each call sees whichever package was set last.
 */
package com.hihonor.assistant.cardsortmgr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.RemoteViews;

import com.hihonor.assistant.calendar.CalendarDeviceApplication;
import com.google.gson.JsonParser;
import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.CardsResponse;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardsortmgr.contentprovider.DisplayCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A partner app (the calendar app) puts its card on the stack with a picture it serves from its own content
 * provider: the card manager copies the picture into its cache, and the launcher's next fetch gets the card,
 * with the cached picture to draw in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalendarDeviceApplication.class)
public class PartnerCardTest {
    /**
     * Authority under which DisplayCardProvider is registered and addressed by both provider
     * calls.
     */
    private static final String AUTHORITY = "com.hihonor.assistant.displaycard";

    /** The partner app's file provider (outside the assistant): serves the card picture it names. */
    public static class PartnerFiles extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = new File(getContext().getFilesDir(), uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the PNG type, whatever file it names.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void partnerCardWithItsPictureReachesTheLauncher() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "meeting.png"))) {
            // A 32 × 32 ARGB bitmap is written as PNG; the quality of 100 has no effect for this
            // lossless format.
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers the partner's file provider under the authority that the image URI below uses,
        // so that URI can be opened.
        Robolectric.setupContentProvider(PartnerFiles.class, "com.hihonor.calendar.cards");
        DisplayCardProvider provider = Robolectric.setupContentProvider(DisplayCardProvider.class, AUTHORITY);
        ShadowContentProvider caller = Shadow.extract(provider);
        // The display request has to appear to come from the calendar package, the same package as
        // the widgetPackage it names.
        caller.setCallingPackage("com.hihonor.calendar");
        Uri uri = Uri.parse("content://" + AUTHORITY);

        RemoteViews views = new RemoteViews(app.getPackageName(), android.R.layout.activity_list_item);
        views.setTextViewText(android.R.id.text1, "Team meeting 15:00");
        Bundle display = new Bundle();
        display.putParcelable("displayArg", new CardDispReqBuilder("calendar", "cal-2").type("today").operation(1)
                .widgetPackage("com.hihonor.calendar").cardRemoteViewsList(new ArrayList<>(List.of(new RemoteViewsDescriptor(views, "normal"))))
                .addImage(android.R.id.icon, Uri.parse("content://com.hihonor.calendar.cards/meeting.png"), "normal")
                .endTime(System.currentTimeMillis() + 3_600_000L).buildMulti());
        app.getContentResolver().call(uri, "onDisplayCard", null, display);

        // From here on the provider sees the launcher as caller, since the fetch comes from it.
        caller.setCallingPackage("com.hihonor.android.launcher");
        Bundle fetch = new Bundle();
        // Asks for at most 6 cards.
        fetch.putInt("cardStackReqArgLimit", 6);
        Bundle cards = app.getContentResolver().call(uri, "getSortedLimitCardList", null, fetch);

        List<String> ids = new ArrayList<>();
        for (Bundle card : cards.<Bundle>getParcelableArrayList("cardStackMultiReqResult")) {
            ids.add(card.getString("cardId"));
        }
        // The expected id is the business followed by the business id, so "calendar" + "cal-2"
        // gives "calendarcal-2".
        assertTrue(ids.toString(), ids.contains("calendarcal-2"));
        CardsResponse response = cards.getParcelable("cardStackReqResult");
        CardInfo shown = response.getCardInfoList().stream()
                .filter(card -> "cal-2".equals(card.getBusinessId())).findFirst().orElse(null);
        assertNotNull(shown);
        // IMAGE_URI holds a JSON object keyed by the view id as a string; the value for
        // android.R.id.icon is the picture's URI as returned to the launcher.
        String picture = JsonParser.parseString(shown.getExtras().get("IMAGE_URI")).getAsJsonObject()
                .get(String.valueOf(android.R.id.icon)).getAsString();
        // Opening and decoding the returned URI checks that the picture can be read back as a
        // bitmap, not just that a URI was returned.
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(picture))) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }
}
