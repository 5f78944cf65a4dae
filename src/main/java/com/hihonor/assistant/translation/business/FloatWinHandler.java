/*
 * Runs translation window updates on the main looper. Callers post messages whose what code
 * selects an action. handleMessage reads the current, loading and system beans from the
 * translation memory manager, then sends the work to the main window action object or to a
 * small-window helper. Small windows are found in a router keyed by the activity string in the
 * message data, where "0" stands for the main window. closeSystemTranslateActivity hides every
 * small window and empties the router, and a static callback receives the current bean for code 2.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.support.ITransViewWinAction;
import com.hihonor.assistant.translation.support.TransCallback;
import com.hihonor.assistant.translation.view.dumb.TranslateHelper;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayout;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayoutHelp;

import java.util.HashMap;

public class FloatWinHandler extends Handler {
    private static final String TAG = "FloatWinHandler";

    Context mContext;
    ITransViewWinAction floatWinMgr;

    TranslateHelper smallWinHelper ;
    //小窗路由，key为startActivity，用于区分配对关系
    HashMap<String,TranslateHelper> router = new HashMap<>();
    /**
     * Static, so one callback is shared by every handler instance; it is set through
     * setOnUpdateSrc and called only for code 2, when it is not null.
     */
    private static TransCallback<TransDataBean> onUpdate = null;


    public FloatWinHandler(Context context, ITransViewWinAction floatWinMgr) {
        // Bound to the main looper, so all window calls run on the UI thread.
        super(context.getMainLooper());
        mContext = context;
        this.floatWinMgr = floatWinMgr;

    }

    public void addRouter(String activity,TranslateHelper helper){
        // A second helper for the same activity key replaces the first one.
        router.put(activity,helper);
    }

    public void removeRouter(String activity){
        // Removing an unknown activity key does nothing.
        if(router.containsKey(activity)){
            router.remove(activity);
        }
    }
    @Override
    public void handleMessage(@NonNull Message msg) {
        LogUtil.info(TAG, "FloatWinHandler handleMessage:" + msg.what);
       // All three beans are fetched for every message, even when the case uses none of them.
       TransDataBean bean = TranslateManager.getInstance().getTranslationMemMgr().getBean();
        TransDataBean temp = TranslateManager.getInstance().getTranslationMemMgr().getLoadingBean();
        TransDataBean sysBean = TranslateManager.getInstance().getTranslationMemMgr().getSysBean();
        switch (msg.what) {
            case 1: //翻译结果
                // Code 1 shows the result only when a current bean exists.
                if (TranslateManager.getInstance().getTranslationMemMgr().getBean() != null)
                    floatWinMgr.onShowTransResult(bean);
                break;
            case 0: //显示动图
                floatWinMgr.onShowTransLoading(temp);
                break;
            case 11: {
                // A missing closeType defaults to 1, and the main window is hidden only if
                // WindowMgr reports it as shown.
                int cloType = msg.getData().getInt("closeType",1);
                if (WindowMgr.isShown()) {
                    floatWinMgr.hideTranslationWindow("0",cloType);
                }
                break;
            }
            case 10:
                floatWinMgr.onNetworkError( bean);
                break;
            case 9:
                // Code 9 resets the window to its default status with a state-change animation.
                floatWinMgr.setTranslationWindowStatus(TranslationLinearLayoutHelp.getDefaultWindowStatus(), TranslationLinearLayout.AnimInterpolatorStatus.ANIMATE_TYPE_CHANGE_STATE);
                break;
            case 12:
                floatWinMgr.onShowTransResult(sysBean);
                break;
            case 14:  //小窗显示结果

                // Code 14 fills the small window named by the message's activity with the system
                // bean.
                showSmallResult(msg, sysBean);
                break;
            case 15:  //收到消息关闭小窗
                Bundle data = msg.getData();
                if (data != null) {
                    int closeType = data.getInt("closeType",1);
                    String activity = data.getString("activity","0");
                    // Example: an activity of "0", an empty one, or a missing one (which defaults
                    // to "0") closes the main window; any other value is looked up in the router.
                    if(TextUtils.isEmpty(activity) || activity.equals("0")  ){
                        //非小窗
                        floatWinMgr.hideTranslationWindow("0",closeType);
                    }else{
                        smallWinHelper = router.get(activity);
                        // The watchdog is fed for the activity even when no helper is registered
                        // for it.
                        TranslateManager.getInstance().getTransLationWatchDog().feedDog(activity);
                        if(smallWinHelper!= null ){
                            smallWinHelper.hideTranslationWindow(closeType);

                        }
                    }

                }
                break;
            case 16:
                Bundle dataError = msg.getData();
                // Without data, the message is dropped.
                if (dataError == null) {
                    return;
                }
                String activity = dataError.getString("activity","0");
                // Unlike code 15, an empty activity string is not treated as the main window here;
                // it goes to the router lookup and, with no helper, nothing is shown.
                if(TextUtils.equals("0",activity) ){
                    floatWinMgr.onNetworkError(bean);

                }else{
                    smallWinHelper = router.get(activity);

                    if(smallWinHelper!= null ){
                        smallWinHelper.showSysNetworkError();
                    }
                }

                break;
            case 17:
                closeSystemTranslateActivity();
                break;
            case 2:
                // Code 2 hands the current bean to the registered callback.
                if (onUpdate != null) {
                    onUpdate.onSuccess(bean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示小窗内容
     */
    private void showSmallResult(@NonNull Message msg, TransDataBean bean) {
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }
        String activity = data.getString("activity","0");
        smallWinHelper = router.get(activity);
        // An unknown activity key yields no helper, so the message is dropped with a log line.
        if(smallWinHelper == null ){
            LogUtil.info(TAG,"smallWinMgr is null");
            return;
        }
        LogUtil.info(TAG, "handleMessage sysSmallShowTransResult: " + activity);
        smallWinHelper.fillContent(bean);
    }


    /**
     * 关闭所有小窗并清空路由
     */
    public void closeSystemTranslateActivity() {
        // Each helper is closed with type 1 before the router is cleared, so later small-window
        // messages find no route until addRouter registers helpers again.
        router.forEach((k,v)->{
            v.hideTranslationWindow(1);
        });
        router.clear();
    }

    public static void setOnUpdateSrc(TransCallback<TransDataBean> onCallback) {
        onUpdate = onCallback;
    }


}
