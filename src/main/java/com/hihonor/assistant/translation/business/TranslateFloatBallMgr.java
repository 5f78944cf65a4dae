/*
 * Drives the translation float ball: setting it up, building the event that shows or hides it, and
 * handling its clicks. init registers a close listener with the translation window manager,
 * creates a shared display condition and registers a dock-bar receiver. terminate drops the
 * listener and condition and unregisters the receiver. generateFloatBallMsgEvent must run after
 * init, because it writes the show flag into the condition that init creates. A click reads the
 * memory manager's status and bean, then hands off to the action manager or to a deep-link
 * activity.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.support.receiver.TransDockBarChangeReceiver;
import com.hihonor.assistant.translation.utils.ViewUtil;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 划词翻译穿戴浮球管理
 *
  */
public class TranslateFloatBallMgr extends ComponMgr {
    private static final String TAG = "TranslateFloatBallMgr";

    /**
     * Deep-link URI opened on a click when the loading bean's code is "1", so the source text is
     * handed to another page instead of being translated here.
     */
    private static final String DP_URL = "yoyo://com.hihonor.magicvoice/translate";

    /**
     * Sent as the "translate_resource" extra of the deep-link intent.
     */
    private static final String SRC_TYPE = "0";

    /**
     * Created lazily by generateFloatBallMsgEvent and then reused by every later event; terminate
     * does not clear it.
     */
    public FloatLifeCycleListener mFloatBallLifeCycle;

    /**
     * One instance is attached to every generated event, and each generate call overwrites its
     * show flag, so all events hold the latest value.
     */
    public TranslateCondition mTranslateCondition;


    /**
     * Registered with the translation window manager once per init cycle; getTransWinCloseListener
     * exposes it.
     */
    private FloatBallTransWinCloseListener mTransWinListener;

    private TransDockBarChangeReceiver dockBarChangeReceiver;


    @Override
    public void init(Context context) {
        // Each member is built only when null, so repeated init calls do not register a second
        // listener or receiver until terminate has cleared them.
        super.init(context);
        if (mTransWinListener == null) {
            LogUtil.info(TAG, "addWinCloseListener");
            mTransWinListener = new FloatBallTransWinCloseListener();
            TranslateManager.getInstance()
                    .getTranslationWindowMgr()
                    .addWinCloseListener(mTransWinListener);
        }
        if(mTranslateCondition == null){
            mTranslateCondition = new TranslateCondition();
        }
        if(dockBarChangeReceiver == null){
            dockBarChangeReceiver = new TransDockBarChangeReceiver();
            dockBarChangeReceiver.register();
        }
    }

    /**
     * The listener and condition are cleared so the next init builds new ones. The receiver is
     * unregistered and its reference cleared.
     */
    @Override
    public void terminate() {
        mTransWinListener = null;
        mTranslateCondition = null;
        if(dockBarChangeReceiver != null){
            dockBarChangeReceiver.unRegister();
            dockBarChangeReceiver = null;
        }
    }

    /**
     * Status 0 acts on the loading bean, status 1 on the finished bean, and any other status is
     * only logged.
     */
    public void floatBallOnClick() {
        TranslationMemMgr translationMemMgr = TranslateManager.getInstance().getTranslationMemMgr();
        if (translationMemMgr.getStatus() == 0) {
            TransDataBean loadingBean = translationMemMgr.getLoadingBean();
            LogUtil.info(TAG, "FloatBall showTransLoading:" + loadingBean.code);
            // Code "1" opens the deep link with the source text and start-page type 1; any other
            // code shows the loading view and starts translating the bean's source in its
            // activity.
            if (TextUtils.equals(loadingBean.code, "1")) {
                TranslateService.setIsShowMagicVoice(true);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DP_URL));
                intent.putExtra("translate_content", loadingBean.getSrc());
                intent.putExtra("translate_resource", SRC_TYPE);
                intent.putExtra("EXTRA_START_PAGE_TYPE", 1);
                // safeStartActivity is used because no installed activity may handle the deep-link
                // URI.
                ViewUtil.safeStartActivity(mContext, intent);
            } else {
                TranslateService.setIsShowMagicVoice(false);
                TranslateManager.getInstance().getTranslationActionMgr().showTransLoading(loadingBean);
                TranslateManager.getInstance()
                        .getTranslationActionMgr()
                        .startTranslate(loadingBean.getActivity(), loadingBean.getSrc(), null);
            }
        } else if (translationMemMgr.getStatus() == 1) {
            TransDataBean bean = TranslateManager.getInstance().getTranslationMemMgr().getBean();
            if (bean != null) {
                // Code "2" shows the network-error state instead of a result; any other code shows
                // the stored result.
                if (bean.getCode().equals("2")) {
                    TranslateManager.getInstance().getTranslationActionMgr().networkError();
                } else {
                    LogUtil.info(TAG, "FloatBall showTransResult:" + bean);
                    TranslateManager.getInstance().getTranslationActionMgr().showTransResult(bean);
                }
            } else {
                LogUtil.warn(TAG, "empty bean");
            }
        } else {
            LogUtil.warn(TAG, "FloatBall unknown:" + translationMemMgr.getStatus());
        }
    }

    /**
     * 穿戴浮球初始化标题、子标题内容，设置展示、隐藏Condition，设置回调、生命周期
     */
    public FloatBallMsgEvent generateFloatBallMsgEvent(String type, int businessId, BrainDataEntity data) {
        // The event takes the caller's type and businessId plus the entity's own business id.
        FloatBallMsgEvent floatBallMsgEvent =
                new FloatBallMsgEvent(type, businessId, data.getBusinessId());
        floatBallMsgEvent.setZygoteDisplayType(1);
        floatBallMsgEvent.setBusiness(data.getBusiness());
        // One resource string is the only title; the subtitle list is set but left empty.
        List<String> title = new ArrayList<>();
        title.add(mContext.getResources().getString(2131823243));
        floatBallMsgEvent.setTitles(title);
        List<String> subtitle = new ArrayList<>();
        floatBallMsgEvent.setSubTitles(subtitle);
        // The icon URL is set only when the entity's app-info JSON parses into an AppInfo; the
        // drawable resource below is set in every case.
        Optional<AppInfo> appInfo = JsonUtil.jsonToBean(data.getAppInfo(), AppInfo.class);
        if (appInfo.isPresent()) {
            String iconUrl = AppUtil.getIconUrl(appInfo.get());
            floatBallMsgEvent.setIconUrl(iconUrl);
        }
        floatBallMsgEvent.setIconRes(2131232559);
        // Only type "display" sets show to true; any other type, including null, sets false.
        mTranslateCondition.setShow("display".equals(type));
        floatBallMsgEvent.setCondition(mTranslateCondition);
        floatBallMsgEvent.setClickCallback(new TranslateClickCallbackImpl());
        floatBallMsgEvent.setCanJumpPageInHalfHideMode(true);
        String businessName = mContext.getString(2131823643);
        floatBallMsgEvent.setBusinessName(businessName);
        // The business name fills the first and third format arguments, with another resource
        // string between them.
        floatBallMsgEvent.setCloseDialogContent(mContext.getString(2131820862, businessName,
                mContext.getString(2131823641), businessName));
        // Reusing one lifecycle listener means every event reports to the same object.
        if (mFloatBallLifeCycle == null) {
            mFloatBallLifeCycle = new FloatLifeCycleListener();
        }
        floatBallMsgEvent.setLifeCycle(mFloatBallLifeCycle);
        floatBallMsgEvent.setReShowNeedAnim(false);
        return floatBallMsgEvent;
    }

    public FloatBallTransWinCloseListener getTransWinCloseListener() {
        return mTransWinListener;
    }
}
