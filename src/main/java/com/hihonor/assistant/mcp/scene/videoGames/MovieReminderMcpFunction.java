/*
 * Configures the movie and show entry-reminder scene as a BaseMcpFunction subclass. It supplies
 * fixed business and scene keys, a table of eight reply texts keyed 0 to 7, and flags that ask for
 * card-set and authorization checks but not a scene check. Authorization counts as done only when
 * the account is logged in and the stored bind status is 2. Otherwise makeAuthorizationCommand
 * offers a jump to the binding activity, either as a link command or as an extra item on an
 * existing card, and registers the matching Intent.
 */
package com.hihonor.assistant.mcp.scene.videoGames;

import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.mcp.mcpdataschema.Command;
import com.hihonor.assistant.mcp.mcpdataschema.DestAction;
import com.hihonor.assistant.mcp.mcpdataschema.ListCardItem;
import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.movie.activity.MovieAuthJumpActivity;
import com.hihonor.assistant.movie.business.account.base.AccountHelper;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MovieReminderMcpFunction extends BaseMcpFunction {
    /**
     * Every suffix starts with 0, so only three binary digits vary and the keys in msgContent stay
     * within 0 to 7, e.g. 0110 gives 6.
     */
    public static final String MOVIE_REMINDER_MCP_REPLY_0000 = "好的，YOYO已为你开启观演提醒。绑定手机号后，即可在桌面"
            + "动态接收电影票、演出门票的入场提醒。";

    public static final String MOVIE_REMINDER_MCP_REPLY_0001 = "好的，YOYO已为你开启观演提醒。会根据您在猫眼、淘票票、大"
            + "麦应用购买的电影票、演出门票提供入场提醒。如您是在猫眼购入，需要先绑定手机号。";

    public static final String MOVIE_REMINDER_MCP_REPLY_0010 = "观演提醒服务已开启，YOYO检测到你未绑定手机号，绑定后即可根据"
            + "你的购票信息提供入场提醒。";

    public static final String MOVIE_REMINDER_MCP_REPLY_0011 = "观演提醒服务已开启，YOYO检测到你未绑定猫眼手机号，绑定后即"
            + "可根据购票信息提供入场提醒。";

    public static final String MOVIE_REMINDER_MCP_REPLY_0100 = "好的，YOYO已为你开启观演提醒。后续将根据你的购票信息，为你"
            + "提供入场前的贴心提醒。";

    public static final String MOVIE_REMINDER_MCP_REPLY_0101 = "好的，YOYO已为你开启观演提醒。后续会根据购买的电影票、演出"
            + "门票为你在桌面卡片提供入场服务提醒。";

    public static final String MOVIE_REMINDER_MCP_REPLY_0110 = "好的，已为你添卡到桌面。观演提醒服务已开启，YOYO会根据你的"
            + "电影票或演出门票信息，为你提供入场前的贴心提醒。";

    public static final String MOVIE_REMINDER_MCP_REPLY_0111 = "观演提醒服务已开启，YOYO会根据你买的电影票、演出门票信息，"
            + "为你在桌面卡片提供入场服务提醒。";

    @Override
    public String getBusinessKey() {
        return "movie";
    }

    @Override
    public String getSceneKey() {
        return "yoyo_movie";
    }

    @Override
    public String getSceneName() {
        return "观演提醒";
    }

    @Override
    public Map<Integer, String> msgContent() {
        // A new map is built on each call, so callers can change it without affecting later calls.
        Map<Integer, String> replyMap = new HashMap<>();

        // Keys are the binary status code named by each reply's suffix
        replyMap.put(0,
                MOVIE_REMINDER_MCP_REPLY_0000);
        replyMap.put(1,
                MOVIE_REMINDER_MCP_REPLY_0001);
        replyMap.put(2,
                MOVIE_REMINDER_MCP_REPLY_0010);
        replyMap.put(3,
                MOVIE_REMINDER_MCP_REPLY_0011);
        replyMap.put(4,
                MOVIE_REMINDER_MCP_REPLY_0100);
        replyMap.put(5,
                MOVIE_REMINDER_MCP_REPLY_0101);
        replyMap.put(6,
                MOVIE_REMINDER_MCP_REPLY_0110);
        replyMap.put(7,
                MOVIE_REMINDER_MCP_REPLY_0111);

        return replyMap;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    @Override
    public boolean checkAuthStatus() {
        // The login check runs first, so a logged-out account returns false without reading the
        // stored bind status.
        if (!AccountHelper.isHonorAccountLogin()) {
            return false;
        }

        int movieBindStatus = MovieMmkvManager.getInstance().getBindStatus("bindStatus");
        LogUtil.info(TAG, "movieBindStatus: %d", movieBindStatus);
        // Only the exact value 2 counts as bound; every other stored value leaves authorization
        // unmet.
        return movieBindStatus == 2;
    }

    /**
     * The scene-existence check is off, while the card-set and authorization checks are on.
     */
    @Override
    public boolean needCheckSceneExist() {
        return false;
    }

    @Override
    public boolean needCheckAuthorization() {
        return true;
    }

    @Override
    public void makeAuthorizationCommand(Context context, String sceneName, String movieId, boolean needChangePage) {
        // If a card command is already in the result, the bind entry is added to that card as a
        // list item instead of as a separate link command.
        if (!getResultData().hasTypeCommand("card")) {
            Command openSceneCommand = new Command("link");
            openSceneCommand.body.destAction.type = "intent";
            openSceneCommand.body.destAction.intentId = "jumpToMovieAuthActivity";
            addCommand(openSceneCommand);
        } else {
            ListCardItem itemB = new ListCardItem("ListCard_B");
            itemB.enable = true;
            itemB.title = "绑定猫眼APP";
            DestAction itemBClick = new DestAction("intent");
            itemBClick.intentId = "jumpToMovieAuthActivity";
            itemB.itemActionClick = itemBClick;
            findCardCommand().addYoYoCard(itemB);
        }

        // The Intent is registered under the same id that the command or card item points to,
        // which links the click to this activity. FLAG_ACTIVITY_NEW_TASK is needed because the
        // Intent is built from ContextUtils.getContext() rather than from an Activity context.
        Intent jumpToMovieIntent = new Intent(ContextUtils.getContext(), MovieAuthJumpActivity.class);
        jumpToMovieIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        executeMcpDataBuilder.addIntentAction("jumpToMovieAuthActivity", jumpToMovieIntent);
    }
}
