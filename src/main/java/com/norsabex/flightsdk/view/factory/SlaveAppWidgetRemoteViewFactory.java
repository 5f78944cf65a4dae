/*
 * Builds the widget views for the secondary ("slave") flight card, with one method per flight or
 * check-in state from InterFlightCase. Each state method reads the MobileCardInfo from
 * RemoteViewParams and creates a fresh SlaveRemoteViewBuilder.Builder keyed by the params type. It
 * then chains the same steps: pick a layout, fill the first row with base flight info, fill the
 * second row with a label and/or detail text, and optionally add a right-bottom button, text or
 * image. buildCard with the global application context produces the result, wrapped in an
 * immutable single-element list. No per-call state is kept on the factory, so calls are
 * independent and the order in which states are rendered does not matter.
 */
package com.norsabex.flightsdk.view.factory;

import android.text.TextUtils;
import android.widget.RemoteViews;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.DateFormatUtil;
import com.norsabex.flightsdk.utils.TextFormatUtil;
import com.norsabex.flightsdk.view.builder.FlightRemindTextBuilder;
import com.norsabex.flightsdk.view.builder.RemoteViewBuilder;
import com.norsabex.flightsdk.view.builder.SlaveRemoteViewBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 组装 从卡 RemoteView
 */
public class SlaveAppWidgetRemoteViewFactory implements InterFlightCase {
    public final String TAG = SlaveAppWidgetRemoteViewFactory.class.getSimpleName();

    /**
     * Far and near cases render the same card, so any change to buildFlightFileNear also changes
     * the far case.
     */
    @Override
    public List<RemoteViews> buildFlightFileFar(RemoteViewParams remoteViewParams) {
        return buildFlightFileNear(remoteViewParams);
    }

    @Override
    public List<RemoteViews> buildFlightFileNear(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Uses a literal layout id and no detail text. The only second-row content is the
        // right-bottom button with the flight_card label, tagged "card" rather than "button" as in
        // the check-in and boarding-pass variants.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(2131493742)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        // 第二行
                        .setRightBottomButton(R.string.flight_card, "card")
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * 建议出发: not support checkin and pass
     */
    @Override
    public List<RemoteViews> buildSuggestGoNoSupportCheckAndPass(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // A new reminder-text builder is made per call. All three suggest-go variants pass the
        // same card and 0 to buildSuggestionGoRemindText, so they differ only in layout and
        // button.
        FlightRemindTextBuilder builder = new FlightRemindTextBuilder();
        // No button is added here, so the plain base layout is used rather than the bottom-button
        // one. The builder is kept in a local only to be finished on the next line.
        RemoteViewBuilder.Builder remoteViewBuilder = new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                .setLayoutId(R.layout.sdk_widget_sub_flight_base)
                // 第一行
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                // 第二行
                .setDetailInfo1(builder.buildSuggestionGoRemindText(mobileCardInfo, 0));
        return Collections.singletonList(remoteViewBuilder.buildCard(ContextUtil.getContext()));
    }

    /**
     * 建议出发: support checkin,not support pass
     */
    @Override
    public List<RemoteViews> buildSuggestGoSupportCheck(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        FlightRemindTextBuilder builder = new FlightRemindTextBuilder();
        // Identical to the no-support variant except for the bottom-button layout and a third-row
        // check-in button tagged "button".
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base_bottom_button)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        // 第二行
                        .setDetailInfo1(builder.buildSuggestionGoRemindText(mobileCardInfo, 0))
                        // 第三行
                        .setRightBottomButton(R.string.checkin, "button")
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * 建议出发: support checkin and pass
     */
    @Override
    public List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        FlightRemindTextBuilder builder = new FlightRemindTextBuilder();
        // Differs from buildSuggestGoSupportCheck only in the button label, which is boarding_pass
        // instead of checkin.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base_bottom_button)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        // 第二行
                        .setDetailInfo1(builder.buildSuggestionGoRemindText(mobileCardInfo, 0))
                        // 第三行
                        .setRightBottomButton(R.string.boarding_pass, "button")
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * 预期到达地: not support checkin and pass
     */
    @Override
    public List<RemoteViews> buildExpectArrivalNoSupportCheckAndPass(RemoteViewParams remoteViewParams) {
        // buildDepartRemindText takes no arguments, so the second-row text in all three
        // expect-arrival variants is built without reading this card's MobileCardInfo.
        FlightRemindTextBuilder builder = new FlightRemindTextBuilder();
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base)
                        // 第一行
                        .buildFlightBeanBaseInfo(remoteViewParams.getMobileCardInfo(), true)
                        // 第二行
                        .setDetailInfo1(builder.buildDepartRemindText())
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * 预期到达地: support checkin and not support pass
     */
    @Override
    public List<RemoteViews> buildExpectArrivalSupportCheck(RemoteViewParams remoteViewParams) {
        FlightRemindTextBuilder builder = new FlightRemindTextBuilder();
        // Same as the no-support expect-arrival card, plus the bottom-button layout and a check-in
        // button.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base_bottom_button)
                        // 第一行
                        .buildFlightBeanBaseInfo(remoteViewParams.getMobileCardInfo(), true)
                        // 第二行
                        .setDetailInfo1(builder.buildDepartRemindText())
                        // 第三行
                        .setRightBottomButton(R.string.checkin, "button")
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * 预期到达地: support checkin and support pass
     */
    @Override
    public List<RemoteViews> buildExpectArrivalSupportPass(RemoteViewParams remoteViewParams) {
        FlightRemindTextBuilder builder = new FlightRemindTextBuilder();
        // Same as buildExpectArrivalSupportCheck but the button shows boarding_pass.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base_bottom_button)
                        // 第一行
                        .buildFlightBeanBaseInfo(remoteViewParams.getMobileCardInfo(), true)
                        // 第二行
                        .setDetailInfo1(builder.buildDepartRemindText())
                        // 第三行
                        .setRightBottomButton(R.string.boarding_pass, "button")
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (已关闭值机)
     */
    @Override
    public List<RemoteViews> buildClosedCheck(RemoteViewParams param) {
        // getCheckinCounter is called directly on this object below, so a params instance without
        // card info fails with a NullPointerException.
        final MobileCardInfo mobileCardInfo = param.getMobileCardInfo();
        // Uses a literal layout id. The third row is plain right-bottom text (close_check) rather
        // than a clickable button, because check-in is already closed. The counter value passes
        // through textEmptyFormat before display.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(param.getType())
                        .setLayoutId(2131492919)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        // 第二行
                        .setDetailInfoLabel1(R.string.counter_label)
                        .setDetailInfo2(textEmptyFormat(mobileCardInfo.getCheckinCounter()))
                        // 第三行
                        .setRightBottomText(R.string.close_check)
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * （飞行中）
     */
    @Override
    public List<RemoteViews> buildPackageRote(RemoteViewParams RemoteViewParams) {
        // The parameter name shadows the RemoteViewParams type name, so inside this method
        // RemoteViewParams refers to the argument.
        final MobileCardInfo mobileCardInfo = RemoteViewParams.getMobileCardInfo();
        // The in-flight card uses the image layout: a package_route label with the safety carousel
        // text, and a downward flight drawable in the third row. Unlike the counter, gate and seat
        // values, the carousel string is passed as is, without textEmptyFormat.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(RemoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base_image)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        // 第二行
                        .setDetailInfoLabel1(R.string.package_route)
                        .setDetailInfo2(mobileCardInfo.getSafetyCarousel())
                        // 第三行
                        .setRightBottomImg(R.drawable.flight_down_image)
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (办理值机次序)
     */
    @Override
    public List<RemoteViews> buildCheckCounter(RemoteViewParams RemoteViewParams) {
        final MobileCardInfo mobileCardInfo = RemoteViewParams.getMobileCardInfo();
        // Two-section layout with only the counter label and value. No third row is set, so this
        // card carries no button.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(RemoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base_two_section)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        // 第二行
                        .setDetailInfoLabel1(R.string.counter_label)
                        .setDetailInfo2(textEmptyFormat(mobileCardInfo.getCheckinCounter()))
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (办理值机次序_with_cki)
     */
    @Override
    public List<RemoteViews> buildCheckCounterWithCki(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Adds a check-in button to the counter card, and switches to the counter layout that has
        // a bottom button to hold it.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_check_counter_bottom_button)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        // 第二行
                        .setDetailInfoLabel1(R.string.counter_label)
                        .setDetailInfo2(textEmptyFormat(mobileCardInfo.getCheckinCounter()))
                        // 第三行
                        .setRightBottomButton(R.string.checkin, "button")
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (飞机上值机成功可换登机牌，          飞机上值机成功不可换登机牌或非飞机值机成功)
     */
    @Override
    public List<RemoteViews> buildCheckOk(RemoteViewParams RemoteViewParams) {
        // getSupportBoardingPass drives three settings that must stay in step. If true, the card
        // gets the bottom-button layout, label1 view id widget_split_extra and a boarding_pass
        // button. If false, it gets the base layout, a label1 view id of 0 and no button.
        final MobileCardInfo mobileCardInfo = RemoteViewParams.getMobileCardInfo();
        final RemoteViewBuilder.Builder builder = new SlaveRemoteViewBuilder.Builder(RemoteViewParams.getType())
                .setLayoutId(mobileCardInfo.getSupportBoardingPass() ? R.layout.sdk_widget_sub_flight_base_bottom_button : R.layout.sdk_widget_sub_flight_base)
                .setLabel1ViewId(mobileCardInfo.getSupportBoardingPass() ? R.id.widget_split_extra : 0)
                // 第一行
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                // 第二行
                .setDetailInfoLabel1(R.string.check_over);
        // 第三行
        if (mobileCardInfo.getSupportBoardingPass()) {
            // Called on the builder without reassigning, which relies on the setter updating the
            // same builder that buildCard reads next.
            builder.setRightBottomButton(R.string.boarding_pass, "button");
        }
        return Collections.singletonList(builder.buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildFlightCancel(String cardId) {
        // Returns null instead of a list, so callers iterating the result for a cancelled flight
        // must check for null first.
        return null;
    }

    /**
     * (已开放值机(未过注册))
     */
    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // getSupportCheckin picks the layout and, below, whether the check-in button is added.
        // Keep both conditions identical so a button is only set when the layout has room for it.
        final RemoteViewBuilder.Builder builder = new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                .setLayoutId(mobileCardInfo.getSupportCheckin() ? R.layout.sdk_widget_sub_flight_base_bottom_button : R.layout.sdk_widget_sub_flight_base)
                // 第一行
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                // 第二行
                .setDetailInfoLabel1(R.string.please_check_in);
        // 第三行
        if (mobileCardInfo.getSupportCheckin()) {
            builder.setRightBottomButton(R.string.checkin, "button");
        }
        return Collections.singletonList(builder.buildCard(ContextUtil.getContext()));
    }

    /**
     * (近期有登机口（两段式）)
     */
    @Override
    public List<RemoteViews> buildBoardingGate(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Two-section gate layout with the gate in detail 1 and the seat in detail 2. There is no
        // label line. The base-info call gets false here, as in the other gate, seat and take-off
        // cards, while the remaining states pass true.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_gate_two_section)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, false)
                        // 第二行
                        .setDetailInfo1(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                        .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()))
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (飞机起飞（两段式）)
     */
    @Override
    public List<RemoteViews> buildTakeOff(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Take-off card shows the already_takeoff label with the seat number. No button is added
        // regardless of boarding-pass support; buildTakeOffWithCard handles that case.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base_two_section)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, false)
                        // 第二行
                        .setDetailInfoLabel1(R.string.already_takeoff)
                        .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()))
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (飞机起飞（两段式_with_card）)
     */
    @Override
    public List<RemoteViews> buildTakeOffWithCard(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // The layout depends on boarding-pass support, and the boarding-pass button is set under
        // the same condition.
        final RemoteViewBuilder.Builder builder = new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                .setLayoutId(mobileCardInfo.getSupportBoardingPass() ?
                        R.layout.sdk_widget_sub_flight_bottom_button_two_section : R.layout.sdk_widget_sub_flight_two_section)
                // 第一行
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                // 第二行
                .setDetailInfoLabel1(R.string.already_takeoff)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()));
        // 第三行
        if (mobileCardInfo.getSupportBoardingPass()) {
            // The "button" tag and the boarding_pass label match the other boarding-pass buttons
            // in this factory.
            builder.setRightBottomButton(R.string.boarding_pass, "button");
        }
        return Collections.singletonList(builder.buildCard(ContextUtil.getContext()));
    }

    /**
     * (近期有登机口_with_card)
     */
    @Override
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Same content as buildBoardingGate, but the airport info is hidden. A boarding_pass
        // button is added unconditionally, without checking getSupportBoardingPass.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_gate_two_section)
                        .setHideAirportInfo(true)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, false)
                        // 第二行
                        .setDetailInfo1(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                        .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()))
                        // 第三行
                        .setRightBottomButton(R.string.boarding_pass, "button")
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (即将停止办理值机)
     */
    @Override
    public List<RemoteViews> buildWillClosedCheck(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Derives the time left before check-in closes from the close and open date/time fields.
        // Only element 0, a millisecond count, is read directly here; the whole array is handed to
        // getFormatTimeString.
        long[] time = CalculateUtil.calculateCloseCheckTime(mobileCardInfo.getCkiCloseDate(), mobileCardInfo.getCkiCloseTime(),
                mobileCardInfo.getCkiOpenDate(), mobileCardInfo.getCkiOpenTime());
        // Converts milliseconds to hours, for example 1,800,000 ms gives 0.5 h.
        float hour = (float) time[0] / (1000 * 60 * 60);
        // English symbols force a '.' decimal separator, which Float.parseFloat on the next line
        // requires. A locale that formats with ',' would make parsing throw NumberFormatException.
        DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        // Rounds to one decimal before comparing. For example, 3,540,000 ms is 0.983 h, which
        // formats as "1.0" and parses to 1. A count of 59 minutes therefore already takes the hour
        // wording, while 1,800,000 ms stays at 0.5 and takes the minute wording.
        float decimal = Float.parseFloat(decimalFormat.format(hour));
        // The same formatted string is used as the argument for both the hour and the minute
        // resource, so only the surrounding wording changes.
        String timeStr = RemoteViewBuilder.getFormatTimeString(time);
        if (decimal >= 1) {
            timeStr = ContextUtil.getContext().getResources().getString(R.string.close_over_hour, timeStr);
        } else {
            timeStr = ContextUtil.getContext().getResources().getString(R.string.close_over_minute, timeStr);
        }
        // The layout is a fixed literal id whether or not check-in is supported. Only the button
        // below depends on getSupportCheckin.
        final RemoteViewBuilder.Builder builder = new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                .setLayoutId(2131493748)
                // 第一行
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                // 第二行
                .setDetailInfoLabel1(R.string.will_close_check)
                .setDetailInfo2(timeStr);
        // 第三行
        if (mobileCardInfo.getSupportCheckin()) {
            builder.setRightBottomButton(R.string.checkin, "button");
        }
        return Collections.singletonList(builder.buildCard(ContextUtil.getContext()));
    }

    /**
     * (登机口发生变化(主卡未到时间))
     */
    @Override
    public List<RemoteViews> buildBoardingGateChanged(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Same layout and values as buildBoardingGate, with an added gate_changed label above the
        // gate and seat.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_gate_two_section)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, false)
                        // 第二行
                        .setDetailInfoLabel1(R.string.gate_changed)
                        .setDetailInfo1(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                        .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()))
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (登机口发生变化(主卡未到时间)_with_card)
     */
    @Override
    public List<RemoteViews> buildBoardingGateChangedWithCard(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Card variant of the gate-change view: it hides the airport info and always adds a
        // boarding_pass button.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_gate_two_section)
                        .setHideAirportInfo(true)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, false)
                        // 第二行
                        .setDetailInfoLabel1(R.string.gate_changed)
                        .setDetailInfo1(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                        .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()))
                        // 第三行
                        .setRightBottomButton(R.string.boarding_pass, "button")
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (默认cki，建议出发时间后)
     */
    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Shows only the please_go_to_airport_station label, with the flight_card button tagged
        // "card", the same button as the near-flight card.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base_bottom_button)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        // 第二行
                        .setDetailInfoLabel1(R.string.please_go_to_airport_station)
                        // 第三行
                        .setRightBottomButton(R.string.flight_card, "card")
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (cki大厅计划开放时间开放前)
     */
    @Override
    public List<RemoteViews> buildPlanOpenedCheck(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // convertOfDay yields an Optional. When it is empty, the raw check-in open time string is
        // shown unchanged instead of a converted day string.
        String convertDate = DateFormatUtil.convertOfDay(mobileCardInfo.getCkiOpenDate(), mobileCardInfo.getCkiOpenTime())
                .orElse(mobileCardInfo.getCkiOpenTime());
        // Full-space layout showing the time_open label followed by the converted or raw opening
        // time.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base_full_space)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        // 第二行
                        .setDetailInfoLabel1(R.string.time_open_label)
                        .setDetailInfo2(convertDate)
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (值机未开放)
     */
    @Override
    public List<RemoteViews> buildWillOpenCheck(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Label-only card: no detail value and no button, so the plain base layout is enough.
        return Collections.singletonList(
                new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                        .setLayoutId(R.layout.sdk_widget_sub_flight_base)
                        // 第一行
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        // 第二行
                        .setDetailInfoLabel1(R.string.please_in_order_boarding_path)
                        .buildCard(ContextUtil.getContext()));
    }

    /**
     * (近期有座位号（两段式）)
     */
    @Override
    public List<RemoteViews> buildSeatMum(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Builds the same card as buildTakeOffWithCard: already_takeoff label, seat number, and a
        // layout and button chosen by boarding-pass support.
        final RemoteViewBuilder.Builder builder = new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                .setLayoutId(mobileCardInfo.getSupportBoardingPass() ?
                        R.layout.sdk_widget_sub_flight_bottom_button_two_section : R.layout.sdk_widget_sub_flight_two_section)
                // 第一行
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                // 第二行
                .setDetailInfoLabel1(R.string.already_takeoff)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()));
        // 第三行
        if (mobileCardInfo.getSupportBoardingPass()) {
            builder.setRightBottomButton(R.string.boarding_pass, "button");
        }
        return Collections.singletonList(builder.buildCard(ContextUtil.getContext()));
    }

    /**
     * (办理完值机次序)
     */
    @Override
    public List<RemoteViews> buildCheckCounterOk(RemoteViewParams remoteViewParams) {
        final MobileCardInfo mobileCardInfo = remoteViewParams.getMobileCardInfo();
        // Boarding-pass support picks between the counter layout with a bottom button and the
        // plain two-section layout. The counter label and value are shown in both cases.
        final RemoteViewBuilder.Builder builder = new SlaveRemoteViewBuilder.Builder(remoteViewParams.getType())
                .setLayoutId(mobileCardInfo.getSupportBoardingPass() ?
                        R.layout.sdk_widget_sub_flight_check_counter_bottom_button : R.layout.sdk_widget_sub_flight_base_two_section)
                // 第一行
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                // 第二行
                .setDetailInfoLabel1(R.string.counter_label)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getCheckinCounter()));
        // 第三行
        if (mobileCardInfo.getSupportBoardingPass()) {
            builder.setRightBottomButton(R.string.boarding_pass, "button");
        }
        return Collections.singletonList(builder.buildCard(ContextUtil.getContext()));
    }


    /**
     * Counter, gate and seat values all go through this one helper before display, so they share
     * one formatting rule.
     */
    private static String textEmptyFormat(String val) {
        return TextFormatUtil.emptyFormat(val);
    }

    /**
     * Public, but no method of this factory calls it. mobileCardInfo must be non-null or the call
     * throws NullPointerException.
     */
    public final boolean isStartBoarding(MobileCardInfo mobileCardInfo) {
        // Exact match on the status string. TextUtils.equals returns false when the status is
        // null, because the constant is non-null, and any differing text also returns false.
        return TextUtils.equals(mobileCardInfo.getBoardingStatus(), "开始登机");
    }

}
