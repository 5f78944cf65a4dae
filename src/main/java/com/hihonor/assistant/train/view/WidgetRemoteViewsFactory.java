/*
 * Builds the RemoteViews content for a train-trip widget card in four forms: a 2x2 card, a 1x2
 * card, and two 2x4 cards that share one layout, one for full trip data and one for trips lacking
 * a destination or arrival time. The entry point first stores a reminder label in mReferenceText,
 * which the 2x2 and 2x4 builders read later, then routes by size description and, for other sizes,
 * by destination state. Before a 2x4 card is built, a short capsule text from getYOYOCapsule is
 * stored on the TrainManager singleton. Each builder parses the entity data with a
 * TrainDataParser, fills station, time, seat and wicket text, lets the card type swap title,
 * capsule and wicket views, and lets a refund, rebook or outage status override the status area
 * last. Language helpers then adjust the mark image, its opacity and text margins for Uyghur,
 * non-Chinese and Tibetan locales.
 */
package com.hihonor.assistant.train.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainDataParser;
import com.hihonor.assistant.train.utils.TrainDateFormatUtil;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 出行小部件
 */
public class WidgetRemoteViewsFactory extends BaseRemoteViewsFactory {
    public static final String TAG = "WidgetRemoteViewsFactory";

    /**
     * 重点提醒/普通提醒文案
     */
    public String mReferenceText = "";

    /**
     * 生成出行卡片视图
     */
    @Override
    public Optional<RemoteViews> realGenerateRemoteViews(BrainDataEntity entity, String type,
        String sizeDescribe) {
        LogUtil.info(TAG, "realGenerateRemoteViews in! type: " + type + ", sizeDescribe： " + sizeDescribe);
        // The smsType picks which reminder label goes into mReferenceText. The field lives on the
        // instance and is read by the 2x2 and 2x4 builders when they fill the extended mark, so it
        // is reset here on every call before any builder runs. Any smsType other than
        // TRAIN_USER_ADD gets the second string resource.
        if (TextUtils.equals(JsonUtil.getString(entity.getData(), "smsType"), "TRAIN_USER_ADD")) {
            mReferenceText = ContextUtils.getContext().getString(2131823012);
        } else {
            mReferenceText = ContextUtils.getContext().getString(2131823014);
        }
        // Size descriptions are checked before the type. normal_2x2 and normal_1x2 return at once,
        // so those cards skip the capsule update and the trailing Uyghur call below.
        // generateIntact2x2 and generateCarLife1x2 set the Uyghur image themselves, the latter
        // with its car-life variant.
        if ("normal_2x2".equals(sizeDescribe)) {
            remoteViews = generateIntact2x2(entity, sizeDescribe);
            return remoteViews;
        }
        if ("normal_1x2".equals(sizeDescribe)) {
            remoteViews = generateCarLife1x2(entity, sizeDescribe);
            return remoteViews;
        }
        // Only the 2x4 path reaches this line. The capsule text is built from the same entity,
        // with the destination state passed as the card version, and is stored on the TrainManager
        // singleton.
        TrainManager.getInstance()
            .setUnAuthCapContent(getYOYOCapsule(ContextUtils.getContext(), entity, type));
        LogUtil.info(TAG, "type " + type);
        // The destination state selects the 2x4 builder. destTimeMiss, destMiss and
        // destinationMiss all share the no-destination card, and intact gets the full card. Any
        // other value builds nothing here and leaves the inherited remoteViews field holding
        // whatever it already held.
        switch (type) {
            case "destTimeMiss":
            case "destMiss":
            case "destinationMiss":
                remoteViews = generateNoDest2x4(entity, sizeDescribe);
                break;
            case "intact":
                remoteViews = generateIntact2x4(entity, sizeDescribe);
                break;
            default:
                break;
        }

        // The Uyghur mark image is set only when a view is present, and always with the
        // non-car-life image, because only 2x4 cards reach this point.
        if (remoteViews.isPresent()) {
            setUighurImageView(remoteViews.get());
        }
        return remoteViews;
    }

    /**
     * getYOYOCapsule 胶囊提示
     *
     * @param context ContextUtils.getContext()
     * @param entity entity
     * @param destinationState 卡片版本
     * @return 文案提示
     */
    public final String getYOYOCapsule(Context context, BrainDataEntity entity, String destinationState) {
        // The capsule starts as a big/small pair: the train number and the departure date
        // formatted without a weekday. The type switch below replaces one or both parts. The parts
        // are joined with one space only when the small part is non-empty.
        TrainDataParser dataParser = TrainDataParser.newTrainDataParser(entity.getData());
        String valueBig = dataParser.getTrainNo();
        String valueSmall = TrainDateFormatUtil.getFormatDateNoWeekDay(dataParser.getCardDepartDateTime());
        // 小胶囊
        adapterStationName(dataParser.getCardDepartStation());
        // dt is the destination name with one trailing 站 removed by adapterStationName. The
        // arrival-related capsule texts below use it.
        String dt = adapterStationName(dataParser.getCardDestStation());

        // 有检票口显示检票口
        String wicket = dataParser.getWicket();
        // An empty wicket, or one equal to the string the other builders use as their
        // missing-wicket placeholder, is replaced by a different string resource for the capsule.
        if (TextUtils.isEmpty(wicket) || TextUtils.equals(wicket,
            ContextUtils.getContext().getString(2131823125))) {
            wicket = ContextUtils.getContext().getString(2131823096);
        }

        // The seat text follows getSeatCapContent's rule: one seat, two seats joined by a comma,
        // or the first seat plus a counted remainder.
        String seatSize = getSeatCapContent(dataParser.getCardSeat());
        String detailType = entity.getDetailType();
        String status = "";
        // Refund, rebook and outage details take priority over every card type. Each one formats
        // its own string resource with the train number and returns before the type switch is
        // reached. Any other detail type leaves status empty and falls through.
        if ("refund".equals(detailType)) {
            status = String.format(Locale.ROOT,
                ContextUtils.getContext().getString(2131823005), dataParser.getTrainNo());
        } else if ("rebook".equals(detailType)) {
            status = String.format(Locale.ROOT,
                ContextUtils.getContext().getString(2131823006), dataParser.getTrainNo());
        } else if ("outage".equals(detailType)) {
            status = String.format(Locale.ROOT,
                ContextUtils.getContext().getString(2131823004), dataParser.getTrainNo());
        }
        if (!TextUtils.isEmpty(status)) {
            return status;
        }
        // Waiting and check-in types show only the wicket. comingtrainstation shows a fixed label
        // followed by the station. arrivetrainstation shows the station followed by a fixed label.
        // checkticketend shows only the seat text. buyticket and ticketinfo keep the train number
        // and date. Any unlisted type shows a single fixed string resource.
        switch (entity.getType()) {
            case "wait":
            case "checkticketstart":
            case "suggestgolow":
            case "suggestgohigh":
                valueBig = wicket;
                valueSmall = "";
                break;
            case "comingtrainstation":
                valueBig = context.getString(2131823028);
                valueSmall = dt;
                break;
            case "arrivetrainstation":
                valueBig = dt;
                valueSmall = context.getString(2131822973);
                break;
            case "checkticketend":
                valueBig = seatSize;
                valueSmall = "";
                break;
            case "buyticket":
            case "ticketinfo":
                break;
            case "ontheway":
                // destTimeMiss is not excluded here. An ontheway card in that state still formats
                // the arrival time and destination into the string resource. Only destinationMiss
                // and destMiss fall back to the bare destination name.
                if (!TextUtils.equals(destinationState, "destinationMiss") && !TextUtils.equals(
                    destinationState, "destMiss")) {
                    String destStation = dt;
                    String stayTime = dataParser.getCardDestTime();
                    valueSmall = "";
                    valueBig = String.format(Locale.ROOT,
                        ContextUtils.getContext().getString(2131823003), stayTime, destStation);
                    break;
                } else {
                    valueBig = dt;
                    valueSmall = "";
                    break;
                }
            default:
                valueBig = context.getString(2131822658);
                valueSmall = "";
                break;
        }
        // Example: arrivetrainstation with destination A站 gives dt = A. valueBig is then A and
        // valueSmall is the fixed resource text, so the result is A, a space, then that text. A
        // wait card clears valueSmall, so only the wicket is returned.
        if (!TextUtils.isEmpty(valueSmall)) {
            return valueBig + " " + valueSmall;
        }
        return valueBig;
    }

    /**
     * 生成2*2出行卡片视图
     *
     * @param entity 入参
     * @param sizeDescribe 尺寸描述
     * @return 出行卡片视图
     */
    private Optional<RemoteViews> generateIntact2x2(BrainDataEntity entity, String sizeDescribe) {
        LogUtil.info(TAG, "generateIntact2x2 in");
        RemoteViews intact2x2;
        // isNotice starts true. Every branch below clears it except the suggest types and the
        // binding-guide branch. It later decides whether the extended mark shows mReferenceText or
        // a fixed string resource.
        boolean isNotice = true;
        TrainDataParser parser = TrainDataParser.newTrainDataParser(entity.getData());
        String type = entity.getType();
        // Waiting and check-start cards use a different layout from every other type. Only that
        // layout gets the reduced-opacity mark image for locales whose language tag lacks zh.
        if ("wait".equals(type) || "checkticketstart".equals(type)) {
            intact2x2 = new RemoteViews(ContextUtils.getContext().getPackageName(), 2131494018);
            setTrainImgOpacity(intact2x2);
        } else {
            intact2x2 = new RemoteViews(ContextUtils.getContext().getPackageName(), 2131494017);
        }
        // 标题
        intact2x2.setTextViewText(2131298986, parser.getCardTitleFor2x2());
        // 发车站名称
        intact2x2.setTextViewText(2131298966, parser.getCardDepartStation());
        // 发车时间
        intact2x2.setTextViewText(2131298967, parser.getCardDepartTime());
        // 停运展示 退改后展示文案
        String trainStatus = TrainUtil.isCancelTrain(entity.getDetailType());

        // 座位
        parseSite(intact2x2, parser.getCardSeat(), sizeDescribe);
        // The first matching branch wins. The travel and ticket types get the binding guide only
        // while the bind switch reads "1". With the switch off they fall through to the final
        // else, where isNotice becomes false. Example: travel24h with the switch on shows the
        // guide and keeps mReferenceText.
        if ("suggestgolow".equals(type) || "suggestgohigh".equals(type)
            || "suggestnorest".equals(type)) {
            isNotice = true;
        } else if (("travel1d".equals(type) || "travel24h".equals(type)
            || "ticketinfo".equals(type) || "buyticket".equals(type)
            || "travel15d".equals(type)
            || "travel48h".equals(type)) && isTrainBindSwitchOpen()) {
            extractedGuidedBinding(intact2x2);
        } else if ("wait".equals(type)) {
            // 候车检票口
            extractedWait(parser, intact2x2);
            isNotice = false;
        } else if ("checkticketstart".equals(type)) {
            // 放票检票口
            extractedCheckStart(parser, intact2x2);
            isNotice = false;
        } else if ("checkticketend".equals(type)) {
            // 尾车检票口
            intact2x2.setViewVisibility(2131298986, View.GONE);
            intact2x2.setViewVisibility(2131296724, View.VISIBLE);
            intact2x2.setTextViewText(2131296724,
                ContextUtils.getContext().getString(2131823211));
            isNotice = false;
        } else if ("comingtrainstation".equals(type)) {
            // 马上到站
            extractedCommingTrainStation(parser, intact2x2);
            isNotice = false;
        } else if ("arrivetrainstation".equals(type)) {
            // 已到站
            extractedArriveTrainStation(parser, intact2x2);
            isNotice = false;
        } else {
            isNotice = false;
        }
        // A non-empty cancel status is applied after all type branches, so it wins over them. One
        // view becomes INVISIBLE, which keeps its space so the layout does not shift, and the
        // status container is shown with the text.
        if (!TextUtils.isEmpty(trainStatus)) {
            intact2x2.setViewVisibility(2131298997, View.INVISIBLE);
            intact2x2.setViewVisibility(2131298963, View.VISIBLE);
            intact2x2.setTextViewText(2131299239, trainStatus);
        }
        // 扩展标记
        if (isNotice) {
            intact2x2.setTextViewText(2131299097, mReferenceText);
        } else {
            intact2x2.setTextViewText(2131299097,
                ContextUtils.getContext().getString(2131823011));
        }
        // This path returns before the Uyghur call in realGenerateRemoteViews, so the image is set
        // here.
        setUighurImageView(intact2x2);
        return Optional.of(intact2x2);
    }

    /**
     * 生成1*2 车联网出行卡片视图
     *
     * @param entity 入参
     * @param sizeDescribe 尺寸描述
     * @return 出行卡片视图
     */
    public final Optional<RemoteViews> generateCarLife1x2(BrainDataEntity entity, String sizeDescribe) {
        LogUtil.info(TAG, "generateCarLife1x2 in");
        TrainDataParser parser = TrainDataParser.newTrainDataParser(entity.getData());
        // The 1x2 card has its own layout. Departure station and time are filled first, then the
        // wicket with its label, then the seats, and the title and capsule last.
        RemoteViews carLife1x2 = new RemoteViews(ContextUtils.getContext().getPackageName(), 2131494016);
        // 发车站名称
        carLife1x2.setTextViewText(2131298966, parser.getCardDepartStation());
        // 发车时间
        carLife1x2.setTextViewText(2131298967, parser.getCardDepartTime());

        // 入场口
        String wicket = parser.getWicket();
        // An empty wicket shows the shared placeholder string resource rather than blank text.
        if (TextUtils.isEmpty(wicket)) {
            wicket = ContextUtils.getContext().getString(2131823125);
        }
        carLife1x2.setTextViewText(2131299288,
            ContextUtils.getContext().getString(2131823219));
        carLife1x2.setTextViewText(2131299268, wicket);

        // 座位
        parseSite(carLife1x2, parser.getCardSeat(), sizeDescribe);

        // 胶囊车站补充信息
        switch (entity.getType()) {
            // Each listed type replaces the title with the train number and shows the capsule with
            // a type-specific string. The default case keeps the parser's card title and leaves
            // the capsule as the layout defines it.
            case "checkticketend":
                // 标题改为车次号
                carLife1x2.setTextViewText(2131298986,
                    parser.getTrainNo());
                // 胶囊内容
                carLife1x2.setViewVisibility(2131299241, View.VISIBLE);
                carLife1x2.setTextViewText(2131299241,
                    ContextUtils.getContext().getString(2131823211));
                break;
            case "buyticket":
                // 86400000 ms is 24 hours. A departure 30 hours away gives 108000000 > 86400000,
                // so it gets the train-number title and the capsule. A departure within a day, or
                // exactly 24 hours away, sets neither the title nor the capsule in this case.
                if (parser.getCardDepartDateTime() - System.currentTimeMillis() > 86400000L) {
                    carLife1x2.setTextViewText(2131298986,
                        parser.getTrainNo());
                    carLife1x2.setViewVisibility(2131299241, View.VISIBLE);
                    carLife1x2.setTextViewText(2131299241,
                        ContextUtils.getContext().getString(2131823194));
                }
                break;
            case "comingtrainstation":
                // 标题改为车次号
                carLife1x2.setTextViewText(2131298986,
                    parser.getTrainNo());
                // 胶囊内容
                carLife1x2.setViewVisibility(2131299241, View.VISIBLE);
                carLife1x2.setTextViewText(2131299241,
                    ContextUtils.getContext().getString(2131823028));
                break;
            case "arrivetrainstation":
                carLife1x2.setTextViewText(2131298986,
                    parser.getTrainNo());
                carLife1x2.setViewVisibility(2131299241, View.VISIBLE);
                carLife1x2.setTextViewText(2131299241,
                    ContextUtils.getContext().getString(2131822973));
                break;
            case "checkticketstart":
                carLife1x2.setTextViewText(2131298986,
                    parser.getTrainNo());
                carLife1x2.setViewVisibility(2131299241, View.VISIBLE);
                carLife1x2.setTextViewText(2131299241,
                    ContextUtils.getContext().getString(2131823184));
                break;
            default:
                carLife1x2.setTextViewText(2131298986,
                    parser.getCardTitle());
                break;
        }

        // 停运展示
        String trainStatus = TrainUtil.isCancelTrain(entity.getDetailType());
        // The cancel status is set after the title and capsule and makes its container visible.
        // Without a status, that container stays as the layout defines it.
        if (!TextUtils.isEmpty(trainStatus)) {
            carLife1x2.setViewVisibility(2131298963, View.VISIBLE);
            carLife1x2.setTextViewText(2131299239, trainStatus);
        }
        // true selects the car-life variant of the Uyghur mark image.
        setUighurImageView(carLife1x2, true);
        return Optional.of(carLife1x2);
    }

    /**
     * 到站提醒
     *
     * @param parser 卡片数据
     * @param intact2x2 2*2卡片模板
     */
    public final void extractedArriveTrainStation(TrainDataParser parser, RemoteViews intact2x2) {
        // 途径站
        String dt = parser.getCardDestStation();
        // Nothing changes when the destination is empty, so the title stays visible. With a
        // destination, the title gives way to the arrival capsule, and one view is swapped for a
        // line holding a label, a space and the station.
        String stTitle = ContextUtils.getContext().getString(2131823044) + " " + dt;
        if (!TextUtils.isEmpty(dt)) {
            intact2x2.setViewVisibility(2131298986, View.GONE);
            intact2x2.setViewVisibility(2131296724, View.VISIBLE);
            intact2x2.setTextViewText(2131296724,
                ContextUtils.getContext().getString(2131822973));
            intact2x2.setViewVisibility(2131298467, View.GONE);
            intact2x2.setViewVisibility(2131298718, View.VISIBLE);
            intact2x2.setTextViewText(2131298718, stTitle);
        }
    }

    /**
     * 即将到站信息 途径站
     *
     * @param parser 卡片数据
     * @param intact2x2 2*2卡片模板
     */
    public final void extractedCommingTrainStation(TrainDataParser parser, RemoteViews intact2x2) {
        // Unlike the arrival variant, the title is hidden even when the destination is empty. In
        // that case no capsule or station line replaces it.
        String dt = parser.getCardDestStation();
        String stTitle = ContextUtils.getContext().getString(2131823044) + " " + dt;
        // 标题隐藏
        intact2x2.setViewVisibility(2131298986, View.GONE);
        if (!TextUtils.isEmpty(dt)) {
            intact2x2.setViewVisibility(2131296724, View.VISIBLE);
            intact2x2.setTextViewText(2131296724,
                ContextUtils.getContext().getString(2131823028));
            intact2x2.setViewVisibility(2131298467, View.GONE);
            intact2x2.setViewVisibility(2131298718, View.VISIBLE);
            intact2x2.setTextViewText(2131298718, stTitle);
        }
    }

    /**
     * 放票 检票口
     *
     * @param parser 卡片数据
     * @param intact2x2 2*2卡片模板
     */
    public final void extractedCheckStart(TrainDataParser parser, RemoteViews intact2x2) {
        // 放票检票口
        String wicket = parser.getWicket();
        // The view changes match extractedWait. In addition, the title is hidden and the capsule
        // shows the check-start string. The empty-wicket fallback is the same placeholder string
        // used by the other builders.
        if (TextUtils.isEmpty(wicket)) {
            wicket = ContextUtils.getContext().getString(2131823125);
        }
        // The departure station gives way to the wicket container, and the seat view is shown
        // beside it.
        intact2x2.setViewVisibility(2131298966, View.GONE);
        intact2x2.setViewVisibility(2131298503, View.VISIBLE);
        intact2x2.setTextViewText(2131299399, wicket);
        intact2x2.setViewVisibility(2131298467, View.VISIBLE);
        intact2x2.setViewVisibility(2131296620, View.VISIBLE);
        intact2x2.setViewVisibility(2131298988, View.GONE);
        intact2x2.setViewVisibility(2131298986, View.GONE);
        intact2x2.setViewVisibility(2131296724, View.VISIBLE);
        intact2x2.setTextViewText(2131296724,
            ContextUtils.getContext().getString(2131823184));
    }

    /**
     * 候车 检票口
     *
     * @param parser 卡片数据
     * @param intact2x2 2*2卡片模板
     */
    public final void extractedWait(TrainDataParser parser, RemoteViews intact2x2) {
        // 候车检票口
        String wicket = parser.getWicket();
        // This is the waiting-card variant of extractedCheckStart. It changes the same views but
        // keeps the title and adds no capsule.
        if (TextUtils.isEmpty(wicket)) {
            wicket = ContextUtils.getContext().getString(2131823125);
        }
        intact2x2.setViewVisibility(2131298966, View.GONE);
        intact2x2.setViewVisibility(2131298503, View.VISIBLE);
        intact2x2.setTextViewText(2131299399, wicket);
        intact2x2.setViewVisibility(2131298467, View.VISIBLE);
        intact2x2.setViewVisibility(2131296620, View.VISIBLE);
        intact2x2.setViewVisibility(2131298988, View.GONE);
    }

    /**
     * 建议出发
     *
     * @param parser 卡片数据
     * @param intact2x2 2*2卡片模板
     */
    public final void extractedSuggestGo(TrainDataParser parser, RemoteViews intact2x2) {
        // Duration and distance are inserted into a format resource using Locale.ROOT rather than
        // the device locale. No empty check is made here, so blank values are inserted as they
        // are.
        String duration = parser.getSuggestionGoDuration();
        String dis = parser.getSuggestionGoDistance();
        String suggestGoTitle = String.format(Locale.ROOT,
            ContextUtils.getContext().getString(2131823050), duration, dis);
        intact2x2.setViewVisibility(2131299031, View.VISIBLE);
        intact2x2.setTextViewText(2131299031, suggestGoTitle);
        intact2x2.setViewVisibility(2131298492, View.GONE);
        intact2x2.setViewVisibility(2131298467, View.GONE);
    }

    /**
     * 引导绑定 处理视图的变化
     *
     * @param intact2x2 2*2卡片模板
     */
    public final void extractedGuidedBinding(RemoteViews intact2x2) {
        // The binding prompt string is shown, and two views are hidden with GONE so the prompt
        // takes their space.
        intact2x2.setViewVisibility(2131297305, View.VISIBLE);
        intact2x2.setTextViewText(2131297305,
            ContextUtils.getContext().getString(2131823080));
        intact2x2.setViewVisibility(2131298492, View.GONE);
        intact2x2.setViewVisibility(2131298467, View.GONE);
    }

    /**
     * 生成2*4出行卡片视图
     *
     * @param entity 入参
     * @param sizeDescribe 尺寸描述
     * @return 出行卡片视图
     */
    private Optional<RemoteViews> generateIntact2x4(BrainDataEntity entity, String sizeDescribe) {
        LogUtil.info(TAG, "generateIntact in " + entity.getType());
        String type = entity.getType();
        // isRemind picks the extended mark text. isSuccess marks a buyticket card departing more
        // than a day later, whose capsule replaces the title. isShowTitle becomes true only in the
        // final else of the middle-area chain, and only when isSuccess is false.
        boolean isRemind = false;
        boolean isSuccess = false;
        boolean isShowTitle = false;
        TrainDataParser parser = TrainDataParser.newTrainDataParser(entity.getData());
        RemoteViews intact2x4 =
            new RemoteViews(ContextUtils.getContext().getPackageName(), 2131494019);
        // 检票口
        String wicket = parser.getWicket();
        // An empty wicket is replaced by the placeholder string before the seats are laid out and
        // before the wicket area is filled.
        if (TextUtils.isEmpty(wicket)) {
            wicket = ContextUtils.getContext().getString(2131823125);
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "generateIntact2x4 wicket: " + wicket + ", type: " + type);
        }
        // 座位
        parseSite(intact2x4, parser.getCardSeat(), sizeDescribe, !TextUtils.isEmpty(wicket));
        // 购票售票信息
        if ("buyticket".equals(type)
            && (parser.getCardDepartDateTime() - System.currentTimeMillis()
            > 86400000L)) {
            // The test is strictly greater than 86400000 ms, the same rule as the 1x2 card. A
            // departure exactly 24 hours ahead does not qualify, and an already departed train
            // gives a negative difference.
            isSuccess = true;
            intact2x4.setViewVisibility(2131296724, View.VISIBLE);
            intact2x4.setTextViewText(2131296724,
                ContextUtils.getContext().getString(2131823194));
        }
        // Coming and arrival cards use the wicket area for a label and the destination station.
        // All other types write the wicket there, or show the alternate view when the wicket is
        // empty.
        if ("comingtrainstation".equals(type) || "arrivetrainstation".equals(type)) {
            // 即将到站 途径站
            extractedIntact2x4ComingTrainStation(type, parser, intact2x4);
        } else {
            if (TextUtils.isEmpty(wicket)) {
                intact2x4.setViewVisibility(2131298894, View.GONE);
                intact2x4.setViewVisibility(2131298896, View.VISIBLE);
            } else {
                // 检票口
                intact2x4.setTextViewText(2131298894, wicket);
            }
        }
        // 夹心区域
        if ("checkticketstart".equals(type)) {
            // 放票检票口
            intact2x4.setViewVisibility(2131296724, View.VISIBLE);
            intact2x4.setTextViewText(2131296724,
                ContextUtils.getContext().getString(2131823184));
        } else if ("comingtrainstation".equals(type)) {
            // 马上到站图标
            intact2x4.setViewVisibility(2131296724, View.VISIBLE);
            intact2x4.setTextViewText(2131296724,
                ContextUtils.getContext().getString(2131823028));
        } else if ("checkticketend".equals(type)) {
            // 尾车检票口
            intact2x4.setViewVisibility(2131296724, View.VISIBLE);
            intact2x4.setTextViewText(2131296724,
                ContextUtils.getContext().getString(2131823211));
        } else if ("arrivetrainstation".equals(type)) {
            // 到达目标站图标
            intact2x4.setViewVisibility(2131296724, View.VISIBLE);
            intact2x4.setTextViewText(2131296724,
                ContextUtils.getContext().getString(2131822973));
        } else {
            // Only types without a capsule of their own reach this else. Examples: buyticket two
            // days ahead has isSuccess true, so the title stays hidden behind its capsule.
            // buyticket two hours ahead shows the title, and with the bind switch on it also gets
            // the binding guide and isRemind.
            if ("suggestgolow".equals(type) || "suggestgohigh".equals(type)
                || "suggestnorest".equals(type)) {
                isRemind = true;
            } else if (("travel1d".equals(type) || "travel24h".equals(type)
                || "ticketinfo".equals(type) || "travel15d".equals(type)
                || "travel48h".equals(type)
                || "buyticket".equals(type)) && isTrainBindSwitchOpen()) {
                isRemind = true;
                extractedIntact2x4GuideBind(type, parser, intact2x4, wicket);
            }
            // Suggest, travel, ticketinfo and any unlisted type reach this line with isSuccess
            // false, so they show the title. Only a far-off buyticket card hides it.
            isShowTitle = !isSuccess;
        }
        // 无胶囊时展示标题
        if (isShowTitle) {
            // One view goes INVISIBLE, which keeps its space, while the title container appears
            // with the parser's card title.
            intact2x4.setViewVisibility(2131297904, View.INVISIBLE);
            intact2x4.setViewVisibility(2131297906, View.VISIBLE);
            intact2x4.setTextViewText(2131298992, parser.getCardTitle());
        }
        // 扩展标记
        if (isRemind) {
            // The same mark text is written to two views of the layout, so whichever one is
            // visible shows it.
            intact2x4.setTextViewText(2131299097, mReferenceText);
            intact2x4.setTextViewText(2131298964, mReferenceText);
        } else {
            intact2x4.setTextViewText(2131299097,
                ContextUtils.getContext().getString(2131823011));
            intact2x4.setTextViewText(2131298964,
                ContextUtils.getContext().getString(2131823011));
        }
        // The base view writes title, stations, times and the cross-day mark after the type
        // branches. It only sets text and shows the cross-day view, so the visibility changes made
        // above stay in place.
        extractedIntact2x4BaseView(parser, intact2x4);
        // 停运文案 退改后展示文案
        String trainStatus = TrainUtil.isCancelTrain(entity.getDetailType());
        // The cancel status is applied last so it overrides the type-driven views. The hidden view
        // uses INVISIBLE to keep its space.
        if (!TextUtils.isEmpty(trainStatus)) {
            intact2x4.setViewVisibility(2131298996, View.INVISIBLE);
            intact2x4.setViewVisibility(2131298963, View.VISIBLE);
            intact2x4.setTextViewText(2131299239, trainStatus);
        }
        return Optional.of(intact2x4);
    }

    /**
     * 建议出发
     *
     * @param parser parser
     * @param intact2x4 intact2x4
     */
    public final void extractedIntact2x4SuggestGo(TrainDataParser parser, RemoteViews intact2x4) {
        String duration = parser.getSuggestionGoDuration();
        String dis = parser.getSuggestionGoDistance();
        // If either value is empty, a warning is logged and the method returns, so the format
        // resource is filled only when both parts exist. Otherwise the work is handed to
        // extractedDrivingTimeAndDistance.
        if (TextUtils.isEmpty(duration) || TextUtils.isEmpty(dis)) {
            LogUtil.warn(TAG, "SuggestionGoDuration or SuggestionGoDistance is empty");
            return;
        }
        extractedDrivingTimeAndDistance(parser, intact2x4);
    }

    /**
     * 即将到站 处理视图的变化
     *
     * @param type 类型
     * @param parser 数据解析
     * @param intact2x4 intact2x4
     */
    public final void extractedIntact2x4ComingTrainStation(String type, TrainDataParser parser,
        RemoteViews intact2x4) {
        // Two wicket-area views are shown and the label is set. With no destination, only the
        // alternate view is made visible. Otherwise the station view shows the destination and the
        // alternate view is hidden.
        intact2x4.setViewVisibility(2131298901, View.VISIBLE);
        intact2x4.setViewVisibility(2131298899, View.VISIBLE);
        intact2x4.setTextViewText(2131298895,
            ContextUtils.getContext().getString(2131823044));
        if (TextUtils.isEmpty(parser.getCardDestStation())) {
            intact2x4.setViewVisibility(2131298896, View.VISIBLE);
        } else {
            intact2x4.setViewVisibility(2131298894, View.VISIBLE);
            intact2x4.setViewVisibility(2131298896, View.GONE);
            intact2x4.setTextViewText(2131298894, parser.getCardDestStation());
        }
    }

    /**
     * 绑定引导 入场口
     *
     * @param type 类型
     * @param parser 数据解析
     * @param intact2x4 intact2x4
     * @param wicket wicket
     */
    private void extractedIntact2x4GuideBind(String type, TrainDataParser parser,
        RemoteViews intact2x4, String wicket) {
        // The two wicket-area views become INVISIBLE, keeping their space, and a third becomes
        // GONE. The binding container is then shown. With a wicket, the entry label is shown
        // followed by a space, the wicket and two trailing spaces.
        intact2x4.setViewVisibility(2131298901, View.INVISIBLE);
        intact2x4.setViewVisibility(2131298899, View.INVISIBLE);
        intact2x4.setViewVisibility(2131298988, View.GONE);
        intact2x4.setViewVisibility(2131298501, View.VISIBLE);
        if (!TextUtils.isEmpty(wicket)) {
            intact2x4.setViewVisibility(2131299288, View.VISIBLE);
            StringBuffer strBuff = new StringBuffer();
            strBuff.append(ContextUtils.getContext().getString(2131823219))
                .append(" ")
                .append(wicket)
                .append("  ");
            intact2x4.setTextViewText(2131299288, strBuff);
        }
    }

    /**
     * base
     *
     * @param parser 数据解析
     * @param intact2x4 intact2x4
     */
    public final void extractedIntact2x4BaseView(TrainDataParser parser, RemoteViews intact2x4) {
        // 标题
        intact2x4.setTextViewText(2131298986, parser.getCardTitle());
        // 发车站名称
        intact2x4.setTextViewText(2131296795, parser.getCardDepartStation());
        // 发车时间
        intact2x4.setTextViewText(2131296796, parser.getCardDepartTime());
        // 目的站
        intact2x4.setTextViewText(2131296812, parser.getCardDestStation());
        // 到达时间
        intact2x4.setTextViewText(2131296815, parser.getCardDestTime());
        // Departure and arrival times and stations are logged only in debuggable builds.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "Intact dt:%s, ds:%s, at:%s, as:%s", parser.getCardDepartTime(),
                parser.getCardDepartStation(), parser.getCardDestTime(), parser.getCardDestStation());
        }
        // 跨天
        int overOneDay = parser.getCardOverOneDay();
        // A positive day count shows a plural string filled with that count. For example, 1
        // selects the quantity form for one and inserts 1. Zero or a negative count leaves the
        // view as the layout defines it.
        if (overOneDay > 0) {
            intact2x4.setViewVisibility(2131296360, View.VISIBLE);
            intact2x4.setTextViewText(2131296360,
                ContextUtils.getContext()
                    .getResources()
                    .getQuantityString(2131689505, overOneDay, overOneDay));
        }
    }

    /**
     * get Train Bind Switch Open
     *
     * @return isSwitchOpen
     */
    public final boolean isTrainBindSwitchOpen() {
        // Only the exact stored string "1" counts as on. null, an empty string or any other value
        // reads as off.
        TrainMmkvManager instance = TrainMmkvManager.getInstance();
        String bindSwitchStatus = instance.getBindSwitchStatus();
        return "1".equals(bindSwitchStatus);
    }

    /**
     * 建议 处理视图的变化
     *
     * @param parser 数据解析
     * @param intact2x4 intact2x4
     */
    public final void extractedDrivingTimeAndDistance(TrainDataParser parser, RemoteViews intact2x4) {
        // No empty check is made here. extractedIntact2x4SuggestGo checks duration and distance
        // before calling this. The wicket-area views are hidden so the suggestion line takes their
        // place.
        String duration = parser.getSuggestionGoDuration();
        String dis = parser.getSuggestionGoDistance();
        String suggestGoTitle = String.format(Locale.ROOT,
            ContextUtils.getContext().getString(2131823050), duration, dis);
        intact2x4.setViewVisibility(2131298491, View.VISIBLE);
        intact2x4.setTextViewText(2131298718, suggestGoTitle);
        intact2x4.setViewVisibility(2131298901, View.INVISIBLE);
        intact2x4.setViewVisibility(2131298899, View.INVISIBLE);
        intact2x4.setViewVisibility(2131298988, View.GONE);
    }

    /**
     * 生成无目的地2*4出行卡片视图
     *
     * @param entity 入参
     * @param sizeDescribe 尺寸描述
     * @return 出行卡片视图
     */
    private Optional<RemoteViews> generateNoDest2x4(BrainDataEntity entity, String sizeDescribe) {
        LogUtil.info(TAG, "generateNoDest2x4 in");
        boolean isRemind = false;
        boolean isSuccess = false;
        boolean isShowTitle = false;
        TrainDataParser parser = TrainDataParser.newTrainDataParser(entity.getData());
        // This card uses the same layout as generateIntact2x4. Title and departure rows are
        // written first, before any type branch, and the arrival side is filled at the end by
        // extractedNoDest2x4BaseView.
        RemoteViews noDest2x4 = new RemoteViews(ContextUtils.getContext().getPackageName(), 2131494019);
        String type = entity.getType();
        extractedNoDest2x4Titlle(parser, noDest2x4);
        // 检票口
        String wicket = parser.getWicket();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "generateNoDest2x4 wicket: " + wicket + ", type: " + type);
        }
        // Here the wicket is logged before the fallback, so the debug line shows the raw parsed
        // value rather than the placeholder.
        if (TextUtils.isEmpty(wicket)) {
            wicket = ContextUtils.getContext().getString(2131823125);
        }
        // 座位
        parseSite(noDest2x4, parser.getCardSeat(), sizeDescribe, !TextUtils.isEmpty(wicket));
        // 购票售票信息
        if ("buyticket".equals(type) && (parser.getCardDepartDateTime() - System.currentTimeMillis()
            > 86400000L)) {
            // The same buyticket rule as the intact card applies: departure must be more than
            // 86400000 ms, or 24 hours, ahead.
            isSuccess = true;
            noDest2x4.setViewVisibility(2131296724, View.VISIBLE);
            noDest2x4.setTextViewText(2131296724,
                ContextUtils.getContext().getString(2131823194));
        }
        // 夹心区域
        if ("checkticketstart".equals(type)) {
            // 放票检票口
            extractedNoDest2x4CheckTicketStart(parser, noDest2x4);
            // Marking checkticketstart as a success keeps its title hidden. The type later reaches
            // the final else of the second chain, where isShowTitle = !isSuccess is false.
            isSuccess = true;
        }
        // Coming and arrival cards put a label and the destination, or the alternate view, in the
        // wicket area instead of the wicket.
        if ("comingtrainstation".equals(type) || "arrivetrainstation".equals(type)) {
            // 即将到站
            extractedComingTrainStation(parser, noDest2x4);
        } else {
            if (TextUtils.isEmpty(wicket)) {
                noDest2x4.setViewVisibility(2131298894, View.GONE);
                noDest2x4.setViewVisibility(2131298896, View.VISIBLE);
            } else {
                // In this card the binding guide takes over the wicket area only when a wicket
                // exists and the switch reads "1". Otherwise the wicket text is written in place.
                if (("travel1d".equals(type) || "travel24h".equals(type)
                    || "ticketinfo".equals(type)
                    || "travel15d".equals(type) || "travel48h".equals(type)
                    || "buyticket".equals(type)) && isTrainBindSwitchOpen()) {
                    // 绑定引导
                    isRemind = true;
                    extractedIntact2x4GuideBind(type, parser, noDest2x4, wicket);
                } else {
                    // 无目的地：检票口
                    noDest2x4.setTextViewText(2131298894, wicket);
                }
            }
        }
        // This second chain sets the capsule for the remaining types. checkticketstart already got
        // its capsule above and falls into the final else here.
        if ("comingtrainstation".equals(type)) {
            // 即将到站图标
            noDest2x4.setViewVisibility(2131296724, View.VISIBLE);
            noDest2x4.setTextViewText(2131296724,
                ContextUtils.getContext().getString(2131823028));
        } else if ("checkticketend".equals(type)) {
            // 尾车检票口
            extractedNoDest2x4CheckTicketEnd(parser, noDest2x4);
        } else if ("arrivetrainstation".equals(type)) {
            // 到达目标站图标
            extractedNoDest2x4ArriveTrainStation(parser, noDest2x4);
        } else {
            // Suggest types set isRemind here, and binding-guide types set it earlier. Example:
            // ticketinfo with a wicket and the switch on gives isRemind true and isSuccess false,
            // so the title is shown with mReferenceText as the mark.
            if ("suggestgolow".equals(type) || "suggestgohigh".equals(type)
                || "suggestnorest".equals(type)) {
                isRemind = true;
            }
            isShowTitle = !isSuccess;
        }
        // 无胶囊时展示标题
        if (isShowTitle) {
            noDest2x4.setViewVisibility(2131297904, View.INVISIBLE);
            noDest2x4.setViewVisibility(2131297906, View.VISIBLE);
            noDest2x4.setTextViewText(2131298992, parser.getCardTitle());
        }
        // 扩展标记
        if (isRemind) {
            noDest2x4.setTextViewText(2131299097, mReferenceText);
            noDest2x4.setTextViewText(2131298964, mReferenceText);
        } else {
            noDest2x4.setTextViewText(2131299097,
                ContextUtils.getContext().getString(2131823011));
            noDest2x4.setTextViewText(2131298964,
                ContextUtils.getContext().getString(2131823011));
        }
        // The arrival side is filled after the type branches. Only the cancel status comes later.
        extractedNoDest2x4BaseView(parser, noDest2x4);
        // 停运文案 退改后展示文案
        String trainStatus = TrainUtil.isCancelTrain(entity.getDetailType());
        // A non-empty cancel status replaces one view with the status container, as in the intact
        // card.
        if (!TextUtils.isEmpty(trainStatus)) {
            noDest2x4.setViewVisibility(2131298996, View.INVISIBLE);
            noDest2x4.setViewVisibility(2131298963, View.VISIBLE);
            noDest2x4.setTextViewText(2131299239, trainStatus);
        }
        return Optional.of(noDest2x4);
    }

    /**
     * 解析第三区视图
     *
     * @param intact2x4 intact2x4
     * @param parser parser
     */
    private void extractedNoDest2x4BaseView(TrainDataParser parser, RemoteViews intact2x4) {
        // 跨天
        int overOneDay = parser.getCardOverOneDay();
        // A positive day count shows the plural cross-day string. Zero or less leaves that view as
        // the layout defines it.
        if (overOneDay > 0) {
            intact2x4.setViewVisibility(2131296360, View.VISIBLE);
            intact2x4.setTextViewText(2131296360,
                ContextUtils.getContext()
                    .getResources()
                    .getQuantityString(2131689505, overOneDay, overOneDay));
        }

        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "NoDest dt:%s, ds:%s, at:%s, as:%s", parser.getCardDepartTime(),
                parser.getCardDepartStation(), parser.getCardDestTime(), parser.getCardDestStation());
        }
        // 到达时间
        String at = parser.getCardDestTime();
        // With no arrival time, the time view is hidden and alternates are shown, and one pair
        // goes to its time-missing state (817 GONE, 818 VISIBLE). When a time exists it is written
        // in place.
        if (TextUtils.isEmpty(at)) {
            intact2x4.setViewVisibility(2131296815, View.GONE);
            intact2x4.setViewVisibility(2131298972, View.VISIBLE);
            intact2x4.setViewVisibility(2131296817, View.GONE);
            intact2x4.setViewVisibility(2131296818, View.VISIBLE);
        } else {
            intact2x4.setTextViewText(2131296815, at);
        }
        // 目的站
        String as = parser.getCardDestStation();
        // With no destination, the station view gives way to two alternates. If the arrival time
        // is also empty, the pair set above is swapped back (817 VISIBLE, 818 GONE). With time
        // present and station missing, the pair is not touched.
        if (TextUtils.isEmpty(as)) {
            intact2x4.setViewVisibility(2131296812, View.GONE);
            intact2x4.setViewVisibility(2131296814, View.VISIBLE);
            intact2x4.setViewVisibility(2131298971, View.VISIBLE);

            if (TextUtils.isEmpty(at)) {
                intact2x4.setViewVisibility(2131296817, View.VISIBLE);
                intact2x4.setViewVisibility(2131296818, View.GONE);
            }
        } else {
            intact2x4.setTextViewText(2131296812, as);
        }
    }

    /**
     * 到站
     *
     * @param parser parser
     * @param intact2x4 intact2x4
     */
    public final void extractedNoDest2x4ArriveTrainStation(TrainDataParser parser, RemoteViews intact2x4) {
        // 到达目标站图标
        intact2x4.setViewVisibility(2131296724, View.VISIBLE);
        // This sets the arrival capsule for the no-destination card, the same capsule view the
        // intact card uses for arrivetrainstation.
        intact2x4.setTextViewText(2131296724,
            ContextUtils.getContext().getString(2131822973));
    }

    /**
     * 尾车
     *
     * @param parser parser
     * @param intact2x4 intact2x4
     */
    public final void extractedNoDest2x4CheckTicketEnd(TrainDataParser parser, RemoteViews intact2x4) {
        // 尾车检票口
        intact2x4.setViewVisibility(2131296724, View.VISIBLE);
        // This sets the capsule for the last check-in call on the no-destination card.
        intact2x4.setTextViewText(2131296724,
            ContextUtils.getContext().getString(2131823211));
    }

    /**
     * 放票
     *
     * @param parser parser
     * @param intact2x4 intact2x4
     */
    public final void extractedNoDest2x4CheckTicketStart(TrainDataParser parser, RemoteViews intact2x4) {
        // 放票检票口
        intact2x4.setViewVisibility(2131296724, View.VISIBLE);
        // This sets the check-start capsule. generateNoDest2x4 calls it before the type-based
        // capsule chain.
        intact2x4.setTextViewText(2131296724,
            ContextUtils.getContext().getString(2131823184));
    }

    /**
     * 建议出发
     *
     * @param parser parser
     * @param intact2x4 intact2x4
     */
    public final void extractedNoDestSuggestgo(TrainDataParser parser, RemoteViews intact2x4) {
        String duration = parser.getSuggestionGoDuration();
        String dis = parser.getSuggestionGoDistance();
        // Like extractedIntact2x4SuggestGo, it returns with a warning when either value is empty.
        // Here the format and the view changes are done inline rather than delegated.
        if (TextUtils.isEmpty(duration) || TextUtils.isEmpty(dis)) {
            LogUtil.warn(TAG, "SuggestionGoDuration or SuggestionGoDistance is empty");
            return;
        }
        String suggestGoTitle = String.format(Locale.ROOT,
            ContextUtils.getContext().getString(2131823050), duration, dis);
        intact2x4.setViewVisibility(2131298491, View.VISIBLE);
        intact2x4.setTextViewText(2131298718, suggestGoTitle);
        intact2x4.setViewVisibility(2131298899, View.INVISIBLE);
        intact2x4.setViewVisibility(2131298901, View.INVISIBLE);
        intact2x4.setViewVisibility(2131298988, View.GONE);
    }

    /**
     * 即将到达标题栏 目的站
     *
     * @param parser parser
     * @param intact2x4 intact2x4
     */
    public final void extractedComingTrainStation(TrainDataParser parser, RemoteViews intact2x4) {
        // 即将到站 途径站
        intact2x4.setViewVisibility(2131298901, View.VISIBLE);
        // The label and the two wicket-area views are shown. Unlike
        // extractedIntact2x4ComingTrainStation, an empty destination also hides the station view
        // explicitly.
        intact2x4.setViewVisibility(2131298899, View.VISIBLE);
        intact2x4.setTextViewText(2131298895, ContextUtils.getContext().getString(
            2131823044));
        if (TextUtils.isEmpty(parser.getCardDestStation())) {
            intact2x4.setViewVisibility(2131298894, View.GONE);
            intact2x4.setViewVisibility(2131298896, View.VISIBLE);
        } else {
            intact2x4.setViewVisibility(2131298894, View.VISIBLE);
            intact2x4.setViewVisibility(2131298896, View.GONE);
            intact2x4.setTextViewText(2131298894, parser.getCardDestStation());
        }
    }

    /**
     * 暂无目的地 标题栏
     *
     * @param parser parser
     * @param intact2x4 intact2x4
     */
    public final void extractedNoDest2x4Titlle(TrainDataParser parser, RemoteViews intact2x4) {
        // generateNoDest2x4 calls this first, so the later branches can still change visibility
        // around these three text views.
        intact2x4.setTextViewText(2131298986, parser.getCardTitle());
        intact2x4.setTextViewText(2131296795, parser.getCardDepartStation());
        intact2x4.setTextViewText(2131296796, parser.getCardDepartTime());
    }

    /**
     * 候车信息：座位
     *
     * @param intact2x4 重要提醒视图模板
     * @param seats 座位号列表
     * @param sizeDescribe 尺寸描述：2*2,2*4
     * @param hasWicket 有无检票口
     * @return intact2x4
     */
    public final RemoteViews parseSite(RemoteViews intact2x4, List<String> seats, String sizeDescribe,
        boolean hasWicket) {
        // A null list counts as empty. For three or more seats only the first is named: a,b,c,d,e
        // becomes a, then the plural count string for 4, then an ellipsis. The same text, prefixed
        // with a label and a space, goes to the second seat view.
        int size = seats == null ? 0 : seats.size();
        LogUtil.info(TAG, "parseSite  size : " + size + ", sizeDescribe:" + sizeDescribe);
        switch (size) {
            case 0:
                // With no seats, normal shows the placeholder and a no-seat string. normal_1x2
                // sets the seat label and swaps one view for another. Every other size shows only
                // the placeholder.
                if ("normal".equals(sizeDescribe)) {
                    intact2x4.setViewVisibility(2131296620, View.VISIBLE);
                    intact2x4.setTextViewText(2131296620, ContextUtils.getContext().getString(2131823125));
                    intact2x4.setTextViewText(2131299287, ContextUtils.getContext().getString(2131823094));
                } else if ("normal_1x2".equals(sizeDescribe)) {
                    intact2x4.setTextViewText(2131299287, ContextUtils.getContext().getString(2131823169));
                    intact2x4.setViewVisibility(2131299196, View.GONE);
                    intact2x4.setViewVisibility(2131298564, View.VISIBLE);
                } else {
                    intact2x4.setViewVisibility(2131296620, View.VISIBLE);
                    intact2x4.setTextViewText(2131296620, ContextUtils.getContext().getString(2131823125));
                }
                break;
            case 1:
                intact2x4.setTextViewText(2131296620, seats.get(0));
                intact2x4.setTextViewText(2131299287,
                    ContextUtils.getContext().getString(2131823169) + " " + seats.get(0));
                break;
            case 2:
                intact2x4.setTextViewText(2131296620, seats.get(0) + "," + seats.get(1));
                intact2x4.setTextViewText(2131299287,
                    ContextUtils.getContext().getString(2131823169) + " " + seats.get(0) + "," + seats.get(1));
                break;
            default: {
                // 只展示第一个座位，其余以数量显示
                StringBuilder seatBuf = new StringBuilder("");
                seatBuf.append(seats.get(0));
                seatBuf.append(",");
                seatBuf.append(ContextUtils.getContext()
                    .getResources()
                    .getQuantityString(2131689506, size - 1, size - 1));
                seatBuf.append("...");
                intact2x4.setTextViewText(2131296620, seatBuf.toString());
                intact2x4.setTextViewText(2131299287,
                    ContextUtils.getContext().getString(2131823169) + " " + seatBuf.toString());
                break;
            }
        }
        // Tibetan margin tweaks are applied only by this overload, which the 2x4 cards use.
        setTibetanSize(intact2x4);
        return intact2x4;
    }

    /**
     * 放票：车厢号，车次 座位
     *
     * @param intact2x2 2*2卡片模板
     * @param seats 座位数据
     * @param sizeDescribe 尺寸描述
     * @return intact2x2 2*2卡片模板
     */
    public final RemoteViews parseSite(RemoteViews intact2x2, List<String> seats,
        String sizeDescribe) {
        // Up to cnt = 3 seats are listed by name. Example traces: two seats give a,b. Three give
        // a,b,c. Four give a,b,c, and then d appended, so a,b,c,d. Six give a,b,c, plus the plural
        // count string for 3.
        final int cnt = 3;
        int size = seats == null ? 0 : seats.size();
        switch (size) {
            case 0:
                if ("normal".equals(sizeDescribe)) {
                    intact2x2.setViewVisibility(2131296620, View.VISIBLE);
                    intact2x2.setTextViewText(2131296620, ContextUtils.getContext().getString(2131823125));
                    intact2x2.setTextViewText(2131299287, ContextUtils.getContext().getString(2131823094));
                } else if ("normal_1x2".equals(sizeDescribe)) {
                    intact2x2.setTextViewText(2131299287, ContextUtils.getContext().getString(2131823094));
                } else {
                    intact2x2.setViewVisibility(2131296620, View.VISIBLE);
                    intact2x2.setTextViewText(2131296620, ContextUtils.getContext().getString(2131823125));
                }
                break;
            case 1:
                intact2x2.setTextViewText(2131296620, seats.get(0));
                intact2x2.setTextViewText(2131299287,
                    ContextUtils.getContext().getString(2131823169) + " " + seats.get(0));
                // For normal_1x2, the label view is overwritten with the label alone and the seat
                // goes into its own view. Other sizes keep the label, a space and the seat in one
                // view.
                if ("normal_1x2".equals(sizeDescribe)) {
                    intact2x2.setTextViewText(2131299287,
                        ContextUtils.getContext().getString(2131823169));
                    intact2x2.setTextViewText(2131299196, seats.get(0));
                }
                break;
            default: {
                StringBuffer seatBuffer = new StringBuffer("");
                // A comma follows each listed seat except the one at index size - 1. When more
                // than three seats exist, the third seat therefore keeps a trailing comma before
                // the remainder.
                for (int i = 0; i < cnt && i < size; i++) {
                    seatBuffer.append(seats.get(i)).append(i == size - 1 ? "" : ",");
                }
                if (size == cnt + 1) {
                    seatBuffer.append(seats.get(size - 1));
                } else {
                    int num = size > cnt ? (size - cnt) : 0;
                    seatBuffer.append(
                        num > 0 ? (ContextUtils.getContext().getResources().getQuantityString(2131689506, num, num)) : "");
                }
                intact2x2.setTextViewText(2131296620, seatBuffer.toString());
                intact2x2.setTextViewText(2131299287,
                    ContextUtils.getContext().getString(2131823169) + " " + seatBuffer);
                if ("normal_1x2".equals(sizeDescribe)) {
                    intact2x2.setTextViewText(2131299287,
                        ContextUtils.getContext().getString(2131823169));
                    intact2x2.setTextViewText(2131299196, seatBuffer.toString());
                }
                break;
            }
        }
        return intact2x2;
    }

    /**
     * 高铁设置mark图标图片透明度
     *
     * @param intact2x2 2*2卡片模板
     */
    public final void setTrainImgOpacity(RemoteViews intact2x2) {
        // An empty language tag leaves the image untouched. Any tag without zh gets image alpha 76
        // on the 0–255 scale, about 30% opacity. Tags containing zh keep the layout's opacity.
        String localLanguage = LanguageUtil.getLocalLanguage();
        LogUtil.info(TAG, "setTrainImgOpacity: " + localLanguage);
        if (TextUtils.isEmpty(localLanguage)) {
            return;
        }
        if (!localLanguage.contains("zh")) {
            intact2x2.setInt(2131298982, "setImageAlpha",
                76);
        }
    }

    /**
     * set Uighur Image View
     *
     * @param intact2x2 intact2x2
     * @param isCarLife isCarLife
     */
    public final void setUighurImageView(RemoteViews intact2x2, boolean isCarLife) {
        // Only the exact tag ug-CN swaps the mark image. isCarLife picks which of the two
        // drawables is used.
        String localLanguage = LanguageUtil.getLocalLanguage();
        LogUtil.info(TAG, "setUighurImageView: " + localLanguage);
        if (TextUtils.isEmpty(localLanguage)) {
            return;
        }
        if ("ug-CN".equals(localLanguage)) {
            if (!isCarLife) {
                intact2x2.setImageViewResource(2131298982,
                    2131235189);
            } else {
                intact2x2.setImageViewResource(2131298982,
                    2131235187);
            }
        }
    }

    /**
     * Convenience overload that applies the non-car-life Uyghur image, used by the 2x2 and 2x4
     * cards.
     */
    public final void setUighurImageView(RemoteViews intact2x2) {
        setUighurImageView(intact2x2, false);
    }

    /**
     * 适配藏语字体
     *
     * @param intact2x2 2*2卡片模板
     */
    public final void setTibetanSize(RemoteViews intact2x2) {
        // Only the exact tag bo-CN changes margins. Any other tag, or an empty one, leaves the
        // layout as it is.
        String localLanguage = LanguageUtil.getLocalLanguage();
        LogUtil.info(TAG, "setTibetanSize: " + localLanguage);
        if (TextUtils.isEmpty(localLanguage)) {
            return;
        }
        if ("bo-CN".equals(localLanguage)) {
            // RemoteViews.setViewLayoutMargin exists only from API 31 (S), so older devices log
            // the SDK level and keep the layout's margins.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                LogUtil.info(TAG,
                    "setTibetanSize: current %s sdk not support", Build.VERSION.SDK_INT);
                return;
            }
            // Negative margins of 4dp on top and 2dp on the bottom tighten the spacing around
            // these six views.
            intact2x2.setViewLayoutMargin(2131297862,
                RemoteViews.MARGIN_TOP, -4.0f, TypedValue.COMPLEX_UNIT_DIP);
            intact2x2.setViewLayoutMargin(2131297863,
                RemoteViews.MARGIN_TOP, -4.0f, TypedValue.COMPLEX_UNIT_DIP);
            intact2x2.setViewLayoutMargin(2131296795,
                RemoteViews.MARGIN_TOP, -4.0f, TypedValue.COMPLEX_UNIT_DIP);
            intact2x2.setViewLayoutMargin(2131296796,
                RemoteViews.MARGIN_TOP, -4.0f, TypedValue.COMPLEX_UNIT_DIP);
            intact2x2.setViewLayoutMargin(2131298895,
                RemoteViews.MARGIN_BOTTOM, -2.0f, TypedValue.COMPLEX_UNIT_DIP);
            intact2x2.setViewLayoutMargin(2131296621,
                RemoteViews.MARGIN_BOTTOM, -2.0f, TypedValue.COMPLEX_UNIT_DIP);
        }
    }

    /**
     * 待乘车小卡片 等候时间换行
     *
     * @param waitingIn waitingIn
     * @return String
     */
    public final String waitExStr(String waitingIn) {
        // A non-empty input selects one string resource, and an empty or null input selects the
        // other. The input text itself is not inserted into either.
        if (!TextUtils.isEmpty(waitingIn)) {
            return String.format(Locale.ROOT, ContextUtils.getContext().getString(2131823008));
        } else {
            return ContextUtils.getContext().getString(2131823009);
        }
    }

    /**
     * 获取当前卡片上的座位号
     *
     * @param seats 座位号列表
     * @return String
     */
    public final String getSeatCapContent(List<String> seats) {
        // This expects a non-null list and uses the same rule as the four-argument parseSite. No
        // seats gives the no-seat string. Example: four seats a,b,c,d give a, then the plural
        // count string for 3, then an ellipsis.
        if (seats.size() == 0) {
            return ContextUtils.getContext().getString(2131823094);
        } else if (seats.size() == 1) {
            return seats.get(0);
        } else if (seats.size() == 2) {
            return seats.get(0) + "," + seats.get(1);
        } else {
            return seats.get(0) + ","
                + ContextUtils.getContext().getResources()
                .getQuantityString(2131689506, (seats.size() - 1), seats.size() - 1)
                + "...";
        }
    }

    /**
     * 剔除掉站字
     *
     * @param requirement 详情
     * @return String
     */
    public static String adapterStationName(String requirement) {
        String cardDepartStation = requirement;
        // null or empty input returns an empty string rather than null.
        if (TextUtils.isEmpty(requirement)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(cardDepartStation);
        int length = cardDepartStation.length();
        // At most one trailing 站 is removed: A站 becomes A, A站站 becomes A站, and a name without the
        // suffix is returned unchanged.
        if (cardDepartStation.endsWith("站")) {
            sb.deleteCharAt(length - 1);
        }
        return sb.toString();
    }
}
