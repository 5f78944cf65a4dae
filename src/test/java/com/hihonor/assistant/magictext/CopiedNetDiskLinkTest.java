package com.hihonor.assistant.magictext;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A copied net-disk share link delivered by the engine to the copied-text plugin: it is offered as a net-disk
 * share under the net-disk title, keeping the link, with "open in the net-disk app", copy and share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopiedNetDiskLinkTest {
    @Test
    public void copiedShareLinkIsOfferedToOpenInTheNetDiskApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        new com.hihonor.assistant.translation.PluginEntry().loadPlugin(app); // loaded with it at the program's start
        for (int i = 0; i < 50 && !TranslateManager.getInstance().hasInit(); i++) {
            Thread.sleep(100);
        }
        String link = "https://pan.baidu.com/s/1abcDEF";
        JsonObject data = new JsonObject();
        data.add("recommendData", JsonParser.parseString("{\"entityType\":\"url_baiduNetDiskUrl\",\"text\":\"" + link
                + "\",\"clipboard\":\"链接: " + link + " 提取码: x1y2\",\"topAppName\":\"com.tencent.mm\","
                + "\"serviceList\":[\"baiduNetDisk\",\"copy\",\"share\"]}"));
        BrainDataEntity entity = new BrainDataEntity();
        entity.setAction("loading");
        entity.setBusiness("netDisk");
        entity.setBusinessId("copy-4");
        entity.setData(data);

        ((YoYoPlugin) new PluginEntry().loadPlugin(app)).handleBrainData(Collections.singletonList(entity));

        FloatBallMsgEvent offer = NetDiskManager.getInstance().getMsgCacheManager().getFloatBallMsgEventCache();
        assertEquals("copyRecommend_networkDisk", offer.getBusiness());
        HeaderBean header = offer.getExtra().getParcelable("headerBean");
        assertEquals(app.getString(R.string.string_url_baidu_netdisk), header.getTitle());
        assertEquals(link, header.getContent());
        List<PopItemBean> actions = offer.getExtra().getParcelableArrayList("list");
        assertEquals(Arrays.asList("baiduNetDisk", "copy", "share"),
                actions.stream().map(PopItemBean::getKey).collect(Collectors.toList()));
    }
}
