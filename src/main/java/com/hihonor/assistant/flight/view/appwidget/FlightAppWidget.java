/*
 * Builds and handles the flight card widget for one business id, and nearly every path splits on
 * whether the card data carries an isFromNorsabex key. Rendering goes from
 * constructRemoteViewsList to getFlightRemoteViews. Without the key, that method turns SMS-style
 * fields into a FlightCardBean for the unauthorized views; with it, the raw data goes to the
 * authorized views of the booth widget chosen in the constructor. setClickEvent registers pending
 * intents that send clicks back to this widget's component. There handleClickEvent checks
 * permissions and the business switch before starting a jump or download flow and reporting the
 * click. getExtras and the package-name helpers build the report fields sent with the card,
 * reading the shared auth flag and open id from FlightManager.
 */
package com.hihonor.assistant.flight.view.appwidget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.download.UmeDownloadClient;
import com.hihonor.assistant.flight.download.UnAuthClickHandler;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.flight.report.FlightReportUtil;
import com.hihonor.assistant.flight.util.FlightAppJumpUtil;
import com.hihonor.assistant.flight.util.FlightTextFormatUtil;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.flight.view.appwidget.booth.IBoothFlightWidget;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PermissionManager;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

@BusinessAnnotation(business = "flight")
public class FlightAppWidget extends AssistantAppWidget {
    public static final String TAG = "FlightAppWidget";
    /**
     * Shared debounce, consulted first in handleClickEvent so that rapid repeat taps are dropped
     * before any permission dialog, jump or report.
     */
    public final QuickClickPrevention mQuickClickPrevention = QuickClickPrevention.get();
    /**
     * Chosen once per business id in the constructor; it renders both card variants and supplies
     * the booth report value in getExtras.
     */
    public IBoothFlightWidget boothFlightWidget;

    public FlightAppWidget(String businessId, String type) {
        super(businessId, type);
        this.boothFlightWidget = IBoothFlightWidget.getBoothFlightWidget(businessId);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject data, JsonObject appInfo) {
        return getFlightRemoteViews(data, appInfo);
    }

    /**
     * The card is rendered only through the descriptor list from constructRemoteViewsList, so no
     * single RemoteViews is produced here.
     */
    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    @Nullable
    public RemoteViews constructRemoteViews(JsonObject data, JsonObject appInfo) {
        return null;
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public String getTitle() {
        return ContextUtils.getContext().getString(2131823647);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public List<ClickPendingIntent> setClickEvent(JsonObject data, JsonObject appInfo) {
        LogUtil.info(TAG, "setClickEvent with data");
        // Only the presence of the key is tested; its value, even false, is never read, here or
        // anywhere else in this class.
        JsonElement isFromNorsabex = data.get("isFromNorsabex");
        List<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        // Cards not from Norsabex register the root and the authorization container; openId and
        // isAuth are captured now and read back from the bundle in handleClickEvent.
        if (isFromNorsabex == null) {
            // Both intents carry the same action, component, businessId, openId and isAuth, and
            // differ only in viewId, so handleClickEvent treats a tap on the root and a tap on the
            // authorization container alike.
            clickPendingIntents.add(ClickPendingIntent.newBuilder().putParamString("businessId", this.businessId).putParamString("openId", FlightManager.getInstance().getOpenId()).putParamBoolean("isAuth", FlightManager.getInstance().getIsAuth()).putParamInt("viewId", R.id.card_flight_root).setEventResId(R.id.card_flight_root).setPendingType(4).setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK").setComponent(getWidgetComponent()).build());
            clickPendingIntents.add(ClickPendingIntent.newBuilder().putParamString("businessId", this.businessId).putParamBoolean("isAuth", FlightManager.getInstance().getIsAuth()).putParamString("openId", FlightManager.getInstance().getOpenId()).putParamInt("viewId", R.id.card_user_authorization_container).setEventResId(R.id.card_user_authorization_container).setPendingType(4).setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK").setComponent(getWidgetComponent()).build());
            return clickPendingIntents;
        }
        // Norsabex cards reuse the click intents stored with the card view FlightManager built for
        // this business id; when none is stored, the empty list means no clicks are registered.
        RemoteViewsContent remoteViewsContent = FlightManager.getInstance().getCardView(this.businessId);
        if (remoteViewsContent == null) {
            LogUtil.error(TAG, "setClickEvent remoteViewsContent is null");
            return clickPendingIntents;
        }
        List<ClickPendingIntent> llickPendingIntents = remoteViewsContent.getLlickPendingIntents();
        // Each stored intent is redirected to this widget's component so the click is delivered
        // here; null intents are skipped, and the stored list itself is modified and returned.
        for (ClickPendingIntent clickPendingIntent : llickPendingIntents) {
            Intent intent = clickPendingIntent.getIntent();
            if (intent != null) {
                intent.setComponent(getWidgetComponent());
            }
        }
        return llickPendingIntents;
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public List<ImageEntity> genaraImageEntities(JsonObject data, JsonObject appInfo) {
        // Images come from what FlightManager holds for this business id; the data and appInfo
        // arguments are not used.
        return FlightManager.getInstance().getImageEntities(this.businessId);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public void handleClickEvent(Optional<BrainDataEntity> brainDataOpt, Bundle bundle) {
        // The debounce runs before logging or any dialog, so a suppressed tap has no effect at
        // all.
        if (this.mQuickClickPrevention.preventShake()) {
            return;
        }
        if (LogUtil.isDebuggable()) {
            // Only on debuggable builds, and only after the bundle text has passed through
            // regexUmeMobileAndName.
            LogUtil.debug(TAG, "handleClickEvent " + FlightTextFormatUtil.regexUmeMobileAndName(bundle.toString()));
        }
        // The three switches are checked in a fixed order, and only the first one that is off gets
        // a dialog. With aiengine and location both off, a tap shows only the aiengine prompt, and
        // the click is carried out only once all three are on.
        if (!PermissionManager.getInstance().getSwitchEnabled("aiengine")) {
            PermissionManager.getInstance().showDialog("aiengine");
            LogUtil.info(TAG, "handleClickEvent handle permission aiengine");
        } else if (!PermissionManager.getInstance().getSwitchEnabled("location")) {
            PermissionManager.getInstance().showDialog("location");
            LogUtil.info(TAG, "handleClickEvent handle permission location");
        } else if (!PermissionManager.getInstance().getSwitchEnabled("awareness")) {
            PermissionManager.getInstance().showDialog("awareness");
            LogUtil.info(TAG, "handleClickEvent handle permission awareness");
        } else if (FlightAppJumpUtil.isInterceptByBusinessSwitch()) {
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "%s", "flight business is close return"));
        } else {
            // An empty Optional means nothing further happens, not even reporting.
            brainDataOpt.ifPresent(brainDataEntity -> {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(FlightAppWidget.TAG, "handleClickEvent " + brainDataEntity.getBusinessId());
                }
                JsonObject data = brainDataEntity.getData();
                // A missing data object is replaced so that the isFromNorsabex checks and the
                // appPackageName property added below work on an empty object.
                if (data == null) {
                    data = new JsonObject();
                }
                String openId = bundle.getString("openId");
                // The report action stays 1 on every path except a Norsabex card with no Norsabex
                // app installed, which sets it to 5.
                String reportAction = "1";
                // Taken when no Norsabex app is installed or the card is not from Norsabex; only an
                // Norsabex card with the app installed goes to the TravelSky click handler.
                if (!FlightAppJumpUtil.hasInstallNorsaBexOrNorsaBexPro() || data.get("isFromNorsabex") == null) {
                    // The brain data is cached before either sub-branch runs, so the download
                    // client holds it whichever jump follows.
                    UmeDownloadClient.getInstance().cacheBrainData(brainDataEntity);
                    JumpAppInfo.Sdk sdk = null;
                    // An Norsabex card with no app installed: the click bundle is cached for later,
                    // sdk stays null and the trade report uses action "5" instead of "1".
                    if (data.get("isFromNorsabex") != null) {
                        UmeDownloadClient.getInstance().cacheClickHandlerData(brainDataEntity.getBusinessId(), bundle);
                        reportAction = "5";
                    } else {
                        // Non-Norsabex cards drop any cached click data before building the jump
                        // parameters, and fall back to the default jump info when appInfo yields
                        // no sdk.
                        UmeDownloadClient.getInstance().clearCacheData();
                        // Returns null when appInfo lacks a body or sdk; the default jump info is
                        // then built from the bundle's openId.
                        sdk = getAuthorityParameters(bundle, brainDataEntity);
                        if (sdk == null) {
                            LogUtil.error(FlightAppWidget.TAG, "sdk empty, use default");
                            sdk = FlightAppJumpUtil.generateDefaultWxJumpInfo(openId);
                        }
                    }
                    // The calling package is mapped through SOURCE_MAP to a click source, which is
                    // stored under unAuthClickSource before the unauthorized click handler runs.
                    String callingPackage = bundle.getString("calling_package");
                    String clickSource = ReportConstant.SOURCE_MAP.get(callingPackage);
                    PreferenceDataManager.getInstance().encode("unAuthClickSource", clickSource);
                    // sdk is still null at this point only for a Norsabex card with no Norsabex
                    // app installed.
                    UnAuthClickHandler.handleUnAuthClickEvent(sdk, false);
                } else {
                    LogUtil.info(FlightAppWidget.TAG, "handleClickEvent isFromNorsabex is true");
                    // cardId and openId are taken from the click bundle, not from the stored card
                    // data.
                    String cardId = bundle.getString("cardId");
                    FlightManager.getInstance().getTravelSkyApiImp().handleCardClickEvent(openId, cardId, bundle);
                }
                // Reported on both branches, with the comma-joined package list from
                // getCpPackageName.
                FlightReportUtil.reportClickTrade(FlightAppWidget.this.getCpPackageName(), reportAction, bundle.getString("calling_package"));
                JsonObject appInfo = brainDataEntity.getAppInfo();
                if (appInfo == null) {
                    appInfo = new JsonObject();
                }
                // calling_package is written into appInfo and appPackageName into data, and both
                // objects are set back on the entity. reportEventOnclick therefore sees them, and
                // the entity keeps these changes afterwards.
                appInfo.addProperty("calling_package", bundle.getString("calling_package"));
                brainDataEntity.setAppInfo(appInfo);
                data.addProperty("appPackageName", FlightAppWidget.this.getAppPackageName(data));
                brainDataEntity.setData(data);
                BusinessReporterManager.getInstance().reportEventOnclick(brainDataEntity, ReportConstant.SOURCE_MAP.get(bundle.getString("calling_package")));
            });
        }
    }

    public final ArrayList<RemoteViewsDescriptor> getFlightRemoteViews(JsonObject data, JsonObject cpAppInfo) {
        ArrayList<RemoteViewsDescriptor> remoteViewList = new ArrayList<>();
        LogUtil.info(TAG, "constructRemoteViewsList");
        // Cards without isFromNorsabex are built from SMS-style fields as unauthorized views;
        // Norsabex cards pass the raw data to the authorized views.
        if (data.get("isFromNorsabex") == null) {
            FlightCardBean cardBean = generateCardBean(data);
            cardBean.setBusinessId(this.businessId);
            // Starts from the widget type; when the card's detailType is set, it is either
            // appended to the type or used in its place.
            String detailType = this.type;
            if (TextUtils.isEmpty(cardBean.getDetailType())) {
                LogUtil.info(TAG, "detailType is empty, getRemoteView " + this.type);
            } else {
                LogUtil.info(TAG, "detailType is not empty");
                // For the cancel, delay and terminal-change types, the detailType replaces the
                // type; for any other type it is appended. For example, type A with detailType B
                // gives AB, while flightDelay with detailType B gives just B.
                if (!"flightCancel".equals(this.type) && !"flightDelay".equals(this.type) && !"terminalChanged".equals(this.type)) {
                    detailType = this.type + cardBean.getDetailType();
                    LogUtil.info(TAG, "getRemoteView " + detailType);
                } else {
                    LogUtil.info(TAG, "getRemoteView " + cardBean.getDetailType());
                    detailType = cardBean.getDetailType();
                }
            }
            this.boothFlightWidget.addUnAuthRemoteViews(remoteViewList, cardBean, detailType);
        } else {
            this.boothFlightWidget.addAuthRemoteViews(remoteViewList, data);
        }
        return remoteViewList;
    }

    /**
     * Copies each known key of data into a new FlightCardBean. An absent key leaves its field at
     * the default, and a present one is converted by Gson without type checks, so a non-numeric
     * spendTime or suggestTime makes getAsLong throw.
     */
    public static FlightCardBean generateCardBean(JsonObject data) {
        LogUtil.info(TAG, "generateCardBean");
        FlightCardBean cardBean = new FlightCardBean();
        JsonElement flightNo = data.get("flightNo");
        if (flightNo != null) {
            cardBean.setFlightNo(flightNo.getAsString());
        }
        JsonElement airline = data.get("airline");
        if (airline != null) {
            cardBean.setAirline(airline.getAsString());
        }
        JsonElement airlineLogoUrl = data.get("airlineLogoUrl");
        if (airlineLogoUrl != null) {
            cardBean.setAirlineLogoUrl(airlineLogoUrl.getAsString());
        }
        JsonElement depDate = data.get("depDate");
        if (depDate != null) {
            cardBean.setDepDate(depDate.getAsString());
        }
        JsonElement arrDate = data.get("arrDate");
        if (arrDate != null) {
            cardBean.setArrDate(arrDate.getAsString());
        }
        JsonElement arrCityName = data.get("arrCityName");
        if (arrCityName != null) {
            cardBean.setArrCityName(arrCityName.getAsString());
        }
        JsonElement planDepTime = data.get("planDepTime");
        if (planDepTime != null) {
            cardBean.setPlanDepTime(planDepTime.getAsString());
        }
        JsonElement planArrTime = data.get("planArrTime");
        if (planArrTime != null) {
            cardBean.setPlanArrTime(planArrTime.getAsString());
        }
        JsonElement depAirport = data.get("depAirport");
        if (depAirport != null) {
            cardBean.setDepAirport(depAirport.getAsString());
        }
        JsonElement depTerminal = data.get("depTerminal");
        if (depTerminal != null) {
            cardBean.setDepTerminal(depTerminal.getAsString());
        }
        JsonElement oldDepTerminal = data.get("oldDepTerminal");
        if (oldDepTerminal != null) {
            cardBean.setOldDepTerminal(oldDepTerminal.getAsString());
        }
        JsonElement arrAirport = data.get("arrAirport");
        if (arrAirport != null) {
            cardBean.setArrAirport(arrAirport.getAsString());
        }
        JsonElement arrTerminal = data.get("arrTerminal");
        if (arrTerminal != null) {
            cardBean.setArrTerminal(arrTerminal.getAsString());
        }
        JsonElement oldArrTerminal = data.get("oldArrTerminal");
        if (oldArrTerminal != null) {
            cardBean.setOldArrTerminal(oldArrTerminal.getAsString());
        }
        JsonElement checkInInfo = data.get("checkInInfo");
        if (checkInInfo != null) {
            cardBean.setCheckInInfo(checkInInfo.getAsString());
        }
        JsonElement gate = data.get("gate");
        if (gate != null) {
            cardBean.setGate(gate.getAsString());
        }
        JsonElement luggage = data.get("luggage");
        if (luggage != null) {
            cardBean.setLuggage(luggage.getAsString());
        }
        JsonElement checkin = data.get("checkin");
        if (checkin != null) {
            cardBean.setCheckin(checkin.getAsString());
        }
        JsonElement onlineCkiOpenDateEst = data.get("onlineCkiOpenDateEst");
        if (onlineCkiOpenDateEst != null) {
            cardBean.setOnlineCkiOpenDateEst(onlineCkiOpenDateEst.getAsString());
        }
        JsonElement onlineCkiOpenTimeEst = data.get("onlineCkiOpenTimeEst");
        if (onlineCkiOpenTimeEst != null) {
            cardBean.setOnlineCkiOpenTimeEst(onlineCkiOpenTimeEst.getAsString());
        }
        JsonElement onlineCkiCloseDateEst = data.get("onlineCkiCloseDateEst");
        if (onlineCkiCloseDateEst != null) {
            cardBean.setOnlineCkiCloseDateEst(onlineCkiCloseDateEst.getAsString());
        }
        JsonElement onlineCkiCloseTimeEst = data.get("onlineCkiCloseTimeEst");
        if (onlineCkiCloseTimeEst != null) {
            cardBean.setOnlineCkiCloseTimeEst(onlineCkiCloseTimeEst.getAsString());
        }
        JsonElement flightStatus = data.get("flightStatus");
        if (flightStatus != null) {
            cardBean.setFlightStatus(flightStatus.getAsString());
        }
        JsonElement detailType = data.get("detailType");
        if (detailType != null) {
            cardBean.setDetailType(detailType.getAsString());
        }
        // spendTime from the data is stored as the bean's to-airport time.
        JsonElement spendTime = data.get("spendTime");
        if (spendTime != null) {
            cardBean.setToAirportTime(spendTime.getAsLong());
        }
        JsonElement suggestTime = data.get("suggestTime");
        if (suggestTime != null) {
            cardBean.setSuggestTime(suggestTime.getAsLong());
        }
        JsonElement responseCode = data.get("responseCode");
        if (responseCode != null) {
            cardBean.setResponseCode(responseCode.getAsString());
        }
        JsonElement depCityCode = data.get("depCityCode");
        if (depCityCode != null) {
            cardBean.setDepCityCode(depCityCode.getAsString());
        }
        return cardBean;
    }

    @Nullable
    public final JumpAppInfo.Sdk getAuthorityParameters(Bundle bundle, BrainDataEntity brainDataEntity) {
        // Returns null when appInfo does not parse to AppInfo or has no body or sdk;
        // handleClickEvent then falls back to the default jump info.
        JumpAppInfo.Sdk sdk = null;
        Optional<AppInfo> appInfoOptional = JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class);
        String openId = bundle.getString("openId");
        if (!appInfoOptional.isPresent()) {
            return null;
        }
        JumpAppInfo body = appInfoOptional.get().getBody();
        if (body == null) {
            return null;
        }
        sdk = body.getSdk();
        if (sdk == null) {
            LogUtil.error(TAG, "sdk params null");
            return null;
        }
        // When the sdk parameters do not parse as a JSON object, they are kept as they are and the
        // sdk is still returned.
        Optional<JsonObject> paramOptional = JsonUtil.getJsonObject(sdk.getParameters());
        if (paramOptional.isPresent()) {
            JsonObject paramJsonObject = paramOptional.get();
            JsonElement userName = paramJsonObject.get("userName");
            JsonElement path = paramJsonObject.get("path");
            // A missing userName or path leaves the parameters unchanged, and the sdk is still
            // returned rather than null.
            if (userName == null || path == null) {
                LogUtil.error(TAG, "jumpNorsabexBySdk jump wechat mini program miss parameters, jump by default parameters");
            } else {
                // Appends the percent-encoded form of {"openId":"<id>"} to the path, so path p/q?
                // with openId abc becomes p/q?%7B%22openId%22%3A%22abc%22%7D. A bundle without
                // openId concatenates the text null.
                String result = path.getAsString() + "%7B%22openId%22%3A%22" + openId + "%22%7D";
                paramJsonObject.addProperty("path", result);
                // The rewritten parameters are stored back on the sdk object taken from the parsed
                // body, which is the object returned.
                sdk.setParameters(paramJsonObject.toString());
            }
        }
        return sdk;
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        // The base keys are filled in before the entity check, so they are always present.
        HashMap<String, String> hashMap = new HashMap<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "resourceID");
        jsonObject.addProperty("icon", Integer.valueOf(2131234793));
        hashMap.put("cardSizeSupport", String.valueOf(3));
        // guideAuth cards ask for an optimized size of 2; every other type asks for 1.
        hashMap.put("optimizeCardSize", TextUtils.equals("guideAuth", this.type) ? String.valueOf(2) : String.valueOf(1));
        hashMap.put("cardIcon", jsonObject.toString());
        hashMap.put("cpPackage", getCpPackageName());
        hashMap.put("serviceId", "YOUR_SERVICE_ID");
        // Without an entity, only the five base keys are returned.
        if (brainDataEntity == null) {
            LogUtil.error(TAG, "brainDataEntity is null");
            return hashMap;
        }
        boolean isAuth = FlightManager.getInstance().getIsAuth();
        JsonObject data = brainDataEntity.getData();
        // Each report id falls back to unknown when data is null or the key is absent.
        String sessionId = (data == null || data.get("sessionID") == null) ? "unknown" : data.get("sessionID").getAsString();
        String traceUid = (data == null || data.get("traceUID") == null) ? "unknown" : data.get("traceUID").getAsString();
        String cardType = (data == null || data.get("cardType") == null) ? "unknown" : data.get("cardType").getAsString();
        hashMap.put("report_sessionID", sessionId);
        hashMap.put("report_traceUID", traceUid);
        hashMap.put("report_cardType", cardType);
        hashMap.put("report_isAuth", isAuth ? "1" : "0");
        // getAppPackageName accepts null data and treats it as an empty object.
        hashMap.put("report_appPackageName", getAppPackageName(data));
        hashMap.put("booth", this.boothFlightWidget.getBooth(brainDataEntity));
        // The provider follows the current FlightManager auth flag, not the card's isFromNorsabex
        // key.
        hashMap.put("report_provider", isAuth ? "Norsabex" : "SMS");
        LogUtil.info(TAG, "Flight getExtras: " + hashMap);
        return hashMap;
    }

    /**
     * Lists every installed Norsabex package, comma-separated; with neither installed it still
     * returns the msky app package.
     */
    public final String getCpPackageName() {
        boolean isInstallHUAWEI = CommonLibTools.isInstallApp("com.norsabex.android.msky.huawei", 0L);
        if (isInstallHUAWEI) {
            // Joins the two packages with a comma, unlike the semicolon used in
            // getReportNorsaBexPkgName.
            boolean isInstallApp = CommonLibTools.isInstallApp("com.norsabex.android.msky.app", 0L);
            if (isInstallApp) {
                return "com.norsabex.android.msky.huawei,com.norsabex.android.msky.app";
            }
            return "com.norsabex.android.msky.huawei";
        }
        return "com.norsabex.android.msky.app";
    }

    public final String getAppPackageName(JsonObject data) {
        // A null data is treated like a card without isFromNorsabex.
        if (data == null) {
            data = new JsonObject();
        }
        boolean isInstallHUAWEI = CommonLibTools.isInstallApp("com.norsabex.android.msky.huawei", 0L);
        boolean isInstallMsky = CommonLibTools.isInstallApp("com.norsabex.android.msky.app", 0L);
        // WeChatApplet survives only through the empty middle branch; every other case overwrites
        // it.
        String appPackageName = "WeChatApplet";
        // Both halves of this test reduce to "either Norsabex package is installed", whatever
        // isFromNorsabex holds, so any installed Norsabex app wins over the other outcomes.
        if (((isInstallHUAWEI || isInstallMsky) && data.get("isFromNorsabex") != null) || (data.get("isFromNorsabex") == null && (isInstallHUAWEI || isInstallMsky))) {
            appPackageName = getReportNorsaBexPkgName(isInstallHUAWEI, isInstallMsky);
        } else if (data.get("isFromNorsabex") == null && !isInstallHUAWEI && !isInstallMsky && CommonLibTools.isInstallApp("com.tencent.mm", 0L)) {
            // no Norsabex app but WeChat is installed: the mini program is reported
        } else {
            // Reached when no Norsabex app is installed and the card either has isFromNorsabex or
            // lacks an installed com.tencent.mm.
            appPackageName = "Toast";
        }
        return appPackageName;
    }

    /**
     * Uses the same package order as getCpPackageName but joins with a semicolon. With neither
     * flag set it still returns the msky app package, though getAppPackageName only calls it with
     * at least one flag set.
     */
    public final String getReportNorsaBexPkgName(boolean isInstallHUAWEI, boolean isInstallMsky) {
        if (isInstallHUAWEI && isInstallMsky) {
            return "com.norsabex.android.msky.huawei;com.norsabex.android.msky.app";
        }
        if (isInstallHUAWEI) {
            return "com.norsabex.android.msky.huawei";
        }
        return "com.norsabex.android.msky.app";
    }
}
