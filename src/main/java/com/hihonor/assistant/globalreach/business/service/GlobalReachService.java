/*
 * Routes incoming card messages for the globalReach business to three outputs: a capsule shown
 * through the interaction manager, card stack or notification messages, and watch data with
 * downloaded image bundles. handleBrainData dispatches on the action: a display either creates a
 * card through doAction or, when its businessId already maps to an instance id, updates it through
 * updateCard, and falls back to handleStaticCard when dynamic display is unsupported; a disappear
 * removes one card or all of them. The three display paths reached from handleBrainData validate
 * the same way: item type id, a template from TemplateFactory for the layout, the template's data
 * check, then bitmap loading, with a failure report at each template step. State shared across
 * calls includes the card cache inherited from the base class, the per-businessId refresh flags
 * set by a night-mode change, the static map of originally received degree levels, and the bitmap
 * id map persisted to MMKV.
 */
package com.hihonor.assistant.globalreach.business.service;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.globalreach.business.factory.GlobalReachDynamicRemoteViewsFactory;
import com.hihonor.assistant.globalreach.business.fence.GlobalReachFenceManager;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.globalreach.business.template.ITemplate;
import com.hihonor.assistant.globalreach.business.template.StaticLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.TemplateFactory;
import com.hihonor.assistant.globalreach.business.template.event.EventLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.plan.task.GlobalReachPlanTaskManager;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.business.watch.FileDownLoader;
import com.hihonor.assistant.globalreach.business.watch.MapSpHelper;
import com.hihonor.assistant.globalreach.model.CardEventExtraDataBean;
import com.hihonor.assistant.globalreach.model.EarTextBean;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.MeiTuanCardData;
import com.hihonor.assistant.globalreach.model.OuterBean;
import com.hihonor.assistant.globalreach.model.WatchBitmapIdBean;
import com.hihonor.assistant.globalreach.model.WatchParamBean;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachDataHelper;
import com.hihonor.assistant.globalreach.utils.GlobalReachMmkvManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachReportUtils;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.globalreach.utils.GlobalReachWatchMMKVManager;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.Interaction.YoYoInteractionManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionReportUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to TemplateFactory.getTemplate as the handler for every template it obtains, so a
 * template can reach this instance's card operations.
 */
@BusinessAnnotation(business = "globalReach")
public class GlobalReachService extends AbstractBusinessService implements ICardOperateHandler {
    /**
     * CARD_ID, CAPSULE_ID and the four PROGRESS_*_ID constants below are slot tags stored with
     * each bitmap id in WatchBitmapIdBean, saying which watch image an id belongs to: card logo,
     * capsule logo, or one of the progress icons.
     */
    public static final String CARD_ID = "cardId";
    public static final String BUSINESS_STATUS = "businessStatus";
    public static final String BUSINESS_EXTRA = "businessExtra";
    public static final String ORDER_NO = "orderNo";
    public static final String CAPSULE_ID = "capsuleId";
    public static final String PROGRESS_ONE_ID = "progressOneId";
    public static final String PROGRESS_TWO_ID = "progressTwoId";
    public static final String PROGRESS_THREE_ID = "progressThreeId";
    public static final String PROGRESS_FOUR_ID = "progressFourId";

    public static final String TAG = "GlobalReachService";
    /**
     * Delay in milliseconds for posting the spoken reminder to the main looper; zero still defers
     * it until the main thread's message queue reaches it.
     */
    public static final long VOICE_DELAY_TIME = 0;
    /**
     * 5 分钟
     */
    public static final long FIVE_MINUTES_IN_MILLIS = 5 * 60 * 1000L;

    /**
     * 服务卡包名
     */
    public String packageName;

    /**
     * Card data last parsed by fileDownLoad; when a later message has no data, this field and
     * packageName keep the earlier message's values, and saveBitmapId and the download then use
     * those.
     */
    public GlobalReachCardData data;

    /**
     * 缓存bitmapId
     */
    public HashMap<String, List<WatchBitmapIdBean>> mapBitmap = new HashMap<>();

    /**
     * Static, so shared by every instance: businessId to the degreeLevel string as received in
     * doAction, before any L31 override; updateCard reads it to restore the original level after a
     * night-mode refresh.
     */
    public static HashMap<String, String> mapDegreeLevel = new HashMap<>();

    /**
     * Reason value passed to the display report when a card is shown at L31 because it opts out of
     * transparent mode.
     */
    public static final String NOT_SUPPORT_SHOW_IN_TRANS_MODE = "notSupportShowInTransMode";

    /**
     * Key that addReportParams adds to the report content, set to create or update.
     */
    public static final String REPORT_CARD_KEY = "showType";

    /**
     * record 刷新所有卡片是否拦截
     * 功能出现后初始为false，所有卡片在数据更新/状态变更时调用的updateCard方法中会修改这个值，来决定是否该次更新是因刷新所有卡片引起的
     * false为否
     * true为是
     */
    public HashMap<String, Boolean> refreshInterceptionMap = new HashMap<>();

    public GlobalReachService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
        LogUtil.info(TAG,"GlobalReachService init: EventBus register1");
        // EventBus subscription happens only in the process whose name matches this service
        // process string; the isRegistered check keeps a second register call away from EventBus,
        // which rejects registering the same subscriber twice.
        if(!(TextUtils.isEmpty(GlobalReachDataHelper.getProcessName(ContextUtils.getContext()))) && TextUtils.equals(GlobalReachDataHelper.getProcessName(ContextUtils.getContext()), "com.hihonor.assistant:service")) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        LogUtil.info(TAG,"GlobalReachService init: EventBus register1 finish1");
    }

    /**
     * Receives BrainDataEntity events posted on EventBus, on a background thread when posted from
     * the main thread. Only entries of type takeoutinfo are handled; others are logged and
     * dropped. That path parses the card, downloads its image bundle, sends watch data with end
     * time 0 and the current time as receive time, and on a display action pushes the clip data to
     * the instance named by the card's dynamicInstanceId.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receivePluginBrainData(BrainDataEntity brainData) {
        //将插件传入的数据，手表cp的数据
        if (brainData == null) {
            LogUtil.error(TAG, "handleBrainData: brainData is empty");
            return;
        }
        LogUtil.info(TAG, "receivePluginBrainData: " + brainData);
        //接收到action
        String action = brainData.getAction();
        if (action == null) {
            LogUtil.error(TAG, "handleBrainData: action is null");
            return;
        }
        LogUtil.info(TAG, "handleBrainData: action = " + action + "  support :" + YoYoInteractionUtils.isSupportDynamic());

        LogUtil.debug(TAG, "debug log handleBrainData : " + brainData.getData());
        LogUtil.debug(TAG, "debug log handleBrainData : file caching" + new MapSpHelper(ContextUtils.getContext()).getMap());

        LogUtil.debug(TAG,"debug log handleBrainData : type = " + brainData.getType());
        //区分美团类型的数据
        if ("takeoutinfo".equals(brainData.getType())) {
            //解析美团数据
            GlobalReachCardData meiTuanCardData = GlobalReachDataHelper.getGlobalReachMeiTuanData(brainData);
            LogUtil.debug(TAG,"meiTuanCardData = " + meiTuanCardData);
            if (meiTuanCardData == null){
               LogUtil.info(TAG,"meiTuanCardData is null");
                return;
            }
            // A download failure is only logged, so the watch data below is still sent.
            try {
                //文件下载
                meiTuanFileDownLoad(meiTuanCardData);
            } catch (Exception e) {
                LogUtil.error(TAG, "meiTuanFileDownLoad: Exception = ", e);
            }
            WatchData watchData = EventLayoutHelper.createWatchData(meiTuanCardData, 0, System.currentTimeMillis());
            // createWatchData can return null, in which case nothing is sent and no display data
            // is updated.
            if (watchData != null){
                AppClipData appClipData = new AppClipData();
                GlobalReachDataHelper.sendDataToServiceDisplayFramework(watchData, appClipData, meiTuanCardData, TAG, 2);
                String action1 = brainData.getAction();
                // The update uses a deep copy, so later changes to the event object do not reach
                // the stored display data; a failed copy skips only the update, not the send
                // above.
                BrainDataEntity tempBrainData = GlobalReachDataHelper.deepCopyBrainData(brainData);
                if (tempBrainData != null && "display".equals(action1)){
                    YoYoInteractionManager.getInstance().updateDisplayData(meiTuanCardData.getDynamicInstanceId(), appClipData, tempBrainData, true);
                }
            }
        }
    }

    /**
     * 处理卡片数据
     *
     * @param brainData 卡片数据
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        // Entry point for card messages. The download step runs before the action switch and its
        // exceptions are caught and logged, so a bad extras1 payload does not block display or
        // disappear handling.
        if (brainData == null) {
            LogUtil.error(TAG, "handleBrainData: brainData is empty");
            return;
        }
        //接收到action
        String action = brainData.getAction();
        if (action == null) {
            LogUtil.error(TAG, "handleBrainData: action is null");
            return;
        }
        LogUtil.info(TAG, "handleBrainData: action = " + action + "  support :" + YoYoInteractionUtils.isSupportDynamic());

        LogUtil.debug(TAG, "debug log handleBrainData : " + brainData.getData());
        LogUtil.debug(TAG,"debug log handleBrainData : " + brainData.getExtras1() + "--" + brainData.getExtras2() + "+++" +
                brainData.getExtras3());
        LogUtil.debug(TAG,"debug log handleBrainData : file caching" + new MapSpHelper(ContextUtils.getContext()).getMap());
        try {
            fileDownLoad(brainData);
        } catch (Exception e) {
            LogUtil.error(TAG, "fileDownLoad: Exception = ", e);
        }
        //对数据进行处理
        switch (action) {
            case "display":
                //灵动点框架进行操作
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    LogUtil.error(TAG, "checkData: businessId is null");
                    return;
                }
                // Without dynamic display support the card takes the static path: no capsule and
                // no instance id, only the card stack or notification messages.
                if (!YoYoInteractionUtils.isSupportDynamic()) {
                    //若不支持灵动岛，显示普通卡片流
                    handleStaticCard(brainData);
                    return;
                }
                // An instance id already mapped to this businessId means the card is showing, so
                // the message is an update; otherwise a new card is created. Example: a second
                // display for the same businessId goes to updateCard with the id produced by the
                // first.
                Optional<String> optionalInstanceId = GlobalReachDataHelper.getInstanceId(brainData.getBusinessId());
                if (optionalInstanceId.isPresent()) {
                    updateCard(brainData, optionalInstanceId.get());
                } else {
                    doAction(brainData);
                }
                break;
            case "disappear":
                // A disappear without businessId clears every cached card; with one it removes
                // that card and its capsule, passing isPlanChange false.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards();
                    return;
                }
                disappearCard(brainData, false);
                break;
            default:
                LogUtil.info(TAG, "unexpected action " + action);
                break;
        }
    }

    /**
     * Parses the card from getData into the data and packageName fields, then, when extras1 is
     * present, reads its watch parameters, records the bitmap ids and starts an asynchronous
     * download of the compressed image bundle. On success the downloaded file is stored in
     * MapSpHelper under the package name. Parse exceptions from parseJsonData propagate to the
     * caller.
     */
    public final void fileDownLoad(BrainDataEntity brainData) {
        if (brainData.getData() != null) {
            data = GlobalReachDataHelper.parseGlobalReachData(brainData.getData());
            packageName = data.getPackageName();
        }
        if (brainData.getExtras1() != null) {
            WatchParamBean watchParamBean = parseJsonData(brainData.getExtras1());
            if (watchParamBean == null) {
                return;
            }
            if (data != null) {
                //匹配并保存bitmapId
                saveBitmapId(watchParamBean, data);
            } else {
                LogUtil.error(TAG, "fileDownLoad: GlobalReachCardData is null!");
            }
            if (!TextUtils.isEmpty(packageName)) {
                // Copied into a final local so the callback files the result under the name
                // current at request time, even if a later message changes the field before the
                // download ends.
                final String downloadPackageName = packageName;
                FileDownLoader.downloadBinFile(watchParamBean.getCompressedImageUrl(), downloadPackageName,
                        (isSuccess, errorOrPath) -> {
                            if (isSuccess) {
                                //下载成功后调用
                                new MapSpHelper(ContextUtils.getContext()).put(downloadPackageName, new File(errorOrPath));
                            } else {
                                LogUtil.error(TAG, "Download failed, error message:" + errorOrPath);
                            }
                        });
            } else {
                LogUtil.error(TAG, "fileDownLoad: packageName is null!");
            }

        }
    }

    /**
     * Takeout variant of fileDownLoad: always takes packageName from the given card, but records
     * bitmap ids and downloads the bundle only when the watch parameters carry a compressed image
     * URL.
     */
    public final void meiTuanFileDownLoad(GlobalReachCardData meiTuanCardData){
        packageName = meiTuanCardData.getPackageName();
        if (meiTuanCardData.getMeiTuanWatchParam() != null) {
            MeiTuanCardData.MeiTuanWatchParamBean meiTuanWatchParamBean = meiTuanCardData.getMeiTuanWatchParam();
            // An empty URL returns before the bitmap ids are saved, so any ids already stored for
            // this package stay as they were.
            if (TextUtils.isEmpty(meiTuanWatchParamBean.getCompressImageUrl())){
                LogUtil.debug(TAG,"compressedImageUrl is null");
                return;
            }
            LogUtil.debug(TAG,"compressedImageUrl: " + meiTuanWatchParamBean.getCompressImageUrl());
            LogUtil.debug(TAG,"imageInfoList: " + meiTuanWatchParamBean.getImageInfoList());
            //匹配并保存bitmapId
            saveMeiTuanBitmapId(meiTuanCardData, meiTuanWatchParamBean);
            if (!TextUtils.isEmpty(packageName)) {
                FileDownLoader.downloadBinFile(meiTuanWatchParamBean.getCompressImageUrl(), packageName, (isSuccess, errorOrPath) -> {
                    if (isSuccess) {
                        //下载成功后调用
                        new MapSpHelper(ContextUtils.getContext()).put(packageName, new File(errorOrPath));
                    } else {
                        LogUtil.error(TAG,"downLoad failed，error info ：" + errorOrPath);
                    }
                });

            }else {
                LogUtil.error(TAG,"fileDownLoad: packageName is null!");
            }


        }
    }

    /**
     * 根据extra1中watchParam的图片信息匹配bitmapId：服务卡logo：cardLogo；
     * 胶囊logo：capsuleLogo；
     * 双段式进度条分别的url: progressStartIconUrl\progressNodeIconUrl2\progressNodeIconUrl3\progressEndIconUrl；
     * 匹配结果按包名缓存并保存到MMKV。
     * */
    public final void saveBitmapId(WatchParamBean watchParamBean, GlobalReachCardData data) {
        // Builds the list from scratch and replaces this package's entry; a missing or empty
        // imageInfoList returns early and keeps any earlier entry. One item can add two beans, one
        // from its imageCode and one from matching its originalUrl against the progress icon URLs:
        // a cardLogo item whose URL also equals progressStartIconUrl yields both cardId and
        // progressOneId. The whole map, every package included, is written as JSON under one MMKV
        // key.
        if (watchParamBean == null || watchParamBean.getImageInfoList() == null || watchParamBean.getImageInfoList().isEmpty()) {
            return;
        }
        List<WatchParamBean.BitmapInfoBean> imageInfoList = watchParamBean.getImageInfoList();
        List<WatchBitmapIdBean> watchBitmapIdList = new ArrayList<>();
        for (WatchParamBean.BitmapInfoBean item : imageInfoList) {
            if (TextUtils.equals(item.getImageCode(), "cardLogo")) {
                watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(), CARD_ID));
            } else if (TextUtils.equals(item.getImageCode(), "capsuleLogo")) {
                watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(), CAPSULE_ID));
            }
            // URL matching runs only when the card has watch common data; the else-if chain gives
            // each item at most one progress slot, tried in the order start, node 2, node 3, end.
            if (data.getWatchCommonData() != null) {
                if (TextUtils.equals(item.getOriginalUrl(), data.getWatchCommonData().getProgressStartIconUrl())) {
                    watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(), PROGRESS_ONE_ID));
                } else if (TextUtils.equals(item.getOriginalUrl(), data.getWatchCommonData().getProgressNodeIconUrl2())) {
                    watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(), PROGRESS_TWO_ID));
                } else if (TextUtils.equals(item.getOriginalUrl(), data.getWatchCommonData().getProgressNodeIconUrl3())) {
                    watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(), PROGRESS_THREE_ID));
                } else if (TextUtils.equals(item.getOriginalUrl(), data.getWatchCommonData().getProgressEndIconUrl())) {
                    watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(), PROGRESS_FOUR_ID));
                }
            }
        }
        mapBitmap.put(data.getPackageName(), watchBitmapIdList);
        GlobalReachWatchMMKVManager.getInstance().encode("keyKvCpMapBitmapId", JsonUtil.getGson().toJson(mapBitmap));
    }

    /**
     * Here the image list arrives as a JSON array string and is parsed first; each item gets at
     * most one slot from its uniqueMark, and no mark maps to progressThreeId. The result replaces
     * this package's entry in mapBitmap and the whole map is rewritten under the same MMKV key
     * saveBitmapId uses, so both paths share one store.
     */
    public final void saveMeiTuanBitmapId(GlobalReachCardData meiTuanCardData, MeiTuanCardData.MeiTuanWatchParamBean meiTuanWatchParamBean) {
        if (meiTuanWatchParamBean == null || TextUtils.isEmpty(meiTuanWatchParamBean.getImageInfoList())) {
            return;
        }
        List<MeiTuanCardData.MeiTuanWatchParamBean.ImageInfoListBean> imageInfoList = JsonUtil.fromJsonArray(meiTuanWatchParamBean.getImageInfoList(),
                MeiTuanCardData.MeiTuanWatchParamBean.ImageInfoListBean.class);
        LogUtil.info(TAG,"list: " + imageInfoList);
        List<WatchBitmapIdBean> watchBitmapIdList = new ArrayList<>();
        for (MeiTuanCardData.MeiTuanWatchParamBean.ImageInfoListBean item : imageInfoList) {
            if (TextUtils.equals(item.getUniqueMark(), "cardLogo")) {
                watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(), CARD_ID));
            } else if (TextUtils.equals(item.getUniqueMark(), "capsuleLogo")) {
                watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(), CAPSULE_ID));
            } else if (TextUtils.equals(item.getUniqueMark(), "progressStartLogo")){
                watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(),PROGRESS_ONE_ID));
            } else if (TextUtils.equals(item.getUniqueMark(),"progressEndLogo")){
                watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(),PROGRESS_FOUR_ID));
            } else if (TextUtils.equals(item.getUniqueMark(),"progressSecondLogo")){
                watchBitmapIdList.add(new WatchBitmapIdBean(item.getId(),PROGRESS_TWO_ID));
            }
        }
        mapBitmap.put(meiTuanCardData.getPackageName(), watchBitmapIdList);
        GlobalReachWatchMMKVManager.getInstance().encode("keyKvCpMapBitmapId", JsonUtil.getGson().toJson(mapBitmap));
    }

    /**
     * Unwraps three JSON layers with Gson: the outer object, its cardEventExtraData, then the
     * watchParam inside that. Returns null only when the watchParam layer yields nothing;
     * malformed JSON makes Gson throw, and the exception goes to the caller.
     */
    public final WatchParamBean parseJsonData(String jsonData) {
        Gson gson = new Gson();

        // 反序列化外层 JSON 对象为 OuterBean
        OuterBean outerBean = gson.fromJson(jsonData, OuterBean.class);
        // 反序列化 cardEventExtraData 为 CardEventExtraDataBean
        CardEventExtraDataBean cardEventExtraDataBean = gson.fromJson(outerBean.getCardEventExtraData(), CardEventExtraDataBean.class);
        // 反序列化 watchParam 为 WatchParamBean
        WatchParamBean watchParamBean = gson.fromJson(cardEventExtraDataBean.getWatchParam(), WatchParamBean.class);
        if (watchParamBean == null) {
            LogUtil.debug(TAG, "watchParamBean is null");
            return null;
        }
        LogUtil.debug(TAG, "compressedImageUrl: " + watchParamBean.getCompressedImageUrl());
        LogUtil.debug(TAG, "imageInfoList: " + watchParamBean.getImageInfoList());
        return watchParamBean;
    }

    /**
     * Display path for devices without dynamic display. An unsupported static layout or unknown
     * itemTypeId is only logged, while a missing template, failed data check or failed bitmap load
     * each sends its own failure report. Passing every check caches the message and sends it to
     * its display modes, without the intercept check that tryShowCardSet applies.
     */
    public final void handleStaticCard(BrainDataEntity brainData) {
        LogUtil.info(TAG, "handleStaticCard");
        GlobalReachCardData globalReachCardData = GlobalReachDataHelper.getGlobalReachData(brainData);
        if (globalReachCardData == null) {
            LogUtil.error(TAG, "data is null");
            return;
        }
        //判断板式是否支持
        if (!StaticLayoutHelper.isSupportStaticLayout(globalReachCardData)) {
            LogUtil.error(TAG, "layout type unSupport " + globalReachCardData.getLayout());
            return;
        }

        if (!ResourcePalette.checkItemTypeId(globalReachCardData.getItemTypeId())) {
            LogUtil.error(TAG, "itemTypeId is not exist: " + globalReachCardData.getItemTypeId());
            return;
        }

        //获取非灵动点情况下，板式类型对应的模版类型，用非灵动点逻辑处理
        String layout = StaticLayoutHelper.convertStaticLayout(globalReachCardData);
        TemplateFactory templateFactory = new TemplateFactory();
        ITemplate iTemplate = templateFactory.getTemplate(layout, this);
        if (iTemplate == null) {
            LogUtil.error(TAG, "layout unSupport " + globalReachCardData.getLayout());
            GlobalReachReportUtils.reportFailure("fieldCheckFail", brainData);
            return;
        }
        //调用对应template进行数据检查
        LogUtil.debug(TAG, "template:%s", iTemplate.getClass().getSimpleName());
        if (!iTemplate.checkDataInvalid(globalReachCardData)) {
            LogUtil.error(TAG, "card data invalid");
            GlobalReachReportUtils.reportFailure("fieldsMissing", brainData);
            return;
        }

        //图片加载校验
        if (!loadIconBitmap(iTemplate, globalReachCardData)) {
            LogUtil.error(TAG, "load icon img error");
            GlobalReachReportUtils.reportFailure("picDownloadFail", brainData);
            return;
        }
        // The message is cached only after every check has passed.
        brainDataCacheManager.add(brainData);
        sendMsg(brainData, globalReachCardData);
    }

    /**
     * Creates a new card. It rewrites the message's own JSON before parsing: the received
     * degreeLevel is saved in mapDegreeLevel first, then replaced by L31 when
     * cardIsSupportTransMode is false, so the parsed card and everything downstream use L31.
     * Example: degreeLevel L32 with supportShowInTransMode 0 in transparent mode stores L32 in the
     * map and displays at L31.
     */
    private void doAction(BrainDataEntity brainData) {
        JsonElement degreeLevel = brainData.getData().get("degreeLevel");
        // 记录原始展示状态
        if (degreeLevel != null) {
            mapDegreeLevel.put(brainData.getBusinessId(), degreeLevel.getAsString());
        }

        // 判断板式是否支持展示，不支持则即使下发解锁状态，也按照L31展示
        boolean displayInLocked = cardIsSupportTransMode(brainData);
        // 存在此场景则将状态修改为L31
        if (!displayInLocked){
            brainData.getData().addProperty("degreeLevel", "L31");
        }

        // Registers the businessId with flag false so a later night-mode change can mark it for a
        // forced refresh; this happens even when the checks below then fail.
        refreshInterceptionMap.put(brainData.getBusinessId(),false);

        GlobalReachCardData globalReachCardData = GlobalReachDataHelper.getGlobalReachData(brainData);
        LogUtil.info(TAG, "call doAction " + globalReachCardData);
        if (globalReachCardData == null) {
            LogUtil.error("GlobalReachService", "data is null");
            return;
        }

        if (!ResourcePalette.checkItemTypeId(globalReachCardData.getItemTypeId())) {
            LogUtil.error("GlobalReachService", "itemTypeId is not exist: " + globalReachCardData.getItemTypeId());
            return;
        }

        //资源包
        TemplateFactory templateFactory = new TemplateFactory();
        ITemplate iTemplate = templateFactory.getTemplate(globalReachCardData.getLayout(), this);
        if (iTemplate == null) {
            LogUtil.error(TAG, "layout unSupport " + globalReachCardData.getLayout());
            GlobalReachReportUtils.reportFailure("fieldCheckFail", brainData);
            return;
        }
        //调用对应template进行数据检查
        LogUtil.debug(TAG, "template:%s", iTemplate.getClass().getSimpleName());
        if (!iTemplate.checkDataInvalid(globalReachCardData)) {
            LogUtil.error(TAG, "card data invalid");
            GlobalReachReportUtils.reportFailure("fieldsMissing", brainData);
            return;
        }

        //图片加载校验
        if (!loadIconBitmap(iTemplate, globalReachCardData)) {
            LogUtil.error(TAG, "load icon img error");
            GlobalReachReportUtils.reportFailure("picDownloadFail", brainData);
            return;
        }
        // The L31 override is reported only after all checks pass, so rejected cards are not
        // reported as displayed.
        if (!displayInLocked){
            GlobalReachUtil.reportHaOperateWithUdid("display", brainData.getBusiness(), brainData.getBusinessId(),
                    brainData.getData(), NOT_SUPPORT_SHOW_IN_TRANS_MODE);
        }

        // The businessId is copied into the parsed card before checkTask, whose tasks removeTask
        // later looks up by businessId.
        globalReachCardData.setBusinessId(brainData.getBusinessId());
        GlobalReachPlanTaskManager.getInstance().checkTask(globalReachCardData);

        addReportParams(brainData, "create");
        //侧板胶囊展示
        tryShowCapsule(brainData, globalReachCardData, iTemplate);
        //卡片流展示
        tryShowCardSet(brainData, globalReachCardData);

        //去尝试注册屏幕模式变化推送
        GlobalReachFenceManager.getInstance().registerThemeEvent(this);
    }

    /**
     * Defaults an empty display mode to cardstack. The spoken reminder is queued before the
     * intercept check, so an intercepted card, booth 0 or no card text, is still spoken but not
     * sent.
     */
    public final void tryShowCardSet(BrainDataEntity brainData, GlobalReachCardData globalReachCardData) {
        if (TextUtils.isEmpty(brainData.getDisplayMode())) {
            brainData.setDisplayMode("cardstack");
        }
        handleVoiceRemindMsg(brainData, globalReachCardData);

        if (!isInterceptMsg(globalReachCardData)) {
            sendMsg(brainData, globalReachCardData);
        } else {
            LogUtil.info(TAG, " intercept  card msg");
        }
    }

    /**
     * Creates the capsule: builds the interaction message, sets the action to display, caches the
     * message and asks the interaction manager to display it. The returned instance id is then
     * written into the data as dynamicInstanceId and the message is cached again with a display
     * report. A null message or null result returns before any instance id is saved.
     */
    public final void tryShowCapsule(BrainDataEntity brainData, GlobalReachCardData globalReachCardData, ITemplate iTemplate) {
        InteractionMessage interactionMessage = GlobalReachDataHelper.getInteractionMessage(globalReachCardData, brainData, iTemplate);
        if (interactionMessage == null) {
            LogUtil.error(TAG, "interactionMessage is null");
            return;
        }
        LogUtil.info(TAG, "interactionMessage info =" + interactionMessage.getServiceId() + " level: " +
                interactionMessage.getDegreeLevel());
        brainData.setAction("display");
        //灵动点先添加一次
        brainDataCacheManager.add(brainData);
        // The last argument is true only when the card is not intercepted.
        InteractionResult interactionResult = YoYoInteractionManager.getInstance().display(interactionMessage,
                brainData, false, !isInterceptMsg(globalReachCardData));
        if (interactionResult == null) {
            LogUtil.error(TAG, "InteractionDisplayManager startDisplay is null");
            return;
        }
        String instanceId = interactionResult.getInstanceId();
        saveBrainData(brainData, instanceId, true);
        LogUtil.info(TAG, "instanceId:" + instanceId);
    }

    /**
     * Updates a card that already has an instance. oldData is read by instance id before this
     * message is saved, so it is the previous version for the degree-level and intercept
     * comparisons further down. Validation matches doAction, but the message's degreeLevel is not
     * rewritten here.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void updateCard(BrainDataEntity brainData, String instanceId) {
        GlobalReachCardData oldData = GlobalReachDataHelper.getGlobalReachData(instanceId);
        GlobalReachCardData newData = GlobalReachDataHelper.getGlobalReachData(brainData);
        LogUtil.info(TAG, "call updateCard " + newData);
        if (newData == null) {
            LogUtil.error("GlobalReachService", "globalReachCardData is null");
            return;
        }
        if (!ResourcePalette.checkItemTypeId(newData.getItemTypeId())) {
            LogUtil.error("GlobalReachService", "itemTypeId is not exist: " + newData.getItemTypeId());
            return;
        }
        //资源包检验
        TemplateFactory templateFactory = new TemplateFactory();
        ITemplate iTemplate = templateFactory.getTemplate(newData.getLayout(), this);
        if (iTemplate == null) {
            LogUtil.error(TAG, "layout unSupport " + newData.getLayout());
            GlobalReachReportUtils.reportFailure("fieldCheckFail", brainData);
            return;
        }

        //调用对应template进行数据检查
        LogUtil.debug(TAG, "template:%s", iTemplate.getClass().getSimpleName());

        if (!iTemplate.checkDataInvalid(newData)) {
            LogUtil.error(TAG, "card data invalid");
            GlobalReachReportUtils.reportFailure("fieldsMissing", brainData);
            return;
        }

        //icon校验
        if (!loadIconBitmap(iTemplate, newData)) {
            LogUtil.error(TAG, "load icon img error");
            GlobalReachReportUtils.reportFailure("picDownloadFail", brainData);
            return;
        }
        newData.setBusinessId(brainData.getBusinessId());
        GlobalReachPlanTaskManager.getInstance().checkTask(newData);

        // Saves without a display report; only creation in tryShowCapsule reports.
        saveBrainData(brainData, instanceId, false);

        //创建胶囊
        CapsuleData capsuleData = iTemplate.createCapsule(ContextUtils.getContext(), newData);
        addReportParams(brainData, "update");

        // A deep copy goes to the main-thread task so it is unaffected by the setAction calls on
        // brainData further down; if copying fails the whole clip update is skipped.
        BrainDataEntity tempBrainData = GlobalReachDataHelper.deepCopyBrainData(brainData);
        ThreadPoolUtils.runInMainThread(() -> {
            if (tempBrainData == null) {
                LogUtil.info(TAG, "create tempBrainData null");
                return;
            }
            AppClipData liveClipData = new AppClipData();
            if (capsuleData != null) {
                liveClipData.setCapsuleData(capsuleData);
            } else {
                LogUtil.info(TAG, "update liveClipData null");
            }
            long endTime = tempBrainData.getEndTime();
            long receiveTime = tempBrainData.getReceiveTime();
            WatchData watchData = EventLayoutHelper.createWatchData(newData, endTime, receiveTime);
            LogUtil.info(TAG, "update clip data");

            GlobalReachDataHelper.sendDataToServiceDisplayFramework(watchData, liveClipData, newData, TAG, 1);

            liveClipData.setRemoteViews(GlobalReachDynamicRemoteViewsFactory.buildRemoteViews(ContextUtils.getContext(),
                    newData, endTime, receiveTime, tempBrainData.getBusinessId()));
            // The last argument is true only when the new card is not intercepted.
            YoYoInteractionManager.getInstance().updateDisplayData(instanceId, liveClipData, tempBrainData, !isInterceptMsg(newData));
        });
        // A changed degree level is pushed only when the card may show in the current mode.
        // Example: old L32, new L31, display allowed: updateDisplayState is called with L31 and
        // displayDegreeChange is set.
        String degreeLevel = newData.getDegreeLevel();
        boolean displayInLocked = cardIsSupportTransMode(brainData);
        boolean displayDegreeChange = false;
        if (oldData != null) {
            String oldDegreeLevel = oldData.getDegreeLevel();
            // 功能只生效于：degreeLevel改变且当前状态支持L31展示
            if (!TextUtils.equals(degreeLevel, oldDegreeLevel) && displayInLocked) {
                LogUtil.info(TAG, "call updateDisplayState");
                InteractionMessage interactionMessage = new InteractionMessage();
                interactionMessage.setDegreeLevel(degreeLevel);
                YoYoInteractionManager.getInstance().updateDisplayState(instanceId, interactionMessage,
                        brainData, !isInterceptMsg(newData), false);
                displayDegreeChange = true;
            }
        }
        InteractionMessage interactionMessage = new InteractionMessage();
        boolean currentRefreshInterception;
        // An id not yet in the map is added with false, so the next night-mode change will flag it
        // as well.
        if (refreshInterceptionMap.containsKey(brainData.getBusinessId())) {
            currentRefreshInterception = refreshInterceptionMap.get(brainData.getBusinessId());
        } else {
            refreshInterceptionMap.put(brainData.getBusinessId(), false);
            currentRefreshInterception = false;
        }
        // A set refresh flag forces a state push and is then cleared. If the card may not show in
        // this mode, L31 is pushed and reported; otherwise, when no level change was already
        // pushed, the level first received in doAction is restored, defaulting to L32. Example:
        // flag true, display allowed, level unchanged, nothing stored in mapDegreeLevel: L32 is
        // pushed.
        if (!displayInLocked && currentRefreshInterception) {
            GlobalReachUtil.reportHaOperateWithUdid("display", brainData.getBusiness(), brainData.getBusinessId(),
                    brainData.getData(), NOT_SUPPORT_SHOW_IN_TRANS_MODE);
            degreeLevel = "L31";
            //不允许进行L3状态显示，拦截
            interactionMessage.setDegreeLevel(degreeLevel);
            YoYoInteractionManager.getInstance().updateDisplayState(instanceId, interactionMessage, brainData,
                    !isInterceptMsg(newData), false);
            refreshInterceptionMap.put(brainData.getBusinessId(),false);
        } else if (!displayDegreeChange && currentRefreshInterception) {
            //强制刷新显示旧状态
            degreeLevel = mapDegreeLevel.get(brainData.getBusinessId());
            if (TextUtils.isEmpty(degreeLevel)) {
                degreeLevel = "L32";
            }
            interactionMessage.setDegreeLevel(degreeLevel);
            YoYoInteractionManager.getInstance().updateDisplayState(instanceId, interactionMessage, brainData,
                    !isInterceptMsg(newData), false);
            refreshInterceptionMap.put(brainData.getBusinessId(),false);
        }
        LogUtil.info(TAG, "degreeLevel:%s,instanceId:%s", degreeLevel, instanceId);

        // 后进行是否展示的判断，主要用于后续拦截阻止的action状态更改
        String action = brainData.getAction();
        tryShowCardSet(brainData, newData);
        // 如果旧卡片正常显示，切换后拦截状态
        if (oldData != null && !isInterceptMsg(oldData) && isInterceptMsg(newData)) {
            LogUtil.info(TAG, "all channel disappear");
            brainData.setAction("disappear");
            //强制通知栏恢复
            disappearCard(brainData, newData.getNotificationText() != null);
            // 还原action数据，方法调用后新卡片应为正常展示状态
            brainData.setAction(action);
            brainDataCacheManager.add(brainData);
        }
    }

    /**
     * 上报感知数据添加相应的参数
     *
     * @param brainData cp传递的数据
     * @param showType  展示类型
     */
    public final void addReportParams(BrainDataEntity brainData, String showType) {
        // Adds showType to the report content inside extras1 and writes extras1 back; a missing or
        // unparsable level returns without change. The content may be a nested object or a JSON
        // string and is written back as a string either way. Example: content {"k":1} with
        // showType create becomes the string {"k":1,"showType":"create"}.
        String extra1 = brainData.getExtras1();
        if (TextUtils.isEmpty(extra1)) {
            LogUtil.warn(TAG, "brain data empty");
            return;
        }
        JsonObject extra1JsonObject = JsonUtil.parseJson(extra1);
        if (extra1JsonObject == null) {
            LogUtil.info(TAG, "extra1 data empty");
            return;
        }

        JsonElement jsonElement = extra1JsonObject.get("reportHAOperateContent");
        if (jsonElement == null) {
            LogUtil.info(TAG, "report data empty");
            return;
        }
        JsonObject jsonObject = jsonElement.isJsonObject() ? jsonElement.getAsJsonObject()
                : (jsonElement.isJsonPrimitive() ? JsonUtil.parseJson(jsonElement.getAsString()) : null);
        if (jsonObject == null) {
            LogUtil.warn(TAG, "ha data jsonObject empty " + jsonObject);
            return;
        }

        jsonObject.addProperty(REPORT_CARD_KEY, showType);
        extra1JsonObject.addProperty("reportHAOperateContent", jsonObject.toString());
        brainData.setExtras1(extra1JsonObject.toString());
    }

    /**
     * Returns false when the template lists no URLs, so a card without images fails here and is
     * reported as a picture failure. Otherwise it asks the bitmap cache to load the list and
     * returns true unless the template then says the card should be discarded given the loaded
     * bitmaps.
     */
    public final boolean loadIconBitmap(ITemplate iTemplate, GlobalReachCardData globalReachCardData) {
        //加载卡片bitmap
        List<String> loadBitmapUrlList = iTemplate.getLoadBitmapUrlList(globalReachCardData);
        if (loadBitmapUrlList.isEmpty()) {
            LogUtil.warn(TAG, "load bitmap url empty ");
            return false;
        }
        GlobalReachBitmapCacheManager.getInstance().loadBitmapList(loadBitmapUrlList);
        LogUtil.info(TAG, "all  Url load  completed");
        //是否有效卡片数据
        return !iTemplate.isDisCardDataWithLoadBitmap(globalReachCardData);
    }

    /**
     * Removes one card in this order: stop the capsule unless isPlanChange, cache the message,
     * send it to its display modes with no card data, drop the plan task, then delete the MMKV
     * entry for the businessId. isPlanChange true, used by updateCard, keeps the capsule while the
     * card stack and notification disappear.
     */
    public final void disappearCard(BrainDataEntity brainData, boolean isPlanChange) {
        String businessId = brainData.getBusinessId();
        if (!isPlanChange) {
            disappearInteraction(brainData);
        }
        brainDataCacheManager.add(brainData);
        sendMsg(brainData, null);
        GlobalReachPlanTaskManager.getInstance().removeTask(businessId);

        // 删除由于该编排结果构建的现存的MMKV信息，后续事件不用再重复处理
        GlobalReachMmkvManager.getInstance().removeByKey(businessId);
    }

    /**
     * Stops the capsule for this businessId if it has an instance id, writing that id into the
     * message first so stopDisplay receives it. The global cleanup below runs only when the cached
     * card list is empty after that.
     */
    public final void disappearInteraction(BrainDataEntity brainData) {
        String businessId = brainData.getBusinessId();
        GlobalReachDataHelper.getInstanceId(businessId).ifPresent(instanceId -> {
            LogUtil.info(TAG, "disappearCard, businessId:%s, instanceId:%s", businessId, instanceId);
            setInstanceId(instanceId, brainData);
            YoYoInteractionManager.getInstance().stopDisplay(brainData);
        });

        //确定所有灵动点消失后，清空不需要的资源
        if (GlobalReachDataHelper.getBrainDataEntityList().isEmpty()) {
            GlobalReachMmkvManager.getInstance().removeAll();
            GlobalReachPlanTaskManager.getInstance().breakAllTask();
            GlobalReachBitmapCacheManager.getInstance().releaseAll();
            //注销屏幕变化推送管控
            GlobalReachFenceManager.getInstance().unRegisterThemeChangeEvent();
        }
    }

    /**
     * Applies the per-card steps to every cached entry with the action forced to disappear, then
     * runs the MMKV, bitmap, plan task and theme cleanup once after the loop; an empty cache
     * returns before any of it.
     */
    private void disappearAllCards() {
        List<BrainDataEntity> brainDataEntityList = GlobalReachDataHelper.getBrainDataEntityList();
        if (brainDataEntityList.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        for (BrainDataEntity brainData : brainDataEntityList) {
            String businessId = brainData.getBusinessId();
            GlobalReachDataHelper.getInstanceId(businessId).ifPresent(instanceId -> {
                LogUtil.info(TAG, "disappearAllCards, businessId:%s, action:%s, instanceId:", businessId, brainData.getAction(), instanceId);
                setInstanceId(instanceId, brainData);
                YoYoInteractionManager.getInstance().stopDisplay(brainData);
            });

            brainData.setAction("disappear");
            brainDataCacheManager.add(brainData);
            sendMsg(brainData, null);
        }
        GlobalReachMmkvManager.getInstance().removeAll();
        GlobalReachBitmapCacheManager.getInstance().releaseAll();
        GlobalReachPlanTaskManager.getInstance().breakAllTask();
        //注销屏幕变化推送管控
        GlobalReachFenceManager.getInstance().unRegisterThemeChangeEvent();
    }

    /**
     * Writes the instance id into the message's data object in place, so the caller's brainData
     * carries it afterwards, then caches it; isReport adds a display report. Creation passes true,
     * updates pass false.
     */
    public final void saveBrainData(BrainDataEntity brainData, String instanceId, boolean isReport) {
        JsonObject jsonObject = brainData.getData();
        jsonObject.addProperty("dynamicInstanceId", instanceId);
        if (isReport) {
            YoYoInteractionReportUtil.reportDisplay(brainData.getBusiness(), jsonObject);
        }
        brainDataCacheManager.add(brainData);
    }

    /**
     * GlobalReachUtil turns the display mode string into an array of modes; each cardstack or
     * notification entry triggers its sender in array order, and other values are skipped. An
     * empty Optional sends nothing.
     */
    public final void sendMsg(BrainDataEntity brainData, GlobalReachCardData globalReachCardData) {
        Optional<String[]> optionalDisplayModes = GlobalReachUtil.getDisplayMode(brainData.getDisplayMode());
        LogUtil.info(TAG, "displayMode:" + brainData.getDisplayMode());
        optionalDisplayModes.ifPresent(displayModes -> {
            for (String displayMode : displayModes) {
                switch (displayMode) {
                    case "cardstack":
                        sendAppWidgetMsg(brainData);
                        break;
                    case "notification":
                        sendNotificationMsg(brainData);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Speaks the card's earText. The message is copied through a JSON round trip, so setting the
     * copy's action to speak, type to textToSpeech and adding text to its data leaves the original
     * untouched. The reminder is posted to the main looper and so runs on the main thread.
     */
    public final void handleVoiceRemindMsg(BrainDataEntity brainData, GlobalReachCardData cardData) {
        EarTextBean earText = cardData.getEarText();
        if (earText == null || TextUtils.isEmpty(earText.getContent())) {
            LogUtil.info(TAG, "handleVoiceRemindMsg null");
            return;
        }
        String content = earText.getContent();
        LogUtil.info(TAG, "handleVoiceRemindMsg:%s", content);
        Optional<BrainDataEntity> optionalEarPhoneData = JsonUtil.jsonToBean(JsonUtil.beanToJson(brainData), BrainDataEntity.class);
        BrainDataEntity earPhoneData = optionalEarPhoneData.orElse(null);
        if (earPhoneData == null) {
            LogUtil.warn(TAG, "earPhoneData is null");
            return;
        }
        earPhoneData.setAction("speak");
        JsonObject data = earPhoneData.getData();
        data.add("text", new JsonPrimitive(content));
        earPhoneData.setType("textToSpeech");

        new Handler(Looper.getMainLooper())
                .postDelayed(() -> VoiceRemindManager.getInstance().handleVoiceRemind(earPhoneData),
                        VOICE_DELAY_TIME);

    }

    /**
     * A card is intercepted, kept out of the card stack and notification, when booth is the string
     * 0 or it has no card text. Example: booth 1 with card text is shown; booth 0 with text, or
     * booth null without text, is intercepted.
     */
    public final boolean isInterceptMsg(GlobalReachCardData cardData) {
        return TextUtils.equals("0", cardData.getBooth()) || cardData.getCardText() == null;
    }

    /**
     * Creates an empty data object when data is null, so the id is always set on the message.
     */
    public final void setInstanceId(String instanceId, BrainDataEntity brainData) {
        JsonObject jsonObject = brainData.getData();
        if (jsonObject == null) {
            jsonObject = new JsonObject();
            LogUtil.warn(TAG, "set instance id error, data null");
        }
        jsonObject.addProperty("dynamicInstanceId", instanceId);
        brainData.setData(jsonObject);
    }

    /**
     * Refresh requested through the handler interface; works from the cached message for the
     * businessId and returns if there is none. A missing instance id is filled from the stored
     * mapping into both the given and the parsed stored card. Only when the stored and given
     * layouts match are the capsule and watch data rebuilt from the given data and pushed on the
     * main thread, with isForceUpdate passed through. There is no data check or bitmap loading
     * here, and nothing is cached.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void updateCard(GlobalReachCardData data, boolean isForceUpdate) {
        LogUtil.debug(TAG, "force update card");
        Optional<BrainDataEntity> optionalBrainData = GlobalReachDataHelper.getBrainDataEntity(data.getBusinessId());
        if (!optionalBrainData.isPresent()) {
            return;
        }
        BrainDataEntity brainData = optionalBrainData.get();
        GlobalReachCardData globalReachCardData = GlobalReachDataHelper.parseGlobalReachData(brainData.getData());
        if (TextUtils.isEmpty(data.getDynamicInstanceId())) {
            Optional<String> instanceId = GlobalReachDataHelper.getInstanceId(data.getBusinessId());
            if (instanceId.isPresent()) {
                data.setDynamicInstanceId(instanceId.get());
                globalReachCardData.setDynamicInstanceId(instanceId.get());
            } else {
                LogUtil.error(TAG, "Optional instanceId error");
            }
        }
        // equalsData also returns false when the stored data fails to parse, so that case stops
        // the refresh the same way a layout change does.
        if (!equalsData(globalReachCardData, data)) {
            LogUtil.warn(TAG, "layout changed");
            return;
        }

        String instanceId = data.getDynamicInstanceId();

        TemplateFactory templateFactory = new TemplateFactory();
        ITemplate iTemplate = templateFactory.getTemplate(data.getLayout(), this);
        if (iTemplate == null) {
            LogUtil.error(TAG, "layout unSupport " + data.getLayout());
            GlobalReachReportUtils.reportFailure("fieldCheckFail", brainData);
            return;
        }
        //创建胶囊
        CapsuleData capsuleData = iTemplate.createCapsule(ContextUtils.getContext(), data);
        ThreadPoolUtils.runInMainThread(() -> {
            if (brainData == null) {
                LogUtil.warn(TAG, "create tempBrainData null");
                return;
            }
            AppClipData liveClipData = new AppClipData();
            if (capsuleData != null) {
                liveClipData.setCapsuleData(capsuleData);
            } else {
                LogUtil.warn(TAG, "force update liveClipData null");
            }
            long endTime = brainData.getEndTime();
            long receiveTime = brainData.getReceiveTime();
            WatchData watchData = EventLayoutHelper.createWatchData(data, endTime, receiveTime);
            GlobalReachDataHelper.sendDataToServiceDisplayFramework(watchData, liveClipData, data, TAG,
                    1);
            //构建RemoteView
            liveClipData.setRemoteViews(GlobalReachDynamicRemoteViewsFactory.buildRemoteViews(ContextUtils.getContext(),
                    data, endTime, receiveTime, brainData.getBusinessId()));

            // The intercept argument is false here whatever the booth or card text.
            YoYoInteractionManager.getInstance().updateDisplayData(instanceId, liveClipData, brainData, false,
                    isForceUpdate);
            LogUtil.debug(TAG, "force update card end");
        });
    }

    /**
     * Compares layouts only, so other fields may differ; null on either side returns false.
     */
    public final boolean equalsData(GlobalReachCardData oldData, GlobalReachCardData newData) {
        if (oldData == null || newData == null) {
            return false;
        }
        return TextUtils.equals(oldData.getLayout(), newData.getLayout());
    }

    /**
     * Refreshes every cached card. When the transparent mode setting differs from the stored one,
     * the whole list goes to the handleBrainData overload taking a list, on a forced pool thread,
     * so each message is processed again with the new cardIsSupportTransMode result. Otherwise
     * each entry with an instance id gets its id written back and a full updateCard; the SDK check
     * guards that call, which needs API level S.
     */
    @Override
    public void updateAllCard() {
        List<BrainDataEntity> brainDataEntityList = GlobalReachDataHelper.getBrainDataEntityList();
        if (brainDataEntityList.isEmpty()) {
            return;
        }
        // 判断透明模式是否改变，改变时重新处理所有卡片数据
        boolean isTransparentChange = isTransparentModeChange();
        LogUtil.info(TAG, "updateAllCard isTransparentChange: " + isTransparentChange);
        if (isTransparentChange) {
            ThreadPoolUtils.executeForce(() -> this.handleBrainData(brainDataEntityList), TAG);
        } else {
            for (BrainDataEntity brainData : brainDataEntityList) {
                String businessId = brainData.getBusinessId();
                GlobalReachDataHelper.getInstanceId(businessId).ifPresent(instanceId -> {
                    LogUtil.info(TAG, "updateAllCard, businessId:%s, action:%s, instanceId:", businessId, brainData.getAction(),
                            instanceId);
                    setInstanceId(instanceId, brainData);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        updateCard(brainData, instanceId);
                    }
                });
            }
        }
    }

    /**
     * Handler-side removal: stops only the capsule and may run the global cleanup; no disappear
     * goes to the card stack or notification, and the plan task is kept.
     */
    @Override
    public void disappearCard(GlobalReachCardData data) {
        Optional<BrainDataEntity> optionalBrainData = GlobalReachDataHelper.getBrainDataEntity(data.getBusinessId());
        if (!optionalBrainData.isPresent()) {
            return;
        }
        BrainDataEntity brainData = optionalBrainData.get();
        disappearInteraction(brainData);
    }

    /**
     * Only uiModeNightChanged is acted on: every businessId already in refreshInterceptionMap is
     * flagged true, then updateAllCard runs, and updateCard reads each flag to decide whether to
     * force a state push. Ids that enter the map later are not flagged by this change.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgData) {
        super.handleBusinessChangeData(businessChangeMsgData);
        if (businessChangeMsgData == null) {
            return;
        }
        String changeMode = businessChangeMsgData.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "uiModeNightChanged":
                //屏幕模式变化为前提
                refreshInterceptionMap.forEach(new BiConsumer<String, Boolean>() {
                    @Override
                    public void accept(String businessId, Boolean value) {
                        refreshInterceptionMap.put(businessId, true);
                    }
                });
                this.updateAllCard();
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    /**
     * Compares the system transparent mode, read with default 2 when unset, against the value last
     * stored in shared preferences, and stores the new value when they differ. That write means
     * one change is reported once: stored 2 and current 1 writes 1 and returns true; the next call
     * reads 1 and 1 and returns false.
     */
    public static boolean isTransparentModeChange() {
        Context context = ContextUtils.getContext();
        int transparentModeValue = Settings.System.getInt(context.getContentResolver(), "system_current_transparent_mode", 2);

        int originTransparentModeValue = SharePreferenceUtil.getInt(context, "global_reach_sp", "transparent_mode", "service_process");
        if (transparentModeValue != originTransparentModeValue) {
                SharePreferenceUtil.putInt(ContextUtils.getContext(), "global_reach_sp", "transparent_mode", transparentModeValue, "service_process");
            return true;
        }
        return false;
    }

    /**
     * 主要进行是否展示的判断，结合透明模式和扩展字段进行判断，板式默认可以在透明模式下支持可展示
     * 返回值： true表示可以展示   false表示不可以展示
     */
    public static boolean cardIsSupportTransMode(BrainDataEntity brainData) {
        // supportShowInTransMode is read as a string, and absent data or an absent field counts as
        // 1. Only transparent mode on together with value 0 returns false; value 0 outside
        // transparent mode, or value 1 in it, returns true.
        boolean transparentMode = RomUtil.isInTransparentMode();
        LogUtil.info(TAG, "transparentMode: %s", transparentMode);
        String supportShowInTransMode;
        JsonObject data = brainData.getData();
        if (data != null) {
            JsonElement jsonElement = data.get("supportShowInTransMode");
            // 未传递时默认支持在透明模式下展示
            supportShowInTransMode = jsonElement != null ? jsonElement.getAsString() : "1";
        } else {
            supportShowInTransMode = "1";
        }
        // 当前处于透明模式并且该板式不支持在透明模式下展示时返回false
        if (transparentMode && "0".equals(supportShowInTransMode)) {
            LogUtil.info(TAG, "Transparent mode not adapted, cards not displayed");
            return false;
        }
        return true;
    }
}
