/*
 * Maps operation codes onto one global integer setting: code 4 sets it to 0, code 8 sets it to 1,
 * and any other code leaves it alone. When the setting has never been written,
 * getCardSetCurrentState returns -1.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.provider.Settings;

import com.hihonor.assistant.utils.ContextUtils;

/**
 * 负责系统设置修改卡片状态的辅助类
 */
public class CardSetSettingsHelper {

    /**
     * 根据域设置更新当前卡片状态。
     *
     * @param operateType 当前操作类型。
     */
    public static void handleOperator(int operateType) {
        if (operateType == 4) {
            // Reads the current value first and writes only when it differs from the target, so
            // repeated calls with the same code do not rewrite the setting.
            if (getCardSetCurrentState() != 0) {
                Settings.Global.putInt(ContextUtils.getContext().getContentResolver(),
                        "assistant_card_stack_exist_state", 0);
            }
        } else if (operateType == 8) {
            if (getCardSetCurrentState() != 1) {
                Settings.Global.putInt(ContextUtils.getContext().getContentResolver(),
                        "assistant_card_stack_exist_state", 1);
            }
        }
    }

    /**
     * 得到当前卡片堆栈设置的状态。
     *
     * @return 当前卡片堆栈设置的状态。
     */
    public static int getCardSetCurrentState() {
        return Settings.Global.getInt(ContextUtils.getContext().getContentResolver(),
                "assistant_card_stack_exist_state", -1);
    }
}
