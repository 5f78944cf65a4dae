/*
 * Describes one card-fetch request: how many cards to return, the sort algorithm, requested size,
 * layouts, booth and the card lists involved. Instances have final fields and come only from
 * Builder.build, which copies every builder field once. getDefaultInstance fills a minimal request
 * from a limit, algorithm and package name, while assemble turns an SDK RequestParams into a
 * partly filled Builder that the caller completes and then builds. Lists and the array are held by
 * reference, so the built object and the builder share them.
 */
package com.hihonor.assistant.cardsortmgr.model;

import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.combine.RequestPageInfo;
import com.hihonor.assistant.cardmgrsdk.model.combine.RequestParams;
import com.hihonor.assistant.cardmgrsdk.model.combine.WidgetInfo;
import com.hihonor.assistant.cardmgrsdk.model.combine.YOYOCardInfo;
import com.hihonor.assistant.cardsortmgr.CardMgrConstant;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CardFetchRequestArg {

    /**
     * Log tag used by assemble's early-exit messages.
     */
    private static final String TAG = "CardFetchRequestArg";

    /**
     * 需要获取的卡片条数
     */
    private final int limit;

    /**
     * 支持的卡片类型
     */
    private final int supportCardTypes;
    /**
     * 组件支持的卡片类型列表
     */
    private final int[] componentSupportCardTypes;

    /**
     * 扩展参数（JSON）
     */
    private final String jsonParams;

    /**
     * 原始卡片列表
     */
    private final ArrayList<CardInfo> originalsList;

    /**
     * 排序算法
     */
    private final String algorithm;

    /**
     * 卡片状态，默认-1
     */
    private final int assistantCardStatus;

    /**
     * 折叠屏布局
     */
    private final int foldLayout;

    /**
     * 请求的展示尺寸
     */
    private final String displayReqSize;

    /**
     * 封面卡片列表
     */
    private final ArrayList<CardInfo> coverCardList;

    /**
     * SQL参数
     */
    private final String sqlParams;

    /**
     * 展示卡片列表
     */
    private final ArrayList<CardInfo> displayCardList;

    /**
     * 卡片堆叠样式，默认-1
     */
    private final int cardStackStyle;

    /**
     * 拉取原因
     */
    private final String pullReason;

    /**
     * 默认布局，默认-1
     */
    private final int defaultLayout;

    /**
     * 折叠屏内层布局，默认-1
     */
    private final int foldInnerLayout;

    /**
     * 支持的能力
     */
    private final int supportAbility;

    /**
     * 支持的版本
     */
    private final int supportVersion;

    /**
     * 支持的团队
     */
    private final int supportTeam;

    /**
     * 组件列表
     */
    private final List<String> widgetList;

    /**
     * 展位，标记具体调起场景
     */
    private final int displayBooth;

    /**
     * Private, so only Builder.build creates instances. Every field is copied straight from the
     * builder, so anything never set arrives as 0 or null, except assistantCardStatus,
     * foldInnerLayout, defaultLayout and cardStackStyle, which the builder starts at -1.
     */
    private CardFetchRequestArg(Builder builder) {
        this.limit = builder.limit;
        this.displayReqSize = builder.displayReqSize;
        this.widgetList = builder.widgetList;
        // List references are copied, not the lists, so later edits to a list passed to the
        // builder show up here too.
        this.originalsList = builder.originalsList;
        this.supportCardTypes = builder.supportCardTypes;
        this.algorithm = builder.algorithm;
        this.displayBooth = builder.displayBooth;
        this.assistantCardStatus = builder.assistantCardStatus;
        this.jsonParams = builder.jsonParams;
        this.sqlParams = builder.sqlParams;
        this.cardStackStyle = builder.cardStackStyle;
        this.supportAbility = builder.supportAbility;
        this.supportVersion = builder.supportVersion;
        this.supportTeam = builder.supportTeam;
        // The array is shared in the same way; its contents can still change after build despite
        // the final field.
        this.componentSupportCardTypes = builder.componentSupportCardTypes;
        this.foldLayout = builder.foldLayout;
        this.pullReason = builder.pullReason;
        this.defaultLayout = builder.defaultLayout;
        this.foldInnerLayout = builder.foldInnerLayout;
        this.displayCardList = builder.displayCardList;
        this.coverCardList = builder.coverCardList;
    }

    /**
     * desc:
     * 获取默认的实例创建对象
     *
     * @param limit              卡片条数
     * @param fetchCardAlgorithm 算法
     * @param packageName        包名
     * @return com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg
     */
    public static CardFetchRequestArg getDefaultInstance(int limit, String fetchCardAlgorithm,
                                                         String packageName) {
        // Default request: size "normal", card type 1 and empty widget and original lists so those
        // getters return non-null; every other field keeps the builder's default.
        Builder builder = new Builder().setLimit(limit)
                .setDisplayReqSize("normal")
                .setSupportCardTypes(1)
                .setWidgetList(new ArrayList<>())
                .setAlgorithm(fetchCardAlgorithm)
                .setOriginalsList(new ArrayList<>());
        // Booth id comes from the package-to-booth map; a package with no entry leaves
        // displayBooth at 0.
        Integer boothId = CardMgrConstant.BUSINESS_MAP.get(packageName);
        if (boothId != null) {
            builder.setDisplayBooth(boothId);
        }
        // Example: limit 5 with an unmapped package builds limit 5, displayBooth 0, cardStackStyle
        // -1 and null jsonParams.
        return builder.build();
    }

    /**
     * 方法描述：解析传入的限制条件，转换为卡片限制条件
     *
     * @param fetchRequestArg : 卡片传入参数.
     */
    public static CardFetchRequestArg.Builder assemble(RequestParams fetchRequestArg) {
        // Returns a Builder rather than a built object so the caller can set further fields; every
        // early return below still carries the algorithm set first.
        Builder builder = new CardFetchRequestArg.Builder();
        // A null or empty algorithm falls back to the quick-time-sort name; TextUtils.isEmpty
        // treats both the same.
        builder.setAlgorithm(TextUtils.isEmpty(fetchRequestArg.getAlgorithm())
                ? "algorithm_quick_time_sort" : fetchRequestArg.getAlgorithm());
        List<RequestPageInfo> pageInfos = fetchRequestArg.getPageList();
        // Each missing, empty or null level returns the builder with only the algorithm set,
        // leaving limit 0 and originalsList null.
        if (pageInfos == null || pageInfos.isEmpty()) {
            LogUtil.info(TAG, "parse pageInfos is empty");
            return builder;
        }
        // Only the first page is read; any later pages are ignored.
        RequestPageInfo requestPageInfo = pageInfos.get(0);
        if (requestPageInfo == null) {
            LogUtil.info(TAG, "requestPageInfo is null");
            return builder;
        }
        List<WidgetInfo> widgetInfos = requestPageInfo.getWidgetInfoList();
        if (widgetInfos == null || widgetInfos.isEmpty()) {
            LogUtil.info(TAG, "widgetInfo list is empty");
            return builder;
        }
        // Likewise only the first widget of that page supplies the limit and cards.
        WidgetInfo widgetInfo = widgetInfos.get(0);
        if (widgetInfo == null) {
            LogUtil.info(TAG, "widgetInfo is null");
            return builder;
        }
        // The limit is taken as given, with no bounds check.
        builder.setLimit(widgetInfo.getCardLimit());
        List<YOYOCardInfo> cardInfoList = widgetInfo.getCardInfoList();
        // A null card list leaves originalsList null, while an empty one yields an empty list.
        if (cardInfoList != null) {
            ArrayList<CardInfo> allList = new ArrayList<>();
            cardInfoList.forEach(yoyoCardInfo -> {
                // Entries that convert to null are skipped and the rest keep their order; three
                // inputs with one failed conversion give a two-entry list.
                CardInfo preBcardInfo = EntityConvert.convertCardInfo(yoyoCardInfo);
                if (preBcardInfo != null) {
                    allList.add(preBcardInfo);
                }
            });
            builder.setOriginalsList(allList);
        }
        return builder;
    }

    /**
     * Built from assemble this is never empty; from getDefaultInstance it is whatever was passed
     * in.
     */
    public String getAlgorithm() {
        return algorithm;
    }

    public int getAssistantCardStatus() {
        return assistantCardStatus;
    }

    public int getCardStackStyle() {
        return cardStackStyle;
    }

    /**
     * Returns the componentSupportCardTypes array itself, so callers can change its contents.
     */
    public int[] getComponentSupportTypes() {
        return componentSupportCardTypes;
    }

    public ArrayList<CardInfo> getCoverCardList() {
        // Null unless setCoverCardList is called; neither factory sets it.
        return coverCardList;
    }

    public int getDefaultLayout() {
        return defaultLayout;
    }

    public int getDisplayBooth() {
        // 0 when no booth was mapped or set.
        return displayBooth;
    }

    public ArrayList<CardInfo> getDisplayCardList() {
        return displayCardList;
    }

    public String getDisplayReqSize() {
        return displayReqSize;
    }

    public int getFoldInnerLayout() {
        return foldInnerLayout;
    }

    public int getFoldLayout() {
        return foldLayout;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public int getLimit() {
        // 0 when assemble stopped before reaching a widget.
        return limit;
    }

    public ArrayList<CardInfo> getOriginalsList() {
        return originalsList;
    }

    public String getPullReason() {
        return pullReason;
    }

    public String getSqlParams() {
        return sqlParams;
    }

    public int getSupportAbility() {
        return supportAbility;
    }

    public int getSupportCardTypes() {
        return supportCardTypes;
    }

    public int getSupportTeam() {
        return supportTeam;
    }

    public int getSupportVersion() {
        return supportVersion;
    }

    /**
     * Empty from getDefaultInstance; null when built from assemble unless set.
     */
    public List<String> getWidgetList() {
        return widgetList;
    }

    /**
     * Mutable builder whose setters return this for chaining. build may be called repeatedly; each
     * call makes a new object sharing the same list and array references.
     */
    public static class Builder {
        /**
         * 需要获取的卡片条数
         */
        private int limit;

        /**
         * 请求的展示尺寸
         */
        private String displayReqSize;

        /**
         * No default; null until setAlgorithm, which assemble always calls.
         */
        private String algorithm;

        /**
         * 支持的卡片类型
         */
        private int supportCardTypes;

        /**
         * Null unless setComponentSupportCardTypes is called; neither factory method sets it.
         */
        private int[] componentSupportCardTypes;

        /**
         * 扩展参数（JSON）
         */
        private String jsonParams;

        /**
         * SQL参数
         */
        private String sqlParams;

        /**
         * 原始卡片列表
         */
        private ArrayList<CardInfo> originalsList;

        /**
         * 卡片状态，默认-1
         */
        private int assistantCardStatus = -1;

        /**
         * 折叠屏布局
         */
        private int foldLayout;

        /**
         * 折叠屏内层布局，默认-1
         */
        private int foldInnerLayout = -1;

        /**
         * 默认布局，默认-1
         */
        private int defaultLayout = -1;

        /**
         * 封面卡片列表
         */
        private ArrayList<CardInfo> coverCardList;

        /**
         * 展示卡片列表
         */
        private ArrayList<CardInfo> displayCardList;

        /**
         * 卡片堆叠样式，默认-1
         */
        private int cardStackStyle = -1;

        /**
         * 拉取原因
         */
        private String pullReason;

        /**
         * 支持的能力
         */
        private int supportAbility;

        /**
         * 支持的版本
         */
        private int supportVersion;

        /**
         * 支持的团队
         */
        private int supportTeam;

        /**
         * 组件列表
         */
        private List<String> widgetList;

        /**
         * 展位，标记具体调起场景
         */
        private int displayBooth;

        /**
         * Takes a snapshot of the current field values; setters called afterwards do not change
         * already built objects, except through shared lists or arrays.
         */
        public CardFetchRequestArg build() {
            return new CardFetchRequestArg(this);
        }

        /**
         * Read access exists only for these five builder fields.
         */
        public int[] getComponentSupportCardTypes() {
            return componentSupportCardTypes;
        }
        public int getFoldLayout() {
            return foldLayout;
        }

        public int getSupportAbility() {
            return supportAbility;
        }

        public int getSupportTeam() {
            return supportTeam;
        }

        public int getSupportVersion() {
            return supportVersion;
        }

        public Builder setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public Builder setAssistantCardStatus(int assistantCardStatus) {
            this.assistantCardStatus = assistantCardStatus;
            return this;
        }

        public Builder setCardStackStyle(int cardStackStyle) {
            this.cardStackStyle = cardStackStyle;
            return this;
        }

        /**
         * The argument is stored as the component support card type array without copying.
         */
        public Builder setComponentSupportCardTypes(int[] supportDesktop) {
            this.componentSupportCardTypes = supportDesktop;
            return this;
        }

        public Builder setCoverCardList(ArrayList<CardInfo> coverCardList) {
            this.coverCardList = coverCardList;
            return this;
        }

        public Builder setDefaultLayout(int defaultLayout) {
            this.defaultLayout = defaultLayout;
            return this;
        }

        /**
         * Only getDefaultInstance sets this among the methods here; assemble leaves it 0.
         */
        public Builder setDisplayBooth(int displayBooth) {
            this.displayBooth = displayBooth;
            return this;
        }

        public Builder setDisplayCardList(ArrayList<CardInfo> displayCardList) {
            this.displayCardList = displayCardList;
            return this;
        }

        /**
         * Only getDefaultInstance sets a value here; from assemble it stays null.
         */
        public Builder setDisplayReqSize(String displayReqSize) {
            this.displayReqSize = displayReqSize;
            return this;
        }

        public Builder setFoldInnerLayout(int foldInnerLayout) {
            this.foldInnerLayout = foldInnerLayout;
            return this;
        }

        public Builder setFoldLayout(int foldLayout) {
            this.foldLayout = foldLayout;
            return this;
        }

        public Builder setJsonParams(String jsonParams) {
            this.jsonParams = jsonParams;
            return this;
        }

        /**
         * Called by both factories: getDefaultInstance with its argument and assemble with the
         * widget's card limit.
         */
        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * Set to an empty list by getDefaultInstance and to the converted list by assemble when
         * the widget has a card list.
         */
        public Builder setOriginalsList(ArrayList<CardInfo> originalsList) {
            this.originalsList = originalsList;
            return this;
        }

        public Builder setPullReason(String pullReason) {
            this.pullReason = pullReason;
            return this;
        }

        public Builder setSqlParams(String sqlParams) {
            this.sqlParams = sqlParams;
            return this;
        }

        public Builder setSupportAbility(int supportAbility) {
            this.supportAbility = supportAbility;
            return this;
        }

        public Builder setSupportCardTypes(int supportCardTypes) {
            this.supportCardTypes = supportCardTypes;
            return this;
        }

        public Builder setSupportTeam(int supportTeam) {
            this.supportTeam = supportTeam;
            return this;
        }

        public Builder setSupportVersion(int supportVersion) {
            this.supportVersion = supportVersion;
            return this;
        }

        public Builder setWidgetList(List<String> widgetList) {
            this.widgetList = widgetList;
            return this;
        }
    }
}
