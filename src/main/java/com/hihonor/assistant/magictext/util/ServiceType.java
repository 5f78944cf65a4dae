/*
 * Maps each header action key to its name and icon resource ids, and turns a click on such a key
 * into the matching jump. clickServiceType looks the key up with getServiceType.
 * openAppByServiceType then calls the MagicPopUtils helper for that type, works out which app
 * package the action opens and hands it to MagicImageReporter.setJumpApp. The icon getters replace
 * a stored 0 with one fixed default id and write it back onto the enum constant, so the change is
 * shared by every later caller in the process.
 */
package com.hihonor.assistant.magictext.util;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Optional;

/**
 * 类似服务提供的能力
 */
public enum ServiceType {
    /**
     * 百度网盘
     */
    BAIDU_DISK("baiduNetDisk", 2131821528, 2131234097,
            2131234098),
    /**
     * 浏览器
     */
    BROWSER("browser", 2131821514, 2131234103,
            2131234104),
    /**
     * 三方app打开
     */
    OPEN_APP("openInApp", 2131821526,
            2131232616, 2131232616),
    /**
     * 收藏网址
     */
    BOOK_MARK("bookmark", 2131821513, 2131234100,
            2131234101),
    /**
     * 记事本创建笔记
     */
    NOTEPAD("notepad", 2131821484, 2131234131,
            2131234132),
    /**
     * 拷贝
     */
    COPY("copy", 2131821482, 2131234112, 2131234112),
    /**
     * 分享
     */
    SHARE("share", 2131821485, 2131234142,
            2131234143),
    /**
     * 拨号
     */
    CALL("call", 2131821480, 2131234105,
            2131234106),
    /**
     * 新建联系人
     */
    CONTACT("contact", 2131821481, 2131234108,
            2131234109),
    /**
     * 短信
     */
    SMS("sms", 2131821486, 2131234125,
            2131234126),
    /**
     * 地图查询
     */
    OPEN_MAP("openMap", 2131821530, 2131234120,
            2131234121),
    /**
     * 导航
     */
    NAVIGATE("navigate", 2131821522, 2131234128,
            2131234129),
    /**
     * 淘宝
     */
    OPEN_TAOBAO("taobao", 2131820896, 0, 2131234155),
    /**
     * 拼多多
     */
    OPEN_PINDUO("pinduoduo", 2131820895, 0, 2131234153),
    /**
     * 抖音
     */
    OPEN_TIKTOK("tiktok", 2131821744, 0, 2131234156),
    /**
     * 抖音小店
     */
    OPEN_TIKTOK_MALL("tiktok_mall", 2131820891, 0,
            2131234157),
    /**
     * 快手
     */
    OPEN_KUAISHOU("kuaishou", 2131820893, 0, 2131234151),
    /**
     * 快手极速版
     */
    OPEN_KUAISHOU_JISU("kuaishou_jisu", 2131820893,
            0, 2131234151),
    /**
     * 美团
     */
    OPEN_MEITUAN("meituan", 2131820894, 0, 2131234152),
    /**
     * 饿了么
     */
    OPEN_ELEME("eleme", 2131820892, 0, 2131234150),
    /**
     * 闪购
     */
    OPEN_SHANGOU("shangou", 2131820896, 0, 2131234154),
    /**
     * 查路线
     */
    ROUTE("route", 2131821535, 0, 0),
    /**
     * 叫车
     */
    TAXI("taxi", 2131821538, 0, 0),
    /**
     * 餐馆订位
     */
    RESERVATION("reservation", 2131821534, 2131234137,
            2131234138),
    /**
     * 排队取号
     */
    QUEUE_FOR_NUMBER("queueForNumber", 2131821533,
            2131234134, 2131234135),
    /**
     * 团购
     */
    GROUP_BUY("groupBuy", 2131821517, 0, 0),
    /**
     * 个人日程
     */
    PERSONAL_SCHEDULE("personalSchedule", 2131821532, 0, 0),
    /**
     * 会议日程
     */
    MEETING_SCHEDULE("meetingSchedule", 2131821521, 0, 0),
    /**
     * 发邮件
     */
    SEND_EMAIL("sendEmail", 2131821536, 2131234113,
            2131234114),
    /**
     * 查询航班
     */
    INQUIRY_FLIGHT("inquiryFlight", 2131821519,
            2131234140, 2131234116),
    /**
     * 查询快递
     */
    INQUIRY_EXPRESS("inquiryExpress", 2131821518,
            2131234140, 2131234115),
    /**
     * 跟踪快递
     */
    TRACK_EXPRESS("trackExpress", 2131821540, 2131234145,
            2131234146),
    /**
     * 日历查看
     */
    CHECK_CALENDAR("checkCalendar", 2131821520,
            2131234122, 2131234123),;
    private static final String TAG = "ServiceType";
    /**
     * Resource ids are given per constant; a 0 in iconRes or iconHeadRes means none was set and is
     * replaced lazily by the getters, while nameRes is never replaced.
     */
    private int iconHeadRes;
    private int nameRes;
    private int iconRes;
    /**
     * Key matched by getServiceType; every constant's key is distinct, so a key selects at most
     * one type.
     */
    private String key;
    /**
     * Package names reported to MagicImageReporter for the actions that open a fixed app.
     */
    private static final String COM_BAIDU_NETDISK = "com.baidu.netdisk";
    private static final String COM_HIHONOR_BAIDU_BROWSER = "com.hihonor.baidu.browser";
    private static final String COM_HIHONOR_NOTEPAD = "com.hihonor.notepad";
    private static final String ANDROID_MSKY_APP = "com.norsabex.android.msky.app";
    private static final String COM_HIHONOR_SERVICECENTER = "com.hihonor.servicecenter";
    private static final String COM_HIHONOR_CALENDAR = "com.hihonor.calendar";
    private static final String COM_HIHONOR_EMAIL = "com.hihonor.email";
    private static final String COM_HIHONOR_MMS = "com.hihonor.mms";
    private static final String COM_HIHONOR_CONTACTS = "com.hihonor.contacts";

    /**
     * Arguments arrive as key, nameRes, iconRes, iconHeadRes, with the header icon last;
     * OPEN_TAOBAO passes 0 for iconRes and its own id for iconHeadRes, so getIconRes returns the
     * default while getIconHeadRes returns its own id.
     */
    ServiceType(String key, int nameRes, int iconRes, int iconHeadRes) {
        this.key = key;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.iconHeadRes = iconHeadRes;
    }

    /**
     * 点击跳转
     */
    public static void clickServiceType(String key, HeaderClickBean headerClickBean) {
        // Unknown keys, including null, yield an empty Optional and the click is dropped here;
        // getServiceType has already logged a warning.
        Optional<ServiceType> serviceTypeOptional = getServiceType(key);
        if (!serviceTypeOptional.isPresent()) {
            return;
        }
        LogUtil.info(TAG, "clickService key is " + key);
        ServiceType serviceType = serviceTypeOptional.get();
        // The context from ContextUtils.getContext() is used for every jump.
        Context content = ContextUtils.getContext();
        openAppByServiceType(headerClickBean, serviceType, content);
    }

    /**
     * 根据类型打开app
     */
    private static String openAppByServiceType(HeaderClickBean headerClickBean, ServiceType serviceType, Context content) {
        // Each case sets packageName before breaking, so setJumpApp at the end always receives a
        // value; COPY, SHARE, the toast-only types and default report an empty string.
        String packageName;
        switch (serviceType) {
            case BAIDU_DISK:
                MagicPopUtils.openBaiduDisk(headerClickBean);
                packageName = COM_BAIDU_NETDISK;
                break;
            case BROWSER:
                String text = headerClickBean.getText();
                packageName = COM_HIHONOR_BAIDU_BROWSER;
                MagicPopUtils.openBrowser(content, text, COM_HIHONOR_BAIDU_BROWSER, headerClickBean);
                break;
            case INQUIRY_FLIGHT:
                MagicPopUtils.inquiryFlight(headerClickBean);
                packageName = ANDROID_MSKY_APP;
                break;
            case INQUIRY_EXPRESS:
                MagicPopUtils.doInquiryNew(headerClickBean, content);
                packageName = COM_HIHONOR_SERVICECENTER;
                break;
            case TRACK_EXPRESS:
                MagicPopUtils.doTrack(headerClickBean);
                packageName = COM_HIHONOR_SERVICECENTER;
                break;
            case BOOK_MARK:
                // The default browser package is both reported and handed to addBookMark, so the
                // bookmark goes to whatever browser getDefaultBrowserPkg returns.
                packageName = MagicPopUtils.getDefaultBrowserPkg(content);
                MagicPopUtils.addBookMark(content, headerClickBean.getText(), headerClickBean.getTitle(), packageName);
                break;
            // COPY, SHARE and NOTEPAD act on getText's choice, so clipboard content wins over the
            // header text whenever it is non-empty.
            case COPY:
                packageName = "";
                MagicPopUtils.copyToClipboard(content, getText(headerClickBean.getText(), headerClickBean.getClipboard()));
                break;
            case SHARE:
                packageName = "";
                MagicPopUtils.popShare(content, getText(headerClickBean.getText(), headerClickBean.getClipboard()));
                break;
            case NOTEPAD:
                MagicPopUtils.popNote(content, getText(headerClickBean.getText(), headerClickBean.getClipboard()));
                packageName = COM_HIHONOR_NOTEPAD;
                break;
            // These five types have no jump; a click only shows a toast with the type's own name
            // resource.
            case TAXI:
            case ROUTE:
            case GROUP_BUY:
            case PERSONAL_SCHEDULE:
            case MEETING_SCHEDULE:
                ToastUtils.show(content, serviceType.getNameRes());
                packageName = "";
                break;
            // The reported map package comes from getMapAppName and is fixed before jumpNavigate
            // runs; OPEN_MAP below follows the same pattern.
            case NAVIGATE:
                packageName = getMapAppName();
                MagicPopUtils.jumpNavigate(content, headerClickBean.getLocs(), headerClickBean);
                break;
            case OPEN_MAP:
                packageName = getMapAppName();
                MagicPopUtils.jumpOpenMap(content, headerClickBean.getLocs(), headerClickBean);
                break;
            case SMS:
                MagicPopUtils.sendSms(content, headerClickBean.getText());
                packageName = COM_HIHONOR_MMS;
                break;
            case CALL:
                MagicPopUtils.dial(content, headerClickBean.getText());
                packageName = COM_HIHONOR_CONTACTS;
                break;
            case SEND_EMAIL:
                MagicPopUtils.sendEmail(content, headerClickBean.getText());
                packageName = COM_HIHONOR_EMAIL;
                break;
            case OPEN_TAOBAO: {
                LogUtil.info(TAG, "jump to taobao");
                // Each platform case resolves FetchUrlEnum from the bean's platform type rather
                // than from the case itself, so both the reported package and the jump follow
                // getPlatformType(); Optional.get() throws NoSuchElementException when no
                // FetchUrlEnum matches.
                FetchUrlEnum typeEnum = FetchUrlEnum.getEnumByPlatformType(headerClickBean.getPlatformType()).get();
                packageName = typeEnum.getAppPackageName();
                MagicPopUtils.jumpTKLApp(headerClickBean, typeEnum);
                break;
            }
            case OPEN_PINDUO: {
                LogUtil.info(TAG, "jump to pinduoduo");
                FetchUrlEnum typeEnum = FetchUrlEnum.getEnumByPlatformType(headerClickBean.getPlatformType()).get();
                packageName = typeEnum.getAppPackageName();
                MagicPopUtils.jumpTKLApp(headerClickBean, typeEnum);
                break;
            }
            case OPEN_TIKTOK: {
                LogUtil.info(TAG, "jump to tiktok");
                FetchUrlEnum typeEnum = FetchUrlEnum.getEnumByPlatformType(headerClickBean.getPlatformType()).get();
                packageName = typeEnum.getAppPackageName();
                MagicPopUtils.jumpTKLApp(headerClickBean, typeEnum);
                break;
            }
            case OPEN_TIKTOK_MALL: {
                LogUtil.info(TAG, "jump to tiktok mall");
                FetchUrlEnum typeEnum = FetchUrlEnum.getEnumByPlatformType(headerClickBean.getPlatformType()).get();
                packageName = typeEnum.getAppPackageName();
                MagicPopUtils.jumpTKLApp(headerClickBean, typeEnum);
                break;
            }
            case OPEN_KUAISHOU: {
                LogUtil.info(TAG, "jump to kuaishou");
                FetchUrlEnum typeEnum = FetchUrlEnum.getEnumByPlatformType(headerClickBean.getPlatformType()).get();
                packageName = typeEnum.getAppPackageName();
                MagicPopUtils.jumpTKLApp(headerClickBean, typeEnum);
                break;
            }
            case OPEN_KUAISHOU_JISU: {
                LogUtil.info(TAG, "jump to kuaishou jisu");
                FetchUrlEnum typeEnum = FetchUrlEnum.getEnumByPlatformType(headerClickBean.getPlatformType()).get();
                packageName = typeEnum.getAppPackageName();
                MagicPopUtils.jumpTKLApp(headerClickBean, typeEnum);
                break;
            }
            case OPEN_MEITUAN: {
                LogUtil.info(TAG, "jump to meituan");
                FetchUrlEnum typeEnum = FetchUrlEnum.getEnumByPlatformType(headerClickBean.getPlatformType()).get();
                packageName = typeEnum.getAppPackageName();
                MagicPopUtils.jumpTKLApp(headerClickBean, typeEnum);
                break;
            }
            case OPEN_ELEME: {
                LogUtil.info(TAG, "jump to eleme");
                FetchUrlEnum typeEnum = FetchUrlEnum.getEnumByPlatformType(headerClickBean.getPlatformType()).get();
                packageName = typeEnum.getAppPackageName();
                MagicPopUtils.jumpTKLApp(headerClickBean, typeEnum);
                break;
            }
            case OPEN_SHANGOU: {
                LogUtil.info(TAG, "jump to shangou");
                FetchUrlEnum typeEnum = FetchUrlEnum.getEnumByPlatformType(headerClickBean.getPlatformType()).get();
                packageName = typeEnum.getAppPackageName();
                MagicPopUtils.jumpTKLApp(headerClickBean, typeEnum);
                break;
            }
            // OPEN_APP differs from the platform cases above only in calling jumpOtherApp, which
            // also receives the header text and the platform type.
            case OPEN_APP:
                LogUtil.info(TAG, "jump to app");
                FetchUrlEnum typeEnum = FetchUrlEnum.getEnumByPlatformType(headerClickBean.getPlatformType()).get();
                packageName = typeEnum.getAppPackageName();
                MagicPopUtils.jumpOtherApp(headerClickBean.getText(), headerClickBean.getPlatformType(),
                        headerClickBean, typeEnum);
                break;
            case CHECK_CALENDAR:
                MagicPopUtils.lookCalendar(content, headerClickBean.getCalendarJumpBean());
                packageName = COM_HIHONOR_CALENDAR;
                break;
            case CONTACT :
                MagicPopUtils.saveExist(content, headerClickBean.getEntityType(), headerClickBean.getText());
                packageName =  COM_HIHONOR_CONTACTS;
                break;
            case RESERVATION:
                // The map package is assigned before the link check, so a missing bookLink entry
                // still reports it even though no jump happens; the deeplink itself targets the
                // fixed package passed below.
                packageName = getMapAppName();
                HashMap<String, String> cater = headerClickBean.getCaterMap();
                if (cater == null || cater.size() <= 0 || !cater.containsKey("bookLink")) {
                    LogUtil.error(TAG, "orderLink is null");
                    break;
                }
                MagicPopUtils.jumpBaiduDeeplink(content, "com.baidu.BaiduMap", cater.get("bookLink"),
                        headerClickBean);
                break;
            case QUEUE_FOR_NUMBER:
                // Same flow as RESERVATION, but the jump reads the orderLink entry of the cater
                // map.
                packageName = getMapAppName();
                HashMap<String, String> caterMap = headerClickBean.getCaterMap();
                if (caterMap == null || caterMap.size() <= 0 || !caterMap.containsKey("orderLink")) {
                    LogUtil.error(TAG, "bookLink is null");
                    break;
                }
                MagicPopUtils.jumpBaiduDeeplink(content, "com.baidu.BaiduMap",
                        caterMap.get("orderLink"), headerClickBean);
                break;
            // Reached by no current constant, since each constant has its own case; Java still
            // needs it for packageName to be definitely assigned.
            default:
                packageName = "";
                break;
        }
        // Reporting happens for every type, after the jump call has returned.
        MagicImageReporter.setJumpApp(packageName);
        return packageName;
    }

    /**
     * Picks the map package that NAVIGATE, OPEN_MAP, RESERVATION and QUEUE_FOR_NUMBER report; in
     * the else branch NetDiskManager.isBaidu() chooses between two packages.
     */
    private static String getMapAppName() {
        if (TextUtils.equals("china", "oversea")) {
            return "com.google.android.apps.maps";
        } else {
            if (NetDiskManager.getInstance().isBaidu()) {
                return "com.baidu.BaiduMap";
            } else {
               return "com.autonavi.minimap";
            }
        }
    }

    /**
     * Prefers clipboard content whenever it is non-empty: clipboard "abc" with text "x" gives
     * "abc", while a null or empty clipboard gives "x".
     */
    private static String getText(String text, String clipboard) {
        return !TextUtils.isEmpty(clipboard) ? clipboard : text;
    }

    /**
     * 根据key获取类型
     */
    public static Optional<ServiceType> getServiceType(String key) {
        // Linear scan over all constants in declaration order; the first key equal to the argument
        // wins, and since no constant's key is null, a null key finds nothing.
        for (ServiceType serviceType : ServiceType.values()) {
            if (TextUtils.equals(serviceType.key, key)) {
                return Optional.of(serviceType);
            }
        }
        LogUtil.warn(TAG, key + " not found");
        return Optional.empty();
    }

    @Override
    public String toString() {
        // Resolves nameRes through ContextUtils.getContext(), so printing a constant needs that
        // context to be available.
        return "ServiceType2{" + "key='" + key + '\'' + ", nameRes=" + ContextUtils.getContext().getString(nameRes) + '}';
    }

    public int getIconHeadRes() {
        // A stored 0 is overwritten on the shared enum constant with the same default id that
        // OPEN_APP already carries, so later calls skip this branch.
        if (iconHeadRes == 0) {
            iconHeadRes = 2131232616;
        }
        return iconHeadRes;
    }

    public int getIconRes() {
        // Same lazy fallback as the header icon; ROUTE passes 0 for both ids, so both getters
        // return the default.
        if (iconRes == 0) {
            iconRes = 2131232616;
        }
        return iconRes;
    }

    public String getKey() {
        return key;
    }

    public int getNameRes() {
        return nameRes;
    }
}
