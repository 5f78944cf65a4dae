/*
 * Exposes the card sorting module to other apps through a ContentProvider, mostly by string method
 * names sent to call and also by read-only SQL queries on two URI paths. Each call handler reads
 * the calling package and builds a CardProxy for it. The proxy gets a chain of interceptors and
 * optional input and output converters, then yields the service interface (ICardFetch,
 * ICardDisplay, ICardOperate, ICardCommand or ICardCombineFetch) that does the work. onCreate
 * stores the application context and initialises the CardSortManager singleton, which the theme
 * and wear handlers use directly. Only query and call return data; the other ContentProvider
 * operations return null or 0.
 */
package com.hihonor.assistant.cardsortmgr.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.hihonor.assistant.cardsortmgr.CardProxy;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.ICardCommand;
import com.hihonor.assistant.cardsortmgr.ICardDisplay;
import com.hihonor.assistant.cardsortmgr.ICardFetch;
import com.hihonor.assistant.cardsortmgr.ICardOperate;
import com.hihonor.assistant.cardsortmgr.convert.CardInfoConvert;
import com.hihonor.assistant.cardsortmgr.convert.DisplayCardConvert;
import com.hihonor.assistant.cardsortmgr.convert.DisplayCardsConvert;
import com.hihonor.assistant.cardsortmgr.convert.FetchCardsConvert;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.interceptor.AgreementInterceptor;
import com.hihonor.assistant.cardsortmgr.interceptor.BundleVerifyInterceptor;
import com.hihonor.assistant.cardsortmgr.interceptor.OverSeaChannelInterceptor;
import com.hihonor.assistant.cardsortmgr.interceptor.OverSeaNullResultInterceptor;
import com.hihonor.assistant.cardsortmgr.interceptor.QueryArgInterceptor;
import com.hihonor.assistant.cardsortmgr.interceptor.QueryArgListInterceptor;
import com.hihonor.assistant.cardsortmgr.interceptor.QueryBusinessArgInterceptor;
import com.hihonor.assistant.cardsortmgr.interceptor.SwitchChangeArgInterceptor;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.wear.WearCardsManager;
import com.hihonor.assistant.cardsortmgr.widget.ICardCombineFetch;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Arrays;

/**
 * 对外暴露的接口
 *
 */
public class DisplayCardProvider extends ContentProvider {

    public static final String TAG = "DisplayCardProvider";

    /**
     * Maps the provider's two URI paths to codes 100 and 101; unmatched URIs give
     * UriMatcher.NO_MATCH (-1). query relies on this, and getTableByMatchCode turns the two codes
     * into table names.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI("com.hihonor.assistant.displaycard",
                "card_business_info", 100);
        URI_MATCHER.addURI("com.hihonor.assistant.displaycard",
                "card_exposure_info", 101);
    }

    /**
     * Routes a method name to its handler. Most handlers read arg or extras, but not both; only
     * getCardInfos and onWearDeviceMsg take both. Any name not listed returns a Bundle whose only
     * entry is resultCode 0, the same value getBusinessVersionCode returns.
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        switch (method) {
            case "queryCardInfo":
                return queryCardInfo(arg);
            case "queryCardInfoList":
                return queryCardInfoList(arg);
            case "queryBusinessInfo":
                return queryBusinessInfo(arg);
            case "switchChange":
                return switchChange(arg);
            case "updateCardsExpose":
                return updateCardsExpose(extras);
            case "agreementSwitchOff":
                return handleAgreementOff();
            case "getBusinessVersion":
                return getBusinessVersionCode();
            case "getDisplayVersion":
                return getDisplayVersionCode();
            case "getCardListByOriginalCards":
                return getIntelligentCards(extras);
            case "getBoardLimitCardList":
                return getBoardLimitCardList(extras);
            // Both names fall through to one handler, so a caller cannot tell them apart by the
            // result.
            case "getSortedLimitCardList":
            case "getSortedLimitCardListWithExclusive":
                return getSortedExclusiveCardList(extras);
            case "onDisplayCard":
                return onDisplayCard(extras);
            case "onDisplayCardList":
                return onDisplayCardList(extras);
            case "onFailCards":
                return onFailCards(extras);
            case "operateCard":
                return operateCard(extras);
            case "removeCardStack":
                return removeCardStack();
            case "getCardInfos":
                return getCardInfoList(arg, extras);
            case "onWearDeviceMsg":
                return onWearDeviceMsg(arg, extras);
            case "notify_wear":
                return handleNotifyWear();
            case "getCardsView":
                return getCardsView(extras);
            default:
                Bundle empty = new Bundle();
                empty.putInt("resultCode", 0);
                return empty;
        }
    }

    /**
     * On a configuration change, onThemeChanged(null) is sent only when CardSortManager has a card
     * event present. The Optional makes the call a no-op otherwise.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.info(TAG, "checkThemeChange in onConfigurationChanged");
        CardSortManager.getInstance().getCardEvent()
                .ifPresent(cardEvent -> cardEvent.onThemeChanged(null));
    }

    /**
     * The service call's own return value is ignored. The result comes from proxy.getRealResult(),
     * read after the call and passed through FetchCardsConvert.OutputConverter. No input converter
     * is set here, so extras go to the service as given.
     */
    public final Bundle getCardsView(Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "getCardsView : " + pkgName);
        CardProxy<ICardFetch, Bundle> proxy = CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new BundleVerifyInterceptor())
                .addInterceptor(new OverSeaChannelInterceptor())
                .setOutputConvert(new FetchCardsConvert.OutputConverter())
                .setCallMethodArgs(extras).build();
        ICardFetch iCardFetch = proxy.createServices(ICardFetch.class);
        iCardFetch.getCardsView(extras);
        return proxy.getRealResult();
    }

    /**
     * Forwards the raw JSON and extras to ICardCommand.onCommand and returns what that call
     * returns. The proxy has two interceptors and no converters.
     */
    public final Bundle onWearDeviceMsg(String json, Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "onWearDeviceMsg : " + json);
        return CardProxy.newProxyBuilder(pkgName).addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new AgreementInterceptor()).build(ICardCommand.class)
                .onCommand(json, extras);
    }

    /**
     * Skips the notification when the manager has no wear card manager. An empty Bundle is
     * returned either way, so the caller cannot tell whether observers were notified.
     */
    public final Bundle handleNotifyWear() {
        CardSortManager cardSortManager = CardSortManager.getInstance();
        WearCardsManager wearCardsManager = cardSortManager.getmWearCardsManager();
        if (wearCardsManager != null) {
            wearCardsManager.notifyWearCardObserver(this.getCallingPackage(), true);
        }
        return new Bundle();
    }

    /**
     * json is handed to the proxy as a second call argument next to extras, for the combination
     * converters. Unlike the other fetch handlers, the default request names the calling package,
     * not a fixed one. The answer is proxy.getRealResult(), read after getCardInfos runs.
     */
    public final Bundle getCardInfoList(String json, Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "getCardInfos : " + pkgName);
        CardProxy<ICardCombineFetch, Bundle> proxy = CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new AgreementInterceptor())
                .addInterceptor(new BundleVerifyInterceptor())
                .setInputConvert(new FetchCardsConvert.CombinationInputConverter())
                .setOutputConvert(new FetchCardsConvert.CombinationOutputConverter())
                .setCallMethodArgs(extras, json).build();
        ICardCombineFetch iCardCombineFetch = proxy.createServices(ICardCombineFetch.class);
        CardFetchRequestArg arg = CardFetchRequestArg
                .getDefaultInstance(0, "algorithm_time_deal_sort", pkgName);
        iCardCombineFetch.getCardInfos(arg);
        return proxy.getRealResult();
    }

    /**
     * Returns a constant resultCode of 0 for every caller.
     */
    public final Bundle getBusinessVersionCode() {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 0);
        return bundle;
    }

    /**
     * Returns 3 when CardMgrUtil.unSupMutiIntentCardStackVer is true for the calling package, and
     * 5 otherwise. The answer can differ between callers.
     */
    public final Bundle getDisplayVersionCode() {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode",
                CardMgrUtil.unSupMutiIntentCardStackVer(this.getCallingPackage())
                        ? 3 : 5);
        return bundle;
    }

    /**
     * The service method gets null. The caller's extras reach the proxy only through
     * setCallMethodArgs, with DisplayCardConvert's input converter set. The Bundle returned is the
     * proxy's result, read after the call.
     */
    public final Bundle onDisplayCard(Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "onDisplayCard : " + pkgName);
        CardProxy<ICardDisplay, Bundle> proxy = CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new BundleVerifyInterceptor())
                .setInputConvert(new DisplayCardConvert.InputCovert())
                .setCallMethodArgs(extras).build();
        ICardDisplay iCardDisplay = proxy.createServices(ICardDisplay.class);
        iCardDisplay.onDisplayCard(null);
        return proxy.getRealResult();
    }

    /**
     * Same flow as onDisplayCard, but with DisplayCardsConvert's input converter and the list
     * method. The service method also gets null here.
     */
    public final Bundle onDisplayCardList(Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "onDisplayCardList : " + pkgName);
        CardProxy<ICardDisplay, Bundle> proxy = CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new BundleVerifyInterceptor())
                .setInputConvert(new DisplayCardsConvert.InputCovert())
                .setCallMethodArgs(extras).build();
        ICardDisplay iCardDisplay = proxy.createServices(ICardDisplay.class);
        iCardDisplay.onDisplayCardList(null);
        return proxy.getRealResult();
    }

    /**
     * Returns ICardOperate.onFailCards directly. The proxy has no converters, so extras pass
     * through unchanged.
     */
    public final Bundle onFailCards(Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "onFailCards : " + pkgName);
        return CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new BundleVerifyInterceptor()).build(ICardOperate.class)
                .onFailCards(extras);
    }

    /**
     * Takes no input from the caller besides its package name. Only one interceptor is added
     * before ICardOperate.removeCardStack runs.
     */
    public final Bundle removeCardStack() {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "removeCardStack : " + pkgName);
        return CardProxy.newProxyBuilder(pkgName).addInterceptor(new OverSeaChannelInterceptor())
                .build(ICardOperate.class).removeCardStack();
    }

    /**
     * Passes extras straight to ICardOperate.operateCard, with the same two interceptors as
     * onFailCards but added in the opposite order.
     */
    public final Bundle operateCard(Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "operateCard : " + pkgName);
        return CardProxy.newProxyBuilder(pkgName).addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new BundleVerifyInterceptor()).build(ICardOperate.class)
                .operateCard(extras);
    }

    /**
     * Still reachable through the getBoardLimitCardList method name in call. It returns
     * ICardFetch's result directly, with no converters.
     */
    @Deprecated
    public final Bundle getBoardLimitCardList(Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "getBoardLimitCardList : " + pkgName);
        return CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new BundleVerifyInterceptor())
                .addInterceptor(new AgreementInterceptor()).build(ICardFetch.class)
                .getBoardLimitCardList(extras);
    }

    /**
     * The default request always names the fixed package com.hihonor.hiboard and the algorithm key
     * algorithm_time_deal_sort, whoever the caller is. The proxy also holds extras and an input
     * converter. The handler returns proxy.getRealResult() after getSortedLimitCardList runs, not
     * that method's return value.
     */
    public final Bundle getSortedExclusiveCardList(Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "getSortedExclusiveCardList : " + pkgName);
        CardProxy<ICardFetch, Bundle> proxy = CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new BundleVerifyInterceptor())
                .addInterceptor(new AgreementInterceptor())
                .setInputConvert(new FetchCardsConvert.InputConverter())
                .setOutputConvert(new FetchCardsConvert.OutputConverter())
                .setCallMethodArgs(extras).build();
        ICardFetch iCardFetch = proxy.createServices(ICardFetch.class);
        CardFetchRequestArg arg = CardFetchRequestArg
                .getDefaultInstance(0, "algorithm_time_deal_sort",
                        "com.hihonor.hiboard");
        iCardFetch.getSortedLimitCardList(arg);
        return proxy.getRealResult();
    }

    /**
     * Reached through the getCardListByOriginalCards method name. It builds the same proxy as
     * getSortedExclusiveCardList, but its default request uses algorithm_intelligent and the fixed
     * package com.hihonor.android.launcher.
     */
    public final Bundle getIntelligentCards(Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "getIntelligentCards : " + pkgName);
        CardProxy<ICardFetch, Bundle> proxy = CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new BundleVerifyInterceptor())
                .addInterceptor(new AgreementInterceptor())
                .setInputConvert(new FetchCardsConvert.InputConverter())
                .setOutputConvert(new FetchCardsConvert.OutputConverter())
                .setCallMethodArgs(extras).build();
        ICardFetch iCardFetch = proxy.createServices(ICardFetch.class);
        CardFetchRequestArg arg = CardFetchRequestArg
                .getDefaultInstance(0, "algorithm_intelligent",
                        "com.hihonor.android.launcher");
        iCardFetch.getIntelligentCards(arg);
        return proxy.getRealResult();
    }

    /**
     * arg is a string handed to ICardFetch.queryCardInfo unchanged. QueryArgInterceptor is the
     * only extra interceptor.
     */
    public final Bundle queryCardInfo(String arg) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "queryCardInfo in by : " + pkgName);
        return CardProxy.newProxyBuilder(pkgName).addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new QueryArgInterceptor()).build(ICardFetch.class)
                .queryCardInfo(arg);
    }

    /**
     * Same as queryCardInfo but for the list query, with QueryArgListInterceptor in place of
     * QueryArgInterceptor.
     */
    public final Bundle queryCardInfoList(String arg) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "queryCardInfoList in by : " + pkgName);
        return CardProxy.newProxyBuilder(pkgName).addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new QueryArgListInterceptor()).build(ICardFetch.class)
                .queryCardInfoList(arg);
    }

    /**
     * Uses build() with explicit type arguments and then createServices. It returns
     * queryBusinessInfo's own value, and CardInfoConvert.OutputConverter is set on the proxy.
     */
    public final Bundle queryBusinessInfo(String arg) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "queryBusinessInfo in by : " + pkgName);
        return CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new OverSeaChannelInterceptor())
                .addInterceptor(new QueryBusinessArgInterceptor())
                .setOutputConvert(new CardInfoConvert.OutputConverter()).<ICardFetch, Bundle>build()
                .createServices(ICardFetch.class).queryBusinessInfo(arg);
    }

    /**
     * The argument interceptor is added before the channel interceptor here, the reverse of the
     * query handlers. The result comes from ICardOperate.changeSwitchState.
     */
    public final Bundle switchChange(String arg) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "switchChange : " + pkgName);
        return CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new SwitchChangeArgInterceptor())
                .addInterceptor(new OverSeaChannelInterceptor()).build(ICardOperate.class)
                .changeSwitchState(arg);
    }

    /**
     * Passes extras straight to ICardDisplay.updateCardsExpose. BundleVerifyInterceptor is added
     * before the channel interceptor.
     */
    public final Bundle updateCardsExpose(Bundle extras) {
        String pkgName = this.getCallingPackage();
        LogUtils.info(TAG, "updateCardsExpose in : callingPackage" + pkgName);
        return CardProxy.newProxyBuilder(pkgName).addInterceptor(new BundleVerifyInterceptor())
                .addInterceptor(new OverSeaChannelInterceptor()).build(ICardDisplay.class)
                .updateCardsExpose(extras);
    }

    /**
     * Takes nothing from the caller but its package name. The proxy has a single interceptor and
     * no converters.
     */
    public final Bundle handleAgreementOff() {
        String pkgName = this.getCallingPackage();
        CardProxy<ICardOperate, Bundle> proxy = CardProxy.newProxyBuilder(pkgName)
                .addInterceptor(new OverSeaChannelInterceptor()).build();
        ICardOperate iCardOperate = proxy.createServices(ICardOperate.class);
        return iCardOperate.handleAgreementOff();
    }

    @Override
    public boolean onCreate() {
        // The application context is stored in ContextUtils first, because the preference import
        // and CardSortManager.init run after it in this method.
        Context context = getContext().getApplicationContext();
        ContextUtils.setContext(context);
        // Copies the two named boolean keys from the com.hihonor.assistant_preferences file
        // through SharePreferenceUtil.importBooleanToMMKV, before the manager is initialised.
        SharePreferenceUtil.importBooleanToMMKV("com.hihonor.assistant_preferences",
                new String[]{"yoyo_agreemnt",
                        "suggest_user_experience_enabled"});
        // Compares two equal string literals, so inited is always true and CardSortManager.init
        // runs on every creation.
        boolean inited = TextUtils.equals("china", "china");
        LogUtils.info(TAG, "DisplayCardProvider onCreate, current channel : china");

        if (inited) {
            CardSortManager.getInstance().init(context);
        }
        // Returns false whatever happens above; init's outcome does not change this value.
        return false;
    }

    /**
     * Serves a read-only SELECT on a table chosen by URI code. It returns null for unmatched URIs
     * or codes without a table, and otherwise the Cursor from ICardFetch.queryCardsInfo through a
     * proxy with OverSeaNullResultInterceptor.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        int matchCode = URI_MATCHER.match(uri);
        LogUtils.info(TAG, "uri match URI : " + uri + " code : " + matchCode);
        // NO_MATCH is -1, so only codes 100 and 101 pass here. A URI with an unknown path returns
        // null without touching the proxy.
        if (matchCode > -1) {
            String tableName = getTableByMatchCode(matchCode);
            if (!TextUtils.isEmpty(tableName)) {
                // The SELECT is built from projection, selection and sortOrder, with no distinct,
                // group, having or limit. For card_exposure_info with a null projection, the table
                // is ExposureEntity and every column is read. selectionArgs is bound by
                // SimpleSQLiteQuery rather than joined into the text.
                String sql = SQLiteQueryBuilder.buildQueryString(false, tableName, projection,
                        selection, null, null, sortOrder, null);
                SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql, selectionArgs);
                LogUtils.info(TAG,
                        "query sql : " + sql + " selectionArgs: " + Arrays.toString(selectionArgs));
                return CardProxy.newProxyBuilder(this.getCallingPackage())
                        .addInterceptor(new OverSeaNullResultInterceptor())
                        .build(ICardFetch.class)
                        .queryCardsInfo(query);
            }
        }
        return null;
    }

    /**
     * Turns a matcher code into a Room-style table name: 100 gives CardSortEntity, 101 gives
     * ExposureEntity, and any other code gives null. query treats null as no table.
     */
    @Nullable
    public final String getTableByMatchCode(int matchCode) {
        if (matchCode == 100) {
            return "CardSortEntity";
        } else if (matchCode == 101) {
            return "ExposureEntity";
        } else {
            return null;
        }
    }

    /**
     * Returns no MIME type for any URI.
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Ignores the values and returns null, so no row is added through this provider.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    /**
     * Reports 0 rows deleted for every URI and selection.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Reports 0 rows updated; values, selection and selectionArgs are not read.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
