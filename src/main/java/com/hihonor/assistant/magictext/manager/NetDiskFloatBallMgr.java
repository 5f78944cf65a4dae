/*
 * Turns a cached brain-data entry into a floating-ball message event and manages that event
 * afterwards. makeExpandFloatBallMsgEvent parses the recommendation and builds a header bean and
 * an ExpandFloatConfig. It starts background work that later refreshes the config's view on the
 * main thread. It then fills the event, stores it in the NetDiskManager message cache and posts it
 * on the event bus. sendDismissFloatMessage, hideFloat and redisplayFloat repost that cached event
 * with a new action and display type, and refreshFloat rebuilds the whole event from the cached
 * brain data. A tap on the ball opens FloatJumpThirdActivity with a clone of the header.
 */
package com.hihonor.assistant.magictext.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.ExpandFloatConfig;
import com.hihonor.assistant.floatball.view.floatball.FloatBallConfigManager;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magictext.activity.FloatJumpThirdActivity;
import com.hihonor.assistant.magictext.imp.NetDiskLifeCycleListener;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.magictext.reporter.NetDiskEventReporter;
import com.hihonor.assistant.magictext.util.AwarenessLocationUtil;
import com.hihonor.assistant.magictext.util.PermissionUtils;
import com.hihonor.assistant.magictext.util.PopItemBeanMaker;
import com.hihonor.assistant.magictext.util.ProcessesUtils;
import com.hihonor.assistant.magictext.util.ServiceType;
import com.hihonor.assistant.magictext.util.UrlUtils;
import com.hihonor.assistant.magictext.view.embedded.EmbddedHelper;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Net Disk FloatBall Manager
 *
 * {@hide}
 */
public class NetDiskFloatBallMgr extends CommonMgr {
    private static final String TAG = "NetDiskFloatBallMgr";

    /**
     * Set by init alongside the base-class field; every context read in this class (permission
     * checks, strings, starting the jump activity) uses this field.
     */
    private Context mContext;
    /**
     * Created on the first configMsgEvent call and then shared by every event this manager builds.
     */
    private NetDiskLifeCycleListener mFloatBallLifeCycle;

    @Override
    public void init(Context context) {
        super.init(context);
        mContext = context;
    }

    @Override
    public void terminate() {
        super.terminate();
    }

    /**
     * Make ExpandFloatBall MsgEvent
     *
     * @param action    action
     * @param btype     btype
     * @param brainData brain entry
     */
    public void makeExpandFloatBallMsgEvent(String action, int btype, BrainDataEntity brainData) {
        // A null entry is logged and ignored, so nothing is cached or posted.
        if (brainData == null) {
            LogUtil.error(TAG, "brainData can not be null!!");
            return;
        }
        LogUtil.info(TAG, "makeExpandFloatBallMsgEvent");
        MagicImageReporter.setSessionId(brainData.getSessionId());
        PopItemBeanMaker popItemBeanMaker = new PopItemBeanMaker();
        // Everything below runs only when the recommendData value parses into a bean; otherwise
        // the method returns without posting any event.
        popItemBeanMaker.makeBrainBeans(brainData.getData().get("recommendData").toString()).ifPresent(brainBean -> {
            Pair<String, String> pair = getBusinessAndName(brainBean.getEntityType());
            String business = pair.first;
            String businessName = pair.second;
            HeaderBean headerBean = popItemBeanMaker.makeBrainHeaderBean(brainBean.getEntityType(), brainBean.getText(),
                    brainBean.getClipboard(), brainBean.getTodayConfig(), brainBean.isRequestAnalysis(),
                    brainBean.getPlatformType(), brainBean.isRecommendTKL(), brainBean.getExpressCP());
            headerBean.setDistrictInfo(brainBean.getDistrictInfo());
            boolean isShowLoading = headerBean.isShowLoading();
            // The same config instance is registered with FloatBallConfigManager and handed to the
            // async updates, which call updateView on it later.
            ExpandFloatConfig config = new ExpandFloatConfig(business);
            FloatBallConfigManager.getInstance().setConfig(config);
            String entityType = headerBean.getEntityType();
            boolean isContactGranted = false;
            // Contact access counts as granted when READ_CONTACTS is held or when the rationale
            // check returns true.
            boolean isPermissionGranted = PermissionUtils.permissionGranted("android.permission.READ_CONTACTS",
                    mContext);
            boolean isShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(
                    "android.permission.READ_CONTACTS");
            if (isPermissionGranted || isShowRationale) {
                isContactGranted = true;
            }
            boolean isContantCard = false;
            // Email and the three phone-number types form the contact-card group.
            if (TextUtils.equals(entityType, "email") || TextUtils.equals(entityType, "phoneNum_mobilePhone")
                    || TextUtils.equals(entityType, "phoneNum_fixedPhone")
                    || TextUtils.equals(entityType, "phoneNum_publicPhone")) {
                isContantCard = true;
            }
            // Async refresh runs only while the header shows loading. Contact cards refresh only
            // with contact access, the two address types take the location path, and every other
            // type refreshes directly. Example: entityType email, READ_CONTACTS not held,
            // rationale false, loading true: no branch fires, so the ball keeps its first items.
            if (isContantCard && isContactGranted && isShowLoading) {
                executeUpdate(popItemBeanMaker, headerBean, config);
            } else if (TextUtils.equals(entityType, "location_cateringAddress")
                    || TextUtils.equals(entityType, "location_streetLikeAddress")) {
                if (isShowLoading) {
                    executeLocationUpdate(popItemBeanMaker, headerBean, config);
                }
            } else if (!isContantCard && isShowLoading) {
                executeUpdate(popItemBeanMaker, headerBean, config);
            }
            // The event is built after the async work has started; handleConfigMsg attaches the
            // header bean, the item list and the session id.
            FloatBallMsgEvent evt = new FloatBallMsgEvent(action, btype, brainData.getBusinessId());
            handleConfigMsg(evt, headerBean, popItemBeanMaker, brainData.getSessionId());
            evt.setBusiness(business);
            evt.setBusinessName(businessName);
            // The close-dialog text formats one string resource with the business name twice and a
            // second resource between them.
            evt.setCloseDialogContent(mContext.getString(2131820862, businessName,
                    mContext.getString(2131823641), businessName));
            // Caching before posting lets the dismiss, hide and redisplay methods find and repost
            // this same event.
            NetDiskManager.getInstance().getMsgCacheManager().setFloatBallMsgEventCache(evt);
            EventBusInstance.getInstance().post(evt);
        });
    }

    /**
     * Chooses which item list goes into the event: the catering address type gets the maker's
     * loading list, and every other type gets its regular item list.
     */
    private void handleConfigMsg(FloatBallMsgEvent evt, HeaderBean bean,
                                 PopItemBeanMaker pimaker, String sessionId) {
        String entityType = bean.getEntityType();
        switch (entityType) {
            case "location_cateringAddress":
                configMsgEvent(evt, bean, pimaker.getLoadingItemBeans(), sessionId);
                break;
            default:
                configMsgEvent(evt, bean, pimaker.getItemBeans(), sessionId);
                break;
        }
    }

    /**
     * Fills an address header in up to two async stages. The first is a calendar query when
     * calendar access counts as granted. The second is a location snapshot unless the stored map
     * type is UNKONW. Each stage ends with updateView on the main thread, and only the snapshot
     * stage clears the loading state.
     */
    private void executeLocationUpdate(final PopItemBeanMaker pimaker, HeaderBean bean, ExpandFloatConfig config) {
        // The work below writes only to this copy, so the header bean placed in the event extras
        // keeps its initial values.
        HeaderBean localBean = new HeaderBean();
        String headerText = bean.getText();
        localBean.setText(headerText);
        localBean.setEntityType(bean.getEntityType());
        localBean.setClipboard(bean.getClipboard());
        localBean.setTitle(bean.getTitle());
        localBean.setImage(bean.getImage());
        localBean.setShowLoading(bean.isShowLoading());
        boolean isCalendarGranted = false;
        boolean isPermissonGranted = PermissionUtils.permissionGranted("android.permission.READ_CALENDAR", mContext);
        boolean isShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(
                "android.permission.READ_CALENDAR");
        // Same rule as for contacts: the permission is held or the rationale check returns true.
        if (isPermissonGranted || isShowRationale) {
            isCalendarGranted = true;
        }
        if (isCalendarGranted) {
            ThreadPoolUtils.executeForce(() -> {
                pimaker.makeCalender(localBean);
                LogUtil.debug(TAG, "queryCalendar");
                if (config != null) {
                    // For catering addresses this stage still shows the loading list; the snapshot
                    // callback later switches to the regular list.
                    if (TextUtils.equals(localBean.getEntityType(), "location_cateringAddress")) {
                        ThreadPoolUtils.runInMainThread(() -> config.updateView(localBean, pimaker.getLoadingItemBeans()));
                    } else {
                        ThreadPoolUtils.runInMainThread(() -> config.updateView(localBean, pimaker.getItemBeans()));
                    }
                }
            }, TAG);
        }
        LogUtil.debug(TAG, "default map:" + NetDiskManager.getInstance().getLocationType());
        // With map type UNKONW (value 0) no snapshot is taken, so the calendar update, if any, is
        // the last one and loading stays on.
        if (NetDiskManager.getInstance().getLocationType() == NetDiskManager.LocationType.UNKONW.getValue()) {
            return;
        }
        AwarenessLocationUtil awarenessLocationUtil = new AwarenessLocationUtil();
        // The callback fills title, content, image, description, locations and booking data on the
        // copy, trims items according to the booking map, then refreshes the view with loading
        // turned off.
        awarenessLocationUtil.snapshotCityCode(ContextUtils.getContext(), bean.getEntityType(),
                bean.getDistrictInfo(), headerText, (name, imgUrl, desc, locs, bookMap, awarenessItem) -> {
                    // With a name, it becomes the title and the copied text becomes the content;
                    // without one, the content is set to that empty or null name.
                    if (!TextUtils.isEmpty(name)) {
                        localBean.setTitle(name);
                        localBean.setContent(bean.getText());
                    } else {
                        localBean.setContent(name);
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        localBean.setBitmap(UrlUtils.url2Bitmap(imgUrl, ""));
                    }
                    // Description and awareness item are joined by two spaces and trimmed, so desc
                    // "Open 9-21" with an empty awarenessItem yields "Open 9-21".
                    localBean.setDesc((desc + "  " + awarenessItem).trim());
                    localBean.setLocs(locs);
                    localBean.setLocationResultType(awarenessLocationUtil.getAwarenessLatlngResult());
                    localBean.setCaterMap(bookMap);
                    // With no booking map, both the reservation and queue items are removed. With
                    // a map, a missing bookLink removes reservation, and a missing orderLink
                    // removes queue.
                    if (bookMap == null || bookMap.size() == 0) {
                        pimaker.removeItem(ServiceType.RESERVATION.getKey());
                        pimaker.removeItem(ServiceType.QUEUE_FOR_NUMBER.getKey());
                    } else {
                        if (!bookMap.containsKey("bookLink")) {
                            pimaker.removeItem(ServiceType.RESERVATION.getKey());
                        }
                        if (!bookMap.containsKey("orderLink")) {
                            pimaker.removeItem(ServiceType.QUEUE_FOR_NUMBER.getKey());
                        }
                    }
                    if (config != null) {
                        ThreadPoolUtils.runInMainThread(() -> {
                            // Only this final stage turns loading off before the refresh.
                            localBean.setShowLoading(false);
                            config.updateView(localBean, pimaker.getItemBeans());
                        });
                    }
                });
    }

    /**
     * Builds a fresh header bean on a worker thread from the given bean's fields, with false as
     * the first argument. It then passes that bean and the maker's regular item list to updateView
     * on the main thread; a null config drops the result.
     */
    private void executeUpdate(final PopItemBeanMaker pimaker, HeaderBean bean, ExpandFloatConfig config) {
        ThreadPoolUtils.executeForce(() -> {
            HeaderBean headerBean = pimaker.makeAsycHeaderBean(false, bean.getEntityType(), bean.getText(),
                    bean.getClipboard(), bean.getTodayConfig(), bean.isRequestAnalysis(), bean.getPlatformType(),
                    bean.getExpressCP(), bean.getFloatBean());
            ThreadPoolUtils.runInMainThread(() -> {
                if (config != null) {
                    config.updateView(headerBean, pimaker.getItemBeans());
                }
            });
        }, TAG);
    }

    /**
     * get Business And Name
     *
     * @param entityType entityType
     * @return Pair
     */
    private Pair<String, String> getBusinessAndName(String entityType) {
        // Maps an entity type to a business key and a display name read from string resources;
        // unknown types fall back to the network-disk key. For the two address types it also
        // force-stops a package and binds the embedded helper service, so calling it has effects
        // beyond the lookup. Example: url_normalUrl gives copyRecommend_url.
        String businessName;
        String business;
        switch (entityType) {
            case "phoneNum_mobilePhone":
            case "phoneNum_fixedPhone":
            case "phoneNum_publicPhone":
                business = "copyRecommend_number";
                businessName = mContext.getString(2131823639);
                break;
            case "email":
                business = "copyRecommend_email";
                businessName = mContext.getString(2131823628);
                break;
            case "flightNo":
                business = "copyRecommend_flight";
                businessName = mContext.getString(2131823632);
                break;
            case "expressNo":
                business = "copyRecommend_express";
                businessName = mContext.getString(2131823630);
                break;
            case "idNo_0":
                business = "copyRecommend_idcard";
                businessName = mContext.getString(2131823635);
                break;
            case "url_normalUrl":
            case "shopping_link_other":
                businessName = mContext.getString(2131823644);
                business = "copyRecommend_url";
                break;
            case "url_baiduNetDiskUrl":
                businessName = mContext.getString(2131823637);
                business = "copyRecommend_networkDisk";
                break;
            case "shopping_link_taobao":
            case "shopping_link_pinduoduo":
            case "shopping_link_kuaishou":
            case "shopping_link_kuaishou_jisu":
            case "shopping_link_meituan":
            case "shopping_link_eleme":
                business = "copyRecommend_shopping";
                businessName = mContext.getString(2131823634);
                break;
            case "shopping_link_tiktok":
                business = "copyRecommend_shopping";
                businessName = mContext.getString(2131823634);
                break;
            case "shopping_link_tiktok_mall":
                business = "copyRecommend_shopping";
                businessName = mContext.getString(2131823634);
                break;
            case "location_cateringAddress":
            case "location_streetLikeAddress":
                business = "copyRecommend_address";
                businessName = mContext.getString(2131823626);
                ProcessesUtils.forceStopPackage(ContextUtils.getContext(), "com.autonavi.minimap");
                EmbddedHelper.getInstance().bindService(mContext);
                break;
            default:
                business = "copyRecommend_networkDisk";
                businessName = mContext.getString(2131823637);
                break;
        }
        return new Pair<>(business, businessName);
    }

    /**
     * Fills the event with an extras bundle, a single title and the icon from the header's float
     * bean, an empty subtitle list, the temp-ball flag, the click callback and the shared
     * lifecycle listener. It returns the same object that was passed in.
     */
    private FloatBallMsgEvent configMsgEvent(FloatBallMsgEvent fbve, HeaderBean bean, List<PopItemBean> beans, final String sessionID) {
        Bundle extras = new Bundle();
        // The cast needs the list to be an ArrayList at runtime, otherwise it throws
        // ClassCastException.
        extras.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) beans);
        extras.putParcelable("headerBean", bean);
        extras.putString("sessionID", sessionID);
        fbve.setExtra(extras);
        List<String> titiles = new ArrayList<>();
        ArrayList<String> subTitles = new ArrayList<>();
        titiles.add(bean.getFloatBean().getFloatTitle());
        fbve.setTitles(titiles);
        fbve.setIconRes(bean.getFloatBean().getFloatIcon());
        fbve.setSubTitles(subTitles);
        fbve.setTempBall(true);
        // On a tap, the header from the click extra is used, with the bean built here as the
        // fallback. The float bean from this build is copied onto it, and the tap key and
        // isFloatBallClick flag (default false) are carried over. A HeaderClickBean clone is then
        // sent to FloatJumpThirdActivity.
        fbve.setClickCallback((action, extra) -> {
            if (extra != null) {
                HeaderBean header = extra.getParcelable("headerBean");
                    if (header == null) {
                        LogUtil.error(TAG,"lastHeadBean is null");
                        header = bean;
                    }
                    header.setFloatBean(bean.getFloatBean());
                    Bundle bundle = new Bundle();
                    bundle.putString("key", extra.getString("key"));
                    header.setFloatBallClick(extra.getBoolean("isFloatBallClick", false));
                    header.setBrainMsg(true);
                    bundle.putParcelable("HeaderClickBean", HeaderClickBean.clone(header));
                    Intent intent = new Intent(mContext, FloatJumpThirdActivity.class);
                    intent.putExtras(bundle);
                    // With this flag the start also works when mContext is not an Activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    LogUtil.error(TAG,"extra is null");
                }
        });
        if (mFloatBallLifeCycle == null) {
            mFloatBallLifeCycle = new NetDiskLifeCycleListener();
        }
        fbve.setLifeCycle(mFloatBallLifeCycle);
        // Can be shown again, and the animation is required for display again
        fbve.setReShowNeedAnim(true);
        return fbve;
    }

    /**
     * Send Dismiss Float Message
     *
     * @param isReport whether to report the dismissal
     */
    public void sendDismissFloatMessage(boolean isReport) {
        NetDiskMsgCacheManager cacheManager = NetDiskManager.getInstance().getMsgCacheManager();
        if (cacheManager.isFloatBallShow()) {
            FloatBallMsgEvent cacheEvent = cacheManager.getFloatBallMsgEventCache();
            if (cacheEvent == null) {
                return;
            }
            LogUtil.info(TAG, "sendDismissFloatMessage");
            cacheEvent.setAction("disappear");
            cacheEvent.setDisplayType(4);
            EventBusInstance.getInstance().post(cacheEvent);
            if (isReport) {
                NetDiskEventReporter.reportDismissFloatBall(1);
            }
            cacheManager.setFloatBallShow(false);
            cacheManager.setBrainDataEntityCache(null);
        }
    }

    /**
     * refresh float
     */
    public void refreshFloat() {
        // Rebuilds the ball from the cached brain data as a display event with btype 1, after
        // hiding the embedded container view. It goes through the manager held by NetDiskManager
        // rather than through this instance.
        BrainDataEntity brainData = NetDiskManager.getInstance().getMsgCacheManager().getBrainDataEntityCache();
        if (brainData == null) {
            LogUtil.info(TAG, "brainDataEntityCache is null");
            return;
        }
        EmbddedHelper.getInstance().hideEmbeddedContainerView();
        NetDiskFloatBallMgr mgr = NetDiskManager.getInstance().getNetDiskFloatBallMgr();
        mgr.makeExpandFloatBallMsgEvent("display", 1, brainData);
    }

    /**
     * hide float
     *
     * @param cacheManager NetDiskMsgCacheManager
     */
    public void hideFloat(NetDiskMsgCacheManager cacheManager) {
        // Unlike sendDismissFloatMessage, this neither checks nor clears the shown flag or the
        // brain-data cache, so redisplayFloat can later repost the same cached event; it uses
        // display type 3.
        LogUtil.info(TAG, "sendHideFloatMessage");
        FloatBallMsgEvent cacheEvent = cacheManager.getFloatBallMsgEventCache();
        if (cacheEvent == null) {
            return;
        }
        cacheEvent.setAction("disappear");
        cacheEvent.setDisplayType(3);
        EventBusInstance.getInstance().post(cacheEvent);
    }

    /**
     * redisplay float
     *
     * @param cacheManager NetDiskMsgCacheManager
     */
    public void redisplayFloat(NetDiskMsgCacheManager cacheManager) {
        // Reposts the cached event as display with display type 5; nothing is sent when no event
        // has been cached.
        LogUtil.info(TAG, "sendRedisplayFloatMessage");
        FloatBallMsgEvent cacheEvent = cacheManager.getFloatBallMsgEventCache();
        if (cacheEvent == null) {
            return;
        }
        cacheEvent.setAction("display");
        cacheEvent.setDisplayType(5);
        EventBusInstance.getInstance().post(cacheEvent);
    }
}
