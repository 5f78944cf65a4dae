/*
 * Shows a popup for one entity recognized in a picture, such as a phone number, email, address,
 * URL or express number, and offers service shortcuts for it. The caller sends the entity, its
 * original text, its type, four screen points and service lists in the launch bundle, and
 * PopItemBeanMaker turns them into a header bean plus item beans. Control passes from onCreate
 * through an ability dialog to startBusiness, then a permission check, then either an immediate
 * jump to the first service or the popup. Address types may use a window-level embedded view
 * instead of MagicTextPopupWinHelper. Worker threads replace or change headerBean and itemBeans,
 * and refreshPopupWindow applies them on the main thread. The user can correct the entity text,
 * and a consent dialog with growing intervals decides what is broadcast back.
 */
package com.hihonor.assistant.magicimage.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.CopyRecOperate;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.magicimage.LibraryPopupManager;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magicimage.model.Embdded2ActivityEvent;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magicimage.view.PhotoEmbddedView;
import com.hihonor.assistant.magictext.CallBack;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.hihonor.assistant.magictext.model.LibraryPopupBean;
import com.hihonor.assistant.magictext.model.LocationChooseEvent;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.magictext.receiver.MagicAbstractRecentTaskChangeReceiver;
import com.hihonor.assistant.magictext.receiver.MagicTexScreenReceiver;
import com.hihonor.assistant.magictext.util.AwarenessLocationUtil;
import com.hihonor.assistant.magictext.util.BitmapUtil;
import com.hihonor.assistant.magictext.util.ContactUtil;
import com.hihonor.assistant.magictext.util.EmailContactUtil;
import com.hihonor.assistant.magictext.util.ExpressHttpUtil;
import com.hihonor.assistant.magictext.util.LocationJumpUtil;
import com.hihonor.assistant.magictext.util.MagicPopUtils;
import com.hihonor.assistant.magictext.util.MagicTextPopupWinHelper;
import com.hihonor.assistant.magictext.util.NetDiskConstants;
import com.hihonor.assistant.magictext.util.PermissionUtils;
import com.hihonor.assistant.magictext.util.PopItemBeanMaker;
import com.hihonor.assistant.magictext.util.ProcessesUtils;
import com.hihonor.assistant.magictext.util.ServiceType;
import com.hihonor.assistant.magictext.util.SoftHideKeyBoardUtil;
import com.hihonor.assistant.magictext.util.UrlUtils;
import com.hihonor.assistant.magictext.view.ClickSpan;
import com.hihonor.assistant.magictext.view.LocalTagHander;
import com.hihonor.assistant.magictext.view.embedded.EmbddedHelper;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.translation.utils.AccessibilitySwitchUtils;
import com.hihonor.assistant.translation.view.dumb.setting.AbilitiUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.magictext.IBitmapBinder;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibraryPopupActivity extends BaseFragmentActivity implements CallBack, View.OnClickListener {
    /**
     * Compared against mTouchType; a label touch skips the popup and runs the first service
     * directly in quickJumpService.
     */
    public static final int TOUCH_LABEL = 0;

    /**
     * The default touch type (touchPlace falls back to 1), which leads to the popup through
     * updatePopupWindowView.
     */
    public static final int TOUCH_ENTITY = 1;
    public static final String TAG = "LibraryPopupActivity";
    /**
     * Name of the private preferences file that holds the consent hint count, the next allowed
     * hint time and the last experience-switch state.
     */
    public static final String USER_AGREE_DIALOG_HINT = "user_agree_dialog_hint";
    /**
     * Bundle key whose value is a binder, not a bitmap; initEntityEditData reads the preview image
     * through IBitmapBinder.
     */
    public final String EXTRA_ENTITY_BITMAP = "entityBitmap";
    public WindowManager mWindowManager;
    public ArrayList<PopItemBean> itemBeans;
    /**
     * Left, top, right and bottom of the entity on screen, passed to showPopupWindow; the 500
     * defaults stay when the bundle has no four-point list.
     */
    public int[] points = new int[]{500, 500, 500, 500};
    /**
     * Shared between the main thread and the worker tasks in asycAddressData and asycNormalData;
     * asycNormalData replaces the reference, while the address task changes it in place.
     */
    public HeaderBean headerBean;
    public MagicTextPopupWinHelper popupWinHelper;
    public String text;// 实体
    public String districtInfo;
    public String highlightStatus;
    /**
     * Stays null until the check icon is tapped; it is then sent even when the text was not
     * changed.
     */
    public String correctedText;

    public SharedPreferences mSharedPreference;
    public SharedPreferences.Editor mEditor;

    public String type; // 所属业务类型
    public String channel;
    public String originalText;
    public String sessionId;
    public String module;
    /**
     * The user's consent choice sent in sendBroadCastToMagicText; 0 until one of the onClick
     * branches assigns a PopupOption value.
     */
    public int mPopupOption = 0;
    /**
     * Set only in onClick; asycNormalData reads it and resets it, so one edit affects exactly one
     * reload.
     */
    public boolean mResultChanged;

    public AlertDialog mUserAgreeDialog;
    /**
     * Checkbox state in the consent dialog; when true, saveDataAndClose stores the NEVER hint
     * count so the dialog no longer appears.
     */
    public boolean mNeverHintChecked;
    /**
     * True while the edit layout is up, so that onDismiss and the embedded view's close callback
     * do not finish the activity just because the popup or embedded view was hidden for editing.
     */
    public boolean mEditImgClicked = false;
    public HwEditText editText;

    public View mEditEntityLayout;
    public HwImageView clearImgView;
    public HwImageView verifyImgView;
    public HwImageView mOriginImgView;
    public Bitmap mEntityBmp;
    public boolean mMagicTextExpOpen;

    /**
     * finish can run more than once, for example from onDismiss and then from the embedded
     * callback; this flag keeps the close broadcast to a single send.
     */
    public boolean mCloseActionSent;

    public FrameLayout frameLayout;
    public MagicTexScreenReceiver magicTexScreenReceiver;
    public MagicAbstractRecentTaskChangeReceiver taskChangeReceiver;
    /**
     * Starts as TOUCH_ENTITY and is overwritten from the bundle's touchPlace in initData.
     */
    public int mTouchType = 1;
    public PopItemBeanMaker itemBeanMaker = new PopItemBeanMaker();
    /**
     * Added to the WindowManager, not to frameLayout, so code checks isAttachedToWindow before
     * touching it; it is set to null once the close callback removes it.
     */
    public PhotoEmbddedView photoEmbddedView;
    /**
     * Computed once in onCreate; it picks both the consent text and the targets of the two
     * agreement links.
     */
    public boolean mIsShowVisionStatement;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        // Turns off the open transition; finish turns off the close transition the same way.
        overridePendingTransition(0, 0);
        // isNeedReturn may already have started the agreement screen, so this activity only has to
        // finish here.
        if (isNeedReturn()) {
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.info(TAG, "intent is null");
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        // Besides validating, this fills text and originalText, which initData reads next.
        if (isBundleInVaid(bundle)) {
            finish();
            return;
        }
        // mEditor must exist before initData, because initEntityEditData writes through it.
        mSharedPreference = getSharedPreferences(USER_AGREE_DIALOG_HINT, Context.MODE_PRIVATE);
        mEditor = mSharedPreference.edit();
        // Creates popupWinHelper before any later step calls it.
        initView();
        // Runs before initEditEntityLayout, since that method uses the mEntityBmp loaded here, and
        // before setContentView, since it adjusts window bars through isScreenLandscape.
        initData(bundle);
        setContentView(R.layout.activity_popup_window_layout);
        setNotFitSystem();
        // frameLayout is used as the layout parent when the edit view is inflated, so it must be
        // looked up first.
        frameLayout = findViewById(R.id.mw_container);
        initEditEntityLayout();
        SoftHideKeyBoardUtil.assistActivity(this);
        // Stored before any dialog can open, because the consent dialog and link listeners read it
        // later.
        mIsShowVisionStatement = showVisionStatement();
        startIntelDialog();
    }

    public final void initEditEntityLayout() {
        // Inflated against frameLayout only for its layout params; it is not attached until
        // onEditIconClicked adds it.
        mEditEntityLayout = LayoutInflater.from(this).inflate(R.layout.edit_entity, frameLayout, false);
        clearImgView = mEditEntityLayout.findViewById(R.id.clear_image_view);
        clearImgView.setColorFilter(getResources().getColor(R.color.magic_image_edit_entity_clear_img_color),
                PorterDuff.Mode.SRC_IN);
        editText = mEditEntityLayout.findViewById(R.id.edit_entity);
        verifyImgView = mEditEntityLayout.findViewById(R.id.check_image_view);
        verifyImgView.setColorFilter(getResources().getColor(R.color.magic_image_edit_entity_verify_img_color),
                PorterDuff.Mode.SRC_IN);
        mOriginImgView = mEditEntityLayout.findViewById(R.id.edit_source_view);
        // The source-image preview and its caption are shown only when the binder delivered a
        // bitmap.
        if (mEntityBmp != null) {
            mOriginImgView.setImageBitmap(mEntityBmp);
            mEditEntityLayout.findViewById(R.id.edit_entity_up_text_view).setVisibility(View.VISIBLE);
        }
        if (ActivityUtil.isNightMode(this)) {
            editText.setBackground(getResources().getDrawable(R.drawable.hnwidget_edittext_style_normal_pen_dark));
        }

        // Enables the confirm icon only while the field has text: a non-empty field gets the
        // active color and the click listener, and an emptied field loses both, so blank text can
        // never be confirmed.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() > 0) {
                    verifyImgView.setColorFilter(getResources().getColor(R.color.magic_image_edit_entity_clear_img_color),
                            PorterDuff.Mode.SRC_IN);
                    verifyImgView.setOnClickListener(LibraryPopupActivity.this);
                } else {
                    verifyImgView.setColorFilter(getResources().getColor(R.color.magic_image_edit_entity_verify_img_color),
                            PorterDuff.Mode.SRC_IN);
                    verifyImgView.setOnClickListener(null);
                }
            }
        });

        // Routes to onClick, which discards the edit through removeEditLayout.
        clearImgView.setOnClickListener(this);

    }

    public final void startIntelDialog() {
        // For the two address types outside split-window mode, force-stops the map package, binds
        // the embedded helper service and registers receivers that close the embedded view on
        // screen-off, home key or motion notification; finish later unregisters them.
        if (!MagicPopUtils.isInSplitWindowMode(this)
                && (TextUtils.equals(type, "location_streetLikeAddress") || TextUtils.equals(type, "location_cateringAddress"))) {
            ProcessesUtils.forceStopPackage(this, "com.autonavi.minimap");
            EmbddedHelper.getInstance().bindService(this);
            registerScreenReceiver();
            registerRecentTaskReceiver();
        }
        // Both a feature that was already on and one turned on now lead into startBusiness;
        // cancelling finishes the activity, so nothing else runs without this dialog.
        AbilitiUtil.showDialog(this, new AbilitiUtil.DialogCallback() {
            @Override
            public void alreadyOpen() {
                LogUtil.debug(TAG, "alreadyOpen");
                startBusiness();
            }

            @Override
            public void openAbility() {
                LogUtil.debug(TAG, "openAbility");
                startBusiness();
            }

            @Override
            public void cancel() {
                LogUtil.debug(TAG, "cancel");
                finish();
            }
        });
    }

    public final void startBusiness() {
        // Clears any earlier map choice before checkPermission may ask NetDiskManager whether to
        // show the map choose dialog.
        NetDiskManager.getInstance().resetLocation();
        // Subscribes to LocationChooseEvent and Embdded2ActivityEvent; finish unsubscribes.
        EventBusInstance.getInstance().register(this);
        // When permission is already granted, this starts the view update synchronously, so the
        // max item size below is set afterwards; the posted popup show still runs later.
        checkPermission(headerBean.getEntityType());
        // type is never null here because initData defaults it to "". A mobile number gets 6 items
        // when contacts can be read and yield neither content nor brand, and 5 otherwise. A fixed
        // number or email gets 4 when contact data is found and 5 without permission; with
        // permission but no match it keeps the helper's current size.
        switch (type) {
            case "phoneNum_mobilePhone": {
                if (!PermissionUtils.permissionGranted(Manifest.permission.READ_CONTACTS, this)) {
                    popupWinHelper.setMaxItemSize(5);
                } else {
                    Map<String, String> contentMap = ContactUtil.getPhoneContent(text, type);
                    String content = contentMap.get("content");
                    String brand = contentMap.get("brand");
                    if (TextUtils.isEmpty(content) && TextUtils.isEmpty(brand)) {
                        popupWinHelper.setMaxItemSize(6);
                    } else {
                        popupWinHelper.setMaxItemSize(5);
                    }
                }
                break;
            }
            case "phoneNum_fixedPhone": {
                if (!PermissionUtils.permissionGranted(Manifest.permission.READ_CONTACTS, this)) {
                    popupWinHelper.setMaxItemSize(5);
                } else {
                    Map<String, String> contentMap = ContactUtil.getPhoneContent(text, type);
                    String content = contentMap.get("content");
                    String brand = contentMap.get("brand");
                    if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(brand)) {
                        popupWinHelper.setMaxItemSize(4);
                    }
                }
                break;
            }
            case "email": {
                Set<String> emailSet = new HashSet<>();
                emailSet.add(text);
                if (!PermissionUtils.permissionGranted(Manifest.permission.READ_CONTACTS, this)) {
                    popupWinHelper.setMaxItemSize(5);
                } else if (!EmailContactUtil.loadContactPhotos(ContextUtils.getContext(), emailSet, true).isEmpty()) {
                    popupWinHelper.setMaxItemSize(4);
                }
                break;
            }
            default: {
                popupWinHelper.setMaxItemSize(5);
                break;
            }
        }
    }

    public final boolean isNeedReturn() {
        // Without the user agreement, opens the assistant's start activity and reports true so
        // onCreate finishes.
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.debug(TAG, "yoyo switch no open");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.hihonor.assistant",
                    "com.hihonor.assistant.setting.activities.YoYoAssistantStartActivity"));
            ActivityUtil.startActivityWithSystemAnimation(this, intent);
            return true;
        }
        // onResume sets this flag and finish clears it, so a second launch while a popup is open
        // closes itself at once.
        if (LibraryPopupManager.getInstance().getShowWindow()) {
            LogUtil.info(TAG, "popupwindow is show");
            return true;
        }
        return false;
    }

    public final boolean isBundleInVaid(Bundle bundle) {
        // Returns true for an unusable bundle; both text and originalText must be non-empty, and
        // the fields are written even when the second check fails.
        if (bundle == null) {
            LogUtil.info(TAG, "bundle is null");
            return true;
        }
        text = bundle.getString("text");
        if (TextUtils.isEmpty(text)) {
            LogUtil.info(TAG, "text is null");
            return true;
        }
        originalText = bundle.getString("originalText");
        if (TextUtils.isEmpty(originalText)) {
            LogUtil.info(TAG, "originalText is null");
            return true;
        }
        return false;
    }

    public final void isScreenLandscape(boolean isShowBars) {
        // In landscape, status bars are hidden only when no navigation bar shows. In portrait,
        // bars are shown with a transparent navigation bar when the caller asked for them or in
        // split-window mode; otherwise they are hidden only when no navigation bar shows.
        if (IaUtils.isLandscape()) {
            if (!ScreenUtil.isNavigationBarShow()) {
                MagicPopUtils.hideStatusBar(this, isShowBars);
            }
        } else {
            if (isShowBars || MagicPopUtils.isInSplitWindowMode(this)) {
                BaseFragmentActivity.setWindowAttributes(this);
                MagicPopUtils.showStatusBar(this);
                MagicPopUtils.setNavigationBarColor(getWindow(), Color.TRANSPARENT);
            } else {
                if (!ScreenUtil.isNavigationBarShow()) {
                    MagicPopUtils.hideStatusBar(this, false);
                }
            }
        }
    }

    public final void initData(Bundle bundle) {
        boolean isShowBars = bundle.getBoolean("isShowBars");
        isScreenLandscape(isShowBars);
        // Only a list of exactly four points is used, taking index 0 as top-left and index 2 as
        // bottom-right: (10,20),(110,20),(110,60),(10,60) gives {10, 20, 110, 60}.
        ArrayList<Point> tempArrayList = bundle.getParcelableArrayList("pointList");
        if (tempArrayList != null && tempArrayList.size() == 4) {
            LogUtil.info(TAG, tempArrayList.toString());
            int[] pointArray = new int[4];
            Point pointLeftTop = tempArrayList.get(0);
            Point pointRightLower = tempArrayList.get(2);
            pointArray[0] = pointLeftTop.x;
            pointArray[1] = pointLeftTop.y;
            pointArray[2] = pointRightLower.x;
            pointArray[3] = pointRightLower.y;
            points = pointArray;
        }
        // Defaults to "" so the String switch in startBusiness cannot get a null.
        type = bundle.getString("type", "");
        // Must run after type is read, because the copy depends on the type.
        setOriginalTextClipData(type);
        MagicImageReporter.setEntityType(type);
        CopyRecOperate.setEntityType(type);

        // Missing values fall back to fixed values: channel "magicText", module "picture",
        // highlightStatus "highlight", sessionId "-1".
        channel = bundle.getString("channel");
        if (TextUtils.isEmpty(channel)) {
            channel = "magicText";
        }
        MagicImageReporter.setChannel(channel);

        // The trigger is always "ocr" here, and the trigger app is the channel.
        CopyRecOperate.setTrigger("ocr");
        CopyRecOperate.setTriggerApp(channel);

        module = bundle.getString("module");
        if (TextUtils.isEmpty(module)) {
            module = "picture";
        }
        MagicImageReporter.setModule(module);
        highlightStatus = bundle.getString("highlightStatus");
        if (TextUtils.isEmpty(highlightStatus)) {
            highlightStatus = "highlight";
        }
        MagicImageReporter.setHighlightStatus(highlightStatus);
        districtInfo = bundle.getString("districtInfo", "");

        sessionId = bundle.getString("sessionId", "-1");
        MagicImageReporter.setSessionId(sessionId);
        // The three service lists are optional; each one is reported only when present, and
        // serviceList goes to makeItemBeans even when it is null.
        ArrayList<String> serviceList = bundle.getStringArrayList("serviceList");
        if (serviceList != null) {
            MagicImageReporter.setServices(serviceList.toString());
            CopyRecOperate.setServiceList(serviceList);
        }
        ArrayList<String> defaultServiceList = bundle.getStringArrayList("defaultServiceList");
        if (defaultServiceList != null) {
            MagicImageReporter.setDefaultServices(defaultServiceList.toString());
        }
        ArrayList<String> algorithmServiceList = bundle.getStringArrayList("algorithmServiceList");
        if (algorithmServiceList != null) {
            MagicImageReporter.setAlgorithmServices(algorithmServiceList.toString());
        }

        // makeItemBeans must run before getItemBeans, which returns what it built; the header is
        // built from the same type and text.
        itemBeanMaker.makeItemBeans(false, serviceList, type, text, 0);
        headerBean = itemBeanMaker.makePhotoHeaderBean(type, text, originalText);
        itemBeans = itemBeanMaker.getItemBeans();
        mTouchType = bundle.getInt("touchPlace", 1);

        // Runs last, after the fields it does not depend on are set.
        initEntityEditData(bundle);
    }

    public final void setOriginalTextClipData(String type) {
        // For the net-disk URL type, puts the full original text rather than the extracted entity
        // on the clipboard.
        if ("url_baiduNetDiskUrl".equals(type)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", originalText);
            clipboard.setPrimaryClip(clipData);
        }
    }

    public final void initEntityEditData(Bundle bundle) {
        // When the experience switch is on, the hint count becomes NEVER so the consent dialog is
        // skipped. When it was on last time and is off now, the count returns to its default and
        // the next time to 0, so the dialog can show on the next confirm. The current state is
        // saved every launch so that change can be detected.
        mMagicTextExpOpen = bundle.getBoolean("magicTextExperienceStatus", false);
        if (mMagicTextExpOpen) {
            mEditor.putInt("key_hint_count", LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_NEVER.getValue());
        } else if (mSharedPreference.getBoolean("key_mgictext_exp_open", false)) {
            mEditor.putInt("key_hint_count", LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_COUNT_DEFAULT.getValue());
            mEditor.putLong("key_hint_next_time", 0);
        }
        mEditor.putBoolean("key_mgictext_exp_open", mMagicTextExpOpen).apply();
        IBinder binder = bundle.getBinder(EXTRA_ENTITY_BITMAP);
        // The generated AIDL asInterface returns null for a null binder, so a bundle without the
        // extra just leaves mEntityBmp null.
        IBitmapBinder bitmapBinder = IBitmapBinder.Stub.asInterface(binder);
        if (bitmapBinder != null) {
            try {
                mEntityBmp = bitmapBinder.getBitmap();
                if (mEntityBmp != null && !mEntityBmp.isRecycled()) {
                    // A bitmap taller than the layout maximum is scaled down to it (twice the
                    // maximum gives a factor of 0.5); one at or below the minimum is enlarged
                    // three times; heights in between are kept.
                    float currentHeight = mEntityBmp.getHeight();
                    float maxHeight = LibraryPopupBean.MAX_SRC_IMG_LAYOUT_HEIGHT;
                    if (currentHeight > maxHeight) {
                        float zoomFactor = maxHeight / currentHeight;
                        mEntityBmp = BitmapUtil.scaleBitmap(mEntityBmp, zoomFactor);
                    } else if (currentHeight <= LibraryPopupBean.MIN_SRC_IMG_LAYOUT_HEIGHT) {
                        float zoomFactor = 3;
                        mEntityBmp = BitmapUtil.scaleBitmap(mEntityBmp, zoomFactor);
                    }
                }
            } catch (RemoteException e) {
                // On a remote failure mEntityBmp keeps its earlier value, so the preview may stay
                // hidden.
                LogUtil.error(TAG, "IBitmapBinder getBitmap exception");
            }
        }
    }

    public final void checkPermission(String entityType) {
        // Phone and email types need contacts access and address types need calendar access, both
        // with request code 1; every other type goes straight on.
        switch (entityType) {
            case "phoneNum_publicPhone":
            case "phoneNum_fixedPhone":
            case "phoneNum_mobilePhone":
            case "email":
                if (!PermissionUtils.permissionGranted(Manifest.permission.READ_CONTACTS, this)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                } else {
                    updateWindowOrJumpService();
                }
                break;
            case "location_streetLikeAddress":
            case "location_cateringAddress":
                if (!PermissionUtils.permissionGranted(Manifest.permission.READ_CALENDAR, this)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, 1);
                } else {
                    updateWindowOrJumpService();
                }
                break;
            default:
                updateWindowOrJumpService();
                break;
        }
    }

    public final void quickJumpService() {
        // Runs the first item's service with a clone of the header and finishes; with no items or
        // no header it returns without finishing.
        if (mTouchType == TOUCH_LABEL && itemBeans.size() > 0 && headerBean != null) {
            ServiceType.clickServiceType(itemBeans.get(0).getKey(), HeaderClickBean.clone(headerBean));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial is only logged; the flow continues with what can be shown without the
        // permission.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                LogUtil.warn(TAG, " User rejected Permission");
            }
            updateWindowOrJumpService();
        }
    }

    public final void updateWindowOrJumpService() {
        // Any touch type other than TOUCH_ENTITY, such as TOUCH_LABEL, takes the quick-jump path.
        if (mTouchType == TOUCH_ENTITY) {
            updatePopupWindowView();
        } else {
            quickJumpService();
        }
    }

    public final void updatePopupWindowView() {
        // Read before updateView so the choice below uses the header's state as built in initData.
        boolean showLoading = headerBean.isShowLoading();
        LogUtil.debug(TAG, "showLoading is " + showLoading);
        popupWinHelper.updateView(headerBean, itemBeans);
        // When the map choose dialog is needed nothing is shown yet; refreshPopWin continues after
        // the user picks an option in that dialog.
        if (NetDiskManager.getInstance().needShowMapChooseDialog(type, NetDiskConstants.DialogOpenType.PHOTOS)) {
            LogUtil.info(TAG, "show map choose dialog");
        } else if (showLoading) {
            // Loading address types fetch in the background and may use the embedded view; other
            // loading types fetch in the background while the plain popup shows at once. Posting
            // to frameLayout delays the show until the current message has finished.
            if (TextUtils.equals(type, "location_cateringAddress") || TextUtils.equals(type, "location_streetLikeAddress")) {
                asycAddressData();
                showEmbeddedView();
            } else {
                asycNormalData();
                frameLayout.post(() -> showPopupWin(frameLayout));
            }
        } else {
            frameLayout.post(() -> showPopupWin(frameLayout));
        }
    }

    public final void showEmbeddedView() {
        // NetDiskManager picks which of the two embedded-view switches applies.
        boolean isEmbddedView = NetDiskManager.getInstance().isBaidu() ? EmbddedHelper.getInstance().isShowBaiduEmbeddedView() : EmbddedHelper.getInstance().isShowGaodeEmbddedView();
        // Falls back to the plain popup when the embedded view is off, for a secondary user, in
        // split-window mode, without overlay permission, with TalkBack on, or when the system
        // version check fails.
        if (!isEmbddedView || !IaUtils.isMainUser()
                || MagicPopUtils.isInSplitWindowMode(this) || !PermissionUtil.isOverlaysPermissionOn(this)
                || AccessibilitySwitchUtils.isTalkBackServiceOn() || !SystemUtil.isVersionOver7()) {
            frameLayout.post(() -> showPopupWin(frameLayout));
        } else {
            LogUtil.info(TAG, "ShowEmbddedView");
            createEmbeddedView();
        }

    }

    public final void createEmbeddedView() {
        LogUtil.error(TAG, "call createEmbeddedView");
        Object windowService = getSystemService(Context.WINDOW_SERVICE);
        if (windowService instanceof WindowManager) {
            mWindowManager = (WindowManager) windowService;
        }
        // Without a WindowManager nothing is shown, and the activity remains open.
        if (mWindowManager == null) {
            LogUtil.error(TAG, "Get Window Service error!");
            return;
        }
        // Only one embedded view is created; later calls do nothing while it exists.
        if (photoEmbddedView == null) {
            LogUtil.info(TAG, "create embeddedContainerView");
            // Uses the portrait layout in landscape when the display cannot split or on a flip
            // device.
            if (IaUtils.isLandscape() && (!CommonLibTools.isDisplaySupportSplit() ||
                    CommonLibTools.isHonorFlipDevice())) {
                photoEmbddedView = (PhotoEmbddedView) LayoutInflater.from(this).inflate(R.layout.embbeded_photo_port_view_layout, null);
            } else {
                photoEmbddedView = (PhotoEmbddedView) LayoutInflater.from(this).inflate(R.layout.embbeded_photo_view_layout, null);
            }
            // On close, removes the view at once, clears the field and force-stops the map
            // package; it finishes only when the close was not caused by opening the editor.
            photoEmbddedView.setOnCallBack(() -> {
                if (photoEmbddedView != null && photoEmbddedView.isAttachedToWindow()) {
                    LogUtil.debug(TAG, "call remove photoEmbddedView");
                    mWindowManager.removeViewImmediate(photoEmbddedView);
                    photoEmbddedView = null;
                    ProcessesUtils.forceStopPackage(this, "com.autonavi.minimap");
                }
                if (!mEditImgClicked) {
                    finish();
                }
            });
            photoEmbddedView.init(headerBean, itemBeans);
            // It is added with its own window params before setCallBack, so CallBack events such
            // as edit clicks reach this activity from the overlay.
            mWindowManager.addView(photoEmbddedView, photoEmbddedView.getParams(this));
            photoEmbddedView.setCallBack(this);
            photoEmbddedView.animateIn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPopWin(LocationChooseEvent event) {
        LogUtil.debug(TAG, "refreshPopWin: " + event.toString());
        // Only events opened from the photo flow are handled. Cancel and go-now end the activity;
        // only-once and always load the address and show the embedded view; other click types are
        // ignored.
        if (event.getOpenType() == NetDiskConstants.DialogOpenType.PHOTOS.getValue()) {
            int clickType = event.getClickType();
            if (clickType == NetDiskConstants.DialogClickEvent.CANCEL.getValue()
                    || clickType == NetDiskConstants.DialogClickEvent.GO_NOW.getValue()) {
                finish();
            } else if (clickType == NetDiskConstants.DialogClickEvent.ONLY_ONCE.getValue()
                    || clickType == NetDiskConstants.DialogClickEvent.ALWAYS.getValue()) {
                asycAddressData();
                showEmbeddedView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEmbddedEvent(Embdded2ActivityEvent event) {
        LogUtil.debug(TAG, "handleEmbddedEvent : " + event.toString());
        // FINISH only starts the exit animation of an attached view; CLOSE closes the view, or
        // finishes directly when none is attached.
        if (event.getType() == Embdded2ActivityEvent.EventType.FINISH) {
            if (photoEmbddedView != null && photoEmbddedView.isAttachedToWindow()) {
                photoEmbddedView.animateOut();
            }
        }
        if (event.getType() == Embdded2ActivityEvent.EventType.CLOSE) {
            closePhotoEmbddedView();
        }
    }

    public final void asycAddressData() {
        // The two tasks run independently, and either may finish first. The calendar task
        // refreshes with false, which keeps the loading state.
        ThreadPoolUtils.executeForce(() -> {
            itemBeanMaker.makeCalender(headerBean);
            LogUtil.info(TAG, "calendar update");
            refreshPopupWindow(false);
        }, TAG);
        ThreadPoolUtils.executeForce(() -> {
            AwarenessLocationUtil awarenessLocationUtil = new AwarenessLocationUtil();
            // The callback sets the map name as title with the entity text as content, or clears
            // the content when no name came back. desc joins title and itemKey with two spaces and
            // trims, so "Cafe" and "" give "Cafe". Refreshing with true ends loading.
            awarenessLocationUtil.snapshotCityCode(ContextUtils.getContext(), headerBean.getEntityType(), districtInfo, headerBean.getText(), (mapName, thumbnail, title, cityCodes, breakPoints, itemKey) -> {
                if (!TextUtils.isEmpty(mapName)) {
                    headerBean.setTitle(mapName);
                    headerBean.setContent(headerBean.getText());
                } else {
                    headerBean.setContent(mapName);
                }
                if (!TextUtils.isEmpty(thumbnail)) {
                    headerBean.setBitmap(UrlUtils.url2Bitmap(thumbnail, ""));
                }
                headerBean.setDesc((title + "  " + itemKey).trim());
                headerBean.setLocs(cityCodes);
                headerBean.setLocationResultType(awarenessLocationUtil.getAwarenessLatlngResult());
                headerBean.setCaterMap(breakPoints);
                itemBeans = itemBeanMaker.getItemBeans();
                LogUtil.info(TAG, "snapshotCityCode result update");
                refreshPopupWindow(true);
            });
        }, TAG);
    }

    public final void asycNormalData() {
        // Rebuilds the header on a worker thread and replaces the shared reference, keeping the
        // earlier header's type, text and settings.
        ThreadPoolUtils.executeForce(() -> {
            headerBean = itemBeanMaker.makeAsycHeaderBean(true, headerBean.getEntityType(), headerBean.getText(),
                    "", headerBean.getTodayConfig(), headerBean.isRequestAnalysis(), headerBean.getPlatformType(),
                    headerBean.getExpressCP(), headerBean.getFloatBean());
            itemBeans = itemBeanMaker.getItemBeans();
            // After an edit, a URL or express number that comes back invalid is not refreshed, so
            // the popup keeps the text the user typed; the flag is cleared first so later reloads
            // refresh normally.
            if (mResultChanged) {
                mResultChanged = false;
                if ((TextUtils.equals(headerBean.getEntityType(), "url_normalUrl")
                        || TextUtils.equals(headerBean.getEntityType(), "expressNo")) && !headerBean.isUrlOrExpValid()) {
                    return;
                }
            }
            refreshPopupWindow(false);
        }, TAG);
    }

    public final void refreshPopupWindow(boolean isLoaded) {
        // Worker results are applied on the main thread. isLoaded=true ends loading and clears the
        // calendar-update mark, while false only sets that mark.
        ThreadPoolUtils.runInMainThread(() -> {
            if (isLoaded) {
                headerBean.setShowLoading(false);
                headerBean.setCalendarUpdate(false);
            } else {
                headerBean.setCalendarUpdate(true);
            }
            // The embedded view takes priority while attached; otherwise the plain popup is
            // updated.
            if (photoEmbddedView != null && photoEmbddedView.isAttachedToWindow()) {
                photoEmbddedView.updateView(headerBean, itemBeans);
            } else {
                popupWinHelper.updateView(headerBean, itemBeans);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.debug(TAG, "LibraryPopupActivity call onConfigurationChanged");

        // Any configuration change ends the popup. An attached embedded view closes through its
        // callback, which finishes unless editing; otherwise the popup is dismissed without its
        // end animation and the activity finishes.
        if (LocationJumpUtil.isShowingDialog()) {
            LocationJumpUtil.closeShowingDialog();
        }
        if (photoEmbddedView != null && photoEmbddedView.isAttachedToWindow()) {
            photoEmbddedView.closeView();
        } else {
            if (popupWinHelper != null) {
                popupWinHelper.setShowEndAnim(false);
                popupWinHelper.dismiss();
            }
            finish();
        }

    }

    private void initView() {
        // Dismissed right after init so the helper starts hidden until showPopupWin shows it with
        // points and items.
        popupWinHelper = new MagicTextPopupWinHelper(this);
        popupWinHelper.init(this);
        popupWinHelper.dismiss();
    }

    public final void showPopupWin(FrameLayout frameLayout) {
        // Posted runnables can arrive after finish, so showing is skipped then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        popupWinHelper.showPopupWindow(frameLayout, points, itemBeans);
    }

    public final void checkUrlOrExpressValid() {
        // Skipped offline and when preferences already contain the invalid-entity key.
        if (!NetworkUtil.isNetworkEnable()) {
            return;
        }
        if (mSharedPreference.contains("key_hint_invalid_entity")) {
            return;
        }
        ThreadPoolUtils.executeForce(() -> {
            if (TextUtils.equals(headerBean.getEntityType(), "expressNo")) {
                // A null express lookup offers the modify-entity window after a delay; the state
                // is checked again after the delay because the user may have closed or edited in
                // the meantime.
                if (ExpressHttpUtil.requestExpressNoDetail(headerBean.getText()) == null) {
                    if (!isFinishing() && !isDestroyed() && popupWinHelper.isShowModifyEntity()) {
                        frameLayout.postDelayed(() -> {
                            if (!isFinishing() && !isDestroyed() && popupWinHelper.isShowModifyEntity()) {
                                popupWinHelper.showModifyEntityWindow(frameLayout);
                            }
                        }, LibraryPopupBean.EntityDelayType.ENTITY_MODIFY_WINDOW_DELAY.getValue());
                    }
                }
            } else if (TextUtils.equals(headerBean.getEntityType(), "url_normalUrl")) {
                // normal URLs are not checked here
            }

        }, TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the popup whenever the activity is no longer visible.
        if (popupWinHelper != null) {
            popupWinHelper.dismiss();
        }

    }

    @Override
    public void finish() {
        // The close broadcast only reaches receivers holding the feedback permission.
        if (!mCloseActionSent) {
            mCloseActionSent = true;
            sendBroadcast(new Intent("com.hihonor.magictext.action.YOYO_CLOSE_MESSAGE"),
                    "com.hihonor.assistant.copypush.permission.RECEIVE_FEEDBACK_MESSAGE");
        }
        // Each receiver is unregistered and set to null, so a second finish skips it.
        if (magicTexScreenReceiver != null) {
            magicTexScreenReceiver.unRegister();
            magicTexScreenReceiver = null;
        }

        if (taskChangeReceiver != null) {
            taskChangeReceiver.unRegister();
            taskChangeReceiver = null;
        }

        if (photoEmbddedView != null && photoEmbddedView.isAttachedToWindow()) {
            photoEmbddedView.closeView();
        }
        // Releases the embedded helper, unsubscribes from events and clears the shared showing
        // flag so the next launch is not rejected by isNeedReturn.
        EmbddedHelper.getInstance().onServiceDie();
        EventBusInstance.getInstance().unregister(this);
        LibraryPopupManager.getInstance().setShowWindow(false);
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; isNeedReturn uses it to block a second popup.
        LibraryPopupManager.getInstance().setShowWindow(true);
    }

    @Override
    public void onBackPressed() {
        LogUtil.info(TAG, "onBackPressed, closeView");
        // Back first closes the embedded view, whose callback then decides whether to finish.
        if (photoEmbddedView != null && photoEmbddedView.isAttachedToWindow()) {
            photoEmbddedView.closeView();
        } else {
            super.onBackPressed();
        }
    }

    public final void registerScreenReceiver() {
        magicTexScreenReceiver = new MagicTexScreenReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || intent.getAction() == null) {
                    LogUtil.error(TAG, "ScreenReceiver intent is null");
                    return;
                }
                String action = intent.getAction();
                // Only screen-off is acted on; other actions are ignored.
                switch (action) {
                    case Intent.ACTION_SCREEN_OFF:
                        closePhotoEmbddedView();
                        break;
                    default:
                        break;
                }
            }
        };
        magicTexScreenReceiver.register();
    }

    public final void registerRecentTaskReceiver() {
        taskChangeReceiver = new MagicAbstractRecentTaskChangeReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || intent.getAction() == null) {
                    LogUtil.error(TAG, "Receive intent is null");
                    return;
                }
                // A motion-change notification or the home key closes the embedded view, or the
                // activity when none is shown; other close-system-dialog reasons are ignored.
                if ("com.hihonor.motion.change.noification".equals(intent.getAction())) {
                    String category = intent.getStringExtra("category");
                    LogUtil.info(TAG, "category:" + category);
                    closePhotoEmbddedView();
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    String reason = intent.getStringExtra("reason");
                    if ("homekey".equals(reason)) {
                        LogUtil.info(TAG, "home key click");
                        closePhotoEmbddedView();
                    }
                }

            }
        };
        taskChangeReceiver.register();
    }

    public final void closePhotoEmbddedView() {
        LogUtil.debug(TAG, "closePhotoEmbddedView");
        // Finishes directly when no embedded view is attached, so these close paths always end the
        // screen either way.
        if (photoEmbddedView != null && photoEmbddedView.isAttachedToWindow()) {
            photoEmbddedView.closeView();
        } else {
            finish();
        }
    }

    @Override
    public boolean isRejected() {
        // Always reports true to CallBack callers.
        return true;
    }

    @Override
    public void onDismiss() {
        // The popup is hidden while the consent dialog is up or while editing; neither case should
        // finish. The edit flag is consumed here, so only one dismissal is ignored.
        if (mUserAgreeDialog != null && mUserAgreeDialog.isShowing()) {
            return;
        }
        if (mEditImgClicked) {
            mEditImgClicked = false;
            return;
        }
        finish();
    }

    @Override
    public void onEditIconClicked() {
        // Set before the popup and embedded view are hidden, so their dismiss callbacks see
        // editing in progress.
        mEditImgClicked = true;
        // Stops the modify-entity prompt while editing; removeEditLayout turns it back on.
        popupWinHelper.setShowModifyEntity(false);
        if (photoEmbddedView != null) {
            photoEmbddedView.hideEmbededView();
            photoEmbddedView.setVisibility(View.GONE);
        }
        // The edit view is detached from any earlier parent first, because addView throws for a
        // child that already has a parent.
        if (mEditEntityLayout.getParent() != null) {
            ViewParent parent = mEditEntityLayout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mEditEntityLayout);
            }
        }
        frameLayout.setBackgroundColor(getResources().getColor(R.color.entity_edit_container_bk_color));
        frameLayout.addView(mEditEntityLayout);
        // The field starts with the current entity text, which makes the confirm icon active
        // through the TextWatcher.
        editText.setText(headerBean.getText());
        editText.requestFocus();
        Object systemService = getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService instanceof InputMethodManager) {
            final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            frameLayout.postDelayed(() -> {
                // Shows the keyboard after a delay with flag 1, InputMethodManager.SHOW_IMPLICIT,
                // once the new layout is on screen.
                inputManager.showSoftInput(editText, 1);
            }, LibraryPopupBean.EntityDelayType.ENTITY_MODIFY_SHOW_IME_DELAY.getValue());
        }

    }

    @Override
    public void onAnimTransformed() {
        // Validity is checked only when the popup animation ends outside edit mode.
        if (!mEditEntityLayout.isAttachedToWindow()) {
            checkUrlOrExpressValid();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.clear_image_view) {
            removeEditLayout();
        } else if (viewId == R.id.check_image_view) {// 修改实体对勾结果
            // mResultChanged is only ever set to true here, so a later unchanged confirm does not
            // clear an earlier change; correctedText is updated either way.
            String resultText = editText.getText().toString();
            if (!TextUtils.equals(resultText, headerBean.getText())) {
                mResultChanged = true;
            }
            correctedText = resultText;
            if (mResultChanged) {
                headerBean.setTitle(resultText);
                headerBean.setText(resultText);
                headerBean.setContent("");
                // An edited normal URL loses its thumbnail and falls back to a fixed icon, because
                // the old preview no longer matches.
                if (TextUtils.equals(headerBean.getEntityType(), "url_normalUrl")) {
                    headerBean.setImage(R.drawable.ia_location_ic);
                    headerBean.setBitmap(null);
                }
            }

            // The consent dialog is used unless the stored count is NEVER; a missing count counts
            // as the default.
            boolean userExpHintOpen = mSharedPreference.getInt("key_hint_count", LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_COUNT_DEFAULT.getValue()) !=
                    LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_NEVER.getValue();
            if (userExpHintOpen) {
                // Shows the dialog only once the stored next time has passed; the default of 0
                // lets it show on the first confirm. The keyboard is hidden first, and the dialog
                // opens after its own delay.
                if (System.currentTimeMillis() > mSharedPreference.getLong("key_hint_next_time", 0)) {// 弹框
                    Object systemService = getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (systemService instanceof InputMethodManager) {
                        final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context
                                .INPUT_METHOD_SERVICE);
                        frameLayout.postDelayed(() -> {
                            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }, LibraryPopupBean.EntityDelayType.ENTITY_MODIFY_SHOW_IME_DELAY.getValue());
                    }
                    frameLayout.postDelayed(() -> {
                        showUserAgreeDialog();
                    }, LibraryPopupBean.EntityDelayType.ENTITY_MODIFY_SHOW_USER_AGREE_DELAY.getValue());
                } else {// 不弹框，直接返回
                    // Within the waiting interval, the edit is accepted with the time-not-up
                    // option and no dialog.
                    mPopupOption = LibraryPopupBean.PopupOption.POP_WINDOW_OPTION_TIME_NOT_UP.getValue();
                    sendBroadCastToMagicText();
                    removeEditLayout();
                }
            } else {
                mPopupOption = LibraryPopupBean.PopupOption.POP_WINDOW_OPTION_NO_POP_UP.getValue();
                sendBroadCastToMagicText();
                removeEditLayout();
            }
        } else if (viewId == R.id.dialog_btn_always) {
            // Each dialog button records its option and report value, then saveDataAndClose
            // updates the hint schedule.
            mPopupOption = LibraryPopupBean.PopupOption.POP_WINDOW_OPTION_ALWAYS.getValue();
            MagicImageReporter.setSelectContent(LibraryPopupBean.UploadType.UPLOAD_AND_OPEN.getValue());
            saveDataAndClose();
        } else if (viewId == R.id.dialog_btn_this_time) {
            mPopupOption = LibraryPopupBean.PopupOption.POP_WINDOW_OPTION_THIS_TIME.getValue();
            MagicImageReporter.setSelectContent(LibraryPopupBean.UploadType.ONLY_THIS_UPLOAD.getValue());
            saveDataAndClose();
        } else if (viewId == R.id.dialog_btn_cancel) {
            mPopupOption = LibraryPopupBean.PopupOption.POP_WINDOW_OPTION_CANCEL.getValue();
            MagicImageReporter.setSelectContent(LibraryPopupBean.UploadType.CANCEL.getValue());
            saveDataAndClose();
        }
    }

    public final void removeEditLayout() {
        // Clears the edit flag and turns the modify-entity prompt back on before the views come
        // back, so later dismissals again finish the activity.
        mEditImgClicked = false;
        popupWinHelper.setShowModifyEntity(true);
        editText.setText("");
        if (mEditEntityLayout.getParent() != null) {
            ViewParent parent = mEditEntityLayout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mEditEntityLayout);
            }
        }
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Address types reload their data and either show the hidden embedded view again or post a
        // popup refresh; other types reshow the popup at once and refetch only after a real edit.
        if (TextUtils.equals(type, "location_cateringAddress") || TextUtils.equals(type, "location_streetLikeAddress")) {
            asycAddressData();
            if (photoEmbddedView != null) {
                photoEmbddedView.showEmbedView();
                photoEmbddedView.setVisibility(View.VISIBLE);
            } else {
                frameLayout.post(() -> {
                    popupWinHelper.updateView(headerBean, itemBeans);
                    popupWinHelper.showAgain(frameLayout);
                });
            }
        } else {
            popupWinHelper.updateView(headerBean, itemBeans);
            popupWinHelper.showAgain(frameLayout);
            if (mResultChanged) {
                asycNormalData();
            }
        }
    }

    public final void showUserAgreeDialog() {
        View agreeDialogView = LayoutInflater.from(this).inflate(R.layout.magic_image_user_agree, null);
        HwTextView agreementText = agreeDialogView.findViewById(R.id.dialog_msg);
        String picAgreement = getString(R.string.magic_text_we_chat_access_screen_dialog_msg);
        String textAgreement = getString(R.string.magic_text_access_screen_dialog_msg);
        // The link spans call the two listeners given here, which open the agreement and privacy
        // pages.
        setTextViewStyle(agreementText, mIsShowVisionStatement ? picAgreement : textAgreement,
                Arrays.asList(clickAgreementListener, clickPrivacyListener));
        HwCheckBox neverCheckView = agreeDialogView.findViewById(R.id.dialog_checkbox);
        // Only records the checkbox state; it is applied when a button is pressed.
        neverCheckView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mNeverHintChecked = isChecked;
        });
        HwButton alwaysView = agreeDialogView.findViewById(R.id.dialog_btn_always);
        HwButton thisTimeView = agreeDialogView.findViewById(R.id.dialog_btn_this_time);
        HwButton cancelView = agreeDialogView.findViewById(R.id.dialog_btn_cancel);
        alwaysView.setOnClickListener(this);
        thisTimeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        mUserAgreeDialog = new CommonDialogBuilder(this).setTitle(R.string.dialog_title).create();
        mUserAgreeDialog.setView(agreeDialogView);
        // Cannot be cancelled by back or an outside touch, so one of the three buttons must close
        // it through onClick.
        mUserAgreeDialog.setCancelable(false);
        mUserAgreeDialog.setCanceledOnTouchOutside(false);
        mUserAgreeDialog.show();
    }

    /**
     * Reads mIsShowVisionStatement at click time, so it uses the value set in onCreate even though
     * the field is initialized first.
     */
    public final ClickSpan.OnClickListener clickAgreementListener = () -> {
        if (mIsShowVisionStatement) {
            gotoLensWebActivity("com.hihonor.lens.statement.LensUserAgreementActivity");
        } else {
            gotoLensWebActivity("com.hihonor.lens.statement.UserAgreementWebActivity");
        }
    };

    /**
     * Same choice as the agreement link, between the two privacy pages.
     */
    public final ClickSpan.OnClickListener clickPrivacyListener = () -> {
        if (mIsShowVisionStatement) {
            gotoLensWebActivity("com.hihonor.lens.statement.LensPrivacyStatementActivity");
        } else {
            gotoLensWebActivity("com.hihonor.lens.statement.PrivacyStatementWebActivity");
        }
    };

    /**
     * 设置textview的超链接
     *
     * @param htmlText         超链的内容
     * @param onClickListeners 点击超链要执行的动作
     */
    public void setTextViewStyle(HwTextView view, String htmlText, List<ClickSpan.OnClickListener> onClickListeners) {
        // Html is parsed in legacy mode, and LocalTagHander turns custom tags into styled spans
        // that call the listeners; the LinkMovementMethod lets those spans receive taps.
        if (view == null) {
            return;
        }
        view.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY, null,
                new LocalTagHander(
                        this,
                        R.style.mw_user_argeement_text_view_style,
                        onClickListeners)));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void setNotFitSystem() {
        // Lets the content draw under system bars, and sets fullscreen, stable-layout and
        // sticky-immersive flags on the decor view.
        View mView = getWindow().findViewById(android.R.id.content);
        if (mView instanceof ViewGroup) {
            View childrenView = ((ViewGroup) mView).getChildAt(0);
            if (childrenView != null) {
                childrenView.setFitsSystemWindows(false);
            }
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public final void gotoLensWebActivity(String className) {
        try {
            Intent intent = new Intent();
            // Starts an activity in another package by explicit class name; resolveActivity skips
            // the start when nothing matches, and any failure is only logged.
            intent.setClassName("com.hihonor.lens", className);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "gotoLensWebActivity ActivityNotFoundException");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "gotoLensWebActivity SecurityException");
        } catch (Exception e) {
            LogUtil.error(TAG, "gotoLensWebActivity Exception");
        }
    }

    public final void saveDataAndClose() {
        int hintCount = mSharedPreference.getInt(
                "key_hint_count",
                LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_COUNT_DEFAULT.getValue());

        // A checked never-hint box overrides the stored count. The NEVER value matches none of the
        // branches below, so nextTime stays 0.
        if (mNeverHintChecked) {
            hintCount = LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_NEVER.getValue();
        }
        long nextTime = 0;
        long now = System.currentTimeMillis();
        // Backoff: default becomes ONE with the next dialog after 1 day, ONE becomes TWO after 3
        // days, and TWO or THREE stay at THREE after 7 days. Confirming at time t from the default
        // gives a next time of t + 86,400,000 ms.
        if (hintCount == LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_COUNT_DEFAULT.getValue()) {
            hintCount = LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_ONE.getValue();
            nextTime = now + TimeUnit.DAYS.toMillis(1);
        } else if (hintCount == LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_ONE.getValue()) {
            hintCount = LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_TWO.getValue();
            nextTime = now + TimeUnit.DAYS.toMillis(3);
        } else if (hintCount == LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_TWO.getValue()
                || hintCount == LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_THREE.getValue()) {
            hintCount = LibraryPopupBean.DialogType.USER_AGREE_DIALOG_HINT_THREE.getValue();
            nextTime = now + TimeUnit.DAYS.toMillis(7);
        }
        mEditor.putInt("key_hint_count", hintCount);
        mEditor.putLong("key_hint_next_time", nextTime);
        mEditor.apply();

        // The choice is broadcast before the dialog closes, then the edit view is removed and the
        // popup restored.
        sendBroadCastToMagicText();
        mUserAgreeDialog.dismiss();
        removeEditLayout();
        //埋点
        MagicImageReporter.setTipNomore(mNeverHintChecked);
        MagicImageReporter.userExpDialogReport();
    }

    public final void sendBroadCastToMagicText() {
        // Carries the session id, the original and corrected entity and the option; only receivers
        // holding the feedback permission get it.
        Intent intent = new Intent("com.hihonor.magictext.action.YOYO_SEND_MESSAGE");
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("originEntityValue", originalText);
        intent.putExtra("correctedEntityValue", correctedText);
        intent.putExtra("userOption", mPopupOption);
        sendBroadcast(intent, "com.hihonor.assistant.copypush.permission.RECEIVE_FEEDBACK_MESSAGE");
    }

    public final boolean showVisionStatement() {
        // True only when neither of the two named packages is installed and the lens package
        // reports the new version.
        return !(PackageUtil.isAppInstalled(GtaPkgNameConstant.GTA_PACKAGE_NAME_SCANNER) ||
                PackageUtil.isAppInstalled(GtaPkgNameConstant.GTA_PACKAGE_NAME_HITOUCH)) && isUseNewHonorLens();
    }

    public static boolean isUseNewHonorLens() {
        // The meta-data value must be present and equal to the exact string "true"; any other
        // value gives false.
        Optional<String> lensVersion = AppUtil.getMetaDataFromPkg(
                ContextUtils.getContext(), "com.hihonor.lens", "isNewHonorLens");
        return lensVersion.isPresent() && TextUtils.equals(lensVersion.get(), "true");
    }
}
