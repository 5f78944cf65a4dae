/*
 * Mutable value holder for an analyze result. A top-level status (code, suc, msg, requestId,
 * clientVersion) wraps a Data payload. Data holds a list of Items, and each Items carries optional
 * nested CouponInfo, Price, ShopInfo and Deeplinks objects; Deeplinks in turn holds four AppInfo
 * slots. Every type is a plain field-plus-accessor class with no validation, so values come back
 * exactly as set, and unset fields keep Java defaults of 0, false or null. The only non-default
 * starting state is Data's empty items list, and each toString embeds its children's toString so
 * the whole tree prints as one string.
 */
package com.hihonor.assistant.magictext.model;

import java.util.ArrayList;
import java.util.List;

public class TKLAnalyzeResultBean {

    /**
     * Nothing here ties code to suc; they are set separately, so a caller checking success must
     * decide which one it trusts.
     */
    private int code;
    private int clientVersion;
    private String msg;
    private long requestId;
    private boolean suc;
    /**
     * Null until setData is called, so callers must null-check getData before reaching getItems or
     * getTotal.
     */
    private Data data;

    public int getClientVersion() {
        return clientVersion;
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public long getRequestId() {
        return requestId;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes while numbers and nested objects are not, and a
        // null msg prints as 'null' inside the quotes.
        return "TKLAnalyzeResultBean{" + "code=" + code + ", clientVersion=" + clientVersion + ", msg='" + msg + '\'' + ", requestId=" + requestId + ", suc="
                + suc + ", data=" + data + '}';
    }

    /**
     * Payload of the result: a list of Items plus a separate total count.
     */
    public static class Data {

        private List<Items> items;
        /**
         * Kept apart from items; nothing updates it when the list changes, so total and
         * items.size() can differ, for example total 20 with 5 items held.
         */
        private int total;

        /**
         * Starts with an empty list, so getItems returns a non-null list on a fresh Data until
         * setItems is given something else.
         */
        public Data() {
            items = new ArrayList<>();
        }

        /**
         * Returns the held list itself rather than a copy, so adding or removing through the
         * returned reference changes this Data.
         */
        public List<Items> getItems() {
            return items;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Stores the given reference as is; passing null removes the non-null guarantee set up in
         * the constructor.
         */
        public void setItems(List<Items> items) {
            this.items = items;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "Data{" + "items=" + items + ", total=" + total + '}';
        }

        /**
         * One entry of the result list. Every field is independent, and the four nested objects
         * stay null until their setters run.
         */
        public static class Items {

            private String adzoneId;
            /**
             * Separate from Price.commissionRate; no code here copies or compares the two values.
             */
            private int commissionRate;
            /**
             * hasCoupon is stored on its own, so hasCoupon true does not guarantee couponInfo is
             * non-null, and the reverse also holds.
             */
            private CouponInfo couponInfo;
            /**
             * The single deeplink string and the deeplinks object below are not derived from each
             * other; either may be set without the other.
             */
            private String deeplink;
            private int giftCouponAmount;
            private int hasConvert;
            private boolean hasCoupon;
            private String imgUrl;
            private String itemId;
            private int itemType;
            private boolean manul;
            private String platformName;
            private int platformType;
            /**
             * String kept beside the int platformType with no link between them; setting one
             * leaves the other unchanged.
             */
            private String platformTypeEnum;
            private Price price;
            private int pwdType;
            /**
             * Held as text rather than a number, so arithmetic or sorting on it first needs a
             * parse that can fail.
             */
            private String salesNum;
            private ShopInfo shopInfo;
            private String title;
            private long updateTime;
            private String url;
            private int version;
            private int isCommercial;
            private Deeplinks deeplinks;

            public String getAdzoneId() {
                return adzoneId;
            }

            public int getCommissionRate() {
                return commissionRate;
            }

            public CouponInfo getCouponInfo() {
                return couponInfo;
            }

            public String getDeeplink() {
                return deeplink;
            }

            public Deeplinks getDeeplinks() {
                return deeplinks;
            }

            public int getGiftCouponAmount() {
                return giftCouponAmount;
            }

            public int getHasConvert() {
                return hasConvert;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getIsCommercial() {
                return isCommercial;
            }

            public String getItemId() {
                return itemId;
            }

            public int getItemType() {
                return itemType;
            }

            public String getPlatformName() {
                return platformName;
            }

            public int getPlatformType() {
                return platformType;
            }

            public String getPlatformTypeEnum() {
                return platformTypeEnum;
            }

            public Price getPrice() {
                return price;
            }

            public int getPwdType() {
                return pwdType;
            }

            public String getSalesNum() {
                return salesNum;
            }

            public ShopInfo getShopInfo() {
                return shopInfo;
            }

            public String getTitle() {
                return title;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getUrl() {
                return url;
            }

            public int getVersion() {
                return version;
            }

            public boolean isHasCoupon() {
                return hasCoupon;
            }

            public boolean isManul() {
                return manul;
            }

            public void setAdzoneId(String adzoneId) {
                this.adzoneId = adzoneId;
            }

            public void setCommissionRate(int commissionRate) {
                this.commissionRate = commissionRate;
            }

            public void setCouponInfo(CouponInfo couponInfo) {
                this.couponInfo = couponInfo;
            }

            public void setDeeplink(String deeplink) {
                this.deeplink = deeplink;
            }

            public void setDeeplinks(Deeplinks deeplinks) {
                this.deeplinks = deeplinks;
            }

            public void setGiftCouponAmount(int giftCouponAmount) {
                this.giftCouponAmount = giftCouponAmount;
            }

            public void setHasConvert(int hasConvert) {
                this.hasConvert = hasConvert;
            }

            public void setHasCoupon(boolean hasCoupon) {
                this.hasCoupon = hasCoupon;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setIsCommercial(int isCommercial) {
                this.isCommercial = isCommercial;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setManul(boolean manul) {
                this.manul = manul;
            }

            public void setPlatformName(String platformName) {
                this.platformName = platformName;
            }

            public void setPlatformType(int platformType) {
                this.platformType = platformType;
            }

            public void setPlatformTypeEnum(String platformTypeEnum) {
                this.platformTypeEnum = platformTypeEnum;
            }

            public void setPrice(Price price) {
                this.price = price;
            }

            public void setPwdType(int pwdType) {
                this.pwdType = pwdType;
            }

            public void setSalesNum(String salesNum) {
                this.salesNum = salesNum;
            }

            public void setShopInfo(ShopInfo shopInfo) {
                this.shopInfo = shopInfo;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            @Override
            public String toString() {
                // Each nested object prints through its own toString. Deeplinks defines none, so
                // the deeplinks part shows Object's default class-name-and-hash form, or null when
                // unset.
                return "Items{" + "adzoneId='" + adzoneId + '\'' + ", commissionRate=" + commissionRate + ", couponInfo=" + couponInfo + ", deeplink='" + deeplink
                        + '\'' + ", giftCouponAmount=" + giftCouponAmount + ", hasConvert=" + hasConvert + ", hasCoupon=" + hasCoupon + ", imgUrl='" + imgUrl
                        + '\'' + ", itemId='" + itemId + '\'' + ", itemType=" + itemType + ", manul=" + manul + ", platformName='" + platformName + '\''
                        + ", platformType=" + platformType + ", platformTypeEnum='" + platformTypeEnum + '\'' + ", price=" + price + ", pwdType=" + pwdType
                        + ", salesNum='" + salesNum + '\'' + ", shopInfo=" + shopInfo + ", title='" + title + '\'' + ", updateTime=" + updateTime + ", url='" + url
                        + '\'' + ", version=" + version + ", isCommercial=" + isCommercial + ", deeplinks=" + deeplinks + '}';
            }

            /**
             * Coupon amount with a start and end time. Nothing checks that startTime comes before
             * endTime or that either is set.
             */
            public static class CouponInfo {

                private int couponAmount;
                private long endTime;
                private long startTime;

                public int getCouponAmount() {
                    return couponAmount;
                }

                public long getEndTime() {
                    return endTime;
                }

                public long getStartTime() {
                    return startTime;
                }

                public void setCouponAmount(int couponAmount) {
                    this.couponAmount = couponAmount;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setStartTime(long startTime) {
                    this.startTime = startTime;
                }

                @Override
                public String toString() {
                    return "CouponInfo{" + "couponAmount=" + couponAmount + ", endTime=" + endTime + ", startTime=" + startTime + '}';
                }
            }

            /**
             * Price figures are ints, with priceUnit as a free string beside them; no relation
             * such as finalPrice not exceeding originPrice is enforced.
             */
            public static class Price {

                private int commissionRate;
                private int finalPrice;
                private int originPrice;
                private String priceUnit;

                public int getCommissionRate() {
                    return commissionRate;
                }

                public int getFinalPrice() {
                    return finalPrice;
                }

                public int getOriginPrice() {
                    return originPrice;
                }

                public String getPriceUnit() {
                    return priceUnit;
                }

                public void setCommissionRate(int commissionRate) {
                    this.commissionRate = commissionRate;
                }

                public void setFinalPrice(int finalPrice) {
                    this.finalPrice = finalPrice;
                }

                public void setOriginPrice(int originPrice) {
                    this.originPrice = originPrice;
                }

                public void setPriceUnit(String priceUnit) {
                    this.priceUnit = priceUnit;
                }

                @Override
                public String toString() {
                    return "Price{" + "commissionRate=" + commissionRate + ", finalPrice=" + finalPrice + ", originPrice=" + originPrice + ", priceUnit='"
                            + priceUnit + '\'' + '}';
                }
            }

            /**
             * Shop type and name for an item; this title is distinct from the Items title field.
             */
            public static class ShopInfo {

                private int shopType;
                private String title;

                public int getShopType() {
                    return shopType;
                }

                public String getTitle() {
                    return title;
                }

                public void setShopType(int shopType) {
                    this.shopType = shopType;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                @Override
                public String toString() {
                    return "ShopInfo{" + "shopType=" + shopType + ", title='" + title + '\'' + '}';
                }
            }

            /**
             * Four independent AppInfo slots, each null until set, so callers must null-check the
             * slot they read; no toString is defined here.
             */
            public static class Deeplinks {

                private AppInfo alipayLinks;
                private AppInfo huoshanVideo;
                private AppInfo jisuVideo;
                private AppInfo taobaoLinks;

                public AppInfo getAlipayLinks() {
                    return alipayLinks;
                }

                public AppInfo getHuoshanVideo() {
                    return huoshanVideo;
                }

                public AppInfo getJisuVideo() {
                    return jisuVideo;
                }

                public AppInfo getTaobaoLinks() {
                    return taobaoLinks;
                }

                public void setAlipayLinks(AppInfo alipayLinks) {
                    this.alipayLinks = alipayLinks;
                }

                public void setHuoshanVideo(AppInfo huoshanVideo) {
                    this.huoshanVideo = huoshanVideo;
                }

                public void setJisuVideo(AppInfo jisuVideo) {
                    this.jisuVideo = jisuVideo;
                }

                public void setTaobaoLinks(AppInfo taobaoLinks) {
                    this.taobaoLinks = taobaoLinks;
                }

                /**
                 * Pairs a dpUrl with a packageName; both are plain strings with no format check.
                 */
                public static class AppInfo {

                    private String dpUrl;
                    private String packageName;

                    public String getDpUrl() {
                        return dpUrl;
                    }

                    public String getPackageName() {
                        return packageName;
                    }

                    public void setDpUrl(String dpUrl) {
                        this.dpUrl = dpUrl;
                    }

                    public void setPackageName(String packageName) {
                        this.packageName = packageName;
                    }

                    @Override
                    public String toString() {
                        // Prints packageName before dpUrl, the reverse of the field order.
                        return "AppInfo{" + "packageName='" + packageName + '\'' + ", dpUrl='" + dpUrl + '\'' + '}';
                    }
                }
            }
        }
    }
}
