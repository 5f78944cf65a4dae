package com.hihonor.assistant.magictext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.magictext.receiver.CopiedLinkBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A copied mobile number delivered by the engine to the copied-text plugin: it is offered as a number (call, text,
 * copy), and since the contacts app (another program, stood in for by a test provider under its authority) already
 * knows the number, "save to contacts" is not offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopiedPhoneNumberTest {
    /** The contacts app's phone lookup: every number belongs to Zhang San. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(Arrays.stream(projection).map(column -> "display_name".equals(column) ? "Zhang San" : 0)
                    .toArray());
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
    public void copiedKnownNumberIsOfferedForCallsAndTextsButNotSaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        CopiedLinkBall.agree(); // the user has agreed; translation is set up at the program's start

        CopiedLinkBall.deliver("{\"entityType\":\"phoneNum_mobilePhone\","
                + "\"text\":\"13800138000\",\"clipboard\":\"13800138000\",\"topAppName\":\"com.tencent.mm\","
                + "\"serviceList\":[\"contact\",\"call\",\"sms\",\"copy\"]}");

        FloatBallMsgEvent offer = NetDiskManager.getInstance().getMsgCacheManager().getFloatBallMsgEventCache();
        assertEquals("copyRecommend_number", offer.getBusiness());
        List<PopItemBean> actions = offer.getExtra().getParcelableArrayList("list");
        assertEquals(Arrays.asList("call", "sms", "copy"),
                actions.stream().map(PopItemBean::getKey).collect(Collectors.toList()));
    }
}
