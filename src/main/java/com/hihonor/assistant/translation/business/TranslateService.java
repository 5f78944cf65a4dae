/*
 * Routes each incoming BrainDataEntity by its action string to a handler that updates the shared
 * translation memory manager, drives the translation window through the TranslateManager
 * singleton, and shows or removes the floating ball by sending float-ball events. handleBrainData
 * is the entry point: it registers this instance, refreshes floatBallMgr, drops every action
 * except "recommend" until the manager reports init, and stores the entity before dispatching.
 * Handlers share mTransDataBean, the last accepted translation data, plus the static page flags,
 * and loadingMessage and displayMessage put entities into the inherited cache that the night-mode
 * path reads back. floatBallMgr is assigned only in handleBrainData, so handleBusinessChangeData,
 * redisplayFloatBall and hideFloatBall rely on at least one earlier handleBrainData call.
 */
package com.hihonor.assistant.translation.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.servicesbus.serviceprovider.IMagicTextServiceProvider;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.utils.BrainDataEntityHelper;
import com.hihonor.assistant.translation.utils.ViewUtil;
import com.hihonor.assistant.translation.view.dumb.DumbTranslationActivity;
import com.hihonor.assistant.translation.view.dumb.TranslationActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Optional;

@BusinessAnnotation(business = "plugin")
public class TranslateService extends AbstractBusinessService {
    private static final String TAG = "TranslateService";

    /**
     * Set again from the TranslateManager singleton at the start of every handleBrainData call,
     * including calls that are then rejected; other paths only read it.
     */
    private TranslateFloatBallMgr floatBallMgr;

    /**
     * 加载或进入翻译页面时置为true，离开翻译页面时置为false
     */
    public static boolean reInActivity = true;

    // 加载或进入翻译页面后将yoyoTransInit置为true
    public static boolean yoyoTransInit = false;

    /**
     * 是否正在唤起魔法语音
     */
    private static boolean isShowMagicVoice = false;

    /**
     * While the flag is true, outActivity leaves a visible float ball in place instead of sending
     * its disappear event. Locks on the class, not on the instance that handleBrainData locks.
     */
    public static synchronized void setIsShowMagicVoice(boolean isShowMagicVoice) {
        if (isShowMagicVoice != TranslateService.isShowMagicVoice) {
            TranslateService.isShowMagicVoice = isShowMagicVoice;
        }
    }

    /**
     * Last translation data accepted by a handler. inActivity and outActivity copy its src into a
     * newer bean whose src differs, so the source text carries over between page triggers.
     */
    private TransDataBean mTransDataBean;

    /**
     * Latest entity passed to handleBrainData; redisplayFloatBall and hideFloatBall build their
     * events from it rather than from fresh data.
     */
    private BrainDataEntity mBrainDataEntity;

    /**
     * The manager becomes the inherited brainDataCacheManager field, which loadingMessage and
     * displayMessage fill and handleUIModeChange reads by business id.
     */
    public TranslateService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * Synchronized, so at most one entity at a time is dispatched on this instance and the
     * handlers never interleave their writes to mTransDataBean.
     */
    @Override
    public synchronized void handleBrainData(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            return;
        }
        // Done before the init check, so even an entity that is then dropped still registers this
        // service and refreshes floatBallMgr.
        TranslateManager.getInstance().setTranslateService(this);
        floatBallMgr = TranslateManager.getInstance().getTranslateFloatBallMgr();

        String action = brainDataEntity.getAction();
        // Until init completes, only "recommend" gets through, since it just reposts a
        // notification; any other action returns here without being stored.
        if (!TranslateManager.getInstance().hasInit()
                && !"recommend".equals(action)) {
            LogUtil.info(TAG, "TranslateManager hasn't init");
            return;
        }
        // 重置
        TranslateManager.getInstance().setMessageHandle(false);
        LogUtil.info(TAG, "TranslateService handleBrainData action:" + action);
        // Stored and handed to the memory manager before the switch, so it stays the latest entity
        // even when the chosen handler returns early.
        mBrainDataEntity = brainDataEntity;
        TranslateManager.getInstance().getTranslationMemMgr().setBrainDataEntity(mBrainDataEntity);
        // An unknown action is only logged; the entity is still kept in mBrainDataEntity from the
        // step above.
        switch (action) {
            case "reTranslation":
                translatingMessage(brainDataEntity);
                break;
            case "loading":
                // Only "loading" turns the message-handle flag back on after the reset done for
                // every action.
                TranslateManager.getInstance().setMessageHandle(true);
                loadingMessage(brainDataEntity);
                break;
            case "display":
                displayMessage(brainDataEntity);
                break;
            case "changeLanguage":
                onChangeLang(brainDataEntity);
                break;
            case "inTranslationPageTrigger":
                inActivity(brainDataEntity);
                break;
            case "outTranslationPageTrigger":
                outActivity(brainDataEntity);
                break;
            case "recommend":
                recommend(brainDataEntity);
                break;
            case "finish":
                closeSystemTranslate(brainDataEntity);
                break;
            case "systemTranslate":
                sysTranslated(brainDataEntity);
                break;
            case "outSystemTranslationPageTrigger":
                outSystemActivity(brainDataEntity);
                break;
            default:
                LogUtil.error(TAG, "Unknown action:" + action);
        }
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // The base class handles the message before the null check, so it is also called with
        // null.
        super.handleBusinessChangeData(businessChangeMsgEntity);
        if (businessChangeMsgEntity == null) {
            LogUtil.error(TAG, "handleBusinessChangeData: data is null");
            return;
        }

        String changeMode = businessChangeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);

        // Night-mode change is the only handled mode; any other mode is just logged.
        switch (changeMode) {
            case "uiModeNightChanged":
                handleUIModeChange(businessChangeMsgEntity);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
        }
    }

    /**
     * 暗夜模式切换
     */
    private void handleUIModeChange(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // Needs an entity cached earlier under the same business id; without one there is no data
        // to rebuild the ball from.
        Optional<BrainDataEntity> brainDataEntityOptional = brainDataCacheManager.get(
                businessChangeMsgEntity.getBusinessId());
        if (!brainDataEntityOptional.isPresent()) {
            LogUtil.warn(TAG, "handleLocalChange brainDataEntity is null");
            return;
        }
        // Three cases: a shown ball is redrawn at once, a hidden ball is redrawn later or flagged
        // for later, and any other status is ignored.
        TranslateBallStatusManager.Status status = TranslateManager.getInstance().
                getTranslateBallStatus().getStatus();
        if (status == TranslateBallStatusManager.Status.SHOW) {
            LogUtil.info(TAG, "translateBall is SHOW");
            reShowFloatBall(brainDataEntityOptional);
        } else if (status == TranslateBallStatusManager.Status.HIDE) {
            LogUtil.info(TAG, "translateBall is HIDE");
            TransDataBean transDataBean = BrainDataEntityHelper.getTranslationData(
                    brainDataEntityOptional.get());
            // Without a non-empty current page there is nothing to compare against the top
            // activity, so nothing is done.
            if (transDataBean == null || TextUtils.isEmpty(transDataBean.getCurpage())) {
                return;
            }
            String currentPackage = ViewUtil.getTopActivityComponentName();
            LogUtil.info(TAG, "topActivity:" + currentPackage);
            // If the page the data was built for is still on top, the ball is redrawn after 1200
            // ms, and only if the translation window is still not shown by then. Otherwise the
            // need_redisplay preference is set, and inActivity reads and clears it on the next
            // page entry.
            if (transDataBean.getCurpage().equals(currentPackage)) {
                // Posts on the calling thread's looper, so this path needs a thread that has one.
                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(() -> {
                    if (!WindowMgr.isShown()) {
                        reShowFloatBall(brainDataEntityOptional);
                    }
                }, 1200L);
            } else {
                // Same file, key and process name that inActivity reads back and resets to false.
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                        "common_service_sp", "need_redisplay",
                        true, "service_process");
            }
        } else {
            LogUtil.info(TAG, "floatBall destroy ignore");
        }
    }

    private void reShowFloatBall(Optional<BrainDataEntity> brainDataEntityOptional) {
        // An existing listener gets a disappear event first and is then dropped, so the display
        // event below starts from no listener. The Optional is read with get(), so callers must
        // have checked it is present, as handleUIModeChange does.
        if (floatBallMgr.mFloatBallLifeCycle != null) {
            FloatBallMsgEvent eventDisappear = floatBallMgr.
                    generateFloatBallMsgEvent("disappear", 4,
                            brainDataEntityOptional.get());
            sendFloatBallMsg(eventDisappear);
            floatBallMgr.mFloatBallLifeCycle = null;
        }

        FloatBallMsgEvent eventDisplay = floatBallMgr.
                generateFloatBallMsgEvent("display", 1,
                        brainDataEntityOptional.get());
        sendFloatBallMsg(eventDisplay);
    }

    // 关闭小艺翻译图标和翻译窗口
    private void closeSystemTranslate(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "closeSystemTranslate");
        // Removes the ball and then closes the window, both on every "finish"; unlike
        // reShowFloatBall, the listener reference is left as it is.
        FloatBallMsgEvent eventDisappear = floatBallMgr.
                generateFloatBallMsgEvent("disappear", 4, brainDataEntity);
        sendFloatBallMsg(eventDisappear);
        TranslateManager.getInstance().getTranslationActionMgr()
                .closeTransWin(5);
    }

    // 推荐：转为 display 通知发送
    private void recommend(BrainDataEntity brainDataEntity) {
        // Rewrites the entity in place before it is sent as a notification: the action becomes
        // "display" and the business id is business, "_", type, so business "plugin" with type
        // "t1" gives "plugin_t1".
        brainDataEntity.setAction("display");
        brainDataEntity.setBusinessId(brainDataEntity.getBusiness() + "_" + brainDataEntity.getType());
        sendNotificationMsg(brainDataEntity);
    }

    private void translatingMessage(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "translatingMessage isShown:" + WindowMgr.isShown());
        // The system-translation flag and the result bean are cleared before parsing, so they are
        // reset even when no data can be read.
        WindowMgr.setIsOpenSystemTranslation(false);
        TranslateManager.getInstance().getTranslationMemMgr().setBean(null);
        TransDataBean transDataBean = BrainDataEntityHelper.getTranslationData(brainDataEntity);
        if (transDataBean == null) {
            LogUtil.warn(TAG, "TransDataBean is null");
            return;
        }
        mTransDataBean = transDataBean;
        LogUtil.info(TAG, "translatingMessage is:" + mTransDataBean);
        // Status 0 goes with the loading bean. The loading view is shown only if the window is
        // already up; this path neither starts a translation nor touches the ball.
        TranslateManager.getInstance().getTranslationMemMgr().setStatus(0);
        TranslateManager.getInstance().getTranslationMemMgr().setLoadingBean(mTransDataBean);
        if (WindowMgr.isShown()) {
            TranslateManager.getInstance().getTranslationActionMgr().showTransLoading(mTransDataBean);
        }
    }

    private void loadingMessage(BrainDataEntity brainDataEntity) {
        // Both flags and the cache update happen before parsing, so they take effect even if the
        // data turns out to be unreadable.
        reInActivity = true;
        yoyoTransInit = true;
        brainDataCacheManager.add(brainDataEntity);
        WindowMgr.setIsOpenSystemTranslation(false);
        TranslateManager.getInstance().getTranslationMemMgr().setBean(null);
        TransDataBean transDataBean = BrainDataEntityHelper.getTranslationData(brainDataEntity);
        if (transDataBean == null) {
            LogUtil.warn(TAG, "TransDataBean is null");
            return;
        }
        mTransDataBean = transDataBean;
        LogUtil.info(TAG, "loadingMessage:" + mTransDataBean);
        // 老版本流程
        if (!mTransDataBean.isNewLifeCycle()) {
            // For data without the new lifecycle, the "magictext" plugin is asked for its
            // provider. If that provider reports its own float ball as showing, loading stops here
            // and the memory status is left unchanged.
            PluginRequestParams<Object> netDiskRequestParams = new PluginRequestParams<>();
            netDiskRequestParams.setModuleName("magictext");
            netDiskRequestParams.setBusinessName("fetchNetDiskServiceProvider");
            Optional<Object> optional = PluginRequestProcessor.getInstance()
                    .queryPluginBusiness(netDiskRequestParams);
            // A missing provider gives null, and loading then goes on as normal.
            IMagicTextServiceProvider netDiskServiceProvider = (IMagicTextServiceProvider) optional.orElse(null);
            if (netDiskServiceProvider != null && netDiskServiceProvider.isMagicTextFloatBallShow()) {
                LogUtil.info(TAG, "NetDiskFloatBallShow");
                return;
            }
        }

        TranslateManager.getInstance().getTranslationMemMgr().setStatus(0);
        TranslateManager.getInstance().getTranslationMemMgr().setLoadingBean(mTransDataBean);
        // Code "2" records the loading bean and then reports a network error; neither the window
        // nor the ball is updated.
        if (mTransDataBean.getCode().equals("2")) {
            TranslateManager.getInstance().getTranslationActionMgr().networkError();
            return;
        }
        // With the window up, the loading view is shown and translation starts for this activity
        // and source text; the ball is not touched.
        if (WindowMgr.isShown()) {
            TranslateManager.getInstance().getTranslationActionMgr().showTransLoading(mTransDataBean);
            TranslateManager.getInstance().getTranslationActionMgr().
                    startTranslate(mTransDataBean.getActivity(), mTransDataBean.getSrc(), null);
        } else {
            String lastCurrentPage = mTransDataBean.getCurpage();
            TranslateBallStatusManager.Status status = TranslateManager.getInstance().getTranslateBallStatus().getStatus();
            LogUtil.info(TAG, "lastCurrentPage:" + lastCurrentPage +
                    ", isNewLifeCycle:" + mTransDataBean.isNewLifeCycle()
                    + " status:" + status);

            // 新生命周期且图标未销毁时，先隐藏原小艺翻译图标，并置空其生命周期监听
            if (mTransDataBean.isNewLifeCycle()
                    && status != TranslateBallStatusManager.Status.DESTROY) {
                // With the new lifecycle and a ball that is not destroyed, the ball is removed and
                // its listener dropped without condition, so the hidden-ball check below then sees
                // null and is skipped.
                FloatBallMsgEvent eventDisappear = floatBallMgr.
                        generateFloatBallMsgEvent("disappear", 4,
                                brainDataEntity);
                sendFloatBallMsg(eventDisappear);
                floatBallMgr.mFloatBallLifeCycle = null;
            }

            // 翻译图标处于隐藏状态时，先移除并置空其生命周期监听
            if (floatBallMgr.mFloatBallLifeCycle != null
                    && floatBallMgr.mFloatBallLifeCycle.isFloatBallHide()) {
                // Otherwise an existing but hidden ball is removed the same way; a visible one
                // keeps its listener through the display below.
                FloatBallMsgEvent eventDisappear = floatBallMgr.
                        generateFloatBallMsgEvent("disappear", 4,
                                brainDataEntity);
                sendFloatBallMsg(eventDisappear);
                floatBallMgr.mFloatBallLifeCycle = null;
            }

            // 显示翻译图标
            FloatBallMsgEvent eventDisplay = floatBallMgr.
                    generateFloatBallMsgEvent("display", 1,
                            brainDataEntity);
            // Every path through this branch ends by sending a display event.
            sendFloatBallMsg(eventDisplay);
        }
    }

    private void displayMessage(BrainDataEntity brainDataEntity) {
        // Cached before parsing and before the window check, so handleUIModeChange can find the
        // entity even when the result is not shown.
        brainDataCacheManager.add(brainDataEntity);
        TransDataBean transDataBean = BrainDataEntityHelper.getTranslationData(brainDataEntity);
        if (transDataBean == null) {
            LogUtil.warn(TAG, "TransDataBean is null");
            return;
        }
        // 翻译窗口未显示时不展示结果
        if (!WindowMgr.isShown()) {
            return;
        }
        // Reached only with the window shown, so a result that arrives while the window is closed
        // does not replace mTransDataBean or the memory state.
        mTransDataBean = transDataBean;
        TranslateManager.getInstance().getTranslationMemMgr().setStatus(1);
        TranslateManager.getInstance().getTranslationMemMgr().setBean(mTransDataBean);
        TranslateManager.getInstance().getTranslationMemMgr().setSrcDstLan(mTransDataBean);
        LogUtil.info(TAG, "displayMessage:" + mTransDataBean);
        // Both branches feed the watchdog with the data's activity; code "2" shows a network
        // error, and any other code shows the result.
        if (mTransDataBean.getCode().equals("2")) {
            LogUtil.info(TAG, "network Error:");
            TranslateManager.getInstance().getTranslationActionMgr().networkError();
            TranslateManager.getInstance().getTransLationWatchDog().feedDog(mTransDataBean.getActivity());
        } else {
            LogUtil.info(TAG, "network fine");
            TranslateManager.getInstance().getTransLationWatchDog().feedDog(mTransDataBean.getActivity());
            TranslateManager.getInstance().getTranslationActionMgr().showTransResult(mTransDataBean);

        }
    }

    private void inActivity(BrainDataEntity brainDataEntity) {
        // Set even when the data cannot be parsed, since the ball is still redisplayed below.
        reInActivity = true;
        yoyoTransInit = true;
        TransDataBean transDataBean = BrainDataEntityHelper.getTranslationData(brainDataEntity);
        if (transDataBean != null) {
            // No result yet means status 0 with a loading bean, and mTransDataBean is kept; a
            // result means status 1, and the bean replaces mTransDataBean.
            if (transDataBean.getResult() == null) {
                TranslateManager.getInstance().getTranslationMemMgr().setStatus(0);
                TranslateManager.getInstance().getTranslationMemMgr().setLoadingBean(transDataBean);
            } else {
                mTransDataBean = transDataBean;
                TranslateManager.getInstance().getTranslationMemMgr().setStatus(1);
                TranslateManager.getInstance().getTranslationMemMgr().setBean(transDataBean);
            }

            // Matters only in the loading case: in the result case mTransDataBean is already this
            // bean, so the two src values are equal.
            if (mTransDataBean != null && !TextUtils.equals(mTransDataBean.src, transDataBean.src)) {
                LogUtil.info(TAG, "inActivity, src not equals");
                transDataBean.src = mTransDataBean.src;
            }
        }

        // The flag set by handleUIModeChange asks for a display with the reshow animation and is
        // then cleared; without it a plain display event of type 5 is sent.
        if (SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "common_service_sp", "need_redisplay",
                "service_process", false)) {
            LogUtil.info(TAG, "inActivity && isNeedRedisplay");

            FloatBallMsgEvent event = floatBallMgr.generateFloatBallMsgEvent("display", 1, brainDataEntity);
            event.setReShowNeedAnim(true);
            sendFloatBallMsg(event);
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "common_service_sp", "need_redisplay", false,
                    "service_process");
        } else {
            LogUtil.info(TAG, "inActivity && not isNeedRedisplay");
            FloatBallMsgEvent event = floatBallMgr.generateFloatBallMsgEvent("display", 5, brainDataEntity);
            sendFloatBallMsg(event);
        }
    }

    private void outActivity(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "outActivity TranslationWindowMgr isShow:"
                + WindowMgr.isShown());
        // The page flag and the condition's show state change before parsing, so they apply even
        // when the data is null.
        reInActivity = false;
        if (floatBallMgr.mTranslateCondition != null) {
            floatBallMgr.mTranslateCondition.setShow(false);
        }
        TransDataBean transDataBean = BrainDataEntityHelper.getTranslationData(brainDataEntity);
        if (transDataBean == null) {
            LogUtil.warn(TAG, "TransDataBean is null");
            return;
        }
        // The new bean inherits the old src when they differ, then becomes mTransDataBean.
        if (mTransDataBean != null && !TextUtils.equals(mTransDataBean.src, transDataBean.src)) {
            LogUtil.info(TAG, "outActivity, src not equals");
            transDataBean.src = mTransDataBean.src;
        }
        mTransDataBean = transDataBean;
        LogUtil.info(TAG, "outActivity:" + mTransDataBean);

        // A leave trigger is ignored while the window is shown if the same page is still on top or
        // a system translation activity is in front.
        if (isIgnoreOutPageTrigger(mTransDataBean.getCurpage(), mTransDataBean.getTopActivity())) {
            LogUtil.info(TAG, "outActivity isIgnoreOutPageTrigger is true");
            return;
        }

        // 翻译窗口已显示且非系统翻译
        boolean isTranslatorWinShow = WindowMgr.isShown()
                && !WindowMgr.isIsOpenSystemTranslation();

        // The memory state is cleared and the window closed before the ball checks;
        // isTranslatorWinShow was read earlier, so it still holds the state from before the close.
        TranslateManager.getInstance().getTranslationMemMgr().setStatus(-1);
        TranslateManager.getInstance().getTranslationMemMgr().setBean(null);

        TranslateManager.getInstance().getTranslationActionMgr().closeTransWin(1);
        // With no listener, or a listener whose ball no longer exists, there is nothing more to
        // update.
        if (floatBallMgr.mFloatBallLifeCycle == null
                || !floatBallMgr.mFloatBallLifeCycle.isFloatBallExist()) {
            return;
        }

        // A hidden ball only gets its show duration updated, and only if the window was shown. A
        // visible ball stays when a system translation activity is in front or magic voice is
        // showing; otherwise its duration is updated and a disappear event of type 3 is sent.
        if (floatBallMgr.mFloatBallLifeCycle.isFloatBallHide()) {
            if (isTranslatorWinShow) {
                LogUtil.info(TAG, "outActivity isCopyWinShow:true");
                floatBallMgr.mFloatBallLifeCycle.updateTotalShowDuration(true, isTranslatorWinShow);
            }
        } else {
            if (isSystemTranslateTrigger(mTransDataBean.getTopActivity())) {
                return;
            }
            if (isShowMagicVoice) {
                return;
            }
            floatBallMgr.mFloatBallLifeCycle.updateTotalShowDuration(true, isTranslatorWinShow);
            FloatBallMsgEvent eventDisappear = floatBallMgr.
                    generateFloatBallMsgEvent("disappear", 3, brainDataEntity);
            sendFloatBallMsg(eventDisappear);
        }
    }

    /**
     * Returns false whenever the window is not shown. With the window shown, a non-empty curpage
     * equal to topActivity returns true; for example, "A" and "A" give true. Otherwise the result
     * is the system-translation check.
     */
    private boolean isIgnoreOutPageTrigger(String curpage, String topActivity) {
        if (!WindowMgr.isShown()) {
            LogUtil.info(TAG, "isIgnoreOutPageTrigger window not show");
            return false;
        }

        if (!TextUtils.isEmpty(curpage) && curpage.equals(topActivity)) {
            LogUtil.info(TAG, "isIgnoreOutPageTrigger page is same");
            return true;
        }

        return isSystemTranslateTrigger(topActivity);
    }

    /**
     * The focused activity is checked first, then topActivity, each by substring match against the
     * two translation activity class names. An empty topActivity gives false only after the focus
     * check has failed.
     */
    private boolean isSystemTranslateTrigger(String topActivity) {
        String focusActivity = ActivityUtil.getFocusActivityName();
        if (focusActivity.contains(DumbTranslationActivity.class.getName())
                || focusActivity.contains(TranslationActivity.class.getName())) {
            LogUtil.info(TAG, "isIgnoreOutPageTrigger focusActivity is systemTranslate");
            return true;
        }

        if (TextUtils.isEmpty(topActivity)) {
            LogUtil.info(TAG, "isIgnoreOutPageTrigger topActivity is empty");
            return false;
        }

        if (topActivity.contains(DumbTranslationActivity.class.getName())
                || topActivity.contains(TranslationActivity.class.getName())) {
            LogUtil.info(TAG, "isIgnoreOutPageTrigger topActivity is systemTranslate");
            return true;
        }

        return false;
    }

    /**
     * Works like the result path of displayMessage, but it runs whether or not the window is
     * shown, feeds the watchdog with "0" instead of the activity, and passes the bean to
     * onBrainUpdateSrcOrDst.
     */
    private void onChangeLang(BrainDataEntity brainDataEntity) {
        TransDataBean transDataBean = BrainDataEntityHelper.getTranslationData(brainDataEntity);
        if (transDataBean == null) {
            LogUtil.warn(TAG, "TransDataBean is null");
            return;
        }
        mTransDataBean = transDataBean;
        TranslateManager.getInstance().getTranslationMemMgr().setStatus(1);
        TranslateManager.getInstance().getTranslationMemMgr().setBean(mTransDataBean);
        TranslateManager.getInstance().getTranslationMemMgr().setSrcDstLan(mTransDataBean);
        if (mTransDataBean.getCode().equals("2")) {
            LogUtil.info(TAG, "network Error:");
            TranslateManager.getInstance().getTransLationWatchDog().feedDog("0");
            TranslateManager.getInstance().getTranslationActionMgr().networkError();
        } else {
            LogUtil.info(TAG, "network fine");
            TranslateManager.getInstance().getTransLationWatchDog().feedDog("0");
            TranslateManager.getInstance().getTranslationActionMgr().onBrainUpdateSrcOrDst(mTransDataBean);
        }
    }

    /**
     * Resends a display event of type 5 from the last stored entity. This happens only after a
     * loading or page-entry action has set yoyoTransInit and while the ball still exists.
     */
    public void redisplayFloatBall() {
        LogUtil.info(TAG, "redisplayFloatBall yoyoTransInit:" + yoyoTransInit);
        if (yoyoTransInit && floatBallMgr.mFloatBallLifeCycle != null &&
                floatBallMgr.mFloatBallLifeCycle.isFloatBallExist()) {
            FloatBallMsgEvent event = floatBallMgr.generateFloatBallMsgEvent("display", 5, mBrainDataEntity);
            sendFloatBallMsg(event);
        }
    }

    /**
     * Sends a disappear event of type 3 from the last stored entity, and only for a ball that has
     * been initialized, exists and is not already hidden.
     */
    public void hideFloatBall() {
        LogUtil.info(TAG, "hideFloatBall yoyoTransInit:" + yoyoTransInit);
        if (yoyoTransInit && floatBallMgr.mFloatBallLifeCycle != null &&
                floatBallMgr.mFloatBallLifeCycle.isFloatBallExist() &&
                !floatBallMgr.mFloatBallLifeCycle.isFloatBallHide()) {
            FloatBallMsgEvent event = floatBallMgr.generateFloatBallMsgEvent("disappear", 3, mBrainDataEntity);
            sendFloatBallMsg(event);
        }
    }

    // 展示系统翻译结果
    private void sysTranslated(BrainDataEntity brainDataEntity) {
        TransDataBean transDataBean = BrainDataEntityHelper.getTranslationData(brainDataEntity);
        if (transDataBean == null) {
            LogUtil.warn(TAG, "TransDataBean is null");
            return;
        }
        // 翻译窗口未显示时不展示结果
        if (!WindowMgr.isShown()) {
            return;
        }
        // Stored as the system bean; mTransDataBean and the memory status are not changed here.
        TranslateManager.getInstance().getTranslationMemMgr().setSysBean(transDataBean);
        TranslateManager.getInstance().getTranslationMemMgr().setSrcDstLan(transDataBean);

        String activityHash = transDataBean.getActivity();

        // 系统翻译成功
        TranslateManager.getInstance().getTransLationWatchDog().feedDog(activityHash);

        // The watchdog is fed before the branch, whichever path runs. A hash such as "0" or an
        // empty string goes to sysShowTransResult; any other value goes to the small-screen result
        // for that activity.
        if (isActivityHashValid(activityHash)) { // SmallScreen
            LogUtil.info(TAG, "sysTranslate SmallScreen");
            TranslateManager.getInstance().getTranslationActionMgr()
                    .sysSmallShowTransResult(activityHash, transDataBean);
        } else {
            LogUtil.info(TAG, "sysTranslate sysShowTransResult");
            TranslateManager.getInstance().getTranslationActionMgr()
                    .sysShowTransResult(activityHash, transDataBean);
        }
    }

    // 系统翻译关闭卡片
    private void outSystemActivity(BrainDataEntity brainDataEntity) {
        TransDataBean transDataBean = BrainDataEntityHelper.getTranslationData(brainDataEntity);
        if (transDataBean == null) {
            LogUtil.warn(TAG, "TransDataBean is null");
            return;
        }

        // Replaced even when the trigger is then ignored, so later src carry-over uses this bean.
        mTransDataBean = transDataBean;
        if (isIgnoreOutPageTrigger(mTransDataBean.getCurpage(), mTransDataBean.getTopActivity())) {
            LogUtil.info(TAG, "outSystemActivity isIgnoreOutPageTrigger is true");
            return;
        }

        LogUtil.info(TAG, "outSystemActivity:" + mTransDataBean);
        String activityHash = mTransDataBean.getActivity();
        // A usable hash closes the system window for that activity; otherwise the general window
        // is closed with the same argument 5 that "finish" uses.
        if (isActivityHashValid(activityHash)) {
            TranslateManager.getInstance().getTranslationActionMgr()
                    .closeSysTransWin(activityHash, 5);
        } else {
            TranslateManager.getInstance().getTranslationActionMgr()
                    .closeTransWin(5);
        }
    }

    private boolean isActivityHashValid(String activityHash) {
        // TextUtils.isEmpty also covers null, so null, "" and "0" all count as no hash; "0" is
        // also the value onChangeLang feeds the watchdog.
        return !TextUtils.isEmpty(activityHash) && !"0"
                .equals(activityHash);
    }

}
