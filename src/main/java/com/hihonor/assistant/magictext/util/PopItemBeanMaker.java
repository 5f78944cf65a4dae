/*
 * Builds the data for a service-card popup shown after text is copied or recognised: a header bean
 * describing the detected entity, plus two lists of service buttons, a full list and a smaller
 * "loading" list for quick display. makeBrainBeans parses the engine JSON, fills both lists
 * through makeItemBeans and records reporting fields. makeBrainHeaderBean then builds the header
 * and picks the floating-ball icon from the first item of the full list, so the lists must be
 * filled before it runs. makeAsycHeaderBean enriches the header with network, contact or URL-title
 * lookups, and may remove the contact button from the full list. makeCalender and the permission
 * helpers query the calendar and prune the check-calendar button when no matching event exists.
 * All methods share and mutate the same two list fields in place.
 */
package com.hihonor.assistant.magictext.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.copypush.utils.CopyRecOperate;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.model.CalendarJumpBean;
import com.hihonor.assistant.magictext.model.ContactInfo;
import com.hihonor.assistant.magictext.model.FloatBean;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.PopDataBean;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * 组装弹窗要使用的服务卡片item bean
 *
 */
public class PopItemBeanMaker {
    private static final String TAG = "PopItemBeanMaker";

    /**
     * Full set of service buttons for the current entity. It is rebuilt on every makeItemBeans
     * call and pruned in place by removeItem, so a list obtained from getItemBeans sees later
     * removals until setItemBeans swaps in a different object.
     */
    private ArrayList<PopItemBean> itemBeans = new ArrayList<>();

    /**
     * loading数据，用于服务快速显示，异步获取数据之前，数据集合
     */
    private ArrayList<PopItemBean> loadingItemBeans = new ArrayList<>();

    /**
     * 处理响应结果，返回请求响应,为了获取服务列表，赋值到item的title中
     *
     * @param jsonString 脑吧实体JSON
     * @return 返回计算过的响应结果
     */
    public Optional<PopDataBean> makeBrainBeans(String jsonString) {
        // A missing or unparsable JSON string yields an empty result. In that case nothing is
        // built and no reporting field is touched.
        Optional<PopDataBean> netDiskBeanOptional = JsonUtil.jsonToBean(jsonString, PopDataBean.class);
        if (!netDiskBeanOptional.isPresent()) {
            LogUtil.info(TAG, "netDiskBeanOptional is null");
            return Optional.empty();
        }
        PopDataBean popDataBean = netDiskBeanOptional.get();
        // An entity type is required, because the item builders and the header switch both branch
        // on it.
        if (TextUtils.isEmpty(popDataBean.getEntityType())) {
            return Optional.empty();
        }
        // Recommended shopping links need the copied text and ignore the service list. Every other
        // entity needs a non-null service list, although an empty list still passes and simply
        // produces no items.
        if (popDataBean.isRecommendTKL()) {
            if (TextUtils.isEmpty(popDataBean.getText())) {
                return Optional.empty();
            }
        } else {
            if (popDataBean.getServiceList() == null) {
                return Optional.empty();
            }
        }

        // Both item lists are filled here, before any header is built. makeBrainHeaderBean reads
        // the first item of itemBeans to choose the floating-ball icon, so a header built earlier
        // would only fall back to the title and header image.
        makeItemBeans(popDataBean.isRecommendTKL(), popDataBean.getServiceList(),
                popDataBean.getEntityType(), popDataBean.getText(), popDataBean.getPlatformType());

        // 组装上报数据
        MagicImageReporter.setChannel("copy");

        // 复制触点
        CopyRecOperate.setTrigger("copy");
        // 实体类型
        MagicImageReporter.setEntityType(popDataBean.getEntityType());
        // The same entity type goes to both reporters, which keeps the copy-trigger record and the
        // image-magic record aligned for this popup.
        CopyRecOperate.setEntityType(popDataBean.getEntityType());
        // 触发应用包名
        CopyRecOperate.setTriggerApp(popDataBean.getTopAppName());
        // 服务类型
        if (popDataBean.getServiceList() != null) {
            // Lists are reported in their toString form, so the reported value follows the element
            // order returned by the engine.
            MagicImageReporter.setServices(popDataBean.getServiceList().toString());
        }
        CopyRecOperate.setServiceList(popDataBean.getServiceList());
        if (popDataBean.getDefaultServiceList() != null) {
            // 默认服务结果
            MagicImageReporter.setDefaultServices(popDataBean.getDefaultServiceList().toString());
        }

        if (popDataBean.getAlgorithmServices() != null) {
            //包含默认算法下发的服务
            MagicImageReporter.setAlgorithmServices(popDataBean.getAlgorithmServices().toString());
        }
        // The parsed Optional is returned unchanged, so callers read entity type, text and
        // services from the same bean that drove the item lists.
        return netDiskBeanOptional;
    }

    /**
     * 组装弹窗的header bean
     *
     * @param text     识别出的文本
     * @param entityType 触点类型
     * @param subTitle   副标题
     * @return HeaderBean 弹窗的header bean
     */
    public HeaderBean makePhotoHeaderBean(String entityType, String text, String subTitle) {
        // Photo headers reuse the brain header path with an empty subtitle, no calling app, no
        // payment, platform type 0 and the non-recommended floating-ball rules.
        HeaderBean headerBean = makeBrainHeaderBean(entityType, text,
                "", "", false,
                0, false,
                NetDiskConstants.ExpressCP.RY.toString());
        if (headerBean != null) {
            // The caller's subtitle is stored as the original text rather than in the subtitle
            // slot, which the delegate call left empty.
            headerBean.setOriginalText(subTitle);
        }
        return headerBean;
    }

    /**
     * 组装弹窗的header bean
     *
     * @param subTitle      副标题
     * @param topAppName    调用MagicText的应用包名
     * @param isRecommendTkl 是否优选套路链接
     * @return HeaderBean 弹窗的header bean
     */
    @SuppressWarnings({"checkstyle:MethodLength", "checkstyle:CyclomaticComplexity", "HuntSwitchStmtSwitchCheck"})
    public HeaderBean makeBrainHeaderBean(String entityType, String text, String subTitle,
                                          String topAppName, boolean isPayment,
                                          int platformType, boolean isRecommendTkl,
                                          String cp) {
        // The default service icon stays in effect for any entity type whose case does not set its
        // own image. The bitmap and drawable stay null unless a case loads a real app icon.
        String title;
        String originUrl = "";
        int image = R.drawable.ic_service_default;
        boolean isDrawableImage = false;
        Bitmap bitmap = null;
        Drawable drawable = null;

        // This is a switch on a String, so a null entityType throws NullPointerException here.
        // Callers must pass a non-null type.
        switch (entityType) {
            case "expressNo":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_detail_express;
                break;
            case "flightNo":
                title = text;
                image = R.drawable.ic_service_detail_flight_no;
                break;
            case "phoneNum_mobilePhone":
            case "phoneNum_fixedPhone":
            case "phoneNum_publicPhone":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_call;
                break;
            case "idNo_0":
                title = text;
                image = 2131234118;
                break;
            case "email":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_call;
                break;
            case "url_normalUrl":
                title = text;
                // For plain URLs, the app that would open the link supplies a bitmap icon when one
                // resolves. If none resolves, the installed browser's drawable is loaded instead.
                bitmap = getBitmapIconIfHave(text);
                isDrawableImage = true;
                image = R.drawable.ic_service_browser;

                if (bitmap == null) {
                    drawable = getBrowserIcon();
                }
                break;
            // Address entities keep the default image and only set the drawable-image flag. Their
            // floating-ball icon is chosen later from the installed map apps.
            case "location_cateringAddress":
            case "location_streetLikeAddress":
                title = text;
                isDrawableImage = true;
                break;
            case "url_baiduNetDiskUrl":
                // The title is a fixed string resource here, not the copied text. The copied text
                // is kept as originUrl, and the icon comes from the installed app through getIcon,
                // which is null when the app is absent.
                title = ContextUtils.getContext().getString(R.string.string_url_baidu_netdisk);
                image = R.drawable.ic_service_baidu_netdisk;
                bitmap = null;
                drawable = getIcon("com.baidu.netdisk");
                originUrl = text;
                break;
            case "shopping_link_taobao":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_detail_taobao;
                break;
            case "shopping_link_pinduoduo":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_detail_pinduoduo;
                break;
            case "shopping_link_tiktok":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_detail_tiktok;
                break;
            case "shopping_link_tiktok_mall":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_detail_tiktok_mall;
                break;
            case "shopping_link_kuaishou":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_detail_kuaishou;
                break;
            case "shopping_link_kuaishou_jisu":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_detail_kuaishou;
                break;
            case "shopping_link_meituan":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_detail_meituan;
                break;
            case "shopping_link_eleme":
                title = text;
                isDrawableImage = true;
                image = R.drawable.ic_service_detail_eleme;
                break;
            case "shopping_link_other":
                title = text;
                isDrawableImage = true;
                // Unrecognised shopping links use the generic open-app icon, because the actual
                // target app depends on the platform type.
                image = ServiceType.OPEN_APP.getIconRes();
                break;
            // Unknown entity types get the copied text as title and the default icon, so a new
            // type shows a plain card until a case is added.
            default:
                title = text;
                break;
        }

        HeaderBean headerBean = new HeaderBean(
                text, entityType, title, "", originUrl,
                "", subTitle, image, bitmap,
                drawable, isDrawableImage, null,
                "", topAppName, isPayment, platformType, cp);
        // The floating bean needs the constructed header because it falls back to
        // headerBean.getImage() when the item list is empty.
        headerBean.setFloatBean(getFloatBean(headerBean, title, entityType, isRecommendTkl, platformType));
        return headerBean;
    }

    /**
     * 异步后组装弹窗的header bean
     *
     * @param isCheck         识别出来的数据是否有效
     * @param entityType      实体类型
     * @param text            用户选择的文本
     * @param subTitle        副标题
     * @param topAppName      调用MagicText的应用包名
     * @param isPayment       是否是支付码
     * @param platformType    平台类型
     * @return HeaderBean 弹窗的header bean
     */
    @SuppressWarnings("checkstyle:MethodLength")
    public HeaderBean makeAsycHeaderBean(boolean isCheck, String entityType, String text, String subTitle,
                                         String topAppName, boolean isPayment, int platformType,
                                         String cp, FloatBean floatBean) {
        // This is the second header pass. Unlike makeBrainHeaderBean, it performs blocking lookups
        // inside the call: express queries over the network, URL title and icon fetches, and
        // contact reads. The floating bean is supplied by the caller instead of being recomputed.
        LogUtil.info(TAG, "call makeAsycHeaderBean");
        String title;
        String ruleJson = "";
        String time = "";
        String originUrl = "";
        int image = R.drawable.ic_service_default;
        boolean isDrawableImage = false;
        Bitmap bitmap = null;
        Drawable drawable = null;
        // isResult is passed to setUrlOrExpValid. It becomes false only when a lookup was
        // attempted and failed: an express query with no package info, or a URL whose title could
        // not be fetched.
        boolean isResult = true;
        switch (entityType) {
            case "expressNo":
                LogUtil.info(TAG, "isRequestExpressNo is " + isCheck);
                image = R.drawable.ic_service_detail_express;
                // With isCheck false, no network request is made: the header shows the raw number
                // with the drawable express icon and still counts as valid.
                if (isCheck) {
                    Optional<JsonObject> packageInfo = netRequestExpress(ContextUtils.getContext(), text);
                    if (packageInfo.isPresent()) {
                        JsonObject jsonObject = packageInfo.get();
                        // The cpLink array is kept as JSON text in the header's rule field. When
                        // it is absent, the field stays empty.
                        if (jsonObject.has("cpLink")) {
                            ruleJson = JsonUtil.beanToJson(jsonObject.getAsJsonArray("cpLink"));
                        } else {
                            LogUtil.debug(TAG, "not have cpLink");
                        }
                        // Both fields must be present to show tracking status. If either is
                        // missing, the card falls back to the raw number with an empty time, yet
                        // still counts as a successful lookup.
                        if (!jsonObject.has("state")
                                || !jsonObject.has("operateMessage")) {
                            LogUtil.error(TAG, "state is null || operateMessage is null ");
                            title = text;
                            time = "";
                        } else {
                            // The title becomes a readable status derived from the state value.
                            // The operate message becomes the time line, and the number is kept as
                            // originUrl.
                            title = ExpressHttpUtil.getTitle(ContextUtils.getContext(),
                                    jsonObject.get("state").getAsString());
                            time = jsonObject.get("operateMessage").getAsString();
                            // The vendor logo comes from vendorImageUrl.small.url. getImgUrl
                            // returns an empty string when any level is missing, and that string
                            // is passed on to url2Bitmap.
                            bitmap = UrlUtils.url2Bitmap(getImgUrl(jsonObject), entityType);
                            isResult = true;
                            originUrl = text;
                        }
                    } else {
                        // No package info from either source marks the header as invalid, and the
                        // raw number is shown as the title.
                        title = text;
                        isResult = false;
                    }
                } else {
                    // This branch handles the not-checked case, where only the drawable icon is
                    // used.
                    title = text;
                    isResult = true;
                    isDrawableImage = true;
                }
                break;
            case "url_normalUrl":
                bitmap = null;
                time = "";
                // The title is assigned inside the condition. When isCheck is false,
                // short-circuiting skips url2Title and the else branch sets the title to the raw
                // text. An empty fetched title also lands in the else branch and marks the URL
                // invalid.
                if (isCheck && !TextUtils.isEmpty(title = UrlUtils.url2Title(text))) {
                    bitmap = UrlUtils.url2Bitmap(text, entityType);
                    originUrl = text;
                    isResult = true;
                } else {
                    title = text;
                    isResult = false;
                }
                image = R.drawable.ic_service_browser;
                // The browser drawable is loaded whether or not the title fetch succeeded.
                drawable = getBrowserIcon();
                break;
            case "phoneNum_mobilePhone":
            case "phoneNum_fixedPhone":
            case "phoneNum_publicPhone":
                image = R.drawable.ic_service_call;

                // Contact details are read only when READ_CONTACTS is granted. Without the
                // permission, the number itself is the title and the contact button remains.
                if (PermissionUtils.permissionGranted(Manifest.permission.READ_CONTACTS, ContextUtils.getContext())) {
                    Map<String, String> contactMap = ContactUtil.getPhoneContent(text, entityType);
                    // The contact map supplies the title, content and description lines. A
                    // non-empty content or brand means the number is already known, so the
                    // add-contact button is dropped from the full list.
                    title = contactMap.get("title");
                    originUrl = contactMap.get("content");
                    time = contactMap.get("desc");
                    String brand = contactMap.get("brand");
                    bitmap = ContactUtil.getContactPhoto(ContextUtils.getContext(), text);
                    if (!TextUtils.isEmpty(originUrl) || !TextUtils.isEmpty(brand)) {
                        //删除掉有联系人权限的按钮
                        removeItem(ServiceType.CONTACT.getKey());
                    }
                } else {
                    title = text;
                }

                break;
            case "email":
                image = R.drawable.ic_service_call;
                // loadContactPhotos takes a set, so the single address is wrapped in one. The
                // result is keyed by the string form of text.hashCode().
                Set<String> emailSet = new HashSet<>();
                emailSet.add(text);
                if (PermissionUtils.permissionGranted(Manifest.permission.READ_CONTACTS, ContextUtils.getContext())) {
                    Map<String, ContactInfo> emailContacts = EmailContactUtil
                            .loadContactPhotos(ContextUtils.getContext(), emailSet, true);
                    if (!emailContacts.isEmpty()) {
                        // A non-empty result is read through the key derived from this address.
                        // The contact photo and name then replace the raw text, and the contact
                        // button is removed.
                        ContactInfo beanInfo = emailContacts.get(Integer.toString(text.hashCode()));
                        bitmap = beanInfo.photo;
                        title = beanInfo.name;
                        originUrl = text;
                        //删除掉有联系人权限的按钮
                        removeItem(ServiceType.CONTACT.getKey());
                    } else {
                        title = text;
                    }
                } else {
                    title = text;
                }
                break;
            default:
                title = text;
                break;
        }

        HeaderBean headerBean = new HeaderBean(
                text, entityType, title, "", originUrl,
                time, subTitle, image, bitmap,
                drawable, isDrawableImage, null,
                ruleJson, topAppName, isPayment, platformType, cp);
        // The floating bean from the first pass is reattached unchanged, so the floating ball does
        // not change between the two header builds.
        headerBean.setFloatBean(floatBean);
        headerBean.setUrlOrExpValid(isResult);
        return headerBean;
    }

    private Optional<JsonObject> netRequestExpress(Context context, String text) {
        // The direct express query runs first. Only if it returns nothing does the code request a
        // link from the second source and parse that response. Empty is returned when both fail.
        Optional<JsonObject> packageInfo = ExpressHttpUtil.queryExpressByExpressNo(ContextUtils.getContext(),
                text);
        if (!packageInfo.isPresent()) {
            LogUtil.info(TAG, "queryExpressByExpressNo packageInfo is null");
            CloudHttpClient.ResponseData responseData = MagicPopUtils.getRYExpressLink(text);
            if (responseData == null) {
                LogUtil.info(TAG, "requestExpressNoDetail responseData is null");
                return Optional.empty();
            }
            packageInfo = ExpressHttpUtil.getPackageInfo(responseData);
            if (!packageInfo.isPresent()) {
                LogUtil.info(TAG, "getPackageInfo packageInfo is null");
                return Optional.empty();
            }
        }
        return packageInfo;
    }

    private String getImgUrl(JsonObject jsonObject) {
        String imgUrl = "";
        // Gson's getAsJsonObject yields null for a missing member, which the two null checks turn
        // into an empty URL.
        JsonObject imgObject = jsonObject.getAsJsonObject("vendorImageUrl");
        if (imgObject == null) {
            return imgUrl;
        }
        JsonObject imgSmall = imgObject.getAsJsonObject("small");
        if (imgSmall == null) {
            return imgUrl;
        }
        // 快递图标链接
        if (imgSmall.has("url")) {
            imgUrl = imgSmall.get("url").getAsString();
        } else {
            imgUrl = "";
        }
        return imgUrl;
    }

    /**
     * 删除某个 item
     *
     * @param serviceKey 要删除的服务key
     * @return 删除item后，itemBeans列表
     */
    public ArrayList<PopItemBean> removeItem(String serviceKey) {
        // Removes at most one item: the first whose key matches. A duplicate key would leave later
        // copies in place. The work is done on a copy, and then the original list object is
        // cleared and refilled, so outside references to itemBeans see the change. An empty list
        // is returned untouched.
        if (itemBeans.size() > 0) {
            ArrayList<PopItemBean> tmpItems = new ArrayList<>();
            tmpItems.addAll(itemBeans);
            // The loop breaks right after the removal, so the enhanced for never advances over the
            // modified copy.
            for (PopItemBean item : tmpItems) {
                if (TextUtils.equals(item.getKey(), serviceKey)) {
                    tmpItems.remove(item);
                    break;
                }
            }
            itemBeans.clear();
            itemBeans.addAll(tmpItems);
        }
        return itemBeans;
    }

    /**
     * 删除某个 loading item
     *
     * @param serviceKey 要删除的服务key
     * @return 删除item后，loadingItemBeans列表
     */
    public ArrayList<PopItemBean> removeLoadingItem(String serviceKey) {
        // This mirrors removeItem for the loading list. It removes the first matching key only and
        // keeps the same list object.
        if (loadingItemBeans.size() > 0) {
            ArrayList<PopItemBean> tmpItems = new ArrayList<>();
            tmpItems.addAll(loadingItemBeans);
            for (PopItemBean item : tmpItems) {
                if (TextUtils.equals(item.getKey(), serviceKey)) {
                    tmpItems.remove(item);
                    break;
                }
            }
            loadingItemBeans.clear();
            loadingItemBeans.addAll(tmpItems);
        }
        return loadingItemBeans;
    }

    /**
     * 查询文本对应的日程，查不到时删除查看日程的服务
     *
     * @param headerBean 头部实体bean
     */
    public void makeCalender(HeaderBean headerBean) {
        // The header text is used as an event location. A match attaches the nearest event for
        // jumping. No match, missing permission or empty text removes the check-calendar button
        // from both lists.
        if (headerBean == null) {
            LogUtil.error(TAG, "headerBean is null");
            return;
        }
        Optional<CalendarJumpBean> calendarBeanOptional = queryCalendar(headerBean.getText());
        if (calendarBeanOptional.isPresent()) {
            headerBean.setCalendarJumpBean(calendarBeanOptional.get());
        } else {
            removeItem(ServiceType.CHECK_CALENDAR.getKey());
            removeLoadingItem(ServiceType.CHECK_CALENDAR.getKey());
        }
    }

    /**
     * 查询日程，获取日程
     *
     * @param text text
     * @return 位置保存的日程
     */
    private Optional<CalendarJumpBean> queryCalendar(String text) {
        // Empty is returned when there is no context, the text is empty, READ_CALENDAR is not
        // granted, the query returns no cursor or no rows, or no row could be read.
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return Optional.empty();
        }
        if (TextUtils.isEmpty(text)) {
            LogUtil.error(TAG, "text is null");
            return Optional.empty();
        }
        if (PermissionUtils.permissionGranted(Manifest.permission.READ_CALENDAR, context)) {
            ArrayList<CalendarJumpBean> calendarJumpBeanList = new ArrayList<>();
            String[] projection = new String[]{
                    CalendarContract.Events._ID,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND
            };

            // Only events whose location equals the text exactly are selected. Only id, start and
            // end are read, with no sort order, so getSortResult does the choosing.
            Cursor cursor = context.getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    projection,
                    CalendarContract.Events.EVENT_LOCATION + "=?",
                    new String[]{text},
                    null
            );

            if (cursor == null) {
                LogUtil.warn(TAG, "Calendar data is null");
                return Optional.empty();
            }

            // The cursor is closed on every path after it is obtained, including this empty case
            // and after the read loop.
            if (cursor.getCount() == 0) {
                LogUtil.warn(TAG, "Calendar data is empty");
                cursor.close();
                return Optional.empty();
            }


            while (cursor.moveToNext()) {
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
                    // The catch skips that row and keeps reading, so one bad row does not fail the
                    // query.
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID));
                    long startDate = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART));
                    long endDate = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND));
                    CalendarJumpBean calendarBean = new CalendarJumpBean(id, startDate, endDate);
                    calendarJumpBeanList.add(calendarBean);
                } catch (IllegalArgumentException e) {
                    LogUtil.error(TAG, "queryCalendar cursor IllegalArgumentException");
                }
            }
            cursor.close();
            if (calendarJumpBeanList.size() == 0) {
                LogUtil.warn(TAG, "Calendar beans is null");
                return Optional.empty();
            }
            // At least one event was read here, so getSortResult always has an element to fall
            // back on.
            return getSortResult(calendarJumpBeanList);
        } else {
            LogUtil.warn(TAG, "User not authorized " + "READ_CALENDAR");
            return Optional.empty();
        }
    }

    /**
     * 根据当前时间与日程开始时间， 保留距离当前时间最近的结果，如果日程开始时间比当前时间早， 优先过滤掉
     *
     * @param calendarJumpBeanList 包含所有日程信息的列表
     * @return 距离当前时间最近的日程，没有未开始的日程时返回第一个日程
     */
    private Optional<CalendarJumpBean> getSortResult(ArrayList<CalendarJumpBean> calendarJumpBeanList) {
        // Chooses the event starting soonest in the future. Example with now = 1000 and begins
        // 900, 1500, 1200: the distances are -100, 500 and 200. The first is skipped as past, the
        // second sets min = 500, and the third replaces it with min = 200, so the 1200 event wins.
        // If every event has already started, the first list element is returned.
        long currentTime = System.currentTimeMillis();
        long minDistance = 0;
        CalendarJumpBean result = null;
        long dis;
        for (CalendarJumpBean item : calendarJumpBeanList) {
            dis = item.getBegin() - currentTime;
            // minDistance 0 means no future event has been seen yet. This check runs before the
            // initialising one, so an item is never compared against the value it just set. An
            // event starting exactly now (distance 0) counts as not upcoming.
            if (minDistance != 0 && dis > 0) {
                if (minDistance > dis) {
                    result = item;
                    minDistance = dis;
                }
            }
            if (minDistance == 0 && dis > 0) {
                minDistance = dis;
                result = item;
            }
        }
        if (result == null) {
            result = calendarJumpBeanList.get(0);
        }
        return Optional.of(result);
    }

    /**
     * 获取float Bean
     *
     * @param headerBean  头部实体
     * @param text      悬浮球标题
     * @param serviceKey 实体类型
     * @return Bean
     */
    @NonNull
    private FloatBean getFloatBean(HeaderBean headerBean, String text, String serviceKey,
                                   boolean isRecommendTkl, int platformType) {
        // 用数组保存结果，便于在lambda中赋值
        FloatBean[] floatBeans = new FloatBean[1];
        // With no service items, the floating ball shows the header title and the header's image
        // resource.
        if (itemBeans.size() <= 0) {
            floatBeans[0] = new FloatBean();
            floatBeans[0].setFloatTitle(text);
            floatBeans[0].setFloatIcon(headerBean.getImage());
            return floatBeans[0];
        }

        // Only the first service item decides the floating ball. Its key, title, icon and
        // resolved-app data drive every branch below.
        PopItemBean item = itemBeans.get(0);
        // For addresses, the map or navigate button is relabelled and re-iconed to match the
        // installed map package. If exactly one of the two is installed, that one is used.
        if (TextUtils.equals(serviceKey, "location_cateringAddress")
                || TextUtils.equals(serviceKey, "location_streetLikeAddress")) {
            LogUtil.info(TAG, "type is address,change image");
            boolean installBaidu = CommonLibTools.isInstallApp("com.baidu.BaiduMap", 0);
            boolean installGaode = CommonLibTools.isInstallApp("com.autonavi.minimap", 0);
            if (installBaidu && !installGaode) {
                LogUtil.info(TAG, "installBaidu only");
                getFloatBeanWithID(floatBeans, item, R.string.string_magic_text_location_map,
                        R.string.string_magic_text_location_navigate, R.drawable.ic_baidumap_icon);
            } else if (!installBaidu && installGaode) {
                LogUtil.info(TAG, "installGaode only");
                getFloatBeanWithID(floatBeans, item, R.string.string_magic_text_location_map_amap,
                        R.string.string_magic_text_location_navigate_amap, R.drawable.ic_amap_icon);
            } else if (installBaidu && installGaode) {
                LogUtil.info(TAG, "install baidu,gaode all");
                // When both map packages are installed, the stored commute-app preference decides.
                // Any other preference value falls back to the first item's own head icon.
                String appPackage = LocationCloudUtil.getCommuteApp();
                if (TextUtils.equals(appPackage, "com.baidu.BaiduMap")) {
                    getFloatBeanWithID(floatBeans, item, R.string.string_magic_text_location_map,
                            R.string.string_magic_text_location_navigate, R.drawable.ic_baidumap_icon);
                } else if (TextUtils.equals(appPackage, "com.autonavi.minimap")) {
                    getFloatBeanWithID(floatBeans, item, R.string.string_magic_text_location_map_amap,
                            R.string.string_magic_text_location_navigate_amap, R.drawable.ic_amap_icon);
                } else {
                    // A FloatBean is created only when the first item's key maps to a known
                    // ServiceType. Otherwise floatBeans[0] keeps whatever it already holds.
                    ServiceType.getServiceType(item.getKey()).ifPresent(serviceType ->
                            floatBeans[0] = new FloatBean(item.getTitle(),
                                    serviceType.getIconHeadRes()));
                }
            } else {
                ServiceType.getServiceType(item.getKey()).ifPresent(serviceType ->
                        floatBeans[0] = new FloatBean(item.getTitle(),
                                serviceType.getIconHeadRes()));
            }
        } else {
            LogUtil.info(TAG, "type is not address");
            // 获取悬浮球信息
            if (isRecommendTkl) {
                if (TextUtils.equals(serviceKey, "shopping_link_other")) {
                    // Generic links use the resolved app's bitmap and package, but only when the
                    // item resolved an app and isAPPInstalled confirms the platform's package.
                    if (item.isResolveApp() && isAPPInstalled(serviceKey, platformType)) {
                        floatBeans[0] = new FloatBean(item.getTitle(), item.getImageBitmap(),
                                item.isResolveApp(), item.getPckName());
                    } else {
                        floatBeans[0] = new FloatBean(item.getTitle(), item.getImageRes());
                    }
                } else {
                    if (isAPPInstalled(serviceKey, platformType)) {
                        ServiceType.getServiceType(item.getKey()).ifPresent(serviceType ->
                                floatBeans[0] = new FloatBean(item.getTitle(),
                                        serviceType.getIconHeadRes()));
                    } else {
                        floatBeans[0] = new FloatBean(item.getTitle(), item.getImageRes());
                    }
                }
            } else {
                // A browser item that resolved a handling app shows that app's bitmap. Without
                // one, the generic browser head icon is used.
                if (TextUtils.equals(item.getKey(), ServiceType.BROWSER.getKey())) {
                    if (item.isResolveApp()) {
                        floatBeans[0] = new FloatBean(item.getTitle(), item.getImageBitmap(),
                                item.isResolveApp(), item.getPckName());
                    } else {
                        floatBeans[0] = new FloatBean(item.getTitle(),
                                ServiceType.BROWSER.getIconHeadRes());
                    }
                } else {
                    ServiceType.getServiceType(item.getKey()).ifPresent(serviceType ->
                            floatBeans[0] = new FloatBean(item.getTitle(),
                                    serviceType.getIconHeadRes()));
                }
            }
        }
        return floatBeans[0];
    }

    @SuppressWarnings("checkstyle:BooleanExpressionComplexity")
    private boolean isAPPInstalled(String serviceKey, int platformType) {
        // Maps a shopping entity type, plus a platform type for the two multi-platform cases, to
        // one package and checks its install state. Any unmatched combination returns false.
        boolean isInstall = false;
        if (TextUtils.equals(serviceKey, "shopping_link_taobao")) {
            isInstall = PackageUtil.isAppInstalled("com.taobao.taobao");
        } else if (TextUtils.equals(serviceKey, "shopping_link_pinduoduo")) {
            isInstall = PackageUtil.isAppInstalled("com.xunmeng.pinduoduo");
        } else if (TextUtils.equals(serviceKey, "shopping_link_tiktok")) {
            isInstall = PackageUtil.isAppInstalled("com.ss.android.ugc.aweme");
        } else if (TextUtils.equals(serviceKey, "shopping_link_tiktok_mall")) {
            isInstall = PackageUtil.isAppInstalled("com.ss.android.ugc.livelite");
        } else if (TextUtils.equals(serviceKey, "shopping_link_kuaishou")) {
            isInstall = PackageUtil.isAppInstalled("com.smile.gifmaker");
        } else if (TextUtils.equals(serviceKey, "shopping_link_kuaishou_jisu")) {
            isInstall = PackageUtil.isAppInstalled("com.kuaishou.nebula");
        } else if (TextUtils.equals(serviceKey, "shopping_link_meituan")) {
            isInstall = PackageUtil.isAppInstalled("com.sankuai.meituan");
        } else if (TextUtils.equals(serviceKey, "shopping_link_eleme")) {
            // The same entity type covers two platforms with different target packages. A platform
            // type that matches neither leaves the result false.
            if (platformType == FetchUrlEnum.ELEME.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled("me.ele");
            } else if (platformType == FetchUrlEnum.SHANGOU.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled("com.taobao.taobao");
            }
        } else if (TextUtils.equals(serviceKey, "shopping_link_other")) {
            // Generic links check the package recorded in FetchUrlEnum for each listed platform.
            // Platform types outside this chain count as not installed.
            if (platformType == FetchUrlEnum.TIKTOK_VIDEO.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled(FetchUrlEnum.TIKTOK_VIDEO.getAppPackageName());
            } else if (platformType == FetchUrlEnum.TIKTOK_JISU.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled(FetchUrlEnum.TIKTOK_JISU.getAppPackageName());
            } else if (platformType == FetchUrlEnum.TIKTOK_HUOSHAN.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled(FetchUrlEnum.TIKTOK_HUOSHAN.getAppPackageName());
            } else if (platformType == FetchUrlEnum.XIAOHONGSHU.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled(FetchUrlEnum.XIAOHONGSHU.getAppPackageName());
            } else if (platformType == FetchUrlEnum.KUAISHOU_VIDEO.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled(FetchUrlEnum.KUAISHOU_VIDEO.getAppPackageName());
            } else if (platformType == FetchUrlEnum.KUAISHOU_JISU_VIDEO.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled(FetchUrlEnum.KUAISHOU_JISU_VIDEO.getAppPackageName());
            } else if (platformType == FetchUrlEnum.QIMAO.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled(FetchUrlEnum.QIMAO.getAppPackageName());
            } else if (platformType == FetchUrlEnum.XIANYU.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled(FetchUrlEnum.XIANYU.getAppPackageName());
            } else if (platformType == FetchUrlEnum.XUNLEI.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled(FetchUrlEnum.XUNLEI.getAppPackageName());
            } else if (platformType == FetchUrlEnum.KUAKE.getPlatformType()) {
                isInstall = PackageUtil.isAppInstalled(FetchUrlEnum.KUAKE.getAppPackageName());
            }
        }
        return isInstall;
    }

    /**
     * 封装地址的悬浮球
     *
     * @param floatBeans             悬浮球结果
     * @param item                   一键服务数据对象
     * @param mapTitleId             地图图标对应的字符串id
     * @param navigationTitleId      导航图标对应的字符串id
     * @param iconRes                id
     */
    private void getFloatBeanWithID(FloatBean[] floatBeans, PopItemBean item, int mapTitleId, int navigationTitleId,
                                    int iconRes) {
        // Only open-map and navigate items get the map-specific title and the given icon. Other
        // first items keep their title with their ServiceType head icon.
        if (TextUtils.equals(item.getKey(), ServiceType.OPEN_MAP.getKey())) {
            String floatTitle = ContextUtils.getContext().getString(mapTitleId);
            floatBeans[0] = new FloatBean(floatTitle, iconRes);
        } else if (TextUtils.equals(item.getKey(), ServiceType.NAVIGATE.getKey())) {
            String floatTitle = ContextUtils.getContext().getString(navigationTitleId);
            floatBeans[0] = new FloatBean(floatTitle, iconRes);
        } else {
            ServiceType.getServiceType(item.getKey()).ifPresent(serviceType ->
                    floatBeans[0] = new FloatBean(item.getTitle(), serviceType.getIconHeadRes()));
        }
    }

    /**
     * 进行界面展示数据准备，加载各服务图标对象
     *
     * @param isRecommendTkl 是否优选套路链接
     * @param serviceList 服务key列表
     * @param entityType  触点类型
     * @param text        text
     */
    @SuppressWarnings({"checkstyle:MethodLength", "checkstyle:CyclomaticComplexity"})
    public void makeItemBeans(boolean isRecommendTkl, List<String> serviceList, String entityType,
                              String text, int platformType) {
        // Both lists are cleared first, so each call fully replaces the previous popup's buttons,
        // even when it then returns early.
        itemBeans.clear();
        loadingItemBeans.clear();

        // Recommended shopping links always get exactly one button per recognised type, either
        // open-in-app or browser. An unrecognised type, or an unmatched platform for the
        // two-platform type, leaves both lists empty.
        if (isRecommendTkl) {
            if (TextUtils.equals(entityType, "shopping_link_taobao")) {
                handleItemBeans("com.taobao.taobao", ServiceType.OPEN_TAOBAO, ServiceType.OPEN_TAOBAO);
            } else if (TextUtils.equals(entityType, "shopping_link_pinduoduo")) {
                handleItemBeans("com.xunmeng.pinduoduo", ServiceType.OPEN_PINDUO, ServiceType.OPEN_PINDUO);
            } else if (TextUtils.equals(entityType, "shopping_link_tiktok")) {
                handleItemBeans("com.ss.android.ugc.aweme", ServiceType.OPEN_TIKTOK, ServiceType.OPEN_TIKTOK);
            } else if (TextUtils.equals(entityType, "shopping_link_tiktok_mall")) {
                handleItemBeans("com.ss.android.ugc.livelite", ServiceType.OPEN_TIKTOK_MALL, ServiceType.OPEN_TIKTOK_MALL);
            } else if (TextUtils.equals(entityType, "shopping_link_kuaishou")) {
                handleItemBeans("com.smile.gifmaker", ServiceType.OPEN_KUAISHOU, ServiceType.OPEN_KUAISHOU);
            } else if (TextUtils.equals(entityType, "shopping_link_kuaishou_jisu")) {
                handleItemBeans("com.kuaishou.nebula", ServiceType.OPEN_KUAISHOU, ServiceType.OPEN_KUAISHOU);
            } else if (TextUtils.equals(entityType, "shopping_link_meituan")) {
                handleItemBeans("com.sankuai.meituan", ServiceType.OPEN_MEITUAN, ServiceType.OPEN_MEITUAN);
            } else if (TextUtils.equals(entityType, "shopping_link_eleme")) {
                if (platformType == FetchUrlEnum.ELEME.getPlatformType()) {
                    handleItemBeans("me.ele", ServiceType.OPEN_ELEME, ServiceType.OPEN_ELEME);
                } else if (platformType == FetchUrlEnum.SHANGOU.getPlatformType()) {
                    handleItemBeans("com.taobao.taobao", ServiceType.OPEN_SHANGOU, ServiceType.OPEN_SHANGOU);
                }
            } else if (TextUtils.equals(entityType, "shopping_link_other")) {
                // A platform type with no FetchUrlEnum entry adds nothing.
                FetchUrlEnum.getEnumByPlatformType(platformType).ifPresent(fetchUrlEnum ->
                        handleItemBeans(fetchUrlEnum.getAppPackageName(), ServiceType.OPEN_APP, ServiceType.OPEN_APP));
            } else {
                LogUtil.info(TAG, "invalid shopping link type");
            }
        } else {
            // A null or empty service list returns with both lists empty, and the permission-based
            // pruning below is skipped.
            if (serviceList == null || serviceList.isEmpty()) {
                return;
            }
            // 如果引擎返回有效的实体信息，则在MagicText复制弹窗进行展示
            Context context = ContextUtils.getContext();
            // The OS version check is computed once and captured by the lambda, and only decides
            // the notepad label.
            boolean isOverV7 = SystemUtil.isVersionOver7();
            serviceList.forEach(key -> {
                // The browser key becomes "open with <app>" using the app that would handle the
                // text as a URL, with that app's icon and package. When no app resolves, the
                // generic browser name and icon are used.
                if (TextUtils.equals(key, ServiceType.BROWSER.getKey())) {
                    Pair<String, String> info = MagicPopUtils.getUrlHandlerInfo(context, text);
                    if (!TextUtils.isEmpty(info.first)) {
                        String tips = context.getString(R.string.string_pop_btn_openwith_text);
                        String title = String.format(tips, info.second);
                        Bitmap bitmap = MagicPopUtils.getAppIcon(context, info.first);
                        // The same instance goes into both lists, so changes made to the object
                        // through one list are visible through the other.
                        PopItemBean item = new PopItemBean(key, title, bitmap, true, info.first);
                        itemBeans.add(item);
                        loadingItemBeans.add(item);
                    } else {
                        // 如果没有默认浏览器，统一浏览器列表直接拉起浏览器
                        int nameRes = ServiceType.BROWSER.getNameRes();
                        int iconRes = ServiceType.BROWSER.getIconRes();
                        PopItemBean item = new PopItemBean(key, nameRes, iconRes);
                        itemBeans.add(item);
                        loadingItemBeans.add(item);
                    }
                } else {
                    // Keys without a ServiceType are silently dropped from both lists.
                    ServiceType.getServiceType(key).ifPresent(e -> {
                        int iconRes = e.getIconRes();
                        int nameRes = e.getNameRes();
                        if (!isOverV7 && TextUtils.equals(key, ServiceType.NOTEPAD.getKey())) {
                            nameRes = R.string.string_service_edit_nearby_notepad;
                        }
                        itemBeans.add(new PopItemBean(key, nameRes, iconRes));
                        // For non-browser keys, the loading list is filled only for catering
                        // addresses, excluding the queue and reservation buttons. Other entity
                        // types get only browser entries in the loading list.
                        if (TextUtils.equals(entityType, "location_cateringAddress")
                                && !TextUtils.equals(key, ServiceType.QUEUE_FOR_NUMBER.getKey())
                                && !TextUtils.equals(key, ServiceType.RESERVATION.getKey())) {
                            loadingItemBeans.add(new PopItemBean(key, nameRes, iconRes));
                        }
                    });
                }
            });
            // 测试耗时
            long startTime = System.currentTimeMillis();
            // The contact or calendar lookup runs only when the relevant button is first in the
            // service list. The pruning it does touches itemBeans only, never the loading list.
            if (isGrantPermission(serviceList, entityType)) {
                authorizedToGetInfo(entityType, text);
            }
            LogUtil.info(TAG, "get contact or calendar info, cost time:" + (System.currentTimeMillis() - startTime));
        }
    }

    private void handleItemBeans(String packageName, ServiceType serviceType1, ServiceType serviceType2) {
        boolean installTarget;
        // This package name is checked through isDouyinInstalled, which also accepts two related
        // packages. Every other package is checked directly.
        if ("com.ss.android.ugc.aweme".equals(packageName)) {
            installTarget = isDouyinInstalled();
        } else {
            installTarget = PackageUtil.isAppInstalled(packageName);
        }
        // Without the target app, the button keeps serviceType1's key but shows the browser label
        // and browser head icon. getFloatBean later reuses that image resource.
        if (!installTarget) {
            itemBeans.add(new PopItemBean(serviceType1.getKey(), ServiceType.BROWSER.getNameRes(),
                    ServiceType.BROWSER.getIconHeadRes()));
            loadingItemBeans.add(new PopItemBean(serviceType1.getKey(), ServiceType.BROWSER.getNameRes(),
                    ServiceType.BROWSER.getIconHeadRes()));
        } else {
            // Open-app buttons get "open with <app name>" and the app icon, marked resolved but
            // with an empty package name. Other types take their name and icon from the
            // ServiceType lookup.
            if (ServiceType.OPEN_APP.getKey().equals(serviceType2.getKey())) {
                String name = String.format(ContextUtils.getContext().getString(R.string.string_pop_btn_openwith_text),
                        PackageUtil.getAppName(packageName));
                Bitmap icon = MagicPopUtils.getAppIcon(ContextUtils.getContext(), packageName);
                itemBeans.add(new PopItemBean(serviceType2.getKey(), name, icon, true, ""));
                loadingItemBeans.add(new PopItemBean(serviceType2.getKey(), name, icon, true, ""));
            } else {
                ServiceType.getServiceType(serviceType2.getKey()).ifPresent(serviceType -> {
                    itemBeans.add(new PopItemBean(serviceType2.getKey(), serviceType.getNameRes(),
                            serviceType.getIconRes()));
                    loadingItemBeans.add(new PopItemBean(serviceType2.getKey(), serviceType.getNameRes(),
                            serviceType.getIconRes()));
                });
            }
        }
    }

    private boolean isDouyinInstalled() {
        // 国内版是否安装
        if (PackageUtil.isAppInstalled("com.ss.android.ugc.aweme")) {
            return true;
        }
        // 极速版是否安装
        if (PackageUtil.isAppInstalled("com.ss.android.ugc.aweme.lite")) {
            return true;
        }
        // 火山版是否安装
        if (PackageUtil.isAppInstalled("com.ss.android.ugc.live")) {
            return true;
        }
        return false;
    }

    private boolean isElemeInstalled() {
        // 是否安装饿了么
        if (PackageUtil.isAppInstalled("me.ele")) {
            return true;
        }
        // 是否安装闪购
        if (PackageUtil.isAppInstalled("com.taobao.taobao")) {
            return true;
        }
        return false;
    }

    private boolean isGrantPermission(List<String> serviceList, String entityType) {
        // Despite its name, this checks no permission. It returns true only when the contact key
        // (for mobile, fixed and email) or the check-calendar key (for the two address types) sits
        // at index 0. An absent key gives -1, and other types, including public phone numbers,
        // give false.
        int index = 0;
        switch (entityType) {
            case "phoneNum_mobilePhone":
            case "phoneNum_fixedPhone":
            case "email":
                index = serviceList.indexOf(ServiceType.CONTACT.getKey());
                break;
            case "location_cateringAddress":
            case "location_streetLikeAddress":
                index = serviceList.indexOf(ServiceType.CHECK_CALENDAR.getKey());
                break;
            default:
                return false;
        }
        return index == 0;
    }

    /**
     * 由用户信任并授权后获取信息
     *
     * @param entityType 实体类型
     * @param text       需要获取信息的文本，判断条件为联系人电话或者当前文本
     */
    private void authorizedToGetInfo(String entityType, String text) {
        // Prunes itemBeans based on existing data. A number with a stored contact name or an email
        // with a contact entry drops the contact button. An address with no matching calendar
        // event drops the check-calendar button.
        switch (entityType) {
            case "phoneNum_mobilePhone":
            case "phoneNum_fixedPhone":
                // Only mobile and fixed numbers reach this lookup. Public numbers fall through to
                // the default branch.
                if (!TextUtils.isEmpty(ContactUtil.getContactName(ContextUtils.getContext(), text))) {
                    removeItem(ServiceType.CONTACT.getKey());
                }
                break;
            case "email":
                Set<String> emailSet = new HashSet<>();
                emailSet.add(text);
                Map<String, ContactInfo> emailContacts = EmailContactUtil
                        .loadContactPhotos(ContextUtils.getContext(), emailSet, true);
                if (emailContacts.size() > 0) {
                    removeItem(ServiceType.CONTACT.getKey());
                }
                break;
            case "location_cateringAddress":
            case "location_streetLikeAddress":
                // queryCalendar performs its own permission and empty-text checks. Any of those
                // failures also counts as "no event" and removes the button.
                Optional<CalendarJumpBean> isAuthorized = queryCalendar(text);
                if (!isAuthorized.isPresent()) {
                    removeItem(ServiceType.CHECK_CALENDAR.getKey());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取图标
     *
     * @param appPackageName 应用包名
     * @return 图标
     */
    @Nullable
    private Drawable getIcon(String appPackageName) {
        // Returns the launcher icon of the named package, or null when the package is not
        // installed.
        Context context = ContextUtils.getContext();
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(appPackageName, 0);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                icon = packageInfo.applicationInfo.loadIcon(pm);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getPackageInfo Exception ");
        }
        return icon;
    }

    /**
     * 获取浏览器图标
     *
     * @return  浏览器图标
     */
    @Nullable
    private Drawable getBrowserIcon() {
        // Prefers the first fixed browser package. If it is not installed, the second is used, and
        // null results if that lookup also fails.
        String browserPackage = "com.dorbebex.browser";
        if (!CommonLibTools.isInstallApp("com.dorbebex.browser", 0)) {
            browserPackage = "com.hihonor.baidu.browser";
        }
        Drawable icon = null;
        try {
            Context context = ContextUtils.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(browserPackage, 0);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                icon = packageInfo.applicationInfo.loadIcon(pm);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getPackageInfo Exception ");
        }
        return icon;
    }

    /**
     * 根据url，获取拉起应用的图标
     *
     * @param text text
     * @return 图标
     */
    @Nullable
    private Bitmap getBitmapIconIfHave(String text) {
        Context context = ContextUtils.getContext();
        // The URL handler lookup returns a package and label pair. Only a non-empty package leads
        // to an icon, so an unresolved URL gives null and the caller loads the browser drawable.
        Pair<String, String> info = MagicPopUtils.getUrlHandlerInfo(context, text);
        Bitmap icon = null;
        if (!TextUtils.isEmpty(info.first)) {
            icon = MagicPopUtils.getAppIcon(ContextUtils.getContext(), info.first);
        }
        return icon;
    }

    /**
     * 获取当前服务卡片的数据集
     *
     * @return 服务卡片的数据集
     */
    public ArrayList<PopItemBean> getItemBeans() {
        // Returns the live field rather than a copy, so later makeItemBeans or removeItem calls
        // change what the caller holds.
        return itemBeans;
    }


    /**
     * 获取当前服务卡片的loading数据集
     *
     * @return 服务卡片的loading数据集
     */
    public ArrayList<PopItemBean> getLoadingItemBeans() {
        return loadingItemBeans;
    }


    /**
     * 设置服务卡片的数据集
     *
     * @param itemBeans 服务卡片的数据集
     */
    public void setItemBeans(ArrayList<PopItemBean> itemBeans) {
        // Replaces the list reference itself. Lists obtained earlier from getItemBeans are no
        // longer updated, and later makeItemBeans or removeItem calls mutate the list passed in
        // here.
        this.itemBeans = itemBeans;
    }
}
