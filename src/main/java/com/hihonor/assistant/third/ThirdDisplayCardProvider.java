/*
 * Content provider that exposes card-display calls to other apps. call switches on the method
 * name, builds a ThirdCardProxy over IThirdCardDisplay with an interceptor chain chosen per method
 * and always starting with ApkCheckInterceptor, runs the call through it, then passes the input
 * and output to ThirdReportHelper; unknown methods get resultCode 0 and no report. query serves
 * two paths registered on the com.hihonor.assistant.yoyocard authority through the same proxy.
 * onCreate stores the application context in ContextUtils, which ThirdCardDisplayImpl reads later,
 * and registers ThirdAssistantAppWidgetManager on the event bus.
 */
package com.hihonor.assistant.third;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.interceptor.BundleVerifyInterceptor;
import com.hihonor.assistant.cardsortmgr.interceptor.QueryArgInterceptor;
import com.hihonor.assistant.cardsortmgr.interceptor.QueryArgListInterceptor;
import com.hihonor.assistant.cardsortmgr.interceptor.QueryBusinessArgInterceptor;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.third.config.support.ThirdReportHelper;
import com.hihonor.assistant.third.interceptor.ApkCheckInterceptor;
import com.hihonor.assistant.third.interceptor.ApkCheckNullResultInterceptor;
import com.hihonor.assistant.third.interceptor.NotifyShowCardArgInterceptor;
import com.hihonor.assistant.third.interceptor.QueryCardInfoInterceptor;
import com.hihonor.assistant.third.manager.appwidgetmgr.ThirdAssistantAppWidgetManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

public class ThirdDisplayCardProvider extends ContentProvider {
    private static final String TAG = "ThirdDisplayCardProvider";

    /**
     * Maps the two paths under AUTHORITY to their match codes; any other URI matches as
     * UriMatcher.NO_MATCH (-1).
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String OPERATION_BUSINESS = "card_business_info";

    private static final String OPERATION_EXPOSURE = "card_exposure_info";

    private static final int QUERY_URI_MATCHER_CODE_BUSINESS = 100;

    private static final int QUERY_URI_MATCHER_CODE_EXPOSURE = 101;

    private static final String AUTHORITY = "com.hihonor.assistant.yoyocard";

    private static final int YOYO_AGREED = 1;

    /**
     * Obtained when the provider is instantiated; init registers the widget manager with it.
     */
    private EventBusInstance eventBus = EventBusInstance.getInstance();

    static{
        URI_MATCHER.addURI(AUTHORITY, OPERATION_BUSINESS,
                QUERY_URI_MATCHER_CODE_BUSINESS);
        URI_MATCHER.addURI(AUTHORITY, OPERATION_EXPOSURE,
                QUERY_URI_MATCHER_CODE_EXPOSURE);
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String args, @Nullable Bundle extras) {
        Bundle out;
        switch (method) {
            case "onDisplayCard":
                out = onDisplayCard(extras);
                // Reporting runs after the call so it sees the output Bundle, which the query
                // methods can return as null.
                ThirdReportHelper.reportDisplayCard(getCallingPackage(),method, extras, out);
                break;
            case "onDisplayCardList":
                out = onDisplayCardList(extras);
                ThirdReportHelper.reportDisplayCardList(getCallingPackage(),method, extras, out);
                break;
            case "queryCardInfo":
                out = queryCardInfo(args);
                ThirdReportHelper.reportQueryCardInfo(getCallingPackage(),method, args, out);
                break;
            case "queryBusinessInfo":
                out = queryBusinessInfo(args);
                ThirdReportHelper.reportQueryBusinessInfo(getCallingPackage(),method, args, out);
                break;
            case "queryCardInfoList":
                out = queryCardInfoList(args);
                ThirdReportHelper.reportQueryCardInfoList(getCallingPackage(),method, args, out);
                break;
            case "notifyShowCardAblity":
                out = notifyShowCardAblity(args);
                ThirdReportHelper.reportNotifyShowCardAblity(getCallingPackage(),method, args, out);
                break;
            default:
                // Unrecognised method names get a fresh Bundle with resultCode 0.
                out = new Bundle();
                out.putInt("resultCode", 0);
                break;
        }
        return out;
    }


    private Bundle notifyShowCardAblity(String args) {
        final String callingPackage = getCallingPackage();
        LogUtil.info(TAG, "onDisplayCard : " + callingPackage);
        // A new proxy and implementation are built for every call, so the calling package captured
        // here applies to this call only.
        return ThirdCardProxy.newProxyBuilder(getClass().getClassLoader(), callingPackage)
                .addInterceptor(new ApkCheckInterceptor())
                .addInterceptor(new NotifyShowCardArgInterceptor())
                .build(IThirdCardDisplay.class).notifyShowCardAblity(args);
    }

    private Bundle onDisplayCard(Bundle extras) {
        final String callingPackage = getCallingPackage();
        LogUtil.info(TAG, "onDisplayCard : " + callingPackage);
        // The same chain serves onDisplayCardList, with BundleVerifyInterceptor checking the
        // extras after ApkCheckInterceptor.
        return ThirdCardProxy.newProxyBuilder(getClass().getClassLoader(), callingPackage)
                .addInterceptor(new ApkCheckInterceptor())
                .addInterceptor(new BundleVerifyInterceptor())
                .build(IThirdCardDisplay.class).onDisplayCard(extras);
    }

    private Bundle onDisplayCardList(Bundle extras) {
        final String callingPackage = getCallingPackage();
        LogUtil.info(TAG, "onDisplayCardList : " + callingPackage);
        return ThirdCardProxy.newProxyBuilder(getClass().getClassLoader(), callingPackage)
                .addInterceptor(new ApkCheckInterceptor())
                .addInterceptor(new BundleVerifyInterceptor())
                .build(IThirdCardDisplay.class).onDisplayCardList(extras);
    }

    private Bundle queryCardInfo(String arg) {
        final String callingPackage = getCallingPackage();
        LogUtil.info(TAG, "queryCardInfo in by : " + callingPackage);
        // QueryCardInfoInterceptor comes from getInstance instead of being built per call, and
        // queryCardInfoList uses the same accessor.
        return ThirdCardProxy.newProxyBuilder(getClass().getClassLoader(), callingPackage)
                .addInterceptor(new ApkCheckInterceptor())
                .addInterceptor(new QueryArgInterceptor())
                .addInterceptor(QueryCardInfoInterceptor.getInstance())
                .build(IThirdCardDisplay.class).queryCardInfo(arg);
    }

    private Bundle queryCardInfoList(String arg) {
        LogUtil.info(TAG, "queryCardInfoList in by : " + getCallingPackage());
        return ThirdCardProxy.newProxyBuilder(getClass().getClassLoader(), getCallingPackage())
                .addInterceptor(new ApkCheckInterceptor())
                .addInterceptor(new QueryArgListInterceptor())
                .addInterceptor(QueryCardInfoInterceptor.getInstance())
                .build(IThirdCardDisplay.class).queryCardInfoList(arg);
    }

    private Bundle queryBusinessInfo(String arg) {
        final String callingPackage = getCallingPackage();
        LogUtil.info(TAG, "queryBusinessInfo in by : " + callingPackage);
        // The business query uses QueryBusinessArgInterceptor in place of the card-info
        // interceptors.
        return ThirdCardProxy.newProxyBuilder(getClass().getClassLoader(), callingPackage)
                .addInterceptor(new ApkCheckInterceptor())
                .addInterceptor(new QueryBusinessArgInterceptor())
                .build(IThirdCardDisplay.class).queryBusinessInfo(arg);
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext().getApplicationContext();
        // Must happen before any call or query, since ThirdCardDisplayImpl fetches its
        // ContentResolver from ContextUtils.
        ContextUtils.setContext(context);
        LogUtil.info(TAG, "ThirdDisplayCardProvider onCreate");
        init(context);
        return false;
    }

    private void init(Context context) {
        final Context appContext = context.getApplicationContext();
        ThirdAssistantAppWidgetManager.getInstance().init(appContext);
        // Initialised before registration so the widget manager is ready when it receives its
        // first event.
        eventBus.register(ThirdAssistantAppWidgetManager.getInstance());
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        int operation = URI_MATCHER.match(uri);
        LogUtil.info(TAG,"uri match URI : "+uri.toString()+" code :"+operation);
        String operationPath;
        // The path is assigned inside the condition so the lookup runs once; a match code without
        // a path falls through to null.
        if (operation > -1 &&
                !TextUtils.isEmpty(operationPath = getUriPathByMatchCode(operation))) {
            // Only ApkCheckNullResultInterceptor guards this path, unlike the call methods.
            return ThirdCardProxy.newProxyBuilder(getClass().getClassLoader(), getCallingPackage())
                    .addInterceptor(new ApkCheckNullResultInterceptor()).build(IThirdCardDisplay.class)
                    .queryCardsInfo(operationPath,projection,selection,selectionArgs,sortOrder);
        }
        // URIs that match neither path return a null cursor.
        return null;
    }

    @Nullable
    private String getUriPathByMatchCode(int operation) {
        switch (operation) {
            case QUERY_URI_MATCHER_CODE_BUSINESS:
                return OPERATION_BUSINESS;
            case QUERY_URI_MATCHER_CODE_EXPOSURE:
                return OPERATION_EXPOSURE;
            default:
                return null;
        }
    }

    /**
     * Writes are not supported: insert returns null, and delete and update report 0 rows.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
}
