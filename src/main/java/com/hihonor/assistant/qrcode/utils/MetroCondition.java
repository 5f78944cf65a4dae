/*
 * Floating-ball show condition for the metro ride scene. The result depends only on a static
 * isShow flag: creating an instance resets it to true and setShow changes it. Because the flag is
 * static, every instance reads and writes the same value.
 */
package com.hihonor.assistant.qrcode.utils;

import com.hihonor.assistant.floatball.view.floatball.IShowCondition;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 悬浮球快速乘车条件显示类
 */
public class MetroCondition extends IShowCondition {

    public static final String TAG = "MetroCondition";

    public static final String LAUNCHER ="com.hihonor.android.launcher.unihome.UniHomeLauncher";

    //抽屉式桌面的componentName
    public static final String LAUNCHER_DRAWERS ="com.hihonor.android.launcher.drawer.DrawerLauncher";

    /**
     * Static, so a new MetroCondition resets the state for all existing instances too.
     */
    public static boolean isShow;

    /**
     * 构造时重置为显示
     */
    public MetroCondition() {
        isShow = true;
    }

    /**
     * 用以统计的业务名称
     * @return 业务名称
     */
    @Override
    public String businessName() {
        return "QRCodeMetro";
    }

    /**
     * 判断悬浮球是否满足该场景
     * @return 条件是否通过
     */
    @Override
    public boolean isConditionPass() {
        // The focused activity name is read only for the debug log; it does not affect the result.
        String componentName = ActivityUtil.getFocusActivityName();
        if(LogUtil.isDebuggable()){
            LogUtil.debug(TAG,"isConditionPass componentName "+componentName+" isShow "+isShow);
        }
        return isShow;
    }


    public void setShow(boolean show) {
        isShow = show;
    }
}
