/*
 * Builds full notification RemoteViews for only some flight stages and returns an empty list for
 * every other stage. The five building cases are: with-card boarding gate, with-card take-off,
 * with-card gate-changed, seat number and check-counter-ok. Each first rejects null params with an
 * error log and an empty list. The seat-number case also requires boarding-pass support. The
 * shared buildRemoteViews then passes the card's base flight info to RemoteViewBuilder.Builder for
 * the params type, adds a bottom-right button and asks it for the notification views.
 */
package com.norsabex.flightsdk.view.factory;

import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.view.builder.RemoteViewBuilder;

import java.util.Collections;
import java.util.List;

public class NotificationRemoteViewFactory extends BaseFlightFactory implements InterFlightCase {

    @Override
    public InterFlightCase getFlightCase() {
        return this;
    }

    @Override
    public List<RemoteViews> buildSuggestGoNoSupportCheckAndPass(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildExpectArrivalNoSupportCheckAndPass(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportPass(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildClosedCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildPackageRote(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildCheckCounter(RemoteViewParams params) {
        return Collections.emptyList();
    }
    @Override
    public List<RemoteViews> buildCheckCounterWithCki(RemoteViewParams params) {
        return Collections.emptyList();
    }
    @Override
    public List<RemoteViews> buildCheckOk(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildBoardingGate(RemoteViewParams params) {
        return Collections.emptyList();
    }
    @Override
    public List<RemoteViews> buildTakeOff(RemoteViewParams params) {
        return Collections.emptyList();
    }
    @Override
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams params) {
        // A null params is logged under the "BaseFlightFactory" tag and yields an empty list
        // rather than reaching buildRemoteViews, which reads params right away.
        if (params == null)
        {
            LogUtil.err("BaseFlightFactory", "buildBoardingGateWithCard: RemoteViewParams = null");
            return Collections.emptyList();
        }
        return buildRemoteViews(params);
    }

    @Override
    public List<RemoteViews> buildTakeOffWithCard(RemoteViewParams params) {
        if (params == null)
        {
            LogUtil.err("BaseFlightFactory", "buildTakeOffWithCard: RemoteViewParams = null");
            return Collections.emptyList();
        }
        return buildRemoteViews(params);
    }
    @Override
    public List<RemoteViews> buildWillClosedCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildBoardingGateChanged(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildBoardingGateChangedWithCard(RemoteViewParams params) {
        if (params == null)
        {
            LogUtil.err("BaseFlightFactory", "buildBoardingGateChangedWithCard: RemoteViewParams = null");
            return Collections.emptyList();
        }
        return buildRemoteViews(params);
    }

    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildPlanOpenedCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildWillOpenCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }
    @Override
    public List<RemoteViews> buildSeatMum(RemoteViewParams params) {
        if (params == null)
        {
            LogUtil.err("BaseFlightFactory", "buildSeatMum: RemoteViewParams = null");
            return Collections.emptyList();
        }
        // Builds views only when the card reports boarding-pass support. Otherwise it returns an
        // empty list, the same result as the stages that never build.
        if (params.getMobileCardInfo().getSupportBoardingPass()) //仅支持登机牌时展示
        {
            return buildRemoteViews(params);
        }
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildCheckCounterOk(RemoteViewParams params) {
        if (params == null)
        {
            LogUtil.err("BaseFlightFactory", "buildCheckCounterOk: RemoteViewParams = null");
            return Collections.emptyList();
        }
        return buildRemoteViews(params);
    }
    @Override
    public List<RemoteViews> buildFlightCancel(String cardId) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildFlightFileFar(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildFlightFileNear(RemoteViewParams params) {
        return Collections.emptyList();
    }


    /**
     * Every building stage produces the same layout: base flight info, with false passed as its
     * second argument, plus button id 2131298482 labelled "button". The params type chooses the
     * RemoteViewBuilder variant, and buildNotification produces the final list from the card.
     */
    private List<RemoteViews> buildRemoteViews(@NonNull RemoteViewParams params)
    {
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        //航班信息处理
        return new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                .setRightBottomButton(2131298482, "button")
                .buildNotification(ContextUtil.getContext(), mobileCardInfo);
    }

}
