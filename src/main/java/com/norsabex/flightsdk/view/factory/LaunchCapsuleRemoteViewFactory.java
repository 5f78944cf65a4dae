/*
 * Builds the one-line capsule RemoteViews for each flight stage. Each InterFlightCase method picks
 * two short texts from the MobileCardInfo and from string resources, then sets them on the nested
 * Builder. It returns the result as a single-element list. Builder.buildRemoteViews first swaps in
 * cancellation texts when the flight status is "取消". wrapBuildRemoteViews then turns each
 * non-empty text into a one-item array, buildRemoteViews joins them with a space, and
 * transString2Remoteviews writes the joined string into one text view of a layout. When both texts
 * are null or empty, no view is created and null is returned. Resource strings and the layout are
 * read through the Context that ContextUtil returns.
 */
package com.norsabex.flightsdk.view.factory;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.view.builder.RemoteViewBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 动态岛、灵动岛 远程视图
 */
public class LaunchCapsuleRemoteViewFactory implements InterFlightCase {

    public static final String TAG = "LaunchCapsuleRemoteViewFactory";

    /**
     * Holds the two capsule texts until rendering. The setters return the same Builder so calls
     * chain, and buildRemoteViews must come last because it reads the fields only at that moment.
     */
    public static class Builder {
        public String capsuleText1;
        public String capsuleText2;

        public Builder() {
        }

        /**
         * Checks the card before rendering. A flight status exactly equal to "取消" makes
         * buildFlightCancel overwrite both texts, so whatever the caller set is discarded.
         * TextUtils.equals accepts a null status, which just skips the override.
         */
        public RemoteViews buildRemoteViews(RemoteViewParams params) {
            LogUtil.info(TAG, "buildRemoteViews");
            String flightStatus = params.getMobileCardInfo().getFlightStatus();
            if (TextUtils.equals("取消", flightStatus)) {
                buildFlightCancel(params);
            }
            // Passes this builder, with its fields as they stand after any cancellation override,
            // to the static rendering path.
            return wrapBuildRemoteViews(Builder.this);
        }

        /**
         * 航班取消时替换胶囊文案
         */
        public final void buildFlightCancel(RemoteViewParams params) {
            LogUtil.info(TAG, "buildFlightCancel");
            MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
            // The first text becomes a fixed resource string and the second the flight number.
            // Because the method is final, every stage shows the same capsule once the status
            // matches.
            setCapsuleText1(ContextUtil.getContext().getString(2131822444))
                    .setCapsuleText2(mobileCardInfo.getFlightNo());
        }

        @Override
        public String toString() {
            return "Builder{" + "capsuleText1='" + capsuleText1 + '\'' + ", capsuleText2='" + capsuleText2
                    + '\'' + '}';
        }

        public Builder setCapsuleText1(String capsuleText1) {
            this.capsuleText1 = capsuleText1;
            return this;
        }

        public Builder setCapsuleText2(String capsuleText2) {
            this.capsuleText2 = capsuleText2;
            return this;
        }
    }

    /**
     * Shared by the six suggest-go and expect-arrival cases, which differ only in isTakeOff. The
     * first text is always the departure airport and terminal; only the second text varies.
     */
    public final RemoteViews getSuggestRemoteViews(RemoteViewParams params, boolean isTakeOff)
    {
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        String remindText = RemoteViewsBuildHelper.getRemindText(isTakeOff, mobileCardInfo, 0);
        Context context = ContextUtil.getContext();
        // Compares the helper's text, requested with 0 as its third argument, against resource
        // 2131822065. On a match, the capsule shows a departure time plus a suffix resource: the
        // ETD when RemoteViewBuilder.isShowEstDepTime allows it, otherwise the scheduled time. On
        // no match, the helper is asked again with a resource id as the third argument, and that
        // text is used.
        if (TextUtils.equals(remindText, context.getString(2131822065)))
        {
            String deptTime = mobileCardInfo.getDeptTime();
            String estDepTime = RemoteViewBuilder.isShowEstDepTime(mobileCardInfo) ? mobileCardInfo.getEtd() : deptTime;
            remindText = estDepTime + context.getString(2131822837);
        } else
        {
            remindText = RemoteViewsBuildHelper.getRemindText(isTakeOff, mobileCardInfo, 2131822470);
        }
        return new Builder()
                .setCapsuleText1(getCapsuleAirportInfoText(mobileCardInfo.getDeptAirportName(), mobileCardInfo.getDeptTerminal()))
                .setCapsuleText2(remindText)
                .buildRemoteViews(params);
    }

    @Override
    public List<RemoteViews> buildSuggestGoNoSupportCheckAndPass(RemoteViewParams params) {
        LogUtil.info(TAG, "buildSuggestGoNoSupportCheckAndPass");
        // The three suggest-go cases pass isTakeOff false and so build identical capsules.
        RemoteViews remoteViews = getSuggestRemoteViews(params, false);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildSuggestGoSupportCheck");
        RemoteViews remoteViews = getSuggestRemoteViews(params, false);
        return Collections.singletonList(remoteViews);
    }


    @Override
    public List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams params) {
        LogUtil.info(TAG, "buildSuggestGoSupportPass");
        RemoteViews remoteViews = getSuggestRemoteViews(params, false);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildExpectArrivalNoSupportCheckAndPass(RemoteViewParams params) {
        LogUtil.info(TAG, "buildExpectArrivalNoSupportCheckAndPass");
        // The three expect-arrival cases pass isTakeOff true and so build identical capsules.
        RemoteViews remoteViews = getSuggestRemoteViews(params, true);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildExpectArrivalSupportCheck");
        RemoteViews remoteViews = getSuggestRemoteViews(params, true);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportPass(RemoteViewParams params) {
        LogUtil.info(TAG, "buildExpectArrivalSupportPass");
        RemoteViews remoteViews = getSuggestRemoteViews(params, true);
        return Collections.singletonList(remoteViews);
    }


    @Override
    public List<RemoteViews> buildPackageRote(RemoteViewParams params) {
        LogUtil.info(TAG, "buildPackageRote");
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        Context context = ContextUtil.getContext();
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(mobileCardInfo.getSafetyCarousel())
                .setCapsuleText2(context.getString(2131821830))
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildCheckCounter(RemoteViewParams params) {
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        Context context = ContextUtil.getContext();
        // Shows the check-in counter followed by resource 2131820827. buildCheckCounterWithCki and
        // buildCheckCounterOk build exactly the same texts.
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(mobileCardInfo.getCheckinCounter())
                .setCapsuleText2(context.getString(2131820827))
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildCheckCounterWithCki(RemoteViewParams params) {
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        Context context = ContextUtil.getContext();
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(mobileCardInfo.getCheckinCounter())
                .setCapsuleText2(context.getString(2131820827))
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }
    @Override
    public List<RemoteViews> buildCheckOk(RemoteViewParams params) {
        LogUtil.info(TAG, "buildCheckOk");
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        Context context = ContextUtil.getContext();
        // Resource 2131821231 is a format string filled with the seat number. buildSeatMum uses
        // the same first text with a different second text.
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(context.getString(2131821231, mobileCardInfo.getSeatNum()))
                .setCapsuleText2(context.getString(2131821202))
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildHasOpenedCheck");
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        Context context = ContextUtil.getContext();
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(context.getString(2131821201))
                .setCapsuleText2(mobileCardInfo.getFlightNo())
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildBoardingGate(RemoteViewParams params) {
        LogUtil.info(TAG, "buildBoardingGate");
        // Delegates with isBoardingGateChanged false, as does buildBoardingGateWithCard. The two
        // gate-changed cases pass true.
        return buildBoardingGate(params, false);
    }

    @Override
    public List<RemoteViews> buildTakeOff(RemoteViewParams params) {
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        String string = ContextUtil.getContext().getString(2131821211);
        // Fills the resource format with the ETA, falling back to the scheduled destination time
        // when the ETA is null or empty. Locale.ENGLISH keeps the formatting the same on every
        // device locale.
        String formattedContentText = String.format(Locale.ENGLISH, string, TextUtils.isEmpty(mobileCardInfo.getEta())
                ? mobileCardInfo.getDestTime()
                : mobileCardInfo.getEta());
        // Only the first text is set, so the capsule shows this single string with no space or
        // second part, unless the cancellation override applies.
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(formattedContentText)
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildTakeOffWithCard(RemoteViewParams params) {
        // Builds the same capsule as buildTakeOff.
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        String string = ContextUtil.getContext().getString(2131821211);
        String formattedContentText = String.format(Locale.ENGLISH, string, TextUtils.isEmpty(mobileCardInfo.getEta())
                ? mobileCardInfo.getDestTime()
                : mobileCardInfo.getEta());
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(formattedContentText)
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams params) {
        LogUtil.info(TAG, "buildBoardingGateWithCard");
        return buildBoardingGate(params, false);
    }

    @Override
    public List<RemoteViews> buildWillClosedCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildWillClosedCheck");
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // The pair holds an hour count and a minute count; either element may be null.
        Pair<Integer, Integer> countdownPair = RemoteViewsBuildHelper.getCheckCountdown(mobileCardInfo);
        Context context = ContextUtil.getContext();
        // getCountDownText shows the minute text whenever a minute value exists and falls back to
        // the hour text. The flight number forms the second text.
        final String hourMinStr = getCountDownText(context, countdownPair, 2131820828, 2131820829);
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(hourMinStr)
                .setCapsuleText2(mobileCardInfo.getFlightNo())
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    /**
     * @param pair  pair.first = 小时 pair.second = 分钟
     * @return 有分钟时只返回分钟文案，否则返回小时文案
     */
    public final String getCountDownText(final Context context,
                                    final Pair<Integer, Integer> pair, int hourRes, int minRes)
    {
        // Worked cases: (1, 30) returns the minute resource filled with "30", and the hour string
        // is built but dropped. (2, null) returns the hour resource filled with "2". (null, null)
        // returns "", which getCapsuleContents later drops. Each element is unboxed only after its
        // null check.
        String hourStr = "";
        if (pair.first != null)
        {
            final int hour = pair.first;
            hourStr = context.getString(hourRes, String.valueOf(hour));
        }
        if (pair.second != null)
        {
            final int min = pair.second;
            return context.getString(minRes, String.valueOf(min));
        }
        return hourStr;
    }

    @Override
    public List<RemoteViews> buildBoardingGateChanged(RemoteViewParams params) {
        LogUtil.info(TAG, "buildBoardingGateChanged");
        // Both gate-changed cases pass true, which changes only the second text when boarding has
        // not started or been prompted.
        return buildBoardingGate(params, true);
    }

    @Override
    public List<RemoteViews> buildBoardingGateChangedWithCard(RemoteViewParams params) {
        LogUtil.info(TAG, "buildBoardingGateChangedWithCard");
        return buildBoardingGate(params, true);
    }

    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams params) {
        LogUtil.info(TAG, "buildCkiDefault");
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Shows the flight number followed by the flight date as CalculateUtil formats it.
        // buildFlightFileNear builds the same texts.
        String contentTextM2 = CalculateUtil.getFormatDate(mobileCardInfo.getFlightDate(), false);
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(mobileCardInfo.getFlightNo())
                .setCapsuleText2(contentTextM2)
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildPlanOpenedCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildPlanOpenedCheck");
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        Context context = ContextUtil.getContext();
        // buildWillOpenCheck builds exactly the same texts: flight number, then resource
        // 2131820834.
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(mobileCardInfo.getFlightNo())
                .setCapsuleText2(context.getString(2131820834))
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildWillOpenCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildWillOpenCheck");
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        Context context = ContextUtil.getContext();
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(mobileCardInfo.getFlightNo())
                .setCapsuleText2(context.getString(2131820834))
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }


    @Override
    public List<RemoteViews> buildSeatMum(RemoteViewParams params) {
        LogUtil.info(TAG, "buildSeatMum");
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        Context context = ContextUtil.getContext();
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(context.getString(2131821231, mobileCardInfo.getSeatNum()))
                .setCapsuleText2(context.getString(2131821234))
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    @Override
    public List<RemoteViews> buildCheckCounterOk(RemoteViewParams params) {
        LogUtil.info(TAG, "buildCheckCounterOk");
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        Context context = ContextUtil.getContext();
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(mobileCardInfo.getCheckinCounter())
                .setCapsuleText2(context.getString(2131820827))
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }


    // 航班飞行文件-远
    @Override
    public List<RemoteViews> buildFlightFileFar(RemoteViewParams params) {
        LogUtil.info(TAG, "buildFlightFileFar");
        return null;
    }

    // 航班飞行文件-近
    @Override
    public List<RemoteViews> buildFlightFileNear(RemoteViewParams params) {
        LogUtil.info(TAG, "buildFlightFileNear");
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        String contentTextM2 = CalculateUtil.getFormatDate(mobileCardInfo.getFlightDate(), false);
        RemoteViews remoteViews = new Builder()
                .setCapsuleText1(mobileCardInfo.getFlightNo())
                .setCapsuleText2(contentTextM2)
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }

    /**
     * Wraps a non-empty text in a one-element array. Both null and "" give null, so
     * buildRemoteViews treats the part as absent.
     */
    private static String[] getCapsuleContents(String capsuleText)
    {
        if (!TextUtils.isEmpty(capsuleText))
        {
            return new String[]{capsuleText};
        }
        return null;
    }


    /**
     * Joins the first element of each array, inserting a single space only before the second part.
     * For example, "T2" and "Gate" give "T2 Gate". Arrays that are null or empty add nothing.
     */
    public static RemoteViews buildRemoteViews(String[] capsuleText1, String[] capsuleText2)
    {
        StringBuilder builder = new StringBuilder();
        if (capsuleText1 != null && capsuleText1.length > 0)
        {
            builder.append(capsuleText1[0]);

        }
        if (capsuleText2 != null && capsuleText2.length > 0)
        {
            builder.append(" ");
            builder.append(capsuleText2[0]);
        }
        // When neither part added text, no RemoteViews is built and null is returned. The calling
        // stage method then returns a list holding null.
        if (!TextUtils.isEmpty(builder.toString()))
        {
            return transString2Remoteviews(builder.toString());
        }
        return null;
    }

    /**
     * 机场名超过4个字符时只保留最后4个字符，再拼接航站楼
     */
    private String getCapsuleAirportInfoText(String deptAirportName, String deptTerminal)
    {
        String capsuleText1;
        // Keeps only the last four characters of a longer name before appending the terminal. For
        // example, "ABCDEF" with "T2" gives "CDEFT2", while "ABC" with "T1" gives "ABCT1".
        if (deptAirportName != null && deptAirportName.length() > 4)
        {
            deptAirportName = deptAirportName.substring(deptAirportName.length() - 4);
            capsuleText1 = deptAirportName + deptTerminal;
        } else
        {
            capsuleText1 = deptAirportName + deptTerminal;
        }
        return capsuleText1;
    }

    /**
     * Static bridge from Builder state to rendering: each field becomes an array or null before
     * joining.
     */
    public static RemoteViews wrapBuildRemoteViews(Builder builder)
    {
        String[] capsuleContents1 = getCapsuleContents(builder.capsuleText1);
        String[] capsuleContents2 = getCapsuleContents(builder.capsuleText2);
        return buildRemoteViews(capsuleContents1, capsuleContents2);
    }


    private static RemoteViews transString2Remoteviews(String contentText)
    {
        Context context = ContextUtil.getContext();
        // A fresh RemoteViews is created on every call for layout 2131493754. The whole capsule
        // text goes into the single text view 2131298823.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493754);
        remoteViews.setTextViewText(2131298823, contentText);
        return remoteViews;
    }

    /**
     * Chooses the order of texts from the boarding status. When the status is "开始登机" or "催促登机", a
     * status resource text comes first and the gate second. Any other status, including null, puts
     * the gate first and a gate resource text second, and that resource depends on
     * isBoardingGateChanged.
     */
    public final List<RemoteViews> buildBoardingGate(RemoteViewParams params, boolean isBoardingGateChanged)
    {
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        String boardingStatus = mobileCardInfo.getBoardingStatus();
        boolean startBoardingState;
        boolean promptBoardingState;
        startBoardingState = "开始登机".equals(boardingStatus);
        promptBoardingState = "催促登机".equals(boardingStatus);
        Context context = ContextUtil.getContext();
        String l2 = isBoardingGateChanged ? context.getString(2131820760)
                : context.getString(2131820625);
        String contentTextM2 = isBoardingGateChanged ? context.getString(2131820753) : context.getString(2131820625);
        if (startBoardingState || promptBoardingState)
        {
            // Only one of the two flags can be true, because they test one status against
            // different literals. The started state picks 2131822464 and the prompted state picks
            // 2131821255.
            contentTextM2 = startBoardingState ? context.getString(2131822464) : context.getString(2131821255);
        }
        Builder builder = new Builder();
        if (startBoardingState || promptBoardingState)
        {
            builder.setCapsuleText1(contentTextM2);
            builder.setCapsuleText2(mobileCardInfo.getBoardingGate());
        } else
        {
            builder.setCapsuleText1(mobileCardInfo.getBoardingGate());
            builder.setCapsuleText2(contentTextM2);
        }

        RemoteViews remoteViews = builder
                .buildRemoteViews(params);
        return Collections.singletonList(remoteViews);
    }


    @Override
    public List<RemoteViews> buildClosedCheck(RemoteViewParams params) {
        return null;
    }

    @Override
    public List<RemoteViews> buildFlightCancel(String cardId) {
        return null;
    }
}
