/*
 * Describes one business card: its name, introduction text, content strings, image names and
 * coordinates, and a list of detail cards. DataModel builds instances by parsing JSON files into
 * this class, and the constructors and setters fill them in other paths. Equality and hashing use
 * only business and businessName, so two instances with that same pair match in sets and maps even
 * when their details differ. DetailCardInfo holds per-detail text, image names, a Rect, bitmaps
 * for the normal and selected states, and a selection flag.
 */
package com.hihonor.assistant.retail.show;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.hihonor.assistant.retail.util.RetailFileUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 业务信息类
 *
 */
public class BusinessInfo {
    /**
     * 业务类型
     */
    private String business;
    /**
     * 卡片名称
     */
    private String businessName;
    /**
     * 介绍
     */
    private String businessIntroduce;
    /**
     * 业务小类型
     */
    private List<DetailCardInfo> detailType;
    /**
     * 资源正面
     */
    private String businessTypeRes;
    /**
     * 资源反面
     */
    private String businessTypeResUnCheck;
    /**
     * 小类缩略图资源 小图
     */
    private Point businessTypeResPoint;
    /**
     * 小类缩略图资源 大图
     */
    private Point businessTypeResLargePoint;
    /**
     * 背景图片资源
     */
    private String backgroundImaRes;
    /**
     * The first constructor leaves this null; only the two longer constructors and the setter
     * assign it.
     */
    private String businessContent;
    /**
     * No constructor sets this, so it starts null.
     */
    private String businessType;
    /**
     * Only the eight-argument constructor sets this; the other two leave it null.
     */
    private String businessCloseContent;

    /**
     * Stores the given Point directly, whereas the other two constructors look the point up by
     * business in a map.
     */
    public BusinessInfo(String business, String businessName, String businessIntroduce,
        List<DetailCardInfo> detailType, String businessTypeRes, Point businessTypeResPoint) {
        this.business = business;
        this.businessName = businessName;
        this.businessIntroduce = businessIntroduce;
        this.detailType = detailType;
        this.businessTypeRes = businessTypeRes;
        this.businessTypeResPoint = businessTypeResPoint;
    }

    public BusinessInfo(String business, String businessName, String businessIntroduce,
        List<DetailCardInfo> detailType, String businessTypeRes, Map<String, Point> map, String businessContent) {
        this.business = business;
        this.businessName = businessName;
        this.businessIntroduce = businessIntroduce;
        this.detailType = detailType;
        this.businessTypeRes = businessTypeRes;
        // map.get returns null when the map has no entry for this business, e.g. map
        // {"A"->(10,20)} gives (10,20) for business "A" and null for "B"; a null map throws
        // NullPointerException.
        this.businessTypeResPoint = map.get(business);
        this.businessContent = businessContent;
    }

    public BusinessInfo(String business, String businessName, String businessIntroduce,
        List<DetailCardInfo> detailType, String businessTypeRes, Map<String, Point> map, String businessContent,
        String businessCloseContent) {
        this.business = business;
        this.businessName = businessName;
        this.businessIntroduce = businessIntroduce;
        this.detailType = detailType;
        this.businessTypeRes = businessTypeRes;
        this.businessTypeResPoint = map.get(business);
        this.businessContent = businessContent;
        // Same as the seven-argument constructor, plus the close content.
        this.businessCloseContent = businessCloseContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals a plain BusinessInfo,
        // even when the fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BusinessInfo other = (BusinessInfo) o;
        // Only business and businessName decide equality; two cards "X"/"Name" with different
        // detail lists or points are equal.
        if (!Objects.equals(business, other.business)) {
            return false;
        }
        if (!Objects.equals(businessName, other.businessName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal objects give equal hash codes.
        return Objects.hash(business, businessName);
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinessCloseContent() {
        return businessCloseContent;
    }

    public String getBusinessContent() {
        return businessContent;
    }

    public String getBusinessIntroduce() {
        return businessIntroduce;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessTypeRes() {
        return businessTypeRes;
    }

    public Point getBusinessTypeResLargePoint() {
        return businessTypeResLargePoint;
    }

    public Point getBusinessTypeResPoint() {
        return businessTypeResPoint;
    }

    public String getBusinessTypeResUnCheck() {
        return businessTypeResUnCheck;
    }

    public List<DetailCardInfo> getDetailType() {
        // Returns the stored list itself, not a copy; DetailAdapter.setData calls size() on it, so
        // the list must be non-null there.
        return detailType;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setBusinessCloseContent(String businessCloseContent) {
        this.businessCloseContent = businessCloseContent;
    }

    public void setBusinessContent(String businessContent) {
        this.businessContent = businessContent;
    }

    public void setBusinessIntroduce(String businessIntroduce) {
        this.businessIntroduce = businessIntroduce;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setBusinessTypeRes(String businessTypeRes) {
        this.businessTypeRes = businessTypeRes;
    }

    public void setBusinessTypeResLargePoint(Point businessTypeResLargePoint) {
        this.businessTypeResLargePoint = businessTypeResLargePoint;
    }

    public void setBusinessTypeResPoint(Point businessTypeResPoint) {
        this.businessTypeResPoint = businessTypeResPoint;
    }

    public void setBusinessTypeResUnCheck(String businessTypeResUnCheck) {
        this.businessTypeResUnCheck = businessTypeResUnCheck;
    }

    public void setDetailType(List<DetailCardInfo> detailType) {
        this.detailType = detailType;
    }

    public int getBackgroundImaRes() {
        // With no name set this returns 0 and skips the lookup.
        if (backgroundImaRes == null) {
            return 0;
        }
        // Turns the stored name into an int id through RetailFileUtil with the app context; the
        // lookup runs again on every call and the result is not cached.
        return RetailFileUtil.getResource(backgroundImaRes, ContextUtils.getContext());
    }

    public void setBackgroundImaRes(String backgroundImaRes) {
        this.backgroundImaRes = backgroundImaRes;
    }

    /**
     * One selectable detail entry of a business card; the selection state and bitmaps live on the
     * entry, so every holder of the same instance sees changes to them.
     */
    public static class DetailCardInfo {
        /**
         * 详细型号
         */
        private String type;
        /**
         * 详细型号名称
         */
        private String typeName;
        /**
         * 详细型号介绍
         */
        private String detailIntroduce;

        private String detailRes;
        private String detailResSelect;
        /**
         * Rect, the selection flag and both bitmaps are set by neither constructor; they start
         * null or false until their setters run.
         */
        private Rect rect;
        private boolean isSelect;
        private Bitmap bitmap;
        private Bitmap bitmapSelect;
        private String businessDetailContent;

        /**
         * Leaves businessDetailContent and detailIntroduce null.
         */
        public DetailCardInfo(String type, String typeName, String detailRes, String detailResSelect) {
            this.type = type;
            this.typeName = typeName;
            this.detailRes = detailRes;
            this.detailResSelect = detailResSelect;
        }

        public DetailCardInfo(String type, String typeName, String detailRes, String detailResSelect,
            String businessDetailContent) {
            this.type = type;
            this.typeName = typeName;
            this.businessDetailContent = businessDetailContent;
            this.detailRes = detailRes;
            this.detailResSelect = detailResSelect;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Bitmap getBitmapSelect() {
            return bitmapSelect;
        }

        public String getBusinessDetailContent() {
            return businessDetailContent;
        }

        public String getDetailIntroduce() {
            // No constructor sets detailIntroduce; it is null until setDetailIntroduce is called.
            return detailIntroduce;
        }

        public String getDetailRes() {
            return detailRes;
        }

        public String getDetailResSelect() {
            return detailResSelect;
        }

        public Rect getRect() {
            return rect;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setBitmapSelect(Bitmap bitmapSelect) {
            this.bitmapSelect = bitmapSelect;
        }

        public void setBusinessDetailContent(String businessDetailContent) {
            this.businessDetailContent = businessDetailContent;
        }

        public void setDetailIntroduce(String detailIntroduce) {
            this.detailIntroduce = detailIntroduce;
        }

        public void setDetailRes(String detailRes) {
            this.detailRes = detailRes;
        }

        public void setDetailResSelect(String detailResSelect) {
            this.detailResSelect = detailResSelect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        /**
         * Returns this so calls can chain, e.g. card.setSelect(true).getType().
         */
        public DetailCardInfo setSelect(boolean select) {
            isSelect = select;
            return this;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
