/*
 * Declares the copy-recommend scene for the base MCP function, with all three check flags off and
 * only two reply texts.
 */
package com.hihonor.assistant.mcp.scene.practicalTools;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;

import java.util.HashMap;
import java.util.Map;

public class CopyRecommendMcpFunction extends BaseMcpFunction {
    public static final String COPY_RECOMMEND_REPLY_0000 =
            "好的，YOYO已为你开启复制直达提醒且会根据您复制内容，通过悬浮胶囊即时主动提供对应服务，提升效率。";
    /**
     * Unlike the 0000 text, this one does not say the reminder was just switched on; it only
     * describes what the feature does.
     */
    public static final String COPY_RECOMMEND_REPLY_0010 =
            "YOYO了解到，复制直达会根据你复制的内容，通过悬浮胶囊即时主动提供对应服务，提升效率，请注意查看。";

    @Override
    public Map<Integer, String> msgContent() {
        // Only keys 0 and 2 are filled, matching suffixes 0000 and 0010, so a lookup for key 1 or
        // 3 gets null from this map.
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(0, COPY_RECOMMEND_REPLY_0000);
        map.put(2, COPY_RECOMMEND_REPLY_0010);
        return map;
    }

    @Override
    public String getBusinessKey() {
        return "copyRecommend";
    }

    @Override
    public boolean needCheckSceneExist() {
        return false;
    }

    @Override
    public String getSceneKey() {
        return "yoyo_copyRecommend";
    }

    @Override
    public String getSceneName() {
        return "复制直达";
    }

    @Override
    public boolean needCheckAuthorization() {
        return false;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return false;
    }
}
