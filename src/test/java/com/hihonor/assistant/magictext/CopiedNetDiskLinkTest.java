package com.hihonor.assistant.magictext;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.magictext.receiver.CopiedLinkBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;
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
        CopiedLinkBall.agree(); // the user has agreed; translation is set up at the program's start
        String link = "https://pan.baidu.com/s/1abcDEF";

        CopiedLinkBall.deliver("{\"entityType\":\"url_baiduNetDiskUrl\",\"text\":\"" + link
                + "\",\"clipboard\":\"链接: " + link + " 提取码: x1y2\",\"topAppName\":\"com.tencent.mm\","
                + "\"serviceList\":[\"baiduNetDisk\",\"copy\",\"share\"]}");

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
