/*
 * Builds and drives a movie-order card: constructRemoteViewsList parses the business JSON into
 * MovieData, chooses a guide-bind, single-order or multi-order layout, and returns one RemoteViews
 * per display key. The chosen card type and the parsed data are kept in instance fields.
 * setClickEvent and genaraImageDescriptor read those fields, so they depend on
 * constructRemoteViewsList having run first for the same card. Every registered click carries
 * businessId, viewId and card type, which handleClickEvent reads back from the Bundle to pick the
 * single, multi, 2x2 or guide-bind handler. Those handlers open pages, report the click with an
 * area code, and rebuild a missing poster file, posting an AppWidgetMsgEvent so the card is
 * redrawn.
 */
package com.hihonor.assistant.movie.business.appwidget;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.model.MovieInfo;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.support.MovieConstant;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.movie.utils.MovieBitmapUtil;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 电影票订单卡片
 */
@BusinessAnnotation(business = "movie")
public class MovieAppWidget extends AssistantAppWidget {
    public static final String TAG = "MovieAppWidget";

    // 单预约卡片展示类型
    public static final String CARD_TYPE_SINGLE = "single";

    // 多预约卡片展示类型
    public static final String CARD_TYPE_MULTI = "multi";
    /**
     * Bundle key under which addClickPendingIntent stores the card type and handleClickEvent reads
     * it back; a missing value reads as an empty string, which routes the click to the
     * single-order handler.
     */
    public static final String KEY_CARD_TYPE = "cardType";

    /**
     * Key in the getExtras map whose value is a small JSON object holding the icon type and the
     * launcher drawable id.
     */
    public static final String CARD_ICON = "cardIcon";

    /**
     * Icon type written next to the drawable id in the CARD_ICON JSON, marking the icon value as a
     * resource id.
     */
    public static final String CARD_ICON_TYPE_RESOURCE_ID = "resourceID";

    // 座位排与号的分隔符
    public static final String SINGLE_SPLIT_SEAT_NO = ":";

    /**
     * Corner radius passed to createLocalBitMap for the single-order, 1x2 and 2x2 posters; the two
     * multi-order rows use IMAGE_RADIUS_MULTI instead.
     */
    public static final int IMAGE_RADIUS_SINGLE = 10;

    public static final int IMAGE_RADIUS_MULTI = 18;

    public static final int IMAGE_RADIUS_SINGLE_2X2 = 6;

    /**
     * Stride of the loop in getMovieSeatNo, which consumes seats two at a time and formats one
     * pair per iteration.
     */
    public static final int SEAT_INDEX = 2;

    /**
     * Display keys attached to each RemoteViewsDescriptor. DISPLAY_NORMAL is also used as a bitmap
     * variant name for createLocalBitMap, next to the literal top, bottom and small variants.
     */
    public static final String DISPLAY_NORMAL = "normal";

    public static final String DISPLAY_LARGE = "large";

    public static final String DISPLAY_NORMAL_1X2 = "normal_1x2";

    public static final String DISPLAY_NORMAL_2X2 = "normal_2x2";

    public static final String DISPLAY_LARGE_2X2 = "large_2x2";

    /**
     * Format for the start-end time range. END_TIME_START_INDEX and END_TIME_END_INDEX bound the
     * characters that the sized getMovieTimeSpanSize overload resizes, so the formatted text must
     * be at least 11 characters long.
     */
    public static final String START_TO_END = "%s-%s";
    public static final int END_TIME_START_INDEX = 5;
    public static final int END_TIME_END_INDEX = 11;
    public static final int END_TIME_TEXT_SIZE = 12;
    public static final int END_TIME_TEXT_SIZE_2X2 = 18;
    public static final int END_TIME_TEXT_SIZE_MULTI = 14;
    /**
     * Card type chosen by initMovieCardView: single for one order, multi for two or more. It is
     * null until a card is first built and keeps its old value when the order list is empty.
     * setClickEvent and genaraImageDescriptor branch on it.
     */
    public String currentCardType;
    /**
     * Last parsed business data, replaced on every non-guideBind constructRemoteViewsList call;
     * genaraImageDescriptor returns nothing while it is empty.
     */
    public Optional<MovieData> movieDataOptional = Optional.empty();
    /**
     * Authority passed to FileProvider.getUriForFile. It must match a FileProvider declared for
     * this package, or getUriForFile throws IllegalArgumentException.
     */
    public static String AUTHORITY = "com.hihonor.assistant.displaycard.fileProvider";

    /**
     * MovieAppWidget
     *
     * @param businessId businessId
     * @param type type
     */
    public MovieAppWidget(String businessId, String type) {
        // The type given here is compared against guideBind and the movieInfo variants in the
        // build, image and click methods.
        super(businessId, type);
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.movie_app_widget_title);
    }

    /**
     * Returns the views to show, keyed by display size. Besides building them, this call sets
     * currentCardType and movieDataOptional, which the click and image steps read afterwards.
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject businessData, JsonObject extras) {
        ArrayList<RemoteViewsDescriptor> remoteViewsList = new ArrayList<>();
        // For guideBind, one empty-state view is registered under both the normal and the large
        // key, so both sizes share the same RemoteViews instance, and the order fields are left
        // untouched.
        if (TextUtils.equals(type, "guideBind")) {
            RemoteViews views =
                new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.app_widget_multi_container);
            // 设置空态卡片
            initAuthBindCardView(views);
            remoteViewsList.add(new RemoteViewsDescriptor(views, DISPLAY_NORMAL));
            remoteViewsList.add(new RemoteViewsDescriptor(views, DISPLAY_LARGE));
            setCapsuleData(views);
            return remoteViewsList;
        }
        // A parse failure leaves the field empty, which gives an empty location here and an empty
        // list below, so no order descriptors are added.
        movieDataOptional = JsonUtil.jsonToBean(businessData, MovieData.class);
        String curPosition = movieDataOptional.map(MovieData::getCinemaLocation).orElse("");

        List<MovieInfo> movieInfos = movieDataOptional.map(MovieData::getMovieInfos).orElse(new ArrayList<>());
        List<MovieInfo> movieInfoList = new ArrayList<>();
        // Null entries are dropped so the size checks in initMovieCardView count only real orders;
        // for example, [A, null, B] becomes [A, B] and produces a multi card.
        for (MovieInfo movie : movieInfos) {
            if (movie != null) {
                movieInfoList.add(movie);
            }
        }
        initMovieCardView(remoteViewsList, curPosition, movieInfoList);
        return remoteViewsList;
    }

    /**
     * Attaches capsule data with the capsule icon name and the card title as main content, only
     * when dynamic interaction is supported; otherwise the views are left unchanged.
     */
    public final void setCapsuleData(RemoteViews view) {
        if (YoYoInteractionUtils.isSupportDynamic()) {
            CapsuleData capsuleData = new CapsuleData();
            capsuleData.setIcon("movie_launcher_capsule_logo", "movie_launcher_capsule_logo");
            capsuleData.setMainContent(new String[] {ContextUtils.getContext().getString(R.string.movie_app_widget_title)});
            RemoteViewsEx.setHnExtraData(view, capsuleData);
        }
    }

    /**
     * Registers the clickable views. guideBind registers only the auth button, with an empty card
     * type. Otherwise the ids depend on currentCardType, so this must run after
     * constructRemoteViewsList. The more button and the three 2x2 ids are registered for both
     * single and multi cards.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject businessData, JsonObject extras) {
        List<ClickPendingIntent> shortcutPendingIntentList = new ArrayList<>();
        if (TextUtils.equals(type, "guideBind")) {
            addClickPendingIntent(shortcutPendingIntentList, R.id.tv_btn_auth, "");
        } else {
            addClickPendingIntent(shortcutPendingIntentList, R.id.tv_btn_normal_more, currentCardType);
            if (TextUtils.equals(currentCardType, CARD_TYPE_MULTI)) {
                addClickPendingIntent(shortcutPendingIntentList, R.id.top_btn_scan_code, currentCardType);
                addClickPendingIntent(shortcutPendingIntentList, R.id.item_movie_img_multi_top, currentCardType);
                addClickPendingIntent(shortcutPendingIntentList, R.id.bottom_btn_scan_code, currentCardType);
                addClickPendingIntent(shortcutPendingIntentList, R.id.item_movie_img_multi_bottom, currentCardType);
            } else {
                addClickPendingIntent(shortcutPendingIntentList, R.id.tv_btn_normal_scan_code, currentCardType);
                addClickPendingIntent(shortcutPendingIntentList, R.id.iv_order_normal, currentCardType);
                addClickPendingIntent(shortcutPendingIntentList, R.id.btn_scan_code, currentCardType);
                addClickPendingIntent(shortcutPendingIntentList, R.id.iv_order_large, currentCardType);
            }
            addClickPendingIntent(shortcutPendingIntentList, R.id.view_2x2_more, currentCardType);
            addClickPendingIntent(shortcutPendingIntentList, R.id.tv_btn_normal_2x2_scan_code, currentCardType);
            addClickPendingIntent(shortcutPendingIntentList, R.id.btn_view_2x2_scan_code, currentCardType);
        }
        return shortcutPendingIntentList;
    }

    /**
     * Returns no single view; this card's layouts are produced by constructRemoteViewsList
     * instead.
     */
    @Override
    @Nullable
    public RemoteViews constructRemoteViews(JsonObject businessData, JsonObject extras) {
        return null;
    }

    /**
     * Returns an empty list; posters are supplied as file URIs by genaraImageDescriptor.
     */
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject businessData, JsonObject extras) {
        return new ArrayList<>();
    }

    /**
     * Turns the first orders' head images into local rounded bitmap files and binds each file's
     * content URI to an image view. Only the three movieInfo types get images. The multi layout
     * uses top and bottom variants; every order card also gets the small 2x2 and normal 1x2
     * variants. Files that fail to appear are skipped, not reported.
     */
    @Override
    public List<ImageDescriptor> genaraImageDescriptor(JsonObject businessData, JsonObject extras) {
        List<ImageDescriptor> imageDescriptors = new ArrayList<>();
        if (!movieDataOptional.isPresent()) {
            return imageDescriptors;
        }
        if (TextUtils.equals(type, "movieInfo") || TextUtils.equals(type, "movieInfoImportant") || TextUtils.equals(type, "movieInfoHiboard")) {
            List<MovieInfo> movieInfos = movieDataOptional.get().getMovieInfos();
            if (movieInfos.isEmpty()) {
                return imageDescriptors;
            }
            // The multi branch reads orders 0 and 1, relying on currentCardType having been set to
            // multi from a list with at least two orders.
            if (TextUtils.equals(currentCardType, CARD_TYPE_MULTI)) {
                File top = MovieBitmapUtil.getInstance().createLocalBitMap(businessId, movieInfos.get(0).getHeadImg(), String.valueOf(movieInfos.get(0).getTrackNo().hashCode()),
                    "top", IMAGE_RADIUS_MULTI);
                File bottom = MovieBitmapUtil.getInstance().createLocalBitMap(businessId, movieInfos.get(1).getHeadImg(), String.valueOf(movieInfos.get(1).getTrackNo().hashCode()),
                    "bottom", IMAGE_RADIUS_MULTI);
                if (top.exists()) {
                    Uri topUri = FileProvider.getUriForFile(ContextUtils.getContext(), AUTHORITY, top);
                    imageDescriptors.add(new ImageDescriptor(R.id.item_movie_img_multi_top, null, topUri));
                }
                if (bottom.exists()) {
                    Uri uri = FileProvider.getUriForFile(ContextUtils.getContext(), AUTHORITY, bottom);
                    // Only the bottom poster's URI is cached here, keyed by the string hash of the
                    // second order's track number; the top URI is bound but not cached.
                    CommMmKvManager.getInstance().encode(String.valueOf(movieInfos.get(1).getTrackNo().hashCode()), uri.toString());
                    imageDescriptors.add(new ImageDescriptor(R.id.item_movie_img_multi_bottom, null, uri));
                }
            } else {
                // In a single card, one normal-variant file feeds both the large and the normal
                // image views.
                File normal = MovieBitmapUtil.getInstance().createLocalBitMap(businessId, movieInfos.get(0).getHeadImg(), String.valueOf(movieInfos.get(0).getTrackNo().hashCode()),
                    DISPLAY_NORMAL, IMAGE_RADIUS_SINGLE);
                if (normal.exists()) {
                    Uri normalUri = FileProvider.getUriForFile(ContextUtils.getContext(), AUTHORITY, normal);
                    imageDescriptors.add(new ImageDescriptor(R.id.iv_order_large, null, normalUri));
                    imageDescriptors.add(new ImageDescriptor(R.id.iv_order_normal, null, normalUri));
                }
            }
            // These variants are built for single and multi cards alike, always from the first
            // order. Both cache writes below use the same first-order key.
            File small = MovieBitmapUtil.getInstance().createLocalBitMap(businessId, movieInfos.get(0).getHeadImg(), String.valueOf(movieInfos.get(0).getTrackNo().hashCode()),
                "small", IMAGE_RADIUS_SINGLE);
            if (small.exists()) {
                Uri smallUri = FileProvider.getUriForFile(ContextUtils.getContext(), AUTHORITY, small);
                CommMmKvManager.getInstance().encode(String.valueOf(movieInfos.get(0).getTrackNo().hashCode()), smallUri.toString());
                imageDescriptors.add(new ImageDescriptor(R.id.iv_order_2x2, null, smallUri));
            }
            File cardNormal = MovieBitmapUtil.getInstance().createLocalBitMap(businessId, movieInfos.get(0).getHeadImg(), String.valueOf(movieInfos.get(0).getTrackNo().hashCode()),
                DISPLAY_NORMAL, IMAGE_RADIUS_SINGLE);
            if (cardNormal.exists()) {
                Uri cardNormalUri = FileProvider.getUriForFile(ContextUtils.getContext(), AUTHORITY, cardNormal);
                CommMmKvManager.getInstance().encode(String.valueOf(movieInfos.get(0).getTrackNo().hashCode()), cardNormalUri.toString());
                imageDescriptors.add(new ImageDescriptor(R.id.iv_order_1x2, null, cardNormalUri));
            }
            LogUtil.info(TAG, "genaraImageDescriptor success");
        }
        return imageDescriptors;
    }

    /**
     * Routes a click using the viewId and card type that addClickPendingIntent stored. For
     * guideBind, only the auth button does anything: it starts authorization and then reports the
     * click.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void handleClickEvent(Optional<BrainDataEntity> optional, Bundle bundle) {
        // Both the entity and the Bundle are needed, because every handler reads the order data
        // from the entity and the routing values from the Bundle.
        if (!optional.isPresent() || bundle == null) {
            LogUtil.info(TAG, "handleClickEvent params illegal");
            return;
        }
        // Bundle.getInt returns 0 when the key is absent, which matches no view id, so the
        // handlers fall to their report-only branch.
        int viewId = bundle.getInt("viewId");
        LogUtil.info(TAG, "handleClickEvent type = %s", type);
        if (TextUtils.equals(type, "guideBind")) {
            if (viewId == R.id.tv_btn_auth) {
                MovieJumpManager.startAuth();
                handlerGuideBindClickEvent(optional, bundle);
            }
            return;
        }
        // A missing or unknown card type is treated as single, so only the value multi selects the
        // two-order handler.
        String cardType = bundle.getString(KEY_CARD_TYPE, "");
        if (TextUtils.equals(cardType, CARD_TYPE_MULTI)) {
            LogUtil.info(TAG, "handleClickEvent currentCardType = %s", cardType);
            handleMultiOrderClickEvent(optional, bundle, viewId);
        } else {
            LogUtil.info(TAG, "handleClickEvent currentCardType = %s", cardType);
            handleSingleOrderClickEvent(optional, bundle, viewId);
        }
        // The 2x2 ids are registered for both single and multi cards, so the 2x2 handler runs
        // after either branch for those ids.
        if (viewId == R.id.view_2x2_more || viewId == R.id.tv_btn_normal_2x2_scan_code
            || viewId == R.id.btn_view_2x2_scan_code) {
            handleCard2x2OrderClickEvent(optional, bundle, viewId);
        }
    }

    /**
     * Reports the guide-bind click with area type 1. The source comes from mapping the calling
     * package through ReportConstant.SOURCE_MAP.
     */
    public final void handlerGuideBindClickEvent(Optional<BrainDataEntity> optional, Bundle bundle) {
        optional.ifPresent(entity -> {
            String callingPackage = bundle.getString("calling_package");
            String biSource = ReportConstant.SOURCE_MAP.get(callingPackage);
            String biType = CommonLibTools.getBusinessType(entity.getBusiness(), entity.getType(), entity.getDetailType());
            String cardType = MovieUtil.getCardType(entity);
            reportMovieClick(entity.getBusinessId(), biSource, biType, 1, cardType);
        });
    }

    /**
     * Handles single-card clicks from the entity's stored data rather than movieDataOptional. More
     * opens the order list, an image click only reports and refreshes, and a scan-code click calls
     * jumpTicketCode with the first order's ids.
     */
    public final void handleSingleOrderClickEvent(Optional<BrainDataEntity> optional, Bundle bundle, int viewId) {
        optional.ifPresent(entity -> {
            String callingPackage = bundle.getString("calling_package");
            String biSource = ReportConstant.SOURCE_MAP.get(callingPackage);
            String biType = CommonLibTools.getBusinessType(entity.getBusiness(), entity.getType(), entity.getDetailType());
            String cardType = MovieUtil.getCardType(entity);
            JsonUtil.jsonToBean(entity.getData(), MovieData.class)
                .map(MovieData::getMovieInfos)
                .ifPresent(movieInfos -> {
                    // With no orders nothing is reported, not even the default area-0 click.
                    if (movieInfos.size() <= 0) {
                        return;
                    }
                    MovieInfo movieInfo = movieInfos.get(0);
                    // Area types used in reporting: 1 for more, 2 for scan code, and 0 for image
                    // or unmatched clicks.
                    if (viewId == R.id.tv_btn_normal_more) {
                        LogUtil.info(TAG, "handleSingleOrderClickEvent click more");
                        MovieJumpManager.jumpOrderList(movieInfo.getChannelId());
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 1, cardType);

                        sendRefreshSingleOrderCard(entity, movieInfo.getHeadImg(), false, false);
                    } else if (viewId == R.id.iv_order_normal || viewId == R.id.iv_order_large) {
                        LogUtil.info(TAG, "handleSingleOrderClickEvent click image");
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 0, cardType);
                        // Passing show as true means a toast appears if the poster still cannot be
                        // produced; the other branches refresh silently.
                        sendRefreshSingleOrderCard(entity, movieInfo.getHeadImg(), true, false);
                    } else if (viewId == R.id.tv_btn_normal_scan_code || viewId == R.id.btn_scan_code) {
                        LogUtil.info(TAG, "handleSingleOrderClickEvent click scanCode");
                        MovieJumpManager.jumpTicketCode(movieInfo.getChannelId(), movieInfo.getAccountId(), movieInfo.getTrackNo(),
                            movieInfo.getCinemaId());
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 2, cardType);

                        sendRefreshSingleOrderCard(entity, movieInfo.getHeadImg(), false, false);
                    } else {
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 0, cardType);
                    }
                });
        });
    }

    /**
     * Multi-card counterpart. It needs at least two orders, and each scan button calls
     * jumpTicketCode with its own order's ids, while more uses the top order's channel.
     */
    public final void handleMultiOrderClickEvent(Optional<BrainDataEntity> optional, Bundle bundle,  int viewId) {
        optional.ifPresent(entity -> {
            String callingPackage = bundle.getString("calling_package");
            String biSource = ReportConstant.SOURCE_MAP.get(callingPackage);
            String biType = CommonLibTools.getBusinessType(entity.getBusiness(), entity.getType(), entity.getDetailType());
            String cardType = MovieUtil.getCardType(entity);
            JsonUtil.jsonToBean(entity.getData(), MovieData.class)
                .map(MovieData::getMovieInfos)
                .ifPresent(movieInfos -> {
                    // One order is not enough here, because both rows are read; a one-order list
                    // returns without reporting.
                    if (movieInfos.size() <= 1) {
                        return;
                    }
                    MovieInfo top = movieInfos.get(0);
                    MovieInfo bottom = movieInfos.get(1);
                    if (viewId == R.id.tv_btn_normal_more) {
                        LogUtil.info(TAG, "handleMultiOrderClickEvent click more");
                        // 前往电影订单页面
                        MovieJumpManager.jumpOrderList(top.getChannelId());
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 1, cardType);

                        // The refresh passes the top and bottom head images so that either missing
                        // poster can be rebuilt.
                        sendRefreshMultiOrderCard(entity, top.getHeadImg(), bottom.getHeadImg(), false);
                    } else if (viewId == R.id.item_movie_img_multi_top || viewId == R.id.item_movie_img_multi_bottom) {
                        LogUtil.info(TAG, "handleMultiOrderClickEvent click image");
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 0, cardType);
                        sendRefreshMultiOrderCard(entity, top.getHeadImg(), bottom.getHeadImg(), true);
                    } else if (viewId == R.id.top_btn_scan_code) {
                        // 前往电影码页
                        LogUtil.info(TAG, "handleMultiOrderClickEvent click top scanCode");
                        MovieJumpManager.jumpTicketCode(top.getChannelId(), top.getAccountId(), top.getTrackNo(),
                            top.getCinemaId());
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 2, cardType);

                        sendRefreshMultiOrderCard(entity, top.getHeadImg(), bottom.getHeadImg(), false);
                    } else if (viewId == R.id.bottom_btn_scan_code) {
                        // 前往电影码页
                        LogUtil.info(TAG, "handleMultiOrderClickEvent click top scanCode");
                        MovieJumpManager.jumpTicketCode(bottom.getChannelId(), bottom.getAccountId(),
                            bottom.getTrackNo(),
                            bottom.getCinemaId());
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 2, cardType);

                        sendRefreshMultiOrderCard(entity, top.getHeadImg(), bottom.getHeadImg(), false);
                    } else {
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 0, cardType);
                    }
                });
        });
    }

    /**
     * Handles the 2x2 ids, which exist on both card types, always from the first order. It
     * refreshes the small variant by passing is2x2Card as true, and never shows the failure toast.
     */
    public final void handleCard2x2OrderClickEvent(Optional<BrainDataEntity> optional, Bundle bundle, int viewId) {
        optional.ifPresent(entity -> {
            String callingPackage = bundle.getString("calling_package");
            String biSource = ReportConstant.SOURCE_MAP.get(callingPackage);
            String biType = CommonLibTools.getBusinessType(entity.getBusiness(), entity.getType(), entity.getDetailType());
            String cardType = MovieUtil.getCardType(entity);
            JsonUtil.jsonToBean(entity.getData(), MovieData.class)
                .map(MovieData::getMovieInfos)
                .ifPresent(movieInfos -> {
                    if (movieInfos.size() <= 0) {
                        return;
                    }
                    MovieInfo movieInfo = movieInfos.get(0);
                    if (viewId == R.id.view_2x2_more) {
                        LogUtil.info(TAG, "handle2x2OrderClickEvent click more");
                        MovieJumpManager.jumpOrderList(movieInfo.getChannelId());
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 1, cardType);
                        sendRefreshSingleOrderCard(entity, movieInfo.getHeadImg(), false, true);
                    } else if (viewId == R.id.tv_btn_normal_2x2_scan_code || viewId == R.id.btn_view_2x2_scan_code) {
                        LogUtil.info(TAG, "handle2x2OrderClickEvent click top scanCode");
                        MovieJumpManager.jumpTicketCode(movieInfo.getChannelId(), movieInfo.getAccountId(), movieInfo.getTrackNo(),
                            movieInfo.getCinemaId());
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 2, cardType);
                        sendRefreshSingleOrderCard(entity, movieInfo.getHeadImg(), false, true);
                    } else {
                        reportMovieClick(entity.getBusinessId(), biSource, biType, 0, cardType);
                    }
                });
        });
    }

    /**
     * Sends the same click to both reporting paths with a fixed provider string; only the AI
     * report also receives the card type.
     */
    public final void reportMovieClick(String bizTraceId, String source, String bizServiceId, @MovieConstant.ClickAreaType int type, String cardType) {
        MovieHiViewReportUtil.reportMovieClick(bizTraceId, source, bizServiceId, type, "maoyan");
        MovieAiReportUtils.reportMovieClick(bizTraceId, source, bizServiceId, type, "maoyan",
            cardType);
    }

    /**
     * Rebuilds the first order's poster only when isImageLoadSuc says the small variant (2x2) or
     * the normal variant is not loaded yet. The check is keyed by the string hash of the first
     * getTrackHashNo entry. A rebuilt file triggers an AppWidgetMsgEvent so the card is redrawn; a
     * still-missing file shows a toast only when show is true.
     */
    public final void sendRefreshSingleOrderCard(BrainDataEntity brainDataEntity, String imageLocalPath,
        boolean show, boolean is2x2Card) {
        // The variant names must match the ones genaraImageDescriptor uses, or the load check
        // would look at a different file.
        String displayType = is2x2Card ? "small" : DISPLAY_NORMAL;
        List<String> trackNos = MovieUtil.getTrackHashNo(brainDataEntity);
        // When the image is already loaded, nothing is posted, so no redraw happens.
        if (!MovieBitmapUtil.getInstance().isImageLoadSuc(brainDataEntity.getBusinessId(), String.valueOf(trackNos.get(0).hashCode()), displayType)) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "image load fail, imageUrl = %s", imageLocalPath);
            }
            File file =
                MovieBitmapUtil.getInstance().createLocalBitMap(brainDataEntity.getBusinessId(), imageLocalPath, String.valueOf(trackNos.get(0).hashCode()),
                    displayType, IMAGE_RADIUS_SINGLE);
            if (file.exists()) {
                LogUtil.info(TAG, "sendRefreshSingleOrderCard");
                EventBusInstance.getInstance().post(new AppWidgetMsgEvent(brainDataEntity));
            } else if (show) {
                ToastUtils.show(ContextUtils.getContext(), ContextUtils.getContext().getString(R.string.app_widget_load_image_fail));
            }
        }
    }

    /**
     * Same check and rebuild for the two multi rows, using the top and bottom variants and the
     * first two track hashes. At most one refresh event and at most one toast are produced per
     * call.
     */
    public final void sendRefreshMultiOrderCard(BrainDataEntity brainDataEntity, String topImageLocalPath, String bottomImageLocalPath,
        boolean show) {
        boolean showToast = show;
        boolean isNotLoadSuc = false;
        List<String> trackNos = MovieUtil.getTrackHashNo(brainDataEntity);
        if (!MovieBitmapUtil.getInstance().isImageLoadSuc(brainDataEntity.getBusinessId(), String.valueOf(trackNos.get(0).hashCode()), "top")) {
            LogUtil.info(TAG, "image load fail, topImageUrl = %s", topImageLocalPath);
            File file =
                MovieBitmapUtil.getInstance().createLocalBitMap(brainDataEntity.getBusinessId(), topImageLocalPath, String.valueOf(trackNos.get(0).hashCode()),
                    "top", IMAGE_RADIUS_MULTI);
            if (file.exists()) {
                LogUtil.info(TAG, "sendRefreshMultiOrderCard");
                EventBusInstance.getInstance().post(new AppWidgetMsgEvent(brainDataEntity));
                // Once a top refresh has been posted, the flag below skips the bottom check
                // entirely, and the toast is suppressed.
                showToast = false;
                isNotLoadSuc = true;
            } else if (showToast) {
                ToastUtils.show(ContextUtils.getContext(), ContextUtils.getContext().getString(R.string.app_widget_load_image_fail));
                // Clearing showToast after the first toast keeps a bottom failure from showing a
                // second one.
                showToast = false;
            }
        }
        if (!isNotLoadSuc && !MovieBitmapUtil.getInstance().isImageLoadSuc(brainDataEntity.getBusinessId(), String.valueOf(trackNos.get(1).hashCode()),
            "bottom")) {
            LogUtil.info(TAG, "image load fail, bottomImageUrl = %s", bottomImageLocalPath);
            File file = MovieBitmapUtil.getInstance().createLocalBitMap(brainDataEntity.getBusinessId(), bottomImageLocalPath,
                String.valueOf(trackNos.get(1).hashCode()), "bottom", IMAGE_RADIUS_MULTI);
            if (file.exists()) {
                LogUtil.info(TAG, "sendRefreshMultiOrderCard");
                EventBusInstance.getInstance().post(new AppWidgetMsgEvent(brainDataEntity));
            } else if (showToast) {
                ToastUtils.show(ContextUtils.getContext(), ContextUtils.getContext().getString(R.string.app_widget_load_image_fail));
            }
        }
    }

    /**
     * Adds the empty-state content and then the more footer into the same multi_card_first
     * container, so they appear in that child order.
     */
    public final void initAuthBindCardView(RemoteViews remoteViewsParent) {
        LogUtil.info(TAG, "initAuthBindCardView");
        RemoteViews authRemoteView = createAuthBindRemoteView();
        RemoteViews authBindMoreRemoteView =
            new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_empty_more);
        remoteViewsParent.addView(R.id.multi_card_first, authRemoteView);
        remoteViewsParent.addView(R.id.multi_card_first, authBindMoreRemoteView);
    }

    /**
     * Builds descriptors from the non-null orders. One order gives single normal and large
     * layouts; two or more give multi layouts showing only the first two. Any non-empty list then
     * adds the 1x2, normal 2x2 and large 2x2 views. That makes five descriptors for one or more
     * orders, and none for an empty list.
     */
    public final void initMovieCardView(ArrayList<RemoteViewsDescriptor> remoteViewsList, String curPosition, List<MovieInfo> movieInfoList) {
        if (movieInfoList.size() == 1 && movieInfoList.get(0) != null) {
            currentCardType = CARD_TYPE_SINGLE;
            MovieInfo movieInfo = movieInfoList.get(0);
            // The location line is hall then position when a hall name exists, for example Hall 3
            // | Central; otherwise it is the position alone.
            String spaceForm = curPosition;
            if (!TextUtils.isEmpty(movieInfo.getHallName())) {
                spaceForm = movieInfo.getHallName() + " | " + curPosition;
            }
            RemoteViews normalLayout = createSingleOrderNormalRemoteView(spaceForm, movieInfo);
            RemoteViews largeLayout = createSingleOrderLargeRemoteView(spaceForm, movieInfo);
            remoteViewsList.add(new RemoteViewsDescriptor(normalLayout, DISPLAY_NORMAL));
            remoteViewsList.add(new RemoteViewsDescriptor(largeLayout, DISPLAY_LARGE));
            setCapsuleData(normalLayout);
            setCapsuleData(largeLayout);
        }

        if (movieInfoList.size() > 1) {
            currentCardType = CARD_TYPE_MULTI;
            MovieInfo topMovieInfo = movieInfoList.get(0);
            RemoteViews multiNormalRemoteViews =
                new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.app_widget_multi_container);
            multiNormalRemoteViews.setViewVisibility(R.id.multi_card_more, View.VISIBLE);
            multiNormalRemoteViews.addView(R.id.multi_card_content, createMultiTopRemoteView(topMovieInfo, DISPLAY_NORMAL));
            multiNormalRemoteViews.addView(R.id.multi_card_content, createMultiBottomRemoteView(movieInfoList.get(1), DISPLAY_NORMAL));

            // 大卡
            RemoteViews multiLargeRemoteViews =
                new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.app_widget_multi_container);
            multiLargeRemoteViews.setViewVisibility(R.id.multi_card_more, View.VISIBLE);
            multiLargeRemoteViews.addView(R.id.multi_card_content, createMultiTopRemoteView(topMovieInfo, DISPLAY_LARGE));
            multiLargeRemoteViews.addView(R.id.multi_card_content, createMultiBottomRemoteView(movieInfoList.get(1), DISPLAY_LARGE));

            // An empty merchant name falls back to the default merchant string, so the title
            // always has a prefix before the ▪ separator.
            String merchantName = TextUtils.isEmpty(topMovieInfo.getMerchantName())
                ? ContextUtils.getContext().getString(R.string.movie_default_merchant) : topMovieInfo.getMerchantName();
            String spaceForm = curPosition;
            if (!TextUtils.isEmpty(topMovieInfo.getHallName())) {
                spaceForm = topMovieInfo.getHallName() + " | " + curPosition;
            }
            // The title's scan-code label and arrow are shown only when the first two orders share
            // a channel id.
            multiNormalRemoteViews.addView(R.id.multi_card_first, createTitleRemoteView(merchantName + " ▪ " + spaceForm,
                TextUtils.equals(topMovieInfo.getChannelId(), movieInfoList.get(1).getChannelId())));
            multiLargeRemoteViews.addView(R.id.multi_card_first, createTitleRemoteView(merchantName + " ▪ " + spaceForm,
                TextUtils.equals(topMovieInfo.getChannelId(), movieInfoList.get(1).getChannelId())));
            remoteViewsList.add(new RemoteViewsDescriptor(multiNormalRemoteViews, DISPLAY_NORMAL));
            remoteViewsList.add(new RemoteViewsDescriptor(multiLargeRemoteViews, DISPLAY_LARGE));
            setCapsuleData(multiNormalRemoteViews);
            setCapsuleData(multiLargeRemoteViews);
        }

        if (movieInfoList.size() > 0 && movieInfoList.get(0) != null) {
            MovieInfo movieInfo = movieInfoList.get(0);
            RemoteViews normal1x2Layout = createSingleCarRemoteView(movieInfo);
            remoteViewsList.add(new RemoteViewsDescriptor(normal1x2Layout, DISPLAY_NORMAL_1X2));
            RemoteViews normal2x2Layout = createSingleOrderNormalRemoteView2x2(movieInfo);
            // The large 2x2 view comes from the same builder as the normal one, so the two are
            // identical in content.
            RemoteViews large2x2Layout = createSingleOrderNormalRemoteView2x2(movieInfo);
            remoteViewsList.add(new RemoteViewsDescriptor(normal2x2Layout, DISPLAY_NORMAL_2X2));
            remoteViewsList.add(new RemoteViewsDescriptor(large2x2Layout, DISPLAY_LARGE_2X2));
        }
    }

    /**
     * Builds the 1x2 layout from the first order: the title from the name template, the formatted
     * start date, the start-end range and the merchant name, with no seat or poster text.
     */
    public final RemoteViews createSingleCarRemoteView(MovieInfo movieInfo) {
        RemoteViews innerRemoteViews =
            new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_normal_1x2);
        innerRemoteViews.setTextViewText(R.id.tv_order_title,
            ContextUtils.getContext().getString(R.string.movie_order_title_1x2, movieInfo.getMovieName()));
        // 展示时间
        String formatDate = MovieUtil.getFormatDate(movieInfo.getStartTime());
        innerRemoteViews.setTextViewText(R.id.tv_order_time, formatDate);
        // 展示时间段
        String movieTimeSpanSize = getMovieTimeSpanSize(movieInfo);
        innerRemoteViews.setTextViewText(R.id.tv_order_time_span, movieTimeSpanSize);

        // 展示预约影院
        String merchantName = movieInfo.getMerchantName();
        innerRemoteViews.setTextViewText(R.id.tv_order_location, merchantName);
        return innerRemoteViews;
    }

    /**
     * Builds the multi-card header. The more label always holds the scan-code string, and
     * isShowMore hides or shows the label and its arrow together.
     */
    public final RemoteViews createTitleRemoteView(String title, boolean isShowMore) {
        LogUtil.info(TAG, "createTitleRemoteView");
        RemoteViews remoteViewsTitle = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_header);
        remoteViewsTitle.setTextViewText(R.id.title_text, title);
        remoteViewsTitle.setTextViewText(R.id.title_more, ContextUtils.getContext().getString(R.string.movie_app_widget_scan_code));
        setRemoteViewTitleArrowIconIsBold(remoteViewsTitle, R.id.title_more_icon);
        remoteViewsTitle.setViewVisibility(R.id.title_more_icon, isShowMore ? View.VISIBLE : View.GONE);
        remoteViewsTitle.setViewVisibility(R.id.title_more, isShowMore ? View.VISIBLE : View.GONE);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "title = %s, more = %s", title, ContextUtils.getContext().getString(R.string.movie_app_widget_scan_code));
        }
        return remoteViewsTitle;
    }

    /**
     * Builds the single-card header, choosing the large header layout only for DISPLAY_LARGE and
     * the normal one for anything else.
     */
    public final RemoteViews createTitleSingleRemoteView(String title, String cardType) {
        LogUtil.info(TAG, "createTitleSingleRemoteView");
        RemoteViews remoteViewsTitle =
            new RemoteViews(ContextUtils.getContext().getPackageName(),
                DISPLAY_LARGE.equals(cardType) ? R.layout.widget_app_ai_card_header_large : R.layout.widget_app_ai_card_header_normal);
        setRemoteViewTitleArrowIconIsBold(remoteViewsTitle, R.id.title_more_icon);
        remoteViewsTitle.setTextViewText(R.id.store_name, title);
        remoteViewsTitle.setTextViewText(R.id.title_more, ContextUtils.getContext().getString(R.string.movie_app_widget_scan_code));
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "title = %s, more = %s", title, ContextUtils.getContext().getString(R.string.movie_app_widget_scan_code));
        }
        return remoteViewsTitle;
    }

    public final RemoteViews createAuthBindRemoteView() {
        return new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_empty);
    }

    /**
     * Fills the normal single-order content, then wraps it in the shared multi container, adding
     * the content first and the header second into multi_card_first. The curPosition argument
     * receives the combined hall and position text from initMovieCardView.
     */
    public final RemoteViews createSingleOrderNormalRemoteView(String curPosition, MovieInfo movieInfo) {
        LogUtil.info(TAG, "createSingleOrderRemoteView");
        RemoteViews singleOrderRemoteView =
            new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_list_normal);
        setBtnTextColor(singleOrderRemoteView, R.id.tv_scan_code_text);

        // 展示时间
        String formatDate = MovieUtil.getFormatDate(movieInfo.getStartTime());
        singleOrderRemoteView.setTextViewText(R.id.tv_order_time_normal, formatDate);
        // 展示时间段
        String movieTimeSpanSize = getMovieTimeSpanSize(movieInfo);
        singleOrderRemoteView.setTextViewText(R.id.tv_order_time_span_normal, movieTimeSpanSize);

        // 展示预约座位
        StringBuilder seatText = getMovieSeatNo(movieInfo);
        singleOrderRemoteView.setTextViewText(R.id.tv_order_seat, seatText);

        // 展示电影名称
        singleOrderRemoteView.setTextViewText(R.id.normal_tv_title, ContextUtils.getContext()
            .getString(R.string.movie_order_title_1x2, movieInfo.getMovieName()));

        // 展示电影影厅 | 电影院位置
        singleOrderRemoteView.setTextViewText(R.id.tv_order_hall_position_normal, curPosition);
        // The image view initially shows a bold or non-bold placeholder drawable that matches the
        // text weight; genaraImageDescriptor later binds the poster URI to the same id.
        singleOrderRemoteView.setImageViewResource(R.id.iv_order_normal,
            IaUtils.isTextBold() ? R.drawable.ic_order_more_text_bold : R.drawable.ic_order_more_text_unbold);
        RemoteViews singleOrderHuawRemoteView =
            new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.app_widget_multi_container);
        singleOrderHuawRemoteView.addView(R.id.multi_card_first, singleOrderRemoteView);
        singleOrderHuawRemoteView.addView(R.id.multi_card_first,

            // 创建预约界面的title
            createTitleSingleRemoteView(movieInfo.getMerchantName(), DISPLAY_NORMAL));
        return singleOrderHuawRemoteView;
    }

    /**
     * Recolors the scan-code button text by theme. A null view or a MAGIC_SDK_INT below 35 leaves
     * it unchanged. Any exception from the theme queries is logged and swallowed, so the card
     * still builds with the layout's default color.
     */
    private void setBtnTextColor(RemoteViews remoteViews, int viewId) {
        if (remoteViews == null) {
            LogUtil.error(TAG, "setBtnTextColor remoteViews is null");
            return;
        }
        if (com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT < 35) {
            return;
        }
        try {
            // When the theme type is not 1 and transparent mode is on, a fixed pickup-button color
            // is applied and the theme lookup below is skipped.
            if (IaUtils.getThemeTypeSafe() != 1 && RomUtil.isInTransparentMode()) {
                remoteViews.setTextColor(viewId, ContextUtils.getContext().getColor(R.color.order_pickup_button_text_color));
                return;
            }
            boolean colorExist = ResourcesEx.isColorInThemes(ContextUtils.getContext().getResources(), R.color.magic_btn_fg_color_primary_with_bg);
            LogUtil.info(TAG, "setBtnTextColor colorExist : " + colorExist);
            // The primary-button color is set explicitly only for theme type 1, and only when
            // isColorInThemes reports that the theme does not already provide it.
            if (!colorExist && IaUtils.getThemeTypeSafe() == 1) {
                remoteViews.setTextColor(viewId, ContextUtils.getContext().getColor(R.color.magic_btn_fg_color_primary_with_bg));
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "setBtnTextColor exception");
        }
    }

    /**
     * Builds the 2x2 card: the content sits in the 2x2 container followed by a separate header
     * holding the merchant name. The range text uses the sized span overload with
     * END_TIME_TEXT_SIZE_MULTI, converted from dp to px.
     */
    public final RemoteViews createSingleOrderNormalRemoteView2x2(MovieInfo movieInfo) {
        LogUtil.info(TAG, "createSingleOrderNormalRemoteView2x2");
        RemoteViews singleOrderRemoteView =
            new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_list_normal_2x2);
        // 展示电影名称
        singleOrderRemoteView.setTextViewText(R.id.tv_2x2_order_title, ContextUtils.getContext()
            .getString(R.string.movie_order_title_1x2, movieInfo.getMovieName()));

        singleOrderRemoteView.setTextViewText(R.id.tv_2x2_order_time_span,
            getMovieTimeSpanSize(movieInfo, END_TIME_TEXT_SIZE_MULTI));
        // 展示时间
        String formatDate = MovieUtil.getFormatDate(movieInfo.getStartTime());
        singleOrderRemoteView.setTextViewText(R.id.tv_2x2_order_time, formatDate);
        singleOrderRemoteView.setImageViewResource(R.id.iv_order_2x2,
            IaUtils.isTextBold() ? R.drawable.ic_order_more_text_bold_2x2 : R.drawable.ic_order_more_text_unbold_2x2);
        // 展示电影院
        RemoteViews singleOrderHuawRemoteView =
            new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.app_widget_multi_container_2x2);
        singleOrderHuawRemoteView.addView(R.id.multi_card_2x2, singleOrderRemoteView);
        RemoteViews titleView =
            new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_header_normal_2x2);

        // 展示电影院信息
        titleView.setTextViewText(R.id.store_name_2x2, movieInfo.getMerchantName());
        titleView.setImageViewResource(R.id.title_more_icon,
            IaUtils.isTextBold() ? R.drawable.ic_order_more_bold : R.drawable.ic_order_more_unbold);
        singleOrderHuawRemoteView.addView(R.id.multi_card_2x2, titleView);
        return singleOrderHuawRemoteView;
    }

    /**
     * Large counterpart of createSingleOrderNormalRemoteView, with the same fields, large view ids
     * and the large header layout.
     */
    public final RemoteViews createSingleOrderLargeRemoteView(String curPosition, MovieInfo movieInfo) {
        LogUtil.info(TAG, "createSingleOrderLargeRemoteView");
        RemoteViews singleOrderRemoteView =
            new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_list_large);
        setBtnTextColor(singleOrderRemoteView, R.id.tv_scan_code_text);
        // 展示时间
        String formatDate = MovieUtil.getFormatDate(movieInfo.getStartTime());
        singleOrderRemoteView.setTextViewText(R.id.tv_order_time_large, formatDate);
        // 展示时间段
        String startToEnd = getMovieTimeSpanSize(movieInfo);
        singleOrderRemoteView.setTextViewText(R.id.tv_order_time_span_large, startToEnd);

        // 展示电影名称
        singleOrderRemoteView.setTextViewText(R.id.large_tv_title, ContextUtils.getContext()
            .getString(R.string.movie_order_title_1x2, movieInfo.getMovieName()));

        // 展示预约座位
        StringBuilder seatText = getMovieSeatNo(movieInfo);
        singleOrderRemoteView.setTextViewText(R.id.tv_order_seat, seatText);

        // 展示电影影厅和电影院位置
        singleOrderRemoteView.setTextViewText(R.id.tv_order_hall_position_large, curPosition);
        singleOrderRemoteView.setImageViewResource(R.id.iv_order_large,
            IaUtils.isTextBold() ? R.drawable.ic_order_more_text_bold : R.drawable.ic_order_more_text_unbold);

        RemoteViews singleOrderHuaRemoteView =
            new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.app_widget_multi_container);
        singleOrderHuaRemoteView.addView(R.id.multi_card_first, singleOrderRemoteView);
        singleOrderHuaRemoteView.addView(R.id.multi_card_first,

            // 创建预约界面的title
            createTitleSingleRemoteView(movieInfo.getMerchantName(), DISPLAY_LARGE));
        return singleOrderHuaRemoteView;
    }

    /**
     * Fills the upper multi row with title, date, seats and the start time alone; the poster id
     * gets a placeholder until its URI is bound.
     */
    public final RemoteViews createMultiTopRemoteView(MovieInfo movieInfo, String cardType) {
        LogUtil.info(TAG, "createMultiTopRemoteView");
        RemoteViews topRemoteViews;
        if (DISPLAY_LARGE.equals(cardType)) {
            topRemoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_list_top_large);
        } else {
            topRemoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_list_top_normal);
        }

        // 上半部分插图
        topRemoteViews.setTextViewText(R.id.up_item_movie_title, ContextUtils.getContext()
            .getString(R.string.movie_order_title_1x2, movieInfo.getMovieName()));
        topRemoteViews.setImageViewResource(R.id.item_movie_img_multi_top,
            IaUtils.isTextBold() ? R.drawable.ic_order_more_text_bold_large : R.drawable.ic_order_more_text_unbold_large);

        // 展示时间
        String formatDate = MovieUtil.getFormatDate(movieInfo.getStartTime());
        topRemoteViews.setTextViewText(R.id.up_item_movie_date, formatDate);
        // 展示预约座位
        StringBuilder seatText = getMovieSeatNo(movieInfo);
        topRemoteViews.setTextViewText(R.id.up_item_tv_order_seat_multi, seatText);
        String startTime = DateFormatUtil.timeFormatHm(movieInfo.getStartTime());
        topRemoteViews.setTextViewText(R.id.up_item_movie_time, startTime);
        return topRemoteViews;
    }

    /**
     * Fills the lower multi row. Only this row holds tv_scan_code_text, so only it gets
     * setBtnTextColor, in both sizes.
     */
    public final RemoteViews createMultiBottomRemoteView(MovieInfo movieInfo, String cardType) {
        LogUtil.info(TAG, "createMultiBottomRemoteView");
        RemoteViews bottomRemoteViews;
        if (DISPLAY_LARGE.equals(cardType)) {
            bottomRemoteViews =
                new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_list_bottom_large);
            setBtnTextColor(bottomRemoteViews, R.id.tv_scan_code_text);
        } else {
            bottomRemoteViews =
                new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_app_ai_card_list_bottom_normal);
            setBtnTextColor(bottomRemoteViews, R.id.tv_scan_code_text);
        }

        bottomRemoteViews.setImageViewResource(R.id.item_movie_img_multi_bottom,
            IaUtils.isTextBold() ? R.drawable.ic_order_more_text_bold_large : R.drawable.ic_order_more_text_unbold_large);
        bottomRemoteViews.setTextViewText(R.id.item_movie_title, ContextUtils.getContext()
            .getString(R.string.movie_order_title_1x2, movieInfo.getMovieName()));

        // 展示时间
        String formatDate = MovieUtil.getFormatDate(movieInfo.getStartTime());
        bottomRemoteViews.setTextViewText(R.id.item_movie_date, formatDate);

        String startTime = DateFormatUtil.timeFormatHm(movieInfo.getStartTime());
        bottomRemoteViews.setTextViewText(R.id.item_movie_time, startTime);

        // 展示预约座位
        StringBuilder seatText = getMovieSeatNo(movieInfo);
        bottomRemoteViews.setTextViewText(R.id.tv_order_seat, seatText);
        return bottomRemoteViews;
    }

    /**
     * Every click intent carries businessId, viewId and card type as parameters, with the view id
     * also used as the event resource; handleClickEvent later reads viewId and KEY_CARD_TYPE back
     * from its Bundle.
     */
    public final void addClickPendingIntent(List<ClickPendingIntent> shortcutPendingIntentList, int viewId,
        String currentCardType) {
        shortcutPendingIntentList.add(ClickPendingIntent.newBuilder().putParamString("businessId", businessId)
            .putParamInt("viewId", viewId).putParamString(KEY_CARD_TYPE, currentCardType).setEventResId(viewId)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK").setComponent(getWidgetComponent())
            .build());
    }

    /**
     * Formats start and end with timeFormatHm into the start-end pattern, without any span
     * styling.
     */
    public final String getMovieTimeSpanSize(MovieInfo movieInfo) {
        return String.format(Locale.ENGLISH, START_TO_END,
            DateFormatUtil.timeFormatHm(movieInfo.getStartTime()),
            DateFormatUtil.timeFormatHm(movieInfo.getEndTime()));
    }

    /**
     * Same range as the plain overload, but resizes characters 5 up to 11 to the given dp size.
     * With two five-character times such as 19:30-21:45, the span covers -21:45. A string shorter
     * than 11 characters makes setSpan throw IndexOutOfBoundsException.
     */
    public final SpannableString getMovieTimeSpanSize(MovieInfo movieInfo, int size) {
        String startToEnd = String.format(Locale.ENGLISH, START_TO_END,
            DateFormatUtil.timeFormatHm(movieInfo.getStartTime()),
            DateFormatUtil.timeFormatHm(movieInfo.getEndTime()));
        SpannableString spannableString = new SpannableString(startToEnd);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonLibTools.dp2px(size));
        spannableString.setSpan(absoluteSizeSpan, END_TIME_START_INDEX,
            END_TIME_END_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Formats a seat list into display text, returning an empty builder for a null or empty value.
     * Each entry must have row and number parts around ':', because both parts are read.
     */
    public static StringBuilder getMovieSeatNo(MovieInfo movieInfo) {
        StringBuilder seatText = new StringBuilder();
        String seatNo = movieInfo.getSeatNo();
        LogUtil.info(TAG, "seatNo");
        if (TextUtils.isEmpty(seatNo)) {
            LogUtil.info(TAG, "seat no is empty");
            return seatText;
        }

        // seatNo 形如 x:y|x:y，每两个座位拼接为一组
        String[] split1 = seatNo.split("\\|");
        // Trace for 3:5|3:6|4:1, which gives three entries. At i=0 the pair 3:5 and 3:6 is
        // appended, and because 0 < 3-2 an empty seat_more separator follows. At i=2 the last
        // entry is appended alone.
        for (int i = 0; i < split1.length; i += SEAT_INDEX) {
            String[] split2 = split1[i].split(SINGLE_SPLIT_SEAT_NO);
            LogUtil.info(TAG, "split1: %s, %s", split2[0], split2[1]);
            String text = ContextUtils.getContext().getString(R.string.movie_app_widget_seat, split2[0], split2[1]);
            // An entry with a following partner is paired through the seat_more template; the
            // final odd entry is appended by itself.
            if (i != split1.length - 1) {
                String[] split3 =  split1[i + 1].split(SINGLE_SPLIT_SEAT_NO);
                seatText.append(ContextUtils.getContext().getString(R.string.movie_app_widget_seat_more,
                    text, ContextUtils.getContext().getString(R.string.movie_app_widget_seat, split3[0], split3[1])));
                // The empty separator is added only when more entries remain after this pair, so
                // for exactly two seats none is appended.
                if (i < split1.length - SEAT_INDEX) {
                    seatText.append(ContextUtils.getContext().getString(R.string.movie_app_widget_seat_more, "", ""));
                }
            } else {
                seatText.append(text);
            }
        }
        return seatText;
    }

    /**
     * Returns card metadata. The icon entry is always present; a null entity returns only that
     * entry. Otherwise it adds fixed reporting fields, the card type, a JSON content string with
     * the channel package names, and the size-support flags.
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity entity) {
        HashMap<String, String> extras = new HashMap<>();
        JsonObject json = new JsonObject();
        json.addProperty("type", CARD_ICON_TYPE_RESOURCE_ID);
        json.addProperty("icon", R.drawable.ic_launcher);
        extras.put(CARD_ICON, json.toString());
        // Everything after this point dereferences the entity, so a null entity gets only the icon
        // entry.
        if (entity == null) {
            return extras;
        }
        extras.put("intentId", "intent.BUY_MOVIE_TICKETS");
        extras.put("report_sessionID", "movie_" + entity.getBusinessId());
        extras.put("report_traceUID", entity.getBusinessId());
        extras.put("report_provider", "maoyan");
        extras.put("report_serviceUID", "unknown");
        extras.put("report_cardType", MovieUtil.getCardType(entity));
        extras.put("report_isOperCard", "0");
        extras.put("report_isAuth", "unknown");
        extras.put("report_appPackageName", "com.hihonor.assistant");
        extras.put("report_pageName", "unknown");
        extras.put("booth", String.valueOf(11));

        // 拼接订单渠道对应的应用包名
        String appPackageNames = JsonUtil.jsonToBean(entity.getData(), MovieData.class).map(MovieData::getMovieInfos)
            .filter(moveInfos -> !moveInfos.isEmpty())
            .map(moveInfos -> {
                // Concatenates the mapped names with a ';' after each, skipping channels that map
                // to an empty string. Two known channels give a;b; with a trailing separator; no
                // data or an empty list gives an empty string.
                StringBuilder appPackageNamesTemp = new StringBuilder();
                for (MovieInfo movieInfo : moveInfos) {
                    String packageName = getAppPackageName(movieInfo.getChannelId());
                    if (!TextUtils.isEmpty(packageName)) {
                        appPackageNamesTemp.append(packageName).append(";");
                    }
                }
                return appPackageNamesTemp.toString();
            }).orElse("");
        JsonObject appWidgetInfo = new JsonObject();
        appWidgetInfo.addProperty("bizRepoNotifySrc", "push");
        appWidgetInfo.addProperty("provider", "maoyan");
        appWidgetInfo.addProperty("appPackageName", appPackageNames);
        extras.put("reportHAOperateContent", appWidgetInfo.toString());
        // The bind-phone business id gets size support 1, and all other ids get 3.
        if ("businessId-movieBusiness-bindPhone".equals(entity.getBusinessId())) {
            extras.put("cardSizeSupport", String.valueOf(1));
        } else {
            extras.put("cardSizeSupport", String.valueOf(3));
        }
        extras.put("optimizeCardSize", String.valueOf(1));
        LogUtil.info(TAG, "reportCardExposed called with businessId：%s report_cardType：%s",
            entity.getBusinessId(), MovieUtil.getCardType(entity));
        return extras;
    }

    /**
     * Picks the bold or non-bold arrow drawable to match IaUtils.isTextBold, so the arrow weight
     * follows the text weight.
     */
    public final void setRemoteViewTitleArrowIconIsBold(RemoteViews innerRemoteViews, int id) {
        innerRemoteViews.setImageViewResource(id, IaUtils.isTextBold() ? R.drawable.ic_font_more_bold : R.drawable.ic_font_more_unbold);
    }

    /**
     * Maps a channel id to the package string used in the reporting content. Unknown ids return an
     * empty string, and 30000 and 70001 share one value. A null id throws NullPointerException,
     * because a string switch dereferences its argument.
     */
    public final String getAppPackageName(String channelId) {
        switch (channelId) {
            case "1":
                return "com.sankuai.movie";
            case "3":
                return "com.sankuai.meituan";
            case "4":
                return "maoyan_browser";
            case "6":
                return "com.dianping.v1";
            case "30000":
            case "70001":
                return "com.tencent.mm";
            default:
                return "";
        }
    }
}
