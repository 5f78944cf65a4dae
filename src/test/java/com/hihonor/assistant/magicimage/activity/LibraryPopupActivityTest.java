package com.hihonor.assistant.magicimage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.widget.PopupWindow;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The gallery recognises a net-disk share link in a picture and opens the image popup on it: the link's share
 * text is put on the clipboard (the net-disk app reads it there) and the popup offers the net-disk app, copy and
 * share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class LibraryPopupActivityTest {
    @Test
    public void netDiskLinkInAPictureOffersItsActions() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        Settings.Global.putInt(app.getContentResolver(), "intelliability_enabled", 1);
        ShadowSystemProperties.override("msc.config.magic.version", "8.0"); // the system's version property
        String share = "链接: https://pan.baidu.com/s/1abcDEF 提取码: x1y2";
        Intent intent = new Intent(app, LibraryPopupActivity.class)
                .putExtra("text", "https://pan.baidu.com/s/1abcDEF")
                .putExtra("originalText", share)
                .putExtra("type", "url_baiduNetDiskUrl")
                .putStringArrayListExtra("serviceList", new ArrayList<>(Arrays.asList("baiduNetDisk", "copy", "share")));

        ActivityController<LibraryPopupActivity> controller =
                Robolectric.buildActivity(LibraryPopupActivity.class, intent).create().start().resume();
        // the popup is posted until the screen is laid out; its enter animation, posted after it, loads an
        // interpolator by the numeric anim id 0x7f01001b, which Debian's aapt can't give (README)
        assertThrows(Resources.NotFoundException.class, controller::visible);
        LibraryPopupActivity activity = controller.get();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(share, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Arrays.asList("baiduNetDisk", "copy", "share"),
                activity.itemBeans.stream().map(PopItemBean::getKey).collect(Collectors.toList()));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
    }
}
