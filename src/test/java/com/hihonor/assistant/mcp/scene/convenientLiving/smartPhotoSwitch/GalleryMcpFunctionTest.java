package com.hihonor.assistant.mcp.scene.convenientLiving.smartPhotoSwitch;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.mcp.McpAgent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The gallery app (another program, stood in for by a test provider under its authority, present when
 * the program starts) reports highlights and "on this day" as supported: the agent's MCP calls turn both photo scenes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GalleryMcpFunctionTest.WithGallery.class)
public class GalleryMcpFunctionTest {
    /** The program, started on a device where the gallery app is installed. */
    public static class WithGallery extends AssistantApplication {
        @Override
        public void onCreate() {
            ProviderInfo info = new ProviderInfo();
            info.authority = "com.android.gallery3d.provider.GallerySettingsProvider.provider";
            Robolectric.buildContentProvider(GallerySettings.class).create(info);
            super.onCreate();
        }
    }

    /** The gallery's settings provider: one row telling which smart-photo data it offers. */
    public static class GallerySettings extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"enable", "cardType", "dataType", "position"});
            cursor.addRow(new Object[]{1, "card", "story,previous", "1"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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
    public void agentTurnsThePhotoScenesOnWhenTheGallerySupportsThem() throws Exception {
        Application app = McpAgent.start();

        for (String scene : new String[]{"Gallery", "previousToday"}) {
            String answer = McpAgent.turnOn(app, scene);
            assertTrue(answer, answer.contains("\"result\":true"));
            assertTrue(answer, SwitchAbilityUtils.getSwitchStates(scene));
        }
    }
}
