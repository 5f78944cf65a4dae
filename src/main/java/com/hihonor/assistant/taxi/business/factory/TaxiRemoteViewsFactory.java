/*
 * Builds the plain taxi card views in two sizes from a TaxiCardData, using the context from
 * ContextUtils instead of one passed in. generateView2x2 sets title, content and icons and hides
 * one text view. generateView4x2 adds a description with a fixed fallback, button text with a
 * string-resource fallback, and a pickup entry that is shown only when indoor navigation info
 * exists. Neither method sets a click PendingIntent or a progress bar; callers get back a fresh
 * RemoteViews on each call.
 */
package com.hihonor.assistant.taxi.business.factory;

import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.assistant.taxi.model.TaxiCardData;
import com.hihonor.assistant.taxi.utils.TaxiCarResUtil;
import com.hihonor.assistant.taxi.utils.TaxiUtil;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 构建打车普通卡片视图
 */
public class TaxiRemoteViewsFactory {
    /**
     * generateView2x2
     *
     * @param detailBean TaxiCardData
     * @return RemoteViews
     */
    public static RemoteViews generateView2x2(TaxiCardData detailBean) {
        RemoteViews remoteViews =
                new RemoteViews(
                        ContextUtils.getContext().getPackageName(), 2131493950);
        // Passing true here matches the dynamic 2x2 card. generateView4x2 passes false.
        remoteViews.setTextViewText(2131299226,
                TaxiUtil.getCardTitle(ContextUtils.getContext(), detailBean.getPackageName(),
                        detailBean.getCpCode(), true));
        remoteViews.setTextViewText(2131299224, detailBean.getTitle());
        remoteViews.setTextViewText(2131299225, detailBean.getContent());
        // This text view is hidden in the 2x2 card, while generateView4x2 uses the same id for the
        // content.
        remoteViews.setViewVisibility(2131299221, View.GONE);
        remoteViews.setImageViewResource(
                2131297647, 2131235090);
        remoteViews.setImageViewResource(
                2131297627,
                TaxiCarResUtil.getCarIcon(detailBean.getCarColor(), detailBean.getCarType(), true));
        remoteViews.setImageViewResource(
                2131297648, 2131235049);

        return remoteViews;
    }

    /**
     * generateView4x2
     *
     * @param detailBean TaxiCardData
     * @return RemoteViews
     */
    public static RemoteViews generateView4x2(TaxiCardData detailBean) {
        RemoteViews remoteViews =
                new RemoteViews(
                        ContextUtils.getContext().getPackageName(), 2131493951);
        remoteViews.setTextViewText(2131299226,
                TaxiUtil.getCardTitle(ContextUtils.getContext(), detailBean.getPackageName(),
                        detailBean.getCpCode(), false));
        // The text ids are assigned differently from 2x2: the title goes to 2131299223, the
        // content to 2131299221 and the description to 2131299225.
        remoteViews.setTextViewText(2131299223, detailBean.getTitle());
        remoteViews.setTextViewText(2131299221, detailBean.getContent());
        // An empty or null description falls back to a fixed text, so the view always shows
        // something.
        remoteViews.setTextViewText(
                2131299225,
                !TextUtils.isEmpty(detailBean.getDes())
                        ? detailBean.getDes()
                        : "安全出行，一路顺风");
        remoteViews.setImageViewResource(
                2131297647, 2131235096);
        remoteViews.setImageViewResource(
                2131297627,
                TaxiCarResUtil.getCarIcon(detailBean.getCarColor(), detailBean.getCarType(), false));
        // The button text comes from the order, or from a string resource when it is empty.
        if (!TextUtils.isEmpty(detailBean.getButtonDesc())) {
            remoteViews.setTextViewText(2131296567, detailBean.getButtonDesc());
        } else {
            remoteViews.setTextViewText(
                    2131296567, ContextUtils.getContext().getString(2131822891));
        }

        // 上车点导航
        String indoorNavigationInfo = detailBean.getIndoorNavigationInfo();
        // Only text and visibility are set for the pickup entry. Unlike the dynamic 4x2 card, no
        // navigation intent is attached, so tapping it does nothing from this code.
        if (TextUtils.isEmpty(indoorNavigationInfo)) {
            remoteViews.setViewVisibility(2131297379, View.GONE);
        } else {
            remoteViews.setTextViewText(2131297381, "前往上车点");
            remoteViews.setViewVisibility(2131297379, View.VISIBLE);
        }

        return remoteViews;
    }
}
