/*
 * Turns a FlightCardBean and an event type string into card views or capsule text. getRemoteView
 * creates, through reflection, the InterFlightCase implementation named by a class and routes the
 * type to one of its build methods. getCardCapsuleContent maps the same type strings to a short
 * text. Unknown types and failed instantiation yield null, and individual implementations may also
 * return null.
 */
package com.hihonor.assistant.flight.business.factory;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.flight.util.CalculateUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Locale;

public class FlightViewFactory {
    public static final String TAG = "FlightViewfactory";

    /**
     * 根据传入的类，返回具体实现的InterFlightCase接口
     *
     * @param clazz InterFlightCase的实现类
     */
    @Nullable
    public static InterFlightCase getFlightCase(Class<? extends InterFlightCase> clazz) {
        InterFlightCase flightCase = null;
        if (clazz != null) {
            try {
                flightCase = clazz.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                LogUtil.error(TAG, "get InterFlightCase instance failed");
            }
        }
        return flightCase;
    }

    /**
     * 根据不同的实现类以及事件类型生成远端视图
     *
     * @param clazz InterFlightCase的实现类
     * @param bean  卡片所用的实体类
     * @param type  事件类型
     */
    @Nullable
    public static List<RemoteViews> getRemoteView(@NonNull Class<? extends InterFlightCase> clazz,
                                                  FlightCardBean bean, String type) {
        RemoteViewParams params = new RemoteViewParams(bean, type);

        InterFlightCase flightCase = getFlightCase(clazz);
        if (flightCase == null) {
            LogUtil.info(TAG, "getRemoteView flightCase not found");
            return null;
        }
        LogUtil.info(TAG, "getRemoteView " + type);
        List<RemoteViews> views;
        // type must not be null, since a switch on a null String throws NullPointerException. Both
        // boarding types share one build method, and a null list from the implementation is
        // returned as is.
        switch (type) {
            case "guideAuth":
                views = flightCase.buildGuideAuthCard(params);
                break;
            case "flightFileNear":
                views = flightCase.buildFlightFileNear(params);
                break;
            case "ckiOpened":
                views = flightCase.buildHasOpenedCheck(params);
                break;
            case "flightFileFar":
                views = flightCase.buildFlightFileFar(params);
                break;
            case "boardingGate":
            case "boardingGateWithCard":
                views = flightCase.buildBoardingCard(params);
                break;
            case "ckiDefault":
                views = flightCase.buildCkiDefault(params);
                break;
            case "alightPackageRote":
                views = flightCase.buildBaggageCard(params);
                break;
            default:
                LogUtil.error(TAG, "getRemoteView build null ,type is " + type);
                return null;
        }
        return views;
    }

    /**
     * 根据卡片的bean生成胶囊文字
     *
     * @param bean 卡片数据
     * @param type 胶囊类型
     */
    @Nullable
    public static String getCardCapsuleContent(FlightCardBean bean, String type) {
        String content;
        Context context = ContextUtils.getContext();
        // type must not be null here either, for the same switch reason. Formatting uses
        // Locale.ENGLISH so that the %s joins do not depend on the device locale.
        switch (type) {
            case "guideAuth":
                content = context.getString(R.string.auth_hint);
                break;
            case "flightFileNear":
            case "ckiDefault":
                // The flight number and the departure date are separated by one space; the
                // flight-file-near and default check-in types share this text.
                content = String.format(Locale.ENGLISH, "%s %s", bean.getFlightNo(), CalculateUtil.getFormatDate(bean.getDepDate(), false));
                break;
            case "ckiOpened":
                content = String.format(Locale.ENGLISH, "%s%s", bean.getFlightNo(), ContextUtils.getContext().getString(R.string.check_in));
                break;
            case "boardingGateWithCard":
            case "boardingGate":
                // The counter part comes first and the gate part second, with no separator:
                // counter prefix plus check-in info, then gate prefix plus gate. For example,
                // check-in "A12" and gate "25" give prefix1 + "A12" + prefix2 + "25". A null bean
                // field formats as "null" under %s.
                content = String.format(Locale.ENGLISH, "%s%s"
                        , String.format(Locale.ENGLISH, "%s%s", ContextUtils.getContext().getString(R.string.capsule_counter_prefix), bean.getCheckInInfo())
                        , String.format(Locale.ENGLISH, "%s%s", ContextUtils.getContext().getString(R.string.capsule_gate_prefix), bean.getGate()));
                break;
            case "alightPackageRote":
                // The baggage description string is followed directly by the luggage value, with
                // no space.
                content = String.format(Locale.ENGLISH, "%s%s", ContextUtils.getContext().getString(R.string.alight_package_rote_desc), bean.getLuggage());
                break;
            default:
                LogUtil.error(TAG, "getRemoteView build null ,type is " + type);
                return null;
        }
        return content;
    }
}
