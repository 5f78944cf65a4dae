/*
 * Handles setting events for the yoyo_movie business, chosen by event type: 1 is a main-switch
 * click, 2 a request for child switches, and 3 a child-switch click. Before dispatching, it
 * creates the business switches through MovieBusinessHelper and fetches the detail switch list
 * that the handlers act on. A main-switch change spreads to every child switch and turns delivery
 * methods off when closing. It also copies the new state into a shared preference under the
 * performance key.
 */
package com.hihonor.assistant.movie.business.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.List;

/**
 * 电影业务点击开关后的逻辑
 *
 */
public class MovieSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "MovieSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "yoyo_movie";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:%s", event.toString());
        // Called on every event, before the detail list is read, whatever the event type.
        MovieBusinessHelper.createBusinessSwitch();
        List<ListTypeItem> list = MovieBusinessHelper.getDetailBusinessSwitch();
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        switch (event.getType()) {
            // 主开关点击回调
            case 1:
                // 通过key 和isOpen 来联动全局开关
                LogUtil.info(TAG, "handleMsg type：%s isOpen：%s", event.getType(),
                    event.isOpen());
                changeAllSwitch(event, list, utils);
                if (!event.isOpen()) {
                    // 关闭服务
                    MovieBusinessHelper.changeServiceDeliveryMethodsListState(false);
                }
                // Writes the main switch state under yoyo_movie_performance in the main-process
                // preference file, for both opening and closing.
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences",
                    "yoyo_movie_performance",
                    event.isOpen(),
                    "main_process");
                break;
            // 获取子开关回调
            case 2:
                extractedAiPluginEngineDisabled(event, list, utils);
                break;
            // 子开关点击回调
            case 3:
                String businessKey = event.getKey();
                // A child click with no key is logged and dropped, and no switch is changed.
                if (TextUtils.isEmpty(businessKey)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                List<ListTypeItem> typeItems;
                // Ticket-rush clicks act on their own list. Any other non-empty key is applied to
                // the movie detail list fetched above.
                if ("yoyo_movieTicketRush".equals(businessKey)) {
                    // 电影抢购
                    typeItems = MovieBusinessHelper.getMovieTicketRushList();
                } else {
                    // 电影
                    typeItems = list;
                }
                changeSwitchByKey(event, typeItems, businessKey);
                break;
            default:
                break;
        }
    }
}
