/*
 * Runs an expandable floating-ball overlay: a compact ball with a title that, when its tips area
 * is tapped, animates open into a card with a header view and a list of action items. The
 * constructor inflates the views, wires the listeners and registers for event-bus posts and
 * screen-off broadcasts. createFloatBallWindow then adds the background, delete and ball windows,
 * and setFloatBallInfo fills the title, header and list from a FloatBallMsgEvent. tipsClick flips
 * isExpand and starts an expand or collapse animator sized from expandMatic, which handleHeader
 * and measureHeight fill. Data that arrives later goes through updateExpandData, which redraws at
 * once or sets isUpdateHeader so the redraw waits for the animation or the next expand. A
 * HideHandler message moves the ball to half-hide, and removeFloatBallWindow tears the windows and
 * registrations down.
 */
package com.hihonor.assistant.floatball;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.copypush.utils.CopyRecOperate;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.base.AnimationCase;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.FloatBallAnimFactory;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.base.IfloatBallGuideView;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.base.delete.FloatBallFastDeleteView;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.copyguide.CopyPushDeleteGuideView;
import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.activity.FloatJumpThirdActivity;
import com.hihonor.assistant.magictext.activity.PermissionAskActivity;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.CaiNiaoExpressBean;
import com.hihonor.assistant.magictext.model.DeeplinkEvent;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.hihonor.assistant.magictext.model.LocationChooseEvent;
import com.hihonor.assistant.magictext.model.PermissionStatusRefreshEvent;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.magictext.model.ShowChooseDialogEvent;
import com.hihonor.assistant.magictext.receiver.MagicTexScreenReceiver;
import com.hihonor.assistant.magictext.reporter.NetDiskEventReporter;
import com.hihonor.assistant.magictext.util.AwarenessLocationUtil;
import com.hihonor.assistant.magictext.util.ExpressFromCaiNiaoUtil;
import com.hihonor.assistant.magictext.util.ExpressHttpUtil;
import com.hihonor.assistant.magictext.util.LocationJumpUtil;
import com.hihonor.assistant.magictext.util.MagicPopUtils;
import com.hihonor.assistant.magictext.util.MagicTextHeaderViewHelper;
import com.hihonor.assistant.magictext.util.NetDiskConstants;
import com.hihonor.assistant.magictext.util.PermissionUtils;
import com.hihonor.assistant.magictext.util.PopItemBeanMaker;
import com.hihonor.assistant.magictext.util.ServiceType;
import com.hihonor.assistant.magictext.util.UrlUtils;
import com.hihonor.assistant.magictext.view.embedded.EmbddedHelper;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.translation.utils.AccessibilitySwitchUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpandFloatView implements IfloatBallView {
    /**
     * Message code for the delayed hide. HideHandler ignores any other code, and
     * hideFloatBallViewForTimerChanged removes pending copies before it posts, so at most one hide
     * is queued.
     */
    private static final int HIDE_TAG = 2;
    private static final String TAG = "ExpandFloatView";
    public static final String SESSION_ID = "sessionID";
    /**
     * Bundle key under which the clicked item's key is handed to the event's ClickCallback, both
     * from the list adapter and from startOpenMap.
     */
    public static final String KEY = "key";
    /**
     * Keys of the header and item list inside the event's extra bundle. setExpandInfo and
     * getEventKey read them, and updateExpandData writes them back.
     */
    public static final String KEY_HEADBEAN = "headerBean";
    public static final String KEY_LIST = "list";
    private static final int TITLE_TEXT_SIZE = 14;
    private String mCurrentBusinessName;
    private View mBgView;
    private ExpandFloatWindowView mFloatballView;
    private String mBusiness;
    private Context mContext;
    private EventCallBack mEventCallBack;
    private WindowManager.LayoutParams mFloatBallLayoutParams;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mDeleteWindowLayoutParams;
    private FloatBallFastDeleteView mDeleteView;
    private String mBusinessId;
    private boolean isGuideShow;
    private HwTextView mTextView;
    /**
     * Title width in pixels, capped at ExpandAnimConstant.getMaxTrans(). initFloatBallState sizes
     * the collapsed window and background from it.
     */
    private int textWidth;
    private HwImageView topIconView;
    private HwImageView yoIconView;
    private ExpandFloatBallBackgroundView ballBackgroundView;
    private RelativeLayout expandContent;
    private HwCardView hwcardview;
    /**
     * Current item list and header data. Both can come from the constructor, from the event extra
     * through setExpandInfo, or from any later updateExpandData call.
     */
    private ArrayList<PopItemBean> list;
    private HeaderBean headerBean;

    private ExpandFloatAdapter expandFloatAdapter;
    private BaseExpandAnimCreator animCreator;
    private RelativeLayout textAndIcon;
    private MagicFloatBallMaskView shadowView;
    private FloatBallMsgEvent mFloatBallMsgEvent;
    private PopItemBeanMaker popItemBeanMaker;
    /**
     * True while the card is expanded. Only tipsClick flips it, at the moment it starts an
     * animator, and a rotation or resize resets it to false.
     */
    private boolean isExpand = false;
    private String mCloseDialogContent;
    private MagicTexScreenReceiver magicTexScreenReceiver;
    /**
     * Main-looper handler that holds this view only through a weak reference, so a pending hide
     * message does not keep a removed view alive.
     */
    private final Handler handler = new HideHandler(this);
    /**
     * Target size for the expand animator. Index 0 is the header view width set by handleHeader or
     * updateExpandView, and index 1 is the card height from measureHeight.
     */
    private final float[] expandMatic = new float[2];
    private HwRecyclerView recyclerView;
    /**
     * False until the first tipsClick has measured the height. refreshFloatBallForScreenRotate
     * clears it so the next click measures again for the new screen size.
     */
    private boolean isUpdate = false;
    /**
     * Set when new header or list data could not be drawn yet. The next tipsClick or the
     * animator's finish callback consumes it and clears it.
     */
    private boolean isUpdateHeader = false;
    /**
     * Either 1 or 2, chosen in makeEmbddedView from the first item's key. The embedded placeholder
     * click maps 1 to OPEN_MAP and 2 to NAVIGATE.
     */
    private int showEmbType = 1;
    private FrameLayout iconTotal;
    private FrameLayout fl_tips;

    public ExpandFloatView(Context context, EventCallBack eventCallBack, String business, HeaderBean headerBean,
        ArrayList<PopItemBean> list) {
        // With a null context or callback, construction stops here, before the event-bus
        // registration and before any view or window manager is obtained.
        if (context == null || eventCallBack == null) {
            LogUtil.error(TAG, "Create FloatBallView error");
            return;
        }
        // Registration comes before inflation. removeFloatBallWindow holds the matching unregister
        // call.
        EventBusInstance.getInstance().register(this);
        this.headerBean = headerBean;
        this.list = list;

        mBusiness = business;
        mContext = context;
        mEventCallBack = eventCallBack;
        // Inflated without a parent because the view becomes the root of its own overlay window in
        // createFloatBallWindow.
        final View view = LayoutInflater.from(context).inflate(R.layout.multi_expand_floatball, null);
        if (view instanceof ExpandFloatWindowView) {
            mFloatballView = (ExpandFloatWindowView) view;
        }
        if (mFloatballView == null) {
            LogUtil.error(TAG, "Inflate floatball window layout error!");
            return;
        }
        // A plain view used as a 1x1 background window. makeEmbddedView hands it to the embedded
        // helper, and removeFloatBallWindow removes it and sets the field to null.
        if (mBgView == null) {
            LogUtil.info(TAG, "create bgView");
            mBgView = new View(context);
            mBgView.setBackgroundResource(R.color.global_background);
            mBgView.setVisibility(View.GONE);
        }
        final Object serviceManager = context.getSystemService(Context.WINDOW_SERVICE);
        if (serviceManager instanceof WindowManager) {
            mWindowManager = (WindowManager) serviceManager;
        }
        if (mWindowManager == null) {
            LogUtil.error(TAG, "Get Window Service error!");
            return;
        }
        // The item maker starts with the constructor list. refreshDefHeadBean resets its items to
        // the current list before it rebuilds header data.
        if (popItemBeanMaker == null) {
            popItemBeanMaker = new PopItemBeanMaker();
            popItemBeanMaker.setItemBeans(list);
        }
        mFloatballView.setBusiness(business);
        mTextView = mFloatballView.findViewById(R.id.no_train_title);
        yoIconView = mFloatballView.findViewById(R.id.yo_icon);
        topIconView = mFloatballView.findViewById(R.id.top_icon_view);
        ballBackgroundView = mFloatballView.findViewById(R.id.expand_background);
        expandContent = mFloatballView.findViewById(R.id.expand_content);
        hwcardview = mFloatballView.findViewById(R.id.hwcardview);
        textAndIcon = mFloatballView.findViewById(R.id.text_and_icon);
        shadowView = mFloatballView.findViewById(R.id.shadow_view);
        recyclerView = mFloatballView.findViewById(R.id.recyclerView);
        iconTotal = mFloatballView.findViewById(R.id.icon_total);
        // The card's corner radius is fixed at 24 dp, converted to pixels.
        hwcardview.setRadius(DisplayUtil.dp2px(24));
        // initEvent uses the views looked up above and mWindowManager, so it has to run after
        // these lookups.
        initEvent(context);
        mFloatballView.setFloatBallViewContext(this);
        // Setup Delete View layout params
        initDeleteWindowLayoutParams();
        // Clears the shared task-delete flag; checkGuideShow only offers the delete guide while
        // this flag is false.
        FloatBallUtils.setTaskDeleteFlag(false);
        registerScreenReceiver();
    }

    /**
     * Wires the list adapter, the tips click, outside-touch handling and the touch and click
     * listeners on the collapsed ball, and builds the ball's window params. If the delete view
     * cannot be inflated it returns before the touch and click listeners are set.
     */
    private void initEvent(final Context context) {
        // Turns off physical fling and overscroll on the action list.
        recyclerView.enablePhysicalFling(false);
        recyclerView.enableOverScroll(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Item click: adds the chosen item's key to the event's extra bundle, or to a new bundle
        // when there is none, and passes it to the event's ClickCallback. It then collapses the
        // card through tipsClick and schedules the hide for 250 ms later. Nothing happens before
        // an event has been set, and the collapse and hide run only when a callback exists.
        expandFloatAdapter = new ExpandFloatAdapter((position) -> {
            if (mFloatBallMsgEvent == null) {
                return;
            }
            final ClickCallback clickCallback = mFloatBallMsgEvent.getClickCallback();
            Bundle bundle = mFloatBallMsgEvent.getExtra();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // When the event already has an extra bundle, that bundle object is the one changed,
            // so the key stays in the event's extra after the click.
            bundle.putString(KEY, expandFloatAdapter.getList().get(position).getKey());
            if (clickCallback != null) {
                clickCallback.onClick(mFloatBallMsgEvent.getBusinessId(), bundle);
                tipsClick("clickExpandFloatAdapter");
                hideFloatBallViewForTimerChanged(250L);
            }
        });

        recyclerView.setAdapter(expandFloatAdapter);
        // The card is visible but fully transparent, so the expand animator can fade it in.
        hwcardview.setAlpha(0.0f);
        hwcardview.setVisibility(View.VISIBLE);

        fl_tips = mFloatballView.findViewById(R.id.fl_tips);
        fl_tips.setContentDescription(mContext.getString(R.string.multi_expand_click_collapse_view));
        // Both the event and the header are required, because expandClickEvent switches on the
        // header's entity type.
        fl_tips.setOnClickListener(v -> {
            if (mFloatBallMsgEvent == null) {
                LogUtil.warn(TAG, "FloatBallMsgEvent is null");
                return;
            }
            if (headerBean == null) {
                LogUtil.warn(TAG, "headerBean is null");
                return;
            }
            // 点击的时候置零操作
            if (!isExpand) {
                // The key is "float_time-" followed by the business, for example "float_time-copy"
                // for business "copy". It is reset only when the card is collapsed, that is, on
                // the tap that expands it.
                SharePreferenceUtil.putIntServicePro(
                        String.format(Locale.ENGLISH, "%s-%s", "float_time", mBusiness),
                        0);
            }

            expandClickEvent(context, headerBean.getEntityType());
        });

        // Position info is set up before the window params are generated from the ball view.
        HwDependency.get(FloatBallPositionManager.class).initFloatBallPositionInfo();

        // Compute Layout params.
        mFloatBallLayoutParams = mFloatballView.generateWindowLayoutParams();

        // cancel last anim
        cancelManagerAnim();

        // The delete view is inflated into its own window layout; createFloatBallWindow adds it
        // with mDeleteWindowLayoutParams.
        final View deleteView = LayoutInflater.from(context).inflate(R.layout.float_ball_delete_view_window, null);
        if (deleteView instanceof FloatBallFastDeleteView) {
            mDeleteView = (FloatBallFastDeleteView) deleteView;
        }
        if (mDeleteView == null) {
            LogUtil.error(TAG, "Inflate Delete View window layout error!");
            return;
        }
        // Set up Touch Listener
        final ExpandOnTouch expandOnTouch = new ExpandOnTouch(context, this, mFloatballView, mDeleteView, mWindowManager,
                mEventCallBack, mFloatBallLayoutParams);
        // ExpandOnTouch gets the same mFloatBallLayoutParams object this class later edits and
        // pushes to the window manager, so both work on one set of window params.
        textAndIcon.setOnTouchListener(expandOnTouch);
        // Clicking the collapsed area builds an EXPAND_TO_HALF_HIDE task at scale 1 for the click
        // handler.
        final ExpandTaskInfo taskInfo = new ExpandTaskInfo(mFloatballView, AnimationCase.EXPAND_TO_HALF_HIDE, null, 1f,
                1f);
        textAndIcon.setOnClickListener(new ExpandFloatBallOnClick(mEventCallBack, expandOnTouch, taskInfo));
        // While expanded, a touch outside the window is reported and collapses the card. Returning
        // false leaves the event to the other listeners.
        mFloatballView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE && isExpand) {
                MagicImageReporter.setPosition("other");
                MagicImageReporter.serviceClickReport();
                tipsClick("touchOutside");
            }
            return false;
        });
    }

    /**
     * 注册屏幕广播监听器
     */
    private void registerScreenReceiver() {
        // The anonymous receiver acts only on screen-off, asking the net-disk float manager to
        // dismiss the float. Other actions, or a null intent or action, are only logged.
        magicTexScreenReceiver = new MagicTexScreenReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction() != null) {
                    LogUtil.info(TAG, "ScreenReceiver intent action: " + intent.getAction());
                    switch (intent.getAction()) {
                        case Intent.ACTION_SCREEN_OFF:
                            // 锁屏时移除浮球
                            NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(true);
                            break;
                        default:
                            break;
                    }
                } else {
                    LogUtil.error(TAG, "ScreenReceiver intent is null");
                }
            }
        };
        magicTexScreenReceiver.register();
    }

    /**
     * Decides what a tips click does, based on entity type. Phone and email types need
     * READ_CONTACTS and address types need READ_CALENDAR. If the permission is missing and
     * shouldShowRequestPermissionRationale is false, it opens PermissionAskActivity, pauses the
     * timer and disables both click targets until refreshDefHeadBean turns them back on. Otherwise
     * it toggles the card and reports the click. For example, "email" with contacts granted gives
     * noPermission false and goes straight to tipsClick.
     */
    private void expandClickEvent(Context context, String entityType) {
        // false 是默许同意状态
        boolean noPermission = false;
        boolean noDialog = false;
        // entityType must not be null, since a string switch on null throws NullPointerException.
        switch (entityType) {
            case "phoneNum_publicPhone":
            case "phoneNum_fixedPhone":
            case "email":
            case "phoneNum_mobilePhone":
                noPermission = !PermissionUtils.permissionGranted(Manifest.permission.READ_CONTACTS, context);
                noDialog = !PermissionUtils.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                if (noPermission && noDialog) {
                    NetDiskManager.getInstance().setNeedShowAct(true);
                    Intent intent = new Intent(context, PermissionAskActivity.class);
                    intent.putExtra("type", entityType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtil.startActivityWithSystemAnimation(context, intent);
                    // A 1 passed to handleTimer pauses the float's timer, matching the pause
                    // comment in showDialogEvent, and 0 restarts it.
                    handleTimer(1);
                    fl_tips.setEnabled(false);
                    textAndIcon.setEnabled(false);
                } else {
                    // 说明已经同意过
                    tipsClick("clickFlTips");
                    NetDiskEventReporter.handleFloatBallClickReportEvent(NetDiskManager.getInstance()
                            .getMsgCacheManager().getBrainDataEntityCache());
                }
                break;
            case "location_cateringAddress":
            case "location_streetLikeAddress":
                noPermission = !PermissionUtils.permissionGranted(Manifest.permission.READ_CALENDAR, context);
                noDialog = !PermissionUtils.shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR);
                // Same test for calendar. Here the break inside the if skips the map-choice check
                // below while the permission activity is open.
                if (noPermission && noDialog) {
                    NetDiskManager.getInstance().setNeedShowAct(true);
                    handleTimer(1);
                    fl_tips.setEnabled(false);
                    textAndIcon.setEnabled(false);
                    Intent intent = new Intent(context, PermissionAskActivity.class);
                    intent.putExtra("type", entityType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtil.startActivityWithSystemAnimation(context, intent);
                    break;
                }
                // 判断拾光地图
                boolean needDoNext = NetDiskManager.getInstance().needShowMapChooseDialog(entityType,
                        NetDiskConstants.DialogOpenType.EXPAND_FLOAT);
                // When the manager opens the map-choice dialog, the card is not toggled here;
                // startOpenMap handles whichever button is pressed.
                if (needDoNext) {
                    LogUtil.debug(TAG, "show map choose");
                    break;
                }
                tipsClick("clickFlTips");
                NetDiskEventReporter.handleFloatBallClickReportEvent(NetDiskManager.getInstance()
                        .getMsgCacheManager().getBrainDataEntityCache());
                break;
            // Any other entity type toggles the card right away and reports the click.
            default:
                tipsClick("clickFlTips");
                NetDiskEventReporter.handleFloatBallClickReportEvent(NetDiskManager.getInstance()
                        .getMsgCacheManager().getBrainDataEntityCache());
                break;
        }
    }

    /**
     * Toggles between collapsed and expanded. The first call after creation or a rotation applies
     * any pending header refresh and measures the height. Each call builds a task from expandMatic
     * whose finish callback redraws if data arrived during the animation. It returns without
     * toggling while any animation runs, so isExpand stays in step with what is shown. clickArea
     * matters only as "clickExpandFloatAdapter", which suppresses the collapse-menu reporting.
     */
    private void tipsClick(final String clickArea) {
        if (!isUpdate) {
            if (isUpdateHeader) {
                LogUtil.info(TAG, "click tips refresh headerview");
                handleHeader();
                isUpdateHeader = false;
            }
            measureHeight();
            isUpdate = true;
        }

        // The task copies expandMatic's values now, so the measurement above must come first.
        final ExpandTaskInfo taskInfo = new ExpandTaskInfo(mFloatballView, null, expandMatic[0], expandMatic[1]);
        taskInfo.setAdapter(expandFloatAdapter);
        taskInfo.setFloatBallLayoutParams(mFloatBallLayoutParams);
        taskInfo.setWindowManager(mWindowManager);
        taskInfo.setCallback(() -> {
            if (isUpdateHeader) {
                updateExpandView();
                LogUtil.debug(TAG, "anim finish refresh headerview");
                isUpdateHeader = false;
            }
        });
        MagicImageReporter.setPosition("floatBall");
        // Because && binds tighter than ||, this reads as: our animator is running, or any factory
        // animation is running. A fast second tap is dropped here before isExpand changes.
        if (animCreator != null && animCreator.isRunning() || FloatBallAnimFactory.isRunning()) {
            LogUtil.error(TAG, "CLICK TO FAST or has anim is running!");
            return;
        }

        // headerBean must be non-null from this point; both entry paths check it or set it before
        // calling.
        boolean isAddress = TextUtils.equals(headerBean.getEntityType(), "location_streetLikeAddress")
                || TextUtils.equals(headerBean.getEntityType(), "location_cateringAddress");

        boolean isShowEmbedded = false;
        if (isAddress) {
            // Which embedded-view switch applies depends on whether the manager's location type
            // equals LocationType.BAIDU.
            if (NetDiskManager.getInstance().getLocationType() == NetDiskManager.LocationType.BAIDU.getValue()) {
                isShowEmbedded = EmbddedHelper.getInstance().isShowBaiduEmbeddedView();
            } else {
                isShowEmbedded = EmbddedHelper.getInstance().isShowGaodeEmbddedView();
            }
        }

        // The embedded card is used only for address types whose embedded view is switched on.
        // Both animators receive this flag.
        boolean isEmbdded = isAddress && isShowEmbedded;
        LogUtil.info(TAG, "isEmbdded:" + isEmbdded);
        if (isExpand) {
            fl_tips.setContentDescription(mContext.getString(R.string.multi_expand_click_collapse_view));
            isExpand = false;
            animCreator = new ExpandDetailHideAnimCreator(isEmbdded);
            // Collapsing restarts the timer; expanding below pauses it, so an open card does not
            // time out.
            handleTimer(0);
            if (!TextUtils.equals("clickExpandFloatAdapter", clickArea)) {
                // 点击了折叠按钮
                CopyRecOperate.setRemoveMenu(true);
                // 拾光上报
                NetDiskEventReporter.setClickArea("collapseMenu");
            }
        } else {
            // An express entry with neither deeplink nor description is looked up on a pool
            // thread. The result is applied on the main thread, where updateExpandData defers the
            // redraw if the expand animation is still running.
            if (TextUtils.equals(headerBean.getEntityType(), "expressNo")
                    && TextUtils.isEmpty(headerBean.getExpressDeeplink()) && TextUtils.isEmpty(headerBean.getDesc())) {
                ThreadPoolUtils.executeForce(() -> {
                    requestExpress(headerBean);
                    ThreadPoolUtils.runInMainThread(() -> updateExpandData(headerBean, popItemBeanMaker.getItemBeans()));
                }, TAG);
            }

            // A normal URL gets its page title and image on a pool thread. The header changes only
            // when a title is found, but updateExpandData runs either way.
            if (TextUtils.equals(headerBean.getEntityType(), "url_normalUrl")
                    && !TextUtils.isEmpty(headerBean.getText())) {
                ThreadPoolUtils.executeForce(() -> {
                    final String title = UrlUtils.url2Title(headerBean.getText());
                    if (!TextUtils.isEmpty(title)) {
                        headerBean.setTitle(title);
                        headerBean.setContent(headerBean.getText());
                        headerBean.setBitmap(UrlUtils.url2Bitmap(headerBean.getText(), "url_normalUrl"));
                    }
                    ThreadPoolUtils.runInMainThread(() -> updateExpandData(headerBean, popItemBeanMaker.getItemBeans()));
                }, TAG);
            }

            fl_tips.setContentDescription(mContext.getString(R.string.multi_expand_click_expand_view));
            isExpand = true;
            animCreator = new ExpandDetailExpandAnimCreator(isEmbdded, isAddress);
            handleTimer(1);
            // 点击了展开按钮
            CopyRecOperate.setClickExpand(true);
            // 拾光上报
            NetDiskEventReporter.setClickArea("expandMenu");
        }
        // Started after isExpand and the timer have been updated, using the size captured in
        // taskInfo.
        animCreator.start(taskInfo);
    }

    /**
     * Runs on a pool thread and changes headerBean in place. For the RY provider it fetches
     * package details and copies cpLink as JSON, a title derived from state, operateMessage as the
     * description, the text as content and the vendor image. Any other provider only gets a
     * deeplink. The loading flag is cleared in every case, even when the lookup returned nothing.
     */
    private void requestExpress(HeaderBean headerBean) {
        LogUtil.info(TAG, "requestExpress start");
        if (TextUtils.equals(headerBean.getExpressCP(), NetDiskConstants.ExpressCP.RY.toString())) {
            final CloudHttpClient.ResponseData result = ExpressHttpUtil.requestExpressNoDetail(headerBean.getTitle());
            final Optional<JsonObject> jsonObject = ExpressHttpUtil.getPackageInfo(result);
            if (jsonObject.isPresent()) {
                LogUtil.info(TAG, "ExpressNoDetail isPresent");
                final JsonObject info = jsonObject.get();
                if (info.has("cpLink")) {
                    headerBean.setExpressDeeplink(JsonUtil.beanToJson(info.getAsJsonArray("cpLink")));
                } else {
                    LogUtil.debug(TAG, "not have cpLink");
                }
                if (info.has("state") && info.has("operateMessage")) {
                    headerBean.setTitle(ExpressHttpUtil.getTitle(ContextUtils.getContext(), info.get("state").getAsString()));
                    headerBean.setDesc(info.get("operateMessage").getAsString());
                    headerBean.setContent(headerBean.getText());
                    headerBean.setBitmap(UrlUtils.url2Bitmap(getImgUrl(info), "expressNo"));
                } else {
                    LogUtil.error(TAG, "state is null || operateMessage is null ");
                }
            }
        } else {
            final CaiNiaoExpressBean result = MagicPopUtils.getCaiNiaoExpressLink(headerBean.getTitle());
            headerBean.setExpressDeeplink(ExpressFromCaiNiaoUtil.getTargetDeepLink(headerBean.getExpressCP(), result));
        }
        headerBean.setShowLoading(false);
        LogUtil.info(TAG, "requestExpress end");
    }

    /**
     * Walks vendorImageUrl, then small, then url. It returns an empty string when any level is
     * missing.
     */
    private String getImgUrl(JsonObject info) {
        final JsonObject vendorImageUrl = info.getAsJsonObject("vendorImageUrl");
        if (vendorImageUrl == null) {
            return "";
        }
        final JsonObject small = vendorImageUrl.getAsJsonObject("small");
        if (small == null) {
            return "";
        }
        String result = "";
        if (small.has("url")) {
            result = small.get("url").getAsString();
        }
        return result;
    }

    /**
     * Uses reflection to OR a flag bit into WindowManager.LayoutParams.privateFlags, a field
     * outside the public SDK. If the field is absent or inaccessible, only an error is logged and
     * the params stay as they were. It must run after mFloatBallLayoutParams has been generated.
     */
    private void cancelManagerAnim() {
        int flags;
        try {
            Field field = mFloatBallLayoutParams.getClass().getField("privateFlags");
            flags = field.get(mFloatBallLayoutParams) != null ? ((int) field.get(mFloatBallLayoutParams)) : 0;
            field.set(mFloatBallLayoutParams, flags | 0x40);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            LogUtil.error(TAG, "IllegalAccessException or NoSuchFieldException");
        }
    }

    /**
     * Adds the background, delete and ball windows in that order. Each is added only when not
     * already attached, so a repeat call adds nothing twice. The ball background and the small
     * icon start at image alpha 0.
     */
    @Override
    public void createFloatBallWindow() {
        LogUtil.info(TAG, "createFloatBallWindow x: " + mFloatBallLayoutParams.x + ", y: " + mFloatBallLayoutParams.y);
        if (mBgView != null && !mBgView.isAttachedToWindow()) {
            mWindowManager.addView(mBgView, getBackgroundLayoutParams(mContext));
        }
        if (mDeleteView != null && !mDeleteView.isAttachedToWindow()) {
            mWindowManager.addView(mDeleteView, mDeleteWindowLayoutParams);
        }

        if (mFloatballView != null && !mFloatballView.isAttachedToWindow()) {
            mWindowManager.addView(mFloatballView, mFloatBallLayoutParams);
            mFloatballView.getFloatBallBackground().setImageAlpha(0);
        }
        if (yoIconView != null) {
            yoIconView.setImageAlpha(0);
        }
    }

    /**
     * 生成背景布局参数
     *
     * @param context 上下文
     * @return 布局参数
     */
    public WindowManager.LayoutParams getBackgroundLayoutParams(Context context) {
        LogUtil.debug(TAG, "call getParams");
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        if (context.getResources().getConfiguration().isScreenWideColorGamut()) {
            params.setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        } else {
            params.setColorMode(ActivityInfo.COLOR_MODE_DEFAULT);
        }
        // 大小为1正好能全范围感应但又不挡住后面元素
        params.width = 1;
        params.height = 1;
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        params.gravity = Gravity.START | Gravity.TOP;
        // This title names the background window passed to the embedded helper; the delete window
        // uses its own title.
        params.setTitle("YOYO_Embedded");
        WindowManagerEx.LayoutParamsEx paramsEx = new WindowManagerEx.LayoutParamsEx(params);
        paramsEx.setTrustedOverlay(params);
        return params;
    }

    /**
     * Describes a full-width strip at the bottom of the screen, three offsets tall. For example, a
     * 2400 px tall screen with a 40 px offset gives y = 2280 and height = 120, so the strip ends
     * at the bottom edge. FLAG_NOT_TOUCHABLE keeps it from intercepting touches.
     */
    private void initDeleteWindowLayoutParams() {
        LogUtil.info(TAG, "initDeleteWindowLayoutParams");
        mDeleteWindowLayoutParams = new WindowManager.LayoutParams();
        mDeleteWindowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mDeleteWindowLayoutParams.format = PixelFormat.RGBA_8888;
        mDeleteWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mDeleteWindowLayoutParams.setTitle("FloatBallFastDelete");
        mDeleteWindowLayoutParams.gravity = Gravity.START | Gravity.TOP;
        int offset = mContext.getResources().getDimensionPixelSize(R.dimen.float_ball_delete_view_offset_2);
        mDeleteWindowLayoutParams.x = 0;
        mDeleteWindowLayoutParams.width = ScreenUtil.getScreenWidth(mContext);
        mDeleteWindowLayoutParams.y = ScreenUtil.getScreenHeight(mContext) - offset * 3;
        mDeleteWindowLayoutParams.height = offset * 3;
    }

    @Override
    public void updateDeleteViewLayout() {
        int offset = mContext.getResources().getDimensionPixelSize(R.dimen.float_ball_delete_view_offset_2);
        mDeleteWindowLayoutParams.x = 0;
        mDeleteWindowLayoutParams.width = ScreenUtil.getScreenWidth(mContext);
        mDeleteWindowLayoutParams.y = ScreenUtil.getScreenHeight(mContext) - offset * 3;
        mDeleteWindowLayoutParams.height = offset * 3;
        mWindowManager.updateViewLayout(mDeleteView, mDeleteWindowLayoutParams);
    }

    @Override
    public void setFloatBallIcon(Drawable[] topAppIcon, FloatBallMsgEvent floatBallMsgEvent) {
        if (topAppIcon == null) {
            LogUtil.error(TAG, "setFloatBallIcon Top App Icon is null");
            return;
        }
        LogUtil.info(TAG, "setFloatBallIcon start");
        final FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
        Optional.ofNullable(positionManager).ifPresent(it -> it.onStateChanged(FloatBallState.FIRST));
        handleTimer(1);

        AnimTaskInfo<ExpandFloatWindowView> animTaskInfo = new ExpandTaskInfo(mFloatballView, topAppIcon, null);
        animTaskInfo.setFloatBallMsgEvent(floatBallMsgEvent);
        FloatBallAnimFactory.play(animTaskInfo);
        handleTimer(0);
    }

    @Override
    public void refreshFloatBallIcon(Drawable topAppIcon) {
        // 不需要刷新悬浮球
    }

    @Override
    public void removeFloatBallWindow() {
        LogUtil.info(TAG, "removeFloatBallWindow");
        handleTimer(1);
        FloatBallAnimFactory.cancelAllAnim();

        if (mFloatballView != null && mFloatballView.isAttachedToWindow()) {
            mWindowManager.removeViewImmediate(mFloatballView);
            mFloatballView = null;
        }
        if (mBgView != null && mBgView.isAttachedToWindow()) {
            mWindowManager.removeViewImmediate(mBgView);
            mBgView = null;
        }
        EmbddedHelper.getInstance().removeQuickCard(false);
        EventBusInstance.getInstance().unregister(this);

        if (magicTexScreenReceiver != null) {
            magicTexScreenReceiver.unRegister();
            magicTexScreenReceiver = null;
        }
    }

    @Override
    public void refreshFloatBallForScreenRotate() {
        LogUtil.info(TAG, "refreshFloatBallForScreenRotate");
        EmbddedHelper.getInstance().hideEmbeddedContainerView();
        isUpdate = false;
        FloatBallAnimFactory.cancelAllAnim();
        mFloatballView.getSpace().setVisibility(View.GONE);
        textAndIcon.setVisibility(View.VISIBLE);
        mFloatballView.getTipsView().setRotation(0f);

        textAndIcon.setAlpha(1f);
        iconTotal.setScaleX(1f);
        iconTotal.setScaleY(1f);
        mTextView.setScaleX(1f);
        mTextView.setScaleY(1f);
        hwcardview.setAlpha(0f);

        isExpand = false;
        // Unless a location dialog or PermissionAskActivity is in front, the ball also drops to
        // its half-hidden look: tips hidden, title transparent, collapsed background width, alpha
        // 0.4, and the timer restarted.
        if (!LocationJumpUtil.isShowingDialog()
                && !SystemUtil.isForegroundTask(PermissionAskActivity.class.getName())) {
            mFloatballView.getTipsView().setVisibility(View.GONE);
            textAndIcon.setEnabled(true);
            mTextView.setAlpha(0f);
            final FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
            Optional.ofNullable(positionManager).ifPresent(it -> it.onStateChanged(FloatBallState.HALF_HIDE));
            ballBackgroundView.getWidthAnimProp().set(ballBackgroundView, FloatBallUtils.getBackgroundWidth(mContext));
            DisplayUtil.dp2px(88);
            mFloatballView.setAlpha(0.4f);
            handleTimer(0);
        }

        // Fetched again because the earlier lookup is scoped to the if block. Config change is
        // applied before fillLayoutParams so the params reflect the new screen.
        final FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
        Optional.ofNullable(positionManager).ifPresent(FloatBallPositionManager::applyConfigChange);
        ballBackgroundView.getHeightProp().set(ballBackgroundView, DisplayUtil.dp2px(48));
        handleRotateTempBallLifeCycle();
        Optional.ofNullable(positionManager).ifPresent(it -> it.fillLayoutParams(mFloatBallLayoutParams));
        // The height is reset to the collapsed 88 dp, since an expanded card may have made the
        // window taller.
        mFloatBallLayoutParams.height = DisplayUtil.dp2px(88);
        if (mFloatballView.isAttachedToWindow()) {
            LogUtil.info(TAG, "refreshFloatBallForScreenRotate WindowManager updateViewLayout FloatBallView x: "
                    + mFloatBallLayoutParams.x + "y: " + mFloatBallLayoutParams.y);
            mWindowManager.updateViewLayout(mFloatballView, mFloatBallLayoutParams);
        }
        // The fold-state flag makes the ball visible again and is cleared at once, so this happens
        // once per fold change.
        if (FloatBallUtils.isScreenFoldStateChangeFlag()) {
            mFloatballView.setVisibility(View.VISIBLE);
            FloatBallUtils.setScreenFoldStateChangeFlag(false);
        }
        ballBackgroundView.setScaleX(1.0f);
        ballBackgroundView.setScaleY(1.0f);
        yoIconView.setAlpha(0f);
        topIconView.setImageAlpha(255);
        topIconView.setScaleX(1f);
        topIconView.setScaleY(1f);
        mEventCallBack.removeFloatBallDeleteGuideView();
    }

    @Override
    public void removeDeleteViewWindow() {
        mWindowManager.removeView(mDeleteView);
    }

    @Override
    public void hideFloatBallViewInHideState() {
        handleTimer(1);
        mFloatballView.setVisibility(View.INVISIBLE);
        EmbddedHelper.getInstance().setEmbeddedWindowViewVisable(EmbddedHelper.VisableType.INVISIBLE);
    }

    @Override
    public void showFloatBallView() {
        handleTimer(0);
        textAndIcon.setEnabled(true);
        fl_tips.setEnabled(true);
        shadowView.setVisibility(View.GONE);
        mFloatballView.setVisibility(View.VISIBLE);
        EmbddedHelper.getInstance().setEmbeddedWindowViewVisable(EmbddedHelper.VisableType.VISIBLE);
    }

    /**
     * 是否需要隐藏悬浮球
     */
    @Override
    public void checkFloatBallIfNeedHideTemporary() {
        LogUtil.info(TAG, "checkFloatBallIfNeedHideTemporary");
        // 退回桌面的场景展示
        if (FloatBallUtils.isRecentTaskShowFlag() || FloatBallUtils.isDockDragFlag()) {
            mFloatballView.setVisibility(View.GONE);
            EmbddedHelper.getInstance().hideEmbeddedContainerView();
        } else {
            // 是否是Dock的场景
            if (FloatBallUtils.isDockShowCover(mContext, mFloatBallLayoutParams)) {
                mFloatballView.setVisibility(View.GONE);
                EmbddedHelper.getInstance().hideEmbeddedContainerView();
            } else {
                LogUtil.info(TAG, "checkFloatBallIfNeedHideTemporary false");
            }
        }
    }

    @Override
    public void checkFloatBallIfNeedExitHideTemporary() {
        LogUtil.info(TAG, "checkFloatBallIfNeedExitHideTemporary");
        if (FloatBallUtils.isRecentTaskShowFlag() || FloatBallUtils.isDockShowFlag()
                || FloatBallUtils.isDockDragFlag()) {
            LogUtil.info(TAG, "checkFloatBallIfNeedExitHideTemporary false");
        } else {
            mFloatballView.setVisibility(View.VISIBLE);
            EmbddedHelper.getInstance().setEmbeddedWindowViewVisable(EmbddedHelper.VisableType.VISIBLE);
            EmbddedHelper.getInstance().setBgViewVisable(EmbddedHelper.VisableType.VISIBLE);
        }
    }

    @Override
    public void hideFloatBallViewForTimerChanged(long delayMillis) {
        // -1 only cancels the pending hide message
        if (delayMillis == -1) {
            if (handler.hasMessages(HIDE_TAG)) {
                handler.removeMessages(HIDE_TAG);
                LogUtil.info(TAG, "cancel. true");
            }
            LogUtil.info(TAG, "cancel.");
            return;
        }
        if (handler.hasMessages(HIDE_TAG)) {
            LogUtil.info(TAG, "has message remove");
            handler.removeMessages(HIDE_TAG);
        }
        handler.sendEmptyMessageDelayed(HIDE_TAG, delayMillis);
    }

    /**
     * Affects only temp balls. It marks the current event as "disappear", display type 4 and
     * destroyed by timer, and posts it back on the event bus. HideHandler calls it after the
     * half-hide animation, or right away when the ball is already half-hidden.
     */
    private void handleTempBallLifeCycle() {
        if (mFloatBallMsgEvent == null) {
            LogUtil.info(TAG, "handleTempBallLifeCycle floatBallMsgEvent null");
            return;
        }
        LogUtil.info(TAG, "handleTempBallLifeCycle business=" + mFloatBallMsgEvent.getBusiness());
        if (mFloatBallMsgEvent.isTempBall()) {
            mFloatBallMsgEvent.setAction("disappear");
            mFloatBallMsgEvent.setDisplayType(4);
            mFloatBallMsgEvent.setDestroyByTimer(true);
            EventBusInstance.getInstance().post(mFloatBallMsgEvent);
        }
    }

    /**
     * Only checks for an event and logs its business.
     */
    private void handleRotateTempBallLifeCycle() {
        if (mFloatBallMsgEvent == null) {
            LogUtil.info(TAG, "handleRotateTempBallLifeCycle floatBallMsgEvent null");
            return;
        }
        LogUtil.info(TAG, "handleRotateTempBallLifeCycle business=" + mFloatBallMsgEvent.getBusiness());
    }

    @Override
    public void checkGuideShow() {
        if (isGuideShow) {
            LogUtil.info(TAG, "has show!");
            return;
        }
        LogUtil.info(TAG, "checkGuideShow");
        ThreadPoolUtils.execute(() -> {
            isGuideShow = SharePreferenceUtil.getBoolean(mContext,
                    "common_service_sp", "guide_shown",
                    "service_process");
            if (!isGuideShow && !FloatBallUtils.isTaskDeleteFlag() && mFloatballView != null
                    && mFloatballView.getVisibility() == View.VISIBLE) {
                LogUtil.info(TAG, "createFloatBallDeleteGuideView");
                mEventCallBack.createFloatBallDeleteGuideView();
            }
        }, TAG);
    }

    @Override
    public void updateFloatBallInfo(FloatBallMsgEvent floatBallMsgEvent) {
        final int displayType = floatBallMsgEvent.getDisplayType();
        LogUtil.info(TAG, "updateFloatBallInfo displayType=" + displayType);
        if (displayType == 1) {
            // 普通的展示方式
            final List<String> contents = floatBallMsgEvent.getTitles();
            mTextView.setText(contents.get(0));
        }
        updateWidth();
    }

    /**
     * 更新宽度信息
     */
    public void updateWidth() {
        Paint paint = mTextView.getPaint();
        int width = (int) Math.ceil(paint.measureText(mTextView.getText().toString()));
        // 根据内容更新一下长度
        textWidth = Math.min(width, ExpandAnimConstant.getMaxTrans());
        LogUtil.debug(TAG,
                "width is " + width + " ,ExpandAnimConstant.getMaxTrans() is " + ExpandAnimConstant.getMaxTrans());
        Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .ifPresent(it -> it.setTextWidth(textWidth + DisplayUtil.dp2px(22)));
        mFloatballView.setTextWidth(textWidth);
    }

    @Override
    public IfloatBallGuideView provideGuideView(Context context, EventCallBack eventCallBack) {
        return new CopyPushDeleteGuideView(context, eventCallBack);
    }

    @Override
    public void setFloatBallInfo(FloatBallMsgEvent floatBallMsgEvent) {
        mFloatBallMsgEvent = floatBallMsgEvent;
        mFloatballView.setmFloatBallMsgEvent(floatBallMsgEvent);
        mBusinessId = floatBallMsgEvent.getBusinessId();
        textAndIcon.setTag(floatBallMsgEvent);
        // update headerBean
        if (headerBean == null || list == null) {
            setExpandInfo(mFloatBallMsgEvent);
        }

        // 购物链接隐藏展开入口
        if (headerBean != null
                && (headerBean.getEntityType().equals("shopping_link_taobao")
                || headerBean.getEntityType().equals("shopping_link_tiktok")
                || headerBean.getEntityType().equals("shopping_link_pinduoduo")
                || headerBean.getEntityType().equals("shopping_link_tiktok_mall")
                || headerBean.getEntityType().equals("shopping_link_kuaishou")
                || headerBean.getEntityType().equals("shopping_link_kuaishou_jisu")
                || headerBean.getEntityType().equals("shopping_link_meituan")
                || headerBean.getEntityType().equals("shopping_link_eleme")
                || headerBean.getEntityType().equals("shopping_link_other"))) {
            fl_tips.setVisibility(View.GONE);
        }
        handleHeader();
        mCurrentBusinessName = floatBallMsgEvent.getBusinessName();
        mCloseDialogContent = floatBallMsgEvent.getCloseDialogContent();
        mFloatballView.setCondition(floatBallMsgEvent.getCondition());
        mFloatballView.setTag(floatBallMsgEvent);
        topIconView.setTag(floatBallMsgEvent);
        int displayType = floatBallMsgEvent.getDisplayType();
        // Display type 5 keeps the older zygote display type when one is set. For example, 5 with
        // zygote 1 acts as 1 and sets the title, while 5 with zygote -1 leaves the title text
        // unchanged.
        if (displayType == 5
                && floatBallMsgEvent.getZygoteDisplayType() != -1) {
            // 保留原来的显示方式
            displayType = floatBallMsgEvent.getZygoteDisplayType();
        }
        if (displayType == 1) {
            // 普通的展示方式
            final List<String> contents = floatBallMsgEvent.getTitles();
            mTextView.setText(contents.get(0));
        }

        // Formatting comes before updateWidth because the measurement uses the text view's
        // typeface and size.
        formatTitleTextView(mTextView);
        mFloatballView.setVisibility(View.VISIBLE);
        // 更新宽度
        updateWidth();
        // initFloatBallState sizes the window from the textWidth that updateWidth just computed.
        initFloatBallState();
        if (mFloatballView.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(mFloatballView, mFloatBallLayoutParams);
        }
    }

    /**
     * Reads the list and then the header from the event extra. The list field is overwritten even
     * with null or empty, and an empty list returns before the header is read, leaving headerBean
     * as it was.
     */
    private void setExpandInfo(FloatBallMsgEvent floatBallMsgEvent) {
        final Bundle extras = floatBallMsgEvent.getExtra();
        if (extras == null) {
            LogUtil.error(TAG, "setExpandInfo ERR0R !");
            return;
        }
        LogUtil.debug(TAG, "call setExpandInfo");
        list = extras.getParcelableArrayList(KEY_LIST);
        if (list == null || list.size() == 0) {
            LogUtil.error(TAG, "setExpandInfo list is null");
            return;
        }
        headerBean = extras.getParcelable(KEY_HEADBEAN);
        if (headerBean == null) {
            LogUtil.error(TAG, "setExpandInfo headerBean is null");
        }
    }

    /**
     * 创建标题卡片
     */
    public void handleHeader() {
        if (headerBean == null || list == null || list.size() == 0) {
            LogUtil.error(TAG, "handleHeader data error");
            return;
        }

        final RelativeLayout headRelative = expandContent.findViewById(R.id.content_relative);
        if (headRelative == null) {
            LogUtil.error(TAG, "relativeLayout is null");
            return;
        }

        if (headRelative.getChildCount() > 0) {
            headRelative.removeAllViews();
        }
        MagicTextHeaderViewHelper.getInstance()
                .getHeaderView(list, headerBean, true)
                .ifPresent(subView -> {
                    headRelative.addView(subView, MagicTextHeaderViewHelper.getInstance().getViewWidth(),
                            MagicTextHeaderViewHelper.getInstance().getViewHeight());
                });

        final int viewWidth = MagicTextHeaderViewHelper.getInstance().getViewWidth();
        LogUtil.info(TAG, "viewWidth = " + viewWidth);
        expandMatic[0] = viewWidth;
        expandFloatAdapter.setList(list);

        makeEmbddedView();
    }

    /**
     * 权限获取后回调
     *
     * @param event 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDefHeadBean(PermissionStatusRefreshEvent event) {
        handleTimer(0);
        fl_tips.setEnabled(true);
        textAndIcon.setEnabled(true);
        shadowView.setVisibility(View.GONE);
        popItemBeanMaker.setItemBeans(list);

        // headerBean must be non-null here; the tips click that led to the permission activity
        // already required it.
        final String entityType = headerBean.getEntityType();
        if ((TextUtils.equals(entityType, "location_cateringAddress")
                || TextUtils.equals(entityType, "location_streetLikeAddress")) && !event.isAgreePermission()) {
            removeItem(ServiceType.CHECK_CALENDAR.getKey(), list);
            updateExpandData(headerBean, popItemBeanMaker.getItemBeans());
        }

        final FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
        final boolean isExpand = Optional.ofNullable(positionManager)
                .map(FloatBallPositionManager::isExpandMode)
                .orElse(false);
        if (isExpand) {
            // 判断拾光地图
            boolean needDoNext = NetDiskManager.getInstance().needShowMapChooseDialog(entityType,
                    NetDiskConstants.DialogOpenType.EXPAND_FLOAT);
            if (needDoNext) {
                LogUtil.debug(TAG, "show map choose");
            } else {
                tipsClick("refreshDefHeadBean");
            }
        }

        // Phone and email types are the contact-based ones whose header can be rebuilt once
        // contacts are readable.
        final boolean isNeedSyncLoad = TextUtils.equals(entityType, "email")
                || TextUtils.equals(entityType, "phoneNum_mobilePhone")
                || TextUtils.equals(entityType, "phoneNum_fixedPhone")
                || TextUtils.equals(entityType, "phoneNum_publicPhone");

        // This is logged on every call, including when neither loading branch below runs.
        LogUtil.info(TAG, "agreePermission and sync load data");

        // A contact entry still showing its loading state rebuilds its header on a pool thread
        // through makeAsycHeaderBean, then applies it on the main thread.
        if (headerBean.isShowLoading() && isNeedSyncLoad) {
            // 说明有权限可以再次加载数据
            ThreadPoolUtils.executeForce(() -> {
                final HeaderBean data = popItemBeanMaker.makeAsycHeaderBean(
                        false, headerBean.getEntityType(), headerBean.getText(), headerBean.getClipboard(),
                        headerBean.getTodayConfig(), headerBean.isRequestAnalysis(), headerBean.getPlatformType(),
                        headerBean.getExpressCP(), headerBean.getFloatBean());
                ThreadPoolUtils.runInMainThread(() -> updateExpandData(data, popItemBeanMaker.getItemBeans()));
            }, TAG);
        } else if ((TextUtils.equals(entityType, "location_cateringAddress")
                || TextUtils.equals(entityType, "location_streetLikeAddress")) && event.isAgreePermission()) {
            // 如果是日历权限的话 单独加载下数据
            ThreadPoolUtils.executeForce(() -> {
                popItemBeanMaker.makeCalender(headerBean);
                ThreadPoolUtils.runInMainThread(() -> {
                    // The calendar flag makes the next makeEmbddedView return early and clear it,
                    // so a calendar refresh does not rebuild the embedded card.
                    headerBean.setCalendarUpdate(true);
                    updateExpandData(headerBean, popItemBeanMaker.getItemBeans());
                });
            }, TAG);
        }
    }

    /**
     * 拾光地图后回调
     *
     * @param locationChooseEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startOpenMap(LocationChooseEvent locationChooseEvent) {
        fl_tips.setEnabled(true);
        textAndIcon.setEnabled(true);
        shadowView.setVisibility(View.GONE);

        int openType = locationChooseEvent.getOpenType();
        int clickType = locationChooseEvent.getClickType();
        LogUtil.debug(TAG, "LocationChooseEvent" + " openType:" + openType + " clickType:"
                + clickType);
        // 只要点击了按钮
        NetDiskManager.getInstance().setNeedShowAct(false);
        if (openType == NetDiskConstants.DialogOpenType.EXPAND_FLOAT.getValue()) {
            if (clickType == NetDiskConstants.DialogClickEvent.CANCEL.getValue()) {
                // 取消打开地图
                handleTimer(0);
            } else if (clickType == NetDiskConstants.DialogClickEvent.GO_NOW.getValue()) {
                // 消失浮球
                NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(true);
            } else {
                final FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
                final boolean isExpand = Optional.ofNullable(positionManager)
                        .map(FloatBallPositionManager::isExpandMode)
                        .orElse(false);
                // In expand mode, location data is requested and the card toggles at once.
                // Otherwise only the data request is made and the timer restarts.
                if (isExpand) {
                    getSnapshotCityCode();
                    // 展开状态下展开拾光
                    tipsClick("clickFlTips");
                    NetDiskEventReporter.handleFloatBallClickReportEvent(NetDiskManager.getInstance()
                            .getMsgCacheManager().getBrainDataEntityCache());
                    return;
                } else {
                    getSnapshotCityCode();
                    // 开启定时器
                    handleTimer(0);
                }
            }
        } else if (openType == NetDiskConstants.DialogOpenType.FLOAT_BALL.getValue()) {
            if (clickType == NetDiskConstants.DialogClickEvent.CANCEL.getValue()) {
                // 取消打开地图
                handleTimer(0);
            } else if (clickType == NetDiskConstants.DialogClickEvent.GO_NOW.getValue()) {
                // 消失浮球
                NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(true);
            } else {
                if (headerBean == null || mFloatBallMsgEvent == null) {
                    LogUtil.info(TAG, "headBean or mFloatBallMsgEvent is null");
                    return;
                }
                if (mFloatBallMsgEvent != null) {
                    // 说明有地图
                    // 如果点击了前往在以下做处理关闭浮球
                    NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(true);
                    LogUtil.debug(TAG, "open map");
                    // Follows the item-click path but marks the bundle with isFloatBallClick. The
                    // adapter list must have at least one item, since its first key is used.
                    final ClickCallback clickCallback = mFloatBallMsgEvent.getClickCallback();
                    // 点击的时候置零操作
                    SharePreferenceUtil.putIntServicePro(
                            String.format(Locale.ENGLISH, "%s-%s", "float_time",
                                    mFloatBallMsgEvent.getBusiness()),
                            0);
                    Bundle bundle1 = mFloatBallMsgEvent.getExtra();
                    if (bundle1 == null) {
                        bundle1 = new Bundle();
                    }
                    bundle1.putString(KEY, expandFloatAdapter.getList().get(0).getKey());
                    bundle1.putBoolean("isFloatBallClick", true);
                    if (clickCallback != null) {
                        clickCallback.onClick(mFloatBallMsgEvent.getBusinessId(), bundle1);
                    }
                }
            }
        }
    }

    /**
     * 通过内部意识找到 Deeplink
     *
     * @param deeplinkEvent 意图event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getDeeplink(DeeplinkEvent deeplinkEvent) {
        LogUtil.debug(TAG, "getDeeplink");
        if (mFloatBallMsgEvent == null) {
            LogUtil.error(TAG, "mFloatBallMsgEvent null");
            return;
        }
        if (mFloatBallMsgEvent.getExtra() == null) {
            LogUtil.error(TAG, "extra null");
            return;
        }
        final String deepLink = MagicPopUtils.getDeepLink(headerBean, getEventKey(mFloatBallMsgEvent));
        NetDiskManager.getInstance().setDeeplink(deepLink);
    }

    /**
     * 显示选择弹窗时禁用浮球点击并显示蒙层
     *
     * @param event 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialogEvent(ShowChooseDialogEvent event) {
        // 暂停超时计时器
        handleTimer(1);
        // The disabled targets and visible mask stay until showFloatBallView, refreshDefHeadBean
        // or startOpenMap turns them back.
        fl_tips.setEnabled(false);
        textAndIcon.setEnabled(false);
        shadowView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取缓存中cityCode数据
     */
    public void getSnapshotCityCode() {
        AwarenessLocationUtil bean = new AwarenessLocationUtil();
        bean.snapshotCityCode(ContextUtils.getContext(), headerBean.getEntityType(),
                headerBean.getDistrictInfo(), headerBean.getText(),
                (headerTitle, url, firstTitleTextViewText, locs, caterMap, carDesc) -> {
                    headerBean.setShowLoading(false);
                    if (!TextUtils.isEmpty(headerTitle)) {
                        headerBean.setTitle(headerTitle);
                        headerBean.setContent(headerBean.getText());
                    } else {
                        headerBean.setContent(headerTitle);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        headerBean.setBitmap(UrlUtils.url2Bitmap(url, ""));
                    }
                    headerBean.setDesc((firstTitleTextViewText + "  " + carDesc).trim());
                    headerBean.setLocs(locs);
                    // 获取当前经纬度
                    headerBean.setLocationResultType(bean.getAwarenessLatlngResult());
                    headerBean.setCaterMap(caterMap);
                    // Item pruning: with no catering map, both RESERVATION and QUEUE_FOR_NUMBER
                    // are removed. A map without bookLink loses RESERVATION, and one with bookLink
                    // but no orderLink loses QUEUE_FOR_NUMBER.
                    if (caterMap != null && caterMap.size() != 0) {
                        if (!caterMap.containsKey("bookLink")) {
                            // 移除点餐 不存在点餐
                            removeItem(ServiceType.RESERVATION.getKey(), list);
                        } else {
                            // 不存在排队链接时移除排队
                            if (!caterMap.containsKey("orderLink")) {
                                removeItem(ServiceType.QUEUE_FOR_NUMBER.getKey(), list);
                            }
                        }
                    } else {
                        // 移除点餐 如果cater是空
                        removeItem(ServiceType.RESERVATION.getKey(), list);
                        // 移除排队 如果cater是空
                        removeItem(ServiceType.QUEUE_FOR_NUMBER.getKey(), list);
                    }
                    ThreadPoolUtils.runInMainThread(() -> {
                        updateExpandData(headerBean, list);
                    });
                });
    }

    /**
     * Returns the first item key from the event extra's list, or an empty string when the extra or
     * list is missing or empty.
     */
    private String getEventKey(FloatBallMsgEvent floatBallMsgEvent) {
        final Bundle extras = floatBallMsgEvent.getExtra();
        if (extras == null) {
            LogUtil.error(TAG, "setExpandInfo ERR0R !");
            return "";
        }
        final ArrayList<PopItemBean> removeList = extras.getParcelableArrayList(KEY_LIST);
        if (removeList == null || removeList.size() == 0) {
            return "";
        }
        return removeList.get(0).getKey();
    }

    /**
     * 除去指定元素
     *
     * @param removeKey 指定元素key
     * @param removeList 原始集合
     * @return 元素集合
     */
    public ArrayList<PopItemBean> removeItem(String removeKey, ArrayList<PopItemBean> removeList) {
        if (removeList.size() > 0) {
            final ArrayList<PopItemBean> incomingList = new ArrayList<>();
            incomingList.addAll(removeList);
            for (final PopItemBean popItemBean : incomingList) {
                if (TextUtils.equals(popItemBean.getKey(), removeKey)) {
                    incomingList.remove(popItemBean);
                    break;
                }
            }

            removeList.clear();
            removeList.addAll(incomingList);
            return removeList;
        }

        return removeList;
    }

    /**
     * 测量高度
     */
    private void measureHeight() {
        final int windowsHeight = ScreenUtil.getScreenHeight(mContext);
        float otherHeight = 0;
        if (list != null && list.size() > 0) {
            int size = list.size();
            size = size > 5 ? 5 : size;
            final int itemHeight = DisplayUtil.dp2px(58);
            otherHeight = size * itemHeight;
            // A non-empty list requires headerBean to be set, since its entity type is read here.
            final String entityType = headerBean.getEntityType();
            // 经纬度或详细地址
            if ((TextUtils.equals(entityType, "location_streetLikeAddress")
                    || TextUtils.equals(entityType, "location_cateringAddress"))
                    && windowsHeight - SystemUtil.getColumnWidth(mContext, 4)
                    - IaUtils.getStatusBarHeight(mContext) - DisplayUtil.dp2px(24) < otherHeight) {
                otherHeight -= itemHeight;
            }
        }
        // 计算主体高度
        final float headerHeight = MagicTextHeaderViewHelper.getInstance().getViewHeight();
        otherHeight += headerHeight;
        // 弹窗展开最大高度
        expandMatic[1] = Math.min(otherHeight, windowsHeight - DisplayUtil.dp2px(24) * 2);
    }

    /**
     * Enters FIRST state with collapsed sizes. The window is 128 dp plus textWidth wide, x comes
     * from the check position (0 when there is no position manager), and the background is
     * textWidth plus 88 dp. At density 3 with textWidth 150, the window is 534 px and the
     * background 414 px.
     */
    private void initFloatBallState() {
        final FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
        Optional.ofNullable(positionManager).ifPresent(it -> it.onStateChanged(FloatBallState.FIRST));
        final Point checkPosition = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(FloatBallPositionManager::getCheckPosition)
                .orElse(new Point());

        mFloatBallLayoutParams.width = DisplayUtil.dp2px(40 + 88) + textWidth;
        mFloatBallLayoutParams.x = checkPosition.x;
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setAlpha(1f);

        final FloatBallBackgroundView background = mFloatballView.getFloatBallBackground();
        final int backgroundWidth = textWidth + DisplayUtil.dp2px(88);
        background.getWidthAnimProp().setValue(background, backgroundWidth);
        mFloatballView.getFloatBallBackground().setVisibility(View.VISIBLE);
        mFloatballView.setAlpha(1f);
    }

    /**
     * 格式化标题文本样式
     *
     * @param titleTextView 参数
     */
    private void formatTitleTextView(HwTextView titleTextView) {
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.dialog_text));
        final Typeface typeface = Typeface.create(mContext.getString(R.string.magic_text_medium), Typeface.NORMAL);
        titleTextView.setTypeface(typeface);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
    }

    @Override
    public String getBusiness() {
        return mBusiness;
    }

    @Override
    public boolean isVisible() {
        return mFloatballView != null && mFloatballView.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getBusinessId() {
        return mBusinessId;
    }

    @Override
    public String getCloseDialogContent() {
        return mCloseDialogContent;
    }

    @Override
    public void changeStateWhenGuide() {
        mFloatballView.setAlpha(1f);
    }

    @Override
    public void setFloatBallHalfAlpha() {
        mFloatballView.setAlpha(0.4f);
    }

    @Override
    public String getCurrentBusinessName() {
        return mCurrentBusinessName;
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    /**
     * 控制定时器
     *
     * @param control 参数
     */
    public void handleTimer(int control) {
        LogUtil.debug(TAG, "handleTimer: " + control);
        final Bundle bundle = new Bundle();
        bundle.putString("type", "handleNotifyTimer");
        bundle.putInt("detailType", control);
        FloatBallBridgeManager.getInstance().call(bundle);
    }

    /**
     * 更新拾光浮球数据
     *
     * @param headerBean 标题数据
     * @param list 集合数据
     */
    public void updateExpandData(HeaderBean headerBean, ArrayList<PopItemBean> list) {
        LogUtil.info(TAG, "call updateExpandData");
        this.headerBean = headerBean;
        this.list = list;
        if (mFloatBallMsgEvent != null) {
            // refresh extra data
            if (mFloatBallMsgEvent.getExtra() != null) {
                final Bundle bundle = mFloatBallMsgEvent.getExtra();
                bundle.putParcelable(KEY_HEADBEAN, this.headerBean);
                bundle.putParcelableArrayList(KEY_LIST, this.list);
            }
        }
        textAndIcon.setTag(mFloatBallMsgEvent);
        if (isExpand) {
            // 动画未结束时延后刷新
            if (FloatBallAnimFactory.isRunning()
                    || animCreator == null || animCreator.isRunning()
            ) {
                isUpdateHeader = true;
            } else {
                updateExpandView();
            }
        } else {
            isUpdateHeader = true;
        }
    }

    /**
     * The first draw only adds the header view. Later draws rebuild the browser or default header,
     * resize the window and every card layer to the new header size, and rebuild the embedded
     * view. The adapter gets the list in both cases.
     */
    private void updateExpandView() {
        if (headerBean == null || list == null || list.size() == 0) {
            LogUtil.error(TAG, "updateExpandView data error");
            return;
        }
        LogUtil.info(TAG, "call updateExpandView");
        final RelativeLayout headRelative = expandContent.findViewById(R.id.content_relative);
        if (headRelative == null) {
            LogUtil.error(TAG, "relativeLayout is null");
            return;
        }
        final MagicTextHeaderViewHelper helper = MagicTextHeaderViewHelper.getInstance();
        if (headRelative.getChildCount() == 0) {
            LogUtil.info(TAG, "first add headview");
            helper.getHeaderView(list, headerBean, true)
                    .ifPresent(subView -> {
                        final int viewWidth = helper.getViewWidth();
                        headRelative.addView(subView, viewWidth, helper.getViewHeight());
                    });
        } else {
            LogUtil.info(TAG, "refresh view");
            final float maxWidth = helper.getItemMaxTextWidth(list, true);
            final View subView;
            if (TextUtils.equals(headerBean.getEntityType(), "url_normalUrl")
                    && !TextUtils.isEmpty(headerBean.getContent())) {
                subView = helper.drawBrowserView(mContext, headerBean, maxWidth, true);
            } else {
                subView = helper.drawDefView(mContext, headerBean, maxWidth, true);
            }
            final int headWidth = helper.getViewWidth();
            final int headHeight = helper.getViewHeight();
            final int oldWidth = mFloatBallLayoutParams.width;
            final int oldX = mFloatBallLayoutParams.x;
            // The window is 20 dp wider than the header on each side.
            final int newWidth = headWidth + DisplayUtil.dp2px(20) * 2;

            final FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
            final boolean isRight = Optional.ofNullable(positionManager)
                    .map(FloatBallPositionManager::isRight)
                    .orElse(false);
            // On the right edge x moves left by the growth, so the right edge stays put. For
            // example, oldX 800, oldWidth 400 and newWidth 600 give x = 600, keeping the right
            // edge at 1200.
            if (isRight) {
                mFloatBallLayoutParams.x = oldX - newWidth + oldWidth;
            }
            mFloatBallLayoutParams.width = newWidth;
            // 重新计算高度
            measureHeight();

            expandMatic[0] = headWidth;

            // The window height also adds 20 dp above and below the measured card height.
            int newHeight = (int) expandMatic[1];
            mFloatBallLayoutParams.height = newHeight + DisplayUtil.dp2px(20) * 2;
            if (mFloatballView != null && mFloatballView.isAttachedToWindow()) {
                mWindowManager.updateViewLayout(mFloatballView, mFloatBallLayoutParams);
                EmbddedHelper.getInstance().updateEmbeddedContainerView(isRight, oldWidth, newWidth);
            }
            ballBackgroundView.getWidthAnimProp().set(ballBackgroundView, headWidth);
            ballBackgroundView.getHeightProp().set(ballBackgroundView, newHeight);
            final ViewGroup.LayoutParams contentRlp = expandContent.getLayoutParams();
            contentRlp.width = headWidth;
            contentRlp.height = newHeight;
            // The card and the content container share the same LayoutParams object, so both get
            // the new width and height.
            hwcardview.setLayoutParams(contentRlp);
            expandContent.setLayoutParams(contentRlp);
            final ViewGroup.LayoutParams recyclerViewRlp = recyclerView.getLayoutParams();
            recyclerViewRlp.width = headWidth;
            recyclerView.setLayoutParams(recyclerViewRlp);
            final ViewGroup.LayoutParams headRlp = headRelative.getLayoutParams();
            headRlp.width = headWidth;
            headRlp.height = headHeight;
            headRelative.setLayoutParams(headRlp);
            headRelative.removeAllViews();
            headRelative.addView(subView, headWidth, headHeight);
            makeEmbddedView();
        }
        expandFloatAdapter.setList(list);
    }

    /**
     * Builds the embedded card for address types. It skips one call after a calendar update,
     * clearing the flag, and skips entirely while TalkBack is on. Type 2 is chosen when the first
     * item is NAVIGATE, otherwise type 1.
     */
    private void makeEmbddedView() {
        if (headerBean.isCalendarUpdate()) {
            LogUtil.info(TAG, "calendar update not makeEmbeddedView");
            headerBean.setCalendarUpdate(false);
            return;
        }

        final boolean isOpen = AccessibilitySwitchUtils.isTalkBackServiceOn();
        if (isOpen) {
            LogUtil.info(TAG, "talkBack service is on, not makeEmbeddedView");
            return;
        }

        LogUtil.info(TAG, "call makeEmbddedView");
        final String entityType = headerBean.getEntityType();
        // Every entity type reaching this point is marked as a brain message, before the address
        // check.
        headerBean.setBrainMsg(true);
        // 判读意图类型后跳转
        if (TextUtils.equals(entityType, "location_streetLikeAddress")
                || TextUtils.equals(entityType, "location_cateringAddress")) {
            final EmbddedHelper helper = EmbddedHelper.getInstance();
            showEmbType = 1;
            // The list must be non-empty here; handleHeader and updateExpandView both check it
            // before calling.
            if (TextUtils.equals(list.get(0).getKey(), ServiceType.NAVIGATE.getKey())) {
                showEmbType = 2;
            }
            helper.setBgBiew(mBgView);
            // Tapping the space collapses the card like an outside touch, and tapping the card
            // only logs. Tapping the placeholder opens FloatJumpThirdActivity with the open-map or
            // navigate key and a HeaderClickBean copy of the header, then dismisses the float.
            helper.showEmbedded(mWindowManager, headerBean, showEmbType, view -> {
                if (view.getId() == R.id.view_space_emb) {
                    LogUtil.debug(TAG, "click view_space_emb");
                    tipsClick("touchOutside");
                } else if (view.getId() == R.id.embeddedCardView) {
                    LogUtil.debug(TAG, "click embeddedCardView");
                } else if (view.getId() == R.id.placeHolderView_emb) {
                    LogUtil.debug(TAG, "click error");
                    final Intent select = new Intent(mContext, FloatJumpThirdActivity.class);
                    final Bundle bundle = new Bundle();
                    String typeKey = (showEmbType == 1 ? ServiceType.OPEN_MAP : ServiceType.NAVIGATE).getKey();
                    bundle.putString("key", typeKey);
                    final HeaderClickBean copyHeaderBean = HeaderClickBean.clone(headerBean);
                    bundle.putParcelable("HeaderClickBean", copyHeaderBean);
                    select.putExtras(bundle);
                    select.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(select);
                    // 消失浮球
                    NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(true);
                }
            });
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the outer view; only the weak
     * reference links the two.
     */
    public static class HideHandler extends Handler {
        WeakReference<ExpandFloatView> expandFloatViewWeakReference;

        public HideHandler(ExpandFloatView expandFloatView) {
            // Bound to the main looper, so hide messages are handled on the UI thread whichever
            // thread posts them.
            super(Looper.getMainLooper());
            expandFloatViewWeakReference = new WeakReference<>(expandFloatView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Unknown message codes, a collected view, and a ball that is null or detached all end
            // handling without any change.
            if (msg.what != HIDE_TAG) {
                LogUtil.error(TAG, "what unKnow type");
                return;
            }
            final ExpandFloatView expandFloatView = expandFloatViewWeakReference.get();
            if (expandFloatView == null) {
                LogUtil.error(TAG, "expandFloatView is null!");
                return;
            }
            if (expandFloatView.mFloatballView == null
                    || !expandFloatView.mFloatballView.isAttachedToWindow()) {
                LogUtil.error(TAG, "mFloatballView is null or not attachedToWindow");
                return;
            }
            LogUtil.info(TAG, "HideHandler run");
            final FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
            final boolean isHalfHideMode = Optional.ofNullable(positionManager)
                    .map(FloatBallPositionManager::isHalfHideMode)
                    .orElse(false);
            // When already half-hidden, only the temp-ball check runs and no animation plays.
            if (isHalfHideMode) {
                // already half hide, do nothing
                expandFloatView.handleTempBallLifeCycle();
                LogUtil.info(TAG, "is already half hide state, do nothing");
                return;
            }
            // The state switches to HALF_HIDE before the animation starts, and
            // handleTempBallLifeCycle runs as the animation's completion callback.
            Optional.ofNullable(positionManager).ifPresent(it -> it.onStateChanged(FloatBallState.HALF_HIDE));
            final ExpandTaskInfo taskInfo = new ExpandTaskInfo(expandFloatView.mFloatballView,
                    AnimationCase.EXPAND_TO_HALF_HIDE, expandFloatView::handleTempBallLifeCycle, 1f, 1f);
            FloatBallAnimFactory.play(taskInfo);
        }
    }
}
