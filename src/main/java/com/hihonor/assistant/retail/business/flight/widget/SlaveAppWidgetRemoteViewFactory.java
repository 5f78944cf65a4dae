/*
 * Builds one card RemoteViews per flight state for the InterFlightCase cases, using
 * SlaveRemoteViewBuilder.Builder. Each method reads the MobileCardInfo from the params and picks a
 * layout id. It fills the base flight info with buildFlightBeanBaseInfo, sets detail labels and
 * text, then adds either a bottom-right button or image. buildCard finally hands everything to
 * SlaveRemoteViewBuilder.buildCardRemoteView. Every method returns a single-element list, so the
 * list can hold one null entry when buildCardRemoteView rejects the builder.
 */
package com.hihonor.assistant.retail.business.flight.widget;

import android.widget.RemoteViews;

import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.RemoteViewParams;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Collections;
import java.util.List;

/**
 * app widget 业务构造类
 *
 */
public class SlaveAppWidgetRemoteViewFactory implements InterFlightCase {

    public final String TAG = "SlaveAppWidgetRemoteViewFactory";

    @Override
    public List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams params) {
        // The detail text for this state comes from FlightRemindTextBuilder instead of a fixed
        // label resource.
        MobileCardInfo domain = params.getMobileCardInfo();
        FlightRemindTextBuilder remoteView = new FlightRemindTextBuilder();
        return Collections.singletonList(
            new SlaveRemoteViewBuilder.Builder(params.getType())
                .setLayoutId(2131493751)
                .buildFlightBeanBaseInfo(domain, true)
                .setDetailInfo1(remoteView.buildSuggestionGoRemindText(domain))
                .setRightBottomButton(2131820754, "button")
                .buildCard(ContextUtils.getContext()));
    }

    @Override
    public List<RemoteViews> buildPackageRote(RemoteViewParams params) {
        // This state shows a label and the carousel text as detail, with a fixed image instead of
        // a button.
        MobileCardInfo domain = params.getMobileCardInfo();
        return Collections.singletonList(
            new SlaveRemoteViewBuilder.Builder(params.getType())
                .setLayoutId(2131493741)
                .buildFlightBeanBaseInfo(domain, true)
                .setDetailInfoLabel1(2131821830)
                .setDetailInfo2(textEmptyFormat(domain.getCarousel()))
                .setRightBottomImg(2131234773)
                .buildCard(ContextUtils.getContext()));
    }

    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams params) {
        MobileCardInfo domain = params.getMobileCardInfo();
        // The variable uses the base builder type because the chain's last call is an inherited
        // setter. The layout id depends on getSupportCheckin, so the layout and the button added
        // below stay consistent.
        RetailFlightRemoteViewBuilder7.Builder seatNumBuilder =
            new SlaveRemoteViewBuilder.Builder(params.getType())
                .setLayoutId(domain.getSupportCheckin() ? 2131493751 : 2131492920)
                .buildFlightBeanBaseInfo(domain, true)
                .setDetailInfoLabel1(2131820832);
        // The button is added only for the check-in layout. The other layout gets the label alone,
        // with no button.
        if (domain.getSupportCheckin()) {
            seatNumBuilder.setRightBottomButton(2131820825, "button");
        }

        return Collections.singletonList(seatNumBuilder.buildCard(ContextUtils.getContext()));
    }

    @Override
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams params) {
        // This state passes false as the second argument of buildFlightBeanBaseInfo, as
        // buildSeatMum does. Every other case here passes true.
        MobileCardInfo domain = params.getMobileCardInfo();
        return Collections.singletonList(
            new SlaveRemoteViewBuilder.Builder(params.getType())
                .setLayoutId(2131493743)
                .buildFlightBeanBaseInfo(domain, false)
                .setDetailInfoLabel1(2131820625)
                .setDetailInfo2(textEmptyFormat(domain.getBoardingGate()))
                .setRightBottomButton(2131820754, "button")
                .buildCard(ContextUtils.getContext()));
    }

    @Override
    public List<RemoteViews> buildAfterBoarding(RemoteViewParams params) {
        // Same layout and shape as buildPackageRote, but the detail text is the seat number and a
        // different image is shown.
        MobileCardInfo domain = params.getMobileCardInfo();
        return Collections.singletonList(
            new SlaveRemoteViewBuilder.Builder(params.getType())
                .setLayoutId(2131493741)
                .buildFlightBeanBaseInfo(domain, true)
                .setDetailInfoLabel1(2131821232)
                .setDetailInfo2(textEmptyFormat(domain.getSeatNum()))
                .setRightBottomImg(2131234780)
                .buildCard(ContextUtils.getContext()));
    }

    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams params) {
        // This is the only case whose button is registered with "card" rather than "button".
        MobileCardInfo domain = params.getMobileCardInfo();

        return Collections.singletonList(
            new SlaveRemoteViewBuilder.Builder(params.getType())
                .setLayoutId(2131493751)
                .buildFlightBeanBaseInfo(domain, true)
                .setDetailInfoLabel1(2131822476)
                .setRightBottomButton(2131821208, "card")
                .buildCard(ContextUtils.getContext()));
    }

    @Override
    public List<RemoteViews> buildSeatMum(RemoteViewParams params) {
        MobileCardInfo domain = params.getMobileCardInfo();
        // The layout follows getSupportBoardingPass, and the same flag decides below whether the
        // button is added. The seat number is shown as detail text in both cases.
        RetailFlightRemoteViewBuilder7.Builder seatNumBuilder =
            new SlaveRemoteViewBuilder.Builder(params.getType())
                .setLayoutId(domain.getSupportBoardingPass() ? 2131493743 :
                    2131493745)
                .buildFlightBeanBaseInfo(domain, false)
                .setDetailInfoLabel1(2131821232)
                .setDetailInfo2(textEmptyFormat(domain.getSeatNum()));

        if (domain.getSupportBoardingPass()) {
            seatNumBuilder.setRightBottomButton(2131820754, "button");
        }
        return Collections.singletonList(seatNumBuilder.buildCard(ContextUtils.getContext()));

    }

    /**
     * Delegates to RetailFlightRemoteViewBuilder7.emptyFormat so every detail string is formatted
     * the same way.
     */
    private static String textEmptyFormat(String text) {
        return RetailFlightRemoteViewBuilder7.emptyFormat(text);
    }

}
